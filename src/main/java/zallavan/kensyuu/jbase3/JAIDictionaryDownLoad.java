/*
 * Checks that a six-part recognition dictionary is ready, downloads it when needed, and unpacks it
 * into memory. AutoDecordMemoryDownloadCheck picks a dictionary folder and asks the activity's
 * deep learning object to unpack it. On result -2 it starts DowLoadMessage, which asks the user,
 * fetches a version file and then lets DownLoadGakushuuFile2 fetch the missing parts before
 * unpacking again. The constructor has to run first, because it creates the target folders and
 * sets m_Bunkats6FilesPath. Results pass through int callbacks in which 1 means success.
 */
package zallavan.kensyuu.jbase3;

import android.os.Bundle;
import android.os.Handler;

import be.solvifen.base.jbaseCallBack;
import be.solvifen.base.jbaseFile;
import be.solvifen.lib_change.Toast;

import zallavan.kensyuu.ActKensyuuSystemActivity;
import zallavan.kensyuu.AppData;
import zallavan.kensyuu.AppKensyuuApplication;
import zallavan.kensyuu.base.JSimpleCallback;
import zallavan.kensyuu.base.jbase;
import zallavan.kensyuu.control.Dismiss2;
import zallavan.kensyuu.control.JAlertDialog2;
import zallavan.kensyuu.deepleaning.CDeepLBaseKenshuu;

import java.io.File;
import java.util.ArrayList;

public class  JAIDictionaryDownLoad {

    /**
     * Folder that holds the parts. After construction it ends with "/", so DownLoadGakushuuFile2
     * can append an index directly, giving for example ".../bunkatsu_6_ads/3".
     */
    public String m_Bunkats6FilesPath = "";
    ActKensyuuSystemActivity pappPointa = null;
    /**
     * Number of dictionary parts. The download loop checks local files and URLs with suffixes 0
     * through 5.
     */
    public static final int GAKUSHUUFILE_CNT = 6;

    public JAIDictionaryDownLoad(ActKensyuuSystemActivity appP)
    {
        pappPointa = appP;
        jbase.makeDirectry(jbase.CheckSDCard() + "MyMaruta認識/Dictionary/", pappPointa);
        m_Bunkats6FilesPath = jbase.CheckSDCard() + "MyMaruta認識/Dictionary/bunkatsu_6_ads";
        jbase.makeDirectry(m_Bunkats6FilesPath, pappPointa);
        // The slash is added only after makeDirectry has run, so the folder is created from the
        // bare path and later concatenation yields file paths.
        m_Bunkats6FilesPath += "/";
    }

    /**
     * Removes the default download folder. Any Throwable is swallowed, so the error dialog still
     * goes on to show its toast.
     */
    public static void DirectryDelete_6_ads()
    {
        try {
            String delete_dir = jbase.CheckSDCard()+"MyMaruta認識/Dictionary/bunkatsu_6_ads";
            File file = new File(delete_dir);
            jbaseFile.DrectryDelete(file, false);
        }catch(Throwable te)
        {
            //何もせず。
        }
    }


    public void AutoDecordMemoryDownloadCheck(jbaseCallBack.JSimpleCallback callBack)
    {
        String path = "";
        // A configured dictionary is used only when its name is non-empty and the folder exists.
        // For example, a DictionaryName of "dicA" with no such folder falls back to
        // bunkatsu_6_ads.
        String useDicName = AppKensyuuApplication.m_ConfigData.GetPropString("DictionaryName");
        if(useDicName.compareTo("") != 0)
        {
            String path_wk = jbase.CheckSDCard() + "MyMaruta認識/Dictionary/" + useDicName;
            File edi = new File(path_wk);
            if(edi.exists()) path = path_wk;
        }
        if(path.compareTo("") == 0) {
            path = jbase.CheckSDCard() + "MyMaruta認識/Dictionary/bunkatsu_6_ads";
        }
        // When the first-check flag is not set, the chosen path is stored and success is reported
        // without unpacking anything.
        if(CDeepLBaseKenshuu.IsFirstCheck2() != true)
        {
            //辞書パスを保存
            pappPointa.SetDictionaryPath(path);

            //自動展開の必要なし
            if(callBack != null) callBack.CallbackJump(1);
            return;
        }

        // Handles the unpack result. A 1 is passed on as success. Any other value resets the
        // stocked learning files. Then -2 offers a download, and every other code offers to delete
        // the default folder.
        jbaseCallBack.JSimpleCallback autoDeCordCallback = isPass_ms -> {
            if(isPass_ms == 1)
            {
                if(callBack != null) callBack.CallbackJump(1);
            }
            else
            {
                CDeepLBaseKenshuu.StockGakushuuFileReset2();
                if(isPass_ms == -2)
                {
                    // The downloaded folder, named without the trailing slash as the other calls name it.
                    String strUrl_6_ads = jbase.CheckSDCard() + "MyMaruta認識/Dictionary/bunkatsu_6_ads";
                    // A new instance runs the constructor again, so the download folder exists
                    // even if it was deleted before.
                    JAIDictionaryDownLoad jAIDictionaryDownLoad = new JAIDictionaryDownLoad(pappPointa);
                    // Passing 0 as servermode selects the third version URL in DowLoadMessage.
                    jAIDictionaryDownLoad.DowLoadMessage("ダウンロード", isOk3 -> {

                        if(isOk3 == 1) {
                            JAlertDialog2.showHaiDismiss(pappPointa, "確認", "辞書ファイルダウンロードが完了しました", (bundle2, isOk2) -> {
                                // The caller hears only a successful second unpack. If the
                                // re-unpack fails, callBack is never called.
                                jbaseCallBack.JSimpleCallback autoDeCordCallback2 = isPass_ms2 -> {
                                    if(isPass_ms2 == 1)
                                    {
                                        if(callBack != null) callBack.CallbackJump(1);
                                    }
                                };
                                //ダウンロードした辞書を再展開
                                pappPointa.GetDeepLBaseKenshuu().AutoDecordToMemory(strUrl_6_ads, false, autoDeCordCallback2);
                            });
                        }

                    }, 0);

                }
                else {
                    JAlertDialog2.showMessageType2Dismiss(pappPointa, "error", "辞書の準備エラーです。\n再起動後も発生する場合辞書を削除してください。", "辞書削除","キャンセル", (bundle, isOk) -> {
                        if (JAlertDialog2.isOk(bundle,isOk)) {
                            DirectryDelete_6_ads();//ディレクトリ削除
                            Toast.makeText(pappPointa, "辞書削除終了", Toast.LENGTH_SHORT).show();
                       }
                    });
                }

            }
        };
        //辞書のパスを渡して展開
        pappPointa.GetDeepLBaseKenshuu().AutoDecordToMemory(path,false, autoDeCordCallback);

    }

    //ファイルダウンロードの確認
    public void DowLoadMessage(String Title, jbaseCallBack.JSimpleCallback callBack, int servermode)
    {
        String Message = "丸太情報データ(240MB)をダウンロードします。\n数分かかりますがよろしいですか？\n(※ Wifiに接続してください)";

        JAlertDialog2.showMessageType2Dismiss(pappPointa, Title, Message, "はい", "キャンセル", new Dismiss2() {
            @Override
            public void DissmasFunction(Bundle bundle, boolean isOk) {

                // The download goes ahead only when the dialog bundle carries result=true. A
                // cancel or a null bundle ends here, and callBack is never called.
                if (bundle != null && bundle.getBoolean("result")) {
                    JAIDictionaryDownLoad jDL = new JAIDictionaryDownLoad(pappPointa);
                    JVersionInfoDownload jvip = new JVersionInfoDownload(new Handler());

                    String strUrl = "";
                    String strFileName = AppKensyuuApplication.GetMyApplyPath() + "versioninfo.txt";

                    // Modes 1 and 2 pick their own server. Any other value, 0 included, uses the
                    // third URL.
                    if (servermode == 1)
                    {
                        strUrl = "https://server-a.example/android/deep2021dic/versioninfo.txt";
                    }
                    else if (servermode == 2)
                    {
                        strUrl = "https://server-b.example/deep2021/versioninfo.txt";
                    }
                    else
                    {
                        strUrl = "https://server-c.example/update/readversion.txt";
                    }
                    AppData.SCH2NoToast("DowLoadMessage#"+Title+"#"+strUrl);
                    // Runs once CheckApplyVersion finishes. Success is judged only by whether
                    // versioninfo.txt now exists locally; the callback arguments are ignored.
                    JSimpleCallback.JSimpleCallbackObjectKahenWx fileExitCallback = new JSimpleCallback.JSimpleCallbackObjectKahenWx() {
                        @Override
                        public void CallbackJump(Object[] os) {
                                if (!new File(strFileName).exists()) {
                                    JAlertDialog2.showHaiDismiss(pappPointa, "確認", "Versionファイル\nダウンロードに失敗しました。\nWifi接続を確認してください。", new Dismiss2() {
                                        @Override
                                        public void DissmasFunction(Bundle bundle, boolean isOk) {

                                        }
                                    });
                                    return;
                                } else {
                                    //辞書ファイルのダウンロードに行く。
                                    jDL.DownLoadGakushuuFile2(isPass_ms1 -> {
                                        // A download result other than 1 shows nothing and leaves
                                        // callBack uncalled.
                                        if(isPass_ms1 == 1)
                                        {
                                            //辞書ファイルのダウンロードが完了したことを画面に伝える。
                                            if(callBack != null) callBack.CallbackJump(1);
                                            else {
                                                JAlertDialog2.showHai(pappPointa, "確認", "辞書ファイルダウンロードが完了しました");
                                            }
                                        }
                                    });
                                }
                        }
                    };
                    // The "DeepLeaningFile" key must match the key that DownLoadGakushuuFile2
                    // passes to LoadCheck when it reads the saved version file.
                    jvip.CheckApplyVersion(pappPointa, strUrl, strFileName, "DeepLeaningFile", true, fileExitCallback);
                }
            }
        });

    }

    //辞書をダウンロードする
    protected void DownLoadGakushuuFile2(jbaseCallBack.JSimpleCallback jsc)
    {
        //学習データの保存先
        String localFolder = m_Bunkats6FilesPath;

        JVersionInfoDownload.JApplyVerMode verMode;
        // Reads the base download URL stored under DeepLeaningFile. If this returns null, nothing
        // is downloaded and jsc is never called.
        verMode = JVersionInfoDownload.LoadCheck(AppKensyuuApplication.GetMyApplyPath() + "versioninfo.txt","DeepLeaningFile") ;

        ArrayList<String> saveNames = new ArrayList<>();
        if(verMode != null)
        {
            String localPath = "";
            {
                String readURL = verMode.m_DownloadURL;
                int ilash = readURL.lastIndexOf("/");
                String strFileCD = readURL.substring(ilash+1);

                ArrayList<String> dListURLFine = new ArrayList<>();	//ダウンロード元URL
                // Part i is saved as the folder plus i and fetched from the base URL plus i. For
                // example, a base URL of ".../dic_" gives ".../dic_0" through ".../dic_5". Parts
                // already on disk are skipped, so a rerun fetches only the missing ones.
                for (int i = 0; i < GAKUSHUUFILE_CNT; i++) {
                    //ローカルデータのリンクパス
                    localPath = localFolder + String.format("%d", i);
                    String downLoadPath = verMode.m_DownloadURL + i;
                    File fl = new File(localPath);
                    if (!fl.exists()) {
                        dListURLFine.add(downLoadPath);  //ダウンロードサーバーパス
                        saveNames.add(localPath);        //ローカル保存パス
                        AppData.SCH2NoToast("downLoad要請:" + localPath);
                    } else {
                        AppData.SCH2NoToast("downLoad済み:" + localPath);
                    }
                }
                // The two lists are index-aligned, with each URL paired with its save path. A
                // result of 1 is reported as 1, and any other result becomes 0.
                JHttpRequest.ApkFileDowlLoadHanyo(pappPointa, saveNames, dListURLFine, result ->
                {
                    if (result == 1) {
                        jsc.CallbackJump(1);
                    } else {
                        jsc.CallbackJump(0);
                    }
                });
            }
        }
    }

}
