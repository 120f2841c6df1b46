/*
 * Orders JDCircleKeikyuu circles by their Keikyuu value, smallest first, comparing the doubles
 * directly so that equal values count as ties.
 */
package torvodor.maruta.data;

import java.util.Comparator;

import torvodor.maruta.base.primitiv.JDCircleKeikyuu;

/**
 * 円径級ソートクラス
 */
public class CCircleKeikyuuComparator implements Comparator<JDCircleKeikyuu> 
{
	@Override
	public int compare(JDCircleKeikyuu lhs, JDCircleKeikyuu rhs) {
		double dKeikyuuLHS = lhs.Keikyuu;
		double dKeikyuuRHS = rhs.Keikyuu;
		// Example: 12.0 against 12.5 returns -1, so a sort puts the 12.0 circle first.
		if(dKeikyuuLHS == dKeikyuuRHS)
		{
			return 0;
		}
		else if(dKeikyuuLHS < dKeikyuuRHS)
		{
			return -1;
		}
		else
		{
			return 1;
		}
	}
}
