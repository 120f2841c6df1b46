/*
 * Builds a four-level in-memory table from a JDDocumentData's m_kobetsudatas records, computes
 * values over it, and turns it back into a new document. The levels are keyed by a string
 * (m_Jusyu), a double (m_zaityou), and an int (m_keikyuu); each int node holds an ordered list of
 * count entries carrying three attribute strings. The constructor and AddSousekiData fill a
 * working list. The GetUsedDataConverter methods walk that list, find or create nodes through the
 * Add methods, append entries, and store a rounded value per int node. ZaityoSort refreshes the
 * count caches before it sorts and builds titles, and SetDocumentDataFromConvertedVGJCCC flattens
 * the table back into records.
 */
package zallavan.kensyuu;

import zallavan.kensyuu.base.SYSTEMTIME;
import be.solvifen.base.cmCopyUtil;
import zallavan.kensyuu.base.jkeisan;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

//JDDocumentDataの周辺機能を担う。
//計算にも利用されるJDDocumentDataの書き換え禁止。
public class JDDocumentDataConvert{
    //以下外から指定された既存のデータは書き換えない。
    JDDocumentData m_inDataPoint;

    /**
     * Working list read by both GetUsedDataConverter methods. It is a shallow copy, so its
     * elements are the document's own record objects, which this class only reads. It is never
     * null after construction; AddSousekiData replaces and extends it.
     */
    private ArrayList<JDDocumentData.JKobetsuData> m_paKobetsuDataAddSouseki = null;//計算用。書き換え可能。
    /**
     * A null document or a null record list gives an empty working list, so the converters can
     * iterate without a null check.
     */
    public JDDocumentDataConvert(JDDocumentData inDataPoint){//コンストラクタ
        m_inDataPoint = inDataPoint;
        if (inDataPoint != null && inDataPoint.m_kobetsudatas!=null) {
            // Copying instead of aliasing keeps AddSousekiData's additions out of the document's
            // own m_kobetsudatas list.
            m_paKobetsuDataAddSouseki = new ArrayList<JDDocumentData.JKobetsuData>(inDataPoint.m_kobetsudatas);
        } else {
            m_paKobetsuDataAddSouseki = new ArrayList<JDDocumentData.JKobetsuData>();
        }
    }


    //************************************************************************************************************//
    public static class BaseDummyTablesAll{
        /**
         * Root list of string-keyed nodes. Nodes added through AddBaseDummyJusyu are unique by
         * m_Jusyu, but SetDeafaultlDataDrafting adds them without checking for duplicates.
         */
        public ArrayList<BaseDummyJusyu> m_tableall;
        public BaseDummyTablesAll(){
            m_tableall = new ArrayList<>();
        }

        /**
         * Find-or-create by exact string comparison, using a linear scan that returns the first
         * match. A null jusyuname makes String.compareTo throw NullPointerException.
         */
        public BaseDummyJusyu AddBaseDummyJusyu(String jusyuname){

            int size = m_tableall.size();
            for(int c1=0; c1< size; c1++){
                if(m_tableall.get(c1).m_Jusyu.compareTo(jusyuname)==0) {
                    return m_tableall.get(c1);
                }
            }
            //ここまで来たら追加する
            BaseDummyJusyu newOne = new BaseDummyJusyu();
            newOne.m_Jusyu = jusyuname;
            // The new node gets an empty list so AddBaseDummyZaichyo can be called on it at once.
            // A node made only by the default constructor has a null list, and AddBaseDummyZaichyo
            // would throw on it.
            newOne.m_JusyuTable = new ArrayList<BaseDummyZaichyo>();

            m_tableall.add(newOne);
            return newOne;
        }

        /**
         * Sums the counts of every node. Each nested call also stores its total in m_honsuu_cache
         * at the two lower levels, which ZaityoSort relies on before sorting.
         */
        public int GetUsedKeikyuuAllHonsuuCount(){
            if(m_tableall==null){
                return 0;//エラー
            }
            int honsuu_sum = 0;
            int size = m_tableall.size();

            for(int c1=0; c1< size;c1++){
                honsuu_sum += m_tableall.get(c1).GetUsedKeikyuuAllHonsuuCount();
            }
            return honsuu_sum;
        }

        public ArrayList<BaseDummyJusyu> getJusyuAllData(){ return m_tableall;}
    }

    public static class BaseDummyJusyu{
        public String m_Jusyu;
        public ArrayList<BaseDummyZaichyo> m_JusyuTable;
        /**
         * Holds the last total from GetUsedKeikyuuAllHonsuuCount. It stays 0 until that method
         * runs, and ZaityoSort treats a value above 0 as "has input" when it builds titles.
         */
        int m_honsuu_cache = 0;//有効化されているかの判断用。
        public BaseDummyJusyu(){
            m_Jusyu = null;
            m_JusyuTable = null;
            m_honsuu_cache = 0;
        }

        //以下Juscyu内で動作します。
        public BaseDummyZaichyo AddBaseDummyZaichyo(double dSrczaityou){
            // Matching uses a 0.01 tolerance instead of equality, so 4.00 and 4.005 share one node
            // while 4.00 and 4.02 get separate nodes. The first node within tolerance wins.
            int size = m_JusyuTable.size();
            for(int c1=0; c1<size; c1++){
                if(Math.abs(m_JusyuTable.get(c1).m_zaityou - dSrczaityou) < 0.01){
                    return m_JusyuTable.get(c1);
                }
            }
            //ここまで来たら追加する。
            BaseDummyZaichyo newZaichyo = new BaseDummyZaichyo();
            newZaichyo.m_zaityou = dSrczaityou;
            newZaichyo.m_KeikyuuTable = new ArrayList<BaseDummyOneItem>();
            m_JusyuTable.add(newZaichyo);
            return newZaichyo;
        }

        //選択された樹種の樹種合計本数。
        public int GetUsedKeikyuuAllHonsuuCount(){
            if(m_JusyuTable==null){
                return 0;//エラー
            }
            int honsuu_sum = 0;
            int size = m_JusyuTable.size();

            for(int c1=0; c1< size;c1++){
                honsuu_sum += m_JusyuTable.get(c1).GetUsedKeikyuuAllHonsuuCount();
            }
            m_honsuu_cache = honsuu_sum;
            return honsuu_sum;
        }
    }

    public static class BaseDummyZaichyo{
        public double m_zaityou;
        public ArrayList<BaseDummyOneItem> m_KeikyuuTable;
        /**
         * Like the parent level's cache, this is only filled by GetUsedKeikyuuAllHonsuuCount.
         * SortZaityo orders by it, so stale values give a stale order.
         */
        int m_honsuu_cache = 0;//有効化されているかの判断用。
        /**
         * Display title written by ZaityoSort, either the value to two decimals or the value plus
         * a count suffix. It is empty until ZaityoSort runs.
         */
        public String m_zaityo_titlecache = "";
        public BaseDummyZaichyo(){
            m_zaityou = 0.0;
            m_KeikyuuTable = null;

        }

        /**
         * Find-or-create by exact int equality. A new item's entry list is already empty through
         * the BaseDummyOneItem constructor, so AddItem can be called on it at once.
         */
        public BaseDummyOneItem AddBaseDummyKeikyuu(int keikyuu) {
            int size = m_KeikyuuTable.size();
            for(int c1=0; c1< size; c1++){
                if(m_KeikyuuTable.get(c1).m_keikyuu==keikyuu) {
                    return m_KeikyuuTable.get(c1);
                }
            }
            //ここまで来たら追加する。
            BaseDummyOneItem newItem = new BaseDummyOneItem();
            newItem.m_keikyuu = keikyuu;
            m_KeikyuuTable.add(newItem);
            return newItem;
        }


        /**
         * The per-unit value comes from suekucui/100 and zaityi; for example, suekucui 14 becomes
         * 0.14. It is passed to one of two JDDocumentData functions chosen by the 5.999999
         * threshold, rounded with keta_tyousei2022, and then multiplied by honsuu. Any Throwable
         * returns 0.0, which cannot be told apart from a real zero result.
         */
        public static double GetZaisekiBstatic(int suekucui, double zaityi, int honsuu){
            //パターンB:末口は切上げ処理をしないで算出する。
            double zaiseki = 0.0;
            double suekutti = (double)suekucui/100.0;
            try{
                if(zaityi < 5.999999 ) {//suti_cut@2はfloat不足が出てくる。
                    zaiseki = JDDocumentData.keta_tyousei2022(JDDocumentData.suekuchi2joho(suekutti, zaityi));
                }else{
                    //6寸以上。
                    zaiseki = JDDocumentData.keta_tyousei2022(JDDocumentData.suekuchi2joho6Over(suekutti, zaityi));
                }
            }catch(Throwable e){
                return 0.0;//エラー
            }

            zaiseki *= honsuu;
            return zaiseki;
        }

        public static double GetZaisekiBstatic_fusousyousuu_kensaku(int suekucui, double zaityi, int honsuu){
            //パターンB:末口は切上げ処理をしないで算出する。
            double zaiseki = 0.0;

            for(int fusousyousuu_int=0; fusousyousuu_int<100; fusousyousuu_int++) {
                //0.01ごとに対応。
                double fs_dds = 3.10 + (double)(fusousyousuu_int)/100.0;

                double suekutti = (double) suekucui / 100.0;


                try {
                    double hosei_str;
                    if (fs_dds < 5.999999) {//suti_cut@2はfloat不足が出てくる。
                        hosei_str = JDDocumentData.suekuchi2joho(suekutti, fs_dds);
                        double ff = Double.parseDouble(String.format("%f", hosei_str));
                        if (hosei_str > ff) {
                            //想定通り切り捨て
                        } else if (hosei_str == ff) {
                            //一緒でよかったねの世界。
                        } else {
                            //二桁目を含めて丸め切り捨てに成功。問題の起きるパターン。
                        }
                    } else {
                        //6寸以上。
                        hosei_str = JDDocumentData.suekuchi2joho6Over(suekutti, fs_dds);
                    }
                    zaiseki = JDDocumentData.keta_tyousei2022(hosei_str);
                } catch (Throwable e) {
                }

                zaiseki = zaiseki * honsuu;
            }

            return 0.0;
        }

        /**
         * Finds the first item whose m_keikyuu equals keikyuu and multiplies its per-unit value by
         * the total of all its entries. The per-unit value comes from keikyuu/100 and m_zaityou;
         * for example, keikyuu 24 at m_zaityou 4.0 uses 0.24 and 4.0. A null table or no matching
         * item returns 0.0.
         */
        public double GetZaisekiA(int suekucui, int keikyuu){
            if(m_KeikyuuTable==null){
                return 0.0;//エラー
            }
            double zaiseki = 0.0;
            int size = m_KeikyuuTable.size();
            for(int c1=0; c1< size;c1++){
                //見つかった
                if(m_KeikyuuTable.get(c1).m_keikyuu == keikyuu){
                    int honsuu_sum = m_KeikyuuTable.get(c1).GetHonsuu();//合計本数をゲット。
                    double suekutti = (double)keikyuu / 100.0;
                    // Values below 5.999999 use suekuchi2joho and all others use
                    // suekuchi2joho6Over. Each result is rounded by keta_tyousei2022 before the
                    // count is applied.
                    if(m_zaityou < 5.999999 ) {//suti_cut@2はfloat不足が出てくる。
                        zaiseki = JDDocumentData.keta_tyousei2022(JDDocumentData.suekuchi2joho(suekutti, m_zaityou));
                    }else{
                        //6寸以上。
                        zaiseki = JDDocumentData.keta_tyousei2022(JDDocumentData.suekuchi2joho6Over(suekutti, m_zaityou));
                    }
                    zaiseki *= honsuu_sum;
                    return zaiseki;
                }
            }
            //見つからない場合。
            return zaiseki;
        }

        /**
         * Same calculation as GetZaisekiA, but it uses the count of only the entry at KobetuIndex.
         * Once the key matches, an index at or past the entry list's size returns 0.0. The
         * converters call this once per entry index and sum the results.
         */
        public double GetZaisekiOfKObetuIndex(int suekucui, int keikyuu, int KobetuIndex){
            if(m_KeikyuuTable==null){
                return 0.0;//エラー
            }
            double zaiseki = 0.0;
            int size = m_KeikyuuTable.size();
            for(int c1=0; c1< size;c1++){
                //見つかった
                if(m_KeikyuuTable.get(c1).m_keikyuu == keikyuu){
                    //見つかった径級に対して、本数を求めたり、末口を求めたりする。
                    if(m_KeikyuuTable.get(c1).m_HonsuuKugiriItem.size() > KobetuIndex){
                        int honsuu_sum = m_KeikyuuTable.get(c1).m_HonsuuKugiriItem.get(KobetuIndex).m_ss_honsu;
                        double suekutti = (double)keikyuu / 100.0;
                        if(m_zaityou < 5.999999 ) {//suti_cut@2はfloat不足が出てくる。
                            zaiseki = JDDocumentData.keta_tyousei2022(JDDocumentData.suekuchi2joho(suekutti, m_zaityou));
                        }else{
                            //6寸以上。
                            zaiseki = JDDocumentData.keta_tyousei2022(JDDocumentData.suekuchi2joho6Over(suekutti, m_zaityou));
                        }
                        zaiseki *= honsuu_sum;
                        return zaiseki;
                    }
                    return 0.0;
                }
            }
            //見つからない場合。
            return zaiseki;
        }


        public int GetUsedKeikyuuAllHonsuuCount(){
            if(m_KeikyuuTable==null){
                return 0;//エラー
            }
            int honsuu_sum = 0;
            int size = m_KeikyuuTable.size();

            for(int c1=0; c1< size;c1++){
                honsuu_sum += m_KeikyuuTable.get(c1).GetHonsuu();
            }
            m_honsuu_cache = honsuu_sum;
            return honsuu_sum;
        }
    }

    public static class BaseDummyOneItem{
        public int m_keikyuu;
        /**
         * Written only by the GetUsedDataConverter methods, as the rounded sum of the per-entry
         * values for this item.
         */
        double m_dbZaiseki;
        /**
         * The order of entries matters: AddItem only ever merges into the last entry, and MinusBtn
         * and IsMinusBtn only look at the last entry.
         */
        public ArrayList<BasedummyOneZokuItem> m_HonsuuKugiriItem;

        public BaseDummyOneItem(){
            m_keikyuu = 0;
            m_dbZaiseki = 0.0;
            m_HonsuuKugiriItem = new ArrayList<>();
        }

        /**
         * Merges into the last entry only when all three strings match it and that last entry is
         * user-initiated; otherwise it appends a new entry. For example, two calls with
         * ("a","b","c", true) and counts 2 and 3 leave one entry of 5. The same calls with false
         * leave two entries, because the merge checks the earlier entry's flag. A null attribute
         * string makes the String copy or compareTo throw, which is caught and returns false.
         */
        protected boolean AddItem(int ss_honsuu, String kobetuOkusei1, String kobetuOkusei2, String kobetuOkusei3, boolean UserInitiative){
            try {
                int historysize = m_HonsuuKugiriItem.size();
                BasedummyOneZokuItem newItem = null;
                if (historysize == 0) {
                    //無い場合は登録する。
                    newItem = new BasedummyOneZokuItem();
                    newItem.m_kobetuOkusei1 = new String(kobetuOkusei1);
                    newItem.m_kobetuOkusei2 = new String(kobetuOkusei2);
                    newItem.m_kobetuOkusei3 = new String(kobetuOkusei3);

                    newItem.m_ss_honsu = ss_honsuu;
                    newItem.m_UserInitiative = UserInitiative;
                    if (UserInitiative) {
                        // Only user-initiated entries get a timestamp. Others keep -1, which
                        // GetStringToDeleteSystetm never formats because it returns "" for them.
                        newItem.m_datetime = SYSTEMTIME.GetLocalTimeF();
                    }else{
                        newItem.m_datetime = -1;//未設定とする。
                    }
                }else {
                    //有る場合は直前のデータを見る
                    BasedummyOneZokuItem lastData = m_HonsuuKugiriItem.get(historysize - 1);

                    // Only the immediately preceding entry is compared, so an identical entry
                    // separated by a different one is not merged.
                    if (lastData.m_kobetuOkusei1.compareTo(kobetuOkusei1) == 0
                            && lastData.m_kobetuOkusei2.compareTo(kobetuOkusei2) == 0
                            && lastData.m_kobetuOkusei3.compareTo(kobetuOkusei3) == 0
                            && lastData.m_UserInitiative == true) {
                        //直前のデータと一緒だった場合は同じデータのため、本数を加算する。
                        lastData.m_ss_honsu += ss_honsuu;

                        return true;
                    }else{
                        //直前のデータと異なるため、新規登録とする。
                        newItem = new BasedummyOneZokuItem();
                        newItem.m_kobetuOkusei1 = new String(kobetuOkusei1);
                        newItem.m_kobetuOkusei2 = new String(kobetuOkusei2);
                        newItem.m_kobetuOkusei3 = new String(kobetuOkusei3);

                        newItem.m_ss_honsu = ss_honsuu;
                        newItem.m_UserInitiative = UserInitiative;
                        if(UserInitiative){
                            newItem.m_datetime = SYSTEMTIME.GetLocalTimeF();
                        }else{
                            newItem.m_datetime = -1;//未設定とする。
                        }
                    }
                }
                // Reached only by the two new-entry branches, because the merge branch returns
                // before this point.
                m_HonsuuKugiriItem.add(newItem);
            }catch(Throwable e){
                return false;
            }

            return true;
        }

        /**
         * Produces one string per entry, in list order, as "attr1#attr2#attr3#N本". For example,
         * ("x","","z") with count 3 gives "x##z#3本". An empty list gives an empty result.
         */
        public ArrayList<String> GetDataItems(){
            ArrayList<String> addStr = new ArrayList<String>();
            int size = m_HonsuuKugiriItem.size();
            for(int c1=0; c1< size; c1++){
                String addstring = String.format(
                        "%s#%s#%s#%d本",
                    m_HonsuuKugiriItem.get(c1).m_kobetuOkusei1,
                    m_HonsuuKugiriItem.get(c1).m_kobetuOkusei2,
                    m_HonsuuKugiriItem.get(c1).m_kobetuOkusei3,
                    m_HonsuuKugiriItem.get(c1).m_ss_honsu
                );
                addStr.add(addstring);
            }
            return addStr;
        }

        /**
         * Total of all entry counts; it is 0 for an empty list. GetUsedKeikyuuAllHonsuuCount and
         * the converters use it as the item's count.
         */
        public int GetHonsuu(){
            int honsuu_sum = 0;

            int size = m_HonsuuKugiriItem.size();
            for(int c1=0; c1< size; c1++){
                honsuu_sum += m_HonsuuKugiriItem.get(c1).m_ss_honsu;
            }
            return honsuu_sum;
        }

        /**
         * Decrements one entry regardless of its user flag and removes it once it reaches 0. An
         * entry already at 0 is removed without decrementing. An index at or past the size is
         * ignored.
         */
        public void DeleteItemOne(int index){
            if(index >= m_HonsuuKugiriItem.size()){
                return;
            }
            if(m_HonsuuKugiriItem.get(index).m_ss_honsu > 0 ){
                m_HonsuuKugiriItem.get(index).m_ss_honsu--;
            }
            if(m_HonsuuKugiriItem.get(index).m_ss_honsu == 0){
                m_HonsuuKugiriItem.remove(index);
            }
        }

        /**
         * Returns the first attribute of each entry in order, with null replaced by "", so the
         * result has one element per entry.
         */
        public ArrayList<String> GetKobetsZoku1All(){
            ArrayList<String> strArray = new ArrayList<>();
            int size = m_HonsuuKugiriItem.size();
            for(int c1=0; c1<size; c1++){
                strArray.add( m_HonsuuKugiriItem.get(c1).m_kobetuOkusei1!=null ?
                        m_HonsuuKugiriItem.get(c1).m_kobetuOkusei1 : "");
            }

            return strArray;
        }

        /**
         * Skips entries that are not user-initiated, because their string is empty. The prefix
         * index c1 is the entry's position in the full list, counting skipped entries, so it
         * matches the indices used by MinusBtn_indexOperate and DeleteItemOne. For example,
         * m_keikyuu 24 with a user entry at position 2 gives "24,2," followed by the entry's
         * string.
         */
        public ArrayList<String> GetStringToDeleteSystetm(){
            ArrayList<String> deleteData = new ArrayList<>();
            int size = m_HonsuuKugiriItem.size();
            for(int c1=0; c1<size; c1++){
                String addString = m_HonsuuKugiriItem.get(c1).GetStringToDeleteSystetm(m_keikyuu);
                if(addString.compareTo("")!=0){
                    //ユーザー入力分のみ追加する。
                    deleteData.add(String.format("%d,%d,", m_keikyuu, c1) + addString);
                }
            }
            return deleteData;
        }

        /**
         * True only when the list is non-empty and its last entry is user-initiated. Any Throwable
         * is swallowed and gives false.
         */
        public boolean IsMinusBtn(){
            try {
                int size = m_HonsuuKugiriItem.size();
                if (size == 0) {
                    return false;
                }
                if (m_HonsuuKugiriItem.get(size - 1).m_UserInitiative == true) {
                    return true;
                }
            }catch(Throwable e){
            }
            return false;
        }

        /**
         * Removes one count from the last entry only, and deletes that entry when its count
         * reaches 0. Returns false when IsMinusBtn is false, so entries that are not
         * user-initiated are never decremented here.
         */
        public boolean MinusBtn(){
            if(IsMinusBtn()==false){
                return false;
            }
            try {
                int size = m_HonsuuKugiriItem.size();
                if (m_HonsuuKugiriItem.get(size - 1).m_UserInitiative == true) {
                    //末尾の一つ
                    m_HonsuuKugiriItem.get(size - 1).m_ss_honsu--;
                    if (m_HonsuuKugiriItem.get(size - 1).m_ss_honsu == 0) {
                        m_HonsuuKugiriItem.remove(size - 1);
                    }
                    return true;
                }
            }catch(Throwable e){
            }
            return false;
        }

        /**
         * Two conditions must hold: the last entry must be user-initiated, through IsMinusBtn, and
         * the entry at index must also be user-initiated. If the target entry is user-initiated
         * but the last one is not, the call returns false and nothing changes.
         */
        public boolean MinusBtn_indexOperate(int index){
            if(IsMinusBtn()==false){
                return false;
            }
            try {
                if(m_HonsuuKugiriItem.size() <= index){
                    return false;
                }
                if (m_HonsuuKugiriItem.get(index).m_UserInitiative == true) {
                    //指定位置の一つ
                    m_HonsuuKugiriItem.get(index).m_ss_honsu--;
                    if (m_HonsuuKugiriItem.get(index).m_ss_honsu == 0) {
                        m_HonsuuKugiriItem.remove(index);
                    }
                    return true;
                }
            }catch(Throwable e){
            }
            return false;
        }

    }

    public static class BasedummyOneZokuItem{
        String m_kobetuOkusei1;
        String m_kobetuOkusei2;
        String m_kobetuOkusei3;
        public int m_ss_honsu;
        public boolean m_UserInitiative;
        /**
         * A timestamp in whatever form SYSTEMTIME.GetLocalTimeF returns, set only for
         * user-initiated entries. It is -1 otherwise.
         */
        long m_datetime;
        public BasedummyOneZokuItem(){
            m_kobetuOkusei1 = "";
            m_kobetuOkusei2 = "";
            m_kobetuOkusei3 = "";

            m_ss_honsu = 0;
            m_UserInitiative = false;
            m_datetime = -1;//不明とする。
        }

        //日時, 時刻, 径級, 本数, 個別属性1～3 の形式で返す。
        public String GetStringToDeleteSystetm(int keikyuu){
            //UserInitiativeがfalseの場合は系統データとみなす。この場合は空文字が返る。
            if(m_UserInitiative == false){
                // Entries that are not user-initiated yield "", which the caller in
                // BaseDummyOneItem uses to leave them out.
                return "";
            }
            // Converts the stored timestamp into hour, minute, and second fields for the formatted
            // text.
            SYSTEMTIME timedata = SYSTEMTIME.FileTimeToSystemTime(m_datetime);

            // The raw m_datetime comes first, then hh:mm'ss, then the key and count padded to
            // three digits. For example, keikyuu 24 and count 3 give "径級 024,本数 003", followed by
            // the three attributes.
            String retString = String.format(
                "%d,%02d:%02d'%02d,径級 %03d,本数 %03d,%s,%s,%s",
                m_datetime,
                timedata.wHour,
                timedata.wMinute,
                timedata.wSecond,
                keikyuu,
                m_ss_honsu,
                m_kobetuOkusei1,
                m_kobetuOkusei2,
                m_kobetuOkusei3
            );
            return retString;
        }
    }


    /**
     * Parses zaityo, rounds it to 2 digits with suti_cut and SUTI_45, and compares it with ==
     * rather than the 0.01 tolerance of AddBaseDummyZaichyo, so the stored value must equal the
     * rounded one exactly. Returns the node's own item list, so changes to the result change the
     * table. A parse failure or no match returns null.
     */
    public static ArrayList<BaseDummyOneItem> GetIndexjusyuAndZaityo(BaseDummyTablesAll baseAlldata, String jusyu, String zaityo){
        try{
            double dbzaiSrc = jkeisan.suti_cut(Double.parseDouble(zaityo), 2/*桁数*/, jkeisan.SUTI_45);
            int jusyu_table_size = baseAlldata.m_tableall.size();
            for(int c1=0; c1< jusyu_table_size; c1++) {
                if ((baseAlldata.m_tableall.get(c1).m_Jusyu).compareTo(jusyu) == 0) {
                    //樹種一致。
                    int zaityo_table_size = baseAlldata.m_tableall.get(c1).m_JusyuTable.size();
                    for(int c2=0; c2<zaityo_table_size; c2++){
                        if(baseAlldata.m_tableall.get(c1).m_JusyuTable.get(c2).m_zaityou == dbzaiSrc){
                            //材長も一致したので径級テーブルを返す。
                            return baseAlldata.m_tableall.get(c1).m_JusyuTable.get(c2).m_KeikyuuTable;
                        }
                    }
                }
            }
        }catch(Throwable e){

        }
        return null;//エラー
    }


    /**
     * AddBaseDummyJusyu creates the node when jusyu is missing, so an unknown key leaves an empty
     * node in the table and then returns -1. The double key must match exactly with == before
     * GetZaiseki2A is called. Any Throwable also returns -1.
     */
    public static double GetZaisekiAll(BaseDummyTablesAll baseAlldata, String jusyu, double dbzaiSrc){
        try{
            BaseDummyJusyu SelectedJusyuData = baseAlldata.AddBaseDummyJusyu(jusyu);
            if(SelectedJusyuData == null){
                return -1;//エラー
            }

            int zaityo_table_size = SelectedJusyuData.m_JusyuTable.size();
            for(int c2=0; c2<zaityo_table_size; c2++){
                if(SelectedJusyuData.m_JusyuTable.get(c2).m_zaityou == dbzaiSrc){
                    double zaiseki = GetZaiseki2A(SelectedJusyuData, dbzaiSrc);
                    return zaiseki;
                }
            }
        }catch(Throwable e){
            return -1;//エラー
        }
        return -1;//エラー
    }

    /**
     * Sums GetZaisekiA over every item of the matched double node and rounds the total once with
     * keta_tyousei2022_45Anteika. Each item has already been rounded by keta_tyousei2022, so
     * rounding happens per item and then on the sum. The find-or-create call means a missing value
     * adds an empty node and gives the rounding of 0.0.
     */
    public static double GetZaiseki2A(BaseDummyJusyu SelectedJusyuData, double SrcZaiyu_seek){
        BaseDummyZaichyo SelectedZaityoData = SelectedJusyuData.AddBaseDummyZaichyo(SrcZaiyu_seek);
        int keikyuuSize = SelectedZaityoData.m_KeikyuuTable.size();
        double zaiseki = 0.0;

        for(int c2=0; c2<keikyuuSize; c2++){
            double dbstetest_i = SelectedZaityoData.GetZaisekiA(0, SelectedZaityoData.m_KeikyuuTable.get(c2).m_keikyuu);
            zaiseki += dbstetest_i;
        }

        //まとめて端数処理して返す。
        return JDDocumentData.keta_tyousei2022_45Anteika(zaiseki);
    }

    /**
     * Builds the full cross product: every string gets every double, and every double gets every
     * int, each with no entries. For example, 2 strings, 3 doubles, and 4 ints give 2 string
     * nodes, 6 double nodes, and 24 items. Duplicates in the input lists become duplicate nodes. A
     * Throwable stops the build and returns whatever was added so far.
     */
    public static BaseDummyTablesAll SetDeafaultlDataDrafting(ArrayList<String> jusyulist, ArrayList<Double> zaityo_list_all, ArrayList<Integer> keikyuu_list_all){
        //全データ。属性を持っていない空データ。
        BaseDummyTablesAll baseAlldata = new BaseDummyTablesAll();


        int jusyu_sizes = jusyulist.size();
        int zaityo_size = zaityo_list_all.size();
        int keikyuu_size = keikyuu_list_all.size();

        try {
            for(int c1=0; c1<jusyu_sizes; c1++) {
                //Juscyuは空データそのもの。
                BaseDummyJusyu baseJuscyuData = new BaseDummyJusyu();
                // The node is attached to its parent before its fields are filled, so a failure
                // partway through leaves it in the partial result.
                baseAlldata.m_tableall.add(baseJuscyuData);
                baseJuscyuData.m_JusyuTable = new ArrayList<BaseDummyZaichyo>();
                baseJuscyuData.m_Jusyu = new String(jusyulist.get(c1));
                for (int c2 = 0; c2 < zaityo_size; c2++) {

                    //Zaichyouは空データそのもの。
                    BaseDummyZaichyo baseZaiyouData = new BaseDummyZaichyo();
                    baseJuscyuData.m_JusyuTable.add(baseZaiyouData);
                    baseZaiyouData.m_zaityou = zaityo_list_all.get(c2);
                    baseZaiyouData.m_KeikyuuTable = new ArrayList<BaseDummyOneItem>();


                    for (int c3 = 0; c3 < keikyuu_size; c3++) {

                        //Keikyuuはデータ登録する予定の空データそのもの。
                        BaseDummyOneItem baseKeikyuuData = new BaseDummyOneItem();
                        baseZaiyouData.m_KeikyuuTable.add(baseKeikyuuData);
                        baseKeikyuuData.m_keikyuu = keikyuu_list_all.get(c3);
                        //これで一人前のkeikyuuとなった。
                    }
                }
            }

        }catch(Throwable e){
            //途中までのデータを返す。
        }
        return baseAlldata;
    }

    /**
     * Sorts a copy of the input: higher m_honsuu_cache first, then ascending m_zaityou, with
     * values within 0.0001 treated as equal. Arrays.sort on objects is stable, so equal elements
     * keep their input order. For example, caches 5, 0, 5 with values 4.0, 3.0, 3.65 sort to 3.65,
     * 4.0, 3.0. The input list itself is not reordered.
     */
    public static ArrayList<BaseDummyZaichyo> SortZaityo(List<BaseDummyZaichyo> zaityo) {

        //.toArrayを実行するとBaseDummyZaichyoクラスを持つ配列型が生成される。
        BaseDummyZaichyo[] zaichyo_data = zaityo.toArray(new BaseDummyZaichyo[0]);
        java.util.Arrays.sort(zaichyo_data, new Comparator<Object>() {
            public int compare(Object o1, Object o2) {
                BaseDummyZaichyo item1 = (BaseDummyZaichyo) o1;
                BaseDummyZaichyo item2 = (BaseDummyZaichyo) o2;

                //本数の多いものが前半。
                int m1 = item1.m_honsuu_cache;
                int m2 = item2.m_honsuu_cache;
                if(m1 > m2){
                    return -1;
                }else if(m1 < m2){
                    return 1;
                }
                //本数が一緒なら材長の昇順。
                if( Math.abs(item1.m_zaityou - item2.m_zaityou)<0.0001){
                    return 0;
                }
                if(item1.m_zaityou < item2.m_zaityou) {
                    return -1;
                }else{
                    return 1;
                }
            }
        });
        ArrayList<BaseDummyZaichyo> zaichyo_list = new ArrayList<BaseDummyZaichyo>();
        List<BaseDummyZaichyo> list1 = Arrays.asList(zaichyo_data);
        zaichyo_list.addAll(list1);

        return zaichyo_list;
    }

    /**
     * Same copy-and-sort as SortZaityo, but by ascending m_zaityou only; caches are ignored, and
     * values within 0.0001 count as equal.
     */
    public static ArrayList<BaseDummyZaichyo> SortZaityoZaiSrc(List<BaseDummyZaichyo> zaityo) {

        //.toArrayを実行するとBaseDummyZaichyoクラスを持つ配列型が生成される。
        BaseDummyZaichyo[] zaichyo_data = zaityo.toArray(new BaseDummyZaichyo[0]);
        java.util.Arrays.sort(zaichyo_data, new Comparator<Object>() {
            public int compare(Object o1, Object o2) {
                BaseDummyZaichyo item1 = (BaseDummyZaichyo) o1;
                BaseDummyZaichyo item2 = (BaseDummyZaichyo) o2;

                //本数には全く触れず、材長の昇順。
                if( Math.abs(item1.m_zaityou - item2.m_zaityou)<0.0001){
                    return 0;
                }
                if(item1.m_zaityou > item2.m_zaityou) {
                    return 1;
                }else{
                    return -1;
                }
            }
        });
        ArrayList<BaseDummyZaichyo> zaichyo_list = new ArrayList<BaseDummyZaichyo>();
        List<BaseDummyZaichyo> list1 = Arrays.asList(zaichyo_data);
        zaichyo_list.addAll(list1);

        return zaichyo_list;
    }

    /**
     * Order matters here: the cache refresh has to run first, because both the titles and
     * SortZaityo read m_honsuu_cache. ZaityouList is cleared and then gets one title per
     * string-keyed node, in table order, with a marker added when that node's count is above 0.
     */
    public static void ZaityoSort(BaseDummyTablesAll baseAlldata, ArrayList<String> ZaityouList){
        ZaityouList.clear();
        //各樹種・材長の本数キャッシュを更新する。
        baseAlldata.GetUsedKeikyuuAllHonsuuCount();

        int size = baseAlldata.m_tableall.size();
        for(int c1=0; c1<size; c1++) {
            ArrayList<BaseDummyZaichyo> zaityou_list = baseAlldata.m_tableall.get(c1).m_JusyuTable;
            String titleStr = (baseAlldata.m_tableall.get(c1).m_honsuu_cache > 0) ?
                    (   baseAlldata.m_tableall.get(c1).m_Jusyu + "  #入力あり"  ) :
                    (   baseAlldata.m_tableall.get(c1).m_Jusyu   ) ;
            ZaityouList.add(titleStr);

            //ソートする。
            ArrayList<BaseDummyZaichyo> zaityou_list_new = SortZaityo(zaityou_list);
            // The sorted list replaces the node's table, so the table is reordered in place for
            // later callers.
            baseAlldata.m_tableall.get(c1).m_JusyuTable = zaityou_list_new;

            int size2 = zaityou_list_new.size();
            for(int c2=0; c2<size2; c2++){

                // The title is the value to two decimals, with the count appended when it is
                // positive. For example, a cache of 12 gives the value followed by "  #12本".
                String titleXXXXX = (zaityou_list_new.get(c2).m_honsuu_cache > 0) ?
                    ( String.format("%.2f  #%d本", jkeisan.suti_cut(zaityou_list_new.get(c2).m_zaityou, 2, jkeisan.SUTI_45), zaityou_list_new.get(c2).m_honsuu_cache) )
                    :
                    ( String.format("%.2f", jkeisan.suti_cut(zaityou_list_new.get(c2).m_zaityou, 2, jkeisan.SUTI_45)) ) ;
                zaityou_list_new.get(c2).m_zaityo_titlecache = titleXXXXX;
            }
        }
    }

    /**
     * Emits one record per count entry, in table order, but only under items whose total count is
     * positive. Entries with a zero count inside such an item are still emitted. m_Bango is always
     * "0", and m_Hintou and m_Bikou are empty. Any Throwable returns null, so a partial document
     * is never returned.
     */
    public JDDocumentData SetDocumentDataFromConvertedVGJCCC(BaseDummyTablesAll convertedData){
        try {
            // The result is built on the object returned by cmCopyUtil.deepCopy, and its record
            // list is then replaced with a new one. The constructor's document is never touched
            // here.
            JDDocumentData dataPointer = (JDDocumentData)cmCopyUtil.deepCopy(m_inDataPoint);//コンバート対象データの中で、ゴミ蓄積防止。

            dataPointer.m_kobetsudatas = new ArrayList<JDDocumentData.JKobetsuData>();//ここでクリアして再構築する。

            int jusyuSize = convertedData.m_tableall.size();
            for (int c1 = 0; c1 < jusyuSize; c1++) {
                //以下材長方向
                int zaityouSize = convertedData.m_tableall.get(c1).m_JusyuTable.size();
                for (int c2 = 0; c2 < zaityouSize; c2++) {
                    //以下径級方向

                    int keikyuuSize = convertedData.m_tableall.get(c1).m_JusyuTable.get(c2).m_KeikyuuTable.size();
                    for (int c3 = 0; c3 < keikyuuSize; c3++) {
                        // Items with no total count produce no records, so the empty items created
                        // by SetDeafaultlDataDrafting do not reach the output.
                        if(convertedData.m_tableall.get(c1).m_JusyuTable.get(c2).m_KeikyuuTable.get(c3).GetHonsuu() <= 0){
                            //本数が無い時にはレコードを追加しない。
                            continue;
                        }

                        //以下個別データ方向。
                        int DataSetSize = convertedData.m_tableall.get(c1).m_JusyuTable.get(c2).m_KeikyuuTable.get(c3).m_HonsuuKugiriItem.size();
                        for (int c4 = 0; c4 < DataSetSize; c4++) {
                            BasedummyOneZokuItem kobetsu_item = convertedData.m_tableall.get(c1).m_JusyuTable.get(c2).m_KeikyuuTable.get(c3).m_HonsuuKugiriItem.get(c4);

                            JDDocumentData.JKobetsuData oneKobetuData = new JDDocumentData.JKobetsuData();
                            oneKobetuData.m_Jusyu = new String(convertedData.m_tableall.get(c1).m_Jusyu);
                            // The double key is rounded to 2 digits with SUTI_45 and then written
                            // as "%.2f", so the string always has two decimals.
                            double suuti = jkeisan.suti_cut(convertedData.m_tableall.get(c1).m_JusyuTable.get(c2).m_zaityou, 2, jkeisan.SUTI_45);
                            oneKobetuData.m_Zaityou = String.format("%.2f", suuti);

                            oneKobetuData.m_Bango = "0";
                            oneKobetuData.m_Keikyuu = String.format("%d", convertedData.m_tableall.get(c1).m_JusyuTable.get(c2).m_KeikyuuTable.get(c3).m_keikyuu);

                            oneKobetuData.m_Hintou = "";
                            oneKobetuData.m_Bikou = "";

                            //個別属性。
                            oneKobetuData.m_kobetuZOku1 = new String( kobetsu_item.m_kobetuOkusei1 );
                            oneKobetuData.m_kobetuZOku2 = new String( kobetsu_item.m_kobetuOkusei2 );
                            oneKobetuData.m_kobetuZOku3 = new String( kobetsu_item.m_kobetuOkusei3 );
                            oneKobetuData.m_honsuu = kobetsu_item.m_ss_honsu;


                            dataPointer.m_kobetsudatas.add(oneKobetuData);
                        }
                    }
                }
            }

            return dataPointer;//できた新データ。
        }catch(Throwable e){
            return null;
        }
    }

    /**
     * Plain holder for display values. The initial "" assignments are overwritten by the
     * parameters, so null arguments are stored as null.
     */
    public static class DataBrowsListOneItem{
        String m_disp_zaiseki;
        int m_keikyuu;
        int m_honnsuu;
        String m_zoku1;
        String m_zoku2;
        String m_zoku3;
        public DataBrowsListOneItem(String disp_zaiseki, int keikyuu, int honnsuu, String zoku1, String zoku2, String zoku3){
            m_disp_zaiseki = "";
            m_zoku1 = "";
            m_zoku2 = "";
            m_zoku3 = "";

            m_disp_zaiseki = disp_zaiseki;
            m_keikyuu = keikyuu;
            m_honnsuu = honnsuu;
            m_zoku1 = zoku1;
            m_zoku2 = zoku2;
            m_zoku3 = zoku3;
        }
    }

    /**
     * Orders nodes by ascending m_zaityou. It is an inner class, so it is created through an
     * instance of the outer class, as both GetUsedDataConverter methods do.
     */
    public class KobetsuDataComparator implements Comparator<BaseDummyZaichyo> {

        /**
         * 比較用のcompareメソッド
         * o1の材長が小さい場合は -1
         * それ以外は 1 を返す。
         */
        @Override
        public int compare(BaseDummyZaichyo o1, BaseDummyZaichyo o2) {
            if(o1.m_zaityou < o2.m_zaityou){
                return -1;
            }
            return 1;

        }
    }

    /**
     * Applies the same steps as GetUsedDataConverterXXXXX, but only to working-list records whose
     * m_Jusyu contains either of the two fixed substrings; other records are skipped. Nodes are
     * added to baseAlldata, which is changed and also returned.
     */
    public BaseDummyTablesAll GetUsedDataConverterAkitasugi(BaseDummyTablesAll baseAlldata){
        int size = m_paKobetsuDataAddSouseki.size();
        for(int c1 = 0; c1< size; c1++){
            String Jusyu = m_paKobetsuDataAddSouseki.get(c1).m_Jusyu;
            //中玉A・中玉Bのみ対象とする。
            if(Jusyu.indexOf("中玉A")!= -1 ||  Jusyu.indexOf("中玉B")!= -1){

                BaseDummyJusyu MothrerJusyu = baseAlldata.AddBaseDummyJusyu( Jusyu );
                double dbstetest = 0.0;
                double dbdds_zaiyou = 0.0;
                try {
                    // A value that fails to parse falls back to 0.0, so such records are collected
                    // under a 0.0 node instead of being dropped.
                    dbdds_zaiyou = jkeisan.suti_cut(Double.parseDouble(m_paKobetsuDataAddSouseki.get(c1).m_Zaityou), 2/*桁数*/, jkeisan.SUTI_45);
                } catch (Throwable e) {
                    dbdds_zaiyou = 0.0;
                }
                BaseDummyZaichyo zaichyo = MothrerJusyu.AddBaseDummyZaichyo(dbdds_zaiyou);

                int keikyuu_int = 0;
                try {
                    // A key that fails to parse falls back to 0 in the same way, so such records
                    // share the item keyed 0.
                    keikyuu_int = Integer.parseInt(m_paKobetsuDataAddSouseki.get(c1).m_Keikyuu);
                } catch (Throwable e) {
                    keikyuu_int = 0;
                }
                BaseDummyOneItem onekeikyuu = zaichyo.AddBaseDummyKeikyuu(keikyuu_int);

                // Passing false means AddItem never merges, so every record gets its own entry.
                // This is what lets per-entry indices line up with records.
                onekeikyuu.AddItem(m_paKobetsuDataAddSouseki.get(c1).m_honsuu, m_paKobetsuDataAddSouseki.get(c1).m_kobetuZOku1, m_paKobetsuDataAddSouseki.get(c1).m_kobetuZOku2, m_paKobetsuDataAddSouseki.get(c1).m_kobetuZOku3, false);


                //個別データごとの材積を合計する。
                int size2 = onekeikyuu.m_HonsuuKugiriItem.size();
                for(int c2 = 0; c2< size2 ; c2++){
                    double dbstetest_i = zaichyo.GetZaisekiOfKObetuIndex(0/*Zaisekei_Index*/, /*suekuti*/keikyuu_int, c2/*index*/);
                    dbstetest += dbstetest_i;
                }

                double dbdds3 = dbstetest;//先に保存。
                // The sum of the already-rounded per-entry values is rounded once more with
                // keta_tyousei2022_45Anteika before it is stored.
                dbdds3 = JDDocumentData.keta_tyousei2022_45Anteika(dbdds3);

                onekeikyuu.m_dbZaiseki = dbdds3;
            }
        }

        //表示用zaiyouを並び替え。
        for(BaseDummyJusyu juscyujushi : baseAlldata.m_tableall) {
            // Every node's table is re-sorted in place, including nodes that no record touched, so
            // the display order comes out by ascending m_zaityou.
            Collections.sort(juscyujushi.m_JusyuTable, new KobetsuDataComparator());
        }

        return baseAlldata;
    }


    /**
     * Processes every record in the working list. Each record's keys are parsed, its path of nodes
     * is found or created, one unmerged entry is appended, and the item's m_dbZaiseki is
     * recomputed from all of its entries.
     */
    public BaseDummyTablesAll GetUsedDataConverterXXXXX(BaseDummyTablesAll baseAlldata){
        int size = m_paKobetsuDataAddSouseki.size();
        for(int c1 = 0; c1< size; c1++){

            BaseDummyJusyu MothrerJusyu = baseAlldata.AddBaseDummyJusyu( m_paKobetsuDataAddSouseki.get(c1).m_Jusyu );
            double dbstetest = 0.0;
            double dbdds_zaiyou = 0.0;
            try {
                dbdds_zaiyou = jkeisan.suti_cut(Double.parseDouble(m_paKobetsuDataAddSouseki.get(c1).m_Zaityou), 2/*桁数*/, jkeisan.SUTI_45);
            } catch (Throwable e) {
                // An unparsable value becomes 0.0 and is grouped under that node.
                dbdds_zaiyou = 0.0;
            }
            BaseDummyZaichyo zaichyo = MothrerJusyu.AddBaseDummyZaichyo(dbdds_zaiyou);

            int keikyuu_int = 0;
            try {
                keikyuu_int = Integer.parseInt(m_paKobetsuDataAddSouseki.get(c1).m_Keikyuu);
            } catch (Throwable e) {
                keikyuu_int = 0;
            }
            BaseDummyOneItem onekeikyuu = zaichyo.AddBaseDummyKeikyuu(keikyuu_int);

            onekeikyuu.AddItem(m_paKobetsuDataAddSouseki.get(c1).m_honsuu, m_paKobetsuDataAddSouseki.get(c1).m_kobetuZOku1, m_paKobetsuDataAddSouseki.get(c1).m_kobetuZOku2, m_paKobetsuDataAddSouseki.get(c1).m_kobetuZOku3, false);


            //個別データごとの材積を合計する。
            int size2 = onekeikyuu.m_HonsuuKugiriItem.size();
            for(int c2 = 0; c2< size2 ; c2++){
                double dbstetest_i = zaichyo.GetZaisekiOfKObetuIndex(0/*Zaisekei_Index*/, /*suekuti*/keikyuu_int, c2/*index*/);
                dbstetest += dbstetest_i;
            }

            double dbdds3 = dbstetest;//先に保存。
            dbdds3 = JDDocumentData.keta_tyousei2022_45Anteika(dbdds3);

            onekeikyuu.m_dbZaiseki = dbdds3;

        }

        //表示用zaiyouを並び替え。
        for(BaseDummyJusyu juscyujushi : baseAlldata.m_tableall) {
            // Sorting happens after all records are added; sorting earlier would only be undone by
            // later find-or-create appends.
            Collections.sort(juscyujushi.m_JusyuTable, new KobetsuDataComparator());
        }

        return baseAlldata;
    }

    /**
     * Returns false, leaving the working list unchanged, when either the argument or the document
     * is null. When the document has a record list, the working list is rebuilt from it first,
     * which drops earlier additions; two successive calls therefore keep only the second batch. If
     * the document's list is null, the batch is appended to the current working list.
     */
    public boolean AddSousekiData(ArrayList<JDDocumentData.JKobetsuData> sousousu){
        if(sousousu == null || m_inDataPoint==null){
            return false;
        }
        if(m_inDataPoint.m_kobetsudatas!=null){
            //既存データを元に作り直してからsousousuを追加する。
            m_paKobetsuDataAddSouseki = new ArrayList<JDDocumentData.JKobetsuData>(m_inDataPoint.m_kobetsudatas);
        }
        for( JDDocumentData.JKobetsuData oneRitem : sousousu){
            // The records are added by reference, so the converters read the caller's objects
            // directly.
            m_paKobetsuDataAddSouseki.add(oneRitem);
        }

        return true;
    }

}
