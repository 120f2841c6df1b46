/*
 * Wraps a String-to-String HashMap used as a property store, with typed getters and setters that
 * turn missing or unparsable values into defaults. It saves or loads the whole map as one
 * Java-serialized object. LoadMap clears the map, writes a file holding only "serverselect"="0" if
 * none exists, and then replaces the map with the one read back. SaveMap deletes the old file
 * through the overridable DeleteMap before writing, so subclasses that rewrite paths see these
 * calls too.
 */
package norririo.maruta.gaishuu.woodar.Cam.ctrl.base;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

public class JMapStringToString
{
  public Context m_context=null;
  HashMap<String,String> m_neko=null;

  public JMapStringToString()
  {
    // Room for 300000 entries is reserved up front.
    m_neko=new HashMap<String,String>(300000);
  }
  public JMapStringToString(int anum)
  {
    m_neko=new HashMap<String,String>(anum);
  }
  public void Clear()
  {
    m_neko.clear();
  }

  /**
   * 渡されたマップに差し替える。
   * @param amap
   */
  public boolean SetChangeUpdate(Object amap)
  {
    try
    {
      // The cast is unchecked because of erasure, so any HashMap is accepted; only a non-HashMap
      // fails, returning false. The passed map itself becomes the store.
      m_neko=(HashMap<String,String>)amap;
    }catch(Throwable e2)
    {
      return false;
    }
    return true;
  }

  /**
   * null and "" give false; a string that jbase.IntCheck accepts is true when nonzero; anything
   * else is true only for "true" in any case. "2" gives true, "0" false, "TRUE" true and "yes"
   * false.
   */
  public static boolean GetPropBooleanStc(String def)
  {
    if(def==null)
    {
      return false;
    }else
    {
      if(def.compareTo("")==0)
      {
        return false;
      }else
      {
        if(jbase.IntCheck(def)==true)
        {
          return(Integer.parseInt(def)!=0);
        }
        return(def.compareToIgnoreCase("true")==0);
      }
    }
  }

  public boolean GetPropBoolean(String key)
  {
    return GetPropBooleanStc(get(key,""));
  }
  public double GetPropDouble(String key)
  {
    // A missing key reads as "0" and unparsable text also gives 0, so a stored 0 cannot be told
    // apart from an absent key.
    String val=get(key,"0");
    try
    {
      return(Double.parseDouble(val));
    }catch(Throwable e2)
    {
      return(0);
    }
  }
  public int GetPropInt(String key)
  {
    String val=get(key,"0");
    try
    {
      return(Integer.parseInt(val));
    }catch(Throwable e2)
    {
      return(0);
    }
  }
  public String GetPropString(String key)
  {
    return get(key,"");
  }
  public void SetPropBoolean(String key,boolean amax)
  {
    // Stored as "true" or "false", which GetPropBooleanStc reads back.
    put(key,amax?"true":"false");
  }
  public void SetPropVal(String key,String val)
  {
    put(key,val);
  }
  public HashMap<String,String> GetHashMapStringString()
  {
    return m_neko;
  }

  public Object GetObject()
  {
    return m_neko;
  }

  /**
   * Returns def when the key is missing or maps to null; any exception, such as one from a null
   * map, also yields def.
   */
  public String get(String key,String def)
  {
    try
    {
      HashMap<String,String> m=m_neko;
      String re=m.get(key);
      if(re!=null)
      {
        def=re;
      }
    }catch(Throwable e )
    {
    }
    return def;
  }

  /**
   *既存キー破壊
   */
  public String put(String key,String value)
  {
    try
    {
      HashMap<String,String> m=m_neko;
      return m.put(key,value);
    }catch(Throwable e2)
    {
    }
    return null;
  }

  /**
   *例外は投げない。失敗時は false を返し、serr に理由を入れる
   */
  public boolean LoadMap(String filename,StringBuilder serr)
  {
    if(serr!=null)
    {
      serr.setLength(0);
    }

    // Cleared first, so the map is empty after any failure below.
    m_neko.clear();
    // 読むファイルがなかったら初期値で作っておく
    try
    {
      if(!(new File(filename)).exists())
      {
        // A missing file is seeded with this single entry; if that save fails, opening the file
        // below fails and false is returned.
        SetPropVal("serverselect","0");
        SaveMap(filename);
      }
    }catch(Throwable e)
    {
      if(serr!=null)
      {
        serr.append("LMP:" + e.toString());
      }
      return false;
    }

    try
    {
      FileInputStream filestream=new FileInputStream(filename);
      try
      {
        ObjectInputStream stream=new ObjectInputStream(filestream);
        // Replaces the map with the deserialized object; the unchecked cast lets any HashMap
        // through here.
        m_neko=(HashMap<String,String>)stream.readObject();
        stream.close();
      }finally
      {
        // The finally block also closes the file when the ObjectInputStream constructor throws on
        // a bad header.
        filestream.close();
      }

      return true;
    }catch(FileNotFoundException e)
    {
      if(serr!=null)
      {
        serr.append("LMP:" + e.toString());
      }
      return false;
    }catch(IOException e3)
    {
      if(serr!=null)
      {
        serr.append("LMP:" + e3.toString());
      }
      return false;
    }catch(ClassNotFoundException e)
    {
      e.printStackTrace();
      if(serr!=null)
      {
        serr.append("LMP:" + e.toString());
      }
      return false;
    }catch(Throwable em)
    {
      if(serr!=null)
      {
        serr.append("LMP:" + em.toString());
      }
      return false;
    }
  }

  /**
   *入出力の例外は投げない。結果は戻り値のみ
   */
  public boolean SaveMap(String filename)
  {
    try
    {
      // Goes through the overridable DeleteMap, so a subclass receives the filename in the same
      // form as passed here.
      DeleteMap(filename);
      FileOutputStream filestream=new FileOutputStream(filename);
      try
      {
        ObjectOutputStream stream=new ObjectOutputStream(filestream);
        stream.writeObject(m_neko);
        stream.close();
      }finally
      {
        filestream.close();
      }
      // Runs only after the write succeeded and both streams closed; only IOException and its
      // subclasses are caught, so other exceptions from here propagate.
      jbase.MediaScan2(m_context, filename);
      return true;
    }catch(FileNotFoundException e)
    {
      e.printStackTrace();
    }catch(IOException e2)
    {
    }

    return false;
  }

  public void DeleteMap(String filename)
  {
    try
    {
      File file=new File(filename);
      if(file.exists())
      {
        file.delete();
      }
    }catch(Throwable e2)
    {
    }
  }
}
