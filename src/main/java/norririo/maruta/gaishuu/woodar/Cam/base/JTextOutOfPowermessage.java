/*
 * Collects text lines in memory and hands the whole list to jbase.SaveTextFileAll, under a tempo
 * directory at the path from jbase.CheckSDCard. Adding, saving and resetting all lock on this
 * object. Saving does not clear the list, so each save passes every line added since the last
 * Reset.
 */
package norririo.maruta.gaishuu.woodar.Cam.base;

import java.io.File;
import java.util.ArrayList;

/***********************************
 * 電源が切れても保存していいよっ♡
 *
 */
public class JTextOutOfPowermessage {


	//保存パス
	protected String m_FileName;

	protected ArrayList<String> m_text_outer=new ArrayList<String>();

	boolean m_err_stop=false;


	/**
	 * 保存先の準備
	 */
	public JTextOutOfPowermessage(String filename)
	{

		//SDCardのトップパスをゲット
		String sdpass=jbase.CheckSDCard();

		File aDir2 = new File(sdpass + "tempo");
        if (!aDir2.exists()) {
			aDir2.mkdir();
		}else
		{
			if (!aDir2.isDirectory()) {
				// If tempo exists but is not a directory, m_FileName stays null; lines still
				// accumulate, but SavingMessage returns before writing anything.
				m_err_stop=true;
				//エラーでも、動作続行はさせる。
				return;
			}
		}


		//ファイル名を結合する
		m_FileName=aDir2+"/"+filename;

	}

	/**
	 * メッセージ追加
	 * @param message
	 */
	public void AddText(String message)
	{
		synchronized (this)
        {
			m_text_outer.add(message);
		}
	}

	/**
	 * メッセージ追加
	 * @param message
	 */
	public void AddTextSave(String message)
	{
		synchronized (this)
        {
			m_text_outer.add(message);
			SavingMessage();
			
		}
	}
	
	/**
	 * ラインの数
	 */
	public int GetCount(){ return m_text_outer.size();}

	/**
	 * メッセージリセット
	 */
	public void Reset()
	{
		synchronized (this)
        {
			m_text_outer.clear();
		}
	}
	
	/**
	 * 保存
	 */
	public void SavingMessage()
	{
		synchronized (this)
        {
			if( m_text_outer.size()==0 ){return;}
			if( m_err_stop ){return;}

			jbase.SaveTextFileAll(m_FileName, m_text_outer);

		}
	}



}
