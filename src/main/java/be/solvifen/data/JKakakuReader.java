/*
 * Reads a comma-separated unit price file into the JKakakuGroup2 held in m_tourokusya.
 * LoadKakakuTable clears that table, reads all lines, and skips blank lines, lines starting with
 * "//" and lines with fewer than five fields. Each remaining line is parsed as destination,
 * species, length, a "min-max" diameter range and a price, and handed to DataOnRecord.
 * DataOnRecord finds or creates the destination, species and length nodes and appends one range
 * entry. Any invalid field stops the whole load with null and a message in error.
 */
package be.solvifen.data;

import be.solvifen.base.jbaseFile;
import be.solvifen.base.jbaseMoji;

import java.util.ArrayList;

/**
 *
 * 単価読み込みクラス
 */
public class JKakakuReader {

	// 登録者
	JKakakuGroup2 m_tourokusya = new JKakakuGroup2();
	
	// 1行分の単価を出荷先→樹種→材長の階層に登録する
	public boolean DataOnRecord(ReaderTankaOne in_pData) {
		
		// Nodes are found or created in the order destination, species, length, matching names by
		// exact string equality and lengths by int equality. Any exception, such as a null name in
		// in_pData, makes this return false.
		try{
			// 出荷先検索
			JKakakuGroup2.JKakakuCorprait pCorpSyu = null ;
			{
				int Korpcnt= m_tourokusya.m_KakakuCorpraitArray.size();
				// The loop has no break, so if several names are equal the last one wins; this
				// method only adds a node when none matches.
				for (int a=0;a<Korpcnt;a++ ) {
					if ( m_tourokusya.m_KakakuCorpraitArray.get(a).m_Syukkasaki.compareTo(in_pData.CorpoName) != 0 ){
						continue ;
					}
					pCorpSyu = m_tourokusya.m_KakakuCorpraitArray.get(a) ;
				}
				
				// 無ければ追加する
				if ( pCorpSyu == null ){
					JKakakuGroup2.JKakakuCorprait pTemp = new JKakakuGroup2.JKakakuCorprait();
	
					pTemp.m_Syukkasaki = in_pData.CorpoName ;
					
					// 追加
					m_tourokusya.m_KakakuCorpraitArray.add(pTemp) ;
					 
					// 指定
					pCorpSyu = pTemp ;
				}
			}
			
			// 樹種登録位置の検索
			JKakakuGroup2.JKakakuGroupJusyu pGroupKN = null ;
			{
				// 処理数
				int	Syori = pCorpSyu.m_JusyuZaityouTankaData.size();
				
				for (int b=0;b < Syori ;b++  ) {
					if ( pCorpSyu.m_JusyuZaityouTankaData.get(b).m_Jusyu.compareTo(in_pData.jusyu) != 0){
						continue ;
					}
					pGroupKN = pCorpSyu.m_JusyuZaityouTankaData.get(b) ;
				}
				
				// 無ければ追加する
				if ( pGroupKN == null ) {
					
					pGroupKN = new JKakakuGroup2.JKakakuGroupJusyu(); 
					pGroupKN.m_Jusyu = in_pData.jusyu ;
					
					// 追加
					pCorpSyu.m_JusyuZaityouTankaData.add(pGroupKN) ;
				}
			}
			
			JKakakuGroup2.JKakakuGroupZaityou pGroupCH = null ;
			
			{
				// 上で生成された樹種リストから検索
				int ZaityouCnt = pGroupKN.m_ZaityouList.size();
				
				for (  int awi = 0 ; awi < ZaityouCnt ; awi++ ){
					
					// 材長
					if ( pGroupKN.m_ZaityouList.get(awi).m_zaityou != in_pData.zaityou ){
						continue ;
					}
					
					pGroupCH = pGroupKN.m_ZaityouList.get(awi);
				}
				if ( pGroupCH == null ){
					pGroupCH = new JKakakuGroup2.JKakakuGroupZaityou() ;
					pGroupCH.m_zaityou = in_pData.zaityou ;
					pGroupKN.m_ZaityouList.add(pGroupCH);
				}
			}

			// Ranges are appended in call order with no check for overlaps or duplicates, so a
			// repeated row adds a second entry.
			JKakakuGroup2.JKakakuGroupOne	temp = new JKakakuGroup2.JKakakuGroupOne();
			temp.m_minKeikyuu = in_pData.keikyuuMin ;
			temp.m_maxKeikyuu = in_pData.keikyuuMax ;
			temp.m_Tanka = in_pData.tanka ;
			temp.m_Honsuu = 0 ;
			
			// 径級追加			
			pGroupCH.m_TankaList.add(temp);
		}catch(Throwable e){
			return false ;
		}
		
		return true ;
		
	}
	
	// 単価表ファイルを読み込んでテーブルを作る
	public JKakakuGroup2 LoadKakakuTable(String filename, StringBuilder error) {
		
		try{
			// The same table object is cleared and refilled on every call, so a table returned by
			// an earlier call is emptied and reused.
			m_tourokusya.clear();
			
			ArrayList<String>	pFileC = new ArrayList<String>();
			jbaseFile.LoadTextFileAlls(filename , pFileC);
			
			// 行が無い
			int Gyousuu = pFileC.size();

			// Only a file with no lines is rejected here; a file holding only blank and comment
			// lines returns an empty table.
			if ( Gyousuu == 0 ){
				error.append("\u5358\u4fa1\u306e\u95be\u8868\u30c7\u30fc\u30bf\u304c\u3042\u308a\u307e\u305b\u3093\u3067\u3057\u305f\uff08\u5358\u4fa1\u8868\u95be\u5024.tanka\uff09\u3002");
				return null ;
			}
			
			for (int G=0;G< Gyousuu ;G++ ) {
				
				ReaderTankaOne temp = new ReaderTankaOne();
				{
					// The loop body runs at most once. break skips the line, and every path ends
					// in break or return.
					while (true) {
						
						// 空行除外
						if ( pFileC.get(G).compareTo("") == 0 ){
							break ;
						}
						
						// コメント飛ばし
						String pTyuuhuku = pFileC.get(G) ;
						if ( 0 == pTyuuhuku.indexOf("//") ){
							break ;
						}

						//each Line
						String[] split = jbaseMoji.splitReal(pFileC.get(G), ",") ;
						
						int colen = split.length ;
						
						// Lines with fewer than five fields are skipped silently, not reported.
						if ( colen < 5 ){
						break ;
					}
						
						// 出荷先
						String pSyutuka 	= split[0];
						
						// 樹種
						String pJusyu 		= split[1];
						
						if ( jbaseMoji.IntCheck(split[2]) == false ){
							error.append("\u5358\u4fa1\u8868\u95be\u5024.tanka error[\u6750\u9577]");
							return null ;
						}
						
						// 材長
						int zaityou = Integer.parseInt(split[2]);
						// 径級
						int keikyuuMin = 0;
						int keikyuuMax = 0;
						
						// 径級
						String[] pKeikyuuS = jbaseMoji.splitReal(split[3], "-");
						
						if ( pKeikyuuS.length != 2 ){
							error.append("\u5358\u4fa1\u8868\u95be\u5024.tanka error[\u5f84\u7d1a]");
							
							return null ;
						}
						
						if ( jbaseMoji.IntCheck(pKeikyuuS[0]) == false || jbaseMoji.IntCheck(pKeikyuuS[1]) == false){
							error.append("\u5358\u4fa1\u8868\u95be\u5024.tanka error[\u5f84\u7d1a]-2-");
							return null ;
						}
						
						keikyuuMin = Integer.parseInt(pKeikyuuS[0]);
						keikyuuMax = Integer.parseInt(pKeikyuuS[1]);
				
									
						// Equal bounds such as 16-16 are accepted and form a range of one value.
						if ( keikyuuMin > keikyuuMax ){
							error.append("\u5358\u4fa1\u8868\u95be\u5024.tanka error[\u5f84\u7d1a]-minmax\u9006-");
							return null ;
						}
						
						int tanka = 0 ;
						
						// 単価		
						if ( split[4].compareTo("") == 0 ){
							
							//単価が空の場合があるので0を代入
							tanka = 0 ;
						}else{
							// An empty price field has already given 0; any other non-integer
							// stops the load.
							if (  jbaseMoji.IntCheck(split[4]) == false ){
								error.append("\u5358\u4fa1\u8868\u95be\u5024.tanka error[\u5358\u4fa1]");
								return null ;
							}
							
							tanka = Integer.parseInt(split[4]);
						}
						
						temp.CorpoName 	= pSyutuka ;
						temp.jusyu 		= pJusyu ;
						temp.zaityou 	= zaityou ;
						temp.keikyuuMin	= keikyuuMin ;
						temp.keikyuuMax	= keikyuuMax ;
						temp.tanka 		= tanka ;
						
						// 単価の保存
						boolean flags = DataOnRecord(temp);
						// A failed row stops the load with null, and the rows recorded before it
						// stay in m_tourokusya.
						if ( flags == false ){
							error.append("\u5358\u4fa1\u30c7\u30fc\u30bf\u4f5c\u6210\u4e2d\u30a8\u30e9\u30fc");
							return null ;
						}
						
						break ;
					}
				}	
			}
			
			return m_tourokusya ;
		}catch(Throwable e){
			error.append(e.toString());
		}
		
		// An unexpected exception gives null with its description added to error.
		return null ;
			
	}
	
	/**
	 *
	 * ======================
	 * 単価一覧
	 * ======================
	 */
	static public class ReaderTankaOne{
		
		/**
		 * One parsed row, handed to DataOnRecord.
		 */
		String 	CorpoName 		= "";// 出荷先
		String 	jusyu 			= "";// 樹種
		int 	zaityou 		= 0 ;// 材長
		int 	keikyuuMin	 	= 0 ;// 径級
		int 	keikyuuMax	 	= 0 ;// 径級
		int	 	tanka 			= 0 ;// 単価
	}
}
