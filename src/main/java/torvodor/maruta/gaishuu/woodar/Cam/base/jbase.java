/*
 * Static helpers for an Android app. They cover Shift_JIS (MS932) and UTF-8 text files with CRLF
 * line endings, binary file read, write and copy, path splitting, and MediaStore and media-scanner
 * registration. Times move between Java milliseconds, a 100 ns count with a fixed offset
 * (ConvertOfJavaMiriTime2Filetime and its inverse) and SYSTEMTIME fields, and PhotOfUpdatedate
 * uses that count to sort photos by Exif or file time. Colors convert between COLORREF byte order
 * and Android ARGB, and hex helpers with an XOR sum check lines that end in '*' and two hex
 * digits. Other methods rescale view trees, pick delimited fields, play tones or sounds through
 * static generators and one shared MediaPlayer, and debounce button presses.
 */
package torvodor.maruta.gaishuu.woodar.Cam.base;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.ExifInterface;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.media.ToneGenerator;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import torvodor.maruta.gaishuu.woodar.Cam.primitive.JInteger;

public class jbase {
    /**
     * Selectors for FileCutter3, each naming which splitPath parts to return: 0 the directory, 1
     * the name, 2 the extension, 3 name plus extension, 4 the whole path minus its extension, 5
     * the drive prefix up to the first colon.
     */
    public static final int FCCUT3_CUTEXT = 4;
    public static final int FCCUT3_DRIVEONLY = 5;
    public static final int FCCUT3_EXTONLY = 2;
    public static final int FCCUT3_FILEEXT = 3;
    public static final int FCCUT3_FILEONLY = 1;
    public static final int FCCUT3_PATHONLY = 0;
    /**
     * Created lazily by Beep3 and kept alive across calls until Beep3Release frees it.
     */
    static ToneGenerator m_toneGenerator4;
    /**
     * Holds the generator of the latest Beep2 call; every Beep2 releases it first, so a new beep
     * cuts off the previous one.
     */
    static ToneGenerator m_toneGenerator2;
    public static Object m_ThreadLockObj = new Object();
    /**
     * Two-char scratch buffer that _HexToMozi fills and copies into a new String on each call.
     */
    static char[] m_ch1 = new char[2];
    /**
     * One player shared by every PlaySound call; PlaySound resets it before loading each new file.
     */
    public static MediaPlayer m_play = new MediaPlayer();

    /**
     * Red, green and blue channels, each expected in 0..255. It is an inner, non-static class, so
     * the static converters create a throwaway jbase instance to construct it.
     */
    public class RGB {
        int b;
        int g;
        int r;

        public RGB() {
        }
    }

    /**
     * Starts the system package installer for the APK at the given path, passed as a file Uri; any
     * failure to build or start the intent is swallowed, so the caller gets no signal.
     */
    public static void ApkInstaller(Context context, String apkFullPathName) {
        try {
            File file = new File(apkFullPathName);
            Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
            intent.setData(Uri.fromFile(file));
            context.startActivity(intent);
        } catch (Throwable e) {
            e.toString();
        }
    }

    /**
     * Wraps in into the range 0..max-1, like a modulo that never goes negative, e.g. AutoLoop(7,
     * 3) subtracts down to 1 and AutoLoop(-4, 3) adds up to 2. Expects a positive max; the loops
     * step one max at a time, so values far outside the range take many iterations.
     */
    public static long AutoLoop(long in, long max) {
        if (in >= max) {
            while (true) {
                in -= max;
                if (in < max) {
                    break;
                }
            }
        }
        // Reached with in already below max, so a non-negative value is in range and is returned
        // as is.
        if (in >= 0) {
            return in;
        }
        do {
            in += max;
        } while (in < 0);
        return in;
    }

    /**
     * Plays one tone chosen by mode 0..6 on the system stream at volume 70 or 100; any other mode
     * only releases the previous generator and stays silent. A fresh ToneGenerator is built per
     * call and kept in m_toneGenerator2 so the next call can release it.
     */
    public static void Beep2(int mode) {
        if (m_toneGenerator2 != null) {
            m_toneGenerator2.release();
            m_toneGenerator2 = null;
        }
        if (mode == 0) {
            ToneGenerator tg = m_toneGenerator2 = new ToneGenerator(AudioManager.STREAM_SYSTEM, 70);
            tg.startTone(ToneGenerator.TONE_PROP_BEEP);
        }
        if (mode == 1) {
            ToneGenerator tg2 = m_toneGenerator2 = new ToneGenerator(AudioManager.STREAM_SYSTEM, 100);
            tg2.startTone(ToneGenerator.TONE_PROP_NACK);
        }
        if (mode == 2) {
            ToneGenerator tg3 = m_toneGenerator2 = new ToneGenerator(AudioManager.STREAM_SYSTEM, 70);
            tg3.startTone(ToneGenerator.TONE_PROP_BEEP2);
        }
        if (mode == 3) {
            ToneGenerator tg4 = m_toneGenerator2 = new ToneGenerator(AudioManager.STREAM_SYSTEM, 70);
            tg4.startTone(ToneGenerator.TONE_PROP_PROMPT);
        }
        if (mode == 4) {
            ToneGenerator tg5 = m_toneGenerator2 = new ToneGenerator(AudioManager.STREAM_SYSTEM, 70);
            tg5.startTone(ToneGenerator.TONE_PROP_ACK);
        }
        if (mode == 5) {
            ToneGenerator tg6 = m_toneGenerator2 = new ToneGenerator(AudioManager.STREAM_SYSTEM, 100);
            tg6.startTone(ToneGenerator.TONE_SUP_RADIO_ACK);
        }
        if (mode == 6) {
            ToneGenerator tg7 = m_toneGenerator2 = new ToneGenerator(AudioManager.STREAM_SYSTEM, 100);
            tg7.startTone(ToneGenerator.TONE_SUP_RADIO_NOTAVAIL);
        }
    }

    /**
     * Same mode-to-tone mapping as Beep2, but always at volume 100 and through one generator that
     * is reused until Beep3Release; unknown modes do nothing.
     */
    public static void Beep3(int mode) {
        if (m_toneGenerator4 == null) {
            m_toneGenerator4 = new ToneGenerator(AudioManager.STREAM_SYSTEM, 100);
        }
        if (mode == 0) {
            m_toneGenerator4.startTone(ToneGenerator.TONE_PROP_BEEP);
        } else if (mode == 1) {
            m_toneGenerator4.startTone(ToneGenerator.TONE_PROP_NACK);
        } else if (mode == 2) {
            m_toneGenerator4.startTone(ToneGenerator.TONE_PROP_BEEP2);
        } else if (mode == 3) {
            m_toneGenerator4.startTone(ToneGenerator.TONE_PROP_PROMPT);
        } else if (mode == 4) {
            m_toneGenerator4.startTone(ToneGenerator.TONE_PROP_ACK);
        } else if (mode == 5) {
            m_toneGenerator4.startTone(ToneGenerator.TONE_SUP_RADIO_ACK);
        } else if (mode == 6) {
            m_toneGenerator4.startTone(ToneGenerator.TONE_SUP_RADIO_NOTAVAIL);
        }
    }

    /**
     * Frees the reused Beep3 generator; the next Beep3 call creates a new one.
     */
    public static void Beep3Release() {
        if (m_toneGenerator4 != null) {
            m_toneGenerator4.release();
            m_toneGenerator4 = null;
        }
    }

    /**
     * Reads from in until end of stream or until no more data arrives in time, and returns what
     * was gathered. Any exception ends the read quietly and the partial text is returned.
     */
    public static String BufferReaderToString(BufferedReader in, int wait) {
        StringBuilder sb = new StringBuilder();
        try {
            // Each read takes up to 65536 chars; only the first len of them are appended.
            char[] buffer = new char[65536];
            while (true) {
                ClearChars(buffer);
                int len = in.read(buffer);
                if (len < 0) {
                    break;
                }
                String temp = "";
                if (len > 0) {
                    temp = new String(buffer, 0, len);
                }
                sb.append(temp);
                // With wait == 3 and at least four chars gathered, the read instead ends when the
                // text ends in CRLF, and otherwise the next pass blocks in read. Each idle
                // interval below is 334 ms, so wait = 6 gives up after about two seconds without
                // new data.
                if (wait != 3 || sb.length() < 4) {
                    // wait until more data is ready, giving up after "wait" intervals
                    int n = 0;
                    while (n < wait && !in.ready()) {
                        try {
                            Thread.sleep(334);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        n++;
                    }
                    if (n >= wait) {
                        break;
                    }
                } else if (sb.substring(sb.length() - 2, sb.length()).compareTo("\r\n") == 0) {
                    break;
                }
            }
        } catch (Throwable th) {
        }
        return sb.toString();
    }

    /**
     * Polls in for at most five seconds, in 400 ms steps, for a multi-line reply. After a chunk
     * leaves the text ending in CRLF, the text is split with ToArray, and the reply is complete
     * when the last line has a space at index 3, e.g. "123 done" ends it while "123-more" keeps
     * reading. Returns the lines, or null on timeout, on an empty split or on any non-IO error;
     * IOException is rethrown.
     */
    public static ArrayList<String> BufferReaderToStringTrank(BufferedReader in) throws IOException {
        StringBuilder sb = new StringBuilder();
        try {
            long time = GetLocalTimeF();
            char[] buffer = new char[64];
            // GetLocalTimeF counts 100 ns units, so dividing the elapsed count by 10,000,000 gives
            // whole seconds.
            while ((GetLocalTimeF() - time) / 10000000 < 5) {
                if (in.ready()) {
                    ClearChars(buffer);
                    int len = in.read(buffer);
                    if (len > 0) {
                        sb.append(new String(buffer, 0, len));
                        if (sb.substring(sb.length() - 2, sb.length()).compareTo("\r\n") == 0) {
                            ArrayList<String> resultAr = new ArrayList<>();
                            ToArray(sb.toString(), resultAr, null);
                            int count = resultAr.size();
                            if (count == 0) {
                                return null;
                            }
                            // A last line shorter than four chars throws here, and the catch below
                            // turns that into null.
                            String key = resultAr.get(count - 1).substring(3, 4);
                            if (key.compareTo(" ") == 0) {
                                return resultAr;
                            }
                        }
                    }
                }
                Thread.sleep(400L);
            }
            return null;
        } catch (IOException e) {
            throw e;
        } catch (Throwable e2) {
            return null;
        }
    }

    /**
     * Builds a map from lines of the form key,value: the key is the text before the first comma
     * and the value is everything after it, e.g. "k1,a,b" maps k1 to "a,b". A line with no comma
     * maps "" to the whole line, and a repeated key keeps the value of its last line.
     */
    public static HashMap<String, String> CannmaKeyAndValueLoader(ArrayList<String> fileContent) {
        HashMap<String, String> re = new HashMap<>(fileContent.size() * 2);
        int count = fileContent.size();
        StringBuilder content = new StringBuilder();
        for (int i = 0; i < count; i++) {
            // The builder is reused. LeftCommmaSearchForAfterContent cuts it down to the value,
            // and Java evaluates the put arguments left to right, so toString sees the cut text.
            content.setLength(0);
            content.append(fileContent.get(i));
            re.put(LeftCommmaSearchForAfterContent(content), content.toString());
        }
        return re;
    }

    /**
     * True for 0-9, A-F and a-f.
     */
    public static boolean ChechHexMoji(char inMoji) {
        if (inMoji >= '0' && inMoji <= '9') {
            return true;
        }
        if (inMoji < 'A' || inMoji > 'F') {
            return inMoji >= 'a' && inMoji <= 'f';
        }
        return true;
    }

    /**
     * True when every char is a hex digit; an empty string passes because the loop never runs.
     */
    public static boolean ChechHexString(String jisString) {
        int count = jisString.length();
        char[] testMemory = new char[count];
        jisString.getChars(0, jisString.length(), testMemory, 0);
        for (int i = 0; i < count; i++) {
            if (!ChechHexMoji(testMemory[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the external storage root with a trailing slash, or its sdcard-disk0 subfolder when
     * that folder exists; PlaySound prepends this to its file name.
     */
    public static String CheckSDCard() {
        String checkPath = Environment.getExternalStorageDirectory().toString() + "/sdcard-disk0";
        if (new File(checkPath).exists()) {
            return Environment.getExternalStorageDirectory().toString() + "/sdcard-disk0/";
        }
        return Environment.getExternalStorageDirectory().toString() + "/";
    }

    /**
     * Zero-fills the whole array in place.
     */
    public static void ClearBytes(byte[] pData) {
        int size = pData.length;
        for (int i = 0; i < size; i++) {
            pData[i] = 0;
        }
    }

    public static void ClearChars(char[] pData) {
        int size = pData.length;
        for (int i = 0; i < size; i++) {
            pData[i] = 0;
        }
    }

    /**
     * Puts text on the system clipboard as a plain-text clip labelled text_data; errors such as a
     * missing clipboard service are ignored.
     */
    public static void ClipBordCopy(Context M, String text) {
        try {
            ClipData.Item item = new ClipData.Item(text);
            String[] mimeType = {"text/plain"};
            ClipData copied = new ClipData(new ClipDescription("text_data", mimeType), item);
            ClipboardManager cm = (ClipboardManager) M.getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setPrimaryClip(copied);
        } catch (Throwable th) {
        }
    }

    /**
     * Converts a COLORREF (0x00BBGGRR) to an opaque Android ARGB color, e.g. 0x00332211 becomes
     * 0xFF112233.
     */
    public static int ColorrefToJavaColor(int colorref) {
        RGB rgb = ColorrefToRGB(colorref);
        return RGBtoJavaColor(rgb.r, rgb.g, rgb.b);
    }

    /**
     * Red comes from the low byte, green from the next byte and blue from the third; the top byte
     * is ignored.
     */
    public static RGB ColorrefToRGB(int colorref) {
        jbase sys = new jbase();
        RGB rgb = sys.new RGB();
        rgb.r = 255 & colorref;
        rgb.g = 255 & (colorref >> 8);
        rgb.b = 255 & (colorref >> 16);
        return rgb;
    }

    // FILETIME offset of the Java epoch, shifted by +9 hours
    public static long ConvertOfFiletime2JavaMiriTime(long time) {
        // Divides by 10000 because one millisecond is 10000 units of 100 ns. The division
        // truncates toward zero, so an offset plus 12345 units gives 1 ms.
        return (time - 116445060000000000L) / 10000;
    }

    /**
     * Inverse of ConvertOfFiletime2JavaMiriTime: milliseconds times 10000 gives 100 ns units, then
     * the same offset is added, so 0 ms maps to the offset itself.
     */
    public static long ConvertOfJavaMiriTime2Filetime(long time) {
        return time * 10000 + 116445060000000000L;
    }

    /**
     * Appends the first len bytes of sData to path, creating the file if needed.
     */
    public static boolean DataWriteAppend(String path, byte[] sData, int len) {
        return DataWriteAppendEX(path, sData, len, true);
    }

    /**
     * Writes the first len bytes of sData to path, appending when mode is true and truncating when
     * it is false. Returns true once the write succeeds. File-open and IO errors are printed and
     * give false, while any other Throwable, such as a len beyond sData, closes the stream and is
     * rethrown.
     */
    public static boolean DataWriteAppendEX(String path, byte[] sData, int len, boolean mode) {
        boolean re = false;
        FileOutputStream out = null;
        try {
            try {
                try {
                    out = new FileOutputStream(path, mode);
                    out.write(sData, 0, len);
                    re = true;
                    out.close();
                } catch (FileNotFoundException e2) {
                    e2.printStackTrace();
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e3) {
                            e3.printStackTrace();
                        }
                    }
                }
            } catch (IOException e4) {
                e4.printStackTrace();
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e5) {
                        e5.printStackTrace();
                    }
                }
            }
            return re;
        } catch (Throwable th) {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e6) {
                    e6.printStackTrace();
                }
            }
            throw th;
        }
    }

    /**
     * True when parseDouble accepts text. That includes forms such as "1e3", "NaN" and "Infinity"
     * and values with surrounding whitespace; null gives false because its NullPointerException is
     * caught.
     */
    public static boolean DoubleCheck(String text) {
        try {
            Double.parseDouble(text);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns the control's text as a Double, or null when it does not parse; the text is parsed
     * once to check it and once more for the value.
     */
    public static Double DoubleCheckControl(TextView pEdit) {
        String text = pEdit.getText().toString();
        if (!DoubleCheck(text)) {
            return null;
        }
        return new Double(Double.parseDouble(text));
    }

    /**
     * Parses the Exif DateTime form "YYYY:MM:DD HH:MM:SS" into a SYSTEMTIME. A null, text shorter
     * than 19 chars, a field count other than six or a non-number leaves the result as Free1970
     * set it.
     */
    public static SYSTEMTIME ExifTimeToSystemTime(String inExifTime) {
        SYSTEMTIME re = new SYSTEMTIME();
        re.Free1970();
        if (inExifTime == null || inExifTime.length() < 19) {
            return re;
        }
        // Turning the space into a colon lets one split yield six fields. The -1 limit keeps empty
        // fields, so stray separators change the count and fail the check.
        String templ = inExifTime.replace(" ", ":");
        String[] datartime = templ.split("\\:", -1);
        if (datartime.length != 6) {
            return re;
        }
        try {
            // Fields are read in base 10, so a leading zero such as 08 parses as eight; the values
            // get no range check.
            re.wYear = (short) Integer.parseInt(datartime[0], 10);
            re.wMonth = (short) Integer.parseInt(datartime[1], 10);
            re.wDay = (short) Integer.parseInt(datartime[2], 10);
            re.wHour = (short) Integer.parseInt(datartime[3], 10);
            re.wMinute = (short) Integer.parseInt(datartime[4], 10);
            re.wSecond = (short) Integer.parseInt(datartime[5], 10);
        } catch (Throwable th) {
            re.Free1970();
        }
        return re;
    }

    /**
     * Returns one splitPath part, or a join of parts, chosen by mode. For "/sdcard/a/b.jpg" that
     * is "/sdcard/a/" for FCCUT3_PATHONLY, "b.jpg" for FCCUT3_FILEEXT and "/sdcard/a/b" for
     * FCCUT3_CUTEXT; an unknown mode returns null.
     */
    public static String FileCutter3(String FullPath, int mode) {
        String[] tmp = splitPath(FullPath);
        if (mode == FCCUT3_DRIVEONLY) {
            return tmp[0];
        }
        if (mode == FCCUT3_EXTONLY) {
            return tmp[3];
        }
        if (mode == FCCUT3_PATHONLY) {
            return tmp[1];
        }
        if (mode == FCCUT3_FILEONLY) {
            return tmp[2];
        }
        if (mode == FCCUT3_FILEEXT) {
            return tmp[2] + tmp[3];
        }
        if (mode == FCCUT3_CUTEXT) {
            return tmp[0] + tmp[1] + tmp[2];
        }
        return null;
    }

    /**
     * Sorts the paths in place by PhotOfUpdatedate, oldest first when updown is true and newest
     * first when it is false. The list is rebuilt from File.getPath, so each path comes back in
     * java.io.File's normalized form. Exif is reread on every comparison, so n photos cost on the
     * order of n log n file reads.
     */
    public static void FileStringArrayDateSort2014(ArrayList<String> inputfileFullPaths, boolean updown) {
        int count = inputfileFullPaths.size();
        File[] farray = new File[count];
        int count2 = inputfileFullPaths.size();
        for (int i = 0; i < count2; i++) {
            farray[i] = new File(inputfileFullPaths.get(i));
        }
        // The anonymous subclass replaces the base compare; the base class only carries the
        // direction in m_mode.
        Arrays.sort(farray, new JFileDateCompareTest(updown) {
            @Override
            public int compare(File lhs, File rhs) {
                long lhsTime = jbase.PhotOfUpdatedate(lhs);
                long rhsTime = jbase.PhotOfUpdatedate(rhs);
                // Equal times compare as 0, and Arrays.sort on objects is stable, so such files
                // keep their input order.
                if (lhsTime == rhsTime) {
                    return 0;
                }
                if (this.m_mode) {
                    if (lhsTime > rhsTime) {
                        return 1;
                    }
                    return -1;
                } else if (lhsTime < rhsTime) {
                    return 1;
                } else {
                    return -1;
                }
            }
        });
        inputfileFullPaths.clear();
        inputfileFullPaths.ensureCapacity(count);
        for (int i2 = 0; i2 < count; i2++) {
            inputfileFullPaths.add(farray[i2].getPath());
        }
    }

    /**
     * The argument is milliseconds since the Java epoch, split in the default time zone. The
     * Calendar month is 0-based, the SYSTEMTIME month 1-based.
     */
    public static SYSTEMTIME FileTime1970BasaeToSystemTime(long filetime1970Base) {
        SYSTEMTIME systemtime = new SYSTEMTIME();
        long time = filetime1970Base;
        Calendar cl = Calendar.getInstance();
        cl.setTimeInMillis(time);
        systemtime.wYear = (short) cl.get(Calendar.YEAR);
        systemtime.wMonth = (short) (cl.get(Calendar.MONTH) + 1);
        systemtime.wDay = (short) cl.get(Calendar.DAY_OF_MONTH);
        systemtime.wHour = (short) cl.get(Calendar.HOUR_OF_DAY);
        systemtime.wMinute = (short) cl.get(Calendar.MINUTE);
        systemtime.wSecond = (short) cl.get(Calendar.SECOND);
        systemtime.wMilliseconds = (short) cl.get(Calendar.MILLISECOND);
        return systemtime;
    }

    /**
     * Turns a count from GetLocalTimeF or SystemTimeToFiletime back into calendar fields in the
     * device's default time zone, with a 1-based month.
     */
    public static SYSTEMTIME FileTimeToSystemTime(long filetime) {
        SYSTEMTIME systemtime = new SYSTEMTIME();
        long time = ConvertOfFiletime2JavaMiriTime(filetime);
        Calendar cl = Calendar.getInstance();
        cl.setTimeInMillis(time);
        systemtime.wYear = (short) cl.get(Calendar.YEAR);
        systemtime.wMonth = (short) (cl.get(Calendar.MONTH) + 1);
        systemtime.wDay = (short) cl.get(Calendar.DAY_OF_MONTH);
        systemtime.wHour = (short) cl.get(Calendar.HOUR_OF_DAY);
        systemtime.wMinute = (short) cl.get(Calendar.MINUTE);
        systemtime.wSecond = (short) cl.get(Calendar.SECOND);
        systemtime.wMilliseconds = (short) cl.get(Calendar.MILLISECOND);
        return systemtime;
    }

    /**
     * Returns field number at, counted from 0, of base split on code, e.g. ("a,b,c", ',', 1) gives
     * "b". Asking past the last field, or for the empty field after a trailing separator, gives
     * "", and an empty base gives "" for at 0.
     */
    public static String FindSearchEX(String base, char code, int at) {
        int stat = 0;
        int len = base.length();
        int count = 0;
        do {
            int index = base.indexOf(code, stat);
            if (index == -1) {
                index = len;
            }
            if (count == at) {
                return base.substring(stat, index);
            }
            count++;
            // Steps past the separator. When the separator was the last char, stat equals len and
            // the loop ends without visiting the empty final field.
            stat = index + 1;
        } while (stat < len);
        return "";
    }

    /**
     * Same field lookup as FindSearchEX, but sets error to 1 when the field does not exist. The
     * empty field after a trailing separator counts as present: for "a," with at 1, stat equals
     * len and count equals at, so it returns "" with error 0, while at 2 sets error 1.
     */
    public static String FindSearchEX_ER(String base, char code, int at, JInteger error) {
        error.SetValue(0);
        int len = base.length();
        int stat = 0;
        int count = 0;
        do {
            int index = base.indexOf(code, stat);
            if (index == -1) {
                index = len;
            }
            if (count == at) {
                return base.substring(stat, index);
            }
            count++;
            stat = index + 1;
        } while (stat < len);
        if (stat == len && count == at) {
            return "";
        }
        error.SetValue(1);
        return "";
    }

    /**
     * Parses field at of base as a double, e.g. ("1.5;2", ';', 0) gives 1.5. A missing field,
     * including the empty one after a trailing separator, sets error to 1 and returns 0.0. A field
     * that is not a number throws NumberFormatException to the caller.
     */
    public static double FindSearchEX_ER2(String base, char code, int at, JInteger error) {
        error.SetValue(0);
        int len = base.length();
        int stat = 0;
        int count = 0;
        do {
            int index = base.indexOf(code, stat);
            if (index == -1) {
                index = len;
            }
            if (count == at) {
                return Double.parseDouble(new StringBuffer(base).substring(stat, index).toString());
            }
            count++;
            stat = index + 1;
        } while (stat < len);
        error.SetValue(1);
        return 0.0d;
    }

    /**
     * Parses field at as an int with no error flag. A missing field returns 0, the same as a field
     * that holds 0, and a non-integer field throws NumberFormatException.
     */
    public static int FindSearchEX_ER2B(String base, char code, int at) {
        int len = base.length();
        int stat = 0;
        int count = 0;
        do {
            int index = base.indexOf(code, stat);
            if (index == -1) {
                index = len;
            }
            if (count == at) {
                String str = base.substring(stat, index).toString();
                return Integer.parseInt(str);
            }
            count++;
            stat = index + 1;
        } while (stat < len);
        return 0;
    }

    /**
     * Checks a line made of a start char, a payload, '*' and two hex digits. _GetCalBCC XORs the
     * payload bytes between the first char and the first '*', _HexToMozi writes the result as two
     * uppercase hex digits, and these must equal the two chars after '*'. For "$AB*03", 0x41 XOR
     * 0x42 is 0x03, so the line passes; lowercase digits never match.
     */
    public static boolean GGA_CheckSumCheck(String lineGGA) {
        byte[] a10 = UnicodeToShiftJisMemory(lineGGA);
        int count = a10.length;
        byte[] a9 = null;
        int i = 0;
        while (true) {
            if (i < count) {
                // 42 is the byte for '*'. ASCII chars keep one-byte codes in MS932, so for an
                // ASCII payload the byte positions match the char positions that indexOf uses
                // below.
                if (a10[i] != 42) {
                    i++;
                } else if (i == 0) {
                    return false;
                } else {
                    if (i + 2 >= count) {
                        return false;
                    }
                    // Copies bytes 1..i-1, skipping the start char, so an empty payload such as
                    // "$*00" checks an XOR of 0 against "00".
                    a9 = new byte[i - 1];
                    System.arraycopy(a10, 1, a9, 0, i - 1);
                    break;
                }
            } else {
                break;
            }
        }
        if (a9 == null) {
            return false;
        }
        int basaePos = lineGGA.indexOf("*");
        String lo16 = lineGGA.substring(basaePos + 1, basaePos + 3);
        byte rc = _GetCalBCC(a9);
        String f = _HexToMozi(rc);
        if (lo16.compareTo(f) != 0) {
            return false;
        }
        return true;
    }

    /**
     * Multiplies the text size of every TextView under view by ratio, visiting children before the
     * view itself. A GridView's children are still scaled, because the recursion runs before the
     * GridView check returns, and Buttons, RadioButtons and other TextView subclasses are scaled
     * too. A second call scales again, e.g. 20 px at ratio 1.5 becomes 30 px and then 45 px.
     */
    public static void GetAllViewsOfResizeingFontsize(View view, float ratio) {
        try {
            if (Class.forName("android.view.ViewGroup").isInstance(view)) {
                ViewGroup vg = (ViewGroup) view;
                int n = vg.getChildCount();
                for (int i = 0; i < n; i++) {
                    View child = vg.getChildAt(i);
                    GetAllViewsOfResizeingFontsize(child, ratio);
                }
            }
            if (Class.forName("android.widget.GridView").isInstance(view)) {
                return;
            }
        } catch (ClassNotFoundException e) {
        }
        try {
            if (Class.forName("android.widget.RadioButton").isInstance(view)) {
                String lm = ((TextView) view).getText().toString();
            }
            if (Class.forName("android.widget.TextView").isInstance(view)) {
                TextView tv = (TextView) view;
                float textSize = tv.getTextSize();
                if (textSize > 0.0f) {
                    // COMPLEX_UNIT_PX matches getTextSize(), which returns pixels. The default sp
                    // unit would apply the screen density a second time.
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * ratio);
                }
            }
        } catch (ClassNotFoundException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Scales the sizes, margins, AbsoluteLayout positions and padding of every view under view by
     * ratio, children first. Sizes come from getWidth and getHeight, so the method needs a
     * finished layout; before layout both are 0 and the size step is skipped.
     */
    public static void GetAllViewsOfResizeingWH(View view, float ratio) {
        boolean next;
        try {
            if (Class.forName("android.widget.Button").isInstance(view)) {
                String lm = ((TextView) view).getText().toString();
                lm.compareTo("樹種");
                lm.compareTo("材長");
            }
        } catch (ClassNotFoundException e) {
        }
        try {
            if (Class.forName("android.view.ViewGroup").isInstance(view)) {
                ViewGroup vg = (ViewGroup) view;
                int n = vg.getChildCount();
                for (int i = 0; i < n; i++) {
                    View child = vg.getChildAt(i);
                    GetAllViewsOfResizeingWH(child, ratio);
                }
            }
            if (Class.forName("android.widget.GridView").isInstance(view)) {
                return;
            }
            float need_W = view.getWidth();
            float need_H = view.getHeight();
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params == null) {
                return;
            }
            // Only fixed pixel sizes change, because MATCH_PARENT and WRAP_CONTENT are negative
            // and stay as they are. The new size comes from the drawn size, not from the old
            // params: a view drawn 200 px wide at ratio 1.5 gets width 300, and the cast truncates
            // fractions.
            if (params.width > 0 && need_W != 0.0f) {
                params.width = (int) (need_W * ratio);
            }
            if (params.height > 0 && need_H != 0.0f) {
                params.height = (int) (need_H * ratio);
            }
            view.setLayoutParams(params);
            // next == true skips scaling the padding
            boolean next2 = false;
            try {
                // Margins are scaled for any params that carry them, e.g. a left margin of 10 at
                // ratio 1.5 becomes 15.
                if (Class.forName("android.view.ViewGroup$MarginLayoutParams").isInstance(params)) {
                    ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                    if (margin != null) {
                        margin.leftMargin = (int) (margin.leftMargin * ratio);
                        margin.topMargin = (int) (margin.topMargin * ratio);
                        margin.rightMargin = (int) (margin.rightMargin * ratio);
                        margin.bottomMargin = (int) (margin.bottomMargin * ratio);
                        view.setLayoutParams(margin);
                    }
                }
                if (Class.forName("android.widget.AbsoluteLayout$LayoutParams").isInstance(params)) {
                    AbsoluteLayout.LayoutParams param = (AbsoluteLayout.LayoutParams) view.getLayoutParams();
                    param.x = (int) (param.x * ratio);
                    param.y = (int) (param.y * ratio);
                    view.setLayoutParams(param);
                }
                // A RadioButton keeps its padding unless its background is a StateListDrawable,
                // judged by the drawable's toString starting with that class name. A CheckBox
                // always keeps its padding.
                if (Class.forName("android.widget.RadioButton").isInstance(view)) {
                    String lm2 = ((RadioButton) view).getText().toString();
                    try {
                        Drawable objbkground = view.getBackground();
                        if (objbkground == null || objbkground.toString().indexOf("android.graphics.drawable.StateListDrawable") != 0) {
                            next2 = true;
                        }
                    } catch (Throwable th2) {
                        next2 = true;
                    }
                }
                next = next2;
                if (Class.forName("android.widget.CheckBox").isInstance(view)) {
                    next = true;
                }
            } catch (Throwable th) {
                next = next2;
            }
            // Padding scales by ratio on all four sides and is truncated to whole pixels.
            if (!next) {
                float padT = view.getPaddingTop();
                view.setPadding((int) (view.getPaddingLeft() * ratio), (int) (padT * ratio), (int) (view.getPaddingRight() * ratio), (int) (view.getPaddingBottom() * ratio));
            }
        } catch (ClassNotFoundException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Keeps only the low 8 bits of each char, e.g. 0x3042 becomes 0x42, so only chars in 0..0xFF
     * survive unchanged.
     */
    public static byte[] GetBytesFromCharas(char[] cBuffer) {
        int len = cBuffer.length;
        byte[] re = new byte[len];
        for (int i = 0; i < len; i++) {
            re[i] = (byte) (cBuffer[i] & 255);
        }
        return re;
    }

    /**
     * Returns the Y of the control with controlId as the sum of getTop over the control and each
     * ancestor, up to and including view. For a control at top 30 in a row at top 100 directly
     * under a view at top 0, the result is 130. If the id is not found, or view is not an
     * ancestor, the climb throws once it leaves the hierarchy and the sum gathered so far is
     * returned.
     */
    public static int GetControlYpixcel(View view, int controlId) {
        View controlB = view.findViewById(controlId);
        int totalH = 0;
        try {
            while (true) {
                totalH += controlB.getTop();
                if (controlB == view) {
                    return totalH;
                }
                controlB = (View) controlB.getParent();
            }
        } catch (Throwable th) {
        }
        return totalH;
    }

    /**
     * Same climb as the id version, starting from baseB itself.
     */
    public static int GetControlYpixcel(View view, View baseB) {
        baseB.getTop();
        int totalH = 0;
        try {
            while (true) {
                baseB.getId();
                totalH += baseB.getTop();
                if (baseB == view) {
                    return totalH;
                }
                baseB = (View) baseB.getParent();
            }
        } catch (Throwable th) {
        }
        return totalH;
    }

    /**
     * Current date in the default time zone as yyyyMMdd.
     */
    public static String GetDateOfName() {
        long temptime = System.currentTimeMillis();
        Date date = new Date(temptime);
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyyMMdd");
        return sdf2.format(date);
    }

    /**
     * Current date and time as yyyyMMdd_HHmmss, which sorts correctly as text.
     */
    public static String GetDateTimeOfName() {
        long temptime = System.currentTimeMillis();
        Date date = new Date(temptime);
        SimpleDateFormat s = new SimpleDateFormat("yyyyMMdd_HHmmss");
        return s.format(date);
    }

    /**
     * Estimates a grid's row pitch as the gap between the smallest child Y and the next larger
     * distinct Y, each found with GetControlYpixcel. Children at 100, 100 and 150, in that order,
     * give 50. The second Y is only taken in the else branch, so children are expected top row
     * first. No children give 0, and a single row gives 9999999 minus the top Y.
     */
    public static int GetGridInnerHeightSeikaku(ViewGroup vg) {
        int firstLen = 9999999;
        int secondLen = 9999999;
        View baseControl = null;
        int count = vg.getChildCount();
        for (int i = 0; i < count; i++) {
            View cd = vg.getChildAt(i);
            int len = GetControlYpixcel(vg, cd);
            if (firstLen > len) {
                firstLen = len;
                baseControl = cd;
            } else if (firstLen != len && secondLen >= len) {
                secondLen = len;
            }
        }
        if (baseControl == null) {
            return 0;
        }
        return secondLen - firstLen;
    }

    /**
     * Returns the index of the first adapter item equal to findText, or -1; items must be
     * non-null.
     */
    public static int GetItemForAdapter(ArrayAdapter<String> adp, String findText) {
        int count = adp.getCount();
        for (int i = 0; i < count; i++) {
            if (adp.getItem(i).compareTo(findText) == 0) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Current local time as SYSTEMTIME fields, computed through the GetLocalTimeF count and back.
     */
    public static SYSTEMTIME GetLocalTime() {
        long temptime = GetLocalTimeF();
        SYSTEMTIME re = FileTimeToSystemTime(temptime);
        return re;
    }

    /**
     * Returns the current time as a count of 100 ns units from the offset used by
     * ConvertOfJavaMiriTime2Filetime; BufferReaderToStringTrank divides differences of it by
     * 10,000,000 to get seconds.
     */
    public static long GetLocalTimeF() {
        Date date = new Date();
        long temptime = date.getTime();
        Calendar cd = Calendar.getInstance();
        cd.setTimeZone(TimeZone.getTimeZone("Japan"));
        long timeDiff = cd.getTimeInMillis();
        cd.setTimeZone(TimeZone.getTimeZone("UTC"));
        long timeDiff2 = cd.getTimeInMillis();
        return ConvertOfJavaMiriTime2Filetime(temptime);
    }

    /**
     * Current local time as yyyyMMdd-HHmmss; Calendar months start at 0, hence the +1.
     */
    public static String GetLocalTimeString() {
        Calendar cd = Calendar.getInstance();
        int ara_yer = cd.get(Calendar.YEAR);
        int ara_mon = cd.get(Calendar.MONTH) + 1;
        int ara_day = cd.get(Calendar.DAY_OF_MONTH);
        int ara_hour = cd.get(Calendar.HOUR_OF_DAY);
        int ara_min = cd.get(Calendar.MINUTE);
        int ara_sec = cd.get(Calendar.SECOND);
        return String.format("%04d%02d%02d-%02d%02d%02d", Integer.valueOf(ara_yer), Integer.valueOf(ara_mon), Integer.valueOf(ara_day), Integer.valueOf(ara_hour), Integer.valueOf(ara_min), Integer.valueOf(ara_sec));
    }

    /**
     * Current time in milliseconds since the Java epoch.
     */
    public static long GetMirisec() {
        return Calendar.getInstance().getTimeInMillis();
    }

    /**
     * Current time split into UTC calendar fields, unlike GetLocalTime, which uses the default
     * zone.
     */
    public static SYSTEMTIME GetSystemTime() {
        Calendar cd = Calendar.getInstance();
        cd.setTimeZone(TimeZone.getTimeZone("UTC"));
        SYSTEMTIME re = new SYSTEMTIME();
        re.wYear = (short) cd.get(Calendar.YEAR);
        re.wMonth = (short) (cd.get(Calendar.MONTH) + 1);
        re.wDay = (short) cd.get(Calendar.DAY_OF_MONTH);
        re.wHour = (short) cd.get(Calendar.HOUR_OF_DAY);
        re.wMinute = (short) cd.get(Calendar.MINUTE);
        re.wSecond = (short) cd.get(Calendar.SECOND);
        re.wMilliseconds = (short) cd.get(Calendar.MILLISECOND);
        return re;
    }

    /**
     * Feeds the UTC fields from GetSystemTime to SystemTimeToFiletime, which reads them in the
     * default time zone, so this count differs from GetLocalTimeF by that zone's offset.
     */
    public static long GetSystemTimeMachineOS() {
        SYSTEMTIME systime = GetSystemTime();
        return SystemTimeToFiletime(systime);
    }

    /**
     * Finds the topmost child of inViewGroup and derives the Y the list would start at. The top
     * row's Y, the number of children in it and the next row's Y give the row pitch, and the
     * topmost child's Integer tag is its list index. Example: top Y 10, next Y 60, tag 6 and three
     * children per row give 10 - 50 * 2 = -90. Returns null when there are no children.
     */
    public static View GetTopyWndOfChilds(ViewGroup inViewGroup, JInteger outRealPixcelY) {
        View re = null;
        int baseY1 = 9999999;
        int baseY2 = 9999999;
        int baseCNT = 0;
        int count = inViewGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            View cd = inViewGroup.getChildAt(i);
            int childY = GetControlYpixcel(inViewGroup, cd);
            if (baseY1 > childY) {
                baseY1 = childY;
                re = cd;
                baseCNT = 1;
            } else if (baseY1 == childY) {
                baseCNT++;
            } else if (baseY2 >= childY) {
                baseY2 = childY;
            }
        }
        if (re == null) {
            return null;
        }
        // The topmost child must carry an Integer tag. The division is integer, so tag 7 with
        // three children per row still counts two rows above.
        Integer ListIndex = (Integer) re.getTag();
        outRealPixcelY.SetValue(baseY1 - ((baseY2 - baseY1) * (ListIndex.intValue() / baseCNT)));
        return re;
    }

    /**
     * True when text is a plain base-10 int with an optional sign; spaces, decimals, values beyond
     * the int range and null give false.
     */
    public static boolean IntCheck(String text) {
        try {
            Integer.parseInt(text);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns the control's text as an Integer, or null when IntCheck rejects it.
     */
    public static Integer IntCheckControl(TextView pEdit) {
        String text = pEdit.getText().toString();
        if (!IntCheck(text)) {
            return null;
        }
        return new Integer(Integer.parseInt(text));
    }

    /**
     * Exact, case-sensitive membership test. A null or empty array gives false, and the elements
     * must be non-null.
     */
    public static boolean IsSearchTextFromStringArray(String[] mojibanArray, String target) {
        if (mojibanArray == null || mojibanArray.length == 0) {
            return false;
        }
        for (int i = 0; i < mojibanArray.length; i++) {
            String Moji = mojibanArray[i];
            if (Moji.compareTo(target) == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Converts an Android color to a COLORREF and drops alpha, e.g. 0xFF112233 becomes 0x00332211.
     */
    public static int JavaColorToColorref(int javacolor) {
        RGB rgb = JavaColortoRGB(javacolor);
        return RGBtoColorref(rgb.r, rgb.g, rgb.b);
    }

    /**
     * Masks off alpha, then splits by 65536 and 256, which amounts to taking the three bytes, e.g.
     * 0x123456 gives r 0x12, g 0x34 and b 0x56.
     */
    public static RGB JavaColortoRGB(int color) {
        int color2 = color & 16777215;
        int keta6 = color2 / 65536;
        int color3 = color2 - (65536 * keta6);
        int keta5 = color3 / 256;
        RGB rgb = new jbase().new RGB();
        rgb.r = keta6;
        rgb.g = keta5;
        rgb.b = color3 - (256 * keta5);
        return rgb;
    }

    /**
     * Cuts fileContent at its first comma: it returns the part before the comma and leaves only
     * the part after it in the builder, e.g. "k,v,w" returns "k" and leaves "v,w". Without a comma
     * it returns "" and leaves the builder unchanged.
     */
    public static String LeftCommmaSearchForAfterContent(StringBuilder fileContent) {
        int pos = fileContent.indexOf(",");
        if (pos == -1) {
            return "";
        }
        String around = fileContent.substring(pos + 1);
        String left = fileContent.substring(0, pos);
        fileContent.setLength(0);
        fileContent.append(around);
        return left;
    }

    /**
     * Reads the whole file, with no size limit.
     */
    public static byte[] LoadBinarydata(String Path) {
        return LoadBinarydata(Path, -1);
    }

    /**
     * Reads up to max_size bytes from the start of Path, or the whole file when max_size is -1,
     * into an array of that size. A missing file or a read error gives null. The array size is
     * fixed before reading, so a shorter read leaves the tail zero.
     */
    public static byte[] LoadBinarydata(String Path, int max_size) {
        byte[] data;
        byte[] re = null;
        FileInputStream in = null;
        try {
            try {
                File fi = new File(Path);
                if (!fi.exists()) {
                    return null;
                }
                long size = fi.length();
                // A 5000-byte file with max_size 1024 yields exactly its first 1024 bytes, and a
                // limit larger than the file is ignored.
                if (max_size != -1 && max_size < (int) size) {
                    size = max_size;
                    data = new byte[max_size];
                } else {
                    data = new byte[(int) size];
                }
                in = new FileInputStream(Path);
                in.read(data, 0, (int) size);
                in.close();
                re = data;
            } catch (FileNotFoundException e2) {
                e2.printStackTrace();
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e3) {
                        e3.printStackTrace();
                    }
                }
            } catch (IOException e4) {
                e4.printStackTrace();
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e5) {
                        e5.printStackTrace();
                    }
                }
            }
            return re;
        } catch (Throwable th) {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e6) {
                    e6.printStackTrace();
                }
            }
            return null;
        }
    }

    /**
     * Reads the whole file as SJIS text.
     */
    public static boolean LoadTextFileAlls(String Path, StringBuilder memoryKeeper) {
        return LoadTextFileAlls(Path, memoryKeeper, null);
    }

    /**
     * Replaces the builder's content with the whole file decoded in codePage, which is SJIS when
     * null. Returns true only when the read returned exactly the file length; on a missing file or
     * an error the builder stays empty and the result is false. A UTF-8 byte order mark is removed
     * only for the exact names utf-8 and UTF-8.
     */
    public static boolean LoadTextFileAlls(String Path, StringBuilder memoryKeeper, String codePage) {
        if (codePage == null) {
            codePage = "SJIS";
        }
        // Cleared first, so callers such as LoadsOfAppendSave never see text left from an earlier
        // file.
        memoryKeeper.setLength(0);
        FileInputStream in = null;
        boolean re = false;
        try {
            try {
                File fi = new File(Path);
                if (fi.exists()) {
                    int size = (int) fi.length();
                    byte[] data = new byte[size];
                    in = new FileInputStream(Path);
                    int n = in.read(data);
                    in.close();
                    if (n == size) {
                        memoryKeeper.append(new String(data, codePage));
                        re = true;
                    }
                    // drop a leading byte order mark
                    if (codePage.compareTo("utf-8") == 0 || codePage.compareTo("UTF-8") == 0) {
                        if (memoryKeeper.length() > 0 && memoryKeeper.toString().substring(0, 1).compareTo(String.copyValueOf(new char[]{65279})) == 0) {
                            memoryKeeper.delete(0, 1);
                        }
                    }
                }
            } catch (FileNotFoundException e2) {
                re = false;
                e2.printStackTrace();
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e3) {
                        e3.printStackTrace();
                    }
                }
            } catch (IOException e4) {
                re = false;
                e4.printStackTrace();
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e5) {
                        e5.printStackTrace();
                    }
                }
            }
            return re;
        } catch (Throwable th) {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e6) {
                    e6.printStackTrace();
                }
            }
            return false;
        }
    }

    /**
     * Appends the file's lines, decoded as SJIS, to memoryKeeper without clearing it. Only CRLF
     * separates lines, so a lone LF stays inside a line, and text ending in CRLF adds a final
     * empty entry, e.g. "a\r\nb\r\n" adds "a", "b" and "". Non-IO errors are rethrown after the
     * stream is closed.
     */
    public static boolean LoadTextFileAlls(String Path, ArrayList<String> memoryKeeper) {
        boolean re = false;
        FileInputStream in = null;
        try {
            try {
                File fi = new File(Path);
                if (fi.exists()) {
                    int size = (int) fi.length();
                    byte[] data = new byte[size];
                    in = new FileInputStream(Path);
                    int n = in.read(data);
                    in.close();
                    if (n == size) {
                        String alls = new String(data, "SJIS");
                        int index1 = 0;
                        while (true) {
                            int index2 = alls.indexOf("\r\n", index1);
                            if (index2 == -1) {
                                memoryKeeper.add(alls.substring(index1));
                                re = true;
                                break;
                            }
                            memoryKeeper.add(alls.substring(index1, index2));
                            // Skips the two chars of the CRLF.
                            index1 = index2 + 2;
                        }
                    }
                }
            } catch (FileNotFoundException e2) {
                re = false;
                e2.printStackTrace();
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e3) {
                        e3.printStackTrace();
                    }
                }
            } catch (IOException e4) {
                re = false;
                e4.printStackTrace();
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e5) {
                        e5.printStackTrace();
                    }
                }
            }
            return re;
        } catch (Throwable th) {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e6) {
                    e6.printStackTrace();
                }
            }
            throw th;
        }
    }

    /**
     * Like the StringBuilder version of LoadTextFileAlls with UTF-8 fixed, except that a leading
     * byte order mark stays in the text and non-IO errors are rethrown.
     */
    public static boolean LoadTextFileAllsUTF8(String Path, StringBuilder memoryKeeper) {
        boolean re = false;
        memoryKeeper.setLength(0);
        FileInputStream in = null;
        try {
            try {
                File fi = new File(Path);
                if (fi.exists()) {
                    int size = (int) fi.length();
                    byte[] data = new byte[size];
                    in = new FileInputStream(Path);
                    int n = in.read(data);
                    in.close();
                    if (n == size) {
                        memoryKeeper.append(new String(data, "UTF-8"));
                        re = true;
                    }
                }
            } catch (FileNotFoundException e2) {
                re = false;
                e2.printStackTrace();
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e3) {
                        e3.printStackTrace();
                    }
                }
            } catch (IOException e4) {
                re = false;
                e4.printStackTrace();
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e5) {
                        e5.printStackTrace();
                    }
                }
            }
            return re;
        } catch (Throwable th) {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e6) {
                    e6.printStackTrace();
                }
            }
            throw th;
        }
    }

    /**
     * Concatenates text files into Outpath by loading each one as SJIS and appending it, adding a
     * CRLF when the text lacks one. A file that cannot be read leaves the buffer empty, so it
     * contributes a lone CRLF. The result is always true.
     */
    public static boolean LoadsOfAppendSave(List<String> fileList, String Outpath) {
        int count = fileList.size();
        StringBuilder buffer = new StringBuilder(16000);
        for (int i = 0; i < count; i++) {
            LoadTextFileAlls(fileList.get(i), buffer);
            SaveTextFileAllAppend(Outpath, buffer.toString());
        }
        return true;
    }

    /**
     * True when text parses as a base-10 long.
     */
    public static boolean LongCheck(String text) {
        try {
            Long.parseLong(text);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Asks the media scanner to index path with a generic binary MIME type; an error is shown as a
     * short Toast with the exception text.
     */
    public static void MediaScan2(Context myActivity, String path) {
        try {
            String[] paths = {path};
            MediaScannerConnection.scanFile(myActivity, paths, new String[]{"application/octet-stream"}, null);
        } catch (Throwable je4) {
            Toast t = Toast.makeText(myActivity, je4.toString(), Toast.LENGTH_SHORT);
            t.show();
        }
    }

    /**
     * Returns a photo's time as a 100 ns count. It uses the Exif DateTime when that parses to a
     * year other than 1970, otherwise the file's last-modified time. Both go through the same
     * offset, so the two kinds of value compare on one scale; the Exif time is read in the default
     * time zone.
     */
    public static long PhotOfUpdatedate(File afile) {
        SYSTEMTIME sys;
        try {
            ExifInterface exif = new ExifInterface(afile.getPath());
            String exosts = exif.getAttribute(ExifInterface.TAG_DATETIME);
            sys = ExifTimeToSystemTime(exosts);
        } catch (Throwable th) {
            sys = new SYSTEMTIME();
            sys.Free1970();
        }
        return sys.wYear == 1970 ? ConvertOfJavaMiriTime2Filetime(afile.lastModified()) : SystemTimeToFiletime(sys);
    }

    /**
     * Encodes the bitmap as PNG and writes it next to saveBasePath with the extension replaced,
     * e.g. "/a/b.jpg" becomes "/a/b.png". The quality value 100 has no effect on lossless PNG.
     * Errors are logged or dropped, never returned.
     */
    public static void PictureSaveButton(Bitmap HoldPhoto, String saveBasePath) {
        try {
            byte[] data = bmp2data(HoldPhoto, Bitmap.CompressFormat.PNG, 100);
            writeDataFile(FileCutter3(saveBasePath, FCCUT3_CUTEXT) + ".png", data);
        } catch (Exception e) {
            Log.e("", e.toString());
        } catch (Throwable th) {
        }
    }

    /**
     * Plays a sound file, named relative to CheckSDCard, on the shared m_play, preparing it
     * synchronously. result is emptied first and gets a message when the file is missing or
     * playback fails, so an empty result means playback started.
     */
    public static void PlaySound(String wavname, StringBuilder result) {
        result.setLength(0);
        try {
            String full = CheckSDCard() + wavname;
            File file = new File(full);
            if (!file.exists()) {
                result.append("音声ファイルがありません");
                return;
            }
            // reset returns the player to its idle state, so setDataSource can be called again
            // after an earlier file.
            m_play.reset();
            m_play.setDataSource(full);
            m_play.prepare();
            m_play.start();
        } catch (Throwable e) {
            result.append("音声の出力に失敗");
        }
    }

    /**
     * Packs the channels as 0x00BBGGRR, e.g. r 0x11, g 0x22 and b 0x33 give 0x00332211; a channel
     * above 255 spills into the next byte.
     */
    public static int RGBtoColorref(int r, int g, int b) {
        return (b * 65536) + (g * 256) + r;
    }

    /**
     * Packs as 0xAARRGGBB with alpha forced to 0xFF. Because | binds looser than +, the OR applies
     * to the whole sum.
     */
    public static int RGBtoJavaColor(int r, int g, int b) {
        return (r * 65536) + (g * 256) + b | 0xff000000;
    }

    /**
     * Renames or moves with File.renameTo and returns its result, so false means the call failed.
     */
    public static boolean RenameFile(String sourcePathName, String Distination) {
        boolean re = false;
        File source1 = new File(sourcePathName);
        File dis1 = new File(Distination);
        try {
            re = source1.renameTo(dis1);
        } catch (Throwable je) {
            je.toString();
        }
        return re;
    }

    /**
     * Replaces the file's content with the whole array.
     */
    public static boolean SaveBinarydata(String pathname, byte[] memory) {
        return DataWriteAppendEX(pathname, memory, memory.length, false);
    }

    /**
     * Overwrites Path with memory encoded as MS932, adding a CRLF when it does not already end
     * with one, e.g. "abc" is written as "abc\r\n" and "" as a lone CRLF. Returns true after a
     * successful write. Open and IO errors give false; other errors are rethrown after the stream
     * is closed.
     */
    public static boolean SaveTextFileAll(String Path, String memory) {
        boolean re = false;
        FileOutputStream out = null;
        try {
            try {
                try {
                    out = new FileOutputStream(Path);
                    String strIn2 = memory;
                    // A negative cnt means fewer than two chars, too short to end in CRLF.
                    int cnt = memory.length() - 2;
                    if (cnt < 0) {
                        strIn2 = memory + "\r\n";
                    } else {
                        String Last2 = memory.substring(memory.length() - 2);
                        if (Last2.compareTo("\r\n") != 0) {
                            strIn2 = memory + "\r\n";
                        }
                    }
                    byte[] a10 = UnicodeToShiftJisMemory(strIn2);
                    out.write(a10);
                    re = true;
                    out.close();
                } catch (FileNotFoundException e2) {
                    e2.printStackTrace();
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e3) {
                            e3.printStackTrace();
                        }
                    }
                }
            } catch (IOException e4) {
                e4.printStackTrace();
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e5) {
                        e5.printStackTrace();
                    }
                }
            }
            return re;
        } catch (Throwable th) {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e6) {
                    e6.printStackTrace();
                }
            }
            throw th;
        }
    }

    /**
     * Overwrites Path with each element as one CRLF-terminated MS932 line, adding the CRLF only
     * where it is missing. An empty list still creates an empty file and returns true.
     */
    public static boolean SaveTextFileAll(String Path, ArrayList<String> memory) {
        boolean re = true;
        FileOutputStream out = null;
        try {
            try {
                try {
                    out = new FileOutputStream(Path);
                    int count = memory.size();
                    for (int i = 0; i < count; i++) {
                        int cnt = memory.get(i).length() - 2;
                        String strIn2 = "";
                        if (cnt < 0) {
                            strIn2 = memory.get(i) + "\r\n";
                        } else {
                            String Last2 = memory.get(i).substring(memory.get(i).length() - 2);
                            if (Last2.compareTo("\r\n") != 0) {
                                strIn2 = memory.get(i) + "\r\n";
                            } else {
                                strIn2 = memory.get(i);
                            }
                        }
                        byte[] a10 = UnicodeToShiftJisMemory(strIn2);
                        out.write(a10);
                    }
                    out.close();
                } catch (FileNotFoundException e2) {
                    re = false;
                    e2.printStackTrace();
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e3) {
                            e3.printStackTrace();
                        }
                    }
                }
            } catch (IOException e4) {
                re = false;
                e4.printStackTrace();
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e5) {
                        e5.printStackTrace();
                    }
                }
            }
            return re;
        } catch (Throwable th) {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e6) {
                    e6.printStackTrace();
                }
            }
            throw th;
        }
    }

    /**
     * Same as the list version, for an array; elements shorter than two chars always get a CRLF.
     */
    public static boolean SaveTextFileAll(String Path, String[] memory) {
        boolean re = true;
        FileOutputStream out = null;
        try {
            try {
                try {
                    out = new FileOutputStream(Path);
                    for (String aLine : memory) {
                        String Last2 = aLine.length() < 2 ? "" : aLine.substring(aLine.length() - 2);
                        String strIn2 = Last2.compareTo("\r\n") == 0 ? aLine : aLine + "\r\n";
                        byte[] a10 = UnicodeToShiftJisMemory(strIn2);
                        out.write(a10);
                    }
                    out.close();
                } catch (FileNotFoundException e2) {
                    re = false;
                    e2.printStackTrace();
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e3) {
                            e3.printStackTrace();
                        }
                    }
                }
            } catch (IOException e4) {
                re = false;
                e4.printStackTrace();
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e5) {
                        e5.printStackTrace();
                    }
                }
            }
            return re;
        } catch (Throwable th) {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e6) {
                    e6.printStackTrace();
                }
            }
            throw th;
        }
    }

    /**
     * Appends memory to Path, creating the file if needed, with a CRLF added when missing and
     * MS932 encoding.
     */
    public static boolean SaveTextFileAllAppend(String Path, String memory) {
        boolean re = true;
        FileOutputStream out = null;
        try {
            try {
                try {
                    out = new FileOutputStream(Path, true);
                    String strIn2 = memory;
                    int cnt = memory.length() - 2;
                    if (cnt < 0) {
                        strIn2 = memory + "\r\n";
                    } else {
                        String Last2 = memory.substring(memory.length() - 2);
                        if (Last2.compareTo("\r\n") != 0) {
                            strIn2 = memory + "\r\n";
                        }
                    }
                    byte[] a10 = UnicodeToShiftJisMemory(strIn2);
                    out.write(a10);
                    out.close();
                } catch (FileNotFoundException e2) {
                    re = false;
                    e2.printStackTrace();
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e3) {
                            e3.printStackTrace();
                        }
                    }
                }
            } catch (IOException e4) {
                re = false;
                e4.printStackTrace();
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e5) {
                        e5.printStackTrace();
                    }
                }
            }
            return re;
        } catch (Throwable th) {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e6) {
                    e6.printStackTrace();
                }
            }
            throw th;
        }
    }

    /**
     * Same as the MS932 list writer, but encodes each line as UTF-8 with no byte order mark.
     */
    public static boolean SaveTextFileAllUTF8(String Path, ArrayList<String> memory) {
        boolean re = true;
        FileOutputStream out = null;
        try {
            try {
                try {
                    out = new FileOutputStream(Path);
                    int count = memory.size();
                    for (int i = 0; i < count; i++) {
                        int cnt = memory.get(i).length() - 2;
                        String strIn2 = "";
                        if (cnt < 0) {
                            strIn2 = memory.get(i) + "\r\n";
                        } else {
                            String Last2 = memory.get(i).substring(memory.get(i).length() - 2);
                            if (Last2.compareTo("\r\n") != 0) {
                                strIn2 = memory.get(i) + "\r\n";
                            } else {
                                strIn2 = memory.get(i);
                            }
                        }
                        byte[] a10 = UnicodeToUTF8Memory(strIn2);
                        out.write(a10);
                    }
                    out.close();
                } catch (FileNotFoundException e2) {
                    re = false;
                    e2.printStackTrace();
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e3) {
                            e3.printStackTrace();
                        }
                    }
                }
            } catch (IOException e4) {
                re = false;
                e4.printStackTrace();
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e5) {
                        e5.printStackTrace();
                    }
                }
            }
            return re;
        } catch (Throwable th) {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e6) {
                    e6.printStackTrace();
                }
            }
            throw th;
        }
    }

    /**
     * Decodes the bytes as SJIS; returns null only if that charset is unavailable.
     */
    public static String ShiftJisMemoryToUnicode(byte[] pData) {
        String re = null;
        try {
            re = new String(pData, "SJIS");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return re;
    }

    /**
     * Normalizes every line ending to CRLF: CRLF becomes LF, each LF becomes CR, then each CR
     * becomes CRLF. For "a\nb\r\nc\rd" the steps give "a\nb\nc\rd", then "a\rb\rc\rd", then
     * "a\r\nb\r\nc\r\nd". Expanding CR first would double the existing CRLF pairs.
     */
    public static String ShiftJisToUni_0d0aMend(byte[] in) {
        String r0 = ShiftJisMemoryToUnicode(in);
        int l0 = r0.length();
        String r1 = r0.replace("\r\n", "\n");
        int l1 = r1.length();
        String r2 = r1.replace("\n", "\r");
        int l2 = r2.length();
        String r9 = r2.replace("\r", "\r\n");
        int l9 = r9.length();
        return r9;
    }

    /**
     * Returns a new list of the items sorted by m_keyInt, ascending when up_down is true and
     * descending when it is false; the input list keeps its order. Equal keys keep their input
     * order because Arrays.sort on objects is stable.
     */
    public static ArrayList<JSortKeyInteger> SortKeySystemInteger(List<JSortKeyInteger> inSorceList, boolean up_down) {
        JSortKeyInteger[] obj1 = inSorceList.toArray(new JSortKeyInteger[0]);
        Arrays.sort(obj1, new ComparatorUpDown(up_down) {
            @Override
            public int compare(Object lhs, Object rhs) {
                int n1 = ((JSortKeyInteger) lhs).m_keyInt;
                int n2 = ((JSortKeyInteger) rhs).m_keyInt;
                // Branches instead of computing n1 - n2, which would overflow for keys far apart
                // such as Integer.MIN_VALUE and 1.
                if (n1 == n2) {
                    return 0;
                }
                if (this.m_mode) {
                    if (n1 > n2) {
                        return 1;
                    }
                    return -1;
                } else if (n1 < n2) {
                    return 1;
                } else {
                    return -1;
                }
            }
        });
        ArrayList<JSortKeyInteger> re = new ArrayList<>();
        re.addAll(Arrays.asList(obj1));
        return re;
    }

    /**
     * Sorts a copy by m_keyString using String.compareTo, which orders by UTF-16 code units and is
     * case-sensitive, so "B" comes before "a"; descending order swaps the operands. Keys must be
     * non-null.
     */
    public static ArrayList<JSortKeyString> SortKeySystemString(List<JSortKeyString> inSorceList, boolean up_down) {
        JSortKeyString[] obj1 = inSorceList.toArray(new JSortKeyString[0]);
        Arrays.sort(obj1, new ComparatorUpDown(up_down) {
            @Override
            public int compare(Object lhs, Object rhs) {
                JSortKeyString sk1 = (JSortKeyString) lhs;
                JSortKeyString sk2 = (JSortKeyString) rhs;
                if (this.m_mode) {
                    return sk1.m_keyString.compareTo(sk2.m_keyString);
                }
                return sk2.m_keyString.compareTo(sk1.m_keyString);
            }
        });
        ArrayList<JSortKeyString> re = new ArrayList<>();
        re.addAll(Arrays.asList(obj1));
        return re;
    }

    /**
     * Disables pControl and re-enables it 1000 ms later through U_handler, or through a new
     * Handler on the calling thread's Looper when U_handler is null. The returned Runnable is the
     * one that was posted, so removing it from that handler keeps the control disabled.
     */
    public static Runnable StopOfMultPushing(Handler U_handler, View pControl) {
        jbase sys = new jbase();
        return sys.__StopOfMultPushing(U_handler, pControl);
    }

    /**
     * Removes entries that are exactly "", "\n" or "\r\n"; other whitespace such as " " stays.
     * Walking from the end means a removal never shifts an entry that has not been checked yet.
     */
    public static void StringArrayListOfSpaceNothing(ArrayList<String> autoAddmoji) {
        int cnt = autoAddmoji.size() - 1;
        while (cnt != -1) {
            if (autoAddmoji.get(cnt).compareTo("") == 0 || autoAddmoji.get(cnt).compareTo("\n") == 0 || autoAddmoji.get(cnt).compareTo("\r\n") == 0) {
                autoAddmoji.remove(cnt);
            }
            cnt--;
        }
    }

    /**
     * Returns the absolute value of the first suffix of backSuuzi that parses as an int, e.g.
     * "ab12" tries "ab12", then "b12", then "12" and gives 12, and "x-7" gives 7. Returns 0 when
     * no suffix parses, such as for "" or "12a".
     */
    public static int StringToBackSuuzi(String backSuuzi) {
        int look2 = 0;
        int len = backSuuzi.length();
        for (int i2 = 0; i2 < len; i2++) {
            if (IntCheck(backSuuzi.substring(i2))) {
                look2 = Integer.parseInt(backSuuzi.substring(i2));
                break;
            }
        }
        if (look2 < 0) {
            return 0 - look2;
        }
        return look2;
    }

    /**
     * Builds milliseconds from the fields in the default time zone and converts them to the 100 ns
     * count. Every field down to milliseconds is set, so nothing remains of the current time that
     * getInstance starts from. Calendar is lenient by default, so out-of-range values roll over,
     * e.g. month 13 lands in January of the next year.
     */
    public static long SystemTimeToFiletime(SYSTEMTIME systime) {
        Calendar cd = Calendar.getInstance();
        cd.set(Calendar.YEAR, systime.wYear);
        cd.set(Calendar.MONTH, systime.wMonth - 1);
        cd.set(Calendar.DAY_OF_MONTH, systime.wDay);
        cd.set(Calendar.HOUR_OF_DAY, systime.wHour);
        cd.set(Calendar.MINUTE, systime.wMinute);
        cd.set(Calendar.SECOND, systime.wSecond);
        cd.set(Calendar.MILLISECOND, systime.wMilliseconds);
        long re = cd.getTimeInMillis();
        return ConvertOfJavaMiriTime2Filetime(re);
    }

    /**
     * Returns the first run of ASCII digits in inS, e.g. "ab123cd45" gives "123", and "" when
     * there is none or inS is empty. Only '0' to '9' count, not full-width digits or signs.
     */
    public static String Text2BubunSuuzi(String inS) {
        int cnt;
        int i2;
        try {
            char[] temps = inS.toCharArray();
            int len = temps.length;
            if (len == 0) {
                return "";
            }
            int topClr = -1;
            int endCLr = temps.length - 1;
            int i22 = 0;
            while (true) {
                cnt = i22;
                if (cnt >= len) {
                    break;
                } else if (topClr == -1) {
                    if (temps[cnt] >= '0' && temps[cnt] <= '9') {
                        topClr = cnt;
                    }
                    i2 = cnt + 1;
                } else if (temps[cnt] < '0' || temps[cnt] > '9') {
                    break;
                } else {
                    endCLr = cnt;
                    i2 = cnt + 1;
                }
                i22 = i2;
            }
            // The loop stops at the first non-digit after the run or at the end of the text, so
            // cnt - 1 is the run's last index: 4 for "ab123cd45", and len - 1 when the digits run
            // to the end.
            endCLr = cnt - 1;
            if (topClr != -1) {
                return new String(temps, topClr, (endCLr - topClr) + 1);
            }
            return "";
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * Takes the first digit run of intex and, when it has exactly eight digits, passes it to
     * SYSTEMTIME.ParseDate and converts the result with SYSTEMTIME.SystemTimeToFiletime, e.g.
     * "No.12345678" passes "12345678" on. Any other length, a null or year-0 result, or an error
     * gives 0.
     */
    public static long Text2LongYMD(String intex) {
        long re = 0;
        try {
            String bube = Text2BubunSuuzi(intex);
            if (bube.length() == 8) {
                SYSTEMTIME finish = SYSTEMTIME.ParseDate(bube);
                if (finish != null && finish.wYear != 0) {
                    re = SYSTEMTIME.SystemTimeToFiletime(finish);
                }
            }
        } catch (Throwable th) {
        }
        return re;
    }

    /**
     * Splits line into output, appending without clearing, and returns true. It splits at CRLF
     * while one remains ahead; past the last CRLF a lone CR, or else a lone LF, splits instead, so
     * "a\nb\r\nc" gives "a\nb" and "c". Only the last piece is trimmed and dropped when empty.
     * When fileTag is given, the first entry equal to it and every entry before it are removed,
     * e.g. [h, TAG, d] becomes [d].
     */
    public static boolean ToArray(String line, ArrayList<String> output, String fileTag) {
        int index1 = 0;
        while (true) {
            int index2 = line.indexOf("\r\n", index1);
            int index3 = -1;
            int index4 = -1;
            int kbyte = 2;
            if (index2 == -1) {
                index3 = line.indexOf("\r", index1);
                index4 = line.indexOf("\n", index1);
                if (index3 == -1) {
                    index3 = index4;
                    index4 = -1;
                }
                kbyte = 1;
                index2 = index3;
            }
            if (index2 == -1 && index3 == -1 && index4 == -1) {
                if (line.length() > index1) {
                    String sss = line.substring(index1).trim();
                    if (sss.compareTo("") != 0) {
                        output.add(sss);
                    }
                }
                if (fileTag != null) {
                    int count = output.size();
                    int posit = -1;
                    int index3lp = 0;
                    while (true) {
                        if (index3lp >= count) {
                            break;
                        } else if (output.get(index3lp).compareTo(fileTag) == 0) {
                            posit = index3lp;
                            break;
                        } else {
                            index3lp++;
                        }
                    }
                    // Counts from index 0 of output, so entries already in the list before this
                    // call are removed too.
                    if (posit != -1 && output.size() > posit) {
                        for (int iii = 0; iii <= posit; iii++) {
                            output.remove(0);
                        }
                    }
                }
                return true;
            }
            // Tests the whole line's length, not the piece's. An empty piece between separators is
            // kept, but a piece whose separator ends the line is kept only when it is non-empty,
            // so "a\r\n\r\n" gives just "a".
            if (line.length() > index1 + kbyte) {
                output.add(line.substring(index1, index2));
            }
            index1 = index2 + kbyte;
        }
    }

    /**
     * Decodes the bytes as UTF-8; a leading byte order mark stays in the result.
     */
    public static String UTF8MemoryToUnicode(byte[] pData) {
        String re = null;
        try {
            re = new String(pData, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return re;
    }

    /**
     * Encodes with MS932, the encoding the text writers use and strlenB counts with.
     */
    public static byte[] UnicodeToShiftJisMemory(String j1String) {
        byte[] re = null;
        try {
            re = j1String.getBytes("MS932");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return re;
    }

    /**
     * Encodes with MS932 and, when the result is longer than maxSize, copies at most maxSize bytes
     * without splitting a two-byte char, leaving zeros after the cut. For "aあい" (5 bytes) and
     * maxSize 4 the copy stops at the second two-byte char, giving 'a', both bytes of あ and one
     * zero. A result that already fits comes back at its own length, not padded.
     */
    public static byte[] UnicodeToShiftJisMemoryMaxSize(String inJisStirng, int maxSize) {
        byte[] cBasae = UnicodeToShiftJisMemory(inJisStirng);
        if (cBasae == null) {
            return null;
        }
        byte[] re = new byte[maxSize];
        Arrays.fill(re, (byte) 0);
        if (cBasae.length <= maxSize) {
            return cBasae;
        }
        int outputPos = 0;
        do {
            if (iskanji1(cBasae[outputPos])) {
                int outputPos2 = outputPos + 1;
                // A lead byte whose trail byte would fall past maxSize ends the copy.
                if (outputPos + 2 > maxSize) {
                    return re;
                }
                re[outputPos] = cBasae[outputPos];
                re[outputPos2] = cBasae[outputPos2];
                outputPos = outputPos2 + 1;
            } else {
                re[outputPos] = cBasae[outputPos];
                outputPos++;
            }
        } while (outputPos != maxSize);
        return re;
    }

    /**
     * Like UnicodeToShiftJisMemoryMaxSize, but always returns exactly maxSize bytes, so a shorter
     * text is zero-padded, e.g. "ab" with maxSize 4 gives a, b, 0, 0.
     */
    public static byte[] UnicodeToShiftJisMemoryMaxSizeB(String inJisString, int maxSize) {
        byte[] cBasae = UnicodeToShiftJisMemory(inJisString);
        if (cBasae == null) {
            return null;
        }
        byte[] re = new byte[maxSize];
        Arrays.fill(re, (byte) 0);
        int outputPos = 0;
        do {
            if (cBasae.length <= outputPos) {
                return re;
            }
            if (iskanji1(cBasae[outputPos])) {
                int outputPos2 = outputPos + 1;
                if (outputPos + 2 > maxSize) {
                    return re;
                }
                re[outputPos] = cBasae[outputPos];
                re[outputPos2] = cBasae[outputPos2];
                outputPos = outputPos2 + 1;
            } else {
                re[outputPos] = cBasae[outputPos];
                outputPos++;
            }
        } while (outputPos != maxSize);
        return re;
    }

    /**
     * Returns the MS932 bytes followed by one zero byte, e.g. "ab" becomes a, b, 0.
     */
    public static byte[] UnicodeToShiftJisMemory_EOFPLAN(String inBasae) {
        int len = strlenB(inBasae);
        return UnicodeToShiftJisMemoryMaxSizeB(inBasae, len + 1);
    }

    public static byte[] UnicodeToUTF8Memory(String j1String) {
        byte[] re = null;
        try {
            re = j1String.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return re;
    }

    /**
     * Deletes the year, month and day markers 年, 月 and 日 and any hyphen: each marker becomes "-"
     * and the last replace removes every hyphen, so the digits around them join into one run.
     */
    public static String YearmonthdayConvertOnePhrase(String text) {
        return text.replace("年", "-").replace("月", "-").replace("日", "-").replace("-", "");
    }

    /**
     * XOR of all bytes, 0 for an empty array; masking with 255 keeps each step in unsigned byte
     * terms.
     */
    protected static byte _GetCalBCC(byte[] a10) {
        int len = a10.length;
        byte bcc5 = 0;
        for (int i = 0; i < len; i++) {
            bcc5 = (byte) ((a10[i] & 255) ^ (255 & bcc5));
        }
        return (byte) (255 & bcc5);
    }

    /**
     * Formats a byte as two uppercase hex digits, e.g. 0xAB gives "AB" and 7 gives "07". 48 is '0'
     * and 65 is 'A', so the values 10 to 15 map to A to F.
     */
    public static String _HexToMozi(byte hex4) {
        m_ch1[1] = 0;
        m_ch1[0] = 0;
        int HexKeta2 = (hex4 & 255) / 16;
        int HexKeta1 = (hex4 & 255) - (HexKeta2 * 16);
        if (HexKeta2 < 10) {
            m_ch1[0] = (char) (HexKeta2 + 48);
        } else {
            m_ch1[0] = (char) (((HexKeta2 + 65) - 10) + 0);
        }
        if (HexKeta1 < 10) {
            m_ch1[1] = (char) (HexKeta1 + 48);
        } else {
            m_ch1[1] = (char) ((HexKeta1 + 65) - 10);
        }
        return new String(m_ch1);
    }

    /**
     * Hex string of the bytes in order, e.g. {0x01, 0xFF} gives "01FF".
     */
    public static String _MemoryToMozi(byte[] pData) {
        StringBuilder temp = new StringBuilder(64);
        for (int i = 0; i < pData.length; i++) {
            temp.append(_HexToMozi(pData[i]));
        }
        return temp.toString();
    }

    /**
     * Reads the first two chars of str2 as a hex byte, e.g. "7f" gives 0x7F. A non-hex char counts
     * as 0, and str2 needs at least two chars.
     */
    public static byte _MoziToHex(String str2) {
        char[] mozi2 = new char[str2.length()];
        str2.getChars(0, str2.length(), mozi2, 0);
        for (int i = 0; i < 2; i++) {
            if (mozi2[i] >= '0' && mozi2[i] <= '9') {
                mozi2[i] = (char) (mozi2[i] - '0');
            } else if (mozi2[i] < 'A' || mozi2[i] > 'F') {
                if (mozi2[i] < 'a' || mozi2[i] > 'f') {
                    mozi2[i] = 0;
                } else {
                    mozi2[i] = (char) ((mozi2[i] - 'a') + 10);
                }
            } else {
                mozi2[i] = (char) ((mozi2[i] - 'A') + 10);
            }
        }
        return (byte) ((mozi2[1] + (mozi2[0] * 16)) & 255);
    }

    /**
     * Turns a hex string back into bytes two chars at a time, e.g. "01FF" gives {0x01, (byte)
     * 0xFF}; the length must be even.
     */
    public static byte[] _MoziToMemory(String pData) {
        int len = pData.length();
        byte[] re = new byte[len / 2];
        int i2 = 0;
        int i0 = 0;
        while (i0 < len) {
            int i1 = i0 + 2;
            re[i2] = _MoziToHex(pData.substring(i0, i1));
            i2++;
            i0 = i1;
        }
        return re;
    }

    /**
     * run re-enables the view held in m_HolderObject, and postDelayed runs it on the handler's
     * thread after 1000 ms.
     */
    private Runnable __StopOfMultPushing(Handler U_handler, View pControl) {
        Handler handler;
        if (U_handler == null) {
            handler = new Handler();
        } else {
            handler = U_handler;
        }
        pControl.setEnabled(false);
        Runnable2 event = new Runnable2(pControl) {
            @Override
            public void run() {
                ((View) this.m_HolderObject).setEnabled(true);
            }
        };
        handler.postDelayed(event, 1000L);
        return event;
    }

    /**
     * Compresses the bitmap in memory and returns the encoded bytes.
     */
    private static byte[] bmp2data(Bitmap hContentBitmap, Bitmap.CompressFormat outType, int kind) {
        ByteArrayOutputStream bin = new ByteArrayOutputStream();
        hContentBitmap.compress(outType, kind, bin);
        byte[] ar = bin.toByteArray();
        return ar;
    }

    /**
     * Copies the file in 4096-byte blocks after deleting any existing destination. On any failure
     * both streams are closed and the partial destination is deleted, so the result is true only
     * for a complete copy.
     */
    public static boolean copyFile(String srcFileStr, String destFileStr) {
        boolean rc = false;
        InputStream in = null;
        OutputStream out = null;
        File srcCheck = new File(srcFileStr);
        File destCheck = new File(destFileStr);
        if (destCheck.exists()) {
            destCheck.delete();
        }
        try {
            in = new FileInputStream(srcCheck);
            out = new FileOutputStream(destCheck);
            byte[] buf = new byte[4096];
            while (true) {
                int len = in.read(buf);
                if (-1 == len) {
                    break;
                }
                out.write(buf, 0, len);
            }
            in.close();
            out.close();
            rc = true;
        } catch (Throwable th) {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Throwable th2) {
            }
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Throwable th3) {
            }
        }
        if (!rc && destCheck.exists()) {
            destCheck.delete();
        }
        return rc;
    }

    /**
     * Deletes the file; false when it does not exist or the delete fails.
     */
    public static boolean deleteFile(String pathName) {
        boolean deletRC = false;
        File check = new File(pathName);
        try {
            if (check.exists()) {
                deletRC = check.delete();
            }
        } catch (Throwable th) {
        }
        return deletRC;
    }

    /**
     * Deletes the file with the given name from the app's shared_prefs directory. The name is used
     * as given, so a SharedPreferences file needs its .xml suffix. Returns false when the package
     * lookup fails.
     */
    public static boolean deleteFileUserArea(Context _maincontext, String shared_prefs_jisName2) {
        ApplicationInfo appinfo;
        try {
            PackageManager pm = _maincontext.getPackageManager();
            appinfo = pm.getApplicationInfo(_maincontext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        String checkPath = appinfo.dataDir + File.separator + "shared_prefs" + File.separator + shared_prefs_jisName2;
        File sharedmemoryMaster = new File(checkPath);
        long flen = sharedmemoryMaster.length();
        return deleteFile(checkPath);
    }

    /**
     * Returns the external storage root joined with the package name, creating that folder if
     * missing, or "" when external storage or the folder is not writable.
     */
    private static String getDirPath(Context myActivity) {
        File dir = Environment.getExternalStorageDirectory();
        File photoDir = null;
        if (dir.canWrite()) {
            photoDir = new File(dir.getPath() + "/" + myActivity.getPackageName());
        }
        if (photoDir != null) {
            if (!photoDir.exists()) {
                photoDir.mkdirs();
            }
            if (photoDir.canWrite()) {
                return photoDir.getPath();
            }
            return "";
        }
        return "";
    }

    /**
     * Inserts a MediaStore image row for a JPEG path and returns its content Uri. An empty
     * HoldPath is filled with a new path, getDirPath plus samplecameraintent_ and a
     * yyyyMMdd_HHmmss stamp plus .jpg, which the caller reads back; a non-empty HoldPath is used
     * as given. If getDirPath returns "", the new path starts at the root. The size column is
     * filled only when the file already exists.
     */
    public static Uri getPhotoUri(Context myActivity, StringBuilder HoldPath) {
        long temptime = System.currentTimeMillis();
        Date date = new Date(temptime);
        SimpleDateFormat s = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String timeStamp = s.format(date);
        if (HoldPath.toString().compareTo("") == 0) {
            String dirPath = getDirPath(myActivity);
            String fileName = "samplecameraintent_" + timeStamp + ".jpg";
            HoldPath.append(dirPath + "/" + fileName);
        }
        ContentValues values = new ContentValues();
        File photoFile = new File(HoldPath.toString());
        values.put(MediaStore.Images.Media.TITLE, timeStamp);
        String str = FileCutter3(HoldPath.toString(), FCCUT3_FILEEXT);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, FileCutter3(HoldPath.toString(), FCCUT3_FILEEXT));
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.DATA, HoldPath.toString());
        values.put(MediaStore.Images.Media.DATE_TAKEN, Long.valueOf(temptime));
        if (photoFile.exists()) {
            values.put(MediaStore.Images.Media.SIZE, Long.valueOf(photoFile.length()));
        }
        Uri result = myActivity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return result;
    }

    public static Uri getPhotoUri51(StringBuilder internalPath) {
        String jisName = internalPath.toString();
        return Uri.fromFile(new File(jisName));
    }

    /**
     * True for a Shift_JIS lead byte, 0x81 to 0x9F or 0xE0 to 0xFC after masking to unsigned.
     */
    public static boolean iskanji1(byte Moji1) {
        int Moji10 = Moji1 & 255;
        if (224 > Moji10 || Moji10 > 252) {
            return 129 <= Moji10 && Moji10 <= 159;
        }
        return true;
    }

    /**
     * Creates one directory level with mkdir, so the parent must already exist. An existing
     * directory gives true and an existing plain file gives false. When a new directory is made
     * and a context is given, a makeday.txt holding the creation time is written into it and
     * passed to MediaScan2.
     */
    public static boolean makeDirectry(String mInsourcePath, Context myActivity) {
        boolean re = false;
        try {
            File directory = new File(mInsourcePath);
            if (directory.exists() && directory.isDirectory()) {
                return true;
            }
            if (!directory.exists()) {
                re = directory.mkdir();
                if (re && myActivity != null) {
                    String path = mInsourcePath;
                    // Adds the slash needed to join makeday.txt when the path lacks one.
                    if (mInsourcePath.substring(mInsourcePath.length() - 1).compareTo("/") != 0) {
                        path = path + "/";
                    }
                    ArrayList<String> note = new ArrayList<>();
                    long temptime = System.currentTimeMillis();
                    Date date = new Date(temptime);
                    SimpleDateFormat s = new SimpleDateFormat("yyyyMMdd_HHmmss");
                    note.add(s.format(date));
                    if (SaveTextFileAll(path + "makeday.txt", note)) {
                        MediaScan2(myActivity, path + "makeday.txt");
                    }
                }
            }
            return re;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * True when an active network exists and reports itself connected; any error, including a
     * missing service, gives false.
     */
    public static boolean netWorkCheck(Context M) {
        try {
            ConnectivityManager connman = (ConnectivityManager) M.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connman.getActiveNetworkInfo();
            if (info != null) {
                return info.isConnected();
            }
            return false;
        } catch (Throwable th) {
            return false;
        }
    }

    /**
     * Splits a path into drive, directory, name and extension. The drive runs up to and including
     * the first colon, the directory ends at the last / or \, and the extension starts at the last
     * dot of what remains. For C:\dir\f.tar.gz the parts are "C:", "\dir\", "f.tar" and ".gz";
     * ".hidden" gives name "" and extension ".hidden", and a name without a dot gets extension "".
     */
    public static String[] splitPath(String filepath) {
        int finddrive = filepath.indexOf(':');
        String drive = "";
        String path = filepath;
        if (finddrive != -1) {
            drive = filepath.substring(0, finddrive + 1);
            path = filepath.substring(finddrive + 1);
        }
        // Either separator counts, so Windows and Unix paths both split. A dot inside a directory
        // name cannot become the extension, because the directory is cut off first.
        int finddir = Math.max(path.lastIndexOf('\\'), path.lastIndexOf('/'));
        String dir = "";
        if (finddir != -1) {
            dir = path.substring(0, finddir + 1);
            path = path.substring(finddir + 1);
        }
        int findname1 = path.lastIndexOf('.');
        String name = "";
        String ext = "";
        if (findname1 != -1) {
            ext = path.substring(findname1);
            path = path.substring(0, findname1);
        }
        name = path;
        return new String[]{drive, dir, name, ext};
    }

    /**
     * Byte length in MS932, e.g. "aあ" is 3; -1 when encoding fails.
     */
    public static int strlenB(String inString) {
        byte[] a10 = UnicodeToShiftJisMemory(inString);
        if (a10 == null) {
            return -1;
        }
        return a10.length;
    }

    /**
     * Overwrites path with data and rethrows any error after closing the stream.
     */
    private static void writeDataFile(String path, byte[] data) throws Exception {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(path);
            fos.write(data, 0, data.length);
            fos.close();
        } catch (Exception e) {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e1) {
                }
            }
            throw e;
        }
    }

    /**
     * Comparator base whose compare always returns 0. It only carries the sort direction, and
     * FileStringArrayDateSort2014 overrides compare.
     */
    static class JFileDateCompareTest implements Comparator<File> {
        /**
         * true sorts older files first, false newer files first.
         */
        boolean m_mode;

        public JFileDateCompareTest(boolean up_down) {
            this.m_mode = false;
            this.m_mode = up_down;
        }

        @Override
        public int compare(File lhs, File rhs) {
            return 0;
        }
    }
}
