/*
 * Makes a set of RadioButtons under one parent view behave as a single-choice group, with each
 * button mapped to a number the caller chooses. Buttons are looked up by id in the parent on every
 * call. The group registers itself as each button's click listener, so a click unchecks the others
 * and checks the clicked one. setInitialParent has to run before any addId, because adding looks
 * the view up at once.
 */
package be.solvifen.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import java.util.ArrayList;

/**
* ラジオボタン制御2<BR>
* 基本方針<BR>
* 統一的にどこでも使える方式への代案<BR>
*
* m = new RaddioButtonGroup2();<BR>
* m.setInitialParent(親ビュー);<BR>
* m.addId(R.id.TestRadio1);<BR>
* m.addId(R.id.TestRadio2);<BR>
*
* m.setCheckIndexa(初期化);

 * */
public class RaddioButtonGroup2 implements View.OnClickListener{
    /**
     * m_id_lists and m_indexa_lists are parallel lists: entry i of one pairs with entry i of the
     * other.
     */
    ArrayList<Integer> m_id_lists = null;
    //基本的にviewのIDを参照する
	ArrayList<Integer> m_indexa_lists = null;
    //id_listsと同じ位置の番号を保持する
    ViewGroup m_viewParents = null;
    //viewを探す親
    boolean m_parent_click = false;

    public RaddioButtonGroup2() {
        m_id_lists = new ArrayList<Integer>();
        m_indexa_lists = new ArrayList<Integer>();
    }

	/**
	*  * ********************************************************************************<BR>
	*  * ラジオボタンを追加します<BR>
	*  * オプションの選択肢を追加するときに使う関数<BR>
	*  * ********************************************************************************<BR>
	*  * @param id raddioButtonId id名<BR>
	*/
    public void addId(int id) {
		m_id_lists.add(id);
		// When no number is given, the view id itself serves as the number.
		m_indexa_lists.add(id);
		View rdbTmp = m_viewParents.findViewById(id);
		rdbTmp.setOnClickListener(this);
	}

	/**
	*  * ********************************************************************************<BR>
	*  * ラジオボタンを追加します<BR>
	*  * オプションの選択肢を追加するときに使う関数<BR>
	*  * ********************************************************************************<BR>
	*  * @param id raddioButtonId id名<BR>
	*  * @param indexa 対応する番号<BR>
	*/
	public void  addIdIdexa(int id,int indexa) {
		m_id_lists.add(id);
		m_indexa_lists.add(indexa);
		View rdbTmp = m_viewParents.findViewById(id);
		rdbTmp.setOnClickListener(this);
	}
	public void clear() {
		// Only the lists are emptied; the click listeners already set on the buttons stay in
		// place.
		m_id_lists.clear();
		m_indexa_lists.clear();
	}
	/**
	*  * ********************************************************************************<BR>
	*  * 初期化<BR>
	*  * 親ビューの初期化を行う<BR>
	*  * ********************************************************************************<BR>
	*  * @param viewParents 親ビュー<BR>
	*/
	public void setInitialParent(ViewGroup viewParents) {
		m_viewParents = viewParents;
	}
	/**
	*  * ********************************************************************************<BR>
	*  * 初期化<BR>
	*  * 親ビューの初期化を行う<BR>
	*  * ********************************************************************************<BR>
	*  * @param viewParents 親ビュー<BR>
	*  * @param parent_click <BR>
	*/
	public void setInitialParent2(ViewGroup viewParents,boolean parent_click) {
		m_viewParents = viewParents;
		m_parent_click = parent_click;
	}
	public int getCheck() {	
		for(int ww : m_id_lists)
		{
				// Views that are missing or are not RadioButtons throw inside the try and are
				// skipped.
				try{
				RadioButton rb = (RadioButton)m_viewParents.findViewById(ww);
				if (rb.isChecked()) return ww;
			}catch(Throwable e){
			
			}
		}
		// -1 means that no button in the group is checked.
		return -1;
	}
	public int getCheckIndexa() {	
		final int len = m_id_lists.size();
		for(int ww = 0;ww < len;ww++)
		{
				try{
				RadioButton rb = (RadioButton)m_viewParents.findViewById(m_id_lists.get(ww));
				if (rb.isChecked()) return m_indexa_lists.get(ww);
			}catch(Throwable e){
			
			}
		}
		return -1;
	}
	public void setCheck(int id) {	
		for(int ww : m_id_lists)
		{
			try{
				RadioButton rb = (RadioButton)m_viewParents.findViewById(ww);
				rb.setChecked(false);
			}catch(Throwable e){
			
			}
		}
		RadioButton rb = (RadioButton)m_viewParents.findViewById(id);
		rb.setChecked(true);
	}
	public void setCheckIndexa(int indexa) {	
		final int len = m_indexa_lists.size();
		for(int ww = 0;ww < len;ww++)
		{
			// The first entry whose number matches wins; an unknown number changes nothing.
			if (m_indexa_lists.get(ww) != indexa) continue;
			setCheck(m_id_lists.get(ww));
			return;
		}
	}
	@Override
	public void onClick(View v) {
		setCheck(v.getId());
		// If the parent view itself implements OnClickListener, the click is passed on to it after
		// the check state has changed.
		if (m_viewParents instanceof View.OnClickListener) 
			((View.OnClickListener)m_viewParents).onClick(v);
		
	
	}
}
