/*
 * Sends one mail in the background from settings held in a GMailCtrl.JInitStruct and reports a
 * result message through a string callback. A caller sets the callback with SetCallBack and the
 * settings with SetFromIntent, then calls MailSousinEngine. It first prepares the shared
 * AppInitialData environment, then starts a worker thread that checks the network, calls
 * GMailSender.sendMail and posts the outcome through m_handler. The callback is used both on the
 * init failure path and for every send outcome, so it must be set before MailSousinEngine is
 * called.
 */
package be.solvifen.mailsousin;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import zallavan.kensyuu.base.JSimpleCallback;
import be.solvifen.base.SYSTEMTIME;
import zallavan.kensyuu.base.jbase;

public class MailSousinEngineSZ {

	/**
	 * Built with the no-argument constructor, so it posts to the Looper of the thread that
	 * constructs this engine; the result callback runs there.
	 */
	Handler m_handler = new Handler();
	GMailSender m_senderMail = null;
	GMailCtrl.JInitStruct m_initdata = new GMailCtrl.JInitStruct();
	JSimpleCallback.JSimpleCallbackString m_CallBackEnding = null;
	/**
	 * Returns right away, before the mail is sent; when init fails it returns after init has
	 * already reported the error. The sender is created once, and server is used only at that
	 * first creation; later calls reuse it.
	 */
	public void MailSousinEngine(final Activity pcontext, int server)
	{
	
		if(!init(pcontext))
		{
			return;
		}
			if(m_senderMail == null)
			{	
				m_senderMail	= new GMailSender(m_initdata.GetHost(),m_initdata.GetPort(),server);
			}
			        
			//送信処理
       	 	new Thread(new Runnable (){
       	 		public void run()
       	 		{
       	 			// Copied on each run, so the reused sender picks up credentials, host and port
       	 			// changed by a later SetFromIntent.
       	 			m_senderMail.user = m_initdata.m_mlID;
       	 			m_senderMail.password = m_initdata.m_mlPass;
       	 			m_senderMail.SetMailHost(m_initdata.GetHost());
       	 			m_senderMail.SetMailPort(m_initdata.GetPort());
       	 			
       	 	       	 	String ret;
       	 	       	 	
       	 	       		try 
						{
       	 	       			// Without a network the send is skipped and a fixed message becomes
       	 	       			// the result.
       	 	       			if(!jbase.netWorkCheck(pcontext) )
       	 	       			{
       	 	       				ret = "\u30a4\u30f3\u30bf\u30fc\u30cd\u30c3\u30c8\u306b\u3064\u306a\u304c\u3063\u3066\u304a\u308a\u307e\u305b\u3093";
       	 	       			}
       	 	       			else
       	 	       			{
       	 	       				
       	 	       				long	l_sTime = SYSTEMTIME.GetLocalTimeF();
// The monitor here is the anonymous Runnable, a new object for each call to MailSousinEngine.
synchronized(this){
       	 	       				ret = m_senderMail.sendMail(m_initdata.m_mlSubject, //件名
	       	 							m_initdata.m_mlSousinsyaG, 
	       	 							m_initdata.GetToAtesaki(), 
	       	 							m_initdata.GetCCAtesaki(),
	       	 							m_initdata.GetBCCAtesaki(),
	       	 							m_initdata.m_mlTempFile, 
	       	 							m_initdata.m_mlBodytext
									);
       	 	       				long	l_eTime = SYSTEMTIME.GetLocalTimeF();
}
							}
       	 	       			
       	 	       		} 
						catch (Exception e) 
						{
							// The exception text starts with the class name, which lets the
							// authentication-failure prefix test on the handler thread match
							// thrown exceptions.
							ret = e.toString();
						}
						
       	 	       	final String l_result = ret;
       	 			
       	 	       	// Classification on the handler's thread: exactly "success" gives the
       	 	       	// completion message. Substring matches for an unknown SMTP host,
       	 	       	// authentication failure and a 534-5.7.14 reply each pick a fixed message.
       	 	       	// Anything else is passed on as raw text.
       	 	       	m_handler.post(new Runnable() {
       	 	       		public void run() {
        					if(l_result.compareTo("success") ==0)
        					{
								m_CallBackEnding.CallbackJump("\u9001\u4fe1\u7d42\u4e86");
						}
        					else if(l_result.indexOf("Unknown SMTP host") != -1)
        					{
        						m_CallBackEnding.CallbackJump("SMTP\u30b5\u30fc\u30d0\u304c\u9055\u3044\u307e\u3059");
        						
        					}
        					else if(l_result.indexOf("javax.mail.AuthenticationFailedExce") != -1
        							|| l_result.indexOf("Username and Password not accepted") != -1)
        					{
        						m_CallBackEnding.CallbackJump("\u30a2\u30ab\u30a6\u30f3\u30c8\u304b\u30d1\u30b9\u30ef\u30fc\u30c9\u304c\u9055\u3044\u307e\u3059");
        					}
        					else if(l_result.indexOf("534-5.7.14") != -1)
        					{
        						m_CallBackEnding.CallbackJump("\u30a2\u30ab\u30a6\u30f3\u30c8\u304b\u30d1\u30b9\u30ef\u30fc\u30c9\u304c\u9055\u3044\u307e\u3059(b)");
        					}
        					else
        					{
        						// Cuts to 256 characters: substring throws for a result shorter
        						// than that, and the catch then passes the whole text. A
        						// 100-character error therefore arrives in full, while a
        						// 300-character one is cut to its first 256.
        						try {
									String l_strWK = l_result.substring(0,256);
									m_CallBackEnding.CallbackJump(l_strWK);
								} catch (Throwable e) {
									m_CallBackEnding.CallbackJump(l_result);
        						}
        					}
       	 	       		}
       	 	       	});
				}
			}).start();
	}
	
    public void SetCallBack(JSimpleCallback.JSimpleCallbackString i_CallBackEnding)
    {
    	m_CallBackEnding = i_CallBackEnding; 
    }
	/**
	 * Missing extras leave the matching field null; recipients, host and port go through the
	 * struct's setters rather than direct assignment.
	 */
	public void SetFromIntent(Intent intent)
	{
		m_initdata.m_mlSubject			= intent.getStringExtra("m_mlSubject");
		m_initdata.m_mlBodytext			= intent.getStringExtra("m_mlBodytext");
		m_initdata.m_mlSousinsyaG	= intent.getStringExtra("m_mlSousinsyaG");
		m_initdata.m_mlID				= intent.getStringExtra("m_mlID");
		m_initdata.m_mlPass				= intent.getStringExtra("m_mlPass");
		m_initdata.m_mlTempFile			= intent.getStringExtra("m_mlTempFile");

		m_initdata.SetToAtesaki(intent.getStringExtra("m_mlSousinsaki") );
		m_initdata.SetCCAtesaki(intent.getStringExtra("CCAtesaki") );
		m_initdata.SetBCCAtesaki(intent.getStringExtra("BCCAtesaki") );
		
		m_initdata.SetHost(intent.getStringExtra("m_mlHost"));
		m_initdata.SetPort(intent.getStringExtra("m_mlPort"));
	}
	/**
	 * Fills the device info and points the global AppInitialData at this activity and the app's
	 * file and folder names. It then checks or creates the data folder and loads data; on either
	 * failure it hands the message in str to the callback and returns false.
	 */
	protected boolean init(Activity pcontext)
	{
		
		JTerminalEnviron.isHardInitInfo(pcontext);
		AppInitialData.m_appContext = pcontext;
		AppInitialData.SD_CONFIGFILEName = "MailSousinApp.bin";
		AppInitialData.DATAFOLDER		 = "MailSousinAppData";
		AppInitialData.SetOnCheckCreateFolderListener2(AppMailSousinApplication.m_DataInitialEvent);
		AppInitialData.m_Configsys.m_context	 = pcontext;
		
		StringBuilder str = new StringBuilder();
		if(!AppInitialData.CheckCreateFolder(str))
		{
			m_CallBackEnding.CallbackJump(str.toString());
			return false;
		}
		str = new StringBuilder();
		if(!AppInitialData.Datainitial(str))
		{
			m_CallBackEnding.CallbackJump(str.toString());
			return false;
		}
		return true;
	}
}
