/*
 * Drives circle-group calculations and turns their results into outline point lists. execRun feeds
 * one fixed circle through JOuterCircumference. execRun2 first lets JMarutaGaisyu group the
 * supplied circles, then formats each result circle as text and collects outline points per group
 * into m_dpCircumferenceArray. execRun3 and execRun3_NVer2021 rebuild point lists from the
 * grouping left in m_pcMarutaGaisyu, so they rely on an earlier execRun2 call. importData reads
 * circles from a comma-separated text file.
 */
package norririo.maruta.gaishuu.woodcal.primitive;

import java.util.ArrayList;

import norririo.maruta.gaishuu.woodar.Cam.base.jbase;
import norririo.maruta.gaishuu.woodar.Cam.primitive.JDPoint;

public class JKeisanTest {
	/**
	 * Shared by execRun and execRun2; both execRun3 methods create their own instance instead.
	 */
	JOuterCircumference m_pCOuterCircumference = new JOuterCircumference();
	ArrayList<ArrayList<JMarutaDataBaseClass.JMarutaOuterCircumference>> m_phullPtrArray = new ArrayList<ArrayList<JMarutaDataBaseClass.JMarutaOuterCircumference>>();
	/**
	 * One outline point list per group, appended by execRun and execRun2 and never cleared here,
	 * so repeated calls keep adding lists after the earlier ones.
	 */
	ArrayList<ArrayList<JDPoint>> m_dpCircumferenceArray = new ArrayList<ArrayList<JDPoint>>();
	JMarutaGaisyu m_pcMarutaGaisyu = new JMarutaGaisyu();

	/**
	 * Always returns false; its output is the new entry added to m_dpCircumferenceArray.
	 */
	public boolean execRun() {

		ArrayList<JMarutaDataBaseClass.JMarutaOuterCircumference> pArray = new ArrayList<JMarutaDataBaseClass.JMarutaOuterCircumference>();
		int i, cnt;

		// ダミーデータの作成
		JMarutaDataBaseClass.JMarutaOuterCircumference marutaTemp[] = 
				new JMarutaDataBaseClass.JMarutaOuterCircumference[1];
		for (i = 0; i < marutaTemp.length; i++) {
			marutaTemp[i] = new JMarutaDataBaseClass.JMarutaOuterCircumference();
		}

		// One test circle centred at (100, 135) with radius 22, which becomes the only member of
		// the only group.
		marutaTemp[0].m_dpCenter.x = 100.00;
		marutaTemp[0].m_dpCenter.y = 135.00;
		marutaTemp[0].m_dRadius = 22.00;
		pArray.add(marutaTemp[0]);

		// Clearing first leaves exactly one group, so the loop below runs once per call.
		m_phullPtrArray.clear();
		m_phullPtrArray.add(pArray);

		for (i = 0; i < m_phullPtrArray.size(); i++) {
			ArrayList<JDPoint>pDPArray = new ArrayList<JDPoint>();
			// The fresh list is passed as the output argument and is stored afterwards with
			// whatever the call placed in it.
			m_pCOuterCircumference.getMarutaCircumference(
				m_phullPtrArray.get(i), pDPArray);
			m_dpCircumferenceArray.add(pDPArray);
		}
		//----------------------------------------------------------------
		// 円の外周点の蓄積結果のチェック
		//----------------------------------------------------------------

		if (!(m_dpCircumferenceArray.size() > 0)) {
			// 作図なし
		} else {
			cnt = m_dpCircumferenceArray.get(0).size();
		}

		return false;
	}

	public boolean execRun2(ArrayList<JMarutaDataBaseClass> pArray) {
		int i;
		ArrayList<String> strLst;
		// Fills m_cpaMarutaArrayResult, which the loops below and both execRun3 methods read as a
		// list of circle groups.
		m_pcMarutaGaisyu.getMarutaGaisyu(pArray);

		// 輪郭で演算
		strLst = new ArrayList<String>();
		{
			int firstcnt = m_pcMarutaGaisyu.m_cpaMarutaArrayResult.size();
			for (i = 0; i < firstcnt; i++) {
				ArrayList<JMarutaDataBaseClass.JMarutaOuterCircumference> firstptr = m_pcMarutaGaisyu.m_cpaMarutaArrayResult
						.get(i);
				int secondcnt = firstptr.size();
				for (int llop = 0; llop < secondcnt; llop++) {
					JMarutaDataBaseClass.JMarutaOuterCircumference pMaruta = firstptr
							.get(llop);
					// Each line holds the index within its group, then centre x, centre y and
					// radius; index 0 of circle (100, 135, 22) gives "
					// 0,100.0000,135.0000,22.000000000000". The index restarts at 0 for every
					// group.
					String strTmp = String
							.format("%5d,%.4f,%.4f,%.12f", 
									llop,
									pMaruta.m_dpCenter.x, // 中心Ｘ座標
									pMaruta.m_dpCenter.y, // 中心Ｙ座標
									pMaruta.m_dRadius // 半径
					);
					strLst.add(strTmp);
				}
			}
		}

		// One point list per group, in the order of m_cpaMarutaArrayResult, appended after any
		// lists from earlier calls.
		for (i = 0; i < m_pcMarutaGaisyu.m_cpaMarutaArrayResult.size(); i++) {
			ArrayList<JDPoint>pDPArray = new ArrayList<JDPoint>();
			m_pCOuterCircumference
					.getMarutaCircumference(
						m_pcMarutaGaisyu.m_cpaMarutaArrayResult.get(i), 
						pDPArray);
			m_dpCircumferenceArray.add(pDPArray);
		}

		//----------------------------------------------------------------
		// 円の外周点の蓄積結果のチェック
		//----------------------------------------------------------------

		if (!(m_dpCircumferenceArray.size() > 0)) {
			// 作図なし
		} else {
			int cnt = m_dpCircumferenceArray.get(0).size();
		}

		return false;

	}

	// ------------------------------------------
	// 作成された丸太データを返す
	// ------------------------------------------
	public ArrayList<ArrayList<JDPoint>> execRun3() {
		// Any Throwable raised while building yields null, so callers must tell null apart from an
		// empty list, which is what they get when there are no groups.
		try {
			
			// A local calculator and a local result list leave the object's fields untouched, so
			// repeated calls on unchanged grouping return equal data.
			JOuterCircumference pCOuterCircumference = new JOuterCircumference();
			ArrayList<ArrayList<JDPoint>> dpCircumferenceArray = new ArrayList<ArrayList<JDPoint>>();
	
			for (int i = 0; i < m_pcMarutaGaisyu.m_cpaMarutaArrayResult.size(); i++) {
				ArrayList<JDPoint>pDPArray = new ArrayList<JDPoint>();
				pCOuterCircumference
						.getMarutaCircumference(
							m_pcMarutaGaisyu.m_cpaMarutaArrayResult.get(i), 
							pDPArray);
				dpCircumferenceArray.add(pDPArray);
			}
			
			return dpCircumferenceArray;
		} catch (Throwable te) {
			return null;
		}
	}

	// ------------------------------------------
	// 作成された丸太データを作図座標データで返す
	// ------------------------------------------
	public ArrayList<ArrayList<be.solvifen.base.primitive.JDPoint>> execRun3_NVer2021() {
		// Same walk as execRun3, with the same null-on-Throwable rule.
		try {

			JOuterCircumference pCOuterCircumference = new JOuterCircumference();
			ArrayList<ArrayList<be.solvifen.base.primitive.JDPoint>> dpCircumferenceArray = new ArrayList<ArrayList<be.solvifen.base.primitive.JDPoint>>();

			for (int i = 0; i < m_pcMarutaGaisyu.m_cpaMarutaArrayResult.size(); i++) {
				ArrayList<JDPoint> pDPArray = new ArrayList<JDPoint>();
				pCOuterCircumference.getMarutaCircumference(
						m_pcMarutaGaisyu.m_cpaMarutaArrayResult.get(i),
						pDPArray);
				// 作図座標データに変換
				ArrayList<be.solvifen.base.primitive.JDPoint> list = new ArrayList<be.solvifen.base.primitive.JDPoint>();
				// Copies only x and y into the drawing-side point type, keeping point order; each
				// group keeps its own list.
				for (int ii = 0; ii < pDPArray.size(); ii++) {
					list.add(new be.solvifen.base.primitive.JDPoint(
							pDPArray.get(ii).x, pDPArray.get(ii).y));
				}
				dpCircumferenceArray.add(list);
			}

			return dpCircumferenceArray;
		} catch (Throwable te) {
			return null;
		}
	}

	// CSV読み込み
	public ArrayList<JMarutaDataBaseClass.JMarutaOuterCircumference> importData(
			String fname) {
		ArrayList<String> strLst = new ArrayList<String>();
		ArrayList<JMarutaDataBaseClass.JMarutaOuterCircumference> contents = new ArrayList<JMarutaDataBaseClass.JMarutaOuterCircumference>();
		// Every line of the file is read into strLst first and parsed afterwards.
		jbase.LoadTextFileAlls(fname, strLst);
		for (int i = 0, size = strLst.size(); i < size; i++) {
			String str = strLst.get(i);
			// A line with fewer than three comma-separated fields, such as an empty line, is
			// skipped; fields after the third are ignored.
			String[] strSpl = str.split("\\,");
			if (strSpl.length < 3) {
				continue;
			}
			// Double.parseDouble throws NumberFormatException on a non-numeric field such as a
			// header, which ends the whole import; "100,135,22" gives centre (100, 135) and radius
			// 22.
			double dx = Double.parseDouble(strSpl[0]);
			double dy = Double.parseDouble(strSpl[1]);
			double dr = Double.parseDouble(strSpl[2]);
			JMarutaDataBaseClass.JMarutaOuterCircumference
			temp = new JMarutaDataBaseClass.JMarutaOuterCircumference(
					dx, dy, dr);
			contents.add(temp);
		}
		return contents;
	}
}
