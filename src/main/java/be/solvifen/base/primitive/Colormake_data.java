/*
 * Serializable color record holding an int color value, a name and a remark, with a versioned
 * binary read and write over Data streams. The layout is a version byte, the int color, then the
 * name and the remark in StringSV format.
 */
package be.solvifen.base.primitive;

import be.solvifen.AppData;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.Serializable;

public class Colormake_data implements Serializable
{

    /**
     * Format version written first; reading rejects any stream version greater than this.
     */
    byte   m_version = 1;
    public String  m_Colorname  = "";
    public String  m_Bikou      = "";
    public int      m_Colorref   = 0;

    public void  ReadSVTh(DataInputStream dis) throws  Exception
    {
        try
        {

            byte ver = dis.readByte();
            // Versions equal to or below this one pass, and the rest is then read with the same
            // layout.
            if (ver > m_version)
            {
                String str = String.format("Colormake_data_dataAll VersionError(%d)",ver);
                throw  new Exception(str);
            }

            //色
            m_Colorref   = dis.readInt();                       // colorref
            m_Colorname  = StringSV.ReadSVDirectTh(dis);
            m_Bikou      = StringSV.ReadSVDirectTh(dis);

        } catch (Throwable e) {
            AppData.SCH2(e.toString());
            throw  new Exception("Colormake_data_data read error");
        }
    }

    /**
     * Writes in exactly the order ReadSVTh reads.
     */
    public void  WriteSVTh(DataOutputStream dis) throws  Exception
    {
        try
        {
            //版
            dis.writeByte(m_version);
            //色
            dis.writeInt(m_Colorref);
            //カラー名前の書き込み
            StringSV.WriteSVDirectTh(m_Colorname, dis);
            StringSV.WriteSVDirectTh(m_Bikou,     dis);

        } catch (Throwable e) {
            AppData.SCH2(e.toString());
            throw  new Exception("Colormake_data_data write error");
        }
    }

}//class
