package zallavan.kensyuu;

import norririo.maruta.base.Runnable2;

class ViewImageGridGouseiView$7$2 extends Runnable2 {
    final ViewImageGridGouseiView$7 outer;

    ViewImageGridGouseiView$7$2(ViewImageGridGouseiView$7 o, Object m) {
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
