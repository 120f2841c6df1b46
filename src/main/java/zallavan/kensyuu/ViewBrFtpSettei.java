/*
 * A settings screen for FTP: it loads stored connection values into its fields, lets the user edit
 * them or fill them from a scanned QR code, and writes them back to the shared
 * AppKensyuuApplication.m_ConfigData map on OK. The constructor inflates the layout and wires the
 * QR and OK buttons. The first onLayout pass hides the view and posts two handler steps: the first
 * rescales fonts and sizes, and the second shows the view and fills the fields. OK stores every
 * field, saves the map to file, and closes the activity. The QR path registers a result callback,
 * then starts CaptureActivity.
 */
package zallavan.kensyuu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import be.solvifen.lib_change.Toast;
import be.solvifen.qr.CaptureActivity;

import zallavan.kensyuu.base.JActivityResultCallback;
import zallavan.kensyuu.base.jbase;
import zallavan.kensyuu.control.JAlertDialog2;
import zallavan.kensyuu.primitive.JDouble;

//FTP接続設定画面
public class ViewBrFtpSettei extends LinearLayout implements View.OnClickListener {

    /**
     * Owning activity, set by casting the constructor's context; used for the application,
     * dialogs, activity results and finish().
     */
    ActKensyuuSystemActivity pappPointa = null;

    /**
     * True until the first posted step of onLayout runs; it is cleared only inside that runnable,
     * not in onLayout itself.
     */
    boolean m_createive_initial = true;

    //FTP接続設定がされているかどうか？
    static public boolean isFtpSetting()
    {
        // Only these four strings decide the result; PASV, FTPS, charset, CSV download and the
        // storage folder are not checked.
        String FtpURI = AppKensyuuApplication.m_ConfigData.GetPropString("FTPURI");
        String FtpServerFolder = AppKensyuuApplication.m_ConfigData.GetPropString("FTPSERVERFOLDER");
        String AccountString = AppKensyuuApplication.m_ConfigData.GetPropString("ACCOUNT");
        String PasswordString = AppKensyuuApplication.m_ConfigData.GetPropString("PASSWORD");

        // compareTo("") == 0 holds only for an empty string, so any one empty value gives false.
        if( FtpURI.compareTo("") == 0)
            return false;
        if( FtpServerFolder.compareTo("") == 0)
            return false;
        if( AccountString.compareTo("") == 0)
            return false;
        if( PasswordString.compareTo("") == 0)
            return false;

        return true;
    }

    public ViewBrFtpSettei(Context context)
    {
        super(context);
        // This cast sits outside the try, so a context that is not ActKensyuuSystemActivity throws
        // ClassCastException here.
        pappPointa = (ActKensyuuSystemActivity)context;

        // Any Throwable from inflating or wiring listeners is swallowed, and the view is left
        // without its layout or click handlers.
        try {
            //インフレーターからViewを生成
            pappPointa.getLayoutInflater();
            // Because the layout is inflated with this as its root, the returned view is this
            // LinearLayout itself.
            LinearLayout baseView = (LinearLayout) inflate(context,R.layout.br_ftp_settei_view, this);

            baseView.findViewById(R.id.prop_ftp_uri_qrbtn).setOnClickListener(this);
            baseView.findViewById(R.id.idok).setOnClickListener(this);
        }
        catch (Throwable es)
        {
        }
    }

    /**
     * Runs only from the second posted step in onLayout, after rescaling and after the view is
     * made visible again.
     */
    protected  void OnLayoutInitialAfter()
    {
        AppKensyuuApplication appPointa = (AppKensyuuApplication) pappPointa.getApplication();

        String FtpURI = AppKensyuuApplication.m_ConfigData.GetPropString("FTPURI");
        String FtpServerFolder = AppKensyuuApplication.m_ConfigData.GetPropString("FTPSERVERFOLDER");
        String AccountString = AppKensyuuApplication.m_ConfigData.GetPropString("ACCOUNT");
        String PasswordString = AppKensyuuApplication.m_ConfigData.GetPropString("PASSWORD");
        boolean AticMode = AppKensyuuApplication.m_ConfigData.GetPropBoolean("PASVMODE");
        boolean FTPSMode = AppKensyuuApplication.m_ConfigData.GetPropBoolean("FTPSMODE");
        boolean CsvFormDownld = AppKensyuuApplication.m_ConfigData.GetPropBoolean("CSVFORM_DOWNLD");
        // 0 selects SJIS, 1 selects EUC, and any other value selects UTF-8; for example 2 or 7
        // both check the UTF-8 button.
        int mojiCode = AppKensyuuApplication.m_ConfigData.GetPropInt("MOJI_CODE");


        ((EditText)findViewById(R.id.prop_ftp_uri)).setText(FtpURI);
        ((EditText)findViewById(R.id.prop_ftp_initmasterfold)).setText(FtpServerFolder);
        ((EditText)findViewById(R.id.prop_ftp_account)).setText(AccountString);
        ((EditText)findViewById(R.id.prop_ftp_password)).setText(PasswordString);
        ((RadioButton)findViewById(AticMode ? R.id.prop_ftp_uri_pasvon : R.id.prop_ftp_uri_pasvoff)).setChecked(true);

        ((RadioButton)findViewById(FTPSMode ? R.id.prop_ftp_ftps_on : R.id.prop_ftp_ftps_off)).setChecked(true);
        ((RadioButton)findViewById(CsvFormDownld ? R.id.prop_csvfm_on : R.id.prop_csvfm_off)).setChecked(true);
        ((RadioButton)findViewById(mojiCode == 0 ? R.id.prop_ftp_moji_sjis : (mojiCode == 1 ? R.id.prop_ftp_moji_euc : R.id.prop_ftp_moji_utf8))).setChecked(true);

        // The data storage folder is kept under a separate key and is shown in its own field.
        String strHokanFolder = AppKensyuuApplication.m_ConfigData.GetPropString("個別データ保管");
        ((EditText)findViewById(R.id.prop_ftp_datahokan)).setText(strHokanFolder);
    }


    @Override
    public void onClick(View view) {
        // Returns early when IsBeforeClickTime() is false, so that click is dropped.
        if(AppData.m_cClickWait.IsBeforeClickTime() == false)
            return;

        switch (view.getId()) {
            case R.id.prop_ftp_uri_qrbtn:
                // The lambda ignores its bundle and result arguments and always starts the
                // scanner.
                JAlertDialog2.showHaiDismiss(pappPointa, "確認", "カンマ区切り（server,masterFolder,dataSaveFolder,account,password,passive(on),ftps(on),mojiCode）を読み込みます",
                        (bundle, result) -> qr_code_reader_kinou());
                break;

            case R.id.idok: {
                AppKensyuuApplication appPointa = (AppKensyuuApplication) pappPointa.getApplication();

                // These four values are stored exactly as typed; only the storage folder below is
                // trimmed.
                String FtpURI = ((EditText)findViewById(R.id.prop_ftp_uri)).getText().toString();
                String FtpServerFolder = ((EditText)findViewById(R.id.prop_ftp_initmasterfold)).getText().toString();

                String AccountString = ((EditText)findViewById(R.id.prop_ftp_account)).getText().toString();
                String PasswordString = ((EditText)findViewById(R.id.prop_ftp_password)).getText().toString();
                String strHokanFolder = ((EditText)findViewById(R.id.prop_ftp_datahokan)).getText().toString();

                AppKensyuuApplication.m_ConfigData.SetPropVal("FTPURI", FtpURI);
                AppKensyuuApplication.m_ConfigData.SetPropVal("FTPSERVERFOLDER", FtpServerFolder);
                AppKensyuuApplication.m_ConfigData.SetPropVal("ACCOUNT", AccountString);
                AppKensyuuApplication.m_ConfigData.SetPropVal("PASSWORD", PasswordString);

                // For example " data/ " is stored as "data/".
                strHokanFolder = strHokanFolder.trim();
                AppKensyuuApplication.m_ConfigData.SetPropVal("個別データ保管", strHokanFolder);

                // The checked state of the passive button alone decides the flag, so a group with
                // neither button checked stores false (active mode).
                if( ((RadioButton)findViewById(R.id.prop_ftp_uri_pasvon)).isChecked() )
                {
                    //パッシブモードする
                    AppKensyuuApplication.m_ConfigData.SetPropBoolean("PASVMODE", true);
                }
                else
                {
                    //アクティブモードにする
                    AppKensyuuApplication.m_ConfigData.SetPropBoolean("PASVMODE", false);
                }

                if( ((RadioButton)findViewById(R.id.prop_ftp_ftps_on)).isChecked() )
                {
                    //FTPSモードする
                    AppKensyuuApplication.m_ConfigData.SetPropBoolean("FTPSMODE", true);
                }
                else
                {
                    //FTPSモードにしない
                    AppKensyuuApplication.m_ConfigData.SetPropBoolean("FTPSMODE", false);
                }

                if( ((RadioButton)findViewById(R.id.prop_csvfm_on)).isChecked() )
                {
                    //ダウンロードする
                    AppKensyuuApplication.m_ConfigData.SetPropBoolean("CSVFORM_DOWNLD", true);
                }
                else
                {
                    //ダウンロードしない
                    AppKensyuuApplication.m_ConfigData.SetPropBoolean("CSVFORM_DOWNLD", false);
                }


                // MOJI_CODE is written as the string "0", "1" or "2" but read back with
                // GetPropInt, using the same 0/1/2 mapping as OnLayoutInitialAfter.
                if( ((RadioButton)findViewById(R.id.prop_ftp_moji_sjis)).isChecked() )
                {
                    //SJIS
                    AppKensyuuApplication.m_ConfigData.SetPropVal("MOJI_CODE", "0");
                }
                else if( ((RadioButton)findViewById(R.id.prop_ftp_moji_euc)).isChecked() )
                {
                    //euc
                    AppKensyuuApplication.m_ConfigData.SetPropVal("MOJI_CODE", "1");
                }
                else
                {
                    //UTF8
                    AppKensyuuApplication.m_ConfigData.SetPropVal("MOJI_CODE", "2");
                }

                // SaveMap writes the whole config map to the file named by DEF_MainPropertyName2,
                // and MediaScan2 is then given the same name.
                String MainCsvFilenameReal = JMapStringToString.DEF_MainPropertyName2;
                AppKensyuuApplication.m_ConfigData.SaveMap(MainCsvFilenameReal, null);
                jbase.MediaScan2(pappPointa, MainCsvFilenameReal);

                //FTP接続設定がされていたら、次回起動時の案内を表示する
                if( isFtpSetting() )
                {
                    // isFtpSetting reads the map that was just updated, so this notice reflects
                    // the values entered on this screen.
                    JAlertDialog2.showHai(pappPointa, "確認", "次回起動時に、[スタート画面]にFTPボタンが表示されます。");
                }

                //閉じる（呼び出し元へ返す）
                pappPointa.finish();
            }
            break;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // The view is made INVISIBLE so that the unscaled layout is not shown while the handler
        // steps are pending.
        if(m_createive_initial)
        {
            //selfを抜いておく
            setVisibility(INVISIBLE);

            //初期化完了チェックの初回時（次のループ処理へ）
            ActKensyuuSystemActivity.m_handler.post(new Runnable() {
                @Override
                public void run() {
                    //１回だけ流す
                    m_createive_initial = false;

                    // Both JDouble objects serve as output parameters and are filled by
                    // GetResolutionRatio.
                    JDouble FontRatio = new JDouble(), WHRatio = new JDouble();
                    JTerminalEnviron.GetResolutionRatio(FontRatio, WHRatio);
                    // The font ratio and the width/height ratio are applied to every child view of
                    // this screen.
                    jbase.GetAllViewsOfResizeingFontsize(ViewBrFtpSettei.this, (float) FontRatio.getValue());
                    jbase.GetAllViewsOfResizeingWH(ViewBrFtpSettei.this, (float) WHRatio.getValue());

                    //さらに次のループ処理へ
                    ActKensyuuSystemActivity.m_handler.post(new Runnable() {
                        // The second post gives the resized views another loop pass before they
                        // are shown and filled.
                        @Override
                        public void run() {
                            //selfを戻す
                            setVisibility(VISIBLE);
                            pappPointa.BView_Broad.TopShiftOffset(ViewBrFtpSettei.this);

                            //この画面独自の初期化処理
                            OnLayoutInitialAfter();
                        }
                    });
                }
            });
        }
    }



    /**
     * Registers a result callback first, then launches CaptureActivity using the returned number
     * as its request code.
     */
    void qr_code_reader_kinou()
    {
        //インテントの作成
        Intent it = new Intent( pappPointa, CaptureActivity.class);
        int rcode =  pappPointa.CallBackActivityResultRegist(new JActivityResultCallback() {
            @Override
            public void CallbackJump(int requestCode, int resultCode, Intent data, Object userDatas) {
                // The fields stay unchanged when there is no result intent, the result is not
                // RESULT_OK, or there are no extras.
                if (data == null )
                    return;
                if (resultCode != Activity.RESULT_OK)
                    return;
                Bundle bundle = data.getExtras();
                if (bundle == null)
                    return;

                // The decoded text is read from the "qrcode.decodestring" extra.
                String sres = bundle.getString( "qrcode.decodestring" );

                //カンマ区切りデータに分解する
                String[] data_list = sres.split("\\," );

                // Position decides the target field: 0 server, 1 master folder, 2 storage folder,
                // 3 account, 4 password, 5 passive, 6 FTPS, 7 charset, 8 CSV download.
                if( data_list.length >= 1 )
                    ((EditText)findViewById(R.id.prop_ftp_uri)).setText(data_list[0]);
                if( data_list.length >= 2 )
                    ((EditText)findViewById(R.id.prop_ftp_initmasterfold)).setText(data_list[1]);
                if( data_list.length >= 3 )
                    ((EditText)findViewById(R.id.prop_ftp_datahokan)).setText(data_list[2]);
                if( data_list.length >= 4 )
                    ((EditText)findViewById(R.id.prop_ftp_account)).setText(data_list[3]);
                if( data_list.length >= 5 )
                    ((EditText)findViewById(R.id.prop_ftp_password)).setText(data_list[4]);
                if( data_list.length >= 6 )
                {
                    // Only "on", in any case, selects passive; "off", "yes" or an empty item all
                    // select active. Both buttons are set explicitly.
                    if (data_list[5].compareToIgnoreCase("on") == 0) {
                        //ON
                        ((RadioButton) findViewById(R.id.prop_ftp_uri_pasvon)).setChecked(true);
                        ((RadioButton) findViewById(R.id.prop_ftp_uri_pasvoff)).setChecked(false);
                    } else {
                        ((RadioButton) findViewById(R.id.prop_ftp_uri_pasvon)).setChecked(false);
                        ((RadioButton) findViewById(R.id.prop_ftp_uri_pasvoff)).setChecked(true);
                    }
                }
                if( data_list.length >= 7 )
                {
                    // The same "on" rule applies to FTPS: any other text turns it off.
                    if (data_list[6].compareToIgnoreCase("on") == 0) {
                        //ON
                        ((RadioButton) findViewById(R.id.prop_ftp_ftps_on)).setChecked(true);
                        ((RadioButton) findViewById(R.id.prop_ftp_ftps_off)).setChecked(false);
                    } else {
                        ((RadioButton) findViewById(R.id.prop_ftp_ftps_on)).setChecked(false);
                        ((RadioButton) findViewById(R.id.prop_ftp_ftps_off)).setChecked(true);
                    }
                }
                if( data_list.length >= 8 )
                {
                    // Lowercases and folds the spellings to one name, e.g. "EUC-JP" becomes
                    // "euc-jp", then "eucjp", then "euc", and "UTF-8" becomes "utf8". Any other
                    // value selects SJIS.
                    String MojiCodeString = data_list[7].toLowerCase().replace("euc-jp", "eucjp").replace("eucjp","euc").replace("utf-8","utf8");
                    // Text outside the folded names, such as "Shift_JIS" or "sjis", falls through
                    // to the SJIS branch.
                    if( MojiCodeString.compareTo("euc") == 0 )
                    {
                        ((RadioButton)findViewById(R.id.prop_ftp_moji_sjis)).setChecked(false);
                        ((RadioButton)findViewById(R.id.prop_ftp_moji_euc)).setChecked(true);
                    }
                    else if( MojiCodeString.compareTo("utf8") == 0 )
                    {
                        ((RadioButton)findViewById(R.id.prop_ftp_moji_utf8)).setChecked(true);
                    }
                    else
                    {
                        ((RadioButton)findViewById(R.id.prop_ftp_moji_sjis)).setChecked(true);
                        ((RadioButton)findViewById(R.id.prop_ftp_moji_euc)).setChecked(false);
                    }
                }
                // The ninth item sets CSV form download, using the same case-insensitive "on"
                // rule.
                if( data_list.length >= 9 )
                {
                    if (data_list[8].compareToIgnoreCase("on") == 0) {
                        //ON
                        ((RadioButton) findViewById(R.id.prop_csvfm_on)).setChecked(true);
                        ((RadioButton) findViewById(R.id.prop_csvfm_off)).setChecked(false);
                    } else {
                        ((RadioButton) findViewById(R.id.prop_csvfm_on)).setChecked(false);
                        ((RadioButton) findViewById(R.id.prop_csvfm_off)).setChecked(true);
                    }
                }
            }
        });
        // Any Throwable raised while starting the scanner is caught, and a short toast is shown in
        // its place.
        try {
            pappPointa.startActivityForResult(it, rcode);

        } catch (Throwable es) {

            Toast.makeText(pappPointa, "QRKLookerアプリがありません。", Toast.LENGTH_SHORT).show();
        }
    }



}
