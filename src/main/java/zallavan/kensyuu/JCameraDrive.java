/*
 * Launches the system camera app to take a photo into a chosen file, and finishes the photo once
 * the camera returns, including after the app process restarts. CameraDrive picks the target path,
 * registers cameraApplyCallback with the activity under a request code, and writes a seven-line
 * recovery file before it starts the camera. On a normal return the activity calls
 * cameraApplyCallback, which writes Exif date, focal length and GPS, runs a media scan and then
 * calls m_photafterCallback with the path. After a restart, LoadCameraConfigPrepare and
 * LoadCameraConfigPrepare2Title check that file, and LoadCameraConfig rebuilds the lat/lon and the
 * after-callback and then calls the same callback itself.
 */
package zallavan.kensyuu;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import be.solvifen.base.jbaseFile;
import be.solvifen.base.jbaseMoji;
import be.solvifen.lib_change.Toast;

import zallavan.kensyuu.base.JActivityResultCallback;
import zallavan.kensyuu.base.JSimpleCallback;
import zallavan.kensyuu.base.Runnable3;
import zallavan.kensyuu.base.SYSTEMTIME;
import zallavan.kensyuu.base.ToastMaster;
import zallavan.kensyuu.base.jbase;
import zallavan.kensyuu.control.JAlertDialog2;
import norririo.maruta.gaishuu.woodar.Cam.Exif.CExifDataSetupper;
import norririo.maruta.gaishuu.woodar.Cam.Exif.CExifGradeDiSord;
import norririo.maruta.gaishuu.woodar.Cam.Exif.CGosOneTag;
import norririo.maruta.gaishuu.woodar.Cam.primitive.JDouble;
import zallavan.kensyuu.primitive.JLatLonBunkai;

import java.io.File;
import java.util.ArrayList;

// 写真撮影
public class JCameraDrive
{
    /**
     * Owning activity, used as the Android context and for its handler, its result registration
     * and its views; it must be set through SetActivity before CameraDrive or LoadCameraConfig
     * run.
     */
    protected ActKensyuuSystemActivity pappPointa = null;

    /**
     * Starts non-null, so the callback writes its GPS fields into Exif unless SetLatLon(null) is
     * called or restoring the lat/lon fails.
     */
    protected JLatLonBunkai m_Latlondata = new JLatLonBunkai();// 初期からインスタンス化しておく

    /**
     * Called with the final JPEG path after Exif writing and the media scan; when it is null the
     * photo is only saved and scanned.
     */
    protected JSimpleCallback.JSimpleCallbackObject m_photafterCallback = null;

    // -------------------------------------------
    //  テストフラグ
    // -------------------------------------------
    public boolean m_testPhot= false;

    // -------------------------------------------
    // 撮影の保存先のフォルダを一時的に変更するに使う
    // -------------------------------------------
    private String m_HozonsakiFokderChange = null;

    public void SetActivity(ActKensyuuSystemActivity papp)
    {
        pappPointa = papp;
    }

    /**
     * Null keeps the default SD card "BearuqPhots" folder; CameraDrive removes one trailing slash
     * from a non-null value and stores the result back in this field.
     */
    public void SetHozonsakiFokderChange(String folder)
    {
        m_HozonsakiFokderChange = folder;
    }

    public void SetLatLon(JLatLonBunkai latloddata)
    {
        // Passing null makes the callback skip GPS and show a toast saying no lat/lon will go into
        // Exif.
        m_Latlondata = latloddata;
    }

    // --------------------------------------
    // 撮影後の処理を設定
    // --------------------------------------
    public void SetSimpleCallBacj(JSimpleCallback.JSimpleCallbackObject jsipcallbak)
    {
        m_photafterCallback = jsipcallbak;
    }

    // ----------------------------------------------
    // カメラからの復帰のために復帰ファイルがあるか？
    // ----------------------------------------------
    public static int LoadCameraConfigPrepare(int originRequestCode)
    {
        // Returns 1 when the recovery file is version "v1", its request code equals
        // originRequestCode and it was written at most an hour ago, -2 when it is older, and -1 in
        // every other case, including a read failure.
        try
        {
            String intentMamagerfPath = JDbPathReign.GetMyApplyPath() + "intenCallInfo.txt";
            ArrayList<String> arraysOut = new ArrayList<>();
            jbaseFile.LoadTextFileAlls(intentMamagerfPath, arraysOut);
            // The file holds seven lines: version, request code, save time, caller title, an empty
            // slot, photo path and lat/lon.
            if(arraysOut.size()<7)// 配列数が足りない
            {
                return -1;
            }

            if(arraysOut.get(0).compareTo("v1")==0)// 構文バージョン
            {
                String moji = arraysOut.get(1);
                // IntCheck runs first, so parseInt only sees text that passed the check; a request
                // code that does not match falls through to -1.
                if((jbaseMoji.IntCheck(moji))&&(Integer.parseInt(moji)==originRequestCode))
                {
                    // A time that fails LongCheck also falls through to the final -1, not to -2.
                    if(jbaseMoji.LongCheck(arraysOut.get(2))==true)// 差が1時間以内か判定する
                    {
                        long lvalue2 = Long.parseLong(arraysOut.get(2));

                        long FilecureTime = SYSTEMTIME.GetLocalTimeF();
                        long lvalue0 = FilecureTime - lvalue2;
                        // The times are in 100 ns units, so one hour is 10,000,000 × 3600 =
                        // 36,000,000,000; a file saved five minutes ago gives 3,000,000,000,
                        // passes, and is logged as 300.0 seconds.
                        if(lvalue0<=10000000L*3600)// 100ns単位なので
                        {

                            AppData.SCH2NoToast(String.format("カメラによる強制再起動復帰：復帰間隔[%.1f]秒",(double)lvalue0/10000000));

                            return 1;
                        }
                        else
                        {
                            return -2;
                        }
                    }
                }
            }

        }
        catch(Throwable e1)
        {
            AppData.SCH2(e1.toString());
            return -1;
        }
        return -1;
    }

    /**
     * Returns the caller title from the fourth line, or "" when the file is short or cannot be
     * read; unlike LoadCameraConfigPrepare it does not check the version.
     */
    public static String LoadCameraConfigPrepare2Title()
    {
        try
        {
            String intentMamagerfPath = JDbPathReign.GetMyApplyPath() + "intenCallInfo.txt";
            ArrayList<String> arraysOut = new ArrayList<>();
            jbaseFile.LoadTextFileAlls(intentMamagerfPath, arraysOut);
            if(arraysOut.size()<7)// 配列数が足りない
            {
                return "";
            }

            String ActTitle = arraysOut.get(3);

            return ActTitle;
        }
        catch(Throwable e1)
        {
            AppData.SCH2(e1.toString());
            return "";
        }
    }

    /**
     * Restores state from the recovery file and replays the camera result; it returns false only
     * when the file is short or something throws, and it returns true even when the version is not
     * "v1".
     */
    protected boolean LoadCameraConfig(int originRequestCode)
    {
        AppData.SCH2NoToast("LoadCameraConfig開始");
        try
        {
            String intentMamagerfPath = JDbPathReign.GetMyApplyPath() + "intenCallInfo.txt";
            ArrayList<String> arraysOut = new ArrayList<>();
            jbaseFile.LoadTextFileAlls(intentMamagerfPath, arraysOut);
            if(arraysOut.size()<7)// 配列数が足りない
            {
                AppData.SCH2NoToast("arraysOut.size() < 7");
                return false;
            }

            if(arraysOut.get(0).compareTo("v1")==0)// 構文バージョン
            {
                String ActTitle = arraysOut.get(3);

                // 緯度経度（カンマ区切り8項目）
                String config6 = arraysOut.get(6);
                JLatLonBunkai latLonBunkai = new JLatLonBunkai();
                String strSplitter = "\\,";
                String[] arrayStr = config6.split(strSplitter);
                // Eight comma-separated fields are read in this order: lat degrees, minutes,
                // seconds, lon degrees, minutes, seconds, altitude, pdop; fewer than eight, or any
                // parse error, clears the lat/lon to null.
                if(arrayStr.length<8)// 配列数が足りない
                {
                    AppData.SCH2NoToast("緯度経度はありませんでした。");
                    SetLatLon(null);
                }
                else
                {
                    try
                    {
                        latLonBunkai.m_LatDo = Short.parseShort(arrayStr[0]);
                        latLonBunkai.m_LatFun = Short.parseShort(arrayStr[1]);
                        latLonBunkai.m_LatByo = Double.parseDouble(arrayStr[2]);
                        latLonBunkai.m_LonDo = Short.parseShort(arrayStr[3]);
                        latLonBunkai.m_LonFun = Short.parseShort(arrayStr[4]);
                        latLonBunkai.m_LonByo = Double.parseDouble(arrayStr[5]);
                        latLonBunkai.m_Hyoko = Double.parseDouble(arrayStr[6]);
                        latLonBunkai.m_pdop = Double.parseDouble(arrayStr[7]);
                        SetLatLon(latLonBunkai);

                        AppData.SCH2NoToast("緯度経度はあり。"+latLonBunkai.toStringTriaezu());
                    }
                    catch(Throwable e1)
                    {
                        AppData.SCH2(e1.toString());
                        AppData.SCH2NoToast("緯度経度はありませんでした。(catch)");
                        SetLatLon(null);
                    }
                }

                // -------------------------------
                // カメラの復帰のコールバック関数を設定
                // -------------------------------
                if(ActTitle.compareTo("検収TOP撮影ボタン")==0)
                {
                    AppData.SCH2NoToast("LoadCameraConfig:検収TOP撮影ボタン処理実施");
                    // Needs pappPointa and its views to be ready, otherwise the exception is
                    // caught and the method returns false.
                    SetSimpleCallBacj(((kensyuuinitialView)pappPointa.AView_Main.findViewById(R.id.kensyuuInitialView_accesssser)).CameraAfterProcess);
                }
                else if(ActTitle.compareTo("ViewImageGridCopySelecterView")==0)
                {
                    AppData.SCH2NoToast("LoadCameraConfig:ViewImageGridCopySelecterView処理実施");
                    SetSimpleCallBacj(pappPointa.BView_Broad.m_viewImagerView.CameraAfterProcess);
                }
                else if(ActTitle.compareTo("ViewImageGridSousekiSelecterView")==0)
                {
                    AppData.SCH2NoToast("LoadCameraConfig:ViewImageGridSousekiSelecterView処理実施");
                    SetSimpleCallBacj(pappPointa.BView_Broad.m_viewImagerSousekiSelecter.CameraAfterProcess);
                }
                else if(ActTitle.compareTo("ViewImageGridGouseiView")==0)
                {
                    AppData.SCH2NoToast("LoadCameraConfig:ViewImageGridGouseiView処理実施");
                    SetSimpleCallBacj(pappPointa.BView_Broad.m_viewImagerGousei.CameraAfterProcess);
                }
                else if(ActTitle.compareTo("ViewImageGridHandoSouseki")==0)
                {
                    AppData.SCH2NoToast("LoadCameraConfig:ViewImageGridHandoSouseki処理実施");
                    SetSimpleCallBacj(pappPointa.BView_Broad.m_viewImagerZHandoSouseki.CameraAfterProcess);
                }

                // -------------------------------
                // 復帰処理の実施（カメラモード）
                // -------------------------------
                Object[] objects = new Object[2];
                // The photo path saved in the sixth line becomes objects[0], just as CameraDrive
                // registers it.
                objects[0] = arraysOut.get(5);
                // A null objects[1] is what makes the callback write Exif.
                objects[1] = null;// カメラモード
                AppData.SCH2NoToast("cameraApplyCallback.CallbackJump実施:"+String.valueOf(originRequestCode)+","+arraysOut.get(5));
                // Activity.RESULT_OK, whose value is -1, goes in the requestCode slot, which the
                // callback reads as the recovery route; originRequestCode goes in the resultCode
                // slot.
                cameraApplyCallback.CallbackJump(Activity.RESULT_OK,originRequestCode,null,objects);
                AppData.SCH2NoToast("LoadCameraConfig:cameraApplyCallback.CallbackJump　処理終了");
            }
            else
            {
                AppData.SCH2NoToast("v1 以外");
            }
        }
        catch(Throwable e1)
        {
            AppData.SCH2(e1.toString());
            return false;
        }
        return true;
    }

    // ----------------------------------------------
    // カメラからの復帰のためのファイルを作成
    // ----------------------------------------------
    protected void SaveCameraConfig(int originRequestCode,String ActTitle,String savefolder,String imageFullpath)
    {
        // Writes the recovery file that LoadCameraConfigPrepare and LoadCameraConfig read back;
        // CameraDrive calls it right before startActivityForResult, so the file exists even if the
        // process dies while the camera app is open.
        try
        {
            String intentMamagerfPath = JDbPathReign.GetMyApplyPath() + "intenCallInfo.txt";
            ArrayList<String> arraysOut = new ArrayList<>();

            long FilecureTime = SYSTEMTIME.GetLocalTimeF();
// -------------------------------------------
// intent管理のコンフィグ作成
// -------------------------------------------
            arraysOut.add("v1");// 構文バージョン
            arraysOut.add(String.valueOf(originRequestCode));
            // Written in the same 100 ns units from GetLocalTimeF that the one-hour check in
            // LoadCameraConfigPrepare subtracts from.
            arraysOut.add(String.format("%d",FilecureTime));
            arraysOut.add(ActTitle);// 呼び出し元タイトル
            // This slot is never read by the loaders; it keeps the photo path at index 5 and the
            // lat/lon at index 6.
            arraysOut.add("");// ActionCallBack

            // -------------------------------------------
            // 写真ファイル
            // -------------------------------------------
            String fileName = jbaseFile.FileCutter3(imageFullpath,jbaseFile.FCCUT3_FILEEXT);
            String str5 = jbaseFile.CheckSDCard();
            // Only the file name of imageFullpath is kept and joined to savefolder, or to the SD
            // card "BearuqPhots/" folder when savefolder is null, which matches the folder
            // CameraDrive uses.
            arraysOut.add((savefolder!=null ? savefolder+"/" : str5+"BearuqPhots/")+fileName);

            if(m_Latlondata!=null)
            {
                // The loader expects this string to split into the eight comma-separated fields it
                // parses; an empty line makes it restore null.
                arraysOut.add(m_Latlondata.toStringTriaezu());
            }
            else
            {
                arraysOut.add("");
            }

            jbaseFile.SaveTextFileAll(intentMamagerfPath, arraysOut);

        }
        catch(Throwable e1)
        {
            // A failed save is only logged, so the camera still starts but no restart recovery is
            // possible.
            AppData.SCH2(e1.toString());
        }
    }

    // -------------------------------------------
    // OS標準カメラの撮影結果を受け取る
    // -------------------------------------------
    private JActivityResultCallback cameraApplyCallback = new JActivityResultCallback()
    {

        // objects[0] is the target file path and objects[1] is the action callback, where null
        // means camera mode.
        @Override
        public void CallbackJump(int requestCode, int resultCode, Intent data, Object object)
        {
// -------------------------------------------
// キャンセルの時はサイズ0のファイルを削除
// -------------------------------------------
            try
            {
                // When the camera is cancelled it may leave an empty file at the target path; only
                // a zero-length file is deleted, and any error here is ignored.
                if(resultCode != Activity.RESULT_OK)
                {
                    if((object!=null))
                    {
                        Object[] objects = (Object[])object;
                        String filesstr4 = (String)objects[0];

                        File file = new File(filesstr4);
                        if(file.exists())
                        {
                            if(file.length()==0)
                            {
                                jbase.deleteFile(filesstr4);

                                AppData.SCH2NoToast("標準カメラ　cancelでのゴミファイルが落ちたので削除実施#"+filesstr4);
                            }
                        }
                    }
                }

            }
            catch(Throwable e1)
            { }

            try
            {
                if(resultCode != Activity.RESULT_OK)
                {
                    //キャンセルとかされた
                    AppData.SCH2("OS標準カメラでの撮影キャンセル");
                }
                else
                {
                    // A requestCode of -1 marks the replay from LoadCameraConfig; it only changes
                    // the log text.
                    if(requestCode==-1)
                    {
                        AppData.SCH2NoToast("OS標準カメラでの撮影#cameraApplyCallback#CallbackJump#復旧ルート統一[Activity.RESULT_OK]通過");
                    }
                    else
                    {
                        AppData.SCH2NoToast("OS標準カメラでの撮影[Activity.RESULT_OK]通過");
                    }

                    // A null object throws here and is only logged by the outer catch, so nothing
                    // after it runs.
                    Object[] objects = (Object[])object;
                    String filesstr4 = (String)objects[0];// 保存先

                    // -------------------------------
                    // 画像ファイルが実際に保存されているか？
                    // -------------------------------
                    File file = new File(filesstr4);
                    // Without the file there is nothing to tag or scan, so the after-callback is
                    // skipped as well.
                    if(!(file.exists()))
                    {
                        if(requestCode==-1)// 復旧ルート
                        {
                            AppData.SCH2NoToast("OS標準カメラでの撮影[なのにファイルがない]:復旧処理中（スピナ選択によってはこっちにくるのが仕様上正解）"+filesstr4);
                        }
                        else// 通常ルート
                        {
                            AppData.SCH2NoToast("OS標準カメラでの撮影[なのにファイルがない]:"+filesstr4);
                        }

                        return;// 何もさせない
                    }

                    String ActionCallBack = (String)objects[1];

                    // -------------------------------
                    // exifから焦点距離を探す
                    // -------------------------------
                    CExifGradeDiSord disord = new CExifGradeDiSord();

                    // GetSyoutenKyori fills this value; it stays 0 when the focal length is
                    // missing or the read throws, and that 0 is written to Exif as well as raising
                    // the toast.
                    JDouble dsyouten = new JDouble();// 0は焦点距離なし、0以外はあり
                    try
                    {
                        disord.GetSyoutenKyori(filesstr4, dsyouten);
                    }
                    catch(Throwable e1)
                    {
                        AppData.SCH2NoToast("焦点距離探索エラ");
                    }
                    if(dsyouten.getValue()==0)
                    {
                        ToastMaster.makeTextShow(pappPointa, "Exifに焦点距離がありません", Toast.LENGTH_SHORT);
                    }

                    // -------------------------------
                    // Exifに書き込むデータを作成
                    // -------------------------------
                    CExifDataSetupper exifset = new CExifDataSetupper();

                    // Uses the Exif library's own SYSTEMTIME type, not the one imported from the
                    // base package.
                    norririo.maruta.gaishuu.woodar.Cam.base.SYSTEMTIME FilecureTime = CExifGradeDiSord.GetLocalTime();
                    exifset.m_DateTime.wYear= FilecureTime.wYear;
                    exifset.m_DateTime.wMonth = FilecureTime.wMonth;
                    exifset.m_DateTime.wDay = FilecureTime.wDay;
                    exifset.m_DateTime.wHour = FilecureTime.wHour;
                    exifset.m_DateTime.wMinute = FilecureTime.wMinute;
                    exifset.m_DateTime.wSecond = FilecureTime.wSecond;

                    // These distance and direction fields are all given Double.MAX_VALUE, unlike
                    // the date and focal length, which get real values.
                    exifset.m_SubjectDistance = Double.MAX_VALUE;
                    exifset.m_RenzSyoutenKyori = dsyouten.getValue();

                    exifset.m_GpsIfd.m_HouiMakita = Double.MAX_VALUE;
                    exifset.m_GpsIfd.m_HouiZihoku = Double.MAX_VALUE;
                    exifset.m_GpsIfd.m_DestDistance = Double.MAX_VALUE;
                    exifset.m_GpsIfd.m_AruqHoui = Double.MAX_VALUE;

                    // Only camera mode, with a null objects[1], gets GPS and Exif written;
                    // otherwise the photo goes straight to the media scan and the callback.
                    if(ActionCallBack==null)// カメラモードの時だけExifを書き込む
                    {
                        StringBuilder stringBuilder = new StringBuilder();
                        if(stringBuilder.toString().compareTo("")!=0)
                        {
                            JAlertDialog2.showHai(pappPointa,"EXIFタグセット",stringBuilder.toString());
                        }
                        else
                        {
                            CGosOneTag gos = exifset.m_GpsIfd.m_GpsPoint;// シャドウ化していない
                            // The GPS point is cleared first and set to true only when lat/lon is
                            // copied, so a null m_Latlondata writes no position.
                            gos.m_UsedFlag = false;

                            JLatLonBunkai jLatLonBunkai = null;
                            if (m_Latlondata!=null)
                            {
                                jLatLonBunkai = m_Latlondata;
                            }

                            if(jLatLonBunkai!=null)
                            {
                                gos.m_LatDo = jLatLonBunkai.m_LatDo;
                                gos.m_LatFun = jLatLonBunkai.m_LatFun;
                                gos.m_LatByo = jLatLonBunkai.m_LatByo;
                                gos.m_LonDo = jLatLonBunkai.m_LonDo;
                                gos.m_LonFun = jLatLonBunkai.m_LonFun;
                                gos.m_LonByo = jLatLonBunkai.m_LonByo;

                                gos.m_UsedFlag = true;

                                // The dop is written as 0.0 even though LoadCameraConfig also
                                // restores m_pdop.
                                exifset.m_GpsIfd.m_dop = 0.0;
                                exifset.m_GpsIfd.m_HyokoHeight = jLatLonBunkai.m_Hyoko;
                            }
                            else
                            {
                                ToastMaster.makeTextShow(pappPointa,"現在の緯度経度を把握していません。Exifに緯度経度は書かれません。",Toast.LENGTH_LONG);
                            }

                            if (m_testPhot)
                            {
                                // In test mode the file in the same folder with this fixed name is
                                // tagged, scanned and passed to the callback in place of the new
                                // photo.
                                String str2 = jbase.FileCutter3(filesstr4, jbase.FCCUT3_PATHONLY);
                                filesstr4 = str2 + "samplecameraintent_20141028_153027.jpg";
                            }

                            // - -- -- -- -- -- -- -- -- -- -- -- --
                            // Exif駆動セーブ
                            // - -- -- -- -- -- -- -- -- -- -- -- --
                            int idord = disord.DataSetupper(exifset, filesstr4, filesstr4);
                            if (idord == 1)// 問題なし
                            {
                                AppData.SCH2NoToast("disord.DataSetupper成功");
                            } else
                            {
                                AppData.SCH2("Exif追加エラー");
                            }

                            AppData.SCH2NoToast(disord.isThumnailPicturedata()? "Exifサムネイル転送実施" :
                                    "Exifサムネイル転送実施していない");
                        }
                    }

                    // -------------------------------
                    //  メディアスキャンを実行
                    // -------------------------------
                    jbase.MediaScan2(pappPointa, filesstr4);

                    // ----------------------
                    // コールバック関数を発動
                    // ----------------------
                    if(m_photafterCallback!=null)
                    {
                        AppData.SCH2NoToast("m_photafterCallback.CallbackJump(FilePath)実施");

                        // Receives the same path that was scanned; a handler such as
                        // CameraAfterProcess00 may rename the file.
                        m_photafterCallback.CallbackJump(filesstr4);
                    }
                }
            }
            catch(Throwable e1)
            {
                AppData.SCH2(e1.toString());
            }
        }

    };

    /**
     * After-photo handler that moves the photo into the document's naming scheme and records it in
     * the photo data.
     */
    JSimpleCallback.JSimpleCallbackObject CameraAfterProcess00 = new JSimpleCallback.JSimpleCallbackObject()
    {
        @Override
        public void CallbackJump(Object savedjpegfullpathObj)
        {
            String savedjpegfullpath = (String)savedjpegfullpathObj;

            // -------------------------------
            // イメージ番号を取得とリネーム
            // -------------------------------
            String fullfilenamewas2 = jbase.FileCutter3(savedjpegfullpath,jbase.FCCUT3_PATHONLY)+jbase.FileCutter3(pappPointa.m_DocumentFilename,jbase.FCCUT3_CUTEXT);
            String fullfilenameTarget= pappPointa.m_DocumentData.GetNewPHSatueiFilename(fullfilenamewas2);

            jbase.RenameFile(savedjpegfullpath,fullfilenameTarget);

            // Rescans under the new name after the rename so the index follows the moved file.
            jbase.MediaScan2(pappPointa,fullfilenameTarget);

            // --------------------------------------------
            // 写真データを更新して保存
            // --------------------------------------------
            String fileName3 = jbase.FileCutter3(fullfilenameTarget,jbase.FCCUT3_FILEEXT);// ファイル名だけ分離
            ArrayList<String> listFileName = new ArrayList<>();
            listFileName.add(fileName3);
            // Only the bare file name is passed, and the returned text is shown as a toast.
            String strOK = pappPointa.PhotdataUpdateAndFileSaver2018(listFileName,0);
            Toast.makeText(pappPointa,strOK,Toast.LENGTH_SHORT).show();
        }
    };

    // -------------------------------------------
    // OS標準カメラを起動する
    // -------------------------------------------
    public void CameraDrive(String ActionCallBackCallBackx,String ActTitle)
    {
        // 保存先確定
        StringBuilder Filevalue01 = new StringBuilder();
        // Default folder on the SD card; SaveCameraConfig rebuilds the same path when the override
        // is null.
        String folderstr = jbase.CheckSDCard()+"BearuqPhots";

        // 保存先フォルダを決める
        String filefirst0 = "";
        if(m_HozonsakiFokderChange!=null)
        {
            // The override must be non-empty, because substring(length - 1) is taken; one trailing
            // "/" is removed so that the "/" added below is not doubled.
            String temp = m_HozonsakiFokderChange.substring(m_HozonsakiFokderChange.length()-1);
            if(temp.compareTo("/")==0)
            {
                m_HozonsakiFokderChange = m_HozonsakiFokderChange.substring(0,m_HozonsakiFokderChange.length()-1);
            }
            folderstr = m_HozonsakiFokderChange;
        }
        // The name is "p" plus the current date-time text plus ".jpg"; two shots that get the same
        // date-time text would share one path.
        filefirst0 = "p" + jbase.GetDateTimeOfName() + ".jpg";// p+時刻.jpg
        Filevalue01.append(folderstr + "/" + filefirst0);

        // 保存先のUriを取得 (through the FileProvider: a MediaStore row may no longer name a file path)
        Uri uri = FileProvider.getUriForFile(pappPointa, pappPointa.getPackageName() + ".provider", new File(Filevalue01.toString()));

        Intent intent = new Intent();
        intent.setAction(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Grants the camera app write access to the URI given in EXTRA_OUTPUT.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        Object[] objects = new Object[2];
        objects[0] = Filevalue01.toString();
        objects[1] = ActionCallBackCallBackx;
        // The registration returns the request code; objects holds the target path and the action
        // callback, and later reaches cameraApplyCallback as its object argument.
        final int sequence = pappPointa.CallBackActivityResultRegistO(objects, cameraApplyCallback);

        // -------------------------------
        // カメラ呼び出しの情報を保存してからカメラを起動
        // -------------------------------
        ActKensyuuSystemActivity.m_handler.postDelayed(new Runnable3(intent, Integer.valueOf(sequence))
        {
            @Override
            public void run()
            {
                Intent cameraIntent = (Intent)m_HolderObject;
                int requestCode = (Integer)m_HolderObject2;
                try
                {
                    AppData.SCH2NoToast("intent起動要求：OS標準カメラ:" + ActTitle + ":" + String.valueOf(requestCode));
                    // The recovery file is written before the launch, so a restart during the
                    // camera session finds the path and the request code.
                    JCameraDrive.this.SaveCameraConfig(requestCode, ActTitle, JCameraDrive.this.m_HozonsakiFokderChange, Filevalue01.toString());
                    JCameraDrive.this.pappPointa.startActivityForResult(cameraIntent, requestCode);
                }
                catch(Throwable e1)
                {
                    // Any failure to save or launch ends in this toast; the callback stays
                    // registered because no result is delivered.
                    ToastMaster.makeTextShow(JCameraDrive.this.pappPointa, "カメラ機能呼び出しができません", Toast.LENGTH_SHORT);
                }
            }
        }, 0);
    }

}
