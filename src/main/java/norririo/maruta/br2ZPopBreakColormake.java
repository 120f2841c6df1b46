/*
 * Popup editor for an eight-slot color palette stored in colorplt.bin under the app data folder.
 * After layout, OnLayoutInitialAfter loads the file, pads it to eight entries with defaults and
 * paints the slot buttons. The slot radio branches copy a slot's color into the R, G and B edits.
 * Typing in an edit, or holding its plus or minus button, recomputes the current swatch and the
 * hue readout through SetCurrentColorBtnSet. Apply writes the edited color into the checked slot,
 * save writes the whole palette to the file, and OK saves, closes the popup and passes the checked
 * slot's color to m_callBack.
 */
package norririo.maruta;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import be.solvifen.base.RaddioButtonGroup2;
import be.solvifen.base.jbaseColor;
import be.solvifen.base.jbaseMoji;
import be.solvifen.base.primitive.Colormake_data;
import be.solvifen.base.primitive.Colormake_dataContoroller;

import norririo.maruta.base.AppData;
import norririo.maruta.base.JSimpleCallback;
import norririo.maruta.base.jbase;
import norririo.maruta.broadsupport2.AxViewBase2;

/**
 * フリーハンドの色を作る
 *
 */
public class br2ZPopBreakColormake extends AxViewBase2
        implements android.view.View.OnClickListener {

    /**
     * Owning activity wrapper; its getMarutaAcitivity() supplies the Context for inflating, for
     * toasts and for the keyboard service.
     */
    ActFreedPictActivity pappPointa = null;
    /**
     * Maps the eight slot radio ids to indexes 0-7; its checked index picks the slot that apply
     * and OK act on.
     */
    RaddioButtonGroup2 m_radGroup = null;

    boolean m_modification = false;			//現在の選択カラーを変更したか？


    /**
     * Built once at construction; loading and saving both use this path.
     */
    String m_IO_Fullpath = AppData.GetDataFolder() + "colorplt.bin";
    /**
     * Watchers for the R, G and B edits, in that order.
     */
    TextWatcher2[] m_EditChanger = new TextWatcher2[3];
    /**
     * Receives the checked slot's color on OK; while it is null, OK only saves and closes.
     */
    JSimpleCallback m_callBack = null;
    /**
     * Plus/minus steppers for R, G and B, in that order.
     */
    onTouchSpecialXXX[] m_RGBAutoEditIcrimental = new onTouchSpecialXXX[3];
    /**
     * In-memory palette shared by loading, slot editing and saving; edits change it before
     * anything is written to the file.
     */
    Colormake_dataContoroller m_readDataColorPalette = new Colormake_dataContoroller();

    public br2ZPopBreakColormake(ActFreedPictActivity papp1) {
        super(papp1);
        this.pappPointa = papp1;

        try {
            Context mact = papp1.getMarutaAcitivity();
            View.inflate(mact,
                    R.layout.br2_breaktime_colormake, this);

            findViewById(R.id.save).setOnClickListener(this);

            findViewById(R.id.idok).setOnClickListener(this);
            findViewById(R.id.idcancel).setOnClickListener(this);

            // Each stepper serves both its minus and its plus button; onTouch tells them apart by
            // view id.
            m_RGBAutoEditIcrimental[0] = new onTouchSpecialXXX();
            m_RGBAutoEditIcrimental[0].SetContoller(R.id.br2bkcm_makecol_r_ll,
                    R.id.br2bkcm_makecol_r_rr,
                    R.id.br2bkcm_makecol_r_edt);
            findViewById(R.id.br2bkcm_makecol_r_ll).setOnTouchListener(m_RGBAutoEditIcrimental[0]);
            findViewById(R.id.br2bkcm_makecol_r_rr).setOnTouchListener(m_RGBAutoEditIcrimental[0]);

            m_RGBAutoEditIcrimental[1] = new onTouchSpecialXXX();
            m_RGBAutoEditIcrimental[1].SetContoller(R.id.br2bkcm_makecol_g_ll,
                    R.id.br2bkcm_makecol_g_rr,
                    R.id.br2bkcm_makecol_g_edt);
            findViewById(R.id.br2bkcm_makecol_g_ll).setOnTouchListener(m_RGBAutoEditIcrimental[1]);
            findViewById(R.id.br2bkcm_makecol_g_rr).setOnTouchListener(m_RGBAutoEditIcrimental[1]);

            m_RGBAutoEditIcrimental[2] = new onTouchSpecialXXX();
            m_RGBAutoEditIcrimental[2].SetContoller(R.id.br2bkcm_makecol_b_ll,
                    R.id.br2bkcm_makecol_b_rr,
                    R.id.br2bkcm_makecol_b_edt);
            findViewById(R.id.br2bkcm_makecol_b_ll).setOnTouchListener(m_RGBAutoEditIcrimental[2]);
            findViewById(R.id.br2bkcm_makecol_b_rr).setOnTouchListener(m_RGBAutoEditIcrimental[2]);


            this.isClickable();
            this.setClickable(true);

            m_radGroup = new RaddioButtonGroup2();
            m_radGroup.setInitialParent2(this, true);

            m_radGroup.addIdIdexa(R.id.br2bkcm_colrad1, 0);
            m_radGroup.addIdIdexa(R.id.br2bkcm_colrad2, 1);
            m_radGroup.addIdIdexa(R.id.br2bkcm_colrad3, 2);
            m_radGroup.addIdIdexa(R.id.br2bkcm_colrad4, 3);
            m_radGroup.addIdIdexa(R.id.br2bkcm_colrad5, 4);
            m_radGroup.addIdIdexa(R.id.br2bkcm_colrad6, 5);
            m_radGroup.addIdIdexa(R.id.br2bkcm_colrad7, 6);
            m_radGroup.addIdIdexa(R.id.br2bkcm_colrad8, 7);

            // Each edit has its own watcher, but every watcher recomputes the color from all three
            // edits.
            m_EditChanger[0] = new TextWatcher2();
            m_EditChanger[1] = new TextWatcher2();
            m_EditChanger[2] = new TextWatcher2();

            EditText editR = (EditText) findViewById(R.id.br2bkcm_makecol_r_edt);
            EditText editG = (EditText) findViewById(R.id.br2bkcm_makecol_g_edt);
            EditText editB = (EditText) findViewById(R.id.br2bkcm_makecol_b_edt);

            editR.addTextChangedListener(m_EditChanger[0]);
            editG.addTextChangedListener(m_EditChanger[1]);
            editB.addTextChangedListener(m_EditChanger[2]);

            findViewById(R.id.br2bkcm_current_tekiyo).setOnClickListener(this);

        } catch (Throwable e) {
        }


    }

    /**
     * エディットRGB値を取得
     *
     * @return
     */
    protected int GetEditRGB() {
        // A channel whose text fails jbaseMoji.IntCheck stays 0, and a parsed value is clamped to
        // 0-255, so 300 becomes 255. The result is an opaque color built by Color.rgb.
        String strR = ((EditText) findViewById(R.id.br2bkcm_makecol_r_edt)).getText().toString();
        String strG = ((EditText) findViewById(R.id.br2bkcm_makecol_g_edt)).getText().toString();
        String strB = ((EditText) findViewById(R.id.br2bkcm_makecol_b_edt)).getText().toString();

        int r = 0;
        int g = 0;
        int b = 0;


        if (jbaseMoji.IntCheck(strR)) {
            r = Math.max(0, Math.min(255, Integer.parseInt(strR)));
        }

        if (jbaseMoji.IntCheck(strG)) {
            g = Math.max(0, Math.min(255, Integer.parseInt(strG)));
        }

        if (jbaseMoji.IntCheck(strB)) {
            b = Math.max(0, Math.min(255, Integer.parseInt(strB)));
        }

        return Color.rgb(r, g, b);
    }

    @Override
    public void OnCancel() {
        // Closes without saving; slot changes stay only in the in-memory palette.
        m_parentKanriClass2.popView();
    }

    @Override
    protected void OnLayoutInitialAfter() {
        try {
            String full = this.m_IO_Fullpath;
            // Loads the saved palette. When it has fewer than eight entries, the missing slots are
            // filled from the defaults below.
            this.m_readDataColorPalette.FileLoad(full);

            int alain = this.m_readDataColorPalette.m_Colorpalette.size();
            if (alain < 8) {
                // Example: three saved entries give hasuu 5, so defaults 0-4 are appended as slots
                // 3-7.
                int hasuu = 8 - alain;
                int[] colholi = {
                        Color.rgb(0, 0, 0),
                        Color.rgb(200, 0, 0),
                        Color.rgb(0, 200, 0),
                        Color.rgb(0, 0, 200),
                        Color.rgb(100, 100, 0),
                        Color.rgb(0, 100, 100),
                        Color.rgb(100, 0, 100),
                        Color.rgb(200, 200, 0),
                };
                for (int ii = 0; ii < hasuu; ii++) {
                    Colormake_data adto = new Colormake_data();
                    adto.m_Colorref = colholi[ii];
                    this.m_readDataColorPalette.m_Colorpalette.add(
                            adto
                    );
                }
            }


            // Only the first eight entries get a button. The checked slot starts at 0, and its
            // color fills the edits.
            for (int ii = 0; ii < 8; ii++) {
                this.SetPaletteTekiyoColor(ii);
            }
            this.m_radGroup.setCheckIndexa(0);
            this.SetCurrentColorBtnSet(this.m_readDataColorPalette.m_Colorpalette.get
                            (0).m_Colorref,
                    true);


        } catch (Throwable e) {
            AppData.SCH2(e.toString());
        }


    }

    @Override
    public void OnOK() {
        // Only closes the popup; saving and the callback are done in onClick, around this call.
        m_parentKanriClass2.popView();

    }

    /**
     * 現在のカラーボタンを色で表示
     * 色生成(HSVなど)
     *
     * @param _row   色値
     * @param _setUI エディットへ反映させる=true/false:色表示とHSVのみ更新
     */
    void SetCurrentColorBtnSet(int _row, boolean _setUI) {
        // Callers pass _setUI false from the text watchers, because writing the edits here would
        // fire the watchers again. In the true case each setText also fires them with a partly
        // updated triple; the final B write settles it to the full color.
        int r = 0;
        int g = 0;
        int b = 0;

        findViewById(R.id.br2bkcm_current).setBackgroundColor(_row);
        {
            //エディット領域に反映
            r = Color.red(_row);
            g = Color.green(_row);
            b = Color.blue(_row);
            if (_setUI) {
                EditText editR = (EditText) findViewById(R.id.br2bkcm_makecol_r_edt);
                EditText editG = (EditText) findViewById(R.id.br2bkcm_makecol_g_edt);
                EditText editB = (EditText) findViewById(R.id.br2bkcm_makecol_b_edt);

                editR.setText(String.valueOf(r));
                editG.setText(String.valueOf(g));
                editB.setText(String.valueOf(b));
            }
        }

        {
            //色相を計算
            int[] rgtod = new int[3];

            // rgtod[0] is used as the hue in degrees. It is shown padded to three characters, then
            // divided by 360 and passed with saturation and value 1, so the second swatch shows
            // the pure hue; a hue of 120 gives a fraction of about 0.333.
            jbaseColor.RGBtoHSV(r, g, b, rgtod, false);   //HSV

            ((TextView) findViewById(R.id.br2bkcm_h_color_value)).setText(String.format("%3d", rgtod[0]));

            float fgo = (float) rgtod[0] / 360.0f;
            int[] retue = new int[3];
            jbaseColor.ColorChange_HSVtoRGB(fgo, 1.0f, 1.0f, retue);
            findViewById(R.id.br2bkcm_h_color).setBackgroundColor(Color.rgb(retue[0], retue[1], retue[2]));
        }
    }

    /**
     * カラーパレットの指定色適用
     *
     * @param _color 0-7に対応する番号
     */
    void SetPaletteTekiyoColor(int _color) {
        // _color must be 0-7, because it indexes both this id array and the palette list; any
        // other value throws.
        int[] coridd = {
                R.id.br2bkcm_colbtn1,
                R.id.br2bkcm_colbtn2,
                R.id.br2bkcm_colbtn3,
                R.id.br2bkcm_colbtn4,
                R.id.br2bkcm_colbtn5,
                R.id.br2bkcm_colbtn6,
                R.id.br2bkcm_colbtn7,
                R.id.br2bkcm_colbtn8
        };

        findViewById(coridd[_color]).
                setBackgroundColor(
                        this.m_readDataColorPalette.m_Colorpalette.get(_color).m_Colorref
                );
    }

    @Override
    public void onClick(View view) {
        // The first chain handles OK and cancel; the second handles save, apply and slot
        // selection. The ids differ, so at most one branch acts per click.
        int i = view.getId();
        if (i == R.id.idok) {
            // The checked index is read before the popup closes.
            int bk = this.m_radGroup.getCheckIndexa();

            // Saving reuses the save branch, including its toast; OK still closes and delivers the
            // color when the save fails.
            onClick(this.findViewById(R.id.save));
            OnOK();
            if (bk >= 0 && bk <= 7) {
                int color = this.m_readDataColorPalette.m_Colorpalette.get(bk).m_Colorref;
                if (this.m_callBack != null) {
                    this.m_callBack.CallbackJump(color);
                }
            }

        } else if (i == R.id.idcancel) {
            OnCancel();

        }
        if (i == R.id.save) {
            String full = this.m_IO_Fullpath;
            // FileSave's result picks the toast. True reports success and runs a media scan on the
            // file; false reports failure.
            boolean isempty = this.m_readDataColorPalette.FileSave(full);
            if (isempty) {
                Toast.makeText(pappPointa.getMarutaAcitivity(), "カラーを保存しました", Toast.LENGTH_SHORT).show();
                jbase.MediaScan2(pappPointa.getMarutaAcitivity(), full);
            } else {
                Toast.makeText(pappPointa.getMarutaAcitivity(), "カラーの保存に失敗しました", Toast.LENGTH_SHORT).show();
            }

        } else if (i == R.id.br2bkcm_current_tekiyo) {
            int bk = this.m_radGroup.getCheckIndexa();
            bk = this.m_radGroup.getCheckIndexa();
            if (bk >= 0 && bk <= 7) {
                // The color comes from the edit texts with the same clamping, not from the swatch;
                // a check index outside 0-7 leaves the palette unchanged.
                int dd = this.GetEditRGB();
                this.m_readDataColorPalette.m_Colorpalette.get(bk).m_Colorref = dd;
                this.SetPaletteTekiyoColor(bk);
                this.m_modification = true;
            }

        } else if (i == R.id.br2bkcm_colrad1) {
            // A slot radio loads that slot's color into the swatch and, with setUI true, into the
            // edits.
            this.SetCurrentColorBtnSet(
                    this.m_readDataColorPalette.m_Colorpalette.get(0).m_Colorref
                    , true);
        } else if (i == R.id.br2bkcm_colrad2) {
            this.SetCurrentColorBtnSet(
                    this.m_readDataColorPalette.m_Colorpalette.get(1).m_Colorref
                    , true);
        } else if (i == R.id.br2bkcm_colrad3) {
            this.SetCurrentColorBtnSet(
                    this.m_readDataColorPalette.m_Colorpalette.get(2).m_Colorref
                    , true);
        } else if (i == R.id.br2bkcm_colrad4) {
            this.SetCurrentColorBtnSet(
                    this.m_readDataColorPalette.m_Colorpalette.get(3).m_Colorref
                    , true);
        } else if (i == R.id.br2bkcm_colrad5) {
            this.SetCurrentColorBtnSet(
                    this.m_readDataColorPalette.m_Colorpalette.get(4).m_Colorref
                    , true);
        } else if (i == R.id.br2bkcm_colrad6) {
            this.SetCurrentColorBtnSet(
                    this.m_readDataColorPalette.m_Colorpalette.get(5).m_Colorref
                    , true);
        } else if (i == R.id.br2bkcm_colrad7) {
            this.SetCurrentColorBtnSet(
                    this.m_readDataColorPalette.m_Colorpalette.get(6).m_Colorref
                    , true);
        } else if (i == R.id.br2bkcm_colrad8) {
            this.SetCurrentColorBtnSet(
                    this.m_readDataColorPalette.m_Colorpalette.get(7).m_Colorref
                    , true);
        }


    }

    /**
     * エディトの変更監視
     */
    private class TextWatcher2 implements TextWatcher {

        @Override
        public void afterTextChanged(Editable paramEditable) {
        }

        @Override
        public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2,
                                      int paramInt3) {
        }

        @Override
        public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2,
                                  int paramInt3) {
            // A keystroke in any channel rebuilds the full color; passing false keeps this from
            // writing back into the edits and firing again.
            int dda = GetEditRGB();

            SetCurrentColorBtnSet(dda, false);

        }
    }

    /**
     * RGBキーの加算減算実装
     *
     */
    private class onTouchSpecialXXX implements android.view.View.OnTouchListener {

        /**
         * These default to the red controls until SetContoller replaces them.
         */
        int m_EditID = R.id.br2bkcm_makecol_r_edt;
        int m_ButtonID_Min = R.id.br2bkcm_makecol_r_ll;
        int m_ButtonID_Max = R.id.br2bkcm_makecol_r_rr;
        /**
         * Step direction, reset on each touch: +1 for the plus button, -1 for minus.
         */
        int m_PusshingWatch = 0;

        /**
         * Set once a repeat step has run since the last touch-down; on release it suppresses the
         * extra single step.
         */
        boolean m_PusshingStart = false;

        /**
         * 停止を実装
         */
        public void KillAutoScrol() {
            // Removes the pending repeat from the shared activity handler and forgets it, so a
            // second release or cancel removes nothing.
            if (this.m_MoveingAutogScroll != null) {
                ActFreedPictActivity.m_handler.removeCallbacks(this.m_MoveingAutogScroll);
            }
            this.m_MoveingAutogScroll = null;
        }

        /**
         * コントローラー指定
         *
         * @param minID  マイナス
         * @param maxID  プラス
         * @param editID 値を監視するエディトのID
         */
        protected void SetContoller(int minID, int maxID, int editID) {
            this.m_EditID = editID;
            this.m_ButtonID_Min = minID;
            this.m_ButtonID_Max = maxID;
        }

        Runnable m_scrollRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    m_PusshingStart = true;
                    // Re-posting before stepping keeps the 90 ms repeat going even when one step
                    // throws and is logged.
                    ActFreedPictActivity.m_handler.postDelayed(this, 90);
                    UpDownCatsing(m_PusshingWatch);
                } catch (Throwable e) {
                    AppData.SCH2(e.toString());
                }
            }
        };

        //自動スクロール実装
        private Runnable m_MoveingAutogScroll = null;

        /**
         * 増減を実装
         *
         * @param currentPushWatch
         */
        protected void UpDownCatsing(int currentPushWatch) {
            // Rules, in order: empty text becomes 0, text failing IntCheck is left alone, values
            // above 255 or below 0 are set to that bound, and only a valid value is stepped. A
            // step that would leave 0-255 is dropped, so 255 with +1 stays 255, while 100 with -1
            // becomes 99. Each setText fires the channel's watcher, which refreshes the swatch.
            String sstr = ((EditText) findViewById(this.m_EditID)).getText().toString();
            if (sstr.compareTo("") == 0) {
                ((EditText) findViewById(this.m_EditID)).
                        setText("0");
            } else if (jbaseMoji.IntCheck(sstr)) {
                int nowNum = Integer.parseInt(sstr);
                if (nowNum > 255) {
                    ((EditText) findViewById(this.m_EditID)).
                            setText("255");
                } else if (nowNum < 0) {
                    ((EditText) findViewById(this.m_EditID)).
                            setText("0");
                } else {//入力値が正常だった
                    boolean isActEnd = false;
                    if (currentPushWatch == 1) {
                        if (nowNum + 1 >= 256) isActEnd = true;
                    } else {
                        if (nowNum - 1 < 0) isActEnd = true;
                    }
                    if (!isActEnd) {
                        int write = nowNum + currentPushWatch;
                        ((EditText) findViewById(this.m_EditID)).
                                setText(String.valueOf(write));

                    }
                }
            }
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Timing: a press posts the first repeat at 300 ms, then one every 90 ms. Holding for
            // 600 ms gives steps at 300, 390, 480 and 570 ms, while a release before 300 ms gives
            // one step, made on release.
            try {
                int ids = view.getId();
                this.m_PusshingWatch = 1;
                int action = event.getAction();

                if (ids == this.m_ButtonID_Min) {
                    this.m_PusshingWatch = -1;
                }
                if (action == MotionEvent.ACTION_DOWN) {
                    //タッチダウン
                    //キーボード隠蔽
                    InputMethodManager inputMethodManager =
                            (InputMethodManager) pappPointa.getMarutaAcitivity().
                                    getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the soft keyboard and moves focus to br2bkcm_gomiedit before any
                    // stepping starts.
                    inputMethodManager.hideSoftInputFromWindow(
                            br2ZPopBreakColormake.this.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS
                    );

                    findViewById(R.id.br2bkcm_gomiedit).requestFocus();


                    this.m_PusshingStart = false;
                    ActFreedPictActivity.m_handler.postDelayed(this.m_scrollRunnable, 300);
                    // Kept so KillAutoScrol can remove it.
                    this.m_MoveingAutogScroll = this.m_scrollRunnable;
                } else if (action == MotionEvent.ACTION_UP) {
                    //タッチアップ
                    //自動増減の停止
                    KillAutoScrol();
                    if (!this.m_PusshingStart) {
                        UpDownCatsing(this.m_PusshingWatch);
                    }
                } else if (action == MotionEvent.ACTION_CANCEL) {
                    // A cancel stops repeating without the single release step.
                    KillAutoScrol();
                }
            } catch (Throwable e) {
                AppData.SCH2(e.toString());
            }

            // Returning true claims the gesture, so this listener also receives the matching UP or
            // CANCEL.
            return true;
        }

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Calls LayoutAutoResizeing on every layout pass, not only the first.
        LayoutAutoResizeing();
    }


}
