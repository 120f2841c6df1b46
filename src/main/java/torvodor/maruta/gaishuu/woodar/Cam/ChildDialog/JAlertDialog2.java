/*
 * Shows an AlertDialog and reports how it closed to a Dismiss2 callback. The outer object listens
 * for clicks and cancels and stores the outcome in m_ReturnCode. An inner dismiss listener, built
 * from that same outer object, reads the code when the dialog closes and turns it into a Bundle or
 * null. The static helpers call SetBuilderNew before SetOnDismissListener and show, because both
 * of those use the stored dialog.
 */
package torvodor.maruta.gaishuu.woodar.Cam.ChildDialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

public class JAlertDialog2 implements 
	DialogInterface.OnClickListener,	
	DialogInterface.OnCancelListener{
	
	
	AlertDialog m_alertDialogEX = null;
	Context m_pappPointa = null;
	/**
	 * Outcome codes: 1 for the positive button, -1 for the negative button or a cancel, and 2 for
	 * any other button such as neutral. Because -1 is also the start value, a close without any
	 * click reads as -1.
	 */
	private int m_ReturnCode = -1;
	public View m_ChildDialog = null;
	
	public JAlertDialog2(Context root){
		super();
		m_pappPointa = root;
	}
	public void SetBuilderNew(AlertDialog adia){
		m_alertDialogEX = adia;
	}
	
	/**
	 * SetBuilderNew must be called first, because until then the stored dialog is null.
	 */
	public void SetOnDismissListener(DialogInterface.OnDismissListener inter){
		m_alertDialogEX.setOnDismissListener(inter);
	}
	
	
	public void onClick(DialogInterface dialog, int which) {
		if(which == AlertDialog.BUTTON_POSITIVE){
			m_ReturnCode = 1;
		}
		else if(which == AlertDialog.BUTTON_NEGATIVE){
			m_ReturnCode = -1;//返事なし
		}
		else{
			m_ReturnCode = 2;//もうひとつ
		}
	}
	@Override
	public void onCancel(DialogInterface dialog) {
		m_ReturnCode = -1;//キャンセル
	}
	
	/**
	 * Any exception thrown while showing is caught and reported as false.
	 */
	public boolean show(){
		try{
			m_alertDialogEX.show();
			return true;
		}
		catch(Exception ex){
			return false;
		}
		
	}
	
	/**
	 * Ignores the button outcome and calls back with a null Bundle; when built with a null
	 * callback it does nothing.
	 */
	public class HaiMessageBox implements DialogInterface.OnDismissListener{
		private Dismiss2 m_resulter = null;
		public HaiMessageBox(Dismiss2 resulter){
			m_resulter = resulter;
		}
		public void onDismiss(DialogInterface dialog) {
			if(m_resulter == null){
			}
			else{
				m_resulter.DissmasFunction(null,false);
			}
		}
	}
	
	

	/**
	 * Code 1 gives an empty Bundle and every other code gives null; the callback must not be null.
	 */
	public class HaiIIeMessageBox implements DialogInterface.OnDismissListener{
		private Dismiss2 m_resulter = null;
		public HaiIIeMessageBox(Dismiss2 resulter){
			m_resulter = resulter;
		}
		public void onDismiss(DialogInterface dialog) {
			if(m_ReturnCode == 1){//はい
				m_resulter.DissmasFunction(new Bundle(),false);
			}
			else{//いいえ
				m_resulter.DissmasFunction(null,false);
			}
		}
	}
	
	/**
	 * Code -1 gives null, code 1 gives a Bundle with result true, and any other code gives result
	 * false. For example, the neutral button sets 2 in onClick, so the callback sees result false.
	 */
	public class TwoModeMessageBox implements DialogInterface.OnDismissListener{
		private Dismiss2 m_resulter = null;
		public TwoModeMessageBox(Dismiss2 resulter){
			m_resulter = resulter;
		}
		public void onDismiss(DialogInterface dialog) {
			if(m_ReturnCode == -1){//キャンセル
				m_resulter.DissmasFunction(null,false);
			}
			else if(m_ReturnCode == 1){//True
				Bundle b = new Bundle();
				b.putBoolean("result", true);
				m_resulter.DissmasFunction(b,false);
			}
			else{//もうひとつ
				Bundle b = new Bundle();
				b.putBoolean("result", false);
				m_resulter.DissmasFunction(b,false);
			}
		}
	}
	
	public static boolean showHai(Context root,String title,String mess){
		JAlertDialog2 jalert = new JAlertDialog2(root);
		// The null callback makes the dismiss step do nothing, so this only shows the message.
		HaiMessageBox dismiss = jalert.new HaiMessageBox(null);
		jalert.SetBuilderNew(new  AlertDialog.Builder(root)
        .setTitle(title)
        .setMessage(mess)
        .setPositiveButton("OK", jalert)
        .create());
		jalert.SetOnDismissListener(dismiss);
		return jalert.show();
	}
	
	public static boolean showHaiDismiss(Context root,String title,String mess,Dismiss2 dismiss){
		JAlertDialog2 jalert = new JAlertDialog2(root);
		HaiMessageBox dismiss2 = jalert.new HaiMessageBox(dismiss);
		jalert.SetBuilderNew(new  AlertDialog.Builder(root)
        .setTitle(title)
        .setMessage(mess)
        .setPositiveButton("OK", jalert)
        .create());
		jalert.SetOnDismissListener(dismiss2);
		return jalert.show();		
	}
	
	public static boolean showMessageType2Dismiss(Context root,String title,String mess,String strok,String skanszel,Dismiss2 dismiss){
		JAlertDialog2 jalert = new JAlertDialog2(root);
		// No negative button is set: the positive button gives result true, the neutral button
		// gives false, and a back-key or outside cancel gives null through onCancel.
		TwoModeMessageBox box = jalert.new TwoModeMessageBox(dismiss);
		jalert.SetBuilderNew(new AlertDialog.Builder(root)
        .setTitle(title)
        .setMessage(mess)
        .setPositiveButton(strok, jalert)
        .setNeutralButton(skanszel, jalert)
        .setOnCancelListener(jalert)
        .create());
		jalert.SetOnDismissListener(box);
		return jalert.show();
	}
}
