/*
 * Downloads a version list text file over HTTP, saves it and looks up the entry for one package
 * name. CheckApplyVersion deletes the local copy, calls DownLoad (which uses
 * JHttpRequest.easyAccess and saves the text), then reloads the file, parses it with
 * DecodeOfVersiontext into JApplyVerMode records, and passes GetIsApply's match or null to its
 * callback. LoadCheck does the same lookup from an already saved file, without network access.
 */
package zallavan.kensyuu.jbase3;

import android.app.Activity;
import android.os.Handler;

import be.solvifen.base.jbaseFile;
import be.solvifen.lib_change.Toast;

import zallavan.kensyuu.AppData;
import zallavan.kensyuu.base.JSimpleCallback;

import java.util.ArrayList;

public class JVersionInfoDownload {



    /**
     * Given to JHttpRequest in CheckApplyVersion; its thread receives the download callbacks.
     */
    Handler m_handler=null;
    public JVersionInfoDownload(Handler CallBackHandler)
    {
        m_handler=CallBackHandler;
    }


    /**
     * One entry: the name line, the date line (with an optional version after "#") and the
     * download URL line.
     */
    static public class JApplyVerMode
    {
        public String m_appName ="";
        public String m_Date="";
        public String m_VersionCode ="";
        public String m_DownloadURL;
    }

    /**
     * Each line starting with "http" is taken as a URL, and the two lines above it as the name and
     * date. For example, "pkg", "d#12" and a URL line give name "pkg", date "d" and version "12".
     * A URL line in the first two lines is ignored. Returns false only when an exception occurs;
     * for example, "d#" splits into one part, so reading index 1 throws.
     */
    static public boolean DecodeOfVersiontext(final ArrayList<String> readfiles_,ArrayList<JApplyVerMode> result_)
    {
        try {

            result_.clear();


            int lineCount = readfiles_.size();
            for (int i = 0; i < lineCount; i++) {

                String onestr = readfiles_.get(i);
                int indexof = onestr.indexOf("http");
                if (indexof == 0) {
                    if (i - 2 >= 0) {
                        JApplyVerMode adda = new JApplyVerMode();
                        int pointers = i - 2;
                        adda.m_appName = readfiles_.get(pointers);
                        pointers++;

                        //&date#xxxxxxx
                        //&date
                        String strResult = readfiles_.get(pointers);
                        if (strResult.indexOf("#") != -1) {
                            String temp_decode[];
                            temp_decode = strResult.split("#");
                            adda.m_Date = temp_decode[0];
                            adda.m_VersionCode = temp_decode[1];

                        } else {
                            // Without "#", m_VersionCode keeps its initial "".
                            adda.m_Date = strResult;
                        }

                        pointers++;
                        adda.m_DownloadURL = readfiles_.get(pointers);
                        result_.add(adda);
                    }
                }

            }
            return true;
        }catch (Throwable ee){
            AppData.SCH2(ee.toString());
        }
        return false;
    }

    /**
     * Returns the first record whose name matches exactly, case included, or null when none does.
     */
    static public JApplyVerMode GetIsApply(final ArrayList<JApplyVerMode> buff1_,String pakkagename)
    {
        int count = buff1_.size();
        for (int i = 0; i < count; i++) {
            if (buff1_.get(i).m_appName.compareTo(pakkagename) == 0) {
                return buff1_.get(i);
            }
        }
        return null;
    }



    /**
     * Returns null when the file can't be read, the text can't be parsed or no record matches.
     */
    static public JApplyVerMode LoadCheck(
            String filename_,
            String pakkagename)
    {
        ArrayList<JApplyVerMode> buff1 = new ArrayList<>();
        ArrayList<String> buff2 =new ArrayList<>();
        boolean boolRet = jbaseFile.LoadTextFileAlls(filename_,buff2);
        if( boolRet == false )
        {
            return null;
        }
        boolRet = JVersionInfoDownload.DecodeOfVersiontext(buff2,buff1);
        if(boolRet == false)
        {
            return null;
        }
        JApplyVerMode  ret =JVersionInfoDownload.GetIsApply(buff1,pakkagename);
        return ret;
    }

    /**
     * The callback always receives true first; the second argument is the matching record or null,
     * and null also covers download failure, cancel and parse failure.
     */
    public void CheckApplyVersion(
            Activity appcontext,
            String target_ertsionURLinternet_,
            String temp_version_filename_,
            String pakkagename,
            boolean loading_show_,
            JSimpleCallback.JSimpleCallbackObjectKahenInterfaceWx axCallback    //applyinfoはnullとなる可能性がある
    )
    {
        try
        {
            //最新情報の取得
            jbaseFile.deleteFile(temp_version_filename_);
            //URLから取得
            DownLoad(
                    appcontext
                    ,m_handler
                    ,target_ertsionURLinternet_
                    ,temp_version_filename_
                    ,loading_show_
                    ,(retrlt)->{
                        if( retrlt==1 )
                        {
                            // An empty package name skips the file check and passes null, the same
                            // as a failed lookup.
                            if(pakkagename.compareTo("") == 0)
                            {
                                //無指定は無条件でアプリ通過
                                axCallback.CallbackJumpSend(true,null);
                                return;
                            }

                            ArrayList<JApplyVerMode> modes = new ArrayList<>();

                            boolean oneret = false;
                            ArrayList<String> bs = new ArrayList<>();
                            oneret = jbaseFile.LoadTextFileAlls(temp_version_filename_, bs);
                            if (oneret == true) {
                                oneret = DecodeOfVersiontext(bs, modes);

                                if (oneret == true )
                                {
                                        JVersionInfoDownload.JApplyVerMode okmodes = GetIsApply(modes,pakkagename);
                                        axCallback.CallbackJumpSend(true,okmodes);
                                        return;
                                }
                                // The toast appears only when parsing fails, not when the file
                                // can't be read.
                                Toast.makeText(appcontext, "version情報解析エラー", Toast.LENGTH_SHORT).show();
                            }
                            axCallback.CallbackJumpSend(true,null);
                        }
                        else
                        {
                            axCallback.CallbackJumpSend(true,null);
                        }
                    }
            );

        }catch ( Throwable ee){
            AppData.SCH2(ee.toString());
        }
    }



    //-----------------------------------------
    // URLから取得した内容をテキストファイルに保存する。
    //-----------------------------------------
    public boolean DownLoad(
            Activity act,
            Handler handlerI,
            String urlstr_,
            String saveFilename_,
            boolean loading_show_,
            JSimpleCallback axCallback
    ) {
        // Returns true once the request has started, not when it finishes. The callback gets 1
        // when the text was saved, -2 when saving failed, -1 when the request failed, and 0 on
        // cancel, followed by a toast.
        boolean fRet = false;
        try {
            JHttpRequest pHttpAccess = new JHttpRequest(handlerI);
            StringBuilder result = new StringBuilder();
            pHttpAccess.easyAccess(
                act,
                urlstr_,
                result,
                loading_show_,
                (ret)->{
                    int ok =-1;
                if( ret==1 )
                {
                    ArrayList<String> readfile = new ArrayList<String>();
                    // The body is converted to a list of strings and saved with SaveTextFileAll,
                    // and the saved file is media-scanned.
                    jbaseFile.ToArray(result.toString(), readfile, null);
                    boolean boolRet = jbaseFile.SaveTextFileAll(
                            saveFilename_,
                            readfile
                    );
                    if (boolRet == false) {
                        ok = -2;
                    }
                    else {
                        ok = 1;

                        jbaseFile.MediaScan2(act, saveFilename_);
                    }
                }
                else if (ret == 0) {
                    //キャンセル
                    axCallback.CallbackJump(0);
                    Toast.makeText(act, "キャンセルしました", Toast.LENGTH_SHORT).show();
                    return;
                }

                axCallback.CallbackJump (
                    ok
                );
            });

            fRet = true;
        }
        catch (Throwable ee) {
            AppData.SCH2(ee.toString());
            Toast.makeText(act, ee.toString(), Toast.LENGTH_SHORT).show();
        }
        return fRet;
    }




}
