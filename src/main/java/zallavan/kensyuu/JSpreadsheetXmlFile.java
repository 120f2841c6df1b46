/*
 * Loads an Excel XML spreadsheet from the app's assets as a list of lines, parses its Styles
 * section into JStyledata objects and each Worksheet into a JSpreadsheetWorksheet, and can write
 * the document back out. ReadXmlFile runs AnalyzeXmlStyles and then DivideWorksheet, stopping at
 * the first failure. WriteXmlData depends on the worksheet line range that DivideWorksheet
 * records, so it is meant to run after a successful ReadXmlFile.
 */
package zallavan.kensyuu;

import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

class JSpreadsheetXmlFile
{
	
	/**
	 * readLine strips line endings, so each entry is one line without its terminator.
	 */
	public ArrayList<String> m_StrXMLOrigin = 	new ArrayList<String>();	//ファイルから読み取ったXML全行文字列
	public ArrayList<JStyledata> m_Styledatas = new ArrayList<JStyledata>();
	int		m_nFirstStylesRow =	-1;	//	<Styles>行
	int		m_nEndStylesRow =	-1;	//	</Styles>行
	
	public ArrayList<JSpreadsheetWorksheet> m_Worksheets = new  ArrayList<JSpreadsheetWorksheet>();
	/**
	 * Start of the first worksheet and end of the last; WriteXmlData replaces everything between
	 * them with the worksheets' edit lines.
	 */
	int		m_nFirstWorksheetRow = -1;
	int		m_nEndWorksheetRow = -1;
	
	
	/**
	 * The first pass finds the first "<Styles>" line and the next "</Styles>" line, and fails if
	 * either is missing. The second pass pairs each "<Style " line with the next "</Style>" line
	 * inside that range. Any style that AnalyzeXmlStyle rejects makes the whole call return false,
	 * and the styles added before it are kept.
	 */
	boolean AnalyzeXmlStyles()
	{
		//	JStyleData型で内部メモリにデータを展開する
		int nCount = m_StrXMLOrigin.size();
		int nStart = -1;
		
		int i;
		String strRow;
		int nPos;
		
		for(i = 0; i < nCount; i++)
		{
			
			strRow = m_StrXMLOrigin.get(i);
			
			if(nStart == -1)
			{
				nPos = strRow.indexOf("<Styles>");
				if(nPos != -1)
				{
					nStart = i;
				}
			}
			else
			{
				nPos = strRow.indexOf("</Styles>");
				if(nPos != -1)
				{
					m_nFirstStylesRow = nStart;
					m_nEndStylesRow = i;
					break;
				}
			}
		}
		
		if(m_nFirstStylesRow == -1 || m_nEndStylesRow == -1)
			return false;
		
		//	<Style> ～ </Style> を1つずつ解析する
		i = m_nFirstStylesRow;
		nStart = -1;
		while(true)
		{
		
			if(i > m_nEndStylesRow) break;
		
			strRow = m_StrXMLOrigin.get(i);
			if(nStart == -1)
			{
				// The trailing space keeps the "<Styles>" line itself from matching.
				nPos = strRow.indexOf("<Style ");
				if(nPos != -1)
				{
					nStart = i;
				}
			}
			else
			{
				nPos = strRow.indexOf("</Style>");
				if(nPos != -1)
				{
					//	1つの<Style >を解析にかける
					JStyledata things = new JStyledata();
					int j;
					boolean bStyleState = false;
					for(j = nStart; j <= i; j++)
					{
						strRow = m_StrXMLOrigin.get(j);
						things.m_StrXMLOrigin.add(strRow);
					}
					bStyleState = things.AnalyzeXmlStyle();
					if(bStyleState == false)
						return false;
					
					m_Styledatas.add(things);
					
					nStart = -1;
				}
			}
			i++;
		}
		
		return true;
	}
	
	/**
	 * Each line with "<Worksheet ss:Name=" through the next "</Worksheet>" line becomes one
	 * worksheet, copied into both its origin and edit lists. If no worksheet is found, both row
	 * fields stay -1.
	 */
	boolean DivideWorksheet()
	{
		int nCount = m_StrXMLOrigin.size();
		int nStart = -1;
		
		int i;
		int nPos;
		
		for(i = 0; i < nCount; i++)
		{
			String strRow = m_StrXMLOrigin.get(i);
			
			if(nStart == -1)
			{
				nPos = strRow.indexOf("<Worksheet ss:Name=");
				if(nPos != -1)
				{
					//	このインスタンス内のワークシート開始を発見
					//	
					nStart = i;
					
				}
			}
			else
			{
				nPos = strRow.indexOf("</Worksheet>");
				if(nPos != -1)
				{
					//	このインスタンス内のワークシートの終わりは発見
					JSpreadsheetWorksheet worksheet = new JSpreadsheetWorksheet();
					int j;
					for(j = nStart; j <= i; j++)
					{
						strRow = m_StrXMLOrigin.get(j);
						worksheet.m_StrWorksheetOrigin.add(strRow);
						worksheet.m_StrWorksheetEdit.add(strRow);	//	ワークシートの解析用データとワークシートの編集用データの両方を作っておく
					}
					
					// A sheet that fails to parse stops the scan and fails the whole load.
					boolean bResult = worksheet.AnalyzeXmlWorksheet();
					if(bResult == false) return false;
					
					m_Worksheets.add(worksheet);
					
					if(m_nFirstWorksheetRow == -1)
						m_nFirstWorksheetRow = nStart;
					
					m_nEndWorksheetRow = i;
					
					//	次のワークシートを発見するための開始位置状態に戻す
					nStart = -1;
				}
			}
		}
		
		return true;
	}
	
	
	//	XMLファイルを解析して内部メモリにデータを展開する
	//	解析の中でXMLデータの0行、XMLの始まりの行から
	//	Worksheet開始の行以前のXML群のデータ解析を行う
	public boolean ReadXmlFile(String strXmlFilePath) throws IOException
	{
		// アセットのTextファイルから入力ストリーム（リーダ）を生成
		 AssetManager as = AppKensyuuApplication.m_appContext.getAssets();
		 // The path is relative to the assets folder, and AppKensyuuApplication.m_appContext must
		 // already be set; no charset is given, so the platform default is used.
		 InputStreamReader inStream = new InputStreamReader(
				  as.open(strXmlFilePath));
		String strRow;
		
		//	配列に行ごと全て読み込む
				
		//	 Streamをバッファリングするためのreader作成
		BufferedReader reader = new BufferedReader(inStream);
		
		// Lines are appended without clearing, so each instance should read only one file.
		while ((strRow = reader.readLine())!= null)
		{
			//	行の配列に要素を追加
			m_StrXMLOrigin.add(strRow);
		}
		reader.close();
		
		//	Xmlのスタイル定義部分の解析を行う
		boolean bResult = AnalyzeXmlStyles();
		if(bResult == false) return false;
		
		//	ワークシートを分離する 複数のシートの可能性もあるでの
		//	同時にワークシート単位でのXML解析を行う
		bResult = DivideWorksheet();
		if(bResult == false) return false;
		
		
		
		return true;
	}
	
	//	XMLデータ群を引数のリストへ書き出す
	//
	public boolean WriteXmlData(ArrayList<String> xmlFinalAll)
	{
		String strRow;

		int i;
		int nCount;
		// With no worksheet found, both bounds are -1: this loop writes nothing and the tail loop
		// below starts at 0, so the original lines come out once, unchanged.
		for( i = 0; i < m_nFirstWorksheetRow; i++)
		{
			strRow = m_StrXMLOrigin.get(i);
			xmlFinalAll.add(strRow);
		}
		
		//	ワークシートの情報を追加
		nCount = m_Worksheets.size();
		for(i = 0; i < nCount; i++)
		{
			JSpreadsheetWorksheet pSheet = m_Worksheets.get(i);
			
			int j;
			int nSheetLeneh = pSheet.m_StrWorksheetEdit.size();
			for(j = 0; j < nSheetLeneh; j++)
			{
				strRow = pSheet.m_StrWorksheetEdit.get(j);
				xmlFinalAll.add(strRow);
			}
		}

		//	元XMLデータの後半部分の行をリストに追加
		nCount = m_StrXMLOrigin.size();
		for(i = m_nEndWorksheetRow + 1; i < nCount; i++)
		{
			strRow = m_StrXMLOrigin.get(i);
			xmlFinalAll.add(strRow);
		}
		
		// Always returns true.
		return true;
		
	}
	
}
