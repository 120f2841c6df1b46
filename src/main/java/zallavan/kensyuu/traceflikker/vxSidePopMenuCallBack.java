/*
 * Holds a pop-up menu's state: the set of active button IDs, string lists keyed by list ID, and
 * the callback that receives menu events. SetMenuActiveBtnIds and SetMenuListAdd1 fill the state,
 * and GetIdSearch and GetIdSearch2List look it up by linear scan.
 */
package zallavan.kensyuu.traceflikker;

import java.util.ArrayList;

public class vxSidePopMenuCallBack {

	public static class ListDatas{
		int						m_Listid = -1;		//ID
		ArrayList<String>		m_ItemName;			//Array
		
		public  ListDatas()
		{
			m_ItemName						= new ArrayList<String>();
		}
	}
	
	/**
	 * Only appended to, never cleared, so repeated SetMenuActiveBtnIds calls accumulate IDs and
	 * keep duplicates.
	 */
	ArrayList<Integer>				m_BtnIds				= new ArrayList<Integer>();	//有効なボタンＩＤ
	/**
	 * Stays null until the first SetMenuListAdd1, and GetIdSearch2List treats null as having no
	 * lists.
	 */
	ArrayList<ListDatas>			m_ListDataGratest		= null;

	public	vxSidePopMenuCallBackinterface m_JumpProgeamCounter	= null;				//コールバッカーに使う
	
	
	/*---------------------------
	 * イベント割り込み保管インターファイス．これを用意することで呼び出し先が選択できる
	 ----------------------------*/
	public	interface		vxSidePopMenuCallBackinterface
	{
		public abstract void CallBackMenu(int btnIdora);
		public abstract void CallBackListMenu(int ListIdora,StringBuilder HozonkakunouPath);
	}

	
	public static class vxSidePopMenuCallBackinterface2 implements vxSidePopMenuCallBackinterface 
	{
		public	Object	m_HolderObject	= null;

			public vxSidePopMenuCallBackinterface2(Object holder)
			{
				m_HolderObject	= holder;
			}
			public void CallBackMenu(int btnIdora){}
			public void CallBackListMenu(int ListIdora,StringBuilder HozonkakunouPath){};
	}
	
	public  boolean GetIdSearch(int m_ListDatas)
	{
		int count					 = m_BtnIds.size();
		for(int n=0;n<count;n++)
		{
			if(m_ListDatas==m_BtnIds.get(n).intValue())
				return true; 
		}
		return false;
	}
	
	public  ArrayList<String> GetIdSearch2List(int m_ListDatas)
	{
		// Returns null when no lists are registered or no ID matches. When an ID was added more
		// than once, the first entry wins.
		if((m_ListDataGratest==null)||(m_ListDataGratest.size()==0))
			return null;
		
		int count					 = m_ListDataGratest.size();
		for(int n=0;n<count;n++)
		{
			if(m_ListDatas==m_ListDataGratest.get(n).m_Listid)
			{
				
				// The stored list itself is returned, so changes made by the caller alter the
				// registered items.
				return m_ListDataGratest.get(n).m_ItemName; 
			}
		}
		return null;
	}

	public	void	SetCallBackInterface(vxSidePopMenuCallBackinterface jumpcounterOflt)
	{
		m_JumpProgeamCounter 	= jumpcounterOflt;
	}
	
	public 	void	SetMenuActiveBtnIds(int[] m_ListDatas)
	{ 
		int count	= m_ListDatas.length;
		for(int n = 0;n<count;n++)
			m_BtnIds.add(Integer.valueOf(m_ListDatas[n]));
			
	}
	
	public 		void SetMenuListAdd1(int Item,String jbtnArray[]
			)
	{

		if(m_ListDataGratest==null)
		m_ListDataGratest	= new ArrayList<ListDatas>();
		
		ListDatas 							add 		= new ListDatas();
		add.m_Listid									= Item;

		int	count				= jbtnArray.length;
		for(int n=0;n<count;n++)
		{
			// Each string is copied into a new String, so a null element in the array throws
			// NullPointerException after earlier items are already added.
			String str			= new String(jbtnArray[n]);
			add.m_ItemName.add(str);
		}
		m_ListDataGratest.add(add);
	}
	

}
