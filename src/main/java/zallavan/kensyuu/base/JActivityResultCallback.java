/*
 * Callback that passes an activity result's request code, result code and Intent, plus a
 * caller-supplied object, to the implementer.
 */
package zallavan.kensyuu.base;

import android.content.Intent;

public interface JActivityResultCallback {
	public void CallbackJump(int requestCode, int resultCode, Intent data, Object CbObj );
}
