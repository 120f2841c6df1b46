/*
 * Shows a results table for the wood group picked by the draw manager's show index, one row per
 * exported manual calculation line, and lets the user edit two values of one species entry and
 * recalculate. The species spinner sets m_nJushuRetsuIndex, which picks both the CWood entry shown
 * in the two text fields and the coordinate-make-manage entry whose export data fills the table.
 * OnLayoutInitialAfter builds the title row, data rows and spinner items. Spinner changes and the
 * recalculate button rebuild the rows and redraw the CAD view. The back button and cancel both
 * return the board to its cube pop view.
 */
package torvodor.maruta;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;

import torvodor.maruta.base.AppData;
import torvodor.maruta.broadsupport.AxChangeBroadBase;
import torvodor.maruta.broadsupport.AxViewBase;
import torvodor.maruta.data.CCoordMakeManage;
import torvodor.maruta.data.CCoordMakeManualExportOneData;
import torvodor.maruta.data.CWood;
import torvodor.maruta.data.CWoodMaster;

public class brCalcResult_Top extends AxViewBase implements  android.view.View.OnClickListener , AdapterView.OnItemSelectedListener{

        /**
         * The constructor casts the context to this type, so the view must be created by an
         * ActFreedPictActivity.
         */
        ActFreedPictActivity pappPointa = null;
    	AppPh21Application m_pApp = null;



		/**
		 * Indexes both the wood data list and the coordinate-make-manage array; it starts at 0 and
		 * can only become 0 or 1, since the spinner offers at most two items.
		 */
		private int m_nJushuRetsuIndex = 0;

		private Spinner m_spJushuRetsu;

		private TextView m_txtZaichou = null;
		private TextView m_txtKuugeki = null;



        public brCalcResult_Top(Context context) {
        super(context);
	    pappPointa = (ActFreedPictActivity)context;
        try{
          m_pApp = AppPh21Application.getApplication();
        	LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
       	    layoutInflater.inflate(R.layout.calcresultshow_old, this,true);

           this.findViewById(R.id.btn_ReCalc).setOnClickListener(this);

		   this.findViewById(R.id.btn_Back).setOnClickListener(this);

           CWoodMaster pWood = m_pApp.GetCalcConfig().GetWoodMaster().get( m_pApp.GetDrawManage().GetShowRetsuIndex() );
			ArrayList<CWood> WoodArray = pWood.GetWoodData();

		   SetDlgViewItem();
			m_spJushuRetsu = (Spinner) this.findViewById(R.id.Spin_Jushu);
			// Left unfocusable so the first selection callback only makes the spinner focusable
			// instead of rebuilding the table.
			m_spJushuRetsu.setFocusable(false);
			m_spJushuRetsu.setOnItemSelectedListener(this);
		    }
		catch(Exception ef){
        }
	    setWillNotDraw(false);
    }

	/**
	 * Inflates one row and fills its six cells in the same column order as the headings in
	 * AddTableTitle.
	 */
	private void AddTableRow( String no , String keisiki , String menseki , String souseki , String kuugeki , String zaiseki ){

		TableLayout tl = (TableLayout)findViewById(R.id.table_one );
		TableRow tr = (TableRow)pappPointa.getLayoutInflater().inflate(R.layout.table_row_old, null);
		TextView tx = (TextView)tr.findViewById(R.id.rowtext1);
		tx.setText(no);
		tx = (TextView)tr.findViewById(R.id.rowtext2);
		tx.setText(keisiki);
		tx = (TextView)tr.findViewById(R.id.rowtext3);
		tx.setText(menseki);
		tx = (TextView)tr.findViewById(R.id.rowtext4);
		tx.setText(souseki);
		tx = (TextView)tr.findViewById(R.id.rowtext5);
		tx.setText(kuugeki);
		tx = (TextView)tr.findViewById(R.id.rowtext6);
		tx.setText(zaiseki);

		tl.addView(tr , new TableLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
	}

	private void AddTableTitle(){

		TableLayout tl = (TableLayout)findViewById(R.id.table_one );
		TableRow tr = (TableRow)pappPointa.getLayoutInflater().inflate(R.layout.table_title_old, null);
		TextView tx = (TextView)tr.findViewById(R.id.rowtext1);
		tx.setText("No.");
		tx = (TextView)tr.findViewById(R.id.rowtext2);
		tx.setText("計算式");
		tx = (TextView)tr.findViewById(R.id.rowtext3);
		tx.setText("面積");
		tx = (TextView)tr.findViewById(R.id.rowtext4);
		tx.setText("層積");
		tx = (TextView)tr.findViewById(R.id.rowtext5);
		tx.setText("空隙");
		tx = (TextView)tr.findViewById(R.id.rowtext6);
		tx.setText("材積");
		tl.addView(tr, new TableLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
	}

	private void AddTableSouseki(){



		TableLayout tl = (TableLayout)findViewById(R.id.table_one);
		// Removes every child after index 0, keeping the title row, so the table must already hold
		// the title; OnLayoutInitialAfter adds it first.
		tl.removeViews(1 , tl.getChildCount()-1);


		int nGroup = m_pApp.GetDrawManage().GetShowRetsuIndex();
		CCoordMakeManage[] pMaru = m_pApp.GetCoordinateManageArray().GetCoordManage( m_pApp.GetDrawManage().GetShowRetsuIndex() ).GetCoordMakeManage();

		// CalcManulSouseki runs before the export data is read, so the rows show values calculated
		// from the current wood entries.
		m_pApp.GetCoordinateManageArray().GetCoordManage( m_pApp.GetDrawManage().GetShowRetsuIndex() ).CalcManulSouseki( m_pApp.GetDrawManage().GetShowRetsuIndex() );

		ArrayList<CCoordMakeManualExportOneData> pExpData =  pMaru[m_nJushuRetsuIndex].GetCoordMakeManual().GetCoordManualExport().GetExportData();



		int nCount = 0;
		for( CCoordMakeManualExportOneData pOne: pExpData ){
			// Rows are numbered from 1, and each value prints with three decimals, so 12.34567
			// shows as 12.346.
			AddTableRow(String.valueOf(++nCount) , pOne.GetCalcFormula() , String.format( "%.3f" ,pOne.GetMenseki()) , String.format( "%.3f" ,pOne.GetSouseki()) ,  String.format( "%.3f" , pOne.GetKuugeki()) ,  String.format( "%.3f" , pOne.GetZaiseki()) );
		}
		return;
	}



    /**
     * Fills the two edit fields from the CWood entry at the current index, so the wood list needs
     * an entry at that index.
     */
    private void SetDlgViewItem(){
    	ArrayList<CWood> m_listData;

        CWoodMaster pWood = m_pApp.GetCalcConfig().GetWoodMaster().get( m_pApp.GetDrawManage().GetShowRetsuIndex() );
		m_listData = pWood.GetWoodData();

		m_txtZaichou = (TextView) findViewById(R.id.edit_Zaichou);
		m_txtZaichou.setText(String.valueOf(m_listData.get(m_nJushuRetsuIndex).GetZaichou()));
		m_txtKuugeki = (TextView) findViewById(R.id.edit_Kuugeki);
		m_txtKuugeki.setText(String.valueOf(m_listData.get(m_nJushuRetsuIndex).GetKuugeki()));

	}






	/**
	 * Returns 1 after switching the board back to the cube pop view; OnOK takes the same path.
	 */
	@Override
	public int OnCancel(){
	    pappPointa.m_axBroad.SelectViewPopBxCube();
		return 1;
	}
	@Override
	public void OnOK(){
		     OnCancel();
	}
	/**
	 * Clears every row, including any earlier title, then adds title, data rows and spinner items
	 * in that order.
	 */
	@Override
	protected void OnLayoutInitialAfter(){


		TableLayout tl = (TableLayout)findViewById(R.id.table_one );
		tl.removeAllViews();
		AddTableTitle();
		AddTableSouseki();

       	SetSpinnerAdapter();

	}




  	@Override
	public void onClick( android.view.View srcvew){

		         // Clicks go through the AppData.m_cClickWait gate; when IsBeforeClickTime reports
		         // false the click is ignored.
		         if( AppData.m_cClickWait.IsBeforeClickTime() == false )
		         {
		       	    return;
		        	}
				int nID = srcvew.getId();
				if(nID == R.id.btn_ReCalc){


			     CWoodMaster pWood = m_pApp.GetCalcConfig().GetWoodMaster().get( m_pApp.GetDrawManage().GetShowRetsuIndex() );
				 ArrayList<CWood> m_listData = pWood.GetWoodData();

			     // Both fields must hold text Double.valueOf accepts; otherwise nothing is changed
			     // and the table is not rebuilt.
			     String sn = m_txtZaichou.getText().toString();
				 String sk = m_txtKuugeki.getText().toString();
				 double dZaichou;
				 double dKuugeki;
				 try {
					 dZaichou = Double.valueOf(sn);
					 dKuugeki = Double.valueOf(sk);
				 } catch (NumberFormatException e) {
					 return;
				 }
				 // The parsed values are written into the CWood entry from the calc config before
				 // the table is rebuilt.
				 m_listData.get(m_nJushuRetsuIndex).SetZaichou(dZaichou);
				 m_listData.get(m_nJushuRetsuIndex).SetKuugeki(dKuugeki);

				 AddTableSouseki();

	    	     CadView m_vpDrawMainBackArea = (CadView)findViewById(R.id.cad_linear);
    	         m_vpDrawMainBackArea.invalidate();


				} else  	if(nID == R.id.btn_Back){

		            // Unlike OnCancel, the back button also sets the view action mode to
		            // VIEW_ACT__OTHER before switching views.
		            pappPointa.m_axBroad.SetViewActMode(AxChangeBroadBase.ViewActMode.VIEW_ACT__OTHER );
    		        pappPointa.m_axBroad.SelectViewPopBxCube();
			}
		return;
	}

	/**
	 * A second species is offered only when the wood entry at index 1 has a positive species id
	 * and the first base point of the second coordinate-make-manage entry has an x other than
	 * Float.MAX_VALUE. Index 1 is read unconditionally, so the wood list must hold at least two
	 * entries.
	 */
	private void SetSpinnerAdapter() {

		ArrayList<CWood> m_listData = null;

        CWoodMaster pWood = m_pApp.GetCalcConfig().GetWoodMaster().get( m_pApp.GetDrawManage().GetShowRetsuIndex() );
		m_listData = pWood.GetWoodData();

		String[] items;
		if(m_listData.get(1).GetJushuId() > 0 ){

			if(m_pApp.GetCoordinateManageArray().GetCoordManage( m_pApp.GetDrawManage().GetShowRetsuIndex() ).GetCoordMakeManage()[1].GetCoordMakeManual().GetBasePnt()[0].x != Float.MAX_VALUE){
				items = new String[]{new String(m_listData.get(0).GetJushu()),new String(m_listData.get(1).GetJushu())};
				}
				else{
			        items = new String[]{new String(m_listData.get(0).GetJushu())};
				}

		} else{
		   	items = new String[]{new String(m_listData.get(0).GetJushu())};
		}
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(pappPointa, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        m_spJushuRetsu.setAdapter(adapter);
        return;
    }




    @Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// The first callback only makes the spinner focusable, as set up in the constructor; later
		// ones switch the index, refresh the fields and rows, and redraw.
		final Spinner sp = (Spinner)parent;
		if(sp.isFocusable() == false){
	                sp.setFocusable(true);

		}else{
		    try{
		    	int nid = sp.getId();
		        if(nid == R.id.Spin_Jushu){
		        	m_nJushuRetsuIndex = sp.getSelectedItemPosition();




				            SetDlgViewItem();
		             AddTableSouseki();

		    	     CadView m_vpDrawMainBackArea = (CadView)findViewById(R.id.cad_linear);
		            m_vpDrawMainBackArea.invalidate();

				}
			}
			catch (Throwable e) {
				String s = e.toString();
		}
		}

		return;
	}
	public int GetJushuRetsuIndex(){
		return m_nJushuRetsuIndex;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		LayoutAutoResizeing();


	}
}
