/*
 * Shows a read-only view of the activity's document. Header text fields are filled once from the
 * document, and a grid is filled from a table converted from that document. One ButtonSpinner
 * (laydata_jusyusel) offers entries derived from the table, plus "すべて" and "層積データ一覧" when they
 * apply. A second spinner picks the sort key. A finished selection in either spinner rebuilds the
 * grid through ChangeGridSystem, which refills m_dispData2015 and attaches a fresh adapter that
 * reads from it. On the first changed layout the view hides itself, rescales fonts and sizes,
 * shows itself again, and applies any entry stored earlier by SetJusyu.
 */
package zallavan.kensyuu.broadsupport2;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import zallavan.kensyuu.ActKensyuuSystemActivity;
import zallavan.kensyuu.AppData;
import zallavan.kensyuu.JDDocumentDataConvert;
import zallavan.kensyuu.JTerminalEnviron;
import zallavan.kensyuu.R;
import zallavan.kensyuu.ViewBrSetDataDispItem;
import zallavan.kensyuu.base.JSimpleCallback;
import zallavan.kensyuu.base.jbase;
import zallavan.kensyuu.control.ButtonSpinner;
import zallavan.kensyuu.primitive.JDouble;

import java.util.ArrayList;

public class Br2DataDisping2View extends AxViewBase2 implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    /**
     * The constructor casts its Context to this activity, so the view only works when it is
     * created from an ActKensyuuSystemActivity; any other context throws ClassCastException.
     */
    ActKensyuuSystemActivity pappPointa = null;
    /**
     * Optional; OnCancel posts it with argument 0 after this view has been popped.
     */
    public JSimpleCallback m_callbackModoru = null;
    //ジャンプ用デリゲート
    ViewBrSetDataDispItem m_dispData2015=new ViewBrSetDataDispItem();//表示用データ(初回時作成)
    private JDDocumentDataConvert.BaseDummyTablesAll m_all_table = null;//受注コードから生成

    String m_InitialSetOfJusyu=null;//登録時などから直接ここに来た場合の最初に選択すべき受注

    /**
     * True until the first changed layout, so the hide, resize and show sequence in onLayout runs
     * once.
     */
    boolean m_initialize = true;

    public Br2DataDisping2View(Context context) {
        super(context);
        pappPointa=(ActKensyuuSystemActivity)context;

        pappPointa.getLayoutInflater().inflate(R.layout.lay_datadisping,this);

        findViewById(R.id.laydata_jusyusel).setOnClickListener(this);
        findViewById(R.id.laydata_sortsel).setOnClickListener(this);
        //ローカルのスピナー利用版 受注の方
        ButtonSpinner bsp_jusyu =  findViewById(R.id.laydata_jusyusel);
        // The list starts empty here and is filled by RemakeCombobox_Sort once m_all_table exists.
        bsp_jusyu.SetComboData(null);
        bsp_jusyu.setOnClickListener(this);
        bsp_jusyu.SetParentOfSpinner(this);
        //ローカルのスピナー利用版 ソートの方
        ButtonSpinner bsp_zaityosort =  findViewById(R.id.laydata_sortsel);
        // The chosen entry becomes the button label with a "ソート\r\n" prefix, which
        // ChangeGridSystem and onClickExtra2StrCap strip off again to recover the bare sort key.
        ArrayList<String> baseSort = new ArrayList<String>();
        baseSort.add("末口");
        baseSort.add("属性１");
        baseSort.add("属性２");
        baseSort.add("属性３");
        bsp_zaityosort.SetComboData(baseSort);
        bsp_zaityosort.setOnClickListener(this);
        bsp_zaityosort.SetParentOfSpinner(this);
        ((Button)findViewById(R.id.laydata_sortsel)).setText("ソート\r\n末口");

        TextView tv_dispDate = (TextView)findViewById(R.id.laydata_date);
        TextView tv_disptyuzaisya = (TextView)findViewById(R.id.laydata_syutuzaisya);
        TextView tv_dispbango = (TextView)findViewById(R.id.laydata_bango);
        TextView tv_dispkenzissi = (TextView)findViewById(R.id.laydata_kensyuuzissi);
        TextView tv_dispzoku1 = (TextView)findViewById(R.id.laydata_zokusei1);
        TextView tv_dispzoku2 = (TextView)findViewById(R.id.laydata_zokusei2);
        TextView tv_dispzoku3 = (TextView)findViewById(R.id.laydata_zokusei3);
        // The header texts are copied once; later changes to the document are not shown until a
        // new view is built.
        tv_dispDate.setText(pappPointa.m_DocumentData.m_KensyuuDay);
        tv_disptyuzaisya.setText(pappPointa.m_DocumentData.m_Syutuzaisya);
        tv_dispbango.setText(pappPointa.m_DocumentData.m_LotBango);
        tv_dispkenzissi.setText(pappPointa.m_DocumentData.m_KensyuuZissisya);
        tv_dispzoku1.setText(pappPointa.m_DocumentData.m_Zokusei1);
        tv_dispzoku2.setText(pappPointa.m_DocumentData.m_Zokusei2);
        tv_dispzoku3.setText(pappPointa.m_DocumentData.m_Zokusei3);

        ((TextView)findViewById(R.id.sqlitedlgtextView1)).setText("データ確認");
        ((GridView)findViewById(R.id.gridView1)).setBackgroundColor(Color.rgb(16,21,44));

        // m_all_table must exist before RemakeCombobox_Sort, which lists its entries, and before
        // ChangeGridSystem, which reads it.
        JDDocumentDataConvert doc = new JDDocumentDataConvert(pappPointa.m_DocumentData);
        JDDocumentDataConvert.BaseDummyTablesAll buf = new JDDocumentDataConvert.BaseDummyTablesAll();
        m_all_table = doc.GetUsedDataConverterXXXXX(buf);
        RemakeCombobox_Sort();
        m_dispData2015.m_ParentView=this;
    }

    /**
     * The entries come from ZaityoSort. For example, if ZaityoSort yields [A, B] and the souseki
     * array holds 3 items, the list becomes [すべて, A, B, 層積データ一覧]; if both are empty, the list
     * stays empty.
     */
    private void RemakeCombobox_Sort() {
        ArrayList<String> baseSort = new ArrayList<String>();
        JDDocumentDataConvert.ZaityoSort(m_all_table,baseSort);
        ButtonSpinner bsp_zaityosort =  findViewById(R.id.laydata_jusyusel);
        if(baseSort.size() > 0) {
            baseSort.add(0, "すべて");
        }
        if(pappPointa.m_DocumentData.GetSousekiMaster().GetSousekiDataArray().size() > 0) {
            baseSort.add( "層積データ一覧");
        }
        bsp_zaityosort.ResetAdapter(baseSort);
    }

    //拡張してソートモード追加
    protected void ChangeGridSystem(int mode){
        String jusyu = ((ButtonSpinner)findViewById(R.id.laydata_jusyusel)).getText().toString();
        m_all_table.AddBaseDummyJusyu(jusyu);

        //ソートについて追記
        String sortmode = ((Button)findViewById(R.id.laydata_sortsel)).getText().toString().replace("ソート\r\n","");

        //グリッドへ
        m_dispData2015.Free();//データ初回化
        if(mode==0){//通常表示
            // The sort mode must be set before SetDataJusyu201509B, which fills the rows.
            m_dispData2015.m_sortMode = new String(sortmode);
            if(jusyu.compareTo("すべて")!=0){
                m_dispData2015.SetDataJusyu201509B(m_all_table.m_tableall, jusyu);
            }
            else{
                m_dispData2015.SetDataJusyu201509B(m_all_table.m_tableall,jusyu);
            }
        }
        else{//層積のみ表示
            m_dispData2015.SetDataJusyu201509Souseki(pappPointa.m_DocumentData.GetSousekiMaster().GetSousekiDataArray(),"すべて");
        }

        // A new adapter is made on each call. Its count and cells are read from m_dispData2015 on
        // demand, so the data must already be refilled at this point.
        StringAdapter adapter=new StringAdapter(pappPointa);
        GridView gview = (GridView)findViewById(R.id.gridView1);
        gview.setAdapter(adapter);
        adapter.notifyDataSetChanged();  // Notify

        // Moves the selection to the first cell of the new contents.
        gview.setSelected(true);       // Gridを選択状態に
        gview.setSelection(0);         // 0番目のセルを選択状態に

        gview.setBackgroundColor(Color.rgb(16,21,44));//データ参照の背景黒色
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    /**
     * Delegates count and cell views to m_dispData2015. getItem returns null and getItemId returns
     * 0, so item lookups through the adapter yield nothing useful.
     */
    class StringAdapter extends BaseAdapter {
        public StringAdapter(Context context) {
        }

        public int getCount() {
            return m_dispData2015.GetCount();
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            return m_dispData2015.getView(pappPointa,position,convertView,parent);
        }
    }


    /**
     * The callback is posted rather than called directly, so it runs after this view has been
     * popped and this call has returned.
     */
    @Override
    public void OnCancel() {
        m_parentKanriClass2.popView();
        if (m_callbackModoru != null) {
            ActKensyuuSystemActivity.m_handler.post(() -> {
                m_callbackModoru.CallbackJump(0);
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Taps that arrive inside the click wait window are dropped, so a double tap cannot open a
        // spinner twice.
        if (!AppData.m_cClickWait.IsBeforeClickTime() ) {//そもそも連続タップはNG
            return;
        }

        int id = v.getId();
        if (id == R.id.laydata_jusyusel) {
            ButtonSpinner thisSpinner = (ButtonSpinner) v;
            // The finish callback is installed before onClickExtra opens the list, so it runs
            // after the spinner has written the chosen text into the button.
            thisSpinner.SetFinishCallBack(new ButtonSpinner.JBSimpleCallback() {
                @Override
                public void CallbackJump(ButtonSpinner sender_view) {
                    Button dbtn = (Button) findViewById(R.id.laydata_jusyusel);
                    String selStr = dbtn.getText().toString();
                    // Text after "#" is cut off and the grid is rebuilt in mode 0; for example, "A
                    // # note" becomes "A". "すべて" also rebuilds in mode 0 and re-enables sorting.
                    // "層積データ一覧" switches to mode 1 and disables sorting. Any other text returns
                    // without rebuilding.
                    if (selStr.indexOf("#") != -1) {//解説のデリミタ
                        int idx = selStr.indexOf("#");
                        dbtn.setText(selStr.substring(0, idx).trim());
                    } else if (selStr.compareTo("すべて") != 0) {
                        if (selStr.compareTo("層積データ一覧") == 0) {
                            ChangeGridSystem(1);
                            findViewById(R.id.laydata_sortsel).setEnabled(false);
                        }
                        return;
                    }
                    ChangeGridSystem(0);//変更再選択を適用
                    findViewById(R.id.laydata_sortsel).setEnabled(true);
                }
            });

            thisSpinner.onClickExtra(v);
        }

        if (id == R.id.laydata_sortsel) {//ソートの方
            ButtonSpinner thisSpinner = (ButtonSpinner) v;
            thisSpinner.SetFinishCallBack(new ButtonSpinner.JBSimpleCallback() {
                @Override
                public void CallbackJump(ButtonSpinner sender_view) {
                    Button dbtn = (Button) findViewById(R.id.laydata_sortsel);
                    String selStr = dbtn.getText().toString();
                    // This adds the prefix back to the bare choice; for example, "属性１" becomes
                    // "ソート\r\n属性１".
                    if (selStr.indexOf("ソート") != 0) {
                        dbtn.setText(String.format("ソート\r\n%s", selStr));
                    }
                    Button dbtn2 = (Button) findViewById(R.id.laydata_jusyusel);
                    // The grid is not rebuilt while the first spinner still reads exactly "樹種".
                    if (dbtn2.getText().toString().compareTo("樹種") != 0) {
                        ChangeGridSystem(0);//変更再選択を適用
                    }
                }
            });
            // Passes the current sort key without its prefix, as the caption shown in the list.
            thisSpinner.onClickExtra2StrCap(v, ((Button)findViewById(R.id.laydata_sortsel)).getText().toString().replace("ソート\r\n",""));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if(changed && m_initialize) {
            //強制非表示
            setVisibility(View.INVISIBLE);
            // The view stays invisible until the posted resize has run, so the unscaled layout is
            // never shown.
            ActKensyuuSystemActivity.m_handler.post(new Runnable() {
                @Override
                public void run() {
                    JDouble r = new JDouble();
                    JDouble d = new JDouble();
                    JTerminalEnviron.GetResolutionRatio(r, d);
                    jbase.GetAllViewsOfResizeingFontsize(Br2DataDisping2View.this, (float) r.getValue());
                    jbase.GetAllViewsOfResizeingWH(Br2DataDisping2View.this, (float) d.getValue());
                    setVisibility(View.VISIBLE);

                    // An entry stored by SetJusyu is written into the button and shown through a
                    // mode 0 rebuild.
                    if(m_InitialSetOfJusyu != null) {
                        Button btn = (Button) findViewById(R.id.laydata_jusyusel);
                        btn.setText(m_InitialSetOfJusyu);
                        ChangeGridSystem(0);
                    }
                }
            });
            // Cleared outside the posted runnable, so a second changed layout before it runs still
            // does not post it again.
            m_initialize = false;
        }
    }

    /**
     * This is only read by the runnable posted from the first changed layout, so it must be called
     * before the view is first laid out.
     */
    public void SetJusyu(String jusyu) {
        m_InitialSetOfJusyu=jusyu;
    }
}
