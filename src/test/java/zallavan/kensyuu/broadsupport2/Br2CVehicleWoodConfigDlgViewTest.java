/*
 * Drives the vehicle/wood settings screen under Robolectric and checks what ends up in
 * default.dnz, an MS932-encoded file in the path from JDbPathReign. openOverMasterDnz copies the
 * bundled normal_default.dnz over that file, loads it into the activity's m_smz2data and pushes
 * the screen, so each screen test starts from the same one-truck master. The two vehicle tests
 * type in or select a vehicle, tap add or save, confirm the dialog, wait on the spinner and then
 * read the file text back. The last two tests build their masters in code: one follows wood
 * selector rows into CDNZDataMaster, the other saves wood and kyoto rows straight through
 * LoadOfSmz.saveOfDnz.
 */
package zallavan.kensyuu.broadsupport2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

import be.solvifen.kensyuucommonlib.dnz.dfSmzInterData;
import zallavan.kensyuu.ActKensyuuSystemActivity;
import zallavan.kensyuu.CDNZDataMaster;
import zallavan.kensyuu.JDbPathReign;
import zallavan.kensyuu.LoadOfSmz;
import zallavan.kensyuu.LoadOfSmzSousekiMaster;
import zallavan.kensyuu.R;

/** A vehicle added on the vehicle/wood settings screen is written into default.dnz. */
@RunWith(RobolectricTestRunner.class)
public class Br2CVehicleWoodConfigDlgViewTest {

	@Test
	public void addedVehicleIsSavedInDefaultDnz() throws Exception {
		// The file is the one the app itself reads. openOverMasterDnz replaces it with a fresh
		// copy, so whatever a previous test wrote does not carry over.
		File dnz = new File(JDbPathReign.GetMyApplyPath() + "default.dnz");
		BroadHost host = openOverMasterDnz(dnz);
		Br2CVehicleWoodConfigDlgView v = (Br2CVehicleWoodConfigDlgView) host.broad.GetCurrentView();
		Spinner vehicles = v.findViewById(R.id.Spin_CarModel);
		assertEquals(2, vehicles.getCount()); // a blank entry and the master's truck

		((EditText) v.findViewById(R.id.ED_VehicleName)).setText("4t車");
		((EditText) v.findViewById(R.id.ED_VehicleWidth)).setText("2.20");
		((EditText) v.findViewById(R.id.ED_VehicleHeight)).setText("4.50");
		((EditText) v.findViewById(R.id.ed_Stantion_Height)).setText("1.20");
		Thread.sleep(350); // the screen ignores taps closer than 300 ms
		v.findViewById(R.id.btn_AddVehicle).performClick();
		// The add goes through a confirmation dialog. After its positive button is pressed, the
		// spinner grows to three entries, and runUntil waits for that instead of sleeping for a
		// fixed time.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.runUntil(() -> vehicles.getCount() == 3);

		String saved = new String(Files.readAllBytes(dnz.toPath()), Charset.forName("MS932"));
		// Each field is stored as value&value, and the new vehicle is written with type number
		// 0002, next to the master truck's 0001.
		assertTrue(saved, saved.contains("車両属性,4t車&4t車|0002&0002|2.20&2.20|4.50&4.50|1.20&1.20"));
		// A fresh LoadOfSmz parses the file again. Its two vehicles (the truck and the new one,
		// without the spinner's blank entry) show that the saved row reads back, and not only that
		// its text is present.
		LoadOfSmz again = new LoadOfSmz();
		again.LoadOfSmzStarter();
		assertEquals(2, again.GetSousekiDNZ().GetDNZArray(zallavan.kensyuu.LoadOfSmzSousekiMaster.ArrayAccessType.ARRAYACCESS_VEHICLE).size());
	}

	@Test
	public void overwrittenVehicleKeepsItsTypeNumber() throws Exception {
		File dnz = new File(JDbPathReign.GetMyApplyPath() + "default.dnz");
		BroadHost host = openOverMasterDnz(dnz);
		Br2CVehicleWoodConfigDlgView v = (Br2CVehicleWoodConfigDlgView) host.broad.GetCurrentView();
		Spinner vehicles = v.findViewById(R.id.Spin_CarModel);
		EditText width = v.findViewById(R.id.ED_VehicleWidth);
		vehicles.setFocusable(true); // on a device the spinner's first (skipped) selection event does this
		vehicles.setSelection(1); // the master's truck, type 0001
		// Selecting the truck fills the fields from the master. Waiting until the width shows 2.00
		// keeps that fill from overwriting the edit made next.
		host.runUntil(() -> width.getText().toString().equals("2.00"));

		width.setText("2.50");
		Thread.sleep(350); // the screen ignores taps closer than 300 ms
		v.findViewById(R.id.btn_SaveVehicle).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// After the save the spinner returns to the blank entry, and the test takes this as the
		// sign that writing has finished.
		host.runUntil(() -> vehicles.getSelectedItemPosition() == 0);

		String saved = new String(Files.readAllBytes(dnz.toPath()), Charset.forName("MS932"));
		// The overwritten row keeps 0001 instead of taking a new number, and it carries the new
		// width 2.50.
		assertTrue(saved, saved.contains("|0001&0001|2.50&2.50|"));
	}

	@Test
	public void woodSelectorsKeepTheirRowOnTheWayIntoTheScreensMaster() {
		LoadOfSmzSousekiMaster master = new LoadOfSmzSousekiMaster();
		// There are twelve rows. Row 1 gets 13 selectors and the others get 3, so index 12 of row
		// 1 exists only if each row keeps its own list length.
		for (int row = 0; row < 12; row++) {
			dfSmzInterData wood = new dfSmzInterData();
			wood.m_Title = "樹種" + row;
			for (int s = 0; s < (row == 1 ? 13 : 3); s++) wood.m_zokuSelecters.add(row + "-" + s);
			// Index -1 is passed for every row, and the checks below expect the rows to stay in
			// the order they were added.
			master.SetDNZData(LoadOfSmzSousekiMaster.ArrayAccessType.ARRAYACCESS_WOOD, -1, wood);
		}
		// as the screen's constructor hands the master over
		master.SetSmzMapData();
		CDNZDataMaster screen = new CDNZDataMaster();
		// Each selector value encodes its row and position, so '1-12' and '11-2' would fail if
		// rows shifted or a row's selectors were cut to another row's length.
		screen.SetSmzMapData(master.m_dataMap, CDNZDataMaster.INTENT_DATA_WOOD);
		assertEquals("1-12", screen.GetWoodDataArray().get(1).GetSelector().get(12));
		assertEquals("11-2", screen.GetWoodDataArray().get(11).GetSelector().get(2));
	}

	@Test
	public void woodAndKyotoRowsWithoutReadingsAreStillSaved() throws Exception {
		Robolectric.buildActivity(ActKensyuuSystemActivity.class).get();
		File dnz = new File(JDbPathReign.GetMyApplyPath() + "default.dnz");
		dnz.getParentFile().mkdirs();
		LoadOfSmz smz = new LoadOfSmz();
		// selectors with no readings, as the screen's master holds a species whose "SelectYomi" keys are missing
		dfSmzInterData wood = new dfSmzInterData();
		wood.m_Title = "スギ";
		wood.m_TitleYomi = "すぎ";
		// The three selectors have no readings, which is the case this test is about.
		wood.m_zokuSelecters.addAll(Arrays.asList("0001", "4.00", "0.95"));
		wood.SetDNZDataType(dfSmzInterData.DNZDataType.DNZTYPE_WOOD);
		smz.GetSousekiDNZ().SetDNZData(LoadOfSmzSousekiMaster.ArrayAccessType.ARRAYACCESS_WOOD, -1, wood);
		dfSmzInterData kyoto = new dfSmzInterData();
		kyoto.m_Title = "出荷先";
		kyoto.m_TitleYomi = "出荷先";
		kyoto.m_zokuSelecters.add("北山");
		smz.m_pProcessOfKyotoZokusei.add(kyoto);
		// The wood row reaches the save through GetSousekiDNZ and the kyoto row through
		// m_pProcessOfKyotoZokusei; the second argument is m_pProcessOfKensyuuZokusei as it
		// stands.
		smz.saveOfDnz(dnz.getPath(), smz.m_pProcessOfKensyuuZokusei);

		String saved = new String(Files.readAllBytes(dnz.toPath()), Charset.forName("MS932"));
		// Even without readings, each wood selector is written as value&value, paired like the
		// title and its reading, while the kyoto row is written as plain title|selector.
		assertTrue(saved, saved.contains("樹種属性,スギ&すぎ|0001&0001|4.00&4.00|0.95&0.95"));
		assertTrue(saved, saved.contains("京都属性,出荷先|北山"));
	}

	/** Opens the vehicle/wood settings screen over dnz, a fresh copy of the first run's master; waits for its vehicle list. */
	private static BroadHost openOverMasterDnz(File dnz) throws Exception {
		// The activity supplies both the assets that hold normal_default.dnz and the m_smz2data
		// that loads the copy.
		ActKensyuuSystemActivity act = Robolectric.buildActivity(ActKensyuuSystemActivity.class).get();
		dnz.getParentFile().mkdirs();
		try (InputStream in = act.getAssets().open("normal_default.dnz")) {
			Files.copy(in, dnz.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		// The copy is loaded before the push, so the screen opens over the fresh master rather
		// than over whatever was loaded earlier.
		act.m_smz2data.LoadOfSmzStarter();
		BroadHost host = new BroadHost(act);
		Br2CVehicleWoodConfigDlgView v = (Br2CVehicleWoodConfigDlgView) host.broad.PushViewBasePlate(Br2CVehicleWoodConfigDlgView.class.getName());
		Spinner vehicles = v.findViewById(R.id.Spin_CarModel);
		// Waiting for a non-empty spinner lets callers count its entries straight away.
		host.runUntil(() -> vehicles.getCount() > 0);
		return host;
	}
}
