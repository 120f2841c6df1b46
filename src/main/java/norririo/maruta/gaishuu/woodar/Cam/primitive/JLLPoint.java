/*
 * Latitude/longitude pair held as doubles, both zero by default.
 */
package norririo.maruta.gaishuu.woodar.Cam.primitive;

public class JLLPoint {
	public	double	Lat;		//緯度
	public	double	Lon;		//経度
	public JLLPoint(){
		Lat = 0; Lon = 0;
	}
	public JLLPoint( double Lat, double Lon ){
		this.Lat = Lat;
		this.Lon = Lon;
	}
}
