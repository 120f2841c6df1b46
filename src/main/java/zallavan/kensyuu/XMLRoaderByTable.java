/*
 * Holds a table as plain data: one Table record with counts and default sizes, a list of Column
 * entries and a list of Row entries, where each Row owns its own list of Cell entries.
 * GetColumn/SetColumn, GetRow/SetRow and Row.GetCell/SetCell all follow the same index rule: -1
 * appends on set and means the last entry on get, while any other index reads or replaces an
 * existing slot. A caller can build a row with SetRow(-1, new Row()) and then add cells through
 * GetRow(-1).SetCell(-1, cell).
 */
package zallavan.kensyuu;

import java.util.ArrayList;

public class XMLRoaderByTable {
	
	/**
	 * Starts as an empty Table with all counts and sizes at 0, so GetTable returns an object
	 * unless SetTable(null) is called.
	 */
	protected Table m_cTable = new Table();
	
	protected ArrayList<Column> m_paColumn = new ArrayList<Column>();
	
	protected ArrayList<Row> m_paRow = new ArrayList<Row>();

	public XMLRoaderByTable() {
	}

	/**
	 * With four columns, -1 reads index 3. On an empty list both -1 and 0 throw
	 * IndexOutOfBoundsException.
	 */
	public Column GetColumn(int nIndex) {
		return nIndex==-1 ? m_paColumn.get(m_paColumn.size() - 1)
			: m_paColumn.get(nIndex);
	}

	public int GetColumnCnt() {
		return m_paColumn.size();
	}

	public Row GetRow(int nIndex) {
		return nIndex==-1 ? m_paRow.get(m_paRow.size() - 1)
			: m_paRow.get(nIndex);
	}

	public int GetRowCnt() {
		return m_paRow.size();
	}

	public Table GetTable() {
		return m_cTable;
	}

	/**
	 * A non-negative index must already exist, because set does not grow the list; only -1 adds
	 * entries.
	 */
	public void SetColumn(int nIndex, Column cColumn) {
		if (nIndex == -1)
			m_paColumn.add(cColumn);
		else
			m_paColumn.set(nIndex,cColumn);
		return;
	}

	public void SetRow(int nIndex, Row cRow) {
		if (nIndex == -1)
			m_paRow.add(cRow);
		else
			m_paRow.set(nIndex,cRow);
		return;
	}

	public void SetTable(Table cTable) {
		m_cTable = cTable;
	}

	public static class Cell {

		protected String m_strTextType = "";
		/**
		 * Index and merge counts all start at 0 and are stored as given, with no range check.
		 */
		protected int m_nCellIndex = 0;
		/**
		 * The style ID is a free string; nothing here checks it against any style.
		 */
		protected String m_strStyleID = "";
		protected int m_nMergeAcross = 0;
		protected int m_nMergeDown = 0;
		protected String m_strVal = "";

		public Cell() {
		}

		public int GetCellIndex() {
			return m_nCellIndex;
		}

		public int GetMergeAcross() {
			return m_nMergeAcross;
		}

		public int GetMergeDown() {
			return m_nMergeDown;
		}

		public String GetStyleID() {
			return m_strStyleID;
		}

		public String GetTextType() {
			return m_strTextType;
		}

		public String GetVal() {
			return m_strVal;
		}

		public void SetCellIndex(int nVal) {
			m_nCellIndex = nVal;
		}

		public void SetMergeAcross(int nVal) {
			m_nMergeAcross = nVal;
		}

		public void SetMergeDown(int nVal) {
			m_nMergeDown = nVal;
		}

		public void SetStyleID(String strVal) {
			m_strStyleID = strVal;
		}

		public void SetTextType(String strVal) {
			m_strTextType = strVal;
		}

		public void SetVal(String strVal) {
			m_strVal = strVal;
		}
	}

	public static class Column {

		protected int m_nColumnIndex = 0;
		protected float m_flColumnWidth = 0;
		
		public Column() {

		}

		public int GetColumnIndex() {
			return m_nColumnIndex;
		}

		public float GetColumnWidth() {
			return m_flColumnWidth;
		}

		public void SetColumnIndex(int nVal) {
			m_nColumnIndex = nVal;
		}

		public void SetColumnWidth(float flVal) {
			m_flColumnWidth = flVal;
		}
	}

	public static class Row {

		protected float m_flHeight = 0;
		protected int m_nRowIndex = 0;
		/**
		 * Each Row owns a separate cell list, so the indexes passed to GetCell and SetCell are
		 * positions within this row only.
		 */
		protected ArrayList<Cell> m_paCell = new ArrayList<Cell>();
		
		public Row() {
		}

		public Cell GetCell(int nIndex) {
			return nIndex==-1 ? m_paCell.get(m_paCell.size() - 1)
				: m_paCell.get(nIndex);
		}

		public int GetCellCnt() {
			return m_paCell.size();
		}

		public float GetHeight() {
			return m_flHeight;
		}

		public int GetRowIndex() {
			return m_nRowIndex;
		}

		public void SetCell(int nIndex, Cell cCell) {
			if (nIndex == -1)
				m_paCell.add(cCell);
			else
				m_paCell.set(nIndex,cCell);
			return;
		}

		public void SetHeight(float flVal) {
			m_flHeight = flVal;
		}

		public void SetRowIndex(int nVal) {
			m_nRowIndex = nVal;
		}
	}

	public static class Table {

		/**
		 * These maxima are stored as given and are neither derived from nor checked against the
		 * column and row lists.
		 */
		protected int m_nMaxColumnCount = 0;
		protected int m_nMaxRowCount = 0;
		protected float m_flDefaultColumnWidth = 0;
		protected float m_flDefaultRowHeight = 0;

		public Table() {
		}

		public float GetDefaultColumnWidth() {
			return m_flDefaultColumnWidth;
		}

		public float GetDefaultRowHeight() {
			return m_flDefaultRowHeight;
		}

		public int GetMaxColumnCount() {
			return m_nMaxColumnCount;
		}

		public int GetMaxRowCount() {
			return m_nMaxRowCount;
		}

		public void SetDefaultColumnWidth(float flVal) {
			m_flDefaultColumnWidth = flVal;
		}

		public void SetDefaultRowHeight(float flVal) {
			m_flDefaultRowHeight = flVal;
		}

		public void SetMaxColumnCount(int nVal) {
			m_nMaxColumnCount = nVal;
		}

		public void SetMaxRowCount(int nVal) {
			m_nMaxRowCount = nVal;
		}
	}
}
