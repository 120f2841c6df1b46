/*
 * Collects tree records from a JDDocumentData into unique rows keyed by species, breast-height
 * diameter and height, each with a count of how many identical records were seen, and then
 * reorders those rows. SetAllData parses each record and hands it to OneAdd, which either
 * increments a matching row's count or appends the record as a new row. SortOfSpecialZX sorts by
 * species, then by diameter within each species, then by height within each species-and-diameter
 * group. It then uses SorttHonsuu's per-species totals in m_honsuuArray to rebuild m_datakozo so
 * that species with larger totals come first.
 */
package zallavan.kensyuu;

import java.util.ArrayList;

public class JDRyubokuDataControl {
	public static class JRyuboku1Line { //初代　リストの一項目
		String	m_Jusyu;	//樹種名
		int		m_Kyoko;	//胸高直径
		double	m_Juko;		//樹高
		int		m_Honsuu;	//本数集計変数
	}

	static public class JRyubokuHonsuuSort {	//本数階級のソート集計に使う
		String	m_Jusyu;
		int		m_Honsuu;					//同じ樹種が本数計として集計する　ソート目的だけ
	}

	ArrayList<JRyuboku1Line>	m_datakozo = new ArrayList<>();			//流木全データ格納コンテナ
	ArrayList<JRyubokuHonsuuSort>	m_honsuuArray = new ArrayList<>();	//本数階級用

	public JDRyubokuDataControl(){
		Free();
	}

	/**
	 * Empties only the row list; m_honsuuArray is cleared at the start of SortOfSpecialZX instead.
	 */
	void Free(){//全解放
		m_datakozo.clear();
	}

	/**
	 * Does a linear scan, so loading n records costs O(n²) comparisons. Height is compared with ==
	 * on doubles, so two records merge only when their parsed values are exactly equal. For
	 * example, adding ("A", 20, 15.5) twice leaves one row with m_Honsuu 2. A new record is stored
	 * as the passed object itself, with its count overwritten to 1.
	 */
	protected void OneAdd(JRyuboku1Line oneln){//1つの行データ格納
		boolean fUniq = false;//同じパターンが既にあるか
		int nCount = m_datakozo.size();
		for (int i = 0; i < nCount; i++) {
			if (m_datakozo.get(i).m_Jusyu.compareTo(oneln.m_Jusyu) == 0 
			&&	m_datakozo.get(i).m_Kyoko == oneln.m_Kyoko
			&&	m_datakozo.get(i).m_Juko == oneln.m_Juko) {		//樹種、胸高直径、樹高がすべて同じなら同じパターン
				m_datakozo.get(i).m_Honsuu++;
				fUniq = true;
				break;
			}
		}
		if (fUniq == false) {//ユニークだったので追加　本数は１
			oneln.m_Honsuu = 1;
			m_datakozo.add(oneln);
		}
	}

	/**
	 * Does not clear existing rows, so calling it twice adds the counts together. Integer.parseInt
	 * throws NumberFormatException on text such as "20.5", and rows added before the failing
	 * record stay in the list.
	 */
	public void SetAllData(JDDocumentData inptdat){//全データ格納 docdata.m_kobetsudatas 読み込み
		int i, nCount = inptdat.m_kobetsudatas.size();
		for (i = 0; i < nCount; i++) {
			JRyuboku1Line oneline = new JRyuboku1Line();
			oneline.m_Jusyu = inptdat.m_kobetsudatas.get(i).m_Jusyu;
			oneline.m_Kyoko = Integer.parseInt(inptdat.m_kobetsudatas.get(i).m_KyoTyoku);
			oneline.m_Juko = Double.parseDouble(inptdat.m_kobetsudatas.get(i).m_Jukou);
			oneline.m_Honsuu = 0;
			OneAdd(oneline);
		}
	}

	/**
	 * Merges by species name, adding the passed count to an existing entry. When the species is
	 * new, the passed object itself is appended.
	 */
	protected void SortHonnsuuAdd(JRyubokuHonsuuSort adddata) {//adddata = 独自のデータ（樹種、本数）のユニークではない格納
		int i, nCount = m_honsuuArray.size();
		for (i = 0; i < nCount; i++) {//同じ樹種があれば本数をたす
			if (m_honsuuArray.get(i).m_Jusyu.compareTo(adddata.m_Jusyu) == 0) {
				m_honsuuArray.get(i).m_Honsuu += adddata.m_Honsuu;
				return;
			}
		}
		m_honsuuArray.add(adddata);//無いので追加
	}

	/**
	 * endidx is inclusive. An out-of-range or reversed range returns false without touching the
	 * list, and a one-element range returns true. The exchange sort is O(k²) and not stable: for
	 * heights [3,1,2], i=0 swaps with j=1 giving [1,3,2], then i=1 swaps with j=2 giving [1,2,3].
	 */
	public boolean SortOfJukou(int startidx, int endidx) {//樹高ソート
		int nCount = m_datakozo.size();
		if (startidx < 0 || startidx >= nCount || endidx >= nCount || startidx > endidx)	return false;
		if (startidx == endidx)																return true;

		int i, j, maxlp = endidx + 1;

		for (i = startidx; i < maxlp - 1; i++)
		for (j = i + 1; j < maxlp; j++) {
			if (m_datakozo.get(i).m_Juko > m_datakozo.get(j).m_Juko) {
				JRyuboku1Line tmpln = m_datakozo.get(i);
				m_datakozo.set(i, m_datakozo.get(j));
				m_datakozo.set(j, tmpln);
			}
		}
		return true;
	}

	/**
	 * Uses the same inclusive range rules and the same unstable exchange sort as SortOfJukou,
	 * ordering by String.compareTo, which compares UTF-16 code units.
	 */
	public boolean SortOfJusyu(int startidx, int endidx) {//樹種ソート
		int nCount = m_datakozo.size();
		if (startidx < 0 || startidx >= nCount || endidx >= nCount || startidx > endidx)	return false;
		if (startidx == endidx)																return true;

		int i, j, maxlp = endidx + 1;

		for (i = startidx; i < maxlp - 1; i++)
		for (j = i + 1; j < maxlp; j++) {
			if (m_datakozo.get(i).m_Jusyu.compareTo(m_datakozo.get(j).m_Jusyu) > 0) {
				JRyuboku1Line tmpln = m_datakozo.get(i);
				m_datakozo.set(i, m_datakozo.get(j));
				m_datakozo.set(j, tmpln);
			}
		}
		return true;
	}

	/**
	 * Same range rules and exchange sort, ordering by the integer diameter ascending.
	 */
	public boolean SortOfKyoukou(int startidx, int endidx) {//胸高直径ソート
		int nCount = m_datakozo.size();
		if (startidx < 0 || startidx >= nCount || endidx >= nCount || startidx > endidx)	return false;
		if (startidx == endidx)																return true;

		int i, j, maxlp = endidx + 1;

		for (i = startidx; i < maxlp - 1; i++)
		for (j = i + 1; j < maxlp; j++) {
			if (m_datakozo.get(i).m_Kyoko > m_datakozo.get(j).m_Kyoko) {
				JRyuboku1Line tmpln = m_datakozo.get(i);
				m_datakozo.set(i, m_datakozo.get(j));
				m_datakozo.set(j, tmpln);
			}
		}
		return true;
	}

	/**
	 * The sorts are not stable, so order within a species is not kept by a later sort. Each key is
	 * therefore applied only inside runs that are already equal on the earlier keys.
	 */
	public boolean SortOfSpecialZX() {//樹種　→　胸高直径　→　樹高　のソート後、本数計の多い樹種順に並べ替え
		m_honsuuArray.clear();//本数のソート　→　樹種＋本数
		if (m_datakozo.size() == 0)																return true;
		SortOfJusyu(0, m_datakozo.size() - 1);

		int jlp, plp, clp;
		int nDCount = m_datakozo.size(), startij, nJusyu = 0;//nJusyu = 0:初期なので無意味
		String strJushuName = "";

		startij = 0;
		for (plp = 0, jlp = 0; true; plp++){//樹種ごとに胸高直径ソート
			// Once plp reaches nDCount, the first test short-circuits, so get(plp) is never called
			// past the end. Example: species [A,A,B] sorts indices 0..1 when plp=2, then sorts
			// 2..2 when plp=3 and breaks.
			if (plp == nDCount || strJushuName.compareTo(m_datakozo.get(plp).m_Jusyu) != 0){//違う樹種にひっかかる
				if (jlp > 0){												//前の樹種グループがあればソート
					SortOfKyoukou(startij/*開始インデックス*/, startij + jlp - 1/*終了インデックス*/);	//胸高直径ソート
					if (plp == nDCount)												{break;/*末尾なら終了*/}
				}
				jlp = 1;
				strJushuName = m_datakozo.get(plp).m_Jusyu;
				startij = plp;//開始
			}
			else
				jlp++;//同じ、カウンターだけアップ
		}

		startij = 0;
		strJushuName = "";
		for (plp = 0, jlp = 0; true; plp++){//樹種＋胸高直径が同じグループごとに樹高ソート
			// A run now ends on a change of either species or diameter; nJusyu holds the diameter
			// of the current run.
			if (plp == nDCount || strJushuName.compareTo(m_datakozo.get(plp).m_Jusyu) != 0 || nJusyu != m_datakozo.get(plp).m_Kyoko){//違う樹種だったり胸高直径が違ったり
				if (jlp > 0){
					SortOfJukou(startij, startij + jlp - 1);
					if (plp == nDCount)	{break;}
				}
				jlp = 1;
				strJushuName = m_datakozo.get(plp).m_Jusyu;
				nJusyu = m_datakozo.get(plp).m_Kyoko;
				startij = plp;//開始
			}
			else
				jlp++;//同じ、カウンターだけアップ
		}
		// Runs only after the three sorts, because the rebuild below copies rows in their current
		// order.
		SorttHonsuu();//本数計の降順ソートとっておく　→　樹種と本数　m_honsuuArray

		ArrayList<JRyuboku1Line>	tempdata = new ArrayList<>();
		nDCount = m_honsuuArray.size();
		// Each species appears once in m_honsuuArray, so every row is copied exactly once. Within
		// a species, rows keep their diameter and height order. The do-while needs at least one
		// row, which the empty check above ensures.
		for (plp = 0; plp < nDCount; plp++){//本数計の降順に入れ替え（同じ本数なら樹種名順）
			String strTmp = m_honsuuArray.get(plp).m_Jusyu;
			int ncount = m_datakozo.size();
			clp = 0;
			do {
				if (m_datakozo.get(clp).m_Jusyu.compareTo(strTmp) == 0){
					tempdata.add(m_datakozo.get(clp));
				}
				clp++;
			} while (clp != ncount);
		}
		int dddc1 = tempdata.size();
		int dddc2 = m_datakozo.size();//これは絶対同じなる（全データを樹種基準に順番変えただけ）
		// Replaces the field with a new list object, so any reference to the old list no longer
		// reflects the sorted rows.
		m_datakozo = tempdata;//入れ替え
		return true;
	}

	/**
	 * Assumes m_honsuuArray starts empty; called on its own, it would add to earlier totals.
	 * Example: totals A=3, B=5, C=3 sort to [B(5), A(3), C(3)], since a higher count wins and
	 * equal counts fall back to name order.
	 */
	void SorttHonsuu(){//樹種ごとの本数計を集計して降順ソート
		int jlp, plp, arraysize = m_datakozo.size();
		for (plp = 0; plp < arraysize; plp++){
			JRyubokuHonsuuSort aaaa = new JRyubokuHonsuuSort();
			aaaa.m_Jusyu = m_datakozo.get(plp).m_Jusyu;
			aaaa.m_Honsuu = m_datakozo.get(plp).m_Honsuu;//まぁたす
			SortHonnsuuAdd(aaaa);
		}
		int aaa = m_honsuuArray.size();

		for (plp = 0; plp < aaa - 1; plp++)
		for (jlp = plp + 1; jlp < aaa; jlp++) {
			if (
				(m_honsuuArray.get(plp).m_Honsuu < m_honsuuArray.get(jlp).m_Honsuu)				// 本数の大きいほうが上に
				||
				(
						m_honsuuArray.get(plp).m_Honsuu == m_honsuuArray.get(jlp).m_Honsuu						// 本数同じ
						&&
						m_honsuuArray.get(plp).m_Jusyu.compareTo(m_honsuuArray.get(jlp).m_Jusyu) > 0	// かつ樹種名順
				)
			)
			{
				JRyubokuHonsuuSort tmpln = m_honsuuArray.get(plp);
				m_honsuuArray.set(plp, m_honsuuArray.get(jlp));
				m_honsuuArray.set(jlp, tmpln);
			}
		}
	}

}
