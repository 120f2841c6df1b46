/*
 * Starts a fixed, non-connectable BLE advertisement whose manufacturer data is a 23-byte payload:
 * two header bytes, a 16-byte UUID, then major, minor and one power byte. BT_Event_BeaconOut gets
 * the adapter through getBluetoothAdapter, which caches it in m_bluetoothAdapter. It keeps the
 * advertiser in m_advertiser and registers AdvertiseCabfunk. BT_Event_CloseBeaconOut needs that
 * same advertiser and callback instance, so it acts only after a start has found an advertiser.
 */
package be.solvifen.beacon;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.os.Handler;
import android.widget.Toast;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.UUID;

public class BeaconIO_Out {
    //----------------------------------------------------
    //---- Beacon発信API
    //----------------------------------------------------
    protected BluetoothAdapter m_bluetoothAdapter = null;
    BluetoothLeAdvertiser m_advertiser = null;

    /**
     * The advertisement keeps running until BT_Event_CloseBeaconOut is called. An exception while
     * building the data or starting is swallowed, and the outcome arrives only through
     * AdvertiseCabfunk.
     */
    public void BT_Event_BeaconOut(final Activity activit)
    {

        final Handler mHandler = new Handler();

        m_bluetoothAdapter = getBluetoothAdapter(activit);
        m_advertiser = m_bluetoothAdapter.getBluetoothLeAdvertiser();

        if(m_advertiser == null)
        {
            Toast.makeText(activit, "BR-LE未対応？ぽい", Toast.LENGTH_SHORT).show();
            return;
        }

        // BLE広告パラメータ設定
        AdvertiseSettings.Builder advSettingsBuilder = new AdvertiseSettings.Builder();
        advSettingsBuilder.setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_POWER);     // 広告を出す間隔
        advSettingsBuilder.setConnectable(false);                                            // つながりたくないので false
        advSettingsBuilder.setTimeout(0);                                                    // 広告送信し続ける
        advSettingsBuilder.setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_LOW);        // 近めの設定
        AdvertiseSettings advSettings = advSettingsBuilder.build();


        // 以下、Beaconの設定のバイナリデータを生成
        byte[] manufacturerData = new byte[23];
        // The 23 bytes are filled exactly: 2 header + 16 UUID + 2 major + 2 minor + 1 power byte =
        // 23.
        ByteBuffer manufacturerDataBuffer = ByteBuffer.wrap(manufacturerData);
        // Multi-byte fields go most significant byte first, so major 0x000A is written as 00 0A
        // and the UUID's high 64 bits precede its low 64 bits.
        manufacturerDataBuffer.order(ByteOrder.BIG_ENDIAN);
        manufacturerDataBuffer.put((byte) 0x02);
        manufacturerDataBuffer.put((byte) 0x15);

        UUID proximityUuid = UUID.fromString("fffff011-f700-3100-ffee-ddccbbaa9988");   //Beaconを一意に特定するID

        manufacturerDataBuffer.putLong(proximityUuid.getMostSignificantBits());
        manufacturerDataBuffer.putLong(proximityUuid.getLeastSignificantBits());
        short major = (short) 0x000A;   //広域ID？
        short minor = (short) 0x001F;   //狭域ID？
        manufacturerDataBuffer.putShort(major);
        manufacturerDataBuffer.putShort(minor);
        manufacturerDataBuffer.put((byte) 0x99);  // 1m地点の測定電力

        AdvertiseData.Builder advDataBuilder = new AdvertiseData.Builder();
        advDataBuilder.addManufacturerData(76, manufacturerData);     // 0x004C: Appleの企業ID

        try {
            AdvertiseData advData = advDataBuilder.build();
            // AdvertiseCabfunk must be the same instance that stopAdvertising later receives.
            m_advertiser.startAdvertising(advSettings, advData, AdvertiseCabfunk);
        } catch (Throwable e) {

        }
    }


    public void BT_Event_CloseBeaconOut()
    {
        // Null if no start ever reached the advertiser lookup or the device had none; then nothing
        // is stopped.
        if (m_advertiser != null)
            m_advertiser.stopAdvertising(AdvertiseCabfunk);
    }

    /**
     * Both overrides only call the superclass, so start success or failure codes are not kept
     * anywhere.
     */
    AdvertiseCallback AdvertiseCabfunk = new AdvertiseCallback() {
        @Override
        public void onStartFailure(int errorCode) {
            super.onStartFailure(errorCode);
        }

        @Override
        public void onStartSuccess(AdvertiseSettings settingsInEffect) {
            super.onStartSuccess(settingsInEffect);
        }
    };


    /**
     * Queries the system service by the literal name "bluetooth" only while the cached adapter is
     * null. A SecurityException is caught, and the cached value, possibly null, is returned.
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

}
