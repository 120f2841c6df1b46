/*
 * Loads a detection model's learned data into native code, either from a plain folder holding a
 * .weights file or from numbered encrypted pieces decrypted on a worker thread. AutoDecordToMemory
 * picks the path from the dictionary name, resets the native store and feeds byte arrays to
 * StockGakushuuFile; DecordOfAES2Memory handles the encrypted case. Both report through the same
 * callback codes: 1 for done or skipped, -2 for a missing piece, -3 for a decryption or setup
 * failure. The activity sits in a static field shared by every instance, so an instance built with
 * a real activity context must exist before either loading method runs.
 */
package zallavan.kensyuu.deepleaning;

import android.app.ProgressDialog;
import android.content.Context;

import be.solvifen.base.jbaseCallBack;
import be.solvifen.base.jbaseFile;
import be.solvifen.lib_change.Toast;

import zallavan.kensyuu.ActKensyuuSystemActivity;
import zallavan.kensyuu.AppData;
import zallavan.kensyuu.AppKensyuuApplication;
import zallavan.kensyuu.base.jbase;

import java.io.File;

import norririo.maruta.deepleaning.CDeepLbase;

public class CDeepLBaseKenshuu  {

    /**************************************************/
    //JNIファンクション
    /**************************************************/
    public final static int		   GAKUSHUUFILE_CNT	=6 ;			// 辞書数

  /**************************************************
  // CPPネイティブ関数
  ***************************************************/
    static {
        // Runs once when the class is first initialised, so the native methods below are bound
        // before any instance, including those made by the static helpers, can call them.
        System.loadLibrary("native-lib");
    }
    public native   boolean 	IsFirstCheck();
    public native   void		StockGakushuuFileReset();
    public native   void		StockGakushuuFile(byte[] p);
    public native   String		GetFukugouKey32() ;   //AES32をゲットする
    public native   String		GetFukugouKey16() ;
    /**
     * Static, so it is shared by all instances; the loading methods dereference it for dialogs,
     * files, the AES manager and the dictionary path.
     */
    private static ActKensyuuSystemActivity 		pappPointa =null ;	//アクティビティへのポインタ
    private ProgressDialog 		m_waitProgress =null ;

    /*****************************************************************
    ///<summary>コンストラクター
    */
    public CDeepLBaseKenshuu(Context pPointa) {
        if(pPointa!=null) {
            // The context must be the activity itself or the cast throws ClassCastException; a
            // null context leaves the previously stored activity untouched, which lets the static
            // helpers build throwaway instances without clearing it.
            pappPointa = (ActKensyuuSystemActivity)pPointa;
        }
    }

    /*****************************************************************
     ///<summary>初回読み込みに使う static関数
     */
    public static boolean IsFirstCheck2(){
        // Builds a throwaway instance with a null context only to reach the instance-level native
        // method.
        return (new CDeepLBaseKenshuu(null)).IsFirstCheck() ;
    }

    /*****************************************************************
     ///<summary>初回読み込みに使う static関数
     */
    public static void StockGakushuuFileReset2(){
        (new CDeepLBaseKenshuu(null)).StockGakushuuFileReset() ;
    }


    /*****************************************************************
    ///<summary>辞書の組み込みメイン動作
    */
    public  void AutoDecordToMemory( String dictionaryPath,boolean bKakuninFalg,final jbaseCallBack.JSimpleCallback callBack  ){

        // Unless the caller forces loading with bKakuninFalg, a false native check skips all
        // loading and still reports success code 1.
        if(bKakuninFalg==false && IsFirstCheck()==false ){
            if( callBack!=null ){
                callBack.CallbackJump(1);
            }
            return ;
        }
        //初期化を行う
        StockGakushuuFileReset();

        // The name from FileCutter3 is split on underscores; for example "yolo_4_ads" gives three
        // parts, the middle parsed as a piece count of 4 and the last matched case-insensitively
        // against "ads". A non-numeric middle part makes parseInt throw NumberFormatException out
        // of this method.
        String fileName =jbaseFile.FileCutter3(dictionaryPath,jbaseFile.FCCUT3_FILEONLY) ;

        String ari[] = fileName.split("\\_")  ;
        if( ari.length==3 && ( ari[2].compareToIgnoreCase("ads")==0 ) ){
            //暗号化バージョン
            DecordOfAES2Memory(dictionaryPath,Integer.parseInt(ari[1]),callBack);
            //選んだフォルダーを記憶する
            AppKensyuuApplication.m_ConfigData.SetPropVal("DictionaryName", fileName);
            // DecordOfAES2Memory returns as soon as the worker is scheduled, so the name and path
            // are recorded before any piece is decrypted, even if decryption later fails.
            pappPointa.SetDictionaryPath(dictionaryPath);
            return;
        }

        //フォルダーの中を検索して、.weights があれば読み込む
        File fileList[] = new File(dictionaryPath).listFiles() ;
        String weightsFilePath ="" ;
        // Every file is checked and an exact, case-sensitive ".weights" extension match overwrites
        // the earlier one, so with several matches the last one listed wins.
        for( File file1 :  fileList){
            String ka =jbaseFile.FileCutter3(file1.getAbsolutePath(),jbaseFile.FCCUT3_EXTONLY) ;
            if( ka.compareTo(".weights" )==0 ){
                weightsFilePath =file1.getAbsolutePath() ;
            }
        }

        //一つも見つからなかった
        if(weightsFilePath.compareTo("")==0 ){
            // With no weights file the stored name and path are cleared and the callback is not
            // invoked at all.
            AppKensyuuApplication.m_ConfigData.SetPropVal("DictionaryName", "");
            pappPointa.SetDictionaryPath(  "" );
            return ;
        }

        //暗号化されていてないバージョン
        byte []yoloMemData = jbase.LoadBinarydata(weightsFilePath) ;
        // The whole file is read into one byte array and handed to native code in a single call,
        // after the reset above.
        StockGakushuuFile(yoloMemData);
        AppKensyuuApplication.m_ConfigData.SetPropVal("DictionaryName", fileName);
        pappPointa.SetDictionaryPath(dictionaryPath);

        // A caller-supplied callback replaces the toast; without one the user is told the engine
        // is ready.
        if( callBack!=null ){
            callBack.CallbackJump(1);
        }else{
            Toast.makeText(pappPointa,"エンジン　準備完了",Toast.LENGTH_SHORT).show();
        }
    }


    /*****************************************************************
    ///<summary>YOLOV3の組み込み
    */
    protected void DecordOfAES2Memory( String dectionary_FilePath,int file_count,final jbaseCallBack.JSimpleCallback callBack ){
        try {

            // Repeats the native check without the bypass flag, so this path cannot be forced the
            // way AutoDecordToMemory can; a false result reports 1 and loads nothing.
            if(IsFirstCheck()==false ){
                if( callBack!=null ){
                    callBack.CallbackJump(1);
                }
                return ;
            }
            // The AES manager's key and IV are set before the worker starts, because each
            // decryptByLargeFileH call below reads them.
            String key32 = GetFukugouKey32() ;
            pappPointa.GetAESManager().ENCRYPT_KEY  =key32 ;
            pappPointa.GetAESManager().ENCRYPT_IV  =GetFukugouKey16() ;

            // The dialog cannot be cancelled, so it stays until one of the worker's exit paths
            // dismisses it.
            m_waitProgress = new ProgressDialog(pappPointa);
            m_waitProgress.setTitle("写真版準備");
            m_waitProgress.setMessage("Engine初期化中");
            m_waitProgress.setCancelable(false);
            String datpath =pappPointa.getFilesDir().getPath()+"/" ;
            File f =new File(datpath+"objnames")  ;      //無ければアセットから書き出す
            File f_cfg =new File(datpath+"yolov3cfg")  ;  //無ければアセットから書き出す

            // Asset text files are exported only if missing, so existing copies in the app's files
            // directory are left as they are.
            if(f.exists()==false || f_cfg.exists()==false ) {
                if (f.exists() == false)
                    CDeepLbase.DoAssetsExportStrageByTxt("objnames", f.getPath(), pappPointa);
                if (f_cfg.exists() == false)
                    CDeepLbase.DoAssetsExportStrageByTxt("yolov3cfg", f_cfg.getPath(), pappPointa);
            }

            // The worker decrypts pieces named by index under the dictionary folder; with
            // file_count 3 it reads "/0", "/1" and "/2" in that order and passes each result to
            // StockGakushuuFile before moving on.
            final Thread dThreadSt = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        //自動的に、分割の数だけ　読み込み実行する
                        for (int i=0;i < file_count; i++) {
                            String datpath =dectionary_FilePath+String.format( "/%d", i );
                            File f =new File(datpath)  ;
                            if( f.exists() == false){
                                m_waitProgress.dismiss();
                                // Callbacks go through m_handler so they run on the handler's
                                // thread instead of this worker; a missing piece stops the loop
                                // with code -2.
                                ActKensyuuSystemActivity.m_handler.post(() -> {
                                    if (callBack != null) {
                                        callBack.CallbackJump(-2);
                                    }
                                });
                                return;
                            }

                            byte [] memdata = pappPointa.GetAESManager().decryptByLargeFileH(datpath) ;
                            // A null decryption result ends loading with -3, and pieces already
                            // stocked are not reset.
                            if( memdata == null){
                                m_waitProgress.dismiss();
                                ActKensyuuSystemActivity.m_handler.post(() -> {
                                    if (callBack != null) {
                                        callBack.CallbackJump(-3);
                                    }
                                });
                                return ;
                            }

                            StockGakushuuFile( memdata ) ;
                        }
                    }catch(Throwable e ){
                        m_waitProgress.dismiss();
                        ActKensyuuSystemActivity.m_handler.post(() -> {
                            if (callBack != null) {
                                callBack.CallbackJump(-3);
                            }
                        });
                        return ;
                    }
                    //正常に組み込み終わった場合
                    try {
                        // The completion text is posted to the handler, then the worker sleeps 500
                        // ms so it stays visible before dismissal.
                        ActKensyuuSystemActivity.m_handler.post(() -> m_waitProgress.setMessage("完了しました"));
                        Thread.sleep(500) ;    //完了表示をしばらく見せる
                    }catch(Throwable e ){
                        ;
                    }
                    m_waitProgress.dismiss();
                    ActKensyuuSystemActivity.m_handler.post(()-> {
                        if( callBack!=null ){
                            callBack.CallbackJump(1);
                        }
                    });
                }
            } );
            // The thread starts 100 ms later through the handler, so show() below runs first
            // within this call.
            ActKensyuuSystemActivity.m_handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dThreadSt.start() ;
                    }
                },100 ) ;
            m_waitProgress.show();
        }catch(Throwable e ){
            // Setup failures are logged and reported to the callback.
            AppData.SCH2("bimyo"+e.toString() );
            if( callBack!=null ){
                callBack.CallbackJump(-3);
            }
        }
    }

}
