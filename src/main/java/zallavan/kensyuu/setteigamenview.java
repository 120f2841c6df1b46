/*
 * Builds and runs the app settings screen: it inflates the layout, reads each setting from
 * AppKensyuuApplication.m_ConfigData into the widgets, and on OK validates the widgets and writes
 * them back before saving the property map to file. The constructor path is Jsetteigamenview →
 * controlListennerSetE → ContorolSet, so listeners are attached and widgets filled before the view
 * is shown. The first layout pass posts a one-time job that scales fonts and sizes, collapses the
 * setting groups, fills the era spinner and shows the attribute-1 download button only when a URL
 * is defined. Other buttons push sub-screens through pappPointa.m_axBroad2, check for a newer APK,
 * reload or merge the attribute definition file default.dnz, download attribute-1 items over HTTP,
 * and offer AI dictionaries through a temporary context menu. Every widget lookup uses
 * findViewById on this view, so all of it depends on R.layout.setteigamenview having been
 * inflated.
 */
package zallavan.kensyuu;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import be.solvifen.base.ActzContextMenuSupport;
import be.solvifen.base.jbaseFile;
import be.solvifen.base.jbaseNetwork;
import be.solvifen.kensyuucommonlib.dnz.dfSmzInterData;
import be.solvifen.lib_change.Toast;
import be.solvifen.simplekinou.JConfigInitialConv;

import zallavan.kensyuu.base.JSimpleCallback;
import zallavan.kensyuu.base.SYSTEMTIME;
import zallavan.kensyuu.base.jbase;
import zallavan.kensyuu.broadsupport2.Br2CVehicleWoodConfigDlgView;
import zallavan.kensyuu.broadsupport2.Br2Sette_KeikyuuVoiceview;
import zallavan.kensyuu.broadsupport2.Br2Ssette_ApplybaseView;
import zallavan.kensyuu.control.Dismiss2;
import zallavan.kensyuu.control.Dismiss2B;
import zallavan.kensyuu.control.JAlertDialog2;
import zallavan.kensyuu.jbase3.JAIDictionaryDownLoad;
import zallavan.kensyuu.jbase3.JHttpRequest;
import zallavan.kensyuu.jbase3.JVersionInfoDownload;
import zallavan.kensyuu.jbase3.RaddioButtonGroup2;
import zallavan.kensyuu.primitive.JDouble;

import java.io.File;
import java.util.ArrayList;

/**
 * アプリ設定画面制御
 */
public class setteigamenview extends LinearLayout implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    /**
     * Static counter shared by every instance; ActiveChangeWindow is the only code here that
     * changes it.
     */
    static int m_Debug = 0;
    /**
     * Host activity, cast from the constructor's context. Every dialog, toast, system service and
     * sub-screen goes through it. The cast happens before the try block in Jsetteigamenview, so a
     * context of any other type makes the constructor throw a ClassCastException.
     */
    ActKensyuuSystemActivity pappPointa = null;
    /**
     * Hand-made exclusive group for the three voice-mode radio buttons, which are not managed by
     * one RadioGroup: a click on any of them clears all three, then checks the clicked one.
     */
    class JRadioGrCust implements View.OnClickListener{
        /**
         * Looks at the three buttons in a fixed order and returns the id of the first one that is
         * checked, or 0 when none is checked.
         */
        protected int GetCheckID(){
            RadioButton rb;
            rb = (RadioButton)findViewById(R.id.settei_view_kobetu1_nonvoice);
            if( rb.isChecked() ){
                return R.id.settei_view_kobetu1_nonvoice;
            }
            rb = (RadioButton)findViewById(R.id.settei_view_kobetu1_voiceoutonly);
            if( rb.isChecked() ){
                return R.id.settei_view_kobetu1_voiceoutonly;
            }
            rb = (RadioButton)findViewById(R.id.settei_view_kobetu1_recognition);
            if( rb.isChecked() ){
                return R.id.settei_view_kobetu1_recognition;
            }
            return 0;
        }
        /**
         * Unchecks all three voice-mode buttons; ContorolSet does the same inline before it
         * applies the stored mode.
         */
        protected void ResetCheck(){
            RadioButton rb;
            rb = (RadioButton)findViewById(R.id.settei_view_kobetu1_nonvoice);
            rb.setChecked(false);
            rb = (RadioButton)findViewById(R.id.settei_view_kobetu1_voiceoutonly);
            rb.setChecked(false);
            rb = (RadioButton)findViewById(R.id.settei_view_kobetu1_recognition);
            rb.setChecked(false);
        }
        /**
         * The view must be one of the three RadioButtons, because the cast fails for any other
         * view. Reset comes first so that exactly one button ends up checked.
         */
        protected void SetCheck(View v){
            ResetCheck();
            RadioButton rb;
            rb = (RadioButton)v;
            rb.setChecked(true);
        }
        //   インターフェイスからのリスナースイッチ
        public void onClick(View v){
            SetCheck(v);
        }
    }
	/**
	 * One shared listener instance, attached to the three voice radios in controlListennerSetE.
	 */
	JRadioGrCust m_voiceRadioCtrl = new JRadioGrCust();
    /**
     * Both constructors do the same setup through Jsetteigamenview, so code inflation and XML
     * inflation give the same screen.
     */
    public setteigamenview(Context context) {
        super(context);
        Jsetteigamenview(context);
    }
    public setteigamenview(Context context, AttributeSet props) {
        super(context, props);
        Jsetteigamenview(context);
    }
    /**
     * Only increments the shared debug counter. It does not touch the widgets.
     */
    public void ActiveChangeWindow(){
        m_Debug++;
    }

	/**
	 * Mail send method. Index 0 = new type, 1 = old type, 2 = FTP. ContorolSet turns SOUSIN_FTP_ON
	 * and メール送信旧タイプ into an index, and InData2SaveConfig turns the index back into those two keys.
	 */
	RaddioButtonGroup2 m_mlSousinRaddio = new RaddioButtonGroup2();

	/**
	 * Decimal digits for tap volume. Index 0 = 3 digits, 1 = 4 digits, stored as
	 * tap_zaiseki_syousuu.
	 */
	RaddioButtonGroup2 m_radiogroup_syousuu = new RaddioButtonGroup2();
	/**
	 * Rounding mode. Index 0 = round half up, 1 = cut, 2 = round up, stored as tap_zaiseki_marume.
	 */
	RaddioButtonGroup2 m_radiogroup_marume = new RaddioButtonGroup2();
	/**
	 * Own-camera shutter sound, indexes 0 to 2, stored as 独自カメラ音.
	 */
	RaddioButtonGroup2 m_radiogroup_camera_sound = new RaddioButtonGroup2();
    /**
     * Tap digits and rounding values as they stood when the view was built. The OK handler
     * compares the new values against these and updates them after each save.
     */
    int m_tap_zaseki_syosuuOld = 0;
    int m_tap_zaseki_marumeOld = 0;

    /**
     * Order matters here. The layout must be inflated before any findViewById, and the radio
     * groups must be registered before controlListennerSetE, because it ends in ContorolSet, which
     * calls setCheckIndexa on them. Any throwable is only logged through AppData.SCH2, which can
     * leave the screen partly wired.
     */
    protected void Jsetteigamenview(Context context) {
        pappPointa = (ActKensyuuSystemActivity)context;
        try {
			pappPointa.getLayoutInflater();
			View.inflate(context, R.layout.setteigamenview, this);
            ScrollView smvie = findViewById(R.id.setteigamenviewLayout);
			// Every touch on the scroll view is first forwarded to the activity's main view.
			// Lifting the finger hides the soft keyboard. Returning false lets the scroll view
			// still scroll.
			smvie.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View xView, MotionEvent xEvent) {
					// 指を離したらソフトキーボードを閉じる
					pappPointa.AView_Main.onTouchEvent(xEvent);
					if (xEvent.getAction() == android.view.MotionEvent.ACTION_UP) {
						InputMethodManager inputMethodManager
								= (InputMethodManager)pappPointa.getSystemService(Context.INPUT_METHOD_SERVICE);
						inputMethodManager.hideSoftInputFromWindow(getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);
					}
					return false;
				}
			});
            // The indexes given here are the values that ContorolSet sets with setCheckIndexa and
            // InData2SaveConfig reads with getCheckIndexa, so changing an index changes what is
            // stored.
            m_mlSousinRaddio.setInitialParent2(this, true);
            m_mlSousinRaddio.addIdIdexa(R.id.ml_sousinhoho_new,0);
            m_mlSousinRaddio.addIdIdexa(R.id.ml_sousinhoho_old,1);
            m_mlSousinRaddio.addIdIdexa(R.id.ml_sousinhoho_ftp,2);

			m_radiogroup_syousuu.setInitialParent2(this, false);
			m_radiogroup_syousuu.addIdIdexa(R.id.propsettei_zsk_keta3,0);
			m_radiogroup_syousuu.addIdIdexa(R.id.propsettei_zsk_keta4,1);
			m_radiogroup_marume.setInitialParent2(this, false);
			m_radiogroup_marume.addIdIdexa(R.id.propsettei_zsk_marume_45,0);
			m_radiogroup_marume.addIdIdexa(R.id.propsettei_zsk_marume_cut,1);
			m_radiogroup_marume.addIdIdexa(R.id.propsettei_zsk_marume_up,2);

			m_radiogroup_camera_sound.setInitialParent2(this, false);
			m_radiogroup_camera_sound.addIdIdexa(R.id.propsettei_dokuci_canoto0,0);
			m_radiogroup_camera_sound.addIdIdexa(R.id.propsettei_dokuci_canoto1,1);
			m_radiogroup_camera_sound.addIdIdexa(R.id.propsettei_dokuci_canoto2,2);

            // Snapshot for the OK handler, which calls pappPointa.FileSaver only when either value
            // later differs.
            m_tap_zaseki_syosuuOld = AppKensyuuApplication.m_ConfigData.GetPropInt("tap_zaiseki_syousuu");
            m_tap_zaseki_marumeOld = AppKensyuuApplication.m_ConfigData.GetPropInt("tap_zaiseki_marume");
			// Attaches the click listeners and then fills every widget from the configuration.
			controlListennerSetE();
        }catch (Throwable e) {
            AppData.SCH2( e.toString());
        }
    }

    /**
     * Intentに詰められたDNZデータ(Vehicle/Wood)を層積マスタへ反映する
     * @param kensyuuMain
     * @param prefix
     */
    private void GetSmzIntentData( Intent kensyuuMain, String prefix ){
        LoadOfSmzSousekiMaster.ArrayAccessType uEnum = null;
        LoadOfSmzSousekiMaster sousekiMasta = null;
        if( prefix == "Vehicle" ){
            uEnum = LoadOfSmzSousekiMaster.ArrayAccessType.ARRAYACCESS_VEHICLE;
            sousekiMasta = pappPointa.m_smz2data.GetSousekiDNZ();
            // Index -1 is passed to DeleteDNZData before refilling, so the incoming records
            // replace the old set of this kind.
            sousekiMasta.DeleteDNZData( uEnum, -1 );
        }
        else if( prefix == "Wood" ){
            uEnum = LoadOfSmzSousekiMaster.ArrayAccessType.ARRAYACCESS_WOOD;
            sousekiMasta = pappPointa.m_smz2data.GetSousekiDNZ();
            sousekiMasta.DeleteDNZData( uEnum, -1 );
        }
        String xBuffer = kensyuuMain.getStringExtra( prefix + "Cnt" );
        int cnt = Integer.parseInt( xBuffer );
        // The loop index is both the Bundle key suffix and the slot passed to SetDNZData, so slots
        // follow the sender's order.
        for( int ii = 0; ii < cnt; ii++ ){
            Bundle bundle = kensyuuMain.getBundleExtra( prefix + ii );
            dfSmzInterData smzdata = new dfSmzInterData();
            smzdata.m_Title = bundle.getString( prefix + "Title" );
            smzdata.m_TitleYomi = bundle.getString( prefix + "TitleYomi" );
            smzdata.m_Option = bundle.getString( prefix + "Option" );
            smzdata.m_InputMode = Integer.parseInt( bundle.getString( prefix + "InputMode" ) );
            xBuffer = bundle.getString( prefix + "SelectCnt" );
            int cntSelect = Integer.parseInt( xBuffer );
            // Select and SelectYomi are added as a pair, which keeps each reading at the same list
            // position as its label.
            for( int lv = 0; lv < cntSelect; lv++ ){
                xBuffer = bundle.getString( prefix + "Select" + lv );
                smzdata.m_zokuSelecters.add( xBuffer );
                xBuffer = bundle.getString( prefix + "SelectYomi" + lv );
                smzdata.m_zokuSelectersYomi.add( xBuffer );
            }
            if( prefix == "Vehicle" ){
                smzdata.SetDNZDataType( dfSmzInterData.DNZDataType.DNZTYPE_VEHICLE );
                uEnum = LoadOfSmzSousekiMaster.ArrayAccessType.ARRAYACCESS_VEHICLE;
                sousekiMasta = pappPointa.m_smz2data.GetSousekiDNZ();
            }
            else if( prefix == "Wood" ){
                smzdata.SetDNZDataType( dfSmzInterData.DNZDataType.DNZTYPE_WOOD );
                uEnum = LoadOfSmzSousekiMaster.ArrayAccessType.ARRAYACCESS_WOOD;
                sousekiMasta = pappPointa.m_smz2data.GetSousekiDNZ();
            }
            else{
                // For a prefix other than the two handled kinds, records are parsed but never
                // stored, and nothing was deleted beforehand.
                continue;
            }
            sousekiMasta.SetDNZData( uEnum, ii, smzdata );
        }
    }

    /**
     * コントロールの構成
     */
    public void ContorolSet(){
        RadioButton wRaDddioButtons;
		AppKensyuuApplication application = (AppKensyuuApplication)pappPointa.getApplication();
        // mic選択
        String mic_shiyou = AppKensyuuApplication.m_ConfigData.GetPropString("ninshiki_mic");
        boolean bt_select = (mic_shiyou.compareTo("bt")==0);      //"bt"は、ブルートゥース
        // Only the exact value "bt" selects the Bluetooth mic. Any other stored value shows the
        // normal mic.
        wRaDddioButtons = (RadioButton)findViewById( bt_select ? R.id.propsettei_mic_bt:R.id.propsettei_mic_norm);
		wRaDddioButtons.setChecked( true );
        mic_shiyou = AppKensyuuApplication.m_ConfigData.GetPropString("sousin_csvmode");
        // sousin_csvmode "" or "0" selects CSV type 1, "1" selects type 2, and any other value
        // falls to type 3.
        wRaDddioButtons = (RadioButton)findViewById(
                ((mic_shiyou.compareTo("0")==0)||
                (mic_shiyou.compareTo("")==0))? R.id.ml_sousincsv_1:(
				(mic_shiyou.compareTo("1")==0)? R.id.ml_sousincsv_2:R.id.ml_sousincsv_3));
		wRaDddioButtons.setChecked( true );
        ((RadioButton)findViewById(R.id.settei_view_kobetu1_nonvoice)).setChecked(false);
        ((RadioButton)findViewById(R.id.settei_view_kobetu1_voiceoutonly)).setChecked(false);
        ((RadioButton)findViewById(R.id.settei_view_kobetu1_recognition)).setChecked(false);
        mic_shiyou = AppKensyuuApplication.m_ConfigData.GetPropString("voice_ninsiki_use");
        // The mapping is "" or "0" → no voice, "1" → recognition, "2" → voice output only.
        // InData2SaveConfig writes the same mapping back, so the two must change together.
        if( (mic_shiyou.compareTo("")==0)||(mic_shiyou.compareTo("0")==0) ){
            wRaDddioButtons = (RadioButton)findViewById(R.id.settei_view_kobetu1_nonvoice);
            wRaDddioButtons.setChecked(true);
        }
        else {
            if (mic_shiyou.compareTo("1") == 0) {
                wRaDddioButtons = (RadioButton) findViewById(R.id.settei_view_kobetu1_recognition);
                wRaDddioButtons.setChecked(true);
            } else if (mic_shiyou.compareTo("2") == 0) {
                wRaDddioButtons = (RadioButton) findViewById(R.id.settei_view_kobetu1_voiceoutonly);
                wRaDddioButtons.setChecked(true);
            }
        }
        // 認識タイミング
        mic_shiyou = AppKensyuuApplication.m_ConfigData.GetPropString("ninsiki_timing");
        // ninsiki_timing "1" selects speed 2. Every other value, including empty, selects speed 1.
        wRaDddioButtons = (RadioButton)findViewById(
                (mic_shiyou.compareTo("1")==0)?R.id.propsettei_timingspd2:R.id.propsettei_timingspd1);
        wRaDddioButtons.setChecked(true);
        String buf = AppKensyuuApplication.m_ConfigData.GetPropString("個別属性１ＴＬ");
        String w2 = AppKensyuuApplication.m_ConfigData.GetPropString("個別属性２ＴＬ");
        String w3 = AppKensyuuApplication.m_ConfigData.GetPropString("個別属性３ＴＬ");
        EditText editView;
        editView = (EditText)findViewById(R.id.settei_view_kobetzokutl1);
        editView.setText(buf);
        editView = (EditText)findViewById(R.id.settei_view_kobetzokutl2);
        editView.setText(w2);
        editView = (EditText)findViewById(R.id.settei_view_kobetzokutl3);
        editView.setText(w3);
        buf = AppKensyuuApplication.m_ConfigData.GetPropString("属性１ＴＬ");
        w2 = AppKensyuuApplication.m_ConfigData.GetPropString("属性２ＴＬ");
        w3 = AppKensyuuApplication.m_ConfigData.GetPropString("属性３ＴＬ");
        String w4 = AppKensyuuApplication.m_ConfigData.GetPropString("属性４ＴＬ");
        editView = (EditText)findViewById(R.id.settei_view_zokutl1);
        editView.setText(buf);
        editView = (EditText)findViewById(R.id.settei_view_zokutl2);
        editView.setText(w2);
        editView = (EditText)findViewById(R.id.settei_view_zokutl3);
        editView.setText(w3);
        editView = (EditText)findViewById(R.id.settei_view_zokutl4);
        editView.setText(w4);
		//
		((RadioButton)findViewById(R.id.ml_sousin_maxbyte10)).setChecked(false);
		((RadioButton)findViewById(R.id.ml_sousin_maxbyte20)).setChecked(false);
		// A stored 0 (unset) is shown as 10. Values other than 10 or 20 leave both buttons
		// unchecked, and saving in that state writes 0, which reads back as 10.
		int byteSouxin = AppKensyuuApplication.m_ConfigData.GetPropInt("ML送信量");
		if( byteSouxin == 0 ){
			byteSouxin = 10;
		}
		if( byteSouxin == 10 ){
			wRaDddioButtons = (RadioButton)findViewById(R.id.ml_sousin_maxbyte10);
			wRaDddioButtons.setChecked(true);
		}
		else if( byteSouxin == 20 ){
			wRaDddioButtons = (RadioButton)findViewById(R.id.ml_sousin_maxbyte20);
			wRaDddioButtons.setChecked(true);
		}

        // Shows the terminal ID, organisation and customer option, which are read-only labels
        // here.
        userInoDisping();
        //
        int koumoku_disp1_1 = AppKensyuuApplication.m_ConfigData.GetPropInt("検収開始前属性１表示");
        int koumoku_disp2_1 = AppKensyuuApplication.m_ConfigData.GetPropInt("検収開始前属性２表示");
        int koumoku_disp3_1 = AppKensyuuApplication.m_ConfigData.GetPropInt("検収開始前属性３表示");
        int koumoku_disp4_1 = AppKensyuuApplication.m_ConfigData.GetPropInt("検収開始前属性４表示");
        int koumoku_dispk3_1 = AppKensyuuApplication.m_ConfigData.GetPropInt("個別属３表示");
        CheckBox chb;
        chb = (CheckBox)findViewById(R.id.settei_view_pxzoku1disp);
        CheckBox chb2 = (CheckBox)findViewById(R.id.settei_view_pxzoku2disp);
        CheckBox chb3 = (CheckBox)findViewById(R.id.settei_view_pxzoku3disp);
        CheckBox chb4 = (CheckBox)findViewById(R.id.settei_view_pxzoku4disp);
        CheckBox chb5 = (CheckBox)findViewById(R.id.settei_view_kozoku3disp);
        chb.setChecked(false);
		chb2.setChecked(false);
		chb3.setChecked(false);
        chb4.setChecked(false);
        chb5.setChecked(false);
		// Only the exact value 1 checks a box. All boxes were cleared just above, so any other
		// value shows unchecked.
		if( koumoku_disp1_1 == 1 )chb.setChecked(true);
		if( koumoku_disp2_1 == 1 )chb2.setChecked(true);
		if( koumoku_disp3_1 == 1 )chb3.setChecked(true);
        if( koumoku_disp4_1 == 1 )chb4.setChecked(true);
        if( koumoku_dispk3_1 == 1 )chb5.setChecked(true);
        //
		int kobetuX = 0;
		kobetuX = AppKensyuuApplication.m_ConfigData.GetPropInt("個別１入力制限");
		// There is no else branch, so a value other than 1 leaves this checkbox in whatever state
		// it already had.
		if( kobetuX == 1 ){
            chb = (CheckBox)findViewById(R.id.settei_view_kobetu1_seigen);
            chb.setChecked(true);
        }
        kobetuX = AppKensyuuApplication.m_ConfigData.GetPropInt("TapSE_Sound");
        // TapSE_Sound 0 selects sound 1. Any other value selects sound 2, matching the 0/1 written
        // on save.
        wRaDddioButtons = (RadioButton)findViewById(
                (kobetuX == 0)?R.id.souundradio1:R.id.souundradio2);
        wRaDddioButtons.setChecked(true);
        //
        String zigyousya = AppKensyuuApplication.m_ConfigData.GetPropString("帳票事業者名");
        editView = (EditText)findViewById(R.id.settei_view_printzigyousyaname);
        editView.setText(zigyousya);

        boolean ftpson = AppKensyuuApplication.m_ConfigData.GetPropBoolean("SOUSIN_FTP_ON");
        int maxbyte = AppKensyuuApplication.m_ConfigData.GetPropInt("メール送信旧タイプ");
        // The FTP flag takes precedence. For example, FTP off with old type 1 gives index 1, and
        // FTP on gives index 2 whatever the old-type value is.
        if(ftpson) {
            m_mlSousinRaddio.setCheckIndexa(2);
        }
        else{
            m_mlSousinRaddio.setCheckIndexa(maxbyte == 0 ? 0 : 1);
        }
        int tap_zaiseki_syousuu = AppKensyuuApplication.m_ConfigData.GetPropInt("tap_zaiseki_syousuu");
        int tap_zaiseki_marume = AppKensyuuApplication.m_ConfigData.GetPropInt("tap_zaiseki_marume");
        // The stored integers are used directly as group indexes, so their ranges must match the
        // ones registered in Jsetteigamenview.
        m_radiogroup_syousuu.setCheckIndexa(tap_zaiseki_syousuu);
        m_radiogroup_marume.setCheckIndexa(tap_zaiseki_marume);
        boolean exportSoyuki = AppKensyuuApplication.m_ConfigData.GetPropBoolean("層積計算式EXPORT");
        CheckBox ckSouSeki = (CheckBox)findViewById(R.id.settei_view_sousekicsv);
        ckSouSeki.setChecked(false);
        if( exportSoyuki ) {
            ckSouSeki.setChecked(true);
        }
        CheckBox putCSVTitle = (CheckBox)findViewById(R.id.settei_Add_CSVHeader);
        putCSVTitle.setChecked(AppKensyuuApplication.m_ConfigData.GetPropBoolean("CSVタイトル"));
		//
		int serviceMode = AppKensyuuApplication.m_ConfigData.GetPropInt("認識SRVCE強制Mode指定");
		CheckBox cBOX;
		cBOX = (CheckBox)findViewById(R.id.propsettei_ninsiki_service_pow);
		// The checkbox only mirrors whether the forced service mode is nonzero. It is disabled in
		// controlListennerSetE, and the service-mode sub-screen callback in onClick refreshes it.
		if(serviceMode == 0) {
			cBOX.setChecked(false);
		}
		else{
			cBOX.setChecked(true);
		}
        boolean bte_type = AppKensyuuApplication.m_ConfigData.GetPropBoolean("認識BT_HEADSET");
        cBOX = (CheckBox) findViewById(R.id.propsettei_ninsiki_BTheadset);
        cBOX.setChecked(bte_type);
        boolean kobetuEditBefore = AppKensyuuApplication.m_ConfigData.GetPropBoolean("前回個別反映");
        cBOX = (CheckBox) findViewById(R.id.chk_KobetsuEditValConfig);
        cBOX.setChecked(kobetuEditBefore);
		if( AppKensyuuApplication.m_ConfigData.GetPropBoolean("手動層積ボタン表示") ){
			cBOX = (CheckBox) findViewById(R.id.propsettei_handosouseki_on);
			cBOX.setChecked(true);
		}
		else{
			cBOX = (CheckBox) findViewById(R.id.propsettei_handosouseki_on);
			cBOX.setChecked(false);
		}
		if( AppKensyuuApplication.m_ConfigData.GetPropBoolean("自動ビーコン送信") ){
			cBOX = (CheckBox) findViewById(R.id.ble_autosousin);
			cBOX.setChecked(true);
		}
		else{
			cBOX = (CheckBox) findViewById(R.id.ble_autosousin);
			cBOX.setChecked(false);
		}

CheckBox chbox;
		if( AppKensyuuApplication.m_ConfigData.GetPropBoolean("独自カメラ") ){
			chbox = (CheckBox) findViewById(R.id.propsettei_dokuci_camera);
			chbox.setChecked(true);
		}
		else{
			chbox = (CheckBox) findViewById(R.id.propsettei_dokuci_camera);
			chbox.setChecked(false);
		}
		int cameraRabel = AppKensyuuApplication.m_ConfigData.GetPropInt("独自カメラ音");
		// Stored sound values outside 0 to 2 leave the camera-sound group as it was.
		if( cameraRabel == 0 ){
			m_radiogroup_camera_sound.setCheckIndexa(0);
		}
		else if (cameraRabel == 1){
			m_radiogroup_camera_sound.setCheckIndexa(1);
		}
		else if (cameraRabel == 2){
			m_radiogroup_camera_sound.setCheckIndexa(2);
		}
//GepGetAutoGet GPS自動取得
		if( AppKensyuuApplication.m_ConfigData.GetPropInt("GepGetAutoGet") == 1 ){
			cBOX = (CheckBox) findViewById(R.id.prop_zokutop_autogps);
			cBOX.setChecked(true);
		}
		else{
			cBOX = (CheckBox) findViewById(R.id.prop_zokutop_autogps);
			cBOX.setChecked(false);
		}
	}
    /**
     * Fills the era spinner with two entries, so position 0 = Japanese era and 1 = Western year,
     * and the stored 和暦・西暦タイプ value is this position. It is only called from the first-layout job
     * in onLayout, not from ContorolSet.
     */
    private void SetSpinnerAdapter(){
        final String[] ghArry = new String[]{"和暦","西暦"};
        Spinner spinner = (Spinner) findViewById(R.id.Spin_WarekiSeirekiType);

        ArrayAdapter adapter = new ArrayAdapter(pappPointa, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        for (int ii = 0; ii < ghArry.length; ii++) {
            adapter.add(ghArry[ii]);
        }
        spinner.setAdapter(adapter);
        spinner.setSelection(AppKensyuuApplication.m_ConfigData.GetPropInt("和暦・西暦タイプ"));

    }
    /**
     * Attaches this view as the click listener for the action and group-toggle buttons, and
     * m_voiceRadioCtrl for the voice radios. It then calls ContorolSet so the widgets are filled
     * after all listeners exist.
     */
    private void controlListennerSetE(){
        View swctl;
        swctl = findViewById(R.id.setteiok);
		swctl.setOnClickListener(this);
		//
		swctl = findViewById(R.id.prop_koumoku_settei);
		swctl.setOnClickListener(this);
		swctl = findViewById(R.id.propsettei_tenkaibutton);
		swctl.setOnClickListener(this);
		swctl = findViewById(R.id.propsettei_tenkaibutton_keikyuu);
		swctl.setOnClickListener(this);
		swctl = findViewById(R.id.propsettei_tenkaibutton_tyohyo);
		swctl.setOnClickListener(this);
		swctl = findViewById(R.id.propsettei_tenkaibutton_zokusei);
		swctl.setOnClickListener(this);
		swctl = findViewById(R.id.propsettei_tenkai_layoutgone);
		//
		View yktyouhyousetteiLatout = findViewById(R.id.propsettei_tenkai_tyouhyoulayout);
        View ykzokuseisetteiLatout = findViewById(R.id.propsettei_tenkai_zokuseilayout);
        // These two groups start visible here. The first-layout job in onLayout sets them to GONE
        // after scaling, so scaling runs while the groups are still part of the layout.
        yktyouhyousetteiLatout.setVisibility(View.VISIBLE);
        ykzokuseisetteiLatout.setVisibility(View.VISIBLE);
		swctl = findViewById(R.id.prop_Souseki_koumoku_settei);
		swctl.setOnClickListener(this);

		swctl = findViewById(R.id.propsettei_ninsiki_service_mode);
		swctl.setOnClickListener(this);
		CheckBox cBOX = (CheckBox)findViewById(R.id.propsettei_ninsiki_service_pow);
		// The user cannot toggle this directly. Its state only changes through ContorolSet or the
		// service-mode sub-screen callback.
		cBOX.setEnabled(false);
		int kengenMd = AppKensyuuApplication.m_xApplyMode;
		//
		swctl = findViewById(R.id.settei_homepagelookingbutton);
		swctl.setOnClickListener(this);
		swctl = findViewById(R.id.prop_koumoku_smtpset);
		swctl.setOnClickListener(this);
		//
		swctl = findViewById(R.id.settei_view_kobetu1_nonvoice);
		swctl.setOnClickListener(m_voiceRadioCtrl);
		swctl = findViewById(R.id.settei_view_kobetu1_voiceoutonly);
		swctl.setOnClickListener(m_voiceRadioCtrl);
		swctl = findViewById(R.id.settei_view_kobetu1_recognition);
		swctl.setOnClickListener(m_voiceRadioCtrl);
		//
		swctl = findViewById(R.id.prop_koumoku_ftpsettei);
		swctl.setOnClickListener(this);
		//
		swctl = findViewById(R.id.btn_DNZReload);
		swctl.setOnClickListener(this);
        swctl = findViewById(R.id.downlod_gakusyuu_dairectsv);
        swctl.setOnClickListener(this);
		swctl = findViewById(R.id.settei_applysettebtn);
		swctl.setOnClickListener(this);
		swctl = findViewById(R.id.prop_zokusei_url_dl);
		swctl.setOnClickListener(this);
        //
		ContorolSet();
        }
    //
	protected void userInoDisping(){
        String buf = AppKensyuuApplication.m_ConfigData.GetPropString("端末ＩＤ");
        TextView tv = (TextView)findViewById(R.id.settei_view_tanmatuid);
        tv.setText(buf);
		String w2 = AppKensyuuApplication.m_ConfigData.GetPropString("base_set_view_soshiki");
		tv = (TextView)findViewById(R.id.settei_view_tanmatu_zigyousya);
		tv.setText(w2);
        //
		String custType = JMapStringToString.GetSoshikiOption();
		// An empty customer option is displayed as "なし" instead of a blank label.
		if( custType.compareTo("") == 0 ){
			custType = "なし";
		}
		tv = (TextView)findViewById(R.id.settei_view_tanmatucust);
		tv.setText( custType );
	}
    //------------------------------------------------------------
    // implementations
    //------------------------------------------------------------
    /**
     * 画面の入力内容を検証して設定に保存する。マイクモードが変わった場合は再起動を案内する
     */
    private boolean InData2SaveConfig(){
        boolean returner = false;
        String errstring="";
        try {
			AppKensyuuApplication application = (AppKensyuuApplication) pappPointa.getApplication();
            // mic選択
            String mic_shiyou = AppKensyuuApplication.m_ConfigData.GetPropString("ninshiki_mic");
            boolean oldButSelect = (mic_shiyou.compareTo("bt") == 0);      //"bt"は、ブルートゥース
            // REBOOT becomes true when the Bluetooth choice differs from the stored one. For
            // example, stored "bt" with the normal mic now checked writes "0" and sets REBOOT.
            boolean newBtSelect, REBOOT = false;
            RadioButton wRaDddioButtons = (RadioButton) findViewById(R.id.propsettei_mic_norm);
            if (wRaDddioButtons.isChecked()) {
                AppKensyuuApplication.m_ConfigData.SetPropVal("ninshiki_mic", "0");
                newBtSelect = false;
                if (oldButSelect == newBtSelect) {
                    REBOOT = false;
                } else {
                    REBOOT = true;
                }
            } else {
                AppKensyuuApplication.m_ConfigData.SetPropVal("ninshiki_mic", "bt");
                newBtSelect = true;
                if (oldButSelect == newBtSelect) {
                    REBOOT = false;
                } else {
                    REBOOT = true;
                }
            }
			// The shared static text-to-speech reader is created on demand for modes "2" and "1",
			// and shut down and cleared for mode "0", so it exists only while some voice feature
			// is on.
			RadioButton guiRAdioBtn = (RadioButton) findViewById(R.id.settei_view_kobetu1_voiceoutonly);
			String voice_use = "0";
			if( guiRAdioBtn.isChecked() ) {
				voice_use = "2";
				if( ActKensyuuSystemActivity.m_TextVoiceReader == null ){
					ActKensyuuSystemActivity.m_TextVoiceReader = new N2CreaterAbility(pappPointa);
				}
			}
			else if( ((RadioButton)findViewById(R.id.settei_view_kobetu1_recognition)).isChecked() ) {
				voice_use = "1";
				if( ActKensyuuSystemActivity.m_TextVoiceReader == null ){
					ActKensyuuSystemActivity.m_TextVoiceReader = new N2CreaterAbility(pappPointa);
				}
			}
			else{
				voice_use = "0";
				if( ActKensyuuSystemActivity.m_TextVoiceReader != null ){
					ActKensyuuSystemActivity.m_TextVoiceReader.shutdown();
					ActKensyuuSystemActivity.m_TextVoiceReader = null;
				}
			}
			AppKensyuuApplication.m_ConfigData.SetPropVal("voice_ninsiki_use",voice_use);

            //  認識タイミング
            wRaDddioButtons = (RadioButton) findViewById(R.id.propsettei_timingspd1);
            if (wRaDddioButtons.isChecked()) {
                AppKensyuuApplication.m_ConfigData.SetPropVal("ninsiki_timing", "0");
            } else {
                AppKensyuuApplication.m_ConfigData.SetPropVal("ninsiki_timing", "1");
            }
            // If none of the three CSV radios is checked, buf stays "", which ContorolSet shows as
            // CSV type 1.
            String buf = "";
            wRaDddioButtons = (RadioButton) findViewById(R.id.ml_sousincsv_1);
            if (wRaDddioButtons.isChecked()) {
                buf = "0";
            }
            wRaDddioButtons = (RadioButton) findViewById(R.id.ml_sousincsv_2);
            if (wRaDddioButtons.isChecked()) {
                buf = "1";
            }
            wRaDddioButtons = (RadioButton) findViewById(R.id.ml_sousincsv_3);
            if (wRaDddioButtons.isChecked()) {
                buf = "2";
            }
            AppKensyuuApplication.m_ConfigData.SetPropVal("sousin_csvmode", buf);
            buf = "";
            EditText esTTR;
            esTTR = (EditText) findViewById(R.id.settei_view_kobetzokutl1);
            buf = esTTR.getText().toString();
            esTTR = (EditText) findViewById(R.id.settei_view_kobetzokutl2);
            String wbuf = esTTR.getText().toString();
            esTTR = (EditText) findViewById(R.id.settei_view_kobetzokutl3);
            String w2buf = esTTR.getText().toString();
            //
            esTTR = (EditText) findViewById(R.id.settei_view_zokutl1);
			String w4buf = esTTR.getText().toString();
			esTTR = (EditText) findViewById(R.id.settei_view_zokutl2);
			String w5buf = esTTR.getText().toString();
			esTTR = (EditText) findViewById(R.id.settei_view_zokutl3);
			String w6buf = esTTR.getText().toString();
			esTTR = (EditText) findViewById(R.id.settei_view_zokutl4);
			String w7buf = esTTR.getText().toString();
			// A title that contains a half-width comma is not stored and keeps its previous value.
			// The other titles are still checked and saved independently.
			if( buf.indexOf(",") != -1 ){
				errstring = "半角カンマは使用できません（個別属性1）";
			}
			else{
				AppKensyuuApplication.m_ConfigData.SetPropVal("個別属性１ＴＬ",buf);
			}
			if( wbuf.indexOf(",") != -1 ){
				errstring = "半角カンマは使用できません（個別属性2）";
			}
			else{
				AppKensyuuApplication.m_ConfigData.SetPropVal("個別属性２ＴＬ",wbuf);
			}
			if( w2buf.indexOf(",") != -1 ){
				errstring = "半角カンマは使用できません（個別属性3）";
			}
			else{
				AppKensyuuApplication.m_ConfigData.SetPropVal("個別属性３ＴＬ",w2buf);
			}
			if( w4buf.indexOf(",") != -1 ){
				errstring = "半角カンマは使用できません（属性1）";
			}
			else{
				AppKensyuuApplication.m_ConfigData.SetPropVal("属性１ＴＬ",w4buf);
			}
			if( w5buf.indexOf(",") != -1 ){
				errstring = "半角カンマは使用できません（属性2）";
			}
			else{
				AppKensyuuApplication.m_ConfigData.SetPropVal("属性２ＴＬ",w5buf);
			}
			if( w6buf.indexOf(",") != -1 ){
				errstring = "半角カンマは使用できません（属性3）";
			}
			else{
				AppKensyuuApplication.m_ConfigData.SetPropVal("属性３ＴＬ",w6buf);
			}
			if( w7buf.indexOf(",") != -1 ){
				errstring = "半角カンマは使用できません（属性4）";
			}
			else{
				AppKensyuuApplication.m_ConfigData.SetPropVal("属性４ＴＬ",w7buf);
			}
			//
			wRaDddioButtons = (RadioButton)findViewById(R.id.ml_sousin_maxbyte10);
			// With neither button checked 0 is written, which ContorolSet later shows as 10.
			int byteSyuuheki = 0;
			if( wRaDddioButtons.isChecked() ){
				byteSyuuheki = 10;
			}
			wRaDddioButtons = (RadioButton)findViewById(R.id.ml_sousin_maxbyte20);
			if( wRaDddioButtons.isChecked() ){
				byteSyuuheki = 20;
			}
            AppKensyuuApplication.m_ConfigData.SetPropVal("ML送信量",String.valueOf(byteSyuuheki));
			CheckBox checkb = (CheckBox)findViewById(R.id.settei_view_pxzoku1disp);
			int koumoku_1 = checkb.isChecked() ? 1 :0;
			checkb = (CheckBox)findViewById(R.id.settei_view_pxzoku2disp);
			int koumoku_2 = checkb.isChecked() ? 1 :0;
			checkb = (CheckBox)findViewById(R.id.settei_view_pxzoku3disp);
			int koumoku_3 = checkb.isChecked() ? 1 :0;
            checkb = (CheckBox)findViewById(R.id.settei_view_pxzoku4disp);
            int koumoku_4 = checkb.isChecked() ? 1 :0;
			//
            AppKensyuuApplication.m_ConfigData.SetPropVal("検収開始前属性１表示",String.valueOf(koumoku_1));
            AppKensyuuApplication.m_ConfigData.SetPropVal("検収開始前属性２表示",String.valueOf(koumoku_2));
            AppKensyuuApplication.m_ConfigData.SetPropVal("検収開始前属性３表示",String.valueOf(koumoku_3));
            AppKensyuuApplication.m_ConfigData.SetPropVal("検収開始前属性４表示",String.valueOf(koumoku_4));
            checkb = (CheckBox)findViewById(R.id.settei_view_kozoku3disp);
            int koumoku_5 = checkb.isChecked() ? 1 :0;
            AppKensyuuApplication.m_ConfigData.SetPropVal("個別属３表示",String.valueOf(koumoku_5));

            int prop_kobetuRyouToggle = 0;

            // Writes 1 when the restriction box is checked, otherwise the initial 0.
            prop_kobetuRyouToggle = ((CheckBox)findViewById(R.id.settei_view_kobetu1_seigen)).isChecked() ? 1 : prop_kobetuRyouToggle;
            AppKensyuuApplication.m_ConfigData.SetPropVal("個別１入力制限",String.valueOf(prop_kobetuRyouToggle));
            //
            prop_kobetuRyouToggle = ((RadioButton)findViewById(R.id.souundradio1)).isChecked() ? 0 : 1;
            AppKensyuuApplication.m_ConfigData.SetPropVal("TapSE_Sound",String.valueOf(prop_kobetuRyouToggle));
			esTTR = (EditText)findViewById(R.id.settei_view_printzigyousyaname);
			buf = esTTR.getText().toString();
			// A non-empty report business name must pass FileNameCheckSaveTest2 against the SD
			// card path, where a non-empty result string means rejection. An empty name is stored
			// as is.
			if( buf.compareTo("") != 0 ){
				String erstr = jbaseFile.FileNameCheckSaveTest2( jbaseFile.CheckSDCard(), buf );
				if( erstr.compareTo("") != 0 ){
					errstring = "帳票事業者名にエラー\n" + erstr;
				}
				else{
					AppKensyuuApplication.m_ConfigData.SetPropVal("帳票事業者名",buf);
				}
			}
			else{
				AppKensyuuApplication.m_ConfigData.SetPropVal("帳票事業者名",buf);
			}
            // ML送信方法
            if( m_mlSousinRaddio.getCheckIndexa() == 2 ){
                AppKensyuuApplication.m_ConfigData.SetPropBoolean("SOUSIN_FTP_ON", true );
            }
            else{
                AppKensyuuApplication.m_ConfigData.SetPropBoolean("SOUSIN_FTP_ON", false );
                if( m_mlSousinRaddio.getCheckIndexa() == 1 )
                    AppKensyuuApplication.m_ConfigData.SetPropVal("メール送信旧タイプ", "1" );
                else
                    AppKensyuuApplication.m_ConfigData.SetPropVal("メール送信旧タイプ", "0" );
            }
			int selectedPositionaMode;
            selectedPositionaMode = m_radiogroup_syousuu.getCheckIndexa();
            int selectedMarumeMode;
            selectedMarumeMode = m_radiogroup_marume.getCheckIndexa();
			AppKensyuuApplication.m_ConfigData.SetPropVal("tap_zaiseki_syousuu",String.format("%d",selectedPositionaMode));
			AppKensyuuApplication.m_ConfigData.SetPropVal("tap_zaiseki_marume",String.format("%d",selectedMarumeMode));
            boolean exportSoyuki = ((CheckBox)findViewById(R.id.settei_view_sousekicsv)).isChecked();
            AppKensyuuApplication.m_ConfigData.SetPropBoolean("層積計算式EXPORT",exportSoyuki);
			AppKensyuuApplication.m_ConfigData.SetPropBoolean("CSVタイトル",
				((CheckBox)findViewById(R.id.settei_Add_CSVHeader)).isChecked());

            Spinner warekitype = (Spinner)findViewById(R.id.Spin_WarekiSeirekiType);
            int whType = warekitype.getSelectedItemPosition();
            AppKensyuuApplication.m_ConfigData.SetPropVal("和暦・西暦タイプ",String.valueOf(whType));
			boolean flag;
			flag = ((CheckBox)findViewById(R.id.propsettei_ninsiki_BTheadset)).isChecked();
			AppKensyuuApplication.m_ConfigData.SetPropBoolean("認識BT_HEADSET",flag);
			//
			if( ((CheckBox)findViewById(R.id.propsettei_handosouseki_on)).isChecked() ){
				AppKensyuuApplication.m_ConfigData.SetPropBoolean("手動層積ボタン表示",true);
			}
			else{
				AppKensyuuApplication.m_ConfigData.SetPropBoolean("手動層積ボタン表示",false);
			}
			if( ((CheckBox)findViewById(R.id.propsettei_dokuci_camera)).isChecked() ){
				AppKensyuuApplication.m_ConfigData.SetPropBoolean("独自カメラ",true);
			}
			else{
				AppKensyuuApplication.m_ConfigData.SetPropBoolean("独自カメラ",false);
			}
			//
			if( ((CheckBox)findViewById(R.id.ble_autosousin)).isChecked() ){

				// This reads メール送信旧タイプ after it was written above, so the current screen choice is
				// what gets checked. The auto-send flag is set to true even when a message is
				// recorded; it is then only left unsaved in memory.
				int maxsoniu = AppKensyuuApplication.m_ConfigData.GetPropInt("メール送信旧タイプ");
				// 端末IDが半角1文字でなければ範囲外の値のままにしてエラーにする
				char bufID = 0xff;

				int idLen = AppKensyuuApplication.m_ConfigData.GetPropString("端末ＩＤ").length();
				if( idLen == 0 ){
					errstring = "BEL送信は『端末ID』に1文字（Aや1のような半角)など設定が必要です。";
				}
				else if( idLen == 1 ){
					bufID = AppKensyuuApplication.m_ConfigData.GetPropString("端末ＩＤ").charAt(0);
				}
				else{
					errstring = "BEL送信は『端末ID』に1文字（Aや1のような半角)など設定が必要です(B)。1文字にしてください。";
				}
				if( maxsoniu == 1 ){
					errstring = "BEL送信は『メール送信タイプ【旧】』は選択できません。新を選択してください。";
				}
				else if( bufID > 127 ){
					errstring = "BEL送信は『端末ID』に1文字（Aや1のような半角)など設定が必要です。1文字にしてください。";
				}
				else{
					// The toast appears only when the flag switches from off to on, because beacon
					// sending takes effect at the next start.
					if( AppKensyuuApplication.m_ConfigData.GetPropBoolean("自動ビーコン送信") == false ) {
						Toast.makeText(pappPointa, "BEL送信は次回起動時に有効です", Toast.LENGTH_SHORT).show();
					}
				}
				AppKensyuuApplication.m_ConfigData.SetPropBoolean("自動ビーコン送信",true);
			}
			else{
				AppKensyuuApplication.m_ConfigData.SetPropBoolean("自動ビーコン送信",false);
			}
            // Stored as the plain index 0 to 2, matching what ContorolSet accepts.
            int cameraRabel = m_radiogroup_camera_sound.getCheckIndexa();
            AppKensyuuApplication.m_ConfigData.SetPropVal("独自カメラ音",String.valueOf(cameraRabel));
			//
			int putvalue;
			if( ((CheckBox)findViewById(R.id.prop_zokutop_autogps)).isChecked() ){
				putvalue = 1;
			}
			else{
				putvalue = 0;
			}
			AppKensyuuApplication.m_ConfigData.SetPropVal("GepGetAutoGet",String.valueOf(putvalue));
			boolean kobetu2 = ((CheckBox)findViewById(R.id.chk_KobetsuEditValConfig)).isChecked();
			AppKensyuuApplication.m_ConfigData.SetPropBoolean("前回個別反映",kobetu2);
			// On any recorded error the values already set stay in memory, but SaveMap is skipped,
			// so they are not written to the property file here.
			if( errstring.compareTo("") != 0 ){
				JAlertDialog2.showHai(pappPointa,"確認", errstring );
				return false;
			}
			else {
				// The media scan after saving makes the written property file visible to other
				// apps on the device.
				AppKensyuuApplication.m_ConfigData.SaveMap(JMapStringToString.DEF_MainPropertyName2, null);
				jbase.MediaScan2(pappPointa, JMapStringToString.DEF_MainPropertyName2);
				//
				pappPointa.BroadViseSelect(-1);
				if (REBOOT == true) {
					JAlertDialog2.showHai(pappPointa, "確認", "マイクモードの切り替えにはアプリの再起動が必要です");
				}
				pappPointa.SetKensyuuViewControlUpdate_ToEnable();
				returner = true;
			}
        }
        catch(Throwable e) {
            AppData.SCH2( e.toString());
        }
        return returner;
    }
    /**
     * Clicks arriving within the click-wait interval are dropped before dispatch. The whole
     * dispatch is wrapped so that any throwable is logged rather than thrown back into the UI.
     */
    @Override
    public void onClick(View v) {
    	try {
			if (!AppData.m_cClickWait.IsBeforeClickTime()) {
				return;
			}
            int cId = v.getId();
            // A click on the settings view itself only hides the soft keyboard.
            if (v == this) {
				InputMethodManager inputMethodManager
						= (InputMethodManager)pappPointa.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.hideSoftInputFromWindow(getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);

            }
			else if( cId == R.id.propsettei_ninsiki_service_mode ){
				// Pushes the service-mode sub-screen. The callback rereads 認識SRVCE強制Mode指定 when it
				// reports back, so the disabled checkbox follows whatever that screen stored.
				Br2Sette_KeikyuuVoiceview dialog =
						(Br2Sette_KeikyuuVoiceview)pappPointa.m_axBroad2.PushViewTouka(
								Br2Sette_KeikyuuVoiceview.class.getName());
				dialog.m_callback = new JSimpleCallback(){
					@Override
					public void CallbackJump(int iiResult) {
						int serviceMode = AppKensyuuApplication.m_ConfigData.GetPropInt("認識SRVCE強制Mode指定");
						CheckBox cBOX;
						cBOX = (CheckBox)findViewById(R.id.propsettei_ninsiki_service_pow);
						cBOX.setChecked(serviceMode != 0 );
					}
				};
			}
			else if(( cId == R.id.settei_applysettebtn )){
				// After the apply-settings sub-screen reports back, the terminal information
				// labels are refreshed from the configuration.
				Br2Ssette_ApplybaseView peti1n = (Br2Ssette_ApplybaseView)pappPointa.m_axBroad2.PushViewTouka(
						Br2Ssette_ApplybaseView.class.getName());
				peti1n.m_callback = new JSimpleCallback(){
					@Override
					public void CallbackJump(int flagWx) {
						userInoDisping();
					}
				};
			}
			else if(( cId == R.id.ml_sousinhoho_ftp )){
				// FTPURI
				RadioButton tv;
				tv = (RadioButton)v;
				// Only warns when FTP is selected but ACCOUNT or FTPURI is empty. The selection
				// itself is not reverted.
				if( tv.isChecked() ){
					String ftpuri = AppKensyuuApplication.m_ConfigData.GetPropString("FTPURI");
					if( (AppKensyuuApplication.m_ConfigData.GetPropString("ACCOUNT").compareTo("") == 0) ||
						(ftpuri.compareTo("") == 0) ){
						JAlertDialog2.showHai(pappPointa,"FTP確認", "設定が必要です。FTP設定ボタンはスクロールし、下部にあります" );
					}
				}
			}
			else if( (cId == R.id.prop_koumoku_ftpsettei)){
				pappPointa.BroadViseSelect(ViewBroad.DEFDIALOG_FTPSETTEI);
			}
			else if(( cId == R.id.btn_DNZReload )){
                // Reloading requires 初期化.csv in the app data path. Confirming only sets a startup
                // flag through KidoTekiyoFlag_SetBoolean, so the CSV is read at the next launch,
                // not now.
                final String syokika_csv_path = AppKensyuuApplication.GetMyApplyDataPath() + "初期化.csv";
                File myobj =new File( syokika_csv_path );
                if( myobj.exists() == false ) {
                    JAlertDialog2.showHai(pappPointa, "確認", "MyMaruta認識/初期化.csvがありません");
                    return;
                }
				JAlertDialog2.showMessageType2Dismiss(pappPointa,"再読込確認",
						"初期化.csvを読み込ますためにはアプリの再起動が必要です。",
						"はい","キャンセル",new Dismiss2() {
					@Override
					public void DissmasFunction(Bundle bundle, boolean isLongClick) {
						boolean resultok = JAlertDialog2.isOk(bundle, isLongClick);
                        if( resultok == false ) return;
                        JConfigInitialConv.KidoTekiyoFlag_SetBoolean(pappPointa, syokika_csv_path, true );
						Toast.makeText(pappPointa, "アプリを終了して、起動するときに初期化が読み込まれます", Toast.LENGTH_SHORT).show();
					}
				});
			}
			//-----------------------------------------------------------
            //  設定グループの展開・折りたたみ
            //-----------------------------------------------------------
			else if( cId == R.id.propsettei_tenkaibutton ){
				// Each group button toggles its layout between GONE and VISIBLE. INVISIBLE counts
				// as shown, so a click makes it GONE.
				View xLayOut = findViewById(R.id.propsettei_tenkai_layoutgone);
				if( xLayOut.getVisibility() == View.GONE ){
					xLayOut.setVisibility(View.VISIBLE);
				}
				else {
					xLayOut.setVisibility(View.GONE);
				}
            }
			else if( cId == R.id.propsettei_tenkaibutton_keikyuu ){
                View xLayOut = findViewById(R.id.propsettei_tenkai_keikyuutaplayout);
                if( xLayOut.getVisibility() == View.GONE ){
                    xLayOut.setVisibility(View.VISIBLE);
                }
                else {
                    xLayOut.setVisibility(View.GONE);
                }
            }
            else if( cId == R.id.propsettei_tenkaibutton_tyohyo ){
                View xLayOut = findViewById(R.id.propsettei_tenkai_tyouhyoulayout);
                if( xLayOut.getVisibility() == View.GONE ){
                    xLayOut.setVisibility(View.VISIBLE);
                }
                else {
                    xLayOut.setVisibility(View.GONE);
                }
            }
            else if( cId == R.id.propsettei_tenkaibutton_zokusei ){
                View xLayOut = findViewById(R.id.propsettei_tenkai_zokuseilayout);
                if( xLayOut.getVisibility() == View.GONE ){
                    xLayOut.setVisibility(View.VISIBLE);
                }
                else {
                    xLayOut.setVisibility(View.GONE);
                }
            }
			else if( cId == R.id.prop_koumoku_settei ){
				pappPointa.m_axBroad2.PushView(Br2DnzItemChangeView.class.getName());
			}
			else if( cId == R.id.setteiok ){
				// The return value is not used. The comparison below reads the in-memory values,
				// which InData2SaveConfig sets even when it reports an error, so FileSaver can run
				// after a rejected save.
				InData2SaveConfig();
				int syousuu = AppKensyuuApplication.m_ConfigData.GetPropInt("tap_zaiseki_syousuu");
				int marume = AppKensyuuApplication.m_ConfigData.GetPropInt("tap_zaiseki_marume");
				if( (syousuu != m_tap_zaseki_syosuuOld) || (marume != m_tap_zaseki_marumeOld) ){
					pappPointa.FileSaver();
				}
				// The snapshot moves forward so that the next OK only reacts to changes made after
				// this one.
				m_tap_zaseki_syosuuOld = syousuu;
				m_tap_zaseki_marumeOld = marume;
			}
			else if( cId == R.id.settei_homepagelookingbutton ){
				try {
					// Downloads the version text into versioninfo.txt. The callback expects
					// results[0] to be a JApplyVerMode. When the file or result is missing, it
					// shows a failure dialog.
					JVersionInfoDownload verDownload = new JVersionInfoDownload(new Handler());
					final String versionFile = AppKensyuuApplication.GetMyApplyPath() + "versioninfo.txt";
					verDownload.CheckApplyVersion(pappPointa, "https://update.example/update/readversion.txt",
							versionFile, "Kenshuusystem2", true, new JSimpleCallback.JSimpleCallbackObjectKahenWx() {
						@Override
						public void CallbackJump(Object[] results) {
							try {
								if( new File(versionFile).exists() && (results != null) && (results[0] != null) ){
									final JVersionInfoDownload.JApplyVerMode verMode = (JVersionInfoDownload.JApplyVerMode)results[0];
									// 日付は"ver"の後ろに続く
									String verDate = (verMode.m_Date.toLowerCase().indexOf("ver") == 0) ? verMode.m_Date.substring(3) : "";
									long serverTime = SYSTEMTIME.SystemTimeToFiletime(SYSTEMTIME.ParseDate(verDate));
									// Only a server date later than the fixed build date shown on
									// this screen offers the APK download, and confirming passes
									// m_DownloadURL to the activity.
									if( SYSTEMTIME.SystemTimeToFiletime(SYSTEMTIME.ParseDate("2024/06/10")) < serverTime ){
										JAlertDialog2.showMessageType2Dismiss(pappPointa, "ダウンロード確認",
												"最新APKがありました。ダウンロードしますか？",
												"はい", "キャンセル", new Dismiss2() {
											@Override
											public void DissmasFunction(Bundle bundle, boolean isLongClick) {
												if( JAlertDialog2.isOk(bundle, isLongClick) ){
													pappPointa.DownLoadKenshuuAPK(verMode.m_DownloadURL);
												}
											}
										});
									}
									else {
										JAlertDialog2.showHai(pappPointa, "確認", "お使いのアプリは最新です");
									}
								}
								else {
									JAlertDialog2.showHaiDismiss(pappPointa, "確認",
											"バージョンファイルのダウンロードに失敗しました", new Dismiss2() {
										@Override
										public void DissmasFunction(Bundle bundle, boolean isLongClick) {
										}
									});
								}
							} catch( Throwable e1 ){
								AppData.SCH2( e1.toString());
							}
						}
					});
				} catch( Throwable e ){
				}
			}
            else if( cId == R.id.prop_koumoku_smtpset ){
                pappPointa.m_axBroad2.PushView( Br2MailsmtpsettingView2.class.getName() );
            }
			//	層積設定ボタン
            else if( (cId == R.id.prop_Souseki_koumoku_settei) &&
				(pappPointa.IsCheckPicNinshikiApp()) ) {
				String errors = "";
				if( pappPointa.m_smz2data.GetSousekiDNZ().GetDNZArray(
						LoadOfSmzSousekiMaster.ArrayAccessType.ARRAYACCESS_WOOD).size() <= 0 ){
					errors += "樹種";
				}
				if( errors.equals("") == false ){
					JAlertDialog2.showHai(pappPointa,"エラー", "項目(属性)の追加から"+ errors + "を登録してください" );
				}
				else {
					Br2CVehicleWoodConfigDlgView vwfrmConfig =
							(Br2CVehicleWoodConfigDlgView)pappPointa.m_axBroad2.PushView(
									Br2CVehicleWoodConfigDlgView.class.getName());
				}
			}
			else if( cId == R.id.downlod_gakusyuu_dairectsv ){
				AiDictionaryDownload(v);
			}
			else if( cId == R.id.prop_zokusei_url_dl ){
				// A network type of 0 means no connection, so the attribute-1 download is not
				// offered.
				int netSysType = jbaseNetwork.getNetworkSystem(pappPointa);
				if( netSysType == 0 ){
					JAlertDialog2.showHai(pappPointa,"確認", "インターネット接続を確認できません。\n端末の通信状況を確認してください。" );
					return;
				}
				getFtpZoku1File();
			}
			//-----------------------------------------------------------
		} catch(Throwable e) {
			AppData.SCH2( e.toString());
		}
	}
//	----------------------------------------------------------
	public static boolean execPairing(String address, String pin) throws Exception
	{
		BluetoothAdapter mBluetoothAdapter; mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

		BluetoothDevice bluetoothDev = mBluetoothAdapter.getRemoteDevice(address);
		try {
			bluetoothDev.setPin(jbase.UnicodeToShiftJisMemory(pin));
			return true;
		}
		catch(Throwable Exy){

		}
		return false;
	}
	/**
	 * Starts bonding with the device at the given address and returns whether createBond began the
	 * process.
	 */
	public static boolean execPairing0(String address) throws Exception
	{
		BluetoothAdapter mBluetoothAdapter; mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

		BluetoothDevice bluetoothDev = mBluetoothAdapter.getRemoteDevice(address);
		return bluetoothDev.createBond();
	}

	/**
	 * Loads a definition file and treats it as valid only when it has at least one item and at
	 * least one selection value in total. For example, three items with no selections give a count
	 * of 0 and cancel. After confirmation, default.dnz is overwritten and the activity's item list
	 * is replaced.
	 */
	public void DnzLoaderOfRefresh( final String fullPath ){
		boolean exsistLoad  = true;
		LoadOfSmz smz = new LoadOfSmz();
		smz.LoadOfSmzStarterE(fullPath,false);
		if( smz.m_pProcessOfKensyuuZokusei.size() == 0 ){
			exsistLoad = false;
		}
		if( exsistLoad ) {
			int cngCount = 0;
			int I_V_CNT = smz.m_pProcessOfKensyuuZokusei.size();
			for (int ii = 0; ii < I_V_CNT; ii++) {
				cngCount += smz.m_pProcessOfKensyuuZokusei.get(ii).m_zokuSelecters.size();
			}
			if (cngCount == 0) {
				exsistLoad = false;
			}
		}
		//
		if( exsistLoad == false ) {
			JAlertDialog2.showHai(pappPointa,"属性定義情報確認",
					"ファイル内に有効なデータがありませんでした。\n機能はキャンセルされます。" );
			return;
		}
		JAlertDialog2.showMessageType2Dismiss(pappPointa,"属性定義情報確認",
				"default.dnzを書き換えます。元には戻せなくなります。よろしいですか？",
				"はい","キャンセル",new Dismiss2B(smz) {
			@Override
			public void DissmasFunction(Bundle bundle, boolean isLongClick) {
				// A null bundle counts as cancel, the same as a false result.
				boolean ok = (bundle != null) && (bundle.getBoolean("result"));
				if( ok == false)return;		//キャンセル
				LoadOfSmz loader = (LoadOfSmz)m_HolderObject;
				String saveFullPath = JDbPathReign.GetMyApplyPath()+"default.dnz";
				loader.saveOfDnz(saveFullPath, loader.m_pProcessOfKensyuuZokusei);
				// The activity now holds the same list object the loader saved, not a copy made
				// here.
				pappPointa.m_smz2data.m_pProcessOfKensyuuZokusei = loader.m_pProcessOfKensyuuZokusei;
				jbase.MediaScan2( pappPointa, saveFullPath );
				// The wait dialog is dismissed one second later through the activity handler.
				// m_wait is shared with DnzLoaderOfImport, so a second call replaces the reference
				// the pending dismiss will use.
				m_wait = new ProgressDialog(pappPointa);
				m_wait.show();
				ActKensyuuSystemActivity.m_handler.postDelayed(new Runnable() {
					public void run() {
						m_wait.dismiss();
					}
				}, 1*1000);
				pappPointa.BroadViseSelect(-1);
				Toast.makeText(pappPointa, "保存終了", Toast.LENGTH_SHORT).show();
				return;
			}
		});
		return;
	}
	private ProgressDialog m_wait = null;
	/**
	 * Uses the same validity check as DnzLoaderOfRefresh, but after confirmation merges the loaded
	 * items into the current list through SynchroUpdate instead of replacing it. When
	 * SynchroUpdate reports no change, nothing is written.
	 */
	public void DnzLoaderOfImport( String fullPath ){
		boolean exsistLoad = true;
		LoadOfSmz smz = new LoadOfSmz();
		smz.LoadOfSmzStarterE(fullPath,false);
		if( smz.m_pProcessOfKensyuuZokusei.size() == 0 ){
			exsistLoad = false;
		}
		if( exsistLoad ) {
			int cnt_zokuSEL = 0;
			int loopTimes = smz.m_pProcessOfKensyuuZokusei.size();
			for( int jj = 0; jj < loopTimes;jj++ ){
				cnt_zokuSEL += smz.m_pProcessOfKensyuuZokusei.get(jj).m_zokuSelecters.size();
			}
			if (cnt_zokuSEL == 0) {
				exsistLoad = false;
			}
		}
		//
		if( exsistLoad == false ) {
			JAlertDialog2.showHai(pappPointa,"属性定義情報確認",
					"ファイル内に有効なデータがありませんでした。\n機能はキャンセルされます。" );
			return;
		}
		//
		JAlertDialog2.showMessageType2Dismiss( pappPointa,"属性定義情報確認",
				"default.dnzにデータを追加します。よろしいですか？", "はい", "キャンセル",
				new Dismiss2B(smz) {
			@Override
			public void DissmasFunction(Bundle bundle, boolean isLongClick) {
				boolean resultok = (bundle != null) && (bundle.getBoolean("result"));
                if( resultok == false ) return;
                LoadOfSmz iobjct = (LoadOfSmz)m_HolderObject;
                boolean resultF2;
                resultF2 = LoadOfSmz.SynchroUpdate( iobjct.m_pProcessOfKensyuuZokusei,
					pappPointa.m_smz2data.m_pProcessOfKensyuuZokusei );
                if( resultF2 == false ){
                    JAlertDialog2.showHai(pappPointa,"属性定義情報確認",
                        "更新材料がありませんでしたので、default.dnzに変更はありません。" );
                }
				else{
                    String saveFullPath = JDbPathReign.GetMyApplyPath()+"default.dnz";
                    // The merged current list is written, not the imported one, so default.dnz
                    // matches what the activity holds in memory.
                    iobjct.saveOfDnz( saveFullPath, pappPointa.m_smz2data.m_pProcessOfKensyuuZokusei );
					jbase.MediaScan2( pappPointa, saveFullPath );
					m_wait = new ProgressDialog(pappPointa);
					m_wait.show();
					ActKensyuuSystemActivity.m_handler.postDelayed(new Runnable() {
						public void run() {
							m_wait.dismiss();
						}
					}, 1*1000);
                    pappPointa.BroadViseSelect(-1);
					Toast.makeText(pappPointa, "保存終了", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	/**
	 * Finds the item headed "属性1ダウンロードURL" in the current data and returns its first selection
	 * value. It returns "" when the item is missing or has no values, and onLayout hides the
	 * download button in that case.
	 */
	private String getZoku1DlURL(){
		LoadOfSmz currentSmz = pappPointa.m_smz2data;
		dfSmzInterData ddP;
		ddP = dfSmzInterData.SearchItemHeadder(currentSmz.m_pProcessOfKensyuuZokusei, "属性1ダウンロードURL" );
		if( ddP == null ){
			return "";
		}
		int cntDLYURL = ddP.m_zokuSelecters.size();
		if( cntDLYURL == 0 ){
			return "";
		}
		ArrayList<String> nl = new ArrayList<String>();
		for( int ii = 0; ii < cntDLYURL; ii++ ){
			nl.add(ddP.m_zokuSelecters.get(ii));
		}
		String url = nl.get(0);
		return url;
	}
	/**
	 * Asks for confirmation while showing the URL, then starts the download. Cancelling only shows
	 * a toast.
	 */
	private void getFtpZoku1File(){
		try {
			String urlFull = getZoku1DlURL();
			String msg;
			msg = "下記ダウンロードURLから属性1の項目を取得、追加します。\n" + urlFull;
			final String urlFull2 = urlFull;
			JAlertDialog2.showMessageType2Dismiss(pappPointa, "確認", msg,
					"はい", "キャンセル",
					new Dismiss2() {
						@Override
						public void DissmasFunction(Bundle bundle, boolean isLongClick) {
							boolean ok = (bundle != null) && (bundle.getBoolean("result"));
							if (ok == false) {
								Toast.makeText(pappPointa, "キャンセルしました", Toast.LENGTH_SHORT).show();
								return;        //キャンセル
							}
							downLoadZoku1Text( urlFull2 );
						}
					});
		} catch( Throwable e ){
			AppData.SCH2( "属性1項目のダウンロード失敗。\n" + e.toString() );
		}
	}
	/**
	 * Fetches the text into a StringBuilder. Result 1 passes it to addZoku1Koumoku, -2 shows the
	 * not-uploaded message, and any other result shows the connection message.
	 */
	public void downLoadZoku1Text( String urlFull2 ){
		try {
			JHttpRequest downr = new JHttpRequest(ActKensyuuSystemActivity.m_handler);
			final StringBuilder myZokuseiA = new StringBuilder();
			final String urlFull = urlFull2;
			downr.easyAccessNoCancel(pappPointa, urlFull, myZokuseiA, true, httpResult -> {
				if (httpResult == 1) {
					String txt = myZokuseiA.toString();
					addZoku1Koumoku( txt );
					return;
				}
				else {
					if( httpResult == -2 ){
						JAlertDialog2.showHai(pappPointa,"確認", "属性1の項目取得に失敗しました。\n属性1更新用のファイルがアップされているか確認してください。" );
					}
					else {
						JAlertDialog2.showHai(pappPointa, "確認", "属性1の項目取得に失敗しました。\nwifi接続を確認してください。");
					}
				}
			});
		} catch( Throwable e ){
			AppData.SCH2( "属性1項目のダウンロード失敗。\n" + e.toString() );
		}
	}
	/**
	 * Splits the downloaded text on commas, removes CR and LF from each piece, and appends the
	 * pieces not already among attribute 1's existing values. The reading is set equal to the
	 * label. It works on a freshly loaded LoadOfSmz and saves default.dnz, leaving the activity's
	 * in-memory data unchanged, which is why a restart is required.
	 */
	private void addZoku1Koumoku( String preTxt02 ){
		try {
			String buf02 = preTxt02;
			if( buf02.compareTo("") == 0 ){
				JAlertDialog2.showHai(pappPointa,"確認", "属性1に新規で追加する項目はありませんでした。" );
				return;
			}
			LoadOfSmz currentSmz = new LoadOfSmz();
			String buf01="";
			if( currentSmz.LoadOfSmzStarterEX().compareTo("") != 0 ){
				buf01 = currentSmz.LoadOfSmzStarterEX();
			}
			dfSmzInterData ddP;
			ddP = dfSmzInterData.SearchItemHeadder(currentSmz.m_pProcessOfKensyuuZokusei,"属性1");
			if( ddP == null ){
				AppData.SCH2( "属性1の項目が存在しないため、追加が行えません。" );
				return;
			}
			String[] bufs = buf02.split(",");
			int bufCnt = 0;
			// The count is fixed before the loop, so only the values present before the download
			// are compared. For example, existing [A,B] and text "B,C,C" skip B and add C twice.
			int cnt_zokuSEL = ddP.m_zokuSelecters.size();
			boolean addedFlag = false;
			for( int ii = 0; ii < bufs.length;ii++ ){
				buf01 = bufs[ii].replace("\n", "");
				buf01 = buf01.replace("\r", "");
				boolean exsistFlag = false;
				for (int tt = 0; tt < cnt_zokuSEL; tt++) {
					if (ddP.m_zokuSelecters.get(tt).compareTo(buf01) == 0) {
						exsistFlag = true;
					}
				}
				if( exsistFlag == false ){
					ddP.m_zokuSelecters.add(buf01);
					ddP.m_zokuSelectersYomi.add(buf01);
					bufCnt++;
					addedFlag = true;
				}
			}
			if( addedFlag == false ){
				JAlertDialog2.showHai(pappPointa,"確認", "既に設定済みの項目のため、\n属性1に新規で追加する項目はありませんでした。" );
				return;
			}
			String thisdnzName = JDbPathReign.GetMyApplyPath() + "default.dnz";
			buf02 = "追加された属性1は、当システムの再起動後に有効です。\n" +
					"追加した項目数: [" + String.format("%d",bufCnt) + "]個";
			currentSmz.saveOfDnz( thisdnzName, currentSmz.m_pProcessOfKensyuuZokusei );
			JAlertDialog2.showHai(pappPointa,"確認", buf02 );
		} catch( Throwable e ){
			AppData.SCH2( "属性1項目のダウンロード失敗。\n" + e.toString() );
		}
	}
	/**
	 * Lists the files in the dictionary folder. It then attaches a one-shot context menu: a server
	 * download entry first, then one entry per file except "makeday". Picking a file stores its
	 * name as DictionaryName, saves the map and decodes it into memory.
	 */
	protected void AiDictionaryDownload( View xBtn ){
		String path = jbase.CheckSDCard() + "MyMaruta認識/Dictionary/";
		File dir = new File(path);
		final File[] nnFiles = dir.listFiles();
		int cnt;
		cnt = (nnFiles != null) ? nnFiles.length : 0;
		xBtn.setOnCreateContextMenuListener(new ActzContextMenuSupport.OnCreateContextMenuListener2(null ) {
			@Override
			public void onCreateContextMenu(ContextMenu menu, View v,
											ContextMenu.ContextMenuInfo menuInfo) {
				int ActivityResultCode = 1000;
				pappPointa.m_ContextSupporter.CallBackActivityResultRegistR2(menu, "[別サーバD.L.]",
						ActivityResultCode, 0, -1, new ActzContextMenuSupport.JActivityContextMenuCallback(){
							@Override
							public void CallbackJump(Object resultdat) {
								new JAIDictionaryDownLoad(pappPointa)
										.DowLoadMessage("ダウンロード(besystem_server)", iiResult -> {
									if( iiResult == 1 ){
										JAlertDialog2.showHai(pappPointa,"確認","辞書ファイルダウンロードが完了しました" );
									}
								},1);
							}
						});
				int tag = 1;
				// The file index ii is registered as the result value so the callback can pick
				// nnFiles[ii]. tag counts only the entries added, so skipped files leave no gap in
				// tags.
				for( int ii = 0; ii < cnt; ii++ ){
					String RELname2 = jbaseFile.FileCutter3( nnFiles[ii].getAbsolutePath(),jbaseFile.FCCUT3_FILEONLY);
					if( RELname2.compareToIgnoreCase("makeday")==0 ) continue;
					pappPointa.m_ContextSupporter.CallBackActivityResultRegistR2(menu, RELname2,
							ActivityResultCode, tag, ii, new ActzContextMenuSupport.JActivityContextMenuCallback() {
								@Override
								public void CallbackJump(Object resultdat) {
									int iResult = (Integer) resultdat;
									String dicPath = nnFiles[iResult].getAbsolutePath();
									String dicName = jbaseFile.FileCutter3( dicPath, jbaseFile.FCCUT3_FILEONLY );
									AppKensyuuApplication.m_ConfigData.SetPropVal("DictionaryName",dicName);
									AppKensyuuApplication.m_ConfigData.SaveMap(JMapStringToString.DEF_MainPropertyName2,null);
									pappPointa.GetDeepLBaseKenshuu().AutoDecordToMemory( dicPath, true, null );
								}
							});
					tag++;
				}
			}
		});
		x_performMenu(xBtn);
	}
	// 長押しでコンテキストメニューを出し、すぐにリスナーを外す
	private static void x_performMenu( View xBtn ){
		xBtn.performLongClick();
		xBtn.setOnCreateContextMenuListener(null);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	}
	/**
	 * Runs its setup once, on the first layout that reports a change. The work is posted to the
	 * activity handler so it runs after this layout pass, and m_initialize is cleared at once so
	 * later layouts skip it.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if((changed)&&
			(m_initialize)){
			ActKensyuuSystemActivity.m_handler.post(new Runnable() {
				public void run() {
					JDouble rateFont = new JDouble();
					JDouble rateView = new JDouble();
					// Font and view ratios come from the terminal environment and are applied to
					// every child view, while all groups are still visible.
					JTerminalEnviron.GetResolutionRatio(rateFont,rateView);

					jbase.GetAllViewsOfResizeingFontsize( setteigamenview.this,
							(float)rateFont.getValue() );
					jbase.GetAllViewsOfResizeingWH( setteigamenview.this,
							(float)rateView.getValue() );
					TextView tv;
					tv = (TextView)findViewById(R.id.settei_homepagelookingtext);
					tv.setText("［2024/06/10］");
					// Marks the activity's initial view setup as finished once scaling is done.
					pappPointa.m_viewinitalFinished = true;
					// Posted a second time so that collapsing the groups and scrolling to the top
					// happen after the resized layout has settled.
					ActKensyuuSystemActivity.m_handler.post(new Runnable() {
						public void run() {
							View yktyouhyousetteiLatout = findViewById(R.id.propsettei_tenkai_tyouhyoulayout);
							View ykzokuseisetteiLatout = findViewById(R.id.propsettei_tenkai_zokuseilayout);
							yktyouhyousetteiLatout.setVisibility(View.GONE);
							ykzokuseisetteiLatout.setVisibility(View.GONE);
							View yktyouhyousetteiLatout0 = findViewById(R.id.propsettei_tenkai_layoutgone);
							yktyouhyousetteiLatout0.setVisibility(View.GONE);
							ScrollView xSBar;
							xSBar = (ScrollView) findViewById(R.id.setteigamenviewLayout);
							xSBar.smoothScrollTo(0, 0);
							View btn = findViewById(R.id.prop_zokusei_url_dl);
							if( getZoku1DlURL().compareTo("") == 0 ){
								btn.setVisibility( View.GONE );
							}
							else{
								btn.setVisibility( View.VISIBLE );
							}
						}
					});

					// Runs inside the first job, before the nested job, so the spinner already has
					// its entries when the groups collapse.
					setteigamenview.this.SetSpinnerAdapter();
				}
			});
			m_initialize = false;
		}
	}

	/**
	 * True until the first changed layout has queued its setup.
	 */
	boolean m_initialize = true;
	//@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}
	//
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		int idspn = parent.getId();
			if( idspn == R.id.Spin_WarekiSeirekiType ){
			Spinner spinner = (Spinner) parent;
			int whType = spinner.getSelectedItemPosition();
			AppKensyuuApplication.m_ConfigData.SetPropVal("和暦・西暦タイプ",String.valueOf(whType));
		}
	}
}
