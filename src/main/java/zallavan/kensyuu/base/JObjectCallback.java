/*
 * Declares callbacks that pass a result code with one or two output objects.
 */
package zallavan.kensyuu.base;

public interface JObjectCallback {
    public interface JObjectCallback2 {
        void CallbackJump2(int result, Object OutparamsA, Object OutparamsB);
    }

    void CallbackJump(int result, Object Outparams);
}
