/*
 * Builds and shows AlertDialogs and reports how they closed through a Dismiss2 callback. The outer
 * JAlertDialog2 acts as click and cancel listener and records the pressed button in m_ReturnCode.
 * Each inner class is an OnDismissListener that reads that code when the dialog closes and turns
 * it, plus any typed text, into a Bundle for the callback. A dialog must be stored with
 * SetBuilderNew before SetOnDismissListener or show run, since both work on m_alertDialogEX. The
 * static show helpers do this wiring in one call, while FileNameDialog, KeikyuuUpdateDlg and
 * EditDialog build their dialog in their constructors.
 */
package torvodor.maruta.childDialog;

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

import java.io.File;
import java.util.ArrayList;

import torvodor.maruta.JTerminalEnviron;
import torvodor.maruta.R;
import norririo.maruta.base.JDbPathReign;
import torvodor.maruta.base.jbase;
import torvodor.maruta.selectpicture.JFileNameTextInputChild;

/**
 * カスタムAlertDialogを追加した問い合わせ型のダイアログです。<br/>
 * インスタンスを作成したら、SetBuilderNewメソッドか型固有のGetBuilderメソッドで<br/>
 * AlertDialog設定(表示文字列、ボタン等、)を行います。<br/>
 * EditDialog(文字列入力)があります。<br/>
 */
public class JAlertDialog2  
implements     
	DialogInterface.OnClickListener
,DialogInterface.OnCancelListener

{
	/**
	 * Set by SetBuilderNew and used by show, showOutSideNoCancel and SetOnDismissListener; while
	 * it is null, show returns false and SetOnDismissListener throws.
	 */
	protected AlertDialog m_alertDialogEX = null;
	protected Context m_pappPointa = null;
	/**
	 * Last answer: 1 for positive, -1 for negative or cancel (also the start value), 2 for any
	 * other button such as neutral. The dismiss listeners read it after the click or cancel
	 * handler has set it.
	 */
	protected int m_ReturnCode = -1;
    /**
     * Content view of a dialog built by an inner class; the dismiss listeners look up their
     * EditText in it.
     */
    public View m_ChildDialog = null;
    
	public JAlertDialog2(Context pai){
		m_pappPointa = pai;
	}
    /**
     * Padding is scaled by the factor JTerminalEnviron returns for 1.0: for example, a factor of
     * 2.0 gives 66 px left and right and 28 px top and bottom.
     */
    static  TextView MakeBackColorAnteiseiClient(Context pai,String rstr){
        TextView newview = new TextView(pai);
        newview.setText(rstr);
        newview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
        newview.setBackgroundColor(Color.rgb(40, 40, 40));
        newview.setTextColor(Color.WHITE);
        double margin=JTerminalEnviron.GetResolutionRatioKantanF(1.0f);
        newview.setPadding((int)(33*margin),(int)(7*2*margin),(int)(33*margin),(int)(7*2*margin));
        return newview;
      
    }
    /**
     * Wraps the message view so long text scrolls inside the dialog.
     */
    static  ScrollView MakeBackColorAnteiseiClientSc(Context pai,String rstr){
        ScrollView scv = new ScrollView(pai);
        scv.addView(MakeBackColorAnteiseiClient(pai,rstr));
        scv.getLayoutParams();
        return scv;
    }
    
	@Override
	public void onCancel(DialogInterface dialog) {
		// Cancel counts as the negative answer, but only where this object is registered as cancel
		// listener, as in showMessageType2Dismiss.
		m_ReturnCode = -1;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Neutral and any other button fall to 2, which TwoModeMessageBox reports as result false.
		if(which == AlertDialog.BUTTON_POSITIVE){
			m_ReturnCode = 1;
		}else if(which == AlertDialog.BUTTON_NEGATIVE){
			m_ReturnCode = -1;
		}else{
			m_ReturnCode = 2;
		}

	}

	/**
	 * Single OK message with no callback: HaiMessageBox gets null, so closing does nothing.
	 * Returns false if showing throws.
	 */
	public static boolean showHai(Context pai,String GinoText,String MessageText){
		ScrollView cscrollView	=MakeBackColorAnteiseiClientSc(pai,MessageText);
		JAlertDialog2 UdlgA = new JAlertDialog2(pai);
		HaiMessageBox inputDialog = UdlgA.new HaiMessageBox(null);
           
		AlertDialog udAl = new AlertDialog.Builder(pai)
		.setTitle(GinoText)
		.setView(cscrollView)
		.setPositiveButton("OK",UdlgA)
		.create();
		UdlgA.SetBuilderNew(udAl);
		udAl.setOnDismissListener(inputDialog);
        return UdlgA.show();

	
	}
    
	/**
	 * Like showHai, but onDismis receives a null Bundle and false however the dialog closes.
	 */
	public static boolean showHaiDismiss(Context pai,String GinoText,String MessageText,Dismiss2 onDismis){

        ScrollView cscrollView  =MakeBackColorAnteiseiClientSc(pai,MessageText);
        JAlertDialog2 alertD = new JAlertDialog2(pai);
        HaiMessageBox dialog = alertD.new HaiMessageBox(onDismis);
        
		AlertDialog alb = new AlertDialog.Builder(pai)
        		.setView(cscrollView)
                .setTitle(GinoText)
                .setPositiveButton("OK",alertD)
                .create();
        alertD.SetBuilderNew(alb);
		alb.setOnDismissListener(dialog);
		return alertD.show();
		

	}
	
	/**
	 * btn1 sets code 1, btn2 (neutral) sets 2, and back or cancel sets -1. TwoModeMessageBox maps
	 * these to a Bundle with result true, a Bundle with result false, or a null Bundle.
	 */
	public static boolean showMessageType2Dismiss(Context pai,String GinoText,String MessageText,String btn1,String btn2,Dismiss2 onDismis){
		ScrollView cscrollView	=MakeBackColorAnteiseiClientSc(pai,MessageText);
		JAlertDialog2 alertD = new JAlertDialog2(pai);
		TwoModeMessageBox dialog = alertD.new TwoModeMessageBox(onDismis);
        AlertDialog alb = new AlertDialog.Builder(pai).setTitle(GinoText)
        		.setView(cscrollView)
                .setPositiveButton(btn1,alertD)
                .setNeutralButton (btn2,alertD)
                .setOnCancelListener(alertD)
                .create();
        alertD.SetBuilderNew(alb);
		alb.setOnDismissListener(dialog);
		return alertD.show();
		

	}

    
   /**
    * Gives the resulter a new empty Bundle when the positive button closed the dialog and null
    * otherwise. There is no null check on the resulter here.
    */
   public class HaiIIeMessageBox implements DialogInterface.OnDismissListener {
        private Dismiss2 m_resulter = null;
        
        public  HaiIIeMessageBox(Dismiss2 resulter){
            m_resulter = resulter;
        }
        @Override
        public void  onDismiss(DialogInterface arg0){
            if(m_ReturnCode == 1){
                m_resulter.DissmasFunction(new Bundle(),false);
                
            }else{
                m_resulter.DissmasFunction(null,false);
            }
        }
    };
    
	public class HaiMessageBox implements DialogInterface.OnDismissListener {
		private Dismiss2 m_resulter = null;
		
		public  HaiMessageBox(Dismiss2 resulter){
			m_resulter = resulter;
		}
		@Override
		public void  onDismiss(DialogInterface arg0){
            // The null check lets showHai pass no callback.
            if(m_resulter != null){
                m_resulter.DissmasFunction(null,false);
                
            }
		}
	};
    
	public class TwoModeMessageBox implements DialogInterface.OnDismissListener {
		private Dismiss2 m_resulter = null;
		
		public  TwoModeMessageBox(Dismiss2 resulter){
			m_resulter = resulter;
		}
		@Override
		public void  onDismiss(DialogInterface arg0){
			// -1 covers both the negative button and cancel, so either gives the callback a null
			// Bundle.
			if(m_ReturnCode == -1){
				m_resulter.DissmasFunction(null,false);
			}else if(m_ReturnCode ==1){
				Bundle bun = new Bundle();
				bun.putBoolean("result", true);
				m_resulter.DissmasFunction(bun,false);
			}else{
				Bundle bun = new Bundle();
				bun.putBoolean("result", false);
				m_resulter.DissmasFunction(bun,false);
			}
		}
	};

    
	/**
	 * FileNameDialog用ListnerInterfaceです。
	*構築時にAlertDialog.Builderへセットします。
	 */
	public class FileNameDialog implements DialogInterface.OnDismissListener {
		private Dismiss2 m_resulter = null;
		
		/**
		 * Builds the dialog before registering itself, because SetOnDismissListener needs
		 * m_alertDialogEX. The caller still has to call show.
		 */
		public  FileNameDialog(Dismiss2 resulter,Bundle m_InputData){
			m_resulter = resulter;
            
            GetBuilder(m_InputData);
            SetOnDismissListener(this);
		}
        
        public void GetBuilder(Bundle m_InputData){

           // Kept as m_ChildDialog so onDismiss can find R.id.textinputedit inside it.
           JFileNameTextInputChild InputClient = new JFileNameTextInputChild(m_pappPointa);
           m_ChildDialog = InputClient;

            SetBuilderNew(new AlertDialog.Builder(m_pappPointa).setTitle("プロジェクトファイル名を入力してください")
                .setView(m_ChildDialog)
                .setPositiveButton("OK",JAlertDialog2.this)
                .setNegativeButton("CANCEL", JAlertDialog2.this)
                .create());
           
            if(m_InputData != null){
                InputClient.m_InputData = m_InputData;
            }
            
            m_alertDialogEX.setCanceledOnTouchOutside(false);
  
        }

		@Override
		public void  onDismiss(DialogInterface arg0){
            String rstr = null;
            boolean dflag = false;
            Bundle bun = null;
			// Only the OK path validates; CANCEL or any other close passes a null Bundle and
			// false.
			if(m_ReturnCode == 1){
				rstr = ((EditText)m_ChildDialog.findViewById(R.id.textinputedit)).getText().toString();
                bun = new Bundle();
                bun.putString("editOfString",rstr);
                // Checks run in order and stop at the first failure, each one setting errmessage
                // and the flag: empty text, any dot, an existing .c01 file under the data path,
                // then a trial write. For example, "plan.v2" fails at the dot check, so no file is
                // touched.
                if(rstr.length() == 0){
                    bun.putString("errmessage","何も入力されていません");
                    dflag = true;
                }
                if(dflag == false){
                    int pos = rstr.indexOf(".");
                    if(pos != -1){
                        bun.putString("errmessage",".及び拡張子は入力しないでください");
                        dflag = true;
                    }
                }
                if(dflag == false && (new File(JDbPathReign.GetMyDataPath() + rstr + ".c01").exists() == true)){
                    bun.putString("errmessage","この名称はすでに存在します");
                    dflag = true;
                }
                // Tests that the name can be written by saving an empty .tst file, and deletes it
                // again when that succeeds.
                if(dflag == false){
                    //テストで名称を使ってみる
                    String newname = JDbPathReign.GetMyDataPath() + rstr + ".tst";
                    boolean result = jbase.SaveTextFileAll(newname,new ArrayList<String>());
                    if(result == false){
                        bun.putString("errmessage","この名称は使用できません");
                        dflag = true;
                    }else{
                        new File(newname).delete();
                    }
                }

			}

			// The flag goes in the iscanceled slot, so true here means the name was rejected. In
			// that case bun carries errmessage alongside editOfString.
			m_resulter.DissmasFunction(bun,dflag);
		}
	};

    
	/**
	 * Requires m_alertDialogEX to be set first.
	 */
	public void SetOnDismissListener(android.content.DialogInterface.OnDismissListener oncannelstener){
	
		
		m_alertDialogEX.setOnDismissListener(oncannelstener);
	}

	public void  SetBuilderNew(AlertDialog alertDialogne){
		m_alertDialogEX = alertDialogne;
	}
	
	
	/**
	 * AlertDialogをダイアログを表示します。
	 * OK/Cancel関係は呼び出し元のリスナにより、変わります。<br/>
	 * @return ダイアログを表示したか否か
	 */
	public boolean show(){
		// Turns off outside-touch cancel and shows the dialog. Any exception, including one from a
		// null dialog, becomes a false return.
		boolean result = true;
		try{
			m_alertDialogEX.setCanceledOnTouchOutside(false);
			m_alertDialogEX.show();
		}catch(Exception e){
			result = false;
		}
		return result;
	}
	/**
	 * 外部キャンセルを無効としてAlertDialogダイアログを表示します。
	 * OK/Cancel関係は呼び出し元のリスナにより、変わります。<br/>
	 * @return ダイアログを表示したか否か
	 */
	
	public boolean showOutSideNoCancel(){
		// Runs the same steps as show, so both methods give the same result.
		boolean result = true;
		try{
			m_alertDialogEX.setCanceledOnTouchOutside(false);
			m_alertDialogEX.show();
		}catch(Exception e){
			result = false;
		}
		return result;
	}
	

	
	/**
	 * Number-entry dialog with only an OK button. Its onDismiss reports the EditKeikyuu text
	 * however the dialog closed.
	 */
	public class KeikyuuUpdateDlg implements DialogInterface.OnDismissListener {
		// 内部データ
		private Dismiss2 m_resulter = null;
        boolean m_numbermode=false;
		public  KeikyuuUpdateDlg(Dismiss2 resulter,Bundle m_InputData,boolean numbermode,double dKeikyuu){
			m_resulter = resulter;
            m_numbermode = numbermode;
			// Builds first, then registers, since SetOnDismissListener needs the dialog.
			GetBuilder(m_InputData,dKeikyuu);
			SetOnDismissListener(this);
		}
		public void GetBuilder(Bundle m_InputData,double dKeikyuu){

            JZokuNameYominameInputChild InputClient = new JZokuNameYominameInputChild(m_pappPointa,dKeikyuu);
			m_ChildDialog = InputClient;
			SetBuilderNew(new AlertDialog.Builder(m_pappPointa).setTitle("径級を入力")
				.setView(m_ChildDialog)
			.setPositiveButton("OK", JAlertDialog2.this)
			.create());
           
            if(m_InputData != null){
                InputClient.m_InputData = m_InputData;
            }
			// Only sets a flag in the input view.
			if(m_numbermode){
				InputClient.SetModeOfNumber();				
			}
            m_alertDialogEX.setCanceledOnTouchOutside(false);
		}

		@Override
		public void  onDismiss(DialogInterface arg0){
			// The text is read even after a back-press close, so the callback always gets a Bundle
			// with editOfString1 and false.
			String rstr = ((EditText)m_ChildDialog.findViewById(R.id.EditKeikyuu)).getText().toString();
			Bundle bun = new Bundle();
			bun.putString("editOfString1",rstr);
			m_resulter.DissmasFunction(bun,false);
		}
	};
    
    
	/**
	 * EditDialog用ListnerInterfaceです。
	*構築時にAlertDialog.Builderへセットします。
	 */
	public class EditDialog implements DialogInterface.OnDismissListener {
		// 内部データ
		private Dismiss2 m_resulter = null;
		
		/**
		 * The EditText itself is m_ChildDialog and is prefilled with InizialStr unless that is
		 * null.
		 */
		public  EditDialog(String Caption,Dismiss2 resulter,String InizialStr){

			m_resulter = resulter;
			m_ChildDialog    = new EditText(m_pappPointa);
            
			 SetBuilderNew(new AlertDialog.Builder(m_pappPointa).setTitle(Caption)
				.setView(m_ChildDialog)
				.setPositiveButton("OK", JAlertDialog2.this)
				.setNegativeButton("CANCEL", JAlertDialog2.this)
				.create());

				if(InizialStr != null){
					((EditText)m_ChildDialog).setText(InizialStr);
				}
			SetOnDismissListener(this);
		}

		@Override
		public void  onDismiss(DialogInterface arg0){
			String rstr = null;
			Bundle bun = null;
			// OK gives a Bundle with editOfString; any other close gives null. Both pass false.
			if(m_ReturnCode == 1){
				rstr = ((EditText)m_ChildDialog).getText().toString();
				bun = new Bundle();
				bun.putString("editOfString",rstr);
				m_resulter.DissmasFunction(bun,false);
			}else{
				m_resulter.DissmasFunction(bun,false);
			}
			
		}
	};
}
