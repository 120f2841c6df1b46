package zallavan.kensyuu;

/**
 * Holds one <Column .../> line. A missing attribute keeps its default, so a column without
 * ss:Width stays 54 points wide.
 */
class JSpreadsheetColumn
{
	public String m_strStyleID =	"";		//	グローバルスタイルのID
	public boolean	m_Hidden =		false;	//	隠し列フラグ true:隠し列 false:通常の列
	public boolean	m_AutoFitWidth = false;	//	列幅に文字列の列幅のサイズ合わせをするか
	public double	m_Width = 		54.0d;	//	列幅(ポイント指定)
}
