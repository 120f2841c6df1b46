/*
 * Subclass that fills in the recognizer map and the item order inherited from
 * JVoiceRecognitionControl. SetInitial2017 with mode 20 registers the "mainscreen" command
 * recognizer and a 径級 number recognizer and appends 径級 to the order. SetVoiceJunjo rebuilds the
 * order from a comma list, and DeleteVoiceJunjo removes an entry.
 */
package zallavan.kensyuu;

import java.util.HashMap;

public class JVoiceRecognitionDerivative extends
		JVoiceRecognitionControl
{
	/**
	 * Removes only the first matching entry and returns whether one was found.
	 */
	public boolean DeleteVoiceJunjo(String vid)
	{
		int i = this.m_OperatTejun.size();
		for (int j = 0; j < i; j++) {
			if (this.m_OperatTejun.get(j).compareTo(vid) != 0) {
				continue;
			}
			this.m_OperatTejun.remove(j);
			return true;
		}

		return false;
	}

	public void SetInitial2017(ActKensyuuSystemActivity activity, int mode)
	{
		try
		{
			// Replaces every recognizer. Only mode 20 builds any, and failures are reported to AppData.SCH2.
			m_VoiceImpacts = new HashMap<String, JVoiceRecognitionParts.VoiceRecognitionNeutral>();
			pappPointa = activity;




			JVoiceRecognitionParts.VoiceRecognitionNeutral neutral;
			if (mode == 20)
			{
				SetInitialSinrin();

				((JVoiceRecognitionControl.JVoiceRecognitionMainscreen) m_VoiceImpacts.get("mainscreen"))
						.SetLavel2017(pappPointa, "ニュートラル");
				neutral = new JVoiceRecognitionControl.JVoiceRecognitionNumberOv("径級");
				m_VoiceImpacts.put("径級", neutral);
				// The order is appended to, not cleared, so calling this again repeats 径級;
				// NextPicupSettei skips such adjacent repeats.
				this.m_OperatTejun.add("径級");
				neutral.SetLavel2017(this.pappPointa, "径級");
				return;
			}
		}
		catch (Throwable e)
		{
			AppData.SCH2(e.toString());
		}
	}

	/**
	 * Same as SetInitialSinrin; it registers only the command recognizer and sets no candidate
	 * group on it.
	 */
	protected void SetInitialHanyo()
	{
		JVoiceRecognitionControl.JVoiceRecognitionMainscreen mainscreen = new JVoiceRecognitionControl.JVoiceRecognitionMainscreen("mainscreen");
		m_VoiceImpacts.put("mainscreen", mainscreen);
	}

	protected void SetInitialNoraml() {}

	protected void SetInitialSinrin()
	{
		JVoiceRecognitionControl.JVoiceRecognitionMainscreen mainscreen = new JVoiceRecognitionControl.JVoiceRecognitionMainscreen("mainscreen");
		this.m_VoiceImpacts.put("mainscreen", mainscreen);
	}

	public void SetVoiceJunjo(String junjo)
	{
		m_OperatTejun.clear();
		// The -1 limit keeps empty items, which are then skipped as unknown. For example,
		// "樹種,次へ,,径級" becomes [樹種, NextPage, 径級].
		String[] items = junjo.split("\\,", -1);
		int i = items.length;
		for (int j = 0; j < i; j++) {
			String item;
			if ((items[j].compareTo("樹種") != 0) && (items[j].compareTo("材長") != 0) && (items[j].compareTo("番号") != 0) && (items[j].compareTo("径級") != 0) && (items[j].compareTo("品等") != 0) && (items[j].compareTo("備考") != 0)) {
				if (items[j].compareTo("次へ") == 0) {
					item = NEXT_CODE;
				} else if ((items[j].compareTo("樹高") != 0) && (items[j].compareTo("胸高直径") != 0) && (items[j].compareTo("備考２") != 0) && (items[j].compareTo("直径") != 0)) {
					// 未知の項目は順序に入れない
					continue;
				} else {
					item = items[j];
				}

			}
			else
			{
				item = items[j];
			}

			m_OperatTejun.add(item);




		}
	}
}
