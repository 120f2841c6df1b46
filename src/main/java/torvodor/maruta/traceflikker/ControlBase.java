/*
 * Sums a view's offsets and those of each ancestor up to and including rilObj, giving its position
 * in rilObj's parent's coordinates. If rilObj is never reached, the cast of a non-View parent
 * throws, and the catch returns the sum so far.
 */
package torvodor.maruta.traceflikker;

import android.view.View;

public class ControlBase {
	public static int GetControlXpixcel( View rilObj, View fp )
	{
		int xPoint = 0 ;
		float num = 0;
		num = fp.getX();
		View buf = fp;
		
		int id = 0;
		
		try{
			do{
				id = buf.getId();
				// getX includes translation and is truncated to an int at each level.
				num =(int)buf.getX();;
				xPoint += num;
            	if( buf == rilObj )
            	{
            		break;
            	}
                buf = (View)buf.getParent();
        	}while( buf != null );
		}catch( Throwable  e){
			
		}
		return xPoint;
	}
	
	public static int GetControlYpixcel( View rilObj, View fp )
	{
		int yPoint = 0 ;
		int num = 0;
		float fnum = 0;
		num = fp.getTop();
		fnum = fp.getY();
		
		View buf = fp;
		
		int id = 0;
		
		try{
		do{
			id = buf.getId();
			// getTop, unlike the X variant, ignores translation.
			num =buf.getTop();
			yPoint += num;
        	if( buf == rilObj )
        	{
        		break;
        	}
            buf = (View)buf.getParent();
    	}while( buf != null );
		}catch( Throwable  e){
			
		}
		return yPoint;
	}
	
	public ControlBase() {
	}
}
