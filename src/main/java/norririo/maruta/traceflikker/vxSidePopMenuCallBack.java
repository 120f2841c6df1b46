/*
 * Holds a side menu's setup: a list of active button ids, numbered item-name lists, and the
 * callback that is told which item was picked. SetMenuActiveBtnIds and SetMenuListAdd1 only
 * append, so duplicates are kept. The lookups scan linearly and return the first match.
 */
package norririo.maruta.traceflikker;

import java.util.ArrayList;

public class vxSidePopMenuCallBack{
	public interface vxSidePopMenuCallBackinterface {
		abstract void CallBackMenu(int menuId);
		abstract void CallBackListMenu(int menuId, StringBuilder ss);
	}
	public static class vxSidePopMenuCallBackinterface2 implements vxSidePopMenuCallBackinterface {
		public vxSidePopMenuCallBackinterface2(Object holderObject) { m_HolderObject = holderObject; }
		public Object m_HolderObject = null;
		@Override
		public void CallBackMenu(int menuId) {		}
		@Override
		public void CallBackListMenu(int menuId, StringBuilder ss) {		}
	}
	public static class ListDatas {
		int m_Listid = -1;
		ArrayList<String> m_ItemName = new ArrayList<String>();
	}
	/**
	 * Ids that GetIdSearch reports as active; each unboxed value is compared with the searched id.
	 */
	ArrayList<Integer> m_BtnIds = new ArrayList<>();
	/**
	 * Stays null until the first SetMenuListAdd1, which GetIdSearch2List treats as having no
	 * lists.
	 */
	ArrayList<ListDatas> m_ListDataGratest = null;
	// 表示で出た先でプログラムジャンプをする場合は、オーナー関数からこの「プログラムアドレス」で 
	// ポインタを渡すと選択時に　選択IDと一緒に呼び返してくれる。　解放は各々でやること
	public vxSidePopMenuCallBackinterface m_JumpProgeamCounter = null;

	public void SetCallBackInterface( vxSidePopMenuCallBackinterface ss ){
		m_JumpProgeamCounter = ss;
	}

	public boolean GetIdSearch(int msrchID){
		for(int ii = 0, lngx = m_BtnIds.size(); ii < lngx ; ii++ ){
			if( msrchID == m_BtnIds.get(ii) )
				return true;
		}
		return	false;
	}
	public ArrayList<String> GetIdSearch2List(int SearchListsid){
		if( m_ListDataGratest == null || m_ListDataGratest.size() == 0 )
			return	null;
		for(int ii = 0, lngx = m_ListDataGratest.size(); ii < lngx; ii++ ){
			if( SearchListsid == m_ListDataGratest.get(ii).m_Listid )
				return	m_ListDataGratest.get(ii).m_ItemName;
		}
		return	null;
	}

	public void SetMenuActiveBtnIds( int[] ids ){
		for(int ii = 0, lngx = ids.length; ii < lngx; ii++ ){
			m_BtnIds.add(ids[ii]);
		}
	}
	public void SetMenuListAdd1(int listRsid, String[] SetListDatas) {
		if( m_ListDataGratest == null )
			m_ListDataGratest = new ArrayList<>();
		ListDatas myListDat = new ListDatas();
		myListDat.m_Listid = listRsid;
		for( int ii = 0, lngiba = SetListDatas.length; ii < lngiba ; ii++ ){
			// Each name is copied into a new String before it is stored; a null entry makes this
			// throw.
			String mmms =  new String(SetListDatas[ii]);
			myListDat.m_ItemName.add(mmms);
		}
		m_ListDataGratest.add(myListDat);
	}

};
