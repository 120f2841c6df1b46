/*
 * Base class for panels held by AxChangeBroadBase2. When LayoutAutoResizeing or its grid variant
 * is called, it hides the panel and defers work through the shared handler until sizes are known.
 * It then multiplies text sizes, explicit sizes, margins, absolute positions and paddings across
 * the whole view tree by one factor from GetResolutionRatio, shows the panel, and runs
 * OnLayoutInitialAfter and OnActive. The flags m_createive_initial and m_createive_onLayPostFinish
 * mark the first resize as pending or done and gate RefreshOnLayoutInitialAfter. The hook methods
 * are empty here so subclasses can override them.
 */
package norririo.maruta.broadsupport2;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import norririo.maruta.ActFreedPictActivity;
import norririo.maruta.base.Runnable2;

public class AxViewBase2 extends RelativeLayout {
	/**
	 * Mutable double holder that GetResolutionRatio uses as an out parameter.
	 */
	public static class EnJDouble{
		private double m_value=0;
		public static final int S_LITTLE=1;
		public static final int S_BIG=2;
		
		public EnJDouble(){
			
		}
		
		public EnJDouble(double value){
			m_value=value;
		}
		
		public void SetValue(double value){
			m_value=value;
		}
		
		public double getValue(){
			return m_value;
		}
		
	}
////////////////////////////////////////////////////////////
	//　DestractOfCloseing()から呼ばれる
	protected void OnClose(){
		
	}
	
/////////////////////////////////////////////////////

	Activity AxViewBasepappPointa = null;
    /**
     * Set when DestractOfCloseing starts and reported by IsCloseing; nothing here clears it.
     */
    boolean m_closeing=false;

	/**
	 * True until LayoutAutoResizeing first runs; AxChangeBroadBase2.popViewGone also clears it so
	 * a reused panel is not scaled twice.
	 */
	protected boolean m_createive_initial=true;
	/**
	 * Set by the posted resize runnable after scaling; RefreshOnLayoutInitialAfter does nothing
	 * while it is false.
	 */
	boolean m_createive_onLayPostFinish=false;

	/**
	 * Assigned by AxChangeBroadBase2 each time this panel is pushed.
	 */
	public AxChangeBroadBase2 m_parentKanriClass2=null;

	protected boolean m_PrepareInflate=false;
	
	/**
	 * The context is activity.getMarutaAcitivity(). PushView finds this constructor by reflection
	 * with exactly this parameter type. Being clickable, the panel consumes touches, so panels
	 * left visible beneath it do not receive them.
	 */
	public AxViewBase2(ActFreedPictActivity activity){
		super(activity.getMarutaAcitivity());
		m_closeing=false;
		AxViewBasepappPointa = activity.getMarutaAcitivity();
		this.setClickable(true);
		
	}
	
	protected void Constractor2(){
		
	}
	
	protected void OnLayoutInitialAfter()
	{
		return;
	
	}
	
	/**
	 * The flag is set before OnClose, and exceptions are swallowed, so popView and clear still
	 * remove the view.
	 */
	public void DestractOfCloseing(){
		try{
			m_closeing=true;
			OnClose();
		}
		catch(Throwable e){
		}
	}
/////////////////////////////////////////////////////////////////////	
	//２重に呼ばれる事を防ぐ為の構造
	public void execConstract2(){
		// The flag is cleared after the call, so later calls do nothing until m_PrepareInflate is
		// set true again.
		if(m_PrepareInflate==true){
			Constractor2();
		}
		m_PrepareInflate=false;								
	}
	
/////////////////////////////////////////////////////////////////////////////

	protected boolean SetEnableButton(int ResouseID,boolean Settei)
	{
		try{

			// Returns true only when the id resolves to a Button or a subclass of it; a missing
			// id, another view type or an error gives false.
			View tex=this.findViewById(ResouseID);
			Class<?>  c1=Class.forName("android.widget.Button");
			if(c1.isInstance(tex)){
				Button uiText=(Button)tex;
				if(Settei==true){
					uiText.setEnabled(true);
					uiText.setTextColor(Color.rgb(0, 0, 0));
					uiText.setClickable(true);
				}
				else{
					uiText.setEnabled(false);
					uiText.setTextColor(Color.rgb(0xb1, 0xb1, 0x90));
					uiText.setClickable(false);
				}
				return true;
			}

		}
		catch(Throwable e){
			return false;
		}
		return false;
	}

	public boolean IsCloseing(){
		return m_closeing;
	}
	
	public boolean GetCreateive_onLayPostFinish(){
		return m_createive_onLayPostFinish;
	}
////////////////////////////////////////////////////////////

	// 初回のみ、レイアウト後に各部品を画面解像度に合わせてリサイズしてから表示する
	protected void LayoutAutoResizeing() {
		// Runs only on the first call. The panel stays invisible until scaling ends, so the
		// unscaled layout is never seen. The flag is cleared at once, so repeated calls before the
		// runnable runs post only once.
		if (m_createive_initial == true)

		{
			this.setVisibility(View.INVISIBLE);
			AxChangeBroadBase2.m_handler.post(new Runnable2(this) {
				public void run() {
					EnJDouble fs = new EnJDouble();
					EnJDouble wh = new EnJDouble();
					ViewGroup m_HolderObject = (ViewGroup) this.m_HolderObject;
					{
						GetResolutionRatio(fs, wh);
						// Text is scaled before sizes; both use the same factor from
						// GetResolutionRatio.
						GetAllViewsOfResizeingFontsize(m_HolderObject,
								(float) fs.getValue());
						GetAllViewsOfResizeingWH(m_HolderObject,
								(float) wh.getValue());
					}

					m_createive_onLayPostFinish = true;
					setVisibility(View.VISIBLE);

					ViewGroup aag = (ViewGroup) getParent();

					String className = getClass().getName();

					OnLayoutInitialAfter();
					OnActive();
				}
			});

		}
		m_createive_initial = false;
	}	

	// グリッドビュー用のリサイザを使う版
	protected void LayoutAutoResizeingGridCustom(){
		// Same flow as LayoutAutoResizeing, but a GridView is itself resized while its children
		// are left alone.
		if(m_createive_initial==true)
		{
		   					this.setVisibility(View.INVISIBLE);
		   								AxChangeBroadBase2.m_handler.post(new Runnable2(this){
		   									public void run(){
												EnJDouble fs = new EnJDouble();
												EnJDouble wh = new EnJDouble();
												

												ViewGroup m_HolderObject= (ViewGroup)this.m_HolderObject;
												{
												    GetResolutionRatio(fs,wh);
												    GetAllViewsOfResizeingFontsize(m_HolderObject,(float)fs.getValue());
												    GetAllViewsOfResizeingWH_gridview(m_HolderObject,(float)wh.getValue());
												}
												
												m_createive_onLayPostFinish=true;
												setVisibility(View.VISIBLE);
												
												ViewGroup aag = (ViewGroup)getParent();

												String className = getClass().getName();

												OnLayoutInitialAfter();
												OnActive();
		   									}
		   								});
		   		}	
		   		m_createive_initial=false;		
	}	
	
/////////////////////////////////////////////////////////////////


	public void OnActive(){
	}

	/**
	 * Children are handled before the node, so a GridView's children still get scaled, and only
	 * the GridView returns early. Sizes stay in pixels to avoid a second sp conversion: a text
	 * size of 30px at factor 0.6 becomes 18px.
	 */
	public static void GetAllViewsOfResizeingFontsize(View root,float magnitied)
	{
		Class<?>  c1,c2,c3;
		try{

			c1=Class.forName("android.view.ViewGroup");
			if(c1.isInstance(root)){
				ViewGroup uiLayout=(ViewGroup)root;

				for(int i=0,d=uiLayout.getChildCount();i<d;i++)
				{
					View root2=uiLayout.getChildAt(i);

				    GetAllViewsOfResizeingFontsize(root2,magnitied);
				}
			}
		    c2=Class.forName("android.widget.GridView");
		    if(c2.isInstance(root)){
		    	return;
		    }
		    c3=Class.forName("android.widget.RadioButton");
		    if(c3.isInstance(root)){
		    	((TextView)root).getText().toString();
		    }
			c3=Class.forName("android.widget.TextView");
			if(c3.isInstance(root)){
				TextView uiText=(TextView)root;
				float fontSize=uiText.getTextSize();
				if(fontSize>0){
					uiText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize*magnitied);
				}
			}

		}
		catch(ClassNotFoundException c)
		{
			 c.printStackTrace();
		}
	}

	/**
	 * A GridView child is skipped entirely. Only positive explicit sizes are replaced, because
	 * MATCH_PARENT and WRAP_CONTENT are negative. The new size comes from the measured size: a
	 * param of 200 with a real width of 300 at factor 0.5 gives 150. Padding is not scaled for a
	 * CheckBox or for a RadioButton without a StateListDrawable background.
	 */
	public static void GetAllViewsOfResizeingWH(View root,float magnitied)
	{
		Class<?>  c1;
		try{
			boolean uiLeaf=false;
			c1=Class.forName("android.widget.TextView");
			if(c1.isInstance(root)){
				TextView uiText=(TextView)root;
				String cc=uiText.getText().toString();
				cc.compareTo("GPS");
			}//c1.isInstance(root)
			
			c1=Class.forName("android.view.ViewGroup");
			if(c1.isInstance(root)){
				ViewGroup uiLayout=(ViewGroup)root;

				int eDepCount=uiLayout.getChildCount();
				for(int i=0;i<eDepCount;i++)
				{
					View root2=uiLayout.getChildAt(i);
					// グリッドビューはリサイズしない
					c1=Class.forName("android.widget.GridView");
					if(c1.isInstance(root2)==true){
						continue;
					}
				    GetAllViewsOfResizeingWH(root2,magnitied);
				}
			}
			
			float origionalW = root.getWidth();
			float origionalH = root.getHeight();

			ViewGroup.LayoutParams ulp = root.getLayoutParams();
			if(ulp!=null){
				if(ulp.width>0 && origionalW!=0){
					ulp.width= (int)(origionalW*magnitied);
				}
				if(ulp.height>0 && origionalH!=0){
					ulp.height= (int)(origionalH*magnitied);
				}

				root.setLayoutParams(ulp);

				try{
					Class<?>  c1a;
					c1a=Class.forName("android.view.ViewGroup$MarginLayoutParams");
					if(c1a.isInstance(ulp)){
						MarginLayoutParams ulp2 = (MarginLayoutParams)root.getLayoutParams();
						if(ulp2!=null){
							ulp2.leftMargin=(int) (ulp2.leftMargin * magnitied);
							ulp2.topMargin=(int) (ulp2.topMargin * magnitied);
							ulp2.rightMargin=(int) (ulp2.rightMargin * magnitied);
							ulp2.bottomMargin=(int) (ulp2.bottomMargin * magnitied);
							root.setLayoutParams(ulp2);
						}
					}

					c1a=Class.forName("android.widget.AbsoluteLayout$LayoutParams");
					if(c1a.isInstance(ulp)){
						AbsoluteLayout.LayoutParams ulp2=(AbsoluteLayout.LayoutParams)root.getLayoutParams();
						ulp2.x = (int) (ulp2.x * magnitied);
						ulp2.y = (int) (ulp2.y * magnitied);
						root.setLayoutParams(ulp2);
					}



					c1a=Class.forName("android.widget.RadioButton");
					if(c1a.isInstance(root)){
						((RadioButton)root).getText().toString();
						// 背景がStateListDrawableでないラジオボタンはパディングを変えない
						Drawable bak=root.getBackground();
						// Drawable.toString() defaults to "ClassName@hash", so indexOf != 0 means
						// the background is not a StateListDrawable.
						if(bak==null || bak.toString().indexOf("android.graphics.drawable.StateListDrawable")!=0){
							uiLeaf=true;
						}
					}

					c1a=Class.forName("android.widget.CheckBox");
					if(c1a.isInstance(root)){
						uiLeaf=true;
					}
				}
				catch(Throwable d){
				}
				
				if(uiLeaf==false)
				{
					float paddingT = root.getPaddingTop();
					root.setPadding((int)(root.getPaddingLeft()*magnitied), (int)(paddingT*magnitied),
							(int)(root.getPaddingRight()*magnitied),(int)(root.getPaddingBottom()*magnitied ));					
				}

			}//ViewGroup
		}
		catch(ClassNotFoundException c)
		{
			 c.printStackTrace();
		}

		return;
	}
	
	
	
	//グリッドビュー用ＵＩリサイザ

	public static void GetAllViewsOfResizeingWH_gridview(View root,float magnitied)
	{
		Class<?>  c1;
		try{

			boolean uiLeaf=false;
			c1=Class.forName("android.widget.TextView");
			if(c1.isInstance(root)){
				TextView uiText=(TextView)root;
				String cc=uiText.getText().toString();
				cc.compareTo("GPS");
			}//c1.isInstance(root)

			boolean geddo=false;
			c1=Class.forName("android.widget.GridView");
			if(c1.isInstance(root)){
				geddo=true;
			}
			
			if(Class.forName("android.view.ViewGroup").isInstance(root)&& geddo==false){
				ViewGroup uiLayout=(ViewGroup)root;

				int eDepCount=uiLayout.getChildCount();
				for(int i=0;i<eDepCount;i++){
					View root2=uiLayout.getChildAt(i);
					
					c1=Class.forName("android.widget.GridView");
					c1.isInstance(root2);
					
				    GetAllViewsOfResizeingWH_gridview(root2,magnitied);
				}
			}
			
			float origionalW = root.getWidth();
			float origionalH = root.getHeight();

			ViewGroup.LayoutParams ulp = root.getLayoutParams();
			if(ulp!=null){
				if(ulp.width>0 && origionalW!=0){
					ulp.width= (int)(origionalW*magnitied);
				}
				if(ulp.height>0 && origionalH!=0){
					ulp.height= (int)(origionalH*magnitied);
				}

				root.setLayoutParams(ulp);

				try{
					Class<?>  c1a;
					c1a=Class.forName("android.view.ViewGroup$MarginLayoutParams");
					if(c1a.isInstance(ulp)){
						MarginLayoutParams ulp2 = (MarginLayoutParams)root.getLayoutParams();
						if(ulp2!=null){
							ulp2.leftMargin=(int) (ulp2.leftMargin * magnitied);
							ulp2.topMargin=(int) (ulp2.topMargin * magnitied);
							ulp2.rightMargin=(int) (ulp2.rightMargin * magnitied);
							ulp2.bottomMargin=(int) (ulp2.bottomMargin * magnitied);
							root.setLayoutParams(ulp2);
						}
					}

					c1a=Class.forName("android.widget.AbsoluteLayout$LayoutParams");
					if(c1a.isInstance(ulp)){
						AbsoluteLayout.LayoutParams ulp2=(AbsoluteLayout.LayoutParams)root.getLayoutParams();
						ulp2.x = (int) (ulp2.x * magnitied);
						ulp2.y = (int) (ulp2.y * magnitied);
						root.setLayoutParams(ulp2);
					}



					c1a=Class.forName("android.widget.RadioButton");
					if(c1a.isInstance(root)){
						((RadioButton)root).getText().toString();
						// 背景がStateListDrawableでないラジオボタンはパディングを変えない
						Drawable bak=root.getBackground();
						if(bak==null || bak.toString().indexOf("android.graphics.drawable.StateListDrawable")!=0){
							uiLeaf=true;
						}
					}

					c1a=Class.forName("android.widget.CheckBox");
					if(c1a.isInstance(root)){
						uiLeaf=true;
					}
				}
				catch(Throwable d){
				}
				
				if(uiLeaf==false)
				{
					float paddingT = root.getPaddingTop();
					root.setPadding((int)(root.getPaddingLeft()*magnitied), (int)(paddingT*magnitied),
							(int)(root.getPaddingRight()*magnitied),(int)(root.getPaddingBottom()*magnitied ));					
				}

			}//ViewGroup
		}
		catch(ClassNotFoundException c)
		{
			 c.printStackTrace();
		}

		return;
	}




	/**
	 * Both outputs get the same value, and the method always returns true. For 1080×1920 at
	 * density 3: 1080·16/1920 = 9.0, which is within 10.65, so 1080/3 = 360 dip and 360/600 = 0.6.
	 * For 1200×1600 at density 2: 12.0 is over 10.65, so the width becomes 1600/16·10 = 1000,
	 * giving 500 dip and a factor of 0.833.
	 */
	public static boolean GetResolutionRatio(EnJDouble _EnFontSize,EnJDouble _EnResizeingRate){
		DisplayMetrics metrics=AxChangeBroadBase2.m_metrics;
		double pararent=0;
		double FontTemp=0;

		//////////////////////////////////////////////////////////////////////////////////////

			double vitexWidth=metrics.widthPixels;
			double vitexHeight=metrics.heightPixels;
			
			// 横幅の方が縦幅よりも大きい場合は縦幅と横幅を入れ替える
			if (vitexHeight < vitexWidth) {
				double toka = vitexWidth;
				vitexWidth = vitexHeight;
				vitexHeight = toka;
			}

			pararent = (vitexWidth* 16.0) / vitexHeight;
			final double parentOfCoeffient=10.65;

			// 10:16より横に広い場合は10:16の幅とみなす
			if (pararent > parentOfCoeffient) {
				vitexWidth =  vitexHeight /16.0 * 10.0;
			}

			// 密度で割った幅(小数切り捨て)の600に対する比率
			int dipWidth = (int)((float)vitexWidth/metrics.density);
			
			FontTemp=dipWidth/600.0F;
			
			_EnResizeingRate.SetValue(FontTemp);
			_EnFontSize.SetValue(FontTemp);
		
		return true;
	}	
	
	
//////////////////////////////////////////////////////////////////////////
	
	public void RefreshOnLayoutInitialAfter(){
		// If inflation is still pending, it runs Constractor2 and forces a fresh first-layout
		// scaling. Otherwise it calls OnRefresh then OnLayoutInitialAfter, but only once the first
		// scaling has finished; before that it returns silently.
		if(m_PrepareInflate==true){
			//レイアウトが生成されて居ない状態で直に呼ばれたケース
			execConstract2();

			m_createive_initial=true;
			
			LayoutAutoResizeing();
		}
		else{
		
			if(m_createive_initial==true || m_createive_onLayPostFinish==false)
			{
				return;
			}
			OnRefresh();
			OnLayoutInitialAfter();
		}
	}
	
	protected void OnRefresh(){
		return;
	}
	
	public void OnOK(){
		// This default shows a toast; subclasses that handle OK override it.
		Toast.makeText(AxViewBasepappPointa, "OnOK未処理", Toast.LENGTH_SHORT).show();
		return;
	}
	
	public void OnCancel(){
		Toast.makeText(AxViewBasepappPointa, "OnCancel未処理", Toast.LENGTH_SHORT).show();
		return;
	
	}
	
	
}
