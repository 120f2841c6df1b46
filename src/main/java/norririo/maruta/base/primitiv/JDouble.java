/*
 * Holds one double and provides static helpers that read and write doubles in byte-reversed order
 * over Data streams, whose own order is big-endian.
 */
package norririo.maruta.base.primitiv;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class JDouble {
	public static final int S_BIG = 2;
	public static final int S_LITTLE = 1;
	private double m_value;

	/*
	double の入出力の為にC# のBitConvertor っぽく
	*/
	public static double ReadDoubleOfReverse(DataInputStream dis)throws IOException {
		// The eight bytes are always reversed, so this reads what WriteOfReverseIO writes in any
		// mode other than S_BIG.
		long wkl = dis.readLong();
		wkl = Long.reverseBytes(wkl);
		return Double.longBitsToDouble(wkl);
	}
	public static void WriteOfReverseIO(DataOutputStream awriter ,double adouble,int aMode) throws IOException {
		// S_BIG writes the stream's big-endian form; any other mode, S_LITTLE included, writes the
		// bytes reversed.
		if(aMode==S_BIG) {awriter.writeDouble(adouble);}else {
			long wkl = Double.doubleToLongBits(adouble);
			wkl=Long.reverseBytes(wkl);
			awriter.writeLong(wkl);
			wkl=Long.reverseBytes(wkl);
			double wkd = Double.longBitsToDouble(wkl);
		}
	}
	
	
	public JDouble() {
		
	}
	public JDouble(double aVal) {
		m_value= aVal;
	}
	
	public void SetValue(double aVal) {
		m_value = aVal;
	}
	public double getValue() {
		return m_value;
	}

}
