/*
 * Holds one style entry: an ID, a name, one Alignment, an ordered list of Border entries and one
 * Font, each exposed through plain getters and setters. The nested static classes are value
 * holders whose fields start as empty strings or zero. Borders follow an index rule shared by
 * GetBorder and SetBorder: -1 appends when setting and means the last entry when getting. A caller
 * can therefore add a Border and then fill it through GetBorder(-1).
 */
package zallavan.kensyuu;

import java.util.ArrayList;

public class XMLRoaderByStyle {

	protected String m_strID = "";
	protected String m_strName = "";
	
	/**
	 * Starts as an empty Alignment, so GetAlignment returns an object even if SetAlignment is
	 * never called. SetAlignment swaps the reference, so the caller's instance is shared and later
	 * changes to it show here.
	 */
	protected XMLRoaderByStyle.Alignment m_cAlignment = new XMLRoaderByStyle.
			Alignment();
	
	/**
	 * Kept in insertion order; its size is what GetBorderCnt reports.
	 */
	protected ArrayList<Border> m_paBorder = new ArrayList<Border>();

	protected XMLRoaderByStyle.Font m_cFont = new XMLRoaderByStyle.Font();
	public XMLRoaderByStyle() {
	}

	public Alignment GetAlignment() {
		return m_cAlignment;
	}

	/**
	 * With three borders, GetBorder(-1) reads index 2. On an empty list both -1 and 0 throw
	 * IndexOutOfBoundsException.
	 */
	public Border GetBorder(int nIndex) {
		return nIndex==-1 ?  m_paBorder.get(m_paBorder.size() - 1) 
			: m_paBorder.get(nIndex);
	}

	public int GetBorderCnt() {
		return m_paBorder.size();
	}
	public Font GetFont() {
		return m_cFont;
	}

	public String GetID() {
		return m_strID;
	}

	public String GetName() {
		return m_strName;
	}

	public void SetAlignment(Alignment cAlignment) {
		m_cAlignment = cAlignment;
	}

	/**
	 * Any index other than -1 replaces an existing entry and must be below GetBorderCnt(),
	 * otherwise ArrayList.set throws. An index equal to the count does not append; only -1 grows
	 * the list.
	 */
	public void SetBorder(int nIndex,Border cBorder) {
		if (nIndex == -1)
			m_paBorder.add(cBorder);
		else
			m_paBorder.set(nIndex,cBorder);
		return;
	}

	public void SetFont(Font cFont) {
		m_cFont = cFont;
	}

	public void SetID(String strVal) {
		m_strID = strVal;
	}

	public void SetName(String strVal) {
		m_strName = strVal;
	}

	public static class Alignment {
		protected String m_strVertical = "";
		protected String m_strHorizontal = "";

		public Alignment(String strVertical,String strHorizontal) {
			m_strVertical = strVertical;
			m_strHorizontal = strHorizontal;
		}

		public Alignment() {

		}

		public String GetHorizontal() {
			return m_strHorizontal;
		}

		public String GetVertical() {
			return m_strVertical;
		}

		public void SetHorizontal(String strVal) {
			m_strHorizontal = strVal;
		}

		public void SetVertical(String strVal) {
			m_strVertical = strVal;
		}
	}

	public static class Border {
		protected String m_strPosition = "";
		protected String m_strLineStyle = "";
		/**
		 * Weight starts at 0 when the no-argument constructor is used.
		 */
		protected float m_flWeight = 0;

		public Border(String strPosition,String strLineStyle,float flWeight) {
			m_strPosition = strPosition;
			m_strLineStyle = strLineStyle;
			m_flWeight = flWeight;
		}

		public Border() {

		}

		public String GetLineStyle() {
			return m_strLineStyle;
		}

		public String GetPosition() {
			return m_strPosition;
		}

		public float GetWeight() {
			return m_flWeight;
		}

		public void SetLineStyle(String strVal) {
			m_strLineStyle = strVal;
		}

		public void SetPosition(String strVal) {
			m_strPosition = strVal;
		}
		public void SetWeight(float flVal) {
			m_flWeight = flVal;
		}

	}

	public static class Font {

		protected String m_strName = "";
		protected float m_flCharSet = 0;
		protected String m_strFamily = "";
		protected float m_flSize = 0;
		protected String m_strColor = "";
		/**
		 * Bold and italic are stored as ints with a default of 0 and are passed through unchanged.
		 */
		protected int m_nBold = 0;
		protected int m_nItalic = 0;
		protected String m_strUnderLine = "";

		
		public Font() {
		}

		public int GetBold() {
			return m_nBold;
		}

		public float GetCharSet() {
			return m_flCharSet;
		}

		public String GetColor() {
			return m_strColor;
		}

		public String GetFamily() {
			return m_strFamily;
		}

		public int GetItalic() {
			return m_nItalic;
		}

		public String GetName() {
			return m_strName;
		}

		public float GetSize() {
			return m_flSize;
		}

		public String GetUnderLine() {
			return m_strUnderLine;
		}

		public void SetBold(int nVal) {
			m_nBold = nVal;
		}

		public void SetCharSet(float flVal) {
			m_flCharSet = flVal;
		}

		public void SetColor(String strVal) {
			m_strColor = strVal;
		}

		public void SetFamily(String strVal) {
			m_strFamily = strVal;
		}

		public void SetItalic(int nVal) {
			m_nItalic = nVal;
		}

		public void SetName(String strVal) {
			m_strName = strVal;
		}

		public void SetSize(float flVal) {
			m_flSize = flVal;
		}

		public void SetUnderLine(String strVal) {
			m_strUnderLine = strVal;
		}
	}
}
