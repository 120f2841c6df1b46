/*
 * Merges comma-separated data rows that share the same key columns. Numeric output columns are
 * summed, text output columns are concatenated, and the merged values are written back into the
 * first row seen for each key. A caller fills m_srcDataLists, m_KeySiziFields and m_OutputDatas,
 * then calls startCorrectBarst. That runs Run001 to group and accumulate, runs Run003 to rebuild
 * the rows, and finally appends the rows that failed the column checks. Rows are grouped through a
 * HashMap keyed by KeyContorol objects built from the key fields, so which rows merge depends on
 * how KeyContorol compares. The OutSizi entries and the totals m_sougo_gassan1/2 are instance
 * state that SetResultOne changes and nothing here resets.
 */
package be.solvifen.base;

import be.solvifen.AppData;
import be.solvifen.base.primitive.JInteger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class jbaseUnionField{
    /*
    UNION結合した結果をデータ行に加算する指定
     */
    public static class OutSizi{
        public OutSizi(int fldIndex,int kata){
            m_fldIndex=fldIndex;
            m_kata=kata;
        }
        int m_fldIndex=-1;
        int m_kata=0;//0=数値　１！＝0＝文字
        int m_keta=0;//小数点以下桁数
    }

    /**
     * One key column: the zero-based field index whose value enters a row's key, in list order.
     */
    public static class InKeySizi{
        public InKeySizi(int fldIndex){
            n_fldIndex=fldIndex;
        }
        int n_fldIndex=-1;
    }

    public jbaseUnionField(){
        m_srcDataLists=new ArrayList<String>();
        m_KeySiziFields=new ArrayList<InKeySizi>();
        m_OutputDatas=new ArrayList<OutSizi>();
    }

    /**
     * Totals of output columns 0 and 1 over every merged row. A row that fails a column check adds
     * nothing.
     */
    public double m_sougo_gassan1=0;
    public double m_sougo_gassan2=0;
    public String m_output_separater="#";

    /**
     * Static counter shared by all instances, raised each time Run003 ends on an exception.
     */
    static int m_Debug=0;

    public ArrayList<String> m_srcDataLists;//メインとなるデータ行コレクション
    public ArrayList<InKeySizi> m_KeySiziFields;
    public ArrayList<OutSizi> m_OutputDatas;//書き込み指定


    /*
        集合キーをカンマでスプリットして、ローカルメモリに保持用のキーを作る
     */
    public static KeyContorol GetoutOfKeyHairetuA(String atRecord, ArrayList<InKeySizi> KeySiziFields){
        // Splits the row with jbaseMoji.splitReal on "," and copies the field at each key index
        // into KeyTest, in key-list order. It returns null as soon as a key index is at or beyond
        // the field count, such as index 3 on a three-field row. An empty key list gives an empty
        // KeyTest.
        KeyContorol ret=new KeyContorol();
        String[] df=jbaseMoji.splitReal(atRecord,",");

        int count=KeySiziFields.size();
        ret.KeyTest=new String[count];
        for(int aa=0;aa<count;aa++){

            int ss=KeySiziFields.get(aa).n_fldIndex;
            if(ss>=df.length){
                return null;
            }

            String disbox=df[ss];
            ret.KeyTest[aa]=df[ss];

        }
        return ret;
    }


    /**
     * Builds one key per source row, in order, replacing a null (short row) with a KeyContorol
     * flagged m_err_code. The list thus stays index-aligned with m_srcDataLists, which Run001
     * relies on when it pairs key aa with row aa.
     */
    public ArrayList<KeyContorol> GetoutOfKeyHairetu(){
        ArrayList<KeyContorol> ret=new ArrayList<KeyContorol>();
        int count=m_srcDataLists.size();
        for(int aa=0;aa<count;aa++){
            KeyContorol sss=GetoutOfKeyHairetuA(m_srcDataLists.get(aa),m_KeySiziFields);
            if(sss==null){
                sss=new KeyContorol();
                sss.m_err_code=true;
            }
            ret.add(sss);
        }
        return ret;
    }

    /**
     * The first successful row for a key becomes its representative in m_destDataLists. Later rows
     * only add to that key's OutResults2 and raise m_gassanCount. Failures are reported by
     * appending text to disCount and returning null. Example: with key field 0 and numeric output
     * field 1, rows "A,1", "A,2", "B,5" give representatives "A,1" and "B,5". A then holds the sum
     * 3 with count 2, and B holds 5 with count 1.
     */
    public OutResuleExen Run001(StringBuilder disCount){
        try {
            OutResuleExen ret = new OutResuleExen();
            ArrayList<KeyContorol> hairetu = this.GetoutOfKeyHairetu();
            if (m_srcDataLists.size() != hairetu.size()) {
                disCount.append("KEYのグループ化でerror(KM32)");
                return null;
            }
            HashMap<KeyContorol, OutResults2> TokuteiKeys = new HashMap<KeyContorol, OutResults2>();
            int count = hairetu.size();

            ArrayList<String> destDataLists = new ArrayList<String>();
            ArrayList<String> err_recordLine = new ArrayList<String>();
            int hontonoCount = 0;
            for (int aa = 0; aa < count; aa++) {
                KeyContorol sss = hairetu.get(aa);
                if (sss == null) {
                    continue;
                }
                OutResults2 aaaa = TokuteiKeys.get(sss);
                // A new key is stored only if its first row merges; if that row fails, it goes to
                // the error list and the next row with that key starts a fresh entry.
                if (aaaa == null) {
                    aaaa = new OutResults2();
                    boolean aaa = this.SetResultOne(m_srcDataLists.get(aa), aaaa);
                    if (aaa == true) {
                        aaaa.m_gassanCount++;
                        TokuteiKeys.put(sss, aaaa);
                        destDataLists.add(m_srcDataLists.get(aa));
                    } else {
                        err_recordLine.add(m_srcDataLists.get(aa));
                    }

                } else {
                    boolean aaa = this.SetResultOne(m_srcDataLists.get(aa), aaaa);
                    if (aaa == true) {
                        aaaa.m_gassanCount++;
                    } else {
                        err_recordLine.add(m_srcDataLists.get(aa));
                    }


                }
                // Counts every row taken from the key list, whether it merged or was rejected.
                hontonoCount++;
            }
            ret.m_destDataLists = destDataLists;
            ret.m_err_recordLine = err_recordLine;
            ret.m_UpdateInfo = TokuteiKeys;
            ret.m_HontonoCount = hontonoCount;


            return ret;
        }catch(Throwable err){
            disCount.append(err);
            return null;
        }
    }

    /**
     * For each representative row, this recomputes the key the same way Run001 did, overwrites the
     * output fields with the merged values and joins the fields back with commas. It returns null
     * if a key is not found, if the merged value count differs from m_OutputDatas, or if an output
     * index is beyond the row. An exception instead returns the rows built so far.
     */
    public ArrayList<String> Run003(OutResuleExen inputar){
        ArrayList<String> ret=new ArrayList<String>();
        try {
            ArrayList<String> afos = inputar.m_destDataLists;
            int count = afos.size();

            for (int aa = 0; aa < count; aa++) {
                KeyContorol sosito = this.GetoutOfKeyHairetuA(afos.get(aa),this.m_KeySiziFields);
                if(sosito==null){
                    sosito=new KeyContorol();
                    sosito.m_err_code=true;
                }
                OutResults2 aaovb = inputar.m_UpdateInfo.get(sosito);
                if(aaovb==null){
                    return null;
                }

                int doCount = aaovb.m_Outdata.size();
                if(doCount!=m_OutputDatas.size()){
                    return null;
                }
                String[] df = jbaseMoji.splitReal(afos.get(aa),",");

                for (int bb = 0; bb < doCount; bb++) {
                    int ss = m_OutputDatas.get(bb).m_fldIndex;
                    if (ss >= df.length) {
                        return null;
                    }
                    String uuu=aaovb.m_Outdata.get(bb);
                    df[ss] = aaovb.m_Outdata.get(bb);
                }
                StringBuilder sba = new StringBuilder();
                int dfCount=df.length;
                int anbb=22;
                // Field index 22, the 23rd field, is blanked only in rows built from more than one
                // source row; rows with fewer fields are left as they are.
                for(int aaa=0;aaa<dfCount;aaa++){
                    // 合算された行はこの列を空にする
                    if(aaovb.m_gassanCount>1){
                        if(anbb==aaa) {
                            df[aaa] = "";
                        }
                    }
                    sba.append(df[aaa]);
                    if((aaa+1)!=dfCount){
                        sba.append(",");
                    }
                }
                ret.add(sba.toString());
            }
        }catch (Throwable err){
            m_Debug++;
        }
        return ret;
    }

    /**
     * Carries Run001's result to Run003: merged values per key, representative rows in first-seen
     * order, rejected rows in input order, and the processed-row count.
     */
    public static class OutResuleExen{
        public OutResuleExen(){
            m_UpdateInfo=new HashMap<KeyContorol, OutResults2>();
            m_destDataLists=new ArrayList<String>();
            m_err_recordLine=new ArrayList<String>();
            m_HontonoCount=0;
        }
        public HashMap<KeyContorol, OutResults2> m_UpdateInfo;
        public ArrayList<String> m_destDataLists;
        public ArrayList<String> m_err_recordLine;
        public int m_HontonoCount;
    }
    /**
     * The first call seeds "0" for numeric and "" for text columns. Returns false on a short row
     * or a non-numeric value, before any column of that row is merged. An empty
     * numeric field counts as 0.
     */
    protected boolean SetResultOne(String inrecord, OutResults2 outres){
        try {
            int ss = this.m_OutputDatas.size();
            if (outres.m_Outdata.size() == 0) {
                for (int aa3 = 0; aa3 < ss; aa3++) {
                    if (m_OutputDatas.get(aa3).m_kata == 0) {
                        outres.m_Outdata.add("0");
                    } else {
                        outres.m_Outdata.add("");
                    }
                }

            }

            String[] chk = jbaseMoji.splitReal(inrecord,",");
            for (int aa3 = 0; aa3 < ss; aa3++) {
                int chkIndex = m_OutputDatas.get(aa3).m_fldIndex;
                if (chkIndex >= chk.length) {
                    return false;
                }
                if (m_OutputDatas.get(aa3).m_kata == 0 && chk[chkIndex].compareTo("") != 0
                        && jbaseMoji.DoubleCheck(chk[chkIndex]) == false) {
                    return false;
                }
            }

            for (int aa3 = 0; aa3 < ss; aa3++) {
                int m_fldIndex = m_OutputDatas.get(aa3).m_fldIndex;

                    String[] df = jbaseMoji.splitReal(inrecord,",");
                    if (m_fldIndex >= df.length) {
                        return false;
                    }
                    String srcdata = df[m_fldIndex];
                    // Numeric columns add the field to the running total; text columns append it
                    // with no separator, so "ab" then "c" gives "abc" starting from the "" seed.
                    if (m_OutputDatas.get(aa3).m_kata == 0) {
                        //数値
                        String sdate=outres.m_Outdata.get(aa3);
                        String addtarget=srcdata;
                        if(srcdata.compareTo("")==0){
                            addtarget="0";
                        }

                        if(jbaseMoji.DoubleCheck(addtarget)==false){
                            return false;
                        }
                        // The running total lives as text: each call parses the stored value and
                        // adds the field. It formats the sum again with Locale.ROOT so the decimal
                        // point is '.' on any device locale, and Double.parseDouble can read it
                        // back next call.
                        double srcnumber=Double.parseDouble(sdate);
                        double addnumber=Double.parseDouble(addtarget);
                        JInteger ketc=jbaseMoji.getCountSyousuutenn(addtarget);
                        int okamiketa=0;
                        if(ketc!=null){
                            okamiketa=ketc.GetValue();
                        }
                        // Once a value with more decimals is seen, this column keeps the wider
                        // format for every key from then on.
                        if(this.m_OutputDatas.get(aa3).m_keta<okamiketa){
                            this.m_OutputDatas.get(aa3).m_keta=okamiketa;
                        }

                        double goukei=srcnumber+addnumber;
                        if(aa3==0){
                            m_sougo_gassan1+=addnumber;
                        }else{
                            if(aa3==1){
                                m_sougo_gassan2+=addnumber;
                            }
                        }
                        String formatsikibetu=jbaseMoji.KetaFormatBrHikisuu(this.m_OutputDatas.get(aa3).m_keta);
                        String tygde;
                        if(formatsikibetu.compareTo("%d")==0){
                            // The int cast truncates toward zero, so a sum of 3.9 would be written
                            // as 3.
                            tygde= String.format(Locale.ROOT,formatsikibetu,(int)goukei);
                        }else{
                            tygde=String.format(Locale.ROOT,formatsikibetu,goukei);
                        }
                        outres.m_Outdata.set(aa3,tygde);
                    } else {
                        //文字　連結
                        outres.m_Outdata.set(aa3, outres.m_Outdata.get(aa3) + srcdata);
                    }
            }
        }catch(Throwable err){
            return false;
        }
        return true;
    }

    /**
     * Per-key merge state: m_Outdata holds one text value per m_OutputDatas entry, and
     * m_gassanCount counts merged rows; Run001 raises the count, not SetResultOne.
     */
    public static class OutResults2{
        public OutResults2(){
            m_Outdata=new ArrayList<String>();
            m_gassanCount=0;
        }
        ArrayList<String> m_Outdata;
        int m_gassanCount;
    }

    /**
     * Returns the rebuilt representative rows followed by the rejected rows in input order, or
     * null with a message appended to RCount if either pass fails. A row merged into an earlier
     * one does not appear itself; its values live only in the representative.
     */
    public ArrayList<String> startCorrectBarst(StringBuilder RCount){
        try {
            OutResuleExen ar = Run001(RCount);
            if (ar == null) {
                RCount.append("\nデータ行集約機能エラー1");
                return null;
            }
            ArrayList<String> siubae = Run003(ar);
            if (siubae == null) {
                RCount.append("データ行集約機能エラー2");
                return null;
            }
            int aa = ar.m_err_recordLine.size();
            for (int aas = 0; aas < aa; aas++) {
                siubae.add(ar.m_err_recordLine.get(aas));
            }
            return siubae;
        }catch (Throwable err){
            AppData.SCH2(err.toString());
            RCount.append(err.toString());
            return null;
        }
    }


    public static class jbaseUnionFldret{
        public double honsuu;
        public double zaisekki;
        public ArrayList<String> ret;
        public jbaseUnionFldret(){
            honsuu=0;
            zaisekki=0;
            ret=new ArrayList<String>();
        }
    }

}
