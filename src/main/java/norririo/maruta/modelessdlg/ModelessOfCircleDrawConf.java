/*
 * Shows a modeless panel for configuring circle drawing: two colours, two thicknesses and which of
 * two colour slots is active, all read from and written to AppData.m_Configsys under the "円_"
 * keys. The constructor inflates the layout, wires the click listeners and radio group, then loads
 * the saved colours, while onLayoutAfterCall builds the thickness spinners and selects the saved
 * values. Every user change goes through SetColorFutosaConf, which first copies the on-screen
 * state back into the config and then asks the app and activity to rebuild and repaint.
 */
package norririo.maruta.modelessdlg;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import be.solvifen.base.RaddioButtonGroup2;
import be.solvifen.base.jbaseMoji;

import norririo.maruta.ActFreedPictActivity;
import norririo.maruta.AppPh20Application;
import norririo.maruta.Br2ZPopBreakColorpic;
import norririo.maruta.R;
import norririo.maruta.base.AppData;
import norririo.maruta.childDialog.JAlertDialog2;

/** 円の描画設定 */
public class ModelessOfCircleDrawConf extends JModelessLinkLayout implements View.OnClickListener , AdapterView.OnItemSelectedListener  {

    AppPh20Application m_pApp = null;

    ActFreedPictActivity pappPointa = null;
    /**
     * Maps radio button RB_CircleColor1 to index 0 and RB_CircleColor2 to index 1; that index is
     * stored as "円_Type".
     */
    RaddioButtonGroup2 m_raddioGr = null;

    public ModelessOfCircleDrawConf( AppPh20Application console, ActFreedPictActivity pneko ,   RelativeLayout pLayout) {
        super( pneko.getMarutaAcitivity() , pLayout );

         // Any failure during construction is swallowed here, leaving the panel partly wired.
         try{
        m_pApp = console;
        this.pappPointa = pneko;
        pneko.getMarutaAcitivity().getLayoutInflater().inflate(R.layout.modeless_of_circle_draw_con,this, true);

        findViewById(R.id.txt_MarutaColor1).setOnClickListener(this);
        findViewById(R.id.txt_MarutaColor2).setOnClickListener(this);
        findViewById(R.id.RB_CircleColor1).setOnClickListener(this);
        findViewById(R.id.RB_CircleColor2).setOnClickListener(this);
        findViewById(R.id.redblue).setOnClickListener(this);


           m_raddioGr = new RaddioButtonGroup2();
           m_raddioGr.setInitialParent( this );

           m_raddioGr.addIdIdexa(R.id.RB_CircleColor1,0);
           m_raddioGr.addIdIdexa(R.id.RB_CircleColor2,1);
           m_raddioGr.setCheckIndexa(AppData.m_Configsys.GetPropInt("円_Type"));

        // Colours are loaded here, but the thickness spinners get their adapters only later in
        // onLayoutAfterCall, which sets their selections again.
        InitDlg();   //初回読み込み
         } catch (Throwable e) {
         }
    }

    /**
     * Fills a spinner with the strings "1" to "10", so item position equals thickness minus one.
     */
    private void CreateSpinnerByFutosa(int iInputSpinnerId ) {
        ArrayAdapter<String> SpnFutosa1Adapter = new ArrayAdapter<String>( pappPointa.getMarutaAcitivity() , android.R.layout.simple_spinner_item );
        SpnFutosa1Adapter.setDropDownViewResource( android.R.layout.simple_spinner_dropdown_item );
        // The counter is incremented before add, so the added values run 1..10, not 0..9.
        for(int i = 0 ; i < 10 ;  ) {
            i++;
            SpnFutosa1Adapter.add("" + i);

        }
        ((Spinner) this.findViewById(iInputSpinnerId)).setAdapter(SpnFutosa1Adapter);
        //フォーカス不可にしておき、onItemSelectedの初回呼び出しを無視させる
        ((Spinner) this.findViewById(iInputSpinnerId)).setFocusable(false);
        ((Spinner) this.findViewById(iInputSpinnerId)).setOnItemSelectedListener(this);
    }

    /** データ設定フォーム初期化 */
    private void InitDlg() {
        try{

        // Each colour is kept as its int value written as text in the TextView, with text colour
        // equal to background so the number is not visible; SetCircleColor later reads that text
        // back as the saved value.
        final int iR1 = AppData.m_Configsys.GetPropInt("円_色_1");
        final int iR2 = AppData.m_Configsys.GetPropInt("円_色_2");

        ((TextView)findViewById(R.id.txt_MarutaColor1)).setTextColor( iR1 );
        ((TextView)findViewById(R.id.txt_MarutaColor1)).setBackgroundColor( iR1 );
        ((TextView)findViewById(R.id.txt_MarutaColor1)).setText( String.valueOf( iR1 ) );

        ((TextView)findViewById(R.id.txt_MarutaColor2)).setTextColor( iR2 );
        ((TextView)findViewById(R.id.txt_MarutaColor2)).setBackgroundColor( iR2 );
        ((TextView)findViewById(R.id.txt_MarutaColor2)).setText( String.valueOf( iR2 ) );

        // Thickness 1 is read as a string and parsed, thickness 2 as an int; a value of 4 selects
        // position 3.
        String SpnF1 = AppData.m_Configsys.GetPropString("円_太さ_1");
        int iSpnF1 = Integer.parseInt( SpnF1 );
        ((Spinner)findViewById(R.id.spn_Futosa1)).setSelection( iSpnF1 - 1);

        int iSpnF2 = AppData.m_Configsys.GetPropInt("円_太さ_2");
        ((Spinner)findViewById(R.id.spn_Futosa2)).setSelection( iSpnF2 - 1);

        }catch(Throwable e){AppData.SCH2(e.toString());
        }
    }

    /** 設定値セット */
    private void SetCircleColor(){
         try {

             // The config is rebuilt entirely from widget state: the radio index plus each
             // colour's text and each spinner's selected item string.
             AppData.m_Configsys.SetPropVal("円_Type", String.valueOf(m_raddioGr.getCheckIndexa()));

             String C = ((TextView) findViewById(R.id.txt_MarutaColor1)).getText().toString();
             AppData.m_Configsys.SetPropVal("円_色_1", C);
             String S1 = ((Spinner) findViewById(R.id.spn_Futosa1)).getSelectedItem().toString();
             AppData.m_Configsys.SetPropVal("円_太さ_1", S1);

             String C2 = ((TextView) findViewById(R.id.txt_MarutaColor2)).getText().toString();
             AppData.m_Configsys.SetPropVal("円_色_2", C2);
             String S2 = ((Spinner) findViewById(R.id.spn_Futosa2)).getSelectedItem().toString();
             AppData.m_Configsys.SetPropVal("円_太さ_2", S2);
         }catch (Throwable ex){AppData.SCH2(ex.toString());}

    }

    /** 表示色、太さを設定して、即時適用する */
    private void SetColorFutosaConf() {

        // Persisting must come first so the draw manager update, the outer-ring data rebuild and
        // the raster repaint that follow all see the new values.
        SetCircleColor();
        m_pApp.GetDrawManage().UpdateCircleStatus();

        pappPointa.getMainDrawWindow().DrawMakeGaishuuData();

        pappPointa.GetBaseViewRaster().invalidate2();

    }

    /** コーラーの実際の画面の閉じるボタンのクリックinterface登録 */
    public void SetOnItemClickCloseButton( View.OnClickListener pOntWant ) {
        ((Button)this.findViewById(R.id.CloseButton)).setOnClickListener( pOntWant );
    }

    @Override
    public void onClick(View v) {
            // Drops the click when the shared click-wait guard reports it came too soon after the
            // previous one.
            if( AppData.m_cClickWait.IsBeforeClickTime() == false ) {
                return ;
            }

            if(  (v.getId() == R.id.txt_MarutaColor1 )
               ||(v.getId() == R.id.txt_MarutaColor2 ) ){
                final int ID = v.getId();
                // Opens the colour picker for the tapped swatch; ID is captured as final so the
                // callback below updates the same swatch.
                Br2ZPopBreakColorpic nextView = (Br2ZPopBreakColorpic) pappPointa.m_axBroad2.PushView( Br2ZPopBreakColorpic.class.getName() , -4);
                String BtnText = ((TextView)findViewById( ID!=R.id.txt_MarutaColor1 ? R.id.txt_MarutaColor2 :   R.id.txt_MarutaColor1 )).getText().toString();
                // Only passes the current colour as default when the swatch text is a valid
                // integer.
                if(jbaseMoji.IntCheck( BtnText ) ) {        //現在の色があるなら、それをデフォルトにする
                    nextView.SetDefaultSelectColor(Integer.parseInt(BtnText));
                }
                // On pick, the swatch gets the new colour as background, text and text colour, and
                // the change is applied immediately.
                nextView.SetCallBack(iColor -> {
                        findViewById(ID).setBackgroundColor(iColor);
                        ((TextView) findViewById(ID)).setText( String.valueOf(iColor));
                        ((TextView) findViewById(ID)).setTextColor(iColor);

                        SetColorFutosaConf();
                });
            }else if( (v.getId() == R.id.RB_CircleColor1 )
                    ||(v.getId() == R.id.RB_CircleColor2 )) {

                // Switching the active colour slot only needs the radio index saved and the
                // drawing refreshed.
                this.SetColorFutosaConf();  //色の設定
            }

            if( (v.getId() == R.id.redblue )) {

                // Asks for confirmation before restoring defaults; nothing changes unless the user
                // confirms.
                JAlertDialog2.showMessageType2Dismiss( pappPointa.getMarutaAcitivity() ,"確認","現在設定の色をデフォルトに変更します。\nよろしいですか？","はい","キャンセル" , (bundle, result) -> {
                        if( JAlertDialog2.isOk(bundle , result) ) {

                            // Default colours: opaque (0xee,0x33,0x33) for slot 1 and opaque
                            // (0,106,182) for slot 2.
                            int iColorR = Color.argb(255,0xee,0x33,0x33);
                            int iColorS = Color.argb(255,0,106,182);

                            findViewById(R.id.txt_MarutaColor1).setBackgroundColor(iColorR);
                            ((TextView) findViewById(R.id.txt_MarutaColor1)).setText(String.valueOf(iColorR));
                             ((TextView) findViewById(R.id.txt_MarutaColor1)).setTextColor(iColorR);

                            findViewById(R.id.txt_MarutaColor2).setBackgroundColor(iColorS);
                            ((TextView) findViewById(R.id.txt_MarutaColor2)).setText(String.valueOf(iColorS));
                            ((TextView) findViewById(R.id.txt_MarutaColor2)).setTextColor(iColorS);


                            ((Spinner)findViewById(R.id.spn_Futosa1)).setSelection( 3 );
                            ((ArrayAdapter)((Spinner)findViewById(R.id.spn_Futosa1) ).getAdapter()).notifyDataSetChanged();

                            ((Spinner)findViewById(R.id.spn_Futosa2)).setSelection( 3 );
                            ((ArrayAdapter)((Spinner)findViewById(R.id.spn_Futosa2) ).getAdapter()).notifyDataSetChanged();
                            // Spinner position 3 above is thickness "4"; the reset state is then
                            // saved and redrawn like any other change.
                            SetColorFutosaConf();

                        }
                }) ;

            }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // A spinner left non-focusable by CreateSpinnerByFutosa treats its first selection event
        // as the initial one: it becomes focusable and returns without saving, so only later
        // selections apply settings.
        if( ((Spinner)parent).isFocusable() == false ){
            ((Spinner)parent).setFocusable(true);
            return;
        }
        SetColorFutosaConf();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onLayoutAfterCall(JModelessBase pModeless) {
        // Adapters are attached once layout is done; selection positions are set right after so
        // the saved thickness shows.
        CreateSpinnerByFutosa(  R.id.spn_Futosa1 );      //とりあえず10段作る。
        CreateSpinnerByFutosa(  R.id.spn_Futosa2 );      //とりあえず10段作る。

        // Saved thickness n maps to position n-1, e.g. 1 maps to the first item "1".
        int iSpnF1 = AppData.m_Configsys.GetPropInt("円_太さ_1");
        ((Spinner)findViewById(R.id.spn_Futosa1)).setSelection( iSpnF1 - 1);

        int iSpnF2 = AppData.m_Configsys.GetPropInt("円_太さ_2");
        ((Spinner)findViewById(R.id.spn_Futosa2)).setSelection( iSpnF2 - 1);
    }
}
