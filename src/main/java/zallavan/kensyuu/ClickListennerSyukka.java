/*
 * One click handler per selector button that shows the choice list of one process item as a
 * context menu and passes the target text-field id along.
 */
package zallavan.kensyuu;

import android.view.ContextMenu;
import android.view.View;

import be.solvifen.base.ActzContextMenuSupport;
import be.solvifen.kensyuucommonlib.dnz.dfSmzInterData;
import be.solvifen.lib_change.Toast;

import java.util.ArrayList;

class ClickListennerSyukka implements View.OnClickListener
{
	final Br2KyotoZokuSyukkahoukokuView ActivityBase;
	final dfSmzInterData[] dmzList;
	final int[] ptxlist;
	/**
	 * Position in dmzList and ptxlist; the caller sets it after construction, since the
	 * constructor always starts it at 0.
	 */
	public int  index;
	ClickListennerSyukka(Br2KyotoZokuSyukkahoukokuView ao,dfSmzInterData[] da,int[] pt)
	{
		ActivityBase = ao;
		dmzList 	= da;
		ptxlist		= pt;
		index 		= 0;
	}
	@Override
	public void onClick(View v)
	{
		// A null item means no choices were found for this field, so only a toast is shown.
		if( dmzList[index] == null )
		{
			Toast.makeText(ActivityBase.pappPointa,"選択肢はありません",Toast.LENGTH_SHORT).show();
		}
		else
		{
			v.setOnCreateContextMenuListener(new ActzContextMenuSupport.OnCreateContextMenuListener2(null)
			{
				@Override
				public void onCreateContextMenu(ContextMenu menu,View view,ContextMenu.ContextMenuInfo menuInfo)
				{
					// The list and the field id are read when the menu is built, using the current
					// index.
					ArrayList<String> pmn = dmzList[index].m_zokuSelecters;
					ActivityBase.SelectorSelListMenuStting(menu,pmn,ptxlist[index]);
				}
			});
			v.performLongClick();
		}
	}
}
