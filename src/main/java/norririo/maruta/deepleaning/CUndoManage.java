/*
 * Holds one undo snapshot: an action label taken from the constants below, and a deep copy of a
 * circle list.
 */
package norririo.maruta.deepleaning;

import be.solvifen.base.cmCopyUtil;

import java.util.ArrayList;

import norririo.maruta.base.primitiv.JDCircleKeikyuu;

public class CUndoManage  {

    /**
     * Empty label meaning no undo is pending.
     */
    public static final String UNDO_TYPE_NONE = "";
    public static final String UNDO_TYPE_KUKEI = "矩形選択";
    public static final String UNDO_TYPE_RENZOKU = "連続選択";
    public static final String UNDO_TYPE_COLOR_NINSIKI = "色認識";
    public static final String UNDO_TYPE_TANBOKUNINSHIKI = "単木認識";
    public static final String UNDO_TYPE_EDIT_DELETE = "削除";
    public static final String UNDO_TYPE_EDIT_ADD = "追加";
    public static final String UNDO_TYPE_EDIT_CHOOSE = "選択";
    public static final String UNDO_TYPE_ALLDELETE = "全削除";
    public static final String UNDO_TYPE_KUKEI_DELETE = "矩形削除";
    public static final String UNDO_TYPE_EDIT_ZOKUSEI = "属性";

    private String						m_strUndoType = "";

    private ArrayList<JDCircleKeikyuu>	m_paBackUpCircle = null;

    public final ArrayList<JDCircleKeikyuu> GetBackUpCircle(){return m_paBackUpCircle;}
    public String GetUndoType(){return m_strUndoType;}

    public void SetUndoType( String uType ){m_strUndoType=uType;}
    /**
     * The deep copy keeps later edits to the caller's list out of the snapshot. GetBackUpCircle
     * returns the stored list itself, without copying.
     */
    public void SetBackUpCircle( ArrayList<JDCircleKeikyuu> list ){
        m_paBackUpCircle = (ArrayList<JDCircleKeikyuu>) cmCopyUtil.deepCopy(list);
    }

    /**
     * Resets the snapshot to the no-undo state with a null backup.
     */
    public void ClearUndo(){
        m_strUndoType = UNDO_TYPE_NONE;
        m_paBackUpCircle = null;
    }
}
