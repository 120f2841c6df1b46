/*
 * Holds a set of custom EXIF values: GPS data, a sound file name, two double values and a
 * date-time. Free resets every field to fresh defaults, and the constructor calls it so that no
 * field starts out null.
 */
package norririo.maruta.gaishuu.woodar.Cam.Exif;

import norririo.maruta.gaishuu.woodar.Cam.base.SYSTEMTIME;

/**
 * 独自のEXIF情報を定義しておく
 *
 */

public class CExifDataSetupper {
    public CGpsIFDOptin m_GpsIfd;
    public String m_soundFile;
    public double m_SubjectDistance;
    public double m_RenzSyoutenKyori;
    public SYSTEMTIME m_DateTime;


    public CExifDataSetupper() {
        Free();
    }

    public void Free() {
        m_GpsIfd = new CGpsIFDOptin();
        m_GpsIfd.Free();
        m_soundFile="";
        m_SubjectDistance=0.0;
        m_RenzSyoutenKyori=0.0;
        m_DateTime = new SYSTEMTIME();
    }
}
