package app.io.endian;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 在 Java 上处理字节顺序（大端小端问题）程序
 * 
 *
 */
public class EndianDouble {

	/**
	 *  小端字节处理
	 */
	public final static int FORMAT_LITTLE_ENDIAN = 1;
	/**
	 *  大端字节处理
	 */
	public final static int FORMAT_BIG_ENDIAN = 2;
	
	/**
	 * Held value only; the static readDouble and writeDouble never read or change it.
	 */
	private double value;
	
	public EndianDouble() {
		super();
		this.value = 0;
	}

	public EndianDouble(double value) {
		super();
		this.value = value;
	}
	
	/**
	 * <BR>
	 * 双字IEEE 754形式（小端） 转换成 java 的 double 类型 <BR>
	 * 
	 * @param dis
	 *            java.io.DataInputStream 类型
	 * 
	 * @return  double 类型
	 * 
	 * @throws IOException
	 */
	public static double readDouble(DataInputStream dis) throws IOException {
		/* IEEE 754 双精度格式的双字（64位） */
		long data = dis.readLong();
		/* 转换成 double 格式 */
		return Double.longBitsToDouble(Long.reverseBytes(data));
	}

	/**
	 * <BR>
	 * 将 double 类型转换成双字IEEE 754形式 <BR>
	 * 
	 * @param format 
	 * 		EndianDouble.FORMAT_LITTLE_ENDIAN 小端字节<BR>
	 * 		EndianDouble.FORMAT_BIG_ENDIAN 大端字节<BR>
	 * 
	 * @param dout DataOutputStream 类型 <BR>
	 * @param data double 数值<BR>
	 * 
	 * @throws IOException
	 */
	public static void writeDouble(DataOutputStream dout, double data, int format) throws IOException {
		// Bit pattern taken up front; only the little-endian branch uses it.
		long ln = Double.doubleToLongBits(data);

		/* 大端字节 */
		if (format == FORMAT_BIG_ENDIAN) {
			// DataOutputStream writes most significant byte first, so no reversal is needed here.
			// Any format value other than FORMAT_BIG_ENDIAN takes the reversed, little-endian path
			// below.
			dout.writeDouble(data);
		}
		/* 小端字节 */
		else {
			
			/* 转换成 IEEE 754 双精度格式的双字（64位） */
			ln = Long.reverseBytes(ln);
			
			/* 向流发送 */
			dout.writeLong(ln);
			
			/* 转换成 double 格式 */
			Double.longBitsToDouble(Long.reverseBytes(ln));
		}
	}
	
	/**
	 * 注入 double 数据 <BR>
	 * 
	 * @param value double 数据<BR>
	 */
	public void setValue(double value) {
		this.value = value;
	}

	/**
	 * 获得 double 数据 <BR>
	 * 
	 * @return	double 数据<BR>
	 */
	public double getValue() {
		return this.value;
	}
}
