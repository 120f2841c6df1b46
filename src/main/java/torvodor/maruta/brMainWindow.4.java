package torvodor.maruta;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Toast;
import torvodor.maruta.base.JSimpleCallback;
import torvodor.maruta.broadsupport.AxChangeBroadBase;
import torvodor.maruta.broadsupport.AxViewBase;
import torvodor.maruta.childDialog.Dismiss2;
import torvodor.maruta.childDialog.JAlertDialog2;
import torvodor.maruta.data.CCoordMakeManage;
import torvodor.maruta.data.CCoordinateManageArray;
import torvodor.maruta.data.CCoordinateManualControl;
import torvodor.maruta.data.CRinsetuCircleResultMaster;
import torvodor.maruta.modelessdlg.ModelessOfVecEdit;

public class brMainWindow extends AxViewBase implements
		View.OnClickListener ,View.OnTouchListener,
		SeekBar.OnSeekBarChangeListener,
		AdapterView.OnItemSelectedListener,CompoundButton.OnCheckedChangeListener{


	ActFreedPictActivity pappPointa=null;
	AppPh21Application m_pApp = null;
	private CRinsetuCircleResultMaster m_paCircleNinshikiMaster = null;


	private JMiniApexInfoWnd m_apexInfo = null;

	/**
	 * Runs the follow-up for whichever view act mode is current. Every branch, including the empty
	 * VIEW_ACT_TWO one, ends with the mode reset to VIEW_ACT__OTHER and a redraw.
	 */
	public void CloseMenuDlgCallBack(){
		AxChangeBroadBase.ViewActMode enumerator = pappPointa.m_axBroad.GetViewActMode();
		if(enumerator == AxChangeBroadBase.ViewActMode.VIEW_ACT_TWO){

		}else if(enumerator == AxChangeBroadBase.ViewActMode.VIEW_ACT_THREE){
			m_pApp.GetCoordinateManageArray().SetMakeType(CCoordinateManageArray.VertexMakeType.MAKETYPE_MANUAL);
			pappPointa.GetDrawingView().MakeTakakuPoly();
		}else if(enumerator == AxChangeBroadBase.ViewActMode.VIEW_ACT_FOUR){
			m_pApp.GetCoordinateManageArray().SetMakeType(CCoordinateManageArray.VertexMakeType.MAKETYPE_AUTO_GAISHUU);
			if(pappPointa.GetDrawingView().DrawAutoByCircleOrGaishuu())invalidate();

		}else if(enumerator == AxChangeBroadBase.ViewActMode.VIEW_ACT_FIVE){
			//閉じる
			new Handler().post(new Runnable() {
				@Override
				public void run() {
					// Posted rather than called, so this view switch runs only after this method
					// returns and the mode reset and redraw below have finished.
					pappPointa.m_axBroad.SelectViewPushBxCube(36);
				}
			});

		}else if(enumerator == AxChangeBroadBase.ViewActMode.VIEW_ACT__OTHER){
			int retsuIndex = m_pApp.GetDrawManage().GetShowRetsuIndex();
			m_pApp.GetCoordinateManageArray().UpdateTanbokuKeikyuuRetsuData(retsuIndex,-1,true);
			DrawMakeGaishuuData();
		}
		pappPointa.m_axBroad.SetViewActMode(AxChangeBroadBase.ViewActMode.VIEW_ACT__OTHER);
		invalidate();
		UpdateResistBtnColor();
	}

	/**
	 * Loads the photo of the shown retsu into both rasters, then the previous view ID picks the
	 * follow-up step. Any Throwable stops the remaining steps and only shows a toast.
	 */
	public void CreateRasterByLoadPic(){
		pappPointa.GetBaseViewRaster().AutoScrollSet();
		try{
			int retsu =  m_pApp.GetDrawManage().GetShowRetsuIndex();
			// With an empty path, dismissing the dialog ends the app, and the return skips every
			// restore step below.
			if(m_pApp.GetCalcConfig().GetWoodMaster().get(retsu).GetFilePath().equals("")){
				JAlertDialog2.showHaiDismiss(
						pappPointa,
						"写真Pathエラー", "写真Pathが設定されておりません。" +
						"\nアプリを終了します。\nver 20191028", new Dismiss2() {
							@Override
							public void DissmasFunction(Bundle rBundle, boolean btnFlg) {
								pappPointa.appEnd();
							}
						});
				return;
			}
			if(!LoadFilePhot(m_pApp.GetCalcConfig().GetWoodMaster().get(retsu).GetFilePath())){
				Toast.makeText(pappPointa, "写真読込に失敗しました。", Toast.LENGTH_SHORT).show();
				// On a failed load the slot is emptied, but the follow-up steps below still run.
				pappPointa.GetBaseViewRaster().m_bitmap[retsu] =  null;
			}else{

				m_pApp.GetDrawManage().BufferMapTRANSPARENT();
				int orgX = pappPointa.GetBaseViewRaster().getWidth();
				int orgY = pappPointa.GetBaseViewRaster().getHeight();

				// Both rasters now hold the same bitmap object, so each resets its own zoom and
				// scroll.
				pappPointa.GetBaseViewFukanRaster().m_bitmap[retsu] =
						pappPointa.GetBaseViewRaster().m_bitmap[retsu];
				pappPointa.GetBaseViewFukanRaster().SetZoomSclide(0);
				pappPointa.GetBaseViewFukanRaster().AutoScrollSet();

				pappPointa.GetBaseViewRaster().SetZoomSclide(0);
				pappPointa.GetBaseViewRaster().AutoScrollSet();

				DrawMakeGaishuuData();
			}
			if(pappPointa.m_axBroad.GetUsedBackUpViewID() == 35){
				CloseMenuDlgCallBack();
			}else if(pappPointa.m_axBroad.GetUsedBackUpViewID() == 38){
				CloseAutoNinshikiConfigDlgCallBack();
			}else if(pappPointa.m_axBroad.GetUsedBackUpViewID() == 37){
				//同期した樹冠部抜き出しとVector修正の連結
				int checkAutoPicViewRetsu = retsu;
				// If the shown retsu is not in use, fall back to retsu 0 and move the spinner to
				// match.
				if(m_pApp.GetCalcConfig().GetWoodMaster().get(checkAutoPicViewRetsu).GetUseFlg() == false){
					checkAutoPicViewRetsu = 0;
					m_spRetsu.setSelection(0);
				}
				// The mode of retsu 0 decides how all three retsu are rebuilt.
				switch (m_pApp.GetCoordinateManageArray().GetNowMode(0)){
					case MAKETYPE_MANUAL:
					case MAKETYPE_AUTO_TANBOKU:
						m_pApp.GetCoordinateManageArray().ClearGaishuuAllData();
						for(int i=0;i< 3;i++){
							if(m_pApp.GetCoordinateManageArray().GetNowMode(0) == CCoordinateManageArray.VertexMakeType.MAKETYPE_MANUAL){
								CCoordMakeManage[] coordMakeManage = m_pApp.GetCoordinateManageArray().GetCoordManage(i).GetCoordMakeManage();
								// Split only retsu whose second entry already has polygon points
								// or circles; empty retsu are left cleared.
								if(coordMakeManage[1].GetCoordMakeManual().GetPolyPnt().size() > 0)
									m_pApp.GetCoordinateManageArray().GetCoordManage(i).CalcJushuSplit(i);
							}else{
								CCoordMakeManage[] coordMakeManage = m_pApp.GetCoordinateManageArray().GetCoordManage(i).GetCoordMakeManage();
								if(coordMakeManage[1].GetCoordMakeAuto().GetCircleList().size() > 0)
								m_pApp.GetCoordinateManageArray().GetCoordManage(i).CalcJushuSplit(i);
							}
						}
						if(m_pApp.GetCoordinateManageArray().GetNowMode(0) == CCoordinateManageArray.VertexMakeType.MAKETYPE_AUTO_TANBOKU){
							m_pApp.GetCoordinateManageArray().UpdateTanbokuKeikyuuAllData(-1,true);
						}
						UpdateResistBtnColor();
						break;
					case MAKETYPE_AUTO_GAISHUU:
						//自動輪郭は他のデータは表示しなくていい
						int checkIndex = 1;
						// checkIndex starts at 1. It becomes 0 when retsu 1 is in use in auto
						// tanboku with circles in its first entry, or when retsu 2 is in use in
						// auto tanboku. At 0 all outline data is cleared; otherwise each retsu
						// with outline points is rebuilt.
						if(m_pApp.GetCalcConfig().GetWoodMaster().get(1).GetUseFlg()){
							if(m_pApp.GetCoordinateManageArray().GetNowMode(1) == CCoordinateManageArray.VertexMakeType.MAKETYPE_AUTO_TANBOKU){
								if(m_pApp.GetCoordinateManageArray().GetCoordManage(1).GetCoordMakeManage()[0].GetCoordMakeAuto().GetCircleList().size() > 0){
									checkIndex = 0;
								}else{
									checkIndex = 1;
								}
							}else{
								checkIndex = 1;
							}
						}
						if(m_pApp.GetCalcConfig().GetWoodMaster().get(2).GetUseFlg()){
							if(m_pApp.GetCoordinateManageArray().GetNowMode(2) == CCoordinateManageArray.VertexMakeType.MAKETYPE_AUTO_TANBOKU){
								checkIndex = 0;
							}
						}
						if(checkIndex == 0){
							m_pApp.GetCoordinateManageArray().ClearGaishuuAllData();
							UpdateResistBtnColor();
						}else{
							for(int i=0;i< 3;i++){
								if(m_pApp.GetCoordinateManageArray().GetCoordManage(i).GetCoordMakeManage()[1].GetCoordMakeAuto().GetPntGaishuu().size() > 0){
									// Both entries are cleared before the split and remake, so old
									// outline points are not kept.
									m_pApp.GetCoordinateManageArray().GetCoordManage(i).GetCoordMakeManage()[0].GetCoordMakeAuto().ClearGaishuuData();
									m_pApp.GetCoordinateManageArray().GetCoordManage(i).GetCoordMakeManage()[1].GetCoordMakeAuto().ClearGaishuuData();
									m_pApp.GetCoordinateManageArray().GetCoordManage(i).CalcJushuSplit(i);
									m_pApp.GetCoordinateManageArray().MakeAutoGaishuuByRetsu(i);
								}
							}
							UpdateResistBtnColor();
						}
						break;
				}
				CheckEqualPicNameVectorData(checkAutoPicViewRetsu,101);
				// When the checked retsu is the shown one, the other of retsu 0 and 1 is checked
				// too: 0 pairs with 1, and any other index pairs with 0.
				if(checkAutoPicViewRetsu == retsu){
					if(checkAutoPicViewRetsu == 0){
						CheckEqualPicNameVectorData(1,101);
					}else{
						CheckEqualPicNameVectorData(0,101);
					}
				}
				int lastIndex = m_pApp.GetCalcConfig().GetLastConfigRetsuIndex();
				// The last configured retsu is reselected only if it is still in use.
				if(m_pApp.GetCalcConfig().GetWoodMaster().get(lastIndex).GetUseFlg()){
					m_spRetsu.setSelection(m_pApp.GetCalcConfig().GetLastConfigRetsuIndex());
					m_pApp.GetCalcConfig().GetLastConfigRetsuIndex();
				}

				DrawMakeGaishuuData();
			}else
				if(pappPointa.m_axBroad.GetUsedBackUpViewID() == 34){
				UpdateResistBtnColor();
			}

			// Runs for every previous view ID, and also after a failed photo load.
			ChangeManualAutoGaishuu();
			//初期位置の設定
			m_pApp.GetCoordinateManageArray().SetKijunPntInitDataByPicture(pappPointa);
		}catch (Throwable a){
			Toast.makeText(pappPointa, "エラーが発生しました（A-0934）", Toast.LENGTH_SHORT).show();
		}
	}

	private Spinner m_spRetsu;

	/**
	 * Only auto outline and manual types redraw; any other make type draws nothing.
	 */
	public void DrawMakeGaishuuData(){
		CCoordinateManageArray coordManage = m_pApp.GetCoordinateManageArray();
		if(coordManage.GetMakeType() == CCoordinateManageArray.VertexMakeType.MAKETYPE_AUTO_GAISHUU){
			pappPointa.GetDrawingView().DrawAutoByCircleOrGaishuu();
		}else
		if(coordManage.GetMakeType() == CCoordinateManageArray.VertexMakeType.MAKETYPE_MANUAL){
			pappPointa.GetDrawingView().MakeTakakuPoly();
		}
	}
	
	public void UpdateDelUndo(boolean m_flgViewOnly){
		m_apexInfo.GetVecEditInfo().UpdateButtonByDelUndo(m_flgViewOnly);
	}
	
	public JMiniApexInfoWnd GetApexInfo(){
		return this.m_apexInfo;
	}

	public CRinsetuCircleResultMaster GetCircleNinshikiMaster() {
		return m_paCircleNinshikiMaster;
	}

	/**
	 * Returns 1 when the current draw mode was handled, and 0 for modes with no cancel step. The
	 * mode comes from the show jushu index, but edit points are registered through the edit jushu
	 * index.
	 */
	@Override
	public int OnCancel() {
//		ここでキャンセルを行う
		CCoordMakeManage[] lstCoordMakeManage = m_pApp.GetCoordinateManageArray().
				GetCoordManage(m_pApp.GetDrawManage().GetShowRetsuIndex()).GetCoordMakeManage();
		CCoordinateManualControl.DrawModeStatus drawOpeMode = lstCoordMakeManage[AppPh21Application.GetShowJushuIndex()].
				GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode();
		if(drawOpeMode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_BASELINE){
			UpdateMenuBtnStatus(1);
			return 1;
		}else if(drawOpeMode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_TAKAKU){
			UpdateMenuBtnStatus(3);
			return 1;
		}else if(drawOpeMode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_EDIT
				|| drawOpeMode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_MANUAL_ADD
				|| drawOpeMode == CCoordinateManualControl.DrawModeStatus.DRAQ_MODE_MANUAL_DELETE){
			//　交点データの破棄
			lstCoordMakeManage[AppPh21Application.GetEditJushuIndex()].GetCoordMakeManual().
					GetCoordManualContoroll().RegistEditPnt(pappPointa);
			UpdateMenuBtnStatus(5);
			if(m_apexInfo!=null)  m_apexInfo.CloseVecEdit();
			return 1;
		}else if(drawOpeMode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KIJUNLINE){
			UpdateMenuBtnStatus(9);
			return 1;
		}else if(drawOpeMode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KIJUN_KEIKYUU){
			UpdateMenuBtnStatus(13);
			return 1;
		}else if(drawOpeMode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_AUTO_EDIT_ADD
				|| drawOpeMode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_AUTO_EDIT_DELETE
				|| drawOpeMode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_AUTO_EDIT_MOVE
				|| drawOpeMode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_FREE){
			//　交点データの破棄
			lstCoordMakeManage[AppPh21Application.GetEditJushuIndex()].GetCoordMakeManual().
					GetCoordManualContoroll().RegistEditPnt(pappPointa);
			UpdateMenuBtnStatus(5);
			ChangeShowEditView(4,CCoordinateManualControl.ShowEditStatus.SHOW_EDIT_NONE,R.id.Linear_EditViewParent);
			if(m_apexInfo!=null)  m_apexInfo.CloseVecEdit();
			return 1;
		}else if(drawOpeMode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_AREA_LIMIT){
			// The flag and mode are cleared before the redraw; the view switch is posted so it
			// runs after this returns.
			lstCoordMakeManage[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().
					GetCoordManualContoroll().SetDrawOpeFlg(false);
			lstCoordMakeManage[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeMode(
					CCoordinateManualControl.DrawModeStatus.DRAW_MODE_NONE);
			pappPointa.GetBaseViewRaster().invalidate2();
			new Handler().post(new Runnable() {
				@Override
				public void run() {
					pappPointa.m_axBroad.SelectViewPushBxCube(38);
				}
			});
			return 1;
		}else if(drawOpeMode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_CIRCLE_MIN
				|| drawOpeMode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_CIRCLE_MAX){
			// Circle min and max steps move on to the next step instead of going back.
			NextCircleMinMaxFanc();
			return 1;
		}else if(drawOpeMode == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_JUSHU_SPLIT){
			UpdateMenuBtnStatus(11);
			return 1;
		}
		return 0;
	}

	@Override
	protected void OnLayoutInitialAfter(){
		// The bottom bar's top is read after layout and bounds the raster height.
		final int bandY = findViewById(R.id.dr_linearLayoutBottomsososiki).getTop();
		pappPointa.GetBaseViewRaster().SetSizeXXX(1,-1,bandY);
		// The photo loads only when the raster's layout callback fires, not during this method.
		pappPointa.GetBaseViewRaster().SetLayoutCallBack(new JSimpleCallback() {
			@Override
			public void CallbackJump(int setPar) {

				CreateRasterByLoadPic();
			}
		});

		pappPointa.GetBaseViewFukanRaster().SetSizeXXX(0,0,0);
		pappPointa.GetBaseViewFukanRaster().SetLayoutCallBack(new JSimpleCallback() {
			@Override
			public void CallbackJump(int setPar) {
				pappPointa.GetBaseViewFukanRaster().SetZoomSclide(0);
				pappPointa.GetBaseViewFukanRaster().AutoScrollSet();

			}
		});
		// For previous view IDs 35 and 38 the buffer is cleared here as well as after a load.
		if(pappPointa.m_axBroad.GetUsedBackUpViewID() == 35
			|| pappPointa.m_axBroad.GetUsedBackUpViewID() == 38){
			m_pApp.GetDrawManage().BufferMapTRANSPARENT();
		}
		//Main表示でオプションオンオフメニュー
		UpdateVisibleByOpenCVOptionMenu(false);
		findViewById(R.id.Linear_Verfication).setVisibility(View.GONE);
	}

	public void SetSeekBarPos(boolean setToch, int resId, int setPar) {
		((SeekBar) findViewById(resId)).setFocusable(setToch);
		((SeekBar)findViewById(resId)).setProgress(setPar);
	}

	public vwBordbaseRaster GetBaseViewRaster() {
		return pappPointa.GetBaseViewRaster();
	}

	/**
	 * Builds a new edit window on each call; errors are ignored without notice.
	 */
	public void ShowModelessByVecEdit(){
		try{
			m_apexInfo.SetVecEditInfo(new ModelessOfVecEdit(m_pApp,pappPointa,this));
			m_apexInfo.GetVecEditInfo().SetCaption("編集");
			m_apexInfo.SetZokuseiDataMaster();
			m_apexInfo.GetVecEditInfo().SetOnItemClickCloseButton(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The close button commits edit points and updates the menu the same way the
					// cancel path does for edit modes.
					m_apexInfo.CloseVecEdit();
					int retsu = m_pApp.GetDrawManage().GetShowRetsuIndex();
					m_pApp.GetCoordinateManageArray().GetCoordManage(
							retsu).GetCoordMakeManage()[AppPh21Application.GetEditJushuIndex()].
							GetCoordMakeManual().GetCoordManualContoroll().RegistEditPnt(pappPointa);
					UpdateMenuBtnStatus(5);
				}
			});

		}catch(Throwable a){}
	}
}
