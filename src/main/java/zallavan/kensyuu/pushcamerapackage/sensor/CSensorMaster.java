/*
 * Turns accelerometer readings into a two-axis levelling gauge for a camera screen and reports
 * whether the device is held level. Each sensor event runs three steps in a fixed order.
 * ShowAngleSensor redraws the gauge into one shared bitmap shown by the ImageView.
 * UpdateSensorByUI enables or disables the button and notifies the callback with 1 or -1.
 * AutoFinishCamera feeds the angles to a CTimerFinishCamera that counts down while the device
 * stays still, and draws the remaining seconds onto the same bitmap. Drawing waits until both
 * layout setters have been given non-negative values, and events only arrive between RegistSensor
 * and ReleaseSensor.
 */
package zallavan.kensyuu.pushcamerapackage.sensor;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

import zallavan.kensyuu.JTerminalEnviron;
import zallavan.kensyuu.R;
import zallavan.kensyuu.base.JSimpleCallback;

//************************************************************************************************
//【内容】加速度センサーマスター
//************************************************************************************************
public class CSensorMaster implements SensorEventListener{
    /**
     * Used only in the constructor, to get the sensor service and the drawable resources.
     */
    private final Context pappPointa;       //アプリのコンテキスト
    private final SensorManager m_pSensorManager;
    private final View m_pButton;                           //ボタン
    /**
     * Its size fixes the overlay bitmap's size. When it is null, no gauge images or paints are
     * loaded and nothing is drawn, but the button and callback still get updated.
     */
    private final ImageView m_pImageView;             //カメラUI（画面分割したもの
    /**
     * Compared only with DEVICE_VERTICAL, so any other value, not just DEVICE_HORIZONTAL, selects
     * the second axis mapping in CalcSensorByAngle.
     */
    private final int DEVICE_TYPE;
    public static final int DEVICE_VERTICAL = 1;
    public static final int DEVICE_HORIZONTAL = 2;
    /**
     * Largest deviation from level, in whole degrees, still counted as level on an axis; the test
     * is inclusive, so 5 passes and 6 fails.
     */
    private final int CLEAR_ANGLE = 5;                      //正解と取り扱う許容角度

    /**
     * The images with suffix 2 are drawn on the horizontal line and those with suffix 3 on the
     * vertical line. Good is used when that axis is within CLEAR_ANGLE, and Bad otherwise.
     */
    private Bitmap m_pImageBad2 = null;    //何も読み取っていない時の絵２
    private Bitmap m_pImageGood2 = null;    //何も読み取っていない時の絵２
    private Bitmap m_pImageBad3 = null;    //何も読み取っていない時の絵３
    private Bitmap m_pImageGood3 = null;    //何も読み取っていない時の絵３
    /**
     * Created once, on the first event after layout is known, and reused for every redraw. A
     * non-null m_pCanvas is what lets AutoFinishCamera draw.
     */
    private Bitmap m_pMasterBitmap = null;
    private Canvas m_pCanvas = null;

    private Paint m_pPaintBad = null;
    private Paint m_pPaintGood = null;
    private Paint m_pPaintText = null;
    private Paint m_pPaintTextFuchidori = null;
    private Paint m_pPaintWhiteLine = null;
    /**
     * Receives 1 (level) or -1 (not level) on every accepted sensor event, not only when the state
     * changes.
     */
    private final JSimpleCallback.JSimpleCallback2 m_pCallback;

    /**
     * Set when at least one accelerometer was registered; ReleaseSensor unregisters only while it
     * is true.
     */
    private boolean mIsAccSensor;
    /**
     * Holds the latest reading, replaced by a copy of the event's values. Index 0, 1 and 2 are
     * read as X, Y and Z.
     */
    float[] accelerometerValues = new float[3];

    /**
     * -1 means not set yet; ShowAngleSensor returns early until both values are zero or more.
     */
    private int m_nCameraLeftMergine = -1;             //ＵＩの左側余白（センサー用ＵＩもカメラと同じ幅にするため
    private int m_nCameraAreaWidth = -1;                //カメラ部分の横幅（これを基準にセンサー部分も横幅決める

    private CTimerFinishCamera m_pTimerFinishCamera = null;        //センサー角度レベルで時止まってしまったタイマー

    //************************************************************************************************
    //内容】センサーコールバック
    //引数】pContext            ［IN］ アプリのコンテキスト
    //      pImageView        ［IN］ カメラUI（センサー描画用
    //      pButton            ［IN］ ボタン
    //      pCallback          ［IN］ 角度判定結果の通知先
    //      nDeviceType       ［IN］ デバイスの種類が縦向きか横向きか。（DEVICE_VERTICALかDEVICE_HORIZONTALか
    //************************************************************************************************
    public CSensorMaster(Context pContext, ImageView pImageView, View pButton
            , JSimpleCallback.JSimpleCallback2 pCallback, int nDeviceType){
        pappPointa = pContext;
        m_pSensorManager = (SensorManager) pappPointa.getSystemService(Context.SENSOR_SERVICE);
        m_pImageView = pImageView;
        m_pButton = pButton;
        m_pCallback = pCallback;

        DEVICE_TYPE = nDeviceType;

        // Created whether or not an image view was given, so the timer setters can be called in
        // every case.
        m_pTimerFinishCamera = new CTimerFinishCamera();

        //とりあえず角度ゲージの読み込みを行う
        if(m_pImageView != null) {
            try {
                // Scale factor is screen width over 1080, then multiplied by 1.5. On a 720 px wide
                // screen it is about 0.667 × 1.5 = 1.0; on a 1080 px screen it is 1.5.
                float nExp = (float)JTerminalEnviron.m_metrics.widthPixels / (float)1080;        //我々は1080基準で画像をつくっているため、これより小さいものは縮尺する
                nExp = nExp * 1.5f;
                Resources pResources = pContext.getResources();
                BitmapFactory.Options pOptions = new BitmapFactory.Options();
                pOptions.inMutable = true;

                m_pImageBad2 = BitmapFactory.decodeResource(pResources, R.drawable.camera_sensor_yoko, pOptions);
                m_pImageGood2 = BitmapFactory.decodeResource(pResources, R.drawable.camera_sensor_yoko2, pOptions);
                m_pImageBad3 = BitmapFactory.decodeResource(pResources, R.drawable.camera_sensor_tate, pOptions);
                m_pImageGood3 = BitmapFactory.decodeResource(pResources, R.drawable.camera_sensor_tate2, pOptions);

                // Each decoded image is replaced by a copy resized by nExp on both sides. Later
                // sizes, such as the gauge line length, therefore depend on the screen width.
                m_pImageBad2 = Bitmap.createScaledBitmap(m_pImageBad2, (int)(m_pImageBad2.getWidth() * nExp), (int)(m_pImageBad2.getHeight() * nExp), true);
                m_pImageGood2 = Bitmap.createScaledBitmap(m_pImageGood2, (int)(m_pImageGood2.getWidth() * nExp), (int)(m_pImageGood2.getHeight() * nExp), true);
                m_pImageBad3 = Bitmap.createScaledBitmap(m_pImageBad3, (int)(m_pImageBad3.getWidth() * nExp), (int)(m_pImageBad3.getHeight() * nExp), true);
                m_pImageGood3 = Bitmap.createScaledBitmap(m_pImageGood3, (int)(m_pImageGood3.getWidth() * nExp), (int)(m_pImageGood3.getHeight() * nExp), true);

                m_pPaintBad = new Paint();
                m_pPaintBad.setAntiAlias(true);
                m_pPaintBad.setAlpha(150);
                m_pPaintGood = new Paint();
                m_pPaintGood.setAntiAlias(true);
                m_pPaintGood.setAlpha(200);
                m_pPaintText = new Paint();
                m_pPaintText.setAntiAlias(true);
                m_pPaintText.setAlpha(150);
                m_pPaintText.setTextSize(JTerminalEnviron.GetResolutionRatioKantanF((float)60));
                m_pPaintText.setColor(Color.BLACK);
                m_pPaintText.setStrokeWidth(0);
                m_pPaintText.setStyle(Paint.Style.FILL);
                m_pPaintText.setTextAlign(Paint.Align.CENTER);

                // Draws the white outline stroke; ShowAngleSensor draws text with it first and
                // then with m_pPaintText on top, giving outlined labels.
                m_pPaintTextFuchidori = new Paint();
                m_pPaintTextFuchidori.setAntiAlias(true);
                m_pPaintTextFuchidori.setColor(Color.WHITE);
                m_pPaintTextFuchidori.setAlpha(119);
                m_pPaintTextFuchidori.setTextSize(JTerminalEnviron.GetResolutionRatioKantanF((float)60));
                m_pPaintTextFuchidori.setStrokeWidth(JTerminalEnviron.GetResolutionRatioKantanF((float)5));
                m_pPaintTextFuchidori.setStyle(Paint.Style.STROKE);    //アウトライン
                m_pPaintTextFuchidori.setTextAlign(Paint.Align.CENTER);

                m_pPaintWhiteLine = new Paint();
                m_pPaintWhiteLine.setColor(Color.WHITE);
                m_pPaintWhiteLine.setStrokeWidth(JTerminalEnviron.GetResolutionRatioKantanF(3));
            }
            catch (Throwable pErr){
                pErr.toString();
            }
        }
    }

    //************************************************************************************************
    //内容】センサー登録
    //************************************************************************************************
    public void RegistSensor(){
        // Walks every sensor on the device and registers this listener for each accelerometer
        // found, at the UI delivery rate.
        List<Sensor> sensors = m_pSensorManager.getSensorList(Sensor.TYPE_ALL);
        for (Sensor sensor : sensors) {
            if(sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                m_pSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
                mIsAccSensor = true;
            }
        }
    }

    //************************************************************************************************
    //内容】センサー登録解除
    //************************************************************************************************
    public void ReleaseSensor(){
        // Unregisters this listener from all sensors at once, then clears the flag so a second
        // call does nothing.
        if( mIsAccSensor == true) {
            m_pSensorManager.unregisterListener(this);
            mIsAccSensor = false;
        }
    }

    //************************************************************************************************
    //内容】カメラの横幅を指定（これをもとに本クラスの横幅サイズも決める
    //************************************************************************************************
    public void SetCameraAreaWidth(int nCameraAreaWidth){
        m_nCameraAreaWidth = nCameraAreaWidth;
    }

    //************************************************************************************************
    //内容】カメラの余白を指定（これをもとに本クラスの配置場所決める
    //************************************************************************************************
    public void SetCameraLeftMergine(int nCameraLeftMergine){
        m_nCameraLeftMergine = nCameraLeftMergine;
    }

    //************************************************************************************************
    //内容】カメラのUI角度調整
    //      ここから保存ボタン活性化するかどうかの分岐ポイントでもある
    //引数】vfX         ［IN］　センサーX
    //      vfY         ［IN］　センサーY
    //      vfZ         ［IN］　センサーZ
    //************************************************************************************************
    private void UpdateSensorByUI(float vfX, float vfY, float vfZ){
        // Angles come from CalcSensorByAngle, and their distance from 90 is measured by
        // Hosei0_90Angle. Example: vfX = 0.5 gives (int)(90 − 4.5) = 85, a deviation of 5, which
        // is level. vfX = 0.6 gives (int)84.6 = 84, a deviation of 6, which is not level.
        AngleXY pPointHanei = CalcSensorByAngle(vfX, vfY, vfZ);
        Point pPointHosei = Hosei0_90Angle(pPointHanei);

        //アングルを算出
        if(pPointHosei.x <= CLEAR_ANGLE && pPointHosei.y <= CLEAR_ANGLE){
            if(m_pButton != null) m_pButton.setEnabled(true);
            if(m_pCallback != null){
                // The raw X, Y and Z values are stored in the holder before CallbackJump, so the
                // receiver can read the reading that caused the result. Formatting uses the
                // default locale.
                String szPlus = String.format("%.6f,%.6f,%.6f", vfX, vfY, vfZ);
                m_pCallback.m_HolderObject = szPlus;
                m_pCallback.CallbackJump(1);
            }
        }
        else{
            if(m_pButton != null) m_pButton.setEnabled(false);
            if(m_pCallback != null){
                String szPlus = String.format("%.6f,%.6f,%.6f", vfX, vfY, vfZ);
                m_pCallback.m_HolderObject = szPlus;
                m_pCallback.CallbackJump(-1);
            }
        }
    }

    //************************************************************************************************
    //内容】カメラのUI表示部読取
    //引数】vfX         ［IN］　センサーX
    //      vfY         ［IN］　センサーY
    //      vfZ         ［IN］　センサーZ
    //************************************************************************************************
    private void ShowAngleSensor(float vfX, float vfY, float vfZ){
        try {
            // Nothing is drawn until both layout values have been set, because the gauge position
            // depends on them.
            if (m_nCameraLeftMergine < 0 || m_nCameraAreaWidth < 0) return;  //横幅値がセットされていない場合、描画しない

            int nMargineTop = (int) JTerminalEnviron.GetResolutionRatioKantanF((float) 75);     //画面上部に余白置く

            // Both lines meet at this X, which sits inside the camera area's right edge by the
            // same amount as the top margin. Example: a left margin of 0, a width of 1080 and a
            // top margin of 75 give x = 1005.
            int nCenterHorizon = m_nCameraLeftMergine + m_nCameraAreaWidth - nMargineTop;     //垂直線を表示するX位置（カメラ部分の右端から余白分内側

            int nWidthDraw = 0;
            int nHeightDraw = 0;
            if (m_pImageView != null) {
                nWidthDraw = m_pImageView.getWidth();
                nHeightDraw = m_pImageView.getHeight();
            }

            // The bitmap is made only once, at the ImageView's size at that moment. If the view
            // has no size yet, createBitmap throws, the error is ignored, and the next event tries
            // again.
            if (m_pMasterBitmap == null && m_pImageView != null) {
                try {
                    m_pMasterBitmap = Bitmap.createBitmap(nWidthDraw, nHeightDraw, Bitmap.Config.ARGB_8888);
                    m_pCanvas = new Canvas(m_pMasterBitmap);
                } catch (Throwable pErr) {
                }
            }

            if (m_pImageView != null && m_pMasterBitmap != null) {
                // One length, derived from the scaled horizontal gauge image, is used for both the
                // horizontal and the vertical line.
                int nLengthLineHorizon = (int) (m_pImageGood2.getWidth() * 1.8);     //水平線の長さ
                int nfMargiePlusHosei = (int) JTerminalEnviron.GetResolutionRatioKantanF((float) 4);     //一定レベルで傾けた時の文字はみ出し余白
                int nfMargiePlusHosei_orCamera = (int) JTerminalEnviron.GetResolutionRatioKantanF((float) 40);     //一定レベルで傾けた時の文字はみ出し余白

                // Clears the whole bitmap to transparent, so the previous frame and any countdown
                // text drawn by AutoFinishCamera disappear.
                m_pCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                AngleXY pPointHanei = CalcSensorByAngle(vfX, vfY, vfZ);
                Point pPointHosei = Hosei0_90Angle(pPointHanei);

                //水平線描画
                m_pCanvas.drawLine(nCenterHorizon - nLengthLineHorizon, nMargineTop, nCenterHorizon, nMargineTop, m_pPaintWhiteLine);
                // Save and restore wrap the rotation, so only the gauge image and its label are
                // tilted and the vertical line drawn next is not.
                m_pCanvas.save();       //線引いたところでいったんセーブ
                // Uses the signed angle, not the corrected distance, so the image tilts toward the
                // side the device leans. The drawn angle is 2.5 times the tilt. Example: x = 86
                // gives nDegree = 4, a 10° rotation about the middle of the horizontal line; x =
                // 90 gives no rotation.
                int nDegree = pPointHanei.x * -1 + 90 ;   //90度傾けるので、90を足す（あとはカメラ回転の向きかw（符号かわるか
                m_pCanvas.rotate(nDegree * 2.5f, nCenterHorizon - nLengthLineHorizon / 2, nMargineTop);   //Canvasごと傾けて回転

                // The image is centred on the middle of the horizontal line, and its state uses
                // only this axis, while UpdateSensorByUI needs both axes within tolerance.
                if (pPointHosei.x <= CLEAR_ANGLE) {
                    m_pCanvas.drawBitmap(m_pImageGood2, nCenterHorizon - nLengthLineHorizon / 2 - m_pImageGood2.getWidth() / 2, nMargineTop - m_pImageGood2.getHeight() / 2, m_pPaintGood);
                } else {
                    m_pCanvas.drawBitmap(m_pImageBad2, nCenterHorizon - nLengthLineHorizon / 2 - m_pImageBad2.getWidth() / 2, nMargineTop - m_pImageBad2.getHeight() / 2, m_pPaintBad);
                }

                // The label shows the unsigned distance from level and sits slightly above the
                // line, so it rotates together with the image.
                m_pCanvas.drawText(String.valueOf(pPointHosei.x) + "°", nCenterHorizon - nLengthLineHorizon / 2, nMargineTop - nfMargiePlusHosei, m_pPaintTextFuchidori);
                m_pCanvas.drawText(String.valueOf(pPointHosei.x) + "°", nCenterHorizon - nLengthLineHorizon / 2, nMargineTop - nfMargiePlusHosei, m_pPaintText);

                m_pCanvas.restore();        //canvasの回転を戻す

                //垂直線描画
                m_pCanvas.drawLine(nCenterHorizon, nMargineTop, nCenterHorizon, nMargineTop + nLengthLineHorizon, m_pPaintWhiteLine);
                m_pCanvas.save();       //線引いたところでいったんセーブ
                nDegree = pPointHanei.y * -1 + 90;   //90度傾けるので、90を足す
                // Same 2.5 times amplification, rotating about the middle of the vertical line.
                m_pCanvas.rotate(nDegree * 2.5f, nCenterHorizon, nMargineTop + nLengthLineHorizon / 2);   //Canvasごと傾けて回転

                if (pPointHosei.y <= CLEAR_ANGLE) {
                    m_pCanvas.drawBitmap(m_pImageGood3, nCenterHorizon - m_pImageGood3.getWidth() / 2, nMargineTop - m_pImageGood3.getHeight() / 2 + nLengthLineHorizon / 2, m_pPaintGood);
                } else {
                    m_pCanvas.drawBitmap(m_pImageBad3, nCenterHorizon - m_pImageBad3.getWidth() / 2, nMargineTop - m_pImageBad3.getHeight() / 2 + nLengthLineHorizon / 2, m_pPaintBad);
                }

                //数値表示
                m_pCanvas.drawText(String.valueOf(pPointHosei.y) + "°", nCenterHorizon + nfMargiePlusHosei_orCamera, nMargineTop + nLengthLineHorizon / 2, m_pPaintTextFuchidori);
                m_pCanvas.drawText(String.valueOf(pPointHosei.y) + "°", nCenterHorizon + nfMargiePlusHosei_orCamera, nMargineTop + nLengthLineHorizon / 2, m_pPaintText);

                m_pCanvas.restore();

                // Hands the same bitmap to the view on every event; later drawing on m_pCanvas
                // writes into this bitmap.
                m_pImageView.setImageBitmap(m_pMasterBitmap);
            }
        }
        catch (Exception pErr){
            pErr.printStackTrace();
        }
    }

    //************************************************************************************************
    //内容】センサーに応じた角度計算（水平出しを基準とする
    //引数】vfX         ［IN］　センサーX
    //      vfY         ［IN］　センサーY
    //      vfZ         ［IN］　センサーZ
    //************************************************************************************************
    private AngleXY CalcSensorByAngle(float vfX, float vfY, float vfZ){
        // Each axis becomes 90 − value × 9, truncated toward zero, whatever the sign. With gravity
        // of about 9.81 along an axis: 0 gives 90, 9.81 gives (int)1.71 = 1, and −9.81 gives
        // (int)178.29 = 178.
        AngleXY pAnglePoint = new AngleXY();
        // Vertical mode reads Y from sensor X and X from sensor Z.
        if(DEVICE_TYPE == DEVICE_VERTICAL){  //みてくれは縦向きなのに座標が横向きスマホみたいになるカメラ。
            //X
            if (vfX > 0.001) {
                pAnglePoint.y = (int)(90 - vfX * 9);
            }
            else{
                pAnglePoint.y = (int)(90 - vfX * 9);
            }

            //Y
            if (vfZ > 0.001) {
                pAnglePoint.x = (int)(90 - vfZ * 9);
            }
            else{
                pAnglePoint.x = (int)(90 - vfZ * 9);
            }
        }
        else{
            //X
            if (vfZ > 0.001) {
                // Any other device type reads Y from sensor Z and X from sensor Y.
                pAnglePoint.y = (int)(90 - vfZ * 9);
            }
            else{
                pAnglePoint.y = (int)(90 - vfZ * 9);
            }

            //Y
            if (vfY > 0.001) {
                pAnglePoint.x = (int)(90 - vfY * 9);
            }
            else{
                pAnglePoint.x = (int)(90 - vfY * 9);
            }
        }

        return pAnglePoint;
    }

    //************************************************************************************************
    //内容】0階90度の範囲に補正（現状はカメラの起き上がり角度を０とした場合
    //引数】pPointHanei    ［IN］　：反映済みのAngleXY
    //************************************************************************************************
    private AngleXY Hosei0_90Angle(AngleXY pPointHanei){
        // Returns each axis's absolute distance from 90. For example, 85 becomes 5 and 97 becomes
        // 7. A reading far enough below zero can give a result above 90.
        AngleXY pGetPoint = new AngleXY();
        if(pPointHanei.x >= 90){
            pGetPoint.x = pPointHanei.x - 90;
        }
        else{
            pGetPoint.x = 90 - pPointHanei.x;
        }
        if(pPointHanei.y >= 90){
            pGetPoint.y = pPointHanei.y - 90;
        }
        else{
            pGetPoint.y = 90 - pPointHanei.y;
        }

        return pGetPoint;
    }

    //************************************************************************************************
    //内容】タイマーフラグを渡す
    //引数】bFlg    ［IN］　：タイマー動作させるか
    //************************************************************************************************
    public void SetTimerCntFlg(boolean bFlg){
        m_pTimerFinishCamera.SetTimerFlg(bFlg);
    }

    //************************************************************************************************
    //内容】自動終了タイマーのコールバック指定
    //引数】pCallback    ［IN］　自動終了時のCallBack
    //************************************************************************************************
    public void SetFinishCameraTimer(JSimpleCallback.JSimpleCallback2 pCallback){
        m_pTimerFinishCamera.SetCallback(pCallback);
    }

    //************************************************************************************************
    //内容】センサー角度レベルで時止まってしまったタイマー
    //引数】vfX         ［IN］　センサーＸ
    //      vfY         ［IN］　センサーＹ
    //      vfZ         ［IN］　センサーＺ
    //************************************************************************************************
    private void AutoFinishCamera(float vfX, float vfY, float vfZ){
        // Needs the overlay canvas made by ShowAngleSensor, an image view, a callback and an
        // enabled timer; otherwise the timer gets no sample and does not count.
        if(m_pCanvas == null) return;
        if(m_pImageView == null) return;
        if (m_pTimerFinishCamera.IsNullCallback()) return; //コールバックない時は何もしない
        if (!m_pTimerFinishCamera.GetTimerFlg()) return;   //各アクティビティからフラグでｃｔｒｌ

        // Passes the signed angles, not the corrected distances, so the timer compares where the
        // device points, not how far it is from level.
        AngleXY pAngleXY = CalcSensorByAngle(vfX, vfY, vfZ);  //センサーＵＩの角度に近い範囲内に収まっているなら無視
        long lgMarginTime = m_pTimerFinishCamera.SetSensorTimeAndVal(pAngleXY);
        // Remaining time goes below zero only after more than 180 seconds of stillness;
        // SendCallBack then fires at most once per timer.
        if(lgMarginTime < 0) m_pTimerFinishCamera.SendCallBack();  //0未満になったので終了

        //表示のみ、残り１０以下になったら
        if (lgMarginTime <= 10) {
            int nCntImageGood2_X = m_pImageView.getWidth() / 2;

            // Centred horizontally, 15 px above the bottom of the view, with the outline drawn
            // first and the fill over it.
            m_pCanvas.drawText("自動終了まで" + String.valueOf(lgMarginTime) + "秒", nCntImageGood2_X, m_pImageView.getHeight() - 15, m_pPaintTextFuchidori);
            m_pCanvas.drawText("自動終了まで" + String.valueOf(lgMarginTime) + "秒", nCntImageGood2_X, m_pImageView.getHeight() - 15, m_pPaintText);
        }
    }

    //************************************************************************************************
    //内容】センサーに応じた値変化
    //引数】event    ［IN］　：センサーイベント
    //************************************************************************************************
    @Override
    public void onSensorChanged(SensorEvent event) {
        // Readings flagged unreliable are dropped before any UI or timer update.
        if (event.accuracy == SensorManager.SENSOR_STATUS_UNRELIABLE) return;
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // The values array is copied, so later reads are not affected if the system reuses the
            // event's array.
            accelerometerValues = event.values.clone();
        }
        if (accelerometerValues == null || accelerometerValues.length <= 0) return;
        Log.v("accelerometer,", accelerometerValues[0] + "," + accelerometerValues[1] + "," + accelerometerValues[2]);
        float vfX = accelerometerValues[0];
        float vfY = accelerometerValues[1];
        float vfZ = accelerometerValues[2];

        // Order matters: ShowAngleSensor creates and clears the canvas that AutoFinishCamera draws
        // on, so reversing them would lose the countdown text or skip it before the canvas exists.
        ShowAngleSensor(vfX, vfY, vfZ);              //カメラのUI表示部読取
        UpdateSensorByUI(vfX, vfY, vfZ);         //カメラのUI角度調整
        AutoFinishCamera(vfX, vfY, vfZ);          //センサー角度レベルで時止まってしまったタイマー

    }
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
