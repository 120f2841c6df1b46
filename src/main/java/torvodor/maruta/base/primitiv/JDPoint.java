package torvodor.maruta.base.primitiv;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

import torvodor.maruta.base.AppData;
import torvodor.maruta.base.jbase;

//=========================================
// JDPoint 
//=========================================
public class JDPoint implements Serializable, Cloneable 
{
	//Serialize  
	private static final long serialVersionUID = 2788838107176613248L;

	//========================================
	//P:Data X,Y
	//========================================
	public double x = 0;
	public double y = 0;

	//=========================================
	// P:Constructor
	//=========================================
	public JDPoint() {
		
	}

	public JDPoint(double x, double y) {
		this.x = x;
		this.y = y;
	}
	
	/**
	 * Writes one line per point with a zero-padded index, then x and y to four decimals, ending in
	 * CRLF. Example: index 3 at (1.5, 2) gives "00003,1.5000,2.0000". String.format uses the
	 * root locale, so the decimal separator is always a dot. An empty list still calls
	 * SaveTextFileAll with no lines.
	 */
	public static boolean savedCsvfiles(String filename, ArrayList<JDPoint> vPoints) {
		String strCsvLine;
		ArrayList<String> vTextData = new ArrayList<String>();
		
		int size = vPoints.size();
		for (int i = 0; i < size; i++) {
			strCsvLine = String.format(Locale.ROOT, "%05d,%.4f,%.4f\r\n", 
					i, vPoints.get(i).x, vPoints.get(i).y);
			vTextData.add(strCsvLine);
		}

		boolean brc = jbase.SaveTextFileAll(filename, vTextData);

		return brc;
	}
	
	//==========================================================================================
	// Library 
	//==========================================================================================

    /**
     * 座標を設定する。
     * @param x : 座標値X
     * @param y : 座標値Y
     */
	public void SetPoint(double x, double y) {
		this.x = x;
		this.y = y;
	}
	
	//==========================================================================================
	// Library 
	//==========================================================================================
	@Override  // コピーメソッド
	public JDPoint clone() {
		JDPoint obj=null;
		try{
			// super.clone makes a field copy, and the explicit x/y assignments repeat it. If it
			// throws, the error goes to AppData.SCH2 and null is returned.
			obj = (JDPoint) super.clone(); //Object 型キャストが必要 
			obj.x = this.x;
			obj.y = this.y;
		}catch(Exception e){
			AppData.SCH2(e.toString());
		}
		return obj;
	}
	
	//=============== Library:被称名 ===============
	public double getDouble1()
	{
		// getDouble1 gives x and getDouble2 gives y.
		return x;
	}

	public double getDouble2()
	{
		return y;
	}
}
