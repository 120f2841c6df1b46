/*
 * Converts, edits and reads an initial-configuration CSV made of "item,value" lines.
 * ConvertOfNewStyle turns pipe- and ampersand-separated text into such lines, puts a timestamped
 * comment and an auto-apply flag line set to 0 at the top, and saves the file.
 * KidoTekiyoFlag_SetBoolean rewrites that flag line, or inserts it, in an existing file.
 * LoadOfInitialConfig reads the file and maps each recognised item through m_covItemProttype2H
 * into the caller's map, and reports the flag separately. SeparationInitZokuItemAndSave moves
 * lines with a given prefix out of a general CSV, saves the rest and returns the removed lines.
 */
package be.solvifen.simplekinou;

import android.content.Context;

import be.solvifen.AppData;
import be.solvifen.base.SYSTEMTIME;
import be.solvifen.base.jbaseFile;
import be.solvifen.base.primitive.JBoolean;

import java.util.ArrayList;
import java.util.HashMap;

public class JConfigInitialConv {
    /**
     * Keys are the item names as written in the CSV, and values are the target keys placed in the
     * caller's map. The auto-apply entry needs a non-empty value only so that it passes the
     * empty-value check in LoadOfInitialConfig, which then handles that key on its own branch.
     */
    public static HashMap<String /*init.csvの日本語項目*/,String /*H_commonの項目名,H_commonの大文字英字*/> m_covItemProttype2H = new HashMap<String,String>(){
        {
            put("起動時自動適用","xxx,");//!!値は使わず、起動時自動適用フラグとして扱う。
            put("属性1Flg","検収開始前属性１表示");							/*属性１検収開始前の表示チェック*/
            put("属性2Flg","検収開始前属性２表示");							/*属性２検収開始前の表示チェック*/
            put("属性3Flg","検収開始前属性３表示");							/*属性３検収開始前の表示チェック*/
            put("属性4Flg","検収開始前属性４表示");							/*属性４検収開始前の表示チェック*/
            put("属性1タイトル","属性１ＴＬ");							/*属性１タイトル*/
            put("属性2タイトル","属性２ＴＬ");							/*属性２タイトル*/
            put("属性3タイトル","属性３ＴＬ");							/*属性３タイトル*/
            put("属性4タイトル","属性４ＴＬ");							/*属性４タイトル*/
            put("個別1名称","個別属性１ＴＬ");							/*個別属性１名称*/
            put("個別2名称","個別属性２ＴＬ");							/*個別属性２名称*/
            put("送信先","p送信先MAIL");										/*送信先 */
            put("ポート","pSMTP_PORT");											/*ポート*/
            put("送信元","pSMTP_FROMMAIL");                     /*送信元*/
            put("SMTPサーバ","pSMTP_SERVER");                   /*SMTPサーバ*/
            put("アカウント","pSMTP_ACCOUNT");                  /*アカウント【SMTP】*/
            put("パスワード","pSMTP_PASSWORD");                 /*パスワード【SMTP】*/
            put("事業者名","帳票事業者名");
            put("端末ID","端末ＩＤ");
            put("帳票タイプ","帳票最終選択");
            put("メール送信csv","sousin_csvmode");												/*メール送信csvモード*/
            put("メール添付ファイルエンコード","ML_SOUSIN_FILE_ENCODE");		/*メール添付ファイルエンコード*/

        }
    };
    public JConfigInitialConv(){
        int a=m_covItemProttype2H.size();
        a++;
    }
//プロパティ初期設定ファイルの変換（新型)
    public static void ConvertOfNewStyle(Context context,//コンテキスト
                                   String cmdFileName,       //保存先ファイル名
                                   ArrayList<String> Convarray/*直訳変換後のテキスト配列*/
                                  ) {
        try {
            ArrayList<String> s2 = new ArrayList<String>();
            int cc = Convarray.size();

            // Segment 0 of each line is skipped. Each later segment is kept only if it splits on
            // '&' into exactly two parts, e.g. "x|属性1タイトル&品名|abc" yields "属性1タイトル,品名" and drops
            // "abc".
            for (int i = 0; i < cc; i++) {
                String ss = Convarray.get(i);
                String kugiri[] = ss.split("\\|");
                int cc2 = kugiri.length;
                for (int i2 = 1; i2 < cc2; i2++) {
                    String command = kugiri[i2];
                    String arr2[] = command.split("\\&");
                    if (arr2.length == 2) {
                        ss = String.format("%s,%s", arr2[0].trim(), arr2[1].trim());
                        s2.add(ss);
                    }
                }
            }
            //**************************************
            //自動適用項目の追加
            //**************************************
            String cmt = String.format("//コンフィグ設定初期化ファイル　自動コンバート生成v1 [%s]", SYSTEMTIME.GetLocalTime().toStringS());
            String str_f = "起動時自動適用,0";
            // Both inserts go to index 0, so the comment ends up on the first line and the flag
            // line, defaulting to off, on the second.
            s2.add(0, str_f);
            s2.add(0, cmt);
            //テキストファイル保存
            jbaseFile.SaveTextFileAll(cmdFileName, s2);
            jbaseFile.MediaScan2(context, cmdFileName);
            AppData.SCH2NoToast("初期化.csvへのコンバート実施(後)");
        } catch (Throwable t) {
            // Any failure is only reported, and the file may then not have been written.
            AppData.SCH2(t.toString());
        }
    }
    //******************************
    //起動時自動適用機能
    //******************************
    public static void KidoTekiyoFlag_SetBoolean(Context context,
                                          String Jikkentanaddfile, //入力テキストファイル名前(フルパス)
                                          boolean onoff
    ){
        try{
            ArrayList<String> list = new ArrayList<>();
            jbaseFile.LoadTextFileAlls2(Jikkentanaddfile, list);
            int cc = list.size();
            boolean getf=false;
            for (int i = 0; i < cc; i++) {
                String s = list.get(i);
                // Only the text before the first comma is compared; lines starting with '#' or
                // '//' are skipped.
                String kuki[] = s.split("\\,");
                if (kuki.length >= 1) {
                    if (kuki[0].indexOf("#") == 0)continue;
                    if (kuki[0].indexOf("//") == 0)continue;
                    if(kuki[0].trim().compareTo("起動時自動適用")==0){
                        //情報発見
                        if (onoff) {
                            list.set(i,"起動時自動適用,1");
                        }else{
                            list.set(i,"起動時自動適用,0");
                        }
                        // Only the first matching line is rewritten; any later duplicates stay as
                        // they were.
                        getf=true;
                        break;
                    }
                }
            }
            // With no flag line present, one is inserted at the top, the same place
            // ConvertOfNewStyle puts it.
            if(getf==false){
                //情報が無ければ先頭に追加
                if (onoff) {
                    list.add(0,"起動時自動適用,1");
                }else{
                    list.add(0,"起動時自動適用,0");
                }
            }
            //上書き保存
            jbaseFile.SaveTextFileAll(Jikkentanaddfile, list);
            jbaseFile.MediaScan2(context, Jikkentanaddfile);
        }catch(Throwable t){
            AppData.SCH2(t.toString());
        }
    }
    //###################
    //initファイル読み込み
    //###################
    public static boolean LoadOfInitialConfig(String Jikkentanaddfile,  //入力テキストファイル名前(フルパス)
                                       JBoolean kidotekiyu_onoff,//出力・起動時適用有無
                                       HashMap<String  /**H_common名称*/,String /*設定値*/> getZokuItems){
        // Returns true even when no line matched; false only when an exception was caught and
        // reported.
        try {
            ArrayList<String> initList = new ArrayList<String>();
            jbaseFile.LoadTextFileAlls2(Jikkentanaddfile, initList);
            int cc = initList.size();
            for (int i = 0; i < cc; i++) {
                String s = initList.get(i);
                String kuki[] = s.split("\\,");
                if (kuki.length >= 1) {
                    if (kuki[0].indexOf("#") == 0)continue;
                    if (kuki[0].indexOf("//") == 0)continue;
                    String iname = kuki[0].trim();
                    String itvH=null;
                    itvH=m_covItemProttype2H.get(iname);
                    if(itvH !=null){
                        if(itvH.compareTo("") !=0) {
                            if (iname.compareTo("起動時自動適用") != 0) {
                                String val;
                                // A value is taken only with exactly two fields, so "属性1タイトル,a,b"
                                // stores an empty string, and a later duplicate item overwrites an
                                // earlier one.
                                if (kuki.length == 2) {
                                    val = kuki[1].trim();
                                } else {
                                    val = "";
                                }
                                getZokuItems.put(itvH, val);
                            } else {
                                //起動時自動適用機能
                                if (kuki.length == 2) {
                                    if(kuki[1].trim().compareTo("1")==0){
                                        kidotekiyu_onoff.SetValue(true);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return true;
        }catch(Throwable t){
            AppData.SCH2(t.toString());
            return false;
        }
    }


    public static ArrayList<String> SeparationInitZokuItemAndSave(Context context,  String General_csvfilepath){
            ArrayList<String>retList = new ArrayList<String>();
            try {
                ArrayList<String> lists = new ArrayList<String>();
                jbaseFile.LoadTextFileAlls2(General_csvfilepath, lists);
                // Walking backwards lets remove(i) shift only lines already visited, which is also
                // why retList holds the matches in reverse file order.
                int i=lists.size()-1;
                for(;i !=-1 ;i--){
                    if(lists.get(i).indexOf("初期化設定属性")==0){
                        retList.add(lists.get(i));//同時にリターンにも出力しておく。
                        lists.remove(i);
                    }
                }
                // The file is rewritten only when something was removed; on an exception the lines
                // collected so far are still returned.
                if(retList.size()>0) {//除去実施してセーブする。
                    jbaseFile.SaveTextFileAll(General_csvfilepath, lists);
                    jbaseFile.MediaScan2(context, General_csvfilepath);
                }
            }catch(Throwable t){
                AppData.SCH2(t.toString());
            }
        return retList;
    }


}
