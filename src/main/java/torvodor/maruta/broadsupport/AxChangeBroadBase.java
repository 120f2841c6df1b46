/*
 * Hosts a switchable child view inside a RelativeLayout and keeps two back stacks of earlier
 * selections, plus static helpers that scale a view tree to the screen size. SelectViewBxCube and
 * SelectView tear down the current splash view, then build or reattach the view for an id. The
 * push methods record the current id before switching, and the pop methods switch back to the
 * recorded entry. Only BR_POP_SPLASH is handled, so m_UsedViewset and m_BR_PopSplashView are the
 * state every path reads. The constructor fills the static m_metrics that GetResolutionRatio
 * reads, and onLayout clears m_createive_initial, which initialSafetySelectView waits on.
 */
package torvodor.maruta.broadsupport;

import android.app.Activity;
import android.os.Handler;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import torvodor.maruta.base.Runnable2;

public class AxChangeBroadBase extends RelativeLayout{
	public static final int BR_POP_SPLASH	= 9011;	//スプラッシュビューのid
	/**
	 * Shared by all instances; each constructor overwrites it with the current display, and
	 * GetResolutionRatio reads it, so until one instance exists its fields are zero.
	 */
	public static DisplayMetrics m_metrics=new DisplayMetrics();
	protected Activity pappPointa = null;
	/**
	 * Created when the class loads, so it posts to the looper of the thread that first initialises
	 * the class; the views post their resize and selection work through it.
	 */
	static Handler m_handler = new Handler();

	/**
	 * Set true by a runnable posted from each onLayout, so it turns true only after the layout
	 * pass that posted it has returned.
	 */
	public boolean m_createive_onLayPostFinish =false;

	/**
	 * Cleared by the first onLayout; initialSafetySelectView keeps polling until then.
	 */
	boolean m_createive_initial=true;//レイアウトによる一回目の新規初期化
	static protected HashMap<String, SparseArray<Parcelable>>  m_HoldHokanContainerMaps=null;

	protected Br_pop_SplashView m_BR_PopSplashView=null;//ポップアップのスプラッシュビュー
	//ポップした時に復元するビューを持つスタック要素
	public static class JWndAndIdBxCube{
		public AxViewBase m_backupView=null;//スタックする呼び元のビューの変数を持たせる
		public int m_backupId=-1;		//ビューセレクトのIDを持たせる
	}
	/**
	 * Back stack for SelectViewPush and SelectViewPop, which restore by id only.
	 */
	ArrayList<JWndAndIDSetstruct> m_StackOfScreenmaker=new ArrayList<JWndAndIDSetstruct>();


	/**
	 * Only reset and returned in this class; -1 means no backup.
	 */
	protected int  m_UsedBackUpViewset=-1;	//戻り場所を作るためのバックアップするID
	/**
	 * Id of the shown set, -1 until a selection succeeds; GetCurrentView maps it to a view.
	 */
	protected int  m_UsedViewset=-1;	//描画セットは複数のセットを持つが、その内どのセットを使うかを格納する
	protected ViewActMode m_eViewActMode=ViewActMode.VIEW_ACT__OTHER;
	/**
	 * Entry of m_StackOfScreenmaker; m_NowView is filled after the switch and is not read back by
	 * SelectViewPop.
	 */
	public static class JWndAndIDSetstruct{
		AxViewBase m_NowView=null;
		int	m_SetId=-1;
	}


	/******************
	 * コンストラクタ
	 * @param context
	 */
	public AxChangeBroadBase(Activity context) {
		super(context);
		pappPointa=context;
		// Fills the shared static metrics, which GetResolutionRatio needs before any resize can
		// give a non-zero ratio.
		context.getWindowManager().getDefaultDisplay().getMetrics(m_metrics);//解像度
	}

	/**
	 * @return the m_UsedViewset
	 */
	public int GetUsedViewset() {
		return m_UsedViewset;
	}





	protected ArrayList<JWndAndIdBxCube> m_StackOfBxCube = new ArrayList<JWndAndIdBxCube>();
	/********************************************************
	 * 上の選択したセットをバックアップと共にTOPに保存する
	 *****************************************************
	 */
	public void SelectViewPushBxCube(int id){
		JWndAndIdBxCube MapItem = new JWndAndIdBxCube();
		// The current id and view are saved before switching; if nothing is selected yet, the
		// entry holds -1 and null.
		MapItem.m_backupId = GetUsedViewset();
		MapItem.m_backupView = GetCurrentView();
		try {
			m_StackOfBxCube.add(MapItem);
		}catch (Exception err){
			err.toString();
		}
		// Passing false only drops the m_BR_PopSplashView reference: the old view stays attached
		// to the layout and lives on in the stack entry, so the next SelectViewBxCube finds
		// nothing to remove and leaves it alive.
		ViewSeeper(MapItem.m_backupId,false);

		// Passing null makes SelectViewBxCube build a fresh view for the id.
		SelectViewBxCube(id,null);
	}

	/*****************************************************************
	 * 選択したビューをポップする
	 ***************************************************************
	 */
	public void SelectViewPopBxCube(){
		int cnt = m_StackOfBxCube.size();
		if (cnt==0)return ;
		JWndAndIdBxCube MapItem = m_StackOfBxCube.get(cnt-1);

		int backuplastId = MapItem.m_backupId;
		AxViewBase backuplastView = MapItem.m_backupView;

		m_StackOfBxCube.remove(cnt-1);
		// Handing back the saved view makes SelectViewBxCube reuse that still-attached instance;
		// the view shown before the pop is removed and closed first. If the saved id is -1, the
		// call returns false and nothing is shown.
		SelectViewBxCube(backuplastId,backuplastView);
	}

	/**
	 * Peeks at the top entry without removing it; null when the stack is empty.
	 */
	public JWndAndIdBxCube isPushLastViewBxCube(){
		JWndAndIdBxCube gettmp = null;
		if (m_StackOfBxCube.size()>0){
			gettmp=m_StackOfBxCube.get(m_StackOfBxCube.size()-1);
		}
		return gettmp;
	}
	public int isPushViewCnt(){
		return m_StackOfBxCube.size();
	}
	/**
	 * Returns true only when an entry existed and a pop was made.
	 */
	public boolean popExecBxCube(){
		boolean setbl=false;
		if (isPushLastViewBxCube()!=null){
			SelectViewPopBxCube();
			setbl=true;
		}
		return setbl;
	}



	/*******************************************
	 * 初期レイアウトが終わってからビューを選択する
	 * @param viewId
	 */
	public void initialSafetySelectView(int viewId){
		// ms秒処理を遅らせる
	    m_handler.postDelayed(new Runnable2(viewId) {
	    	// Polls every 50 ms: while the first onLayout has not run, it reposts itself, so the
	    	// selection waits for layout, and if layout never happens it keeps polling. The id
	    	// handed to Runnable2 is read back from m_HolderObject.
	    	public void run() {
				if (m_createive_initial==false){
					SelectView(((Integer)m_HolderObject).intValue());
				}else{
					m_handler.postDelayed(this,50);
				}
	    	}
		}, 50);


	}
	/*******************************************
	 * 所持ビューを切り替える
	 * @param id
	 *
	 * @return 切り替えたかどうか
	 */

	public boolean SelectView(int id){
		// Always passes a null view, so for the splash id a new view is built each time.
		return SelectViewBxCube(id,null);
	}
	public boolean SelectViewBxCube(int id,AxViewBase ViewBase){
		try{
			// The current splash view is removed and closed before the id is checked, so even an
			// unknown id leaves nothing shown.
			ViewSeeper(BR_POP_SPLASH,true);
		    // BR_POP_SPLASH is the only id handled: id 9011 with a null view builds, links and
		    // adds a full-size splash view, while any other id returns false and leaves
		    // m_UsedViewset as it was.
		    if (id==BR_POP_SPLASH ){
		    	if (ViewBase==null){
		    		m_BR_PopSplashView = new Br_pop_SplashView(pappPointa);
		    		m_BR_PopSplashView.m_parentKanriClass=this;
		    		// m_parentKanriClass is set before adding because the splash view calls back
		    		// into this class to pop itself.
		    		addView(m_BR_PopSplashView,new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT ,LayoutParams.FILL_PARENT));//サイズ可変
		    	}else{
		    		//渡されたビューを現在のビューに戻す
		    		m_BR_PopSplashView=(Br_pop_SplashView)ViewBase;
		    	}
		    }else{
		    	return false;
		    }
		    // Reached only for the splash id; any Throwable above skips this and returns false.
		    m_UsedViewset =id;
		    return true;
		}catch(Throwable e){}
		return false;
	}


	/*****************************************************************
	 * 選択したビューをポップする
	 ***************************************************************
	 */
	public void SelectViewPop(){
		int cnt = m_StackOfScreenmaker.size();
		if (cnt==0)return ;
		JWndAndIDSetstruct MapItem = m_StackOfScreenmaker.get(cnt-1);

		int backuplastId = MapItem.m_SetId;

		m_StackOfScreenmaker.remove(cnt-1);
		// Restores by id only, through SelectView, so the earlier view is rebuilt rather than
		// reused.
		SelectView(backuplastId);
	}

	/*****************************************************************
	 * POPの最後を問い合わせる
	 * @return スタックの最後の要素、無ければnull
	 ***************************************************************
	 */
	public JWndAndIDSetstruct isPushLastView(){
		JWndAndIDSetstruct gettmp = null;
		if (m_StackOfScreenmaker.size()>0){
			gettmp=m_StackOfScreenmaker.get(m_StackOfScreenmaker.size()-1);
		}
		return gettmp;
	}

	/********************************************************
	 * 上の選択したセットをバックアップと共にTOPに保存する
	 *****************************************************
	 */
	public void SelectViewPush(int id){
		JWndAndIDSetstruct MapItem = new JWndAndIDSetstruct();
		// If nothing is selected, the entry stores -1, which ViewSeeper ignores and
		// SelectViewBxCube rejects on the way back.
		MapItem.m_SetId = GetUsedViewset();
		m_StackOfScreenmaker.add(MapItem);

		SelectView(id);
		// Read after SelectView so it holds the newly shown view, or null if the switch failed.
		MapItem.m_NowView=GetCurrentView();
	}

	/********************************************************
	 * Popを実行する
	 * @return ポップしたかどうか
	 *****************************************************
	 */
	public boolean popExec(){
		boolean setbl=false;
		if (isPushLastView()!=null){
			SelectViewPop();
			setbl=true;
		}
		return setbl;
	}


	/*************************************
	 * 選択したViewのIdバックアップを無効にする
	 *************************************
	 */
	public void ClearUsedBackUpViewID(){
		m_UsedBackUpViewset = -1;
	}

	/*************************************
	 * バックアップIdを返す
	 * @return
	 *************************************
	 */
	public int GetUsedBackUpViewID(){
		return m_UsedBackUpViewset;
	}


	/**
	 ************************
	 * 所持ビューの表示/非表示制御
	 * @param id
	 * @param bl
	 ***********************
	 */
	public void ViewSeeper(int id,boolean bl){
		// -1 means nothing is selected, so there is nothing to hide.
		if (id==-1)return ;
		if (id==BR_POP_SPLASH ){
	    	if (m_BR_PopSplashView!=null){
	    		// true hides, detaches and closes the view; false only forgets the reference and
	    		// leaves the view attached.
	    		if (bl){
	    			m_BR_PopSplashView.setVisibility(View.INVISIBLE);
	    			removeView(m_BR_PopSplashView);//解放
	    			m_BR_PopSplashView.DestractOfCloseing();
	    		}
	    		m_BR_PopSplashView=null;
	    	}
		}
	}

	/**
	 * 現在のわくを取る
	 * @return
	 */
	public AxViewBase GetCurrentView(){
		AxViewBase setv=null;
		int seid =GetUsedViewset();
		// Only the splash id maps to a view; other ids and -1 give null.
		if( seid == BR_POP_SPLASH) setv=m_BR_PopSplashView;
		return setv;
	}

	/**
	 * 閉じるときは現在のクラスの終了クラスを呼び出す
	 * @return
	 */
	public int FinishOnCancel(){
		int retcode=0;
		if (GetCurrentView()!=null){
			// Returns the current view's OnCancel code, or 0 when nothing is shown.
			retcode=GetCurrentView().OnCancel();
		}
		return retcode;
	}


	/*****************************************************************
	 * 保存した階層状態を復元する
	 * @return 復元したかどうか
	 ***************************************************************
	 */
	public boolean restoreHierarchyState(){
		boolean bl=false;
		// The current view must be non-null here, since its class name is the key; states saved
		// for views of the same class share one entry.
		String ClassNaem=GetCurrentView().getClass().getName();
		SparseArray<Parcelable> hokanbacup=m_HoldHokanContainerMaps.get(ClassNaem);
		if (hokanbacup!=null){
			// Restores the saved state by view id across this whole layout's tree, not only the
			// current view.
			restoreHierarchyState(hokanbacup);
			bl=true;
		}
		return bl;
	}

	/*****************************************************************
	 * 現在のビューの階層状態を保存する
	 ***************************************************************
	 */
	public void saveHierarchyStateBr(){
		String ClassNaem=GetCurrentView().getClass().getName();
		SparseArray<Parcelable> hokanbacup=new SparseArray<Parcelable>();

		// Saves the whole hierarchy under this layout; a later save for the same class replaces
		// the earlier entry.
		saveHierarchyState(hokanbacup);

		m_HoldHokanContainerMaps.put(ClassNaem, hokanbacup);
	}


	/*********************************************************************
	 * ビューの動作モード
	 */
	public static enum ViewActMode{
		/**
		 * Each mode carries a fixed number returned by getInt; this class only stores and returns
		 * the mode.
		 */
		VIEW_ACT_ONE(1),
		VIEW_ACT_TWO(2),
		VIEW_ACT_THREE(3),
		VIEW_ACT_FOUR(4),
		VIEW_ACT_FIVE(5),
		VIEW_ACT_SIX_OLD(6),
		VIEW_ACT__OTHER(100);
		private final int	id;
		ViewActMode( int i ) {
		id = i;
		}
		public int getInt() {
		return id;
		}
	}


	/*********************************************
	 * ビューの動作モードを取得・設定する
	 * @return
	 *********************************************
	 */
	public ViewActMode GetViewActMode(){
		return m_eViewActMode;
	}
	public void SetViewActMode(ViewActMode eViewActMode){
		m_eViewActMode=eViewActMode;
	}

	/**
	 ***
	 * レイアウト時の初期化通知
	 */
	@Override
	  protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Only the first layout clears the flag; later layouts leave it false.
		if (m_createive_initial==true){
			m_createive_initial=false;
		}
		// Posted from every layout, so the flag is set once the current message has been handled.
		m_handler.post(new Runnable2(this) {
			public void run() {
				m_createive_onLayPostFinish=true;
			}
		});
	}

//サイズ自動化
	/**
	 * フォントサイズのみを自動的に調整する
	 * @param v
	 * @param resizeRatio
	 */
	public static void GetAllViewsOfResizeingFontsize( View v, float resizeRatio) {
			try{
			    // Children are scaled before the view itself, so a ViewGroup that is also a
			    // TextView is scaled after its children.
			    if(Class.forName("android.view.ViewGroup").isInstance(v)) {
			        ViewGroup vGroup = (ViewGroup) v;
			        int len = vGroup.getChildCount();
			        for(int c=0; c < len; c++) {
			    		GetAllViewsOfResizeingFontsize(vGroup.getChildAt(c),resizeRatio);
			        }
			    }
			}catch (ClassNotFoundException e) {
			}

			try{
			    if(Class.forName("android.widget.TextView").isInstance(v)) {
			    	TextView tmpvTxt = (TextView) v;
			    	tmpvTxt.getText().toString();
			    	// getTextSize returns pixels, so the new size is set in pixels too: 30 px with
			    	// a ratio of 0.6 becomes 18 px. Running this twice on the same tree compounds
			    	// the scaling.
			    	float fontfSize = tmpvTxt.getTextSize();
			    	// A zero size is left as it is.
			    	if (fontfSize>0){
			    		tmpvTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX,(fontfSize*resizeRatio));
			    	}
			    }
			}catch (ClassNotFoundException e) {
				e.printStackTrace();
			}

	}

	public static void GetAllViewsOfResizeingWH( View v, float resizeRatio) {
		try {
			if (Class.forName("android.widget.TextView").isInstance(v)) {
				((TextView) v).getText().toString().compareTo("空中線部");//デバッグ用
			}
		} catch (ClassNotFoundException e) {

		}

		// The measured size is read before the children are changed; the new layout size is based
		// on it, not on the old lp.width.
		float tmpvWidth = v.getWidth();
		float tmpvHeight = v.getHeight();
		android.view.ViewGroup.LayoutParams lp = v.getLayoutParams();

		try {
			if (Class.forName("android.view.ViewGroup").isInstance(v)) {
				ViewGroup vGroup = (ViewGroup) v;
				int len = vGroup.getChildCount();
				// Recursing first means each child is scaled before its parent's params are set.
				for (int c = 0; c < len; c++) {
					GetAllViewsOfResizeingWH(vGroup.getChildAt(c),resizeRatio);
				}
			}

		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			return;
		}

		//マージンサイズ補正
		if (lp != null) {
			// Only positive widths are fixed pixel sizes; MATCH_PARENT and WRAP_CONTENT are
			// negative and stay as they are. A fixed view measured at 200 px becomes 120 px at
			// ratio 0.6, and an unmeasured view (width 0) is left alone.
			if (lp.width > 0 && tmpvWidth != 0) {//サイズ指定されていない場合は影響がないようにする
				lp.width = (int) (tmpvWidth * resizeRatio);
			}
			if (lp.height > 0 && tmpvHeight != 0) {//サイズ指定されていない場合は影響がないようにする
				lp.height = (int) (tmpvHeight * resizeRatio);
			}
			v.setLayoutParams(lp);

			boolean checkBox = true;
			try {
				//絶対マージン対処 RelativeLayout
				if (Class.forName("android.view.ViewGroup$MarginLayoutParams").isInstance(lp)) {
					ViewGroup.MarginLayoutParams tmplp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
					if (tmplp != null) {
						// Integer casts truncate: a 15 px margin at 0.6 becomes 9, and a 7 px
						// margin becomes 4.
						tmplp.leftMargin = (int) (tmplp.leftMargin * resizeRatio);
						tmplp.topMargin = (int) (tmplp.topMargin * resizeRatio);
						tmplp.rightMargin = (int) (tmplp.rightMargin * resizeRatio);
						tmplp.bottomMargin = (int) (tmplp.bottomMargin * resizeRatio);
						v.setLayoutParams(tmplp);
					}
				}

				//絶対マージン対処 AbsoluteLayout
				if (Class.forName("android.widget.AbsoluteLayout$LayoutParams").isInstance(lp)) {
					AbsoluteLayout.LayoutParams tmplp = (AbsoluteLayout.LayoutParams) v.getLayoutParams();
					// AbsoluteLayout positions are scaled the same way as margins.
					tmplp.x = (int) (tmplp.x * resizeRatio);
					tmplp.y = (int) (tmplp.y * resizeRatio);
					v.setLayoutParams(tmplp);
				}

				// パディング
				if (Class.forName("android.widget.RadioButton").isInstance(v)) {
					checkBox = false;
				} else if (Class.forName("android.widget.CheckBox").isInstance(v)) {
					checkBox = false;
				}
			} catch ( Throwable e) {}


			// Padding is scaled only when the view has layout params, like the rest of this block.
			if (checkBox != false) {
				float tmppadding_top = v.getPaddingTop();
				v.setPadding((int) (v.getPaddingLeft() * resizeRatio), (int) (tmppadding_top * resizeRatio), (int) (v.getPaddingRight() * resizeRatio), (int) (v.getPaddingBottom() * resizeRatio));
			}

		}
	}

	/**
	 * 画面の解像度からリサイズ比率を求める
	 * @return
	 */
	public static boolean GetResolutionRatio(EnJDouble xRatio,EnJDouble yRatio) {
        // Reads the metrics that a constructor stored; with all zeros the result comes out 0.
        double MoniterX = m_metrics.widthPixels;		// ディスプレイの幅を取得する
        double MoniterY = m_metrics.heightPixels;		// ディスプレイの高さを取得する

        //16:9か4:3かを解析する
        if (MoniterY < MoniterX){
        	//MoniterX、 MoniterYを交換する
        	double mtmp=MoniterX;
            // Swapping makes MoniterX the short side and MoniterY the long side whatever the
            // orientation.
            MoniterX=MoniterY;
            MoniterY=mtmp;
        }
		final float WIDE_S_STD_SIZE = (float) 600.0;
        // The short side is the base, unless short/long × 16 is above 10.65, in which case the
        // base is 10/16 of the long side. For 1536×2048 this gives 12, so the base is 1280; for
        // 1080×1920 it gives 9, so the base stays 1080.
        double baseSize = MoniterX;
        //16:10より短辺の比率が大きい場合
        if (MoniterX * 16.0 / MoniterY > 10.65){
        	//画面の比率を16:10の比率に合わせる
        	baseSize = 10.0 * (MoniterY / 16.0);
        }

        float fDensity=m_metrics.density;
        //解像度から1倍ベースを計算する
        int resultViewFontSize = (int)((float)baseSize/fDensity);
        // The short side in dp is divided by 600: 1080 px at density 3 is 360 dp, giving a ratio
        // of 0.6, and 1200 px at density 2 is 600 dp, giving 1.0. The int cast truncates the dp
        // value first.
        double widestbase=(resultViewFontSize/ WIDE_S_STD_SIZE);

		// x and y always get the same value, and the method always returns true.
		xRatio.SetValue(widestbase);
		yRatio.SetValue(widestbase);
		return true;
	}

	/**
	 * 値を受け渡すためのdoubleの入れ物
	 */
	public static class EnJDouble {
		public static final int S_LITTLE = 1;
		public static final int S_BIG = 2;
		/**
		 * Mutable holder used as an out-parameter by GetResolutionRatio; it starts at 0.
		 */
		private double m_value = 0;

		public void SetValue(double setDouble){
			m_value=setDouble;
		}
		public double getValue(){
			return m_value;
		}
		public EnJDouble(){}
		public EnJDouble(double criquate){
			m_value=criquate;
		}
	};

}
