/*
 * Holds three CCoordinateManage instances at indices 0 to 2 and fans calls out to them, usually to
 * entries 0 and 1 of each one's GetCoordMakeManage() array. The check methods read only the entry
 * chosen by AppPh21Application.GetShowJushuIndex(). The shared mode in m_eMakeType decides how
 * ZaisekiCalcResult classifies an index's data. CalcMensekiZaiseki uses that classification to
 * pick which calculation to run on the same CCoordinateManage. Every index argument must be 0, 1
 * or 2, or the array access throws ArrayIndexOutOfBoundsException.
 */
package torvodor.maruta.data;

import java.io.Serializable;

import torvodor.maruta.ActFreedPictActivity;
import torvodor.maruta.AppPh21Application;
import torvodor.maruta.base.primitiv.JFPoint;

//3つのうねのCCoordinateManageの配列を管理
public class CCoordinateManageArray implements Serializable{
	private static final long serialVersionUID = 1;
	/**
	 * Transient, so it is left out of the serialized form and reads back as null after
	 * deserialization; nothing in this class sets it again.
	 */
	private transient AppPh21Application 	m_pApp = null;			//アプリケーションのインスタンス
	/**
	 * The initializer gives MAKETYPE_OTHER, but the constructor overwrites it through InitUI, so a
	 * newly built object starts in MAKETYPE_AUTO_GAISHUU.
	 */
	private VertexMakeType					m_eMakeType = VertexMakeType.MAKETYPE_OTHER;	//現在の画面のモード状態
	/**
	 * Fixed length 3, filled by the constructor; no method replaces or resizes it, so the three
	 * slots stay non-null once built.
	 */
	private CCoordinateManage				m_paCoordManage[] = null;		//3つのうねのCCoordinateManage
	//************************************************************
	// 計算の種類
	//************************************************************
	public static enum VertexMakeType {
		MAKETYPE_MANUAL(1),
		MAKETYPE_AUTO_GAISHUU(2),
		MAKETYPE_AUTO_TANBOKU(3),
		MAKETYPE_OTHER(100);

		private final int id;
		private VertexMakeType(int id) {
			this.id=id;
		}
		/**
		 * Returns the explicit id given in the constructor, not the ordinal, so MAKETYPE_OTHER
		 * yields 100 rather than 3.
		 */
		public int getInt() { return id; }
	}

	//************************************************************
	// 作製結果計算の種類
	//************************************************************
	public static enum ZaisekiCalcResultType {
		RESULT_ERR_KIJUN(1),							//基準線が作られていない
		RESULT_ERR_MANUAL_BASELINE_NOT(2),				//手入力で基準線を作成していない
		RESULT_ERR_MANUAL_PNT_NOT(3),					//手入力で頂点を作成していない
		RESULT_ERR_AUTO_CIRCLE_NOT(4),					//自動集計で立木を指定していない
		RESULT_SUC_MANUAL(5),							//手入力で正常終了した
		RESULT_SUC_AUTO_CIRCLE(6),						//自動集計で立木データのみを使用した
		RESULT_SUC_AUTO_AREA(7),						//自動集計で概収領域の座標を使用した
		RESULT_OTHER(100);								//★その他エラーが発生

		private final int id;
		private ZaisekiCalcResultType(int id) {
			this.id=id;
		}
		public int getInt() { return id; }
	}

	//************************************************************
	// コンストラクタ
	// @param pApp [in] アプリケーションのインスタンス
	//************************************************************
	public CCoordinateManageArray(AppPh21Application pApp ){
		m_pApp = pApp;
		// InitUI only sets the mode, so calling it before the array exists is harmless.
		this.InitUI();
		m_paCoordManage = new CCoordinateManage[3];
		m_paCoordManage[ 0 ] = new CCoordinateManage( m_pApp );
		m_paCoordManage[ 1 ] = new CCoordinateManage( m_pApp );
		m_paCoordManage[ 2 ] = new CCoordinateManage( m_pApp );
	}

	//************************************************************
	// 初期化（UI）
	//************************************************************
	private void InitUI(){
		try{
			m_eMakeType = VertexMakeType.MAKETYPE_AUTO_GAISHUU;
		}catch(Throwable e){
			e.toString();
		}
	}

	//************************************************************
	// 面積、材積計算
	// @return CALC_ERR_NOTGAISHUU:：概収データ未作成　CALC_ERR_NOTCIRCLE:：円データ未作成　CALC_ERR_SUCCES:：正常に作成 ★他色々
	//************************************************************
	public CCoordinateManage.CalcSousekiErrType CalcMensekiZaiseki( int nIndex ){

		ZaisekiCalcResultType utyResult = this.ZaisekiCalcResult( nIndex );
		// Starts as success and is overwritten only by the two auto branches. A manual
		// calculation, and every error classification falling to default, return CALC_ERR_SUCCESS
		// unchanged. A caller needing the failure reason must call ZaisekiCalcResult itself.
		CCoordinateManage.CalcSousekiErrType nRet = CCoordinateManage.CalcSousekiErrType.CALC_ERR_SUCCESS;

		switch( utyResult ){
			case RESULT_SUC_MANUAL:
				// The return value of the manual calculation, if any, is not used, so this path
				// always reports CALC_ERR_SUCCESS.
				m_paCoordManage[nIndex].CalcManulSouseki( nIndex );
				break;
			case RESULT_SUC_AUTO_CIRCLE:
				nRet = m_paCoordManage[nIndex].CalcAutoTanbokuZaiseki( nIndex );
				break;
			case RESULT_SUC_AUTO_AREA:
				nRet = m_paCoordManage[nIndex].CalcAutoGaishuuZaiseki( nIndex );
				break;
			default:
				break;
		}
		return nRet;
	}



	//************************************************************
	// 自動集計の概収データをすべて削除（畝は関係なし）
	//************************************************************
	public void ClearGaishuuAllData(){
		// Clears entries 0 and 1 of every index, regardless of GetShowJushuIndex; any further
		// entries in GetCoordMakeManage() are not touched.
		this.GetCoordManage( 0 ).GetCoordMakeManage()[ 0 ].GetCoordMakeAuto().ClearGaishuuData();
		this.GetCoordManage( 0 ).GetCoordMakeManage()[ 1 ].GetCoordMakeAuto().ClearGaishuuData();

		this.GetCoordManage( 1 ).GetCoordMakeManage()[ 0 ].GetCoordMakeAuto().ClearGaishuuData();
		this.GetCoordManage( 1 ).GetCoordMakeManage()[ 1 ].GetCoordMakeAuto().ClearGaishuuData();

		this.GetCoordManage( 2 ).GetCoordMakeManage()[ 0 ].GetCoordMakeAuto().ClearGaishuuData();
		this.GetCoordManage( 2 ).GetCoordMakeManage()[ 1 ].GetCoordMakeAuto().ClearGaishuuData();
	}

	//************************************************************
	// 自動集計の概収データを削除（指定畝のみ）
	//************************************************************
	public void ClearGaishuuRetsuData( int nIndex ){
		// Same as ClearGaishuuAllData but limited to one index, which must be 0 to 2.
		this.GetCoordManage( nIndex ).GetCoordMakeManage()[ 0 ].GetCoordMakeAuto().ClearGaishuuData();
		this.GetCoordManage( nIndex ).GetCoordMakeManage()[ 1 ].GetCoordMakeAuto().ClearGaishuuData();
	}

	//************************************************************
	// 胴回し自動集計の立木データをすべて削除
	//************************************************************
	public void ClearTanbokuAllData(){
		// Mirrors ClearGaishuuAllData, calling ClearTanbokuData on entries 0 and 1 of all three
		// indices.
		this.GetCoordManage( 0 ).GetCoordMakeManage()[ 0 ].GetCoordMakeAuto().ClearTanbokuData();
		this.GetCoordManage( 0 ).GetCoordMakeManage()[ 1 ].GetCoordMakeAuto().ClearTanbokuData();

		this.GetCoordManage( 1 ).GetCoordMakeManage()[ 0 ].GetCoordMakeAuto().ClearTanbokuData();
		this.GetCoordManage( 1 ).GetCoordMakeManage()[ 1 ].GetCoordMakeAuto().ClearTanbokuData();

		this.GetCoordManage( 2 ).GetCoordMakeManage()[ 0 ].GetCoordMakeAuto().ClearTanbokuData();
		this.GetCoordManage( 2 ).GetCoordMakeManage()[ 1 ].GetCoordMakeAuto().ClearTanbokuData();
	}

	//************************************************************
	// 胴回し自動集計の立木データを削除（指定畝のみのみ）
	//************************************************************
	public void ClearTanbokuRetsuData( int nIndex ){
		this.GetCoordManage( nIndex ).GetCoordMakeManage()[ 0 ].GetCoordMakeAuto().ClearTanbokuData();
		this.GetCoordManage( nIndex ).GetCoordMakeManage()[ 1 ].GetCoordMakeAuto().ClearTanbokuData();
	}

	//************************************************************
	// 胴回し自動集計の立木データが存在するか調べる
	//************************************************************
	public boolean GetAutoTanbokuDataIsCheck(){
		// Stops at the first index whose shown entry has a non-empty circle list; with list sizes
		// 0, 2, 0 it returns true on the second test. Entries other than the shown one are not
		// consulted.
		if( m_paCoordManage[0].GetCoordMakeManage()[AppPh21Application.GetShowJushuIndex()].GetCoordMakeAuto().GetCircleList().size() > 0 )return true;
		if( m_paCoordManage[1].GetCoordMakeManage()[AppPh21Application.GetShowJushuIndex()].GetCoordMakeAuto().GetCircleList().size() > 0 )return true;
		if( m_paCoordManage[2].GetCoordMakeManage()[AppPh21Application.GetShowJushuIndex()].GetCoordMakeAuto().GetCircleList().size() > 0 )return true;
		return false;
	}

	//************************************************************
	// 指定うねのCCoordinateManageを取得
	// @param nRetsuNum [in] うね数
	//************************************************************
	public CCoordinateManage GetCoordManage( int nRetsuNum ){
		// No bounds check; nRetsuNum outside 0 to 2 throws.
		return m_paCoordManage[nRetsuNum];
	}

	//************************************************************
	// 現在の計算モードを取得（概収と投網の状態は各画面ごとに算出）
	//************************************************************
	public VertexMakeType GetMakeType(){
		// Returns the stored mode as set; GetNowMode is the variant that also looks at the data.
		return m_eMakeType;
	}

	//************************************************************
	// 手入力データが存在するか調べる
	//************************************************************
	public boolean GetManualDataIsCheck(){
		// An x of Float.MAX_VALUE in the first base point marks unset manual data; any other x,
		// including 0, counts as present.
		if( m_paCoordManage[0].GetCoordMakeManage()[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetBasePnt()[0].x != Float.MAX_VALUE )return true;
		if( m_paCoordManage[1].GetCoordMakeManage()[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetBasePnt()[0].x != Float.MAX_VALUE )return true;
		if( m_paCoordManage[2].GetCoordMakeManage()[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetBasePnt()[0].x != Float.MAX_VALUE )return true;
		return false;
	}

	//************************************************************
	// 現在のメインViewで使用する計算モードを取得（概収と投網の状態を加味）
	//************************************************************
	public VertexMakeType GetNowMode( int nIndex ){
		// Manual mode short-circuits. Otherwise the result comes from the data: a non-empty
		// Gaishuu point list for the shown entry gives AUTO_GAISHUU, and an empty list gives
		// AUTO_TANBOKU. This happens even when the stored mode is AUTO_TANBOKU or OTHER.
		if( m_eMakeType == VertexMakeType.MAKETYPE_MANUAL ) return m_eMakeType;
		if( m_paCoordManage[nIndex].GetCoordMakeManage()[AppPh21Application.GetShowJushuIndex()].GetCoordMakeAuto().GetPntGaishuu().size() > 0 )return VertexMakeType.MAKETYPE_AUTO_GAISHUU;
		return VertexMakeType.MAKETYPE_AUTO_TANBOKU;
	}

	//************************************************************
	// 指定うねの概収を作成
	// @param nIndex [in] うね数
	//************************************************************
	public boolean MakeAutoGaishuuByRetsu( int nIndex ){
		// In rate split mode, MoveCircleRetsu2Data runs first, so the Gaishuu built below uses the
		// data after that move.
		if( m_pApp.GetCalcConfig().GetRateSplitMode() ){
			this.GetCoordManage( nIndex ).MoveCircleRetsu2Data();
		}
		// The two builds are separate statements, so entry 1 is built even when entry 0 already
		// succeeded. The method returns true if either build returned non-null.
		boolean bGaishuu0 = this.GetCoordManage( nIndex ).GetCoordMakeManage()[0].GetCoordMakeAuto().MakeAutoGaishuu() != null;
		boolean bGaishuu1 = this.GetCoordManage( nIndex ).GetCoordMakeManage()[1].GetCoordMakeAuto().MakeAutoGaishuu() != null;
		if( bGaishuu0 || bGaishuu1 )return true;
		return false;
	}

	//************************************************************
	// 手入力　編集した手入力ポイントの編集状態の初期化
	//************************************************************
	public void SetInitEditPntStatus(){
		// Resets the edit state for entries 0 and 1 of all three indices, including indices not
		// currently shown.
		this.GetCoordManage( 0 ).GetCoordMakeManage()[0].GetCoordMakeManual().GetCoordManualContoroll().SetInitEditPntData();
		this.GetCoordManage( 0 ).GetCoordMakeManage()[1].GetCoordMakeManual().GetCoordManualContoroll().SetInitEditPntData();

		this.GetCoordManage( 1 ).GetCoordMakeManage()[0].GetCoordMakeManual().GetCoordManualContoroll().SetInitEditPntData();
		this.GetCoordManage( 1 ).GetCoordMakeManage()[1].GetCoordMakeManual().GetCoordManualContoroll().SetInitEditPntData();

		this.GetCoordManage( 2 ).GetCoordMakeManage()[0].GetCoordMakeManual().GetCoordManualContoroll().SetInitEditPntData();
		this.GetCoordManage( 2 ).GetCoordMakeManage()[1].GetCoordMakeManual().GetCoordManualContoroll().SetInitEditPntData();
	}

	//************************************************************
	// 手入力 基準線を写真から作成
	//************************************************************
	public void SetKijunPntInitDataByPicture(ActFreedPictActivity pActivity){
		// Works on the index from GetShowRetsuIndex, reached through the application rather than
		// this. It only fills points when CheckKijunLineData reports no line, so an existing line
		// is left alone.
		if( !m_pApp.GetCoordinateManageArray().GetCoordManage( m_pApp.GetDrawManage().GetShowRetsuIndex() ).CheckKijunLineData() ){
			int nWidth = pActivity.GetBaseViewRaster().GetMainBitMap().getWidth();
			int nHeight = pActivity.GetBaseViewRaster().GetMainBitMap().getHeight();
			float fWidth = nWidth;
			float fHeight = nHeight;

			JFPoint[] pntKijun = m_pApp.GetCoordinateManageArray().GetCoordManage( m_pApp.GetDrawManage().GetShowRetsuIndex() ).GetKijunPnt();

			// 画像の幅・高さの30%内側に基準点を配置
			float fWintdh100 = fWidth * 0.3f;
			float fHeight100 = fHeight * 0.3f;
			// SetPoint is called on the elements of the array returned by GetKijunPnt, so no new
			// array is stored here.
			pntKijun[ 0 ].SetPoint( fWintdh100, fHeight - fHeight100 );
			pntKijun[ 1 ].SetPoint( fWidth - fWintdh100, fHeight - fHeight100 );
		}
	}

	//************************************************************
	// 計算タイプのセッター
	//************************************************************
	public void SetMakeType( VertexMakeType eMake_Type ){
		// No validation; storing MAKETYPE_AUTO_TANBOKU or MAKETYPE_OTHER makes ZaisekiCalcResult
		// return RESULT_OTHER for every index.
		m_eMakeType = eMake_Type;
	}

	//************************************************************
	// 自動集計マニュアル　立木領域の補正値を更新
	// @param_in nRateOffset	立木領域の補正値
	//************************************************************
	public void UpdateTanbokuKeikyuuAllData( int nRateOffset, boolean bIncMode ){
		// The first argument repeats the index of the CCoordinateManage being updated, so each
		// index's entries receive their own index number.
		this.GetCoordManage( 0 ).GetCoordMakeManage()[0].GetCoordMakeAuto().UpdateCircleKeikyuuData( 0, nRateOffset, bIncMode );
		this.GetCoordManage( 0 ).GetCoordMakeManage()[1].GetCoordMakeAuto().UpdateCircleKeikyuuData( 0, nRateOffset, bIncMode );

		this.GetCoordManage( 1 ).GetCoordMakeManage()[0].GetCoordMakeAuto().UpdateCircleKeikyuuData( 1, nRateOffset, bIncMode );
		this.GetCoordManage( 1 ).GetCoordMakeManage()[1].GetCoordMakeAuto().UpdateCircleKeikyuuData( 1, nRateOffset, bIncMode );

		this.GetCoordManage( 2 ).GetCoordMakeManage()[0].GetCoordMakeAuto().UpdateCircleKeikyuuData( 2, nRateOffset, bIncMode );
		this.GetCoordManage( 2 ).GetCoordMakeManage()[1].GetCoordMakeAuto().UpdateCircleKeikyuuData( 2, nRateOffset, bIncMode );
	}

	//************************************************************
	// 自動集計マニュアル　指定畝の立木領域の補正値を更新
	// @param_in nRetsuIndex	指定うね番号
	// @param_in nRateOffset	立木領域の補正値
	//************************************************************
	public void UpdateTanbokuKeikyuuRetsuData( int nRetsuIndex, int nRateOffset, boolean bIncMode ){
		// nRetsuIndex is used both to pick the CCoordinateManage and as the first argument,
		// keeping the two consistent as in UpdateTanbokuKeikyuuAllData.
		this.GetCoordManage( nRetsuIndex ).GetCoordMakeManage()[0].GetCoordMakeAuto().UpdateCircleKeikyuuData( nRetsuIndex, nRateOffset, bIncMode );
		this.GetCoordManage( nRetsuIndex ).GetCoordMakeManage()[1].GetCoordMakeAuto().UpdateCircleKeikyuuData( nRetsuIndex, nRateOffset, bIncMode );
	}

	//************************************************************
	// 面積、材積結果表示コントロールの結果による材積計算
	//************************************************************
	public ZaisekiCalcResultType ZaisekiCalcResult( int nIndex ){

		// Manual checks run in order: reference data, then the shown entry's base line, then its
		// polygon points. The first check that fails decides the error, so a missing reference
		// reports RESULT_ERR_KIJUN even if the other two are also missing.
		if( m_eMakeType == VertexMakeType.MAKETYPE_MANUAL ){		//手動でエリア作成をする場合
			if( !m_paCoordManage[ nIndex ].CheckKijunDataByLineOrKeikyuu() ){
				return ZaisekiCalcResultType.RESULT_ERR_KIJUN;
			}else{
				if( this.GetCoordManage( nIndex ).GetCoordMakeManage()[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().CheckBaseLineData()==false ){
					//基準線が作られていない場合
					return ZaisekiCalcResultType.RESULT_ERR_MANUAL_BASELINE_NOT;
				}else{
					if( this.GetCoordManage( nIndex ).GetCoordMakeManage()[AppPh21Application.GetShowJushuIndex()].GetCoordMakeManual().GetPolyPnt().size() == 0 ){
						//頂点が作られていない場合
						return ZaisekiCalcResultType.RESULT_ERR_MANUAL_PNT_NOT;
					}else{
						//エラー無し
						return ZaisekiCalcResultType.RESULT_SUC_MANUAL;
					}
				}
			}
		}else if( m_eMakeType == VertexMakeType.MAKETYPE_AUTO_GAISHUU ){//自動計算で作成をする場合
			// CALC_ERR_NOTGAISHUU falls back to the circle calculation when reference data exists.
			// CALC_ERR_NOTCIRCLE reports its error without checking reference data. Any other
			// code, including success, needs reference data and then uses the area calculation.
			CCoordinateManage.CalcSousekiErrType intRet = this.GetCoordManage( nIndex ).CheckAutoGaishuuZaiseki();
			switch( intRet ){
				case CALC_ERR_NOTGAISHUU:
					//概収のデータが無い時は胴回しマニュアルで計算しても良い
					if( !this.GetCoordManage( nIndex ).CheckKijunDataByLineOrKeikyuu()){
						return ZaisekiCalcResultType.RESULT_ERR_KIJUN;
					}else{
						return ZaisekiCalcResultType.RESULT_SUC_AUTO_CIRCLE;
					}
				case CALC_ERR_NOTCIRCLE:
					//立木のデータが無い時、新たに胴回し領域で計算しても良い
					return ZaisekiCalcResultType.RESULT_ERR_AUTO_CIRCLE_NOT;
				default:
					if( !this.GetCoordManage( nIndex ).CheckKijunDataByLineOrKeikyuu() ){
						return ZaisekiCalcResultType.RESULT_ERR_KIJUN;
					}else{
						return ZaisekiCalcResultType.RESULT_SUC_AUTO_AREA;
					}
			}
		}
		// Reached only when the stored mode is neither MANUAL nor AUTO_GAISHUU, because every
		// branch above returns.
		return ZaisekiCalcResultType.RESULT_OTHER;
	}
}
