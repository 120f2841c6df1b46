/*
 * Blocks repeated actions for a span of time. StopTheFuction sets mode 1, and a Runnable posted to
 * the given Handler sets mode 2 after the delay; IsMultPushinging is true only in mode 1. Each
 * call cancels the pending release, so calls at 0 ms and 300 ms, each with 500 ms, release at 800
 * ms.
 */
package torvodor.maruta.gaishuu.woodar.Cam.ctrl.base;

import android.os.Handler;

//
////////////////////////////////////////////////////
///// JMultPushingInterStopper:
///// 多重読み込みを封じるクラスである。連続して複数回機能を使われると、
//// 前の処理でリソースがない状況の時に使うと、二回実行されて、カメラが開かねーみたいなことが起きるようになるのでそれを封じる
//

public class JMultPushingInterStopper {
	int m_dousamode=0;
	Handler m_handler;

	
	
	public JMultPushingInterStopper(Handler deHander){
		m_handler = deHander;
		m_dousamode = 0;
	}

	// 多重処理を抑制されてる場合はTrueを返し、そうでない場合はFALSE
	public boolean IsMultPushinging(){
		if(m_dousamode==1){
			return true;
		}else{
			return false;
		}
	}
	
	// 指定ミリ秒の間、多重処理を抑制する状態にする
	public void StopTheFuction(int AcquaTime){
		m_dousamode=1;

		m_handler.removeCallbacks(sikibetuRun);
		m_handler.postDelayed(sikibetuRun, AcquaTime);

	}

	Runnable sikibetuRun = new Runnable() {

		public void run() {
			m_dousamode = 2;
		}
		
	};

}
