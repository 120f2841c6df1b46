/*
 * Acts as an entry activity launched with a kido_style extra, and either answers a cache command
 * at once or opens ActSubNtpReceive or ActSubGpsReceiver to get a time value. The two cache
 * commands read or write two strings in ApplicationStarter.m_ConfigInterData and save it to
 * cache_fileV1.binaes before returning a result. Any other command is posted to
 * Runnable2bActStart, which starts the sub-activity for a result, sets m_waitResult and polls
 * until LinearLayoutMahoIku has a main window to run. Sub-activities write their answer into the
 * static m_ResultIntent, and onActivityResult saves it, adds the version and finishes, or
 * relaunches once in retry mode.
 */
package be.solvifen.time;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import zallavan.kensyuu.base.Runnable2;
import zallavan.kensyuu.base.jbase;

public class ActStarter extends Activity {
	final String m_Version = "ver20201111";

	static Handler m_handler = new Handler();
	/**
	 * Keeps the kido_style command so onActivityResult can relaunch the same sub-activity on
	 * retry.
	 */
	String m_ns_dymal = "";
	/**
	 * Set by the polling step once the main window has run; receivers call KickOffActCompare to
	 * stop when it no longer matches, and ReSetkichOff clears it.
	 */
	private static ActStarter m_kichOffActStart = null;
	/**
	 * The first launch stores its kidoid here; a later launch with a different kidoid may clear a
	 * kick-off activity that is already finishing.
	 */
	private static long m_Kido_Uniq_ID = 0;

	public static boolean KickOffActCompare(Activity pact) {
		return m_kichOffActStart == pact;
	}
	public static void ReSetkichOff(){
		m_kichOffActStart = null;		
	}

	/**
	 * Static so it outlives a recreated ActStarter: true from startActivityForResult until
	 * onActivityResult, and onCreate does nothing while it is set.
	 */
	static boolean m_waitResult = false;
	/**
	 * Shared answer buffer: sub-activities put extras here and ActStarter returns it as its
	 * result; putExtras merges, so keys from earlier calls stay unless overwritten.
	 */
	public static Intent m_ResultIntent = new Intent();

	@Override
	public void finish() {
		boolean rescode;

		rescode = m_waitResult;

		sfinish();
		return;
	}

	protected void sfinish() {
		super.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result code and data are ignored; the answer is read only from m_ResultIntent.
		m_waitResult = false;
		Bundle BD1 = m_ResultIntent.getExtras();
		BD1.putString("version", m_Version);
		m_ResultIntent.putExtras(BD1);
		String SD1 = BD1.getString("key.StringData") == null?"":BD1.getString("key.StringData");
		String SD2 = BD1.getString("key.StringData2") == null?"":BD1.getString("key.StringData2");
		String STReTry = BD1.getString("key.RetryMode");
		// Retry mode "1" turns one error into a relaunch: the answer is reset to cancel and
		// RetryMode removed, so a second error falls through and is returned.
		if(SD1.compareTo("error") ==0){
			if(STReTry != null && STReTry.compareTo("1") ==0){				
				m_ResultIntent.putExtra("key.StringData", "cancel");
				m_ResultIntent.removeExtra("key.RetryMode");
				LinearLayoutMahoIku.SetMainWindow(null);
				Runnable2bActStart objr2 = new Runnable2bActStart(m_ns_dymal);
				objr2.pappPointa = this;
				m_handler.post(objr2);
				return;								
			}
		}
		// A failed save only shows a toast; the result is still returned below.
		try{
			ApplicationStarter.m_ConfigInterData.SetPropVal("key.StringData",SD1);
			ApplicationStarter.m_ConfigInterData.SetPropVal("key.StringData2",SD2);
			ApplicationStarter.m_ConfigInterData.SaveMapAES("cache_fileV1.binaes", this);
		}catch(Throwable ex){
			Toast.makeText(this, "AESファイル保存error", Toast.LENGTH_SHORT).show();
		}
		setResult(RESULT_OK, m_ResultIntent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent pintent = getIntent();
		String et1 = pintent.getStringExtra("kido_style");
		if (et1 != null) {
			m_ns_dymal = new String(et1);
		}
		jbase.getPermissionList(this);
		if (et1 == null) {
			m_handler.post(new Runnable() {
				public void run() {
					Toast.makeText(ActStarter.this, "起動指示がありません。",
							Toast.LENGTH_SHORT).show();
					ActStarter.this.finish();
				}
			});
			return;
		}
		// When a different kidoid arrives and the previous kick-off activity is already finishing,
		// it is finished and the wait flag cleared so this launch is not blocked.
		long kidoid = pintent.getLongExtra("kidoid", 0);
		if(m_Kido_Uniq_ID == 0){
			m_Kido_Uniq_ID = kidoid;
		}else if(m_Kido_Uniq_ID != kidoid){
			//立ち上げ時にこれが違う場合は
			if(m_kichOffActStart != null){
				if(m_kichOffActStart.isFinishing() == true){
					m_kichOffActStart.finish();
					m_kichOffActStart=null;
					m_waitResult = false;
				}
			}
		}
		// 結果待ちの間は何もしない
		if(m_waitResult == true){
			return ;
		}
		// Hands out the cached strings once: after reading, both keys are cleared and the map
		// saved again, so the next load gets empty strings unless a save comes in between.
		if (et1.compareTo("Cache_Load_V1") == 0) {
			JMapStringToString mapcache = JMapStringToString.LoadMapAES("cache_fileV1.binaes",this);
			String SD1 = "";
			String SD2 = "";
			// When LoadMapAES returns null, two empty strings are returned and the current map is
			// left in place.
			if(mapcache == null){
				Bundle BD1 = new Bundle();
				BD1.putString("key.StringData", SD1);
				BD1.putString("key.StringData2", SD2);
				BD1.putString("version", m_Version);
				m_ResultIntent.putExtras(BD1);
				setResult(RESULT_OK, m_ResultIntent);
				finish();
				return ;
			}else{
				ApplicationStarter.m_ConfigInterData = mapcache;
			}
			SD1=ApplicationStarter.m_ConfigInterData.GetPropString("key.StringData");
			SD2=ApplicationStarter.m_ConfigInterData.GetPropString("key.StringData2");
			Bundle BD1 = new Bundle();
			BD1.putString("key.StringData", SD1);
			BD1.putString("key.StringData2", SD2);
			BD1.putString("version", m_Version);
			m_ResultIntent.putExtras(BD1);
			setResult(RESULT_OK, m_ResultIntent);
			ApplicationStarter.m_ConfigInterData.SetPropVal("key.StringData","");
			ApplicationStarter.m_ConfigInterData.SetPropVal("key.StringData2","");
			ApplicationStarter.m_ConfigInterData.SaveMapAES("cache_fileV1.binaes", this);
			finish();
			return;// !!!!!!!!
		}

		// Stores the two strings from the intent, null taken as empty, and returns only the
		// version.
		if (et1.compareTo("Cache_Save_V1") == 0) {
			String SD1=pintent.getStringExtra("key.StringData");
			String SD2=pintent.getStringExtra("key.StringData2");
			if(SD1 == null){
				SD1="";
			}
			if(SD2 == null){
				SD2="";
			}
			ApplicationStarter.m_ConfigInterData.SetPropVal("key.StringData",SD1);
			ApplicationStarter.m_ConfigInterData.SetPropVal("key.StringData2",SD2);
			ApplicationStarter.m_ConfigInterData.SaveMapAES("cache_fileV1.binaes", this);
			
			Bundle BD1 = new Bundle();
			BD1.putString("version", m_Version);
			m_ResultIntent.putExtras(BD1);
			setResult(RESULT_OK, m_ResultIntent);
			finish();
			return;// !!!!!!!!
		}

		// Clearing the main window makes the poll below wait for a newly registered window instead
		// of running an old one.
		LinearLayoutMahoIku.SetMainWindow(null);

		// Preloads cancel so a sub-activity that finishes without writing an answer yields cancel.
		Bundle BD1 = new Bundle();
		BD1.putString("key.StringData", "cancel");
		BD1.putString("key.StringData2", "");
		m_ResultIntent.putExtras(BD1);
		Runnable2bActStart objr2 = new Runnable2bActStart(et1);
		objr2.pappPointa = this;
		m_handler.post(objr2);
	}

	protected static class Runnable2bActStart extends Runnable2 {
		public ActStarter pappPointa = null;

		public Runnable2bActStart() {
			super(null);
		}

		public Runnable2bActStart(Object pHolderObject) {
			super(pHolderObject);
		}

		@Override
		public void run() {
			// The holder string needs at least one '#'. The field after the first '#' picks the
			// activity: "x#be.solvifen.time.ActSubNtpReceive" opens ActSubNtpReceive, and any
			// other class name opens ActSubGpsReceiver.
			String et1 = (String) m_HolderObject;
			int kitcode = 0;
			String[] stack = et1.split("#");
			String et2 = stack[0];
			String et3 = stack[1];
			Intent actintent = null;
			if (et3.compareTo("be.solvifen.time.ActSubNtpReceive") == 0) {
				actintent = new Intent(pappPointa, ActSubNtpReceive.class);
			} else {
				actintent = new Intent(pappPointa, ActSubGpsReceiver.class);
			}
			try {
				// Request code 0; onActivityResult does not check it.
				pappPointa.startActivityForResult(actintent, kitcode);
				m_waitResult = true;
				
				// メインウィンドウが有効になるまで100ms毎に待つ
				Runnable exec = new Runnable() {
					public void run() {
						if (LinearLayoutMahoIku.isEnableMainWindow() == true) {
							try {
								LinearLayoutMahoIku.GetEnableMainWindow().exec(pappPointa);
								m_kichOffActStart = pappPointa;
							} catch (Throwable ex) {
								ex.toString();
							}
						} else {
							m_handler.postDelayed(this,100);

						}
					}
				};
				m_handler.post(exec);

			} catch (Throwable ex) {
				ex.toString();
				Toast
						.makeText(pappPointa,
								et3 + "クラスエラー", Toast.LENGTH_SHORT)
						.show();
			}
		}

	}

};
