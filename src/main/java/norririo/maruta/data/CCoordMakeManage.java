/*
 * Holds one CCoordMakeAuto for the application and hands it out through GetCoordMakeAuto; the
 * object is created once in the constructor and never replaced.
 */
package norririo.maruta.data;

import android.content.Context;

import norririo.maruta.AppPh20Application;

/**
 * 	頂点座標管理を行うクラス群を統括する集約クラスです。
 *
 */
public class CCoordMakeManage {
/****************************[ 変数/フラグ宣言 ］******************************/
	private 	transient	CCoordMakeAuto	m_pCoordmakeAuto		= null;
	private		transient	AppPh20Application			m_pApp;
/****************************[ メソッド宣言 ］*********************************/
	/***************************************************************************
	  [public]
	  機　能 ： 標準コンストラクタ
	***************************************************************************/
	public CCoordMakeManage(Context context) {
		// Must come before InitUI, which passes m_pApp into the new CCoordMakeAuto; the cast needs
		// the application object as the context.
		m_pApp	= (AppPh20Application) context;

		InitUI();
	}

	/***************************************************************************
	  [private]
	  機　能 ：  UI系の部品の初期化
	***************************************************************************/
	private void InitUI() {
		//	自動検出頂点座標管理
		m_pCoordmakeAuto 		= new CCoordMakeAuto(m_pApp);
	}

	/***************************************************************************
	  [public]
	  機　能 ：  自動検出 根株頂点座標群管理を取得する
	  [引数]
	  無し
	  [戻値]
	  型		:		戻値の説明
	  CCoordMakeAuto	自動根株抽出コントローラ
	***************************************************************************/
	public CCoordMakeAuto	GetCoordMakeAuto() {
		// Always the same instance, so changes made through it are seen by every caller.
		return m_pCoordmakeAuto;
	}

}
