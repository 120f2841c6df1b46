/*
 * Describes what runs when a dialog is dismissed, given an output Bundle and whether the positive
 * choice was made. Dismiss2B keeps one holder object and does nothing. Dismiss2Kahen keeps any
 * number of holder objects and passes them to DissmasFunctionObject, which subclasses override.
 */
package zallavan.kensyuu.control;

import android.os.Bundle;

//Dismiss2＝ダイアログの破棄時の振る舞い
public interface Dismiss2	{
    public void 	DissmasFunction(Bundle outBundle, boolean pSelectedPositive);

    public class Dismiss2B implements Dismiss2	{
        //デフォルト
        public Object	m_HolderObject = null;
        //コンストラクタ　ユーザーデータのセット
        public Dismiss2B( Object pHolder )
            {m_HolderObject = pHolder;}

        public void 	DissmasFunction(Bundle outBundle, boolean pSelectedPositive){}
    }

    public class Dismiss2Kahen implements Dismiss2
    {
        /**
         * Holds the varargs array exactly as passed in; it is null if the caller passes null.
         */
        Object[] m_HoldObjects = null;
        //コンストラクタ　ユーザーデータのセット
        public Dismiss2Kahen(Object... pHolders) {
            m_HoldObjects = pHolders;
        }

        public void DissmasFunction(Bundle outBundle, boolean pSelectedPositive)
        {
            DissmasFunctionObject(outBundle, pSelectedPositive, m_HoldObjects);
        }

        //＊＊＊＊＊ユーザーによる汎用拡張メッセージ領域＊＊＊＊＊
        public void DissmasFunctionObject(Bundle outBundle, boolean pSelectedPositive, Object[] pHolder)
        {}
    }

}
