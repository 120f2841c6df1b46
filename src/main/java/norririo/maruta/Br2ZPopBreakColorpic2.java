/*
 * Extends the color picker with eight user palette swatches loaded from colorplt.bin in the app
 * data folder. The constructor pads the stored palette to eight entries, saves it back, then
 * paints the swatches. The palette button opens br2ZPopBreakColormake. When that screen reports
 * back, the file is reloaded, the swatches are repainted and the touch snapshot is retaken, so the
 * new colors can be picked.
 */
package norririo.maruta;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import be.solvifen.base.primitive.Colormake_data;
import be.solvifen.base.primitive.Colormake_dataContoroller;

import norririo.maruta.base.AppData;
import norririo.maruta.base.JSimpleCallback;

//色指定ダイログQ
public class Br2ZPopBreakColorpic2 extends Br2ZPopBreakColorpic
{
    Colormake_dataContoroller m_readDataColorPalette = new Colormake_dataContoroller();

    public Br2ZPopBreakColorpic2(ActFreedPictActivity pa)
    {
        super(pa);
        // The base constructor has already inflated the shared layout and hidden the palette row;
        // this shows the row again.
        findViewById(R.id.br_zcommonColorpicUserPaletelayout).setVisibility(View.VISIBLE);
        findViewById(R.id.br_zcommonColorpicUserPalete).setOnClickListener(this);     //色読み込み

        m_readDataColorPalette.FileLoad(AppData.GetDataFolder()+"colorplt.bin");
        int last_add_color = m_readDataColorPalette.m_Colorpalette.size();

        // For example, a file holding 3 colors gives add_color 5, which appends init_color[0]
        // through init_color[4]. The padded list is saved so later loads find eight entries.
        if( last_add_color < 8 )
        {   //最大８色設定
            int add_color = 8-last_add_color;
            int init_color[] = new int[]{
            Color.rgb(0,0,0),
            Color.rgb(200,0,0),
            Color.rgb(0,200,0),
            Color.rgb(0,0,200),
            Color.rgb(100,100,0),
            Color.rgb(0,100,100),
            Color.rgb(100,0,100),
            Color.rgb(200,200,0)};
            for(int ii = 0;ii < add_color;ii++)
            {
                Colormake_data col = new Colormake_data();
                col.m_Colorref = init_color[ii];
                m_readDataColorPalette.m_Colorpalette.add(col);
            }
            m_readDataColorPalette.FileSave(AppData.GetDataFolder()+"colorplt.bin");
        }
        SetPaletteTekiyoColorAll();
    }

    /**
     * Reads entries 0 to 7 only, so the list must hold at least eight colors, which the
     * constructor's padding provides; any extra entries are not shown.
     */
    void SetPaletteTekiyoColorAll()
    {
        int idd[] = new int[]{
                R.id.br_zcommonColorpicUsercol1
                ,R.id.br_zcommonColorpicUsercol2
                ,R.id.br_zcommonColorpicUsercol3
                ,R.id.br_zcommonColorpicUsercol4
                ,R.id.br_zcommonColorpicUsercol5
                ,R.id.br_zcommonColorpicUsercol6
                ,R.id.br_zcommonColorpicUsercol7
                ,R.id.br_zcommonColorpicUsercol8
        };
        for(int ss = 0;ss < 8;ss++)
        {
            Colormake_data coldt = m_readDataColorPalette.m_Colorpalette.get(ss);
            View palbut = findViewById(idd[ss]);
            palbut.setBackgroundColor(coldt.m_Colorref);
        }
    }
    @Override
    public void onClick(View view)
    {
        int aa = view.getId();
        if( aa == R.id.br_zcommonColorpicUserPalete)
        {
            //２画面設定版
            br2ZPopBreakColormake g1 = (br2ZPopBreakColormake)pappPointa.m_axBroad2.PushView(br2ZPopBreakColormake.class.getName(), true);  //２画面目
            g1.m_callBack = new JSimpleCallback() {
                @Override
                public void CallbackJump(int obj)
                {
                    // Palette changes reach this view through the file, which is re-read here.
                    m_readDataColorPalette.FileLoad(AppData.GetDataFolder()+"colorplt.bin");
                    SetPaletteTekiyoColorAll();
                    //クリックエベントでビットマップが必要なのはUIスレッドで実行必須
                    ActFreedPictActivity.m_handler.post(() ->
                    {
                        setDrawingCacheEnabled(true);
                        m_bitmap0 = Bitmap.createBitmap( getDrawingCache());
                        setDrawingCacheEnabled(false);
                    });
                }
            };
        }
        else
            super.onClick(view);

    }
}
