/*
 * Fills two inherited lookup tables with a fixed 55-entry code: m_cMapTo55 takes each decimal
 * string from "0" to "54" to one symbol, and m_cMapToVert55 takes each symbol back to its number.
 * Every entry is put in this constructor, after the parent constructor has run, so a new instance
 * can look up in both directions with no further setup.
 */
package zallavan.kensyuu.base;

public class JCCordecString55VertLN extends JCCordecString55Vert
{
	/**
	 * Keys and values are strings on both sides, so callers look up decimal text such as "10", not
	 * an int. The two tables are exact inverses, pair by pair, so encoding a number and then
	 * decoding its symbol gives back the same text.
	 */
	public JCCordecString55VertLN()
	{
		m_cMapTo55.put("0","2");
		m_cMapTo55.put("1","3");
		m_cMapTo55.put("2","4");
		m_cMapTo55.put("3","5");
		m_cMapTo55.put("4","6");
		m_cMapTo55.put("5","7");
		m_cMapTo55.put("6","8");
		m_cMapTo55.put("7","9");
		m_cMapTo55.put("8","A");
		m_cMapTo55.put("9","B");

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
		// From 32 on, the symbols are full-width letters, and from 46 full-width punctuation, so
		// every value stays one character.
		m_cMapTo55.put("32","ａ");
		m_cMapTo55.put("33","ｂ");
		m_cMapTo55.put("34","ｄ");
		m_cMapTo55.put("35","ｅ");
		m_cMapTo55.put("36","ｆ");
		m_cMapTo55.put("37","ｇ");
		m_cMapTo55.put("38","ｈ");
		m_cMapTo55.put("39","ｊ");

		m_cMapTo55.put("40","ｍ");
		m_cMapTo55.put("41","ｎ");
		m_cMapTo55.put("42","ｐ");
		m_cMapTo55.put("43","ｑ");
		m_cMapTo55.put("44","ｒ");
		m_cMapTo55.put("45","ｔ");
		m_cMapTo55.put("46","！");
		m_cMapTo55.put("47","＃");
		m_cMapTo55.put("48","＄");
		m_cMapTo55.put("49","％");

		m_cMapTo55.put("50","＆");
		m_cMapTo55.put("51","＝");
		m_cMapTo55.put("52","＋");
		m_cMapTo55.put("53","＊");
		m_cMapTo55.put("54","？");
		
		// Reverse table: each line undoes the matching forward line, so "C" gives back "10".
		m_cMapToVert55.put("2", "0");
		m_cMapToVert55.put("3","1");
		m_cMapToVert55.put("4","2");
		m_cMapToVert55.put("5","3");
		m_cMapToVert55.put("6","4");
		m_cMapToVert55.put("7","5");
		m_cMapToVert55.put("8","6");
		m_cMapToVert55.put("9","7");
		m_cMapToVert55.put("A","8");
		m_cMapToVert55.put("B","9");

		m_cMapToVert55.put("C","10");
		m_cMapToVert55.put("D","11");
		m_cMapToVert55.put("E","12");
		m_cMapToVert55.put("F","13");
		m_cMapToVert55.put("G","14");
		m_cMapToVert55.put("H","15");
		m_cMapToVert55.put("J","16");
		m_cMapToVert55.put("K","17");
		m_cMapToVert55.put("L","18");
		m_cMapToVert55.put("M","19");

		m_cMapToVert55.put("N","20");
		m_cMapToVert55.put("P","21");
		m_cMapToVert55.put("Q","22");
		m_cMapToVert55.put("R","23");
		m_cMapToVert55.put("S","24");
		m_cMapToVert55.put("T","25");
		m_cMapToVert55.put("U","26");
		m_cMapToVert55.put("V","27");
		m_cMapToVert55.put("W","28");
		m_cMapToVert55.put("X","29");

		m_cMapToVert55.put("Y","30");
		m_cMapToVert55.put("Z","31");
		m_cMapToVert55.put("ａ","32");
		m_cMapToVert55.put("ｂ","33");
		m_cMapToVert55.put("ｄ","34");
		m_cMapToVert55.put("ｅ","35");
		m_cMapToVert55.put("ｆ","36");
		m_cMapToVert55.put("ｇ","37");
		m_cMapToVert55.put("ｈ","38");
		m_cMapToVert55.put("ｊ","39");

		m_cMapToVert55.put("ｍ","40");
		m_cMapToVert55.put("ｎ","41");
		m_cMapToVert55.put("ｐ","42");
		m_cMapToVert55.put("ｑ","43");
		m_cMapToVert55.put("ｒ","44");
		m_cMapToVert55.put("ｔ","45");
		m_cMapToVert55.put("！","46");
		m_cMapToVert55.put("＃","47");
		m_cMapToVert55.put("＄","48");
		m_cMapToVert55.put("％","49");

		m_cMapToVert55.put("＆","50");
		m_cMapToVert55.put("＝","51");
		m_cMapToVert55.put("＋","52");
		m_cMapToVert55.put("＊","53");
		m_cMapToVert55.put("？","54");
	}
}
