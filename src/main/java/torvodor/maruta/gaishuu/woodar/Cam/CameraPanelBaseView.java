/*
 * A LinearLayout that fills its parent, hosts one CamView and draws a fallback label behind it.
 * SetCamView builds the CamView and sizes it to the camera picture's aspect ratio within the
 * display. ReleaseCamView stops and removes it, and ChangePreview runs the two in that order.
 * Visibility changes on the panel are forwarded to the CamView's preview.
 */
package torvodor.maruta.gaishuu.woodar.Cam;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;
import android.widget.Toast;

import torvodor.maruta.gaishuu.woodar.Cam.base.jkeisan;

/**
 * カメラ表示のビューであります
 */

public class CameraPanelBaseView extends LinearLayout {

	public CamView m_cameraView = null;
	
	private boolean m_Non_OverCameraDamage = false;
    private static final String TAG = "ARView";
	public boolean m_createive_initial=true;
	BeAruQCamActivity m_parentcontext;

	/**
	 * コンストラクタであります
	 */
	public CameraPanelBaseView(Context context) {
		super(context);

		m_parentcontext = (BeAruQCamActivity)context;
		try{

			// A LinearLayout skips onDraw by default; without this the NotCamera label would never
			// be drawn.
			setWillNotDraw(false);

			int wi = getWidth();
			int he= getHeight();
			this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT ,LinearLayout.LayoutParams.MATCH_PARENT));
			setWillNotDraw(false);
		}catch(Throwable evc)
		{
			
		}
	}

	public void ChangePreview()
	{
		ReleaseCamView();
		SetCamView();
	}

	void ReleaseCamView()
	{
		try{
			if(m_cameraView != null)
			{
				// The preview is stopped before removal. Any failure is swallowed and leaves
				// m_cameraView unchanged.
				m_cameraView.CamerPreview(false);
				removeView(m_cameraView);
				m_cameraView = null;
			}
		}catch(Throwable e)
		{
			
		}
	}

	void SetCamView()
	{
		try{
			
			m_cameraView = new CamView(m_parentcontext);
			
			m_cameraView.m_parent = this;
			
			double camX = BeAruQCamActivity.m_CamPictureWidth;
			double camY = BeAruQCamActivity.m_CamPictureHeight;
			DisplayMetrics m = JTerminalEnviron.m_metrics;
			double dispX = m.widthPixels;
			double dispY = m.heightPixels;
			
			// When this check fires, only a toast is shown and the new CamView is never attached,
			// though m_cameraView still refers to it.
			if(jkeisan.EQ(camX ,0.0) || jkeisan.EQ(camY ,0.0))
			{
				Toast.makeText(m_parentcontext, "camera error", Toast.LENGTH_SHORT).show();
			}
			else
			{
				double camRatio = camX / camY;
				double dispRatio = dispX/dispY;
				int ww,hh;
				
				// Fits the camera aspect into the display. Example: 4000x3000 (1.333) on 1920x1080
				// (1.778) takes the else branch and gives 1440x1080, while 1920x1080 on 1280x800
				// (1.6) gives 1280x720.
				if(camRatio > dispRatio)
				{
					hh = (int) (dispX / camRatio);
					ww = (int)dispX;
				}
				else
				{
					ww = (int) (camRatio * dispY);
					hh = (int)dispY;
				}
				
				//カメラサーフェースをくっつける
				addView(m_cameraView , new LinearLayout.LayoutParams(ww ,hh));
			}
			
		}catch(Throwable e)
		{
			
		}
	}
	
    /**
     * Covers the canvas with white when bW is 1 and black otherwise, at the given paint alpha. The
     * view must be laid out, because Bitmap.createBitmap rejects a zero width or height.
     */
    protected void DrawOf_Effect(Canvas canv  ,int Alpha ,int bW)
    {
    	  Bitmap bmp = Bitmap.createBitmap(getWidth(),getHeight(), Bitmap.Config.ARGB_8888);
		  Canvas cv = new Canvas(bmp);
		  cv.drawColor(bW == 1 ? Color.WHITE : Color.BLACK);

		  Paint pa = new Paint();
		  pa.setAlpha(Alpha);
		  canv.drawBitmap(bmp, 0,0,pa);
    }

    
	/**
	 * @see android.view.View#onDraw(android.graphics.Canvas)
	 * スーパークラスのonDrawをオーバーライドします。
	 */
	@Override
	public void onDraw(Canvas canvas) {
		
	    Paint pai = new Paint();
	    pai.setColor(Color.rgb(255, 0, 155));
	    pai.setStrokeWidth(3);
	    
		Paint tPaint = new Paint();
		tPaint.setStyle(Paint.Style.STROKE);
		tPaint.setColor(Color.rgb(200, 0, 0));
		tPaint.setAntiAlias(true);
		tPaint.setTextSize(JTerminalEnviron.GetResolutionRatioKantanF(100.0F));
		// A ViewGroup draws itself before its children, so this label shows only where no CamView
		// covers the panel.
		canvas.drawText("NotCamera", JTerminalEnviron.GetResolutionRatioKantanF((float)55),
				JTerminalEnviron.GetResolutionRatioKantanF((float)188),
				tPaint);
	}

	/**
	 * ビューの位置を調整するメソッドです。
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	    // Only the first changed layout flips m_createive_initial and posts to m_handler; the
	    // posted runnable is empty.
	    if (changed) {
	        int wi = getWidth();
	        int he= getHeight();
	        
	        //初回の実行ならば
	        if(m_createive_initial){
	        	m_createive_initial = false;
				BeAruQCamActivity.m_handler.post(new Runnable(){

					@Override
					public void run() {
					}});
			}
	    }
	}
	
	@Override
	public void setVisibility(int visibility) {
		// Only VISIBLE starts the preview; INVISIBLE and GONE stop it.
		super.setVisibility(visibility);
		if(m_cameraView!= null)
			m_cameraView.CamerPreview(visibility == VISIBLE);
	}	
}
