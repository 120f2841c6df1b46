package torvodor.maruta.base;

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
		// Paths are joined by plain concatenation, so the CheckSDCard result must end with a
		// separator.
		String cpspath = jbase.CheckSDCard();
		cpspath = cpspath.concat(MYDOC);
		
		return cpspath;
	}

	private static final	String	MYDOC = "MyDocuments/";
}
