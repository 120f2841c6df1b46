/*
 * Keeps an ordered list of string key/value pairs and converts it to and from a single string.
 * Each pair is written as key$&$value, and pairs are joined by $,$. SetStringConfigdata replaces
 * the list from such a string, and GetStringConfigdata writes it back. GetHashMap gives a map view
 * in which a later duplicate key overwrites an earlier one.
 */
package be.solvifen.base;

import java.util.ArrayList;
import java.util.HashMap;

//*********************************************************************************************
/**
  @class jbaseHashMapOneString
	概要					1本のstring型からHashMapへ変換する

	***********************************************************************************************/


public class jbaseHashMapOneString 
{
	//***************************************************************************************************************
	//		クラス名			jbaseHashMapOneString::jbaseHashMapOnStringResult
	//		概　要			jbaseHashMapOneString内のHashMapで利用するもの
	//***************************************************************************************************************
	static public class jbaseHashMapOnStringResult
	{
		public String m_key;
		public String m_value;
		public String toString()
		{
			String k = "";
			// A null key or value is written as the text "null", and it reads back as that text.
			k = String.format("%s$&$%s", m_key, m_value);
			return k;
		}
	}
	public ArrayList<jbaseHashMapOnStringResult> m_datas= new ArrayList<jbaseHashMapOnStringResult>();
	
	
	//***************************************************************************************************************
	//		メソッド名			GetHashMap()
	//		概　要			保持しているデータをHashMapにして返す
	//***************************************************************************************************************
	public HashMap<String, String> GetHashMap()
	{
		int c1 = 0;
		int maxi = 0;
		// put replaces an existing key, so for duplicate keys the later list entry wins.
		HashMap<String, String> rc = new HashMap<String, String>(256);
		maxi = m_datas.size();
		for(c1 = 0; c1 < maxi; c1++)
		{
			rc.put(m_datas.get(c1).m_key , m_datas.get(c1).m_value);
		}
		return rc;
	}


	//***************************************************************************************************************
	//		メソッド名			GetStringConfigdata()
	//		概　要			保持しているデータを1本の文字列にする
	//***************************************************************************************************************
	public String GetStringConfigdata()
	{
		int maxi = 0;
		maxi = m_datas.size();
		int c2 = 0;
		StringBuilder  fb= new StringBuilder();
		for(c2 = 0 ; c2 <maxi ; c2++)
		{
			// The separator goes only between entries, so an empty list gives "". Example: pairs
			// (a, 1) and (b, "") give "a$&$1$,$b$&$".
			if(c2 > 0)
			{
				fb.append("$,$");
			}
			fb.append(m_datas.get(c2).toString());
		}
		return  fb.toString();
	}
	//***************************************************************************************************************
	//		メソッド名			SetStringConfigdata()
	//		概　要			1本の文字列を分解してデータに設定する
	//***************************************************************************************************************
	public void  SetStringConfigdata( String strConfigData)
	{
		// The list is cleared first, so a null string, whose split throws inside the try, leaves
		// the list empty.
		m_datas.clear();
		try
		{
			// Trailing empty pieces are dropped by this split. A key or value that itself contains
			// $&$ splits into more than two parts, so that entry is lost.
			String cp1 [] = strConfigData.split("\\$\\,\\$");
			for(String c1 : cp1)
			{
				// The -1 limit keeps the trailing empty value; with the default limit, split drops
				// it, and "b$&$" would give only one part.
				String c2 [] = c1.split("\\$\\&\\$", -1);
				// Pieces without exactly two parts are skipped. An entry with an empty value,
				// written as "k$&$", is kept, as is an empty key.
				if(c2.length != 2)
				{
					continue;
				}
				jbaseHashMapOnStringResult rt = new jbaseHashMapOnStringResult();
				rt.m_key = c2[0];
				rt.m_value = c2[1];
				m_datas.add(rt);
			}
		}
		catch(Throwable tw)
		{
			
		}

	}

}
