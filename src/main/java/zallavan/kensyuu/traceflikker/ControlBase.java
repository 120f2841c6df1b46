/*
 * Computes a view's offset inside a chosen ancestor by walking up the parent chain and summing
 * each level's position, including the ancestor's own. X sums getX, which includes translation,
 * while Y sums getTop, which does not. For example, a control at x 10 inside an ancestor at x 20
 * gives 30.
 */
package zallavan.kensyuu.traceflikker;

import android.view.View;

public	class	ControlBase
{

	/*--------------------------------------------
	 * コントロールの基準点を知る親ControlHolderbaseを指定すると答えてくれる
	 --------------------------------------------*/
	public	static int GetControlXpixcel(View ancestor,View control)
	{
		control.getX();		//controlがnullならここで例外
		int pointX			= 0;

		try
		{
			View parent 	= control;
			do
			{
				pointX		+= (int)parent.getX();
				if(parent==ancestor)
					return	pointX;
				// If the ancestor is never reached, a parent that is not a View throws here, and
				// the sum gathered so far is returned.
				parent		= (View)parent.getParent();
			}while(parent!=null);
		}catch (Throwable ex) {
		}
		return	pointX;
	}

	/*--------------------------------------------
	 * コントロールの基準点を知る親ControlHolderbaseを指定すると答えてくれる
	 --------------------------------------------*/
	public	static int GetControlYpixcel(View ancestor,View control)
	{
		control.getTop();	//controlがnullならここで例外
		int pointY			= 0;

		try
		{
			View parent 	= control;
			do
			{
				pointY		+= parent.getTop();
				if(parent==ancestor)
					return	pointY;
				parent		= (View)parent.getParent();
			}while(parent!=null);
		}catch (Throwable ex) {
		}
		return	pointY;
	}
}
