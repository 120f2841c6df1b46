/*
 * Supplies a listener for AppInitialData that makes sure the data folder exists; its data
 * initialisation step does nothing and reports success.
 */
package be.solvifen.mailsousin;

import java.io.File;

import be.solvifen.base.jbaseFile;

/**
 * メール送信画面の起動時処理: データフォルダ(SDカード直下の AppInitialData.DATAFOLDER)を用意する。
 */
public class AppMailSousinApplication {

	public static final AppInitialData.CheckCreateFolderListener m_DataInitialEvent = new AppInitialData.CheckCreateFolderListener() {
		@Override
		public boolean OnCheckCreateFolderListener(StringBuilder sbld) {
			// The path is a plain concatenation, so any separator must already be in CheckSDCard's
			// result or in DATAFOLDER.
			File dir = new File(jbaseFile.CheckSDCard() + AppInitialData.DATAFOLDER);
			if (dir.isDirectory()) return true;
			// An existing folder returns true with no message. A newly made one adds a message,
			// and a failure adds one naming the path.
			if (dir.mkdirs()) {
				sbld.append("\u30a2\u30d7\u30ea\u3067\u5fc5\u8981\u306a\u30d5\u30a9\u30eb\u30c0\u3092\u4f5c\u6210\u3057\u307e\u3057\u305f");
				return true;
			}
			sbld.append(dir.getPath() + " \u3092\u4f5c\u6210\u3067\u304d\u307e\u305b\u3093");
			return false;
		}

		@Override
		public boolean OnDatainitialListener(StringBuilder sbld) {
			return true;
		}
	};
}
