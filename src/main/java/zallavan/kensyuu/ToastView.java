/*
 * Bottom-of-screen message view that queues messages and shows them one at a time. SetMessageY
 * appends to m_stcokStructs and starts the display cycle when the queue was empty; SetMessageYusen
 * discards the queue and pending steps and shows its message at once. Each cycle runs on
 * m_handler: ax_Startdisping shows entry 0 with a slide-up animation, ax_StartCallback fires its
 * start callback 600 ms later, and ax_Endisping hides it, fires its end callback, removes it and
 * schedules the next entry 600 ms later. Index 0 of the queue is the entry being shown.
 */
package zallavan.kensyuu;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import zallavan.kensyuu.base.JSimpleCallback;
import zallavan.kensyuu.base.jbase;
import zallavan.kensyuu.primitive.JDouble;

import java.util.ArrayList;

public class ToastView extends LinearLayout {

	Activity pappPointa = null;		//	親Activity

	Handler m_handler = new Handler();
	/**
	 * Static, so ids keep increasing across every ToastView in the process; the first id issued is
	 * 0.
	 */
	static int m_idd = 0;

	/** レイアウトを初回だけ行う */
	boolean m_init_Layout = true;

    public ToastView(Context context) {
    	super(context);
    	// The context must be an Activity or this cast throws ClassCastException. An inflate
    	// failure is passed to AppData.SCH2 and leaves the view without its children.
    	pappPointa = (Activity) context;

		LayoutInflater inflater;

		try {
			inflater = pappPointa.getLayoutInflater();
			inflater.inflate(R.layout.toast_lib_view_mini_kensyuu, this);
		} catch (Throwable e) {
			AppData.SCH2(e.toString());
		}
    }

    /** 所定のＩＤは既に処理されたか(表示終了後ＩＤは削除される)
     * true 処理済み　false 未処理
      */
    public boolean IsPrcessedToast2(int id) {
    	// Returns false while the id is still queued or showing and true once ax_Endisping has
    	// removed it; an id never issued also gives true.
    	int indx = 0;
    	for(indx = 0; indx < m_stcokStructs.size(); indx++) {
    		if (m_stcokStructs.get(indx).m_idd == id) return false;
    	}
    	return true;
    }

    /***********************************************************************
	 * 実体名	: SetMessageY
	 * 機能概要	: 割り込みメッセージの設定
	 * 引数		: [i/ ] caption : キャプション
	 * 			  [i/ ] strData : 表示文字列
	 * 			  [i/ ] dalay : 表示時間(ms)
	 * 			  [i/ ] onStartClstener : スタート時のコルバック
	 * 			  [i/ ] onEndClstener : 終了時のコールバック
	 * 戻値		: 付加したＩＤ
	 *
	 ***********************************************************************/
	public int SetMessageY(String caption,
			String strData,
			int dalay,
			JSimpleCallback onStartClstener,
			JSimpleCallback onEndClstener) {

		StockStruct2 ststck = new StockStruct2();

		ststck.m_caption		= caption;
		ststck.m_Message 		= strData;
		ststck.m_sec			= dalay;
		ststck.m_callBackStart	= onStartClstener;
		ststck.m_callBackEnd	= onEndClstener;
		ststck.m_idd			= m_idd++;		//	IDを付加

		m_stcokStructs.add(ststck);
		// The queue is capped at 16: a 17th entry drops the oldest one not yet on screen, at index 1.
		if (m_stcokStructs.size() > 16) {
			m_stcokStructs.remove(1);
		}
		// Size 1 means the queue was empty before this add, so no cycle is running and one must
		// start; otherwise ax_Endisping picks this entry up when the current one ends.
		if (m_stcokStructs.size() == 1) {
			m_handler.post(ax_Startdisping);
		}

		return ststck.m_idd;
	}


	/***********************************************************************
	 * 実体名	: SetMessageYusen
	 * 機能概要	: 優先メッセージの設定（待ちを破棄して直ちに表示）
	 * 引数		: [i/ ] caption : キャプション
	 * 			  [i/ ] strData : 表示文字列
	 * 			  [i/ ] dalay : 表示時間(ms)
	 * 			  [i/ ] onStartClstener : スタート時のコルバック
	 * 戻値		: 付加したＩＤ
	 *
	 ***********************************************************************/
	public int SetMessageYusen(String caption,
			String strData,
			int dalay,
			JSimpleCallback onStartClstener) {

		StockStruct2 ststck = new StockStruct2();

		ststck.m_caption		= caption;
		ststck.m_Message 		= strData;
		ststck.m_sec			= dalay;
		ststck.m_callBackStart	= onStartClstener;
		ststck.m_callBackEnd	= null;
		ststck.m_idd			= m_idd++;		//	IDを付加

		// Removing the pending runnables stops the current cycle, so start and end callbacks of
		// the discarded entries never run.
		m_handler.removeCallbacks(ax_Startdisping);
		m_handler.removeCallbacks(ax_StartCallback);
		m_handler.removeCallbacks(ax_Endisping);
		m_stcokStructs.clear();
		// Hides the message that was on screen; the new one is posted at once, with no 600 ms gap.
		setVisibility(View.INVISIBLE);


		m_stcokStructs.add(ststck);
		m_handler.post(ax_Startdisping);

		return ststck.m_idd;
	}

    @Override
    protected void onLayout(boolean changed, int i1, int i2, int i3, int i4) {
    	super.onLayout(changed,i1, i2, i3, i4);

		//	初回のみ配置しなおす
		if (m_init_Layout) {
			m_init_Layout = false;

			// Posted so the resize runs after this layout pass; the resolution ratios are handed
			// to the jbase font-size and width/height passes.
			m_handler.post(new Runnable() {
				public void run() {

			    	JDouble aspectRatioX = new JDouble();
			    	JDouble aspectRatioY = new JDouble();
			    	JTerminalEnviron.GetResolutionRatio(aspectRatioX, aspectRatioY);

					jbase.GetAllViewsOfResizeingFontsize(ToastView.this, (float)aspectRatioX.getValue());
					jbase.GetAllViewsOfResizeingWH(ToastView.this, (float)aspectRatioY.getValue());

				}
			});

		}
    }

	/** 表示スレッド */
	@SuppressWarnings("deprecation")
	Runnable ax_Startdisping = new Runnable() {
		public void run()
		{
			getHandler();
			Handler handler2 = m_handler;
			if (m_stcokStructs.size() > 0) {

		    	//	キャプションの有り無し指定で　キャプションの表示と非表示を切り替え
		    	if (m_stcokStructs.get(0).m_caption != null) {
		    		// A null or empty caption sets the caption view to GONE, so it takes no space.
		    		if (m_stcokStructs.get(0).m_caption.compareTo("") != 0) {
		    			findViewById(R.id.toast_caption2).setVisibility(View.VISIBLE);
		    			((TextView)findViewById(R.id.toast_caption2)).setText(m_stcokStructs.get(0).m_caption);
		    		}
		    		else {
		    			findViewById(R.id.toast_caption2).setVisibility(View.GONE);
		    		}
		    	}
		    	else {
		    		findViewById(R.id.toast_caption2).setVisibility(View.GONE);
		    	}
		    	((TextView)findViewById(R.id.toast_message2)).setText(m_stcokStructs.get(0).m_Message);

	    		//	移動アニメーション
				Animation anim = AnimationUtils.loadAnimation(pappPointa, R.anim.fade_animebottom_up);
	    		startAnimation(anim);

	    		setVisibility(View.VISIBLE);
	    		bringToFront();		//	フレームレイアウトさえぎりよう

	    		// Timing example: m_sec 2000 puts the start callback at 600 ms and the end at 2700
	    		// ms after this run; the next entry then starts at 3300 ms.
	    		int sec = m_stcokStructs.get(0).m_sec;

				//	始まる前にコールバック
				m_handler.postDelayed(ax_StartCallback, 600);		//	600ms後にコレバック

				//	表示時間経過後に消す
				m_handler.postDelayed(ax_Endisping, sec + 100 + 600);
			}
		}
	};


	Runnable ax_StartCallback = new Runnable() {
		public void run() {
			// Entry 0 is still the shown entry here, since only ax_Endisping removes it.
			if (m_stcokStructs.get(0).m_callBackStart != null) {
				m_stcokStructs.get(0).m_callBackStart.CallbackJump(1);
			}
		}
	};

	/** 文字列の終了 */
	Runnable ax_Endisping = new Runnable() {
		public void run()
		{
			//	見えなくする・ただし位置は変更しない
			setVisibility(View.INVISIBLE);

	    	//	下へダウン移動アニメーション
			Animation anim = AnimationUtils.loadAnimation(pappPointa, R.anim.fade_animebottom_down);
    		startAnimation(anim);

			//	終わったらコールバック指定タスクが残っていたら
			if (m_stcokStructs.get(0).m_callBackEnd != null) {
				// The end callback runs before removal, so during it IsPrcessedToast2 still
				// reports this id as unprocessed.
				m_stcokStructs.get(0).m_callBackEnd.CallbackJump(1);
			}

			//	スタック表示終了
			m_stcokStructs.remove(0);
			if (m_stcokStructs.size() > 0) {
				m_handler.postDelayed(ax_Startdisping,600);			//	600ms後に次の表示をする
			}
		}
	};

    /*********************************************
     * クラス（構造体）
     ********************************************/
    class StockStruct2 {
    	String m_caption = "";
    	String m_Message = "";
    	/**
    	 * Display time in milliseconds, to which 700 ms of fixed delay is added.
    	 */
    	int m_sec = 0;
    	JSimpleCallback m_callBackStart = null;		//	表示開始から600ms後に呼ばれるコールバック
    	JSimpleCallback m_callBackEnd = null;
    	int m_idd = 0;
    }
    ArrayList<StockStruct2> m_stcokStructs = new ArrayList<StockStruct2>();
}
