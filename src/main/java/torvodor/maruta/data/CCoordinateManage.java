/*
 * Holds one image's measurement state: a reference line or reference circle that sets the
 * pixel-per-unit scale, a species split line, and two row managers (index 0 left species, index 1
 * right species) that own the detected circles, perimeter point lists and manual polygons. The
 * scale is built by CalcKijunPntDistance and CalcKijunDistansRateByStantionHeight. It then feeds
 * the radius/class conversions and the real-coordinate copies that the area and volume routines
 * consume. Reference and split points use Float.MAX_VALUE as an "unset" marker, which the Check*
 * methods test before calculating. The constructor must run first, because it builds the row
 * managers and point arrays. The application and row managers are transient, so SerializableCopy
 * moves the persisted fields into an already constructed instance.
 */
package torvodor.maruta.data;

import android.graphics.Bitmap;
import android.os.Bundle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import torvodor.maruta.ActFreedPictActivity;
import torvodor.maruta.AppPh21Application;
import torvodor.maruta.R;
import torvodor.maruta.base.jkeisan;
import torvodor.maruta.base.primitiv.JCircleSearch;
import torvodor.maruta.base.primitiv.JDCircle;
import torvodor.maruta.base.primitiv.JDCircleKeikyuu;
import torvodor.maruta.base.primitiv.JFPoint;
import torvodor.maruta.base.primitiv.JFPoint2;
import torvodor.maruta.childDialog.Dismiss2;
import torvodor.maruta.childDialog.JAlertDialog2;
import torvodor.maruta.gaishuu.woodar.Cam.primitive.JDPoint;
import torvodor.maruta.gaishuu.woodar.Cam.primitive.JDoubleCnt;
import torvodor.maruta.gaishuu.woodcal.primitive.JCalcAngleEx;
import torvodor.maruta.gaishuu.woodcal.primitive.JCalcCrossEx;
import torvodor.maruta.gaishuu.woodcal.primitive.jmacro;

public class CCoordinateManage implements Serializable {
	private static final long serialVersionUID = 699511177116357471L;

	/**
	 * Supplies the calculation config (reference type, wood master, split mode) and the coordinate
	 * manager array; every reference-type test reads it, so it must be non-null before any
	 * calculation.
	 */
	private transient AppPh21Application m_pApp;		/** アプリケーション */

	/**
	 * Two endpoints of the reference line; allocated by SetInitializeKijunPnt and filled with
	 * Float.MAX_VALUE until the user places them.
	 */
	private JFPoint[] m_aKijunPnt = null;	/** 基準線情報 */
	/**
	 * Two endpoints of the species split line; CheckJushuSplitInit treats an x of Float.MAX_VALUE
	 * as unset, and only point 0's y is used to decide above/below.
	 */
	private JFPoint[] m_aJushuSplitPnt = null;	/** 樹種分割線データ */

	/**
	 * Reference circle used when the reference type selects a circle; its Keikyuu divided by 100
	 * is the real diameter that the pixel diameter is scaled against.
	 */
	private JDCircleKeikyuu m_pKijunKeikyuuCircle = null;	/** 基準となる 基準円情報 */
	private transient CVerificationManager m_pVerification = null;		/* 検証用クラス */
	
	/**
	 * Circle chosen for class editing; SetKeikyuuEditVal writes the typed value into it, so
	 * SetBuffKeikyuu must be called before that dialog closes.
	 */
	private transient JDCircleKeikyuu m_pBuffKeikyuuCircle = null;	/** 径級編集対象の円 */
	private transient CCoordMakeManage[] m_paCoordMakeManage = null;  /** 座標作成管理クラス：[0]:樹種左 [1]:樹種右 */
	/**
	 * Result of CheckAutoGaishuuZaiseki and the automatic volume routines; only CALC_ERR_SUCCESS
	 * carries a positive id, so callers can test the sign of getInt.
	 */
	public static enum CalcSousekiErrType
	{
		CALC_ERR_NOTCIRCLE(-1),
		CALC_ERR_NOTGAISHUU(-2),
		CALC_ERR_NOTKIJUNLINE(-3),
		CALC_ERR_SUCCESS(1);

	    private final int id;
	    CalcSousekiErrType(int id) { this.id = id; }
	    public double getDouble() { return id; }
	    public int getInt() { return id; }
	}
	
	/**
	 * コンストラクタ
	 */
	public CCoordinateManage(AppPh21Application pApp)
	{
		// The application is stored before InitUI because each new CCoordMakeManage receives it.
		m_pApp = pApp;
		InitUI();
	}	/*			コンストラクタ			*/
	
	/** 基準線／円がセットされているかのチェック */
	public boolean CheckKijunDataByLineOrKeikyuu()
	{
		// The reference type counts as "circle" when it equals the radio id or the literal 1; any
		// other value falls back to the line test.
		if(m_pApp.GetCalcConfig().GetKijunType() ==  R.id.radioKeikyuuUI
				|| m_pApp.GetCalcConfig().GetKijunType() ==  1)
		{	//	基準円
			if(m_pKijunKeikyuuCircle != null)
				return true;
		}
		else
		{	//	基準線
			return CheckKijunLineData();
		}

		return false;
	}	/*			CheckKijunDataByLineOrKeikyuu			*/

	/** 基準線がセットされているかのチェック */
	public boolean CheckKijunLineData()
	{
		// Both endpoints must have real coordinates; a single placed point still counts as unset
		// here, while CheckKijunLineData_First accepts it.
		if(m_aKijunPnt[0].x != Float.MAX_VALUE && m_aKijunPnt[0].y != Float.MAX_VALUE
			&& m_aKijunPnt[1].x != Float.MAX_VALUE && m_aKijunPnt[1].y != Float.MAX_VALUE)
			return true;
		return false;
	}	/*			CheckKijunLineData			*/

	/** 基準線の始点がセットされているかのチェック */
	public boolean CheckKijunLineData_First()
	{
		if(m_aKijunPnt[0].x != Float.MAX_VALUE && m_aKijunPnt[0].y != Float.MAX_VALUE)
			return true;
		return false;
	}	/*			CheckKijunLineData_First			*/

	/** 基準円と最も重なる円に基準円の径級をセットする */
	public void AdjustKijunKeikyuu()
	{
		if(m_pApp.GetCalcConfig().GetKijunType() == R.id.radioKeikyuuUI
				|| m_pApp.GetCalcConfig().GetKijunType() == 1)
		{	//	基準円
			if(m_pKijunKeikyuuCircle == null) return;

			// retsuNo is kept 1-based here and reduced by one when indexing the row managers
			// below.
			int retsuNo = 1;
			int radius = CalcRadiusByKeikyuu(m_pKijunKeikyuuCircle.Keikyuu);
			JFPoint basePnt = new JFPoint((float)m_pKijunKeikyuuCircle.x, (float)m_pKijunKeikyuuCircle.y);

			int nearFocus = -1;
			// Row -1 and index -1 mean nothing is excluded, and the search radius is the mean of
			// the minimum and maximum detection radii.
			ArrayList<JCircleSearch> pData = GetRinsetsuCircleRadius(basePnt, -1, -1, false);
			double minDis = Double.MAX_VALUE;
			int size = pData.size();
			if(size > 0)
			{
				// GetMinDis holds the overlap depth, not a distance, so the loop keeps the largest
				// overlap; on equal depths the earlier hit wins because the test is strict.
				minDis = pData.get(0).GetMinDis();
				nearFocus = pData.get(0).GetMinIndex();
				retsuNo = pData.get(0).GetMinRetsu() + 1;
			}
			for(int i=1; i<size; i++)
			{
				if(minDis < pData.get(i).GetMinDis())
				{
					minDis = pData.get(i).GetMinDis();
					nearFocus = pData.get(i).GetMinIndex();
					retsuNo = pData.get(i).GetMinRetsu() + 1;
				}
			}
			
			/* 最大の重複で半径をセットする */
			if(size > 0)
			{
				// The chosen index is applied to the list of the row it was found in.
				JDCircleKeikyuu circle = m_paCoordMakeManage[retsuNo-1].GetCoordMakeAuto().GetCircleList().get(nearFocus);
				// Only the chosen circle changes. Example: with a scale of 444 px per unit and a
				// reference class of 18, CalcRadiusByKeikyuu gives ceil(0.09 × 444) = 40, which
				// becomes its radius along with class 18.
				if(circle.Keikyuu != m_pKijunKeikyuuCircle.Keikyuu)
				{
					circle.SetPoint(circle.x, circle.y, radius, m_pKijunKeikyuuCircle.Keikyuu);
				}
			}
		}
	}	/*			AdjustKijunKeikyuu			*/
	
	/** 基準線／基準円の画像上の長さを求める */
	private double CalcKijunPntDistance()
	{
		if(m_pApp.GetCalcConfig().GetKijunType() ==  R.id.radioKeikyuuUI
				|| m_pApp.GetCalcConfig().GetKijunType() ==  1)
		{	//	基準円
			double retDouble = 1;
			try
			{
				// The point-to-point length is used only when the picture activity and its raster
				// exist; otherwise the stored radius is doubled directly.
				if(ActFreedPictActivity.m_stcActivity != null && ActFreedPictActivity.m_stcActivity.GetBaseViewRaster() != null)
				{
					JFPoint pnt1 = new JFPoint((float)m_pKijunKeikyuuCircle.x, (float)m_pKijunKeikyuuCircle.y);
					JFPoint pnt2 = new JFPoint(pnt1.x, pnt1.y + (float)m_pKijunKeikyuuCircle.radius);
					// Measures from the centre to a point one radius straight below it, then
					// doubles that to get the diameter in pixels.
					retDouble = jkeisan.__BeComm_CalcLengthPnt(pnt1, pnt2) * 2.0;
				}
				else
					retDouble = m_pKijunKeikyuuCircle.radius * 2.0;
			}
			catch(Throwable e)
			{
				e.toString();
				// Any failure, including a null reference circle, yields 1 so later divisions stay
				// finite.
				retDouble = 1;
			}
			return retDouble;
		}
		else
		{	//	基準線
			// The line length is taken as-is; callers are expected to check CheckKijunLineData
			// first.
			return jkeisan.__BeComm_CalcLengthPnt(m_aKijunPnt[0], m_aKijunPnt[1]);
		}

	}	/*			CalcKijunPntDistance			*/

	/** 
	 * 基準長あたりの画像上の距離を求める
	 * @param rateStantionHeight_zoom	補正率
	 * @return	補正を掛けた後の距離（小数点以下切り捨て）を返す
	 */
	public double CalcKijunDistansRateByStantionHeight(double rateStantionHeight_zoom)
	{
		// Pixel length of the reference; the reference type decides below whether it is divided by
		// a circle class or by the configured line length.
		double distans = CalcKijunPntDistance();
		double retDouble = 0;
		double basickijun = 0;
		/* 基準線or基準円のデータを選択 */
		if( m_pApp.GetCalcConfig().GetKijunType() ==  R.id.radioKeikyuuUI
			|| m_pApp.GetCalcConfig().GetKijunType() ==  1)
			basickijun = m_pKijunKeikyuuCircle.Keikyuu / 100.0;
		else
			basickijun = m_pApp.GetCalcConfig().GetKijunLengthByLoadType();

		// Example: a 300 px line with a reference length of 0.5 gives 600 px per unit. A reference
		// circle of radius 40 and class 18 gives 80 / 0.18 = 444.44, floored to 444.
		retDouble = distans * rateStantionHeight_zoom / basickijun;

		return Math.floor(retDouble);
	}	/*	CalcKijunDistansRateByStantionHeight	*/
	
	/** 外周から面積・材積を算出する */
	public CCoordinateManage.CalcSousekiErrType CalcAutoGaishuuZaiseki(int treeIndex)
	{
		// Any missing circle, reference or perimeter stops the calculation before the row data is
		// touched.
		CalcSousekiErrType pErrType = CheckAutoGaishuuZaiseki();
		if(pErrType != CalcSousekiErrType.CALC_ERR_SUCCESS) return pErrType;

		for(int i=0; i<2; i++)
		{
			// The real-coordinate perimeter list is appended to by CalcGaishuuJitsuzahyou, so it
			// is cleared first to avoid counting polygons twice.
			m_paCoordMakeManage[i].GetCoordMakeAuto().ClearCalcGaishuuData();
			CalcGaishuuJitsuzahyou(i);
			double menseki = 0;
			int size = m_paCoordMakeManage[i].GetCoordMakeAuto().GetPntGaishuuJitsuzahyou().size();
			for(int j=0; j<size; j++)
			{
				// Sums the area of every converted perimeter polygon in this row.
				menseki += JCalcAngleEx.__ScanData_GetMensekiTubo(m_paCoordMakeManage[i].GetCoordMakeAuto().GetPntGaishuuJitsuzahyou().get(j), 4, -1, 4, -1);
			}
			// Rounds the summed area to 3 decimals before it is stored and used for volume, so the
			// stored volume matches the stored area.
			menseki = jkeisan.suti_cut(menseki, 3, jkeisan.SUTI_45);
			m_paCoordMakeManage[i].GetCoordMakeAuto().SetGaishuuMenseki(menseki);
			double zaiseki = CalcZaiseki(menseki, treeIndex, i);
			m_paCoordMakeManage[i].GetCoordMakeAuto().SetGaishuuZaiseki(zaiseki);
		}

		/** 分割率による左右の振り分け */
		double zaiseki;
		double menseki;
		ArrayList<CWoodMaster> pWoodMaster = m_pApp.GetCalcConfig().GetWoodMaster();
		boolean siyori_flg = m_pApp.GetCalcConfig().GetRateSplitMode();
		ArrayList<CWood> pWood = pWoodMaster.get(treeIndex).GetWoodData();
		// In split-rate mode the left row's area and volume are divided by the left species' rate.
		// Example: area 2.000 at rate 0.6 gives left 1.200 and right 0.800.
		if(siyori_flg)
		{
			double rateSplit = 0;
			/**   →左側を計算 */
			menseki = m_paCoordMakeManage[0].GetCoordMakeAuto().GetGaishuuMenseki();
			zaiseki = m_paCoordMakeManage[0].GetCoordMakeAuto().GetGaishuuZaiseki();
			rateSplit = pWood.get(0).GetRateSplit();
			/**   →分割率による面積の算出 */
			double menseki_left = jkeisan.suti_cut(menseki * rateSplit, 3, jkeisan.SUTI_45);
			double zaiseki_left = jkeisan.suti_cut(zaiseki * rateSplit, 3, jkeisan.SUTI_45);
			// The right area is the remainder of the left row's area; the area computed for row 1
			// in the loop above is overwritten.
			double menseki_right = menseki - menseki_left;
			/**   →左右面積をセット */
			m_paCoordMakeManage[0].GetCoordMakeAuto().SetGaishuuMenseki(menseki_left);
			m_paCoordMakeManage[0].GetCoordMakeAuto().SetGaishuuZaiseki(zaiseki_left);
			m_paCoordMakeManage[1].GetCoordMakeAuto().SetGaishuuMenseki(menseki_right);
			/**   →右面積から材積を再計算 */
			double zaiseki_right = CalcZaiseki(menseki_right, treeIndex, 1);
			m_paCoordMakeManage[1].GetCoordMakeAuto().SetGaishuuZaiseki(zaiseki_right);
		}

		return pErrType;
	}	/*			CalcAutoGaishuuZaiseki			*/

	/** 円から単木ごとの材積を算出する */
	public CCoordinateManage.CalcSousekiErrType CalcAutoTanbokuZaiseki(int treeIndex)
	{
		// Redistribution by split rate runs first, so the class tally below sees the final
		// left/right circle lists.
		CalcRateSplitByAutoCircle(treeIndex);

		CalcSousekiErrType pErrType = CheckAutoGaishuuZaiseki();
		if(pErrType != CalcSousekiErrType.CALC_ERR_NOTGAISHUU) return pErrType;

		for(int i=0; i<2; i++)
		{
			// Both real-coordinate circle lists and tally data are cleared because
			// ConversTanbokuJitsuzahyou appends to them.
			m_paCoordMakeManage[i].GetCoordMakeAuto().ClearCalcTanbokuData();
			ConversTanbokuJitsuzahyou(i);
			m_paCoordMakeManage[i].GetCoordMakeAuto().UpdateCircleKeikyuuData(treeIndex, -1, false);
			// Groups this row's real-coordinate circles by diameter class, giving per-class volume
			// and count.
			HashMap<Integer, JDoubleCnt> pData = CalcTanbokuZaisekiByHash(m_paCoordMakeManage[i].GetCoordMakeAuto().GetCircleListJitsuzahyou(), treeIndex, i);
			HashMap<Integer, JDoubleCnt> pHashData = new HashMap<Integer, JDoubleCnt>();
			if(pData != null && pData.size() > 0)
			{
				m_paCoordMakeManage[i].GetCoordMakeAuto().SetHashTanbokuMenseki(pHashData);
				/** 面積・材積データを設定 */
				m_paCoordMakeManage[i].GetCoordMakeAuto().SetTanbokuMenseki(0);
				double zaiseki = 0;
				Set<Map.Entry<Integer, JDoubleCnt>> s = pData.entrySet();
				Iterator<Map.Entry<Integer, JDoubleCnt>> it = s.iterator();
				while(it.hasNext())
				{
					Map.Entry<Integer, JDoubleCnt> entry = it.next();
			        int key = entry.getKey();
			        double dValue = pData.get(key).getValue();
			        /** 材積は３桁まで表示させて、計算を行う */
			        String dFloatStr = String.format("%.3f", dValue);
			        zaiseki += Double.parseDouble(dFloatStr);
				}
				m_paCoordMakeManage[i].GetCoordMakeAuto().SetHashTanbokuZaiseki(pData);
				m_paCoordMakeManage[i].GetCoordMakeAuto().SetTanbokuZaiseki(zaiseki);
			}
		}
		return pErrType;
	}	/*			CalcAutoTanbokuZaiseki			*/

	/**	樹種分割線による左右リストへの振り分けを行う */
	public boolean CalcJushuSplit(int treeIndex)
	{
		// CheckJushuSplitInit returns true when the split line is unset, which makes this method
		// report failure.
		boolean pErrType = CheckJushuSplitInit();
		if(pErrType) return false;

		ArrayList<CWoodMaster> pWoodMaster = m_pApp.GetCalcConfig().GetWoodMaster();
		ArrayList<CWood> pWoodData = pWoodMaster.get(treeIndex).GetWoodData();
		JDPoint cPnt = new JDPoint();
		boolean bSiyouFlg = false;

		/** 右樹種の使用／未使用を判断する */
		if(pWoodData.get(1).GetJushuId() <= 0)	bSiyouFlg = false;
		else					bSiyouFlg = true;

		if(m_pApp.GetCoordinateManageArray().GetMakeType() == CCoordinateManageArray.VertexMakeType.MAKETYPE_MANUAL)
		{	//	手動
			CCoordMakeManage pManage[] = m_pApp.GetCoordinateManageArray().GetCoordManage(treeIndex).GetCoordMakeManage();
			JFPoint pPoints_ref_f[] = pManage[1].GetCoordMakeManual().GetBasePnt();
			JFPoint pPoints_ref_b[] = pManage[0].GetCoordMakeManual().GetBasePnt();

			// If the right row still holds the pre-split base line, it is restored to the left row
			// first, so repeated splits start from the original line.
			if(pPoints_ref_f[0].x != Float.MAX_VALUE)
			{	/** 右側の基準線を左側に戻す */
				pPoints_ref_b[0].SetPoint(pPoints_ref_f[0].x, pPoints_ref_f[0].y);
				pPoints_ref_b[1].SetPoint(pPoints_ref_f[1].x, pPoints_ref_f[1].y);
			}

			// Larger y is lower in image coordinates, so a split line below either base point
			// leaves nothing to split off.
			if((m_aJushuSplitPnt[0].y > pPoints_ref_b[0].y)  || (m_aJushuSplitPnt[0].y > pPoints_ref_b[1].y)
					|| !bSiyouFlg)
			{	/** 分割線が基準線より下にある、または右樹種が未使用の場合は分割しない */
				// Clearing the right row and refreshing the left row's derived data here returns
				// success without any cross computation.
				pManage[1].GetCoordMakeManual().SetInitialize();
				pManage[0].GetCoordMakeManual().UpdateSuisenData();
				return true;
			}

			ArrayList<JFPoint2> pPolyPnt = pManage[0].GetCoordMakeManual().GetPolyPnt(); /** 囲んだポリゴン点 */
			JDPoint sub = new JDPoint(pPoints_ref_b[0].x, pPoints_ref_b[0].y);
			JDPoint pnt_1 = new JDPoint(pPolyPnt.get(0).x, pPolyPnt.get(0).y);
			JDPoint pnt_2 = new JDPoint(m_aJushuSplitPnt[0].x, m_aJushuSplitPnt[0].y);
			JDPoint pnt_3 = new JDPoint(m_aJushuSplitPnt[1].x, m_aJushuSplitPnt[1].y);
			/** 分割線との交点を求める */
			int nret = JCalcCrossEx.__BeComm_CheckCross2Ex(sub, pnt_1, pnt_2, pnt_3, cPnt);
			if(nret != 0) return false;

			JDPoint basePos = new JDPoint();
			int setLastIndex = pPolyPnt.size() - 1;
			sub = new JDPoint(pPoints_ref_b[1].x, pPoints_ref_b[1].y);
			pnt_1 = new JDPoint(pPolyPnt.get(setLastIndex).x, pPolyPnt.get(setLastIndex).y);
			// Same test for base point 1 and the last polygon vertex, giving the second endpoint
			// of the new base line.
			nret = JCalcCrossEx.__BeComm_CheckCross2Ex(sub, pnt_1, pnt_2, pnt_3, basePos);
			if(nret != 0) return false;

			boolean bMinPnt = true;
			JFPoint nowminKijunPnt = m_pApp.GetCoordinateManageArray().GetCoordManage(m_pApp.GetDrawManage().GetShowRetsuIndex())
					.GetCoordMakeManage()[0].GetCoordMakeManual().GetMinYData();
			// The split takes effect only when it lies below the topmost point of the shown row's
			// left polygon; otherwise the right row is simply cleared.
			if(m_aJushuSplitPnt[0].y > nowminKijunPnt.y)
			{
				pManage[1].GetCoordMakeManual().SetInitialize();
				// The right row receives the left base points before they are moved to the two
				// crossings, which are then inserted into the right polygon as vertices 0 and 1.
				pManage[1].GetCoordMakeManual().SetBasePnt(pPoints_ref_b);
				/** 交点を新しい基準線として設定する */
				pPoints_ref_b[0].SetPoint((float)cPnt.x, (float)cPnt.y);
				pPoints_ref_b[1].SetPoint((float)basePos.x, (float)basePos.y);
				pManage[1].GetCoordMakeManual().SortInsertPnt(new JFPoint2(pPoints_ref_b[0].x, pPoints_ref_b[0].y, 0));
				pManage[1].GetCoordMakeManual().SortInsertPnt(new JFPoint2(pPoints_ref_b[1].x, pPoints_ref_b[1].y, 1));
				bMinPnt = true;
			}
			else
			{
				pManage[1].GetCoordMakeManual().SetInitialize();
				bMinPnt = false;
			}

			// The left row is always refreshed; the right row only when it received split data.
			pManage[0].GetCoordMakeManual().UpdateSuisenData();
			if(bMinPnt) pManage[1].GetCoordMakeManual().UpdateSuisenData();
		}
		else
		{
			/*******************************************
			 * 	自動集計
			 ********************************************/
			if(m_pApp.GetCoordinateManageArray().GetMakeType() == CCoordinateManageArray.VertexMakeType.MAKETYPE_AUTO_GAISHUU)
			{
				/** 円を分割線座標で分類し、左右リストへ移動する */
				int size = 0;
				ArrayList<JDCircleKeikyuu> pCircleListSrc0 = m_paCoordMakeManage[0].GetCoordMakeAuto().GetCircleList();
				ArrayList<JDCircleKeikyuu> pCircleListDest1 = m_paCoordMakeManage[1].GetCoordMakeAuto().GetCircleList();
				// All circles are pooled before both lists are cleared, so no circle is lost or
				// duplicated during reassignment.
				ArrayList<JDCircleKeikyuu> listTarget = new ArrayList<JDCircleKeikyuu>();
				listTarget.addAll(pCircleListSrc0);
				listTarget.addAll(pCircleListDest1);

				pCircleListSrc0.clear();
				pCircleListDest1.clear();

				size = listTarget.size();
				
				for(int i=0; i<size; i++)
				{
					// A circle whose centre y is at or above the split line goes left, as does
					// every circle when the right species is unused.
					if(CheckJushuSplitLineJouge((float) listTarget.get(i).y) || !bSiyouFlg)
					{
						pCircleListSrc0.add(listTarget.get(i));
					}
					else
					{
						pCircleListDest1.add(listTarget.get(i));
					}
				}

				/** 左リストが空の場合は右リストを左へ移す */
				if(pCircleListSrc0.size() <= 0)
				{
					pCircleListSrc0.addAll(pCircleListDest1);
					pCircleListDest1.clear();
				}
			}
		}

		return true;
	}	/* CalcJushuSplit */	
	
	/** 半径→径級変換（基準線・基準円により調整後） */
	public int CalcKeikyuuByRadius(double radius)
	{
		// Dividing by the pixels-per-unit scale converts the pixel radius to real units before the
		// master table maps it to a class.
		double correct = CalcKijunDistansRateByStantionHeight(1);
		radius /= correct;
		int iKeikyuu = ActFreedPictActivity.m_stcActivity.GetDNZMaster().GetKeikyuuByRadius(radius);
		return iKeikyuu;
	}	/* CalcKeikyuuByRadius */

	/** 
	 * 径級→半径変換（基準線・基準円により調整後）
	 * @param keikyuu	径級
	 * @return	調整後の半径
	 */
	public int CalcRadiusByKeikyuu(double keikyuu)
	{
		// The class is in hundredths of a unit and is a diameter, so dividing by 100 and then 2
		// gives the real radius.
		keikyuu /= 100;
		keikyuu /= 2;

		double dis = CalcKijunDistansRateByStantionHeight(1);
		// Rounded up to a whole pixel. Example: class 18 with scale 444 gives 0.09 × 444 = 39.96,
		// so 40.
		int radius =(int) Math.ceil(keikyuu * dis);

		return radius;
	}	/*	CalcRadiusByKeikyuu	*/

	/** ２点間の距離が基準線の何倍かを求める */
	public double GetRate_TwoPntLengthByKijunLength(JDPoint pPnt1, JDPoint pPnt2)
	{
		double targetLength = jmacro.__BeComm_CalcLengthPnt(pPnt1, pPnt2);		//	対象の長さ
		double kijunLength = CalcKijunPntDistance();		//	基準線の長さ

		// Divides by the reference's pixel length; the result is unitless.
		return targetLength / kijunLength;
	}	/*			GetRate_TwoPntLengthByKijunLength			*/

	/** ２点間の距離を基準線をもとに求める */
	public double GetLength_TwoPntLengthByKijunLength(JDPoint pPnt1, JDPoint pPnt2)
	{
		/** ２点間が基準線の何倍かを取得、それに基準線の長さを掛ける */
		double rate = GetRate_TwoPntLengthByKijunLength(pPnt1, pPnt2);

		double length = 0.0;
		if(m_pApp.GetCalcConfig().GetKijunType() ==  R.id.radioKeikyuuUI
				|| m_pApp.GetCalcConfig().GetKijunType() ==  1)
		{	//	基準円（径級）
			// With a reference circle the real length of the reference is its class divided by
			// 100; with a line it is the configured length.
			length = m_pKijunKeikyuuCircle.Keikyuu;
			length = rate * length / 100;
		}
		else
		{	//	基準線
			length = m_pApp.GetCalcConfig().GetKijunLengthByLoadType();
			// Example: a 150 px span against a 300 px line of length 2.0 gives 0.5 × 2.0 = 1.0.
			length = rate * length;
		}

		return length;
	}	/*			GetLength_TwoPntLengthByKijunLength			*/

	/** 手動入力データから材積を計算する */
	public boolean CalcManulSouseki(int treeIndex)
	{
		boolean bCalc = true;
		ArrayList<CWoodMaster> pWoodMaster = m_pApp.GetCalcConfig().GetWoodMaster();

		boolean siyori_flg = m_pApp.GetCalcConfig().GetRateSplitMode();
		double rateSplit = pWoodMaster.get(treeIndex).GetWoodData().get(1).GetRateSplit();

		if(siyori_flg)	//	使用するか否か
		{
			// In split-rate mode a positive right rate copies the left manual polygon to the right
			// row so both species share one outline; a rate of exactly 0 clears the right row
			// instead.
			if(rateSplit > 0 && rateSplit != Double.MAX_VALUE)
				m_paCoordMakeManage[1].GetCoordMakeManual().Copy(m_paCoordMakeManage[0].GetCoordMakeManual(), 0);
			else if((rateSplit) == 0)
			{	/** 右樹種を使用しない場合はクリアする */
				m_paCoordMakeManage[1].GetCoordMakeManual().SetInitialize();
			}
		}

		// Both rows are computed in order, and the method stops at the first row whose calculation
		// fails.
		for(int i=0; i<2; i++)
		{
			bCalc = m_paCoordMakeManage[i].GetCoordMakeManual().GetCoordManualExport().CalcSoseki(treeIndex, i);
			if(!bCalc) return false;
		}

		return bCalc;
	}	/*			CalcManulSouseki			*/

	/**
	 * 基準円をセットする
	 * @param centerCircle	基準円
	 */
	public void SetMarutaKeikyuuCircle(JDCircleKeikyuu centerCircle)
	{
		// Stores the reference, not a copy, so later edits to the passed circle change the scale.
		m_pKijunKeikyuuCircle = centerCircle;
	}	/*			SetMarutaKeikyuuCircle			*/

	/** 
	 * 指定点に最も近い円を返す
	 */
	public JDCircle GetNearCircle(JDPoint setPnt)
	{
		try
		{
			// Searches only the left row's circles.
			ArrayList<JDCircleKeikyuu> circleArray = m_paCoordMakeManage[0].GetCoordMakeAuto().GetCircleList();

			int index = -1;
			int size = circleArray.size();
			double min = Double.MAX_VALUE;
			JDPoint cpnt;
			for (int i = 0; i < size; i++)
			{
				cpnt = new JDPoint(circleArray.get(i).x, circleArray.get(i).y);
				double nodePnt = jmacro.__BeComm_CalcLengthPnt(cpnt, setPnt);
				if(min > nodePnt)
				{
					min = nodePnt;
					index = i;
				}
			}

			// With an empty list the index stays -1, the lookup throws, and the catch below makes
			// the method return null.
			return circleArray.get(index);
		}
		catch(Throwable e)
		{
			e.toString();
		}
		return null;
	}	/*			GetNearCircle			*/

	/** 
	 * 基準円情報を取得する
	 */
	public JDCircleKeikyuu GetKijunKeikyuu()
	{
		return m_pKijunKeikyuuCircle;
	}	/*			GetKijunKeikyuu			*/

	/** 基準線取得 */
	public JFPoint[] GetKijunPnt()
	{
		return m_aKijunPnt;
	}	/*			GetKijunPnt			*/

	/** 樹種分割線データ取得 */
	public JFPoint[] GetJushuSplitPnt()
	{
		return m_aJushuSplitPnt;
	}	/*			GetJushuSplitPnt			*/

	/**　座標点管理＜外部公開用＞を取得する */
	public CCoordMakeManage[] GetCoordMakeManage()
	{
		return m_paCoordMakeManage;
	}	/*			GetCoordMakeManage			*/

	/**　CVerificationManager＜外部公開用＞を取得する */
	public CVerificationManager GetVerification()
	{
		return m_pVerification;
	}	/*			GetVerification			*/

	/**
	 * Point values are copied into this instance's existing arrays, so both arrays must already
	 * exist; the reference circle is shared by reference.
	 */
	public void SerializableCopy(CCoordinateManage pSrc)
	{
		/** シリアライズ対象のデータを複写する */
		m_aKijunPnt[0].SetPoint(pSrc.GetKijunPnt()[0].x, pSrc.GetKijunPnt()[0].y);
		m_aKijunPnt[1].SetPoint(pSrc.GetKijunPnt()[1].x, pSrc.GetKijunPnt()[1].y);
		m_aJushuSplitPnt[0].SetPoint(pSrc.GetJushuSplitPnt()[0].x, pSrc.GetJushuSplitPnt()[0].y);
		m_aJushuSplitPnt[1].SetPoint(pSrc.GetJushuSplitPnt()[1].x, pSrc.GetJushuSplitPnt()[1].y);

		m_pKijunKeikyuuCircle = pSrc.GetKijunKeikyuu();
	}	/*			SerializableCopy			*/

	/** 画像の中心に基準円を設定 */
	public void SetInitKeikyuuCircleByPicCenter(Bitmap pBit)
	{
		if(m_pKijunKeikyuuCircle == null) m_pKijunKeikyuuCircle = new JDCircleKeikyuu();

		// The circle is centred on the bitmap with integer-halved dimensions and given a starting
		// radius of 40 px and class 18.
		m_pKijunKeikyuuCircle.x = pBit.getWidth() / 2;
		m_pKijunKeikyuuCircle.y = pBit.getHeight() / 2;
		m_pKijunKeikyuuCircle.radius = 40.0;
		m_pKijunKeikyuuCircle.Keikyuu = 18.0;
	}	/*			SetInitKeikyuuCircleByPicCenter			*/

	/** 基準線を初期化する */
	public void SetInitializeKijunPnt()
	{
		// Arrays are allocated only on first use, so later resets keep the same JFPoint objects
		// that other code may hold.
		if(m_aKijunPnt == null)
		{
			m_aKijunPnt = new JFPoint[2];
			m_aKijunPnt[0] = new JFPoint(); 
			m_aKijunPnt[1] = new JFPoint(); 
		}
		m_aKijunPnt[0].SetPoint(Float.MAX_VALUE, Float.MAX_VALUE);
		m_aKijunPnt[1].SetPoint(Float.MAX_VALUE, Float.MAX_VALUE);
	}	/*			SetInitializeKijunPnt			*/

	/** 基準線設定を行う */
	public void SetKijunPnt(JFPoint[] pKijun)
	{
		// Copies coordinates rather than storing the passed array, so the caller's points stay
		// independent.
		m_aKijunPnt[0].SetPoint(pKijun[0].x, pKijun[0].y);
		m_aKijunPnt[1].SetPoint(pKijun[1].x, pKijun[1].y);
	}	/*			SetKijunPnt			*/

	/** 径級編集対象の円を保持する */
	public void SetBuffKeikyuu(JDCircleKeikyuu bufKeikyuu)
	{
		m_pBuffKeikyuuCircle = bufKeikyuu;
	}	/*			SetBuffKeikyuu			*/

	/** 樹種分割線データの初期化 */
	public void SetInitJushuSplitPnt()
	{
		// Both split points are reset to the unset marker; the overload below allocates the array
		// on first use.
		this.SetJushuSplitPnt(new JFPoint(Float.MAX_VALUE, Float.MAX_VALUE), new JFPoint(Float.MAX_VALUE, Float.MAX_VALUE));
	}	/*			SetInitJushuSplitPnt			*/

	/** 樹種分割線データ設定 */
	public void SetJushuSplitPnt(JFPoint[] pJushuSplit)
	{
		// Requires the array to exist, which InitUI ensures through SetInitJushuSplitPnt.
		m_aJushuSplitPnt[0].SetPoint(pJushuSplit[0].x, pJushuSplit[0].y);
		m_aJushuSplitPnt[1].SetPoint(pJushuSplit[1].x, pJushuSplit[1].y);
	}	/*			SetJushuSplitPnt			*/

	/** 樹種分割線データ設定 */
	public void SetJushuSplitPnt(JFPoint pPnt1, JFPoint pPnt2)
	{
		if(m_aJushuSplitPnt == null)
		{
			m_aJushuSplitPnt = new JFPoint[2];
			m_aJushuSplitPnt[0] = new JFPoint(); 
			m_aJushuSplitPnt[1] = new JFPoint(); 
		}
		m_aJushuSplitPnt[0].SetPoint(pPnt1.x, pPnt1.y);
		m_aJushuSplitPnt[1].SetPoint(pPnt2.x, pPnt2.y);
	}	/*			SetJushuSplitPnt			*/

	/** 樹種分割線より上にあるかの判定 */
	public boolean CheckJushuSplitLineJouge(float yPnt)
	{
		// Only point 0's y is compared, so the split line is treated as horizontal; a y equal to
		// the line counts as above.
		if(yPnt <= m_aJushuSplitPnt[0].y)
			return true;
		return false;
	}	/*			CheckJushuSplitLineJouge			*/

	/** 分割線が未設定かの判定を返す */
	public boolean CheckJushuSplitInit()
	{
		// Either point still carrying the marker x means the line is unset.
		if(m_aJushuSplitPnt[0].x == Float.MAX_VALUE || m_aJushuSplitPnt[1].x == Float.MAX_VALUE)
			return true;

		return false;
	}	/*			CheckJushuSplitInit			*/

	/** 材積計算の対象データが存在するかのチェック */
	public boolean CheckZaisekiData()
	{
		// Checks only the left row: manual polygon points first, then detected circles.
		if(m_paCoordMakeManage[0].GetCoordMakeManual().GetPolyPnt().size() > 0)
			return true;
		return m_paCoordMakeManage[0].GetCoordMakeAuto().GetCircleList().size() > 0;
	}	/*			CheckZaisekiData			*/
	
	/** 円の半径を実座標に変換する */
	private boolean ConversTanbokuJitsuzahyou(int nRetsu)
	{
		// Without a reference there is no scale, so nothing is converted.
		if(!CheckKijunDataByLineOrKeikyuu()) return false;

		double correct = CalcKijunDistansRateByStantionHeight(1);	//	基準距離からスケールを求める

		ArrayList<JDCircleKeikyuu> pList = m_paCoordMakeManage[nRetsu].GetCoordMakeAuto().GetCircleList();
		ArrayList<JDCircleKeikyuu> pJList = m_paCoordMakeManage[nRetsu].GetCoordMakeAuto().GetCircleListJitsuzahyou();

		int size = pList.size();
		int i;
		JDCircleKeikyuu pWkCircle;
		if(size <= 0) return false;
		double radius = 0;
		for(i=0; i<size; i++)
		{
			pWkCircle = pList.get(i);
			// Only the radius is scaled to real units; the centre stays in pixel coordinates.
			radius = pWkCircle.radius / correct;
			JDCircleKeikyuu setCircle = new JDCircleKeikyuu(pWkCircle.x, pWkCircle.y, radius, pWkCircle.Keikyuu);
			// Appends to the real-coordinate list, which callers clear beforehand.
			pJList.add(setCircle);
		}

		return true;
	}	/* ConversTanbokuJitsuzahyou */	
	
	/** 外周座標を実座標に変換する */
	private void CalcGaishuuJitsuzahyou(int nRetsu)
	{
		// Returns silently without a reference, leaving the real-coordinate perimeter list empty,
		// so the area becomes 0.
		if(!CheckKijunDataByLineOrKeikyuu()) return;

		double correct = CalcKijunDistansRateByStantionHeight(1);	//	基準距離からスケールを求める
		ArrayList<ArrayList<JDPoint>> pDat = m_paCoordMakeManage[nRetsu].GetCoordMakeAuto().GetPntGaishuu();
		ArrayList<JDPoint> pWkDat;
		ArrayList<JDPoint> pWkJitsuDat;
		int cnt = pDat.size();
		int j = 0;
		int cntCirPnt = 0;
		JDPoint pCirCleW;
		JDPoint pCirCle;
		double dis = 0, dir = 0;
		double zmDis = 0;
		for(int i=0; i<cnt; i++)
		{
			pWkDat = pDat.get(i);
			cntCirPnt = pWkDat.size();
			if(cntCirPnt > 0)
			{
				pWkJitsuDat = new ArrayList<JDPoint>();
				// The first vertex of each perimeter is kept as the anchor, in pixels, and added
				// as the same object.
				pCirCleW = pWkDat.get(0);
				pWkJitsuDat.add(pCirCleW);
				for(j=1; j<cntCirPnt; j++)
				{
					pCirCle = pWkDat.get(j);
					zmDis = jmacro.__BeComm_CalcLengthPnt(pCirCleW, pCirCle);
					// Each later vertex is placed at its original angle from the anchor, at its
					// pixel distance divided by the scale. Example: a vertex 444 px away at a
					// scale of 444 lands 1 unit from the anchor.
					dis = zmDis / correct;
					dir = JCalcAngleEx.__BeComm_CalcAngleEx(pCirCleW, pCirCle, 0);
					pWkJitsuDat.add(jkeisan.__BeComm_CalcPoint2(pCirCleW.x, pCirCleW.y, dis, dir, true));
				}
				m_paCoordMakeManage[nRetsu].GetCoordMakeAuto().GetPntGaishuuJitsuzahyou().add(pWkJitsuDat);
			}
		}
	}	/* CalcGaishuuJitsuzahyou */	
	
	/** 分割前の手動データに戻す */
	public void BackManualDataByBeforeSplit()
	{
		// Acts only when the right row holds a saved base line, which CalcJushuSplit stores there
		// before moving the left one.
		if(m_paCoordMakeManage[1].GetCoordMakeManual().GetBasePnt()[0].x != Float.MAX_VALUE)
		{
			JFPoint [] pSrcPnt = m_paCoordMakeManage[1].GetCoordMakeManual().GetBasePnt();
			m_paCoordMakeManage[0].GetCoordMakeManual().GetBasePnt()[0].SetPoint(pSrcPnt[0].x, pSrcPnt[0].y);
			m_paCoordMakeManage[0].GetCoordMakeManual().GetBasePnt()[1].SetPoint(pSrcPnt[1].x, pSrcPnt[1].y);
			// The right row is cleared after its base line is copied back, then the left row's
			// derived data is rebuilt.
			m_paCoordMakeManage[1].GetCoordMakeManual().SetInitialize();
			m_paCoordMakeManage[0].GetCoordMakeManual().UpdateSuisenData();
		}
	}	/*			BackManualDataByBeforeSplit			*/
	
	/** 分割率に従って円を左右の樹種に振り分ける */
	private void CalcRateSplitByAutoCircle(int treeIndex)
	{
		// Redistribution is skipped while the shown species' manual control is in any drawing
		// mode.
		if(m_paCoordMakeManage[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetCoordManualContoroll().GetDrawOpeMode() != CCoordinateManualControl.DrawModeStatus.DRAW_MODE_NONE)
			return;	//	円操作中にはできない

		ArrayList<CWoodMaster> pWoodMaster = m_pApp.GetCalcConfig().GetWoodMaster();
		boolean siyori_flg = m_pApp.GetCalcConfig().GetRateSplitMode();
		double rateSplit_left = pWoodMaster.get(treeIndex).GetWoodData().get(0).GetRateSplit();
		double rateSplit_right = pWoodMaster.get(treeIndex).GetWoodData().get(1).GetRateSplit();

		// Nothing to split when split mode is off or the left rate is 1 (all to the left).
		if(!siyori_flg || (siyori_flg && rateSplit_left == 1))
			return;	//	処理無し

		for(int i=0; i<2; i++)
		{
			// Real-coordinate circles and class data are rebuilt for both rows before the circles
			// are pooled.
			m_paCoordMakeManage[i].GetCoordMakeAuto().ClearCalcTanbokuData();
			ConversTanbokuJitsuzahyou(i);
			m_paCoordMakeManage[i].GetCoordMakeAuto().UpdateCircleKeikyuuData(treeIndex, -1, false);
		}

		// Cloned lists let the pool be built and reordered without touching the live rows until
		// the final SetCircleList calls.
		ArrayList<JDCircleKeikyuu> pCircleLeft = (ArrayList<JDCircleKeikyuu>) m_paCoordMakeManage[0].GetCoordMakeAuto().GetCircleList().clone();
		ArrayList<JDCircleKeikyuu> pCircleRight = (ArrayList<JDCircleKeikyuu>) m_paCoordMakeManage[1].GetCoordMakeAuto().GetCircleList().clone();

		int iMax = pCircleRight.size();
		for (int i = 0; i < iMax; i++)
		{
			pCircleLeft.add(pCircleRight.get(i));
		}
		pCircleRight.clear();
		
		// Circles from both rows are pooled into one list and ordered by the comparator before
		// grouping.
		Collections.sort(pCircleLeft, new CCircleKeikyuuComparator());

		/** 径級ごとの本数カウント */
		HashMap<Integer, Integer> hashkeikyuu_mp = new HashMap<Integer, Integer>();
		int elm = 0;
		int iKeikyuu = 0;

		// Tallies how many pooled circles fall into each class computed from the pixel radius.
		elm = pCircleLeft.size();
		for (int i = 0; i < elm; i++) {
			iKeikyuu = CalcKeikyuuByRadius(pCircleLeft.get(i).radius);
			Integer num = hashkeikyuu_mp.get(iKeikyuu);
            if (num == null) {
    			hashkeikyuu_mp.put(iKeikyuu, 1);
            } else {
            	hashkeikyuu_mp.put(iKeikyuu, ++num);
            }
		}

		try
		{
			ArrayList<JDCircleKeikyuu> keikyuuCircleArrayLeft = new ArrayList<JDCircleKeikyuu>();
			int num = 0;
			int index = 0;
			double rate = 0;
			double area_max = 0;
			int copy_flg = 0;
			for (int i = 0; i < elm; i++) {

				iKeikyuu = CalcKeikyuuByRadius(pCircleLeft.get(i).radius);
	            num = hashkeikyuu_mp.get(iKeikyuu);
				// num circles starting at i are treated as one class group; index is one past the
				// group.
				index = i+num;
				// Groups alternate between using the left and right rate, so successive classes
				// favour opposite sides.
				if(copy_flg % 2 == 0)
				{
					rate = rateSplit_left;
				}
				else
				{
					rate = rateSplit_right;
				}
				/** 同じ径級のうち、先に振り分ける本数 */
				area_max = (int) Math.ceil(num * rate);
				for (int j = i; j < index; j++) {
					if (j < area_max + i) {

						// A first-portion circle goes left on even groups while the left side is
						// under its share of the total count, or whenever the right side has
						// reached its share; otherwise it goes right.
						if ((copy_flg % 2 == 0 && keikyuuCircleArrayLeft.size() < (elm * rateSplit_left)) || pCircleRight.size() >= (elm * rateSplit_right)) {
							keikyuuCircleArrayLeft.add(pCircleLeft.get(j));
						} else {
							pCircleRight.add(pCircleLeft.get(j));
						}
					} else {
						// A remaining circle goes right on even groups while the right count is
						// under elm × left rate, or whenever the left side has reached its share;
						// otherwise it goes left.
						if ((copy_flg % 2 == 0 && pCircleRight.size() < (elm * rateSplit_left)) || keikyuuCircleArrayLeft.size() >= (elm * rateSplit_left)) {
							pCircleRight.add(pCircleLeft.get(j));
						} else {
							keikyuuCircleArrayLeft.add(pCircleLeft.get(j));
						}
					}
				}
				// Jumps past the group, since the loop's increment then lands on the next group's
				// first circle.
				i = index - 1;

				copy_flg++;
			}
			// If anything above throws, these assignments are skipped and both rows keep their
			// previous lists.
			m_paCoordMakeManage[0].GetCoordMakeAuto().SetCircleList(keikyuuCircleArrayLeft);
			m_paCoordMakeManage[1].GetCoordMakeAuto().SetCircleList(pCircleRight);
		}
		catch (Throwable e) {
			e.toString();
		}
	}	/*			CalcRateSplitByAutoCircle			*/
	
	/** 末口二乗法（材長6m未満） */
	private double suekuchi2joho(double target,double zaichou)
	{
		// Small-end-squared rule: diameter squared times length. Example: 0.18 and 4 give 0.0324 ×
		// 4 = 0.1296.
		target = target * target * zaichou;
		return target;
	}

	/** 末口二乗法（材長6m以上） */
	private double suekuchi2joho6Over(double target,double zaichou)
	{
		double wahankei = 0;
		double ret1 = 0;
		double ret2 = 0;
		double ret3 = 0;

		// The diameter is converted to hundredths, then raised by half a unit for each whole
		// length unit above 4.
		ret1 = target * 100;
		wahankei = Math.floor(zaichou);
		ret2 = (wahankei-4)/2.0;
		ret3 = ret1 + ret2;

		// Example: diameter 0.20 and length 8 give 20 + 2 = 22, and 22² × 8 × 0.0001 = 0.3872.
		target = ret3 * ret3 * zaichou * 0.0001;

		return target;
	}
	
	/** 面積に材長と空隙率を掛けて材積を求める */
	private double CalcZaiseki(double menseki, int treeIndex, int nRetsu)
	{
		// Float.MAX_VALUE as an area yields -1 as a volume marker instead of an overflowing
		// product.
		if(menseki == Double.MAX_VALUE)
			return -1.0;

		CWood pWood = m_pApp.GetCalcConfig().GetWoodMaster().get(treeIndex).GetWoodData().get(nRetsu);
		// Volume is area × length × void factor of the given species row, rounded to 3 decimals.
		return jkeisan.suti_cut(menseki * pWood.GetZaichou() * pWood.GetKuugeki(), 3, jkeisan.SUTI_45);
	}
	
	/** 径級ごとの値に材長を掛ける */
	private HashMap<Integer, JDoubleCnt> CalcZaiseki(HashMap<Integer, JDoubleCnt> pData, int treeIndex, int nLeft)
	{
		// An empty map returns null rather than an empty map.
		if(pData.size() <= 0)
			return null;

		HashMap<Integer, JDoubleCnt> pZaisekiData = new HashMap< Integer,JDoubleCnt >(pData);
		double zaichou = m_pApp.GetCalcConfig().GetWoodMaster().get(treeIndex).GetWoodData().get(nLeft).GetZaichou();

		Integer keyTmp = 0;
		JDoubleCnt doubleCnt;

		Set<Integer> key_jizen = pZaisekiData.keySet();
		Iterator<Integer> key_iter = key_jizen.iterator();
		while(key_iter.hasNext())
		{
			keyTmp = key_iter.next();
			doubleCnt = new JDoubleCnt();
			// A new JDoubleCnt replaces each entry so the input map's values are not modified;
			// putting on existing keys is not a structural change, so the key iterator stays
			// valid.
			doubleCnt.SetValue(pData.get(keyTmp).getValue() * zaichou);
			doubleCnt.SetCnt(pData.get(keyTmp).GetCnt());
			pZaisekiData.put(keyTmp, doubleCnt);
		}

		return pZaisekiData;
	}
	
	/**
	 * 径級ごとに単木材積と本数を集計する
	 * @param pList	実座標の円リスト
	 * @param treeIndex	樹種マスタのインデックス
	 * @param nRetsu	0:左 1:右
	 * @return	径級をキーとした材積と本数
	 */
	private HashMap<Integer, JDoubleCnt> CalcTanbokuZaisekiByHash(ArrayList<JDCircleKeikyuu> pList, int treeIndex, int nRetsu)
	{
		int circleCount = pList.size();
		HashMap<Integer, JDoubleCnt> pZaiseki = new HashMap< Integer,JDoubleCnt >();
		ArrayList<CWoodMaster> pWoodMaster = m_pApp.GetCalcConfig().GetWoodMaster();

		// Holds the species length, which selects the formula below and is its length factor.
		double zaiseki = pWoodMaster.get(treeIndex).GetWoodData().get(nRetsu).GetZaichou();
		double tanboku_menseki = 0;

		for(int i=0; i<circleCount; i++)
		{
			// The class comes from the real-unit radius, which ConversTanbokuJitsuzahyou has
			// already scaled.
			int keikyuu = ActFreedPictActivity.m_stcActivity.GetDNZMaster().GetKeikyuuByRadius(pList.get(i).radius);
			double target = (double)keikyuu / 100;
			// Lengths under 6 (with a small tolerance for float input) use the plain formula; 6
			// and above use the adjusted one.
			if(zaiseki < 5.999999)
			{	/** 材長6m未満の場合 */
				tanboku_menseki = suekuchi2joho(target, zaiseki);
			}
			else
			{	/** 材長6m以上の場合 */
				tanboku_menseki = suekuchi2joho6Over(target, zaiseki);
			}
			tanboku_menseki = jkeisan.suti_cut(tanboku_menseki, 3, jkeisan.SUTI_45);

			/** 径級をキーに検索して、同じキーなら値を足し算して、本数をインクリメントする */
			JDoubleCnt pHashVal = pZaiseki.get(keikyuu);
			// A circle in a new class starts a count of 1; a later circle in the same class adds
			// its volume and increments the count.
			if(pHashVal == null)
				pHashVal = new JDoubleCnt(1, tanboku_menseki);
			else
			{
				pHashVal.SetValue(pHashVal.getValue() + tanboku_menseki);
				pHashVal.SetCnt(pHashVal.GetCnt() + 1);
			}
			pZaiseki.put(keikyuu, pHashVal);
		}	//	for

		return pZaiseki;
	}	/*			CalcTanbokuZaisekiByHash			*/

	/** 自動計算に必要なデータが揃っているかのチェック */
	public CalcSousekiErrType CheckAutoGaishuuZaiseki()
	{
		// The checks run in a fixed order, so a missing circle list is reported before a missing
		// reference or perimeter.
		m_paCoordMakeManage[0].GetCoordMakeAuto();
		m_paCoordMakeManage[0].GetCoordMakeAuto().GetCircleList();
		if(m_paCoordMakeManage[0].GetCoordMakeAuto().GetCircleList().size() <= 0) return CalcSousekiErrType.CALC_ERR_NOTCIRCLE;

		if(!CheckKijunDataByLineOrKeikyuu())
			return CalcSousekiErrType.CALC_ERR_NOTKIJUNLINE;

		if(m_paCoordMakeManage[0].GetCoordMakeAuto().GetPntGaishuu().size() <= 0)
			return CalcSousekiErrType.CALC_ERR_NOTGAISHUU;

		return CalcSousekiErrType.CALC_ERR_SUCCESS;
	}	/*			CheckAutoGaishuuZaiseki			*/
	
	/** 
	 * 指定位置の円と重なっている円の一覧を取得する
	 * @param setPnt	中心点
	 * @param nRetsu	対象円の列（0:左 1:右）
	 * @param targetId	対象円のインデックス（負の場合は平均半径を使う）
	 * @param truc	未使用
	 * @return	重なっている円の一覧
	 */
	public ArrayList<JCircleSearch> GetRinsetsuCircleRadius(JFPoint setPnt,
			int nRetsu, int targetId, boolean truc)
	{
		ArrayList<JCircleSearch> retData = new ArrayList<JCircleSearch>();

 		m_pApp.GetCoordinateManageArray().GetCoordManage(m_pApp.GetDrawManage().GetShowRetsuIndex());
		CCoordMakeManage pMakeManage = null;
		ArrayList<JDCircleKeikyuu> circleList;
		
		pMakeManage = m_paCoordMakeManage[AppPh21Application.GetShowJushuIndex()];
		
		JDCircle pMinDate, pMaxDate;
		pMinDate = pMakeManage.GetCoordMakeAuto().GetOpenCVParameter().GetCircleMinData();
		pMaxDate = pMakeManage.GetCoordMakeAuto().GetOpenCVParameter().GetCircleMaxData();

		double dis = Double.MAX_VALUE;

		// With no target circle, the search radius is the mean of the detection minimum and
		// maximum radii for the shown species.
		double selectRadius = (pMaxDate.radius + pMinDate.radius) / 2.0;
		double targetX = (double)setPnt.x;
		double targetY = (double)setPnt.y;
		
		if(targetId >= 0)
		{	//	対象選択時は対象円の半径を使う
			circleList = m_paCoordMakeManage[nRetsu].GetCoordMakeAuto().GetCircleList();
			selectRadius = circleList.get(targetId).radius;
		}

		for (int j = 0; j < 2; j++) {

			circleList = m_paCoordMakeManage[j].GetCoordMakeAuto().GetCircleList();

			JDCircleKeikyuu pRect;
			
	 		int size = circleList.size();
			for (int i = 0; i < size; i++) {
				/** 対象円自身は除く */
				if(nRetsu == j && targetId == i) continue;
				pRect = circleList.get(i);

				dis = jkeisan.__BeComm_CalcLengthPnt(targetX, targetY, pRect.x, pRect.y);

				/** 重複範囲を調べる */
				double overlap = pRect.radius + selectRadius - dis;
				if (overlap > 0.0)
				{
					JCircleSearch setData = new JCircleSearch();
					setData.SetMinDis(overlap);
					// The index is within its own row's list, so the row is recorded with it.
					setData.SetMinIndex(i);
					// The row is recorded beside the index because each index refers to its own
					// row's list.
					setData.SetMinRetsu(j);
					retData.add(setData);
				}
			}
		}

		return retData;
	}	/*			GetRinsetsuCircleRadius			*/
	
	/** 重なっている円の半径を縮めて重複を調整する */
	public void ChangeCircleRadiusByRinsetuCircle(CRinsetuCircleResult result, boolean bChange)
	{
		JFPoint setPnt = new JFPoint();
		double minRadius = m_paCoordMakeManage[0].GetCoordMakeAuto().GetOpenCVParameter().GetCircleMinData().radius;
		int choufukuAllCnt = 0;
		int choufukuCnt2 = 0;
		// Three passes handle circles crowded by at least 3, then 2, then 1 neighbours, so the
		// most crowded circles shrink first.
		for(int limit=3; limit>0; limit--)
		{
			for(int nRetsu=0; nRetsu<2; nRetsu++)
			{
				ArrayList<JDCircleKeikyuu> circleList = m_paCoordMakeManage[nRetsu].GetCoordMakeAuto().GetCircleList();
				for(int i=0; i<circleList.size(); i++)
				{
					setPnt.x = (float)circleList.get(i).x;
					setPnt.y = (float)circleList.get(i).y;
					double radius = circleList.get(i).radius;
					// Neighbours are found with this circle's current radius, so shrinking done
					// earlier in the same pass is already included.
					ArrayList<JCircleSearch> pData = GetRinsetsuCircleRadius(setPnt, nRetsu, i, true);
					if(pData.size() >= limit)
					{
						double minDis = Double.MAX_VALUE;
						double maxRate = Double.MIN_VALUE;
						int size = pData.size();
						for(int j=0; j<size; j++)
						{
							if(minDis > pData.get(j).GetMinDis())
								minDis = pData.get(j).GetMinDis();
							// Overlap relative to the neighbour's radius; a value of 0.8 or more
							// counts the circle as heavily overlapping below.
							double rate = pData.get(j).GetMinDis() / m_paCoordMakeManage[pData.get(j).GetMinRetsu()].GetCoordMakeAuto().GetCircleList().get(pData.get(j).GetMinIndex()).radius;
							if(maxRate < rate)
								maxRate = rate;
						}
						/** 自身の縮小量（最小半径を下回らない） */
						double shrink = minDis / 2.0;
						if(radius - shrink < minRadius)
							shrink = radius - minRadius;
						/** 相手側の縮小量（最小半径を下回らない） */
						for(int j=0; j<size; j++)
						{
							double otherRadius = m_paCoordMakeManage[pData.get(j).GetMinRetsu()].GetCoordMakeAuto().GetCircleList().get(pData.get(j).GetMinIndex()).radius;
							// Each neighbour takes the rest of its own overlap, never going below
							// the minimum radius. In the example, the neighbours shrink by 7 and
							// 3.
							if(otherRadius - (pData.get(j).GetMinDis() - shrink) < minRadius)
								pData.get(j).SetRadiusChouseiVal(otherRadius - minRadius);
							else
								pData.get(j).SetRadiusChouseiVal(pData.get(j).GetMinDis() - shrink);
						}
						// Counts are kept even when bChange is false, so the method can report
						// overlap statistics without altering any circle.
						choufukuAllCnt++;
						if(maxRate >= 0.8)
							choufukuCnt2++;
						if(bChange)
						{
							circleList.get(i).radius = circleList.get(i).radius - shrink;
							circleList.get(i).SetDebugFlg(1);
							for(int j=0; j<size; j++)
							{
								JDCircleKeikyuu target = m_paCoordMakeManage[pData.get(j).GetMinRetsu()].GetCoordMakeAuto().GetCircleList().get(pData.get(j).GetMinIndex());
								target.radius = target.radius - pData.get(j).GetRadiusChouseiVal();
								target.SetDebugFlg(1);
							}
						}
					}
				}
			}
		}
		if(result != null)
		{
			result.SetChoufukuAllCnt(choufukuAllCnt);
			result.SetChoufukuCnt2(choufukuCnt2);
		}
	}	/*			ChangeCircleRadiusByRinsetuCircle			*/
	
	/** 右側の円を左側へ移す */
	public void MoveCircleRetsu2Data()
	{
		ArrayList<JDCircleKeikyuu> leftCircle = m_paCoordMakeManage[0].GetCoordMakeAuto().GetCircleList();
		ArrayList<JDCircleKeikyuu> rightCircle = m_paCoordMakeManage[1].GetCoordMakeAuto().GetCircleList();

		// Right circles are appended before the right row is reset, so they survive in the left
		// list.
		int size = rightCircle.size();
		for(int i=0; i<size; i++)
		{
			leftCircle.add(rightCircle.get(i));
		}

		m_paCoordMakeManage[1].GetCoordMakeAuto().SetInitialize();
	}	/*			MoveCircleRetsu2Data			*/

	/**
	 * コンストラクタ連動のフィールド内の実体初期化
	 */
	private void InitUI()
	{
		try
		{
			// Both rows must exist before the point arrays and the verification manager are set
			// up; any exception is swallowed, leaving later fields null.
			m_paCoordMakeManage = new CCoordMakeManage[2];
			m_paCoordMakeManage[0] = new CCoordMakeManage(m_pApp);
			m_paCoordMakeManage[1] = new CCoordMakeManage(m_pApp);
			SetInitializeKijunPnt();	//	基準線初期化
			SetInitJushuSplitPnt();		//	樹種分割線データ初期化
			// Receives this instance, so it is created last, after the managers and point arrays
			// it may read.
			m_pVerification = new CVerificationManager(this);	/* 検証用クラス */
		}
		catch(Throwable e)
		{
			e.toString();
		}
	}	/*			InitUI			*/
	
	/**
	 * 径級編集ダイアログを表示し、入力値を基準円に反映する
	 */
	public void SetKeikyuuEditVal(final ActFreedPictActivity cActivity, double keikyuu)
	{
		JAlertDialog2 cAlertDlg = new JAlertDialog2(cActivity);
		final Bundle argument=new Bundle();
		cAlertDlg.new KeikyuuUpdateDlg(new Dismiss2(){
			@Override
			public void DissmasFunction(Bundle data, boolean bCreateMine)
			{
				try
				{
					// The dialog returns its text under this key.
					String newEdit = data.getString("editOfString1");

					int showJushu = m_pApp.GetDrawManage().GetShowRetsuIndex();
					double value = 0;
					try
					{
						// A value that fails to parse leaves the buffered circle and reference
						// unchanged, but the class data update and redraw below still run.
						value = Double.parseDouble(newEdit);
						m_pBuffKeikyuuCircle.Keikyuu = value;
						SetMarutaKeikyuuCircle(m_pBuffKeikyuuCircle);
					}
					catch(Throwable e)
					{
					
					}

					// Class data for the shown row is rebuilt so the new reference scale reaches
					// every circle before redrawing.
					m_pApp.GetCoordinateManageArray().UpdateTanbokuKeikyuuRetsuData(showJushu, -1, true);

					/** 画面の再描画 */
					cActivity.getMainDrawWindow().DrawMakeGaishuuData();					
					cActivity.getMainDrawWindow().CheckEqualPicNameVectorData(showJushu, 101);

					cActivity.getMainDrawWindow().UpdateMenuBtnStatus(13);
					cActivity.GetBaseViewRaster().invalidate2();
				}
				catch(Throwable e)
				{
					e.toString();
				}
			}
		}, argument, true, keikyuu);
		cAlertDlg.show();
	}	/*			SetKeikyuuEditVal			*/ 
}
