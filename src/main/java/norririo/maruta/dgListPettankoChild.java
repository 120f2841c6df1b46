/*
 * Inflates a list-box layout into this LinearLayout and, on the first changed layout pass,
 * attaches an initially empty string adapter and a click listener to the ListView inside it. The
 * owner fills m_SelectableDatas, and each time the window gains focus the adapter is reloaded from
 * that array. A tap stores the tapped position in m_modoriValue, sets m_ReturnCode to 1 and
 * dismisses the dialog held in m_ProcessOfDaialog, so that field must be set before the list is
 * shown.
 */
package norririo.maruta;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;

/**
 Description:
 　ListBoxControlクラスの子供用クラス
 */
public class dgListPettankoChild extends LinearLayout {

    Activity activity=null;
    public AlertDialog m_ProcessOfDaialog = null;          //処理中ダイアログ
    /**
     * Stays -1 unless a list item is tapped, so the owner can tell a pick from a dialog closed
     * some other way.
     */
    public int m_ReturnCode = -1;
    public  int m_modoriValue =0;
    public String[]  m_SelectableDatas = {};
    /**
     * Starts at 1 and is cleared after the listener and adapter are installed, so later layout
     * passes do not replace the adapter.
     */
    int m_initistart = 1;
    ArrayAdapter<String> m_adapter=null;

    public dgListPettankoChild(Context context){
        super(context);

        // The context must be an Activity; the cast sits outside the try block, so any other
        // context throws here.
        activity =  (Activity)context;

        try {

            LayoutInflater inflater = activity.getLayoutInflater();

            // DisplayMetrics クラスのオブジェクトを生成
            DisplayMetrics dm = new DisplayMetrics();

            // 端末のディスプレイに関する情報を取得
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

            // Passing this as the root puts R.id.ListContents inside this view, where onLayout
            // later finds it with findViewById.
            inflater.inflate(R.layout.listbox_maruta, this);


        }
        catch(Exception e){

        }
        this.setWillNotDraw(false);
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b){
        super.onLayout(changed, l, t, r, b);

        if (changed) {
            if (m_initistart ==1) {
                ListView ListControlItem = (ListView) findViewById(R.id.ListContents);
                ListControlItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    // List Item Click event!!!!!!!!!!!!!!

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        m_ReturnCode = 1;
                        m_ProcessOfDaialog.dismiss();
                        m_modoriValue = position;

                    }

                });


                // corresponding item is "<ListView id=ListContents>"!!!!!!!!
                // create instanciate adapter
                ArrayList<String> resultString = new ArrayList<String>();        // 文字列を格納する配列
                // The adapter starts from an empty list and is only filled in
                // onWindowFocusChanged.
                m_adapter = new ArrayAdapter<String>(activity, R.layout.custim_listbox_maruta, R.id.customlisttextid, resultString);
                ListControlItem.setAdapter(m_adapter);

                ListControlItem.setChoiceMode(ListView.CHOICE_MODE_NONE);

                m_initistart = 0;
            }
        }

    }

    // in window focused!!!!!!!!!!!!!
    @Override public void onWindowFocusChanged(boolean hasWindowFocus){
        if (hasWindowFocus){
            // Clearing before adding keeps repeated focus gains from duplicating rows, and the
            // adapter must already exist from the first layout pass.
            m_adapter.clear();
            for(String select : m_SelectableDatas){
                m_adapter.add(select);
            }
        }
    }



}
