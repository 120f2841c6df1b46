/*
 * A RelativeLayout screen that tallies entries per 径級 row for the 樹種 and 材長 chosen on two button
 * spinners. In plus mode a grid tap or a recognised spoken number adds one entry; in minus mode
 * taps remove entries. The constructor wires the controls and combo data and converts
 * pappPointa.m_DocumentData into m_all_table. The first onLayout then scales the views, builds the
 * spinner lists and grid adapter through RemakeCombobox_Sort and RemakeAdapter, restores the
 * column count and scroll, and starts recognition. Edits go through m_hold_keikyuuTable and each
 * edit path calls FileCountDisp; m_modifyeasy and m_hozon_now_counter drive periodic SaveActive
 * calls, and CloseWindow saves once more before switching windows.
 */
package zallavan.kensyuu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.InputType;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import be.solvifen.base.ActzContextMenuSupport;
import be.solvifen.base.jbaseNetwork;
import be.solvifen.kensyuucommonlib.dnz.dfSmzInterData;
import be.solvifen.lib_change.Toast;

import zallavan.kensyuu.base.JMultPushingInterStopper;
import zallavan.kensyuu.base.JSimpleCallback;
import zallavan.kensyuu.base.OntimerInterface;
import zallavan.kensyuu.base.Runnable2;
import zallavan.kensyuu.base.jbase;
import zallavan.kensyuu.base.jkeisan;
import zallavan.kensyuu.broadsupport2.Br2DataDisping2View;
import zallavan.kensyuu.broadsupport2.Br2TapDelGroupRemoverView;
import zallavan.kensyuu.control.ButtonSpinner;
import zallavan.kensyuu.control.Dismiss2;
import zallavan.kensyuu.control.JAlertDialog2;
import zallavan.kensyuu.control.vcComboBox;
import zallavan.kensyuu.primitive.JDouble;
import zallavan.kensyuu.traceflikker.vxSidePopMenuCallBack;
import zallavan.kensyuu.traceflikker.vxSidePopPanelVisionYesno;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click, grid-click, long-click and voice-result listener at once, so every handler
 * works on the shared fields of this one instance and tells sources apart by view id or state.
 */
public class  ViewBrDriveTapcalc extends RelativeLayout implements View.OnClickListener, RadioGroup.OnCheckedChangeListener,
		android.widget.AdapterView.OnItemClickListener,
		android.widget.AdapterView.OnItemLongClickListener,
								JVoiceRecognitionControl.CallBackOfVoiceRecog
												{

	/**
	 * Owning activity; the cast runs before the try block, so building this view from any other
	 * Context throws ClassCastException out of the constructor.
	 */
	public ActKensyuuSystemActivity pappPointa = null;

	/**
	 * Sets up controls, combo data and timers; work that needs measured views is left to the first
	 * onLayout.
	 */
	public ViewBrDriveTapcalc(Context context) {
		super(context);
		pappPointa = (ActKensyuuSystemActivity) context;
		try{
		LayoutInflater inflater;
		inflater = pappPointa.getLayoutInflater();
		inflater.inflate(R.layout.lay_imagegrid, this);

		// Marks the shared text reader as not initialised; the Bluetooth setup callback below sets
		// it back to true when it fires.
		N2CreaterAbility n2Ability = ActKensyuuSystemActivity.m_TextVoiceReader;
		if(n2Ability != null){
			n2Ability.setInitial2(false);
			}

		String aa = AppKensyuuApplication.m_ConfigData.GetPropString("voice_ninsiki_use");
		// Bluetooth routing is torn down first and set up again only when voice_ninsiki_use is
		// "1", 認識BT_HEADSET is on and a paired device is listed.
		pappPointa.m_VoiceControl2014.m_speechNinsiki.NonSetupBluetooth();

		if(aa.compareTo("1") ==0 ) {

			if(AppKensyuuApplication.m_ConfigData.GetPropBoolean("認識BT_HEADSET")){

				if(jbaseNetwork.isBlueToothListing() == false) {

					Toast.makeText(pappPointa, "BlueToothのペア設定が無いか、\nBT使用がOFFになっています", Toast.LENGTH_LONG).show();
				}
				else{

					pappPointa.m_VoiceControl2014.m_speechNinsiki.SetupBluetooth(pappPointa, value -> {

						N2CreaterAbility n2Ability2 = ActKensyuuSystemActivity.m_TextVoiceReader;
						if (n2Ability2 != null) {
							n2Ability2.setInitial2(true);
						}

					});
				}
			}

			// Registers m_intervalReAutoStartRcX so the periodic save happens between recognition
			// restarts.
			pappPointa.m_VoiceControl2014.setIntervalReAutoStartCallback(m_intervalReAutoStartRcX);

		}
		else {
			// Without recognition the callback is dropped; the DEFINE_AUTO_SAVE branch of OnTimer
			// checks for null and then performs the periodic save itself.
			m_intervalReAutoStartRcX = null;
		}



		// Repeat-press guard; onClick ignores clicks while it reports a multi-push, and the exit
		// buttons arm it for 1000.
		m_MultiPushNons = new JMultPushingInterStopper(ActKensyuuSystemActivity.m_handler);
		m_1ClickOfSelecterCode ="";

		GridView gridView = (GridView)findViewById(R.id.gridView1);

		// Starts at two columns to match imagegrid_1 being checked below; m_JViewInterParam must
		// follow every setNumColumns, because getView sizes cells from it.
		gridView.setNumColumns(2);
		m_JViewInterParam.setModeColms(2);

			gridView.setHorizontalSpacing(m_JViewInterParam.horizontalSpacing);
			gridView.setVerticalSpacing(m_JViewInterParam.verticalSpacing);

		gridView.setOnItemClickListener(this);
		gridView.setOnItemLongClickListener(this);
		gridView.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
		gridView.setSelected(true);

		findViewById(R.id.tapcount_exit).setOnClickListener(this);
		findViewById(R.id.tapcount_exit2).setOnClickListener(this);
		findViewById(R.id.imagegrid_1).setOnClickListener(this);
		findViewById(R.id.imagegrid_2).setOnClickListener(this);
		findViewById(R.id.imagegrid_3).setOnClickListener(this);
		findViewById(R.id.tapcount_windowupd).setOnClickListener(this);

		RadioGroup pRadioGr = (RadioGroup)findViewById(R.id.imageradiogr);
		pRadioGr.check(R.id.imagegrid_1);
		RadioButton pRadioButtonTemp = (RadioButton)findViewById(R.id.imagegrid_1);
		pRadioButtonTemp.setChecked(true);
		pRadioGr.setOnCheckedChangeListener(this);

		RadioButton pRadioButton;
		pRadioButton = (RadioButton)findViewById(R.id.radio_plus);
		pRadioButton.setChecked(true);
		pRadioButton.setOnClickListener(this);
		pRadioButton = (RadioButton)findViewById(R.id.radio_minas);
		pRadioButton.setOnClickListener(this);

		// A long press on the minus radio opens the group remover instead of only switching mode.
		pRadioButton.setOnLongClickListener(
				new OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						GroupRemoverKido(1);

						return true;
					}
				});
		///////////////////////////////////////////////////////////////////////////////
		//樹種のコンボ
		dfSmzInterData paramData;
		// 樹種 choices come from the process attribute definitions; a missing entry leaves the
		// spinner with an empty list.
		paramData = dfSmzInterData.SearchItemHeadder(pappPointa.m_smz2data.m_pProcessOfKensyuuZokusei, "樹種");
		int ii;

		ArrayList<String> list = new ArrayList<String>();

		ButtonSpinner pComb = (ButtonSpinner) findViewById(R.id.tapcount_jusyusel);

		if (paramData != null) {
			int maxi = paramData.m_zokuSelecters.size();

			for (ii = 0; ii < maxi; ii++) {
				list.add(paramData.m_zokuSelecters.get(ii));
			}
		}
		pComb.SetComboData(list);

		pComb.setOnClickListener(this);
		pComb.SetParentOfSpinner(this);

		if(pappPointa.m_DocumentData.m_dJusyu.compareTo("")!=0)
			pComb.setText(pappPointa.m_DocumentData.m_dJusyu);

		//////////////////////////////////////////////////////////////////////////////
		//材長のコンボ
		paramData = dfSmzInterData.SearchItemHeadder(pappPointa.m_smz2data.m_pProcessOfKensyuuZokusei, "材長");

		ArrayList<String> list2 = new ArrayList<String>();
		ArrayList<Double> dblLit = new ArrayList<Double>();

		pComb = (ButtonSpinner) findViewById(R.id.tapcount_zaityosel);

		if (paramData != null) {
			int maxi = paramData.m_zokuSelecters.size();

			for (ii = 0; ii < maxi; ii++) {
				list2.add(paramData.m_zokuSelecters.get(ii));
				// Each 材長 choice is also parsed and cut to 2 decimals with SUTI_45; a non-numeric
				// choice throws here, and the catch at the end skips the rest of setup.
				dblLit.add( jkeisan.suti_cut(Double.parseDouble(paramData.m_zokuSelecters.get(ii)),2, jkeisan.SUTI_45) );
			}
		}
		pComb.SetComboData(list2);

		pComb.setOnClickListener(this);
		pComb.SetParentOfSpinner(this);

		//復元
		if(pappPointa.m_DocumentData.m_dZaityo.compareTo("")!=0)
			pComb.setText(pappPointa.m_DocumentData.m_dZaityo);

		/////////////////////////////////

		ArrayList<Integer> listKeyuu = new ArrayList<Integer>();

		paramData = dfSmzInterData.SearchItemHeadder(pappPointa.m_smz2data.m_pProcessOfKensyuuZokusei, "径級");
		if (paramData != null) {
			int maxi = paramData.m_zokuSelecters.size();

			for (ii = 0; ii < maxi; ii++) {
				// 径級 choices must parse as integers for the same reason.
				listKeyuu.add( Integer.parseInt(paramData.m_zokuSelecters.get(ii)));

			}
		}


		//個別属性
		dfSmzInterData paramZok;
		paramZok = dfSmzInterData.SearchItemHeadder(pappPointa.m_smz2data.m_pProcessOfKensyuuZokusei, "個別属性1");
		vcComboBox pCBBobj;
		pCBBobj = (vcComboBox) findViewById(R.id.tapcount_edit1);

		if (paramZok != null) {
			Button btnCtr = (Button) findViewById(R.id.tapcount_editbtn1);
			pCBBobj.SetComboData(paramZok.m_zokuSelecters, btnCtr);
		}

		//個別属性
		paramZok = dfSmzInterData.SearchItemHeadder(pappPointa.m_smz2data.m_pProcessOfKensyuuZokusei, "個別属性2");
		pCBBobj = (vcComboBox) findViewById(R.id.tapcount_edit2);

		if (paramZok != null) {

			Button btnCtr = (Button) findViewById(R.id.tapcount_editbtn2);
			pCBBobj.SetComboData(paramZok.m_zokuSelecters, btnCtr);
		}

		//個別属性
		paramZok = dfSmzInterData.SearchItemHeadder(pappPointa.m_smz2data.m_pProcessOfKensyuuZokusei, "個別属性3");
		pCBBobj = (vcComboBox) findViewById(R.id.tapcount_edit3);
		if (paramZok != null) {

			Button btnCtr = (Button) findViewById(R.id.tapcount_editbtn3);
			pCBBobj.SetComboData(paramZok.m_zokuSelecters, btnCtr);
		}


		//レコード化する
		JDDocumentDataConvert dataConv  = new JDDocumentDataConvert(pappPointa.m_DocumentData);
		// m_all_table is built from the document, seeded by SetDeafaultlDataDrafting with the 樹種
		// names, rounded 材長 values and 径級 list gathered above.
		m_all_table = dataConv.GetUsedDataConverterXXXXX(JDDocumentDataConvert.SetDeafaultlDataDrafting(list, dblLit, listKeyuu));


		// The saving indicator stays hidden until an auto-save shows it in place of the
		// datakakunin button.
		TextView txtprgress = (TextView) findViewById(R.id.tapcount_hozonntyu_text);
		txtprgress.setVisibility(View.INVISIBLE);
		findViewById(R.id.tapcount_datakakunin).setVisibility(View.VISIBLE);
		Button pBtnJikkoku = (Button) findViewById(R.id.tapcount_datakakunin);
		pBtnJikkoku.setOnClickListener(this);

		String nameZ1 = AppKensyuuApplication.m_ConfigData.GetPropString("個別属性１ＴＬ");
		String nameZ2 = AppKensyuuApplication.m_ConfigData.GetPropString("個別属性２ＴＬ");
		TextView ptxtZYoku1 = (TextView) findViewById(R.id.tapcount_zoku1name);
		ptxtZYoku1.setText(nameZ1);
		ptxtZYoku1 = (TextView) findViewById(R.id.tapcount_zoku2name);
		ptxtZYoku1.setText(nameZ2);

		String nameZ3 = AppKensyuuApplication.m_ConfigData.GetPropString("個別属性３ＴＬ");
				ptxtZYoku1 = (TextView) findViewById(R.id.tapcount_zoku3name);
				ptxtZYoku1.setText(nameZ3);

		findViewById(R.id.tapcount_exit2).setVisibility(View.INVISIBLE);

		String ham ;
		vcComboBox pEdit1 = (vcComboBox) findViewById(R.id.tapcount_edit1);
		vcComboBox pEdit3 = (vcComboBox) findViewById(R.id.tapcount_edit3);
		int ah = pEdit1.getInputType();
		ham = String.format("%8X", ah);
		// All three attribute fields are forced to plain text input, whatever the layout declared.
		pEdit1.setInputType(InputType.TYPE_CLASS_TEXT);

		ah =    pEdit1.getInputType();

		vcComboBox pEdit2 = (vcComboBox) findViewById(R.id.tapcount_edit2);
		pEdit2.setInputType(InputType.TYPE_CLASS_TEXT);

		ah =    pEdit3.getInputType();
		pEdit3.setInputType(InputType.TYPE_CLASS_TEXT);


		// When 個別１入力制限 is 1, the DEFINE_TIMER_CHK_KOBETUZOKU1 timer polls every 100; see OnTimer
		// for the toggle.
		if(AppKensyuuApplication.m_ConfigData.GetPropInt("個別１入力制限") == 1){
			//個別属性1が空の間はグリッドを無効にする
			m_TimerSupport.SetTimer(DEFINE_TIMER_CHK_KOBETUZOKU1,  100);
		}

		// Auto-save tick; each tick that finds unsaved changes advances m_hozon_now_counter.
		m_TimerSupport.SetTimer(DEFINE_AUTO_SAVE, 1000);

		aa =  AppKensyuuApplication.m_ConfigData.GetPropString("ninsiki_timing");
		if( aa.compareTo("1")== 0){
			// Passed as the second argument of every Speak call in this view.
			m_voiceoutExtingRight= true;
		}

		// 0 means Beep3(0) on a tap; any other value means playTapSound.
		m_tap_se_sound = AppKensyuuApplication.m_ConfigData.GetPropInt("TapSE_Sound");

		// Restores the last attribute values; attribute 3 only when 個別属３表示 is 1, matching
		// SaveActive, which stores it only then.
		if(AppKensyuuApplication.m_ConfigData.GetPropBoolean("前回個別反映") == true){

			if(pappPointa.m_DocumentData.m_KobetZokuDefault1 != null){
				EditText pTxt =(EditText)findViewById(R.id.tapcount_edit1);
				pTxt.setText(pappPointa.m_DocumentData.m_KobetZokuDefault1);
			}
			if(pappPointa.m_DocumentData.m_KobetZokuDefault2 != null){
				EditText pTxt =(EditText)findViewById(R.id.tapcount_edit2);
				pTxt.setText(pappPointa.m_DocumentData.m_KobetZokuDefault2);
			}
			if(pappPointa.m_DocumentData.m_KobetZokuDefault3 != null){
				if(AppKensyuuApplication.m_ConfigData.GetPropInt("個別属３表示") == 1){		//個別属性３表示
					EditText pTxt =(EditText)findViewById(R.id.tapcount_edit3);
					pTxt.setText(pappPointa.m_DocumentData.m_KobetZokuDefault3);
				}
			}

		}

			}
		catch(Throwable ex){
			// Any setup failure is logged and shown, and the view keeps whatever partial state it
			// reached.
			AppData.SCH2("ErrTest__Init_"+ex.toString());
			Toast.makeText(pappPointa, "ERR-777HH:"+ex.toString(), Toast.LENGTH_LONG).show();
		}
		}

	/**
	 * Appends the recognised texts that VoiceEventAfter discards without counting; each call
	 * appends again, so calling it twice duplicates entries.
	 */
	void SetHuyoList(){
		m_huyo_list.add("あー");
		m_huyo_list.add("あ");
		m_huyo_list.add("はー");
		m_huyo_list.add("ん");
		m_huyo_list.add("んー");
		m_huyo_list.add("は");
		m_huyo_list.add("う");
	}

	/**
	 * true passes the extra Speak flag chosen by ninsiki_timing.
	 */
	private boolean m_voiceoutExtingRight = false;
	/**
	 * Every 樹種 and 材長 table of the document; SaveActive converts it back, and CloseWindow sorts it
	 * first.
	 */
	private JDDocumentDataConvert.BaseDummyTablesAll m_all_table = null;
	/**
	 * Rows shown in the grid for the current 樹種 and 材長; getView, the click handlers and
	 * VoiceEventAfter index it by grid position. Null until RemakeAdapter first runs.
	 */
	private ArrayList<JDDocumentDataConvert.BaseDummyOneItem> m_hold_keikyuuTable=null;


	/**
	 * Auto-save ticks since the last save or accepted click; onClick resets it to 0.
	 */
	int m_hozon_now_counter = 0;
	/**
	 * Tick count that triggers a save: 15 ticks of the 1000 timer with unsaved changes and no
	 * click in between.
	 */
	int m_HozonExecTime = 15;
	JMultPushingInterStopper m_MultiPushNons = null;

	/**
	 * Enables the click throttle in onClick; it stays false during setup so the onClick that
	 * onLayout issues itself is not held back.
	 */
	boolean m_renzokTapBousi_Enable = false;
	private String m_1ClickOfSelecterCode;

	//対象の行が表示範囲外のときだけスクロールする
	public void GridScrollEasy(int keikyuuIndex) {

		GridView pGrid = (GridView) findViewById(R.id.gridView1);

		int ii = pGrid.getNumColumns();

		int first30idx = pGrid.getFirstVisiblePosition();
		int last30idx = pGrid.getLastVisiblePosition();

		// First visible row; Line30 is the first index of the next row and Line30end the last
		// index of the row before the last visible one, so only rows wholly inside the viewport
		// count. With 2 columns, first 4 and last 13: the range is 6..11, so index 8 returns early
		// and 14 scrolls.
		int intialLine = first30idx / ii;
		int Line30 = (intialLine + 1) * ii;
		int Line30end = ((last30idx / ii) * ii) - 1;

		if (Line30 <= keikyuuIndex && keikyuuIndex <= Line30end)
			return;

		int gridLineHeight = jbase.GetGridInnerHeightSeikaku(pGrid);
		// Offset of the current top child against the offset getView recorded at first draw, so a
		// part-scrolled top row is also corrected.
		int girdoffset = jbase.GetControlYpixcel(pGrid, pGrid.getChildAt(0)) - m_gridInChildTopOffet;
		// Rows from the first visible row to the target; for 2 columns, first row 2 and target 14
		// this is 5, so the scroll is girdoffset plus 5 row heights.
		int indexOffset = (keikyuuIndex / ii) - intialLine;

		int offsetwidth = (gridLineHeight * indexOffset);
		int abbsub = Math.abs(girdoffset + offsetwidth);
		int margineHeght = gridLineHeight * 3;
		// Smooth scroll over m_scroll_chien2 milliseconds.
		pGrid.smoothScrollBy(girdoffset + offsetwidth, m_scroll_chien2);

	}

	/**
	 * Closes voice, Bluetooth and beep resources, sorts each 樹種 table by 材長, saves, stops timers,
	 * then switches the main view: bOKComplete picks AXWINDOW_OF_KENSYUU, otherwise
	 * AXWINDOW_OF_START.
	 */
	public void CloseWindow(boolean bOKComplete){
		try {

			pappPointa.m_VoiceControl2014.CloseVoice();
			pappPointa.m_VoiceControl2014.CloseVoiceBT();
			jbase.Beep3Release();

			int all_table_size = this.m_all_table.m_tableall.size();
			for (int loops = 0; loops < all_table_size; loops++) {
				//原木明細についてソートし直す
				ArrayList<JDDocumentDataConvert.BaseDummyZaichyo> modded = JDDocumentDataConvert.SortZaityoZaiSrc(this.m_all_table.m_tableall.get(loops).m_JusyuTable);
				this.m_all_table.m_tableall.get(loops).m_JusyuTable = modded;
			}

			// Saving after the sort stores the sorted order.
			SaveActive();

			m_TimerSupport.clear();

			pappPointa.BroadViseSelect(-1);

			if(bOKComplete){
				pappPointa.AView_Main.DirectHandlingOfViewSel(ViewAxis.AXWINDOW_OF_KENSYUU,  ViewAxis.AXANIME_MODE_NON);
			}
			else{
				pappPointa.AView_Main.DirectHandlingOfViewSel(ViewAxis.AXWINDOW_OF_START,  ViewAxis.AXANIME_MODE_NON);
			}

			// Maps the checked column radio to the code onLayout reads from 列デフォ: imagegrid_1 is 1
			// (2 columns), imagegrid_2 is 2 (3 columns), imagegrid_3 is 3 (4 columns).
			int newleft = 3;
			RadioButton pRadioButtonTemp;
			pRadioButtonTemp = (RadioButton) findViewById(R.id.imagegrid_1);
			RadioButton pRadioButtonTemp2 = (RadioButton) findViewById(R.id.imagegrid_2);
			RadioButton pRadioButtonTemp3 = (RadioButton) findViewById(R.id.imagegrid_3);

			if(pRadioButtonTemp.isChecked()){
				newleft= 1;
			}
			else if(pRadioButtonTemp2.isChecked()){
				newleft= 2;
			}
			else if(pRadioButtonTemp3.isChecked()){
				newleft = 3;
			}
			else{
				newleft = 1;
			}

			AppKensyuuApplication.m_ConfigData.SetPropVal("列デフォ", String.valueOf(newleft));
			// Last grid position that received an entry; onLayout scrolls back to it next time if
			// it is still within the table.
			AppKensyuuApplication.m_ConfigData.SetPropVal("最終Tap径級",  String.valueOf(m_Last_keikyuu_Defaulter));

			// Writes the configuration map so both values survive the next start.
			AppKensyuuApplication.m_ConfigData.SaveMap(JMapStringToString.DEF_MainPropertyName2, null);

			jbase.MediaScan2(pappPointa, JMapStringToString.DEF_MainPropertyName2);

		}catch(Throwable ex){
			// On failure the broad view selection is still reset to -1.
			AppData.SCH2("CloseWindow#"+ex.toString());
			pappPointa.BroadViseSelect(-1);
		}
	}
	/**
	 * Cell metrics for the current column count; setModeColms must run on each column change,
	 * before any cell is built.
	 */
	JGetViewInterparameter  m_JViewInterParam = new  JGetViewInterparameter();
	static final int DEFINE_AUTO_SAVE = 101;
	static final int DEFINE_TIMER_CHK_KOBETUZOKU1 = 100;

	/**
	 * Y of the grid's first child when position 1 was first drawn; -1 until then. GridScrollEasy
	 * measures the current top row against it.
	 */
	int m_gridInChildTopOffet = -1;
	/**
	 * Position drawn with the borderhutored frame; -1 highlights no cell. Plus-mode taps, long
	 * presses and voice entries set it, and every accepted click clears it.
	 */
	int m_LastKeikyuuinp_index = -1;

	/**
	 * Duration for smoothScrollBy, in milliseconds.
	 */
	int m_scroll_chien2 = 800;

	/**
	 * Switches the grid to 2, 3 or 4 columns for imagegrid_1, _2 or _3; any other id keeps the
	 * current count but still rebuilds the adapter.
	 */
	protected void RetuHandChange(int unknownOip, JSimpleCallback cbv2){

		int rotu = 2;
		GridView gridView = (GridView)findViewById(R.id.gridView1);


		if(unknownOip ==  R.id.imagegrid_1){
			rotu = 2;
			gridView.setNumColumns(rotu);
			m_JViewInterParam.setModeColms(rotu);

		}
		else if(unknownOip ==  R.id.imagegrid_2){

			rotu = 3;
			gridView.setNumColumns(rotu);
			m_JViewInterParam.setModeColms(rotu);

		}
		else if(unknownOip ==  R.id.imagegrid_3){

			rotu = 4;
			gridView.setNumColumns(rotu);
			m_JViewInterParam.setModeColms(rotu);

		}


		// Detaching the adapter drops recycled cells; getView sets fonts and the caption2 margin
		// only when it builds a new cell, so reused cells would keep the old column sizes.
		gridView.setAdapter(null);

		// The new adapter is attached on a later handler turn; cbv2 travels in Runnable2's
		// m_HolderObject and is called after the adapter is set.
		ActKensyuuSystemActivity.m_handler.post(new Runnable2(cbv2) {
			public void run() {

				GridView gridView = (GridView)findViewById(R.id.gridView1);

				gridView.setHorizontalSpacing(m_JViewInterParam.horizontalSpacing);
				gridView.setVerticalSpacing(m_JViewInterParam.verticalSpacing);

				// m_hold_keikyuuTable must already be set; RemakeAdapter sets it during the first
				// layout.
				gridView.setAdapter(new ImageArrayAdapter(pappPointa, android.R.layout.simple_list_item_multiple_choice, m_hold_keikyuuTable));

				JSimpleCallback cbv2 =            (JSimpleCallback) m_HolderObject;
				if (cbv2 != null)
					cbv2.CallbackJump(0);


			}
		});



	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom ){
		super.onLayout(changed, left, top, right, bottom);

		if(m_createive_initial){
			if(m_callbackLayoutAfter!= null){
				JSimpleCallback.JSimpleCallbackObject nf = this.m_callbackLayoutAfter;
				nf.CallbackJump(this);
			}

			// Hidden until the posted stages finish, so the unscaled layout is not shown.
			setVisibility(View.INVISIBLE);

			ActKensyuuSystemActivity.m_handler.post(new Runnable() {

				@Override
				public void run() {

					try {

					// Fonts of all children are scaled by the X resolution ratio, sizes by the Y
					// ratio.
					JDouble ratiox = new JDouble();
					JDouble ratioy = new JDouble();
					JTerminalEnviron.GetResolutionRatio(ratiox, ratioy);
					jbase.GetAllViewsOfResizeingFontsize(ViewBrDriveTapcalc.this, (float)ratiox.getValue());
					jbase.GetAllViewsOfResizeingWH(ViewBrDriveTapcalc.this, (float)ratioy.getValue());

					// Builds the spinner lists and the grid adapter; it must come before the inner
					// post, which reads m_hold_keikyuuTable.
					RemakeCombobox_Sort();

					ActKensyuuSystemActivity.m_handler.post(new Runnable() {



										@Override
										public void run() {
											try {

											pappPointa.BView_Broad.TopShiftOffset(ViewBrDriveTapcalc.this );

											if(AppKensyuuApplication.m_ConfigData.GetPropInt("個別属３表示") != 1) { //個別属性３表示
												findViewById(R.id.tapcount_edit3layout).setVisibility(View.GONE);
											}

											// A simulated tap on the panel toggle; with
											// m_bbase_wnd_height still -1, it records the
											// collapsed height and opens the bottom panel at the
											// 160 height.
											onClick(findViewById(R.id.tapcount_windowupd));

											Button btn = (Button) findViewById(R.id.tapcount_zaityosel);
											RelativeLayout.LayoutParams rprams = (RelativeLayout.LayoutParams) btn.getLayoutParams();

											// Places the 材長 button to the right of the 樹種 button.
											rprams.addRule(RelativeLayout.RIGHT_OF, R.id.tapcount_jusyusel);
											btn.setLayoutParams(rprams);


											setVisibility(View.VISIBLE);

											TextView txtprgress = (TextView) findViewById(R.id.tapcount_hozonntyu_text);
											txtprgress.setVisibility(View.GONE);


                        //音声認識の初期化
                        AppKensyuuApplication application =    (AppKensyuuApplication) pappPointa.getApplication();
                        String aaa;
                        aaa =     AppKensyuuApplication.m_ConfigData.GetPropString("voice_ninsiki_use");

                        // Recognition is wired and started with 径級 only when voice_ninsiki_use is
                        // "1".
                        if(aaa.compareTo("1") ==0 ) {

                            pappPointa.m_VoiceControl2014.SetN2Ability(ActKensyuuSystemActivity.m_TextVoiceReader);
                            pappPointa.m_VoiceControl2014.SetCallBackOfVoiceRecog(ViewBrDriveTapcalc.this);

                            pappPointa.m_VoiceControl2014.SetVoice("径級");


                            pappPointa.m_VoiceControl2014.SetEnable(true);

                        }

												// Restores the column choice stored by CloseWindow;
												// any value other than 2 or 3 falls back to
												// imagegrid_1.
												int newleft = AppKensyuuApplication.m_ConfigData.GetPropInt("列デフォ");

												RadioButton pRadioButton = (RadioButton) findViewById(R.id.imagegrid_1);

												pRadioButton = (RadioButton) findViewById(R.id.imagegrid_1);
												RadioButton pRadioButton2 = (RadioButton) findViewById(R.id.imagegrid_2);
												RadioButton pRadioButton3 = (RadioButton) findViewById(R.id.imagegrid_3);

												int hutridx = R.id.imagegrid_1;
												if (newleft == 2) {
													pRadioButton2.setChecked(true);
													hutridx = R.id.imagegrid_2;
												} else if (newleft == 3) {
													pRadioButton3.setChecked(true);
													hutridx = R.id.imagegrid_3;
												} else {
													pRadioButton.setChecked(true); hutridx =R.id.imagegrid_1;
												}

												// Scrolling is only tried when rows exist; the
												// posted check compares the stored index with the
												// size, because the table may have shrunk since it
												// was saved.
												if(m_hold_keikyuuTable.size() > 0){
													RetuHandChange(hutridx,       new JSimpleCallback() {
														@Override
														public void CallbackJump(int vv) {

															//最後にタップした径級までスクロール
															ActKensyuuSystemActivity.m_handler.post(new Runnable() {
																@Override
																public void run() {

																	int idx = AppKensyuuApplication.m_ConfigData.GetPropInt("最終Tap径級");
																	if (idx != -1 && ViewBrDriveTapcalc.this.m_hold_keikyuuTable.size() > idx) {
																		GridScrollEasy(idx);
																	}

																}
															});


														}
													});
												}
												else {
                          RetuHandChange(hutridx, null);

												}
                                                // Click throttling starts only now that the setup
                                                // clicks are done.
                                                m_renzokTapBousi_Enable = true;

	    }catch(Throwable thor){
												AppData.SCH2("onLayoutRR#" + thor.toString());
											}

											}
									});

									}
				catch(Throwable ex){
					// A failure in the first stage is shown, then DirectApplyEnd is called.
					Toast.makeText(pappPointa, "ERR-777HK:"+ex.toString(), Toast.LENGTH_LONG).show();
					pappPointa.DirectApplyEnd();
					AppData.SCH2("OnLayR#" + ex.toString());
				}

			}});

			// Cleared right away, so later layouts skip this block even before the posted work
			// runs.
			m_createive_initial= false;
		}

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus){
	int hoo =  findViewById(R.id.gridView1).getWidth();

	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

		if(m_PlusMi_mode){
			GridView gridXX = (GridView) findViewById(R.id.gridView1);
			// The cell's tag holds its adapter position, set at the end of getView.
			m_LastKeikyuuinp_index = (Integer)view.getTag();
			((ImageArrayAdapter) gridXX.getAdapter()).notifyDataSetChanged();

			GenbokuMultiTOurokuSet();
		}
		else{
			decrmentTselect( (Integer)view.getTag(), true);
		}

		return true;
	}

	/**
	 * With mode 1 opens Br2TapDelGroupRemoverView over the current rows; other modes do nothing.
	 */
	public void GroupRemoverKido(int mode){

		AppKensyuuApplication application = (AppKensyuuApplication) pappPointa.getApplication();

		if(mode == 1){

			// SetDataTest decides whether the remover has anything to delete; if not, only a toast
			// is shown.
			if(!Br2TapDelGroupRemoverView.SetDataTest(m_hold_keikyuuTable)){
				Toast.makeText(pappPointa, "直近削除可能なデータはありません", Toast.LENGTH_SHORT).show();
				return;
			}

			// Recognition pauses while the remover is open and restarts with 径級 from its callback.
			if(AppKensyuuApplication.m_ConfigData.GetPropString("voice_ninsiki_use").compareTo("1") ==0 ) {
				pappPointa.m_VoiceControl2014.CloseVoice();
			}

			pappPointa.playTapSoundClear();
			m_LastKeikyuuinp_index = -1;

			Br2TapDelGroupRemoverView removerview = (Br2TapDelGroupRemoverView) pappPointa.m_axBroad2.PushView(Br2TapDelGroupRemoverView.class.getName());
			removerview.SetData(m_hold_keikyuuTable);
			removerview.setCallback(res -> {

				// The remover works on the shown rows, so the grid and the totals are refreshed
				// when it returns.
				ImageArrayAdapter adapter = (ImageArrayAdapter) ((GridView) findViewById(R.id.gridView1)).getAdapter();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				FileCountDisp();

				if(AppKensyuuApplication.m_ConfigData.GetPropString("voice_ninsiki_use").compareTo("1") ==0 ) {
					pappPointa.m_VoiceControl2014.SetVoice("径級");
				}
			});
		}
	}

	/**
	 * Asks, in a yes/no side panel, how many entries to add to the row at m_LastKeikyuuinp_index;
	 * that index must be valid on entry, which onItemLongClick ensures by setting it just before.
	 */
	public void GenbokuMultiTOurokuSet(){

		int keyukitar = m_hold_keikyuuTable.get(m_LastKeikyuuinp_index).m_keikyuu;

		vxSidePopMenuCallBack.vxSidePopMenuCallBackinterface2 holder            =
				new vxSidePopMenuCallBack.vxSidePopMenuCallBackinterface2(null) {
					public void CallBackListMenu(int index, StringBuilder msg) {

					}
					public void CallBackMenu(int groupID) {

						if (groupID == R.id.traceflic_yes) {
							ViewGroup ParentSidePopMenu = (ViewGroup)this.m_HolderObject;

							try {
							EditText def1Context2 = (EditText) findViewById(R.id.tapcount_edit1);
							EditText def2Context2 = (EditText) findViewById(R.id.tapcount_edit2);
							EditText def3Context2 = (EditText) findViewById(R.id.tapcount_edit3);



							String zoku1 = def1Context2.getText().toString();
							String zoku2 = def2Context2.getText().toString();
							String zoku3 = def3Context2.getText().toString();

							// ASCII commas in attributes become full-width commas, the same
							// conversion SaveActive, VoiceEventAfter and onItemClick apply.
							zoku1 = zoku1.replace(",","，");
							zoku2 = zoku2.replace(",","，");
							zoku3 = zoku3.replace(",","，");

							if(AppKensyuuApplication.m_ConfigData.GetPropInt("個別属３表示") != 1) { //個別属性３表示
								zoku3 = "";
							}

							// The index is read when yes is pressed, not when the panel opened, so
							// a click that cleared it to -1 meanwhile means nothing is added.
							if (m_LastKeikyuuinp_index != -1) {

								int tapcount = 0;
								// The count comes from the yes button's text with 本 and + removed;
								// for "+5本" parseInt gets "5" and five entries are added. Text
								// that is not an integer throws and shows the failure toast.
								TextView pedit = (TextView) ParentSidePopMenu.findViewById(R.id.traceflic_yes);
								String strtxt = pedit.getText().toString();
								strtxt = strtxt.replace("本","");
								strtxt = strtxt.replace("+","");


								try {

								{
									tapcount = Integer.parseInt(strtxt);
									for (int ii = 0; ii < tapcount; ii++) {

										// Entries are added one at a time with count 1 and the
										// same attributes, and the total is refreshed after each.
										m_hold_keikyuuTable.get(m_LastKeikyuuinp_index).AddItem(1, zoku1, zoku2, zoku3, true);
										FileCountDisp();
									}
									GridView gridXX = (GridView) findViewById(R.id.gridView1);

									((ImageArrayAdapter) gridXX.getAdapter()).notifyDataSetChanged();


									// Remembered as the last tapped position for CloseWindow to
									// store.
									m_Last_keikyuu_Defaulter= m_LastKeikyuuinp_index;

									if (m_tap_se_sound == 0) {
										jbase.Beep3(0);
									} else {
										pappPointa.playTapSound();
									}
								}

								}
								catch(Throwable ex) {
									Toast.makeText(pappPointa, "失敗しました", Toast.LENGTH_SHORT).show();
								}
							}


						}
							catch(Throwable ex){
								Toast.makeText(pappPointa, "異常が発生しました（KM43RRS）", Toast.LENGTH_SHORT).show();
							}
				}

					}

				};

		String msg = String.format("[径級%d] 原木追加本数", keyukitar);

		// Initial value handed to the panel, formatted as "11.000".
		String aaf = String.format("%.3f",11.00);

		// The panel view is kept in m_HolderObject so CallBackMenu can read its yes button text.
		holder.m_HolderObject =
		vxSidePopPanelVisionYesno.TraceF_GenbokuMultiSetInput( pappPointa, pappPointa.m_TraceFlickerGroup, holder,  aaf, msg);

	}

	/**
	 * Collapsed height of the bottom panel; -1 until the first toggle computes it.
	 */
	int m_bbase_wnd_height = -1;

	/**
	 * Periodic save used while recognition runs; the voice control calls it between recognition
	 * restarts.
	 */
	JSimpleCallback m_intervalReAutoStartRcX =
				new JSimpleCallback() {
					@Override
					public void CallbackJump(int res) {

						//音声認識の再起動の合間に自動保存する
						if (m_hozon_now_counter >= m_HozonExecTime) {
							m_hozon_now_counter = 0;

							TextView txtprgress = (TextView) findViewById(R.id.tapcount_hozonntyu_text);
							txtprgress.setVisibility(View.VISIBLE);
							findViewById(R.id.tapcount_datakakunin).setVisibility(View.GONE);

							// Shows the saving text in place of the datakakunin button for 1300
							// ms.
							ActKensyuuSystemActivity.m_handler.postDelayed(new Runnable() {

										@Override
										public void run() {
											TextView txtprgress = (TextView) findViewById(R.id.tapcount_hozonntyu_text);
											txtprgress.setVisibility(View.GONE);
											findViewById(R.id.tapcount_datakakunin).setVisibility(View.VISIBLE);

										}
									},
									1300L);

							SaveActive();
							// Cleared so the timer stops counting until the next edit.
							m_modifyeasy = false;
						}
					}
				};

	/**
	 * Handles both timers by code and returns false for any other code.
	 */
	OntimerInterface m_TimerSupport  =
				new OntimerInterface() {
					@Override
					public boolean OnTimer(int setcde) {

						if(setcde == DEFINE_TIMER_CHK_KOBETUZOKU1) {

							ImageArrayAdapter adapter;

							EditText pEdit1 = (EditText) findViewById(R.id.tapcount_edit1);
							String temp = pEdit1.getText().toString();

							// An empty 個別属性1 disables the grid, a filled one enables it; when the
							// state already matches, nothing happens, so the adapter is refreshed
							// only on a change and cells redraw with the dimmed alpha of 100 or
							// the normal one.
							if (temp.compareTo("") == 0) {
								if (findViewById(R.id.gridView1).isEnabled() == false) {
									return true;
								}

								findViewById(R.id.gridView1).setEnabled(false);
								adapter = (ImageArrayAdapter) (((GridView) findViewById(R.id.gridView1)).getAdapter());
								// Before the first adapter exists there are no cells to redraw.
								if (adapter == null) {
									return true;
								}

							} else {
								if (findViewById(R.id.gridView1).isEnabled() == true) {
									return true;
								}

								findViewById(R.id.gridView1).setEnabled(true);
								adapter = (ImageArrayAdapter) (((GridView) findViewById(R.id.gridView1)).getAdapter());
								if (adapter == null) {
									return true;
								}

							}

							adapter.notifyDataSetChanged();

							return true;
						}
						else if(setcde == DEFINE_AUTO_SAVE) {

							// No counting while there are no unsaved changes.
							if(m_modifyeasy == false){
								return true;
							}

							// Without recognition the save fires on exactly the 15th counted tick
							// and resets the count; with recognition the count passes 15 and
							// m_intervalReAutoStartRcX saves.
							if (++m_hozon_now_counter == m_HozonExecTime && m_intervalReAutoStartRcX == null) {
								m_hozon_now_counter = 0;

								TextView txtprgress = (TextView) findViewById(R.id.tapcount_hozonntyu_text);
								txtprgress.setVisibility(View.VISIBLE);
								findViewById(R.id.tapcount_datakakunin).setVisibility(View.GONE);

								ActKensyuuSystemActivity.m_handler.postDelayed(new Runnable() {

											@Override
											public void run() {
												TextView txtprgress = (TextView) findViewById(R.id.tapcount_hozonntyu_text);
												txtprgress.setVisibility(View.GONE);
												findViewById(R.id.tapcount_datakakunin).setVisibility(View.VISIBLE);

											}
										},
										1300L);


								SaveActive();
								m_modifyeasy = false;

							}

							return true;
						}

						return false;
						}

			};

		/**
		 * Unsaved-change flag: set by spinner clicks, grid taps and voice entries, cleared after
		 * each periodic save.
		 */
		boolean m_modifyeasy = false;

	/**
	 * Copies the attribute fields into the document defaults, converts m_all_table back into
	 * document data and saves the file. Attribute 3 is stored as empty unless 個別属３表示 is 1.
	 */
	protected void SaveActive(){

			JDDocumentDataConvert dataConv = new JDDocumentDataConvert(pappPointa.m_DocumentData);
			EditText def1T = (EditText) findViewById(R.id.tapcount_edit1);
			EditText def2T = (EditText) findViewById(R.id.tapcount_edit2);
			EditText def3T = (EditText) findViewById(R.id.tapcount_edit3);


			String zoku1 = def1T.getText().toString();
			String zoku2 = def2T.getText().toString();
			String zoku3 = def3T.getText().toString();

			zoku1 = zoku1.replace(",", "，");
			zoku2 = zoku2.replace(",", "，");
			zoku3 = zoku3.replace(",", "，");

			pappPointa.m_DocumentData.m_KobetZokuDefault1 = zoku1;
			pappPointa.m_DocumentData.m_KobetZokuDefault2 = zoku2;
			pappPointa.m_DocumentData.m_KobetZokuDefault3 = "";

			if (AppKensyuuApplication.m_ConfigData.GetPropInt("個別属３表示") == 1) { //個別属性３表示
				pappPointa.m_DocumentData.m_KobetZokuDefault3 = zoku3;
			}


			// The activity's document is replaced by the converted one before FileSaver writes it.
			JDDocumentData modified = dataConv.SetDocumentDataFromConvertedVGJCCC(m_all_table);
			pappPointa.m_DocumentData = modified;

			pappPointa.FileSaver();

	}

	/**
	 * The callback is called with this view on the first onLayout, before scaling.
	 */
	public void SetOnLayoutInitialCallBack(JSimpleCallback.JSimpleCallbackObject cb){
		m_callbackLayoutAfter= cb;
	}
	JSimpleCallback.JSimpleCallbackObject m_callbackLayoutAfter = null;


	@Override
	public void onClick(View view) {
		int viewid = view.getId();


		   if(m_renzokTapBousi_Enable)
		   {
                if (AppData.m_cClickWait.IsBeforeClickTime() == false) {
                    return;
               }

                if(m_MultiPushNons.IsMultPushinging() == true){

                    return;
                }

		   }

		// With no adapter set, the cast call throws and the whole click is dropped.
		try {
			m_LastKeikyuuinp_index = -1;
			((ImageArrayAdapter) ((GridView) findViewById(R.id.gridView1)).getAdapter()).notifyDataSetChanged();

			}
		catch(Throwable ex){return;}

		m_hozon_now_counter = 0;

		if(viewid == R.id.tapcount_jusyusel){

			m_modifyeasy = true;

			ButtonSpinner btnspin2 = (ButtonSpinner) view;
			// Runs after a 樹種 is picked: text from # onwards is cut, so "A #3" becomes "A". It is
			// stored as m_dJusyu and the 材長 list is rebuilt for it.
			btnspin2.SetFinishCallBack(new ButtonSpinner.JBSimpleCallback() {

				public void CallbackJump(ButtonSpinner button) {

					Button BtnSelDefulst = (Button) findViewById(R.id.tapcount_jusyusel);
					String jusyu= BtnSelDefulst.getText().toString();
					int idx = jusyu.indexOf("#");
					if (idx != -1) {
						jusyu = jusyu.substring(0, jusyu.indexOf("#")).trim();
						BtnSelDefulst.setText(jusyu);
					}

					pappPointa.m_DocumentData.m_dJusyu = jusyu;
					RemakeCombobox_Sort();

				}
			});


			// Opens the choice list; the callback above runs only when a choice finishes.
			btnspin2.onClickExtra(view);
		}
		if(viewid == R.id.tapcount_zaityosel) {

			m_modifyeasy = true;

			ButtonSpinner btnspin2 = (ButtonSpinner) view;
				// Same trimming for 材長, stored as m_dZaityo; only the grid rows are reloaded,
				// since the 樹種 list does not depend on it.
				btnspin2.SetFinishCallBack(new ButtonSpinner.JBSimpleCallback() {

				public void CallbackJump(ButtonSpinner button) {

					Button BtnSelDefZaimei = (Button) findViewById(R.id.tapcount_zaityosel);


					String zaimei = BtnSelDefZaimei.getText().toString();
					int idx= zaimei.indexOf("#");
					if( idx != -1){
						zaimei = zaimei.substring(0, zaimei.indexOf("#")).trim();
						BtnSelDefZaimei.setText(zaimei);

					}
					pappPointa.m_DocumentData.m_dZaityo = zaimei;

					RemakeAdapter();

				}
			});

			btnspin2.onClickExtra(view);
		}

		if(viewid == R.id.tapcount_exit || viewid == R.id.tapcount_exit2){

			// Blocks further presses for 1000 while the confirm dialog is up.
			m_MultiPushNons.StopTheFuction(1000);


			finish_kakunin();
		}

		if(viewid == R.id.tapcount_windowupd){


			// Toggles the bottom panel between the collapsed height (△) and the 160 height (▽),
			// judging by the panel's measured height.
			Button btnUpd = (Button) findViewById(R.id.tapcount_windowupd);

			ViewGroup btnGroup = (ViewGroup)findViewById(R.id.axs_layoutbbb);
			RelativeLayout.LayoutParams rprams = (RelativeLayout.LayoutParams) btnGroup.getLayoutParams();

			//下の枠の高さを切り替える
			if(m_bbase_wnd_height== -1){

				m_bbase_wnd_height = (int)JTerminalEnviron.GetResolutionRatioKantan(77);
				rprams.height = (int)JTerminalEnviron.GetResolutionRatioKantan(160);
				btnUpd.setText("▽");
			}
			else{
				if(btnGroup.getHeight() != m_bbase_wnd_height){
					rprams.height= m_bbase_wnd_height;
					btnUpd.setText("△");
				}
				else{
					rprams.height = (int)JTerminalEnviron.GetResolutionRatioKantan(160);
					btnUpd.setText("▽");
				}
			}

			btnGroup.setLayoutParams(rprams);

		}


		// Column radios act through this click, not through onCheckedChanged.
		if(viewid == R.id.imagegrid_1 || viewid == R.id.imagegrid_2 || viewid == R.id.imagegrid_3){
			RetuHandChange(viewid, null);
		}


		if(viewid == R.id.radio_plus) {
			m_PlusMi_mode= true;
		}
		if(viewid == R.id.radio_minas) {
			m_PlusMi_mode= false;
		}

		// Saves, pauses recognition and pushes the data display view for the current 樹種;
		// recognition restarts with 径級 through m_callbackModoru when that view returns. Exceptions
		// are swallowed.
		if(viewid == R.id.tapcount_datakakunin){


			try {

				SaveActive();

				AppKensyuuApplication application = (AppKensyuuApplication) pappPointa.getApplication();
				if(AppKensyuuApplication.m_ConfigData.GetPropString("voice_ninsiki_use").compareTo("1") ==0 ) {
					pappPointa.m_VoiceControl2014.CloseVoice();
				}

				pappPointa.playTapSoundClear();

				Br2DataDisping2View  broadview = (Br2DataDisping2View) pappPointa.m_axBroad2.PushView(Br2DataDisping2View.class.getName());

				broadview.m_callbackModoru = new JSimpleCallback() {
					@Override
					public void CallbackJump(int res) {

						String aa = AppKensyuuApplication.m_ConfigData.GetPropString("voice_ninsiki_use");
						if(aa.compareTo("1") ==0 ) {
							pappPointa.m_VoiceControl2014.SetVoice("径級");
						}

					}
				};


				ButtonSpinner pComb = (ButtonSpinner) findViewById(R.id.tapcount_jusyusel);
				String jusyu = pComb.getText().toString();
				broadview.SetJusyu(jusyu);

				// Hides the soft keyboard left open from the attribute fields.
				InputMethodManager inputManager = (InputMethodManager)pappPointa.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(this.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);

			}catch(Throwable tha){
				tha.toString();


			}
		}
		return;
	}

	@Override
	public void VoiceEventAfter(String code, String menue, String real, String real_last) {
		try {

			int idx = 0;
			int maxloops = m_huyo_list.size();
			// Results equal to an entry of m_huyo_list are discarded; listening restarts only when
			// real_last is not empty.
			for (idx = 0; idx < maxloops; idx++) {
				if (real.compareTo(m_huyo_list.get(idx)) == 0) {
					if (real_last.compareTo("") != 0) {
						pappPointa.m_VoiceControl2014.SetVoice("径級");
					}
					return;
				}
			}

			if (menue.compareTo("にんしきえらー") == 0) {
				pappPointa.m_VoiceControl2014.Speak("にんしきえらー", m_voiceoutExtingRight);
				pappPointa.m_VoiceControl2014.SetVoice("径級");
				return;
			}

			// menue must be an integer 径級; anything else is reported with the error phrase.
			if (!jbase.IntCheck(menue)) {
				pappPointa.m_VoiceControl2014.Speak("にんしきえらー", m_voiceoutExtingRight);
				pappPointa.m_VoiceControl2014.SetVoice("径級");
				return;
			}

			// With 個別１入力制限 at 1, voice entries are refused while 個別属性1 is empty, as with the
			// disabled grid.
			if (AppKensyuuApplication.m_ConfigData.GetPropInt("個別１入力制限") == 1) {         //個別１入力制限

				EditText pEdit1 = (EditText) findViewById(R.id.tapcount_edit1);

				String aaa = pEdit1.getText().toString();
				if (aaa.compareTo("") == 0) {
					pappPointa.m_VoiceControl2014.Speak("ぞくせいがにゅうりょくされていません", m_voiceoutExtingRight);
					pappPointa.m_VoiceControl2014.SetVoice("径級");
					return;
				}
			}

			// Finds the row whose m_keikyuu equals the spoken number; with rows 14, 16, 18 and
			// menue "16", index 1 gets the entry. The first match wins.
			for (idx = 0, maxloops = m_hold_keikyuuTable.size(); idx < maxloops; idx++) {
				if (m_hold_keikyuuTable.get(idx).m_keikyuu == Integer.parseInt(menue)) {
					if (m_PlusMi_mode) {

						{
							EditText def1Context2 = (EditText) findViewById(R.id.tapcount_edit1);
							EditText def2Context2 = (EditText) findViewById(R.id.tapcount_edit2);
							EditText def3Context2 = (EditText) findViewById(R.id.tapcount_edit3);

							String zoku1 = def1Context2.getText().toString();
							String zoku2 = def2Context2.getText().toString();
							String zoku3 = def3Context2.getText().toString();

							zoku1 = zoku1.replace(",", "，");
							zoku2 = zoku2.replace(",", "，");
							zoku3 = zoku3.replace(",", "，");

							if (AppKensyuuApplication.m_ConfigData.GetPropInt("個別属３表示") != 1) { //個別属性３表示
								zoku3 = "";
							}
							m_hold_keikyuuTable.get(idx).AddItem(1, zoku1, zoku2, zoku3, true);
						}

						// Echoes the recognised text back before listening again.
						pappPointa.m_VoiceControl2014.Speak(real, m_voiceoutExtingRight);
						pappPointa.m_VoiceControl2014.SetVoice("径級");

						m_modifyeasy = true;

						m_LastKeikyuuinp_index = idx;
						m_Last_keikyuu_Defaulter =idx;

						GridView grview = (GridView) findViewById(R.id.gridView1);
						((ImageArrayAdapter) grview.getAdapter()).notifyDataSetChanged();

						FileCountDisp();

						GridScrollEasy(idx);

					} else {

						// In minus mode voice never deletes; it only announces the mode.
						pappPointa.m_VoiceControl2014.Speak("げんざい、まいなすもーど　です", m_voiceoutExtingRight);
						pappPointa.m_VoiceControl2014.SetVoice("径級");
						return;

					}

					return;
				}
			}

			// A number with no matching row is treated as a recognition error.
			pappPointa.m_VoiceControl2014.Speak("にんしきえらー", m_voiceoutExtingRight);
			pappPointa.m_VoiceControl2014.SetVoice("径級");

		}catch(Throwable ex){
				AppData.SCH2("VoiceEventAfter#"+ex.toString());

		}
	}

	@Override
	public void onCheckedChanged(RadioGroup arg0, int newvalue) {
		arg0.getId();
	}


	/**
	 * true adds entries on tap and voice, false removes; set by radio_plus and radio_minas.
	 */
	boolean m_PlusMi_mode= true;
	int m_tap_se_sound = 0;
	/**
	 * Last grid position that received an entry; CloseWindow saves it as 最終Tap径級.
	 */
	int m_Last_keikyuu_Defaulter = -1;

		@Override
	public void onItemClick(AdapterView<?> arg0, View view,
			int position, long arg3) {

		m_LastKeikyuuinp_index = -1;
			((ImageArrayAdapter) ((GridView) findViewById(R.id.gridView1)).getAdapter()).notifyDataSetChanged();



		GridView gridXX = (GridView) findViewById(R.id.gridView1);
		((ImageArrayAdapter) gridXX.getAdapter()).notifyDataSetChanged();

		int idx = gridXX.getCheckedItemCount();

		// The position is taken from the cell's tag, which getView sets to the adapter position.
		if(view != null)
			position = (Integer)view.getTag();


		if(m_PlusMi_mode) {

			// With voice_ninsiki_use at "2", the tapped 径級 number is spoken aloud through
			// OutVoice.
			if(AppKensyuuApplication.m_ConfigData.GetPropString("voice_ninsiki_use").compareTo("2") ==0 ) {
				if(ActKensyuuSystemActivity.m_TextVoiceReader != null) {
					OutVoice(String.valueOf( m_hold_keikyuuTable.get(position).m_keikyuu ));
				}
			}
			{
				EditText def1Context2 = (EditText) findViewById(R.id.tapcount_edit1);
				EditText def2Context2 = (EditText) findViewById(R.id.tapcount_edit2);
				EditText def3Context2 = (EditText) findViewById(R.id.tapcount_edit3);

				String zoku1 = def1Context2.getText().toString();
				String zoku2 = def2Context2.getText().toString();
				String zoku3 = def3Context2.getText().toString();

				zoku1 = zoku1.replace(",", "，");
				zoku2 = zoku2.replace(",", "，");
				zoku3 = zoku3.replace(",", "，");

				if (AppKensyuuApplication.m_ConfigData.GetPropInt("個別属３表示") != 1) { //個別属性３表示
					zoku3 = "";
				}
				m_hold_keikyuuTable.get(position).AddItem(1, zoku1, zoku2, zoku3, true);
			}

			m_LastKeikyuuinp_index = position;
			m_Last_keikyuu_Defaulter = position;

			if(m_tap_se_sound == 0){

				jbase.Beep3(0);
			}
			else {
				pappPointa.playTapSound();
			}
		}
		else{

			// IsMinusBtn and MinusBtn handle the minus case inside the row object; otherwise
			// decrmentTselect removes an entry.
			if(m_hold_keikyuuTable.get(position).IsMinusBtn()){
				m_hold_keikyuuTable.get(position).MinusBtn();
				jbase.Beep3(1);
			}
			else {
                decrmentTselect(position, false);

            }
									}




		// Set in both modes, so a tap marks changes for saving even when nothing was removed.
		m_modifyeasy= true;


		FileCountDisp();
		return;

		}
	/**
	 * Removes one entry from the row at position. A short tap on a row with exactly one entry
	 * deletes it directly; otherwise a context menu lists every entry and the chosen one is
	 * deleted. A row with no entries is left as is.
	 */
	protected void decrmentTselect(int position, boolean bLongPress){

		GridView gridXX;
		gridXX = (GridView) findViewById(R.id.gridView1);

		Button pBtn= (Button) findViewById(R.id.decriment_counter_exec2021);

		ArrayList<String> listTyousainp;
		listTyousainp = m_hold_keikyuuTable.get(position).GetDataItems();
		if(listTyousainp.size() == 1 && bLongPress == false){

			try {
				m_hold_keikyuuTable.get(position).DeleteItemOne(0);
				jbase.Beep3(1);
				((ImageArrayAdapter) gridXX.getAdapter()).notifyDataSetChanged();
				FileCountDisp();
			}
			catch(Throwable ex){
				AppData.SCH2(ex.toString());
			}
			return ;
		}

		if(listTyousainp.size()>0){

			// Captured for the menu callbacks, which run after this method returns.
			final ArrayList<String> listCopy = listTyousainp;
			final JDDocumentDataConvert.BaseDummyOneItem parentCopy = m_hold_keikyuuTable.get(position);

			//削除する項目をコンテキストメニューで選ばせる
			pBtn.setOnCreateContextMenuListener(new ActzContextMenuSupport.OnCreateContextMenuListener2(null) {

				@Override
				public void onCreateContextMenu(ContextMenu menu, View view,ContextMenu.ContextMenuInfo info) {


					// Menu ids 0 and 1 are the title and cancel, with empty callbacks; item n of
					// the list gets id n+2 and its own text as the message.
					pappPointa.m_ContextSupporter.CallBackActivityResultRegistR2(menu,"■削除項目を選択■", 2400, 0,null,
							new ActzContextMenuSupport.JActivityContextMenuCallback(){
								public void CallbackJump(Object message){

								}
							});

					pappPointa.m_ContextSupporter.CallBackActivityResultRegistR2(menu,"(キャンセル)", 2400, 1,null,
							new ActzContextMenuSupport.JActivityContextMenuCallback(){
								public void CallbackJump(Object message){

								}
							});



					for(int ii=0,maxi= listCopy.size(); ii < maxi; ii++){
						final int  idx8= ii;

						pappPointa.m_ContextSupporter.CallBackActivityResultRegistR2(menu,listCopy.get(idx8),
								2400,  idx8+2, listCopy.get(idx8), new ActzContextMenuSupport.JActivityContextMenuCallback(){
									public void CallbackJump(Object message){

										// Deletes the first item whose text equals the chosen one,
										// so with duplicate texts the earliest goes; an empty text
										// is ignored.
										String onlyOne = (String) message;
										if(onlyOne.compareTo("") == 0){
											return;
										}

										int maxi = listCopy.size();
										for(int ii =0; ii<maxi ; ii++){
											if(listCopy.get(ii).compareTo(onlyOne) == 0){
												int removei= ii;

												parentCopy.DeleteItemOne(removei);
												GridView gridXX = (GridView) findViewById(R.id.gridView1);

												((ImageArrayAdapter) gridXX.getAdapter()).notifyDataSetChanged();
												FileCountDisp();
												break;
											}
										}

									}
								});

					}


				}
			});
			// The decriment_counter_exec2021 button anchors the menu; its long click opens it, and
			// the listener is removed afterwards.
			pBtn.performLongClick();
			pBtn.setOnCreateContextMenuListener(null);

		}

	}

	/**
	 * Spoken texts that VoiceEventAfter throws away; empty unless SetHuyoList fills it.
	 */
	ArrayList<String> m_huyo_list = new ArrayList<String>();

	/**
	 * Stops any ongoing speech so the newest tap is heard, then speaks roumany with an empty
	 * completion listener.
	 */
	protected void OutVoice(String roumany){

		ActKensyuuSystemActivity.m_TextVoiceReader.m_tts.stop();
		ActKensyuuSystemActivity.m_TextVoiceReader.Speak2(roumany, new TextToSpeech.OnUtteranceCompletedListener() {
			@Override
			public void onUtteranceCompleted(String utteranceId) {

			}
		});

	}

	/**
	 * Refreshes both spinner lists from m_all_table: ZaityoSort fills test2, which becomes the 樹種
	 * list, and the 材長 list is the m_zaityo_titlecache of each entry under the 樹種 shown on its
	 * button. Ends with RemakeAdapter.
	 */
	private void RemakeCombobox_Sort() {

		ArrayList<String> test2 = new ArrayList<String>();

		JDDocumentDataConvert.ZaityoSort(ViewBrDriveTapcalc.this.m_all_table, test2);

		int maxi, kk;
		maxi = ViewBrDriveTapcalc.this.m_all_table.m_tableall.size();


		ArrayList<String> test3 = new ArrayList<String>();

		ButtonSpinner pCombo = (ButtonSpinner) findViewById(R.id.tapcount_jusyusel);
		String jusyuname = pCombo.getText().toString();
		for(int ii=0; ii< maxi; ii++){

			// Tables are matched by exact name against the 樹種 button text.
			if(jusyuname.compareTo(ViewBrDriveTapcalc.this.m_all_table.m_tableall.get(ii).m_Jusyu) == 0){

				int maxk = ViewBrDriveTapcalc.this.m_all_table.m_tableall.get(ii).m_JusyuTable.size();

				for(kk =0; kk<  maxk; kk++){
					test3.add(ViewBrDriveTapcalc.this.m_all_table.m_tableall.get(ii).m_JusyuTable.get(kk).m_zaityo_titlecache);

				}
			}
		}

		pCombo.ResetAdapter(test2);
		pCombo = (ButtonSpinner) findViewById( R.id.tapcount_zaityosel);
		pCombo.ResetAdapter(test3);



		RemakeAdapter();

	}




	/**
	 * Reloads m_hold_keikyuuTable for the 樹種 and 材長 on the buttons and attaches a fresh adapter.
	 * While either button still shows its header text (樹種 or 材長), or GetIndexjusyuAndZaityo
	 * returns null, the grid gets an empty list, so the field is never null afterwards.
	 */
	private void RemakeAdapter()
	{
		GridView  pGrid = (GridView)findViewById(R.id.gridView1);

		ButtonSpinner pCombo =  (ButtonSpinner)findViewById(R.id.tapcount_jusyusel);

		String hoo = pCombo.getText().toString();
		String fuga = ((ButtonSpinner) findViewById(R.id.tapcount_zaityosel)).getText().toString();
		if(  hoo.compareTo("樹種") == 0 || fuga.compareTo("材長") ==0 ){
			ArrayList<JDDocumentDataConvert.BaseDummyOneItem> dummytable = new ArrayList<JDDocumentDataConvert.BaseDummyOneItem>();
			m_hold_keikyuuTable = dummytable;
		}
		else {


			m_hold_keikyuuTable = JDDocumentDataConvert.GetIndexjusyuAndZaityo(m_all_table, hoo, fuga);
			if(m_hold_keikyuuTable == null) {

				ArrayList<JDDocumentDataConvert.BaseDummyOneItem> dummytable = new ArrayList<JDDocumentDataConvert.BaseDummyOneItem>();
				m_hold_keikyuuTable = dummytable;

			}
		}

		ImageArrayAdapter a1 = new ImageArrayAdapter(pappPointa, android.R.layout.simple_list_item_multiple_choice,  m_hold_keikyuuTable);

		pGrid.setAdapter(a1);


		pGrid.setSelected(true);
		// Back to the first cell after every reload.
		pGrid.setSelection(0);


		a1.notifyDataSetChanged();

		FileCountDisp();

	}

	/**
	 * Pixel metrics for grid cells per column count, scaled with GetResolutionRatioKantan;
	 * setModeColms changes them only for 2, 3 or 4 and keeps the previous values for any other
	 * count.
	 */
	static class  JGetViewInterparameter{

		float segmentHeight = 315.0f;
		float font1 = 00;
		float font2= 00;
		float font3= 00;

		int leftmargine2 =0;
		int leftmargine3 =0;
		int leftmargine3_Intial =0;

		int inter_height =72;
		protected double backLineBairitu= 1.0f;

		/**
		 * Height of the coloured bar in a cell: ratio of 3 plus minBairitu times backLineBairitu.
		 * getView passes the cell position, so the bar grows with position; in 2-column mode
		 * position 4 gets ratio(3) plus 4 times ratio(3.05).
		 */
		public int GetBackLineBairitu(int minBairitu){
			int ret = (int)(JTerminalEnviron.GetResolutionRatioKantanF(3.0f)+(minBairitu*backLineBairitu));
			return ret;
		}

		int horizontalSpacing =0;
		int verticalSpacing =0;

		public  void setModeColms(int newmode){

			if(newmode==2) {
				segmentHeight = (float) (JTerminalEnviron.GetResolutionRatioKantan(145)) ;
				font1 = (float) JTerminalEnviron.GetResolutionRatioKantan(60);
				font2 = (float) JTerminalEnviron.GetResolutionRatioKantan(20);
				font3 = (float) JTerminalEnviron.GetResolutionRatioKantan(25);

				// Base margins are halved with integer division before scaling: 140, 200 and 270
				// give 70, 100 and 135.
				leftmargine2 = 140;
				leftmargine3 = 200;
				leftmargine3_Intial = 270;

				leftmargine2 = (int) JTerminalEnviron.GetResolutionRatioKantan(leftmargine2 / 2);
				leftmargine3 = (int) JTerminalEnviron.GetResolutionRatioKantan(leftmargine3 / 2);
				leftmargine3_Intial = (int) JTerminalEnviron.GetResolutionRatioKantan(leftmargine3_Intial / 2);


				// 159 / 2 is 79 in integer division; the half is dropped before scaling.
				inter_height = 159;
				inter_height = (int) JTerminalEnviron.GetResolutionRatioKantan(inter_height / 2);

				backLineBairitu = 6.1 / 2.0;
				backLineBairitu = JTerminalEnviron.GetResolutionRatioKantanF((float) backLineBairitu);


				horizontalSpacing = (int) JTerminalEnviron.GetResolutionRatioKantan(20);
				verticalSpacing = (int) JTerminalEnviron.GetResolutionRatioKantan(4);

			}
			else if(newmode==3) {
				segmentHeight = (float) (JTerminalEnviron.GetResolutionRatioKantan(130));
				font1 = (float) JTerminalEnviron.GetResolutionRatioKantan(55);
				font2 = (float) JTerminalEnviron.GetResolutionRatioKantan(18);
				font3 = (float) JTerminalEnviron.GetResolutionRatioKantan(23);

				// Halved the same way: 110, 130 and 190 give 55, 65 and 95, and 150 below gives
				// 75.
				leftmargine2 = 110;
				leftmargine3 = 130;
				leftmargine3_Intial = 190;

				leftmargine2 = (int) JTerminalEnviron.GetResolutionRatioKantan(leftmargine2 / 2);
				leftmargine3 = (int) JTerminalEnviron.GetResolutionRatioKantan(leftmargine3 / 2);
				leftmargine3_Intial = (int) JTerminalEnviron.GetResolutionRatioKantan(leftmargine3_Intial / 2);


				inter_height = 150;
				inter_height = (int) JTerminalEnviron.GetResolutionRatioKantan(inter_height / 2);

				backLineBairitu = 5.1 / 2.0;
				backLineBairitu = JTerminalEnviron.GetResolutionRatioKantanF((float) backLineBairitu);

				horizontalSpacing = (int) JTerminalEnviron.GetResolutionRatioKantan(16);
				verticalSpacing = (int) JTerminalEnviron.GetResolutionRatioKantan(3);

			}
			else if(newmode==4) {
				segmentHeight = 200.0f;
				segmentHeight = (float) (JTerminalEnviron.GetResolutionRatioKantan(100));
				font1 = (float) JTerminalEnviron.GetResolutionRatioKantan(42);
				font2 = (float) JTerminalEnviron.GetResolutionRatioKantan(11);
				font3 = (float) JTerminalEnviron.GetResolutionRatioKantan(19);

				// Halved the same way: 88, 110 and 122 give 44, 55 and 61, and 110 below gives 55.
				leftmargine2 = 88;
				leftmargine3 = 110;
				leftmargine3_Intial = 122;

				leftmargine2 = (int) JTerminalEnviron.GetResolutionRatioKantan(leftmargine2 / 2);
				leftmargine3 = (int) JTerminalEnviron.GetResolutionRatioKantan(leftmargine3 / 2);
				leftmargine3_Intial = (int) JTerminalEnviron.GetResolutionRatioKantan(leftmargine3_Intial / 2);


				inter_height = 110;
				inter_height = (int) JTerminalEnviron.GetResolutionRatioKantan(inter_height / 2);

				backLineBairitu = 4.0 / 2.0;
				backLineBairitu = JTerminalEnviron.GetResolutionRatioKantanF((float) backLineBairitu);

				horizontalSpacing = (int) JTerminalEnviron.GetResolutionRatioKantan(10);
				verticalSpacing = (int) JTerminalEnviron.GetResolutionRatioKantan(2);

			}

			}


	}

	/**
	 * Draws each grid cell as a RelativeLayout with a coloured bar and a centred row of three
	 * captions: the 径級 number, a unit suffix and the entry count. It reads the column count,
	 * enabled state, m_LastKeikyuuinp_index and m_JViewInterParam at draw time, so
	 * notifyDataSetChanged is enough to show changes to them.
	 */
	class ImageArrayAdapter extends ArrayAdapter<JDDocumentDataConvert.BaseDummyOneItem> {

		public ImageArrayAdapter(Context apContext, int aResourceId, List<JDDocumentDataConvert.BaseDummyOneItem> objects) {
			super(apContext, aResourceId, objects);
		}

		public View getView(int apPosition, View apConvertView, ViewGroup apParent)
		{
			GridView  pGrid = (GridView)findViewById(R.id.gridView1);
			// The column count picks the caption text: 3 or 4 columns use short suffixes, and 4
			// drops the parentheses around the count.
			int keta = pGrid.getNumColumns();

			ImageArrayAdapter arrayAdapter = (ImageArrayAdapter)pGrid.getAdapter();

			JDDocumentDataConvert.BaseDummyOneItem parent = arrayAdapter.getItem(apPosition);

			// Alpha of the bar and of the disabled background; both drop to 100 while the grid is
			// disabled.
			int check_avteve = 255 ;
			int selected_avteve= 226;
			if(apParent.isEnabled() == false){
				check_avteve = 100 ;
				selected_avteve = 100;
			}


			// The first time position 1 is drawn, records the Y of the grid's first child as the
			// reference for GridScrollEasy.
			if(m_gridInChildTopOffet == -1 && apPosition==1){
				GridView  grid = (GridView)findViewById(R.id.gridView1);

				View first = grid.getChildAt(0);

				m_gridInChildTopOffet = jbase.GetControlYpixcel(grid,first);
			}

					TextView grayLine ;
					TextView caption1 ;
					TextView caption2 ;
					TextView caption3 ;

					// New cell: child 0 is the bar and child 1 the caption layout holding
					// caption1, caption2 and caption3 in that order; the recycle branch depends on
					// this order.
					if (apConvertView == null){

						pGrid.getWidth();

						apConvertView = new RelativeLayout(pappPointa);

						RelativeLayout refaddd = new RelativeLayout(pappPointa);
						grayLine = new TextView(pappPointa);
						LinearLayout.LayoutParams lprams = null;

						lprams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, m_JViewInterParam.GetBackLineBairitu(apPosition));

						((RelativeLayout)apConvertView).addView(grayLine,lprams);

						RelativeLayout.LayoutParams rprams = (RelativeLayout.LayoutParams)grayLine.getLayoutParams();
						rprams.addRule(RelativeLayout.CENTER_VERTICAL);
						int red =252;
						int green=204;
						int blue =200;

						// Rows with no entries get a different bar colour.
						if(parent.GetHonsuu()==0){
							blue =147;
							green=192;
							red=217;
						}

						grayLine.setBackgroundColor(Color.argb(check_avteve, red,green, blue));
						grayLine.setLayoutParams(rprams);

						// Cell height is segmentHeight for the current column mode.
						AbsListView.LayoutParams lpa1 = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(m_JViewInterParam.segmentHeight));

						if(apParent.isEnabled() == false){
							((RelativeLayout)apConvertView).setBackgroundDrawable(null);
							((RelativeLayout)apConvertView).setBackgroundColor(Color.argb(selected_avteve, 255,255,255));
						}
						else {

							// The last entered cell gets the borderhutored frame; all others get
							// borderhutored2.
							if(m_LastKeikyuuinp_index==apPosition){
								((RelativeLayout)apConvertView).setBackgroundDrawable(getResources().getDrawable(R.drawable.borderhutored));
							}else {
								((RelativeLayout)apConvertView).setBackgroundDrawable(getResources().getDrawable(R.drawable.borderhutored2));
							}
						}
						((RelativeLayout)apConvertView).setLayoutParams(lpa1);


						refaddd.setGravity(Gravity.BOTTOM);
						caption1 = new TextView(pappPointa);
						caption2 = new TextView(pappPointa);
						caption3 = new TextView(pappPointa);

						caption1.setTextColor(Color.rgb(0,0,0x80) );

						refaddd.addView(caption1, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
						RelativeLayout.LayoutParams rprams2 = (RelativeLayout.LayoutParams)caption1.getLayoutParams();
						rprams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
						rprams2.setMargins(0,0, 0,0);
						caption1.setLayoutParams(rprams2);

						caption2.setTextColor(Color.BLACK);
						refaddd.addView(caption2, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
						rprams2 = (RelativeLayout.LayoutParams)caption2.getLayoutParams();
						rprams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
						rprams2.setMargins(m_JViewInterParam.leftmargine2,0, 0,0);
						caption2.setLayoutParams(rprams2);

						caption3.setTextColor(Color.BLACK);
						refaddd.addView(caption3, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
						rprams2 = (RelativeLayout.LayoutParams)caption3.getLayoutParams();
						rprams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

						caption1.setText(String.format("%2d", parent.m_keikyuu));



						// Position 0 gets the longer suffix with 以下 and the wider
						// leftmargine3_Intial for caption3; other rows get leftmargine3.
						if(apPosition==0){
							rprams2.setMargins(m_JViewInterParam.leftmargine3_Intial, 0,0, 0);
							caption2.setText( keta==4 ||keta == 3 ? "以下" :"cm以下");
						}
						else{
							rprams2.setMargins(m_JViewInterParam.leftmargine3, 0,0, 0);
							caption2.setText(keta==4 ||keta == 3 ? "" :"cm");
						}
						caption3.setLayoutParams(rprams2);

						// %2d pads to two characters: 7 entries show as "( 7本)" in 2 or 3 columns
						// and " 7本" in 4 columns.
						caption3.setText( keta==4 ? String.format("%2d本", parent.GetHonsuu()) : String.format("(%2d本)", parent.GetHonsuu()));

						caption1.setTextSize(TypedValue.COMPLEX_UNIT_PX,m_JViewInterParam.font1);
						caption2.setTextSize(TypedValue.COMPLEX_UNIT_PX,m_JViewInterParam.font2);
						caption3.setTextSize(TypedValue.COMPLEX_UNIT_PX,m_JViewInterParam.font3);


						caption1.setTypeface(Typeface.MONOSPACE);
						caption3.setTypeface(Typeface.MONOSPACE);

						((RelativeLayout)apConvertView).addView(refaddd,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, m_JViewInterParam.inter_height));
						RelativeLayout.LayoutParams paramfi = (RelativeLayout.LayoutParams)refaddd.getLayoutParams();
						paramfi.addRule(RelativeLayout.CENTER_IN_PARENT);
						refaddd.setLayoutParams(paramfi);

					}
					else{

						// Recycled cell: only bar height and colour, background, caption texts and
						// the caption3 margin are refreshed; fonts and the caption2 margin keep
						// their first-built values, which is why RetuHandChange detaches the
						// adapter on column changes.
						grayLine = (TextView)((RelativeLayout)apConvertView).getChildAt(0);

						RelativeLayout.LayoutParams lprams = (RelativeLayout.LayoutParams)grayLine.getLayoutParams();
						lprams.height = m_JViewInterParam.GetBackLineBairitu(apPosition);

						int red =252;
						int green=204;
						int blue =200;

						if(parent.GetHonsuu()==0){
							blue =147;
							green=192;
							red=217;
						}

						grayLine.setBackgroundColor(Color.argb(check_avteve, red,green, blue));
						grayLine.setLayoutParams(lprams);

						if(apParent.isEnabled() == false){
							((RelativeLayout)apConvertView).setBackgroundDrawable(null);
							((RelativeLayout)apConvertView).setBackgroundColor(Color.argb(selected_avteve, 255,255,255));
						}
						else {
							if(m_LastKeikyuuinp_index==apPosition){
								((RelativeLayout)apConvertView).setBackgroundDrawable(getResources().getDrawable(R.drawable.borderhutored));
							}else {
								((RelativeLayout)apConvertView).setBackgroundDrawable(getResources().getDrawable(R.drawable.borderhutored2));
							}
						}

						RelativeLayout refaddd  = (RelativeLayout)((RelativeLayout)apConvertView).getChildAt(1);

						caption1 = (TextView)refaddd.getChildAt(0);
						caption2 = (TextView)refaddd.getChildAt(1);
						caption3 = (TextView)refaddd.getChildAt(2);

						RelativeLayout.LayoutParams rprams2;
						rprams2 = (RelativeLayout.LayoutParams)caption3.getLayoutParams();

						caption1.setText(String.format("%2d", parent.m_keikyuu));



						if(apPosition==0){
							rprams2.setMargins(m_JViewInterParam.leftmargine3_Intial, 0,0, 0);
							caption2.setText( keta==4 ||keta == 3 ? "以下" :"cm以下");
						}
						else{
							rprams2.setMargins(m_JViewInterParam.leftmargine3, 0,0, 0);
							caption2.setText(keta==4 ||keta == 3 ? "" :"cm");
						}

						caption3.setLayoutParams(rprams2);


						caption3.setText( keta==4  ? String.format("%2d本", parent.GetHonsuu()) : String.format("(%2d本)", parent.GetHonsuu()));

				}

			// The position tag is what the click handlers read back.
			apConvertView.setTag(apPosition);

			return apConvertView;
			}


		}

	/**
	 * True until the first onLayout runs its setup.
	 */
	boolean m_createive_initial = true;

	/**
	 * Shows the total entry count of the current rows and the volume from GetZaisekiAll for the
	 * shown 樹種 and 材長; rows with 3, 0 and 2 entries show "5本".
	 */
	private void FileCountDisp(){

		TextView pTXT =  (TextView)findViewById(R.id.tapcount_text_honsuu);
		TextView pTXTZAISIKI =  (TextView)findViewById(R.id.tapcount_text_zaiseki);

		int pcbzv = m_hold_keikyuuTable.size();
		int keta, segment;
		keta = 0;

		for(int ii = 0; ii<pcbzv; ii++){
			keta += m_hold_keikyuuTable.get(ii).GetHonsuu();
		}

		pTXT.setText(String.format("%d", keta)+"本");


		String hoo = ((Button)findViewById(R.id.tapcount_jusyusel)).getText().toString();
		String fuga = ((Button)findViewById(R.id.tapcount_zaityosel)).getText().toString();

		double zaisikked=0;

		// No volume while either button is empty or 樹種 shows its header; a 材長 text that does not
		// parse, such as the header 材長, leaves zaisikked at 0, which also blanks the volume.
		if(hoo.compareTo("")==0) segment =0;
		else if(fuga.compareTo("")==0) segment =0;
		else if(hoo.compareTo("樹種")==0) segment =0;



		else {
			segment = 1;

			try {
				String abst = fuga.toString();
				// Rounded as the constructor rounds 材長 values: 2 decimals with SUTI_45.
				zaisikked = jkeisan.suti_cut(Double.parseDouble(abst),2,jkeisan.SUTI_45);

			} catch (Throwable ex) {
			}
		}


		if(segment==0 || zaisikked==0){
			pTXTZAISIKI.setText("");
		}

		else{

			double kekker= JDDocumentDataConvert.GetZaisekiAll( m_all_table, hoo, zaisikked);

			// A result of -1 from GetZaisekiAll is shown as "error ㎥".
			if(kekker == -1){
				pTXTZAISIKI.setText( "error ㎥");
			}
			else{

				pTXTZAISIKI.setText(JDDocumentData.keta_tyousei2022StringFormat(kekker)+"㎥");

			}

		}



	}

	/**
	 * Pauses recognition and asks for confirmation before leaving; yes calls CloseWindow(true),
	 * which saves. Cancel or a missing result restarts listening when voice_ninsiki_use is "1". If
	 * the dialog itself throws, the window is closed and saved anyway.
	 */
	private void finish_kakunin(){

		try {
				pappPointa.m_VoiceControl2014.CloseVoice();
			pappPointa.playTapSoundClear();


			JAlertDialog2.showMessageType2Dismiss(pappPointa, "確認", "保存して、検収初期画面に戻ります",
					"はい", "キャンセル", new Dismiss2() {

						@Override
						public void DissmasFunction(Bundle parameta, boolean bClickOnceFind) {
							// Only a Bundle whose "result" is true counts as yes.
							if (parameta != null) {

								if (parameta.getBoolean("result")) {



									CloseWindow(true);

									return;
								}
							}

							AppKensyuuApplication application = (AppKensyuuApplication) pappPointa.getApplication();
							if (AppKensyuuApplication.m_ConfigData.GetPropString("voice_ninsiki_use").compareTo("1") == 0) {
								pappPointa.m_VoiceControl2014.SetVoice("径級");
							}
						}
				});
        }        catch(Throwable ex){
			AppData.SCH2("finish_kakunin#"+ex.toString());
			CloseWindow(true);

		}
	}

}
