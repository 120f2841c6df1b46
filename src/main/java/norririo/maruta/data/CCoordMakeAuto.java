/*
 * Keeps a list of JDCircleKeikyuu circles and reports its average and smallest radius, with ways
 * to empty it, replace it or copy it from another instance. The list is the only instance field
 * that Java serialization carries; the application reference and the controller are transient.
 * SetCircleList hands the same input to the controller, and SetInitialize clears the list, the
 * controller and the shared process status.
 */
package norririo.maruta.data;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;

import norririo.maruta.AppPh20Application;
import norririo.maruta.base.primitiv.JDCircle;
import norririo.maruta.base.primitiv.JDCircleKeikyuu;
import norririo.maruta.base.primitiv.JDCircleKeikyuuController;

public class CCoordMakeAuto implements Serializable  {
	static {
		// Runs once, when the class is first initialized; if the library is missing this throws
		// UnsatisfiedLinkError.
		System.loadLibrary("native-lib");

	}
	private static final long serialVersionUID = 2710023269418791272L;


/****************************[ 変数/フラグ宣言 ］******************************/
	private transient	AppPh20Application			m_pApp;
	public transient JDCircleKeikyuuController m_cirController = new JDCircleKeikyuuController();
	private ArrayList<JDCircleKeikyuu>			m_CircleList = new ArrayList<JDCircleKeikyuu>();

/****************************[ メソッド宣言 ］*********************************/
	/***************************************************************************
	  [public]
	  機　能 ： 	標準コンストラクタ
	***************************************************************************/
	public CCoordMakeAuto(Context context) {
		InitUI();
		// The context must be the application object itself, or this cast throws
		// ClassCastException.
		m_pApp		= (AppPh20Application)context;
	}

	/***************************************************************************
	  [private]
	  機　能 ：  UI系の部品の初期化
	***************************************************************************/
	private void InitUI() {
	}
	//	================================================================================
	//	Name	： ClearTanbokuData
	//	Brief	： 根株径データのクリア
	//	================================================================================
	public void ClearTanbokuData() {

		for(int ii = m_CircleList.size() - 1; ii >= 0; ii-- ) {
			m_CircleList.clear();
		}
	}

	public double GetAverageRadius(){
		int nSize = m_CircleList.size();
		if( nSize <= 0){
			// -1 marks an empty list, so callers must check for it before treating the value as a
			// radius.
			return -1f;
		}
	    double dSum = 0.0;

		for(int ii = 0; ii < nSize; ii++){
			dSum = (dSum + m_CircleList.get(ii).radius);
	    }

		return (dSum / nSize);
	}

	public ArrayList<JDCircleKeikyuu> GetCircleList2(){
		// Returns the live list, so a caller's changes show up here.
		return m_CircleList;
	}

	public double GetMinRadius(){
		int nSize = m_CircleList.size();
		if( nSize <= 0){
			return -1f;
		}

	    double dMin = Double.MAX_VALUE;
		for(int ii = 0; ii < nSize; ii++){
			dMin = Math.min(dMin, m_CircleList.get(ii).radius);
	    }
		return dMin;
	}

	public void SerializableCopy(CCoordMakeAuto onlyCirObj, int keyPointnum) {
		m_CircleList.clear();
		// keyPointnum picks the copy mode: 2 or more clones each element, 1 rebuilds each from its
		// JDCircle part with a second argument of 0, and 0 or less leaves this list empty.
		int nSize = onlyCirObj.GetCircleList2().size();
		if( keyPointnum >= 2 ) {
			for (int pp = 0; pp < nSize; pp++) {
				// A null m_ID is replaced by "" on the source object itself before cloning.
				if( onlyCirObj.GetCircleList2().get(pp).m_ID == null ){
					onlyCirObj.GetCircleList2().get(pp).m_ID = "";
				}
				m_CircleList.add((onlyCirObj.GetCircleList2().get(pp).clone()));
			}
		}
		else if( keyPointnum == 1 ) {
			for (int pp = 0; pp < nSize; pp++) {
				JDCircleKeikyuu	pcCirKeikyuu =
						new JDCircleKeikyuu((JDCircle) onlyCirObj.GetCircleList2().get(pp), 0);
				m_CircleList.add(pcCirKeikyuu);
			}
		}
	}

	public void SetCircleList(ArrayList<JDCircleKeikyuu> newCirclist){
		// ArrayList.clone copies only the list, so the elements stay shared with the caller.
		m_CircleList = (ArrayList<JDCircleKeikyuu>) newCirclist.clone();
		m_cirController.DeepCopy2(newCirclist);
	}

	public void SetInitialize(){
		m_CircleList.clear();
		m_cirController.clear();

		AppPh20Application.m_GaisyuuProcessSatus.m_GaisyuuStatus.clearAll();
	}

}
