/*
 * Converts non-negative longs to and from a base-55 text form over a fixed 55-symbol alphabet,
 * with optional leading check symbol. The constructor builds two maps that are exact inverses:
 * m_cMapTo55 from digit values 0 to 54, written as decimal strings, to symbols, and m_cMapToVert55
 * back again. Encoding emits digits most significant first, and decoding reads right to left,
 * weighting each symbol by a power of 55. The check variants take the decimal digit sum of the
 * value modulo 16 and store it as one extra symbol in front.
 */
package torvodor.maruta.gaishuu.woodar.Cam.base;

import java.util.HashMap;

import torvodor.maruta.gaishuu.woodar.Cam.primitive.JLong;

public class JCCordecString55Vert
{
    /**
     * Keyed by the decimal text of a digit value, so lookups go through String.format rather than
     * an index.
     */
    HashMap<String, String> m_cMapTo55 = new HashMap<>();
    /**
     * Any character missing from this map makes decoding fail.
     */
    HashMap<String, String> m_cMapToVert55 = new HashMap<>();

    public JCCordecString55Vert()
    {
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
        m_cMapTo55.put("10", "C");
        m_cMapTo55.put("11", "D");
        m_cMapTo55.put("12", "E");
        m_cMapTo55.put("13", "F");
        m_cMapTo55.put("14", "G");
        m_cMapTo55.put("15", "H");
        m_cMapTo55.put("16", "J");
        m_cMapTo55.put("17", "K");
        m_cMapTo55.put("18", "L");
        m_cMapTo55.put("19", "M");
        m_cMapTo55.put("20", "N");
        m_cMapTo55.put("21", "P");
        m_cMapTo55.put("22", "Q");
        m_cMapTo55.put("23", "R");
        m_cMapTo55.put("24", "S");
        m_cMapTo55.put("25", "T");
        m_cMapTo55.put("26", "U");
        m_cMapTo55.put("27", "V");
        m_cMapTo55.put("28", "W");
        m_cMapTo55.put("29", "X");
        m_cMapTo55.put("30", "Y");
        m_cMapTo55.put("31", "Z");
        m_cMapTo55.put("32", "a");
        m_cMapTo55.put("33", "b");
        m_cMapTo55.put("34", "d");
        m_cMapTo55.put("35", "e");
        m_cMapTo55.put("36", "f");
        m_cMapTo55.put("37", "g");
        m_cMapTo55.put("38", "h");
        m_cMapTo55.put("39", "j");
        m_cMapTo55.put("40", "m");
        m_cMapTo55.put("41", "n");
        m_cMapTo55.put("42", "p");
        m_cMapTo55.put("43", "q");
        m_cMapTo55.put("44", "r");
        m_cMapTo55.put("45", "t");
        m_cMapTo55.put("46", "!");
        m_cMapTo55.put("47", "#");
        m_cMapTo55.put("48", "$");
        m_cMapTo55.put("49", "%");
        m_cMapTo55.put("50", "&");
        m_cMapTo55.put("51", "=");
        m_cMapTo55.put("52", "+");
        m_cMapTo55.put("53", "*");
        m_cMapTo55.put("54", "?");


        m_cMapToVert55.put("2", "0");
        m_cMapToVert55.put("3", "1");
        m_cMapToVert55.put("4", "2");
        m_cMapToVert55.put("5", "3");
        m_cMapToVert55.put("6", "4");
        m_cMapToVert55.put("7", "5");
        m_cMapToVert55.put("8", "6");
        m_cMapToVert55.put("9", "7");
        m_cMapToVert55.put("A", "8");
        m_cMapToVert55.put("B", "9");
        m_cMapToVert55.put("C", "10");
        m_cMapToVert55.put("D", "11");
        m_cMapToVert55.put("E", "12");
        m_cMapToVert55.put("F", "13");
        m_cMapToVert55.put("G", "14");
        m_cMapToVert55.put("H", "15");
        m_cMapToVert55.put("J", "16");
        m_cMapToVert55.put("K", "17");
        m_cMapToVert55.put("L", "18");
        m_cMapToVert55.put("M", "19");
        m_cMapToVert55.put("N", "20");
        m_cMapToVert55.put("P", "21");
        m_cMapToVert55.put("Q", "22");
        m_cMapToVert55.put("R", "23");
        m_cMapToVert55.put("S", "24");
        m_cMapToVert55.put("T", "25");
        m_cMapToVert55.put("U", "26");
        m_cMapToVert55.put("V", "27");
        m_cMapToVert55.put("W", "28");
        m_cMapToVert55.put("X", "29");
        m_cMapToVert55.put("Y", "30");
        m_cMapToVert55.put("Z", "31");
        m_cMapToVert55.put("a", "32");
        m_cMapToVert55.put("b", "33");
        m_cMapToVert55.put("d", "34");
        m_cMapToVert55.put("e", "35");
        m_cMapToVert55.put("f", "36");
        m_cMapToVert55.put("g", "37");
        m_cMapToVert55.put("h", "38");
        m_cMapToVert55.put("j", "39");
        m_cMapToVert55.put("m", "40");
        m_cMapToVert55.put("n", "41");
        m_cMapToVert55.put("p", "42");
        m_cMapToVert55.put("q", "43");
        m_cMapToVert55.put("r", "44");
        m_cMapToVert55.put("t", "45");
        m_cMapToVert55.put("!", "46");
        m_cMapToVert55.put("#", "47");
        m_cMapToVert55.put("$", "48");
        m_cMapToVert55.put("%", "49");
        m_cMapToVert55.put("&", "50");
        m_cMapToVert55.put("=", "51");
        m_cMapToVert55.put("+", "52");
        m_cMapToVert55.put("*", "53");
        m_cMapToVert55.put("?", "54");
    }

    // チェックデジットの計算
    private int CheckDijitEngine(long lValue)
    {
        // Sums the decimal digits and reduces modulo 16, giving 0 to 15 for non-negative input;
        // e.g. 1234 sums to 10, giving 10, and 9999 sums to 36, giving 4.
        long lI = 0;
        do
        {
            long lMod = lValue % 10;
            lI += lMod;
            // Stops once the most significant digit has been added, so 0 contributes a single 0.
            if (lValue < 10)
            {
                break;
            }
            lValue /= 10;
        }
        while (true);
        return (int)(lI % 16);
    }

    // 文字コード作成
    public boolean Code10to55String(StringBuilder out, long lValue)
    {
        // Cleared first, so after a failure out may hold a partial result.
        out.setLength(0);
        do
        {
            // Repeated division yields base-55 digits least significant first, and inserting each
            // at the front restores normal order; e.g. 100 gives remainder 45 ('t') then 1 ('3'),
            // so "3t".
            long lAfterNum = lValue % 55;
            lValue /= 55;

            String pNum = String.format("%d", lAfterNum);
            String pOut = m_cMapTo55.get(pNum);
            // A negative value gives a negative remainder with no map entry, so encoding returns
            // false.
            if ((pOut == null) || (pOut.compareTo("") == 0))
            {
                return false;
            }
            out.insert(0, pOut);
            // The do-while runs at least once, so 0 encodes as "2".
            if (lValue == 0)
            {
                break;
            }
        }
        while (true);
        return true;
    }

    // 文字コード作成(チェックデジット有)
    public boolean Code10to55StringChkDijit(StringBuilder out, long lValue)
    {
        // The check value is at most 15, so it always encodes as one symbol and the result is
        // exactly one symbol longer than the plain form; e.g. 100 has digit sum 1, check symbol
        // '3', giving "33t".
        boolean bResult = Code10to55String(out, lValue);
        if (bResult == false)
        {
            return false;
        }
        lValue = CheckDijitEngine(lValue);
        StringBuilder out2 = new StringBuilder();
        bResult = Code10to55String(out2, lValue);
        if (bResult == false)
        {
            return false;
        }
        String strTemp = String.format("%s%s", out2.toString(), out.toString());
        out.setLength(0);
        out.append(strTemp);
        return true;
    }

    // 文字コードから数値への変換
    public boolean Code55StringTo10(String strIn, JLong lValue)
    {
        // Walks from the last character to the first with lValue3 as the exponent, so the k-th
        // symbol from the right adds its digit times 55^k; e.g. "3t" gives 45*1 + 1*55 = 100, and
        // an empty string gives 0.
        long nLength = strIn.length() - 1;
        long lSeki = 0;
        long lValue3 = 0;
        for (long i = nLength; i >= 0; i--)
        {
            int l = (int)i;
            String str1 = strIn.substring(l, l + 1);
            String pValue = m_cMapToVert55.get(str1);
            // One unknown character fails the whole decode, and lValue is set only after every
            // character has been read.
            if ((pValue == null) || (pValue.compareTo("") == 0))
            {
                return false;
            }
            int nValue = Integer.parseInt(pValue);
            lSeki += (long)(nValue * Math.pow(55, lValue3));
            lValue3++;
        }
        lValue.SetValue(lSeki);
        return true;
    }

    // 文字コードから数値への変換(チェックデジット有)
    public int Code55StringTo10ChkDijit(String strIn, JLong lValue)
    {
        // Needs a check symbol plus at least one payload symbol; results are -1 for malformed
        // input, 0 for a check mismatch and 1 for success.
        if ((strIn.length() == 0) || (strIn.length() == 1))
        {
            return -1; // 失敗
        }

        JLong lTempT = new JLong();
        JLong lTempChk = new JLong(); // Chk
        // The first character is the check symbol and the rest is the payload, the layout
        // Code10to55StringChkDijit produces.
        String strT = strIn.substring(0, 1);
        String strChk = strIn.substring(1);

        boolean bResult = Code55StringTo10(strT, lTempT);
        if (bResult == false)
        {
            return -1; // 失敗
        }
        bResult = Code55StringTo10(strChk, lTempChk);
        if (bResult == false)
        {
            return -1; // 失敗
        }
        // チェックデジットの照合
        int lCHKDijit = CheckDijitEngine(lTempChk.GetValue());
        if (lCHKDijit == (int)lTempT.GetValue())
        {
            lValue.SetValue(lTempChk.GetValue());
            return 1; // 成功
        }
        return 0; // 不一致
    }
}
