/*
 * Checks the beacon classes against Robolectric's Bluetooth shadows. Frames are taken from the
 * advertiser shadow's last advertising data, wrapped by rawAdvert into the bytes a scanner would
 * receive, and fed back by calling the registered scan callbacks or BeaconParser.fromScanData
 * directly. The results are read from the latest toast or from the identifiers the parser fills
 * in.
 */
package be.solvifen.beacon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;

import be.solvifen.beacon.read.Beacon;
import be.solvifen.beacon.read.BeaconParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A beacon frame that BeaconIO_Out advertises is found by BeaconIO_Read's scan (Robolectric's Bluetooth shadows). */
@RunWith(RobolectricTestRunner.class)

public class BeaconIOTest {

    /** The raw advertisement a scanner sees: flags, then manufacturer data with its company id. */
    static byte[] rawAdvert(int company, byte[] data) {
        // Two AD structures: three bytes of flags, then a manufacturer block of length byte, type
        // 0xFF, two company-id bytes and the data, so the array is 7 + data.length long.
        byte[] raw = new byte[3 + 4 + data.length];
        raw[0] = 2; raw[1] = 0x01; raw[2] = 0x06;
        // The length byte counts the type byte, both company-id bytes and the data, but not
        // itself.
        raw[3] = (byte) (3 + data.length); raw[4] = (byte) 0xFF;
        // The company id goes low byte first; 0x1235 becomes 0x35 then 0x12.
        raw[5] = (byte) company; raw[6] = (byte) (company >> 8);
        System.arraycopy(data, 0, raw, 7, data.length);
        return raw;
    }

    @Test
    public void advertisedFrameIsReadBackByTheScanner() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        BluetoothAdapter adapter = ((BluetoothManager) act.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // The adapter must be on and support multiple advertisements for the advertiser and
        // scanner to be obtained.
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setIsMultipleAdvertisementSupported(true);

        BeaconIO_Out out = new BeaconIO_Out();
        out.BT_Event_BeaconOut(act);
        AdvertiseData sent = shadowOf(adapter.getBluetoothLeAdvertiser()).getLastAdvertisingData();
        // The frame is the manufacturer data stored under company id 76, the id the advertised
        // frame uses.
        byte[] frame = sent.getManufacturerSpecificData().get(76);

        BeaconIO_Read read = new BeaconIO_Read();
        read.BT_Event_BeaconRead(act);
        // The result names a made-up remote device, RSSI -60 and timestamp 0; the -60 comes back
        // in the toast as "#RS-60".
        ScanResult result = new ScanResult(adapter.getRemoteDevice("00:11:22:33:44:55"),
                ScanRecord.parseFromBytes(rawAdvert(76, frame)), -60, 0L);
        // The shadow scanner does not deliver results itself, so every callback it holds is called
        // by hand.
        for (ScanCallback cb : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks())
            cb.onScanResult(android.bluetooth.le.ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);

        assertEquals("fffff011-f700-3100-ffee-ddccbbaa9988#RS-60\n,cnt1", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scanWithBluetoothOffSaysSo() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        BluetoothAdapter adapter = ((BluetoothManager) act.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(false);
        shadowOf(adapter).setBleScanAlwaysAvailable(false);     // no BLE scan while Bluetooth is off
        new BeaconIO_Read().BT_Event_BeaconRead(act);
        // Only the toast is checked, so a failing start leaves no other trace to assert on.
        assertEquals("BR-LE未対応？ぽい", ShadowToast.getTextOfLatestToast());
    }


    @Test
    public void parserReadsTheExtFrameAndRejectsOthers() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        BluetoothAdapter adapter = ((BluetoothManager) act.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setIsMultipleAdvertisementSupported(true);
        // the tally beacon that kensyuuinitialView sends: 432 logs, length 35, terminal 103
        BeaconIO_OutExt ext = new BeaconIO_OutExt();
        ext.m_onedat.makeTest1();
        StringBuilder err = new StringBuilder();
        // The call returns false on failure, and err then supplies the assertion message.
        assertTrue(err.toString(), ext.BT_Event_BeaconOut2(act, 3, 5, err));
        AdvertiseData sent = shadowOf(adapter.getBluetoothLeAdvertiser()).getLastAdvertisingData();
        // This frame is stored under company id 0x1235 rather than 76.
        byte[] frame = sent.getManufacturerSpecificData().get(0x1235);

        BeaconParser p = BeaconParser.testNewTestInstance();
        Beacon b = new Beacon();
        // A non-null result means the parser accepted the frame and filled b's identifiers.
        assertNotNull(p.fromScanData(rawAdvert(0x1235, frame), -70, null, 0, b));
        // The upper half of the first identifier equals 83411234 with its eight bytes reversed.
        assertEquals(Long.reverseBytes(83411234L), ((java.util.UUID) b.mIdentifiers.get(0)).getMostSignificantBits());
        // 432 matches the log count of the test data.
        assertEquals(432, b.mIdentifiers.get(1));
        assertEquals(0x2367, b.mIdentifiers.get(2));

        byte[] other = frame.clone();
        other[1] = 0x16;                                        // another frame type
        assertNull(p.fromScanData(rawAdvert(76, other), -70, null, 0, new Beacon()));
        // 20 bytes keep the 7 header bytes and at most 13 of the frame.
        byte[] cut = java.util.Arrays.copyOf(rawAdvert(76, frame), 20);   // record cut short
        assertNull(p.fromScanData(cut, -70, null, 0, new Beacon()));
    }
}
