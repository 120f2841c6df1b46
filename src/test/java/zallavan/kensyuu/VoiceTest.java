/*
 * Three tests of the voice features. Each starts the main activity, chooses a voice mode on the
 * settings tab and confirms it with setteiok. The tests then read the stored voice_ninsiki_use
 * value and drive the speech objects through their shadows. m_TextVoiceReader is static, so it is
 * reached through the class and not the activity. Its m_tts is polled for because it is not ready
 * the moment the setting is saved.
 */
package zallavan.kensyuu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The settings tab switches spoken feedback on and saves it; the tally then reads each
 * tapped diameter aloud (Robolectric's TextToSpeech is the host), and the voice-command table from
 * onsei_genbokulist.xml turns a heard word into its item.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceTest {

    @Test
    public void voiceSettingIsSavedAndTheTallySpeaks() throws Exception {
        ActKensyuuSystemActivity a = Behind.startMain();
        // The radio choice made next is confirmed by the setteiok tap, and the config value is
        // read back only after that tap.
        Behind.tap(a.findViewById(R.id.scv_menuSettei));
        ((RadioButton) a.findViewById(R.id.settei_view_kobetu1_voiceoutonly)).setChecked(true);
        Behind.tap(a.findViewById(R.id.setteiok));
        // Output only is stored as "2"; the recognition choice in the later tests is stored as
        // "1".
        assertEquals("2", AppKensyuuApplication.m_ConfigData.GetPropString("voice_ninsiki_use"));
        assertNotNull(ActKensyuuSystemActivity.m_TextVoiceReader);

        // SetLavel2017 is given the activity and the 樹種 label before any lookup, so the lookups
        // below use the 樹種 entries.
        JVoiceRecognitionParts.VoiceRecognitionNeutral heard = new JVoiceRecognitionParts.VoiceRecognitionNeutral("樹種");
        heard.SetLavel2017(a, "樹種");
        StringBuilder yomi = new StringBuilder();
        // A heard 杉 returns the item スギ and appends its reading すぎ to the builder; 松 has no entry
        // and gives an empty string.
        assertEquals("スギ", heard.MainScreenVoceEventAXPeer2017("杉", yomi));
        assertEquals("すぎ", yomi.toString());
        assertEquals("", heard.MainScreenVoceEventAXPeer2017("松", new StringBuilder()));

        // Polls up to 250 times at 20 ms, about five seconds, until m_tts exists, so the shadowOf
        // call below has an object to wrap.
        for (int i = 0; i < 250 && ActKensyuuSystemActivity.m_TextVoiceReader.m_tts == null; i++) Thread.sleep(20);
        // the device's speech engine reports ready
        shadowOf(ActKensyuuSystemActivity.m_TextVoiceReader.m_tts).getOnInitListener().onInit(android.speech.tts.TextToSpeech.SUCCESS);
        // A second of main-looper time lets the work that follows a successful onInit finish
        // before the tally opens.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ViewBrDriveTapcalc t = TallyTest.openTally(a);
        TallyTest.tapDiameter(t, 24);
        // The spoken text is the bare diameter, 24, with no unit added.
        assertEquals("24", shadowOf(ActKensyuuSystemActivity.m_TextVoiceReader.m_tts).getLastSpokenText());
    }

    /** With voice input on and the network off, the tally listens and counts a spoken diameter. */
    @Test
    public void theTallyListensAndCountsASpokenDiameter() {
        ActKensyuuSystemActivity a = Behind.startMain();
        Behind.tap(a.findViewById(R.id.scv_menuSettei));
        Behind.tap(a.findViewById(R.id.settei_view_kobetu1_recognition));
        Behind.tap(a.findViewById(R.id.setteiok));
        assertEquals("1", AppKensyuuApplication.m_ConfigData.GetPropString("voice_ninsiki_use"));
        // airplane mode, and the device's speech recognition service
        shadowOf((android.net.ConnectivityManager) a.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Registers one service for the RecognitionService interface intent, so the package
        // manager reports a recognizer and the tally can create one.
        android.content.pm.ResolveInfo service = new android.content.pm.ResolveInfo();
        service.serviceInfo = new android.content.pm.ServiceInfo();
        service.serviceInfo.packageName = "com.example.recognizer";
        service.serviceInfo.name = "Recognizer";
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(new android.content.Intent(android.speech.RecognitionService.SERVICE_INTERFACE), service);

        ViewBrDriveTapcalc t = TallyTest.openTally(a);
        // Opening the tally created a recognizer and started it listening; the recorded recognizer
        // intent shows that listening began.
        android.speech.SpeechRecognizer rec = org.robolectric.shadows.ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        assertNotNull(rec);
        assertNotNull(shadowOf(rec).getLastRecognizerIntent());
        android.os.Bundle heard = new android.os.Bundle();
        // SpeechRecognizer results carry their candidate phrases as a string list under
        // RESULTS_RECOGNITION.
        heard.putStringArrayList(android.speech.SpeechRecognizer.RESULTS_RECOGNITION, new java.util.ArrayList<>(java.util.List.of("じゅうろく")));   // 16 in the 径級 table of onsei_genbokulist.xml
        shadowOf(rec).triggerOnResults(heard);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // After 100 ms of looper time, the count label reads 1本, so the reading was matched and
        // counted.
        assertEquals("1本", ((android.widget.TextView) t.findViewById(R.id.tapcount_text_honsuu)).getText().toString());
        // listening resumes; a recognizer gives a spoken number as digits first
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The latest recognizer is fetched again after listening resumes, so the next results go
        // to the one that is now listening.
        rec = org.robolectric.shadows.ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        // The same bundle is reused; putStringArrayList replaces the list that is stored under the
        // key.
        heard.putStringArrayList(android.speech.SpeechRecognizer.RESULTS_RECOGNITION, new java.util.ArrayList<>(java.util.List.of("24", "にじゅうよん")));
        shadowOf(rec).triggerOnResults(heard);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // 2本 means this result added exactly one log, although it carried two candidates.
        assertEquals("2本", ((android.widget.TextView) t.findViewById(R.id.tapcount_text_honsuu)).getText().toString());
        android.widget.GridView g = t.findViewById(R.id.gridView1);
        int logsOf24 = 0;
        // Sums m_ss_honsu over the sub-entries of every grid item whose diameter is 24. A total of
        // 1 shows that the digits and the reading were not both counted.
        for (int i = 0; i < g.getCount(); i++) {
            JDDocumentDataConvert.BaseDummyOneItem item = (JDDocumentDataConvert.BaseDummyOneItem) g.getItemAtPosition(i);
            if (item.m_keikyuu == 24) for (JDDocumentDataConvert.BasedummyOneZokuItem z : item.m_HonsuuKugiriItem) logsOf24 += z.m_ss_honsu;
        }
        assertEquals(1, logsOf24);
    }

    /** A prompt that waits, cut short by one that does not, still lets listening start again. */
    @Test
    public void listeningStartsAfterAWaitedPromptIsCutShort() throws Exception {
        ActKensyuuSystemActivity a = Behind.startMain();
        Behind.tap(a.findViewById(R.id.scv_menuSettei));
        Behind.tap(a.findViewById(R.id.settei_view_kobetu1_recognition));
        Behind.tap(a.findViewById(R.id.setteiok));
        shadowOf((android.net.ConnectivityManager) a.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        TallyTest.openTally(a);
        // The same polling and onInit as in the first test, so that the prompts below are handled
        // by a ready engine.
        for (int i = 0; i < 250 && ActKensyuuSystemActivity.m_TextVoiceReader.m_tts == null; i++) Thread.sleep(20);
        shadowOf(ActKensyuuSystemActivity.m_TextVoiceReader.m_tts).getOnInitListener().onInit(android.speech.tts.TextToSpeech.SUCCESS);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        a.m_VoiceControl2014.Speak("にんしきえらー", true);
        a.m_VoiceControl2014.Speak("にじゅうよん", false);
        // The wait id is cleared before SetVoice, so reading 径級 after a second of looper time
        // shows that this call set it after the two prompts.
        a.m_VoiceControl2014.m_SetVoiceWaitID = "";
        a.m_VoiceControl2014.SetVoice("径級");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("径級", a.m_VoiceControl2014.m_SetVoiceWaitID);
    }
}
