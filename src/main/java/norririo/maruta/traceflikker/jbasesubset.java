/*
 * Static helpers for view layout work: dp-to-pixel conversion, a temporary disabling of a view
 * against repeated presses, and recursive scaling of text sizes, dimensions, margins and padding
 * through a view tree. Also a screen ratio against a 600 dp base, and a depth-first search for a
 * view by class name. DpToPixcel, GetResolutionRatio and GetResolutionRatioKantan all read the
 * shared m_metrics. This class never fills it, so it must be loaded with real display values
 * before these are called.
 */
package norririo.maruta.traceflikker;

import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

public class jbasesubset {

	/**
	 * Shared display metrics read by the conversions below; they hold whatever values were put
	 * there from outside.
	 */
	static DisplayMetrics m_metrics = new DisplayMetrics();
	/**
	 * A Runnable that carries one object, so an anonymous subclass can reach the view it acts on.
	 */
	public static class Runnable2 implements Runnable {
		public Runnable2( Object holderObject ){ m_HolderObject = holderObject; }
		@Override
		public void run() { }
		public Object m_HolderObject = null;
	}

	/**
	 * DP値をピクセルに変換する
	 * @param dpi　DP値
	 * @return　ピクセル
	 */
	public static int DpToPixcel(int dpi){
		float myDens = m_metrics.density;
		// Truncates toward zero, e.g. 15 dp at density 1.5 gives 22 px.
		return (int)( ( (float)dpi * myDens) );
	}

	/**
	 * ボタンからポインターを受け取りプッシュバックを抑制する
	 * @param handler　ハンドル > newされたハンドル、なければnull
	 * @param btnptr　一時的に無効化するView
	 */
	public static Runnable StopOfMultPushing( Handler handler, View btnptr){
		jbasesubset jbsubptr = new jbasesubset();
		// A fresh instance is made only to reach the private worker.
		return jbsubptr.__StopOfMultPushing(handler, btnptr);
	}
	private Runnable __StopOfMultPushing( Handler handler, View btnptr  ){
		// A new Handler binds to the calling thread's Looper, so a call without a handler must
		// come from a thread that has one, normally the UI thread.
		if (handler == null)
			handler = new Handler(); // 指定がなければ新規に作成
		// プッシュバック抑制の為、ボタンを無効化
		btnptr.setEnabled(false);
		// 無効化を解除するランナーを指定時間後に実行
		Runnable myrunner = new Runnable2(btnptr) {
			@Override
			public void run() {
				((View) m_HolderObject).setEnabled(true);
			}};
		//　指定時間後に指定のハンドルで指定したランナーを実行
		handler.postDelayed( myrunner, 1000);  // 1000ミリ秒
		// The returned runnable can be passed to removeCallbacks on the same handler to cancel the
		// re-enable.
		return	myrunner;	// 呼び出しで　破棄が必要な場合の　ポインター返却
	}

	/**
	 * 配下のテキストのフォントサイズを指定の比率で拡縮する
	 * @param parent
	 * @param newratio
	 */
	public static void GetAllViewsOfResizeingFontsize(View parent, float newratio ){
		float fsize = 1;
		try {
			// Children are scaled before the view itself, depth first; any TextView subclass such
			// as Button is also scaled.
			if (Class.forName("android.view.ViewGroup").isInstance(
					parent)) {
				ViewGroup myparent = (ViewGroup) parent;
				int childs = ((ViewGroup) parent).getChildCount();
				for( int ii = 0; ii < childs; ii++ ){
					View v2 = (myparent.getChildAt(ii));
					GetAllViewsOfResizeingFontsize( v2, newratio );
				}
			}
		}catch( ClassNotFoundException e ){
		}
		try {
			if( Class.forName("android.widget.TextView").isInstance( parent) ){
				TextView ringadapterptr =(TextView)parent;
				String ss;
				ss = ringadapterptr.getText().toString();
				ss = ringadapterptr.getText().toString();
				fsize = ringadapterptr.getTextSize();
				if( fsize > 0 ){
					fsize *= newratio;
					// The unit is pixels because getTextSize returns pixels, e.g. 30 px at ratio
					// 1.5 becomes 45 px; a size of 0 is left alone.
					ringadapterptr.setTextSize(TypedValue.COMPLEX_UNIT_PX, fsize);
				}
			}
		}catch( ClassNotFoundException e ){
			e.printStackTrace();
		}
	}
	/**
	 * フォームの表示サイズ・マージン・パディングを指定の比率で拡縮する
	 * @param parent : ルートのGroupコントロール
	 * @param newratioXY
	 */
	public static void GetAllViewsOfResizeingWH(View parent, float newratioXY
			){
		float w,h;
		ViewGroup.LayoutParams lparams;
		String txt = "";
		try {
			if (Class.forName("android.widget.TextView").isInstance(parent)) {
				txt = ((TextView)parent).getText().toString(); // デバッグ用に表示文字列を取得
			}	
		}catch (ClassNotFoundException e){
		}
		//　外形サイズの把握
		w = parent.getWidth();
		// Width and height are the laid-out sizes, so a view that has not been laid out reads 0
		// and keeps its layout size.
		h = parent.getHeight();
		lparams = parent.getLayoutParams();
		//　コンテナーだったら再帰処理
		try {
			if (Class.forName("android.view.ViewGroup").isInstance(
					parent)) {
				final ViewGroup myparent = (ViewGroup) parent;
				for( int ii = 0, childs = ((ViewGroup) parent).getChildCount(); ii < childs; ii++ ){
					View v2 = (myparent.getChildAt(ii));
					GetAllViewsOfResizeingWH( v2, newratioXY );
				}
			}
		}catch( ClassNotFoundException e ){ e.printStackTrace(); return; }
		//　ここは共通処理　リサイズ・比率計算
		if( lparams != null ) {
			// Only fixed sizes are rewritten, because MATCH_PARENT and WRAP_CONTENT are negative;
			// the new value comes from the measured size, e.g. measured 200 at ratio 1.5 gives
			// 300.
			if( lparams.width > 0 && w != 0) {
				lparams.width = (int) (w * newratioXY);
			}
			if( lparams.height > 0 && h != 0 ) {
				lparams.height = (int) (h * newratioXY);
			}
			parent.setLayoutParams(lparams);
			//　動的共通処理後続
			boolean myflag3 = false;
			try {
				if (Class.forName("android.view.ViewGroup$MarginLayoutParams").isInstance(
						lparams)) {
					ViewGroup.MarginLayoutParams params;
					params = (ViewGroup.MarginLayoutParams)(parent.getLayoutParams());
					if( params != null )
					{
						params.leftMargin = (int)((float)params.leftMargin * newratioXY);
						params.topMargin = (int)((float)params.topMargin * newratioXY);
						params.rightMargin = (int)((float)params.rightMargin * newratioXY);
						params.bottomMargin = (int)((float)params.bottomMargin * newratioXY);
						parent.setLayoutParams(params);
					}
				}
				// Absolute positions are scaled too, so children keep their relative placement in
				// an AbsoluteLayout.
				if (Class.forName("android.widget.AbsoluteLayout$LayoutParams").isInstance(
						lparams)) {
					AbsoluteLayout.LayoutParams params2;
					params2 = (AbsoluteLayout.LayoutParams)(parent.getLayoutParams());
					params2.x = (int)((float)params2.x * newratioXY);
					params2.y = (int)((float)params2.y * newratioXY);
					parent.setLayoutParams(params2);
				}
				//    ラジオ・チェックボックス判定　除外動作のため
				try {
					if(	Class.forName("android.widget.RadioButton").isInstance(parent) )
						myflag3 = true;
					if (Class.forName("android.widget.CheckBox").isInstance(parent)) {
						myflag3 = true;
					}
				}catch( Throwable e ) {}
			}catch (Throwable e1){}
			// RadioButton and CheckBox padding is left unscaled; a failed class lookup above
			// leaves the flag false, so padding is then scaled.
			if( myflag3 == false ){
				float fsize = parent.getPaddingTop();
				parent.setPadding((int)(parent.getPaddingLeft() * newratioXY)
					, (int)(fsize * newratioXY)
					, (int)((float)parent.getPaddingRight() * newratioXY),
						(int)((float)parent.getPaddingBottom() * newratioXY));
			}
		}
	}

	public static boolean GetResolutionRatio(JDouble xed, JDouble yed )
	{
		// The shorter screen side is used, so the ratio does not change with orientation.
		int X = m_metrics.widthPixels;
		int Y = m_metrics.heightPixels;
		if( Y < X )
			X = Y;
		Float f = jbasesubset.m_metrics.density;
		// The pixels are turned into whole dp and divided by 600, e.g. 1080 px at density 3.0
		// gives 360 dp and a ratio of 0.6; both outputs get the same value.
		Float f2 = (float)((int)( (float)X / f))/ (float)600;
		xed.SetValue(f2);
		yed.SetValue(f2);
		return	true;
	}
	
	public static double GetResolutionRatioKantan(int someBasePx)
	{
		// Converts dp to pixels and then scales by the screen ratio, e.g. 100 dp at density 3.0
		// gives 300 px, times 0.6 gives 180.0.
		double lpx = (double) DpToPixcel(someBasePx);
		JDouble xed3 = new JDouble();
		JDouble yed3 = new JDouble();
		jbasesubset.GetResolutionRatio(xed3, yed3);
		lpx *= yed3.getValue();
		return	lpx;
	}

	/**
	 *　深く検索して指定のクラスをindtanceしていたらそれかNULLが帰る
	 * @param parent	検索開始コンポーネント
	 * @param ControlType nullでも無問題
	 * @return　クラスが発見したら指定のView
	 */
	public static android.view.View GetViewSerchOfClassName( View parent, String ControlType ){
		// Pre-order depth-first search: the view itself is tested before its children, and the
		// first match found is returned.
		if( ControlType == null )
			return	null;
		try {
			Class<?> myClass = null;
			// 自身を検査対象に追加
			myClass = Class.forName(ControlType);
			if( myClass.isInstance(parent) )
				return	parent;
		}catch(ClassNotFoundException e){
		}
		try {
			if (Class.forName("android.view.ViewGroup").isInstance(
					parent)) {
				android.view.View ringadapterptr;
				final ViewGroup myparent = (ViewGroup) parent;
				for (int ii = 0, childs2 = ((ViewGroup) parent).getChildCount(); ii < childs2; ii++) {
					ringadapterptr = (myparent.getChildAt(ii));
					//　コールする前に　止まれ発見してたら返却される物
					ringadapterptr = jbasesubset.GetViewSerchOfClassName(ringadapterptr, ControlType);
					if( ringadapterptr != null )
						return	ringadapterptr;
				}
			}
		}catch(ClassNotFoundException e){
			//　子の検査終わり
		}
		return	null;
	}
};//　end jbasesubset
