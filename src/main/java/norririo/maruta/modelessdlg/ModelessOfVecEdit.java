/*
 * A floating panel for editing vertices and circles on the drawing. Its mode buttons (add, choose,
 * delete, free, per-item attributes) each set a drawing mode on the app's manual-control object,
 * picked by whether vertices are made manually or automatically from the outline. Its arrow and
 * size buttons act on the current edit point through onTouch. While such a button is held, the
 * m_TimerSupport callbacks switch to larger steps. The shared state is m_pApp, the activity, the
 * circle held for delete-undo, and the long-touch flag and event ID that onTouch and the timer
 * callbacks both read.
 */
package norririo.maruta.modelessdlg;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import norririo.maruta.ActFreedPictActivity;
import norririo.maruta.AppPh20Application;
import norririo.maruta.R;
import norririo.maruta.base.AppData;
import norririo.maruta.base.CDelUndoCircle;
import norririo.maruta.base.OntimerInterface;
import norririo.maruta.base.primitiv.JDCircleKeikyuu;
import torvodor.maruta.base.primitiv.JFPoint;
import norririo.maruta.data.CCoordinateManage;
import norririo.maruta.data.CCoordinateManageArray;
import norririo.maruta.data.CCoordinateManualControl;
import norririo.maruta.data.CDNZDataMaster;

/**
 * 座標ベクター編集用のモードレスダイアログクラスです
 */
public class ModelessOfVecEdit extends JModelessLinkLayout
implements android.view.View.OnClickListener,
CompoundButton.OnCheckedChangeListener,
View.OnTouchListener{

	/**
	 * App object that supplies the coordinate-manager array, calculation settings, circle list,
	 * drawing manager and manual-control object that every handler here works on.
	 */
	AppPh20Application m_pApp = null;
	/**
	 * Owning activity, used for views, the undo manager, the main draw window and the master data
	 * for circle sizes.
	 */
	ActFreedPictActivity pappPointa = null;
	/** 長押しフラグ */
	private int m_nLongTouchStatus = 0;
	/** イベントID */
	private int m_nEventId = 0;
	/** 削除直後用のUNDO円を保持している */
	private transient CDelUndoCircle m_pDelUndoCircle = new CDelUndoCircle();
	public double m_dbRadiusMin = 0;
	public double m_dbRadiusAverage = 0;
	//--------------------------
	static final int DEFINE_TIMER_CHK_KOBETUZOKU1 = 100;
	/**
	 * Timer ID whose callback only sets m_nLongTouchStatus to 1, so a press held long enough for
	 * it to fire counts as a long press.
	 */
	static final int DEFINE_AUTO_SAVE = 101;
	
	/**
	 * Inflates the panel into itself and wires the listeners. Mode buttons get click handling and
	 * the arrow and size buttons get touch handling. Then it shows or hides items from the current
	 * reference data and settings. Any exception thrown during this setup is caught and ignored.
	 */
	public ModelessOfVecEdit(AppPh20Application pApp,ActFreedPictActivity papp, RelativeLayout primaryPanel) {
		// 親フレームを生成
		super(papp.getMarutaAcitivity(),primaryPanel);
		try{
			m_pApp = pApp;
			pappPointa = papp;
			// 自分のレイアウトをインフレートします
			LayoutInflater inflater = papp.getMarutaAcitivity().getLayoutInflater();
			inflater.inflate(R.layout.modeless_of_vec_edit, this);
			// 各ボタンにイベント処理を追加します
			findViewById(R.id.btn_Add).setOnClickListener(this);
			findViewById(R.id.btn_Choice).setOnClickListener(this);
			findViewById(R.id.btn_Delete).setOnClickListener(this);
			findViewById(R.id.btn_Free).setOnClickListener(this);
			findViewById(R.id.btn_Kobetsuzokusei).setOnClickListener(this);
			findViewById(R.id.btn_ChangeWakuColor).setOnClickListener(this);
			findViewById(R.id.btn_Big).setOnTouchListener(this);
			findViewById(R.id.btn_Small).setOnTouchListener(this);
			findViewById(R.id.btn_up).setOnTouchListener(this);
			findViewById(R.id.btn_Left).setOnTouchListener(this);
			findViewById(R.id.btn_Right).setOnTouchListener(this);
			findViewById(R.id.btn_down).setOnTouchListener(this);
			// 基準が円又はラインかどうかで表示項目を切り替えます
			CCoordinateManage pCoordinateManage = m_pApp.GetCoordinateManageArray().GetCoordManage(AppPh20Application.GetShowJushuIndex());
			// A reference that is not a line or circle hides the 1mm checkbox row and leaves the
			// reference message visible. Otherwise the message is hidden and the checkbox starts
			// from the saved m_bEdit1mmFlg setting.
			if(pCoordinateManage.CheckKijunDataByLineOrKeikyuu() == false){
				// 基準が円又はライン以外なので該当する情報は非表示にする
				findViewById(R.id.Linear_chk).setVisibility(View.GONE);
			}
			else{
				// 基準が円又はラインなので基準メッセージは非表示にする
				findViewById(R.id.Linear_KijunMess).setVisibility(View.GONE);
				findViewById(R.id.chk_1mm).setOnClickListener(this);
				boolean bEdit1mmFlg = m_pApp.GetCalcConfig().m_bEdit1mmFlg;
				((CheckBox)findViewById(R.id.chk_1mm)).setChecked(bEdit1mmFlg);
			}
			// The reference-type edit button is shown only when GetKijunTypeX3 returns a value
			// other than 0.
			if(m_pApp.GetCalcConfig().GetKijunTypeX3() == 0){
				//３ミリ以外の場合は、選択ＴＹＰＥ変更を選択出来なくする。
				findViewById(R.id.btn_Edit_Kijun).setVisibility(View.GONE);
			}
		}
		catch(Throwable e){

		}
	}
	
	/** 編集エディット画面消去ボタンイベントを設定 */
	public void SetOnItemClickCloseButton(View.OnClickListener o){
		((Button)findViewById(R.id.CloseButton)).setOnClickListener(o);
	}
	/** 編集エディット画面基準ボタンイベントを設定 */
	public void SetOnItemClickKijunButton(View.OnClickListener o){
		((Button)findViewById(R.id.btn_Edit_Kijun)).setOnClickListener(o);
	}

	public void SetZokuseiData(){
		
	}

	/** 最初表示された時に呼び出される */
	@Override
	public void onLayoutAfterCall(JModelessBase sender) {
		// The per-item attribute button stays visible only when the activity's isKyotoDaon check
		// is true.
		if(pappPointa.isKyotoDaon()==false)
			findViewById(R.id.btn_Kobetsuzokusei).setVisibility(View.GONE);
		return;
	}

	/** ボタンを押した時の処理をします */
	@Override
	public void onClick(View v) {

		// Every click, the checkbox included, passes this click-wait gate first. For any button
		// other than Delete, the delete-undo display and the held circle are cleared before the
		// branch for the button runs. Mode branches finish by invalidating the base raster.
		if(AppData.m_cClickWait.IsBeforeClickTime() == false){
			return;
		}
		
		//IDを取得
		int nVID = v.getId();
		//基準が円とライン以外の場合は基準スケールの指示を促す
		if(nVID == R.id.btn_Add){
			// Add is refused here, before the frame highlight moves, when the shown reference is
			// not a line or circle. The toast asks the user to set the reference scale first.
			CCoordinateManage pCoordinateManage = m_pApp.GetCoordinateManageArray()
					.GetCoordManage(AppPh20Application.GetShowJushuIndex());
			if(pCoordinateManage.CheckKijunDataByLineOrKeikyuu() == false){
				Toast.makeText(pappPointa.getMarutaAcitivity(),
						"基準スケールを指示してください",Toast.LENGTH_SHORT).show();
				return;
			}
		}
		//ボタンの枠の色を切り替えます
		ChangeEditButtonColor(nVID);

		//削除＞戻す以外の場合
		if(nVID != R.id.btn_Delete){
			//削除＞戻す表示を解除します
			pappPointa.getMainDrawWindow().UpdateDelUndo(false);
			//削除＞戻すバックアップ円削除
			ClearDelUndoCircle();
		}
		//追加ボタンを押した場合
		if(nVID == R.id.btn_Add){
			//手動編集の場合・・・
			if(m_pApp.GetCoordinateManageArray().GetMakeType() == 
				CCoordinateManageArray.VertexMakeType.MAKETYPE_MANUAL){
				//前の編集点位置を設定状態に戻してください
				m_pApp.GetCoordManualContoroll().RegistEditPnt(pappPointa);
				//モードを設定します
				m_pApp.GetCoordManualContoroll().SetDrawOpeMode(
					CCoordinateManualControl.DrawModeStatus.DRAW_MODE_MANUAL_ADD);
				//メニューの状態を切り替えます
				pappPointa.getMainDrawWindow().UpdateMenuBtnStatus(10);
			}
			//自動ＴＹＰＥで外周の場合・・・
			else if(m_pApp.GetCoordinateManageArray().GetMakeType() == 
					CCoordinateManageArray.VertexMakeType.MAKETYPE_AUTO_GAISHUU){
				//前の編集点位置を設定状態に戻してください
				m_pApp.GetCoordManualContoroll().RegistEditPnt(pappPointa);
				//モードを設定します
				m_pApp.GetCoordManualContoroll().SetDrawOpeMode(
					CCoordinateManualControl.DrawModeStatus.DRAW_MODE_AUTO_EDIT_ADD);
			}
		}
		//選択ボタンを押した場合
		else if(nVID == R.id.btn_Choice){
			//編集点の状態を初期化します
			m_pApp.GetCoordinateManageArray().SetInitEditPntStatus();
			//手動編集の場合・・・
			if(m_pApp.GetCoordinateManageArray().GetMakeType() == 
					CCoordinateManageArray.VertexMakeType.MAKETYPE_MANUAL){
				//モードを設定します
				m_pApp.GetCoordManualContoroll().SetDrawOpeMode(
					CCoordinateManualControl.DrawModeStatus.DRAW_MODE_EDIT);
				//メニューの状態を切り替えます
				pappPointa.getMainDrawWindow().UpdateMenuBtnStatus(6);
			}
			//自動ＴＹＰＥで外周の場合・・・
			else if(m_pApp.GetCoordinateManageArray().GetMakeType() == 
					CCoordinateManageArray.VertexMakeType.MAKETYPE_AUTO_GAISHUU){
				//モードを設定します
				m_pApp.GetCoordManualContoroll().SetDrawOpeMode(
					CCoordinateManualControl.DrawModeStatus.DRAW_MODE_AUTO_EDIT_MOVE);
			}
			//マップをクリーンします
			m_pApp.GetDrawManage().BufferMapTRANSPARENT();
			//画面を再描画します
			pappPointa.GetDrawingView().DrawAutoByCircleOrGaishuu();
		}
		//削除ボタンを押した場合
		else if(nVID == R.id.btn_Delete){
			//手動編集の場合・・・
			if(m_pApp.GetCoordinateManageArray().GetMakeType() == 
					CCoordinateManageArray.VertexMakeType.MAKETYPE_MANUAL){
				//前の編集点位置を設定状態に戻してください
				m_pApp.GetCoordManualContoroll().RegistEditPnt(pappPointa);
				//モードを設定します
				m_pApp.GetCoordManualContoroll().SetDrawOpeMode(
					CCoordinateManualControl.DrawModeStatus.DRAQ_MODE_MANUAL_DELETE);
			}
			//自動ＴＹＰＥで外周の場合・・・
			else if(m_pApp.GetCoordinateManageArray().GetMakeType() == 
					CCoordinateManageArray.VertexMakeType.MAKETYPE_AUTO_GAISHUU){
				//バックアップとり消しになっているの場合・・・
				if(GetDelUndoCircle().GetDelUndoCircle() != null){
					//リストに復数します
					m_pApp.GetCircleList().add(
							GetDelUndoCircle().GetIndex(),
							GetDelUndoCircle().GetDelUndoCircle());
					//画面の再描画をします
					if(pappPointa.m_axBroad.GetDrawView() != null){
						// A second Delete press reinserts the held circle at its saved index. Any
						// other button clears that circle at the start of onClick, so this restore
						// happens only when nothing else was pressed in between. The scale-undo
						// list is cleared afterwards.
						pappPointa.GetDrawingView().DrawAutoByCircleOrGaishuu();
					}
					//ＵＮＤＯボタンの表記を変更します。
					pappPointa.getMainDrawWindow().UpdateDelUndo(false);
					//削除＞戻すオブジェクトを開放します
					ClearDelUndoCircle();
					//拡縮ＵＮＤＯリストをクリアします
					pappPointa.m_pUndoManager.ClearUndo();
				}
				//第１操作の場合・・・
				else{
					//前の編集点位置を設定状態に戻してください
					m_pApp.GetCoordManualContoroll().RegistEditPnt(pappPointa);
					//モードを設定します
					m_pApp.GetCoordManualContoroll().SetDrawOpeMode(
						CCoordinateManualControl.DrawModeStatus.DRAW_MODE_AUTO_EDIT_DELETE);
					//削除＞戻すオブジェクトを開放します
					ClearDelUndoCircle();
				}
			}
		}
		//自由編集ボタンを押した場合・・・
		else if(nVID == R.id.btn_Free){
			//前の編集点位置を設定状態に戻してください
			m_pApp.GetCoordManualContoroll().RegistEditPnt(pappPointa);
			//モードを設定します
			m_pApp.GetCoordManualContoroll().SetDrawOpeMode(
					CCoordinateManualControl.DrawModeStatus.DRAW_MODE_FREE);
		}
		//個別属性ボタンを押した場合・・・
		else if(nVID == R.id.btn_Kobetsuzokusei){
			//編集点の状態を初期化します
			m_pApp.GetCoordinateManageArray().SetInitEditPntStatus();
			//前の編集点位置を設定状態に戻してください
			m_pApp.GetCoordManualContoroll().RegistEditPnt(pappPointa);
			//モードを設定します
			m_pApp.GetCoordManualContoroll().SetDrawOpeMode(
					CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KJOBETSUZOKUSEI);
		}
		//編集を１ｍｍ単位の１０分の１にするかどうか
		else if(nVID == R.id.chk_1mm){
			//チェックボックスの状態を設定にセット
			m_pApp.GetCalcConfig().m_bEdit1mmFlg = ((CheckBox)findViewById(R.id.chk_1mm)).isChecked();
			// The checkbox only stores its state in the settings. It returns before the base
			// raster is invalidated, but the delete-undo circle has already been cleared above.
			return;
		}
		else if(nVID == R.id.btn_ChangeWakuColor){
			pappPointa.GetDrawingView().ChangeFuchiColor();
			pappPointa.GetDrawingView().invalidate();
			// Changing the frame colour redraws only the drawing view, and the base raster is left
			// as it is.
			return;
		}
		else{
			// Unknown IDs return without redrawing. The delete-undo state has still been cleared,
			// because the ID was not Delete.
			return;
		}
		
		//Basemapをクリアして再描画要求
		pappPointa.GetBaseViewRaster().invalidate2();
	}
	
	/**
	 * ボタンの状態を変更します
	 * 選択・新規・削除・自由
	 * @param nID
	 */
	public void ChangeEditButtonColor(int nID){
		
		// Only the four mode buttons move the highlight, and other IDs leave the frames alone. All
		// four frames are reset before one is marked, so at most one is highlighted. The colour
		// button uses INVISIBLE, which keeps its layout space.
		if(nID == R.id.btn_Choice ||
			nID == R.id.btn_Free ||
			nID == R.id.btn_Add ||
			nID == R.id.btn_Delete
		){
			//項目の枠線をブランクにします
			findViewById(R.id.Linear_Free_waku).setBackgroundResource(R.drawable.editbutton_waku_none);
			findViewById(R.id.Linear_Choose_waku).setBackgroundResource(R.drawable.editbutton_waku_none);
			findViewById(R.id.Linear_Add_waku).setBackgroundResource(R.drawable.editbutton_waku_none);
			findViewById(R.id.Linear_Delete_waku).setBackgroundResource(R.drawable.editbutton_waku_none);
			
			//IDを調べて背景をセット
			if(nID == R.id.btn_Delete){
				findViewById(R.id.Linear_Delete_waku).setBackgroundResource(R.drawable.editbutton_waku);
			}
			else if(nID == R.id.btn_Add){
				findViewById(R.id.Linear_Add_waku).setBackgroundResource(R.drawable.editbutton_waku);
			}
			else if(nID == R.id.btn_Choice){
				findViewById(R.id.Linear_Choose_waku).setBackgroundResource(R.drawable.editbutton_waku);
			}
			else if(nID == R.id.btn_Free){
				findViewById(R.id.Linear_Free_waku).setBackgroundResource(R.drawable.editbutton_waku);
			}
			
			//枠色変更ボタンは選択時のみ表示します
			if(nID == R.id.btn_Choice){
				findViewById(R.id.btn_ChangeWakuColor).setVisibility(View.VISIBLE);
			}
			else{
				findViewById(R.id.btn_ChangeWakuColor).setVisibility(View.INVISIBLE);
			}
		}
	}

	
	/** 削除＞戻す用の円データをクリアします */
	public void ClearDelUndoCircle(){
		// Guards against a null object stored through SetDelUndoCircle.
		if(m_pDelUndoCircle != null){
			m_pDelUndoCircle.Clear();
		}
	}

	/** 削除＞戻す用の円データを取得します */
	public CDelUndoCircle GetDelUndoCircle(){
		// Returns the held object itself, so callers that change it change the state that
		// onClick's Delete branch checks.
		return m_pDelUndoCircle;
	}
	
	/** 削除＞戻す用の円データを設定します */
	public void SetDelUndoCircle(CDelUndoCircle CDelUndoCircle){
		// Replaces the object whose stored circle and index onClick's Delete branch reinserts into
		// the circle list.
		m_pDelUndoCircle = CDelUndoCircle;
	}

	/**
	 * 削除＞戻すボタン押した後の、ＵＩ項目変更
	 */
	public void UpdateButtonByDelUndo(boolean bFlg){
		// Posts to the activity's static handler, so callers on any thread get the label change on
		// the handler's thread. True shows the two-line "delete / undo" label and false shows
		// plain "delete".
		ActFreedPictActivity.m_handler.post(new Runnable(){
			public void run(){
				try {
					if(bFlg){
						((Button)findViewById(R.id.btn_Delete)).setText("削除\n戻す");
					}else{
						((Button)findViewById(R.id.btn_Delete)).setText("削除");
					}
				}
				catch(Throwable e){
					String s = e.toString();
					s += "";
				}
			}
		});
	}

	/**
	 * The 1mm checkbox is handled through onClick, because the constructor gives it a click
	 * listener and not a checked-change listener.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		buttonView.getId();
	}

	/** 移動・大小ボタンのタッチ処理をします。押している間はタイマーで連続処理します */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// On ACTION_DOWN, one step runs at once: arrows move by 1 unit, with negative y meaning
		// up, and Big/Small change the radius once. The ID is kept in m_nEventId for the timer
		// callbacks.
		int id = v.getId();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			m_nEventId = id;
			if(id == R.id.btn_up){
				//移動の場合
				m_pApp.GetCoordManualContoroll().
				AppDataMove(
					CCoordinateManualControl.VertexMoveType.MOVE_TYPE_UPDOWN.getInt(),
					new JFPoint(0.0f, -1.0f),pappPointa,
					m_pApp.GetCoordManualContoroll().GetDrawOpeMode());
			}	
			else if(id == R.id.btn_Left){
				//移動の場合
				m_pApp.GetCoordManualContoroll().
				AppDataMove(
					CCoordinateManualControl.VertexMoveType.MOVE_TYPE_LEFTRIGHT.getInt(),
					new JFPoint(-1.0f, 0.0f),pappPointa,
					m_pApp.GetCoordManualContoroll().GetDrawOpeMode());
			}	
			else if(id == R.id.btn_Right){
				//移動の場合
				m_pApp.GetCoordManualContoroll().
				AppDataMove(
					CCoordinateManualControl.VertexMoveType.MOVE_TYPE_LEFTRIGHT.getInt(),
					new JFPoint(+1.0f, 0.0f),pappPointa,
					m_pApp.GetCoordManualContoroll().GetDrawOpeMode());
			}	
			else if(id == R.id.btn_down){
				//移動の場合
				m_pApp.GetCoordManualContoroll().
				AppDataMove(
					CCoordinateManualControl.VertexMoveType.MOVE_TYPE_UPDOWN.getInt(),
					new JFPoint(0.0f, +1.0f),pappPointa,
					m_pApp.GetCoordManualContoroll().GetDrawOpeMode());
			}
			else if(id == R.id.btn_Big){
				EditCircleByBig();
			}
			else if(id == R.id.btn_Small){
				EditCircleBySmall();
			}
			pappPointa.GetBaseViewRaster().DoToastByKijunEdit();
			// Both timers start on every press. The callback for timer 100 does nothing until the
			// callback for timer 101 sets the long-press flag.
			m_TimerSupport.SetTimer(DEFINE_TIMER_CHK_KOBETUZOKU1, 30);
			m_TimerSupport.SetTimer(DEFINE_AUTO_SAVE, 300);
		}
		else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			//タッチを離した時
			m_TimerSupport.clear();
			// Releasing or cancelling stops the timers and resets the flag, so the next press
			// starts again with single small steps.
			m_nLongTouchStatus = 0;
		}
		// Returning false leaves the event unconsumed, so the button still gets its normal touch
		// handling.
		return false;
	}
	
	OntimerInterface m_TimerSupport = new OntimerInterface() {
		@Override
		public boolean OnTimer(int nTimerNum) {
			// In long-press state, each timer-100 callback moves by 5 units instead of 1, or
			// repeats one Big/Small step. For example, holding Right moves +1 at the press and +5
			// on each later callback.
			if(nTimerNum == DEFINE_TIMER_CHK_KOBETUZOKU1){
				//長押しされている場合は・・・
				if(m_nLongTouchStatus == 1){
					if(m_nEventId == R.id.btn_up){
						m_pApp.GetCoordManualContoroll().
						AppDataMove(
							CCoordinateManualControl.VertexMoveType.MOVE_TYPE_UPDOWN.getInt(),
							new JFPoint(0.0f, -5.0f),pappPointa,
							m_pApp.GetCoordManualContoroll().GetDrawOpeMode());
					}	
					else if(m_nEventId == R.id.btn_Left){
						//移動の場合
						m_pApp.GetCoordManualContoroll().
						AppDataMove(
							CCoordinateManualControl.VertexMoveType.MOVE_TYPE_LEFTRIGHT.getInt(),
							new JFPoint(-5.0f, 0.0f),pappPointa,
							m_pApp.GetCoordManualContoroll().GetDrawOpeMode());
					}	
					else if(m_nEventId == R.id.btn_Right){
						//移動の場合
						m_pApp.GetCoordManualContoroll().
						AppDataMove(
							CCoordinateManualControl.VertexMoveType.MOVE_TYPE_LEFTRIGHT.getInt(),
							new JFPoint(+5.0f, 0.0f),pappPointa,
							m_pApp.GetCoordManualContoroll().GetDrawOpeMode());
					}	
					else if(m_nEventId == R.id.btn_down){
						//移動の場合
						m_pApp.GetCoordManualContoroll().
						AppDataMove(
							CCoordinateManualControl.VertexMoveType.MOVE_TYPE_UPDOWN.getInt(),
							new JFPoint(0.0f, +5.0f),pappPointa,
							m_pApp.GetCoordManualContoroll().GetDrawOpeMode());
					}
					else if(m_nEventId == R.id.btn_Big){
						//大きく編集するとき
						EditCircleByBig();
					}
					else if(m_nEventId == R.id.btn_Small){
						//小さく編集するとき
						EditCircleBySmall();
					}
				}
				return true;
			}
			if(nTimerNum == DEFINE_AUTO_SAVE){
				//長押し状態にします
				m_nLongTouchStatus = 1;
				return true;
			}
			// Timer IDs other than the two defined here are not handled.
			return false;
		}
	};
	
	/** 大きくなる編集をします */
	private void EditCircleByBig(){
		// Does nothing unless an edit point is selected (index 0 or more). The coordinate manager
		// is looked up by the shown row index here, not by the index the constructor uses.
		double dbKeyIn = 0;
		int nEditPnt = m_pApp.GetCoordManualContoroll().GetEditPntIndex();
		int nShowR = m_pApp.GetDrawManage().GetShowRetsuIndex();
		
		CCoordinateManage  pCoordinateManage = 
				m_pApp.GetCoordinateManageArray().GetCoordManage(nShowR);

		if(nEditPnt >= 0){
			int nRadius = 0;
			//基準がライン又は円でない場合は・・・
			if(pCoordinateManage.CheckKijunDataByLineOrKeikyuu()== false){
				//半径に＋０．５加算します。
				m_pApp.GetCircleList().get(nEditPnt).radius += 0.5;
			}
			else{				
				//１ｍｍ基準編集の場合・・・
				if(m_pApp.GetCalcConfig().m_bEdit1mmFlg){
					//表示縮尺による１ｍｍ距離を計算します。
					dbKeyIn = pCoordinateManage.CalcKijunDistansRateByStantionHeightFullKeta(1.0,-1.0);
					//メートルになおす。
					dbKeyIn /= 100;
					//10mmを単位とするので
					dbKeyIn /= 10;
					//ミリの１／１０（半径は／２する）
					dbKeyIn /=  2;
					// The 1mm step is the rate for 1.0 divided by 2000 (100, then 10, then 2 for
					// radius). A rate of 200 gives a step of 0.1.
					m_pApp.GetCircleList().get(nEditPnt).radius += dbKeyIn;
					//着色経久円を更新します。
					pCoordinateManage.settingOfCircleKeikyuu_ZittyouKeikyuu_syousuu(
							m_pApp.GetCircleList());
				}else{
				
					// In stepped mode the current radius is mapped to a size index, and the master
					// data returns the next larger size. That size is converted to a whole radius.
					double radius = 
							m_pApp.GetCircleList().get(nEditPnt).radius;
					double x = m_pApp.GetCircleList().get(nEditPnt).x;
					int nIndex = pCoordinateManage.CalcKeikyuuByRadius(
							radius, x);
					//１段階大きい経久を取得します
					double dbCircleKeikyuu = pappPointa.GetDNZMaster().GetKeikyuuUpDown(
							nIndex,CDNZDataMaster.KeikyuuResultType.KEIKYUU_BIG);
					nRadius = CalcRadiusByKeikyuu(dbCircleKeikyuu,x);
					// Only the size seek bar is moved here, with its boolean set to true. The
					// circle list is not written, and the method returns before the redraw below.
					pappPointa.getMainDrawWindow().SetSeekBarPos(true,R.id.Seek_CircleEditSize,nRadius);
					return;
				}
			}
			// Reached after the 0.5 or 1mm change. It redraws the circle or outline view and then
			// the base raster.
			pappPointa.GetDrawingView().DrawAutoByCircleOrGaishuu();
			//Basemapをクリアして再描画要求
			pappPointa.GetBaseViewRaster().invalidate2();
			
		}
	}
	/** 小さくなる編集をします */
	private void EditCircleBySmall(){
		double dbKeyIn = 0;
		int nEditPnt = m_pApp.GetCoordManualContoroll().GetEditPntIndex();
		int nShowR = m_pApp.GetDrawManage().GetShowRetsuIndex();

		CCoordinateManage  pCoordinateManage = 
				m_pApp.GetCoordinateManageArray().GetCoordManage(nShowR);

		if(nEditPnt >= 0){
			// Same steps as EditCircleByBig but subtracting. The 0.5 and 1mm branches skip a step
			// that would leave the radius at zero or below; the stepped branch clamps to 4.
			int nRadius = 0;
			//基準がライン又は円でない場合は・・・
			if(pCoordinateManage.CheckKijunDataByLineOrKeikyuu()== false){
				//半径から-０．５減算します。
				if(m_pApp.GetCircleList().get(nEditPnt).radius > 0.5){
					// A 0.5 step is applied only when the radius stays above 0, so a radius of
					// exactly 0.5 is left unchanged.
					m_pApp.GetCircleList().get(nEditPnt).radius -= 0.5;
				}
			}
			else{
				//１ｍｍ基準編集の場合・・・
				if(m_pApp.GetCalcConfig().m_bEdit1mmFlg)
				{
					//表示縮尺による１ｍｍ距離を計算します。
					dbKeyIn = pCoordinateManage.CalcKijunDistansRateByStantionHeightFullKeta(1.0,-1.0);
					//メートルになおす。
					dbKeyIn /= 100;
					//10mmを単位とするので
					dbKeyIn /= 10;
					//ミリの１／１０（半径は／２する）
					dbKeyIn /=  2;
					// The check is strictly greater than, so a radius of 0.1 with a 0.1 step is
					// left unchanged. The size colouring is still refreshed.
					if(m_pApp.GetCircleList().get(nEditPnt).radius > dbKeyIn){
						m_pApp.GetCircleList().get(nEditPnt).radius -= dbKeyIn;
					}
					//着色経久円を更新します。
					pCoordinateManage.settingOfCircleKeikyuu_ZittyouKeikyuu_syousuu(
							m_pApp.GetCircleList());
				}
				else
				{
					double radius = 
							m_pApp.GetCircleList().get(nEditPnt).radius;
					double x = 
							m_pApp.GetCircleList().get(nEditPnt).x;
					int nIndex = pCoordinateManage.CalcKeikyuuByRadius(
							radius, x);
					//１段階小さい経久を取得します
					double dbKeikyuu = pappPointa.GetDNZMaster().GetKeikyuuUpDown(
							nIndex,CDNZDataMaster.KeikyuuResultType.KEIKYUU_SMALL);
					nRadius = CalcRadiusByKeikyuu(dbKeikyuu,x);
					// When the index exceeds the truncated smaller size and the rounded-up radius
					// equals the current radius truncated, the result is lowered by 1 so the seek
					// bar still moves. For example, radius 10.4 and result 10 give 9.
					if(nIndex > (int)dbKeikyuu)
					{
						//半径が変わらない場合は１小さくします
						if((int)radius == nRadius){
							nRadius -= 1;
						}
					}
					//最小半径は４とします
					if(nRadius < 4)
					{
						nRadius = 4;
					}
					pappPointa.getMainDrawWindow().SetSeekBarPos(true,R.id.Seek_CircleEditSize,nRadius);
					return;
				}
			}
			pappPointa.GetDrawingView().DrawAutoByCircleOrGaishuu();
			//Basemapをクリアして再描画要求
			pappPointa.GetBaseViewRaster().invalidate2();
			
		}
	}

	/** 経久から半径を算出します */
	private int CalcRadiusByKeikyuu(double dbKeikyuu,double x){
		int nShowR = m_pApp.GetDrawManage().GetShowRetsuIndex();
		CCoordinateManage  pCoordinateManage = 
				m_pApp.GetCoordinateManageArray().GetCoordManage(nShowR);
		// Halves the size after dividing by 100, scales by the rate for 1.0 at x, and rounds up. A
		// size of 50 with rate 40 gives 0.25 × 40 = 10, and with rate 42 gives 10.5, which becomes
		// 11.
		return (int)Math.ceil(
				((dbKeikyuu / 100) 
				/ 2) * pCoordinateManage.CalcKijunDistansRateByStantionHeight(1.0,x));
	}		
}
