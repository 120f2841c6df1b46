/*
 * Logs in to an FTP or FTPS server, creates one remote folder per run and uploads each existing
 * local file into it. The remote folder name joins the configured path, the activity's document
 * filename, a hardware info string and the local time. run connects, builds the folder and then
 * uploads, closing the session on every exit path. The callback receives either an error text or
 * "success".
 */
package zallavan.kensyuu.ftp;

import zallavan.kensyuu.ActKensyuuSystemActivity;
import zallavan.kensyuu.AppData;
import zallavan.kensyuu.base.JSimpleCallback;
import zallavan.kensyuu.base.SYSTEMTIME;
import zallavan.kensyuu.base.jbase;
import zallavan.kensyuu.kidoSecu.JSecuCheck;

import java.io.File;
import java.util.ArrayList;

public class CFTPBackThread extends Thread
{
	//-==========================================================
	private CFtpExecParam m_pFtpExecParam = new CFtpExecParam();
	/**
	 * Created in run and shared with the folder helpers, which write error text into its
	 * m_ErrMessage for run to report.
	 */
	private FTPConnectRifle m_ftpProcessa = null;
	private ArrayList<String> m_aStrFileName = null;
	private JSimpleCallback.JSimpleCallbackInOutObject m_chienProcess = null;
	private ActKensyuuSystemActivity pappPointa = null;
	//-==========================================================
    public CFTPBackThread(ActKensyuuSystemActivity papPOINT,
    						ArrayList<String> a_pStrFileName,
    						JSimpleCallback.JSimpleCallbackInOutObject chienProcess, String... strParams) {
    	m_aStrFileName = a_pStrFileName;
    	m_chienProcess = chienProcess;
    	// strParams needs at least seven entries in this order: server, port, folder, user,
    	// password, passive flag, FTPS flag. Fewer entries throw ArrayIndexOutOfBoundsException
    	// here.
    	m_pFtpExecParam.SetAllParam(strParams);
    	pappPointa = papPOINT;
	}
	//-==========================================================
	class CFtpExecParam
	{
		private String m_strRemoteServer = "";
		private String m_strRemotePort = "";
		private String m_strRemoteFileFolder = "";
		private String m_strUserID = "";
		private String m_strPassword = "";
		private String m_strPassive = "";
		private String m_strFtps = "";
		//-----------------------------
		public CFtpExecParam(){};
		/**
		 * Mapping is by position only; entries past index 6 are ignored.
		 */
		public void SetAllParam(String... strParams)
		{
			m_strRemoteServer = strParams[0];
			m_strRemotePort = strParams[1];
			m_strRemoteFileFolder = strParams[2];
			m_strUserID = strParams[3];
			m_strPassword = strParams[4];
			m_strPassive = strParams[5];
			m_strFtps = strParams[6];
		}
		public void SetRemoteFileFolder(String strJustFolder){ m_strRemoteFileFolder = strJustFolder; }
		public String GetRemoteServer() { return m_strRemoteServer; }
		public String GetRemotePort() { return m_strRemotePort; }
		public String GetRemoteFileFolder() { return m_strRemoteFileFolder; }
		public String GetUserID() { return m_strUserID; }
		public String GetPassword() { return m_strPassword; }
		public String GetPassive() { return m_strPassive; }
		public String GetFtps() { return m_strFtps; }
	}
	//-==========================================================
	private void CreateDirectryByFTP()
	{
		try
		{
			//-----------  ホスト側のルートディレクトリの作成処理
			String strTarget = "";
			strTarget = CreateDirectryStr(m_pFtpExecParam.GetRemoteFileFolder());
			// The configured folder is replaced by the built path, or by null, so run can detect
			// failure with a null check after this call.
			m_pFtpExecParam.SetRemoteFileFolder(strTarget);
			if (strTarget == null) { return; }
			m_ftpProcessa.CreateDirectryMatsu(strTarget);
		}
		catch (Throwable e){AppData.SCH2NoToast(e.toString());}
	}
	//-==========================================================
	private String CreateDirectryStr(String strHead)
	{
		String strReturn = "";
		try
		{
			String strDocumentFilename = pappPointa.m_DocumentFilename;
			JSecuCheck pSecuCheck = new JSecuCheck();
			String strKikaiIDString;
			try
			{
				strKikaiIDString = pSecuCheck.makeHardInfoOf55String();
				// A hardware string starting with "error" aborts the build; returning null tells
				// run to stop and send m_ErrMessage.
				if (strKikaiIDString.indexOf("error") == 0) { m_ftpProcessa.m_ErrMessage = "ハードインフォエラー"; return null; }
			}
			catch (Throwable er){ m_ftpProcessa.m_ErrMessage = "ハードインフォcatchエラー"; return null; }
			//-----------
			String strBetsu = "";
			String[] array = SYSTEMTIME.GetLocalTimeString2();
			// Example: time parts "d" and "t" give the suffix "dT".
			strBetsu = array[0] +"T"+array[1];
			//-----------
			strReturn = strHead+strDocumentFilename+"_"+strKikaiIDString+"_"+strBetsu+"/";
			//-----------
			strReturn = ReplaceFilderName(strReturn);
			//-----------
		}
		catch (Throwable e){AppData.SCH2NoToast(e.toString());}
		return strReturn;
	}
	//-==========================================================
	private String ReplaceFilderName(String strHead)
	{
		try
		{
			// Each character at index i is swapped for the full-width character at the same index
			// in strDsC, so both arrays must stay the same length and aligned. "/" is not in the
			// list, so path separators survive.
			String strSrC[] =  { "\\", ":", "*", "?", "\"", "<", ">", "|" };
			String strDsC[] = { "￥" ,"：", "＊", "？", "”", "＜", "＞", "｜" };
			for (int ii = 0; ii < strSrC.length; ii++)
			{
				strHead = strHead.replace(strSrC[ii], strDsC[ii]);
			}
		}
		catch (Throwable e){ AppData.SCH2NoToast(e.toString());}
		return strHead;
	}
	//-==========================================================
	//-==========================================================
	//-==========================================================
	//-==========================================================
	private void SendCallBack(String strParam)
	{
		if (m_chienProcess == null) { return; }
		m_chienProcess.CallbackJump(strParam);
	}
	//-==========================================================
	public void run()
	{
		try
		{
			boolean bErrorFlag = false;

			//-----------  FTPセッションの確保
			m_ftpProcessa = new FTPConnectRifle();
			//-----------  FTPセッションの確保のためのまとめ
			String strRemoteServer = m_pFtpExecParam.GetRemoteServer();
			// A non-numeric port throws NumberFormatException, which the catch below reports
			// through the callback.
			int nPort = Integer.parseInt(m_pFtpExecParam.GetRemotePort());
			String strUserID = m_pFtpExecParam.GetUserID();
			String strPassword = m_pFtpExecParam.GetPassword();
			// Boolean.valueOf is true only for "true" in any letter case; any other text, or null,
			// gives false.
			boolean bHenkan = Boolean.valueOf(m_pFtpExecParam.GetPassive()); 	//パッシブモードの指定
			boolean bFtps = Boolean.valueOf(m_pFtpExecParam.GetFtps()); 	//暗号化通信の指定
			//-----------  FTPログイン
			if ((m_ftpProcessa.connect(strRemoteServer, nPort, strUserID, strPassword, bHenkan,bFtps, 0) == false))
			{
				SendCallBack(m_ftpProcessa.m_ErrMessage);
				return;
			}
			//-----------  ホスト側のルートディレクトリの作成処理
			CreateDirectryByFTP();
			if (m_pFtpExecParam.GetRemoteFileFolder() == null) { SendCallBack(m_ftpProcessa.m_ErrMessage); return; }
			//-----------  送信処理
			int nBasho = 0;
			int nLen = m_aStrFileName.size();
			for (nBasho = 0; nBasho < nLen; nBasho++)
			{
				File files = new File(m_aStrFileName.get(nBasho));
				// Missing local files are skipped and do not count as a failure.
				if (!files.exists()) 	{ continue; }
				if (m_ftpProcessa.UpLoad(m_pFtpExecParam.GetRemoteFileFolder(), m_aStrFileName.get(nBasho)) == false)
				{
					break;
				}
			}
			// nBasho equals nLen only if no upload failed. After a break it still indexes the
			// failed file. Example: three files where the second fails leaves nBasho at 1, so the
			// message names that file.
			if (nBasho != nLen)
			{
				bErrorFlag = true;
				m_ftpProcessa.m_ErrMessage = String.format("[%s]の送信に失敗", jbase.FileCutter3(m_aStrFileName.get(nBasho),jbase.FCCUT3_FILEEXT));
			}
			if (bErrorFlag == true)
			{	//-----------  失敗のバックを返す
				SendCallBack(m_ftpProcessa.m_ErrMessage);
				return;
			}
		}
		catch (Throwable e)
		{
			// Any throwable from connecting, building the folder or uploading is reported as its
			// toString text.
			SendCallBack(e.toString());
			return;
		}
		finally
		{
			try
			{
				//-----------  FTPセッションの解放
				if (m_ftpProcessa != null) { m_ftpProcessa.close(); }
			}
			catch (Throwable e){}
		}
		// Reached only when no branch returned. The early returns skip this line even though
		// finally still runs.
		if (m_chienProcess != null) {SendCallBack("success");}
	}
}
