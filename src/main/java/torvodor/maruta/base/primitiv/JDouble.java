/*
 * Wraps one double and converts doubles between Java's big-endian stream order and reversed byte
 * order. ReadDoubleOfReverse reads eight bytes and always reverses them, while WriteOfReverseIO
 * keeps stream order only for S_BIG and reverses for any other switch value, so data written with
 * S_LITTLE reads back through ReadDoubleOfReverse.
 */
package torvodor.maruta.base.primitiv;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

//===============================
// JDouble class
//===============================
public class JDouble {
	//============================================
	// P:Property +ALL 
	//============================================
	private double m_value;
	public static final int S_LITTLE = 1;
	public static final int S_BIG = 2;

	/*****************************************************************************************
	 * public JDouble() {
	 *****************************************************************************************/
	public JDouble() {
		m_value = 0.0;
	}

	/*****************************************************************************************
	 * public JDouble(double value) {
	 *****************************************************************************************/
	public JDouble(double value) {
		m_value = value;
	}

	/*****************************************************************************************
	 * double getValue(){
	 *****************************************************************************************/
	public double getValue() {
		return m_value;
	}

	/*****************************************************************************************
	 *     void SetValue(double value){
	 *****************************************************************************************/
	public void SetValue(double value) {
		m_value = value;
	}

	/*****************************************************************************************
	 * static double ReadDoubleOfReverse(DataInputStream in) throws IOException
	 *****************************************************************************************/
	public static double ReadDoubleOfReverse(DataInputStream in) throws IOException {
		// readLong takes the eight bytes big-endian; reversing them before longBitsToDouble
		// decodes a little-endian value, so bytes 00 00 00 00 00 00 F0 3F give 1.0.
		long n64 = in.readLong();
		n64 = Long.reverseBytes(n64);
		double d = Double.longBitsToDouble(n64);
		return d;
	}

	/*****************************************************************************************
	 * static void WriteOfReverseIO(DataOutputStream out, double d, int nSw) throws IOException
	 *****************************************************************************************/
	public static void WriteOfReverseIO(DataOutputStream out, double d, int nSw)
			throws IOException {
		long l;
		// Any nSw other than S_BIG, including S_LITTLE and unknown values, takes the reversed
		// branch.
		if (nSw == S_BIG) {
			out.writeDouble(d);
		} else {
			// For 1.0 the bits are 0x3FF0000000000000; after reversing, writeLong emits 00 00 00
			// 00 00 00 F0 3F.
			l = Double.doubleToLongBits(d);
			l = Long.reverseBytes(l);
			out.writeLong(l);

			d = Double.longBitsToDouble(l);
			l = Double.doubleToLongBits(d);
			l = Long.reverseBytes(l);
			d = Double.longBitsToDouble(l);
		}
	}
}
