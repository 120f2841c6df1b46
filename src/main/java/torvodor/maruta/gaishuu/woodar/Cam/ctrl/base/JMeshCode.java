package torvodor.maruta.gaishuu.woodar.Cam.ctrl.base;

/**
 * Plain holder of mesh code values; no logic, package-private fields.
 */
public class JMeshCode {
	/*メッシュコード*/
			int nMC1;		/*1次メッシュ（4桁）*/
			int nMC2;		/*2次メッシュ*/
			int nMC3;		/*3次メッシュ*/
			int nMC123;		/*1・2・3次メッシュ（8桁）*/
			double dModLat;	/*1次メッシュ左下点の緯度をBessel楕円体での緯度に変換した値*/
			double dModLon;

}
