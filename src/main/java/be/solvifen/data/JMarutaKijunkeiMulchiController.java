/*
 * Splits the x axis among the reference logs in m_pKijunKeikyuuCircles2.m_CircleList. sort()
 * orders them by x and gives each a half-open range [min, max) whose bounds are the midpoints
 * between neighbours; the first range starts at 0 and the last is open to Double.MAX_VALUE.
 * getKijunYouso finds the range that holds a value and returns that log's diameter and Keikyuu.
 * GetDrawSpporter returns the sorted positions and the boundaries between them. Each call rebuilds
 * the ranges from the current list.
 */
package be.solvifen.data;

import be.solvifen.AppData;
import be.solvifen.base.primitive.JDPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class JMarutaKijunkeiMulchiController {

	
	// 1本一本の情報
	public 	JMarutaKobetsuController  m_pKijunKeikyuuCircles2 =  new JMarutaKobetsuController() ; 
	
	static public class draw_support{
		public ArrayList<JDPoint> m_tokkiA 	= new ArrayList<JDPoint>() ; 	    		   			
   	 	public ArrayList<JDPoint>	      	m_tokkiB      	= new ArrayList<JDPoint>()  ; 
	}

	/**
	 *  クラスを定義
     */
	public static class MarutaKijunkeiMulchiControllerReslt{
		
		public double dbKijunDis		= 0.0 ;
		public double dbKijunLength	= 0.0 ;
	}
	
	 class Ke_HaniJoz {
		 double		 min 	= 0 ;
		 double		 max 	= Double.MAX_VALUE ;
		 JMarutaKobetsu oneK 	= null ;
	}
	
	 // x座標の昇順に並べ替える
	 static public void ArrayListSort(ArrayList<Ke_HaniJoz>	 in_Date ){
			// Sorts through an array and refills the list in order; Arrays.sort on objects is
			// stable, so logs with equal x keep their list order.
			Ke_HaniJoz[]	array = in_Date.toArray( new Ke_HaniJoz[0] ) ;
		    Arrays.sort(array,new Comparator<Ke_HaniJoz>(){
		        public int compare(Ke_HaniJoz obj1, Ke_HaniJoz obj2) {
		            
		            if ( obj1.oneK.x == obj2.oneK.x ){
		            	return 0 ;
		            }
		            
		           if ( obj1.oneK.x < obj2.oneK.x ){
		        	   return -1 ;
		           }
		            
		           return 1 ;
		       }
		    });
		    
		    in_Date.clear();
		    final int	max = array.length ;
		    for (int a=0;a<max;a++ ) {
		    	in_Date.add(array[a]) ;
			}
	}
	
	public draw_support GetDrawSpporter(){

		draw_support dr = new draw_support();
	    
		ArrayList<Ke_HaniJoz>	 in_Date = sort() ;
		
		int num = in_Date.size();
		
		for (int a=0 ; a<num ;a++)  {
			JDPoint pOne = new JDPoint(); 
			pOne.x = in_Date.get(a).oneK.x;
			dr.m_tokkiA.add(pOne) ;
		}
		
		// 1小さい
		for (int a=0 ; a<num   -1 ;a++)  {
			JDPoint pOne = new JDPoint(); 
			pOne.x = in_Date.get(a).max;
			dr.m_tokkiB.add(pOne);
		}
		
		
		return dr ;
		
	}
	
	// 値が入る範囲の基準丸太の直径と径級を返す
	public MarutaKijunkeiMulchiControllerReslt getKijunYouso(double in_syryozoKeikyuu_50){
		
			{
				MarutaKijunkeiMulchiControllerReslt res = new MarutaKijunkeiMulchiControllerReslt() ;
			 
				ArrayList<Ke_HaniJoz>	 in_Date = sort() ;
				
				int num = in_Date.size();
				for (int a=0 ;a <  num ;a++ ) {
					// Ranges are half-open, so a value on a midpoint goes to the right-hand log.
					// With x at 10, 20 and 40 the ranges are [0,15), [15,30) and [30,MAX), and 15
					// picks the log at 20. An empty list or a negative value gives null.
					if (    in_Date.get(a).min <= in_syryozoKeikyuu_50
								&&
							in_syryozoKeikyuu_50 < in_Date.get(a).max
				   ){
					
					double dkonc = in_Date.get(a).oneK.radius * 2 ;
					double dkonk = in_Date.get(a).oneK.Keikyuu;
					
					res.dbKijunDis 		= dkonc ;
					res.dbKijunLength 	= dkonk ;
					return res ;
				   }
				}
			}
			return null ;
		}
	
	// x座標順に並べ、隣同士の中点で範囲を区切る
    public	ArrayList<Ke_HaniJoz> sort(){
		
    	ArrayList<Ke_HaniJoz>	 res = new ArrayList< Ke_HaniJoz >() ; 
		try{
			int 	Buc_Ordercnt = m_pKijunKeikyuuCircles2.m_CircleList.size() ;
			if ( Buc_Ordercnt == 0 ){
				return res ;
			}
			
		    for (int x=0;x < Buc_Ordercnt;x++) {
		    	 Ke_HaniJoz	 pOne = new Ke_HaniJoz();
		    	 pOne.oneK = m_pKijunKeikyuuCircles2.m_CircleList.get(x) ;  
		    	 res.add(pOne) ;
		    }
		    
		    // 並び替え
		    ArrayListSort(res);
		    
		    int  max = res.size() - 1;
		    for (int a=0;a<max;a++ ) {
		    
		    	// The first range starts at 0, so values below 0 match no log.
		    	if ( a == 0 ){
		    		res.get(a).min = 0 ;
		    	}
		    	
		    	// 今と次のx座標
		    	double dbdskinc 	= res.get( a      ).oneK.x ;
		    	double dbdskin1 	= res.get( a  + 1 ).oneK.x ;
		    	 
		    	
		    	// aから次のaまでにしておかなければならない
		    	res.get( a ).max = (dbdskinc + dbdskin1 )/ 2.0 ;
		    	res.get( a +1).min = (dbdskinc + dbdskin1 )/ 2.0 ;
			    	
		    }
			    
		    // The last range is open at the top. With a single log max is 0, the loop is skipped,
		    // and that log covers [0, MAX).
		    res.get( max  ).max = Double.MAX_VALUE ;
			    
		}catch (Throwable ex) {
			// The exception is logged and the partly built list is returned.
			AppData.SCH2(ex.toString());
		}
		
		return res ;
    }
}
