/*
 * Wraps an Apache Commons Net FTPClient or FTPSClient in a single connection object. connect
 * builds the client, sets the character encoding, connects, logs in, and sets binary transfer,
 * passive or active mode, and timeouts. UpLoad, DownLoad and GetList first check m_isLogin, which
 * only a complete connect sets. None of the methods throws: each returns false and puts the reason
 * in m_ErrMessage. close, also run on a background thread by MainThreadClose, logs out,
 * disconnects and clears the state.
 */
package zallavan.kensyuu.ftp;

import zallavan.kensyuu.AppData;
import zallavan.kensyuu.AppKensyuuApplication;
import zallavan.kensyuu.base.jbase;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.commons.net.ftp.FTPSClient;

public class FTPConnectRifle {

	/**
	 * m_myFTPClient is null until connect creates it, and close resets it to null.
	 */
	FTPClient m_myFTPClient = null;
	String m_ErrMessage = "";
	boolean m_isLogin = false;


	boolean connect(String cServerAdd,int cPort,String cUserName,String cPassw,boolean passiveMode,boolean isSecure,int cMojiCode)
	{
		boolean refRet = false;

		// A code of -1 means the MOJI_CODE setting from the app configuration is used instead.
		if ( cMojiCode == -1) {
			cMojiCode = AppKensyuuApplication.m_ConfigData.GetPropInt( "MOJI_CODE");
		}

		// The state is reset first, so a failed connect leaves m_isLogin false and m_ErrMessage
		// set.
		m_myFTPClient = null;
		m_isLogin  = false;
		m_ErrMessage = "";

		try {
			FTPSClient ftpsClient = null;
			if ( isSecure) {
				ftpsClient = new FTPSClient();
				m_myFTPClient = ftpsClient;
			}else{
				m_myFTPClient = new FTPClient();
			}

			// 0 selects MS932, 1 selects EUC-JP, and any other code selects UTF-8; this is set
			// before connecting so it applies to every control command.
			if ( cMojiCode == 0) {
				m_myFTPClient.setControlEncoding("MS932");
			} else if ( cMojiCode == 1) {
				m_myFTPClient.setControlEncoding("EUC-JP");
			} else {
				m_myFTPClient.setControlEncoding("UTF-8");
			}

			m_myFTPClient.getControlEncoding();

			// 接続タイムアウトを設定
			m_myFTPClient.setConnectTimeout( 5000);

			m_myFTPClient.connect(cServerAdd, cPort);
			int reply = m_myFTPClient.getReplyCode();
			// A reply that is not 2xx is turned into an exception, which the catch converts into
			// m_ErrMessage.
			if(!FTPReply.isPositiveCompletion(reply)){
				throw new Exception("Connect Status:" + String.valueOf(reply));
			}

			// For FTPS, PBSZ 0 and PROT P ask for a protected data channel before login.
			if ( ftpsClient != null) {
				ftpsClient.execPBSZ(0);
				ftpsClient.execPROT("P");
			}

			if(!m_myFTPClient.login(cUserName, cPassw)){
				int reply2 = m_myFTPClient.getReplyCode();
				// Reply 534 (REQUEST_DENIED) gets a message asking the user to switch to FTPS
				// mode; any other rejection is reported as a bad id or password.
				if ( reply2 == FTPReply.REQUEST_DENIED) {
					throw new Exception("FTPS_Modeにしてください");
				}else{
					throw new Exception("無効なid user/password");
				}
			}

			// Binary type keeps uploaded and downloaded bytes unchanged.
			m_myFTPClient.setFileType(FTP.BINARY_FILE_TYPE);

			if (passiveMode) {
				m_myFTPClient.enterLocalPassiveMode();
			} else {
				m_myFTPClient.enterLocalActiveMode();
			}

			// Sets the timeout in milliseconds to use when reading from the
			// data connection.
			m_myFTPClient.setDataTimeout(15000);
			// Set the timeout in milliseconds to use for the FTPClient control
			// connection.
			m_myFTPClient.setSoTimeout(15000);

			// Set only after every step has succeeded, which is what enables the transfer methods.
			m_isLogin = true;
			refRet = true;
		}catch( Throwable e)
		{
			m_ErrMessage = e.toString();
			// A failed host lookup gets a fixed readable message, and every other error is
			// prefixed with "ConnectError\n".
			if ( m_ErrMessage.indexOf("No address associated with hostname") != -1) {
				m_ErrMessage = "ConnectError\nFTP接続先が無いか、ネット接続されていません";
			}else {
				m_ErrMessage = "ConnectError\n" + m_ErrMessage;
			}
		}

		return refRet;
	}

	void MainThreadClose()
	{
		// Runs close on a new thread so the caller does not wait on network I/O.
		new Thread(new Runnable() {
			@Override
			public void run() {
				close();
			}
		}).start();
	}

	void close()
	{
		Thread.currentThread().toString();

		// Locking on this serializes concurrent closes, so a later close finds m_isLogin false and
		// the client null.
		synchronized(this) {
			try {
				if ( m_isLogin) {
					try {
						m_myFTPClient.logout();
					}
					catch (IOException e) {}
				}

				if (m_myFTPClient != null && m_myFTPClient.isConnected()) {
					try {
						m_myFTPClient.disconnect();
					}
					catch (IOException e) {}
				}
				m_myFTPClient = null;
				m_isLogin = false;
			} catch (Throwable e2) {
				// closing is best effort
			}
		}
	}


	boolean UpLoad( String remoteFolder, String localFile)
	{
		boolean refRet = false;

		if ( m_isLogin == false) {
			m_ErrMessage = "未接続";
			return refRet;
		}


		try {

			File f = new File( localFile);
			// bn, from jbase.FileCutter3, is used both in the missing-file message and as the
			// remote name.
			String bn = jbase.FileCutter3( localFile, jbase.FCCUT3_FILEEXT);
			if (f.exists() == false) {
				m_ErrMessage = String.format( "[%s]がありません", bn);
				return refRet;
			}

			FileInputStream is = new FileInputStream(f);

			// The folder is joined directly to the name, so it must be "" for the current
			// directory or end with a separator.
			String remotsFileName = remoteFolder + bn;

			int reply;
			try {
				m_myFTPClient.storeFile(remotsFileName, is);	// 一括で送信
				reply = m_myFTPClient.getReplyCode();		// 226が返る。
			} finally {
				// The finally block closes the local stream even when storeFile throws.
				is.close();
			}

			// Any 2xx reply counts as success here, while DownLoad accepts only 226.
			if ( !FTPReply.isPositiveCompletion(reply)) {
				m_ErrMessage = String.format( "レスポンスコード %d", reply);
				return refRet;
			}

			refRet = true;
		}catch( Throwable e)
		{
			m_ErrMessage = e.toString();
		}

		return refRet;
	}


	boolean DownLoad( String remotsFileName, ByteArrayOutputStream buf)
	{
		boolean refRet = false;

		if ( m_isLogin == false) {
			m_ErrMessage = "未接続";
			return refRet;
		}

		try {

			m_myFTPClient.retrieveFile(remotsFileName, buf);
			int reply = m_myFTPClient.getReplyCode();		// 226が返る。
			buf.close();
			if ( reply != FTPReply.CLOSING_DATA_CONNECTION) {
				m_ErrMessage = String.format( "レスポンスコード %d", reply);
				return refRet;
			}

			refRet = true;
		}catch( Throwable e)
		{
			m_ErrMessage = e.toString();
		}

		return refRet;
	}

	
	boolean CreateDirectryMatsu( String in_strRemoteFile)
	{
		boolean refRet = false;

		try {
			// Unlike DataSend, this requires makeDirectory itself to succeed, so it returns false
			// when the server refuses to create the directory.
			boolean make = m_myFTPClient.makeDirectory(in_strRemoteFile);
			boolean isCd = m_myFTPClient.changeWorkingDirectory(in_strRemoteFile);
			if (make && isCd) {
				refRet = true;
			}

		} catch (Throwable e) {
			AppData.SCH2(e.toString());
		}

		return refRet;
	}


	boolean GetList( ArrayList<String> retList, String remotsFileFolder, boolean isSakura)
	{
		boolean refRet = false;

		if ( m_isLogin == false) {
			m_ErrMessage = "未接続";
			return refRet;
		}

		try {
			// The list is cleared before the request, so on failure the caller gets an empty list.
			retList.clear();
			FTPFile[] files = m_myFTPClient.listFiles( remotsFileFolder);

			if ( files == null) {
				m_ErrMessage = "FTPClient.listFiles Error";
				return refRet;
			}

			for (FTPFile file : files) {
				retList.add(file.getName());
			}

			refRet = true;
		}catch( Throwable e) {
			m_ErrMessage = e.toString();
		}

		return refRet;
	}

}
