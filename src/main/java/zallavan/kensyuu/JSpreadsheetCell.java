/*
 * Holds one spreadsheet cell's index, style, merge span, type code and value in public fields.
 */
package zallavan.kensyuu;

class JSpreadsheetCell {
	//Cell要素当りのクラス
	
	public int			m_nIndex	= -1;				// このセルの位置インデックス
	public String		m_StyleID	= "";				// スタイルID
	
	public int			m_nMergeAcross = 0;				// 何列マージするかの値
	public int			m_nType			= 0;
	
	public String		m_Data		= "";				// セルの値データ
}
