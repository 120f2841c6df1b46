/*
 * Holds computed vertices in m_Apex with the enclosed area and running distance totals; Free, also
 * run by the constructor, zeroes the totals and clears the same list.
 */
package norririo.maruta.gaishuu.woodar.Cam.ctrl.base;

import java.util.ArrayList;

public class dcLine_InfoItemsSSBB{

	 public double m_menseki;						//線で囲まれた部分の面積
	 public double m_totak_kyori;					//最後の計算点までの水平距離の総和
	 public double m_total_syakyori;				//最後の計算点までの斜距離の総和

	//番号がkeyとなります。
	public ArrayList<dcApex_InfoItemSSAA> m_Apex = new ArrayList<dcApex_InfoItemSSAA>();

	public dcLine_InfoItemsSSBB(){
		Free();
	}
	public void Free(){
			m_menseki=0;
			m_totak_kyori=0;
			m_total_syakyori=0;
			m_Apex.clear();
	}
	
};
