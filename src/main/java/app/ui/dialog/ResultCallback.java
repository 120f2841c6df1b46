/*
 * Defines the one callback through which DialogHelper's dismiss listeners hand back a result
 * Bundle and a flag. The nested classes only carry one, two or three arbitrary objects, and their
 * DissmasFunction does nothing. A caller therefore subclasses one, often inline, to act on the
 * result with those objects at hand.
 */
package app.ui.dialog;

import android.os.Bundle;

public interface ResultCallback {

	/**
	 * バンドルで結果を返します。
	 * 
	 * @param bundlex 結果
	 * @param cancelRequest 付帯フラグ
	 */
	public void DissmasFunction(Bundle bundlex,boolean cancelRequest);
	/**
	 * 付帯情報がふたつの場合
	 * 
	 */
	static public class PairCallback implements ResultCallback {
		public Object first = null;
		public Object second = null;
		
		public PairCallback(Object first, Object second) {
			this.first = first;
			this.second = second;
		}
		/**
		 * Has an empty body, so nothing happens unless a subclass overrides it.
		 */
		public void DissmasFunction(Bundle bundlex,boolean cancelRequest) {
			
		}
	}
	/**
	 * 付帯情報がみっつの場合
	 * 
	 */
	static public class TripleCallback implements ResultCallback {
		public Object first = null;
		public Object second = null;
		public Object third = null;
		
		public TripleCallback(Object first, Object second,Object third) {
			this.first = first;
			this.second = second;
			this.third = third;
		}
		public void DissmasFunction(Bundle bundlex,boolean cancelRequest) {
			
		}
	}
	/**
	 * 付帯情報がひとつの場合
	 * 
	 */
	static public class FileDialogListener implements ResultCallback {
		public Object first = null;
		
		public FileDialogListener(Object first) {
			this.first = first;
		}
		public void DissmasFunction(Bundle bundlex,boolean cancelRequest) {
			
		}
	}
}
