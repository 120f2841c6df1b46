/*
 * Fills a spreadsheet-XML template with log counts and volumes per diameter class for one species
 * and one straight length, then saves it to the export folder. InitMap reads the current document,
 * gathers piece counts per diameter from the converted tables, computes unit and total volumes,
 * and stores every value in m_pTagMap under tag keys. DrawWakuMain then reads the template from
 * assets, replaces its "TAG_<key>@" markers through TagReplaseCommon, and writes the result under
 * a free file name. InitMap must run before DrawWakuMain, because m_pTagMap is the only link
 * between them. checkSozaikentiUseKeikyu repeats the same counting on its own to report diameters
 * that the fixed list from getSozaikentiKeikyuList does not contain.
 */
package zallavan.kensyuu;

import android.graphics.Canvas;

import zallavan.kensyuu.base.SYSTEMTIME;
import zallavan.kensyuu.base.jbase;
import zallavan.kensyuu.printerv1.JDocRasterMakerC;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.regex.Matcher;


//-------------------------------------------------------------------
/**
 * 印刷ドキュメントクラス XMLでExcel形式
 *
 *
 */
//-------------------------------------------------------------------
public class JDocSozaikentiXMLMaker extends JDocRasterMakerC {
	
	//エクスポート保存フォルダー名＠＠＠＠＠＠＠＠＠＠＠＠＠＠＠＠＠＠＠＠＠＠＠＠＠
	private final String	EXP_FOLDER = JDDocumentData2015pac.m_Export_Folder;
	
	//置き換えタグマップ
	HashMap<String , String>		m_pTagMap;
	
	//-------------------------------------------------------------------
	//コンストラクター＠＠＠＠＠＠＠＠＠＠＠＠＠＠＠＠＠＠＠＠＠＠＠＠＠＠＠＠＠＠＠＠＠＠＠＠
	//-------------------------------------------------------------------
	public JDocSozaikentiXMLMaker(ActKensyuuSystemActivity pActivity){
		//コンテキスト取得
		pappPointa = pActivity;

		//置き換えタグ入れるやつ
		m_pTagMap = new HashMap<String , String>();

		//エクスポート用のフォルダの存在チェック
		String mypath = JDbPathReign.GetMyExportPath(pappPointa);
		// The export subfolder is made here so that DrawWakuMain can list and write into it later.
		// mkdir creates only the last level, and any exception it throws is ignored.
		File			konokiroku2015path;
		konokiroku2015path = new File( mypath + EXP_FOLDER );
		//フォルダチェック
		if(konokiroku2015path.exists() == false){
			try{
				konokiroku2015path.mkdir();
			}catch(Exception e){
			}
		}
	}

	/**
	 * Handles at most one tag per line: the first "TAG_" and the next "@" after it. The text
	 * between them is the key. For example, a line holding TAG_STR_HONSUU_3@ gives the key
	 * "STR_HONSUU_3" with the type prefix "STR".
	 */
	private void TagReplaseCommon(ArrayList<String>  poStringArray , HashMap<String , String> pMap){

		int nRepSize =  poStringArray.size();
		for(int irep = 0 ; irep < nRepSize ; irep++){
			//先に置き換える文字列とっておく
			String cmpStr = poStringArray.get(irep);
			//該当タグあるかチェック
			int nTagFind = cmpStr.indexOf("TAG_" );
			if(nTagFind == -1) continue;
			int  nTagEnd = cmpStr.indexOf("@" , nTagFind);
			if(nTagEnd == -1) continue;
			
			//タグテキスト切り出し
			String tagtype = cmpStr.substring(nTagFind + 4, nTagEnd);
			
			//置き換え文字列を取得
			String srcStr = pMap.get(tagtype);
				
			//型タイプ取得(アンダーバーのないタグは置き換えない)
			String sBeforeUnderBar = "";
			// The part before the first underscore chooses the cell type. A key with no underscore
			// leaves the whole line unchanged.
			int nUnder = tagtype.indexOf("_");
			if(nUnder == -1){
				continue;
			}else{
				sBeforeUnderBar = tagtype.substring(0, nUnder );
			}
				
			//タイプ検査
			switch(sBeforeUnderBar){
			// For numeric keys, the first ss:Type="String" on the line becomes Number, so the
			// spreadsheet stores the cell as a number and not as text.
			case "NUM0":
			case "NUM":
			{
				String beforeStr = "ss:Type=\"String\"";
				String afterStr = "ss:Type=\"Number\"";
				cmpStr = cmpStr.replaceFirst(beforeStr , afterStr);
			}break;
			// Date keys switch the first String type on the line to DateTime in the same way.
			case "DATE":
			{
				String beforeStr = "ss:Type=\"String\"";
				String afterStr = "ss:Type=\"DateTime\"";
				cmpStr = cmpStr.replaceFirst(beforeStr , afterStr);
			}break;
			// STR and any unknown prefix keep the template's String type.
			case "STR":
			default:
			{
			}break;
			}
			
			//変換できないときは「要求された Microsoft Officeの操作を実行できません。」なのでそれの防止
			if(srcStr == null){
				// For a NUM0 key with no value, the Number Data start and end tags are removed, so
				// the cell stays blank instead of holding an empty number.
				if(sBeforeUnderBar.equals("NUM0")){
					//無記入
					String before = "<Data ss:Type=\"Number\">";
					String after = "";
					cmpStr = cmpStr.replaceFirst(before , after);
					
					String borderbef = "</Data>";
					String borderaf = "";
					cmpStr = cmpStr.replaceFirst(borderbef , borderaf);
				}
				//かならず成功させるための項目
				srcStr = "";
			}
			
			//置き換え(XML特殊文字はエスケープ)
			String before = "TAG_" + tagtype + "@";
			// "&" is escaped first so the "&" inside "&lt;" and "&gt;" is not escaped again.
			String after = srcStr.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
			// The replacement is passed through quoteReplacement so that "$" or "\" in a value is
			// written literally and not read as a group reference.
			cmpStr = cmpStr.replaceFirst(before , Matcher.quoteReplacement(after));
			
			poStringArray.set(irep,cmpStr);
		}
	}

	//素材検知野帳に無い径級があればngKeikyuuに列挙する
	//true...無い径級あり
	//false...すべてあり
	public static boolean checkSozaikentiUseKeikyu(String zaiseki , String tyohei , StringBuilder ngKeikyuu , ActKensyuuSystemActivity pappPointa ){
		// Returns true and appends to ngKeikyuu when a counted diameter is missing from the fixed
		// list. Text the caller already put in ngKeikyuu is kept.
		boolean bRet = false;

		ArrayList<Integer> keikyus = getSozaikentiKeikyuList();

		double dTyou = 0;

		//この時点でtyoheiが空とか
		if(tyohei.compareTo("") != 0){
			// An empty length stays 0, so only tables whose length prints as 0.00 match. Text that
			// is not a number throws here, and this method does not catch it.
			dTyou = Double.parseDouble(tyohei);
		}

		JDDocumentData pDocData = pappPointa.m_DocumentData;
		
		JDDocumentDataConvert convdata = new JDDocumentDataConvert(pDocData );
		convdata.AddSousekiData(pDocData.GetSousekiMaster().DoConvertKobetsuByPhotoData() );
		JDDocumentDataConvert.BaseDummyTablesAll TableAll = new JDDocumentDataConvert.BaseDummyTablesAll();
		TableAll = convdata.GetUsedDataConverterXXXXX(TableAll);
		//タブ数
		int nSheetMax = TableAll.m_tableall.size();

		//径級リスト順アップ
		{
			//径級リスト順アップ
			 
			HashMap<Integer , Integer> map = new HashMap<Integer , Integer>(); 
			//タブループ
			for(int i = 0 ; i < nSheetMax ; i++){
				int count = TableAll.m_tableall.get(i).m_JusyuTable.size();
				for(int ii = 0 ; ii < count ; ii++){
					// The species test sits inside the inner loop, so a sheet of another species
					// is walked but adds nothing.
					if( TableAll.m_tableall.get(i).m_Jusyu.equals(zaiseki)){
						JDDocumentDataConvert.BaseDummyZaichyo zai = TableAll.m_tableall.get(i).m_JusyuTable.get(ii);
						// Lengths are compared after formatting to two decimals. For example,
						// 3.999 and 4.0 both give "4.00" and match.
						String in1 = String.format("%.2f", dTyou );
						String in2 = String.format("%.2f", zai.m_zaityou );
						if(in1.equals(in2) == true){	//樹種の直材長が一致したら
							//中身の径級の本数をカウントに追加する
							Integer dummyNum = 0;
							int CountKeikyu = zai.m_KeikyuuTable.size();
							for(int ik = 0 ; ik < CountKeikyu ; ik++){
								// Counts for the same diameter are added up across every matching
								// table and length entry.
								Integer tmp = map.get(zai.m_KeikyuuTable.get(ik).m_keikyuu);
								if(tmp != null){
									dummyNum = tmp;
									dummyNum += zai.m_KeikyuuTable.get(ik).GetHonsuu();
								}else{
									dummyNum = zai.m_KeikyuuTable.get(ik).GetHonsuu();
								}
								map.put(zai.m_KeikyuuTable.get(ik).m_keikyuu , dummyNum);
							}
						}					
					}
				}
			}

			
			// keysetでcollection取得
			Set<Integer> set = map.keySet();
			
			boolean have = false;
			// Each unknown diameter is added with a ", " separator. For example, keys 8 and 62
			// give "8, 62", in HashMap iteration order.
			for(Integer key : set){
				 if(keikyus.contains(key) == false){
					 have = true;
					 if(ngKeikyuu.toString().compareTo("") != 0){
						 ngKeikyuu.append(", " + String.format("%d", key) );
					 }else{
						 ngKeikyuu.append(String.format("%d", key) );
					 }
				 }
			 
			}
			if(have == true) bRet = true;
		}
		
		return bRet;
	}


	/**
	 * Holds 28 classes: 10 to 14 in steps of 1, then 16 to 60 in steps of 2. The position i in
	 * this list becomes tag suffix i+1, so 16 maps to suffix 6.
	 */
	public static ArrayList<Integer> getSozaikentiKeikyuList() {
		// 素材検知野帳で扱う径級
		ArrayList<Integer> keikyus = new ArrayList<Integer>();
		keikyus.add(10);
		keikyus.add(11);
		keikyus.add(12);
		keikyus.add(13);
		keikyus.add(14);
		keikyus.add(16);
		keikyus.add(18);
		keikyus.add(20);
		keikyus.add(22);
		keikyus.add(24);
		keikyus.add(26);
		keikyus.add(28);
		keikyus.add(30);
		keikyus.add(32);
		keikyus.add(34);
		keikyus.add(36);
		keikyus.add(38);
		keikyus.add(40);
		keikyus.add(42);
		keikyus.add(44);
		keikyus.add(46);
		keikyus.add(48);
		keikyus.add(50);
		keikyus.add(52);
		keikyus.add(54);
		keikyus.add(56);
		keikyus.add(58);
		keikyus.add(60);
		return keikyus;
	}

	//-------------------------------------------------------------------
	/**
	 * アクションメインのメーカーのメイン
	 */
	//-------------------------------------------------------------------
	@Override
	public void DrawWakuMain(Canvas canvas){
		// The canvas is not used. This reads the template from assets, fills the tags from
		// m_pTagMap and saves it as a new file. Every failure is reported, and nothing is
		// written.
		try{
			//マッピング
			BufferedReader buf = new BufferedReader(new InputStreamReader(AppKensyuuApplication.m_appContext.getAssets().open("chouhyou_sozaikenti.xml")));

			//読み込みデータ領域
			ArrayList<String> readText = new ArrayList<String>();
			// The whole template is read as a list of lines, because TagReplaseCommon replaces
			// tags line by line.
			String lineBuffer;
			while( (lineBuffer = buf.readLine()) != null){
				readText.add(lineBuffer);
			}
			buf.close();

			//タグを置き換えてみる
			TagReplaseCommon( readText , m_pTagMap);
			
			//保存名のための領域取得
			String gengou = jbase.GetLocalTime().ParseWareki(0);
			// When the site name is null or empty, a fixed placeholder name is used instead.
			String dobascane = "現場名なし";
			if((pappPointa.m_DocumentData.m_genbaName != null) && (pappPointa.m_DocumentData.m_genbaName.equals("") == false)){
				dobascane = pappPointa.m_DocumentData.m_genbaName;
			}
			// Characters that are not allowed in file names (\ / : * ? " < > |) become
			// underscores.
			dobascane = dobascane.replaceAll( "[\\\\/:*?\"<>|]", "_" );

			//保存ファイル名を決定
			HashMap<String , Boolean> filemap = new HashMap<String , Boolean>();
			String mypath = JDbPathReign.GetMyExportPath(pappPointa);
			// Names that already exist in the export folder are gathered so the new file never
			// overwrites one.
			File[] allfiles = (new File(mypath + EXP_FOLDER)).listFiles();
			for (File f : allfiles) {
				filemap.put(f.getName(), true);
			}

			// When the base name is taken, suffixes _2, _3 and so on are tried. For example, if
			// base.xml and base_2.xml exist, the file is saved as base_3.xml.
			String 		exportfilepath = gengou + "_素材検知野帳_" + dobascane + ".xml";
			if(filemap.get(exportfilepath) != null){
				for(int i = 2 ; ; i++){
					exportfilepath = gengou + "_素材検知野帳_" + dobascane + "_" + i + ".xml";
					if(filemap.get(exportfilepath) == null) break;	//ファイルがない
				}
			}
			exportfilepath = mypath + EXP_FOLDER + "/" + exportfilepath;

			// The file is written as UTF-8, and then the media scan makes it visible without
			// delay.
			jbase.SaveTextFileAllUTF8(exportfilepath , readText);
			//すぐに見えるようにする
			jbase.MediaScan2(pappPointa, exportfilepath);

		}catch(Throwable e){
			// Any error thrown by reading, replacing or saving ends up here and is passed to SCH2.
			AppData.SCH2(e.toString());
		}
	}

	/**
	 * The diameter is converted from centimetres to metres, so 24 becomes 0.24. The threshold
	 * 5.999999 sends a length of exactly 6.0 to the six-metre-and-over formula. The result is then
	 * rounded by keta_tyousei2022.
	 */
	public double GetTanZaiseki(double zaityou , int keikyuu){

		//底面積
		double dsokumen = 0;
		
		//径級を百分比する
		double keikyu = keikyuu / 100.0;

		//6m以下と6m以上で変わるべ
		if(zaityou < 5.999999){
			//6m以下
			dsokumen = JDDocumentData.suekuchi2joho(keikyu , zaityou );
		}else{
			dsokumen = JDDocumentData.suekuchi2joho6Over(keikyu , zaityou);
		}

		//桁調整
		return JDDocumentData.keta_tyousei2022(dsokumen);
	}

	//マップを設定っす(再計算も兼用できる)
	public void InitMap(String zaiseki , String tyohei)
	{

		// Can be called again to recalculate. Clearing the map first stops keys from an earlier
		// species or length from staying in it.
		try{
			//前回の設定を消す
			m_pTagMap.clear();
			//基本値設定
			JDDocumentData pDocData = pappPointa.m_DocumentData;
	
			//調査員
			m_pTagMap.put("STR_CHOUSAIN", pDocData.m_KensyuuZissisya);
			
			//樹種
			m_pTagMap.put("STR_JUSYU", zaiseki);
			
			//直材長
			double dTyou = 0;
			// With no length, dTyou stays 0 and STR_ZAITYOU is not set, so that cell comes out
			// empty.
			if(tyohei.compareTo("") != 0){
				dTyou = Double.parseDouble(tyohei);
				m_pTagMap.put("STR_ZAITYOU", String.format("%.2f" , dTyou) + " m");
			}		
			
			//地籍番号
			m_pTagMap.put("STR_PONSEKI", pDocData.m_LotBango);
			
			//検知日
			String WarekiMaded = "";
			String str = pDocData.m_KensyuuDay;
			// The era string is cut after its first "年", and the month and day are appended
			// without zero padding. For example, month 4 and day 5 become "4月5日".
			if(str.equals("") == false){
				str = jbase.YearmonthdayConvertOnePhrase(str);
				SYSTEMTIME dkday = SYSTEMTIME.ParseDate(str);
				String gengou = dkday.ParseWareki(0);
				String gengouyear = gengou.substring(0 ,gengou.indexOf("年") + 1);
				WarekiMaded = gengouyear +	String.format("%d", dkday.wMonth) + "月"	+	String.format("%d", dkday.wDay) + "日";
				m_pTagMap.put("STR_KENSYUUDAY", WarekiMaded);
			}
			
			//出荷者
			m_pTagMap.put("STR_SHUKKASHA", pDocData.m_Syutuzaisya);

			//土場名
			m_pTagMap.put("STR_DOBA", pDocData.m_genbaName);

			//径級(本数)
			//径級すべて
			JDDocumentDataConvert convdata = new JDDocumentDataConvert(pDocData );
			// Builds the same per-diameter count map as checkSozaikentiUseKeikyu, using the same
			// species and two-decimal length match.
			convdata.AddSousekiData(pDocData.GetSousekiMaster().DoConvertKobetsuByPhotoData() );
			JDDocumentDataConvert.BaseDummyTablesAll TableAll = new JDDocumentDataConvert.BaseDummyTablesAll();
			TableAll = convdata.GetUsedDataConverterXXXXX(TableAll);
			//タブ数
			int nSheetMax = TableAll.m_tableall.size();
			double dSumZaiseki = 0;
			int nSumHonsu = 0;
			//径級リスト順アップ
			{
				//径級リスト順アップ
				HashMap<Integer , Integer> map = new HashMap<Integer , Integer>(); 
				//タブループ
				for(int i = 0 ; i < nSheetMax ; i++){
					int count = TableAll.m_tableall.get(i).m_JusyuTable.size();
					for(int ii = 0 ; ii < count ; ii++){
						if( TableAll.m_tableall.get(i).m_Jusyu.equals(zaiseki)){
							JDDocumentDataConvert.BaseDummyZaichyo zai = TableAll.m_tableall.get(i).m_JusyuTable.get(ii);
							String in1 = String.format("%.2f", dTyou );
							String in2 = String.format("%.2f", zai.m_zaityou );
							if(in1.equals(in2) == true){	//樹種の直材長が一致したら
								//中身の径級の本数をカウントに追加する
								Integer dummyNum = 0;
								int CountKeikyu = zai.m_KeikyuuTable.size();
								for(int ik = 0 ; ik < CountKeikyu ; ik++){
									Integer tmp = map.get(zai.m_KeikyuuTable.get(ik).m_keikyuu);
									if(tmp != null){
										dummyNum = tmp;
										dummyNum += zai.m_KeikyuuTable.get(ik).GetHonsuu();
									}else{
										dummyNum = zai.m_KeikyuuTable.get(ik).GetHonsuu();
									}
									map.put(zai.m_KeikyuuTable.get(ik).m_keikyuu , dummyNum);
								}
							}					
						}
					}
				}

				//径級リスト取得
				ArrayList<Integer> keikyus = getSozaikentiKeikyuList();
				int nKeikyuMax = keikyus.size();
				
				AppKensyuuApplication.m_ConfigData.GetPropInt("tap_zaiseki_syousuu");
				

				// A unit volume is written for all 28 classes. Count, total volume and remark are
				// written only for classes that have pieces.
				for(int i = 0 ; i < nKeikyuMax ; i++){
					//タンザイセキ設定
					double dTanZaiseki = GetTanZaiseki(dTyou , keikyus.get(i));						
					dTanZaiseki = JDDocumentData.keta_tyousei2022_45Anteika(dTanZaiseki);
					
					m_pTagMap.put("STR_TANZAISEKI_" + String.format("%d", (i+1)), JDDocumentData.keta_tyousei2022StringFormat(dTanZaiseki) );

					//本数とか動かす
					Integer hon = map.get(keikyus.get(i));
					// A class with no entry or a count of zero is skipped, so it adds nothing to
					// either grand total.
					if(hon == null || hon == 0) continue;

					//本数設定
					m_pTagMap.put("STR_HONSUU_" + String.format("%d", (i+1)), String.format("%d" , hon));
					
					//材積合計
					double dZaisekiGoukei = dTanZaiseki * hon;
					dZaisekiGoukei = JDDocumentData.keta_tyousei2022(dZaisekiGoukei);
					dZaisekiGoukei = JDDocumentData.keta_tyousei2022_45Anteika(dZaisekiGoukei);
					m_pTagMap.put("STR_ZAISEKIGOUKEI_" + String.format("%d", (i+1)), JDDocumentData.keta_tyousei2022StringFormat(dZaisekiGoukei) );
					
					//備考
					m_pTagMap.put("STR_BIKOU_" + String.format("%d", (i+1)), pDocData.m_Zokusei1);
					
					nSumHonsu += hon;
					dSumZaiseki += dZaisekiGoukei;
				}
			}
			
			//本数合計
			if(nSumHonsu != 0){
				m_pTagMap.put("STR_SUMHONSUU", String.format("%d" , nSumHonsu));
			}
			
			//材積合計
			if(nSumHonsu != 0){
				double dZaisekiGoukei = JDDocumentData.keta_tyousei2022_45Anteika(JDDocumentData.keta_tyousei2022(dSumZaiseki));
				m_pTagMap.put("STR_SUMZAISEKIGOUKEI", JDDocumentData.keta_tyousei2022StringFormat(dZaisekiGoukei ));
			}
		}catch(Throwable e){
			// Errors are reported without a toast, and m_pTagMap keeps whatever was filled before
			// the failure.
			AppData.SCH2NoToast(e.toString());
		}
	}

}
