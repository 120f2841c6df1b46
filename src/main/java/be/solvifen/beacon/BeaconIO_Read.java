/*
 * Scans for BLE advertisements and tries to parse each one, except results from devices on a fixed
 * address list. Every parsed beacon is shown at once through AppData.SCH2NoToast and also gathered
 * into a summary toast shown after a time threshold. BT_Event_BeaconRead caches the adapter, gets
 * the scanner through getScanner, starts a low-latency scan with wildcard filters and only then
 * creates m_parser. BT_Event_BeaconReadClose stops the scan with the same leScanCallback instance.
 */
package be.solvifen.beacon;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Build;
import android.os.SystemClock;
import android.widget.Toast;

import be.solvifen.AppData;
import be.solvifen.base.SYSTEMTIME;
import be.solvifen.beacon.read.Beacon;
import be.solvifen.beacon.read.BeaconParser;
import be.solvifen.beacon.read.ScanData;
import be.solvifen.beacon.read.ScanFilterUtils;

import java.util.ArrayList;
import java.util.List;

public class BeaconIO_Read {

   //----------------------------------------------------
    //---- Beacon読み取りAPI
    //----------------------------------------------------
    private BluetoothAdapter m_bluetoothAdapter = null;
    /**
     * Both fields are cached once obtained; getScanner needs the adapter set first, and close
     * reuses the scanner the scan started on.
     */
    private BluetoothLeScanner mScanner = null;

    public BeaconParser m_parser = null;

    /**
     * Kept so the scan callback can show its summary toast.
     */
    Activity pappPointa = null;

    /**
     * Without a scanner (no Bluetooth, Bluetooth off, or no permission) a toast says so and no scan
     * starts. Any other failure while starting the scan is swallowed.
     */
    public void BT_Event_BeaconRead(final Activity actvtApp)
    {
        pappPointa = actvtApp;
        try {
            m_bluetoothAdapter = getBluetoothAdapter(actvtApp);
            BluetoothLeScanner scanner = getScanner();
            if(scanner == null)
            {
                Toast.makeText(actvtApp, "BR-LE未対応？ぽい", Toast.LENGTH_SHORT).show();
                return;
            }

             List<ScanFilter> l_scanFilter = new ArrayList<>();
            l_scanFilter = new ScanFilterUtils().createWildcardScanFilters();
            ScanSettings scanSettings2 = new ScanSettings.Builder() //ScanSettings
                    .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                    .build();

            scanner.startScan(l_scanFilter, scanSettings2, leScanCallback);

            // Set after the scan starts. A result delivered before this makes the callback's
            // m_parser calls throw, and its catch drops that result.
            m_parser = BeaconParser.testNewTestInstance();

        }catch(Throwable e)
        {

        }
    }


    protected ScanCallback leScanCallback = new ScanCallback() {
        // Between callbacks, m_dispDisp collects one line per distinct identifier, m_dateTime
        // holds the last summary's GetLocalTimeF value and m_5secInternalCounter counts parsed
        // results; they reset only after a summary.
        String m_dispDisp ="";
        long m_dateTime  = 0;
        int m_5secInternalCounter = 0;

        // A result is handled only when its address differs from every listed one, compared
        // exactly and case-sensitively. Any exception, such as a missing scan record, is caught
        // and that result is dropped.
        @Override
        public void onScanResult(int callbackType, android.bluetooth.le.ScanResult result) {
            try {
                BluetoothDevice device = result.getDevice();
                //--- 以下のMACアドレスの端末は処理しない
                if (
                           device.getAddress().compareTo("25:AD:01:9E:55:5B")  != 0
                        && device.getAddress().compareTo("CA:30:26:BC:44:9B")  != 0
                        && device.getAddress().compareTo("74:44:B8:75:4D:D9")  != 0
                        && device.getAddress().compareTo("F5:44:D1:1B:27:3F")  != 0
                        && device.getAddress().compareTo("1C:57:C4:37:BE:C0")  != 0
                        && device.getAddress().compareTo("6D:20:B2:22:17:31")  != 0
                        && device.getAddress().compareTo("70:33:6E:85:70:F5")  != 0
                        && device.getAddress().compareTo("ED:19:76:5F:4B:06")  != 0
                        && device.getAddress().compareTo("E2:DE:58:86:95:59")  != 0
                        && device.getAddress().compareTo("42:FB:4A:51:9E:CF")  != 0
                        && device.getAddress().compareTo("6D:20:B2:22:17:31")  != 0
                        && device.getAddress().compareTo("66:9C:B3:9D:7D:B5")  != 0
                        && device.getAddress().compareTo("31:58:91:9B:D4:F7")  != 0
                        && device.getAddress().compareTo("FD:A8:CB:C2:E9:80")  != 0
                        && device.getAddress().compareTo("69:18:59:79:6A:CA")  != 0
                        && device.getAddress().compareTo("E6:63:F0:6F:D2:BD")  != 0
                        && device.getAddress().compareTo("56:F3:22:B2:36:FE")  != 0
                        && device.getAddress().compareTo("3D:A0:BA:B0:2C:1E")  != 0
                        && device.getAddress().compareTo("D0:19:76:73:30:92")  != 0
                        && device.getAddress().compareTo("7C:0A:BF:94:F3:F9")  != 0
                            ) {

                        result.getScanRecord().getServiceData();

                        String one_r = result.getScanRecord().getDeviceName();
                        int rssi = result.getRssi();
                        //--- Android8以降はこれもある
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                            //26
                            try{
                                result.getTxPower();
                            }catch(Throwable ex)
                            {
                            }

                        }


                        result.getDevice().getUuids();
                        ScanRecord scanRecord = result.getScanRecord();

                        scanRecord.getBytes();

                        scanRecord.getDeviceName();

                        scanRecord.getManufacturerSpecificData();

                        // Wraps the device, RSSI and raw advertisement bytes, with 0 as the last
                        // argument; fromScanData below receives these fields.
                        ScanData onedat = new ScanData(result.getDevice(), result.getRssi(), result.getScanRecord().getBytes(),0);

                        onedat.device.toString().compareTo("42:6F:9D:F6:87:E3");

                        //--- ここでlayoutからbeaconを解析してみる
                        Beacon beacon = new Beacon();
                        m_parser.toString();
                        String current  = Thread.currentThread().toString();

                        if(one_r != null){
                            one_r.compareTo("705KC");
                        }

                        // Only a non-null return leads to display; the Beacon passed in is then
                        // read for its mIdentifiers.
                        if(m_parser.fromScanData(onedat.scanRecord, onedat.rssi, onedat.device, onedat.timestampMs, beacon) != null) {
                            String xDisp;
                            if(beacon.mIdentifiers.size() > 0){
                                xDisp = beacon.mIdentifiers.get(0).toString();
                            }else{
                                xDisp = "きたわ";
                            }
                            // Shown for every parsed result: identifier text X with RSSI -70
                            // becomes "X#RS-70".
                            AppData.SCH2NoToast(xDisp + "#RS" + String.valueOf(rssi));

                            m_5secInternalCounter++;
                            // A substring test against all collected text, so an identifier
                            // already present is not added again and keeps its first sighting's
                            // RSSI.
                            if(m_dispDisp.indexOf(xDisp) == -1) {
                                m_dispDisp  = m_dispDisp +xDisp + String.format("#RS%d\n",  rssi);
                            }

                            beacon.toString();

                            //--- 一定時間ごとにまとめて表示する
                            long longNow = SYSTEMTIME.GetLocalTimeF();
                            // The threshold is 5 * 1000 * 10000 = 50,000,000 GetLocalTimeF units.
                            // Since m_dateTime starts at 0, the first parsed result shows a
                            // summary once longNow reaches that value.
                            if((longNow - m_dateTime) >= (5 * 1000 * 10000)){
                                m_dateTime = longNow;
                                if(beacon.mIdentifiers.size() > 0) {
                                    beacon.mIdentifiers.get(0).toString();
                                }

                                // After 12 parsed results the text ends with ",cnt12"; the
                                // collection and count then restart empty.
                                Toast.makeText(pappPointa , m_dispDisp + String.format(",cnt%d",m_5secInternalCounter), Toast.LENGTH_SHORT).show();

                                m_dispDisp = "";
                                m_5secInternalCounter = 0;
                            }
                        }

                        System.currentTimeMillis();    // 現在時刻[ms] (UNIX時刻 = 1970年1月1日0時0分0秒からのミリ秒)
                        SystemClock.elapsedRealtime();     // 現在時刻[ms] (デバイス起動時からのミリ秒)
                        result.getTimestampNanos();
                }
            }catch(Throwable ex)
            {

            }
        }

        // Scan failures are not reported; the scan just delivers no results.
        @Override
        public void onScanFailed(int errorCode) {
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
        }
    };


    /**
     * Same caching as the sender's version: the lookup runs only while the adapter is null, and a
     * SecurityException leaves the cached value unchanged.
     */
    protected BluetoothAdapter getBluetoothAdapter(final Activity actvtApp) {
        try
        {
            String name=Thread.currentThread().toString();
            if (m_bluetoothAdapter == null) {
                @SuppressLint("WrongConstant")
                BluetoothManager bluetoothManager = (BluetoothManager) actvtApp.getApplicationContext().getSystemService("bluetooth");
                m_bluetoothAdapter = bluetoothManager.getAdapter();
            }
        } catch (SecurityException ex) {
        }
        return m_bluetoothAdapter;
    }

    /**
     * Does nothing when no scanner can be obtained, such as before BT_Event_BeaconRead has set the
     * adapter.
     */
    public void BT_Event_BeaconReadClose()
    {
        BluetoothLeScanner scanner = getScanner();
        if(scanner != null) {
            scanner.stopScan(leScanCallback);
        }
        return ;
    }


    /**
     * Fetches the scanner only when none is cached and an adapter exists; a SecurityException
     * leaves mScanner null.
     */
    public BluetoothLeScanner getScanner() {
        try {
            if (mScanner == null && m_bluetoothAdapter != null) {
                mScanner = m_bluetoothAdapter.getBluetoothLeScanner();
            }
        } catch (SecurityException ex) {
        }
        return mScanner;
    }


}
