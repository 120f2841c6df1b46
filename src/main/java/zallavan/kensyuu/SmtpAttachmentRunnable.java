/*
 * A Runnable built from the system activity; its constructor and run bodies do nothing.
 */
package zallavan.kensyuu;

public class SmtpAttachmentRunnable implements Runnable {
	/** コンストラクタ */
	public SmtpAttachmentRunnable(ActKensyuuSystemActivity act) {
	}
    /** スレッド処理 */
    @Override
	public void run() {
    }
}
