package app.config;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Configuration store.
 */
public class ConfigStore {
    public static final String DEFAULT_FILE_NAME = "kensyuuconfig.pcr";
    /**
     * Passed to FileUtils.scanMediaFile after each save. It stays null unless a caller sets it.
     */
    public Context context = null;

    /**
     * Storage
     */
    HashMap<String, String> map = null;

    public ConfigStore() {
        map = new HashMap<String, String>(300000);
    }

    public ConfigStore(int initialCapacity) {
        map = new HashMap<String, String>(initialCapacity);
    }

    /**
     * Clear configuration store.
     */
    public void clear() {
        map.clear();
    }

    /**
     * Delete File.
     *
     * @param path
     *            Path to delete
     */
    public void deleteFile(String path) {
        try {
            File f = new File(path);
            if (f.exists()) {
                // Errors and a failed delete are ignored, so callers get no sign of whether the
                // file is gone.
                f.delete();
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Returns the live map, so changes made through it change the store.
     */
    public HashMap<String, String> getMap() {
        return map;
    }

    /**
     * Find key by looking in value pool.
     *
     * @param value
     *            Value to find, tried as given and then trimmed
     * @return Key found, NULL if none
     */
    public String findValue(String value) {
        try {
            // A null value, or a null stored value, throws inside the try and ends the search with
            // null.
            ArrayList<FileUtils.StringPair> map = FileUtils.toStringPairList(this.map);
            int mapLen = map.size(), i;

            for (i = 0; i < mapLen; i++) {
                if (map.get(i).value.compareTo(value) == 0) {
                    return map.get(i).key;
                }
            }

            // The second pass only matters when value had leading or trailing spaces. Stored
            // values are never trimmed.
            value = value.trim();
            for (i = 0; i < mapLen; i++) {
                if (map.get(i).value.compareTo(value) == 0) {
                    return map.get(i).key;
                }
            }

        } catch (Throwable e) {
        }

        return null;
    }

    /**
     * Returns map reference
     *
     * @return map
     */
    public Object getMapObject() {
        return map;
    }

    /**
     * Get double value.
     *
     * @param key
     *            Key to find
     * @return Value, 0 if missing or not a number
     */
    public double getDouble(String key) {
        // A missing key reads as "0", so a missing key and a stored 0 cannot be told apart.
        String temp = lookup(key, "0");
        try {
            return Double.parseDouble(temp);
        } catch (Throwable e) {
            return 0;
        }
    }

    /**
     * Get integer value.
     *
     * @param key
     *            Key to find
     * @return Value, 0 if missing or not a number
     */
    public int getInt(String key) {
        String temp = lookup(key, "0");
        try {
            // Values such as "1.5", or numbers outside the int range, also give 0.
            return Integer.parseInt(temp);
        } catch (Throwable e) {
            return 0;
        }
    }

    /**
     * Get string value.
     *
     * @param key
     *            Key to find
     * @return String or empty string
     */
    public String getString(String key) {
        return lookup(key, "");
    }

    /**
     * Load configuration from disk (discards existing config information).
     * Creates the file with default values if it does not exist.
     *
     * @param path
     *            Path to configuration file
     * @return TRUE on success, FALSE on failure
     */
    public boolean load(String path) {
        ObjectInputStream input = null;

        // Cleared first, so if the read below fails the store is left empty.
        map.clear();

        try {
            // A missing file is first written holding only "serverselect" = "0", then read back
            // below.
            if ((new File(path)).exists() == false) {
                setValue("serverselect",
                        "0");
                save(path);
            }
        } catch (Throwable e) {
            return false;
        }

        FileInputStream fs = null;
        try {
            fs = new FileInputStream(path);
            input = new ObjectInputStream(fs);

            // The object that was read replaces the map, so the capacity given to the constructor
            // is not kept.
            map = (HashMap<String, String>) input.readObject();
            input.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            return false;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (fs != null) {
                try {
                    fs.close();
                } catch (IOException e) {
                }
            }
        }

        return true;
    }

    /**
     * Writes configuration state to disk.
     *
     * @param path
     *            Path to configuration file
     * @return TRUE on success, FALSE on failure
     */
    public boolean save(String path) {

        FileOutputStream fstream = null;
        try {
            // This calls the overridable deleteFile, so a subclass gets the path that save already
            // resolved.
            deleteFile(path);
            fstream = new FileOutputStream(path);
            ObjectOutputStream output = new ObjectOutputStream(fstream);

            output.writeObject(map);
            output.close();

            // Reached only after the stream has been written and closed without error.
            FileUtils.scanMediaFile(context, path);

            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
        } finally {
            if (fstream != null) {
                try {
                    fstream.close();
                } catch (IOException e) {
                }
            }
        }

        return false;
    }

    /**
     * Replaces the configuration store map with the given map.
     *
     * @param map
     * @return TRUE on success, FALSE on failure
     */
    @SuppressWarnings("unchecked")
    public boolean setMap(Object map) {

        try {
        	// The generic types are not checked at run time. A non-HashMap returns false, but a
        	// HashMap holding other types is accepted.
        	this.map = (HashMap<String,String>)map;
        	return true;
        } catch (Throwable e) {
        	return false;
        }
    }

    /**
     * Sets configuration value within store by key.
     *
     * @param key
     *            Name of key to set value, ex: 'myval'
     * @param value
     *            String value data, ex: '100;5;10;5'
     */
    public void setValue(String key, String value) {
        put(key, value);
    }

    /**
     * Find value by key.
     *
     * @param key
     *            Key to find
     * @param defaultValue
     *            Default value if value is not there
     * @return Value found or defaultValue
     */
    public String lookup(String key, String defaultValue) {
        String value = defaultValue;
        try {
            String t = map.get(key);
            // A key stored with a null value also gives the default.
            value = t == null ? value : t;
        } catch (Throwable e) {
        }

        return value;
    }

    public String put(String key, String value) {
        try {
            return map.put(key, value);
        } catch (Throwable e) {
        }
        return null;
    }
}
