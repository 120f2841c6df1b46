package norririo.maruta;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import java.util.ArrayList;
import java.util.Iterator;

import norririo.maruta.base.AppData;
import norririo.maruta.base.primitiv.JDCircleKeikyuu;
import norririo.maruta.broadsupport.AxViewBase;
import norririo.maruta.data.CCoordinateManageArray;
import norririo.maruta.data.CCoordinateManualControl;
import norririo.maruta.modelessdlg.ModelessOfCircleDrawConf;
import norririo.maruta.modelessdlg.ModelessOfVecEdit;

public class brMainWindow extends AxViewBase implements View.OnClickListener, View.OnTouchListener,
		SeekBar.OnSeekBarChangeListener, AdapterView.OnItemSelectedListener
{
	ActFreedPictActivity	 pappPointa				= null;
	AppPh20Application 		 		m_pApp								= null;
	

	private int						m_nLongTouchStatus					= 0;
	private int						m_nEventId							= 0;
	


	/**
	 * Holds at most one vector-edit dialog and one circle-draw dialog; a null field means that
	 * dialog is not shown.
	 */
	public static class JMiniApexInfoWnd
	{
		private ModelessOfVecEdit			m_pVecEditInfo				= null;
		private ModelessOfCircleDrawConf	m_pCircleDrawInfo			= null;
		public int									m_nEditSelCircleIndex		= -1;

		public void SetVecEditInfo(ModelessOfVecEdit pDialog)
		{
			m_pVecEditInfo = pDialog;
		}
		public boolean isVisibleVecEditModeress()
		{
			if ( m_pVecEditInfo != null )
				return true;
			return false;
		}

		public ModelessOfVecEdit GetVecEditInfo()
		{
			return m_pVecEditInfo;
		}

		public void CloseVecEdit()
		{
			// The reference is cleared in finally, so a failing removeView still marks the dialog
			// closed, and the edit index goes back to -1.
			if ( GetVecEditInfo() == null )
				return;

			try {

				if ( GetVecEditInfo() != null )
					GetVecEditInfo().removeView();
			}
			catch ( Throwable e )
			{
				AppData.SCH2( e.toString() );
			}
			finally
			{
				SetVecEditInfo( null );
			}
			m_nEditSelCircleIndex = -1;
		}


		public void SetCircleColorInfo(ModelessOfCircleDrawConf pDialog)
		{
			m_pCircleDrawInfo = pDialog;
		}
		public ModelessOfCircleDrawConf GetCircleColorInfo()
		{
			return m_pCircleDrawInfo;
		}
		public void CloseCircleDrawConf()
		{
			if ( GetCircleColorInfo() == null )
				return;

			try {

				if ( GetCircleColorInfo() != null )
					GetCircleColorInfo().removeView();
			}
			catch ( Throwable e )
			{
				AppData.SCH2( e.toString() );
			}
			finally
			{
				SetCircleColorInfo( null );
			}

		}

		public void SetZokuseiDataMaster()
		{
			if ( m_pVecEditInfo != null )
				m_pVecEditInfo.SetZokuseiData();
		}

		/*
		 * @brief 表示するinfoなどをALL CLEar
		 */
		public boolean clearApexInfo()
		{
			// Returns true when no dialog is open; otherwise removeView's result, or true if
			// removeView throws. SetZokuseiData runs on the dialog before its reference is
			// dropped.
			boolean rc = true;
			if ( GetVecEditInfo() == null )
				return rc;

			try {

				if ( GetVecEditInfo() != null)
					rc = GetVecEditInfo().removeView();
			}
			catch ( Throwable e )
			{
				AppData.SCH2( e.toString() );
			}
			finally
			{
				if ( GetVecEditInfo() != null )
				{
					GetVecEditInfo().SetZokuseiData();
					SetVecEditInfo( null );
				}
			}

			return rc;
		}

	}	///< class JMiniApexInfoWnd --------------------------------------------
	private JMiniApexInfoWnd		m_apexInfo				= null;



	public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		Spinner spin = (Spinner) parent;
		// A non-focusable spinner swallows exactly one selection event and becomes focusable
		// again, so clearing focusable before setting a selection keeps that event from acting.
		if ( spin.isFocusable() == false )
		{
			spin.setFocusable( true );
			return;
		}

		m_pApp.GetCoordinateManageArray().
				GetCoordManage( m_pApp.GetDrawManage().GetShowRetsuIndex() ).GetCoordMakeManage();
		if ( m_pApp.GetCoordManualContoroll().GetDrawOpeMode() == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_NONE )
		{
			return;
		}
		else
		{
			// Outside DRAW_MODE_NONE the spinner is forced back to the shown index, so the user
			// cannot switch while drawing.
			spin.setSelection( m_pApp.GetDrawManage().GetShowRetsuIndex() );
		}

	}
	public void onNothingSelected(AdapterView<?> parent)
	{
	}


	public void onStartTrackingTouch(SeekBar seekBar)
	{
	}
	public void onStopTrackingTouch(SeekBar seekBar)
	{
		if ( seekBar.getId() == R.id.Seek_CircleEditSize )
		{
			m_pApp.GetCoordinateManageArray().
					GetCoordManage( m_pApp.GetDrawManage().GetShowRetsuIndex() ).GetCoordMakeManage();
			m_pApp.GetCoordManualContoroll().GetEditPntIndex();
		}
	
	}
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		// Same one-shot rule as the spinner: the first progress event after focusable is cleared
		// is ignored.
		if ( seekBar.isFocusable() == false )
		{
			seekBar.setFocusable( true );
			return;
		}
		int viewId = seekBar.getId();
		int nProgres = seekBar.getProgress();
		// 数字は０が一番サイズが小さく、数値が多くなるとポジションにあるものサイズが太くなる（最小は4）
		int nSize = 4;
		// Progress 0 to 4 all give size 4; progress 7 gives 7.
		if ( nProgres > 4 )
			nSize = seekBar.getProgress();

		if ( viewId == R.id.Seek_CircleEditSize )
		{
			int editIndex = m_pApp.GetCoordManualContoroll().GetEditPntIndex();
			// -1 means no circle is being edited, so nothing is resized.
			if ( editIndex != -1 )
			{
				((JDCircleKeikyuu)(m_pApp.GetCircleList().get( editIndex )) ).radius = nSize;

				// 既存軸を破棄して、リデータ
				{
					// Circle data is rebuilt from the list before redrawing, so the redraw sees
					// the new radius.
					m_pApp.GetCoordinateManageArray().GetCoordManage( 0 ).settingOfCircleKeikyuu_ZittyouKeikyuu_syousuu(
							m_pApp.GetCircleList() );

					pappPointa.GetDrawingView().DrawAutoByCircleOrGaishuu();
				}
			}
		}

		pappPointa.GetBaseViewRaster().invalidate2();
	}

	private int				m_nIkkatsuCnt			= 0;

	public boolean onTouch(View v, MotionEvent event)
	{
		m_pApp.GetCoordinateManageArray().
			GetCoordManage( m_pApp.GetDrawManage().GetShowRetsuIndex() ).GetCoordMakeManage();

		if ( event.getAction() == MotionEvent.ACTION_DOWN )
		{
			m_nEventId = v.getId();
			// Timer 100 repeats every 30 ms while held; timer 101 marks a long press after 300 ms.
			// Both are cleared on ACTION_UP.
			m_TimerSupport.SetTimer( 100, 30 );	// ボタンリピートタイマ

			m_TimerSupport.SetTimer( 101, 300 );	// 長押し状況
		}
		else if ( event.getAction() == MotionEvent.ACTION_UP )
		{
			int eventId = v.getId();
			m_TimerSupport.clear();
			m_nLongTouchStatus = 0;

			// The batch buttons act only on release, once per tap.
			if ( eventId == R.id.btn_IkkatsuBig  || eventId == R.id.btn_IkkatsuSmall )
			{
				// ＦＳ編集中以外
				if ( m_apexInfo.GetVecEditInfo() != null)
				{
					Toast.makeText( pappPointa, "編集ウィンドウ使用時は使用できません", Toast.LENGTH_SHORT ).show();
					return false;
				}
				else if ( (m_pApp.GetCoordManualContoroll().GetDrawOpeMode() == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KIJUNLINE)
						|| (m_pApp.GetCoordManualContoroll().GetDrawOpeMode() == CCoordinateManualControl.DrawModeStatus.DRAW_MODE_KIJUN_KEIKYUU) )
				{
					Toast.makeText( pappPointa, "基準値変更オペレーション中は使用できません", Toast.LENGTH_SHORT ).show();
					return false;
				}
				else
				{	// 円の要素がなきゃ無し
					if ( m_pApp.GetCircleList().size() == 0 )
						return false;

					// 手動編集の場合も、軸は処理しない！
					if ( m_pApp.GetCoordinateManageArray().GetMakeType() == CCoordinateManageArray.VertexMakeType.MAKETYPE_MANUAL )
						return false;

					// 基準スケール
					if ( m_pApp.GetCoordinateManageArray().GetCoordManage( AppPh20Application.GetShowJushuIndex() ).CheckKijunDataByLineOrKeikyuu() == false )
					{
						Toast.makeText( pappPointa, "基準スケールを指示してください", Toast.LENGTH_SHORT ).show();
						return false;
					}
				}

				ArrayList<JDCircleKeikyuu> buffwork = m_pApp.GetCircleList();

				// 基準スケール
				double rate =	m_pApp.GetCoordinateManageArray().GetCoordManage( 0 ).CalcKijunDistansRateByStantionHeightFullKeta(
						1, -1 );
				// The step is half of one percent of the rate; a rate of 40 gives 0.2 per press.
				rate /= 100.0;
				rate /= 2.0;	// /2.0は　ボタン時の刻み幅の指定

				Iterator<JDCircleKeikyuu> it = buffwork.iterator();
				while( it.hasNext() )
				{
					JDCircleKeikyuu item = (JDCircleKeikyuu)it.next();
					if ( eventId == R.id.btn_IkkatsuBig  )
						item.radius = item.radius + rate;
					else if ( eventId == R.id.btn_IkkatsuSmall )
					{	// 減の場合のみ最小サイズチェック
						// Each circle is checked alone, so circles near 4.0 stay put while the
						// others shrink, and the counter still drops by one.
						if ( item.radius - rate >= 4.0 )
							item.radius = item.radius - rate;
					}
				}

				// 既存軸を破棄して、リデータ
				{
					m_pApp.GetCoordinateManageArray().GetCoordManage( 0 ).settingOfCircleKeikyuu_ZittyouKeikyuu_syousuu(
							m_pApp.GetCircleList() );

					// 「大」のカウントを＋してみる。もし０に戻ったら稼働無し。
					m_nIkkatsuCnt = (eventId == R.id.btn_IkkatsuBig )?  m_nIkkatsuCnt + 1 : m_nIkkatsuCnt - 1;
					if ( m_nIkkatsuCnt == 0 )
						((TextView)findViewById( R.id.txt_IkkatsuStatus )).setText( "0" );
					else if ( m_nIkkatsuCnt > 0 )
						((TextView)findViewById( R.id.txt_IkkatsuStatus )).setText( "＋" + m_nIkkatsuCnt );
					else
						((TextView)findViewById( R.id.txt_IkkatsuStatus )).setText( "－" + Math.abs( m_nIkkatsuCnt ) );

					if ( AppPh20Application.m_GaisyuuProcessSatus.isCircleKeikyuuBuffer() )
						AppPh20Application.m_GaisyuuProcessSatus.m_GaisyuuStatus.clearAll();		///< 外周内周情報クリア
					m_pApp.GetDrawManage().BufferMapTRANSPARENT();
					pappPointa.GetDrawingView().DrawAutoByCircleOrGaishuu();
					pappPointa.GetBaseViewRaster().invalidate2();
				}
			}
			else
				return false;
		}

		// The touch is never consumed, so the view's own click handling still runs.
		return false;
	}


	
	protected void onLayout (boolean changed,
			                   int left,
			                   int top,
			                   int right,
			                   int bottom )
	{
		super.onLayout( changed, left, top, right, bottom );
		// Layout is redone after every layout pass, including size changes.
		LayoutAutoResizeing();
	}

}
