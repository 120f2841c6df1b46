/*
 * Groups callback shapes that pass an int kind, one object, a string or variable arguments. The
 * classes provide empty handlers for callers to override, some keeping a holder object given at
 * construction. JSimpleCallbackObjectKahenWx can move its call onto the GUI thread by posting to
 * the activity's Handler.
 */
package zallavan.kensyuu.base;

import zallavan.kensyuu.ActKensyuuSystemActivity;
import zallavan.kensyuu.AppKensyuuApplication;

public interface JSimpleCallback {

    void CallbackJump(int kind);

    /**
     * 単一のオブジェクトだけを引数に受け渡す方法。
     */
    interface JSimpleCallbackObject {
        public void CallbackJump(Object Outparams);
    }


    /**
     * 保持オブジェクトと可変長引数を受け渡す方法。
     */
    class JSimpleCallbackInOutObject {
        public Object m_HolderObject = null;

        public JSimpleCallbackInOutObject(Object obj) {
            m_HolderObject = obj;
        }

        public void CallbackJump(Object... Outparams) {

        }

    }



    /**
     * 単一のstringオブジェクトだけを引数に受け渡す方法。
     */
    interface JSimpleCallbackString {
        void CallbackJump(String Outparams);
    }


    class JSimpleCallback2 implements JSimpleCallback {

        public Object m_HolderObject = null;

        public JSimpleCallback2(Object con) {
            m_HolderObject = con;
        }

        @Override
        public void CallbackJump(int kind) {

        }
    }


    /**
     * 可変長のオブジェクトを引数に受け渡す方法。
     */
    interface JSimpleCallbackObjectKahenInterfaceWx {
        public void CallbackJumpSend(boolean sync, Object... Outparams);
    }

    /**
     * 可変長のオブジェクトを引数に受け渡す方法。
     * GUIThread指定時、GUIスレッド以外から呼ばれた場合はGUIスレッドで実行する。
     */
    class JSimpleCallbackObjectKahenWx implements JSimpleCallbackObjectKahenInterfaceWx {

        public JSimpleCallbackObjectKahenWx() {
        }

        public void CallbackJump(Object[] Outparams) {

        }

        @Override
        public void CallbackJumpSend(boolean GUIThread, final Object... Outparams) {

            // When GUI delivery is requested and AppKensyuuApplication reports another thread, the
            // call is posted; otherwise it runs synchronously on the caller's thread.
            if (GUIThread && !AppKensyuuApplication.isCurrentThread()) {

                final Runnable2 run2=new Runnable2(Outparams) {

                    @Override
                    public void run() {
                        // The qualified this calls the outer callback's CallbackJump with the
                        // captured arguments once the Handler runs the posted task.
                        JSimpleCallbackObjectKahenWx.this.CallbackJump(Outparams);
                    }
                } ;
                ActKensyuuSystemActivity.m_handler.post(run2);

            } else {
                CallbackJump(Outparams);
            }
        }
    }

    /**
     * 保持オブジェクトと可変長のオブジェクトを引数に受け渡す方法。
     */
    class JSimpleCallbackObjectKahen {

        Object[] m_HoldObjects = null;

        public JSimpleCallbackObjectKahen(Object... arg) {
            // The varargs array itself is kept and handed to every later call as the first
            // argument.
            m_HoldObjects = arg;
        }


        public void CallbackJump(Object[] arg, Object[] Outparams) {

        }

        /**
         * 戻り値が必要な場合に利用
         */
        public boolean CallbackJumpResultB(Object[] arg, Object[] Outparams) {
            return false;
        }

        /**
         * Runs CallbackJump synchronously on the calling thread whatever thisThread is, passing
         * the held objects ahead of the new ones.
         */
        public void CallbackJumpSend(boolean thisThread, final Object... Outparams) {

            CallbackJump(m_HoldObjects, Outparams);
        }


        /**
         * Returns false unless a subclass overrides CallbackJumpResultB.
         */
        public boolean CallbackJumpSendResultB(Object... Outparams) {
            return CallbackJumpResultB(m_HoldObjects, Outparams);
        }
    }

}
