/*
 * Edits the terminal ID, the organisation name and an FTP send on/off switch held in the shared
 * config. OnLayoutInitialAfter fills the fields and the radio group from
 * AppKensyuuApplication.m_ConfigData and shows the organisation option as a label. Either OK
 * button runs InputData, which validates before saving: on failure an alert is shown and the view
 * stays open; on success the config is written and passed to MediaScan2, the view pops and 1 is
 * posted to m_callback.
 */
package zallavan.kensyuu.broadsupport2;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import be.solvifen.base.RaddioButtonGroup2;
import be.solvifen.base.jbaseFile;

import zallavan.kensyuu.ActKensyuuSystemActivity;
import zallavan.kensyuu.AppData;
import zallavan.kensyuu.AppKensyuuApplication;
import zallavan.kensyuu.JMapStringToString;
import zallavan.kensyuu.R;
import zallavan.kensyuu.base.JSimpleCallback;
import zallavan.kensyuu.base.jbase;
import zallavan.kensyuu.control.JAlertDialog2;

public class Br2Ssette_ApplybaseView  extends AxViewBase2
        implements View.OnClickListener
{

    ActKensyuuSystemActivity pappPointa = null;
    RaddioButtonGroup2 m_ftpsousinraddio=new RaddioButtonGroup2();
    public JSimpleCallback m_callback=null;

    public Br2Ssette_ApplybaseView(Context context)
    {
        super(context);
        pappPointa = (ActKensyuuSystemActivity) context;
        try
        {
            pappPointa.getLayoutInflater().inflate(R.layout.br2_sette_applybase_view, this);
            findViewById(R.id.idok).setOnClickListener(this);
            findViewById(R.id.idok2).setOnClickListener(this);

            m_ftpsousinraddio.setInitialParent(this);
            m_ftpsousinraddio.addIdIdexa(R.id.base_set_ftpsertver_sousinoff,0);
            // Radio indexes 0 and 1 are the values saved under "jitsuta_server_ftp_soushin".
            m_ftpsousinraddio.addIdIdexa(R.id.base_set_ftpsertver_sousinon,1);

        }
        catch (Throwable ex)
        {
            AppData.SCH2(ex.toString());
        }
    }

    protected boolean InputData()
    {
        JMapStringToString confmap= AppKensyuuApplication.m_ConfigData;

        String tanmatuid=((EditText)findViewById(R.id.base_set_tanmatuid_inp)).getText().toString();
        String sosiki_view_soshiki=((EditText)findViewById(R.id.base_set_view_soshikiname)).getText().toString();
        int ftp_soshinpos=this.m_ftpsousinraddio.getCheckIndexa();
        // With sending switched on, an empty organisation name is refused before anything is
        // saved.
        if(ftp_soshinpos==1)
        {
            if(sosiki_view_soshiki.compareTo("")==0)
            {
                JAlertDialog2.showHai(pappPointa
                        , "確認", "FTP送信(データ収集)をONにする場合、組織名を入力してください。");
                return false;
            }
        }
        //sosiki_view_soshikiの正常確認
        if(sosiki_view_soshiki.compareTo("")!=0)
        {
            //フォルダ、ファイル名の正当性の確認を行う
            String msgString = jbaseFile.FileNameCheckSaveTest2(jbaseFile.CheckSDCard(), sosiki_view_soshiki);
            // Any non-empty name is checked as a file or folder name against the SD card location;
            // a non-empty message means it was rejected, and it is shown under a 組織名にエラー heading.
            if (msgString.compareTo("") != 0)
            {
                msgString = "組織名にエラー\n" + msgString;
                JAlertDialog2.showHai(pappPointa, "確認", msgString);
                return false;
            }
        }

        // All three values are stored only after both checks pass, so a refused entry leaves the
        // config unchanged.
        confmap.SetPropVal("jitsuta_server_ftp_soushin",String.valueOf(ftp_soshinpos));
        confmap.SetPropVal("base_set_view_soshiki",sosiki_view_soshiki);
        confmap.SetPropVal("端末ＩＤ",tanmatuid);

        confmap.SaveMap(JMapStringToString.DEF_MainPropertyName2, null);
        jbase.MediaScan2(pappPointa, JMapStringToString.DEF_MainPropertyName2);

        // Only when this organisation option check returns true is writeFileOption also called
        // with "京丹波".
        if(JMapStringToString.GetSoshikioption_KyoutanbaTyohyo()==true)
        {
            JMapStringToString.writeFileOption(pappPointa,"京丹波");
        }

        return true;
    }


    @Override
    protected void OnLayoutInitialAfter()
    {
        String view_tanmatuid = AppKensyuuApplication.m_ConfigData.GetPropString("端末ＩＤ");
        ((EditText)findViewById(R.id.base_set_tanmatuid_inp)).setText(view_tanmatuid);
        String view_soshikiname = AppKensyuuApplication.m_ConfigData.GetPropString("base_set_view_soshiki");
        ((EditText)findViewById(R.id.base_set_view_soshikiname)).setText(view_soshikiname);
        // The organisation option is display-only here; InputData neither reads nor saves it.
        String sosikioption= JMapStringToString.GetSoshikiOption();
        ((TextView)findViewById(R.id.base_set_view_soshiki_option)).setText(sosikioption);

        int ftp_soshinpos=AppKensyuuApplication.m_ConfigData.GetPropInt("jitsuta_server_ftp_soushin");
        m_ftpsousinraddio.setCheckIndexa(ftp_soshinpos);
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
        if (v.getId() == R.id.idok
                ||v.getId() == R.id.idok2)
        {
            if(InputData()==false)
            {
                return;
            }
            OnOK();

            //コールバック処理
            if(m_callback!=null)
            {
                // Posted through the activity's handler, so the callback runs after this click
                // handler and the pop have finished.
                ActKensyuuSystemActivity.m_handler.post(()->
                {
                    m_callback.CallbackJump(1);
                });
            }
        }
    }

    @Override
    public void OnCancel()
    {
        // Cancel saves nothing and sends no callback.
        m_parentKanriClass2.popView();
    }

    @Override
    public void OnOK()
    {
        m_parentKanriClass2.popView();
    }
};
