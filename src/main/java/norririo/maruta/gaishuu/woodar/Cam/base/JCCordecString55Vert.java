/*
 * Converts non-negative long values to and from a base-55 text form built on a fixed 55-symbol
 * alphabet, with an optional leading check symbol. Encoding divides repeatedly by 55 and looks up
 * each remainder in one map. Decoding reads symbols right to left through the reverse map and sums
 * each value times a power of 55. The check variants add or verify one extra first symbol computed
 * by the private digit-sum routine, so a string made by Code10to55StringChkDijit is meant to be
 * read back with Code55StringTo10ChkDijit. Unknown symbols or values make the methods return a
 * failure value.
 */
package norririo.maruta.gaishuu.woodar.Cam.base;

import java.util.HashMap;

import norririo.maruta.gaishuu.woodar.Cam.primitive.JLong;

// 55進数文字列コーデック(最小限ONLY)
public class JCCordecString55Vert {

    /**
     * Maps each digit value from 0 to 54, written as a decimal string, to its single symbol. The
     * constructor fills it with 55 entries.
     */
    HashMap<String, String> m_cMapTo55 = new HashMap<String, String>();
    /**
     * Reverse of the map above: it maps each symbol back to its decimal value string, so encoding
     * and then decoding restores the number.
     */
    HashMap<String, String> m_cMapToVert55 = new HashMap<String, String>();

    public JCCordecString55Vert() {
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

    /**
     * Check value: the sum of the decimal digits of nDijit, modulo 16, so it is 0 to 15 for
     * non-negative input. For example, 999 gives 9+9+9=27, and 27 % 16 = 11.
     */
    private int CheckDijitEngine(long nDijit) {
        long a = nDijit;
        long nRet = 0;
        do {
            long b = a % 10;
            nRet = nRet + b;
            if (a < 10) {
                //もう終わり
                break;
            }
            //1桁削る
            a = a / 10;
        } while (true);
        int ID = (int) nRet;
        ID = ID % 16;
        return ID;
    }

    /**
     * Writes the base-55 form of dbDijits into StrOut, most significant symbol first, and returns
     * true; zero gives the single symbol "2". For example, 100 = 1*55 + 45, so the remainders 45
     * and then 1 are prepended as "t" and then "3", giving "3t". A negative value reaches a
     * negative remainder that has no map entry, so the method returns false and StrOut may hold a
     * partial result.
     */
    public boolean Code10to55String(StringBuilder StrOut, long dbDijits) {
        //数値
        StrOut.setLength(0);

        do {
            //55進数に直している
            long a = dbDijits;
            long b = a % 55;
            a = a / 55;
            // The remainder is turned into its decimal string because the map is keyed by strings.
            String strA = String.format("%d", b);
            String c = m_cMapTo55.get(strA);
            if (c != null) {
                if (c.compareTo("") != 0) {
                    StrOut.insert(0, c);
                } else {
                    return false;
                }
            } else {
                return false;
            }
            dbDijits = a;
            if (dbDijits == 0) {
                break;
            }
        } while (true);

        return true;
    }

    /**
     * Works like Code10to55String but also prepends the check value, which fits in one symbol
     * because it is below 16. For 100 the digit sum is 1, encoded as "3", so the result is "33t".
     */
    public boolean Code10to55StringChkDijit(StringBuilder StrOut, long dbDijits) {
        if (Code10to55String(StrOut, dbDijits) == false) {
            return false;
        }

        //ここまでで作成されたものに先頭一桁を追加
        int i = CheckDijitEngine(dbDijits);
        StringBuilder bb = new StringBuilder();
        if (Code10to55String(bb, i) == false) {
            return false;
        }

        String strT = String.format("%s%s",
                bb.toString(), StrOut.toString()
        );
        StrOut.setLength(0);
        StrOut.append(strT);

        return true;
    }

    /**
     * Parses a base-55 string into DijitOut and returns true; an empty string yields 0. Any symbol
     * missing from the reverse map returns false and leaves DijitOut unchanged.
     */
    public boolean Code55StringTo10(String StrIn, JLong DijitOut) {
        long dbsum = 0;
        long dwKetasu = 0;
        {
            // Walks leftwards from the last symbol, whose weight is 55^0, and raises the power at
            // each step: "3t" gives 45*1 + 1*55 = 100.
            for (long dwa = (StrIn.length() - 1); dwa >= 0; dwa--) {
                {
                    String s = StrIn.substring((int) (dwa), (int) (dwa + 1));
                    //取り出し
                    String a = m_cMapToVert55.get(s);
                    if (a != null) {
                        if (a.compareTo("") != 0) {
                            double b = Integer.parseInt(a);
                            //コーディングに従って数値を算出
                            double ccc = b * Math.pow(55, dwKetasu);
                            dwKetasu++;
                            dbsum += (long) ccc;
                        } else {
                            return false;
                        }
                    } else {
                        return false;
                    }
                }
            }
        }

        DijitOut.SetValue(dbsum);

        return true;
    }

    /**
     * Splits off the first symbol as the check value and decodes the rest. It returns -1 for
     * strings shorter than two symbols or with unknown symbols, 0 when the check does not match,
     * and 1 after storing the value in DijitOut. For "33t", "3" is 1 and "3t" is 100, whose digit
     * sum 1 matches, so the result is 1.
     */
    public int Code55StringTo10ChkDijit(String StrIn, JLong DijitOut) {

        if ((StrIn.length() == 0) || (StrIn.length() == 1)) {
            return -1;
        }

        String t1 = StrIn.substring(0, 1);
        String t2 = StrIn.substring(1);

        JLong aa = new JLong();
        JLong bb = new JLong();

        if (Code55StringTo10(t1, aa) == false) {
            return -1;
        }
        if (Code55StringTo10(t2, bb) == false) {
            return -1;
        }

        // A first symbol worth 16 or more cannot equal a check value computed from a non-negative
        // number, which lies between 0 and 15.
        int ChkDijit = (int) aa.GetValue();

        //確認用桁数を作成
        int i = CheckDijitEngine(bb.GetValue());

        //チェック用識別桁数が合うか判定
        if (i == ChkDijit) {
            DijitOut.SetValue(bb.GetValue());
            return 1;
        }

        return 0;
    }


}
