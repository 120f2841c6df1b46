/*
 * Three single-method callback interfaces, differing only in argument: an int, a String, or any
 * number of objects.
 */
package be.solvifen.base;

public class jbaseCallBack {
// コールバック対応
public interface JSimpleCallback {
	void CallbackJump(int code);
}

	public interface JSimpleCallbackString {
		void CallbackJump(String code);
	}
	public interface JSimpleCallbackOutCollection {
		void CallbackJump(Object ... codes);
	}
}
