/*
 * A test screen with three buttons. Back pops it, one button pushes Br2KobetsuZokuseView onto the
 * activity's view stack, and one launches an activity in another package by explicit class name.
 * That launch passes an export folder and a file name built from the wood entry currently shown.
 */
package norririo.maruta;

import android.content.Intent;
import android.view.View;

import norririo.maruta.base.jbase;
import norririo.maruta.broadsupport2.AxViewBase2;
import norririo.maruta.data.CWoodMaster;

public class Br2TestView extends AxViewBase2 implements View.OnClickListener
{
    ActFreedPictActivity pappPointa = null;
    String m_base_fileName = "";

    public Br2TestView(ActFreedPictActivity pa)
    {
        super(pa);
        this.pappPointa = pa;

        try
        {
            pa.getMarutaAcitivity().getLayoutInflater().inflate(R.layout.br2_m_testview, this);
            findViewById(R.id.br_savefile_modoru).setOnClickListener(this);
            findViewById(R.id.br_savefile_exp1).setOnClickListener(this);
            findViewById(R.id.br_savefile_exp3).setOnClickListener(this);
        } catch (Exception e) { }
        setWillNotDraw(false);
    }

    //イベントマッピング
    @Override
    public void onClick(View view)
    {
        int aa = view.getId();
        if( aa == R.id.br_savefile_modoru)
        {
            OnCancel();
        }
        else if( aa == R.id.br_savefile_exp3 )
        {
            pappPointa.m_axBroad2.PushView(Br2KobetsuZokuseView.class.getName());
        }
        else if( aa == R.id.br_savefile_exp1 )
        {
            try
            {
                Intent intent = new Intent();
                // The target is named only by package and class strings. If it is not installed,
                // startActivity throws and the catch below swallows the error with no message.
                String KinenDir = "fftwavecapt.fftwavecapt2020";
                String SetumeiDir = "be.solvifen.capt.ubloxmedia.ActUbloxActivity";
                intent.setClassName(KinenDir, SetumeiDir);
                intent.putExtra("auto_kido_class", "zallavan.kensyuu2,zallavan.kensyuu.ActSelecterActivity");   //アクティビティーセレクターで立ち上げたいAXのクラス名

                AppPh20Application appPh20Application = (AppPh20Application) pappPointa.getMarutaAcitivity().getApplication();
                // The column index reported by the draw manager selects the CWoodMaster whose file
                // path supplies the base of the output name.
                int choice_wood_no = appPh20Application.GetDrawManage().GetShowRetsuIndex();
                CWoodMaster cw = appPh20Application.GetCalcConfig().GetWoodMaster().get(choice_wood_no);
                String ff = cw.GetFilePath();
                String filepath_base = jbase.FileCutter3(ff,jbase.FCCUT3_FILEONLY);

                String savepath = ActFreedPictActivity.GetKennsyuuGenbaExportPath();
                // %03d only pads to at least three digits, so 88888 is kept whole. If FileCutter3
                // yields "log1", the name becomes "log1_88888_wav.png".
                String save = filepath_base+"_"+String.format("%03d", 88888)+"_wav.png";
                intent.putExtra("savepath", savepath);
                intent.putExtra("savename", save);
                // Starts the target activity in a new task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                pappPointa.getMarutaAcitivity().startActivity(intent);
            } catch (Throwable ee ) {}
        }

    }

    @Override
    public void OnCancel()
    {
        m_parentKanriClass2.popView();
    }

    @Override
    public void OnOK()
    {
        m_parentKanriClass2.popView();
    }

    // VIEWの自動サイズ指定
    @Override
    protected void onLayout(boolean changed, int tx1, int tx2, int tx3, int tx4)
    {
        super.onLayout(changed, tx1, tx2, tx3, tx4);
        LayoutAutoResizeing();
    }

    @Override
    protected void OnLayoutInitialAfter()
    {

    }

}
