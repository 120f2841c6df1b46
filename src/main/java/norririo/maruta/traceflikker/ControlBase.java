/*
 * Finds a view's position relative to an ancestor by walking up from itemView to clocView and
 * adding each level's offset. The X version adds getX, which includes translation, while the Y
 * version adds getTop, which does not. If clocView is never reached, the walk stops at a null
 * parent or at a parent whose cast to View throws. The sum gathered so far is then returned.
 */
package norririo.maruta.traceflikker;

import android.view.View;

public class ControlBase {

	/**
	 * 指定のViewから、あるいは親をさかのぼったレイアウト上の位置を
	 * X座標として抽出する
	 * @param clocView
	 * @param itemView
	 * @return
	 */
	static public int GetControlXpixcel(View clocView, View itemView){
		int xxpx = 0;
		try {
			do{
				int myid = itemView.getId();
				xxpx += (int)itemView.getX();
				if( itemView == clocView ){
					break;
				}
				itemView = (View) itemView.getParent();
				// トップに来ても　途中でクロックView を発見しなかった？
				if( itemView == null )
					break;
			} while( itemView !=  null );
		}
		catch( Throwable e ){}
		return xxpx;
	}
	static public int GetControlYpixcel(View clocView, View itemView){
		int ypx = 0;
		try {
		do{
				int myid = itemView.getId();
				ypx += itemView.getTop();
				if( itemView == clocView ){
					break;
				}
				itemView = (View) itemView.getParent();
				// トップに来ても　途中でクロックView を発見しなかった？
				if( itemView == null )
					break;
			} while( itemView !=  null );
		}
		catch( Throwable e ){}
		return ypx;
	}

}
