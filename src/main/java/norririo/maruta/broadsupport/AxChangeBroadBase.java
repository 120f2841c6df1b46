/*
 * Keeps one RelativeLayout host that shows and swaps AxViewBase screens by integer id, and the
 * only id it builds here is BR_POP_SPLASH. SelectViewBxCube is the core: it tears down the current
 * splash view, then creates or reattaches one and records the id in m_UsedViewset, which
 * GetCurrentView maps back to a view. Two stacks sit on top of it: m_StackOfScreenmaker stores ids
 * and rebuilds the screen on pop, while m_StackOfBxCube also stores the view so a pop can reattach
 * the same instance. Static m_metrics, filled by the constructor, feeds GetResolutionRatio, whose
 * scale the two recursive resize helpers apply to a view tree.
 */
package norririo.maruta.broadsupport;

import android.os.Handler;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import norririo.maruta.ActFreedPictActivity;
import norririo.maruta.base.Runnable2;

//箱(RelativeLayout)の中に特定の意味を持つViewを表示・管理する基本形を提供
//派生する場合：OnLayoutを基本形に　m_createive_initialの使い方に注意すること
//派生する場合：内部の画面(このクラス)が受け持つ画面数以下の列挙値を持つ

public class AxChangeBroadBase extends RelativeLayout {
    //=================================================
    //  パブリック変数と公開メソッド 定数など最上位
    public static DisplayMetrics m_metrics = new DisplayMetrics();          //各画面埋め込みView系クラスからメトリックスを参照するため
    /**
     * Static handler shared with AxViewBase; delayed selections and post-layout work all go
     * through this one queue.
     */
    static Handler m_handler = new Handler();

    public static final int BR_POP_SPLASH       = 9011;     //ポップアップ表示　スプラッシュ

    //  Fragmentをの置き換え のためのストックレコード構造体        Viewの名称のプラス 構造体
    public static class JWndAndIDSetstruct {
        AxViewBase m_NowView = null;    //View　基本クラス
        int m_SetId = -1;
    }
    //実際にスタックするもの
    ArrayList<JWndAndIDSetstruct> m_StackOfScreenmaker= new ArrayList<JWndAndIDSetstruct>();


    /**
     * Maps m_UsedViewset to its view field; any other id, including -1 before the first selection,
     * yields null.
     */
    public AxViewBase GetCurrentView(){
        AxViewBase nRet=null;
        switch(GetUsedViewset()) {
            case BR_POP_SPLASH:
                nRet = m_BR_PopSplashView;
                break;
        }
        return nRet;
    }


    //Viewの変更・さしかえの公開破棄
    public boolean SelectView(int nScreenID) {
        // Passing null means the target screen is built fresh rather than reattached.
        return SelectViewBxCube(nScreenID,null);
    }
    //  popをする公開メソッド
    public void SelectViewPop() {
        int nCntMax = m_StackOfScreenmaker.size();
        // An empty stack is a no-op, so popping more times than pushing does nothing.
        if(nCntMax == 0 ) {
            return;
        }
        // Reads the id saved by the matching SelectViewPush; the entry's m_NowView is not used
        // here, so the screen is rebuilt.
        int nBeforeID = m_StackOfScreenmaker.get(nCntMax-1).m_SetId; //直前に呼ばれて退避したViewのIDを取得
        m_StackOfScreenmaker.remove((nCntMax-1)); //退避リスト(スタック)から最後のものを削除し、無いと同じことなので！
        SelectView(nBeforeID);          //Viewを変更Viewを変更
    }
    //  pushをする  呼ばれ方がPostなだけで、内容特にない
    public void SelectViewPush(int nScreenID) {
        JWndAndIDSetstruct stTemp = new JWndAndIDSetstruct();
        // Captured before SelectView changes m_UsedViewset, so this is the id of the screen being
        // left.
        stTemp.m_SetId = GetUsedViewset();  //　コンストラクタ側でうまくイベントを制御する
        m_StackOfScreenmaker.add(stTemp);
        SelectView(nScreenID);          //Viewを変更
        // Filled after SelectView, so m_NowView holds the newly shown view, not the one being
        // left.
        stTemp.m_NowView = GetCurrentView();
    }

 
 //イベントリスナを意図せず、ダブルでセットさせないように・・・。

    public void initialSafetySelectView(int nVies){
        // Selection waits until the first onLayout has cleared m_createive_initial; run reads the
        // screen id as an Integer from m_HolderObject.
        m_handler.postDelayed(new Runnable2(Integer.valueOf(nVies)) {
            @Override
            public void run() {
                if (m_createive_initial == false) {
                    SelectView((Integer)m_HolderObject);           //画面作成後処理と
                }
                else {
                    // Re-posts this same runnable, polling every 50 ms with no upper limit until
                    // that first layout has happened.
                    m_handler.postDelayed(this, 50);            //時間を置いて
                }
            }
        },50);
    }


    //==========
    //=================================================
    //  プライベート変数と非公開メソッド
    protected ActFreedPictActivity pappPointa = null;
    /**
     * Set true by a posted task after each onLayout, that is, once the layout pass that triggered
     * it has returned.
     */
    public boolean m_createive_onLayPostFinish  = false;    //レイアウト処理完了

 //共通利用
    //[Native I/F_ I/F内の自動でのレイアウト微調整]
    public static class EnJDouble   //Swicth文では比較が使えないため列挙型の値ではなく、抑え込んだ変数(代わり)を利用
    {
        public static final int S_LITTLE= 1;    //16＊10　仕様
        public static final int S_BIG   = 2;    //16＊9   仕様
        /**
         * Mutable holder used as an out-parameter by GetResolutionRatio.
         */
        private double m_value = 0;
        public EnJDouble(double dJval){
            m_value = dJval;
        }
        public EnJDouble(){}
        public void SetValue(double dJval){
            m_value = dJval;
        }
        public double getValue(){
            return m_value;
        }
    }
    //実際の判定処理
    public static boolean GetResolutionRatio(EnJDouble rRetStuMinDouble, EnJDouble rRetStuMaxDouble){
        // The result is always true, and both out-parameters receive the same scale.
        boolean bRet = false;
        double dJudgeWidth    = m_metrics.widthPixels;
        double dJudgeHeght    = m_metrics.heightPixels;
        // Swaps so width is the shorter side, giving the same result in portrait and landscape.
        if(dJudgeWidth > dJudgeHeght) {
            double dJTemp = dJudgeHeght;
            dJudgeHeght = dJudgeWidth;
            dJudgeWidth = dJTemp;
        }
        //s1)実際処理 (縦横比)(小さい判定は２つのみ・・・)
        if((dJudgeWidth * 16 / dJudgeHeght) > 10.65){
            dJudgeWidth = dJudgeHeght * 10/16 ;
        }

        float dJPur = m_metrics.density ;
        // Converts pixels to dp, truncated to int; with density 2 the example gives 500 dp.
        int nJVal = (int)((float)dJudgeWidth / dJPur);

        // Scale relative to a 600 dp short side: 500/600 ≈ 0.833. A 1080x1920 screen at density 3
        // gives 1080*16/1920 = 9 (not clamped), 360 dp and a scale of 0.6.
        double dJSpan = nJVal/600.0f;

        rRetStuMinDouble.SetValue(dJSpan);
        rRetStuMaxDouble.SetValue(dJSpan);
        bRet = true;
        return bRet;
    }

    //Br系(抽象化では複数ビューセットをホールドする場合でIDを利用したHashを管理する可能性を見越して実装)
    public static class JWndAndIdBxCube {
        /**
         * The pushed view instance, reattached as-is by SelectViewPopBxCube.
         */
        public AxViewBase m_backupView = null;
        public int   m_backupId   = -1;
    }
    public int isPushViewCnt(){return m_StackOfBxCube.size();}
    protected ArrayList<JWndAndIdBxCube> m_StackOfBxCube = new ArrayList<>();
    /**
     * Keyed by the current view's runtime class name, so every instance of one screen class shares
     * a single saved-state entry.
     */
    protected static HashMap<String, SparseArray<Parcelable>> m_HoldHokanContainerMaps = null;       //ビュークラス名ごとの退避状態

    protected Br_pop_SplashView m_BR_PopSplashView = null;



    //Viewの変更・さしかえ本体 [処理]
    public boolean SelectViewBxCube(int nScreenID, AxViewBase axvHold){
        // Any Throwable while building or attaching the view is swallowed and reported as false.
        boolean bRet=false;
        try{
            // Tears down the present splash view first (hide, remove, DestractOfCloseing, clear
            // field); a field already cleared by a push is skipped, so a pushed view survives this
            // step.
            ViewSeeper(BR_POP_SPLASH, true);
            switch(nScreenID)
            {
                case BR_POP_SPLASH:
                    if(axvHold == null) {
                        // New screens get this host as m_parentKanriClass before being added,
                        // which AxViewBase needs when its first layout runs the resize pass.
                        m_BR_PopSplashView = new Br_pop_SplashView(pappPointa);
                        m_BR_PopSplashView.m_parentKanriClass = this;
                        addView(m_BR_PopSplashView,new ViewGroup.LayoutParams(  ViewGroup.LayoutParams.FILL_PARENT  ,  ViewGroup.LayoutParams.FILL_PARENT));
                    }
                    else
                    { m_BR_PopSplashView = (Br_pop_SplashView)axvHold; }
                    break;
                default:
                    // Unknown ids return false after the teardown above, leaving no current view
                    // and m_UsedViewset unchanged. Example: popping back to the initial id -1
                    // removes the splash and returns false, m_UsedViewset stays 9011, and
                    // GetCurrentView returns null.
                    bRet = false;
                    return bRet;
            } //switch
            // Set only after the switch has accepted the id.
            m_UsedViewset = nScreenID;                          //表示状態フラグ
            bRet = true;
            return bRet;
        }
        catch(Throwable exr){
            bRet = false;
        }
        return bRet;
    }


    public void SelectViewPopBxCube() {
        int nCntMax = m_StackOfBxCube.size();
        if(nCntMax == 0 ) {
            return;
        }
        // Id and view come from the top entry; a null view, as stored when nothing was showing,
        // makes SelectViewBxCube build a new one.
        int nBeforeID = m_StackOfBxCube.get(nCntMax-1).m_backupId; //直前に呼ばれて退避したViewのIDを取得
        AxViewBase nBeforewViewID = m_StackOfBxCube.get(nCntMax-1).m_backupView; //直前に呼ばれて退避したViewを取得
        m_StackOfBxCube.remove((nCntMax-1)); //退避リスト(スタック)から最後のものを削除し、無いと同じことなので！
        SelectViewBxCube(nBeforeID,nBeforewViewID);          //Viewを変更
    }
    public void SelectViewPushBxCube(int nScreenID) {
        JWndAndIdBxCube stTemp = new JWndAndIdBxCube();
        //基本は二重の場所人れなので、存在していた古いものを退避
        stTemp.m_backupId   = GetUsedViewset();
        // Read before ViewSeeper below clears m_BR_PopSplashView; after that, GetCurrentView would
        // return null.
        stTemp.m_backupView = GetCurrentView();
        try {
            m_StackOfBxCube.add(stTemp);
        }
        catch(Exception ex){
            String strG = ex.toString();
        }
        // With bDel false, ViewSeeper only clears the field; the view stays attached with its
        // visibility unchanged, kept alive by the stack entry.
        ViewSeeper(stTemp.m_backupId, false);       //隠すだけ(見えなくするだけ)
        // The new screen is added as a later child, so it draws above the retained one.
        SelectViewBxCube(nScreenID,null);            //Viewを変更
    }

    public boolean popExecBxCube(){
        boolean bRet = false;
        // True only when a pushed entry existed to pop, so the caller can tell whether it returned
        // to a previous screen.
        if(isPushLastViewBxCube() != null) {
            SelectViewPopBxCube();
            bRet = true;
        }
        return bRet;
    }
    public JWndAndIdBxCube isPushLastViewBxCube(){
        JWndAndIdBxCube sRet=null;
        if(m_StackOfBxCube.size()>0) {
            sRet = m_StackOfBxCube.get(m_StackOfBxCube.size()-1); //スタックの最後を保持
        }
        return sRet;
    }

    public boolean restoreHierarchyState(){
        //現在のカレントの名前空間からの総称的な退避バンドルを検索＆復元動作確認
        AxViewBase abs = GetCurrentView();
        // Looks up state saved by saveHierarchyStateBr under the current view's class name and, if
        // found, restores this whole layout from it; GetCurrentView must be non-null because its
        // class is read.
        String strClassName = abs.getClass().getName();
        SparseArray<Parcelable> sv = m_HoldHokanContainerMaps.get(strClassName);
        if(sv != null){
            restoreHierarchyState(sv);
            return true;
        }
        return false;
    }

    public void saveHierarchyStateBr ()
    {
        //現在のカレントの名前空間からの総称的な退避バンドルに保存をした
        AxViewBase abs = GetCurrentView();
        String strClassName = abs.getClass().getName();
        SparseArray<Parcelable> sDeckStud  = new SparseArray<Parcelable>();
        // Saves this layout and every descendant that has an id, not only the current view.
        saveHierarchyState(sDeckStud);              //自分以下のもの全て
        m_HoldHokanContainerMaps.put(strClassName,sDeckStud);
    }

    //[m_StackOfScreenmaker]単体 popの動作として呼び出し
    public boolean popExec(){
        boolean bRet = false;
        // Same as popExecBxCube, but for the id-only stack.
        if(isPushLastView() != null) {
            SelectViewPop();
            bRet = true;
        }
        return bRet;
    }
    public void ClearUsedBackUpViewID(){
        // -1 is the "none" value used by the id fields in this class.
        m_UsedBackUpViewset = -1;
    }
    public void SetViewActMode(ViewActMode eOwn){
        m_eViewActMode = eOwn;
    }
    public static enum ViewActMode{
        VIEW_ACT_ONE(1) , VIEW_ACT_TWO(2) , VIEW_ACT_THREE(3) , VIEW_ACT_FOUR(4), VIEW_ACT_FIVE(5),
        VIEW_ACT_ONEofKOSESAI1(7),
        VIEW_ACT_ONEofKOSESAI2(8),
        VIEW_ACT_ONEofOLD_NINSHIKI(9),
        VIEW_ACT__OTHER(100);   //予備
        private final int id;
        ViewActMode(final int newID) { id = newID; }
        /**
         * Returns the explicit id, not the ordinal: VIEW_ACT_ONEofKOSESAI1 is ordinal 5 but id 7,
         * and no constant uses 6.
         */
        public int getInt() { return id; }
    }

    public int GetUsedBackUpViewID(){return m_UsedBackUpViewset;}
    public int GetUsedViewset(){return m_UsedViewset;}
    public ViewActMode GetViewActMode(){return m_eViewActMode;}
    protected int m_UsedBackUpViewset= -1;
    protected int m_UsedViewset= -1;
    protected ViewActMode m_eViewActMode = ViewActMode.VIEW_ACT__OTHER; //View自身の動作モード
        //[ChaneView]生成・選択と範囲フォーカス
    boolean m_createive_initial = true;      //起動・生成後のレイアウト処理で1回のみ


    //派生・先達　画面のレイアウト処理
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The first layout clears m_createive_initial, which releases any initialSafetySelectView
        // that is still polling.
        if(m_createive_initial==true) {                 //初画面表示時　最初の1回だけの処理
            m_createive_initial = false;
        }
        //レイアウト処理後の処理全般
        m_handler.post(new Runnable2(this){
            @Override
            public void run() {
                m_createive_onLayPostFinish = true;       //完了のみ
            }
        });
    }

    public int FinishOnCancel(){
        // 0 tells the caller to continue its own key handling; when a view is present, its
        // OnCancel decides instead (the splash view returns 1 to stop it).
        int nRet = 0;   // ０ OnKeyDown上位動作すること示す
        if( GetCurrentView() != null )
        {
            nRet = GetCurrentView().OnCancel();
        }
        return nRet;
    }

    //=================================================
    //  パブリック変数と公開メソッド
    public AxChangeBroadBase(ActFreedPictActivity pom) {
        super(pom.getMarutaAcitivity());
        pappPointa = pom;
        // Fills the static m_metrics on every construction; GetResolutionRatio reads it, so a host
        // must exist before any resize pass runs.
        pappPointa.getMarutaAcitivity().getWindowManager().getDefaultDisplay().getMetrics(m_metrics);//前方依存系　最初に定義するため
    }

    //fontの自動調整
    public static void GetAllViewsOfResizeingFontsize(View v ,float dscale ){
        // Depth-first: children are scaled before the view itself. Class.forName(...).isInstance
        // acts like instanceof here.
        ViewGroup viewGroup = null;
        try{
            if(Class.forName("android.view.ViewGroup").isInstance(v)){
                viewGroup = (ViewGroup)v;
                int nCountChild = viewGroup.getChildCount();
                for (int jLoop = 0; jLoop < nCountChild; jLoop++) {
                    View _child = viewGroup.getChildAt(jLoop);
                    //2.記録したViewが子を持つかどうか
                    GetAllViewsOfResizeingFontsize(_child,dscale);
                }
            }
        }
        catch(ClassNotFoundException ex){}
        //1.TextView (子持ち処理)
        try{
            if(Class.forName("android.widget.TextView").isInstance(v)) {
                TextView _textview = (TextView)v;
                String strHarf = _textview.getText().toString();

                String strhex = _textview.getText().toString();
                // getTextSize is in pixels, so the new size is set in px to avoid a second density
                // conversion: 48 px * 0.6 gives 28.8 px. Each call multiplies again, so it must
                // run only once per tree.
                float dJTextSize = _textview.getTextSize();
                if(dJTextSize > 0){
                    float JChangeFontSize = dJTextSize * dscale;
                    _textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, JChangeFontSize);
                }
            }
        }
        catch(ClassNotFoundException ex){
            ex.printStackTrace();
        }
    }
    //ボタン(幅、長さ)や枠などレイアウトの自動調整
    public static void GetAllViewsOfResizeingWH(View v ,float dscale){
        try{
            if(Class.forName("android.widget.TextView").isInstance(v)){
                TextView _textview = (TextView)v;
                String strEntis = _textview.getText().toString();
                strEntis.compareTo("空中線部");
            }
        }
        catch(ClassNotFoundException ex){
        }
        // Read before the children are processed; only the view's own laid-out size is used below.
        float dJTargitWidth  = v.getWidth();
        float dJTargitHeight = v.getHeight();

        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        try{
            if(Class.forName("android.view.ViewGroup").isInstance(v)){
                ViewGroup viewgroup = (ViewGroup)v;
                int nCountChild = viewgroup.getChildCount();
                for (int jLoop = 0; jLoop < nCountChild; jLoop++) {
                    View _child = viewgroup.getChildAt(jLoop);
                    //2.記録したViewが子を持つかどうか
                    GetAllViewsOfResizeingWH(_child,dscale);
                }
            }
        }
        catch(ClassNotFoundException ex){
            ex.printStackTrace();
            // If a class lookup fails, the view itself is left unscaled.
            return;
        }
        if(layoutParams != null){
            //3．==========コントロール本体のジオメトリ処理（１）
            if(layoutParams.width  > 0 && dJTargitWidth  != 0 ) {
                layoutParams.width  = (int)(dJTargitWidth * dscale);
            }
            if(layoutParams.height > 0 && dJTargitHeight != 0) {
                layoutParams.height = (int)(dJTargitHeight * dscale);
            }
            v.setLayoutParams(layoutParams);
            //RadioButton・CheckBoxはパディングを変えない
            boolean bNoPadding = false;
            //4．=========　マージンに対して行う
            try{
                // Margins are scaled from their own values.
                if(Class.forName("android.view.ViewGroup$MarginLayoutParams").isInstance(layoutParams)){
                    MarginLayoutParams margin = (MarginLayoutParams)v.getLayoutParams();
                    if(margin != null) {
                        margin.leftMargin   = (int)(margin.leftMargin   * dscale);
                        margin.topMargin    = (int)(margin.topMargin    * dscale);
                        margin.rightMargin  = (int)(margin.rightMargin  * dscale);
                        margin.bottomMargin = (int)(margin.bottomMargin * dscale);
                        v.setLayoutParams(margin);
                    }
                }
                boolean ve = false;

                //　AbsoluteLayoutの中についているViewの座標の制御
                ve = Class.forName("android.widget.AbsoluteLayout$LayoutParams").isInstance(layoutParams);
                if(ve){
                    AbsoluteLayout.LayoutParams ss = (AbsoluteLayout.LayoutParams)v.getLayoutParams();
                    ss.x = (int)(ss.x * dscale); //絶対座標
                    ss.y = (int)(ss.y * dscale);
                    v.setLayoutParams(ss);
                }
                // RadioButton and CheckBox keep their padding, while other views have all four
                // sides scaled. If a check throws, the flag keeps the value it held at that point.
                bNoPadding = Class.forName("android.widget.RadioButton").isInstance(v);
                if(Class.forName("android.widget.CheckBox").isInstance(v)) {
                    bNoPadding = true;
                }
            }
            catch(Throwable ex2){}
            if(!bNoPadding)
            {
                //4．パディング(余白２）
                float dJRet = v.getPaddingTop();
                v.setPadding( (int)(v.getPaddingLeft()* dscale),
                        (int)(v.getPaddingTop()* dscale),
                        (int)(v.getPaddingRight()* dscale),
                        (int)(v.getPaddingBottom()* dscale));
            }
        }

    }
    public void ViewSeeper(int nViewID, boolean bDel){
        // -1 means no screen, so nothing is done. With bDel true the splash view is hidden,
        // removed and told it is closing; in both modes the field is cleared, so only the caller's
        // reference keeps the view.
        if(nViewID == -1){ return ; }
        if(nViewID == BR_POP_SPLASH || -1 == nViewID) {
            if ((null != m_BR_PopSplashView)) {     //生成されている場合のみ破棄を実行
                if (bDel == true) {
                    m_BR_PopSplashView.setVisibility(View.INVISIBLE);
                    removeView(m_BR_PopSplashView); //大本の画面操作から除去
                    m_BR_PopSplashView.DestractOfCloseing();
                }
               m_BR_PopSplashView = null;
            }
        }
    }

    /**
     * Returns the top entry without removing it, or null when the stack is empty; popExec uses
     * this as its emptiness test.
     */
    public JWndAndIDSetstruct isPushLastView(){
        JWndAndIDSetstruct sRet=null;
        if(m_StackOfScreenmaker.size()>0) {
            sRet = m_StackOfScreenmaker.get(m_StackOfScreenmaker.size()-1); //スタックの最後を保持
        }
        return sRet;
    }
}
