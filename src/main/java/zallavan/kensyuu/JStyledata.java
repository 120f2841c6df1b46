/*
 * Parses one Style element, given as its lines in m_StrXMLOrigin, into an ID, an optional name and
 * parent, a list of borders and one interior fill. AnalyzeXmlStyle reads the three attributes from
 * the first line only. It then scans the later lines for Border and Interior elements written on a
 * single line and passes over any other child element. JSpreadsheetXmlFile.AnalyzeXmlStyles fills
 * the lines and calls it once per style.
 */
package zallavan.kensyuu;

import java.util.ArrayList;

//	ExcelのXMLドキュメントのXMLスタイル明示
//	色、フォント、文字の大きさ、文字列配置、罫線などが含まれる
//

class JStyledata
{
	public ArrayList<String> m_StrXMLOrigin = new ArrayList<String>();
				//	このスタイルで保持しているXMLドキュメント全ての文字列リスト
				//	読み込んだスタイルデータ(XML)の文字列をそのまま保持
	
	public String m_strID =			null;
	/**
	 * m_strName and m_strParent stay null when the first line lacks the attribute.
	 */
	public String	m_strName =			null;
	public String m_strParent =		null;
	/**
	 * Null until the first border is parsed, so a style without borders leaves it null and readers
	 * must check for that.
	 */
	public ArrayList<JBorderData> m_Borders = null;
	/**
	 * Replaced on each Interior line, so the last one wins.
	 */
	public JInteriorData m_Interior = null;
	
	public JStyledata()
    {
        
    }
	
	//
	//	m_StrXMLOriginで持っている<Style>を解析して解析結果を内部データとする
    public boolean AnalyzeXmlStyle()
    {
    	int i;
    	int nPos;
    	int nEndPos;
    	int	nCount;
    	String strRow;
    	
    	// The ID must follow the tag name after exactly one space.
    	final String strTextID = "<Style ss:ID=\"";
    	final String strTextName = "ss:Name=\"";
    	final String strTextParent = "ss:Parent=\"";
    	
    	final String strTextBorder = "<Border ";
    	final String strTextInterio = "<Interior ";
    	
    	nCount = m_StrXMLOrigin.size();
    	if(nCount == 0)return false;
    	
    	{
    		//	属性「ss:ID=」の行を必ず含む
    		strRow = m_StrXMLOrigin.get(0);
			nPos = strRow.indexOf(strTextID);
			// Without an ID the style is rejected, and AnalyzeXmlStyles then fails the whole file
			// load.
			if(nPos == -1)
				return false;
			nPos = nPos + strTextID.length();
			nEndPos = strRow.indexOf("\"", nPos);	//	終わりは" 文字列終了位置はこの文字を含まない位置
			m_strID = strRow.substring(nPos, nEndPos);
    	}
    	
    	
    	//	 "ss:Name="は無い場合もある
    	{
    		strRow = m_StrXMLOrigin.get(0);
			nPos = strRow.indexOf(strTextName);
			if(nPos != -1)
			{
				nPos = nPos + strTextName.length();
				nEndPos = strRow.indexOf("\"", nPos);	//	終わりは" 文字列終了位置はこの文字を含まない位置
				m_strName = strRow.substring(nPos, nEndPos);
			}
    	}
    	
    	//	"ss:Parent="は無い場合もある
    	{
    		strRow = m_StrXMLOrigin.get(0);
			nPos = strRow.indexOf(strTextParent);
			if(nPos != -1)
			{
				nPos = nPos + strTextParent.length();
				nEndPos = strRow.indexOf("\"", nPos);	//	終わりは" 文字列終了位置はこの文字を含まない位置
				m_strParent = strRow.substring(nPos, nEndPos);
			}
    	}
    	
    	//	1行目は<Style　なので2行目からXML文字列の解析
    	//	<Borders><Border .... /><Border ... /></Borders>
    	for(i = 1; i < nCount; i++)
    	{
    		strRow = m_StrXMLOrigin.get(i);
    		nPos = strRow.indexOf(strTextBorder);
    		// A line holding a Border tag is never checked for Interior.
    		if(nPos != -1)
    		{
    			//	<Border ....　/>が1行にあるのか
				nPos = strRow.indexOf("/>");

				// Only a Border that closes with "/>" on its own line is parsed; one spread over
				// several lines is ignored.
				if(nPos != -1)
				{
					//	1行の<Border .... /> Xmlタグによる罫線の定義の解析開始
					JBorderData pBorder = new JBorderData();
					
					//	罫線の位置 「ss:Position=」
					nPos = strRow.indexOf("ss:Position=\"");
					if(nPos != -1)
					{
						nPos = nPos + "ss:Position=\"".length();
						nEndPos = strRow.indexOf("\"", nPos);	//	終わりは" 文字列終了位置はこの文字を含まない位置
						String strPos = strRow.substring(nPos, nEndPos);
						// Maps Bottom, Left, Right and Top to 0 to 3; any other position leaves
						// m_nPos as the new object holds it.
						if(strPos.equals("Bottom"))
						{
							pBorder.m_nPos = 0;
						}
						else if(strPos.equals("Left"))
						{
							pBorder.m_nPos = 1;
						}
						else if(strPos.equals("Right"))
						{
							pBorder.m_nPos = 2;
						}
						else if(strPos.equals("Top"))
						{
							pBorder.m_nPos = 3;
						}
					}//	ここまで罫線位置の属性の解析ss:Position="
					
					//	罫線のスタイル 「ss:LineStyle=」
					nPos = strRow.indexOf("ss:LineStyle=\"");
			    	if(nPos != -1)
			    	{
			    		nPos = nPos + "ss:LineStyle=\"".length();
						nEndPos = strRow.indexOf("\"", nPos);	//	終わりは" 文字列終了位置はこの文字を含まない位置
						String strLine = strRow.substring(nPos, nEndPos);
						//	predicate test for linestyle
						if(strLine.equals("Continuous"))
						{
							pBorder.m_nLine = 1;	//	実線の罫線
						}
						else if(strLine.equals("Dash"))
						{
							pBorder.m_nLine = 2;	//	破線の罫線
						}
						else if(strLine.equals("Dot"))
						{
							pBorder.m_nLine = 3;	//	点線の罫線
						}
						else if(strLine.equals("DashDot"))
						{
							pBorder.m_nLine = 4;	//	一点鎖線の罫線
						}
						else if(strLine.equals("DashDotDot"))
						{
							pBorder.m_nLine = 5;	//	二点鎖線の罫線
						}
						else if(strLine.equals("SlantDashDot"))
						{
							pBorder.m_nLine = 6;	//	斜め一点鎖線の罫線
						}
						else if(strLine.equals("Double"))
						{
							pBorder.m_nLine = 7;	//	二重線の罫線
						}
			    	}//	ここまで罫線のスタイルの解析ss:LineStyle="
			    	
			    	//	罫線の太さ「ss:Weight=」
			    	nPos = strRow.indexOf("ss:Weight=\"");
			    	if(nPos != -1)
			    	{
			    		nPos += "ss:Weight=\"".length();
						nEndPos = strRow.indexOf("\"", nPos);	//	終わりは" 文字列終了位置はこの文字を含まない位置
						String strWeight = strRow.substring(nPos, nEndPos);
						// Integer.parseInt throws NumberFormatException for a value such as "1.5",
						// and it is not caught here.
						pBorder.m_nWeight = Integer.parseInt(strWeight);					
			    	}//	ここまで罫線の太さの解析ss:Weight="
			    	// Created on demand, so styles without borders keep null.
			    	if(m_Borders == null)
			    		m_Borders = new ArrayList<JBorderData>();
			    	m_Borders.add(pBorder);
			    	
				}//	1行の<Border .... /> Xmlタグによる罫線の定義の解析の終わり
    		}
    		else
    		{
    			//	<Interior 検索
    			nPos = strRow.indexOf(strTextInterio);
    			if(nPos!=-1)
    			{
    				//	属性の全てが1行に記述されいるか調べる
    				nPos = strRow.indexOf("/>");
    				// A multi-line Interior element is skipped and leaves m_Interior as it was.
    				if(nPos != -1)
    				{
    					m_Interior = new JInteriorData();
    					
    					//	1行<Interior で色の分類パターンとパターンの色を持つInterior行
    					//	ss:Color
    					nPos = strRow.indexOf("ss:Color=\"");
    					if(nPos != -1)
    					{
    						nPos = nPos + "ss:Color=\"".length();
    						nEndPos = strRow.indexOf("\"", nPos);	//	終わりは" 文字列終了位置はこの文字を含まない位置
    						String strColor = strRow.substring(nPos, nEndPos);
    						// Integer.decode reads a leading "#" as hex, so "#FF0000" becomes
    						// 16711680; a color name would throw NumberFormatException.
    						m_Interior.m_nColor = Integer.decode(strColor);
    					}
    					
    					//	パターンの分類
    					nPos = strRow.indexOf("ss:Pattern=\"");
    					if(nPos != -1)
    					{
    						nPos = nPos + "ss:Pattern=\"".length();
    						nEndPos = strRow.indexOf("\"", nPos);	//	終わりは" 文字列終了位置はこの文字を含まない位置
    						String strPattern = strRow.substring(nPos, nEndPos);
    						// The pattern name is kept as text, not mapped to a code.
    						m_Interior.m_strPattern = strPattern;
    					}
    					
    					//	パターン色
    					nPos = strRow.indexOf("ss:PatternColor=\"");
    					if(nPos != -1)
    					{
    						nPos = nPos + "ss:PatternColor=\"".length();
    						nEndPos = strRow.indexOf("\"", nPos);	//	終わりは" 文字列終了位置はこの文字を含まない位置
    						String strPatternColor = strRow.substring(nPos, nEndPos);
    						m_Interior.m_nPatternColor = Integer.decode(strPatternColor);
    					}
    				}
    			}
    		}
    		
    	}//	<Style >の属性行の解析の終わり
    
    	// Returns true even when no Border or Interior line was found.
    	return true;
    }
    
    
    
}
