/*
 * Wraps a HashMap of strings as a property store with typed getters and setters and saves the
 * whole map to a file with Java serialization. get and put swallow errors and return the default
 * or null, and every typed accessor goes through them. LoadMap replaces the map with the one read
 * from the file, and when no file exists it first writes one holding only "serverselect". SaveMap
 * deletes and rewrites the file, then passes the path and m_context to jbase.MediaScan2.
 */
package torvodor.maruta.gaishuu.woodar.Cam.base;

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
    /**
     * Null or empty gives false; text accepted by jbase.IntCheck is parsed as int and is true when
     * non-zero; any other text is true only when it equals "true" ignoring case.
     */
    public static boolean GetPropBooleanStc(String strVal)
    {
        if (strVal == null)
        {
            return false;
        }
        if (strVal.compareTo("") != 0)
        {
            if (jbase.IntCheck(strVal) == true)
            {
                // 数字変換できた場合１は true 0 は false
                int nT = Integer.parseInt(strVal);
                if (nT != 0)
                {
                    return true;
                }
                else
                {
                    return false;
                }
            }
            else
            {
                //. "true"のみtrue 他はfalse
                if (strVal.compareToIgnoreCase("true") == 0)
                {
                    return true;
                }
                else
                {
                    return false;
                }
            }
        }
        else
        {
            return false;
        }
    }

    /**
     * LoadMap and SetChangeUpdate replace this object, so a map obtained earlier from GetObject or
     * GetHashMapStringString no longer reflects the store afterwards.
     */
    HashMap<String, String> m_neko = null;

    public JMapStringToString()
    {
        m_neko = new HashMap<String, String>(300000);
    }

    public JMapStringToString(int nPara)
    {
        m_neko = new HashMap<String, String>(nPara);
    }

    public Context m_context = null;

    /**
     * Returns the live map, so changes made through it affect this store.
     */
    public Object GetObject()
    {
        return m_neko;
    }

    public HashMap<String, String> GetHashMapStringString()
    {
        return m_neko;
    }

    public void Clear()
    {
        m_neko.clear();
    }

    /**
     * The unchecked cast only checks for HashMap: another type gives ClassCastException and false,
     * while wrong entry types fail later inside get, whose catch returns the default.
     */
    public boolean SetChangeUpdate(Object temp)
    {
        try
        {
            m_neko = (HashMap<String, String>) temp;
        }
        catch (Throwable e)
        {
            return false;
        }
        return true;
    }

    public void DeleteMap(String strFileName)
    {
        try
        {
            File file = new File(strFileName);
            if (file.exists() == true)
            {
                file.delete();
            }
        }
        catch (Throwable e)
        {
        }
    }

    /**
     * The default is returned for a missing key, a key mapped to null, or any failure such as a
     * null map.
     */
    public String get(String strKey, String strDefaultVaue)
    {
        try
        {
            String temp = m_neko.get(strKey);
            if (temp == null)
            {
                return strDefaultVaue;
            }
            else
            {
                return temp;
            }
        }
        catch (Throwable e)
        {
            return strDefaultVaue;
        }
    }

    /**
     * Returns the previous value, or null when there was none or the put failed.
     */
    public String put(String strKey, String strValue)
    {
        try
        {
            String temp = m_neko.put(strKey, strValue);
            return temp;
        }
        catch (Throwable e)
        {
        }
        return null;
    }

    // 内部系
    public boolean GetPropBoolean(String strKey)
    {
        // A missing key reads as "", which gives false.
        String strVal = get(strKey, "");

        return GetPropBooleanStc(strVal);
    }

    public void SetPropBoolean(String strKey, boolean bVal)
    {
        String strVal = null;
        if (bVal == true)
        {
            strVal = "true";
        }
        else
        {
            strVal = "false";
        }
        put(strKey, strVal);
    }

    /**
     * A missing key reads as "0", and unparsable text also gives 0.
     */
    public double GetPropDouble(String strKey)
    {
        String strVal = get(strKey, "0");
        try
        {
            double nVal = Double.parseDouble(strVal);
            return nVal;
        }
        catch (Throwable e)
        {
        }
        return 0;
    }

    public int GetPropInt(String strKey)
    {
        String strVal = get(strKey, "0");
        try
        {
            int nVal = Integer.parseInt(strVal);
            return nVal;
        }
        catch (Throwable e)
        {
        }
        return 0;
    }

    public void SetPropVal(String strKey, String strVal)
    {
        put(strKey, strVal);
    }

    public String GetPropString(String strKey)
    {

        String strVal = get(strKey, "");
        return strVal;
    }

    public boolean LoadMap(String strFileName, StringBuilder strError)
    {
        if (strError != null)
        {
            strError.setLength(0);
        }

        // The current map is cleared first, so a failed load does not keep its earlier entries.
        m_neko.clear();
        try
        {
            File file = new File(strFileName);
            // A missing file is created holding only serverselect=0 and is then read back like any
            // other file.
            if (file.exists() == false)
            {
                //. 無かったら作成する
                SetPropVal("serverselect", "0");
                SaveMap(strFileName);
            }
        }
        catch (Throwable e)
        {
            if (strError != null)
            {
                strError.append("LMP:" + e.toString());
            }
            return false;
        }

        FileInputStream f = null;
        try
        {
            f = new FileInputStream(strFileName);
            ObjectInputStream ois = new ObjectInputStream(f);
            // Replaces m_neko with the deserialized map instead of filling the cleared one.
            m_neko = (HashMap<String, String>) ois.readObject();
            ois.close();
            return true;
        }
        catch (FileNotFoundException e)
        {
            if (strError != null)
            {
                strError.append("LMP:" + e.toString());
            }
        }
        catch (IOException e)
        {
            if (strError != null)
            {
                strError.append("LMP:" + e.toString());
            }
        }
        catch (ClassNotFoundException e)
        {
            //．これクラスの一部が読み込めなかったエラー
            e.printStackTrace();
            if (strError != null)
            {
                strError.append("LMP:" + e.toString());
            }
        }
        catch (Throwable e)
        {
            if (strError != null)
            {
                strError.append("LMP:" + e.toString());
            }
        }
        finally
        {
            if (f != null)
            {
                try
                {
                    f.close();
                }
                catch (IOException e)
                {
                }
            }
        }
        // Each failure path above appends "LMP:" and the exception text to strError when one was
        // given, then reaches this false.
        return false;
    }

    public boolean SaveMap(String strFileName)
    {
        FileOutputStream fos = null;
        try
        {
            // DeleteMap is overridable, so a subclass gets the already-resolved path here;
            // JMapStringToStringInternal's prefix check stops it being prefixed twice.
            DeleteMap(strFileName);
            fos = new FileOutputStream(strFileName);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(m_neko);
            oos.close();
            // メディアスキャンに登録する
            {
                {
                    jbase.MediaScan2(m_context, strFileName);
                }
            }
            return true;
        }
        catch (FileNotFoundException e)
        {
            // Only FileNotFoundException and IOException are caught, printed and turned into
            // false; other exceptions reach the caller after the finally block runs.
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (fos != null)
            {
                try
                {
                    fos.close();
                }
                catch (IOException e)
                {
                }
            }
        }
        return false;
    }
}
