/*
 * Builds and shows Android alert dialogs and reports which button closed them through a Dismiss2
 * callback. Each static helper creates one JAlertDialog2 that serves as the click listener, builds
 * the AlertDialog with it, attaches an inner dismiss listener and shows the dialog. A click
 * records a code in m_ReturnCode, and so does a cancel where the cancel listener is set. The inner
 * listeners are non-static inner classes, so they read that same field when the dialog is
 * dismissed. SetBuilderNew must run before SetOnDismissListener or show, because both use
 * m_alertDialogEX.
 */
package norririo.maruta.gaishuu.woodar.Cam.ChildDialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

public class JAlertDialog2 implements DialogInterface.OnClickListener,
DialogInterface.OnCancelListener {
	/**
	 * メッセージボックス構築-拡張
	 */
	AlertDialog m_alertDialogEX = null;
	Context m_pappPointa = null;
	public View m_ChildDialog = null;

	public static boolean showHai(Context kikimimi, String sTitle,
			String sMessaze) {
		JAlertDialog2 gen = new JAlertDialog2(kikimimi);

		// A HaiMessageBox with a null callback does nothing on dismiss, so this dialog just shows
		// an OK button and closes.
		JAlertDialog2.HaiMessageBox sub = gen.new HaiMessageBox(null);

		gen.SetBuilderNew(new AlertDialog.Builder(kikimimi) // ここでFragmentから呼び出す場合をgetContext()に変更する
				.setTitle(sTitle).setMessage(sMessaze).setPositiveButton("OK",gen).create());

		// The listener is attached to the AlertDialog that has already been built, which is why
		// SetBuilderNew has to come first.
		gen.SetOnDismissListener(sub);

		// Returns false when AlertDialog.show threw any exception, and true otherwise.
		return gen.show();
	}

	public static boolean showHaiDismiss(Context kikimimi, String sTitle,
			String sMessaze, Dismiss2 syori) {
		JAlertDialog2 gen = new JAlertDialog2(kikimimi);

		// Here the callback receives (null, false) once the dialog closes, whichever way it
		// closed.
		JAlertDialog2.HaiMessageBox sub = gen.new HaiMessageBox(syori);

		gen.SetBuilderNew(new AlertDialog.Builder(kikimimi) // ここでFragmentから呼び出す場合をgetContext()に変更する
				.setTitle(sTitle).setMessage(sMessaze).setPositiveButton("OK",gen).create());

		gen.SetOnDismissListener(sub);

		return gen.show();
	}

	public static boolean showMessageType2Dismiss(Context kikimimi,
			String sTitle, String sMessaze, String sname1, String sname2,
			Dismiss2 syori) {
		JAlertDialog2 gen = new JAlertDialog2(kikimimi);

		JAlertDialog2.TwoModeMessageBox sub = gen.new TwoModeMessageBox(syori);

		// Only this helper registers gen as the cancel listener, so a cancel sets the code to -1
		// and the callback gets a null Bundle.
		gen.SetBuilderNew(new AlertDialog.Builder(kikimimi) // ここでFragmentから呼び出す場合をgetContext()に変更する
				.setTitle(sTitle).setMessage(sMessaze)
				.setPositiveButton(sname1, gen).setNeutralButton(sname2, gen)
				.setOnCancelListener(gen).create());

		gen.SetOnDismissListener(sub);

		return gen.show();
	}

	/**
	 * 押されたボタン (1: ポジティブ, 2: ニュートラル, -1: ネガティブまたはキャンセル)
	 */
	private int m_ReturnCode = -1;

	public JAlertDialog2(Context p) {
		m_pappPointa = p;
	}

	public void SetBuilderNew(AlertDialog alertDialog) {
		m_alertDialogEX = alertDialog;
	}

	public void SetOnDismissListener(DialogInterface.OnDismissListener kei) {
		m_alertDialogEX.setOnDismissListener(kei);
	}
	// DialogInterface.OnCancelListener

	public void onCancel(DialogInterface arg0) {
		m_ReturnCode = -1;
	}

	// DialogInterface.OnClickListener
	public void onClick(DialogInterface arg0, int arg1) {
		// A positive click gives 1 and a negative click gives -1. Any other button id, such as the
		// neutral button in showMessageType2Dismiss, gives 2.
		if (arg1 == DialogInterface.BUTTON_POSITIVE) {
			m_ReturnCode = 1;
			return;
		}
		if (arg1 == DialogInterface.BUTTON_NEGATIVE) {
			m_ReturnCode = -1;
			return;
		}
		m_ReturnCode = 2;
	}

	public boolean show() {
		try {
			m_alertDialogEX.show();
		} catch (Exception e) {
			return false;
		}

		return true;
	}
	// DialogInterface.OnDismissListener

	public class TwoModeMessageBox implements DialogInterface.OnDismissListener {
		private Dismiss2 m_resulter = null;

		public TwoModeMessageBox(Dismiss2 kei) {
			m_resulter = kei;
		}

		/**
		 * Maps the recorded code to a callback call. A code of -1 passes a null Bundle, 1 passes
		 * result=true and 2 passes result=false. The cancel argument is always false, so a caller
		 * tells a cancel apart from a choice by the null Bundle.
		 */
		public void onDismiss(DialogInterface arg0) {
			if (m_ReturnCode == -1) {
				m_resulter.DissmasFunction(null, false);
				return;
			}
			if (m_ReturnCode == 1) {
				Bundle bu2 = new Bundle();
				bu2.putBoolean("result", true);
				m_resulter.DissmasFunction(bu2, false);
				return;
			}
			Bundle bu2 = new Bundle();
			bu2.putBoolean("result", false);
			m_resulter.DissmasFunction(bu2, false);
		}
	}

	public class HaiIIeMessageBox implements DialogInterface.OnDismissListener {
		private Dismiss2 m_resulter = null;

		public HaiIIeMessageBox(Dismiss2 kei) {
			m_resulter = kei;
		};

		/**
		 * A positive click passes an empty non-null Bundle, and any other code passes null.
		 */
		public void onDismiss(DialogInterface arg0) {
			if (m_ReturnCode == 1) {
				m_resulter.DissmasFunction(new Bundle(), false);
				return;
			}
			m_resulter.DissmasFunction(null, false);
		}
	}

	public class HaiMessageBox implements DialogInterface.OnDismissListener

	{
		private Dismiss2 m_resulter = null;

		public HaiMessageBox(Dismiss2 kei) {
			m_resulter = kei;
		};

		public void onDismiss(DialogInterface arg0) {
			// A null callback is allowed here, and showHai relies on it.
			if (m_resulter == null) {
				return;
			}
			m_resulter.DissmasFunction(null, false);
		}
	}
}
