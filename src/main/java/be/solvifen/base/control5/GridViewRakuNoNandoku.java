/*
 * GridViewRaku subclass with no behavior of its own; each constructor passes its arguments
 * straight to the matching parent constructor.
 */
package be.solvifen.base.control5;

import android.content.Context;
import android.util.AttributeSet;

public class GridViewRakuNoNandoku extends GridViewRaku{
	public GridViewRakuNoNandoku(Context context,AttributeSet attr){
		super(context,attr);
	}
	
	public GridViewRakuNoNandoku(Context context,AttributeSet attr,int s){
		super(context,attr,s);
	}
	
	public GridViewRakuNoNandoku(Context context){
		super(context);
	}
}
