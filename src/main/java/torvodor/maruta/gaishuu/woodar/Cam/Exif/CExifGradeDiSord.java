/*
 * Reads Exif metadata out of JPEG files and writes a copy of a JPEG with a newly built APP1 (Exif)
 * segment. The read side works the same way in each method. It walks markers from offset 2,
 * skipping APP0 segments and requiring APP1 next. It then finds IFD entries through TIFF-relative
 * offsets, adding 10 to turn them into positions counted from the APP1 marker. On the write side,
 * DataSetupper strips APP0/APP1 from the source with GMS2ProJpegReadToMemory, fills tag lists (GPS
 * ones via SetGpsIfd) and sorts them. MakeExifHeader then serialises those lists big-endian into
 * m_pFFe1Memory, and DataSetupper writes SOI, that segment and the remaining image data.
 * MakeIfdBlock records pointer positions in instance fields for MakeExifHeader to patch, and
 * ThumnailPicturedata must be filled before MakeExifHeader runs, so the order of these calls
 * matters.
 */
package torvodor.maruta.gaishuu.woodar.Cam.Exif;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import torvodor.maruta.gaishuu.woodar.Cam.base.SYSTEMTIME;
import torvodor.maruta.gaishuu.woodar.Cam.base.jbase;
import torvodor.maruta.gaishuu.woodar.Cam.base.jkeisan;
import torvodor.maruta.gaishuu.woodar.Cam.primitive.JDouble;
import torvodor.maruta.gaishuu.woodar.Cam.primitive.JLong;

public class CExifGradeDiSord
{
    /**
     * Byte counts handed to MakeBigendian by the MakeBigendianX helpers; they set how many bytes
     * of a converted primitive are copied out.
     */
    protected static final int sizeofShort = 2;
    protected static final int sizeofByte = 1;
    protected static final int sizeofInt = 4;

    /**
     * Position in m_pFFe1Memory of the 4-byte value field of IFD0's 0x8769 (Exif IFD pointer)
     * entry, set by MakeIfdBlock and patched by MakeExifHeader once the Exif IFD's position is
     * known; 0 means no such entry was written.
     */
    int m_indexCallGpsIFD34665 = 0;
    /**
     * Position in m_pFFe1Memory of the value field of IFD0's 0x8825 (GPS IFD pointer) entry;
     * MakeExifHeader writes the GPS IFD offset there after IFD0 is laid out.
     */
    int m_indexCallGpsIFD34853 = 0;
    /**
     * Position of IFD0's 4-byte next-IFD pointer, recorded when MakeIfdBlock runs with flag 0;
     * MakeExifHeader stores the IFD1 offset there when a thumbnail is written.
     */
    int m_index1ThStartAddress = 0;
    /**
     * Position of IFD1's 0x0201 value field, recorded only when MakeIfdBlock runs with flag 3, so
     * the thumbnail's offset can be filled in after IFD1's value area is sized.
     */
    int m_indexCallThumnailPicture = 0;

    //サムネイル実体
    byte[] ThumnailPicturedata = null;

    /**
     * Build buffer for the whole APP1 segment, marker included; MakeExifHeader zeroes all 128000
     * bytes first, so every unwritten field reads as zero, and a segment plus thumbnail larger
     * than this throws on the copies.
     */
    byte[] m_pFFe1Memory = new byte[1000 * 128];
    /**
     * Byte count of the segment built in m_pFFe1Memory, marker included, as returned by
     * MakeExifHeader; DataSetupper writes exactly this many bytes.
     */
    int m_FFe1Size = 0;

    /**
     * Copy of the source file's APP0 segment, marker included, filled by GMS2ProJpegReadToMemory;
     * with several APP0 segments the last one found is kept.
     */
    byte[] m_pFFe0Memory = null;
    int m_FFe0Size = 0;

    public boolean m_RequestCompareCheck = false;
    /**
     * Shared 16-byte scratch returned by MakeBigendian; each result must be copied out before the
     * next MakeBigendianX call overwrites it.
     */
    byte[] m_endianBuffer = new byte[16];

    // FILETIME(1601年基準、100ナノ秒単位)との差。9時間分のずれを含む
    public static long ConvertOfFiletime2JavaMiriTime(long lValue)
    {
        // One millisecond is 10000 FILETIME ticks of 100 ns, so after shifting the epoch the tick
        // count is divided by 10000; integer division drops any sub-millisecond remainder.
        return (lValue - 116445060000000000L) / 10000L;
    }

    public static long ConvertOfJavaMiriTime2Filetime(long lValue)
    {
        // Inverse of ConvertOfFiletime2JavaMiriTime: milliseconds times 10000 gives ticks, then
        // the epoch offset is added back; a round trip loses only the sub-millisecond part.
        return (lValue * 10000L) + 116445060000000000L;
    }

    public static SYSTEMTIME FileTimeToSystemTime(long lpFileTime)
    {
        SYSTEMTIME Answer = new SYSTEMTIME();

        // The FILETIME value is turned into epoch milliseconds and split into fields by a Calendar
        // in the default time zone.
        long javaMiriTime = ConvertOfFiletime2JavaMiriTime(lpFileTime);

        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(javaMiriTime);

        Answer.wYear = (short)c.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added to give the 1–12 month that SYSTEMTIME
        // holds.
        Answer.wMonth = (short)(c.get(Calendar.MONTH) + 1);
        Answer.wDay = (short)c.get(Calendar.DATE);
        Answer.wHour = (short)c.get(Calendar.HOUR_OF_DAY);
        Answer.wMinute = (short)c.get(Calendar.MINUTE);
        Answer.wSecond = (short)c.get(Calendar.SECOND);
        Answer.wMilliseconds = (short)c.get(Calendar.MILLISECOND);

        return Answer;
    }

    public static SYSTEMTIME GetLocalTime()
    {
        // Current time as SYSTEMTIME, taken through FILETIME and back via GetLocalTimeF and
        // FileTimeToSystemTime.
        return FileTimeToSystemTime(GetLocalTimeF());
    }

    public static long GetLocalTimeF()
    {
        Date date = new Date();
        Calendar c = Calendar.getInstance();
        c.setTimeZone(TimeZone.getTimeZone("Japan"));
        c.getTimeInMillis();
        c.setTimeZone(TimeZone.getTimeZone("UTC"));
        c.getTimeInMillis();
        // The FILETIME count returned is built from date.getTime(), the current epoch
        // milliseconds, through ConvertOfJavaMiriTime2Filetime.
        return ConvertOfJavaMiriTime2Filetime(date.getTime());
    }

    /**
     * Returns the bytes from the first marker that is neither APP0 nor APP1 to the end of the
     * file, without SOI. Returns null when the file is missing, unreadable, or the marker walk or
     * copy throws.
     */
    public static byte [] GetAllBODY_ffdb(String CFileName)
    {
        //=============
        // jpgデータを取得する
        //=============
        byte [] JpgDataMemory = null;
        int iSize = 0;

        try
        {
            File file = new File(CFileName);

            if (!file.exists())
                return null;

            // The whole file is held in memory, so its length is cast to int for the array size.
            iSize = (int)file.length();

            JpgDataMemory = new byte[iSize];

            FileInputStream fInputStream0 = new FileInputStream(CFileName);
            try
            {
                fInputStream0.read(JpgDataMemory);
            }
            finally
            {
                fInputStream0.close();
            }
        }
        catch(Throwable e)
        {
            return null;
        }

        // Ends up as the index of the first marker after the leading run of APP0/APP1 segments;
        // the copy below starts there.
        int IFFe1 = 0;
        // FFe0/FFe1の後ろから最後までを取得する
        try
        {
            JLong tagNo2 = new JLong();

            // SOIの次から
            int iIndex = 2;

            // Each length field counts itself but not the 2-byte marker. An APP0 at index 2 with
            // length 16 therefore moves the walk to 2 + 16 + 2 = 20.
            while (true)
            {
                HexToDecimal(JpgDataMemory, iIndex, 2, tagNo2, false);

                //セグメントのサイズ
                JLong segSize2 = new JLong();

                if (tagNo2.GetValue() == 0xffe0)
                {
                    HexToDecimal(JpgDataMemory, iIndex + 2, 2, segSize2, false);
                }
                else if (tagNo2.GetValue() == 0xffe1)
                {
                    HexToDecimal(JpgDataMemory, iIndex + 2, 2, segSize2, false);
                }
                else
                {
                    IFFe1 = iIndex;
                    break;
                }
                iIndex += (segSize2.GetValue() + 2);
            }

            int fnum = 0;
            byte [] dataMem = null;
            try
            {
                // Everything from the first other marker to the end: a 50000-byte file whose first
                // other marker is at 3000 gives 47000 bytes.
                fnum = iSize - IFFe1;
                dataMem = new byte[fnum];
            }
            catch(Throwable e)
            {
                return null;
            }

            try
            {
                System.arraycopy(JpgDataMemory, IFFe1, dataMem, 0, fnum);
            }
            catch(Throwable e)
            {
                e.toString();
                return null;
            }

            return dataMem;
        }
        catch(Throwable e)
        {
            e.toString();
        }

        return null;
    }

    /**
     * Returns the first APP1 segment after any leading APP0 segments, from its FF E1 marker
     * through its last byte. Returns null if the segment after the APP0 run is not APP1 or if
     * reading or copying fails.
     */
    public static byte [] GetAllExif(String CFileName)
    {
        //=============
        // jpgデータを取得する
        //=============
        byte [] JpgDataMemory = null;

        try
        {
            File file = new File(CFileName);

            if (!file.exists())
                return null;

            JpgDataMemory = new byte[(int)file.length()];

            FileInputStream fInputStream0 = new FileInputStream(CFileName);
            try
            {
                fInputStream0.read(JpgDataMemory);
            }
            finally
            {
                fInputStream0.close();
            }
        }
        catch(Throwable e)
        {
            return null;
        }

        int iIndex = 0;
        int fnum = 0;
        // FFe1セグメント（マーカ込み）を取得する
        try
        {
            JLong tagNo2 = new JLong();

            // SOIの次から
            iIndex = 2;

            // FFe0を読み飛ばす
            JLong segSize2;
            // Only APP0 segments are skipped; the loop stops with iIndex on the first other
            // marker, which must be APP1.
            while (true)
            {
                HexToDecimal(JpgDataMemory, iIndex, 2, tagNo2, false);

                //セグメントのサイズ
                segSize2 = new JLong();

                if (tagNo2.GetValue() != 0xffe0)
                {
                    break;
                }

                HexToDecimal(JpgDataMemory, iIndex + 2, 2, segSize2, false);
                iIndex += (segSize2.GetValue() + 2);
            }

            if (tagNo2.GetValue() != 0xffe1)
            {
                return null;
            }

            // iIndex moves onto the length field; the copy later steps back 2 to include the
            // marker, and fnum adds those 2 marker bytes, so a length of 0x1000 gives 4098 bytes.
            iIndex += 2;
            HexToDecimal(JpgDataMemory, iIndex, 2, segSize2, false);
            fnum = (int)segSize2.GetValue() + 2;
        }
        catch(Throwable e)
        {
            e.toString();
            return null;
        }

        byte [] dataMem = null;
        try
        {
            dataMem = new byte[fnum];
        }
        catch(Throwable e)
        {
            return null;
        }

        try
        {
            System.arraycopy(JpgDataMemory, iIndex - 2, dataMem, 0, fnum);
            return dataMem;
        }
        catch(Throwable e)
        {
            e.toString();
        }
        return null;
    }

    /**
     * True only when the file has an Exif date readable within its first 32000 bytes and GPS tags
     * 2 and 4 (latitude and longitude) can both be read as degree/minute/second triples.
     */
    public static boolean GetGpsTag2(String CFileName)
    {
        // An instance is created because GetDegitalmakeDate and the JDofunbyo overload of
        // GetGpstag are instance methods.
        CExifGradeDiSord DisOrd = new CExifGradeDiSord();

        // Flag 1 makes GetDegitalmakeDate refuse offsets at or beyond 32000, the size loaded from
        // the file.
        if (DisOrd.GetDegitalmakeDate(CFileName, new SYSTEMTIME(), 1))
        {
            // 緯度(2)と経度(4)の両方があるか
            boolean bLat = DisOrd.GetGpstag(CFileName, new JDofunbyo(), 2);
            boolean bLon = DisOrd.GetGpstag(CFileName, new JDofunbyo(), 4);
            if (bLat && bLon)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * GPS IFDの指定タグの最初の分数値を取得する
     */
    public static boolean GetGpstag(String CFileName, JDouble ans, int iTagNo)
    {
        // Only the first 32000 bytes are requested, which is why the GPS IFD address is later
        // checked against 32000.
        byte [] JpgDataMemory = jbase.LoadBinarydata(CFileName, 32000);

        boolean Answer = false;
        JByteArrayPointerGrassfight Dat = null;

        try
        {
            JLong tagNo2 = new JLong();

            // SOIの次から
            int iIndex = 2;

            // FFe0を読み飛ばす
            while (true)
            {
                HexToDecimal(JpgDataMemory, iIndex, 2, tagNo2, false);

                //セグメントのサイズ
                JLong segSize2 = new JLong();

                if (tagNo2.GetValue() != 0xffe0)
                {
                    break;
                }

                HexToDecimal(JpgDataMemory, iIndex + 2, 2, segSize2, false);
                iIndex += (segSize2.GetValue() + 2);
            }

            if (tagNo2.GetValue() != 0xffe1)
                return false;

            Dat = new JByteArrayPointerGrassfight();
            Dat.SetMainDataBytes(JpgDataMemory);

            // segTop is used as the APP1 marker's position; every IFD offset below is
            // TIFF-relative, so it needs segTop + 10 (marker, length field and the 6-byte
            // "Exif\0\0") to become a buffer position.
            long segTop = Dat.SetPointerAdd(iIndex);

            //エンディアンの情報を取り出す（"MM"ならビッグエンディアン）
            Dat.SetPointerDirect(segTop + 10);
            // The byte-order mark is two equal bytes ("MM" or "II"), so it can be read before the
            // byte order is known; anything other than "MM" is treated as little-endian.
            int wEndian = Dat.getPointerShort() & 0xffff;
            boolean bEndian = (wEndian == 0x4D4D);

            //IFD0タグの数を受け取る
            long ifd0Address = segTop + 18;
            // segTop + 18 is the TIFF header plus 8; this takes IFD0 to start right after the
            // 8-byte TIFF header, without reading the header's own IFD0 offset.
            Dat.SetPointerDirect(ifd0Address);
            short ifd0Count = Dat.getPointerShortA(bEndian);
            long ifd0Entries = ifd0Address + 2;

            //GPS IFDへのオフセットを探す
            long gpskeywadd = 0;
            for (int loop = 0; loop < ifd0Count; loop++)
            {
                // TIFF entries are 12 bytes: tag (2), type (2), count (4), value or offset (4), so
                // the value field is at entry + 8.
                long entry = loop * 12 + ifd0Entries;
                Dat.SetPointerDirect(entry);
                if ((Dat.getPointerShortA(bEndian) & 0xffff) == 0x8825)
                {
                    Dat.SetPointerDirect(entry + 8);
                    // The Exif pointer is TIFF-relative; adding 10 makes it relative to segTop,
                    // and since a real offset is at least 8 the result is never 0, letting 0 mean
                    // "not found".
                    gpskeywadd = Dat.getPointerIntA(bEndian) + 10L;
                    break;
                }
            }

            if (gpskeywadd == 0)
            {
                return false;
            }

            long construckaddress = gpskeywadd + segTop;
            // Offsets at or past the 32000 bytes loaded are rejected rather than read.
            if (construckaddress >= 32000)
            {
                return false;
            }

            Dat.SetPointerDirect(construckaddress);
            short gpsCount = Dat.getPointerShortA(bEndian);
            long gpsEntries = construckaddress + 2;

            for (int loop = 0; loop < gpsCount; loop++)
            {
                Dat.SetPointerDirect(loop * 12 + gpsEntries);
                if ((Dat.getPointerShortA(bEndian) & 0xffff) == iTagNo)
                {
                    // Skips the type field so the next read is the count; the type is not checked,
                    // so the tag is read as rationals whatever its declared type.
                    Dat.getPointerShortA(bEndian);
                    int count = Dat.getPointerIntA(bEndian);
                    // Each rational takes 8 bytes, so a count larger than the buffer length
                    // divided by 8 cannot fit and is rejected; 0 or negative counts are rejected
                    // too.
                    if (count <= 0 || count > JpgDataMemory.length / 8)
                    {
                        break;
                    }

                    //タグに指されている場所から分数を読み込む
                    Dat.SetPointerDirect(segTop + Dat.getPointerIntA(bEndian) + 10L);
                    int [] values = new int[count * 2];
                    for (int loop2 = 0; loop2 < count; loop2++)
                    {
                        int pos = loop2 * 2;
                        values[pos + 0] = Dat.getPointerIntA(bEndian);
                        values[pos + 1] = Dat.getPointerIntA(bEndian);
                    }
                    // Integer operands are widened to double before dividing, so a zero
                    // denominator yields infinity or NaN instead of throwing.
                    ans.SetValue((double)values[0] / values[1]);
                    Answer = true;
                    break;
                }
            }
        }
        catch(Throwable e)
        {
        }

        if (Dat != null)
            Dat.Close();

        return Answer;
    }

    /**
     * GPS IFDの指定タグの度・分・秒を取得する
     */
    public boolean GetGpstag(String CFileName, JDofunbyo dofun, int iTagNo)
    {
        byte [] JpgDataMemory = jbase.LoadBinarydata(CFileName, 32000);

        boolean Answer = false;
        JByteArrayPointerGrassfight Dat = null;

        try
        {
            JLong tagNo2 = new JLong();

            // SOIの次から
            int iIndex = 2;

            // FFe0を読み飛ばす
            while (true)
            {
                HexToDecimal(JpgDataMemory, iIndex, 2, tagNo2, false);

                //セグメントのサイズ
                JLong segSize2 = new JLong();

                if (tagNo2.GetValue() != 0xffe0)
                {
                    break;
                }

                HexToDecimal(JpgDataMemory, iIndex + 2, 2, segSize2, false);
                iIndex += (segSize2.GetValue() + 2);
            }

            if (tagNo2.GetValue() != 0xffe1)
                return false;

            Dat = new JByteArrayPointerGrassfight();
            Dat.SetMainDataBytes(JpgDataMemory);

            long segTop = Dat.SetPointerAdd(iIndex);

            //エンディアンの情報を取り出す（"MM"ならビッグエンディアン）
            Dat.SetPointerDirect(segTop + 10);
            int wEndian = Dat.getPointerShort() & 0xffff;
            boolean bEndian = (wEndian == 0x4D4D);

            //IFD0タグの数を受け取る
            long ifd0Address = segTop + 18;
            Dat.SetPointerDirect(ifd0Address);
            short ifd0Count = Dat.getPointerShortA(bEndian);
            long ifd0Entries = ifd0Address + 2;

            //GPS IFDへのオフセットを探す
            long gpskeywadd = 0;
            for (int loop = 0; loop < ifd0Count; loop++)
            {
                long entry = loop * 12 + ifd0Entries;
                Dat.SetPointerDirect(entry);
                if ((Dat.getPointerShortA(bEndian) & 0xffff) == 0x8825)
                {
                    Dat.SetPointerDirect(entry + 8);
                    gpskeywadd = Dat.getPointerIntA(bEndian) + 10L;
                    break;
                }
            }

            if (gpskeywadd == 0)
            {
                return false;
            }

            long construckaddress = gpskeywadd + segTop;
            if (construckaddress >= 32000)
            {
                return false;
            }

            Dat.SetPointerDirect(construckaddress);
            short gpsCount = Dat.getPointerShortA(bEndian);
            long gpsEntries = construckaddress + 2;

            for (int loop = 0; loop < gpsCount; loop++)
            {
                Dat.SetPointerDirect(loop * 12 + gpsEntries);
                if ((Dat.getPointerShortA(bEndian) & 0xffff) == iTagNo)
                {
                    Dat.getPointerShortA(bEndian);
                    int count = Dat.getPointerIntA(bEndian);
                    if (count <= 0 || count > JpgDataMemory.length / 8)
                    {
                        break;
                    }

                    //タグに指されている場所から分数を読み込む
                    Dat.SetPointerDirect(segTop + Dat.getPointerIntA(bEndian) + 10L);
                    int [] values = new int[count * 2];
                    for (int loop2 = 0; loop2 < count; loop2++)
                    {
                        int pos = loop2 * 2;
                        values[pos + 0] = Dat.getPointerIntA(bEndian);
                        values[pos + 1] = Dat.getPointerIntA(bEndian);
                    }
                    // Degrees and minutes are truncated to int, seconds keep their fraction: 35/1,
                    // 41/1, 22500/1000 gives 35, 41 and 22.5.
                    dofun.m_do = (int)((double)values[0] / values[1]);
                    dofun.m_fun = (int)((double)values[2] / values[3]);
                    dofun.m_byo = (double)values[4] / values[5];
                    Answer = true;
                    break;
                }
            }
        }
        catch(Throwable e)
        {
        }

        if (Dat != null)
            Dat.Close();

        return Answer;
    }

    /**
     * Exif IFDの焦点距離(0x920a)を取得する
     */
    public boolean GetSyoutenKyori(String CFileName, JDouble ans)
    {
        byte [] JpgDataMemory = jbase.LoadBinarydata(CFileName, 32000);
        // An empty or absent load fails here; the static GetGpstag has no such check and relies on
        // the swallowed exception instead.
        if (JpgDataMemory == null || JpgDataMemory.length == 0)
            return false;

        boolean Answer = false;
        JByteArrayPointerGrassfight Dat = null;

        try
        {
            JLong tagNo2 = new JLong();

            // SOIの次から
            int iIndex = 2;

            // FFe0を読み飛ばす
            while (true)
            {
                HexToDecimal(JpgDataMemory, iIndex, 2, tagNo2, false);

                //セグメントのサイズ
                JLong segSize2 = new JLong();

                if (tagNo2.GetValue() != 0xffe0)
                {
                    break;
                }

                HexToDecimal(JpgDataMemory, iIndex + 2, 2, segSize2, false);
                iIndex += (segSize2.GetValue() + 2);
            }

            if (tagNo2.GetValue() != 0xffe1)
                return false;

            Dat = new JByteArrayPointerGrassfight();
            Dat.SetMainDataBytes(JpgDataMemory);

            long segTop = Dat.SetPointerAdd(iIndex);

            //エンディアンの情報を取り出す（"MM"ならビッグエンディアン）
            Dat.SetPointerDirect(segTop + 10);
            int wEndian = Dat.getPointerShort() & 0xffff;
            boolean bEndian = (wEndian == 0x4D4D);

            //IFD0タグの数を受け取る
            long ifd0Address = segTop + 18;
            Dat.SetPointerDirect(ifd0Address);
            short ifd0Count = Dat.getPointerShortA(bEndian);
            long ifd0Entries = ifd0Address + 2;

            //Exif IFDへのオフセットを探す
            long exifkeywadd = 0;
            for (int loop = 0; loop < ifd0Count; loop++)
            {
                long entry = loop * 12 + ifd0Entries;
                Dat.SetPointerDirect(entry);
                if ((Dat.getPointerShortA(bEndian) & 0xffff) == 0x8769)
                {
                    Dat.SetPointerDirect(entry + 8);
                    exifkeywadd = Dat.getPointerIntA(bEndian) + 10L;
                    break;
                }
            }

            if (exifkeywadd == 0)
            {
                return false;
            }

            long construckaddress = exifkeywadd + segTop;
            if (construckaddress >= 32000)
            {
                return false;
            }

            Dat.SetPointerDirect(construckaddress);
            short exifCount = Dat.getPointerShortA(bEndian);
            long exifEntries = construckaddress + 2;

            for (int loop = 0; loop < exifCount; loop++)
            {
                Dat.SetPointerDirect(loop * 12 + exifEntries);
                if ((Dat.getPointerShortA(bEndian) & 0xffff) == 0x920a)
                {
                    Dat.getPointerShortA(bEndian);
                    int count = Dat.getPointerIntA(bEndian);
                    if (count <= 0 || count > JpgDataMemory.length / 8)
                    {
                        break;
                    }

                    //タグに指されている場所から分数を読み込む
                    Dat.SetPointerDirect(segTop + Dat.getPointerIntA(bEndian) + 10L);
                    int [] values = new int[count * 2];
                    for (int loop2 = 0; loop2 < count; loop2++)
                    {
                        int pos = loop2 * 2;
                        values[pos + 0] = Dat.getPointerIntA(bEndian);
                        values[pos + 1] = Dat.getPointerIntA(bEndian);
                    }
                    // A focal length stored as 4600/1000 becomes 4.6.
                    ans.SetValue((double)values[0] / values[1]);
                    Answer = true;
                    break;
                }
            }
        }
        catch(Throwable e)
        {
        }

        if (Dat != null)
            Dat.Close();

        return Answer;
    }

    /**
     * Current time split into fields by a Calendar set to UTC, independent of the default time
     * zone used by FileTimeToSystemTime.
     */
    public SYSTEMTIME GetSystemTime()
    {
        Calendar c2 = Calendar.getInstance();
        c2.setTimeZone(TimeZone.getTimeZone("UTC"));

        SYSTEMTIME d2 = new SYSTEMTIME();
        d2.wYear = (short)c2.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, hence the + 1.
        d2.wMonth = (short)(c2.get(Calendar.MONTH) + 1);
        d2.wDay = (short)c2.get(Calendar.DATE);
        d2.wHour = (short)c2.get(Calendar.HOUR_OF_DAY);
        d2.wMinute = (short)c2.get(Calendar.MINUTE);
        d2.wSecond = (short)c2.get(Calendar.SECOND);
        d2.wMilliseconds = (short)c2.get(Calendar.MILLISECOND);

        return d2;
    }

    /**
     * Mutable holder for one coordinate as whole degrees, whole minutes and fractional seconds,
     * filled by the JDofunbyo overload of GetGpstag.
     */
    public static class JDofunbyo
    {
        public int m_do = 0;
        public int m_fun = 0;
        public double m_byo = 0;

        public boolean IsZero()
        {
            // True only when degrees, minutes and seconds are all zero; a coordinate of exactly
            // 0°0'0" is indistinguishable from an unset one.
            if (m_do != 0 || m_fun != 0 || m_byo != 0)
                return false;
            return true;
        }
    }

    /**
     * Writes newpath as SOI, then a newly built APP1, then the source file's bytes after its
     * leading APP0/APP1 segments. Returns 1 on success, -10 when the source is missing or
     * unreadable, and -1 on allocation failure, other read failure or any write failure. Fields of
     * pdata equal to Double.MAX_VALUE, and an empty or null m_soundFile, leave their tags out.
     */
    public int DataSetupper(CExifDataSetupper pdata, String CFileName, String newpath)
    {
        int ResultOK = 1;
        int ResultFaild = -1;
        int ResultNotFile = -10;

        //ファイルを読み込む。
        JLong Removejpgsize = new JLong();

        // On success Removejpgdat already begins with FF D8 and Removejpgsize holds its length; on
        // failure the size carries -1 or -10 as the error code.
        byte [] Removejpgdat = GMS2ProJpegReadToMemory(CFileName, Removejpgsize);
        if (Removejpgdat == null)
        {
            if (Removejpgsize.GetValue() == -1)
            {
                //メモリ取得失敗
                return ResultFaild;
            }
            else if (Removejpgsize.GetValue() == -10)
            {
                //ファイルが無い
                return ResultNotFile;
            }
            else
            {
                return ResultFaild;
            }
        }

        // One list per IFD; all are sorted by tag number before MakeExifHeader lays them out.
        ArrayList <JPEG_GPS_INFO2> ifd0 = new ArrayList<JPEG_GPS_INFO2>();
        ArrayList <JPEG_GPS_INFO2> gps  = new ArrayList<JPEG_GPS_INFO2>();
        ArrayList <JPEG_GPS_INFO2> exif = new ArrayList<JPEG_GPS_INFO2>();

        // A single jgis is reset with Init and refilled for each tag, and newIndtance is called on
        // it before the next refill.
        JPEG_GPS_INFO2 jgis = new JPEG_GPS_INFO2();
        jgis.Init();

        //ImageDescription
        jgis.m_nTagNo = (short)0x010e;
        jgis.m_nTagType = 2;
        byte [] temp = jbase.UnicodeToShiftJisMemory_EOFPLAN("撮影画像");
        jgis.m_pCharValue = temp;
        jgis.m_nTagValueCount = temp.length;
        ifd0.add(JPEG_GPS_INFO2.newIndtance(jgis));

        //Exif IFDへのポインタ
        jgis.Init();
        // Exif and GPS IFD pointers are written with value 0; MakeIfdBlock notes where their value
        // fields land and MakeExifHeader fills in the real offsets.
        jgis.m_nTagNo = (short)0x8769;
        jgis.m_nTagType = 4;
        jgis.m_nTagValueCount = 1;
        jgis.m_ValueDWORD = 0;
        ifd0.add(JPEG_GPS_INFO2.newIndtance(jgis));

        jgis.m_pCharValue = null;

        //GPS IFDへのポインタ
        jgis.Init();
        jgis.m_nTagNo = (short)0x8825;
        jgis.m_nTagType = 4;
        jgis.m_nTagValueCount = 1;
        jgis.m_ValueDWORD = 0;
        ifd0.add(JPEG_GPS_INFO2.newIndtance(jgis));
        jgis.m_pCharValue = null;

        // ExifVersion, type 7 with 4 bytes, which fits in the entry's 4-byte value field, so
        // MakeIfdBlock writes it inline.
        jgis.Init();
        jgis.m_nTagNo = (short)0x9000;
        jgis.m_nTagType = 7;
        jgis.m_nTagValueCount = 4;
        byte [] v0x30 = new byte[4];
        jgis.m_pCharValue = v0x30;
        v0x30[0] = 0x30;
        v0x30[1] = 0x32;
        v0x30[2] = 0x31;
        v0x30[3] = 0x30;//"0210";//ExifVersionをいれておく
        exif.add(JPEG_GPS_INFO2.newIndtance(jgis));

        //被写体距離を入れる
        if (pdata.m_SubjectDistance != Double.MAX_VALUE)
        {
            jgis.Init();
            jgis.m_nTagNo = (short)0x9206;
            jgis.m_nTagType = 5;//Rational
            jgis.m_nTagValueCount = 1;

            // Stored as a rational over 1000 with the numerator truncated, so a distance of 2.5 is
            // written as 2500/1000.
            jgis.m_TagValue[0] = (int)(pdata.m_SubjectDistance * 1000.0);
            jgis.m_TagValue2[0] = 1000;
            exif.add(JPEG_GPS_INFO2.newIndtance(jgis));
        }

        //焦点距離を入れる
        if (pdata.m_RenzSyoutenKyori != Double.MAX_VALUE)
        {
            jgis.Init();
            jgis.m_nTagNo = (short)0x920a;
            jgis.m_nTagType = 5;//Rational
            jgis.m_nTagValueCount = 1;

            // Rounded to 3 decimals by jkeisan.suti_cut, then nudged up by 1e-8 before the int
            // cast. For example 1.005 * 1000 is 1004.9999999999999 in double and would truncate to
            // 1004, while 1.00500001 * 1000 truncates to 1005.
            double dwari = jkeisan.suti_cut(pdata.m_RenzSyoutenKyori, 3, jkeisan.SUTI_45);
            dwari += 0.00000001;
            jgis.m_TagValue[0] = (int)(dwari * 1000.0);
            jgis.m_TagValue2[0] = 1000;
            exif.add(JPEG_GPS_INFO2.newIndtance(jgis));
        }

        String soundFile = pdata.m_soundFile;
        if (soundFile != null && soundFile.compareTo("") != 0)
        {
            //関連音声ファイル（13バイトの領域だけ確保する）
            jgis.Init();
            jgis.m_nTagNo = (short)0xa004;
            jgis.m_nTagType = 2;

            // 13 zero bytes of type 2; more than 4 bytes, so MakeIfdBlock puts them in the value
            // area and writes an offset in the entry.
            jgis.m_nTagValueCount = 13;

            byte [] shonaiDatamum = new byte[13];
            jgis.m_pCharValue = shonaiDatamum;
            Arrays.fill(shonaiDatamum, (byte)0);

            exif.add(JPEG_GPS_INFO2.newIndtance(jgis));
        }

        //撮影日時を「YYYY:MM:DD HH:MM:SS」の書式で記載する
        jgis.Init();
        jgis.m_nTagNo = (short)0x9004;

        // "%04d:%02d:%02d %02d:%02d:%02d" gives the Exif date layout YYYY:MM:DD HH:MM:SS; the
        // count is the length of the converted bytes.
        String strConv = String.format("%04d:%02d:%02d %02d:%02d:%02d",
                pdata.m_DateTime.wYear, pdata.m_DateTime.wMonth, pdata.m_DateTime.wDay,
                pdata.m_DateTime.wHour, pdata.m_DateTime.wMinute, pdata.m_DateTime.wSecond);
        jgis.m_nTagType = 2;
        byte [] strConv2 = jbase.UnicodeToShiftJisMemory_EOFPLAN(strConv);
        jgis.m_pCharValue = strConv2;
        jgis.m_nTagValueCount = strConv2.length;
        exif.add(JPEG_GPS_INFO2.newIndtance(jgis));

        //サムネイル読み出し
        ArrayList <JPEG_GPS_INFO2> ifd1LoopStructCommon = Get1StThumbnailDataArea(CFileName);

        // An empty IFD1 tag list is treated like none, so no IFD1 or thumbnail is written.
        if (ifd1LoopStructCommon != null && ifd1LoopStructCommon.size() == 0)
        {
            ifd1LoopStructCommon = null;
        }

        if (ifd1LoopStructCommon != null)
        {
            // The thumbnail bytes are only fetched when IFD1 tags exist; MakeExifHeader needs both
            // the tag list and ThumnailPicturedata to be non-null to write IFD1.
            ThumnailPicturedata = GetThumbnailData(CFileName);
        }

        jgis.Init();

        SetGpsIfd(pdata.m_GpsIfd, gps);

        // TIFF requires entries in ascending tag order, and the GPS tags are added in an order
        // that does not follow their numbers, so every list is sorted before layout.
        SortOfJPEG_GPS_INFO2(ifd0);
        SortOfJPEG_GPS_INFO2(exif);
        SortOfJPEG_GPS_INFO2(gps);
        if (ifd1LoopStructCommon != null)
        {
            SortOfJPEG_GPS_INFO2(ifd1LoopStructCommon);
        }
        //====================
        //EXIFヘッダを作る
        //====================
        m_FFe1Size = MakeExifHeader(m_FFe0Size, ifd0, exif, gps, ifd1LoopStructCommon);

        FileOutputStream fw = null;
        try
        {
            // Any failure opening the output leaves fw null and returns -1 without having built
            // anything on disk.
            fw = new FileOutputStream(newpath);
        }
        catch(Throwable e)
        {
        }

        if (fw == null)
        {
            return ResultFaild;
        }

        try
        {
            //FFD8をつける
            byte [] header = new byte[2];
            header[0] = (byte)0xFF;
            header[1] = (byte)0xD8;

            // Removejpgdat starts with its own FF D8, so it is written from offset 2 with its size
            // less 2 to avoid a second SOI after the new APP1.
            fw.write(header);
            fw.write(m_pFFe1Memory, 0, m_FFe1Size);
            fw.write(Removejpgdat, 2, (int)(Removejpgsize.GetValue() - 2));
            fw.close();
            return ResultOK;
        }
        catch(Throwable e)
        {
            try
            {
                // The stream is closed on a failed write too; an exception from close itself is
                // ignored and -1 is still returned.
                fw.close();
            }
            catch(Throwable e2)
            {
            }
            return ResultFaild;
        }
    }

    /**
     * Appends GPS IFD entries to gps from gpsIfd. m_GpsPoint.m_UsedFlag controls the position
     * tags, and m_DestPoint.m_UsedFlag the destination position tags. The other values are added
     * only when not Double.MAX_VALUE. The order of adds does not matter because DataSetupper sorts
     * the list afterwards.
     */
    protected void SetGpsIfd(CGpsIFDOptin gpsIfd, ArrayList <JPEG_GPS_INFO2> gps)
    {
        JPEG_GPS_INFO2 jgis = new JPEG_GPS_INFO2();

        // This tag, 0x0010 "T" and 0x0011 all depend on m_AruqHoui being set.
        if (gpsIfd.m_AruqHoui != Double.MAX_VALUE)
        {
            jgis.Init();
            jgis.m_nTagNo = (short)0x00ff;
            jgis.m_nTagType = 1;
            jgis.m_nTagValueCount = 1;
            jgis.m_ValueDWORD = gpsIfd.m_yaz_hoko;
            gps.add(JPEG_GPS_INFO2.newIndtance(jgis));
        }
        if (gpsIfd.m_AruqHoui != Double.MAX_VALUE)
        {
            jgis.Init();
            jgis.m_nTagNo = (short)0x0010;
            jgis.m_nTagType = 2;
            byte [] strConv = jbase.UnicodeToShiftJisMemory_EOFPLAN("T");
            jgis.m_pCharValue = strConv;
            jgis.m_nTagValueCount = strConv.length;
            gps.add(JPEG_GPS_INFO2.newIndtance(jgis));
        }
        if (gpsIfd.m_AruqHoui != Double.MAX_VALUE)
        {
            jgis.Init();
            jgis.m_nTagNo = (short)0x0011;
            jgis.m_nTagType = 5;
            jgis.m_nTagValueCount = 1;
            // Direction scaled to a rational over 100 with truncation: 123.456 becomes 12345/100.
            jgis.m_TagValue[0] = (int)(gpsIfd.m_AruqHoui * 100.0);
            jgis.m_TagValue2[0] = 100;
            gps.add(JPEG_GPS_INFO2.newIndtance(jgis));
        }

        //GPSタグのバージョン
        jgis.Init();
        jgis.Init();
        // Four type-1 bytes taken from m_ValueDWORD lowest byte first by MakeIfdBlock, so 0x0202
        // is written as 02 02 00 00.
        jgis.m_nTagNo = (short)0x0000;
        jgis.m_nTagType = 1;//これはバイト
        jgis.m_nTagValueCount = 4;
        jgis.m_ValueDWORD = 0x0202;
        gps.add(JPEG_GPS_INFO2.newIndtance(jgis));

        if (gpsIfd.m_GpsPoint.m_UsedFlag)
        {
            //0x0001 ：緯度の北(N)・南(S)
            jgis.Init();
            jgis.m_nTagNo = (short)0x0001;
            jgis.m_nTagType = 2;
            // A hemisphere flag of -1 gives "S"; any other value gives "N". The longitude below
            // uses "W" and "E" the same way.
            byte [] strConv3 = (gpsIfd.m_GpsPoint.m_LatHugo == -1)
                    ? jbase.UnicodeToShiftJisMemory_EOFPLAN("S")
                    : jbase.UnicodeToShiftJisMemory_EOFPLAN("N");
            jgis.m_pCharValue = strConv3;
            jgis.m_nTagValueCount = strConv3.length;
            gps.add(JPEG_GPS_INFO2.newIndtance(jgis));

            //0x0003 ：経度の東(E)・西(W)
            jgis.Init();
            jgis.m_nTagNo = (short)0x0003;
            jgis.m_nTagType = 2;
            byte [] strConv4 = (gpsIfd.m_GpsPoint.m_LonHugo == -1)
                    ? jbase.UnicodeToShiftJisMemory_EOFPLAN("W")
                    : jbase.UnicodeToShiftJisMemory_EOFPLAN("E");
            jgis.m_pCharValue = strConv4;
            jgis.m_nTagValueCount = strConv4.length;
            gps.add(JPEG_GPS_INFO2.newIndtance(jgis));
        }

        if (gpsIfd.m_DestPoint.m_UsedFlag)
        {
            //0x0013 ：目的地の緯度の北(N)・南(S)
            jgis.Init();
            jgis.m_nTagNo = (short)0x0013;
            jgis.m_nTagType = 2;
            byte [] strConv17 = (gpsIfd.m_DestPoint.m_LatHugo == -1)
                    ? jbase.UnicodeToShiftJisMemory_EOFPLAN("S")
                    : jbase.UnicodeToShiftJisMemory_EOFPLAN("N");
            jgis.m_pCharValue = strConv17;
            jgis.m_nTagValueCount = strConv17.length;
            gps.add(JPEG_GPS_INFO2.newIndtance(jgis));

            //0x0015 ：目的地の経度の東(E)・西(W)
            jgis.Init();
            jgis.m_nTagNo = (short)0x0015;
            jgis.m_nTagType = 2;
            byte [] strConv18 = (gpsIfd.m_DestPoint.m_LonHugo == -1)
                    ? jbase.UnicodeToShiftJisMemory_EOFPLAN("W")
                    : jbase.UnicodeToShiftJisMemory_EOFPLAN("E");
            jgis.m_pCharValue = strConv18;
            jgis.m_nTagValueCount = strConv18.length;
            gps.add(JPEG_GPS_INFO2.newIndtance(jgis));
        }

        // "M" for 0x0010 only when m_HouiZihoku is set and m_AruqHoui is not. Together with the
        // check before the 0x0011 rational further down, this keeps the list from holding two
        // 0x0010 or two 0x0011 entries.
        if (gpsIfd.m_HouiZihoku != Double.MAX_VALUE && gpsIfd.m_AruqHoui == Double.MAX_VALUE)
        {
            jgis.Init();
            jgis.m_nTagNo = (short)0x0010;
            jgis.m_nTagType = 2;
            byte [] strConv12 = jbase.UnicodeToShiftJisMemory_EOFPLAN("M");
            jgis.m_pCharValue = strConv12;
            jgis.m_nTagValueCount = strConv12.length;
            gps.add(JPEG_GPS_INFO2.newIndtance(jgis));
        }

        if (gpsIfd.m_GpsPoint.m_UsedFlag)
        {
            //測地系
            jgis.Init();
            jgis.m_nTagNo = (short)0x0012;
            jgis.m_nTagType = 2;
            byte [] strConv6 = jbase.UnicodeToShiftJisMemory_EOFPLAN("WGS-84");
            jgis.m_pCharValue = strConv6;
            jgis.m_nTagValueCount = strConv6.length;
            gps.add(JPEG_GPS_INFO2.newIndtance(jgis));
        }

        if (gpsIfd.m_GpsPoint.m_UsedFlag)
        {
            jgis.Init();
            jgis.m_nTagNo = (short)0x0005;
            jgis.m_nTagType = 1;
            jgis.m_nTagValueCount = 1;
            // One type-1 byte of value 0 for tag 0x0005.
            jgis.m_ValueDWORD = 0;
            gps.add(JPEG_GPS_INFO2.newIndtance(jgis));
        }

        if (gpsIfd.m_GpsPoint.m_UsedFlag)
        {
            jgis.Init();
            jgis.m_nTagNo = (short)0x000a;
            jgis.m_nTagType = 2;
            byte [] strConv7 = jbase.UnicodeToShiftJisMemory_EOFPLAN("3");
            jgis.m_pCharValue = strConv7;
            jgis.m_nTagValueCount = strConv7.length;
            gps.add(JPEG_GPS_INFO2.newIndtance(jgis));
        }

        if (gpsIfd.m_HouiMakita != Double.MAX_VALUE)
        {
            jgis.Init();
            jgis.m_nTagNo = (short)0x0017;
            jgis.m_nTagType = 2;
            byte [] strConv501 = jbase.UnicodeToShiftJisMemory_EOFPLAN("T");
            jgis.m_pCharValue = strConv501;
            jgis.m_nTagValueCount = strConv501.length;
            gps.add(JPEG_GPS_INFO2.newIndtance(jgis));
        }

        if (gpsIfd.m_DestDistance != Double.MAX_VALUE)
        {
            jgis.Init();
            jgis.m_nTagNo = (short)0x0019;
            jgis.m_nTagType = 2;
            byte [] shonaiDatamum2 = jbase.UnicodeToShiftJisMemory_EOFPLAN("K");
            jgis.m_pCharValue = shonaiDatamum2;
            jgis.m_nTagValueCount = shonaiDatamum2.length;
            gps.add(JPEG_GPS_INFO2.newIndtance(jgis));
        }

        if (gpsIfd.m_GpsPoint.m_UsedFlag)
        {
            //緯度の度・分・秒を記録します
            jgis.Init();
            jgis.m_nTagNo = (short)0x0002;
            jgis.m_nTagType = 5;
            jgis.m_nTagValueCount = 3;

            CGosOneTag gpsPoint = gpsIfd.m_GpsPoint;
            jgis.m_TagValue[0x00] = gpsPoint.m_LatDo;
            jgis.m_TagValue2[0x00] = 1;
            jgis.m_TagValue[0x01] = gpsPoint.m_LatFun;
            jgis.m_TagValue2[0x01] = 1;
            // Degrees and minutes go in as whole numbers over 1; seconds are scaled by 1000000 and
            // truncated, so 22.5 becomes 22500000/1000000.
            jgis.m_TagValue[0x02] = (int)(gpsPoint.m_LatByo * 1000000.0);
            jgis.m_TagValue2[0x02] = 1000000;
            gps.add(JPEG_GPS_INFO2.newIndtance(jgis));

            //経度の度・分・秒を記録します
            jgis.Init();
            jgis.Init();
            jgis.m_nTagNo = (short)0x0004;
            jgis.m_nTagType = 5;
            jgis.m_nTagValueCount = 3;

            CGosOneTag gpsPoint1 = gpsIfd.m_GpsPoint;
            jgis.m_TagValue[0x00] = gpsPoint1.m_LonDo;
            jgis.m_TagValue2[0x00] = 1;
            jgis.m_TagValue[0x01] = gpsPoint1.m_LonFun;
            jgis.m_TagValue2[0x01] = 1;
            jgis.m_TagValue[0x02] = (int)(gpsPoint1.m_LonByo * 1000000.0);
            jgis.m_TagValue2[0x02] = 1000000;
            gps.add(JPEG_GPS_INFO2.newIndtance(jgis));
        }

        if (gpsIfd.m_GpsPoint.m_UsedFlag)
        {
            //高度（小数点以下3位まで）
            jgis.Init();
            jgis.m_nTagNo = (short)0x0006;
            jgis.m_nTagValueCount = 1;
            jgis.m_nTagType = 5;

            // Height rounded to 3 decimals by suti_cut, then stored over 1000; no nudge is added
            // here as it is for the focal length.
            double daki = jkeisan.suti_cut(gpsIfd.m_HyokoHeight, 3, jkeisan.SUTI_45);
            jgis.m_TagValue[0x00] = (int)(daki * 1000.0);
            jgis.m_TagValue2[0x00] = 1000;
            gps.add(JPEG_GPS_INFO2.newIndtance(jgis));
        }

        jgis.Init();

        if (gpsIfd.m_GpsPoint.m_UsedFlag)
        {
            //測位精度
            jgis.Init();
            jgis.m_nTagNo = (short)0x000b;
            jgis.m_nTagType = 5;
            jgis.m_nTagValueCount = 1;
            // m_dop over 100 with truncation: 1.25 becomes 125/100.
            jgis.m_TagValue[0] = (int)(gpsIfd.m_dop * 100.0);
            jgis.m_TagValue2[0] = 100;
            gps.add(JPEG_GPS_INFO2.newIndtance(jgis));
        }

        if (gpsIfd.m_HouiZihoku != Double.MAX_VALUE && gpsIfd.m_AruqHoui == Double.MAX_VALUE)
        {
            jgis.Init();
            jgis.m_nTagNo = (short)0x0011;
            jgis.m_nTagType = 5;
            jgis.m_nTagValueCount = 1;
            jgis.m_TagValue[0] = (int)(gpsIfd.m_HouiZihoku * 100.0);
            jgis.m_TagValue2[0] = 100;
            gps.add(JPEG_GPS_INFO2.newIndtance(jgis));
        }

        if (gpsIfd.m_DestPoint.m_UsedFlag)
        {
            //目的地の緯度
            jgis.Init();
            jgis.m_nTagNo = (short)0x0014;
            jgis.m_nTagType = 5;
            jgis.m_nTagValueCount = 3;

            CGosOneTag destPoint = gpsIfd.m_DestPoint;
            jgis.m_TagValue[0x00] = destPoint.m_LatDo;
            jgis.m_TagValue2[0x00] = 1;
            jgis.m_TagValue[0x01] = destPoint.m_LatFun;
            jgis.m_TagValue2[0x01] = 1;
            // Destination seconds use a denominator of 100, coarser than the 1000000 used for the
            // position's seconds: 22.5 becomes 2250/100.
            jgis.m_TagValue[0x02] = (int)(destPoint.m_LatByo * 100.0);
            jgis.m_TagValue2[0x02] = 100;
            gps.add(JPEG_GPS_INFO2.newIndtance(jgis));

            //目的地の経度
            jgis.Init();
            jgis.Init();
            jgis.m_nTagNo = (short)0x0016;
            jgis.m_nTagType = 5;
            jgis.m_nTagValueCount = 3;

            CGosOneTag destPoint1 = gpsIfd.m_DestPoint;
            jgis.m_TagValue[0x00] = destPoint1.m_LonDo;
            jgis.m_TagValue2[0x00] = 1;
            jgis.m_TagValue[0x01] = destPoint1.m_LonFun;
            jgis.m_TagValue2[0x01] = 1;
            jgis.m_TagValue[0x02] = (int)(destPoint1.m_LonByo * 100.0);
            jgis.m_TagValue2[0x02] = 100;
            gps.add(JPEG_GPS_INFO2.newIndtance(jgis));
        }

        if (gpsIfd.m_HouiMakita != Double.MAX_VALUE)
        {
            jgis.Init();
            jgis.m_nTagNo = (short)0x0018;
            jgis.m_nTagType = 5;
            jgis.m_nTagValueCount = 1;
            jgis.m_TagValue[0] = (int)(gpsIfd.m_HouiMakita * 100.0);
            jgis.m_TagValue2[0] = 100;
            gps.add(JPEG_GPS_INFO2.newIndtance(jgis));
        }

        if (gpsIfd.m_DestDistance != Double.MAX_VALUE)
        {
            //目的地までの距離(km)
            jgis.Init();
            jgis.m_nTagNo = (short)0x001a;
            jgis.m_nTagType = 5;
            jgis.m_nTagValueCount = 1;
            // m_DestDistance is divided by 1000 and then scaled by 1000000, so 1500 becomes
            // 1500000/1000000, that is 1.5 with the "K" reference tag 0x0019 added above.
            jgis.m_TagValue[0] = (int)((gpsIfd.m_DestDistance / 1000.0) * 1000000.0);
            jgis.m_TagValue2[0] = 1000000;
            gps.add(JPEG_GPS_INFO2.newIndtance(jgis));
        }

        jgis.Init();
    }

    /**
     * Returns the IFD1 thumbnail bytes (tags 0x0201 offset and 0x0202 length) from the first 64000
     * bytes of the file. Returns null when there is no APP1, either tag is missing or zero, or any
     * read or copy throws, for example when the thumbnail ends past the loaded bytes.
     */
    public byte [] GetThumbnailData(String CFileName)
    {
        //=============
        // jpgデータを取得する
        //=============
        byte [] JpgDataMemory = jbase.LoadBinarydata(CFileName, 64000);
        if (JpgDataMemory == null || JpgDataMemory.length == 0)
            return null;

        JByteArrayPointerGrassfight Dat = null;

        try
        {
            JLong tagNo2 = new JLong();

            // SOIの次から
            int iIndex = 2;

            // FFe0を読み飛ばす
            while (true)
            {
                HexToDecimal(JpgDataMemory, iIndex, 2, tagNo2, false);

                //セグメントのサイズ
                JLong segSize2 = new JLong();

                if (tagNo2.GetValue() != 0xffe0)
                {
                    break;
                }

                HexToDecimal(JpgDataMemory, iIndex + 2, 2, segSize2, false);
                iIndex += (segSize2.GetValue() + 2);
            }

            if (tagNo2.GetValue() != 0xffe1)
                return null;

            Dat = new JByteArrayPointerGrassfight();
            Dat.SetMainDataBytes(JpgDataMemory);

            long segTop = Dat.SetPointerAdd(iIndex);

            //エンディアンの情報を取り出す（"MM"ならビッグエンディアン）
            Dat.SetPointerDirect(segTop + 10);
            int wEndian = Dat.getPointerShort() & 0xffff;
            boolean bEndian = (wEndian == 0x4D4D);

            //IFD0のエントリを読み飛ばし、IFD1へのオフセットを得る
            long ifd0Address = segTop + 18;
            Dat.SetPointerDirect(ifd0Address);
            // The next-IFD pointer follows IFD0's entries, at ifd0Address + 2 + count * 12; with
            // 10 entries that is ifd0Address + 122, and its TIFF-relative value becomes an
            // absolute position by adding 10 and segTop.
            Dat.SetPointerDirect(ifd0Address + 2 + Dat.getPointerShortA(bEndian) * 12);
            long ifd1Address = Dat.getPointerIntA(bEndian) + 10L + segTop;

            Dat.SetPointerDirect(ifd1Address);
            short ifd1Count = Dat.getPointerShortA(bEndian);
            long ifd1Entries = ifd1Address + 2;

            long thumbnailOffset = 0;
            int thumbnailLength = 0;
            for (int loop = 0; loop < ifd1Count; loop++)
            {
                long entry = loop * 12 + ifd1Entries;
                Dat.SetPointerDirect(entry);
                int tagNo = Dat.getPointerShortA(bEndian) & 0xffff;
                if (tagNo == 0x0201)
                {
                    //JPEGInterchangeFormat
                    Dat.SetPointerDirect(entry + 8);
                    // Stored relative to segTop like the other offsets, hence segTop is added
                    // again at the copy.
                    thumbnailOffset = Dat.getPointerIntA(bEndian) + 10L;
                }
                if (tagNo == 0x0202)
                {
                    //JPEGInterchangeFormatLength
                    Dat.SetPointerDirect(entry + 8);
                    thumbnailLength = Dat.getPointerIntA(bEndian);
                }
            }

            // Both tags must be found with nonzero values; if either tag appears more than once,
            // the last occurrence wins.
            if (thumbnailLength != 0 && thumbnailOffset != 0)
            {
                byte [] dataMem = new byte[thumbnailLength];
                System.arraycopy(JpgDataMemory, (int)(thumbnailOffset + segTop), dataMem, 0, thumbnailLength);
                jbase.FileCutter3(CFileName, jbase.FCCUT3_PATHONLY);
                jbase.FileCutter3(CFileName, jbase.FCCUT3_FILEONLY);
                return dataMem;
            }
            return null;
        }
        catch(Throwable e)
        {
        }

        if (Dat != null)
            Dat.Close();
        return null;
    }

    /**
     * Loads the whole file and returns FF D8 followed by everything from the first marker after
     * the leading APP0/APP1 run, storing its length in Removejpgsize. Each APP0 is also copied
     * into m_pFFe0Memory and m_FFe0Size. On failure it returns null with Removejpgsize -10
     * (missing or unreadable file) or -1 (allocation failure). If the marker walk throws, it also
     * returns null but leaves Removejpgsize unchanged.
     */
    protected byte[] GMS2ProJpegReadToMemory(String filenamepath, JLong Removejpgsize)
    {
        //ファイルを読み込む。
        int iSize = 0;
        byte [] JpgDataMemory = null;

        try
        {
            File file = new File(filenamepath);

            if (!file.exists())
            {
                Removejpgsize.SetValue(-10);
                return null;
            }

            iSize = (int)file.length();

            try
            {
                JpgDataMemory = new byte[iSize];
            }
            catch(Throwable e)
            {
                // -1 signals that the file's bytes could not be allocated, which DataSetupper maps
                // to its failure code.
                Removejpgsize.SetValue(-1);
                return null;
            }

            FileInputStream fInputStream0 = new FileInputStream(filenamepath);
            try
            {
                fInputStream0.read(JpgDataMemory);
            }
            finally
            {
                fInputStream0.close();
            }
        }
        catch(Throwable e)
        {
            Removejpgsize.SetValue(-10);
            return null;
        }

        // FFe0は保存し、FFe0/FFe1を取り除いた残りをFFD8の後ろにつなぐ
        try
        {
            JLong tagNo2 = new JLong();

            //SOIの次から
            int iIndex = 2;

            while (true)
            {
                HexToDecimal(JpgDataMemory, iIndex, 2, tagNo2, false);

                //セグメントのサイズ
                JLong segSize2 = new JLong();

                if (tagNo2.GetValue() == 0xffe0)
                {
                    HexToDecimal(JpgDataMemory, iIndex + 2, 2, segSize2, false);
                    int ffe0Size = (int)(segSize2.GetValue() + 2);
                    // The APP0 copy includes its marker: a length of 16 gives m_FFe0Size 18.
                    m_FFe0Size = ffe0Size;
                    m_pFFe0Memory = new byte[ffe0Size];
                    System.arraycopy(JpgDataMemory, iIndex, m_pFFe0Memory, 0, ffe0Size);
                }
                else if (tagNo2.GetValue() == 0xffe1)
                {
                    HexToDecimal(JpgDataMemory, iIndex + 2, 2, segSize2, false);
                }
                else
                {
                    // Result size is 2 for the new SOI plus the bytes from iIndex to the end: a
                    // 50000-byte file with its first other marker at 3000 gives 47002.
                    Removejpgsize.SetValue(iSize + 2 - iIndex);

                    byte [] sousinDat = null;
                    try
                    {
                        sousinDat = new byte[(int)Removejpgsize.GetValue()];
                    }
                    catch(Throwable e)
                    {
                        Removejpgsize.SetValue(-1);
                        return null;
                    }

                    sousinDat[0] = (byte)0xFF;
                    sousinDat[1] = (byte)0xD8;//marker
                    System.arraycopy(JpgDataMemory, iIndex, sousinDat, 2, iSize - iIndex);
                    return sousinDat;
                }

                //セグメントサイズは自分のサイズを含めたから後ろ2バイトのカウントです
                iIndex += (segSize2.GetValue() + 2);
            }
        }
        catch(Throwable e)
        {
            e.toString();
            return null;
        }
    }

    /**
     * Sums j bytes from x[i] into k. With littleEndian false the last byte has weight 1, so the
     * bytes are big-endian and FF E1 yields 0xE1 + 0xFF * 256 = 0xFFE1. With littleEndian true the
     * first byte has weight 1. k is reset to 0 first, so one JLong can be reused across calls.
     */
    protected static void HexToDecimal(byte[] x, int i, int j, JLong k, boolean littleEndian)
    {
        k.SetValue(0);
        long multiplier = 1;

        if (littleEndian == false)
        {
            for (int pos = j - 1; pos >= 0; pos--)
            {
                long byteValue = x[i + pos] & 0xff;
                k.SetValue(k.GetValue() + byteValue * multiplier);
                multiplier *= 256;
            }
        }
        else
        {
            for (int pos = 0; pos < j; pos++)
            {
                long byteValue = x[i + pos] & 0xff;
                k.SetValue(k.GetValue() + byteValue * multiplier);
                multiplier *= 256;
            }
        }
    }

    /**
     * Collects IFD1 entries for tags 259, 282, 283, 296, 513 and 514 (compression, resolutions,
     * resolution unit, thumbnail offset and length) into JPEG_GPS_INFO2 items. The data comes from
     * the TIFF-header buffer returned by GetApp1Area0. Returns null when there is no APP1, when
     * any GetTagData call fails, or when a read throws; it returns an empty list when IFD1 has
     * none of these tags.
     */
    public ArrayList <JPEG_GPS_INFO2> Get1StThumbnailDataArea(String CFileName)
    {
        //TIFFヘッダから始まるAPP1の中身
        byte[] bindArrEx = GetApp1Area0(CFileName);
        JByteArrayPointerGrassfight failedDat = null;

        if (bindArrEx == null)
        {
            return null;
        }

        JByteArrayPointerGrassfight Dat = new JByteArrayPointerGrassfight();
        Dat.SetMainDataBytes(bindArrEx);

        ArrayList <JPEG_GPS_INFO2> ifdres = new ArrayList <JPEG_GPS_INFO2> ();

        try
        {
            // The buffer starts at the TIFF header, so offsets read from it are used directly.
            // Byte order defaults to big-endian unless the mark is "II", and the next short (the
            // 0x002A magic) is read only to move past it.
            Dat.SetPointerDirect(0);
            int endi = Dat.getPointerShort() & 0xffff;
            boolean bEndian = true;
            if (endi == 0x4949)
            {
                bEndian = false;
            }
            Dat.getPointerShort();

            //IFD0のエントリを読み飛ばす
            Dat.SetPointerDirect(Dat.getPointerIntA(bEndian));
            short entry = Dat.getPointerShortA(bEndian);
            // IFD0's entries are read and discarded 12 bytes at a time, leaving the position on
            // IFD0's next-IFD pointer, which is then followed to IFD1.
            for (int loop = 0; loop < entry; loop++)
            {
                Dat.getPointerShortA(bEndian);
                Dat.getPointerShortA(bEndian);
                Dat.getPointerIntA(bEndian);
                Dat.getPointerIntA(bEndian);
            }

            //IFD1のサムネイル関連タグを集める
            Dat.SetPointerDirect(Dat.getPointerIntA(bEndian));
            // tagNo is a signed short, but every tag compared here is below 0x8000, so the plain
            // comparison matches.
            short entry1 = Dat.getPointerShortA(bEndian);
            for (int loop = 0; loop < entry1; loop++)
            {
                long ifdposition = Dat.GetPointer();
                short tagNo = Dat.getPointerShortA(bEndian);
                if (tagNo == 259 || tagNo == 282 || tagNo == 283 || tagNo == 296
                        || tagNo == 513 || tagNo == 514)
                {
                    // GetTagData gets the entry's start position and reads it with its own
                    // pointer; this loop still reads the type, count and value fields so its own
                    // pointer ends on the next entry.
                    JPEG_GPS_INFO2 pLoop = GetTagData(bindArrEx, (int)ifdposition, bEndian);
                    if (pLoop == null)
                    {
                        ifdres = null;
                        break;
                    }
                    ifdres.add(pLoop);
                    Dat.getPointerShortA(bEndian);
                }
                else
                {
                    Dat.getPointerShortA(bEndian);
                }
                Dat.getPointerIntA(bEndian);
                Dat.getPointerIntA(bEndian);
            }
            // Closed here on success or inside the failure path below, so each exit closes Dat
            // once.
            Dat.Close();
        }
        catch (Throwable e)
        {
            failedDat = Dat;
            ifdres = null;
        }

        if (failedDat != null)
            failedDat.Close();

        return ifdres;
    }

    // APP1(FFe1)セグメントの"Exif\0\0"より後ろ（TIFFヘッダ以降）を取り出す
    public byte [] GetApp1Area0(String CFileName)
    {
        // Returns the APP1 payload after "Exif\0\0", starting at the TIFF header, from the first
        // 64000 bytes of the file; null when no APP1 follows the APP0 run or the copy goes out of
        // range.
        byte [] JpgDataMemory = jbase.LoadBinarydata(CFileName, 64000);
        if (JpgDataMemory == null || JpgDataMemory.length == 0)
            return null;

        try
        {
            JLong tagNo2 = new JLong();

            // SOIの次から
            int iIndex = 2;

            // FFe0を読み飛ばす
            JLong segSize2;
            while (true)
            {
                HexToDecimal(JpgDataMemory, iIndex, 2, tagNo2, false);

                //セグメントのサイズ
                segSize2 = new JLong();

                if (tagNo2.GetValue() != 0xffe0)
                {
                    break;
                }

                HexToDecimal(JpgDataMemory, iIndex + 2, 2, segSize2, false);
                iIndex += (segSize2.GetValue() + 2);
            }

            if (tagNo2.GetValue() != 0xffe1)
            {
                return null;
            }

            HexToDecimal(JpgDataMemory, iIndex + 2, 2, segSize2, false);

            // The segment length counts its own 2 bytes and the 6-byte Exif header, hence minus 8;
            // the payload starts 10 bytes after the marker (2 marker, 2 length, 6 header). A
            // length of 8192 gives 8184 bytes.
            int rengokeisan = (int)segSize2.GetValue() - 8;
            byte[] imageArea6 = new byte[rengokeisan];
            System.arraycopy(JpgDataMemory, iIndex + 2 + 8, imageArea6, 0, rengokeisan);
            return imageArea6;
        }
        catch(Throwable e)
        {
            return null;
        }
    }

    /**
     * Finds the Exif IFD through IFD0's 0x8769 pointer and parses the first 0x9003 or 0x9004
     * entry's string into Ans. With iEndSeachFlag 1, offsets at or beyond the 32000 loaded bytes
     * give false. With any other flag such reads can run past the data, and the swallowed
     * exception gives false.
     */
    public boolean GetDegitalmakeDate(String cfilename, SYSTEMTIME Ans, int iEndSeachFlag)
    {
        // Free is called on Ans before anything is read, so every failing return leaves Ans in
        // that state.
        Ans.Free();
        byte [] bytedata = jbase.LoadBinarydata(cfilename, 32000);
        if (bytedata == null || bytedata.length == 0)
            return false;

        boolean bFound = false;

        JByteArrayPointerGrassfight Dat = null;

        try
        {
            JLong tagNo2 = new JLong();

            // SOIの次から
            int iIndex = 2;

            // FFe0を読み飛ばす
            while (true)
            {
                HexToDecimal(bytedata, iIndex, 2, tagNo2, false);

                //セグメントのサイズ
                JLong segSize2 = new JLong();

                if (tagNo2.GetValue() != 0xffe0)
                {
                    break;
                }

                HexToDecimal(bytedata, iIndex + 2, 2, segSize2, false);
                iIndex += (segSize2.GetValue() + 2);
            }

            if (tagNo2.GetValue() != 0xffe1)
                return false;

            Dat = new JByteArrayPointerGrassfight();
            Dat.SetMainDataBytes(bytedata);

            long segTop = Dat.SetPointerAdd(iIndex);

            //TIFFヘッダの位置。エンディアンの情報を取り出す（"MM"ならビッグエンディアン）
            long tiffTop = segTop + 10;
            Dat.SetPointerDirect(tiffTop);
            int wEndian = Dat.getPointerShort() & 0xffff;
            boolean bEndian = (wEndian == 0x4D4D);

            //IFD0タグの数を受け取る
            long ifd0Address = segTop + 18;
            Dat.SetPointerDirect(ifd0Address);
            short ifd0Count = Dat.getPointerShortA(bEndian);
            long ifd0Entries = ifd0Address + 2;

            //Exifを検索する
            long exifkeywadd = 0;
            for (int loop = 0; loop < ifd0Count; loop++)
            {
                long entry = loop * 12 + ifd0Entries;
                Dat.SetPointerDirect(entry);
                if ((Dat.getPointerShortA(bEndian) & 0xffff) == 0x8769)
                {
                    Dat.SetPointerDirect(entry + 8);
                    exifkeywadd = Dat.getPointerIntA(bEndian) + 10L;
                    break;
                }
            }

            if (exifkeywadd == 0)
            {
                return false;
            }

            //Exifから日付時刻を読み出す
            long construckaddress = segTop + exifkeywadd;

            //iEndSeachFlag==1のときは読み込んだ32000バイトの範囲外を扱わない
            if (iEndSeachFlag == 1 && construckaddress >= 32000)
            {
                return false;
            }

            Dat.SetPointerDirect(construckaddress);
            short exifCount = Dat.getPointerShortA(bEndian);
            long exifEntries = construckaddress + 2;

            //DateTimeOriginal(0x9003)かDateTimeDigitized(0x9004)の先に見つかった方を使う
            for (int loop2 = 0; loop2 < exifCount; loop2++)
            {
                long entry = loop2 * 12 + exifEntries;
                Dat.SetPointerDirect(entry);
                int seg3 = Dat.getPointerShortA(bEndian) & 0xffff;
                if (seg3 != 0x9003 && seg3 != 0x9004)
                {
                    continue;
                }

                Dat.SetPointerDirect(entry + 8);
                // Here the date offset is added to tiffTop (segTop + 10), which matches the segTop
                // + offset + 10 form used for the IFD pointers.
                long construckaddress2 = tiffTop + Dat.getPointerIntA(bEndian);
                if (iEndSeachFlag == 1 && construckaddress2 >= 32000)
                {
                    return false;
                }

                Dat.SetPointerDirect(construckaddress2);
                // Colons and spaces are removed so "YYYY:MM:DD HH:MM:SS" reaches
                // SYSTEMTIME.ParseDate as "YYYYMMDDHHMMSS".
                String strDegitialMakeDate = jbase.ShiftJisMemoryToUnicode(Dat.getPointerShiftJisNo0()).replace(":", "").replace(" ", "");

                try
                {
                    Ans.Copy(SYSTEMTIME.ParseDate(strDegitialMakeDate));
                    bFound = true;
                    break;
                }
                catch(Throwable e)
                {
                    // A date that fails to parse ends the search at once with false; later
                    // 0x9003/0x9004 entries are not tried.
                    Dat.Close();
                    return false;
                }
            }
        }
        catch(Throwable e)
        {
        }

        if (Dat != null)
            Dat.Close();

        return bFound;
    }

    // 1つのIFDエントリを得ます
    JPEG_GPS_INFO2 GetTagData(byte [] Dat, int iIndex, boolean bEndian)
    {
        // Reads the 12-byte entry at iIndex of Dat, a buffer beginning at the TIFF header so value
        // offsets can be used as positions. It fills tag, type and count. Values are filled for
        // types 5, 3 and 4. Returns null for a type-3 count above 2, a type-4 count other than 1,
        // or any read that throws.
        JPEG_GPS_INFO2 TagData = new JPEG_GPS_INFO2();
        TagData.Init();

        JByteArrayPointerGrassfight Dat2 = new JByteArrayPointerGrassfight();
        Dat2.SetMainDataBytes(Dat);

        long entryAddress = iIndex;
        try
        {
            Dat2.SetPointerDirect(entryAddress);

            TagData.m_nTagNo = (short)(Dat2.getPointerShortA(bEndian) & 0xffff);
            int tagType = Dat2.getPointerShortA(bEndian) & 0xffff;
            int m_nCount = Dat2.getPointerIntA(bEndian);

            TagData.m_nTagType = (short)tagType;
            TagData.m_nTagValueCount = m_nCount;

            if (tagType == 5)
            {
                //RATIONALは値の位置から分子・分母の組を読む
                Dat2.SetPointerDirect(Dat2.getPointerIntA(bEndian));
                for (int loop = 0; loop < m_nCount; loop++)
                {
                    TagData.m_TagValue[loop] = Dat2.getPointerIntA(bEndian);
                    TagData.m_TagValue2[loop] = Dat2.getPointerIntA(bEndian);
                }
            }

            if (tagType == 3)
            {
                if (m_nCount > 2)
                {
                    return null;
                }

                // Up to two shorts sit inline in the value field and are combined into one int by
                // JPrimitiveConv2003.ShortToInt; with count 1 the second short stays 0.
                short [] wDword = new short[2];
                wDword[0] = Dat2.getPointerShortA(bEndian);
                if (m_nCount == 2)
                {
                    wDword[1] = Dat2.getPointerShortA(bEndian);
                }

                int TagDWORD = JPrimitiveConv2003.ShortToInt(wDword);
                String.format("%8x", TagDWORD);

                TagData.m_ValueDWORD = TagDWORD;
            }

            if (tagType == 4)
            {
                // A type-4 value is taken inline, so only a single LONG is accepted.
                if (m_nCount != 1)
                {
                    return null;
                }

                TagData.m_ValueDWORD = Dat2.getPointerIntA(bEndian);
            }
        }
        catch(Throwable e)
        {
            Dat2.Close();
            return null;
        }

        Dat2.Close();

        return TagData;
    }

    // タグ番号の昇順に並べ替える
    protected void SortOfJPEG_GPS_INFO2(ArrayList <JPEG_GPS_INFO2> ifd0temp)
    {
        // Exchange sort into ascending tag order. Entries are swapped by copying their contents
        // rather than moving list slots, so each JPEG_GPS_INFO2 object keeps its list position
        // while its data moves.
        int ifd0tempsize = ifd0temp.size();
        for (int syori = 0; syori < ifd0tempsize - 1; syori++)
        {
            for (int scanlistnum = syori + 1; scanlistnum < ifd0tempsize; scanlistnum++)
            {
                // Tags are compared as unsigned: 0x8769 is negative as a short, but masked it
                // sorts after 0x010e instead of before.
                if ((ifd0temp.get(syori).m_nTagNo & 0xffff) > (ifd0temp.get(scanlistnum).m_nTagNo & 0xffff))
                {
                    // clo1 holds the later entry's data while that slot is overwritten with the
                    // earlier one, then the earlier slot receives the held copy.
                    JPEG_GPS_INFO2 clo1 = new JPEG_GPS_INFO2();
                    JPEG_GPS_INFO2 clo2 = ifd0temp.get(scanlistnum);
                    clo1.Copy(clo2);

                    clo2.Copy(ifd0temp.get(syori));
                    ifd0temp.get(syori).Copy(clo1);
                    clo1.Init();
                }
            }
        }
    }

    /**
     * Lays out in m_pFFe1Memory, in order, the APP1 header, a big-endian TIFF header, then IFD0,
     * the Exif IFD, the GPS IFD and, when both the list and ThumnailPicturedata exist, IFD1 plus
     * the thumbnail bytes. Each block starts where the previous value area ended, and each pointer
     * is patched with its block's position minus 10, the TIFF-relative form. Returns the segment's
     * total size including the marker.
     */
    int MakeExifHeader(int ffe0endadd, ArrayList <JPEG_GPS_INFO2> ifd0temp,
            ArrayList <JPEG_GPS_INFO2> exiftemp,
            ArrayList <JPEG_GPS_INFO2> gpstag,
            ArrayList <JPEG_GPS_INFO2> ifd1LoopStructCommon)
    {
        // Clearing the buffer leaves every unpatched pointer and the Exif and GPS IFDs' next-IFD
        // pointers at 0.
        for (int loop = 0; loop < m_pFFe1Memory.length; loop++)
        {
            m_pFFe1Memory[loop] = 0x00;
        }

        //APP1マーカ
        m_pFFe1Memory[0x00] = (byte)0xFF;
        m_pFFe1Memory[0x01] = (byte)0xE1;

        //セグメント長（最後に書き込む）
        m_pFFe1Memory[0x02] = 0;
        m_pFFe1Memory[0x03] = 0;

        //"Exif\0\0"
        m_pFFe1Memory[0x04] = (byte)0x45;
        m_pFFe1Memory[0x05] = (byte)0x78;
        m_pFFe1Memory[0x06] = (byte)0x69;
        m_pFFe1Memory[0x07] = (byte)0x66;

        m_pFFe1Memory[0x08] = 0;
        m_pFFe1Memory[0x09] = 0;

        //TIFFヘッダ（ビッグエンディアン、IFD0のオフセットは8）
        m_pFFe1Memory[0x0a] = (byte)0x4D;
        m_pFFe1Memory[0x0b] = (byte)0x4D;

        m_pFFe1Memory[0x0c] = 0;
        m_pFFe1Memory[0x0d] = 0x2A;

        m_pFFe1Memory[0x0e] = 0;
        m_pFFe1Memory[0x0f] = 0;
        m_pFFe1Memory[0x10] = 0;

        m_pFFe1Memory[0x11] = 0x08;

        // 0x12 is the TIFF header at 10 plus its 8 bytes, matching the IFD0 offset of 8 written
        // just above.
        int indexA = MakeIfdBlock(ifd0temp, m_pFFe1Memory, 0x12, 0);

        //オフセットはTIFFヘッダ(先頭から10バイト目)からの位置
        if (m_indexCallGpsIFD34665 != 0)
        {
            // The patch positions were recorded by the MakeIfdBlock call for IFD0, so this must
            // follow it. If IFD0 has no 0x8769 entry the field stays 0 and the Exif IFD is not
            // written.
            System.arraycopy(MakeBigendianInt(indexA - 10), 0, m_pFFe1Memory, m_indexCallGpsIFD34665, 4);
            indexA = MakeIfdBlock(exiftemp, m_pFFe1Memory, indexA, 1);
        }

        if (m_indexCallGpsIFD34853 != 0)
        {
            System.arraycopy(MakeBigendianInt(indexA - 10), 0, m_pFFe1Memory, m_indexCallGpsIFD34853, 4);
            indexA = MakeIfdBlock(gpstag, m_pFFe1Memory, indexA, 2);
        }

        //IFD1とサムネイル本体をつける
        if (ifd1LoopStructCommon != null && ThumnailPicturedata != null)
        {
            // IFD0's next-IFD pointer, recorded under flag 0, is set to IFD1's TIFF-relative
            // position.
            System.arraycopy(MakeBigendianInt(indexA - 10), 0, m_pFFe1Memory, m_index1ThStartAddress, 4);

            int indexThumbnail = MakeIfdBlock(ifd1LoopStructCommon, m_pFFe1Memory, indexA, 3);

            // The thumbnail goes right after IFD1's value area, and the 0x0201 value field
            // recorded under flag 3 gets that position minus 10. The 0x0202 length comes from the
            // source IFD1, the same count of bytes GetThumbnailData copied.
            System.arraycopy(MakeBigendianInt(indexThumbnail - 10), 0, m_pFFe1Memory, m_indexCallThumnailPicture, 4);

            System.arraycopy(ThumnailPicturedata, 0, m_pFFe1Memory, indexThumbnail, ThumnailPicturedata.length);

            indexA = indexThumbnail + ThumnailPicturedata.length;
        }

        //セグメント長はマーカの2バイトを除いた長さ
        int kothisedatsize = indexA;
        // The length field excludes the 2 marker bytes: a 600-byte segment stores 598.
        System.arraycopy(MakeBigendianShort((short)(kothisedatsize - 2)), 0, m_pFFe1Memory, 2, 2);

        return kothisedatsize;
    }

    // IFDを書き込み、値領域の終わりの位置を返す
    int MakeIfdBlock(ArrayList <JPEG_GPS_INFO2> ifd0temp, byte[] ImageMemory, int indexA2, int flag)
    {
        // Writes an IFD at indexA2 in ImageMemory and returns where its value area ends, the next
        // free byte. flag 0 records the next-IFD pointer position, and flag 3 lets a 0x0201 entry
        // be recorded for thumbnail patching. Offsets written into entries are position minus 10,
        // relative to the TIFF header at byte 10.
        System.arraycopy(MakeBigendianShort((short)ifd0temp.size()), 0, ImageMemory, indexA2, 2);
        indexA2 += 2;

        int szarray = ifd0temp.size();

        //エントリ列と次IFDへのポインタ(4バイト)の後ろを値の格納先にする
        int indexStart2 = szarray * 12 + indexA2 + 4;

        // The layout is count (2), entries (12 each), next-IFD pointer (4), then value area. Three
        // entries written at 0x12 put entries at 20, the pointer at 56 and values from 60.
        for (int loop = 0; loop < szarray; loop++)
        {
            JPEG_GPS_INFO2 item = ifd0temp.get(loop);

            System.arraycopy(MakeBigendianShort(item.m_nTagNo), 0, ImageMemory, indexA2, 2);
            indexA2 += 2;

            //タグの種類を挿入しておく
            System.arraycopy(MakeBigendianShort(item.m_nTagType), 0, ImageMemory, indexA2, 2);
            indexA2 += 2;

            //値の個数
            System.arraycopy(MakeBigendianInt(item.m_nTagValueCount), 0, ImageMemory, indexA2, 4);
            indexA2 += 4;

            // Pointer entries are matched by tag before type, so their value fields get 0
            // placeholders and their positions are kept for later patching.
            if (item.m_nTagNo == (short)0x8769)
            {
                //オフセット値は後で書き込む
                System.arraycopy(MakeBigendianInt(0), 0, ImageMemory, indexA2, 4);
                m_indexCallGpsIFD34665 = indexA2;
            }
            else if (item.m_nTagNo == (short)0x8825)
            {
                //オフセット値は後で書き込む
                System.arraycopy(MakeBigendianInt(0), 0, ImageMemory, indexA2, 4);
                m_indexCallGpsIFD34853 = indexA2;
            }
            else if (item.m_nTagNo == 0x0201 && flag == 3)
            {
                //サムネイル本体のオフセット値は後で書き込む
                System.arraycopy(MakeBigendianInt(0), 0, ImageMemory, indexA2, 4);
                m_indexCallThumnailPicture = indexA2;
            }
            else if (item.m_nTagType == 1)
            {
                // Type-1 bytes come from m_ValueDWORD lowest byte first, one per count, inline in
                // the value field.
                for (int loop2 = 0; loop2 < item.m_nTagValueCount; loop2++)
                {
                    byte [] dattus = MakeBigendianByte((byte)(item.m_ValueDWORD >> loop2 * 8 & 0xff));
                    System.arraycopy(dattus, 0, ImageMemory, indexA2 + loop2, 1);
                }
            }
            else if (item.m_nTagType == 2)
            {
                // Type-2 data over 4 bytes goes to the value area with its TIFF-relative offset in
                // the entry; 4 or fewer bytes are written inline.
                if (item.m_nTagValueCount > 4)
                {
                    //4バイトを超える場合は値領域へのオフセットを書く
                    System.arraycopy(MakeBigendianInt(indexStart2 - 10), 0, ImageMemory, indexA2, 4);
                    indexA2 += 4;
                    System.arraycopy(item.m_pCharValue, 0, ImageMemory, indexStart2, item.m_nTagValueCount);
                    indexStart2 += item.m_nTagValueCount;
                    continue;
                }

                for (int loop2 = 0; loop2 < item.m_nTagValueCount; loop2++)
                {
                    System.arraycopy(MakeBigendianByte(item.m_pCharValue[loop2]), 0, ImageMemory, indexA2 + loop2, 1);
                }
            }
            else
            {
                if (item.m_nTagType == 3)
                {
                    // Types 3 and 4 both write m_ValueDWORD as a full 4-byte field and leave
                    // through the type-7 test below, so the final advance is not applied twice.
                    System.arraycopy(MakeBigendianInt(item.m_ValueDWORD), 0, ImageMemory, indexA2, 4);
                    indexA2 += 4;
                }

                if (item.m_nTagType == 4)
                {
                    System.arraycopy(MakeBigendianInt(item.m_ValueDWORD), 0, ImageMemory, indexA2, 4);
                    indexA2 += 4;
                }

                if (item.m_nTagType == 5)
                {
                    //RATIONALは値領域へ分子・分母の組を書く
                    int m_nCount = item.m_nTagValueCount;

                    // Rationals always go to the value area, 8 bytes per pair: a count of 3 takes
                    // 24 bytes and moves indexStart2 on by 24.
                    System.arraycopy(MakeBigendianInt(indexStart2 - 10), 0, ImageMemory, indexA2, 4);
                    indexA2 += 4;

                    for (int loop2 = 0; loop2 < m_nCount; loop2++)
                    {
                        System.arraycopy(MakeBigendianInt(item.m_TagValue[loop2]), 0, ImageMemory, indexStart2, 4);
                        indexStart2 += 4;

                        System.arraycopy(MakeBigendianInt(item.m_TagValue2[loop2]), 0, ImageMemory, indexStart2, 4);
                        indexStart2 += 4;
                    }
                    continue;
                }

                // Past this point only type 7 remains, handled like type 2: inline when 4 bytes or
                // fewer, otherwise in the value area.
                if (item.m_nTagType != 7)
                {
                    continue;
                }

                if (item.m_nTagValueCount > 4)
                {
                    System.arraycopy(MakeBigendianInt(indexStart2 - 10), 0, ImageMemory, indexA2, 4);
                    indexA2 += 4;

                    System.arraycopy(MakeBigendian(item.m_pCharValue, 0, item.m_nTagValueCount), 0, ImageMemory, indexStart2, item.m_nTagValueCount);

                    indexStart2 += item.m_nTagValueCount;
                    continue;
                }

                for (int loop2 = 0; loop2 < item.m_nTagValueCount; loop2++)
                {
                    System.arraycopy(MakeBigendianByte(item.m_pCharValue[loop2]), 0, ImageMemory, indexA2 + loop2, 1);
                }
            }

            // Moves past the 4-byte value field for the branches that wrote inline or a
            // placeholder.
            indexA2 += 4;
        }

        //次IFDへのポインタの位置を保持しておく（サムネイルがある場合に書き換える）
        if (flag == 0)
            m_index1ThStartAddress = indexA2;

        // indexStart2 has advanced past every value written, so the next IFD or the thumbnail can
        // start here.
        return indexStart2;
    }

    /**
     * Copies bindLength bytes from bindArr at bindArrAddressfirst into the zeroed shared
     * m_endianBuffer and returns that buffer. bindLength must not exceed its 16 bytes, and each
     * result is overwritten by the next call.
     */
    byte [] MakeBigendian(byte [] bindArr, int bindArrAddressfirst, int bindLength)
    {
        for (int loop = 0; loop < m_endianBuffer.length; loop++)
        {
            m_endianBuffer[loop] = 0x00;
        }

        for (int loop = 0; loop < bindLength; loop++)
        {
            m_endianBuffer[loop] = bindArr[loop + bindArrAddressfirst];
        }

        return m_endianBuffer;
    }

    byte [] MakeBigendianByte(byte Moto)
    {
        // Wraps one byte so it can be copied through the same shared buffer as the wider values.
        return MakeBigendian(new byte[] { Moto }, 0, sizeofByte);
    }

    byte [] MakeBigendianInt(int Moto)
    {
        // The byte order written comes from JPrimitiveConv2003.IntToByte; MakeBigendian only
        // copies its first 4 bytes.
        return MakeBigendian(JPrimitiveConv2003.IntToByte(Moto), 0, sizeofInt);
    }

    byte [] MakeBigendianShort(short Moto)
    {
        return MakeBigendian(JPrimitiveConv2003.ShortToByte(Moto), 0, sizeofShort);
    }
}
