/*
 * Shows a configuration panel, inflated from a layout, for vehicle, loading-basis and jushu
 * settings, and recomputes the menseki and zaiseki read-outs from the application's calc config.
 * The constructor runs initUI, which binds widgets and listeners, and then builds the two radio
 * groups; OnLayoutInitialAfter fills every spinner from the activity's master data and then pushes
 * the stored config into the widgets through UpdateDlgViewVal. The ReCalc button, the send button,
 * OnOK and OnCancel all go through RecalExec: it validates and writes the widgets into the calc
 * config and AppData.m_Configsys, then reloads the widgets and refreshes the results. A widget's
 * focusable flag is shared state between the code that sets values and the listeners: a widget set
 * to non-focusable swallows its next change callback and is made focusable again.
 */
package norririo.maruta;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import be.solvifen.base.ActzContextMenuSupport;
import be.solvifen.base.RaddioButtonGroup2;

import java.util.ArrayList;

import norririo.maruta.base.AppData;
import norririo.maruta.base.jbase;
import norririo.maruta.base.jkeisan;
import norririo.maruta.base.primitiv.JDCircleKeikyuu;
import norririo.maruta.base.primitiv.JDCircleKeikyuuController;
import norririo.maruta.broadsupport.AxChangeBroadBase;
import norririo.maruta.broadsupport.AxViewBase;
import norririo.maruta.data.CCoordinateManageArray;
import torvodor.maruta.data.CWood;
import norririo.maruta.data.CWoodMaster;
import norririo.maruta.data.dfSmzInterData;

/**
 * Custom view that is both the panel and the listener for its own buttons, spinners, check box,
 * rate-split text watcher and focus changes; each callback tells its source apart by view id.
 */
public class CConfigDlg extends AxViewBase
        implements View.OnClickListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener, TextWatcher, View.OnFocusChangeListener {

    /**
     * Owning activity. It supplies the master data through GetDNZMaster, the activity used for
     * toasts and adapters, and the broad view switched to in OnCancel.
     */
    private ActFreedPictActivity pappPointa = null;
    private Button m_btnPicSelect;

    private CheckBox m_chkUseFlg;
    private TextView m_txtPicName;
    private TextView m_txtMenseki1;
    private TextView m_txtZaiseki1;
    private TextView m_txtMenseki2;
    private TextView m_txtZaiseki2;

    /**
     * Its items are aligned one-to-one with m_strItemVehicleCarNames. SaveVehicleData stores
     * m_strItemVehicleCarNamesCurrentIndex, not this spinner's position.
     */
    private Spinner m_spVehicleModel;

    private EditText m_edVehicleWidth;
    private EditText m_edVehicleHeight;
    private EditText m_edStantionHeight;

    private Spinner m_spLoadTateYoko;


    private EditText m_edStandardLength;

    /**
     * When the zaichou data array exists, initUI fills it with that array's selector list through
     * SetComboData, together with the btn_Sel_Zaichou button.
     */
    private vcComboBox m_edWoodWidth;
    private EditText m_edWoodVoidRate;

    private Spinner m_spJushu;
    private Spinner m_spJushu2;

    private Spinner m_spJushu1Kobetsu1;
    private Spinner m_spJushu1Kobetsu2;
    private Spinner m_spJushu2Kobetsu1;
    private Spinner m_spJushu2Kobetsu2;


    private EditText m_edWoodRateSplit;

    private Button m_btnReCalc;


    /**
     * Second-jushu fields. SaveJushuConfig and CheckJushuData read them only when m_spJushu2 is
     * past its blank first item.
     */
    private vcComboBox m_edWoodWidth2;
    private EditText m_edWoodVoidRate2;
    private EditText m_edWoodRateSplit2;

    //２階層のラデオボタン　0階層目
    RaddioButtonGroup2 m_rgKijunType1 = null;
    //２階層のラデオボタン　第２階層目
    RaddioButtonGroup2 m_rgKijunType2 = null;

    /**
     * Application object that holds the calc config read and written throughout, plus the circle
     * list and the coordinate manager used by SetMensekiZaiseki.
     */
    private AppPh20Application m_pApp;

    /**
     * Vehicle titles in master order, rebuilt by MakeVehicleSpinner. The Spin_CarModelBtn context
     * menu lists them and the button label shows one of them.
     */
    ArrayList<String> m_strItemVehicleCarNames = new ArrayList<>();
    /**
     * Vehicle index chosen through the context menu or restored by UpdateDlgViewVal.
     * SaveVehicleData stores it as the vehicle id.
     */
    int m_strItemVehicleCarNamesCurrentIndex = 0;

    /**
     * While true, SetMensekiZaiseki skips its missing-reference-scale toast. The constructor
     * clears it and OnCancel sets it before recalculating; nothing else resets it.
     */
    private boolean m_errToast_NoDisp = false;

    /**
     * The owning activity has to be ready: its getMarutaAcitivity, application and master data are
     * all used before the constructor returns.
     */
    public CConfigDlg(ActFreedPictActivity apppointa) {
        super(apppointa);
        pappPointa = apppointa;
        // The cast assumes the application is an AppPh20Application; any other type throws
        // ClassCastException here.
        m_pApp = (AppPh20Application) apppointa.getMarutaAcitivity().getApplication();

        // initUI inflates the layout into this view first, so the radio ids registered below are
        // among its children when the groups are built.
        initUI(apppointa.getMarutaAcitivity());

        // Group index 0 is radioVehicle and 1 is radioField. Elsewhere index 0 means vehicle
        // loading, for example in ChangeEnableLinear and SaveVehicleData.
        m_rgKijunType1 = new RaddioButtonGroup2();
        m_rgKijunType1.setInitialParent(this);
        m_rgKijunType1.addIdIdexa(R.id.radioVehicle, 0);
        m_rgKijunType1.addIdIdexa(R.id.radioField, 1);

        // Three-way basis selector whose index is saved through SetKijunType. Its starting index
        // comes from GetKijunTypeX3 just below, while the first group is set later in
        // UpdateDlgViewVal.
        this.m_rgKijunType2 = new RaddioButtonGroup2();
        this.m_rgKijunType2.setInitialParent(this);
        this.m_rgKijunType2.addIdIdexa(R.id.radioKijunUI1, 0);
        this.m_rgKijunType2.addIdIdexa(R.id.radioKeikyuuUI2, 1);
        this.m_rgKijunType2.addIdIdexa(R.id.radioKeikyuuUI3, 2);
        int kijuntype = this.m_pApp.GetCalcConfig().GetKijunTypeX3();
        this.m_rgKijunType2.setCheckIndexa(kijuntype);
        // While the circle keikyuu buffer is active the third basis option cannot be picked,
        // although a stored index of 2 can still leave it checked.
        if( AppPh20Application.m_GaisyuuProcessSatus.isCircleKeikyuuBuffer()) {
            findViewById(R.id.radioKeikyuuUI3).setEnabled(false);
        }

        m_errToast_NoDisp = false;

    }

    /**
     * Resizes after every layout pass. setClickable(true) makes the panel consume touches itself
     * instead of letting them fall through to views underneath.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        LayoutAutoResizeing();

        setClickable(true);
    }

    /**
     * Confirming takes the same save-and-recalculate path as cancelling.
     */
    @Override
    public void OnOK() {

        OnCancel();

    }

    /**
     * Returns false when validation fails or when writing the properties throws. On success the
     * calc config has been updated by SaveDlgViewVal, and the texts picked in the spinners and
     * fields are copied into AppData.m_Configsys.
     */
    protected boolean TorikomiExec() {

        // Runs outside the try below, so a NumberFormatException from SaveDlgViewVal reaches the
        // caller. In RecalExec it is caught, logged and turned into false.
        if( SaveDlgViewVal() == false ) {
            return false;
        }

        try {
            //車両データ
            Spinner spinnerCarModel = (Spinner) findViewById(R.id.Spin_CarModel);
            int selectedPositionCarModel = spinnerCarModel.getSelectedItemPosition();
            String selectedItemCarModel = "";
            // An empty adapter, or no selection, gives INVALID_POSITION. The property is then
            // stored as an empty string instead of reading a missing item.
            if (selectedPositionCarModel != Spinner.INVALID_POSITION) {
                ArrayAdapter<String> adapter = (ArrayAdapter<String>) spinnerCarModel.getAdapter();
                selectedItemCarModel = adapter.getItem(selectedPositionCarModel);
            }

            //樹種データ
            Spinner spinnerWoodVarietyLeft = (Spinner) findViewById(R.id.sp_Jushu);

            int selectedPositionWoodVarietyLeft = spinnerWoodVarietyLeft.getSelectedItemPosition();
            String selectedItemWoodVarietyLeft = "";
            if (selectedPositionWoodVarietyLeft != Spinner.INVALID_POSITION) {
                ArrayAdapter<String> adapterff =
                        (ArrayAdapter<String>) spinnerWoodVarietyLeft.getAdapter();
                selectedItemWoodVarietyLeft =
                        adapterff.getItem(selectedPositionWoodVarietyLeft);
            }

            //個別属性１
            Spinner spinnerKobetu1_0 = (Spinner) findViewById(R.id.sp_Jushu1_Kobetsu1);
            Spinner spinnerKobetu1_1 = (Spinner) findViewById(R.id.sp_Jushu1_Kobetsu2);

            int selectedPositionKobetu1_0 = spinnerKobetu1_0.getSelectedItemPosition();
            String selectedItemKobetu1_0 = "";
            if (selectedPositionKobetu1_0 != Spinner.INVALID_POSITION) {
                ArrayAdapter<String> adapterff =
                        (ArrayAdapter<String>) spinnerKobetu1_0.getAdapter();
                selectedItemKobetu1_0 =
                        adapterff.getItem(selectedPositionKobetu1_0);
            }

            int selectedPositionKobetu1_1 = spinnerKobetu1_1.getSelectedItemPosition();
            String selectedItemKobetu1_1 = "";
            if (selectedPositionKobetu1_1 != Spinner.INVALID_POSITION) {
                ArrayAdapter<String> adapterff =
                        (ArrayAdapter<String>) spinnerKobetu1_1.getAdapter();
                selectedItemKobetu1_1 =
                        adapterff.getItem(selectedPositionKobetu1_1);
            }

            //基準線切り替え（車両積みが選択されていれば1）
            RadioButton radiobutton_Vulic = (RadioButton) findViewById(R.id.radioVehicle);
            // The stored value is the inverse of the group index. If radioVehicle is checked the
            // group index is 0 but this property becomes 1, and with radioField it becomes 0.
            int radioInt = radiobutton_Vulic.isChecked() ? 1 : 0;
            EditText EDT_VehicleWidth = (EditText) findViewById(R.id.ED_VehicleWidth);
            EditText EDT_StandardLength = (EditText) findViewById(R.id.ed_StandardLength);
            EditText EDT_WoodSize = (EditText) findViewById(R.id.ED_WoodWidth);
            EditText EDT_VoidRatio = (EditText) findViewById(R.id.ED_WoodVoidRate);

            String strVal_EDT_VehicleWidth = EDT_VehicleWidth.getText().toString();
            String strVal_EDT_StandardLength = EDT_StandardLength.getText().toString();

            // Property keys are the literal strings shown. Values are stored as raw field text,
            // not the rounded numbers written into the calc config.
            AppData.m_Configsys.SetPropVal("基準線_車両積みRADDIO",
                    String.valueOf(radioInt));
            AppData.m_Configsys.SetPropVal("基準線_車両名称", selectedItemCarModel);
            AppData.m_Configsys.SetPropVal("基準線_車両幅EDT",
                    EDT_VehicleWidth.getText().toString());
            AppData.m_Configsys.SetPropVal("基準線_野積幅EDT",
                    EDT_StandardLength.getText().toString());

            String strVal_EDT_WoodSize = EDT_WoodSize.getText().toString();
            String strVal_EDT_VoidRatio = EDT_VoidRatio.getText().toString();

            // The wood values come only from the first jushu row. The second jushu and the second
            // row's attributes are not mirrored here.
            AppData.m_Configsys.SetPropVal("外周計算_樹種名",
                    selectedItemWoodVarietyLeft);
            AppData.m_Configsys.SetPropVal("外周計算_材長",
                    EDT_WoodSize.getText().toString());
            AppData.m_Configsys.SetPropVal("外周計算_空隙",
                    EDT_VoidRatio.getText().toString());

            AppData.m_Configsys.SetPropVal("外周計算_個別属1",
                    selectedItemKobetu1_0);
            AppData.m_Configsys.SetPropVal("外周計算_個別属2",
                    selectedItemKobetu1_1);

        }catch(Throwable tt){
            // Any failure here is passed as text to AppData.SCH2 and reported as false, so the
            // caller does not continue as if the save succeeded.
            AppData.SCH2(tt.toString());
            return false;
        }
        return true;
    }


    /**
     * Fills the spinner and m_strItemVehicleCarNames from the same loop, so index i in both refers
     * to the same vehicle master entry. UpdateVehicleView and SaveVehicleData depend on that
     * match.
     */
    private void MakeVehicleSpinner() {

        // Clearing first keeps the list from growing with duplicates if the spinner is rebuilt.
        m_strItemVehicleCarNames.clear();

        ArrayList<dfSmzInterData> app_arraySelTemp =
                this.pappPointa.GetDNZMaster().GetVehicleDataArray();

        int appsize = app_arraySelTemp.size();
        String[] strItems = new String[appsize];
        for(int iyi=0 ; iyi<appsize ; iyi++) {
            dfSmzInterData lrd = app_arraySelTemp.get(iyi);
            strItems[iyi] = new String(lrd.GetTitle());
            m_strItemVehicleCarNames.add(new String(lrd.GetTitle()));
        }
        // With an empty vehicle master the spinner gets no items and the name list stays empty.
        // UpdateDlgViewVal then treats the stored id as out of range.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this.pappPointa.getMarutaAcitivity(),
                android.R.layout.simple_spinner_item, strItems);
        adapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);
        this.m_spVehicleModel.setAdapter(adapter);

    }

    /**
     * Spinner position equals the index in the wood data array. onItemSelected passes the position
     * straight to UpdateWoodView.
     */
    private void MakeWoodSpinner() {

        ArrayList<dfSmzInterData> app_arraySelTemp =
                this.pappPointa.GetDNZMaster().GetWoodDataArray();

        int appsize = app_arraySelTemp.size();
        String[] strItems = new String[appsize];
        for(int iyi=0 ; iyi<appsize ; iyi++) {
            dfSmzInterData lrd = app_arraySelTemp.get(iyi);
            strItems[iyi] = new String(lrd.GetTitle());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this.pappPointa.getMarutaAcitivity(),
                android.R.layout.simple_spinner_item, strItems);
        adapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);
        this.m_spJushu.setAdapter(adapter);

    }

    /**
     * A blank entry is put at position 0, so every wood title moves up by one. Position 3 maps to
     * wood array index 2, and position 0 means no second jushu.
     */
    private void MakeWood2Spinner() {

        ArrayList<dfSmzInterData> app_arraySelTemp =
                this.pappPointa.GetDNZMaster().GetWoodDataArray();

        int appsize = app_arraySelTemp.size();
        // The array is one longer than the master list to make room for the blank head item.
        String[] strItems = new String[appsize + 1];
        strItems[0] = new String("");
        for(int iyi=0 ; iyi<appsize ; iyi++) {
            dfSmzInterData lrd = app_arraySelTemp.get(iyi);
            strItems[iyi+1] = new String(lrd.GetTitle());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this.pappPointa,
                android.R.layout.simple_spinner_item, strItems);
        adapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);
        this.m_spJushu2.setAdapter(adapter);

    }



    /**
     * Only the first entry of each kobetsu data array supplies the options. One shared adapter per
     * attribute goes to both jushu rows, so a stored position means the same option in either row.
     */
    private void MakeKobetsuZokuSpinner(){


        ArrayList<dfSmzInterData> lrdax = pappPointa.GetDNZMaster().GetKobetsu1DataArray();

        int a_size = lrdax.size();

        ArrayList<String> kobe1ar = new ArrayList<>();
        if(a_size >= 1){
            dfSmzInterData xx = lrdax.get(0);
            // The selector list is cloned so that the blank inserted at index 0 changes only this
            // copy, not the master's list. With an empty data array the spinners get just the
            // blank item.
            kobe1ar = (ArrayList<String>)xx.GetSelector().clone();
        }

        //先頭に　空白を挿入
        kobe1ar.add(0, "");


        // Position 0 is the blank, so a stored kobetsu id of 0 means no attribute chosen.
        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(pappPointa,
                android.R.layout.simple_spinner_item,
                kobe1ar);
        adapter1.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);

        m_spJushu1Kobetsu1.setAdapter(adapter1);
        m_spJushu2Kobetsu1.setAdapter(adapter1);


        // Same steps for the second attribute, with a new list and a new adapter.
        lrdax = pappPointa.GetDNZMaster().GetKobetsu2DataArray();

        a_size = lrdax.size();

        kobe1ar = new ArrayList<>();
        if(a_size >= 1){
            dfSmzInterData xx = lrdax.get(0);
            kobe1ar = (ArrayList<String>)xx.GetSelector().clone();
        }
        //先頭に　空白を挿入
        kobe1ar.add(0, "");


        adapter1 = new ArrayAdapter<String>(pappPointa.getMarutaAcitivity(),
                android.R.layout.simple_spinner_item,
                kobe1ar);
        adapter1.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);


        m_spJushu1Kobetsu2.setAdapter(adapter1);
        m_spJushu2Kobetsu2.setAdapter(adapter1);


    }



    /**
     * Adapters are built before UpdateDlgViewVal because its selection checks compare stored ids
     * with getCount(); with no adapter every id would be out of range. ChangeEnableLinear runs
     * last so the enabled fields match the radio index that UpdateDlgViewVal has just restored.
     */
    @Override
    protected void OnLayoutInitialAfter(){

        try {
            //車両フルラインスピナー　を作成します　サーチして付加
            MakeVehicleSpinner();

            //樹種データのリスト　サーチして付加
            MakeWoodSpinner();

            //樹種データ２のリスト　付加
            MakeWood2Spinner();

            //個別属性リスト
            MakeKobetsuZokuSpinner();

            //縦積み・横積みスピナー
            String[] id_spVehicleModel = new String[]{"縦積み", "横積み"};
            ArrayAdapter<String> adapters3 = new ArrayAdapter<String>(pappPointa.getMarutaAcitivity(),
                    android.R.layout.simple_spinner_item, id_spVehicleModel);
            adapters3.setDropDownViewResource(
                    android.R.layout.simple_spinner_dropdown_item);
            // Position 0 is the first label and 1 the second; SaveVehicleData stores this position
            // as the vehicle load type.
            m_spLoadTateYoko.setAdapter(adapters3);


            //画面にデータを適用　
            UpdateDlgViewVal();


            //　０：車両積み　
            //　１：野積
            ChangeEnableLinear();
        }catch(Throwable t){
            // Failures here are dropped without logging, which can leave the panel partly filled.
            String tima = t.toString();
        }

    }


    /**
     * Returns 0 in every case, so every save and read that uses it targets wood master entry 0.
     */
    private int GetNowRetsuIndexByRetsuID(){
        return 0;
    }


    /**
     * Both checks run before anything is written, so a failed check leaves the calc config
     * untouched. The vehicle check comes first, so at most one toast is shown.
     */
    private boolean SaveDlgViewVal() {

        if( CheckVehicleData() == false ) {
            return false;
        }

        if( CheckJushuData() == false ){
            return false;
        }

        // The vehicle data is written before the jushu data. A parse failure inside
        // SaveJushuConfig can therefore leave the vehicle part saved and the jushu part not.
        SaveVehicleData();

        SaveJushuConfig(GetNowRetsuIndexByRetsuID());


        // Always records 0 as the last configured index, matching GetNowRetsuIndexByRetsuID.
        m_pApp.GetCalcConfig().SetLastConfigRetsuIndex(0);

        return true;
    }

    /**
     * Builds a fresh CWoodMaster from the widgets and then copies it into the calc config's master
     * at jushuIndex. Readers never see a half-filled entry, but it does require that index to
     * exist.
     */
    private void SaveJushuConfig(int jushuIndex){

        // Only the check box state is copied into the use flag; no other field of the existing
        // master carries over except through the setters below.
        CWoodMaster lrdworkjushu = new CWoodMaster(this.m_pApp);
        lrdworkjushu.SetUseFlg(m_chkUseFlg.isChecked());

        // The directory is taken from master entry 0's path, and the name shown in m_txtPicName is
        // added to it. The name shown by UpdateDlgViewVal is the FCCUT3_FILEEXT part of that same
        // path.
        String appDirPath = m_pApp.GetCalcConfig().GetWoodMaster().get(0).GetFilePath();

        appDirPath = jbase.FileCutter3(appDirPath, jbase.FCCUT3_PATHONLY);

        appDirPath = appDirPath + m_txtPicName.getText().toString();


        lrdworkjushu.SetFilePath(appDirPath);


        // Position and title of the first jushu row are stored side by side, so the index can be
        // restored later through SetSelectionByIndexCheck.
        lrdworkjushu.GetWoodData().get(0).SetJushuId(m_spJushu.getSelectedItemPosition());
        lrdworkjushu.GetWoodData().get(0).SetJushu(m_spJushu.getSelectedItem().toString());


        // Double.parseDouble throws on non-numeric text. The value goes through jkeisan.suti_cut
        // with 2 and SUTI_DOWN before it is stored.
        double dbzaichou = jkeisan.suti_cut(Double.parseDouble(m_edWoodWidth.getText().toString()), 2,jkeisan.SUTI_DOWN);

        lrdworkjushu.GetWoodData().get(0).SetZaichou(dbzaichou);
        lrdworkjushu.GetWoodData().get(0).SetKuugeki(Double.parseDouble(m_edWoodVoidRate.getText().toString()));
        // An empty rate-split field is saved as Double.MAX_VALUE rather than 0. CheckJushuData
        // lets it stay empty only when rate-split mode is off.
        double app_db_RateSplit =
                (m_edWoodRateSplit.getText().toString().equals("") == true ? Double.MAX_VALUE : Double.parseDouble(m_edWoodRateSplit.getText().toString()) );

        lrdworkjushu.GetWoodData().get(0).SetRateSplit(app_db_RateSplit);


        lrdworkjushu.GetWoodData().get(0).SetKobtesu1ID(m_spJushu1Kobetsu1.getSelectedItemPosition());
        lrdworkjushu.GetWoodData().get(0).SetKobetsu1(m_spJushu1Kobetsu1.getSelectedItem().toString());
        lrdworkjushu.GetWoodData().get(0).SetKobtesu2ID(m_spJushu1Kobetsu2.getSelectedItemPosition());
        lrdworkjushu.GetWoodData().get(0).SetKobetsu2(m_spJushu1Kobetsu2.getSelectedItem().toString());

        lrdworkjushu.GetWoodData().get(1).SetJushuId(m_spJushu2.getSelectedItemPosition());
        lrdworkjushu.GetWoodData().get(1).SetJushu(m_spJushu2.getSelectedItem().toString());

        // The second row's numbers and attributes are written only when a real jushu is picked.
        // For the blank item only id 0 and the empty title are stored.
        if(m_spJushu2.getSelectedItemPosition() > 0 ) {
            if(!m_edWoodWidth2.getText().toString().equals("")){
                lrdworkjushu.GetWoodData().get(1).SetZaichou(jkeisan.suti_cut(Double.parseDouble(m_edWoodWidth2.getText().toString()), 2, jkeisan.SUTI_DOWN));
            }
            if(!m_edWoodVoidRate2.getText().toString().equals("")){
                lrdworkjushu.GetWoodData().get(1).SetKuugeki(Double.parseDouble(m_edWoodVoidRate2.getText().toString()));
            }
            double app_db_RateSplit2 =
                    (m_edWoodRateSplit2.getText().toString().equals("") == true ? Double.MAX_VALUE : Double.parseDouble(m_edWoodRateSplit2.getText().toString()) );

            lrdworkjushu.GetWoodData().get(1).SetRateSplit(app_db_RateSplit2);


            lrdworkjushu.GetWoodData().get(1).SetKobtesu1ID(m_spJushu2Kobetsu1.getSelectedItemPosition());
            lrdworkjushu.GetWoodData().get(1).SetKobetsu1(m_spJushu2Kobetsu1.getSelectedItem().toString());
            lrdworkjushu.GetWoodData().get(1).SetKobtesu2ID(m_spJushu2Kobetsu2.getSelectedItemPosition());
            lrdworkjushu.GetWoodData().get(1).SetKobetsu2(m_spJushu2Kobetsu2.getSelectedItem().toString());
        }


        // Copy runs only after every field parsed, so a bad number in the second row skips the
        // whole jushu update.
        m_pApp.GetCalcConfig().GetWoodMaster().get(jushuIndex).Copy(lrdworkjushu);

    }


    /**
     * Writes the vehicle block of the calc config, the loading type and the basis type. Validation
     * has already ensured the four numeric fields are not empty, but not that they are numeric.
     */
    private void SaveVehicleData(){


        int selBox = m_spVehicleModel.getSelectedItemPosition();
        String strS = m_spVehicleModel.getSelectedItem().toString();

        // The saved id is the index picked through the context menu or restored on open, which
        // need not match the spinner position.
        m_pApp.GetCalcConfig().GetVehicleData().SetVehicleId(this.m_strItemVehicleCarNamesCurrentIndex);

        String xrem = "";
        // An index at or beyond the name list size stores an empty vehicle name instead of
        // throwing.
        if(this.m_strItemVehicleCarNamesCurrentIndex < this.m_strItemVehicleCarNames.size() ) {
            xrem = this.m_strItemVehicleCarNames.get(this.m_strItemVehicleCarNamesCurrentIndex);
        }

        m_pApp.GetCalcConfig().GetVehicleData().SetVehicle(xrem);

        // Group index 0, the vehicle radio, is saved as load type 0; any other index is saved as
        // 1.
        boolean jh = m_rgKijunType1.getCheckIndexa() == 0;
        if(jh) {
            //車両積み
            m_pApp.GetCalcConfig().SetVehicleDumpLoadType(0);
        }else{
            m_pApp.GetCalcConfig().SetVehicleDumpLoadType(1);
        }

        // The basis index goes both into the calc config and into the "基準線切替RADDIO" property.
        int rbCods2 = m_rgKijunType2.getCheckIndexa();
        m_pApp.GetCalcConfig().SetKijunType(rbCods2);
        AppData.m_Configsys.SetPropVal("基準線切替RADDIO", String.valueOf(rbCods2));


        String sxtem = m_edVehicleWidth.getText().toString();
        // Double.valueOf throws NumberFormatException for text such as "abc". That aborts the save
        // and is caught further up in RecalExec.
        double dbg = Double.valueOf(sxtem);
        m_pApp.GetCalcConfig().GetVehicleData().SetVehicleYokoHaba(dbg);

        String sxtemC = m_edVehicleHeight.getText().toString();
        double dbgC = Double.valueOf(sxtemC);
        m_pApp.GetCalcConfig().GetVehicleData().SetVehicleTateHaba(dbgC);


        String sxtemD = m_edStantionHeight.getText().toString();
        double dbgD = Double.valueOf(sxtemD);
        m_pApp.GetCalcConfig().GetVehicleData().SetVehicleStantionHeight(dbgD);


        int selctx = m_spLoadTateYoko.getSelectedItemPosition();
        m_pApp.GetCalcConfig().GetVehicleData().SetVehicleLoadType(selctx);


        String sbx = m_edStandardLength.getText().toString();
        double dbg2 = Double.valueOf(sbx);
        m_pApp.GetCalcConfig().GetDumpData().SetBaseLength(dbg2);


    }


    public void UpdateFilePath(String path) {

    }

    /**
     * Handles the panel's buttons and the loading-basis radios. btn_PicPath has a case but does
     * nothing.
     */
    @Override
    public void onClick(View view) {

        // Clicks that come before the shared click-wait timer allows are dropped, which keeps
        // double taps from saving or recalculating twice.
        if (AppData.m_cClickWait.IsBeforeClickTime() == false) {
            return;
        }

        // Both radio ids refresh the enabled fields. The group's check index is read in
        // ChangeEnableLinear, so it has to be updated before this listener runs.
        switch(view.getId()){

            case R.id.radioVehicle:
                ChangeEnableLinear();
                break;

            case R.id.radioField:
                ChangeEnableLinear();
                break;

            case R.id.btn_RateSplit:
                ChangeRateSplit();
                break;

            case R.id.btn_PicPath:

                break;

            // The send button closes the panel through OnCancel, which saves and recalculates
            // first.
            case R.id.btn_Send:

                OnCancel();

                break;

            case R.id.btn_ReCalc:

                RecalExec();

                break;


        }
    }


    /**
     * Returns false when validation or saving fails, and the panel stays as it is. On success the
     * widgets are reloaded from the saved config, with editing enabled, and the results are
     * recomputed.
     */
    protected boolean RecalExec(){

        try {

            if( TorikomiExec() == false ) {
                return false;
            }

            // Passing true reloads the wood widgets from master entry 0 and enables the edit
            // fields before refreshing the menseki and zaiseki texts.
            UseCheckChangeEvent(true);
            return true;
        }catch(Throwable ttx){
            AppData.SCH2(ttx.toString());
            return false;
        }
    }



    /**
     * Selects only when the index fits the current item count. With 5 items, index 4 is selected
     * and true returned; index 5 leaves the spinner unchanged and returns false.
     */
    private boolean SetSelectionByIndexCheck(Spinner spx, int idex){


        int count = spx.getCount();
        // Only the upper bound is checked here, so a negative index reaches setSelection.
        if(idex <= (count-1)){
            spx.setSelection(idex);
            return true;
        }


        return false;
    }


    /**
     * Exactly one of the two field groups can be edited: group index 0 enables the vehicle fields
     * and locks the standard length, and any other index does the reverse.
     */
    private void ChangeEnableLinear(){

        boolean jh = m_rgKijunType1.getCheckIndexa() == 0;
        if(jh) {

            //車両積み
            m_spVehicleModel.setEnabled(true);
            m_edVehicleWidth.setEnabled(true);
            m_edVehicleHeight.setEnabled(true);
            m_edStantionHeight.setEnabled(true);
            m_spLoadTateYoko.setEnabled(true);
            m_edStandardLength.setEnabled(false);

        }else{
            //野積み
            m_spVehicleModel.setEnabled(false);
            m_edVehicleWidth.setEnabled(false);
            m_edVehicleHeight.setEnabled(false);
            m_edStantionHeight.setEnabled(false);
            m_spLoadTateYoko.setEnabled(false);
            m_edStandardLength.setEnabled(true);

        }

    }

    //指定した列の背景を強調表示（列2・列3以外は列1を強調）
    private void ChangeRetsuBtnHaikei(int retsuId){

        // Highlights one of three layout rows. Any id other than Li_Retsu2 or Li_Retsu3 highlights
        // the first row.
        int selectedColor = Color.rgb(174, 228, 249);
        int color1 = selectedColor;
        // -1 as an ARGB int is 0xFFFFFFFF, opaque white, the colour given to the rows that are not
        // highlighted.
        int color2 = -1;
        int color3 = -1;

        // With Li_Retsu3, row 1 and row 2 get -1 and only row 3 gets selectedColor.
        if(retsuId == R.id.Li_Retsu2){
            color1 = -1;
            color2 = selectedColor;
        }else if(retsuId == R.id.Li_Retsu3){
            color1 = -1;
            color3 = selectedColor;
        }

        findViewById(R.id.Li_Retsu1).setBackgroundColor(color1);
        findViewById(R.id.Li_Retsu2).setBackgroundColor(color2);
        findViewById(R.id.Li_Retsu3).setBackgroundColor(color3);
    }

    /**
     * Copies the calc config into the widgets. Before each programmatic spinner selection the
     * spinner is made non-focusable, so onItemSelected swallows that one callback instead of
     * overwriting the restored text fields from master data.
     */
    private void UpdateDlgViewVal() {
        try {
            // *************＊＊＊＊＊＊＊＊ 車両情報部 ＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊
            try {
                double dbWidth = m_pApp.GetCalcConfig().GetVehicleData().GetVehicleYokoHaba();
                double dbHeight = m_pApp.GetCalcConfig().GetVehicleData().GetVehicleTateHaba();
                double dbHeightstantion = m_pApp.GetCalcConfig().GetVehicleData().GetVehicleStantionHeight();
                int indexThisVehicle = m_pApp.GetCalcConfig().GetVehicleData().GetVehicleId();


                // Any non-positive dimension, or a stored id past the spinner's items, falls back
                // to vehicle master entry 0. That fallback fills only the three text fields; the
                // spinner, the current index and the button label stay as they are.
                if ((dbWidth <= 0 || dbHeight <= 0 || dbHeightstantion <= 0) ||
                        (indexThisVehicle >= this.m_spVehicleModel.getCount())) {
                    //車両マスタ からデフォルトで更新　０番
                    UpdateVehicleView(0);
                } else {

                    // Suppresses the onItemSelected call that this setSelection would trigger, so
                    // the stored dimensions written below are kept.
                    m_spVehicleModel.setFocusable(false);
                    // The id has already been checked against getCount() above, so this selection
                    // always applies.
                    boolean jh = SetSelectionByIndexCheck(m_spVehicleModel, indexThisVehicle);

                    //スピナー選択状態のインデックス
                    m_strItemVehicleCarNamesCurrentIndex = indexThisVehicle;

                    // No vehicle titles means no label to show; the index is reset to 0 so later
                    // lookups stay in range.
                    if (this.m_strItemVehicleCarNames.size() == 0) {
                        m_strItemVehicleCarNamesCurrentIndex = 0;
                    } else {
                        //車両名ボタンの表示に失敗しても数値の表示は続ける
                        try {
                            if (m_strItemVehicleCarNamesCurrentIndex > this.m_strItemVehicleCarNames.size()) {
                                m_strItemVehicleCarNamesCurrentIndex = 0;
                                ((TextView) findViewById(R.id.Spin_CarModelBtn)).setText(this.m_strItemVehicleCarNames.get(m_strItemVehicleCarNamesCurrentIndex) + " ▼");
                            } else {
                                ((TextView) findViewById(R.id.Spin_CarModelBtn)).setText(this.m_strItemVehicleCarNames.get(m_strItemVehicleCarNamesCurrentIndex) + " ▼");
                            }
                        } catch (Throwable ignored) {
                        }

                    }


                    m_edVehicleWidth.setText(String.format("%.2f", dbWidth));
                    m_edVehicleHeight.setText(String.format("%.2f", dbHeight));
                    m_edStantionHeight.setText(String.format("%.2f", dbHeightstantion));

                }
            } catch (Throwable ytt) {
                // A failure in the vehicle part returns at once, so load type, standard length,
                // wood fields and results are not refreshed in that case.
                AppData.SCH2(ytt.toString());
                return;
            }

            //積み方向はスピナーに設定
            m_spLoadTateYoko.setFocusable(false);
            // The spinner is made non-focusable just before this call for the same reason as the
            // others; a stored load type past its two items is left unselected.
            boolean jhx = SetSelectionByIndexCheck(m_spLoadTateYoko, m_pApp.GetCalcConfig().GetVehicleData().GetVehicleLoadType());

            // The standard length is shown with two decimals, for example 3.5 as "3.50".
            m_edStandardLength.setText(String.format("%.2f", m_pApp.GetCalcConfig().GetDumpData().GetBaseLength()));

            double app_db_zailou = m_pApp.GetCalcConfig().GetWoodMaster().get(0).GetWoodData().get(0).GetZaichou();
            double app_db_eaergap = m_pApp.GetCalcConfig().GetWoodMaster().get(0).GetWoodData().get(0).GetKuugeki();
            int app_db_jushuID = m_pApp.GetCalcConfig().GetWoodMaster().get(0).GetWoodData().get(0).GetJushuId();

            int app_db_kobetusu1ID = m_pApp.GetCalcConfig().GetWoodMaster().get(0).GetWoodData().get(0).GetKobetsu1ID();
            int app_db_kobetusu2ID = m_pApp.GetCalcConfig().GetWoodMaster().get(0).GetWoodData().get(0).GetKobetsu2ID();


            // A zaichou or kuugeki of 0 or less, or a jushu id past the spinner's items, falls
            // back to wood master entry 0. Only the two text fields are filled then; the spinners
            // keep their current positions.
            if ((app_db_zailou <= 0 || app_db_eaergap <= 0) ||
                    (app_db_jushuID >= this.m_spJushu.getCount())) {
                //樹種マスタ からデフォルトで更新　０番
                UpdateWoodView(0);
            } else {


                // Zaichou is shown with two decimals and kuugeki with three, for example 0.45 as
                // "0.450".
                m_spJushu.setFocusable(false);
                boolean jh = SetSelectionByIndexCheck(m_spJushu, app_db_jushuID);

                m_edWoodWidth.setText(String.format("%.2f", app_db_zailou));
                m_edWoodVoidRate.setText(String.format("%.3f", app_db_eaergap));


                m_spJushu1Kobetsu1.setFocusable(false);
                jh = SetSelectionByIndexCheck(m_spJushu1Kobetsu1, app_db_kobetusu1ID);


                m_spJushu1Kobetsu2.setFocusable(false);
                jh = SetSelectionByIndexCheck(m_spJushu1Kobetsu2, app_db_kobetusu2ID);

            }

            //樹種２
            int selectedJobetsu1CopyID, selectedJobetsu2CopyID;
            // Id 0 is the blank head item of m_spJushu2, so the second-row widgets are filled only
            // for a real second jushu.
            if (m_pApp.GetCalcConfig().GetWoodMaster().get(0).GetWoodData().get(1).GetJushuId() > 0) {

                selectedJobetsu1CopyID = m_pApp.GetCalcConfig().GetWoodMaster().get(0).GetWoodData().get(1).GetKobetsu1ID();
                selectedJobetsu2CopyID = m_pApp.GetCalcConfig().GetWoodMaster().get(0).GetWoodData().get(1).GetKobetsu2ID();

                m_spJushu2.setFocusable(false);
                boolean jhh = SetSelectionByIndexCheck(m_spJushu2, m_pApp.GetCalcConfig().GetWoodMaster().get(0).GetWoodData().get(1).GetJushuId());

                m_edWoodWidth2.setText(String.format("%.2f", m_pApp.GetCalcConfig().GetWoodMaster().get(0).GetWoodData().get(1).GetZaichou()));
                m_edWoodVoidRate2.setText(String.format("%.3f", m_pApp.GetCalcConfig().GetWoodMaster().get(0).GetWoodData().get(1).GetKuugeki()));

                m_spJushu2Kobetsu1.setFocusable(false);
                jhh = SetSelectionByIndexCheck(m_spJushu2Kobetsu1, selectedJobetsu1CopyID);

                m_spJushu2Kobetsu2.setFocusable(false);
                jhh = SetSelectionByIndexCheck(m_spJushu2Kobetsu2, selectedJobetsu2CopyID);

            }


            // Maps the stored load type back onto the first radio group: 0 checks the vehicle
            // radio, and any other value checks the field radio.
            int kijun_id = m_pApp.GetCalcConfig().GetVehicleDumpLoadType();

            if (kijun_id == 0) {
                //車両積み
                m_rgKijunType1.setCheckIndexa(0);
            } else {
                m_rgKijunType1.setCheckIndexa(1);
            }


            // The label shows only the FCCUT3_FILEEXT part of master entry 0's path;
            // SaveJushuConfig later joins that text back onto the directory.
            ArrayList<CWoodMaster> lrdMasterFile = m_pApp.GetCalcConfig().GetWoodMaster();
            String picpath = lrdMasterFile.get(0).GetFilePath();

            picpath = jbase.FileCutter3(picpath, jbase.FCCUT3_FILEEXT);
            m_txtPicName.setText(picpath);


            boolean useFlg = m_pApp.GetCalcConfig().GetWoodMaster().get(1).GetUseFlg();


            // Runs last so the results reflect the values just restored.
            SetMensekiZaiseki();

        } catch(Throwable tt){
            AppData.SCH2(tt.toString() );
        }

    }



    /**
     * Only m_chkUseFlg is registered for this callback; its value decides whether the wood fields
     * are reloaded and enabled.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

        //最初にデフォルト値をチェックするため抑制
        if(compoundButton.isFocusable() == false) {

            // A non-focusable button means the change came from code, so it is swallowed once and
            // the flag restored.
            compoundButton.setFocusable(true);
            return;
        }

        UseCheckChangeEvent(b);

    }


    /**
     * Puts the placeholder text in all four read-outs, then either returns early, shows cached
     * results, or computes a zaiseki for each split group. Any path that stops early leaves the
     * placeholders for the rows it did not reach.
     */
    private void SetMensekiZaiseki() {

        m_txtMenseki1.setText("未計算");
        m_txtZaiseki1.setText("未計算");
        m_txtMenseki2.setText("未計算");
        m_txtZaiseki2.setText("未計算");


        // With no circles there is nothing to measure, so all four read-outs keep the placeholder.
        if( m_pApp.GetCircleList().size() == 0 ) {
            return;
        }


        // The reference check uses the coordinate manager for GetShowJushuIndex. Without reference
        // data no number is shown, and the toast appears only while m_errToast_NoDisp is false.
        if( m_pApp.GetCoordinateManageArray().GetCoordManage(AppPh20Application.GetShowJushuIndex()).CheckKijunDataByLineOrKeikyuu() == false) {

            //ショートメッセージ
            if(m_errToast_NoDisp == false){
                Toast.makeText(this.pappPointa.getMarutaAcitivity(),
                        "基準スケールの設定が無いため計算できません", Toast.LENGTH_SHORT).show();
            }
            return;
        }


        // The value returned by GetNowMode is not used here.
        m_pApp.GetCoordinateManageArray().GetNowMode(0);

        // While the circle keikyuu buffer is active, rows 1 and 2 come from entries 0 and 1 of
        // m_GaisyuuMulchi, and nothing is recomputed. The method returns after this branch either
        // way.
        if( AppPh20Application.m_GaisyuuProcessSatus.isCircleKeikyuuBuffer() ){
            //キャッシュからデータ反映

            boolean flgX = AppPh20Application.m_GaisyuuProcessSatus.GetGaisyuuZaiseki2021();
            // Both the 2021 flag and the zaiseki-enabled state must be true; otherwise an error
            // toast is shown and the placeholders stay.
            if( flgX && AppPh20Application.m_GaisyuuProcessSatus.isZaisekiEnable() ) {

                String zaixx = String.format("%.3f" ,
                        AppPh20Application.m_GaisyuuProcessSatus.m_GaisyuuStatus.m_GaisyuuMulchi[0].m_dbGaishuuMenseki);
                String zaixx2 = String.format("%.3f" ,
                        AppPh20Application.m_GaisyuuProcessSatus.m_GaisyuuStatus.m_GaisyuuMulchi[0].m_dbGaishuuZaiseki);

                String tt;

                tt = String.format("%.3f" ,
                    AppPh20Application.m_GaisyuuProcessSatus.m_GaisyuuStatus.m_GaisyuuMulchi[1].m_dbGaishuuMenseki );
                String tt2 = String.format("%.3f" ,
                        AppPh20Application.m_GaisyuuProcessSatus.m_GaisyuuStatus.m_GaisyuuMulchi[1].m_dbGaishuuZaiseki );


                this.m_txtMenseki1.setText(zaixx);
                this.m_txtZaiseki1.setText(zaixx2);


                this.m_txtMenseki2.setText(tt);
                this.m_txtZaiseki2.setText(tt2);
            }else{
                Toast.makeText(this.pappPointa.getMarutaAcitivity(),
                        "外周計算エラー", Toast.LENGTH_SHORT).show();
            }


            return;
        }

        // Splits the circle list into groups. Group ic is computed with the zaichou of wood data
        // entry ic in master 0.
        ArrayList<JDCircleKeikyuu>[] ArrayACircleSplit =
                JDCircleKeikyuuController.getJusyuInddexerSplit2021(m_pApp.GetCircleList());

        //************************************************
        for(int ic=0 ; ic<ArrayACircleSplit.length ; ic++){


            // A null result ends the loop, so the later rows keep their placeholders.
            ArrayList<JDCircleKeikyuu> calcxx = ArrayACircleSplit[ic];
            double wood_zaichou = m_pApp.GetCalcConfig().GetWoodMaster().get(0).GetWoodData().get(ic).GetZaichou();

            CCoordinateManageArray.MensekiZaisekiResult lastpost =
                    m_pApp.GetCoordinateManageArray().CalcAutoTanbokuZaiseki2021(calcxx,wood_zaichou);

            if( lastpost == null ) {
                break;
            }
            // The raw zaiseki goes through the activity's keta_tyousei2022 rounding and then its
            // string formatting before display.
            double ansmensekicube = ActFreedPictActivity.m_stcActivity.keta_tyousei2022_45Anteika(lastpost.m_dbTanbokuZaiseki);

            String smensekicube = ActFreedPictActivity.m_stcActivity.keta_tyousei2022StringFormat(ansmensekicube);

            //表示切替
            if(ic == 0) {
                // Group 0 fills row 1 and every later group fills row 2. The menseki text is fixed
                // at "0.000" on this path.
                this.m_txtMenseki1.setText("0.000");
                this.m_txtZaiseki1.setText(smensekicube);
            }else {
                this.m_txtMenseki2.setText("0.000");
                this.m_txtZaiseki2.setText(smensekicube);
            }

        }
        //***********************************************

    }

    /**
     * Fills the two wood fields from wood master entry dexterN: selector param 1 with two decimals
     * and param 2 with three. "12" becomes "12.00" and "0.4" becomes "0.400". Non-numeric params
     * throw NumberFormatException, and an index past the list throws IndexOutOfBoundsException.
     */
    private void UpdateWoodView(int dexterN) {

        ArrayList<dfSmzInterData> app_arraySelTemp =
                this.pappPointa.GetDNZMaster().GetWoodDataArray();

        dfSmzInterData indfSmz = app_arraySelTemp.get(dexterN);

        // The spinners are not touched here, so the jushu selection and these fields can come from
        // different sources after a fallback.
        m_edWoodWidth.setText(  String.format("%.2f" ,
                Double.parseDouble(indfSmz.GetSelectorByParam(1) )));

        m_edWoodVoidRate.setText(  String.format("%.3f" ,
                Double.parseDouble(indfSmz.GetSelectorByParam(2) )));

    }

    /**
     * dexterN is the second-jushu spinner position minus one, so -1 means the blank item. It
     * either clears the second row or fills it from wood master entry dexterN.
     */
    private void UpdateWood2View(int dexterN) {

        boolean checkedmode = m_pApp.GetCalcConfig().GetRateSplitMode();

        // Rate-split mode changes both the fields and the stored splits: the first row is given
        // the whole share (1) and the second row none (0).
        if(dexterN == -1 ){
            this.m_edWoodWidth2.setText("");
            this.m_edWoodVoidRate2.setText("");
            this.m_edWoodRateSplit2.setText("");

            ArrayList<CWoodMaster> lrdwoodX = m_pApp.GetCalcConfig().GetWoodMaster();
            if(checkedmode){
                // Setting "1.00" fires afterTextChanged, which writes "0.00" into the second split
                // field; the next line then overwrites it with an empty string.
                this.m_edWoodRateSplit.setText("1.00");
                this.m_edWoodRateSplit2.setText("");
                lrdwoodX.get(GetNowRetsuIndexByRetsuID()).GetWoodData().get(0).SetRateSplit(1);
                lrdwoodX.get(GetNowRetsuIndexByRetsuID()).GetWoodData().get(1).SetRateSplit(0);
            }

        }else {

            ArrayList<dfSmzInterData> app_arraySelTemp =
                    this.pappPointa.GetDNZMaster().GetWoodDataArray();

            dfSmzInterData indfSmz = app_arraySelTemp.get(dexterN);

            m_edWoodWidth2.setText(String.format("%.2f",
                    Double.parseDouble(indfSmz.GetSelectorByParam(1))));

            m_edWoodVoidRate2.setText(String.format("%.3f",
                    Double.parseDouble(indfSmz.GetSelectorByParam(2))));

            ArrayList<CWoodMaster> lrdwoodX = m_pApp.GetCalcConfig().GetWoodMaster();
            // In rate-split mode the second split field shows the split already stored for row 1
            // of master entry 0, not a value from the master data.
            if (checkedmode) {

                m_edWoodRateSplit2.setText(String.format("%.2f",
                        lrdwoodX.get(GetNowRetsuIndexByRetsuID()).GetWoodData().get(1).GetRateSplit()));

            }
        }

    }


    /**
     * Fills the three vehicle fields from vehicle master entry dexterN: selector params 1, 2 and
     * 3, each with two decimals. "2.3" becomes "2.30".
     */
    private void UpdateVehicleView(int dexterN){

        ArrayList<dfSmzInterData> app_arraySelTemp =
                this.pappPointa.GetDNZMaster().GetVehicleDataArray();

        dfSmzInterData indfSmz = app_arraySelTemp.get(dexterN);

        // Non-numeric params throw NumberFormatException, which the calling handlers catch.
        m_edVehicleWidth.setText(  String.format("%.2f" ,
                Double.parseDouble(indfSmz.GetSelectorByParam(1) )));

        m_edVehicleHeight.setText(  String.format("%.2f" ,
                Double.parseDouble(indfSmz.GetSelectorByParam(2) )));

        m_edStantionHeight.setText(  String.format("%.2f" ,
                Double.parseDouble(indfSmz.GetSelectorByParam(3) )));


    }

    /**
     * Spinner changes repopulate dependent text fields from master data. Spinner also reports its
     * initial selection, and initUI makes the spinners non-focusable so that first report is
     * swallowed.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

        //最初にデフォルト値をチェックするため抑制
        if(adapterView.isFocusable() == false) {

            // The first callback after a programmatic selection is only swallowed; the next user
            // change is handled.
            adapterView.setFocusable(true);
            return;
        }

        int syuIndex;

        try {
            switch (adapterView.getId()) {

                // Fills the vehicle fields for the picked spinner entry.
                // m_strItemVehicleCarNamesCurrentIndex does not change, so SaveVehicleData still
                // stores the context-menu index.
                case R.id.Spin_CarModel:
                {
                    int ic = m_spVehicleModel.getSelectedItemPosition();
                    UpdateVehicleView(ic);
                }
                break;

                // The load-type position is only read when saving, so no fields change here.
                case R.id.sp_LoadTateYoko:


                    break;

                // Kobetsu spinners match no case and need nothing beyond the focus handling above.
                case R.id.sp_Jushu:

                    syuIndex = m_spJushu.getSelectedItemPosition();
                    UpdateWoodView(syuIndex);
                    break;

                case R.id.sp_Jushu2Retsume:

                    //先頭は空白項目のため１つずらす（空白選択時は -1）
                    syuIndex = m_spJushu2.getSelectedItemPosition();
                    UpdateWood2View(syuIndex - 1);

                    break;
            }

        }catch(Throwable tt){
            String sxxx = tt.toString();
        }



    }



    /**
     * With checked true it reloads the wood widgets from master entry 0 before the enable changes.
     * In both cases it switches the edit widgets to match checked and refreshes the results. The
     * picture button is disabled regardless of checked.
     */
    private void UseCheckChangeEvent(boolean checked){

        if(checked) {

            ArrayList<CWoodMaster> lrdMasterFile = m_pApp.GetCalcConfig().GetWoodMaster();

            // Copy is given the same entry as source and target when its file path is empty.
            if (lrdMasterFile.get(0).GetFilePath().equals("")) {
                lrdMasterFile.get(0).Copy(lrdMasterFile.get(0));
            }

            //画像のファイル名
            m_txtPicName.setText(jbase.FileCutter3(lrdMasterFile.get(0).GetFilePath(), jbase.FCCUT3_FILEEXT));

            //材長と材長基準空隙を取得
            double app_db_zailou =
                    m_pApp.GetCalcConfig().GetWoodMaster().get(0).GetWoodData().get(0).GetZaichou();
            double app_db_eaergap =
                    m_pApp.GetCalcConfig().GetWoodMaster().get(0).GetWoodData().get(0).GetKuugeki();

            //樹種のインデックスを取得
            int app_db_jushuID =
                    m_pApp.GetCalcConfig().GetWoodMaster().get(0).GetWoodData().get(0).GetJushuId();

            //個別属性インデックスを取得 1,2　（ 別樹種１
            int app_db_kobetusu1ID =
                    m_pApp.GetCalcConfig().GetWoodMaster().get(0).GetWoodData().get(0).GetKobetsu1ID();

            //個別属性インデックスを機種 1,2　（ 別樹種１
            int app_db_kobetusu2ID =
                    m_pApp.GetCalcConfig().GetWoodMaster().get(0).GetWoodData().get(0).GetKobetsu2ID();


            // A jushu id of 0, or one past the spinner's items, loads the text fields from wood
            // master entry 0; the spinners are not selected then.
            if (app_db_jushuID == 0 || m_spJushu.getCount() <= app_db_jushuID) {
                //マスタ ０番目からLOAD
                UpdateWoodView(0);
            } else {

                //スピナー
                m_spJushu.setSelection(lrdMasterFile.get(0).GetWoodData().get(0).GetJushuId());

                m_spJushu1Kobetsu1.setFocusable(false);
                m_spJushu1Kobetsu1.setSelection(app_db_kobetusu1ID);

                m_spJushu1Kobetsu2.setFocusable(false);
                m_spJushu1Kobetsu2.setSelection(app_db_kobetusu2ID);
            }

            //直接数値を設定
            m_edWoodWidth.setText(String.format("%.2f",
                    lrdMasterFile.get(0).GetWoodData().get(0).GetZaichou()));
            // These values come straight from the config and overwrite whatever UpdateWoodView
            // wrote above.
            m_edWoodVoidRate.setText(String.format("%.3f",
                    lrdMasterFile.get(0).GetWoodData().get(0).GetKuugeki()));

            //スピナー　セット
            this.m_spJushu2.setSelection(lrdMasterFile.get(0).GetWoodData().get(1).GetJushuId());

            // The second-jushu spinner was just set to the stored id, including the blank item at
            // 0. The second-row text fields are filled only for a real jushu.
            int selectedJobetsu1CopyID, selectedJobetsu2CopyID;
            // The kobetsu spinners are made non-focusable before setSelection, so the resulting
            // onItemSelected callbacks are swallowed.
            if (lrdMasterFile.get(0).GetWoodData().get(1).GetJushuId() > 0) {


                this.m_edWoodWidth2.setText(String.format("%.2f",
                        lrdMasterFile.get(0).GetWoodData().get(1).GetZaichou()));
                this.m_edWoodVoidRate2.setText(String.format("%.3f",
                        lrdMasterFile.get(0).GetWoodData().get(1).GetKuugeki()));

                selectedJobetsu1CopyID = m_pApp.GetCalcConfig().GetWoodMaster().get(0).GetWoodData().get(1).GetKobetsu1ID();
                selectedJobetsu2CopyID = m_pApp.GetCalcConfig().GetWoodMaster().get(0).GetWoodData().get(1).GetKobetsu2ID();

                m_spJushu2Kobetsu1.setFocusable(false);
                this.m_spJushu2Kobetsu1.setSelection(selectedJobetsu1CopyID);
                m_spJushu2Kobetsu2.setFocusable(false);
                this.m_spJushu2Kobetsu2.setSelection(selectedJobetsu2CopyID);



            }
        }

        //checkedChange
        m_btnPicSelect.setEnabled(false);
        // m_spJushu1Kobetsu1, m_spJushu1Kobetsu2 and m_edWoodRateSplit2 are not in this list, so
        // checked does not change their enabled state here.
        m_spJushu.setEnabled(checked);
        m_edWoodWidth.setEnabled(checked);
        m_edWoodVoidRate.setEnabled(checked);

        m_spJushu2.setEnabled(checked);

        m_spJushu2Kobetsu1.setEnabled(checked);
        m_spJushu2Kobetsu2.setEnabled(checked);

        m_edWoodWidth2.setEnabled(checked);
        m_edWoodVoidRate2.setEnabled(checked);

        // The first split field can be edited only when both checked and rate-split mode are on.
        boolean checked2 = m_pApp.GetCalcConfig().GetRateSplitMode();
        m_edWoodRateSplit.setEnabled((checked && checked2) ? true : false);

        m_btnReCalc.setEnabled(checked);

        // Refreshes the read-outs so they match the reloaded config.
        SetMensekiZaiseki();

        // The check box is made focusable again, so its next change runs through onCheckedChanged.
        m_chkUseFlg.setFocusable(true);

    }



    /**
     * Checks the first row, then the rate split, then, only if a second jushu is picked, the
     * second row. The first failing check shows one toast and returns false. A non-numeric split
     * text throws NumberFormatException out of this method.
     */
    private boolean CheckJushuData(){

        Toast toast = null;

        // Only emptiness is checked here; non-numeric text is caught later when SaveJushuConfig
        // parses it.
        if( m_edWoodWidth.getText().toString().equals("") == true ) {
            toast = Toast.makeText(this.pappPointa.getMarutaAcitivity(),
                    "材長を正しく入力してください", Toast.LENGTH_SHORT);
            toast.show();
            return false;
        }

        if( m_edWoodVoidRate.getText().toString().equals("") == true ) {
            toast = Toast.makeText(this.pappPointa.getMarutaAcitivity(),
                    "空隙を正しく入力してください", Toast.LENGTH_SHORT);
            toast.show();
            return false;
        }


        // In rate-split mode the split must be non-empty and in (0, 1]. "0.6" passes, while "0",
        // "1.2" and "" are rejected.
        boolean checked2 = m_pApp.GetCalcConfig().GetRateSplitMode();
        String ds_RateSplit = m_edWoodRateSplit.getText().toString();
        double dbRateSplit = ds_RateSplit.equals("") ? 0 : Double.parseDouble(ds_RateSplit);

        boolean bs = ds_RateSplit.equals("");
        if (checked2 && (bs == true || (dbRateSplit <= 0 || dbRateSplit > 1.0000000))) {
            toast = Toast.makeText(this.pappPointa.getMarutaAcitivity(),
                    "分割割合を正しく入力してください", Toast.LENGTH_SHORT);
            toast.show();
            return false;
        }


        // Position 0 is the blank item, so without a second jushu the second row is not checked.
        if( m_spJushu2.getSelectedItemPosition() <= 0 ) {
            //樹種２が未選択（インデックス０）
            return true;
        }

        if( m_edWoodWidth2.getText().toString().equals("") == true ) {
            toast = Toast.makeText(this.pappPointa.getMarutaAcitivity(),
                    "材長を正しく入力してください", Toast.LENGTH_SHORT);
            toast.show();
            return false;
        }

        if( m_edWoodVoidRate2.getText().toString().equals("") == true ) {
            toast = Toast.makeText(this.pappPointa.getMarutaAcitivity(),
                    "空隙を正しく入力してください", Toast.LENGTH_SHORT);
            toast.show();
            return false;
        }

        // The second split only has to be non-empty, and only in rate-split mode; its range is not
        // checked.
        if(!checked2 || m_edWoodRateSplit2.getText().toString().equals("") == false) return true;

        toast = Toast.makeText(this.pappPointa.getMarutaAcitivity(),
                "分割割合を正しく入力してください", Toast.LENGTH_SHORT);
        toast.show();
        return false;
    }



    /**
     * The four fields are checked in a fixed order and the first empty one decides the toast. All
     * four are required whatever the loading mode, including the standard length that
     * ChangeEnableLinear disables for vehicle loading.
     */
    private boolean CheckVehicleData(){

        Activity activity = this.pappPointa.getMarutaAcitivity();
        String VmessageText = "";

        // Only emptiness is checked, so text such as "abc" passes here and fails later in
        // SaveVehicleData.
        if( m_edVehicleWidth.getText().toString().equals("") ) {

            VmessageText = "車両横幅を正しく入力してください";

        }else if( m_edVehicleHeight.getText().toString().equals("") ) {

            VmessageText = "車両縦幅を正しく入力してください";

        }else if( m_edStantionHeight.getText().toString().equals("") ) {

            VmessageText = "最高積載高を正しく入力してください";

        }else if( m_edStandardLength.getText().toString().equals("") ){

            // For this case the toast uses pappPointa as its context instead of
            // getMarutaAcitivity().
            activity = this.pappPointa;
            VmessageText = "野積み基準長さを正しく入力してください";

        }else{

            return true;
        }

        // Reached only when one check failed, so VmessageText is never empty here.
        Toast.makeText(activity, VmessageText, Toast.LENGTH_SHORT).show();

        return false;

    }

    /**
     * Inflates the layout into this view, caches the widgets and registers the listeners. Any
     * exception is passed to AppData.SCH2 and the remaining bindings are skipped, which leaves
     * later fields null.
     */
    private void initUI(Context context){

        try {

            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // attachToRoot is true, so the inflated views become children of this panel and
            // findViewById searches them.
            layoutInflater.inflate(R.layout.br_config, this, true);

            findViewById(R.id.btn_Send).setOnClickListener(this);

            ((Button)findViewById(R.id.btn_RateSplit)).setOnClickListener(this);

            m_btnReCalc = (Button)findViewById(R.id.btn_ReCalc);
            m_btnReCalc.setOnClickListener(this);

            m_btnPicSelect = (Button)findViewById(R.id.btn_PicPath);
            m_btnPicSelect.setOnClickListener(this);

            m_txtPicName = (TextView)findViewById(R.id.txt_PicName);

            m_chkUseFlg = (CheckBox)findViewById(R.id.chk_UseFlg);
            m_chkUseFlg.setOnCheckedChangeListener(this);




            m_txtMenseki1 = (TextView)findViewById(R.id.txt_Menseki);
            m_txtZaiseki1 = (TextView)findViewById(R.id.txt_Zaiseki);

            m_txtMenseki2 = (TextView)findViewById(R.id.txt_Menseki2);
            m_txtZaiseki2 = (TextView)findViewById(R.id.txt_Zaiseki2);



            m_spVehicleModel = (Spinner)findViewById(R.id.Spin_CarModel);
            m_edVehicleWidth = (EditText)findViewById(R.id.ED_VehicleWidth);
            m_edVehicleHeight = (EditText)findViewById(R.id.ED_VehicleHeight);
            m_edStantionHeight = (EditText)findViewById(R.id.ed_Stantion_Height);

            m_spLoadTateYoko = (Spinner)findViewById(R.id.sp_LoadTateYoko);

            m_edStandardLength = (EditText)findViewById(R.id.ed_StandardLength);

            m_spJushu = (Spinner)findViewById(R.id.sp_Jushu);

            this.m_spJushu2 = (Spinner)findViewById(R.id.sp_Jushu2Retsume) ;

            this.m_spJushu1Kobetsu1 = (Spinner)findViewById(R.id.sp_Jushu1_Kobetsu1);
            this.m_spJushu1Kobetsu2 = (Spinner)findViewById(R.id.sp_Jushu1_Kobetsu2);

            this.m_spJushu2Kobetsu1 = (Spinner)findViewById(R.id.sp_Jushu2_Kobetsu1);
            this.m_spJushu2Kobetsu2 = (Spinner)findViewById(R.id.sp_Jushu2_Kobetsu2);

            m_edWoodWidth = (vcComboBox)findViewById(R.id.ED_WoodWidth);

            Button m_btnSelect_Zaichou = (Button)findViewById(R.id.btn_Sel_Zaichou);

            // The combo data is set only when the zaichou data array exists; otherwise the field
            // works without a pick list.
            if(pappPointa.GetDNZMaster().GetZaichouDataArray() != null) {
                m_edWoodWidth.SetComboData(pappPointa.GetDNZMaster().GetZaichouDataArray().GetSelector(),
                        m_btnSelect_Zaichou
                );
            }

            m_edWoodVoidRate = (EditText)findViewById(R.id.ED_WoodVoidRate);

            m_edWoodRateSplit = (EditText)findViewById(R.id.ED_RateSprit);
            // Only the first split field has the text watcher and focus listener. Typing there
            // derives the second split, and focusing it without a second jushu is refused.
            m_edWoodRateSplit.addTextChangedListener(this);
            m_edWoodRateSplit.setOnFocusChangeListener(this);

            m_edWoodWidth2 = (vcComboBox)findViewById(R.id.ED_WoodWidth2Retsume);

            Button buWiDOF = (Button)findViewById(R.id.btn_Sel_Zaichou2);

            if(pappPointa.GetDNZMaster().GetZaichouDataArray() != null) {
                m_edWoodWidth2.SetComboData(pappPointa.GetDNZMaster().GetZaichouDataArray().GetSelector(), buWiDOF);
            }

            m_edWoodVoidRate2 = (EditText)findViewById(R.id.ED_WoodVoidRate2Retsume);

            m_edWoodRateSplit2 = (EditText)findViewById(R.id.ED_RateSprit2Retsume);

            // All spinners start non-focusable so the selection report that follows adapter setup
            // is swallowed once by onItemSelected.
            m_spVehicleModel.setFocusable(false);
            m_spLoadTateYoko.setFocusable(false);
            m_spJushu.setFocusable(false);

            m_spJushu2.setFocusable(false);

            m_spJushu1Kobetsu1.setFocusable(false);
            m_spJushu1Kobetsu2.setFocusable(false);

            m_spJushu2Kobetsu1.setFocusable(false);
            m_spJushu2Kobetsu2.setFocusable(false);



            // Every spinner reports to this panel's onItemSelected; only some of them have a case
            // there.
            m_spVehicleModel.setOnItemSelectedListener(this);
            m_spLoadTateYoko.setOnItemSelectedListener(this);
            m_spJushu.setOnItemSelectedListener(this);

            m_spJushu2.setOnItemSelectedListener(this);

            m_spJushu1Kobetsu1.setOnItemSelectedListener(this);
            m_spJushu1Kobetsu2.setOnItemSelectedListener(this);

            m_spJushu2Kobetsu1.setOnItemSelectedListener(this);
            m_spJushu2Kobetsu2.setOnItemSelectedListener(this);



            // A tap on the car-model button builds a context menu from m_strItemVehicleCarNames
            // and opens it at once with a long click. The menu is rebuilt on each open, so it
            // follows the current list.
            findViewById(R.id.Spin_CarModelBtn).setOnClickListener(v -> {


                // Each item is registered with its index both as the item value and as the
                // callback payload, so the callback gets back the chosen index as an Integer.
                v.setOnCreateContextMenuListener(new ActzContextMenuSupport.OnCreateContextMenuListener2(null) {
                    @Override
                    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

                        // An empty name list gives an empty menu.
                        int zizMax = m_strItemVehicleCarNames.size();

                        for(int izi=0 ; izi<zizMax ; izi++) {

                            String inData = m_strItemVehicleCarNames.get(izi);
                            //車両名をメニューに登録
                            pappPointa.m_ContextSupporter.CallBackActivityResultRegistR2(menu, inData,

                                    2400,
                                    izi, (Integer)izi,
                                    new ActzContextMenuSupport.JActivityContextMenuCallback() {

                                @Override
                                public void CallbackJump(Object incoming) {
                                    //選択した車両を反映
                                    Integer ping = (Integer) incoming;

                                    // The chosen index becomes the one SaveVehicleData stores. The
                                    // fields and the button label are refreshed from that vehicle
                                    // master entry.
                                    m_strItemVehicleCarNamesCurrentIndex = ping;

                                    UpdateVehicleView(m_strItemVehicleCarNamesCurrentIndex);

                                    ((TextView) findViewById(R.id.Spin_CarModelBtn)).setText(m_strItemVehicleCarNames.get(m_strItemVehicleCarNamesCurrentIndex) + " ▼");
                                }
                            });

                        }

                    }
                });

                // The long click is what makes the registered context menu appear.
                v.performLongClick();
            });


            // The titles for the two kobetsu attributes are read from the first two entries; fewer
            // than two throws and is logged.
            String[] kobtessZoktitle = pappPointa.GetDNZMaster().GetKobetuTitle();

            ((TextView)findViewById(R.id.txt_ZokuTitle)).setText(kobtessZoktitle[0]);
            ((TextView)findViewById(R.id.txt_ZokuTitle2)).setText(kobtessZoktitle[1]);

        } catch(Throwable ttx) {
            AppData.SCH2(ttx.toString());
        }
    }

    private void ChangeRateSplit() {

    }

    /**
     * Callback method to be invoked when the selection disappears from this
     * view. The selection can disappear for instance when touch is activated
     * or when the adapter becomes empty.
     *
     * @param parent The AdapterView that now contains no selected item.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Cancelling saves and recalculates too. If RecalExec fails the view is not switched, so the
     * user stays on the panel to correct the input. The return value is 1 on every path.
     */
    @Override
    public int OnCancel() {

        // The toast flag is set first so the missing-reference-scale toast does not appear while
        // closing.
        try {

            //キャンセル時は　再計算を起動する

            m_errToast_NoDisp = true;
            // A false result covers both failed validation and a save exception, and each of them
            // keeps the panel open.
            if (RecalExec() == false) {
                return 1;
            }

        }catch(Throwable ttsx){
            AppData.SCH2(ttsx.toString());
        }


        // Reached after a successful recalculation, or after an exception that was only logged. It
        // switches the broad view to VIEW_ACT__OTHER and selects the pop cube view.
        this.pappPointa.m_axBroad.SetViewActMode(AxChangeBroadBase.ViewActMode.VIEW_ACT__OTHER);
        this.pappPointa.m_axBroad.SelectViewPopBxCube();

        return 1;
    }


    //***********************************************************
    //***********************************************************
    @Override
    public void afterTextChanged(Editable etxxx) {

        // Fires only for m_edWoodRateSplit and derives the second split as its complement. An
        // empty text returns before any parsing.
        String vstring = etxxx.toString();
        if ((vstring == null) || (vstring.length() == 0)) return;


        if (vstring.toString().equals("") == false) {

            // Unparseable text falls back to 1, whose complement 0 shows "0.00" in the second
            // field.
            double db_text1 = 1;
            try {
                db_text1 = Double.parseDouble(vstring);
            } catch (Throwable te) {
                db_text1 = 1;
            }

            // "0.7" gives 0.3, shown as "0.30" in the second split field.
            double db_text1_reverce = 1 - db_text1;

            // Only a complement in [0, 1) is written. "1.5" gives -0.5 and "0" gives 1, and both
            // leave the second field unchanged.
            if ((db_text1_reverce >= 0) && (db_text1_reverce < 1)) {
                String stxt = String.format("%.2f", db_text1_reverce);
                m_edWoodRateSplit2.setText(stxt);
            }

        }

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }
    //***********************************************************
    //***********************************************************
    @Override
    public void onFocusChange(View view, boolean hasFocus) {

        // Only the first split field is registered. Focusing it without a second jushu shows a
        // toast and drops the focus, so a split cannot be typed for a single jushu.
        if(view.getId() == R.id.ED_RateSprit ){
            // Position 0 is the blank item, so this covers both nothing selected and the blank
            // choice.
            if( m_spJushu2.getSelectedItemPosition() <= 0 ) {
                if (hasFocus) {

                    Toast.makeText(this.pappPointa.getMarutaAcitivity(),
                            "樹種2を選択してください", Toast.LENGTH_SHORT).show();

                    m_edWoodRateSplit.clearFocus();
                }
            }
        }

    }

}
