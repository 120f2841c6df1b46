/*
 * Comparator that stores a boolean mode from its constructor; its compare returns 0 for every
 * pair.
 */
package norririo.maruta.gaishuu.woodar.Cam.ctrl.base;

import java.util.Comparator;

public class ComparatorUpDown implements Comparator {
	public	boolean		m_mode = false;
	//コンパレータコンストラクタ
	public ComparatorUpDown(boolean	cMode){
		m_mode = cMode;
	}

	@Override
	public int compare(Object o1, Object o2) {
		return 0;
	}
}
