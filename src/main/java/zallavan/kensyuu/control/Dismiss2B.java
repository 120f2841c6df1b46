/*
 * Dismiss2 base that keeps one holder object and ignores the dismissal unless a subclass overrides
 * it.
 */
package zallavan.kensyuu.control;

import android.os.Bundle;

public class Dismiss2B	implements Dismiss2{
    public Object m_HolderObject = null;

    //コンストラクタ　ユーザーデータのセット
    public Dismiss2B(Object pHolder)
    {
        m_HolderObject = pHolder;
    }

    //カルバックの実体の定義
    public void DissmasFunction(Bundle outBundle, boolean pSelectedPositive){}
}
