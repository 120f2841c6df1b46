/*
 * Rescales a layout built from an XML file to the device resolution, once, right after its first
 * changed layout.
 */
package zallavan.kensyuu.control;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import zallavan.kensyuu.JTerminalEnviron;
import zallavan.kensyuu.base.Runnable2;
import zallavan.kensyuu.base.jbase;
import zallavan.kensyuu.primitive.JDouble;

// レイアウトファイルから画面生成を行うときのリサイズール
//
public class LinearLayoutOnLayAlive extends LinearLayout
{
	boolean		m_createive_initial = true;			// 初期化時のみ
	
	public LinearLayoutOnLayAlive(Context context )
	{
		super( context );
	}

	@Override
	protected void onLayout( boolean changed, int l, int t, int r, int b )
	{
		super.onLayout( changed, l, t, r, b );				// これを呼べば上位のイベントがコールされる

		//ここに一度だけイベントを押し込む
		if ( changed && m_createive_initial )
		{
	        Handler sharehandler = new Handler();
			
			// The layout stays hidden until the posted task finishes, so it is never visible at
			// its unscaled size.
			setVisibility(View.INVISIBLE);
			
			//------------------------------------
			
			Runnable2 run2 = new Runnable2(this)
			{
				public void run() 
				{
					LinearLayout m_HolderObject = (LinearLayout)this.m_HolderObject;

				    JDouble d1 = new JDouble(); 
				    JDouble d2 = new JDouble(); 
					// The first ratio scales the font sizes of every descendant and the second
					// scales their widths and heights, both through jbase.
					JTerminalEnviron.GetResolutionRatio( d1 ,d2 );
				    
					jbase.GetAllViewsOfResizeingFontsize( m_HolderObject ,(float)d1.getValue() );	
					jbase.GetAllViewsOfResizeingWH( m_HolderObject ,(float)d2.getValue() );
					
					setVisibility(View.VISIBLE);
				}
			};

			// Posting defers the scaling until the current layout pass has returned; the task runs
			// on the looper of the thread that created the Handler.
			sharehandler.post(run2);

			// Without this flag, every later layout change would scale again.
			m_createive_initial = false;
		}
	}
}
