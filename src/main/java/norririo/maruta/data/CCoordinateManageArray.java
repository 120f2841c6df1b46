/*
 * Works out volumes from the application's circle list and turns them into per-group text. Each
 * circle's Keikyuu and a row value give a volume through a two-branch formula; volumes are summed
 * into a map keyed by the truncated Keikyuu with a count per key, each group sum is rounded, and
 * the rounded sums give a rounded total. GetCalcResultByNormalTanboku2021 runs this for every
 * group from the splitter. Each calculation first refreshes manager 0 through
 * settingOfCircleKeikyuu_ZittyouKeikyuu_syousuu and returns null when that fails.
 */
package norririo.maruta.data;

import torvodor.maruta.data.CWood;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import norririo.maruta.ActFreedPictActivity;
import norririo.maruta.AppPh20Application;
import norririo.maruta.base.AppData;
import norririo.maruta.base.primitiv.JDCircleKeikyuu;
import norririo.maruta.base.primitiv.JDCircleKeikyuuController;
import norririo.maruta.gaishuu.woodar.Cam.primitive.JDoubleCnt;

public class CCoordinateManageArray	implements Serializable {
	private static final long serialVersionUID = 1L;

	/****************************[ 計測動作・状態遷移 ］****************************/
	public	enum	ZaisekiCalcResultType{
		/**
		 * getInt gives the number each constant carries, which is not its ordinal, e.g.
		 * RESULT_OTHER is 100.
		 */
		RESULT_ERR_KIJUN					( 1 ),		//	基準線にエラーあり
		RESULT_ERR_MANUAL_BASELINE_NOT		( 2 ),		//	手動：基準線が作られていない
		RESULT_ERR_MANUAL_PNT_NOT			( 3 ),		//	手動：樹木頂点ポイントがない
		RESULT_ERR_AUTO_CIRCLE_NOT			( 4 ),		//	自動：根株抽出にエラーあり
		RESULT_SUC_MANUAL					( 5 ),		//	手動：作成成功
		RESULT_SUC_AUTO_CIRCLE				( 6 ),		//	自動（根株）：作成成功
		RESULT_SUC_AUTO_AREA				( 7 ),		//	自動（南検）：作成成功
		RESULT_OTHER						( 100);

	    private final int id;
	    ZaisekiCalcResultType(int id) {
	        this.id = id;
	    }
	    public int getInt() {
	        return id;
	    }
	}

	/*   VertexMake一種別取得   */
	public enum VertexMakeType{
		//	手動
		MAKETYPE_MANUAL					( 1),
		//	自動（概収）
		MAKETYPE_AUTO_GAISHUU			( 2),
	    //	自動（丹木）
		MAKETYPE_AUTO_TANBOKU			( 3),
		//	自動（液動）
		MAKETYPE_AUTO_EKIDOU			( 4),
		/**
		 * MAKETYPE_OTHER carries 100 rather than 5, so stored values must come from getInt, not
		 * ordinal().
		 */
		MAKETYPE_OTHER					( 100);

		private final int id;
		VertexMakeType(int id){
			this.id = id;
		}
		public int  getInt(){
			return id;
		}
	}

	/****************************[ 変数/フラグ宣言 ］********************************/
	private transient	AppPh20Application			m_pApp				= null;

	/**
	 * The constructor's InitUI replaces this default with MAKETYPE_AUTO_GAISHUU; GetNowMode does
	 * not read this field.
	 */
	private 	VertexMakeType				m_eMakeType			= VertexMakeType.MAKETYPE_OTHER;		//	頂点座標の作成方法(手動か、自動か)

	/**
	 * The constructor fills only index 0, so GetCoordManage with any other index throws
	 * ArrayIndexOutOfBoundsException unless this public array is replaced.
	 */
	public CCoordinateManage[]		m_paCoordManage				= null;			//	頂点座標群管理

	/*===========================================================================*/
	/****************************[ メソッド宣言 ］********************************/
	/***************************************************************************
	  [public]
	  機　能 ： 標準コンストラクタ
	***************************************************************************/
	public CCoordinateManageArray(Context context){

		// The context must be the application object; m_pApp is transient, so after
		// deserialization it is null and methods using it throw NullPointerException.
		m_pApp				= (AppPh20Application) context;

		//	初期化処理
		InitUI();
		m_paCoordManage	= new CCoordinateManage[1];

		m_paCoordManage[0]= new CCoordinateManage(m_pApp);

	}

	//	---------------------------------------------------------------
	private HashMap<Integer, JDoubleCnt> CalcTanbokuZaisekiByHash2021(ArrayList<JDCircleKeikyuu> aCircle, double row){
		// Each circle's volume is adjusted by keta_tyousei2022 and added to its key's sum, and
		// that key's count goes up by one; afterwards each sum is rounded once by
		// keta_tyousei2022_45Anteika. An empty input gives an empty map.
		int nCircleCnt = aCircle.size();
		HashMap<Integer, JDoubleCnt> hashKeikyuuCntZaiseki = new HashMap<Integer, JDoubleCnt>();

		for(int ii = 0; ii < nCircleCnt; ii++){
			// The tiny addend lets a value just under a whole number reach it before truncation:
			// 23.99999999995 gives key 24, while 23.7 still gives 23.
			int	key	 = (int)(aCircle.get(ii).Keikyuu + 0.0000000001);

			//------------------
			double dZaiseki		= CalcZaisekiByRadiusZaichou2021(aCircle.get(ii).Keikyuu,row);
			// Reads the static m_stcActivity; if it is null this throws NullPointerException.
			dZaiseki			= ActFreedPictActivity.m_stcActivity.keta_tyousei2022(dZaiseki);
			JDoubleCnt doubCnt	= hashKeikyuuCntZaiseki.get(key);
			if(doubCnt==null){
				doubCnt = new JDoubleCnt(1,dZaiseki);
			}
			else{
				doubCnt.SetValue(doubCnt.getValue() + dZaiseki);
				doubCnt.SetCnt(doubCnt.GetCnt()+1);
			}
			hashKeikyuuCntZaiseki.put(key, doubCnt);
		}

		//	丸め処理の実行
		JDoubleCnt	jdbAnt = null;
		for(Map.Entry<Integer, JDoubleCnt> entry : hashKeikyuuCntZaiseki.entrySet()){
			jdbAnt = entry.getValue();
			double dZaiseki = jdbAnt.getValue();
			// Rounding is applied to each group's sum after the per-circle adjustments, so it can
			// differ from rounding each circle alone.
			dZaiseki	= ActFreedPictActivity.m_stcActivity.keta_tyousei2022_45Anteika(dZaiseki);
			jdbAnt.SetValue(dZaiseki);			//	丸め結果をセットする
		}

		return hashKeikyuuCntZaiseki;
	}

	private HashMap<Integer, JDoubleCnt> CalcTanbokuZaisekiByHash2022_Intent(ArrayList<JDCircleKeikyuu> aCircle, double row){
		// Same grouping as CalcTanbokuZaisekiByHash2021, but per circle it uses
		// keta_tyousei2022_KoteiTyousei and per group keta_tyousei2022_45AnteikaIntent.
		int nCircleCnt = aCircle.size();
		HashMap<Integer, JDoubleCnt> hashKeikyuuCntZaiseki = new HashMap<Integer, JDoubleCnt>();

		for(int ii = 0; ii < nCircleCnt; ii++){
			int	key	 = (int)(aCircle.get(ii).Keikyuu + 0.0000000001);

			//------------------
			double dZaiseki		= CalcZaisekiByRadiusZaichou2021(aCircle.get(ii).Keikyuu,row);
			dZaiseki			= ActFreedPictActivity.m_stcActivity.keta_tyousei2022_KoteiTyousei(dZaiseki);
			JDoubleCnt doubCnt	= hashKeikyuuCntZaiseki.get(key);
			if(doubCnt==null){
				doubCnt = new JDoubleCnt(1,dZaiseki);
			}
			else{
				doubCnt.SetValue(doubCnt.getValue() + dZaiseki);
				doubCnt.SetCnt(doubCnt.GetCnt()+1);
			}
			hashKeikyuuCntZaiseki.put(key, doubCnt);
		}

		//	丸め処理の実行
		JDoubleCnt	jdbAnt = null;
		for(Map.Entry<Integer, JDoubleCnt> entry : hashKeikyuuCntZaiseki.entrySet()){
			jdbAnt = entry.getValue();
			double dZaiseki = jdbAnt.getValue();
			dZaiseki	= ActFreedPictActivity.m_stcActivity.keta_tyousei2022_45AnteikaIntent(dZaiseki);
			jdbAnt.SetValue(dZaiseki);			//	丸め結果をセットする
		}


		JDoubleCnt dbAnt = hashKeikyuuCntZaiseki.get(28);

		return hashKeikyuuCntZaiseki;
	}

	//	---------------------------------------------------------------
	//	Brief	： UI系の部品の初期化
	private void InitUI(){
		try{
			//	処理種別の作成形式
			m_eMakeType = VertexMakeType.MAKETYPE_AUTO_GAISHUU;
		}
		catch(Throwable ex){
			ex.toString();
		}
	}

	//	---------------------------------------------------------------
	//	Brief	： テーブル完成メッセージ文字列の作成
	private String MakeKekkaString(String syubetu,HashMap<Integer, JDoubleCnt> hashtable,String nouka,String jyusyu){
		// Builds a shipper line ("荷主なし" when nouka is empty), a species line, syubetu, one line
		// per key in ascending order, then the total count and total volume. Any exception, a null
		// nouka included, is logged through AppData.SCH2 and "" is returned, because strRetRet is
		// set only at the end.
		String strRetRet = "";
		try{
			String strcomment 	= "";
			Object[] objhash = hashtable.keySet().toArray();
			int nOhashSize = objhash.length;
			if(nOhashSize <= 0){
				return "";
			}
			//	キーでソートする
			Arrays.sort(objhash);

			double dAllZaiseki = 0;
			int    nAllCnt =0;
			double dDoubleZaiseki=0;
			for(int ii = 0; ii < nOhashSize; ii++){
				if( ii > 0 ){
					strcomment = strcomment + "\n";
				}
				// "%2d" pads the key to width two, e.g. " 8"; "%03d" below zero-pads the count,
				// e.g. 7 becomes "007".
				strcomment = strcomment + "径級:" + String.format("%2d",objhash[ii]);
				strcomment = strcomment + "  本数:"+ String.format("%03d",hashtable.get(objhash[ii]).GetCnt())+"本";
				dDoubleZaiseki = hashtable.get(objhash[ii]).getValue();
				strcomment = strcomment + "  材積:" + String.format("%.3f",dDoubleZaiseki) + " ㎥";

				nAllCnt	+= hashtable.get(objhash[ii]).GetCnt();
				dAllZaiseki += dDoubleZaiseki;
			}


			//----------------------------
			String m_Seminarcomm  = "荷主:" + ((nouka.equals(""))?("荷主なし"):(nouka)) + "\n" +
								    "樹種:" + jyusyu + "\n" + syubetu + '\n' + strcomment;
			m_Seminarcomm = m_Seminarcomm + "\n" + "合計本数:" + nAllCnt + " 本" + '\n';
			m_Seminarcomm = m_Seminarcomm + "合計材積:" + String.format("%.3f",dAllZaiseki) + " ㎥" + '\n';

			strRetRet = m_Seminarcomm;
		}catch(Throwable ex){
			AppData.SCH2(ex.toString());
		}
		return strRetRet;
	}

	//	スエ口調
	public static double suekuchi2joho(double dianpherial,double row){
		// Volume for a row value under 6: Keikyuu/100 squared times row, e.g. Keikyuu 20 and row 4
		// give 0.2 × 0.2 × 4 = 0.16.
		return (dianpherial * dianpherial * row);
	}

	//	スエ口調
	public static double suekuchi2joho6Over(double dianpherial,double row){
		 // For row 6 and above, the diameter goes back to Keikyuu units and grows by (floor(row) −
		 // 4)/2 before squaring; e.g. Keikyuu 20, row 8: 20 + 2 = 22, 22² = 484, × 8 × 0.0001 =
		 // 0.3872.
		 double ptden = dianpherial * 100 + (Math.floor(row) - 4)/2;
		 double ptAns = (ptden * ptden) * row * 0.0001;
		 return ptAns;
	}

	public	MensekiZaisekiResult	CalcAutoTanbokuZaiseki2021(ArrayList<JDCircleKeikyuu> aCircle, double row){
		// Refreshes manager 0 from the application's whole circle list on every call, not only
		// from aCircle; a false result means null is returned and callers must check for it.
		if(! GetCoordManage(0).settingOfCircleKeikyuu_ZittyouKeikyuu_syousuu(m_pApp.GetCircleList())){
			return null;
		}

		MensekiZaisekiResult RetCls = new MensekiZaisekiResult();
		HashMap<Integer, JDoubleCnt> hashZaisekiCalc 	= CalcTanbokuZaisekiByHash2021(aCircle,row);
		HashMap<Integer, JDoubleCnt> ret 	= new HashMap<Integer, JDoubleCnt>();
		if(hashZaisekiCalc != null){
			if( hashZaisekiCalc.size() > 0){
				double dZaisekiAll	= 0;
				for( Integer key : hashZaisekiCalc.keySet()) {
					JDoubleCnt pjdbCnt =hashZaisekiCalc.get(key);
					// Sums group values that are already rounded; the total is rounded once more
					// below. With no groups RetCls keeps a 0.0 total and an empty map.
					dZaisekiAll += pjdbCnt.getValue();
				}

				ret.clear();
				ret = hashZaisekiCalc;
				RetCls.m_hashTanbokuZaiseki = ret;
				//	丸め込み処理を実行する
			   RetCls.m_dbTanbokuZaiseki = ActFreedPictActivity.m_stcActivity.keta_tyousei2022_45Anteika(dZaisekiAll);
			}
		}

		return RetCls;
	}

	/**
	 * Same as CalcAutoTanbokuZaiseki2021 but with the Intent variants of the grouping and the
	 * final rounding.
	 */
	public	MensekiZaisekiResult	CalcAutoTanbokuZaiseki2022_Intent(ArrayList<JDCircleKeikyuu> aCircle, double row){
		if(! GetCoordManage(0).settingOfCircleKeikyuu_ZittyouKeikyuu_syousuu(m_pApp.GetCircleList())){
			return null;
		}

		MensekiZaisekiResult RetCls = new MensekiZaisekiResult();
		HashMap<Integer, JDoubleCnt> hashZaisekiCalc 	= CalcTanbokuZaisekiByHash2022_Intent(aCircle,row);
		HashMap<Integer, JDoubleCnt> ret 	= new HashMap<Integer, JDoubleCnt>();
		if(hashZaisekiCalc != null){
			if( hashZaisekiCalc.size() > 0){
				double dZaisekiAll	= 0;
				for( Integer key : hashZaisekiCalc.keySet()) {
					JDoubleCnt pjdbCnt =hashZaisekiCalc.get(key);
					dZaisekiAll += pjdbCnt.getValue();
				}

				ret.clear();
				ret = hashZaisekiCalc;
				RetCls.m_hashTanbokuZaiseki = ret;
				//	丸め込み処理を実行する
				RetCls.m_dbTanbokuZaiseki	= ActFreedPictActivity.m_stcActivity.keta_tyousei2022_45AnteikaIntent(dZaisekiAll);
			}
		}
		return RetCls;
	}

	//スエ口調
	public double	CalcZaisekiByRadiusZaichou2021(double dDeepLadius,double row){
		double dCalc		= 0;
		double dDianpherial = dDeepLadius / 100.;
		// Any row above 5.999999, e.g. 5.9999995, already takes the 6-and-over branch.
		if( row < 5.999999 ){
			dCalc = CCoordinateManageArray.suekuchi2joho(dDianpherial,row);
		}
		else{
			//	材長6以上
			double dAns = CCoordinateManageArray.suekuchi2joho6Over(dDianpherial,row);
			dCalc = dAns;
		}
		return dCalc;
	}

	/***************************************************************************
	  [public]
	  機　能 ： 一般手法に基づく計算結果文字列を取得する
	  解　説 ：  一般手法による計算結果を所定の文字列形式にして戻値返却する
	  [引数]
	  無し
	  [戻値]
	  型		:		戻値の説明
	  String	計算結果文字列
	***************************************************************************/
	public	String GetCalcResultByNormalTanboku2021(){
		String retS = "";

		// Group ii is matched with the ii-th wood entry of the first wood master, which supplies
		// both the row value and the species name.
		ArrayList<JDCircleKeikyuu>[] apMansyoko = JDCircleKeikyuuController.getJusyuInddexerSplit2021(m_pApp.GetCircleList());
		int nMansyokoSize = apMansyoko.length;
		for(int ii = 0; ii < nMansyokoSize; ii++){
			// An empty group is skipped; later groups are still reported.
			if(apMansyoko[ii].size() <= 0){		continue;	}
			// Two newlines go in front of the last group only, and only when that group is
			// non-empty.
			if( ii == (nMansyokoSize - 1) ){	retS = retS + "\n\n";
			}

			CWood cWoodData = m_pApp.GetCalcConfig().GetWoodMaster().get(0).GetWoodData().get(ii);
			double dZaichou = cWoodData.GetZaichou();

			MensekiZaisekiResult cResult = CalcAutoTanbokuZaiseki2021(apMansyoko[ii], dZaichou);
			// A null result stops the loop, so only the text built for earlier groups is returned.
			if( cResult == null ){ 				break; }
			//	======================================================
			//	一般手法による結果を取得する
			double dZaiseki = cResult.m_dbTanbokuZaiseki;
			String sZaiseki = ActFreedPictActivity.m_stcActivity.keta_tyousei2022StringFormat(dZaiseki);
			//	径級数量ずつの計算結果を取得する
			String sKeikyuuSuryou 	= "";
			HashMap<Integer, JDoubleCnt> hashTbkZaiseki = cResult.m_hashTanbokuZaiseki;

			Object[] objectHash = hashTbkZaiseki.keySet().toArray();
			Arrays.sort(objectHash);
			int nHashSize	= objectHash.length;
			int nHonsu		= 0;
			for( int jj = 0; jj < nHashSize; jj++ ){
				JDoubleCnt	dbCnt 	= hashTbkZaiseki.get(objectHash[jj]);
				//	径級
				sKeikyuuSuryou += "\n" + "径級:"+ String.format("%2d",objectHash[jj]);
				//	本数
				sKeikyuuSuryou += "  本数:"+ String.format("%03d",dbCnt.GetCnt())+"本";

				//	材積
				double dZaiseki2 = dbCnt.getValue();
				String sZaiseki2 	= ActFreedPictActivity.m_stcActivity.keta_tyousei2022StringFormat(dZaiseki2);
				sKeikyuuSuryou += "  材積:" + sZaiseki2 + " ㎥";
				nHonsu	+= hashTbkZaiseki.get(objectHash[jj]).GetCnt();
			}

			retS = retS + cWoodData.GetJushu() + sKeikyuuSuryou;
			retS = retS + "\n" + "合計本数:"+ nHonsu + " 本";
			retS = retS + "\n" + "合計材積:"+ sZaiseki + " ㎥";
		}

		//	戻値返却
		return retS;
	}

	/*===========================================================================*/
	/**
	 * 	GetCoordManage
	 *  使用先: 頂点座標群管理を取得する
	 * @return CCoordinateManage 頂点座標群管理
	 */
	public	CCoordinateManage	GetCoordManage(int nMasterLineIndex){
		return m_paCoordManage[nMasterLineIndex];
	}

	/*===========================================================================*/
	/**
	 * 	VertexMakeType
	 *  使用先: 頂点座標の作成方法を取得する
	 * @return VertexMakeType VertexMakeType
	 */
	public	VertexMakeType	GetMakeType(){
		return m_eMakeType;
	}
	public	VertexMakeType	GetNowMode(int nMastarIndex){
		// The argument is ignored: GAISHUU when the shared circle-buffer flag is set, otherwise
		// TANBOKU.
		if( AppPh20Application.m_GaisyuuProcessSatus.isCircleKeikyuuBuffer() ){	return VertexMakeType.MAKETYPE_AUTO_GAISHUU;	}
		else{																	return VertexMakeType.MAKETYPE_AUTO_TANBOKU;	}
	}

	/*===========================================================================*/
	/**
	 * 	VertexMakeType
	 *  使用先: 頂点座標の作成方法を設定する
	 */
	public	void	SetMakeType(VertexMakeType eType){
		m_eMakeType = eType;
	}

	/*===========================================================================*/

	/**
	 * 	SetInitEditPntStatus()
	 *  使用先: 編集点の実行状態をクリアする
	 */
	public	void	SetInitEditPntStatus(){
		//	操作状態をクリアする
		m_pApp.GetCoordManualContoroll().SetInitEditPntData();
	}

	/*===========================================================================*/
	/* 	SetKijunPntInitDataByPicture()
	 *  使用先: 基準線座標点の初期化
	 */
	public	void	SetKijunPntInitDataByPicture(ActFreedPictActivity pAct){
		//	基準線データが無い場合に追加する
		if( !m_pApp.GetCoordinateManageArray().GetCoordManage
				(m_pApp.GetDrawManage().GetShowRetsuIndex()).CheckKijunLineData() ){

			//	画像の幅・高さの30%位置を基準に、基準線群の座標を初期化する
			final int nImageWidth = pAct.GetBaseViewRaster().GetMainBitMap().getWidth();
			final int nImageHeight= pAct.GetBaseViewRaster().GetMainBitMap().getHeight();
			// Start sits at 30% of the width and end at 70%, both at 70% of the height: a 1000 ×
			// 800 image gives (300, 560) and (700, 560).
			final float nSta = (float)nImageWidth * 0.30f;
			final float nEnd = (float)nImageWidth - nSta;
			final float nY   = (float)nImageHeight - (float)nImageHeight * 0.30f;
			//	start座標
			m_pApp.GetCoordinateManageArray().GetCoordManage
					(m_pApp.GetDrawManage().GetShowRetsuIndex()).GetKijunPnt()[0].SetPoint(nSta,nY);
			//	end座標
			m_pApp.GetCoordinateManageArray().GetCoordManage
					(m_pApp.GetDrawManage().GetShowRetsuIndex()).GetKijunPnt()[1].SetPoint(nEnd,nY);
		}
	}


	public	void	UpdateTanbokuKeikyuuAllData(int nRetsuIndex,boolean bIsJyusyuRuiDefault){
		//-----------------------
		//	GetCircleList()が全体用なので
		//-----------------------
		CCoordinateManage cCoordManage= m_pApp.GetCoordinateManageArray().GetCoordManage(0);
		// Both parameters are ignored; it always refreshes manager 0 from the whole circle list,
		// reached through the application's array rather than this instance.
		cCoordManage.settingOfCircleKeikyuu_ZittyouKeikyuu_syousuu(m_pApp.GetCircleList());
	}

	public	void	UpdateTanbokuKeikyuuRetsuData(int nLineIlndex,int nRetsuIndex,boolean bIsJyusyuRuiDefault){
		try {
			// Any exception, an index out of range included, is swallowed, so a failed refresh is
			// silent.
			GetCoordManage(nLineIlndex).settingOfCircleKeikyuu_ZittyouKeikyuu_syousuu(m_pApp.GetCircleList());

		}
		catch(Throwable e){

		}
	}


	/**********************************************************************
	 *　クラス名	：　MensekiZaisekiResult
	 *　説明	：　面積計算情報の群クラスの定義
	 *********************************************************************/
	public static class  MensekiZaisekiResult{
		//	材積合計
		public double									m_dbTanbokuZaiseki;
		//	樹種種別内の材積値とカウント値
		public HashMap<Integer, JDoubleCnt>				m_hashTanbokuZaiseki;
		//	コンストラクター
		public MensekiZaisekiResult(){
			// These defaults are what callers see when no circles were grouped.
			m_hashTanbokuZaiseki		= new HashMap<Integer, JDoubleCnt>();
			m_dbTanbokuZaiseki			= 0.0d;
		}
	}

}
