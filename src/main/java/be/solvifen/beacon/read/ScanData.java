/*
 * Plain holder filled once by its constructor; the fields stay public and mutable, and scanRecord
 * keeps the caller's array itself.
 */
package be.solvifen.beacon.read;

import android.bluetooth.BluetoothDevice;

/**
 * 1件のスキャン結果(端末、RSSI、広告データの生バイト、時刻)。
 */
public class ScanData {
	public BluetoothDevice device;
	public int rssi;
	public byte[] scanRecord;
	public long timestampMs;

	public ScanData(BluetoothDevice device, int rssi, byte[] scanRecord, long timestampMs) {
		this.device = device;
		this.rssi = rssi;
		this.scanRecord = scanRecord;
		this.timestampMs = timestampMs;
	}
}
