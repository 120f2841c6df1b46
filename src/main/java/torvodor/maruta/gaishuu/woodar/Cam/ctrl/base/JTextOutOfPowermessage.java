/*
 * Collects text lines in memory and hands the whole list to jbase.SaveTextFileAll, writing into a
 * "tempo" directory under the path from jbase.CheckSDCard. Adding, resetting and saving lock on
 * the instance.
 */
package torvodor.maruta.gaishuu.woodar.Cam.ctrl.base;

import java.io.File;
import java.util.ArrayList;

//////////////////////////////////////////////////////
///// テキスト保存
///// テキストの書き込みと、ＳＤ書き込みのね
//
public class JTextOutOfPowermessage {

	protected ArrayList<String> m_text_outer = new ArrayList<String>();
	protected String m_FileName;
	boolean m_err_stop=false;
	
	public JTextOutOfPowermessage(String FileName) {
		
		String mainPath = jbase.CheckSDCard();
		//テンポラリ
		File tempo = new File(mainPath+"tempo"); 
		// If "tempo" exists as a plain file, m_err_stop is set and m_FileName stays null, so every
		// later save is skipped.
		if(tempo.exists() == false){
			tempo.mkdir();
		}else{
			if(tempo.isDirectory() == false){
				m_err_stop=true;
				return;
			}
		}
		
		m_FileName = tempo+"/"+FileName;
	}
	public void AddText(String pushinger){
		synchronized (this){
			m_text_outer.add(pushinger);
		}
	}

	public void AddTextSave(String pushinger){
		synchronized (this){
			m_text_outer.add(pushinger);
			SavingMessage();
		}
	}

	public int GetCount() {
		return m_text_outer.size();
	}
	public void Reset() {
		synchronized (this){
			m_text_outer.clear();
		}
	}
	public void SavingMessage() {
		synchronized (this){
			if(m_text_outer.size()==0){
				return ;
			}
			if(m_err_stop==true){
				return;
			}
			// The list is not cleared after saving, so each save passes every line added since the
			// last Reset.
			jbase.SaveTextFileAll(m_FileName, m_text_outer);
		}
	}

	
}
