/*
 * A string-to-string property map that is saved and loaded by Java-serializing its HashMap. The
 * file is either a plain path or, when a Context is given, an app-private file. Loading gives back
 * an empty map when the file is missing or unreadable. Saving deletes the file and then rewrites
 * it. get and put swallow exceptions, so lookups fall back to defaults. SaveMap() and SaveMap2
 * write to DEF_MainPropertyName2, which must be set first.
 */
package norririo.maruta;

import android.content.Context;

import be.solvifen.JMapStringToStringVirtual;
import be.solvifen.base.jbaseFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

import norririo.maruta.base.AppData;

public class JMapStringToStringMaruta implements JMapStringToStringVirtual {

	public static final String DEF_OldPropertyName = "kensyuuconfig.pcr";
	public static final String DEF_PropertyName = "検収config.pcs";
	public static final String DEF_GpsTime_KigenKanriname="gpsinfo";

	/**
	 * Target of SaveMap() and SaveMap2. It is empty until assigned, and saving to an empty path
	 * fails and returns false.
	 */
	public static String DEF_MainPropertyName2 = "";
	public Context m_context=null;
	public JMapStringToStringMaruta() {
		m_neko = new HashMap<String, String>(4096);
	}

	public JMapStringToStringMaruta(int nMarikeInit) {
		m_neko = new HashMap<String, String>(nMarikeInit);
	}

	protected HashMap<String, String> m_neko = null;

	/**
	 * With a Context the file is read from app-private storage without an existence check. Without
	 * one, a missing path returns the empty map at once.
	 */
	public static JMapStringToStringMaruta LoadMap(final String strFileName, Context a_context) {
		JMapStringToStringMaruta zo = new JMapStringToStringMaruta();
		try {
			// コンテキスト指定時は存在確認をせずに読み込む
			if ( a_context != null || new File(strFileName).exists() ) {
				;
			} else {
				return zo;
			}
		} catch (Throwable ign) {}
		try {
			FileInputStream fis = (a_context==null) ? new FileInputStream(strFileName) : a_context.openFileInput(strFileName);
			try {
				ObjectInputStream oin = new ObjectInputStream(fis);
				// m_neko is replaced only after readObject succeeds, so any caught failure returns
				// an empty map. A ClassCastException is not among the caught types and reaches the
				// caller.
				zo.m_neko = (HashMap<String, String>) oin.readObject();
				oin.close();
			} finally {
				fis.close();
			}
		} catch (FileNotFoundException e) {
			AppData.SCH2(e.toString());
		} catch (IOException e) {
			AppData.SCH2(e.toString());
		} catch (ClassNotFoundException e) {
			AppData.SCH2(e.toString());
		}
		return zo;
	}

	public int GetPropInt(final String strKey) {

		// A missing key reads as "0". Unparsable text such as "12a" also yields 0.
		final String strVal = get(strKey, "0");

		try {
			int nRet = Integer.parseInt(strVal);
			return nRet;
		} catch (Throwable th1) {
			return 0;
		}
	}

	public void DeleteMap(final String strFileName, Context a_context) {
		try {
			// コンテキスト指定時は削除しない
			File f = (a_context == null) ? (new File(strFileName)) : null;
			if (f != null && f.exists()) {
				f.delete();
			}
		} catch (Throwable exc) {
			;
		}
	}

	public HashMap<String, String> GetObject() {
		return m_neko;
	}

	@Override
	public String GetPropString(final String strKey) {

		return get(strKey, "");
	}

	@Override
	public boolean SaveMap() {
		return SaveMap(DEF_MainPropertyName2, null);
	}

	public boolean SaveMap(final String strFileName, Context a_context) {
	
		try {
			DeleteMap(strFileName, a_context);
			FileOutputStream fos = (a_context == null) ? new FileOutputStream(strFileName) : a_context.openFileOutput(strFileName, Context.MODE_PRIVATE);
			try {
				ObjectOutputStream oos = new ObjectOutputStream(fos);
				oos.writeObject(m_neko);
				oos.close();
			} finally {
				fos.close();
			}
			// True only when both streams close without exception. Both caught failures return
			// false.
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			;
		}
		return false;
	}

	public boolean SaveMap2(Context a_context) {
		boolean bRet = SaveMap( DEF_MainPropertyName2, null);
		if (bRet ) {
			// The media scan runs only after a successful save.
			jbaseFile.MediaScan2(a_context, DEF_MainPropertyName2);
		}
		return bRet;
	}

	@Override
	public void SetPropVal(String strKey, String strVal) {

		if ( strKey.compareTo("open_genba_name") == 0) {
			if ( strVal.compareTo("") != 0 ) {
			}
		}

		put(strKey, strVal);
	}

	public String get(String strKey, String defVal) {

		try {
			String strRet = m_neko.get(strKey);

			// An absent key and a key stored with a null value both return defVal.
			if (strRet == null) {
				return defVal;
			}
			return strRet;
		}  catch (Throwable ign) {
			
		}

		return defVal;
		
	}

	public String put(String strKey, String strVal) {

		try {
			// Returns the previous value for the key. Null means there was none, or the put
			// failed.
			return m_neko.put(strKey, strVal);
		}  catch (Throwable ign) {
			
		}

		return null;
	}

}
