/*
 * Extends the fixed beacon sender to advertise the record in m_onedat, packed into the same
 * 23-byte manufacturer payload under a manufacturer ID derived from two caller arguments.
 * BT_Event_BeaconOut2 reuses the inherited adapter cache, m_advertiser and AdvertiseCabfunk, so
 * BT_Event_CloseBeaconOut stops what it starts. Failures return false and append text to the
 * caller's StringBuilder. Static helpers convert between big-endian byte arrays and int, long and
 * short values.
 */
package be.solvifen.beacon;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.UUID;

public class BeaconIO_OutExt  extends  BeaconIO_Out{


    /**
     * In the payload, m_Zaityou and m_jusyuIndex keep only their low 8 bits, m_honsuu takes 2
     * bytes, m_pdaNo 1 and m_Zaiseki 8.
     */
    public static class BeaconIO_OutExt_SoucinStruct {

        public short m_jusyuIndex = 0;
        public short m_Zaityou = 0;
        public short m_honsuu = 0;      // 本数
        public byte m_pdaNo = 0;      //端末No

        public double m_Zaiseki = 0;

        public void makeTest1()
        {
            this.m_jusyuIndex = 0;;
            this.m_Zaityou = 35;
            this.m_honsuu = 432;      // 本数
            this.m_Zaiseki = 40987.3242;
            this.m_pdaNo = 103;      //端末No
        }
        public void makeTest2()
        {
            this.m_jusyuIndex = 5;;
            this.m_Zaityou = 30;
            this.m_honsuu = 12;      // 本数
            this.m_Zaiseki = 9963.2;
            this.m_pdaNo = 122;      //端末No
        }
        public void makeTest3()
        {
            this.m_jusyuIndex = 3;;
            this.m_Zaityou = 25;
            this.m_honsuu = 8;      // 本数
            this.m_Zaiseki = 0.0141;
            this.m_pdaNo = 57;      //端末No
        }

        public void makeTest4()
        {
            this.m_jusyuIndex = 0;;
            this.m_Zaityou = 45;
            this.m_honsuu = 1852;      // 本数
            this.m_Zaiseki = 999999.99;
            this.m_pdaNo = 38;      //端末No
        }

    }

    /**
     * BT_Event_BeaconOut2 reads these fields at call time, so they must be set before calling it.
     */
    public BeaconIO_OutExt_SoucinStruct m_onedat = new BeaconIO_OutExt_SoucinStruct();


    /**
     * Reads bData[0..3] as a big-endian int; the shifted parts never overlap, so + acts like |.
     * {0x00,0x00,0x01,0x02} gives 258, and a first byte of 0x80 or more gives a negative value.
     */
    public static int ByteToInt(byte[] bData) {
        int value = ((bData[0] & 0xFF) << 24)+
                ((bData[1] & 0xFF) << 16)+
                ((bData[2] & 0xFF) << 8)+
                ((bData[3] & 0xFF) << 0);
        return value;
    }

    /**
     * Bytes 0-3 form the high half and 4-7 the low half. Masking the low int with 0xFFFFFFFFL
     * keeps its sign from borrowing from the high half: 00 00 00 01 FF FF FF FF gives 4294967296 +
     * 4294967295 = 8589934591.
     */
    public static long ByteToLong(byte[] bData) {
        byte[] bOneData = new byte[4];

        System.arraycopy(bData, 4, bOneData, 0, 4);
        long value = ((long)ByteToInt(bData)<<32) + ((long)ByteToInt(bOneData) & 0xFFFFFFFFL) ;
        return value;
    }

    /**
     * Reads two big-endian bytes starting at param: {35, 103} at 0 gives 35*256 + 103 = 9063
     * (0x2367).
     */
    public static short ByteToShort(byte[] bData, int param) {
        short value = (short)(((bData[param] & 0xFF) << 8)+
                ((bData[param +1] & 0xFF) << 0));
        return value;
    }

    /**
     * Inverse of ByteToInt: 258 becomes {0x00, 0x00, 0x01, 0x02}.
     */
    public static byte[] IntToByte(int value) {
        byte[] bData = new byte[4];

        bData[0] = (byte)((value >> 24) & 0xFF);
        bData[1] = (byte)((value >> 16) & 0xFF);
        bData[2] = (byte)((value >>  8) & 0xFF);
        bData[3] = (byte)((value >>  0) & 0xFF);
        return bData;
    }

    public static byte[] LongToByte(long value) {
        byte[] b_data;
        byte[] hi_dat;
        byte[] low_dat;

        hi_dat = IntToByte((int)((value >> 32) & 0xFFFFFFFFL));
        low_dat = IntToByte((int)(value & 0xFFFFFFFFL));
        b_data = new byte[8];
        System.arraycopy(hi_dat, 0, b_data, 0, 4);
        System.arraycopy(low_dat, 0, b_data, 4, 4);
        return b_data;
    }


    //---- ビーコン発行
    public boolean BT_Event_BeaconOut2(final Activity activit, final int zai_katasiki, int param2, StringBuilder a_SB_ErrorDetails) {
        // Each failed check appends a message and returns false. True only means startAdvertising
        // did not throw; the real outcome reaches AdvertiseCabfunk later.
        try {

            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            //---- device が Bluetoothに対応しているか
            if (mBluetoothAdapter == null) {
                a_SB_ErrorDetails.append("BlueToothがサポートされていません");
                return false;
            }

            //---- Bluetoothが有効になっているか
            if (!mBluetoothAdapter.isEnabled()) {
                a_SB_ErrorDetails.append("BlueToothが使用不可になっています");
                return false;
            }

            m_bluetoothAdapter = getBluetoothAdapter(activit);
            m_advertiser = m_bluetoothAdapter.getBluetoothLeAdvertiser();

            if (m_advertiser == null) {
                a_SB_ErrorDetails.append("BlueToothが使用不可になっています(B)");
                return false;
            }

            // BLE広告パラメータ設定
            AdvertiseSettings.Builder advSettingsBuilder = new AdvertiseSettings.Builder();
            advSettingsBuilder.setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_BALANCED);     // 広告を出す間隔
            advSettingsBuilder.setConnectable(false);                                            // つながりたくないので false
            advSettingsBuilder.setTimeout(0);                                                    // 広告送信し続ける
            advSettingsBuilder.setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH);        // 強めの出力
            AdvertiseSettings advSettings = advSettingsBuilder.build();


            // 以下、Beaconの設定のバイナリデータを生成
            byte[] manufacturerData = new byte[23];
            // Layout: bytes 0-1 header, 2-9 the reversed constant, 10-17 m_Zaiseki, 18-19
            // m_honsuu, 20-21 m_Zaityou and m_pdaNo, 22 m_jusyuIndex; 2+8+8+2+2+1 = 23.
            ByteBuffer manufacturerDataBuffer = ByteBuffer.wrap(manufacturerData);
            manufacturerDataBuffer.order(ByteOrder.BIG_ENDIAN);
            manufacturerDataBuffer.put((byte) 0x02);
            manufacturerDataBuffer.put((byte) 0x15);

            UUID proximityUuid = UUID.fromString("fffff011-f700-3100-ffee-ddccbbaa9988");   //Beaconを一意に特定するID


            //--- 固定値をバイト順を反転してのせる( Long型: 8byte)
            long l_tmp = 83411234;
            // Reversing before a big-endian put writes little-endian bytes: 83411234 is
            // 0x04F8C122, stored as 22 C1 F8 04 00 00 00 00. m_Zaiseki gets the same treatment
            // next: its bits are reversed and turned back into a double only so that putDouble
            // lays the original value down in little-endian order.
            manufacturerDataBuffer.putLong(Long.reverseBytes(l_tmp));

            //--- m_Zaiseki をリトルエンディアンの double型(8バイト)でのせる
            manufacturerDataBuffer.putDouble(Double.longBitsToDouble(Long.reverseBytes(Double.doubleToLongBits(m_onedat.m_Zaiseki))));

            //--- 本数
            short d = m_onedat.m_honsuu;
            // Unlike the two fields before it, this is big-endian: 432 becomes 01 B0.
            manufacturerDataBuffer.putShort(d);

            //--- m_Zaityou、PDANo
            byte[] trance_DAT2 = new byte[2];
            trance_DAT2[0] = (byte) m_onedat.m_Zaityou;
            trance_DAT2[1] = m_onedat.m_pdaNo;
            // ByteToShort joins the two bytes and putShort writes them back in the same order, so
            // byte 20 is m_Zaityou and byte 21 is m_pdaNo; makeTest1 gives 23 67.
            manufacturerDataBuffer.putShort(ByteToShort(trance_DAT2,0));

            manufacturerDataBuffer.put((byte)  m_onedat.m_jusyuIndex);

            // 上位は0x12固定、下位8ビットに (zai_katasiki * 16) | param2 を詰める
            int manufacturerId = 0x1200 | (((zai_katasiki * 16) | param2) & 0xFF);

            String xxx = String.format("%x", manufacturerId);
            AdvertiseData.Builder advDataBuilder = new AdvertiseData.Builder();
            // With zai_katasiki 3 and param2 5, the ID is 0x1200 | (48 | 5) = 0x1235. The & 0xFF
            // keeps only zai_katasiki's low 4 bits (17 acts like 1), and a param2 above 15
            // overlaps those bits.
            advDataBuilder.addManufacturerData(manufacturerId, manufacturerData);

            try {
                AdvertiseData advData = advDataBuilder.build();
                m_advertiser.startAdvertising(advSettings, advData, AdvertiseCabfunk);
            } catch (Throwable e) {
                a_SB_ErrorDetails.append(e.toString());
                return false;
            }
            return true;
        }catch(Throwable e){
            a_SB_ErrorDetails.append(e.toString());
        }
            return  false;
        }

}
