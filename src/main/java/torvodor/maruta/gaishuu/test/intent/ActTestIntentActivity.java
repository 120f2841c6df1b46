/*
 * Acts as a small test screen that launches other activities for a result and routes each reply to
 * a callback chosen by its request code. Each registration method bumps a static counter and
 * stores a callback, plus optionally a Bundle or an Object, in maps keyed by the new code.
 * onActivityResult passes the reply to ActivityResultSearchJumper, which takes those entries out
 * again and calls the callback. Registration and dispatch both lock on m_handler. Two buttons
 * drive a batch calculation over circles read from a save file and a launch of an external camera
 * activity.
 */
package torvodor.maruta.gaishuu.test.intent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.StatFs;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import torvodor.maruta.R;
import torvodor.maruta.gaishuu.woodar.Cam.ChildDialog.JAlertDialog2;
import torvodor.maruta.gaishuu.woodar.Cam.base.jbase;
import torvodor.maruta.gaishuu.woodcal.primitive.JKeisanTest;
import torvodor.maruta.gaishuu.woodcal.primitive.JMarutaDataBaseClass;

public class ActTestIntentActivity extends Activity implements View.OnClickListener {
/**
 * Set in onCreate, so it refers to the most recently created instance.
 */
public static ActTestIntentActivity m_nowActivity;
/**
 * Within this class it serves only as the lock object shared by the registry methods.
 */
Handler m_handler = new Handler();

/**OnActivityResultから呼ばれるコールバック関数をインターフェイス化*/
public interface JActivityResultCallback {
	    void CallbackJump(int requestCode,int resultCode,Intent data,Object inOtherData);
	}

/**
 * Static, so request codes keep increasing across every instance in the process; pre-increment
 * makes the first code 1.
 */
protected static int now_Resultnumber;
/**
 * Maps a request code to its callback; a result is dispatched only when an entry exists here.
 */
protected HashMap <Integer, JActivityResultCallback> m_test = new HashMap<Integer, JActivityResultCallback>();
/**IntentをセットしたSaveData Bundle*/
protected HashMap <Integer, Bundle> m_IntentResultInnerBundle = new HashMap<Integer, Bundle>();
/**IntentをセットしたSaveData Object*/
protected HashMap <Integer, Object> m_IntentResultInnerObject = new HashMap<Integer, Object>();

/**SDカードの空き容量(MB単位)。取得できなければ-1*/
public static int testFreeSpace(){
	double wk;
	int blockSize;
	try{
		jbase.CheckSDCard();
		StatFs rootStatFs = new StatFs("/mnt/sdcard/");
		// Any failure here, including one from CheckSDCard, returns -1 instead.
		wk = rootStatFs.getAvailableBlocks();
		blockSize = rootStatFs.getBlockSize();
	}catch (Throwable ee){
		return -1;
	}
	// wk is a double, so the product is computed in double and cannot overflow an int. Example:
	// 100000 blocks of 4096 bytes give 409600000 / 1048576 = 390.6, truncated to 390.
	return (int)(wk * blockSize / 1048576.0);
}

/**Activityをスタートした後、リプライを受信させるための定型的な訪問関数.<br>
 *   requestCodeという変数を使い、戻ってくる場所を識別して遷移先を振り分ける.*/
public boolean ActivityResultSearchJumper(int requestCode,int resultCode,Intent data){
	synchronized(m_handler){
	Bundle wk = null;
	Object wkO = null;
	JActivityResultCallback o2 = null;
	try{
		// A missing code simply leaves o2 null.
		o2 = m_test.get(requestCode);
		wk = m_IntentResultInnerBundle.get(requestCode);
		wkO     = m_IntentResultInnerObject.get(requestCode);
	}catch(Throwable eee){	
	}
	// Unknown codes return false and leave data untouched.
	if (o2 != null){
		// Removing the entry first makes each registration one-shot, so a second reply with the
		// same code returns false.
		m_test.remove(requestCode);
		m_IntentResultInnerObject.remove(requestCode);
		if(wk != null){
			// A null reply is replaced so the saved bundle can still reach the callback under
			// "INNERBUNDLE".
			if (data == null){
				data = new Intent();
			}
			data.putExtra("INNERBUNDLE", wk);
			m_IntentResultInnerBundle.remove(requestCode);
		}
		// The callback runs while the lock is still held.
		o2.CallbackJump(requestCode,resultCode,data,wkO);
		return true;
	}
	return false;
	}
}


/**インテント遷移で呼ばれるstartActivityForResultのバックトーキング関数
 * @param co コールバック関数（onActivityResultで実行される.)
 * @return requestCode インテント遷移のrequestCodeとしてcallbackのセットで役立つ.*/
public int CallBackActivityResultRegist(JActivityResultCallback co){
	synchronized(m_handler){
	now_Resultnumber++;
	m_test.put(now_Resultnumber, co);
	return now_Resultnumber;
	}
}

/**インテント遷移で呼ばれるstartActivityForResultのバックトーキング関数
 * @param co コールバック関数（onActivityResultで実行される.)
 * @return requestCode インテント遷移のrequestCodeとしてcallbackのセットで役立つ.*/
public int CallBackActivityResultRegistB(Bundle saveBundle,JActivityResultCallback co){
	synchronized(m_handler){
	now_Resultnumber++;
	m_test.put(now_Resultnumber, co);
	m_IntentResultInnerBundle.put(now_Resultnumber, saveBundle);
	return now_Resultnumber;
	}
}

/**インテント遷移で呼ばれるstartActivityForResultのバックトーキング関数
 * @param co コールバック関数（onActivityResultで実行される.)
 * @return requestCode インテント遷移のrequestCodeとしてcallbackのセットで役立つ.*/
public int CallBackActivityResultRegistO(Object saveObjectOtherData,JActivityResultCallback co){
	synchronized(m_handler){
	now_Resultnumber++;
	m_test.put(now_Resultnumber, co);
	m_IntentResultInnerObject.put(now_Resultnumber, saveObjectOtherData);
	return now_Resultnumber;
	}
}


@Override public void finish(){
	super.finish();
}


@Override
public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ActTestIntentActivity.m_nowActivity = this;
	setContentView(R.layout.testlayout_old);
	findViewById(R.id.button1).setOnClickListener(this);
	findViewById(R.id.buttonsmoozgaisyuu).setOnClickListener(this);
	ActTestIntentActivity.testFreeSpace();
	
}

  // Intent経由で、別アプリからの戻り値を得る箇所
@Override()
public void onActivityResult( int requestCode, int resultCode, Intent data ) {
	// The boolean result is ignored, so replies with unregistered codes are dropped silently.
	ActivityResultSearchJumper(requestCode,resultCode,data);
}

@Override()
public void onClick(View v) {
	int id = v.getId();
	if (id == R.id.buttonsmoozgaisyuu){
		// The path is the string returned by CheckSDCard with the file name appended.
		String v1 =  jbase.CheckSDCard() + "1. 丸3点.save";
		ArrayList<String> fname = new ArrayList<String>();
		fname.add(v1);
		int osize = fname.size();
		for (int i99 = 0;i99 < osize;i99++){
			ArrayList<String> buffer =  new ArrayList<String>();
			jbase.LoadTextFileAlls(fname.get(i99), buffer);
			ArrayList<JMarutaDataBaseClass> mdbc = new ArrayList<JMarutaDataBaseClass>();
			int rsize = buffer.size();
			for (int id19 = 0;id19 < rsize;id19++){
				// Fields 1 to 3 are x, y and radius, and field 0 is ignored. Example:
				// "a,10.5,20,3" gives centre (10.5, 20) and radius 3. Short or non-numeric rows
				// throw and are skipped.
				String[] fi = buffer.get(id19).split("\\,");
				JMarutaDataBaseClass mdb = new JMarutaDataBaseClass();
				try{
					mdb.m_dpCenter.x = Double.parseDouble(fi[1]);
					mdb.m_dpCenter.y = Double.parseDouble(fi[2]);
					mdb.m_dRadius = Double.parseDouble(fi[3]);
					mdbc.add(mdb);
				}catch(Throwable eeee){					
				}
			 }
			JKeisanTest keisan = new JKeisanTest();
			keisan.execRun2(mdbc);
			try{
			// Pauses 1.1 seconds after each file, on the thread that handles the click.
			Thread.sleep(1100);
			}catch(Throwable eee){
			}
		}
	}
	if (id == R.id.button1){
		// Registered with a null object, so inOtherData is null; rn becomes the request code
		// below.
		int rn = CallBackActivityResultRegistO(null, new JActivityResultCallback() {
			
			@Override
			public void CallbackJump(int requestCode, int resultCode, Intent data,Object inOtherData) {
				if (data == null){
					Toast.makeText(ActTestIntentActivity.this, "result", Toast.LENGTH_LONG).show();
				}else{
				Bundle b =      data.getExtras();		
				// An empty bundle stands in for missing extras, so getString returns null rather
				// than throwing.
				if (b == null){
					b = new Bundle();
				}
				b.getString("version");
				String filename = b.getString("saved_jpegfile");
				if (filename != null && filename.compareTo("") != 0){
					JAlertDialog2.showHai(ActTestIntentActivity.this, "確認",filename);
				}
				}
			}
		});
		Intent in = new Intent();

		// Targets the activity explicitly by package and class name.
		in.setClassName("woodar.Cam", "woodar.Cam.BeAruQCamActivity");
		in.putExtra("indata_LatLonString", "43-4-18.98108400,141-21-1.7858899554433,0");
		// A failed launch is swallowed, and the callback registered above stays in the map.
		try{
		startActivityForResult(in, rn);
		}catch(Throwable eeee4){
		
		}
	}

}


}
