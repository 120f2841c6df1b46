/*
 * A mutable double holder, used as an out-parameter by the resolution code. It also has static
 * helpers that read and write doubles in little-endian order by byte-reversing around the
 * big-endian DataInput/DataOutput streams.
 */
package torvodor.maruta.traceflikker;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class JDouble {
	private  double	m_value = 0.0;
	
	public	JDouble()
	{
		
	}
	public	JDouble( double	Value )
	{
		m_value = Value;
	}
	
	public void SetValue(double value )
	{
		m_value = value;
	}
	public double getValue()
	{
		return m_value;
	}
	/**
	 * Reads eight bytes stored least-significant first.
	 */
	public static	double ReadDoubleOfReverse( DataInputStream diw )throws IOException
	{
		long ll = diw.readLong();
		ll = Long.reverseBytes( ll );
		
		double dd =		Double.longBitsToDouble( ll);
		
		return dd;
	}
	public static final int S_BIG = 2;
	public static final int S_LITTLE = 1;
	/**
	 * 	double値をストリームへと出力します。
	 * @param diw
	 * @param value
	 * @param Endian
	 * @throws IOException
	 */
	public static	void WriteOfReverseIO( DataOutputStream diw, double value ,int Endian )throws IOException
	{
		// Any Endian value other than S_BIG, not only S_LITTLE, writes the reversed little-endian
		// form.
		if( Endian == S_BIG ){
			diw.writeDouble( value  );
			
		}else{//小エンディアン
				
				long  l = Double.doubleToLongBits( value );
				long l2 = Long.reverseBytes( l );
				diw.writeLong( l2 );


				double d = Double.longBitsToDouble( Long.reverseBytes(l2));
				

		}
	}
}
