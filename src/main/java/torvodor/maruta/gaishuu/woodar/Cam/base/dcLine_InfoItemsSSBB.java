/*
 * Holds a list of dcApex_InfoItemSSAA records plus three doubles, all reset by Free.
 */
package torvodor.maruta.gaishuu.woodar.Cam.base;

import java.util.ArrayList;

public class dcLine_InfoItemsSSBB
{
	public ArrayList<dcApex_InfoItemSSAA> m_Apex;
	public double m_menseki;
	public double m_totak_kyori;
	public double m_total_syakyori;
	
	public dcLine_InfoItemsSSBB()
	{
		// Created before Free, which calls clear on it.
		m_Apex = new ArrayList<dcApex_InfoItemSSAA>();
		Free();
	}

	public void Free()
	{
		m_menseki = 0.0;
		m_totak_kyori = 0.0;
		m_total_syakyori = 0.0;

		m_Apex.clear();
	}
}
