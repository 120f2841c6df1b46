package be.solvifen.beacon.read;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析したビーコン。mIdentifiers は UUID、major、minor の順。
 */
public class Beacon {
	public List<Object> mIdentifiers = new ArrayList<>();
}
