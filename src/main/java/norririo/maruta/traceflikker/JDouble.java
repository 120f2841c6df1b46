/*
 * A mutable double holder, plus static helpers that read and write 8-byte doubles in little-endian
 * order over Java's big-endian data streams. They do this by reversing the bytes of the IEEE bit
 * pattern, e.g. 1.0 goes out as 00 00 00 00 00 00 F0 3F instead of 3F F0 00 00 00 00 00 00.
 */
package norririo.maruta.traceflikker;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * double のラッパークラス。
 *	バイト順を反転したデータの読み書きを持つ
 */
public class JDouble {

	private double m_value;
	public JDouble( double value ) { m_value = value; }
	public JDouble() { }
	public static final int S_LITTLE = 1;
	public static final int S_BIG = 2;

	/**
	 * 指定のストリームからバイト順を反転してDoubleデータを読み取る
	 * @param stream
	 * @return
	 * @throws IOException 
	 */
	public static double ReadDoubleOfReverse(DataInputStream stream) throws IOException{
		// Always reverses, so the stream must hold little-endian data.
		long l = stream.readLong();
		l = Long.reverseBytes(l);
		return	Double.longBitsToDouble(l);
	}
	/**
	 * 指定のストリームへ指定のエンディアンでDoubleデータを書き込む
	 * @param stream
	 * @throws IOException 
	 */
	public static void WriteOfReverseIO(DataOutputStream stream, double value, int reverseFlag) throws IOException{
		// Any flag other than S_BIG, not only S_LITTLE, takes the reversed path below.
		if( reverseFlag == JDouble.S_BIG ){	// ビッグエンディアンの場合は普通に書き込み
			stream.writeDouble(value);
			return;
		}
		long l2 = Double.doubleToLongBits(value);
		long l3 = Long.reverseBytes(l2);	// 分解＆組み立て
		stream.writeLong(l3);
		//　戻しのdouble データの検算　まだ？
		double value2 = Double.longBitsToDouble(Long.reverseBytes(l3));
	}

	public double getValue() { return m_value;	}
	public void SetValue(double value ) { this.m_value = value;	}

};
