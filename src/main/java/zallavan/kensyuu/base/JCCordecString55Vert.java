/*
 * Converts non-negative longs to and from base-55 strings built from 55 symbols, with an optional
 * leading check character equal to the decimal digit sum mod 16. The constructor fills two
 * HashMaps, one from digit value to symbol and one back. Encoders clear and fill the caller's
 * StringBuilder, while decoders write into a JLong and report success by their return value.
 */
package zallavan.kensyuu.base;

import zallavan.kensyuu.primitive.JLong;

import java.util.HashMap;

public class JCCordecString55Vert{
	/**
	 * The two maps must stay exact inverses; a symbol added to or removed from one but not the
	 * other breaks round trips.
	 */
	public JCCordecString55Vert( ){
		m_cMapTo55.put( "0", "2");
		m_cMapTo55.put( "1", "3");
		m_cMapTo55.put( "2", "4");
		m_cMapTo55.put( "3", "5");
		m_cMapTo55.put( "4", "6");
		m_cMapTo55.put( "5", "7");
		m_cMapTo55.put( "6", "8");
		m_cMapTo55.put( "7", "9");
		m_cMapTo55.put( "8", "A");
		m_cMapTo55.put( "9", "B");
		//10～
		m_cMapTo55.put( "10", "C");
		m_cMapTo55.put( "11", "D");
		m_cMapTo55.put( "12", "E");
		m_cMapTo55.put( "13", "F");
		m_cMapTo55.put( "14", "G");
		m_cMapTo55.put( "15", "H");
		//IとOは利用しない
		m_cMapTo55.put( "16", "J");
		m_cMapTo55.put( "17", "K");
		m_cMapTo55.put( "18", "L");
		m_cMapTo55.put( "19", "M");
		m_cMapTo55.put( "20", "N");
		m_cMapTo55.put( "21", "P");
		m_cMapTo55.put( "22", "Q");
		m_cMapTo55.put( "23", "R");
		m_cMapTo55.put( "24", "S");
		m_cMapTo55.put( "25", "T");
		m_cMapTo55.put( "26", "U");
		m_cMapTo55.put( "27", "V");
		m_cMapTo55.put( "28", "W");
		m_cMapTo55.put( "29", "X");
		m_cMapTo55.put( "30", "Y");
		m_cMapTo55.put( "31", "Z");
		//32～
		m_cMapTo55.put( "32", "a");
		m_cMapTo55.put( "33", "b");
		//c はbと見間違うためcは利用しない
		m_cMapTo55.put( "34", "d");
		m_cMapTo55.put( "35", "e");
		m_cMapTo55.put( "36", "f");
		m_cMapTo55.put( "37", "g");
		m_cMapTo55.put( "38", "h");
		//i はlと見間違うためiは利用しない
		m_cMapTo55.put( "39", "j");
		//k,l は1と見間違うため利用しない
		m_cMapTo55.put( "40", "m");
		m_cMapTo55.put( "41", "n");
		//o はaと見間違うため利用しない
		m_cMapTo55.put( "42", "p");
		m_cMapTo55.put( "43", "q");
		m_cMapTo55.put( "44", "r");
		//s は利用しない
		m_cMapTo55.put( "45", "t");
		//u, vは流用しない
		//46～ 記号
		m_cMapTo55.put( "46", "!");
		m_cMapTo55.put( "47", "#");
		m_cMapTo55.put( "48", "$");
		m_cMapTo55.put( "49", "%");
		m_cMapTo55.put( "50", "&");
		m_cMapTo55.put( "51", "=");
		m_cMapTo55.put( "52", "+");
		m_cMapTo55.put( "53", "*");
		m_cMapTo55.put( "54", "?");
		
		m_cMapToVert55.put( "2", "0");
		m_cMapToVert55.put( "3", "1");
		m_cMapToVert55.put( "4", "2");
		m_cMapToVert55.put( "5", "3");
		m_cMapToVert55.put( "6", "4");
		m_cMapToVert55.put( "7", "5");
		m_cMapToVert55.put( "8", "6");
		m_cMapToVert55.put( "9", "7");
		m_cMapToVert55.put( "A", "8");
		m_cMapToVert55.put( "B", "9");
		m_cMapToVert55.put( "C", "10");
		m_cMapToVert55.put( "D", "11");
		m_cMapToVert55.put( "E", "12");
		m_cMapToVert55.put( "F", "13");
		m_cMapToVert55.put( "G", "14");
		m_cMapToVert55.put( "H", "15");
		m_cMapToVert55.put( "J", "16");
		m_cMapToVert55.put( "K", "17");
		m_cMapToVert55.put( "L", "18");
		m_cMapToVert55.put( "M", "19");
		m_cMapToVert55.put( "N", "20");
		m_cMapToVert55.put( "P", "21");
		m_cMapToVert55.put( "Q", "22");
		m_cMapToVert55.put( "R", "23");
		m_cMapToVert55.put( "S", "24");
		m_cMapToVert55.put( "T", "25");
		m_cMapToVert55.put( "U", "26");
		m_cMapToVert55.put( "V", "27");
		m_cMapToVert55.put( "W", "28");
		m_cMapToVert55.put( "X", "29");
		m_cMapToVert55.put( "Y", "30");
		m_cMapToVert55.put( "Z", "31");
		m_cMapToVert55.put( "a", "32");
		m_cMapToVert55.put( "b", "33");
		m_cMapToVert55.put( "d", "34");
		m_cMapToVert55.put( "e", "35");
		m_cMapToVert55.put( "f", "36");
		m_cMapToVert55.put( "g", "37");
		m_cMapToVert55.put( "h", "38");
		m_cMapToVert55.put( "j", "39");
		m_cMapToVert55.put( "m", "40");
		m_cMapToVert55.put( "n", "41");
		m_cMapToVert55.put( "p", "42");
		m_cMapToVert55.put( "q", "43");
		m_cMapToVert55.put( "r", "44");
		m_cMapToVert55.put( "t", "45");
		m_cMapToVert55.put( "!", "46");
		m_cMapToVert55.put( "#", "47");
		m_cMapToVert55.put( "$", "48");
		m_cMapToVert55.put( "%", "49");
		m_cMapToVert55.put( "&", "50");
		m_cMapToVert55.put( "=", "51");
		m_cMapToVert55.put( "+", "52");
		m_cMapToVert55.put( "*", "53");
		m_cMapToVert55.put( "?", "54");
	}
	//各桁の合計を16で割った余りを返す
	private int CheckDijitEngine( long lCheckKey){
		int nRc;
		long lWk;
		long lSum = 0;
		
		lWk = lCheckKey;
		for(;;){
			long lDijit = lWk%10;
			lSum += lDijit;
			// The digit is added before the stop test, so 0 contributes 0 and a single-digit
			// number is added exactly once.
			if( lWk < 10) break;
			lWk /= 10;
		}
		nRc = (int)(lSum % 16);
		return( nRc);
	}
	
	//10進数を55進数の文字列で返す
	//lKey:10進数codeKey
	//strKey:結果の文字列（呼び出し時にクリアされる）
	//ret:変換できない桁があればfalse
	public boolean Code10to55String( StringBuilder strKey, long lKey){
		boolean rc = true;
		String codeKey;
		
		strKey.setLength( 0);
		for(;;){
			long lWk1;
			long lWk2;
			lWk1 = lKey % 55;
			lWk2 = lKey / 55;
			lKey = lWk2;
			// The remainder is turned into a decimal string because the map keys are strings.
			codeKey= String.format( "%d", lWk1);
			String w = m_cMapTo55.get( codeKey);
			if( w == null || ( w.compareTo( "") == 0)){
				rc = false;
				break;
			}
			// Remainders come out least significant first, so each one is inserted at the front.
			strKey.insert( 0, w);
			// Stopping only after the quotient reaches 0 means an input of 0 still yields one
			// symbol, "2".
			if( lWk2 == 0) break;
		}
		return( rc);
	}

	//10進数を55進数の文字列で返し、先頭にチェック桁を付加します
	//lKey:10進数codeKey
	//strKey:結果の文字列（呼び出し時にクリアされる）
	//ret:変換できない桁があればfalse
	public boolean Code10to55StringChkDijit( StringBuilder strKey, long lKey){
		boolean rc = true;
		do{
			long checkKey = lKey;
			
			String codeKey;
			
			if( Code10to55String( strKey, lKey) == false){
				rc = false;
				break;
			}
			int nCheckD = CheckDijitEngine( checkKey);
			StringBuilder strKeyChk = new StringBuilder();
			if( Code10to55String( strKeyChk, nCheckD) == false){
				rc = false;
				break;
			}
			// The check character is placed first, which is where Code55StringTo10ChkDijit expects
			// it.
			codeKey = String.format( "%s%s", strKeyChk.toString(), strKey.toString());
			strKey.setLength( 0);
			strKey.append( codeKey);
		}while( false);
		return( rc);
	}

	//10進数を55進数の文字列で返し、先頭にチェック桁を付加します（Code10to55StringChkDijitと同じ処理）
	//lKey:10進数codeKey
	//strKey:結果の文字列（呼び出し時にクリアされる）
	//ret:変換できない桁があればfalse
	public boolean Code10to55StringChkDijitToLinux( StringBuilder strKey, long lKey){
		boolean rc = true;
		do{
			long checkKey = lKey;
			
			String codeKey;
			
			if( Code10to55String( strKey, lKey) == false){
				rc = false;
				break;
			}
			int nCheckD = CheckDijitEngine( checkKey);
			StringBuilder strKeyChk = new StringBuilder();
			if( Code10to55String( strKeyChk, nCheckD) == false){
				rc = false;
				break;
			}
			codeKey = String.format( "%s%s", strKeyChk.toString(), strKey.toString());
			strKey.setLength( 0);
			strKey.append( codeKey);
		}while( false);
		return( rc);
	}

	
	//55進数を10進数に戻します
	//strKey:55進数codeKey
	//plKey:10進数codeKey
	//ret:変換できない文字があればfalse
	public boolean Code55StringTo10( String strKey, JLong plKey){
		String codeKey;
		long lKey = 0;
		int len;
		len = strKey.length();
		for( long i = len-1, j=0; i>=0; i--, j++){
			double dmul;
			dmul = Math.pow( 55, (double)j);
			codeKey = strKey.substring( (int)i, (int)(i+1));
			String sCodeKey = m_cMapToVert55.get( codeKey);
			if( sCodeKey == null || (sCodeKey.compareTo( "") == 0)){
				return( false);
			}
			int nKey = Integer.parseInt( sCodeKey);
			lKey += (long)(nKey * dmul);
		}
		plKey.SetValue( lKey);
		return( true);
	}
	
	//チェック桁付の55進数から10進数のデータを返す（整合性があっている場合は１、ない場合は０、エラーの場合は-1を戻します）
	//strKey:55進数codeKey
	//plKey:10進数codeKey
	public int Code55StringTo10ChkDijit( String strKey, JLong plKey){
		int rc;
		String strCheckKey;
		String strRestKey;

		do{
			// A valid string needs at least the check character plus one digit.
			if( ( strKey.length() == 0) || ( strKey.length() == 1)) {
				rc = -1;
				break;
			}
			strCheckKey = strKey.substring( 0, 1);
			strRestKey = strKey.substring( 1);
			JLong to10CheckKey = new JLong();
			JLong restToKey = new JLong();
			if( Code55StringTo10( strCheckKey, to10CheckKey) == false){
				rc = -1;
				break;
			}
			if( Code55StringTo10( strRestKey, restToKey) == false){
				rc = -1;
				break;
			}
			int nCheckD = CheckDijitEngine( restToKey.GetValue());
			if( nCheckD != (int)to10CheckKey.GetValue()){
				rc = 0;
				break;
			}
			plKey.SetValue( restToKey.GetValue());
			rc = 1;
		}while( false);
		return( rc);
	}
	
	
	/**
	 * Forward map, keyed by the digit value 0..54 written in decimal, to its symbol.
	 */
	HashMap<String, String> m_cMapTo55 = new HashMap<String, String>();
	/**
	 * Reverse map from symbol to the digit value as a decimal string, used by the decoders.
	 */
	HashMap<String, String> m_cMapToVert55 = new HashMap<String, String>();
}
