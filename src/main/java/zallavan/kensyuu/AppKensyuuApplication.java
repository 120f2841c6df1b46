/*
 * Android application class that, on startup, publishes itself and its context in static fields,
 * sets up the shared library and file paths, and registers a battery-change receiver.
 * CheckCreateFolder is the launch check: it creates the app's folder tree, loads and migrates the
 * config through Datainitial, fills default config values, and copies the voice-recognition XML
 * from assets. It returns true only when every folder already existed as a directory, so a run
 * that has to create any folder shows a message and returns false. m_ConfigData, m_ConfigInterData
 * and m_appContext are static state that onCreate must prepare before the other methods run.
 */
package zallavan.kensyuu;

import android.Manifest.permission;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.ContextCompat;

import be.solvifen.KensyuuCommonLib;
import be.solvifen.base.jbaseFile;
import be.solvifen.lib_change.Toast;

import zallavan.kensyuu.base.AssetsControl;
import zallavan.kensyuu.base.JFileSearch;
import zallavan.kensyuu.base.jbase;
import zallavan.kensyuu.control.JAlertDialog2;

import java.io.File;

import norririo.maruta.AppPh20Application;

public class AppKensyuuApplication extends AppPh20Application
{
	/**
	 * Apply-mode values; m_xApplyMode starts at 0, which is the same value as APPLYX_OF_KIDO_MAE.
	 */
	public static final int		APPLYX_OF_KIDO_MAE = 0;//起動前
	public static final int		APPLYX_OF_MARUTANINNSIKI = 1900;//丸太認識
	public static final int		APPLYX_OF_IPPAN = 20;//一般

	public static final int	ARRAY_ADD_REMOVE_MODE =-1;
	public static final String 	PhotStrageFolder = "BearuqPhots";
	/**
	 * Resolves to "BearuqPhots/temp" and is always used relative to jbase.CheckSDCard();
	 * CheckCreateFolder creates it after its parent folder and clears .jpg files from it.
	 */
	public static final String 	PhotStrageTempFolder = PhotStrageFolder + "/" + "temp";//写真

	public static final String CHOUHYOU_DELETE = "既存帳票一括削除";
	public static final String CHOUHYOU_KENSHUU_KYOUTANBA = "京丹波(xml)";

	public static final String CHOUHYOU_KOKUYUU_IPPAN = "国有林_一般";
	public static final String CHOUHYOU_KOKUYUU_IPPAN_SMALL_KEI= "国有林_一般_小径";
	public static final String CHOUHYOU_KOKUYUU_IPPAN_70= "国有林_一般70まで";
	public static final String CHOUHYOU_KOKUYUU_SOUSEKI= "国有林_層積";
	public static final String CHOUHYOU_KOKUYUU_SOZAIKENTI= "国有林_素材検知野帳";
	public static final String CHOUHYOU_KOKUYUU_AKITASUGI= "国有林_秋田スギ";

	public static final String CHOUHYOU_ZAISEKIARI = "材積あり";
	public static final String CHOUHYOU_ZAISEKINASHI = "従来版(材積なし)";
	public static final String CHOUHYOU_KYOTO_DAON = "京都帳票";

	public static int m_xApplyMode = 0;

	/**
	 * Replaced as a whole by Datainitial with the loaded map; the defaults filled in by
	 * CheckCreateFolder are set only in memory, while Datainitial saves its own changes through
	 * SaveMap2.
	 */
	public static JMapStringToString m_ConfigData = new JMapStringToString();//ファイル読み込みしたままの全データを保持

	/**
	 * Replaced by DatainitialForActSelecter with the map loaded under the name "gpsinfo".
	 */
	public static JMapStringToString m_ConfigInterData = new JMapStringToString();//内部保持専用

    /**
     * Set in onCreate; isCurrentThread dereferences it, so calling that method before onCreate
     * throws NullPointerException.
     */
    public static Context m_appContext = null;

	public static Uri m_download_websie_daihyou = Uri.parse("https://update.example/update_android.html");
	public static Uri m_download_souseki_websie_daihyou = Uri.parse("https://update.example/update_android.html");

	static boolean m_AllGreenOfRight = false;
	/**
	 * Both flags are reset at the start of every CheckCreateFolder call; any newly created folder
	 * sets the first, and any folder failure sets the second.
	 */
	static boolean m_CreateFoldermakedfinish = false;//フォルダを新規作成した
	static boolean m_CreateFolderErrorFinish = false;//何かしらのエラー発生

	public static AppKensyuuApplication m_stcApplication = null;

	/**
	 * Compares the calling thread with the main looper's thread, so the result is true only on the
	 * UI thread.
	 */
	public static boolean isCurrentThread()
	{
		return Thread.currentThread().equals(m_appContext.getMainLooper().getThread());
	}

	/**
	 * Example: on a first launch the root folder is missing, so it is created,
	 * m_CreateFoldermakedfinish becomes true, the else branch shows the toast, and the method
	 * returns false. On a later launch where only the temp folder is missing, that folder is
	 * created and the method again returns false with the initialization message.
	 */
	public static boolean CheckCreateFolder()
	{
		String Err_msg = "";
		m_CreateFoldermakedfinish = false;
		m_CreateFolderErrorFinish = false;
		File MyApplyPath = new File(JDbPathReign.GetMyApplyPath());
		if(MyApplyPath.exists())
		{
			if(MyApplyPath.isDirectory())
			{
				// The message is set in advance so that, if a subfolder is created later, the
				// toast at the end shows this text rather than an empty string.
				Err_msg = "アプリを初期化しました。終了します。";
			}
			else
			{
				Err_msg = JDbPathReign.GetMyApplyPath() + "フォルダが生成できません。起動できません。(異常1)";
				m_CreateFolderErrorFinish = true;
			}
		}
		else
		{
			if(jbase.makeDirectry(MyApplyPath.toString(), m_appContext))
			{
				File f_MyExportDocPath = new File(jbase.CheckSDCard() + "MyDocuments/");
				if(f_MyExportDocPath.exists()){}
				m_CreateFoldermakedfinish = true;
				Err_msg = "アプリを初期化しました。終了します。";
			}
			else
			{
				Err_msg = JDbPathReign.GetMyApplyPath() + "フォルダが生成できません。起動できません。(異常2)";
				m_CreateFolderErrorFinish = true;
			}
		}

		// The subfolder checks run only when the root already existed as a directory.
		if((!m_CreateFolderErrorFinish)&&(!m_CreateFoldermakedfinish))
		{
			{
				// Must run before the defaults below, because Datainitial replaces m_ConfigData
				// with the map loaded from file.
				Datainitial(new StringBuilder());
			}

			{
				File AtosMasterPath = new File(JDbPathReign.GetMyApplyDataPath());
				if(AtosMasterPath.exists())
				{
					if(AtosMasterPath.isDirectory())
					{
					}
					else
					{
						Err_msg = JDbPathReign.GetMyApplyDataPath() + "フォルダが生成できません。起動できません。(異常3a)";
						m_CreateFolderErrorFinish = true;
					}
				}
				else
				{
					if(jbase.makeDirectry(AtosMasterPath.toString(),m_appContext)){
						m_CreateFoldermakedfinish = true;
					}
					else
					{
						Err_msg = JDbPathReign.GetMyApplyDataPath() + "フォルダが生成できません。起動できません。(異常3b)";
						m_CreateFolderErrorFinish = true;
					}
			 	}
			}

			// Each later step is gated on the error flag, so after the first failure no more
			// folders are touched and Err_msg keeps that first failure's message.
			if(!m_CreateFolderErrorFinish)
			{
				File InternalPath = new File(jbase.CheckSDCard() + "BearuqPhots");
				if(InternalPath.exists())
				{
					if(InternalPath.isDirectory())
					{
					}
					else
					{
						m_CreateFolderErrorFinish = true;
						Err_msg = PhotStrageFolder + "フォルダが生成できません。起動できません。(異常1)";
					}
				}
				else
				{
					if(jbase.makeDirectry(InternalPath.toString(),m_appContext)){
						m_CreateFoldermakedfinish = true;
					}
					else
					{
						m_CreateFolderErrorFinish = true;
						Err_msg = PhotStrageFolder  + "フォルダが生成できません。起動できません。(異常2)";
					}
				}
			}

			if(!m_CreateFolderErrorFinish)
			{
				File InternalPath = new File(jbase.CheckSDCard() + PhotStrageTempFolder);
				if(InternalPath.exists())
				{
					if(InternalPath.isDirectory())
					{
					}
					else
					{
						m_CreateFolderErrorFinish = true;
						Err_msg = PhotStrageTempFolder  + "フォルダが生成できません。起動できません。(異常1)";
					}
				}
				else
				{
					if(jbase.makeDirectry(InternalPath.toString(),m_appContext)){
						m_CreateFoldermakedfinish = true;
					}
					else
					{
						m_CreateFolderErrorFinish = true;
						Err_msg = PhotStrageTempFolder   + "フォルダが生成できません。起動できません。(異常2)";
					}
				}
			}

			if(!m_CreateFolderErrorFinish)
			{
				File datafolder = new File(JDbPathReign.GetErroLogPath());
				if(datafolder.exists())
				{
					if(datafolder.isDirectory())
					{
					}
					else
					{
						m_CreateFolderErrorFinish = true;
						Err_msg = JDbPathReign.GetErroLogPath() + "フォルダが生成できません。起動できません。(異常1)";
					}
				}
				else
				{
					if(jbase.makeDirectry(datafolder.toString(),m_appContext)){
						m_CreateFoldermakedfinish = true;
					}
					else
					{
						m_CreateFolderErrorFinish = true;
						Err_msg = JDbPathReign.GetErroLogPath() + "フォルダが生成できません。起動できません。(異常2)";
					}
				}
			}
			// Set whether or not the log-folder step succeeded, so later logging always targets
			// this file name.
			AppData.CATCH_INFO_FILE = JDbPathReign.GetErroLogPath() + "AppKensyuuCatchInfo.txt";

			if(!m_CreateFolderErrorFinish)
			{
				File datafolder = new File(JDbPathReign.GetSystemCahcePath());
				if(datafolder.exists())
				{
					if(datafolder.isDirectory())
					{
					}
					else
					{
						m_CreateFolderErrorFinish = true;
						Err_msg = JDbPathReign.GetSystemCahcePath() + "フォルダが生成できません。起動できません。(異常1)";
					}
				}
				else
				{
					if(jbase.makeDirectry(datafolder.toString(),m_appContext)){
						m_CreateFoldermakedfinish = true;
					}
					else
					{
						m_CreateFolderErrorFinish = true;
						Err_msg = JDbPathReign.GetSystemCahcePath()  + "フォルダが生成できません。起動できません。(異常2)";
					}
				}
			}

			//写真合成フォルダのチェック
			if(!m_CreateFolderErrorFinish) {
				File f;
				String basepath = JDbPathReign.GetPicGouseiFol();
				f = new File(basepath);
				if (f.exists()) {
					if (f.isDirectory()) {
					} else {
						m_CreateFolderErrorFinish = true;
						Err_msg = basepath + "フォルダが生成できません。起動できません。(異常1)";
					}
				} else {
					if (jbase.makeDirectry(f.toString(),m_appContext)) {
						m_CreateFoldermakedfinish = true;
					} else {
						Err_msg = basepath + "フォルダが生成できません。起動できません。(異常2)";
						m_CreateFolderErrorFinish = true;
					}
				}
			}

			//一時フォルダに残ったjpgを削除
			if(!m_CreateFolderErrorFinish){
				// Deletes leftover photos from the temp folder; only names whose extension matches
				// ".jpg" (ignoring case) are removed, and other files stay.
				JFileSearch GetFileDataX = new JFileSearch();
				String dirpach =  jbase.CheckSDCard() + AppKensyuuApplication.PhotStrageTempFolder;
				int foruuejSI2a = 0;
				int foruuejRMAX2a = 0;
				String[] DataFileListJFOL;
				DataFileListJFOL = GetFileDataX.GetFileList(dirpach,null,0);
				foruuejRMAX2a = DataFileListJFOL.length;
				for(foruuejSI2a = 0;foruuejSI2a < foruuejRMAX2a;foruuejSI2a++){
					if(DataFileListJFOL[foruuejSI2a].indexOf(".")==0){continue;}//.から始まる名前は除外
					if(jbase.FileCutter3(DataFileListJFOL[foruuejSI2a],jbase.FCCUT3_EXTONLY).compareToIgnoreCase(".jpg") == 0){
						jbase.deleteFile(jbase.CheckSDCard() + AppKensyuuApplication.PhotStrageTempFolder + "/" + DataFileListJFOL[foruuejSI2a]);
					}
				}
			}

			if(!m_CreateFolderErrorFinish)
			{
				// An empty string counts as unset; each missing title gets a fixed default in
				// memory only, with no save call here.
				if(m_ConfigData.GetPropString("個別属性１ＴＬ").compareTo("") == 0){
					m_ConfigData.SetPropVal("個別属性１ＴＬ", "個別属性");
				}
				if(m_ConfigData.GetPropString("個別属性２ＴＬ").compareTo("") == 0){
					m_ConfigData.SetPropVal("個別属性２ＴＬ", "個別属性");
				}
				if(m_ConfigData.GetPropString("個別属性３ＴＬ").compareTo("") == 0){
					m_ConfigData.SetPropVal("個別属性３ＴＬ","個別属性");
				}
				if(m_ConfigData.GetPropString("属性１ＴＬ").compareTo("") == 0){
					m_ConfigData.SetPropVal("属性１ＴＬ","属性１");
				}
				if(m_ConfigData.GetPropString("属性２ＴＬ").compareTo("") == 0){
					m_ConfigData.SetPropVal("属性２ＴＬ","属性２");
				}
				if(m_ConfigData.GetPropString("属性３ＴＬ").compareTo("") == 0){
					m_ConfigData.SetPropVal("属性３ＴＬ","属性３");
				}
				if(m_ConfigData.GetPropString("属性４ＴＬ").compareTo("") == 0){
					m_ConfigData.SetPropVal("属性４ＴＬ","属性４");
				}
				if(m_ConfigData.GetPropString("端末ＩＤ").compareTo("") == 0){
					m_ConfigData.SetPropVal("端末ＩＤ","A");
				}

				String SapoTex = "検収開始前属性１表示";
				if(m_ConfigData.GetPropString(SapoTex).compareTo("") == 0){
					m_ConfigData.SetPropVal(SapoTex,"1");
				}
				SapoTex = "検収開始前属性２表示";
				if(m_ConfigData.GetPropString(SapoTex).compareTo("") == 0){
					m_ConfigData.SetPropVal(SapoTex,"1");
				}

				SapoTex = "検収開始前属性３表示";
				if(m_ConfigData.GetPropString(SapoTex).compareTo("") == 0){
					m_ConfigData.SetPropVal(SapoTex,"1");
				}

				//音声認識設定xmlが無ければassetsからコピー
				String XMLSagasi228a = JDbPathReign.GetSystemCahcePath();
				XMLSagasi228a += "onsei_genbokulist.xml";
				File KensyuuXmlFile;
				KensyuuXmlFile = new File(XMLSagasi228a);
				if(!KensyuuXmlFile.exists()) {//あるならＯＫ
					String outputfile_asset_path = XMLSagasi228a;
					String inputfile_asset_path = "onsei_genbokulist.xml";
					boolean OKcheck = AssetsControl.CopyFileFromAssets(m_appContext, inputfile_asset_path, outputfile_asset_path);
					if (OKcheck) {
						JDbPathReign.m_HoldOf_VoiceRecgSetteiXml = XMLSagasi228a.toString();
						jbase.MediaScan2(m_appContext, outputfile_asset_path);
					} else {
						Toast.makeText(m_appContext, "SystemCacheに音声xmlを置けませんでした", Toast.LENGTH_SHORT).show();
					}
				}
				else{
					JDbPathReign.m_HoldOf_VoiceRecgSetteiXml = XMLSagasi228a.toString();
				}
			}

			// Even with no error, creating any subfolder ends startup, showing the initialization
			// message.
			if(m_CreateFoldermakedfinish||m_CreateFolderErrorFinish)
			{
				// エラーの場合は起動できないようにする
				Toast.makeText(m_appContext, Err_msg, Toast.LENGTH_LONG).show();
				return false;
			}
		}
		else
		{
			// エラーの場合は起動できないようにする
			Toast.makeText(m_appContext, Err_msg, Toast.LENGTH_LONG).show();
			return false;
		}
		return true;
	}

	/**
	 * GetMyApplyDataPath returns the same path, which always ends with "/".
	 */
	public static String GetMyApplyPath()
	{
		return jbase.CheckSDCard() + "MyMaruta認識/";
	}

	public static String GetMyApplyDataPath()
	{
		return GetMyApplyPath();
	}

	/**
	 * Example: with an empty m_DocumentFilename the base path is returned as is. Otherwise the
	 * part that FileCutter3 extracts with FCCUT3_FILEONLY is appended, that folder is created if
	 * needed, and the path is returned with a trailing slash. Any failure returns "".
	 */
	public static String GetMyExportPath(ActKensyuuSystemActivity in_act)
	{
		String RetPath = "";
		try
		{
			RetPath = GetMyApplyDataPath();
			if(in_act.m_DocumentFilename.compareTo("") == 0){return RetPath;}
			RetPath += jbase.FileCutter3(in_act.m_DocumentFilename,jbase.FCCUT3_FILEONLY);
			File f = new File(RetPath);
			if(!f.exists()){
				try{
					// Both an exception and a false result of makeDirectry count as failure here.
					if(!jbase.makeDirectry(f.toString(), m_appContext)){
						Toast.makeText(in_act,"[" + RetPath + "]が作成できません",Toast.LENGTH_SHORT).show();
						return "";
					}
				}
				catch(Exception ee){
					AppData.SCH2(ee.toString());
					Toast.makeText(in_act,"[" + RetPath + "]が作成できません",Toast.LENGTH_SHORT).show();
					return "";
				}
			}
			// File.toString drops the trailing separator, so "/" is added back for callers that
			// append file names.
			RetPath = f + "/";
		}
		catch(Throwable ee)
		{
			AppData.SCH2(ee.toString());
			RetPath = "";
		}
		return RetPath;
	}

	/**
	 * Load failures are swallowed, so m_ConfigInterData keeps its previous map, and the method
	 * always returns true.
	 */
	public static boolean DatainitialForActSelecter(StringBuilder M_ErrStr)
	{
		AppData.CATCH_INFO_FILE = JDbPathReign.GetErroLogPath() + "AppKensyuuCatchInfo.txt";

		try
		{
			m_ConfigInterData = JMapStringToString.LoadMap("gpsinfo",m_appContext);

		}
		catch(Throwable ee)
		{
		}

		return true;
	}

	/**
	 * Reads DEF_MainPropertyName2, which onCreate sets, so this method must run after onCreate. It
	 * then applies one-time migrations and defaults, and saves once if any of them changed
	 * something. Exceptions are swallowed and the result is always true.
	 */
	public static boolean Datainitial(StringBuilder M_ErrStr)
	{
		String WorkStr = "";
		try
		{
			String FilePath = JMapStringToString.DEF_MainPropertyName2;

			File xtest = new File(FilePath);
			if(!xtest.exists()) {
				WorkStr = "検収config.pcsが存在しないので作成します";
				AppData.SCH2(WorkStr);
			}

			m_ConfigData = JMapStringToString.LoadMap(FilePath,null);

			boolean SaveFlag = false;

			String sousin_csvmode = "sousin_csvmode";
			if(m_ConfigData.GetPropString(sousin_csvmode).compareTo("") == 0){
				m_ConfigData.SetPropVal(sousin_csvmode,"1");
				SaveFlag = true;
			}

			String sousin_setup = "一括メール送信setup";
			m_ConfigData.GetPropString(sousin_setup);
			if(m_ConfigData.GetPropString(sousin_setup).compareTo("") == 0){
				// This default string is stored verbatim.
				m_ConfigData.SetPropVal(sousin_setup,"認識結果画像$&$0$,$ksv$&$0$,$export$&$1$,$Printer_doc$&$0$,$撮影画像$&$1$,$手動層積$&$0$,$Zip$&$0\n");
				SaveFlag = true;
			}

			String SyoanStr = "";
			// Moves SoshikiName to 帳票事業者名 only when the new key is empty and the old one is not;
			// the old key is then removed.
			if(m_ConfigData.GetPropString("帳票事業者名").compareTo("") == 0)
			{
				SyoanStr = m_ConfigData.GetPropString("SoshikiName");
				if (SyoanStr.compareTo("") != 0) {
					m_ConfigData.SetPropVal("帳票事業者名",SyoanStr);
					m_ConfigData.m_neko.remove("SoshikiName");
					SaveFlag = true;
				}
			}

			 if(m_ConfigData.GetPropString("ML_SOUSIN_FILE_ENCODE").compareTo("") == 0)
			 {
				 m_ConfigData.SetPropVal("ML_SOUSIN_FILE_ENCODE","1");
				 SaveFlag = true;
			 }

			 //特殊な初期化処理
 			if(m_ConfigData.isPresent("帳票印刷タイプ"))
			{
				int print_app_naibu = m_ConfigData.GetPropInt("帳票印刷タイプ");
				if(print_app_naibu == 7)//京丹波
				{
					ActKensyuuSystemActivity.m_handler.postDelayed(()->{
						JAlertDialog2.showHai(
								ActKensyuuSystemActivity.m_stcActKensyuuSystem,
								"確認",
								"帳票（京丹波）が選択されていました。今後も帳票使用の場合、『設定-ユーザー情報-組織名』を設定してください。"
						);
					},
							2500
					);
				}

				if(!m_ConfigData.isPresent("帳票最終選択")){
					int PostTyoSTL = print_app_naibu;
					PostTyoSTL = (print_app_naibu == 7)?0:print_app_naibu;
					m_ConfigData.SetPropVal("帳票最終選択",String.valueOf(PostTyoSTL));
					SaveFlag = true;
				}
				m_ConfigData.SetPropVal("帳票印刷タイプ",null);
				SaveFlag = true;
 			}

			String base_set_view_soshiki = "base_set_view_soshiki";
			// Runs after the SoshikiName migration above, so it can copy a value that was just
			// moved there.
			if(!m_ConfigData.isPresent(base_set_view_soshiki))
			{
				String So_print_naibu = m_ConfigData.GetPropString("帳票事業者名");
				if(So_print_naibu.compareTo("") != 0){
					m_ConfigData.SetPropVal(base_set_view_soshiki,String.valueOf(So_print_naibu));
					SaveFlag = true;
				}
			}

			// A true value becomes 認識SRVCE強制Mode指定="1"; the old key is removed whether it was true
			// or false.
			if(m_ConfigData.isPresent("認識SRVCE強制")) {
				if(m_ConfigData.GetPropBoolean("認識SRVCE強制"))
				{
					m_ConfigData.SetPropVal("認識SRVCE強制Mode指定","1");
				}
				m_ConfigData.m_neko.remove("認識SRVCE強制");
				SaveFlag = true;
			}

			//保存する
			if(SaveFlag)
			{
				m_ConfigData.SaveMap2(m_appContext);
				SaveFlag = false;
			}
		}
		catch(Throwable ee)
		{
		}

		return true;
	}

	/**
	 * Example: with inBaitsize 200000, a file of 200000 bytes or more is passed to
	 * FileMaxOfCompressSmaller with a size of 100000 and then media-scanned. A missing file has
	 * length 0, so nothing happens.
	 */
	protected void logFile_Smaller(String inFilePath,int inBaitsize)
	{
		try
		{
			File ff = null;
			File DDAA = new File(inFilePath);
			ff = DDAA;
			int Filelength = (int)ff.length();
			if(Filelength >= inBaitsize)
			{
				StringBuilder Err_msg = new StringBuilder();
				jbaseFile.FileMaxOfCompressSmaller(ff.toString(),inBaitsize / 2,Err_msg);
				jbase.MediaScan2(this,ff.toString());
			}
		}
		catch(Throwable ee)
		{
			AppData.SCH2(ee.toString());
		}
	}


	/**
	 * The static context and application fields are set first, because the calls below and the
	 * other static methods depend on them.
	 */
	@Override
	public void onCreate(){

		super.onCreate();

		Context _APP_Context_ = getApplicationContext();

		m_stcApplication = this;
		m_appContext = this;
		AppPh20Application.m_stc_AppPh20Application = this;

		// Gives the library the same root folder that GetMyApplyPath returns.
		KensyuuCommonLib.OnCreateLib(this,jbaseFile.CheckSDCard() + "MyMaruta認識/");

		AppData.CATCH_INFO_FILE = JDbPathReign.GetErroLogPath() + "AppKensyuuCatchInfo.txt";
		AppData.SCH2NoToast("本当の初回起動");

		// The log is trimmed only when write permission to external storage has been granted.
		if(ContextCompat.checkSelfPermission(this, permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
			logFile_Smaller(AppData.CATCH_INFO_FILE, 200000);
		}

		JDbPathReign.SetDeviceOnMemoryStrage(_APP_Context_);

		// Datainitial loads the config from this path, so it has to be set before any
		// CheckCreateFolder call.
		JMapStringToString.DEF_MainPropertyName2 = JDbPathReign.GetMyApplyPath() + "検収config.pcs";
		IntentFilter inf = new IntentFilter();
		inf.addAction("android.intent.action.BATTERY_CHANGED");
		registerReceiver(JTerminalEnviron.mBroadcastReceiver, inf);

	}
}
