/*
 * A registry for a side pop menu: a list of active button IDs and, for each registered list ID, a
 * list of item strings, plus the callback interface the menu calls. It also holds a no-op adapter
 * carrying a holder object.
 */
package torvodor.maruta.traceflikker;

import java.util.ArrayList;

public class vxSidePopMenuCallBack {

    public static class vxSidePopMenuCallBackinterface2  implements vxSidePopMenuCallBackinterface{

        public Object m_HolderObject = null;
        public vxSidePopMenuCallBackinterface2( Object	HolderObject ){
            m_HolderObject = HolderObject;
        }
        /**
         * Implements CallBackMenu; the parameter receives the menu ID whatever its name.
         */
        public	void CallBackMenu(int padding) {

        };
        public	void CallBackListMenu(int iId, StringBuilder	strText ) {

        };
    }
	public static interface  vxSidePopMenuCallBackinterface{

		public abstract	 void	CallBackMenu( int	iId);
		public abstract	 void	 CallBackListMenu( int	iId, StringBuilder  strText );


	}

    public static class ListDatas{
        int            m_Listid = -1;
        ArrayList<String>	 m_ItemName = new ArrayList<String>();
    }

    ArrayList<Integer>  m_BtnIds = new ArrayList<Integer>();
    ArrayList<ListDatas>  m_ListDataGratest = null;

    public vxSidePopMenuCallBackinterface  m_JumpProgeamCounter = null;

    public vxSidePopMenuCallBack()
    {

    }

    /**
     * Linear scan that returns true if the ID was registered by any SetMenuActiveBtnIds call.
     */
    public	 boolean  GetIdSearch( int	iId )
    {
        int icnt = m_BtnIds.size();

        for( int i = 0 ; i < icnt; ++i ){
            // The stored Integer is unboxed, so values are compared, not references.
            if( iId == m_BtnIds.get( i ) ){
                return true;
            }
        }
        return	false;

    }

    /**
     * Returns null when nothing is registered or the ID is absent. With duplicate IDs, the first
     * list added wins.
     */
    public	 ArrayList<String>  GetIdSearch2List( int	iId )
    {
        if( m_ListDataGratest == null ){
            return	null;
        }
        if( m_ListDataGratest.size() == 0 ){
            return	null;
        }

        int icnt = m_ListDataGratest.size();

        for( int i = 0 ; i < icnt; ++i ){
            if( iId == m_ListDataGratest.get( i ).m_Listid ){
                // Returns the stored list itself, so changes the caller makes show up in the
                // registry.
                return	m_ListDataGratest.get( i ).m_ItemName;
            }
        }
        return	null;

    }

    public void	SetCallBackInterface( vxSidePopMenuCallBackinterface	callback )
    {
        m_JumpProgeamCounter = callback;
    }

    /**
     * Appends without clearing, so repeated calls or duplicate IDs accumulate.
     */
    public void	SetMenuActiveBtnIds( int	[] iIds )
    {
        int	icnt = iIds.length;

        for( int i = 0 ; i < icnt; ++i ){
            m_BtnIds.add( iIds[ i ]);
        }
    }

    /**
     * Creates the list store on first use. Each call adds a new entry even if the ID already
     * exists.
     */
    public  void  SetMenuListAdd1( int  iId , String [] strTexts ){
        if (m_ListDataGratest == null) {
            m_ListDataGratest = new ArrayList<ListDatas>();
        }
        ListDatas pdd = new ListDatas();
        pdd.m_Listid = iId;
        int ilen= strTexts.length;

        for (int i = 0; i < ilen; i++) {
            // Copies each string; a null element throws here.
            pdd.m_ItemName.add(  new String(strTexts[ i ] )  );
        }
        m_ListDataGratest.add(pdd);

    }

}
