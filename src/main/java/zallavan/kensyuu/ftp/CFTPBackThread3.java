/*
 * Extends CFTPBackThread2 so that it sends a folder of queued log files over the parent's FTP
 * connection and reports the files it could not send. LogLoadstart must run first: it stores the
 * Context and loads the queue into m_FtpLogStock. RunOfConnectAfterProcess1 moves the connection
 * into the remote base folder and then into its subfolder. RunOfConnectAfterProcess2 calls
 * LockSendData on m_FtpLogStock. The inner LogFileSousinContoroller2B overrides DataSend to upload
 * paths one by one, recording missing files in m_err_infomation, which RunOfConnectAfterProcess2
 * then uploads as a text report.
 */
package zallavan.kensyuu.ftp;

import android.content.Context;

import be.solvifen.base.jbaseFile;
import be.solvifen.base.jbaseNetwork;
import be.solvifen.middlebase.LogFileSousinContoroller;

import zallavan.kensyuu.ActKensyuuSystemActivity;
import zallavan.kensyuu.AppData;
import zallavan.kensyuu.JDbPathReign;
import zallavan.kensyuu.base.JSimpleCallback;
import zallavan.kensyuu.base.SYSTEMTIME;

import java.io.File;
import java.util.ArrayList;

public class CFTPBackThread3 extends CFTPBackThread2{

    /**
     * Filled by DataSend with two lines per missing file: a "GENBA#" line with the folder, then a
     * timestamped "未送信" line with the absolute path.
     */
    ArrayList<String> m_err_infomation  = new ArrayList<>();
    /**
     * Stays null until LogLoadstart runs, and DataSend passes it to the network check.
     */
    Context m_context = null;
    /**
     * LogFileSousinContoroller2B is a non-static inner class, so this instance uses this thread's
     * m_ftpProcessa, m_context and m_err_infomation.
     */
    LogFileSousinContoroller m_FtpLogStock = new LogFileSousinContoroller2B();

    public CFTPBackThread3(ActKensyuuSystemActivity pActivity, ArrayList<String> pStrArray, JSimpleCallback.JSimpleCallbackInOutObject pCallbackObj, String... xmllog) {
        super(pActivity, pStrArray, pCallbackObj,xmllog);

    }

    @Override
    public int LogLoadstart(Context context, String folder) {
        // Stored before reading the queue so that later DataSend calls can query the network
        // state.
        m_context = context;
        m_FtpLogStock.SetInitialFolderAndRead( context, folder);
        // The return value is the number of queued entries after the folder has been read; 0 means
        // the queue is empty.
        return m_FtpLogStock.m_sousinData.m_MulichiLogFileSousin.size();
    }


    @Override
    protected boolean RunOfConnectAfterProcess1() throws Exception {

        String errorStr;
        AppData.SCH2NoToast("RunOfConnectAfterProcess1");

        if (makeRemotoInitiFolderMkName() == false) {
            AppData.SCH2("FTPサーバにフォルダが作成できません");
            errorStr = "FTPサーバへの送信失敗0";
        } else {
            // Both moves must succeed, and the second one goes to the name from
            // makeFirstMkName(true), resolved against the folder reached by the first.
            boolean isCdDirAfter = m_ftpProcessa.m_myFTPClient.changeWorkingDirectory(m_pFtpExecParam.m_strRemoteFileFolder);
            String mkName = makeFirstMkName(true);
            boolean isCdDirBefore = m_ftpProcessa.m_myFTPClient.changeWorkingDirectory(mkName);
            if (isCdDirAfter && isCdDirBefore) {
                return true;
            }
            AppData.SCH2("FTPサーバにフォルダが作成できません");
            errorStr = "FTPサーバへの送信失敗１";
        }

        // Both failure paths end here, so the callback only ever receives the error text; a
        // successful run returns true without calling it.
        SendCallBack(errorStr);
        return false;
    }


    @Override
    protected boolean RunOfConnectAfterProcess2() {
        AppData.SCH2NoToast("RunOfConnectAfterProcess2");


        StringBuilder errStr = new StringBuilder();

        // A result of -1 means failure, and errStr then holds the message that is logged and
        // passed to the callback.
        if (m_FtpLogStock.LockSendData(errStr).m_result == -1) {
            String errMessage = errStr.toString();

            AppData.SCH2(errMessage);
            SendCallBack(errMessage);
            return false;
        }

        if (m_err_infomation.size()>0){
            // The name is built from the app data path, the local time and a fixed suffix, so
            // every run writes a separate file.
            String fname = JDbPathReign.GetMyApplyDataPath() + SYSTEMTIME.GetLocalTime().toString2() + "_test_errInfo.txt";
            try {
                jbaseFile.SaveTextFileAll(fname, m_err_infomation);
                // The empty folder argument stores the report under its base name in the
                // connection's current working directory.
                m_ftpProcessa.UpLoad("", fname);
            } catch (Throwable e) {
                // the error report upload is best effort
            }
            // Runs whether or not the upload threw, so the local report file is always removed.
            jbaseFile.deleteFile(fname);
        }

        return true;
    }

    /**
     * True only when the queue holds exactly one entry and that entry is journal data; an empty
     * queue returns false, and so does a queue of two or more entries.
     */
    public boolean isJornalOnly(){
        if ( m_FtpLogStock.m_sousinData.m_MulichiLogFileSousin.size() != 1){
            return false;
        }

        if (m_FtpLogStock.m_sousinData.m_MulichiLogFileSousin.get(0).m_JournalData == true){
            return true;
        }else{
            return false;
        }
    }

    public class LogFileSousinContoroller2B extends LogFileSousinContoroller {

        @Override
        public boolean DataSend(String remotoFolderName, ArrayList<String> pathNames, StringBuilder error) {
            boolean retValue = true;
            String errMessage = "";
            boolean isCdDir = false;

            if ( remotoFolderName.compareTo("") != 0) {
                try {
                    // The result of makeDirectory is ignored because the folder may already exist;
                    // only the change of directory decides success.
                    m_ftpProcessa.m_myFTPClient.makeDirectory(remotoFolderName);
                    boolean isMkDir = m_ftpProcessa.m_myFTPClient.changeWorkingDirectory(remotoFolderName);
                    if ( isMkDir == false){
                        AppData.SCH2("FTPサーバにフォルダが作成できません3");
                        error.append("FTPサーバへの送信失敗3");
                        return false;
                    }else{
                        isCdDir = true;
                    }

                } catch (Throwable e) {
                    AppData.SCH2(e.toString() + "#FTPサーバにフォルダが作成できません3C");
                    errMessage = "FTPサーバへの送信失敗3C";
                    error.append(errMessage);
                    return false;
                }
            }

            int ArraySize = pathNames.size();
            for (int i = 0; i < ArraySize; i++) {
                File f = new File(pathNames.get(i));
                // A missing file is recorded and skipped, so it does not fail the batch.
                if (f.exists() == false){
                    m_err_infomation.add("GENBA#" + remotoFolderName);
                    String msg = SYSTEMTIME.GetLocalTime().toString2() + "#未送信#" + f.getAbsolutePath();
                    m_err_infomation.add(msg);
                    continue;
                }

                // wifi接続状態かどうかを確認する。
                int statusOfNetwork = jbaseNetwork.getNetworkSystem(CFTPBackThread3.this.m_context);
                // Only status 3 lets an upload proceed, and status 2 becomes 3 when
                // m_Fpt_Wifi_enable2TypeKyodaku is true. For example, status 2 with the flag false
                // stops the loop with the message "(2)".
                if ( statusOfNetwork==2 && AppData.m_Fpt_Wifi_enable2TypeKyodaku == true){
                    statusOfNetwork = 3;
                }
                if ( statusOfNetwork != 3){
                    m_ftpProcessa.m_ErrMessage = "Network_status_ch:" + String.valueOf(statusOfNetwork);
                    AppData.SCH2(m_ftpProcessa.m_ErrMessage);
                    errMessage = "WIFIからの変更を検知しました(" +  String.valueOf(statusOfNetwork) + ")";
                    retValue = false;
                    // Files uploaded before the break stay on the server, and the files after it
                    // are not sent.
                    break;
                }

                // Each upload goes to the current directory under the file's base name; on
                // failure, the reason from m_ftpProcessa.m_ErrMessage is logged.
                if (m_ftpProcessa.UpLoad("", pathNames.get(i)) == false) {
                    errMessage = "送信エラー";
                    AppData.SCH2(m_ftpProcessa.m_ErrMessage);
                    retValue = false;
                    break;
                }
            }

            // The move back up runs only on success, so after a failure the connection is left
            // inside remotoFolderName.
            if ( retValue && isCdDir){
                try {
                    m_ftpProcessa.m_myFTPClient.changeToParentDirectory();
                } catch (Throwable e) {
                    retValue = false;
                    errMessage = "FTPサーバへの送信失敗4C";
                    AppData.SCH2(e.toString() + "#FTPサーバにフォルダが作成できません4");
                }
            }

            // The error goes into the caller's builder only on failure; on success the builder is
            // left unchanged.
            if (retValue == false) {
                error.append(errMessage);
            }else{
                AppData.SCH2NoToast("FTP_DataSend_Ender");
            }
            return retValue;
        }

    }

}
