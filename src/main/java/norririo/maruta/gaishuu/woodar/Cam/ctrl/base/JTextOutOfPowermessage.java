/*
 * Collects text lines in memory and writes the full list to a file in a "tempo" directory under
 * the path from jbase.CheckSDCard, creating that directory if needed. Adding, saving and resetting
 * all lock on the instance.
 */
package norririo.maruta.gaishuu.woodar.Cam.ctrl.base;

import java.io.File;
import java.util.ArrayList;

public class JTextOutOfPowermessage
{

  protected String m_FileName;
  protected ArrayList<String> m_text_outer=new ArrayList<String>();
  boolean m_err_stop=false;

  public JTextOutOfPowermessage(String filename)
  {
    String sdpath = jbase.CheckSDCard();
    // The directory name is appended with no separator, so the path from CheckSDCard must end with
    // one.
    File file2 = new File(sdpath + "tempo");
    if(file2.exists() == false)
    {
      file2.mkdir(); //ディレクトリを作る。
    }else
    {
      if(file2.isDirectory() == false)
      {
        //同名のファイルがあるので保存しない
        m_err_stop=true;
        return;
      }
    }

    m_FileName=file2 + "/" + filename;
  }

  public int GetCount()
  {
    return m_text_outer.size();
  }

  public void AddText(String text)
  {
    synchronized(this)
    {
      m_text_outer.add(text);
    }
  }

  public void AddTextSave(String text)
  {
    synchronized(this)
    {
      m_text_outer.add(text);
      SavingMessage();
    }
  }

  public void SavingMessage()
  {
    synchronized(this)
    {
      int count=m_text_outer.size();
      if(count == 0)
      {
        return;
      }
      if(m_err_stop == true)
      {
        return;
      }

      // Passes the whole list each time, not only the lines added since the last save.
      jbase.SaveTextFileAll(m_FileName,m_text_outer);
    }
  }
  public void Reset()
  {
    synchronized(this)
    {
      m_text_outer.clear();
    }
  }
}
