/*
 * Turns a String-to-String HashMap into key/value records, then turns those records into
 * "key,value" strings sorted by key. HashMapToStringsOfAll does the first step, and its result can
 * be passed to StringSortHR_kensyuu.
 */
package be.solvifen.base;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;

public class jbaseHashMap {
	//**********************************************************************************************
	//	HashMapのデータをsortして格納して拾い出すためのデータ型
	//**********************************************************************************************
	public static class HshmapResult 
	{ 
		public String m_key; 
		public String m_value; 
	} 
	//***************************************************************************************
	//	機　能　説　明		HashMap型のキーと値をHshmapResultのリストにする
	//***************************************************************************************
	static public ArrayList<HshmapResult> HashMapToStringsOfAll(HashMap<String, String> dt1)
	{
		// A null map returns null, while an empty map returns an empty list.
		if(dt1 == null)
		{
			 return null;
		}
		/**************************************************
			HashMap型のデータをListに再配置させる
			値がnullの場合は空文字にする
		**************************************************/
		String []  lst_table	;
		String ca_shnn = "";
		int		i = 0;
		int		maxi = 0;
		ArrayList<HshmapResult> hmp1  = new ArrayList<HshmapResult>();
		// List order follows the HashMap's iteration order, which is unspecified; only the later
		// sort fixes it.
		lst_table = dt1.keySet().toArray( new String[0]);
		maxi = lst_table.length;
		for(i = 0 ; i < maxi ; i++)
		{
			try 
			{
				ca_shnn = dt1.get(lst_table[i]);
				// A null value becomes "". A null key makes new String throw, and the catch drops
				// that entry.
				if(ca_shnn == null)	ca_shnn = "";
				HshmapResult r1 = new  HshmapResult();
				
				r1.m_key = new String(lst_table[i]);
				r1.m_value = new String(ca_shnn);
				hmp1.add( r1);
			}
			catch(Throwable tw)
			{
			}
		}
		return hmp1;
	}
	//***************************************************************************************************************
	//	概　要	指定したHashMapのvaiableでソートして一列のデータにできるようにする
	//				m_key		キー	文字のキー
	//				   m_value	値	検査用文字のデータ
	//			戻値	「キー,値」の文字列の配列
	//***************************************************************************************************************
	static  public String[] StringSortHR_kensyuu( ArrayList<HshmapResult> hmp1)
	{
		class HSHMAPST implements Comparator<HshmapResult>
	    {
	        @Override
	        public int compare( HshmapResult str1, HshmapResult  str2)
	        {
	            // Keys are compared with String.compareTo, which is case-sensitive, so "B" sorts
	            // before "a".
	            return str1.m_key.compareTo(str2.m_key);
	        }
	    };
		
		HSHMAPST hm1		=	new HSHMAPST();
		int ipt = 0;
		int maxi;
		String buf = "";
		String buf1 = "";
		HshmapResult[] h_rslt;
		
		maxi = hmp1.size();
		// Sorting works on an array copy, so the caller's list keeps its order. Example: entries
		// b=2 and a (null value, stored as "") come out as "a," then "b,2".
		h_rslt = hmp1.toArray(new HshmapResult[0]);
		Arrays.sort(h_rslt , hm1);
		ArrayList<String> ar1 = new ArrayList<String>();
		for(ipt = 0; ipt < maxi ; ipt++)
		{
			buf1 = h_rslt[ipt].m_key;
			buf = h_rslt[ipt].m_value;
			ar1.add(buf1 +","+buf);
		}
		return ar1.toArray(new String[0]);
	}
	
}
