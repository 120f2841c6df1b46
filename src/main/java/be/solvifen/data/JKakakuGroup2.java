/*
 * Holds unit prices in a tree of shipping destination, species, length and diameter ranges, and
 * works out which prices apply to a set of log diameters. SetSyukkasakiCorpo has to select a
 * destination first. GetKakakuValueArray, GetKakakuValueKeikyuuArray and GetKakakuValueAutomation
 * read only the species list that it points m_JusyuZaityouTankaData at, and
 * GetKakakuValueAutomationS does both steps. A lookup goes from species and length to a range
 * list, then collects the ranges that contain each diameter, then groups them by minimum diameter
 * with a count per group and sorts them ascending. The counts are written into the table's own
 * entries, so they hold the result of the latest call.
 */
package be.solvifen.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Set;

/**
 * 単価テーブルを保持するクラス
 * 現状＜注意＞
 * テーブル構造が特殊で出荷先→樹種→材長→径級  
 *
 */
public class JKakakuGroup2 {

	// 登録者配列
	ArrayList<JKakakuCorprait> m_KakakuCorpraitArray = new ArrayList<JKakakuCorprait>();
	
	// 樹種リスト
	private ArrayList<JKakakuGroupJusyu> m_JusyuZaityouTankaData = new ArrayList<JKakakuGroupJusyu>();
	
	// HashMapの値をリストにする
	public static ArrayList<JKakakuGroupOne> HashMapToStringsOfAllInteger(HashMap<Integer,JKakakuGroupOne> in_hashA) {
		// Returns the map's values in the HashMap's own key iteration order, which is not sorted,
		// so callers must sort afterwards; null input gives null.
		if (in_hashA == null){
			return null ;
		}
		ArrayList<JKakakuGroupOne> list ;
		int a ;
		Integer[] keys ;
		int Syorisu ;
		try{
			list = new ArrayList<JKakakuGroupOne>() ;
		
			// キーを整理
			Set<Integer> keySet = in_hashA.keySet();
			a = 0 ;
			keys = keySet.toArray(new Integer[0]);
			
			Syorisu = keys.length ;
		}catch(Throwable e){
			return null ;
		}
		for ( ;a<Syorisu;a++ ) {
			try{
				list.add(in_hashA.get(keys[a])) ;
			}catch(Throwable e){
			}
		}

		return list ;
	}
	
	// 樹種と材長に一致する単価リストを返す
	public ArrayList<JKakakuGroupOne> GetKakakuValueArray(String in_Jusyu , int in_Zaityou) {
		
		try{
			// Scans every species entry whose name equals in_Jusyu exactly and returns the range
			// list of the first length node equal to in_Zaityou. The list returned is the table's
			// own list, so changing it changes the table. No match or an exception gives null.
			int	curSyuJousu = m_JusyuZaityouTankaData.size();
			for (int Jusyu = 0 ; Jusyu < curSyuJousu ; Jusyu++ ) {
				
				if ( m_JusyuZaityouTankaData.get(Jusyu).m_Jusyu.compareTo(in_Jusyu) != 0 ){
					continue ;
				}
				int curZaityouCnt = m_JusyuZaityouTankaData.get(Jusyu).m_ZaityouList.size();
				for (int ZNo = 0 ; ZNo < curZaityouCnt ; ZNo++ ) {
					if ( m_JusyuZaityouTankaData.get(Jusyu).m_ZaityouList.get(ZNo).m_zaityou != in_Zaityou ){
						continue ;
					}
					// 正確には径級
					return m_JusyuZaityouTankaData.get(Jusyu).m_ZaityouList.get(ZNo).m_TankaList ;								
				}
			}
		}catch(Throwable e){
		}
		
		return null ;
	}
	
	// 径級ごとに本数を集計し、最小径級順に並べた単価配列を返す
	public JKakakuGroupOne[] GetKakakuValueAutomation(String in_Jusyu , int in_Zaityou , ArrayList<Integer> in_KeikyuuList , StringBuilder log){
		
		// Every failure returns this empty array rather than null and appends a message to log.
		final JKakakuGroupOne[] error = new JKakakuGroupOne[0] ;
		
		try{
			
			// Example: diameters 14, 15 and 22 with ranges A 14-18 and B 20-24 give [A, A, B],
			// then the map {14: A count 2, 20: B count 1}, then the sorted result [A, B].
			ArrayList<JKakakuGroupOne> pNows = this.GetKakakuValueKeikyuuArray(in_Jusyu, in_Zaityou, in_KeikyuuList);
			if ( pNows.size() == 0 ){
				log.append("\u4fa1\u683c\u30ea\u30b9\u30c8\u751f\u6210\u30a8\u30e9\u30fc");
				return error ;
			}
			
			HashMap<Integer , JKakakuGroupOne> map = new HashMap<Integer,JKakakuGroupOne>();
					
			// 最小径級ごとに本数を集計
			int ks_cnspecno = pNows.size() ;
			for ( int a=0 ; a <	ks_cnspecno ; a++) {
				
				final int	targetkeyvlalu = pNows.get(a).m_minKeikyuu ;
				
				// The first entry seen for a minimum diameter becomes the map value, and its count
				// restarts at 1, which also wipes a count left by an earlier call. Later hits with
				// the same minimum are added to that first entry, even when they come from a
				// different range entry.
				if ( map.get(targetkeyvlalu) 	== null 	){
					map.put(targetkeyvlalu, pNows.get(a)) ;
					pNows.get(a).m_Honsuu = 1 ;
				}else{
					map.get(targetkeyvlalu).m_Honsuu++;
				}
			}
						
            // 径級順
			ArrayList<JKakakuGroupOne> list = HashMapToStringsOfAllInteger(map);
			if ( list == null ){
				log.append("\u4fa1\u683c\u30ea\u30b9\u30c8\u30bd\u30fc\u30c8\u30a8\u30e9\u30fc");
				return error ;
			}
			// The map order is arbitrary, so the values are sorted ascending by m_minKeikyuu; the
			// keys are unique, so no two values compare equal.
			JKakakuGroupOne[] pSortList = list.toArray(new JKakakuGroupOne[0]);
            Arrays.sort(pSortList,new Comparator<JKakakuGroupOne>(){
                public int compare(JKakakuGroupOne obj1, JKakakuGroupOne obj2) {
                			
    				final int minkeyA = obj1.m_minKeikyuu ;
    				final int minkeyB = obj2.m_minKeikyuu ;

    				if      ( minkeyA < minkeyB ){		return -1 ;		}
                    else if ( minkeyA > minkeyB ){		return 1 ;		}
                    else                         {		return 0 ;		}
               }
            });
            
			return pSortList ;
		}catch(Throwable e){
			log.append("\u4fa1\u683c\u30ea\u30b9\u30c8\u30a8\u30e9\u30fc#"+e.toString());
			return error ;
		}
		
	}

	// 出荷先を指定してから集計する
	public JKakakuGroupOne[] GetKakakuValueAutomationS(String in_Syukkasaki , String in_Jusyu , int in_Zaityou , ArrayList<Integer> in_KeikyuuList ,StringBuilder log) {
		
		// 出荷先設定
		if ( !this.SetSyukkasakiCorpo(in_Syukkasaki) ){
			// An unknown destination leaves the previously selected species list in place.
			log.append("出荷先未登録#"+in_Syukkasaki);
			return new JKakakuGroupOne[0] ;
		}
		
		// 計処理
		return GetKakakuValueAutomation(in_Jusyu,in_Zaityou,in_KeikyuuList,log) ;
	}
	
	// 指定径級ごとに範囲に入る単価を集める
	public ArrayList<JKakakuGroupOne> GetKakakuValueKeikyuuArray(String in_Jusyu , int in_Zaityou , ArrayList<Integer> in_KeikyuuList) {
				
		ArrayList<JKakakuGroupOne> pNows = new ArrayList<JKakakuGroupOne>();
		
		try{
		
			ArrayList<JKakakuGroupOne> pTankaList = this.GetKakakuValueArray(in_Jusyu, in_Zaityou);
			
			// An unknown species or length gives an empty list, not null.
			if ( pTankaList == null ){
				return pNows ;
			}
			
			// 径級探索
			int curTemp = pTankaList.size();

			int KeikyuuCntNum = in_KeikyuuList.size();
	
			// Each requested diameter d adds every range with min <= d <= max, both ends
			// inclusive. So 16 with ranges 14-16 and 16-18 adds both, and an entry is added once
			// for each diameter that falls in it. An exception is swallowed and the entries
			// collected so far are returned.
			for ( int zed = 0 ; zed < KeikyuuCntNum ; zed++ ) {
				for ( int W = 0 ; W < curTemp ; W++ ) {
					if (    pTankaList.get(W).m_minKeikyuu <= in_KeikyuuList.get(zed)
							&&
							pTankaList.get(W).m_maxKeikyuu >= in_KeikyuuList.get(zed)
						){		
						pNows.add(pTankaList.get(W)) ;
					}
				}
			}						
		}catch(Throwable e){
		}
		
		return pNows ;
	}
	
	// 出荷先の樹種リストを現在のデータにする
	public boolean SetSyukkasakiCorpo(String in_Syukkasaki){
		
		// Picks the first destination whose name equals in_Syukkasaki exactly and points
		// m_JusyuZaityouTankaData at that destination's own species list, not a copy; lookups use
		// that list until the next selection.
		int SyuMax = m_KakakuCorpraitArray.size();	
		
		for ( int syu = 0 ; syu < SyuMax ; syu++ ) {
			// 登録された出荷先
			final int pTKJ01 = m_KakakuCorpraitArray.get(syu).m_Syukkasaki.compareTo(in_Syukkasaki) ;
			if ( pTKJ01 != 0 ){
				continue ;
			}
			this.m_JusyuZaityouTankaData = m_KakakuCorpraitArray.get(syu).m_JusyuZaityouTankaData ;
			return true ;
		}
		return false ;
	}
	
	/**
	 * One diameter range with its unit price. The bounds stay -1 until the reader fills them, and
	 * m_Honsuu is a scratch counter written by GetKakakuValueAutomation.
	 */
	static public class JKakakuGroupOne{
		
		public int m_minKeikyuu = -1;
        public int m_maxKeikyuu = -1;
        public int m_Tanka 		= 0 ;
        
        // 本数カウントに使いたいので使用
        int m_Honsuu = 0 ;
	}
	
	static public class JKakakuGroupZaityou{
		int m_zaityou 	= 0 ;

		// 径級一覧	
		ArrayList<JKakakuGroupOne> m_TankaList = new ArrayList<JKakakuGroupOne>() ;
		
	}
	
	static public class JKakakuGroupJusyu{
		
		String m_Jusyu  ="";
		
		// 材長一覧	
		ArrayList<JKakakuGroupZaityou> m_ZaityouList 	= new ArrayList<JKakakuGroupZaityou>() ;  
	}
	
	static public class JKakakuCorprait{
		String m_Syukkasaki ="";
		
		// 樹種一覧
		ArrayList<JKakakuGroupJusyu> m_JusyuZaityouTankaData = new ArrayList<JKakakuGroupJusyu>();  
	}
	
	/**
	 * m_JusyuZaityouTankaData can be the selected destination's own list, so clearing it also
	 * empties that destination's species list.
	 */
	public void clear() {
		
		m_KakakuCorpraitArray.clear();
		m_JusyuZaityouTankaData.clear();

	}

}
