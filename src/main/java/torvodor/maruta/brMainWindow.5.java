package torvodor.maruta;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import torvodor.maruta.base.primitiv.JFPoint;
import torvodor.maruta.base.primitiv.JFPoint2;
import torvodor.maruta.broadsupport.AxViewBase;
import torvodor.maruta.data.CCoordMakeManage;
import torvodor.maruta.data.CCoordinateManage;
import torvodor.maruta.data.CCoordinateManageArray;
import torvodor.maruta.data.CCoordinateManualControl;

/**
 * A view that handles clicks, touches, seek bar changes, item selection and checked changes
 * itself.
 */
public class brMainWindow extends AxViewBase implements 
		View.OnClickListener,
		View.OnTouchListener,
		SeekBar.OnSeekBarChangeListener,
		AdapterView.OnItemSelectedListener,
		CompoundButton.OnCheckedChangeListener
{


	

	/**
	 * Both references start null, and UpdateMenuBtnStatus dereferences them, so they must be
	 * assigned before any menu mode is applied.
	 */
	ActFreedPictActivity	pappPointa=null;
	AppPh21Application		m_pApp=null;

	




	//ボタンの状態を揃える　そして、その際　属性値の更新を行う
	public void UpdateMenuBtnStatus(int GAMennMode){
		int RetsuIndex=m_pApp.GetDrawManage().GetShowRetsuIndex();
		CCoordinateManage CoordManage=m_pApp.GetCoordinateManageArray().GetCoordManage(RetsuIndex);
		CCoordMakeManage CCoord[]=CoordManage.GetCoordMakeManage();
		//最後に外周データを描き直すかどうか
		boolean bRedrawGaishuu=false;
		
		// Modes 8, 9, 12 and 13 are handled the same way for every make type. Every other mode is
		// handled only for the manual and auto-outline make types, and does nothing for any other
		// type.
		if(		   GAMennMode!=8
				&& GAMennMode!=9
				&& GAMennMode!=12
				&& GAMennMode!=13){
			//編集表示を閉じるかどうか
			boolean bCloseEditView=false;
			// Manual make type handles modes 1 to 7, 10 and 11. Any other value only reaches the
			// shared tail of the method.
			if(m_pApp.GetCoordinateManageArray().GetMakeType()==CCoordinateManageArray.VertexMakeType.MAKETYPE_MANUAL){
				switch(GAMennMode){
				case 1:
					CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeFlg(false);
					CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeMode(CCoordinateManualControl.DrawModeStatus.DRAW_MODE_NONE);
					((Button)findViewById(R.id.dr_base_line)).setBackgroundResource(R.drawable.circle_button);
					CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().SetTorikesiStatus(-1);
					findViewById(R.id.dr_draw_torikesi).setVisibility(View.INVISIBLE);
					break;
				case 2:
					CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeFlg(true);
					CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeMode(CCoordinateManualControl.DrawModeStatus.DRAW_MODE_BASELINE);
					((Button)findViewById(R.id.dr_EditPnt)).setBackgroundResource(R.drawable.circle_button);
					((Button)findViewById(R.id.dr_base_line)).setBackgroundResource(R.drawable.on_circle_button);
					findViewById(R.id.dr_draw_torikesi).setVisibility(View.INVISIBLE);
					break;
				case 3:
					((Button)findViewById(R.id.dr_base_line)).setText("\u9802\u70b9\u8ffd\u52a0");
					((Button)findViewById(R.id.dr_base_line)).setBackgroundResource(R.drawable.circle_button);
					// The undo status is set to the last vertex index, so with no vertices it
					// becomes -1, the same value case 1 sets.
					CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().SetTorikesiStatus(
							CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetPolyPnt().size()-1);
					findViewById(R.id.dr_draw_torikesi).setVisibility(View.INVISIBLE);
					CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeFlg(false);
					CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeMode(CCoordinateManualControl.DrawModeStatus.DRAW_MODE_NONE);
					pappPointa.GetBaseViewRaster().invalidate2();
					break;
				case 4:
					// Manual data is restored before drawing mode is switched on, so the new mode
					// starts from that restored data.
					m_pApp.GetCoordinateManageArray().GetCoordManage(RetsuIndex).BackManualDataByBeforeSplit();
					CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeFlg(true);
					CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeMode(CCoordinateManualControl.DrawModeStatus.DRAW_MODE_TAKAKU);
					((Button)findViewById(R.id.dr_base_line)).setText(" \u9802\u70b9\u8ffd\u52a0 ");
					((Button)findViewById(R.id.dr_base_line)).setBackgroundResource(R.drawable.on_circle_button);
					CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().RegistEditPnt(pappPointa);
					// This case closes the edit view itself instead of setting bCloseEditView.
					ChangeShowEditView(4,CCoordinateManualControl.ShowEditStatus.SHOW_EDIT_NONE,R.id.Linear_EditViewParent);
					CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetPolyPnt().size();
					m_pApp.GetCalcConfig().GetVehicleDumpLoadType();
					m_pApp.GetCalcConfig().GetVehicleDumpLoadType();
					//頂点が無い時は基準点の上に頂点を2点追加する
					if(		   CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetPolyPnt().size()<=0
							&& m_pApp.GetCalcConfig().GetVehicleDumpLoadType()!=R.id.radioField
							&& m_pApp.GetCalcConfig().GetVehicleDumpLoadType()<1
							&& m_pApp.GetCalcConfig().GetSekisaiGauge()){
						// One offset, derived from the stanchion height, is subtracted from the y
						// of both base points, so the two seeded vertices stay level with each
						// other relative to the base line.
						float f=(float)m_pApp.GetCoordinateManageArray().GetCoordManage(RetsuIndex)
								.CalcKijunDistansRateByStantionHeight(m_pApp.GetCalcConfig().GetVehicleData().GetVehicleStantionHeight());
						JFPoint2 p2=new JFPoint2();
						p2.SetPoint(CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetBasePnt()[0].x,
								CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetBasePnt()[0].y-f,0);
						// Each inserted point is followed by UpdateSuisenData, so the second
						// insertion comes after the first update.
						CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().SortInsertPnt(p2);
						CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().UpdateSuisenData();
						JFPoint2 p2b=new JFPoint2();
						p2b.SetPoint(CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetBasePnt()[1].x,
								CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetBasePnt()[1].y-f,1);
						CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().SortInsertPnt(p2b);
						CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().UpdateSuisenData();
						bRedrawGaishuu=true;
					}
					break;
				case 5:
					CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().SetTorikesiStatus(
							CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetPolyPnt().size()-1);
					findViewById(R.id.dr_draw_torikesi).setVisibility(View.INVISIBLE);
					((Button)findViewById(R.id.dr_EditPnt)).setBackgroundResource(R.drawable.circle_button);
					((Button)findViewById(R.id.dr_EditPnt)).setText("\u7de8\u96c6");
					CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().RegistEditPnt(pappPointa);
					CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeFlg(false);
					CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeMode(CCoordinateManualControl.DrawModeStatus.DRAW_MODE_NONE);
					bCloseEditView=true;
					break;
				// Manual mode 6 hides the size buttons and seek bar, while auto mode 6 shows the
				// size buttons.
				case 6:
					m_pApp.GetCoordinateManageArray().GetCoordManage(RetsuIndex).BackManualDataByBeforeSplit();
					findViewById(R.id.btn_Big).setVisibility(View.GONE);
					findViewById(R.id.btn_Small).setVisibility(View.GONE);
					findViewById(R.id.Seek_CircleEditSize).setVisibility(View.GONE);
					((Button)findViewById(R.id.dr_EditPnt)).setText(" \u7de8\u96c6 ");
					// The label depends on whether base line data already exists.
					if(CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().CheckBaseLineData()){
						((Button)findViewById(R.id.dr_base_line)).setText("\u9802\u70b9\u8ffd\u52a0");
					}else{
						((Button)findViewById(R.id.dr_base_line)).setText("\u4e0b\u5e95\u7dda");
					}
					((Button)findViewById(R.id.dr_base_line)).setBackgroundResource(R.drawable.circle_button);
					((Button)findViewById(R.id.dr_EditPnt)).setBackgroundResource(R.drawable.on_circle_button);
					CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().SetTorikesiStatus(
							CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetPolyPnt().size()-1);
					findViewById(R.id.dr_draw_torikesi).setVisibility(View.INVISIBLE);
					CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeFlg(true);
					CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeMode(CCoordinateManualControl.DrawModeStatus.DRAW_MODE_FREE);
					pappPointa.GetDrawingView().MakeTakakuPoly();
					break;
				case 7:
					findViewById(R.id.dr_draw_torikesi).setVisibility(View.INVISIBLE);
					((Button)findViewById(R.id.dr_EditPnt)).setBackgroundResource(R.drawable.circle_button);
					((Button)findViewById(R.id.dr_EditPnt)).setText("\u7de8\u96c6");
					((Button)findViewById(R.id.dr_base_line)).setText("\u4e0b\u5e95\u7dda");
					bCloseEditView=true;
					break;
				// Only the draw flag changes here; the current draw mode is left as it was.
				case 10:
					CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeFlg(true);
					break;
				case 11:
					// Any draw mode other than NONE counts as an active split, so this press ends
					// it.
					if(CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode()
							!=CCoordinateManualControl.DrawModeStatus.DRAW_MODE_NONE){
						//樹種分割を終了する
						((Button)findViewById(R.id.dr_JushuSplit)).setText("\u6a39\u7a2e\u5206\u5272");
						((Button)findViewById(R.id.dr_JushuSplit)).setBackgroundResource(R.drawable.circle_button);
						CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeFlg(false);
						CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeMode(CCoordinateManualControl.DrawModeStatus.DRAW_MODE_NONE);
						// The outline is redrawn only when the split calculation reports true.
						if(m_pApp.GetCoordinateManageArray().GetCoordManage(RetsuIndex).CalcJushuSplit(RetsuIndex)){
							bRedrawGaishuu=true;
						}
						// This break leaves the switch, so ending a split never runs the
						// start-split code below.
						break;
					}
					//樹種分割を開始する
					JFPoint pStart=new JFPoint();
					JFPoint pEnd=new JFPoint();
					// On the first split, a horizontal line spans the full bitmap at half height.
					// For a 1000x601 bitmap the line runs from (0,300) to (1000,300), because the
					// integer division truncates before the float conversion.
					if(m_pApp.GetCoordinateManageArray().GetCoordManage(RetsuIndex).CheckJushuSplitInit()){
						int width=pappPointa.GetBaseViewRaster().GetMainBitMap().getWidth();
						float f=pappPointa.GetBaseViewRaster().GetMainBitMap().getHeight()/2;
						pStart.SetPoint(0.0f,f);
						pEnd.SetPoint(width,f);
						m_pApp.GetCoordinateManageArray().GetCoordManage(RetsuIndex).SetJushuSplitPnt(pStart,pEnd);
						// Only the start point is passed to the raster view in this branch.
						pappPointa.GetBaseViewRaster().SetJushuSplitPnt(pStart);
					}else{
						JFPoint pSplit0=m_pApp.GetCoordinateManageArray().GetCoordManage(RetsuIndex).GetJushuSplitPnt()[0];
						JFPoint pSplit1=m_pApp.GetCoordinateManageArray().GetCoordManage(RetsuIndex).GetJushuSplitPnt()[1];
						// The stored split points are converted back through the raster's scale
						// before the raster view receives them.
						JFPoint pScale0=pappPointa.GetBaseViewRaster().CalcScaleZahyouBack(pSplit0);
						JFPoint pScale1=pappPointa.GetBaseViewRaster().CalcScaleZahyouBack(pSplit1);
						pappPointa.GetBaseViewRaster().SetJushuSplitPnt(new JFPoint(pSplit1.x,pScale0.y));
						pappPointa.GetBaseViewRaster().SetJushuSplitPnt(new JFPoint(pSplit1.x,pScale1.y));
					}
					((Button)findViewById(R.id.dr_JushuSplit)).setText("\u5206\u5272\u5b8c\u4e86");
					((Button)findViewById(R.id.dr_JushuSplit)).setBackgroundResource(R.drawable.on_circle_button);
					CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeFlg(true);
					CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeMode(CCoordinateManualControl.DrawModeStatus.DRAW_MODE_JUSHU_SPLIT);
					pappPointa.GetDrawingView().MakeDrawJushuSplitLine();
					break;
				default:
					break;
				}
			}else if(m_pApp.GetCoordinateManageArray().GetMakeType()==CCoordinateManageArray.VertexMakeType.MAKETYPE_AUTO_GAISHUU){
				// In auto-outline mode, 5 and 7 both leave editing and clear the draw state.
				if(GAMennMode==5 || GAMennMode==7){
					((Button)findViewById(R.id.dr_EditPnt)).setBackgroundResource(R.drawable.circle_button);
					((Button)findViewById(R.id.dr_EditPnt)).setText("\u7de8\u96c6");
					CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeFlg(false);
					CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeMode(CCoordinateManualControl.DrawModeStatus.DRAW_MODE_NONE);
					bCloseEditView=true;
				}else if(GAMennMode==6){
					findViewById(R.id.btn_Big).setVisibility(View.VISIBLE);
					findViewById(R.id.btn_Small).setVisibility(View.VISIBLE);
					((Button)findViewById(R.id.dr_EditPnt)).setText(" \u7de8\u96c6 ");
					((Button)findViewById(R.id.dr_EditPnt)).setBackgroundResource(R.drawable.on_circle_button);
					CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeFlg(true);
					CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeMode(CCoordinateManualControl.DrawModeStatus.DRAW_MODE_FREE);
				}else if(GAMennMode==11){
					if(CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode()
							!=CCoordinateManualControl.DrawModeStatus.DRAW_MODE_NONE){
						//樹種分割を終了する
						((Button)findViewById(R.id.dr_JushuSplit)).setText("\u6a39\u7a2e\u5206\u5272");
						((Button)findViewById(R.id.dr_JushuSplit)).setBackgroundResource(R.drawable.circle_button);
						CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeFlg(false);
						CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeMode(CCoordinateManualControl.DrawModeStatus.DRAW_MODE_NONE);
						if(m_pApp.GetCoordinateManageArray().GetCoordManage(RetsuIndex).CalcJushuSplit(RetsuIndex)){
							bRedrawGaishuu=true;
						}
					}else{
						//樹種分割を開始する
						if(m_pApp.GetCoordinateManageArray().GetCoordManage(RetsuIndex).CheckJushuSplitInit()){
							int width=pappPointa.GetBaseViewRaster().GetMainBitMap().getWidth();
							int height=pappPointa.GetBaseViewRaster().GetMainBitMap().getHeight();
							// height/2 is integer division, so an odd height loses its half pixel.
							float f=height/2;
							m_pApp.GetCoordinateManageArray().GetCoordManage(RetsuIndex).SetJushuSplitPnt(new JFPoint(0.0f,f),new JFPoint(width,f));
						}
						// Starting a split in auto-outline mode clears all outline data and
						// redraws it before the split line is drawn.
						m_pApp.GetCoordinateManageArray().ClearGaishuuAllData();
						DrawMakeGaishuuData();
						((Button)findViewById(R.id.dr_JushuSplit)).setText("\u5206\u5272\u5b8c\u4e86");
						((Button)findViewById(R.id.dr_JushuSplit)).setBackgroundResource(R.drawable.on_circle_button);
						CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeFlg(true);
						CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeMode(CCoordinateManualControl.DrawModeStatus.DRAW_MODE_JUSHU_SPLIT);
						pappPointa.GetDrawingView().MakeDrawJushuSplitLine();
					}
				}
			}
			// Set only by modes 5 and 7, so the edit view is closed once, after all button states
			// are updated.
			if(bCloseEditView){
				ChangeShowEditView(4,CCoordinateManualControl.ShowEditStatus.SHOW_EDIT_NONE,R.id.Linear_EditViewParent);
			}
		}else{
			CoordManage.GetKijunKeikyuu();
			if(GAMennMode==8){
				// Each of modes 8, 9, 12 and 13 clears the buffer map to transparent before it
				// draws.
				m_pApp.GetDrawManage().BufferMapTRANSPARENT();
				pappPointa.GetDrawingView().MakeDrawKijunLine();
				CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeFlg(true);
				CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeMode(CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KIJUNLINE);
				((Button)findViewById(R.id.dr_baseLineTwoPnt)).setBackgroundResource(R.drawable.on_circle_button);
			}else if(GAMennMode==9){
				m_pApp.GetDrawManage().BufferMapTRANSPARENT();
				CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeFlg(false);
				CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeMode(CCoordinateManualControl.DrawModeStatus.DRAW_MODE_NONE);
				((Button)findViewById(R.id.dr_baseLineTwoPnt)).setBackgroundResource(R.drawable.circle_button);
				// Leaving mode 9 recomputes the row data and resets the edit point status before
				// the outline is redrawn at the end.
				m_pApp.GetCoordinateManageArray().UpdateTanbokuKeikyuuRetsuData(RetsuIndex,-1,true);
				m_pApp.GetCoordinateManageArray().SetInitEditPntStatus();
				bRedrawGaishuu=true;
			}else if(GAMennMode==12){
				m_pApp.GetDrawManage().BufferMapTRANSPARENT();
				DrawMakeGaishuuData();
				CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeFlg(true);
				CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeMode(CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KIJUN_KEIKYUU);
				((Button)findViewById(R.id.dr_baseLineTwoPnt)).setBackgroundResource(R.drawable.on_circle_button);
			}else{
				// Mode 13 is the only remaining case here, because the outer condition admits only
				// 8, 9, 12 and 13.
				m_pApp.GetDrawManage().BufferMapTRANSPARENT();
				DrawMakeGaishuuData();
				pappPointa.GetBaseViewRaster().invalidate2();
				CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeFlg(false);
				CCoord[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().SetDrawOpeMode(CCoordinateManualControl.DrawModeStatus.DRAW_MODE_NONE);
				((Button)findViewById(R.id.dr_baseLineTwoPnt)).setBackgroundResource(R.drawable.circle_button);
			}
		}
		// Cases 4, 9 and 11 only set this flag, so the outline is redrawn once, after all mode
		// changes.
		if(bRedrawGaishuu){
			DrawMakeGaishuuData();
		}
		
		// Runs for every mode, whichever branch handled it.
		CheckEqualPicNameVectorData(RetsuIndex,GAMennMode);
		
		// Always invalidates at the end, even where a case already invalidated earlier, so the
		// view reflects the final button and draw state.
		pappPointa.GetBaseViewRaster().invalidate2();
		UpdateResistBtnColor();
	}




	
}
