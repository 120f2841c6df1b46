/*
 * Keeps the map in the app's private files directory by prefixing names with that directory. The
 * prefix is static, so it is shared by every instance, and SetDeviceOnMemoryStrage must run first;
 * until then names are used as given.
 */
package norririo.maruta.gaishuu.woodar.Cam.ctrl.base;

import android.content.Context;

//ローカルHashMap　
public class JMapStringToStringInternal extends JMapStringToString
{

  private static String m_DeviceStrage="";

  public void SetDeviceOnMemoryStrage(Context acontext)
  {
    acontext.getFilesDir();
    m_DeviceStrage=acontext.getFilesDir().toString() + "/";
    this.m_context=acontext;
  }

  public boolean LoadMap(String filename)
  {
    // Always adds the prefix and passes no error buffer.
    return LoadMap(m_DeviceStrage + filename,null);
  }

  public boolean SaveMap(String filename)
  {
    String fullpath=m_DeviceStrage + filename;
    // A name that already starts with the prefix is kept as is, because the base LoadMap calls
    // SaveMap with the full path and SaveMap calls DeleteMap with it.
    if(filename.indexOf(m_DeviceStrage)==0)
    {
      fullpath=filename;
    }
    return(super.SaveMap(fullpath));
  }

  public void DeleteMap(String filename)
  {
    String fullpath=m_DeviceStrage + filename;
    if(filename.indexOf(m_DeviceStrage)==0)
    {
      fullpath=filename;
    }
    super.DeleteMap(fullpath);
  }

}
