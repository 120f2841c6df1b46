/*
 * Checks that a send run which fails partway leaves a journal record at the head of the saved send
 * log, and that a fresh controller reads that record back from disk. The FailSecond stub stands in
 * for the FTP upload, so the first project's send succeeds and the second one fails.
 */
package be.solvifen.middlebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The FTP send-log journal: a failed send leaves a journal at the head, saved and read back. */
@RunWith(RobolectricTestRunner.class)
public class SendLogJournalTest {

    /** CFTPBackThread3 sends by FTP; here the second project's upload fails. */
    static class FailSecond extends LogFileSousinContoroller {
        /**
         * Counts DataSend calls, so each call can be told apart by its order.
         */
        int calls;
        @Override
        public boolean DataSend(String genbaName, ArrayList<String> filepaths, StringBuilder strErr) {
            // The first call (現場A) returns true and the second (現場B) returns false. Any later call
            // succeeds only when the project name is "journal".
            return ++calls == 1 || genbaName.equals("journal");
        }
    }

    @Test
    public void failedSendKeepsTheUnsentProjectBehindAJournal() {
        Application app = RuntimeEnvironment.getApplication();
        String base = app.getFilesDir() + "/";
        FailSecond log = new FailSecond();
        log.SetInitialFolderAndRead(app, base);
        log.AddControl(LogFileSousinData.OneLogFileSousin.newAdd1PhotoDatas("現場A", Arrays.asList("a1.csv", "a2.jpg")));
        log.AddControl(LogFileSousinData.OneLogFileSousin.newAdd1PhotoDatas("現場B", Arrays.asList("b1.csv")));
        log.WriteFile();

        // A failed upload makes LockSendData report -1 in m_result.
        assertEquals(-1, log.LockSendData(new StringBuilder()).m_result);

        // A second controller on the same folder proves the journal was written to disk and not
        // just kept in memory.
        LogFileSousinContoroller again = new LogFileSousinContoroller();
        again.SetInitialFolderAndRead(app, base);
        ArrayList<LogFileSousinData.OneLogFileSousin> list = again.m_sousinData.m_MulichiLogFileSousin;
        assertEquals(2, list.size());
        assertTrue(list.get(0).m_JournalData);
        // Each file's line collects status tags: a1 and a2 got as far as the send step, while b1
        // never got past [送信前].
        assertEquals(Arrays.asList("a1.csv,[送信前],[送信処理実施]", "a2.jpg,[送信前],[送信処理実施]", "b1.csv,[送信前]"),
                list.get(0).m_LogFileBNames);
        assertEquals("現場B", list.get(1).m_genbaName);
        // Only 現場B still counts as unsent, because 現場A's upload went through.
        assertEquals(1, again.GetSousinmaeDataCount());
    }
}
