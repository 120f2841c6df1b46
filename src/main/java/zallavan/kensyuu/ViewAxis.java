/*
 * Hosts a ViewFlipper whose five child screens (start, new, open, kensyuu, settei) are addressed
 * by the AXWINDOW_OF_* index constants, plus a row of tab buttons and a menu icon above it. There
 * are three ways to change screens: tab clicks go through onClick, button ids forwarded from child
 * screens go through Click2Exec, and horizontal swipes go through onTouchEvent. Every path changes
 * the flipper's displayed child and then calls ActiveViewChange. That method re-highlights the
 * tabs, hides the keyboard, asks the activity to store data and prepares the screen just shown.
 * The flipper, the animations loaded once in the constructor and the swipe start position posX are
 * shared by all of these paths. onLayout runs a one-time font and size scaling of the top button
 * rows on the activity's handler.
 */
package zallavan.kensyuu;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.ViewFlipper;

import be.solvifen.base.ActzContextMenuSupport;

import zallavan.kensyuu.base.jbase;
import zallavan.kensyuu.control.JAlertDialog2;
import zallavan.kensyuu.control.ScrollView2;
import zallavan.kensyuu.primitive.JDouble;

//----------------------------------------------------
//ライフサイクル重複。だが、こちらはviewに特化した部分
//setContentViewを参照したらダメ。
//----------------------------------------------------
public class ViewAxis extends LinearLayout implements View.OnClickListener {

    /**
     * The constructor's context cast to the activity type. A context of any other type makes the
     * constructor throw ClassCastException. It supplies the inflater and system services and
     * receives the save and finish calls.
     */
    ActKensyuuSystemActivity pappPointa = null;

    //---------------------------------------------------------------------------------
    //表示切替
    ViewFlipper viewflipper;
    /**
     * Slide animations used for horizontal moves. Moving forward pairs in_from_right with
     * out_to_left, and moving back pairs in_from_left with out_to_right.
     */
    Animation in_from_left = null;
    Animation in_from_right = null;
    Animation out_to_left = null;
    Animation out_to_right = null;

    //条件付Ｙ回転
    Animation y_test = null;
    /**
     * Out animation paired with y_test as the in animation whenever AXANIME_MODE_DOWNTOUP is
     * requested.
     */
    Animation y_test2 = null;

    //切替位置
    public static final int AXWINDOW_OF_START = 0;
    /**
     * Each value is used directly as a child index of viewflipper, both by setDisplayedChild and
     * by GetViewKind. The children must therefore appear in the layout in this order: start 0, new
     * 1, open 2, kensyuu 3, settei 4.
     */
    public static final int AXWINDOW_OF_NEW = 1;
    public static final int AXWINDOW_OF_OPEN = 2;
    public static final int AXWINDOW_OF_KENSYUU = 3;
    public static final int AXWINDOW_OF_SETTEI = 4;

    //--------------------------------------------------------------------------------
    //アニメーション
    public static final int AXANIME_MODE_THROUGH = 1;
    /**
     * THROUGH leaves whatever animations are already on the flipper, so callers set the slide pair
     * first. DOWNTOUP installs the y_test pair, and NON clears both animations.
     */
    public static final int AXANIME_MODE_DOWNTOUP = 2;
    public static final int AXANIME_MODE_NON = 3;
    //--------------------------------------------------------------------------------
    //スワイプ開始位置
    float posX;

    //------------------------------------------------------------------------------------
    public ViewAxis(Context context) {
        super(context);

        // The activity pointer is stored before anything else because the inflater, the lookups
        // and the initial tab update all go through it.
        pappPointa = (ActKensyuuSystemActivity) context;//親の取り込み

        LayoutInflater inflater =
                pappPointa.getLayoutInflater();
        LayoutInflater.from(pappPointa);

        // The menu layout is inflated into this view only in apply mode 20. Every lookup below
        // expects the views of that layout to be present.
        if (AppKensyuuApplication.m_xApplyMode == 20) {
            inflater.inflate(R.layout.lay_menu_yokoscroll, this);

            // The start screen's ScrollView2 is found inside the ViewflipStart child and handed
            // this view through SetTensoEvent.
            ViewflipStart vstart =
                    (ViewflipStart)findViewById(R.id.viewflipstart_accesssser);
            if(vstart != null)
            {
                ScrollView2 pscrv =
                        (ScrollView2)vstart.findViewById(R.id.kensyuu_startstartx_scrollview2);
                pscrv.SetTensoEvent(this);
            }

        }

        // The flipper can only be fetched after inflation, because it belongs to the inflated
        // layout.
        viewflipper = (ViewFlipper) findViewById(R.id.viewflipper);

        // The file-open screen receives this view the same way. The null check lets the
        // constructor continue when the layout has no such screen.
        fileopenview filecntrl =
                (fileopenview) findViewById(R.id.fileview_accesssser);
        if (filecntrl != null) {
            //パスコントロールへの指令クラス
            filecntrl.SetTensoEvent(this);
        }

        //横スクロール作戦
        in_from_left = AnimationUtils.loadAnimation(context, R.anim.in_from_left);
        // Animations are loaded once here and reused for every screen change instead of being
        // reloaded per change.
        in_from_right = AnimationUtils.loadAnimation(context, R.anim.in_from_right);
        out_to_left = AnimationUtils.loadAnimation(context, R.anim.out_to_left);
        out_to_right = AnimationUtils.loadAnimation(context, R.anim.out_to_right);


        //条件付Ｙ回転
        y_test = AnimationUtils.loadAnimation(context, R.anim.ytest);
        y_test2 = AnimationUtils.loadAnimation(context, R.anim.ytest2);

        //--------------------------------------------------------------
        //クリック処理を集中受けする
        findViewById(R.id.scv_menuStart).setOnClickListener(this);
        // All five tab buttons and the menu icon share one listener, so onClick distinguishes them
        // by view id.
        findViewById(R.id.scv_menuNew).setOnClickListener(this);
        findViewById(R.id.scv_menuOpen).setOnClickListener(this);
        findViewById(R.id.scv_menuKensyuu).setOnClickListener(this);
        findViewById(R.id.scv_menuSettei).setOnClickListener(this);

        //メニューのコンテキスト依頼
        findViewById(R.id.topmenu_menuicon).setOnClickListener(this);

        int vcount = viewflipper.getChildCount();

        //初期画面
        ActiveViewChangeTabUpdate();//状態遷移の結末

    }

    //------------------------------------------------------------------------------------
    // 状態変化時。#AXWINDOW_OF_***#
    public void ActiveViewChange() {
        // Runs after the displayed child has changed. Any Throwable is reported as text to
        // AppData.SCH2, and the remaining steps are skipped.
        try {

            // Tabs are updated first, so the highlight matches the new screen even if a later step
            // throws.
            ActiveViewChangeTabUpdate();

            //----------------------------
            //キーボード強制収納
            InputMethodManager im = (InputMethodManager) pappPointa.getSystemService(Context
                    .INPUT_METHOD_SERVICE);
            // Closes the soft keyboard through this view's window token so input focus left on the
            // previous screen does not keep it open.
            im.hideSoftInputFromWindow(this.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);

            // The screen now being shown, which is the one the steps below prepare.
            View pnowview = viewflipper.getCurrentView();

            //----------------------------
            //離れるときの格納
            int nowView;

            nowView = GetViewKind();//　Viewとアニメ番号
            if (nowView == -1)
                return;//不明確

            // The activity's save runs whenever the screen now shown is anything other than the
            // kensyuu screen, including the start screen.
            if (nowView != AXWINDOW_OF_KENSYUU) {
                pappPointa.DataGetterToHozon();
            }

            //----------------------------
            //新しい画面の導入
            if (nowView == AXWINDOW_OF_OPEN) {
                // Opening the project-selection screen passes its settings as string properties:
                // the caption, comma-separated extensions csv and ksv, the app data path from
                // JDbPathReign, folder select mode "0", and the copy/rename flag "1". Failures
                // here are caught and logged locally.
                try {
                    fileopenview filecntrl =
                            (fileopenview) pnowview;

                    JMapStringToString parrovideo = new JMapStringToString();

                    parrovideo.SetPropVal("m_CaptionTitle", "プロジェクト選択");
                    parrovideo.SetPropVal("m_ExtArray", "csv,ksv");
                    parrovideo.SetPropVal("m_InitPath", JDbPathReign.GetMyApplyDataPath());
                    parrovideo.SetPropVal("m_FolderSelectMode", "0");
                    parrovideo.SetPropVal("COPY,RENAME許可", "1");

                    // StartCreate is called on every visit to the open screen, not only the first
                    // one.
                    filecntrl.StartCreate(parrovideo);

                } catch (Throwable e) {
                    AppData.SCH2(e.toString());
                }
            }
            //----------------------------------------------------------------
            //画面表示後の活性化
            if (nowView == AXWINDOW_OF_KENSYUU) //画面表示後の活性化
            {
                //練習画面 の写し込み
                if (AppKensyuuApplication.m_xApplyMode == 20) {
                    // In mode 20 the child at index 3 is cast to kensyuuinitialView. A different
                    // type throws here, and the outer catch handles it.
                    kensyuuinitialView initvi = (kensyuuinitialView) pnowview;

                    // With an empty document the controls are disabled and ControlDataSet gets
                    // true. Otherwise the controls are enabled and it gets false.
                    if (pappPointa.GetDocumentFileEmpty() == true) {
                        initvi.ControlEnables(false);
                        initvi.ControlDataSet(true);
                    } else {
                        initvi.ControlEnables(true);
                        initvi.ControlDataSet(false);
                    }
                }
            }

            //設定画面部だけ
            if (nowView == AXWINDOW_OF_SETTEI) {
                // The settings screen is scrolled back to the top before ActiveChangeWindow runs,
                // so each visit starts at the top.
                ScrollView setteipageScroll =
                        (ScrollView) pnowview.findViewById(R.id.setteigamenviewLayout);
                setteipageScroll.smoothScrollTo(0, 0);//先頭へ戻す
                setteigamenview setteiview =
                        (setteigamenview) pnowview;
                setteiview.ActiveChangeWindow();
            }

            if (nowView == AXWINDOW_OF_NEW)  //画面表示後の活性化
            {
                // The new-file screen is prepared through NewmakeFilePrepare each time it is
                // shown.
                newfileview newview = (newfileview) pnowview;
                newview.NewmakeFilePrepare();
            }

        } catch (Throwable e) {
            AppData.SCH2(e.toString());
        }
    }

    //ステータスＴｘｔ
    //　 背景に関連するボタン
    public void ActiveViewChangeTabUpdate() {
        // Every tab is first reset to buttoncoloring2 with its cvff marker hidden. Then only the
        // tab matching the current index gets buttoncoloring1 and a visible marker. Example: index
        // 2 highlights only the Open tab.
        int nowView = GetViewKind();

        findViewById(R.id.scv_menuStartcvff).setVisibility(View.INVISIBLE);
        findViewById(R.id.scv_menuNewcvff).setVisibility(View.INVISIBLE);
        findViewById(R.id.scv_menuOpencvff).setVisibility(View.INVISIBLE);
        findViewById(R.id.scv_menuKensyuucvff).setVisibility(View.INVISIBLE);
        findViewById(R.id.scv_menuSetteicvff).setVisibility(View.INVISIBLE);

        //未選択は２
        //選択は１
        findViewById(R.id.scv_menuStart).setBackgroundDrawable(
                getResources().getDrawable(R.drawable.buttoncoloring2));
        findViewById(R.id.scv_menuNew).setBackgroundDrawable(
                getResources().getDrawable(R.drawable.buttoncoloring2));
        findViewById(R.id.scv_menuOpen).setBackgroundDrawable(
                getResources().getDrawable(R.drawable.buttoncoloring2));
        findViewById(R.id.scv_menuKensyuu).setBackgroundDrawable(
                getResources().getDrawable(R.drawable.buttoncoloring2));
        findViewById(R.id.scv_menuSettei).setBackgroundDrawable(
                getResources().getDrawable(R.drawable.buttoncoloring2));

        if (nowView == AXWINDOW_OF_START) {
            findViewById(R.id.scv_menuStart).setBackgroundDrawable(
                    getResources().getDrawable(R.drawable.buttoncoloring1));
            findViewById(R.id.scv_menuStartcvff).setVisibility(View.VISIBLE);
        }

        if (nowView == AXWINDOW_OF_NEW) {
            findViewById(R.id.scv_menuNew).setBackgroundDrawable(
                    getResources().getDrawable(R.drawable.buttoncoloring1));
            findViewById(R.id.scv_menuNewcvff).setVisibility(View.VISIBLE);
        }

        if (nowView == AXWINDOW_OF_OPEN) {
            findViewById(R.id.scv_menuOpen).setBackgroundDrawable(
                    getResources().getDrawable(R.drawable.buttoncoloring1));
            findViewById(R.id.scv_menuOpencvff).setVisibility(View.VISIBLE);
        }

        if (nowView == AXWINDOW_OF_KENSYUU) {
            findViewById(R.id.scv_menuKensyuu).setBackgroundDrawable(
                    getResources().getDrawable(R.drawable.buttoncoloring1));
            findViewById(R.id.scv_menuKensyuucvff).setVisibility(View.VISIBLE);
        }

        if (nowView == AXWINDOW_OF_SETTEI) {
            findViewById(R.id.scv_menuSettei).setBackgroundDrawable(
                    getResources().getDrawable(R.drawable.buttoncoloring1));
            findViewById(R.id.scv_menuSetteicvff).setVisibility(View.VISIBLE);
        }

    }

    //------------------------------------------------------------------------------------
    // 　クライアント親ウインドウへのクリック依頼
    // 　単体リソースによる動作先向け
    public void Click2Exec(int mainFocusVid) {
        // The ids arrive from child screens. startbtn0 goes to NEW, startbtn1 to OPEN and
        // startbtn2 to SETTEI, all with the forward slide set before calling with THROUGH.
        // Unmatched ids do nothing.
        int vetid = mainFocusVid;
        if (vetid == R.id.startbtn0) //ボタンで表示切替
        {
            viewflipper.setInAnimation(in_from_right);
            viewflipper.setOutAnimation(out_to_left);

            DirectHandlingOfViewSel(AXWINDOW_OF_NEW, AXANIME_MODE_THROUGH);
        }

        if (vetid == R.id.startbtn1) //「プロジェクト選択」ボタンで表示切替
        {
            viewflipper.setInAnimation(in_from_right);
            viewflipper.setOutAnimation(out_to_left);

            DirectHandlingOfViewSel(AXWINDOW_OF_OPEN, AXANIME_MODE_THROUGH);
        }

        if (vetid == R.id.startbtn2)  //同上 表示切替
        {
            viewflipper.setInAnimation(in_from_right);
            viewflipper.setOutAnimation(out_to_left);

            DirectHandlingOfViewSel(AXWINDOW_OF_SETTEI, AXANIME_MODE_THROUGH);//通常動作
        }

        if (vetid == R.id.startgamen_ending) //エンディング要求
        {
            // The ending button closes the whole activity instead of switching screens.
            pappPointa.finish();
        }

    }

    //--------------------------------------------
    //　 直接指定をもらった　トピックＭＡＩＮも連動させる
    //　 各コントロール一本化
    //iAnime切替アニメーションの有無
    //iViewAt今ならAXWINDOW_OF_ＸＸＸＸＸ
    public void DirectHandlingOfViewSel(int iViewAt,int iAnime)
    {
        // Cleared animations stay cleared on the flipper until another path sets them. Swipes and
        // Click2Exec always set their own.
        if (iAnime == AXANIME_MODE_NON) {
            viewflipper.setInAnimation(null);
            viewflipper.setOutAnimation(null);
        }

        if (iAnime == AXANIME_MODE_DOWNTOUP) {
            viewflipper.setInAnimation(y_test);
            viewflipper.setOutAnimation(y_test2);
        }

        // ViewAnimator wraps indexes that are out of range: a value past the end shows child 0,
        // and a negative value shows the last child.
        viewflipper.setDisplayedChild(iViewAt);
        // Runs the change handling synchronously, before the animation finishes.
        ActiveViewChange();
    }

    //--------------------------------------------------------------------------------------------
    //現在表示中のView
    public View GetView()
    {
        // Returns the flipper's current child, the same view ActiveViewChange casts to each screen
        // type.
        View pnowview = viewflipper.getCurrentView();
        return pnowview;
    }

    //--------------------------------------------------------------------------------------------
    //アニメーション参照
    public int GetViewKind()
    {
        // Finds the current view's index by a linear search over the children and maps it onto the
        // constants. Example: five children showing the fourth gives index 3, which maps to
        // AXWINDOW_OF_KENSYUU. An index outside 0 to 4, or a current view that is not found,
        // returns 0.
        View pnowview = viewflipper.getCurrentView();

        int iVitab = viewflipper.getChildCount();
        int nowView = -1;

        for (int itel = 0; itel < iVitab; itel++) {
            if (pnowview == viewflipper.getChildAt(itel)) {
                nowView = itel;//アニメ番号に一致
                break;
            }
        }

        if (nowView == AXWINDOW_OF_SETTEI) {
            return AXWINDOW_OF_SETTEI;
        }

        if (nowView == AXWINDOW_OF_KENSYUU) {
            return AXWINDOW_OF_KENSYUU;
        }

        if (nowView == AXWINDOW_OF_OPEN) {
            return AXWINDOW_OF_OPEN;
        }
        if (nowView == AXWINDOW_OF_NEW) {
            return AXWINDOW_OF_NEW;
        }
        if (nowView == AXWINDOW_OF_START) {
            return AXWINDOW_OF_START;
        }
        return 0;

    }
    //----------------------------------------------------
    // スタート画面のアイコンのクリック処理
    //コンテキストメニュー設定
    @Override
    public void onClick(View v) {
        // The five tab ids all switch screens with the DOWNTOUP Y animation. The ids are distinct,
        // so at most one branch runs.
        int vetid = v.getId();

        if (vetid == R.id.scv_menuStart) //メインメニュー１アイコンをクリック
        {
            DirectHandlingOfViewSel(AXWINDOW_OF_START, AXANIME_MODE_DOWNTOUP);
        }

        if (vetid == R.id.scv_menuNew)//メインメニュー２アイコンをクリック
        {
            DirectHandlingOfViewSel(AXWINDOW_OF_NEW, AXANIME_MODE_DOWNTOUP);
        }

        if (vetid == R.id.scv_menuOpen) //メインメニュー３アイコンをクリック
        {
            DirectHandlingOfViewSel(AXWINDOW_OF_OPEN, AXANIME_MODE_DOWNTOUP);
        }

        if (vetid == R.id.scv_menuKensyuu)  //メインメニュー４アイコンをクリック
        {
            DirectHandlingOfViewSel(AXWINDOW_OF_KENSYUU, AXANIME_MODE_DOWNTOUP);
        }

        if (vetid == R.id.scv_menuSettei) //メインメニュー５アイコンをクリック
        {
            DirectHandlingOfViewSel(AXWINDOW_OF_SETTEI, AXANIME_MODE_DOWNTOUP);
        }


        // For the menu icon, a context-menu listener is installed only for the long click
        // performed below and is removed right after. A long press by the user afterwards finds no
        // listener from this code.
        if (vetid == R.id.topmenu_menuicon) {
            v.setOnCreateContextMenuListener(
                    new ActzContextMenuSupport.OnCreateContextMenuListener2(
                            null
                    ) {

                        // Two entries are registered through the activity's m_ContextSupporter,
                        // each with its title, the same numeric arguments and a callback that runs
                        // when the entry is chosen.
                        @Override
                        public void onCreateContextMenu(ContextMenu menu, View v,
                                                        ContextMenu.ContextMenuInfo menuInfo)
                        {
                            ///////////////////////////////////////////////////////////
                            pappPointa.m_ContextSupporter.CallBackActivityResultRegistR2(
                                    menu,
                                    "バージョン",
                                    2400,
                                    0,
                                    new Integer(0),
                             (ActzContextMenuSupport.JActivityContextMenuCallback) new ActzContextMenuSupport.JActivityContextMenuCallback() {
                                        @Override
                                        public void CallbackJump(Object activityResult) {
                                            // The version entry pushes the Br2Versionview class
                                            // name onto the activity's m_axBroad2.
                                            pappPointa.m_axBroad2.PushViewTouka(Br2Versionview.class.getName());
                                        }
                                    }
                            );

                            pappPointa.m_ContextSupporter.CallBackActivityResultRegistR2(
                                    menu,
                                    "端末名",
                                    2400,
                                    0,
                                    new Integer(0),//各パラ無。
                             (ActzContextMenuSupport.JActivityContextMenuCallback) new ActzContextMenuSupport.JActivityContextMenuCallback() {
                                        @Override
                                        public void CallbackJump(Object activityResult) {

                                            // Builds the text from the stored model name and pixel
                                            // size. For example, a 1080 by 1920 display gives
                                            // "[name]-(1080,1920)", which is shown in a dialog
                                            // titled 情報.
                                            DisplayMetrics displayMetrics = JTerminalEnviron.m_metrics;
                                            int widthPixels = displayMetrics.widthPixels;
                                            int heightPixels = displayMetrics.heightPixels;
                                            String sOut = String.format("[%s]-(%d,%d)", JTerminalEnviron.m_ModelName, widthPixels, heightPixels);
                                            JAlertDialog2.showHai(pappPointa,"情報",sOut);
                                        }
                                    }
                            );

                        }
                    });

            // On API 24 and later the coordinate overload is called with (0,0), the view's own
            // top-left. Older versions use the plain overload.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                float x = v.getX();
                float y = v.getY();
                int top = v.getTop();

                int nowpos = jbase.GetControlYpixcel(this, R.id.topmenu_menuicon);
                float xt = 0.0f;
                float yt = 0.0f;
                boolean success = v.performLongClick(xt, yt);

            }
            else
            {
                v.performLongClick();
            }
            // Clearing the listener keeps the menu from being rebuilt with these entries on a
            // later long press.
            v.setOnCreateContextMenuListener(null);
        }

    }

    /**
     * One-shot flag, so the scaling below is scheduled only on the first layout pass that reports
     * a change.
     */
    boolean m_initialize = true;

    //--------------------------------------------------------------------------------------------
    // 初回レイアウト時にサイズ調整
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The view is hidden and the scaling is posted to the activity's handler, so it runs after
        // this layout pass. The view stays hidden until the resized fonts and sizes are in place.
        if (changed == true) {
            if (m_initialize) {
                m_initialize = false;

                setVisibility(View.INVISIBLE);

                ActKensyuuSystemActivity.m_handler.post(new Runnable() {
                    @Override
                    public void run() {

                        JDouble dx = new JDouble();
                        JDouble dy = new JDouble();
                        int appliLay = pappPointa.getRequestedOrientation();
                        // GetResolutionRatio fills dx and dy. dx scales font sizes and dy scales
                        // widths and heights of every view under both top button layouts.
                        JTerminalEnviron.GetResolutionRatio(dx,dy);

                        View pFlayout = findViewById(R.id.lay_menu_topbuttons);
                        //フォントサイズ
                        jbase.GetAllViewsOfResizeingFontsize(
                                pFlayout, (float) dx.getValue());
                        //タテヨコ
                        jbase.GetAllViewsOfResizeingWH(
                                pFlayout, (float) dy.getValue());

                        pFlayout = findViewById(R.id.lay_menu_topbuttons000);
                        //フォントサイズ
                        jbase.GetAllViewsOfResizeingFontsize(
                                pFlayout, (float) dx.getValue());
                        //タテヨコ
                        jbase.GetAllViewsOfResizeingWH(
                                pFlayout, (float) dy.getValue());


                        // The view is shown again, and the activity's m_viewinitalFinished flag is
                        // set only once scaling is complete.
                        setVisibility(View.VISIBLE);

                        pappPointa.m_viewinitalFinished = true;
                    }
                });
            }
        }
        // Always called, because the posted scaling runs later and does not replace the normal
        // layout.
        super.onLayout(changed, l, t, r, b);
    }
    //--------------------------------------------------------------------------------------------
    // 　タッチイベントで横スクロール
    //　　画面幅の４割以上のスワイプで前後の画面へ切替
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only DOWN and UP are handled. The method returns true for every event so this view keeps
        // receiving the rest of the gesture.
        float nowX = 0;

        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                posX = event.getX();
            }
            break;

            case MotionEvent.ACTION_UP: {
                nowX = event.getX();

                // A swipe counts when its horizontal distance reaches 40 percent of the display
                // width. Example: width 1080 gives 432. Moving from x=800 to x=300 (500) shows the
                // next screen, while a 400 px drag is ignored. showNext and showPrevious wrap from
                // the last child to the first and back.
                int widthPixels = JTerminalEnviron.m_metrics.widthPixels;
                double dJudgeLen = widthPixels * 0.4;
                float sub = Math.abs(nowX - posX);

                if (sub >= dJudgeLen) {
                    if (posX > (event.getX())) // 左へスワイプ
                    {
                        // set the required Animation type to viewFlipper
                        // The Next screen will come in form Right Side
                        viewflipper.setInAnimation(in_from_right);
                        // Current Screen will go OUT from Left Side
                        viewflipper.setOutAnimation(out_to_left);
                        // Show Next Screen
                        viewflipper.showNext();

                    } else if (posX < (event.getX())) // 右へスワイプ
                    {
                        // set the required Animation type to viewFlipper
                        // The Next screen will come in form Left Side
                        viewflipper.setInAnimation(in_from_left);
                        // Current Screen will go OUT from Right Side
                        viewflipper.setOutAnimation(out_to_right);
                        // Show The Previous Screen
                        viewflipper.showPrevious();
                    } else {
                        // Reached only when the threshold is 0 and the start and end positions are
                        // equal, so no screen change happens.
                        return true;
                    }

                    // Runs the same change handling as button-driven switches after either flip.
                    ActiveViewChange();
                }
            }
            break;
        }

        return true;
    }
}
