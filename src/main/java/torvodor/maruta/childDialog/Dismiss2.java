/*
 * Defines the callback a dialog owner implements to receive a dismissal result as a Bundle plus a
 * boolean. Dismiss2B, Dismiss2C and Dismiss2D hold one, two or three caller objects in public
 * fields, and their DissmasFunction bodies are empty. They therefore do nothing on dismissal
 * unless a subclass overrides that method and reads the stored fields there.
 */
package torvodor.maruta.childDialog;

import android.os.Bundle;

/**
 * AlertDialogへパラメータを返すための、汎用delegateです。<br/>
 */
public interface Dismiss2 {
    /**
     * AlertDialog表示後、作成者へBundleデータを返す場合に
     * ハンドラをここへ登録します。(DialogInterface.OnDismissListenerを特定の型へ限定解除)
     */
    public void DissmasFunction(Bundle resultData,boolean iscanceled);
  
    /**
     * AlertDialogの引数へObjectを渡す場合のコンテナークラスです。
     */
    public static class Dismiss2B implements Dismiss2 {
        public Object m_HolderObject = null;
        /**
         * Stores the reference as given; null is accepted.
         */
        public Dismiss2B(Object HolderObject){
            m_HolderObject = HolderObject;
        }
        /**
         * Empty body: the result is dropped unless a subclass overrides this.
         */
        public void DissmasFunction(Bundle resultData,boolean iscanceled){
        }
    }
    
    /**
     * AlertDialogの引数へ複数のObjectを渡す場合のコンテナークラスです。
     */
    public static class Dismiss2C implements Dismiss2 {
        public Object m_HolderObject = null;
        public Object m_HolderObject2 = null;
        /**
         * Both objects are kept for a subclass override to read back when the dialog closes.
         */
        public Dismiss2C(Object HolderObject ,Object HolderObject2){
            m_HolderObject = HolderObject;
            m_HolderObject2 = HolderObject2;
        }
        public void DissmasFunction(Bundle resultData,boolean iscanceled){
        }
    }
    
    /**
     * AlertDialogの引数へ複数のObjectを渡す場合のコンテナークラスです。
     */
    public static class Dismiss2D implements Dismiss2 {
        public Object m_HolderObject = null;
        public Object m_HolderObject2 = null;
        public Object m_HolderObject3 = null;
        public Dismiss2D(Object HolderObject ,Object HolderObject2,Object HolderObject3){
            m_HolderObject = HolderObject;
            m_HolderObject2 = HolderObject2;
            m_HolderObject3 = HolderObject3;
        }
        public void DissmasFunction(Bundle resultData,boolean iscanceled){
        }
    }
}
