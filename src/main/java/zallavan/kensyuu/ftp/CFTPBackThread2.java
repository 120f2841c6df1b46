/*
 * Uploads files into a three-level remote tree: the configured path, then
 * "<organization>_<hardware>", then the site folder. It also uploads a text file listing missing
 * files. run calls the connect step, the folder step and the upload step in that order. Each step
 * sends its own failure callback and returns false, which stops the run. finally always closes the
 * session, and only a full pass sends "success". SetupInfo should be called before start, or the
 * names stay empty.
 */
package zallavan.kensyuu.ftp;

import android.content.Context;

import be.solvifen.base.jbaseFile;

import zallavan.kensyuu.ActKensyuuSystemActivity;
import zallavan.kensyuu.AppData;
import zallavan.kensyuu.JDbPathReign;
import zallavan.kensyuu.base.JSimpleCallback;
import zallavan.kensyuu.base.SYSTEMTIME;

import java.io.File;
import java.util.ArrayList;

public class CFTPBackThread2 extends Thread
{
	//-==========================================================
	protected CFtpExecParam m_pFtpExecParam = new CFtpExecParam();
	protected FTPConnectRifle m_ftpProcessa = null;
	protected ArrayList<String> m_aStrFileName = null;
	private JSimpleCallback.JSimpleCallbackInOutObject m_chienProcess = null;
	private ActKensyuuSystemActivity pappPointa = null;

	/**
	 * Set by SetupInfo. With m_HardInfoLN it forms the "<m_sosikiName>_<m_HardInfoLN>" folder
	 * name, which is just "_" while both are empty.
	 */
	String m_sosikiName			 ="";		//組織名
	String m_HardInfoLN 		 ="";		//ハードインフォ
	/**
	 * Innermost folder name, also used in the error-info file name.
	 */
	String m_genbanameN 		 ="";		//現場名


	/**
	 * Returns 0 without using its arguments.
	 */
	public int LogLoadstart(Context pappa_losa , String KoujiName){
		int nReturn =0;
		return nReturn;
	}



	//-==========================================================
    public CFTPBackThread2(ActKensyuuSystemActivity papPOINT,
    						ArrayList<String> a_pStrFileName,
    						JSimpleCallback.JSimpleCallbackInOutObject chienProcess, String... strParams) {
    	m_aStrFileName = a_pStrFileName;
    	m_chienProcess = chienProcess;
    	// Same seven-entry positional rule as CFtpExecParam.SetAllParam.
    	m_pFtpExecParam.SetAllParam(strParams);
    	pappPointa = papPOINT;
	}
	//-==========================================================
	class CFtpExecParam
	{
		private String m_strRemoteServer = "";
		private String m_strRemotePort = "";
		/**
		 * Protected so the outer class can read it directly when walking and changing into the
		 * configured path.
		 */
		protected String m_strRemoteFileFolder = "";
		private String m_strUserID = "";
		private String m_strPassword = "";
		private String m_strPassive = "";
		private String m_strFtps = "";
		//-----------------------------
		public CFtpExecParam(){};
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

	protected boolean RunOfConnect() throws Exception{
		AppData.SCH2NoToast("RunOfConnect");

		//-----------  FTPセッションの確保
		m_ftpProcessa = new FTPConnectRifle();
		//-----------  FTPセッションの確保のためのまとめ
		String strRemoteServer = m_pFtpExecParam.GetRemoteServer();
		int nPort = Integer.parseInt(m_pFtpExecParam.GetRemotePort());
		String strUserID = m_pFtpExecParam.GetUserID();
		String strPassword = m_pFtpExecParam.GetPassword();
		// Boolean.valueOf gives true only for "true" in any letter case; anything else means
		// false.
		boolean bHenkan = Boolean.valueOf(m_pFtpExecParam.GetPassive()); 	//パッシブモードの指定
		boolean bFtps = Boolean.valueOf(m_pFtpExecParam.GetFtps()); 	//暗号化通信の指定
		//-----------  FTPログイン
		if ((m_ftpProcessa.connect(strRemoteServer, nPort, strUserID, strPassword, bHenkan,bFtps, 0) == false))
		{
			AppData.SCH2NoToast("RunOfConnect_Error");
			SendCallBack(m_ftpProcessa.m_ErrMessage);
			return false;
		}
		return true;
	}
	/**
	 * On success the working directory is path/organization_hardware/site, so later uploads with
	 * an empty folder land there. makeDirectory results are ignored because the folder may already
	 * exist; only the changeWorkingDirectory results decide success.
	 */
	protected boolean RunOfConnectAfterProcess1() throws Exception{
		boolean bHenkan = false;
		if(true == makeRemotoInitiFolderMkName()){
			// makeRemotoInitiFolderMkName ends at "/", so a relative configured path resolves from
			// the root.
			bHenkan = m_ftpProcessa.m_myFTPClient.changeWorkingDirectory(m_pFtpExecParam.m_strRemoteFileFolder);
		}
		else{
			AppData.SCH2("FTPサーバにフォルダが作成できません");
			SendCallBack("FTPサーバへの送信失敗0");
			return false;
		}

		String fname = makeFirstMkName(true);//設定値の組織＿ハードを基準にフォルダ作成
		boolean bHenkan1 = m_ftpProcessa.m_myFTPClient.changeWorkingDirectory(fname);

		m_ftpProcessa.m_myFTPClient.makeDirectory(m_genbanameN);
		boolean bHenkan2 = m_ftpProcessa.m_myFTPClient.changeWorkingDirectory(m_genbanameN);
		if(false == (bHenkan && bHenkan1 && bHenkan2)){
			AppData.SCH2("FTPサーバにフォルダが作成できません");
			SendCallBack("FTPサーバへの送信失敗１");
			return false;
		}
		return true;
	}
	/**
	 * strReturnErrData always starts with a header line, so the size check below always passes and
	 * an error-info file is written on every run.
	 */
	protected boolean RunOfConnectAfterProcess2(){
		int nBasho = 0;
		int nLen = m_aStrFileName.size();

		ArrayList<String> strReturnErrData = new ArrayList<String>();
		strReturnErrData.add(SYSTEMTIME.GetLocalTime().toString2()+"#未送信#適当なこと言ってる");
		String strSaveF = "";
		boolean bUpOk = true;
		File file;
		for (nBasho = 0; nBasho < nLen; nBasho++)
		{
			file = new File( m_aStrFileName.get(nBasho) );
			if (!file.exists())
			{
				strSaveF = file.getAbsolutePath();
				// Each missing file adds a timestamped line with its absolute path, and the loop
				// goes on to the next file.
				strReturnErrData.add(SYSTEMTIME.GetLocalTime().toString2()+"#未送信#"+strSaveF);
				continue;
			}

			// An empty folder uploads into the site folder that RunOfConnectAfterProcess1 left as
			// the working directory.
			if (m_ftpProcessa.UpLoad("", m_aStrFileName.get(nBasho)) == false)
			{
				bUpOk = false;
				break;
			}

		}
		if (strReturnErrData.size() > 0)
		{
			String strSaveFp = JDbPathReign.GetMyApplyDataPath()+SYSTEMTIME.GetLocalTime().toString2()+"_"+m_genbanameN+"_errInfo.txt";
			try {
				jbaseFile.SaveTextFileAll(strSaveFp, strReturnErrData);
				// Moving up one level puts the error file in the organization_hardware folder,
				// beside the site folders. Failures here are swallowed, and the local copy is
				// deleted in either case.
				m_ftpProcessa.m_myFTPClient.changeToParentDirectory();
				m_ftpProcessa.UpLoad("", strSaveFp);
			}catch (Throwable e){}
			jbaseFile.deleteFile(strSaveFp);
		}
		if (!bUpOk)
		{
			SendCallBack("FTPサーバへの送信失敗2");
			return false;
		}
		return true;
	}

	protected void SendCallBack(String strParam)
	{
		if (m_chienProcess == null) { return; }
		m_chienProcess.CallbackJump(strParam);
	}

	/**
	 * With bix false the name is only built, and the server is not touched.
	 */
	public String makeFirstMkName(boolean bix){ //組織名_ハードインフォ
		String strRet = "";

		try{
	  	String sKenName = m_sosikiName +"_"+m_HardInfoLN;
	  	strRet = sKenName;
	  	if(bix){
	  		m_ftpProcessa.m_myFTPClient.makeDirectory(sKenName);
	  	}
		}
		catch (Throwable e) {AppData.SCH2(e.toString());}

		return strRet;					//ftpdirの組み立て文字列返す
	}
	//-==========================================================
		public boolean makeRemotoInitiFolderMkName(){

			boolean b = true;
			try{

				// Example: "/a/b/" splits to "", "a", "b" because split drops trailing empty
				// strings. The empty segment is skipped, so "a" and then "b" are created and
				// entered.
				String strdirs[] =  m_pFtpExecParam.m_strRemoteFileFolder.split("\\/");
				int len = strdirs.length;
				boolean isParam = true;	//先頭のフォルダだけルートからの絶対パスで移動する
				for(int i=0; i<len; i++){
					if(strdirs[i].compareTo("")!=0){
						try {
							m_ftpProcessa.m_myFTPClient.makeDirectory(strdirs[i]);
							if(isParam){
								// Only the first segment uses an absolute path, so the walk starts
								// at the root whatever the login directory is.
								m_ftpProcessa.m_myFTPClient.changeWorkingDirectory("/"+strdirs[i]);
								isParam = false;
							}
							else{
								m_ftpProcessa.m_myFTPClient.changeWorkingDirectory(strdirs[i]);
							}
						}catch (Throwable e){
							AppData.SCH2(e.toString());
							// A makeDirectory or changeWorkingDirectory exception stops the walk
							// and makes the method return false.
							b = false;break;
						}
					}
				}
				//ルートに戻しておく
				if(b == true){
					m_ftpProcessa.m_myFTPClient.changeWorkingDirectory("/");
				}
			}
			catch (Throwable e) {AppData.SCH2(e.toString());b = false;}

			return b;
		}
		//-==========================================================


	public void SetupInfo(String sosiki, String hard, String genban) {
		m_sosikiName = sosiki;
		m_HardInfoLN = hard;
		m_genbanameN = genban;
	}
	//-==========================================================
	//=======================================================================
	//=======================================================================
	@Override
	public void run() {
		try {
			if(false == RunOfConnect()){		//接続
				return;
			}

			if(false == RunOfConnectAfterProcess1()){//初期フォルダの作成、
				return;
			}

			if(false == RunOfConnectAfterProcess2()){//ファイル転送かけてる //Logもここにあり
				return;
			}
		}
		catch (Throwable e) {SendCallBack(e.toString()); return;}
		finally{
			try {if (m_ftpProcessa != null) { m_ftpProcessa.close(); }}catch (Throwable e){}
		}
		AppData.SCH2NoToast("FTP_RUN_EOF->CallBack前");
		// Reached only when all three steps returned true.
		if (m_chienProcess != null) {SendCallBack("success");}
	}
	public void startToast(String strMessage, String strMessageF) {
		// Needs a non-null activity passed to the constructor and shows both messages through its
		// m_MessageToast2.
		pappPointa.m_MessageToast2.SetMessageY(strMessage, strMessageF,
				2000, null,
				null);		//戻すを無しとする
	}


}
