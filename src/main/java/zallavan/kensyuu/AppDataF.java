/*
 * Starts installing an APK from a path, then finishes the calling activity two seconds later. On
 * Android N and above it sends an ACTION_VIEW intent with a FileProvider content URI whose
 * authority is the package name plus ".provider". Below N it hands the path to jbase.ApkInstaller.
 */
package zallavan.kensyuu;

import android.os.Build;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import zallavan.kensyuu.base.jbase;

import java.io.File;

public class AppDataF {

    public static void menu_strageinstall(final ActKensyuuSystemActivity act, String includeapkFilePath) {
        try {
            Intent i;
            if (JTerminalEnviron.m_Os_Version >= Build.VERSION_CODES.N) {
                i = new Intent(Intent.ACTION_VIEW);
                File cf = new File(includeapkFilePath);
                // The path is turned into a file URI and parsed back, and its getPath() result is
                // what FileProvider receives.
                String contentSchemeUrl = Uri.fromFile(cf).toString();
                Uri contentSchemeUri = Uri.parse(contentSchemeUrl.toString());

                Uri in = FileProvider.getUriForFile(act,
                        act.getApplicationContext().getPackageName() + ".provider",
                        new File( contentSchemeUri.getPath() ));//例外あり。
                i.setDataAndType(in, "application/vnd.android.package-archive");

                // The read grant lets the receiving installer open the content URI.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                AppData.SCH2NoToast("intent+A");
                act.startActivity(i);
            } else {
                jbase.ApkInstaller(act, includeapkFilePath);
            }
            AppData.SCH2NoToast("intent+Staract");
            //終了を２秒遅らせる。
            ActKensyuuSystemActivity.m_handler.postDelayed(
                    () -> {
                        AppData.SCH2NoToast("sfinish");
                        act.superfinish();
                    },
                    2000);
        } catch (Throwable t) {
            // If anything above throws, no finish is scheduled.
            AppData.SCH2(t.toString());
        }
    }
}
