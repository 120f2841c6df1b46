/*
 * Static helpers for adapting a view tree to screen size and for blocking repeated presses.
 * Scaling rests on m_metrics: GetResolutionRatio turns the short screen side in dp into a ratio
 * against 600 dp, and the recursive resize methods apply such a ratio to font sizes, dimensions,
 * margins, positions and padding. StopOfMultPushing disables a view and schedules it to be
 * re-enabled.
 */
package torvodor.maruta.traceflikker;

import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

public class jbasesubset {

	/**
	 * Nothing in this class fills it; a new DisplayMetrics has all fields zero, so density stays 0
	 * until it is populated.
	 */
	static DisplayMetrics m_metrics = new DisplayMetrics();
	
	
	public static	int	DpToPixcel( int	iDp )
	{
        // Truncates toward zero: with density 2.0, 10 dp gives 20 pixels.
        return(int)(iDp * m_metrics.density);
	}

	/**
	 * Converts dp to pixels, then applies the screen ratio. With density 2 and a 1080 px short
	 * side, the ratio is 540/600 = 0.9, so 10 dp gives 18.0.
	 */
	public static	double	GetResolutionRatioKantan( int idp )
	{
		double d = DpToPixcel( idp );
		JDouble	dd1 = new JDouble();
		JDouble	dd2 = new JDouble();
		GetResolutionRatio( dd1, dd2 );
		d = d * dd2.getValue();
		return d;
	}
	
	/**
	 * Both out-parameters get the same value, and the result is always true. With 1080×1920 px at
	 * density 3, the short side is 360 dp, so the ratio is 0.6.
	 */
	public	static	boolean			GetResolutionRatio( JDouble  iRatioX , JDouble  iRatioX2 )
    {
	
		int	rat = 600;
		int		iWidth = m_metrics.widthPixels;
		int		iHeight = m_metrics.heightPixels;

		if( iHeight < iWidth ){//基準を短い方に戻す（携帯の縦基準）
			iWidth = iHeight;
		}
		//dp解像度
		double iRealKaizoudo = (double)(iWidth/m_metrics.density);
		// Drops the fractional dp before dividing, so 360.9 dp is treated as 360.
		iRealKaizoudo = (double)((int)iRealKaizoudo);
		iRealKaizoudo = (float) iRealKaizoudo / (float) rat;

        iRatioX.SetValue(iRealKaizoudo );
        iRatioX2.SetValue(iRealKaizoudo );
        return true;
    }

	/**
	 * Depth-first: children are rescaled before the node itself, and any TextView has its pixel
	 * text size multiplied by par. A zero size is left as it is.
	 */
	public static void GetAllViewsOfResizeingFontsize( View	fp, float	par )
	{
		try {
			if( Class.forName("android.view.ViewGroup").isInstance( fp )  == true )
			{
				ViewGroup v = (ViewGroup) fp;
				int icount = v.getChildCount();
				for( int i = 0; i < icount; i++ ){
					GetAllViewsOfResizeingFontsize( v.getChildAt( i ), par);
				}
			}
			
	        
	     
			
			
		}catch( ClassNotFoundException e ){
			
		}
		try {
        
            if( Class.forName("android.widget.TextView").isInstance( fp )  == true )
			{

                String strTxt = ((TextView) fp).getText().toString();

                String s = ((TextView) fp).getText().toString();

                float f = ((TextView) fp).getTextSize();
                
                if( f > 0 )
                {

                ((TextView) fp).setTextSize(
                TypedValue.COMPLEX_UNIT_PX, f * par);
                
                }
			}
		} catch (ClassNotFoundException e) {
			
			e.printStackTrace();
		}

	}


	/**
	 * Pre-order search that checks the node before its children and returns the first match. An
	 * unknown class name makes every check throw and be skipped, so the result is null.
	 */
	public static View GetViewSerchOfClassName( View	view ,String	olrClassName1)
	{
		if( olrClassName1 == null )
			return null;
		
		try {
			if( Class.forName( olrClassName1  ).isInstance( view )  == true )
			{
				return view;
				
			}
		} catch (ClassNotFoundException e) {

		}
		
	        
		try {
			if( Class.forName( "android.view.ViewGroup" ).isInstance( view )  == true )
			{
				ViewGroup v = (ViewGroup) view ;
	            int icount = v.getChildCount();
	            
	            for( int i = 0 ,m = icount; i < m; i++ )
	            {
	                View v1 = v.getChildAt( i );
					
	                if( ( view =  GetViewSerchOfClassName( v1, olrClassName1 ) ) != null )
	                	return view;
	            }
			}

		} catch (ClassNotFoundException e) {

		}
		
		return null;
	}

	public static class Runnable2 implements Runnable {
		public Object m_HolderObject = null;
		public Runnable2( Object	orl ){
			m_HolderObject = orl;
		}
		public void run() {
			
		}
	};

	/**
	 * Disables the view at once and re-enables it 1000 ms later, on rhandler or on a new Handler
	 * for the calling thread's looper. The returned Runnable is the one posted, so removing it
	 * from that handler cancels the re-enable.
	 */
	public static Runnable	StopOfMultPushing( Handler  rhandler , View  iDonts  )
	{
		
		return	new	jbasesubset().__StopOfMultPushing( rhandler, iDonts );
	}

	private Runnable  __StopOfMultPushing( Handler  rhandler , View  iDonts  )
	{
		Handler	handler = null;
		if( rhandler == null ){
			handler = new Handler();
		}else{
			handler = rhandler;
		}
		
		iDonts.setEnabled( false );
		
		
		Runnable r = new Runnable2( iDonts ){
			public void run() {
	            // 時間差で処理を行いたい処理
				((View) m_HolderObject).setEnabled(true);
			}
		};
		
		handler.postDelayed(r, 1000);

		return r;
		
	}
	
		/**
		 * Children are scaled before their parent. Width and height come from the current laid-out
		 * size, so a view not yet laid out (size 0), or one whose params are MATCH_PARENT or
		 * WRAP_CONTENT (not above 0), keeps that dimension.
		 */
		public static	void GetAllViewsOfResizeingWH( View	iview, float	ratio )
		{
			//デバック
			try {
				if( Class.forName( "android.widget.TextView" ).isInstance( iview )  == true )
				{
					String strText = ((TextView) iview).getText().toString();
					if( strText.compareTo("高 速") == 0 ){
						
					}
				}
			} catch (ClassNotFoundException e) {

			}
			
		
			float X = iview.getWidth();
			float Y = iview.getHeight();
			
			ViewGroup.LayoutParams	ilayoutpm = iview.getLayoutParams();
			
			try {

				if( Class.forName("android.view.ViewGroup").isInstance( iview )  == true )
				{
		            int icount = ((ViewGroup) iview).getChildCount();
					
					for( int i = 0 , m = icount; i < m; ++i ){
						
						GetAllViewsOfResizeingWH( ((ViewGroup) iview).getChildAt( i ), ratio );
						
					}
				}
			} catch (ClassNotFoundException e) {
				// If the ViewGroup class lookup fails, the node's own params and padding are left
				// unscaled.
				e.printStackTrace();
				return;
			}
			
			if( ilayoutpm != null ){
				//幅と高さ
				if( ilayoutpm.width > 0  && X != 0 )
				{
					ilayoutpm.width		= (int)( X * ratio );
					
				}
				if( ilayoutpm.height > 0  && Y != 0 )
				{
					ilayoutpm.height		= (int)( Y * ratio );
				}
				iview.setLayoutParams( ilayoutpm );
				// RadioButton・CheckBox のときはパディングを変えない
				int ibits = 0;
				try {
                    // Margins are scaled only for MarginLayoutParams, and x/y only for
                    // AbsoluteLayout params. Any throw here keeps ibits as set so far.
                    if( Class.forName( "android.view.ViewGroup$MarginLayoutParams" ).isInstance( ilayoutpm )  == true ){
                        ViewGroup.MarginLayoutParams ilayout2 = (ViewGroup.MarginLayoutParams) iview.getLayoutParams();
                        if( ilayout2 != null ){
                            ilayout2.leftMargin    = (int)( ilayout2.leftMargin   *	ratio );
                            ilayout2.topMargin     = (int)( ilayout2.topMargin    *	ratio );
                            ilayout2.rightMargin   = (int)( ilayout2.rightMargin  *	ratio );
                            ilayout2.bottomMargin  = (int)( ilayout2.bottomMargin *	ratio );
                            iview.setLayoutParams( ilayout2 );
                        }
                    }
                    if( Class.forName( "android.widget.AbsoluteLayout$LayoutParams" ).isInstance( ilayoutpm )  == true ){

                        AbsoluteLayout.LayoutParams ilayout2 = (AbsoluteLayout.LayoutParams) iview.getLayoutParams();
                        ilayout2.x = (int)( ilayout2.x * ratio );
                        ilayout2.y = (int)( ilayout2.y * ratio );
						iview.setLayoutParams( ilayout2 );
                    }
                    if( Class.forName( "android.widget.RadioButton" ).isInstance( iview )  == true ){
                        ibits = 1;
                    }
                    
                    if( Class.forName( "android.widget.CheckBox" ).isInstance( iview )  == true ){
                        ibits = 1;
                    }
				}catch(Throwable e){
                    
				}
				if(ibits == 0){
					float ty = iview.getPaddingTop();
					int  lt = iview.getPaddingLeft();
					int  rt = iview.getPaddingRight();
					int  bt = iview.getPaddingBottom();
					// The int compound assignments truncate: padding 10 at ratio 0.6 becomes 6.
					ty *= ratio;
					lt  *= ratio;
					rt    *= ratio;
					bt *= ratio;
					iview.setPadding( lt, (int) ty, rt, bt );
				}
			}
		}
}
