/*
 * Mutable int holder with a writer that emits an int big-endian for S_BIG and byte-reversed, or
 * little-endian, for any other value of no.
 */
package norririo.maruta.gaishuu.woodar.Cam.primitive;

import java.io.DataOutputStream;
import java.io.IOException;

public class JInteger {
	public	static	final	int		S_LITTLE  = 1;
	public	static	final	int		S_BIG  = 2;
	private int m_value;	
	public JInteger() {}
	public JInteger(int argv) {
		m_value = argv;
	}

	public void SetValue(int argv) {
		m_value = argv;
	}
	public int GetValue() { return m_value; }
	/**
	 * For example, 1 is written as 00 00 00 01 with S_BIG and as 01 00 00 00 otherwise.
	 */
	public static void	WriteOfReverseIO( DataOutputStream os, int iv, int	no ) throws IOException {
		if( no == S_BIG ){
			os.writeInt(iv);
		}
		else{
			int	amd	= Integer.reverseBytes( iv );
			os.writeInt(amd);
		}
	}
}
