/*
 * Exercises the licence checks directly. It covers reading the key file from storage with the
 * codes and messages each bad file gives, and the expiry check, which keeps the limit day valid to
 * its last second. It also covers the mapping of result strings to statuses, and the 70-hour
 * window counted in minutes from a stored time fix. The window test reads and writes the
 * application's shared config map, so the order of its steps matters.
 */
package zallavan.kensyuu.kidoSecu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import zallavan.kensyuu.AppKensyuuApplication;
import zallavan.kensyuu.base.SYSTEMTIME;
import zallavan.kensyuu.base.jbase;

/** The licence gate's rules: key file checks, the expiry date and the 70-hour window. */
@RunWith(RobolectricTestRunner.class)
public class LicenceRulesTest {

	/**
	 * Builds a SYSTEMTIME from plain ints, casting each value to the short field.
	 */
	static SYSTEMTIME at(int y, int mo, int d, int h, int mi, int s) {
		SYSTEMTIME t = new SYSTEMTIME();
		t.wYear = (short) y; t.wMonth = (short) mo; t.wDay = (short) d;
		t.wHour = (short) h; t.wMinute = (short) mi; t.wSecond = (short) s;
		return t;
	}

	@Test
	public void withoutAValidKeyFileTheGateRefuses() throws Exception {
		JSecuCheck secu = new JSecuCheck();
		StringBuilder out = new StringBuilder();
		String name = "kensyuusecurity.sc5";
		File key = new File(jbase.CheckSDCard() + name);
		// Deleting the file first makes the missing-file case give -1 whatever an earlier run left
		// behind.
		key.delete();
		assertEquals(-1, secu.PasswordInpInitial(RuntimeEnvironment.getApplication(), name, out));

		key.getParentFile().mkdirs();
		Files.write(key.toPath(), "short".getBytes(StandardCharsets.US_ASCII));
		// A five-byte file gives -2 with the message error W-098.
		assertEquals(-2, secu.PasswordInpInitial(RuntimeEnvironment.getApplication(), name, out));
		assertEquals("error W-098", out.toString());

		// Each assert compares out with exactly one message, so out holds only the latest message.
		// A 24-character file of zeros fails on its header, while one starting with 01 gets past
		// the header but fails the ID status check.
		Files.write(key.toPath(), "000000000000000000000000".getBytes(StandardCharsets.US_ASCII));
		assertEquals(-2, secu.PasswordInpInitial(RuntimeEnvironment.getApplication(), name, out));
		assertEquals("ヘッダ不良です。", out.toString());
		Files.write(key.toPath(), "010000000000000000000000".getBytes(StandardCharsets.US_ASCII));
		assertEquals(-2, secu.PasswordInpInitial(RuntimeEnvironment.getApplication(), name, out));
		assertEquals("IDｽﾃｰﾀｽが破壊されています。", out.toString());
		// With no valid key loaded, GetUseLimit gives false.
		assertFalse(secu.GetUseLimit(null));
	}

	@Test
	public void theLimitDayLastsUntil235959() {
		JSecuCheck secu = new JSecuCheck();
		// The option data is filled in directly in place of a key file, with a limit date of
		// 2026/03/31.
		secu.m_optionFlag = new JSecuCheck.SECU2_OUTKOZOO();
		secu.m_optionFlag.m_year = 2026; secu.m_optionFlag.m_month = 3; secu.m_optionFlag.m_day = 31;
		SYSTEMTIME limit = new SYSTEMTIME();
		assertTrue(secu.GetUseLimit(limit));
		JSecuCheck.JTimeCheck check = new JSecuCheck.JTimeCheck(limit);

		StringBuilder out = new StringBuilder();
		// One second before midnight on the limit day passes with no message. Midnight of the next
		// day fails, and the message ends with the limit date.
		assertTrue(check.TimeCheck(at(2026, 3, 31, 23, 59, 58), out));
		assertEquals("", out.toString());
		assertFalse(check.TimeCheck(at(2026, 4, 1, 0, 0, 0), out));
		assertTrue(out.toString(), out.toString().endsWith("期限[2026/03/31]"));
		// out is cleared so that the startsWith check sees only the message for the null time.
		out.setLength(0);
		assertFalse(check.TimeCheck(null, out));
		assertTrue(out.toString().startsWith("エラーが発生しました。"));

		// The word error maps to STATUS_ERROR and cancel maps to STATUS_CANCEL, while a date-time
		// string counts as success.
		assertEquals(JSecuCheck.JTimeCheck.STATUS_ERROR, JSecuCheck.JTimeCheck.CheckSuccess("error"));
		assertEquals(JSecuCheck.JTimeCheck.STATUS_CANCEL, JSecuCheck.JTimeCheck.CheckSuccess("cancel"));
		assertEquals(JSecuCheck.JTimeCheck.STATUS_SUCCESS, JSecuCheck.JTimeCheck.CheckSuccess("2026/03/31 12:00:00"));
	}

	@Test
	public void seventyHoursAfterAGoodTimeFixThenNoMore() {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		JSecuInter70 inter = new JSecuInter70();
		// Clears the stored time fix, so the first check finds none, fails and shows a dialog.
		JSecuInter70.saveAreaClear();
		assertFalse(inter.InnnerTimer70Check(act, null));
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

		// Right after a fix is saved and with no minutes counted, the full 4200 minutes (70 × 60)
		// remain.
		JSecuInter70.saveAreaNewContetUpsaver("20260301123000");
		assertTrue(inter.InnnerTimer70Check(act, null));
		assertEquals("70時間(4200分)", inter.m_GpsKigen_BufferTime);

		// The counter is read from config in minutes. With 4199 counted, 1 minute is left, shown
		// as 0 hours and 1 minute.
		AppKensyuuApplication.m_ConfigInterData.put("GPS稼動タイム分", "4199");
		assertTrue(inter.InnnerTimer70Check(act, null));
		assertEquals("0時間(1分)", inter.m_GpsKigen_BufferTime);

		// At 4200 minutes the window is used up: the check fails, the reference time is blanked
		// and a dialog is shown.
		AppKensyuuApplication.m_ConfigInterData.put("GPS稼動タイム分", "4200");
		assertFalse(inter.InnnerTimer70Check(act, null));
		assertEquals("", AppKensyuuApplication.m_ConfigInterData.GetPropString("GPS基準タイム"));
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
	}
}
