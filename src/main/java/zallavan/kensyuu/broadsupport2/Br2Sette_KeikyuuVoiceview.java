/*
 * Lets the user pick one of three forced recognition service modes and stores the choice in the
 * shared config. The radio group maps its three buttons to indexes 0 to 2, and
 * OnLayoutInitialAfter checks the stored index. Either OK button saves the index, writes the
 * config file and passes it to MediaScan2, pops the view and then posts 1 to m_callback; cancel
 * only pops.
 */
package zallavan.kensyuu.broadsupport2;

import android.content.Context;
import android.view.View;

import be.solvifen.base.RaddioButtonGroup2;

import zallavan.kensyuu.ActKensyuuSystemActivity;
import zallavan.kensyuu.AppData;
import zallavan.kensyuu.AppKensyuuApplication;
import zallavan.kensyuu.JMapStringToString;
import zallavan.kensyuu.R;
import zallavan.kensyuu.base.JSimpleCallback;
import zallavan.kensyuu.base.jbase;

//認識エンジン設定のビュー
public class Br2Sette_KeikyuuVoiceview extends AxViewBase2
        implements View.OnClickListener
{
    ActKensyuuSystemActivity pappPointa = null;
    /**
     * Radio indexes 0, 1 and 2 are exactly the values stored under "認識SRVCE強制Mode指定".
     */
    RaddioButtonGroup2 m_voiceservice_daddio=new RaddioButtonGroup2();
    public JSimpleCallback m_callback=null;

    public Br2Sette_KeikyuuVoiceview(Context context)
    {
        super(context);

        pappPointa = (ActKensyuuSystemActivity) context;
        try
        {
            pappPointa.getLayoutInflater().inflate(R.layout.br2_sette_keikyuuvoice_view, this);
            findViewById(R.id.idok).setOnClickListener(this);
            findViewById(R.id.idok2).setOnClickListener(this);

            m_voiceservice_daddio.setInitialParent(this);
            m_voiceservice_daddio.addIdIdexa(R.id.sette_keikyuuv_srvsmode0,0);
            m_voiceservice_daddio.addIdIdexa(R.id.sette_keikyuuv_srvsmode1,1);
            m_voiceservice_daddio.addIdIdexa(R.id.sette_keikyuuv_srvsmode2,2);

        }
        catch (Throwable ex)
        {
            AppData.SCH2(ex.toString());
        }
    }

    protected boolean InputData()
    {
        JMapStringToString confmap= AppKensyuuApplication.m_ConfigData;
        // The checked index is saved as its decimal string, for example "2", which GetPropInt
        // reads back on the next display.
        confmap.SetPropVal("認識SRVCE強制Mode指定", String.valueOf(m_voiceservice_daddio.getCheckIndexa()));

        confmap.SaveMap(JMapStringToString.DEF_MainPropertyName2, null);
        jbase.MediaScan2(pappPointa, JMapStringToString.DEF_MainPropertyName2);
        return true;
    }


    @Override
    protected void OnLayoutInitialAfter()
    {
        int uinitpos=AppKensyuuApplication.m_ConfigData.GetPropInt("認識SRVCE強制Mode指定");
        this.m_voiceservice_daddio.setCheckIndexa(uinitpos);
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
        // Cancel keeps the stored mode and sends no callback.
        m_parentKanriClass2.popView();
    }

    @Override
    public void OnOK()
    {
        m_parentKanriClass2.popView();
    }
};
