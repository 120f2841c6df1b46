/*
 * A list panel for choosing one string: it inflates its list layout into itself, wires the list
 * once on the first changed layout pass, and refills the list from items whenever the window gains
 * focus. A row click stores its position and dismisses the dialog held in the dialog field, so a
 * caller must assign dialog and items before the list is shown.
 */
package app.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import res.Ids;
import res.LayoutIds;

import java.util.ArrayList;

/**
 * 簡易リストビュー
 */
public class ChoiceListView extends LinearLayout {
	Activity activity = null;
	public AlertDialog dialog = null;
	/**
	 * selectedIndex starts at -1 and the click handler sets it to 1, so 1 means a row was clicked;
	 * selectedPosition holds that row's position and stays 0 until then.
	 */
	public int selectedIndex=-1,selectedPosition=0;
	public String[] items = new String[]{};
    /**
     * Stays 1 until the first changed layout pass wires the list, then becomes 0, so the listener
     * and adapter are created only once.
     */
    int needsSetup=1;
	ArrayAdapter<String> adapter = null;

	public ChoiceListView(Context context) {
		super(context);
		activity = (Activity) (context);
		try {
			LayoutInflater inflater = activity.getLayoutInflater();
			DisplayMetrics display_metrics = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay()
					.getMetrics(display_metrics);
			View v = inflater.inflate(LayoutIds.choice_list_view, this);
		} catch (Exception e) {
		}
		setWillNotDraw(false);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		boolean isChanged = changed;
		if (isChanged == true) {
			if (needsSetup == 1) {
				ListView lv=(ListView)this.findViewById(Ids.choice_list);
				lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
				        selectedIndex=1;
				        // The handler dereferences dialog, so it must be assigned before any row
				        // can be clicked.
				        dialog.dismiss();
				        selectedPosition=position;
				        }
				        });
			ArrayList<String> arr= new ArrayList<String>();
			// The adapter starts empty; rows are added only in onWindowFocusChanged.
			adapter=new ArrayAdapter<String>(activity,LayoutIds.choice_list_item,Ids.choice_item_text ,arr);
			lv.setAdapter(adapter);
			lv.setChoiceMode(ListView.CHOICE_MODE_NONE);
			needsSetup=0;
			}}
	}
	
	public void onWindowFocusChanged (boolean hasFocus){
		if(hasFocus==true)
		{
		// Relies on onLayout having already created adapter.
		adapter.clear();
		// Each focus gain rebuilds the rows from the current items, so a replaced array shows up
		// on the next focus gain, and an empty array leaves an empty list.
		for (String item : items)
			adapter.add(item);
		}
	}
	
}
