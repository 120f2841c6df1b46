/*
 * Shows a popup that reorders the first eight colours of a palette file. After layout, it loads
 * the palette from m_fullpath, pads it to eight entries with default colours and paints eight
 * swatches. The user-palette button opens the colour-making popup, and its callback reloads
 * colorplt.bin from the data folder and re-snapshots this view. OK checks that the eight edit
 * fields hold each number from 0 to 7 exactly once. It then builds the reordered palette, saves it
 * back to m_fullpath and calls OnOK.
 */
package norririo.maruta;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import be.solvifen.base.cmCopyUtil;
import be.solvifen.base.jbaseMoji;
import be.solvifen.base.primitive.Colormake_data;
import be.solvifen.base.primitive.Colormake_dataContoroller;

import norririo.maruta.base.AppData;
import norririo.maruta.base.JSimpleCallback;

public class Br2ColorIndexSettei extends Br2ZPopBreakColorpic {

    /**
     * Must be set before layout initialization, because both the initial load and the save on OK
     * use it.
     */
    public String m_fullpath = "";

    Colormake_dataContoroller   m_readDataColorPalette= new Colormake_dataContoroller();

    public Br2ColorIndexSettei(ActFreedPictActivity pappPoint) {
        super(pappPoint);
        // Any failure during inflation or listener setup is swallowed without logging.
        try {
            pappPointa = pappPoint;
            this.inflate(pappPointa.getMarutaAcitivity(), R.layout.br2_color_index_settei, this);

            this.findViewById(R.id.br_zcommonColorpicOK).setOnClickListener(this);
            this.findViewById(R.id.br_zcommonColorpicCancel).setOnClickListener(this);
            this.isClickable();
            this.setClickable(true);



        } catch (Throwable e) {
        }
    }
    //--------------------------------------------//
    @Override
    protected void OnLayoutInitialAfter() {

        super.OnLayoutInitialAfter();
        try {
            this.findViewById(R.id.br_zcommonColorpicUserPalete).setOnClickListener(this);

            m_readDataColorPalette.FileLoad(m_fullpath);
            int ncount = m_readDataColorPalette.m_Colorpalette.size();
            // 8色に満たない場合は既定色で補う
            if ( ncount < 8 ) {
                // ncount becomes the number of missing slots, and the defaults are taken from the
                // start of the table. For example, 5 loaded colours gives ncount 3, so black, red
                // and green are appended.
                ncount = 8 - ncount;
                int nColor[] = new int[8];
                nColor[0] = Color.rgb(0,0,0);
                nColor[1] = Color.rgb(200,0,0);
                nColor[2] = Color.rgb(0,200,0);
                nColor[3] = Color.rgb(0,0,200);
                nColor[4] = Color.rgb(100,100,0);
                nColor[5] = Color.rgb(0,100,100);
                nColor[6] = Color.rgb(100,0,100);
                nColor[7] = Color.rgb(200,200,0);

                for ( int ix=0; ix<ncount; ix++ ) {
                    Colormake_data dtm = new Colormake_data();
                    dtm.m_Colorref = nColor[ix];
                    m_readDataColorPalette.m_Colorpalette.add(dtm);
                }
            }

            SetPaletteTekiyoColorAll();

        } catch (Throwable e) {
            String strErrMess = e.toString();
            AppData.SCH2(strErrMess);

        }
    }

    void SetPaletteTekiyoColorAll() {
        // Reads entries 0 to 7, so the palette needs at least eight colours, which the padding in
        // OnLayoutInitialAfter provides.
        int nRTekiyoTwoBT[] = new int[8];
        nRTekiyoTwoBT[0] = R.id.br_zcommonColorpicUsercol1;
        nRTekiyoTwoBT[1] = R.id.br_zcommonColorpicUsercol2;
        nRTekiyoTwoBT[2] = R.id.br_zcommonColorpicUsercol3;
        nRTekiyoTwoBT[3] = R.id.br_zcommonColorpicUsercol4;
        nRTekiyoTwoBT[4] = R.id.br_zcommonColorpicUsercol5;
        nRTekiyoTwoBT[5] = R.id.br_zcommonColorpicUsercol6;
        nRTekiyoTwoBT[6] = R.id.br_zcommonColorpicUsercol7;
        nRTekiyoTwoBT[7] = R.id.br_zcommonColorpicUsercol8;
        for ( int i=0; i<8; i++ ) {
            this.findViewById(nRTekiyoTwoBT[i]).setBackgroundColor(m_readDataColorPalette.m_Colorpalette.get(i).m_Colorref);
        }
    }

    @Override
    public void onClick(View v) {

        final int vid = v.getId();
        if (vid == R.id.br_zcommonColorpicUserPalete) {
            br2ZPopBreakColormake lBr_color = (br2ZPopBreakColormake) pappPointa.m_axBroad2.PushView(br2ZPopBreakColormake.class.getName(), true);
            lBr_color.m_callBack = new JSimpleCallback() {
                @Override
                public void CallbackJump(int key) {
                    // 保存されたパレットを読み直して色を更新する
                    m_readDataColorPalette.FileLoad(AppData.GetDataFolder() + "colorplt.bin");
                    SetPaletteTekiyoColorAll();

                    // The snapshot into m_bitmap0 is queued on the handler rather than taken
                    // inside the callback.
                    ActFreedPictActivity.m_handler.post(() -> {

                        setDrawingCacheEnabled(true);
                        m_bitmap0 = Bitmap.createBitmap(getDrawingCache());
                        setDrawingCacheEnabled(false);
                    });
                }
            };
            return;
        } else if (vid == R.id.br_zcommonColorpicOK) {

            try {
                // nRecheck maps a colour position to the edit row that claimed it, and -1 means
                // unclaimed.
                int nRecheck[] = new int[8];
                for (int i = 0; i < 8; i++) {
                    nRecheck[i] = -1;
                }
                EditText lv;
                lv = findViewById(R.id.br_zcommonColorpicUsercoledt1);
                EditText edtTekiyos[] = new EditText[8];
                edtTekiyos[0] = lv;
                lv = findViewById(R.id.br_zcommonColorpicUsercoledt2);
                edtTekiyos[1] = lv;
                lv = findViewById(R.id.br_zcommonColorpicUsercoledt3);
                edtTekiyos[2] = lv;
                lv = findViewById(R.id.br_zcommonColorpicUsercoledt4);
                edtTekiyos[3] = lv;
                lv = findViewById(R.id.br_zcommonColorpicUsercoledt5);
                edtTekiyos[4] = lv;
                lv = findViewById(R.id.br_zcommonColorpicUsercoledt6);
                edtTekiyos[5] = lv;
                lv = findViewById(R.id.br_zcommonColorpicUsercoledt7);
                edtTekiyos[6] = lv;
                lv = findViewById(R.id.br_zcommonColorpicUsercoledt8);
                edtTekiyos[7] = lv;

                //8個確認 （数字以外と、0ー7以外など）有効値のデータ位置を収集する
                for (int ix = 0; ix < 8; ix++) {
                    String strMoji = edtTekiyos[ix].getText().toString();
                    // The first invalid field shows a toast and returns, so nothing is saved.
                    if (!jbaseMoji.IntCheck(strMoji)) {
                        Toast.makeText(pappPointa.getMarutaAcitivity(), "数字以外の入力エラー", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    int nvsl = Integer.parseInt(strMoji);
                    if (nvsl < 0 || nvsl > 7) {
                        Toast.makeText(pappPointa.getMarutaAcitivity(), "数字最小、最大値エラー", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // For example, fields 1,0,2,3,4,5,6,7 give nRecheck[1]=0 and nRecheck[0]=1. A
                    // second 1 would hit the duplicate error instead.
                    if (nRecheck[nvsl] == -1) { // 指定可能な色index範囲内かつ、まだ未指定の場合,set.
                        nRecheck[nvsl] = ix;     // k色 -> index
                    } else {
                        Toast.makeText(pappPointa.getMarutaAcitivity(), "数字重複エラー", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                // 指定順に並べ替えたパレットを作る
                Colormake_dataContoroller copyDataColorPalette = new Colormake_dataContoroller();
                // Eight distinct values in 0 to 7 fill every slot, so nnCol is never -1 here. New
                // position ix takes the old colour of row nnCol. With the example above, the first
                // two colours swap.
                for ( int ix=0; ix< 8; ix++ ) {
                    int nnCol = nRecheck[ix];
                    Colormake_data dt = (Colormake_data) cmCopyUtil.deepCopy(m_readDataColorPalette.m_Colorpalette.get(nnCol));
                    copyDataColorPalette.m_Colorpalette.add(dt);
                }
                // Entries past the eighth are copied after the reordered eight in their original
                // order. With exactly eight, ncount is 0.
                int ncount = m_readDataColorPalette.m_Colorpalette.size();
                ncount = ncount - 8;
                for ( int ix=0; ix<ncount; ix++ ) {
                    Colormake_data colordt = (Colormake_data) cmCopyUtil.deepCopy(m_readDataColorPalette.m_Colorpalette.get(ix + 8));
                    copyDataColorPalette.m_Colorpalette.add(colordt);
                }
                copyDataColorPalette.FileSave(m_fullpath);
                OnOK();

            } catch (Throwable e) {
                String strErrMess = e.toString();
                AppData.SCH2(strErrMess);
            }
            return;
        }
        // Any other click, such as Cancel, goes to the base class.
        super.onClick(v);
    }

}
