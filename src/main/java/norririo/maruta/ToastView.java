/*
 * Shows queued caption-and-message notifications one at a time: each fades in, stays for its own
 * duration and fades out. SetMessageY appends to m_stcokStructs and starts the display chain only
 * when the queue was empty. SetMessageYusen cancels everything pending and shows a single entry at
 * once. Entry 0 is the one being shown or about to be shown: ax_Startdisping displays it,
 * ax_StartCallback and ax_Endisping read it later on the same handler, and ax_Endisping removes it
 * and schedules the next entry.
 */
package norririo.maruta;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import norririo.maruta.base.AppData;
import norririo.maruta.base.JSimpleCallback;
import norririo.maruta.base.jbase;
import norririo.maruta.base.primitiv.JDouble;

/**
 * トースト表示を実装
 *
 */
public class ToastView extends LinearLayout {
    /**
     * Context cast to Activity; the cast sits outside the try, so any other Context makes the
     * constructor throw. The inflater and the animations are taken from it.
     */
    Activity pappPointa = null;
    /**
     * Handler bound to the looper of the thread that builds the view; every display step is posted
     * here and runs in posting order.
     */
    Handler m_handler = new Handler();
    /**
     * Stays true until the first onLayout, so the resize pass is posted once.
     */
    boolean m_init_Layout = true;
    /**
     * Pending notifications in display order; index 0 is the current one.
     */
    ArrayList<StockStruct2> m_stcokStructs = new ArrayList<StockStruct2>();
    /**
     * Static, so ids increase across every ToastView instance, not per view.
     */
    static int m_idd = 0;

    /**
     * One queued notification; m_sec is milliseconds, because it is added to the postDelayed
     * delay.
     */
    class StockStruct2 {
        String m_caption = "";
        String m_Message = "";
        int m_sec = 0;
        JSimpleCallback m_callBackStart = null;
        JSimpleCallback m_callBackEnd = null;

        int m_idd = 0;
    }

    public ToastView(Context context) {
        super(context);

        pappPointa = (Activity) context;

        try {
            LayoutInflater inflator = pappPointa.getLayoutInflater();
            inflator.inflate(R.layout.toast_lib_view_mini, this);
        } catch (Throwable e) {
            AppData.SCH2(e.toString());
        }
    }

    /**
     * 処理済みトースト処理か？を判定。
     *
     * @param ids 処理済みトーストの保持id
     * @return true:処理済み/false:未処理
     */
    public boolean IsPrcessedToast2(int ids) {
        // Returns false while an entry with this id is still queued, including the one on screen.
        // Returns true once that entry has been removed, and also for an id that was never queued.
        int len2 = this.m_stcokStructs.size();
        for (int ii = 0; ii < len2; ii++) {
            if (this.m_stcokStructs.get(ii).m_idd == ids) {
                return false;
            }
        }
        return true;
    }

    /**
     * Queues a notification and returns its id for IsPrcessedToast2. Both callbacks may be null;
     * each is called with 1.
     */
    public int SetMessageY(String tittle, String messa, int mSec, JSimpleCallback callSta, JSimpleCallback callEn) {
        StockStruct2 stto = new StockStruct2();
        stto.m_caption = tittle;
        stto.m_Message = messa;
        stto.m_sec = mSec;
        stto.m_callBackStart = callSta;
        stto.m_callBackEnd = callEn;
        stto.m_idd = m_idd++;
        this.m_stcokStructs.add(stto);

        // Keeps at most 16 entries by dropping the oldest entry that is not yet on screen.
        if (this.m_stcokStructs.size() > 16) {
            this.m_stcokStructs.remove(1);
        }

        // A size of 1 means nothing was queued before, so no chain is running; otherwise
        // ax_Endisping will reach this entry in turn.
        if (this.m_stcokStructs.size() == 1) {
            //トーストが開始されていないので
            this.m_handler.post(this.ax_Startdisping);
        }

        return stto.m_idd;
    }

    /**
     * Shows a notification at once and returns its id. Every queued entry is dropped without its
     * end callback, and the new entry has no end callback.
     */
    public int SetMessageYusen(String tittle, String messa, int mSec, JSimpleCallback callSta) {
        StockStruct2 stto = new StockStruct2();
        stto.m_caption = tittle;
        stto.m_Message = messa;
        stto.m_sec = mSec;
        stto.m_callBackStart = callSta;
        stto.m_callBackEnd = null;
        stto.m_idd = m_idd++;

        // Cancelling all three steps first keeps a stale ax_Endisping from hiding and removing the
        // new entry early.
        this.m_handler.removeCallbacks(this.ax_Startdisping);
        this.m_handler.removeCallbacks(this.ax_StartCallback);
        this.m_handler.removeCallbacks(this.ax_Endisping);
        this.m_stcokStructs.clear();
        this.setVisibility(View.INVISIBLE);
        this.m_stcokStructs.add(stto);

        this.m_handler.post(this.ax_Startdisping);

        return stto.m_idd;
    }

    Runnable ax_Startdisping = new Runnable() {

        @Override
        public void run() {
            Handler hand1 = getHandler();
            Handler hand2 = m_handler;
            // Returns when a post arrives after the queue has emptied.
            if (m_stcokStructs.size() <= 0) {
                return;
            }
            // A null or empty caption hides the caption view entirely instead of showing a blank
            // line.
            if (m_stcokStructs.get(0).m_caption == null || m_stcokStructs.get(0).m_caption.compareTo("") == 0) {
                findViewById(R.id.toast_captionm).setVisibility(View.GONE);
            } else {
                findViewById(R.id.toast_captionm).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.toast_captionm)).setText(m_stcokStructs.get(0).m_caption);
            }

            ((TextView) findViewById(R.id.toast_messagem)).setText(m_stcokStructs.get(0).m_Message);
            Animation anime = AnimationUtils.loadAnimation(pappPointa, R.anim.fade_animebottom_up);
            startAnimation(anime);
            setVisibility(View.VISIBLE);
            bringToFront();

            int sec = m_stcokStructs.get(0).m_sec;
            // Example: m_sec 2000 runs the start callback 600 ms after this step and the hide step
            // 2700 ms after it.
            m_handler.postDelayed(ax_StartCallback, 600);
            m_handler.postDelayed(ax_Endisping, sec + 700);
        }
    };

    Runnable ax_StartCallback = new Runnable() {

        @Override
        public void run() {
            if (m_stcokStructs.get(0).m_callBackStart != null) {
                m_stcokStructs.get(0).m_callBackStart.CallbackJump(1);
            }

        }
    };

    Runnable ax_Endisping = new Runnable() {

        @Override
        public void run() {
            setVisibility(View.INVISIBLE);

            Animation anime = AnimationUtils.loadAnimation(pappPointa, R.anim.fade_animebottom_down);
            startAnimation(anime);
            if (m_stcokStructs.get(0).m_callBackEnd != null) {
                m_stcokStructs.get(0).m_callBackEnd.CallbackJump(1);
            }

            // Removal comes after the end callback, so entry 0 is still readable inside it. The
            // next entry then shows after a 600 ms gap.
            m_stcokStructs.remove(0);
            if (m_stcokStructs.size() > 0) {
                m_handler.postDelayed(ax_Startdisping, 600);
            }
        }
    };

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (m_init_Layout) {
            m_init_Layout = false;
            // Posted so the resize runs after the current layout pass. jd1 goes to the font-size
            // pass and jd2 to the width and height pass over the child views.
            m_handler.post(new Runnable() {

                @Override
                public void run() {

                    JDouble jd1 = new JDouble();
                    JDouble jd2 = new JDouble();
                    JTerminalEnviron.GetResolutionRatio(jd1, jd2);

                    jbase.GetAllViewsOfResizeingFontsize(ToastView.this, (float) jd1
                            .getValue());
                    jbase.GetAllViewsOfResizeingWH(ToastView.this, (float) jd2
                            .getValue());

                }
            });
        }
    }
}
