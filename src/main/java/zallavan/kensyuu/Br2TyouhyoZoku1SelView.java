/*
 * Shows a single-choice grid of values, one row per entry of m_listArrays, each paired with
 * m_strJusyuZaityou, and on OK hands the chosen value to the main kensyuuinitialView to produce
 * the report picked by SetChouhyouExportType. The export type chooses the title and footer texts
 * in OnLayoutInitialAfter, which then fills the grid, so the list, the second-column text and the
 * type must all be set before layout reaches that step. For types 2–4 and 8 it checks required
 * fields in the activity's m_DocumentData first and, if any are blank, asks for confirmation
 * through a dialog whose callback carries the chosen value. A static routine, also reachable from
 * the delete button, removes report image files from the printer document folder after a confirm
 * dialog.
 */
package zallavan.kensyuu;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import be.solvifen.base.control5.GridViewRaku;
import be.solvifen.base.control5.GridViewRakuNoNandoku;
import be.solvifen.lib_change.Toast;

import zallavan.kensyuu.base.JFileSearch;
import zallavan.kensyuu.broadsupport2.AxViewBase2;
import zallavan.kensyuu.control.Dismiss2;
import zallavan.kensyuu.control.Dismiss2B;
import zallavan.kensyuu.control.JAlertDialog2;
import zallavan.kensyuu.primitive.JDouble;

import java.io.File;
import java.util.ArrayList;

public class Br2TyouhyoZoku1SelView extends AxViewBase2 implements View.OnClickListener {

	//-------------------------------------------------------------------------------------------------
	ActKensyuuSystemActivity m_pappPointa = null;	//親のアクティビティのポインター

	/**
	 * Raw values behind the grid rows; indexes match grid positions, so onClick reads the selected
	 * value from here rather than from the displayed text.
	 */
	ArrayList<String> m_listArrays = new ArrayList<String>();
	/**
	 * Display strings appended on each InitialGridView call; only its size is read, to decide
	 * whether row 0 is pre-checked.
	 */
	ArrayList<String> m_listShow = new ArrayList<String>();
	/**
	 * Second-column text, identical on every row.
	 */
	String  m_strJusyuZaityou = "";	//樹種･材長
	
	/**
	 * Selects the title/footer texts and which print routine OK calls: 0 and 1 use the
	 * attribute-list title, every value above 1 uses the species/length title, and values other
	 * than 0–5 and 8 get an empty footer and print nothing.
	 */
	private int m_nChouhyouExportType = 0; // 帳票出力の種類

	//---------------------------------------------------------------------------
	
	//コンストラクション
	public Br2TyouhyoZoku1SelView(Context context) {
		super(context);
		
		// The context must be ActKensyuuSystemActivity; this cast sits outside the try block, so a
		// different context throws ClassCastException from the constructor.
		m_pappPointa = (ActKensyuuSystemActivity) context;
		
		GridViewRaku l_gridrakuzokusei;	

		try {
			// Inflates the layout into this view; an exception here or in the lookups below is
			// caught and ignored, so the buttons may end up without listeners.
			RelativeLayout.inflate(context, R.layout.br_tyouhyou_zokuselect, this);
			
			//
			l_gridrakuzokusei = (GridViewRaku) this.findViewById(R.id.gridviewzoku);
			l_gridrakuzokusei.pappPointa2 = (Activity) context;
			l_gridrakuzokusei.StopLongClick();

			
			//
			this.findViewById(R.id.idcancel).setOnClickListener(this);
			// The delete button leads to deleteTyouhyo through onClick.
			this.findViewById(R.id.deletecheack).setOnClickListener(this);
			this.findViewById(R.id.idok).setOnClickListener(this);

		} catch (Exception e) {
		}
	}


	//--------------------------------------------------------------- 帳票画像ファイルの削除 -------------------------------------------------
	public static void deleteTyouhyo(ActKensyuuSystemActivity papp) {
		// Lists the jpg files in the printer document folder; full paths are built by plain
		// concatenation below, so this relies on the returned folder path ending with a separator.
		String l_strDocumentPath = JDbPathReign.GetMyPrinterDocPath(papp);
		
		JFileSearch l_dosfl = new JFileSearch();
		String[] l_astrFile = l_dosfl.GetFileList(l_strDocumentPath, new String[]{"jpg"}, 0); 

		ArrayList<String> l_listtodelete = new ArrayList<String>();
		
		int l_nFileCount = l_astrFile.length;
		// The "nothing to delete" toast only appears when the folder has no jpg at all; if jpgs
		// exist but none match the prefix, the dialog still opens with a count of 0.
		if(l_nFileCount == 0){
			Toast.makeText(papp, "削除すべきファイルはありません", Toast.LENGTH_SHORT).show();
			return;
		}
		for(int nn = 0; nn < l_nFileCount; nn++){
			// indexOf equal to 0 means the file name starts with the prefix; names containing it
			// elsewhere are skipped.
			if(l_astrFile[nn].indexOf("帳票") == 0){
				l_listtodelete.add(l_strDocumentPath + l_astrFile[nn]);
			}
		}
		
		// The path list travels to the callback through the Dismiss2B holder (read back as
		// m_HolderObject), so files are only deleted after the user confirms.
		JAlertDialog2.showMessageType2Dismiss(papp, "確認", String.format("本現場で作成された帳票画像ファイル[%d]個を削除します", l_listtodelete.size())
				, "OK", "キャンセル", new Dismiss2B(l_listtodelete) {
			
			public void DissmasFunction(Bundle yesno, boolean fBinged) {
				// A null bundle or a false "result" means the dialog was cancelled, and nothing is
				// deleted.
				if(yesno == null || !yesno.getBoolean("result"))
					return;
				
				@SuppressWarnings("unchecked")
				ArrayList<String> l_list2delete = (ArrayList<String>) m_HolderObject;
				int l_nCount = l_list2delete.size();
				int l_nDel = 0;
				for(int nn = 0; nn < l_nCount; nn++)
				{
					File l_file2del = new File(l_list2delete.get(nn));
					// Failed deletes are counted, not retried; for example 5 targets with 3
					// deleted gives a message reporting 2 failures, while 0 targets reports
					// success.
					if(l_file2del.delete()){
						l_nDel += 1;
					}
				}
				String str = String.format("削除成功しました");
				if(l_list2delete.size() > l_nDel)
					str = String.format("削除の失敗が%dファイルあります", l_list2delete.size() - l_nDel);
				
				Toast.makeText(papp, str, Toast.LENGTH_SHORT).show();
			}
		});
	}
	

	//-----------------------------------------------------------------------------------------------
	void InitialGridView(){
		String l_str;
		// Turns checkboxes off for single selection, clears previous rows, then adds one row per
		// m_listArrays entry.
		GridViewRakuNoNandoku	l_gridrakuselect = (GridViewRakuNoNandoku) this.findViewById(R.id.gridviewzoku);
		l_gridrakuselect.SetOneRecodLayout(R.layout.gridrec_tyouhyozoku_contents);
		l_gridrakuselect.SetCheckBoxMode(false);
		
		l_gridrakuselect.allClearData();
		
		int l_nCount = m_listArrays.size();
		for(int nn = 0; nn < l_nCount; nn++){
			ArrayList<String> l_alString;
			l_str = m_listArrays.get(nn);
			// Empty values are only shown as a placeholder; m_listArrays keeps the empty string,
			// so the value passed to printing stays empty.
			if(l_str.compareTo("") == 0){
				l_str = "(属性値なし)";
			}
			m_listShow.add(l_str);
			l_alString = new ArrayList<String>();
			l_alString.add(l_str);
			l_alString.add(m_strJusyuZaityou);
			
			GridViewRaku.GridOnelineField l_glinefield = new GridViewRaku.GridOnelineField(l_alString, l_alString);
			l_gridrakuselect.AddStringData(l_glinefield);
		}
		l_gridrakuselect.LayoutAfterToGoGrid(null);
		// Pre-checks the first row so OK works without a tap; with an empty list no row is checked
		// and OK returns early.
		if(m_listShow.size() > 0){
	    	l_gridrakuselect.setItemChecked(0, true);
		}
		l_gridrakuselect.notifyDataSetChanged();
	}


	//-----------------------------------------------------------------------------------------------
	@Override
	public void OnCancel() {
		// Removes this view from the parent view stack without printing.
		m_parentKanriClass2.popView();
	}


	//-----------------------------------------------------------------------------------------------
	@Override
	protected void OnLayoutInitialAfter() {
		try{
			String l_strTitle, l_strFooter;
			
			JDouble l_retX = new JDouble();
			JDouble l_retY = new JDouble();
			JTerminalEnviron.GetResolutionRatio(l_retX, l_retY);
			
			
			l_strTitle = "";
			l_strFooter = "";
		
			// Types 0 and 1 share the attribute title; each footer names the diameter range that
			// report covers.
			if(m_nChouhyouExportType <= 1){
				l_strTitle = "帳票表項目 納品先を『個別属性１』の\n一覧から選択";
				if(m_nChouhyouExportType == 0){
					l_strFooter = "※ 径級12～48までにデータが存在する個別属性1のみ対象";
				}
				else if(m_nChouhyouExportType == 1){
					l_strFooter = "※ 径級62～70がある場合2枚目が出力されます";
				}
			}
			else{
				l_strTitle = "樹種･材長一覧";
				if(m_nChouhyouExportType == 2){
					l_strFooter = "※ 径級14～60までにデータが存在する樹種･材長のみ対象";
				}
				else if(m_nChouhyouExportType == 3){
					l_strFooter = "※ 径級14～70までにデータが存在する樹種･材長のみ対象";
				}
				else if(m_nChouhyouExportType == 4){
					l_strFooter = "※ 径級6～22までにデータが存在する樹種･材長のみ対象";
				}
				else if(m_nChouhyouExportType == 5){
					l_strFooter = "※ 径級14～60までにデータが存在する樹種･材長のみ対象";
				}
				else if(m_nChouhyouExportType == 8){
					l_strFooter = "※ 素材検知野帳はXML形式で出力されます。" + "\n" + "※ 径級10～60までにデータが存在する樹種･材長のみ対象";
				}
			}

			((TextView)findViewById(R.id.txt_title)).setText(l_strTitle);
			((TextView)findViewById(R.id.txt_footer)).setText(l_strFooter);

			// The grid is filled only here, so m_listArrays and m_strJusyuZaityou must be set
			// before layout reaches this point.
			InitialGridView();
		} catch (Throwable tx2) {
		}
	}



	@Override
	public void OnOK() {
		m_parentKanriClass2.popView();
	}


	/**
	 * Must be called before OnLayoutInitialAfter runs, because the title and footer are chosen
	 * there.
	 */
	public void SetChouhyouExportType(int nChouhyouExportType) {
		m_nChouhyouExportType = nChouhyouExportType;
	}


	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Re-applies the base class's automatic resizing on every layout pass.
        LayoutAutoResizeing();
	}


	//-----------------------------------------------------------------------------------------------
	@Override
	public void onClick(View v) {
		if(!AppData.m_cClickWait.IsBeforeClickTime())
			return;
		
		switch(v.getId()){
			case R.id.idok:
			case R.id.idok2:
				// Printing only happens in apply mode 20; in any other mode OK just closes the
				// view.
				if (AppKensyuuApplication.m_xApplyMode == 20) {
					GridViewRaku gridrakuzokusei;
					int l_nchecked = -1;
					gridrakuzokusei = (GridViewRaku) findViewById(R.id.gridviewzoku);
					l_nchecked = gridrakuzokusei.getCheckedItemPosition();
					
					// With no checked row OK is ignored and the view stays open.
					if(l_nchecked == -1)
						return;
					
					// The raw value is passed on, not the placeholder shown for empty entries.
					String l_strZokuseiHenkou = m_listArrays.get(l_nchecked);
					
					kensyuuinitialView activitypasedout = (kensyuuinitialView) m_pappPointa.AView_Main.findViewById(R.id.kensyuuInitialView_accesssser);
					
					if(this.m_nChouhyouExportType == 0){
						activitypasedout.TyohyouPrint(l_strZokuseiHenkou);
					}
					else if(this.m_nChouhyouExportType == 1){
						activitypasedout.TyohyouPrintZaiseki(l_strZokuseiHenkou);
					}
					else if(m_nChouhyouExportType == 2 || m_nChouhyouExportType == 3 || m_nChouhyouExportType == 4){
						JDDocumentData	l_DocumentData = m_pappPointa.m_DocumentData;
						String	l_Zokusei3 = l_DocumentData.m_Zokusei3;
						String	l_Zokusei4 = l_DocumentData.m_Zokusei4;
						String	l_LotBango = l_DocumentData.m_LotBango;
						String	l_strMessage = "";
						// For types 2–4 each blank field is added to a comma-joined list; for
						// example, with m_Zokusei4 and m_LotBango blank the message names those
						// two fields, separated by ", ", followed by the confirmation question.
						if(l_Zokusei3.equals("") == true || l_Zokusei4.equals("") == true || l_LotBango.equals("") == true){
							if(l_Zokusei3.equals("") == true){
								l_strMessage = "巻立箇所(" + AppKensyuuApplication.m_ConfigData.GetPropString("属性３ＴＬ") + ")";
							}
							if(l_Zokusei4.equals("") == true){
								if(l_strMessage.equals("") == false){
									l_strMessage = l_strMessage + ", ";
								}
								l_strMessage = l_strMessage + "生産地(" + AppKensyuuApplication.m_ConfigData.GetPropString("属性４ＴＬ") + ")";
							}
							if(l_LotBango.equals("") == true){
								if(l_strMessage.equals("") == false){
									l_strMessage = l_strMessage + ", ";
								}
								l_strMessage = l_strMessage + "巻立番号(ロット番号)";
							}
							l_strMessage = l_strMessage + "が\n未入力ですが帳票を出力致しますか?";
							
							
							//確認後に帳票出力する
							Dismiss2.Dismiss2Kahen l_dis2kahen = new Dismiss2.Dismiss2Kahen(l_strZokuseiHenkou, m_nChouhyouExportType){
								
								// The selected value and the type are held in the Dismiss2Kahen
								// holder array, so the callback prints with the values current
								// when the dialog opened.
								public void DissmasFunctionObject(Bundle yesno, boolean fBinged, Object[] dataholderka) {
									String l_strZokuseiHenkou2;
									if(yesno != null && yesno.getBoolean("result")){
										
										l_strZokuseiHenkou2 = ((String)dataholderka[0]);
										// Index 1 is the boxed type given as the second
										// constructor argument.
										int l_nChouhyouExportType = (Integer) dataholderka[1];
										// The main view is found through the activity, not through
										// this view, because this view has already been popped
										// when the dialog is answered.
										kensyuuinitialView l_activitypasedout = (kensyuuinitialView) m_pappPointa.AView_Main.findViewById(R.id.kensyuuInitialView_accesssser);
										l_activitypasedout.TyohyouPrintIppan(l_strZokuseiHenkou2, l_nChouhyouExportType);
									}
								}
							};
							
							JAlertDialog2.showMessageType2Dismiss(m_pappPointa, "確認", l_strMessage, "OK", "キャンセル", l_dis2kahen);
						}
						else{
							//全ての属性が入力されている場合はそのまま帳票印刷する
							kensyuuinitialView l_activitypasedout = (kensyuuinitialView) m_pappPointa.AView_Main.findViewById(R.id.kensyuuInitialView_accesssser);
							// All three fields are filled, so printing starts without a dialog.
							l_activitypasedout.TyohyouPrintIppan(l_strZokuseiHenkou, this.m_nChouhyouExportType);
						}

					}
					else if(m_nChouhyouExportType == 5){
						//秋田杉帳票
						kensyuuinitialView l_activitypasedout = (kensyuuinitialView) m_pappPointa.AView_Main.findViewById(R.id.kensyuuInitialView_accesssser);
						l_activitypasedout.TyohyouPrintAkitasugi(l_strZokuseiHenkou);
					}
					//==============================================================
					else if(m_nChouhyouExportType == 8){
						//素材検知野帳
						JDDocumentData	l_DocumentData = m_pappPointa.m_DocumentData;
						String	l_LotBango = l_DocumentData.m_LotBango;
						String	l_strKensyuuZissisya = l_DocumentData.m_KensyuuZissisya;
						String	l_Zokusei1 = l_DocumentData.m_Zokusei1;
						// For type 8 the value is parsed as text: the part between the first ':'
						// and the first ',' becomes l_strMakibangou, and the part after the next
						// ':' past that ',' becomes l_strJyuusyu; for example "A:12,B:Sugi" gives
						// "12" and "Sugi". A value without ',' throws
						// StringIndexOutOfBoundsException here.
						int	l_ndx = l_strZokuseiHenkou.indexOf(":");
						String	l_strMakibangou = l_strZokuseiHenkou.substring(l_ndx + 1, l_strZokuseiHenkou.indexOf(","));
						String	l_strJyuusyu = l_strZokuseiHenkou.substring(l_strZokuseiHenkou.indexOf(":", l_strZokuseiHenkou.indexOf(",")) + 1, l_strZokuseiHenkou.length());
						//出力対象外の径級の有無を調べる
						StringBuilder outSbuilder = new StringBuilder(1024);
						// outSbuilder is filled by the check and its text is quoted below as the
						// diameter classes that will not be output.
						boolean	l_bMarumeExist = JDocSozaikentiXMLMaker.checkSozaikentiUseKeikyu(l_strMakibangou, l_strJyuusyu, outSbuilder, m_pappPointa);
						String	l_strMessage = "";
						
						//-----
						if(l_LotBango.equals("") == true || l_strKensyuuZissisya.equals("") == true || l_Zokusei1.equals("") == true){
							if(l_LotBango.equals("") == true){
								l_strMessage = "" + "\u692a\u7a4d\u756a\u53f7(\u30ed\u30c3\u30c8\u756a\u53f7)";
							}
							if(l_strKensyuuZissisya.equals("") == true){
								if(l_strMessage.equals("") == false){
									l_strMessage = l_strMessage + ", ";
								}
								l_strMessage = l_strMessage + "検収実施者";
							}
							if(l_Zokusei1.equals("") == true){
								if(l_strMessage.equals("") == false){
									l_strMessage = l_strMessage + ", ";
								}
								l_strMessage = l_strMessage + "属性1";
							}
							l_strMessage += "が未入力ですが帳票を出力致しますか?";
						}
						// Exports at once only when all three fields are filled and no excluded
						// classes exist; any other combination goes through the confirmation
						// dialog.
						if(l_LotBango.equals("") == false && l_strKensyuuZissisya.equals("") == false && l_Zokusei1.equals("") == false && l_bMarumeExist == false){
							//全ての属性が入力されている場合はそのまま帳票印刷する
							kensyuuinitialView l_activitypasedout = (kensyuuinitialView) m_pappPointa.AView_Main.findViewById(R.id.kensyuuInitialView_accesssser);
							l_activitypasedout.ExportSozaikentiXML(l_strZokuseiHenkou);
						}
						else{
							//未入力な属性や出力対象外の径級がある場合は、確認メッセージを表示する
							String strmessg = "検収結果に出力対象外の径級(" + outSbuilder.toString() + ")が含まれています。\n上記の径級データは出力されませんが帳票を出力致しますか?"; 
							// The excluded-class notice is added after any missing-field text, on
							// a new line, or stands alone when no field is blank.
							if(l_bMarumeExist){
								if(l_strMessage.compareTo("") != 0){
									l_strMessage = l_strMessage + "\n" + strmessg;
								}
								else{
									l_strMessage = strmessg;
								}
							}
							Dismiss2.Dismiss2Kahen l_dis2kahen = new Dismiss2.Dismiss2Kahen(l_strZokuseiHenkou, m_nChouhyouExportType){
								
								public void DissmasFunctionObject(Bundle yesno, boolean fBinged, Object[] dataholderka) {
									String l_strZokuseiHenkou2;
									if(yesno != null && yesno.getBoolean("result")){
										
										l_strZokuseiHenkou2 = ((String)dataholderka[0]);
										kensyuuinitialView l_activitypasedout = (kensyuuinitialView) m_pappPointa.AView_Main.findViewById(R.id.kensyuuInitialView_accesssser);
										l_activitypasedout.ExportSozaikentiXML(l_strZokuseiHenkou2);
									}
								}
							};
							
							JAlertDialog2.showMessageType2Dismiss(m_pappPointa, "確認", l_strMessage, "OK", "キャンセル", l_dis2kahen);
						}
					}
				}
				// Runs on every OK path, including those that only opened a dialog, so the view
				// closes before the user answers it.
				OnOK();
				break;
			case R.id.idcancel:
				OnCancel();
				break;
			case R.id.deletecheack:
				//帳票画像ファイルの削除
				deleteTyouhyo(m_pappPointa);
				break;
			default:
				break;
		}
	}


}
