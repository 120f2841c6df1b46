/*
 * When run on the handler, starts the Thread passed as its holder object, so the worker body runs
 * off the posting thread.
 */
package zallavan.kensyuu;

import norririo.maruta.base.Runnable2;

class ViewImageGridGouseiViewWorkerStart extends Runnable2 {
    final ViewImageGridGouseiViewConfirmDismiss outer;

    ViewImageGridGouseiViewWorkerStart(ViewImageGridGouseiViewConfirmDismiss outer, Object thread) {
        super(thread);
        this.outer=outer;
    }
    public void run() {
        ((Thread) this.m_HolderObject).start();
    }

}
