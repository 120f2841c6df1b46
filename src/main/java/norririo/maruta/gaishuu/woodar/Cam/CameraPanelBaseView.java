/*
 * A full-screen LinearLayout that hosts one CamView, sized to the camera picture's aspect ratio
 * and fitted inside the display. Behind the camera it draws a red "NotCamera" label, which shows
 * wherever the preview does not cover it. ChangePreview swaps the camera view by removing the old
 * one and adding a new one. Visibility changes on this panel are passed on to the camera preview.
 */
package norririo.maruta.gaishuu.woodar.Cam;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import norririo.maruta.gaishuu.woodar.Cam.base.jkeisan;

/**
 * カメラーをのせたたベース画像を作るクラスだアル
 */
public class CameraPanelBaseView extends LinearLayout
{
    private static final String TAG = "ARView";

    /**
     * The constructor requires the context to be a BeAruQCamActivity.
     */
    BeAruQCamActivity m_parentcontext;
    public CamView m_cameraView = null;
    private boolean m_Non_OverCameraDamage=false;
    public boolean m_createive_initial=true;

    // コンストラクタ
    public CameraPanelBaseView(Context context)
    {
        super(context);
        m_parentcontext=(BeAruQCamActivity)context;
        try {
            // A LinearLayout skips onDraw by default, so drawing has to be turned on for the label
            // to appear.
            setWillNotDraw(false);    // 手動描画の指定
            int w1 = getWidth();
            int h1 = getHeight();
            setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            setWillNotDraw(false);    // 手動描画の指定

        }catch(Throwable ee){}
    }
    /**
     * The new CamView opens the camera only once its own surface is created after being added.
     */
    public void ChangePreview()
    {
        ReleaseCamView();
        SetCamView();
    }

    //カメラ1アップするわ
    void SetCamView()
    {
        try {
            //カメラ（早めに設定してしまう）
            m_cameraView = new CamView(m_parentcontext);
            m_cameraView.m_parent = this;


            double cap_w = (double) BeAruQCamActivity.m_CamPictureWidth;
            double cap_h = (double) BeAruQCamActivity.m_CamPictureHeight;
            DisplayMetrics metrics = JTerminalEnviron.m_metrics;
            double metricsWidth = metrics.widthPixels;
            double metricsHight = metrics.heightPixels;


            // A zero picture width or height would make the ratio below divide by zero, so the
            // method stops with a toast instead.
            if(jkeisan.EQ(cap_w,0) || jkeisan.EQ(cap_h,0) ) {
                Toast.makeText(m_parentcontext, "camera error", Toast.LENGTH_SHORT).show();
                return;
            }

            double aspbpct  = cap_w / cap_h;
            double metsapct = metricsWidth / metricsHight;

            // Keeps the picture ratio and shrinks one side of the display. A 4000×3000 picture
            // (1.333) on a 1080×1920 screen (0.5625) fits the width and gives a height of
            // 1080/1.333 = 810. On a 1920×1080 screen (1.777) it fits the height and gives a width
            // of 1.333×1080 = 1440.
            if (aspbpct > metsapct) {
                //プレビュー画像より小さい画面だから　幅をあわせる
                metricsHight = (int) (metricsWidth / aspbpct);
            } else {
                metricsWidth = (int) (aspbpct * metricsHight);
            }


            //カメラ2(追加)
            addView(m_cameraView, new LayoutParams((int) metricsWidth, (int) metricsHight));

        }catch (Throwable   xx)
        {
        }
    }

    //カメラ1おろすわ
    void ReleaseCamView()
    {
        try {
            if (m_cameraView != null) {
                // The preview is stopped first. Removing the view then detaches its surface, and
                // that surface's surfaceDestroyed callback releases the camera.
                m_cameraView.CamerPreview(false);
                removeView(m_cameraView);
                m_cameraView = null;
            }
        }catch (Throwable ll){}
    }


    /**
     * 描画イベント.
     */
    @Override
    public void onDraw(Canvas c)
    {
        Paint pa = new Paint();
        pa.setColor(Color.rgb(255, 0, 155));
        pa.setStrokeWidth(3);                          // 線の太さ3
        Paint PP = new Paint();
        PP.setStyle(Paint.Style.STROKE);//文字を塗らない
        PP.setColor(Color.rgb(200, 0,0));
        PP.setAntiAlias(true);// アンチエイリアス：有効
        float size = JTerminalEnviron.GetResolutionRatioKantanF(100);
        PP.setTextSize(size);
        c.drawText("NotCamera", JTerminalEnviron.GetResolutionRatioKantanF(55), JTerminalEnviron.GetResolutionRatioKantanF(188), PP);
    }

    //---------------------------------------------------------------------------
    /** レイアウト変更完了 */
    //---------------------------------------------------------------------------
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        if (changed)
        {
            int ww = getWidth();
            int yy = getHeight();

            // The flag lets only the first changed layout post the runnable, which currently does
            // nothing.
            if(this.m_createive_initial==true)
            {
                this.m_createive_initial=false;
                BeAruQCamActivity.m_handler.post(new Runnable() {

                    @Override
                    public void run()
                    {
                    }
                });
            }
        }
    }
    
    
    
    //---------------------------------------------------------------------------
    /** VisibilityChange */
    //---------------------------------------------------------------------------
    @Override
    public void setVisibility(int visible)
    {
        super.setVisibility(visible);
        if (m_cameraView != null) {
            // Only INVISIBLE stops the preview; VISIBLE and also GONE start it.
            m_cameraView.CamerPreview(View.INVISIBLE==visible?false:true);
        }
    }

    //---------------------------------------------------------------------------
    /*!
       @brief       エフェクトをかけてみるわよ・
     */
    //---------------------------------------------------------------------------
    protected void DrawOf_Effect(Canvas c,int alpha,int BlackWhite)
    {
        Bitmap bmp2 = Bitmap.createBitmap(getWidth(),getHeight(), Bitmap.Config.ARGB_8888);
        Canvas  canvas = new Canvas(bmp2);
        canvas.drawColor(BlackWhite == 1 ? Color.WHITE : Color.BLACK);
        Paint paint2 = new Paint();
        paint2.setAlpha(alpha);
        c.drawBitmap(bmp2, 0, 0, paint2);
    }
}
