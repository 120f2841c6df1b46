/*
 * Stores the application context in a static field for the rest of the library and sets up the
 * shared error log at startup. The log is trimmed at that point when it has grown too large.
 */
package be.solvifen;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import be.solvifen.base.jbaseFile;

import java.io.File;

public class KensyuuCommonLib {
	//クラスのメンバ変数 
	public static Context m_appContext ;

	/**
	* <BR>
	* アプリ共通変数初期化関数<BR>
	* onCreate 関数部分で呼び出せばアプリ共通変数として初期化されます。<BR>
	* 
	**/
	public static void  OnCreateLib(Context appContext ,String m_currellearn)
	{
	  KensyuuCommonLib.m_appContext = appContext;
		// The folder path is concatenated directly, so m_currellearn must already end with a
		// separator.
		AppData.CATCH_INFO_FILE = m_currellearn + "err_log/LibCommonCatchInfo.txt";

		if (ContextCompat.checkSelfPermission(appContext, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
			logFile_SmallerCommon(appContext, AppData.CATCH_INFO_FILE, 200000);
		}


	}

	/**
	 * <BR>
	 * ファイルの最大値を制御する関数。<BR>
	 * ファイルが最大値以上なら、最大値の半分になるまで削減する。<BR>
	 *
	 * @param context   コンテキスト変数　アプリケーションコンテキスト変数<BR>
	 * @param param1   String ファイルパス <BR>
	 * @param param2   Integer ファイル最大値 <BR>
	 *
	 */
	protected static void logFile_SmallerCommon(Context context,String param1,int param2) {
		try {
			File fileename = new File(param1);
			// With the limit of 200000 that OnCreateLib passes, a file of 200000 bytes or more is
			// cut down to 100000. A missing file has length 0 and is left alone. Failures are
			// logged through SCH2.
			if ((int)fileename.length() >= param2) {
				StringBuilder sb = new StringBuilder();
				jbaseFile.FileMaxOfCompressSmaller(fileename.toString(),param2 / 2,sb);
				jbaseFile.MediaScan2(context,fileename.toString());
			}
		}catch(Throwable e){
			AppData.SCH2(e.toString());
		}
	}

}
