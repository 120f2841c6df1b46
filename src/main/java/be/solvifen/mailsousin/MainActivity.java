/*
 * Receives mail settings through its launching Intent, lets the user confirm them, and starts
 * sending through a GMailCtrl. onCreate prepares device info and the shared AppInitialData
 * environment, copies the Intent extras into the controller and builds an AxChangeBroadBase2 view
 * stack. Once that stack signals it is ready, CreateAfterXXX pushes either a Hello view or the
 * main view. Controller, start mode, the recreate flag and the sending flag are static, so they
 * outlive an activity instance; m_notFinishReCreate tells a recreate from a fresh launch.
 */
package be.solvifen.mailsousin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.Toast;

import zallavan.kensyuu.base.JSimpleCallback;
import be.solvifen.mailsousin.broadsupport2.AxChangeBroadBase2;
import be.solvifen.mailsousin.broadsupport2.Br_Base_HelloView;
import zallavan.kensyuu.control.Dismiss2B;
import zallavan.kensyuu.control.JAlertDialog2;

public class MainActivity extends Activity {


    /**
     * Returned to the caller as the "version" extra of the result Intent in main-view mode.
     */
    public final static String m_Version = "2019/08/01";

 	public static Handler m_handler = new Handler();

 	/**
 	 * Static so that a recreated activity can keep the controller and the settings it holds.
 	 */
 	static GMailCtrl m_gmailCommander = null;
 	
 	/**
 	 * When true, CreateAfterXXX starts sending again after the views are rebuilt; nothing in this
 	 * class changes it.
 	 */
 	public static boolean m_mail_sousin_exeing = false;
 	

	
    //表示上のレイアウト
    public AxChangeBroadBase2 m_broadTest=null;

    
    /**
     * -1 means undecided; CreateAfterXXX sets 1 for the Hello view or 0 for the main view.
     * onCreate resets it to -1 only on a fresh launch, so a recreated activity keeps its earlier
     * choice.
     */
    static int	m_kidoMode = -1;

	
	/**
	 * Clears o_Version, writes "9" and returns 9; a null builder throws inside the try and gives
	 * -1.
	 */
	public static int GetVersionCodeFromLibrary(StringBuilder o_Version) {
		int ret = 9;
		try {

			o_Version.setLength(0);
			o_Version.append("9");

		} catch (Throwable e) {
			ret = -1;
		}
		return ret;
	}

	/**
	 * A fresh launch creates a new GMailCtrl; a recreate keeps the static one, but its fields are
	 * still overwritten from the current Intent, and missing extras become null.
	 * Boolean.parseBoolean is true only for "true" in any case, so a missing HiddenKakuninDlgFlg
	 * leaves the confirmation dialog on.
	 */
	private boolean SetIntentData()
	{
		if(!m_notFinishReCreate){
			m_gmailCommander = new GMailCtrl(this);
		}
			
		Intent intent = this.getIntent();

		m_gmailCommander.m_initdata.m_mlSubject			= intent.getStringExtra("m_mlSubject");
		m_gmailCommander.m_initdata.m_mlBodytext			= intent.getStringExtra("m_mlBodytext");
		m_gmailCommander.m_initdata.m_mlSousinsyaG	= intent.getStringExtra("m_mlSousinsyaG");
		m_gmailCommander.m_initdata.m_mlID				= intent.getStringExtra("m_mlID");
		m_gmailCommander.m_initdata.m_mlPass				= intent.getStringExtra("m_mlPass");
		m_gmailCommander.m_initdata.m_mlTempFile			= intent.getStringExtra("m_mlTempFile");

		m_gmailCommander.m_initdata.SetToAtesaki(intent.getStringExtra("m_mlSousinsaki") );
		m_gmailCommander.m_initdata.SetCCAtesaki(intent.getStringExtra("CCAtesaki") );
		m_gmailCommander.m_initdata.SetBCCAtesaki(intent.getStringExtra("BCCAtesaki") );
		
		m_gmailCommander.m_initdata.SetHost(intent.getStringExtra("m_mlHost"));
		m_gmailCommander.m_initdata.SetPort(intent.getStringExtra("m_mlPort"));
		
		m_strConfirm = intent.getStringExtra("ConfirmString");
		m_bHiddenKakuninDlgFlg = Boolean.parseBoolean(intent.getStringExtra("HiddenKakuninDlgFlg"));
		
		return true;
	}
	    
	    //Activityが再生成された場合は、それを禁止するフラグ.以前の生きているのを採用する為
	    static boolean m_notFinishReCreate = false;
	    
	/**
	 * Optional text appended to the confirmation message in KakuninMessage; null or empty adds
	 * nothing.
	 */
	private String m_strConfirm = "";
	private boolean m_bHiddenKakuninDlgFlg = false;
	/**
	 * Runs from the view stack's starter callback, so the view already exists. The mode is decided
	 * once: a null ID or password selects the Hello view, which receives the controller's own
	 * settings struct, so its edits land in the object the sender reads. Otherwise the main view
	 * is pushed and RESULT_OK with the version extra is set before any send starts.
	 */
	protected void CreateAfterXXX()
	{
		if(m_kidoMode == -1)
		{
			GMailCtrl.JInitStruct l_set  = m_gmailCommander.m_initdata;
	    	if(l_set.m_mlID == null || l_set.m_mlPass == null)
	    		m_kidoMode = 1;//1==Hello画面の表示
	    	else
	    		m_kidoMode = 0;//0==上位処理にmailを確認してもらう動作
		}
		if(m_kidoMode == 1)
		{
	        //ここに初期動作として基本画面を出す
	        m_broadTest.PushView(Br_Base_HelloView.class.getName());
	        
	        Br_Base_HelloView l_currntView = (Br_Base_HelloView) m_broadTest.GetCurrentView();
	        
	        l_currntView.m_ioData = m_gmailCommander.m_initdata;
		}
		else
		{
			m_broadTest.PushView(Br_Base_MainView.class.getName());
		    Bundle param = new Bundle();
		    param.putString("version", m_Version);
		    m_gmailCommander.m_initdata.m_ResultIntent = new Intent();
		    m_gmailCommander.m_initdata.m_ResultIntent.putExtras(param);
		    setResult(RESULT_OK, m_gmailCommander.m_initdata.m_ResultIntent);
			
		}
		// Starts sending again when the static flag says a send is in progress.
		if(m_mail_sousin_exeing)
		{
			m_gmailCommander.MailSousinEngineOld();
		}

	}
	
	/**
	 * Skips the view-stack handling in finish and clears the recreate flag, so the next onCreate
	 * counts as a fresh launch.
	 */
	public void DirectFinish()
	{
		m_notFinishReCreate = false;
		super.finish();
	}
	
	/**
	 * A null or empty ID, then a null or empty password, each get a single-button dialog whose
	 * callback finishes the activity when m_HolderObject is Boolean true. Otherwise a yes/no
	 * confirmation is shown. When the hidden-dialog flag is set, that dialog is skipped and
	 * sending starts at once.
	 */
	public void KakuninMessage(boolean i_bEndCansel)
	{
		Dismiss2B dlgEnd = null;
		String msgKakunin;
		if(m_gmailCommander.m_initdata.m_mlID == null ||
			m_gmailCommander.m_initdata.m_mlID.compareTo("") == 0)
		{
			msgKakunin = "ID\u304c\u5165\u3063\u3066\u304a\u308a\u307e\u305b\u3093";
			dlgEnd = new Dismiss2B(i_bEndCansel)
			{
				public void DissmasFunction(Bundle bInfo,boolean i_BoolFlg) 
				{
					if( ((Boolean)this.m_HolderObject) == true)
					{
						DirectFinish();
					}
				}
			};
		}
		else if(m_gmailCommander.m_initdata.m_mlPass == null ||
			m_gmailCommander.m_initdata.m_mlPass.compareTo("") == 0)
		{
			msgKakunin = "Password\u304c\u5165\u3063\u3066\u304a\u308a\u307e\u305b\u3093";
			dlgEnd = new Dismiss2B(i_bEndCansel)
			{
				public void DissmasFunction(Bundle bInfo,boolean i_BoolFlg) 
				{
					if( ((Boolean)this.m_HolderObject) == true)
					{
						DirectFinish();
					}
				}
			};
		}

		else
		{
			// The attachment count comes from splitting on commas: "a.txt,b.pdf" gives 2. An empty
			// string splits into one empty element, and the compareTo check below keeps the plain
			// message for it.
			String[] l_TemFiles = m_gmailCommander.m_initdata.m_mlTempFile == null ? new String[0] : m_gmailCommander.m_initdata.m_mlTempFile.split("\\,");
			String StrMojiL_kensuu =
"ML\u3092\u9001\u4fe1\u3057\u307e\u3059\u3002\u3088\u308d\u3057\u3044\u3067\u3059\u304b\uff1f";
		     if(l_TemFiles.length > 0 &&
		        m_gmailCommander.m_initdata.m_mlTempFile.compareTo("") != 0 )
		     {
					StrMojiL_kensuu =
"ML\u3092\u9001\u4fe1\u3057\u307e\u3059\u3002(\u6dfb\u4ed8%d\u30d5\u30a1\u30a4\u30eb)\r\n\u3088\u308d\u3057\u3044\u3067\u3059\u304b\uff1f";
				     StrMojiL_kensuu = String.format(StrMojiL_kensuu, l_TemFiles.length);

		     }
			msgKakunin =StrMojiL_kensuu;

			// The caller's extra confirmation text goes after the built message.
			if(m_strConfirm != null && m_strConfirm.equals("") == false ){
				msgKakunin += m_strConfirm;
			}
			
			if(m_bHiddenKakuninDlgFlg){
				m_gmailCommander.MailSousinEngineOld();
				return;
			}
			// Yes sends; any other answer finishes the activity only when m_HolderObject is
			// Boolean true.
			JAlertDialog2.showMessageType2Dismiss(this, "\u78ba\u8a8d", msgKakunin, "\u306f\u3044", "\u3044\u3044\u3048", new Dismiss2B(i_bEndCansel)
			{
				public void DissmasFunction(Bundle bInfo,boolean i_BoolFlg) 
				{
					if(JAlertDialog2.isOk(bInfo, i_BoolFlg))
					{
						m_gmailCommander.MailSousinEngineOld();
					}
					else if( ((Boolean)this.m_HolderObject) == true)
					{
						DirectFinish();
					}
				}
			});
			// Returning here limits the single-button dialog below to the missing ID and missing
			// password cases.
			return;
		}
		
		JAlertDialog2.showHaiDismiss(this, "\u78ba\u8a8d", msgKakunin ,dlgEnd);
		
		
	}
	/**
	 * A finish request pops the view stack; only at the last view does the activity really finish,
	 * clearing the recreate flag the same way DirectFinish does.
	 */
	@Override
	public void finish() {
		if(m_broadTest.GetLastView()){
			m_notFinishReCreate = false;
			super.finish();
			return;
		}
		m_broadTest.popView();
		return;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	    //******************************************//
	    //ターミナル環境
	    //******************************************//		
	    JTerminalEnviron.isHardInitInfo(this);
	    //******************************************//
	    //この画面のコンテキストを定義
	    AppInitialData.m_appContext = this;
	    
	    AppInitialData.SD_CONFIGFILEName = "MailSousinApp.bin";

	    //ロックホルダーの基準木のペアレントフォルダ
	    AppInitialData.DATAFOLDER		 = "MailSousinAppData";
	    
	    
	    AppInitialData.SetOnCheckCreateFolderListener2(AppMailSousinApplication.m_DataInitialEvent);
	    AppInitialData.m_Configsys.m_context	 = this;
	    
	    // Only a fresh launch resets the start mode; a recreate keeps the earlier one.
	    if(!m_notFinishReCreate)
	    	m_kidoMode = -1;
 
	     
	    //******************************************//
	    // 必要なディレクトリーの作成
	    //******************************************//

	    StringBuilder str = new StringBuilder();
	    // On a folder failure the error is shown and the activity ends before any view or
	    // controller setup.
	    if(!AppInitialData.CheckCreateFolder(str))
	    {
	    	
	    	JAlertDialog2.showHai(this, "error", str.toString());
	    	
	    	DirectFinish();
	        return ;
	    }
	    
	    // Shows a Toast only when the folder check returns one exact message text.
	    if(str.toString().compareTo("\u30a2\u30d7\u30ea\u3067\u5fc5\u8981\u306a\u30d5\u30a9\u30eb\u30c0\u3092\u4f5c\u6210\u3057\u307e\u3057\u305f") == 0)
	    {
	    	Toast.makeText(this, str.toString(), Toast.LENGTH_SHORT).show();
	    }

	    str = new StringBuilder();
	    if(AppInitialData.Datainitial(str) == false)
	    {
	    	
	    	JAlertDialog2.showHai(this, "error", str.toString());
	    	
	    	DirectFinish();
	        return ;
	    } 
	    
	    // Must come after the data initialization above and before CreateAfterXXX, which reads the
	    // controller filled here.
	    SetIntentData();
	    
	    
	    m_broadTest=new AxChangeBroadBase2(this);
	    
	    setContentView(m_broadTest,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
	    // CreateAfterXXX is deferred to this callback, so view pushing waits until the view stack
	    // is ready.
	    m_broadTest.setUseableStatrer(new JSimpleCallback(){
											public void CallbackJump(int i_param) {
												CreateAfterXXX();
											}
									});//Hello画面

	    // Set last, so an onCreate that returns early on an error leaves the flag as DirectFinish
	    // cleared it.
	    m_notFinishReCreate = true;
	}

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();

	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		int l_id = item.getItemId();

		// The settings item is consumed with no action.
		if (l_id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

}
