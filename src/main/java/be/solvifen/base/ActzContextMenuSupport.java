/*
 * Links context-menu items to callbacks. Each registration takes the next number from a counter,
 * stores a callback and an object under that number, and adds a menu item whose id is the same
 * number. When onContextItemSelected passes the chosen item to ActivityResultSearchJumper, the
 * stored callback is called with its stored object. The counter is static and shared by every
 * instance, while the two maps belong to one instance, so ids stay distinct across instances.
 */
package be.solvifen.base;

import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * コンテクストメニューから多様な機能の実行を可能とする関数群
 */
public class ActzContextMenuSupport {
	/**
	 * Only ever grows, so an id is never handed out twice and an item from an older menu cannot
	 * match a newer entry.
	 */
	static protected int now_Resultnumber = 0;
	protected HashMap<Integer,Object> m_IntentResultInnerObject  = new HashMap<Integer,Object>();
	protected HashMap<Integer,JActivityContextMenuCallback> m_test  = new HashMap<Integer,JActivityContextMenuCallback>();
	/**
	 * 受け取りのジャンプ関数<BR>
	 * onContextItemSelected から呼び出す<BR>
	 * 
	 * @return 登録済みのコールバックを呼び出したら true
	 */
	public boolean ActivityResultSearchJumper(MenuItem item){
        // Entries are one-shot: both are removed on first lookup, and a selection that finds a
        // callback drops every other registered entry too, so a second selection returns false.
        JActivityContextMenuCallback callback = null;
        Object objectx1 = null;
        try{
            callback = m_test.get(item.getItemId());
            if (callback != null) m_test.remove(item.getItemId());
            
            objectx1 = m_IntentResultInnerObject.get(item.getItemId());
            if (objectx1 != null) m_IntentResultInnerObject.remove(item.getItemId());
            if (callback != null) {
                m_test.clear();
                m_IntentResultInnerObject.clear();
            }
            
		}catch(Throwable e)
		{
			
		}
		
		// The callback runs outside the try, so an exception it throws reaches the caller.
		// Exceptions from the map lookups are swallowed and lead to false.
		if (callback !=null)
		{
			callback.CallbackJump(objectx1);
			return true;
		}
		return false;
	}
	/**
	*  * コンテクストメニューからオブジェクトを引き受けする場合のリスナ*   
	*/
    public interface JActivityContextMenuCallback{
		/**
		*  * ジャンプ先の情報*   
		*  * @param obj  登録時に渡したオブジェクト*   
		*/
    	public void CallbackJump(Object obj);
	}

	/**
	*  * コンテクストメニューの作成時にコンテクストメニューに情報を書き込みする*   
	*  * @param menu メニュー情報を記入*   
	*  * @param menuCaption メニューの表示内容*   
	*  * @param order   *   
	*  * @param intent 送り込みを行う*   
	*  * @param jactivityHandler     *  
	*  * @return リクエストコードを返す*   
	*/
	public int CallBackActivityResultRegistO2(
			 ContextMenu menu, 
			 String menuCaption,
			 int order,
			 Object intent,final JActivityContextMenuCallback jactivityHandler){
         int asasd = CallBackActivityResultRegistO(intent,jactivityHandler);
         // Group 100 is fixed here; CallBackActivityResultRegistR2 lets the caller choose the
         // group.
         menu.add(100,asasd,order,menuCaption);
         return asasd;
	 }
	/**
	*  * コンテクストメニューの作成時にコンテクストメニューに情報を書き込みする*   
	*  * @param menu メニュー情報を記入*   
	*  * @param menuCaption メニューの表示内容*   
	*  * @param groupId   *   
	*  * @param order   *   
	*  * @param intent 送り込みを行う*   
	*  * @param jactivityHandler     *  
	*  * @return リクエストコードを返す*   
	*/
	public int CallBackActivityResultRegistR2(
			 ContextMenu menu, 
			 String menuCaption,
			 int groupId,
			 int order,
			 Object intent,final JActivityContextMenuCallback jactivityHandler){
         int asasd = CallBackActivityResultRegistO(intent,jactivityHandler);
         menu.add(groupId,asasd,order,menuCaption);
         return asasd;
	 }
	 /**
	 *  * コンテクストメニューにオブジェクト型を組み込む*   
	 *  * @param intent  作成するアクティビティに送り込みを行う*   
	 *  * @param jactivityHandler   *   
	 *  * @return リクエストコードを返す*   
	 */
	 public int CallBackActivityResultRegistO(Object intent,final JActivityContextMenuCallback jactivityHandler){
         // The counter is incremented before use, so the first id is 1. The same number becomes
         // both the map key and the menu item id, which is how the jumper finds the entry.
         now_Resultnumber++;
         m_test.put(now_Resultnumber, jactivityHandler);
         m_IntentResultInnerObject.put(now_Resultnumber, intent);
         
         return now_Resultnumber;
	 }

	/**
	 * 文字列一覧をコンテクストメニューに登録し、<BR>
	 * 選択された文字列を指定IDのEditTextに設定する<BR>
	 **/
	public void SelectorSelListMenuSettingMaker(final ContextMenu menuop, ArrayList<String> spin_1,final ViewGroup layout,final int EdittextEditCurrellearnID)
	{
        // Each string becomes a menu item in group 1000, ordered by its list position, and also
        // serves as its own payload. Choosing an item writes that string into the EditText with
        // the given id under layout. For the list {"A","B"}, items with order 0 and 1 are added,
        // and choosing "B" sets the field to "B".
        ArrayList<String> arrayList = spin_1;
        int order_ch = 0;
        for(String strx : arrayList){
            CallBackActivityResultRegistR2(menuop,strx,1000,order_ch,strx,new JActivityContextMenuCallback(){
                // The anonymous class copies layout and the id into fields, because the callback
                // runs later, when the item is chosen.
                ViewGroup layoutx = layout;
                int editID2 = EdittextEditCurrellearnID;
                public void CallbackJump(Object obj){
                    String strx = (String)obj;
                    EditText edit1 = (EditText)layoutx.findViewById(editID2);
                    edit1.setText(strx);
                }
            });

            order_ch++;
        }
	}
	/**
	 * オブジェクトを保持するコンテクストメニューリスナ
	 */
	public static class OnCreateContextMenuListener2 implements View.OnCreateContextMenuListener{
		/**
		 * 保持するオブジェクト
		 */
		public Object m_HolderObject = null;
		public OnCreateContextMenuListener2(Object m_HolderObject){
			this.m_HolderObject =m_HolderObject;
		}
		/**
		 * Empty; the class only carries m_HolderObject, so a subclass that fills the menu can
		 * reach that object.
		 */
		public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo){
			
		}
	}
}
