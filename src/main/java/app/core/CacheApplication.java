/*
 * When the process starts, this sets the same AppConfig fields as BaseActivity's first-time path,
 * runs AppConfig.init with the application context and registers itself as the callback. Its two
 * callbacks give the same results as BaseActivity's. When BaseActivity takes its first-time path,
 * it assigns AppConfig.context and the listener again, replacing the values set here.
 */
package app.core;

import android.app.Application;
import android.widget.Toast;

import app.config.FileUtils;

import java.io.File;

/**
 * Same listener logic as BaseActivity, set up once per process on the application context.
 */
public class CacheApplication extends Application implements AppConfig.ConfigCallback {
    /**
     * Matches the name assigned to AppConfig.configDirName below.
     */
    public static final String CONFIG_FILE_NAME = "userconfig_cache.bin";

    /**
     * Returns false with the error text in sb only when getFilesDir() is null; on success sb keeps
     * its contents.
     */
    @Override // app.core.AppConfig.ConfigCallback
    public boolean OnCheckCreateFolderListener(StringBuilder sb) {
        String str;
        boolean failed;
        if (AppConfig.context.getFilesDir() == null) {
            str = "内蔵ストレージエラー。強制終了かAndroid再起動して再試行してください";
            failed = true;
        } else {
            str = "アプリを初期化しました。終了します。";
            failed = false;
        }
        if (failed) {
            sb.setLength(0);
            sb.append(str);
            return false;
        }
        return true;
    }

    /**
     * Null, empty or missing def_path becomes the SD card path; the store is saved on every call.
     */
    @Override // app.core.AppConfig.ConfigCallback
    public boolean OnDatainitialListener(StringBuilder sb) {
        sb.setLength(0);
        String path = AppConfig.configStore.getString("def_path");
        if (path == null || path.compareTo("") == 0) {
            AppConfig.configStore.setValue("def_path", FileUtils.getSdcardPath());
        } else {
            File file = new File(path);
            if (!file.exists()) {
                Toast.makeText(this, "以前のフォルダがありません。デフォルトのフォルダでスタートします", Toast.LENGTH_SHORT).show();
                AppConfig.configStore.setValue("def_path", FileUtils.getSdcardPath());
            }
        }
        AppConfig.configStore.save(AppConfig.configDirName);
        return true;
    }

    @Override // android.app.Application
    public void onCreate() {
        // super.onCreate runs before the AppConfig setup here, unlike in BaseActivity.
        super.onCreate();
        AppConfig.context = this;
        AppConfig.configFileName = "";
        AppConfig.configDirName = "userconfig_cache.bin";
        AppConfig.kidoFolder = "";
        AppConfig.init(this);
        AppConfig.setListener(this);
    }
}
