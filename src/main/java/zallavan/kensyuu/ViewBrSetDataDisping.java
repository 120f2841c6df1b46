/*
 * Shows the loaded document's header fields and its rows in a grid, with one combo choosing which
 * entries are listed and another choosing the sort key. The constructor converts the document into
 * m_all_table and fills the entry combo from it. Each combo's finish callback then calls
 * ChangeGridSystem, which reloads m_dispData2015 and attaches a fresh StringAdapter that draws its
 * cells through it. The first changed layout rescales all child views to the screen ratio and then
 * applies any entry stored by SetJusyu.
 */
package zallavan.kensyuu;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import zallavan.kensyuu.base.jbase;
import zallavan.kensyuu.control.ButtonSpinner;
import zallavan.kensyuu.primitive.JDouble;

import java.util.ArrayList;

public class ViewBrSetDataDisping extends LinearLayout implements
		View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener 
{
	/**
	 * Context cast to the activity in the constructor; its document data feeds the header fields,
	 * the table conversion and the souseki list, and it is passed to every grid cell.
	 */
	ActKensyuuSystemActivity pappPointa = null;
	/**
	 * Holds the rows the grid shows; every ChangeGridSystem call frees and reloads it, and
	 * StringAdapter reads its count and cell views.
	 */
	ViewBrSetDataDispItem m_dispData2015 =  new ViewBrSetDataDispItem();
	/**
	 * Converted table built once in the constructor; RemakeCombobox_Sort lists entries from it and
	 * ChangeGridSystem loads rows from its m_tableall.
	 */
	private JDDocumentDataConvert.BaseDummyTablesAll m_all_table = null;
	/**
	 * Set by SetJusyu and read only in the first-layout task, so it must be set before the first
	 * layout to preselect an entry.
	 */
	String m_InitialSetOfJusyu = null;
	/**
	 * Cleared after the first changed layout so the rescale is posted once.
	 */
	boolean m_initialize = true;

	public
	ViewBrSetDataDisping(Context context)
	{
		super(context);

		pappPointa = (ActKensyuuSystemActivity)context;
		pappPointa.getLayoutInflater();

		inflate(context, R.layout.lay_datadisping, this);


		findViewById(R.id.laydata_jusyusel).setOnClickListener(this);
		findViewById(R.id.laydata_sortsel).setOnClickListener(this);
		{
			// The jusyusel combo starts with no data; RemakeCombobox_Sort fills it once
			// m_all_table exists.
			ButtonSpinner zzz_combo = (ButtonSpinner)findViewById(R.id.laydata_jusyusel);
			zzz_combo.SetComboData(null);
			zzz_combo.setOnClickListener(this);
			zzz_combo.SetParentOfSpinner(this);
		}

        {
            ButtonSpinner zzz_comboOfSort = (ButtonSpinner)findViewById(R.id.laydata_sortsel);
            // Fixed sort keys; the button shows the key after a "ソート" plus CRLF prefix, which
            // ChangeGridSystem and the sort click strip off again.
            ArrayList<String> table = new ArrayList<String>();
            table.add("末口");
            table.add("属性１");
            table.add("属性２");
            table.add("属性３");
            zzz_comboOfSort.SetComboData(table);
            zzz_comboOfSort.setOnClickListener(this);
            zzz_comboOfSort.SetParentOfSpinner(this);
            String zzz_textOfCombo = "末口";
            ((Button)findViewById(R.id.laydata_sortsel)).setText("ソート\r\n" + zzz_textOfCombo);
        }
		
		((TextView)findViewById(R.id.laydata_date)).setText(pappPointa.m_DocumentData.m_KensyuuDay);
		((TextView)findViewById(R.id.laydata_syutuzaisya)).setText(pappPointa.m_DocumentData.m_Syutuzaisya);
		((TextView)findViewById(R.id.laydata_bango)).setText(pappPointa.m_DocumentData.m_LotBango);
		((TextView)findViewById(R.id.laydata_kensyuuzissi)).setText(pappPointa.m_DocumentData.m_KensyuuZissisya);
		((TextView)findViewById(R.id.laydata_zokusei1)).setText(pappPointa.m_DocumentData.m_Zokusei1);
		((TextView)findViewById(R.id.laydata_zokusei2)).setText(pappPointa.m_DocumentData.m_Zokusei2);
		((TextView)findViewById(R.id.laydata_zokusei3)).setText(pappPointa.m_DocumentData.m_Zokusei3);
		
		{
			((TextView)findViewById(R.id.sqlitedlgtextView1)).setText("データ確認");

			((GridView)findViewById(R.id.gridView1)).setBackgroundColor(Color.rgb(16, 21, 44));
			

			// Must run before RemakeCombobox_Sort, which reads m_all_table.
			m_all_table = (new JDDocumentDataConvert(pappPointa.m_DocumentData)).
					GetUsedDataConverterXXXXX(new JDDocumentDataConvert.BaseDummyTablesAll());
			
			RemakeCombobox_Sort();
		}
		
		
		m_dispData2015.m_ParentView = this;
		
		
	}
	
	/**
	 * Fills the jusyusel combo, not the sort combo, from ZaityoSort's list; "すべて" is put first
	 * only when that list is non-empty, and "層積データ一覧" is appended when the souseki array has data.
	 * For example two entries A and B plus souseki data give すべて, A, B, 層積データ一覧.
	 */
	private void RemakeCombobox_Sort(){
		ArrayList<String> table = new ArrayList<String>();
		
		{
			JDDocumentDataConvert.ZaityoSort(m_all_table, table);
		}
		
		
		ButtonSpinner zzz_comboOfSort = (ButtonSpinner)findViewById(R.id.laydata_jusyusel);
		if (table.size() > 0){
			table.add(0, "すべて");
		}
		if (pappPointa.m_DocumentData.GetSousekiMaster().GetSousekiDataArray().size() > 0){
			table.add("層積データ一覧");
		}
		zzz_comboOfSort.ResetAdapter(table);
	}
	
	protected void ChangeGridSystem(int _zzz_mode){
		
		// The combo text is the chosen entry and the sort key is the sort button text minus its
		// prefix, so "ソート" CRLF "属性１" gives "属性１".
		String zzz_textOfCombo = ((ButtonSpinner)findViewById(R.id.laydata_jusyusel)).getText().toString();
		m_all_table.AddBaseDummyJusyu(zzz_textOfCombo);
		String zzz_textSort = ((Button)findViewById(R.id.laydata_sortsel)).getText().toString().replace("ソート\r\n", "");
		
		// Previous rows are freed before loading; mode 0 loads the converted table for the combo
		// text with the chosen sort, any other mode loads the souseki array with "すべて".
		m_dispData2015.Free();
		if (_zzz_mode == 0){
			m_dispData2015.m_sortMode = new String(zzz_textSort);
			// Whatever the combo text, the full table and that text are passed.
			if (zzz_textOfCombo.compareTo("すべて") == 0){
				m_dispData2015.SetDataJusyu201509B(m_all_table.m_tableall, zzz_textOfCombo);
			}else{
				m_dispData2015.SetDataJusyu201509B(m_all_table.m_tableall, zzz_textOfCombo);
			}
		}else{
			m_dispData2015.SetDataJusyu201509Souseki(
					pappPointa.m_DocumentData.GetSousekiMaster().GetSousekiDataArray(), "すべて");
		}
		
		
		// A new adapter is set on every call so the grid rebuilds from the reloaded rows, then the
		// selection moves to the first cell.
		BaseAdapter baseAdapter = new StringAdapter(pappPointa);
		GridView zzz_GrildView = (GridView) findViewById(R.id.gridView1);
		zzz_GrildView.setAdapter(baseAdapter);
		baseAdapter.notifyDataSetChanged();
		zzz_GrildView.setSelected(true);
		zzz_GrildView.setSelection(0);
		
		((GridView)findViewById(R.id.gridView1)).setBackgroundColor(Color.rgb(16, 21, 44));
	}
	
	/**
	 * Only stores the entry; it is applied in the first-layout task.
	 */
	public void SetJusyu(String _enumJusyu){
		m_InitialSetOfJusyu = _enumJusyu;
	}

	@Override public void onClick(View v22) {
		// Returns at once when the click timer reports false, so neither spinner opens.
		if (AppData.m_cClickWait.IsBeforeClickTime() == false) return;

		int zzztag_id = v22.getId();
		if (zzztag_id == R.id.laydata_jusyusel) {
			ButtonSpinner zzztypea = (ButtonSpinner)v22;
			// The callback runs after a choice is made and decides from the new combo text how the
			// grid is rebuilt.
			zzztypea.SetFinishCallBack(new ButtonSpinner.JBSimpleCallback() {
				@Override
				public void CallbackJump(ButtonSpinner zzz_this) {
					Button zzz_textOfCombo = (Button)findViewById(R.id.laydata_jusyusel);
					String zzz_textOfCombo_text = zzz_textOfCombo.getText().toString();
					// Text containing "#" is cut to the part before it and trimmed, then falls
					// through to a mode-0 rebuild; "X #3" becomes "X".
					if (zzz_textOfCombo_text.indexOf("#") != -1){
						// Drop the "#..." suffix from the selected entry
						zzz_textOfCombo.setText(zzz_textOfCombo_text.substring(0, zzz_textOfCombo_text.indexOf("#")).trim());
					}
					else if (zzz_textOfCombo_text.compareTo("すべて") != 0){
						// Any other entry than "すべて" returns without a mode-0 rebuild; only
						// "層積データ一覧" switches to mode 1 and disables the sort button.
						if (zzz_textOfCombo_text.compareTo("層積データ一覧") == 0){
							ChangeGridSystem(1);
							
							Button zzz_textOfSort = (Button)findViewById(R.id.laydata_sortsel);
							zzz_textOfSort.setEnabled(false);
						}
						return;
					}
					// Reached for "すべて" and for entries cut at "#"; the sort button is enabled
					// again.
					ChangeGridSystem(0);
					
					Button zzz_textOfSort = (Button)findViewById(R.id.laydata_sortsel);
					zzz_textOfSort.setEnabled(true);
				}
			});
			zzztypea.onClickExtra(v22);
		}
		if (zzztag_id == R.id.laydata_sortsel) {
			ButtonSpinner zzztypea = (ButtonSpinner)v22;
			zzztypea.SetFinishCallBack(new ButtonSpinner.JBSimpleCallback() {
				@Override
				public void CallbackJump(ButtonSpinner zzz_this) {
					Button zzz_textOfSort = (Button)findViewById(R.id.laydata_sortsel);
					String zzz_zzz_textOfSort_text = zzz_textOfSort.getText().toString();
					// The spinner may set the plain key, so the prefix is added back unless the
					// text already starts with "ソート".
					if (zzz_zzz_textOfSort_text.indexOf("ソート") != 0){
						zzz_textOfSort.setText(String.format("ソート\r\n%s", zzz_zzz_textOfSort_text));
					}
					Button zzz_textOfCombo = (Button)findViewById(R.id.laydata_jusyusel);
					// No rebuild while the combo still reads "樹種".
					if (zzz_textOfCombo.getText().toString().compareTo("樹種") != 0){
						ChangeGridSystem(0);
					}
				}
			});
			// The spinner is opened with the current key, prefix removed.
			zzztypea.onClickExtra2StrCap(v22, ((Button)findViewById(R.id.laydata_sortsel)).getText().toString().replace("ソート\r\n", ""));
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		return false;
	}
	
	/**
	 * Passes count and cell views through to m_dispData2015; items have no object or id, so
	 * getItem returns null and getItemId 0.
	 */
	class StringAdapter extends BaseAdapter {
		public StringAdapter(Context context) {
		}

		@Override public int getCount() {
			return m_dispData2015.GetCount();
		}

		@Override public Object getItem(int position) {
			return null;
		}

		@Override public long getItemId(int position) {
			return 0;
		}

		@Override public View getView(int position, View convertView, ViewGroup parent) {

			View view =
					m_dispData2015.getView(
							pappPointa, position, convertView, parent);
			return view;
		}
	}

	@Override
    protected void onLayout (boolean changed, int left, int top, int right, int bottom){
        super.onLayout(changed, left, top, right, bottom);

        // On the first layout, rescale fonts and sizes to the screen resolution
        if (changed && m_initialize){
            setVisibility(INVISIBLE);
            ActKensyuuSystemActivity.m_handler.post(new Runnable(){
                public void run(){

                    JDouble zzz_ratioX = new JDouble();
                    JDouble zzz_ratioY = new JDouble();
                    JTerminalEnviron.GetResolutionRatio(zzz_ratioX, zzz_ratioY);
                    jbase.GetAllViewsOfResizeingFontsize(ViewBrSetDataDisping.this, (float) zzz_ratioX.getValue());
                    jbase.GetAllViewsOfResizeingWH(ViewBrSetDataDisping.this, (float) zzz_ratioY.getValue());
                    setVisibility(VISIBLE);

                    // The stored entry is applied only after scaling, with a mode-0 rebuild; the
                    // "#" cut and sort-button enabling of the click path are not done here.
                    if(m_InitialSetOfJusyu != null){
                        Button bt = (Button)findViewById(R.id.laydata_jusyusel);
                        bt.setText(m_InitialSetOfJusyu);
                        ChangeGridSystem(0);
                    }
                }
            });

            // Cleared right after posting, before the task runs, so a later layout cannot post it
            // again.
            m_initialize = false;
        }
    }
}
