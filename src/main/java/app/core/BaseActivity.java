/*
 * Sets up AppConfig's static context, file names and listener, then on API 23 and above counts the
 * manifest permissions that are not yet granted and requests them with request code 0. A static
 * flag shared by every instance makes later creations skip all setup, but only once a creation
 * finds nothing missing or runs below API 23. When the request answers, the permissions are
 * checked again and any still missing are toasted, and the activity finishes 200 ms later in both
 * cases. The two ConfigCallback methods check internal storage and repair the saved default
 * folder.
 */
package app.core;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import app.config.FileUtils;

import java.io.File;

/**
 * Base activity of the picture memo viewer: fills AppConfig, registers itself as its listener
 * and, on API 23 and above, asks once per process for any requested permission not yet granted.
 */
public class BaseActivity extends Activity implements AppConfig.ConfigCallback {
    /**
     * Same value that onCreate assigns to AppConfig.configDirName.
     */
    public static final String APPCACHCEInterDConfing = "userconfig_cache.bin";
    /**
     * Stays true while permissions are missing, so each new activity repeats the AppConfig setup
     * and the permission check.
     */
    private static boolean m_syokaiDousa = true;
    Handler m_handler = new Handler();
    /**
     * Set to 1 only when onCreate sends a permission request.
     */
    protected int m_permission_err = 0;
    int REQUEST_SYSTEM_OVERLAY = 999;
    String[] tst_permission = null;

    /**
     * Fails only when getFilesDir() is null: sb is replaced with the storage error text and false
     * is returned; otherwise sb is left untouched and true is returned.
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
     * A def_path that is null, empty or names a nonexistent file is reset to the SD card path,
     * with a toast only in the nonexistent case. The store is then saved on every call and true is
     * returned; sb is only cleared.
     */
    @Override // app.core.AppConfig.ConfigCallback
    public boolean OnDatainitialListener(StringBuilder sb) {
        sb.setLength(0);
        String path = AppConfig.configStore.getString("def_path");
        if (path != null && path.compareTo("") != 0) {
            if (!new File(path).exists()) {
                Toast.makeText(this, "以前のフォルダがありません。デフォルトのフォルダでスタートします", Toast.LENGTH_SHORT).show();
                AppConfig.configStore.setValue("def_path", FileUtils.getSdcardPath());
            }
        } else {
            AppConfig.configStore.setValue("def_path", FileUtils.getSdcardPath());
        }
        AppConfig.configStore.save(AppConfig.configDirName);
        return true;
    }

    @Override // android.app.Activity
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        int overlayRequest = this.REQUEST_SYSTEM_OVERLAY;
    }

    /**
     * The first-time path runs until a creation sees no missing permission; after that
     * super.onCreate is the only step.
     */
    @Override // android.app.Activity
    protected void onCreate(Bundle bundle) {
        if (!m_syokaiDousa) {
            super.onCreate(bundle);
            return;
        }
        // Context and file names are assigned before AppConfig.init(this), and the listener is
        // registered after it.
        AppConfig.context = this;
        AppConfig.configFileName = "";
        AppConfig.configDirName = "userconfig_cache.bin";
        AppConfig.kidoFolder = "";
        AppConfig.init(this);
        AppConfig.setListener(this);
        int sdkInt = Build.VERSION.SDK_INT;
        int missing = 0;
        if (sdkInt >= Build.VERSION_CODES.M) {
            String[] requestedPermissions = FileUtils.getRequestedPermissions(this);
            this.tst_permission = requestedPermissions;
            // A null list becomes empty, so the loop counts nothing and setup completes.
            if (requestedPermissions == null) {
                this.tst_permission = new String[0];
            }
            // Count requested permissions that are not granted yet
            for (String permission : this.tst_permission) {
                // Names containing CTA_ENABLE_BT, REQUEST_INSTALL_PACKAGES or .POST_NOTIFICATIONS
                // are never counted, even when not granted.
                if (permission.indexOf("CTA_ENABLE_BT") == -1 && permission.indexOf("REQUEST_INSTALL_PACKAGES") == -1 && permission.indexOf(".POST_NOTIFICATIONS") == -1 && android.support.v4.content.ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing++;
                    permission.compareTo("android.permission.SYSTEM_ALERT_WINDOW");
                }
            }
            if (missing <= 0) {
                m_syokaiDousa = false;
                super.onCreate(bundle);
                return;
            }
            // The flag is not cleared here, so the next creation runs the check again. The whole
            // requested list is passed, including granted and excluded entries.
            super.onCreate(bundle);
            this.m_permission_err = 1;
            android.support.v4.app.ActivityCompat.requestPermissions(this, this.tst_permission, 0);
            return;
        }
        m_syokaiDousa = false;
        super.onCreate(bundle);
    }

    /**
     * grantResults is ignored: each permission is checked again with the same filter as onCreate.
     */
    @Override // android.app.Activity
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 0) {
            StringBuilder sb = new StringBuilder();
            for (String permission : FileUtils.getRequestedPermissions(this)) {
                if (permission.indexOf("CTA_ENABLE_BT") == -1 && permission.indexOf("REQUEST_INSTALL_PACKAGES") == -1 && permission.indexOf(".POST_NOTIFICATIONS") == -1 && android.support.v4.content.ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    // The substring keeps the '.': "android.permission.CAMERA" gives
                    // ".CAMERA".
                    int dotIndex = permission.lastIndexOf('.');
                    if (dotIndex != -1) {
                        sb.append(permission.substring(dotIndex) + "の権限がありません\n");
                    }
                }
            }
            // An empty text means every counted permission is now granted. The user is asked to
            // relaunch, and that launch clears the flag.
            if (sb.toString().compareTo("") == 0) {
                new Handler();
                // finish runs 200 ms later on m_handler, and anything it throws is swallowed.
                this.m_handler.postDelayed(() -> {
                    try {
                        superfinishXXX();
                    } catch (Throwable th) {
                    }
                }, 200L);
                Toast.makeText(this, "もう一度起動してください。", Toast.LENGTH_SHORT).show();
                return;
            }
            // Both branches end the activity; this one first lists the missing names.
            Toast.makeText(this, sb.toString(), Toast.LENGTH_SHORT).show();
            new Handler();
            this.m_handler.postDelayed(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    BaseActivity.this.superfinishXXX();
                }
            }, 200L);
        }
    }

    /**
     * Calls Activity.finish directly, so any override of finish in a subclass is bypassed.
     */
    protected void superfinishXXX() {
        super.finish();
    }
}
