/*
 * A raw Comparator holding a boolean mode set by the constructor. compare returns 0 for every
 * pair, so a stable sort keeps the input order.
 */
package zallavan.kensyuu.base;

import java.util.Comparator;

public class ComparatorUpDown implements Comparator{
	public boolean m_mode = false;

	public ComparatorUpDown( boolean mode){
		m_mode = mode;
	}

	@Override
	public int compare( Object arg0, Object arg1){
		int rc = 0;
		return( rc);
	}
}
