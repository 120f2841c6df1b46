/*
 * A color picker dialog. After layout it snapshots its own drawing into m_bitmap0, and each touch
 * samples that bitmap, so the color under the finger becomes the selection shown in the swatch. OK
 * with a selection pops the view and passes the color to the JSimpleCallback; OK without a
 * selection, or Cancel, only pops it. Subclasses reuse this logic, and Br2ColorIndexSettei
 * supplies its own layout.
 */
package norririo.maruta;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import norririo.maruta.base.JSimpleCallback;
import norririo.maruta.broadsupport2.AxViewBase2;

//色指定ダイログ
public class Br2ZPopBreakColorpic extends AxViewBase2 implements View.OnClickListener
{
    ActFreedPictActivity pappPointa = null;
    Bitmap m_bitmap0 = null;    //カーソル指定用のカラーテーブル
    JSimpleCallback    m_callBack = null;
    boolean m_non_click = true;     //クリックする前はtrue
    int m_front_color = Color.rgb(0,0,255);  //最初に指定される色
    /**
     * Stays 0 until a touch picks a color. OK before that is handled as Cancel, so an unpicked
     * dialog never delivers this 0.
     */
    int m_returnColor = 0;
    public Br2ZPopBreakColorpic(ActFreedPictActivity pa)
    {
        super(pa);
        try
        {
            pappPointa = pa;
            // The comparison uses the runtime class name, so only an instance of exactly
            // Br2ColorIndexSettei skips inflation and listener setup. Other subclasses, such as
            // Br2ZPopBreakColorpic2, get the standard layout.
            if( this.getClass().getName().compareTo(Br2ColorIndexSettei.class.getName()) == 0 )
            {
                //継承版が割り込むので通さない。
            }
            else
            {
                View.inflate(pa.getMarutaAcitivity(), R.layout.br2_breaktime_colorpic, this);

                findViewById(R.id.br_zcommonColorpicOK).setOnClickListener(this);     //ＯＫ
                findViewById(R.id.br_zcommonColorpicCancel).setOnClickListener(this);     //キャンセル

                //ユーザ設定パレット設定は独自処理加えるので非表示
                findViewById(R.id.br_zcommonColorpicUserPaletelayout).setVisibility(View.GONE);

                isClickable();
                setClickable(true);
            }

        }
        catch (Throwable ee)
        {
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        float ev_x = event.getX();
        float ev_y = event.getY();

        //座標変換は行わない

        if (m_bitmap0 == null)
            return true;
        //ビュー外の座標は無視
        if (ev_x < 0 || ev_y < 0 || (int)ev_x >= m_bitmap0.getWidth() || (int)ev_y >= m_bitmap0.getHeight())
            return true;
        // Event coordinates are local to this view and the snapshot is of this view, so this reads
        // the pixel under the finger; touches before the snapshot exists or outside it were
        // already consumed above.
        int back_color = m_bitmap0.getPixel((int)ev_x, (int)ev_y);
        String cc = String.format("%08x", back_color);
        int back_color2 = Color.rgb(255,255,254);
        // Pixel value 0 and rgb(255,255,254) cannot be selected. For example, a pixel 0xFF0000C8
        // formats to "ff0000c8", passes both tests and is picked.
        if (cc.compareTo("00000000") == 0 || back_color2 == back_color )
        {  //黒で無視
            return true;
        }
        else
        {  //無指定の色
            int action = event.getAction();
            // ACTION_DOWN alone does not select. During a drag the selection follows the finger,
            // and the color under the lift point is the one kept.
            if( action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_MOVE)
            {
                m_non_click = false;
                m_returnColor = back_color;
                findViewById(R.id.br_zcommonColorpicSelcol).setBackgroundColor(back_color);
            }
        }


        // Returning true consumes every touch, so the view keeps receiving the MOVE and UP events
        // that do the selecting.
        return true;
    }


    @Override
    public void OnCancel()
    {
        m_parentKanriClass2.popView();
    }

    @Override
    public void OnOK()
    {
        m_parentKanriClass2.popView();
        // The callback runs only after the dialog has been popped.
        if( m_callBack != null)
        {
            m_callBack.CallbackJump(m_returnColor);
        }
    }


    // VIEWの自動サイズ指定
    @Override
    protected void onLayout(boolean changed, int tx1, int tx2, int tx3, int tx4)
    {
        super.onLayout(changed, tx1, tx2, tx3, tx4);
        LayoutAutoResizeing();
    }


    @Override
    protected void OnLayoutInitialAfter()
    {
        //とりあえず色を指定する
        findViewById(R.id.br_zcommonColorpicSelcol).setBackgroundColor(m_front_color);

        Handler handler = new Handler();
        // Posting defers the capture to a later turn of this thread's looper instead of running it
        // inside the layout callback. If the capture fails, m_bitmap0 stays null and touches are
        // ignored.
        handler.post(new Runnable() {
            @Override
            public void run() {
                try
                {
                    setDrawingCacheEnabled(true);
                    m_bitmap0 = Bitmap.createBitmap( getDrawingCache());
                    setDrawingCacheEnabled(false);
                }
                catch( Throwable ctx)
                {

                }
            }
        });
    }


    /**
     * 色選択時のコールバックを設定する
     */
    public void SetCallBack(JSimpleCallback callback)
    {
        m_callBack = callback;
    }
    /**
     * m_front_color is read only in OnLayoutInitialAfter, so this must be called before the view
     * is laid out.
     */
    public void SetDefaultSelectColor(int curr_color)
    {
        m_front_color = curr_color;
    }
    public void onClick(View view)
    {
        int aa = view.getId();
        if( aa == R.id.br_zcommonColorpicOK )
        {
            if( m_non_click == true)
            {   //色指定してないときはキャンセル扱い
                OnCancel();
            }
            else
            {
                OnOK();
            }
        }
        else if( aa == R.id.br_zcommonColorpicCancel )
        {
            OnCancel();
        }
    }
}
