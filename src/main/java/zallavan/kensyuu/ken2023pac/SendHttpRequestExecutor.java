/*
 * Runs one HTTP GET or POST on a background thread behind a non-cancelable progress dialog, then
 * passes the parsed reply to a registered callback through a Handler on the thread that called
 * execute. execute picks postTuusin or getTuusin from params.m_isPost. Both return either the
 * response body or a marker string "client error:99NNNN" instead of throwing. parseHttpJsonData
 * turns either form into a map. The callback must be set with SetSimpleCallBack before a reply
 * arrives, and m_handl and m_pappPointa are filled by execute and reused by parseHttpJsonData's
 * failure path.
 */
package zallavan.kensyuu.ken2023pac;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;

import be.solvifen.lib_change.Toast;

import zallavan.kensyuu.AppData;
import zallavan.kensyuu.base.JSimpleCallback;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLHandshakeException;

public class SendHttpRequestExecutor {
    /**
     * Prefix of every client-side error code: it is joined with four digits, e.g. "99" + "0003"
     * gives "990003". GET uses 0000 to 0005 and POST uses 0006 to 0011.
     */
    public static final String CLIENT_ERROR_CODE_START_WITH_2 = "99";

    /**
     * Built in execute and bound to the calling thread's Looper, so execute must run on a Looper
     * thread. It starts the worker, delivers the result, and shows error messages, including those
     * from parseHttpJsonData.
     */
    protected Handler m_handl = null;

    ///////////////////////
    // メンバ変数
    ///////////////////////
    protected Activity m_pappPointa = null;
    /**
     * Receives the parsed map, or null when parsing threw. It must be set before the posted result
     * runs.
     */
    protected JSimpleCallback.JSimpleCallbackObject m_secuUpdateCallback = null;

    public SendHttpRequestExecutor(){ }

    public void SetSimpleCallBack(JSimpleCallback.JSimpleCallbackObject secuUpdateCallback) {
        m_secuUpdateCallback = secuUpdateCallback;
    }

    /**
     * The worker thread is started through the handler 500 ms after the dialog is shown, not
     * immediately.
     */
    public void execute(SendHttpReqSecuUpdate params, final Activity papp ){
        AppData.SCH2NoToast("execute");
        m_handl = new Handler();
        m_pappPointa = papp;

        final ProgressDialog waitDialog = new ProgressDialog(papp);
        waitDialog.setTitle("httpアクセス中");
        waitDialog.setMessage("お待ちください");
        waitDialog.setCancelable(false);
        waitDialog.show();

        //通信処理スレッド
        final  Thread   thread1 = new Thread(
                new Runnable()
                {
                    @Override
                    public void run() {
                        // getTuusin and postTuusin catch their own exceptions and return marker
                        // strings, so network failures still reach the result path. Only errors
                        // outside them, such as a null params, land in the catch below.
                        try{
                            String strResult = "";
                            if(params.m_isPost){
                                strResult = postTuusin(params);
                            }
                            else{
                                strResult = getTuusin(params);
                            }

                            //メインスレッド以外でダイアログを閉じている
                            waitDialog.dismiss();

                            final String finalStrResult = strResult;

                            m_handl.post(new Runnable(){
                                @Override
                                public void run() {
                                    HashMap<String, Object> resMap = new HashMap<>();

                                    // Parsing runs on the handler's thread, not the worker.
                                    resMap = parseHttpJsonData(finalStrResult);

                                    m_secuUpdateCallback.CallbackJump(resMap);
                                }

                            });
                        }
                        catch(Throwable exThrow){
                            m_handl.post(() -> {
                                AppData.SCH2("http通信に失敗しました。\nアプリを開きなおし、再度取得をお願いします。");
                                AppData.SCH2NoToast("http通信_SendHttpRequestExecutor_execute_関数内でエラー(例外):" + exThrow.getMessage());
                            });

                            waitDialog.dismiss();
                        }

                    }
                }
        );

        //スレッドに登録された処理スタート
        m_handl.postDelayed(() -> thread1.start(), 500);
    }

    /**
     * Returns the whole body on status 200, otherwise a marker string from the code table below;
     * it never throws.
     */
    public String getTuusin(SendHttpReqSecuUpdate params){

        String result = "";
        String url = params.m_url;
        String accessToken = params.m_accessToken;

        HttpURLConnection con = null;
        try{
            //URL,メカニズムの生成
            URL url_url = new URL(url);
            con = (HttpURLConnection) url_url.openConnection();

            con.setRequestMethod("GET");                 //GETを使用
            con.setConnectTimeout(30 * 1000);            //接続タイムアウトミリ秒
            con.setReadTimeout(30 * 1000);               //読み込みタイムアウトミリ秒
            con.setRequestProperty("accept", "application/json");    //Acceptヘッダ
            // A non-empty token adds a Bearer header and an empty one sends none. A null token
            // throws here and ends as code 990005.
            if(accessToken.compareTo("") != 0){
                con.setRequestProperty("Authorization", "Bearer " + accessToken);
            }

            //コネクション
            con.connect();
            // getResponseCode sends the request if connect has not already done so, and returns
            // the status used below.
            int status_http = con.getResponseCode();

            //レスポンスをstringで取得
            if(status_http == 200){
                BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream()));
                String tmpStrFromHtml = "";

                // readLine drops line breaks, so the body is returned as a single joined line.
                while((tmpStrFromHtml = reader.readLine()) != null){
                    result += tmpStrFromHtml;
                }
            }else{

                // 401 maps to 990000; every other non-200 status, including other 2xx codes, maps
                // to 990001.
                if (status_http != 401) {

                    //ここでエラー処理
                    // レスポンスコードの取得
                    String respCode = String.format("%d",  status_http );
                    result = "client error:" + CLIENT_ERROR_CODE_START_WITH_2 + "0001";
                    AppData.SCH2NoToast("http通信失敗(レスポンスコード異常: " + CLIENT_ERROR_CODE_START_WITH_2 + "0001):サーバからのレスポンスコードが「"+ respCode +"」");
                }else{
                    result = "client error:" + CLIENT_ERROR_CODE_START_WITH_2 + "0000";
                    AppData.SCH2NoToast("起動セキュリティデータ更新失敗(認証エラー: "+  CLIENT_ERROR_CODE_START_WITH_2 + "0000" +"):サーバでのユーザ認証に失敗。Tokenに異常あり。");
                }
            }
        }catch(UnknownHostException ex){
            // UnknownHostException, MalformedURLException and SSLHandshakeException are all
            // IOException subclasses, so they must be caught before the final Throwable clause.
            result = "client error:" + CLIENT_ERROR_CODE_START_WITH_2 + "0002";
            AppData.SCH2NoToast("httpリクエスト時のネット遮断エラー(" + CLIENT_ERROR_CODE_START_WITH_2 + "0002):" + ex.getMessage());

        }catch(MalformedURLException ex){
            result = "client error:" + CLIENT_ERROR_CODE_START_WITH_2 + "0003";
            AppData.SCH2NoToast("httpリクエストのURL異常(" +CLIENT_ERROR_CODE_START_WITH_2 + "0003):" + ex.getMessage());

        }catch(SSLHandshakeException ex){
            result = "client error:" + CLIENT_ERROR_CODE_START_WITH_2 + "0004";
            AppData.SCH2NoToast("SSLエラー(端末の日付ずれ、もしくは、SSL認証局エラー: " + CLIENT_ERROR_CODE_START_WITH_2 + "0004" + "):" + ex.getMessage());

        }catch(Throwable ex){
            result = "client error:" + CLIENT_ERROR_CODE_START_WITH_2 + "0005";
            AppData.SCH2NoToast("getTuusin失敗(例外 GET通信: " + result + "):" + ex.getMessage());

        }finally{
            // Runs on every path, including error returns, so the connection is always released.
            if(con != null){
                con.disconnect();
            }
        }

        return result;
    }

    /**
     * Any text containing "client error" is treated as a marker and split on ':'. For example,
     * "client error:990002" gives resData="client error" and code="990002". Any other text goes to
     * JsonChronicle.
     */
    public HashMap<String, Object> parseHttpJsonData(String txtRes) {
        HashMap<String, Object> paramCKap = new HashMap<>();
        try {
            //通信処理で設定したエラーコードを分解
            if(txtRes.indexOf("client error") != -1) {
                String[] resSplArr = txtRes.split(":");
                paramCKap.put("resData", resSplArr[0]);
                paramCKap.put("code", resSplArr[1]);
            }else{
                JsonChronicle clJ = new JsonChronicle();
                clJ.SetJson(txtRes);
                paramCKap = clJ.ProcessMake();
            }
            return paramCKap;
        }
        catch(Throwable exThrow){
            // On a parse exception the method returns null after posting a toast and a log message
            // to the handler's thread.
            paramCKap = null;
            (m_handl).post(() -> {
                Toast.makeText(m_pappPointa, "http通信に失敗しました。\nアプリを開きなおし、再度取得をお願いします。", 0).show();
                AppData.SCH2NoToast("レスポンス情報のパース処理で異常(例外):" + exThrow.getMessage());
            });
        }

        return paramCKap;
    }

    /**
     * Sends params.m_postData as a form-encoded body and maps failures to codes 990006 to 990011.
     */
    public String postTuusin(SendHttpReqSecuUpdate params){

        String result = "";
        String url = params.m_url;
        Map<String, Object> paramCKip = params.m_postData;
        String accessToken = params.m_accessToken;

        HttpURLConnection con = null;
        try{

            //post送信データ構築
            StringBuilder sb = new StringBuilder();

            // Pairs are joined with '&' in the map's iteration order. Keys and values are
            // URL-encoded as UTF-8, and values go through String.valueOf, so null becomes "null".
            // For example, {a=1, b="x y"} gives "a=1&b=x+y". An empty map sends an empty body.
            for(Map.Entry<String, Object> entry : paramCKip.entrySet()){
                if(sb.length()!=0)
                    sb.append('&');

                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                sb.append('=');
                sb.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }

            byte[] datas = sb.toString().getBytes("UTF-8");

            //URL,メカニズムの生成
            URL url_url = new URL(url);
            con = (HttpURLConnection) url_url.openConnection();

            con.setRequestMethod("POST");                //POSTを使用
            // setDoOutput must be enabled before getOutputStream, or writing the body fails.
            con.setDoOutput(true);                       //HTTPリクエスト本文でデータ送信を許可
            con.setDoInput(true);
            con.setConnectTimeout(30 * 1000);            //接続タイムアウトミリ秒
            con.setReadTimeout(30 * 1000);               //読み込みタイムアウトミリ秒
            con.setRequestProperty("accept", "application/json");    //Acceptヘッダ
            if(accessToken.compareTo("") != 0){
                con.setRequestProperty("Authorization", "Bearer " + accessToken);
            }

            // Writing the body connects implicitly, so no connect call is needed. The following
            // getResponseCode completes the request.
            con.getOutputStream().write(datas);             //送信データセット

            //コネクション
            int status_http = con.getResponseCode();

            //レスポンスをstringで取得
            if(status_http == 200){
                BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream()));
                String tmpStrFromHtml = "";

                while((tmpStrFromHtml = reader.readLine()) != null){
                    result += tmpStrFromHtml;
                }

            }else
            {
                // 401 maps to 990006; every other non-200 status maps to 990007.
                if (status_http != 401) {

                    //ここでエラー処理
                    // レスポンスコードの取得
                    String respCode = String.format("%d",  status_http );
                    result = "client error:" + CLIENT_ERROR_CODE_START_WITH_2 + "0007";
                    AppData.SCH2NoToast("http通信失敗(レスポンスコード異常: " + CLIENT_ERROR_CODE_START_WITH_2 + "0007):サーバからのレスポンスコードが「"+ respCode +"」");
                }else{
                    result = "client error:" + CLIENT_ERROR_CODE_START_WITH_2 + "0006";
                    AppData.SCH2NoToast("起動セキュリティデータ更新失敗(認証エラー: "+  CLIENT_ERROR_CODE_START_WITH_2 + "0006" +"):サーバでのユーザ認証に失敗。Tokenに異常あり。");
                }

            }
        }catch(UnknownHostException ex){
            // Codes mirror GET's table shifted by six: 0008 for unknown host, 0009 for bad URL,
            // 0010 for SSL handshake, and 0011 for anything else.
            result = "client error:" + CLIENT_ERROR_CODE_START_WITH_2 + "0008";
            AppData.SCH2NoToast("httpリクエスト時のネット遮断エラー(" + CLIENT_ERROR_CODE_START_WITH_2 + "0008):" + ex.getMessage());

        }catch(MalformedURLException ex){
            result = "client error:" + CLIENT_ERROR_CODE_START_WITH_2 + "0009";
            AppData.SCH2NoToast("httpリクエストのURL異常(" +CLIENT_ERROR_CODE_START_WITH_2 + "0009):" + ex.getMessage());

        }catch(SSLHandshakeException ex){
            result = "client error:" + CLIENT_ERROR_CODE_START_WITH_2 + "0010";
            AppData.SCH2NoToast("SSLエラー(端末の日付ずれ、もしくは、SSL認証局エラー: " + CLIENT_ERROR_CODE_START_WITH_2 + "0010" + "):" + ex.getMessage());

        }catch(Throwable ex){
            result = "client error:" + CLIENT_ERROR_CODE_START_WITH_2 + "0011";
            AppData.SCH2NoToast("postTuusin失敗(例外 POST通信: " + CLIENT_ERROR_CODE_START_WITH_2 + "0011" + "):" + ex.getMessage());

        }finally{
            if(con != null){
                con.disconnect();
            }
        }

        return result;
    }
}
