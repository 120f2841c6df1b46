/*
 * Shows a title bar inflated from lay_broad1old_toptitle that takes its text from the activity's
 * GetTitle3 when setTextBr2TopTitle is called. After its first layout pass it scales its fonts and
 * sizes once to the screen resolution ratio, posted to the activity's shared handler.
 */
package zallavan.kensyuu.broadsupport2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import zallavan.kensyuu.ActKensyuuSystemActivity;
import zallavan.kensyuu.AppData;
import zallavan.kensyuu.JTerminalEnviron;
import zallavan.kensyuu.R;
import zallavan.kensyuu.base.jbase;
import zallavan.kensyuu.primitive.JDouble;

public class  Broad2parentTopTitle  extends LinearLayout   {
    ActKensyuuSystemActivity	pappPointa	=	null;
    /**
     * Cleared on the first layout so that later layout passes never scale the views a second time.
     */
    boolean	m_createive_initial		=	true;		// 初回レイアウト時のみリサイズする
    public Broad2parentTopTitle ( Context context )	{
        super(context);
        pappPointa	=	(ActKensyuuSystemActivity)context;
        try{
            LayoutInflater		INroot	=	pappPointa.getLayoutInflater();
            INroot.inflate(R.layout.lay_broad1old_toptitle, this);
        }catch(Throwable e){
            AppData.SCH2(e.toString());
        }
        // Being clickable makes the bar consume touches, so taps on it do not reach views beneath
        // it.
        this.setClickable(true);

    }
    //######################################################################################################
    //サイズ変更時のイベント
    //######################################################################################################
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)	{
        super.onLayout(changed,left,top,right,bottom);
        // The flag is cleared before posting, so a layout pass that arrives before the posted work
        // runs does not queue a second resize.
        if(m_createive_initial == true) {
            m_createive_initial = false;
            /////////////
            ActKensyuuSystemActivity.m_handler.post(()->{
                try {
                    JDouble Rate = new JDouble();
                    JDouble RateHeight = new JDouble();
                    View vgroup = this.findViewById(R.id.lay_broad1old_toptitle_layout);
                    JTerminalEnviron.GetResolutionRatio(Rate, RateHeight);
                    // Font sizes are scaled by the width ratio, and widths and heights by the
                    // height ratio, both taken from the same GetResolutionRatio call.
                    jbase.GetAllViewsOfResizeingFontsize(vgroup, (float)Rate.getValue() );
                    jbase.GetAllViewsOfResizeingWH(vgroup,(float) RateHeight.getValue());
                } catch (Throwable e) {}
            });
        }
    }

    //######################################################################################################
    //ModeA,B兼用で文字列を設定してよい
    //######################################################################################################
    public	void	setTextBr2TopTitle()	{
        try {
            View layout = this.findViewById(R.id.lay_broad1old_toptitle_layout);
            TextView txtTitle = (TextView) layout.findViewById(R.id.topmenu_titlebartext);
            txtTitle.setText(pappPointa.GetTitle3());

        }catch(Throwable e)	{}
    }


}
