/*
 * Holds a double value and converts 8-byte doubles between little-endian streams and the
 * big-endian order used by DataInputStream and DataOutputStream.
 */
package zallavan.kensyuu.traceflikker;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class JDouble {

	private double	m_value;
	public static final int S_LITTLE= 1;		// リトルエンディアンの意味
	public static final int S_BIG	= 2;			// ビッグエンディアンの意味

	public JDouble() {

	}

	public JDouble(double value) {
		m_value = value;
	}
	
	static public double ReadDoubleOfReverse(DataInputStream dataStream) throws IOException {

		long value = dataStream.readLong();
		// Swaps all eight bytes so that a value stored low byte first decodes correctly.
		value = Long.reverseBytes(value);
		double res = Double.longBitsToDouble(value);

		return	res;
	}

	static public void WriteOfReverseIO(DataOutputStream dataStream, double value1, int EndianModeSwicht) throws IOException {

		// Any mode other than S_BIG, including S_LITTLE and unknown values, writes the bytes
		// reversed, low byte first.
		if(EndianModeSwicht!=S_BIG)				//リトルエンディアンで出力する
		{
			long value		= Double.doubleToLongBits(value1);
			value			= Long.reverseBytes(value);
			dataStream.writeLong(value);
			double value2	= Double.longBitsToDouble(Long.reverseBytes(value));
		}else
			dataStream.writeDouble(value1);	//そのまま出力する．よってバイト順はjava風に（逆）
	}
	
	
	public void SetValue(double value) {
		 m_value = value;
	}

	public double getValue() {
		return m_value;
	}
	
}
