/*
 * Tracks a set of radio buttons by view ID inside one parent ViewGroup, with a parallel list of
 * companion integers, and keeps single selection itself by unchecking every registered button and
 * then checking the chosen one. setInitialParent or setInitialParent2 must run before addId or
 * addIdIdexa, because those look up each view in the parent to attach this object as its click
 * listener. Each click goes through setCheck and may then be forwarded to the parent. The getters
 * return -1 when no registered button is checked.
 */
package zallavan.kensyuu.jbase3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import zallavan.kensyuu.AppData;

import java.util.ArrayList;

/**
 * ラジオボタンのグループを操作するクラスです。
 *
 * ラジオボタングループに、複数のIDを特定しておくことでぐるーぷ内のラジオボタンを差し替え処理などを簡単に行うことができます
 *
 * 特定のIDを選択状態にしたり、選択されたIDを取得することが簡単に行えます
 */
public class RaddioButtonGroup2 implements View.OnClickListener {

    /**
     * Parallel to m_indexa_lists: position i in one belongs to position i in the other, and both
     * are appended and cleared together.
     */
    ArrayList<Integer> m_id_lists = null;
    /**
     * ID以外の数値をもたせることができます
     */
    ArrayList<Integer> m_indexa_lists = null;
    ViewGroup m_viewParents = null;
    boolean m_parent_click = false;

    /**
     * IDリストとインデクサーリストを初期化します
     */
    public RaddioButtonGroup2(){

        m_id_lists = new ArrayList<Integer>();
        m_indexa_lists = new ArrayList<Integer>();
    }

    /**
     * 利用可能なIDを追加します
     * @param a_id ID
     */
    public void addId(int a_id){

        m_id_lists.add(a_id);
        m_indexa_lists.add(a_id);
        // Throws NullPointerException if no parent is set yet or the parent has no view with this
        // ID.
        m_viewParents.findViewById(a_id).setOnClickListener(this);
    }

    /**
     * IDを追加する際に同時にインデクサーも登録します
     * @param a_id ID
     * @param a_indexa インデクサー
     */
    public void addIdIdexa(int a_id, int a_indexa){

        m_id_lists.add(a_id);
        m_indexa_lists.add(a_indexa);
        m_viewParents.findViewById(a_id).setOnClickListener(this);
    }

    /**
     * ID追加をクリアします
     */
    public void clear(){

        m_id_lists.clear();
        // Only the lists are emptied; listeners already attached to the buttons stay, so clicks
        // still reach onClick.
        m_indexa_lists.clear();
    }
    /**
     * 選択されたIDを取得
     * @return IDを取得する
     */
    public int getCheck(){

        RadioButton wRadio = null;

        // The first checked button in registration order wins; a missing view or a non-RadioButton
        // is logged through AppData.SCH2 and skipped.
        for(int id : m_id_lists ){

            try {
                wRadio = (RadioButton) m_viewParents.findViewById(id);
                if (wRadio.isChecked() == true) {

                    return id;
                }
            }catch (Throwable e){

                AppData.SCH2(e.toString());
            }
        }
        //追加されているIDに該当なし
        return -1;
    }

    /**
     * 選択されたインデクサーを取得
     * @return インデクサーを取得する
     */
    public int getCheckIndexa(){

        RadioButton wRadio = null;

        int wIndex = 0;
        int lCnt = m_id_lists.size();

        for(wIndex = 0; wIndex < lCnt; wIndex++){

            try {
                wRadio = (RadioButton) m_viewParents.findViewById(m_id_lists.get(wIndex));
                if (wRadio.isChecked() == true) {

                    // Example: after addIdIdexa(a, 10) and addIdIdexa(b, 20), with b checked,
                    // index 1 matches and 20 is returned.
                    return m_indexa_lists.get(wIndex);
                }
            }catch (Throwable e){

                AppData.SCH2(e.toString());
            }
        }
        //追加されているIDに該当なし
        return -1;
    }

    @Override
    public void onClick(View p_view){

        // The clicked view's own ID is selected, which unchecks every other registered button.
        this.setCheck(p_view.getId());

        //クリックされたときに親のハンドラーを呼ぶ
        if (m_parent_click && m_viewParents instanceof View.OnClickListener) {

            ((View.OnClickListener)m_viewParents).onClick(p_view);//なにも操作せず投げる
        }
    }

    /**
     * ラジオボタンを選択します
     * @param a_id ID
     */
    public void setCheck(int a_id){

        RadioButton wRadio = null;

        for(int id : m_id_lists ){

            try {
                wRadio = (RadioButton) m_viewParents.findViewById(id);
                wRadio.setChecked(false);
            }catch (Throwable e){

                AppData.SCH2(e.toString());
            }
        }
        // Unlike the loop, this lookup has no catch, so an ID the parent does not contain, or a
        // non-RadioButton view, throws.
        wRadio = (RadioButton) m_viewParents.findViewById(a_id);
        wRadio.setChecked(true);
    }

    /**
     * ラジオボタンを選択します
     * @param a_indexa インデクサー
     */
    public void setCheckIndexa(int a_indexa){

        int wIndex = 0;
        int lCnt = m_indexa_lists.size();

        for(wIndex = 0; wIndex < lCnt; wIndex++){

            // The stored Integer is unboxed against the int, so values compare numerically; the
            // first match wins, and no match leaves the selection unchanged.
            if (m_indexa_lists.get(wIndex) == a_indexa){

                this.setCheck(m_id_lists.get(wIndex));
                return;
            }
        }
    }

    /**
     * 動作親を指定します
     * @param a_viewParent 親のパネル
     */
    public void setInitialParent(ViewGroup a_viewParent){

        m_viewParents = a_viewParent;
        // This variant always turns on forwarding of clicks to the parent.
        m_parent_click = true;
    }
    /**
     * 動作親のクリックを追加するかを選択します
     * @param a_viewParent 親のパネル
     * @param a_isClick 親のクリック指定
     */
    public void setInitialParent2(ViewGroup a_viewParent, boolean a_isClick){

        m_viewParents = a_viewParent;
        m_parent_click = a_isClick;
    }
}
