/*
 * Maps Android context-menu item ids to callbacks and payload objects. Each registration takes the
 * next value of a counter shared by all instances and stores the callback and object under that
 * value. The Regist*2 variants also add a menu item that uses the value as its item id.
 * ActivityResultSearchJumper is later given the selected MenuItem, finds the pair by item id and
 * runs the callback with the object. JOneTouchMenuadding builds a listener that registers one item
 * per caption whenever a context menu is created.
 */
package torvodor.maruta;

import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

public class ActzContextMenuSupport
{
    /**
     * Payload for each registration id, passed to the callback. The stored value may be null.
     */
    protected HashMap<Integer,Object>	m_IntentResultInnerObject=new HashMap<Integer, Object>();
    protected HashMap<Integer, JActivityContextMenuCallback> m_test=new HashMap<Integer,ActzContextMenuSupport.JActivityContextMenuCallback>();
    /**
     * The counter is static, so ids keep rising across all instances. The first id is 1 because
     * the counter is incremented before use.
     */
    protected static int now_Resultnumber=0;


    public interface JActivityContextMenuCallback//コールバックを受け取る関数の宣言
    {
        public void CallbackJump(Object iResultNote);
    }

    /**
     * Both maps are keyed by the same id, so a later lookup by item id finds the callback and its
     * object together.
     */
    public int CallBackActivityResultRegistO(Object iInnerObject,JActivityContextMenuCallback iCallback)
    {
        m_test.put(++now_Resultnumber, iCallback);
        m_IntentResultInnerObject.put(now_Resultnumber, iInnerObject);
        return now_Resultnumber;
    }
    public int CallBackActivityResultRegistO2(ContextMenu menu,String iCaption,int iKeyID2,Object iInnerObject,JActivityContextMenuCallback iCallback)
    {
        final int nowInstance=CallBackActivityResultRegistO(iInnerObject,iCallback);
        // The arguments are group id, item id, order and title. The group is fixed at 100 and
        // iKeyID2 sets the item's position.
        menu.add(100,nowInstance, iKeyID2, iCaption);
        return nowInstance;
    }
    public int CallBackActivityResultRegistR2(ContextMenu menu,String iCaption,int iKeyID1,int iKeyID2,Object iInnerObject,JActivityContextMenuCallback iCallback)
    {
        final int nowInstance=CallBackActivityResultRegistO(iInnerObject,iCallback);
        // Works like RegistO2, except the caller chooses the group.
        menu.add(iKeyID1,nowInstance, iKeyID2, iCaption);
        return nowInstance;
    }
    /**
     * Each entry is used once and removed before its callback runs, together with every other
     * registered entry, so a second selection returns false. Unregistered ids also return false.
     */
    public boolean ActivityResultSearchJumper(MenuItem item)
    {

        JActivityContextMenuCallback findCallBack=null;
        Object findObject=null;
        try
        {
            findCallBack=m_test.get(item.getItemId());
            if(null!=findCallBack)
            {
                m_test.remove(item.getItemId());
            }
            findObject=m_IntentResultInnerObject.get(item.getItemId());
            if(null!=findObject)
            {
                m_IntentResultInnerObject.remove(item.getItemId());
            }
            if(null!=findCallBack)
            {
                m_test.clear();
                m_IntentResultInnerObject.clear();
            }
        }
        catch(Throwable eDeb)
        {
        }
        // The callback runs outside the try block, so exceptions it throws reach the caller. A
        // found callback receives null when no object was stored.
        if(null!=findCallBack)
        {
            findCallBack.CallbackJump(findObject);
            return true;
        }
        return false;
    }

    /**
     * The fields are read when the menu is built, not when the listener is made. Calling
     * OneTouchMenuadding again on the same instance therefore changes what earlier listeners show.
     */
    public static class JOneTouchMenuadding
    {
        private ArrayList<String> m_captestHolder=null;
        private ActFreedPictActivity pappPointa=null;
        private JActivityContextMenuCallback m_callback=null;


        public View.OnCreateContextMenuListener OneTouchMenuadding(ActFreedPictActivity iPapp_Pointa,ArrayList<String> iHoldMenuString,JActivityContextMenuCallback iCallback)
        {
            m_captestHolder=iHoldMenuString;
            pappPointa=iPapp_Pointa;
            m_callback=iCallback;

            return new OnCreateContextMenuListener2(null)
            {
                @Override
                public void onCreateContextMenu(ContextMenu iContext, final View iView, ContextMenu.ContextMenuInfo menuInfo)
                {
                    final int nowLoopMax=m_captestHolder.size();
                    for(int Jc=0;Jc<nowLoopMax;Jc++)
                    {
                        // Each caption goes into group 2401 at order Jc and carries its index Jc
                        // as the payload. The callback thus receives the boxed position of the
                        // chosen caption, for example 0 for the first.
                        pappPointa.m_ContextSupporter.CallBackActivityResultRegistR2(iContext,m_captestHolder.get(Jc),2401,Jc,Jc, m_callback);
                    }
                }
            };
        }
    }

    /**
     * Listener that does nothing by default and can carry one object for subclasses.
     * OneTouchMenuadding extends it with null.
     */
    public static class OnCreateContextMenuListener2 implements View.OnCreateContextMenuListener
    {
        public Object m_HolderObject=null;
        public OnCreateContextMenuListener2(Object HolderObject)
        {
            m_HolderObject=HolderObject;
        }
        @Override public void onCreateContextMenu(ContextMenu iContext, final View iView, ContextMenu.ContextMenuInfo menuInfo){
            //Nothing
        }
    }
}
