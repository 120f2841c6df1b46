/*
 * Builds a screen for editing the choice lists held in the default.dnz attribute data. Users pick
 * a major group and a middle item, then add, edit or delete its small items. The constructor makes
 * sure default.dnz exists and loads it into a LoadOfSmz. OnLayoutInitialAfter fills the group
 * selector, and picking a middle item rebuilds the ListView over that item's m_zokuSelecters.
 * Edits change those lists in memory and clear m_initial_messaging, which also locks the group
 * selectors. The OK button sorts and writes the "検収属性" data back to default.dnz, and Cancel closes
 * without writing.
 */
package zallavan.kensyuu;

import android.content.Context;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import be.solvifen.base.ActzContextMenuSupport;
import be.solvifen.kensyuucommonlib.dnz.dfSmzInterData;
import be.solvifen.lib_change.Toast;

import zallavan.kensyuu.base.JObjectCallback;
import zallavan.kensyuu.base.jbase;
import zallavan.kensyuu.base.jkeisan;
import zallavan.kensyuu.broadsupport2.AxViewBase2;
import zallavan.kensyuu.control.JAlertDialog2;

import java.io.File;
import java.util.ArrayList;

/**
 * A view pushed onto the app's view stack. It also handles the clicks of its own delete, edit,
 * add, OK and cancel buttons.
 */
public class Br2DnzItemChangeView extends AxViewBase2 implements View.OnClickListener {
    /**
     * The hosting activity, taken by casting the constructor's Context. Building this view from
     * any other kind of Context fails the cast.
     */
    ActKensyuuSystemActivity pappPointa = null;
    /**
     * Parsed attribute data. makeCtyuukomoku reads its three group lists, and the OK handler saves
     * its "検収属性" list.
     */
    public LoadOfSmz m_smz2data;
    ArrayAdapter<String> m_ListItemsAdapter = null;

    /**
     * The group list picked in makeCtyuukomoku. makeListItems searches it by title, and it is null
     * when an unknown group name was given.
     */
    ArrayList<dfSmzInterData> m_Slector_Daikomoku = null;
    ArrayList<String> m_DaikomokuList = new ArrayList<String>();
    /**
     * Name of the current major group, used as the prefix of the add and edit popup titles.
     */
    String m_DaikomokuListTitle = "";
    /**
     * Titles of the middle items in the current group. The middle selector's menu is built from
     * this list each time it opens.
     */
    ArrayList<String> m_TyuukomokuList = new ArrayList<String>();

    /**
     * The middle item now shown. The adapter wraps its m_zokuSelecters directly, so changes to
     * that list show up on the next rebuild.
     */
    dfSmzInterData m_ItemdfSmzInterData = null;
    String m_ItemdfSmzInterDataTitle = "";
    JObjectCallback m_callBack=null;
    /**
     * Stays true until the first add, edit or delete. The first change uses it to show the lock
     * warning only once, and OK uses it to detect that nothing changed.
     */
    boolean m_initial_messaging=true;
    public Br2DnzItemChangeView(Context context) {
        super(context);

        // Inflation and later lookups need the activity, so this cast must come before the try
        // block.
        pappPointa = (ActKensyuuSystemActivity) context;
        m_smz2data = new LoadOfSmz();
        try {
            LayoutInflater l = pappPointa.getLayoutInflater();
            l.inflate(R.layout.br2_dnzitem_changeview, this);

            // When the file is absent it is seeded from the bundled asset. The media scan runs
            // only when that copy reports success, so a failed copy leaves no file and scans
            // nothing.
            File f = new File(AppKensyuuApplication.GetMyApplyDataPath() + "default.dnz");
            if (f.exists() == false) {
                //正常にAssetコピー出来たらメディアスキャン
                if (jbase.copyAsetToStrage(pappPointa, "normal_default.dnz", f.getPath()) == true) {
                    jbase.MediaScan2(pappPointa, f.getPath());
                }
            }

            // Runs the loader, and runs it a second time whenever the first call returns a
            // non-empty string.
            if (m_smz2data.LoadOfSmzStarterEX().compareTo("") != 0) {
                m_smz2data.LoadOfSmzStarterEX();
            }
            // Listeners are attached only after inflation succeeds. An exception anywhere in this
            // block is swallowed, which leaves the buttons without handlers.
            findViewById(R.id.br2dnz_delete).setOnClickListener(this);
            findViewById(R.id.br2dnz_edit).setOnClickListener(this);
            findViewById(R.id.br2dnz_add).setOnClickListener(this);

            findViewById(R.id.idok).setOnClickListener(this);
            findViewById(R.id.idcancel).setOnClickListener(this);
            return;

        } catch (Exception e2) {

        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs after every layout pass, not only the first one.
        LayoutAutoResizeing();
    }

    //------------------------------------------------------------------------------------
    // リストから選択しているインデックスを取得
    private int GetSelListIndex() {
        // Reads the single checked row of the syukkalist view. ListView gives -1 when no row is
        // checked.
        ListView listview1 = (ListView) findViewById(R.id.syukkalist);
        int a = listview1.getCheckedItemPosition();
        return a;
    }


    //----------Edit----------------------------------------------------
    private void ItemAdd(dfSmzInterData m_ItemdfSmzInterData, String str) {
        try {
            // The display list and the reading list are parallel, so the same text goes into both
            // at the same position to keep their indexes matched.
            m_ItemdfSmzInterData.m_zokuSelecters.add(str);
            m_ItemdfSmzInterData.m_zokuSelectersYomi.add(str);
            //初回変更時のみ
            if(m_initial_messaging) {
                // Clearing the flag here also marks the data as changed, which lets the OK button
                // save.
                m_initial_messaging=false;
                JAlertDialog2.showHai(pappPointa, "確認", "データ変更後は大項目,中項目の変更はできません。");
            }
            //変更後は大項目,中項目の変更はできないので選択ボタンを非表示にする。
            findViewById(R.id.br2_dnz_dai_selbtn).setVisibility(View.INVISIBLE);
            findViewById(R.id.br2_dnz_ctyuu_selbtn).setVisibility(View.INVISIBLE);
            // Rebuilding with the stored title searches the item again and gives the ListView a
            // fresh adapter, so the added row appears.
            makeListItems(m_ItemdfSmzInterDataTitle);//リスト再構築
        }catch(Throwable e){
            AppData.SCH2(e.toString());
        }
    }
    private void ItemEdit(dfSmzInterData m_ItemdfSmzInterData,int index,String str) {
        try{
            // Throws IndexOutOfBounds for a bad index. That is logged by the catch below, before
            // any flag or button state changes.
            m_ItemdfSmzInterData.m_zokuSelecters.set(index, str);
            m_ItemdfSmzInterData.m_zokuSelectersYomi.set(index, str);
            //初回変更時のみ
            if(m_initial_messaging) {
                m_initial_messaging=false;
                JAlertDialog2.showHai(pappPointa, "確認", "データ変更後は大項目,中項目の変更はできません。");
            }
            //変更後は大項目,中項目の変更はできないので選択ボタンを非表示にする。
            findViewById(R.id.br2_dnz_dai_selbtn).setVisibility(View.INVISIBLE);
            findViewById(R.id.br2_dnz_ctyuu_selbtn).setVisibility(View.INVISIBLE);
            makeListItems(m_ItemdfSmzInterDataTitle);//リスト再構築
        }catch(Throwable e){
            AppData.SCH2(e.toString());
        }
    }

    private void Itemdelete(dfSmzInterData m_ItemdfSmzInterData,int index){

        try {
            // The sizes are checked first, so a mismatch never lets removing one row shift the two
            // lists out of step. For example, sizes 5 and 4 cause an alert and no removal.
            if (m_ItemdfSmzInterData.m_zokuSelecters.size() != m_ItemdfSmzInterData.m_zokuSelectersYomi.size()) {
                AppData.SCH2("m_zokuSelectersYomiの数がおかしいです");
                JAlertDialog2.showHai(pappPointa, "確認", "データ変更異常が発生しました");
                return;
            }
            // Removal by int index shifts later rows up in both lists. The list is then rebuilt,
            // so the displayed positions match again.
            m_ItemdfSmzInterData.m_zokuSelecters.remove(index);
            m_ItemdfSmzInterData.m_zokuSelectersYomi.remove(index);

            //初回変更時のみ
            if(m_initial_messaging) {
                m_initial_messaging=false;
                JAlertDialog2.showHai(pappPointa, "確認", "データ変更後は大項目,中項目の変更はできません。");
            }
            //変更後は大項目,中項目の変更はできないので選択ボタンを非表示にする。
            findViewById(R.id.br2_dnz_dai_selbtn).setVisibility(View.INVISIBLE);
            findViewById(R.id.br2_dnz_ctyuu_selbtn).setVisibility(View.INVISIBLE);

            makeListItems(m_ItemdfSmzInterDataTitle);//リスト再構築
        }catch(Throwable e){
            AppData.SCH2(e.toString());
        }
    }
    //==============================================
    //初期化(大・中項目)
    @Override
    protected void OnLayoutInitialAfter() {
        try {
            // makeListItems(null) shows an empty list with a count of 0 until a middle item is
            // chosen.
            makeDaikomoku();
            makeListItems(null);

            ((TextView)findViewById(R.id.br2_dnz_dai_caption)).setText("検収属性");
            //検収属性は中項目を表示します。
            makeCtyuukomoku("検収属性");
        }catch(Throwable e) {
        }
    }
    //--------------------------------------------------------
    // コールバックの設定
    public void SetCallBack(JObjectCallback callback){
        // Only stores the callback. Nothing in this class calls it.
        m_callBack=callback;

    }
    //------------------------------------------------------------------------------------------------
    // 中項目の選択
    protected void makeCtyuukomoku(String select_daikomoku){
        try {
            ((TextView) findViewById(R.id.br2_dnz_ctyuu_caption)).setText("");//caption
            // The old middle list is cleared before the group is checked, so an unknown or empty
            // group leaves the selector with no choices.
            m_TyuukomokuList.clear();
            ArrayList<dfSmzInterData> sel = null;
            m_Slector_Daikomoku = null;

            // Maps the group name to one of the three lists in m_smz2data. Any other name returns
            // before the click listener is set.
            if (select_daikomoku.compareTo("検収属性") == 0) {
                sel = m_smz2data.m_pProcessOfKensyuuZokusei;
            } else if (select_daikomoku.compareTo("京都属性") == 0) {
                sel = m_smz2data.m_pProcessOfKyotoZokusei;
            } else if (select_daikomoku.compareTo("京都属性個別") == 0) {
                sel = m_smz2data.m_pProcessOfKyotoKobetsu;
            } else {
                return;
            }


            m_Slector_Daikomoku = sel;
            // An empty group returns here. m_DaikomokuListTitle then keeps the previous group's
            // name, while m_Slector_Daikomoku already points at the empty list.
            if (m_Slector_Daikomoku == null || m_Slector_Daikomoku.size() == 0) return;
            m_DaikomokuListTitle = select_daikomoku;

            int mmax = m_Slector_Daikomoku.size();

            // All three branches copy each item's m_Title in order, so m_TyuukomokuList[i] names
            // m_Slector_Daikomoku[i].
            if (select_daikomoku.compareTo("検収属性") == 0) {
                for (int i = 0; i < mmax; i++) {
                    m_TyuukomokuList.add(m_Slector_Daikomoku.get(i).m_Title);
                }
            } else if (select_daikomoku.compareTo("京都属性") == 0) {
                for (int i = 0; i < mmax; i++) {
                    m_TyuukomokuList.add(m_Slector_Daikomoku.get(i).m_Title);
                }
            } else if (select_daikomoku.compareTo("京都属性個別") == 0) {
                for (int i = 0; i < mmax; i++) {
                    m_TyuukomokuList.add(m_Slector_Daikomoku.get(i).m_Title);
                }
            } else {
                return;
            }

        final View finalView = findViewById(R.id.br2_dnz_ctyuu_selbtn);
        // A click opens the menu of middle items by attaching a context menu listener, firing a
        // long click, and then removing the listener again.
        finalView.setOnClickListener((View v) -> {
            //--------------------------------------------------------------------------------
            if (m_TyuukomokuList == null || m_TyuukomokuList.size() == 0) {
                Toast.makeText(pappPointa, "選択肢はありません", Toast.LENGTH_SHORT).show();
                return;
            }

            //ＯＫ
            // この部分から【長押し】処理
            finalView.setOnCreateContextMenuListener(new ActzContextMenuSupport.OnCreateContextMenuListener2(null) {
                //long タップ
                @Override
                public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                    // The menu is built at open time from the current list, so each entry's order
                    // number cnt equals its index in the list.
                    ArrayList<String> sub = m_TyuukomokuList;

                    int groupCnt = sub.size();
                    int cnt = 0;

                    for (int i = 0; i < groupCnt; i++, cnt++) {
                        String cap = sub.get(i);

                        //---常にこの書式-------------------------------------------------
                        //ItemID     アクティビティ状態データキー(String)
                        //cnt順番(int)
                        //menuString 表示する文字列(String)
                        //実行後Jump先Activity
                        //--------------------------------------------------------------
                        ActzContextMenuSupport.JActivityContextMenuCallback jcallBack;
                        jcallBack = new ActzContextMenuSupport.JActivityContextMenuCallback() {
                            //コンテキスト実行
                            public void CallbackJump(Object wewrete_View) {
                                // The callback's argument is cast to String and taken as the
                                // chosen middle item title.
                                String st = (String) wewrete_View;
                                ((TextView) findViewById(R.id.br2_dnz_ctyuu_caption)).setText(st);

                                makeListItems(st);//リスト再構築

                            }
                        };

                        // Each entry uses 1000 as its second numeric argument and its own caption
                        // for both string arguments.
                        pappPointa.m_ContextSupporter.CallBackActivityResultRegistR2(menu, cap, 1000, cnt, cap, jcallBack);
                    }
                }
            });
            //特定コンテキストメニュー
            v.performLongClick();
            // Removing the listener right after performLongClick means an ordinary long press on
            // the button opens no menu.
            finalView.setOnCreateContextMenuListener(null);
            //--------------------------------------------------------------------------------
        });
        }catch(Throwable e){
            AppData.SCH2(e.toString());
        }
    }
    // 大項目の選択
    protected void makeDaikomoku(){
        // Appends on each call, so calling this method twice would list "検収属性" twice.
        // OnLayoutInitialAfter calls it once.
        m_DaikomokuList.add("検収属性");

        final View finalView = findViewById(R.id.br2_dnz_dai_selbtn);
        // Opens the major group menu with the same attach, long-click and detach sequence as the
        // middle selector.
        finalView.setOnClickListener((View v) -> {
            //--------------------------------------------------------------------------------
            if (m_DaikomokuList == null || m_DaikomokuList.size() == 0) {
                Toast.makeText(pappPointa, "選択肢はありません", Toast.LENGTH_SHORT).show();
                return;
            }

            //ＯＫ
            // この部分から【長押し】処理
            finalView.setOnCreateContextMenuListener(new ActzContextMenuSupport.OnCreateContextMenuListener2(null) {
                //long タップ
                @Override
                public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                    ArrayList<String> sub = m_DaikomokuList;

                    int groupCnt = sub.size();
                    int cnt = 0;

                    for (int i = 0; i < groupCnt; i++, cnt++) {
                        String cap = sub.get(i);

                        //---常にこの書式-------------------------------------------------
                        //ItemID     アクティビティ状態データキー(String)
                        //cnt順番(int)
                        //menuString 表示する文字列(String)
                        //実行後Jump先Activity
                        //--------------------------------------------------------------
                        ActzContextMenuSupport.JActivityContextMenuCallback jcallBack;
                        jcallBack = new ActzContextMenuSupport.JActivityContextMenuCallback() {
                            //コンテキスト実行
                            public void CallbackJump(Object wewrete_View) {
                                String st = (String) wewrete_View;

                                ((TextView) findViewById(R.id.br2_dnz_dai_caption)).setText(st);


                                // A new major group empties the small item list first.
                                // makeCtyuukomoku then reloads the middle choices for the picked
                                // group.
                                makeListItems(null);

                                makeCtyuukomoku(st);

                            }
                        };

                        pappPointa.m_ContextSupporter.CallBackActivityResultRegistR2(menu, cap, 1000, cnt, cap, jcallBack);
                    }
                }
            });
            //特定コンテキストメニュー
            v.performLongClick();
            finalView.setOnCreateContextMenuListener(null);
            //--------------------------------------------------------------------------------
        });



    }

    //--------------------------------------------------------------------------------
    protected void makeListItems(String st){
        // The current item is always reset. With a null argument the list ends up empty and the
        // stored title is left unchanged.
        m_ItemdfSmzInterData=null;
        if(st!=null) {
            // The title is stored even when no header matches, so later add and edit popups still
            // show the typed name.
            m_ItemdfSmzInterData = dfSmzInterData.SearchItemHeadder(m_Slector_Daikomoku, st);
            m_ItemdfSmzInterDataTitle = st;
        }
        // A missing item and an item with no entries are handled the same way: an empty adapter
        // and a count of 0.
        if(m_ItemdfSmzInterData==null || m_ItemdfSmzInterData.m_zokuSelecters.size()==0){
            //リスト
            ArrayList<String> fruits_list = new ArrayList<String>();

            m_ListItemsAdapter =
                    new ArrayAdapter<String>(pappPointa, android.R.layout.simple_list_item_1, fruits_list);

            final ListView listView = (ListView) findViewById(R.id.br2_dnz_itemlist);
            listView.setAdapter(m_ListItemsAdapter);
            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE); // 単一選択
            m_ListItemsAdapter.notifyDataSetChanged();
            ((TextView)findViewById(R.id.br2_dnz_syoukoumokucnt)).setText(String.format("(項目数%d個)",0));
            return;
        }

        // The adapter is backed by m_zokuSelecters itself, with no copy, so the data lists and the
        // rows share one list.
        m_ListItemsAdapter = new ArrayAdapter<String>(pappPointa, android.R.layout.simple_list_item_1, m_ItemdfSmzInterData.m_zokuSelecters) {
            @Override
            public View getView(int significant, View view, ViewGroup disregard)
            {
                TextView v = (TextView) super.getView(significant, view, disregard);
                // Text size is set in raw pixels and row height to 100 pixels, so their size on
                // screen depends on the display density.
                v.setTextSize(TypedValue.COMPLEX_UNIT_PX,34);// 文字サイズ
                v.setHeight(100);//行サイズ項目毎
                v.setMinimumHeight(100);
                // The count label is updated from inside getView. It therefore changes only when a
                // row is drawn, for example to 3 when three entries exist.
                int curcount=m_ListItemsAdapter.getCount();

                ((TextView)findViewById(R.id.br2_dnz_syoukoumokucnt)).setText(String.format("(項目数%d個)",curcount));
                return v;
            }
        };

        final ListView listView = (ListView) findViewById(R.id.br2_dnz_itemlist);
        listView.setAdapter(m_ListItemsAdapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE); // 単一選択

        m_ListItemsAdapter.notifyDataSetChanged();

    }
    //--------------------------------------------------------------------------------


    //==============================================
    @Override
    public void OnOK() {
        // Only pops the view. Saving happens in the idok click handler before this is called.
        m_parentKanriClass2.popView();
    }

    @Override
    public void OnCancel() {
        m_parentKanriClass2.popView();
    }

    @Override
    public void onClick(View v) {
        try {
            int id = v.getId();
            // Edit needs a checked row. Both -1 and a stale position past the end of the list show
            // the "not selected" alert.
            if (id == R.id.br2dnz_edit) {
                //編集
                if(m_ItemdfSmzInterData==null)return;//異常
                ListView listView = (ListView)findViewById(R.id.br2_dnz_itemlist);
                int index=listView.getCheckedItemPosition();
                if(index==-1 || m_ItemdfSmzInterData.m_zokuSelecters.size() <=index){
                    //小項目が選択されていません
                    JAlertDialog2.showHai(pappPointa,"確認","小項目が選択されていません");
                    return;
                }
                String zoku = m_ItemdfSmzInterData.m_zokuSelecters.get(index);
                // Opens the text popup over this view, prefilled with the current value. The
                // lambda gets the entered text in param[0].
                Br2ZPopSetEdit1 bw = (Br2ZPopSetEdit1) pappPointa.m_axBroad2.PushView(Br2ZPopSetEdit1.class.getName(), false);
                bw.m_NoInput_Alert=true;
                bw.SetTitle(m_DaikomokuListTitle + " 編集", m_ItemdfSmzInterDataTitle, zoku, listener -> {
                    //リスト返り
                    Object[] param = listener;
                    if (param.length > 0) {
                        //入力データ取得
                        String s = (String) param[0];

                        // Any comma in the input rejects it before the type check.
                        int idx = s.indexOf(",");
                        //カンマが文字列にあるときは使用不可
                        if (idx != -1) {
                            JAlertDialog2.showHai(pappPointa, "使用禁止文字", "カンマは使用できません");
                            return;
                        }

                        // Numeric items must pass jbase.DoubleCheck. Two titles are also
                        // normalised: "径級" drops the fraction by an int cast, so "12.7" becomes
                        // "12", and "材長" goes through jkeisan.suti_cut and is formatted with two
                        // decimals.
                        if (m_ItemdfSmzInterData.GetDNZDataType() == dfSmzInterData.DNZDataType.DNZTYPE_KENSHUU_NUMBER) {
                            //数字型
                            if (jbase.DoubleCheck(s) == false) {
                                //数字以外の場合はエラー
                                JAlertDialog2.showHai(pappPointa, "数字項目", "数字（半角）以外は使用できません");
                                return;
                            }
                            if (m_ItemdfSmzInterDataTitle.compareTo("径級") == 0) {
                                s = String.valueOf((int) Double.parseDouble(s));
                            }
                            if (m_ItemdfSmzInterDataTitle.compareTo("材長") == 0) {
                                s = String.format("%.2f", jkeisan.suti_cut(Double.parseDouble(s), 2, jkeisan.SUTI_45));
                            }
                            // Numeric and string items both end in ItemEdit at the index chosen
                            // when the popup was opened.
                            ItemEdit(m_ItemdfSmzInterData,index,s);
                        } else {
                            //文字列型
                            ItemEdit(m_ItemdfSmzInterData,index,s);
                        }
                    }
                });
                //-------------------------------------------
                return;
            } else if (id == R.id.br2dnz_add) {
                //追加
                if(m_ItemdfSmzInterData==null)return;//異常
                // Add needs a current item but no row selection. The popup starts empty and checks
                // the same comma and number rules as edit.
                Br2ZPopSetEdit1 bw = (Br2ZPopSetEdit1) pappPointa.m_axBroad2.PushView(Br2ZPopSetEdit1.class.getName(), false);
                bw.m_NoInput_Alert=true;//空文字の場合は、エラーを表示
                bw.SetTitle(m_DaikomokuListTitle + " 追加", m_ItemdfSmzInterDataTitle, "", listener -> {
                    //リスト返り
                    Object[] param = listener;
                    if (param.length > 0) {
                        //入力データ取得
                        String s = (String) param[0];

                        int idx = s.indexOf(",");
                        //カンマが文字列にあるときは使用不可
                        if (idx != -1) {
                            JAlertDialog2.showHai(pappPointa, "使用禁止文字", "カンマは使用できません");
                            return;
                        }

                        if (m_ItemdfSmzInterData.GetDNZDataType() == dfSmzInterData.DNZDataType.DNZTYPE_KENSHUU_NUMBER) {
                            //数字型
                            if (jbase.DoubleCheck(s) == false) {
                                //数字以外の場合はエラー
                                JAlertDialog2.showHai(pappPointa, "数字項目", "数字（半角）以外は使用できません");
                                return;
                            }
                            // For example, an entry of "30.0" for "径級" is stored as "30".
                            if(m_ItemdfSmzInterDataTitle.compareTo("径級")==0){
                                s=String.valueOf((int)Double.parseDouble(s));
                            }
                            if(m_ItemdfSmzInterDataTitle.compareTo("材長")==0){
                                s=String.format("%.2f",jkeisan.suti_cut(Double.parseDouble(s),2,jkeisan.SUTI_45));
                            }
                            ItemAdd(m_ItemdfSmzInterData,s);
                        } else {
                            //文字列型
                            ItemAdd(m_ItemdfSmzInterData,s);
                        }
                    }
                });
                //-------------------------------------------
                return;
            } else if (id == R.id.br2dnz_delete) {
                //削除
                final ListView listView = (ListView) findViewById(R.id.br2_dnz_itemlist);
                final ArrayAdapter adapter = (ArrayAdapter) listView.getAdapter();
                Object object = listView.getSelectedItem();
                // The index is read before the confirm dialog and captured by the lambda. "はい"
                // then deletes whatever row holds that position when it is pressed.
                int index = listView.getCheckedItemPosition();
                if(m_ItemdfSmzInterData==null)return;//異常
                if(index==-1 || m_ItemdfSmzInterData.m_zokuSelecters.size() <=index){
                    //小項目が選択されていません
                        JAlertDialog2.showHai(pappPointa,"確認","小項目が選択されていません");
                        return;
                }
                // The value is read only to name it in the confirmation message.
                String deleteitem=m_ItemdfSmzInterData.m_zokuSelecters.get(index);

                String msg = String.format("[%s]を削除します。\nよろしいですか？", deleteitem);
                JAlertDialog2.showMessageType2Dismiss(pappPointa, "消去確認", msg, "はい", "キャンセル", (bundle, cancel) -> {
                    // Only the affirmative answer deletes. Cancelling leaves the data and flags
                    // unchanged.
                    boolean result = JAlertDialog2.isOk(bundle, cancel);
                    if (result) {
                        Itemdelete(m_ItemdfSmzInterData,index);
                    }
                });
                return;
            } else if (id == R.id.idok) {
                //設定保存
                if(m_initial_messaging){
                    Toast.makeText(pappPointa, "変更はありません", Toast.LENGTH_SHORT).show();
                    return;
                }
                int i;

                //変更後保存
                try {
                    // The save path comes from JDbPathReign, while the constructor built its path
                    // from AppKensyuuApplication.
                    String sdCardRoot = JDbPathReign.GetMyApplyPath();
                    String filep = sdCardRoot + "default.dnz";
                    int icnt=m_smz2data.m_pProcessOfKensyuuZokusei.size();
                    for(i=0;i<icnt;i++){
                        dfSmzInterData dfz = m_smz2data.m_pProcessOfKensyuuZokusei.get(i);
                        // Each "検収属性" item is sorted with SuuziItemsSort before writing. The other
                        // two groups are not written by this handler.
                        dfz.SuuziItemsSort();
                    }
                    m_smz2data.saveOfDnz(filep, m_smz2data.m_pProcessOfKensyuuZokusei);
                }catch(Throwable e){
                    AppData.SCH2(e.toString());
                    // A failed save keeps the view open, so the in-memory edits are still there
                    // for a retry.
                    JAlertDialog2.showHai(pappPointa, "確認", "変更の保存に失敗しました");
                    return;
                }
                // The view is popped before the restart notice is shown, so the notice appears
                // over the screen underneath.
                OnOK();
                JAlertDialog2.showHai(pappPointa, "確認", "変更した値は、当システムの再起動後に有効です");
                return;
            }else if (id == R.id.idcancel) {
                //キャンセル
                OnCancel();
                return;
            }

        }catch(Throwable e){
            // Any error in a handler is only logged, and the view stays in the state it had
            // reached.
            AppData.SCH2(e.toString());
        }
    }
}
