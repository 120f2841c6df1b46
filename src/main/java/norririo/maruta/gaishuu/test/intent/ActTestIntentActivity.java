/*
 * Keeps a registry in each activity that pairs a request code with a callback and an optional
 * Bundle or Object, and routes onActivityResult back to the matching callback. The Regist methods
 * hand out a fresh code under the m_handler lock. The caller passes that code to
 * startActivityForResult, and ActivityResultSearchJumper later looks it up, clears the entries and
 * invokes the callback. Two buttons use this. One launches an external activity by class name and
 * shows the returned file name. The other reads circle rows from a save file and passes them to
 * JKeisanTest.
 */
package norririo.maruta.gaishuu.test.intent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.StatFs;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import norririo.maruta.R;
import norririo.maruta.gaishuu.woodar.Cam.ChildDialog.JAlertDialog2;
import norririo.maruta.gaishuu.woodar.Cam.base.jbase;
import norririo.maruta.gaishuu.woodcal.primitive.JKeisanTest;
import norririo.maruta.gaishuu.woodcal.primitive.JMarutaDataBaseClass;

public class ActTestIntentActivity extends Activity
		implements View.OnClickListener
{
	/**
	 * This Handler serves here only as the lock object that guards the three maps and the counter.
	 */
	Handler m_handler = new Handler();

	public static ActTestIntentActivity m_nowActivity;
	public interface JActivityResultCallback
	{
		void CallbackJump(int requestCode, int resultcode, Intent data, Object extrabundle );
	}

	protected HashMap<Integer, JActivityResultCallback> m_test = new HashMap<Integer, JActivityResultCallback>();
	protected HashMap<Integer,Bundle> m_IntentResultInnerBundle = new HashMap<Integer, Bundle>();
	protected HashMap<Integer,Object> m_IntentResultInnerObject = new HashMap<Integer, Object>();

	/**
	 * The counter is static, so codes keep rising across activity instances; the first code handed
	 * out is 1.
	 */
	protected static int now_Resultnumber = 0;
	public static int testFreeSpace( )
	{
		double	dFreeAreaMbAll;

		try
		{
			jbase.CheckSDCard();
			StatFs fs = new StatFs("/mnt/sdcard/");
			// The multiplication is done in double, so a large card cannot overflow int. For
			// example, 25600 available blocks of 4096 bytes give 104857600 bytes, which divided by
			// 1048576 is 100 MB, then truncated to int.
			dFreeAreaMbAll = (double)fs.getAvailableBlocks() * fs.getBlockSize() / ( 1024 * 1024 );
			return (int)dFreeAreaMbAll;
		}
		catch(Throwable e)
		{}

		// Any failure, including in the SD card check or in StatFs, yields -1.
		return -1;
	}
	
	
	/**
	 * Returns true only when a callback was registered for requestCode; any other code is ignored
	 * and returns false.
	 */
	public boolean ActivityResultSearchJumper(int requestCode, int resultcode, Intent data)
	{
		synchronized( m_handler )
		{
			JActivityResultCallback tmpCallback = null;
			Bundle			tmpBundle = null;
			Object			tmp_obj = null;

			try
			{
				tmpCallback = m_test.get(requestCode);
				tmpBundle = m_IntentResultInnerBundle.get(requestCode);
				tmp_obj = m_IntentResultInnerObject.get(requestCode);
			}
			catch(Throwable e)
			{}

			// All three lookups happen before any removal, and the Bundle entry is removed only
			// when a Bundle was found.
			if(tmpCallback != null) {
				m_test.remove(requestCode);	// 取り出したものは削除しておく。
				m_IntentResultInnerObject.remove(requestCode);	// 取り出したものは削除しておく。

				if( tmpBundle != null )
				{	if( data == null )
					{	data = new Intent();
					}
					// A registered Bundle is delivered inside the result Intent under
					// "INNERBUNDLE". A null result Intent is replaced by an empty one so the
					// Bundle still reaches the callback.
					data.putExtra( "INNERBUNDLE", tmpBundle);

					m_IntentResultInnerBundle.remove(requestCode);	// 取り出したものは削除しておく。
				}

				// The callback runs while m_handler is still held.
				tmpCallback.CallbackJump(requestCode, resultcode, data, tmp_obj );

				return true;
			}
		}

		return false;
	}


	/**
	 * Each Regist variant increments the counter and stores the callback under the new value. The
	 * returned number is the request code for startActivityForResult.
	 */
	public int CallBackActivityResultRegist(JActivityResultCallback callme)
	{
		synchronized( m_handler )
		{
			now_Resultnumber += 1;

			m_test.put(now_Resultnumber, callme);

			return now_Resultnumber;
		}
	}

	public int CallBackActivityResultRegistB(Bundle bd, JActivityResultCallback callme)
	{
		synchronized( m_handler )
		{
			now_Resultnumber += 1;

			m_test.put(now_Resultnumber, callme);
			m_IntentResultInnerBundle.put(now_Resultnumber, bd);

			return now_Resultnumber;
		}
	}

	public int CallBackActivityResultRegistO(Object obj, JActivityResultCallback callme)
	{
		synchronized( m_handler )
		{
			now_Resultnumber += 1;

			m_test.put(now_Resultnumber, callme);
			m_IntentResultInnerObject.put(now_Resultnumber, obj);

			return now_Resultnumber;
		}
	}

	public void finish()
	{
		super.finish();
	}

	public void onActivityResult(int requestCode, int resultcode, Intent data)
	{
		ActivityResultSearchJumper(requestCode, resultcode, data);
	}

	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		if( id == R.id.buttonsmoozgaisyuu )
		{
			ArrayList<String> saves = new ArrayList<String>();
			saves.add(jbase.CheckSDCard() + "1. 丸3点.save");

			int rt = saves.size();
			for(int svi=0;svi<rt;svi++)
			{
				ArrayList<String>			loads = new ArrayList<String>();
				ArrayList<JMarutaDataBaseClass>	inputlist = new ArrayList<JMarutaDataBaseClass>();
				jbase.LoadTextFileAlls(saves.get(svi), loads);
				int rt2 = loads.size();
				for(int i=0;i<rt2;i++)
				{
					// Each line is split on commas. Field 0 is ignored, and fields 1 to 3 become
					// center x, center y and radius. For example, "p,1.5,2.0,0.3" gives center
					// (1.5, 2.0) and radius 0.3. Lines with fewer fields or non-numeric values
					// throw and are skipped.
					String []sinput = loads.get(i).split("\\,");
					JMarutaDataBaseClass tmpbase = new JMarutaDataBaseClass();
					try
					{
						tmpbase.m_dpCenter.x = Double.parseDouble(sinput[1]);
						tmpbase.m_dpCenter.y = Double.parseDouble(sinput[2]);
						tmpbase.m_dRadius = Double.parseDouble(sinput[3]);


						inputlist.add(tmpbase);
					}
					catch(Throwable e){}

				}

				// 外周えんを出す
				JKeisanTest test = new JKeisanTest();

				test.execRun2(inputlist);

				try{
					// Pauses 1100 ms after each file before the next one is processed.
					Thread.sleep(1100);
				}catch (Throwable ex ) {}

			}

		}
		else if( id == R.id.button1 )
		{
			// The Object slot is null here; the callback receives that value back as extrabundle.
			int callid = CallBackActivityResultRegistO(null, new JActivityResultCallback() {

				@Override
				public void CallbackJump(int requestCode, int resultcode, Intent data, Object extrabundle)
				{
					if( data == null )
					{
						// 応答なし
						Toast.makeText(ActTestIntentActivity.this, "result", Toast.LENGTH_LONG).show();
					}
					else
					{
						Bundle b = data.getExtras();

						b.getString("version");
						// A null data Intent means the launched activity returned no result.
						// Otherwise the dialog shows the "saved_jpegfile" string when it is not
						// empty.
						String resultStatus = b.getString("saved_jpegfile");

						if( resultStatus.compareTo("") != 0 )
						{
							JAlertDialog2.showHai(ActTestIntentActivity.this, "確認", resultStatus);
						}

					}
				}
			}
			);


			Intent mIntent = new Intent();
			mIntent.setClassName("woodar.Cam", "woodar.Cam.BeAruQCamActivity");
			mIntent.putExtra("indata_LatLonString", "43-4-18.98108400,141-21-1.7858899554433,0");

			try
			{
				// The result comes back through onActivityResult with callid as requestCode.
				startActivityForResult(mIntent, callid);
			}
			catch(Throwable e)
			{}


		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		m_nowActivity = this;

		setContentView(R.layout.testlayout);

		// Set up click listeners
		findViewById(R.id.button1).setOnClickListener(this);			// カメラ与えんボタン
		findViewById(R.id.buttonsmoozgaisyuu).setOnClickListener(this);	// 外周えんボタン

		testFreeSpace();
	}
}
