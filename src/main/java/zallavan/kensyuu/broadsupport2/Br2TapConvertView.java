/*
 * Lets the user move per-item records from one species and length pair to another.
 * SetMakeButtonList runs after layout init. It fills the target choices from the "樹種" and "材長"
 * header selectors and builds m_all_table from the document data, whose species names become the
 * source choices. Each of the four picker buttons opens a context menu over one list and writes
 * the pick into its display field; picking a source species also rebuilds the source length list.
 * On OK the four fields are checked, ConvertEngine rewrites the matching records unless the target
 * pair already holds used data, and then the view pops and fires the stored callback.
 */
package zallavan.kensyuu.broadsupport2;

import be.solvifen.base.ActzContextMenuSupport;
import be.solvifen.kensyuucommonlib.dnz.dfSmzInterData;

import zallavan.kensyuu.ActKensyuuSystemActivity;
import zallavan.kensyuu.AppData;
import zallavan.kensyuu.JDDocumentDataConvert;
import zallavan.kensyuu.R;
import zallavan.kensyuu.base.JSimpleCallback;
import zallavan.kensyuu.base.jkeisan;
import zallavan.kensyuu.control.JAlertDialog2;

import java.util.ArrayList;

public  class Br2TapConvertView  extends AxViewBase2 implements android.view.View.OnClickListener {
	ActKensyuuSystemActivity pappPointa =  null;
	/**
	 * Built in SetMakeButtonList. RemakeCombobox_Sort and ConvertEngine both read it, so they
	 * assume layout init has already run.
	 */
	JDDocumentDataConvert.BaseDummyTablesAll m_all_table = null; // 変換用データが収集された表

	/**
	 * Source species names, one per entry of m_all_table, in table order.
	 */
	ArrayList<String> m_iko_moto_jusyu_black = new ArrayList<>();
	/**
	 * Length titles for the currently picked source species. The list is empty until a species is
	 * picked, and it is cleared and refilled on each pick.
	 */
	ArrayList<String> m_iko_moto_zaityo_black = new ArrayList<>();
	/**
	 * Target choices come from the header selectors, not from the document data, so a target pair
	 * may have no records yet.
	 */
	ArrayList<String> m_iko_saki_jusyu_black = new ArrayList<>();
	ArrayList<String> m_iko_saki_zaityo_black = new ArrayList<>();
	/**
	 * Filled in step with m_iko_saki_zaityo_black, so the same index refers to the same selector.
	 */
	ArrayList<Double> m_iko_saki_zaityo_db =  new ArrayList<>();

	/**
	 * Called with 1 only after a successful conversion, once the view has popped.
	 */
	JSimpleCallback  m_OKCallBack = null;

	  public  Br2TapConvertView(android.content.Context context) {
		   super(context);
		   // The context must be an ActKensyuuSystemActivity; any other context throws
		   // ClassCastException here, outside the try.
		   pappPointa = (ActKensyuuSystemActivity)context;
		try {
				android.view.LayoutInflater  inflater = pappPointa.getLayoutInflater();
				inflater.inflate(R.layout.br2_tap_convert_view, this);
				// OK, cancel and the four picker buttons all route to onClick.
				findViewById(R.id.idok).setOnClickListener(this);	
		findViewById(R.id.idcancel).setOnClickListener(this);
		findViewById(R.id.br2tapconv_dispjusyu1btn).setOnClickListener(this);
		findViewById(R.id.br2tapconv_dispzaityo1btn).setOnClickListener(this);
		findViewById(R.id.br2tapconv_dispjusyu2btn).setOnClickListener(this);
		findViewById(R.id.br2tapconv_dispzaityo2btn).setOnClickListener(this);

		}catch(Throwable ggt){
			// Inflation or lookup failures are only logged, which can leave the view without
			// listeners.
			AppData.SCH2(ggt.toString());
		}
	}

	// 選択された移行元樹種の材長一覧を作り直す
	private void RemakeCombobox_Sort(String jusyu){
		ArrayList<String> sort_list = new ArrayList<>();
		// ZaityoSort runs on m_all_table before its rows are read, so the titles below follow
		// whatever order it leaves.
		JDDocumentDataConvert.ZaityoSort(m_all_table, sort_list);
		int jj = m_all_table.getJusyuAllData().size();
		m_iko_moto_zaityo_black.clear();
		for(int ii = 0;ii < jj;ii++){
			JDDocumentDataConvert.BaseDummyJusyu item = m_all_table.getJusyuAllData().get(ii);
			// The name must match exactly. If several entries share the name, the length titles of
			// all of them are appended.
			if(jusyu.compareTo(item.m_Jusyu) == 0){
				int kk_count = item.m_JusyuTable.size();
				for(int kk = 0;kk < kk_count;kk++){
					// A title may carry a '#' followed by a count; the source length picker splits
					// it.
					m_iko_moto_zaityo_black.add(item.m_JusyuTable.get(kk).m_zaityo_titlecache);
				}
			}
		}
	}

	// 移行先にデータが無ければ個別データの樹種、材長を書き換える
	protected boolean ConvertEngine(String moto_ju,String moto_za,String après_jusyu, String après_zaityo,StringBuilder outerror){
					try{
					int jj = 0;
					// A target length that is not a number throws here and is caught below, which
					// returns false and leaves outerror empty.
					double inject_check = Double.parseDouble(après_zaityo);
					// 変換移行先が移動可か
					int ll_count = m_all_table.getJusyuAllData().size();
					int jk;
					for(int ll = 0;ll < ll_count;ll++){
					if(m_all_table.getJusyuAllData().get(ll).m_Jusyu.compareTo(après_jusyu) == 0){
							jk = m_all_table.getJusyuAllData().get(ll).m_JusyuTable.size();
							for(int kk = 0;kk < jk;kk++){
									// Lengths are compared as two-decimal strings, so a picked "4"
									// and a stored 4.0 both give "4.00" and match.
									if(String.format("%.2f",inject_check).compareTo(
										String.format("%.2f",
											m_all_table.getJusyuAllData().get(ll).m_JusyuTable.get(kk).m_zaityou)) == 0 ){								
											// Only a matching row that already has used pieces
											// blocks the move; a row whose count is 0 is passed
											// over.
											if(m_all_table.getJusyuAllData().get(ll).m_JusyuTable.get(kk).GetUsedKeikyuuAllHonsuuCount() > 0) {
											outerror.append("移行先の樹種、材長にデータが存在するため移行できません。");
											return  false;
											}
									}
								
							}
						}
					}
		
					// 個別データの樹種、材長を書き換える
					jj = pappPointa.m_DocumentData.m_kobetsudatas.size();
					// The source length is matched as an exact double, so "4.0" equals a stored
					// "4", but 4.001 does not.
					double sho = Double.parseDouble(moto_za);
					for(int ii = 0;ii < jj;ii++){
						double sho2 = Double.parseDouble(pappPointa.m_DocumentData.m_kobetsudatas.get(ii).m_Zaityou);
						if(	pappPointa.m_DocumentData.m_kobetsudatas.get(ii).m_Jusyu.compareTo(moto_ju) == 0 &&
							sho2 == sho){

				
							// Both fields take the picked strings as they are, so the stored
							// length keeps the target text, not its two-decimal form.
							pappPointa.m_DocumentData.m_kobetsudatas.get(ii).m_Jusyu = après_jusyu;
							pappPointa.m_DocumentData.m_kobetsudatas.get(ii).m_Zaityou = après_zaityo;
						}
					}
					// Returns true whether or not any record matched.
					return true;
					}catch(Throwable ttt){
					AppData.SCH2(ttt.toString());
					return false;
					}
		
	}

	@Override
	public void   OnCancel(){
		// OnCancel and OnOK both only pop the view; the OK branch of onClick fires the callback
		// itself.
		m_parentKanriClass2.popView();
	}

	@Override
	protected void  OnLayoutInitialAfter(){
	 
		// The lists are built here rather than in the constructor, so the pickers are empty before
		// layout init runs.
		SetMakeButtonList();
 
	}

	@Override
	public void  OnOK(){
		m_parentKanriClass2.popView();

	}
	protected void SetMakeButtonList(){

		{
			// If no "樹種" header item is found, the target species list becomes empty.
			dfSmzInterData header_item  = dfSmzInterData.SearchItemHeadder(pappPointa.m_smz2data.m_pProcessOfKensyuuZokusei,"樹種");

			ArrayList<String> cache_chose = new ArrayList<>();

			if(header_item  != null){
			// ベーステーブルを作る
				int jj = header_item.m_zokuSelecters.size();
				for(int ii = 0;ii < jj;ii++){
					cache_chose.add(header_item.m_zokuSelecters.get(ii));
				}
			}
			this.m_iko_saki_jusyu_black = cache_chose;
		}
		// ロードしたデータから材長データを抽出
		{
			
			dfSmzInterData header_item  = dfSmzInterData.SearchItemHeadder(pappPointa.m_smz2data.m_pProcessOfKensyuuZokusei,"材長");
			ArrayList<String> cache_chose = new ArrayList<>();
			 ArrayList<Double> cache_chose2 = new ArrayList<>();
			if(header_item  != null){
				int jj = header_item.m_zokuSelecters.size();
				for(int ii = 0;ii < jj;ii++){
					cache_chose.add(header_item.m_zokuSelecters.get(ii));
					// A selector that does not parse as a number throws here, and this method has
					// no catch for it.
					double dd = Double.parseDouble(header_item.m_zokuSelecters.get(ii));
					// Cut to two digits using the SUTI_45 mode before it is stored.
					dd =  jkeisan.suti_cut( dd ,2,jkeisan.SUTI_45);
					cache_chose2.add(dd);

				}
			}

			this.m_iko_saki_zaityo_black = cache_chose;
			this.m_iko_saki_zaityo_db = cache_chose2;
		}

		// 大元の樹種材長データを抜き出す。
		JDDocumentDataConvert    dd = new  JDDocumentDataConvert (pappPointa.m_DocumentData);
		m_all_table = new JDDocumentDataConvert.BaseDummyTablesAll();
			// The returned table replaces the empty one passed in.
			m_all_table = dd.GetUsedDataConverterXXXXX(m_all_table);
		
		// 表をもとにして使い勝手のいいデータ配列を用意する
		ArrayList<JDDocumentDataConvert.BaseDummyJusyu> ac =  m_all_table.getJusyuAllData();
		int ii,jj;

		jj = ac.size();
		for(ii = 0;ii < jj;ii++){
			// Names are appended to the existing list without clearing it first.
			m_iko_moto_jusyu_black.add(ac.get(ii).m_Jusyu);
		}
	}

	@Override
	public void onClick(android.view.View vw){
		int viewid = vw.getId();

		
		if (viewid == R.id.idok){

			android.widget.TextView ert3 = (android.widget.TextView) findViewById(R.id.br2tapconv_dispjusyu1);  // 表示場所だよ
			android.widget.TextView ert4 = (android.widget.TextView) findViewById(R.id.br2tapconv_dispzaityo1);  // 表示場所だよ
			android.widget.TextView ert5 = (android.widget.TextView) findViewById(R.id.br2tapconv_dispjusyu2);  // 表示場所だよ
			android.widget.TextView ert6 = (android.widget.TextView) findViewById(R.id.br2tapconv_dispzaityo2);  // 表示場所だよ

			String moto_ju = ert3.getText().toString();
			String moto_za = ert4.getText().toString();

			String after_jusyu = ert5.getText().toString();
			String after_zaityo = ert6.getText().toString();
			String ertr = "";
			// The checks run from target length to source species, and each one overwrites ertr,
			// so only the last failing check is shown. For example, with both source species and
			// target length unset, the source species message is the one shown.
			if(after_zaityo.compareTo("材長表示") == 0 ){
				ertr = "変換後材長の指定がありません。";
			}

			if(after_jusyu.compareTo("選択樹種表示") == 0 ){
				ertr = "変換後樹種の指定がありません。";
			}
			if(moto_za.compareTo("材長表示") == 0 ){
				ertr = "変換前材長の指定がありません。";
			}

			if(moto_ju.compareTo("選択樹種表示") == 0 ){
				ertr = "変換前樹種の指定がありません。";
			}
			if(ertr.compareTo("") != 0 ){
				JAlertDialog2.showHai(pappPointa,"確認",ertr);
				return ;

			}
			// The texts are compared as strings, so "4" and "4.0" count as different even though
			// they are the same number.
			if(moto_ju.compareTo(after_jusyu) == 0 && moto_za.compareTo(after_zaityo) == 0){
			JAlertDialog2.showHai(pappPointa,"確認","変更前と変更後が同じです。");
				return ;

			}

				StringBuilder cc = new StringBuilder();
				if(this.ConvertEngine(moto_ju, moto_za,after_jusyu,after_zaityo,cc)){
						// The view is popped before the callback is fired.
						OnOK();
						if(m_OKCallBack != null)
							m_OKCallBack.CallbackJump(1);
				}else{
					// On refusal the message from ConvertEngine is shown and the view stays open.
					JAlertDialog2.showHai(pappPointa,"確認",cc.toString());
					return  ;
				}
		}
		else if (viewid == R.id.idcancel)
		{
			OnCancel();
		}
		else if (viewid == R.id.br2tapconv_dispjusyu1btn)
		{
			// The listener is set only for this click. performLongClick opens the menu it builds,
			// and clearing the listener right after keeps a later long press from showing the
			// menu.
			vw.setOnCreateContextMenuListener(new   ActzContextMenuSupport.OnCreateContextMenuListener2(null){
							@Override
							public void onCreateContextMenu(android.view.ContextMenu acm ,android.view.View vw, android.view.ContextMenu.ContextMenuInfo menuinfo){
							int jj = m_iko_moto_jusyu_black.size();

							// Each name is registered with its index and with itself as the value,
							// and the lambda receives that value back.
							for(int ii = 0;ii < jj;ii++)
							pappPointa.m_ContextSupporter.CallBackActivityResultRegistR2(acm,m_iko_moto_jusyu_black.get(ii),1000,ii,m_iko_moto_jusyu_black.get(ii),obj -> {
							String dddc = (String)obj;
							android.widget.TextView ert2 = (android.widget.TextView) findViewById(R.id.br2tapconv_dispjusyu1);  // 表示場所だよ
							ert2.setText(dddc);
							((android.widget.TextView) findViewById(R.id.br2tapconv_dispzaityo1)).setText("材長表示");
							RemakeCombobox_Sort(dddc);
							});
							}
			});
			vw.performLongClick();
			vw.setOnCreateContextMenuListener(null);
			


		}else if (viewid == R.id.br2tapconv_dispzaityo1btn){

			vw.setOnCreateContextMenuListener(new   ActzContextMenuSupport.OnCreateContextMenuListener2(null){
							@Override
							public void onCreateContextMenu(android.view.ContextMenu acm ,android.view.View vw, android.view.ContextMenu.ContextMenuInfo menuinfo){
							int jj = m_iko_moto_zaityo_black.size();

							for(int ii = 0;ii < jj;ii++)
							pappPointa.m_ContextSupporter.CallBackActivityResultRegistR2(acm,m_iko_moto_zaityo_black.get(ii),1000,ii,m_iko_moto_zaityo_black.get(ii),obj -> {
							String dddc = (String)obj;
							// 本数抜き出し
							String[] arr = dddc.split("\\#");

								if(arr.length > 0){
									dddc = arr[0].trim();
									if(arr.length > 1){
										{
											android.widget.TextView ert = (android.widget.TextView) findViewById(R.id.br2tapconv_disphonsu1);  // 表示場所だよ
											ert.setText("本数 " + arr[1]);
										}
									}
									android.widget.TextView ert2 = (android.widget.TextView) findViewById(R.id.br2tapconv_dispzaityo1);  // 表示場所だよ
									ert2.setText(dddc);
								}
							});
							}
			});
			vw.performLongClick();
			vw.setOnCreateContextMenuListener(null);
			


		}else if (viewid == R.id.br2tapconv_dispjusyu2btn){
			// Picking a target species leaves the target length alone, because that value comes
			// from its own independent list.
			vw.setOnCreateContextMenuListener(new   ActzContextMenuSupport.OnCreateContextMenuListener2(null){
							@Override
							public void onCreateContextMenu(android.view.ContextMenu acm ,android.view.View vw, android.view.ContextMenu.ContextMenuInfo menuinfo){
							int jj = m_iko_saki_jusyu_black.size();

							for(int ii = 0;ii < jj;ii++)
							pappPointa.m_ContextSupporter.CallBackActivityResultRegistR2(acm,m_iko_saki_jusyu_black.get(ii),1000,ii,m_iko_saki_jusyu_black.get(ii),obj -> {
							String dddc = (String)obj;
							android.widget.TextView ert2 = (android.widget.TextView) findViewById(R.id.br2tapconv_dispjusyu2);  // 表示場所だよ
							ert2.setText(dddc);
							});
							}
			});
			vw.performLongClick();
			vw.setOnCreateContextMenuListener(null);


		}else if (viewid == R.id.br2tapconv_dispzaityo2btn){
			// The menu values are the header selector strings as they are, not the cut doubles.
			vw.setOnCreateContextMenuListener(new   ActzContextMenuSupport.OnCreateContextMenuListener2(null){
							@Override
							public void onCreateContextMenu(android.view.ContextMenu acm ,android.view.View vw, android.view.ContextMenu.ContextMenuInfo menuinfo){
							int jj = m_iko_saki_zaityo_black.size();

							for(int ii = 0;ii < jj;ii++)
							pappPointa.m_ContextSupporter.CallBackActivityResultRegistR2(acm,m_iko_saki_zaityo_black.get(ii),1000,ii,m_iko_saki_zaityo_black.get(ii),obj -> {
							String dddc = (String)obj;
							android.widget.TextView ert2 = (android.widget.TextView) findViewById(R.id.br2tapconv_dispzaityo2);  // 表示場所だよ
							ert2.setText(dddc);
							});
							}
			});
			vw.performLongClick();
			vw.setOnCreateContextMenuListener(null);

		}
	
	
	
	}
		@Override
		protected void onLayout(boolean arg0, int arg1, int arg2, int arg3,  int arg4) {
		super.onLayout(arg0, arg1, arg2, arg3, arg4);
		// Resizing runs after the base layout has placed the children.
		LayoutAutoResizeing();
	}
 
		/**
		 * Replaces any earlier callback; passing null means nothing is fired after a conversion.
		 */
		public void  setCallBack(JSimpleCallback calll){
			this.m_OKCallBack = calll;
		}


}
