/*
 * Drives the start screen of an inspection document as a LinearLayout. It inflates
 * R.layout.kensyuuview, sends every button to onClick, and copies the current document of the host
 * ActKensyuuSystemActivity into the form fields (ControlDataSet) and back (DataGettter); most
 * actions call DataGettter and FileSaver before they run. onClick dispatches to report export
 * (OpenChouhyouChooseDlg and the TyohyouPrint methods render with a raster maker, save, then offer
 * a jpg preview), GPS capture through GpsStatusLocationControl, a timed BLE beacon broadcast,
 * camera capture, and mail or FTP sending through sousinExecPreChk, sousinExecPreSizeChk and
 * sousinExec_b. These paths share state in m_GpaLocation2021, m_beaconWrite, m_initialize and
 * m_OnLayPostRunFlg. The first changed layout pass clears m_initialize and later sets
 * m_OnLayPostRunFlg, which gates both DataGettter and the GPS status line.
 */
package zallavan.kensyuu;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import be.solvifen.base.ActzContextMenuSupport;
import be.solvifen.base.jbaseFile;
import be.solvifen.base.jbaseGPS;
import be.solvifen.base.primitive.JLatLonDb;
import be.solvifen.beacon.BeaconIO_OutExt;
import be.solvifen.easy_gps.GpsStatusLocationControl;
import be.solvifen.kensyuucommonlib.dnz.dfSmzInterData;
import be.solvifen.lib_change.Toast;
import be.solvifen.mailsousin.MailSousinEngineSZ;
import be.solvifen.mailsousin.MainActivity;

import zallavan.kensyuu.base.JActivityResultCallback;
import zallavan.kensyuu.base.JSimpleCallback;
import zallavan.kensyuu.base.SYSTEMTIME;
import zallavan.kensyuu.base.jbase;
import zallavan.kensyuu.base.jkeisan;
import zallavan.kensyuu.broadsupport2.Br2DataDisping2View;
import zallavan.kensyuu.broadsupport2.Br2KyoutanbaSettingView;
import zallavan.kensyuu.broadsupport2.Br2TapConvertView;
import zallavan.kensyuu.control.Dismiss2;
import zallavan.kensyuu.control.Dismiss2B;
import zallavan.kensyuu.control.Dismiss2C;
import zallavan.kensyuu.control.JAlertDialog2;
import zallavan.kensyuu.control.vcComboBox;
import zallavan.kensyuu.jbase3.JAIDictionaryDownLoad;
import zallavan.kensyuu.primitive.JDouble;
import zallavan.kensyuu.primitive.JLatLonBunkai;
import zallavan.kensyuu.printerv1.CMRect;
import zallavan.kensyuu.printerv1.JDocRasterMaker;
import zallavan.kensyuu.printerv1.JDocRasterMakerC;

import java.io.File;
import java.util.ArrayList;

public class kensyuuinitialView extends LinearLayout implements View.OnClickListener
{
    /**
     * Host activity, set in JkensyuuinitialView by casting the constructor's Context, so this view
     * only works inside ActKensyuuSystemActivity; every document read, save, board switch and
     * dialog in this class goes through it.
     */
    ActKensyuuSystemActivity pappPointa =  null;
    /**
     * Running GPS session. getGps2021Version creates it, and DocumentClearedGpsgettingClear calls
     * EndGps and sets it back to null; GpsResultReceive reads its mock-provider flag before
     * clearing it.
     */
    GpsStatusLocationControl m_GpaLocation2021 =  null;

    /**
     * Beacon transmitter while a BLE broadcast runs. The text of the ble_data_sousin button tracks
     * whether it is active, and DocumentClearedBLEBeaconClear closes it and sets it to null.
     */
    BeaconIO_OutExt m_beaconWrite = null;

    // BLE送信の自動終了用
    Runnable m_beaconWriteRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            // Posted with a ten-minute delay when a broadcast starts successfully;
            // DocumentClearedBLEBeaconClear also removes any pending post of this same Runnable,
            // so a manual stop leaves no timeout in the queue.
            DocumentClearedBLEBeaconClear();
        }
    };


    /**
     * Both constructors run the same JkensyuuinitialView setup, so a view built in code and one
     * inflated from XML with attrs get the same layout and listeners.
     */
    public kensyuuinitialView(Context context)
    {
        super(context);
        JkensyuuinitialView(context);
    }

    public kensyuuinitialView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        JkensyuuinitialView(context);
    }

    /**
     * Stays true until the first changed layout pass in onLayout. While it is true DataGettter
     * returns false at once and writes nothing, so text events raised while the form is being
     * filled cannot reach the document.
     */
    boolean m_initialize = true;
    /**
     * Set inside the second handler post after the first layout. SetGpsChangeTextWindow returns
     * early until then, and spinnerSet switches the send-sheet layouts only once it is true.
     */
    boolean m_OnLayPostRunFlg = false;

    ProgressDialog m_wait = null;


    //*****************************************************************************************************************************

    protected void JkensyuuinitialView(Context context)
    {
        // Inflating with this as the root attaches the layout's children to this LinearLayout,
        // which is why the findViewById calls below find them; a host that is not
        // ActKensyuuSystemActivity fails the cast with ClassCastException.
        pappPointa = (ActKensyuuSystemActivity)context;
        pappPointa.getLayoutInflater().inflate(R.layout.kensyuuview, this);

        // Each of these ids goes to the single onClick of this class, which branches on v.getId();
        // the file update button is hidden and gets no listener.
        findViewById(R.id.kensyuustarttap).setOnClickListener(this);
        findViewById(R.id.kensyuudataout).setOnClickListener(this);
        findViewById(R.id.ble_data_sousin).setOnClickListener(this);
        ((Button)findViewById(R.id.zoksettei_photsatuei)).setOnClickListener(this);
        ((Button)findViewById(R.id.zoksettei_sousekisatuei)).setOnClickListener(this);
        ((Button)findViewById(R.id.zoksettei_handousseki)).setOnClickListener(this);
        ((Button)findViewById(R.id.zoksettei_photddsatuei)).setOnClickListener(this);
        ((Button)findViewById(R.id.zoksettei_Shashingousei)).setOnClickListener(this);
        ((Button)findViewById(R.id.zoksettei_fileupdate)).setVisibility(View.GONE);
        ((Button)findViewById(R.id.zoksettei_gpsbtn)).setOnClickListener(this);
        ((Button)findViewById(R.id.zoksettei_gpsbtncancel)).setOnClickListener(this);
        findViewById(R.id.kensyuu_testbtn).setOnClickListener(this);
        findViewById(R.id.kensyuu_MailTest).setOnClickListener(this);
        findViewById(R.id.ml_sousin2).setOnClickListener(this);
        findViewById(R.id.kensyuuprinter).setOnClickListener(this);
        findViewById(R.id.kensyuuprinter_Other).setOnClickListener(this);
        findViewById(R.id.kennsyuu_top_option3).setOnClickListener(this);
        // The Kyoto attribute and report buttons get the click listener only when
        // AppData.isKyotoDaon() is true. ControlEnables still enables and disables them in every
        // case.
        if ( AppData.isKyotoDaon())
        {
            findViewById(R.id.zoksettei_kyoto_zoku_input).setOnClickListener(this);
            findViewById(R.id.zoksettei_kyoto_zoku_input2).setOnClickListener(this);
            findViewById(R.id.zoksettei_kyoto_zoku_input4).setOnClickListener(this);
            findViewById(R.id.kyoto_tyouhyou).setOnClickListener(this);
            findViewById(R.id.kyoto_tyouhyou_jpg).setOnClickListener(this);
            findViewById(R.id.kyoto_mailsousin).setOnClickListener(this);
        }
        findViewById(R.id.mailbulk_send).setOnClickListener(this);
        findViewById(R.id.mailbulk_setting).setOnClickListener(this);

        ((ScrollView)findViewById(R.id.kensyuu_start_scrollview2)).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event)
            {
                // Each touch on the scroll view is first passed to AView_Main.onTouchEvent. On
                // finger-up the soft keyboard is hidden, so tapping outside a field dismisses it.
                // Returning false lets the ScrollView keep scrolling normally.
                pappPointa.AView_Main.onTouchEvent(event);
                if ( event.getAction() == MotionEvent.ACTION_UP)
                {
                    InputMethodManager inputMethodManager = (InputMethodManager)pappPointa.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(kensyuuinitialView.this.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);//ソフトキーボード削除
                }
                return false;
            }
        });

        ((vcComboBox)findViewById(R.id.zoksettei_genbameiedt)).setInputType(InputType.TYPE_CLASS_TEXT);
        ((vcComboBox)findViewById(R.id.zoksettei_sp2edt)).setInputType(InputType.TYPE_CLASS_TEXT);
        ((vcComboBox)findViewById(R.id.zoksettei_sp3edt)).setInputType(InputType.TYPE_CLASS_TEXT);
        ((EditText)findViewById(R.id.zoksettei_edt_bango)).setInputType(InputType.TYPE_CLASS_TEXT);
        ((vcComboBox)findViewById(R.id.zoksettei_sp4c)).setInputType(InputType.TYPE_CLASS_TEXT);
        ((vcComboBox)findViewById(R.id.zoksettei_sp5c)).setInputType(InputType.TYPE_CLASS_TEXT);
        ((vcComboBox)findViewById(R.id.zoksettei_sp6c)).setInputType(InputType.TYPE_CLASS_TEXT);

        // 現場名が空のまま1秒経ったら注意を出す
        Runnable noGenbaAlert = new Runnable()
        {
            @Override
            public void run()
            {
                Toast.makeText(pappPointa,"現場名が空白の場合、強制で\n(現場名無し)になります。",Toast.LENGTH_LONG).show();
            }
        };
        // The watcher posts noGenbaAlert one second after the site-name field becomes empty and
        // cancels it as soon as text comes back, so the warning shows only if the field stays
        // empty. It acts only while the field is enabled and AView_Main reports view kind 3.
        EditText edtGenba = (EditText)findViewById(R.id.zoksettei_genbameiedt);
        edtGenba.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {}

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count)
            {
                if ( edtGenba.isEnabled() == false) return;
                if ( pappPointa.AView_Main.GetViewKind() != 3) return;

                if ( edtGenba.getText().toString().compareTo("") == 0)
                {
                    // Handler.removeCallbacks in the else branch drops every pending post of
                    // noGenbaAlert, so typing within the second cancels the toast even if the
                    // field had been emptied more than once.
                    ActKensyuuSystemActivity.m_handler.postDelayed(noGenbaAlert, 1000);
                }
                else
                {
                    ActKensyuuSystemActivity.m_handler.removeCallbacks(noGenbaAlert);
                }
            }
        });

        // This hidden text holds "1" after GpsResultReceive has stored a fix. DataGettter reads it
        // and then reports a change even when no field differs.
        findViewById(R.id.zoksettei_idokeido_content2).setVisibility(View.GONE);
        // Labels the print button with the stored last report choice before the first layout, so
        // the label is correct from the first frame.
        setChouhyouBtnTypeText();
        init_toriaezu();
    }

    //*****************************************************************************************************************************

    private void ExportKyotoXMLRun(int persoen,int documentType,String ninusi)
    {
        String path_InputData = "";
        try {

            // The displayed path is made relative to the SD card root: substring drops the first
            // CheckSDCard().length() characters. If that root is 10 characters long, the first 10
            // characters of the export path are cut off and the rest follows the "/strage/" prefix
            // in the message.
            path_InputData = JDbPathReign.GetMyExportPath(this.pappPointa) + JDDocumentData2015pac.m_Export_Folder;
            path_InputData = path_InputData.substring(jbase.CheckSDCard().length());

            // Mode, shipper and file type go to the maker through static fields of
            // JDocKyotoDaonXMLMaker. They are set before any maker below is created, and the next
            // call overwrites them for every maker.
            JDocKyotoDaonXMLMaker.m_nMode = persoen;
            JDocKyotoDaonXMLMaker.m_strNinusi = ninusi;
            JDocKyotoDaonXMLMaker.m_nFileType = documentType;
            // Type 0 writes the XML only after OK in the confirmation dialog. Type 1 renders and
            // saves at once, then offers the jpg preview. Any other type does nothing.
            if ( documentType == 0)
            {
                JAlertDialog2.showMessageType2Dismiss(this.pappPointa,"出力確認","帳票(XML)を出力しますか？\n出力Path [/strage/\n" + path_InputData + "]","OK","CANCEL",new Dismiss2(){
                    @Override
                    public void DissmasFunction(Bundle e,boolean e2)
                    {
                        // A null Bundle counts as cancel, and so does a result flag that is not
                        // true; either way the toast reports the cancel.
                        boolean oo = true;
                        String messge = "";
                        if (e == null) oo = false;
                        else if (e.getBoolean("result") != true) oo = false;

                        if (oo)
                        {
                            JDocRasterMaker Exporter = new JDocKyotoDaonXMLMaker(pappPointa);
                            Exporter.StartEngine();
                            messge = "出力しました";
                        }
                        else
                        {
                            messge = "キャンセルしました";
                        }
                        Toast.makeText(pappPointa,messge,Toast.LENGTH_SHORT).show();

                    }
                });
            }
            else if (documentType ==1)
            {
                JDocRasterMaker prtmaker = new JDocKyotoDaonXMLMaker(this.pappPointa);
                prtmaker.StartEngine();
                // SaveEngine returns the path of the saved file. JSimpleCallback2 keeps it as
                // m_HolderObject, so the callback can hand exactly that path to
                // PrinterTyuhyouSaver once the save has run.
                String fullpath = prtmaker.SaveEngine();
                prtmaker.FileSaveExec2(fullpath,new JSimpleCallback.JSimpleCallback2(fullpath){
                    @Override
                    public void CallbackJump(int Result)
                    {
                        PrinterTyuhyouSaver((String)m_HolderObject);
                    }
                });
            }
        }
        catch (Throwable e){ AppData.SCH2(e.toString()); }
    }

    private void ExportKyotoXMLSelect(int persoen, int documentType)
    {
        String messge = "";
        boolean oo = true;
        boolean ClearOn = true;
        JDDocumentData dat = this.pappPointa.m_DocumentData;
        // The shippers and three report attributes are read up front. The checks below stop at the
        // first one that is missing, so only that message is shown.
        String[] ninushis = dat.m_MarutaKobetsuDataController.GetNinushiListSHUK();
        String kakou = dat.m_DocumentSheetZokuSubdata.GetReportsData("default", "丸太認識属性","樹種");
        String kakou2 = dat.m_DocumentSheetZokuSubdata.GetReportsData("default", "丸太認識属性","材長");
        String kakou3 = dat.m_DocumentSheetZokuSubdata.GetReportsData("default", "京都版納品明細書","出荷先");


        // Example: if 樹種 is set but 材長 is empty, messge becomes the 材長 message, oo and ClearOn
        // turn false, nothing is exported, and the toast at the end shows that message. Shippers
        // are checked last.
        if ( kakou.compareTo("") == 0)
        {
            messge = "樹種がありません。";
            ClearOn = false;
            oo = false;
        }
        else if ( kakou2.compareTo("") == 0)
        {
            messge = "材長がありません。";
            ClearOn = false;
            oo = false;
        }
        else if ( kakou3.compareTo("") == 0)
        {
            messge = "出荷先がありません。";
            ClearOn = false;
            oo = false;
        }
        else if ( ninushis.length == 0)
        {
            messge = "荷主がありません。";
            ClearOn = false;
            oo = false;
        }
        if (oo)
        {
            // Mode 0 opens Br2KyotoTyouhyouView with the shipper list so the user picks one. Its
            // callback then exports with document type 0, the confirmation path, whatever
            // documentType was passed. Other modes export at once with an empty shipper.
            if ( persoen ==0)
            {
                Br2KyotoTyouhyouView wg = (Br2KyotoTyouhyouView)this.pappPointa.m_axBroad2.PushView(Br2KyotoTyouhyouView.class.getName());
                if (wg != null)
                {
                    if ( wg.getClass().getName().compareTo(Br2KyotoTyouhyouView.class.getName()) ==0)
                    {
                        wg.SetNinusiList(ninushis);
                        wg.SetTyouhyouMode(persoen);
                        // The callback's second argument carries the chosen shipper name as an
                        // Object and is cast to String for the export.
                        wg.SetCallBack((mode,Mode2)->{
                            ExportKyotoXMLRun(persoen,0,(String)Mode2);
                        });
                    }
                }
            }
            else
            {
                ExportKyotoXMLRun(persoen,documentType,"");
            }
        }
        if (ClearOn == false)
        {
            Toast.makeText(this.pappPointa,messge,Toast.LENGTH_SHORT).show();
        }
    }

    private void ExportKyoutanbaXML()
    {
        // Opens the Kyoutanba settings view. Export runs only when it reports the state "comp" and
        // the user then confirms with OK, after which JDocKyoutanbaXMLMaker writes the XML into
        // the export folder.
        Br2KyoutanbaSettingView eexp =(Br2KyoutanbaSettingView)pappPointa.m_axBroad2.PushView(Br2KyoutanbaSettingView.class.getName());
        eexp.SetCallback((state)->{
            if ( state.compareTo("comp") ==0)
            {
                String path_InputData = JDbPathReign.GetMyExportPath(this.pappPointa) + JDDocumentData2015pac.m_Export_Folder;
                path_InputData = path_InputData.substring(jbase.CheckSDCard().length());

                JAlertDialog2.showMessageType2Dismiss(this.pappPointa,"出力確認","検収帳票(XML)を出力しますか？\n出力Path [/strage/\n" + path_InputData + "]","OK","CANCEL",new Dismiss2(){
                    @Override
                    public void DissmasFunction(Bundle e,boolean e2)
                    {
                        boolean oo = true;
                        String messge = "";
                        if (e == null) oo = false;
                        else if (e.getBoolean("result") != true) oo = false;

                        if (oo)
                        {
                            JDocRasterMaker Exporter = new JDocKyoutanbaXMLMaker(pappPointa);
                            Exporter.StartEngine();
                            messge = "出力しました";
                        }
                        else
                        {
                            messge = "キャンセルしました";
                        }
                        Toast.makeText(pappPointa,messge,Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    public void ExportSozaikentiXML(String syukaby)
    {
        // syukaby is read as "label:species,label:length". Species is the text between the first
        // ':' and the first ','. Length is everything after the first ':' that follows that ','.
        // Example "樹種:スギ,材長:4.0" gives "スギ" and "4.0". Without a ',' indexOf returns -1 and
        // substring throws.
        String jushu = syukaby.substring(syukaby.indexOf(":") + 1, syukaby.indexOf(","));
        String zaichou = syukaby.substring(syukaby.indexOf(":", syukaby.indexOf(",")) + 1);
        JDocSozaikentiXMLMaker Exporter = new JDocSozaikentiXMLMaker(pappPointa);
        Exporter.InitMap(jushu, zaichou);
        Exporter.StartEngine();
        Toast.makeText(pappPointa,"(xml)出力しました",Toast.LENGTH_SHORT).show();
    }



//*****************************************************************************************************************************

    private void ExportSousekiChouhyou()
    {
        // The settings view is read from BView_Broad right after BroadViseSelect. When it is null
        // no callback is set and the export never runs.
        pappPointa.BroadViseSelect(ViewBroad.DEFDIALOG_CHOUHYOU_SOUSEKI_CONFIG);
        ViewBrChyouhyouSousekiConfig csouseki = pappPointa.BView_Broad.m_br_ChouhyouSousekiView;
        if ( csouseki != null)
        {
            csouseki.SetCallback(new JSimpleCallback.JSimpleCallbackString(){
                @Override
                public void CallbackJump(String SuccessMode)
                {
                    // Only the exact string "success" starts rendering; any other result leaves
                    // the document without a new report file.
                    if (SuccessMode.equals("success"))
                    {
                        JDocPrinterRasterMakerSouseki Exporter = new JDocPrinterRasterMakerSouseki();
                        Exporter.pappPointa = pappPointa;Exporter.DocumentData = Exporter.pappPointa.m_DocumentData;
                        Exporter.StartEngine();
                        String fullpath = Exporter.SaveEngine();
                        // An exception from FileSaveExec2 is caught and dropped here, so nothing
                        // is shown or logged for it.
                        try {
                            Exporter.FileSaveExec2(fullpath, new JSimpleCallback.JSimpleCallback2(fullpath) {
                                @Override
                                public void CallbackJump(int Result) {
                                    PrinterTyuhyouSaver((String) m_HolderObject);
                                }
                            });
                        }catch (Throwable e){ }

                    }
                }
            });
        }
    }

//*****************************************************************************************************************************
    public void TyohyouPrint(String syukkasaki)
    {
        // CMRect.tagnameBango is a static value shared by every raster maker. It is reset to 0
        // before each render so numbering starts fresh for this report.
        CMRect.tagnameBango = 0;
        JDocPrinterRasterMakerD Exporter = new JDocPrinterRasterMakerD();
        Exporter.pappPointa = pappPointa;Exporter.DocumentData = Exporter.pappPointa.m_DocumentData;
        // Copies the shipping destination into the maker. A null syukkasaki throws
        // NullPointerException here, before anything is rendered.
        Exporter.m_syukkasaki = new String(syukkasaki);
        Exporter.StartEngine();

        String errMessage;
        // Builds one warning from the render errors. With two or more, the first error is shown
        // plus a note that other diameter classes are not printed. With exactly one, it is shown
        // alone. With none, the report is saved without a dialog.
        if ( Exporter.m_err_Stringgs.size() > 1)
        {
            errMessage = Exporter.m_err_Stringgs.get(0) + "\r\n-他も印字されない径級があります-";
        }
        else if ( Exporter.m_err_Stringgs.size() == 1)
        {
            errMessage = Exporter.m_err_Stringgs.get(0);
        }
        else
        {
            errMessage = "";
        }

        if ( errMessage.compareTo("") != 0)
        {
            // Dismiss2B carries the maker as m_HolderObject, so the save runs only after the user
            // dismisses the warning. The return that follows keeps the direct save further down
            // from running as well.
            JAlertDialog2.showHaiDismiss(pappPointa,"確認",errMessage,new Dismiss2B(Exporter){
                @Override
                public void DissmasFunction(Bundle bn, boolean isRightdirectin){
                    JDocRasterMaker holder = (JDocPrinterRasterMakerD)m_HolderObject;
                    String fullpath = holder.SaveEngine();
                    holder.FileSaveExec2(fullpath, new JSimpleCallback.JSimpleCallback2(fullpath) {
                        @Override
                        public void CallbackJump(int Result) {
                            PrinterTyuhyouSaver((String) m_HolderObject);
                        }
                    });
                }
            });
            return;
        }

        // The normal path with no warnings: save now and offer the jpg preview for the returned
        // path.
        String fullpath = Exporter.SaveEngine();
        Exporter.FileSaveExec2(fullpath, new JSimpleCallback.JSimpleCallback2(fullpath) {
            @Override
            public void CallbackJump(int Result) {
                PrinterTyuhyouSaver((String) m_HolderObject);
            }
        });
    }

    public void TyohyouPrintAkitasugi(String syukaby)
    {
        // Any exception in this method, including a syukaby without ',' or ':', is caught and
        // dropped, so a failed Akita cedar print gives no message.
        try {
            CMRect.tagnameBango = 0;
            JDocPrinterRasterMakerAkitaSugi Exporter = new JDocPrinterRasterMakerAkitaSugi();
            Exporter.pappPointa = pappPointa;Exporter.DocumentData = Exporter.pappPointa.m_DocumentData;
            // Same "label:species,label:length" parsing as ExportSozaikentiXML. The two parts are
            // set on the maker before StartEngine so rendering uses them.
            Exporter.SetJushu(syukaby.substring(syukaby.indexOf(":") + 1, syukaby.indexOf(",")));
            Exporter.SetZaichou(syukaby.substring(syukaby.indexOf(":", syukaby.indexOf(",")) + 1));
            Exporter.StartEngine();
            String fullpath = Exporter.SaveEngine();
            Exporter.FileSaveExec2(fullpath, new JSimpleCallback.JSimpleCallback2(fullpath) {
                @Override
                public void CallbackJump(int Result) {
                    PrinterTyuhyouSaver((String) m_HolderObject);
                }
            });
        }catch (Throwable e){ }
    }

    public void TyohyouPrintIppan(String syukaby, int chouhyouType)
    {
        CMRect.tagnameBango = 0;
        // chouhyouType goes to the maker's constructor. Species and length are parsed as in
        // ExportSozaikentiXML, and the warning handling below matches TyohyouPrint.
        JDocPrinterRasterMakerIppan Exporter = new JDocPrinterRasterMakerIppan(chouhyouType);
        Exporter.pappPointa = pappPointa;Exporter.DocumentData = Exporter.pappPointa.m_DocumentData;
        Exporter.SetJushu(syukaby.substring(syukaby.indexOf(":") + 1, syukaby.indexOf(",")));
        Exporter.SetZaichou(syukaby.substring(syukaby.indexOf(":", syukaby.indexOf(",")) + 1));
        Exporter.StartEngine();

        String errMessage;
        if ( Exporter.m_err_Stringgs.size() > 1)
        {
            errMessage = Exporter.m_err_Stringgs.get(0) + "\r\n-他も印字されない径級があります-";
        }
        else if ( Exporter.m_err_Stringgs.size() == 1)
        {
            errMessage = Exporter.m_err_Stringgs.get(0);
        }
        else
        {
            errMessage = "";
        }

        if ( errMessage.compareTo("") != 0)
        {
            JAlertDialog2.showHaiDismiss(pappPointa,"確認",errMessage,new Dismiss2B(Exporter){
                @Override
                public void DissmasFunction(Bundle bn, boolean isRightdirectin){
                    // The held maker is used through its JDocRasterMakerC type to save and then
                    // start the jpg preview, just as in the direct path below.
                    JDocRasterMaker holder = (JDocRasterMakerC)m_HolderObject;
                    String fullpath = holder.SaveEngine();
                    holder.FileSaveExec2(fullpath, new JSimpleCallback.JSimpleCallback2(fullpath) {
                        @Override
                        public void CallbackJump(int Result) {
                            PrinterTyuhyouSaver((String) m_HolderObject);
                        }
                    });
                }
            });
            return;
        }

        String fullpath = Exporter.SaveEngine();
        Exporter.FileSaveExec2(fullpath, new JSimpleCallback.JSimpleCallback2(fullpath) {
            @Override
            public void CallbackJump(int Result) {
                PrinterTyuhyouSaver((String) m_HolderObject);
            }
        });
    }

    public void TyohyouPrintZaiseki(String syukkasaki)
    {
        CMRect.tagnameBango = 0;
        JDocPrinterRasterMakerZaiseki Exporter = new JDocPrinterRasterMakerZaiseki();
        Exporter.pappPointa = pappPointa;Exporter.DocumentData = Exporter.pappPointa.m_DocumentData;
        Exporter.m_syukkasaki = new String(syukkasaki);
        Exporter.StartEngine();

        String confirmMessage;
        // Unlike the other prints, a confirmation appears only when there is exactly one confirm
        // string. With zero, or with two or more, the report is saved straight away.
        if ( Exporter.m_Confirm_Stringgs.size() == 1)
        {
            confirmMessage = Exporter.m_Confirm_Stringgs.get(0);
        }
        else
        {
            confirmMessage = "";
        }

        if ( confirmMessage.compareTo("") != 0)
        {
            // As in TyohyouPrint, the maker rides in Dismiss2B, and the save happens only when the
            // dialog is dismissed.
            JAlertDialog2.showHaiDismiss(pappPointa,"確認",confirmMessage,new Dismiss2B(Exporter){
                @Override
                public void DissmasFunction(Bundle bn, boolean isRightdirectin){
                    JDocRasterMaker holder = (JDocPrinterRasterMakerZaiseki)m_HolderObject;
                    String fullpath = holder.SaveEngine();
                    holder.FileSaveExec2(fullpath, new JSimpleCallback.JSimpleCallback2(fullpath) {
                        @Override
                        public void CallbackJump(int Result) {
                            PrinterTyuhyouSaver((String) m_HolderObject);
                        }
                    });
                }
            });
            return;
        }

        String fullpath = Exporter.SaveEngine();
        Exporter.FileSaveExec2(fullpath, new JSimpleCallback.JSimpleCallback2(fullpath) {
            @Override
            public void CallbackJump(int Result) {
                PrinterTyuhyouSaver((String) m_HolderObject);
            }
        });
    }

    // 帳票jpgを閲覧するか確認する
    private void PrinterTyuhyouSaver(String fullpath)
    {
        // Asks whether to view the saved jpg. Only an answer that JAlertDialog2.isOk accepts opens
        // the viewer; "確認しない" does nothing more.
        JAlertDialog2.showMessageType2Dismiss(pappPointa,"確認","jpg内容の閲覧確認を行いますか？","はい","確認しない",(e,e2)->{
            if ( JAlertDialog2.isOk(e,e2))
            {
                PrinterTyuhyouSaverSenyoViewer2(fullpath);
            }
        });
    }

    private void PrinterTyuhyouSaverSenyoViewer2(String fullpath)
    {
        try {
            // Blocks the calling thread for one second before the share intent is built. If
            // interrupted it prints the trace and carries on.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        Intent intent;
        try {
            intent = new Intent(pappPointa, ActFreedpictSendCallerActivity.class);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("image/jpeg");
            // The jpg is shared as a content URI from the FileProvider with authority packageName
            // + ".provider". getUriForFile throws IllegalArgumentException for a path outside the
            // provider's roots, which reaches the catch below and ends the method without starting
            // anything.
            Uri uri = FileProvider.getUriForFile(pappPointa, pappPointa.getPackageName() + ".provider", new File(fullpath));
            intent.putExtra("FileName", fullpath);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // An empty result callback is registered with the activity before
            // ActFreedpictSendCallerActivity is started with ACTION_SEND, an image/jpeg type, and
            // the path in the "FileName" extra.
            pappPointa.CallBackActivityResultRegist(new JActivityResultCallback(){
                @Override
                public void CallbackJump(int requestcode,int resultCode,Intent data,Object ObjectData)
                {
                }
            });
        }
        catch (Exception e)
        {
            AppData.SCH2(e.toString());
            return;
        }

        // A failure to start the activity is caught and dropped.
        try { pappPointa.startActivity(intent); }catch (Throwable e){}
    }

    // 写真名のテキストをタップしたら画像を表示する
    public static void SetCameraFileClickAction(TextView edit, ActKensyuuSystemActivity papp)
    {
        // Holder stored as the TextView's tag. The click listener reads it back from the clicked
        // view and passes it on to the dialog callback through Dismiss2C.
        class PhotClickHolder
        {
            String m_PathFileall;
            TextView m_edit;
            ActKensyuuSystemActivity m_papp;
        }
        PhotClickHolder holder = new PhotClickHolder();
        holder.m_edit = edit;
        holder.m_papp = papp;
        holder.m_PathFileall = "";
        // Setting the tag replaces any earlier tag on the view, so calling this again for the same
        // view starts from a fresh holder.
        edit.setTag(holder);
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Returns without action when AppData.m_cClickWait.IsBeforeClickTime() is false,
                // the same gate that onClick uses.
                if ( AppData.m_cClickWait.IsBeforeClickTime() == false) return;

                PhotClickHolder tag = (PhotClickHolder)view.getTag();
                // The text may hold several names separated by '/'. Only the first is opened,
                // resolved under BearuqPhots/ below the SD card root. Example: "a.jpg/b.jpg" opens
                // BearuqPhots/a.jpg.
                String[] names = tag.m_edit.getText().toString().split("\\/");
                if ( names == null || names.length == 0) return;

                tag.m_PathFileall = jbase.CheckSDCard() + "BearuqPhots/" + names[0];
                // The empty-text check comes after the path is built. An empty field still updates
                // m_PathFileall, but no dialog appears.
                if ( tag.m_edit.getText().toString().compareTo("") == 0) return;

                JAlertDialog2.showMessageType2Dismiss(tag.m_papp,"写真確認","画像を確認しますか？","はい","いいえ",new Dismiss2C(tag){
                    @Override
                    public void DissmasFunctionObject(Bundle bn, boolean isRightdirectin, Object holderObject)
                    {
                        PhotClickHolder holder1 = (PhotClickHolder)holderObject;
                        if ( bn == null || bn.getBoolean("result") == false) return;
                        try {
                            String pathFileall = holder1.m_PathFileall;
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            Uri uri = FileProvider.getUriForFile(holder1.m_papp, holder1.m_papp.getPackageName() + ".provider", new File(pathFileall));
                            intent.setDataAndType(uri, "image/*");
                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            // The registration returns the request code used for
                            // startActivityForResult, tying the viewer's result to holder1. The
                            // registered callback itself does nothing.
                            int requestCode = holder1.m_papp.CallBackActivityResultRegistO(holder1, new JActivityResultCallback(){
                                @Override
                                public void CallbackJump(int requestcode,int resultCode,Intent data,Object ObjectData)
                                {
                                }
                            });
                            holder1.m_papp.startActivityForResult(intent, requestCode);
                        }
                        catch (Throwable e)
                        {
                            AppData.SCH2(e.toString());
                        }
                    }
                });
            }
        });
    }


//*****************************************************************************************************************************
    private void GpsGetInformationUpdateDisp()
    {
        // Ends any running GPS session and hides the status line first. Then the button shows
        // "GPS(再)" in blue if the document already has coordinates, or "GPS取得" in black if not.
        // The cancel button and a successful fix both come through here.
        DocumentClearedGpsgettingClear();

        if (pappPointa.m_DocumentData.m_LatLon.compareTo("") != 0)
        {
            ((Button)findViewById(R.id.zoksettei_gpsbtn)).setText("GPS(再)");
            ((Button)findViewById(R.id.zoksettei_gpsbtn)).setTextColor(Color.BLUE);
        }
        else
        {
            ((Button)findViewById(R.id.zoksettei_gpsbtn)).setText("GPS取得");
            ((Button)findViewById(R.id.zoksettei_gpsbtn)).setTextColor(Color.BLACK);
        }
    }
//*****************************************************************************************************************************
    public void DocumentClearedBLEBeaconClear()
    {
        try {
            // The pending ten-minute timeout is removed first, so a manual stop is not followed by
            // a second clear. The button text is reset in its own try, so a missing view does not
            // keep the transmitter from being closed.
            pappPointa.m_handler.removeCallbacks(m_beaconWriteRunnable);
            try {
                Button myView = ((Button) findViewById(R.id.ble_data_sousin));
                if (myView != null) myView.setText("BLE\n送信");
            }catch (Throwable e){}
            if (m_beaconWrite != null) {
                m_beaconWrite.BT_Event_CloseBeaconOut();
                m_beaconWrite = null;
            }
        }catch (Throwable e){ AppData.SCH2(e.toString()); }
    }
//*****************************************************************************************************************************
    public void DocumentClearedGpsgettingClear()
    {
        try {
            // Ends and drops the GPS session if there is one, then hides the status line. That
            // last step does nothing before the first layout has finished.
            if ( m_GpaLocation2021 != null)
            {
                m_GpaLocation2021.EndGps();
                m_GpaLocation2021 =  null;
            }
            SetGpsChangeTextWindow("");
        }catch (Throwable e){ AppData.SCH2(e.toString()); }
    }

    private void OpenChouhyouChooseDlg(int menuid)
    {
        // Does nothing while no document file is open.
        if (pappPointa.GetDocumentFileEmpty())
        {
            return;
        }

        int  idx = menuid;

        // The chosen index is stored under 帳票最終選択 and saved, so the print-button label and the
        // next quick print use it.
        AppKensyuuApplication.m_ConfigData.SetPropVal("帳票最終選択",String.valueOf(idx));//保存
        AppKensyuuApplication.m_ConfigData.SaveMap();
        setChouhyouBtnTypeText();

            DataGettter();//最後のデータを保存

            // Index 7 (Kyoutanba XML) and index 6 (stacked volume) run their own flows. Every
            // other index saves the document and builds mojiretus, the list of species/length
            // groups to choose from.
            if (idx == 7)
            {
                ExportKyoutanbaXML();
            }
            else if (idx == 6)
            {
                ExportSousekiChouhyou();
            }
            else
            {
                DataGettter();
                pappPointa.FileSaver();

                ArrayList<String> mojiretus = new ArrayList();
                StringBuffer jzaryo = new StringBuffer();
                // Indices 0 and 1 call DataKensakuEngine with false or true and also fill jzaryo.
                // The other indices call DataKensakuJushuZaichou with a fixed number pair (14/60,
                // 14/70, 6/22, 14/60, 10/60) and leave jzaryo empty.
                if (idx == 0)
                    JDocPrinterRasterMakerD.DataKensakuEngine(pappPointa.m_DocumentData, mojiretus, false, jzaryo);
                else if (idx == 1)
                    JDocPrinterRasterMakerD.DataKensakuEngine(pappPointa.m_DocumentData, mojiretus, true, jzaryo);
                else if (idx == 2)
                {
                    JDocPrinterRasterMakerD.DataKensakuJushuZaichou(pappPointa.m_DocumentData, mojiretus, 14, 60);
                }
                else if (idx == 3)
                {
                    JDocPrinterRasterMakerD.DataKensakuJushuZaichou(pappPointa.m_DocumentData, mojiretus, 14, 70);
                }
                else if (idx == 4)//小径
                {
                    JDocPrinterRasterMakerD.DataKensakuJushuZaichou(pappPointa.m_DocumentData, mojiretus, 6, 22);
                }
                else if (idx == 5)//秋田スギ
                {
                    // Akita cedar keeps only entries containing 中玉, then merges each 中玉B entry
                    // into its matching 中玉A entry.
                    JDocPrinterRasterMakerD.DataKensakuJushuZaichou(pappPointa.m_DocumentData, mojiretus, 14, 60);

                    // Walking backwards lets remove(po) run without shifting the indexes still to
                    // be visited.
                    for(int po= mojiretus.size() - 1;po >= 0;po --)
                    {
                        if ( mojiretus.get(po).indexOf("中玉") ==-1)
                        {
                            mojiretus.remove(po);
                        }
                    }
                    // For each 中玉B entry, the same string with 中玉A is searched above it. When
                    // found, the B entry is removed and the A entry becomes "first part,B
                    // label,second part". Example: "樹種:スギ中玉A,x" becomes "樹種:スギ中玉A,スギ中玉B,x". The
                    // loop stops above index 0 because index 0 has nothing above it.
                    for (int po = mojiretus.size() - 1;po > 0;po --)
                    {
                        if (mojiretus.get(po).indexOf("中玉B") != -1)
                        {
                            String a = mojiretus.get(po).replaceAll("中玉B","中玉A");
                            for(int m=po-1;m >= 0;m --)
                            {
                                if ( mojiretus.get(m).equals(a))
                                {
                                    mojiretus.remove(po);
                                    String[] splits = mojiretus.get(m).split(",");//0にAがある
                                    String addText = splits[0].replaceAll("中玉A","中玉B").replaceAll("樹種:","");
                                    mojiretus.set(m,splits[0] +"," + addText + "," + splits[1]);
                                    break;
                                }
                            }
                        }
                    }
                }
                else if (idx == 8)
                {
                    JDocPrinterRasterMakerD.DataKensakuJushuZaichou(pappPointa.m_DocumentData, mojiretus, 10, 60);
                }

                // No entries gives a toast, with a special message for Akita cedar. Exactly one
                // entry exports at once through SingleDataOutput. Several entries open
                // Br2TyouhyoZoku1SelView with the list, jzaryo and the report index so the user
                // can choose.
                if (mojiretus.size() == 0)
                {
                    String messege = "出力できるデータがありません";
                    if (idx == 5) messege = "（中玉A)などの樹種がありません";
                    Toast.makeText(pappPointa, messege, Toast.LENGTH_SHORT).show();
                }
                else if (mojiretus.size() == 1)
                {
                    String syukaby = mojiretus.get(0);
                    JDocPrinterRasterMakerD.SingleDataOutput(pappPointa,this,pappPointa.m_DocumentData,syukaby,idx,jzaryo.toString());
                }
                else
                {
                    Br2TyouhyoZoku1SelView pushVIew = (Br2TyouhyoZoku1SelView)pappPointa.m_axBroad2.PushView(Br2TyouhyoZoku1SelView.class.getName());
                    for(int in=0;in < mojiretus.size();in ++){ pushVIew.m_listArrays.add(mojiretus.get(in)); }


                    pushVIew.m_strJusyuZaityou = jzaryo.toString();
                    pushVIew.SetChouhyouExportType(idx);
                }
            }
        }
//*****************************************************************************************************************************
    private void KyotoDaonChohyoContextMenu(View p_v,boolean isPdf)
    {
        // isPdf true selects the XML file type and false the JPG type; the type is passed on to
        // ExportKyotoXMLSelect.
        int documentType = isPdf ? JDocKyotoDaonXMLMaker.KYOTO_CHOHYO_FILETYPE_XML : JDocKyotoDaonXMLMaker.KYOTO_CHOHYO_FILETYPE_JPG;
        String[] names = {JDocKyotoDaonXMLMaker.KYOTO_CHOHYO_NAME_NOUHIN, JDocKyotoDaonXMLMaker.KYOTO_CHOHYO_NAME_SYUKKA_HOUKOKUSYO, JDocKyotoDaonXMLMaker.KYOTO_CHOHYO_NAME_SYUKKA_TYOKUSOU};
        // The listener is there for one performLongClick only. It adds one menu entry per report
        // name, with id 2400 and the loop index, and each entry calls ExportKyotoXMLSelect with
        // that index and the chosen document type.
        p_v.setOnCreateContextMenuListener((_Menu, v, menuInfo) -> {
            for (int mode = 0; mode < names.length; mode++) {
                final int persoen = mode;   // the list order is the maker's KYOTO_CHOHYO_MODE_*
                pappPointa.m_ContextSupporter.CallBackActivityResultRegistR2(_Menu, names[mode], 2400, mode, null, (some) -> ExportKyotoXMLSelect(persoen, documentType));
            }
        });
        // The listener is cleared right after performLongClick returns, so an ordinary long press
        // on the button builds no menu.
        p_v.performLongClick();
        p_v.setOnCreateContextMenuListener(null);
    }

//*****************************************************************************************************************************
    // 帳票ボタンに最後に選んだ帳票の種類を表示する
    private void setChouhyouBtnTypeText()
    {
        // When the Kyoutanba option is off, a stored index of 7 is reset to 0 and saved, so the
        // label and quick print do not use a report that the menu does not offer.
        boolean kyoutanba = JMapStringToString.GetSoshikioption_KyoutanbaTyohyo();
        int idx = AppKensyuuApplication.m_ConfigData.GetPropInt("帳票最終選択");
        if ( kyoutanba == false && idx == 7)
        {
            idx = 0;
            AppKensyuuApplication.m_ConfigData.SetPropVal("帳票最終選択",String.valueOf(0));
            AppKensyuuApplication.m_ConfigData.SaveMap();
        }

        // Any index outside 0..8 leaves only the "帳票印刷" heading on the button.
        String text = "帳票印刷\n";
        switch (idx)
        {
            case 0: text += "従来版(材積なし)"; break;
            case 1: text += "材積あり"; break;
            case 2: text += "国有林_一般"; break;
            case 3: text += "国有林_一般70まで"; break;
            case 4: text += "国有林_一般_小径"; break;
            case 5: text += "国有林_秋田スギ"; break;
            case 6: text += "国有林_層積"; break;
            case 7: text += "京丹波(xml)"; break;
            case 8: text += "素材検知野帳"; break;
            default: break;
        }
        ((Button)findViewById(R.id.kensyuuprinter)).setText(text);
    }

//*****************************************************************************************************************************

    public boolean DataGettter()
    {
        // Returns false and writes nothing before the first layout, while the start button is
        // disabled, or when no document is open. Otherwise each field is copied into
        // m_DocumentData, and the result is true when any stored value differed.
        if ( m_initialize) return false;
        if ( findViewById(R.id.kensyuustarttap).isEnabled() == false) return false;
        if ( pappPointa.GetDocumentFileEmpty()) return false;

        boolean Changed = false;
        TextView myView = null;

        myView = (TextView)findViewById(R.id.start_init_day);
        if( pappPointa.m_DocumentData.m_KensyuuDay.compareTo(myView.getText().toString()) != 0)
        { Changed = true;pappPointa.m_DocumentData.m_KensyuuDay = myView.getText().toString();}

        // ASCII commas in these fields are stored as full-width "，", so "A,B" becomes "A，B". The
        // date, species and length fields further down are stored unchanged.
        String text = ((vcComboBox)findViewById(R.id.zoksettei_sp2edt)).getText().toString().replace(",","，");
        if( pappPointa.m_DocumentData.m_Syutuzaisya.compareTo(text) != 0)
        { Changed = true;pappPointa.m_DocumentData.m_Syutuzaisya= text;}

        text = ((vcComboBox)findViewById(R.id.zoksettei_sp3edt)).getText().toString().replace(",","，");
        if( pappPointa.m_DocumentData.m_KensyuuZissisya.compareTo(text) != 0)
        { Changed = true;pappPointa.m_DocumentData.m_KensyuuZissisya= text;}

        text = ((vcComboBox)findViewById(R.id.zoksettei_sp4c)).getText().toString().replace(",","，");
        if( pappPointa.m_DocumentData.m_Zokusei1.compareTo(text) != 0)
        { Changed = true;pappPointa.m_DocumentData.m_Zokusei1= text;}

        text = ((vcComboBox)findViewById(R.id.zoksettei_sp5c)).getText().toString().replace(",","，");
        if( pappPointa.m_DocumentData.m_Zokusei2.compareTo(text) != 0)
        { Changed = true;pappPointa.m_DocumentData.m_Zokusei2= text;}

        text = ((vcComboBox)findViewById(R.id.zoksettei_sp6c)).getText().toString().replace(",","，");
        if( pappPointa.m_DocumentData.m_Zokusei3.compareTo(text) != 0)
        { Changed = true;pappPointa.m_DocumentData.m_Zokusei3= text;}

        text = ((vcComboBox)findViewById(R.id.zoksettei_sp7c)).getText().toString().replace(",","，");
        if( pappPointa.m_DocumentData.m_Zokusei4.compareTo(text) != 0)
        { Changed = true;pappPointa.m_DocumentData.m_Zokusei4= text;}

        text = ((EditText)findViewById(R.id.zoksettei_edt_bango)).getText().toString().replace(",","，");
        if( pappPointa.m_DocumentData.m_LotBango.compareTo(text) != 0)
        { Changed = true;pappPointa.m_DocumentData.m_LotBango= text;}

        myView = (EditText)findViewById(R.id.zoksettei_new_jusyu);
        if( pappPointa.m_DocumentData.m_dJusyu.compareTo(myView.getText().toString()) != 0)
        { Changed = true;pappPointa.m_DocumentData.m_dJusyu = myView.getText().toString();}

        myView = (EditText)findViewById(R.id.zoksettei_new_zaityo);
        if( pappPointa.m_DocumentData.m_dZaityo.compareTo(myView.getText().toString()) != 0) {Changed = true;  pappPointa.m_DocumentData.m_dZaityo = myView.getText().toString();}

        myView = (vcComboBox)findViewById(R.id.zoksettei_genbameiedt);
        text =((vcComboBox)myView).getText().toString();
        // An empty site name is written back into the field and stored as (現場名無し), the text the
        // watcher's toast announces.
        if (text.compareTo("") == 0)
        {
            ((vcComboBox)myView).setText("(現場名無し)");
            text = "(現場名無し)";
        }
        text = text.replace(",","，");
        if( pappPointa.m_DocumentData.m_genbaName.compareTo(text) != 0) {Changed = true;  pappPointa.m_DocumentData.m_genbaName = text;}

        // The truck kind is stored as the text of the selected spinner item, for example "４トン", as
        // filled in by spinnerSet.
        String ddata = ((Spinner)findViewById(R.id.zoksettei_track1spinner)).getSelectedItem().toString();
        if( pappPointa.m_DocumentData.m_TruckKind.compareTo(ddata) != 0) {Changed = true;  pappPointa.m_DocumentData.m_TruckKind = ddata;}


        // Once the hidden GPS flag text is "1", the method returns true even if no field changed,
        // so a new fix counts as a change.
        TextView kensaok = (TextView)findViewById(R.id.zoksettei_idokeido_content2);
        if ( kensaok.getText().toString().compareTo("1") != 0) return Changed;
        else return true;
    }



    public void ControlDataSet(boolean Ryoan)
    {
        // Ryoan true empties the form and shows "設定されていません" for the file name. False loads the
        // document's values and the attribute choice lists from m_pProcessOfKensyuuZokusei.
        ArrayList<dfSmzInterData> list = pappPointa.m_smz2data.m_pProcessOfKensyuuZokusei;

        ArrayList<String> s0,s1,s2,s3,s4,s5,s6,s7,s8;

        s0 = new ArrayList();
        s1 = new ArrayList();
        s2 = new ArrayList();
        s3 = new ArrayList();
        s4 = new ArrayList();
        s5 = new ArrayList();
        s6 = new ArrayList();
        s7 = new ArrayList();
        s8 = new ArrayList();
        dfSmzInterData schikes;

        vcComboBox myView0 = (vcComboBox)findViewById(R.id.zoksettei_sp2edt);
        vcComboBox myView1 = (vcComboBox)findViewById(R.id.zoksettei_sp3edt);
        vcComboBox myView2 = (vcComboBox)findViewById(R.id.zoksettei_new_jusyu);
        vcComboBox myView3 = (vcComboBox)findViewById(R.id.zoksettei_new_zaityo);
        vcComboBox myView4 = (vcComboBox)findViewById(R.id.zoksettei_sp4c);
        vcComboBox myView5 = (vcComboBox)findViewById(R.id.zoksettei_sp5c);
        vcComboBox myView6 = (vcComboBox)findViewById(R.id.zoksettei_sp6c);
        vcComboBox myView7 = (vcComboBox)findViewById(R.id.zoksettei_sp7c);
        vcComboBox myView8 = (vcComboBox)findViewById(R.id.zoksettei_genbameiedt);

        myView2.setFocusable(false);/*樹種は直接編集させない*/
        myView3.setFocusable(false);/*材長は直接編集させない*/

        // The fields are blanked first, so a true Ryoan leaves them empty and a false Ryoan
        // refills them below.
        myView0.setText("");myView1.setText("");myView2.setText("");myView3.setText("");myView4.setText("");myView5.setText("");myView6.setText("");myView8.setText("");

        if ( Ryoan == false)
        {
            // Each index 0..8 maps to one attribute heading. The choices found under it go into
            // one list and the document value into one combo box. The numbering differs: index 2
            // (属性1) fills s4/myView4, index 5 (樹種) fills s2/myView2, index 8 (属性4) fills
            // s7/myView7.
            for(int kk=0;kk < 10;kk ++)
            {
                String m_yutyouKey;
                int m_yutyouID = kk;

                if ( m_yutyouID == 0 )m_yutyouKey = "出材者";
                else if ( m_yutyouID == 1)m_yutyouKey = "検収実施者";
                else if ( m_yutyouID == 2)m_yutyouKey = "属性1";
                else if ( m_yutyouID == 3)m_yutyouKey = "属性2";
                else if ( m_yutyouID == 4)m_yutyouKey = "属性3";
                else if ( m_yutyouID == 5)m_yutyouKey = "樹種";
                else if ( m_yutyouID == 6)m_yutyouKey = "材長";
                else if ( m_yutyouID == 7)m_yutyouKey = "現場名";
                else if ( m_yutyouID == 8)m_yutyouKey = "属性4";
                else m_yutyouKey = "";

                // A heading missing from the list leaves that choice list empty; the field still
                // gets the document value below.
                schikes = dfSmzInterData.SearchItemHeadder(list,m_yutyouKey);
                if ( schikes != null)
                {
                    int schikes_size =  schikes.m_zokuSelecters.size();
                    for(int po = 0;po < schikes_size;po ++)
                    {
                        String item =  schikes.m_zokuSelecters.get(po);
                        if (  m_yutyouID == 0) s0.add(item);
                        else if (  m_yutyouID == 1) s1.add(item);
                        else if (  m_yutyouID == 5) s2.add(item);
                        else if (  m_yutyouID == 6) s3.add(item);
                        else if (  m_yutyouID == 2) s4.add(item);
                        else if (  m_yutyouID == 3) s5.add(item);
                        else if (  m_yutyouID == 4) s6.add(item);
                        else if (  m_yutyouID == 7) s8.add(item);
                        else if (  m_yutyouID == 8) s7.add(item);
                    }
                }

                if ( m_yutyouID == 0)
                {
                    if ( pappPointa.m_DocumentData.m_Syutuzaisya != null ) myView0.setText(pappPointa.m_DocumentData.m_Syutuzaisya);
                }
                else if (  m_yutyouID == 1)
                {
                    if ( pappPointa.m_DocumentData.m_KensyuuZissisya != null ) myView1.setText(pappPointa.m_DocumentData.m_KensyuuZissisya);
                }
                else if (  m_yutyouID == 5)
                {
                    if ( pappPointa.m_DocumentData.m_dJusyu != null ) myView2.setText(pappPointa.m_DocumentData.m_dJusyu);
                }
                else if (  m_yutyouID == 6)
                {
                    if ( pappPointa.m_DocumentData.m_dZaityo != null ) myView3.setText(pappPointa.m_DocumentData.m_dZaityo);
                }
                else if (  m_yutyouID == 2)
                {
                    if ( pappPointa.m_DocumentData.m_Zokusei1 != null ) myView4.setText(pappPointa.m_DocumentData.m_Zokusei1);
                }
                else if (  m_yutyouID == 3)
                {
                    if ( pappPointa.m_DocumentData.m_Zokusei2 != null ) myView5.setText(pappPointa.m_DocumentData.m_Zokusei2);
                }
                else if (  m_yutyouID == 4)
                {
                    if ( pappPointa.m_DocumentData.m_Zokusei3 != null ) myView6.setText(pappPointa.m_DocumentData.m_Zokusei3);
                }
                else if (  m_yutyouID == 7)
                {
                    if ( pappPointa.m_DocumentData.m_genbaName != null ) myView8.setText(pappPointa.m_DocumentData.m_genbaName);
                }
                else if (  m_yutyouID == 8)
                {
                    if ( pappPointa.m_DocumentData.m_Zokusei4 != null ) myView7.setText(pappPointa.m_DocumentData.m_Zokusei4);
                }
            }
        }

        if ( Ryoan == false)
        {
            // A document without a date gets the current local date formatted with %4d年%02d月%02d日,
            // so month and day are zero-padded to two digits.
            if ( pappPointa.m_DocumentData.m_KensyuuDay.compareTo("") ==0)
            {
                long florTime = jbase.GetLocalTimeF();
                SYSTEMTIME ConverterTimer = jbase.FileTimeToSystemTime(florTime);
                String keyenDate = String.format("%4d年%02d月%02d日", ConverterTimer.wYear, ConverterTimer.wMonth, ConverterTimer.wDay);
                pappPointa.m_DocumentData.m_KensyuuDay = keyenDate;
            }

            if (pappPointa.m_DocumentData.m_LatLon.compareTo("") != 0) {
                ((Button)findViewById(R.id.zoksettei_gpsbtn)).setText("GPS(再)");
                ((Button)findViewById(R.id.zoksettei_gpsbtn)).setTextColor(Color.BLUE);
            }else{
                ((Button) findViewById(R.id.zoksettei_gpsbtn)).setText("GPS取得");
                ((Button)findViewById(R.id.zoksettei_gpsbtn)).setTextColor(Color.BLACK);
                // With GepGetAutoGet set to 1 and no stored coordinates, the GPS button is clicked
                // one second later, which starts a fix through the normal click path.
                if (AppKensyuuApplication.m_ConfigData.GetPropInt("GepGetAutoGet") == 1) {
                    ActKensyuuSystemActivity.m_handler.postDelayed(new Runnable() { @Override public void run() { ((Button) findViewById(R.id.zoksettei_gpsbtn)).performClick(); } }, 1000);
                }
            }

            ((TextView)findViewById(R.id.start_init_day)).setText(pappPointa.m_DocumentData.m_KensyuuDay);
            ((TextView)findViewById(R.id.start_filename)).setText(pappPointa.m_DocumentFilename);
            ((EditText)findViewById(R.id.zoksettei_edt_bango)).setText(pappPointa.m_DocumentData.m_LotBango);
            TextView myView66 = (TextView) findViewById(R.id.zoksettei_phtoText);
            myView66.setText(pappPointa.m_DocumentData.GetPhotsOldString());
            SetCameraFileClickAction(myView66,pappPointa);


            String m_mailSousinDated = (pappPointa.m_DocumentData.m_mailSousinDated.compareTo("") != 0) ? pappPointa.m_DocumentData.m_mailSousinDated : "未送信";
            myView66 = (TextView)findViewById(R.id.zoksettei_mlsousinflag);
            myView66.setText(m_mailSousinDated);

            spinnerSet();
            String ddata = pappPointa.m_DocumentData.m_TruckKind;
            Spinner sp = (Spinner) findViewById(R.id.zoksettei_track1spinner);
            // spinnerSet has just rebuilt the adapter. getPosition returns -1 for an unknown truck
            // kind, and that falls back to position 0, 未設定.
            ArrayAdapter<String> adpt = (ArrayAdapter<String>) sp.getAdapter();
            int isele = 0;
            try { isele=adpt.getPosition(ddata); } catch (Throwable e){}
            if ( isele == -1) isele = 0;
            sp.setSelection(isele);
        }
        else
        {
            ((TextView)findViewById(R.id.start_init_day)).setText("");
            ((TextView)findViewById(R.id.start_filename)).setText("設定されていません");
        }

        Button myb1 = (Button)findViewById(R.id.zoksettei_sp2edtbtn);
        Button myb2 = (Button)findViewById(R.id.zoksettei_sp3edtbtn);

        // Each combo box gets its choice list and the button beside it. With Ryoan true every list
        // is empty.
        myView0.SetComboData(s0,myb1);
        myView1.SetComboData(s1,myb2);
        Button myb3 = (Button)findViewById(R.id.zoksettei_new_jusyubtn);
        Button myb4 = (Button)findViewById(R.id.zoksettei_new_zaityobtn);
        myView2.SetComboData(s2,myb3);
        myView3.SetComboData(s3,myb4);
        Button myb5 = (Button)findViewById(R.id.zoksettei_sp4cbtn);
        Button myb6 = (Button)findViewById(R.id.zoksettei_sp5cbtn);
        Button myb7 = (Button)findViewById(R.id.zoksettei_sp6cbtn);
        Button myb8 = (Button)findViewById(R.id.zoksettei_sp7cbtn);
        myView4.SetComboData(s4,myb5);
        myView5.SetComboData(s5,myb6);
        myView6.SetComboData(s6,myb7);
        myView7.SetComboData(s7,myb8);
        Button myb9 = (Button)findViewById(R.id.zoksettei_genbameiedtbtn);
        myView8.SetComboData(s8,myb9);


        findViewById(R.id.zoksettei_kensyuuday_edit).setOnClickListener(this);


        //材長の数字チェック
        int berudata = s3.size();
        // Every length choice is checked with jbase.DoubleCheck. The first non-numeric entry shows
        // one toast and ends the scan.
        for(int k=0;k < berudata;k ++)
        {
            boolean doubleKa=true;
            if ( doubleKa) doubleKa = jbase.DoubleCheck(s3.get(k));

            if ( doubleKa == false)
            {
                Toast.makeText(pappPointa,"材長に数字以外が使用されています。修正してください",Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }

    public void ControlEnables(boolean enable)
    {
        // Enables or disables the inputs and action buttons together. The species and length rows
        // are always hidden here, whatever enable is.
        findViewById(R.id.start_filename).setEnabled(enable);
        findViewById(R.id.start_init_day).setEnabled(enable);
        findViewById(R.id.zoksettei_sp4c).setEnabled(enable);
        findViewById(R.id.zoksettei_sp5c).setEnabled(enable);
        findViewById(R.id.zoksettei_sp6c).setEnabled(enable);
        findViewById(R.id.zoksettei_sp7c).setEnabled(enable);
        findViewById(R.id.zoksettei_track1spinner).setEnabled(enable);
        findViewById(R.id.kensyuudataout).setEnabled(enable);
        findViewById(R.id.kensyuustarttap).setEnabled(enable);
        findViewById(R.id.zoksettei_sp2edt).setEnabled(enable);
        findViewById(R.id.zoksettei_sp3edt).setEnabled(enable);
        findViewById(R.id.zoksettei_edt_bango).setEnabled(enable);
        findViewById(R.id.zoksettei_new_jusyu).setEnabled(enable);
        findViewById(R.id.zoksettei_new_zaityo).setEnabled(enable);
        findViewById(R.id.zoksettei_photsatuei).setEnabled(enable);
        findViewById(R.id.zoksettei_sousekisatuei).setEnabled(enable);
        findViewById(R.id.zoksettei_handousseki).setEnabled(enable);
        findViewById(R.id.zoksettei_Shashingousei).setEnabled(enable);
        findViewById(R.id.zoksettei_photddsatuei).setEnabled(enable);
        findViewById(R.id.zoksettei_genbameiedt).setEnabled(enable);
        findViewById(R.id.zoksettei_gpsbtn).setEnabled(enable);
        // Clears the GPS status line; before the first layout has finished this call does nothing.
        SetGpsChangeTextWindow("");

        findViewById(R.id.zoksettei_zaityoulinearlayout).setVisibility(View.GONE);
        findViewById(R.id.zoksettei_jusyulinearlayout).setVisibility(View.GONE);

        // Each attribute row is shown only when its config value 検収開始前属性N表示 is exactly 1; any
        // other value, including an unset 0, hides it. This does not depend on enable.
        int zoku1Disp = AppKensyuuApplication.m_ConfigData.GetPropInt("検収開始前属性１表示");
        int zoku2Disp = AppKensyuuApplication.m_ConfigData.GetPropInt("検収開始前属性２表示");
        int zoku3Disp = AppKensyuuApplication.m_ConfigData.GetPropInt("検収開始前属性３表示");
        int zoku4Disp = AppKensyuuApplication.m_ConfigData.GetPropInt("検収開始前属性４表示");
        findViewById(R.id.kensyuufront_zoku1displayout).setVisibility(zoku1Disp != 1 ? View.GONE : View.VISIBLE);
        findViewById(R.id.kensyuufront_zoku2displayout).setVisibility(zoku2Disp != 1 ? View.GONE : View.VISIBLE);
        findViewById(R.id.kensyuufront_zoku3displayout).setVisibility(zoku3Disp != 1 ? View.GONE : View.VISIBLE);
        findViewById(R.id.kensyuufront_zoku4displayout).setVisibility(zoku4Disp != 1 ? View.GONE : View.VISIBLE);

        findViewById(R.id.zoksettei_mlsousinflag).setEnabled(enable);
        findViewById(R.id.ml_sousin2).setEnabled(enable);
        findViewById(R.id.kensyuuprinter).setEnabled(enable);
        findViewById(R.id.kensyuuprinter_Other).setEnabled(enable);

        String caption1 = AppKensyuuApplication.m_ConfigData.GetPropString("属性１ＴＬ");
        String caption2 = AppKensyuuApplication.m_ConfigData.GetPropString("属性２ＴＬ");
        String caption3 = AppKensyuuApplication.m_ConfigData.GetPropString("属性３ＴＬ");
        String caption4 = AppKensyuuApplication.m_ConfigData.GetPropString("属性４ＴＬ");
        ((TextView)findViewById(R.id.zokutitlecaption1)).setText(caption1);
        ((TextView)findViewById(R.id.zokutitlecaption2)).setText(caption2);
        ((TextView)findViewById(R.id.zokutitlecaption3)).setText(caption3);
        ((TextView)findViewById(R.id.zokutitlecaption4)).setText(caption4);

        findViewById(R.id.zoksettei_kensyuuday_edit).setEnabled(enable);
        findViewById(R.id.zoksettei_kyoto_zoku_input).setEnabled(enable);
        findViewById(R.id.zoksettei_kyoto_zoku_input2).setEnabled(enable);
        findViewById(R.id.zoksettei_kyoto_zoku_input4).setEnabled(enable);
        findViewById(R.id.kyoto_tyouhyou).setEnabled(enable);
        findViewById(R.id.kyoto_tyouhyou_jpg).setEnabled(enable);
        findViewById(R.id.kyoto_mailsousin).setEnabled(enable);
        ((TextView)findViewById(R.id.zoksettei_kyoto_marutadatadisp)).setText(" No Data");
        findViewById(R.id.mailbulk_send).setEnabled(enable);
        findViewById(R.id.mailbulk_setting).setEnabled(enable);
    }



    @Override
    protected void onLayout(boolean changed,int left,int top,int right,int bottom)
    {
        super.onLayout(changed,left,top,right,bottom);
        // Runs only on the first changed layout. m_initialize is cleared right after posting, so
        // later layouts skip this block and DataGettter starts writing. The posted work resizes
        // everything, then posts again, so the spinner, the Kyoto visibility and the enabling run
        // in a later message.
        if (changed && m_initialize)
        {
            ActKensyuuSystemActivity.m_handler.post(new Runnable(){
                public void run()
                {
                    JDouble resou1 = new JDouble();
                    JDouble resou2 = new JDouble();
                    // GetResolutionRatio fills two ratios. The first scales the text size of every
                    // child view, the second their widths and heights.
                    JTerminalEnviron.GetResolutionRatio(resou1,resou2);
                    jbase.GetAllViewsOfResizeingFontsize(kensyuuinitialView.this,(float) resou1.getValue());//Settextsize
                    jbase.GetAllViewsOfResizeingWH(kensyuuinitialView.this,(float) resou2.getValue());//Size

                    pappPointa.m_viewinitalFinished = true;
                    ActKensyuuSystemActivity.m_handler.post(new Runnable()
                    {
                        public void run() {
                            // Set before spinnerSet, so that it also switches the send sheets, and
                            // before SetGpsChangeTextWindow, so the status row can actually be
                            // hidden.
                            m_OnLayPostRunFlg = true;
                            spinnerSet();

                            {
                                // Kyoto builds show the dedicated input area and report button and
                                // hide the general and mail sheets. Other builds hide the input
                                // area and make both Kyoto report buttons invisible.
                                if (AppData.isKyotoDaon()) {
                                    findViewById(R.id.zoksettei_sennyou_input_lay).setVisibility(View.VISIBLE);
                                    findViewById(R.id.kyoto_tyouhyou).setVisibility(View.VISIBLE);
                                    findViewById(R.id.linearLayoutHayouGroup).setVisibility(View.GONE);
                                    findViewById(R.id.kyoto_hanyo_sheet_layout).setVisibility(View.GONE);
                                    findViewById(R.id.kyoto_ml_sousin2_sheet_layout).setVisibility(View.GONE);
                                } else {
                                    findViewById(R.id.zoksettei_sennyou_input_lay).setVisibility(View.GONE);
                                    findViewById(R.id.kyoto_tyouhyou).setVisibility(View.INVISIBLE);
                                    findViewById(R.id.kyoto_tyouhyou_jpg).setVisibility(View.INVISIBLE);
                                }

                                pappPointa.SetKensyuuViewControlUpdate_ToEnable();

                            }
                            SetGpsChangeTextWindow("");
                        }
                    });
                }
            });
            m_initialize = false;
        }
    }
    private void init_toriaezu() {
    }



    // GPS取得結果を受け取り、緯度経度を文書に設定する
    private void GpsResultReceive(Object[] result)
    {
        // result holds [0] a Long time value, [1] a JLatLonDb and [2] a Double given as the third
        // argument to RADddddToJLatLonBunkai.
        boolean fromMocks = false;
        Object utcMilliZs = null;
        try {
                    SetGpsChangeTextWindow("");
                    Thread.currentThread().toString();
                    utcMilliZs = result[0];
                    JLatLonDb getlans = (JLatLonDb) result[1];

                    // A longitude of Double.MAX_VALUE gives "GPS Error1", and a failed conversion
                    // gives "GPS Error2". Both show the error on the status line and return before
                    // the coordinates or the time limit are touched.
                    if (getlans.m_Londb != Double.MAX_VALUE) {
                        jbaseGPS.JLatLonBunkai jlatlon = new jbaseGPS.JLatLonBunkai();
                        boolean WoW = jbaseGPS.RADddddToJLatLonBunkai(getlans.m_Latdb, getlans.m_Londb, (Double) result[2], jlatlon);
                        if (WoW) {
                            // Field-by-field copy from the jbaseGPS type into the primitive
                            // JLatLonBunkai that jkeisan formats. The stored text is built with
                            // precision argument 3.
                            JLatLonBunkai jlatlonHosei = new JLatLonBunkai();
                            jlatlonHosei.m_LatHugo = jlatlon.m_LatHugo;
                            jlatlonHosei.m_LatDo = jlatlon.m_LatDo;
                            jlatlonHosei.m_LatFun = jlatlon.m_LatFun;
                            jlatlonHosei.m_LatByo = jlatlon.m_LatByo;

                            jlatlonHosei.m_LonHugo = jlatlon.m_LonHugo;
                            jlatlonHosei.m_LonDo = jlatlon.m_LonDo;
                            jlatlonHosei.m_LonFun = jlatlon.m_LonFun;
                            jlatlonHosei.m_LonByo = jlatlon.m_LonByo;

                            jlatlonHosei.m_Hyoko = jlatlon.m_Hyoko;
                            jlatlonHosei.m_pdop = jlatlon.m_pdop;
                            // Storing the text makes ControlDataSet and
                            // GpsGetInformationUpdateDisp show "GPS(再)". The hidden "1" set next
                            // makes DataGettter report a change.
                            pappPointa.m_DocumentData.m_LatLon = jkeisan.GetIdokeidoTakasaFromJLatLonBunkai(jlatlonHosei, 3);

                            ((TextView) findViewById(R.id.zoksettei_idokeido_content2)).setText("1");//Gps取得を設定

                            pappPointa.m_MessageToast2.SetMessageY("", "GPS 取得終了", 1300, null, null);

                            // Read before GpsGetInformationUpdateDisp, because that call ends the
                            // session and sets m_GpaLocation2021 to null.
                            fromMocks = m_GpaLocation2021.isFromMockProvider();

                            GpsGetInformationUpdateDisp();
                        } else {
                            pappPointa.m_MessageToast2.SetMessageY("", "GPS Error2", 1300, null, null);
                            SetGpsChangeTextWindow("GPS取得エラー2");
                            return;
                        }
                    } else {
                        pappPointa.m_MessageToast2.SetMessageY("", "GPS Error1", 1300, null, null);
                        SetGpsChangeTextWindow("GPS取得エラー1");
                        return;
                    }

        }catch (Throwable e){ norririo.maruta.base.AppData.SCH2(e.toString()); return; }

        try {
            SYSTEMTIME limitTime = new SYSTEMTIME();
            // The update runs only when GetUseLimit returns true. The Long from result[0] goes
            // through FileTimeToSystemTime to UpdateRunning70ZikanGps, then the start view's
            // GpsNonGetKigtenTimeDisp runs. Any exception here is dropped, after the coordinates
            // are already stored.
            if ( ActHardInfoOutActivity.m_jsecu.GetUseLimit(limitTime) && fromMocks == false)//モック位置では期限を更新しない
            {
                be.solvifen.base.SYSTEMTIME gpsTime = be.solvifen.base.SYSTEMTIME.FileTimeToSystemTime((Long) utcMilliZs);
                GpsNoLookKigenDecrimentTimer.UpdateRunning70ZikanGps(pappPointa, gpsTime);
                pappPointa.GetPointa_ViewflipStart().GpsNonGetKigtenTimeDisp();
            }
        }catch (Throwable e){}
    }

    private void SetGpsChangeTextWindow(String text)
    {
        // Before the post-layout flag is set, nothing changes, so early calls from ControlEnables
        // or the clears leave the row as the layout defines it.
        if ( m_OnLayPostRunFlg == false) return;

        View vw = findViewById(R.id.zoksettei_idokeido_change_layout);
        TextView tx = (TextView)findViewById(R.id.zoksettei_idokeido_change);

        // Null or empty text hides the whole status row. Any other text shows it, for example
        // "取得開始" while a fix is pending or a progress string from the GPS control.
        if ( text == null || text.compareTo("") == 0)
        {
            vw.setVisibility(GONE);
            tx.setText("");
        }
        else
        {
            vw.setVisibility(VISIBLE);
            tx.setText(text);
        }
    }

    void getGps2021Version()
    {
        // Any earlier session is ended first, so only one GpsStatusLocationControl is kept and
        // calls back into this view.
        if (m_GpaLocation2021 != null)
        {
            m_GpaLocation2021.EndGps();
            m_GpaLocation2021 =  null;
        }

        m_GpaLocation2021 = new GpsStatusLocationControl();
        pappPointa.m_MessageToast2.SetMessageY("","GPS 取得開始",1300,null,null);
        // Progress strings from the control go straight to the status line, while the final result
        // goes to GpsResultReceive.
        m_GpaLocation2021.SetCallbackChange2((result) ->
        {
            Thread.currentThread().toString();
            SetGpsChangeTextWindow(result);
        });

        m_GpaLocation2021.SetCallback((result) ->
        {
            GpsResultReceive(result);
        });
        m_GpaLocation2021.EasyStartGps(pappPointa,5);
        SetGpsChangeTextWindow("取得開始");
    }

    protected boolean CheckBLEBeacon(StringBuilder Output)
    {
        // Returns false with a message in Output when 端末ＩＤ is empty, when its first character is
        // above 127, when there is no Bluetooth adapter, or when Bluetooth is off. In that last
        // case the enable request screen opens and the user must press send again.
        boolean AutoSend = AppKensyuuApplication.m_ConfigData.GetPropBoolean("自動ビーコン送信");
        String endoIDD = AppKensyuuApplication.m_ConfigData.GetPropString("端末ＩＤ");
        int Dno =  endoIDD.length();
        // cno starts at 0xff and is replaced only when the ID has a character. The empty check
        // runs first, so the starting value never reaches the >127 test.
        char cno = (char)0xff;
        if (Dno > 0) cno = endoIDD.charAt(0);

        if (Dno == 0)
        {
            Output.append("BLE送信は『端末ID』に1文字（Aや1の半角)など設定が必要です。");
            return false;
        }
        else if ( cno > 127)
        {
            Output.append("BLE送信は『端末ID』に1文字（Aや1の半角)など設定が必要です。1文字にしてください。");
            return false;
        }

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null)
        {
            Output.append("BlueToothがサポートされていません。");
            return false;
        }
        else
        {
            if (adapter.isEnabled())
            {
            }
            else
            {
                Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                pappPointa.startActivity(intent);
                Toast.makeText(pappPointa,"Onにした後、再度BLE送信ボタンを押してください。",Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        return true;
    }

    @Override
    public void onClick(View v)
    {
        // Every click passes through the AppData.m_cClickWait gate before being dispatched on the
        // view id.
        if ( AppData.m_cClickWait.IsBeforeClickTime() == false) return;
        int clickID = v.getId();

        if ( clickID ==R.id.ble_data_sousin)
        {
            try {
                // The button text serves as the running state. While it reads "BLE\n送信中" a tap
                // stops the broadcast; otherwise the tap tries to start one.
                if ( ((Button)v).getText().toString().compareTo("BLE\n送信中") == 0)
                {
                    Toast.makeText(pappPointa,"BLE送信を終了します",Toast.LENGTH_SHORT).show();
                    DocumentClearedBLEBeaconClear();
                }else{
                    // The same 端末ＩＤ is read again below, and its first character becomes the byte
                    // sent as m_pdaNo.
                    StringBuilder Output = new StringBuilder();
                    boolean checkBLE = CheckBLEBeacon(Output);
                    if ( checkBLE == false)
                    {
                        Toast.makeText(pappPointa,Output.toString(),Toast.LENGTH_LONG).show();
                        return;
                    }

                    String endoIDD = AppKensyuuApplication.m_ConfigData.GetPropString("端末ＩＤ");
                    int Dno =  endoIDD.length();
                    char cno = (char)0xff;
                    if (Dno > 0) cno = endoIDD.charAt(0);

                    // Only a single recognised photo can be sent. No data, outline data
                    // (MAKETYPE_AUTO_GAISHUU) in the first entry, more than one entry, or zero
                    // logs each stop with a toast, checked in that order.
                    ArrayList<JDSousekiData> ID_SousekiNum = pappPointa.m_DocumentData.GetSousekiMaster().GetSousekiDataArray();
                    if ( ID_SousekiNum.size() == 0)
                    {
                        Toast.makeText(pappPointa,"単木認識データが無いのでBLEは送信しません。",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    else if (ID_SousekiNum.size() > 0 && ID_SousekiNum.get(0).GetUsedMode() == JDSousekiData.VertexMakeType.MAKETYPE_AUTO_GAISHUU)
                    {
                        Toast.makeText(pappPointa,"単木認識の外周データはBLE送信できません。",Toast.LENGTH_LONG).show();
                        return;
                    }
                    else if (ID_SousekiNum.size() > 1)
                    {
                        Toast.makeText(pappPointa,"単木認識の写真は1枚のデータのみ対応します。\nBLEは送信しません。",Toast.LENGTH_LONG).show();
                        return;
                    }
                    else if ( ID_SousekiNum.get(0).GetHonsuu() ==0)
                    {
                        Toast.makeText(pappPointa,"単木認識のデータは本数０です。\nBLEは送信しません。",Toast.LENGTH_LONG).show();
                        return;
                    }

                    double djtui = ID_SousekiNum.get(0).GetZaisekiZidouNishiki();
                    String allsr = ID_SousekiNum.get(0).GetJushuName();
                    // The length is passed through jkeisan.suti_cut with 1 and SUTI_45, raised by
                    // 1E-10 so a result stored just below a whole tenth still truncates upward,
                    // then sent in tenths. For 4.0: (4.0 + 1E-10) × 10 truncates to 40.
                    double zaityo1 = jkeisan.suti_cut(ID_SousekiNum.get(0).GetZaichou(),1,jkeisan.SUTI_45);
                    zaityo1 += 1E-10;
                    zaityo1 *= 10;
                    int zaityo = (int)zaityo1;

                    // The species index sent is the position of the photo's species name in the 樹種
                    // choice list. The loop does not break, so a duplicated name sends its last
                    // position.
                    dfSmzInterData schikes = dfSmzInterData.SearchItemHeadder(pappPointa.m_smz2data.m_pProcessOfKensyuuZokusei,"樹種");
                    int Jusyuid =  -1;
                    if ( schikes != null)
                    {
                        int schikes_size =  schikes.m_zokuSelecters.size();
                        for(int po = 0;po < schikes_size;po ++)
                        {
                            String item =  schikes.m_zokuSelecters.get(po);
                            if ( item.compareTo(allsr) == 0)
                            {
                                Jusyuid = po;
                            }
                        }
                    }

                    // No match in the list means there is no index to send, so the broadcast is
                    // not started and the button text stays unchanged.
                    if ( Jusyuid == -1)
                    {
                        Toast.makeText(pappPointa,"単木認識の樹種がdefault.dnzに見つかりません。indexが不明です。",Toast.LENGTH_LONG).show();
                        return;
                    }

                    ((Button)findViewById(R.id.ble_data_sousin)).setText("BLE\n送信中");
                    m_beaconWrite = new BeaconIO_OutExt();
                    StringBuilder sb_Output = new StringBuilder();
                    // The values are narrowed to short and the ID character to byte before
                    // sending. The text was already switched to "BLE\n送信中" above, so a failure
                    // below must clear it again.
                    m_beaconWrite.m_onedat.m_jusyuIndex = (short)Jusyuid;
                    m_beaconWrite.m_onedat.m_Zaityou = (short)zaityo;
                    m_beaconWrite.m_onedat.m_honsuu = (short)ID_SousekiNum.get(0).GetHonsuu();
                    m_beaconWrite.m_onedat.m_Zaiseki = djtui;
                    m_beaconWrite.m_onedat.m_pdaNo = (byte)cno;
                    // On failure the output text is toasted and DocumentClearedBLEBeaconClear
                    // resets the button and the transmitter; on success the ten-minute timeout is
                    // queued.
                    boolean success = m_beaconWrite.BT_Event_BeaconOut2(pappPointa, 1, 1, sb_Output);

                    android.widget.Toast stt;
                    if ( success == false)
                    {
                        stt = Toast.makeText(pappPointa,sb_Output.toString(),Toast.LENGTH_LONG);
                        DocumentClearedBLEBeaconClear();
                    }
                    else
                    {
                        // 10 × 60 × 1000 = 600000 ms, ten minutes, after which
                        // m_beaconWriteRunnable stops the broadcast through
                        // DocumentClearedBLEBeaconClear.
                        pappPointa.m_handler.postDelayed(m_beaconWriteRunnable,10 * 60 * 1000);
                        stt = Toast.makeText(pappPointa,"BLE送信開始しました（10分間）",Toast.LENGTH_SHORT);
                    }
                    stt.show();
                }
            }catch (java.lang.Throwable e){ AppData.SCH2(e.toString()); DocumentClearedBLEBeaconClear(); }
        }

        else if ( clickID == R.id.kennsyuu_top_option3)
        {
            if (this.pappPointa.GetDocumentFileEmpty()) return;
            // Builds a one-shot context menu for the option button: the tap-version species/length
            // correction entry, plus a debug entry when AppData.GetDebugMode() is true.
            v.setOnCreateContextMenuListener(new ActzContextMenuSupport.OnCreateContextMenuListener2(null) {
                @Override
                public void onCreateContextMenu(ContextMenu _Menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                    pappPointa.m_ContextSupporter.CallBackActivityResultRegistR2(_Menu, "タップ版の樹種材長訂正", 1000, 0, null, (param) -> {
                        Br2TapConvertView myn = (Br2TapConvertView) pappPointa.m_axBroad2.PushView(Br2TapConvertView.class.getName());
                        myn.setCallBack((in) -> {
                            // The click gate is reset before the confirmation dialog. After OK the
                            // tap-input board is opened and, 2000 ms later, closed with
                            // CloseWindow(true) if it exists.
                            AppData.m_cClickWait.ClearBeforeTime();
                            JAlertDialog2.showHaiDismiss(pappPointa,"確認","タップ画面が数秒出ますが、なにもせずお待ちください。",(e,e2)->{
                                pappPointa.BroadViseSelect(ViewBroad.DEFDIALOG_EDITOF_GENBOKU_TAPINPUT2015);
                                pappPointa.m_handler.postDelayed(()->{
                                    ViewBrDriveTapcalc mmm =  pappPointa.BView_Broad.m_mainEditor_genboku_tap;
                                    if ( mmm !=null) mmm.CloseWindow(true);
                                },2000);
                            });
                        });
                    });
                    // The debug entry clears m_mailSousinDated and saves the file, so the document
                    // shows as not yet mailed.
                    if ( AppData.GetDebugMode()) {
                        pappPointa.m_ContextSupporter.CallBackActivityResultRegistR2(_Menu, "dbg(ML送信clr)", 1000, 1, null, (param) -> {
                            JAlertDialog2.showHaiDismiss(pappPointa, "確認", "CSVメール送信の済み情報をクリアします。(dbg)", (e, e2) -> {
                                pappPointa.m_DocumentData.m_mailSousinDated = "";
                                pappPointa.FileSaver();
                            });
                        });
                    }
                }
            });

            v.performLongClick();
            v.setOnCreateContextMenuListener(null);
        }
        else if ( clickID ==R.id.kyoto_mailsousin)
        {
        }
        else if ( clickID == R.id.zoksettei_kyoto_zoku_input)
        {
            pappPointa.m_axBroad2.PushView(Br2KyotoZokuNouhinmeisaiView.class.getName());
        }
        else if ( clickID == R.id.zoksettei_kyoto_zoku_input2)
        {
            pappPointa.m_axBroad2.PushView(Br2KyotoZokuSyukkahoukokuView.class.getName());
        }
        else if ( clickID == R.id.zoksettei_kyoto_zoku_input4)
        {
            pappPointa.m_axBroad2.PushView(Br2KyotoZokuSyukkahoukokuTtyokuView.class.getName());
        }
        else if (clickID ==R.id.kyoto_tyouhyou)
        {
            KyotoDaonChohyoContextMenu(v,true);
        }
        else if (clickID ==R.id.kyoto_tyouhyou_jpg)
        {
            KyotoDaonChohyoContextMenu(v,false);
        }
        else if ( clickID == R.id.zoksettei_kensyuuday_edit)
        {
            // Opens the date picker with the current inspection day and no clear button. The
            // chosen date goes only into start_init_day; DataGettter copies it into the document
            // the next time it runs.
            Br2DateSelectorView2 pushr = (Br2DateSelectorView2)pappPointa.m_axBroad2.PushViewTouka(Br2DateSelectorView2.class.getName());
            pushr.m_initDateString = pappPointa.m_DocumentData.m_KensyuuDay;
            pushr.m_ClearButtonHide = true;
            pushr.SetCallback((str)->{
                if ( str.compareTo("") ==0)
                {
                    ( (TextView)findViewById(R.id.start_init_day)).setText("");
                }
                else
                {
                    // Slashes are removed before ParseDate, so a date typed as year/month/day is
                    // parsed as digits only. A null parse result shows an error toast and leaves
                    // the field unchanged.
                    str = str.replace("/","");
                    SYSTEMTIME dd = SYSTEMTIME.ParseDate(str);
                    if ( dd != null)
                    {
                        String text_job_day = String.format("%4d年%02d月%02d日",dd.wYear,dd.wMonth,dd.wDay);
                        ( (TextView)findViewById(R.id.start_init_day)).setText(text_job_day);
                    }
                    else
                    {
                        Toast.makeText(pappPointa,"エラーが発生[YEX-92137C]",Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
        else if ( clickID ==R.id.kensyuuprinter)
        {
            // Kyoto builds open the report menu with the JPG file type. Other builds repeat the
            // last report choice stored under 帳票最終選択.
            DataGettter();//最後のデータを保存
            if ( AppData.isKyotoDaon()) KyotoDaonChohyoContextMenu(v,false);
            else  OpenChouhyouChooseDlg(AppKensyuuApplication.m_ConfigData.GetPropInt("帳票最終選択"));

        }
        else if ( clickID ==R.id.kensyuuprinter_Other)
        {
            // Each entry calls OpenChouhyouChooseDlg with its report index, which also stores that
            // index as the new last choice.
            v.setOnCreateContextMenuListener(new ActzContextMenuSupport.OnCreateContextMenuListener2(null) {
                @Override
                public void onCreateContextMenu(ContextMenu _Menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                    pappPointa.m_ContextSupporter.CallBackActivityResultRegistR2(_Menu, "従来版(材積なし)", 2400, 0, new Integer(0), new ActzContextMenuSupport.JActivityContextMenuCallback(){
                        @Override
                        public void CallbackJump(Object some)
                        {
                            OpenChouhyouChooseDlg(0);
                        }
                    });
                    pappPointa.m_ContextSupporter.CallBackActivityResultRegistR2(_Menu, "材積あり", 2400, 1, new Integer(0), new ActzContextMenuSupport.JActivityContextMenuCallback(){
                        @Override
                        public void CallbackJump(Object some)
                        {
                            OpenChouhyouChooseDlg(1);
                        }
                    });
                    pappPointa.m_ContextSupporter.CallBackActivityResultRegistR2(_Menu, "国有林_一般", 2400, 1, new Integer(0), new ActzContextMenuSupport.JActivityContextMenuCallback() {
                        @Override
                        public void CallbackJump(Object some)
                        {
                            OpenChouhyouChooseDlg(2);
                        }
                    });
                    pappPointa.m_ContextSupporter.CallBackActivityResultRegistR2(_Menu, "国有林_一般70まで", 2400, 1, new Integer(0), new ActzContextMenuSupport.JActivityContextMenuCallback(){
                        @Override
                        public void CallbackJump(Object some)
                        {
                            OpenChouhyouChooseDlg(3);
                        }
                    });
                    pappPointa.m_ContextSupporter.CallBackActivityResultRegistR2(_Menu, "国有林_一般_小径", 2400, 1, new Integer(0), new ActzContextMenuSupport.JActivityContextMenuCallback(){
                        @Override
                        public void CallbackJump(Object some)
                        {
                            OpenChouhyouChooseDlg(4);
                        }
                    });
                    pappPointa.m_ContextSupporter.CallBackActivityResultRegistR2(_Menu, "国有林_秋田スギ", 2400, 1, new Integer(0), new ActzContextMenuSupport.JActivityContextMenuCallback(){
                        @Override
                        public void CallbackJump(Object some)
                        {
                            OpenChouhyouChooseDlg(5);
                        }
                    });
                    pappPointa.m_ContextSupporter.CallBackActivityResultRegistR2(_Menu, "国有林_層積", 2400, 1, new Integer(0), new ActzContextMenuSupport.JActivityContextMenuCallback(){
                        @Override
                        public void CallbackJump(Object some)
                        {
                            OpenChouhyouChooseDlg(6);
                        }
                    });
                    pappPointa.m_ContextSupporter.CallBackActivityResultRegistR2(_Menu, "国有林_素材検知野帳", 2400, 1, new Integer(0), new ActzContextMenuSupport.JActivityContextMenuCallback(){
                        @Override
                        public void CallbackJump(Object some)
                        {
                            OpenChouhyouChooseDlg(8);
                        }
                    });

                    // The Kyoutanba entry appears only when the organisation option is on,
                    // matching the reset done in setChouhyouBtnTypeText.
                    if ( JMapStringToString.GetSoshikioption_KyoutanbaTyohyo())
                    {
                        pappPointa.m_ContextSupporter.CallBackActivityResultRegistR2(_Menu, "京丹波(xml)", 2400, 1, new Integer(0), new ActzContextMenuSupport.JActivityContextMenuCallback(){
                            @Override
                            public void CallbackJump(Object some)
                            {
                                OpenChouhyouChooseDlg(7);
                            }
                        });
                    }

                    // The last entry deletes existing report files through
                    // Br2TyouhyoZoku1SelView.deleteTyouhyo.
                    pappPointa.m_ContextSupporter.CallBackActivityResultRegistR2(_Menu, "既存帳票一括削除", 2400, 1, new Integer(0), new ActzContextMenuSupport.JActivityContextMenuCallback(){
                        @Override
                        public void CallbackJump(Object some)
                        {
                            Br2TyouhyoZoku1SelView.deleteTyouhyo(pappPointa);
                        }
                    });
                }
            });

            v.performLongClick();
            v.setOnCreateContextMenuListener(null);

        }
        else if ( clickID ==R.id.kensyuustarttap)
        {
            try {
                // Starting tap input saves the document first and does nothing while no file is
                // open. Exceptions are logged with a TapErr_ prefix.
                if (pappPointa.GetDocumentFileEmpty() == false)
                {
                    DataGettter();//最後のデータを保存
                    pappPointa.FileSaver();

                    AppKensyuuApplication app =  (AppKensyuuApplication)pappPointa.getApplication();
                    {
                        {
	                        boolean netOn = jbase.netWorkCheck(pappPointa);
                            String VoiceUSE = AppKensyuuApplication.m_ConfigData.GetPropString("voice_ninsiki_use");
                            // With voice recognition on (voice_ninsiki_use "1") and a network
                            // connection, tap input is not started. On OK the user is sent to the
                            // airplane mode settings instead.
                            if ( VoiceUSE.compareTo("1") == 0 && netOn)//機内モードを促す
                            {
                                JAlertDialog2.showMessageType2Dismiss(pappPointa,"音声認識","インターネットに接続しています。\n機内モードにしてください。\n設定画面を表示しますか？","はい","キャンセル",(e,e2)->{
                                    if ( e != null && e.getBoolean("result"))
                                    {
                                        Intent intent = new Intent();
                                        intent.setAction("android.settings.AIRPLANE_MODE_SETTINGS");
                                        pappPointa.startActivity(intent);
                                    }
                                });
                                return;
                            }

                            pappPointa.BroadViseSelect(ViewBroad.DEFDIALOG_EDITOF_GENBOKU_TAPINPUT2015);
                        }
                    }
                }
            }catch (Throwable e){ AppData.SCH2("TapErr_" + e.toString());}
        }
        else if (clickID == R.id.kensyuudataout)
        {
            if (pappPointa.GetDocumentFileEmpty() == false)
            {
                DataGettter();//最後のデータを保存
                pappPointa.FileSaver();
                pappPointa.m_axBroad2.PushView(Br2DataDisping2View.class.getName());
            }
        }
        else if (clickID == R.id.zoksettei_photddsatuei)
        {
            AppData.SCH2NoToast("撮影ボタン#kensyuuinitialView");
            InputMethodManager inputMethodManager = (InputMethodManager)pappPointa.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(this.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);//ソフトキーボード削除

            // 独自カメラ chooses between the JCameraDrive flow and the JCameraDrive2022 flow; both end
            // in CameraAfterProcess.
            boolean m_Dokuziseit = AppKensyuuApplication.m_ConfigData.GetPropBoolean("独自カメラ");
            if ( m_Dokuziseit == false) zoksettei_photddsatuei_event();
            else
            {
                zoksettei_photddsatuei_event2022(this.pappPointa,null);
            }
        }
        else if(v.getId() == R.id.zoksettei_gpsbtncancel) {
            GpsGetInformationUpdateDisp();
        }
        else if(v.getId() == R.id.zoksettei_gpsbtn)
        {
            // When CheckisGPS returns -1, the user is offered the OS location settings and no fix
            // is started. A cancel shows a toast saying GPS must be on.
            if (jbaseGPS.CheckisGPS(pappPointa) == -1)
            {
                JAlertDialog2.showMessageType2Dismiss(pappPointa,"GPS確認","GPSが有効ではありません。\nGPS設定画面（OS)を開きますか？","はい","キャンセル",(e,e2)->{
                    boolean oo = JAlertDialog2.isOk(e,e2);
                    if ( oo == false)Toast.makeText(pappPointa,"機能の使用にはGPSをONにすることが必要です。",Toast.LENGTH_SHORT).show();
                    else jbaseGPS.LocationStartActivity(pappPointa);//GPS 許可
                });
                return;
            }

            String m_LatLon = pappPointa.m_DocumentData.m_LatLon;
            // Existing coordinates are overwritten only after the user confirms; a document
            // without coordinates starts the fix at once.
            if (m_LatLon != null && m_LatLon.compareTo("") != 0)
            {
                JAlertDialog2.showMessageType2Dismiss(pappPointa, "GPS取得確認", "緯度経度を更新します。\n上書きになりますが実施してよろしいですか？", "はい", "キャンセル", new Dismiss2() {
                    @Override
                    public void DissmasFunction(Bundle bn,boolean isRightdirectin)
                    {
                        if (JAlertDialog2.isOk(bn, isRightdirectin)) //OK
                        {
                            getGps2021Version();
                        }
                    }
                });
            }
            else
            {
                getGps2021Version();
            }
        }
        else if(v.getId() == R.id.zoksettei_photsatuei)
        {
            DataGettter();//最後のデータを保存
            pappPointa.FileSaver();
            pappPointa.BroadViseSelect(ViewBroad.DEFDIALOG_IMAGESELECT);
        }
        else if(v.getId() == R.id.zoksettei_sousekisatuei)
        {
            // When AppData.isFtpStrongSousin() is true, recognition needs a non-empty organisation
            // name that FileNameCheckSaveTest2 accepts (an empty result) and GPS turned on.
            // Otherwise a message is shown and nothing starts.
            if ( AppData.isFtpStrongSousin())
            {
                String SoshikiP = AppKensyuuApplication.m_ConfigData.GetPropString("base_set_view_soshiki");
                if (SoshikiP.compareTo("") == 0) {
                    JAlertDialog2.showHai(pappPointa, "確認(データ収集)", "認識機能のご使用には［設定-ユーザー情報］の組織名が必要です。\n［設定］で入力してください。");
                    return;
                }
                else{
                    SoshikiP = jbaseFile.FileNameCheckSaveTest2(jbaseFile.CheckSDCard(),SoshikiP);
                    if ( SoshikiP.compareTo("") != 0)
                    {
                        JAlertDialog2.showHai(pappPointa, "確認", "組織名にエラーです（ファイルとして使用できない文字）。\n［設定-ユーザー情報］で修正してください。");
                        return;}
                }

                int Gpskun = jbaseGPS.CheckisGPS(pappPointa);
                // Debug mode on the Q2 model forces the GPS result to 0, so the check below
                // passes.
                if ( AppData.GetDebugMode() && JTerminalEnviron.m_ModelName.compareTo("Q2")==0)//デバッグ時のQ2端末はGPS確認を省く
                {
                    Gpskun = 0;
                }
                if (Gpskun == -1)
                {
                    JAlertDialog2.showMessageType2Dismiss(pappPointa,"GPS確認","GPSが有効ではありません。\nGPS設定画面（OS)を開きますか？","はい","キャンセル",(e,e2)->{
                        boolean oo = JAlertDialog2.isOk(e,e2);
                        if ( oo == false)Toast.makeText(pappPointa,"機能の使用にはGPSをONにすることが必要です。",Toast.LENGTH_SHORT).show();
                        else jbaseGPS.LocationStartActivity(pappPointa);//GPS 許可
                    });
                    return;
                }
            }

            // The AI dictionary check calls back with a result. Only 1 saves the document and
            // opens the recognition board, and that work is posted to the activity handler.
            JAIDictionaryDownLoad apruk = new JAIDictionaryDownLoad(pappPointa);
            apruk.AutoDecordMemoryDownloadCheck((result)->{
                ActKensyuuSystemActivity.m_handler.post(()->{
                    if ( result == 1)
                    {
                        try {
                            DataGettter();
                            pappPointa.FileSaver();
                            pappPointa.BroadViseSelect(ViewBroad.DEFDIALOG_IMAGESOUSEKI_SELECT);

                            // After recognition, a result of 1 with 自動ビーコン送信 on clicks the BLE
                            // button, which starts a broadcast through the normal checks.
                            pappPointa.BView_Broad.m_viewImagerSousekiSelecter.m_ViewPopAfterCallback2022 = new JSimpleCallback()
                            {
                                @Override
                                public void CallbackJump(int covs)
                                {
                                    boolean BLEsousin = AppKensyuuApplication.m_ConfigData.GetPropBoolean("自動ビーコン送信");
                                    if ( covs == 1 && BLEsousin)
                                    {
                                        findViewById(R.id.ble_data_sousin).performClick();
                                    }
                                }
                            };
                        }catch (Throwable e){ e.toString(); }
                    }
                });
            });

            // A running broadcast is stopped 300 ms later by clicking the BLE button. This is
            // queued right after the dictionary check starts, not after its result.
            if ( ((Button)findViewById(R.id.ble_data_sousin)).getText().toString().compareTo("BLE\n送信中") ==0)
            {
                ActKensyuuSystemActivity.m_handler.postDelayed(new Runnable() { @Override public void run() { ((Button) findViewById(R.id.ble_data_sousin)).performClick();}},300);
            }
        }
        else if(v.getId() == R.id.zoksettei_handousseki)
        {
            DataGettter();//最後のデータを保存
            pappPointa.FileSaver();
            pappPointa.BroadViseSelect(ViewBroad.DEFDIALOG_IMAGEHANDOSOUSEKI);
        }
        else if(v.getId() == R.id.zoksettei_Shashingousei)
        {
            // Photo compositing also waits for a dictionary check result of 1 before its board is
            // opened.
            JAIDictionaryDownLoad apruk = new JAIDictionaryDownLoad(pappPointa);
            apruk.AutoDecordMemoryDownloadCheck((result)->{
                ActKensyuuSystemActivity.m_handler.post(()->{
                    if ( result == 1)
                    {
                        try {
                            pappPointa.BroadViseSelect(ViewBroad.DEFDIALOG_PICTURE_GOUSEISELECT);//写真合成
                        }catch (Throwable e){  e.toString(); }
                    }
                });
            });
        }
        else if ( clickID ==R.id.kensyuu_testbtn)
        {
            // Test capture with the document's coordinates, if any. The callback shows the
            // returned file name, with extension, in the photo text field.
            JCameraDrive drv = new JCameraDrive();
            drv.SetActivity(pappPointa);
            {
                String m_LatLon = pappPointa.m_DocumentData.m_LatLon;
                JLatLonBunkai dd = null;
                if (m_LatLon != null && m_LatLon.compareTo("") != 0)
                {
                    dd = jkeisan.GetJLatLonBunkaiFromStringRADDD(pappPointa.m_DocumentData.m_LatLon,null);
                }
                drv.SetLatLon(dd);
            }

            drv.SetSimpleCallBacj(new JSimpleCallback.JSimpleCallbackObject() {
                @Override
                public void CallbackJump(Object PathFileName){
                    TextView myview = (TextView) findViewById(R.id.zoksettei_phtoText);
                    myview.setText(jbase.FileCutter3((String)PathFileName, jbase.FCCUT3_FILEEXT));
                }
            });
            drv.m_testPhot = true;
            drv.CameraDrive(null, "");
        }
        else if ( clickID ==R.id.kensyuu_MailTest)
        {
        }
        else if ( clickID == R.id.ml_sousin2)
        {
            jbase.StopOfMultPushing(ActKensyuuSystemActivity.m_handler,v);
            if ( pappPointa.GetDocumentFileEmpty()) return;
            DataGettter();//最後のデータを保存
            pappPointa.FileSaver();

            // With neither individual logs nor recognition data, sending only the attributes needs
            // an explicit "送信" answer.
            if ( pappPointa.m_DocumentData.m_kobetsudatas.size() == 0 && pappPointa.m_DocumentData.GetSousekiMaster().GetSousekiDataArray().size() == 0)
            {
                JAlertDialog2.showMessageType2Dismiss(pappPointa,"確認","材積データはありませんが、代表の属性のみMLを送ることは可能です。\n送信しますか？","送信","キャンセル", new Dismiss2() {
                    @Override
                    public void DissmasFunction(Bundle bn,boolean isRightdirectin)
                    {
                        if (bn != null)
                        {
                            if (bn.getBoolean("result"))//result=Button_OK
                            {
                                sousinExecPreChk();
                            }
                        }
                    }
                });
            }
            else
            {
                sousinExecPreChk();
            }
        }
        else if (clickID ==  R.id.mailbulk_send)
        {
            if ( pappPointa.GetDocumentFileEmpty()) return;
            DataGettter();//最後のデータを保存
            pappPointa.FileSaver();

            // A bulk mail send that is still running blocks another one.
            if ( Br2MailBulkDetailView.IsSendPermission() == false)
            {
                JAlertDialog2.showHaiDismiss(pappPointa,"メール確認","メール送信中のため送信できません",(e,e2)->{});
                return;
            }

            // The confirmation text comes from checkMailTypeMessage. Only OK starts
            // MailBulkSendStatic.
            String alertMessge = Br2MailBulkDetailView.checkMailSendTypeMessage(pappPointa);
            JAlertDialog2.showMessageType2Dismiss(pappPointa,"メール確認",alertMessge,"OK","CANCEL",(e,e2)->{
                if ( JAlertDialog2.isOk(e,e2))
                {
                    // After a bulk send, the label shows the stored sent date, or 未送信 when it is
                    // empty.
                    Br2MailBulkDetailView.MailBulkSendStatic(pappPointa,(resul)->{
                        Thread.currentThread().toString();
                        String m_mailSousinDated = (pappPointa.m_DocumentData.m_mailSousinDated.compareTo("") != 0) ? pappPointa.m_DocumentData.m_mailSousinDated : "未送信";
                        TextView myview = (TextView)findViewById(R.id.zoksettei_mlsousinflag);
                        myview.setText(m_mailSousinDated);
                    });
                }
            });

        }
        else if ( clickID == R.id.mailbulk_setting)
        {
            if ( pappPointa.GetDocumentFileEmpty()) return;
            DataGettter();//最後のデータを保存
            pappPointa.FileSaver();

            Br2MailBulkDetailView a1 = (Br2MailBulkDetailView)pappPointa.m_axBroad2.PushView(Br2MailBulkDetailView.class.getName());
            a1.SetMainCallback((resul)->{
                Thread.currentThread().toString();
                String m_mailSousinDated = (pappPointa.m_DocumentData.m_mailSousinDated.compareTo("") != 0) ? pappPointa.m_DocumentData.m_mailSousinDated : "未送信";
                TextView myview = (TextView)findViewById(R.id.zoksettei_mlsousinflag);
                myview.setText(m_mailSousinDated);
            });
        }
    }

    private void sousinExecPreChk()
    {
        ArrayList<JDPhotData> Photot = pappPointa.m_DocumentData.m_PhotData2018;
        // With no photos, or an empty first photo name, the size check follows at once.
        if ( Photot == null  || Photot.size()==0 || Photot.get(0).m_Photname.compareTo("") ==0 )
        {
            sousinExecPreSizeChk();
            return;
        }

        String folder = jbase.CheckSDCard() + "BearuqPhots/";//Folder
        int nokosu=0;
        int ittai=0;
        // Counts unsent named photos (m_Sousin != 1) in ittai, and those whose file is missing
        // under BearuqPhots/ in nokosu. Example: 5 unsent and 2 missing give nokosu 2 and nokosu2
        // 3, so the dialog offers to send the other 3.
        for( JDPhotData phot : Photot)
        {
            if ( phot.m_Photname.compareTo("") ==0) continue;
            if ( phot.m_Sousin !=1)
            {
                String tubusei = jbase.FileCutter3(phot.m_Photname,jbase.FCCUT3_FILEONLY);

                ittai ++;
                File jkll = new File(folder + phot.m_Photname);
                if ( jkll.exists() == false)
                {
                    nokosu ++;
                }
            }
        }

        String mesidy;
        if ( nokosu ==  0)
        {
            sousinExecPreSizeChk();
            return;
        }
        else
        {
            int nokosu2 = ittai - nokosu;
            // When every unsent photo is missing, the message says no photo will be attached but
            // still offers to continue.
            if ( nokosu2  == 0)
            {
                mesidy = String.format("[%d]撮影ファイルがありませんでした。\r\n(撮影ファイル添付はありません)\r\n続行しますか？",nokosu);
            }
            else
            {
                mesidy = String.format("[%d]撮影ファイルがありませんでした。\r\n[%d]撮影ファイルの送信を続行しますか？",nokosu,nokosu2);
            }

            JAlertDialog2.showMessageType2Dismiss(pappPointa,"確認",mesidy,"はい","キャンセル",new Dismiss2() {
                @Override
                public void DissmasFunction(Bundle bn,boolean isRightdirectin)
                {
                    if (bn != null)
                    {
                        if (bn.getBoolean("result"))//result=Button_OK
                        {
                            sousinExecPreSizeChk();
                        }
                    }
                }
            });
        }
    }

    private void sousinExecPreSizeChk()
    {
        boolean ftpUSE = AppKensyuuApplication.m_ConfigData.GetPropBoolean("SOUSIN_FTP_ON");//FTPON

        // An ML送信量 of 0 or 10 limits mail attachments to 7200 KB; any other value allows 14400 KB.
        // FTP sending ignores the limit.
        int maxBaito = AppKensyuuApplication.m_ConfigData.GetPropInt("ML送信量");
        int limitMaxByte = 0;
        if ( maxBaito == 0 || maxBaito == 10) limitMaxByte = 7200;//7200KB
        else limitMaxByte = 7200 * 2;//14400KB

        ArrayList<String> sousinFiles = new ArrayList();
        ArrayList<JDPhotData> Photot = pappPointa.m_DocumentData.m_PhotData2018;
        if ( Photot == null  || Photot.size()==0 || Photot.get(0).m_Photname.compareTo("") ==0 )
        {
            sousinExec_b(sousinFiles);
            return;
        }

        String folder = jbase.CheckSDCard() + "BearuqPhots/";//Folder
        int ittai=0;
        long PhotMaxByte = 0;

        // Sizes add up over the existing unsent photos, including ones already skipped. Once the
        // running total in KB passes the limit, that photo and every later one stay off a mail.
        // Example, limit 7200 with three 3000 KB photos: totals 3000, 6000, 9000, so the third is
        // dropped.
        for( JDPhotData phot : Photot)
        {
            if ( phot.m_Photname.compareTo("") ==0) continue;
            if ( phot.m_Sousin !=1)
            {
                String tubusei = jbase.FileCutter3(phot.m_Photname,jbase.FCCUT3_FILEONLY);

                File jkll = new File(folder + phot.m_Photname);
                if ( jkll.exists())
                {
                    ittai ++;
                    PhotMaxByte += jkll.length();

                    if ( ftpUSE)//FTP
                    {
                        sousinFiles.add(folder + phot.m_Photname);
                    }
                    else
                    {
                        // The total is converted with integer division by 1024 before the
                        // comparison, so it counts whole KB.
                        if (PhotMaxByte / 1024 > limitMaxByte)
                        {
                        } else {//ExMail
                            sousinFiles.add(folder + phot.m_Photname);
                            String phout = jbase.FileCutter3(folder + phot.m_Photname, jbase.FCCUT3_CUTEXT);
                            String AutoCirclename = phout + "_(AutoCircle_mm).PNG";
                            String AutoCirclenameCM = phout + "_(AutoCircle_cm).PNG";
                        }
                    }
                }
            }
        }

        // When fewer files were queued than were found, the mail limit cut some photos. The dialog
        // says how many of how many are sent, then sending goes on with the shorter list.
        if ( ittai != sousinFiles.size() )
        {
            String mesidy = String.format("送信バイト量制限にかかりました。\r\n[%d]ファイルのうち[%d]ファイル送信します。",ittai,sousinFiles.size());

            JAlertDialog2.showHaiDismiss(pappPointa,"送信制限",mesidy,new Dismiss2B(sousinFiles){
                @Override
                public void DissmasFunction(Bundle bn, boolean isRightdirectin){
                    ArrayList<String> list = (ArrayList<String>)m_HolderObject;
                    sousinExec_b(list);
                }
            });
            return;
        }
        else
        {
            sousinExec_b(sousinFiles);
            return;
        }
    }


    private void sousinExec_b(ArrayList<String> trusouFile)
    {
        String messageZ="";
        // A non-empty message from CheckMailTitle is shown and stops the send before any file is
        // written.
        messageZ = pappPointa.CheckMailTitle();
        if ( messageZ.compareTo("") != 0)
        {
            Toast.makeText(this.pappPointa,messageZ,Toast.LENGTH_SHORT).show();
            return;
        }

        // The export path from JDDocumentData2015pac is kept for CSV modes 1 and 2 once
        // CustomWriteCsvOld returns "success"; any other text is toasted and ends the send.
        JDDocumentData2015pac pac = new JDDocumentData2015pac(pappPointa.m_DocumentData);
        String fullPath = pac.GetExportPath3(pappPointa,pappPointa.m_DocumentFilename);

        ArrayList<String> fileNames = trusouFile;

        String m_sousin_csvmode = AppKensyuuApplication.m_ConfigData.GetPropString("sousin_csvmode");

        // CSV mode "1" or "2" is passed as an int to CustomWriteCsvOld. Any other mode attaches
        // the .ksv file under GetMyApplyDataPath instead.
        if ( m_sousin_csvmode.compareTo("1") == 0 || m_sousin_csvmode.compareTo("2") == 0)
        {
            String befereStr2 = "";

            befereStr2 = pappPointa.CustomWriteCsvOld(Integer.parseInt(m_sousin_csvmode));

            if ( befereStr2.compareTo("success") != 0)
            {
                Toast.makeText(this.pappPointa,befereStr2,Toast.LENGTH_LONG).show();
                return;
            }
        }
        else
        {
            // The data file is named after the document file name with ".ksv" added.
            fullPath = JDbPathReign.GetMyApplyDataPath() + pappPointa.m_DocumentFilename +".ksv";
        }

        // fileNames is the same list object the caller passed, so the data file path is added to
        // that list after the photos.
        if ( fullPath.compareTo("") != 0)
        {
            fileNames.add(fullPath);
        }

        //FTP送信
        boolean ftpUSE = AppKensyuuApplication.m_ConfigData.GetPropBoolean("SOUSIN_FTP_ON");
        // FTP asks for confirmation with the file count, then hands the list to
        // ViewflipStart.FtpUploader. Mail hands the files to GmailSousinIntentStart2, and
        // MailSousinAfter later gets the success count and this list.
        if (ftpUSE)
        {
            String mareTerm = String.format("FTP送信を%dファイル行います。\nよろしいですか？",fileNames.size());

            JAlertDialog2.showMessageType2Dismiss(pappPointa,"確認",mareTerm,"はい","キャンセル",new Dismiss2B(fileNames){
                @Override
                public void DissmasFunction(Bundle bn, boolean isRightdirectin){
                    boolean oo = true;
                    if (bn == null) oo = false;
                    else if (bn.getBoolean("result") != true) oo = false;
                    if (oo)//送信
                    {
                        ArrayList<String> list = (ArrayList<String>)m_HolderObject;
                        ViewflipStart starter = pappPointa.GetPointa_ViewflipStart();
                        if (starter != null) {
                            starter.FtpUploader(list);//送信
                        }
                    }
                }
            });
        }
        else
        {
            // The subject (m_message230) is set to empty here.
            JLoopSupportMailSS.SendData dat = new JLoopSupportMailSS.SendData();
            String[] sss2 = fileNames.toArray(new String[0]);
            dat.m_fullpathAr = sss2;
            dat.m_message230 = "";
            this.pappPointa.GmailSousinIntentStart2(dat, new JSimpleCallback.JSimpleCallback2(fileNames){
                @Override
                public void CallbackJump(int Successnumber)
                {
                    MailSousinAfter(Successnumber,m_HolderObject);
                }
            });
        }
    }

    protected void GmailSousinIntentStart2020KV(JLoopSupportMailSS.SendData dat, JSimpleCallback.JSimpleCallbackString callback)
    {
        try {
            // The intent is only a carrier. The SMTP settings from config and the joined
            // attachment paths go into extras, and the intent is passed to
            // MailSousinEngineSZ.SetFromIntent rather than started.
            Intent intent = new Intent(pappPointa, MainActivity.class);
            JMapStringToString config = AppKensyuuApplication.m_ConfigData;
            String port = config.GetPropString("pSMTP_PORT");
            String server = config.GetPropString("pSMTP_SERVER");
            String fromMail = config.GetPropString("pSMTP_FROMMAIL");
            String account = config.GetPropString("pSMTP_ACCOUNT");
            String password = config.GetPropString("pSMTP_PASSWORD");
            String sousinsaki = config.GetPropString("p送信先MAIL");

            int fileCount = dat.m_fullpathAr.length;
            String tempFiles = "";
            // Paths are joined with ',' and no trailing comma, for example "a.jpg,b.csv"; with no
            // files the string stays empty.
            for(int ll=0;ll < fileCount;ll ++)
            {
                if ( ll != 0) tempFiles += ",";
                tempFiles += dat.m_fullpathAr[ll];
            }

            // The body text depends only on whether any file is attached.
            StringBuilder bodyText = new StringBuilder().append(fileCount > 0 ? "データを添付します。\r\n" : "添付はありません。\r\n");
            intent.putExtra("m_mlSubject", dat.m_message230);
            intent.putExtra("m_mlBodytext", bodyText.toString());
            intent.putExtra("m_mlTempFile", tempFiles);
            intent.putExtra("m_mlPort", port);
            intent.putExtra("m_mlHost", server);
            intent.putExtra("m_mlSousinsyaG", fromMail);
            intent.putExtra("m_mlID", account);
            intent.putExtra("m_mlPass", password);
            intent.putExtra("m_mlSousinsaki", sousinsaki);

            // The engine is run with mode 0 on the activity, and its result is forwarded to the
            // string callback. Any exception is caught and dropped.
            MailSousinEngineSZ engine = new MailSousinEngineSZ();
            engine.SetFromIntent(intent);
            engine.MailSousinEngine(pappPointa, 0);
            engine.SetCallBack((result) -> callback.CallbackJump(result));
        }catch (Throwable e){}
    }

    public void MailSousinAfter(int Successnumber,Object LocalLastData)
    {
        Thread.currentThread().toString();
        // A positive count marks each sent .jpg found in the document as sent, with the current
        // time and type 0. It then stamps and shows the mail-sent date and saves the file. Zero or
        // less shows a failure dialog and changes nothing.
        if ( Successnumber > 0)
        {
            ArrayList<String> data = (ArrayList<String>)LocalLastData;//最終送信ファイルリスト
            int ffsize = data.size();for(int ll=0;ll < ffsize;ll ++)
            {
                // Only files whose extension is ".jpg" in lowercase are matched to photo records,
                // by file name with extension; the CSV or .ksv data file is skipped.
                if ( jbase.FileCutter3(data.get(ll),jbase.FCCUT3_EXTONLY).toLowerCase().compareTo(".jpg") != 0) continue;
                JDPhotData phot = pappPointa.m_DocumentData.GetPhotData(jbase.FileCutter3(data.get(ll),jbase.FCCUT3_FILEEXT));
                if ( phot != null)
                {
                    phot.m_Sousin= 1;//送信済み
                    phot.m_SousinDate = SYSTEMTIME.GetLocalTimeF();
                    phot.m_SousinType = 0;
                }
            }
            SYSTEMTIME saveTimes = jbase.GetLocalTime();
            // The date is formatted as %02d/%02d/%02d of year, month and day. A four-digit year is
            // printed in full, and month and day are zero-padded.
            pappPointa.m_DocumentData.m_mailSousinDated = String.format("%02d/%02d/%02d",saveTimes.wYear,saveTimes.wMonth,saveTimes.wDay);

            String mars = pappPointa.m_DocumentData.m_mailSousinDated;
            TextView myview = (TextView)findViewById(R.id.zoksettei_mlsousinflag);
            myview.setText(mars);

            pappPointa.FileSaver();
        }
        else
        {
            JAlertDialog2.showHai(pappPointa,"メール送信失敗","送信に失敗しました。");
        }
    }

    private void spinnerSet(){

        // The adapter is rebuilt on every call with six fixed truck kinds. The document's kind is
        // then selected, or position 0 when no document is open or the kind is not in the list.
        Spinner sp1 = (Spinner) findViewById(R.id.zoksettei_track1spinner);
        ArrayAdapter<String> adp1 = new ArrayAdapter<String>(pappPointa,android.R.layout.simple_spinner_item);
        adp1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        adp1.add("未設定");
        adp1.add("４トン");
        adp1.add("８トン");
        adp1.add("１０トン");
        adp1.add("１５トン");
        adp1.add("トレーラー");
        sp1.setAdapter(adp1);
        sp1.setSelection(0);
        adp1.notifyDataSetChanged();

        // Without an open document the selection stays at 0, 未設定.
        if ( pappPointa.GetDocumentFileEmpty() == false)
        {
            String ddata = pappPointa.m_DocumentData.m_TruckKind;
            ArrayAdapter<String> adpt = (ArrayAdapter<String>) sp1.getAdapter();
            int pos = -1;
            try {
                pos = adpt.getPosition(ddata);
            }catch (Throwable e){}
            if ( pos == -1) pos =0;
            sp1.setSelection(pos);
        }

        // The button text is first set to the mail wording. Only after the post-layout flag is set
        // does SOUSIN_FTP_ON switch it to FTP, and SOUSIN_FTP_ON together with メール送信旧タイプ choose
        // between the classic send sheet and the bulk mail sheet.
        boolean ftpUSE = AppKensyuuApplication.m_ConfigData.GetPropBoolean("SOUSIN_FTP_ON");
        int mailOldType = AppKensyuuApplication.m_ConfigData.GetPropInt("メール送信旧タイプ");
        String textSS = "csv＋写真ML送信";
        Button btn = (Button)findViewById(R.id.ml_sousin2);
        btn.setText(textSS);
        if ( m_OnLayPostRunFlg)
        {
            if (ftpUSE){textSS= "csv＋写真FTP送信";((Button)findViewById(R.id.ml_sousin2)).setText(textSS);
                findViewById(R.id.kyoto_ml_sousin2_sheet_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.mailbulk_sheet_layout).setVisibility(View.GONE);
            }
            else{
                if ( mailOldType ==0) { findViewById(R.id.kyoto_ml_sousin2_sheet_layout).setVisibility(View.GONE);
                    findViewById(R.id.mailbulk_sheet_layout).setVisibility(View.VISIBLE);
                }
                else { findViewById(R.id.kyoto_ml_sousin2_sheet_layout).setVisibility(View.VISIBLE);
                    findViewById(R.id.mailbulk_sheet_layout).setVisibility(View.GONE);
                }
            }
        }
    }

    //撮影ボタンのイベント
    private void zoksettei_photddsatuei_event()
    {
        // The document's coordinates are converted and given to the camera, or null when none are
        // stored; CameraAfterProcess handles the captured file.
        JCameraDrive drv = new JCameraDrive();
        drv.SetActivity(pappPointa);
        {
            String m_LatLon = pappPointa.m_DocumentData.m_LatLon;
            JLatLonBunkai dd = null;
            if (m_LatLon != null && m_LatLon.compareTo("") != 0)
            {
                dd = jkeisan.GetJLatLonBunkaiFromStringRADDD(pappPointa.m_DocumentData.m_LatLon,null);
            }
            drv.SetLatLon(dd);
        }
        drv.SetSimpleCallBacj(CameraAfterProcess);
        drv.CameraDrive(null, "検収TOP撮影ボタン");
    }

    //独自カメラの撮影イベント
    protected void zoksettei_photddsatuei_event2022(ActKensyuuSystemActivity activity, String dummy)
    {
        // Same coordinate handling as the JCameraDrive flow, but the 2022 camera is opened with
        // BroadChaneOfDokuziCamera2022.
        String m_LatLon = activity.m_DocumentData.m_LatLon;
        JLatLonBunkai dd = null;
        if (m_LatLon != null && m_LatLon.compareTo("") != 0)
        {
            dd = jkeisan.GetJLatLonBunkaiFromStringRADDD(activity.m_DocumentData.m_LatLon,null);
        }
        JCameraDrive2022 drv = new JCameraDrive2022();
        drv.SetActivity(activity);
        drv.SetLatLon(dd);
        drv.SetSimpleCallBacj(CameraAfterProcess);
        drv.BroadChaneOfDokuziCamera2022(null);
    }

    //撮影後のコールバック(写真名を付け直して登録する)
    public JSimpleCallback.JSimpleCallbackObject CameraAfterProcess = new JSimpleCallback.JSimpleCallbackObject() {
        // Used as the after-capture callback by both camera flows, so any change here affects
        // both.
        @Override
        public void CallbackJump(Object PathFileName){
            String Error = "";
            String PathFile = (String)PathFileName;

            // The new name keeps the captured file's folder and starts from the document file name
            // without its extension; GetNewPHSatueiFilename then returns the name actually used.
            String newPathFile = jbase.FileCutter3(PathFile,jbase.FCCUT3_PATHONLY) + jbase.FileCutter3(pappPointa.m_DocumentFilename,jbase.FCCUT3_CUTEXT);
            newPathFile = pappPointa.m_DocumentData.GetNewPHSatueiFilename(newPathFile);

            // The file is renamed and media-scanned before it is registered, so the document
            // stores the final name with its extension.
            jbase.RenameFile(PathFile,newPathFile);
            jbase.MediaScan2(pappPointa,newPathFile);
            ArrayList<String> submit = new ArrayList();
            submit.add(jbase.FileCutter3(newPathFile,jbase.FCCUT3_FILEEXT));
            // Registers the photo in the document and saves. The returned text is always toasted,
            // even when it is empty.
            Error = pappPointa.PhotdataUpdateAndFileSaver2018(submit,0);

            Toast.makeText(pappPointa,Error,Toast.LENGTH_SHORT).show();
        }
    };

}
