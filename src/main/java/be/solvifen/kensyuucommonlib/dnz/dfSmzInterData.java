/*
 * Holds one attribute item: a title with its reading, a list of selectable choices with a parallel
 * list of readings, an input mode, an option string and a data type. The static factories
 * newOfOneItem2 and newOfOneItem2t2 take a raw string array, skip its first slot, split each
 * choice on '&' into display text and reading, and pass both lists to newOfOneItem, which splits
 * the title the same way. Callers then find items by title with the static search methods, read or
 * edit choices by index, and may sort numeric choices, which rebuilds the readings from the sorted
 * values.
 */
package be.solvifen.kensyuucommonlib.dnz;

import be.solvifen.base.cmCopyUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class dfSmzInterData implements Serializable {
    /**
     * Identifies the kind of attribute an item belongs to; getInt returns the fixed id, which runs
     * 0 to 8 and then 100 for the catch-all kind, so the ids are not contiguous.
     */
    public enum DNZDataType
    {
        DNZTYPE_KENSHUU(0),	            //検収属性 
        DNZTYPE_KENSHUU_NUMBER(1),	    //検収属性用 選択項目値を数値として処理
        DNZTYPE_VEHICLE(2),		            //車両属性 
        DNZTYPE_WOOD(3),	            //樹種属性 
        DNZTYPE_INITCONF(4),			//初期化設定属性 
        DNZTYPE_KEIKYUU(5),          /** 京都属性 */
        DNZTYPE_KOBETSU1(6),         /** 京都個別属性1 */
        DNZTYPE_KOBETSU2(7),         /** 京都個別属性2 */
        DNZTYPE_ZAICHOU(8),          /** 在庫処理用 */
        DNZTYPE_OTHER(100);		//その他
        private final int id;
        DNZDataType(int id) { this.id = id; }
        public int getInt() { return id; }
    }

    //コントロールタイプ 
    public final static int DBF_TPG_NONE        = 0;	    //非選択コントロール 文字列
    public final static int DBF_TPG_SELECT		= 1	;	    //選択可能なコントロール ｺﾝﾎﾞ
    public final static int DBF_TPG_SELECTONLY	= 2	;	    //選択のみのコントロール　ｺﾝﾎﾞ
    public final static int DBF_TPG_STRING		= 3	;	    //入力項目のコントロール　文字列
    public final static int DBF_TPG_INT			= 4	;	    //数値のコントロール　　　　　整数値
    public final static int DBF_TPG_DOUBLE		= 5	;	    //数値のコントロール　　　　　小数値
    public final static int DBF_TPG_RADIO		= 6	;	    //ラジオボタン
    public final static int DBF_TPG_DATE		= 7	;	    //経過日数
    public final static int DBF_TPG_TIME		= 8	;	    //時間
    public final static int DBF_TPG_COLORREF    = 9;	    //色

    public static final int DXX_NUMBER_ALION = 121;//余分 121 を表示なし
    public static final int DXX_NORMAL = 122 ; //=>通常の表示 普通は選択項目タイトルと選択項目タイトル選択 (使わない が 読み込み時使用するので)
    public static final String DNZ_INITCONFIG = "初期化設定属性";
    public static final String DNZ_KENSHUU = "検収属性";
    public static final String DNZ_KYOTO_KENSHUU_ZOKU 		= "京都属性";
    public static final String DNZ_KYOTO_KENSHUU_KOBETSU 	= "京都属性個別";
    public static final String DNZ_KENSHUU_NUMBER = "検収属性N";
    public static final String DNZ_VEHICLE = "車両属性";
    public static final String DNZ_WOOD = "樹種属性";
    public static final String INTENT_DATA_VEHICLE = "Vehicle";
    public static final String INTENT_DATA_WOOD = "Wood";

    /*-----------------------------
        【selector の 属性文字】 ( ZOKUSEISTRING )
        ↓
    -----------------------------*/
    public static final int SELECTORPARAM_ID        = 0;//FSMZFILEIDをもつ樹種id / 車両用id /仕分管理用 仕分cd	int
    /**
     * SELECTORPARAM_YOKO and SELECTORPARAM_ZAICHOU share the value 1, and SELECTORPARAM_KUUGEKI is
     * defined as SELECTORPARAM_OKUYUKI (2), so these names address the same slot and cannot be
     * told apart by value.
     */
    public static final int SELECTORPARAM_YOKO      = 1;
    public static final int SELECTORPARAM_ZAICHOU   = 1;//在庫m3/ 在庫ｎ ( (? Double) int)

    public static final int SELECTORPARAM_OKUYUKI   = 2;//奥行
    public static final int SELECTORPARAM_KUUGEKI = SELECTORPARAM_OKUYUKI;
    public static final int SELECTORPARAM_HEIGHT    = 3;//高さ(int)

    //-------------------------------

    public String m_Title;//タイトル(&なし)
    public String m_TitleYomi;


    //選択先が無い場合	=> AddIn I/F に基づく固有情報(文字列)
    //選択先がある場合	=> |region|region の文字列
    public String m_Option;//選択先が無い場合	

    //選択先が無い場合は 項目をセット 項目数は 列名数-1 の数になる
    //選択先がある場合は 要素数 0なし
    public ArrayList<String> m_zokuSelecters;

    public int	m_InputMode;//入力制御	(CAplGlobals.InputMode_t)

    //選択属性の読み

    public ArrayList<String> m_zokuSelectersYomi;//nullか空ならzokuSelectersと同じとなる

    //squアップへのアペンド時に m_zokuSelectersの最後尾に追加
    //squアップ時 TRUE で"数値項目番号"を追加し数値項目でもSQLA_FUNCSTRICMPを利用
    //0000 選択項目1
    //0001 選択項目2
    //0002 選択項目3ABCあ

    public boolean	n_NumberingMode;//初期値false

    /**
     * The field initializer runs in both constructors, so new items start as DNZTYPE_KENSHUU
     * unless the copy constructor takes the source's type; SuuziItemsSort does nothing unless this
     * is DNZTYPE_KENSHUU_NUMBER.
     */
    private dfSmzInterData.DNZDataType m_eDNZDataType = dfSmzInterData.DNZDataType.DNZTYPE_KENSHUU;

    //-------------------------------------------------------------------------
    public void SetDNZDataType(dfSmzInterData.DNZDataType e){ m_eDNZDataType = e;};
    public DNZDataType GetDNZDataType( ){ return m_eDNZDataType;}
/*-----------------------------
    タイトルを選択したパターン 
-----------------------------*/
    public static dfSmzInterData SearchItemHeadder( 
        ArrayList<dfSmzInterData> outputbuf
        , String m_TitleConsult  )
    {
        // Linear scan with an exact, case-sensitive compareTo on titles; the first match is
        // returned as the same object, not a copy, and null means no match. Every entry's m_Title
        // must be non-null.
        int n;
        for(n = 0; n < outputbuf.size() ; n++){
            if(outputbuf.get(n).m_Title.compareTo(m_TitleConsult) == 0 ){
                return outputbuf.get(n);//ポインタを返す
            }
        }
        return null;
    }

    public static int SearchItemHeadderToIndex(
        ArrayList<dfSmzInterData> outputbuf
        , String m_TitleConsult
        , String m_SelectConsult  )
    {
        // Returns the position of a choice within the item titled m_TitleConsult, or -1 when the
        // title or the choice is absent. The outer loop does not stop, so if several items share
        // the title, the index from the last one containing the choice wins. Example: choices [a,
        // b, c] and choice c give 2.
        int n,h,retindex = -1;
        String compareTitle;
        for(n = 0; n < outputbuf.size() ;n++){       
            if(outputbuf.get(n).m_Title.compareTo(m_TitleConsult) == 0 ){
                for(h = 0 ; h < outputbuf.get(n).m_zokuSelecters.size(); h++){
                    compareTitle = outputbuf.get(n).m_zokuSelecters.get(h);
                    if(compareTitle.compareTo(m_SelectConsult) == 0){
                        retindex = h;
                        // Pushing h to the size ends the inner loop, so the first matching choice
                        // within this item is kept.
                        h = outputbuf.get(n).m_zokuSelecters.size();
                    }
                }
            }
        }
        return retindex;
    }
    /*-----------------------------
        分割の形で簡単に使いたい
    -----------------------------*/
   static dfSmzInterData newOfOneItem(
        int inputMode
        , String m_title
       , ArrayList<String> zokuSelecters
       , ArrayList<String> zokuSelectersYomi  ){

        dfSmzInterData newSelIF = new dfSmzInterData();
        newSelIF.m_InputMode = inputMode;

        // The limit -1 keeps trailing empty parts, so "Abc&xyz" gives title Abc and reading xyz,
        // while a title with no '&' or with more than one uses the whole string for both.
        String result[] = m_title.split("\\&",  -1);
        if(result.length == 2){
            newSelIF.m_Title = result[0];
            newSelIF.m_TitleYomi = result[1];

        }else{
            newSelIF.m_Title =  m_title;
            newSelIF.m_TitleYomi = m_title;
        }
        newSelIF.m_zokuSelecters =  zokuSelecters;
        if(zokuSelectersYomi == null || zokuSelectersYomi.size() == 0){
            // When no readings are given, the readings become a deep copy of the choices, so later
            // edits to one list do not change the other.
            newSelIF.m_zokuSelectersYomi = newSelIF.m_zokuSelecters;	
            newSelIF.m_zokuSelectersYomi = (ArrayList<String>)cmCopyUtil.deepCopy(newSelIF.m_zokuSelectersYomi);
        }else{
            newSelIF.m_zokuSelectersYomi =  zokuSelectersYomi;
        }
        //zoku selecter が存在しない場合は selecterYomiはnull
        if(zokuSelecters == null ){
            // A null choice list forces the readings to null as well, so both lists are null
            // together; GetSelectOneString then returns only the title.
            newSelIF.m_zokuSelectersYomi = null;
        }

        return newSelIF;
    }
    /*---------------------------------------------------------------------
       以下 と &の 左右で読み読みが違う場合は、「あ」という形で変換する
    ---------------------------------------------------------------------*/
    //---------------------------------
    //新規作成 可変長
    //---------------------------------
    public static dfSmzInterData newOfOneItem2(
        int inputMode
        , String m_title
        , String m_zokuSelecters[]  ){

        int n;
        ArrayList<String> zokuSelecters;
        ArrayList<String> zokuSelectersYomi;
        // A null array yields an item whose choice and reading lists are both null.
        if(m_zokuSelecters == null){
            return newOfOneItem(inputMode,m_title,null,null);
        }
        //----------------------------
        //タイトルをいれないのでとばす
        //----------------------------
        zokuSelecters = new  ArrayList<String>();
        //if select2 only
        if(m_zokuSelecters.length >= 2){//タイトルは パラメータ項目をもたない
            // Slot 0 is skipped, so an array of length 1 gives an empty, not null, choice list.
            // Example: {"T","a&x","b"} gives choices [a&x, b] at this point.
            for(n = 0; n < m_zokuSelecters.length ; n++){
                if(n != 0){

                    zokuSelecters.add(m_zokuSelecters[n]);
                }
            }
        }
        //---------------------------------
        //必要な場合はここで & when_R の処理をして  &の左でStampListCtrlPartner.SetDisplayMode(xx)で設定する
        //---------------------------------

        zokuSelectersYomi = new  ArrayList<String>();
        // A choice with exactly one '&' keeps its left part as the choice and moves the right part
        // into the readings; otherwise the whole string is both. Continuing the example, the
        // choices become [a, b] and the readings [x, b].
        for(n = 0; n < zokuSelecters.size() ; n++){
            String result[] = zokuSelecters.get(n).split("\\&",  -1);
            if(result.length == 2){
                zokuSelecters.set(n  , result[0] );
                zokuSelectersYomi.add( result[1] );
            }else{
                zokuSelectersYomi.add( zokuSelecters.get(n) );
            }
        }

        return newOfOneItem(inputMode,m_title,zokuSelecters,zokuSelectersYomi);
    }

    //新規作成 可変長 & 以降の文字列が一致している項目からは最初の１つを除き除外していく↑後に変換も行っている ＝ 2列選択以外はこれしか使わない
    public static dfSmzInterData newOfOneItem2t2(
        int inputMode
        , String m_title
        , String m_zokuSelecters[]  ){

        int n;
        int fid;
        int m;
        ArrayList<String> zokuSelecters;
        ArrayList<String> zokuSelectersYomi;
        if(m_zokuSelecters == null){
            return newOfOneItem(inputMode,m_title,null,null);
        }
        //----------------------------
        //タイトルをいれないのでとばす
        //----------------------------
        zokuSelecters = new  ArrayList<String>();
        //if select2 only
        if(m_zokuSelecters.length >= 2){//タイトルは パラメータ項目をもたない
            for(n = 0; n < m_zokuSelecters.length ; n++){
                if(n != 0){
                    // Only the part left of '&' decides duplicates: an entry with an empty left
                    // part is dropped, and so is one whose left part matches an entry already
                    // kept, so the first occurrence and its reading survive. Example:
                    // {"T","a&x","a&y","&z","b"} keeps [a&x, b].
                    String result[] = m_zokuSelecters[n].split("\\&",  -1);
                    if(result[0].compareTo("") !=0){
                        fid = 0;
                        for(m = 0;m < zokuSelecters.size() ;m++){
                            String resultP[] = zokuSelecters.get(m).split("\\&",  -1);
                            if(resultP[0].compareTo(result[0]) == 0){
                                fid = 1;
                            }
                        }
                        if(fid == 0){
                            zokuSelecters.add(m_zokuSelecters[n]);
                        }
                    }
                }
            }
        }
        //---------------------------------
        //必要な場合はここで & when_R の処理をして  &の左でStampListCtrlPartner.SetDisplayMode(xx)で設定する
        //---------------------------------
        zokuSelectersYomi = new  ArrayList<String>();
        // Same '&' split as in newOfOneItem2, so the example ends with choices [a, b] and readings
        // [x, b].
        for(n = 0; n < zokuSelecters.size() ; n++){
            String result[] = zokuSelecters.get(n).split("\\&",  -1);
            if(result.length == 2){
                zokuSelecters.set(n  , result[0] );
                zokuSelectersYomi.add( result[1] );
            }else{
                zokuSelectersYomi.add( zokuSelecters.get(n) );
            }
        }
        m = zokuSelecters.size();
        return newOfOneItem(inputMode,m_title,zokuSelecters,zokuSelectersYomi);
    }


    /**
     * Starts with empty lists and an empty option rather than nulls, so SetSelector and
     * SetSelectorYomi can append at once; the title and its reading stay null until set.
     */
    public dfSmzInterData(){
        m_zokuSelecters = new ArrayList<String>( );
        m_zokuSelectersYomi = new ArrayList<String>( );
        m_Option = "";
        n_NumberingMode = false;
    }
    /**
     * Both lists are copied into new ArrayLists, so adding or removing choices on the copy leaves
     * the source unchanged; the String elements themselves are shared. Both source lists must be
     * non-null, because the ArrayList copy constructor rejects null.
     */
    public dfSmzInterData(dfSmzInterData Souce ){
        m_Title			=Souce.m_Title;
        m_TitleYomi		=Souce.m_TitleYomi;
        m_Option		=Souce.m_Option;
        m_InputMode		=Souce.m_InputMode;
        m_zokuSelecters	= new ArrayList<String>( Souce.m_zokuSelecters );
        m_zokuSelectersYomi	= new ArrayList<String>( Souce.m_zokuSelectersYomi );
        n_NumberingMode	=Souce.n_NumberingMode;
        m_eDNZDataType	= Souce.m_eDNZDataType;
    }
    public void SetTitle(String m_title){ m_Title = m_title;};
    public void SetTitleYomi(String m_titleYomi){ m_TitleYomi = m_titleYomi;};
    public String GetTitle( ){ return m_Title;}
    public String GetTitleYomi( ){ return m_TitleYomi;}



    /**
     * Index -1 appends; any other value replaces the choice at that position, which must already
     * exist, since ArrayList.set throws otherwise. The readings list is not touched, so callers
     * keep it aligned through SetSelectorYomi.
     */
    public void SetSelector(int nocopeh,String m_newitem){
        if(nocopeh == -1){
            m_zokuSelecters.add(m_newitem);
        }else{
            m_zokuSelecters.set(nocopeh , m_newitem);
        }
    }

    /**
     * Same rule as SetSelector, applied to the readings list: -1 appends, any other index
     * replaces.
     */
    public void SetSelectorYomi(int nocopeh,String m_newitem){
        if(nocopeh == -1){
            m_zokuSelectersYomi.add(m_newitem);
        }else{
            m_zokuSelectersYomi.set(nocopeh , m_newitem);
        }
    }


    /*-----------------------------
        自然順（１，２，３，４・・・・）のソートをしたい 
       名称	SuuziItemsSort
    -----------------------------*/
    public void SuuziItemsSort(){
        // Only items of the numeric attribute type are sorted; for every other type both lists are
        // left as they are.
        if( GetDNZDataType() != dfSmzInterData.DNZDataType.DNZTYPE_KENSHUU_NUMBER) return;

        String items[] = m_zokuSelecters.toArray(new String[0]);
        // Sorts by numeric value instead of string order; the object sort is stable, so entries
        // that do not parse keep their relative order. Example: [10, 2, x, 1.5] becomes [1.5, 2,
        // 10, x].
        Arrays.sort(items , new Comparator(){
            @Override
            public int compare(Object i, Object j ){
                double valueI = Double.NaN, valueJ = Double.NaN ;
                // An entry that does not parse sorts after every number and equal to other such entries.
                try{
                    valueI = Double.parseDouble((String) i);
                }catch(Throwable  e){
                }
                try{
                    valueJ = Double.parseDouble((String) j);
                }catch(Throwable  e){
                }
                return Double.compare(valueI, valueJ);
            }
        });

        //再び置き換え

        ArrayList<String> nstfb = new ArrayList<String>(); 
        nstfb.addAll(Arrays.asList(items));
        m_zokuSelecters = nstfb;
        // The readings are rebuilt as a deep copy of the sorted choices, so any separate readings
        // set earlier are replaced by the choice text itself.
        m_zokuSelectersYomi = ( ArrayList<String>)cmCopyUtil.deepCopy( nstfb);
    }
    //-------------------------------------
    //タイトルと選択肢を | 区切りの文字列で取得
    //-------------------------------------
    public String GetSelectOneString(){
        ArrayList<String> zokeselc = m_zokuSelecters;
        int  siz;
        int  n;
        String restr;
        if(zokeselc == null) {
            //選択肢を含まない Title タイトル
            return 	m_Title;
        }

        // Joins the title and the choices with '|' and no trailing separator: title T with [a, b]
        // gives "T|a|b", and an empty list gives "T|".
        siz = zokeselc.size();
        StringBuffer sb = new StringBuffer();
        sb.append( m_Title + "|" );
        for(n  = 0; n < siz  ; n++){
            if(n == siz -1){
                sb.append( zokeselc.get(n) );
            }else{
                sb.append( zokeselc.get(n) + "|" );
            }
        }
        restr = sb.toString();
        return restr;	
    }
    //-------------------------------------
    //選択肢のみを取得 タイトルは含まない
    //-------------------------------------
    public final ArrayList<String> GetSelector()
    {	
        // Returns the live list, so changes made by the caller alter this item.
        return  m_zokuSelecters;
    }

    public final ArrayList<String> GetSelectorYomi()
    {	
        return  m_zokuSelectersYomi;
    }


    public final String GetSelectorByParam( int Param )
    {
        // Returns an empty string when there are no choices; otherwise Param must be a valid
        // index, since ArrayList.get throws for anything else.
        if(m_zokuSelecters == null) return "";
        if(m_zokuSelecters.size() <= 0 )return "";
        return  m_zokuSelecters.get(Param) ;
    }

    public int GetInputMode(){return m_InputMode;};
    public void SetInputMode(int inputmode){m_InputMode = inputmode;};
   

}
