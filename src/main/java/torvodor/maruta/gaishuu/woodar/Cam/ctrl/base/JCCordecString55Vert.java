/*
 * Converts longs to and from base-55 text using a symbol table for each direction, both built in
 * the constructor. Digit values 0 to 54 each map to one character, and the reverse table maps
 * those characters back. The check-digit variants put one extra symbol in front, whose value is
 * taken from the decimal digits of the number. Decoding strips that symbol and compares it against
 * a fresh calculation.
 */
package torvodor.maruta.gaishuu.woodar.Cam.ctrl.base;

import java.util.HashMap;

import torvodor.maruta.gaishuu.woodar.Cam.primitive.JLong;

public class JCCordecString55Vert {
    /**
     * Keys are digit values written as decimal strings ("0" to "54"), because Code10to55String
     * looks them up through String.format.
     */
    HashMap<String,String> m_cMapTo55 = new HashMap<String,String >();
    /**
     * The exact inverse of m_cMapTo55; any character not listed here makes decoding fail.
     */
    HashMap<String,String> m_cMapToVert55 = new HashMap<String,String >();

    public JCCordecString55Vert(){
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
        
        m_cMapToVert55.put("2","0");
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
        m_cMapToVert55.put("a","32");
        m_cMapToVert55.put("b","33");
        m_cMapToVert55.put("d","34");
        m_cMapToVert55.put("e","35");
        m_cMapToVert55.put("f","36");
        m_cMapToVert55.put("g","37");
        m_cMapToVert55.put("h","38");
        m_cMapToVert55.put("j","39");
        m_cMapToVert55.put("m","40");
        m_cMapToVert55.put("n","41");
        m_cMapToVert55.put("p","42");
        m_cMapToVert55.put("q","43");
        m_cMapToVert55.put("r","44");
        m_cMapToVert55.put("t","45");
        m_cMapToVert55.put("!","46");
        m_cMapToVert55.put("#","47");
        m_cMapToVert55.put("$","48");
        m_cMapToVert55.put("%","49");
        m_cMapToVert55.put("&","50");
        m_cMapToVert55.put("=","51");
        m_cMapToVert55.put("+","52");
        m_cMapToVert55.put("*","53");
        m_cMapToVert55.put("?","54");
    }

    // 各桁の数字の和を16で割った余りをチェックデジットとする
    private int CheckDijitEngine(long aSour10) {
        // The do-while runs at least once, so 0 gives 0. 100 gives 1, and 9999 gives 36 % 16 = 4.
        // The result always fits one base-55 symbol.
        long iResult = 0;
        long calsour = aSour10;
        do{
            iResult = iResult + (calsour % 10);
            calsour = calsour / 10;
        } while (calsour > 0);
        return (int) (iResult % 16);
    }
    /**
     * Emits the least significant digit first and inserts each one at the front. 100 = 1*55 + 45
     * encodes as "3t", and 0 encodes as "2". A negative input yields a negative remainder whose
     * key, such as "-5", is missing from the table, so the method returns false with aSetDest
     * partly filled.
     */
    public boolean Code10to55String(StringBuilder aSetDest, long aSour10) {
        aSetDest.setLength(0);
        long calsour = aSour10;
        do{
            long modg = calsour % 55;
            calsour = calsour / 55;
            String modgstr = String.format("%d", modg);
            String code = m_cMapTo55.get(modgstr);
            if(code == null || code.compareTo("") == 0){
                return false;
            }
            aSetDest.insert(0, code);
        }
        while(calsour != 0);
        return true;
    }
    /**
     * The check symbol goes first: 100 has check value 1, encoded "3", so the result is "33t". On
     * failure, aSetDest may hold only the plain encoding.
     */
    public boolean Code10to55StringChkDijit(StringBuilder aSetDest, long aSour10){
        if(Code10to55String(aSetDest, aSour10) == false){
            return false;
        }
        StringBuilder strCheckDijit = new StringBuilder();
        int dijit = CheckDijitEngine(aSour10);
        if(Code10to55String(strCheckDijit, dijit) == false){
            return false;
        }
        String dijitban = String.format("%s%s", strCheckDijit.toString(), aSetDest.toString());
        aSetDest.setLength(0);
        aSetDest.append(dijitban);
        return true;
    }
    /**
     * Walks from the rightmost character and weights the k-th one from the right by 55^k: "3t" is
     * 45*1 + 1*55 = 100. An empty string yields 0 and true. An unknown character returns false and
     * leaves aSetDest10 unchanged.
     */
    public boolean Code55StringTo10(String aSour, JLong aSetDest10){
        long sumgeta = 0;
        long sumsisuu = 0;
        long calsour = aSour.length() - 1;
        for(;calsour >= 0;calsour--){
            int strgeta = (int) calsour;
            String kmoti = aSour.substring(strgeta, strgeta+1);
            String keta = m_cMapToVert55.get(kmoti);
            if(keta == null || keta.compareTo("") == 0){
                return false;
            }
            long ketav = Integer.parseInt(keta);
            sumgeta += (long)(ketav * Math.pow(55, sumsisuu));
            sumsisuu++;
        }
        aSetDest10.SetValue(sumgeta);
        return true;
    }
    /**
     * Returns -1 for input shorter than two characters or containing an unknown symbol, and 0 when
     * the check fails, leaving aSetDest10 unchanged. It returns 1 and stores the value on a match:
     * "33t" gives 1 with 100, while "43t" carries check value 2 instead of 1 and gives 0.
     */
    public int Code55StringTo10ChkDijit(String aSour, JLong aSetDest10){
        if(aSour.length() == 0 || aSour.length() == 1){
            return -1;
        }
        String sDIjit = aSour.substring(0,1);
        String sToCord = aSour.substring(1);
        JLong chkinteger = new JLong();
        JLong printinteger = new JLong();
        if(Code55StringTo10(sDIjit, chkinteger) == false){
            return -1;
        }
        if(Code55StringTo10(sToCord, printinteger) == false){
            return -1;
        }
        int ichk = CheckDijitEngine(printinteger.GetValue());
        if(ichk == (int)chkinteger.GetValue()){
            aSetDest10.SetValue(printinteger.GetValue());
            return 1;
        }else {
            return 0;
        }
    }
}
