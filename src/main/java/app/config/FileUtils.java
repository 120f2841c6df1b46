/*
 * Static helpers for file paths, SJIS and MS932 text files with CRLF line ends, Android package
 * queries, view scaling and short UI feedback. Path helpers build on splitPath, which breaks a
 * path into prefix, directory, name and extension; getPathPart picks or joins those pieces, and
 * joinParentName chains stripTrailingSlash with getPathPart. Text is read by decoding a whole file
 * as SJIS and written through toMs932Bytes, and writeLine, writeLines, writeStrings and appendLine
 * each add a CRLF when a line lacks one. makeDirectory writes its marker file through writeLines
 * and passes it to scanMediaFile, and concatFiles pairs readTextFile with appendLine. The only
 * shared state is the tone generator that playTone builds on first use.
 */
package app.config;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaScannerConnection;
import android.media.ToneGenerator;
import android.os.Environment;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * The only instance is created by disableViewTemporarily; every other member is static.
 */
public class FileUtils
{
    /**
     * ファイルのディレクトリ部を表す。
     * <p>例: /sdcard/test/myfile.txt #=&gt; /sdcard/test/
     */
    public static final int DIRECTORY = 0;
    /**
     * ファイルの名前部を表す。
     * <p>例: /sdcard/test/myfile.txt #=&gt; myfile
     */
    public static final int NAME = 1;
    /**
     * ファイルの拡張部を表す。
     * <p>例: /sdcard/test/myfile.txt #=&gt; .txt
     */
    public static final int EXTENSION = 2;
    /**
     * ファイルの名前＋拡張部を表す。
     * <p>例: /sdcard/test/myfile.txt #=&gt; myfile.txt
     */
    public static final int NAME_WITH_EXTENSION = 3;
    /**
     * ファイルのディレクトリ部＋名前部を表す。
     * <p>例: /sdcard/test/myfile.txt #=&gt; /sdcard/test/myfile
     */
    public static final int DIRECTORY_AND_NAME = 4;
    /**
     * ファイルのプリフィックスを表す。
     * <p>例: sdcard1:/sdcard/test/myfile.txt #=&gt; sdcard1:
     */
    public static final int PREFIX = 5;


    /** 指定したボタンを一定間、押下できなくする。
     * @param handler 独自にHandlerを用意する時に使う。nullでも可。
     * @param button 対象のボタン
     * @return 折り返しに使われたRunnableオブジェクト
     */

    private Runnable disableTemporarily(Handler handler,View button)
    {
        // A Handler built with no arguments binds to the calling thread's Looper, so with a null
        // handler this method must run on a thread that has one, usually the main thread.
        if(handler == null){
            handler = new Handler();
        }
        // The button stays disabled for 1000 ms; the task gets the button through its constructor
        // and re-enables it through argument when the delay ends.
        button.setEnabled(false);
        SingleArgTask runnable = new SingleArgTask(button){
            @Override
            public void run()
            {
                ((View)argument).setEnabled(true);
            }
        };
        // Returning the posted task lets a caller that supplied its own handler cancel it with
        // removeCallbacks on that handler before it fires.
        handler.postDelayed(runnable, 1000);
        return runnable;
    }
    /**
     * 指定したファイルが存在すれば削除する。
     * @param path ファイルパス
     * @return 削除に成功したらtrue
     */
    public static boolean deleteFile(String path)
    {
        File file = new File(path);
        boolean ok = false;
        try{
            // A missing file returns false without an attempt, and any Throwable from the check or
            // the deletion, such as a SecurityException, is swallowed so the result is also false.
            if(file.exists()) ok = file.delete();
        } catch(Throwable t2){
        }
        return ok;
    }
    /**
     * アプリケーションが要求しているパーミッションを取得する。
     * @param c コンテキスト
     * @return パーミッション一覧。無ければnull。
     */

    public static String[] getRequestedPermissions(Context c)
    {
        PackageManager pm = c.getPackageManager();
        PackageInfo pi = null;
        try{
            // GET_PERMISSIONS is needed for requestedPermissions to be filled in; that field is
            // null when the manifest requests nothing, which the caller cannot tell apart from a
            // failed lookup.
            pi = pm.getPackageInfo(c.getPackageName(),PackageManager.GET_PERMISSIONS);
        } catch(PackageManager.NameNotFoundException e){
            return null;
        }
        return pi.requestedPermissions;
    }
    /**
     * 指定したパスにディレクトリを生成する。
     * contextが非nullなら作成日時を記したmakeday.txtを作成し、メディアスキャンする。
     * @param path 作成するディレクトリへのパス
     * @param context コンテキスト
     * @return ディレクトリが既に存在するか、作成に成功したらtrue
     */
    public static boolean makeDirectory(String path, Context context)
    {
        boolean ok = false;
        try{
            File file = new File(path);
            // An existing directory counts as success and is left untouched, while a plain file at
            // the path skips both branches and returns false.
            if(file.exists() && file.isDirectory()){
                return true;
            }
            if(!file.exists()){
                // mkdir creates only the last path element, so it returns false when the parent
                // directory does not yet exist.
                ok = file.mkdir();
                if(ok && context != null){
                    // A trailing slash is added when missing so the marker name joins cleanly;
                    // "/sdcard/new" becomes "/sdcard/new/makeday.txt".
                    String start = path.substring(path.length() - 1);
                    if(start.compareTo("/") != 0){
                        path += "/";
                    }
                    ArrayList<String> list = new ArrayList<>();
                    long now = System.currentTimeMillis();
                    Date date = new Date(now);
                    // The marker holds one 15-character line, with the date and time joined by an
                    // underscore rather than the dash that getTimestamp uses.
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss");
                    list.add(formatter.format(date));
                    // A failure to write or scan the marker does not change the result, because ok
                    // reflects only the mkdir.
                    boolean ok2 = writeLines(path + "makeday.txt",list);
                    if(ok2){
                        scanMediaFile(context,(path + "makeday.txt"));
                    }
                }
            }
        } catch(Exception ex){
            ok = false;
        }
        return ok;
    }
    /**
     * パスの各部をばらばらにして配列にして返す。
     * @param path 分解されるパス
     * @return 分解されたパス配列。各要素は次の通り。([0]〜[3])
     * <p><blockquote><pre>
     * (0)プリフィックス
     * (1)ファイルのディレクトリ部
     * (2)ファイルの名前部
     * (3)ファイルの拡張部
     * </pre></blockquote>
     */
    public static String[] splitPath(String path)
    {
        String[] element = new String[4];
        // Only the first colon splits off the prefix, and the colon stays with it;
        // "sdcard1:/sdcard/test/myfile.txt" yields "sdcard1:" and continues with
        // "/sdcard/test/myfile.txt".
        int idx = path.indexOf(':');
        if(idx != -1){
            element[0] = path.substring(0,idx + 1);
            path = path.substring(idx + 1);
        } else{
            element[0] = "";
        }
        // Backslash and slash both count as separators, whichever comes last; the directory keeps
        // its trailing separator, giving "/sdcard/test/" and leaving "myfile.txt".
        idx = Math.max(path.lastIndexOf('\\'),path.lastIndexOf('/'));
        if(idx != -1){
            element[1] = path.substring(0,idx + 1);
            path = path.substring(idx + 1);
        } else{
            element[1] = "";
        }
        // The dot is searched for only in the remaining file name, so dots in directories are
        // ignored; "archive.tar.gz" splits into "archive.tar" and ".gz", and ".profile" gives an
        // empty name with extension ".profile".
        idx = path.lastIndexOf('.');
        if(idx != -1){
            element[3] = path.substring(idx);
            path = path.substring(0,idx);
        } else{
            element[3] = "";
        }
        // Every element is non-null, with missing parts as empty strings, and joining the four in
        // order rebuilds the input path exactly.
        element[2] = path;
        return element;
    }

    /**
     * Created on first use by playTone and never released, so one generator on the system stream
     * at maximum volume serves the whole process.
     */
    private static ToneGenerator sToneGenerator;

    /** 種類に応じたトーンを鳴らす。
     * @param type トーンの種類(0〜2)
     *  */
    public static void playTone(int type)
    {
        // One generator is created on first use and shared by all calls. Any type other than
        // 0, 1 or 2 plays nothing.
        ToneGenerator toneGenerator;
        // Locking on the class ensures that concurrent first calls build only one generator; the
        // tone itself starts outside the lock.
        synchronized(FileUtils.class){
            if(sToneGenerator == null){
                sToneGenerator = new ToneGenerator(AudioManager.STREAM_SYSTEM, ToneGenerator.MAX_VOLUME);
            }
            toneGenerator = sToneGenerator;
        }
        // The three checks are separate ifs, but the values exclude each other, so at most one
        // tone starts per call.
        if(type == 0){
            toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP);
        }
        if(type == 1){
            toneGenerator.startTone(ToneGenerator.TONE_PROP_NACK);
        }
        if(type == 2){
            toneGenerator.startTone(ToneGenerator.TONE_PROP_ACK);
        }
    }

    /**
     * 文字が16進数の1桁かどうかを判定する。
     * @param c 文字
     * @return 0〜9,A〜F,a〜fなら true
     */

    public static boolean isHexDigit(char c)
    {
        // Only ASCII digits and letters are accepted, so full-width or other Unicode digits return
        // false.
        if(c >= '0' && c <= '9')
            return true;
        if(c >= 'A' && c <= 'F')
            return true;
        if(c >= 'a' && c <= 'f')
            return true;
        return false;
    }
    /**
     * 文字列が16進数からなる文字列かどうかを判定する。
     * @param str 文字列
     * @return すべての要素が16進数に見える文字のときtrue
     */
    public static boolean isHexString(String str)
    {
        // An empty string has no character to reject and returns true; "1aF" passes, while "0x1F"
        // fails at 'x'.
        int n = str.length();
        char[] s = new char[n];
        str.getChars(0,str.length(),s,0);
        for(int i = 0; i < n; i++){
            if(isHexDigit(s[i]) == false){
                return false;
            }
        }
        return true;
    }
    /**
     * sdcard-disk0のパスを取得する。
     * @return sdcard-disk0があるときそのパス。sdcardになる場合もある。
     */
    public static String getSdcardPath()
    {
        // The returned path always ends with a slash: it points at the sdcard-disk0 subfolder of
        // external storage when that folder exists, and at the external storage root otherwise.
        String path = Environment.getExternalStorageDirectory().toString() + "/sdcard-disk0";
        return new File(path).exists() ? Environment.getExternalStorageDirectory() + "/sdcard-disk0/" : Environment.getExternalStorageDirectory().toString() + "/";
    }
    /**
     * バイト列と区切り文字'#'をファイル末尾に連結する。
     * @param path 連結するファイルのパス
     * @param buf ファイル末尾に連結するバイト列
     * @param readCount 書き込むバイト数
     * @return 連結に成功した場合true
     */
    public static boolean appendBytes(String path,byte[] buf,int readCount)
    {
        FileOutputStream writer = null;
        boolean ok = true;
        try{
            try{
                // Append mode keeps the existing contents and creates the file if it is missing.
                writer = new FileOutputStream(path,true);
                byte[] buff = new byte[1];
                // 0x23 is the ASCII '#' separator written after each chunk, so with readCount 4
                // five bytes are appended.
                buff[0] = 0x23;
                writer.write(buf,0,readCount);
                writer.write(buff);
                // The stream is closed here and again in the finally block; a second close of a
                // FileOutputStream has no effect.
                writer.close();
            } catch(FileNotFoundException e1){
                ok = false;
                e1.printStackTrace();
            } catch(IOException e2){
                ok = false;
                e2.printStackTrace();
            }
        } finally{
            if(writer != null){
                try{
                    writer.close();
                } catch(IOException e2){
                    e2.printStackTrace();
                }
            }
        }
        return ok;
    }
    /**
     * パスの指定部分を返す。
     * <p> 例: /sdcard/test/myfile.txtのファイル名部分：#=&gt; myfile
     * @param path ファイルパス
     * @param partId 指定する部分
     * <br>-FileUtils#PREFIX=5（プリフィックス）
     * <br>-FileUtils#NAME=1（名前）
     * <br>-FileUtils#DIRECTORY=0（ディレクトリ部分）
     * <br>-FileUtils#EXTENSION=2（拡張部）
     * <br>-FileUtils#NAME_WITH_EXTENSION=3（拡張子付きのファイル名）
     * <br>-FileUtils#DIRECTORY_AND_NAME=4（プリフィックス＋ディレクトリ＋名前部分）
     * <br>指定した値が上記定数と一致しなければ null。
     * @return 指定された部分。
     */
    public static String getPathPart(String path,int partId)
    {
        // Every case reads from the four-element split, so an unknown id returns null rather than
        // throwing.
        String[] elem = splitPath(path);
        String result = null;
        if(partId == PREFIX){
            result = elem[0];
        } else if(partId == EXTENSION)
            result = elem[3];
        else if(partId == DIRECTORY)
            result = elem[1];
        else if(partId == NAME){
            result = (elem[2]);
        } else if(partId == NAME_WITH_EXTENSION){
            result = (elem[2] + elem[3]);
        } else if(partId == DIRECTORY_AND_NAME){
            // Only this case includes the prefix; for "sdcard1:/a/b.txt", DIRECTORY gives "/a/"
            // while DIRECTORY_AND_NAME gives "sdcard1:/a/b".
            result = (elem[0] + elem[1] + elem[2]);
        } else{
            result = null;
        }
        return result;
    }
    /**
     * 区切り文字で区切られた文字列の指定要素をint値に変換して返す。
     * @param str 変換対象の文字列
     * @param separator 要素の区切り文字
     * @param part 何番目の要素か
     * @return 指定要素の変換された整数値。要素が無ければ0。
     */
    public static int parseDelimitedInt(String str,char separator,int part)
    {
        int len = str.length();
        int idx = 0,prevIdx = 0;
        int i = 0;
        // The do-while walks the fields left to right. For "10,20,30" with ',' and part 1, the
        // first pass finds idx 2 and moves prevIdx to 3, and the second takes the substring from 3
        // to 5 and parses 20.
        do{
            idx = str.indexOf(separator,prevIdx);
            // The last field has no separator after it, so the end of the string takes that role.
            if(idx == -1)
                idx = len;
            if(i == part){
                // An empty or non-numeric field, such as part 0 of "" or of ",5", makes
                // Integer.parseInt throw NumberFormatException to the caller.
                return Integer.parseInt(str.substring(prevIdx,idx).toString());
            }
            i++;
            prevIdx = idx + 1;
        } while(prevIdx < len);
        return 0;
    }

    /**
     * ビューのテキスト文字サイズを変更する。
     * @param v 対象ビュー
     * @param rate テキスト文字サイズの変更率
     */

    public static void scaleTextSize(View v,float rate)
    {
        try{
            // Children are scaled first by recursion. A ViewGroup is never a TextView, so for any
            // one view at most one of the two blocks does work.
            if((Class.forName("android.view.ViewGroup").isInstance(v))){
                ViewGroup vg = (ViewGroup)v;
                int cntr;
                int n = vg.getChildCount();
                for(cntr = 0; cntr < n; cntr++){
                    FileUtils.scaleTextSize(vg.getChildAt(cntr), rate);
                }
            }
        } catch(ClassNotFoundException e){
        }
        try{
            if((Class.forName("android.widget.TextView").isInstance(v))){
                TextView v2 = (TextView)v;
                String s = v2.getText().toString();
                // getTextSize returns pixels, so setting the new size in COMPLEX_UNIT_PX keeps the
                // unit consistent: 30 px at rate 1.5 becomes 45 px. Text with size zero is left
                // alone.
                float size = v2.getTextSize();
                if(size > 0){
                    v2.setTextSize(TypedValue.COMPLEX_UNIT_PX, rate * size);
                }
            }
        } catch(ClassNotFoundException e){
            e.printStackTrace();
        }
    }
    /**
     * ビューのレイアウトを変更する。
     * @param v 対象ビュー
     * @param layoutRate レイアウトの変更率
     */
    public static void scaleViewLayout(View v,float layoutRate)
    {
        boolean isSelectionWidget = false;
        try{
            if((Class.forName("android.widget.TextView").isInstance(v))){
                TextView v2 = (TextView)v;
                String s = v2.getText().toString();
                s.compareTo("空中線部");
            }
        } catch(ClassNotFoundException e){
        }
        // Width and height are the laid-out sizes read before any change, so only views that have
        // been measured get new sizes; a view not yet laid out reports 0 and keeps its sizes.
        float w = v.getWidth();
        float h = v.getHeight();
        ViewGroup.LayoutParams param = v.getLayoutParams();
        try{
            if((Class.forName("android.view.ViewGroup").isInstance(v))){
                ViewGroup vg = (ViewGroup)v;
                int cntr;
                int n = vg.getChildCount();
                // Children are handled before this view's own params change, and each child uses
                // its own measured size.
                for(cntr = 0; cntr < n; cntr++){
                    FileUtils.scaleViewLayout(vg.getChildAt(cntr), layoutRate);
                }
            }
        } catch(ClassNotFoundException e){
            e.printStackTrace();
            return;
        }
        if(param != null){
            // Only positive params are fixed pixel sizes; MATCH_PARENT and WRAP_CONTENT are
            // negative and stay as they are. A measured width of 200 px at rate 0.5 becomes 100.
            if(param.width > 0 && w != 0){
                param.width = (int)(w * layoutRate);
            }
            if(param.height > 0 && h != 0){
                param.height = (int)(h * layoutRate);
            }
            v.setLayoutParams(param);
            try{
                // Margins and absolute positions are scaled on the params object read back from
                // the view. The int cast truncates toward zero, so scaling by a rate and then its
                // inverse may not restore a value: 7 at 0.5 gives 3, and 3 at 2 gives 6.
                if(Class.forName("android.view.ViewGroup$MarginLayoutParams").isInstance(param)){
                    ViewGroup.MarginLayoutParams param2 = (ViewGroup.MarginLayoutParams)v.getLayoutParams();
                    if(param2 != null){
                        param2.leftMargin = (int)(param2.leftMargin * layoutRate);
                        param2.topMargin = (int)(param2.topMargin * layoutRate);
                        param2.rightMargin = (int)(param2.rightMargin * layoutRate);
                        param2.bottomMargin = (int)(param2.bottomMargin * layoutRate);
                        v.setLayoutParams(param2);
                    }
                }
                if(Class.forName("android.widget.AbsoluteLayout$LayoutParams").isInstance(param)){
                    AbsoluteLayout.LayoutParams alp = (AbsoluteLayout.LayoutParams)v.getLayoutParams();
                    alp.x = (int)(alp.x * layoutRate);
                    alp.y = (int)(alp.y * layoutRate);
                    v.setLayoutParams(alp);
                }
                // Radio buttons and check boxes are marked so their padding stays unscaled; a
                // failure in any of these reflective checks is swallowed, and the padding is then
                // scaled.
                if(Class.forName("android.widget.RadioButton").isInstance(v)){
                    isSelectionWidget = true;
                }
                if(Class.forName("android.widget.CheckBox").isInstance(v)){
                    isSelectionWidget = true;
                }
            } catch(Throwable ex){
            }
            // Padding is scaled only when layout params exist, so a view with null params keeps
            // both its padding and its sizes.
            if(isSelectionWidget == false){
                int paddingLeft = (int)(v.getPaddingLeft() * layoutRate);
                int paddingTop = (int)(v.getPaddingTop() * layoutRate);
                int paddingRight = (int)(v.getPaddingRight() * layoutRate);
                int paddingBottom = (int)(v.getPaddingBottom() * layoutRate);
                v.setPadding(paddingLeft,paddingTop, paddingRight, paddingBottom);
            }
        }

    }
    /**
     * タイムスタンプを文字列として返す。
     * @return yyyyMMdd-HHmmss形式のタイムスタンプ
     */

    public static String getTimestamp()
    {
        String s;
        // The calendar uses the default time zone. Calendar.MONTH counts from zero, so 1 is added.
        // The result is always 15 characters: eight date digits, a dash, then six time digits.
        Calendar cal = Calendar.getInstance();
        int nen = cal.get(Calendar.YEAR);
        int tsuki = cal.get(Calendar.MONTH) + 1;
        int hi = cal.get(Calendar.DATE);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        int second = cal.get(Calendar.SECOND);
        s = String.format("%04d%02d%02d-%02d%02d%02d",nen,tsuki,hi,hour,minute,second);
        return s;
    }
    /**
     * key/value形式で構成されている配列をStringPair形式の配列に変更する。
     * @param map key/value形式で構成されている配列
     * @return key/valueの組を要素とするリスト。mapがnullならnull。
     */
    public static ArrayList<StringPair> toStringPairList(HashMap<String,String> map)
    {
        if(map == null) return null;
        ArrayList<StringPair> list = new ArrayList<>();
        // Keys are copied into an array first, so the list follows the HashMap's iteration order,
        // which is unspecified and can differ between maps with the same entries.
        String[] key = map.keySet().toArray(new String[0]);
        String value;
        for(int i = 0, n = key.length; i < n; i++){
            value = map.get(key[i]);
            StringPair elem = new StringPair();
            elem.key = new String(key[i]);
            // Each key and value is copied into a new String, so the map must hold non-null values
            // for this copy to succeed.
            elem.value = new String(value);
            list.add(elem);
        }
        return list;
    }
    /**
     * key/value形式で構成されている配列をKeyValue形式の配列に変更する。
     * @param map key/value形式で構成されている配列
     * @return key/valueの組を要素とするリスト。mapがnullならnull。
     */
    public static ArrayList<KeyValue> toKeyValueList(HashMap map)
    {
        if(map == null) return null;
        ArrayList<KeyValue> list = new ArrayList<>();
        // Every key must be a String, because toArray into a String array raises
        // ArrayStoreException otherwise.
        String[] key = (String[])map.keySet().toArray(new String[0]);
        for(int i = 0, n = key.length; i < n; i++){
            KeyValue elem = new KeyValue();
            elem.key = new String(key[i]);
            // Values are stored as the same objects rather than copies, so later changes to them
            // show through the list.
            elem.value = map.get(key[i]);
            list.add(elem);
        }
        return list;
    }
    /**
     * キーと値の組を表すクラス。
     */
    static public class StringPair
    {
        public String key;
        public String value;
    }

    /**
     * キーとそれに対する値を表すクラス
     */
    static public class KeyValue
    {
        public String key;
        /**
         * Holds whatever object the source map held, with no copy and no type check.
         */
        public Object value;
    }
    /**
     * 指定されたパス先のファイルをSJISとして読み、StringBuilderに格納する。
     * @param path ファイルパス
     * @param destBuf 読み取り先のStringBuilder
     * @return 読み取りに成功したらtrue
     */

    public static boolean readTextFile(String path, StringBuilder destBuf)
    {
        boolean ok = false;
        FileInputStream reader = null;
        // The builder is cleared before anything else, so on any failure the caller finds it
        // empty.
        destBuf.setLength(0);
        try{
            File tmpFile = new File(path);
            // The buffer size comes from File.length, which is 0 for a missing file; the
            // FileInputStream constructor then throws FileNotFoundException, which is caught
            // below, and the method returns false.
            long len = tmpFile.length();
            int size = (int)len;
            byte[] buf = new byte[size];
            reader = new FileInputStream(path);
            try{
                // A single read must fill the buffer; a short read returns false rather than
                // decoding partial data.
                int countRead = reader.read(buf);
                reader.close();
                if(countRead != size){
                    return ok;
                }
            } catch(FileNotFoundException e1){
                e1.printStackTrace();
                return ok;
            } catch(IOException e2){
                e2.printStackTrace();
                return ok;
            }
            // Bytes are decoded as SJIS, while writeLine and the other writers encode with MS932,
            // so characters the two charsets map differently may not round-trip.
            destBuf.append(new String(buf, "SJIS"));
            ok = true;
        } catch(FileNotFoundException e1){
            e1.printStackTrace();
        } catch(IOException e2){
            e2.printStackTrace();
        } finally{
            if(reader != null){
                try{
                    reader.close();
                } catch(IOException e2){
                    e2.printStackTrace();
                }
            }
        }
        return ok;
    }
    /**
     * 指定されたパスのファイルを行単位にして、配列にして返す。
     * @param path ファイルパス
     * @param destLines 読み取り先の配列
     * @return ファイルの読み取りに成功したらtrue
     */
    public static boolean readLines(String path, ArrayList<String> destLines)
    {
        // Unlike readTextFile, this method does not clear destLines, so new lines are appended
        // after whatever the list already holds.
        boolean ok = false;
        FileInputStream reader = null;
        try{
            File tmpFile = new File(path);
            long len = tmpFile.length();
            int size = (int)len;
            byte[] buf = new byte[size];
            reader = new FileInputStream(path);
            try{
                int countRead = reader.read(buf);
                reader.close();
                if(countRead != size){
                    // On a short read the method returns before any line is added.
                    return ok;
                }
            } catch(FileNotFoundException e1){
                e1.printStackTrace();
                return ok;
            } catch(IOException e2){
                e2.printStackTrace();
                return ok;
            }
            String s = new String(buf,"SJIS");
            int startIdx = 0,nextIdx = 0;
            while(true){
                // Lines split only on CRLF; a lone LF or CR stays inside the line text.
                nextIdx = s.indexOf("\r\n", startIdx);
                if(nextIdx == -1){
                    break;
                }
                destLines.add(s.substring(startIdx, nextIdx));
                startIdx = nextIdx + 2;
            }
            // The text after the last CRLF is always added, so "a\r\nb\r\n" gives "a", "b" and a
            // final empty string, and an empty file gives one empty string.
            destLines.add(s.substring(startIdx));
            ok = true;
        } catch(FileNotFoundException e1){
            e1.printStackTrace();
        } catch(IOException e2){
            e2.printStackTrace();
        } finally{
            if(reader != null){
                try{
                    reader.close();
                } catch(IOException e2){
                    e2.printStackTrace();
                }
            }
        }
        return ok;
    }

    /**
     * ファイルを連結する。
     * @param inPaths 連結するファイル
     * @param destPath 連結後のファイルパス
     * @return 常にtrue
     */

    public static boolean concatFiles(List<String> inPaths,String destPath)
    {
        boolean ok = true;
        int n = inPaths.size();
        // The capacity is only a starting hint, since readTextFile clears and refills the same
        // builder for each input.
        int bufferSize = 16000;
        StringBuilder buf = new StringBuilder(bufferSize);
        for(int i = 0; i < n; i++){
            // Each input is read whole as SJIS and appended as one line, with CRLF added when its
            // text does not already end with one; an unreadable input leaves the builder empty, so
            // a bare CRLF is appended in its place.
            FileUtils.readTextFile(inPaths.get(i), buf);
            // destPath is opened in append mode, so its existing contents stay ahead of the joined
            // files; read and write failures do not change the returned true.
            FileUtils.appendLine(destPath,buf.toString());
        }
        return ok;
    }

    /**
     * MediaStoreに追加する。
     * @param c コンテキスト
     * @param path ファイルパス
     */

    public static void scanMediaFile(Context c,String path)
    {
        try{
            // Every file is registered with the generic application/octet-stream type and no
            // completion callback, so the caller is not told when the scan ends.
            MediaScannerConnection.scanFile(c, new String[] { path }, new String[] { "application/octet-stream" }, null);
        } catch(Throwable ex){
            // Any failure from the scan request is shown as a short toast instead of being thrown.
            Toast.makeText(c, ex.toString(), Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * 指定したパッケージ内のアクティビティ一覧を取得する。
     * @param context コンテキスト
     * @param packageName　対象パッケージ名
     * @return 各アクティビティの番号と情報を1項目ずつ格納したリスト。
     */
    public static ArrayList<String> getActivityInfo(Context context,String packageName)
    {
        ArrayList<String> logs = new ArrayList<String>();
        try{
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = null;
            try{
                // If the package is not found, packageInfo stays null; the next line then throws,
                // and the outer catch returns the empty list. A package with no activities leaves
                // the activities field null and ends the same way.
                packageInfo = pm.getPackageInfo(packageName,PackageManager.GET_ACTIVITIES);
            } catch(PackageManager.NameNotFoundException e){
                e.printStackTrace();
            }
            ActivityInfo[] activities = packageInfo.activities;
            for(int i = 0; i < activities.length; i++){
                // Each activity adds six entries, its 1-based number and then five labelled
                // fields, so two activities give twelve strings; fields that are not set print as
                // "null".
                logs.add("NO," + String.valueOf(i+1));
                logs.add("packageName:" + activities[i].packageName);
                logs.add("name:" + activities[i].name);
                logs.add("permission:" + activities[i].permission);
                logs.add("processName:" + activities[i].processName);
                logs.add("targetActivity:" + activities[i].targetActivity);
            }
        } catch(Throwable ex1){
        }
        return logs;
    }
    /**
     * pathが"/"で終わっていたら取り除く。
     * @param path 対象のパス
     * @return 一番後ろのスラッシュを取り除いたパス
     */
    public static String stripTrailingSlash(String path)
    {
        String s = path;
        try{
            // Only one trailing slash is removed, so "a//" becomes "a/". A null path makes
            // endsWith throw, which is caught and turned into an empty string.
            if(s.endsWith("/")){
                s = s.substring(0,s.length()-1);
            }
        } catch(Throwable ex){
            s = "";
        }
        return s;
    }
    /**
     * ファイルの親ディレクトリの名前を含むパスを返す。
     * @param path 対象のパス
     * @return 親ディレクトリ名/ファイル名 の形式の名前
     */

    public static String joinParentName(String path)
    {
        // For "/sdcard/test/myfile.txt", parent is "/sdcard/test/", origName is "myfile.txt", s2
        // is "/sdcard/test" and s3 is "test", giving "test/myfile.txt". A directory path such as
        // "/sdcard/test/" is stripped first and gives "sdcard/test".
        String s = stripTrailingSlash(path);
        String parent = getPathPart(s,DIRECTORY);
        String origName = getPathPart(s,NAME_WITH_EXTENSION);
        String s2 = stripTrailingSlash(parent);
        // The prefix never reaches the result because DIRECTORY omits it, and a bare file name has
        // an empty parent, so "myfile.txt" becomes "/myfile.txt".
        String s3 = getPathPart(s2,NAME_WITH_EXTENSION);
        return s3 + "/" + origName;
    }
    /**
     * ファイルを新規に作成し、文字列を1行として書き込む。
     * @param path 書き込むファイルパス
     * @param buf 書き込む文字列
     * @return 書き込みに成功したらtrue
     */

    public static boolean writeLine(String path,String buf)
    {
        FileOutputStream writer = null;
        boolean ok = false;
        try{
            try{
                // Opened without append, so an existing file is truncated and replaced.
                writer = new FileOutputStream(path);
                // A CRLF is added unless the text already ends with one; a string shorter than two
                // characters always gets it, so "" is written as just CRLF.
                int last = buf.length() - 2;
                if(last < 0){
                    buf += "\r\n";
                } else{
                    if(buf.substring(buf.length() - 2).compareTo("\r\n") != 0){
                        buf += "\r\n";
                    }
                }
                byte[] buf2 = FileUtils.toMs932Bytes(buf);
                writer.write(buf2);
                // ok becomes true only after the write succeeds, whereas writeLines, writeStrings
                // and appendLine start from true and clear it on failure.
                ok = true;
            } catch(FileNotFoundException e1){
                e1.printStackTrace();
            } catch(IOException e2){
                e2.printStackTrace();
            }
        } finally{
            if(writer != null){
                try{
                    writer.close();
                } catch(IOException e2){
                    e2.printStackTrace();
                }
            }
        }
        return ok;
    }
    /**
     * ファイルを新規に作成し、リスト内の文字列を1行ずつ書き込む。
     * @param path 書き込むファイルパス
     * @param lines 書き込む文字列のリスト
     * @return 書き込みに成功したらtrue
     */

    public static boolean writeLines(String path,ArrayList<String> lines)
    {
        FileOutputStream writer = null;
        boolean ok = true;
        try{
            try{
                // The whole list goes into one truncated file; a failure on any line ends the
                // loop, leaving the earlier lines written and returning false.
                writer = new FileOutputStream(path);
                int last;
                String target;
                for(int i = 0, n = lines.size(); i < n; i++){
                    // writeLine's CRLF rule applies to each element, and an element that already
                    // ends in CRLF is written unchanged.
                    last = lines.get(i).length() - 2;
                    if(last < 0){
                        target = lines.get(i) + "\r\n";
                    } else{
                        if(lines.get(i).substring(lines.get(i).length() - 2).compareTo("\r\n") == 0){
                            target = lines.get(i);
                        } else{
                            target = lines.get(i) + "\r\n";
                        }
                    }
                    byte[] buf2 = FileUtils.toMs932Bytes(target);
                    writer.write(buf2);
                }
                writer.close();
            } catch(FileNotFoundException e1){
                ok = false;
                e1.printStackTrace();
            } catch(IOException e2){
                ok = false;
                e2.printStackTrace();
            }
        } finally{
            if(writer != null){
                try{
                    writer.close();
                } catch(IOException e2){
                    e2.printStackTrace();
                }
            }
        }
        return ok;
    }
    /**
     * ファイルを新規に作成し、配列内の文字列を1行ずつ書き込む。
     * @param path 書き込むファイルパス
     * @param lines 書き込む文字列の配列
     * @return 書き込みに成功したらtrue
     */

    public static boolean writeStrings(String path,String[] lines)
    {
        FileOutputStream writer = null;
        boolean ok = true;
        try{
            try{
                writer = new FileOutputStream(path);
                int last;
                int n = lines.length;
                for(int i = 0; i < n; i++){
                    // A string shorter than two characters gets -1, so it always takes the branch
                    // that appends CRLF; only an exact CRLF ending, where compareTo gives 0, is
                    // written as it is.
                    last = lines[i].length() < 2 ? -1 : lines[i].substring(lines[i].length() - 2).compareTo("\r\n");
                    if(last == 0){
                        byte[] buf2 = FileUtils.toMs932Bytes(lines[i]);
                        writer.write(buf2);
                    } else{
                        byte[] buf2 = FileUtils.toMs932Bytes(lines[i] + "\r\n");
                        writer.write(buf2);
                    }
                }
                writer.close();
            } catch(FileNotFoundException e1){
                ok = false;
                e1.printStackTrace();
            } catch(IOException e2){
                ok = false;
                e2.printStackTrace();
            }
        } finally{
            if(writer != null){
                try{
                    writer.close();
                } catch(IOException e2){
                    e2.printStackTrace();
                }
            }
        }
        return ok;
    }/**
     * ファイルbuf内の文字列を末尾に新規連結する。
     * @param path 連結するファイルパス
     * @param buf 連結する文字列
     * @return 追加に成功したらtrue
     */

    public static boolean appendLine(String path,String buf)
    {
        FileOutputStream writer = null;
        boolean ok = true;
        try{
            try{
                // Append mode puts the line after the existing contents and creates a missing
                // file; the CRLF rule matches writeLine's.
                writer = new FileOutputStream(path,true);
                int last = buf.length() - 2;
                if(last < 0){
                    buf += "\r\n";
                } else{
                    if(buf.substring(buf.length() - 2).compareTo("\r\n") != 0){
                        buf += "\r\n";
                    }
                }
                byte[] buf2 = FileUtils.toMs932Bytes(buf);
                writer.write(buf2);
                writer.close();
            } catch(FileNotFoundException e1){
                ok = false;
                e1.printStackTrace();
            } catch(IOException e2){
                ok = false;
                e2.printStackTrace();
            }
        } finally{
            if(writer != null){
                try{
                    writer.close();
                } catch(IOException e2){
                    e2.printStackTrace();
                }
            }
        }
        return ok;
    }
    /**
     * SJISのバイト列を文字列に変換する。
     * @param array SJIS文字列のバイト列
     * @return 変換された文字列。失敗したらnull。
     */

    public static String bytesToSjisString(byte[] array)
    {
        String s;
        try{
            // Null is returned only when the platform lacks the SJIS charset.
            s = new String(array,"SJIS");
        } catch(UnsupportedEncodingException e){
            e.printStackTrace();
            return null;
        }
        return s;
    }

    /** 一定時間、押下できなくする。
     *
     * @param handler 独自にHandlerを用意する時に使う。nullでも可。
     * @param button 対象ボタン
     * @return 折り返しに使われたRunnableオブジェクト
     */
    public static Runnable disableViewTemporarily(Handler handler,View button)
    {
        // disableTemporarily is an instance method, so a throwaway FileUtils is created just to
        // call it; the instance holds no state.
        return new FileUtils().disableTemporarily(handler, button);
    }
    /**
     * javaのStringをMS932のバイト列にする。
     * @param str 変換する文字列
     * @return MS932のバイト列
     */
    public static byte[] toMs932Bytes(String str)
    {
        try{
            // MS932 is the Windows variant of Shift_JIS, and null is returned only when the
            // platform lacks that charset.
            return str.getBytes("MS932");
        } catch(UnsupportedEncodingException e){
            e.printStackTrace();
        }
        return null;
    }
}
