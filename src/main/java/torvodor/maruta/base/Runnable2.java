/*
 * A Runnable with an empty run that carries one object for anonymous subclasses to read in their
 * own run.
 */
package torvodor.maruta.base;

//1つ引数を追加したもの
public class Runnable2 implements Runnable
{
	public Object m_HolderObject = null;		//何か入れられるもの
	
	public Runnable2(Object obj)	//コンストラクタ
	{
		m_HolderObject = obj;		//何か入れる
	}
	public void run() {
		
	}
}
