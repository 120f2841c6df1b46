/*
 * Makes a button act as the face of a hidden Spinner. The items go into an adapter whose fixed
 * first entry is "キャンセル". SetParentOfSpinner attaches the spinner, invisible and zero-sized, to a
 * parent and registers this button as its selection listener. A click preselects the entry
 * matching a caption and opens the spinner's dropdown. When window focus returns, the finish
 * callback is posted and the chosen entry is written to the caption; in multi-input mode the
 * caption collects distinct picks joined by "/". The moment the pick is applied differs below and
 * from KitKat.
 */
package torvodor.maruta.gaishuu.woodlibe.ctrl;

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

import java.util.ArrayList;

import torvodor.maruta.gaishuu.woodar.Cam.base.jbase;

//スピナーと連動した普通のボタンで代用する。
public class ButtonSpinner extends Button  implements AdapterView.OnItemSelectedListener {
    /**
     * Kept so ResetAdapter can build a replacement adapter with the same context.
     */
    Context m_Context = null;
    public ButtonSpinner(Context context) {
        super( context);
        Initter(context);

    }

    public ButtonSpinner(Context context, AttributeSet attrs){

        super( context, attrs);
        Initter(context);
    }
    public ButtonSpinner(Context context, AttributeSet attrs, int style) {
        super( context, attrs, style);
        Initter(context);
    }

    /**
     * Shared by all three constructors; the spinner made here is not in any layout until
     * SetParentOfSpinner adds it.
     */
    private void Initter(Context context) {
        m_Context = context;
        m_adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item);
        m_adapter.setDropDownViewResource(android.R.layout.select_dialog_multichoice);

        m_interSpiner = new Spinner(context, null, android.R.style.Theme_Light);
        m_interSpiner.setAdapter(m_adapter);
    }

    ///////////////////////　スピナーのみの機能
    protected Spinner	m_interSpiner = null;
    protected ArrayAdapter<String> m_adapter = null;
    private JBSimpleCallback m_finishCallBack = null;

    // 以下のメソッドにより、コンボボックスのアイテム追加、初期化をを実施する。
    public String GetComboDataItem(int index){
        int allcount = m_adapter.getCount();
        if( allcount > index + 1 ) {
            return m_adapter.getItem(index + 1);
        }
        return "";
    }
    /**
     * Swaps in a new empty adapter and re-enables the button, so the following SetComboData call
     * takes its fill branch; a null or empty list disables the button again.
     */
    public void ResetAdapter(ArrayList<String> arrayList2){
        m_adapter = new ArrayAdapter<String>(m_Context, android.R.layout.simple_spinner_item);
        	m_adapter.setDropDownViewResource(android.R.layout.select_dialog_multichoice);
        m_interSpiner.setAdapter(m_adapter);
        m_adapter.notifyDataSetChanged();
        setEnabled(true);
        SetComboData( arrayList2 );
    }
    /**
     * Null or empty input disables the button and leaves the adapter as it is. An empty adapter
     * gets the cancel entry and then every item in order, duplicates included. A filled adapter
     * goes through ResetAdapter, which calls back here with an empty adapter, so the recursion
     * stops after one round.
     */
    public void SetComboData(ArrayList<String> arrayList2) {
    	if( arrayList2 == null || arrayList2.size() == 0 ){
    		setEnabled(false);
    		return;
    	}
    	if( m_adapter.getCount() == 0 ) {
    		m_adapter.add("キャンセル");
    		String btnCaption = getText().toString();
    		ArrayList<String>  selectAdd = new ArrayList<String>();
    		for( String itter : arrayList2 ){
    			{
    				m_adapter.add(itter);
    			}
    		}
    	}
    	else {
        	ResetAdapter( arrayList2 ); 
    	}
    }
    /**
     * Notified through a posted runnable once window focus returns after the dropdown was opened.
     */
    public interface JBSimpleCallback {
        public void CallbackJump(ButtonSpinner place);
    }
    public void SetFinishCallBack(JBSimpleCallback finishCall){
        m_finishCallBack = finishCall;
    }
    /**
     * True from an open click until the next gain of window focus, so focus events at other times
     * are ignored.
     */
    boolean m_selectModeOnable = false;
    public boolean m_MultiInputtent = false;
    /**
     * A caption equal to this counts as empty in multi-input mode, so the first pick replaces it.
     */
    public String  m_defaultBtnCaption = "";


    /**
     * Adds the spinner at index 0 with width and height 0, so it takes no space. ViewGroup.addView
     * throws if the spinner already has a parent, so this can succeed only once per instance.
     */
    public void SetParentOfSpinner(ViewGroup parentNode){
         m_interSpiner.setOnItemSelectedListener(this);

        parentNode.addView(m_interSpiner,0,0);
        //目に見えなくする
        m_interSpiner.setVisibility(View.INVISIBLE);
        
    }

    public void onClickExtra(View v) {
        String strg =  getText().toString();
        onClickExtra2StrCap(v, strg);
    }

    /**
     * When true, a pick only fills m_selectionText and the caption is left alone.
     */
    private boolean m_notTitleChange = false;
    public String m_selectionText = "";
    public void SetNoTilteChange(boolean noTitleChange){
        m_notTitleChange = noTitleChange;

    }
    /**
     * Does an exact linear search for strg2. If nothing matches, item 0, the cancel entry, is
     * selected; a multi-input caption such as "A/B" never matches. It clears the previous
     * m_selectionText, opens the dropdown, and then arms the flags that the focus handler and
     * onItemSelected read.
     */
    public void onClickExtra2StrCap(View v , String strg2) {
        jbase.StopOfMultPushing(null, v);
        //スピナーを用いて実行

        int iItemsCount;
        iItemsCount = m_adapter.getCount();

        int iIdx = 0;
        while (iIdx < iItemsCount) {
            String itemText = m_adapter.getItem(iIdx);
            if ( itemText.compareTo(strg2) == 0 ) {
                m_interSpiner.setSelection(iIdx);
                break;
            }
            iIdx++;
        }
        //一致する項目が無ければ先頭項目を選択
        if( iIdx == iItemsCount){
            m_interSpiner.setSelection(0);
        }
        m_selectionText = "";

        m_interSpiner.performClick();
        m_selectModeOnable = true;
        m_WindowFinished = false;
        m_WindowFinishedOSver43 = false;
    }
    private boolean m_WindowFinished = false;
    private boolean m_WindowFinishedOSver43 = false;

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
        // From KitKat, a selection is applied only after focus has returned since the last open.
        // Below KitKat, a selection during an open is only recorded, and onWindowFocusChanged
        // applies it.
        int ostype = android.os.Build.VERSION.SDK_INT;

        if( ostype >= Build.VERSION_CODES.KITKAT ) {
            if (m_WindowFinished) {

                onItemSelectedEnderProcess2014();
            }
        }
        else{
            if( m_selectModeOnable == true ) {
                m_WindowFinishedOSver43 = true;
            }
        }
    }

    /**
     * Reads the spinner's current position rather than the listener's arguments. In
     * no-title-change mode, position 0 or -1 gives "". Otherwise -1 and the cancel entry leave the
     * caption unchanged.
     */
    public void onItemSelectedEnderProcess2014() {

        int pos = m_interSpiner.getSelectedItemPosition();

        if( m_notTitleChange ){
            if( pos > 0 ) {
                m_selectionText = m_adapter.getItem(pos);
            }
            else{
                m_selectionText = "";
            }
            return;
        }
        if( pos < 0 ) {
            return;
        }
        String strg3 = m_adapter.getItem(pos);

        if(strg3.compareTo(  "キャンセル") == 0) {
        }
        else {
            if( m_MultiInputtent ) {
                String result;
                String btnCaption = getText().toString();

                if( btnCaption.compareTo(m_defaultBtnCaption) == 0 ){
                    btnCaption = "";
                }
                String prevStrings[] = null; //追加処理の場合前に追加されていた名称群を得る
                // A limit of -1 keeps empty trailing parts; an empty caption splits into a single
                // "", which sends the pick to the branch that sets it alone.
                prevStrings = btnCaption.split("\\/", -1);
                if( prevStrings.length != 0 ){
                    if( prevStrings[0].compareTo("") != 0 ) {
                        int ikp;
                        // With caption "A/B", picking "C" gives "A/B/C", while picking "B" stops
                        // the loop early and leaves the caption unchanged.
                        for( ikp = 0 ; ikp < prevStrings.length ; ikp++ ){
                            String padItem = prevStrings[ikp];
                            if( padItem.compareTo(strg3) == 0 ){
                                break;
                            }
                        }
                        if( ikp == prevStrings.length ){ //無い場合
                            String keepData = result = btnCaption += "/" + strg3;
                            setText( result );
                            strg3 = keepData;
                        }
                    }
                    else{
                        result = strg3;
                        setText( result );
                    }
                }
                else{

                    result = strg3;
                    setText( result );
                }
            }
            else {
                setText(strg3);
            }
            requestFocus();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }

    /**
     * Clearing m_selectModeOnable first makes this run once per open. The callback is posted to
     * this thread's looper, so on older versions, where the pick is applied synchronously below,
     * the callback already sees the new caption.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus){
        if(hasWindowFocus){
            if( m_selectModeOnable == true ) {
                m_selectModeOnable = false;
                if (m_finishCallBack != null ) {

                    new Handler().post( new Runnable() {
                        @Override
                        public void run() {
                            m_finishCallBack.CallbackJump( ButtonSpinner.this );
                        }
                    });
                }


                int ostype = android.os.Build.VERSION.SDK_INT;

                if( ostype >= Build.VERSION_CODES.KITKAT ) {
                    // Arms onItemSelected to apply later selection events until the next open
                    // click clears it.
                    m_WindowFinished = true;
                }
                else{
                    if( m_WindowFinishedOSver43 == true ){
                        onItemSelectedEnderProcess2014();

                    }
                }
            }
        }
    }
}
