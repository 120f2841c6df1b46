/*
 * Builds storage paths by appending fixed relative folder names to the SD card root returned by
 * jbase.CheckSDCard, and creates single folders on demand. The check_ methods create only the last
 * folder level with mkdir, so the parent must already exist: check_CompassFolder needs
 * MyDocuments, which check_MyDocFolder creates, to be there first. Device-internal storage is kept
 * apart in m_DeviceStrage, which stays empty until SetDeviceOnMemoryStrage is called at startup.
 */
package norririo.maruta.base;

import android.content.Context;

import java.io.File;

public class JDbPathReign {

	//staticクラス
	JDbPathReign()
	{
		;
	}
	
/**
 * データディレクトリ
 */
	public static String GetMyDataPath()
	{
		// The relative names have no leading slash, so the root returned here must end with one
		// for the joined path to be valid.
		String cpspath = jbase.CheckSDCard();
		cpspath = cpspath.concat(MYDOC);
		
		return cpspath;
	}
	
/**
 * 製品版コンパスデータディレクトリ
 */
	public static String GetCompassPath()
	{
		String cpspath = jbase.CheckSDCard();
		cpspath = cpspath.concat(CPS);
		
		return cpspath;
	}

	private static final	String	MYDOC = "MyDocuments/";
	private static final	String	CPS = "MyDocuments/Compass/";
	private static final String PCS60 = "MyDocuments/Compass60/";
	
	private static final String CMHosei60 = "MyDocuments/cm補正/";
	

	private static final int m_NowVersion = 1;
	private static final String	ConfigName_1= "compassconfig.ccc";

	private static String m_DeviceStrage = "";



/**
 * 現在の最新コンフィグファイルを得る。
 */

	public static String GetCompassConfigPath()
	{
		return GetCompassConfigPath(m_NowVersion);
	}
	
/**
 * 現在の最新コンフィグファイルを得る。
 */
	public static String GetCompassConfigPath(int ibnd)
	{
		// Starts empty, so any ibnd other than 1 returns an empty string rather than a path.
		String crt = "";
		
		String cpspath = jbase.CheckSDCard();
		if(ibnd == 1)
		{
			// The config file sits directly in the storage root, not inside the Compass folder.
			crt = cpspath + ConfigName_1;
		}
		
		return crt;
	}
	
/**
 * モデル60のデータディレクトリの取得
 * @return
 */
	public static String GetCompassPath60()
	{
		String cpspath = jbase.CheckSDCard();
		cpspath = cpspath.concat(PCS60);
		
		return cpspath;
	}
	

	/**
	 * モデル60の位置補正データディレクトリの取得
	 * @return
	 */
	public static String GetCMHoseiPath60()
	{
		String cpspath = jbase.CheckSDCard();
		cpspath = cpspath.concat(CMHosei60);
		
		return cpspath;
	}


/**
 * データディレクトリを探して無ければつくる。
 */
	public static void check_MyDocFolder()
	{
		String fl; 
		fl = GetMyDataPath();
		
		//マイストレージチェック
	    File f = new File(fl);

	    //存在しなければ作成する
	    if(f.exists() == false)
	    {
	    	try
		    {
	    		// The boolean result of mkdir is discarded and only exceptions are caught, so
	    		// these methods return normally even when the folder was not created.
	    		f.mkdir();
	    	}
	    	catch (Exception e) 
	    	{
	    		//ここでエラーは起きないようにする
	    	}
	    }
	    
	    return;
	}

/**
 * 製品版ｃｐｓコンパスフォルダをチェックして無ければつくる。
 */
	public static void check_CompassFolder()
	{
		String fl; 
		fl = GetCompassPath();
		
		//マイストレージチェック
	    File f = new File(fl);

	    //存在しなければ作成する
	    if(f.exists() == false)
	    {
	    	try
		    {
	    		f.mkdir();
	    	}
	    	catch (Exception e) 
	    	{
	    		//ここでエラーは起きないようにする
	    	}
	    }

	    return;
	}
	

/**
 * モデル６０フォルダチェック
 */
	public static void check_CompassFolder60()
	{
		String fl; 
		fl = GetCompassPath60();
		
		//マイストレージチェック
	    File f = new File(fl);

	    //存在しなければ作成する
	    if(f.exists() == false)
	    {
	    	try
		    {
	    		f.mkdir();
	    	}
	    	catch (Exception e) 
	    	{
	    		//ここでエラーは起きないようにする
	    	}
	    }

	    return;
	}
	
	public static void check_Folder(String fl)
	{
		//マイストレージチェック
	    File f = new File(fl);

	    //存在しなければ作成する
	    if(f.exists() == false)
	    {
	    	try
		    {
	    		f.mkdir();
	    	}
	    	catch (Exception e) 
	    	{
	    		//ここでエラーは起きないようにする
	    	}
	    }

	    return;
	}
	
	public static void check_CMHoseiPath60()
	{
		String fl; 
		fl = GetCMHoseiPath60();
		
		//マイストレージチェック
	    File f = new File(fl);

	    //存在しなければ作成する
	    if(f.exists() == false)
	    {
	    	try
		    {
	    		f.mkdir();
	    	}
	    	catch (Exception e) 
	    	{
	    		//ここでエラーは起きないようにする
	    	}
	    }

	    return;
	}
	
	
/**
 * 起動時にデバイスの保存場所をセットする。
 */
	public static void SetDeviceOnMemoryStrage(Context icontext)
	{
		Context c = icontext;
		// A trailing slash is added so that file names can be appended directly, the same way as
		// with the SD card paths.
		String emTest = c.getFilesDir().toString() + "/";
		
		m_DeviceStrage = emTest;
		
		return;
	}

	/**
	 * デバイス内の保存場所を戻す。
	 * @return
	 */
	public static String GetDeviceOnStrageCache()
	{
		
		return m_DeviceStrage;
	}

}
