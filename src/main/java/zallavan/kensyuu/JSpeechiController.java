/*
 * Runs Android speech recognition in a timer-driven loop, optionally through a Bluetooth headset's
 * voice recognition. initial clears all four timers, starts listening and arms a 3-second
 * watchdog. If no speech has begun when the watchdog fires, listening stops and restarts after 500
 * ms with a 2.9-second watchdog, repeating until speech begins. End of speech, errors, and results
 * with no listener all re-enter initial through timers. Results with a listener go to
 * m_SuccessEvent and then everything shuts down. The headset path needs SetupBluetooth to have
 * stored a headset proxy.
 */
package zallavan.kensyuu;

import android.app.Activity;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.speech.RecognitionListener;
import android.speech.RecognitionService;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import be.solvifen.lib_change.Toast;

import zallavan.kensyuu.base.JSimpleCallback;
import zallavan.kensyuu.base.OntimerInterface;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class JSpeechiController extends OntimerInterface {

	/**
	 * Timer ids that are passed to SetTimer and KillTimer and matched in OnTimer.
	 */
	final static int m_LOOPER_EOF_AUTOLOOP = 0;
	final static int m_LOOPER_RESULTKAKUNIN = 1;
	final static int m_LOOPER_VOL_SAGE_MODOSHI = 2;
	final static int m_LOOPER_CLEAR_INITIALSTAT = 3;
	
	/**
	 * Set by onBeginningOfSpeech and cleared only by initial; while it is set, the watchdog does
	 * nothing.
	 */
	boolean m_beginSpeechFlag = false;
	Context m_pappPointa = null;

	/**
	 * Holds the "package/class" key of the first bindable recognition service. It is looked up
	 * only while empty, so a failed lookup is retried on every mode-2 start.
	 */
	static String m_getAvailableVoiceRecognitionService = "";
	public ActKensyuuSystemActivity.SpeechCompletionListener m_SuccessEvent = null;// コールバック

	private SpeechRecognizer m_speechiRec = null;
	
	BluetoothHeadset btHeadset = null;
	BluetoothA2dp bta2dpTest = null;
	BluetoothAdapter btAdapter = null;
	BluetoothDevice m_nowUsedBTMic = null;
	/**
	 * Tri-state for the Bluetooth toasts: 0 before any attempt, 1 after a success, -1 after a
	 * failure. A toast appears only when the outcome differs from the last one.
	 */
	int m_GoodBadMessageInit2 = 0;

	/**
	 * Set after a headset start succeeds following no attempt or a failure, but only if a success
	 * callback is set. From then on each start plays a sound and waits 500 ms first.
	 */
	boolean m_btHeaSet = false;
	JSimpleCallback m_SetupBluetooth_SuccessCallback = null;
	private JSimpleCallback m_intervalReAutoStart = null;
	
	public boolean GetBtHeadsetRunning(){
		return m_btHeaSet;
	}

	public void NonSetupBluetooth(){
		m_btHeaSet = false;
	}
	
	/**
	 * Tries each service that answers RecognitionService.SERVICE_INTERFACE, binding it with an
	 * empty connection and unbinding at once. Returns the key of the first one that binds, or an
	 * empty string when none bind or the query throws.
	 */
	public static String getAvailableVoiceRecognitionService(Activity papp) {

		String RetString = "";

		try {
			Intent intent = new Intent(RecognitionService.SERVICE_INTERFACE);
			List<ResolveInfo> infoList = papp.getPackageManager()
					.queryIntentServices(intent, 0);

			for (ResolveInfo info : infoList) {

				ServiceInfo serviceInfo = info.serviceInfo;
				String key = serviceInfo.packageName + "/" + serviceInfo.name;

				ServiceConnection conn = new ServiceConnection() {

					@Override
					public void onServiceConnected(ComponentName name,IBinder service) {

					}

					@Override
					public void onServiceDisconnected(ComponentName name) {

					}

				};

				Intent service = new Intent(
						RecognitionService.SERVICE_INTERFACE);
				ComponentName compName = ComponentName.unflattenFromString(key);
				if (compName != null) {
					service.setComponent(compName);
					try {
						// バインドできた最初のサービスを採用する
						if (papp.bindService(service, conn,
								Context.BIND_AUTO_CREATE)) {
							papp.unbindService(conn);
							return key;
						}
					} catch (SecurityException se) {
						se.printStackTrace();
					}
				}
			}

		} catch (Throwable ex) {
			AppData.SCH2(ex.toString());
		} finally {

		}

		return RetString;
	}

	/**
	 * Invokes the first declared method whose name contains either search string, passing the
	 * flag. Returns true only when the invoke returns without throwing, and false when no method
	 * matches or anything fails.
	 */
	public static boolean setMobileDataEnabled(boolean enabled, Context context) {
		ConnectivityManager conman = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		Class<?> conmanClass;
		Method setMethod;
		try {
			conmanClass = Class.forName(conman.getClass().getName());
			setMethod = null;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			return false;
		}
		try {
			// 非公開APIをリフレクションで探して呼ぶ
			for (Method method : conmanClass.getDeclaredMethods()) {
				if (method.getName().contains("setMobileDataEnabled")
						|| method.getName().contains("setLteMobileDataEnabled")) {
					setMethod = method;
					break;
				}
			}
			Object ret = setMethod.invoke(conman, Boolean.valueOf(enabled));
			if (ret != null) {
				ret.toString();
			}
			return true;
		} catch (Throwable ex) {
			return false;
		}
	}

	/**
	 * Opens the phone app's mobile network settings screen and always returns false; a failed
	 * launch is ignored.
	 */
	public static boolean test(Activity papp) {
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			intent.setClassName("com.android.phone", "com.android.phone.MobileNetworkSettings");
			papp.startActivity(intent);
		} catch (Throwable ex) {
		}
		return false;
	}

	/**
	 * From API 11 it opens the application details screen for the package in the URI; older
	 * versions open Wi-Fi settings. A failed launch is ignored.
	 */
	public static void test21(Activity papp) {
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
			intent.setData(Uri.parse("package:com.google.android.googlequicksearchbox"));
		} else {
			intent.setClassName("com.android.settings", "com.android.settings.wifi.WifiSettings");
		}
		try {
			papp.startActivity(intent);
		} catch (Throwable ex) {
		}
	}

	/**
	 * The finally clears the field even if destroy throws, so the next start builds a new
	 * recognizer.
	 */
	protected void stopListening() {
		try {
			if (m_speechiRec != null) {
				m_speechiRec.destroy();
				this.StopBluetooth();
			}
		} catch (Throwable ex) {
			AppData.SCH2(ex.toString());
		} finally {
			m_speechiRec = null;
		}
	}
	
	/**
	 * Only the HEADSET profile proxy is requested; the headset can be used once the listener
	 * stores it. The stored callback is called later from startListening when a headset start
	 * succeeds.
	 */
	public void SetupBluetooth(Context pappPointa,JSimpleCallback SetupBluetooth_SuccessCallback){

		m_SetupBluetooth_SuccessCallback = SetupBluetooth_SuccessCallback;
		m_btHeaSet=false;
		m_GoodBadMessageInit2=0;
		this.btAdapter = BluetoothAdapter.getDefaultAdapter();

		BluetoothManager btm = (BluetoothManager)pappPointa.getSystemService(android.content.Context.BLUETOOTH_SERVICE);
		btm.getAdapter();

		BluetoothProfile.ServiceListener _btservicelistener = new BluetoothProfile.ServiceListener(){

			@Override
			public void onServiceConnected(int arg0,
					final BluetoothProfile profile) {

				if(arg0==BluetoothHeadset.A2DP){
					String wan = Thread.currentThread().toString();
					bta2dpTest = (BluetoothA2dp)profile;
				}else
				if (arg0 == BluetoothHeadset.HEADSET) {
					
					// Runs on ActKensyuuSystemActivity.m_handler after 1 ms, and closes an
					// earlier, different headset proxy before the new one replaces it.
					Runnable RunnBttachComp = new Runnable() {
						@Override
						public void run() {
							String wan = Thread.currentThread().toString();
							if(btHeadset!=null && btHeadset!=profile){
								btAdapter.closeProfileProxy(BluetoothProfile.HEADSET, btHeadset);
							}
							btHeadset = (BluetoothHeadset)profile;
						}
					};
					ActKensyuuSystemActivity.m_handler.postDelayed(RunnBttachComp,1);
				}
			}

			@Override
			public void onServiceDisconnected(int arg0) {
				if (arg0 == BluetoothHeadset.HEADSET) {
					btHeadset = null;
				}
				if(arg0==BluetoothHeadset.A2DP){
					bta2dpTest = null;
				}
			}
		};

		btAdapter.getProfileProxy(pappPointa,
			_btservicelistener,
			BluetoothProfile.HEADSET);
	}
	
	//BTの音声認識を終了する
	public boolean StopBluetooth(){
		
		// Returns false when no headset proxy or device is recorded. The recorded device is
		// cleared either way, so a later stop does not repeat.
		boolean dpRet = false;
		
		if(btHeadset!=null && m_nowUsedBTMic!=null){
			dpRet = btHeadset.stopVoiceRecognition(m_nowUsedBTMic);
		}
		m_nowUsedBTMic=null;
		return dpRet;
	}

	/**
	 * The 認識SRVCE強制Mode指定 setting picks the recognizer: 1 uses the fixed component below, 2 uses
	 * the cached bindable service or the default if there is none, and anything else uses the
	 * default. Returns false after a toast when recognition is unavailable or an Exception is
	 * thrown.
	 */
	protected boolean startListening(String HowRun) {

		
		int RecogMode = AppKensyuuApplication.m_ConfigData.GetPropInt("認識SRVCE強制Mode指定");

		if(RecogMode==2){
			if(m_getAvailableVoiceRecognitionService.compareTo("")==0){
				m_getAvailableVoiceRecognitionService=getAvailableVoiceRecognitionService(ActKensyuuSystemActivity.m_stcActKensyuuSystem);
			}
		}

		AppData.SCH2NoToastmm("test of startListening#"+HowRun);
		
		try {
			if (m_speechiRec != null) {
				stopListening();

			}

			if(m_btHeaSet==true){//これはBT接続がBT側からして発起起因成功した事を意味している

				((ActKensyuuSystemActivity)m_pappPointa).playTapSoundpipi();
				// Blocks the calling thread for half a second after the tap sound. m_pappPointa
				// must be an ActKensyuuSystemActivity here, or the cast throws and the start
				// returns false.
				Thread.sleep(500);



			}

			if (btHeadset != null && btAdapter.isEnabled()==true) {
				
				String BtName = "";
				boolean BtOk = false;
				// The first bonded device on which the headset starts voice recognition is used,
				// and it is recorded so StopBluetooth can end it.
				Set<BluetoothDevice> bondedDevices = btAdapter.getBondedDevices();
				for (BluetoothDevice device : bondedDevices) {
					BtName=device.getName();
					if(btHeadset.startVoiceRecognition(device)){
						m_nowUsedBTMic = device;//stopが必要
						BtOk = true;
						break;
					}
				}
				if(BtOk==false){
					if(m_GoodBadMessageInit2==0 || m_GoodBadMessageInit2==1){
						
						AppData.SCH2NoToast("Error! startListening()");
						Toast.makeText(
								m_pappPointa, "BT機器が見つかりませんでした",
								Toast.LENGTH_SHORT).show();
						
						m_GoodBadMessageInit2=-1;//Faildにした
					}
				}else{
					
					if(m_GoodBadMessageInit2==0 || m_GoodBadMessageInit2==-1){
						
						AppData.SCH2NoToast("Success! startListening()");
						Toast.makeText(
								m_pappPointa, "BT認識:"+BtName, Toast.LENGTH_SHORT).show();
						
						
						// Without a registered callback m_btHeaSet stays false, so the pre-start
						// sound is never played.
						if(m_SetupBluetooth_SuccessCallback!=null){
							
							m_SetupBluetooth_SuccessCallback.CallbackJump(1);
							m_btHeaSet = true;
						}
						
						m_GoodBadMessageInit2=1;//GoodOkにした
					}
					
				}
			}

			if(RecogMode==1){
			m_speechiRec = SpeechRecognizer.createSpeechRecognizer(
							m_pappPointa, 
							ComponentName.unflattenFromString("com.google.android.googlequicksearchbox/com.google.android.voicesearch.serviceapi.GoogleRecognitionService")
							);
		    }else if(RecogMode==2){

		    	if(m_getAvailableVoiceRecognitionService.compareTo("")!=0){
		    		m_speechiRec = SpeechRecognizer.createSpeechRecognizer(
		    				m_pappPointa, 
		    				ComponentName.unflattenFromString(m_getAvailableVoiceRecognitionService)
		    				);
		    	}else{
		    		m_speechiRec = SpeechRecognizer.createSpeechRecognizer(m_pappPointa);
		    	}
		     }else
			{
			m_speechiRec = SpeechRecognizer.createSpeechRecognizer(m_pappPointa);
			}

		    // The recognizer is created before this check, so when recognition is unavailable it
		    // stays in m_speechiRec until the next stopListening.
		    if (!SpeechRecognizer.isRecognitionAvailable(m_pappPointa)) {
		        Toast.makeText(m_pappPointa, "音声認識が使えません", Toast.LENGTH_LONG).show();
				return false;
		    }

			
			m_speechiRec.setRecognitionListener(new listener());

			String xLANG_MODELstring=RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH;


			Intent recoIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
			recoIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, xLANG_MODELstring);
			
			m_speechiRec.startListening(recoIntent);				
			
			
		} catch (Exception e) {
			Toast.makeText(
					m_pappPointa, "startListening()でエラーが起こりました",
					Toast.LENGTH_LONG).show();
			AppData.SCH2NoToast(e.toString());
			
			return false;
		}
		
		return true;
	}
	
    class listener implements RecognitionListener          
    {
             public void onReadyForSpeech(Bundle params)
             {
             }
             public void onBeginningOfSpeech()
             {
   					m_beginSpeechFlag = true;
             }
             public void onRmsChanged(float rmsdB)
             {
             }
             public void onBufferReceived(byte[] buffer)
             {
             }
             public void onEvent(int eventType, Bundle params)
             {
             }
             public void onPartialResults(Bundle partialResults)
             {
             }
             public void onEndOfSpeech()
             {
     				// If onResults does not arrive within a second, this timer restarts through
     				// initial; onResults cancels it.
     				SetTimer(m_LOOPER_RESULTKAKUNIN, 1000);
             }
             public void onError(int error)
             {
             	// Codes not listed, such as ERROR_NO_MATCH, show no toast, but every error
             	// schedules a restart after 5 seconds.
             	String err="";
             	switch (error) {
                case SpeechRecognizer.ERROR_AUDIO:
                	err="ERROR_AUDIO";
                     break;
                     
                case SpeechRecognizer.ERROR_CLIENT:
                	err="ERROR_CLIENT";
                     break;
                     
                case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                	err="ERROR_INSUFFICIENT_PERMISSIONS";
                     break;
                     
                case SpeechRecognizer.ERROR_NETWORK:
                	err="ERROR_NETWORK";
                     break;
                     
                case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                	err="ERROR_NETWORK_TIMEOUT";
                     break;
                     
                case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                	err="ERROR_RECOGNIZER_BUSY";
                     break;
                     
                case SpeechRecognizer.ERROR_SERVER:
                	err="ERROR_SERVER";
                     break;
                     
                case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                	err="ERROR_SPEECH_TIMEOUT";
                     break;
         
            	}
				
				if(err.compareTo("")!=0){
					Toast.makeText(m_pappPointa, err,Toast.LENGTH_SHORT).show();
				}
				
             	SetTimer(m_LOOPER_CLEAR_INITIALSTAT, 5000);
             }

             
             public void onResults(Bundle results)                   
             {                   
 				KillTimer(m_LOOPER_RESULTKAKUNIN);
 
             ArrayList<String> list_of_str = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                     
                     Integer str_Size = results.size();         
                     Integer list_of_strSize = list_of_str.size();
                     
                     
                     String ResultString = "";
                     
             		// Adds ";" after each candidate, so ["a","b"] becomes "a;b;"; trim removes
             		// only surrounding whitespace, so the last ";" stays.
             		for (int i=0; i< list_of_strSize; i++) {
             			ResultString = ResultString + list_of_str.get(i) + ";";
             		}
                     
 					// Closing after delivery ends the loop; with no listener, recognition restarts
 					// after 2 seconds instead.
 					if(m_SuccessEvent!=null){
 			
 						m_SuccessEvent.resultAccepted(ResultString.trim());//イベントコールバック
 						SpeechClose();
 					}else{
 	             		SetTimer(m_LOOPER_CLEAR_INITIALSTAT, 2000);
 					}
             } 
    };
    
	/**
	 * All four timers are cancelled before stopping, so no pending timer can restart recognition.
	 */
	public void SpeechClose(){

		KillTimer(m_LOOPER_EOF_AUTOLOOP);
		KillTimer(m_LOOPER_RESULTKAKUNIN);
		KillTimer(m_LOOPER_VOL_SAGE_MODOSHI);
		KillTimer(m_LOOPER_CLEAR_INITIALSTAT);
		
		if(m_speechiRec!=null){
			stopListening();
		}
	}
	
	/**
	 * Returns false when startListening fails, but the 3-second watchdog armed before it stays
	 * active.
	 */
	public boolean initial(Context pappPointa,String HowRun) {
		
		KillTimer(m_LOOPER_EOF_AUTOLOOP);
		KillTimer(m_LOOPER_RESULTKAKUNIN);
		KillTimer(m_LOOPER_VOL_SAGE_MODOSHI);
		KillTimer(m_LOOPER_CLEAR_INITIALSTAT);
		m_beginSpeechFlag = false;
		m_pappPointa = pappPointa;
		
		SetTimer(m_LOOPER_EOF_AUTOLOOP,3000);
		
		
		if(startListening(HowRun+"#initial")==false){
			return false;
		}
		
		return true;
	}
	
	@Override
	public boolean OnTimer(int TimerHandler) {
		
		if( TimerHandler == m_LOOPER_EOF_AUTOLOOP){//これが最初に起動される
			
			if (m_beginSpeechFlag) {
				// onBeginningOfSpeech()が動くと，これにはマスクがかかる//onEndOfSpeech()で戻る
				return false;
			}
			
			stopListening();
			
			if( this.m_intervalReAutoStart!=null ){
				String wan = Thread.currentThread().toString();
				m_intervalReAutoStart.CallbackJump(1);
			}
			
			SetTimer(m_LOOPER_VOL_SAGE_MODOSHI, 500);
		}else
		if (TimerHandler == m_LOOPER_VOL_SAGE_MODOSHI) {
			
			if(startListening("m_LOOPER_VOL_SAGE_MODOSHI")==false){
				return false;
			}
			
			SetTimer(m_LOOPER_EOF_AUTOLOOP, 2900);
			
		}else   if (TimerHandler == m_LOOPER_RESULTKAKUNIN) {

			initial(m_pappPointa,"m_LOOPER_RESULTKAKUNIN");

		} else  if (TimerHandler == m_LOOPER_CLEAR_INITIALSTAT) {
			initial(m_pappPointa,"m_LOOPER_CLEAR_INITIALSTAT");
		}


		return false;// 破壊
	}

	/**
	 * The callback is called with 1 each time the watchdog fires before speech has begun.
	 */
	protected void setIntervalReAutoStartCallback( JSimpleCallback cb ){
		
		m_intervalReAutoStart=cb;
	}
}
