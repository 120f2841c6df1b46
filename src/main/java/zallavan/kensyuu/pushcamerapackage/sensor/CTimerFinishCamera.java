/*
 * Counts down a fixed 180 seconds while the device stays still, and fires a callback once. Each
 * call to SetSensorTimeAndVal compares the new angles with a stored baseline. Moving more than 3
 * degrees on either axis, or the first call, resets the baseline and the start time; otherwise
 * elapsed whole seconds are subtracted from 180. SendCallBack must only be called after a callback
 * is set, and it fires once per instance. Turning the timer off clears the baseline, so the
 * countdown restarts when it is turned back on.
 */
package zallavan.kensyuu.pushcamerapackage.sensor;

import zallavan.kensyuu.base.JSimpleCallback;
import zallavan.kensyuu.base.SYSTEMTIME;

public class CTimerFinishCamera {
    private long m_lgStartTime = 0;     //タイマーはじめた時刻
    /**
     * Never changed, so every countdown starts at 180 seconds.
     */
    private long m_lgMarginTime = 180;   //タイマー開始時点でもろもろの余白を与える（残り時間１８０秒＝３分
    private AngleXY m_pAngleXY = null;
    private final int ANGLE_GOSA = 3;    //固定されたと見なす角度の範囲
    /**
     * Cleared on the first SendCallBack and never set again, not even by SetTimerFlg.
     */
    private boolean m_bInitCallBackFlg = true;      //初回のみCallBackする
    private boolean m_bTimerFlg = true;     //タイマー動作するかしないか
    private JSimpleCallback.JSimpleCallback2 m_pCallback = null;

    public CTimerFinishCamera(){
        ClearTimerValiable();
    }

    private void ClearTimerValiable(){
        m_pAngleXY = new AngleXY();
        m_pAngleXY.y = 0;
        m_pAngleXY.x = 0;
        m_lgStartTime = 0;
    }

    //************************************************************************************************
    //内容】センサーに応じた値変化によるカウントダウン
    //引数】pPointHosei       [IN]  センサーに応じた値変化
    //戻値】残り秒数
    //************************************************************************************************
    public long SetSensorTimeAndVal(AngleXY pPointHosei){
        long lgMarginTime = m_lgMarginTime;

        // A start time of 0 means no countdown is running.
        boolean bInitTime = (m_lgStartTime == 0);     //未開始なら基準をセットする

        // The limits are inclusive: with a baseline x of 88, a reading of 91 keeps counting, but
        // 92 resets. The baseline does not follow slow drift, so creeping 1 degree per sample
        // still resets once the total passes 3.
        if(m_pAngleXY.x - ANGLE_GOSA > pPointHosei.x || m_pAngleXY.x + ANGLE_GOSA < pPointHosei.x
            || m_pAngleXY.y - ANGLE_GOSA > pPointHosei.y || m_pAngleXY.y + ANGLE_GOSA < pPointHosei.y){
            bInitTime = true;
        }

        if(bInitTime){
            m_pAngleXY.x = pPointHosei.x;
            m_pAngleXY.y = pPointHosei.y;
            m_lgStartTime = SYSTEMTIME.GetLocalTimeF();     //タイマーのはじめに現在時刻をセット
        }
        else{
            //現在時刻からスタートしてから計算
            long lgDif = SYSTEMTIME.GetLocalTimeF() - m_lgStartTime;      //タイマー開始してからの時間の差異計算
            // Counts 10,000,000 units as one second; integer division drops partial seconds.
            // Example: a difference of 25,000,000 gives 2, so 178 is returned.
            long lgDifSecond = (long) Math.floor(lgDif/10000000);       //1000万でで1秒
            lgMarginTime -= lgDifSecond;
        }

        return lgMarginTime;
    }

    //************************************************************************************************
    //内容】CallBack指定
    //引数】pCallback    ［IN］　CallBack指定
    //************************************************************************************************
    public void SetCallback(JSimpleCallback.JSimpleCallback2 pCallback){
        m_pCallback = pCallback;
    }

    //************************************************************************************************
    //内容】CallBack指定送信
    //************************************************************************************************
    public void SendCallBack(){
        // Calls the callback without a null check, so callers check IsNullCallback first, as
        // AutoFinishCamera does.
        if(m_bInitCallBackFlg){     //一度きりして取り扱うようにイベント発行
            m_bInitCallBackFlg = false;
            m_pCallback.CallbackJump(1);
        }
    }

    //************************************************************************************************
    //内容】CallBack指定送信有無
    //戻値】有無
    //************************************************************************************************
    public boolean IsNullCallback(){
        if(m_pCallback == null){
            return true;
        }
        return false;
    }

    //************************************************************************************************
    //内容】タイマーフラグをセットする
    //引数】trueなら動作する、falseなら動作しない。
    //************************************************************************************************
    public void SetTimerFlg(boolean bFlg){
        m_bTimerFlg = bFlg;
        // Disabling resets the baseline and start time; enabling keeps whatever state is already
        // stored.
        if(!bFlg)  ClearTimerValiable(); //一旦動作停止させるなら、途中の値をクリアしてしまう
    }

    //************************************************************************************************
    //内容】タイマーフラグを取得する
    //************************************************************************************************
    public boolean GetTimerFlg(){
        return m_bTimerFlg;
    }
}
