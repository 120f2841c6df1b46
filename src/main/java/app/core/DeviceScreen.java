/*
 * Static store of device facts filled by init(activity): padded android id and serial, model, SDK
 * level, camera presence, display metrics and size flags taken from pixel sizes. The dp/px helpers
 * read metrics, which init fills last, so until then they use a DisplayMetrics with default
 * values. computeScale gives a single factor from the shorter screen side and refuses to run
 * before a device model is set.
 */
package app.core;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import app.config.FileUtils;
import app.io.endian.EndianDouble;

public class DeviceScreen {
    static String androidId = "";
    public static DisplayMetrics metrics = new DisplayMetrics();
    public static String deviceModel = "";
    public static int sdkInt = 0;
    static boolean smallScreen = false;
    /**
     * 0, 1 or 2, set by init from pixel height or by a model override.
     */
    static int screenClass;
    static boolean lowDensity = false;
    static boolean shortScreen = false;
    static boolean narrowScreen = false;
    public static boolean cameraFound = false;
    public static String serial = "";

    /**
     * Truncates toward zero: 3 dp at density 1.5 gives 4.5, returned as 4.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * metrics.density);
    }

    public static float dpToPxFloat(float dp) {
        return dp * metrics.density;
    }

    public static String getAndroidId() {
        return androidId;
    }

    public static boolean isSmallScreen() {
        return smallScreen;
    }

    public static int getScreenClass() {
        return screenClass;
    }

    public static boolean isLowDensity() {
        return lowDensity;
    }

    public static boolean isShortScreen() {
        return shortScreen;
    }

    public static boolean isNarrowScreen() {
        return narrowScreen;
    }

    // Scale factor: shorter screen side in dp relative to 600dp
    public static boolean computeScale(EndianDouble scaleX, EndianDouble scaleY) {
        // An empty model means init has not run; both outputs stay unchanged.
        if (deviceModel.compareTo("") == 0) {
            return false;
        }
        DisplayMetrics displayMetrics = metrics;
        int shortSide = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        if (height < shortSide) {
            shortSide = height;
        }
        // The dp side is truncated before dividing: 1080 px at density 2.625 is 411.4 dp, so 411 /
        // 600 gives about 0.685 for both axes.
        double scale = ((int) (shortSide / displayMetrics.density)) / 600.0f;
        scaleX.setValue(scale);
        scaleY.setValue(scale);
        return true;
    }

    /**
     * The dp value is first converted to whole pixels and then scaled: 100 dp at density 2.625
     * gives 262 px, times about 0.685 is about 179.5.
     */
    public static double scaleDp(int dp) {
        double px = dpToPx(dp);
        EndianDouble scaleX = new EndianDouble();
        EndianDouble scaleY = new EndianDouble();
        computeScale(scaleX, scaleY);
        return px * scaleY.getValue();
    }

    public static float scaleDpFloat(float dp) {
        float px = dpToPxFloat(dp);
        EndianDouble scaleX = new EndianDouble();
        EndianDouble scaleY = new EndianDouble();
        computeScale(scaleX, scaleY);
        return px * (float) scaleY.getValue();
    }

    /**
     * Truncates, so 5 px at density 2 gives 2.
     */
    public static int pxToDp(int px) {
        return (int) (px / metrics.density);
    }

    public static float pxToDpFloat(float px) {
        return px / metrics.density;
    }

    /**
     * Zeros are added on the left up to 16 characters: "abc" gets 13 zeros. Ids of 16 or more
     * characters are kept unchanged.
     */
    public static void setAndroidId(String id) {
        id.length();
        int length = 16 - id.length();
        String padding = "";
        for (int i = 0; i < length; i++) {
            padding = padding + "0";
        }
        androidId = padding + id;
    }

    /**
     * An empty value gives "fe" and a string that FileUtils.isHexString rejects gives "ff". Any
     * other value is zero-padded on the left to 16 characters, as for the android id.
     */
    public static void setSerial(String serialNo) {
        String result = "";
        if (serialNo.compareTo("") == 0) {
            result = "fe";
        } else if (!FileUtils.isHexString(serialNo)) {
            result = "ff";
        } else {
            serialNo.length();
            int length = 16 - serialNo.length();
            for (int i = 0; i < length; i++) {
                result = result + "0";
            }
            result = result + serialNo;
        }
        serial = result;
    }

    public static void setDeviceModel(String model) {
        deviceModel = model;
    }

    /**
     * The camera is opened and released at once; an exception leaves cameraFound unchanged.
     */
    private static void probeCamera() {
        try {
            Camera camera = Camera.open();
            if (camera != null) {
                camera.release();
                cameraFound = true;
            }
        } catch (Exception unused) {
        }
    }

    public static void init(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        setAndroidId(Settings.Secure.getString(activity.getContentResolver(), "android_id"));
        setDeviceModel(Build.MODEL);
        int sdk = Build.VERSION.SDK_INT;
        sdkInt = sdk;
        // Build.SERIAL is read only above API 8.
        setSerial(sdk > Build.VERSION_CODES.FROYO ? Build.SERIAL : "unknown");
        probeCamera();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // smallScreen and shortScreen use the same height test on the same metrics; both are only
        // ever set to true here.
        if (displayMetrics.heightPixels < 552) {
            smallScreen = true;
        }
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        if (displayMetrics.heightPixels < 552) {
            shortScreen = true;
        }
        // Height 736 or more, or exactly 732 at density 0.75, gives class 0. Exactly 480 or 552
        // gives class 1, and any other height, such as 600, gives class 2.
        int heightPixels = displayMetrics.heightPixels;
        if ((heightPixels == 732 && displayMetrics.density == 0.75f) || heightPixels >= 736) {
            screenClass = 0;
        } else if (heightPixels == 480 || heightPixels == 552) {
            screenClass = 1;
        } else {
            screenClass = 2;
        }
        lowDensity = false;
        // Set from the pixel height, not from density.
        if (heightPixels < 552) {
            lowDensity = true;
        }
        if (displayMetrics.widthPixels < 1024) {
            narrowScreen = true;
        }
        // Exact model names override the computed flags.
        if (deviceModel.compareTo("Getac Z710") == 0) {
            narrowScreen = true;
            shortScreen = true;
            screenClass = 1;
            lowDensity = true;
        }
        if (deviceModel.compareTo("AT1S0") == 0) {
            screenClass = 1;
            lowDensity = true;
        }
        // The shared metrics is filled only now, so density-based helpers see real values after
        // init returns.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
    }
}
