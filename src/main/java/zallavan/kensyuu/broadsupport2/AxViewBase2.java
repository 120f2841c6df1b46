/*
 * Base screen view that scales its whole view tree to the display once, on its first layout. It
 * hides itself and posts work to the shared AxChangeBroadBase2.m_handler. That work scales every
 * descendant's text size, explicit width and height, margins, absolute positions and padding by
 * one ratio taken from the screen size. It then shows the view and calls the hooks
 * OnLayoutInitialAfter and OnActive. Subclasses start this by calling LayoutAutoResizeing or its
 * GridView variant from onLayout. The flags m_createive_initial, m_PrepareInflate and m_closeing
 * carry state between these steps and the refresh and close calls.
 */
package zallavan.kensyuu.broadsupport2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import be.solvifen.lib_change.Toast;

import zallavan.kensyuu.AppData;
import zallavan.kensyuu.base.Runnable2;

public class AxViewBase2 extends RelativeLayout {
    /**
     * Mutable double holder used as an out parameter, so GetResolutionRatio can hand back two
     * values through its arguments.
     */
    public static class EnJDouble
    {
        static public final int S_LITTLE = 1;
        static public final int S_BIG = 2;
        private double m_value = 0;
        public EnJDouble(){}
        public EnJDouble(double data){m_value = data;}
        public void SetValue(double data){
            m_value = data;
        }
        public double getValue(){
            return m_value;
        }
    }

    /**
     * Owning Activity cast from the constructor's context; the default OnCancel and OnOK toasts
     * use it as their Context.
     */
    Activity AxViewBasepappPointa = null;
    /**
     * Without clearing this flag, each later layout pass would scale the views again and compound
     * the ratio. That includes the passes requested by the resize's own setLayoutParams calls.
     */
    protected boolean m_createive_initial = true;//onLayoutで最初だけ実行しリサイズ実行
    boolean m_createive_onLayPostFinish = false;//onLayoutInitialAfter非同期で実行しresize完了を表す
    public AxChangeBroadBase2 m_parentKanriClass2 = null;
    /**
     * When true, Constractor2 has not run yet; RefreshOnLayoutInitialAfter runs it through
     * execConstract2 and then redoes the initial resize.
     */
    protected boolean m_PrepareInflate = false;
    boolean m_closeing = false;

    public AxViewBase2(Context context)
    {
        super(context); m_closeing = false;
        // The cast needs an Activity context and throws ClassCastException for any other Context.
        AxViewBasepappPointa = (Activity)context;
        // A clickable view consumes touches, so taps on its empty areas do not fall through to
        // views stacked beneath it.
        setClickable(true);
    }

    /// <summary>
    /// サブクラスG構築子２
    /// </summary>
    protected void Constractor2()
    {

    }

    /// <summary>
    /// この画面を閉じる際に呼び出す。
    /// </summary>
    public void DestractOfCloseing()
    {
        try {
            // The flag is set before OnClose so IsCloseing already reports true inside the
            // subclass's close handling. Any Throwable from OnClose is caught and its text passed
            // to AppData.SCH2 rather than propagated.
            m_closeing = true;
            OnClose();
        }catch (Throwable e){
            AppData.SCH2(e.toString());
        }
    }

    public boolean GetCreateive_onLayPostFinish(){ return m_createive_onLayPostFinish; }

    /// <summary>
    /// 破棄処理済みかどうか
    /// </summary>
    public boolean IsCloseing(){return m_closeing;}

    /// <summary>
    /// Layout実行時に１度だけ実行され、解像度変換処理後リサイズを実行する
    /// </summary>
    protected void LayoutAutoResizeing()
    {
        // Only the first call does anything. It hides the view until scaling ends and defers the
        // work to the handler, which runs after the current layout pass has laid out the children.
        if(m_createive_initial)
        {
            setVisibility(View.INVISIBLE);//レイアウト調整し終わるまで非表示
            //最初の一回だけポスト処理
            AxChangeBroadBase2.m_handler.post(()->{//無名関数を呼び出す
                // When the subclass's OnLayoutInitialFront returns true, the resize is posted once
                // more, so it runs one handler turn later; otherwise it runs immediately.
                if(!OnLayoutInitialFront())
                    postInitialResize(AxViewBase2.this);
                else
                    AxChangeBroadBase2.m_handler.post(()->postInitialResize(AxViewBase2.this));
            });
        }
        // Cleared on every call, so later onLayout passes skip the block above.
        m_createive_initial = false;
    }

    /// <summary>
    /// gridviewをサブviewにもつ場合用
    /// </summary>
    protected void LayoutAutoResizeingGridCustom()
    {
        // Same sequence as LayoutAutoResizeing, but without the OnLayoutInitialFront hook. It uses
        // GetAllViewsOfResizeingWH_gridview, which resizes a GridView's own box but leaves the
        // sizes of the views under it untouched.
        if(m_createive_initial)
        {
            setVisibility(View.INVISIBLE);//レイアウト調整し終わるまで非表示
            //最初の一回だけポスト処理
            AxChangeBroadBase2.m_handler.post(new Runnable2(this) {//無名関数を呼び出す
                @Override
                public void run() {
                    // The tree to scale is read from the runnable's m_HolderObject rather than
                    // from the enclosing view.
                    ViewGroup m_HolderObject = (ViewGroup) this.m_HolderObject;
                    EnJDouble m_ratioF= new EnJDouble();
                    EnJDouble m_ratioWH= new EnJDouble();
                    if(GetResolutionRatio(m_ratioF,m_ratioWH)) {
                        GetAllViewsOfResizeingFontsize(m_HolderObject, (float) m_ratioF.getValue());
                        GetAllViewsOfResizeingWH_gridview(m_HolderObject, (float) m_ratioWH.getValue());//GetAllViewsOfResizeingWHと異なりサイドgridviewの手前まで縮小する
                        m_createive_onLayPostFinish = true;//リサイズ後初回onLayoutInitialAfter非同期サブりてぇん用
                        setVisibility(View.VISIBLE);
                        ViewGroup pare0 = (ViewGroup)getParent();
                        String s0 = getClass().getName();
                        OnLayoutInitialAfter();//これでonLayoutInitialAfter非同期サブりてぇん
                        OnActive();//アクティブイベントとして通知
                    }
                }
            });
        }
        m_createive_initial = false;
    }

    /// <summary>
    /// Layout実行時に１度だけ実行される。trueを返すとリサイズ処理をもう一度postしてから実行する
    /// </summary>
    protected boolean OnLayoutInitialFront()
    {
        return false;
    }

    protected void OnLayoutInitialAfter()
    {

    }

    /// <summary>
    /// アクティブになった際にコールされる。通知を受けるにはOnActiveをサブクラスでオーバーライドする
    /// </summary>
    public void OnActive()
    {}

    protected void OnRefresh()
    {

    }

    /**
     * With a pending Constractor2, this runs it and restarts the whole hide, resize and show
     * cycle. Otherwise it does nothing until onLayout has started the first resize, and after that
     * it calls OnRefresh and then OnLayoutInitialAfter.
     */
    public void RefreshOnLayoutInitialAfter()
    {
        if(m_PrepareInflate)
        {
            //普通のpanelと同じようになるようconstractorも呼ばれる
            execConstract2();
            // Reset so the direct LayoutAutoResizeing call below takes its first-time branch again
            // and scales the views by the ratio once more.
            m_createive_initial = true;
            LayoutAutoResizeing();
        }
        else
        {
            if(m_createive_initial){}
            else
            {
                OnRefresh();
                OnLayoutInitialAfter();
            }
        }
    }

    public void execConstract2() {
        {
            // Clearing the flag after the call makes Constractor2 run at most once each time
            // m_PrepareInflate is set.
            if(m_PrepareInflate)
                Constractor2();
            m_PrepareInflate = false;
        }
    }

    public void OnCancel()
    {
        // Default shows a placeholder toast; subclasses override OnCancel and OnOK.
        Toast.makeText(AxViewBasepappPointa, "OnCancel未処理", Toast.LENGTH_SHORT).show();
    }

    public void OnOK()
    {
        Toast.makeText(AxViewBasepappPointa, "OnOK未処理", Toast.LENGTH_SHORT).show();
    }

    public void OnClose(){}

    /**
     * Returns false with nothing changed when no view has the id, since isInstance(null) is false.
     * It also returns false when the view is not a Button, because the cast throws and the catch
     * swallows it. Otherwise it applies the state and returns true.
     */
    protected boolean SetEnableButton(int id,boolean val)
    {
        try {
            Button btn = ((Button)findViewById(id));
            if(Class.forName("android.widget.Button").isInstance(btn) )
            {
                // Enabled buttons get black text and take clicks; disabled ones get a greyish text
                // colour and stop being clickable.
                if(val) {
                    btn.setEnabled(true);
                    btn.setTextColor(Color.BLACK);
                    btn.setClickable(true);
                }else {
                    btn.setEnabled(false);
                    btn.setTextColor(Color.rgb(177, 177, 144));
                    btn.setClickable(false);
                }
                return true;
            }
        }catch (Throwable thr){
        }
        return false;
    }

    public static boolean GetResolutionRatio(EnJDouble ratiof,EnJDouble ratioS)
    {
        DisplayMetrics dm = AxChangeBroadBase2.m_metrics;
        double h1 = dm.widthPixels;
        double h2 = dm.heightPixels;
        // The swap makes h1 the shorter side and h2 the longer, so the ratio does not depend on
        // orientation.
        if(h2<h1)
        {
            double h3 = h1;
            h1 = h2;
            h2 = h3;
        }

        double baseh1=0;
        // Screens squarer than 16:10.65 are treated as 16:10, using 10/16 of the long side as the
        // short side. Example: 1080x1920 at density 3 gives 16*1080/1920 = 9.0, so 1080 px, 360 dp
        // and a ratio of 0.6. A 1536x2048 screen at density 2 gives 12 > 10.65, so 1280 px, 640 dp
        // and a ratio of about 1.067.
        if(16.0*h1/h2 > 10.65)
        {
            baseh1 = 10.0*(h2/16.0);
        }
        else baseh1 = h1;
        // The short side is converted to dp and truncated to a whole number before it is divided
        // by 600.
        int ratioDouble = (int) ((float) (baseh1) / dm.density);
        float ratio = ratioDouble / 600.0f;
        ratiof.SetValue(ratio);
        // Both outputs get the same value, and the method always returns true.
        ratioS.SetValue(ratio);
        return true;
    }

    private void postInitialResize(ViewGroup vgroup)
    {
        EnJDouble m_ratioF= new EnJDouble();
        EnJDouble m_ratioWH= new EnJDouble();
        if(GetResolutionRatio(m_ratioF,m_ratioWH)) {
            GetAllViewsOfResizeingFontsize(vgroup, (float) m_ratioF.getValue());
            GetAllViewsOfResizeingWH(vgroup, (float) m_ratioWH.getValue());
            m_createive_onLayPostFinish = true;//リサイズ後初回onLayoutInitialAfter非同期サブりてぇん用
            setVisibility(View.VISIBLE);
            ViewGroup pare0 = (ViewGroup)getParent();
            String s0 = getClass().getName();

            OnLayoutInitialAfter();//これでonLayoutInitialAfter非同期サブりてぇん
            OnActive();//アクティブイベントとして通知
        }
    }

    /**
     * Walks the tree depth first and multiplies each TextView's pixel text size by ratio; this
     * includes Button, RadioButton and CheckBox. For example, 30 px at 0.6 becomes 18 px, and a
     * size of 0 is left alone. Children are visited before the GridView check, so text inside a
     * GridView is scaled too, and the early return only skips the GridView node itself.
     */
    public static void GetAllViewsOfResizeingFontsize(View targetV,float ratio)
    {
        {
            try {
                ViewGroup vgroup;
                if(Class.forName("android.view.ViewGroup").isInstance(targetV))
                {
                    vgroup = (ViewGroup)targetV;
                    int viewty234 = vgroup.getChildCount();
                    for(int i3 = 0;i3<viewty234;i3++)
                    {
                        GetAllViewsOfResizeingFontsize(vgroup.getChildAt(i3), ratio);
                    }
                }
                if(Class.forName("android.widget.GridView").isInstance(targetV))
                {
                    return;
                }
            } catch (ClassNotFoundException e1) {
            }

            try {
                if(Class.forName("android.widget.RadioButton").isInstance(targetV) )
                {
                    String text = ((TextView)targetV).getText().toString();
                }
                if(Class.forName("android.widget.TextView").isInstance(targetV))
                {
                    TextView thistxt = ((TextView)targetV);
                    float sz = thistxt.getTextSize();
                    if(sz>0)
                    {
                        // COMPLEX_UNIT_PX is needed because getTextSize returns pixels; the
                        // default sp unit would enlarge the value again by the scaled density.
                        thistxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, sz*ratio);
                    }
                }
            }
            catch (ClassNotFoundException e)
            {
                e.printStackTrace();
            }
        }
    }

    /// <summary>
    /// GetAllViewsOfResizeingWHと異なりgridview配下のレイアウトサイズを縮小する機能はもたない
    /// </summary>
    /// <param name="targetV"></param>
    /// <param name="ratio"></param>
    public static void GetAllViewsOfResizeingWH_gridview(View targetV,float ratio)
    {
        {
            try {
                if(Class.forName("android.widget.TextView").isInstance(targetV))
                {
                    TextView thistxt = ((TextView)targetV);
                    String content = thistxt.getText().toString();
                    thistxt.getText().toString().compareTo("GPS");
                }
            } catch (ClassNotFoundException e1) {
            }
            //ここまでデバッグ用ホット掘り下げコード２
            boolean bstop = false;//gridview下位まで進んだらthis以外GridView配下に付いては変更しない
            ViewGroup vgroup;
            try {
                // A GridView node still has its own size, margins and padding scaled below, but
                // bstop keeps recursion out of its children, so the views under it keep their
                // sizes.
                if(Class.forName("android.widget.GridView").isInstance(targetV) == true)
                    bstop = true;
                if(Class.forName("android.view.ViewGroup").isInstance(targetV))
                {
                    if (bstop == false) {
                        vgroup = (ViewGroup) targetV;
                        int viewty234 = vgroup.getChildCount();
                        for (int i3 = 0; i3 < viewty234; i3++) {
                            View nowviw = vgroup.getChildAt(i3);
                            Class.forName("android.widget.GridView").isInstance(nowviw);
                            GetAllViewsOfResizeingWH_gridview(nowviw, ratio);
                        }
                    }
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                return;
            }

            //wh 縮小＆resize
            float vbugvalw = targetV.getWidth();//overrideされているwrap組み込みサイズの場合はlayoutにはnpixelとあるが
            float vbugvalh = targetV.getHeight();//getwidthやｈｅｉｇｈｔｐは0を返す場合がある(TextViewのみか？？？)
            ViewGroup.LayoutParams parm= targetV.getLayoutParams();
            // Only explicit pixel sizes change: a positive layout width or height becomes the
            // measured size times ratio, so 200 px at 0.6 becomes 120. MATCH_PARENT and
            // WRAP_CONTENT are negative and stay as they are, and a measured size of 0 leaves the
            // value unchanged. Children run before their parent, whose measured size still comes
            // from the previous layout, since setLayoutParams only requests a new one.
            if(parm!=null)
            {
                if(parm.width>0 &&  !(vbugvalw==0) ){parm.width = (int)(vbugvalw *ratio);}
                if(parm.height>0 &&!(vbugvalh==0)){parm.height = (int)(vbugvalh *ratio);}
                targetV.setLayoutParams(parm);
                boolean ignoreback = false;
                try {
                    if(Class.forName("android.view.ViewGroup$MarginLayoutParams").isInstance(parm))
                    {
                        ViewGroup.MarginLayoutParams marm = (ViewGroup.MarginLayoutParams)targetV.getLayoutParams();
                        if(marm!=null)
                        {
                            // Margins are truncated after scaling, so 15 at 0.6 gives 9 and 5 at
                            // 0.6 gives 3.
                            marm.leftMargin = (int)((float)marm.leftMargin * ratio);
                            marm.topMargin = (int)((float)marm.topMargin * ratio);
                            marm.rightMargin = (int)((float)marm.rightMargin * ratio);
                            marm.bottomMargin = (int)((float)marm.bottomMargin * ratio);
                            targetV.setLayoutParams(marm);
                        }
                    }
                    if( Class.forName("android.widget.AbsoluteLayout$LayoutParams").isInstance(parm))
                    {
                        AbsoluteLayout.LayoutParams marm = (AbsoluteLayout.LayoutParams)targetV.getLayoutParams();
                        {
                            // Views in an AbsoluteLayout also get their x and y scaled, so
                            // positions stay in proportion to the scaled sizes.
                            marm.x = (int)((float)marm.x * ratio);
                            marm.y= (int)((float)marm.y * ratio);
                            targetV.setLayoutParams(marm);
                        }
                    }
                    //RadioButtonは背景がStateListDrawableの場合のみpaddingを縮小する
                    if(Class.forName("android.widget.RadioButton").isInstance(targetV))
                    {
                        String text = ((RadioButton)targetV).getText().toString();
                        try {
                            Drawable dawback = targetV.getBackground();
                            // The test relies on the background's toString starting with the class
                            // name. A null background or any exception keeps the padding as it is,
                            // and CheckBox padding is never scaled.
                            if(dawback==null || dawback.toString().indexOf("android.graphics.drawable.StateListDrawable")!=0)
                                ignoreback = true;
                        } catch (Throwable e) {
                            ignoreback = true;
                        }
                    }
                    if(Class.forName("android.widget.CheckBox").isInstance(targetV))
                    {
                        ignoreback = true;
                    }
                } catch (Throwable e) {
                }
                //make縮小
                if(!ignoreback) {
                    float vbugvalPL = targetV.getPaddingLeft();
                    float vbugvalPT = targetV.getPaddingTop();
                    float vbugvalPR = targetV.getPaddingRight();
                    float vbugvalPB = targetV.getPaddingBottom();
                    // Padding is multiplied by the same ratio and truncated, so 10 px at 0.6
                    // becomes 6.
                    targetV.setPadding((int) (vbugvalPL * ratio), (int) (vbugvalPT * ratio), (int) (vbugvalPR * ratio), (int) (vbugvalPB * ratio));
                }
            }

        }
    }

    /// <summary>
    /// 再作成resize処理rekc
    /// </summary>
    /// <param name="targetV"></param>
    /// <param name="ratio"></param>
    public static void GetAllViewsOfResizeingWH(View targetV,float ratio)
    {
        {
            try {
                if(Class.forName("android.widget.TextView").isInstance(targetV))
                {
                    TextView thistxt = ((TextView)targetV);
                    String content = thistxt.getText().toString();
                    thistxt.getText().toString().compareTo("GPS");
                }
            } catch (ClassNotFoundException e1) {
            }
            //ここまでデバッグ用ホット掘り下げコード２
            ViewGroup vgroup;
            try {
                if(Class.forName("android.view.ViewGroup").isInstance(targetV))
                {
                    vgroup = (ViewGroup)targetV;
                    int viewty234 = vgroup.getChildCount();
                    for(int i3 = 0;i3<viewty234;i3++)
                    {
                        View nowviw = vgroup.getChildAt(i3);
                        // Unlike the _gridview variant, this skips a GridView child entirely.
                        // Neither it nor anything under it gets sizes, margins or padding scaled,
                        // though the font pass still scales its text.
                        if(Class.forName("android.widget.GridView").isInstance(nowviw)==true)
                            continue;
                        else
                            GetAllViewsOfResizeingWH(nowviw, ratio);
                    }
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                return;
            }

            //wh 縮小＆resize
            float vbugvalw = targetV.getWidth();//overrideされているwrap組み込みサイズの場合はlayoutにはnpixelとあるが
            float vbugvalh = targetV.getHeight();//getwidthやｈｅｉｇｈｔｐは0を返す場合がある(TextViewのみか？？？)
            ViewGroup.LayoutParams parm= targetV.getLayoutParams();
            // Same width, height, margin, position and padding scaling as
            // GetAllViewsOfResizeingWH_gridview, applied after the children.
            if(parm!=null)
            {
                if(parm.width>0 &&  !(vbugvalw==0) ){parm.width = (int)(vbugvalw *ratio);}
                if(parm.height>0 &&!(vbugvalh==0)){parm.height = (int)(vbugvalh *ratio);}
                targetV.setLayoutParams(parm);
                boolean ignoreback = false;
                try {
                    if(Class.forName("android.view.ViewGroup$MarginLayoutParams").isInstance(parm))
                    {
                        ViewGroup.MarginLayoutParams marm = (ViewGroup.MarginLayoutParams)targetV.getLayoutParams();
                        if(marm!=null)
                        {
                            marm.leftMargin = (int)((float)marm.leftMargin * ratio);
                            marm.topMargin = (int)((float)marm.topMargin * ratio);
                            marm.rightMargin = (int)((float)marm.rightMargin * ratio);
                            marm.bottomMargin = (int)((float)marm.bottomMargin * ratio);
                            targetV.setLayoutParams(marm);
                        }
                    }
                    if( Class.forName("android.widget.AbsoluteLayout$LayoutParams").isInstance(parm))
                    {
                        AbsoluteLayout.LayoutParams marm = (AbsoluteLayout.LayoutParams)targetV.getLayoutParams();
                        {
                            marm.x = (int)((float)marm.x * ratio);
                            marm.y= (int)((float)marm.y * ratio);
                            targetV.setLayoutParams(marm);
                        }
                    }
                    //RadioButtonは背景がStateListDrawableの場合のみpaddingを縮小する
                    if(Class.forName("android.widget.RadioButton").isInstance(targetV) )
                    {
                        String text = ((RadioButton)targetV).getText().toString();
                        try {
                            Drawable dawback = targetV.getBackground();
                            if(dawback==null || dawback.toString().indexOf("android.graphics.drawable.StateListDrawable")!=0)
                                ignoreback = true;
                        } catch (Throwable e) {
                            ignoreback = true;
                        }
                    }
                    if(Class.forName("android.widget.CheckBox").isInstance(targetV))
                    {
                        ignoreback = true;
                    }
                } catch (Throwable e) {
                }
                //make縮小
                if(!ignoreback) {
                    float vbugvalPL = targetV.getPaddingLeft();
                    float vbugvalPT = targetV.getPaddingTop();
                    float vbugvalPR = targetV.getPaddingRight();
                    float vbugvalPB = targetV.getPaddingBottom();
                    targetV.setPadding((int) (vbugvalPL * ratio), (int) (vbugvalPT * ratio), (int) (vbugvalPR * ratio), (int) (vbugvalPB * ratio));
                }
            }

        }
    }
}
