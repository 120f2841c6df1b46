/*
 * Checks the base settings screen pushed onto a host's view stack. While FTP sending is chosen and
 * the organisation is empty, pressing OK stores nothing. Once an organisation is given, the
 * terminal ID, the organisation and the send flag are stored.
 */
package zallavan.kensyuu.broadsupport2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import zallavan.kensyuu.ActKensyuuSystemActivity;
import zallavan.kensyuu.AppKensyuuApplication;
import zallavan.kensyuu.R;

/** Settings sub-screens opened from setteigamenview store what is entered. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

	@Test
	public void terminalIdOrganisationAndFtpSendAreStored() throws Exception {
		// The activity is only built, not started, so the pushed screen is the only content that
		// runs.
		BroadHost host = new BroadHost(Robolectric.buildActivity(ActKensyuuSystemActivity.class).get());
		// The value is set before the push so that the screen can show it, and the wait below
		// relies on the field showing exactly this value.
		AppKensyuuApplication.m_ConfigData.SetPropVal("端末ＩＤ", "T-00");
		Br2Ssette_ApplybaseView v = (Br2Ssette_ApplybaseView) host.broad.PushViewBasePlate(Br2Ssette_ApplybaseView.class.getName());
		EditText id = v.findViewById(R.id.base_set_tanmatuid_inp);
		// The field is filled only after layout and looper steps, so the loop keeps laying out and
		// idling until it shows the stored ID.
		host.runUntil(() -> id.getText().toString().equals("T-00"));

		id.setText("T-01");
		((EditText) v.findViewById(R.id.base_set_view_soshikiname)).setText("");
		((RadioButton) v.findViewById(R.id.base_set_ftpsertver_sousinon)).performClick();
		v.findViewById(R.id.idok).performClick();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing()); // FTP send needs an organisation
		// The stored ID is still the old value, so the refused press saved nothing.
		assertEquals("T-00", AppKensyuuApplication.m_ConfigData.GetPropString("端末ＩＤ"));

		((EditText) v.findViewById(R.id.base_set_view_soshikiname)).setText("森林組合");
		v.findViewById(R.id.idok).performClick();
		// The second press stores all three values: the new ID, the organisation text, and 1 for
		// the chosen send radio button.
		assertEquals("T-01", AppKensyuuApplication.m_ConfigData.GetPropString("端末ＩＤ"));
		assertEquals("森林組合", AppKensyuuApplication.m_ConfigData.GetPropString("base_set_view_soshiki"));
		assertEquals(1, AppKensyuuApplication.m_ConfigData.GetPropInt("jitsuta_server_ftp_soushin"));
	}
}
