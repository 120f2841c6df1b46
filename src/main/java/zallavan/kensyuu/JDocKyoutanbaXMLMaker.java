/*
 * Builds a spreadsheet XML file (cells typed with ss:Type) from the current document's data. The
 * constructor makes sure the export folder exists and then fills m_pTagMap once, from document
 * fields, configuration properties and counts of pieces per length and diameter class.
 * DrawWakuMain reads a template from the app assets, and TagReplaseAll swaps each TAG_name@
 * placeholder for its mapped value and adjusts the cell type. The result is saved under a file
 * name not yet used in the folder, and a media scan is then run on it.
 */
package zallavan.kensyuu;

import android.graphics.Canvas;
import android.text.TextUtils;

import zallavan.kensyuu.base.SYSTEMTIME;
import zallavan.kensyuu.base.jbase;
import zallavan.kensyuu.printerv1.JDocRasterMakerC;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;

public class JDocKyoutanbaXMLMaker extends JDocRasterMakerC {
	
	/**
	 * Export subfolder name, appended to the export path both when the folder is created and when
	 * the output path is built.
	 */
	private final String	EXP_FOLDER = JDDocumentData2015pac.m_Export_Folder;	 
	
	/**
	 * Maps a tag name (the text between TAG_ and @) to its replacement text; tags never put here
	 * become empty strings.
	 */
	HashMap<String, String> m_pTagMap = new HashMap<String, String>();
	
	public JDocKyoutanbaXMLMaker(ActKensyuuSystemActivity pappPointa ) {
		this.pappPointa = pappPointa;
		
		//フォルダがなければ・・・

		File	pFile;
		// mkdir creates only the last folder level, and any exception it throws is ignored.
		pFile = new File(JDbPathReign.GetMyExportPath(pappPointa) + EXP_FOLDER);
		if(!pFile.exists()){
			try{
				pFile.mkdir();
			}catch(Exception e){

			}
		}


		//MAPを作る・・・・タグから数値、文字列へ・・

		InitMap();

	}
	
	private void InitMap(){

		// A Throwable anywhere stops the filling; tags put before it stay, and the rest render as
		// empty.
		try{

		JDDocumentData	 pDoc;
		pDoc = pappPointa.m_DocumentData;

		m_pTagMap.put("NO", pDoc.m_LotBango );
		m_pTagMap.put("JIGYOUSHA", AppKensyuuApplication.m_ConfigData.GetPropString("帳票事業者名") );
		
		String	pDay;
		pDay = pDoc.m_KensyuuDay;
		// An empty date leaves YEAR and DAY unset, so those cells come out blank.
		if( !pDay.equals("") ){
			SYSTEMTIME pSD  = SYSTEMTIME.ParseDate( jbase.YearmonthdayConvertOnePhrase( pDay) );
			String	pDayWarekiALL;
			pDayWarekiALL = pSD.ParseWareki( 0 );
			int	pIndex;
			// YEAR keeps the era-year text up to and including the first 年; if there is none,
			// indexOf gives -1 and substring(0,0) yields "".
			pIndex = pDayWarekiALL.indexOf( "年" );
			m_pTagMap.put("YEAR", pDayWarekiALL.substring(0, pIndex+1 ));
			
			// Zero-padded date-time form, for example year 2023, month 4, day 1 gives
			// "2023-04-01T00:00:00.000", which suits the DateTime cell type set in TagReplaseAll.
			pDayWarekiALL = pSD.wYear + "-" + String.format( "%02d",pSD.wMonth ) + "-" + String.format( "%02d",pSD.wDay ) + "T00:00:00.000"; 
			m_pTagMap.put("DAY", pDayWarekiALL);
		}
		
		pDay = pDoc.m_UketukeDay;
		if( !pDay.equals("") ){
			SYSTEMTIME pSD  = SYSTEMTIME.ParseDate( jbase.YearmonthdayConvertOnePhrase( pDay) );
			pDay = pSD.wYear + "-" + String.format( "%02d",pSD.wMonth ) + "-" + String.format( "%02d",pSD.wDay ) + "T00:00:00.000"; 
			m_pTagMap.put("UKETUKEDATE", pDay);
		}
		
		m_pTagMap.put("SHUKKASHA", pDoc.m_Syutuzaisya );

		String pNisyu;
		pNisyu = pappPointa.m_DocumentData.m_KobetZokuDefault1;
		m_pTagMap.put("NISHU", pNisyu );
		
		m_pTagMap.put("GENBANAME", pDoc.m_genbaName );
		
		// A missing or empty property falls back to 8500; the fee below falls back to 1000.
		pDay = AppKensyuuApplication.m_ConfigData.GetPropString("販売単価");
		if( pDay != null && !pDay.equals("") )
			m_pTagMap.put("HANBAITANKA", pDay );
		else
			m_pTagMap.put("HANBAITANKA", "8500" );
		
		pDay = AppKensyuuApplication.m_ConfigData.GetPropString("手数料単価");
		if( pDay != null && !pDay.equals("") )
			m_pTagMap.put("TESUURYOU", pDay );
		else
			m_pTagMap.put("TESUURYOU", "1000" );

		//DATA系作成のために基準データを作る・・・・

		JDDocumentDataConvert.BaseDummyTablesAll	pBAll;	//ダミーデータ配列

		JDDocumentDataConvert	pDDCpdf;
		pDDCpdf = new JDDocumentDataConvert( pDoc );
		//裏付写真情報も足す・・・
		pDDCpdf.AddSousekiData( pDoc.GetSousekiMaster().DoConvertKobetsuByPhotoData() );

		// Yields one row per m_Jusyu, each holding entries per length, which in turn hold diameter
		// rows with piece counts.
		pBAll = pDDCpdf.GetUsedDataConverterXXXXX( new JDDocumentDataConvert.BaseDummyTablesAll() );


		int	rowsize  = pBAll.m_tableall.size();
		int	columsize;
		int	i,j;
		
		//材長_径級ごとの本数を集計する
		HashMap<String, Integer> pLighterMap = new HashMap<String, Integer>(); 
		for( i=0; i< rowsize; i++ ){
			columsize = pBAll.m_tableall.get(i).m_JusyuTable.size();
			for( j=0; j< columsize; j++ ){
				String pJusyusha = pBAll.m_tableall.get(i).m_Jusyu;
				JDDocumentDataConvert.BaseDummyZaichyo pZaiDu = pBAll.m_tableall.get(i).m_JusyuTable.get( j );
				int	pZaityouNo;
				// Only lengths 2, 3 and 4 are counted; an entry with any other length matches no
				// pass of this loop.
				for( pZaityouNo = 2; pZaityouNo<5; pZaityouNo++ ){
					if( pZaiDu.m_zaityou != pZaityouNo )continue;
					int	ee,count = pZaiDu.m_KeikyuuTable.size();
					for( ee=0; ee<count; ee++ ){
						// Diameters outside 5 to 25 are skipped, which matches the key range
						// written out below.
						if( pZaiDu.m_KeikyuuTable.get( ee ).m_keikyuu < 5 ||  pZaiDu.m_KeikyuuTable.get( ee ).m_keikyuu > 25 )
							continue;
						
						// Adds to a running total, so two rows of 3 and 2 pieces under "3_14"
						// store 5.
						Integer pBKTemp = pLighterMap.get( pZaityouNo + "_" + pZaiDu.m_KeikyuuTable.get(ee).m_keikyuu );
						if( pBKTemp != null )
							pBKTemp = Integer.valueOf( pBKTemp.intValue() + pZaiDu.m_KeikyuuTable.get(ee).GetHonsuu() );
						else
							pBKTemp = new Integer( pZaiDu.m_KeikyuuTable.get(ee).GetHonsuu() );
						
						String pZZZ = pZaityouNo + "_" + pZaiDu.m_KeikyuuTable.get( ee ).m_keikyuu;
						pLighterMap.put( pZaityouNo + "_" + pZaiDu.m_KeikyuuTable.get(ee).m_keikyuu, pBKTemp );
					}
				}
			}
		}

		// Writes all 63 keys from 2_5 to 4_25, using "" where nothing was counted, so the template
		// leaves those cells blank rather than showing 0.
		for( int l2=2; l2<5; l2++ ){
			for( int l3=5; l3<26; l3++ ){
				Integer pBKTemp;
				pBKTemp = pLighterMap.get( l2+"_" + l3 );
				String		pZaityouNoTag = l2+"_" + l3;
				if( pBKTemp == null )
					m_pTagMap.put( pZaityouNoTag, "" );
				else
					m_pTagMap.put( pZaityouNoTag, pBKTemp.toString() );
			}
		}

	} catch(Throwable e) {
	}
	}
	
	
	private void TagReplaseAll(ArrayList<String> pAlist) {
		
		int	rowsize  = pAlist.size();
		int	k;
		
		for( k = 0; k<rowsize; k++ ){
			String pString  = pAlist.get( k );
			// Only the first TAG_ on a line is handled, and its name ends at the next @.
			int pPosi1 = pString.indexOf( "TAG_" );
			if( pPosi1 == -1 )continue;
			int pPosi2 = pString.indexOf( "@", pPosi1 );
			String	pStag  = pString.substring( pPosi1+4, pPosi2 );
			
			String pReplaseValue = m_pTagMap.get( pStag );
			if( pReplaseValue == null )
				pReplaseValue = "";
			
			//値のあるなしで・・・
			if( pStag.indexOf( "_" ) != -1 ){
				if( pReplaseValue.equals("") == true ){
					pString = pString.replaceFirst("<Data ss:Type=\"String\">","");
					pString = pString.replaceFirst("</Data>","");
				}else
					pString = pString.replaceFirst("String","Number");
			}else if( pStag.equals("DAY") || pStag.equals("UKETUKEDATE") )
				pString = pString.replaceFirst("String","DateTime");
			else if( pStag.equals("NO") ){
			
			}else if( pStag.equals("TESUURYOU") || pStag.equals("HANBAITANKA") )
				pString = pString.replaceFirst("String","Number");
			
			// htmlEncode escapes characters that are special in XML, and quoteReplacement keeps
			// any $ or \ in the value literal for replaceFirst.
			pString = pString.replaceFirst( "TAG_" + pStag + "@", Matcher.quoteReplacement( TextUtils.htmlEncode( pReplaseValue ) ) );
			pAlist.set( k , pString );
		}
		
		
	}
	
	
	/**
	 * Ignores the canvas and produces the export file instead.
	 */
	@Override
	public void DrawWakuMain( Canvas canvas ) {
		
		try {
		//・・・・assetflder內の・・・・
		BufferedReader in            = new BufferedReader(new InputStreamReader( AppKensyuuApplication.m_appContext.getAssets().open("kyoutanba_2003_Ed.xml")) );
		String	pRecord;
		ArrayList<String> pAlist;
		pAlist = new ArrayList<String>();
		while ((pRecord = in.readLine()) != null) {
			pAlist.add( pRecord );
		}
		in.close();
		
		
		//表示用データ作成(タグ置き換え)
		
		TagReplaseAll( pAlist );
		
		
		//書き込みファイル名作成・・・
		
		String	pFileName;
		String	pSTemp = JDbPathReign.GetMyExportPath(pappPointa) + EXP_FOLDER ;
		
		String	pDate = jbase.GetLocalTime().ParseWareki( 0 );
		String pGenba = pappPointa.m_DocumentData.m_genbaName;
		if( pGenba == null || pGenba.equals("") )
			pGenba = "現場名なし";
		// Characters not allowed in file names become "_".
		pGenba = pGenba.replaceAll( "[\\\\/:*?\"<>|]", "_" );
		
		//重複を調べてつくる・・・・
		HashMap<String,Boolean> pHashMAP = new HashMap<String,Boolean>();
		
		File pFileFolder;
		pFileFolder = new File( pSTemp );
		File[]	pAFile;
		pAFile = pFileFolder.listFiles();
		int k;
		// Collects existing file names so a new name can be checked against them.
		for( File p : pAFile ){
			pHashMAP.put( p.getName(), true );
		}
		
		pFileName = pDate + "_サンプル団体_" + pGenba +  ".xml";
		Boolean pDupFlag;
		pDupFlag = pHashMAP.get( pFileName);
		if( pDupFlag != null ){
			// Tries the suffixes _2, _3 and so on; if the base name and _2 exist, _3 is used.
			for( k=2; ; k++ ){
				pFileName = pDate + "_サンプル団体_" + pGenba + "_" +k+ ".xml";
				pDupFlag = pHashMAP.get( pFileName);
				if( pDupFlag == null )
					break;
			}
		}
		
		pSTemp += "/" + pFileName;
		// Saves the lines as UTF-8, then runs MediaScan2 on the new file.
		jbase.SaveTextFileAllUTF8( pSTemp, pAlist );
		
		jbase.MediaScan2( pappPointa, pSTemp );

		} catch(Throwable e) {
			// Any failure, such as a missing asset or a failed write, is passed as text to
			// AppData.SCH2.
			AppData.SCH2( e.toString() );
	}
	}
	
	
}
