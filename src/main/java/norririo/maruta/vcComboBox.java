/*
 * An EditText that works as a combo box through an internal Spinner, used for its adapter,
 * selection and popup. SetComboData copies the item list, remembers which item matches the current
 * text, and registers this view as click listener on a separate button, enabled only when there
 * are items. A click reloads the adapter, presets the spinner selection and, when it comes from
 * that button, opens the popup and sets m_selectModeOnable. When the window regains focus after
 * the popup, the chosen item is copied into the text.
 */
package norririo.maruta;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.ArrayList;

import norririo.maruta.base.AppData;
import norririo.maruta.base.jbase;

public class vcComboBox extends EditText implements View.OnClickListener {

    // コンボボックスのテキストエディットだった場合は、選択されたものしか入れられないようにする
    // これを本当のコンボボックスとみなして使う場合はtrueにする
    protected Spinner m_interSpiner; //インターナルに生成するスピナー
    /**
     * True from opening the popup until the next window focus gain, which marks that focus
     * returned because the popup closed.
     */
    boolean m_selectModeOnable = false;
    /**
     * Set only by SetNonFreeText; when true the last chosen index is kept and restored into the
     * spinner on each click.
     */
    boolean m_junsui_combo = false;
    Button m_InterSelectCotrol =null;
    /**
     * Index of the item equal to the current text, or -1 if none matched.
     */
    int m_setcursel = -1;

    protected ArrayAdapter<String> m_adapter;
    protected ArrayList<String> m_ComboArray = null;


    /***********************************************
     函数名：SetNonFreeText()
     意  义：ノンフリーテキストの設定
     */
    public void SetNonFreeText(){
        m_junsui_combo = true;
        // With no key listener, typing cannot change the text, so it only changes through a
        // selection.
        this.setKeyListener(null);
    }
    /***********************************************
     函数名：vcComboBox
     意  义：コンストラクタ
     */
    public vcComboBox(Context context) {
        super(context);
        Initter(context);
    }

    public vcComboBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        Initter(context);
    }

    public vcComboBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Initter(context);
    }

    /***********************************************
     函数名：Initter
     意  义：コンストラクタからの生成時の初期化共通函数。
     主にスピナー作り。
     */
    private void Initter(Context context){

        // 1.リストアイテム群を作り
        m_adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item);
        // todo:ここを隠蔽するAPI差別化関数を用意しなければ。
        m_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // 2. スピナーの核を作り、配列を入れる
        m_interSpiner  = new Spinner(context);
        // This class does not add the spinner to any layout; performClick is what shows its popup.
        m_interSpiner.setAdapter(m_adapter);

        //ここでなくても良いのだけれど、。。。。
        m_interSpiner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent,View view, int position, long id){
                jbase.Beep2(0);
             }
            public void onNothingSelected(AdapterView<?> parent){
                jbase.Beep2(1);
            }
        });

    }

    /***********************************************
     函数名：SelectComboBox
     意  义：コンボボックスの選択モード(ダイアログ表示)を行う
     */
    private void SelectComboBox() {
        // ComboBox select mode start (dialog diplay)
         m_interSpiner.performClick();
        m_selectModeOnable = true;
    }

    public void SetComboData(ArrayList<String>  arrayData,Button InterSelectControl)
    {
        // Reset first so an index from an earlier list does not survive when the current text is
        // absent from the new one.
        m_setcursel = -1;

        String curData = this.getText().toString();
        int setnumber = 0;
        // The items are copied into a new list, so later changes to arrayData do not reach the
        // combo.
        ArrayList<String> internaCombo =new  ArrayList<>();
        for(String strings : arrayData){
            internaCombo.add(strings);
            // Exact, case-sensitive match; with duplicates the last match wins. With text "B" and
            // items A, B, C, m_setcursel becomes 1.
            if (curData.compareTo(strings)==0)
            {
                m_setcursel = setnumber;
            }
            setnumber++;
        }
        // コンボボックスをアタッチする
        m_ComboArray = internaCombo;


        // モードに反映させる
        InterSelectControl.setOnClickListener(this);
        // 内部制御部分がノーにする
        if (m_ComboArray.size()==0){
            // An empty list disables the button, so a popup with no items cannot be opened from
            // it.
            InterSelectControl.setEnabled(false);
        }
        else {
            InterSelectControl.setEnabled(true);
        }

        // 本体のもの。。。
        m_InterSelectCotrol = InterSelectControl;

    }


    // IF To ClickOpertion!!!!!!!!
    // For Use of EDittext is ComboMode
    @Override
    public void onClick(View v) {

        // みんなクリック入ってくるので、連打防止をかける
        if (AppData.m_cClickWait.IsBeforeClickTime()==false){
            // Clicks are dropped while the shared click timer reports it is too soon after the
            // previous one.
            return;
        }
        jbase.StopOfMultPushing(null,v);


        if(m_InterSelectCotrol!=null) {

            // もう・・・毎回これやるの？
            m_adapter.clear();
            // ベーシック配列LISTのUpdate
            if (m_ComboArray != null) {
                // The adapter is rebuilt from m_ComboArray on every click, so it always matches
                // the last SetComboData call.
                for (String strings : m_ComboArray) {
                    m_adapter.add(strings);
                }

                // スピナー選択位置を変える。
                if (m_junsui_combo == true){
                    // 必ず選択させる
                    m_interSpiner.setSelection(m_setcursel);
                }
                else {
                    // Free-text mode passes -1 rather than the remembered index, and non-free mode
                    // also passes -1 when no item matched the text.
                    m_interSpiner.setSelection(-1);
                }

            }

            // 画面の表示を変える(但しスピナー表示選択モードを変える場合のみ)
            if(v.getId() == m_InterSelectCotrol.getId())
            {
                // Only a click from the registered button opens the popup; other views using this
                // listener only get the refresh above.
                SelectComboBox();
            }
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The action value is not used; touches go straight to the EditText.
        event.getAction();
        return super.onTouchEvent(event);
    }

    /************************************************************************************************
     function：onWindowFocusChanged
     Description:
     キーボードやコンボボックスを隠すための要点
     1. セットフォーカスが出来るようタッチ可能状態にする
     2. コンボボックス表示モードを隠すときに、選択されたコンボボックスのアイテムを自分に張り付ける。
     ************************************************************************************************/
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // The popup takes focus from the window, so regaining focus with the flag set means it has
        // just closed.
        super.onWindowFocusChanged(hasWindowFocus);
        int numofCombo =0;

        if (hasWindowFocus && m_selectModeOnable == true) {

            // 毎回このフラッグが入ってくる
            m_selectModeOnable = false;
            // **now closing combobox**
            numofCombo = m_interSpiner.getSelectedItemPosition();
            // A negative position means nothing is selected, and the text is left unchanged.
            if (numofCombo >= 0) {
                // 幾つかの選択位置をセーブする必要がある。
                if (m_junsui_combo == true){
                    // 必ず選択させる
                    m_setcursel = numofCombo;
                }
                // value Get!!!!!!!!!!!
                String comboatai_on = m_adapter.getItem(numofCombo);

                // The text is only replaced when the adapter holds a string at that position.
                if (comboatai_on != null) {
                    // value Set!!!!!!!
                    this.setText(comboatai_on);

                    // 表示モードを変える処理
                    this.requestFocus();  //フォーカス要求だけで編集モードに入ってくれるというツナギ
                }
            }

        }
    }


}
