/*
 * Builds a panel where the user picks a wood species and a length for up to two rows of the
 * currently shown retsu index. The constructor inflates the layout. OnLayoutInitialAfter then
 * fills both species spinners from the master wood list and loads the saved values for that index
 * into the widgets. A spinner change reloads the length field and the Kuugeki value from the
 * master entry. The buttons write the lengths, and on Finish also the species, back to the
 * calc-config wood master and then switch the board's view mode. A spinner's focusable flag serves
 * as a one-shot marker, so the selection event raised by a programmatic selection is skipped.
 */
package torvodor.maruta;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import torvodor.maruta.base.AppData;
import torvodor.maruta.base.jkeisan;
import torvodor.maruta.broadsupport.AxChangeBroadBase;
import torvodor.maruta.broadsupport.AxViewBase;
import torvodor.maruta.data.COpenCVParameter;
import torvodor.maruta.data.CWood;
import torvodor.maruta.data.CWoodMaster;
import torvodor.maruta.data.dfSmzInterData;

public class CAutoNinshikiConfigDlg extends AxViewBase implements View.OnClickListener , AdapterView.OnItemSelectedListener {

	/**
	 * The host activity, cast from the constructor's context, so this view only works when hosted
	 * by an ActFreedPictActivity.
	 */
	private ActFreedPictActivity pappPointa = null;
	private AppPh21Application m_pApp = null;
	/**
	 * m_spJushu lists every master wood title in master order, so its position is also the master
	 * index and the stored JushuId.
	 */
	private Spinner m_spJushu = null;
	/**
	 * m_spJushu2 has an extra blank entry at position 0 meaning "no second row", so its positions
	 * are the master index plus one.
	 */
	private Spinner m_spJushu2 = null;
	private Spinner m_spIndex;

	
	private vcComboBox m_edWoodWidth = null;
	private vcComboBox m_edWoodWidth2 = null;
	/**
	 * The Kuugeki values are not shown in any widget; they are held here between a species load
	 * and SaveJushuConfig.
	 */
	private double m_dbKuugeki1 = 0.0;
	private double m_dbKuugeki2 = 0.0;
	
	
	public CAutoNinshikiConfigDlg(Context context) {
		super(context);
		pappPointa = (ActFreedPictActivity)context;
		m_pApp = AppPh21Application.getApplication();
		// initUI reads the DNZ master and the coordinate manager, so pappPointa and m_pApp must be
		// assigned before it runs.
		initUI(context);
		
	}

	
	
	/**
	 * Reads the current circle min distance, search power and min/max radii, then passes those
	 * same four values to SetAllParam together with fixed constants and the checkbox state. In
	 * effect, only the constants and the checkbox flag change. Any Throwable in the call chain
	 * yields false.
	 */
	private boolean CheckEditVal(){
		
		boolean bRetBool = true;
		
		try {
		
			COpenCVParameter CpParam = m_pApp.GetCoordinateManageArray().GetCoordManage( 
					m_pApp.GetDrawManage().GetShowRetsuIndex() ).GetCoordMakeManage()[0].GetCoordMakeAuto().GetOpenCVParameter();
			
			int inMinDis = CpParam.GetCircleMinDis();
			int nSearchPower = CpParam.GetCircleSearchPower();
			double dbMinRadius = CpParam.GetCircleMinData().radius;
			double dbMaxRadius = CpParam.GetCircleMaxData().radius;
			
			m_pApp.GetCoordinateManageArray().GetCoordManage( m_pApp.GetDrawManage().GetShowRetsuIndex() ).GetCoordMakeManage()[0]
					.GetCoordMakeAuto().GetOpenCVParameter().SetAllParam( 
							180, 30, 5, 224, 5, 255, 31, 3, 
							inMinDis, nSearchPower,
							dbMinRadius, dbMaxRadius, null, 
							((CheckBox)findViewById(R.id.chk_ChoufukuFlg)).isChecked() );
					
		}catch( Throwable e ){
			
			bRetBool = false;
		}
		
		return bRetBool;
	}
	
	
	
	/**
	 * One entry per master record, so entry n matches GetWoodDataArray().get(n), which
	 * UpdateWoodView relies on.
	 */
	private void MakeWoodSpinner(){
		
		ArrayList<dfSmzInterData> WoodDataArray = pappPointa.GetDNZMaster().GetWoodDataArray();
		
		int nCnt = WoodDataArray.size(); 
		String[] strHosei = new String[ nCnt ] ;
		
		dfSmzInterData CpData = null;
    	for( int inLP = 0 ; inLP < nCnt ; inLP++ ){
    		
    			CpData = WoodDataArray.get( inLP );
    			strHosei[inLP] = new String( CpData.GetTitle() );
    		
    	}
    	
    	ArrayAdapter<String> adapter = new ArrayAdapter<String> ( pappPointa, android.R.layout.simple_spinner_item,strHosei);
    	adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	
    	m_spJushu.setAdapter( adapter );
		
		
	}

	
	
	/**
	 * Shifts each title by one behind the blank entry. For example, three master records give four
	 * entries, and position 2 maps to master index 1.
	 */
	private void MakeWood2Spinner(){
		
		ArrayList<dfSmzInterData> WoodDataArray = pappPointa.GetDNZMaster().GetWoodDataArray();
		
		int nCnt = WoodDataArray.size(); 
		String[] strHosei = new String[ nCnt + 1 ] ;
		strHosei[0] = new String("");
		
		dfSmzInterData CpData = null;
    	for( int inLP = 0 ; inLP < nCnt ; inLP++ ){
    		
    			CpData = WoodDataArray.get( inLP );
    			strHosei[inLP + 1 ] = new String( CpData.GetTitle() );
    		
    	}
    	
    	ArrayAdapter<String> adapter = new ArrayAdapter<String> ( pappPointa, android.R.layout.simple_spinner_item,strHosei);
    	adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	
    	m_spJushu2.setAdapter( adapter );
		
		
	}
	
	
	
	
	//表示中の列以外の列インデックスを返す 
	private int[] GetOtherIndexByShowRetsu( int index ){
		
		// For index 1 this returns {0,2}. An index outside 0–2 leaves both entries at 0.
		int[] OtherIndex = new int[2];
		
		switch( index ){
			case 0:  OtherIndex[0] = 1; OtherIndex[1] = 2; break;
			case 1:  OtherIndex[0] = 0; OtherIndex[1] = 2; break;
			case 2:  OtherIndex[0] = 0; OtherIndex[1] = 1; break;
		}
		
		return OtherIndex;  
	}
	
	
	
	//同じ画像ファイルを見つけてその設定を引き継ぐ。 
	private void CopyEqualPicNameData( int eIndex , CWoodMaster WoodMaster  ){
		
		CWoodMaster CpWoodMaster = m_pApp.GetCalcConfig().GetWoodMaster().get(eIndex);
		
		// Targets that are not in use are skipped; otherwise the source's GetWoodData() is handed
		// over only when both entries have the same file path.
		if( false == CpWoodMaster.GetUseFlg() ){ return;}
		
		if( CpWoodMaster.GetFilePath().equals( WoodMaster.GetFilePath() )  ){
			m_pApp.GetCalcConfig().GetWoodMaster().get(eIndex).SetWoodArrayData( WoodMaster.GetWoodData() );
		}
		
	}




	//同じ画像ファイルを見つけてその設定を引き継ぐ。 
	private void CheckEqualPicNameData( int index , CWoodMaster WoodMaster  ){

		// Visits the two other indices, so every entry that uses the same picture gets the wood
		// data just saved.
		int[] CpIndexArray = GetOtherIndexByShowRetsu(index);

		for( int inLP  = 0 ; inLP < CpIndexArray.length ; inLP++ ){

			CopyEqualPicNameData( CpIndexArray[inLP], WoodMaster );
		}

	}
	
	

	/**
	 * Writes the species position and title for both rows, plus each non-empty length truncated to
	 * two decimals by suti_cut with SUTI_DOWN. Any Throwable, such as a non-numeric length, is
	 * logged through AppData.SCH2. In that case the copy to other indices is skipped, and the
	 * caller gets no signal.
	 */
	private void SaveJushuConfig( int index ){
		
			try{
			
				//自動認識フレームの条件に追加する。 
				CWoodMaster TmpWoodMaster = m_pApp.GetCalcConfig().GetWoodMaster().get(index);
		
				// Assumes the wood data list holds at least two entries, one per row.
				TmpWoodMaster.GetWoodData().get(0).SetJushuId( m_spJushu.getSelectedItemPosition() );  
				TmpWoodMaster.GetWoodData().get(0).SetJushu( m_spJushu.getSelectedItem().toString()  );
				if( m_edWoodWidth.getText().toString().equals("") == false ){
					TmpWoodMaster.GetWoodData().get(0).SetZaichou( jkeisan.suti_cut(Double.parseDouble(m_edWoodWidth.getText().toString()) , 2 , jkeisan.SUTI_DOWN) );
				}
				TmpWoodMaster.GetWoodData().get(0).SetKuugeki( m_dbKuugeki1 );
				
				
				// JushuId and Jushu for row 2 are written even for the blank choice, storing
				// position 0 and an empty title.
				TmpWoodMaster.GetWoodData().get(1).SetJushuId( m_spJushu2.getSelectedItemPosition() );  
				TmpWoodMaster.GetWoodData().get(1).SetJushu( m_spJushu2.getSelectedItem().toString()  );
				// Position 0 is the blank entry, so the row-2 length and Kuugeki are written only
				// for a real species.
				if( m_spJushu2.getSelectedItemPosition() > 0 ){
					
					if( m_edWoodWidth2.getText().toString().equals("") == false ){
						TmpWoodMaster.GetWoodData().get(1).SetZaichou( jkeisan.suti_cut(Double.parseDouble(m_edWoodWidth2.getText().toString()) , 2 , jkeisan.SUTI_DOWN) );
					}
					TmpWoodMaster.GetWoodData().get(1).SetKuugeki( m_dbKuugeki2 );
				}
			
				//同じ画像ファイルを見つけてその設定を引き継ぐ。 
				CheckEqualPicNameData( index , TmpWoodMaster );

		
				return;
				
			}catch( Throwable e ){
				
				AppData.SCH2( e.toString() );
				
			}
		
	}

	/**
	 * Only checks for empty text; non-numeric text passes here and fails later when parsed.
	 */
	private boolean CheckJushuData(){
		
		if( m_edWoodWidth.getText().toString().equals("") ){
			Toast.makeText(pappPointa, "材長を正しく入力してください", Toast.LENGTH_SHORT).show();
			return false;
		}
		
		//2列目の樹種が選択されている場合は、2列目の材長の入力が必要。 
		if( m_spJushu2.getSelectedItemPosition() > 0 ){
			
			if( m_edWoodWidth2.getText().toString().equals("") ){
				Toast.makeText(pappPointa, "材長を正しく入力してください", Toast.LENGTH_SHORT).show();
				return false;
			}
			
		}
		return true;
		
	}

	
	
	//材料データだけを保存する。
	private boolean SaveZaichouConfig(int index){
		
		// Saves lengths only; species and gap values stay as they were. A length that is not a
		// number is not saved, and false is returned.
		CWoodMaster TmpWoodMaster = m_pApp.GetCalcConfig().GetWoodMaster().get(index);
		
		// Both parses share one try, so a bad first length also skips saving the second.
		try{
			if( m_edWoodWidth.getText().toString().equals("") == false ){
				TmpWoodMaster.GetWoodData().get(0).SetZaichou( jkeisan.suti_cut(Double.parseDouble(m_edWoodWidth.getText().toString()) , 2 , jkeisan.SUTI_DOWN) );
			}
			if( m_spJushu2.getSelectedItemPosition() > 0 ){

				if( m_edWoodWidth2.getText().toString().equals("") == false ){
					TmpWoodMaster.GetWoodData().get(1).SetZaichou( jkeisan.suti_cut(Double.parseDouble(m_edWoodWidth2.getText().toString()) , 2 , jkeisan.SUTI_DOWN) );
				}
			}
		}catch( NumberFormatException e ){
			AppData.SCH2( e.toString() );
			return false;
		}
		
		return true;
	}
	
	
	
	
	/**
	 * Returns true whenever CheckJushuData passes, because SaveJushuConfig only logs its own
	 * failures.
	 */
	private boolean SaveDlgViewVal(){
		
		boolean bRetBool = true;
		
		if( !CheckJushuData() ){ return false; }
		
		//材長 
		SaveJushuConfig( m_pApp.GetDrawManage().GetShowRetsuIndex() ); 

		return bRetBool;
		
	}
	
	
	
	/**
	 * The adapters must exist before UpdateDlgViewVal, which checks getCount and sets selections.
	 */
	@Override
	protected void OnLayoutInitialAfter() {
		
		MakeWoodSpinner();
		MakeWood2Spinner();
		UpdateDlgViewVal();
		
	}

	/**
	 * Only the upper bound is checked: an index past the last entry returns false without
	 * selecting.
	 */
	private boolean SetSelectionByIndexCheck( Spinner SpinObj , int nSlectIndex ){
		
		boolean bRetBool = true;
		
		if( SpinObj == null ){ return false;}
		if( nSlectIndex > SpinObj.getCount() - 1 ){ return false; }
		
		SpinObj.setSelection( nSlectIndex );
		
		
		return bRetBool;
		
	}
	
	
	
	//材料ビューの更新 
	//共用材料 
	private void UpdateWoodView( int nItemPos ){
		
		// ヒットデータ取得
		dfSmzInterData CpCoord = pappPointa.GetDNZMaster().GetWoodDataArray().get( nItemPos );
		
		// Selector parameter 1 is parsed as the length and shown with two decimals, e.g. "12"
		// becomes "12.00". Parameter 2 is parsed as Kuugeki. A parse failure propagates to the
		// caller.
		m_edWoodWidth.setText( String.format("%.2f", Double.parseDouble( CpCoord.GetSelectorByParam(1) ) ) );
		m_dbKuugeki1 = Double.parseDouble( CpCoord.GetSelectorByParam(2) );
		
	}
	
		
	//材料ビューの更新 
	//共用材料 
	private void UpdateWood2View( int nItemPos ){
		
		// The value -1 comes from the blank position 0 minus one; it clears the length and resets
		// Kuugeki to 0.
		if( nItemPos == -1 ){ 
			
			m_edWoodWidth2.setText("");
			m_dbKuugeki2 = 0;
			return; 
		}
		
		// ヒットデータ取得
		dfSmzInterData FndCoord = pappPointa.GetDNZMaster().GetWoodDataArray().get( nItemPos );
		
		m_edWoodWidth2.setText( String.format("%.2f", Double.parseDouble( FndCoord.GetSelectorByParam(1) ) ) );
		m_dbKuugeki2 = Double.parseDouble( FndCoord.GetSelectorByParam(2) );
		
	}
	
	
	/**
	 * Restores the saved rows for the shown index. A row-1 length of zero or less, or a JushuId
	 * beyond the spinner's count, falls back to master entry 0. Before each programmatic selection
	 * the spinner is made non-focusable, so onItemSelected skips that event and does not overwrite
	 * the saved length and Kuugeki with master values. Row 2 is restored only when its saved
	 * JushuId is above 0.
	 */
	private void UpdateDlgViewVal(){
			
			try{
			
				//材長  
				double dbZaichou = m_pApp.GetCalcConfig().GetWoodMaster().get(  m_pApp.GetDrawManage().GetShowRetsuIndex()  ).GetWoodData().get(0).GetZaichou();
				int nJushuId = m_pApp.GetCalcConfig().GetWoodMaster().get(  m_pApp.GetDrawManage().GetShowRetsuIndex()  ).GetWoodData().get(0).GetJushuId();
				
				//材長 
				if( dbZaichou <= 0 || m_spJushu.getCount() <= nJushuId ){  
					
					this.UpdateWoodView(0); 
					
				}else{
					
					m_spJushu.setFocusable(false);
					SetSelectionByIndexCheck( m_spJushu , nJushuId );
					
					m_edWoodWidth.setText( String.format("%.2f" , dbZaichou ) );
					m_dbKuugeki1 = m_pApp.GetCalcConfig().GetWoodMaster().get(  m_pApp.GetDrawManage().GetShowRetsuIndex()  ).GetWoodData().get(0).GetKuugeki();
					
				}
				
				
				//材長 
				if( m_pApp.GetCalcConfig().GetWoodMaster().get(  m_pApp.GetDrawManage().GetShowRetsuIndex()  ).GetWoodData().get(1).GetJushuId() > 0 ){
					
					m_spJushu2.setFocusable(false);
					SetSelectionByIndexCheck( m_spJushu2 , m_pApp.GetCalcConfig().GetWoodMaster().get(  m_pApp.GetDrawManage().GetShowRetsuIndex()  ).GetWoodData().get(1).GetJushuId() );
					
					m_edWoodWidth2.setText( String.format("%.2f" , m_pApp.GetCalcConfig().GetWoodMaster().get(  m_pApp.GetDrawManage().GetShowRetsuIndex()  ).GetWoodData().get(1).GetZaichou() ) );
					m_dbKuugeki2 = m_pApp.GetCalcConfig().GetWoodMaster().get(  m_pApp.GetDrawManage().GetShowRetsuIndex()  ).GetWoodData().get(1).GetKuugeki();
					
					
				}
				
			}catch( Throwable e ){
				
				AppData.SCH2( e.toString() );
				
			}
			
		
			
		}	

	
	/**
	 * Inflates the layout into this view and wires the click and selection listeners. Length combo
	 * data is attached only when the master has a Zaichou list. txt_Min and txt_Max show the
	 * corrected circle radii of the current parameters.
	 */
	private void initUI( Context context ) {
		
		LayoutInflater layoutInflater;
		layoutInflater = (LayoutInflater)context.
				getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    layoutInflater.inflate(R.layout.br_auto_ninshiki_config_old, this,true);

	    ((Button)findViewById(R.id.btn_Finish)).setOnClickListener(this);
	    ((Button)findViewById(R.id.btn_AreaLimit)).setOnClickListener(this);
	    ((Button)findViewById(R.id.btn_Cancel)).setOnClickListener(this);
	    ((Button)findViewById(R.id.btn_CircleSize)).setOnClickListener(this);
	    
	    
	    m_spJushu = (Spinner) findViewById(R.id.sp_Ninshiki_Jushu);
		
	    // Starting non-focusable makes onItemSelected ignore the first selection event raised
	    // after the adapter is set.
	    m_spJushu.setFocusable(false);
		m_spJushu.setOnItemSelectedListener( this );
	    
	    m_spJushu2 = (Spinner) findViewById(R.id.sp_Ninshiki_Jushu2Retsume);
	    
	    m_spJushu2.setFocusable(false);
		m_spJushu2.setOnItemSelectedListener( this );
	    
		
		
		m_edWoodWidth = (vcComboBox)findViewById(R.id.ED_Ninshiki_WoodWidth);
		Button btnSelectZaichou = (Button)findViewById(R.id.btn_Ninshiki_Sel_Zaichou);
		if( pappPointa.GetDNZMaster().GetZaichouDataArray() != null ){
			m_edWoodWidth.SetComboData(pappPointa.GetDNZMaster().GetZaichouDataArray().GetSelector(), btnSelectZaichou);
		}
		m_edWoodWidth2 = (vcComboBox)findViewById(R.id.ED_Ninshiki_WoodWidth2Retsume);
		Button btnSelectZaichou2 = (Button)findViewById(R.id.btn_Ninshiki_Sel_Zaichou2);
		if( pappPointa.GetDNZMaster().GetZaichouDataArray() != null ){
			m_edWoodWidth2.SetComboData(pappPointa.GetDNZMaster().GetZaichouDataArray().GetSelector(), btnSelectZaichou2);
		}
		
		//円形の大きさ補正のボタン 
		findViewById(R.id.btn_CircleExt_Down).setOnClickListener( this );
		findViewById(R.id.btn_CircleExt_Up).setOnClickListener( this );
		
		COpenCVParameter ParamMin = m_pApp.GetCoordinateManageArray().GetCoordManage( 
				m_pApp.GetDrawManage().GetShowRetsuIndex() ).GetCoordMakeManage()[0].GetCoordMakeAuto().GetOpenCVParameter();
		
		//インデックス選択用スピナー 
		m_spIndex = (Spinner)findViewById(R.id.Spin_Index);
		// Fixed choices 0–4; on Finish the chosen position is copied to pappPointa.m_nIndex.
		String[] strIndex = new String[5];
		strIndex[0] = new String("0");
		strIndex[1] = new String("1");
		strIndex[2] = new String("2");
		strIndex[3] = new String("3");
		strIndex[4] = new String("4");
		ArrayAdapter<String> jushuAdapter3 = new ArrayAdapter<String> ( pappPointa, android.R.layout.simple_spinner_item,strIndex);
		jushuAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		m_spIndex.setAdapter( jushuAdapter3 );
		
		
		((TextView)findViewById(R.id.txt_Min)).setText( String.valueOf( ParamMin.GetCircleMinRadiusByHosei(true)) );
		((TextView)findViewById(R.id.txt_Max)).setText( String.valueOf( ParamMin.GetCircleMaxRadiusByHose(true)) );
	    
	}
	
	
	
	//キャンセルの動作 
	public int OnCancel(){
		
		// Switches to VIEW_ACT__OTHER and then refreshes the board; no dialog values are saved.
		pappPointa.m_axBroad.SetViewActMode( AxChangeBroadBase.ViewActMode.VIEW_ACT__OTHER);
		pappPointa.m_axBroad.SelectViewPopBxCube();
		
		return 1;
		
	}
	
	
	
	/**
	 * Refreshes the board only, leaving the view mode unchanged.
	 */
	public void OnOK(){
		
		pappPointa.m_axBroad.SelectViewPopBxCube();
	}



	/**
	 * AreaLimit and CircleSize save the lengths, ignoring the result, then switch to modes THREE
	 * and TWO. Finish applies the parameters, validates and saves everything, and moves to mode
	 * ONE only when both steps succeed.
	 */
	@Override
	public void onClick(View sender) {
		
		 if( sender.getId() == R.id.btn_AreaLimit ){
			 
			 SaveZaichouConfig( m_pApp.GetDrawManage().GetShowRetsuIndex() );
			 
			 pappPointa.m_axBroad.SetViewActMode( AxChangeBroadBase.ViewActMode.VIEW_ACT_THREE);
			 pappPointa.m_axBroad.SelectViewPopBxCube();
			 
		 }else
		 if( sender.getId() == R.id.btn_Finish  ){
			 
			 // Short-circuit: if CheckEditVal fails, SaveDlgViewVal is not run, so nothing is
			 // saved.
			 if(  !CheckEditVal() || !SaveDlgViewVal() ){
				 
			  	Toast.makeText(pappPointa, "正しく入力してください", Toast.LENGTH_SHORT).show();
			  	return;  
			 }
			 pappPointa.m_nIndex = m_spIndex.getSelectedItemPosition();
			 
			 pappPointa.m_axBroad.SetViewActMode( AxChangeBroadBase.ViewActMode.VIEW_ACT_ONE);
			 pappPointa.m_axBroad.SelectViewPopBxCube();
			 
			 
		 }else
		 if( sender.getId() == R.id.btn_CircleSize ){
			 
			 
			 CheckEditVal();
			 SaveZaichouConfig( m_pApp.GetDrawManage().GetShowRetsuIndex() );
			 
			 pappPointa.m_axBroad.SetViewActMode( AxChangeBroadBase.ViewActMode.VIEW_ACT_TWO);
			 pappPointa.m_axBroad.SelectViewPopBxCube();
			 
		 }else
		 if( sender.getId() == R.id.btn_Cancel ){	
			 
			 this.OnCancel();
			 
		 }
		 
		 return;
		
	}



	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		
		super.onLayout(changed, left, top, right, bottom);
		
		// Runs after the superclass places the children; clickable is set again on every layout
		// pass.
		LayoutAutoResizeing();
	    
	    setClickable(true);
	    
	}



	@Override
	public void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		
		// Both species spinners share this handler, which tells them apart by view id.
		Spinner spinnerItem = (Spinner) parent;

		//非選択状態表示のあとにもイベントがある。
		if( spinnerItem.isFocusable() == false ){ spinnerItem.setFocusable(true); return; };
		
		try{
		
			switch( spinnerItem.getId() ){  

				case R.id.sp_Ninshiki_Jushu: //第一列 
	
					this.UpdateWoodView( spinnerItem.getSelectedItemPosition() );
					
					break;
			
					
				case R.id.sp_Ninshiki_Jushu2Retsume:
		
					// Subtracts one for the blank entry, so position 0 becomes -1 and clears row
					// 2.
					this.UpdateWood2View(spinnerItem.getSelectedItemPosition() - 1 );
					
					break;
			
				
				
			}
		
		}catch( Throwable e ){
			
			// Exceptions from the master lookup or parsing are swallowed, leaving the previous
			// values in place.
			e.toString() ;
			
		}

		return;
		
	}



	/**
	 * Nothing to do: losing the selection leaves the stored values as they are.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

}
