package torvodor.maruta;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import torvodor.maruta.base.AppData;
import torvodor.maruta.base.Runnable2;
import torvodor.maruta.base.primitiv.JInteger;
import torvodor.maruta.broadsupport.AxViewBase;
import torvodor.maruta.childDialog.Dismiss2;
import torvodor.maruta.childDialog.JAlertDialog2;
import torvodor.maruta.data.CCoordMakeManage;
import torvodor.maruta.data.CCoordinateManageArray;
import torvodor.maruta.data.CCoordinateManualControl;
import torvodor.maruta.data.CRinsetuCircleResultMaster;
import torvodor.maruta.data.CWood;
import torvodor.maruta.data.CWoodMaster;
import torvodor.maruta.gaishuu.woodar.Cam.primitive.JDoubleCnt;

/**
 * Click, touch, seek bar, selection and check handling for the drawing menus. Every click is
 * routed through onClick, which first filters buttons by the current edit and draw state and then
 * dispatches on the view id.
 */
public class brMainWindow extends AxViewBase implements
		View.OnClickListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {
	ActFreedPictActivity pappPointa = null; 
	AppPh21Application m_pApp = null;
	private CRinsetuCircleResultMaster m_paCircleNinshikiMaster = null;
	
	@Override
	public void onClick(View v) {
		int LayoutId;  
		Button Btn;
		
		// A click is dropped whenever the shared click-wait check reports false, so rapid repeated
		// taps do not run the same action twice.
		if(!AppData.m_cClickWait.IsBeforeClickTime()) {
			return;
		}

		LayoutId = v.getId();
		
		// The row index is read once and kept final. The background outline thread and the dialog
		// callbacks below then act on the row that was shown at click time.
		final int nShowRetsuIndex = m_pApp.GetDrawManage().GetShowRetsuIndex();
		
		CCoordMakeManage[] pManageArray = m_pApp.GetCoordinateManageArray().GetCoordManage(nShowRetsuIndex).GetCoordMakeManage();
		// The draw mode is read once, before dispatch. The gating below uses this value even if a
		// branch later changes the mode.
		CCoordinateManualControl.DrawModeStatus pDrawModeStatus = pManageArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode();
		/*
		 * 編集の時はメニューが表示されていないけど touchイベントは生きているので 
		 * 編集時は 編集On/Off以外のメニュー操作を禁止にする
		 */
		int lParentId = R.id.Linear_EditViewParent;
		LinearLayout pvwLinearMenuParent = (LinearLayout)findViewById(lParentId);
		// While the edit panel is visible, touches still reach the buttons. Every click is
		// therefore ignored unless the edit status is SHOW_EDIT_LEFT.
		if(pvwLinearMenuParent.getVisibility() == View.VISIBLE) {
			CCoordinateManualControl.ShowEditStatus pEditStatus = pManageArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetShowEditStatus();
			if(pEditStatus != CCoordinateManualControl.ShowEditStatus.SHOW_EDIT_LEFT ) {
				return;
			}
		}
		else {
			// Each draw mode allows only the listed buttons and returns for all others. Modes not
			// named here, such as DRAW_MODE_NONE, allow every button.
			if(pDrawModeStatus == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_BASELINE ||
				pDrawModeStatus == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_TAKAKU ||
				pDrawModeStatus == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_EDIT
				) {
				if(LayoutId != R.id.dr_EditPnt &&
					LayoutId != R.id.dr_base_line &&
					LayoutId != R.id.dr_draw_torikesi) {
					return;
				}
			}
			else if(pDrawModeStatus == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_AUTO_EDIT_ADD ||
					pDrawModeStatus == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_AUTO_EDIT_DELETE ||
					pDrawModeStatus == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_AUTO_EDIT_MOVE ||
					pDrawModeStatus == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_FREE) {
				if(LayoutId != R.id.dr_EditPnt) {
					return;
				}
			}
			else if(pDrawModeStatus == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_AREA_LIMIT) {
				/*
				 * 象限メニュー時は 操作不可
				 */
				return;
			}
			else if(pDrawModeStatus == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_CIRCLE_MIN || 
					pDrawModeStatus == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_CIRCLE_MAX) {
				if(LayoutId != R.id.btn_CircleMinMax_Finish) {
					return;
				}
			}
			else if(pDrawModeStatus == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KIJUNLINE) {
				/*
				 * 基準スケールを指定している時は  ２点目の指示しか入れない
				 */
				if(LayoutId != R.id.dr_baseLineTwoPnt) {
					return;
				}
			}
			else if(pDrawModeStatus == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KIJUN_KEIKYUU) {
				/*
				 * 径級を指定している時は  ２点目の指示か、執行以外 操作不可
				 */
				if(LayoutId != R.id.dr_baseLineTwoPnt &&
					LayoutId != R.id.btn_CircleMinMax_Finish) {
					return;
				}
			}
			else if(pDrawModeStatus == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_JUSHU_SPLIT) {
				if(LayoutId != R.id.dr_JushuSplit) {
					return;
				}
			}
			
		} 
		
		int LayoutNo;
		
		if(LayoutId == R.id.dr_base_line) {
			
			// The edit button's background is reset on every base line press, in both make types.
			Button bBtn = (Button)findViewById(R.id.dr_EditPnt);
			bBtn.setBackgroundResource(R.drawable.circle_button);
			
			Btn = (Button)findViewById(R.id.dr_base_line);
			
			
			if(m_pApp.GetCoordinateManageArray().GetMakeType() == CCoordinateManageArray.VertexMakeType.MAKETYPE_MANUAL) {
			
				// In manual mode the button label holds the state. The base line label toggles
				// between status 2 and 1, the vertex-add label gives 3, and any other label gives
				// 4.
				if(Btn.getText()=="下底線") {//下底線
					/*
					 * 下底線の処理
					 */
					if (pManageArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode() != CCoordinateManualControl.DrawModeStatus.DRAW_MODE_BASELINE) {
						UpdateMenuBtnStatus(2);
					}else {
						UpdateMenuBtnStatus(1);
					}
					
				}
				else if(Btn.getText()==" 頂点追加 ") {//頂点追加
					UpdateMenuBtnStatus(3);
				}
				else {
					UpdateMenuBtnStatus(4);
				}
			}
			else if(m_pApp.GetCoordinateManageArray().GetMakeType() == CCoordinateManageArray.VertexMakeType.MAKETYPE_AUTO_GAISHUU) {
				pappPointa.m_axBroad.SelectViewPushBxCube(38);
				
				RelativeLayout pFndAxBase = pappPointa.m_axBroad.GetCurrentView();
				// GetCurrentView can return null here; gravity is set only when a view exists.
				if(pFndAxBase == null) {
					return;
				}
				
				pFndAxBase.setGravity(Gravity.BOTTOM);
			}
			
		}
		else if(LayoutId == R.id.dr_menu) {
			
			// Leaving for the menu closes the edit panel and restores the edit button to its
			// initial label. It also clears the draw flag and mode before view 35 is selected.
			ChangeShowEditView(4,CCoordinateManualControl.ShowEditStatus.SHOW_EDIT_NONE,lParentId);
			Btn = (Button)findViewById(R.id.dr_EditPnt);				/*編集ボタンを初期状態にする*/
			Btn.setBackgroundResource(R.drawable.circle_button);
			Btn.setText("編集");

			pManageArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeFlg(false);
			pManageArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeMode(CCoordinateManualControl.DrawModeStatus.DRAW_MODE_NONE);
			
			
			
			pappPointa.m_axBroad.SelectViewPushBxCube(35);
			
			RelativeLayout pFndAxBase = pappPointa.m_axBroad.GetCurrentView();
			if(pFndAxBase == null) {
				return;
			}
			
			pFndAxBase.setGravity(Gravity.BOTTOM);
			
		}else if(LayoutId == R.id.dr_Config) {
			pappPointa.m_axBroad.SelectViewPushBxCube(37);
		}
		else if(LayoutId == R.id.dr_Resist) {
			boolean ninnsiki = m_pApp.GetCoordinateManageArray().GetCoordManage(AppPh21Application.GetShowJushuIndex()).CheckKijunDataByLineOrKeikyuu();
			
			if (ninnsiki == false) {
				
				String strTitle = "終了確認";
				String strMessage = "基準スケールが設定されていません\n保存せずに写真認識を終了しますか？";
				
				// Without reference scale data, ending needs an explicit confirmation and nothing
				// is saved. A null bundle counts as cancel.
				JAlertDialog2.showMessageType2Dismiss(pappPointa,
						strTitle, strMessage, "保存せず終了", "CANCEL",
						new Dismiss2() {
							@Override
							public void DissmasFunction(Bundle bundle, boolean bIsOKAction) {
								if(bundle != null) { 
									boolean bTest = bundle.getBoolean("result");
									if(bTest) {
										pappPointa.appEnd();
									}
								}
							}
						} 
						);
			}else {
				pappPointa.EndingMessage(true);//正常終了時
			}						
		}
		else if(LayoutId == R.id.dr_draw_torikesi) {  
			
			if(m_pApp.GetCoordinateManageArray().GetMakeType() == CCoordinateManageArray.VertexMakeType.MAKETYPE_MANUAL) {
				ManualMakeTorikeshi();
			}
			else if(m_pApp.GetCoordinateManageArray().GetMakeType() == CCoordinateManageArray.VertexMakeType.MAKETYPE_AUTO_GAISHUU) {
				// Only slot 0's circle list decides whether recognition has been run.
				if(m_pApp.GetCoordinateManageArray().GetCoordManage(nShowRetsuIndex).GetCoordMakeManage()[0].GetCoordMakeAuto().GetCircleList().size() <= 0) {
					Toast toast = Toast.makeText(pappPointa, "単木認識を行って下さい", Toast.LENGTH_SHORT);
					toast.show();
				}
				else {
					String title = "確認";
					String message = "外周を作成いたしますか？";
					JAlertDialog2.showMessageType2Dismiss(pappPointa, title, message,
										"はい", "キャンセル", new Dismiss2() {
										@Override
										public void DissmasFunction(Bundle bundle, boolean bIsOKAction) {
											if(bundle != null) { 
												boolean bTest = bundle.getBoolean("result");
												
												if(bTest) {
													// The progress dialog cannot be cancelled. The
													// worker dismisses it in every case, including after
													// a Throwable.
													final ProgressDialog pWaitProgress = new ProgressDialog(pappPointa);
													pWaitProgress.setTitle("作成中");
													pWaitProgress.setMessage("外周作成中");
													pWaitProgress.setCancelable(false);
													
													Thread workTh = new Thread(new Runnable2(pWaitProgress) {
														@Override
														public void run() {
															// The loop body always ends in break, so it runs
															// exactly once.
															while(true) {
															try {
																// On success, the buffer is cleared and redrawn
																// first. Then outlines are built for the two extra
																// rows given by GetNotUseRetsuIndex, and last, area
																// and volume are computed for the shown row. The
																// results of the two extra builds are not checked.
																if(m_pApp.GetCoordinateManageArray().MakeAutoGaishuuByRetsu(nShowRetsuIndex)) {
																	//外周生成
																	m_pApp.GetDrawManage().BufferMapTRANSPARENT();
																	pappPointa.GetDrawingView().DrawAutoByCircleOrGaishuu();
																	// This runs on the worker thread, so the raster
																	// invalidate is posted to the UI handler.
																	pappPointa.m_handler.post(new Runnable() {
																		@Override
																		public void run() {
																			try {
																				pappPointa.GetBaseViewRaster().invalidate2();
																				
																			}catch(Throwable te) {
																				te.toString();
																			}
																			
																		}
																	});
																	JInteger SubRetsuIndex = new JInteger();
																	JInteger AddTsubameAreaRetsuIndex = new JInteger();
																	
																	m_pApp.GetDrawManage().GetNotUseRetsuIndex(SubRetsuIndex,AddTsubameAreaRetsuIndex);
																	m_pApp.GetCoordinateManageArray().MakeAutoGaishuuByRetsu(SubRetsuIndex.GetValue());
																	m_pApp.GetCoordinateManageArray().MakeAutoGaishuuByRetsu(AddTsubameAreaRetsuIndex.GetValue());
																	
																	m_pApp.GetCoordinateManageArray().CalcMensekiZaiseki(nShowRetsuIndex);
																}
																else {
																	// Toast は UI スレッドで表示する
																	pappPointa.m_handler.post(new Runnable() {
																		@Override
																		public void run() {
																			Toast toast = Toast.makeText(pappPointa, "単木認識を行って下さい", Toast.LENGTH_SHORT);
																			toast.show();
																		}
																	});
																}
																
															}
															catch(Throwable te) {
																AppData.SCH2(te.toString());
															}
															pWaitProgress.dismiss();
															break;
															}
														}
													});
													Handler pTimerHandler = new Handler();
													// The thread starts at least 40 ms after this post,
													// so show() below runs before any work begins.
													pTimerHandler.postDelayed(new Runnable2(workTh) {
														@Override
														public void run() {
															((Thread)m_HolderObject).start();
														}
													}, 40);
													
													pWaitProgress.show();
												}
											}
										}
					});
				}
				
			}
			// This runs right after the dialog is requested, not after the outline is built, and
			// also when the dialog is declined.
			UpdateVisibleByOpenCVOptionMenu(false);			
		}
		else if(LayoutId == R.id.dr_CalcResult) {
			//材積計算
			
			CCoordinateManageArray.ZaisekiCalcResultType pResult = m_pApp.GetCoordinateManageArray().ZaisekiCalcResult(nShowRetsuIndex);
			
			switch(pResult) {
			case RESULT_ERR_AUTO_CIRCLE_NOT: {
				Toast toast = Toast.makeText(pappPointa, "単木認識を行ってください", Toast.LENGTH_SHORT);
				toast.show();
				break;
			}
			case RESULT_ERR_MANUAL_BASELINE_NOT: {
				Toast toast = Toast.makeText(pappPointa, "下底線を作成して下さい", Toast.LENGTH_SHORT);
				toast.show();
				break;
			}
			case RESULT_ERR_MANUAL_PNT_NOT: {
				Toast toast = Toast.makeText(pappPointa, "頂点を作成して下さい", Toast.LENGTH_SHORT);
				toast.show();
				break;
			}
			case RESULT_ERR_KIJUN: {
				/*
				 * 本数ダイアログを表示する
				 */
				String strHontiText = "";
				// Each row has two species slots, 0 and 1. Only slots with circles are listed, so
				// the message is empty when neither has any.
				for(int index = 0;index < 2;index++) {
					int nSize = m_pApp.GetCoordinateManageArray().GetCoordManage(nShowRetsuIndex).GetCoordMakeManage()[index].GetCoordMakeAuto().GetCircleList().size();
					if(nSize > 0) {
						strHontiText += "樹種:" + ((CWood)((CWoodMaster)m_pApp.GetCalcConfig().GetWoodMaster().get(nShowRetsuIndex)).GetWoodData().get(index)).GetJushu();
						strHontiText += "　本数:" + nSize + "本";
					}
				}

				JAlertDialog2.showHaiDismiss(pappPointa, "本数表示", strHontiText, null);
				break;
			}
			case RESULT_SUC_MANUAL: {
				if(m_pApp.GetCoordinateManageArray().GetCoordManage(AppPh21Application.GetShowJushuIndex()).CheckKijunDataByLineOrKeikyuu() == true) {
					pManageArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().RegistEditPnt(pappPointa);  
					ChangeShowEditView(4,CCoordinateManualControl.ShowEditStatus.SHOW_EDIT_NONE,lParentId); 
					
					pappPointa.m_axBroad.SelectViewPushBxCube(34);
				}
				else {
					Toast toast = Toast.makeText(pappPointa, "基準スケールを指示してください", Toast.LENGTH_SHORT);
					toast.show();
				}
				
				break;
			}
			case RESULT_SUC_AUTO_CIRCLE:
			case RESULT_SUC_AUTO_AREA: {
				if(m_pApp.GetCoordinateManageArray().GetCoordManage(AppPh21Application.GetShowJushuIndex()).CheckKijunDataByLineOrKeikyuu() == false) {
					Toast toast = Toast.makeText(pappPointa, "基準スケールを指示してください", Toast.LENGTH_SHORT);
					toast.show();
					break;
				}

				String strMessage = "";
				String strTitle = "";
				
				
				// An empty slot ends the loop with break. When slot 0 is empty, slot 1 is not
				// reported.
				for(int index = 0;index < 2;index++) {
					if(pResult == CCoordinateManageArray.ZaisekiCalcResultType.RESULT_SUC_AUTO_CIRCLE) {
						
						int nSize = m_pApp.GetCoordinateManageArray().GetCoordManage(nShowRetsuIndex).GetCoordMakeManage()[index].GetCoordMakeAuto().GetCircleList().size();
						
						if(nSize <= 0) {
							break;
						}
						// A blank line separates the second species from the first.
						if(index == 1) {
							strMessage = strMessage + "\n";
							strMessage = strMessage + "\n";
						}
						
						// Totals are recomputed before each slot's values are read.
						m_pApp.GetCoordinateManageArray().CalcMensekiZaiseki(nShowRetsuIndex);
						
						String.format("%.3f", pManageArray[index].GetCoordMakeAuto().GetTanbokuMenseki());
						String strKanbanTanbokuZaiseki = String.format("%.3f", pManageArray[index].GetCoordMakeAuto().GetTanbokuZaiseki());
						
						HashMap ZaisekImp = pManageArray[index].GetCoordMakeAuto().GetHashTanbokuZaiseki();
					
						// Keys are sorted so diameter classes are listed in ascending order.
						// Example: key 14 with count 5 and volume 0.42 gives "径級:14  本数:005本
						// 材積:0.420 ㎥".
						Object[] ObjArray = ZaisekImp.keySet().toArray();
						Arrays.sort(ObjArray);
						int HontiToal = 0;
					     
						String strAutoTanbokuZaisekiText = "";
						for(Object keymain : ObjArray) {
							strAutoTanbokuZaisekiText += "\n径級:" + String.format("%2d", keymain);
							
							strAutoTanbokuZaisekiText += "  本数:" + String.format("%03d", ((JDoubleCnt)ZaisekImp.get(keymain)).GetCnt()) + "本";
							
							strAutoTanbokuZaisekiText += "  材積:" + String.format("%.3f", ((JDoubleCnt)ZaisekImp.get(keymain)).getValue()) + " ㎥";
							
							// The total count is summed over all classes of this slot.
							HontiToal += ((JDoubleCnt)ZaisekImp.get(keymain)).GetCnt();
						}
						strTitle = "単木結果";
						
						
						strMessage = strMessage + ((CWood)((CWoodMaster)m_pApp.GetCalcConfig().GetWoodMaster().get(nShowRetsuIndex)).GetWoodData().get(index)).GetJushu()  + strAutoTanbokuZaisekiText;
						strMessage += "\n合計本数:" + HontiToal + " 本";
						strMessage += "\n合計材積:" + strKanbanTanbokuZaiseki + " ㎥";
					}
					else {

						ArrayList vec = m_pApp.GetCalcConfig().GetWoodMaster();
						boolean bSplit = m_pApp.GetCalcConfig().GetRateSplitMode();
						
						int nCount = m_pApp.GetCoordinateManageArray().GetCoordManage(nShowRetsuIndex).GetCoordMakeManage()[index].GetCoordMakeAuto().GetPntGaishuu().size();
						double dsplit = ((CWood)((CWoodMaster)vec.get(nShowRetsuIndex)).GetWoodData().get(index)).GetRateSplit();
						// Without split mode, a slot with no outline points ends the loop. In
						// split mode, a rate of 0 or less ends it.
						if( ((nCount <= 0) && (bSplit == false)) || ((bSplit == true) && (dsplit <= 0))) {
							break;
						}
						if(index == 1) {
							strMessage = strMessage + "\n";
							strMessage = strMessage + "\n";
						}
						
						m_pApp.GetCoordinateManageArray().CalcMensekiZaiseki(nShowRetsuIndex);
						String strGaishuuMenseki  = String.format("%.3f", pManageArray[index].GetCoordMakeAuto().GetGaishuuMenseki());
						String strGaishuuZaiseki = String.format("%.3f", pManageArray[index].GetCoordMakeAuto().GetGaishuuZaiseki());
						
						String strZaicho = String.format("%.2f", ((CWood)((CWoodMaster)m_pApp.GetCalcConfig().GetWoodMaster().get(nShowRetsuIndex)).GetWoodData().get(index)).GetZaichou());
						String strKuugeki = String.format("%.3f", ((CWood)((CWoodMaster)m_pApp.GetCalcConfig().GetWoodMaster().get(nShowRetsuIndex)).GetWoodData().get(index)).GetKuugeki());
								
						// The formula line repeats the formatted inputs. Example: area 12.5,
						// length 4 and void 0.6 print as "面積(12.500) * 材長(4.00) * 空隙(0.600)".
						strMessage = strMessage + ((CWood)((CWoodMaster)m_pApp.GetCalcConfig().GetWoodMaster().get(nShowRetsuIndex)).GetWoodData().get(index)).GetJushu()  + 
					 		"\n面積:" + strGaishuuMenseki + " ㎡" +
									"\n材積:" + strGaishuuZaiseki + " ㎥" + 
									"\n( 面積(" + strGaishuuMenseki + ") * 材長(" + strZaicho +") * 空隙(" + strKuugeki + ") )";

						strTitle = "外周結果";
					}
				}
				
				// The title is the one set by the last slot processed. If no slot added text,
				// title and message are both empty.
				JAlertDialog2.showHaiDismiss(pappPointa,strTitle,strMessage,new Dismiss2() {
							@Override
							public void DissmasFunction(Bundle bundle, boolean bIsOKAction) {
							}
						} 
						);
				break;
			}
			default:
				break;
			}

		}
		else if(LayoutId == R.id.dr_EditPnt) {
			//"編集"を押したとき
			m_pApp.GetCoordinateManageArray().SetInitEditPntStatus();
			if(m_pApp.GetCoordinateManageArray().GetMakeType() == CCoordinateManageArray.VertexMakeType.MAKETYPE_MANUAL) {
				if(pManageArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().CheckBaseLineData() == false) {
					Toast toast = Toast.makeText(pappPointa, "下底線を作成して下さい", Toast.LENGTH_SHORT);
					toast.show();
					return;
				}
				Btn = (Button)findViewById(R.id.dr_EditPnt);
				

				// The label holds the edit state. "編集" means not yet editing, and " 編集 " with
				// spaces means editing is active.
				if(Btn.getText()=="編集") {//"編集"を押される前のStatus
					/*
					 * 下部メニューを消す
					 */
					findViewById(R.id.btn_Big).setVisibility(View.GONE);
					findViewById(R.id.btn_Small).setVisibility(View.GONE);
					findViewById(R.id.Seek_CircleEditSize).setVisibility(View.GONE);
					
					UpdateMenuBtnStatus(6);//vecEdit用のView
					
					
					ShowModelessByVecEdit();
				}  
				else if(Btn.getText()==" 編集 ") {//"編集"を押した後のStatus
					//"編集完了"が押された
					pManageArray[AppPh21Application.GetEditJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().RegistEditPnt(pappPointa);
					
					UpdateMenuBtnStatus(5);	//vecEdit用のViewを通常に戻す。 
					
					ChangeShowEditView(4,CCoordinateManualControl.ShowEditStatus.SHOW_EDIT_NONE,lParentId);
					if(m_apexInfo != null) {
						m_apexInfo.CloseVecEdit();
					}
					
				}
			}
			else if(m_pApp.GetCoordinateManageArray().GetMakeType() == CCoordinateManageArray.VertexMakeType.MAKETYPE_AUTO_GAISHUU) {
				
				// Circle delete undo data is cleared on every edit press in auto mode.
				pManageArray[AppPh21Application.GetEditJushuIndex()].GetCoordMakeAuto().ClearDelUndoCircle();
				
				Btn = (Button)findViewById(R.id.dr_EditPnt);
				
				
				if(Btn.getText()=="編集") {//"編集"を押される前のStatus
					// Entering edit discards every outline, and only circles are redrawn.
					m_pApp.GetCoordinateManageArray().ClearGaishuuAllData();
					m_pApp.GetDrawManage().BufferMapTRANSPARENT();
					pappPointa.GetDrawingView().DrawAutoByCircleOrGaishuu();
					UpdateMenuBtnStatus(6);	//vecEdit用のView
					
					
					ShowModelessByVecEdit();
				}
				else if(Btn.getText()==" 編集 ") {//"編集"を押した後のStatus
					pManageArray[AppPh21Application.GetEditJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().RegistEditPnt(pappPointa);
					
					UpdateMenuBtnStatus(5);//vecEdit用のViewを通常に戻す。  
					if(m_apexInfo != null) {
						m_apexInfo.CloseVecEdit();
					}
					
				}
			} 
			
			UpdateVisibleByOpenCVOptionMenu(false);			
		}
		else if(LayoutId == R.id.dr_draw_AllDelete) {
			String msg = "";
			// A prefix is added only for the listed modes. Other modes, including
			// DRAW_MODE_AUTO_EDIT_MOVE, get the plain question.
			if(pManageArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode() != CCoordinateManualControl.DrawModeStatus.DRAW_MODE_NONE){
				switch (pManageArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode()) {
				case DRAW_MODE_BASELINE:
				case DRAW_MODE_TAKAKU: {
					msg = "頂点作成中です。\r\n頂点作成を終了して";
					break;
					}
				case DRAW_MODE_EDIT:
				case DRAW_MODE_AUTO_EDIT_ADD:
				case DRAW_MODE_AUTO_EDIT_DELETE:
				case DRAW_MODE_FREE:{
					msg = "編集中です。\r\n編集を終了して";
					break;
					}
				default:
					break;
				}
			}
			msg += "全削除を行ないますか?";
			JAlertDialog2.showMessageType2Dismiss(pappPointa,
					"全削除確認",
					msg,
					"はい", "いいえ",
					new Dismiss2() {
						@Override
						public void DissmasFunction(Bundle bundle, boolean bIsOKAction) {
							if (bundle != null) { 
								if (bundle.getBoolean("result")) {
									/*
									 * 頂点データをクリアする
									 */
									int nRetsuIndex = m_pApp.GetDrawManage().GetShowRetsuIndex();
									CCoordMakeManage[] pManufust = m_pApp.GetCoordinateManageArray().GetCoordManage(nRetsuIndex).GetCoordMakeManage();
									// In manual mode both slots are reset and both are put back
									// into base line mode.
									if(m_pApp.GetCoordinateManageArray().GetMakeType() == CCoordinateManageArray.VertexMakeType.MAKETYPE_MANUAL) {
										pManufust[0].GetCoordMakeManual().SetInitialize();
										pManufust[1].GetCoordMakeManual().SetInitialize();
										
										CCoordinateManualControl pManualContoroll = pManufust[0].GetCoordMakeManual().GetCoordManualContoroll();
										pManualContoroll.SetDrawOpeMode(CCoordinateManualControl.DrawModeStatus.DRAW_MODE_BASELINE);
										pManufust[1].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeMode(CCoordinateManualControl.DrawModeStatus.DRAW_MODE_BASELINE);
										pappPointa.BackDrawMode();
									}
									else if(m_pApp.GetCoordinateManageArray().GetMakeType() == CCoordinateManageArray.VertexMakeType.MAKETYPE_AUTO_GAISHUU){
										
										pManufust[0].GetCoordMakeAuto().SetInitialize();
										pManufust[1].GetCoordMakeAuto().SetInitialize();
										
										pappPointa.BackDrawMode();
									}
									//樹種分割点のクリア
									m_pApp.GetCoordinateManageArray().GetCoordManage(nRetsuIndex).SetInitJushuSplitPnt();
									UpdateMenuBtnStatus(7);
									
									// The buffer is cleared and redrawn only when a draw view
									// exists.
									if(pappPointa.m_axBroad.GetDrawView() != null) {
										
										m_pApp.GetDrawManage().BufferMapTRANSPARENT();
										pappPointa.GetDrawingView().invalidate();
									}
									
									UpdateVisibleByOpenCVOptionMenu(false);			
								}

							}
						}
					}
			);
		}

		else if(LayoutId == R.id.dr_baseLineTwoPnt) {
			/*
			 * 基準スケール指定
			 */
			
			if(m_pApp.GetCalcConfig().GetKijunType() == R.id.radioKeikyuuUI ||
				m_pApp.GetCalcConfig().GetKijunType() == 1) {
				if(m_pApp.GetCoordinateManageArray().GetCoordManage(nShowRetsuIndex).GetCoordMakeManage()[0].GetCoordMakeAuto().GetCircleList().size() <= 0) {
					Toast toast = Toast.makeText(pappPointa, "単木認識を行ってください", Toast.LENGTH_SHORT);
					toast.show();
					return;
				}
				
				// Any existing outline for the shown row is removed and redrawn before the scale
				// is set.
				if(m_pApp.GetCoordinateManageArray().GetCoordManage(nShowRetsuIndex).GetCoordMakeManage()[0].GetCoordMakeAuto().GetPntGaishuu().size() > 0) {
					/*
					 * 外周線を消す
					 */
					m_pApp.GetCoordinateManageArray().ClearGaishuuRetsuData(nShowRetsuIndex);
					m_pApp.GetDrawManage().BufferMapTRANSPARENT();
					pappPointa.GetDrawingView().DrawAutoByCircleOrGaishuu();
					pappPointa.GetBaseViewRaster().invalidate2();
				}
					
				// Status 12 is used when idle, and 13 when a draw mode is active.
				LayoutNo = 12;
				if( pManageArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode() != CCoordinateManualControl.DrawModeStatus.DRAW_MODE_NONE ) {
					LayoutNo++;
				}
	
				UpdateMenuBtnStatus(LayoutNo); 
			}
			else {
				// Without diameter mode, status 8 is used before the scale is given and 9 after.
				if(pManageArray[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode() == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_NONE) {//"基準スケール"を指示する前のStatus
					UpdateMenuBtnStatus(8);                        	
					
				}
				else {//"基準スケール"を指示後の状態
					UpdateMenuBtnStatus(9);
				}
			}
		}
		else if(LayoutId == R.id.btn_CircleMinMax_Finish) {
			NextCircleMinMaxFanc();
		}
		else if(LayoutId == R.id.dr_JushuSplit) {
			SetJushuSplitOpe();
		}
		else if(LayoutId == R.id.dr_Debug) {
			OpenCVDebug();
		}
		else if(LayoutId == R.id.btn_Anser6) {
			m_paCircleNinshikiMaster.AddByougaBuff(5); 
		}
		else if(LayoutId == R.id.btn_Anser7) {
			// Answers 7 and 8 also copy the verification circles for the shown row.
			m_paCircleNinshikiMaster.AddByougaBuff(6); 
			m_pApp.GetCoordinateManageArray().GetCoordManage(nShowRetsuIndex).GetVerification().CopyVerificationCircle();
		}
		else if(LayoutId == R.id.btn_Anser8) {
			m_paCircleNinshikiMaster.AddByougaBuff(7); 
			m_pApp.GetCoordinateManageArray().GetCoordManage(nShowRetsuIndex).GetVerification().CopyVerificationCircle();
		}
		else if(LayoutId == R.id.btn_Verfication1) {
			m_paCircleNinshikiMaster.AddByougaBuff(8);
		} 
		else if(LayoutId == R.id.btn_Verfication2) {
			m_paCircleNinshikiMaster.AddByougaBuff(9); 
		}

	}

	private JMiniApexInfoWnd m_apexInfo = null;

}
