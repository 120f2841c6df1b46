/*
 * Serializable, cloneable 2D point with public x and y, plus a static writer that saves a point
 * list as indexed CSV lines through jbase.SaveTextFileAll.
 */
package norririo.maruta.base.primitiv;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

import norririo.maruta.base.AppData;
import norririo.maruta.base.jbase;

public class JDPoint implements Serializable, Cloneable {
	//const
	private static final long serialVersionUID = 2788838107176613248L;
		
	//Member
	public double x=0.0;
	public double y=0.0;

	//Constructor
	public JDPoint(){;}
	public JDPoint(double ax,double ay){this.x = ax;this.y = ay;}

	//Method
	
	/**
	csvファイルに保存用
	 */
	public static boolean savedCsvfiles(String aFileName,ArrayList<JDPoint> aDataArray) {
		boolean ret = false;
		ArrayList<String> lcsvsrc = new ArrayList<>();
		int ln = aDataArray.size();
		for(int i=0;i<ln;i++) {
			// Locale.US keeps the decimal point a dot, and each line already ends in CRLF; index 3
			// at (1.5, 2) gives "00003,1.5000,2.0000\r\n".
			lcsvsrc.add(String.format(Locale.US, "%05d,%.4f,%.4f\r\n",i,aDataArray.get(i).x,aDataArray.get(i).y));
		}
		ret = jbase.SaveTextFileAll(aFileName, lcsvsrc);
		return ret;
	}

	
	public void SetPoint(double ax,double ay) {
		this.x = ax;
		this.y = ay;
	}


	//Clone override
	public JDPoint clone() {
		JDPoint ret = null;
		try{
			// super.clone already copies both doubles; on failure the error is logged and null is
			// returned.
			ret = (JDPoint)super.clone();

			ret.x = this.x;
			ret.y = this.y;

		} catch( Exception e ){
			AppData.SCH2(e.toString());
		}
		return ret;
	}
	
	public double getDouble1() {
		return x;
	}
	public double getDouble2() {
		return y;
	}
}
