/*
 * Parses NMEA sentences from a GPS receiver: GSA for dilution-of-precision values, GSV for
 * per-satellite records, GGA for time of fix, position and heights, and RMC for a time and date
 * that have passed checks. Each decoder splits the sentence on commas and reports success through
 * its boolean return, writing results into holders the caller passes in. GSV records live in the
 * shared 32-slot m_GSVdata array, which the constructor fills through GsvClear so that no slot is
 * null before a decoder or SetGsvTestData writes into it. GGA turns the time of day into a tick
 * count shifted by the local zone's raw offset, and turns degree-minute coordinates into degree,
 * minute and second fields by way of radians.
 */
package be.solvifen.time.gpsnmea;

import be.solvifen.base.primitive.JByte;
import be.solvifen.base.primitive.JDouble;
import be.solvifen.time.support.JGgaStruct;
import zallavan.kensyuu.primitive.JInteger;
import be.solvifen.base.primitive.JShort;
import zallavan.kensyuu.base.SYSTEMTIME;
import be.solvifen.time.support.smallbase;
import be.solvifen.time.support.smallkeisan;

import java.util.Calendar;

public class JNmeaLoader {
    public static final int SOKUCHI_DATUM_2000 = 1;
    public static final int SOKUCHI_DATUM_BESSEL_OLD = 0;
    public static final int SOKUCHI_DATUM_UTM = 2;

    /**
     * One satellite record, filled from four consecutive sentence fields: now from the first,
     * K_KAKU from the second, H_KAKU from the third and SNR from the fourth. It is a non-static
     * inner class, so each instance needs an enclosing JNmeaLoader. Format_Decorder_GSV writes
     * total only into element 0 of the array.
     */
    public class GSV {
        public int H_KAKU = 0;
        public int K_KAKU = 0;
        public int SNR = 0;
        public short now = 0;
        public short total = 0;

        /**
         * Copies field by field from copy, which must not be null.
         */
        public void Copy(GSV copy) {
            this.total = copy.total;
            this.now = copy.now;
            this.SNR = copy.SNR;
            this.H_KAKU = copy.H_KAKU;
            this.K_KAKU = copy.K_KAKU;
        }
    }

    /**
     * Holds 32 slots, but Format_Decorder_GSV fills at most indices 0 to 19.
     */
    public GSV[] m_GSVdata = new GSV[32];

    public JNmeaLoader() {
        GsvClear();
    }

    /**
     * All three outputs are zeroed first, so every false return leaves them at 0.0. The sentence
     * must split into exactly 18 fields, and the last field must carry VDOP followed by "*" and
     * the checksum. The checksum is cut off before parsing and is not checked. For example
     * "...,1.8,1.0,1.5*33" gives pdop 1.8, hdop 1.0 and vdop 1.5.
     */
    public boolean Format_Decorder_GSA(String str, JDouble pdop, JDouble hdop, JDouble vdop) {
        pdop.SetValue(0.0d);
        vdop.SetValue(0.0d);
        hdop.SetValue(0.0d);
        String[] split = str.split(",");
        if (split.length != 18) {
            return false;
        }
        // fix mode "1" (no fix) or "0" carries no usable DOP values
        if (split[2].compareTo("1") == 0 || split[2].compareTo("0") == 0) {
            return false;
        }
        double pdopValue;
        double hdopValue;
        double vdopValue;
        try {
            pdopValue = Double.parseDouble(split[15]);
            hdopValue = Double.parseDouble(split[16]);
            int Indexof = split[17].indexOf("*");
            if (Indexof == -1) {
                return false;
            }
            vdopValue = Double.parseDouble(split[17].substring(0, Indexof));
        } catch (Exception e) {
            return false;
        }
        // Outputs are written only after all three values have parsed, so a failure never leaves a
        // mix of new values and zeros.
        hdop.SetValue(hdopValue);
        pdop.SetValue(pdopValue);
        vdop.SetValue(vdopValue);
        return true;
    }

    public boolean Format_Decorder_GSV(GSV[] obj, String str) {
        String mess_1 = "";
        String mess_2 = "";
        String mess_3 = "";
        String mess_4 = "";
        String mess_5 = "";
        int CH = 0;
        int MODE_DATA_INDEX = 0;
        while (true) {
            // Only CRLF-terminated lines are taken, at most five of them. Text after the last CRLF
            // is ignored.
            int END = str.indexOf("\r\n", CH);
            if (END == -1) {
                break;
            }
            if (MODE_DATA_INDEX == 0) {
                mess_1 = str.substring(CH, END);
                MODE_DATA_INDEX++;
            } else if (MODE_DATA_INDEX == 1) {
                mess_2 = str.substring(CH, END);
                MODE_DATA_INDEX++;
            } else if (MODE_DATA_INDEX == 2) {
                mess_3 = str.substring(CH, END);
                MODE_DATA_INDEX++;
            } else {
                if (MODE_DATA_INDEX == 3) {
                    mess_4 = str.substring(CH, END);
                    MODE_DATA_INDEX++;
                } else {
                    if (MODE_DATA_INDEX == 4) {
                        mess_5 = str.substring(CH, END);
                        MODE_DATA_INDEX++;
                    }
                }
            }
            // Steps past the two CRLF characters to the start of the next line.
            CH = END + 2;
        }
        int NUM = 0;
        try {
            JInteger ERRSYSTEM = new JInteger();
            // The count is the text that smallbase.FindSearchEX_ER returns for separator ',' and
            // position 3. A NumberFormatException leaves NUM at 0, so no record is decoded and
            // obj[0].total becomes 0.
            String IntegerNum = smallbase.FindSearchEX_ER(str, ',', 3, ERRSYSTEM);
            NUM = Integer.parseInt(IntegerNum);
        } catch (NumberFormatException e) {
        }
        // Five lines of four satellites each give room for at most 20 records.
        if (NUM > 20) {
            NUM = 20;
        }
        int MODER = 4;
        if (NUM >= 4) {
            MODER = 4;
        } else {
            MODER = NUM;
        }
        int i = 0;
        while (i < MODER) {
            Format_Decorder_GSV_4mode(obj[i], mess_1, i);
            i++;
        }
        if (NUM > 4) {
            MODER = 8;
            if (NUM >= 8) {
                MODER = 8;
            } else {
                MODER = NUM;
            }
            i = 4;
            while (i < MODER) {
                Format_Decorder_GSV_4mode(obj[i], mess_2, i - 4);
                i++;
            }
        }
        if (NUM > 8) {
            MODER = 12;
            if (NUM >= 12) {
                MODER = 12;
            } else {
                MODER = NUM;
            }
            i = 8;
            while (i < MODER) {
                Format_Decorder_GSV_4mode(obj[i], mess_3, i - 8);
                i++;
            }
        }
        if (NUM > 12) {
            MODER = 16;
            if (NUM >= 16) {
                MODER = 16;
            } else {
                MODER = NUM;
            }
            i = 12;
            while (i < MODER) {
                Format_Decorder_GSV_4mode(obj[i], mess_4, i - 12);
                i++;
            }
        }
        if (NUM > 16) {
            MODER = 20;
            if (NUM >= 20) {
                MODER = 20;
            } else {
                MODER = NUM;
            }
            for (i = 16; i < MODER; i++) {
                Format_Decorder_GSV_4mode(obj[i], mess_5, i - 16);
            }
        }
        // This must come after the decoding loops, because Format_Decorder_GSV_4mode resets total
        // to 0 on every record it touches, obj[0] included.
        obj[0].total = (short) NUM;
        return true;
    }

    /**
     * Mode chooses one of the four satellite groups in a sentence. Group 0 starts at comma
     * position 4 and each later group sits 4 positions further on, so Mode 2 reads positions 12 to
     * 15. Returns false when there is no "*", when Mode is outside 0 to 3, or when any status
     * holder reads 1. Fields parsed before a NumberFormatException keep their values, and the rest
     * stay at zero from the reset.
     */
    protected boolean Format_Decorder_GSV_4mode(GSV obj, String str, int Mode) {
        int ChID = 0;
        String test = "";
        ChID = str.indexOf("*");
        if (ChID == -1) {
            return false;
        }

        test = str.substring(ChID + 1);
        // Only the text before "*" is searched, so the last SNR field holds no checksum
        // characters.
        str = str.substring(0, ChID);

        obj.now = (short) 0;
        obj.SNR = 0;
        obj.K_KAKU = 0;
        obj.H_KAKU = 0;
        obj.total = (short) 0;

        int OFS = 0;
        if (Mode == 0) {
            OFS = 4;
        } else if (Mode == 1) {
            OFS = 8;
        } else if (Mode == 2) {
            OFS = 12;
        } else if (Mode == 3) {
            OFS = 16;
        } else {
            return false;
        }
        JInteger JI_Now = new JInteger();
        JInteger JI_K = new JInteger();
        JInteger JI_H = new JInteger();
        JInteger JI_SNR = new JInteger();
        try {
            obj.now = (short) (int) smallbase.FindSearchEX_ER2(str, ',', OFS, JI_Now);
            obj.K_KAKU = (int) smallbase.FindSearchEX_ER2(str, ',', OFS + 1, JI_K);
            obj.H_KAKU = (int) smallbase.FindSearchEX_ER2(str, ',', OFS + 2, JI_H);
            obj.SNR = (int) smallbase.FindSearchEX_ER2(str, ',', OFS + 3, JI_SNR);
        } catch (NumberFormatException e) {
            return false;
        }
        // smallbase.FindSearchEX_ER2 reports through each JInteger holder, and a value of 1 counts
        // as failure for that field.
        if (JI_Now.GetValue() == 1) {
            return false;
        }
        if (JI_K.GetValue() == 1) {
            return false;
        }
        if (JI_H.GetValue() == 1) {
            return false;
        }
        return JI_SNR.GetValue() != 1;
    }

    /**
     * p and plast are cleared first. The sentence is rejected when null, shorter than 60 or longer
     * than 99 characters, or split into fewer than 15 fields. The date comes from NTime, or from
     * smallbase.GetSystemTime when NTime is null, and the time of day from field 1. A false return
     * can still leave some fields of p set, such as m_DateTime and m_Quality. On success plast
     * receives a copy of p.
     */
    public boolean GGA_Decord_1999(JGgaStruct plast, JGgaStruct p, String GpsStr, int n, double humanIO, SYSTEMTIME NTime) {
        int RawOffsetMinutes = 0;
        p.Free();
        if (plast != null) {
            plast.Free();
        }
        if (GpsStr == null) {
            return false;
        }
        if (GpsStr.length() == 0) {
            return false;
        }
        if (GpsStr.length() > 99) {
            return false;
        } else if (GpsStr.length() < 60) {
            return false;
        } else {
            String pattern = ",";
            String[] split = GpsStr.split(pattern);
            int asize = split.length;
            if (asize < 15) {
                return false;
            }
            // Field 1 is read as hhmmss followed by a seconds fraction: "123519.25" gives hour 12,
            // minute 35 and seconds 19.25.
            String Time1 = split[1].substring(0, 2);
            String Time2 = split[1].substring(2, 4);
            String Time3 = split[1].substring(4);
            SYSTEMTIME stime = new SYSTEMTIME();
            double ss;
            try {
                stime.wHour = Short.parseShort(Time1);
                stime.wMinute = Short.parseShort(Time2);
                ss = Double.parseDouble(Time3);
            } catch (Exception e) {
                return false;
            }
            // From seconds 19.25 this gives wSecond 19 and wMilliseconds (0.25 + 1e-7) * 1000 =
            // 250.0001, truncated to 250. The small nudge stops a fraction stored just below its
            // decimal value from truncating one millisecond low.
            double Dnomi = Math.floor(ss);
            stime.wSecond = (short) Dnomi;
            ss -= stime.wSecond;
            stime.wMilliseconds = (short) (((ss + 1.0E-7d) * 1000.0d));
            // fixes from 23:59:56 to 00:00:03 are skipped (date rollover)
            if ((stime.wHour == (short) 23 && stime.wMinute == (short) 59 && stime.wSecond == (short) 56)
                    || (stime.wHour == (short) 23 && stime.wMinute == (short) 59 && stime.wSecond == (short) 57)
                    || (stime.wHour == (short) 23 && stime.wMinute == (short) 59 && stime.wSecond == (short) 58)
                    || (stime.wHour == (short) 23 && stime.wMinute == (short) 59 && stime.wSecond == (short) 59)
                    || (stime.wHour == (short) 0 && stime.wMinute == (short) 0 && stime.wSecond == (short) 0)
                    || (stime.wHour == (short) 0 && stime.wMinute == (short) 0 && stime.wSecond == (short) 1)
                    || (stime.wHour == (short) 0 && stime.wMinute == (short) 0 && stime.wSecond == (short) 2)
                    || (stime.wHour == (short) 0 && stime.wMinute == (short) 0 && stime.wSecond == (short) 3)) {
                return false;
            }
            // This is the zone's offset from UTC in minutes, without daylight saving: a zone at
            // UTC+9 gives 540.
            RawOffsetMinutes = (short) (Calendar.getInstance().getTimeZone().getRawOffset() / 1000 / 60);
            if (NTime == null) {
                NTime = smallbase.GetSystemTime();
            }
            // The caller's NTime keeps its date, but its time fields are overwritten here.
            NTime.wHour = stime.wHour;
            NTime.wMinute = stime.wMinute;
            NTime.wSecond = stime.wSecond;
            NTime.wMilliseconds = stime.wMilliseconds;
            // The shift below uses 10,000,000 ticks per second and amounts to adding the raw
            // offset. With offset 540, tt is -540, so 540 * 60 * 10,000,000 = 324,000,000,000
            // ticks are added. With offset -300, tt is 300 and the same kind of amount is
            // subtracted.
            long ptim = smallbase.SystemTimeToFiletime(NTime);
            short tt = (short) -RawOffsetMinutes;
            if (tt >= 0) {
                ptim -= (60 * ((long) tt)) * 10000000;
            } else {
                ptim += (60 * ((long) (0 - tt))) * 10000000;
            }
            p.m_DateTime = ptim;
            if (plast != null) {
                plast.m_DateTime = ptim;
            }
            smallbase.FileTimeToSystemTime(ptim);
            String tmp_LatDo = split[2];
            String tmp_LatFun = split[3];
            String tmp_LonDo = split[4];
            String tmp_LonFun = split[5];
            // Quality and satellite count fall back to 0 when they don't parse, so an unreadable
            // count rejects the fix through the check below 3.
            try {
                p.m_Quality = Byte.parseByte(split[6]);
            } catch (Throwable th) {
                p.m_Quality = (byte) 0;
            }
            try {
                p.m_SVs = Byte.parseByte(split[7]);
            } catch (Throwable th2) {
                p.m_SVs = (byte) 0;
            }
            if (p.m_SVs < 3) {
                return false;
            }
            // An empty HDOP field leaves m_HDOP as p.Free() left it. The fix is rejected whenever
            // m_HDOP ends up as 0.0.
            try {
                if (split[8].compareTo("") != 0) {
                    p.m_HDOP = Double.parseDouble(split[8]);
                }
            } catch (Throwable th3) {
                p.m_HDOP = 0.0d;
            }
            if (p.m_HDOP == 0.0d) {
                return false;
            }
            try {
                p.m_AntHeight = Double.parseDouble(split[9]);
            } catch (Throwable th4) {
                p.m_AntHeight = 0.0d;
            }
            try {
                p.m_GeoidHeight = Double.parseDouble(split[11]);
            } catch (Throwable th5) {
                p.m_GeoidHeight = 0.0d;
            }
            // Field 14 holds the station id followed by "*" and the checksum. A "*" beyond
            // position 4 rejects the sentence, and with no "*" at all m_BaseID2 stays unchanged.
            // "0000*47" gives "0000".
            int Indexof4 = split[14].indexOf('*');
            if (Indexof4 > 4) {
                return false;
            }
            if (Indexof4 != -1) {
                p.m_BaseID2 = new String(split[14].toCharArray(), 0, Indexof4);
            }
            // Coordinates are degrees followed by two-digit minutes: "4807.038" has '.' at 4,
            // giving 48 degrees and 07.038 minutes, and "01131.000" gives 11 degrees and 31.000
            // minutes.
            int INDEXof = tmp_LatDo.indexOf('.');
            if (INDEXof == -1 || INDEXof < 2) {
                return false;
            }
            double LatByou0;
            double LonByou0;
            try {
                p.m_LatDo = Short.parseShort(tmp_LatDo.substring(0, INDEXof - 2));
                LatByou0 = Double.parseDouble(tmp_LatDo.substring(INDEXof - 2));
                INDEXof = tmp_LonDo.indexOf('.');
                if (INDEXof == -1) {
                    return false;
                }
                if (INDEXof < 2) {
                    return false;
                }
                p.m_LonDo = Short.parseShort(tmp_LonDo.substring(0, INDEXof - 2));
                LonByou0 = Double.parseDouble(tmp_LonDo.substring(INDEXof - 2));
            } catch (Throwable th6) {
                return false;
            }
            double Susoku_ido = LatByou0;
            double Susoku_keido = LonByou0;
            // The height kept in m_HZ is the antenna height minus humanIO.
            double Susoku_HZ = p.m_AntHeight - humanIO;
            // Degrees plus minutes/60 gives decimal degrees, for example 48 + 7.038/60 = 48.1173.
            // This becomes radians, negated for "S" latitude or "W" longitude.
            double Rad_ido = smallkeisan.make_radian(((double) p.m_LatDo) + (Susoku_ido / 60.0d)) * (tmp_LatFun.equals("S") ? -1.0d : 1.0d);
            double Rad_keido = smallkeisan.make_radian(((double) p.m_LonDo) + (Susoku_keido / 60.0d)) * (tmp_LonFun.equals("W") ? -1.0d : 1.0d);
            JShort Do2 = new JShort();
            JShort Fun2 = new JShort();
            JDouble Byou2 = new JDouble();
            JByte Flag2 = new JByte();
            smallkeisan.rad_to_dms(Rad_ido, Do2, Fun2, Byou2, Flag2);
            p.m_LatDo = Do2.GetValue();
            p.m_LatFun = Fun2.GetValue();
            p.m_LatByo = Byou2.getValue();
            p.m_LatHugo = Flag2.GetValue();
            // The same holders are reused for longitude, which is why the latitude values were
            // copied into p first.
            smallkeisan.rad_to_dms(Rad_keido, Do2, Fun2, Byou2, Flag2);
            p.m_LonDo = Do2.GetValue();
            p.m_LonFun = Fun2.GetValue();
            p.m_LonByo = Byou2.getValue();
            p.m_LonHugo = Flag2.GetValue();
            p.m_HZ = Susoku_HZ;
            if (plast != null) {
                plast.Copy(p);
            }
            return true;
        }
    }

    /**
     * Replaces every slot with a new zeroed record, then calls System.gc() to request a
     * collection.
     */
    public void GsvClear() {
        int sz = this.m_GSVdata.length;
        for (int i = 0; i < sz; i++) {
            this.m_GSVdata[i] = new GSV();
        }
        System.gc();
    }

    /**
     * Fills the array with fixed sample values: element 0 has total 9, elements 1 to 8 carry set
     * values with now = i + 3, and elements 9 to 31 stay zeroed.
     */
    public void SetGsvTestData() {
        int sz = m_GSVdata.length;
        for (int i = 0; i < sz; i++) {
            m_GSVdata[i] = null;
            m_GSVdata[i] = new GSV();
            if (i == 0) {
                m_GSVdata[i].H_KAKU = 0;
                m_GSVdata[i].K_KAKU = 0;
                m_GSVdata[i].now = (short) (i + 3);
                m_GSVdata[i].SNR = 0;
                m_GSVdata[i].total = (short) 9;
            }
            if (i == 1) {
                m_GSVdata[i].H_KAKU = 23;
                m_GSVdata[i].K_KAKU = 45;
                m_GSVdata[i].now = (short) (i + 3);
                m_GSVdata[i].SNR = 30;
            }
            if (i == 2) {
                m_GSVdata[i].H_KAKU = 165;
                m_GSVdata[i].K_KAKU = 87;
                m_GSVdata[i].now = (short) (i + 3);
                m_GSVdata[i].SNR = 43;
            }
            if (i == 3) {
                m_GSVdata[i].H_KAKU = 233;
                m_GSVdata[i].K_KAKU = 10;
                m_GSVdata[i].now = (short) (i + 3);
                m_GSVdata[i].SNR = 19;
            }
            if (i == 4) {
                m_GSVdata[i].H_KAKU = 345;
                m_GSVdata[i].K_KAKU = 29;
                m_GSVdata[i].now = (short) (i + 3);
                m_GSVdata[i].SNR = 6;
            }
            if (i == 5) {
                m_GSVdata[i].H_KAKU = 100;
                m_GSVdata[i].K_KAKU = 30;
                m_GSVdata[i].now = (short) (i + 3);
                m_GSVdata[i].SNR = 21;
            }
            if (i == 6) {
                m_GSVdata[i].H_KAKU = 281;
                m_GSVdata[i].K_KAKU = 65;
                m_GSVdata[i].now = (short) (i + 3);
                m_GSVdata[i].SNR = 10;
            }
            if (i == 7) {
                m_GSVdata[i].H_KAKU = 140;
                m_GSVdata[i].K_KAKU = 9;
                m_GSVdata[i].now = (short) (i + 3);
                m_GSVdata[i].SNR = 32;
            }
            if (i == 8) {
                m_GSVdata[i].H_KAKU = 180;
                m_GSVdata[i].K_KAKU = 15;
                m_GSVdata[i].now = (short) (i + 3);
                m_GSVdata[i].SNR = 47;
            }
        }
    }

    /**
     * NTime is cleared first, and NTime must not be null. The sentence must split into 12 or 13
     * fields, and its status field 2 must be exactly "A". Time comes from field 1 and a ddmmyy
     * date from field 9. The two-digit year has 2000 added and is accepted only from 2012 through
     * 2099, so digits of 11 or below are rejected. Any parse failure returns false with NTime
     * partly filled.
     */
    public boolean Tadasii_RMC(String Gps_moji, SYSTEMTIME NTime) {
        NTime.Free();
        String[] adoro = Gps_moji.split(",");
        int idx = 0;
        idx = adoro.length;
        if (idx != 12 && idx != 13) {
            return false;
        }
        String tmp_Ti = adoro[1];
        if (tmp_Ti.length() < 6) {
            return false;
        }
        if (adoro[2].compareTo("A") != 0) {
            return false;
        }
        String tmp_Hi = adoro[9];
        if (tmp_Hi.length() < 6) {
            return false;
        }
        try {
            NTime.wHour = Short.parseShort(tmp_Ti.substring(0, 2));
            NTime.wMinute = Short.parseShort(tmp_Ti.substring(2, 4));
            double ss = Double.parseDouble(tmp_Ti.substring(4));
            NTime.wSecond = (short) Math.floor(ss);
            // The milliseconds use the same 1e-7 nudge as the GGA decoder, so 0.25 seconds gives
            // 250.
            NTime.wMilliseconds = (short) ((ss - ((double) NTime.wSecond) + 1.0E-7d) * 1000.0d);
            NTime.wDay = Short.parseShort(tmp_Hi.substring(0, 2));
            NTime.wMonth = Short.parseShort(tmp_Hi.substring(2, 4));
            NTime.wYear = Short.parseShort(tmp_Hi.substring(4));
            NTime.wYear = (short) (NTime.wYear + 2000);
            if (NTime.wYear <= 2011 || NTime.wYear >= 2100) {
                return false;
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
