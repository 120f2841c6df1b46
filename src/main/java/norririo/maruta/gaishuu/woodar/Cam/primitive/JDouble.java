/*
 * Mutable double holder with static helpers. They turn a HashMap<Double,Double> into a list of
 * key/value pairs, sort such a list by value in place, and write or read doubles in little-endian
 * byte order through Java's big-endian data streams. The list from HashMapToDoubleOfAll follows
 * the map's iteration order, so sort it before relying on positions.
 */
package norririo.maruta.gaishuu.woodar.Cam.primitive;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class JDouble {
	public	static	final	int		S_LITTLE  = 1;
	public	static	final	int		S_BIG  = 2;
	/**
	 * One key/value entry taken from the map.
	 */
	public static class	HshmapResult {
	    public	double			m_key;
	    public	double			m_value;
	}
	private double m_value;	
	public JDouble() {}
	public JDouble(double argv) {
		m_value = argv;
	}

	public void SetValue(double argv) {
		m_value = argv;
	}
	public double getValue() {
		return m_value;
	}
	/**
	 * A null map gives null, and an empty map gives an empty list.
	 */
	public static ArrayList<HshmapResult>	HashMapToDoubleOfAll( HashMap< Double, Double > mp ){
		if( mp == null ) return null;
		ArrayList<HshmapResult>	ary = new ArrayList< HshmapResult >();
		Set<Double> keySet = mp.keySet();
		Double[] list = keySet.toArray(new Double[0]);
		
		for( int i = 0; i < list.length; i++ ){
			Double	strt = mp.get( list[i] );
			HshmapResult	rs;
			rs = new HshmapResult();
			rs.m_key = list[i];
			rs.m_value = strt;
			ary.add(rs);
		}
		return ary;
	}
    static	class CompareTest implements Comparator<HshmapResult> {
    	boolean			m_mode;

    	public CompareTest(boolean mode){
    		m_mode = mode;
    	}
    	@Override
        public int compare(HshmapResult a, HshmapResult b) {
    		return 0;
    	}
    }
    // bSms == true: ascending by m_value, false: descending
	public static void	SortFromHshmapResult( ArrayList<HshmapResult> ary, boolean	bSms ){
	    final	boolean	mode = bSms;
	    HshmapResult result[] = ary.toArray(new HshmapResult[0]);
	    // Equal values return 0, and Arrays.sort on objects is stable, so entries with equal
	    // values keep their earlier relative order.
	    Arrays.sort(result, new CompareTest(mode){
	        @Override
	        public int compare(HshmapResult a, HshmapResult b) {
	        	if (a.m_value == b.m_value){
	        		return 0;
	        	}
	        	if( m_mode ) {
	        		if (a.m_value > b.m_value) {
	        			return 1;
	        		}
	        		return -1;
	        	}
	        	if (a.m_value < b.m_value) {
	        		return 1;
	        	}
	        	return -1;
	        }
	    });
	    // The sorted array is copied back into ary, so the caller's own list object ends up
	    // sorted.
	    List<HshmapResult> 	arrayList = Arrays.asList(result);
		ary.clear();
		ary.addAll( arrayList );
	}
	/**
	 * S_BIG writes Java's native big-endian form; any other value of no writes the bytes reversed.
	 * For example, 1.0 (bits 3FF0000000000000) goes out as 00 00 00 00 00 00 F0 3F.
	 */
	public static void	WriteOfReverseIO( DataOutputStream os, double dv, int no ) throws IOException {
		if( no == S_BIG ){
			os.writeDouble(dv);
			return;
		}
		long	bDt = Double.doubleToLongBits( dv );	//BigEndianのまま
		long	lD	= Long.reverseBytes( bDt );			//LittleEndianに
		os.writeLong( lD );								//LittleEndianのまま出力
		double	test = Double.longBitsToDouble(Long.reverseBytes(lD));
	}
	/**
	 * Always reads the eight bytes as little-endian, matching the non-S_BIG branch of
	 * WriteOfReverseIO; it does not undo the S_BIG form.
	 */
	public static double	ReadDoubleOfReverse( DataInputStream ds ) throws IOException {
		long	lv = ds.readLong();
		lv = Long.reverseBytes( lv );
		double	dv = Double.longBitsToDouble( lv );
		return dv;
	}
}
