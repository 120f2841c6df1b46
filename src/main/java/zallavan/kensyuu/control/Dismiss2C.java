/*
 * Dismiss2 base that keeps one holder object and sends each dismissal on to DissmasFunctionObject.
 * That method does nothing, so subclasses override it instead of DissmasFunction.
 */
package zallavan.kensyuu.control;

import android.os.Bundle;

//ダイアログ後のコールバッククラス
public class Dismiss2C	implements Dismiss2{
    public Object m_HolderObject = null;

    //コンストラクタ　ユーザーデータのセット
    public Dismiss2C(Object pHolder) {
        m_HolderObject = pHolder;
    }
    //カルバックの実体の定義
    public void DissmasFunction(Bundle outBundle, boolean pSelectedPositive){
        // The holder passed on is the field's value at dismissal time, not the one given to the
        // constructor.
        DissmasFunctionObject(outBundle, pSelectedPositive, m_HolderObject);
    }
    //汎用拡張メッセージ領域
    public void DissmasFunctionObject(Bundle outBundle, boolean pSelectedPositive, Object pHolder){}
}
