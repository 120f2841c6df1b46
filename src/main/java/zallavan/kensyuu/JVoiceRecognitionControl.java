/*
 * Turns recognized speech into values for a sequence of input items, each handled by a recognizer
 * stored in m_VoiceImpacts under its VID. SetVoice closes the speech controller and cancels any
 * pending start. It then posts a delayed runnable that starts recognition and records the wait ID,
 * holding back while Speak's counter shows an utterance is pending. JumpVoiceEvent normalizes the
 * heard text, keeps its first item and passes it to the recognizer registered under that ID. Each
 * recognizer first lets the "mainscreen" recognizer claim command words, then matches its own
 * candidates and reports to m_callBackSystem, taking the next VID from the order in m_OperatTejun.
 */
package zallavan.kensyuu;

import android.speech.tts.TextToSpeech;

import be.solvifen.base.jbaseMoji;

import zallavan.kensyuu.base.JSimpleCallback;
import zallavan.kensyuu.base.Runnable2;
import zallavan.kensyuu.base.jbase;

import java.util.ArrayList;
import java.util.HashMap;

public class JVoiceRecognitionControl
{
	/**適切な値を音声認識から取り出せなかった時。リターンコード*/
	public static final String ERR_CODE = "にんしきえらー";
	public static final String NEXT_CODE = "NextPage";

	/** 音声認識の自動再起動時に呼ぶコールバック*/
	private  JSimpleCallback m_intervalReAutoStartRC = null;
	/** 音声認識完了時の通知先*/
	public ActKensyuuSystemActivity.SpeechCompletionListener m_SuccessEvent = null;
	/** 音声出力*/
	N2CreaterAbility	m_n2Ability = null;


	JSpeechiController	m_speechNinsiki = new JSpeechiController();//基本音声認識

	/** 音声認識終了後動作*/
	protected CallBackOfVoiceRecog	m_callBackSystem = null;

	/** 種別*/
	HashMap<String,JVoiceRecognitionParts.VoiceRecognitionNeutral >m_VoiceImpacts = null;



	/** 音声認識順序*/
	ArrayList<String>	m_OperatTejun = new ArrayList<String>();

	/**デザイナ用コンテキスト*/
	ActKensyuuSystemActivity	pappPointa = null;
	/**音声認識待ちのID*/
	public String m_SetVoiceWaitID = "";

	private	ArrayList<Integer> m_speakingStates = new ArrayList<Integer>();
	/** 自分の音声処理待ちスレッド使うか否かフラグ*/
	private boolean m_afterWaitSetVoice2 = false;
	/** 自分の音声処理待ちスレッド使う用フラグ*/
	private int	m_Speaket_prossing = 0;


	/**音声認識禁止フラグ（全体の設定等で禁止してる時に使う）*/
	private boolean	m_VoceRecg_Stop = false;

	/**
	 * The start posted by SetVoice that has not run yet; it stays set while it re-posts itself, so
	 * CloseVoice or a later SetVoice can still remove it.
	 */
	Runnable2 m_runnable_chien_recogi = null;


	public JVoiceRecognitionControl()
	{



		// The lambda reads m_intervalReAutoStartRC on every call, so the callback can be set or
		// replaced after construction.
		m_speechNinsiki.setIntervalReAutoStartCallback(callbackValue ->
		{
			if (m_intervalReAutoStartRC != null) {
                m_intervalReAutoStartRC.CallbackJump(callbackValue);
            }
		});
	}





	/**
	 * Converts each non-empty ";" item and drops empty results, putting integer results first in
	 * their original order and the rest after them in reverse order. For example, if "a;b;c"
	 * converts to "12", "x", "7", the walk from the end builds [7], then [7, x], then [12, 7, x]
	 * and returns "12;7;x;".
	 */
	private String JapanWord_SuuziYuusenPorrocessarI(String inputText)
	{
		String[] items = jbaseMoji.splitReal(inputText, ";");
		int i = items.length;
		StringBuilder builder = new StringBuilder();
		ArrayList list = new ArrayList();
		for (i--; i != -1; i--) {
			if (items[i].compareTo("") != 0) {

				String str = jbaseMoji.SuuziConvert_EasyKeikyuu(items[i]);
				if (str.compareTo("") != 0) {
					if (jbaseMoji.IntCheck(str)) {
						// Inserting at the front while walking backwards keeps the integer items
						// in their original order.
						list.add(0, str);
					} else {
						list.add(str);
					}
				}
			}
		}
		int k = list.size();
		for (int j =0;j<k;j++) {
			builder.append((String) list.get(j) + ";");
		}
		return builder.toString();




	}

	public void AmiAgencyViewControllerPause()
	{

		m_speechNinsiki.SpeechClose();
	}

	/**
	 * Removes the pending start before closing, so a start waiting on speech cannot reopen
	 * recognition afterwards; every error is swallowed.
	 */
	public void CloseVoice()
	{
		try
		{
			if (m_runnable_chien_recogi != null) {
                ActKensyuuSystemActivity.m_handler.removeCallbacks(m_runnable_chien_recogi);
            }
			m_runnable_chien_recogi = null;

			m_speechNinsiki.SpeechClose();
		}
		catch (Throwable e) {}
	}

	public void CloseVoiceBT()
	{
		m_speechNinsiki.StopBluetooth();
		m_speechNinsiki.btHeadset =null;
	}

	/**
	 * Returns null when no order has been set.
	 */
	public String GetStartOperateTejun()
	{
		if (m_OperatTejun.size() > 0) {
            return this.m_OperatTejun.get(0);
        }
		return null;
	}

	public void JumpVoiceEvent(String voiceText)
	{
		try
		{
			// The registered recognizer must also implement callBackOfVoiceNinsiki; a failed cast,
			// a null map or a failure inside the handler is swallowed and nothing is reported.
			JVoiceRecognitionParts.callBackOfVoiceNinsiki ninsiki = (JVoiceRecognitionParts.callBackOfVoiceNinsiki) m_VoiceImpacts.get(m_SetVoiceWaitID);
			if (ninsiki == null) {
                return;
            }

			voiceText = JapanWord_SuuziYuusenPorrocessarI(voiceText);

			// Only the first item is passed on; for example "12.000;x;" becomes "12;x;" and then
			// "12". If normalization leaves nothing, the empty string is passed.
			voiceText = voiceText.replace(".000", "");
			int i = voiceText.indexOf(";");
			if (i != -1) {
				voiceText = voiceText.substring(0, i);
			}

			ninsiki.VoceEvent2(voiceText);
		}
		catch (Throwable e) {}
	}

	/**
	 * Finds the first occurrence of vid, skips any directly repeated copies and returns the entry
	 * after them. With order [径級, 品等, 備考], 品等 gives 備考, and 備考 gives "mainscreen", as does any vid
	 * not in the order.
	 */
	public String NextPicupSettei(String vid)
	{
		int i = m_OperatTejun.size();
		for (int j = 0; j < i; j++) {
			if (m_OperatTejun.get(j).compareTo(vid) != 0) {
                continue;
            }
			if (j + 1 == i) {
                return "mainscreen";
            }
			do {
				if (++j == i) {
                    return "mainscreen";
                }
			} while (m_OperatTejun.get(j).compareTo(vid) == 0);
			return m_OperatTejun.get(j);
		}
			return "mainscreen";

	}

	void SetCallBackOfVoiceRecog(CallBackOfVoiceRecog callBack)
	{
		m_speakingStates.clear();
		m_callBackSystem = callBack;
	}
	public void	SetEnable(boolean InputEnable){
		// Disabling does not stop current listening by itself; the next SetVoice closes
		// recognition and then returns false.
		m_VoceRecg_Stop = !InputEnable;
	}


	public void SetN2Ability(N2CreaterAbility n2Abilty){

		m_n2Ability = n2Abilty;
	}


	public boolean SetVoice(String VID_ID)
	{
		// Closing happens before every check, so even a call that returns false leaves recognition
		// stopped.
		m_speechNinsiki.SpeechClose();



		if ( m_VoceRecg_Stop) {return false;}

		JVoiceRecognitionParts.VoiceRecognitionNeutral  objectVoiceIN ;
		try {
			objectVoiceIN = m_VoiceImpacts.get(VID_ID);
		}
		catch (Throwable e){
			 return false;
		}
		if (objectVoiceIN == null)return false;

		// Only one delayed start may be pending; an earlier one that has not run is dropped so its
		// ID cannot overwrite this one.
		if (m_runnable_chien_recogi != null) {
			ActKensyuuSystemActivity.m_handler.removeCallbacks(m_runnable_chien_recogi);
		}
		m_runnable_chien_recogi = new Runnable2(VID_ID)
		{
			public void run()
			{
				// 発音中は認識開始を待つ
				if (m_Speaket_prossing > 0){
					// Re-posts itself instead of blocking the handler thread, so recognition
					// begins about 100 ms after the last pending utterance completes.
					ActKensyuuSystemActivity.m_handler.postDelayed(this, 100L);
					return;
				}
				String str = (String)this.m_HolderObject;

				m_speechNinsiki.initial(pappPointa,"SetVoice() ->50msecHandlerRun");
				m_speechNinsiki.m_SuccessEvent = JVoiceRecognitionControl.this.m_SuccessEvent;
				m_SetVoiceWaitID =str;





				// Cleared once started, so CloseVoice has nothing left to remove for this request.
				m_runnable_chien_recogi = null;
			}
		};
		ActKensyuuSystemActivity.m_handler.postDelayed(m_runnable_chien_recogi, 50L);
		return true;
	}

	/**
	 * Requires SetN2Ability first. With AfterVoiceEnable, the counter holds SetVoice's delayed
	 * start until the utterance completes. Speak2 replaces the one completion listener of the
	 * engine and QUEUE_FLUSH ends the earlier utterance, so every completion lowers the counter
	 * while it is above zero.
	 */
	public void Speak(String InputString,boolean AfterVoiceEnable)
	{
		m_afterWaitSetVoice2 = AfterVoiceEnable;

		m_n2Ability.Speak2(InputString, new TextToSpeech.OnUtteranceCompletedListener() {
			@Override
			public void onUtteranceCompleted(String utteranceId)
			{
				if(m_Speaket_prossing > 0)
				m_Speaket_prossing--;
			}
		});

		if(m_afterWaitSetVoice2)
		m_Speaket_prossing++;
	}
	public void setIntervalReAutoStartCallback(JSimpleCallback callback)
	{
		m_intervalReAutoStartRC = callback;
	}


	interface  CallBackOfVoiceRecog
	{
		/**
		 * result is the matched value, a command keyword or ERR_CODE; nextVID is the item to wait
		 * for next, the same VID to retry, "mainscreen", or empty for screen commands.
		 */
		public abstract void VoiceEventAfter(String VID, String result, String recognizedText, String nextVID);
	}



	/**
	 * Accepts any integer rather than a fixed list of candidates.
	 */
	class JVoiceRecognitionFreeNumberOv extends JVoiceRecognitionParts.VoiceRecognitionFreeNumber implements JVoiceRecognitionParts.callBackOfVoiceNinsiki
	{
		public JVoiceRecognitionFreeNumberOv(String InputID)
		{
			super(InputID);

		}

		@Override
		public void VoceEvent2(String voiceText)
		{
			try
			{
				 String NextVID;
				// Command words win over field input; a "mainscreen" recognizer must be
				// registered, or the resulting exception is logged and nothing is reported.
				if (((JVoiceRecognitionMainscreen )m_VoiceImpacts.get("mainscreen")).MainScreenVoceEventNeutralNewSel(voiceText, true))return;


				NextVID = NextPicupSettei(this.m_VID);
				// Treats "に" as the digit 2 and removes spaces, so "1に" becomes "12"; text that is
				// still not an integer keeps the same VID so the item is asked again.
				String result = voiceText.replace("に", "2").replace(" ", "");


				if (jbase.IntCheck(result)) {
					voiceText = result;
				}else{
					NextVID = m_VID;

					result = JVoiceRecognitionControl.ERR_CODE;
				}


				if (m_callBackSystem != null) {
					m_callBackSystem.VoiceEventAfter(this.m_VID, result, voiceText, NextVID);
				}

			}
			catch (Throwable e)
			{
				AppData.SCH2("JVoiceRecognitionFreeNumberOv#" + e.toString());

			}

		}
	}

	/**
	 * Matches against this item's candidate groups; on a match both result and recognized text are
	 * the matched value, and on failure ERR_CODE is reported with the same VID so the item is
	 * retried.
	 */
	class JVoiceRecognitionNumberOv extends JVoiceRecognitionParts.VoiceRecognitionNumber implements JVoiceRecognitionParts.callBackOfVoiceNinsiki
	{
		public JVoiceRecognitionNumberOv(String vid)
		{
			super(vid);


		}

		@Override
		public void VoceEvent2(String voiceText)
		{
			try
			{
				StringBuilder builder = new StringBuilder();

				if (((JVoiceRecognitionMainscreen )m_VoiceImpacts.get("mainscreen")).MainScreenVoceEventNeutralNewSel(voiceText, true))return;

				String result = MainScreenVoceEventAXPeer2017(voiceText, builder);
				if (result.compareTo("") != 0) {
                    voiceText = builder.toString();
                }
				String NextVID = NextPicupSettei(this.m_VID);



				if (result.compareTo("") == 0) {
					if (m_callBackSystem != null) {
                        m_callBackSystem.VoiceEventAfter(this.m_VID, ERR_CODE, voiceText, this.m_VID);
                    }
				} else if (m_callBackSystem != null) {
                    m_callBackSystem.VoiceEventAfter(this.m_VID, result, result, NextVID);
                }
				return;
			}
			catch (Throwable e)
			{
				AppData.SCH2("JVoiceRecognitionNumberOv#" + e.toString());
			}
		}
	}

	/**
	 * Like the number recognizer, except that a match reports the matched reading ID as the
	 * recognized text.
	 */
	class JVoiceRecognitionCatarogTextOv
			extends JVoiceRecognitionParts.VoiceRecognitionCatarogText
			implements JVoiceRecognitionParts.callBackOfVoiceNinsiki
	{
		public JVoiceRecognitionCatarogTextOv(String Inputstring)
		{

			super(Inputstring);
		}

		@Override
		public void VoceEvent2(String voiceText)
		{
			try
			{
				StringBuilder builder = new StringBuilder();
				String NextVID = this.m_VID;

				if (((JVoiceRecognitionMainscreen )m_VoiceImpacts.get("mainscreen")).MainScreenVoceEventNeutralNewSel(voiceText, true))return;


				String result = MainScreenVoceEventAXPeer2017(voiceText, builder);
				if (result.compareTo("") != 0)
				{
					voiceText = builder.toString();
					NextVID = NextPicupSettei(this.m_VID);
				}
				else
				{
					result = ERR_CODE;
				}

				if (m_callBackSystem != null) {
					m_callBackSystem.VoiceEventAfter(this.m_VID, result, voiceText, NextVID);
				}
			}
			catch (Throwable e)
			{
				AppData.SCH2("JVoiceRecognitionCatarogTextOv#" + e.toString());
			}
		}
	}


	/**
	 * Registered under "mainscreen"; the other recognizers call it first so that command words
	 * work while any item is waiting.
	 */
	class JVoiceRecognitionMainscreen extends JVoiceRecognitionParts.VoiceRecognitionNeutral implements JVoiceRecognitionParts.callBackOfVoiceNinsiki
	{


		public JVoiceRecognitionMainscreen(String str)
		{

			super(str);





		}
		/**
		 * With useSpeakHenkan false the keyword stays empty and matches no branch, so this returns
		 * false without reporting anything.
		 */
		public boolean MainScreenVoceEventNeutral(String voiceText)	{


			return MainScreenVoceEventNeutralNewSel(voiceText, false);

		}

		/**
		 * Returns true only after reporting a known keyword, which tells callers to stop. Field
		 * names jump to that field, screen commands report an empty next VID, and the cancel words
		 * return to the field they name, for example 備考取消 to 備考.
		 */
		public boolean MainScreenVoceEventNeutralNewSel(String voiceText,
		                                                boolean useSpeakHenkan)
		{
			StringBuilder builder = new StringBuilder();
			String keyword = "";
			String nextVID = "";
			if (useSpeakHenkan)
			{
				keyword = MainScreenVoceEventAXPeer2017(voiceText, builder);
				if (keyword.compareTo("") != 0) {
					voiceText = builder.toString();
				}
			}
			else
			{
				keyword = "";
			}

			if ((keyword.compareTo("径級") == 0) || (keyword.compareTo("品等") == 0) || (keyword.compareTo("備考") == 0) || (keyword.compareTo("樹種") == 0) || (keyword.compareTo("材長") == 0) || (keyword.compareTo("番号") == 0) || (keyword.compareTo("樹高") == 0) || (keyword.compareTo("直径") == 0) || (keyword.compareTo("胸高直径") == 0) || (keyword.compareTo("備考２") == 0))
			{
				nextVID = keyword;
			}
			else if ((keyword.compareTo("画面ロック") == 0) || (keyword.compareTo("終わる") == 0) || (keyword.compareTo("戻る") == 0) || (keyword.compareTo("次へ") == 0))
			{
				// 画面操作系は遷移先なしで通知する
			}
			else if ((keyword.compareTo("品等取消") == 0) || (keyword.compareTo("備考取消") == 0) || (keyword.compareTo("備考２取消") == 0))
			{
				if (keyword.compareTo("品等取消") == 0) {
					nextVID = "品等";
				} else if (keyword.compareTo("備考取消") == 0) {
					nextVID = "備考";
				} else if (keyword.compareTo("備考２取消") == 0) {
					nextVID = "備考２";
				}

			}
			else
			{
				return false;
			}

			if (m_callBackSystem != null) {
				m_callBackSystem.VoiceEventAfter(this.m_VID, keyword, voiceText, nextVID);
			}




			return true;
		}

		@Override
		public void VoceEvent2(String voiceText)
		{
			try
			{


				// Goes through the map, so the command groups used are those of the recognizer
				// stored under "mainscreen"; unmatched text is reported as ERR_CODE with
				// "mainscreen" as next VID.
				if (((JVoiceRecognitionMainscreen )m_VoiceImpacts.get("mainscreen")).MainScreenVoceEventNeutralNewSel(voiceText, true))return;

				 if (m_callBackSystem != null) {
                     m_callBackSystem.VoiceEventAfter(this.m_VID, ERR_CODE, voiceText, "mainscreen");
                 }
			}
			catch (Throwable e)
			{
				AppData.SCH2("JVoiceRecognitionMainscreen#" + e.toString());

			}
		}
	}



}
