/*
 * A RelativeLayout that implements Checkable, so list or grid code can mark it checked. Being
 * checked shows as a solid background color, and being unchecked removes the background.
 */
package zallavan.kensyuu.control;

import android.content.Context;
import android.graphics.Color;
import android.widget.Checkable;
import android.widget.RelativeLayout;

//GridInterCheckLayout クラス  ＜Checkableとして＞
public class GridInterCheckLayout extends RelativeLayout implements Checkable {

    /**
     * Default background color for the checked state; setColor replaces it.
     */
    private int m_backColor = Color.rgb(200, 23, 32);

    public GridInterCheckLayout(Context context) {
        super(context);
    }

    private boolean mChecked;  //非公開のフラグ

    public boolean isChecked() { //チェックされているかのチェック用関数
        return mChecked;
    }

    public void setChecked(boolean checked) { //チェックするかしないかの関数
        mChecked = checked;
        if( checked ) {
            setBackgroundColor(m_backColor);
        }else{
            setBackgroundDrawable(null);
                   }
    }

    /**
     * The new color only shows at the next setChecked(true); a view that is already checked keeps
     * its current background.
     */
    public void setColor(int sColor) { {
        m_backColor = sColor;
    }
    }

    public void toggle() { //チェックの反転をさせる関数
        setChecked(!mChecked);
    }
}
