/*
 * Static helpers that read per-entry attributes of JDCircleKeikyuu lists through
 * JDCircleKeikyuu.GetKobetsuZokusei, with the KYOTO_ constants as attribute indices. They count
 * shipped entries, collect the distinct consignee values and filter entries by whether the
 * consignee is empty. Most helpers catch any Throwable, report it through AppData.SCH2 and return
 * what they had built so far, or an empty result. ConvertToCommonLibJDCircle copies only the
 * geometry into the shared library's circle type.
 */
package norririo.maruta.base.primitiv;

import be.solvifen.base.jbaseHashMap;

import java.util.ArrayList;
import java.util.HashMap;

import norririo.maruta.base.AppData;

/*
・選択メニューでコンファインするためのコール用関数群
*/
public class JDCircleKeikyuuKyotoCaller {
	/**
	 * Attribute indices passed to GetKobetsuZokusei; this class reads only KYOTO_SyukkaState and
	 * KYOTO_Ninushi.
	 */
	public static final int KYOTO_ColorRatioPatarn = 11;	//色比率のパターン
	public static final int KYOTO_SYangKeisuu = 2;
	public static final int KYOTO_Syuuhasuu = 1; //周波数
	public static final int KYOTO_SyukkaState = 0;//出荷ステイト
	public static final int KYOTO_ToukyuuKubun = 3;//等級区分
	public static final int KYOTO_Ninushi = 4;//委託先
	
/**
* 他共用ライブラリを使うためのインゲートライン
*/
	public static ArrayList<be.solvifen.base.primitive.JDCircle> ConvertToCommonLibJDCircle(ArrayList<JDCircleKeikyuu> paramarr){
		// The output keeps the input order and copies only x, y and radius; there is no try block,
		// so a null list throws to the caller.
		ArrayList<be.solvifen.base.primitive.JDCircle> lpret = new ArrayList<>();
		int ln = paramarr.size();
		be.solvifen.base.primitive.JDCircle lnew;
		for(int i=0;i<ln;i++){
			lnew = new be.solvifen.base.primitive.JDCircle();
			double x = paramarr.get(i).x;
			double y = paramarr.get(i).y;
			double r = paramarr.get(i).radius;
			//注意：lnewのメンバは public なのでゲッターとセッター不要
			lnew.x = x;
			lnew.y = y;
			lnew.radius = r;
			lpret.add(lnew);
		}
		return lpret;	
	}
	
	//出荷情報取得
	public static int GetMarutaDataSyukkaCount(ArrayList<JDCircleKeikyuu> aDataset) {
		int ret = 0;
		try {
			int ln = aDataset.size();
			for(int i=0;i<ln;i++) {
				// Only an exact match with "出荷" counts, and an exception part way through returns
				// the count reached so far.
				if(JDCircleKeikyuu.GetKobetsuZokusei(aDataset.get(i),KYOTO_SyukkaState).compareTo("出荷")==0) {
					ret+=1;
				}
			}
		}catch(Throwable e) {
			AppData.SCH2(e.toString());
			
		}
	
		return ret;
	}
	
	/*
・委託先リスト成形
 */
	public static String[] GetNinushiList(ArrayList<JDCircleKeikyuu> aDataset) {
		String[] ret = new String[] {};
		try {
			// The value is used as both key and value, which drops duplicates, so each consignee
			// appears once, the empty one included.
			HashMap<String,String> mapnew = new HashMap<String,String>();
			int ln = aDataset.size();
			String sn = "";
			for(int i=0;i<ln;i++) {
				sn = JDCircleKeikyuu.GetKobetsuZokusei(aDataset.get(i),KYOTO_Ninushi);
				mapnew.put(sn, sn);
			}
			ArrayList<jbaseHashMap.HshmapResult> larr = jbaseHashMap.HashMapToStringsOfAll(mapnew);
			ArrayList<String> lretarr = new ArrayList<>();
			for(int i=0,lni=larr.size();i<lni;i++) {
				lretarr.add(larr.get(i).m_key);
			}
			ret = lretarr.toArray(new String[] {});
		}catch(Throwable e) {
			AppData.SCH2(e.toString());
		}
		return ret;

	}
	
	/*
	aSortarrayの順に並べた委託先リスト（空の委託先は先頭）
	*/
	public static String[] GetNinushiListBySort(ArrayList<JDCircleKeikyuu> aDataset,ArrayList<String> aSortarray) {
		String[] ret = new String[] {};
		try {
			
			HashMap<String,String> mapnew = new HashMap<String,String>();
			int ln = aDataset.size();
			String sn = "";
			for(int i=0;i<ln;i++) {
				sn = JDCircleKeikyuu.GetKobetsuZokusei(aDataset.get(i),KYOTO_Ninushi);
				mapnew.put(sn, sn);
			}
			//sortされたリスト取得
			ArrayList<String> lretarr = new ArrayList<>();
			
			// The empty consignee goes first when present. Then aSortarray is walked in its own
			// order, keeping only names found in the data, so names absent from aSortarray are
			// dropped and a name repeated there repeats in the result; data A, "", C with
			// aSortarray C, B, A gives "", C, A.
			if(mapnew.get("")!=null) {
				lretarr.add("");
			}
			
			for(int i=0,lni=aSortarray.size();i<lni;i++) {
				if(mapnew.get(aSortarray.get(i))!=null) {
					lretarr.add(aSortarray.get(i));
				}
			}
			ret = lretarr.toArray(new String[] {});
		}catch(Throwable e) {
			AppData.SCH2(e.toString());
		}
		return ret;

	}

	/* aSetKaraがtrueなら委託先が空のもの、falseなら空でないものを返す */
	public static ArrayList<JDCircleKeikyuu> GetNinushiListtoArray(ArrayList<JDCircleKeikyuu> aDataset, boolean aSetKara){
		ArrayList<JDCircleKeikyuu> ret = new ArrayList<>();
		try {
			int ln = aDataset.size();
			String sn = "";
			for(int i=0;i<ln;i++) {
				sn = JDCircleKeikyuu.GetKobetsuZokusei(aDataset.get(i),KYOTO_Ninushi);
				// Empty means compareTo("") is 0, so a name made of spaces counts as non-empty.
				if(aSetKara) {
					if(sn.compareTo("")==0) {
						ret.add(aDataset.get(i));
					}
				}else {
					if(sn.compareTo("")!=0) {
						ret.add(aDataset.get(i));
					}
				}
				
			}
		}catch(Throwable e) {
			AppData.SCH2(e.toString());
		}
		return ret;

	}
	
	
	
	
	//委託主カウンター
	public static int GetNinusshiCount(ArrayList<JDCircleKeikyuu> aDataset) {
		int ret = 0;
		try {
			// Counts the names from GetNinushiList minus any empty ones: data A, "", A, B gives
			// three names minus one, so 2. Any failure yields 0.
			String[] lstr = GetNinushiList(aDataset);
			ret = lstr.length;
			if(lstr.length>0) {
				for(int i=0,ln=lstr.length;i<ln;i++) {
					if(lstr[i].compareTo("")==0) {
						ret-=1;
					}
				}
			}
		}catch(Throwable e) {
			AppData.SCH2(e.toString());
			ret = 0;
		}
		return ret;
	}
}
