package norririo.maruta.gaishuu.woodar.Cam.base;

/**
 * なんでもリスト用のキー
 */
public class JSortKeyString{


		//なんでもリスト用のユニークなキー
		public  String m_keyString=null;

		
	
	
}
