/*
 * Static shared state for the mail-sending screen: a context, config file and folder names, a
 * config map, and one registered listener. CheckCreateFolder and Datainitial only forward to that
 * listener and report true while none is registered, so the outcome depends on what
 * SetOnCheckCreateFolderListener2 last stored.
 */
package be.solvifen.mailsousin;

import android.content.Context;

import zallavan.kensyuu.JMapStringToString;

/**
 * メール送信画面の共通データ。フォルダ作成とデータ初期化は登録されたリスナーが行う。
 */
public class AppInitialData {

	public static Context m_appContext = null;
	public static String SD_CONFIGFILEName = "";
	public static String DATAFOLDER = "";
	public static JMapStringToString m_Configsys = new JMapStringToString();

	public interface CheckCreateFolderListener {
		boolean OnCheckCreateFolderListener(StringBuilder sbld);
		boolean OnDatainitialListener(StringBuilder sbld);
	}

	/**
	 * Holds a single listener, and a later registration replaces the earlier one.
	 */
	static CheckCreateFolderListener m_CheckCreateFolderListener = null;

	public static void SetOnCheckCreateFolderListener2(CheckCreateFolderListener ipListener) {
		m_CheckCreateFolderListener = ipListener;
	}

	public static boolean CheckCreateFolder(StringBuilder sbld) {
		if (m_CheckCreateFolderListener == null) return true;
		return m_CheckCreateFolderListener.OnCheckCreateFolderListener(sbld);
	}

	public static boolean Datainitial(StringBuilder sbld) {
		if (m_CheckCreateFolderListener == null) return true;
		return m_CheckCreateFolderListener.OnDatainitialListener(sbld);
	}
}
