/*
 * Static helpers that inspect the device's connectivity through Android system services and report
 * it as booleans, address strings or small integer codes. getNetworkSystem combines the others. It
 * first gates on isOnline, which uses netWorkCheck. It then reads the per-type flags from
 * isNetworkX, the metered state from isKakinNetrork and, in some branches, the Wi-Fi address from
 * getWifiIPAddress. No state is kept between calls; each Context-based method fetches its services
 * from the Context it receives, and those that call a service directly catch any Throwable and
 * return a neutral result.
 */
package be.solvifen.base;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;

import be.solvifen.AppData;

import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Set;

public class jbaseNetwork {
    /**
     * Pair of 0/1 flags that only isNetworkX sets; both start at 0 and stay so unless a network of
     * that type is listed.
     */
    public static class NetWorkResult {
        public NetWorkResult() {
            m_wifi = 0;
            m_sim = 0;
        }

        public int m_wifi;
        public int m_sim;
    }

    public static String getIPAddress2() throws IOException {
        String adress;
        Enumeration<NetworkInterface> interfacesenum = NetworkInterface.getNetworkInterfaces();
        NetworkInterface interfaces = NetworkInterface.getByName("hso0");

        String ret = "";
        while (interfacesenum.hasMoreElements()) {
            Enumeration<InetAddress> enumAddress = interfacesenum.nextElement().getInetAddresses();
            while (enumAddress.hasMoreElements()) {
                InetAddress address = enumAddress.nextElement();
                adress = address.getHostAddress();
                if (!"127.0.0.1".equals(adress) && !"0.0.0.0".equals(adress)) {
                    ret += adress + "\n";
                }

            }
        }
        String res = "";
        String[] aaa = ret.split("\n");
        for (String a : aaa) {
            if (a.indexOf(".") != -1) {
                if (res.compareTo("") != 0) {
                    res += "/";
                }
                res += a;
            }
        }
        return res;

    }


    /**
     * Reports whether the active network is connected; no active network, or any Throwable such as
     * one from a null Context, gives false.
     */
    public static boolean netWorkCheck(Context kyoutuu) {
        ConnectivityManager manager = null;
        NetworkInfo info = null;
        try {
            manager = (ConnectivityManager) kyoutuu.getSystemService(Context.CONNECTIVITY_SERVICE);
            info = manager.getActiveNetworkInfo();
            if (info != null) {
                return info.isConnected();
            }
            return false;

        } catch (Throwable err) {
            return false;
        }
    }

    /**
     * Same result as netWorkCheck; getNetworkSystem uses it as its offline gate.
     */
    public static boolean isOnline(Context kyoutuu) {
        boolean ret = false;
        ret = jbaseNetwork.netWorkCheck(kyoutuu);
        return ret;
    }

    /**
     * Returns a code: 0 when offline or when no usable Wi-Fi address is found, and 1 for mobile.
     * It also returns 1 in the last branch, when neither flag is set but a Wi-Fi address exists.
     * It returns 2 when a mobile entry is listed and a Wi-Fi address exists, and 3 when Wi-Fi is
     * listed without mobile. The metered check runs first, so a metered network with a mobile
     * entry returns 1 without using the Wi-Fi address.
     */
    public static int getNetworkSystem(Context kyoutuu) {
        boolean online = false;
        online = isOnline(kyoutuu);
        if (online == false) {

            return 0;
        }
        NetWorkResult aaa = isNetworkX(kyoutuu);
        if (isKakinNetrork(kyoutuu) == true) {
            if (aaa.m_sim == 1) {

                AppData.SCH2NoToast("getNetworkSystem#(1)m_sim Only");
                String adress = getWifiIPAddress(kyoutuu);
                return 1;
            }
        }
        if (aaa.m_sim == 1) {

            AppData.SCH2NoToast("getNetworkSystem#(2)どっちも");
            String adress = getWifiIPAddress(kyoutuu);
            if (adress.compareTo("0.0.0.0") == 0) {
                AppData.SCH2NoToast("getNetworkSystem#(2)どっちも->やっぱSIM");
                return 1;
            } else {
                AppData.SCH2NoToast("getNetworkSystem#(2)どっちも->やっぱWIFI");
                return 2;
            }

        } else {
            if (aaa.m_wifi == 1) {
                AppData.SCH2NoToast("getNetworkSystem#(3)wifi Only");
                return 3;
            } else {
                String adress = getWifiIPAddress(kyoutuu);
                if (adress.compareTo("") == 0 || adress.compareTo("0.0.0.0") == 0) {
                    AppData.SCH2NoToast("getNetworkSystem#(わかんない)たぶん無通信");
                    return 0;
                } else {
                    AppData.SCH2NoToast("getNetworkSystem#(コボレ)やっぱWIFI");
                    return 1;
                }
            }

        }
    }

    /**
     * A flag becomes 1 when the ConnectivityManager lists any network of that type. Below Android
     * M both flags stay 0. An exception is passed to AppData.SCH2 and the flags gathered so far
     * are returned.
     */
    public static NetWorkResult isNetworkX(Context kyo) {
        NetWorkResult ret = new NetWorkResult();
        int android_sdk = Build.VERSION.SDK_INT;

        try {
            //デバイスのConnectivityマネージャーを取得
            ConnectivityManager manager = (ConnectivityManager) kyo.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (android_sdk < Build.VERSION_CODES.M) {
                // 未実装
                return ret;
            }
            Network[] networks = manager.getAllNetworks();
            for (Network network : networks) {
                NetworkInfo networkInfo = manager.getNetworkInfo(network);
                // Null info entries are skipped rather than ending the loop.
                if (networkInfo == null) {
                    continue;
                }
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    networkInfo.isConnected();
                    ret.m_wifi = 1;
                }
                if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    networkInfo.isConnected();
                    ret.m_sim = 1;
                }
            }
        } catch (Throwable err) {
            AppData.SCH2(err.toString());
        }
        return ret;
    }

    /**
     * True only when a Bluetooth adapter exists, is enabled and has at least one bonded device; an
     * exception from getBondedDevices is logged under the tag "123" and gives false.
     */
    public static boolean isBlueToothListing() {
        // デバイスのBluetoothアダプタ取得
        BluetoothAdapter mBtAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBtAdapter == null) {
            // Bluetooth非対応
            return false;
        }
        // Bluetooth有効判定
        if (!mBtAdapter.isEnabled()) {
            // Bluetooth無効
            return false;
        }
        // ペアリング機器取得
        Set<BluetoothDevice> deviceSet = null;
        try {
            deviceSet = mBtAdapter.getBondedDevices();
        } catch (Exception e) {
            Log.e("123", e.toString());
            return false;
        }
        if (deviceSet.size() > 0) {
            return true;
        } else {
            return false;
        }
    }


    public static String getWifiIPAddress(Context kyo) {
        String ssid = "";
        try {
            WifiManager wifiManager = (WifiManager) kyo.getSystemService(Context.WIFI_SERVICE);
            // These toString calls make a null manager, or null connection info, throw inside the
            // try, so the method returns "" instead.
            wifiManager.toString();
            WifiInfo info = wifiManager.getConnectionInfo();
            //ここから下はnullObject例外発生場所
            info.toString();
            int ipAddress = info.getIpAddress();
            ssid = String.format("%d.%d.%d.%d", (ipAddress >> 0 & 0xff), (ipAddress >> 8 & 0xff), (ipAddress >> 16 & 0xff), (ipAddress >> 24 & 0xff));

        } catch (Throwable err) {
            err.toString();
        }
        return ssid;


    }


    /**
     * Below Android M, or on any Throwable, this returns false, so getNetworkSystem skips its
     * metered branch.
     */
    public static boolean isKakinNetrork(Context kyoutuu) {
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                ConnectivityManager manager = (ConnectivityManager) kyoutuu.getSystemService(Context.CONNECTIVITY_SERVICE);
                return manager.isActiveNetworkMetered();
            }
        } catch (Throwable err) {
            AppData.SCH2(err.toString());
        }
        return false;
    }

}
