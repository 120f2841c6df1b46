/*
 * Builds and shows Android AlertDialogs and reports how each one was closed. A DialogHelper
 * registers itself as the click and cancel listener, so a button press or a cancel writes a code
 * into the shared result field. An inner dismiss listener attached to the same dialog then reads
 * that code and turns it into a Bundle for a ResultCallback. Calls must go setDialog, then
 * setOnDismissListener, then showDialog, because the last two act on the stored dialog. The static
 * helpers run that sequence for message dialogs and for two-choice dialogs.
 */
package app.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

/**
 * ダイアログのショートカット作成クラス
 * 
 */
public class DialogHelper
implements DialogInterface.OnClickListener,DialogInterface.OnCancelListener {
	/**
	 * Every other method acts on this dialog; it stays null until setDialog is called.
	 */
	protected AlertDialog	dialog =null;
	protected Context context =null;
	// -1:キャンセル／否定ボタン 1:肯定ボタン 2:その他のボタン
	protected int result = -1;
	/**
	 * Holds the EditText that InputDialogListener creates; onDismiss casts it back to read the
	 * entered text.
	 */
	public View inputView =null;

	public DialogHelper(Context context){
		this.context = context;

	}

	/**
	 * Passes a null callback to CancelDismissListener, so closing this dialog notifies nobody. The
	 * return value only says whether show succeeded.
	 */
	static public boolean showMessageDialog(Context context,String title,String text) {
		
		DialogHelper dialogHelper = new DialogHelper(context);
		CancelDismissListener dismis = dialogHelper.new CancelDismissListener(null);
		
		dialogHelper.setDialog(
			new AlertDialog.Builder(context)
		   .setTitle(title)
		  .setMessage(text)
		  .setPositiveButton("OK", dialogHelper)
		.create());
		dialogHelper.setOnDismissListener(dismis);
		return dialogHelper.showDialog();
	}
	/**
	 * Same as showMessageDialog, except that the given callback is called with a null bundle when
	 * the dialog closes.
	 */
	static public boolean showMessageDialogWithCallback(Context context,String title,String text,ResultCallback callback) {
		
		DialogHelper dialogHelper = new DialogHelper(context);
		CancelDismissListener dismis = dialogHelper.new CancelDismissListener(callback);
		
		dialogHelper.setDialog(
			new AlertDialog.Builder(context)
		   .setTitle(title)
		  .setMessage(text)
		  .setPositiveButton("OK", dialogHelper)
		.create());
		dialogHelper.setOnDismissListener(dismis);
		return dialogHelper.showDialog();
	}
	/**
	 * 汎用入力ダイアログ
	 * 
	 * @param title String
	 * @param callback ResultCallback
	 * @param initialText String
	 */
	public class InputDialogListener implements DialogInterface.OnDismissListener {
		private ResultCallback callback=null;
		/**
		 * The whole dialog is built here: result is reset to -1, the EditText is created from the
		 * outer context, and this object is installed as the dismiss listener. The caller still
		 * has to call showDialog.
		 */
		public InputDialogListener(String title,ResultCallback callback,String initialText) {
			this.callback=callback;
			
			result = -1;
			inputView = new EditText(context);
			DialogHelper.this.setDialog(
			new AlertDialog.Builder(context)
			.setTitle(title)
			.setView(inputView)
			.setPositiveButton("OK", DialogHelper.this)
			.setNegativeButton("CANCEL", DialogHelper.this)
		.create());
		if (initialText !=null)
			((EditText)inputView).setText(initialText);
		DialogHelper.this.setOnDismissListener(this);
		}
		@Override
		public void onDismiss(DialogInterface dialog) {
			Bundle bundle = null;
			
			// OK yields a Bundle with the typed text under "editOfString". CANCEL, back or any
			// other close yields a null bundle.
			if (result == 1) {
				String stringx = ((EditText)inputView).getText().toString();
				bundle = new Bundle();
				bundle.putString("editOfString",stringx);
				
				callback.DissmasFunction(bundle,false);
			}else {
				callback.DissmasFunction(bundle,false);
			}
		}

		
	}
	/**
	 * 本当に良いですか、のダイアログ
	 * 
	 * @param context
	 * @param title
	 * @param text
	 * @param strOK
	 * @param strNONE
	 * @param callback
	 * @return
	 */
	static public boolean showThreeButtonDialog(Context context,String title,String text,String strOK,String strNONE,ResultCallback callback) {

		// The dialog has a positive and a neutral button. Cancelling, for example with back,
		// leaves result at -1, so the callback gets null. OK sends result=true and the neutral
		// button sends result=false.
		DialogHelper dialogHelper = new DialogHelper(context);
		ConfirmDismissListener dismis = dialogHelper.new ConfirmDismissListener(callback);
		
		dialogHelper.setDialog(
			new AlertDialog.Builder(context)
		   .setTitle(title)
		  .setMessage(text)
		  .setPositiveButton(strOK, dialogHelper)
		  .setNeutralButton(strNONE,dialogHelper)
		  .setOnCancelListener(dialogHelper)
		.create());
		dialogHelper.setOnDismissListener(dismis);

		return dialogHelper.showDialog();

	}
	public void setDialog(AlertDialog dialog) {
		this.dialog = dialog;
	}
	/**
	 * Requires setDialog to have been called first.
	 */
	public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
		dialog.setOnDismissListener(listener);
	}
	/**
	 * 閉じた時に結果なしで通知する処理
	 *  
	 */
	public class CancelDismissListener implements DialogInterface.OnDismissListener {
		private ResultCallback callback =null;
		public CancelDismissListener(ResultCallback callback) {
			this.callback=callback;
		}
		public void onDismiss(DialogInterface dialog) {
			if (this.callback !=null)
				this.callback.DissmasFunction(null,false);
		}
	}
	/**
	 * どんな状態でも結果を通知する処理
	 * 
	 *
	 */
	public class ConfirmDismissListener implements DialogInterface.OnDismissListener {
		private ResultCallback callback =null;
		/**
		 * @param callback （結果・キャンセルが必ずこれを通る）を定義する
		 * キャンセル = null;
		 * resultOK = true;
		 * その他 = false;
		 */
		public ConfirmDismissListener(ResultCallback callback) {
			this.callback=callback;
		}
		public void onDismiss(DialogInterface dialog) {
			Bundle bundle = null;
			// The three branches follow the codes set by onClick and onCancel: -1 gives null, 1
			// gives a Bundle with "result" true, and 2 gives one with "result" false.
			// cancelRequest is always false.
			if (result == -1) {
				callback.DissmasFunction(null,false);
			}else if (result == 1) {
				bundle = new Bundle();
				bundle.putBoolean("result",true);
				callback.DissmasFunction(bundle,false);
			}else {
				bundle = new Bundle();
				bundle.putBoolean("result",false);
				callback.DissmasFunction(bundle,false);
			}
		}
	}

	/**
	 * OKしたときの処理
	 * 
	 *
	 */
	public class PositiveDismissListener implements DialogInterface.OnDismissListener {
		private ResultCallback callback =null;
		/**
		 * @param callback
		 */
		public PositiveDismissListener(ResultCallback callback) {
			this.callback=callback;
		}
		public void onDismiss(DialogInterface dialog) {
			Bundle bundle = null;
			// OK delivers an empty Bundle and any other close delivers null, so the receiver only
			// needs a null check.
			if (result == 1) {
				bundle = new Bundle();
				callback.DissmasFunction(bundle,false);
			}else {
				callback.DissmasFunction(bundle,false);
			}
		}
	}

	/**
	 * Turning off cancel-on-outside-touch keeps a stray tap from closing the dialog. Any exception
	 * from show is caught and reported as false instead of propagating.
	 */
	public boolean showDialog() {
		boolean resux = false;
	
		try {
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			resux = true;
		}
		catch(Exception ee) {
			resux = false;
		}
		return resux;
	}
	/**
	 * Performs the same steps as showDialog.
	 */
	public boolean showDialogSafely() {
		boolean resux = false;
	
		try {
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			resux = true;
		}
		catch(Exception ee) {
			resux = false;
		}
		return resux;
	}
	//ダイアログ終了の処理 
	@Override
	public void onCancel(DialogInterface dialog) {
		// A cancel counts as the negative outcome, so the dismiss listeners report it like a press
		// of the negative button.
		result = -1;
	}
	@Override
	public void onClick(DialogInterface dialog,int pos_neg_what) {
		// Maps the button codes: positive to 1, negative to -1, and neutral or any other value to
		// 2. AlertDialog calls this click handler before it dismisses, so the dismiss listeners
		// already see the new value.
		int resultx = -1;//Cancel事UI
		if (pos_neg_what == DialogInterface.BUTTON_POSITIVE) resultx = 1;//OK事UI
		else if (pos_neg_what != DialogInterface.BUTTON_NEGATIVE) resultx = 2;//どちらでもないUI
		result = resultx;
	}
}
