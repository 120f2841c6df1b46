/*
 * Searches an Android view tree by reflection. GetViewClassPointa returns the first descendant
 * that is an instance of a class given by its fully qualified name. getLayoutInnerTextViews
 * gathers every TextView under a group. Both methods walk children in index order and recurse into
 * nested ViewGroups.
 */
package be.solvifen.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

public class jbaseControlSupport {

	/***********************************************************************************************
	概要	ViewGroupに書いてあるViewクラスのポインターを取得する。
				第一引数　ViewGroupのポインタ
				第二引数　Viewクラスの名前
	***********************************************************************************************/
	static public  View GetViewClassPointa(ViewGroup layouttest, String style_class_name)
	{
		int i;
		int maxi_layout;
		View vi_strorage;
		ViewGroup scc_strorage;
		
		maxi_layout = layouttest.getChildCount();
		for(i = 0; i < maxi_layout;i++)
		{
			vi_strorage = layouttest.getChildAt(i);
			try
			{
				/* ViewGroupなら子の中を再帰的に探す */
				if(vi_strorage != null && (Class.forName("android.view.ViewGroup").isInstance(vi_strorage)) == true)
				{
					scc_strorage = (ViewGroup)vi_strorage;
					// A child group's descendants are searched before the child itself is tested,
					// and the root passed in is never tested. A class name that cannot be loaded
					// throws inside the try for every child, so the search ends with null.
					View vi_found = GetViewClassPointa(scc_strorage, style_class_name);
					
					if(vi_found != null)
					{
						return vi_found;
					}
				}
				if(vi_strorage != null)
				{
					if(Class.forName(style_class_name).isInstance(vi_strorage) == true)
					{
						return vi_strorage;
					}
				}
			}
			catch(Exception ex)
			{
			}
		}
		return null;
	}
	
	/***********************************************************************************************
	概要	ViewGroupの中のTextViewを再帰的に集める
	***********************************************************************************************/
	static public ArrayList<TextView> getLayoutInnerTextViews(ViewGroup viewGroup)
	{
		ArrayList<TextView> list = new ArrayList<TextView>();
		int lim = viewGroup.getChildCount();
		for(int i = 0; i < lim; i++) 
	    {
	        View v = viewGroup.getChildAt(i);
	        try
	        {
	        	// ViewGroups are recursed into but never added themselves. TextView subclasses
	        	// such as Button and EditText are collected, in depth-first order.
	        	if(Class.forName("android.view.ViewGroup").isInstance(v) == true)
	        	{
		            ArrayList<TextView> list2 = getLayoutInnerTextViews((ViewGroup)v);
		            list.addAll(list2);
	        	}
	        	else if(Class.forName("android.widget.TextView").isInstance(v) == true)
	        	{
	        		list.add((TextView)v);
	        	}
	        }
	        catch(Throwable tw)
	        {
	        	
	        }
	    }
		return list;
	}
	
}
