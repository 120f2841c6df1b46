package torvodor.maruta;

import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Toast;
import torvodor.maruta.base.Runnable2;
import torvodor.maruta.base.primitiv.JDPoint;
import torvodor.maruta.base.primitiv.JFPoint2;
import torvodor.maruta.broadsupport.AxViewBase;
import torvodor.maruta.data.CCoordMakeManage;
import torvodor.maruta.data.CCoordinateManage;
import torvodor.maruta.data.CCoordinateManageArray;
import torvodor.maruta.data.CCoordinateManualControl;
import torvodor.maruta.data.COpenCVParameter;
import torvodor.maruta.data.CRinsetuCircleResultMaster;
import torvodor.maruta.data.CWood;
import torvodor.maruta.data.CWoodMaster;

public class brMainWindow extends AxViewBase implements View.OnClickListener,
		                                                  View.OnTouchListener,
		                                                  SeekBar.OnSeekBarChangeListener,
                                                          AdapterView.OnItemSelectedListener,
                                                          CompoundButton.OnCheckedChangeListener{



	ActFreedPictActivity pappPointa=null;//親クラス

	AppPh21Application m_pApp = null;//アプリケーションクラス参照

	//円最小／最大円認識結果クラス
	private CRinsetuCircleResultMaster m_paCircleNinshikiMaster=null;



	/****************************************************************************
	 *@function		NextCircleMinMaxFanc
	 *@brief		円最小／最大描画状態を次の状態へ進める
	 *****************************************************************************/
	private void NextCircleMinMaxFanc() {
		// Steps the circle drawing mode: minimum to maximum, maximum to finished, and base
		// diameter class straight to menu state 13. Any other mode only triggers a redraw.
		CCoordMakeManage[] pCoordManageVec;
		pCoordManageVec = m_pApp.GetCoordinateManageArray().GetCoordManage(m_pApp.GetDrawManage().GetShowRetsuIndex()).GetCoordMakeManage();
		if(pCoordManageVec[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode() ==CCoordinateManualControl.DrawModeStatus.DRAW_MODE_CIRCLE_MIN){
			//円最小点描画状態→円最大点描画状態へ移行

			//描画変更
			pCoordManageVec[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeMode(CCoordinateManualControl.DrawModeStatus.DRAW_MODE_CIRCLE_MAX);
			//シークバーの位置変更
			SetSeekBarPos(true,R.id.Seek_CircleSize,
					(int)pCoordManageVec[AppPh21Application.GetShowJushuIndex()].GetCoordMakeAuto().GetOpenCVParameter().GetCircleMaxData().radius );
		}else if(pCoordManageVec[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode() ==CCoordinateManualControl.DrawModeStatus.DRAW_MODE_CIRCLE_MAX){
			//円最大点描画状態→描画終了
			m_pApp.GetDrawManage().BufferMapTRANSPARENT();//バッファクリア

			//描画変更
			pCoordManageVec[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeFlg(false);

			//描画変更
			pCoordManageVec[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeMode(CCoordinateManualControl.DrawModeStatus.DRAW_MODE_NONE);

			//画面非表示
			ChangeShowEditView(View.INVISIBLE, CCoordinateManualControl.ShowEditStatus.SHOW_EDIT_NONE,R.id.Linear_CircleMinMax_ViewParent);

			//円最小/最大半径の決定
			new Handler().post(new Runnable() {
				@Override
				public void run() {
					// The parameter is looked up again when the posted task runs, so it uses
					// whichever column and species are shown at that moment.
					COpenCVParameter pCVParameter = AppPh21Application.getApplication().GetCoordinateManageArray()
							.GetCoordManage(m_pApp.GetDrawManage().GetShowRetsuIndex())
							.GetCoordMakeManage()[AppPh21Application.GetShowJushuIndex()].GetCoordMakeAuto().GetOpenCVParameter();
					{
						//半径を直径に
						pCVParameter.SetCircleMinDis((int)(pCVParameter.GetCircleMinData().radius * 2));

						// Runs after the diameter is stored, so this call sees the new minimum
						// distance.
						pappPointa.m_axBroad.SelectViewPushBxCube(38);
					}
				}
			});
		}else if(pCoordManageVec[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode() ==CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KIJUN_KEIKYUU){
			//基準径級決定にしてしまう。
			UpdateMenuBtnStatus(13);

		}

		// Redraws after every branch, including modes that match none.
		pappPointa.GetBaseViewRaster().invalidate2();
	}


	/****************************************************************************
	 *@function		OpenCVDebug
	 *@brief		円認識結果によるデータ整理と画面更新
	 *****************************************************************************/
	private void OpenCVDebug() {
		int nShowRetsuIndex = m_pApp.GetDrawManage().GetShowRetsuIndex();

		//1. データ整理
		//2. 経級/材数更新
		//3. 画面更新

		if (pappPointa == null || pappPointa.GetBaseViewRaster()==null || pappPointa.GetBaseViewRaster().m_bitmap[nShowRetsuIndex]==null) {
			// Nothing is recalculated when the shown column has no bitmap.
			return;
		}


		//データ整理
		{
			CCoordinateManage pManage = m_pApp.GetCoordinateManageArray().GetCoordManage(nShowRetsuIndex);

			// The order matters. Radii change first, then the species split lines are rebuilt,
			// then diameter classes are updated from the new radii.
			pManage.ChangeCircleRadiusByRinsetuCircle(null, true);
			//ラインを作成しなおす
			pManage.CalcJushuSplit(nShowRetsuIndex);
			//経級更新、画面表示
			m_pApp.GetCoordinateManageArray().UpdateTanbokuKeikyuuRetsuData(nShowRetsuIndex, -1, false);

			if (this.pappPointa.GetDrawingView().DrawAutoByCircleOrGaishuu() == true) {
				invalidate();
			}

			// Copies the shown column's data into the other two columns.
			CheckEqualPicNameVectorData(nShowRetsuIndex, 100);
		}

		this.pappPointa.GetBaseViewRaster().invalidate2();
	}



	/****************************************************************************
	 *@function		SetInitialCirclePosByMinMaxCircle
	 *@brief		円最小／最大の位置が未設定なら画像中央を初期位置にする
	 *****************************************************************************/
	private void SetInitialCirclePosByMinMaxCircle() {
		/*--------
		   円の位置 start
		  --------*/
		//中央値を設定している
		float fBottom = pappPointa.getMainDrawWindow().GetBaseViewRaster().GetMainBitMap().getHeight();
		float fRight = pappPointa.getMainDrawWindow().GetBaseViewRaster().GetMainBitMap().getWidth();

		int nShowRetsuIndex = m_pApp.GetDrawManage().GetShowRetsuIndex();
		CCoordMakeManage[] pCoordManageVec = m_pApp.GetCoordinateManageArray().GetCoordManage(nShowRetsuIndex).GetCoordMakeManage();
		JDPoint ptCircleMinMax =  pCoordManageVec[AppPh21Application.GetShowJushuIndex()].GetCoordMakeAuto().GetOpenCVParameter().GetCircleMinData();
		// A point at exactly (0,0) counts as unset and is moved to the image centre. A 1920x1080
		// bitmap gives (960, 540).
		if (ptCircleMinMax.x == 0 && ptCircleMinMax.y == 0) {
			//未設定なら画像中央
			ptCircleMinMax.SetPoint(fRight/2, fBottom/2);
		}
		// The maximum circle gets the same centre default, checked separately from the minimum.
		ptCircleMinMax =  pCoordManageVec[AppPh21Application.GetShowJushuIndex()].GetCoordMakeAuto().GetOpenCVParameter().GetCircleMaxData();
		if (ptCircleMinMax.x == 0 && ptCircleMinMax.y == 0) {
			//未設定なら画像中央
			ptCircleMinMax.SetPoint(fRight/2, fBottom/2);
		}

	}



	/****************************************************************************
	 *@function			SetJushuSplitOpe
	 *@brief			樹種分割処理オペレーション
	 *****************************************************************************/
	private void SetJushuSplitOpe() {
		// Species splitting needs a second wood entry with an id above zero for the shown column.
		// get(1) assumes at least two entries exist.
		if (((CWood) ((CWoodMaster) m_pApp.GetCalcConfig().GetWoodMaster().get(m_pApp.GetDrawManage().GetShowRetsuIndex())).GetWoodData().get(1)).GetJushuId() <= 0) {

			Toast.makeText(pappPointa, "樹種2の設定を行なってください", Toast.LENGTH_SHORT).show();
			return;
		}
		// Splitting is refused while rate split mode is on.
		if (m_pApp.GetCalcConfig().GetRateSplitMode() == true) {
			Toast.makeText(pappPointa, "設定から「分割Mode切替」を\n行ってください。", Toast.LENGTH_SHORT).show();
			return;
		}


		//円認識or頂点がなければ処理させない
		if (m_pApp.GetCoordinateManageArray().GetMakeType() == CCoordinateManageArray.VertexMakeType.MAKETYPE_AUTO_GAISHUU) {
			// Auto-perimeter mode needs at least one recognised circle, and manual mode needs at
			// least one vertex. Other make types go straight to menu state 11.
			if (m_pApp.GetCoordinateManageArray().GetCoordManage(m_pApp.GetDrawManage().GetShowRetsuIndex()).GetCoordMakeManage()[AppPh21Application.GetShowJushuIndex()].GetCoordMakeAuto().GetCircleList().size() <= 0) {
										Toast.makeText(pappPointa, "単木認識を行ってください", Toast.LENGTH_SHORT).show();
										return;
									}
		} else if (m_pApp.GetCoordinateManageArray().GetMakeType() == CCoordinateManageArray.VertexMakeType.MAKETYPE_MANUAL) {
				if (m_pApp.GetCoordinateManageArray().GetCoordManage(m_pApp.GetDrawManage().GetShowRetsuIndex()).GetCoordMakeManage()[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetPolyPnt().size() <= 0) {
					Toast.makeText(pappPointa, "頂点を作成して下さい", Toast.LENGTH_SHORT).show();
			return;
		}
		}
		//処理実行
		UpdateMenuBtnStatus(11);

	}

	//オプションメニュー開閉処理
	private void UpdateVisibleByOpenCVOptionMenu(final boolean bFlg){
		pappPointa.m_handler.post(new Runnable2(bFlg){
			@Override
			public void run() {
				// The option panel opens only when the flag is true and at least one recognition
				// result exists. In every other case the adjacency flag is reset and the results
				// are cleared.
				if((Boolean)m_HolderObject == true && m_paCircleNinshikiMaster.GetCntByNinshikiKekka() >0){
					findViewById(R.id.Linear_OpenCVOption).setVisibility(View.VISIBLE);

					//メニューを最下部までスクロール
					new Handler().post(new Runnable() {
						@Override
						public void run() {
							((ScrollView)findViewById(R.id.Scroll_Menu)).fullScroll(ScrollView.FOCUS_DOWN);
						}
					});

				}else {
					m_paCircleNinshikiMaster.SetRinsetuFlg(false);
					findViewById(R.id.Linear_OpenCVOption).setVisibility(View.GONE);
					m_paCircleNinshikiMaster.ClearNinshikiKekka();
				}
			}
		});
	}


	/****************************************************************************
	 *@function		AppDataDelete
	 *@brief		選択中の頂点データ削除
	 *****************************************************************************/
	public void AppDataDelete(){
		//選択データが多角形ならば、削除する
		int nShowRetsuIndex = m_pApp.GetDrawManage().GetShowRetsuIndex();
		CCoordMakeManage[] pCoordManageVec = m_pApp.GetCoordinateManageArray().GetCoordManage(nShowRetsuIndex).GetCoordMakeManage();
		// Deletion runs only in manual delete mode with something selected. The base line is never
		// removed.
		if(pCoordManageVec[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode() ==CCoordinateManualControl.DrawModeStatus.DRAQ_MODE_MANUAL_DELETE &&
				pCoordManageVec[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetSearchDataType() !=CCoordinateManualControl.SearchDataType.SEARCH_DATA_NULL){
			if( pCoordManageVec[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetSearchDataType() == CCoordinateManualControl.SearchDataType.SEARCH_DATA_BASE){
				//下底線は削除しない
				Toast.makeText(pappPointa, "下底線は削除できません", Toast.LENGTH_SHORT).show();
			}else if(pCoordManageVec[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetSearchDataType() == CCoordinateManualControl.SearchDataType.SEARCH_DATA_TAKAKU){

				int nDataIndex = ((JFPoint2) pCoordManageVec[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetPolyPnt().get(pCoordManageVec[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetEditPntIndex())).nDataIndex;

				// The polygon and plumb-line lists are removed at the same position, so they stay
				// parallel; the data number is read before removal because the element is gone
				// afterwards.
				pCoordManageVec[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetPolyPnt().remove(pCoordManageVec[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetEditPntIndex());
				pCoordManageVec[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetSuisenPnt().remove(pCoordManageVec[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetEditPntIndex());

				//番号差し替え
				for(int i=nDataIndex; i<pCoordManageVec[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetPolyPnt().size(); i++){
					((JFPoint2) pCoordManageVec[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetPolyPnt().get(i)).nDataIndex -= 1;
					((JFPoint2) pCoordManageVec[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetSuisenPnt().get(i)).nDataIndex -= 1;
				}


					// If the undo check for the deleted number fails, the undo position moves back
					// by one. Otherwise the check is repeated on the previous number, or with type
					// 0 and index 1 when the first point was deleted, and the undo button is
					// hidden if that fails.
					if( !pCoordManageVec[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().CheckTorikesiStatus(1,nDataIndex) ){
						//取消位置を1つ戻す
						pCoordManageVec[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().SetTorikesiStatus(pCoordManageVec[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetTorikesiIndex() - 1);
					}else{
						//もう一度チェックする（先頭データ削除時は別条件）
						int nCheckType = 0;
						int nCheckIndex = 1;
						if(nDataIndex - 1 >= 0){
							nCheckType = 1;
							nCheckIndex = nDataIndex - 1;
						}
						if(!pCoordManageVec[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().CheckTorikesiStatus(nCheckType,nCheckIndex)){
							findViewById(R.id.dr_draw_torikesi).setVisibility(View.INVISIBLE);
						}
					}


			}
			// Edit state is reset even when nothing was deleted because the base line was
			// selected.
			m_pApp.GetCoordinateManageArray().SetInitEditPntStatus();
			if(pappPointa.m_axBroad.GetDrawView() != null) {
				pappPointa.GetDrawingView().MakeTakakuPoly();
				pappPointa.GetDrawingView().MakeDrawBaseOnePnt();
				pappPointa.GetDrawingView().invalidate();
			}
		}

	}


	/****************************************************************************
	 *@function		ChangeKijunUI
	 *@brief		基準ライン／基準径級ボタンUI更新
	 *****************************************************************************/
	public void ChangeKijunUI( int nMode) {
		// The type is stored before the label changes. Mode 1 gives the diameter class label, and
		// any other value gives the base line label.
		m_pApp.GetCalcConfig().SetKijunType(nMode);//最新の基準タイプを設定
		if(nMode == 1) {
			((Button) findViewById(R.id.dr_baseLineTwoPnt)).setText("基準径級");
		}else{
			((Button) findViewById(R.id.dr_baseLineTwoPnt)).setText("基準線");
		}
	}

	/****************************************************************************
	 *@function		 ChangeManualAutoGaishuu
	 *@brief		   手動配置＆自動外周配置のボタン表示切り替え
	 *****************************************************************************/
	public void ChangeManualAutoGaishuu(){
		//Buttonイメージを変換
		if(m_pApp.GetCoordinateManageArray().GetMakeType() == CCoordinateManageArray.VertexMakeType.MAKETYPE_MANUAL) {

			// An x of Float.MAX_VALUE marks the second base point as unset, so the button still
			// offers the base line instead of adding vertices.
			if (m_pApp.GetCoordinateManageArray().GetCoordManage(m_pApp.GetDrawManage().GetShowRetsuIndex()).GetCoordMakeManage()[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetBasePnt()[1].x == Float.MAX_VALUE) {
				((Button) findViewById(R.id.dr_base_line)).setText("下底線");
			} else {
				((Button) findViewById(R.id.dr_base_line)).setText("頂点追加");
			}
			((Button) findViewById(R.id.dr_draw_torikesi)).setText("取消");
			((Button) findViewById(R.id.dr_draw_torikesi)).setVisibility(View.INVISIBLE);

		}
		else if(m_pApp.GetCoordinateManageArray().GetMakeType() == CCoordinateManageArray.VertexMakeType.MAKETYPE_AUTO_GAISHUU){
			((Button) findViewById(R.id.dr_base_line)).setText("単木認識");
			((Button) findViewById(R.id.dr_draw_torikesi)).setText("外周作成");
			((Button) findViewById(R.id.dr_draw_torikesi)).setVisibility(View.VISIBLE);

		}else{
			// Other make types leave the button labels unchanged.
			return;

		}

	}

	/****************************************************************************
	 *@function		 ChangeShowEditView
	 *@brief		   編集画面表示切替
	 *****************************************************************************/
	public void ChangeShowEditView(int visibly, final CCoordinateManualControl.ShowEditStatus eStatus,int nThisViewID){
		// Any Throwable is caught, such as the id not being a LinearLayout or not being found, and
		// the view then stays unchanged.
		try{
			//編集画面表示調整
			LinearLayout vThisView = (LinearLayout)findViewById(nThisViewID);
			vThisView.setVisibility(visibly);
			// Only showing the view sets the status to SHOW_EDIT_RIGHT. Hiding it leaves the
			// status as it was.
			if(visibly == View.VISIBLE) {
				//右下寄せ
				vThisView.setGravity(Gravity.RIGHT|Gravity.BOTTOM);
				vThisView.bringToFront();
				//ステータス更新
				m_pApp.GetCoordinateManageArray().GetCoordManage(m_pApp.GetDrawManage().GetShowRetsuIndex()).GetCoordMakeManage()[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetShowEditStatus(CCoordinateManualControl.ShowEditStatus.SHOW_EDIT_RIGHT);
			}


		}catch (Throwable e){
			e.toString();
		}

	}

	/****************************************************************************
	 *@function		 CheckEqualPicNameVectorData
	 *@brief		   指定列のデータを他の2列へ補填する
	 *@param             nThisretsu				: 補填元の「列インデックス」
	 *@param             nMainJushuIndex			: 補填時に渡す「樹種インデックス」
	 *****************************************************************************/
	public void CheckEqualPicNameVectorData(int nThisretsu,int nMainJushuIndex){
		// Columns whose wood master is unused are never copied from.
		if(((CWoodMaster) m_pApp.GetCalcConfig().GetWoodMaster().get(nThisretsu)).GetUseFlg() == false){
			//樹種設定がないなら作成してはいけない
			return;
		}

		//最大2件に対して処理を加える
		int[] nLoopChk = new int[2];
		// Maps each column to the other two, so column 1 copies into 0 and 2.
		switch (nThisretsu){
			case 0:
				nLoopChk[0] = 1;
				nLoopChk[1] = 2;
				break;
			case 1:
				nLoopChk[0] = 0;
				nLoopChk[1] = 2;
				break;
			case 2:
				nLoopChk[0] = 0;
				nLoopChk[1] = 1;
				break;
		}

		for(int i=0;i<2;i++) {
			CopyEqualPicNameVectorData(nThisretsu,nLoopChk[i],nMainJushuIndex);
		}


	}




}
