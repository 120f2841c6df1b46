/*
 * Shows the photo files listed in the current document as a multi-choice grid of thumbnails, and
 * lets the user pick a mode with radio buttons: take a photo, delete, browse, send by mail, or
 * open the tapped picture in another activity. RemakeAdapter rebuilds m_StringPhotArray, gives
 * ImageArrayAdapter a copy, and starts background thumbnail decoding; onThumbnailDecoded redraws
 * the grid when the newest decode finishes. Grid position i always refers to m_StringPhotArray
 * index i, so the list and the adapter must be rebuilt together. Camera, delete and mail actions
 * all end in ExecAfter, which clears checks, rebuilds the grid and scrolls back. Setup that needs
 * measured views is deferred to the first onLayout through two handler posts.
 */
package zallavan.kensyuu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.CycleInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Checkable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import be.solvifen.lib_change.Toast;
import be.solvifen.middlebase.jmiddleFileThumbnail;

import zallavan.kensyuu.base.JActivityResultCallback;
import zallavan.kensyuu.base.JFileSearch;
import zallavan.kensyuu.base.JSimpleCallback;
import zallavan.kensyuu.base.Runnable2;
import zallavan.kensyuu.base.SYSTEMTIME;
import zallavan.kensyuu.base.jbase;
import zallavan.kensyuu.base.jkeisan;
import zallavan.kensyuu.control.Dismiss2;
import zallavan.kensyuu.control.JAlertDialog2;
import zallavan.kensyuu.primitive.JDouble;
import zallavan.kensyuu.primitive.JInteger;
import zallavan.kensyuu.primitive.JLatLonBunkai;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import norririo.maruta.ActFreedPictActivity;

public class ViewImageGridCopySelecterView extends RelativeLayout implements View.OnClickListener ,RadioGroup.OnCheckedChangeListener,AdapterView.OnItemClickListener {

    /**
     * The context must be an ActKensyuuSystemActivity, because the cast fails otherwise. The
     * constructor inflates the layout into this view, puts the grid into CHOICE_MODE_MULTIPLE so
     * each tap toggles a check, and routes every mode and action button to onClick.
     */
    public ViewImageGridCopySelecterView(Context context) {
        super(context);
        String MSG = this.getClass().toString();
        pappPointa = (ActKensyuuSystemActivity)context;
        LayoutInflater inflater = pappPointa.getLayoutInflater();
        View convertView = inflater.inflate(R.layout.lay_imagegridfileselect, this);
        GridView listView = (GridView)findViewById(R.id.imagegridView);
        listView.setOnItemClickListener(this);
        listView.setChoiceMode(GridView.CHOICE_MODE_MULTIPLE);
        listView.setSelected(true);

        findViewById(R.id.imagegrid_modoru).setOnClickListener(this);
        findViewById(R.id.imagegrid_1).setOnClickListener(this);
        findViewById(R.id.imagegrid_2).setOnClickListener(this);
        findViewById(R.id.imagegrid_3).setOnClickListener(this);
        findViewById(R.id.imagegrid_ninsiki).setOnClickListener(this);
        findViewById(R.id.imagegrid_mlsousin).setOnClickListener(this);
        findViewById(R.id.imagegrid_ridexec).setOnClickListener(this);

        RadioGroup radioButton = (RadioGroup)findViewById(R.id.imageradiogr);
        // Browse mode starts checked. The deferred setup in onLayout later fires a synthetic
        // onClick on this same button to set the hint text and hide the execute button.
        radioButton.check(R.id.imagegrid_3);
        radioButton.setOnCheckedChangeListener(this);

        findViewById(R.id.imagegrid_ridexec).setVisibility(VISIBLE);
        // In browse mode, onItemClick writes the tapped file name into this text view and calls
        // performClick, so the click action installed here is what acts on the user's choice.
        kensyuuinitialView.SetCameraFileClickAction(   (TextView)findViewById(R.id.lay_imagegrid_oftext1) ,pappPointa   );
    }
    /**
     * Host activity, set once in the constructor. It supplies document data, dialogs, the title,
     * and the handler targets used throughout.
     */
    public ActKensyuuSystemActivity pappPointa = null;
    /**
     * Title saved during deferred setup. The back button and LookCloseable put it back.
     */
    private String title_backup = "";
    /**
     * Thumbnail cache. RemakeAdapter fills it with SetStart and DecordStart, and
     * MakeImageControlInternal reads it with LookAt.
     */
    jmiddleFileThumbnail m_ThumbnailController = new jmiddleFileThumbnail();
    /**
     * Tag for each decode request, post-incremented in RemakeAdapter. After three rebuilds it is
     * 3, and only the callback carrying tag 2 triggers a redraw.
     */
    int m_ThumbnailTryIndex = 0;

    /**
     * One-shot flag, so the deferred setup in onLayout runs on the first layout pass only, even
     * though onLayout is called many times.
     */
    boolean m_createive_initial = true;
    /**
     * Set to true as soon as the second posted runnable of the deferred setup starts.
     */
    boolean m_OnLayPostRunFlg = false;
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // The first layout hides the view, then chains two posts on the activity handler. The
        // first post scales fonts and widths/heights of all child views by the terminal ratios.
        // The second post runs on a later loop turn, after that resize, and shows the view, sets
        // the title and builds the grid.
        if( m_createive_initial ){
            m_createive_initial =  false;
            setVisibility( View.INVISIBLE );
            ActKensyuuSystemActivity.m_handler.post(new Runnable() {
                @Override
                public void run() {
                    JDouble fontResolutionRatio = new JDouble(),sizeRes = new JDouble();
                    JTerminalEnviron.GetResolutionRatio(fontResolutionRatio, sizeRes );
                    jbase.GetAllViewsOfResizeingFontsize(  ViewImageGridCopySelecterView.this , (float)fontResolutionRatio.getValue());
                    jbase.GetAllViewsOfResizeingWH( ViewImageGridCopySelecterView.this  , (float)sizeRes.getValue());

                    ActKensyuuSystemActivity.m_handler.post(new Runnable(){
                        @Override
                        public void run() {
                            try{
                                m_OnLayPostRunFlg = true;

                                pappPointa.BView_Broad.TopShiftOffset(ViewImageGridCopySelecterView.this);
                                setVisibility(View.VISIBLE);
                                // The current title is captured before this screen sets its own
                                // title on the next line, so that LookCloseable and the back
                                // button can restore it.
                                ViewImageGridCopySelecterView.this.title_backup = pappPointa.getTitle().toString();
                                pappPointa.BView_Broad.setTitle("撮影ファイル一覧");

                                RemakeAdapter();
                                // Resets the click-wait guard before the synthetic onClick below,
                                // because onClick returns at once when IsBeforeClickTime is false.
                                AppData.m_cClickWait.ClearBeforeTime();

                                // The synthetic click on the browse button sets the hint text,
                                // hides the execute button and clears any checks, as a user tap
                                // would.
                                onClick( findViewById(R.id.imagegrid_3));


                            }catch(Throwable e){
                                AppData.SCH2(e.toString());
                            }
                        }
                    });
                }
            });
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        View v = findViewById(R.id.imagegridView);
        int a = v.getWidth();

    }

    /**
     * Restores the title saved during setup and returns the fixed token "BroadEND" to the caller.
     */
    public String LookCloseable(){

        pappPointa.setTitle( title_backup );

        return "BroadEND";
    }

    /**
     * Picks one of three images for a cell. A missing file gets nolookfilemini. A decoded
     * thumbnail is shown only when LookAt reports 2 and returns a bitmap. Any other result, or an
     * exception, shows loadingmini until a later redraw from onThumbnailDecoded calls this again.
     */
    private void MakeImageControlInternal(String FullPath , ImageView cpipp){
        if( new File(FullPath).exists() ){
            try {
                be.solvifen.base.primitive.JInteger o = new be.solvifen.base.primitive.JInteger();
                Bitmap bitmap = m_ThumbnailController.LookAt( FullPath , o );


                if( o.GetValue() == 2 && bitmap != null) {
                    cpipp.setImageBitmap(bitmap);
                }else{
                    cpipp.setImageResource(R.drawable.loadingmini);
                }
            }catch(Throwable e1){
                e1.printStackTrace();
                cpipp.setImageResource( R.drawable.loadingmini );
            }
        }else{
            cpipp.setImageResource( R.drawable.nolookfilemini );
        }
    }

    /**
     * Callback run when the camera finishes. The param is the path of the shot just taken. The
     * file is renamed to a name issued by the document, media-scanned, and registered with
     * PhotdataUpdateAndFileSaver2018 in mode 0 using the name without its folder. The returned
     * message is toasted, and the grid is refreshed one second later.
     */
    JSimpleCallback.JSimpleCallbackObject CameraAfterProcess = new JSimpleCallback.JSimpleCallbackObject() {
        @Override
        public void CallbackJump(Object param) {
            String BeforePicFile = (String)param;

            // Builds the base passed to GetNewPHSatueiFilename from the shot's folder part and the
            // document file name cut by FCCUT3_CUTEXT. The returned name is the rename target on
            // the next lines.
            String multiplestring = jbase.FileCutter3(BeforePicFile , jbase.FCCUT3_PATHONLY) + jbase.FileCutter3(pappPointa.m_DocumentFilename , jbase.FCCUT3_CUTEXT);
            String netphotname = pappPointa.m_DocumentData.GetNewPHSatueiFilename(multiplestring);

            jbase.RenameFile( BeforePicFile , netphotname);
            jbase.MediaScan2( pappPointa, netphotname);
            ArrayList<String> a = new ArrayList<String>();
            a.add( jbase.FileCutter3(netphotname, jbase.FCCUT3_FILEEXT)  );
            String message   =  pappPointa.PhotdataUpdateAndFileSaver2018( a , 0);
            Toast.makeText( pappPointa, message  , Toast.LENGTH_SHORT ).show();

            // ExecAfter runs one second later on the activity handler and rebuilds the grid so the
            // renamed photo appears in it.
            ActKensyuuSystemActivity.m_handler.postDelayed( new Runnable() {
                @Override
                public void run() {
                    ExecAfter();
                }
            } , 1000);
        }
    };

    protected int copyedReturnCode = 0;
    /**
     * Mode codes returned by GetRadioMode2, one for each radio button. GetRadioMode2 returns 0
     * when none is checked, and 0 matches no mode branch.
     */
    private final int DEF_RAD_PHOTEXEC = 100;
    private final int DEF_RAD_BROWSER = 101;
    private final int DEF_RAD_ERASE = 102;
    private final int DEF_RAD_MLSOUSIN = 103;
    private final int DEF_RAD_SOUSEKI_CALTEST = 120;

    @Override
    public void onClick(View v) {
        // Rapid repeated taps are dropped entirely while the click-wait guard is active. This
        // includes the back button and the execute button.
        if(AppData.m_cClickWait.IsBeforeClickTime() == false){
            return;
        }

        int id = v.getId();
        // The back button restores the saved title and asks the activity to switch views with -1.
        if( id == R.id.imagegrid_modoru ){
            pappPointa.setTitle(title_backup);
            pappPointa.BroadViseSelect( -1 );
        }else{
            GridView gvUseList = (GridView)findViewById(R.id.imagegridView);
            // A mode button forces exactly one radio checked and drops the previous mode's checks.
            // Without this, files selected for deletion would still be checked when the user
            // switches to mail send.
            if(
                       id == R.id.imagegrid_1
                    || id == R.id.imagegrid_2
                    || id == R.id.imagegrid_3
                    || id == R.id.imagegrid_mlsousin
                    || id == R.id.imagegrid_ninsiki
            ){
                radioBtnControl(id);
                clearSelection();
            }

            // Camera mode hides the execute button. Document coordinates are parsed only when the
            // stored lat/lon string is non-null and non-empty; otherwise the camera gets null.
            if(v.getId() == R.id.imagegrid_1){

                TenmetusText("",false);
                findViewById(R.id.imagegrid_ridexec).setVisibility(View.INVISIBLE);
                AppData.SCH2NoToast("撮影ボタン#ViewImageGridCopySelecterView");

                JLatLonBunkai dBasho = null;
                String latlon = pappPointa.m_DocumentData.m_LatLon;

                if( latlon != null && (latlon.compareTo("") != 0)){
                    dBasho =jkeisan.GetJLatLonBunkaiFromStringRADDD( pappPointa.m_DocumentData.m_LatLon , null);
                }

                // The config flag chooses between the two camera drivers. Both get the same
                // activity, coordinates and CameraAfterProcess callback.
                boolean dokujiSeachoFlag = AppKensyuuApplication.m_ConfigData.GetPropBoolean("独自カメラ");
                if(!dokujiSeachoFlag) {
                    JCameraDrive d = new JCameraDrive();
                    d.SetActivity(pappPointa);
                    d.SetLatLon(dBasho);
                    d.SetSimpleCallBacj(CameraAfterProcess);
                    d.CameraDrive(null, "ViewImageGridCopySelecterView");
                }else{
                    JCameraDrive2022 d = new JCameraDrive2022();
                    d.SetActivity(pappPointa);
                    d.SetLatLon(dBasho);
                    d.SetSimpleCallBacj(CameraAfterProcess);
                    d.BroadChaneOfDokuziCamera2022(null);
                }


            }else if(v.getId() == R.id.imagegrid_2){

                // Delete mode shows the execute button with a delete label. The label is only
                // text; the action actually taken is decided by GetRadioMode2 when the button is
                // pressed.
                findViewById(R.id.imagegrid_ridexec).setVisibility(View.VISIBLE);
                TenmetusText("削除対象をすべてタップ",false);
                ((Button)findViewById(R.id.imagegrid_ridexec)).setText("削除実施");
            }else if(v.getId() == R.id.imagegrid_3){
                TenmetusText("タップで閲覧できます",false);
                findViewById(R.id.imagegrid_ridexec).setVisibility(View.INVISIBLE);
            }else if(v.getId() == R.id.imagegrid_mlsousin){
                findViewById(R.id.imagegrid_ridexec).setVisibility(View.VISIBLE);
                TenmetusText("送信対象をすべてタップ",false);
                ((Button)findViewById(R.id.imagegrid_ridexec)).setText("送信実施");
            }else if(v.getId() == R.id.imagegrid_ninsiki){
                TenmetusText("タップで認識＆層積計算に移行します",false);
                findViewById(R.id.imagegrid_ridexec).setVisibility(View.INVISIBLE);
            }else if(v.getId() == R.id.imagegrid_ridexec){

                // Nothing checked stops with a toast. Past this check, at least one item is
                // checked, which sousinExecPreChk relies on.
                int count = gvUseList.getCheckedItemCount();
                if( count == 0 ){
                    Toast.makeText(pappPointa, "ファイルが選択されていません",   Toast.LENGTH_SHORT).show();
                    return;
                }

                // Mail mode, code 103 (DEF_RAD_MLSOUSIN), goes to the existence pre-check. Any
                // other mode reaching this point goes to the delete confirmation; only delete and
                // mail modes make the button visible.
                if( GetRadioMode2() == 103 ){
                    sousinExecPreChk();
                    return;
                }

                JAlertDialog2.showMessageType2Dismiss(pappPointa , "確認",  "削除してよろしいですか？" , "はい", "いいえ", new Dismiss2() {
                    @Override
                    public void DissmasFunction(Bundle ret, boolean ck) {
                        // Deletion runs only when the dialog returns a Bundle whose result is
                        // true. A null Bundle counts as a cancel.
                        if(ret != null && ret.getBoolean("result")) {
                            deleteExec();
                        }
                    }
                });
            }
        }
    }

    /**
     * Checks the buttons in a fixed order, and the first checked one decides the mode.
     * radioBtnControl keeps at most one checked, so the order only matters if that rule is broken.
     */
    private int GetRadioMode2() {
        RadioButton rdBtn1 = (RadioButton)findViewById(R.id.imagegrid_1);
        RadioButton rdBtn2 = (RadioButton)findViewById(R.id.imagegrid_2);
        RadioButton rdBtn3 = (RadioButton)findViewById(R.id.imagegrid_3);
        RadioButton rdBtn4 = (RadioButton)findViewById(R.id.imagegrid_mlsousin);
        RadioButton rdBtn5 = (RadioButton)findViewById(R.id.imagegrid_ninsiki);

        if( rdBtn1.isChecked() ){
            return DEF_RAD_PHOTEXEC;
        }
        if( rdBtn2.isChecked() ){
            return DEF_RAD_ERASE;
        }
        if( rdBtn3.isChecked() ){
            return DEF_RAD_BROWSER;
        }
        if( rdBtn4.isChecked() ){
            return DEF_RAD_MLSOUSIN;
        }
        if( rdBtn5.isChecked() ){
            return DEF_RAD_SOUSEKI_CALTEST;
        }
        return 0;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GridView gvUseList = (GridView)findViewById(R.id.imagegridView);
        gvUseList.getCheckedItemCount();
        int mode = GetRadioMode2();
        // In modes that act on a single tap, further taps on the grid are briefly blocked, so one
        // picture is not opened twice.
        if( mode == DEF_RAD_PHOTEXEC || mode == DEF_RAD_BROWSER || mode == DEF_RAD_SOUSEKI_CALTEST ){
            // 連続タップを抑止する
            jbase.StopOfMultPushing(new Handler(), parent);
        }

        // This mode needs IsCheckPicNinshikiApp to be true; otherwise the tap is undone. Each
        // checked item opens ActFreedPictActivity with its path. Because the selection is cleared
        // after every tap, that is normally just the tapped item.
        if( mode == DEF_RAD_SOUSEKI_CALTEST ){
            if( !pappPointa.IsCheckPicNinshikiApp() ){
                clearSelection();
                return;
            }
            int count = gvUseList.getCount();
            for(int i = 0 ;i<count  ;i++){
                if( gvUseList.isItemChecked( i ) ){
                    jbase.FileCutter3( m_StringPhotArray.get(i), jbase.FCCUT3_FILEEXT );
                    String fullPath = m_StringPhotArray.get(i);
                    // A result callback is registered first to obtain the request code that
                    // startActivityForResult must use. Launch failures are swallowed.
                    int requestCode = pappPointa.CallBackActivityResultRegist(new JActivityResultCallback() {
                        @Override
                        public void CallbackJump(int reqCode, int resCode, Intent data, Object param) {
                            if( data != null ){
                                data.getStringExtra("Data");
                            }
                        }
                    });
                    Intent intent = new Intent(pappPointa, ActFreedPictActivity.class);
                    intent.putExtra("Path", fullPath);
                    try{
                        pappPointa.startActivityForResult(intent, requestCode);
                    }catch(Throwable e){
                    }
                }
            }
            clearSelection();
            return;
        }

        // Browse mode copies the first checked item's file name into the text view, then fires the
        // click action installed in the constructor and clears the selection.
        if( mode == DEF_RAD_BROWSER ){
            TextView fileText = (TextView)findViewById(R.id.lay_imagegrid_oftext1);
            new ArrayList<String>();
            new ArrayList<String>();
            int count = gvUseList.getCount();
            for(int i = 0 ;i<count  ;i++){
                if( gvUseList.isItemChecked( i ) ){
                    fileText.setText( jbase.FileCutter3( m_StringPhotArray.get(i), jbase.FCCUT3_FILEEXT ) );
                    break;
                }
            }
            fileText.performClick();
            clearSelection();
        }

        // Mail mode sums the sizes of all checked files; a missing file adds 0 because File.length
        // returns 0. The execute button is enabled only while the total stays within the limit.
        if( mode == DEF_RAD_MLSOUSIN ){
            int count = gvUseList.getCount();
            long totalBytes = 0;
            for(int i = 0 ;i<count  ;i++){
                if( gvUseList.isItemChecked( i ) ){
                    String fullPath = m_StringPhotArray.get(i);
                    totalBytes += new File(fullPath).length();
                }
            }
            // Integer division rounds down. For example, three files of 3,000,000 bytes give
            // 9,000,000 bytes, which is 8789 KB.
            long totalKB = totalBytes / 1024;
            String sizeText = String.format("%dKB", totalKB);
            ((TextView)findViewById(R.id.lay_imagegrid_allbytes)).setText(sizeText);

            // 送信量の設定により送信可能な上限(KB)が変わる
            int sousinRyou = AppKensyuuApplication.m_ConfigData.GetPropInt("ML送信量");
            // With ML送信量 set to 0 or 10 the limit is 7200 KB; any other value allows 14400 KB. The
            // 8789 KB example is therefore blocked under the first setting and allowed under the
            // second.
            int limitKB = (sousinRyou != 0 && sousinRyou != 10) ? 14400 : 7200;
            if( totalKB > limitKB ){
                ((Button)findViewById(R.id.imagegrid_ridexec)).setEnabled(false);
            }else{
                ((Button)findViewById(R.id.imagegrid_ridexec)).setEnabled(true);
            }
        }

        // Delete mode checks only the tapped position. A file used in a souseki calculation that
        // still exists on disk is unchecked at once with a toast, so it can never reach
        // deleteExec.
        if( mode == DEF_RAD_ERASE ){
            String fname = jbase.FileCutter3( m_StringPhotArray.get(position), jbase.FCCUT3_FILEEXT );
            if( pappPointa.m_DocumentData.GetSousekiMaster().isSousekiJpegfile(fname) > 0
                    && new File( m_StringPhotArray.get(position) ).exists() ){
                gvUseList.setItemChecked(position, false);
                Toast.makeText(pappPointa, "層積計算に用いたファイルは削除できません", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sets the hint line. When b is true, the text also blinks: alpha runs from 1 to 0 over 1000
     * ms, and CycleInterpolator(3) repeats that swing three times within the duration. Every
     * caller here passes false.
     */
    private void TenmetusText(String s, boolean b) {
        ((TextView)findViewById(R.id.imagegidtitle2)).setText(s);

        if( b ){

            final AlphaAnimation ant = new AlphaAnimation(1.0f, 0.0f);
            ant.setDuration(1000);

            ant.setInterpolator(new CycleInterpolator(3f));

            findViewById(R.id.imagegidtitle2).startAnimation(ant);
        }
    }

    /**
     * Unchecks all five mode buttons, then checks the given one. The id must belong to a
     * RadioButton, or the cast fails.
     */
    private void radioBtnControl(int id) {
        RadioButton rdBtn1 = (RadioButton)findViewById(R.id.imagegrid_1);
        RadioButton rdBtn2 = (RadioButton)findViewById(R.id.imagegrid_2);
        RadioButton rdBtn3 = (RadioButton)findViewById(R.id.imagegrid_3);
        RadioButton rdBtn4 = (RadioButton)findViewById(R.id.imagegrid_mlsousin);
        RadioButton rdBtn5 = (RadioButton)findViewById(R.id.imagegrid_ninsiki);

        rdBtn1.setChecked( false );
        rdBtn2.setChecked( false );
        rdBtn3.setChecked( false );
        rdBtn4.setChecked( false );
        rdBtn5.setChecked( false );

        RadioButton btn = (RadioButton)findViewById(id);
        btn.setChecked( true );
        return;
    }



    /**
     * Called by the mail callback with a success flag and the list of sent paths, which must be an
     * ArrayList<String>. On success, each sent path whose extension is .jpg, in any letter case,
     * has its photo record marked as sent, with the current time and type 0. The document is then
     * saved once.
     */
    public void MailAfterProcess(int ss, final Object param2) {

        Thread.currentThread().toString();
        if( ss > 0){
            ArrayList<String> sousousi = (ArrayList<String>)param2;
            int count = sousousi.size();
            for(int i3 = 0;i3<count ;i3++) {
                String ekd = jbase.FileCutter3( sousousi .get(i3),jbase.FCCUT3_EXTONLY).toLowerCase();
                if(ekd.compareTo(".jpg") == 0) {
                    JDPhotData pd = pappPointa.m_DocumentData.GetPhotData( jbase.FileCutter3( sousousi .get(i3),jbase.FCCUT3_FILEEXT));
                    if(pd != null){
                        pd.m_Sousin = 1;
                        pd.m_SousinDate = SYSTEMTIME.GetLocalTimeF();
                        pd.m_SousinType = 0;
                    }
                }
            }

            pappPointa.FileSaver();
        }else{
            JAlertDialog2.showHai( pappPointa , "メール送信失敗" ,"送信に失敗しました。"   );
        }


        // The grid is rebuilt and the mail hint restored one second later, whether the send
        // succeeded or failed.
        ActKensyuuSystemActivity.m_handler.postDelayed(new Runnable() {

            @Override
            public void run() {


                ExecAfter();
                TenmetusText("送信対象をすべてタップ",false);

            }
        }, 1000);
    }

    /**
     * Clears checks, records the grid's child offset, rebuilds the adapter, then scrolls back by
     * the negated value. The offset must be read before RemakeAdapter, because setting a new
     * adapter returns the grid to its start.
     */
    private void ExecAfter() {
        GridView gvUseList = (GridView)findViewById(R.id.imagegridView);
        JInteger topY =  new  JInteger();
        clearSelection();

        jbase.GetTopyWndOfChilds( gvUseList, topY );

        RemakeAdapter();

        // The scroll is posted so it runs after the grid has laid out the new adapter. Runnable2
        // carries the offset as m_HolderObject.
        new Handler().post(new Runnable2( new Integer(topY.GetValue())  ){
            @Override
            public void run() {
                Integer ha = (Integer)m_HolderObject;
                GridView gvUseList = (GridView)findViewById(R.id.imagegridView);
                gvUseList.smoothScrollBy(-ha , 1000 );
            }
        });
        FileCountDisp();
    }

    /**
     * Shows the number of items in the current adapter. It must be called after setAdapter,
     * because it reads getAdapter().
     */
    private void FileCountDisp() {
        GridView gvUseList = (GridView)findViewById(R.id.imagegridView);
        int count = gvUseList.getAdapter().getCount();
        String reString = String.format("ファイル数　%d", count);
        TextView tv = (TextView)findViewById(R.id.imagegidtitle);
        tv.setText(reString);
    }

    /**
     * Unchecks every item and redraws the grid so CheckableLayout backgrounds update. It also
     * clears the byte total and re-enables the execute button, which mail mode may have disabled.
     */
    private void clearSelection() {
        GridView gvUseList = (GridView)findViewById(R.id.imagegridView);
        int count = gvUseList.getCount();

        for(int i = 0 ;i<count  ;i++){
            gvUseList.setItemChecked(i, false);
        }

        ImageArrayAdapter a = (ImageArrayAdapter)gvUseList.getAdapter();
        a.notifyDataSetChanged();

        ((TextView)findViewById(R.id.lay_imagegrid_allbytes)).setText("");
        ((Button)findViewById(R.id.imagegrid_ridexec)).setEnabled(true);
    }

    /**
     * Collects the checked paths on the UI thread, where grid state must be read. The files are
     * deleted on a worker thread. Back on the activity handler, the souseki entries and photo data
     * are updated in mode 1, and the grid is rebuilt.
     */
    private void deleteExec() {
        GridView gvUseList = (GridView)findViewById(R.id.imagegridView);
        final ArrayList<String> deletestring = new ArrayList<String>();
        ArrayList<Integer> ptr = new ArrayList<Integer>();

        int count = gvUseList.getCount();
        for(int i = 0 ;i<count  ;i++){
            if( gvUseList.isItemChecked( i ) == true ){
                deletestring.add( m_StringPhotArray .get( i ) );
            }
        }

        // The path list travels to the worker and back to the handler through m_HolderObject, and
        // is never re-read from the grid.
        new Thread(new Runnable2 ( deletestring) {
            @Override
            public void run() {
                ArrayList<String> deletestring = (ArrayList<String>)m_HolderObject;

                int count = deletestring.size();
                for(int i = 0 ;i<count  ;i++){
                    new File(deletestring.get(i)).delete();
                }

                ActKensyuuSystemActivity.m_handler.post(new Runnable2( m_HolderObject) {
                    @Override
                    public void run() {
                        ArrayList<String> deletestring = (ArrayList<String>)m_HolderObject;

                        ArrayList<String> fnameArray = new ArrayList<String>();
                        int count = deletestring.size();
                        for(int i = 0 ;i<count  ;i++){
                            fnameArray.add(jbase.FileCutter3(deletestring.get(i), jbase.FCCUT3_FILEEXT));

                            pappPointa.m_DocumentData.GetSousekiMaster().DeleteSouseki(  jbase.FileCutter3(deletestring.get(i), jbase.FCCUT3_FILEEXT) );
                        }

                        // Receives names without folders, one for each selected path. The returned
                        // message is shown as a toast.
                        String message   =  pappPointa.PhotdataUpdateAndFileSaver2018( fnameArray , 1 );
                        Toast.makeText( pappPointa, message  , Toast.LENGTH_SHORT ).show();

                        ExecAfter();

                        TenmetusText("削除対象をすべてタップ",false);
                    }
                });
            }
        }

        ).start();
    }

    /**
     * Full paths in display order. Index i matches grid position i, because RemakeAdapter copies
     * this list in order into the adapter. Each builder replaces it with a new list.
     */
    ArrayList<String> m_StringPhotArray = null;
    /**
     * Builds the list from the document's slash-joined photo string. A trailing slash is added to
     * the folder when missing; the folder must be non-empty, or the substring call fails. The list
     * is then sorted by FileStringArrayDateSort2021 with false.
     */
    public void MultiPhotsetstringToArrays(String filefoder){

        m_StringPhotArray  =  new ArrayList<String>();

        String lastString = filefoder.substring( filefoder.length()- 1 , filefoder.length() - 0);
        if( lastString.compareTo("/") != 0 )
            filefoder = filefoder + "/";

        String oldformPots = pappPointa.m_DocumentData.GetPhotsOldString();
        // split keeps leading empty pieces but drops trailing ones. "a.jpg//b.jpg" yields two
        // paths. "/a.jpg" starts with an empty piece and, by the check below, yields none; an
        // empty string also yields none.
        String[] araysss = oldformPots.split("\\/");
        if(araysss != null && (araysss.length != 0)){
            if(araysss[0].compareTo("") != 0) {
                int count = araysss.length;
                for (int i = 0; i < count; i++) {

                    if(araysss[i].compareTo("") != 0) {
                        m_StringPhotArray.add( filefoder + araysss[i] );
                    }

                }
                jbase.FileStringArrayDateSort2021( m_StringPhotArray , false );
            }
        }
    }

    /**
     * Fills the list from a folder scan instead of the document. A null or empty folder leaves an
     * empty list. Only names whose extension compares equal to .jpg, ignoring case, are kept, and
     * the result is sorted the same way.
     */
    public void GetFolderSearchOnCombo(String filefoder){
        m_StringPhotArray  =  new ArrayList<String>();

        if( filefoder == null ){
            return;
        }
        if( filefoder.compareTo("") == 0 ){
            return;
        }

        JFileSearch fs = new JFileSearch();
        String[] fileName = fs.GetFileList( filefoder, null, 0);

        String lastString = filefoder.substring( filefoder.length()- 1 , filefoder.length() - 0);
        if( lastString.compareTo("/") != 0 )
            filefoder = filefoder + "/";

        int count = fileName.length;
        for(int i = 0 ; i< count;i++){
            // Skips names that start with a dot, since indexOf returns 0 only for a leading dot.
            if(fileName[i].indexOf(".") != 0){
                String ekd = jbase.FileCutter3( fileName[i],jbase.FCCUT3_EXTONLY).toLowerCase();
                if(ekd.compareToIgnoreCase(".jpg") == 0){
                    m_StringPhotArray.add( filefoder + fileName[i]  );
                }
            }
        }
        jbase.FileStringArrayDateSort2021( m_StringPhotArray , false );
    }

    /**
     * Always reads from the BearuqPhots folder under the path from CheckSDCard. The rebuilt list
     * is then used for both the adapter and the thumbnail decoder, so cell positions and
     * thumbnails stay aligned.
     */
    private void RemakeAdapter() {

        MultiPhotsetstringToArrays( jbase.CheckSDCard() + "BearuqPhots/" );

        // The adapter gets its own copy of the paths.
        ArrayList<String> collSec = new ArrayList<String>();

        int count = m_StringPhotArray.size();
        for (int i = 0; i < count; i++) {
            collSec.add(m_StringPhotArray.get(i));
        }

        ArrayAdapter<String> adapter = new ImageArrayAdapter(pappPointa, android.R.layout.simple_list_item_multiple_choice, collSec);
        GridView gvUseList = (GridView)findViewById(R.id.imagegridView);
        gvUseList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        FileCountDisp();

        m_ThumbnailController.SetStart( m_StringPhotArray );
        // The current tag is passed to DecordStart before the increment, so after this line the
        // newest request's tag equals m_ThumbnailTryIndex - 1.
        m_ThumbnailController.DecordStart(3, param -> ViewImageGridCopySelecterView.this.onThumbnailDecoded( param ) , m_ThumbnailTryIndex++);
    }

    private void onThumbnailDecoded(int param) {
        // 最新のデコード要求の完了時だけ再描画する
        if( param == ( m_ThumbnailTryIndex - 1) ){
            try {
                GridView gvUseList = (GridView) findViewById(R.id.imagegridView);
                ImageArrayAdapter a = (ImageArrayAdapter) gvUseList.getAdapter();
                a.notifyDataSetChanged();
            }catch (Throwable e1){
                AppData.SCH2(e1.toString());
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup arg0, int id) {
        arg0.getId();
    }

    /**
     * Each cell is a CheckableLayout with three children in fixed order: the image, the file-name
     * label, and the status label. The recycled-view branch reads them back by index 0, 1 and 2,
     * so that order must not change.
     */
    class ImageArrayAdapter extends ArrayAdapter<String> {
        public ImageArrayAdapter(Context context, int textViewResourceId
                , List<String> objects) {
            super(context, textViewResourceId, objects);
        }

        @Override
        public View getView(int pot, View convertView, ViewGroup parent) {
            CheckableLayout l = null;
            int width = findViewById(R.id.imagegridView).getWidth();
            // The image is square, with a side of one third of the grid's width.
            int wid = (int)((float)parent.getWidth() / 3f);
            String mailTenso = "";
            try {
                // A new cell is built when there is no view to recycle; otherwise the existing
                // children are refilled for the new position.
                if (convertView == null) {
                    // ImageView 作成
                    ImageView i = new ImageView(pappPointa);
                    i.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    i.setAdjustViewBounds(true);

                    // レイアウト設定
                    i.setLayoutParams(new ViewGroup.LayoutParams(wid, wid));
                    // チェックレイアウト作成
                    l = new CheckableLayout(pappPointa);
                    l.setLayoutParams(new AbsListView.LayoutParams(
                            AbsListView.LayoutParams.WRAP_CONTENT
                            , AbsListView.LayoutParams.WRAP_CONTENT));

                    RelativeLayout rl = l;
                    // チェックレイアウトに ImageView を入れる
                    l.addView(i);
                    // Records the position the cell currently shows. Recycled cells update it too.
                    l.setTag( Integer.valueOf(pot) );
                    String curpic =  getItem(pot);
                    MakeImageControlInternal(curpic, i);


                    int addmargin =  JTerminalEnviron.DpToPixcel(4);
                    rl.setPadding(addmargin,addmargin,addmargin,addmargin);


                    String fname = jbase.FileCutter3(curpic, jbase.FCCUT3_FILEEXT);

                    // Status codes 0 to 3 map to the labels below. Any other value leaves the
                    // status label empty.
                    int state = pappPointa.m_DocumentData.getSousinAndSousekiResult( fname) ;
                    switch( state ){
                        case 0:
                            mailTenso = "";

                            break;
                        case 1:
                            mailTenso = "送信済み";
                            break;
                        case 2:
                            mailTenso = "層積計算済み";
                            break;
                        case 3:
                            mailTenso = "送信・層積済み";
                            break;

                    }

                    // kind 0 builds the name label and kind 1 the status label. See SetMailText
                    // for the layout difference.
                    TextView text = SetMailText( fname , 0 );
                    TextView tenso = SetMailText( mailTenso , 1 );

                    rl.addView( text );
                    rl.addView( tenso  );

                } else {
                    // A recycled view is assumed to be a cell built by the branch above. The cast
                    // and getChildAt calls depend on that.
                    l = (CheckableLayout) convertView;
                    ImageView i = (ImageView) l.getChildAt(0);
                    l.setTag(Integer.valueOf(pot));
                    String curpic = getItem(pot);
                    MakeImageControlInternal(curpic, i);

                    String fname = jbase.FileCutter3(curpic, jbase.FCCUT3_FILEEXT);
                    int state = pappPointa.m_DocumentData.getSousinAndSousekiResult(fname);
                    switch (state) {
                        case 0:
                            mailTenso = "";
                            break;
                        case 1:
                            mailTenso = "送信済み";
                            break;
                        case 2:
                            mailTenso = "層積計算済み";
                            break;
                        case 3:
                            mailTenso = "送信・層積済み";
                            break;
                    }

                    TextView text = (TextView)( l.getChildAt(1) );
                    TextView tenso = (TextView)( l.getChildAt(1 + 1) );
                    text.setText( fname );
                    tenso.setText( mailTenso );

                }
            }catch(Throwable e1){

            }
            return l;
        }


    } //END============[ImageArrayAdapter]===
    String m_now_ImageZokutensoKey = "";
    /**
     * Builds a white-text label on a black background with alpha 160, sized by
     * GetResolutionRatioKantanF. kind 0 uses base size 15 and a height of twice the scaled 20. Any
     * other kind uses base size 17, a height of scaled 23, pinkish text, and a top margin of
     * scaled 46, which places it below the name label.
     */
    public TextView SetMailText(String fname , int kind  ) {

        TextView _ItemImageRowAtuGokeiReturnText = new TextView(pappPointa);

        _ItemImageRowAtuGokeiReturnText.setBackgroundColor( Color.argb(160 , 0,0,0 ) );
        _ItemImageRowAtuGokeiReturnText.setTextColor(Color.WHITE);

        JDouble fResolutionRatio = new JDouble(), sizeRes = new JDouble();  int  fontHeight2 = 0, margin = 0;
        JTerminalEnviron.GetResolutionRatio(fResolutionRatio, sizeRes);

        if(kind == 0){
            fontHeight2 = (int)(JTerminalEnviron.GetResolutionRatioKantanF(15));

            int texth = (int)(JTerminalEnviron.GetResolutionRatioKantanF(20)) * 2;
            _ItemImageRowAtuGokeiReturnText.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.  WRAP_CONTENT ,  texth ));
        }else{

            fontHeight2 = (int)(JTerminalEnviron.GetResolutionRatioKantanF(17));

            int texth = (int)( JTerminalEnviron.GetResolutionRatioKantanF(23 ) );
            _ItemImageRowAtuGokeiReturnText.setTextColor(Color.rgb(255 , 230, 230 ));

            margin = (int)(JTerminalEnviron.GetResolutionRatioKantanF(46));
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                    , texth);
            param.topMargin = margin;
            _ItemImageRowAtuGokeiReturnText.setLayoutParams(param);
        }

        _ItemImageRowAtuGokeiReturnText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)Math.ceil(fontHeight2));
        _ItemImageRowAtuGokeiReturnText.setText(fname);
        return _ItemImageRowAtuGokeiReturnText;
    }

    /**
     * The grid calls setChecked on Checkable cells in multi-choice mode, so each cell draws its
     * own check state. Checked cells get a red background that shows as a frame through the 4 dp
     * padding; unchecked cells have their background removed.
     */
    public class CheckableLayout extends RelativeLayout implements Checkable {
        private boolean mChecked;

        public CheckableLayout(Context context) {

            super(context);
        }

        @Override
        public boolean isChecked() {
            return mChecked;
        }

        @Override
        public void setChecked(boolean checked) {
            mChecked = checked;
            if (checked) {
                setBackgroundColor(Color.rgb(200, 23, 32));
            } else {
                setBackgroundDrawable(null);

            }
        }

        @Override
        public void toggle() {
            setChecked(!mChecked);
        }

    } //END============[CheckableLayout]===

    ////////////////////////////////////////////////////////////////////////////////////////////
    //      メール形式でデータを送信する                                                         //
    ////////////////////////////////////////////////////////////////////////////////////////////
    private void sousinExec_a() {
        GridView listView = (GridView) findViewById(R.id.imagegridView);
        //======================================
        //  あらかじめ送信を実施できるかチェックする
        //======================================
        String notelessMail    = "";
        // A non-empty result from CheckMailTitle is a message to show, and the send is abandoned.
        notelessMail = pappPointa.CheckMailTitle();
        if (notelessMail.compareTo("") != 0) {
            Toast.makeText(pappPointa, notelessMail, Toast.LENGTH_SHORT).show();
            return;
        }

        pappPointa.GetMailTitle();
        JDDocumentData2015pac ddt = new JDDocumentData2015pac( pappPointa.m_DocumentData);
        ddt.GetExportPath3( pappPointa , pappPointa.m_DocumentFilename);



        // Only when m_xApplyMode is 20 and sousin_csvmode is "1" or "2" is a custom CSV written
        // first. parseInt cannot fail here, because only those two strings pass the check. Any
        // result other than "success" stops the send with a dialog.
        if( AppKensyuuApplication.m_xApplyMode == 20 ) {


            String sousin_csvMode = AppKensyuuApplication.m_ConfigData.GetPropString("sousin_csvmode");
            if (sousin_csvMode.compareTo("1") == 0 || sousin_csvMode.compareTo("2") == 0) {
                int a = Integer.parseInt(sousin_csvMode);
                String returnstring = pappPointa.CustomWriteCsvOld( a);
                if( returnstring.compareTo("success") != 0 ) {
                    JAlertDialog2.showHai(pappPointa, "送信は実施されません", "添付カスタムCSV ：" + returnstring );
                    return;
                }
            }
        }

        ArrayList<String> k_Sousins = new ArrayList<String>();

        int count = listView.getCount();
        for (int i2 = 0; i2 < count; i2++) {
            if (listView.isItemChecked(i2) == true) {
                // Existence is checked again here, because the confirmation dialog in
                // sousinExecPreChk may have let files disappear before this runs.
                if(new File( m_StringPhotArray.get(i2) ).exists()){

                    k_Sousins.add( m_StringPhotArray.get(i2) );
                }
            }
        }

        JLoopSupportMailSS.SendData sd = new JLoopSupportMailSS.SendData();
        sd.m_fullpathAr = k_Sousins.toArray( new String[0] );
        sd.m_message230 = "";
        // The list of paths actually sent goes to MailAfterProcess through m_HolderObject, so only
        // those records are marked as sent.
        pappPointa.GmailSousinIntentStart2(sd, new JSimpleCallback.JSimpleCallback2( k_Sousins ) {
            @Override
            public void CallbackJump(int ss) {
                ViewImageGridCopySelecterView.this.MailAfterProcess( ss , m_HolderObject  );
            }
        });

    }

    /**
     * Counts the checked files and the missing ones before sending. If all are missing, the send
     * stops. If some are missing, the user is asked whether to send the rest. If none are missing,
     * the send starts directly. For example, 5 checked with 2 missing asks whether to send the
     * other 3.
     */
    private void sousinExecPreChk() {
        GridView listView = (GridView)findViewById(R.id.imagegridView);

        //////////////////////////////////////////////////////////////////////////////////////////////////////
        //撮影ファイルは通信前にファイルが実際に存在するかをチェックする
        //////////////////////////////////////////////////////////////////////////////////////////////////////
        int sousinsuTotal = 0;
        int notfileShoseryu = 0;
        int count = listView.getCount();
        for (int i2 = 0; i2 < count; i2++) {
            if (listView.isItemChecked(i2) == true) {
                sousinsuTotal++;
                File f = new File( m_StringPhotArray.get(i2)  );
                if (f.exists() == false) {

                    notfileShoseryu++;
                }

            }
        }

        // The all-missing case relies on at least one checked item, which onClick guarantees
        // before calling here.
        if (notfileShoseryu > 0) {
            if (notfileShoseryu == sousinsuTotal) {
                String disp = String.format("すべてのファイルがありませんでした。送信できません。");
                JAlertDialog2.showHai(pappPointa, "確認", disp);
                return;
            } else {
                // The dialog shows the missing count and the count still to be sent. sousinExec_a
                // is called only on a true result and skips the missing files itself.
                String disp = String.format("[%d]ファイルがありませんでした。［%d］ファイルの送信を継続しますか？", notfileShoseryu, sousinsuTotal - notfileShoseryu);
                JAlertDialog2.showMessageType2Dismiss(pappPointa, "確認", disp, "はい", "キャンセル", new Dismiss2() {
                            @Override
                            public void DissmasFunction(Bundle ret, boolean ck) {

                                if (ret != null && ret.getBoolean("result")) {
                                    sousinExec_a();
                                }
                            }
                        }
                );
                return;
            }
        } else {
            sousinExec_a();
        }
    }

}
