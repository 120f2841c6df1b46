package zallavan.kensyuu;

import norririo.maruta.base.Runnable2;

class ViewImageGridGouseiView_7_2 extends Runnable2 {
    final ViewImageGridGouseiView_7 outer;

    ViewImageGridGouseiView_7_2(ViewImageGridGouseiView_7 o, Object m) {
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
