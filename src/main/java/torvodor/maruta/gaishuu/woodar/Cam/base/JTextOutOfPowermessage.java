/*
 * Collects text lines in memory under a lock and writes the whole list to a file inside the folder
 * formed by appending tempo to jbase.CheckSDCard(). The constructor creates that folder if absent;
 * if the path exists but is not a directory, the file name is never set and every save is skipped.
 */
package torvodor.maruta.gaishuu.woodar.Cam.base;

import java.io.File;
import java.util.ArrayList;


public class JTextOutOfPowermessage
{
	protected String m_FileName;
	
	boolean m_err_stop = false;
	
	public JTextOutOfPowermessage(String FName)
	{

		File f = new File(jbase.CheckSDCard() + "tempo");
		if ( f.exists() == false )
		{
			f.mkdir();
		}
		else if (f.isDirectory() == false )
		{
			m_err_stop = true;
			return;
		}
		
		
		m_FileName = f + "/" + FName;
		
	}

	protected ArrayList<String> m_text_outer = new ArrayList<String>();
	
	
	public void AddText(String StringData)
	{
		synchronized (this)
		{
			m_text_outer.add(StringData);
		}
	}

	public void AddTextSave(String StringData)
	{
		synchronized (this)
		{
			m_text_outer.add(StringData);
			
			SavingMessage();
		}
	}
	
	public int GetCount()
	{
		return m_text_outer.size();
	}
	
	public void Reset()
	{
		synchronized (this)
		{
			m_text_outer.clear();
		}
	}
	
	public void SavingMessage()
	{
		synchronized (this)
		{

		if ( m_text_outer.size() == 0 )
		{
			return;
		}

		if ( m_err_stop == true )
		{
			return;
		}
		
		// Each save passes the full accumulated list, not just lines added since the last save;
		// only Reset empties it.
		jbase.SaveTextFileAll(m_FileName, m_text_outer);
		}
	}
}
