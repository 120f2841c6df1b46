/*
 * An Android view that edits SMTP and POP mail settings and can send a test mail with them. The
 * constructor inflates the layout, wires the click handlers and may read a preset server line from
 * j_mailsmtp.txt. It then fills the fields from the shared map AppKensyuuApplication.m_ConfigData.
 * OK and the test-send confirmation write the fields back through saveSmtpMailConfig, which also
 * saves the map to its property file. Recipients are spread over ten numbered edits that are
 * looked up by resource name, and are joined into or split from one comma-separated string.
 */
package zallavan.kensyuu;

import android.content.Context;
import android.content.Intent;
import android.view.ContextMenu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import be.solvifen.base.ActzContextMenuSupport;
import be.solvifen.base.jbaseFile;
import be.solvifen.mailsousin.MailSousinEngineSZ;
import be.solvifen.mailsousin.MainActivity;

import zallavan.kensyuu.base.jbase;
import zallavan.kensyuu.broadsupport2.AxViewBase2;
import zallavan.kensyuu.control.JAlertDialog2;
import zallavan.kensyuu.jbase3.RaddioButtonGroup2;

import java.io.File;
import java.util.ArrayList;

public class Br2MailsmtpsettingView2 extends AxViewBase2 implements View.OnClickListener{
	
	/**
	 * Captions for the context menu built in onClick; they are registered with item indexes 0 to 3
	 * in this order.
	 */
	static public final String SMTP_MAIL_CONFIG_1  = "mail.configを読み込む";
	static public final String SMTP_MAIL_CONFIG_2  = "mail.config2を読み込む";
	static public final String SMTP_MAIL_CONFIG_3  = "mail.config3を読み込む";
	static public final String SMTP_MAIL_ALL_CLEAR  = "Editのオールクリア";	

			
	/**
	 * Set from the constructor's Context by an unchecked cast placed before the try block, so a
	 * Context of any other type throws out of the constructor.
	 */
	ActKensyuuSystemActivity   pappPointa = null;
	/**
	 * Maps the three encoding radio buttons to indexes 0..2; the checked index is stored as
	 * ML_SOUSIN_FILE_ENCODE and handed to the mail engine.
	 */
	RaddioButtonGroup2 m_mlTempuFilenameRaddio=new RaddioButtonGroup2();	
	private	String		jutsutaName="j_mailsmtp.txt";
	/**
	 * First line of j_mailsmtp.txt, kept only when it splits into at least four comma fields; it
	 * stays empty otherwise and the preset button then stays hidden.
	 */
	private String		m_JitsutaSMTPServerInfo_Stock="";
	/**
	 * Set once a test send has saved the settings; OnCancel uses it only to pick the confirmation
	 * wording.
	 */
	private boolean		m_saveedFlag=false;

	

	
	/* constructor */
	public Br2MailsmtpsettingView2(Context parent1) {
		super(parent1);
		{
			String wstr2="";
			pappPointa=(ActKensyuuSystemActivity) parent1;	//Convert Pointa
			try{
				// Inflating with this as root must come first, because every findViewById below
				// depends on it.
				pappPointa.getLayoutInflater().inflate(R.layout.br2_mail_smtpsettingview2, this);
				
				//OK button
				View  zbtnbutton;
				zbtnbutton=this.findViewById(R.id.idok);
				zbtnbutton.setOnClickListener(this);
				zbtnbutton=this.findViewById(R.id.idok2);
				zbtnbutton.setOnClickListener(this);
			
				zbtnbutton=this.findViewById(R.id.smtp_other);
				zbtnbutton.setOnClickListener(this);
				
				this.findViewById(R.id.smtp_setting_gmail_checkbox).setOnClickListener(this);
				this.findViewById(R.id.smtp_setting_add_mail_checkbox).setOnClickListener(this);
				this.findViewById(R.id.smtp_setting_test_send_mail_btn).setOnClickListener(this);
				//ＴＥＭＰ　ＦＩＬＥ　形式のRaddio
				m_mlTempuFilenameRaddio.setInitialParent2(this,false);
				m_mlTempuFilenameRaddio.addIdIdexa(R.id.smtp_setting_send_code_radio_0,0);
				m_mlTempuFilenameRaddio.addIdIdexa(R.id.smtp_setting_send_code_radio_1,1);
				m_mlTempuFilenameRaddio.addIdIdexa(R.id.smtp_setting_send_code_radio_2,2);
				
				//j_mailsmtpから設定読み込み
				findViewById(R.id.smtp_setting_jitsuta_smtp).setVisibility(View.GONE);
				findViewById(R.id.smtp_setting_test_send_mail_btn2).setVisibility(View.GONE);
				wstr2=JDbPathReign.GetMyApplyPath()+jutsutaName;
				{
					File zfile=new File(wstr2);
					if( zfile.exists() ){
						ArrayList<String> list=new ArrayList<String>();
						// The checks short-circuit, so an unreadable or empty file, or a first
						// line such as "host,587,user" with only three fields, leaves the stock
						// empty; "host,587,user,pw" gives four fields and is kept.
						if( jbaseFile.LoadTextFileAlls2(zfile.getAbsolutePath(),list) 
								&& list.size()>0
								&& list.get(0).split("\\,").length>=4 ){//server,port,id,pass
							m_JitsutaSMTPServerInfo_Stock=list.get(0);
							findViewById(R.id.smtp_setting_jitsuta_smtp).setOnClickListener(this);
							findViewById(R.id.smtp_setting_jitsuta_smtp).setVisibility(View.VISIBLE);
							findViewById(R.id.smtp_setting_test_send_mail_btn2).setVisibility(View.VISIBLE);
						}
					}
				}
				// The listener is attached whether or not a preset exists; the button can only be
				// clicked when it was made visible above.
				findViewById(R.id.smtp_setting_test_send_mail_btn2).setOnClickListener(this);
				//mailsmtp関係の内容をView引き渡し(マップから）
				this.loadSmtpMailConfig();
			}catch(Exception e2){
				// Any failure during setup, such as a missing view, is only logged, and later
				// steps in the block are skipped.
				AppData.SCH2( e2.toString() );
			}
		}
	}
	
	
	/*
	 設定ファイル(mail.config等)を読み取り、各テキストボックスへ設定
	*/
	private void LoadMain(String v_path) {
		// Lines up to and including the first line that is exactly "#" are skipped. The next eight
		// lines fill, in order: the recipient list, from address, account, password, POP server,
		// POP port, SMTP server and SMTP port. Further lines only advance j. A file with no "#"
		// line changes nothing.
		ArrayList<String> vstrlist=new ArrayList<String>();
		// When the file cannot be read, a dialog names the path and the fields are left as they
		// were.
		if( jbase.LoadTextFileAlls(v_path,vstrlist)==false ){
			JAlertDialog2.showHai(pappPointa,"確認",v_path+"がありません");
			return;
		}
		int		ver=vstrlist.size();
		int 	zjsta=0;
		int j=0;
		//"#"の行の次の行から順に各項目へ設定
		for(int z1loop=0;z1loop<ver;z1loop++) {
			if( zjsta==0 ){
				if(vstrlist.get(z1loop).compareTo("#")==0 ){
					zjsta=1;
				}
				continue;
			}
			if( j==0 ){
				this.setSendMailList(vstrlist.get(z1loop));
			}
			if( j==1 ){
				((EditText)findViewById(R.id.smtp_setting_from_address_edit)).setText(vstrlist.get(z1loop));
			}
			
			if( j==2 ){	((EditText)findViewById(R.id.smtp_setting_account_edit)).setText(vstrlist.get(z1loop));	}
			if( j==3 ){	((EditText)findViewById(R.id.smtp_setting_password_edit)).setText(vstrlist.get(z1loop));	}
			if( j==4 ){	((EditText)findViewById(R.id.smtp_setting_pop_server_edit)).setText(vstrlist.get(z1loop));	}
			if( j==5 ){	((EditText)findViewById(R.id.smtp_setting_pop_port_edit)).setText(vstrlist.get(z1loop));	}
			if( j==6 ){	((EditText)findViewById(R.id.smtp_setting_smtp_server_edit)).setText(vstrlist.get(z1loop));	}
			if( j==7 ){	((EditText)findViewById(R.id.smtp_setting_smtp_port_edit)).setText(vstrlist.get(z1loop));	}
			j++;
		}
		return;
	}
	
	/*
	 全テキストボックスを初期化
	 */
	private void allClear(){
		((CheckBox)findViewById(R.id.smtp_setting_gmail_checkbox)).setChecked(false);
		// setChecked does not fire the click listener, so the Gmail layout must be reset here by
		// hand; the same holds for the extra-address section below.
		goneGmailSetting();
		((EditText)findViewById(R.id.smtp_setting_smtp_server_edit)).setText("");
		((EditText)findViewById(R.id.smtp_setting_account_edit)).setText("");
		((EditText)findViewById(R.id.smtp_setting_password_edit)).setText("");
		((EditText)findViewById(R.id.smtp_setting_smtp_port_edit)).setText("");
		((EditText)findViewById(R.id.smtp_setting_from_address_edit)).setText("");
		((CheckBox)findViewById(R.id.smtp_setting_add_mail_checkbox)).setChecked(false);
		goneMoreAddress();
		((EditText)findViewById(R.id.smtp_setting_pop_server_edit)).setText("");
		((EditText)findViewById(R.id.smtp_setting_pop_port_edit)).setText("");
		//送信メールアドレス初期化
		initSendMailEdit();
	}
	private String getAccount(){
		boolean zflg=((CheckBox)findViewById(R.id.smtp_setting_gmail_checkbox)).isChecked();
		String zRet=((EditText)findViewById(R.id.smtp_setting_account_edit)).getText().toString();
		if( zflg==false ){
			return zRet;
		}
		//[gmail]
		if( zRet.contains("@gmail.com")==false ){
			zRet+="@gmail.com";
		}
		return zRet;
	}

	//from mailの取得
	private String getFromAddress(){
		// In Gmail mode the from edit is ignored and the suffixed account is returned in its
		// place.
		boolean zflg=((CheckBox)findViewById(R.id.smtp_setting_gmail_checkbox)).isChecked();
		String zRet=((EditText)findViewById(R.id.smtp_setting_from_address_edit)).getText().toString();
		if( zflg==false ){
			return zRet;
		}
		//[gmail]
		zRet=getAccount();	//==getFromaddress
		return zRet;
	}
	
	//送信アドレスの文字列取得
	private String getSendMailAddress(){
		// Reads smtp_setting_send_mail_edit1 to edit10, skips empty ones and joins the rest with
		// commas, e.g. edits "a", "", "b" give "a,b".
		int j=0;
		String zRet="";
		while( j<10 ){
			String address=((EditText)findViewById(
					getResources().getIdentifier("smtp_setting_send_mail_edit"+String.format("%d",j+1)
					, "id", pappPointa.getPackageName()))).getText().toString();
			if(address.compareTo("")==0){
				j++;
				continue;
			}
			else{
				if( zRet.compareTo("")==0 ){
					zRet=address;
				}
				else{
					zRet+=","+address;
				}
			}
			j++;
		}
		//11個以上登録されている場合、ワーニング表示
		String[] mailList=zRet.split(",");
		int	mailListLen=mailList.length;
		if( mailListLen>=11 ){
			JAlertDialog2.showHai(pappPointa,"警告","送信先メールアドレスが11個以上設定されているため、10個目以降は削除されます。");
			zRet="";
			int k=0;
			while( k<mailListLen && k<10 ){
				if( zRet.compareTo("")==0 ){
					zRet=mailList[k];
				}
				else{
					zRet+=","+mailList[k];
				}
				k++;
			}
		}
		return zRet;
	}

	//Gmail以外の場合、表示を設定
    private void goneGmailSetting() {
    	//Edit -> TextView(Gmail)
    	((EditText)findViewById(R.id.smtp_setting_from_address_edit)).setVisibility(View.VISIBLE);
    	((TextView)findViewById(R.id.smtp_setting_gmail_visible)).setVisibility(View.GONE);
    }
    //その他の送信アドレス→消す
    private void goneMoreAddress() {
    	((LinearLayout)findViewById(R.id.smtp_setting_send_mail_add)).setVisibility(View.GONE);
    }
    //その他の送信アドレス→初期化
    private void initSendMailEdit(){
    	// Clears the same ten numbered edits that getSendMailAddress and setSendMailList use.
    	int j=0;
    	while( j<10 ){
	    	((EditText)findViewById(
					getResources().getIdentifier("smtp_setting_send_mail_edit"+String.format("%d",j+1)
					, "id", pappPointa.getPackageName()))).setText("");
	    	j++;
		}
    }
	/*
	 設定マップからSMTP関係の内容を読み込み、Viewへ設定する
	 */
	private void loadSmtpMailConfig(){
		//文字列のviewへの設定	
		JMapStringToString	zConfig=AppKensyuuApplication.m_ConfigData;
		String wstr;
		// Formatting with "%s" turns a null value into the text "null", which would then appear in
		// the field.
		wstr=String.format("%s",zConfig.GetPropString("p送信先MAIL"));
		this.setSendMailList(wstr);	//ここで引き渡し
		wstr=String.format("%s",zConfig.GetPropString("pSMTP_PORT"));
		((EditText)findViewById(R.id.smtp_setting_smtp_port_edit)).setText(wstr);
		wstr=String.format("%s",zConfig.GetPropString("pSMTP_SERVER"));
		((EditText)findViewById(R.id.smtp_setting_smtp_server_edit)).setText(wstr);
		wstr=String.format("%s",zConfig.GetPropString("pSMTP_FROMMAIL"));
		((EditText)findViewById(R.id.smtp_setting_from_address_edit)).setText(wstr);
		wstr=String.format("%s",zConfig.GetPropString("pSMTP_ACCOUNT"));
		((EditText)findViewById(R.id.smtp_setting_account_edit)).setText(wstr);
		wstr=String.format("%s",zConfig.GetPropString("pSMTP_PASSWORD"));
		((EditText)findViewById(R.id.smtp_setting_password_edit)).setText(wstr);
		wstr=String.format("%s",zConfig.GetPropString("pPop_PORT"));
		((EditText)findViewById(R.id.smtp_setting_pop_port_edit)).setText(wstr);
		wstr=String.format("%s",zConfig.GetPropString("pPop_SERVER"));
		((EditText)findViewById(R.id.smtp_setting_pop_server_edit)).setText(wstr);
		//テンプファイル用文字コードの選択状態も変更
		{ 	
			int Idx=0;
			// Values outside 0..2 fall back to the first radio button.
			Idx = AppKensyuuApplication.m_ConfigData.GetPropInt("ML_SOUSIN_FILE_ENCODE");
			//範囲外の不正値→0
			if( Idx<0 || Idx>2 ){ Idx=0; }
			m_mlTempuFilenameRaddio.setCheckIndexa(Idx);
		}
	}
	
	/*
	 viewの内容を設定マップに保存
	 */	
	private void saveSmtpMailConfig(){	
		JMapStringToString	zConfig=AppKensyuuApplication.m_ConfigData;
		// getSendMailAddress may show the truncation warning while saving.
		zConfig.SetPropVal("p送信先MAIL",this.getSendMailAddress());
		zConfig.SetPropVal("pSMTP_PORT",((EditText)findViewById(R.id.smtp_setting_smtp_port_edit)).getText().toString());
		zConfig.SetPropVal("pSMTP_SERVER",((EditText)findViewById(R.id.smtp_setting_smtp_server_edit)).getText().toString());
		// From address and account are stored in derived form, so in Gmail mode the map gets the
		// suffixed account for both.
		zConfig.SetPropVal("pSMTP_FROMMAIL",this.getFromAddress());
		zConfig.SetPropVal("pSMTP_ACCOUNT",this.getAccount());
		zConfig.SetPropVal("pSMTP_PASSWORD",((EditText)findViewById(R.id.smtp_setting_password_edit)).getText().toString());
		zConfig.SetPropVal("pPop_PORT",((EditText)findViewById(R.id.smtp_setting_pop_port_edit)).getText().toString());
		zConfig.SetPropVal("pPop_SERVER",((EditText)findViewById(R.id.smtp_setting_pop_server_edit)).getText().toString());
		//TempFileFormatの文字コード選択変更
		{
			int Idx=m_mlTempuFilenameRaddio.getCheckIndexa();
			AppKensyuuApplication.m_ConfigData.SetPropVal("ML_SOUSIN_FILE_ENCODE",String.valueOf(Idx));
		}
		// The map is written under DEF_MainPropertyName2, and the same name is then passed to
		// jbase.MediaScan2.
		AppKensyuuApplication.m_ConfigData.SaveMap(JMapStringToString.DEF_MainPropertyName2, null);
		jbase.MediaScan2(pappPointa, JMapStringToString.DEF_MainPropertyName2);
	}
	
    /*
     メールリスト（送信先）を画面に表示(各テキストボックス）
     */
    private void setSendMailList(String mailstr) {
    	//メールアドレスをまず空にして、設定を開始する
    	initSendMailEdit();
    	
    	// An empty string splits into one empty element, so empty input clears edit1 and counts as
    	// one entry.
    	String[] mailList= mailstr.split(",");
    	int		mailListLen=mailList.length;
    	int k=0;
    	while( k<mailListLen && k<10 ){
	    	((EditText)findViewById(
					getResources().getIdentifier("smtp_setting_send_mail_edit"+String.format("%d",k+1)
					, "id", pappPointa.getPackageName()))).setText(mailList[k]);
	    	k++;
    	}
    	// Six or more entries check the extra-address box and show that section; fewer entries
    	// leave its state unchanged.
    	if( mailListLen>=6 ){
    		//「その他送信先アドレスの表示」にチェックを入れ、表示する
    		((CheckBox)findViewById(R.id.smtp_setting_add_mail_checkbox)).setChecked(true);
    		this.visibleMoreAddress();
    	}
    	// From the eleventh entry on, nothing is shown; the loop above stops at ten.
    	if( mailListLen>=11 ){
    		JAlertDialog2.showHai(pappPointa,"警告","送信先メールアドレスが11個以上設定されているため、10個目まで表示します。");
    	}
    }
    
	/*
	 メールの送信テスト
	 view内容を機能に渡して、メール送信する
	 機能モジュールとしてMailSousinEngineSZ.javaを流用する
	 */
	private void testSendMail(){	
		try {
			// The Intent only carries the parameters into SetFromIntent and is never started here.
			Intent vxintent = new Intent(pappPointa,MainActivity.class);
			
			String port=((EditText)findViewById(R.id.smtp_setting_smtp_port_edit)).getText().toString();
			String host=((EditText)findViewById(R.id.smtp_setting_smtp_server_edit)).getText().toString();
			String fromadr=this.getFromAddress();
			String account=this.getAccount();
			String passw=((EditText)findViewById(R.id.smtp_setting_password_edit)).getText().toString();
			String dstmail=this.getSendMailAddress();
			//10個目以下のアドレスのみ表示（11個以上→メッセージ表示）
			this.setSendMailList(dstmail);
					
			String emsg="TEST MAILです。";
			vxintent.putExtra("m_mlSubject", emsg);
			vxintent.putExtra("m_mlBodytext", emsg);
			vxintent.putExtra("m_mlPort", port);
			vxintent.putExtra("m_mlHost", host);
			vxintent.putExtra("m_mlSousinsyaG", fromadr);
			vxintent.putExtra("m_mlID", account);
			vxintent.putExtra("m_mlPass", passw);
			vxintent.putExtra("m_mlSousinsaki", dstmail);
			
			MailSousinEngineSZ ZMainEngine=new MailSousinEngineSZ();
			ZMainEngine.SetFromIntent(vxintent);
			// The checked radio index picks the encoding the engine uses for this send.
			int SendencodeIDX = m_mlTempuFilenameRaddio.getCheckIndexa();
			ZMainEngine.MailSousinEngine(pappPointa, SendencodeIDX);
			// The engine reports a result text; exactly "送信終了" counts as success, and any other
			// text is shown after a failure notice.
			ZMainEngine.SetCallBack( (String resul)->{					
						Toast ztoa = null;
						if(resul.compareTo("送信終了")==0){
							ztoa=be.solvifen.lib_change.Toast.makeText(pappPointa, "テストメールの送信に成功しました。", Toast.LENGTH_SHORT);
						}
						else if( resul.compareTo("アカウントかパスワードが違います")==0 ){
							ztoa=be.solvifen.lib_change.Toast.makeText(pappPointa, "テストメールの送信失敗。\n"+resul, Toast.LENGTH_SHORT);
						}
						else{
							ztoa=be.solvifen.lib_change.Toast.makeText(pappPointa, "テストメールの送信失敗。\n"+resul, Toast.LENGTH_SHORT);
						}
						ztoa.show();
					}  );
		} catch (Exception e) {
			Toast ztoa=be.solvifen.lib_change.Toast.makeText(pappPointa, "テストメールの送信失敗。", Toast.LENGTH_SHORT);
			ztoa.show();
			AppData.SCH2(e.toString());
		}
	}
    
	 //Gmailの場合、表示を設定
    private void visibleGmailSetting() {
    	((EditText)findViewById(R.id.smtp_setting_account_edit)).setText(getAccount());
    	((EditText)findViewById(R.id.smtp_setting_smtp_server_edit)).setText("smtp.gmail.com");
    	((EditText)findViewById(R.id.smtp_setting_smtp_port_edit)).setText("465");
    	//Edit -> TextView(Gmail)
    	((EditText)findViewById(R.id.smtp_setting_from_address_edit)).setVisibility(View.INVISIBLE);
    	((TextView)findViewById(R.id.smtp_setting_gmail_visible)).setVisibility(View.VISIBLE);
    }
     //その他の送信アドレス→表示
    private void visibleMoreAddress() {
    	((LinearLayout)findViewById(R.id.smtp_setting_send_mail_add)).setVisibility(View.VISIBLE);
    }
	@Override
	protected void OnLayoutInitialAfter() {
	}
	/*
	 下層Viewを取り外して終了
	 */
	@Override
	public void OnOK() {
		// m_parentKanriClass2 comes from AxViewBase2; popping removes this view without saving.
		m_parentKanriClass2.popView();	//下層Viewを取り外し
	}
	@Override
	public void onClick(View v) {
		if( (v.getId()==R.id.smtp_setting_jitsuta_smtp) ){
			// Split fields are server, port, account and password; the account is also copied into
			// the from address. The four indexes exist because this listener is set only for lines
			// with at least four fields.
			String[] smtpSetting=m_JitsutaSMTPServerInfo_Stock.split("\\,");
			((EditText)findViewById(R.id.smtp_setting_smtp_server_edit)).setText(smtpSetting[0]);
			((EditText)findViewById(R.id.smtp_setting_smtp_port_edit)).setText(smtpSetting[1]);
			((EditText)findViewById(R.id.smtp_setting_account_edit)).setText(smtpSetting[2]);
			((EditText)findViewById(R.id.smtp_setting_password_edit)).setText(smtpSetting[3]);
			((EditText)findViewById(R.id.smtp_setting_from_address_edit)).setText(smtpSetting[2]);
			return;
		}
		// Saving comes before OnOK, so the settings are stored before the view is removed.
		if( v.getId()==R.id.idok || v.getId()==R.id.idok2 ){
			//設定保存(上書き））
			this.saveSmtpMailConfig();
			this.OnOK();
		}
		else if( v.getId()==R.id.smtp_other ){
			// The menu listener is installed only for this click: performLongClick opens the menu,
			// and the listener is removed again so a plain long press on the button shows nothing.
			v.setOnCreateContextMenuListener(new ActzContextMenuSupport.OnCreateContextMenuListener2(null){
				@Override
				public void onCreateContextMenu(ContextMenu menu, View v1,ContextMenu.ContextMenuInfo menuInfo) {
					// All four items share 2400 and differ by their index 0 to 3; each callback
					// runs when its item is chosen.
					pappPointa.m_ContextSupporter.CallBackActivityResultRegistR2(menu,SMTP_MAIL_CONFIG_1, 2400,0,new Integer(0)
							,new ActzContextMenuSupport.JActivityContextMenuCallback(){
						@Override
						public void CallbackJump(Object v_Result) {
							try {
								// The path is the value from jbase.CheckSDCard with the config
								// file name appended.
								String mailconfigpath=jbase.CheckSDCard()+"mail.config";
								Br2MailsmtpsettingView2.this.LoadMain(mailconfigpath);
							} catch (Exception e) {
								AppData.SCH2( e.toString() );
							}
						}
					});
					pappPointa.m_ContextSupporter.CallBackActivityResultRegistR2(menu,SMTP_MAIL_CONFIG_2, 2400,1,new Integer(0)
							,new ActzContextMenuSupport.JActivityContextMenuCallback(){
						@Override
						public void CallbackJump(Object v_Result) {
							try {
								String mailconfigpath=jbase.CheckSDCard()+"mail.config2";
								Br2MailsmtpsettingView2.this.LoadMain(mailconfigpath);
							} catch (Exception e) {
								AppData.SCH2( e.toString() );
							}
						}
					});
					pappPointa.m_ContextSupporter.CallBackActivityResultRegistR2(menu,SMTP_MAIL_CONFIG_3, 2400,2,new Integer(0)
							,new ActzContextMenuSupport.JActivityContextMenuCallback(){
						@Override
						public void CallbackJump(Object v_Result) {
							try {
								String mailconfigpath=jbase.CheckSDCard()+"mail.config3";
								Br2MailsmtpsettingView2.this.LoadMain(mailconfigpath);
							} catch (Exception e) {
								AppData.SCH2( e.toString() );
							}
						}
					});
					pappPointa.m_ContextSupporter.CallBackActivityResultRegistR2(menu,SMTP_MAIL_ALL_CLEAR, 2400,3,new Integer(0)
							,new ActzContextMenuSupport.JActivityContextMenuCallback(){
						@Override
						public void CallbackJump(Object v_Result) {
							try {
								Br2MailsmtpsettingView2.this.allClear();
							} catch (Exception e) {
								AppData.SCH2( e.toString() );
							}
						}
					});
				}
			});
			v.performLongClick();
			v.setOnCreateContextMenuListener(null);
			return;
		}
		
		// The checkbox state is read after the click has toggled it, so checked means the user
		// just switched Gmail mode on.
		if (v.getId() == R.id.smtp_setting_gmail_checkbox) {
			if (((CheckBox) findViewById(R.id.smtp_setting_gmail_checkbox)).isChecked()) {
				this.visibleGmailSetting();
			} else {
				this.goneGmailSetting();
			}
		}
		if (v.getId() == R.id.smtp_setting_add_mail_checkbox) {
			if (((CheckBox) findViewById(R.id.smtp_setting_add_mail_checkbox)).isChecked()) {
				this.visibleMoreAddress();
			} else {
				this.goneMoreAddress();
			}
		}
		if ( v.getId() == R.id.smtp_setting_test_send_mail_btn || (v.getId() == R.id.smtp_setting_test_send_mail_btn2)) {
			// Nothing happens on cancel; on confirm the settings are applied and cannot be undone
			// from this screen.
			JAlertDialog2.showMessageType2Dismiss(pappPointa, "送信確認", "現在の設定をOK(適用）して送信テストを行います。\n（この後、設定のキャンセルはできません。\nよろしいですか？", "はい", "キャンセル", (bundle,flag)->{
				if( JAlertDialog2.isOk(bundle, flag) ){
					this.testSendMail();
					// Saving after testSendMail stores the recipient list that testSendMail has
					// just rewritten into the edits.
					this.saveSmtpMailConfig();
					m_saveedFlag=true;
				}
			});
		}
	}
	@Override
	public void OnCancel() {
		String wstr2="";
		// After a test send the settings were already saved, so the prompt drops the "without
		// saving" wording.
		if( m_saveedFlag ){
			wstr2="入力を終了します。\nよろしいですか？";
		}
		else{
			wstr2="保存せず、入力を終了します。\nよろしいですか？";
		}
		// The view is removed only when the user confirms.
		JAlertDialog2.showMessageType2Dismiss(pappPointa, "確認", wstr2, "はい", "キャンセル", (bundle,flag)->{
			if( JAlertDialog2.isOk(bundle, flag) ){
				m_parentKanriClass2.popView();
			}
		});
	}
	@Override
	protected void onLayout(boolean changed,int left, int top, int right, int bottom) {
		// LayoutAutoResizeing runs on every layout pass, after the base layout.
		super.onLayout(changed, left, top, right, bottom);
		//Viewのサイズ変更処理を行う
		LayoutAutoResizeing();
	}
} //end of [class Br2MailsmtpsettingView2]
