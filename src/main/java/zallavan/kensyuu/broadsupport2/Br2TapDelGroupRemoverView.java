/*
 * Shows a grid of removable group entries and lets the user take one unit off the selected entry,
 * or remove the whole group after a confirmation dialog. SetData gathers the strings each item
 * returns from GetStringToDeleteSystetm, sorts them descending with SortKeySystemString, and
 * refills m_dataList, which the adapter set up in OnLayoutInitialAfter displays. The first two
 * comma fields of a row are the owning item's m_keikyuu and an index into its m_HonsuuKugiriItem;
 * GetRecord and the button handlers use them to find the record to change. Leaving through OnOK or
 * OnCancel pops the view and then reports 1 or 0 to the callback set with setCallback.
 */
package zallavan.kensyuu.broadsupport2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import be.solvifen.lib_change.Toast;

import zallavan.kensyuu.ActKensyuuSystemActivity;
import zallavan.kensyuu.AppData;
import zallavan.kensyuu.JDDocumentDataConvert;
import zallavan.kensyuu.JTerminalEnviron;
import zallavan.kensyuu.R;
import zallavan.kensyuu.base.ComparatorUpDown;
import zallavan.kensyuu.base.JSimpleCallback;
import zallavan.kensyuu.base.jbase;
import zallavan.kensyuu.control.Dismiss2;
import zallavan.kensyuu.control.Dismiss2B;
import zallavan.kensyuu.control.GridInterCheckLayout;
import zallavan.kensyuu.control.JAlertDialog2;
import zallavan.kensyuu.primitive.JDouble;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Br2TapDelGroupRemoverView extends AxViewBase2 implements View.OnClickListener, AdapterView.OnItemLongClickListener {

    /**
     * The constructor's context, cast to the activity; it is used to build cell views, show toasts
     * and dialogs, and get the layout inflater.
     */
    ActKensyuuSystemActivity pappPointa = null;
    /**
     * Receives 1 from OnOK and 0 from OnCancel; while it is null, closing the view notifies no
     * one.
     */
    JSimpleCallback m_Callback	=	null;

//--------------------------
    private ArrayList<JDDocumentDataConvert.BaseDummyOneItem> m_protDataHolder = null;
    /**
     * Display strings for the grid. The adapter is bound to this exact instance, so it must be
     * changed in place (clear, addAll, or through the adapter) and never reassigned, or the grid
     * stops reflecting it.
     */
    public ArrayList<String> m_dataList = new ArrayList<String>();

    //######################################################################################
    //インターフェース
    //######################################################################################
    public void setCallback(JSimpleCallback pCallBack ) {
        // Replaces any earlier callback; set it before the view can close, or the close result is
        // lost.
        m_Callback	=	pCallBack;
    }
    //######################################################################################
    //オーバーライド処理
    //######################################################################################
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)	{
        // After the default child layout, the base class's LayoutAutoResizeing is run on every
        // layout pass, not only the first.
        super.onLayout(changed, left, top, right, bottom);
        LayoutAutoResizeing();
    }
    @Override
    protected void OnLayoutInitialAfter()	{
        // The adapter keeps the list instance it is given. SetData refills that same m_dataList
        // and notifies the adapter, so a later SetData also shows up in the grid.
        StringArrayAdapter2Rv itemData = new StringArrayAdapter2Rv(pappPointa,  android.R.layout.simple_list_item_multiple_choice, m_dataList);
        GridView list = (GridView) findViewById(R.id.gridView1);
        list.setAdapter(itemData);
        // Single choice keeps at most one position checked, so getGridSelect can return the first
        // checked position it finds as the selection.
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE); //シングル選択モードを使用する
    }
    //前画面に戻るための処理
    @Override
    public	void	OnCancel() {
        // The view is popped before the callback runs, so the callback sees the previous screen
        // already restored.
        m_parentKanriClass2.popView();
        if(m_Callback !=null) m_Callback.CallbackJump(0);
    }
    @Override
    public	void	OnOK() {
        m_parentKanriClass2.popView();
        if(m_Callback !=null) m_Callback.CallbackJump(1);
    }
    /**
     * Builds each grid cell as a bordered, three-row block of label/value TextView pairs from one
     * comma-separated string.
     */
    class StringArrayAdapter2Rv extends ArrayAdapter<String> {
        public StringArrayAdapter2Rv(Context context, int textViewResourceId, List<String> objects) {
            super(context, textViewResourceId, objects);
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Stays null only if something throws before a view is chosen; the catch below then
            // lets null be returned.
            View ret_View = null;
            try {
                GridInterCheckLayout ChecLinerLaout = null;
                JDouble Rate	= new JDouble(); JDouble RateHeight = new JDouble();
                JTerminalEnviron.GetResolutionRatio(Rate, RateHeight);
                // A recycled view is assumed to come from this adapter, with the same nested
                // layout built below, because the fill step reads children by index.
                if(convertView != null) { ret_View = (GridInterCheckLayout)convertView; }
                else
                {
                    ChecLinerLaout = new GridInterCheckLayout(pappPointa);
                    ret_View = ChecLinerLaout; //基点の変更を行おう

                    ChecLinerLaout.setColor(Color.rgb(0xff,0xbE,0xB4)); //ピンク色

                    LinearLayout linear_data = new LinearLayout(pappPointa);
                    Drawable hoge = getResources().getDrawable(R.drawable.border);
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        linear_data.setBackgroundDrawable(hoge);
                    }else{
                        linear_data.setBackground(getResources().getDrawable(R.drawable.border));
                    }
                    linear_data.setOrientation(LinearLayout.VERTICAL);
                    LinearLayout.LayoutParams hLayoutParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                    );
                    ChecLinerLaout.addView(linear_data,hLayoutParams);
                    //3段を縦に配置
                    LinearLayout linear_column1 = new LinearLayout(pappPointa);linear_column1.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout linear_column2 = new LinearLayout(pappPointa);linear_column2.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout linear_column3 = new LinearLayout(pappPointa);linear_column3.setOrientation(LinearLayout.HORIZONTAL);
                    // Every row gets the same scaled height, so a cell is three times this value
                    // plus the border's padding.
                    int dataH = (int)JTerminalEnviron.GetResolutionRatioKantan(30); //30ピクセル基準で広げる
                    linear_data.addView(linear_column1,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,dataH));
                    linear_data.addView(linear_column2,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,dataH));
                    linear_data.addView(linear_column3,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,dataH));
                    //１列目
                    TextView text_setNumber = new TextView(pappPointa);
                    text_setNumber.setHorizontallyScrolling(true);
                    text_setNumber.setTextColor(Color.BLACK); //文字色の設定
                    // Width 1 with weights 1 and 3.2 splits each row's spare width in that ratio;
                    // in a 420-pixel row the 418 spare pixels give about 100 pixels to the label
                    // and 320 to the value.
                    linear_column1.addView(text_setNumber,new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

                    TextView text_seisort_str = new TextView(pappPointa); //文字列
                    text_seisort_str.setHorizontallyScrolling(true);
                    text_seisort_str.setTextColor(Color.BLACK); //文字色の設定
                    linear_column1.addView(text_seisort_str, new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.WRAP_CONTENT, 3.2f));
                    //２列目
                    TextView text_setNumber2 = new TextView(pappPointa);
                    text_setNumber2.setHorizontallyScrolling(true);
                    text_setNumber2.setTextColor(Color.BLACK); //文字色の設定
                    linear_column2.addView(text_setNumber2, new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                    TextView text_seisort_str2 = new TextView(pappPointa); //文字列
                    text_seisort_str2.setHorizontallyScrolling(true);
                    text_seisort_str2.setTextColor(Color.BLACK); //文字色の設定
                    linear_column2.addView(text_seisort_str2, new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.WRAP_CONTENT, 3.2f));
                    //3列目
                    TextView text_setNumber3 = new TextView(pappPointa);
                    text_setNumber3.setHorizontallyScrolling(true);
                    text_setNumber3.setTextColor(Color.BLACK); //文字色の設定
                    linear_column3.addView(text_setNumber3, new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                    TextView text_seisort_str3 = new TextView(pappPointa); //文字列
                    text_seisort_str3.setHorizontallyScrolling(true);
                    text_seisort_str3.setTextColor(Color.BLACK); //文字色の設定
                    linear_column3.addView(text_seisort_str3, new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.WRAP_CONTENT, 3.2f));
                }

                //------------------------------
                GridInterCheckLayout checkLayout = (GridInterCheckLayout)ret_View;
                // Fields 3 to 5 are always shown, so a row string needs at least six fields;
                // fields 6 to 8 are optional and fill the value column only when present.
                String[] szdata= getItem(position).split("\\,");
                LinearLayout linear_data = (LinearLayout)((ViewGroup)ret_View).getChildAt(0);
                //1列目
                LinearLayout linear_column1 = (LinearLayout)linear_data.getChildAt(0);
                TextView text_setNumber1  = (TextView)linear_column1.getChildAt(0);
                TextView text_timeRange   = (TextView)linear_column1.getChildAt(1);
                //2列目
                LinearLayout linear_column2 = (LinearLayout)linear_data.getChildAt(1);
                TextView text_setNumber2  = (TextView)linear_column2.getChildAt(0);
                TextView text_allHonsu    = (TextView)linear_column2.getChildAt(1);
                //3列目
                LinearLayout linear_column3 = (LinearLayout)linear_data.getChildAt(2);
                TextView text_setNumber3  = (TextView)linear_column3.getChildAt(0);
                TextView text_userInitiative_honsu  = (TextView)linear_column3.getChildAt(1);
                /////////////////////////////////////////////////////////////////////////////
                text_setNumber1.setText( " " +String.format("[%02d]",position+1) + " " +szdata[3]);   //1列目
                text_setNumber2.setText( " "+ szdata[4]);
                text_setNumber3.setText( " "+ szdata[5]);

                // With exactly seven fields, only the first row gets a value (":" plus field 6),
                // and the other two value cells are cleared so that a recycled view keeps no stale
                // text.
                if(szdata.length >= 7){
                    text_timeRange.setText(":"+ szdata[6]);
                }else{
                    text_timeRange.setText("");
                }
                if(szdata.length >= 8){
                    text_allHonsu.setText(":"+ szdata[7]);
                }else{
                    text_allHonsu.setText("");
                }
                if(szdata.length >= 9){
                    text_userInitiative_honsu.setText(":"+ szdata[8]);
                }else{
                    text_userInitiative_honsu.setText("");
                }
                //フォントサイズを20dipに設定
                float dipvalue = 20;
                text_setNumber1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dipvalue);
                text_timeRange.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dipvalue);
                text_setNumber2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dipvalue);
                text_allHonsu.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dipvalue);
                text_setNumber3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dipvalue);
                text_userInitiative_honsu.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dipvalue);

                //---------------------------------------------------------

                ViewGroup vgroup = (ViewGroup)ret_View;
                // The fixed 20dip is set first and then scaled by the resolution ratio; running
                // the scaling before setTextSize would be overwritten by it.
                jbase.GetAllViewsOfResizeingFontsize(vgroup, (float) Rate.getValue() );
            }catch(Throwable e){
            }
            // Any failure while building or filling is swallowed, and the view is returned in
            // whatever state it reached.
            return ret_View;
        }
    }

    /**
     * Rebuilds the grid rows from the item list and always returns true. Only the first call
     * stores its argument; later calls ignore it and rebuild from that stored list, which the
     * delete handlers change in place.
     */
    public boolean SetData(ArrayList<JDDocumentDataConvert.BaseDummyOneItem> problem) {

        // Keeping the first list means that a second SetData with a different list still shows,
        // and edits, the original items.
        if( m_protDataHolder == null ) { m_protDataHolder = problem; }
        //----------------------
        m_dataList.clear();
        int honSuu = m_protDataHolder.size();
        ArrayList<String > sortListKeySystem = new ArrayList<String>();
        // Items returning an empty list add no rows; the rest add all of their strings in list
        // order before sorting.
        for(int situs =0; situs < honSuu; situs++){
            ArrayList<String> akakim = m_protDataHolder.get(situs).GetStringToDeleteSystetm(); //delete system
            if(akakim.size() != 0 ){
                sortListKeySystem.addAll(akakim);
            }
        }
        // After the sort, rows run from the largest key down, for example keys 5, 12 and 7 end up
        // as 12, 7, 5.
        m_dataList.addAll(SortKeySystemString(sortListKeySystem));
        GridView list = (GridView) findViewById(R.id.gridView1);
        // Before OnLayoutInitialAfter has attached the adapter, only m_dataList is filled, and the
        // adapter picks it up when it is created.
        if (list != null && list.getAdapter() != null) {
            ((StringArrayAdapter2Rv) list.getAdapter()).notifyDataSetChanged();
        }
        return true;
    }

    /**
     * Inflates the screen layout into this view and registers this object as click listener for
     * the three buttons handled in onClick.
     */
    public Br2TapDelGroupRemoverView(	Context context )	{
        super(context);
        // The cast sits outside the try, so a context that is not ActKensyuuSystemActivity throws
        // from the constructor instead of being logged.
        pappPointa	=	(ActKensyuuSystemActivity)context;
        try{
            LayoutInflater inflater = pappPointa.getLayoutInflater();
            inflater.inflate(R.layout.br2_tap_del_group_remover, this);
            GridView list = (GridView) findViewById(R.id.gridView1);
            View br_modoru = findViewById(R.id.br_modoru);
            br_modoru.setOnClickListener(this);
            View br_onedel = findViewById(R.id.br_onedel);
            br_onedel.setOnClickListener(this);
            View br_onegedel = findViewById(R.id.br_onegrpdel);
            br_onegedel.setOnClickListener(this);
        }catch(Throwable e){
            String errs = e.toString();
            // Inflation or lookup failures are passed to AppData.SCH2 rather than thrown, leaving
            // a view that may lack the grid or its buttons.
            AppData.SCH2(errs);
        }
    }

    /**
     * Reports whether any item yields at least one removable string, so a caller can decide
     * whether the screen is worth opening; it reads only its argument and touches no instance
     * state.
     */
    static public boolean SetDataTest(ArrayList<JDDocumentDataConvert.BaseDummyOneItem> problem){
        int honSuu =problem.size();
        ArrayList<String > sortListKeySystem = new ArrayList<String>();
        int totalNumber=0;
        for(int situs =0; situs < honSuu; situs++){
            ArrayList<String> akakim = problem.get(situs).GetStringToDeleteSystetm(); //delete system
            if(akakim.size() != 0 ){
                totalNumber++;
            }
        }
        if(totalNumber  == 0) {return false;}
        return true;
    }
    /**
     * Returns a new list sorted in descending order of the numeric key that jbase.FindSearchEX
     * extracts from each string with separator ',' and index 2. A key that Long.parseLong cannot
     * read throws NumberFormatException from the sort.
     */
    public static ArrayList<String> SortKeySystemString(List<String> pLists){
        // リストを配列に変換してソート
        String[] ints = pLists.toArray(new String[0]);

        //キー値の降順に並べる
        Arrays.sort(
                ints,
                new ComparatorUpDown(true) {
                    @Override
                    public int compare(Object o1, Object o2){
                        String sf1 	= (String) o1;
                        String sf2 	= (String) o2;
                        String sys1	=	jbase.FindSearchEX(sf1, ',',2);
                        String sys2	=	jbase.FindSearchEX(sf2, ',',2);
                        //
                        long n1 = Long.parseLong(sys1);
                        long n2 = Long.parseLong(sys2);

                        // Explicit comparisons are used instead of returning n2 - n1, because that
                        // long difference could overflow or be truncated when narrowed to the int
                        // result.
                        if (n1 == n2)
                            return 0;
                        if (n1 < n2)
                            return 1;
                        return -1;
                    }

                });
        ArrayList<String> sortListKeySystem = new ArrayList<String>();
        // Arrays.sort on objects is stable, so strings with equal keys keep the order in which
        // SetData gathered them.
        sortListKeySystem.addAll(Arrays.asList(ints));

        return sortListKeySystem;
    }
    /**
     * Maps the selected row back to its record: field 0 must equal an item's m_keikyuu, field 1
     * must be a valid index into that item's m_HonsuuKugiriItem, and the record must be
     * user-initiated. The first item meeting all three wins; in every other case null is returned.
     */
    private JDDocumentDataConvert.BasedummyOneZokuItem GetRecord(){
        //----
        int pos = getGridSelect(); //選択されたレコードを取得
        if(pos == -1 ) return null; //未選択なので処理なし
        //----

        GridView gview = (GridView) findViewById(R.id.gridView1);
        StringArrayAdapter2Rv itemData = (StringArrayAdapter2Rv)gview.getAdapter();
        int grType = itemData.getCount();
        String data = itemData.getItem(pos);
        String[]spritdata = data.split("\\,");
        // At least two fields are needed, because the first two form the key back to the record.
        if(spritdata == null || spritdata.length < 2){return null; } //何か文字列がおかしいので処理しない

        // Integer.parseInt throws on non-numeric key fields; callers of GetRecord do not catch it
        // unless they wrap the call themselves.
        int Keikyuu = Integer.parseInt(spritdata[0]);
        int KussugiriIndex = Integer.parseInt(spritdata[1]);
        int MaxNum = m_protDataHolder.size();
        for(int ikyu = 0; ikyu < MaxNum; ikyu++){
            if(m_protDataHolder.get(ikyu).m_keikyuu == Keikyuu){
                if(m_protDataHolder.get(ikyu).m_HonsuuKugiriItem.size() > KussugiriIndex){
                    if(m_protDataHolder.get(ikyu).m_HonsuuKugiriItem.get(KussugiriIndex).m_UserInitiative == true){
                        return m_protDataHolder.get(ikyu).m_HonsuuKugiriItem.get(KussugiriIndex);
                    }
                }
            }
        }
        return null;
    }
    //###################################################################################################
    //一覧表の選択されたアイテムの位置を取得する
    //###################################################################################################
    public int getGridSelect(){
        GridView gview = (GridView) findViewById(R.id.gridView1);
        int ip = gview.getSelectedItemPosition();
        int gvSellect	= 	gview.getCheckedItemCount(); //単一選択時は1個
        int ipp = gview.getCount();
        // Selection is read from the checked state, not from getSelectedItemPosition, because
        // touch selection in a choice-mode grid is recorded as checked.
        for(int setposition = 0 ; setposition < ipp; setposition++){
            if(gview.isItemChecked(setposition)==true) return setposition;
        }
        return -1;
    }
    //###################################################################################################
    //ボタン押下時の処理
    //###################################################################################################
    @Override
    public void onClick(View view)	{
        // Each case works on the row that is checked at the moment of the click, found again
        // through getGridSelect.
        switch(view.getId() ) {
            case R.id.br_modoru:
                // The back button closes through OnOK, so the callback gets 1 here, not the 0 that
                // OnCancel sends.
                OnOK();
                break;
            // Takes one unit off the selected record and redraws its row with the new count; the
            // same key fields and record rules as GetRecord decide which record is changed.
            case R.id.br_onedel: {
                //区切り単位から1本だけ削除する
                GridView gview = (GridView) findViewById(R.id.gridView1);
                GetRecord();
                int pos = getGridSelect(); //選択位置を取得
                if (pos == -1) return; //未選択なので処理なし
                StringArrayAdapter2Rv itemData = (StringArrayAdapter2Rv) gview.getAdapter();
                int grType = itemData.getCount();
                String data = itemData.getItem(pos);
                String[] spritdata = data.split("\\,");
                if (spritdata == null || spritdata.length < 2) {
                    return;
                } //何か文字列がおかしいので処理しない
                int Keikyuu = Integer.parseInt(spritdata[0]);
                int KussugiriIndex = Integer.parseInt(spritdata[1]);
                int MaxNum = m_protDataHolder.size();
                int selIkyu = -1;
                for (int ikyu = 0; ikyu < MaxNum; ikyu++) {
                    if (m_protDataHolder.get(ikyu).m_keikyuu == Keikyuu) {
                        if (m_protDataHolder.get(ikyu).m_HonsuuKugiriItem.size() > KussugiriIndex) {
                            if (m_protDataHolder.get(ikyu).m_HonsuuKugiriItem.get(KussugiriIndex).m_UserInitiative == true) {
                                // The count is read before MinusBtn_indexOperate changes it. A
                                // value of 1 means the record has just reached zero, so the screen
                                // is closed instead of redrawn.
                                int beforeHonsu = m_protDataHolder.get(ikyu).m_HonsuuKugiriItem.get(KussugiriIndex).m_ss_honsu;
                                m_protDataHolder.get(ikyu).MinusBtn_indexOperate(KussugiriIndex);
                                jbase.Beep3(1);
                                if (beforeHonsu == 1) {
                                    //0本になったので画面を閉じる
                                    Toast.makeText(pappPointa, "0本になったので一旦、閉じます", Toast.LENGTH_SHORT).show();
                                    // OnOK pops the view and reports 1, and the early return skips
                                    // updating a grid that is no longer shown.
                                    OnOK();
                                    return;
                                }
                                selIkyu = ikyu;
                                break;
                            }
                        }
                    }
                }

                // No matching user-initiated record was found, so the row and the data stay as
                // they were.
                if (selIkyu == -1) return;

                // The row is replaced by removing it and inserting a rebuilt string at the same
                // position. remove drops the first string equal to data, which goes through the
                // adapter into m_dataList as well.
                itemData.remove(data); //選択行を削除
                //本数を更新した文字列を再生成
                int spln = spritdata.length;
                StringBuilder regist_str = new StringBuilder();
                // Each field is written back with a trailing comma; String.split drops the
                // resulting empty last field, so the rebuilt row parses into the same fields as
                // before.
                for(int lup=0 ; lup < spln ; lup++) {
                    if(lup == 5) {
                        // Field 5 is replaced by the updated count, padded to three digits, so a
                        // count of 4 becomes "本数 004".
                        String tmp = String.format("本数 %03d", m_protDataHolder.get(selIkyu).m_HonsuuKugiriItem.get(KussugiriIndex).m_ss_honsu);
                        regist_str.append(tmp + ",");
                    }else{
                        regist_str.append(spritdata[lup] + ",");
                    }
                }
                // This makes the insert itself refresh the grid without a separate
                // notifyDataSetChanged call.
                itemData.setNotifyOnChange(true);
                itemData.insert(regist_str.toString(), pos);
                break;
            }
            // Asks for confirmation showing the record's unit count, then removes that many units
            // and closes the screen. The selection and record are looked up again inside the
            // dialog callback, because the grid can change while the dialog is open.
            case R.id.br_onegrpdel:
                try {
                    JDDocumentDataConvert.BasedummyOneZokuItem downSys = GetRecord(); //未選択の場合は処理なし
                    // With no valid user-initiated record selected, no dialog is shown.
                    if (downSys == null) return;
                    String prmsg = String.format("区切り単位（%d本）を一括で削除します。\nよろしいですか？",downSys.m_ss_honsu);

                    JAlertDialog2.showMessageType2Dismiss(pappPointa, "削除確認", prmsg, "はい",
                            "キャンセル", new Dismiss2() {
                                @Override
                                public void DissmasFunction(Bundle msgResult, boolean isLongClick) {
                                    // A missing bundle or a false "result" is treated as cancel,
                                    // and nothing is changed.
                                    if(msgResult == null) return;
                                    boolean bl = msgResult.getBoolean("result"); //結果の取出し
                                    if (bl == false) {
                                        return; //キャンセル
                                    }

                                    ////////////////////////////////
                                    JDDocumentDataConvert.BasedummyOneZokuItem adaroProbS = GetRecord();
                                    int pos = getGridSelect(); //選択位置を取得
                                    if (pos == -1) return;
                                    GridView gview = (GridView) findViewById(R.id.gridView1);
                                    StringArrayAdapter2Rv itemData = (StringArrayAdapter2Rv) gview.getAdapter();
                                    int grType = itemData.getCount();
                                    String data = itemData.getItem(pos);
                                    String[] spritdata = data.split("\\,");
                                    boolean PlusFlag = false;
                                    if (spritdata == null || spritdata.length < 2) {
                                        return;
                                    } //何か文字列がおかしいので処理しない
                                    int Keikyuu = Integer.parseInt(spritdata[0]);
                                    int KussugiriIndex = Integer.parseInt(spritdata[1]);
                                    int MaxNum = m_protDataHolder.size();
                                    for (int ikyu = 0; ikyu < MaxNum; ikyu++) {
                                        if (m_protDataHolder.get(ikyu).m_keikyuu == Keikyuu) {
                                            if (m_protDataHolder.get(ikyu).m_HonsuuKugiriItem.size() > KussugiriIndex) {
                                                if (m_protDataHolder.get(ikyu).m_HonsuuKugiriItem.get(KussugiriIndex).m_UserInitiative == true) {
                                                    //区切り単位の本数分を削除する
                                                    int kognt = m_protDataHolder.get(ikyu).m_HonsuuKugiriItem.get(KussugiriIndex).m_ss_honsu;
                                                    for(int isusu = 0 ; isusu < kognt; isusu++) {
                                                        m_protDataHolder.get(ikyu).MinusBtn_indexOperate(KussugiriIndex);
                                                        PlusFlag = true;
                                                    }
                                                    break;
                                                }
                                            }
                                        }
                                    }

                                    // If no record matched, or its count was zero, nothing was
                                    // removed and the screen stays open.
                                    if(PlusFlag == false)return;

                                    // The grid rows are not rebuilt here; closing with OnOK hands
                                    // the changed data back to the caller.
                                    OnOK();
                                }
                            });
                }catch(Throwable e){}
                break;
        }
    }

    //-------------------------------------
    //一覧表用の長押しイベント処理
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // Position 0 is shown as record 1, matching the [01] label in the cell.
        String slongClickMessage = String.format("%dレコードを削除します。よろしいですか？",position+1);
        Dismiss2B dys = new Dismiss2B(position) {
            @Override
            public void DissmasFunction(Bundle msgResult,boolean isLongClick)	{
                if(msgResult==null)return;
                boolean rr = msgResult.getBoolean("result"); //結果の取出し
                if(rr == false) return; //キャンセル
                //--------------
                GridView list = (GridView) findViewById(R.id.gridView1);
                StringArrayAdapter2Rv itemData = (StringArrayAdapter2Rv) list.getAdapter();
                int grType = itemData.getCount();
            }
        };
        JAlertDialog2.showMessageType2Dismiss(pappPointa, "消去確認" ,slongClickMessage , "はい","キャンセル" ,dys);
        return false;
    }
}
