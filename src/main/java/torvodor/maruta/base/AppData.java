/*
 * Holds the picture memo program's process-wide state as public statics: a config map, a
 * COnClickWait, the app context, the version string, and the data folder and catch-info file paths
 * that the program sets at start. SCH2 reports a message twice, as a short toast on
 * ActFreedPictActivity.m_stcActivity and as a line appended to CATCH_INFO_FILE. Nothing here
 * synchronizes the statics.
 */
package torvodor.maruta.base;

import android.widget.Toast;

import norririo.maruta.base.COnClickWait;
import torvodor.maruta.ActFreedPictActivity;
import torvodor.maruta.gaishuu.woodar.Cam.base.JMapStringToString;

public class AppData {

	public static JMapStringToString	m_Configsys = new JMapStringToString();
	public static COnClickWait m_cClickWait = new COnClickWait();

	public static android.content.Context	m_appContext = null;

	public static String		m_Version = "";

	//ここはﾌﾟﾛｸﾞﾗﾑ側でセットするもの
	public static String		DATAFOLDER = "";
	/**
	 * SCH2 appends its log line to this path whenever it is non-null.
	 */
	public static String	CATCH_INFO_FILE = "";
		
	/**
	 * ***ﾃﾞﾊﾞｯｸを表示しなければ無駄な時間を使わないことになる。
	 */
	public static boolean GetDebugMode()
	{
		return false;
	}

	public static void SCH2(String ipS)
	{
			try
			{
				// Any failure here is swallowed, for example when no activity is set yet or the
				// call runs off a looper thread, so the file logging below still runs.
				Toast.makeText(ActFreedPictActivity.m_stcActivity, ipS,
						Toast.LENGTH_SHORT).show();
			}
			catch(Throwable e)
			{
				
			}
			
			try
			{
		        // Frame 0 is SCH2 itself, so the loop starts at 1 and the cap of 4 keeps at most
		        // three callers, giving something like "a.B.f,c.D.g,e.F.h,".
		        StackTraceElement[] ste= new Throwable().getStackTrace();
				int len = ste.length;
				String s = null, s2=null ,stdebug="";
				
				if(len > 4)
					len = 4;
				for(int i = 1 ; i < len ; i++)
				{
					//
					s = ste[i].toString();
					s = ste[i].getClassName() + "." + ste[i].getMethodName();
					// GetDebugMode returns false, so each frame is recorded as class name plus
					// method name.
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
					// The appended line reads time, colon, caller frames, '#', message; a failure
					// while writing is dropped silently.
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

}
