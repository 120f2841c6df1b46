/*
 * Wraps one mutable double and gathers static helpers for it: writing and reading doubles in
 * either byte order on Data streams, flattening a Double-to-Double HashMap into key/value records,
 * and sorting those records by value in place. HashMapToDoubleOfAll produces the list that
 * SortFromHshmapResult reorders, and CompareTest carries the sort direction into the comparator.
 */
package zallavan.kensyuu.primitive;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class JDouble
{
	/**
	 * Byte-order selectors for WriteOfReverseIO; only S_BIG is tested there, so any other value,
	 * S_LITTLE included, gives little-endian output.
	 */
	public static final int	S_BIG 		= 2;
	public static final int	S_LITTLE 	= 1;
	
	private double	m_value;
	public static class HshmapResult {
		public double	m_key;
		public double	m_value;
	}
	public JDouble(){

	}
	public JDouble( double setbo )
	{
		SetValue( setbo );
	}
	/**
	 * Holds the ascending/descending flag; its own compare treats everything as equal, and
	 * SortFromHshmapResult overrides it with the real ordering.
	 */
	static class CompareTest implements Comparator<HshmapResult>
	{
		boolean	m_mode = false;

		public CompareTest( boolean mode1 ) {
			m_mode = mode1;
		}
		public int compare( HshmapResult o1, HshmapResult o2 )
		{
			return 0;
		}
	};

	public static void WriteOfReverseIO( DataOutputStream dos2, double Value ,int size )
			throws IOException
	{
		if( size == S_BIG ) {
			dos2.writeDouble( Value );
		} else {
			// DataOutputStream writes big-endian, so reversing the raw bits first puts the least
			// significant byte first: 1.0 (bits 0x3FF0000000000000) is written as 00 00 00 00 00
			// 00 F0 3F.
			long temp1 = Long.reverseBytes( Double.doubleToLongBits( Value ) );
			dos2.writeLong( temp1 );

			double lat2 = Double.longBitsToDouble( Long.reverseBytes( temp1 ) );
		}
	}
	/**
	 * Inverse of the little-endian branch above: reads 8 bytes as a big-endian long, then reverses
	 * them before turning the bits back into a double.
	 */
	public static double ReadDoubleOfReverse( DataInputStream in ) throws IOException {
		long temp2 = in.readLong();
		return Double.longBitsToDouble( Long.reverseBytes( temp2 ) );
	}
	/**
	 * Returns null for a null map; otherwise one record per entry, in the map's key-set iteration
	 * order, which HashMap does not define.
	 */
	public static ArrayList<HshmapResult> HashMapToDoubleOfAll( HashMap<Double, Double> resmap )
	{
		if( resmap == null ) return null;

		ArrayList<HshmapResult>	resary1 = new ArrayList<HshmapResult>();
		Double[] cmpresmap_key123 = resmap.keySet().toArray( new Double[0] );

		for( int i = 0; i < cmpresmap_key123.length; i++ ) {
			// Unboxing the looked-up value throws NullPointerException if a key maps to null.
			double chk11 = resmap.get( cmpresmap_key123[i] );
			HshmapResult	setone = new HshmapResult();
			setone.m_key = cmpresmap_key123[i].doubleValue( );
			setone.m_value = chk11;
			resary1.add( setone );
		}
		return resary1;
	}
	
	/**
	 * Sorts the records by m_value and writes the result back into the same list object, so
	 * callers holding the list see the new order.
	 */
	public static void SortFromHshmapResult( ArrayList<HshmapResult> enpaylistsrc1 , boolean RankingFlag__ ) 
	     {
		
	        HshmapResult[] srcary1 = enpaylistsrc1.toArray(new HshmapResult[0]);
			

	        // Arrays.sort on objects is stable, so records with equal values keep their incoming
	        // order.
	        Arrays.sort( srcary1 , new CompareTest( RankingFlag__ ) {
	        	public int compare( HshmapResult o1, HshmapResult o2 ) 	{
	        		int	ret = 0;
	                if( o1.m_value == o2.m_value )     {
	                	ret = 0;
	                }
	                else{
	                	// RankingFlag__ true sorts ascending, false descending: values 3, 1, 2
	                	// become 1, 2, 3 or 3, 2, 1.
	                	if( m_mode == true )
	                	{
	                       if( o1.m_value > o2.m_value )   {
	                    	   ret = 1;
	                       }
	                       else{
	                    	   ret = -1;
	                       }
	                	}
	                	else{
	                        if( o1.m_value < o2.m_value ) {
	                    	   ret = 1;
	                        }
	                        else {
	                    	   ret = -1;
	                        }
	                	}
	                }
	                return ret;
	            }
	        });
	        List<HshmapResult> tesu = Arrays.asList( srcary1 );
	        enpaylistsrc1.clear();
	        enpaylistsrc1.addAll( tesu );
	        
	    }

	
	
	public void SetValue( double setbo ) 	{
		m_value = setbo;
	}
	public double	getValue()
	{
		return m_value;
	}
}
