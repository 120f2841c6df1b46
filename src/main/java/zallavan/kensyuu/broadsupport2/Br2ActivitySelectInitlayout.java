/*
 * Screen that inflates br2_activityselect_initlayout into itself and routes its end button to
 * onClick. Pressing the button runs OnOK, which falls through to OnCancel and asks the manager
 * m_parentKanriClass2 to pop this screen. onLayout starts the base class's one-time scaling.
 */
package zallavan.kensyuu.broadsupport2;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import zallavan.kensyuu.R;

public class Br2ActivitySelectInitlayout extends AxViewBase2 implements View.OnClickListener {
    Activity pappPointa = null;
    public Br2ActivitySelectInitlayout(Context context)
    {
        super(context);
        // Any failure while inflating or wiring the button is reported to the caller as an
        // IllegalStateException.
        try {
            pappPointa = (Activity) context;
            LayoutInflater mInflater = pappPointa.getLayoutInflater();
            mInflater.inflate(R.layout.br2_activityselect_initlayout, this);
            findViewById(R.id.br_actsel_end).setOnClickListener(this);
        }catch (Throwable e)
        {
            throw new IllegalStateException("Failed to build the activity select view", e);
        }
    }

    @Override
    public void OnCancel() {
        // m_parentKanriClass2 must be assigned before a click, or this throws
        // NullPointerException.
        m_parentKanriClass2.popViewActSelectOnly();
    }

    @Override
    public void OnOK() {
        OnCancel();
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.br_actsel_end)
            OnOK();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        LayoutAutoResizeing();
    }

    @Override
    protected void OnLayoutInitialAfter()
    {
    }
}
