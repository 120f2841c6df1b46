/*
 * Shows a full-screen splash screen that closes itself. The content root is a LinearLayout
 * subclass whose first changed layout posts a one-time resize of all child fonts and sizes, using
 * ratios from JTerminalEnviron. The activity finishes either when the splash image button is
 * tapped or when a 2000 ms timer on m_handler fires. Both paths share m_InitialTimer, so a tap
 * removes the pending timer before finishing.
 */
package zallavan.kensyuu;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import zallavan.kensyuu.base.Runnable2;
import zallavan.kensyuu.base.jbase;
import zallavan.kensyuu.primitive.JDouble;

public class ZSplashActivity extends Activity  {

	/**
	 * Cleared after the first resize is posted, so later layout passes do not scale the views
	 * again.
	 */
	boolean m_createive_initial = true;
	
    Handler m_handler = new Handler();
    /**
     * Holds the pending auto-close task and is set to null once it runs, so the click handler
     * removes only a task that is still queued.
     */
    Runnable m_InitialTimer = null;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before any content is attached, so the splash covers the status bar.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
			WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		LinearLayout window = new LinearLayout(ZSplashActivity.this) {
			@Override
			protected void onLayout(boolean changed, int l, int t, int r,int b) {
				super.onLayout(changed, l, t, r, b);
				// リサイズ（初回のみ）
				if ((changed) && (m_createive_initial)) {
					// Posting defers the resize until the current layout pass ends. The layout is
					// handed to Runnable2 and read back as m_HolderObject; the x ratio scales font
					// sizes and the y ratio scales widths and heights.
					new Handler().post( // 装着された画面のリサイズ
						new Runnable2(this) {
							@Override
							public void run() {
								LinearLayout m_HolderObject1 = (LinearLayout) m_HolderObject;
								JDouble x = new JDouble();
								JDouble y = new JDouble();
								
								JTerminalEnviron.GetResolutionRatio(x,y);
								jbase.GetAllViewsOfResizeingFontsize(m_HolderObject1,(float)x.getValue());
								jbase.GetAllViewsOfResizeingWH(m_HolderObject1,(float)y.getValue());
							}
						});
					m_createive_initial = false;
				}
			}
		};
		
		// If inflation fails the window stays empty, and findViewById below then returns null,
		// which the null check handles.
		try {
			LayoutInflater layoutInflater2 = getLayoutInflater();
			layoutInflater2.inflate(R.layout.splash_genboku, window);
		} catch (Exception e) {
			// レイアウトが読めなくてもアプリは継続
		}
		
		setContentView(window,new ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		
		// スプラッシュ・クリックで終わらせる・そのようにイベントを張ります
		ImageButton imageButton1 = (ImageButton) findViewById(R.id.spla_imageButton1);
		if(imageButton1 != null)
		{
			imageButton1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// クリックしたらタイマーを止めてスプラッシュを消す
					if (m_InitialTimer != null) {
						// Removing the queued task keeps the timer from calling finish a second
						// time.
						m_handler.removeCallbacks(m_InitialTimer);
					}
					finish();
				}
			});
		}
		
		m_InitialTimer = new Runnable() {
			@Override
			public void run() {
				m_InitialTimer = null;
				finish();
			}
		};
		// ２秒後に自動で終わらせる
		m_handler.postDelayed(m_InitialTimer, 2000);
	
	}
}
