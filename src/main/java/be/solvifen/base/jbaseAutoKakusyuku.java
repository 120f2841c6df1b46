/*
 * Scales an Android view tree to fit the screen. Initial fills the shared static m_metrics from
 * the activity's default display, and GetResolutionRatio turns that into a factor: the short side
 * in dp divided by 600. The recursive walkers multiply text sizes, fixed widths and heights,
 * margins, AbsoluteLayout positions and padding by a given ratio. They visit children before their
 * parent. Every conversion and ratio call reads m_metrics, so Initial must run first, and walks
 * change views in place, so running one twice on a tree compounds the scaling.
 */
package be.solvifen.base;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import be.solvifen.base.primitive.JDouble;

public class jbaseAutoKakusyuku {
    /**
     * Shared by every method here; it stays a blank DisplayMetrics until Initial copies the
     * display's values into it.
     */
    public static DisplayMetrics m_metrics = new DisplayMetrics();

    public static float DpToPixcelF(float dp) {
        // Multiplies by the density factor; for example, 16 dp at density 2.0 gives 32 px.
        return dp * m_metrics.density;
    }

    public static float PixcelToDpF(float pixcel) {
        // Inverse of DpToPixcelF; for example, 48 px at density 3.0 gives 16 dp.
        return pixcel / m_metrics.density;
    }

    /**
     * Walks the tree depth first and resizes each descendant's text before the view itself. A
     * GridView's children are still visited, but the return below leaves the GridView itself
     * unchanged.
     */
    public static void GetAllViewsOfResizeingFontsize(View v, float ratio) {
        try {

            // Types are tested by class-name lookup, and a ClassNotFoundException silently skips
            // the rest of this block.
            if (Class.forName("android.view.ViewGroup").isInstance(v)) {
                ViewGroup vg = (ViewGroup) v;
                int cc = vg.getChildCount();

                for (int i = 0; i < cc; i++) {
                    View v2 = vg.getChildAt(i);
                    GetAllViewsOfResizeingFontsize(v2, ratio);
                }
            }
            if (Class.forName("android.widget.GridView").isInstance(v)) {
                return;//GridView自身の文字サイズは変更しない
            }
        } catch (ClassNotFoundException e) {
        }

        try {


            {

                if (Class.forName("android.widget.RadioButton").isInstance(v)) {
                    RadioButton tv = (RadioButton) v;
                    String s = tv.getText().toString();
                }
                // Also matches TextView subclasses such as buttons, radio buttons and check boxes.
                if (Class.forName("android.widget.TextView").isInstance(v)) {
                    TextView tv = (TextView) v;
                    float fontOrg = tv.getTextSize();

                    // A zero text size is left as it is, so nothing is set for it.
                    if (fontOrg > 0) {
                        // getTextSize reports pixels, so the new size is set in COMPLEX_UNIT_PX;
                        // the default unit would apply the scaled density on top. For example, 30
                        // px with ratio 0.6 becomes 18 px.
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontOrg * ratio);
                    }
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * Scales the layout size, margins, position and padding of a view after those of its
     * descendants. GridView children are skipped entirely, so neither they nor anything inside
     * them changes.
     */
    public static void GetAllViewsOfResizeingWH(View v, float ratio) {
        try {
            if (Class.forName("android.widget.TextView").isInstance(v)) {
                TextView tv = (TextView) v;
                String s = tv.getText().toString();
                String k = tv.getText().toString();
                k.compareTo("GPS");

            }
        } catch (ClassNotFoundException e) {
        }

        try {


            if (Class.forName("android.view.ViewGroup").isInstance(v)) {
                ViewGroup vg = (ViewGroup) v;
                int cc = vg.getChildCount();

                for (int i = 0; i < cc; i++) {
                    View v2 = vg.getChildAt(i);
                    //GridViewの子は縮尺しない
                    if (!Class.forName("android.widget.GridView").isInstance(v2)) {
                        GetAllViewsOfResizeingWH(v2, ratio);
                    }
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            // If a framework class lookup fails, the method stops here before the view itself is
            // sized.
            return;
        }

        // The new size comes from the measured size, not the layout-param value, so the view must
        // already be laid out; a zero measured size leaves the layout param unchanged.
        float w = v.getWidth(); //実際の幅
        float h = v.getHeight();    //実際の高さ

        ViewGroup.LayoutParams lpNow = v.getLayoutParams();
        if (lpNow != null) {
            // Only fixed sizes are rewritten, because MATCH_PARENT and WRAP_CONTENT are negative
            // and stay as they are. For example, a view measured 200 px wide with ratio 1.5 gets
            // width 300.
            if (lpNow.width > 0 && w != 0) {
                lpNow.width = (int) (w * ratio);
            }
            if (lpNow.height > 0 && h != 0) {
                lpNow.height = (int) (h * ratio);
            }
            v.setLayoutParams(lpNow);


            // Cleared below for CheckBox and for most RadioButtons; if a check throws, the flag
            // keeps whatever value it had reached.
            boolean fPaddingChange = true;
            try {

                {
                    //レイアウトごとのマージンの調整
                    boolean fPrm1 = Class.forName("android.view.ViewGroup$MarginLayoutParams").isInstance(lpNow);
                    if (fPrm1) {

                        ViewGroup.MarginLayoutParams pmn = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                        if (pmn != null) {

                            // The int casts truncate toward zero; for example, a 15 px margin at
                            // ratio 0.5 becomes 7.
                            pmn.leftMargin = (int) ((pmn.leftMargin) * ratio);
                            pmn.topMargin = (int) ((pmn.topMargin) * ratio);
                            pmn.rightMargin = (int) ((pmn.rightMargin) * ratio);
                            pmn.bottomMargin = (int) ((pmn.bottomMargin) * ratio);

                            v.setLayoutParams(pmn);
                        }
                    }

                    //絶対レイアウトの調整
                    boolean fAn1 = Class.forName("android.widget.AbsoluteLayout$LayoutParams").isInstance(lpNow);
                    if (fAn1) {

                        AbsoluteLayout.LayoutParams pmn = (AbsoluteLayout.LayoutParams) v.getLayoutParams();

                        // The x and y offsets are scaled too, so the child keeps its place
                        // relative to the scaled parent.
                        pmn.x = (int) ((pmn.x) * ratio);
                        pmn.y = (int) ((pmn.y) * ratio);

                        v.setLayoutParams(pmn);
                    }
                }


                {


                    boolean fp2 = Class.forName("android.widget.RadioButton").isInstance(v);
                    if (fp2) {
                        RadioButton tv = (RadioButton) v;
                        String s = tv.getText().toString();
                        //背景がStateListDrawableのラジオボタンだけパディングを拡大する
                        try {
                            Drawable bg = v.getBackground();
                            if (bg != null) {
                                String bgkana = bg.toString();
                                int icx = bgkana.indexOf("android.graphics.drawable.StateListDrawable");
                                // Padding is kept only when the background's toString begins with
                                // the StateListDrawable class name, at index 0. If the name is
                                // found elsewhere or not at all, the padding stays unscaled.
                                if (icx != 0) {
                                    fPaddingChange = false;
                                }
                            } else {
                                // A radio button with no background keeps its padding unscaled.
                                fPaddingChange = false;
                            }
                        } catch (Throwable e) {
                            fPaddingChange = false;
                        }
                    }

                    boolean fp0 = Class.forName("android.widget.CheckBox").isInstance(v);
                    if (fp0) {
                        fPaddingChange = false;
                    }


                }


            } catch (Throwable e) {
            }

            if (fPaddingChange) {
                {
                    // The new padding is computed from the current padding, with the same int
                    // truncation as the margins.
                    int PaddLP = (int) (v.getPaddingLeft() * ratio);
                    int PaddTP = (int) (v.getPaddingTop() * ratio);
                    int PaddRP = (int) (v.getPaddingRight() * ratio);
                    int PaddbP = (int) (v.getPaddingBottom() * ratio);
                    v.setPadding(PaddLP, PaddTP, PaddRP, PaddbP);
                }
            }
        }
    }

    /**
     * Same scaling as GetAllViewsOfResizeingWH with the GridView rule reversed: a GridView child
     * is itself resized, but nothing inside a GridView is visited.
     */
    public static void GetAllViewsOfResizeingWH_gridview(View v, float ratio) {
        try {
            if (Class.forName("android.widget.TextView").isInstance(v)) {
                TextView tv = (TextView) v;
                String s = tv.getText().toString();
                String k = tv.getText().toString();
                k.compareTo("GPS");

            }
        } catch (ClassNotFoundException e) {
        }

        try {


            boolean fp1 = Class.forName("android.widget.GridView").isInstance(v);
            //GridView自身の子は縮尺しない
            if (Class.forName("android.view.ViewGroup").isInstance(v) && !fp1) {
                ViewGroup vg = (ViewGroup) v;
                int cc = vg.getChildCount();

                for (int i = 0; i < cc; i++) {
                    View v2 = vg.getChildAt(i);
                    fp1 = Class.forName("android.widget.GridView").isInstance(v2);
                    GetAllViewsOfResizeingWH_gridview(v2, ratio);
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return;
        }

        float w = v.getWidth(); //実際の幅
        float h = v.getHeight();    //実際の高さ

        ViewGroup.LayoutParams lpNow = v.getLayoutParams();
        if (lpNow != null) {
            if (lpNow.width > 0 && w != 0) {
                lpNow.width = (int) (w * ratio);
            }
            if (lpNow.height > 0 && h != 0) {
                lpNow.height = (int) (h * ratio);
            }
            v.setLayoutParams(lpNow);


            boolean fPaddingChange = true;
            try {

                {
                    //レイアウトごとのマージンの調整
                    boolean fPrm1 = Class.forName("android.view.ViewGroup$MarginLayoutParams").isInstance(lpNow);
                    if (fPrm1) {

                        ViewGroup.MarginLayoutParams pmn = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                        if (pmn != null) {

                            pmn.leftMargin = (int) ((pmn.leftMargin) * ratio);
                            pmn.topMargin = (int) ((pmn.topMargin) * ratio);
                            pmn.rightMargin = (int) ((pmn.rightMargin) * ratio);
                            pmn.bottomMargin = (int) ((pmn.bottomMargin) * ratio);

                            v.setLayoutParams(pmn);
                        }
                    }

                    //絶対レイアウトの調整
                    boolean fAn1 = Class.forName("android.widget.AbsoluteLayout$LayoutParams").isInstance(lpNow);
                    if (fAn1) {

                        AbsoluteLayout.LayoutParams pmn = (AbsoluteLayout.LayoutParams) v.getLayoutParams();

                        pmn.x = (int) ((pmn.x) * ratio);
                        pmn.y = (int) ((pmn.y) * ratio);

                        v.setLayoutParams(pmn);
                    }
                }


                {


                    boolean fp2 = Class.forName("android.widget.RadioButton").isInstance(v);
                    if (fp2) {
                        RadioButton tv = (RadioButton) v;
                        String s = tv.getText().toString();
                        //背景がStateListDrawableのラジオボタンだけパディングを拡大する
                        try {
                            Drawable bg = v.getBackground();
                            if (bg != null) {
                                String bgkana = bg.toString();
                                int icx = bgkana.indexOf("android.graphics.drawable.StateListDrawable");
                                if (icx != 0) {
                                    fPaddingChange = false;
                                }
                            } else {
                                fPaddingChange = false;
                            }
                        } catch (Throwable e) {
                            fPaddingChange = false;
                        }
                    }

                    boolean fp0 = Class.forName("android.widget.CheckBox").isInstance(v);
                    if (fp0) {
                        fPaddingChange = false;
                    }


                }


            } catch (Throwable e) {
            }

            if (fPaddingChange) {
                {
                    int PaddLP = (int) (v.getPaddingLeft() * ratio);
                    int PaddTP = (int) (v.getPaddingTop() * ratio);
                    int PaddRP = (int) (v.getPaddingRight() * ratio);
                    int PaddbP = (int) (v.getPaddingBottom() * ratio);
                    v.setPadding(PaddLP, PaddTP, PaddRP, PaddbP);
                }
            }
        }
    }


    /**
     * Fills both outputs with the same factor, the device's short side in dp divided by 600, and
     * always returns true.
     */
    public static boolean GetResolutionRatio(JDouble da, JDouble db) {
        double ratioR;

        double w = m_metrics.widthPixels;    //端末の幅の解像度
        double h = m_metrics.heightPixels;    //端末の高さの解像度

        // Normalizes orientation so that w is always the short side.
        if (h < w) {    //一応大小を確認しておく
            w = m_metrics.heightPixels;
            h = m_metrics.widthPixels;
        }

        {
            ratioR = w * 16 / h;
            // On screens wider than 10.65:16, the short side is capped at 10/16 of the long side.
            // For example, 1200x1600 gives 12.0, so w becomes 1000, while 1080x1920 gives 9.0 and
            // keeps 1080.
            if (ratioR > 10.65) {
                //長辺の10/16を短辺として扱う
                w = (h / 16) * 10;
            }
        }

        // The dp width is truncated to a whole number before dividing. For example, 1080 px at
        // density 3.0 gives 360 dp, so the ratio is 0.6.
        float f1 = (int) ((float) w / m_metrics.density);
        float f2 = (float) (f1 / 600.0);

        da.SetValue(f2);
        db.SetValue(f2);
        return true;


    }

    /**
     * Converts a dp size to pixels, then scales it by the resolution ratio; for example, 10 dp at
     * density 3.0 with ratio 0.6 gives 18 px.
     */
    public static float GetResolutionRatioKantanF(float src) {
        float srcCal = DpToPixcelF(src);

        JDouble da = new JDouble();
        JDouble db = new JDouble();
        GetResolutionRatio(da, db);
        return srcCal * (float) db.getValue();

    }


    /**
     * Must be called before any other method here, so that m_metrics matches the activity's
     * display.
     */
    public static void Initial(Activity a) {
        android.view.Display disp = a.getWindowManager().getDefaultDisplay();
        disp.getMetrics(m_metrics);
    }
}
