/*
 * Handles the close of a confirmation dialog for a grid item. When the returned bundle carries
 * result true, it clears the selection and creates a non-cancelable progress dialog stored on
 * estDeep2, which later steps dismiss. It then starts ViewImageGridGouseiViewWorker on a new
 * thread. Otherwise it unchecks the item at position.
 */
package zallavan.kensyuu;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.GridView;

import zallavan.kensyuu.control.Dismiss2;

import norririo.maruta.base.Runnable2;
import norririo.maruta.deepleaning.CDeepLbase;

class ViewImageGridGouseiViewConfirmDismiss implements Dismiss2 {
    final ViewImageGridGouseiView outer;
    final CDeepLbase estDeep2;
    final String fname2;
    final GridView gv;
    final int position;

    ViewImageGridGouseiViewConfirmDismiss(ViewImageGridGouseiView view,CDeepLbase estDeep,String fname,GridView gridView,int pos)
    {
        this.outer=view;
        this.estDeep2=estDeep;
        this.fname2=fname;
        this.gv=gridView;
        this.position=pos;
    }


    @Override
    public void DissmasFunction(Bundle bundle, boolean bCont) {
        if (bundle != null && bundle.getBoolean("result")) {


                //長時間処理
                outer.clearSelection();

                estDeep2.m_GouseiProgress = new ProgressDialog(outer.pappPointa);
                estDeep2.m_GouseiProgress.setTitle("\u5408\u6210\u4e2d");
                estDeep2.m_GouseiProgress.setMessage("\u5199\u771f\u3092\u5408\u6210\u3057\u3066\u3044\u307e\u3059");
                estDeep2.m_GouseiProgress.setCancelable(false);

                Runnable2 updateCompare = new ViewImageGridGouseiViewWorker(this, null);
                Thread thread = new Thread(updateCompare);
                Runnable2 runnnableTimer = new ViewImageGridGouseiViewWorkerStart(this, thread);

                // The thread is started from a runnable posted 80 ms later, so show() below runs
                // first on this thread and the dialog is up before the worker begins.
                Handler handler = new Handler();
                handler.postDelayed(runnnableTimer, 80);
                estDeep2.m_GouseiProgress.show();




        }
        else
        {
            gv.setItemChecked(position, false);
        }
    }
}
