/*
 * Holds the latest NMEA line handed to onNmeaReceived until a reader takes it with GetString. Both
 * sides lock on the instance. A static helper checks the XOR checksum of a sentence.
 */
package zallavan.kensyuu.gpspac;

import android.location.GpsStatus;

import zallavan.kensyuu.base.jbase;

public class NmeaListeneraSubset implements GpsStatus.NmeaListener {
    protected StringBuilder m_Yamaoyo = new StringBuilder();

    // NMEA文の'$'と'*'の間のXORチェックサムを検査する
    public static boolean GGA_CheckSumCheck( String debag ){

        byte[] buf = jbase.UnicodeToShiftJisMemory(debag);
        int len = buf.length;
        int ii = 0;

        byte[] nume = null;
        for(ii=0;ii<len;ii++){
            if(buf[ii] == '*'){
                // A star at index 0 fails, and so does one with fewer than two bytes after it.
                if(ii== 0 || ii+2 >= len)
                    return false;
                nume = new byte[ii-1];
                // Index 0 is skipped because it holds the leading '$'.
                System.arraycopy(buf,1,nume,0,ii-1);
                break;
            }
        }

        if( nume == null ){
            return false;
        }
        int npos1 = debag.indexOf( "*");
        String checkSum  = debag.substring((npos1+1),(npos1+1)+2); // "**"
        byte bcc = _GetCalBCC(nume);
        String strBCC= jbase._HexToMozi(bcc);
        String.format("%X",bcc );

        if( checkSum.compareTo(strBCC) !=0 )
            return false;
        return true;
    }

    @Override
    public void onNmeaReceived(long l, String s) {
        SetString(String.valueOf(l) + "#" + s);
    }

    /**
     * XOR of every byte; an empty array gives 0.
     */
    protected static byte _GetCalBCC( byte[] aaa ){

        int length = aaa.length;
        byte MAINZENKI= 0;

        for (int i = 0; i < length; i++)
{
            byte ShiftJisCode = aaa[i];

            MAINZENKI = (byte)((MAINZENKI & 0xff) ^ (ShiftJisCode & 0xff));
            MAINZENKI &= 0xff;
        }
        byte ret = MAINZENKI;
        return ret;
    }
    /**
     * Only gate 145 returns and empties the buffer. Any other ID returns "" and leaves the content
     * unchanged.
     */
    public String GetString(int GATE_ID){         // GATE_ID=145
        //  多コアの一番で動いていても同期必要
        String carentEvent = "";
        // 二つのスレッドが同時にStringBuilderにアクセスしないように排他をかける
        synchronized( this ) {
            if (GATE_ID == 145 ) {
                carentEvent = m_Yamaoyo.toString();
                m_Yamaoyo.setLength(0);
            }
        }
        return new String(carentEvent);
    }
    /**
     * Replaces rather than appends, so a reader only ever sees the latest line.
     */
    public void SetString(String caran){
        // 二つのスレッドが同時にStringBuilderにアクセスしないように排他をかける
        synchronized( this ) {
            m_Yamaoyo.setLength(0);
            m_Yamaoyo.append(caran);
        }
    }
}
