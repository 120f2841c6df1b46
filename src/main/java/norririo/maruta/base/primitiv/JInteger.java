/*
 * Holds one int and provides static helpers that read and write ints over Data streams in
 * big-endian or byte-reversed order.
 */
package norririo.maruta.base.primitiv;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/*
int の入出力の為の C# のBitConverterのようなクラス
*/

public class JInteger {
	public static final int S_BIG = 2;
	public static final int S_LITTLE = 1;
	private int m_value;

	//フォーマット入出力
	public static int ReadOfReverseIO(DataInputStream areader ,int aMode) throws IOException {
		int wki = areader.readInt();
		// Any mode other than S_BIG reverses the bytes, so 1 written with S_LITTLE becomes 01 00
		// 00 00 and reads back as 1 only with a non-S_BIG mode.
		if(aMode!=S_BIG) {
			wki = Integer.reverseBytes(wki);
		}
		return wki;
	}
	public static void WriteOfReverseIO(DataOutputStream awriter ,int addr,int aMode) throws IOException {
		int wki = addr;
		if(aMode!=S_BIG) {
			wki=Integer.reverseBytes(wki);
		}
		awriter.writeInt(wki);
	}


	
	public JInteger(){;}
	public JInteger(int aValue) {
		m_value = aValue;
	}
	public int GetValue() {return m_value;}
	public void SetValue(int aVal) {
		m_value = aVal;
	}
}
