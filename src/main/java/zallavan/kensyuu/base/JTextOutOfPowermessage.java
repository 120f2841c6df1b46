/*
 * Collects text lines in memory and writes them to a file in a tempo directory under the root from
 * jbase.CheckSDCard. The constructor creates that directory when it is absent. If the name exists
 * but is not a directory, it sets m_err_stop, and every later save then returns early. Adding,
 * resetting and saving lock on the instance.
 */
package zallavan.kensyuu.base;

import java.io.File;
import java.util.ArrayList;

	// テキスト出力
	public class JTextOutOfPowermessage{

		boolean m_err_stop = false;
		protected ArrayList<String> m_text_outer = new ArrayList<String>();
		protected String m_FileName;

		public JTextOutOfPowermessage(String filename ){

		String sdroot = jbase.CheckSDCard();
		File path = new File(sdroot + "tempo");
	
		// 無い場合は作成
		if (path.exists() == false){
			path.mkdir();
		}else{
			if ( path.isDirectory() == true){
			}else{
				// ★★ エラーなので保存処理は進めない
				m_err_stop = true;
				return;
			}
		}
		m_FileName = path+"/"+filename;
	}

	// 文字列を追加
	public void AddText(String tmpText){
		synchronized (this) {

			m_text_outer.add( tmpText );

		}
	}

	// 文字列を追加して保存する
	public void AddTextSave(String tmpText){
		synchronized (this) {

			m_text_outer.add( tmpText );
			SavingMessage();
		}
	}

	public int GetCount(){

		return m_text_outer.size();
	}

	public void Reset(){ 
		synchronized (this) {
			m_text_outer.clear();
		}
		return;
	}

	// 保存する
	public void SavingMessage(){
		synchronized (this) {
			if( m_text_outer.size() == 0 )
				return;

			// ★★ エラーなので保存処理は進めない
			if(m_err_stop)return;

			// The whole list is passed on every call and is not cleared, so repeated saves include
			// earlier lines.
			jbase.SaveTextFileAll( m_FileName , m_text_outer );
		}
	}

}
