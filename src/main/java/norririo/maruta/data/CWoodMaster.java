/*
 * Groups CWood entries into a list together with a file path and a use flag. Only the list is
 * serialized: the application object, path and flag are transient. After deserialization they hold
 * the Java defaults null, null and false, because neither the constructor nor the field
 * initializers run. Copy and the bulk setters replace the list with a shallow ArrayList.clone, so
 * the CWood objects stay shared with the source.
 */
package norririo.maruta.data;

import torvodor.maruta.data.CWood;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;

import norririo.maruta.AppPh20Application;

/**
 * WoodMasterクラス。樹種属性情報クラス(CWoodをグループ化)<br>
 *
 */
public class CWoodMaster implements Serializable {
    private static final long serialVersionUID = 1079317889814541500L;
    /** Applicationクラス */
    private transient AppPh20Application m_pApp = null;

    /** ファイルパス */
    private transient String m_StrFilePath = "";
    /** 樹種配列*/
    private ArrayList<CWood> m_paWood = new ArrayList<>(2);
    /**選択されているかどうか*/
    private transient boolean m_bUseFlg = false;

    /**
     * コンストラクタ
     * @param context Applicationクラス
     */
    public CWoodMaster(Context context) {
        // A new instance starts with two default CWood entries at indices 0 and 1.
        m_paWood.add(0, new CWood());
        m_paWood.add(1, new CWood());
        // context must be the AppPh20Application object, otherwise the cast throws
        // ClassCastException.
        m_pApp = (AppPh20Application) context;
        InitUI();
    }

    /**
     * ファイルパスを初期化する.
     */
    private void InitUI() {
        m_StrFilePath = "";
    }

    /**
     * WoodMasterのコピー.
     * @param data コピー元となるWoodMasterクラス
     */
    public void Copy(final CWoodMaster data) {
        // Also copies the transient path and flag, which serialization would not carry.
        m_StrFilePath = data.m_StrFilePath;
        m_paWood = (ArrayList<CWood>) data.GetWoodData().clone();
        m_bUseFlg = data.m_bUseFlg;
    }

    /**
     * 樹種マスターファイルパスを取得.
     * @return 樹種マスターファイルのパス
     */
    public String GetFilePath() {
        return m_StrFilePath;
    }

    /**
     * 選択されているかのフラグを取得する.
     * @return true:選択されている
     */
    public boolean GetUseFlg() {
        return m_bUseFlg;
    }

    /**
     * 樹種マスターのCWood配列の実体を取得
     * @return CWood配列
     */
    public ArrayList<CWood> GetWoodData(){
        // Returns the live list, so changes made through it affect this master.
        return m_paWood;
    }

    /**
     * 樹種マスターファイルのパスを設定.
     * @param filepath 樹種マスターファイルのパス
     */
    public void SetFilePath(String filepath) {
        m_StrFilePath = filepath;
    }

    /**
     * 選択されているかのフラグを設定する.
     * @param useflg true:選択されている
     */
    public void SetUseFlg(boolean useflg) {
        m_bUseFlg = useflg;
    }

    /**
     * 樹種マスターデータを設定.
     * @param woodArray 樹種配列
     */
    public void SetWoodArrayData(ArrayList<CWood> woodArray){
        m_paWood = (ArrayList<CWood>) woodArray.clone();
    }

    /**
     * 樹種を設定する.
     * @param nIndex 設定する位置
     * @param data 設定する樹種マスターデータクラス
     */
    public void SetWoodData(int nIndex , final CWood data){
        // A valid index replaces that entry. -1, or an index at or past the end, appends instead:
        // with 2 entries, nIndex 5 adds at index 2. Other negative values reach set and throw.
        if (nIndex != -1  && nIndex < m_paWood.size()) {
            m_paWood.set(nIndex, data);
        }else{
            m_paWood.add(data);
        }
    }

    /**
     * 樹種マスタークラスのメンバー変数一括設定.
     * @param filepath ファイルパス
     * @param woodArray 樹種マスターデータクラス配列
     * @param useflg 使用しているファイルかのフラグ
     */
    public void SetWoodMaster(String filepath, final ArrayList<CWood> woodArray, boolean useflg) {
        m_StrFilePath = filepath;
        m_paWood = (ArrayList<CWood>) woodArray.clone();
        m_bUseFlg = useflg;
    }

}
