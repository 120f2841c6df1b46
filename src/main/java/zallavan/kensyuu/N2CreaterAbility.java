package zallavan.kensyuu;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.speech.tts.TextToSpeech;

import be.solvifen.lib_change.Toast;

import zallavan.kensyuu.base.jkeisan;

import java.util.HashMap;
import java.util.Locale;

/***********************************************************************
 * ＡＩ音声出力クラス
*/
public class N2CreaterAbility implements TextToSpeech.OnInitListener, TextToSpeech.OnUtteranceCompletedListener {

	/**
	 * Japanese locales with variants F01 and M01; this class only queries them, and a caller picks
	 * one through setLanguage.
	 */
	public static final Locale LANG_F01 = new Locale(Locale.JAPAN.getLanguage(), Locale.JAPAN.getCountry(), "F01");		//	女性
	public static final Locale LANG_M01 = new Locale(Locale.JAPAN.getLanguage(), Locale.JAPAN.getCountry(), "M01");		//	男性

	/***************************************
	 *  Global area
	 */
	public TextToSpeech m_tts = null;			//	変換コンバータ
	/**
	 * Read and set under synchronized(this) because onInit can run on a thread other than the
	 * callers of Speak.
	 */
	boolean m_useEnabled = false;		//	使用可能可否
	Thread  m_thradOfConstract = null;
	boolean m_shutDownFlag = false;		// ShutDownフラグ

	Context m_AppContext = null;		//	コンテキスト
	Handler m_Handler;

	boolean m_btHeaSet = false;			//	bluetoothへ出力するか

	/***********************************************************************
	 * 実体名	: Constractor
	 * 機能概要	: フレーム構築
	 * 引数		: [i/ ] appContext : コンテキスト
	 * 戻値		: 無し
	 *
	 ***********************************************************************/
	public N2CreaterAbility(Context appContext) {

		super();

		// Bound to the Looper of the constructing thread, which must have one; onInit uses it to
		// show the ready toast on that thread.
		m_Handler = new Handler();

		m_AppContext = appContext;
		m_thradOfConstract = new Thread(new Runnable() {
			public void run() {

				try {
					// m_tts stays null until this thread assigns it; m_useEnabled stays false
					// until onInit.
					m_tts = new TextToSpeech(m_AppContext, N2CreaterAbility.this);
				}
				catch(Throwable e) {
					e.printStackTrace();
				}
			}
		});
		m_thradOfConstract.start();		//	TextToSpeechの生成は別スレッドで行う
	}


	/***********************************************************************
	 * 実体名	: GetUseEnabled
	 * 機能概要	: 使用可能状態か
	 * 引数		: [i/ ] 無し
	 * 戻値		: true = 使用可能
	 *
	 ***********************************************************************/
	public boolean GetUseEnabled() {

		synchronized (this) {
			return m_useEnabled;
		}
	}


	/***********************************************************************
	 * 実体名	: speakN
	 * 機能概要	: 内部データを出力すｒ
	 * 引数		: [i/ ] text : 出力テキスト
	 * 			  [i/ ] queueMode : ＱＵＥＵＥＭＯＤＥ
	 * 			  [i/ ] params : パラメータ
	 * 戻値		: ステータス
	 *
	 ***********************************************************************/
	public int speakN(String text,
			int queueMode,
			HashMap params) {

		// -1 equals TextToSpeech.ERROR, so callers see one failure code whether or not the engine
		// is ready.
		if (GetUseEnabled() == false) return -1;

		return m_tts.speak(text, queueMode, params);
	}


	/***********************************************************************
	 * 実体名	: Speak
	 * 機能概要	: 音声合成文字列を出力テキストへセットする
	 * 引数		: [i/ ] text : 音声出力させる文字列
	 * 戻値		: 音声出力結果のステータスが返ってくる
	 *
	 ***********************************************************************/
	public int Speak(String text) {

		if (GetUseEnabled() == false) return -1;

		// Only an exact whole-string match is replaced; "9" inside a longer text is spoken
		// unchanged.
		if(text.compareTo("9") == 0) {
			text = "\u4e5d";
		}
		if(text.compareTo("48") == 0) {
			text = "よんじゅう八";
		}
		if(text.compareTo("50") == 0) {
			text = "五十";
		}

		HashMap<String, String> hash = new HashMap<String, String>();
		// The utterance id is the text itself, so the completion callback receives the spoken
		// text, and identical texts share one id.
		hash.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, text);

		// With the headset flag set, audio goes to the voice-call stream instead of the default
		// one.
		if (m_btHeaSet) {
			 hash.put(TextToSpeech.Engine.KEY_PARAM_STREAM,
			 String.valueOf(AudioManager.STREAM_VOICE_CALL));
		}

		// QUEUE_FLUSH drops whatever is still queued or being spoken.
		return m_tts.speak(text, TextToSpeech.QUEUE_FLUSH, hash);
	}


	/***********************************************************************
	 * 実体名	: Speak2
	 * 機能概要	: コールバック関数を指定して出力する
	 * 引数		: [i/ ] text : 出力テキスト
	 * 			  [i/ ] utteranceListener : コールバック関数のインスタンス
	 * 戻値		: 音声出力結果のステータス
	 *
	 ***********************************************************************/
	public int Speak2(String text, TextToSpeech.OnUtteranceCompletedListener utteranceListener) {

		// The listener replaces the current one for all later utterances, not only this one. Any
		// Throwable from setting it, including while m_tts is still null, is swallowed.
		if (utteranceListener != null) {
			try {
				m_tts.setOnUtteranceCompletedListener(utteranceListener);
			} catch (Throwable e) {
			}
		}
		return Speak(text);
	}


	/***********************************************************************
	 * 実体名	: VolumeTyousei
	 * 機能概要	: ボリューム調整
	 * 引数		: [i/ ] audiofrom : 変換元のオーディオ
	 * 			  [i/ ] audioto : 変換先のオーディオ
	 * 戻値		: 指定したボリューム
	 *
	 ***********************************************************************/
	protected int VolumeTyousei(int audiofrom, int audioto) {

        // Maps the current volume of audiofrom onto the range of audioto.
        final AudioManager audioManager = (AudioManager) m_AppContext.getSystemService(Context.AUDIO_SERVICE);
        double maxVolumeCall = audioManager.getStreamMaxVolume(audiofrom);
        double maxVolumeVoice = audioManager.getStreamMaxVolume(audioto);
        double curvol = audioManager.getStreamVolume(audiofrom);

        // Current 5 of max 15 gives 5/15 = 0.333; dividing by 1/7 gives 2.33 on a 0..7 scale.
        curvol = curvol * (1 / maxVolumeCall);
        curvol = curvol / (1 / maxVolumeVoice);

        curvol = jkeisan.suti_cut(curvol, 0, jkeisan.SUTI_45);

        if (curvol > maxVolumeVoice) curvol = maxVolumeVoice;

	    // The cast truncates toward zero, so 2.9 becomes 2.
	    return (int)curvol;
	}


	/***********************************************************************
	 * 実体名	: onInit
	 * 機能概要	: 音声出力の初期化
	 * 引数		: [i/ ] status : TextToSpeech.SUCCESS
	 * 戻値		: 無し
	 *
	 ***********************************************************************/
	public void onInit(int status) {

		if (status != TextToSpeech.SUCCESS) return;

		m_tts.isLanguageAvailable(Locale.JAPAN);
		m_tts.isLanguageAvailable(Locale.JAPAN);
		m_tts.isLanguageAvailable(LANG_F01);
		m_tts.isLanguageAvailable(LANG_M01);

		m_tts.setLanguage(Locale.JAPAN);								//	日本語に設定

		m_tts.setPitch(1.0f);
		m_tts.setSpeechRate(1.0f);							//	読み上げ速度（規定値）

		m_tts.setOnUtteranceCompletedListener(this);		//	音声語録が完了した後に呼ばれる

		// Set only after language, pitch, rate and listener are configured, so Speak never runs on
		// an unconfigured engine.
		synchronized (this) {
			m_useEnabled = true;
		}

	    // Posted to m_Handler because onInit may run off that thread; skipped if shutdown was
	    // already requested.
	    m_Handler.post(new Runnable() {
	        @Override
	        public void run() {
	        	if (m_shutDownFlag) return;
				Toast.makeText(m_AppContext, "音声出力準備完了", Toast.LENGTH_SHORT).show();
	        }
	    });

	}



	/***********************************************************************
	 * 実体名	: onUtteranceCompleted
	 * 機能概要	: コールバック関数がセットされていると、音声出力が完了した時にここが呼ばれる
	 * 引数		: [i/ ] utteranceId : 音声出力文字列
	 * 戻値		: 無し
	 *
	 ***********************************************************************/
	@Override
	public void onUtteranceCompleted(final String utteranceId) {
	}


	/***********************************************************************
	 * 実体名	: setInitial2
	 * 機能概要	: Bluetooth対応へするか
	 * 引数		: [i/ ] true = BTへ変換
	 * 戻値		: 無し
	 *
	 ***********************************************************************/
	public void setInitial2(boolean heaset) {
		m_btHeaSet = heaset;
	}

	/***********************************************************************
	 * 実体名	: setLanguage
	 * 機能概要	: ＡＩの使用言語を設定する
	 * 引数		: [INO] loc : 使用する言語Locale.JAPAN
	 * 戻値		: true 成功
	 *
	 ***********************************************************************/
	public boolean setLanguage(Locale loc) {

		if (GetUseEnabled() == false) return false;

		m_tts.setLanguage(loc);

		return true;
	}

	/***********************************************************************
	 * 実体名	: shutdown
	 * 機能概要	: シャットダウン処理
	 * 引数		: 無し
	 * 戻値		: 無し
	 *
	 ***********************************************************************/
	public void shutdown() {

		try {
			// Waits for the construction thread so that m_tts is assigned before shutdown is
			// called on it.
			if (m_thradOfConstract.isAlive()) {
				m_thradOfConstract.join();
			}
		} catch (InterruptedException e) {
		}

		// Cleared before m_tts.shutdown so that Speak and setLanguage return failure from here on.
		synchronized (this) {
			m_useEnabled  = false;
		}
		m_shutDownFlag  = true;
		m_tts.shutdown();

	}




}
