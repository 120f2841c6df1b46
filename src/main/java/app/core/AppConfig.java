/*
 * Holds process-wide configuration in static fields and runs the startup steps that fill it. init
 * stores the Context and gives it to configStore. loadData then loads configStore from
 * configDirName, loads configLoader from the kido folder when one is set, and finally hands off to
 * the ConfigCallback. checkCreateFolder also defers to that callback, so setListener must be
 * called first: without a listener checkCreateFolder returns false.
 */
package app.core;

import android.content.Context;

import app.config.AppConfigStore;
import app.config.ConfigStore;
import app.config.FileUtils;

public class AppConfig {

    public static final int MODE_NORMAL = 0;
    public static final int MODE_TABLET = 11;
    private static ConfigCallback listener = null;
    public static int mode = 0;
    public static Context context = null;
    public static String configFileName = "";
    public static String configDirName = "";
    public static String kidoFolder = "";
    public static ConfigStore configLoader = new ConfigStore();
    public static AppConfigStore configStore = new AppConfigStore();
    public static boolean initialized = false;
    static boolean datainitDone = false;

    public interface ConfigCallback {
        boolean OnCheckCreateFolderListener(StringBuilder errMessage);

        boolean OnDatainitialListener(StringBuilder errMessage);
    }



    public static boolean checkCreateFolder(StringBuilder errMessage) {

        if (listener != null){
            return listener.OnCheckCreateFolderListener(errMessage);
        }else{
            return false;
        }

    }
    public static boolean loadData(StringBuilder errMessage) {
        if (datainitDone == false) {
            try {
                // 基本設定
                configStore.setContext(context);
                configStore.load(configDirName);

                // 設定ファイル
                if (configFileName.compareTo("") != 0 && getKidoPath().compareTo("") != 0) {
                    configLoader.load(getKidoPath() + configFileName);
                }

            } catch (Throwable th) {
                errMessage.setLength(0);
                errMessage.append("configファイル　LOADエラー");
                return false;
            }

            // With a listener set, its result is returned before datainitDone is set, so the
            // loading steps run again on the next call.
            if (listener != null){
                return listener.OnDatainitialListener(errMessage);
            }
        }

        datainitDone = true;
        return true;
    }
    public static String getKidoPath() {
        String rv = "";
        // An empty kidoFolder yields "", which loadData takes to mean there is no settings file to
        // load.
        if (kidoFolder.compareTo("") != 0) {
            rv = FileUtils.getSdcardPath() + kidoFolder + "/";
        } else {
            rv = "";
        }

        return rv;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static String getFilesDirPath() {
        // Needs init to have run first, since context starts out null.
        return context.getFilesDir().toString() + "/";
    }

    /** Sets the context and the base folder of configStore (the app's files folder). */
    public static void init(Context ctx) {
        context = ctx;
        configStore.setContext(ctx);
        initialized = true;
    }

    public static void setListener(ConfigCallback cb) {
        listener = cb;
    }
}
