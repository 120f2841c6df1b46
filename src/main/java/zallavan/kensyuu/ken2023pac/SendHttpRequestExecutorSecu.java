/*
 * Fetches security data from a server in two HTTP steps and turns server result codes into error
 * text for the user. executeSecuLogin shows a modal progress dialog and starts a worker thread
 * after a delay. The worker posts a login request; its parsed JSON must carry code "1" and a
 * non-empty resData, which becomes the access token for a second request. Results go to
 * m_secuUpdateCallback on the handler's thread. getResSecuData does the code check and fills the
 * caller's error buffer from MESSAGE_CODE_MAP.
 */
package zallavan.kensyuu.ken2023pac;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;

import zallavan.kensyuu.AppData;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Relies on the inherited m_handl, m_pappPointa and m_secuUpdateCallback fields and on the
 * inherited request and JSON parsing helpers.
 */
public class SendHttpRequestExecutorSecu extends SendHttpRequestExecutor {

    //エラーメッセージテーブル
    private static final Map<String, String> MESSAGE_CODE_MAP;
    static {
        // Several codes share the same text, and a code missing from this table gets a generic
        // message in getResSecuData.
        Map<String, String> map = new HashMap<String, String>();
        map.put("000000", "通信対象ではありません。");
        map.put("000001", "通信対象ではありません。");
        map.put("000002", "起動セキュリティデータの取得に失敗しました。");
        map.put("000003", "起動セキュリティデータの取得に失敗しました。");
        map.put("000004", "該当のHardInfo2の起動セキュリティデータはありません。");
        map.put("000005", "起動セキュリティデータの取得に失敗しました。");
        map.put("000006", "起動セキュリティデータの取得に失敗しました。");
        map.put("000007", "通信対象ではありません。");
        map.put("000008", "許容値を超えて端末の時刻が進んでいます。");
        map.put("000009", "許容値を超えて端末の時刻が遅れています。");
        map.put("000010", "起動セキュリティデータの取得に失敗しました。");
        map.put("100000", "通信対象ではありません。");
        map.put("100001", "通信対象ではありません。");
        map.put("100002", "起動セキュリティデータの取得に失敗しました。");
        map.put("100003", "起動セキュリティデータの取得に失敗しました。");
        map.put("100004", "起動セキュリティデータの取得に失敗しました。");
        map.put("100005", "起動セキュリティデータの取得に失敗しました。");
        map.put("100006", "通信対象ではありません。");
        map.put("100007", "許容値を超えて端末の時刻が進んでいます。");
        map.put("100008", "許容値を超えて端末の時刻が遅れています。");
        map.put("100009", "起動セキュリティデータの取得に失敗しました。");
        map.put("200000", "該当のHardInfo2の起動セキュリティデータはありません。");
        map.put("200001", "起動セキュリティデータの取得に失敗しました。");
        map.put("200002", "起動セキュリティデータの取得に失敗しました。");
        map.put("990000", "起動セキュリティデータの更新に失敗しました。\n時間を開けてから再度、起動セキュリティデータ更新をお願い致します。");
        map.put("990001", "サーバからのレスポンスコードの異常です。\n時間を開けてから再度、起動セキュリティデータ更新をお願い致します。");
        map.put("990002", "ネットに繋がっていない可能性があります。\n端末の通信状況を確認してください。");
        map.put("990003", "起動セキュリティデータの更新に失敗しました。\n時間を開けてから再度、起動セキュリティデータ更新をお願い致します。");
        map.put("990004","SSL認証局、もしくは、端末の日時設定の不備です。");
        map.put("990005","起動セキュリティデータの更新に失敗しました。\n時間を開けてから再度、起動セキュリティデータ更新をお願い致します。");
        map.put("990006","起動セキュリティデータの更新に失敗しました。\n時間を開けてから再度、起動セキュリティデータ更新をお願い致します。");
        map.put("990007","サーバからのレスポンスコードの異常です。\n時間を開けてから再度、起動セキュリティデータ更新をお願い致します。");
        map.put("990008","ネットに繋がっていない可能性があります。\n端末の通信状況を確認してください。");
        map.put("990009","起動セキュリティデータの更新に失敗しました。\n時間を開けてから再度、起動セキュリティデータ更新をお願い致します。");
        map.put("990010","SSL認証局、もしくは、端末の日時設定の不備です。");
        map.put("990011","起動セキュリティデータの更新に失敗しました。\n時間を開けてから再度、起動セキュリティデータ更新をお願い致します。");
        map.put("990012","起動セキュリティデータの更新に失敗しました。\n時間を開けてから再度、起動セキュリティデータ更新をお願い致します。");
        map.put("990013","起動セキュリティデータの更新に失敗しました。\n時間を開けてから再度、起動セキュリティデータ更新をお願い致します。");
        // Wrapped unmodifiable so the shared static table cannot be changed after class
        // initialisation.
        MESSAGE_CODE_MAP = Collections.unmodifiableMap(map);
    }

    //サーバからのコード1時のセキュリティデータを取得します。
    public static String getResSecuData(Object pApdHash,StringBuilder pTxtError){
        // An empty string is the only failure result, so callers test for "" rather than null.
        String sHttpData = "";
        try {
            if(pApdHash == null){
                pTxtError.append("起動セキュリティデータの更新に失敗しました。\n時間を開けてから再度、起動セキュリティデータ更新をお願い致します。");
                AppData.SCH2NoToast("起動セキュリティデータ更新失敗(response異常): 受け取ったresponseが空文字だった。");
                return sHttpData;
            }
            // The cast is unchecked; a map of another class throws ClassCastException, which the
            // catch below handles.
            HashMap<String, Object> mapHttpData = (HashMap<String,Object>) pApdHash;
            String code = (String)mapHttpData.get("code");
            String resSecuData = (String)mapHttpData.get("resData");
            // A missing "code" or "resData" key gives null here, and compareTo then throws
            // NullPointerException, which ends in the generic retry message. Example: {code:"1",
            // resData:""} falls through and looks up "1"; six-digit keys only are in the table, so
            // the generic message is appended.
            if(code.compareTo("1") == 0 && resSecuData.compareTo("") != 0) {
                return resSecuData;
            }else{
                //code !="1" 又は "code =1"でも "セキュリティデータ=''"の場合
                String sErrorMessage = MESSAGE_CODE_MAP.get(code);
                if (sErrorMessage != null) {
                    // The error text takes the form "code:" + code + a newline + the table
                    // message, e.g. "code:000008" followed by the text for that code.
                    pTxtError.append("code:" + code + "\n" + sErrorMessage);
                } else {
                    pTxtError.append("code:" + code + "\n" +"起動セキュリティデータの取得に失敗しました。");
                    AppData.SCH2NoToast("起動セキュリティデータ更新失敗(不明なエラーコード): " + code);
                }

                //セキュリティデータは空白。
                return sHttpData;
            }
        }
        catch (Throwable e){
            pTxtError.append("起動セキュリティデータの更新に失敗しました。\n時間を開けてから再度、起動セキュリティデータ更新をお願い致します。");
            AppData.SCH2NoToast( "起動セキュリティデータの更新に失敗:" + e.getMessage());
        }
        return sHttpData;
    }

    //サーバからセキュリティデータを取得します。データはJSONで返ってきます。
    public void executeSecuLogin(SendHttpReqSecuUpdate post_req, SendHttpReqSecuUpdate get_req, Activity pApapPointa) {
        AppData.SCH2NoToast("executeSecuLogin");
        // The handler binds to the calling thread's Looper, so this must be called from a thread
        // that has one; every callback below runs on that thread.
        m_handl = new Handler();
        m_pappPointa = pApapPointa;

        final ProgressDialog rProgressDialog = new ProgressDialog(pApapPointa);
        rProgressDialog.setTitle("httpアクセス中");
        rProgressDialog.setMessage("お待ちください");
        // Not cancelable, so the user waits until the worker dismisses it; the token-failure,
        // success and exception paths each call dismiss.
        rProgressDialog.setCancelable(false);
        rProgressDialog.show();

        // 別スレッドで通信する
        final SendHttpReqSecuUpdate loginParams = post_req;
        final SendHttpReqSecuUpdate getSecuParams = get_req;

        final Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    // アクセストークン取得
                    String strResultToken = postTuusin(loginParams);

                    // JSONパース
                    final HashMap<String,Object> tokenParamsApd = parseHttpJsonData( strResultToken );

                    String strToken = "";
                    if(tokenParamsApd != null) {
                        // A throwaway StringBuilder is passed, so the error text is dropped; the
                        // callback gets the raw parsed map instead.
                        strToken = getResSecuData(tokenParamsApd, new StringBuilder());
                      }

                    if (tokenParamsApd == null || strToken.compareTo("") == 0) {
                        // トークンが取得できなければ、パース結果をそのままコールバックへ渡す
                        rProgressDialog.dismiss();
                        m_handl.post(new Runnable() {
                            public void run() {
                                // Receives null when the login response could not be parsed.
                                m_secuUpdateCallback.CallbackJump(tokenParamsApd);
                            }
                        });
                        return;
                    }

                    // Mutates the caller's request object, which then keeps the token.
                    getSecuParams.m_accessToken = strToken;
                    // セキュリティデータ取得
                    strResultToken = getTuusin(getSecuParams);


                    final String finalStrResultToken = strResultToken;
                    rProgressDialog.dismiss();
                    m_handl.post(new Runnable() {
                        public void run() {
                            //JSONパース
                            HashMap<String, Object> codeParams = parseHttpJsonData( finalStrResultToken );

                            m_secuUpdateCallback.CallbackJump(codeParams);
                        }
                    });

                } catch (Throwable eee) {
                    // On any failure only these messages are posted; m_secuUpdateCallback is not
                    // called.
                    m_handl.post(() -> {
                        AppData.SCH2("http通信に失敗しました。\nアプリを開きなおし、再度取得をお願いします。");
                        AppData.SCH2NoToast("http通信_SendHttpRequestExecutorSecu_executeLogin_関数内でエラー(例外):" + eee.getMessage());
                    });
                    rProgressDialog.dismiss();
                }
            }
        });

        // The worker starts 500 ms after this method returns, scheduled through the handler.
        m_handl.postDelayed(() -> thread.start(), 500);
    }

}
