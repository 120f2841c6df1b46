/*
 * A button that opens a hidden Spinner's drop-down list and writes the picked entry back onto
 * itself, or into m_selectionText. SetComboData fills the list behind a leading "キャンセル" entry.
 * SetParentOfSpinner must run before the first click, because it attaches the spinner and
 * registers this object as its listener. onClickExtra preselects the entry that matches the
 * current caption, opens the popup and arms m_selectModeOnable. When the window regains focus,
 * onWindowFocusChanged posts the finish callback and, depending on the platform version, either
 * applies the selection or lets the next onItemSelected apply it.
 */
package torvodor.maruta.gaishuu.woodar.Cam.ctrl;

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

public class ButtonSpinner extends Button implements AdapterView.OnItemSelectedListener {

    /**
     * Once filled, index 0 holds the "キャンセル" entry and the data items start at index 1.
     */
    protected ArrayAdapter<String> m_adapter;

    /**
     * Placed zero-sized and invisible in a parent layout, so only its popup is ever seen.
     */
    protected Spinner m_interSpiner;

    Context m_Context = null;

    /**
     * Posted each time focus returns after a popup was opened, whether or not anything was picked.
     */
    private JBSimpleCallback m_finishCallBack = null;

    /**
     * Set when the popup opens and cleared on the first focus regain, so each popup runs the close
     * handling once.
     */
    boolean m_selectModeOnable = false;

    /**
     * When true, each pick is appended to the caption with "/" as separator instead of replacing
     * it.
     */
    public boolean m_MultiInputtent = false;

    /**
     * In multi-input mode, a caption equal to this text counts as empty, so the first pick
     * replaces it rather than being appended.
     */
    public String m_defaultBtnCaption = "";

    /**
     * On KITKAT and later, this is set after focus returns, and only then does onItemSelected
     * apply the choice; onClickExtra clears it.
     */
    private boolean m_WindowFinished = false;

    /**
     * Before KITKAT, this records that a selection event arrived while the popup was open, so the
     * focus regain knows to apply it.
     */
    private boolean m_WindowFinishedOSver43 = false;

    /**
     * When true, the pick goes only into m_selectionText and the caption is left alone.
     */
    private boolean m_notTitleChange = false;

    /**
     * The result when the caption is not changed; it is cleared every time the popup opens.
     */
    public String m_selectionText = "";

    public ButtonSpinner(Context context) {
        super(context);
        Initter(context);
    }

    public ButtonSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        Initter(context);
    }

    public ButtonSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Initter(context);
    }

    private void Initter(Context aContext) {
        m_Context = aContext;
        m_adapter = new ArrayAdapter<String>(m_Context, android.R.layout.simple_spinner_item);
        m_adapter.setDropDownViewResource(android.R.layout.select_dialog_multichoice);
        m_interSpiner = new Spinner(aContext, null, android.R.style.Theme_Light);
        m_interSpiner.setAdapter(m_adapter);
    }

    /**
     * pos counts data items only. With entries ["キャンセル","A","B"], pos 1 gives "B" and pos 2 gives
     * "", because it is out of range.
     */
    public String GetComboDataItem(int pos) {
        String szResult = "";
        // 先頭の「キャンセル」項目を飛ばして取得する
        int comcount = m_adapter.getCount();
        if (comcount > pos + 1) {
            szResult = m_adapter.getItem(pos + 1);
        }
        return szResult;
    }

    /**
     * Drops the old adapter for a new empty one and enables the button; SetComboData may then
     * disable it again if aSour is null or empty.
     */
    public void ResetAdapter(ArrayList<String> aSour) {
        m_adapter = new ArrayAdapter<String>(m_Context, android.R.layout.simple_spinner_item);
        m_adapter.setDropDownViewResource(android.R.layout.select_dialog_multichoice);
        m_interSpiner.setAdapter(m_adapter);
        m_adapter.notifyDataSetChanged();
        setEnabled(true);
        SetComboData(aSour);
    }

    /**
     * Null or empty input disables the button and leaves the list unchanged. A list that already
     * has entries is rebuilt through ResetAdapter, which calls back here once the new adapter is
     * empty.
     */
    public void SetComboData(ArrayList<String> aSour) {
        if (aSour == null || aSour.size() == 0) {
            setEnabled(false);
            return;
        }
        if (m_adapter.getCount() == 0) {
            m_adapter.add("キャンセル");
            String cudMsg = getText().toString();
            ArrayList<String> aAlready = new ArrayList<String>();
            for (String istr : aSour) {
                m_adapter.add(istr);
            }
        } else {
            ResetAdapter(aSour);
        }
    }

    public void SetFinishCallBack(JBSimpleCallback aCall) {
        m_finishCallBack = aCall;
    }

    public void SetNoTilteChange(boolean aVal){
        m_notTitleChange = aVal;
    }

    /**
     * The spinner is added at child index 0 with size 0, then hidden; it still delivers selection
     * events to this object.
     */
    public void SetParentOfSpinner(ViewGroup aSour) {
        m_interSpiner.setOnItemSelectedListener(this);
        aSour.addView(m_interSpiner,0,0);
        m_interSpiner.setVisibility(View.INVISIBLE);
    }

    public void onClickExtra(View v) {
        String strCaption = getText().toString();
        onClickExtra2StrCap(v, strCaption);
    }

    /**
     * Selects the first entry whose text equals strCaption. If nothing matches, it falls back to
     * index 0, the cancel entry, so the popup never opens on a stale position.
     */
    public void onClickExtra2StrCap(View v, String strCaption) {
        jbase.StopOfMultPushing(null, v);
        int iNidx;
        int comcount = m_adapter.getCount();
        for (iNidx = 0; iNidx < comcount; iNidx++) {
            String strItem = m_adapter.getItem(iNidx);
            if (strItem.compareTo(strCaption) == 0) {
                m_interSpiner.setSelection(iNidx);
                break;
            }
        }
        if (iNidx == comcount) {
            // 項目がマッチしなかった
            m_interSpiner.setSelection(0);
        }
        m_selectionText = "";
        // Flags are armed after the popup is opened; the next focus regain of this window treats
        // the popup as closed.
        m_interSpiner.performClick();
        m_selectModeOnable = true;
        m_WindowFinished = false;
        m_WindowFinishedOSver43 = false;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Both branches act only on flags set by onClickExtra and onWindowFocusChanged, so
        // selection events outside that cycle change nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (m_WindowFinished) {
                onItemSelectedEnderProcess2014();
            }
        } else {
            if (m_selectModeOnable) {
                m_WindowFinishedOSver43 = true;
            }
        }
    }

    /**
     * In normal mode, picking the cancel entry or an invalid position leaves the caption as it is.
     * In multi-input mode the caption "A/B" becomes "A/B/C" when "C" is picked, and stays "A/B"
     * when "B" is picked again.
     */
    public void onItemSelectedEnderProcess2014() {
        int iSelected = m_interSpiner.getSelectedItemPosition();
        if (m_notTitleChange) {
            if (iSelected != AdapterView.INVALID_POSITION) {
                m_selectionText = m_adapter.getItem(iSelected);
            } else {
                m_selectionText = "";
            }
        } else {
            if (iSelected >= 0) {
                String szSelected = m_adapter.getItem(iSelected);
                if (szSelected.compareTo("キャンセル") != 0) {
                    if (m_MultiInputtent) {
                        String strMargedBack = getText().toString();
                        if (strMargedBack.compareTo(m_defaultBtnCaption) == 0) {
                            strMargedBack = "";
                        }
                        // A limit of -1 keeps empty pieces; an empty caption splits to a single ""
                        // element, and that element takes the plain setText branch.
                        String[] szMarged = strMargedBack.split("\\/", -1);
                        if (szMarged.length != 0) {
                            // 既存のテキストと重複チェック
                            if (szMarged[0].compareTo("") != 0) {
                                int iCnt, iCntMax = szMarged.length;
                                for (iCnt = 0; iCnt < iCntMax; iCnt++) {
                                    if (szMarged[iCnt].compareTo(szSelected) == 0) {
                                        break;
                                    }
                                }
                                if (iCnt == iCntMax) {
                                    // 一致しなかった
                                    szSelected = strMargedBack + "/" + szSelected;
                                    setText(szSelected);
                                }
                            } else {
                                setText(szSelected);
                            }
                        } else {
                            setText(szSelected);
                        }
                    } else {
                        setText(szSelected);
                    }
                    requestFocus();
                }
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs once per popup, because the flag is cleared at once.
        if (hasFocus && m_selectModeOnable) {
            m_selectModeOnable = false;
            if (m_finishCallBack != null) {
                // The Handler is bound to the current thread, so the callback runs after this
                // method returns. Before KITKAT, that means it sees the caption already updated
                // below.
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        m_finishCallBack.CallbackJump(ButtonSpinner.this);
                    }
                });
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                m_WindowFinished = true;
            } else {
                if (m_WindowFinishedOSver43) {
                    onItemSelectedEnderProcess2014();
                }
            }
        }
    }

    /**
     * Receives the control whose popup has just closed.
     */
    public interface JBSimpleCallback {
        void CallbackJump(ButtonSpinner aControl);
    }
}
