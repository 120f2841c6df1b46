package norririo.maruta.gaishuu.woodar.Cam.base;

/**
 * マップ変換の変換パラメーター
 *
 */
public class JTranPara {
	/**
	 * 緯度
	 */
	double dB;
	
	/**
	 * 経度
	 */
	double dL;
}
