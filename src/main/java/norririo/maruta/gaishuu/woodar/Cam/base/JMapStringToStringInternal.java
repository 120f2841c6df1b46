/*
 * Map store whose files live under the app's internal files folder. The folder prefix is static
 * and shared by all instances; it stays empty, leaving paths unchanged, until
 * SetDeviceOnMemoryStrage is called.
 */
package norririo.maruta.gaishuu.woodar.Cam.base;

import android.content.Context;

//内部フォルダ配下のみを扱うもの
public class JMapStringToStringInternal extends JMapStringToString {

    //保存先フォルダ
    private static String m_DeviceStrage = "";

    public JMapStringToStringInternal() {
        super();
    }

    public void SetDeviceOnMemoryStrage(Context context) {
        //Fileの保存場所
        // /data/data/パッケージ名/files/xxxx.xxx
        context.getFilesDir();
        m_DeviceStrage = context.getFilesDir().toString() + "/";
        m_context = context;
    }

    public boolean SaveMap(String fqFileName) {
        String xfqFileName = m_DeviceStrage + fqFileName;
        // A path that already starts with the prefix is kept as it is, because the base LoadMap
        // and SaveMap pass full paths back into these overrides.
        if (fqFileName.indexOf(m_DeviceStrage) == 0) {
            xfqFileName = fqFileName;
        }
        return super.SaveMap(xfqFileName);
    }

    public boolean LoadMap(String fqFileName) {
        String xfqFileName = m_DeviceStrage + fqFileName;
        return super.LoadMap(xfqFileName, null);
    }

    public void DeleteMap(String filePathNamef) {
        String xfqFileName = m_DeviceStrage + filePathNamef;
        if (filePathNamef.indexOf(m_DeviceStrage) == 0) {
            xfqFileName = filePathNamef;
        }
        super.DeleteMap(xfqFileName);
    }


}
