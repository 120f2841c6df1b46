/*
 * Shows the progress and result of an NTP time fetch and lets the user close it or ask for a
 * retry. exec resets the shared status texts, starts the fetch through ActSubNtpReceive.ExecNtp,
 * and arms a timeout that writes an error and reports no retry if textView1 still shows the
 * in-progress message. The status strings are static, so SetDisptext paints whatever was last
 * stored. The first layout pass scales the view, fills it and registers it as main window.
 */
package be.solvifen.time;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import zallavan.kensyuu.broadsupport2.AxViewBase2;

/**********************************

* <p>[概要]</p>
* <p>NTPサーバーから時刻を取得します。</p>
*/

public class ViewSubNtpReceiver extends LinearLayoutMahoIku implements View.OnClickListener{

	/**
	 * Cast outside the try, so a context that is not an ActSubNtpReceive throws from the
	 * constructor.
	 */
	public ActSubNtpReceive pappPointa = null;

	//画面初期生成
	boolean m_createive_initial = true;
	Handler m_handler = new Handler();

	//NTP受信時のメッセージ
	public static final String m_StrInit = "時刻サーバ通信中";

	public static final String m_StrErr = "通信エラー(TimeOut)";
	public static final String m_StrInit2 = "----/--/-- --:--:--";

	/**
	 * Shared by every instance; exec and the timeout overwrite them, and SetDisptext copies them
	 * into textView1 and textView2.
	 */
	public static String m_outext1 = m_StrInit;
	public static String m_outext2 = m_StrInit2;

	Handler m_handlerTime = new Handler();

	//コンストラクタ
	public ViewSubNtpReceiver(Context context){
		super(context);

		pappPointa = (ActSubNtpReceive)context;


		try{

			int intGoLay = R.layout.activity_ntp_time;
			int res_main_but1 = R.id.button1;

			inflate(context, intGoLay, this);

			this.findViewById(res_main_but1).setOnClickListener( this );
			this.findViewById(res_main_but1).setVisibility( android.view.View.INVISIBLE );
			this.findViewById(R.id.button2).setOnClickListener( this );

		} catch (Throwable e) {
			// Any failure while inflating or wiring the buttons is swallowed, leaving the view
			// without its children.
			return;
		}
	}

	/**
	 * Mode 0 hides button1 and shows button2; mode 1 shows button1 with the given caption and
	 * hides button2; mode 2 shows both; any other mode changes nothing.
	 */
	public static void ButtonCaptionResetter(ViewSubNtpReceiver anGet, int an1_Mode, String ans2_OrientVideioLimit){

		if(anGet == null){return;}
		try{
			if(an1_Mode==0){
				((Button)anGet.findViewById(R.id.button1)).setVisibility(android.view.View.INVISIBLE);
				anGet.findViewById(R.id.button2)
				.setVisibility(android.view.View.VISIBLE);
			}else if(an1_Mode==1||an1_Mode==2){
				((Button)anGet.findViewById(R.id.button1)).setVisibility(android.view.View.VISIBLE);
				((Button)anGet.findViewById(R.id.button1)).setText( ans2_OrientVideioLimit);
				if(an1_Mode==2){
					anGet.findViewById(R.id.button2)
					.setVisibility(android.view.View.VISIBLE);
				}else{
					anGet.findViewById(R.id.button2)
					.setVisibility(android.view.View.INVISIBLE);
				}
			}
		}catch(Throwable _ex){
			return;
		}
	}
	public static void SetDisptext(ViewSubNtpReceiver ada_aplThisView){
		if(ada_aplThisView == null){return;}
		try{
			((TextView)ada_aplThisView.findViewById(R.id.textView1)).
			setText( m_outext1 );

			((TextView)ada_aplThisView.findViewById(R.id.textView2)).
			setText( m_outext2 );

		}catch(Throwable _ex){
		}
	}

	@Override
	public void exec(Activity activity){
		((TextView)findViewById(R.id.textView1)).getText().toString();

		m_outext1 = m_StrInit;
		m_outext2 = m_StrInit2;

		ActSubNtpReceive.ExecNtp(activity);

		// A timeout still waiting on this handler is dropped, so repeated exec calls leave only
		// the newest one pending.
		if(NTPTimer != null) {
			m_handlerTime.removeCallbacks(NTPTimer);
		}

		NTPTimer = new Runnable() {
			@Override
			public void run() {

				// Once the displayed first line no longer starts with m_StrInit, the text has been
				// replaced and the timeout does nothing.
				if(((TextView)findViewById(R.id.textView1)).getText().toString().indexOf(m_StrInit) != 0){
					return;
				}
				if(pappPointa.isFinishing()) {
					return;
				}

				m_outext1 = m_StrErr;
				m_outext2 = m_StrInit2;

				// Paints on the view LinearLayoutMahoIku reports as main window, which onLayout
				// registers through SetMainWindow.
				SetDisptext(((ViewSubNtpReceiver)LinearLayoutMahoIku.GetEnableMainWindow()));

				Bundle an_aTimefor = new Bundle();

				an_aTimefor.putString("key.StringData", "error");

				ActStarter.m_ResultIntent.putExtras(an_aTimefor);

				ActSubNtpReceive.SendBundleRetry(false);
			}
		};

		// Fires 7 * 1000 = 7000 ms after the fetch starts.
		m_handlerTime.postDelayed(NTPTimer, 7 * 1000);

	}
	static Runnable NTPTimer;

		@Override
	public void onClick(View v) {

		//ボタンクリック
		int getId =v.getId();
		if( getId == R.id.button1 ){
			String as_buttonStr=((Button) findViewById(R.id.button1)).
					getText().
					toString();
			// Only the exact caption リトライ requests a retry; any other caption reports no retry,
			// and the activity finishes either way.
			if( as_buttonStr.compareTo("リトライ") ==0){
				//リトライ
				ActSubNtpReceive.SendBundleRetry(true);
			}else{
				ActSubNtpReceive.SendBundleRetry(false);
			}
			pappPointa.finish();
		}
		if( getId == R.id.button2 ){
			ActSubNtpReceive.SendBundleRetry(false);
			pappPointa.finish();
		}
	}

	@Override
	protected void onLayout( boolean changed,
			int left,
			int top,
			int right,
			int bottom ){
		super.onLayout(changed, left, top, right, bottom);

		// The setup runs only on the first layout pass.
		if(this.m_createive_initial == true){
			m_createive_initial = false;

			// Stays hidden until fonts and sizes are scaled; posting defers that work until this
			// layout pass has finished.
			setVisibility(View.INVISIBLE);
			m_handler.post(new Runnable(){
				@Override
				public void run(){

					AxViewBase2.EnJDouble aReturn1 = new AxViewBase2.EnJDouble();
					AxViewBase2.EnJDouble aReturn2 = new AxViewBase2.EnJDouble();

					AxViewBase2.GetResolutionRatio(aReturn1 , aReturn2 );
					AxViewBase2.GetAllViewsOfResizeingFontsize(
							ViewSubNtpReceiver.this,
							(float)aReturn1.getValue()
							);
					AxViewBase2.GetAllViewsOfResizeingWH(
							ViewSubNtpReceiver.this ,
							(float)aReturn2.getValue()
							);

					// A second post makes the text fill and showing happen in a later message,
					// after the resize calls.
					m_handler.post(new Runnable(){
						@Override
						public void run() {

							LinearLayoutMahoIku.GetEnableMainWindow();

							//表示内容のリセット
							SetDisptext(ViewSubNtpReceiver.this);

							ViewSubNtpReceiver.this.setVisibility(View.VISIBLE);

							ViewSubNtpReceiver.this.SetMainWindow(ViewSubNtpReceiver.this);
						}});
				}});
		}
	}
}
