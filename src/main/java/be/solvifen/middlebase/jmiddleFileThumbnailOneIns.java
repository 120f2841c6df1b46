/*
 * Decodes thumbnails for a set of file paths in background threads and lets the UI poll the result
 * for each one. SetStart creates one jsBitmapCtrlLD per path, keyed by path. DecordStart starts a
 * thread that runs their decode runnables in batches of streamCount and posts the callback through
 * the Handler once all batches are done. LookAt reads the volatile status fields of each entry to
 * report progress or return the finished bitmap. m_LoadCanceller is shared across threads and
 * stops further batches when set.
 */
package be.solvifen.middlebase;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.os.Handler;

import be.solvifen.AppData;
import be.solvifen.base.jbaseCallBack;
import be.solvifen.base.primitive.JInteger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class jmiddleFileThumbnailOneIns {


    /**
     * Created with no Looper argument, so it posts to the Looper of the thread that builds this
     * object; callbacks reach the UI only if that thread is the UI thread.
     */
    Handler m_han = new Handler();

    /**
     * Keyed by path, so a path listed twice is decoded once.
     */
    HashMap<String, jsBitmapCtrlLD> m_FileDatas = new HashMap<>();

    /**
     * サムネイルコントロール１
     */
    public static class jsBitmapCtrl{
        String m_path = "";
        volatile Bitmap m_Thumbnail = null;
        volatile boolean m_reading = false;//読み込み中
        boolean m_yoyaku = false;//予約

        volatile boolean m_DecordFinish=false;//デコード完了フラグ
        /*
         * 0 まだ未取得
         * 1 読み込み中…
         * 2 読み込み成功完了！
         * -1エラーですわ
         * -2はそもそもサムネール系読みこめないな
         * -3は指定したファイル見つからなかった
         */
        volatile int m_successModeOut = 0;//リクエスト成功値＝リクエスト側のインターフェイ
        /**
         * Leaves m_path unchanged.
         */
        public void clear(){
            m_Thumbnail = null;
            m_reading = false;
            m_yoyaku = false;
            m_DecordFinish=false;//デコード完了フラグ
            m_successModeOut = 0;//リクエスト成功値＝リクエスト側のインターフェイ
        }
    }


    class jsBitmapCtrlLD extends jsBitmapCtrl{
        /**
         * Sets m_reading=false only after m_Thumbnail and the status are written, and sets
         * m_DecordFinish last. LookAt checks in the same order, so it never reports 2 without a
         * bitmap.
         */
        public Runnable getRunnableThumbnail = new  Runnable() {
            public void run() {

                m_successModeOut = 1;
                m_reading = true;//読み込み開始
                String path=m_path;

                File fil=new File(path);
                // A missing file stops at -3 before any decoding.
                if(!fil.exists()){//ファイルなければ失敗
                    m_successModeOut=-3;
                    m_reading=false;//読み込み完了：失敗
                    return;//-->
                }


                try {
                    //EXIFにサムネイルがあればそれを使う
                    ExifInterface ei = new ExifInterface(path);
                    // Uses the thumbnail embedded in the EXIF data when it can be decoded, and
                    // otherwise falls back to the full image.
                    if (ei.hasThumbnail()) {
                        byte[] data = ei.getThumbnail();
                        Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
                        if (bmp != null) {
                        m_Thumbnail = bmp;

                        m_successModeOut=2;
                        m_reading=false;//読み込み完了：成功
                        m_DecordFinish=true;//デコード完了フラグ
                        return;//-->
                        }
                    }

                    //なければ画像本体から作る
                    Bitmap newi = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(m_path), 160, 120);

                    // A null result means the image could not be decoded into a 160x120 thumbnail.
                    if( null==newi ){

                        m_successModeOut=-2;//-2はそもそもサムネール系読みこめないな

                        m_reading=false;//読み込み完了：失敗
                        return;//-->
                    }
                    m_Thumbnail =newi;
                    m_successModeOut=2;
                    m_reading=false;//読み込み完了：成功
                    m_DecordFinish=true;//デコード完了フラグ
                    return;//-->
                } catch( Throwable e ) {
                    AppData.SCH2( e.toString() );
                }



                // Reached only when an exception was thrown.
                m_successModeOut=-1;//例外：エラーですわ
                m_reading=false;//読み込み完了：失敗

            }

        };
    }





    public void DecordStart( int streamCount, jbaseCallBack.JSimpleCallback callbackContext, int callbackValue )
    {
        // Cleared here so a cancel from an earlier run does not stop this one.
        m_LoadCanceller=false;
        //スレッド開始
        Runnable runSentenBaby = new Runnable() {
            public void run() {
                decodeInBatches( streamCount, callbackValue, callbackContext );
            }
        };
        new Thread(runSentenBaby).start();
    }

    /**
     * streamCount 個ずつスレッドでデコードし、終わったらUIスレッドでコールバック
     * @param streamCount 同時に動かすスレッド数
     * @param callbackValue コールバックに渡す値
     * @param callbackContext コールバック
     */
    private void decodeInBatches( int streamCount, int callbackValue, jbaseCallBack.JSimpleCallback callbackContext )//スレッド
    {
        try {

            // Caps the thread count at the number of files; with no files the callback is posted
            // at once.
            if (m_FileDatas.size()<streamCount)
                streamCount=m_FileDatas.size();

            if(streamCount==0) {//データがないのでおわれる
                m_han.post(() -> {
                    //UI-THREAD
                    callbackContext.CallbackJump( callbackValue );
                });
                return;
            }


            // Number of batches, rounded up: 10 files with streamCount 4 give 3 batches of 4, 4
            // and 2 threads.
            int siz = m_FileDatas.size() / streamCount;
            if (0 != m_FileDatas.size() % streamCount) ++siz;

            // Takes a snapshot of the keys so the batches index a fixed order.
            String [] keys = m_FileDatas.keySet().toArray(new String[0]);//キーリスト

            for( int loops=0; loops<siz; ++loops ) {
                // Checked only between batches, so threads already running finish. A cancelled run
                // never posts the callback.
                if (m_LoadCanceller)
                    return;//--->途中で中止
                int startNoR = loops * streamCount;
                Thread[] threads = new Thread[streamCount];
                for( int i=0; i<streamCount; ++i ) {
                    // The last batch can be short; its unused slots stay null and are skipped when
                    // waiting.
                    if( keys.length>i+startNoR ) {
                        Runnable runnableR_Samp = m_FileDatas.get(keys[i + startNoR]).getRunnableThumbnail;//hashmod取得
                        threads[i] = new Thread(runnableR_Samp);
                        threads[i].start();
                    }
                }

                //終わり待ち
                for (int i = 0; i < streamCount; ++i) {//終わり待ち
                    try {
                        if (threads[i] != null) {
                            try {
                                threads[i].join();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Throwable e) {
                    }


                }
            }
            // Posted only after every batch has been joined.
            m_han.post(() -> {
                //UI-THREAD
                callbackContext.CallbackJump( callbackValue );//全部終わった時に呼ぶ
            });
        }
        catch( Throwable e ){
            AppData.SCH2(e.toString());
        }

    }//◆decodeInBatches

    /**
     * Set by jmiddleFileThumbnail.clear when this instance is replaced.
     */
    public volatile boolean m_LoadCanceller = false;








    /**
     * Returns the bitmap only for status 2. Unknown paths give -1, and statuses 0, -1, -2 and -3
     * are passed through.
     */
    public Bitmap LookAt(String viewFile, JInteger o) {
        try {
            jsBitmapCtrlLD tar=m_FileDatas.get(viewFile);
            if( null==tar ){//キー情報なし
                o.SetValue( -1 );
                return null;//おわれる
            }
            if( tar.m_reading  ) {//まだ読み込み中
                o.SetValue( 1 );
                return null;//おわれる
            }


            if( tar.m_successModeOut == 1 ){//まだ読み込み中
                o.SetValue( 1 );
                return null;//おわれる
            }
            if( tar.m_successModeOut == 2 && tar.m_DecordFinish ){//読み込み完了
                o.SetValue( 2 );
                return tar.m_Thumbnail;
            }
            // Status 2 seen before m_DecordFinish has been set is still reported as loading.
            if( tar.m_successModeOut == 2 ){//完了フラグ待ち
                o.SetValue( 1 );
                return null;//おわれる
            }

            o.SetValue( tar.m_successModeOut );
            return null;
        }
        catch( Throwable e ){
            AppData.SCH2( e.toString() );
        }
        o.SetValue( -1  );
        return null;

    }

    /**
     * 大量データ設定
     * @param murtiLoads
     */
    public void SetStart(ArrayList<String> murtiLoads) {
        // Replaces all entries, so call it before DecordStart, which reads the map from another
        // thread.
        clear();

        int siz=murtiLoads.size();
        for( int i=0; i!=siz; ++i  ) {
            jsBitmapCtrlLD s1=new jsBitmapCtrlLD();
            s1.m_path=murtiLoads.get(i);
            m_FileDatas.put(  murtiLoads.get(i), s1  );
        }
    }


    /**
     * Drops every entry; LookAt then returns -1 for any path.
     */
    public void clear(){
        m_FileDatas.clear();
    }
}
