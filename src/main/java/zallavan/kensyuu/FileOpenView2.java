/*
 * Provides a file-selection screen for "ksv" project files under the application data path, built
 * on FileOpenCommonRaku. The base class fills m_FilesData, and SetDataListGridraku turns each
 * entry into comma-separated grid records. A tap in the grid goes to onItemClick, which asks for
 * confirmation, saves changed data in apply mode 20, opens the file through the activity and
 * switches to the kensyuu view. The "today" button raises m_lowdata_vectcntSearch around a
 * re-search so that GetUseModeFileListOverlide keeps only files modified today. Deletion also
 * removes a folder named like the file without its extension, and a list naming the open document
 * triggers a warning.
 */
package zallavan.kensyuu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import be.solvifen.base.SYSTEMTIME;
import be.solvifen.base.control5.FileOpenCommonRaku;
import be.solvifen.base.control5.GridViewRaku;
import be.solvifen.base.jbaseFile;
import be.solvifen.lib_change.Toast;

import be.solvifen.base.cmCopyUtil;
import zallavan.kensyuu.control.JAlertDialog2;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class FileOpenView2
        extends FileOpenCommonRaku
        implements AdapterView.OnItemClickListener {

    /**
     * True only while the today-button handler runs, so a filtering pass happens only for the list
     * built during that handler.
     */
    boolean     m_lowdata_vectcntSearch = false;

    /**
     * Scans the selected names and compares each file-name part with the activity's open document
     * name; the first match shows the warning and returns true, and an empty list returns false.
     */
    @Override
    public boolean thisProjecyLookkakuninOpen(ArrayList<String> reslist){
        ActKensyuuSystemActivity m_pappPt=(ActKensyuuSystemActivity)pappPointa;
        int sz = reslist.size();
        for(int ii = 0; ii < sz; ii++ ){
            String vi = jbaseFile.FileCutter3(reslist.get(ii), jbaseFile.FCCUT3_FILEONLY);
            if( m_pappPt.m_DocumentFilename.compareTo(vi) == 0 ){
                String olapmsg = "現在使用しているプロジェクトファイルは削除できません。";
                JAlertDialog2.showHai(pappPointa, "確認", olapmsg);
                return true;
            }
        }
        return false;
    }


    @Override
    public void ConstractBreak_Setup(){
        m_ExtArray[0] = "ksv";
        // Listed names are appended to this path directly with no separator added, both in
        // DeleteEngine and in the date filter.
        m_InitPath = JDbPathReign.GetMyApplyDataPath();
    }

    //------------------------------------------------------------------------------
    public FileOpenView2( Context context ){
        // The base constructor must have produced a view containing grid_rakuview_2019, or the
        // listener registration below fails on a null grid; the other two constructors repeat the
        // same setup for layout inflation.
        super(context);
        GridViewRaku grd = (GridViewRaku)findViewById(R.id.grid_rakuview_2019);
        grd.setOnItemClickListener2( this );
        m_CaptionTitleBase = "検収システムファイルの選択";
    }
    //------------------------------------------------------------------------------
    public FileOpenView2( Context context, AttributeSet attrs ){
        super(context, attrs);
        GridViewRaku grd = (GridViewRaku)findViewById(R.id.grid_rakuview_2019);
        grd.setOnItemClickListener2( this );
        m_CaptionTitleBase = "検収システムファイルの選択";
    }
    //------------------------------------------------------------------------------
    public FileOpenView2( Context context, AttributeSet attrs, int defStyle ){
        super(context, attrs, defStyle);
        GridViewRaku grd = (GridViewRaku)findViewById(R.id.grid_rakuview_2019);
        grd.setOnItemClickListener2( this );
        m_CaptionTitleBase = "検収システムファイルの選択";
    }
    //------------------------------------------------------------------------------
    @Override
    public void DeleteEngine(ArrayList<String> reslist){

        // For each selected name, deletes m_InitPath plus the name, then removes the contents of a
        // directory at the same path minus its extension if one exists; for example "a.ksv"
        // deletes ".../a.ksv" and then clears ".../a".
        boolean xErrorNoDel = false;
        ActKensyuuSystemActivity m_pappPt=(ActKensyuuSystemActivity)pappPointa;

        int ssz = reslist.size();
        for( int ss=0; ss < ssz; ss++ ){
            String vi = reslist.get(ss);
            vi = m_InitPath + vi;
            jbaseFile.FileCutter3( vi, jbaseFile.FCCUT3_CUTEXT );
            jbaseFile.deleteFile(vi);
            // chkpath is the full path with the extension cut off, used to find the companion
            // folder.
            String chkpath = jbaseFile.FileCutter3( vi, jbaseFile.FCCUT3_CUTEXT);

            File deletedFolder = new File(chkpath);
            boolean isDir = deletedFolder.isDirectory();
            if( isDir ) {
                try {
                    //指定のフォルダ内のファイルを削除
                    jbaseFile.DrectryDelete(deletedFolder, false);
                } catch (Throwable ee) {
                    // Any throwable from any folder only sets the flag; the loop continues with
                    // the remaining entries.
                    xErrorNoDel = true;
                }
            }
        }

        // A single toast covers however many folder removals failed.
        if( xErrorNoDel ){
            Toast.makeText(pappPointa
                , "プロジェクト管理のフォルダ削除に失敗"
                , Toast.LENGTH_SHORT).show();
        }

            // The completion dialog appears even when a folder removal failed. Dismissing it
            // switches the main view to the open screen (AXWINDOW_OF_OPEN).
            JAlertDialog2.showHaiDismiss(pappPointa, "確認", "削除しました。\nPCに接続する際はMTPの初期化のためOSの再起動をお勧めします。"
                , (bundle, flg) -> m_pappPt.AView_Main.DirectHandlingOfViewSel(ViewAxis.AXWINDOW_OF_OPEN, ViewAxis.AXANIME_MODE_DOWNTOUP));

    }

    @Override
    public void GetUseModeFileListOverlide( ArrayList<FileDataInfo> filetemp ){
        // The deep copy keeps the unfiltered list so it can be put back when no file survives the
        // filter; filtering only happens while m_lowdata_vectcntSearch is true, otherwise the list
        // is left as it is.
        ArrayList<FileDataInfo> filesavetemp = (ArrayList<FileDataInfo>) cmCopyUtil.deepCopy(filetemp);

        if( m_lowdata_vectcntSearch ){

            //本日変更のみ
            SYSTEMTIME dtd = SYSTEMTIME.GetLocalTime();
            int cnt = 0;
            int sz = filetemp.size();
            // Walking from the end lets remove(xx) run without shifting entries not yet visited.
            for( int xx = (sz - 1 ); xx != -1; xx-- ){
                String path = m_InitPath + filetemp.get(xx).m_strFileName;
                long date = filetemp.get(xx).m_lLastDate;
                // Java milliseconds are converted to FILETIME and then to SYSTEMTIME so year,
                // month and day can be compared with the current local date.
                long stm3 = SYSTEMTIME.ConvertOfJavaMiriTime2Filetime(date);
                SYSTEMTIME sw = SYSTEMTIME.FileTimeToSystemTime(stm3);
                // The empty branch keeps files modified today; every other file is counted and
                // removed.
                if( (dtd.wYear == sw.wYear )&&(dtd.wMonth == sw.wMonth )&&(dtd.wDay == sw.wDay )){
                }else {
                    cnt++;
                    filetemp.remove(xx);
                }
            }

            String MessageCap = "";
                // True when every file was removed, and also for an empty list (sz 0, cnt 0); for
                // example 5 files with 2 from today give cnt 3 and the message "データ数2個".
                if( (cnt == sz ) ){
                    MessageCap = String.format("本日更新したファイルはありません");
                    int szz = filesavetemp.size();
                    for( int zz = 0; zz < szz; zz++ ){          //該当なしのときは元の一覧に戻す
                        filetemp.add(filesavetemp.get(zz));
                    }
                }else{
                    MessageCap = String.format("データ数%d個抽出しました。\n戻す場合、いったん「ファイル」画面を変えて戻してください",sz-cnt);
                }
            // The dialog appears on every filtering pass, with either the no-match or the
            // extracted-count message.
            JAlertDialog2.showHai(pappPointa, "確認", MessageCap);
        }
    }

    @Override
    public void OnCancel(){
    }

    @Override
    protected void OnLayoutInitialAfter(){
        super.OnLayoutInitialAfter();
        // Order matters: the flag is raised before FileRetrySearch and GridDispStart and cleared
        // after them, so only a list rebuilt inside these calls is filtered.
        findViewById(R.id.grid_head_todaybtn).setOnClickListener(view -> {
            //本日更新分のみで再検索して表示
            m_lowdata_vectcntSearch = true;
            FileRetrySearch(0);
            GridDispStart();
            m_lowdata_vectcntSearch = false;
        });
        // The back button and submenu are hidden; a tap on the submenu is forwarded to its
        // long-click handler.
        findViewById(R.id.br2fileopen_modoru).setVisibility(View.INVISIBLE);
        findViewById(R.id.grid_head_submenu).setVisibility(View.INVISIBLE);
        findViewById(R.id.grid_head_submenu).setOnClickListener(view -> view.performLongClick());
    }

    @Override
    public void OnOK(){
    }

//----------------------------------------------------------
    @Override
    protected void SetDataListGridraku() {

        //---------------------------------
        GridViewRaku grd2 = (GridViewRaku)findViewById(R.id.grid_rakuview_2019);

        grd2.SetOneRecodLayout( R.layout.comonlib_test_gridrec_filelist_contents ); //コード上でのレイアウト切り替えはこの行
        // Clearing first means each call rebuilds the grid from m_FilesData instead of appending
        // to old rows.
        grd2.allClearData();

        //フォルダが含まれているか
        boolean xMeisaloop = false;
        // If any entry is a folder, every row gets an extra trailing field, "F" for folders and
        // empty for files, so all rows have the same field count.
        int cntmei = m_FilesData.size();
        for(int cnt = 0; cnt < cntmei; cnt++ ){
            if( m_FilesData.get(cnt).m_Folder ){
                xMeisaloop = true;
                break;
            }
        }

        // Dates are formatted in Japan time whatever the device time zone.
        DateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.JAPAN);
        df.setTimeZone(TimeZone.getTimeZone("Japan"));

        int cnt2 = m_FilesData.size();

        for(int cnt = 0; cnt < cnt2; cnt++ ){
            String fileSizeC = "";
            if( m_FilesData.get(cnt).m_Folder ){
                long szz = m_FilesData.get(cnt).m_fileSize;
                // For folders, -1 shows "---" and any other value is shown as a file count.
                if( szz == -1L ) {
                    fileSizeC = "---";
                }else{
                    fileSizeC =  "FilesCount:" + String.valueOf(szz);
                }
            }else {
                //ファイルサイズの表示 m_fileSize
                double fsizeB = m_FilesData.get(cnt).m_fileSize;
                // Uses decimal units with strict thresholds: 2,500,000 gives "3 MB", 1,234 gives
                // "1 KB", and exactly 1,000 stays "1000 B".
                if (fsizeB > (1000 * 1000)) {
                    double fsizeMB = fsizeB / (1000 * 1000);
                    fileSizeC = String.format("%.0f MB", fsizeMB);
                } else {
                    if (fsizeB > 1000) {
                        //単位をKBに
                        double fsizeKB = fsizeB / 1000.0;
                        fileSizeC = String.format("%.0f KB", fsizeKB);
                    } else {
                        int fsize = (int) fsizeB;
                        fileSizeC = String.format("%d B", fsize);
                    }
                }
            }
            // A non-empty comment is appended after two spaces; m_OtherComment must not be null
            // here.
            if( m_FilesData.get(cnt).m_OtherComment.compareTo("") != 0  ){
                fileSizeC = fileSizeC + "  " +  m_FilesData.get(cnt).m_OtherComment;
            }

            //ここでオブジェクトに値をつなげる
            String dateStr = df.format( new Date(m_FilesData.get(cnt).m_lLastDate) );

            // byte1 holds the display fields (name, size text, an empty field, date) and byte2 the
            // raw values (name, byte size or count, last-modified milliseconds, "dumy").
            String byte1= String.format("%s,%s,,%s",m_FilesData.get(cnt).m_strFileName,fileSizeC,dateStr);
            String byte2= String.format("%s,%d,%d,dumy",m_FilesData.get(cnt).m_strFileName,m_FilesData.get(cnt).m_fileSize,m_FilesData.get(cnt).m_lLastDate);

            GridViewRaku.GridOnelineField recd = null;

            if( !xMeisaloop )  {
                recd = new GridViewRaku.GridOnelineField( byte1, byte2, 4

                );
            }else{
                if( m_FilesData.get(cnt).m_Folder ){
                    recd = new GridViewRaku.GridOnelineField( byte1+",F", byte2+",F", 4 );
                }else{
                    recd = new GridViewRaku.GridOnelineField( byte1+",", byte2+",", 4 );
                }
            }
            grd2.AddStringData( recd );
        }

        // The grid is laid out and then told that its data was replaced, so it redraws the new
        // rows.
        grd2.LayoutAfterToGoGrid( null );
        grd2.notifyDataSetChanged();       //ラクブルのデータ入替え処理をしたことを通知
    }

    //グリッドビューのタッチイベント
    @Override
    public void onItemClick(AdapterView<?> adapterView,       // イベントが起こったAdapterView。この場合はGridView。
                           View view,       // クリックされたview。
                           int position,    // クリックされたアイテムのポジション(リスト番目)。
                           long id          // クリックされたアイテムのID。
    ) {
        try {
            //クリックされたアイテムを取得します。
            GridView gridView = (GridView) adapterView;
            // The clicked record is taken from the adapter by position; its first field is the
            // file name.
            GridViewRaku.GridOnelineField item = (GridViewRaku.GridOnelineField) gridView.getAdapter().getItem(position);


            //開く確認のダイアログを表示
            String strname = item.m_FiledDatas.get(0);
            // The same name is shown in the prompt and later reduced to its file-name part for
            // opening.
            String strmessage = String.format("[%s]を開きます。\nよろしいですか？",strname);
            String capti = "開く確認";
            JAlertDialog2.showMessageType2Dismiss(pappPointa, capti, strmessage, "はい", "キャンセル"
                    , (bundle, flg) -> {
                        // Anything other than OK closes the dialog without opening.
                        if( !JAlertDialog2.isOk(bundle, flg) ){
                          return;
                        }

                        try{
                            ActKensyuuSystemActivity pappPt=(ActKensyuuSystemActivity)pappPointa;
                            // In apply mode 20 the current screen data is collected first, and it
                            // is saved only when DataGettter reports a change, so unsaved edits
                            // are written before the new file replaces them.
                            if( AppKensyuuApplication.m_xApplyMode == 20  ){
                                kensyuuinitialView kidCreate = (kensyuuinitialView)pappPt.AView_Main.findViewById(R.id.kensyuuInitialView_accesssser);
                                boolean xHenka = kidCreate.DataGettter();
                                if( xHenka ){
                                    pappPt.FileSaver();   //保存
                                }
                             }

                            int cmode = 1;
                            String inipats2 = jbaseFile.FileCutter3( strname, jbaseFile.FCCUT3_FILEONLY);


                            ActKensyuuSystemActivity pt22 = (ActKensyuuSystemActivity)pappPointa;
                            // cmode 1 is passed through to FileOpenN unchanged.
                            boolean xOpenResult = pt22.FileOpenN(cmode,inipats2);

                            // On a failed open the screen stays as it is, with no view switch and
                            // no toast.
                            if( false == xOpenResult ){
                                return;
                            }

                            //-----
                            pt22.DocumentClearedGpsgettingClearBridge();


                            // The view switches to the kensyuu screen before the "読込終了" toast
                            // appears.
                            pt22.AView_Main.DirectHandlingOfViewSel(ViewAxis.AXWINDOW_OF_KENSYUU, ViewAxis.AXANIME_MODE_DOWNTOUP);


                            Toast.makeText(pappPointa
                                    , "読込終了"
                                    , Toast.LENGTH_SHORT).show();

                        } catch (Throwable e1) {
                            // Errors during save or open are reported through AppData.SCH2 and do
                            // not leave the dialog callback.
                            AppData.SCH2(e1.toString() ) ;
                        }
                    });

        } catch (Throwable e) {
            // Errors while reading the item or showing the dialog are ignored.
            e.toString();
        }

    }


}
