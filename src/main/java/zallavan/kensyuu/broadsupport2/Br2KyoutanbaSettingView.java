/*
 * Edits the shared sale-price and commission settings plus the document's reception date and
 * default attribute for ActKensyuuSystemActivity. loadKyoutanbaConfig fills the fields from
 * AppKensyuuApplication.m_ConfigData and the activity's m_DocumentData, and saveKyoutanbaConfig
 * writes them back. OK saves, calls FileSaver, pops the view and reports "comp"; the settings
 * button saves and calls FileSaver but stays open; cancel pops and reports "cancel" without
 * saving. The date can only be changed through a pushed Br2DateSelectorView2, and reaches document
 * data only when saved.
 */
package zallavan.kensyuu.broadsupport2;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import be.solvifen.kensyuucommonlib.dnz.dfSmzInterData;
import be.solvifen.lib_change.Toast;

import zallavan.kensyuu.ActKensyuuSystemActivity;
import zallavan.kensyuu.AppData;
import zallavan.kensyuu.AppKensyuuApplication;
import zallavan.kensyuu.Br2DateSelectorView2;
import zallavan.kensyuu.JMapStringToString;
import zallavan.kensyuu.R;
import zallavan.kensyuu.base.JSimpleCallback;
import zallavan.kensyuu.base.SYSTEMTIME;
import zallavan.kensyuu.control.vcComboBox;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

//ビュー　共旦端の設定
public class Br2KyoutanbaSettingView   extends AxViewBase2
    implements View.OnClickListener
{
    ActKensyuuSystemActivity pappPointa = null;
    private JSimpleCallback.JSimpleCallbackString m_callBackResult=null;

    public Br2KyoutanbaSettingView(Context context)
    {
        super(context);
        // The context must be an ActKensyuuSystemActivity: the cast runs before the try block, and
        // its document data, attribute list and view stack are used throughout.
        pappPointa = (ActKensyuuSystemActivity) context;
        try
        {
            // Inflation must come first because every findViewById here and in loadKyoutanbaConfig
            // searches this layout; any exception is only logged through AppData.SCH2, leaving
            // later fields unset.
            pappPointa.getLayoutInflater().inflate(R.layout.br2_kyoutanba_setting_view, this);
            findViewById(R.id.idok).setOnClickListener(this);
            findViewById(R.id.setteiok).setOnClickListener(this);
            findViewById(R.id.btn_cancel).setOnClickListener(this);
            findViewById(R.id.zoksettei_uketukeday_edit).setOnClickListener(this);

            loadKyoutanbaConfig();
        }
        catch (Exception ex)
        {
            AppData.SCH2(ex.toString());
        }
    }

    private void loadKyoutanbaConfig()
    {
        JMapStringToString configdata=AppKensyuuApplication.m_ConfigData;
        EditText editText=null;
        editText=(EditText)findViewById(R.id.zoksettei_edt_UnitPrice);
        editText.setText(String.format("%s",configdata.GetPropString("販売単価")));
        editText=(EditText)findViewById(R.id.zoksettei_edt_Commission);
        editText.setText(String.format("%s",configdata.GetPropString("手数料単価")));

        String strUketuke=this.pappPointa.m_DocumentData.m_UketukeDay;
        // An empty stored date is displayed as today in the same yyyy年MM月dd日 form the date picker
        // produces; m_UketukeDay itself stays empty until saveKyoutanbaConfig copies the displayed
        // text back.
        if(strUketuke.compareTo("")==0)
        {
            Date date = new Date();
            SimpleDateFormat sdf=new  SimpleDateFormat("yyyy年MM月dd日");
            strUketuke=sdf.format(date);
        }
        TextView textView=(TextView)findViewById(R.id.start_uketuke_day);
        textView.setText(strUketuke);

        vcComboBox czomboBox =(vcComboBox)findViewById(R.id.zoksettei_nishumeiedt);
        czomboBox.setText("");
        if(this.pappPointa.m_DocumentData.m_KobetZokuDefault1!=null)
        {
            czomboBox.setText(this.pappPointa.m_DocumentData.m_KobetZokuDefault1);
        }
        else
        {
            czomboBox.setText("");
        }

        // The choices are the m_zokuSelecters of the entry whose header is "個別属性1", copied into a
        // new list; when no such entry exists the combo gets an empty list.
        ArrayList<dfSmzInterData> practicezokuseiList=pappPointa.m_smz2data.m_pProcessOfKensyuuZokusei;
        ArrayList<String>zokuselectString=new ArrayList<>();
        dfSmzInterData data =dfSmzInterData.SearchItemHeadder(practicezokuseiList,"個別属性1");
        if(data!=null)
        {
            for(int ii=0;ii<data.m_zokuSelecters.size();ii++)
            {
                zokuselectString.add(data.m_zokuSelecters.get(ii));
            }
        }
        czomboBox.SetComboData(zokuselectString
                ,(Button)findViewById(R.id.zoksettei_nishumeiedtbtn));

    }

    private void saveKyoutanbaConfig()
    {
        JMapStringToString configdata=AppKensyuuApplication.m_ConfigData;

        String strUnitprice=((EditText)findViewById(R.id.zoksettei_edt_UnitPrice)).getText().toString();
        // An empty field falls back to 8500 for the unit price and 1000 for the commission, so
        // neither key is saved empty; any other text, numeric or not, is stored unchanged.
        if(strUnitprice==null||strUnitprice.equals("")==true)
        {
            strUnitprice="8500";
        }
        configdata.SetPropVal("販売単価",strUnitprice);
        String strTesuu=((EditText)findViewById(R.id.zoksettei_edt_Commission)).getText().toString();
        if(strTesuu==null||strTesuu.equals("")==true)
        {
            strTesuu="1000";
        }
        configdata.SetPropVal("手数料単価",strTesuu);

        // SaveMap persists the config keys; the document itself is written only later, by
        // FileSaver in OnOK or OnSetting.
        configdata.SaveMap();

        TextView textView=(TextView)findViewById(R.id.start_uketuke_day);
        // The displayed date replaces m_UketukeDay whenever it differs, including an empty one
        // cleared in the picker; with today's date shown as the default, saving writes today into
        // the document.
        if(pappPointa.m_DocumentData.m_UketukeDay.compareTo(textView.getText().toString())!=0)
        {
            pappPointa.m_DocumentData.m_UketukeDay=textView.getText().toString();
        }

        vcComboBox czomboBox =(vcComboBox)findViewById(R.id.zoksettei_nishumeiedt);
        // The combo text always overwrites the default attribute, so an empty combo stores an
        // empty string rather than null.
        pappPointa.m_DocumentData.m_KobetZokuDefault1=czomboBox.getText().toString();
    }

    @Override
    protected void OnLayoutInitialAfter()
    {
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed,l,t,r,b);
        LayoutAutoResizeing();
    }

    @Override
    public void onClick(View v)
    {
        int i = v.getId();
        // OK saves first, then OnOK writes the document and pops this view, and only afterwards is
        // "comp" reported, so the callback sees saved data.
        if (v.getId() == R.id.idok
                ||v.getId() == R.id.idok2)
        {
            saveKyoutanbaConfig();
            OnOK();

            if(this.m_callBackResult!=null)
            {
                this.m_callBackResult.CallbackJump("comp");
            }

            return;
        }
        else if(v.getId() == R.id.setteiok)
        {
            // This saves and writes the document but keeps the view open and sends no callback.
            OnSetting();
        }
        else if(v.getId() == R.id.btn_cancel)
        {
            OnCancel();
        }
        else if(i == R.id.zoksettei_uketukeday_edit)
        {
            // The selector is pushed onto the activity's view stack and seeded from the stored
            // m_UketukeDay, not from the date currently displayed.
            final Br2DateSelectorView2 apview = (Br2DateSelectorView2) this.pappPointa.m_axBroad2.PushViewTouka(Br2DateSelectorView2.class.getName());
            apview.m_initDateString = this.pappPointa.m_DocumentData.m_UketukeDay;
            apview.m_Caption = "受付日";
            apview.SetCallback(datestr -> {
                // ～ DatePickerタッチ時イベント結果
                if (datestr.compareTo("") == 0)
                {
                    // An empty result clears the displayed date, which a later save writes as an
                    // empty m_UketukeDay.
                    TextView textview4 = (TextView) findViewById(R.id.start_uketuke_day);
                    textview4.setText("");
                    return;
                }

                // Slashes are removed before parsing, so a yyyy/MM/dd result becomes yyyyMMdd and
                // is redisplayed zero-padded as yyyy年MM月dd日.
                SYSTEMTIME smtime = SYSTEMTIME.ParseDate(datestr.replace("/", ""));
                if (smtime != null)
                {
                    String text = String.format("%4d年%02d月%02d日"
                            , smtime.wYear, smtime.wMonth, smtime.wDay);
                    TextView textview2 = (TextView) findViewById(R.id.start_uketuke_day);
                    textview2.setText(text);
                }
                else
                {
                    // When ParseDate returns null the displayed date is left as it was and only a
                    // short toast is shown.
                    Toast.makeText(pappPointa, "エラーが発生[YEX-92137D]", Toast.LENGTH_SHORT).show();
                }

            });

        }

    }

    @Override
    public void OnCancel()
    {
        // Cancel discards unsaved edits: it pops this view first, then reports "cancel".
        m_parentKanriClass2.popView();

        if(this.m_callBackResult!=null)
        {
            this.m_callBackResult.CallbackJump("cancel");
        }
    }

    @Override
    public void OnOK()
    {
        this.pappPointa.FileSaver();

        m_parentKanriClass2.popView();
    }

    public void OnSetting()
    {
        saveKyoutanbaConfig();

        this.pappPointa.FileSaver();
    }

    public void SetCallback(JSimpleCallback.JSimpleCallbackString callback)
    {
        this.m_callBackResult=callback;
    }

}
