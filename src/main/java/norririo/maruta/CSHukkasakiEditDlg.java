/*
 * A dialog view that asks for one value, either as free text or as a spinner choice. The mode is
 * chosen with SetDlgMode. When the layout-init hook runs, it hides the row that the mode does not
 * use and, in spinner mode, fills the spinner from the first wood master's wood data. OK stores
 * the result in the callback's m_HolderObject, fires CallbackJump(1) and pops the view. Cancel
 * fires CallbackJump(-1) and pops the view. SetDlgMode and setCallback must therefore be called
 * before the layout hook runs.
 */
package norririo.maruta;

import android.content.Context;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import be.solvifen.kensyuucommonlib.dnz.dfSmzInterData;

import java.util.ArrayList;

import norririo.maruta.base.AppData;
import norririo.maruta.base.JSimpleCallback;
import norririo.maruta.broadsupport2.AxViewBase2;
import torvodor.maruta.data.CWood;
import norririo.maruta.data.CWoodMaster;

public class CSHukkasakiEditDlg extends AxViewBase2 implements View.OnClickListener, View.OnCreateContextMenuListener {

	private ActFreedPictActivity pappPointa = null;
	private AppPh20Application m_pApp = null;
	private EditText m_pShukkaEdit = null;
	/**
	 * Stays -1 until SetDlgMode is called. Every value other than DLGTYPE_SANCHI, including -1, is
	 * handled as text-entry mode.
	 */
	private int m_nDlgType = -1;
	static public int DLGTYPE_SHUKKASAKI = 1;
	static public int DLGTYPE_SANCHI	 = 2;
	private JSimpleCallback.JSimpleCallback2 m_pCallback = null;

	public CSHukkasakiEditDlg(ActFreedPictActivity papp) {
		super(papp);
		pappPointa = papp;
		// The cast needs the activity's application to be an AppPh20Application, or the
		// constructor throws.
		m_pApp = (AppPh20Application) papp.getMarutaAcitivity().getApplication();
		initUI(papp.getMarutaAcitivity());
	}

	/**
	 * Each spinner entry is formatted as "[species][length to two decimals]", in wood-data order,
	 * so the spinner position equals the wood-data index sent back on OK.
	 */
	private void CreateSpinnerByFutosa(int a_baseid) {

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(pappPointa.getMarutaAcitivity(), android.R.layout.simple_spinner_item );
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		int nCnt = m_pApp.GetCalcConfig().GetWoodMaster().get(0).GetWoodData().size();
		// A list of exactly two entries whose second species is empty shows only the first entry
		// (size 2 becomes nCnt 1). Lists of any other size are shown in full.
		if ( nCnt == 2 ) {
			if ( m_pApp.GetCalcConfig().GetWoodMaster().get(0).GetWoodData().get(1).GetJushu().compareTo("") == 0  ) {
				nCnt--;
			}
		}

		for ( int i = 0 ; i < nCnt  ; i++ ) {
			adapter.add(String.format("[%s][%.2f]", 
					m_pApp.GetCalcConfig().GetWoodMaster().get(0).GetWoodData().get(i).GetJushu(),
					m_pApp.GetCalcConfig().GetWoodMaster().get(0).GetWoodData().get(i).GetZaichou()));
		}
		Spinner spn = (Spinner) findViewById(a_baseid);
		spn.setAdapter(adapter);
		spn.setFocusable(false);
	}

	private void initUI(Context cx) {

		LayoutInflater infra = (LayoutInflater) ((cx).getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		infra.inflate(R.layout.br_shukkasaki_edit,this);
		findViewById(R.id.btn_OK).setOnClickListener(this);
		findViewById(R.id.btn_Cancel).setOnClickListener(this);
		// OnLayoutInitialAfter later replaces this listener.
		findViewById(R.id.btn_Shukka).setOnClickListener(this);
		m_pShukkaEdit = (EditText)findViewById(R.id.Shukkasakiedt1);
	}

	@Override
	public void OnCancel() {
		if ( m_pCallback != null ) {
			m_pCallback.CallbackJump(-1);
		}
		m_parentKanriClass2.popView();
	}

	@Override
	protected void OnLayoutInitialAfter() {
		// The click registers this dialog as the button's context-menu listener and fires a long
		// click, which opens the menu that onCreateContextMenu builds.
		findViewById(R.id.btn_Shukka).setOnClickListener(v->{
			v.setOnCreateContextMenuListener(this);
			v.performLongClick();
		});
		
		View av = null;

		// Spinner mode sets its own title, fills the spinner and hides the text row. Any other
		// mode hides the spinner row instead.
		if ( m_nDlgType == DLGTYPE_SANCHI ) {
			((TextView) findViewById(R.id.txt_Title)).setText("樹種(index)選択");
			CreateSpinnerByFutosa(R.id.spn_Shukka);
			av = findViewById(R.id.Linear_Edit);
		} else {
			av = findViewById(R.id.Linear_Spin);
		}
		av.setVisibility(View.GONE);

	}

	@Override
	public void OnOK() {
		m_parentKanriClass2.popView();
	}

	@Override
	public void onClick(View v) {
		try {
			// The click is dropped when the shared click-wait check returns false.
			if (!AppData.m_cClickWait.IsBeforeClickTime()) {
				return;
			}
			switch (v.getId()) {
				case R.id.btn_Cancel:
					OnCancel();
					break;

				case R.id.btn_OK:
					String strRet =null;
					if ( m_nDlgType == DLGTYPE_SANCHI ) {
						// With an empty spinner getSelectedItem returns null and toString throws.
						// The catch below swallows it, so the dialog stays open and no callback
						// fires.
						strRet = ((Spinner)findViewById(R.id.spn_Shukka)).getSelectedItem().toString();
					} else {
						strRet = m_pShukkaEdit.getText().toString();
					}
					if (m_pCallback != null) {
						// When a callback is set, spinner mode sends the position as text instead
						// of the label: the second item sends "1".
						if ( m_nDlgType == DLGTYPE_SANCHI ) {
							strRet = String.valueOf(((Spinner)findViewById(R.id.spn_Shukka)).getSelectedItemPosition());
						}
						// m_HolderObject is set before CallbackJump so the callback can read it.
						m_pCallback.m_HolderObject = strRet;
						m_pCallback.CallbackJump(1);
					}
					OnOK();
					break;
			}
		} catch (Throwable th) {
		}
	}
	public void SelectorSelListMenuStting(ContextMenu menu, ArrayList<String> listItem, int TargetId ) {
	}
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		try {
			switch (v.getId()) {
				case R.id.btn_Shukka: {
					ArrayList<String> listItem = new ArrayList<String>();

					// In text mode the menu items come from the selectors of the matching header
					// item in the shared process data. Spinner mode, a missing item or an empty
					// selector list leaves the list empty.
					if ( m_nDlgType != DLGTYPE_SANCHI ) {
						dfSmzInterData smz = dfSmzInterData.SearchItemHeadder(AppPh20Application.m_pProcessOfKyotoKobetsu, "荷主");
						if (smz != null) {
							if (smz.m_zokuSelecters.size() > 0) {
								listItem = smz.m_zokuSelecters;
							}
						}
					}
					SelectorSelListMenuStting(menu, listItem, R.id.Shukkasakiedt1 );
					break;
				}
			}
		}  catch (Throwable e) {
			AppData.SCH2(e.toString());
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b ) {

		super.onLayout(changed, l, t, r, b);
		// Resizing runs after every layout pass.
		LayoutAutoResizeing();
		setClickable(true);
	}

	public void SetDlgMode(int nMode) {
		m_nDlgType = nMode;
	}
	public void setCallback(JSimpleCallback.JSimpleCallback2 a_newcalback) {
		m_pCallback = a_newcalback;
	}


}
