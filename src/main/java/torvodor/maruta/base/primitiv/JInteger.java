/*
 * Wraps one int and converts ints between Java's big-endian stream order and reversed byte order;
 * the read and write helpers are symmetric, so a value written with a given switch reads back
 * unchanged with the same switch.
 */
package torvodor.maruta.base.primitiv;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

//===============================
// JInteger class
//===============================
public class JInteger {
	//============================================
	// P:Property +ALL 
	//============================================
	private int m_value;
	public static final int S_LITTLE = 1;
	public static final int S_BIG = 2;

	/*****************************************************************************************
	 * public JInteger() {
	 *****************************************************************************************/
	public JInteger() {
		m_value = 0;
	}

	/*****************************************************************************************
	 * public JInteger(int value) {
	 *****************************************************************************************/
	public JInteger(int value) {
		m_value = value;
	}

	/*****************************************************************************************
	 * static int ReadOfReverseIO(DataInputStream in, int sw) throws IOException
	 *****************************************************************************************/
	public static int ReadOfReverseIO(DataInputStream in, int sw) throws IOException {
		// readInt decodes big-endian. With S_BIG the value is returned as read; any other sw
		// reverses it, so bytes 01 00 00 00 give 16777216 as read and 1 after reversal.
		int n32 = in.readInt();
		if (sw == S_BIG)
			return n32;
		return Integer.reverseBytes(n32);
	}

	/*****************************************************************************************
	 * static void WriteOfReverseIO(DataOutputStream out, int n32, int sw) throws IOException
	 *****************************************************************************************/
	public static void WriteOfReverseIO(DataOutputStream out, int n32, int sw)
			throws IOException {
		// Any sw other than S_BIG reverses first: for n32 = 1 the reversed value 0x01000000 makes
		// writeInt emit 01 00 00 00.
		if (sw != S_BIG) {
			n32 = Integer.reverseBytes(n32);
		}
		out.writeInt(n32);
	}

	/*****************************************************************************************
	 * int GetValue(){
	 *****************************************************************************************/
	public int GetValue() {
		return m_value;
	}

	/*****************************************************************************************
	 *     void SetValue(int value){
	 *****************************************************************************************/
	public void SetValue(int value) {
		m_value = value;
	}
}
