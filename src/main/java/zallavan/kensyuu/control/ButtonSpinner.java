/*
 * Makes a Button act as a drop-down by driving a hidden Spinner whose adapter holds a "キャンセル"
 * entry followed by the caller's strings. SetComboData fills the list, SetParentOfSpinner attaches
 * the spinner to a container, and onClickExtra preselects the first entry containing the caption
 * and opens the list. A picked entry replaces the caption, or in multi-input mode is appended
 * after "/" if it is not already there. Picking the cancel entry leaves the caption as it was. On
 * API 19 and later the caption changes inside onItemSelected; on older versions it waits until
 * window focus returns, and the finish callback is posted then on every version.
 */
package zallavan.kensyuu.control;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import zallavan.kensyuu.JTerminalEnviron;
import zallavan.kensyuu.base.jbase;

import java.util.ArrayList;

//ButtonSpinner　ボタン+スピナーのコントロール
public class ButtonSpinner extends Button implements AdapterView.OnItemSelectedListener {

    /**
     * Kept so that ResetAdapter can build a new adapter after construction.
     */
    Context m_Context = null;

    /**
     * Once SetComboData has run with a non-empty list, index 0 holds the cancel entry and caller
     * items start at index 1.
     */
    protected ArrayAdapter<String> m_adapter;
    /**
     * Never shown itself; only its drop-down window opens, through performClick.
     */
    protected Spinner m_interSpiner;

    public ButtonSpinner(Context context)
    {
        super(context);
        Initter(context);
    }

    public ButtonSpinner(Context context,  AttributeSet attrs)
    {
        super(context, attrs);
        Initter(context);
    }

    public ButtonSpinner(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        Initter(context);
    }
    /**
     * Every constructor ends here, so the adapter and spinner exist before any other method runs,
     * although the spinner belongs to no view hierarchy yet.
     */
    private void Initter(Context context)
    {
        m_Context = context;

        m_adapter = new ArrayAdapter<String>(m_Context, android.R.layout.simple_spinner_item);

        //プルダウンが出たときのデザイン
        m_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        //本体はこれ。今回はウィンドウ表示用
        m_interSpiner = new Spinner(m_Context);
        m_interSpiner.setAdapter(m_adapter);
    }

    //指定のアイテムをとりだす。範囲外の場合は空文字
    public String GetComboDataItem(int pIX)
    {
        // pIX counts the caller's items from zero, so it is shifted past the cancel entry; with
        // items "A" and "B" the count is 3, pIX 1 returns "B", and pIX 2 fails 3 > 3 and returns
        // "".
        if( m_adapter.getCount() > pIX + 1 ) { //先頭は"キャンセル"
            return m_adapter.getItem(pIX + 1);
        }
        return "";
    }
    //アダプターの内容を再セットする。保守用ルーチン。
    public void ResetAdapter( ArrayList<String> pList )
    {
        //再セット対応
        m_adapter = new ArrayAdapter<String>(m_Context, android.R.layout.simple_spinner_item);
        //プルダウンが出たときのデザイン
        m_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //本体はこれ。今回はウィンドウ表示用
        m_interSpiner.setAdapter(m_adapter);
        // A fresh adapter keeps a second cancel entry out, and re-enabling undoes an earlier
        // empty-list disable; an empty pList disables the button again.
        m_adapter.notifyDataSetChanged();
        setEnabled(true);
        //再セット対応
        SetComboData( pList );
    }

    //コンボデータのセット。先頭には"キャンセル"を入れる
    public void SetComboData( ArrayList<String> pList ){
        // The adapter is left untouched here, so no cancel entry is added for an empty list.
        if( pList == null || pList.size() == 0 ) {
            this.setEnabled(false);//つかえない印象を与えるため
            return;
        }
        // Entries are appended to the current adapter; ResetAdapter is the way to replace them.
        m_adapter.add(  "キャンセル" );
        String Orgi  = getText().toString();
        ArrayList<String> list = new ArrayList<String>();
        for(String Sub : pList) {
            m_adapter.add(  Sub  );
        }
    }

    /**
     * Run by onWindowFocusChanged once the drop-down has closed.
     */
    private JBSimpleCallback	m_finishCallBack = null;
    public void SetFinishCallBack( JBSimpleCallback pInstance )
    {
        m_finishCallBack = pInstance;
    }
    //親コンテナ部分にアイテムをセットする。　＊＊直接読み出ししない。
    public void SetParentOfSpinner( ViewGroup pView )
    {
        // The spinner fires a selection event without any user pick; while it is not focusable,
        // onItemSelected ignores that event and turns focus on, so later picks count.
        m_interSpiner.setFocusable( false ); //リストから一番目のやつがダイレクトに入るのを禁止する
        m_interSpiner.setOnItemSelectedListener(this); //選択後の動き
        // Added as the first child with zero width and height, so it takes no space in the layout.
        pView.addView(m_interSpiner, 0, 0);
        m_interSpiner.setVisibility(View.INVISIBLE);
    }

    /**
     * Set when the list is opened here and cleared when window focus returns, so only those focus
     * returns are acted on.
     */
    boolean	m_selectModeOnable = false;
    public void onClickExtra(View v) //public　汎用イベント Button=ボタンクリックもしくは Text＝エンター２度押し
    {
        String strCap = this.getText().toString();
        onClickExtra2StrCap( v,  strCap );
    }
    public void onClickExtra2StrCap(View v,  String pStrCap) //public　汎用イベント Button=ボタンクリックもしくは Text＝エンター２度押し
    {
        //二度押し防止
        jbase.StopOfMultPushing(null,  v);

        //現在のテキストにマッチしている部分を選択する
        int strLength = m_adapter.getCount();
        int findIX;
        // The scan includes the cancel entry, so with caption "B" and entries "キャンセル", "AB", "B",
        // index 1 is selected because "AB" contains "B".
        for( findIX=0; findIX<strLength; findIX++ ){
            if( m_adapter.getItem(findIX).indexOf(pStrCap)  != -1 ){
                m_interSpiner.setSelection(findIX);
                break;
            }
        }
        if( findIX == strLength ){ //マッチしていない場合は、キャンセルを選択する＝0目
            m_interSpiner.setSelection( 0 );
        }
        // Opening the list takes window focus from the button; the flags below let
        // onWindowFocusChanged finish the pick once focus returns.
        m_interSpiner.performClick(); //クリック

        m_selectModeOnable = true;
        m_WindowFinishedOSver43 = false;
    }

    /**
     * When true, picks build up in the caption, separated by "/".
     */
    public boolean	m_MultiInputtent = false;
    /**
     * A caption equal to this counts as empty in multi-input mode.
     */
    public String m_defaultBtnCaption = "";
    //スピナーによるアイテム選択時
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Spinner spinner = (Spinner) parent;
        if( ! spinner.isFocusable() ){ //フォーカスがない場合は、イベントロックは外す
            spinner.setFocusable(true);
            return;
        }

        //選択したか否か=*キャンセルの場合はそのまま。
        if( JTerminalEnviron.m_Os_Version >= Build.VERSION_CODES.KITKAT ) { //440以降＝Ｋｉｔｋａｔ　以降
            onItemSelectedEnderProcess2014();
        } else {
            if( m_selectModeOnable ) { //430以前はフォーカス復帰時に処理する
                m_WindowFinishedOSver43 = true;
            }
        }
    }
    public void onItemSelectedEnderProcess2014()
    {
        int nPos = m_interSpiner.getSelectedItemPosition();
        // getSelectedItemPosition returns a negative value when nothing is selected.
        if (nPos >= 0) // 有効なアイテムが選択された場合
        {
            String buttonText = m_adapter.getItem(nPos);
            //キャンセルの場合
            if( buttonText.compareTo("キャンセル") == 0 ){
                return;
            }

            if( m_MultiInputtent ) { //複数の場合のコントロール
                String sb = getText().toString() ; //バックアップ
                if( sb.compareTo( m_defaultBtnCaption ) == 0 ){ sb = ""; }  //デフォルトキャプションと同じ場合はクリアする
                // A limit of -1 keeps empty fields; with caption "A/B", picking "C" gives "A/B/C",
                // and picking "A" leaves it unchanged.
                String items[] = sb.split("\\/", -1);
                if( items.length != 0 ) { //項目がある場合

                    // items[0] is empty when the caption is empty or starts with "/", and then the
                    // pick replaces the whole caption.
                    if( items[0].compareTo( "" ) != 0 ){ //先頭カラを排除する
                        //項目がある場合、重複があるか？
                        int Loop = 0;
                        for( ; Loop < items.length; Loop++ ){ //重複のみ排除
                            if( items[Loop].compareTo( buttonText ) == 0 ) {
                                break;
                            }
                        }
                        if( Loop == items.length ){ //繰り返し回数が項目と同じ＝重複してない場合、セットする。
                            sb += "/" + buttonText;
                            this.setText( sb );
                        }
                    } else {
                        //先頭が空の場合は、特殊処理
                        this.setText( buttonText );
                    }
                }else{
                    this.setText( buttonText );
                }
            }else{ //複数セットしない場合は、選択した文字のみセットする。
                //ボタンのキャプションに反映させる
                this.setText( buttonText );
            }
            // Moves focus back to the button after the caption changes.
            this.requestFocus();
        }
    }


    /**
     * Set only on versions before 19, and only while a list opened by onClickExtra2StrCap is
     * showing.
     */
    private boolean	m_WindowFinishedOSver43 = false; //430以前タイミング用
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Gets the button whose list has just closed.
     */
    public interface JBSimpleCallback {
        public void CallbackJump(ButtonSpinner pInstance);
    }
    public void onWindowFocusChanged(boolean hasFocus){
        // Window focus comes back when the drop-down window closes.
        if( hasFocus && m_selectModeOnable ) { //フォーカスが戻ってきた　アイテムのクリック後

            m_selectModeOnable = false;
            if( m_finishCallBack != null) {
                // Posted rather than called directly. On pre-19 versions, the caption update below
                // runs first, so the callback sees the new text.
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        m_finishCallBack.CallbackJump( ButtonSpinner.this );
                    }
                });
            }
            //OSver4.3のタイミング問題の特殊な対応
            if( (JTerminalEnviron.m_Os_Version < Build.VERSION_CODES.KITKAT) ) { //430以前タイミング用
                // This update runs at once, while the posted callback runs later on the same
                // looper.
                if (m_WindowFinishedOSver43 ) {
                    onItemSelectedEnderProcess2014();
                }
            }
        }
    }
}
