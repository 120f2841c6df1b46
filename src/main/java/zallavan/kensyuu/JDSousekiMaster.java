/*
 * Keeps one in-memory list of per-photo, per-species stacked-volume records and lets callers
 * import, add, replace, look up, count and delete them by photo file name, always comparing names
 * without regard to case. ImportMarutaSouseki turns the extras of a returned Intent into new
 * records. Those records are then usually passed one by one to AddingJDSousekiData, which relies
 * on every record from one import sharing the same timestamp. The lookup methods strip the
 * extension from the name they are given before comparing, and for DeleteSouseki the caller must
 * strip it first.
 */
package zallavan.kensyuu;

import android.content.Intent;
import android.os.Bundle;

import be.solvifen.base.jbaseMoji;

import zallavan.kensyuu.JDDocumentData.JKobetsuData;
import zallavan.kensyuu.JDSousekiData.VertexMakeType;
import zallavan.kensyuu.base.SYSTEMTIME;
import zallavan.kensyuu.base.jbase;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * <pre>
 *	NAME	:	JDSousekiMasterクラス
 *	概要	:	領域対応関連データクラス
 *
 * </pre>
 *
 */
public class JDSousekiMaster implements Serializable {
/*****************************************************
*		Static定数
******************************************************/
	private static final long serialVersionUID = 1L;

/*****************************************************
*		メンバー変数
******************************************************/
	//------------------------------------------
	private ArrayList<JDSousekiData> m_paSousekiData = null;			//領域対応データのリスト

	//------------------------------------------
	/**
	 * <pre>
	 *	NAME	:	コンストラクタ
	 *	機能	:
	 *	引数	:	無し
	 *
	 * </pre>
	 ***********************************************/
	public JDSousekiMaster() {
		//
		m_paSousekiData = new ArrayList<JDSousekiData>();
	}

	//------------------------------------------
	/**
	 * <pre>
	 *	NAME	:	領域対応データのリストを取得
	 *	機能	:
	 *	引数	:	無し
	 *	戻り値	:	領域対応データのリスト
	 *
	 * </pre>
	 ***********************************************/
	public final ArrayList<JDSousekiData> GetSousekiDataArray() {
		// Returns the field itself, so any change the caller makes to this list changes this
		// object's data.
		return m_paSousekiData;
	}

	//------------------------------------------
	/**
	 * <pre>
	 *	NAME	:	領域対応データの数を取得
	 *	機能	:	写真認識のデータは、経急データの数を加算
	 *	引数	:	無し
	 *	戻り値	:	データ数
	 *
	 * </pre>
	 ***********************************************/
	public int GetSousekiAndKeikyuuCnt() {
		//
		int		count = 0;
		// A photo-recognition record counts once per diameter-class entry and every other record
		// counts once, e.g. one AUTO_TANBOKU record holding 3 class entries plus two manual
		// records gives 5.
		int		size = m_paSousekiData.size();
		for(int i = 0; i < size; i++){
			if(m_paSousekiData.get(i).GetUsedMode() == VertexMakeType.MAKETYPE_AUTO_TANBOKU){
				count += m_paSousekiData.get(i).GetKeikyuuData().size();
			}else{
				count++;
			}
		}
		return count;
	}

	//------------------------------------------
	/**
	 * <pre>
	 *	NAME	:	領域対応データのリストから該当写真のデータを削除
	 *	機能	:
	 *	引数	:	a_sJpgName	写真データの名前
	 *	戻り値	:	常にtrue
	 *
	 * </pre>
	 ***********************************************/
	public boolean DeleteSouseki(String a_sJpgName){
		//
		int cnt = m_paSousekiData.size();			//インポートデータのCount数

		// Walks backwards so that remove(ii) only shifts entries that have already been checked,
		// and every copy with the same name is removed.
		for(int ii = cnt - 1; ii >= 0; ii--){
			//--- ファイル名の比較
			//領域対応データのJPEGファイル名
			String str1 = m_paSousekiData.get(ii).GetJpegFileName();
			// The whole argument is compared, with no extension stripping, so the caller must pass
			// the name in the same form as it is stored.
			String s1 = a_sJpgName.toLowerCase();		// a_sJpgNameを小文字に変換して比較
			String s2 = str1.toLowerCase();
			if(s2.compareTo(s1) == 0){
				m_paSousekiData.remove(ii);				//該当写真を削除
			}
		}
		// Reports true whether or not anything matched.
		return true;
	}

	//------------------------------------------
	/**
	 * <pre>
	 *	NAME	:	経急データを個別データに変換
	 *	機能	:
	 *	引数	:	無し
	 *	戻り値	:	個別データのリスト
	 *
	 * </pre>
	 ***********************************************/
	public ArrayList<JKobetsuData> DoConvertKobetsuByPhotoData(){
		//
		ArrayList<JKobetsuData>	paKob = new ArrayList<JKobetsuData>();
		// Each diameter-class entry becomes one output row, with species, length and the two
		// individual attributes copied from its parent record, so a record with no class entries
		// adds no rows.
		for(JDSousekiData CData : m_paSousekiData){
			String JusyuName = CData.GetJushuName();
			String Zaityou = String.valueOf(CData.GetZaichou());
			String kobet1 = CData.GetKobetsuZokusei1();
			String kobet2 = CData.GetKobetsuZokusei2();

			for(JDSousekiKeikyuuData JData : CData.GetKeikyuuData()){
				JKobetsuData stJObj = new JKobetsuData();
				stJObj.m_Jusyu = JusyuName;
				stJObj.m_Zaityou = Zaityou;
				// Both m_Keikyuu and m_Tyokei are filled from the same class value.
				stJObj.m_Keikyuu = String.valueOf(JData.GetKeikyuu());
				stJObj.m_honsuu = JData.GetHonsuu();
				stJObj.m_Tyokei = String.valueOf(JData.GetKeikyuu());
				stJObj.m_kobetuZOku1 = kobet1;
				stJObj.m_kobetuZOku2 = kobet2;
				paKob.add(stJObj);
			}
		}
		return paKob;
	}

	//------------------------------------------
	/**
	 * <pre>
	 *	NAME	:	該当写真の使用状況を文字列で取得
	 *	機能	:
	 *	引数	:	a_sJpgName	写真ファイル名
	 *	戻り値	:	使用状況の文字列（該当無しは空文字）
	 *
	 * </pre>
	 ***********************************************/
	public String GetSousekiJpegKindString(String a_sJpgName){
		//
		String String = "";
		// Any exception in the lookup is logged through AppData.SCH2 and turned into an empty
		// result.
		try{
			int cnt = m_paSousekiData.size();			//インポートデータのCount数
			VertexMakeType st = null;

			// The loop does not stop at the first hit, so when several records share the name, the
			// mode of the last one decides the label.
			for(int ii = 0; ii < cnt; ii++){
				//--- ファイル名の比較
				String sTrim = m_paSousekiData.get(ii).GetJpegFileName();		//写真データの名前（拡張子の付いていない）
				String s1da = jbase.FileCutter3(a_sJpgName, jbase.FCCUT3_FILEEXT);
				if(sTrim.toLowerCase().compareTo(s1da.toLowerCase()) == 0){
					//同一の写真が存在したら、使用状況を判別
					st = m_paSousekiData.get(ii).GetUsedMode();
				}
			}
			// No match (st still null), or a mode other than the three listed, leaves the empty
			// string.
			if(st == VertexMakeType.MAKETYPE_AUTO_TANBOKU){
				String = "写真認識";
			}else if(st == VertexMakeType.MAKETYPE_AUTO_GAISHUU){
				String = "外周認識";
			}else if(st == VertexMakeType.MAKETYPE_MANUAL){
				String = "手動層積";
			}
		}catch(Throwable tr){
			AppData.SCH2(tr.toString());
			return "";
		}
		return String;
	}

	//------------------------------------------
	/**
	 * <pre>
	 *	NAME	:	該当写真の使用状況を取得
	 *	機能	:
	 *	引数	:	a_sJpgName	写真ファイル名
	 *	戻り値	:	使用状況（該当無しはnull）
	 *
	 * </pre>
	 ***********************************************/
	public VertexMakeType isSousekiJpegKind(String a_sJpgName){
		//
		try{
			int cnt = m_paSousekiData.size();			//インポートデータのCount数
			VertexMakeType st = null;

			// Same matching as GetSousekiJpegKindString: the argument loses its extension through
			// jbase.FileCutter3, and the last matching record wins.
			for(int ii = 0; ii < cnt; ii++){
				//--- ファイル名の比較
				String sTrim = m_paSousekiData.get(ii).GetJpegFileName();		//写真データの名前（拡張子の付いていない）
				String s1da = jbase.FileCutter3(a_sJpgName, jbase.FCCUT3_FILEEXT);
				if(sTrim.toLowerCase().compareTo(s1da.toLowerCase()) == 0){
					//同一の写真が存在したら、使用状況を判別
					st = m_paSousekiData.get(ii).GetUsedMode();
				}
			}
			// null means that no record uses this photo.
			return st;
		}catch(Throwable tr){
			AppData.SCH2(tr.toString());
			return null;
		}
	}

	//------------------------------------------
	/**
	 * <pre>
	 *	NAME	:	領域対応データのリストに追加
	 *	機能	:	該当jpegが既存で受信時間が異なる場合は削除して上書き
	 *	引数	:	a_JDSousekiData	追加するデータ
	 *	戻り値	:	無し
	 *
	 * </pre>
	 ***********************************************/
	public void AddingJDSousekiData(JDSousekiData a_JDSousekiData){
		//
		String s1 = a_JDSousekiData.GetJpegFileName().toLowerCase();
		int cnt = m_paSousekiData.size();			//インポートデータのCount数
		for(int ii = cnt - 1; ii >= 0; ii--){
			//------ファイル名の比較
			String s2 = m_paSousekiData.get(ii).GetJpegFileName().toLowerCase();
			long updateGate = m_paSousekiData.get(ii).GetDateTime();
			if(s2.compareTo(s1) == 0){
				//保存するデータを削除
				if(a_JDSousekiData.GetDateTime() != updateGate) m_paSousekiData.remove(ii);
			}
		}
		// The new record is always appended, even when nothing was replaced.
		m_paSousekiData.add(a_JDSousekiData);
	}

	//------------------------------------------
	/**
	 * <pre>
	 *	NAME	:	写真が削除されたのに伴い、面積・本数のないデータは削除する
	 *	機能	:
	 *	引数	:	a_paSouseki	外部インポートデータのリスト
	 *	戻り値	:	無し
	 *
	 * </pre>
	 ***********************************************/
	public void DeleteJDSousekiData(ArrayList<JDSousekiData> a_paSouseki){
		//
		int cnt = a_paSouseki.size();			//外部インポートデータのCount数
		// Walks the caller's list backwards so that a_paSouseki.remove(ii) does not disturb
		// entries still to be checked. Reusing cnt below does not change this loop, because its
		// bound was read only once.
		for(int ii = cnt - 1; ii >= 0; ii--){
			String s1 = a_paSouseki.get(ii).GetMenseki();
			// Photo-recognition records are judged by their count and not by area: a count above 0
			// sets s1 to a non-empty placeholder that only marks the record as kept.
			if(a_paSouseki.get(ii).GetUsedMode() == VertexMakeType.MAKETYPE_AUTO_TANBOKU){
				//写真認識は本数の有無で判定
				int nKeiSum = a_paSouseki.get(ii).GetHonsuu();
				if(nKeiSum > 0){
					s1 = "abc";
				}else{
					s1 = "";
				}
			}
			
			// An empty area, or a zero count, removes every master record with that photo name and
			// also removes the entry from the caller's list.
			if(s1.compareTo("") == 0){
				String sImgName = a_paSouseki.get(ii).GetJpegFileName().toLowerCase();

				cnt = m_paSousekiData.size();
				for(int ff = cnt - 1;ff >= 0;ff--){
					String sImg = m_paSousekiData.get(ff).GetJpegFileName().toLowerCase();
					if(sImg.compareTo(sImgName) == 0){
						m_paSousekiData.remove(ff);
					}
				}				
				a_paSouseki.remove(ii);				//領域外部対応データを削除
			}
		}
	}

	//------------------------------------------
	/**
	 * <pre>
	 *	NAME	:	該当写真を使用しているデータ数を取得
	 *	機能	:
	 *	引数	:	a_sJpgName	写真ファイル名
	 *	戻り値	:	該当データ数
	 *
	 * </pre>
	 ***********************************************/
	public int isSousekiJpegfile(String a_sJpgName){
		//
		int cnt = m_paSousekiData.size();			//インポートデータのCount数
		// Counts every record using the extension-stripped name, so 0 means the photo is unused
		// and a value above 1 means it holds several species rows.
		int nHikaku = 0;

		for(int ii = 0;ii < cnt;ii++){
			//--- ファイル名の比較
			String s1 = m_paSousekiData.get(ii).GetJpegFileName().toLowerCase();	//写真データの名前（拡張子の付いていない）
			String s1da = jbase.FileCutter3(a_sJpgName, jbase.FCCUT3_FILEEXT).toLowerCase();
			if(s1.compareTo(s1da) == 0){
				//写真データの名前が一致したら、該当データ数ＵＰ
				nHikaku++;
			}
		}
		return nHikaku;
	}

	//------------------------------------------
	/**
	 * <pre>
	 *	NAME	:	写真の集計が変更されたのに伴い、相互対応データも修正する
	 *	機能	:	indexが-1なら追加、それ以外は置き換え
	 *	引数	:	index	位置
	 *			:	jData	設定するデータ
	 *	戻り値	:	無し
	 *
	 * </pre>
	 ***********************************************/
	public void SetSousekiData(int index , JDSousekiData jData) {
		//
		if (index == -1) {
			// add obj
			m_paSousekiData.add(jData);
		} else {
			// Any index other than -1 must lie between 0 and size-1, or ArrayList.set throws
			// IndexOutOfBoundsException.
			m_paSousekiData.set(index, jData);
		}
	}

	//------------------------------------------
	/**
	 * <pre>
	 *	NAME	:	インポートされているMarutaの計上データの内容をクリア
	 *	機能	:
	 *	引数	:	無し
	 *	戻り値	:	無し
	 *
	 * </pre>
	 ***********************************************/
	public void clear2() {
		//
		if (m_paSousekiData != null) {
			m_paSousekiData.clear();
		}
	}

	//------------------------------------------
	/**
	 * <pre>
	 *	NAME	:	インポートされているMarutaの計上データの内容をチェック
	 *	機能	:	面積が空でないデータが存在するかチェック
	 *	引数	:	paData	チェックするデータのリスト
	 *	戻り値	:	存在すればtrue
	 *
	 * </pre>
	 ***********************************************/
	public boolean isDataCheck(ArrayList<JDSousekiData> paData){
		//
		int cnt = paData.size();			//外部インポートデータのCount数
		for(int ii = 0; ii < cnt; ii++){
			// A null area counts as present, because "".equals(null) is false.
			if(!"".equals(paData.get(ii).GetMenseki())){
				return true;
			}
		}
		return false;
	}

	//------------------------------------------
	/**
	 * <pre>
	 *	NAME	:	Marutaから受け取った層積データを取り込む
	 *	機能	:
	 *	引数	:	data			受信したIntent
	 *			:	EmptyItemAdd	集計の無い写真も記録するか
	 *	戻り値	:	写真データリスト（MakeTypeが無ければnull）
	 *
	 * </pre>
	 ***********************************************/
	public ArrayList<JDSousekiData> ImportMarutaSouseki(Intent data , boolean EmptyItemAdd){
		//
		ArrayList<JDSousekiData>	paPhoto = null;					//パース後写真データリスト
		JDSousekiData				stPhotoObj = null;
		String						pMakeType;
		int							KubunCount = 0;					//Marutaに記載されている写真分区の数
		int							JushuCount = 0;					//Marutaに記載されている樹種明細の数
		String						PictureName	= "";
		String						Jushu		= "";
		String						Zaichou		= "";
		String						Kuugeki		= "";
		String						Menseki		= "";
		String						Zaiseki		= "";
		String						ManData		= "";
		Bundle						xKubunNode = null;				//写真区分単位Bundle
		Bundle						xJushuNode = null;				//樹種明細毎Bundle
		boolean						UseFlg;
		// One timestamp is captured for the whole import and stamped on every record, which lets
		// AddingJDSousekiData keep all rows from this call together.
		long						TimeGate = SYSTEMTIME.GetLocalTimeF();

		// A MakeType that is missing, empty or the literal "null" makes the method return null
		// instead of a list.
		pMakeType = data.getStringExtra("MakeType");
		if(pMakeType == null)						return null;			//ＩＤの無いデータは無視
		if( (pMakeType.compareTo("") == 0) ||
			(pMakeType.compareTo("null") == 0))		return null;			//ＩＤの無いデータは無視
		paPhoto = new ArrayList<JDSousekiData>();
		// There is no guard around these parses, so a missing or non-numeric RetsuCnt or JushuCnt
		// throws NumberFormatException to the caller.
		KubunCount	= Integer.parseInt(data.getStringExtra("RetsuCnt"));
		JushuCount	= Integer.parseInt(data.getStringExtra("JushuCnt"));
		// Section bundles are keyed from 1 ("Retsu1", "Retsu2", …), as are the species bundles
		// inside them.
		for(int ii = 0;ii < KubunCount;ii++){
			//--- 1：写真区分毎の列挙
			xKubunNode	= data.getBundleExtra("Retsu" + String.valueOf(ii + 1));      //写真区分のBundleを取得
			// Only the exact string "false" marks a section as unused.
			UseFlg		= !xKubunNode.getString("UseFlg").equals("false");
			// break, not continue: the first unused section ends the whole import, and later
			// sections are never read.
			if(UseFlg == false)					break;							//写真区分の使用フラグが無効なら終了
			PictureName = xKubunNode.getString("PictureName");					//該当の写真ファイル名を取得

			for(int jj = 0;jj < JushuCount;jj++){
				//--- 2：樹種明細毎の列挙
				stPhotoObj = new JDSousekiData();

				xJushuNode	= xKubunNode.getBundle("Jushu" + String.valueOf(jj + 1));      //樹種明細のBundleを取得
				Jushu		= xJushuNode.getString("Jushu");
				Zaichou		= xJushuNode.getString("Zaichou");
				Kuugeki		= xJushuNode.getString("Kuugeki");
				String s1	= xJushuNode.getString("Kobetsu1");
				String s2	= xJushuNode.getString("Kobetsu2");
				Menseki		= xJushuNode.getString("Menseki");
				Zaiseki		= xJushuNode.getString("Zaiseki");
				ManData		= xJushuNode.getString("ManualGaishuuData");
				String s3	= xJushuNode.getString("AutoTanbokuCnt");

				// An empty species name ends this photo's species loop. With EmptyItemAdd, a
				// record holding only the file name is still kept so the photo stays listed.
				if(Jushu.equals("")){
					//樹種データが無いので、後続データも無いとみなす
					if(EmptyItemAdd == true){
						//Marutaに存在する写真で、拡張子の無いデータ名を記録
						stPhotoObj.SetJpegFileName(PictureName);
						paPhoto.add(stPhotoObj);
					}
					break;
				}
				// Only the exact text "0.000" counts as zero volume here, so "0" or "0.00" would
				// pass through as volume data.
				if( (Zaiseki == null)       ||
					(Zaiseki.compareTo("null") == 0) ||
					(Zaiseki.compareTo("0.000") == 0)){
					//在積を集計していないので、該当データは廃棄
					if(EmptyItemAdd == true){
						//Marutaに存在する写真で、拡張子の無いデータ名を記録
						stPhotoObj.SetJpegFileName(PictureName);
						paPhoto.add(stPhotoObj);
					}
					break;
				}

				//"null"の文字列は空文字に置き換え
				if( (s3 == null) ||
					(s3.compareTo("null") == 0))			s3 = "";
				if( (PictureName == null) ||
					(PictureName.compareTo("null") == 0))	PictureName = "";
				if(Jushu.compareTo("null") == 0)			Jushu = "";
				if( (Zaichou == null) ||
					(Zaichou.compareTo("null") == 0))		Zaichou = "";
				if( (Kuugeki == null) ||
					(Kuugeki.compareTo("null") == 0))		Kuugeki = "";
				if( (Zaiseki == null) ||
					(Zaiseki.compareTo("null") == 0))		Zaiseki = "";
				if( (ManData == null) ||
					(ManData.compareTo("null") == 0))		ManData = "";
				if( (s1 == null) ||
					(s1.compareTo("null") == 0))			s1 = "";
				if( (s2 == null) ||
					(s2.compareTo("null") == 0))			s2 = "";

				//Marutaに存在する写真で、拡張子の無いデータ名を記録
				stPhotoObj.SetJpegFileName(PictureName);

				//Marutaを作成したのが手動か写真か区別する
				if(pMakeType.compareTo("MakeType_Manual") == 0){
					//--- 手動層積
					stPhotoObj.SetUsedMode(VertexMakeType.MAKETYPE_MANUAL);
				}else if(pMakeType.compareTo("MakeType_AutoTanboku") == 0){
					//--- 写真認識
					stPhotoObj.SetUsedMode(VertexMakeType.MAKETYPE_AUTO_TANBOKU);

					//--樹種別 経急面積
					int nKeikyuuCnt = 0;
					// A missing or non-integer class count gives 0 class entries, and the record
					// still gets an empty list.
					if( (xJushuNode.getString("KeikyuuZaisekiCnt") != null) &&
						(jbaseMoji.IntCheck(xJushuNode.getString("KeikyuuZaisekiCnt")))){
						nKeikyuuCnt = Integer.parseInt(xJushuNode.getString("KeikyuuZaisekiCnt"));
					}
					ArrayList<JDSousekiKeikyuuData> paKe = new ArrayList<JDSousekiKeikyuuData>();
					// The class keys start at 0 ("Keikyuu0", "KeikyuuHonsuu0", …), unlike the
					// 1-based section and species keys. A value that fails its check leaves that
					// field at the JDSousekiKeikyuuData default.
					for(int kk = 0;kk < nKeikyuuCnt;kk++){
						JDSousekiKeikyuuData KEdata = new JDSousekiKeikyuuData();

						//経急
						String szdata = xJushuNode.getString("Keikyuu" + String.valueOf(kk));
						if(jbaseMoji.IntCheck(szdata)){
							KEdata.SetKeikyuu(Integer.parseInt(szdata));
						}

						//経急本数
						szdata = xJushuNode.getString("KeikyuuHonsuu" + String.valueOf(kk));
						if(jbaseMoji.IntCheck(szdata)){
							KEdata.SetHonsuu(Integer.parseInt(szdata));
						}

						//経急面積
						szdata = xJushuNode.getString("KeikyuuMenseki" + String.valueOf(kk));
						if(jbaseMoji.DoubleCheck(szdata)){
							KEdata.SetMenseki(Double.parseDouble(szdata));
						}

						//経急在積
						szdata = xJushuNode.getString("KeikyuuZaiseki" + String.valueOf(kk));
						if(jbaseMoji.DoubleCheck(szdata)){
							KEdata.SetZaiseki(Double.parseDouble(szdata));
						}
						paKe.add(KEdata);
					}
					stPhotoObj.SetKeikyuuData(paKe);
				}else{
					//--- 外周認識
					stPhotoObj.SetUsedMode(VertexMakeType.MAKETYPE_AUTO_GAISHUU);
				}

				//数値項目は読み込めなければ0のまま
				stPhotoObj.SetJushuName(Jushu);
				// Each numeric field is first set to 0, so a value that cannot be parsed leaves 0
				// and does not stop the import.
				stPhotoObj.SetZaichou(0.0d);
				try{
					double nF = Double.parseDouble(Zaichou);
					stPhotoObj.SetZaichou(nF);
				}catch(Throwable tr){/*読み込み不可*/		}
				stPhotoObj.SetKeikyuu(0.0d);
				stPhotoObj.SetKuugekiRate(0.0d);
				try{
					stPhotoObj.SetKuugekiRate(Double.parseDouble(Kuugeki));
				}catch(Throwable tr){/*読み込み不可*/		}
				stPhotoObj.SetHonsuu(-0);
				try{
					stPhotoObj.SetHonsuu(0);
					if(jbaseMoji.IntCheck(s3) == true)	stPhotoObj.SetHonsuu(Integer.parseInt(s3));		//本数
				}catch(Throwable tr){/*読み込み不可*/		}
				stPhotoObj.SetZaiseki(0.0d);
				try{
					stPhotoObj.SetZaiseki(Double.parseDouble(Zaiseki));
				}catch(Throwable tr){/*読み込み不可*/		}
				try{
					stPhotoObj.SetKobetsuZokusei1(s1);					//個別属性1
					stPhotoObj.SetKobetsuZokusei2(s2);					//個別属性2
				}catch(Throwable tr){/*読み込み不可*/		}
				// Every record from this call gets the same TimeGate value.
				stPhotoObj.SetDateTime(TimeGate);						//受信したリターン時間
				// Menseki gets the same "null"-to-empty replacement as the other fields.
				if("null".equals(Menseki))					Menseki = "";
				// Menseki gets no null check, so a missing area is stored as null.
				stPhotoObj.SetMenseki(Menseki);
				stPhotoObj.SetKeisanShiki(ManData);
				paPhoto.add(stPhotoObj);
			}
		}
		// The list can be empty, for example when RetsuCnt is 0 or the first section is unused.
		return paPhoto;
	}
}
