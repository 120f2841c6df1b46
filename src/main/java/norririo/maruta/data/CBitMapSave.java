/*
 * Saves the drawing as an image file. It paints a raster bitmap and an optional vector overlay
 * onto one ARGB_8888 bitmap, compresses it to PNG or JPEG according to the path's extension, and
 * writes it. StartSaveBitMap and StartSaveBitMapNonMessage store both bitmaps in fields and go
 * through FileSaveExec, which checks write access, then FileSaveExec2, which blends and writes on
 * a worker thread. SecretSaveBitmap instead uses SetBlend3R and SimpleFileSaveExec3R on a separate
 * instance, which write through a temporary file and report back through a callback posted to the
 * activity's handler.
 */
package norririo.maruta.data;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import be.solvifen.base.jbaseFile;

import java.io.File;
import java.io.FileOutputStream;

import norririo.maruta.ActFreedPictActivity;
import norririo.maruta.AppPh20Application;
import norririo.maruta.base.AppData;
import norririo.maruta.base.JSimpleCallback;
import norririo.maruta.base.Runnable2;
import norririo.maruta.base.SYSTEMTIME;
import norririo.maruta.base.jbase;
import norririo.maruta.childDialog.Dismiss2;
import norririo.maruta.childDialog.JAlertDialog2;

public class CBitMapSave {

	/**
	 * Supplies the context for every dialog, and its writeDataFile and Post* methods do the file
	 * writes and the messages sent from worker threads.
	 */
	ActFreedPictActivity pappPointa = null;
	AppPh20Application m_pApp = null;
	ProgressDialog m_waitProgress2=null;
	/**
	 * Set by StartSaveBitMap, StartSaveBitMapNonMessage or SetBlend3R and read later by the
	 * FileSaveExec2 worker, so they must stay assigned until that thread has blended them.
	 */
	Bitmap m_pBitmapRaster=null;//ラスタ部分
	Bitmap m_pBitmapVector=null;//ベクター部分

	/**
	 * Read only by SimpleFileSaveExec3R for JPEG output, since FileSaveExec2 uses a fixed 76;
	 * SecretSaveBitmap copies it into its helper instance.
	 */
	int m_jpeg_quality=100;
	
	public CBitMapSave(ActFreedPictActivity pIn)
	{
		pappPointa = pIn;
		// The application is reached through the activity from getMarutaAcitivity, so that
		// activity must already exist when this object is built.
		m_pApp = (AppPh20Application)pappPointa.getMarutaAcitivity().getApplication();
	}
	
	/**
	 * ラスタベクター画像を重ねる
	 */
	private Bitmap blendBitmap(Bitmap pRaster,Bitmap pVector)
	{
		Bitmap result = null;
	     
	    // The output size comes from the raster alone, so pRaster must be non-null and a larger
	    // vector is clipped at the right and bottom; for example an 800x600 raster with a 1000x700
	    // vector gives an 800x600 result.
	    result = Bitmap.createBitmap(pRaster.getWidth(), pRaster.getHeight(),
	            Bitmap.Config.ARGB_8888);
	 
	    Canvas canvas = new Canvas(result);
	     
	    // The raster is drawn first so the vector lands on top of it; a null vector leaves an
	    // ARGB_8888 copy of the raster.
	    canvas.drawBitmap(pRaster, 0, 0, null);
	    
	    if(pVector != null)
	    	canvas.drawBitmap(pVector, 0, 0, null);
	    
	    return result;
	}
	
	/**
	 * ファイル保存実行関数
	 * 書き込み権限がない場合はPicturesフォルダへの保存を確認する
	 */
	protected void FileSaveExec(final String strSavePath,final boolean bProcesDialog)
	{
		try {
			// Opening a FileOutputStream in append mode creates the target but keeps its contents. Only a
			// "Permission denied" message diverts to the Pictures prompt; any other failure falls
			// through to FileSaveExec2 with the original path.
			new FileOutputStream(strSavePath, true).close();
		} catch (Throwable e) {
			// Only the exception text is tested; any other failure, or none, continues with the
			// original path, where write errors are shown only if a wait dialog is requested.
			if(e.toString().indexOf("Permission denied") != -1)
			{
				String strDlgMess =
						String.format("当ソフトウェアから[%s]に書き込みできません。\r\n通常ストレージのpictureフォルダに保存します。\r\nよろしいですか？",
								jbase.FileCutter3(strSavePath, jbase.FCCUT3_PATHONLY));
				
				JAlertDialog2.showMessageType2Dismiss(pappPointa.getMarutaAcitivity(), "確認",strDlgMess,"はい","キャンセル",
						new Dismiss2.Dismiss2B(strSavePath) {
							
							@Override
							public void DissmasFunction(Bundle extras,boolean bReleaseFlg) {
								if(extras != null)
								{
									if(extras.getBoolean("result"))
									{
										
										//ファイル名のみ
										String strOnlyFileName = jbase.FileCutter3((String)m_HolderObject, jbase.FCCUT3_FILEEXT);
										
										//保存ディレクトリ
										String strPictureDir =jbase.CheckSDCard()+"Pictures";
										
										if(jbase.makeDirectry(strPictureDir,null) == false)
										{
											JAlertDialog2.showHai(pappPointa.getMarutaAcitivity(), "確認", "保存できませんでした");
											return ;
										}
										
										
										String strSaveDir = strPictureDir+"/"+strOnlyFileName;
										
										// Writes a small text file at the final path to prove the
										// folder is writable before the costly blend, then deletes
										// it so the real save creates the file anew.
										if(jbase.SaveTextFileAll(strSaveDir, "dataone") == false)
										{
											JAlertDialog2.showHai(pappPointa.getMarutaAcitivity(), "確認", "保存できませんでした");
											return ;
										}
										
										jbase.deleteFile(strSaveDir);
										
										//保存を実行する
										FileSaveExec2(strSaveDir,bProcesDialog);
										
									}
								}
								return ;
							}
						});
				
				return ;
			}
		}
		
		FileSaveExec2(strSavePath,bProcesDialog);
		
		return ;
	}

	/**
	 * ファイル保存メイン
	 */
	protected void FileSaveExec2(final String strSavePath,final boolean bWaitDlg)
	{
		// Reset on every call so that, with bWaitDlg false, the worker sees null and shows neither
		// progress nor error messages.
		m_waitProgress2 = null;
		
		//待機メッセージ生成
		if(bWaitDlg == true)
		{
			m_waitProgress2 = new ProgressDialog(pappPointa.getMarutaAcitivity());
			m_waitProgress2.setTitle("保存中");
			m_waitProgress2.setMessage("画像をデータ化しています");
			m_waitProgress2.setCancelable(false);
		}
		
		//別スレッドで保存実行する
		final Thread m_v02 = new Thread( new Runnable(){
			@Override
			public void run() {
				try{
				long ss0 = SYSTEMTIME.GetLocalTimeF();
				
				//2枚のビットマップを合成する
				Bitmap bmp = blendBitmap(m_pBitmapRaster,m_pBitmapVector);
				
				// The elapsed time is divided by 10,000,000 to give the seconds figure that is
				// logged.
				double dSec = ((double)SYSTEMTIME.GetLocalTimeF() - ss0)/(10000000.0);
				AppData.SCH2NoToast(String.format("bitmap生成時間：%.2f(Sec)", dSec));
				
				byte [] data=null; 
				
				//拡張子
				String strRetEx = jbase.FileCutter3(strSavePath, jbase.FCCUT3_EXTONLY);
				
				try{
					//PNGに対応
					if(strRetEx.compareToIgnoreCase(".png") == 0)
						data = ActFreedPictActivity.bmp2data(bmp, Bitmap.CompressFormat.PNG, 100);
					else
						data = ActFreedPictActivity.bmp2data(bmp, Bitmap.CompressFormat.JPEG, 76);
				}
				catch(Throwable e)
				{
					// Compression failure leaves data null, so the write below is skipped; it is
					// reported only when a wait dialog exists.
					if(m_waitProgress2 != null)
					{
						pappPointa.PostProgressDialogMessage("画像データ化のメモリーが足りません。", m_waitProgress2);
						pappPointa.PostMessageBox("画像データ化のメモリーが足りません。");
					}
					
				}
				
				if(data != null){
					try {
						
						//待機メッセージ更新
						if(m_waitProgress2 != null)
						{
							pappPointa.PostProgressDialogMessage("画像データを書き込んでいます", m_waitProgress2);
						}
						
					    pappPointa.writeDataFile(strSavePath,data);
						
						jbase.MediaScan2(pappPointa.getMarutaAcitivity(), strSavePath);
						
					} catch (Exception e) {
						Log.e("", e.toString());
						if(m_waitProgress2 != null)
						{
							pappPointa.PostProgressDialogMessage("ファイル書き込みエラー", m_waitProgress2);
							pappPointa.PostMessageBox("ファイル書き込みエラー");
						}
					}
					catch(Throwable e)
					{
					}
				}
				
				//終了
				if(m_waitProgress2 != null)
				{
					// Dismissed from the worker on both the success path and the handled-error
					// path.
					m_waitProgress2.dismiss();
				}
				
				}
				catch(Throwable e)
				{
					AppData.SCH2(e.toString());
				}

			}
		});

		//少し遅らせてスレッドを開始する
		Handler m_handler = new Handler();
		// new Handler() binds to the calling thread's looper, so this method must run on a looper
		// thread such as the UI thread. show() below is called before the 80 ms delay starts the
		// worker.
		m_handler.postDelayed(new Runnable2(m_v02) {
			
			@Override
			public void run() {
				Thread m_pV02 = (Thread)m_HolderObject;
				m_pV02.start();
			}
		}, 80);
		
		//待機メッセージ表示
		{
			if(m_waitProgress2!=null) m_waitProgress2.show();
		}

	}

	//シークレット保存
	public void SecretSaveBitmap(Bitmap pBitmapAll,Bitmap pBitmapVector,JSimpleCallback.JSimpleCallbackResltString pCall)
	{
		// A separate instance, so its bitmap fields and m_3R_r_callback do not replace this
		// object's while another save may still be reading them.
		CBitMapSave save =new  CBitMapSave(pappPointa);
		save.setJpegquality(m_jpeg_quality);
		
		String d_strPath = ActFreedPictActivity.GetKennsyuuGenbaExportPath();
		
		//現在のファイル名
		int nNowRetsu=  m_pApp.GetDrawManage().GetShowRetsuIndex();
		String strFName = jbase.FileCutter3(m_pApp.GetCalcConfig().GetWoodMaster().get(nNowRetsu).GetFilePath(),jbase.FCCUT3_FILEONLY);
		
		String strFileName="";
		
		Bitmap pBitmapNEW = null;
		JSimpleCallback.JSimpleCallbackResltString pCallback1 =null;
		
		// A null vector selects the 認識前 name and a no-op callback; otherwise 認識後 is used with a
		// null callback, so no result is delivered.
		if(pBitmapVector == null)
		{
			//検出前
			strFileName = strFName+"_認識前.jpg";
			pCallback1 = new JSimpleCallback.JSimpleCallbackResltString(){

				@Override
				public void CallbackJump(int reccode, String result) {
				}
				
			};
		}
		else {
			//検出後
			strFileName = strFName+"_認識後.jpg";
		}
		
		// Blending runs on the calling thread; only compression and writing move to the new
		// thread.
		pBitmapNEW = save.SetBlend3R(pBitmapAll, pBitmapVector, pCallback1);
		
		Runnable mm = save.SimpleFileSaveExec3R(d_strPath+strFileName, pBitmapNEW);
		
		Thread new01 = new Thread(mm);
		new01.start();
	}
	
	/**
	 * ラスタベクター画像を重ねる
	 */
	private JSimpleCallback.JSimpleCallbackResltString m_3R_r_callback=null;
	/**
	 * Must run before the SimpleFileSaveExec3R runnable executes, because that runnable reads
	 * m_3R_r_callback when it finishes.
	 */
	public Bitmap SetBlend3R(Bitmap pRaster,Bitmap pVector,JSimpleCallback.JSimpleCallbackResltString pCall)
	{
		//シークレット保存の場合
		m_pBitmapRaster = pRaster;
		m_pBitmapVector = pVector;
		
		//2枚のビットマップを合成する
		Bitmap bmp = blendBitmap(pRaster,pVector);
	
		m_3R_r_callback = pCall;
		
		return bmp;
	}
	
	/**
	 * 3R用の単純保存
	 */
	public Runnable SimpleFileSaveExec3R(final String strSavePath,final Bitmap pBitEx)
	{
		// The caller chooses the thread. If compression fails, data stays null and no callback is
		// posted.
		Runnable runna = new Runnable(){
			@Override
			public void run() {
				String strMess ="";

				Bitmap bmp = pBitEx;
		
				byte [] data=null; 

				//拡張子
				String strRetEx = jbase.FileCutter3(strSavePath, jbase.FCCUT3_EXTONLY);


				try{
					//PNGに対応
					if(strRetEx.compareToIgnoreCase(".png") == 0)
						data = ActFreedPictActivity.bmp2data(bmp, Bitmap.CompressFormat.PNG, 100);
					else
						data = ActFreedPictActivity.bmp2data(bmp, Bitmap.CompressFormat.JPEG, m_jpeg_quality);
				}
				catch(Throwable e)
				{
				}
	
				if(data != null){
					try {

						//仮に保存
						String strUseTempPath = SYSTEMTIME.GetSystemTime().GetWorkFileName(jbase.FileCutter3(strSavePath, jbase.FCCUT3_PATHONLY));
	

						pappPointa.writeDataFile(strUseTempPath,data);

						jbase.deleteFile(strSavePath);
	
						jbase.RenameFile(strUseTempPath, strSavePath);
	
						jbase.MediaScan2(pappPointa.getMarutaAcitivity(), strSavePath);

					} catch (Exception e) {
						Log.e("", e.toString());
	
						strMess =e.toString();
					}
					catch(Throwable e)
					{
					}
					
					final String 
						strMess2 = strMess;
					// The result goes through the activity's static handler: code 1 with an empty
					// message means success, and 0 comes with the exception text.
					ActFreedPictActivity.m_handler.post( new Runnable() {
						
						
						@Override
						public void run() {
							boolean bResult = false;
							
							if(strMess2.compareTo("")==0) {
								//OK
								bResult = true;
							}
							
							if(m_3R_r_callback != null)
								m_3R_r_callback.CallbackJump(bResult ? 1:0, strMess2);
						}
					} );

				}

			}
		};

		return runna;
	}

	
	/**
	 * 保存開始
	 */
	public void StartSaveBitMap(  Bitmap pRaster,Bitmap pVector)
	{
		m_pBitmapRaster = pRaster;
		m_pBitmapVector = pVector;
		
		//保存先
		String strAPath = ActFreedPictActivity.GetKennsyuuGenbaExportPath();

		// Both strings are lowercased so the root-prefix test ignores case, while the substring is
		// cut from the original to keep its case; root "/SD/" with path "/sd/Out/" shows "Out/".
		String strAPath2 = strAPath.toLowerCase();
		
		String sss = jbaseFile.CheckSDCard();
		String s111c =  sss.toLowerCase();
		
		//SDカードのルート部分を表示から除く
		String s111 = strAPath2.indexOf(s111c) == 0 ? strAPath.substring(s111c.length()) : strAPath;
		
		String strAAA = "PNGで保存します\n["+s111+"]";

			//PNGで保存します
			JAlertDialog2.showMessageType2Dismiss(pappPointa.getMarutaAcitivity(), "保存確認",strAAA,"はい","いいえ",
														new Dismiss2() {

														@Override
														public void DissmasFunction(Bundle extras,boolean bReleaseFlg) {
															if(extras != null){
																if(extras.getBoolean("result")==true){

																	int nRetsuIndex = m_pApp.GetDrawManage().GetShowRetsuIndex();

																	String strPath = ActFreedPictActivity.GetKennsyuuGenbaExportPath();
																	String strFName = jbase.FileCutter3(m_pApp.GetCalcConfig().GetWoodMaster().get(nRetsuIndex).GetFilePath(),jbase.FCCUT3_FILEONLY);
																	
																	String strAppend="";

																	switch(m_pApp.GetCoordinateManageArray().GetNowMode(nRetsuIndex))
																	{
																	case MAKETYPE_MANUAL:
																		strAppend = "_(Manual)";
																		break;
																	case MAKETYPE_AUTO_GAISHUU:
																		strAppend = "_(AutoArea)";
																		break;
																	case MAKETYPE_AUTO_TANBOKU:
																		{
																			// 1 selects the mm suffix, and any other value
																			// selects cm.
																			int nnki2 = m_pApp.GetCalcConfig().GetKeikyuuShousuu();
																			if(nnki2 == 1)
																				strAppend = "_(AutoCircle_mm)";
																			else
																				strAppend = "_(AutoCircle_cm)";
																		}
																			break;
																		
																	default:
																		strAppend = "_(Other)";
																		break;
																	}
																	
																	// The ".PNG" extension makes FileSaveExec2 choose
																	// PNG.
																	final String strSavePath = strPath+strFName+strAppend+".PNG";
																	
																	boolean bTest=false;
																	{
																		// If the file exists, an overwrite prompt is shown
																		// before FileSaveExec; otherwise it runs at once.
																		File testf = new File(strSavePath);

																		bTest = testf.exists();
																	}
																	
																	if(bTest)
																	{
																		//上書きしますか？
																		String m_strTT="上書き確認";
																		String m_strMess = strSavePath+"ファイルは存在します。\r\n上書きしますか？";

																		JAlertDialog2.showMessageType2Dismiss(pappPointa.getMarutaAcitivity(), 
																										m_strTT,
																										m_strMess, "はい","いいえ", 
																									new Dismiss2()
																											{

																											@Override
																											public void DissmasFunction(final Bundle extras, boolean bReleaseFlg) {
																												if(extras != null){
																													if(extras.getBoolean("result")==true){//はい を押しました
																														
																														// true requests the progress dialog and the error
																														// message boxes.
																														FileSaveExec(strSavePath,true);
																														jbase.MediaScan2(pappPointa.getMarutaAcitivity(), strSavePath);
																														
																													}
																												}
																											}

																										}) ;
																	}
																	else{
																		//OKを押しました。
																		FileSaveExec(strSavePath,true);

																		jbase.MediaScan2(pappPointa.getMarutaAcitivity(), strSavePath);

																	}


																}
															}
														}
													});

	}

	/**
	 * 保存開始(エラーアラートなし)
	 */
	public void StartSaveBitMapNonMessage(  Bitmap pRaster,Bitmap pVector)
	{
		try{
		m_pBitmapRaster = pRaster;
		m_pBitmapVector = pVector;

		String strPath = ActFreedPictActivity.GetKennsyuuGenbaExportPath();
		// Always uses column 0 for both the file name and the mode, whatever column is shown.
		String strFName = jbase.FileCutter3(m_pApp.GetCalcConfig().GetWoodMaster().get(0).GetFilePath(),jbase.FCCUT3_FILEONLY);
		
		String strSavePath="";

		//モードごとに決定する
		switch(m_pApp.GetCoordinateManageArray().GetNowMode(0))
		{
		// Only these two modes produce a file; every other mode returns without saving.
		case MAKETYPE_AUTO_GAISHUU:
			//外周結果
			{
				strSavePath = strPath+strFName+"_(外周結果).jpg";
			}
			break;
		case MAKETYPE_AUTO_TANBOKU:
			//自動認識結果
			{
				strSavePath = strPath+strFName+"_(自動認識結果).jpg";
			}
			break;
		default:
			return;
		}

		// false means no wait dialog, so compression and write errors produce no message.
		FileSaveExec(strSavePath,false);

		jbase.MediaScan2(pappPointa.getMarutaAcitivity(), strSavePath);
		}
		catch(Throwable e)
		{
			AppData.SCH2(e.toString());
		}
	}
	
	public void setJpegquality(int qq)
	{
		m_jpeg_quality = qq;
	}
}
