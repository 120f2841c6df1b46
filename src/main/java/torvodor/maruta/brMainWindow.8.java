package torvodor.maruta;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Toast;
import java.util.ArrayList;
import torvodor.maruta.base.primitiv.JCircleSearch;
import torvodor.maruta.base.primitiv.JDCircle;
import torvodor.maruta.base.primitiv.JDCircleKeikyuu;
import torvodor.maruta.base.primitiv.JFPoint;
import torvodor.maruta.broadsupport.AxViewBase;
import torvodor.maruta.data.CCoordMakeManage;
import torvodor.maruta.data.CCoordinateManage;
import torvodor.maruta.data.CCoordinateManualControl;
import torvodor.maruta.data.CWoodMaster;

public class brMainWindow extends AxViewBase implements
        View.OnClickListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener
{

	ActFreedPictActivity pappPointa = null;
    AppPh21Application m_pApp = null;

	/**
	 * Handles the column spinner, reverting any selection that cannot be applied right now.
	 */
	@Override
	//スピナー選択
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		int id1 = 0;
	    Spinner spin;
		spin =(Spinner)parent;
		//フォーカスの無い初回呼び出しは無視する
		if(! spin.isFocusable()){
			spin.setFocusable(true);
			return;
		}

		// 描画操作モード中なら選択を元に戻す
		if (m_pApp.GetCoordinateManageArray().GetCoordManage(m_pApp.GetDrawManage().GetShowRetsuIndex()).GetCoordMakeManage()[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode() != CCoordinateManualControl.DrawModeStatus.DRAW_MODE_NONE){
			spin.setSelection(m_pApp.GetDrawManage().GetShowRetsuIndex());
			return;
		}
		id1 = spin.getId();
		if( id1 == R.id.Spin_Retsu){ //列スピナー

			// The spinner position indexes the wood master list directly, so row 0 is column 1 in
			// the message.
			CWoodMaster mst= (CWoodMaster) m_pApp.GetCalcConfig().GetWoodMaster().get(position);

			//使用flgがオンか
			if(!mst.GetUseFlg()){
				Toast.makeText(pappPointa, (position+1) + "列目の使用FlgをOnにして下さい" , Toast.LENGTH_SHORT).show();
				// An unused column is refused and the spinner returns to the column still shown.
				spin.setSelection(m_pApp.GetDrawManage().GetShowRetsuIndex());
				return;
			}
	        // The new column index is stored before the picture and geometry are rebuilt.
	        m_pApp.GetDrawManage().SetShowRetsuIndex(position);

		    //用済みのBackUpViewDataを抹殺する
		    pappPointa.m_axBroad.ClearUsedBackUpViewID();
		    ////////////////////////
		    //背景画像read、zoom、column選択index再設定作業
		    CreateRasterByLoadPic();	//コピーバック　＜column index>  [画像read]

		    //幾何
		    DrawMakeGaishuuData();

		    pappPointa.GetBaseViewRaster().invalidate2(); //canvas再描画

			this.UpdateResistBtnColor();
		}

		return;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		this.LayoutAutoResizeing(); //レイアウト変わり発生時の自動再設定
	}

	@Override
	//スピナー選択無し
	public void onNothingSelected(AdapterView<?> arg0) {
		return;
	}

	/**
	 * Applies the seek bar value to the shown or edited circle data.
	 */
	@Override
	//シークバー動かしたら
	public void onProgressChanged(SeekBar sbar, int arg1, boolean arg2) {
	    int id1;
	    int progr = 10;

		//フォーカスの無い初回呼び出しは無視する
		if(! sbar.isFocusable()){
			sbar.setFocusable(true);
			return;
		}

		id1= sbar.getId();
		//カウンタ設定
		progr = sbar.getProgress();
		// Progress is clamped to at least 10, so 3 becomes 10 and 25 stays 25.
		if(progr<=10){
			progr = 10;
		} else {
			progr = sbar.getProgress();
		}

	    int index = m_pApp.GetDrawManage().GetShowRetsuIndex();

		CCoordinateManage cm = m_pApp.GetCoordinateManageArray().GetCoordManage(m_pApp.GetDrawManage().GetShowRetsuIndex());
		CCoordMakeManage[] shra = cm.GetCoordMakeManage();

		if(id1 ==  R.id.Seek_CircleSize){ //丸サイズ変更

			// The size bar sets the min or max radius for the shown species, depending on which
			// circle draw mode is active.
			CCoordinateManualControl.DrawModeStatus type = shra[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode();
			if(type == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_CIRCLE_MIN)	{ //小丸
				shra[AppPh21Application.GetShowJushuIndex()].GetCoordMakeAuto().GetOpenCVParameter().SetCircleMinRadius(progr);
			} else if(type == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_CIRCLE_MAX)	{ //大丸
				shra[AppPh21Application.GetShowJushuIndex()].GetCoordMakeAuto().GetOpenCVParameter().SetCircleMaxRadius(progr);
			}

		} else if(id1 ==  R.id.Seek_CircleEditSize){

			//選択点index取得
			int pntindex = shra[AppPh21Application.GetEditJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetEditPntIndex();
			JDCircleKeikyuu pntrc = null;
			// An index of -1 means no point is selected, and only the redraw below runs.
			if(pntindex != -1){ //選択点なし以外

				//選択点
				pntrc = (JDCircleKeikyuu) shra[AppPh21Application.GetEditJushuIndex()].GetCoordMakeAuto().GetCircleList().get(pntindex);

				JFPoint pnt  = new JFPoint((float)pntrc.x,(float)pntrc.y);

				//直径最大最小
				JDCircle cc =  shra[AppPh21Application.GetShowJushuIndex()].GetCoordMakeAuto().GetOpenCVParameter().GetCircleMinData();
				JDCircle cc2 =  shra[AppPh21Application.GetShowJushuIndex()].GetCoordMakeAuto().GetOpenCVParameter().GetCircleMaxData();
				double minsize = cc.radius;
				double maxsize = cc2.radius;

				//最小最大区分なし
				pntrc.radius = progr; //カウンター入れ

				//隣接円の距離を取る
				ArrayList<JCircleSearch> ary =  cm.GetRinsetsuCircleRadius(
						pnt, AppPh21Application.GetEditJushuIndex(),pntindex, false);

				double dis = Double.MAX_VALUE;
				int sz = ary.size();
				if(sz>0){
					dis = ary.get(0).GetMinDis();
				}
				for(int i=1;i<sz;i++){
					//距離
					if(dis < ary.get(i).GetMinDis()){
						dis = ary.get(i).GetMinDis();
					}
				}

				if(pntrc.radius<10){ //半径の下限は10
					pntrc.radius = 10;
				}

				//ポイントデータ再設定
				shra[AppPh21Application.GetEditJushuIndex()].GetCoordMakeAuto().UpdateCircleKeikyuuData(index, pntindex, true);
				//Draw　再描画
				this.pappPointa.GetDrawingView().DrawAutoByCircleOrGaishuu();


			}
		}
		pappPointa.GetBaseViewRaster().invalidate2(); //canvas再描画

	}

	@Override
	//シークバータッチ開始
	public void onStartTrackingTouch(SeekBar arg0) {
		//何もせず
	}

	@Override
	//シークバータッチ終了
	public void onStopTrackingTouch(SeekBar sbar) {

		if(sbar.getId() == R.id.Seek_CircleEditSize){

			//index取得
			m_pApp.GetCoordinateManageArray().GetCoordManage(m_pApp.GetDrawManage().GetShowRetsuIndex()).GetCoordMakeManage()
					[AppPh21Application.GetEditJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetEditPntIndex();

		}

	}

}
