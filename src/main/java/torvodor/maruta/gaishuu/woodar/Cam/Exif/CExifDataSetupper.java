/*
 * Holds Exif settings: a GPS block, a sound file name, two distances and a SYSTEMTIME. Free resets
 * all of them to fresh defaults. Field initializers run before the constructor body, so the Free
 * call there leaves no field null.
 */
package torvodor.maruta.gaishuu.woodar.Cam.Exif;

import torvodor.maruta.gaishuu.woodar.Cam.base.SYSTEMTIME;

public class CExifDataSetupper {
	public CGpsIFDOptin m_GpsIfd = null;
	public String m_soundFile = null;
	public double m_SubjectDistance = 0;//被写体距離
	public double m_RenzSyoutenKyori = 0;//レンズの焦点距離
	public CExifDataSetupper(){
		super();
		Free();
	}
	public void Free(){
		m_GpsIfd = new CGpsIFDOptin();
		m_GpsIfd.Free();
		m_soundFile = "";
		m_SubjectDistance = 0;
		m_RenzSyoutenKyori = 0;
		m_DateTime = new SYSTEMTIME();
	}
	public SYSTEMTIME m_DateTime = null;

}
