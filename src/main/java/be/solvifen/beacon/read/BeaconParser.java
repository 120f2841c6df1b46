/*
 * Walks advertisement bytes one AD structure at a time and fills the caller's Beacon from the
 * first manufacturer-specific structure whose bytes after the company ID equal m_matchPrefix. The
 * Beacon passed in is cleared and reused rather than allocated, so it must not be null.
 */
package be.solvifen.beacon.read;

import android.bluetooth.BluetoothDevice;

import java.nio.ByteBuffer;
import java.util.UUID;

/**
 * 広告データ(AD構造の並び)からビーコンのフレームを探して解析する。
 * 対象は製造者固有データ(AD type 0xFF)で、企業ID(2バイト)の次が m_matchPrefix のもの:
 * 続く16バイトがUUID、2バイトがmajor、2バイトがminor(いずれもビッグエンディアン)、最後の1バイトは1m地点の電力。
 */
public class BeaconParser {

	static final int AD_TYPE_MANUFACTURER = 0xFF;

	/** 企業IDの後に続く種別バイト(0x02 0x15)。 */
	byte[] m_matchPrefix;

	public BeaconParser(byte[] matchPrefix) {
		m_matchPrefix = matchPrefix;
	}

	/** BeaconIO_Out / BeaconIO_OutExt が発信する 0x02 0x15 形式のフレームを読むパーサ(企業IDは問わない)。 */
	public static BeaconParser testNewTestInstance() {
		return new BeaconParser(new byte[] { 0x02, 0x15 });
	}

	/**
	 * 一致すれば beacon に値を入れて返す。一致しなければ null。
	 */
	public Beacon fromScanData(byte[] scanData, int rssi, BluetoothDevice device, long timestampMs, Beacon beacon) {
		if (scanData == null) return null;
		int pos = 0;
		while (pos < scanData.length) {
			int len = scanData[pos] & 0xFF;
			// A zero length ends the data, and a structure that runs past the array stops the walk
			// instead of reading beyond it.
			if (len == 0 || pos + 1 + len > scanData.length) break;
			int type = scanData[pos + 1] & 0xFF;
			int start = pos + 2;          // 企業IDの先頭
			int dataLen = len - 1;
			// The data must hold the company ID, the prefix and 21 beacon bytes. With the two-byte
			// prefix that is 25 data bytes, so the length byte must be at least 26.
			if (type == AD_TYPE_MANUFACTURER && dataLen >= 2 + m_matchPrefix.length + 21) {
				boolean match = true;
				for (int i = 0; i < m_matchPrefix.length; i++) {
					if (scanData[start + 2 + i] != m_matchPrefix[i]) { match = false; break; }
				}
				if (match) {
					ByteBuffer bb = ByteBuffer.wrap(scanData, start + 2 + m_matchPrefix.length, 21);
					UUID uuid = new UUID(bb.getLong(), bb.getLong());
					int major = bb.getShort() & 0xFFFF;
					int minor = bb.getShort() & 0xFFFF;
					beacon.mIdentifiers.clear();
					beacon.mIdentifiers.add(uuid);
					beacon.mIdentifiers.add(major);
					beacon.mIdentifiers.add(minor);
					return beacon;
				}
			}
			pos += len + 1;
		}
		return null;
	}
}
