/*
 * Drives the BLE beacon features through Robolectric's shadow Bluetooth stack. Each test starts
 * the main screen and enables advertising on the shadow adapter. It then checks the shadow
 * advertiser's count of active advertisements and the manufacturer data they carry. The received
 * frame is built by hand from the sent one and handed to every scan callback the app registered.
 * Closing a view, pressing the send button a second time or finishing the activity must bring the
 * advertisement count back to zero.
 */
package zallavan.kensyuu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothLeAdvertiser;
import org.robolectric.shadows.ShadowToast;

/**
 * The BLE beacon test screen from the start screen sends its frame and shows the frames it scans, and the
 * inspection screen sends the tally of a recognised photo with the terminal ID (the adapter is the host).
 */
@RunWith(RobolectricTestRunner.class)
public class BeaconTest {

    /** The activity's Bluetooth adapter, switched on and able to advertise. */
    private static BluetoothAdapter advertisingAdapter(ActKensyuuSystemActivity a) {
        BluetoothAdapter adapter = ((BluetoothManager) a.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // Both shadow settings are applied before any tap, so the views see an adapter that is on
        // and able to advertise.
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setIsMultipleAdvertisementSupported(true);
        return adapter;
    }

    @Test
    public void testScreenAdvertisesAndShowsScannedFrame() {
        ActKensyuuSystemActivity a = Behind.startMain();
        BluetoothAdapter adapter = advertisingAdapter(a);

        Behind.tap(a.findViewById(R.id.start_ble_beacontest));
        assertTrue(a.m_axBroad2.GetCurrentView() instanceof Br2BleBeaconTestView);
        Br2BleBeaconTestView v = (Br2BleBeaconTestView) a.m_axBroad2.GetCurrentView();

        Behind.tap(v.findViewById(R.id.bttest_send_test));
        ShadowBluetoothLeAdvertiser adv = shadowOf(adapter.getBluetoothLeAdvertiser());
        assertEquals(1, adv.getAdvertisementRequestCount());
        // The frame the app sent, read back under company ID 76, is reused below as the payload of
        // the simulated scan.
        byte[] frame = adv.getLastAdvertisingData().getManufacturerSpecificData().get(76);

        byte[] raw = new byte[7 + frame.length];                    // flags, then the manufacturer data of company 76
        // Each BLE AD structure is a length byte followed by that many bytes. That gives 2 for the
        // flags type and value. For the second structure the length is 3 + frame.length: one byte
        // for type 0xFF plus the two-byte little-endian company ID (76, 0) plus the frame.
        System.arraycopy(new byte[] {2, 0x01, 0x06, (byte) (3 + frame.length), (byte) 0xFF, 76, 0}, 0, raw, 0, 7);
        System.arraycopy(frame, 0, raw, 7, frame.length);
        // The receive button has to be pressed first, so that a scan callback exists for the loop
        // below to call.
        Behind.tap(v.findViewById(R.id.bttest_receive_test));
        // RSSI -60 and timestamp 0 go into the result. The toast checked below includes the RSSI.
        ScanResult heard = new ScanResult(adapter.getRemoteDevice("00:11:22:33:44:55"), ScanRecord.parseFromBytes(raw), -60, 0L);
        // The results are fed straight to the callbacks, as the Bluetooth stack would deliver
        // them.
        for (ScanCallback cb : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks())
            cb.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, heard);
        assertEquals("fffff011-f700-3100-ffee-ddccbbaa9988#RS-60\n,cnt1", ShadowToast.getTextOfLatestToast());

        Behind.tap(v.findViewById(R.id.bttest_datahensoku));        // four frames, 1 to 4 of 4
        // The one test frame still running plus the four frames started by this button give 1 + 4
        // = 5 active advertisements.
        assertEquals(5, adv.getAdvertisementRequestCount());
        assertNotNull(adv.getLastAdvertisingData().getManufacturerSpecificData().get(0x1244));

        Behind.tap(v.findViewById(R.id.idok));                      // stops every sender, then closes
        // The count drops to zero only if every advertisement started above was stopped.
        assertEquals(0, adv.getAdvertisementRequestCount());
        assertFalse(a.m_axBroad2.GetCurrentView() instanceof Br2BleBeaconTestView);
    }

    @Test
    public void mainScreenSendsTheTallyOfTheRecognisedPhoto() {
        ActKensyuuSystemActivity a = Behind.startMain();
        BluetoothAdapter adapter = advertisingAdapter(a);
        // A project must exist before the recognition record can be added to its tally master.
        Behind.newProject(a, "ble1");
        // the recognition part's answer for one photo: 12 logs of ヒノキ, 4.0 m, in one diameter class
        Bundle kind = new Bundle();
        // All values go in as strings, including the counts and volumes, because that is how the
        // recognition result arrives in the Intent.
        for (String[] kv : new String[][] {{"Jushu", "ヒノキ"}, {"Zaichou", "4.0"}, {"Kuugeki", "0.6"}, {"Zaiseki", "1.250"},
                {"AutoTanbokuCnt", "12"}, {"KeikyuuZaisekiCnt", "1"}, {"Keikyuu0", "14"}, {"KeikyuuHonsuu0", "12"}, {"KeikyuuZaiseki0", "1.250"}})
            kind.putString(kv[0], kv[1]);
        Bundle column = new Bundle();
        column.putString("UseFlg", "true");
        column.putString("PictureName", "p1");
        column.putBundle("Jushu1", kind);
        Intent back = new Intent().putExtra("MakeType", "MakeType_AutoTanboku").putExtra("RetsuCnt", "1").putExtra("JushuCnt", "1")
                .putExtra("Retsu1", column);
        // The Intent is turned into tally records, and the first of them is added to the project's
        // master. That gives the send button a tally to transmit.
        a.m_DocumentData.GetSousekiMaster().AddingJDSousekiData(a.m_DocumentData.GetSousekiMaster().ImportMarutaSouseki(back, true).get(0));

        Behind.tap(a.findViewById(R.id.scv_menuKensyuu));
        android.widget.Button send = a.findViewById(R.id.ble_data_sousin);
        Behind.tap(send);
        ShadowBluetoothLeAdvertiser adv = shadowOf(adapter.getBluetoothLeAdvertiser());
        assertEquals(1, adv.getAdvertisementRequestCount());
        // The tally frame is read back under key 0x1211. The byte offsets used below come from it.
        byte[] frame = adv.getLastAdvertisingData().getManufacturerSpecificData().get(0x1211);
        assertEquals("BLE\n送信中", send.getText().toString());
        java.nio.ByteBuffer b = java.nio.ByteBuffer.wrap(frame);
        // The volume is stored as a little-endian double, so the big-endian ByteBuffer read is
        // byte-reversed. For example, 1.250 / 12 = 0.1041… rounds to 0.104, and 0.104 × 12 =
        // 1.248.
        assertEquals(1.248, Double.longBitsToDouble(Long.reverseBytes(b.getLong(10))), 1e-9);   // per log rounded, times 12
        // Unlike the double, the count is read big-endian with no reversal.
        assertEquals(12, b.getShort(18));
        assertArrayEquals(new byte[] {40, 'A', 1}, java.util.Arrays.copyOfRange(frame, 20, 23));  // 4.0 m in tenths, terminal ID, ヒノキ's index
        Behind.tap(send);                                           // the second press stops it
        // Only stopping the advertisement brings the active count back to zero.
        assertEquals(0, adv.getAdvertisementRequestCount());
    }

    @Test
    public void backOnTheTestScreenStopsTheSender() {
        ActKensyuuSystemActivity a = Behind.startMain();
        BluetoothAdapter adapter = advertisingAdapter(a);
        Behind.tap(a.findViewById(R.id.start_ble_beacontest));
        Br2BleBeaconTestView v = (Br2BleBeaconTestView) a.m_axBroad2.GetCurrentView();
        Behind.tap(v.findViewById(R.id.bttest_send_test));
        ShadowBluetoothLeAdvertiser adv = shadowOf(adapter.getBluetoothLeAdvertiser());
        assertEquals(1, adv.getAdvertisementRequestCount());

        // finish() alone does not close the view. Idling the looper lets the activity's cancel
        // work run before the checks.
        a.finish();                                                 // Back: the activity cancels the open view
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertFalse(a.m_axBroad2.GetCurrentView() instanceof Br2BleBeaconTestView);
        assertEquals(0, adv.getAdvertisementRequestCount());
    }
}
