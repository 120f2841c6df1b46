/*
 * A date-picking view: the constructor inflates the layout and registers the calendar and buttons.
 * OnLayoutInitialAfter then fills the calendar and a text field from m_initDateString (or the
 * current time), sets the caption and hides the clear button if asked, so those public fields and
 * SetCaptionText must be set before layout. The text field holds the current answer. Calendar
 * changes write yyyy/MM/dd into it, and the clear button swaps it with the marker "(空データ)" and
 * back, keeping the saved text in the button's tag. OK pops the view and passes the field's text
 * to the callback, turning the marker into an empty string.
 */
package zallavan.kensyuu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.TextView;

import zallavan.kensyuu.base.JSimpleCallback;
import zallavan.kensyuu.base.SYSTEMTIME;
import zallavan.kensyuu.broadsupport2.AxViewBase2;

/**
 * 日付選択ビュー2
 */
// ****************************************************************************************************
public class Br2DateSelectorView2 extends AxViewBase2 implements CalendarView.OnDateChangeListener , View.OnClickListener
// ****************************************************************************************************
{
    ActKensyuuSystemActivity pappPointa = null;
    /**
     * Receives the final text on OK; when it is null, OK only closes the view.
     */
    private JSimpleCallback.JSimpleCallbackString m_callBackResult = null;
    /** ダイアログの初期化日付　yyyy年mm月dd日 */
    public String m_initDateString = "";

    /** ダイアログのタイトル */
    public String m_Caption = "検収日編集";

    /** クリアボタンを表示しない時⇒true */
    public boolean m_ClearButtonHide = false;

    public Br2DateSelectorView2(Context context)
    {
        super(context);
        // The cast requires an ActKensyuuSystemActivity context; any other Context throws here,
        // before the try block.
        pappPointa = (ActKensyuuSystemActivity) context;
        try {
            // ↓　案件アプリの画面構築
            LayoutInflater layoutInflater = pappPointa.getLayoutInflater();
            layoutInflater.inflate(R.layout.br_dateof_kensyuuday_editview, this);
            ((CalendarView) this.findViewById(R.id.br_dateof_calendarView)).setOnDateChangeListener(this);
            ((TextView) this.findViewById(R.id.br_dateof_calendeaday)).setText("");
            this.findViewById(R.id.idok).setOnClickListener(this);
            this.findViewById(R.id.idclear).setOnClickListener(this);
        }
        catch (Exception errx)
        {
            // 画面構築の失敗は無視する
        }
    }
    @Override
    public void OnCancel(){
        m_parentKanriClass2.popView();
    }

    /**
     * レイアウト完了直後に呼ばれる。初期日付をカレンダーと表示欄に設定する
     */
    @Override
    protected void OnLayoutInitialAfter() {
        try {
            // The start date defaults to now and is replaced below only if the initial string
            // parses to year 2019 or later.
            long vTimeUnix = SYSTEMTIME.getTimeInMillis();

            // Converts the displayed form to slashes before parsing, e.g. "2021年3月5日" becomes
            // "2021/3/5"; a null result keeps the default.
            SYSTEMTIME tmpsys = SYSTEMTIME.ParseDateA(this.m_initDateString.replace("年", "/").replace("月", "/").replace("日", ""));
            // 2019年以降の日付のみ初期値に採用
            if (tmpsys != null && tmpsys.wYear >= 2019)
            {
                vTimeUnix = tmpsys.getTimeInMillisInter();
            }
            final long l = vTimeUnix;
            // setDate runs later through the activity's handler while the text field is set at
            // once below; l is a final copy because a lambda can capture only effectively final
            // locals.
            ActKensyuuSystemActivity.m_handler.post(() ->
                    ((CalendarView) findViewById(R.id.br_dateof_calendarView)).setDate(l, true, true)
            );

            SYSTEMTIME tmpstr = SYSTEMTIME.getSystemTimeInMillis(vTimeUnix);

            // Uses the same '/' separator that onSelectedDayChange writes, so OK returns
            // slash-separated text whichever way the date was set.
            String tmpdays = tmpstr.toStringYMD('/');
            ((TextView) findViewById(R.id.br_dateof_calendeaday)).setText(tmpdays);
            this.findViewById(R.id.idok).setOnClickListener(this);
            // タイトルテキストを設定
            ((TextView) this.findViewById(R.id.br_dateof_calenderTitle)).setText(this.m_Caption);
            // INVISIBLE keeps the button's space in the layout, unlike GONE.
            if (this.m_ClearButtonHide){
                ((Button) this.findViewById(R.id.idclear)).setVisibility(View.INVISIBLE);
            }

        }
        catch (Throwable tx2) { }
    }
    @Override
    public void OnOK()
    {
        m_parentKanriClass2.popView();
    }


    /**
     * コールバックを設定
     */
    public void SetCallback(JSimpleCallback.JSimpleCallbackString value)
    {
        this.m_callBackResult = value;
    }
    /**
     * タイトルを設定
     */
    public void SetCaptionText(String value)
    {
        // Only stored here; OnLayoutInitialAfter copies it into the title view, so it must be
        // called before layout to be shown.
        this.m_Caption=value;
    }

    @Override
    public void onClick(View v) {
        try {
            int tmpid = v.getId();
            if (tmpid == R.id.idok)
            {
                // The text is read before OnOK pops the view, and the callback runs after the pop.
                String tmpstr = ((TextView) this.findViewById(R.id.br_dateof_calendeaday)).getText().toString();

                this.OnOK();
                if (this.m_callBackResult != null)
                {
                    // クリア状態なら空文字を返す
                    if(tmpstr.compareTo("(空データ)")==0)
                    {
                        this.m_callBackResult.CallbackJump("");
                    }
                    else
                    {
                        this.m_callBackResult.CallbackJump(tmpstr);
                    }
                }
            }
            else if (tmpid ==  R.id.idclear)
            {
                Button tmpbutton =(Button)this.findViewById(R.id.idclear);
                String tmpstr2 = tmpbutton.getText().toString();
                // The button label serves as the state flag: "クリア" means the date is not cleared
                // and pressing clears it.
                if (tmpstr2.compareTo("クリア") == 0)
                {
                    tmpbutton.setText("クリアを戻す");
                    // テキストを退避
                    tmpbutton.setTag(((TextView) this.findViewById(R.id.br_dateof_calendeaday)).getText().toString());
                    // With no arguments, format returns the literal unchanged; this marker must
                    // match the string OK compares against.
                    String hanteistr= String.format("(空データ)");
                    ((TextView) this.findViewById(R.id.br_dateof_calendeaday)).setText(hanteistr);
                }
                else
                {
                    // 退避したテキストを戻す
                    tmpbutton.setText("クリア");
                    // The tag holds the date saved when clearing, and it is reset to null once
                    // restored.
                    String tmpback = (String)tmpbutton.getTag();
                    ((TextView)this.findViewById(R.id.br_dateof_calendeaday)).setText(tmpback);
                    tmpbutton.setTag(null);
                }
            }
        }
        catch (Throwable tx) { AppData.SCH2(tx.toString());}
    }

    // ************************************************************************************************* -->
    //レイアウト後に自動リサイズを行う
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        // super runs first so the children are positioned before LayoutAutoResizeing runs after
        // each layout pass.
        super.onLayout(changed, l, t, r, b);
        LayoutAutoResizeing();
    }
    // ************************************************************************************************* -->
    // カレンダーの日付選択リスナ
    @Override
    public void onSelectedDayChange(CalendarView p0, int year, int month, int day)
    {
        // A change on a disabled calendar leaves the field and the button untouched.
        if (p0.isEnabled())
        {
            // monthは0始まり
            String tmpstr = String.format("%04d/%02d/%02d", year, month + 1, day);
            ((TextView) this.findViewById(R.id.br_dateof_calendeaday)).setText(tmpstr);
            // ボタンのクリアを解除
            Button tmpbutton = (Button)this.findViewById(R.id.idclear);
            // Picking a date drops a pending clear. The label returns to "クリア", and the old text
            // left in the tag is overwritten by the next clear.
            tmpbutton.setText(null);
            tmpbutton.setText("クリア");
        }
    }

}
