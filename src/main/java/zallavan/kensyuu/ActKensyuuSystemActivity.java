/*
 * Hosts the acceptance-inspection screens. onCreate checks the security state and data folders and
 * prepares the configuration files. It then stacks five full-screen layers: ViewAxis, ViewBroad,
 * an AxChangeBroadBase2 inside a title layout, a ToastView and a trace-flicker layout.
 * BroadViseSelect and finish decide which layer is visible and what a back action closes. The open
 * project lives in m_DocumentData under the name m_DocumentFilename; FileOpenN and FileSaver move
 * it to and from a .ksv file, while CustomWriteCsvOld and the mail and download methods export or
 * send data. Started activities report back through a numbered callback registry locked on the
 * shared m_handler, and a static state value carries an abnormal restart across instances:
 * onCreate sets 1, a later result leads to 2 and a relaunch, and onCreateAfter replays the earlier
 * screen and camera state.
 */
package zallavan.kensyuu;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import be.solvifen.base.ActzContextMenuSupport;
import be.solvifen.base.jbaseFile;
import be.solvifen.base.jbaseMediaPlayer;
import be.solvifen.base.primitive.JBoolean;
import be.solvifen.base.primitive.JInteger;
import be.solvifen.data.JKakakuGroup2;
import be.solvifen.data.JKakakuReader;
import be.solvifen.kensyuucommonlib.dnz.dfSmzInterData;
import be.solvifen.lib_change.Toast;
import be.solvifen.mailsousin.MainActivity;
import be.solvifen.simplekinou.JConfigInitialConv;

import zallavan.kensyuu.base.AESencrypt;
import zallavan.kensyuu.base.AssetsControl;
import zallavan.kensyuu.base.JActivityResultCallback;
import zallavan.kensyuu.base.JSimpleCallback;
import zallavan.kensyuu.base.Runnable2;
import zallavan.kensyuu.base.SYSTEMTIME;
import be.solvifen.base.cmCopyUtil;
import zallavan.kensyuu.base.jbase;
import zallavan.kensyuu.broadsupport2.AxChangeBroadBase2;
import zallavan.kensyuu.broadsupport2.Br2TapDelGroupRemoverView;
import zallavan.kensyuu.broadsupport2.Broad2parentTopTitle;
import zallavan.kensyuu.control.Dismiss2;
import zallavan.kensyuu.control.Dismiss2B;
import zallavan.kensyuu.control.JAlertDialog2;
import zallavan.kensyuu.deepleaning.CDeepLBaseKenshuu;
import zallavan.kensyuu.excelxml.JMasterDataXmlDecode;
import zallavan.kensyuu.excelxml.XmlExcelDecoder;
import zallavan.kensyuu.jbase3.JHttpRequest;
import zallavan.kensyuu.kidoSecu.JSecuCheck;
import zallavan.kensyuu.kidoSecu.JSecuInter70;
import zallavan.kensyuu.pushcamerapackage.Br2CameraPanelBase;
import zallavan.kensyuu.traceflikker.jbasesubset;
import zallavan.kensyuu.traceflikker.vxSidePopPaneBase;
import zallavan.kensyuu.traceflikker.vxSidePopPanelVision;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import norririo.maruta.AppPh20Application;
import norririo.maruta.jniclass;

public class ActKensyuuSystemActivity extends Activity{

	/**
	 * Asset names for the detection model files; SetDictionaryPath uses the same values as
	 * DEEPL_OBJNAME and DEEPL_CONFIG as literals when it copies a missing .names or .cfg file.
	 */
	public static final String DEEPL_ANGOU_WEIGHTS = "yolov3obj_a";
	public static final String DEEPL_CONFIG = "yolov3cfg";
	public static final String DEEPL_OBJNAME = "objnames";
	public static final String DEEPL_WEIGHTS = "yolov3obj";

	/**
	 * Version label that menu_system_info appends after "ApplyVersion:".
	 */
	public final static String m_VersionInfo = "2024/06/10";
	/**
	 * Extension of the project document; FileOpenN and FileSaver build the path as data path +
	 * m_DocumentFilename + "." + this value.
	 */
	public final static String m_AppNameEXTN = "ksv";
	public static final String m_AppNameEXTOLD = "csv";
	public final static String m_verUp_KakuinHttpUrl2BeServerb = "https://update-a.example/android/deep2021dic/versioninfo.txt";
	public final static String m_verUp_KakuinHttpUrl2Lolipopb = "https://update-b.example/deep2021/versioninfo.txt";
	public final static String m_verUp_KakuinHttpUrl2b = "https://update-c.example/update/readversion.txt";

	/**
	 * One handler shared by every instance, created when the class loads, so it is bound to that
	 * thread's looper. Besides posting UI work, it is the lock object for the result-callback
	 * registry, and delayed runnables posted to it outlive the activity unless removed, as appEnd
	 * does for the GPS timer.
	 */
	public static Handler m_handler = new Handler( );

	/**
	 * Static reader shared across instances; onCreate creates it once when voice_ninsiki_use is
	 * "1" or "2", and appEnd shuts it down and clears it.
	 */
	public static N2CreaterAbility	m_TextVoiceReader = null;
	/**
	 * Set to the newest instance at the start of onCreate, before any early return.
	 */
	public static Activity			m_stcActKensyuuSystem = null;
	/**
	 * Request-code counter for the callback registry; it is static, so codes keep rising across
	 * instances, and every Regist call pre-increments, so the first code handed out is 1.
	 */
	protected static int			now_Resultnumber = 0;
	public static final String DEF_DocumentFilenameEmpty = "No Title";
	static int		m_Debug=0;
	/**
	 * Delayed warning created only on the abnormal-restart path of onCreate; onActivityResult
	 * removes it from m_handler when recovery goes ahead.
	 */
	Runnable m_AnomalydetectionChienDisp = null;
	public JVoiceRecognitionDerivative m_VoiceControl2014 = new JVoiceRecognitionDerivative();

	/**
	 * Main flipper view, the bottom layer; it is the only layer visible after onCreate.
	 */
	public ViewAxis				AView_Main = null;
	/**
	 * Overlay of work screens selected by viewset number through BroadViseSelect; hidden at start.
	 */
	public ViewBroad 			BView_Broad = null;
	/**
	 * Stacked panel host placed above BView_Broad; its base plate is pushed in onCreate, and
	 * finish() treats that base plate as the point where the app may end.
	 */
	public AxChangeBroadBase2	m_axBroad2 = null;
	public ToastView			m_MessageToast2 = null;
	public LinearLayout			m_TraceFlickerGroup = null;
	/**
	 * finish() checks this; while it is false, a finish request ends the app at once without the
	 * confirmation dialog.
	 */
	public boolean				m_viewinitalFinished = false;

	public LoadOfSmz			m_smz2data = new LoadOfSmz();
	public JKakakuGroup2		m_KyotoTyouhyouSheetTankaList = new JKakakuGroup2();
	/**
	 * Name of the open document; the placeholder value DEF_DocumentFilenameEmpty means no document
	 * is open, and GetDocumentFileEmpty compares against it by content.
	 */
	public String				m_DocumentFilename = new String(ActKensyuuSystemActivity.DEF_DocumentFilenameEmpty);
	public String				m_AppName = new String("検収システム");
	public JMasterDataXmlDecode.YCLASSGroupAll m_SpeakHenkan = null;

	public JDDocumentData		m_DocumentData = new JDDocumentData();
	/**
	 * When true, finish() skips every check and dialog and goes straight to appEnd; DirectApplyEnd
	 * and several forced-exit paths set it before calling finish.
	 */
	private boolean				m_exectiveEnded = false;
	public ActzContextMenuSupport			m_ContextSupporter = new ActzContextMenuSupport();


	private AESencrypt		m_pAESManager = null;
	public CDeepLBaseKenshuu	m_pDeepLBaseKenshuu = null;

	private String				m_DictionaryDirPath = "";
	private String				m_DictionaryNamesPath = "";
	private String				m_DictionaryCfgPath = "";


	jbaseMediaPlayer			m_TapSoundMediaPlaeyer = new jbaseMediaPlayer();
	jbaseMediaPlayer			m_BT_headsetPiPiSound = new jbaseMediaPlayer();

	/**
	 * -1 while the main view was last selected and 1 after a broad viewset was chosen;
	 * BroadViseSelect(-3) reads it to bring back the right layer.
	 */
	private int					m_BroadViseSelectSwFlag = -1;
	/**
	 * Records which exit path ran (2 confirmed exit, 80 to 82 from finish, 98 from appEnd when
	 * still 0, 99 from superfinish); onDestroy logs it, with 0 meaning no path set it.
	 */
	int							m_internalFinishModeFlag = 0;

	/**
	 * Request code to callback; together with the two maps below it holds pending results keyed by
	 * the code that CallBackActivityResultRegist* returned.
	 */
	protected HashMap<Integer,JActivityResultCallback>	m_test = new HashMap<Integer,JActivityResultCallback>();
	protected HashMap<Integer,Bundle>	m_IntentResultInnerBundle = new HashMap<Integer,Bundle>();
	protected HashMap<Integer,Object>	m_IntentResultInnerObject = new HashMap<Integer,Object>();


	/**
	 * Restart-recovery state: 0 normal, 1 set by onCreate when the security object has no option
	 * flag, 2 set just before relaunching for recovery and consumed by onCreateAfter. Static, so
	 * it survives from the finishing instance to the next one in the same process.
	 */
	static int		m_stc_OS_StrongKill_OfIntentActivityS = 0;
	/**
	 * resultCode carried from onActivityResult into the relaunched instance, where onCreateAfter
	 * hands it to JCameraDrive.LoadCameraConfig.
	 */
	static int		m_stc_OS_StrongKill_OfIntentActivityS_resultCode = 0;

	/**
	 * Options-menu mode: 1 makes the next onPrepareOptionsMenu show only the memory item, 99 makes
	 * it show nothing, and every other preparation resets it to 0.
	 */
	int			m_menuPrapikitter = 0;

	byte[] m_testAlloc = null;

	/**
	 * Set when launching the mail activity throws; afterwards a result with no data no longer
	 * shows the failure toast.
	 */
	private boolean	m_non_install_GmailSsousin = false;


	public static final int	FTP_INTENT_ID = 222;



	/**
	 * The app name depends on m_xApplyMode, and mode 20 also marks the document data with apply
	 * mode 20. The speech listener installed here hands each recognition result to the main
	 * handler.
	 */
	public ActKensyuuSystemActivity( ) {
		if( AppKensyuuApplication.m_xApplyMode == 20 ) {
			m_DocumentData.m_ApplyMode = 20;
			m_AppName =  "検収システム";
		}else {
			m_AppName =  "検収システムYYYYYY";
		}

		ActKensyuuSystemActivity.SpeechCompletionListener success = new ActKensyuuSystemActivity.SpeechCompletionListener() {
		    public void resultAccepted(final String result) {
		    	// Delay before acting on a result: 800 ms while GetBtHeadsetRunning reports true,
		    	// otherwise 1 ms; if the check throws, the 1 ms value stays.
		    	int focusDelay = 1;
		    	try{
		    		if( m_VoiceControl2014.m_speechNinsiki.GetBtHeadsetRunning( ) == true ) {
		    			focusDelay = 800;
		    		}
		    	}catch( Throwable e ) {}
		    	// Runnable2 keeps the result in m_HolderObject so the delayed run can read it.
		    	m_handler.postDelayed( new Runnable2( result ) { public void run() {try{
	    			String val = (String)m_HolderObject;

		    		if( val != null ) {
		    			// An empty result is replaced with fixed failure text, so JumpVoiceEvent
		    			// always receives a non-empty value.
		    			if( val.compareTo( "" ) == 0 ) val = "認識失敗";

		    			// Results are forwarded only while the broad overlay shows viewset 8;
		    			// otherwise they are dropped.
		    			if( BView_Broad.GetUsedViewset() == 8 ) {
		    				m_VoiceControl2014.JumpVoiceEvent( val );
		    			}
		    		}
	    		}catch( Throwable e ) {
	    			AppData.SCH2( e.toString() );
	    		}}},focusDelay);
		    }
		};
	    if( m_VoiceControl2014 != null ) {
	    	m_VoiceControl2014.m_SuccessEvent = success;
	    }else {
    		AppData.SCH2( "m_VoiceControl2014 == null err");
	    }
	}


	/**
	 * Returns a new list in which every path containing "/BearuqPhots/" is preceded by an extra
	 * path made of the apply path, the document name and the lowercased file name. Example: with
	 * document "A", ".../BearuqPhots/IMG1.JPG" becomes [applypath + "A/img1.jpg",
	 * ".../BearuqPhots/IMG1.JPG"]. On an exception the entries built so far are returned, so a
	 * null list yields an empty one.
	 */
	private ArrayList<String> AddFtpPathProcess( ArrayList<String> files ) {
		ArrayList<String> addlist = new ArrayList<String>();
		try{
			int filesize = files.size();
			for( int i=0; i<filesize; i++ ) {
				String path = files.get(i);
				if( path.indexOf( "/BearuqPhots/" ) >= 0 ) {
					String fname = jbase.FileCutter3( path, jbase.FCCUT3_FILEONLY ).toLowerCase();
					addlist.add( AppKensyuuApplication.GetMyApplyPath() + m_DocumentFilename + "/" + fname );
				}
				addlist.add( path );
			}
		}catch( Throwable e ) {
			AppData.SCH2NoToast( e.toString() );
		}
		return addlist;
	}

	/**
	 * Collects, in list order, the paths applypath + title + ".csv" that exist on disk; titles
	 * that repeat give repeated entries.
	 */
	private static ArrayList<String> CheckUpdateFile( ArrayList<dfSmzInterData> smzlist ) {
		ArrayList<String> existlist = new ArrayList<String>();
		int smzsize = smzlist.size();
		String applypath = JDbPathReign.GetMyApplyPath();
		for( int i=0; i<smzsize; i++ ) {
			String csvpath = applypath + smzlist.get(i).m_Title + ".csv";
			if( new File( csvpath ).exists() ) {
				existlist.add( csvpath );
			}
		}
		return existlist;
	}

	/**
	 * The callback reads objs[0]: exactly "success" posts the end message for 2 seconds, and any
	 * other value is logged and posts the failure message; both go through m_handler so the toast
	 * view is touched on the UI thread.
	 */
	private void OnStartBackGroundFTP( ArrayList<String> files ) {
		new JSimpleCallback.JSimpleCallbackInOutObject( null ) {
			@Override
			public void CallbackJump( Object... objs ) {
				SYSTEMTIME.GetLocalTimeF();
				try{
					// String.valueOf turns a null result into "null", so a missing result counts
					// as a failure.
					String result = String.valueOf( objs[0] );
					if( result.equals( "success" ) == false ) {
						AppData.SCH2NoToast( "FTP:" + result );
						m_handler.post( () -> m_MessageToast2.SetMessageY( "FTP偽情報", "送信失敗", 2000, null, null ) );
					}else {
						m_handler.post( () -> m_MessageToast2.SetMessageY( "FTP偽情報", "送信終了", 2000, null, null ) );
					}
				}catch( Throwable e ) {
				}
			}
		};
	}

	/**
	 * Only in apply mode 20: copies the document's photo list text into the text field of the
	 * initial view.
	 */
	private void SetPhotDisps_R_ID_zoksettei_phtoText2018() {
		if( AppKensyuuApplication.m_xApplyMode == 20 ) {
			String photstr = m_DocumentData.GetPhotsOldString();
			kensyuuinitialView initialViewType2016 = (kensyuuinitialView)AView_Main.findViewById(R.id.kensyuuInitialView_accesssser);
			((TextView)initialViewType2016.findViewById(R.id.zoksettei_phtoText)).setText( photstr );
		}
	}

	/**
	 * Builds the title as app name + " " + document name, e.g. the app name followed by " No
	 * Title" when nothing is open. It writes the text to the custom title bar and calls
	 * super.setTitle directly, bypassing the overridden setTitle.
	 */
	private void SetTitle3() {
		TextView textView = (TextView) AView_Main.findViewById(R.id.topmenu_titlebartext);
		textView.setAllCaps( false );
		String title = m_AppName + " " + m_DocumentFilename;
		textView.setText( title );
		super.setTitle( title );
	}

	/**
	 * Runs once setup has finished: after the splash activity returns, or posted directly in debug
	 * mode. It reopens the last document in debug mode or during recovery, and in recovery state 2
	 * it replays the earlier screen.
	 */
	private void onCreateAfter() {
		String genbaname = AppKensyuuApplication.m_ConfigData.GetPropString( "open_genba_name" );
		// Needs a saved document name; a failed open returns at once, skipping the recovery block
		// below.
		if( ( AppData.GetDebugMode() || m_stc_OS_StrongKill_OfIntentActivityS == 2 ) && genbaname.compareTo( "" ) != 0 ) {
			if( FileOpenN( 1, genbaname ) == false ) return;
			Toast.makeText( this, "ファイルを開きました", Toast.LENGTH_SHORT ).show();
		}
		if( m_stc_OS_StrongKill_OfIntentActivityS == 2 ) {
			AppData.SCH2NoToast( "無理やりルートで再起動できた" );
			// These holders are mutable boxes because the anonymous Runnable can capture only
			// final locals, and it must keep its progress between reposts of itself.
			final JBoolean ask_startView = new JBoolean( false );
			final int FINAL_StrongKill_OfIntentActivityS_resultCode = m_stc_OS_StrongKill_OfIntentActivityS_resultCode;
			// Title of the screen to return to, read once before the first poll.
			final String modori_senni_title = JCameraDrive.LoadCameraConfigPrepare2Title();
			final JInteger kobetsu_window_make = new JInteger( 0 );

			// Waits for the views to be laid out, reopens the screen that was active before the restart, then restores the camera state
			final Runnable restorer = new Runnable() {
				public void run() {
					ViewflipStart start = (ViewflipStart)AView_Main.findViewById( R.id.viewflipstart_accesssser );
					kensyuuinitialView initialViewType2016 = (kensyuuinitialView)AView_Main.findViewById( R.id.kensyuuInitialView_accesssser );
					// Phase one: repost every 200 ms until the start view reports layout done,
					// then switch the main view to the inspection window and poll again.
					if( ask_startView.GetValue() == false ) {
						if( start.m_OnLayPostRunFlg == false ) {
							m_handler.postDelayed( this, 200 );
							return;
						}
						ask_startView.SetValue( true );
						AView_Main.DirectHandlingOfViewSel( ViewAxis.AXWINDOW_OF_KENSYUU, ViewAxis.AXANIME_MODE_NON );
						m_handler.postDelayed( this, 200 );
						return;
					}
					// Phase two waits the same way until the initial view has been laid out.
					if( initialViewType2016.m_OnLayPostRunFlg == false ) {
						m_handler.postDelayed( this, 200 );
						return;
					}
					// "検収TOP撮影ボタン" and any title not matched below go straight to the camera
					// restore. Each of the four grid titles runs a step machine: step 0 clicks its
					// button, step 1 polls every 10 ms until the broad overlay shows its viewset
					// (9, 14, 16 or 17) laid out, and step 2 waits 2010 ms and then falls through
					// to the camera restore.
					if( modori_senni_title.compareTo( "検収TOP撮影ボタン" ) != 0 ) {
						if( modori_senni_title.compareTo( "ViewImageGridCopySelecterView" ) == 0 ) {
							if( kobetsu_window_make.GetValue() == 0 ) {
								AppData.SCH2NoToast( "復旧処理実行中：ViewImageGridCopySelecterView0" );
								kobetsu_window_make.SetValue( 1 );
								initialViewType2016.findViewById( R.id.zoksettei_photsatuei ).performClick();
								m_handler.postDelayed( this, 200 );
								return;
							}
							if( kobetsu_window_make.GetValue() == 1 ) {
								if( BView_Broad.GetUsedViewset() == 9 && BView_Broad.m_viewImagerView.m_OnLayPostRunFlg ) {
									AppData.SCH2NoToast( "復旧処理実行中：ViewImageGridCopySelecterView1" );
									kobetsu_window_make.SetValue( 2 );
									// The 2010 ms pause gives the reopened grid time to settle
									// before the camera state is restored.
									m_handler.postDelayed( this, 2010 );
									return;
								}
								m_handler.postDelayed( this, 10 );
								return;
							}
						}else if( modori_senni_title.compareTo( "ViewImageGridSousekiSelecterView" ) == 0 ) {
							if( kobetsu_window_make.GetValue() == 0 ) {
								AppData.SCH2NoToast( "復旧処理実行中：ViewImageGridSousekiSelecterView0" );
								kobetsu_window_make.SetValue( 1 );
								initialViewType2016.findViewById( R.id.zoksettei_sousekisatuei ).performClick();
								m_handler.postDelayed( this, 200 );
								return;
							}
							if( kobetsu_window_make.GetValue() == 1 ) {
								if( BView_Broad.GetUsedViewset() == 14 && BView_Broad.m_viewImagerSousekiSelecter.m_OnLayPostRunFlg ) {
									AppData.SCH2NoToast( "復旧処理実行中：ViewImageGridSousekiSelecterView1" );
									kobetsu_window_make.SetValue( 2 );
									m_handler.postDelayed( this, 2010 );
									return;
								}
								m_handler.postDelayed( this, 10 );
								return;
							}
						}else if( modori_senni_title.compareTo( "ViewImageGridGouseiView" ) == 0 ) {
							if( kobetsu_window_make.GetValue() == 0 ) {
								AppData.SCH2NoToast( "復旧処理実行中：ViewImageGridGouseiView0" );
								kobetsu_window_make.SetValue( 1 );
								initialViewType2016.findViewById( R.id.zoksettei_Shashingousei ).performClick();
								m_handler.postDelayed( this, 200 );
								return;
							}
							if( kobetsu_window_make.GetValue() == 1 ) {
								if( BView_Broad.GetUsedViewset() == 16 && BView_Broad.m_viewImagerGousei.m_OnLayPostRunFlg ) {
									AppData.SCH2NoToast( "復旧処理実行中：ViewImageGridGouseiView1" );
									kobetsu_window_make.SetValue( 2 );
									m_handler.postDelayed( this, 2010 );
									return;
								}
								m_handler.postDelayed( this, 10 );
								return;
							}
						}else if( modori_senni_title.compareTo( "ViewImageGridHandoSouseki" ) == 0 ) {
							if( kobetsu_window_make.GetValue() == 0 ) {
								AppData.SCH2NoToast( "復旧処理実行中：ViewImageGridHandoSouseki0" );
								kobetsu_window_make.SetValue( 1 );
								initialViewType2016.findViewById( R.id.zoksettei_handousseki ).performClick();
								m_handler.postDelayed( this, 200 );
								return;
							}
							if( kobetsu_window_make.GetValue() == 1 ) {
								if( BView_Broad.GetUsedViewset() == 17 && BView_Broad.m_viewImagerZHandoSouseki.m_OnLayPostRunFlg ) {
									AppData.SCH2NoToast( "復旧処理実行中：ViewImageGridHandoSouseki1" );
									kobetsu_window_make.SetValue( 2 );
									m_handler.postDelayed( this, 2010 );
									return;
								}
								m_handler.postDelayed( this, 10 );
								return;
							}
						}
					}
					// Last step: the camera configuration is reloaded with the resultCode captured
					// before the static state was reset.
					JCameraDrive drive = new JCameraDrive();
					drive.SetActivity( ActKensyuuSystemActivity.this );
					drive.LoadCameraConfig( FINAL_StrongKill_OfIntentActivityS_resultCode );
				}
			};
			// First poll after 150 ms plus 100 ms. The static state is cleared right away, so the
			// runnable works only from its captured copies.
			m_handler.postDelayed( () -> m_handler.postDelayed( restorer, 100 ), 150 );
			m_stc_OS_StrongKill_OfIntentActivityS = 0;
			m_stc_OS_StrongKill_OfIntentActivityS_resultCode = 0;
		}
	}

	/**
	 * Visibility codes: -12 shows m_axBroad2 and leaves the others alone; -2 hides the main and
	 * broad layers and shows m_axBroad2; -3 hides m_axBroad2 and restores whichever layer the flag
	 * names; -1 shows the main layer and resets the broad one with SelectView(-1). Any other value
	 * selects that viewset on the broad layer and hides the main one. Example: BroadViseSelect(8),
	 * then -2, then -3 leaves BView_Broad visible because the flag is 1.
	 */
	public void BroadViseSelect( int viewset ) {
		if( viewset == -12 ) {
			m_axBroad2.setVisibility( View.VISIBLE );
			return;
		}
		if( viewset == -2 ) {
			BView_Broad.setVisibility( View.INVISIBLE );
			AView_Main.setVisibility( View.INVISIBLE );
			m_axBroad2.setVisibility( View.VISIBLE );
			return;
		}
		if( viewset == -3 ) {
			m_axBroad2.setVisibility( View.INVISIBLE );
			// -1 means the main layer was the last one chosen.
			if( m_BroadViseSelectSwFlag == -1 ) {
				m_axBroad2.setVisibility( View.INVISIBLE );
				BView_Broad.setVisibility( View.INVISIBLE );
				AView_Main.setVisibility( View.VISIBLE );
			}else {
				m_axBroad2.setVisibility( View.INVISIBLE );
				AView_Main.setVisibility( View.INVISIBLE );
				BView_Broad.setVisibility( View.VISIBLE );
			}
			return;
		}
		if( viewset == -1 ) {
			BView_Broad.setVisibility( View.INVISIBLE );
			AView_Main.setVisibility( View.VISIBLE );
			BView_Broad.SelectView( -1 );
			m_BroadViseSelectSwFlag = -1;
			return;
		}
		AView_Main.setVisibility( View.INVISIBLE );
		BView_Broad.SelectView( viewset );
		BView_Broad.setVisibility( View.VISIBLE );
		m_BroadViseSelectSwFlag = 1;
	}


	public String CheckMailTitle( ) {
		return m_DocumentData.CheckMailTitle();
	}

	/**
	 * Writes the old-style CSV export and returns "success" or an error text; it never throws,
	 * because exceptions come back as their text. A zokuseicopyEnm of 1 selects OldCustom1_Csvmake
	 * when no custom CSV is configured; other values select DispShowenables_Csvmake.
	 */
	public String CustomWriteCsvOld( int zokuseicopyEnm ) {
		JDDocumentData2015pac docpac = new JDDocumentData2015pac( m_DocumentData );

		String rempath = docpac.GetExportPath3( this, m_DocumentFilename );

		if( rempath.compareTo("") == 0 )return  "その他のエラー";
		// The previous export is deleted before any check, so every early return below leaves no
		// file at rempath.
		jbase.deleteFile( rempath );

		// No open document (placeholder name) stops here, before the mail-title check.
		if( GetDocumentFileEmpty() ) {
			return "データがありません";
		}
		String errMess =  m_DocumentData.CheckMailTitle();
		if( errMess.compareTo("") != 0 ) return errMess;

		docpac.dataPack();
		try{
		int gyou = m_DocumentData.m_kobetsudatas.size();

		StringBuilder errmess = new StringBuilder();
		JDDocumentExportSupport expsup = new JDDocumentExportSupport();
		expsup.SetCSVHanrei( AppKensyuuApplication.m_ConfigData.GetPropBoolean( "CSVタイトル" ) );
		if( expsup.CustmFileLoad( errmess ) == false ) {
			return errmess.toString();
		}
		if( expsup.isCustomCsv() == false ) {
			if( zokuseicopyEnm  == 1 ) {
				expsup.OldCustom1_Csvmake();
			}else {
				expsup.DispShowenables_Csvmake();
			}
		}
		if( expsup.LoadCsvConfigNC( errmess ) == false ) {
			return errmess.toString();
		}

		ArrayList<String> CsvFormatKousei = new ArrayList<String>();

		// Three cases: no individual rows and no souseki records give the zero-data CSV;
		// individual rows give the normal CSV; souseki records alone leave the list empty, which
		// skips FormatConfigMake so the file holds only souseki rows.
		if( m_DocumentData.m_kobetsudatas.size() == 0 &&
			m_DocumentData.GetSousekiMaster().GetSousekiDataArray().size() == 0	) {
			CsvFormatKousei  =  docpac.MakeExportCsvZero( );

			if( CsvFormatKousei == null || CsvFormatKousei.size() == 0 ) return "データ生成に失敗しました";
		}else if( m_DocumentData.m_kobetsudatas.size() > 0 ) {
			ArrayList<String> newgyou =  docpac.MakeExportCsv( );
			if( newgyou == null || newgyou.size() == 0 ) return "データ生成に失敗しました";
			CsvFormatKousei = newgyou;
		}

		if( CsvFormatKousei.size() > 0 ) {
			if( expsup.FormatConfigMake( CsvFormatKousei, errmess,false ) == false ) {
				String npc = errmess.toString();
				return npc;
			}
		}


		if( m_DocumentData.GetSousekiMaster().GetSousekiDataArray().size() > 0 ) {


			ArrayList<String> sousekiObjs = null;
			{
				// Souseki rows are built from a deep copy so the open document is untouched; its
				// individual rows are replaced with one entry per souseki record, or, for
				// MAKETYPE_AUTO_TANBOKU records, one entry per keikyuu item.
				JDDocumentData tempsousekiptr = (JDDocumentData)cmCopyUtil.deepCopy( m_DocumentData );
				tempsousekiptr.m_kobetsudatas.clear();


				for( int yy=0; yy<tempsousekiptr.GetSousekiMaster().GetSousekiDataArray().size(); yy++ ) {
					// The record's mode is read from the original document; the copy has the same
					// order, so index yy matches in both.
					if( m_DocumentData.GetSousekiMaster().GetSousekiDataArray().get( yy ).GetUsedMode() ==  JDSousekiData.VertexMakeType.MAKETYPE_AUTO_TANBOKU ){
						for( int y1=0; y1<m_DocumentData.GetSousekiMaster().GetSousekiDataArray().get( yy ).GetKeikyuuData().size(); y1++ ) {
							JDDocumentData.JKobetsuData koa =  m_DocumentData.GetSousekiMaster().GetSousekiDataArray().get( yy ).CopyDocument_csvex(y1);
							tempsousekiptr.m_kobetsudatas.add( koa );
						}
						continue;
					}
					JDDocumentData.JKobetsuData koa =  m_DocumentData.GetSousekiMaster().GetSousekiDataArray().get( yy ).CopyDocument_csvex();
					tempsousekiptr.m_kobetsudatas.add( koa );
				}


				JDDocumentData2015pac doccpy = new JDDocumentData2015pac( tempsousekiptr );
				sousekiObjs = doccpy.MakeExportSousekiCsv( m_DocumentData.GetSousekiMaster().GetSousekiDataArray() );


				// When formula export is on, each record's formula is appended to its first row.
				// oposes walks the rows: an AUTO_TANBOKU record spans as many rows as it has
				// keikyuu items, and any other record spans one. Example: [AUTO with 3 items,
				// normal] puts the first formula on row 0 and the second on row 3.
				boolean outcodeketteicsv = AppKensyuuApplication.m_ConfigData.GetPropBoolean( "層積計算式EXPORT" );
				if( outcodeketteicsv ){
					int SosuuCount = m_DocumentData.GetSousekiMaster().GetSousekiAndKeikyuuCnt();
					// The row count must equal GetSousekiAndKeikyuuCnt, so the index walk below
					// cannot run past the list.
					if( sousekiObjs.size() != SosuuCount ){
						return "計算式追加エラー#層積";
					}
					int oposes = 0;
					for( int yy=0; yy<m_DocumentData.GetSousekiMaster().GetSousekiDataArray().size(); yy++ ){
						String keikakei = m_DocumentData.GetSousekiMaster().GetSousekiDataArray().get( yy ).GetKeisanShiki();
						if( keikakei.compareTo( "" ) != 0 ){
							sousekiObjs.set( oposes, sousekiObjs.get( oposes ) + "," + keikakei );
						}
						if( m_DocumentData.GetSousekiMaster().GetSousekiDataArray().get( yy ).GetUsedMode() ==  JDSousekiData.VertexMakeType.MAKETYPE_AUTO_TANBOKU ){
							oposes += m_DocumentData.GetSousekiMaster().GetSousekiDataArray().get( yy ).GetKeikyuuData().size();
							continue;
						}
						oposes++;
					}
				}

				if( sousekiObjs.size() > 0 ) {
					if( expsup.FormatConfigMake( sousekiObjs, errmess,outcodeketteicsv ) == false ) {
						String npc = errmess.append("#層積").toString();
						return npc;
					}
				}

			}


			// Souseki rows follow the main rows in the same file.
			CsvFormatKousei.addAll( sousekiObjs );
		}


		// All rows are written in one call, and the media scan runs only after the write succeeds.
		if( jbase.SaveTextFileAll( rempath, CsvFormatKousei ) == false ) return "データ保存に失敗しました";


		jbase.MediaScan2( this, rempath );
		return "success";

		}catch( Throwable e ) {
			return e.toString();
		}
	}

	/**
	 * Only in apply mode 20: saves the document when the initial view's DataGettter reports true.
	 */
	public void DataGetterToHozon( ) {
		if( AppKensyuuApplication.m_xApplyMode == 20 ) {
			kensyuuinitialView initialViewType2016 = (kensyuuinitialView)AView_Main.findViewById(R.id.kensyuuInitialView_accesssser);
			if( initialViewType2016.DataGettter() ) {
				ActKensyuuSystemActivity.this.FileSaver();
			}
		}
	}

	/**
	 * Marks a direct end so the overridden finish() runs appEnd without any dialog.
	 */
	public void DirectApplyEnd( ) {
		m_exectiveEnded = true;
		finish();
	}

	/**
	 * Mode 20 only; clears the initial view's GPS and beacon data, and does nothing if that view
	 * is not found.
	 */
	public void DocumentClearedGpsgettingClearBridge() {
		if( AppKensyuuApplication.m_xApplyMode == 20 ) {
			kensyuuinitialView initialViewType2016 = (kensyuuinitialView)AView_Main.findViewById(R.id.kensyuuInitialView_accesssser);
			if( initialViewType2016 != null ) {
				initialViewType2016.DocumentClearedGpsgettingClear();
				initialViewType2016.DocumentClearedBLEBeaconClear();

			}
		}
	}


	/**
	 * Downloads one URL to a fixed file under the storage root, deleting any earlier copy first.
	 * Callback code 1 with the file present scans it and leads through two dialogs to the install
	 * step; 0 shows a cancel toast; anything else, including 1 with no file, shows the error
	 * dialog.
	 */
	public void DownLoadFFT_WaveCapt( String urls ) {
		JHttpRequest.JHttpRequestBinarySave req = new JHttpRequest.JHttpRequestBinarySave( m_handler );

		// A fixed name means each download replaces the previous one.
		String downloadpath = jbase.CheckSDCard() + "fftwavecapt.apk";
		jbase.deleteFile( downloadpath );
		ArrayList<String> url = new ArrayList<String>();
		ArrayList<String> path = new ArrayList<String>();

		url.add( urls );
		path.add( downloadpath );

		// kb and menucreator are computed but not passed on; the dialogs carry the flow.
		req.easyAccessBinary(this, url, path, (int _no)->{
			double kb = 0.0;

			File checker = new File( downloadpath );
			if( _no == 1 && checker.exists() ) {
				jbase.MediaScan2(ActKensyuuSystemActivity.this, downloadpath );
				kb = (double)checker.length() / 1024.0;
				ArrayList<String> menucreator = new ArrayList<String>( );
				JAlertDialog2.showHaiDismiss( this, "確認", "ダウンロード終了しました。", (Bundle _b, boolean _ok)->{
						JAlertDialog2.showMessageType2Dismiss(
								ActKensyuuSystemActivity.this,
								"インストール確認",
									"このままインストール作業に入りますか？",
									"はい",
									"キャンセル",
									(Bundle _b2, boolean _ok2) -> {
										if( JAlertDialog2.isOk(_b2, _ok2) ) {
											AppDataF.menu_strageinstall( this, downloadpath );
										}
									}
							);
					}
				);
			}
			else if( _no == 0 ) {
				Toast.makeText(this, "キャンセルしました", Toast.LENGTH_SHORT).show();
			}else {
				JAlertDialog2.showHai( this, "確認", "ダウンロードエラー" );
			}
		});
	}




	/**
	 * Same download-then-install flow as DownLoadFFT_WaveCapt, but for the app package file name.
	 */
	public void DownLoadKenshuuAPK( String urls ) {
		JHttpRequest.JHttpRequestBinarySave req = new JHttpRequest.JHttpRequestBinarySave( m_handler );

		String downloadpath = jbase.CheckSDCard() + "Kensyu2017system.apk";
		jbase.deleteFile( downloadpath );
		ArrayList<String> url = new ArrayList<String>();
		ArrayList<String> path = new ArrayList<String>();

		url.add( urls );
		path.add( downloadpath );

    	req.easyAccessBinary(this, url, path, (int _no)->{

				double kb = 0.0;

		    	File checker = new File( downloadpath );
		    	if( _no == 1 && checker.exists() ) {
					jbase.MediaScan2(ActKensyuuSystemActivity.this, downloadpath );
					kb = (double)checker.length() / 1024.0;
					ArrayList<String> menucreator = new ArrayList<String>( );
					JAlertDialog2.showHaiDismiss( this, "確認", "ダウンロード終了しました。", (Bundle _b, boolean _ok)->{
							JAlertDialog2.showMessageType2Dismiss(
									ActKensyuuSystemActivity.this,
					                "インストール確認",
  		                            "このままインストール作業に入りますか？",
        		                    "はい",
                          			"キャンセル",
                          			(Bundle _b2, boolean _ok2) -> {
                          				if( JAlertDialog2.isOk(_b2, _ok2) ) {
											AppDataF.menu_strageinstall( this, downloadpath );
                          				}
                          			}
			      		   	);
					    }
					);
		    	}
		    	else if( _no == 0 ) {
		    		Toast.makeText(this, "キャンセルしました", Toast.LENGTH_SHORT).show();
		    	}else {
		    		JAlertDialog2.showHai( this, "確認", "ダウンロードエラー" );
		    	}
		});
    }



	/**
	 * locateNenki 0 starts a new document: it saves the name in config, clears the data, writes an
	 * empty .ksv and returns true even when that write fails (a toast reports it). Any other value
	 * loads the file and returns false on a load error or exception. Both paths set the title from
	 * firsttitle first.
	 */
	public boolean FileOpenN( int locateNenki, String firsttitle ) {
		try{
			m_DocumentFilename = firsttitle;
			AppKensyuuApplication.m_ConfigData.SetPropVal("open_genba_name", firsttitle );
			SetTitle2();

			// New-document branch: the config map is saved before the document file is written.
			if( locateNenki == 0 ) {
				AppKensyuuApplication.m_ConfigData.SaveMap(JMapStringToString.DEF_MainPropertyName2,null);

				String filepath = JDbPathReign.GetMyApplyDataPath() + m_DocumentFilename + "."+ActKensyuuSystemActivity.m_AppNameEXTN;
				m_DocumentData.Free();
				if( m_DocumentData.m_LatLon != null && m_DocumentData.m_LatLon.compareTo("") != 0 ) {
				}
				boolean saved = JDDocumentData.DataSave( filepath, m_DocumentData );
				jbase.MediaScan2( this, filepath );
				if( saved == false ) {
					Toast.makeText(this,"system error HOZON-1",Toast.LENGTH_LONG).show();
				}
				return true;
			}else {
				m_DocumentData.Free();

				String filepath = JDbPathReign.GetMyApplyDataPath() + m_DocumentFilename + "."+ActKensyuuSystemActivity.m_AppNameEXTN;
				String sys_err = null;
				// Only the codes listed produce an error message; any other value is treated as a
				// successful load.
				int ercode =  JDDocumentData.DataLoad( filepath, m_DocumentData );
				if( ercode == -99 ) sys_err = "ファイルがありません";
				else if( ercode == -1 ) sys_err = "サイズオーバー Error";
				else if( ercode == -2 ) sys_err = "バージョンエラー Error";
				else if( ercode == -3 ) sys_err = "行数オーバーError";
				else if( ercode == -4 ) sys_err = "その他のエラー";
				else if( ercode == -6 ) sys_err = "一般用システムではその他のアプリモードのデータは開けません";
				else if( ercode == -7 ) sys_err = "森林調査システムではその他のアプリモードのデータは開けません";
				else if( ercode == -8 ) sys_err = "data行で列数の異常です";
				else if( ercode == -9 ) sys_err = "汎用システムではその他のアプリモードのデータは開けません";
				else if( ercode == -10 ) sys_err = "行数オーバーError(V4以降)";

				// The name is saved before the result is checked; on error it is cleared again and
				// saved, so a failed open leaves no stale name to reopen at the next start.
				AppKensyuuApplication.m_ConfigData.SetPropVal("open_genba_name", m_DocumentFilename );
				AppKensyuuApplication.m_ConfigData.SaveMap(JMapStringToString.DEF_MainPropertyName2,null);

				// On error the placeholder name is restored and the main view returns to the start
				// window, so the caller sees no document open.
				if( sys_err != null ) {
					AppData.SCH2NoToast( sys_err + "\n" + firsttitle );
					AppKensyuuApplication.m_ConfigData.SetPropVal("open_genba_name", "" );
					AppKensyuuApplication.m_ConfigData.SaveMap(JMapStringToString.DEF_MainPropertyName2,null);

					JAlertDialog2.showHai( this, "エラー",  sys_err  + "\n" + firsttitle );
					m_DocumentFilename = new String( ActKensyuuSystemActivity.DEF_DocumentFilenameEmpty );
					SetTitle2();
					AView_Main.DirectHandlingOfViewSel(ViewAxis.AXWINDOW_OF_START,ViewAxis.AXANIME_MODE_DOWNTOUP);
					return false;
				}

				return true;
			}

		}catch( Throwable e ) {
			AppData.SCH2( e.toString() );
			Toast.makeText(this,"ファイルIOエラー",Toast.LENGTH_LONG).show();
		}
		return false;
	}

	/**
	 * Writes the .ksv and returns false only when that write fails. After that, a backup copy and,
	 * in mode 20, an automatic CSV are made; their failures are reported but the result stays
	 * true.
	 */
	public boolean FileSaver( ) {

		String filepath = JDbPathReign.GetMyApplyDataPath() + m_DocumentFilename + "."+ActKensyuuSystemActivity.m_AppNameEXTN;
		if( m_DocumentData.m_LatLon != null && m_DocumentData.m_LatLon.compareTo("") != 0 ) {
		}
		if( JDDocumentData.DataSave( filepath, m_DocumentData ) == false ) {
			AppData.SCH2("system error HOZON-2");
			Toast.makeText(this,"system error HOZON-2",Toast.LENGTH_LONG).show();
			return false;
		}else {
			jbase.MediaScan2( this, filepath );
		}

		try{
			String backupdir = JDbPathReign.GetMyExportPath( this );
			// No export folder: returns true at once, so neither the backup nor the mode-20 CSV
			// step runs.
			if( backupdir.compareTo("") == 0 ) {
				AppData.SCH2("ksv同名の管理フォルダが作れませんでした");
				return true;
			}
			backupdir = backupdir + "backup";
			jbase.makeDirectry( backupdir, this );
			String bbackpath = backupdir + "/" + m_DocumentFilename + ".ksv";

			// A zero-length save is not copied, so it does not overwrite the last good backup.
			if( new File( filepath ).length() > 0 ) {
				jbaseFile.copyFile( filepath, bbackpath );
				jbaseFile.MediaScan2( this, bbackpath );
			}else {
				Toast.makeText(this,"保存ファイル0Byteエラー",Toast.LENGTH_SHORT).show();
			}
		}catch( Throwable e ) {
			AppData.SCH2("バックアップファイル作成失敗#" + e.toString() );
		}


		// With sousin_csvmode "1" or "2", the new-style CSV is written using that number as its
		// mode; any message other than "success" is shown as a toast.
		if( AppKensyuuApplication.m_xApplyMode == 20 ) {
			String autocsvcfg = AppKensyuuApplication.m_ConfigData.GetPropString( "sousin_csvmode" );
			if( autocsvcfg.compareTo( "1" ) == 0 || autocsvcfg.compareTo( "2" ) == 0 ) {
				StringBuilder errsb = new StringBuilder();
				// parseInt cannot fail here because only "1" or "2" pass the check above.
				CustomWriteCsv.CustomWriteCsvNew( this, Integer.parseInt( autocsvcfg ) , m_DocumentFilename, m_DocumentData, errsb );
				String csvmess = errsb.toString();
				if( csvmess.compareTo("success") != 0 ) {
					Toast.makeText(this, csvmess, Toast.LENGTH_LONG).show();
				}
			}

			// After saving, the text field on the initial view is emptied.
			kensyuuinitialView initialViewType2016 = (kensyuuinitialView)AView_Main.findViewById(R.id.kensyuuInitialView_accesssser);
			if( initialViewType2016 != null ) {
				try{
					TextView tv = (TextView)initialViewType2016.findViewById(R.id.zoksettei_idokeido_content2);
					if( tv != null ) {
						String sousinlog = "";
						sousinlog = tv.getText().toString();
						tv.setText("");
					}
				}catch( Throwable e ) {
					AppData.SCH2( e.toString() );
				}
			}

		}

		return true;
	}


	public AESencrypt GetAESManager() {return m_pAESManager;}

	/**
	 * Returns the version code of a package, or 0 when it is not installed. The mail package is
	 * special: its version comes from the library's own call, shown in a toast, instead of from
	 * the package manager.
	 */
	public int GetAPKVersionByString( String packagename ) {
		AppData.SCH2NoToast( "GetAPKVersionByString() start" );
		int versionCode = 0;
		if( packagename.compareTo( "be.solvifen.mailsousin" ) == 0 ) {
			AppData.SCH2NoToast( "GetAPKVersionByString(\"be.solvifen.mailsousin\") はいった" );
			int libversion = MainActivity.GetVersionCodeFromLibrary( new StringBuilder() );
			Toast.makeText( this, "mail version " + String.valueOf( libversion ), Toast.LENGTH_SHORT ).show();
			return libversion;
		}
		AppData.SCH2NoToast( "GetAPKVersionByString(\"be.solvifen.mailsousin\") はいらなかった" );
		try{
			// GET_ACTIVITIES is passed, but only versionCode is read.
			versionCode = getPackageManager().getPackageInfo( packagename, PackageManager.GET_ACTIVITIES ).versionCode;
		}catch( PackageManager.NameNotFoundException e ) {
			e.printStackTrace();
		}
		return versionCode;
	}

	public CDeepLBaseKenshuu GetDeepLBaseKenshuu() {return m_pDeepLBaseKenshuu;}

	public String GetDictionaryCfgPath() {return m_DictionaryCfgPath;}
	public String GetDictionaryDirPath() {return m_DictionaryDirPath;}
	public String GetDictionaryNamesPath() {return m_DictionaryNamesPath;}



	/**
	 * True only when the name equals the placeholder text exactly.
	 */
	public boolean GetDocumentFileEmpty() {
		return (m_DocumentFilename.compareTo( ActKensyuuSystemActivity.DEF_DocumentFilenameEmpty ) == 0);
	}

	public String GetMailTitle() {
		return m_DocumentData.GetMailTitle();
	}

	/**
	 * Returns the first flipper child that is a ViewflipStart, or null when none exists; the class
	 * is looked up by its name string.
	 */
	public ViewflipStart GetPointa_ViewflipStart( ) {
		int Length = AView_Main.viewflipper.getChildCount();
		for( int i=0; i<Length; i++ ) {
			View objt = AView_Main.viewflipper.getChildAt( i );
			if( objt == null ) continue;
			try{
				// A class-lookup failure for one child is ignored and the scan moves on.
				if( Class.forName("zallavan.kensyuu.ViewflipStart").isInstance( objt ) ) {
					return (ViewflipStart)objt;
				}
			}catch( java.lang.Exception e ) {
			}
		}
		return null;
	}

	public kensyuuinitialView GetPointa_kensyuuinitialView( ) {
		int Length = AView_Main.viewflipper.getChildCount();
		for( int i=0; i<Length; i++ ) {
			View objt = AView_Main.viewflipper.getChildAt( i );
			if( objt == null ) continue;
			try{
				if( Class.forName("zallavan.kensyuu.kensyuuinitialView").isInstance( objt ) ) {
					return (kensyuuinitialView)objt;
				}
			}catch( java.lang.Exception e ) {
			}
		}
		return null;
	}

	/**
	 * Returns the custom title bar text, or "" if the view cannot be read.
	 */
	public String GetTitle3() {
		String ercode = "";
		try{
			TextView textView = (TextView) AView_Main.findViewById(R.id.topmenu_titlebartext);
			ercode = textView.getText().toString();
		}catch( Throwable e ) {
			AppData.SCH2( e.toString() );
		}
		return ercode;
	}



	/**
	 * Starts the mail activity with SMTP settings from config, a comma-joined attachment list and
	 * a body describing the attachments. The request code comes from the registry with the
	 * caller's callback as the held object, and a returned "success" extra calls it with 1. If the
	 * launch throws, m_non_install_GmailSsousin is set.
	 */
	protected void GmailSousinIntentStart( JLoopSupportMailSS.SendData _SendData , JSimpleCallback.JSimpleCallback2 callback ) {
		try{
		    Intent intent = new Intent(this,MainActivity.class);

		    intent.putExtra( "kido_style", "Cache_Load_V1" );
		    intent.putExtra( "kidoid", SYSTEMTIME.getTimeInMillis() );


		    JMapStringToString config = AppKensyuuApplication.m_ConfigData;

		    String mailPort = config.GetPropString("pSMTP_PORT");
		    String mailServer = config.GetPropString("pSMTP_SERVER");
		    String senderAddress = config.GetPropString("pSMTP_FROMMAIL");
		    String senderName = config.GetPropString( "pSMTP_ACCOUNT" );
		    String senderPass = config.GetPropString( "pSMTP_PASSWORD" );
	        String reciver =  config.GetPropString("p送信先MAIL");

	        String filepaths = "";
			boolean photmode = false;
			boolean csv_results = false;
	        boolean ksv_result = false;
			// Extensions are compared after lowercasing. Example: ["a.CSV", "b.jpg"] sets both the
			// csv and photo flags and gives filepaths "a.CSV,b.jpg".
			for( int num=0; num<_SendData.m_fullpathAr.length; num++ ) {
				String partname  = jbase.FileCutter3( _SendData.m_fullpathAr[num], jbase.FCCUT3_EXTONLY ).toLowerCase();
				if( partname.compareTo(".csv") == 0 ) csv_results = true;
				if( partname.compareTo(".jpg") == 0 ) photmode = true;
				if( partname.compareTo(".ksv") == 0 ) ksv_result = true;
				if( num != 0 ) filepaths += ",";
				filepaths  += _SendData.m_fullpathAr[num];
			}
			String attribs2 = null;
			JDDocumentData2015pac docpac = new JDDocumentData2015pac( m_DocumentData );
			String rempath = docpac.GetExportPath3( this, m_DocumentFilename );
			// Message priority: photo and CSV, photo only, CSV, .ksv, then no attachment.
			if( photmode && csv_results ) attribs2 = "データcsvとjpegを転送します。\r\n";
			else if( photmode ) {
				attribs2 = "jpegを転送します。\r\n";
			}else {
				if( csv_results ) {
					attribs2 = "データcsvを転送します。\r\n";
				}else {
					if( ksv_result ) {
						attribs2 = "検収システムプロジェクトファイル（ksv)を転送します。\r\n";
					}else {
						attribs2 = "添付はありません。\r\n";
					}
				}
			}
			StringBuilder msgbody = new StringBuilder();
			msgbody.append( attribs2 );
			msgbody.append("<target pda data>\r\n");
			String modelnamecutter =  "PDA Num:" + AppKensyuuApplication.m_ConfigData.GetPropString( "端末ＩＤ" );

			msgbody.append( modelnamecutter + "\r\n" );
			msgbody.append( String.format("BATTERY:%d", JTerminalEnviron.GetBatteryLevel() ) + "\r\n" );


			intent.putExtra("m_mlSubject", jbase.FileCutter3( rempath, jbase.FCCUT3_FILEONLY ) );

			// Photo-only sending uses its own subject and body
			if( photmode && csv_results == false ) {
				intent.putExtra("m_mlSubject" ,"検収システム２：撮影画像" );


				msgbody.setLength(0);
				msgbody.append(  String.format("現場:%s\r\n属性1:%s\r\n", m_DocumentFilename, m_DocumentData.m_Zokusei1 ) );

				int senddatacount = _SendData.m_fullpathAr.length;
				msgbody.append(  String.format("データを%d個添付します。\r\n", senddatacount) );
				for( int i=0; i<senddatacount; i++ ) {
					msgbody.append( jbase.FileCutter3( _SendData.m_fullpathAr[i], jbase.FCCUT3_FILEEXT ) + "\r\n" );
				}
			}

			intent.putExtra("m_mlBodytext", msgbody.toString() );

			intent.putExtra("m_mlTempFile", filepaths );
			intent.putExtra("m_mlPort" 		,mailPort );
			intent.putExtra("m_mlHost" 		,mailServer );
			intent.putExtra("m_mlSousinsyaG"	,senderAddress );
			intent.putExtra("m_mlID" 		,senderName );
			intent.putExtra("m_mlPass" 		,senderPass );
			intent.putExtra("m_mlSousinsaki" 	,reciver );

			// Mail library versions 8 and above also receive HiddenKakuninDlgFlg set to "True".
			int apkVersion = GetAPKVersionByString(  "be.solvifen.mailsousin" );
			if( apkVersion >= 8 ) {
				intent.putExtra( "HiddenKakuninDlgFlg" , "True" );
			}


			// The caller's callback travels as _HolderObject and is cast back in the handler
			// below.
			startActivityForResult( intent , CallBackActivityResultRegistO( callback ,new JActivityResultCallback() {
				@Override
				public void CallbackJump( int requestCode, int resultCode, Intent data, Object _HolderObject ) {
					// Only a data bundle whose "success" extra is exactly "success" counts; any
					// other value produces no callback and no toast.
					if( data != null ) {
						Bundle bnd = data.getExtras();
						if( bnd != null) {
							String val = bnd.getString("success");
							if( val != null ) {
								if( val.compareTo("success") == 0 ) ((JSimpleCallback.JSimpleCallback2)_HolderObject).CallbackJump( 1 );
							}
						}
					}else{
						// A result with no data shows the failure toast unless an earlier launch
						// attempt threw.
						if( m_non_install_GmailSsousin == false ) {
							Toast.makeText(ActKensyuuSystemActivity.this, "メール送信の失敗（ERR-8324A)", Toast.LENGTH_LONG).show() ;
						}
					}
				}
			}) ) ;
		}catch( Throwable e ) {
			// Any failure while building or starting the intent is recorded here and nothing else
			// is reported.
			m_non_install_GmailSsousin = true;
		}
	}

	/**
	 * For mail library version 8 or newer, a confirmation dialog comes first. On yes it sends and
	 * then starts the background FTP step with the extra mirrored paths. Older versions send at
	 * once, with no dialog and no FTP step.
	 */
	public void GmailSousinIntentStart2( JLoopSupportMailSS.SendData _SendData , JSimpleCallback.JSimpleCallback2 callback ) {
		if( GetAPKVersionByString(  "be.solvifen.mailsousin" ) >= 8 ) {
			String mesimp = "MLを送信します。よろしいですか？";
			// The attachment count is shown only when the first path is non-empty. Example: two
			// paths give a message with 2.
			if( _SendData.m_fullpathAr.length > 0 && _SendData.m_fullpathAr[0].compareTo( "" ) != 0 ) {
				mesimp = String.format( "MLを送信します。(添付%dファイル)\r\nよろしいですか？", _SendData.m_fullpathAr.length );
			}
			JAlertDialog2.showMessageType2Dismiss( this, "確認", mesimp , "はい", "いいえ", new Dismiss2B( true ) {
				public void DissmasFunction(Bundle b, boolean ok ) {
					if( b != null ) {
						boolean val = b.getBoolean("result");
						if( val ) {
							GmailSousinIntentStart( _SendData, callback );

							ArrayList<String> trarrays = new ArrayList<String>( Arrays.asList(_SendData.m_fullpathAr) );
							OnStartBackGroundFTPAddFlg( trarrays, true );
						}
					}
				}
			});
		}else {
			AppData.SCH2NoToast("be.solvifen.mailsousinがマズイ感じ");
			GmailSousinIntentStart( _SendData, callback );
		}
	}



	public boolean IsCheckPicNinshikiApp() {
		return true;
	}
	/**
	 * When addftps is true, the list is cloned before the mirror paths are added, so the caller's
	 * list is not changed.
	 */
	public void OnStartBackGroundFTPAddFlg( ArrayList<String> files, boolean addftps ) {

		ArrayList<String> addFinallyArrayLists = null;
		if( addftps ) {
			ArrayList<String> addFinallyArrayList = (ArrayList<String>)files.clone();
			addFinallyArrayLists = AddFtpPathProcess( addFinallyArrayList );
		}else {
			addFinallyArrayLists = files;
		}

		OnStartBackGroundFTP( addFinallyArrayLists );
	}





	/**
	 * Mode 0 registers each name not yet present and appends one message per item. Any other mode
	 * removes matching photos and lists at most three messages, adding "(他)" when there were more
	 * items. Example: five items in mode 1 give three messages plus "(他)". Then the display is
	 * refreshed, the document is saved and the text is returned; an exception returns null.
	 */
	public String PhotdataUpdateAndFileSaver2018( ArrayList<String> photodatalist, int apply_mode ) {

		StringBuilder sbx = new StringBuilder();
		try{
			String mess = null;
			int photolistsize = photodatalist.size();
			int att_cntr = 0;
			for( int i=0; i<photolistsize; i++ ) {
				// In mode 0 the name is looked up and stored as given, without lowercasing.
				if( apply_mode == 0 ) {
					if( m_DocumentData.GetPhotData( photodatalist.get(i) ) == null ) {
						JDPhotData phono = new JDPhotData();
						phono.m_Photname = photodatalist.get(i);
						m_DocumentData.m_PhotData2018.add( phono );
						mess = photodatalist.get(i)+"をプロジェクトデータ内に登録しました。";
					}else {
						mess = photodatalist.get(i)+"はプロジェクトデータ内に存在します。";
					}
					sbx.append( mess );
				}else {
					// Removal compares lowercased names and removes only the first match for each
					// item.
					String fileitem  = photodatalist.get(i).toLowerCase();
					if( m_DocumentData.GetPhotData( fileitem ) != null ) {
						for( int z=0; z<m_DocumentData.m_PhotData2018.size(); z++ ) {
							if( m_DocumentData.m_PhotData2018.get( z ).m_Photname.toLowerCase().compareTo( fileitem ) == 0 ){
								m_DocumentData.m_PhotData2018.remove( z );
								break;
							}
						}
						// Only the first three messages are listed
						if( att_cntr < 3 ) {
							mess = photodatalist.get(i)+"はプロジェクトデータ内にから消去しました。";
							sbx.append( mess );
							att_cntr++;
						}
					}else {
						if( att_cntr < 3 ) {
							mess = photodatalist.get(i)+"はプロジェクトデータ内に存在しないので消去できません。";
							sbx.append( mess );
							att_cntr++;
						}
					}
				}
			}
			// Applies only in removal mode; the counter stops at 3, so any list longer than 3 gets
			// the suffix.
			if( apply_mode == 1 ) {
				if( att_cntr < photodatalist.size() ) sbx.append( "(他)");
			}



			// The document is saved whatever the mode or outcome of the loop.
			SetPhotDisps_R_ID_zoksettei_phtoText2018();
		FileSaver();
			return sbx.toString();
		}catch( Throwable e ) {

		}
		return null;
	}


	/**
	 * Sets the dictionary folder and resolves the .names and .cfg files inside it. An empty folder
	 * path leaves both "". For each kind, the first file with that extension in listing order is
	 * used; otherwise the bundled asset is copied under a default name. A failed copy or any
	 * exception leaves that path "".
	 */
	public void SetDictionaryPath(String _DictionaryPath)
	{
		m_DictionaryDirPath = _DictionaryPath;
		m_DictionaryNamesPath = "";
		m_DictionaryCfgPath = "";

		// Both paths were already reset to "", so an empty folder leaves nothing resolved.
		if (m_DictionaryDirPath.compareTo("") == 0)
			return;

		for(int id=0;id<2;id++) {
			String exerer = "";
			String extendstr = "";
			String defaultname = "";
			if( id == 0 ) {
				extendstr = ".names";
				exerer = "objnames";
				defaultname = "obj.names";
			}else {
				extendstr = ".cfg";
				exerer = "yolov3cfg";
				defaultname = "yolov3.cfg";
			}


			try{

			String topval = "";
			File f = new File( m_DictionaryDirPath );
			// listFiles gives null when the path is not a readable folder; the loop then throws,
			// and the catch below leaves that path "".
			File[] files = f.listFiles();
			for (File file : files) {
				String cuttedname = jbaseFile.FileCutter3( file.getAbsolutePath(), jbaseFile.FCCUT3_EXTONLY );
				if( cuttedname.compareTo( extendstr ) == 0 ) {
					topval = file.getAbsolutePath();break;
				}
			}
			// Not in the dictionary folder: copy the bundled asset there
			if( topval.compareTo( "" ) == 0 ) {

				topval = m_DictionaryDirPath + "/" + defaultname;

				// continue skips the assignment, so a failed copy keeps the path "".
				if( AssetsControl.CopyFileFromAssets( this, exerer, topval ) == false ) continue;
			}

			if( id == 0 ) {
				m_DictionaryNamesPath = topval;
			}else {
				m_DictionaryCfgPath = topval;
			}

			}catch( Throwable e ) {

			}
		}


	}



	/**
	 * Does nothing until the initial view has been laid out, then sets two buttons' visibility
	 * from config flags.
	 */
	public void SetKensyuuViewControlUpdate_ToEnable() {
		try{
			kensyuuinitialView initialViewType2016 = (kensyuuinitialView)AView_Main.findViewById(R.id.kensyuuInitialView_accesssser);
			if( initialViewType2016.m_OnLayPostRunFlg == false ) return;

			// GONE removes the manual souseki button from the layout, while the beacon button
			// below uses INVISIBLE and keeps its space.
			if( AppKensyuuApplication.m_ConfigData.GetPropBoolean( "手動層積ボタン表示" ) ) {
				initialViewType2016.findViewById(R.id.zoksettei_handousseki).setVisibility( View.VISIBLE );
			}else {
				initialViewType2016.findViewById(R.id.zoksettei_handousseki).setVisibility( View.GONE );
			}

			if( AppKensyuuApplication.m_ConfigData.GetPropBoolean( "自動ビーコン送信" ) == false ) {
				initialViewType2016.findViewById(R.id.ble_data_sousin).setVisibility( View.INVISIBLE );
			}else {
				initialViewType2016.findViewById(R.id.ble_data_sousin).setVisibility( View.VISIBLE );
			}

		}catch( Throwable e ) {
			AppData.SCH2( e.toString() );
		}
	}



	public void SetTitle2( ) {
		SetTitle3( );
	}

	/**
	 * Ends the app: it releases the shared reader, resets the static apply mode to 0 for the next
	 * instance, and clears the GPS usage limit when the button reads "V". It also removes the
	 * start view's timer from the shared handler, then calls super.finish to bypass the overridden
	 * finish.
	 */
	public void appEnd() {

		if( ActKensyuuSystemActivity.m_TextVoiceReader != null ) {
			ActKensyuuSystemActivity.m_TextVoiceReader.shutdown();

			ActKensyuuSystemActivity.m_TextVoiceReader = null;
		}


		// Static, so it also affects any later instance until it is set again.
		AppKensyuuApplication.m_xApplyMode = 0;

		if( AView_Main != null && AView_Main.findViewById( R.id.nextki_gpskigenclear ) != null ) {
			Button bt = (Button)AView_Main.findViewById( R.id.nextki_gpskigenclear );
			if( bt.getText().toString().compareTo("V") == 0 ) {
				JSecuInter70.saveAreaClear();
				Toast.makeText(this, "GPS無し使用期限をクリアしました。", Toast.LENGTH_LONG).show();
			}
			View v = AView_Main.viewflipper.getChildAt(0);
			if( v != null ) {
				try{
					if( Class.forName("zallavan.kensyuu.ViewflipStart").isInstance( v ) ) {
						ViewflipStart v2 = (ViewflipStart)v;
						if( v2.m_NoGpsLookTimer != null ) {
							// Needed because m_handler is static and would keep running this timer
							// after the activity ends.
							m_handler.removeCallbacks( v2.m_NoGpsLookTimer );
						}
					}
				}catch (ClassNotFoundException e) {
					e.printStackTrace();
				}

			}
		}

		// Keeps any exit code set by the caller and marks a plain appEnd call with 98.
		if( m_internalFinishModeFlag == 0 ) m_internalFinishModeFlag = 98;


		AppData.SCH2NoToast("append通過");
		super.finish();

	}
	/**
	 * Closes the activity with exit code 99 and no cleanup, skipping appEnd and the overridden
	 * finish.
	 */
	public void superfinish( ) {
		m_internalFinishModeFlag = 99;
		AppData.SCH2("superfinish通過");
        super.finish();
	}


	/**
	 * Acts as the back handler and closes one thing per call, in this order: a flagged direct end;
	 * setup not finished; an open side panel; the panel host when visible (ends the app at its
	 * base plate, otherwise cancels the top panel); the broad layer's own decision; and finally an
	 * exit confirmation.
	 */
	@Override
	public void finish( ) {

		// Direct end requested: no further checks.
		if( m_exectiveEnded ) {
			m_internalFinishModeFlag = 80;
			appEnd();
			return;
		}

		// Before the views finish their setup, any finish request ends the app at once.
		if( m_viewinitalFinished == false ) {
			m_internalFinishModeFlag = 81;
			AppData.SCH2("m_internalFinishModeFlag = 81");
			appEnd();
			return;
		}

		// The side panel is found by class name inside the trace-flicker layer; after its view is
		// removed, its back button click is simulated so the panel runs its own cancel step.
		vxSidePopPanelVision sidepopclz = (vxSidePopPanelVision)jbasesubset.GetViewSerchOfClassName( m_TraceFlickerGroup, vxSidePopPaneBase.GetvxSidePopPanelVisionFullname() );
		if( sidepopclz != null ) {
			Button canbutton = (Button)sidepopclz.findViewById( R.id.traceflic_ModoruBtn );
			sidepopclz.RemoveViewingClearBX( true );
			if( canbutton != null ) {
				sidepopclz.onClickUpBurst( canbutton );
			}
			return;
		}

		// The base plate is the bottom of the panel stack, so a back action there ends the app.
		if( m_axBroad2.getVisibility() == View.VISIBLE ) {
			if( m_axBroad2.isCurrentView( Br2PlateBaserView.class.getName() ) ) {
				m_internalFinishModeFlag = 82;
				appEnd();
				return;
			}else {
				m_axBroad2.GetCurrentView().OnCancel();
				return;
			}
		}

		// Result strings from LookCloseable: "SOUSEI_BroadEND" returns to the inspection window;
		// "BroadEND" shows the main layer unless MessageOfModoruableStopper holds it;
		// "BroadM_QUIT" in mode 20 clicks the tap editor's exit button; "BroadDoNothing" ignores
		// the action. Any other string falls through to the exit dialog.
		if( AView_Main.getVisibility() == View.INVISIBLE ) {
			String modersusult =  BView_Broad.LookCloseable();

	  	  	if( modersusult.compareTo( "SOUSEI_BroadEND" ) == 0 ) {
	  	  		BroadViseSelect(-1);
	  	  		AView_Main.DirectHandlingOfViewSel( ViewAxis.AXWINDOW_OF_KENSYUU, ViewAxis.AXANIME_MODE_NON );
	  	  		return;
	  	  	}else if( modersusult.compareTo( "BroadEND" ) == 0 ) {
		  	  	// A true result keeps the broad layer open.
		  	  	if( BView_Broad.MessageOfModoruableStopper() == false ) {
		  	  		BroadViseSelect(-1);
		  	  	}
		  	  	return;
	  	  	}else if( modersusult.compareTo( "BroadM_QUIT" ) == 0 ) {
				if( AppKensyuuApplication.m_xApplyMode == 20 ) {
					RelativeLayout mainEditor = BView_Broad.m_mainEditor_genboku_tap;
					if( mainEditor != null ) {
				  		mainEditor.findViewById(R.id.tapcount_exit ).performClick();
					}
				}
		  	  	return;
	  	  	}else if( modersusult.compareTo( "BroadDoNothing" ) == 0 ) {
	  	  		return;
	  	  	}
		}


		// On OK: in mode 20 the GPS and beacon data are cleared first, then the document is saved,
		// and the app ends with exit code 2.
		JAlertDialog2.showMessageType2Dismiss(this,"終了確認","アプリを終了しますか？","OK","CANCEL",new Dismiss2() {
			public void DissmasFunction(Bundle b,boolean ok ) {
				if( b != null ) {
					boolean val = b.getBoolean("result");
					if( val ) {
						if(  AppKensyuuApplication.m_xApplyMode == 20 ) {
							kensyuuinitialView initialViewType2016 = (kensyuuinitialView)AView_Main.findViewById(R.id.kensyuuInitialView_accesssser);
							if( initialViewType2016 != null ) {
								initialViewType2016.DocumentClearedGpsgettingClear();
								initialViewType2016.DocumentClearedBLEBeaconClear();
							}
						}

						DataGetterToHozon();


						m_internalFinishModeFlag = 2;
						appEnd();
					}
				}
			}
		});

	}



	/**
	 * Builds a multi-line text with model, screen size, OS version, hardware info checks, build
	 * kind, security ID match, version label, expiry date and option. An exception in the hardware
	 * part drops only those lines; any other exception returns "".
	 */
	public String menu_system_info ( ) {
		try {
			DisplayMetrics metrics = JTerminalEnviron.m_metrics;
			int w = metrics.widthPixels;
			int h = metrics.heightPixels;
			String buffs = String.format("[%s]-(%d,%d)%d", JTerminalEnviron.m_ModelName,w,h,JTerminalEnviron.m_Os_Version );

			JSecuCheck jsecu = new JSecuCheck();
			jsecu.SetInitial( this );

			try{
				String test1 = jsecu.makeHardInfoOf55String( );

				buffs = buffs + "\n" + "HardInfo:" + test1;
				// When the right part is empty, "-(non info2)" is added; otherwise the right part
				// is added, followed by [true] when the left part equals the computed hardware
				// string.
				buffs = buffs +  ( jniclass.m_ndkHardInfo2Right.compareTo( "" ) == 0 ? "-(non info2)" : "-" + jniclass.m_ndkHardInfo2Right + ( (jniclass.m_ndkHardInfo2Left.compareTo( test1 ) == 0 ) ? ("[true]") : ("[info2異常]") ) ) ;
				buffs = buffs +  ( AppData.GetDebugMode() ? "(Debug)" : "(Release)" );

				// In debug mode a mismatch is labelled as a debug exception rather than a plain
				// error.
				buffs = buffs +  ( ( ActHardInfoOutActivity.m_jsecu.GetSecuID()  == jsecu.makeHardInfoOf55StringPase1() ) ? "\nsecuID照合OK" : (AppData.GetDebugMode() ? "\nsecuID照合ERR(Debug特例)" : "\nsecuID照合ERR" ) );

			}catch( Throwable e ) {
			}


	     	SYSTEMTIME stci = new SYSTEMTIME();

            buffs = buffs + "\nApplyVersion:" +ActKensyuuSystemActivity.m_VersionInfo;
            // GetUseLimit fills stci; the date is shown as year/month/day with zero-padded month
            // and day.
            if( ActHardInfoOutActivity.m_jsecu.GetUseLimit( stci )) {
    			buffs = buffs + "\n" + String.format("有効期限は[%4d/%02d/%02d]の終日です。", stci.wYear, stci.wMonth, stci.wDay );
            }

            buffs = buffs + ( ( AppData.m_KyotoMaruta_Daon ) ? ("\nOP:" + "/京都打音" ) : ("\nOP:" ) );
            return buffs;
		} catch (Throwable e) {
			AppData.SCH2( e.toString());
		}
		return "";
	}


	/**
	 * Finds the largest block that can be allocated. It tries 600 x 1000000 bytes and steps down 4
	 * each time, so it tests 600, 596, … down to 4; since 600 is a multiple of 4, it stops at
	 * exactly 0 when nothing succeeds. The size found is reported by toast 2 seconds later.
	 */
	protected void menu_memory_sansyutu( ) {

		byte[] inar=null;
		int alloCount = 600;
		// Each failed allocation is caught and turned into null, so the loop keeps trying smaller
		// sizes.
		while( true ) {
			try {

				inar = new byte[1000000*alloCount];
			}catch( Throwable e ) {
				inar = null;
			}
			if( inar != null ) break;
			alloCount -= 4;
			if( alloCount <= 0 ) {
				alloCount = 0;
				break;
			}
		}
		try{

			// Zero means no size succeeded, so the shortage message is shown instead.
			if( inar == null || alloCount == 0 ) {

				m_handler.post( new Runnable() {
					public void run() {
						Toast.makeText( ActKensyuuSystemActivity.this, "メモリーが足りません。", Toast.LENGTH_SHORT ).show();
					}
				});
				return;
			}
			Integer thead_holder = alloCount;
			// The size is passed through Runnable2, because the loop variable is not effectively
			// final.
			m_handler.postDelayed( new Runnable2( thead_holder ) {

				@Override
				public void run() {
					int alloCount = (Integer)m_HolderObject;

					String messages = String.format("%dMByte取得成功しました", alloCount );

					Toast.makeText( ActKensyuuSystemActivity.this, messages, Toast.LENGTH_SHORT ).show();
					m_testAlloc = null;
					System.gc();
				}

			}, 2000 );
		}catch( Throwable e ) {
			AppData.SCH2( e.toString() );
		}
	}


	public void playTapSound( ) {
		m_TapSoundMediaPlaeyer.playSound();
	}
	/**
	 * Clears both sound players, the tap sound and the headset sound.
	 */
	public void playTapSoundClear() {
		m_TapSoundMediaPlaeyer.clear();
		m_BT_headsetPiPiSound.clear();
	}

	public void playTapSoundpipi( ) {
		m_BT_headsetPiPiSound.playSound();
	}

	/**
	 * Broadcasts a media-mounted intent only on OS versions up to ICE_CREAM_SANDWICH_MR1; newer
	 * versions skip it, and a failing broadcast is ignored.
	 */
	public void rescanSdcard() {
		if( JTerminalEnviron.m_Os_Version <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 ) {
			try{
				this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" +  Environment.getExternalStorageDirectory())));
			}catch( Throwable e ) {
			}
		}
	}

	/**
	 * Mirrors every title change into the custom title bar, so it needs AView_Main created in
	 * onCreate before it is called.
	 */
	@Override
	public void setTitle( CharSequence title ) {
		TextView textView = (TextView) AView_Main.findViewById(R.id.topmenu_titlebartext);
		textView.setAllCaps( false );
		textView.setText(title);
		super.setTitle( title );
	}


  	/**
  	 * Allocates the next request code under the m_handler lock and stores the callback under it.
  	 * Example: with the counter at 5, it returns 6, which the caller passes to
  	 * startActivityForResult.
  	 */
  	public int CallBackActivityResultRegist( JActivityResultCallback casback ) {
  		synchronized (m_handler) {
			++now_Resultnumber;
			m_test.put( now_Resultnumber, casback );
			return now_Resultnumber;
  		}
	}
  	/**
  	 * Also stores a bundle, which ActivityResultSearchJumper delivers in the result Intent under
  	 * "INNERBUNDLE".
  	 */
  	public int CallBackActivityResultRegistB( Bundle _Sendbundle, JActivityResultCallback casback ) {
  		synchronized (m_handler) {
			++now_Resultnumber;
			m_test.put( now_Resultnumber, casback );
			m_IntentResultInnerBundle.put( now_Resultnumber , _Sendbundle );
			return now_Resultnumber;
  		}
	}
  	/**
  	 * Also stores an object, which is handed to the callback as _HolderObject.
  	 */
  	public int CallBackActivityResultRegistO( Object _SendObject, JActivityResultCallback casback ) {
  		synchronized (m_handler) {
			++now_Resultnumber;
			m_test.put( now_Resultnumber, casback );
			m_IntentResultInnerObject.put( now_Resultnumber , _SendObject );
			return now_Resultnumber;
  		}
	}



  	/**
  	 * Returns false when no callback is stored for the code. Otherwise it removes the callback and
  	 * its held object, attaches any stored bundle, calls the callback while still holding the
  	 * lock, and returns true. A bundle stored without a callback is never removed here.
  	 */
  	public boolean ActivityResultSearchJumper( int requestCode, int resultCode, Intent data ) {
  		synchronized ( m_handler ) {
  			boolean result=false;
            JActivityResultCallback casback = null;
            Bundle possibleResult = null;
            Object possibleResultO = null;
            try{
            	casback = m_test.get( requestCode );
            	possibleResult = m_IntentResultInnerBundle.get( requestCode );
            	possibleResultO = m_IntentResultInnerObject.get( requestCode );
            }catch(Throwable e) {}

            if( casback != null ) {
                // Entries are removed before the callback runs, so a result is delivered at most
                // once per code.
                m_test.remove( requestCode );
                m_IntentResultInnerObject.remove( requestCode );


                // A null data Intent is replaced with a new one, so the bundle can still reach the
                // callback.
                if( possibleResult != null ) {
                	if( data == null ) data = new Intent();
                	data.putExtra( "INNERBUNDLE", possibleResult );
                	m_IntentResultInnerBundle.remove( requestCode );
                }


                casback.CallbackJump( requestCode, resultCode, data, possibleResultO );
                result = true;
            }
            return result;
  		}
	}



	/**
	 * Registered results are handled first. Unregistered results drive recovery: in state 1,
	 * LoadCameraConfigPrepare on the request code returns -2 (too old) or -1, which cancel
	 * recovery. Any other value cancels the warning, finishes this instance at once, and posts the
	 * relaunch that sets state 2.
	 */
	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
	       super.onActivityResult( requestCode, resultCode, data);

		   int sizes = m_IntentResultInnerBundle.size();
	       AppData.SCH2NoToast("他のintentからのリザルト検知:" + String.valueOf( requestCode ) );
	       // A registered callback takes the result, and the recovery logic below is skipped.
	       if( ActivityResultSearchJumper(requestCode, resultCode, data ) ) {
	    	   return;
	       }
	       AppData.SCH2NoToast("他のintentからのリザルト検知:m_IntentResultInnerBundleに掛からない:(size)"+String.valueOf( sizes ) + "result:" + String.valueOf( resultCode ) );


	       switch( m_stc_OS_StrongKill_OfIntentActivityS ) {
	       case 0: {
		   	  break;
		   }case 1:{
			  // Works from the request code of the result that came back while in state 1.
			  int result = JCameraDrive.LoadCameraConfigPrepare( requestCode );
			  if( result == -2 ) {
				  m_stc_OS_StrongKill_OfIntentActivityS = 0;

				  AppData.SCH2("アプリが異常状態発覚。1時間経過により復旧キャンセルします");
			  }else if( result == -1 ) {
				  m_stc_OS_StrongKill_OfIntentActivityS = 0;
			  }else {

				  m_handler.removeCallbacks(m_AnomalydetectionChienDisp);


				  AppData.SCH2("アプリが異常状態で再起動しました。復旧します。");
				  Handler m_NON_Handler = new Handler();

				  // The posted runnable runs after this method returns. It sets mode 20 and state
				  // 2, with the resultCode, just before starting ActSelecterActivity, so the next
				  // instance sees them in onCreateAfter.
				  m_NON_Handler.post( new Runnable(){ public void run() {
						AppKensyuuApplication.m_xApplyMode = 20;
						Intent va = new Intent( ActKensyuuSystemActivity.this ,  ActSelecterActivity.class );
				        try{
				        	m_stc_OS_StrongKill_OfIntentActivityS = 2;
				        	m_stc_OS_StrongKill_OfIntentActivityS_resultCode = resultCode;
							startActivity( va );
				        }catch( Throwable e ) {}
				        ActKensyuuSystemActivity.this.finish();
			      }});

				  AppData.SCH2NoToast("他のintentからのリザルト検知:正規起動の準備に入りました(適当)");

			      // The direct-end flag makes finish skip the exit dialog, so this instance closes
			      // before the posted relaunch runs.
			      m_exectiveEnded = true;
			      ActKensyuuSystemActivity.this.finish();

			  }
		   }

		   break;
	       case 2: {
		   }break;
	       }
	}

	  /**
	   * The context-menu helper gets the first chance to handle the item; only unhandled items go
	   * to the default.
	   */
	  @Override
	  public boolean onContextItemSelected( MenuItem item ) {
		  if( m_ContextSupporter.ActivityResultSearchJumper( item ) ) {
			  return true;
		  }
		  return super.onContextItemSelected( item );
	  }

	  /**
	   * Receives the recognized text; the constructor's listener is the one installed on
	   * m_VoiceControl2014.
	   */
	  public interface SpeechCompletionListener {
		    void resultAccepted(String result);
	  }



		/**
		 * Setup runs in this order: security and restart checks, folder check, window flags,
		 * configuration files, project data, view layers, then either an error dialog or voice
		 * setup and the splash. Each early return skips everything after it, including view
		 * creation.
		 */
		@Override
		protected void onCreate( Bundle savedInstanceState ) {

		   super.onCreate( savedInstanceState );
	       ActKensyuuSystemActivity.m_stcActKensyuuSystem = this;
	       AppData.SCH2NoToast("□ActKensyuuSystemActivity::onCreate()Start!");

		   // The orientation is fixed to portrait before any view is built.
		   setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );

	       try{

	           AppPh20Application.ApplyNowKidoMode_test = "検収システム";
			   boolean showdiag = false;
			   JSecuCheck jsecu = ActHardInfoOutActivity.m_jsecu;
			   // A security object without an option flag marks an abnormal restart: state 1 is
			   // set, a warning appears after 3 seconds, and no views are created.
			   if( jsecu != null && jsecu.m_optionFlag == null ) {
			      		showdiag = true;
			   }

			   if( showdiag ) {
				   	  m_stc_OS_StrongKill_OfIntentActivityS = 1;

		    	  m_AnomalydetectionChienDisp = new Runnable(){
		    		  	public void run() {
		    		  		AppData.SCH2("アプリが異常状態で再起動しました。一度終了してください。");
		    		  		Toast.makeText(ActKensyuuSystemActivity.this, "アプリが異常状態で再起動しました。一度終了してください。", Toast.LENGTH_SHORT).show();
		    		  	}
		    	  };
		          m_handler.postDelayed( m_AnomalydetectionChienDisp,3000 );
				 return;
			   }
			  // Without a security object the app refuses to run and ends through a posted direct
			  // finish.
			  if( ActHardInfoOutActivity.m_jsecu == null ) {
					m_handler.post( new Runnable(){
						public void run() {

							Toast.makeText(ActKensyuuSystemActivity.this, "このアプリケーションは直接起動はできません", Toast.LENGTH_SHORT).show();
							m_exectiveEnded = true;
							finish();
						}
				  });
				  return;
			  }
	       	  AppData.m_KyotoMaruta_Daon = jsecu.GetOpFlag1B_ChkBy( 4 );

			  // The folder check runs once per process; the result is cached in the static flag,
			  // which onDestroy resets.
			  if( AppKensyuuApplication.m_AllGreenOfRight == false ) {
				  if( ( AppKensyuuApplication.m_AllGreenOfRight = AppKensyuuApplication.CheckCreateFolder() ) == false ) {
					  m_handler.post( new Runnable(){
							public void run() {
								appEnd();
							}
					  });
					  return;
				  }
			  }

			  JTerminalEnviron.isHardInitInfo( this );

			   getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,
		                    			   WindowManager.LayoutParams.FLAG_FULLSCREEN);
			   // requestFeature must come before setContentView below, so this order is required.
			   if( JTerminalEnviron.m_Os_Version > Build.VERSION_CODES.GINGERBREAD_MR1 ) getWindow().requestFeature( Window.FEATURE_ACTION_BAR );


		       // default.dnz is copied from the assets only when it is missing, so an existing
		       // file is left unchanged.
		       File xpFile = new File(AppKensyuuApplication.GetMyApplyDataPath() + "default.dnz" );
		       if( xpFile.exists() == false )  {
			          boolean result = jbase.copyAsetToStrage( this , "normal_default.dnz" ,xpFile.getPath() );
			          if( result ) {
			        	  jbase.MediaScan2(this,xpFile.getPath());
			  	      }
		       }


		      if( AppData.m_KyotoMaruta_Daon ) {	// 京都打音の単価表: the file JKakakuReader's messages name, beside default.dnz
		    	  JKakakuGroup2 tanka = new JKakakuReader().LoadKakakuTable( AppKensyuuApplication.GetMyApplyDataPath() + "単価表閾値.tanka", new StringBuilder() );
		    	  if( tanka != null ) m_KyotoTyouhyouSheetTankaList = tanka;
		      }

		      // Conversion into 初期化.csv happens only when the separation returned entries and the
		      // file does not yet exist.
		      ArrayList<String> linkatacmacros = JConfigInitialConv.SeparationInitZokuItemAndSave( this, xpFile.getPath() );

		      File initializFile = new File(AppKensyuuApplication.GetMyApplyDataPath() + "初期化.csv" );
		      if( linkatacmacros.size() > 0 && initializFile.exists() == false ) {
				   AppData.SCH2NoToast("初期化.csvへのコンバート実施(前)");
				  JConfigInitialConv.ConvertOfNewStyle( this, AppKensyuuApplication.GetMyApplyDataPath() + "初期化.csv", linkatacmacros );
		      }

		      // Apply 初期化.csv when it is flagged for use at startup, then force the app to end
		      JBoolean kidoTekiyo = new JBoolean();
		      HashMap<String,String> initmap = new HashMap<String,String>();
		      String initpath = AppKensyuuApplication.GetMyApplyDataPath() + "初期化.csv";
		      if( new File( initpath ).exists() ) {
		    	  boolean loaded = JConfigInitialConv.LoadOfInitialConfig( initpath, kidoTekiyo, initmap );
		    	  // A flagged file applies once: its entries are merged over the config and saved,
		    	  // the flag in the file is cleared, and after 2 seconds a dialog announces it and
		    	  // forces the app to end.
		    	  if( kidoTekiyo.GetValue() && loaded ) {
		    		  AppKensyuuApplication.m_ConfigData.GetObject().putAll( initmap );
		    		  AppKensyuuApplication.m_ConfigData.SaveMap();
		    		  JConfigInitialConv.KidoTekiyoFlag_SetBoolean( this, initpath, false );
		    		  m_handler.postDelayed( ()-> {
		    			  JAlertDialog2.showHaiDismiss( this, "確認", "初期化.csvを適用しました。\n（強制で終了します。）", (Bundle _b, boolean _ok)->{
		    				  m_exectiveEnded = true;
		    				  finish();
		    			  });
		    		  }, 2000 );
		    	  }
		      }

		      // The load is retried once when the first call returns a message; only the second
		      // call's message counts.
		      String smzmess = m_smz2data.LoadOfSmzStarterEX();
		      if( smzmess.compareTo( "" ) != 0 ) {
		    	  smzmess = m_smz2data.LoadOfSmzStarterEX();
		      }


		  // Layers are added bottom to top: main, broad, title layout with the panel host, message
		  // toast, trace flicker. Only the main layer starts visible.
		  setContentView( AView_Main = new ViewAxis( this ), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
		  addContentView( BView_Broad = new ViewBroad( this ), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
		  BView_Broad.setVisibility(View.INVISIBLE);

		  LinearLayout toptitlelay = new Broad2parentTopTitle( this );
		  toptitlelay.setOrientation( LinearLayout.VERTICAL );
		  toptitlelay.addView( m_axBroad2 = new AxChangeBroadBase2( this ), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		  addContentView( toptitlelay , new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
		  m_axBroad2.setVisibility(View.INVISIBLE);
		  // The base plate is pushed first, so finish() can recognise the bottom of the stack.
		  m_axBroad2.PushViewBasePlate( Br2PlateBaserView.class.getName());

		  addContentView( m_MessageToast2 = new ToastView(this), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
		  m_MessageToast2.setVisibility(View.INVISIBLE);

		  addContentView( m_TraceFlickerGroup = new LinearLayout( this ), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
    	  m_TraceFlickerGroup.setVisibility(View.INVISIBLE);

		  Button btshtts = (Button)findViewById(R.id.button_remove );

		  btshtts.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View v) {
	               }
	             });


			  setVolumeControlStream( AudioManager.STREAM_MUSIC );

		      // A data-load message shows a dialog and ends the app; the rest of setup is skipped.
		      if( smzmess.compareTo( "" ) != 0 ){
		    	  JAlertDialog2.showHaiDismiss( ActKensyuuSystemActivity.this, "確認", smzmess,
		    			  new Dismiss2() {
		    		  public void DissmasFunction(Bundle b,boolean ok ) {

		    			  m_handler.post(
		    					  new Runnable() {
		    						  public void run() {
		    							  m_exectiveEnded = true;
		    							  finish();
		    						  }
		    					  });
		    		  }
		    	  }
		    	  );
		    	  return;
		       }else {

			  SetTitle2();


				m_TapSoundMediaPlaeyer.SetSource( this, "", R.raw.button01c );
				m_BT_headsetPiPiSound.SetSource( this, "" , R.raw.pipi_shut);


		   		  StringBuilder suc = new StringBuilder();
		   		  JMasterDataXmlDecode.YCLASSGroupAll allalls = null;
		   		  if( JDbPathReign.m_HoldOf_VoiceRecgSetteiXml.compareTo("") != 0 ) {
		   			  allalls = XmlExcelDecoder.ExcelDecoderRun( this, JDbPathReign.m_HoldOf_VoiceRecgSetteiXml , suc );
		   		  }

		   		  // Voice mode "1" needs the parsed settings XML; without it, the mode is set to
		   		  // "0" and a toast says recognition cannot start.
		   		  if( AppKensyuuApplication.m_ConfigData.GetPropString( "voice_ninsiki_use" ).compareTo( "1" ) == 0 ) {

		   			  if( allalls == null ) {
		   				  AppKensyuuApplication.m_ConfigData.SetPropVal( "voice_ninsiki_use", "0" );
		   				  Toast.makeText(this, "音声認識が開始できません", Toast.LENGTH_SHORT).show();
		   			  }

		   		  }

		   		  	// Modes "1" and "2" each create the shared reader only when it does not exist
		   		  	// yet.
		   		  	if( AppKensyuuApplication.m_ConfigData.GetPropString( "voice_ninsiki_use" ).compareTo( "2" ) == 0 ) {
		   			  if( m_TextVoiceReader == null ) {
		   				  m_TextVoiceReader = new N2CreaterAbility(this.getApplicationContext());
		   			  }
		   		  	}

				   	if( AppKensyuuApplication.m_ConfigData.GetPropString( "voice_ninsiki_use" ).compareTo( "1" ) == 0 ) {
					    if( m_TextVoiceReader == null ) {

					        m_TextVoiceReader = new N2CreaterAbility(this.getApplicationContext());

					    }
				    }

		   	      	m_SpeakHenkan = allalls;
		   	      	m_VoiceControl2014.SetInitial2017( this, AppKensyuuApplication.m_xApplyMode );


					// Debug mode posts onCreateAfter directly. Otherwise it runs when the splash
					// activity returns through the registry, and if starting the splash fails,
					// onCreateAfter is not called.
					if( AppData.GetDebugMode() == true ) {
						m_handler.post( ()-> { onCreateAfter(); } );
					}else {
						try{
							startActivityForResult( new Intent( this, ZSplashActivity.class ) , CallBackActivityResultRegist( new JActivityResultCallback() {
								@Override
								public void CallbackJump(int requestCode, int resultCode, Intent data, Object _HolderObject) {
									onCreateAfter();
								}
							}) );
						}catch( Throwable error ) {
						}

					}
					// Both objects exist before onCreateAfter runs, because that call is either
					// posted or waits for the splash result.
					m_pAESManager = new AESencrypt(this);
					m_pDeepLBaseKenshuu  = new CDeepLBaseKenshuu(this);
		       }
                AppData.SCH2NoToast("□ActKensyuuSystemActivity::onCreate()EOF■" + menu_system_info() + "\n");

			}catch( Throwable e ) {
	  			AppData.SCH2( e.toString());
	  			return;
  		   }

		}

	   @Override
	   public void onCreateContextMenu( ContextMenu menu , View v , ContextMenu.ContextMenuInfo menuInfo )
	   {
		   super.onCreateContextMenu( menu,  v,  menuInfo );
	   }


	  /**
	   * Returning true keeps the options menu available; its items are built in
	   * onPrepareOptionsMenu each time.
	   */
	  @Override
	  public boolean onCreateOptionsMenu( Menu menu )
	  {
		  boolean result = true;
		  return  result;
	  }

	  /**
	   * Counts pauses in the static m_Debug.
	   */
	  @Override
	  protected void onPause()
	  {
	       super.onPause();
	       m_Debug++;
	  }

	  /**
	   * The menu is rebuilt from scratch each time, according to m_menuPrapikitter.
	   */
	  @Override
	  public boolean onPrepareOptionsMenu( Menu menu )
	  {
	     menu.clear();

         // Mode 99 shows no menu until the delayed reset in onOptionsItemSelected sets 0.
         if( m_menuPrapikitter == 99 ) {
		   	super.onPrepareOptionsMenu(menu);
		   	return false;
         }

         // The normal menu has version, terminal name and memory items, plus a send item when FTP
         // sending is enabled.
         if( m_menuPrapikitter != 1 ) {
  		   	menu.add( 1 , 1 , 1 , "バージョン" );
  		   	menu.add( 1 , 2 , 2, "端末名");
  		   	menu.add( 1, 3,  3, "メモリCHK");


	  	  	if( AppData.isFtpStrongSousin() ) {
	  	  		menu.add( 1, 4, 4, "［認識画像送信(今実施)］" );
  		   	}
  		   	// The bulk-delete item appears only while viewset 8 is showing and no group-remover
  		   	// panel is open. It shares group 1, id 2 with the terminal-name item and differs only
  		   	// by order 11.
  		   	if( BView_Broad.GetUsedViewset() == 8 &&
  		   			BView_Broad.getVisibility() == View.VISIBLE &&
  		   			m_axBroad2.GetInterManageView( Br2TapDelGroupRemoverView.class.getName() ) == null ) {
  		   		menu.add( 1, 2,  11, "直近入力の一括削除" );
  		   	}
         }else {
		   	menu.add( 2, 2, 5, "メモリ残容量チェック");
         }
         // Any mode other than 99 lasts for one preparation only.
         m_menuPrapikitter = 0;

		  return super.onPrepareOptionsMenu( menu );
	  }

	  /**
	   * Items are matched by group, id and order. The delete item is checked first because its
	   * group and id match the terminal-name item.
	   */
	  @Override
	  public boolean onOptionsItemSelected( MenuItem item )
	  {
		  int groupId = item.getGroupId();
		  int itemId = item.getItemId();
		  int order = item.getOrder();
		  boolean result = true;

		  // Order 11 tells the delete item apart from the terminal-name item.
		  if( groupId == 1 && itemId == 2 && order == 11
				  ) {
			  BView_Broad.m_mainEditor_genboku_tap.GroupRemoverKido( 1 );
		  }else {
			  // The memory item posts a state change and reopens the menu, so the next preparation
			  // shows the memory submenu.
			  if( groupId == 1 && itemId == 3 ){
	             m_handler.post(new Runnable() { public void run() {
					  m_menuPrapikitter = 1;
					  openOptionsMenu( );

	             }});
			  }

			  if( groupId == 1 && itemId == 2 ) {
				  DisplayMetrics metrics = JTerminalEnviron.m_metrics;
				  int w = metrics.widthPixels;
				  int h = metrics.heightPixels;
				  JAlertDialog2.showHai( this,  "情報", String.format("[%s]-(%d,%d)", JTerminalEnviron.m_ModelName,w,h ) );

			  }
			  else if( groupId == 1 && itemId == 2 && order == 5 ) {
		  			menu_system_info();
			  }
			  if( groupId == 1 && itemId == 1 ) {
				        m_axBroad2.PushView( Br2Versionview.class.getName(), true );

			  }
			  else if( groupId == 1 && itemId == 4 ) {
				   JAlertDialog2.showMessageType2Dismiss(
						   this,
			                "確認",
			                 "（この機能は通常、使用する必要はありません）\nWIFIであればLOG送信を行います。",
			                 "OK",
			                 "キャンセル",
			                 (Bundle _b, boolean _ok) -> {
			                	 if( JAlertDialog2.isOk( _b, _ok ) ) {
			                		 ViewflipStart start = GetPointa_ViewflipStart( );
			                		 AppData.SCH2NoToast("FtpSousintest2021Starter MENU 起動");
		  						     start.FtpSousintest2021Starter( true );
			                	  }
			                  }
			        );

			  }
			  else if(( groupId == 2 ) & ( itemId == 2 ) ) {
				  // Group 2, id 2: order 5 runs the memory probe. It then allocates oobars MB,
				  // which is 0 for order 5, so a zero-length array always succeeds and the menu is
				  // suppressed for 3 seconds.
				  int oobars = 0;
				  if( order == 1 ) {
					  oobars = 6;
				  }else if( order == 2 ) {
					  oobars = 16;
				  }else if( order == 3 ) {
					  oobars = 26;
				  }else if( order == 4 ) {

					  oobars = 36;
				  }else if( order == 5 ) {
					  menu_memory_sansyutu();
				  	  result = super.onOptionsItemSelected(item);
			  	  }

				  // A failed allocation shows the shortage toast and leaves the menu mode
				  // unchanged.
				  byte[] inars = null;
				  int byts = oobars*1000000;
				  try { inars = new byte[byts]; } catch( Throwable e ){}
				  if( inars == null ) {
					  m_handler.post( new Runnable() {
						  public void run() {
							  Toast.makeText(
									  ActKensyuuSystemActivity.this,
									  "メモリーが足りません。",
									  Toast.LENGTH_SHORT
							  ).show();
						  }
					  });
				  }else {
				  		m_handler.postDelayed( new Runnable() {
		  					public void run() {
				  			  	m_testAlloc = null;
				  			  	System.gc();
		 	  					m_menuPrapikitter = 0;

		  					}
		  				}, 3000 );

		  				// The menu stays suppressed until the 3-second runnable sets the mode back
		  				// to 0.
		  				m_menuPrapikitter = 99;
				  }
			  }
		  }

	      // The default handler runs for every item, and its result is what the method returns.
	      result = super.onOptionsItemSelected(item);

		  return result;
	  }



		@Override
		protected void onStart() {
			super.onStart();
		}

		@Override
		protected void onStop() {
			super.onStop();
		}

		/**
		 * When a folder-creation flag is set, both flags are cleared and the method returns right
		 * after the default call, skipping the rescan and cleanup. Otherwise it rescans, clears
		 * the static startup mode and folder flag, and, when FTP sending is 0, deletes the send
		 * control file.
		 */
		@Override
		protected void onDestroy() {
			AppData.SCH2NoToast("Activity終了;"+String.valueOf(m_internalFinishModeFlag) +"(0は強制終了)" );
			if( AppKensyuuApplication.m_CreateFoldermakedfinish ||
				AppKensyuuApplication.m_CreateFolderErrorFinish )	{
				AppKensyuuApplication.m_CreateFoldermakedfinish = false;
				AppKensyuuApplication.m_CreateFolderErrorFinish = false;
				super.onDestroy();
				return;
			}

			rescanSdcard();
			super.onDestroy();

			AppPh20Application.ApplyNowKidoMode_test = "";
			AppKensyuuApplication.m_AllGreenOfRight = false;
			// The control file is removed only when the config value is 0.
			if( AppKensyuuApplication.m_ConfigData.GetPropInt( "jitsuta_server_ftp_soushin" ) == 0 ) {
				String ftppath = JDbPathReign.GetMyApplyDataPath() + "sousinData";
				String controlfile = ftppath + "/sousinControl.txt";
				if( new File( controlfile ).exists() ) {
					jbaseFile.deleteFile( controlfile );
				}
			}

		}


		/**
		 * Volume-up fires the remote shutter when the panel host's current view is a camera panel
		 * with its shutter enabled. Returning true consumes the key, so the volume stays the same;
		 * other keys go to the default handler.
		 */
		@Override
		public boolean onKeyDown ( int keyCoder, KeyEvent event  ) {
			if ( event.getAction( ) == KeyEvent.ACTION_DOWN) {

				if (keyCoder == KeyEvent.KEYCODE_VOLUME_UP ) {
					Br2CameraPanelBase inst = null;
					if( m_axBroad2.isCurrentView( Br2CameraPanelBase.class.getName()) ) {
						inst = (Br2CameraPanelBase)m_axBroad2.GetCurrentView();
					}
					// With no camera panel or a disabled shutter, the key falls through to the
					// default handler.
					if( inst != null && inst.isShutterEnable() ) {
						AView_Main.GetViewKind(  );
						inst.EnkakuShutter();
						return true;
					}

				}
			}
			return super.onKeyDown( keyCoder, event );
		}
}
