/*
 * Saves the raster and vector bitmaps, laid one over the other, as one image file. StartSaveBitMap
 * keeps both bitmaps in fields, builds a file name from the current column's wood master path and
 * its mode, then calls FileSaveExec. FileSaveExec checks that the target can be opened for
 * writing. If that fails with "Permission denied", it asks the user and, after confirmation, moves
 * the save to a Pictures folder under the path jbase.CheckSDCard returns. FileSaveExec2 blends the
 * bitmaps, encodes them as PNG or JPEG and writes them, which is why the bitmaps are kept in
 * fields until the dialog answer arrives.
 */
package torvodor.maruta.data;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.Log;

import java.io.FileOutputStream;

import torvodor.maruta.ActFreedPictActivity;
import torvodor.maruta.AppPh21Application;
import torvodor.maruta.base.AppData;
import torvodor.maruta.base.jbase;
import torvodor.maruta.childDialog.Dismiss2;
import torvodor.maruta.childDialog.JAlertDialog2;

public class CBitMapSave {
	/**
	 * The constructor casts the given Context to ActFreedPictActivity, so any other Context type
	 * throws ClassCastException; this activity parents every dialog and performs the file write.
	 */
	ActFreedPictActivity pappPointa = null;			//	アプリケーションの情報

	AppPh21Application m_pApp = null;			//	アプリケーションの情報

	ProgressDialog m_waitProgress=null;


	/**
	 * Set by StartSaveBitMap and read by FileSaveExec2, possibly later from the dialog callback,
	 * so both must stay non-null until the save ends.
	 */
	Bitmap m_pBitmapRaster = null;
	Bitmap m_pBitmapVector = null;

	public CBitMapSave(Context pactivity) {
		pappPointa =(ActFreedPictActivity) pactivity;
		m_pApp = AppPh21Application.getApplication();
	}

	/**
	 * The output takes bitmap1's size; bitmap2 is drawn over it at the origin, so its opaque
	 * pixels cover the raster and anything beyond bitmap1's bounds is clipped.
	 */
	private Bitmap blendBitmap(Bitmap bitmap1, Bitmap bitmap2) {
		Bitmap outBitmap = Bitmap.createBitmap(bitmap1.getWidth(),
				bitmap1.getHeight(), Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(outBitmap);

		canvas.drawBitmap(bitmap1, 0, 0, null);
		canvas.drawBitmap(bitmap2, 0, 0, null);

		return outBitmap;
	}

	/**
	 * Opening the stream in append mode creates the file but keeps an existing one's contents
	 * until the image is written.
	 */
	protected void FileSaveExec(final String strSaveName) {

		// 保存ファイルに書き込めるか試す
		try {
			FileOutputStream _fos = new FileOutputStream(strSaveName, true);
			_fos.close();
			_fos = null;
		} catch (Throwable e) {
			// 保存ができなければ警告し、ストレージのPicturesフォルダに保存する
			if (e.toString().indexOf("Permission denied") != -1) {
				// Only a failure whose message contains "Permission denied" opens the prompt; any
				// other failure falls through to FileSaveExec2 with the original path.
				String strMse = String
						.format("当ソフトウェアから[%s]に書き込みできません。\r\n通常ストレージのpictureフォルダに保存します。\r\nよろしいですか？",
								jbase.FileCutter3(strSaveName, jbase.FCCUT3_PATHONLY));
				JAlertDialog2.showMessageType2Dismiss(pappPointa, "確認", strMse,
						"はい", "キャンセル", new Dismiss2.Dismiss2B(strSaveName) {

							@Override
							public void DissmasFunction(Bundle data,
									boolean bButton1) {
								// A null bundle or a false "result" (cancel) ends here without
								// saving anything.
								if ((data != null) && (data.getBoolean("result"))) {
									// 画像モードで保存
									String strSaveName = (String) m_HolderObject;
									String strSaveFileName = jbase
											.FileCutter3(strSaveName, jbase.FCCUT3_FILEEXT);
									String strOutFolder = jbase.CheckSDCard()
											+ "Pictures";
									boolean bRet = jbase.makeDirectry(
											strOutFolder, null);
									if (!bRet) {
										// ディレクトリ作成エラー
										JAlertDialog2.showHai(pappPointa, "確認",
												"保存できませんでした");
										return;
									}
									String strSavePath = strOutFolder + "/"
											+ strSaveFileName;
									// A small text file is written first to prove the folder
									// accepts files; it is deleted before the image is saved under
									// the same path.
									bRet = jbase.SaveTextFileAll(strSavePath,
											"dataone");
									if (!bRet) {
										// ファイル作成エラー
										JAlertDialog2.showHai(pappPointa, "確認",
												"保存できませんでした");
										return;
									}
									// サンプルファイルはもう使用しないから消しとく
									jbase.deleteFile(strSavePath);
									// ここに画像ファイル保存
									FileSaveExec2(strSavePath);
								}
							}
						});
				return;
			}
		}
		// ドキュメント置き場にはファイルが作れる
		FileSaveExec2(strSaveName);
	}

	protected void FileSaveExec2(String strSaveName) {

		// ==========================================
		try {
			byte[] data = null;
			Bitmap pbmp = blendBitmap(m_pBitmapRaster, m_pBitmapVector);
			// ＰＮＧならエンコードする
			String strExt = jbase.FileCutter3(strSaveName, jbase.FCCUT3_EXTONLY);
			try {
				// The extension is compared without regard to case, and anything but ".png" is
				// encoded as JPEG at quality 90; names built by StartSaveBitMap end in ".jpg", so
				// they take the JPEG path.
				if (strExt.compareToIgnoreCase(".png") == 0) {
					data = ActFreedPictActivity.bmp2data(pbmp,
							Bitmap.CompressFormat.PNG, 100);
				} else {
					// JPEGで保存
					data = ActFreedPictActivity.bmp2data(pbmp,
							Bitmap.CompressFormat.JPEG, 90);
				}
			} catch (Throwable e) {
				AppData.SCH2(e.toString());
				// A failed encode leaves data null, so nothing is written and no alert is shown.
				data = null;
			}
			if (data != null) {
				try {
					pappPointa.writeDataFile(strSaveName, data);
					// The media scan runs only after writeDataFile returns without throwing.
					jbase.MediaScan2(pappPointa, strSaveName);
				} catch (Exception e) {
					Log.e("", e.toString());
					JAlertDialog2.showHai(pappPointa, "確認", "保存できませんでした");
				} catch (Throwable e) {
					AppData.SCH2(e.toString());
					JAlertDialog2.showHai(pappPointa, "確認", "保存できませんでした");
				}
			}
			// ==========================================
		} catch (Throwable e) {
			AppData.SCH2(e.toString());
		}
	}

	public void StartSaveBitMap(final Bitmap pRaster, final Bitmap pVector) {
		try {
			m_pBitmapRaster = pRaster;
			m_pBitmapVector = pVector;

			String strOutFolder = "";
			// ディレクトリに保存
			strOutFolder = AppPh21Application.m_strDataSavePath;
			// ===========================================================================================================
			String strbmpname = "";
			{
				// The column shown now picks both the wood master entry that supplies the base
				// name and the mode that picks the suffix.
				int nRetsu = m_pApp.GetDrawManage().GetShowRetsuIndex();
				switch (m_pApp.GetCoordinateManageArray().GetNowMode(nRetsu)) {
				case MAKETYPE_MANUAL: {
					// マニュアルの画像を保存する
					strbmpname = String.format("%s_(Manual).jpg", jbase
							.FileCutter3(m_pApp.GetCalcConfig().GetWoodMaster()
									.get(nRetsu).GetFilePath(), jbase.FCCUT3_FILEONLY));
					// Only the manual case prefixes m_strDataSavePath; the other cases keep the
					// directory that the FCCUT3_CUTEXT cut leaves in the path.
					strbmpname = strOutFolder + "/" + strbmpname;
					break;
				}
				case MAKETYPE_AUTO_GAISHUU: {
					strbmpname = String.format("%s_(AutoArea).jpg", jbase
							.FileCutter3(m_pApp.GetCalcConfig().GetWoodMaster()
									.get(nRetsu).GetFilePath(), jbase.FCCUT3_CUTEXT));
					break;
				}
				case MAKETYPE_AUTO_TANBOKU: {
					// When the flag is true the suffix is "_(AutoCircle_mm)", otherwise
					// "_(AutoCircle_cm)".
					if (m_pApp.GetCalcConfig().GetKeikyuuShousuu()) {
						// 木口
						strbmpname = String
								.format("%s_(AutoCircle_mm).jpg",
										jbase
												.FileCutter3(
														m_pApp.GetCalcConfig()
																.GetWoodMaster()
																.get(nRetsu)
																.GetFilePath(),
														jbase.FCCUT3_CUTEXT));
					} else {
						// 木口
						strbmpname = String
								.format("%s_(AutoCircle_cm).jpg",
										jbase
												.FileCutter3(
														m_pApp.GetCalcConfig()
																.GetWoodMaster()
																.get(nRetsu)
																.GetFilePath(),
														jbase.FCCUT3_CUTEXT));
					}
					break;
				}
				default: {
					strbmpname = String.format("%s.jpg", jbase.FileCutter3(
							m_pApp.GetCalcConfig().GetWoodMaster().get(nRetsu)
									.GetFilePath(), jbase.FCCUT3_CUTEXT));
					break;
				}
				}
			}
			// FileSaveExec may return while its prompt is still open, so the save can finish after
			// this method returns.
			FileSaveExec(strbmpname);
		} catch (Throwable e) {
			// Errors such as an index with no wood master entry end up here and are passed to
			// AppData.SCH2.
			AppData.SCH2(e.toString());
		}
	}

}
