/*
 * Holds process-wide static state and logging helpers: a config map, a click-debounce object, the
 * app context and file paths that the program sets at runtime. SCH2 and SCH2NoToast take a fresh
 * stack trace, keep up to three caller frames, and append them with a timestamp and the message to
 * CATCH_INFO_FILE; SCH2 also tries to show the message as a toast. SCH2NoToast falls back to a
 * fixed file under the SD card path when CATCH_INFO_FILE is empty. SCH2InfoFile_TensoAfter later
 * copies that file's non-empty lines into CATCH_INFO_FILE and deletes it. Every failure inside
 * these helpers is swallowed.
 */
package norririo.maruta.base;

import android.content.Context;
import android.widget.Toast;

import be.solvifen.base.jbaseFile;

import java.io.File;
import java.util.ArrayList;

import norririo.maruta.ActFreedPictActivity;

public class AppData {

	public static final String	Err_CONFIG_FILE_BREAK = "設定格納ファイルが破損しています。";
	public static String		SD_CONFIGFILEName = "easyConfig.bin";
	public static JMapStringToString	m_Configsys = new JMapStringToString();
	public static COnClickWait m_cClickWait = new COnClickWait();

	public static android.content.Context	m_appContext = null;

	public static String		m_Version = "";

	//ここはﾌﾟﾛｸﾞﾗﾑ側でセットするもの
	public static String		DATAFOLDER = "";
	/**
	 * Set by the program; SCH2 writes to it whenever it is non-null, and SCH2NoToast replaces an
	 * empty value with the startup file path.
	 */
	public static String	CATCH_INFO_FILE = "";
		
	/**
	 * ***ﾃﾞﾊﾞｯｸを表示しなければ無駄な時間を使わないことになる。
	 */
	public static boolean GetDebugMode()
	{
		// Fixed to false, so every caller in this class takes the release branch, and SCH2 records
		// class.method names rather than bare method names.
		return false;
	}

	/**
	 * 
	 * ﾃﾞﾊﾞｯｸなのかリリースなのかの文字列を戻します。
	 * @return
	 */
	public static String GetStringOfDebugReleaseAndNowTime(String isub)
	{
		String s = null;

		s = SYSTEMTIME.GetLocalTime().toString2() + "#";
		
		if(GetDebugMode()) s += "(Debug)"; else s= s+"(Release)";
		
		// Only a non-empty isub adds a third #-separated field; null or empty leaves just the time
		// and the release marker.
		if(isub != null && isub.compareTo("") != 0)
		{
			s+= "#" + isub;
		}
		
		return s;
	}
	
	public static void SCH2(String ipS)
	{
			try
			{
				// Any failure here, such as the static activity not being set yet, is swallowed so
				// that the file logging below still runs.
				Toast.makeText(ActFreedPictActivity.m_stcActivity2, ipS,
						Toast.LENGTH_SHORT).show();
			}
			catch(Throwable e)
			{
				
			}
			
			try
			{
		        StackTraceElement[] ste= new Throwable().getStackTrace();
				int len = ste.length;
				String s = null, s2=null ,stdebug="";
				
				// Frame 0 is SCH2 itself, so capping len at 4 and starting the loop at 1 records
				// at most the three nearest callers.
				if(len > 4)
					len = 4;
				for(int i = 1 ; i < len ; i++)
				{
					//
					s = ste[i].toString();
					s = ste[i].getClassName() + "." + ste[i].getMethodName();
					if(GetDebugMode() == false)
					{
						s2 = s;
					}
					else
					{
						s2 = ste[i].getMethodName();
						stdebug += s2 + ",";
					}
					
					if(GetDebugMode() == false)
						stdebug += s2 + ",";
				}
				//ファイルに書き込み
				if(CATCH_INFO_FILE != null )
				{
					String sttm  = SYSTEMTIME.GetLocalTime().toString2();
					jbase.SaveTextFileAllAppend(CATCH_INFO_FILE, sttm + ":" + stdebug + "#" + ipS );
				}
			}
			catch(Throwable e)
			{
			}
	}
	
/**
 * 起動直後のinfoファイルがあれば内容をCATCH_INFO_FILEへ移して削除する。
 */

	public static void SCH2InfoFile_TensoAfter()
	{
			try
			{
				String fl;
				
				// This is the same fixed file that SCH2NoToast uses while CATCH_INFO_FILE is
				// empty, so messages logged before the real path is set are recovered here.
				fl = jbaseFile.CheckSDCard() + "起動直後丸太ainfofile.txt";

				File ff= new File(fl);
				
				if(ff.exists() == false )
					return;
				
				ArrayList<String> pSstLineData = new ArrayList<String>();
				jbaseFile.LoadTextFileAlls( fl , pSstLineData);

				int len = pSstLineData.size();
				
				for(int i = 0; i< len ; i++)
				{
					// Blank lines are dropped, and each kept line gets a suffix marking it as
					// recovered.
					if(pSstLineData.get(i).compareTo("") != 0)
					jbase.SaveTextFileAllAppend(CATCH_INFO_FILE, pSstLineData.get(i) + "(回収)" );
				}
				
				//消す。
				jbaseFile.deleteFile(fl);
			}
			catch(Throwable e)
			{
			}
	}
	
/**
 * エラーメッセージは残すがトーストは出さない。
 * @param ipS
 */


public static void SCH2NoToast(String ipS)
{
		try
		{
	        StackTraceElement[] ste= new Throwable().getStackTrace();
			int len = ste.length;
			String s = null, stdebug="";
			
			if(len > 4)
				len = 4;
			for(int i = 1 ; i < len ; i++)
			{
				s = ste[i].getClassName() + "." + ste[i].getMethodName();
				stdebug += ste[i].getMethodName() + ",";
			}
			//ファイルに書き込み
			if(CATCH_INFO_FILE != null )
			{
				// An empty path is replaced permanently with the startup file, so later SCH2 calls
				// also write there until the program sets the real path.
				if(CATCH_INFO_FILE.compareTo("") == 0)
				{
					CATCH_INFO_FILE = jbaseFile.CheckSDCard() + "起動直後丸太ainfofile.txt";
				}

				
				
				String sttm  = SYSTEMTIME.GetLocalTime().toString2();
				jbase.SaveTextFileAllAppend(CATCH_INFO_FILE, sttm + ":" + stdebug + "#" + ipS );
			}
		}
		catch(Throwable e)
		{
		}
}

	private static CheckCreateFolderListener m_CheckCreateFolderListener = null;
	
	public static interface CheckCreateFolderListener
	{
		boolean OnCheckCreateFolderListener(StringBuilder sbld);
		boolean OnDatainitialListener(StringBuilder sbld);
	}


/**
 * フォルダ作成チェック用のリスナーを設定する。
 * @param ipListener
 */
	public static void SetOnCheckCreateFolderListener(CheckCreateFolderListener ipListener) {
		
		m_CheckCreateFolderListener = ipListener;
		
		return ;
	}
	
/**
 * GetDataFolder
 * データﾌｫﾙﾀﾞを戻す。
 * @return
 */
	public static String GetDataFolder()
	{
		return ActFreedPictActivity.GetKennsyuuGenbaPath();
	}

}
