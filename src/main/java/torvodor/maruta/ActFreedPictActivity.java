/*
 * Runs the hand-stacking screen. onCreate reads the caller's extras, points the application's data
 * folder and row 0's photo at them, loads the choice lists, settings and row 0's saved data, then
 * shows the main window through an AxChangeBroad view switcher; any failure during this setup ends
 * the screen with RESULT_CANCELED. Other views reach the shared objects through the getters and
 * setters, and AppData.SCH2 uses the static m_stcActivity as its toast context. On registration,
 * EndingMessage saves every row whose use flag is set, then MakeResultIntent packs each row's
 * per-species measurements into nested bundles returned as the activity result.
 */
package torvodor.maruta;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.MenuItem;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import torvodor.maruta.base.AppData;
import torvodor.maruta.base.jbase;
import torvodor.maruta.base.primitiv.CRect;
import torvodor.maruta.broadsupport.AxChangeBroad;
import torvodor.maruta.data.CCoordMakeAuto;
import torvodor.maruta.data.CCoordMakeManage;
import torvodor.maruta.data.CCoordMakeManualExport;
import torvodor.maruta.data.CCoordinateManage;
import torvodor.maruta.data.CCoordinateManageArray;
import torvodor.maruta.data.CDNZDataMaster;
import torvodor.maruta.data.CImputOutputManager;
import torvodor.maruta.data.CWood;
import torvodor.maruta.data.CWoodMaster;
import torvodor.maruta.gaishuu.woodar.Cam.primitive.JDoubleCnt;

/**
 * Hand-stacking screen. Started by the inspection program with the extras "Path" (the photo),
 * "GenbaFile" (the project file, whose name becomes the data folder) and the choice-list bundles
 * of CDNZDataMaster; it returns the measured rows in the result that
 * JDSousekiMaster.ImportMarutaSouseki reads.
 */
public class ActFreedPictActivity extends Activity {

	/**
	 * Set in onCreate to the newest instance and never cleared here; it stays null until the first
	 * onCreate.
	 */
	public static ActFreedPictActivity m_stcActivity = null;

	/**
	 * Request codes for results. onActivityResult compares the incoming code with getInt(), so a
	 * picture pick must be started with code 1 for its result to be handled.
	 */
	public enum IntentID {
		INTENT_THUMBNAILPICTURELOAD(1);
		private final int id;
		IntentID(int id) { this.id = id; }
		public int getInt() { return id; }
	}

	/**
	 * Created while the activity is constructed, so it posts to the thread that built the
	 * activity.
	 */
	public Handler m_handler = new Handler();
	public AxChangeBroad m_axBroad = null;
	public ActzContextMenuSupport m_ContextSupporter = null;
	public Vibrator m_vib = null;
	public int m_nIndex = 0;

	private vwBordbaseRaster m_BaseViewRaster = null;
	private vwBordbaseFukanRaster m_BaseViewFukanRaster = null;
	private vwMyDrawView m_DrawingView = null;
	private CDNZDataMaster m_DNZMaster = new CDNZDataMaster();
	private CImputOutputManager m_IOManager = null;

	/**
	 * Encodes the whole bitmap in memory and returns the bytes; quality has Bitmap.compress's
	 * meaning, 0 to 100, and lossless formats such as PNG ignore it.
	 */
	public static byte[] bmp2data(Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(format, quality, baos);
		return baos.toByteArray();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme must be set before super.onCreate and setContentView, or it does not apply to
		// the window.
		setTheme(android.R.style.Theme_Light_NoTitleBar);
		super.onCreate(savedInstanceState);
		m_stcActivity = this;
		AppPh21Application pApp = AppPh21Application.getApplication();
		pApp.onCreate(this);
		try {
			Intent intent = getIntent();
			String strPath = intent.getStringExtra("Path");
			String strGenba = intent.getStringExtra("GenbaFile");
			// Each project keeps its data in a folder named after its project file.
			String strDir = (strGenba != null && !strGenba.equals("")) ? strGenba : strPath;
			// When GenbaFile is missing or empty, strDir falls back to Path, so the folder is
			// named from the photo file instead.
			pApp.SetPicDataChangeDirectry(jbase.FileCutter3(strDir, jbase.FCCUT3_FILEONLY));
			// mkdirs also creates missing parent folders; its false result when the folder already
			// exists is ignored.
			new File(AppPh21Application.m_strDataSavePath).mkdirs();

			m_vib = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			m_ContextSupporter = new ActzContextMenuSupport();

			String[] keys = {CDNZDataMaster.INTENT_DATA_VEHICLE, CDNZDataMaster.INTENT_DATA_WOOD,
					CDNZDataMaster.INTENT_DATA_KEIKYUU, CDNZDataMaster.INTENT_DATA_ZAICHOU,
					CDNZDataMaster.INTENT_DATA_KOBETSU1, CDNZDataMaster.INTENT_DATA_KOBETSU2};
			// Each bundle is loaded on its own. A failure on one key is logged through SCH2 and
			// does not stop the other keys from loading.
			for (String key : keys) {
				try {
					m_DNZMaster.SetSmzIntentData(intent, key);
				} catch (Throwable e) {
					AppData.SCH2(key + ":" + e.toString());
				}
			}
			m_DNZMaster.SetKobetsuTitle(intent);

			// Row 0 gets the photo from the intent, or an empty string when Path is absent.
			pApp.GetCalcConfig().GetWoodMaster().get(0).SetFilePath(strPath == null ? "" : strPath);

			m_IOManager = new CImputOutputManager(this);
			m_IOManager.LoadInitConfigDeSerial();
			// Runs after row 0's photo path is set above.
			m_IOManager.LoadDeSerial(0, false, true);
			JTerminalEnviron.isHardInitInfo(this);
		} catch (Throwable e) {
			// Any setup failure is shown and logged, and the caller gets RESULT_CANCELED. The
			// return keeps m_axBroad null, so no view is built.
			AppData.SCH2(e.toString());
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		// Reached only after setup succeeded. The switcher becomes the whole content and starts on
		// the main view set, which getMainDrawWindow checks for.
		m_axBroad = new AxChangeBroad(this);
		setContentView(m_axBroad);
		m_axBroad.initialSafetySelectView(AxChangeBroad.DEFDIALOG_BR_FREEDPIC_MAIN);
	}

	@Override
	public void onBackPressed() {
		// Back is handed to the view switcher instead of the default finish.
		m_axBroad.FinishOnCancel();
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The supporter gets the first chance at each context menu item; items it does not handle
		// fall through to the default handling.
		if (m_ContextSupporter.ActivityResultSearchJumper(item))
			return true;
		return super.onContextItemSelected(item);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful pick that carries data is handled, so a cancelled pick leaves the file
		// path unchanged.
		if (requestCode == IntentID.INTENT_THUMBNAILPICTURELOAD.getInt() && resultCode == RESULT_OK && data != null) {
			String strPicture = data.getStringExtra("PicturePath");
			// The picker lists the folder of row 1's photo and returns a full path; UpdateFilePath
			// puts that folder in front of the name itself.
			if (strPicture != null && m_axBroad.GetCurrentView() instanceof CConfigDlg) {
				((CConfigDlg) m_axBroad.GetCurrentView()).UpdateFilePath(jbase.FileCutter3(strPicture, jbase.FCCUT3_FILEEXT));
			}
		}
	}

	/**
	 * The raster and drawing views start null and stay null until set, which is why
	 * ClearMarutaData checks them before use.
	 */
	public vwBordbaseRaster GetBaseViewRaster() { return m_BaseViewRaster; }
	public void SetBaseViewRaster(vwBordbaseRaster view) { m_BaseViewRaster = view; }
	public vwBordbaseFukanRaster GetBaseViewFukanRaster() { return m_BaseViewFukanRaster; }
	public void SetBaseViewFukanRaster(vwBordbaseFukanRaster view) { m_BaseViewFukanRaster = view; }
	public vwMyDrawView GetDrawingView() { return m_DrawingView; }
	public void SetDrawingView(vwMyDrawView view) { m_DrawingView = view; }
	public CDNZDataMaster GetDNZMaster() { return m_DNZMaster; }
	public CImputOutputManager GetIOManager() { return m_IOManager; }

	/**
	 * The main window, or null while another view is shown.
	 */
	public brMainWindow getMainDrawWindow() {
		// The cast relies on the main view set showing a brMainWindow. Under any other view set
		// this returns null, so callers check the result before use.
		if (m_axBroad != null && m_axBroad.GetUsedViewset() == AxChangeBroad.DEFDIALOG_BR_FREEDPIC_MAIN)
			return (brMainWindow) m_axBroad.GetCurrentView();
		return null;
	}

	/**
	 * The drawing area of the result sketch (CadView), or the whole window when it is not shown.
	 */
	public CRect GetCanvasRect() {
		// findViewById returns null when the current content has no cad_linear view, and the decor
		// view's size is used instead; before layout both sizes are 0.
		View v = findViewById(R.id.cad_linear);
		if (v == null)
			v = getWindow().getDecorView();
		return new CRect(0, 0, v.getWidth(), v.getHeight());
	}

	/**
	 * After the outline data is cleared, puts the main window's buttons back to the first step.
	 */
	public void BackDrawMode() {
		// The edit point state in the shared coordinate array is reset first, whether or not the
		// main window is showing.
		AppPh21Application.getApplication().GetCoordinateManageArray().SetInitEditPntStatus();
		if (getMainDrawWindow() != null)
			getMainDrawWindow().ChangeManualAutoGaishuu();
	}

	/**
	 * Empties row nRetsu and points it at the photo strPath, ready for LoadDeSerial.
	 */
	public void ClearMarutaData(String strPath, int nRetsu) {
		// The row's photo path is set first. Then its reference points and species split points
		// are reset, and so are the manual and auto outlines of every species.
		AppPh21Application pApp = AppPh21Application.getApplication();
		pApp.GetCalcConfig().GetWoodMaster().get(nRetsu).SetFilePath(strPath);
		CCoordinateManage pManage = pApp.GetCoordinateManageArray().GetCoordManage(nRetsu);
		pManage.SetInitializeKijunPnt();
		pManage.SetInitJushuSplitPnt();
		for (CCoordMakeManage pMake : pManage.GetCoordMakeManage()) {
			pMake.GetCoordMakeManual().SetInitialize();
			pMake.GetCoordMakeAuto().SetInitialize();
		}
		// Drops the row's cached bitmap in whichever raster views exist; nRetsu must lie within
		// their bitmap arrays.
		if (m_BaseViewRaster != null)
			m_BaseViewRaster.m_bitmap[nRetsu] = null;
		if (m_BaseViewFukanRaster != null)
			m_BaseViewFukanRaster.m_bitmap[nRetsu] = null;
	}

	public void writeDataFile(String filepath, byte[] data) throws Exception {
		// Overwrites any existing file. The finally block closes the stream even when write fails,
		// and the exception still reaches the caller.
		FileOutputStream fos = new FileOutputStream(filepath);
		try {
			fos.write(data, 0, data.length);
		} finally {
			fos.close();
		}
	}

	public void appEnd() {
		// Callers call setResult first, because a result must be set before finish for the caller
		// to receive it.
		super.finish();
	}

	/**
	 * Registration: saves every row in use and the settings, then returns the result to the
	 * caller. With bSave false the screen closes without saving or a result.
	 */
	public void EndingMessage(boolean bSave) {
		if (!bSave) {
			setResult(RESULT_CANCELED);
			appEnd();
			return;
		}
		AppPh21Application pApp = AppPh21Application.getApplication();
		ArrayList<CWoodMaster> paWood = pApp.GetCalcConfig().GetWoodMaster();
		// Only rows with the use flag set are saved. The settings are saved after the rows and
		// before the result is built.
		for (int nRetsu = 0; nRetsu < paWood.size(); nRetsu++) {
			if (paWood.get(nRetsu).GetUseFlg())
				m_IOManager.SaveSerial(nRetsu);
		}
		m_IOManager.SaveInitConfigSerial();
		// The result is built after saving; MakeResultIntent also computes area and volume for the
		// rows in use.
		setResult(RESULT_OK, MakeResultIntent());
		appEnd();
	}

	/**
	 * Builds the result: MakeType, RetsuCnt, JushuCnt and one bundle per row ("Retsu1".."Retsu3")
	 * holding UseFlg, PictureName and one bundle per species ("Jushu1", "Jushu2").
	 */
	public Intent MakeResultIntent() {
		AppPh21Application pApp = AppPh21Application.getApplication();
		CCoordinateManageArray pArray = pApp.GetCoordinateManageArray();
		ArrayList<CWoodMaster> paWood = pApp.GetCalcConfig().GetWoodMaster();
		Intent intent = new Intent();

		// MakeType follows row 0's mode alone, while each row's values below follow that row's own
		// mode. For example, row 0 in manual mode gives "MakeType_Manual", and any mode other than
		// manual or auto tanboku gives "MakeType_AutoGaishuu".
		CCoordinateManageArray.VertexMakeType eMode = pArray.GetNowMode(0);
		String strMakeType = "MakeType_AutoGaishuu";
		if (eMode == CCoordinateManageArray.VertexMakeType.MAKETYPE_MANUAL)
			strMakeType = "MakeType_Manual";
		else if (eMode == CCoordinateManageArray.VertexMakeType.MAKETYPE_AUTO_TANBOKU)
			strMakeType = "MakeType_AutoTanboku";
		intent.putExtra("MakeType", strMakeType);
		// Counts are sent as strings, like every value in the result.
		intent.putExtra("RetsuCnt", String.valueOf(paWood.size()));
		intent.putExtra("JushuCnt", String.valueOf(AppPh21Application.JUSHUINDEX_SIZE));

		for (int nRetsu = 0; nRetsu < paWood.size(); nRetsu++) {
			CWoodMaster pWood = paWood.get(nRetsu);
			Bundle bRetsu = new Bundle();
			bRetsu.putString("UseFlg", String.valueOf(pWood.GetUseFlg()));
			bRetsu.putString("PictureName", pWood.GetFilePath());
			if (pWood.GetUseFlg())
				pArray.CalcMensekiZaiseki(nRetsu);
			CCoordMakeManage[] pMake = pArray.GetCoordManage(nRetsu).GetCoordMakeManage();
			CCoordinateManageArray.VertexMakeType eRetsuMode = pArray.GetNowMode(nRetsu);
			// Each row's wood data and make-manage array must hold at least JUSHUINDEX_SIZE
			// entries.
			for (int nJushu = 0; nJushu < AppPh21Application.JUSHUINDEX_SIZE; nJushu++) {
				CWood pOne = pWood.GetWoodData().get(nJushu);
				Bundle bJushu = new Bundle();
				bJushu.putString("Jushu", pOne.GetJushu());
				bJushu.putString("Zaichou", String.valueOf(pOne.GetZaichou()));
				bJushu.putString("Kuugeki", String.valueOf(pOne.GetKuugeki()));
				bJushu.putString("Kobetsu1", pOne.GetKobetsu1());
				bJushu.putString("Kobetsu2", pOne.GetKobetsu2());
				CCoordMakeAuto pAuto = pMake[nJushu].GetCoordMakeAuto();
				double dbMenseki, dbZaiseki;
				String strManual = "", strTanbokuCnt = "";
				if (eRetsuMode == CCoordinateManageArray.VertexMakeType.MAKETYPE_MANUAL) {
					CCoordMakeManualExport pExport = pMake[nJushu].GetCoordMakeManual().GetCoordManualExport();
					dbMenseki = pExport.GetTotalMenseki();
					dbZaiseki = pExport.GetTotalZaiseki();
					// A volume of Double.MAX_VALUE means it was not calculated, so the manual
					// check text stays empty.
					if (dbZaiseki != Double.MAX_VALUE)
						strManual = pExport.ReturnKenshuuString(nJushu);
				} else if (eRetsuMode == CCoordinateManageArray.VertexMakeType.MAKETYPE_AUTO_GAISHUU) {
					dbMenseki = pAuto.GetGaishuuMenseki();
					dbZaiseki = pAuto.GetGaishuuZaiseki();
				} else {
					dbMenseki = pAuto.GetTanbokuMenseki();
					dbZaiseki = pAuto.GetTanbokuZaiseki();
					// The tanboku count is the number of entries in the circle list.
					strTanbokuCnt = String.valueOf(pAuto.GetCircleList().size());
					HashMap<Integer, JDoubleCnt> pHash = pAuto.GetHashTanbokuZaiseki();
					int nCnt = 0;
					if (pHash != null) {
						// Each diameter class becomes a triple of keys numbered from 0. HashMap
						// order is unspecified, so the numbering is not sorted by class. For
						// example, two classes give Keikyuu0 and Keikyuu1 and a KeikyuuZaisekiCnt
						// of "2".
						for (Map.Entry<Integer, JDoubleCnt> e : pHash.entrySet()) {
							bJushu.putString("Keikyuu" + nCnt, String.valueOf(e.getKey()));
							bJushu.putString("KeikyuuHonsuu" + nCnt, String.valueOf(e.getValue().GetCnt()));
							// String.format uses the default locale, so some locales write the
							// decimal separator as a comma.
							bJushu.putString("KeikyuuZaiseki" + nCnt, String.format("%.3f", e.getValue().getValue()));
							nCnt++;
						}
					}
					// A null map gives "0", so the reader always finds a count in tanboku mode.
					bJushu.putString("KeikyuuZaisekiCnt", String.valueOf(nCnt));
				}
				bJushu.putString("Menseki", FormatValue(dbMenseki));
				bJushu.putString("Zaiseki", FormatValue(dbZaiseki));
				// Modes that do not fill these send empty strings, so every species bundle carries
				// both keys.
				bJushu.putString("ManualGaishuuData", strManual);
				bJushu.putString("AutoTanbokuCnt", strTanbokuCnt);
				// Species and rows are numbered from 1 in keys: nJushu 0 becomes "Jushu1", and
				// nRetsu 0 becomes "Retsu1".
				bRetsu.putBundle("Jushu" + (nJushu + 1), bJushu);
			}
			intent.putExtra("Retsu" + (nRetsu + 1), bRetsu);
		}
		return intent;
	}

	// Double.MAX_VALUE marks a value that was never calculated; the reader takes "0.000" as none.
	private static String FormatValue(double dbValue) {
		// For example, Double.MAX_VALUE becomes "0.000", and 1.23456 becomes "1.235".
		if (dbValue == Double.MAX_VALUE)
			dbValue = 0;
		return String.format("%.3f", dbValue);
	}
}
