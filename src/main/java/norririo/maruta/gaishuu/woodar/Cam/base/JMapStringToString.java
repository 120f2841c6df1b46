/*
 * Keeps string settings in one in-memory HashMap, saves it to and loads it from a file with Java
 * object serialization, and offers typed getters that parse stored strings with fallback defaults.
 * All setters and getters go through put and get, which swallow errors. LoadMap can create a
 * missing file through SaveMap, and SaveMap first calls DeleteMap, so a subclass that overrides
 * these path methods has its own versions called from here.
 */
package norririo.maruta.gaishuu.woodar.Cam.base;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

// 文字列→文字列のマップ
public class JMapStringToString {

    HashMap<String, String> m_neko = null;
    /**
     * Passed to jbase.MediaScan2 after each save; this class leaves it null, so a caller or
     * subclass has to assign it.
     */
    public Context m_context = null;

    public JMapStringToString(int m_size) {
        m_neko = new HashMap<String, String>(m_size);
    }

    public JMapStringToString() {
        m_neko = new HashMap<String, String>(300000);
    }

    //コピー
    public boolean SetChangeUpdate(Object a_obj) {
        try {
            // Keeps a reference to the caller's map, not a copy, so later changes through either
            // one are shared. An argument that is not a HashMap fails the cast and returns false.
            m_neko = (HashMap) a_obj;
            return true;
        } catch (Throwable t) {
        }
        return false;
    }

    //ファイルへ書き出し
    public boolean SaveMap(String fqFileName) {
        try {
            //削除
            DeleteMap(fqFileName);

            FileOutputStream fos = new FileOutputStream(fqFileName);
            try {
                ObjectOutputStream out = new ObjectOutputStream(fos);
                out.writeObject(m_neko);
                out.close();
            } finally {
                fos.close();
            }

            // Reached only after the stream closes without an IOException; a failure skips it and
            // returns false.
            jbase.MediaScan2(m_context, fqFileName);
            return true;

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }
        return false;
    }

    /**
     * Reads a stored flag. Null or empty is false, a string that jbase.IntCheck accepts is true
     * when its int value is nonzero, and otherwise only "true" in any letter case counts. So "1"
     * and "TRUE" give true, while "0" and "yes" give false.
     */
    public static boolean GetPropBooleanStc(String propValueName) {
        if (propValueName == null) {
            return (false);
        }
        if (propValueName.compareTo("") == 0) {
            return (false);
        }
        // 数値
        if (jbase.IntCheck(propValueName) == true) {
            if (0 != Integer.parseInt(propValueName)) {
                return true;
            } else {
                return false;
            }
        }
        // "true"か？
        if (propValueName.compareToIgnoreCase("true") == 0) {
            return true;
        }

        // それ以外
        return false;
    }

    public boolean GetPropBoolean(String propValueName) {
        String wGetRet = get(propValueName, "");
        return GetPropBooleanStc(wGetRet);
    }

    /**
     * Stores "true" or "false", and GetPropBooleanStc reads both back to the same boolean.
     */
    public void SetPropBoolean(String propValueName, boolean value) {
        String a = "false";
        if (value == true) {
            a = "true";
        }
        put(propValueName, a);
    }

    public int GetPropInt(String propValueName) {
        // A missing key reads as "0", and a value that does not parse also gives 0, so a stored 0
        // cannot be told apart from an absent key.
        String depth_s = get(propValueName, "0");
        int dRet = 0;
        try {
            dRet = Integer.parseInt(depth_s);
        } catch (Throwable t) {
        }
        return dRet;
    }

    public double GetPropDouble(String propValueName) {
        String depth_s = get(propValueName, "0");
        double dRet = 0;
        try {
            dRet = Double.parseDouble(depth_s);
        } catch (Throwable t) {
        }
        return dRet;
    }

    public void SetPropVal(String keyname, String sVal) {
        put(keyname, sVal);
    }

    public void Clear() {
        m_neko.clear();
    }

    public String GetPropString(String keyname) {
        return get(keyname, "");
    }

    //マップ読み込み(ファイルが無ければ作成する)
    public boolean LoadMap(String fqFileName, StringBuilder error) {
        // error is optional; when given, it is emptied and on failure receives "LMP:" plus the
        // exception text.
        if (error != null) {
            error.setLength(0);
        }
        // Because the map is cleared first, a failed load leaves it empty, apart from the default
        // key added when the file had to be created.
        m_neko.clear();
        try {
            if (new File(fqFileName).exists() == false) {
                // A missing file is first created holding only serverselect=0, so a first load
                // returns that one entry.
                SetPropVal("serverselect", "0");
                SaveMap(fqFileName);
            }
        } catch (Throwable t) {
            if (error != null) {
                error.append("LMP:" + t.toString());
            }
            return false;
        }
        try {
            FileInputStream fis = new FileInputStream(fqFileName);
            try {
                ObjectInputStream in = new ObjectInputStream(fis);

                // The stored object replaces the map, and its entries are not checked to be
                // strings.
                m_neko = (HashMap) in.readObject();
                in.close();
                return true;
            } finally {
                fis.close();
            }

        } catch (FileNotFoundException e) {
            if (error != null) {
                error.append("LMP:" + e.toString());
            }
            return false;
        } catch (IOException e) {
            if (error != null) {
                error.append("LMP:" + e.toString());
            }
            return false;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            if (error != null) {
                error.append("LMP:" + e.toString());
            }
            return false;
        } catch (Throwable t) {
            if (error != null) {
                error.append("LMP:" + t.toString());
            }
        }
        return false;
    }

    //マップファイルを削除する
    public void DeleteMap(String filePathNamef) {
        try {
            File fk = new File(filePathNamef);
            if (fk.exists() == true) {
                fk.delete();
            }
        } catch (Throwable T) {
        }
    }

    //キー追加(置き換え)
    public String put(String a_key, String a_char) {
        // Returns the previous value for the key, or null when there was none or the put failed.
        try {
            return m_neko.put(a_key, a_char);
        } catch (Throwable t) {
        }
        return null;
    }

    //キーから取得
    public String get(String a_key, String def) {
        String a_ret = null;
        try {
            a_ret = m_neko.get(a_key);
        } catch (Throwable t) {
            return def;
        }
        // A key stored with a null value is also reported as def.
        if (a_ret == null) {
            return def;
        }
        return a_ret;
    }

    //マップを取得
    public HashMap<String, String> GetHashMapStringString() {
        // Returns the live map, so changes made through it affect what SaveMap writes.
        return m_neko;
    }

    public Object GetObject() {
        return m_neko;
    }
}
