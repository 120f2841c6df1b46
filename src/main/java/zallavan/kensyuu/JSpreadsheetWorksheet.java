/*
 * Turns the lines of one worksheet into column and row objects. AnalyzeXmlWorksheet takes the
 * sheet name from the first line of m_StrWorksheetOrigin, then walks the remaining lines once.
 * Single-line Column elements become JSpreadsheetColumn entries, each Row block is copied into a
 * JSpreadsheetRow and parsed by its AnalyzeXmlRow, and PageBreaks blocks are stepped over.
 * m_StrWorksheetOrigin must be filled before the call, and m_StrWorksheetEdit is not read here.
 */
package zallavan.kensyuu;

import java.util.ArrayList;

class JSpreadsheetWorksheet
{
	
	
	/**
	 * Entry 0 must be the line holding the Worksheet opening tag, or AnalyzeXmlWorksheet returns
	 * false.
	 */
	public ArrayList<String> 	m_StrWorksheetOrigin = 	new ArrayList<String>();
	public ArrayList<String> 	m_StrWorksheetEdit = 	new ArrayList<String>();
	public String				m_strSheetNameOrigin = 	new String();
	public String				m_strSheetNameNew = 	new String();
	/**
	 * Columns are kept in the order their lines appear; an ss:Index on a Column line is not read.
	 */
	public ArrayList<JSpreadsheetColumn> m_Colomns = 	new ArrayList<JSpreadsheetColumn>();
	public ArrayList<JSpreadsheetRow> m_Rows = 			new ArrayList<JSpreadsheetRow>();
	
	
	int		m_nTotalRow =		-1;	//	全行数はCell行の最大数
	int		m_nTotalCol	=		-1;	//	全列数はCell数の最大値

	
	//	m_StrWorksheetOriginが持つXMLデータを解析して
	//	シート名の取得とColumn(列データ)、Row(行データ)の生成を行う
	
	public boolean AnalyzeXmlWorksheet()	
	{
		int 	i ;
		int		nPos;
		int		nEndPos;
		int		nCount;
		
		
		final String strTextWorksheetName =	"<Worksheet ss:Name=\"";
		
		
		//	シート名の取得
		nCount = m_StrWorksheetOrigin.size();
		if(nCount == 0)
			return false;
		String strRow = m_StrWorksheetOrigin.get(0);
		nPos = strRow.indexOf(strTextWorksheetName);
		if(nPos == -1)
			return false;
		nPos += strTextWorksheetName.length();
		// The name runs up to the first "\">", so ss:Name must be the last attribute of the tag.
		nEndPos = strRow.indexOf("\">", nPos);
		m_strSheetNameOrigin = strRow.substring(nPos, nEndPos);
		
		//	Xmlデータ解析
		for(i = 1; i < nCount; i++)
		{
			strRow = m_StrWorksheetOrigin.get(i);
			
			//	列の行か
			//
			nPos = strRow.indexOf("<Column ");
			// The tag and its "/>" must be on the same line; a Column element spread over several
			// lines is not recorded.
			if(nPos != -1 && strRow.indexOf("/>") != -1)
			{
				JSpreadsheetColumn pCol = new JSpreadsheetColumn();
				
				//	グローバルスタイルのID
				nPos = strRow.indexOf("ss:StyleID=\"");
				if(nPos != -1)
				{
					nPos += "ss:StyleID=\"".length();
					nEndPos = strRow.indexOf("\"", nPos);
					pCol.m_strStyleID = strRow.substring(nPos, nEndPos);
				}
						
				//	列の隠しフラグ		
				nPos = strRow.indexOf("ss:Hidden=\"");
				if(nPos != -1)
				{
					nPos += "ss:Hidden=\"".length();
					nEndPos = strRow.indexOf("\"", nPos);
					String strHidden = strRow.substring(nPos, nEndPos);
					// Only "1" sets the flag; any other value leaves it false.
					if(strHidden.equals("1")){
						pCol.m_Hidden = true;
					}
				}
				
				//	列内の文字列によるの大きさの列幅合わせをするかどうか
				nPos = strRow.indexOf("ss:AutoFitWidth=\"");
				if(nPos != -1)
				{
					nPos += "ss:AutoFitWidth=\"".length();
					nEndPos = strRow.indexOf("\"", nPos);
					String strAutoFitWidth =  strRow.substring(nPos, nEndPos);
					if(strAutoFitWidth.equals("1")){
						pCol.m_AutoFitWidth = true;
					}
				}
				
				//	列の幅がある場合
				nPos = strRow.indexOf("ss:Width=\"");
				if(nPos != -1)
				{
					nPos += "ss:Width=\"".length();
					nEndPos = strRow.indexOf("\"", nPos);
					String strWidth =  strRow.substring(nPos, nEndPos);
					pCol.m_Width = Double.parseDouble(strWidth);
				}
				
				//	JSpreadsheetColumnデータを管理配列に登録する
				m_Colomns.add(pCol);
				
				// Keeps a Column line from also being tested as a Row or PageBreaks line.
				continue;	
			}
			
			//	行開始タグかを調べる
			//
			nPos = strRow.indexOf("<Row ");
			if(nPos != -1)
			{
				//	行終わりタグがあるか
				int nEndRowPos = -1;
				int j;
				int nTagEnd = strRow.indexOf(">", nPos);
				// A row ends on its own line when "</Row" follows the tag or the tag closes with
				// "/>"; the nTagEnd > 0 test keeps charAt in range.
				if(strRow.indexOf("</Row", nPos) != -1 || (nTagEnd > 0 && strRow.charAt(nTagEnd - 1) == '/'))
					nEndRowPos = i;
				for(j = i + 1; nEndRowPos == -1 && j < nCount; j++)
				{
					if(m_StrWorksheetOrigin.get(j).indexOf("</Row") != -1)
					{
						nEndRowPos = j;
						break;
					}
				}
				// j doubles as a found flag: after a same-line end it is i + 1, after a later end
				// it is that line, and -1 marks a row with no end tag.
				if(nEndRowPos ==-1) j = -1;
				
				if(j != -1)
				{
					// A row runs from its <Row> line to the first "</Row" line, or is that one line
					// when it closes there or ends in "/>". Rows whose
					// AnalyzeXmlRow fails are dropped, but i still moves past them.
					JSpreadsheetRow pRow = new JSpreadsheetRow();
		
					int k;
					for(k = i; k <= nEndRowPos; k++)
					{
						strRow = m_StrWorksheetOrigin.get(k);
						pRow.m_StrXMLOrigin.add(strRow);
					}
					//	次の解析のためにRow開始タグ行位置インデックスを終わりタグ行位置にする
					i = nEndRowPos;
					
					//	Rowデータの解析
					if(pRow.AnalyzeXmlRow())
					{	
						//	Rowデータの登録
						m_Rows.add(pRow);
					}
					
					continue;
				}
				//	行終わりタグが無い場合は改ページの判定へ進む
			}
			
			//	シート内の改ページの行かを調べる
			nPos = strRow.indexOf("<PageBreaks ");
			// The whole PageBreaks block is skipped; without a closing line only this line is
			// passed over.
			if(nPos != -1)
			{
				//	行終わりタグの行があるか
				int nEndRowPos = -1;
				int j;
				for(j = i + 1; j < nCount; j++)
				{
					strRow = m_StrWorksheetOrigin.get(j);
					if(strRow.indexOf("</PageBreaks") != -1)
					{
						nEndRowPos = j;
						break;
					}
				}
				if(nEndRowPos != -1)
				{
					i = nEndRowPos;
				}
				continue;
			}
			
		}	//	Xmlデータ解析のためのfor文終わり

		
		// Returns true even when no Column or Row was found.
		return true;
	}	//	AnalyzeXmlWorksheet()メソッドの終わり
	
}
