/*
 * Mutable double holder plus static helpers. The helpers turn a Double-to-Double map into a list
 * of key/value records, sort those records by value, and read or write doubles as 8 bytes in
 * either order. DataInput and DataOutput streams use big-endian order, so the helpers reverse the
 * bytes to handle little-endian data.
 */
package torvodor.maruta.gaishuu.woodar.Cam.primitive;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class JDouble {
	public static final int S_LITTLE = 1;
	public static final int S_BIG = 2;

	private double m_value;
	public JDouble() {
		;
	}
	public JDouble(double value) {
		this.m_value = value;
	}
	public static ArrayList<HshmapResult> HashMapToDoubleOfAll(HashMap<Double, Double> hshmap)
	{
		if (hshmap == null) return null;
		ArrayList<HshmapResult> results = new ArrayList<HshmapResult>();
		// Records come out in the HashMap's iteration order, which is unspecified, so sort them if
		// order matters.
		Double keyset[] = hshmap.keySet().toArray(new Double[0]);
		HshmapResult set2;
		for ( int loop = 0 , maxloop = keyset.length ; loop < maxloop ;loop++)
		{
			Double temp = hshmap.get(keyset[loop]);
			set2 = new HshmapResult();
			set2.m_key	= keyset[loop];
			set2.m_value = temp;
			results.add(set2);
		}
		return results;
	}
	
	public static double ReadDoubleOfReverse(DataInputStream in) throws IOException {
		long lv = in.readLong();
		
		// readLong is big-endian, so reversing the 8 bytes decodes a double stored little-endian.
		lv = Long.reverseBytes(lv);
		return  Double.longBitsToDouble(lv);
	} 
	public static void SortFromHshmapResult(ArrayList<HshmapResult> temp, boolean updown) {
		HshmapResult [] sorted = temp.toArray(new HshmapResult[0]);
		// The anonymous subclass overrides the base compare: updown true sorts ascending and false
		// sorts descending, so values 3,1,2 become 1,2,3 or 3,2,1.
		Arrays.sort(sorted,new CompareTest(updown){
			public int compare(HshmapResult o0, HshmapResult o1) {
				if ( o0.m_value == o1.m_value ) return 0;
				if (m_mode) {
					// 数が小さい順
					if (o0.m_value > o1.m_value ) {
						return 1;
					}
					return -1;
				}else {
					// 数が大きい順
					if (o0.m_value < o1.m_value ) {
						return 1;
					}
					return -1;
				}
			}
		});
		List<HshmapResult> afterSort_list = Arrays.asList(sorted);
		// The sorted array replaces the list's contents, so the caller's own list ends up
		// reordered.
		temp.clear();
		temp.addAll(afterSort_list);
	}

	public static void WriteOfReverseIO(DataOutputStream out, double value , int mode) throws IOException {
		// Any mode other than S_BIG, including S_LITTLE, writes the bytes reversed.
		if ( mode == JDouble.S_BIG  ) {
			out.writeDouble(value);
		}else {
			long lv = Double.doubleToLongBits(value);
			lv = Long.reverseBytes(lv);
			out.writeLong(lv);
			
			lv = Long.reverseBytes(lv);
			Double.longBitsToDouble(lv);
		}
	} 
	
	public void SetValue(double value) {
		this.m_value 	=	value;
	}
	public double getValue() {
		return this.m_value;
	}

	/**
	 * Holds the sort direction; its own compare treats every pair as equal, so only an overriding
	 * subclass puts anything in order.
	 */
	static	class CompareTest implements Comparator<HshmapResult>{
		boolean m_mode = false;
		public CompareTest(boolean mode) {
			m_mode = mode;
		}
		public int compare(HshmapResult arg0, HshmapResult arg1) {
			return 0;
		}
	}
	public static class HshmapResult{
		public double m_key;
		public double m_value;
	};
}
