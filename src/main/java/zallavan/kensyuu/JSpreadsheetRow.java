package zallavan.kensyuu;

import java.util.ArrayList;

/**
 * One <Row> block split into lines. AnalyzeXmlRow fills the row attributes and m_Cells from
 * m_StrXMLOrigin.
 */
class JSpreadsheetRow
{
	//	Row単位でXmlの解析を行う
	//	ここでのXml解析は行の開始タグから行の終わりまでの文字列が
	//	すでに用意されているので
	//	ここでの解析ではString型による解析で済む
	
	public boolean		m_AutoFitHeight = 	false;	//	行の高さを列の高さにフィットするか true:フィット false:フィットさせない
	public String		m_StyleID = 		"";		//	グローバルでの行スタイルID
	/**
	 * Stays -1 when the <Row> line has no ss:Height.
	 */
	public double		m_Height = 			-1;		//	行のポイントでの高さ
	public int			m_nCelCount =		0;		//	Rowタグに含まれるCell数
	public ArrayList<String> m_StrXMLOrigin = new ArrayList<String>();
		//	Row行で分割された文字列群
	public ArrayList<JSpreadsheetCell> m_Cells = new ArrayList<JSpreadsheetCell>();
		//	Cellデータ群
	
	//	m_StrXMLOriginで持っているXMLを解析する
	//	行の属性とm_Cellsを設定する
	//
	public boolean AnalyzeXmlRow()
	{
		int i ;
		int nPos;
		int nEndPos;
		// Last column number given out, merged columns included. A cell without ss:Index gets the
		// previous number plus one: after ss:Index="5" the next plain cell is 6, after
		// ss:Index="5" ss:MergeAcross="2" it is 8, and the first plain cell in a row is 1.
		int nIndex = 0;
		
		final String strTextAutoFitHeight =	"ss:AutoFitHeight=\"";
		final String strText_Style = 		"ss:StyleID=\"";
		final String strText_Height =		"ss:Height=\"";
		final String strText_Cell =			"</Cell>";
		
		final String strText_Data =			"<Data ";
		final String strText_DataType=		"ss:Type=\"";
		final String strText_MergeAcross =	"ss:MergeAcross=\"";
		final String strText_Index = 		"ss:Index=\"";
		
		int nCount = m_StrXMLOrigin.size();
		// Returns false only for an empty list. Entry 0 must be the <Row> line, because row
		// attributes are read from that line alone.
		if(nCount == 0) return false;
		
		String strRow = m_StrXMLOrigin.get(0);
		
		//	行の属性を解析する
		//	Row行の解析
		//
		nPos = strRow.indexOf(strText_Style);
		if(nPos != -1)
		{
			nPos = nPos + strText_Style.length();
			nEndPos = strRow.indexOf("\"", nPos);	//	終わりは" 文字列終了位置はこの文字を含まない位置
			m_StyleID = strRow.substring(nPos, nEndPos);
		}
		
		//	行の高さをフィットさせるかフィットさせないかの解析
		nPos = strRow.indexOf(strTextAutoFitHeight);
		if(nPos != -1)
		{
			nPos = nPos + strTextAutoFitHeight.length();
			nEndPos = strRow.indexOf("\"", nPos);	//	終わりは" 文字列終了位置はこの文字を含まない位置
			String strValue = strRow.substring(nPos, nEndPos);
			if(strValue.equals("1"))
			{
				m_AutoFitHeight = true;
			}
		}
		
		//	Rowに設定している高さの解析
		nPos = strRow.indexOf(strText_Height);
		if(nPos != -1)
		{
			nPos = nPos + strText_Height.length();
			nEndPos = strRow.indexOf("\"", nPos);	//	終わりは" 文字列終了位置はこの文字を含まない位置
			String strValue = strRow.substring(nPos, nEndPos);
			m_Height = Double.parseDouble(strValue);
		}
		
		
		//	Row内のCell行データ読み込み
		//
		int nRowState = 0;	//	1:Cell行が1行に全て入っている 0:複数行にわたる
		// Starts at 1 because entry 0 is the <Row> line. Lines without "<Cell " or "<Cell>" are
		// skipped.
		for(i = 1; i < nCount; i++)
		{
			strRow = m_StrXMLOrigin.get(i);
			
			//	Cell行かを調べる
			nPos = strRow.indexOf("<Cell ");
			if(nPos == -1) nPos = strRow.indexOf("<Cell>");
			if(nPos == -1) continue;
			
			//	DataタグがCell行の末尾まで続いているかを調べる
			nPos = strRow.indexOf(strText_Cell);
			if(nPos == -1)
			{
				//	「Data」タグ全体がCell行の文字列として続いていない
				//用意されたXmlデータでもCell行がすべて含まれてないのがあるので更に調べる
				nPos = strRow.indexOf(">");
				if(nPos != -1)
				{
					nPos -= 1;
					// A one-line "<Cell .../>" counts as complete only when the first ">" on the
					// line is the one in "/>".
					if(strRow.indexOf("/>") == nPos)
					{
						//	Cell行の開始タグと終わりタグ「/>」の場所がずれてないかの確認
						nRowState = 1;
					}
					else
					{
						nRowState = 0;
					}
				}
				else nRowState = 0;
			}
			else nRowState = 1;
			
			// A cell spread over several lines is joined with no separator up to the first line
			// holding "</Cell". If no such line exists, the cell is skipped.
			if(nRowState == 0)
			{
				//	Cell行が改行された複数の文字列として続いている場合
				//	ここでの解析は行の終わりタグまでの解析なので
				//	Workshee自身の終わりタグは調べる必要はない
				//
				int nEndRowPos = -1;
				int j;
				for(j = i + 1; j < nCount; j++)
				{
					strRow = m_StrXMLOrigin.get(j);
					if(strRow.indexOf("</Cell") != -1)
					{
						nEndRowPos = j;
						break;
					}
				}
				if(nEndRowPos ==-1) continue;
				
				strRow = "";
				for(j = i; j <= nEndRowPos; j++)
				{
					strRow = strRow + m_StrXMLOrigin.get(j);
				}
				//	次の解析のためにCell開始タグ行位置インデックスを終わりタグ行位置にする
				i = nEndRowPos;
			}
			
			if(strRow.isEmpty())
			{
				//	Cellデータが空の場合は登録しない
				continue;
			}
			
			JSpreadsheetCell pCell = new JSpreadsheetCell();
			
			
			//	Cell属性群の解析
			//	Cell位置を表す「ss:Index」属性が記述されているか
			nPos = strRow.indexOf(strText_Index);
			// Attributes are found by their first occurrence anywhere in the cell text. A value
			// that is not an integer makes Integer.parseInt throw NumberFormatException.
			if(nPos != -1)
			{
				nPos = nPos + strText_Index.length();
				nEndPos = strRow.indexOf("\"", nPos);	//	終わりは" 文字列終了位置はこの文字を含まない位置
				pCell.m_nIndex = Integer.parseInt(strRow.substring(nPos, nEndPos));
				nIndex = pCell.m_nIndex;
			}
			else
			{
				nIndex++;
				pCell.m_nIndex = nIndex;
			}
			
			//	横方向のセル結合の数
			nPos = strRow.indexOf(strText_MergeAcross);
			if(nPos != -1)
			{
				nPos = nPos + strText_MergeAcross.length();
				nEndPos = strRow.indexOf("\"", nPos);	//	終わりは" 文字列終了位置はこの文字を含まない位置
				pCell.m_nMergeAcross = Integer.parseInt(strRow.substring(nPos, nEndPos));
				nIndex += pCell.m_nMergeAcross;
			}
			
			//	セル定義済みのスタイルID
			nPos = strRow.indexOf(strText_Style);
			if(nPos != -1)
			{
				nPos = nPos + strText_Style.length();
				nEndPos = strRow.indexOf("\"", nPos);	//	終わりは" 文字列終了位置はこの文字を含まない位置
				pCell.m_StyleID = strRow.substring(nPos, nEndPos);
			}
			
			
    		//	セルデータの解析
    		nPos = strRow.indexOf(strText_Data);
    		if(nPos != -1)
    		{
    			nPos = nPos + strText_Data.length();
    			//	型の解析
    			nPos = strRow.indexOf(strText_DataType, nPos);
    			// Types other than String and Number leave m_nType as it was.
    			if(nPos != -1)
    			{
    				nPos = nPos + strText_DataType.length();
    				nEndPos = strRow.indexOf("\"", nPos);
    				String strDataType = strRow.substring(nPos, nEndPos);
    				if(strDataType.equals("String"))
    				{
    					pCell.m_nType = 0;	//	文字列
    				}
    				else if(strDataType.equals("Number"))
    				{
    					pCell.m_nType = 1;	//	数値
    				}
    				//	データ本体の取得
    				nPos = strRow.indexOf(">", nPos);
    				// This continue drops the whole cell, so an unclosed Data tag means the cell
    				// is not added to m_Cells.
    				if(nPos == -1) continue;

    				nEndPos = strRow.indexOf("</Data>", nPos);
    				if(nEndPos == -1) continue;

    				nPos++;
    				// An empty <Data ...></Data> leaves m_Data untouched.
    				if(nPos == nEndPos)
    				{
    					//	データなし
    				}
    				else
    				{
    					pCell.m_Data = strRow.substring(nPos, nEndPos);	//	終わりは</Data> 文字列終了位置はこの文字を含まない位置
    				}
    			}
        	}
    		
    		m_Cells.add(pCell);
			
			
		}//	Cell行の解析の最後の大きなfor分の終わり
		
		
		return true;
	}//	AnalyzeXmlRow()メソッドの終わり
	
	
}
