/*
 * Builds a list with one filter that has no criteria set, so a scan given this list matches every
 * advertisement.
 */
package be.solvifen.beacon.read;

import android.bluetooth.le.ScanFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * スキャンフィルタの生成。
 */
public class ScanFilterUtils {

	/** 何でも通すフィルタ(条件なしのフィルタ1件)。 */
	public List<ScanFilter> createWildcardScanFilters() {
		List<ScanFilter> filters = new ArrayList<>();
		filters.add(new ScanFilter.Builder().build());
		return filters;
	}
}
