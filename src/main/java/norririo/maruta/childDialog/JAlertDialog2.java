/*
 * Wraps an AlertDialog in an object that is also the button click and cancel listener, so a press
 * is recorded in m_ReturnCode. An inner dismiss listener reads that code once the dialog closes
 * and reports to a Dismiss2 callback as a Bundle or null. The static show helpers build a dark
 * scrolling message view, create the dialog, attach the listener and show it. SetBuilderNew must
 * run before SetOnDismissListener or show, since both use m_alertDialogEX. Inner classes share the
 * outer m_ChildDialog, m_pappPointa and m_ReturnCode.
 */
package norririo.maruta.childDialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import norririo.maruta.JTerminalEnviron;
import norririo.maruta.R;

public class JAlertDialog2 implements DialogInterface.OnClickListener,
		DialogInterface.OnCancelListener {
	public View m_ChildDialog = null;
	protected Context m_pappPointa = null;
	protected AlertDialog m_alertDialogEX = null;
	/**
	 * Starts at -1; onClick sets 1 for the positive button and 2 for neutral, and onCancel sets
	 * -1. The click listener runs before the dialog dismisses, so the dismiss listeners see the
	 * final code.
	 */
	protected int m_ReturnCode = -1;

	static TextView MakeBackColorAnteiseiClient(Context context, String Msg) {
		TextView vwtv = new TextView(context);
		vwtv.setText(Msg);
		vwtv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
		vwtv.setBackgroundColor(Color.rgb(40, 40, 40));
		vwtv.setTextColor(Color.WHITE);
		// Padding scales by the ratio returned for 1.0f; with a ratio of 1.5, 33 becomes 49 and 14
		// becomes 21 pixels after truncation.
		double dbRatioMagico = JTerminalEnviron
				.GetResolutionRatioKantanF(1.0f);
		int dxPadd = (int) (((double) (33)) * dbRatioMagico);
		int dyPadd = (int) (((double) (14)) * dbRatioMagico);
		vwtv.setPadding(dxPadd, dyPadd, dxPadd, dyPadd);
		return vwtv;
	}

	static ScrollView MakeBackColorAnteiseiClientSc(Context context, String Msg) {
		ScrollView vwTvRet = new ScrollView(context);
		vwTvRet.addView(MakeBackColorAnteiseiClient(context, Msg));
		vwTvRet.getLayoutParams();
		return vwTvRet;
	}

	public void SetBuilderNew(AlertDialog m_alertDialogEX1) {
		m_alertDialogEX = m_alertDialogEX1;

	}

	public void SetOnDismissListener(
			android.content.DialogInterface.OnDismissListener oListener1) {
		// Throws if called before SetBuilderNew has set m_alertDialogEX.
		m_alertDialogEX.setOnDismissListener(oListener1);

	}

	public static boolean showHaiDismiss(Context context, String title,
			String message, Dismiss2 resulter) {
		boolean bResult = false;
		ScrollView scrollview = MakeBackColorAnteiseiClientSc(context, message);
		JAlertDialog2 builder = new JAlertDialog2(context);

		// Created through builder so the listener reads this dialog's m_ReturnCode.
		HaiMessageBox oResult = builder.new HaiMessageBox(resulter);
		builder.SetBuilderNew(new AlertDialog.Builder(context).setTitle(title)
				.setView(scrollview).setPositiveButton("OK", builder).create());
		builder.SetOnDismissListener(oResult);
		bResult = builder.show();
		return bResult;

	}

	public static boolean showHai(Context context, String title, String message) {
		boolean bResult = false;
		ScrollView scrollview = MakeBackColorAnteiseiClientSc(context, message);
		JAlertDialog2 builder = new JAlertDialog2(context);

		// With a null resulter, HaiMessageBox skips the callback and dismissal has no effect.
		HaiMessageBox oResult = builder.new HaiMessageBox(null);
		builder.SetBuilderNew(new AlertDialog.Builder(context).setTitle(title)
				.setView(scrollview).setPositiveButton("OK", builder).create());
		builder.SetOnDismissListener(oResult);
		bResult = builder.show();
		return bResult;
	}

	public static boolean showMessageType2Dismiss(Context context,
			String title, String message, String ButtonOnA, String ButtonOnB,
			Dismiss2 resulter) {
		boolean bResult = false;
		ScrollView oScroller = MakeBackColorAnteiseiClientSc(context, message);
		JAlertDialog2 builder = new JAlertDialog2(context);
		TwoModeMessageBox oResult = builder.new TwoModeMessageBox(resulter);
		// Registering builder as cancel listener makes the back key reset the code to -1, which
		// TwoModeMessageBox reports as a null Bundle.
		builder.SetBuilderNew(new AlertDialog.Builder(context).setTitle(title)
				.setView(oScroller).setPositiveButton(ButtonOnA, builder)
				.setNeutralButton(ButtonOnB, builder).setOnCancelListener(
						builder).create());
		builder.SetOnDismissListener(oResult);
		bResult = builder.show();
		return bResult;
	}

	/**
	 * The constructor builds the dialog and registers itself as dismiss listener; the caller still
	 * has to call show.
	 */
	public class KeikyuuUpdateDlg implements
			DialogInterface.OnDismissListener {
		private Dismiss2 m_resulter = null;
		boolean m_numbermode = false;

		public KeikyuuUpdateDlg(Dismiss2 resulter, Bundle m_InputData,
				boolean numbermode, double dbKeikyuu) {
			m_resulter = resulter;
			m_numbermode = numbermode;
			GetBuilder(m_InputData,dbKeikyuu);
			SetOnDismissListener(this);

		}

		public void GetBuilder(Bundle m_InputData,double dbKeikyuu) {
			JZokuNameYominameInputChild oChildDialog = new JZokuNameYominameInputChild(
					m_pappPointa, dbKeikyuu);
			m_ChildDialog = oChildDialog;
			SetBuilderNew(new AlertDialog.Builder(m_pappPointa).setTitle("径級を入力")
					.setView(m_ChildDialog).setPositiveButton("OK", JAlertDialog2.this)
					.create());
			// A null m_InputData leaves the child view's own empty Bundle in place.
			if (m_InputData != null) {
				oChildDialog.m_InputData = m_InputData;
			}
			if (m_numbermode == true) {
				oChildDialog.SetModeOfNumber();
			}
			// Set here because it must precede show; show sets it again.
			m_alertDialogEX.setCanceledOnTouchOutside(false);
		}

		@Override
		public void onDismiss(DialogInterface arg0) {

			// Reads the EditKeikyuu field of the inflated child layout whatever m_ReturnCode is,
			// so the callback always gets the current text under "editOfString1".
			Bundle oBundle = new Bundle();
			oBundle
					.putString(
							"editOfString1",
							((EditText) m_ChildDialog
									.findViewById(R.id.EditKeikyuu))
									.getText()
									.toString());
			m_resulter.DissmasFunction(oBundle,false);

		}
	}

	public class TwoModeMessageBox implements
			DialogInterface.OnDismissListener {
		private Dismiss2 m_resulter = null;

		public TwoModeMessageBox(Dismiss2 resulter) {
			m_resulter = resulter;

		}

		public void onDismiss(DialogInterface dlg) {
			// OK gives code 1 and result true; neutral gives 2 and result false; cancel leaves -1
			// and the callback gets null.
			if (m_ReturnCode == -1) 
			{
				m_resulter.DissmasFunction(null,false);
			} else {
				Bundle oBundle;
				if (m_ReturnCode == 1) {
					oBundle = new Bundle();
					oBundle.putBoolean("result", true);
				} else {
					oBundle = new Bundle();
					oBundle.putBoolean("result", false);

				}
				m_resulter.DissmasFunction(oBundle,false);
			}
		}

	}

	public class HaiIIeMessageBox implements DialogInterface.OnDismissListener {
		private Dismiss2 m_resulter = null;

		public HaiIIeMessageBox(Dismiss2 resulter) {
			m_resulter = resulter;

		}

		@Override
		public void onDismiss(DialogInterface arg0) {
			// Only the positive button yields a Bundle, and it is empty, so callers test the
			// result for null, not for a key.
			if (m_ReturnCode == 1) {
				Bundle oBundle = new Bundle();
				m_resulter.DissmasFunction(oBundle,false);

			} else {
				m_resulter.DissmasFunction(null,false);
			}
		}

	}

    public class EditDialog implements DialogInterface.OnDismissListener  
    {
    	private Dismiss2 m_resulter=null;
    	     	
		public EditDialog(String Title,Dismiss2 resulter,String InitialValue)
		{
			m_resulter=resulter;
			// A bare EditText is the whole dialog body, so onDismiss can cast m_ChildDialog back
			// to it.
			m_ChildDialog = new EditText(m_pappPointa);
	         SetBuilderNew(new AlertDialog.Builder(m_pappPointa)
	         .setTitle(Title)
	         .setView(m_ChildDialog)
	         .setPositiveButton("OK", JAlertDialog2.this)
	         .setNegativeButton("CANCEL", JAlertDialog2.this)
	         .create() );
		    if(InitialValue!=null)
		    {
		    	((EditText)m_ChildDialog).setText(InitialValue);
		    }
			SetOnDismissListener(this);
		
		}
		@Override
		public void onDismiss(DialogInterface dialog) {
			Bundle oBundle=null;
		    // OK passes the typed text under "editOfString"; CANCEL or back leaves oBundle null.
		    if(m_ReturnCode==1)
		    {
		    	String oStr=((EditText)m_ChildDialog).getText().toString();
		    	oBundle=new Bundle();
		    	oBundle.putString("editOfString", oStr);
		    	m_resulter.DissmasFunction(oBundle,false);

		    }
		    else
		    {
				m_resulter.DissmasFunction(oBundle,false);
		    }
			
		}
			
    }
	
	
	public class HaiMessageBox implements DialogInterface.OnDismissListener {
		private Dismiss2 m_resulter = null;

		public HaiMessageBox(Dismiss2 resulter) {
			m_resulter = resulter;

		}

		@Override
		public void onDismiss(DialogInterface arg0) {
			if (m_resulter != null) {
				m_resulter.DissmasFunction(null,false);
			}

		}

	}

	/**
	 * Returns true only for a non-null Bundle whose "result" is true; a missing key reads as
	 * false.
	 */
	public static boolean isOk(Bundle result1, boolean bExit) {
		boolean b_Ret = false;
		if (result1 != null) {
			boolean ok = result1.getBoolean("result");
			b_Ret = ok;

		}
		return b_Ret;
	}

	public JAlertDialog2(Context oParent) {
		m_pappPointa = oParent;
	}

	public boolean show() {
		boolean bResult=false;
        // Any exception thrown while showing is caught and reported as false instead of
        // propagating.
        try {
    		m_alertDialogEX.setCanceledOnTouchOutside(false);
            m_alertDialogEX.show();
            bResult=true;
        }
        catch(Exception e)
        {

        }
        return bResult;
	}

	public boolean showOutSideNoCancel() {
		boolean bResult=false;
        try {
    		m_alertDialogEX.setCanceledOnTouchOutside(false);
            m_alertDialogEX.show();
            bResult=true;
        }
        catch(Exception e)
        {

        }
        return bResult;
	}

	@Override
	public void onCancel(DialogInterface arg0) {
		m_ReturnCode = -1;
	}

	// positive -> 1, negative -> -1, anything else -> 2
	@Override
	public void onClick(DialogInterface dialog, int which) {
		int code = -1;
		switch (which) {
		case AlertDialog.BUTTON_POSITIVE:
			code = 1;
			break;
		case AlertDialog.BUTTON_NEGATIVE:
			// The negative button keeps -1, so dismiss listeners treat it the same as a cancel.
			break;
		case AlertDialog.BUTTON_NEUTRAL:
		default:
			code = 2;
			break;

		}
		m_ReturnCode = code;

	}

}
