/*
 * The same map store, with file names resolved against the app's internal files directory.
 * SetDeviceOnMemoryStrage records that directory in a static field shared by every instance; until
 * it runs, names are used unprefixed.
 */
package torvodor.maruta.gaishuu.woodar.Cam.base;

import android.content.Context;

public class JMapStringToStringInternal extends JMapStringToString
{
    private static String m_DeviceStrage = "";

    public void SetDeviceOnMemoryStrage(Context context)
    {
        context.getFilesDir();
        m_DeviceStrage = context.getFilesDir().toString() + "/";
        m_context = context;
    }

    /**
     * An overload, not an override: it always prefixes the name and collects no error text.
     */
    public boolean LoadMap(String strFileName)
    {
        String strNewPath = null;
        {
            strNewPath = m_DeviceStrage + strFileName;
        }

        boolean fRes = super.LoadMap(strNewPath, null);
        return fRes;
    }

    @Override
    public boolean SaveMap(String strFileName)
    {
        String strNewPath = null;
        {
            strNewPath = m_DeviceStrage + strFileName;
        }
        // A name already starting with the directory is kept as is, which lets the full path from
        // the base SaveMap pass through DeleteMap unchanged.
        if (strFileName.indexOf(m_DeviceStrage) == 0)
        {
            strNewPath = strFileName;
        }
        boolean fRes = super.SaveMap(strNewPath);

        return fRes;
    }

    @Override
    public void DeleteMap(String strFileName)
    {
        String strNewPath = null;
        strNewPath = m_DeviceStrage + strFileName;
        if (strFileName.indexOf(m_DeviceStrage) == 0)
        {
            strNewPath = strFileName;
        }
        super.DeleteMap(strNewPath);
    }
}
