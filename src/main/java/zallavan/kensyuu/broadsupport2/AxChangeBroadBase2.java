/*
 * Keeps a stack of full-screen AxViewBase2 children inside this RelativeLayout, creating each one
 * by reflection from a class name, hiding the previous top on push and showing it again on pop.
 * Views taken off with popViewGone are parked in a second list, and the next PushView2020 whose
 * name matches reuses that instance instead of constructing a new one. Several push and pop paths
 * cast the activity given to the constructor to ActKensyuuSystemActivity and call BroadViseSelect
 * with -2, -12 or -3. After the first layout pass, a posted runnable fires the callback set
 * through setUseableStatrer once.
 */
package zallavan.kensyuu.broadsupport2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import zallavan.kensyuu.ActKensyuuSystemActivity;
import zallavan.kensyuu.AppData;
import zallavan.kensyuu.Br2PlateBaserView;
import zallavan.kensyuu.base.JSimpleCallback;
import zallavan.kensyuu.base.Runnable2;

import java.lang.reflect.Constructor;
import java.util.ArrayList;

public class AxChangeBroadBase2 extends RelativeLayout {

    /**
     * Static and shared by every instance; the no-argument Handler binds to the Looper of the
     * thread that loads this class, so the posts in onLayout run on that thread.
     */
    static Handler m_handler =  new Handler();
    protected Activity pappPointa = null;
    /**
     * Shared by all instances and overwritten by each constructor with the current display
     * metrics.
     */
    public static DisplayMetrics m_metrics = new DisplayMetrics();

    /**
     * Becomes true once the runnable posted from onLayout has run, so the starter callback fires
     * once per instance.
     */
    public boolean m_createive_AxChangeBroadBase2_onLayPostFinish = false;
    boolean  m_createive_initial = true;

    /**
     * The last element is the visible top; each element is also a child of this layout, added in
     * push order.
     */
    private ArrayList<AxViewBase2> m_ViewStack =new ArrayList<>();
    /**
     * Views detached by popViewGone, kept alive for reuse; they are not children of this layout
     * and are dropped by clear().
     */
    private ArrayList<AxViewBase2> m_GoneList =new ArrayList<>();

    JSimpleCallback m_onlayPrepareStarter = null;

    /**
     * The callback is called with 0 only after the first layout, and only if it is set before the
     * posted runnable runs; a later call to this setter misses that one call.
     */
    public void setUseableStatrer(JSimpleCallback startepr){
         m_onlayPrepareStarter = startepr;

    }


    /**
     * Empty hook called just before each destroyed view is removed in popView,
     * popViewActSelectOnly and clear.
     */
    public static final void cleanupView(View v)
    {

    }


    public AxChangeBroadBase2(Activity lpappPointa) {
        super(lpappPointa);
        pappPointa = lpappPointa;
        pappPointa.getWindowManager().getDefaultDisplay().getMetrics(m_metrics);
    }

    /**
     * Re-attaches an existing instance as the new top. When mot_hiddim is false the old top is set
     * GONE; when true it stays visible beneath the new MATCH_PARENT child. Unlike the reflection
     * paths it calls OnActive, and it returns null if any step throws.
     */
    private AxViewBase2 PushView2(AxViewBase2 classname, boolean mot_hiddim)
    {

        try {
            AppData.SCH2NoToast("PushView2()#" + classname.getClass().toString());
            classname.m_parentKanriClass2 = this;
            String tmp = classname.getClass().toString();
            String tmp2 = classname.toString();

            int ablae = m_ViewStack.size();
            if( mot_hiddim == false) {
                if (ablae > 0) {
                    m_ViewStack.get(ablae - 1).setVisibility(View.GONE);
                }
            }
            m_ViewStack.add(classname);

            addView(classname, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            classname.OnActive();
            return classname;

        }catch (Throwable err)
        {
            AppData.SCH2(err.toString() + "##" + classname);
            return  null;
        }
    }

    /**
     * Returns the Class.toString form, e.g. "class zallavan.kensyuu.X", an empty string for an
     * empty stack, or null on error.
     */
    public String GetBroadCurrentWindowClassName()
    {
        try {
            AxViewBase2 top = GetCurrentView();
            if (top == null) return "";
            return top.getClass().toString();
        }catch (Throwable err)
        {
            AppData.SCH2(err.toString());
            return null;
        }
    }

    public AxViewBase2 GetCurrentView()
    {
        int aleble = m_ViewStack.size();
        if (aleble > 0) {
            return m_ViewStack.get(aleble -1);
        }

        return null;
    }

    /**
     * Returns the first parked view whose "class ..." string contains classname as a substring, so
     * "Foo" also matches a parked "FooBar". Removing inside the loop is harmless because the
     * method returns right after.
     */
    private AxViewBase2 getGoneListCheck( String classname,boolean remobeflg)
    {
        try {
            int cnt = m_GoneList.size();
            for (int ii = 0; ii < cnt; ++ii) {
                if (m_GoneList.get(ii).getClass().toString().indexOf(classname) != -1) {
                    AxViewBase2 viewone = m_GoneList.get(ii);

                    if (remobeflg == true) {
                        m_GoneList.remove(ii);
                    }
                    return viewone;
                }
            }
        }catch (Throwable err)
        {
            AppData.SCH2(err.toString());
        }
        return null;
    }


    /**
     * True when the stack holds zero or one view.
     */
    public boolean GetLastView() { return  (m_ViewStack.size() > 1) ? false:true; }


    /**
     * Searches the stack from bottom to top, then the parked list, by substring of "class a.b.C",
     * so a name with or without the "class " prefix matches.
     */
    public AxViewBase2 GetInterManageView(String classname)
    {
        try {
            if (classname.indexOf("class ") == 0) {
                classname.substring(6);
            }

            int cnt = m_ViewStack.size();
            for (int ii = 0; ii < cnt; ++ii) {

                if (m_ViewStack.get(ii).getClass().toString().indexOf(classname) != -1) {
                    return m_ViewStack.get(ii);
                }
            }

            int cntgone = m_GoneList.size();
            for (int ii = 0; ii < cntgone; ++ii) {

                if (m_GoneList.get(ii).getClass().toString().indexOf(classname) != -1) {
                    return m_GoneList.get(ii);
                }
            }
        }catch (Throwable err)
        {
            AppData.SCH2(err.toString());
        }

        return null;
    }

    /**
     * Matches by Class.isInstance, so subclasses of the named class count; the name must be fully
     * qualified, and an unknown name throws inside the try and yields null.
     */
    public AxViewBase2 GetInterManageViewHasei(String classname)
    {
        try {


            int cnt = m_ViewStack.size();
            for (int ii = 0; ii < cnt; ++ii) {

                Class m_class = Class.forName(classname);
                if (m_class.isInstance(m_ViewStack.get(ii)) == true) {
                    return m_ViewStack.get(ii);
                }
            }

            int cntgone = m_GoneList.size();
            for (int ii = 0; ii < cntgone; ++ii) {

                Class m_class = Class.forName(classname);
                if (m_class.isInstance(m_GoneList.get(ii)) == true) {
                    return m_GoneList.get(ii);
                }
            }
        }catch (Throwable err) {
                        AppData.SCH2(err.toString());
        }

        return null;
    }




    /**
     * Both overloads notify the activity with -2 before pushing; the cast sits outside any try, so
     * a host of another type throws here to the caller.
     */
    public AxViewBase2 PushView(String classname)
    {
        ((ActKensyuuSystemActivity)pappPointa).BroadViseSelect(-2);
        return PushView2020(classname,false);
    }
    public AxViewBase2 PushView(String classname, boolean mot_hiddim)
    {
        ((ActKensyuuSystemActivity)pappPointa).BroadViseSelect(-2);
        return PushView2020(classname,mot_hiddim);
    }


    /**
     * Same push as PushView but with no BroadViseSelect call.
     */
    public AxViewBase2 PushViewBasePlate(String classname)
    {

        return PushView2020(classname,false);
    }

    /**
     * Pushes like PushView but notifies the activity with -12.
     */
    public AxViewBase2 PushViewTouka(String classname)
    {
        ((ActKensyuuSystemActivity)pappPointa).BroadViseSelect(-12);
        return PushView2020(classname,false);
    }

    /**
     * Always builds a new instance, never checks the parked list, never strips a "class " prefix,
     * always hides the previous top and does not call OnActive.
     */
    public AxViewBase2 PushViewActSelectOnly(String classname)
    {
        Class[]                     types;
        Class                       cls;
        Constructor                 ctorlist;

        try {

            AppData.SCH2NoToast("PushView()#" + classname);

            // The target class needs a public constructor taking exactly one Context; the activity
            // is passed to it.
            types = new Class[1];
            types[0] = Context.class;


            try {
                cls = Class.forName(classname);
            } catch (Throwable err) {
                AppData.SCH2(err.toString() + "$$$$ Class.forName(classname)でERROR");
                return null;
            }

            try {
                ctorlist = cls.getConstructor(types);
            } catch (Throwable err) {
                AppData.SCH2(err.toString() + "$$$$ cls.getConstructor(types)でERROR");
                return null;
            }

            try {
                // A class that is not an AxViewBase2 throws ClassCastException here, which the
                // inner catch logs before null is returned.
                AxViewBase2 viewone = (AxViewBase2) ctorlist.newInstance(pappPointa);
                if (viewone == null) return null;

                viewone.m_parentKanriClass2 = this;
                String tmp = viewone.getClass().toString();
                String tmp2 = viewone.toString();

                int ablae = m_ViewStack.size();
                if (ablae > 0) {
                    m_ViewStack.get(ablae - 1).setVisibility(View.GONE);
                }
                m_ViewStack.add(viewone);

                addView(viewone, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return viewone;

            } catch (Throwable err) {
                AppData.SCH2(err.toString() + "#ZZ#" + classname);
            }

        } catch (Throwable err1) {
            AppData.SCH2(err1.toString() + "#SS#" + classname);
        }
        return null;
    }

    /**
     * Main push path: refresh the parent title, strip a "class " prefix, reuse a parked view if
     * one matches, else construct a new one by reflection. A new instance does not get OnActive,
     * while a reused one does through PushView2.
     */
    public AxViewBase2 PushView2020(String classname, boolean pHidden)
    {
        Class[]                     types;
        Class                       cls;
        Constructor                 ctorlist;

        try {
             {
                // If the parent is not a Broad2parentTopTitle the cast throws, the error is
                // logged, and the push still goes on.
                android.view.ViewGroup lparent = (ViewGroup) getParent();
                if (lparent != null) {

                    try {
                        ((Broad2parentTopTitle) lparent).setTextBr2TopTitle();
                    } catch (Throwable err) {
                        AppData.SCH2(err.toString());
                    }
                }
            }

            AppData.SCH2NoToast("PushView()#" + classname);

            // Lets callers pass back a getClass().toString() value: "class zallavan.kensyuu.X"
            // becomes "zallavan.kensyuu.X", which Class.forName accepts.
            if (classname.indexOf("class ") == 0) {//classnameは抜き取る
                classname = classname.substring(6);
            }

            // Takes the parked view out of the list so it can't be handed out twice.
            AxViewBase2 av = getGoneListCheck( classname, true);
            if( av != null){
                return PushView2(av, pHidden);

            }
            types = new Class[1];
            types[0] = Context.class;

            try {
                cls = Class.forName(classname);
            } catch (Throwable err) {
                AppData.SCH2(err.toString() + "$$$$ Class.forName(classname)でERROR");
                return null;
            }

            try {
                ctorlist = cls.getConstructor(types);
            } catch (Throwable err) {
                AppData.SCH2(err.toString() + "$$$$ cls.getConstructor(types)でERROR");
                return null;
            }

            try {
                AxViewBase2 viewone = (AxViewBase2) ctorlist.newInstance(pappPointa);
                if (viewone == null) return null;

                viewone.m_parentKanriClass2 = this;
                String tmp = viewone.getClass().toString();
                String tmp2 = viewone.toString();

                int ablae = m_ViewStack.size();
                // With pHidden true the old top stays visible and the new view is drawn over it.
                if (pHidden == false) {
                    if (ablae > 0) {
                        m_ViewStack.get(ablae - 1).setVisibility(View.GONE);
                    }
                }

                m_ViewStack.add(viewone);
                // In a RelativeLayout the child added last is drawn on top, which is what makes
                // the new view cover the old one.
                addView(viewone, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return viewone;
            } catch (Throwable err) {
                AppData.SCH2(err.toString() + "#ZZ#" + classname);
            }
        } catch (Throwable err1) {
            AppData.SCH2(err1.toString() + "#SS#" + classname);
        }
        return  null;

    }

    /**
     * Hides the soft keyboard, destroys and removes the top, then shows and reactivates the next
     * view. BroadViseSelect(-3) is sent when the stack is empty, when nothing is left beneath, or
     * when the view revealed is exactly a Br2PlateBaserView. Any other view revealed returns early
     * with no notification.
     */
    public void popView()
    {
        try {
            android.view.inputmethod.InputMethodManager inputMethodManager = (android.view.inputmethod.InputMethodManager) pappPointa.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(this.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            AxViewBase2 view = GetCurrentView();
            if (view != null) {

                AppData.SCH2NoToast("popView#" + view.getClass().toString());
                view.DestractOfCloseing();
                cleanupView(view);
                removeView(view);

                int cnt = m_ViewStack.size();
                try {
                    // cnt - 1 is the index of the view just taken from GetCurrentView, so the list
                    // and the child views stay in step.
                    m_ViewStack.remove(cnt - 1);

                    view = GetCurrentView();
                    if (view != null) {
                        view.setVisibility(View.VISIBLE);
                        view.OnActive();

                        AxViewBase2 aa = GetCurrentView();

                        String s = aa.getClass().getName();
                        String s2 = Br2PlateBaserView.class.getName();
                        // The compare is by exact class name, so a subclass of Br2PlateBaserView
                        // takes the early return.
                        if (aa.getClass().getName().compareTo(Br2PlateBaserView.class.getName()) != 0) {

                            return;
                        }
                    } else {
                        AppData.SCH2NoToast("ベースプレート削除ERROR");
                    }

                    ((ActKensyuuSystemActivity) pappPointa).BroadViseSelect(-3);
                } catch (Throwable err) {
                    AppData.SCH2(err.toString() + "#popView+V2[" + String.valueOf(cnt));
                    ((ActKensyuuSystemActivity) pappPointa).BroadViseSelect(-3);
                }
            } else {
                AppData.SCH2NoToast("popView#null");
                ((ActKensyuuSystemActivity) pappPointa).BroadViseSelect(-3);
            }

        }catch (Throwable err) {
            AppData.SCH2(err.toString());
        }
    }

    /**
     * Same tear-down and reveal as popView, but never calls BroadViseSelect, so the activity is
     * not told.
     */
    public void popViewActSelectOnly()
    {
        try {
            android.view.inputmethod.InputMethodManager inputMethodManager = (android.view.inputmethod.InputMethodManager) pappPointa.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(this.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            AxViewBase2 view = GetCurrentView();
            if (view != null) {

                AppData.SCH2NoToast("popView#" + view.getClass().toString());
                view.DestractOfCloseing();
                cleanupView(view);
                removeView(view);

                int cnt = m_ViewStack.size();
                try {
                    m_ViewStack.remove(cnt - 1);

                    view = GetCurrentView();
                    if (view != null) {
                        view.setVisibility(View.VISIBLE);
                        view.OnActive();

                    }
                } catch (Throwable err) {
                    AppData.SCH2(err.toString() + "#popView+V2[" + String.valueOf(cnt));
                }
            } else {
                AppData.SCH2NoToast("popView#null");
            }

        }catch (Throwable err) {
            AppData.SCH2(err.toString());
        }
    }


    /**
     * Detaches the top without calling DestractOfCloseing and parks it, so a later PushView2020
     * with a matching name brings back the same instance with its state.
     */
    public void popViewGone()
    {
        try {
            android.view.inputmethod.InputMethodManager inputMethodManager = (android.view.inputmethod.InputMethodManager) pappPointa.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(this.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);


            AxViewBase2 viewone = GetCurrentView();

            if (viewone != null) {
                m_GoneList.add(viewone);
                AppData.SCH2NoToast("popViewGone#" + viewone.getClass().toString());
                // Clears the parked view's own first-layout flag before it is removed.
                viewone.m_createive_initial = false;
                removeView(viewone);

                int cnt = m_ViewStack.size();
                // The stack can't be empty here because viewone was non-null, so cnt - 1 is at
                // least 0.
                m_ViewStack.remove(cnt - 1);

                viewone = GetCurrentView();
                if (viewone != null) {
                    viewone.setVisibility(View.VISIBLE);
                    viewone.OnActive();
                }


            } else {
                AppData.SCH2NoToast("popViewGone#null");
            }

        }catch (Throwable err) {
            AppData.SCH2(err.toString());
        }
    }


    /**
     * Destroys the top repeatedly until the stack is empty; the loop ends when GetCurrentView
     * returns null. Parked views are then dropped without DestractOfCloseing being called on them.
     */
    public void clear()
    {
        try {
            while (true) {

                AxViewBase2 viewone = GetCurrentView();
                if (viewone == null) break;

                viewone.DestractOfCloseing();
                cleanupView(viewone);
                removeView(viewone);
                int pos = m_ViewStack.size();
                m_ViewStack.remove(pos - 1);
            }

            m_GoneList.clear();

        }catch (Throwable err) {
            AppData.SCH2(err.toString());
        }
    }

    /**
     * True only when the top view's "class ..." string contains classname as a substring; an empty
     * stack or an error gives false.
     */
    public boolean isCurrentView(String classname)
    {
        try {
            AxViewBase2 viewone = GetCurrentView();
            if (viewone == null) return false;
            String name = viewone.getClass().toString();
            int pos = name.indexOf(classname);
            if (pos == -1) return false;
        }catch (Throwable err){
            AppData.SCH2(err.toString());
            return false;
        }
        return true;
    }

    /**
     * Showing or hiding this layout does the same to its parent, so hiding it also hides the
     * container around it.
     */
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        android.view.ViewGroup lparent = (ViewGroup) getParent();
        if(lparent != null) {
            lparent.setVisibility(visibility);
        }
    }


    /**
     * onLayout can run many times, so several runnables may be queued before the first runs; the
     * flag is checked again inside run so the starter fires only once.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if( m_createive_initial == true){
            m_createive_initial = false;
        }

        if ( m_createive_AxChangeBroadBase2_onLayPostFinish == false) {

            // The post defers the callback until after the current layout pass, onto the handler's
            // thread.
            m_handler.post( new Runnable2(this) {
                @Override
                public void run() {
                    {
                        if (m_createive_AxChangeBroadBase2_onLayPostFinish == false) {
                            m_createive_AxChangeBroadBase2_onLayPostFinish = true;

                            if (m_onlayPrepareStarter != null){m_onlayPrepareStarter.CallbackJump(0);}
                        }
                    }
                }
            });
        }
    }
}
