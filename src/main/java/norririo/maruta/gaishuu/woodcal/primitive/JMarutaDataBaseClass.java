/*
 * Holds a circle as a centre point and a radius. A nested wrapper adds a usage flag, and a nested
 * subclass adds a prevAngle value.
 */
package norririo.maruta.gaishuu.woodcal.primitive;

import java.io.Serializable;

import norririo.maruta.gaishuu.woodar.Cam.primitive.JDPoint;

public class JMarutaDataBaseClass implements Serializable {

	private static final long serialVersionUID = 1L;
	/**円中心座標*/
	public JDPoint		m_dpCenter;
	/**円半径*/
	public double						m_dRadius;

	public JMarutaDataBaseClass()
	{
		m_dpCenter = new JDPoint();
		m_dpCenter.x = 0;
		m_dpCenter.y = 0;
		m_dRadius = 0;
	}

	public JMarutaDataBaseClass(double x, double y, double r)
	{
		m_dpCenter = new JDPoint();
		m_dpCenter.x = x;
		m_dpCenter.y = y;
		m_dRadius = r;
	}

	/**
	 * Starts unflagged, holding a circle at the origin with radius zero.
	 */
	public static class JMarutaInputData {
		
		/**丸太データ*/
		public JMarutaDataBaseClass		m_marutaData;
		/**丸太データが使われているか？*/
									//	true :使える
		public boolean					m_useFalg;
	
		public JMarutaInputData(){
			m_useFalg = false;
			m_marutaData = new JMarutaDataBaseClass();
		}
	}

	/**
	 * Both constructors leave prevAngle at 0; the three-argument one sets centre and radius after
	 * super() has created the centre point.
	 */
	public static class JMarutaOuterCircumference extends JMarutaDataBaseClass {
		private static final long serialVersionUID = 1L;
		public double								prevAngle = 0;
		public JMarutaOuterCircumference()
		{
			super();
			prevAngle = 0;
		}

		public JMarutaOuterCircumference(double x, double y, double r)
		{
			super();
			m_dpCenter.x = x;
			m_dpCenter.y = y;
			m_dRadius = r;
		}
	}
}
