/*
 * Base recognizer types used by the control class. VoiceRecognitionNeutral holds a VID and a list
 * of candidate groups loaded by label, and it maps an exact spoken phrase to that group's finish
 * data and reading ID. VoiceRecognitionNumber adds a list of numeric values to match against, and
 * VoiceRecognitionFreeNumber reports raretu mode as true. callBackOfVoiceNinsiki is the handler
 * the control class invokes with the heard text.
 */
package zallavan.kensyuu;

import zallavan.kensyuu.base.jbase;
import zallavan.kensyuu.excelxml.JMasterDataXmlDecode;

import java.util.ArrayList;

public class JVoiceRecognitionParts
{
	public static class VoiceRecognitionCatarogText
			extends JVoiceRecognitionParts.VoiceRecognitionNeutral
	{
		public VoiceRecognitionCatarogText(String vid)
		{
			super(vid);
		}
	}

	public static class VoiceRecognitionFreeNumber  extends  VoiceRecognitionNumber
	{
		public VoiceRecognitionFreeNumber(String Inputstring)
		{

			super(Inputstring);
		}


		public boolean GetRaretuMode()
		{
			return true;
		}
	}

	public static class VoiceRecognitionNeutral
	{
		public ArrayList<JMasterDataXmlDecode.YCLASS_ONE> m_Voice2017Group = null;
		String m_VID = null;

		public VoiceRecognitionNeutral(String InputString) {
			this.m_VID = new String(InputString);
		}

		public boolean GetRaretuMode() {
			return false;
		}

		/**
		 * Returns the finish data of the first group holding a candidate equal to the input,
		 * writing that group's reading ID into the container. On no match or no groups it returns
		 * "" and leaves the container untouched, so callers read "" as no match.
		 */
		public String MainScreenVoceEventAXPeer2017(String inputVoice, StringBuilder StringContainer)
		{

			if (m_Voice2017Group != null) {
				int i = this.m_Voice2017Group.size();
				for (int j = 0; j < i; j++) {
					int k = this.m_Voice2017Group.get(j).m_Koho.size();
					for (int m = 0; m < k; m++) {
						if (this.m_Voice2017Group.get(j).m_Koho.get(m).compareTo(inputVoice) == 0) {
							String strTmp = this.m_Voice2017Group.get(j).m_FinishData;
							StringContainer.setLength(0);
							StringContainer.append(this.m_Voice2017Group.get(j).m_YomiID);
							return strTmp;
						}
					}
				}
			}
			return "";
		}

		public	void SetLavel2017(ActKensyuuSystemActivity appPointa,String InputStr){
			// Replaces any previously loaded groups and needs the activity's m_SpeakHenkan to be
			// set.
			m_Voice2017Group = appPointa.m_SpeakHenkan.GetGroup(InputStr);}
	}


public	static	class	VoiceRecognitionNumber extends VoiceRecognitionNeutral{
	public  ArrayList<String> m_voiceHanteiList = new ArrayList<String>();
	public VoiceRecognitionNumber(String InputID){
		super(InputID);

	}

/**
 * Tries an exact numeric match first and then falls back to the integer part. With list ["12.5",
 * "12"], "12.50" returns "12.5", while "12.9" matches no value, truncates to 12 and returns "12".
 * Non-numeric input returns "".
 */
public  String  MainScreenVoceEventAXNumber(String inputVoice)
{
	if (!jbase.DoubleCheck(inputVoice)) {
		return "";
	}
	double rekey = Double.parseDouble(inputVoice);
	int np = m_voiceHanteiList.size();

	int j;
	for (j = 0; j < np; j++) {
		if (jbase.DoubleCheck(m_voiceHanteiList.get(j))) {
			if (Double.parseDouble(m_voiceHanteiList.get(j)) == rekey) {
				return m_voiceHanteiList.get(j);
			}
		}
	}
	j = (int) rekey;
	for (int i = 0; i < np; i++) {
		if ((jbase.IntCheck(m_voiceHanteiList.get(i))) &&
				(Integer.parseInt(m_voiceHanteiList.get(i)) == j)) {
			return  m_voiceHanteiList.get(i);
		}
	}
	return  "";
}

}


	static abstract interface callBackOfVoiceNinsiki
	{
		abstract void VoceEvent2(String voiceText);
	}

}
