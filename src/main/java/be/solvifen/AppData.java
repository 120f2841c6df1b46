/*
 * Holds app-wide logging helpers. SCH2 shows a toast and appends a line to the log file named by
 * CATCH_INFO_FILE, and SCH2NoToast does the same without the toast. Both swallow every Throwable,
 * so logging never makes the caller fail.
 */
package be.solvifen;

import android.widget.Toast;

import be.solvifen.base.SYSTEMTIME;
import be.solvifen.base.jbaseFile;

/**
 * Androidで共通的に使用されるアプリケーション共通関数
 * 
 *
 */
public class AppData {
	/**
	 * Always returns false.
	 */
	public static boolean GetDebugMode(){
		return false;
	}
	public static String CATCH_INFO_FILE = "";

	/**
	 * <BR>
	 * 任意のタイミングでメッセージを表示させる方法<BR>
	 * 呼び出し元のメソッド名と共にログファイルへ追記する<BR>
	 * <BR>
	 * 登録する前に KensyuuCommonLib.OnCreateLib() 関数で
	 * KensyuuCommonLib.m_appContext　に context を登録する<BR>
	 * 
	 * @param text 任意の文字列 <BR>
	 */
	static public void SCH2(String text) {
		try {
			// Android の簡単な通知機能
			Toast.makeText(KensyuuCommonLib.m_appContext, text, Toast.LENGTH_SHORT).show();
			// Frame 0 of a fresh Throwable is this method, so frames 1 to 3 name the caller and up
			// to two callers above it. The end is clamped for short stacks. A call from b, which
			// was itself called from a, gives "b,a,<next>," with a trailing comma.
			StackTraceElement[] trace = (new Throwable()).getStackTrace();
			int trace_start = 1;
			int trace_end = 4;
			
			if (trace_end > trace.length)
				trace_end = trace.length;
			
			String methodName = "";
			for(int ww = trace_start;ww < trace_end;ww++){
				String strWW = trace[ww].getMethodName();
				methodName += strWW + ",";
			}
			
			if (CATCH_INFO_FILE !=null){
				// Each entry is one appended line of the form time:methods#text. A media scan is
				// then requested for the file.
				String strxss = SYSTEMTIME.GetLocalTime().toString2();
				jbaseFile.SaveTextFileAllAppend(CATCH_INFO_FILE,strxss + ":" +  methodName + "#" + text);
				jbaseFile.MediaScan2(KensyuuCommonLib.m_appContext, CATCH_INFO_FILE);
			}
			
		}catch(Throwable e)
		{
			
		}

	}
	/**
	 * トーストを表示せずにログファイルへ追記する<BR>
	 * 
	 * @param text 任意の文字列 <BR>
	 */
	static public void SCH2NoToast(String text) {
		try {
			StackTraceElement[] trace = (new Throwable()).getStackTrace();
			int trace_start = 1;
			int trace_end = 4;
			
			if (trace_end > trace.length)
				trace_end = trace.length;
			
			String methodName = "";
			for(int ww = trace_start;ww < trace_end;ww++){
				String strWW = trace[ww].getMethodName();
				methodName += strWW + ",";
			}
			
			if (CATCH_INFO_FILE !=null){
				String strxss = SYSTEMTIME.GetLocalTime().toString2();
				jbaseFile.SaveTextFileAllAppend(CATCH_INFO_FILE,strxss + ":" +  methodName + "#" + text);
				jbaseFile.MediaScan2(KensyuuCommonLib.m_appContext, CATCH_INFO_FILE);
			}
			
		}catch(Throwable e)
		{
			
		}

	}
}
