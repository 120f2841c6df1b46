/*
 * Builds and shows modal Android alert dialogs whose message is a padded, dark-backed text view
 * inside a scroll view, and reports the user's choice through a Dismiss2 callback after the dialog
 * closes. Each static show method creates a fresh JAlertDialog2Common that acts as the button
 * click and cancel listener, so those events write m_ReturnCode on that instance. An inner dismiss
 * listener bound to the same instance reads the code when the dialog is dismissed. SetBuilderNew
 * must run before SetOnDismissListener and show, since both use m_alertDialogEX.
 */
package be.solvifen.base.control5;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import be.solvifen.base.jbaseAutoKakusyuku;

public class JAlertDialog2Common implements android.content.DialogInterface.OnClickListener, DialogInterface.OnCancelListener
{

    /**
     * Dismiss listener that passes an empty Bundle when the enclosing dialog's code is 1 (positive
     * button) and null for every other code; unlike HaiMessageBox it calls the resulter unchecked,
     * so it needs a non-null one.
     */
    public class HaiIIeMessageBox implements DialogInterface.OnDismissListener {

        private Dismiss2 m_resulter = null;

        public HaiIIeMessageBox(Dismiss2 resulter) {
            m_resulter = resulter;       }

        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            if (m_ReturnCode == 1) {
                // はい
                m_resulter.DissmasFunction(new Bundle(), false);
            } else {
                // いいえ
                // それ以外
                m_resulter.DissmasFunction(null, false);
            }
        }
    }

    /**
     * Dismiss listener for the two-button dialog: code -1 (cancelled, or closed without a click)
     * gives a null Bundle, 1 gives result=true, and any other code gives result=false. For
     * example, tapping the neutral button sets the code to 2, so the callback gets result=false
     * and isOk returns false.
     */
    public class TwoModeMessageBox implements DialogInterface.OnDismissListener {

        private Dismiss2 m_resulter = null;

        public TwoModeMessageBox(Dismiss2 resulter) {
            m_resulter = resulter;       }

        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            // m_ReturnCode belongs to the enclosing JAlertDialog2Common, set by onClick or
            // onCancel before the dismiss arrives.
            if (m_ReturnCode == -1) {
                //無効
                m_resulter.DissmasFunction(null, false);
            } else {
                Bundle bl;
                if (m_ReturnCode == 1) {
                    // はい
                    bl = new Bundle();
                    bl.putBoolean("result",true);
                } else {
                    // いいえ
                    // それ以外
                    bl = new Bundle();
                    bl.putBoolean("result",false);
                }
                m_resulter.DissmasFunction(bl, false);
            }
        }
    }

    /**
     * Dismiss listener for OK-only dialogs: it always passes a null Bundle and does nothing when
     * constructed with a null resulter.
     */
    public class HaiMessageBox implements DialogInterface.OnDismissListener {

        private Dismiss2 m_resulter = null;

        public HaiMessageBox(Dismiss2 resulter) {
            m_resulter = resulter;       }

        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            if (m_resulter != null)
            {
                // はい
                m_resulter.DissmasFunction(null, false);
            }
        }
    }

    /**
     * Callback that receives the dialog result; the listeners here always pass stop as false.
     */
    public interface Dismiss2 {
        void DissmasFunction(Bundle bl, boolean stop);
    }


    /**
     * Dialog built by the static methods; stays null until SetBuilderNew is called.
     */
    AlertDialog            m_alertDialogEX   = null;

    Context				   m_pappPointa 	 = null;
    /**
     * Starts at -1, the value the dismiss listeners treat as no choice; onClick sets 1 or 2, and
     * onCancel resets it to -1.
     */
    private int     	m_ReturnCode  	 = -1;

    public JAlertDialog2Common(Context papp)
    {
        m_pappPointa  = papp;
    }

    /**
     * Builds a 19sp white-on-dark-gray text view; padding is 33 units horizontally and 14
     * vertically, scaled by GetResolutionRatioKantanF(1.0f) and truncated, e.g. a factor of 1.5
     * gives 49 and 21 pixels.
     */
    static TextView MakeBackColorAnteiseiClient(Context ctxx, String strin)
    {
        TextView tx = new TextView(ctxx);
        tx.setText(strin);
        tx.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
        tx.setBackgroundColor(Color.argb((byte) 255, (byte) 40, (byte) 40, (byte) 40));
        tx.setTextColor(0xFFFFFFFF);
        double adjfan = jbaseAutoKakusyuku.GetResolutionRatioKantanF(1.0f);
        int marg = (int) ((float)33 * adjfan);
        int margt = (int) ((float)14 * adjfan);
        tx.setPadding(marg, margt, marg, margt);
        return tx;
    }

    /**
     * Wraps the message view in a ScrollView so long text scrolls instead of stretching the
     * dialog.
     */
    static ScrollView MakeBackColorAnteiseiClientSc(Context ctxx, String strin)
    {
        ScrollView scv = new ScrollView(ctxx);
        scv.addView(MakeBackColorAnteiseiClient(ctxx, strin));
        scv.getLayoutParams();
        return  scv;
    }

    /**
     * True only for a non-null Bundle whose "result" is true, which matches what TwoModeMessageBox
     * sends for the positive button.
     */
    public static boolean isOk(Bundle bl, boolean newApi)
    {
        return ((bl != null) && (bl.getBoolean("result")));
    }

    /**
     * Shows a dialog with positive button str1 and neutral button str2; the callback gets
     * result=true for str1, result=false for str2, and null on cancel. Returns false if showing
     * throws.
     */
    public static boolean showMessageType2Dismiss(Context ctxx, String title, String docString, String str1, String str2, Dismiss2 rsl)
    {
        ScrollView scx = MakeBackColorAnteiseiClientSc(ctxx,docString);
        JAlertDialog2Common dlg = new JAlertDialog2Common(ctxx);
        TwoModeMessageBox twoMessage = dlg.new TwoModeMessageBox(rsl);
        AlertDialog       aldl = new AlertDialog.Builder(ctxx)
                .setTitle(title)
                .setView(scx)
                .setPositiveButton(str1,dlg)
                .setNeutralButton(str2,dlg)
                .setOnCancelListener(dlg)
                .create();

        dlg.SetBuilderNew(aldl);
        dlg.SetOnDismissListener(twoMessage);
        // Outside touches cannot close the dialog, so it closes through a button or a cancel.
        dlg.m_alertDialogEX.setCanceledOnTouchOutside(false);
        return dlg.show();
    }

    /**
     * OK-only dialog with no callback, because HaiMessageBox is given a null resulter.
     */
    public static boolean showHai(Context ctxx, String title, String docString)
    {
        ScrollView scx = MakeBackColorAnteiseiClientSc(ctxx,docString);
        JAlertDialog2Common dlg = new JAlertDialog2Common(ctxx);
        HaiMessageBox haiMessage = dlg.new HaiMessageBox(null);
        AlertDialog       aldl = new AlertDialog.Builder(ctxx).setTitle(title).setView(scx).setPositiveButton("OK",dlg).create();
        dlg.SetBuilderNew(aldl);
        dlg.SetOnDismissListener(haiMessage);
        dlg.m_alertDialogEX.setCanceledOnTouchOutside(false);
        return dlg.show();
    }

    /**
     * OK-only dialog whose callback always receives a null Bundle, however it is closed.
     */
    public static boolean showHaiDismiss(Context ctxx, String title, String docString, Dismiss2 rsl)
    {
        ScrollView scx = MakeBackColorAnteiseiClientSc(ctxx,docString);
        JAlertDialog2Common dlg = new JAlertDialog2Common(ctxx);
        HaiMessageBox haiMessage = dlg.new HaiMessageBox(rsl);
        AlertDialog       aldl = new AlertDialog.Builder(ctxx).setTitle(title).setView(scx).setPositiveButton("OK",dlg).create();
        dlg.SetBuilderNew(aldl);
        dlg.SetOnDismissListener(haiMessage);
        dlg.m_alertDialogEX.setCanceledOnTouchOutside(false);
        return dlg.show();
    }

    public void SetBuilderNew(AlertDialog ap)
    {
        m_alertDialogEX = ap;
    }
    /**
     * Requires SetBuilderNew first; otherwise m_alertDialogEX is null and this throws.
     */
    public void SetOnDismissListener(DialogInterface.OnDismissListener  lis)
    {
        m_alertDialogEX.setOnDismissListener(lis);
    }

    @Override
    public void onCancel(DialogInterface dialogInterface)
    {
        // A cancel reports no choice, so TwoModeMessageBox passes null instead of a result Bundle.
        m_ReturnCode = -1;

    }//cancel

    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        // Maps the button index: positive gives 1, negative gives -1, and anything else, including
        // neutral, gives 2.
        if(i==Dialog.BUTTON_POSITIVE)
        {
            // PotisibeBtn
            m_ReturnCode = 1;
        }else if (i==Dialog.BUTTON_NEGATIVE) {
            // Negatibe
            m_ReturnCode = -1;
        }else{
            // neutralBtn
            m_ReturnCode = 2;
        }
    }//click

    /**
     * Any exception from showing is swallowed and turned into false; true only means show returned
     * normally.
     */
    public boolean show()
    {
        try {
            m_alertDialogEX.show();
        } catch (Exception ex)
        {
            return false;
        }

        return true;
    }

    public View m_ChildDialog         = null;


}
