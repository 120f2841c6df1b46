/*
 * Keeps string settings in a HashMap and saves or loads the whole map as one serialized object.
 * LoadMap writes an empty map first when the file is missing, then reads the stored map back.
 * SaveMap deletes the old file before writing. Typed getters read through get with a default and
 * return zero or false when the text does not parse. Static helpers turn on the 京丹波 report option
 * from a stored setting or from a marker file on the SD card.
 */
package zallavan.kensyuu;

import android.content.Context;

import be.solvifen.JMapStringToStringVirtual;
import be.solvifen.base.jbaseFile;

import zallavan.kensyuu.base.jbase;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

public class JMapStringToString implements JMapStringToStringVirtual {

	public static final String DEF_PropertyName			= "検収config.pcs";
	public static final String DEF_OldPropertyName		= "kensyuuconfig.pcr";
	public static final String DEF_GpsTime_KigenKanriname = "gpsinfo";

	/**
	 * The no-argument SaveMap and SaveMap2 open this as a plain path with no context; while it is
	 * empty, FileOutputStream throws FileNotFoundException and those saves return false.
	 */
	public static String DEF_MainPropertyName2			="";

	public Context m_context = null;
	protected HashMap<String,String> m_neko = null;

	/**
	 * Returns the field itself, so changes the caller makes show up in this map and in the next
	 * save.
	 */
	public HashMap<String, String> GetObject(){
		return m_neko;
	}

	public JMapStringToString(int num) {
		m_neko = new HashMap<String, String>(num);
	}

	public JMapStringToString() {
		m_neko = new HashMap<String, String>(1024 * 4);
	}
	
	/**
	 * With a context the path is the device cache directory from JDbPathReign plus Filename;
	 * without one Filename is used as given. Every failure, including a missing file, is
	 * swallowed.
	 */
	public void DeleteMap(String Filename,Context context){
	
		try {
		
			String xstrFilename = "";
			String Kyouyuu = JDbPathReign.GetDeviceOnStrageCache();
		
			if (context != null) {
				xstrFilename = Kyouyuu + Filename;
			}
			else {
				xstrFilename = Filename;
			}
		
			File f = null;
			f = new File(xstrFilename);
			//ファイルが存在するなら
			if (f.exists() == true) {
				f.delete();
			}
		}catch(Throwable ex){
		}
	}

	@Override
	public boolean SaveMap(){
		return SaveMap(DEF_MainPropertyName2, null);
	}

	@SuppressWarnings("resource")
	public boolean SaveMap(String Filename, Context context) {
		String xstrFilename = Filename;
		boolean dpRet = false;
		
		try {
			// With a context, DeleteMap resolves the name against the cache directory, while the
			// write below uses the bare name.
			DeleteMap(Filename,context);// 直ちに消す
			FileOutputStream fos = null;
			
			if(context==null){
				fos = new FileOutputStream(xstrFilename);
			}else{
				fos = context.openFileOutput(xstrFilename, Context.MODE_PRIVATE);
			}
			try {
				ObjectOutputStream ois = new ObjectOutputStream(fos);
				ois.writeObject(m_neko);
				ois.close();
			} finally {
				fos.close();
			}
			dpRet = true;
		}catch(FileNotFoundException ex){
			ex.printStackTrace();
		}catch(IOException ex){

		}
		
		return dpRet;

	}

	/**
	 * The media scan runs only after the save succeeds, and it gets the same path.
	 */
	public boolean SaveMap2(Context context){
		boolean RI_BOOL = false;

		if( SaveMap(DEF_MainPropertyName2, null) == true){
			RI_BOOL = true;
			jbaseFile.MediaScan2(context, DEF_MainPropertyName2);
		}

		return RI_BOOL;
	}

	@SuppressWarnings("unchecked")
	public static JMapStringToString LoadMap(String Filename, Context context) {

		
		JMapStringToString pcsTemporary = new JMapStringToString();
		String xFilename = "";

		try {
			String xstrMainConfigFileName = "";
			String Kyouyuu = JDbPathReign.GetDeviceOnStrageCache();
			
			if (context != null) {
				xstrMainConfigFileName = Kyouyuu + Filename;
			} else {
				xstrMainConfigFileName = Filename;
			}

			File f = null;
			xFilename = xstrMainConfigFileName;
			f = new File(xFilename);
			//ファイルが存在しないなら
			if (f.exists() == false) {
				AppData.SCH2NoToast(Filename + ":ないので自動生成");
				// Writing an empty map here lets the read below succeed on the first run instead
				// of failing on a missing file.
				pcsTemporary.SaveMap(Filename, context);
			}
		} catch (Throwable e) {
			AppData.SCH2(e.toString());
		}

		try {

			FileInputStream inputStream = null;

			if(context == null){
				inputStream = new FileInputStream(Filename);
			}else{
				inputStream = context.openFileInput(Filename);
			}

			try {
				ObjectInputStream ois = new ObjectInputStream(inputStream);
				pcsTemporary.m_neko = (HashMap<String, String>) ois.readObject();
				ois.close();
			} finally {
				inputStream.close();
			}

		} catch (Throwable e) {
			AppData.SCH2(e.toString());
		}

		return pcsTemporary;
	}

	/**
	 * Returns FindDef both when the key is absent and when it maps to null, since HashMap.get
	 * returns null in both cases.
	 */
	public String get(String key, String FindDef) {
		String RI_BOOL;

		RI_BOOL = FindDef;
		
		try {
			String HinmokuCode_ = m_neko.get(key);
			if (HinmokuCode_ != null) {
				RI_BOOL = HinmokuCode_;
			}
		} catch (Throwable ex) {
		} finally {

		}
		return RI_BOOL;
	}

	boolean isPresent(String key) {
		String HinmokuCode_ = m_neko.get(key);
		if (HinmokuCode_ != null) {
			return true;
		}
		return false;
	}

	public String put(String key, String value) {
		try {
			return m_neko.put(key, value);
		} catch (Throwable ex) {
			return null;
		} finally {

		}
	}

	@Override
	public void SetPropVal(String key, String Value) {

		if (Value != null) {
			if (key.compareTo("open_genba_name") == 0) {
				if (Value.compareTo("") != 0) {
				}
			}
		}
		put(key, Value);
	}

	@Override
	public String GetPropString(String key) {
		return get(key, "");
	}

	public boolean GetPropBoolean(String key) {

		return GetPropBooleanStc(get(key, ""));
	}

	/**
	 * Null or empty text gives false. Text that jbase.IntCheck accepts is parsed as an int and is
	 * true unless zero, so "0" gives false and "5" gives true. Any other text is true only if it
	 * equals "true" ignoring case, so "TRUE" gives true and "yes" gives false.
	 */
	public static boolean GetPropBooleanStc(String text) {

		if (text == null) {
			return false;
		}
		if (text.compareTo("") == 0) {
			return false;
		}

		boolean dpRet = false;

		if (jbase.IntCheck(text)) {

			int numI = Integer.parseInt(text);
			if (numI == 0) {
				dpRet = false;
			} else {
				dpRet = true;
			}

		} else {
			int ret = text.compareToIgnoreCase("true");
			if (ret == 0) {
				return true;
			} else {
				return false;
			}
		}

		return dpRet;
	}

	public void SetPropBoolean(String key, boolean value) {

		String OPENKENSYUUKUCODE = value ? "true" : "false";
		
		put(key, OPENKENSYUUKUCODE);
	}

	/**
	 * A missing key falls back to "0" and returns 0. Text that Integer.parseInt rejects, such as
	 * "3.5" or "abc", also returns 0, so a stored zero cannot be told apart from a failure.
	 */
	public int GetPropInt(String key) {
		int number = 0;
		String tempint = get(key, "0");
		int ResultInt = 0;

		try {
			ResultInt = Integer.parseInt(tempint);
			number = ResultInt;
		} catch (Throwable ex) {
			ResultInt = 0;
			number = ResultInt;
		}
		return number;
	}

	public long GetPropLong(String key) {

		long number = 0;
		String tempint = get(key, "0");
		
		try {
			long ResultInt = Long.parseLong(tempint);
			number = ResultInt;
		} catch (Throwable ex) {
			number = 0;
		}

		return number;
	}

	public void SetPropLong(String key, long number) {
		String Value = String.format("%d", number);
		put(key, Value);
	}

	/**
	 * Same fallback as GetPropInt: missing or unparsable text gives 0.0, while "3.5" gives 3.5.
	 */
	public double GetPropDouble(String key) {

		double number = 0;
		String tempint = get(key, "0");
		
		try {
			double ResultInt = Double.parseDouble(tempint);
			number = ResultInt;
		} catch (Throwable ex) {
			number = 0.0;
		}
		return number;
	}

	/**
	 * The result is a comma-terminated list whose only possible entry is "京丹波用帳票,". The entry is
	 * added when base_set_view_soshiki starts with 京丹波 or the marker file exists; otherwise the
	 * result is empty.
	 */
	public static String GetSoshikiOption(){
		
		String Ret="";
		String temp = AppKensyuuApplication.m_ConfigData.GetPropString("base_set_view_soshiki");
		if(temp.indexOf("京丹波")==0 || isKyoutanbaFile() == true){
			Ret+="京丹波用帳票,";
		}

		return Ret;
	}

	/**
	 * String.split drops the trailing empty piece, so "京丹波用帳票," yields one entry. An empty option
	 * string yields one empty entry and gives false.
	 */
	public static boolean GetSoshikioption_KyoutanbaTyohyo(){

		boolean Ret=false;
		String op = GetSoshikiOption();
		String splitted[] = op.split("\\,");
		for(String wan: splitted){
			if(wan.compareTo("京丹波用帳票")==0){
				Ret=true;
				break;
			}
		}
		return Ret;
	}

	// SDカード上の目印ファイルの有無で判定する
	private static boolean isKyoutanbaFile(){
		String xFilename = jbaseFile.CheckSDCard() + "MyMaruta認識/京丹波";
		if(new File(xFilename).exists() == false){
			return false;
		}
		return true;
	}

	/**
	 * The marker file goes under MyMaruta認識/ on the jbaseFile.CheckSDCard path, with the option
	 * name as its text; an option of 京丹波 creates the file that isKyoutanbaFile checks.
	 */
	public static void writeFileOption(Context context, String option){
		String xFilename = jbaseFile.CheckSDCard() + "MyMaruta認識/" + option;
		//既に存在するなら何もしない
		if(new File(xFilename).exists() == true){
			return;
		}
		jbaseFile.SaveTextFileAll(xFilename, option);
		jbaseFile.MediaScan2(context, xFilename);
	}
}
