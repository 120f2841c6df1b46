/*
 * Builds the app's storage folder paths as static helpers. Most helpers join a base path, taken
 * from jbase.CheckSDCard() or from the export path, with a fixed subfolder name that ends in "/".
 * SetDeviceOnMemoryStrage must be called with a Context before GetDeviceOnStrageCache returns
 * anything but an empty string. The printer-log helper also creates its folder when it is missing.
 */
package zallavan.kensyuu;

import android.content.Context;

import zallavan.kensyuu.base.jbase;

import java.io.File;

/**
 * <pre>
 *	NAME	:	JDbPathReignクラス
 *	概要	:	ストレージ系パスのの管理クラス
 *
 * </pre>
 *
 */
public class JDbPathReign {
/*****************************************************
 *		Static定数
 ******************************************************/
public static final String ERR_LOG = "err_log/";
private static final String KVSConfigName_1 = "bearuqconfig.ccc";

public static final String MYDOC2 = "MyMaruta認識/";
public static final String MYDOC_DICTIONARY = MYDOC2+"Dictionary/";
public static final String GOUSEI_FOLDER = "MyMaruta合成/";

private static final String SYSTEM_CACHE = "system_cache/";
private static final String PRINTER_DOC = "printer_doc/";
private static final int m_NowVersion = 1;
public static String m_HoldOf_VoiceRecgSetteiXml = "";

/*****************************************************
 *		static フィールド
 ******************************************************/
private static int m_savestore2 = 0;
private static String m_store2Directry = "";
private static String m_DeviceStrage = "";

public final static String MYDOC_OLD = "MyDocuments/";
public final static String MYDOC_NEW = MYDOC2;
/**
 * Unlike the other folder constants, this one has no trailing "/".
 */
public final static String MYDOC_DICTIONARY_DEF_DIR = MYDOC_DICTIONARY+"bunkatsu_6_ads";

/*****************************************************
 *		constractor関数
 ******************************************************/
JDbPathReign(){}

/*****************************************************
 *		Storage系、関数(Static)
 ******************************************************/
	//--------------------------------------------------------------
	/**
	  *
	  *	機能	:	システムキャッシュルートフォルダを取得
	  *	引数	:	
	  *
	  */
	public static String GetSystemCahcePath() {
		// The result is CheckSDCard()'s root followed by "MyMaruta認識/system_cache/".
		return jbase.CheckSDCard() + MYDOC2 + SYSTEM_CACHE;
	}

	//--------------------------------------------------------------
	/**
	  *
	  *	機能	:	エラーログフォルダを取得
	  *	引数	:	
	  *
	  */
	public static String GetErroLogPath() {
		// This sits under the same recognition folder as the system cache, in its "err_log/"
		// subfolder.
		return jbase.CheckSDCard() + MYDOC2 + ERR_LOG;
	}

	//--------------------------------------------------------------
	/**
	 *	NAME	:	PictureGouseiFolderを取得
	 *	機能	:	写真合成用フォルダのパスを取得
	 *	引数	:	
	 *
	 */
	public static String GetPicGouseiFol() {
		// The merge folder hangs directly off the storage root, not under the recognition folder.
		return jbase.CheckSDCard()+GOUSEI_FOLDER;
	}

	//------------------------------------------------------------------------
	/**
	 *	機能	:	内部ストレージのパスを保持
	 *	引数	:	context
	 *
	 */
	public static void SetDeviceOnMemoryStrage(Context context) {
		
		//デバイスの内部ストレージを保持
		m_DeviceStrage = context.getFilesDir().toString()+"/";
	}

	//------------------------------------------------------------------------
	/**
	  *     
	  *	機能	:	保持しているデバイスの内部ストレージパスを取得
	  *	引数	:	
	 *
	  */
	public static String GetDeviceOnStrageCache() {
		// Empty until SetDeviceOnMemoryStrage has run. Once set, it ends in "/" because that call
		// appends one to getFilesDir().
		return m_DeviceStrage;
	}

	//--------------------------------------------------------------
	/**
	 *	NAME	:	MyMarutaPath
	 *	機能	:	MyMarutaのパスを取得
	 *	引数	:	
	 *
	 */
	public static String GetMyApplyPath() {
        return AppKensyuuApplication.GetMyApplyPath();
	}

	//--------------------------------------------------------------
	/**
	 *	NAME	:	MyMarutaDataPath
	 *	機能	:	MyMarutaのデータパスを取得
	 *	引数	:	
	 *
	 */
	public static String GetMyApplyDataPath() {
        return AppKensyuuApplication.GetMyApplyDataPath();
	}

	//--------------------------------------------------------------
	/**
	 *	NAME	:	GetMyExportPath
	 *	機能	:	データをエクスポートするフォルダパスを取得
	 *	引数	:	
	 *
	 */
	public static String GetMyExportPath(ActKensyuuSystemActivity activity) {
		return AppKensyuuApplication.GetMyExportPath(activity);
	}


	//--------------------------------------------------------------
	/**
	 *	NAME	:	プリンター印刷時ログパスを取得する
	 *	機能	:	エクスポートフォルダ配下のprinter_docフォルダを取得（無ければ作成）
	 *	引数	:	
	 *
	 */
	public static String GetMyPrinterDocPath(ActKensyuuSystemActivity activity) {
		// An empty export path means there is nowhere to put printer logs, so the empty string is
		// passed on.
		if(GetMyExportPath(activity).compareTo("") == 0)		return "";

		File pFol = null;
	
		String szFol = GetMyExportPath(activity) + PRINTER_DOC;

		pFol = new File(szFol);
		if(!pFol.exists()) {
			try {
				// If creating the folder throws, the error is logged through AppData.SCH2 and an
				// empty path is returned.
				jbase.makeDirectry(pFol.toString(),activity);
			}catch (Exception e) {
				AppData.SCH2(e.toString());
				return "";
			}
		}
	
		// java.io.File drops a trailing separator from its path, so "/" is added back to keep the
		// same form as the other helpers.
		return pFol+"/";
	}
}
