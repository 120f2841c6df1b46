/*
 * Performs HTTP GET requests on worker threads while a progress dialog runs, and reports each
 * outcome through a JSimpleCallback code: 1 for success, 0 for cancel and -1 for error. easyAccess
 * and easyAccessNoCancel start a thread that calls WebrequestDownloadInitial, which appends the
 * body, decoded as MS932, to the caller's StringBuilder. The nested JHttpRequestBinarySave handles
 * file downloads: easyAccessBinary walks paired URL and file-name lists and calls
 * WebrequestDownloadInitialBinary for each pair, and that read loop polls a volatile cancel flag
 * set by the dialog's cancel callback. Results and dialog text go back to the caller through the
 * Handler given to each constructor.
 */
package zallavan.kensyuu.jbase3;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;

import be.solvifen.lib_change.Toast;

import zallavan.kensyuu.ActKensyuuSystemActivity;
import zallavan.kensyuu.AppData;
import zallavan.kensyuu.base.JSimpleCallback;
import zallavan.kensyuu.control.JAlertDialog2;
import zallavan.kensyuu.primitive.JBoolean;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import norririo.maruta.base.jbase;

public class JHttpRequest {


    static public StringBuilder sbBuff = new StringBuilder();

    /**
     * Target for results posted from worker threads in easyAccess and easyAccessNoCancel;
     * easyAccessNoCancel also uses it to delay its thread start, so its thread must be looping for
     * that request to run at all.
     */
    Handler m_handler=null;
    public JHttpRequest(Handler CallBackHandler)
    {
        m_handler=CallBackHandler;
    }

    /**
     * Creates a Handler bound to the calling thread, so the calling thread needs a Looper.
     * axCallback hears only success (1); a cancel shows a toast and an error shows an alert
     * instead.
     */
    static public void ApkFileDowlLoadHanyo(
            final Activity  app_,
            final ArrayList<String> saveFileNameList,
            final ArrayList<String> urlList,

            JSimpleCallback axCallback
    )
    {
        JHttpRequest.JHttpRequestBinarySave binarySave = new JHttpRequest.JHttpRequestBinarySave(new Handler());
        binarySave.easyAccessBinary(
                app_,
                urlList,
                saveFileNameList,
                (ret) -> {
                    // easyAccessBinary also reports 0 when the two lists differ in size, so that
                    // case shows the same cancel toast.
                    if (ret == 1) {
                        axCallback.CallbackJump(1);
                    } else if (ret == 0) {
                        //キャンセル
                        Toast.makeText(app_, "キャンセルしました", Toast.LENGTH_SHORT).show();
                    } else {
                        //エラー
                        JAlertDialog2.showHai(app_, "確認", "ダウンロードエラー");
                    }
                });
    }




    /**
     * Holds the cancel flag and the progress counter, which the UI-side cancel callback and the
     * download thread share for one batch.
     */
    static public class JHttpRequestBinarySave
    {
        Handler m_handler=null;

        public JHttpRequestBinarySave(Handler CallBackHandler)
        {
            m_handler=CallBackHandler;
        }

        /**
         * Buffers one URL's body in memory and then writes it to SaveFileName_. Returns 1 when
         * finished, 0 when m_cance_flag was seen, and -1 on a non-200 status or an exception, with
         * the reason in outerrmsg_. Every 100,000 bytes it posts progress text to dialog_ through
         * m_handler.
         */
        public int WebrequestDownloadInitialBinary(
                final String strURL_,
                final String SaveFileName_,
                HashMap<String, String> outCookie,
                StringBuilder outerrmsg_,
                final ProgressDialog dialog_
        ) {

            HttpURLConnection urlConnection = null;

            // With a null map no request headers are sent, and the caller never sees the response
            // headers collected into the local map.
            if (outCookie == null) {
                outCookie = new HashMap<String, String>();
            }
            // Clearing here lets easyAccessBinary reuse one builder for every file.
            outerrmsg_.setLength(0);
            boolean okflag = false;

            try {


                Thread.sleep(300);
                URL url = new URL(strURL_);

                // Read chunk of 15,000,000 bytes, allocated on each call; a single read may fill
                // only part of it.
                final long blockcount = 15 * 1000000;
                byte[] buffer = new byte[(int) blockcount];
                urlConnection = (HttpURLConnection) url.openConnection();


                //Cookieの受け渡し
                {
                    // Every entry in the map becomes a request header, not only cookie entries.
                    ArrayList<jbase.HshmapResult> sends = jbase.HashMapToStringsOfAll(outCookie);
                    urlConnection.getClass().toString();
                    int sendCount = sends.size();
                    for (int i = 0; i < sendCount; i++) {
                        String key = sends.get(i).m_key;
                        String val = sends.get(i).m_value;
                        urlConnection.setRequestProperty(sends.get(i).m_key, sends.get(i).m_value);
                    }
                }

                urlConnection.connect();

                int status = urlConnection.getResponseCode();
                String message = urlConnection.getResponseMessage();

                // Any status other than 200 fails, for example "404:Not Found" is stored in
                // outerrmsg_.
                if (status != HttpURLConnection.HTTP_OK) {
                    outerrmsg_.append(status + ":" + message);
                    AppData.SCH2(outerrmsg_.toString());
                    return -1;
                }

                // The map is reused to return the response headers. Entries whose key or value is
                // null, such as the status line, are skipped.
                outCookie.clear();
                {
                    int headerCount = urlConnection.getHeaderFields().size();
                    for (int ii = 0; ii < headerCount; ii++) {
                        String key = urlConnection.getHeaderFieldKey(ii);
                        String val = urlConnection.getHeaderField(ii);
                        String keykane = key + "::" + val + "\r\n";
                        if (key == null || val == null) {
                            continue;
                        }

                        // Repeated Set-Cookie headers are merged, so "a=1" followed by "b=2" is
                        // stored as "a=1; b=2".
                        if (key.compareTo("Set-Cookie") == 0) {
                            String keyvalue = outCookie.get("Set-Cookie");
                            if (keyvalue != null) {
                                if (keyvalue.compareTo("") != 0) {
                                    //既に値があるので連結する
                                    val = keyvalue + "; " + val;
                                }
                            }
                        }
                        outCookie.put(key, val);
                    }
                }

                InputStream in = urlConnection.getInputStream();

                final long jibibuffersize = 50 * 1000000;
                int finishcount = 0;
                // The whole body is held in memory with a starting capacity of 50,000,000 bytes,
                // which the stream grows if needed.
                ByteArrayOutputStream Barry = new ByteArrayOutputStream((int) (jibibuffersize));   //50000000=50MB

                int nSize = 1024;


                // Counts completed 100,000-byte units for this file.
                m_loading_tanni100 = 0;
                for (; ; ) {
                    // Checked only between reads, so a cancel takes effect after the current
                    // blocking read returns.
                    if (m_cance_flag == true) {
                        return 0;
                    }
                    nSize = in.read(buffer);
                    if (nSize > 0) {
                        for (int i = 0; i < nSize; i++) {
                            byte b1 = buffer[i];
                        }


                        Barry.write(buffer, 0, nSize);
                        finishcount += nSize;
                        int cnt100000 = finishcount / 100000;
                        // The dialog is posted only when the unit count changes. For example,
                        // 250,000 bytes gives 2, and if the last post was 1 the dialog shows "
                        // 200[KByte]".
                        if (finishcount / 100000 != m_loading_tanni100) {
                            //100KB以上のダウンロードが終了

                            m_loading_tanni100 = cnt100000;
                            // Copies the count into a final local so the posted lambda shows this
                            // value and not a later one.
                            final int i2 = m_loading_tanni100;


                            m_handler.post(
                                    () -> {
                                        String strMsg = String.format(
                                                "ダウンロード中\n%6d00[KByte]",
                                                i2
                                        );
                                        dialog_.setMessage(strMsg);
                                    }
                            );
                        }


                    }
                    // A return of -1 ends the stream. A read of 0 neither writes nor stops the
                    // loop.
                    if (nSize < 0) {
                        //読み込み終了
                        break;
                    }
                }

                okflag = true;

                //キャンセルされた
                if (m_cance_flag == true) {
                    // Cancel is checked again around the copy, because a large body can take time
                    // to copy.
                    return 0;
                }


                // toByteArray copies the data, so the body is briefly held in memory twice.
                byte[] Dyry = Barry.toByteArray();

                //キャンセルされた途中
                if (m_cance_flag == true) {
                    return 0;
                }
                Barry.size();
                int dataLength = Dyry.length;
                //キャンセルされた途中
                if (m_cance_flag == true) {
                    return 0;
                }

                // The file is written only after every cancel check has passed.
                jbase.SaveBinarydata(SaveFileName_, Dyry);

            } catch (MalformedURLException ee) {
                ee.printStackTrace();
                outerrmsg_.append(ee.toString());
            } catch (IOException ee2) {
                ee2.printStackTrace();
                outerrmsg_.append(ee2.toString());
            } catch (Throwable ee3) {
                outerrmsg_.append(ee3.toString());
            } finally {
                // Runs on every exit path, including the early returns of 0 and -1.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }

            //最後に取捨対応
            if (okflag == true) {
                return 1;
            }
            // A failure that recorded no message gets a generic one, so the logged text is never
            // empty.
            if (outerrmsg_.toString().compareTo("") == 0) {
                outerrmsg_.append("web access error");
            }
            AppData.SCH2(outerrmsg_.toString());
            return -1;

        }





        /**
         * volatile because the cancel callback sets it on the UI thread and the download thread
         * reads it.
         */
        volatile boolean m_cance_flag =false;

        /**
         * Last 100,000-byte unit count that was posted to the dialog.
         */
        int m_loading_tanni100=0;

        //-----------------------------------------
        // URLの一覧を順にダウンロードして、対応するファイル名で保存する。
        //-----------------------------------------
        public void easyAccessBinary(
                final Activity  app_,
                final ArrayList<String> urlList,
                final ArrayList<String> saveFileNameList,
                JSimpleCallback axCallback
        )
        {
            // Mismatched list sizes report 0 right away, with no dialog and no thread.
            if( urlList.size() != saveFileNameList.size() )
            {
                //件数が合わないので0を返して戻る
                axCallback.CallbackJump(0);
                return ;
            }

            ProgressDialog2 m_waitconst = new ProgressDialog2(app_);
            // Reset so an instance whose earlier batch was cancelled can run again.
            m_cance_flag =false;

            // Tells the worker that the cancel callback has already reported 0, so the worker does
            // not report a second time.
            final JBoolean cancelflag = new JBoolean();

            cancelflag.SetValue(false);
            // Dismisses the dialog, sets both flags and reports 0 at once. The worker stops at its
            // next flag check.
            JSimpleCallback cancel = new JSimpleCallback()
            {
                @Override
                public void CallbackJump(int ret)
                {
                    //情報用
                    Thread.currentThread().toString();
                    m_waitconst.dismiss();

                    cancelflag.SetValue(true);

                    m_cance_flag =true;
                    //キャンセルで終了
                    axCallback.CallbackJump(0);
                }
            };

            int totalsize = saveFileNameList.size();
            // The title starts at "file 0/N" and is updated after each saved file.
            m_waitconst.initialStart_CancelCallback(
                    String.format("アクセス中[file 0/%d]",totalsize),
                    "ダウンロード中\n0[KByte]",
                    true,
                    cancel
            );
            m_waitconst.show();


            Thread t = new Thread(new Runnable()
            {
                public void run()
                {
                    try {
                        int f_ret = 1;
                        int acount = 0;

                        StringBuilder sbtemp = new StringBuilder();

                        int size = saveFileNameList.size();
                        for(int i = 0;i < size;i++)
                        {
                            final String saveFile_name = saveFileNameList.get(i);
                            final String url_name = urlList.get(i);

                            // The old target file is deleted first, so a failed or cancelled
                            // download does not leave its old content behind.
                            jbase.deleteFile(saveFile_name);

                            // sbtemp is shared across files; each call clears it, so after the
                            // loop it holds the error of the last file tried.
                            f_ret= JHttpRequestBinarySave.this.WebrequestDownloadInitialBinary(
                                    url_name,
                                    saveFile_name,
                                    null,
                                    sbtemp,
                                    m_waitconst
                            );
                            // Stops at the first failure or cancel, and later files are not
                            // attempted.
                            if(f_ret == -1 || m_cance_flag == true)
                            {
                                break;
                            }

                            //直後にファイルスキャン
                            jbase.MediaScan2(app_,saveFile_name);

                            acount++;
                            final int donecount = acount;

                            m_handler.post(()->{
                                String strMsg = String.format(
                                        "アクセス中[file %d/%d]",
                                        donecount, saveFileNameList.size()
                                );
                                m_waitconst.setTitle(strMsg);
                            });
                        }

                        // A cancel was already reported by the cancel callback, so the worker ends
                        // silently.
                        if(cancelflag.GetValue() == true)
                        {
                            return;
                        }


                        m_waitconst.dismiss();

                        // f_ret stays 1 when the lists are empty, so an empty batch reports
                        // success.
                        int f_retttt = f_ret;
                        m_handler.post(()->{
                            if (f_retttt == -1) {
                                AppData.SCH2(sbtemp.toString());
                                axCallback.CallbackJump(-1);
                            } else {
                                axCallback.CallbackJump(1);
                            }
                        });

                    }catch(Throwable ee) {
                        m_waitconst.dismiss();
                        // Any exception in the loop reports -1, unless a cancel has already been
                        // reported.
                        if(cancelflag.GetValue() == false)
                        {
                            m_handler.post(()->{
                                AppData.SCH2(ee.toString());
                                axCallback.CallbackJump(-1);
                            });
                        }
                    }

                }
            });
            // The thread starts 100 ms later, through ActKensyuuSystemActivity.m_handler and not
            // this instance's handler.
            ActKensyuuSystemActivity.m_handler.postDelayed(
                    ()->{
                        t.start();
                    },
                    100
            );

        }

    }

    //-----------------------------------------
    // URLにアクセスして、resultにその結果が返ってくる。
    //-----------------------------------------
    public void easyAccess(
            Activity app_,
            final String url,
            final StringBuilder result,
            boolean loading_visible,
            JSimpleCallback axCallback
    ) {

        // Sends one GET request on a worker thread and reports 1, -1 or 0 (cancel) on m_handler;
        // the body is appended to result. With loading_visible false the dialog is dismissed at
        // once, and the request still runs without one.
        ProgressDialog2 m_wait = new ProgressDialog2(app_);


        String strmess0="";
        // The label is "https" only when the URL starts with exactly "https"; anything else is
        // labelled "http". It changes only the dialog text.
        if(url.indexOf("https") == 0)
        {
            strmess0="https";
        }
        else
        {
            strmess0="http";
        }

        final String strmess=strmess0;


        final JBoolean cancelflag = new JBoolean();
        cancelflag.SetValue(false);
        // Cancelling does not stop the request. The worker drops the outcome when it finishes, but
        // body text may still be appended to result.
        JSimpleCallback cancel = new JSimpleCallback(){
            @Override
            public void CallbackJump(int ret)
            {
                //情報用
                Thread.currentThread().toString();
                m_wait.dismiss();

                cancelflag.SetValue(true);

                //キャンセルで終了
                axCallback.CallbackJump(0);
            }
        };

        m_wait.initialStart_CancelCallback(
                "アクセス中",
                strmess+"問い合わせしています",
                true,
                cancel
        );

        if (loading_visible) {
            m_wait.show();
        } else {
            m_wait.dismiss();
        }


        new Thread(new Runnable() {
            public void run() {
                //---------------------------------------------------------
                //バックグランドで実行したい処理
                //---------------------------------------------------------
                try {

                    StringBuilder error = new StringBuilder();
                    // Blocks this worker thread until the whole body is read or the request fails.
                    int ret = WebrequestDownloadInitial(
                            url,
                            result,
                            null,
                            error
                    );

                    if(cancelflag.GetValue() == true)
                    {
                        return;
                    }

                    // The callback runs on m_handler's thread, where it can touch the UI.
                    m_handler.post(
                            ()->{
                                if (ret == -1)
                                {
                                    //失敗
                                    AppData.SCH2NoToast(error.toString());
                                    axCallback.CallbackJump(-1);
                                }
                                else
                                {
                                    //成功
                                    axCallback.CallbackJump(1);
                                }
                            }
                    );

                    m_wait.dismiss();
                } catch (Throwable ee)
                {
                    if(cancelflag.GetValue() == false)
                    {
                        m_handler.post(
                                ()->{
                                    //失敗
                                    AppData.SCH2NoToast(ee.toString());
                                    axCallback.CallbackJump(-1);
                                }
                        );
                    }

                    m_wait.dismiss();
                }
            }
        }).start();
    }

    //-----------------------------------------
    // URLにアクセスして、resultにその結果が返ってくる。（キャンセル不可）
    //-----------------------------------------
    public void easyAccessNoCancel(
            Activity app_,
            final String url,
            final StringBuilder result,
            boolean loading_visible,
            JSimpleCallback axCallback
    ) {

        // Same as easyAccess but the dialog has no cancel button. It reports 1 on success, -2 when
        // the error text contains "404", and -1 on any other failure.
        ProgressDialog2 m_wait = new ProgressDialog2(app_);


        String strmess0="";
        if(url.indexOf("https") == 0)
        {
            strmess0="https";
        }
        else
        {
            strmess0="http";
        }

        final String strmess=strmess0;

        m_wait.initialStart_CancelCallback(
                "アクセス中",
                strmess+"問い合わせしています",
                false,
                null
        );

        if (loading_visible) {
            m_wait.show();
        } else {
            m_wait.dismiss();
        }

        Thread t = new Thread(new Runnable() {
            public void run() {
                //---------------------------------------------------------
                //バックグランドで実行したい処理
                //---------------------------------------------------------
                try {

                    StringBuilder error = new StringBuilder();
                    int ret = WebrequestDownloadInitial(
                            url,
                            result,
                            null,
                            error
                    );

                    m_handler.post(
                            ()->{
                                int rett;

                                if (ret == -1)
                                {
                                    //失敗
                                    AppData.SCH2NoToast(error.toString());
                                    // A 404 is detected by substring, so "404:Not Found" gives -2,
                                    // as does any other error text that contains "404".
                                    if (error.toString().indexOf("404") == -1) {
                                        axCallback.CallbackJump(-1);
                                        return;
                                    }
                                    //404エラーの場合は-2を返す
                                    rett = -2;
                                } else {
                                    //成功
                                    rett = 1;
                                }
                                axCallback.CallbackJump(rett);
                            });
                    m_wait.dismiss();

                } catch (Throwable ee) {
                    m_handler.post(
                            ()->{
                                //失敗
                                AppData.SCH2NoToast(ee.toString());
                                axCallback.CallbackJump(-1);
                            });
                    m_wait.dismiss();
                }
            }
        });
        // The thread starts 500 ms later on m_handler, so the dialog is shown before the request
        // begins.
        m_handler.postDelayed(
                ()->{
                    t.start();
                },
                500
        );
    }



    //----------------------------------------------
    // 返り値 1  ：正常
    // 返り値 -1 ：ＨＴＴＰアクセスエラー
    //----------------------------------------------
    public int WebrequestDownloadInitial(
            final String strURL_,
            StringBuilder strRet,
            HashMap<String,String> outCookie,
            StringBuilder outerrmsg_
    ){
        // Blocking GET that appends the body, decoded as MS932, to strRet and returns 1 at end of
        // stream or -1 on failure; run it off the UI thread. outCookie works as in
        // WebrequestDownloadInitialBinary: its entries are sent and it is refilled with the
        // response headers.
        HttpURLConnection urlConnection = null;

        if(outCookie == null)
        {
            outCookie = new HashMap<String,String>();
        }

        outerrmsg_.setLength(0);


        try
        {


            // A 300 ms pause before each request; an interrupt is caught by the Throwable handler
            // below.
            Thread.sleep(300);
            URL url = new URL(  strURL_);
            int nSize=0;
            char cbuf[] = new char[ 64 * 1024 ];
            urlConnection = (HttpURLConnection)url.openConnection();


            //Cookieの受け渡し
            {
                ArrayList<jbase.HshmapResult> sends = jbase.HashMapToStringsOfAll(outCookie);
                urlConnection.getClass().toString();
                int sendCount = sends.size();
                for(int i=0;i<sendCount;i++)
                {
                    String key = sends.get(i).m_key;
                    String val = sends.get(i).m_value;
                    urlConnection.setRequestProperty(sends.get(i).m_key,sends.get(i).m_value);
                }
            }

            urlConnection.connect();

            int status  = urlConnection.getResponseCode();
            String message = urlConnection.getResponseMessage();

            // Returns -1 with "status:message" in outerrmsg_, for example "500:Internal Server
            // Error".
            if(status!=HttpURLConnection.HTTP_OK)
            {
                outerrmsg_.append(status+":"+message);
                return  -1;
            }

            outCookie.clear();
            {
                int headerCount = urlConnection.getHeaderFields().size();
                for(int ii = 0;ii < headerCount;ii++)
                {
                    String key = urlConnection.getHeaderFieldKey(ii);
                    String val = urlConnection.getHeaderField(ii);
                    String keykane = key+"::"+val+"\r\n";
                    if(key == null || val == null) {
                        continue;
                    }
                    if(key.compareTo("Set-Cookie") == 0)
                    {
                        String keyvalue =  outCookie.get("Set-Cookie");
                        if( keyvalue != null)
                        {
                            if(keyvalue.compareTo("") !=0) {
                                //既に値があるので連結する
                                val = keyvalue+"; "+val;

                            }
                        }
                    }
                    outCookie.put(key, val);
                }
            }

            InputStream in = urlConnection.getInputStream();
            // The body is always decoded as MS932, whatever the response declares.
            BufferedReader reader = new BufferedReader(new InputStreamReader(in,"MS932"));

            for (;;)
            {
                jbase.ClearChars(cbuf);
                // Up to 65,536 chars per read. -1 ends the loop with 1, and a read of 0 appends
                // nothing.
                nSize = reader.read(cbuf);
                String str;
                if(nSize > 0)
                {
                    str = new String(cbuf, 0, nSize);
                }
                else
                {
                    str = "";
                }
                if (nSize < 0)
                {
                    //読み込み終了
                    return 1;
                }
                strRet.append(str);
            }

        }
        catch( MalformedURLException ee)
        {
            ee.printStackTrace();
            outerrmsg_.append(ee.toString());
        }
        catch(IOException ee2)
        {
            ee2.printStackTrace();
            outerrmsg_.append(ee2.toString());
        }
        catch(Throwable ee3)
        {
            outerrmsg_.append(ee3.toString());
        }
        finally
        {
            if( urlConnection != null)
            {
                urlConnection.disconnect();
            }
        }

        // Exception paths without a message get "web access error"; every failure path then
        // returns -1.
        if(outerrmsg_.toString().compareTo("") == 0){
            outerrmsg_.append("web access error");
        }

        return -1;
    }

}
