/*
 * A Runnable with an empty run that carries two objects for anonymous subclasses to read in their
 * own run.
 */
package torvodor.maruta.base;

//2つ引数を追加したもの
public class Runnable3 implements Runnable
{
	public Object m_HolderObject = null;		//何か入れられるもの
	public Object m_HolderObject2 = null;		//何か入れられるもの
	
	public Runnable3(Object obj,Object obj2)	//コンストラクタ
	{
		m_HolderObject = obj;		//何か入れる
		m_HolderObject2 = obj2;		//何か入れる
	}
	public void run() {
		
	}
}
