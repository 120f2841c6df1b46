/*
 * Mutable int holder plus a helper that writes an int in either byte order.
 */
package torvodor.maruta.gaishuu.woodar.Cam.primitive;

import java.io.DataOutputStream;
import java.io.IOException;

public class JInteger {
	public static final int S_LITTLE = 1;
	public static final int S_BIG = 2;
	private int m_value;
	public JInteger() {
		;
	}
	public JInteger(int value) {
		this.m_value = value;
	}
	public static void WriteOfReverseIO(DataOutputStream out, int value , int littleOrBig) throws IOException {
		// Any value other than S_BIG is byte-reversed before the big-endian writeInt, so
		// 0x01020304 with S_LITTLE is written as bytes 04 03 02 01.
		if ( littleOrBig != JInteger.S_BIG  ) {
			value = Integer.reverseBytes(value);
		}
		out.writeInt(value);
	} 
	public int GetValue() {
		return this.m_value;
	}
	public void SetValue(int value) {
		this.m_value = value;
	}

}
