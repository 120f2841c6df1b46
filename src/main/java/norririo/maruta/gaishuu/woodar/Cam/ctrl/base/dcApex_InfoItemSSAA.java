package norririo.maruta.gaishuu.woodar.Cam.ctrl.base;

/**
<summary>
   点の情報※計算後の点一つを表す
   主にdcLine_InfoItemsSSBBで使われる。
</summary>
*/
public class dcApex_InfoItemSSAA{
	 public double m_x					;		//ｘ
	 public double m_y					;		//ｙ
	 public double m_z					;		//ｚ
	 public double m_houi				;		//方位
	 public double m_zihoku				;		//磁北
	 public double m_h_kyori			;		//水平距離
	 public double m_syakyori          ;//斜距離
	 public double m_hitaka            ;//比高
	 public String m_TenName=""	;			//名前

	 /**
	  * Free gives the same state as a new instance, with every number 0 and an empty name.
	  */
	 public dcApex_InfoItemSSAA(){
		 	this.Free();
	 }
	 public void Free(){
		 m_x=0							;		//ｘ
		 m_y=0							;		//ｙ
		 m_z=0							;		//ｚ
		 m_houi=0							;		//方位
		 m_zihoku=0							;		//磁北
		 m_h_kyori=0;						;		//水平距離
		 m_syakyori=0          ;//斜距離
		 m_hitaka=0            ;//比高
		 m_TenName=""	;			//名前
	 }
};
