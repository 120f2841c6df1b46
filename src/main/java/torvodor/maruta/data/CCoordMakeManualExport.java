/*
 * Builds a manual, row-by-row area and volume breakdown for one coordinate data set and one wood
 * entry, and renders it as a quoted text sheet with aligned columns. CalcSoseki must run first. It
 * asks the manual coordinate object for each row's base and height, turns them into area, stacked
 * volume and solid volume, and fills the shared row list and the totals. ReturnKenshuuString and
 * the getters then read that list, and GetStrMaxCntByFormula sizes the sheet's columns from it.
 * The totals stay at Double.MAX_VALUE until a calculation completes, and SetInitialize puts them
 * back to that value.
 */
package torvodor.maruta.data;

import java.util.ArrayList;

import torvodor.maruta.AppPh21Application;
import torvodor.maruta.base.jkeisan;
import torvodor.maruta.base.primitiv.JFPoint2;

public class CCoordMakeManualExport {
	private AppPh21Application	m_pApp;
	/**
	 * Rows filled by CalcSoseki, one per segment plus a final total row; InitUI creates the list
	 * once and each successful calculation clears it.
	 */
	private ArrayList<CCoordMakeManualExportOneData> m_paExportData;
	/**
	 * Double.MAX_VALUE until CalcSoseki completes, so callers can tell computed totals from none.
	 */
	private double	m_dbTotalMenseki;
	private double	m_dbTotalZaiseki;

	// リソース
	public static final String	STR_EXPORT_NO = "No.";
	public static final String	STR_EXPORT_CALCFORMULA = "計算式";
	public static final String	STR_EXPORT_MENSEKI = "面積";
	public static final String	STR_EXPORT_SOUSEKI = "層積";
	public static final String	STR_EXPORT_KUUGEKI = "空隙";
	public static final String	STR_EXPORT_ZAISEKI = "材積";

	/**
	 * 指定したDATAの文字長の最大値を返す
	 * @param strData			データ種類 : "計算式","面積","層積","空隙","材積"
	 * @return					最大文字長
	 */
	private int GetStrMaxCntByFormula(String strData) {
		int	iRetCnt, iLop, iTmpCnt;
		String strTmp;

		iRetCnt = 0;
		iTmpCnt = 0;
		strTmp = "";

		// Scans every row, the total row included, and keeps the longest text, so an empty list
		// returns 0. A key that matches none of the five labels reuses the previous row's text,
		// which starts as an empty string.
		for ( iLop = 0; iLop < m_paExportData.size(); iLop++ ) {
			if ( 0 == strData.compareTo(STR_EXPORT_CALCFORMULA) ) {
				// 計算式
				strTmp = m_paExportData.get(iLop).GetCalcFormula();
			} else if ( 0 == strData.compareTo(STR_EXPORT_MENSEKI) ) {
				// 面積
				strTmp = String.format("%.3f", m_paExportData.get(iLop).GetMenseki());
			} else if ( 0 == strData.compareTo(STR_EXPORT_SOUSEKI) ) {
				// 層積
				strTmp = String.format("%.3f", m_paExportData.get(iLop).GetSouseki());
			} else if ( 0 == strData.compareTo(STR_EXPORT_KUUGEKI ) ) {
				// 空隙
				strTmp = String.format("%.3f", m_paExportData.get(iLop).GetKuugeki());
			} else if ( 0 == strData.compareTo(STR_EXPORT_ZAISEKI ) ) {
				// 材積
				strTmp = String.format("%.3f", m_paExportData.get(iLop).GetZaiseki());
			}
			iTmpCnt = strTmp.length();
			if ( iRetCnt < iTmpCnt ) {
				iRetCnt = iTmpCnt;
			}
		}
		return	iRetCnt;
	}

	private void	InitUI ( )
	{
		m_paExportData = new ArrayList<CCoordMakeManualExportOneData>();
	}

	/**
	 * Totals start at the not-computed marker, and InitUI creates the row list so it is not null
	 * afterwards.
	 */
	public CCoordMakeManualExport(AppPh21Application	pApp)
	{
		m_dbTotalMenseki = Double.MAX_VALUE;
		m_dbTotalZaiseki = Double.MAX_VALUE;

		m_pApp = pApp;
		InitUI();
	}

	/*
	手計算 面積計算
	*/
	public boolean CalcSoseki(int iCoordIDataIndex, int iRansuugenIndex)
	{
		boolean bSts;
		int	iRetsuDataCnt, iLop;
		double	dbMittudou;
		double	dbMenseki;
		double	dbTotalMenseki;
		double	dbTotalSouseki;
		double	dbZaiseki;
		double	dbTotalZaiseki;

		// 基準データの有無を確認
		bSts = m_pApp.GetCoordinateManageArray().GetCoordManage(iCoordIDataIndex).CheckKijunDataByLineOrKeikyuu();
		// Without reference data the method returns false before touching the rows or totals, so
		// the previous result stays readable.
		if ( !bSts ) {
			return	false;
		}

		double	dbHababack;
		double	dbYouseki;
		String	strLastCalcFormula;

		m_paExportData.clear();

		m_dbTotalMenseki = Double.MAX_VALUE;
		m_dbTotalZaiseki = Double.MAX_VALUE;

		ArrayList<JFPoint2>	pptTmpHablansuu = m_pApp.GetCoordinateManageArray().GetCoordManage ( iCoordIDataIndex ).GetCoordMakeManage()[iRansuugenIndex].GetCoordMakeManual().GetPolyPnt();
		double	dbZaicyou;
		double	dbKuugeki;
		ArrayList<CWoodMaster> paWoodMaster;
		paWoodMaster = m_pApp.GetCalcConfig().GetWoodMaster();
		// Wood length and void factor are looked up with the same two indexes used for the
		// coordinate data.
		dbZaicyou = paWoodMaster.get(iCoordIDataIndex).GetWoodData().get(iRansuugenIndex).GetZaichou();
		dbKuugeki = paWoodMaster.get(iCoordIDataIndex).GetWoodData().get(iRansuugenIndex).GetKuugeki();

		boolean	bRateSplit;
		paWoodMaster = m_pApp.GetCalcConfig().GetWoodMaster();
		bRateSplit = m_pApp.GetCalcConfig().GetRateSplitMode();

		double	dbRateSplit;
		String	strRateSplit;

		dbRateSplit = 1.0;
		strRateSplit = "";

		// The split rate applies only when the mode is on and the stored rate lies strictly
		// between 0 and 1. Otherwise the factor stays 1.0 and the formula gets no suffix; a rate
		// of 0.8, for example, appends " * 0.80".
		if ( bRateSplit ) {
			if ( 0 < paWoodMaster.get(iCoordIDataIndex).GetWoodData().get(iRansuugenIndex).GetRateSplit()
					&& 1 > paWoodMaster.get(iCoordIDataIndex).GetWoodData().get(iRansuugenIndex).GetRateSplit() ) {
				dbRateSplit = paWoodMaster.get(iCoordIDataIndex).GetWoodData().get(iRansuugenIndex).GetRateSplit();
				strRateSplit = String.format(" * %.2f", dbRateSplit);
			}
		}

		dbTotalMenseki = 0;
		dbTotalSouseki = 0;
		dbTotalZaiseki = 0;
		iRetsuDataCnt = pptTmpHablansuu.size();
		ArrayList<Double> lstResultVal = new ArrayList<Double>();
		double	dbBaseTmp;

		// Running sum of row heights passed to CalcBaseDisHeight on each pass; as a primitive it
		// is passed by value, so only this loop advances it.
		dbBaseTmp = 0.0;
		
		dbHababack = 0;
		// Runs iRetsuDataCnt + 1 times, one more pass than there are polygon points.
		for ( iLop = 0; iLop <= iRetsuDataCnt; iLop++ ) {
			lstResultVal.clear();
			// 底辺と高さを求める
			bSts = m_pApp.GetCoordinateManageArray().GetCoordManage ( iCoordIDataIndex ).GetCoordMakeManage()[iRansuugenIndex].GetCoordMakeManual().CalcBaseDisHeight(iLop, iRetsuDataCnt, dbBaseTmp, lstResultVal, iCoordIDataIndex);
			// CalcBaseDisHeight is expected to put the base at index 0 and the height at index 1,
			// and both are cut to 4 places before use.
			double dbBase = lstResultVal.get(0).doubleValue();
			dbYouseki = lstResultVal.get(1).doubleValue();

			dbBase = jkeisan.suti_cut(dbBase, 4, jkeisan.SUTI_45);
			dbYouseki = jkeisan.suti_cut(dbYouseki, 4, jkeisan.SUTI_45);

			dbBaseTmp += dbYouseki;
			// The first and last rows are triangles (height times one base over 2), and the rows
			// between are trapezoids using the previous and current base; at iLop 0 the previous
			// base is the current one. Example: height 0.5 with base 2.0 gives 0.5 * 2.0 / 2 =
			// 0.5. Then height 0.5 with bases 2.0 and 2.4 gives 0.5 * 4.4 / 2 = 1.1, and 0.88 with
			// a split rate of 0.8.
			if ( 0 == iLop || iRetsuDataCnt == iLop ) {
				if ( 0 == iLop ) {
					dbHababack = dbBase;
				}
				strLastCalcFormula = String.format("%.4f * %.4f / 2", dbYouseki, dbHababack) + strRateSplit;
				dbMenseki = dbYouseki * dbHababack / 2 * dbRateSplit;
			} else {
				strLastCalcFormula = String.format("%.4f * (%.4f + %.4f) / 2", dbYouseki, dbHababack, dbBase) + strRateSplit;
				dbMenseki = dbYouseki * (dbHababack + dbBase) / 2 * dbRateSplit;
			}
			// 面積
			dbMenseki = jkeisan.suti_cut(dbMenseki, 3, jkeisan.SUTI_45);

			// 層積
			dbMittudou = dbMenseki * dbZaicyou;
			// Each stage is cut to 3 places before it feeds the next, so stacked volume uses the
			// cut area and solid volume uses the cut stacked volume.
			dbMittudou = jkeisan.suti_cut(dbMittudou, 3, jkeisan.SUTI_45);

			// 材積
			dbZaiseki = dbMittudou * dbKuugeki;
			dbZaiseki = jkeisan.suti_cut(dbZaiseki, 3, jkeisan.SUTI_45);

			// Totals add every row, including rows whose status was false and which are therefore
			// not listed.
			dbTotalMenseki += dbMenseki;
			dbTotalSouseki += dbMittudou;
			dbTotalZaiseki += dbZaiseki;

			if ( bSts ) {
				// 出力用計算式オブジェクト追加
				m_paExportData.add(new CCoordMakeManualExportOneData(strLastCalcFormula, dbMenseki, dbMittudou, dbKuugeki, dbZaiseki));			
			}
			// The current base becomes the previous base for the next row's trapezoid.
			dbHababack = dbBase;
		}
		// The total row sums area, stacked volume and solid volume, but carries the void factor
		// itself rather than a sum.
		m_paExportData.add(new CCoordMakeManualExportOneData("合計", dbTotalMenseki, dbTotalSouseki, dbKuugeki, dbTotalZaiseki));			
		m_dbTotalMenseki = dbTotalMenseki;
		m_dbTotalZaiseki = dbTotalZaiseki;

		return	true;
	}

	public ArrayList<CCoordMakeManualExportOneData> GetExportData()
	{
		return	m_paExportData;
	}

	public double	GetTotalMenseki()
	{
		return	m_dbTotalMenseki;
	}

	public double GetTotalZaiseki()
	{
		return	m_dbTotalZaiseki;
	}

	/**
	 * 帳票出力用 検収シートテンプレート
	 * @param iRansuugenIndex	:	木材データIndex
	 * @return　出力文字列
	 */
	public String ReturnKenshuuString(
			int iRansuugenIndex )
	{
		// The header takes the wood entry at GetShowRetsuIndex, not the index given to CalcSoseki,
		// and reads the vehicle settings from the calc config.
		String strRet;

		int		iMaxPxCalcFormula;
		int		iMaxPxMenseki;
		int		iMaxPxSouseki;
		int		iMaxPxKuugeki;
		int		iRetsuDataCnt;
		int		iLop;

		// Column widths come from the current row list, so CalcSoseki must have filled it for the
		// sheet to show any rows.
		iMaxPxCalcFormula = GetStrMaxCntByFormula(STR_EXPORT_CALCFORMULA);
		iMaxPxMenseki = GetStrMaxCntByFormula(STR_EXPORT_MENSEKI);
		iMaxPxSouseki = GetStrMaxCntByFormula(STR_EXPORT_SOUSEKI);
		iMaxPxKuugeki = GetStrMaxCntByFormula(STR_EXPORT_KUUGEKI);

		// 条件セット
		strRet = "\"車種 " + m_pApp.GetCalcConfig().GetVehicleData().GetVehicle()
				+ "  積載高さ  " + m_pApp.GetCalcConfig().GetVehicleData().GetVehicleStantionHeight() + "m\n"
				+ "積み方  " + m_pApp.GetCalcConfig().GetVehicleData().GetVehicleLoadTypeByStr()
				+ "    樹種 " + m_pApp.GetCalcConfig().GetWoodMaster().get(m_pApp.GetDrawManage().GetShowRetsuIndex()).GetWoodData().get(iRansuugenIndex).GetJushu()
				+ "    材長 " + m_pApp.GetCalcConfig().GetWoodMaster().get(m_pApp.GetDrawManage().GetShowRetsuIndex()).GetWoodData().get(iRansuugenIndex).GetZaichou()
				+ "m\n";

		// 一行目は名称 (列幅に合わせて空白で埋める)
		strRet += STR_EXPORT_NO + "       " + STR_EXPORT_CALCFORMULA;
		// Each column spans twice its widest value; header padding subtracts 6 for the formula
		// label and 2 for the others, so a widest formula of 20 characters leaves 34 spaces.
		strRet += String.format("%" + (iMaxPxCalcFormula - 6 + iMaxPxCalcFormula) + "s", " ");
		strRet += STR_EXPORT_MENSEKI;
		strRet += String.format("%" + (iMaxPxMenseki - 2 + iMaxPxMenseki) + "s", " ");
		strRet += STR_EXPORT_SOUSEKI;
		strRet += String.format("%" + (iMaxPxSouseki - 2 + iMaxPxSouseki) + "s", " ");
		strRet += STR_EXPORT_KUUGEKI;
		strRet += String.format("%" + (iMaxPxKuugeki - 2 + iMaxPxKuugeki) + "s", " ");
		strRet += STR_EXPORT_ZAISEKI;
		strRet += "\n";

		// 計算式
		iRetsuDataCnt = m_paExportData.size();
		for ( iLop = 0; iLop < iRetsuDataCnt; iLop++ ) {
			CCoordMakeManualExportOneData pRanData;
			pRanData = m_paExportData.get(iLop);
			// Row numbers start at 1, and the total row is numbered like any other row.
			strRet += (iLop + 1) + "         ";
			// Padding is twice the widest value minus this value's length, so each column ends at
			// the same offset; a widest formula of 20 with an 18-character formula leaves 22
			// spaces.
			strRet += pRanData.GetCalcFormula() + String.format("%" + (iMaxPxCalcFormula - pRanData.GetCalcFormula().length() + iMaxPxCalcFormula) + "s", " ");
			strRet += String.format("%.3f", pRanData.GetMenseki());
			strRet += String.format("%" + (iMaxPxMenseki - String.format("%.3f", pRanData.GetMenseki()).length() + iMaxPxMenseki) + "s", " ");
			strRet += String.format("%.3f", pRanData.GetSouseki());
			strRet += String.format("%" + (iMaxPxSouseki - String.format("%.3f", pRanData.GetSouseki()).length() + iMaxPxSouseki) + "s", " ");
			strRet += String.format("%.3f", pRanData.GetKuugeki());
			strRet += String.format("%" + (iMaxPxKuugeki - String.format("%.3f", pRanData.GetKuugeki()).length() + iMaxPxKuugeki) + "s", " ");
			// Solid volume is the last column and gets no padding.
			strRet += String.format("%.3f", pRanData.GetZaiseki());
			strRet += "\n";
		}

		// The closing quote pairs with the one that opens the vehicle line.
		return	strRet + "\"";
	}

	/**
	 * 合計値を初期化する
	 */
	public void	SetInitialize()
	{
		// Only the totals return to the marker; the row list keeps its last contents.
		m_dbTotalMenseki = Double.MAX_VALUE;
		m_dbTotalZaiseki = Double.MAX_VALUE;
	}
	
}
