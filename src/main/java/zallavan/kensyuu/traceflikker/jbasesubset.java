/*
 * Static helpers for views. They convert dp to pixels using the shared m_metrics and recursively
 * scale the font sizes, or the sizes, margins, positions and padding, of a view tree by a factor.
 * They derive a scale ratio from the screen's short side in dp relative to 600, find the first
 * view of a given class depth-first, and disable a view for one second against double taps. The
 * resolution methods rely on m_metrics holding the current display values.
 */
package zallavan.kensyuu.traceflikker;

import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

public class jbasesubset {

	 static DisplayMetrics m_metrics = new DisplayMetrics();

	 public static int DpToPixcel(int p_DpInt)
	{
		// The result is truncated: 10 dp at density 1.5 gives 15, and 3 dp at density 1.5 gives 4.
		return (int) (p_DpInt * m_metrics.density);
	}


	/*****************************
	 *	チェーン検査 FONT
	 ******************************/
	public static void GetAllViewsOfResizeingFontsize(View ancestor,float addrate)
	{
		 // Children are handled before the view itself. Each call multiplies the current sizes, so
		 // running it twice on one tree compounds the factor.
		 try {
			 		Class<?> VT = Class.forName("android.view.ViewGroup");
	    			
			 		if(VT.isInstance(ancestor))
	    			{
	    				ViewGroup parent 		= (ViewGroup)ancestor;
	    				int count 				= parent.getChildCount();
	    				
	    				for(int n=0;n<count;n++)
	    				{
	       					View v2 			 	= parent.getChildAt(n);
	       					GetAllViewsOfResizeingFontsize(v2,addrate);
	    				}
	    			}
	 	 }
	 	 catch (ClassNotFoundException e) {
	 	 }

		 try {
			 		Class<?> VT2 = Class.forName("android.widget.TextView");

			 		if(VT2.isInstance(ancestor))
					{
		    			TextView currdnt	= (TextView)ancestor;
		    			String	title		= currdnt.getText().toString();
		    			title				= currdnt.getText().toString();

		    			float fontsize 		= currdnt.getTextSize();
		    			if(fontsize>0)
		    			{
				    	   // The pixel unit applies the factor to the pixel size returned by
				    	   // getTextSize, without a second sp conversion: 20 px at rate 1.5
				    	   // becomes 30 px.
				    	   currdnt.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontsize*addrate);
		    			}

		    			
		    		}
	 	 }
	 	 catch (ClassNotFoundException e) {
	 		 e.printStackTrace();
	 	 }

	}

	/*****************************
	 *	チェーン検査　大きさ・位置調整
	 ******************************/
	public static void GetAllViewsOfResizeingWH(View ancestor,float addrate)
	{
		boolean		widgetono	= false;

		 try {
			 		Class<?> VT = Class.forName("android.widget.TextView");

			 		if(VT.isInstance(ancestor))
			    	{
			    			String sitescript	= ((TextView)ancestor).getText().toString();
			    	}
		 }
		 catch (ClassNotFoundException e) {
		 }


 		 // Measured size and layout params are captured before the children are scaled. The new
 		 // width and height come from the measured size, not from the layout param value.
 		 int orgW 				= ancestor.getWidth();
 		 int orgH 				= ancestor.getHeight();

 		ViewGroup.LayoutParams lp 		= ancestor.getLayoutParams();
	    				
 		try {
 		
	 		if (Class.forName("android.view.ViewGroup").isInstance(ancestor))
	 		{
	 			ViewGroup parent 		= (ViewGroup)ancestor;
	 			int count 				= parent.getChildCount();
	    				
	 			for(int n=0;n<count;n++)
	 			{
	 				View v2 					= parent.getChildAt(n);

					GetAllViewsOfResizeingWH(v2,addrate);
	 			}
	    			
	 		}
 		}catch (ClassNotFoundException e) {
 			e.printStackTrace();
 		// On this path the view's own size, margins and padding are left unscaled.
 		return;
 		}

 		if(lp!=null)
    	{
 	       // Only fixed sizes are scaled; MATCH_PARENT and WRAP_CONTENT are negative and stay as
 	       // they are. A zero measured size, as before layout, also leaves the size alone. Width
 	       // 100 at rate 1.2 becomes 120.
 	       if(lp.width >0)
 	       {
 	    	   if(orgW!=0)
 	    	   lp.width		= (int)(orgW*addrate);
 	       }

 	       if(lp.height >0)
 	       {
 	    	   if(orgH!=0)
 	    	   lp.height 	= (int)(orgH*addrate);
 	       }

 	        ancestor.setLayoutParams(lp);

 	        //マージンの取り込み
 	        try {
	 	 			// Margins and AbsoluteLayout x and y are scaled so that spacing and positions
	 	 			// grow with the sizes. A throw in this block skips the rest of it.
	 	 			if (Class.forName("android.view.ViewGroup$MarginLayoutParams").isInstance(lp))
	 	 			{
	 	 				ViewGroup.MarginLayoutParams p= (ViewGroup.MarginLayoutParams) ancestor.getLayoutParams();
	 	 				 if(p!=null)
    				    {
	 	 					p.leftMargin		= (int)(p.leftMargin*addrate);
	 	 					p.topMargin			= (int)(p.topMargin*addrate);
	 	 					p.rightMargin		= (int)(p.rightMargin*addrate);
	 	 					p.bottomMargin		= (int)(p.bottomMargin*addrate);

	    					ancestor.setLayoutParams(p);
    				    }
	 	 			}
	 	 			
	 	 			if (Class.forName("android.widget.AbsoluteLayout$LayoutParams").isInstance(lp))
	 	 			{
	 	 				AbsoluteLayout.LayoutParams p= (AbsoluteLayout.LayoutParams) ancestor.getLayoutParams();
	   					p.x					= (int)(p.x*addrate);
	   					p.y					= (int)(p.y*addrate);
	    				   
	    				ancestor.setLayoutParams(p);
	 	 			}
	 	 			
	 	 			// RadioButton and CheckBox are flagged so that their padding is left unscaled.
	 	 			if (Class.forName("android.widget.RadioButton").isInstance(ancestor))
	 	 			{
	 	 				widgetono=true;
	 	 			}
	 	 			
	 	 			if (Class.forName("android.widget.CheckBox").isInstance(ancestor))
	 	 			{
	 	 				widgetono=true;
	 	 			}
	 	 			
	 	 	}catch (Throwable ex) {
     		}
 	        
 	       //Padding対応（RadioButton・CheckBoxは除く）
 	       if(widgetono==false)
 	       {
	 	       // Each of the four paddings is scaled and truncated on its own.
	 	       float padY  = ancestor.getPaddingTop();
	 	       ancestor.setPadding((int)(ancestor.getPaddingLeft()*addrate), (int)(padY*addrate), (int)(ancestor.getPaddingRight()*addrate), (int)(ancestor.getPaddingBottom()*addrate));

 	       }
    			
    	}

	}

	/*****************************
	 *
	 *	・画面解像度の取得（短辺のdpを600で割った比率）
	 ******************************/
	 public static boolean GetResolutionRatio(JDouble resolutionRatio,JDouble fontRatio)
	 {
	    // The short side in pixels is divided by density to get dp, truncated, then divided by
	    // 600. For 1080×1920 at density 3, 1080/3 = 360 and 360/600 = 0.6; both outputs receive
	    // the same value, and the method returns true in every case.
	    int displayOfWidth  = m_metrics.widthPixels;
	    int displayOfHeight = m_metrics.heightPixels;
	    int retsu			= (displayOfHeight<displayOfWidth?displayOfHeight:displayOfWidth);

	    double	ratioi	=  (int) ((retsu / m_metrics.density)) / 600.0F;

	    resolutionRatio.SetValue(ratioi);
	    fontRatio.SetValue(ratioi);

	    return  true;
	 }


	 /*****************************
	 *画面解像度の取得：設計時の比率固定の場合の処理
	 ******************************/
	public static double GetResolutionRatioKantan(int keisanSpecSize)
	{
		// A design size in dp is turned into pixels and scaled by the screen ratio: 100 dp at
		// density 3 gives 300 px, and 300 × 0.6 gives 180.
		double spec_proond 	= DpToPixcel(keisanSpecSize);
		JDouble 	resol				= new JDouble();
		JDouble				font    			= new JDouble();

		GetResolutionRatio(resol, font);

		double 	proond 	= spec_proond * font.getValue();

		return  proond;
	}


	/*-------------------------
	 * ControlBaseを指定して、該当する（クラスネーム）コントロールを返す		
	--------------------------*/
	public static View GetViewSerchOfClassName(View ancestor,String searchOfClassnameObj)
	{
		// A null name returns null without visiting the tree.
		if(searchOfClassnameObj==null)
			return	null;

		 try {
	 		// isInstance also matches subclasses. The search is pre-order, so the ancestor itself
	 		// wins over any child, and the first child subtree with a match wins over later ones.
	 		Class<?> VT = Class.forName(searchOfClassnameObj);

	 		if(VT.isInstance(ancestor))
				return ancestor;
   	 	 }
	 	 catch (ClassNotFoundException e) {
	 	 }


	 	try {

	 		Class<?> VT = Class.forName("android.view.ViewGroup");
    			
	 		if(VT.isInstance(ancestor))
			{
				ViewGroup parent 		= (ViewGroup)ancestor;
   				int count 				= parent.getChildCount();
    				
   				for(int n=0;n<count;n++)
   				{
      					View v2 				= parent.getChildAt(n);

      					View v3 				= GetViewSerchOfClassName(v2, searchOfClassnameObj);
      					if(v3!=null)
      						return v3;
   				}
			}
	 	}
	 	catch (ClassNotFoundException e) {}

    return null;

	}


	/*-------------------------
	 * 任意のオブジェクトを保持するRunnable
	--------------------------*/
	public static class Runnable2 implements Runnable {

		/**
		 * Carries one object for anonymous subclasses to read in run, as in __StopOfMultPushing.
		 */
		public	Object	m_HolderObject	= null;

		public  Runnable2(Object holder)
		{
			m_HolderObject	= holder;
		}

    	public void run() {}
    };

	
    /*-------------------------
     * ２重押しを防ぐため、コントロールを一定時間無効にする
    	--------------------------*/
    public static Runnable StopOfMultPushing(Handler handler,View controller)
    {
    	// A throwaway instance is created only because the worker method is an instance method.
    	return (new jbasesubset()).__StopOfMultPushing(handler, controller);
    }

    private Runnable __StopOfMultPushing(Handler handler,View controller)
    {
    	// With no handler given, a new Handler is bound to the calling thread's Looper, so the
    	// call must come from a thread that has one, such as the UI thread.
    	Handler handler2 	= (handler==null?new Handler():handler);

    	Runnable myTask;				// 1秒後に有効へ戻すタスク
    	
		controller.setEnabled(false);

		myTask				= new Runnable2(controller)
		{

			public void run() {((View) m_HolderObject).setEnabled(true); }
		   };
    	
    	// Returns the task so a caller can cancel the re-enable through the same handler with
    	// removeCallbacks.
    	handler2.postDelayed(myTask, 1000);
    	
    	return 	myTask;
    }
    
	
	
	}
