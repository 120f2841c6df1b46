/*
 * Keeps a list of recognition results, each an x, a y and a third value, plus a click point that
 * positions simulated results. RecogStart only clears the list. RecogStartSimulate waits a second,
 * appends a fixed layout and recentres it on the click point set by SetNinsikiParamSim. clear
 * resets both the list and the click point to -1.
 */
package torvodor.maruta.gaishuu.woodar.Cam;

import java.util.ArrayList;

import torvodor.maruta.gaishuu.woodar.Cam.primitive.JFPoint;
import torvodor.maruta.gaishuu.woodar.Cam.primitive.JFPoint.JFPointR;

public class CircleRecognition
{


	public ArrayList<JFPointR> m_xyrArray = new ArrayList<JFPoint.JFPointR>();
	
	/**
	 * Stays -1 until SetNinsikiParamSim runs; simulated results are centred on this point.
	 */
	int m_clickX = -1,m_clickY = -1;


	public boolean RecogStart(String filePath ,int ninsikiLength )
	{
		m_xyrArray.clear();
		
		return true;
	}
	
	//シミュレート
	public boolean RecogStartSimulate()
	{
		try{
			// An interrupted sleep returns false with nothing added. The list is not cleared here,
			// so callers reset it through SetNinsikiParamSim or clear first, or new entries are
			// appended to the old ones.
			Thread.sleep(1000);//1秒スリープ	
		}catch(Throwable E)
		{
			return false;
		}
		
		// Twenty fixed entries in three rows of five, seven and eight.
		m_xyrArray.add(new JFPointR(560F,130F,61F));
		m_xyrArray.add(new JFPointR(690F,130F,52F));
		m_xyrArray.add(new JFPointR(820F,130F,60F));
		m_xyrArray.add(new JFPointR(945F,130F,60F));
		m_xyrArray.add(new JFPointR(1081F,130F,65F));

		m_xyrArray.add(new JFPointR(400F,250F,65F));
		m_xyrArray.add(new JFPointR(530F,250F,61F));
		m_xyrArray.add(new JFPointR(660F,250F,61F));
		m_xyrArray.add(new JFPointR(790F,250F,66F));
		m_xyrArray.add(new JFPointR(920F,250F,63F));
		m_xyrArray.add(new JFPointR(1050F,250F,45F));
		m_xyrArray.add(new JFPointR(1180F,250F,53F));
		
		m_xyrArray.add(new JFPointR(400F,380F,60F));
		m_xyrArray.add(new JFPointR(530F,375F,61F));
		m_xyrArray.add(new JFPointR(660F,383F,56F));
		m_xyrArray.add(new JFPointR(790F,380F,45F));
		m_xyrArray.add(new JFPointR(920F,405F,55F));
		m_xyrArray.add(new JFPointR(1050F,390F,54F));
		m_xyrArray.add(new JFPointR(1180F,380F,55F));
		m_xyrArray.add(new JFPointR(1310F,383F,63F));
		
		//外接矩形の中心を出して
		//クリック座標が中心となるようにクリック座標＋－で修正をする
		int siz = m_xyrArray.size();
		float flea,fleb,fkea,fkeb;
		flea = fleb = fkea = fkeb = 0;
		// Finds the bounding box of the entry positions, seeded from entry 0.
		for(int j= 0;j < siz;j ++)
		{
			if(j == 0)
			{
				flea = m_xyrArray.get(0).x;
				fleb = m_xyrArray.get(0).y;
				
				fkea = m_xyrArray.get(0).x;
				fkeb = m_xyrArray.get(0).y;
			}
			if(flea > m_xyrArray.get(j).x)flea = m_xyrArray.get(j).x;
			if(fkea < m_xyrArray.get(j).x)fkea = m_xyrArray.get(j).x;
			if(fleb > m_xyrArray.get(j).y)fleb = m_xyrArray.get(j).y;
			if(fkeb < m_xyrArray.get(j).y)fkeb = m_xyrArray.get(j).y;			
		}
		// Example: x spans 400..1310 and y spans 130..405, so the centre is (855, 267) after
		// truncation. A click at (600, 300) gives shifts of -255 and +33, moving the first entry
		// from (560,130) to (305,163).
		int ifa = (int) (((fkea-flea)/2) + flea);
		int ifb = (int) (((fkeb-fleb)/2) + fleb);
		ifa = m_clickX - ifa;
		ifb = m_clickY - ifb;
		
		//内部円のデータを移動させる
		for(int k= 0;k < siz;k ++)
		{
			float xxx =  m_xyrArray.get(k).x;
			m_xyrArray.get(k).x += ifa;
			xxx =  m_xyrArray.get(k).x;
			
			m_xyrArray.get(k).y += ifb;
		}
		return true;
	}

	//クリックx,yについて設定
	public void SetNinsikiParamSim(int clickX ,int clickY)
	{
		//クリックポイントのセット
		m_clickX = clickX;
		m_clickY = clickY;

		m_xyrArray.clear();
	}
	
  	public void clear() {
  		m_clickX = -1;
  		m_clickY = -1;
  		m_xyrArray.clear();
	}
	
}
