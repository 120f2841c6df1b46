/*
 * Builds a Kyoto timber report (delivery note, shipment report or direct-shipment report) from the
 * current document's sheet fields and per-log diameter data. It writes the report either as an
 * Excel 2003 XML spreadsheet in the export folder or as cell text drawn onto a Canvas. The
 * constructor fills tag maps through InitDataSet: m_pTagMapCommon, plus one copy per 15-row page
 * in m_paTagMapWork for direct-shipment XML. DrawWakuMain later picks the XML path, which fills
 * template TAG_ markers and saves a file, or the JPG path, which writes the same values into
 * template rectangles by index. InitDataSet runs inside the constructor, so the static m_nMode,
 * m_nFileType and m_strNinusi must be set before construction and left unchanged until
 * DrawWakuMain runs.
 */
package zallavan.kensyuu;

import android.graphics.Canvas;

import be.solvifen.data.JKakakuGroup2;
import be.solvifen.data.JMarutaKobetsu;
import be.solvifen.data.JMarutaKobetsuController;

import zallavan.kensyuu.base.jbase;
import zallavan.kensyuu.printerv1.CMRect;
import zallavan.kensyuu.printerv1.JDocRasterMakerC;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map.Entry;
import java.util.Set;
import java.util.regex.Matcher;

/* ==================================================================================================== */

public class JDocKyotoDaonXMLMaker extends JDocRasterMakerC {

	/**
	 * Static report selector shared by every instance; InitDataSet reads it during construction
	 * and both draw paths read it again, so changing it in between mixes two layouts.
	 */
	static public int m_nMode = 0;
	static public final int KYOTO_CHOHYO_MODE_NOUHINSYO = 0;
	static public final int KYOTO_CHOHYO_MODE_SYUKKA_HOUKOKUSYO = 1;
	static public final int KYOTO_CHOHYO_MODE_SYUKKA_TYOKUSOU = 2;
	

	static public final String KYOTO_CHOHYO_NAME_NOUHIN = "納品明細書";
	/**
	 * Also the text that DrawWakuMainXML replaces in the first line of each copied worksheet to
	 * rename extra pages.
	 */
	static public final String KYOTO_CHOHYO_NAME_SYUKKA_HOUKOKUSYO = "出荷報告書";
	static public final String KYOTO_CHOHYO_NAME_SYUKKA_TYOKUSOU = "出荷報告書(直送)";

	/**
	 * Section names passed to GetReportsData; the delivery-note section also supplies the fields
	 * common to all three modes (destination, carrier, supplier, address, phone, certification
	 * number, origin).
	 */
	static public final String KYOTO_CHOHYO_SHEET_NOUHIN = "京都版納品明細書";
	static public final String KYOTO_CHOHYO_SHEET_SYUKKA_TYOKUSOU = "京都版出荷報告書直送";

	/**
	 * Each destination has a short and a full spelling; an exact match on either selects the same
	 * delivery-note variant.
	 */
	static public final String KYOTO_CHOHYO_SYUKKASAKI_HAYASIBENIYA  = "林ベニヤ";
	static public final String KYOTO_CHOHYO_SYUKKASAKI_HAYASIBENIYA2 = "林ベニヤ産業株式会社";

	static public final String KYOTO_CHOHYO_SYUKKASAKI_NISSINSEIZAIJO = "日新製材所";
	static public final String KYOTO_CHOHYO_SYUKKASAKI_NISSINSEIZAIJO2 = "有限会社日新製材所";
	
	static public final String KYOTO_CHOHYO_SYUKKASAKI_OROCHI = "オロチ";
	static public final String KYOTO_CHOHYO_SYUKKASAKI_OROCHI2 = "ホリモク株式会社";

	static public final String KYOTO_CHOHYO_XML_NOUHIN = "kyoto_nouhin.xml";
	static public final String KYOTO_CHOHYO_XML_NOUHIN_HAYASHIBENIYA = "kyoto_nouhin_hayashibeniya.xml";
	static public final String KYOTO_CHOHYO_XML_NOUHIN_NISSINSEIZAIJO = "kyoto_nouhin_nissinseizaijo.xml";
	static public final String KYOTO_CHOHYO_XML_NOUHIN_OROCHI = "kyoto_nouhin_orochi.xml";
	static public final String KYOTO_CHOHYO_XML_SYUKKA_HOUKOKUSYO = "kyoto_syukka_houkokusyo.xml";
	/**
	 * The _JPG templates are loaded by XMLRoader only for their cell layout; no JPG template
	 * exists for the delivery note, so DrawWakuMainJPG returns without drawing in that mode.
	 */
	static public final String KYOTO_CHOHYO_XML_SYUKKA_HOUKOKUSYO_JPG = "kyoto_syukka_houkokusyo_jpg.xml";
	static public final String KYOTO_CHOHYO_XML_SYUKKA_TYOKUSOU = "kyoto_syukka_tyokusou.xml";
	static public final String KYOTO_CHOHYO_XML_SYUKKA_TYOKUSOU_JPG = "kyoto_syukka_tyokusou_jpg.xml";
	
	
	///////////////////////////////////////////////////////

	static final public int KYOTO_NOUHINSYO_MODE_BASE = 0;
	/**
	 * Variant values for m_nNouhinsyoMode; they choose the delivery-note template, how many price
	 * rows are filled (1 for OROCHI, otherwise up to 3) and the separator used in
	 * STR_JUSYU_ZAITYOU_TANKA.
	 */
	static final public int KYOTO_NOUHINSYO_MODE_HAYASHIBENIYA = 1;
	static final public int KYOTO_NOUHINSYO_MODE_NISSINSEIZAIJO = 2;
	static final public int KYOTO_NOUHINSYO_MODE_OROCHI = 3;

	/**
	 * Set only when m_nMode is the delivery note; in the other modes it keeps this BASE value.
	 */
	public int m_nNouhinsyoMode = KYOTO_NOUHINSYO_MODE_BASE;
	
	///////////////////////////////////////////////////////

	private final String EXP_FOLDER = JDDocumentData2015pac.m_Export_Folder;


	/**
	 * Keys are tag names without the TAG_ prefix and the trailing @; the text before the first
	 * underscore (NUM, NUM0, DATE) decides the cell type in TagReplaseCommon.
	 */
	HashMap<String,String> m_pTagMapCommon = new HashMap<String,String>();		// タグマップ（共通）

	/**
	 * Created only for direct-shipment XML, with one map per page of 15 diameter rows; it stays
	 * null otherwise, and then every worksheet is filled from m_pTagMapCommon.
	 */
	ArrayList<HashMap<String,String>> m_paTagMapWork = null;					// タグマップ（シート別）


	/**
	 * Static output format; InitDataSet also reads it, because volume and total keys are computed
	 * only for JPG.
	 */
	static public int m_nFileType = 0;												// 作成形式
	final static public int KYOTO_CHOHYO_FILETYPE_XML = 0;
	final static public int KYOTO_CHOHYO_FILETYPE_JPG = 1;
	

	/**
	 * Holds the template worksheets; TagReplaseCommon edits each worksheet's m_StrWorksheetEdit
	 * lines in place before WriteXmlData.
	 */
	JSpreadsheetXmlFile	m_XmlFile;							// Export XMLファイル
	

	/**
	 * Ensures the export folder exists and then builds every tag map at once, so all later drawing
	 * works from values captured at construction time.
	 */
	public JDocKyotoDaonXMLMaker(	ActKensyuuSystemActivity		app ){
		pappPointa = app;
		
		m_XmlFile = new JSpreadsheetXmlFile();

		// mkdir creates only the last path level and its result is not checked; exceptions are
		// ignored here.
		File file = new File( JDbPathReign.GetMyExportPath(pappPointa)+EXP_FOLDER );		// Exportフォルダがまだ無かったら
		if( file.exists() == false ){
			try {
				file.mkdir();
			} catch (Exception e) {
			}
		}		
		
		InitDataSet();
	}
	
	/**
	 * Shipper filter: "" or "全荷主出力" means all shippers, and any other value restricts the delivery
	 * note and shipment report to that shipper's logs.
	 */
	static public String m_strNinusi = "";															// 荷主


	// ================================================================================
	// タグマップへセット

	private void InitDataSet(){
		try{


		JDDocumentData DocumentData = pappPointa.m_DocumentData;
		JDDocumentDataZokusub sheet = DocumentData.m_DocumentSheetZokuSubdata;
		

		String hyousitu_sheet = "";
		// Delivery note and shipment report read their mode-specific fields from the same
		// delivery-note section; only the direct-shipment report has its own.
		if( m_nMode == KYOTO_CHOHYO_MODE_NOUHINSYO ||
			m_nMode == KYOTO_CHOHYO_MODE_SYUKKA_HOUKOKUSYO ){
			
			hyousitu_sheet = KYOTO_CHOHYO_SHEET_NOUHIN;
			
		}else if( m_nMode == KYOTO_CHOHYO_MODE_SYUKKA_TYOKUSOU ){
			
			hyousitu_sheet = KYOTO_CHOHYO_SHEET_SYUKKA_TYOKUSOU;
			
		}
		
		String sz; 

		sz = sheet.GetReportsData("default","丸太認識属性","樹種");
		String sz_jusyu = sz;
		m_pTagMapCommon.put("STR_JUSYU",sz);

		String sz2 = sheet.GetReportsData("default","丸太認識属性","材長");
		String sz_zaitou = sz2;
		m_pTagMapCommon.put("NUM_ZAITYOU",sz2);
		// The 1e-07 nudge keeps a parsed value sitting just below a whole number from dropping by
		// one on truncation; 4.9 still gives 4 and "3.99999999" gives 4.
		int zaitityou = (int)(Double.parseDouble(sz2) + 1e-07);		// 材長（整数に切り捨て）
		

		///////////////////////////////////////////////////
		
		sz = sheet.GetReportsData("default",KYOTO_CHOHYO_SHEET_NOUHIN,"出荷先");
		// Raw destination, kept before the title suffixes are added below, because the price
		// lookup near the end needs the bare name.
		String sz_syukkasaki = sz;
		
		if( m_nMode == KYOTO_CHOHYO_MODE_NOUHINSYO ){
			
			// Exact string comparison only; any other text, including an empty field, falls to the
			// BASE template.
			if(( sz.compareTo( KYOTO_CHOHYO_SYUKKASAKI_HAYASIBENIYA ) == 0 ) ||
			   ( sz.compareTo( KYOTO_CHOHYO_SYUKKASAKI_HAYASIBENIYA2 ) == 0 )){			// 林ベニヤ産業
				
				m_nNouhinsyoMode = KYOTO_NOUHINSYO_MODE_HAYASHIBENIYA;

			}else if(( sz.compareTo( KYOTO_CHOHYO_SYUKKASAKI_NISSINSEIZAIJO ) == 0 ) ||
					 ( sz.compareTo( KYOTO_CHOHYO_SYUKKASAKI_NISSINSEIZAIJO2 ) == 0 )){	// 日新製材所
					
					m_nNouhinsyoMode = KYOTO_NOUHINSYO_MODE_NISSINSEIZAIJO;

			}else if(( sz.compareTo( KYOTO_CHOHYO_SYUKKASAKI_OROCHI ) == 0 ) ||
					 ( sz.compareTo( KYOTO_CHOHYO_SYUKKASAKI_OROCHI2 ) == 0 )){			// オロチ
					
					m_nNouhinsyoMode = KYOTO_NOUHINSYO_MODE_OROCHI;

			}else{
				

				m_nNouhinsyoMode = KYOTO_NOUHINSYO_MODE_BASE;

			}
			
		}
		
		

		/////////
			

		if( m_nMode == KYOTO_CHOHYO_MODE_NOUHINSYO ){
			// Delivery note: destination, full-width space, report name. Shipment report adds 御中.
			// Direct shipment keeps the bare name and puts the honorific in STR_KEISYOU.
			sz += "　"+KYOTO_CHOHYO_NAME_NOUHIN;
		}else if( m_nMode == KYOTO_CHOHYO_MODE_SYUKKA_HOUKOKUSYO ){
			sz += "　御中　"+KYOTO_CHOHYO_NAME_SYUKKA_HOUKOKUSYO;
		}
		
		m_pTagMapCommon.put("STR_SYUKKASAKI",sz);

		///////////////////////////////////////////////////
		
		sz = sheet.GetReportsData("default",KYOTO_CHOHYO_SHEET_NOUHIN,"運送業者");

		if( m_nMode == KYOTO_CHOHYO_MODE_NOUHINSYO ||
			m_nMode == KYOTO_CHOHYO_MODE_SYUKKA_HOUKOKUSYO ){
			// The carrier field may hold "carrier@plate" with an ASCII or full-width at sign;
			// "ABC@12-34" gives STR_UNSOUGYOUSYA "ABC" and STR_SYABAN "12-34", while text without
			// one sets only the carrier and leaves STR_SYABAN absent.
			int pos = sz.indexOf("@");
			if( pos == -1 ){
				pos = sz.indexOf("＠");
			};
			// A failure in this block returns from InitDataSet, so none of the later keys are set.
			try{
				if(pos == -1 ){
					m_pTagMapCommon.put("STR_UNSOUGYOUSYA",sz);		// 運送会社
				}else{
					m_pTagMapCommon.put("STR_UNSOUGYOUSYA",sz.substring(0, pos));		// 運送会社

					sz = sz.substring(pos+1, sz.length());
					m_pTagMapCommon.put("STR_SYABAN",sz);				// 車番
				}
			}catch (Throwable e) {AppData.SCH2( e.toString());	return;}
		}else{
			// The direct-shipment report shows carrier and plate on one line, so the marker
			// becomes a space and the value goes under a different key, STR_UNSOUSYA.
			sz = sz.replace("@", " ").replace("＠", " ");
			m_pTagMapCommon.put("STR_UNSOUSYA",sz);		// 運送会社
		}
		
		
		///////////////////////////////////////////////////
		
		sz = sheet.GetReportsData("default",KYOTO_CHOHYO_SHEET_NOUHIN,"納材者");
		m_pTagMapCommon.put("STR_NOUZAISYA_NAME",sz);
		
		sz = sheet.GetReportsData("default",KYOTO_CHOHYO_SHEET_NOUHIN,"納材者住所1");
		if( m_nMode == KYOTO_CHOHYO_MODE_NOUHINSYO ||
			m_nMode == KYOTO_CHOHYO_MODE_SYUKKA_HOUKOKUSYO ){
			// '@' marks a line break. &#10; is a line-feed character reference inside the XML
			// cell, while the JPG path turns '@' into "\n" itself.
			sz = sz.replace("@", "&#10;").replace("＠", "&#10;");
		}else{
			// The direct-shipment address has no line breaks, so the markers are dropped and the
			// parts join directly.
			sz = sz.replace("@", "").replace("＠", "");
		}
		m_pTagMapCommon.put("STR_NOUZAISYA_ADDRESS",sz);
		
		sz = sheet.GetReportsData("default",KYOTO_CHOHYO_SHEET_NOUHIN,"納材者電話番号");
		m_pTagMapCommon.put("STR_NOUZAISYA_TEL",sz);


		sz = sheet.GetReportsData("default",KYOTO_CHOHYO_SHEET_NOUHIN,"納材者FAX");
		m_pTagMapCommon.put("STR_NOUZAISYA_FAX",sz);
		

		sz = sheet.GetReportsData("default",KYOTO_CHOHYO_SHEET_NOUHIN,"合法認定番号");
		// "123" becomes "府森合認123号"; the direct-shipment report prefixes it further with a label.
		sz = "府森合認"+sz+"号";
		
		if( m_nMode == KYOTO_CHOHYO_MODE_SYUKKA_TYOKUSOU ){		// 出荷直送だけ
			sz = "合法認定番号 "+sz;
		}
		
		m_pTagMapCommon.put("STR_GOUHOUNINTEIBANGOU",sz);
		

		String sz3 = sheet.GetReportsData("default",KYOTO_CHOHYO_SHEET_NOUHIN,"産地");		// 産地
		// Direct-shipment-only header fields; the else branch fills the fields of the delivery
		// note and shipment report.
		if( m_nMode != KYOTO_CHOHYO_MODE_NOUHINSYO &&
			m_nMode != KYOTO_CHOHYO_MODE_SYUKKA_HOUKOKUSYO ){
			sz = sheet.GetReportsData("default",hyousitu_sheet,"発行日");
			// Converted to the ISO form for a DateTime cell; a malformed date yields "", and a
			// non-numeric part throws, which ends InitDataSet.
			sz = SeirekiString2DateTime(sz);
			m_pTagMapCommon.put("DATE_HAKKOUDAY",sz);
		
			sz = sheet.GetReportsData("default",hyousitu_sheet,"敬称");
			m_pTagMapCommon.put("STR_KEISYOU",sz);
			
			sz = sheet.GetReportsData("default",hyousitu_sheet,"出荷分日付");

			// Only the text after the first 年 is kept, so month and day remain, followed by 出荷分; a
			// value without 年 is stored as read.
			int pos = sz.indexOf("年",0);
			if( pos != -1 ){
				sz = sz.substring(pos+1);
				sz += "出荷分";
			}
			
			m_pTagMapCommon.put("STR_SYUKKABUNHIDUKE",sz);

			sz = sheet.GetReportsData("default",hyousitu_sheet,"ナンバー");
			sz = "No."+sz;
			m_pTagMapCommon.put("STR_NO",sz);
		}else{
			
			sz = sheet.GetReportsData("default",hyousitu_sheet,"発行者");
			m_pTagMapCommon.put("STR_HAKKOUSYA",sz);
		
			sz = sheet.GetReportsData("default",hyousitu_sheet,"積込日");
			sz = SeirekiString2DateTime(sz);
			m_pTagMapCommon.put("DATE_TUMIKOMIDAY",sz);
		
			sz = sheet.GetReportsData("default",hyousitu_sheet,"納材者担当者");
			m_pTagMapCommon.put("STR_NOUZAISYA_TANTOU",sz);
		
			sz = sheet.GetReportsData("default",hyousitu_sheet,"納材日");
			sz = SeirekiString2DateTime(sz);
			m_pTagMapCommon.put("DATE_NOUZAIDAY",sz);
		
			m_pTagMapCommon.put("STR_SANTI",sz3);
		
			String biko = "";
			// In this branch the mode is one of two values: the shipment report always gets an
			// empty note, and the delivery note shows the shipper filter unless it is the
			// all-shippers value.
			if( m_nMode != KYOTO_CHOHYO_MODE_SYUKKA_HOUKOKUSYO &&
				( m_nMode != KYOTO_CHOHYO_MODE_NOUHINSYO ||
				  m_strNinusi.compareTo( "全荷主出力" ) != 0 )){
				biko = m_strNinusi;
			}
			
			m_pTagMapCommon.put("STR_BIKOU",biko);
		
			sz = sheet.GetReportsData("default",hyousitu_sheet,"合法木材");
			m_pTagMapCommon.put("STR_GOUHOUMOKUZAI",sz);
		
		
			sz = sz_jusyu + "/" + sz_zaitou;		// 樹種・材長
			m_pTagMapCommon.put("STR_JUSYU_ZAITYOU_KEY",sz);
		
			// &#10; is a line-feed reference that TagReplaseCommon keeps unescaped; OROCHI puts
			// species and length on one line instead.
			if( m_nNouhinsyoMode == KYOTO_NOUHINSYO_MODE_OROCHI ){		// オロチ
				sz = sz_jusyu + " " + sz_zaitou+"m";
			}else{
				sz = sz_jusyu + "&#10;" + sz_zaitou+"m";
			}
			m_pTagMapCommon.put("STR_JUSYU_ZAITYOU_TANKA",sz);		// 樹種＋材長＋m
		}

		
		
		/////////////////////////////////////////////////////////////////////

		String strNinusi = null;		// 単一化荷主
		// null means no shipper filter for the data queries below.
		if(( m_strNinusi.compareTo( "") != 0 ) &&
		   ( m_strNinusi.compareTo( "全荷主出力" ) != 0 )){				// 単一荷主時
			strNinusi = m_strNinusi;
		}


		// Direct shipment builds a table with diameter classes as rows and up to five shippers as
		// columns; the else branch counts logs per diameter for one filtered set.
		if(( m_nMode != KYOTO_CHOHYO_MODE_NOUHINSYO &&
		   	 m_nMode != KYOTO_CHOHYO_MODE_SYUKKA_HOUKOKUSYO )){		// 出荷報告書(直送)


			// Built from all logs (null filter); the position of each diameter in this list is its
			// row number on the report, and DrawWakuMainJPG rebuilds the same list to get the same
			// row count.
			ArrayList<Integer> SortedKeyList = JMarutaKobetsuController.GetKeikyuuArray_Convert_DupliDel_Sort( DocumentData.m_MarutaKobetsuDataController.GetMarutaDataFromKyoutoNinushiSHUK( null ) );		// 並び順だけを保つ
			
			
			int keyCount = SortedKeyList.size();

			// SortedKeyList2 keeps one running log count per row (used only for JPG totals), and
			// SortedKeyTable maps a diameter to its row index.
			ArrayList<Integer> SortedKeyList2 = new ArrayList<Integer>();				// 径級別本数
			HashMap<Integer, Integer> SortedKeyTable = new HashMap<Integer, Integer>();	// 径級 → 並び順
			for( int idx = 0; idx < keyCount; idx++ ){
				SortedKeyTable.put(SortedKeyList.get(idx), idx);
				SortedKeyList2.add(new Integer(0));
			}
			
		
			// 荷主毎のマルタ区分
		
			String strArr[] = DocumentData.m_MarutaKobetsuDataController.GetNinushiListSHUK();
			int count4 = strArr.length;
		
			int ninushiCount = 0;
			for( int idx4 = 0; idx4 < count4; idx4++ ){
				String ss = strArr[idx4];
				// An empty shipper name is used only when it is the single entry. Shippers without
				// logs are skipped and take no column, and the loop stops after the fifth column.
				if( (ss.compareTo( "" ) != 0) || (count4==1)){
					ArrayList<JMarutaKobetsu> mlist = DocumentData.m_MarutaKobetsuDataController.GetMarutaDataFromKyoutoNinushiSHUK( ss );
					if( !mlist.isEmpty() ){
						
						ninushiCount++;
						
						// 出荷地（先頭は産地、以降は〃）
						String num_str = "";
						if( ninushiCount == 1 ){
							// The first column shows the production area and later columns a ditto
							// mark.
							num_str = sz3;
						}else{
							num_str = "〃";
						}
						
						sz = String.format("STR_SYUKKATI_%d", ninushiCount);
						m_pTagMapCommon.put(sz,num_str);
						
						// 荷主
						sz = String.format("STR_NINUSI_%d", ninushiCount);
						if( ss.compareTo("") == 0 ){		// 無名セット
							ss = sheet.GetReportsData("default",hyousitu_sheet,"ヌル荷主");
						}
						m_pTagMapCommon.put(sz,ss);
						
						if( ninushiCount >= 5 ){
							break;
						}
					}
				}
			}

			if( m_nFileType == KYOTO_CHOHYO_FILETYPE_XML ){		// Excel-XML作成時
				m_paTagMapWork = new ArrayList<HashMap<String,String>>();
			}
			
			///////

			HashMap<String,String> tagMap = null;
			
			if( m_nFileType == KYOTO_CHOHYO_FILETYPE_XML ){		// Excel-XML作成時
				// Pages = ceil(keyCount / 15); 32 diameters gives 2 full pages plus 1, labelled
				// 1/3 to 3/3. A single page gets no label, and zero diameters create no page maps,
				// so every sheet falls back to the common map.
				int sheetCount2 = keyCount / 15;
				
				if((keyCount % 15 ) != 0 ){
					sheetCount2++;
				}

				for( int idx = 0; idx < sheetCount2; idx++ ){
					// Each page starts as a snapshot of the common map, so header keys already
					// present are copied, while per-row keys put afterwards exist only in that
					// page's map.
					tagMap = new HashMap<String,String>(m_pTagMapCommon);
					if( sheetCount2 > 1 ){
						String num_str = String.format("%d/%d", idx+1, sheetCount2 );
						tagMap.put("STR_SHEET_INDEX",num_str);
					}
					m_paTagMapWork.add(tagMap);
				}
			}
			
			// In XML, row 17 (index 17) goes to page 17/15 = 1 as NUM0_KEIKYUU_3 (17 % 15 = 2,
			// plus 1); in JPG all rows go into the common map numbered 1..keyCount.
			for( int idx5 = 0; idx5 < keyCount; idx5++ ){

				Integer value1 = SortedKeyList.get(idx5);

				int keikyuu = (int)value1;

				Integer sort = SortedKeyTable.get(keikyuu);

				int pageIndex = (int)sort;

				if( m_nFileType == KYOTO_CHOHYO_FILETYPE_XML ){		// Excel-XML作成時
					tagMap = m_paTagMapWork.get(pageIndex/15);
					pageIndex = pageIndex % 15;
				}else{
					tagMap = m_pTagMapCommon;
				}
				
				sz = String.format("NUM0_KEIKYUU_%d", pageIndex+1);					// 1 始まり
				sz2 = String.format("%d", value1);
				tagMap.put(sz,sz2);
			}
			

			// Repeats the first pass with the same filter and limit so ninushiCount2 gives each
			// shipper the column number assigned above.
			int ninushiCount2 = 0;
			for( int idx6 = 0; idx6 < count4; idx6++ ){
				String ss = strArr[idx6];
				if( ss.compareTo("") != 0 || (count4==1)){
					ArrayList<JMarutaKobetsu> mlist = DocumentData.m_MarutaKobetsuDataController.GetMarutaDataFromKyoutoNinushiSHUK( ss );
					if( !mlist.isEmpty() ){

						ninushiCount2++;

						// 荷主

						HashMap<Integer, Integer> keikyuuHash2 = new HashMap<Integer, Integer>();
							
						int count5 = mlist.size();
						// Counts this shipper's logs per diameter.
						for( int idx7 = 0; idx7 < count5; idx7++ ){
							JMarutaKobetsu md = mlist.get(idx7);
							int keikyuu = md.GetKeikyuu();
							Integer objNo = keikyuuHash2.get(keikyuu);
							if( objNo != null ){
								objNo = objNo.intValue() + 1;
							}else{
								objNo = new Integer(1);
							}
							keikyuuHash2.put(keikyuu, objNo);
						}

						Set<Entry<Integer, Integer>> es = keikyuuHash2.entrySet();

						
						// mapセット
						
						double zaiseki = 0;

						for (Entry<Integer, Integer> e : es) {
							
							int keikyuu = e.getKey();
							
							Integer pageIndex = SortedKeyTable.get(keikyuu);
							
							if( m_nFileType == KYOTO_CHOHYO_FILETYPE_XML ){		// Excel-XML作成時
								tagMap = m_paTagMapWork.get(pageIndex/15);
								pageIndex = pageIndex % 15;
							}else{
								tagMap = m_pTagMapCommon;
							}
							
							// Key format is NUM0_HONSUU_<shipper column>_<row on page>, both
							// 1-based.
							sz = String.format("NUM0_HONSUU_%d_%d", ninushiCount2,pageIndex.intValue()+1);					// 1 始まり
							Integer value1 = e.getValue();
							sz2 = String.format("%d", value1);
							tagMap.put(sz,sz2);

							// 材積にも使う
							if( m_nFileType == KYOTO_CHOHYO_FILETYPE_JPG ){		// JPG作成時
								// Adds this shipper's count to the row's cross-shipper total; only
								// the first five shippers are included.
								int idx = SortedKeyTable.get(keikyuu);
								int nt = SortedKeyList2.get(idx);
								nt += value1;
								SortedKeyList2.set(idx, nt);
								
								// Unit volume is (diameter in metres)² × integer length, rounded
								// to 3 decimals; a 20 cm log 4 m long gives 0.2² × 4 = 0.160, and
								// this shipper's volume adds 0.160 per log.
								double tan = (((double)keikyuu)*0.01)*(((double)keikyuu)*0.01);	// 単材積[m3] = (径[cm]/100)^2 × 材長
								tan = Math.round( tan*zaitityou*1000.0 ) / 1000.0;
								zaiseki += tan * (double)value1;
							}
							
						}
						
						if( m_nFileType == KYOTO_CHOHYO_FILETYPE_JPG ){		// JPG作成時
							sz = String.format("NUM0_NINUSI_HONSUU_TOTAL_%d", ninushiCount2);
							// count5 is every log of this shipper, matching the sum of its
							// per-diameter counts.
							sz2 = String.format("%d", count5);					// 荷主の本数
							tagMap.put(sz,sz2);
							
							sz = String.format("NUM0_NINUSI_ZAISEKI_TOTAL_%d", ninushiCount2);
							// The per-shipper volume is shown in parentheses.
							sz2 = String.format("(%.3f)", zaiseki);				// 3桁
							tagMap.put(sz,sz2);
						}
												
						if( ninushiCount2 >= 5 ){
							break;
						}
					}
				}
			}

			// Row totals for JPG; tagMap is the common map here, as set by the JPG branch of the
			// loops above.
			if( m_nFileType == KYOTO_CHOHYO_FILETYPE_JPG ){		// JPG作成時
				
				int hontotal = 0;
				double mtotal = 0;
				
				for( int idx5 = 0; idx5 < keyCount; idx5++ ){

					Integer value1 = SortedKeyList.get(idx5);
					int keikyuu = (int)value1;
					
					value1 = SortedKeyList2.get(idx5);
					hontotal += value1;
					
					sz2 = String.format("%d", value1);
					
					sz = String.format("NUM0_KEIKYUU_HONSUU_TOTAL_%d", idx5+1);	// 1 始まり
					tagMap.put(sz,sz2);
					
					double tan = (((double)keikyuu)*0.01)*(((double)keikyuu)*0.01);	// 単材積[m3] = (径[cm]/100)^2 × 材長
					tan = Math.round( tan*zaitityou*1000.0 ) / 1000.0;
					sz2 = String.format("%.3f", tan );							// 3桁
					sz = String.format("NUM0_KEIKYUU_TANZAISEKI_%d", idx5+1);	// 1 始まり
					m_pTagMapCommon.put(sz,sz2);
					
					// Row volume = rounded unit volume × row count; 0.160 × 7 gives "1.120". The
					// grand total sums the unformatted row volumes.
					double zai = tan * (double)value1;
					sz2 = String.format("%.3f", zai );							// 3桁
					sz = String.format("NUM0_KEIKYUU_ZAISEKI_%d", idx5+1);		// 1 始まり
					m_pTagMapCommon.put(sz,sz2);
					
					mtotal += zai;
				}
				
				sz2 = String.format("%d", hontotal);
				sz = String.format("NUM0_ALL_HONSUU");
				m_pTagMapCommon.put(sz,sz2);
				
				sz2 = String.format("%.3f", mtotal );
				sz = String.format("NUM0_ALL_ZAISEKI");
				m_pTagMapCommon.put(sz,sz2);
			}
		
			
			
		}else{		// 納品明細書/出荷報告書
			
			// 元のデータ
			
			ArrayList<JMarutaKobetsu> datas = DocumentData.m_MarutaKobetsuDataController.GetMarutaDataFromKyoutoNinushiSHUK( strNinusi );
			
			// keikyuuHash 取得
			
			HashMap<Integer, Integer> keikyuuHash = new HashMap<Integer, Integer>();
			
			int count = datas.size();
			
			for( int idx = 0; idx < count; idx++ ){
				JMarutaKobetsu md = datas.get(idx);
				int keikyuu = md.GetKeikyuu();
				Integer objNo = keikyuuHash.get(keikyuu);
				if( objNo != null ){
					objNo = objNo.intValue() + 1;
				}else{
					objNo = new Integer(1);
				}
				keikyuuHash.put(keikyuu, objNo);
			}

			/////////////////////////////////////////

		
			Set<Entry<Integer, Integer>> es = keikyuuHash.entrySet();
			
			int hontotal = 0;
			double mtotal = 0;

			for (Entry<Integer, Integer> e : es) {
				
				int keikyuu = e.getKey();
				sz = String.format("NUM0_HONSUU_%d", keikyuu);
				
				Integer value1 = e.getValue();
				sz2 = String.format("%d", value1);

				m_pTagMapCommon.put(sz,sz2);

				if( m_nFileType == KYOTO_CHOHYO_FILETYPE_JPG ){		// JPG
					// Only diameters 3 to 56 get volumes and go into the totals; others still get
					// a count key but are left out of NUM0_HONSUU_TOTAL and NUM0_ZAISEKI_TOTAL.
					if(( keikyuu >= 3 ) && ( keikyuu <= 56 )){		// 本数計・材積も
					
						double tan = (((double)keikyuu)*0.01)*(((double)keikyuu)*0.01);	// 単材積[m3] = (径[cm]/100)^2 × 材長
						tan = Math.round( tan*zaitityou*1000.0 ) / 1000.0;
						double zai = tan * (double)value1.intValue();
					
						sz2 = String.format("%.3f", zai );			// 3桁
						sz = String.format("NUM0_ZAISEKI_%d", keikyuu);
						m_pTagMapCommon.put(sz,sz2);
						
						hontotal += value1.intValue();
						mtotal += zai;
					}
				}
			}


			if( m_nFileType == KYOTO_CHOHYO_FILETYPE_JPG ){		// JPG
				sz2 = String.format("%d", hontotal);
				sz = String.format("NUM0_HONSUU_TOTAL");
				m_pTagMapCommon.put(sz,sz2);
				
				sz2 = String.format("%.3f", mtotal );
				sz = String.format("NUM0_ZAISEKI_TOTAL");
				m_pTagMapCommon.put(sz,sz2);
			}
			

		}

		// Price table, delivery note only; the lookup receives the bare destination, species,
		// integer length and the diameter list of the filtered logs.
		if( m_nMode == KYOTO_CHOHYO_MODE_NOUHINSYO ){		// 納品書のみ
		
			// 金額表
		
			ArrayList<Integer> sort = JMarutaKobetsuController.GetKeikyuuArray_Convert( DocumentData.m_MarutaKobetsuDataController.GetMarutaDataFromKyoutoNinushiSHUK( strNinusi ) );
		
			StringBuilder sb = new StringBuilder();
			JKakakuGroup2.JKakakuGroupOne ks[] = pappPointa.m_KyotoTyouhyouSheetTankaList.GetKakakuValueAutomationS( sz_syukkasaki, sz_jusyu, zaitityou, sort, sb );
		
			int count2 = ks.length;

			if( m_nNouhinsyoMode == KYOTO_NOUHINSYO_MODE_OROCHI ){
				// OROCHI shows one price band and the other variants show up to three; extra
				// groups are dropped.
				if( count2 > 1 ) count2 = 1;
			}else{
				if( count2 > 3 ) count2 = 3;
			}

			for( int idx = 0; idx < count2; idx++ ){

				JKakakuGroup2.JKakakuGroupOne k = ks[idx];

				// 単価
			
				sz = String.format("NUM0_TANKA_%d", idx+1);
				sz2 = String.format("%d", k.m_Tanka);
				m_pTagMapCommon.put(sz,sz2);

				// キー1
			
				sz = String.format("NUM0_KEIKYUU_KEY_%d_1", idx+1);
				sz2 = String.format("%d", k.m_minKeikyuu);
				m_pTagMapCommon.put(sz,sz2);

				// キー2
			
				sz = String.format("NUM0_KEIKYUU_KEY_%d_2", idx+1);
				
				// The last shown band's upper key is 9999, leaving it open-ended whatever its own
				// maximum was.
				if( idx == count2-1 ){				// 最終のとき
					sz2 = String.format("%d", 9999);
				}else{
					sz2 = String.format("%d", k.m_maxKeikyuu);
				}
				
				m_pTagMapCommon.put(sz,sz2);
			}

		}
		
			
		return;
		
		}catch (Throwable e) {AppData.SCH2( e.toString());	return;}

	}

	/**
	 * Parses "<y>年<m>月<d>日" into "yyyy-MM-ddT00:00:00.000"; "7年3月9日" gives
	 * "0007-03-09T00:00:00.000". A missing marker or a zero part returns "", and a non-numeric
	 * part throws NumberFormatException to the caller.
	 */
	private String SeirekiString2DateTime( String str ){
		
		int pos = str.indexOf("年",0);
		
		if( pos ==  -1){
			return "";
		}else{
			String str_year = str.substring(0, pos);

			int y = Integer.parseInt(str_year);
			if( y == 0 ){
				return "";
			}
			
			pos++;

			int pos2 = str.indexOf("月",pos);
			if( pos2 ==  -1){
				return "";
			}else{
				String str_month = str.substring(pos, pos2);

				int m = Integer.parseInt(str_month);
				if( m == 0 ){
					return "";
				}
				
				pos2++;

				int pos3 = str.indexOf("日",pos2);
				if( pos3 ==  -1){
					return "";
				}else{
					String str_day = str.substring(pos2, pos3);
					int d = Integer.parseInt(str_day);
					if( d == 0 ){
						return "";
					}
					
					return String.format("%04d-%02d-%02dT00:00:00.000", y, m, d);
				}
			}
		}
		
	}

	
	// ================================================================================
	// タグ置換

	private void TagReplaseCommon( ArrayList<String> src, HashMap<String,String> tagMap ){
		int count = src.size();
		for( int idx = 0; idx < count; idx++ ){
			String ss = src.get(idx);
			int pos = ss.indexOf("TAG_");
			if( pos == -1 ){
				continue;
			}
			int posend = ss.indexOf("@",pos);
			if( posend == -1 ){
				continue;
			}
			String key = ss.substring(pos+4, posend);		// タグ
			
			
			//////////////
			
			String sz2 = tagMap.get(key);
			
			int pos2 = key.indexOf("_");

			char what = ' ';
			if( pos2 != -1 ){
				String head  = key.substring(0, pos2);
				switch( head ){
					case "NUM":  what = 'n';  break;
					case "NUM0": what = 'N';  break;
					case "DATE": what = 'd';  break;
				}
				
				switch( what ){
					case 'n':
					// Changes the first String cell type on the line to match the prefix, so the
					// Data element carries a numeric or date value.
					case 'N': ss = ss.replaceFirst("ss:Type=\"String\"", "ss:Type=\"Number\""); break;
					case 'd': ss = ss.replaceFirst("ss:Type=\"String\"", "ss:Type=\"DateTime\""); break;
				}
				
				if( sz2 == null ){
					
					// A missing NUM0 value removes the Data wrapper so the cell stays empty
					// instead of holding an empty number; other missing values become "".
					if (head.equals("NUM0")) {
						ss = ss.replaceFirst("<Data ss:Type=\"Number\">", "");
						ss = ss.replaceFirst("</Data>", "");
					}
					
					sz2 = "";
				}
				
				///////////
				
				ss = ss.replaceFirst("TAG_"+key+"@", Matcher.quoteReplacement(sz2.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("&amp;#10;", "&#10;")));
				
				src.set(idx, ss);
			}
			
		}
		
	}
	

	private void DrawWakuMainXML(){

		try { 

		JDDocumentData DocumentData = pappPointa.m_DocumentData;
		JDDocumentDataZokusub sheet = DocumentData.m_DocumentSheetZokuSubdata;
		
		//////////////////////////////////////////////
		
		String templateName = ""; 

		// The template follows the mode and, for the delivery note, the destination variant chosen
		// in InitDataSet; if the read fails, nothing is written.
		if( m_nMode == KYOTO_CHOHYO_MODE_NOUHINSYO ){		// 納品書
			if( m_nNouhinsyoMode == KYOTO_NOUHINSYO_MODE_HAYASHIBENIYA ){		// 林ベニヤ産業用
				templateName = KYOTO_CHOHYO_XML_NOUHIN_HAYASHIBENIYA;
				
			}else if( m_nNouhinsyoMode == KYOTO_NOUHINSYO_MODE_NISSINSEIZAIJO ){		// 日新製材所用
				templateName = KYOTO_CHOHYO_XML_NOUHIN_NISSINSEIZAIJO;
				
			}else if( m_nNouhinsyoMode == KYOTO_NOUHINSYO_MODE_OROCHI ){		// オロチ用
				templateName = KYOTO_CHOHYO_XML_NOUHIN_OROCHI;

			}else{		// 汎用
				templateName = KYOTO_CHOHYO_XML_NOUHIN;
			}
		}else{
			if( m_nMode == KYOTO_CHOHYO_MODE_SYUKKA_HOUKOKUSYO ){						// 出荷報告書
				templateName = KYOTO_CHOHYO_XML_SYUKKA_HOUKOKUSYO;
			}else{																// 出荷報告書(直送)
				templateName = KYOTO_CHOHYO_XML_SYUKKA_TYOKUSOU;
			}
		}

		// テンプレートXMLファイル読み込み
		if( m_XmlFile.ReadXmlFile( templateName ) == false ){
			return;
		}


		////////////////////////////////////

		// シートコピー

		if( m_nMode == KYOTO_CHOHYO_MODE_SYUKKA_TYOKUSOU ){						// 出荷報告書(直送)　ページ分だけ
		
			if( m_paTagMapWork != null ){
				int sheetCount2 = m_paTagMapWork.size();
				
				// Each page after the first gets a copy of sheet 0's original (unreplaced) lines,
				// so its tags are still present. The first line is renamed, giving 出荷報告書2, 出荷報告書3
				// for three pages, if it contains the report name.
				for( int idx2 = 1; idx2 < sheetCount2; idx2++ ){
					JSpreadsheetWorksheet data2 = new JSpreadsheetWorksheet();
					data2.m_StrWorksheetEdit = new ArrayList<String>();
					
					JSpreadsheetWorksheet data1 = m_XmlFile.m_Worksheets.get(0);
						
					data2.m_StrWorksheetEdit.addAll(data1.m_StrWorksheetOrigin);
					
					///////////
					
					String source = data2.m_StrWorksheetEdit.get(0);		// シート名の行
					String str = String.format("出荷報告書%d",idx2+1 );
					String rep = source.replace(KYOTO_CHOHYO_NAME_SYUKKA_HOUKOKUSYO, str);
					data2.m_StrWorksheetEdit.set(0, rep);

					///////////
				
					m_XmlFile.m_Worksheets.add(data2);
				}
				
			}
		}
		
		
		

		// タグ置換
		
		int cnt = m_XmlFile.m_Worksheets.size();

		for( int idx = 0; idx < cnt; idx++ ){		// シート

			HashMap<String,String> tagMap;
			
			// Sheet i takes page map i; sheets beyond the page list, or every sheet when no page
			// maps exist, use the common map.
			if( m_paTagMapWork != null && 
				m_paTagMapWork.size() > idx ){
				tagMap = m_paTagMapWork.get(idx);
			}else{
				tagMap = m_pTagMapCommon;
			}

			ArrayList<String> src = m_XmlFile.m_Worksheets.get(idx).m_StrWorksheetEdit;		

			TagReplaseCommon(src,tagMap);
		}
		

		
		// XMLデータ書き込み

		ArrayList<String> destXml = new ArrayList<String>();
		
		m_XmlFile.WriteXmlData( destXml );

		
		String nouhin_str = "";
		if( m_nMode == KYOTO_CHOHYO_MODE_NOUHINSYO ){		// 納品書
			nouhin_str = "納品明細書";
		}else if( m_nMode == KYOTO_CHOHYO_MODE_SYUKKA_HOUKOKUSYO ){	// 出荷報告書
			nouhin_str = "出荷報告書";
		}else{															// 出荷報告書(直送)
			nouhin_str = "出荷報告書(直送)";
		}
		
		String gyoumu_str = "京都打音";
		String datetime = jbase.GetLocalTime().ParseWareki(0);
		String ss = pappPointa.m_DocumentData.m_genbaName;
		if( (ss == null) || (ss.equals("")) ){
			ss = "現場名なし";
		}
		// Characters not allowed in file names become underscores.
		ss = ss.replaceAll( "[\\\\/:*?\"<>|]", "_" );

		// ファイル名テスト
	
		int key = 2;
		HashMap<String,Boolean> fileList = new HashMap<String,Boolean>();		// ファイルリスト
		File exportDir = new File(JDbPathReign.GetMyExportPath(pappPointa)+EXP_FOLDER);
		// listFiles returns null when the export folder is missing, and the resulting exception is
		// reported by the catch below, so nothing is written.
		for(File file : exportDir.listFiles()) {		// 配列を返す	
			fileList.put( file.getName(), true );
		}

		String fileName = datetime+"_"+gyoumu_str+"_"+ss+nouhin_str+".xml";

		// When the base name exists, "_2", "_3" and so on are tried until a free one is found.
		if( fileList.get(fileName) != null ){		// 既にある

			while(true){
				fileName = datetime+"_"+gyoumu_str+"_"+ss+nouhin_str+"_"+key+".xml";
				if( fileList.get(fileName) == null ){		// 空いている
					break;
				}
				key++;
			}
		}

		String expPath = JDbPathReign.GetMyExportPath(pappPointa)+EXP_FOLDER+"/"+fileName;
		
		// Saved as UTF-8, then the path is passed to MediaScan2.
		jbase.SaveTextFileAllUTF8( expPath, destXml );
		jbase.MediaScan2( pappPointa, expPath );
		

		}catch (IOException e) {AppData.SCH2( e.toString());
		}catch (Throwable e) {AppData.SCH2( e.toString());
		}

	}

	
	// ================================================================================
	// 枠画面表示
	
	@Override
	public void DrawWakuMain( Canvas cv1 ) {

		// In XML mode the Canvas is not used; the output goes only to the exported file.
		if( m_nFileType == KYOTO_CHOHYO_FILETYPE_XML ){		// Excel-XML作成時
			DrawWakuMainXML();
			
		}else{
			
			DrawWakuMainJPG( cv1 );
		}

	}

	/**
	 * Fills the template's cell rectangles by fixed index, so these indices must match the layout
	 * of the _JPG templates, then hands them to DrawWakuSub.
	 */
	private void DrawWakuMainJPG( Canvas cv1 ) {

		try {

		JDDocumentData DocumentData = pappPointa.m_DocumentData;
		JDDocumentDataZokusub sheet = DocumentData.m_DocumentSheetZokuSubdata;
		
		
		// テンプレートXMLファイル読み込み
		XMLRoader xmlroader = new XMLRoader();

		String templateName = ""; 

		if( m_nMode == KYOTO_CHOHYO_MODE_SYUKKA_HOUKOKUSYO ){						// 出荷報告書
			templateName = KYOTO_CHOHYO_XML_SYUKKA_HOUKOKUSYO_JPG;
			
		}else if( m_nMode == KYOTO_CHOHYO_MODE_SYUKKA_TYOKUSOU ){					// 出荷報告書(直送)
			templateName = KYOTO_CHOHYO_XML_SYUKKA_TYOKUSOU_JPG;
		
		}else{
			return;
		}


		if( xmlroader.LoadXMLSpreadsheet2003ByPath( templateName ) == false ){
			return;
		}

		
		// 枠データセット
		
		ArrayList<CMRect> rects = new ArrayList<CMRect>();

		xmlroader.MakeWakuByLoadXML( rects );


		String hyousitu_sheet = "";
		if( m_nMode == KYOTO_CHOHYO_MODE_SYUKKA_HOUKOKUSYO ){		// 出荷報告書
			hyousitu_sheet = KYOTO_CHOHYO_SHEET_NOUHIN;
		}else{														// 出荷報告書(直送)
			hyousitu_sheet = KYOTO_CHOHYO_SHEET_SYUKKA_TYOKUSOU;
		}

		
		String sz = sheet.GetReportsData("default","丸太認識属性","樹種");
		String sz_jusyu = sz;
		String sz2;

		String sz_zaitou = sheet.GetReportsData("default","丸太認識属性","材長");
		// Parsed only so a non-numeric length throws here and the catch skips drawing.
		Double.parseDouble(sz_zaitou);		// 材長が数値でなければ例外

		
		///////////////////////////////


		if( m_nMode == KYOTO_CHOHYO_MODE_SYUKKA_HOUKOKUSYO ){		// 出荷報告書


			// 出荷先
			rects.get(0).text = m_pTagMapCommon.get("STR_SYUKKASAKI");


			//////


			rects.get(1).font_smallerPersent = 20;		// 文字小さく 
			rects.get(1).text = m_pTagMapCommon.get("STR_HAKKOUSYA");

			// Load and delivery dates use the raw sheet text rather than the converted DATE keys,
			// which suit only XML cells.
			rects.get(3).text = sheet.GetReportsData("default",hyousitu_sheet,"積込日");
			rects.get(5).text = sheet.GetReportsData("default",hyousitu_sheet,"納材日");

			
			rects.get(7).text = m_pTagMapCommon.get("STR_NOUZAISYA_NAME");


			rects.get(9).text = m_pTagMapCommon.get("STR_UNSOUGYOUSYA");

			rects.get(10).font_smallerPersent = 70;		// 文字小さく
			rects.get(11).text = sheet.GetReportsData("default",KYOTO_CHOHYO_SHEET_NOUHIN,"納材者住所1").replace("@", "\n").replace("＠", "\n");		// 住所
		
			rects.get(13).text = m_pTagMapCommon.get("STR_SYABAN");

			rects.get(15).text = m_pTagMapCommon.get("STR_SANTI");

			
			rects.get(17);		// 未設定

			
			rects.get(19).text = m_pTagMapCommon.get("STR_NOUZAISYA_TEL");

			rects.get(21).text = m_pTagMapCommon.get("STR_GOUHOUNINTEIBANGOU");
			
			rects.get(23).text = m_pTagMapCommon.get("STR_NOUZAISYA_TANTOU");
			
			rects.get(25).text = m_pTagMapCommon.get("STR_GOUHOUMOKUZAI");


			
			////////
			
			for( int idx = 0; idx < 33; idx++ ){
				// 33 rows of 6 rectangles start at 38. Diameters run 3 to 13 in steps of 1 for the
				// first 11 rows, then even steps: row 11 is 14 and row 32 is 3 + 42 + 11 = 56.
				int base = 6 * idx + 38;

				rects.get(base).text = sz_jusyu;
				rects.get(base+1).text = sz_zaitou;
				
				////////

				int sub = 3;
				if( idx < 11 ){
					sub += idx;
				}else{
					sub += ((idx-11)*2) + 11;
				}

				sz = String.format("NUM0_HONSUU_%d", sub);
				sz2 = m_pTagMapCommon.get(sz);

				// A diameter without logs keeps species and length but leaves count and volume
				// blank.
				if((sz2==null)||
				   (sz2.compareTo("")==0)||
				   (sz2.compareTo("0")==0)){
					continue;
				}
				
				rects.get(base+4).text = sz2;		// 本数


				sz = String.format("NUM0_ZAISEKI_%d", sub);
				sz2 = m_pTagMapCommon.get(sz);
				
				rects.get(base+5).text = sz2;		// 材積

			}
			

			sz2 = m_pTagMapCommon.get("NUM0_HONSUU_TOTAL");
			// Rects 246 and 247 take the totals computed for diameters 3 to 56 in InitDataSet.
			rects.get(246).text = sz2;			// 本数計

			sz2 = m_pTagMapCommon.get("NUM0_ZAISEKI_TOTAL");
			rects.get(247).text = sz2;			// 材積計


			
		}else{		// 出荷直送


			//////
			
			rects.get(1).font_smallerPersent = 30;		// 文字小さく 
			rects.get(1).text = m_pTagMapCommon.get("STR_NO");

			rects.get(2).text = sheet.GetReportsData("default",hyousitu_sheet,"発行日");

			rects.get(3).text = m_pTagMapCommon.get("STR_SYUKKASAKI");		// 出荷先
			rects.get(4).text = m_pTagMapCommon.get("STR_KEISYOU");
			rects.get(5).text = m_pTagMapCommon.get("STR_GOUHOUNINTEIBANGOU");
			rects.get(6).text = m_pTagMapCommon.get("STR_SYUKKABUNHIDUKE");
			rects.get(7).text = m_pTagMapCommon.get("STR_NOUZAISYA_NAME");
			rects.get(9).text = sz_jusyu;
			rects.get(10).text = m_pTagMapCommon.get("STR_NOUZAISYA_ADDRESS");
			rects.get(12).text = sz_zaitou;
			rects.get(14).text = m_pTagMapCommon.get("STR_NOUZAISYA_TEL");
			rects.get(16).text = m_pTagMapCommon.get("STR_UNSOUSYA");
			rects.get(18).text = m_pTagMapCommon.get("STR_NOUZAISYA_FAX");

			
			////////

			// 荷主数（最大5）

			String strArr[] = DocumentData.m_MarutaKobetsuDataController.GetNinushiListSHUK();
			int count4 = strArr.length;

			// Counts shipper columns with the same filter and limit of five as InitDataSet, so the
			// STR_ and NUM0 keys line up.
			int ninushiCount = 0;
			for( int idx4 = 0; idx4 < count4; idx4++ ){
				String ss = strArr[idx4];
				if( (ss.compareTo( "" ) != 0) || (count4==1)){
					if( !DocumentData.m_MarutaKobetsuDataController.GetMarutaDataFromKyoutoNinushiSHUK( ss ).isEmpty() ){
						ninushiCount++;
						if( ninushiCount >= 5 ){
							break;
						}
					}
				}
			}

			// Same list as in InitDataSet, so the row count matches the rows that received keys.
			int keyCount = JMarutaKobetsuController.GetKeikyuuArray_Convert_DupliDel_Sort( DocumentData.m_MarutaKobetsuDataController.GetMarutaDataFromKyoutoNinushiSHUK( null ) ).size();

			// 15 行を超えた分、190～199 の行を複製して下をずらす
			int addRows = keyCount - 15;
			// The template holds 15 data rows at 40 to 189. Each extra row inserts a copy of rects
			// 190 to 199 right after them and moves every later rect down by the height of rect
			// 190. With 17 rows, addRows is 2, rows 16 and 17 land on 190 to 209, and the totals
			// block starts at 210.
			if( addRows > 0 ){
				double rowHeight = 0;
				for( int row = 0; row < addRows; row++ ){
					for( int idx = 190; idx < 200; idx++ ){
						CMRect copy = CMRect.newCMRectCopy( rects.get(idx) );
						if( row == 0 && idx == 190 ){
							rowHeight = copy.height;
						}
						rects.add( idx+10, copy );
					}
					int rectCount = rects.size();
					for( int idx = 200; idx < rectCount; idx++ ){
						rects.get(idx).top += rowHeight;
					}
				}
			}else{
				addRows = 0;
			}

			// Shipper columns: production-area cells start at 21 and shipper-name cells at 32.
			for( int idx = 0; idx < ninushiCount; idx++ ){
				sz = String.format("STR_SYUKKATI_%d", idx+1);
				rects.get(idx+21).text = m_pTagMapCommon.get(sz);		// 出荷地

				sz = String.format("STR_NINUSI_%d", idx+1);
				rects.get(idx+32).text = m_pTagMapCommon.get(sz);		// 荷主
			}

			for( int idx = 0; idx < keyCount; idx++ ){
				// Each row uses 10 rects: diameter at +0, up to five shipper counts at +1 to +5,
				// then count total, unit volume and volume at +6 to +8.
				int base = idx * 10 + 40;

				sz = String.format("NUM0_KEIKYUU_%d", idx+1);
				sz2 = m_pTagMapCommon.get(sz);
				if( sz2 != null ){
					rects.get(base).text = sz2;		// 径級
				}

				for( int idx2 = 0; idx2 < ninushiCount; idx2++ ){
					sz = String.format("NUM0_HONSUU_%d_%d", idx2+1, idx+1);
					sz2 = m_pTagMapCommon.get(sz);
					if( sz2 != null ){
						rects.get(base+1+idx2).text = sz2;		// 荷主別本数
					}
				}

				sz = String.format("NUM0_KEIKYUU_HONSUU_TOTAL_%d", idx+1);
				sz2 = m_pTagMapCommon.get(sz);
				if( sz2 != null ){
					rects.get(base+6).text = sz2;		// 本数計
				}

				sz = String.format("NUM0_KEIKYUU_TANZAISEKI_%d", idx+1);
				sz2 = m_pTagMapCommon.get(sz);
				if( sz2 != null ){
					rects.get(base+7).text = sz2;		// 単材積
				}

				sz = String.format("NUM0_KEIKYUU_ZAISEKI_%d", idx+1);
				sz2 = m_pTagMapCommon.get(sz);
				if( sz2 != null ){
					rects.get(base+8).text = sz2;		// 材積
				}
			}

			for( int idx = 0; idx < ninushiCount; idx++ ){
				sz = String.format("NUM0_NINUSI_ZAISEKI_TOTAL_%d", idx+1);
				sz2 = m_pTagMapCommon.get(sz);
				if( sz2 != null ){
					// The totals blocks move by addRows * 10 because of the rows inserted above.
					rects.get(addRows*10+190+idx+1).text = sz2;		// 荷主別材積計
				}
			}

			for( int idx = 0; idx < ninushiCount; idx++ ){
				sz = String.format("NUM0_NINUSI_HONSUU_TOTAL_%d", idx+1);
				sz2 = m_pTagMapCommon.get(sz);
				if( sz2 != null ){
					rects.get(addRows*10+203+idx+1).text = sz2;		// 荷主別本数計
				}
			}

			sz2 = m_pTagMapCommon.get("NUM0_ALL_HONSUU");
			if( sz2 != null ){
				rects.get(addRows*10+203+6).text = sz2;			// 本数計
			}

			sz2 = m_pTagMapCommon.get("NUM0_ALL_ZAISEKI");
			if( sz2 != null ){
				rects.get(addRows*10+203+8).text = sz2;			// 材積計
			}
						

		}
		

		///////////

		DrawWakuSub( cv1, rects );

		}catch (Throwable e) {
			
			// Any failure, such as a rect index outside the template's layout, is logged and
			// nothing is drawn.
			AppData.SCH2( e.toString());

		}
	}


}
