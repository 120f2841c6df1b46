package norririo.maruta.data;

import java.util.Comparator;

import norririo.maruta.base.primitiv.JDCircleKeikyuu;

/******************************************************************************
* ＜概　要＞ 　JDCircleKeikyuu用のComparatorクラス。
*******************************************************************************/
public class CCircleKeikyuuComparator
		implements Comparator<JDCircleKeikyuu> {


	/***************************************************************************
	  [public]
	  機　能 ： 2つの内容の比較を実行する
	  解　説 ： 下記引数の大小関係にて、比較結果を下記戻値に設定し返却する。
	  　　　　  [戻値]
	  　　　　  -1…引数1<引数2、 0…引数1=引数2、 1…引数1>引数2
	  [引数]
	  引数１ object1	JDCircleKeikyuu
	  引数２ object2	JDCircleKeikyuu
	  [戻値]
	  戻値  	int	前述の比較結果
	***************************************************************************/
	@Override
	public int compare(JDCircleKeikyuu object1, JDCircleKeikyuu object2){
		//	径級で比較する
		double lxd1 = object1.Keikyuu;
		double lxd2 = object2.Keikyuu;
		// Orders by Keikyuu ascending. Equal values return 0, so a stable sort such as
		// Collections.sort keeps tied entries in their input order.
		if( lxd1 == lxd2 ){		return 0;
		}else if( lxd1 < lxd2 ){return -1;}
		else{					return 1;	}

	}
}
