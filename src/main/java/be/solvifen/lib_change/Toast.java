/*
 * Builds a platform toast with black message text and a bordered background. When a toast is made
 * again within a short interval of the previous call, it is moved up from the bottom edge. The
 * time of the last call is kept in a static field shared by all calls.
 */
package be.solvifen.lib_change;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import be.solvifen.AppData;
import be.solvifen.base.SYSTEMTIME;
import be.solvifen.base.jbaseControlSupport;
import be.solvifen.kensyuucommonlib.R;

public class Toast {
    public static final int LENGTH_SHORT = 0;
    public static final int LENGTH_LONG = 1;
    static long m_now_time;
    protected static final double RENZOKU_MOVE_ENABLINGTIME = 1.4;//sec
    //---------------------------------
    public static android.widget.Toast makeText(
        Context context
        , CharSequence text
        , int duration ){

        android.widget.Toast m_toast;
        //LENGTH_LONG = 1 LENGTH_SHORT=0

        m_toast = android.widget.Toast.makeText(context,text, duration  );
        ViewGroup vg = (ViewGroup) m_toast.getView();
        long nowtime = SYSTEMTIME.GetLocalTimeF( );
        float textFontSize = 33;
        View msgView;
        int fxy = 0;
        try{
            // The time difference is divided by 10,000,000 and compared with
            // RENZOKU_MOVE_ENABLINGTIME; a smaller result marks this call as a quick repeat.
            if(((nowtime - m_now_time) / 10000000.0) < RENZOKU_MOVE_ENABLINGTIME){
                //連続 動作しているのが現在と同じ 文字の小さい状態
                fxy = 1;
            }
            m_now_time = nowtime;

            msgView= vg.findViewById(android.R.id.message);
            msgView= vg.findViewById(android.R.id.message);
            // The view actually used is the one GetViewClassPointa finds by the TextView class
            // name; its text size replaces the default of 33 in the offset calculation.
            msgView = jbaseControlSupport.GetViewClassPointa( vg, TextView.class.getName() );
            msgView.getId();

            if(TextView.class.isInstance(msgView)){
                TextView messageText = (TextView) msgView;
                messageText.setTextColor(Color.BLACK);
                textFontSize = messageText.getTextSize();
            }
            vg.setBackground(vg.getResources().getDrawable(R.drawable.comonlib_toast_bordercorner, null));
            vg.getHeight();
        }catch(Throwable e){
            AppData.SCH2(e.toString());
        }
        // Example: a y offset of 0 and a text size of 40 give 112. The offset is applied only on a
        // quick repeat, where the toast is pinned to the bottom at that height.
        double offsetY =  m_toast.getYOffset() + textFontSize * 2.8;
        if(fxy == 1){
            //連続表示時のみオフセットを設定する
            m_toast.setGravity(Gravity.BOTTOM, 0, (int)(offsetY));
        }
        return m_toast;
    }
}
