/*
 * Converts longs to and from base-55 strings over a fixed 55-symbol alphabet, optionally with one
 * leading check symbol. The constructor fills a forward map from decimal digit values to symbols
 * and its reverse, and encoding and decoding go through those maps one symbol at a time. The check
 * value is the decimal digit sum modulo 16, so it always encodes to a single symbol, which is why
 * the checked decoder splits off exactly the first character.
 */
package norririo.maruta.gaishuu.woodar.Cam.ctrl.base;

import java.util.HashMap;

import norririo.maruta.gaishuu.woodar.Cam.primitive.JLong;

public class JCCordecString55Vert {
	/**
	 * Keys are the decimal strings 0 to 54, matching what String.format produces in
	 * Code10to55String.
	 */
	HashMap<String,String>	m_cMapTo55;
	HashMap<String,String>	m_cMapToVert55;
	public JCCordecString55Vert(){
		//0-54の値と55進表記の文字の対応表

		m_cMapTo55 = new HashMap<String,String>();
		m_cMapTo55.put("0", "2");
		m_cMapTo55.put("1", "3");
		m_cMapTo55.put("2", "4");
		m_cMapTo55.put("3", "5");
		m_cMapTo55.put("4", "6");
		m_cMapTo55.put("5", "7");
		m_cMapTo55.put("6", "8");
		m_cMapTo55.put("7", "9");
		m_cMapTo55.put("8", "A");
		m_cMapTo55.put("9", "B");
		m_cMapTo55.put("10","C");
		m_cMapTo55.put("11","D");
		m_cMapTo55.put("12","E");
		m_cMapTo55.put("13","F");
		m_cMapTo55.put("14","G");
		m_cMapTo55.put("15","H");
		m_cMapTo55.put("16","J");
		m_cMapTo55.put("17","K");
		m_cMapTo55.put("18","L");
		m_cMapTo55.put("19","M");
		m_cMapTo55.put("20","N");
		m_cMapTo55.put("21","P");
		m_cMapTo55.put("22","Q");
		m_cMapTo55.put("23","R");
		m_cMapTo55.put("24","S");
		m_cMapTo55.put("25","T");
		m_cMapTo55.put("26","U");
		m_cMapTo55.put("27","V");
		m_cMapTo55.put("28","W");
		m_cMapTo55.put("29","X");
		m_cMapTo55.put("30","Y");
		m_cMapTo55.put("31","Z");
		m_cMapTo55.put("32","a");
		m_cMapTo55.put("33","b");
		m_cMapTo55.put("34","d");
		m_cMapTo55.put("35","e");
		m_cMapTo55.put("36","f");
		m_cMapTo55.put("37","g");
		m_cMapTo55.put("38","h");
		m_cMapTo55.put("39","j");
		m_cMapTo55.put("40","m");
		m_cMapTo55.put("41","n");
		m_cMapTo55.put("42","p");
		m_cMapTo55.put("43","q");
		m_cMapTo55.put("44","r");
		m_cMapTo55.put("45","t");
		m_cMapTo55.put("46","!");
		m_cMapTo55.put("47","#");
		m_cMapTo55.put("48","$");
		m_cMapTo55.put("49","%");
		m_cMapTo55.put("50","&");
		m_cMapTo55.put("51","=");
		m_cMapTo55.put("52","+");
		m_cMapTo55.put("53","*");
		m_cMapTo55.put("54","?");


		//以下を逆引き
		m_cMapToVert55 = new HashMap<String,String>();
		m_cMapToVert55.put( "2","0");
		m_cMapToVert55.put( "3","1");
		m_cMapToVert55.put( "4","2");
		m_cMapToVert55.put( "5","3");
		m_cMapToVert55.put( "6","4");
		m_cMapToVert55.put( "7","5");
		m_cMapToVert55.put( "8","6");
		m_cMapToVert55.put( "9","7");
		m_cMapToVert55.put( "A","8");
		m_cMapToVert55.put( "B","9");
		m_cMapToVert55.put( "C","10");
		m_cMapToVert55.put( "D","11");
		m_cMapToVert55.put( "E","12");
		m_cMapToVert55.put( "F","13");
		m_cMapToVert55.put( "G","14");
		m_cMapToVert55.put( "H","15");
		m_cMapToVert55.put( "J","16");
		m_cMapToVert55.put( "K","17");
		m_cMapToVert55.put( "L","18");
		m_cMapToVert55.put( "M","19");
		m_cMapToVert55.put( "N","20");
		m_cMapToVert55.put( "P","21");
		m_cMapToVert55.put( "Q","22");
		m_cMapToVert55.put( "R","23");
		m_cMapToVert55.put( "S","24");
		m_cMapToVert55.put( "T","25");
		m_cMapToVert55.put( "U","26");
		m_cMapToVert55.put( "V","27");
		m_cMapToVert55.put( "W","28");
		m_cMapToVert55.put( "X","29");
		m_cMapToVert55.put( "Y","30");
		m_cMapToVert55.put( "Z","31");
		m_cMapToVert55.put( "a","32");
		m_cMapToVert55.put( "b","33");
		m_cMapToVert55.put( "d","34");
		m_cMapToVert55.put( "e","35");
		m_cMapToVert55.put( "f","36");
		m_cMapToVert55.put( "g","37");
		m_cMapToVert55.put( "h","38");
		m_cMapToVert55.put( "j","39");
		m_cMapToVert55.put( "m","40");
		m_cMapToVert55.put( "n","41");
		m_cMapToVert55.put( "p","42");
		m_cMapToVert55.put( "q","43");
		m_cMapToVert55.put( "r","44");
		m_cMapToVert55.put( "t","45");
		m_cMapToVert55.put( "!","46");
		m_cMapToVert55.put( "#","47");
		m_cMapToVert55.put( "$","48");
		m_cMapToVert55.put( "%","49");
		m_cMapToVert55.put( "&","50");
		m_cMapToVert55.put( "=","51");
		m_cMapToVert55.put( "+","52");
		m_cMapToVert55.put( "*","53");
		m_cMapToVert55.put( "?","54");
	}

	//チェックディジットの計算(10進各桁の和を16で割った余り)
	private int CheckDijitEngine(long lData) {
		int	nAns;
		long lValue = lData;
		long	lDidit = 0;
		while(true) {
			lDidit += lValue %10;
			if(lValue < 10) {
				break;
			}
			lValue /= 10;
		}
		// For example, 1234 gives 1+2+3+4 = 10, and 10 % 16 = 10; 99999 gives 45 % 16 = 13.
		nAns = (int) (lDidit % 16);

		return nAns;
	}
	//数値を55進の文字列に変換する
	public boolean Code10to55String(StringBuilder bufOut,long	lSrc) {
		long	lLocal=lSrc;
		bufOut.setLength(0);
		// Uses do-while so that 0 still yields one symbol, 2. For example, with 100: 100 % 55 = 45
		// gives t, and 100 / 55 = 1 gives 3, so the result is 3t.
		do{
			long lDigi = lLocal %55;
			lLocal = lLocal/55;

			//lDigi	:55進の1桁
			//lLocalは値の残り
			String strKey  = String.format("%d",lDigi);

			String strHit = m_cMapTo55.get(strKey);
			// A negative input produces a negative remainder such as -45, which has no key, so the
			// method returns false.
			if((strHit==null)||(strHit.compareTo("")==0)){
				return false;
			}else{
				//ヒットした結果の文字列を先頭に追加する
				bufOut.insert(0,strHit);
			}
			//0時終わり
		}while(lLocal!=0);
		return true;
	}
	//数値をチェックディジット付きの55進文字列に変換する
	public boolean Code10to55StringChkDijit(StringBuilder	bufOut,long	lDig10) {
		//文字列化
		if(!Code10to55String(bufOut,lDig10)){
			return false;
		}

		//チェックディジットを先頭に付加
		long	DijitOfValue = CheckDijitEngine(lDig10);
		StringBuilder cRec = new StringBuilder();
		if(!Code10to55String(cRec,DijitOfValue)){
			return false;
		}
		// For example, with 100: the digit sum 1 encodes to 3, giving 33t.
		String strSpace = String.format("%s%s",
				cRec.toString(),	//ディジット値
				bufOut.toString()	//数値
				);
		bufOut.setLength(0);
		bufOut.append(strSpace);

		return true;
	}

	//55進文字列を数値に変換する
	public boolean Code55StringTo10(String	strSrc,JLong	dwDst) {
		long	nLocal	= strSrc.length();

		long	Lrc = 0;
		long	lDig=0;
		// Reads from the last character, weighting each by 55 to the power of its position: 3t
		// gives 45 + 1*55 = 100. An empty string passes 0 to dwDst and returns true.
		for(nLocal-=1;nLocal>=0;nLocal--) {
			String	strFind = strSrc.substring((int)nLocal,(int)(nLocal+1));
			String	strTom = m_cMapToVert55.get(strFind);

			// Any character outside the alphabet returns false before dwDst is touched.
			if(null==strTom){
				return false;
			}
			if(strTom.compareTo("")==0){
				return false;
			}
			long	value;
			value  = Integer.parseInt(strTom);
			// The compound assignment multiplies as a double and converts the result back to long.
			value *= Math.pow(55,lDig);		//2桁目以降次数上げる
			Lrc += value;
			lDig++;
		}
		//計算結果をlongに格納
		dwDst.SetValue(Lrc);
		return	true;
	}

	//チェックディジット付きの55進文字列を数値に変換する
	public int Code55StringTo10ChkDijit(String	strSrc,JLong	dwDst) {
		// Returns -1 for input shorter than two characters or with an unknown symbol, 0 for a
		// check mismatch, and 1 with dwDst set on success.
		if(strSrc.length() == 0)
			return -1;
		if(strSrc.length() == 1)
			return -1;

		String	strDijit = strSrc.substring(0,1);
		String	strVelue = strSrc.substring(1);
		JLong	lDijit = new JLong();		//ディジット値
		JLong	lVelue = new JLong();		//存在値

		if( !Code55StringTo10(strDijit,lDijit)){
			return -1;
		}
		if( !Code55StringTo10(strVelue,lVelue)){
			return -1;
		}

		//数値からディジット算出
		long	DijitOfValue = CheckDijitEngine(lVelue.GetValue());

		//数値情報の数値と比較
		if((int)(  DijitOfValue ) !=((int)(lDijit.GetValue()))){
			//チェックディジット不一致
			return 0;
		}

		//数値情報をセット
		dwDst.SetValue(lVelue.GetValue());
		// Reached only on a match: 33t decodes to check 1 and value 100, whose digit sum 1 agrees,
		// while 43t returns 0 above.
		return	1;
	}
}
