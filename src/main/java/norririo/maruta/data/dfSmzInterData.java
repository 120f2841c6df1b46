package norririo.maruta.data;

import java.util.ArrayList;

/**
 * 属性選択項目情報クラス。<br>
 *
 */
public class dfSmzInterData {

    // 属性選択項目情報データ抽出インデックス
    /** タイトルインデックス */
    public static final int         SELECTORPARAM_ID			= 0;

    /** 選択者配列：車種属性：横幅 */
    public static final int         SELECTORPARAM_YOKO			= 1;

    /** 選択者配列：材長 */
    public static final int         SELECTORPARAM_ZAICHOU		= 1;
    /** 選択者配列：木属性：総奥行き */
    public static final int         SELECTORPARAM_OKUYUKI		= 2;
    /** 選択者配列：車種属性：空隙*/
    public static final int         SELECTORPARAM_KUUGEKI		= 2;
    /** 選択者配列：車種属性：高さ */
    public static final int         SELECTORPARAM_HEIGHT		= 3;

    /** 属性選択項目データタイプ */
    public enum DNZDataType{
        /**
         * The ids start at 2 and jump to 100. Store getInt, not the ordinal, since the two differ.
         */
        DNZTYPE_VEHICLE(2),         // 車種属性
        DNZTYPE_WOOD(3),            // 木属性
        DNZTYPE_KEIKYUU(4),         // 径級属性
        DNZTYPE_KOBETSU1(5),        // 建物個別属性
        DNZTYPE_KOBETSU2(6),        // 敷地個別属性
        DNZTYPE_ZAICHOU(7),         // 材長属性
        DNZTYPE_OTHER(100);         // その他属性
        private final int id;
        DNZDataType(int id){
            this.id = id;
        }
        public int getInt(){
            return id;
        }
    }

    // 属性データ定数
    /** 車種属性のOPTION */
    public static final String DNZ_VEHICLE = "車両属性";

    /** 木種属性のOPTION */
    public static final String DNZ_WOOD = "樹種属性";

    // メンバ変数定義

    /** オプションデータ */
    private String			m_strOption;

    /** インプットモード */
    private	int				m_nInputMode;

    /** 属性選択項目データタイプ */
    private DNZDataType		m_eDNZDataType;

    /** 選択肢配列 */
    private ArrayList<String>	m_paZokuSelecters;

    /** 選択肢のふりがな配列 */
    private ArrayList<String>	m_paZokuSelectersYomi;

    /** タイトルデータ */
    private String			m_strTitle;
    /** タイトルのふりがなデータ */
    private String			m_strTitleYomi;


    /**
     * コンストラクタ<br>
     * <p>メンバー変数に初期値をセットする。</p>
     */
    public dfSmzInterData() {
        // The title and its reading stay null here. Only this constructor sets input mode 1 and
        // the vehicle type.
        m_strOption = "";
        m_nInputMode = 1;
        m_eDNZDataType = DNZDataType.DNZTYPE_VEHICLE;
        m_paZokuSelecters = new ArrayList<>();
        m_paZokuSelectersYomi = new ArrayList<>();
    }

    /**
     * コンストラクタ<br>
     * <p>メンバー変数に各変数をセットする。</p>
     * @param strTitle タイトルの漢字データ
     * @param strTitleYomi 読みの漢字データ
     * @param strOption オプションデータ
     * @param nInputMode インプットモード
     * @param eDNZDataType 属性選択項目データタイプ
     * @param paZokuSelecter 選択肢配列
     * @param paZokuSelecterYomi 選択肢ふりがな配列
     */
    public dfSmzInterData(String strTitle, String strTitleYomi, String strOption, int nInputMode, DNZDataType eDNZDataType, ArrayList<String> paZokuSelecter, ArrayList<String> paZokuSelecterYomi) {
        m_strTitle = strTitle;
        m_strTitleYomi = strTitleYomi;
        m_strOption = strOption;
        m_nInputMode = nInputMode;
        m_eDNZDataType = eDNZDataType;
        // Both are shallow copies, and a null list throws. Nothing checks that the two lists have
        // the same length.
        m_paZokuSelecters = (ArrayList<String>) paZokuSelecter.clone();
        m_paZokuSelectersYomi = (ArrayList<String>) paZokuSelecterYomi.clone();
    }

    /**
     * 属性選択項目データタイプを取得する<br>
     * @return 属性選択項目データタイプ
     */
    public DNZDataType GetDNZDataType(){
        return m_eDNZDataType;
    }
    /**
     * インプットモードを取得する<br>
     * @return インプットモード
     */
    public int GetInputMode() {
        return m_nInputMode;
    }

    /**
     * オプションデータを取得する<br>
     * @return オプションデータ
     */
    public String GetOption() {
        return m_strOption;
    }

    /**
     * 選択者配列を取得する <br>
     * @return 選択者配列の配列
     */
    public final	ArrayList<String> GetSelector() {
        return m_paZokuSelecters;
    }
    /**
     * 選択者配列で指定したIndexの選択肢を取得する <br>
     *
     * @param nIndex 配列番号
     * @return 選択者配列で指定したIndexの選択肢
     */
    public final String	GetSelectorByParam(int nIndex) {
        // A null or empty list gives "". A non-empty list with an out-of-range index throws.
        if (m_paZokuSelecters != null && m_paZokuSelecters.size() > 0 ) {
            return m_paZokuSelecters.get(nIndex);
        }else{
            return "";
        }
    }


    /**
     * 選択者配列のふりがな配列を取得する <br>
     * @return 選択者配列のふりがな配列の配列
     */
    public final ArrayList<String> GetSelectorYomi() {
        return m_paZokuSelectersYomi;
    }
    /**
     * 引数の文字列と選択肢配列番号の文字列を比較して、同じ選択のIndexを取得します<br>
     * <p>一致するものがない場合は、最初のIndexを返します</p>
     * @param str 比較する選択者
     * @return 一致する番号(一致するものがない場合は0)
     */
    public int GetStringArrayIndexByString(final String str) {
        int nSize = m_paZokuSelecters.size();

        for (int index = 0; index < nSize; index ++) {
            // A null entry throws here, and a null str never matches.
            if ( (m_paZokuSelecters.get(index)).toString().equals(str)  ) {
                return index;
            }
        }
        // 0 is returned both for a match at the first entry and for no match, so callers cannot
        // tell the two apart.
        return 0;
    }

    /**
     * タイトルデータを取得する<br>
     * @return タイトルデータ
     */
    public String GetTitle() {
        return m_strTitle;
    }

    /**
     * タイトルのふりがなデータを取得する<br>
     * @return タイトルのふりがなデータ
     */
    public String GetTitleYomi() {
        return m_strTitleYomi;
    }


    /**
     * 属性選択項目データタイプを設定する<br>
     * @param dnztype	属性選択項目データタイプ
     */
    public void SetDNZDataType(DNZDataType dnztype) {
        m_eDNZDataType = dnztype;
    }

    /**
     * インプットモードを設定する<br>
     * @param inputmode	インプットモード
     */
    public void SetInputMode(int inputmode){
        m_nInputMode = inputmode;
    }

    /**
     * オプションデータを設定する<br>
     * @param option	オプションデータ
     */
    public void SetOption(String option) {
        m_strOption = option;
    }

    /**
     * 選択者配列を設定する<br>
     * @param position 選択者配列配列番号
     * @param selector 選択者配列データ
     */
    public void SetSelector(int position, String selector) {
        // -1 appends; any other position replaces and must lie within the list. The reading list
        // is updated separately, so keeping both lists aligned is up to the caller.
        if (position == -1) {
            m_paZokuSelecters.add(selector);
        }else{
            m_paZokuSelecters.set(position, selector);
        }
    }

    /**
     * 選択者ふりがな配列を設定する<br>
     * @param position 選択者ふりがな配列配列番号
     * @param selectorYomi 選択者ふりがな配列データ
     */
    public void SetSelectorYomi(int position, String selectorYomi) {
        if (position == -1) {
            m_paZokuSelectersYomi.add(selectorYomi);
        }else{
            m_paZokuSelectersYomi.set(position, selectorYomi);
        }
    }

    /**
     * タイトルを設定する<br>
     * @param title タイトルデータ
     */
    public void SetTitle(String title) {
        m_strTitle = title;
    }

    /**
     * タイトルのふりがなを設定する<br>
     * @param yomi タイトルのふりがなデータ
     */
    public void SetTitleYomi(String yomi) {
        m_strTitleYomi = yomi;
    }
}
