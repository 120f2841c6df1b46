/*
 * Lets the user name a new document file, either generated from a genba name (terminal ID, today's
 * date, a free serial number and the genba name) or typed directly, and chooses between these with
 * two radio buttons. The constructor casts its Context to ActKensyuuSystemActivity, so this view
 * only works inside that activity, and it shares the activity's static handler for delayed work.
 * Typing a genba name schedules automatic name generation and briefly disables the Next button.
 * Next checks the name in a fixed order and, when no document is open, opens and saves a new one.
 * When a document is already open, the view offers to close it instead.
 */
package zallavan.kensyuu;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import be.solvifen.base.jbaseFile;
import be.solvifen.kensyuucommonlib.dnz.dfSmzInterData;
import be.solvifen.lib_change.Toast;

import zallavan.kensyuu.base.SYSTEMTIME;
import zallavan.kensyuu.base.jbase;
import zallavan.kensyuu.control.Dismiss2;
import zallavan.kensyuu.control.JAlertDialog2;
import zallavan.kensyuu.primitive.JDouble;

import java.io.File;
import java.util.ArrayList;

public class newfileview extends LinearLayout
                         implements View.OnClickListener , TextWatcher
{
	/**
	 * Set once in Jnewfileview from the constructor's Context and used for every document, file
	 * and view operation below.
	 */
	ActKensyuuSystemActivity pappPointa = null;
	/**
	 * Written only after the chosen name has passed every check in the Next branch of onClick,
	 * just before the document is opened.
	 */
	private String m_KakuteiEditName = "";

	public newfileview(Context context)
	{
		super(context);
		Jnewfileview(context);
	}
	
	public newfileview(Context context, AttributeSet attrs)
	{
	    super(context, attrs);
	    Jnewfileview(context);
	}
	

	/**
	 * True enables the genba input, its picker button and the generated-name field, and disables
	 * the direct-input and date controls; false does the reverse.
	 */
	protected void EnableChange(boolean bEnableDisp)
	{
		findViewById(R.id.newfile_makename_genbaedtedt).setEnabled(bEnableDisp);
		findViewById(R.id.newfile_makename_genbaedtbtn).setEnabled(bEnableDisp);
		findViewById(R.id.newfile_makename_autoedit).setEnabled(bEnableDisp);
		
		findViewById(R.id.textinputedit).setEnabled(!bEnableDisp);
		findViewById(R.id.textinputeditDate).setEnabled(!bEnableDisp);
		
	}


	//テキストチェン後の遅延時間処理
	Runnable ChienPost_OKButtonEnable = new Runnable()
	{
		@Override
		public void run()
		{
			// Each edit removes and reposts this with a 1111 ms delay, so Next comes back only
			// after typing pauses, 11 ms after m_ChenTimerEdittor (1100 ms) has run.
			findViewById(R.id.newfilenext).setEnabled(true);
		}
	};


	/**
	 * Shared by both constructors. It inflates the layout into this view, wires the listeners,
	 * prepares the naming area and then simulates a click on rad1 so genba mode is selected first.
	 * That click passes through the click-wait guard in onClick.
	 */
	protected void Jnewfileview(Context context)
	{
		
		pappPointa = (ActKensyuuSystemActivity)context;
		pappPointa.getLayoutInflater().inflate(R.layout.newfileview, this);
		

	    findViewById(R.id.textinputeditDate).setOnClickListener(this);
		findViewById(R.id.newfilenext).setOnClickListener(this);
		findViewById(R.id.newfile_makename_rad1).setOnClickListener(this);
		findViewById(R.id.newfile_makename_rad2).setOnClickListener(this);
		
		
		
		//常に変更不可
		findViewById(R.id.newfile_makename_autoedit).setFocusable(false);
			
		Button pbtn = (Button)findViewById(R.id.newfile_makename_prjexit);
		pbtn.setOnClickListener(this);
		
		
		//初期宣言時のfilename領域の状態
		NewmakeFilePrepare();
		
			
		//初期に行う
		onClick(findViewById(R.id.newfile_makename_rad1));
		
		
		
		
		EditText pedit;
		
		// The field is cleared before the watcher is added, so this reset does not start the
		// delayed generation or disable Next.
		pedit = (EditText)findViewById(R.id.newfile_makename_genbaedtedt);
		pedit.setText("");
		pedit.addTextChangedListener(this);						//テキストチェンジ用登録
		
		
	}
	
	/**
	 * 新規ファイル作成欄の初期化
	 */
	public void NewmakeFilePrepare()
	{
		
		
		EditText pedit = (EditText)findViewById(R.id.newfile_makename_genbaedtedt);
		pedit.setText("");
		
		TextView ptv = (TextView)findViewById(R.id.newfile_makename_autoedit);
		ptv.setText("");
		
		// Cancels a pending name generation so it cannot refill the generated-name field after the
		// reset above.
		ActKensyuuSystemActivity.m_handler.removeCallbacks(m_ChenTimerEdittor);
		
		// With no document loaded the naming layout is shown; otherwise only the layout for
		// closing the current document is shown.
		if ( pappPointa.GetDocumentFileEmpty())
		{
			findViewById(R.id.newfile_prj_new_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.newfile_prj_end_layout).setVisibility(View.GONE);
			
			ResetGenba();
			
			screenRadioContorol();	//ラジオボタンの利用可、不可
		}
		else
		{
			findViewById(R.id.newfile_prj_end_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.newfile_prj_new_layout).setVisibility(View.GONE);
		}
		
	}
	
	
	/**
	 *現場名の拾い広げ 
	 */
	protected void ResetGenba()
	{
		((EditText)this.findViewById(R.id.newfile_makename_genbaedtedt)).setText("");
		

		//現場名の選択肢を取得
		final ArrayList<String> userdata = new ArrayList<String>();
	
		// If the header is not found, userdata stays empty and the picker menu gets no entries.
		dfSmzInterData pitm = dfSmzInterData.SearchItemHeadder(pappPointa.m_smz2data.m_pProcessOfKensyuuZokusei, "現場名");
		if ( pitm != null)
		{
			int count = pitm.m_zokuSelecters.size();
			for (int ii = 0 ; ii < count ; ii++)
			{
				userdata.add(pitm.m_zokuSelecters.get(ii));
			}
		}
	
		Button wbtn = (Button)this.findViewById(R.id.newfile_makename_genbaedtbtn);
		
		wbtn.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				// The menu listener is attached only for this click, and performLongClick opens
				// the menu at once. SelectorSelListMenuSettingMaker fills it from userdata for the
				// genba edit field.
				v.setOnCreateContextMenuListener(new OnCreateContextMenuListener()
				{
					@Override
					public void onCreateContextMenu(ContextMenu menu, View v,ContextMenu.ContextMenuInfo menuInfo)
					{
						pappPointa.m_ContextSupporter.SelectorSelListMenuSettingMaker(menu, userdata,newfileview.this,R.id.newfile_makename_genbaedtedt);
					}
				});
				v.performLongClick();
				// Removed straight away so that a real long press on the button shows no menu.
				v.setOnCreateContextMenuListener(null);	//不用意にコンテキスト表示させない
			}
		});
	}
		
	
	/**
	 * 通常のビュー表示時に使うビュー表示系設定リサイズ処理
	 */
	boolean	m_initialize = true;
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		
		super.onLayout(changed, left, top, right, bottom);
		

		final ArrayList<View> f_view_list = new ArrayList<View>();
		// Runs only on the first layout that reports a change; m_initialize is then cleared so the
		// resize is never repeated.
		if ( changed && m_initialize)
		{
			//リサイズ前にビューの表示状態を変更して記録する
			jbase.GetAllViewsOfResizeingGoneInvisibleChange(newfileview.this ,f_view_list );
			// The resize runs after this layout pass. Fonts are scaled by the W ratio and sizes by
			// the H ratio. The hidden views are restored in a further post, after the resize has
			// been applied.
			ActKensyuuSystemActivity.m_handler.post(new Runnable()
			{
				public void run()
				{

					JDouble W = new JDouble();
					JDouble H = new JDouble();
					JTerminalEnviron.GetResolutionRatio(W, H);
					
					
					//ビューのすべての親子孫でテキストサイズを変更する
					jbase.GetAllViewsOfResizeingFontsize(newfileview.this ,(float)W.getValue());
					//ビューの幅高さを変更する
					jbase.GetAllViewsOfResizeingWH(newfileview.this ,(float)H.getValue());
		
					pappPointa.m_viewinitalFinished = true;
					ActKensyuuSystemActivity.m_handler.post(new Runnable()
					{
						public void run()
						{
							//隠したビューを表示に戻す
							jbase.GetAllViewsOfResizeingGoneInvisibleChangeRaer(f_view_list);
						}
					});
				}
			});
			m_initialize = false;
		}
	}

	
	@Override
	public void onClick(View v)
	{
	   // Clicks that fail the shared click-wait check are dropped, including the simulated one
	   // from Jnewfileview.
	   if ( !AppData.m_cClickWait.IsBeforeClickTime())
	   {
		   return;
	   }

	   
	   int viewID = v.getId();
	   
	   if ( viewID == R.id.newfile_makename_rad1 )
	   {
		   //現場名から付ける
		((RadioButton)findViewById(R.id.newfile_makename_rad1)).setChecked(false);
		((RadioButton)findViewById(R.id.newfile_makename_rad2)).setChecked(false);
		((RadioButton)findViewById(R.id.newfile_makename_rad1)).setChecked(true);
		
		screenRadioContorol();
	   }
	   
	   if ( viewID == R.id.newfile_makename_rad2 )
	   {
		   //直接入力で付ける
		((RadioButton)findViewById(R.id.newfile_makename_rad1)).setChecked(false);
		((RadioButton)findViewById(R.id.newfile_makename_rad2)).setChecked(false);
		((RadioButton)findViewById(R.id.newfile_makename_rad2)).setChecked(true);
		
		screenRadioContorol();
	   }
	   
	   
	   if ( viewID == R.id.textinputeditDate)
	   {
			//日時テキストを張り込む
			SYSTEMTIME nowSmpSystemTime = jbase.FileTimeToSystemTime(jbase.GetLocalTimeF());
			
			// Produces a four-digit year, then two-digit month and day, a hyphen, then hour,
			// minute and second joined by the full-width separators shown.
			String dtxt = String.format("%4d%02d%02d-%02d：%02d’%02d",
					nowSmpSystemTime.wYear
					,nowSmpSystemTime.wMonth
					,nowSmpSystemTime.wDay
					,nowSmpSystemTime.wHour
					,nowSmpSystemTime.wMinute
					,nowSmpSystemTime.wSecond);
				EditText ttext = (EditText )(findViewById(R.id.textinputedit));
				ttext.setText(dtxt);

	   }


	   

	   
	   
	   if ( viewID == R.id.newfilenext)
	   {
		   String einp;
		   // The direct-input text is used in rad2 mode; otherwise the name generated from the
		   // genba entry is used.
		   if ( ((RadioButton)findViewById(R.id.newfile_makename_rad2)).isChecked())
		   {
			   einp = ((EditText )(findViewById(R.id.textinputedit))).getText().toString();
		   }
		   else
		   {
			   einp =  ((TextView)findViewById(R.id.newfile_makename_autoedit)).getText().toString();
		   }
		   
		   String erMsg = "";
		   
		   // Checks run in order, and each runs only while no earlier check has failed, so only
		   // the first failure is reported. In this block, though, the comma check runs after the
		   // character check and its message replaces the earlier one.
		   boolean bError = false;
		   if ( einp.length() == 0)
		   {
			   erMsg="何も入力されていません";
			   bError = true;
		   }

		   if ( !bError)
		   {
			   int catchcode = -1;
			   catchcode = jbaseFile.FileNameUseablenameCharactorC2(einp);
			   if ( catchcode != -1)
			   {
				   // catchcode is zero-based, so a bad first character (0) is reported as position
				   // 1.
				   erMsg = String.format("PCで認識できない文字が[%d]文字目にあります。",catchcode + 1);
				   bError = true;
			   }
			   
		   }
		   
		   if (!bError)
		   {
			   if ( einp.indexOf(".") != -1)
			   {
				   //ピリオド及び拡張子の入力禁止
				   erMsg = ".及び拡張子は入力しないでください";
				   bError = true;
			   }
		   }
		   
		   if (!bError)
		   {
			   if ( !jbase.FileNameUseablenameCharactor(einp))
			   {
				   erMsg = "ファイル名で使用できない文字を入力しないでください";
				   bError = true;
			   }
			   
			   if ( einp.indexOf(",") != -1)
			   {
				   erMsg = "ファイル名ではカンマは使用できません";
				   bError = true;
			   }
			   
		   }
		   
		   if (!bError)
		   {
			   if (new File(JDbPathReign.GetMyApplyDataPath() + einp + ".ksv").exists())
			   {
					erMsg="この名称はすでに存在します";
					bError = true;
			   }
		   }
		   
		   if (!bError)
		   {
			   //空ファイルを作ってみる
			   String fullpath = JDbPathReign.GetMyApplyDataPath() + einp + ".tst";
			   // Writing an empty .tst file tests whether the file system accepts the name. The
			   // file is deleted once the write succeeds.
			   if (!jbase.SaveTextFileAll(fullpath,new ArrayList<String>()) )
			   {
				   erMsg = "この名称は使用できません";
				   bError = true;
			   }
			   else
			   {
				   new File(fullpath).delete();
			   }
		   }
		   
		   if ( bError)
		   {
			   JAlertDialog2.showHai(pappPointa, "確認",erMsg);
			   return;
		   }
		   m_KakuteiEditName = einp;
		   // A new document is created only when none is open. With rad1 the genba text is stored;
		   // otherwise a placeholder is stored. The document is then saved and the view switches
		   // with a down-to-up animation.
		   if ( pappPointa.GetDocumentFileEmpty())
		   {

			   //新しくファイルをオープンする
			   pappPointa.FileOpenN(0, m_KakuteiEditName);

				
				//現場名を設定する
				   if ( ((RadioButton)findViewById(R.id.newfile_makename_rad1)).isChecked())
				   {
					   String genbaEdtxt = ((EditText)findViewById(R.id.newfile_makename_genbaedtedt)).getText().toString();
				
					   pappPointa.m_DocumentData.m_genbaName = genbaEdtxt;
					   
					   String autofilepaht = JDbPathReign.GetMyApplyDataPath() + pappPointa.m_DocumentFilename + ".ksv";
					   
					   pappPointa.FileSaver();
				
				   }
				else
				{
					pappPointa.m_DocumentData.m_genbaName ="(現場名無し)";
					pappPointa.FileSaver();
				}
			
		   
		   
				   //書類選択へ移行
				   pappPointa.AView_Main.DirectHandlingOfViewSel(ViewAxis.AXWINDOW_OF_KENSYUU,ViewAxis.AXANIME_MODE_DOWNTOUP);
		   }
		   
	   }
	   
	   
	   
	   if ( viewID == R.id.newfile_makename_prjexit)
	   {
		  
		   // A null bundle means the dialog was dismissed without a choice. Any non-null bundle
		   // resets the naming area, even when result is false. The document is cleared, the
		   // stored open_genba_name is blanked and the config is saved only when result is true.
		   JAlertDialog2.showMessageType2Dismiss(pappPointa, "確認", "既存データを保存して閉じます。よろしいですか？","はい","キャンセル",new Dismiss2(){
				@Override
				public void DissmasFunction(Bundle bd,boolean bCansel)
				{
					if (bd == null )
					{
						;//キャンセル（dismissだけ）
					}
					else
					{
						boolean result = bd.getBoolean("result");
						if ( result)
						{
							pappPointa.m_DocumentFilename = new String("No Title");
							pappPointa.m_DocumentData.Free();
							pappPointa.SetTitle2();
							AppKensyuuApplication.m_ConfigData.SetPropVal("open_genba_name", "");	//消去
							AppKensyuuApplication.m_ConfigData.SaveMap(JMapStringToString.DEF_MainPropertyName2,null);
							
		
							// Only when m_xApplyMode is 20 is the initial view reset and
							// GPS-related state cleared.
							if ( AppKensyuuApplication.m_xApplyMode == 20)
							{
								//初期ビューの表示解除
								kensyuuinitialView pView = (kensyuuinitialView)pappPointa.AView_Main.findViewById(R.id.kensyuuInitialView_accesssser);
		    					pappPointa.DocumentClearedGpsgettingClearBridge();
								pView.ControlEnables(false); 
								
								pView.ControlDataSet(true);
							}
						}
						//新規作成欄を初期化
						newfileview.this.NewmakeFilePrepare();

					}
				}
		   	});
	   
	   }
	   
	   
		
	}

	public void afterTextChanged(Editable arg0)
	{
		
	}
	
	public void beforeTextChanged(CharSequence s, int start, int count,int after)
	{
		
	}

	//現場名入力後の遅延処理でファイル名を自動生成する
	Runnable m_ChenTimerEdittor =new Runnable()
	{
		
		@Override
		public void run()
		{
			// Runs 1100 ms after the last edit of the genba field. An empty field leaves the
			// generated name unchanged.
			EditText otxt = (EditText )findViewById(R.id.newfile_makename_genbaedtedt);
			String nadanner = otxt.getText().toString();	//現場名
			
			if ( nadanner.compareTo("") == 0)
			{
				return;
			}
			
			if ( nadanner.indexOf("\n") != -1)
			{
				Toast.makeText(pappPointa, "改行は使用できません",Toast.LENGTH_LONG).show();
				// Newlines become "+". Because setText fires onTextChanged, generation runs again
				// on the cleaned text after another delay.
				otxt.setText(nadanner.replace("\n", "+"));
				return;
			}

			nadanner = otxt.getText().toString();
			
			
			String terminalname = AppKensyuuApplication.m_ConfigData.GetPropString("端末ＩＤ");
			
			//端末ＩＤ、日付、連番、現場名
			
			String ein = "";

			
			SYSTEMTIME nowSmpSystemTime = jbase.FileTimeToSystemTime(jbase.GetLocalTimeF());
			String nowdate = String.format("%4d%02d%02d"
					,nowSmpSystemTime.wYear
					,nowSmpSystemTime.wMonth
					,nowSmpSystemTime.wDay);
			
			//存在しない連番をサーチする
			for( int daa=1 ; ;daa++)
			{
				// Serials start at 1 and rise until no .ksv file with that name exists. For
				// example, terminal "T1" and genba "A" give T1<date>_1_A, and T1<date>_2_A if the
				// first is taken.
				ein = String.format("%s%s_%d_%s",terminalname ,nowdate ,daa ,nadanner );
				
				String testpath = JDbPathReign.GetMyApplyDataPath() + ein + ".ksv";
				
				File f = new File(testpath);
				if (!f.exists())
				{
					break;
				}
			}
			
			((TextView)findViewById(R.id.newfile_makename_autoedit)).setText(ein);
			
		}
	};
	
	
	
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before,int count)
	{
		
		//タイマー方式にする
		ActKensyuuSystemActivity.m_handler.removeCallbacks(m_ChenTimerEdittor);
		// Posting 1100 ms after removing any pending run makes generation happen once, after
		// typing pauses.
		ActKensyuuSystemActivity.m_handler.postDelayed(m_ChenTimerEdittor,1100);
		
		
		View pOkbtn = findViewById(R.id.newfilenext);
		pOkbtn.setEnabled(false);
	
		
		//遅延処理で時間後にenable
		ActKensyuuSystemActivity.m_handler.removeCallbacks(ChienPost_OKButtonEnable);
		ActKensyuuSystemActivity.m_handler.postDelayed(ChienPost_OKButtonEnable,1111);
		
		
	}

	
	protected void screenRadioContorol()
	{
		// The checked state of rad1 alone decides which group of controls is enabled.
		EnableChange(((RadioButton)findViewById(R.id.newfile_makename_rad1)).isChecked());
	}
	
	
}
