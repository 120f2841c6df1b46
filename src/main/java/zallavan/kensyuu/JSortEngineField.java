/*
 * Sorts lines of comma-separated text by a list of field indexes, comparing the first listed field
 * and moving to the next only on a tie. SortEnginField first marks each field as numeric if every
 * line's value passes jbase.DoubleCheck, and as text otherwise. It stores the indexes and marks
 * for the comparator, and the sort then rewrites the caller's list in place.
 */
package zallavan.kensyuu;

import be.solvifen.base.cmCopyUtil;
import zallavan.kensyuu.base.jbase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

@SuppressWarnings("unchecked")
public class JSortEngineField {
	
	private ArrayList<Integer>		m_sortJunban	= null;
	private ArrayList<Integer>		m_sortJunbanKata	= new ArrayList<Integer>();
	
	/**
	 * Numeric fields compare as doubles and text fields with String.compareTo. For the values 9
	 * and 10, numeric order puts 9 first, while text order puts "10" first because '1' precedes
	 * '9'. When every field is equal the result is 0.
	 */
	Comparator<String> SortEngineFiledSub = new Comparator<String>() {
		@Override
		public int compare(String object1, String object2) {
			int RslInt = 0;
			int maxinf = m_sortJunban.size();
			for (int i = 0; i < maxinf; i++) {
				String key1 = jbase.FindSearchEX(object1, ',', m_sortJunban.get(i));
				String key2 = jbase.FindSearchEX(object2, ',', m_sortJunban.get(i));
				
				if(m_sortJunbanKata.get(i)==0){
					if(key1.compareTo(key2)==0){
						continue;
					}else{
						RslInt=key1.compareTo(key2);
						break;
					}
				}else{//数値整列
					double dvalue1 = 0.0;
					double dvalue2 = 0.0;
					
					dvalue1 = Double.parseDouble(key1);
					dvalue2 = Double.parseDouble(key2);
					
					if(dvalue1==dvalue2){
						continue;
					}else{
						if(dvalue1 > dvalue2){
							RslInt=1;
							break;
						}else{
							RslInt=-1;
							break;
						}
					}
				}
			}
			return RslInt;
		}
		
	};
	
	/**
	 * Needs SortEnginField to have filled m_sortJunban and m_sortJunbanKata first; the sorted
	 * array is copied back, so the caller's own list holds the result.
	 */
	public void FileStringArrayDateSort2014(ArrayList<String> adds){
		
		String[] japanArray =adds.toArray(new String[0]);
		Arrays.sort(japanArray , SortEngineFiledSub);
		List<String> list = Arrays.asList(japanArray);
		
		adds.clear();
		adds.addAll(list);
	}
	
	public void SortEnginField(ArrayList<String> Lines,ArrayList<Integer> Fields){
		m_sortJunbanKata.clear();
		m_sortJunban = (ArrayList<Integer>) cmCopyUtil.deepCopy(Fields);
		int maxsort = m_sortJunban.size();
		for(int i = 0;i < maxsort;i++ ){
			//Linesの行数だけループ
			int maxLine = Lines.size();
			// With no lines the inner loop never runs, so every field is marked numeric and the
			// sort changes nothing.
			boolean IsKoumokuKataTrue = true;
			for( int j = 0 ; j < maxLine ; j++ ){
				String koumoku = jbase.FindSearchEX(Lines.get(j), ',', m_sortJunban.get(i));
				if(jbase.DoubleCheck(koumoku)==false){
					IsKoumokuKataTrue=false;
					break;
				}
			}
			
			if(IsKoumokuKataTrue==true){
				m_sortJunbanKata.add(1);
				//数値整列
			}else{
				m_sortJunbanKata.add(0);
				//文字列整列
			}
		}
		
		FileStringArrayDateSort2014(Lines);//ソート本体
	}
	 
}
