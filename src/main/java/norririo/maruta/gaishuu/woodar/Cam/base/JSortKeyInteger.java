package norririo.maruta.gaishuu.woodar.Cam.base;

/**
 * なんでもリスト用のキー
 */
public class JSortKeyInteger{


		//なんでもリスト用のユニークなキー
		public  int m_keyInt=0;

		
	
	
}
