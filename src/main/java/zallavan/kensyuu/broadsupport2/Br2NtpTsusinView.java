/*
 * Fetches the current time from an NTP server and hands it back to a caller. After layout, runNtp
 * starts at once unless m_NotAutoNtpaccess is set, in which case the retry button waits for a tap.
 * runNtp hides every button, runs SntpClient.ExecNtp behind a JProgressDialog3 and posts the
 * outcome through m_handle: the time and the OK button on success, otherwise the error text, a
 * dashed placeholder and the cancel and retry buttons. OK and cancel both pop the view and post
 * the displayed time to m_callback, or "error" or "cancel" while only the placeholder shows.
 */
package zallavan.kensyuu.broadsupport2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import be.solvifen.base.control5.JProgressDialog3;
import be.solvifen.ntp_secuchk.SntpClient;

import zallavan.kensyuu.ActKensyuuSystemActivity;
import zallavan.kensyuu.AppData;
import zallavan.kensyuu.R;
import zallavan.kensyuu.base.JSimpleCallback;

/* NTP通信ビュー */
public class Br2NtpTsusinView extends AxViewBase2
    implements View.OnClickListener
{
    /**
     * Any Activity is accepted; OnOK and OnCancel choose how to pop the view by checking whether
     * it is an ActKensyuuSystemActivity.
     */
    Activity pappPointa = null;
    public JSimpleCallback.JSimpleCallbackString m_callback = null;
    public boolean m_NotAutoNtpaccess=false;
    /**
     * Bound to the Looper of the thread that builds this view; fetch results and callbacks are
     * posted through it.
     */
    Handler m_handle=new Handler();

    public Br2NtpTsusinView(Context context)
    {
        super(context);
        pappPointa = (Activity)context;
        try
        {
            pappPointa.getLayoutInflater().inflate(R.layout.br2_ntp_tsusinlayout, this);
            findViewById(R.id.button1).setOnClickListener(this);
            findViewById(R.id.ntp_retry).setOnClickListener(this);
            findViewById(R.id.button2).setOnClickListener(this);
            ((TextView)findViewById(R.id.textView1)).setText("");
            ((TextView)findViewById(R.id.textView2)).setText("----/--/-- --:--:--");

        }
        catch (Throwable ex)
        {
            AppData.SCH2(ex.toString());
        }

    }

    @Override
    protected void OnLayoutInitialAfter()
    {
        // OK stays hidden until a successful fetch makes it visible.
        findViewById(R.id.button1).setVisibility(INVISIBLE);

        if(this.m_NotAutoNtpaccess==false)
        {
            this.runNtp();
        }
        else
        {
            ((TextView)findViewById(R.id.ntp_retry)).setText("Ntp取得");
            ((TextView)findViewById(R.id.textView1)).setText("取得前(NTP取得を\nタップ)");
        }

    }

    @Override
    public void OnClose()
    {
    }

    @Override
    public void OnCancel()
    {
        try
        {
            // The instance check picks popView for ActKensyuuSystemActivity and
            // popViewActSelectOnly for any other activity; an exception here is swallowed, so the
            // callback below is still posted.
            Class tpNTP = Class.forName(ActKensyuuSystemActivity.class.getName());
            if (tpNTP.isInstance(this.pappPointa) == true)
            {
                m_parentKanriClass2.popView();
            }
            else
            {
                m_parentKanriClass2.popViewActSelectOnly();
            }
        }
        catch (Throwable ex)
        {
        }

        TextView tText=(TextView)findViewById(R.id.textView2);
        // Posting makes the callback run after the pop; the dashed placeholder starts with "-", so
        // a view with no fetched time reports "cancel", while a fetched time string is passed as
        // it is.
        m_handle.post(()->
        {
            String strEban =  tText.getText().toString();
            if (m_callback != null)
            {
                if(strEban.indexOf("-")==0)
                {
                    m_callback.CallbackJump("cancel");
                }
                else
                {
                    m_callback.CallbackJump(strEban);
                }
            }
        });
    }

    //OK押下
    @Override
    public void OnOK()
    {
        try
        {
            Class tpNTP = Class.forName(ActKensyuuSystemActivity.class.getName());
            if (tpNTP.isInstance(this.pappPointa) == true)
            {
                m_parentKanriClass2.popView();
            }
            else
            {
                m_parentKanriClass2.popViewActSelectOnly();
            }
        }
        catch (Throwable ex)
        {
        }

        // As in OnCancel, except that the placeholder case reports "error"; the OK button is shown
        // only once a time has been fetched.
        m_handle.post(()->{
            if (m_callback != null)
            {
                TextView tText=(TextView)findViewById(R.id.textView2);
                String strEban =  tText.getText().toString();
                if(strEban.indexOf("-")==0)
                {
                    m_callback.CallbackJump("error");
                }
                else
                {
                    m_callback.CallbackJump(strEban);
                }
            }
        });
    }

    // ～ ボタンのClickイベント処理
    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.button1)
        {
            this.OnOK();
        }
        else if (v.getId() == R.id.button2)
        {
            this.OnCancel();
        }
        else if(v.getId() == R.id.ntp_retry)
        {
            //ntp取得の再トライ
            ((TextView)findViewById(R.id.ntp_retry)).setText("リトライ");
            // A retry starts a fresh fetch, which hides all three buttons again.
            this.runNtp();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed,l,t,r,b);
        LayoutAutoResizeingGridCustom();
    }

    protected void runNtp()
    {
        final JProgressDialog3 prog = new JProgressDialog3(pappPointa);
        // Every button is hidden while the fetch runs; either the result lambda or the cancel
        // lambda makes the right ones visible again.
        findViewById(R.id.button1).setVisibility(INVISIBLE);
        findViewById(R.id.button2).setVisibility(INVISIBLE);
        findViewById(R.id.ntp_retry).setVisibility(INVISIBLE);

        prog.initialStartBas2("NTPサーバ通信中", "お待ちください...", true,
                () -> {
            try
            {
                Thread.sleep(600);
                StringBuilder errMsg = new StringBuilder();
                StringBuilder strGetTime = new StringBuilder();
                StringBuilder systemLogStar=new StringBuilder();

                // ExecNtp fills errMsg, systemLogStar and strGetTime and returns 1 on success; any
                // other value is treated as failure.
                final int result =  SntpClient.ExecNtp(errMsg, systemLogStar, strGetTime);
                prog.dismiss();
                m_handle.post(()->
                {
                    // The log is written even after a cancel; only the display update is skipped
                    // then.
                    if(systemLogStar.toString().compareTo("")!=0)
                    {
                        AppData.SCH2(systemLogStar.toString().toString());
                    }

                    // After a cancel, this late result is dropped and the display set by the
                    // cancel lambda is kept.
                    if(prog.getCancel()==true)
                    {
                        return;
                    }

                    TextView  tviewerror=(TextView)findViewById(R.id.textView1);
                    TextView  tviewTime=(TextView)findViewById(R.id.textView2);

                    if(result == 1)
                    {
                        tviewerror.setText("時刻取得　成功");
                        tviewTime.setText(strGetTime.toString());
                        findViewById(R.id.button1).setVisibility(VISIBLE);
                    }
                    else
                    {
                        tviewerror.setText(errMsg.toString());
                        tviewTime.setText("----/--/-- --:--:--");
                        findViewById(R.id.button2).setVisibility(VISIBLE);
                        findViewById(R.id.ntp_retry).setVisibility(VISIBLE);
                    }
                });
            }
            catch (Throwable ex)
            {
                AppData.SCH2(ex.toString());
            }
        }, action->  {
            // Cancelling resets the time to the placeholder, so OK or Cancel afterwards reports no
            // time, and offers cancel and retry.
            TextView  tviewerror=(TextView)findViewById(R.id.textView1);
            TextView  tviewTime=(TextView)findViewById(R.id.textView2);
            tviewerror.setText("キャンセル");
            tviewTime.setText("----/--/-- --:--:--");
            findViewById(R.id.button2).setVisibility(VISIBLE);
            findViewById(R.id.ntp_retry).setVisibility(VISIBLE);
        });
    }

};
