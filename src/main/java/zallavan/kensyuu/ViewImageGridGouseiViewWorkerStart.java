package zallavan.kensyuu;

import norririo.maruta.base.Runnable2;

class ViewImageGridGouseiViewWorkerStart extends Runnable2 {
    final ViewImageGridGouseiViewConfirmDismiss outer;

    ViewImageGridGouseiViewWorkerStart(ViewImageGridGouseiViewConfirmDismiss o, Object m) {
        super(m);
        this.outer=o;
    }
    /**
     * Started once, 80 ms after the progress dialog is shown.
     */
    public void run() {
        ((Thread) this.m_HolderObject).start();
    }

}
