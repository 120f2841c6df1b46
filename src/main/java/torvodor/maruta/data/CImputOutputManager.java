package torvodor.maruta.data;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import torvodor.maruta.ActFreedPictActivity;
import torvodor.maruta.AppPh21Application;
import torvodor.maruta.base.AppData;
import torvodor.maruta.base.jbase;

//***************************************************************
// クラス名　　　　： CImputOutputManager
// 処理：シリアル化によるデータの保存・読み込み
//***************************************************************
public class CImputOutputManager {

    /**
     * Only SaveSerial uses this, to reach the view's bitmaps.
     */
    ActFreedPictActivity pappPointa = null;
    AppPh21Application app_m = null;
    
	//***************************************************************
	// 関数名 ： コンストラクタ
	// 処理　　： 初期化
	// 引数　　： Context Appcontext = アクティビティ
	// 戻り値　： なし
	//***************************************************************
    public CImputOutputManager(Context Appcontext)
    {
    	// The cast throws ClassCastException unless the context passed in is an
    	// ActFreedPictActivity.
    	pappPointa = (ActFreedPictActivity) Appcontext;

    	//アプリケーションクラスを取得
		app_m = AppPh21Application.getApplication();

    }
    //***************************************************************
	// 関数名 ： LoadDeSerial
	// 処理　　： ロードシリアル化読み込み
	// 引数　　： int lp_nWoodIndex = インデックス
	//           boolean lp_bLoadCopy = 未使用
	//           boolean lp_bAutoSwitchMode = trueのとき生成タイプも読み込む
	// 戻り値　： boolean = false = なし
	//           true 成功
	//***************************************************************
    public boolean LoadDeSerial(int lp_nWoodIndex,boolean lp_bLoadCopy,boolean lp_bAutoSwitchMode)
	{
        // Stays false unless the read loop ends in an EOFException after all eleven records. A missing file, any other
        // exception or a surplus record all return false.
        boolean bExecResult = false;
        // Entry 0 receives the surface records and entry 1 the cross-section records, as the case
        // labels below show.
        CCoordMakeManage madd[] = app_m.GetCoordinateManageArray().
				GetCoordManage(lp_nWoodIndex).GetCoordMakeManage();

		FileInputStream fis = null;
		ObjectInputStream ois = null;
		int nReadCnt = 0;


        // The name is built exactly as in SaveSerial, so a load finds the file that the matching
        // save wrote for the same wood index.
        String FileWoodName = app_m.GetCalcConfig().GetWoodMaster().
                get(lp_nWoodIndex).GetFilePath();

        //拡張子をカット
        String filenametmp = jbase.FileCutter3(FileWoodName , jbase.FCCUT3_FILEONLY);
		String File = AppPh21Application.m_strDataSavePath + "/"+filenametmp+".hand";

		File file = new File(File);

		// ファイルが存在するかどうかをチェックする
		if(!file.exists()) {
			// ファイルが存在しないときはここに入る
			return false;
		}

		try {

			fis = new FileInputStream(file);
			ois = new ObjectInputStream(fis);

			nReadCnt = 0;
            boolean bLoadAction = true;

            // Each pass reads one object, and the counter picks where it goes. The loop ends only
            // through an exception or the default case.
            while(bLoadAction) {
                switch (nReadCnt) {
                    case 0://ロードシリアル
                        // The unboxing cast fails with ClassCastException if the first object is
                        // not an Integer, which makes the load return false.
                        AppPh21Application.m_nLoadSerialId = (int) ois.readObject();
                        nReadCnt++;
                        break;
                    case 1://マスターデータ・座標データ
                        app_m.GetCalcConfig().SerializableCopy((CWoodMaster) ois.readObject(),
								AppPh21Application.m_nLoadSerialId,lp_nWoodIndex);
                        nReadCnt++;
                        break;
                    case 2://ビークル設定
                        app_m.GetCalcConfig().GetVehicleData().SerializableCopy(
								(CVehicle) ois.readObject(),AppPh21Application.m_nLoadSerialId);
                        nReadCnt++;
                        break;
                    case 3://ダンプ設定
                        app_m.GetCalcConfig().GetDumpData().SerializableCopy(
								(CDump) ois.readObject(),AppPh21Application.m_nLoadSerialId);
                        nReadCnt++;
                        break;
                    case 4://計算設定管理クラス

						// The read object is only a source. Selected fields are copied onto the
						// live config, and the instance held by the application is kept.
						CCalcConfig mCalcConfig =  (CCalcConfig) ois.readObject();//直接代入禁止

						app_m.GetCalcConfig().SetVehicleDumpLoadType(
								mCalcConfig.GetVehicleDumpLoadType());
						app_m.GetCalcConfig().SetSekisaiGauge(
								mCalcConfig.GetSekisaiGauge());

						//ライブラリの保存でデータがある場合
						if(AppPh21Application.m_nLoadSerialId >= 2) {
							app_m.GetCalcConfig().SetShowKeikyuu(mCalcConfig.GetShowKeikyuu());

							//ライブラリの保存でデータがある場合
							if(AppPh21Application.m_nLoadSerialId >= 3) {
								
								if(lp_nWoodIndex == 0) {
									
									app_m.GetCalcConfig().SetKijunType(
											mCalcConfig.GetKijunType());
									//歩止まり分割方法を設定
									app_m.GetCalcConfig().SetRateSplitMode(
											mCalcConfig.GetRateSplitMode());
								}
							}
						}
                        nReadCnt++;
                        break;
			        case 5://手動生成
						madd[0].GetCoordMakeManual().Copy(
								(CCoordMakeManual) ois.readObject(),AppPh21Application.m_nLoadSerialId);
                        nReadCnt++;
                        break;
			        case 6://手動生成・断面
						madd[1].GetCoordMakeManual().Copy(
								(CCoordMakeManual) ois.readObject(),AppPh21Application.m_nLoadSerialId);
                        nReadCnt++;
                        break;
			        case 7://自動生成・表面
						//OpenCV設定
						madd[0].GetCoordMakeAuto().SerializableCopy(
								(CCoordMakeAuto)ois.readObject(), AppPh21Application.m_nLoadSerialId);
                        nReadCnt++;
                        break;
			        case 8://自動生成・断面
						//OpenCV設定
						madd[1].GetCoordMakeAuto().SerializableCopy(
								(CCoordMakeAuto)ois.readObject(), AppPh21Application.m_nLoadSerialId);
                        nReadCnt++;
                        break;
			        case 9://取り込み座標クラス
                            app_m.GetCoordinateManageArray().GetCoordManage(lp_nWoodIndex).
                                    SerializableCopy((CCoordinateManage) ois.readObject());
                        nReadCnt++;
                        break;
					case 10://現在の生成タイプ
                        Object oMakeType = ois.readObject();
                        // The object is read even when the make type is not applied, so that the
                        // counter still reaches 11, which the catch block needs for success.
                        if(lp_bAutoSwitchMode == true) {
                            app_m.GetCoordinateManageArray().
                                    SetMakeType((CCoordinateManageArray.VertexMakeType) oMakeType);
                        }
                        nReadCnt++;
						break;

                    // A twelfth read normally hits end of stream and so reaches the catch block
                    // with the counter at 11. If another object is actually present, it is
                    // consumed here and the load fails.
                    default:
                        //想定外のデータが残っている場合は失敗
                        ois.readObject();
						bExecResult = false;
                        bLoadAction = false;
                        break;
					}
                }
			}
		catch (Exception e)
			{
			// Throwable.toString() gives the bare class name only when the message is null, so
			// only a message-less EOFException counts as success. It does so only once all eleven
			// records have been read. Other failures are logged with the step reached.
			if(!e.toString().equals("java.io.EOFException") || nReadCnt != 11) {
				AppData.SCH2(e.toString() + "回数:" + nReadCnt);
				bExecResult = false;
			}
			else {
				bExecResult = true;
			}

			}
		finally
			{
				// Closing ois also closes fis. The separate fis close covers the case where the
				// ObjectInputStream constructor threw, for example on a bad stream header, and
				// left ois null.
				try
				{
					if(ois != null) ois.close();
					if(fis != null)fis.close();


	            }
			catch (IOException e)
	            {
	            e.printStackTrace();
	            }
			}
		// The derived calculation data is refreshed only after a complete load. A failed load can
		// still leave earlier records already copied into the live objects.
		if(bExecResult == true) {
			//計算メモリ内容を全て更新
			app_m.GetCoordinateManageArray().UpdateTanbokuKeikyuuRetsuData(lp_nWoodIndex,-1,false);
		}
		return bExecResult;
	}
    //***************************************************************
    // 関数名 ： LoadInitConfigDeSerial
    // 処理　　： 初期ロードシリアル化読み込み
    // 引数　　： なし
    // 戻り値　： boolean = false = なし
    //           true 成功
    //***************************************************************
    public boolean LoadInitConfigDeSerial()
    {
        // There is no existence check. A missing file raises FileNotFoundException with the
        // counter still 0, so the method quietly returns false.
        String FileWoodName = AppPh21Application.m_strInitConfigSavePath;
        boolean bExecResult = false;
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        int nReadCnt = 0;

        try {
            fis = new FileInputStream(FileWoodName);
            ois = new ObjectInputStream(fis);

            nReadCnt = 0;
            boolean bLoadAction = true;

            while(bLoadAction) {
                switch (nReadCnt) {
                    case 0://ロードシリアル
                        AppPh21Application.m_nLoadConfigSerialId = (int) ois.readObject();
                        nReadCnt++;
                        break;
                    case 1://マスターデータ・座標データ
                        // The fixed 3 is passed instead of the serial id read from the file, so
                        // these copies always behave as for the newest format.
                        app_m.GetCalcConfig().InitConfDeSerializableCopy((CWoodMaster) ois.readObject(),
                                3);
                        nReadCnt++;
                        break;
                    case 2://ビークル設定
                        app_m.GetCalcConfig().GetVehicleData().SerializableCopy(
                                (CVehicle) ois.readObject(),3);
                        nReadCnt++;
                        break;
                    case 3://ダンプ設定
                        app_m.GetCalcConfig().GetDumpData().SerializableCopy(
                                (CDump) ois.readObject(),3);
                        nReadCnt++;
                        break;
                    case 4://計算設定管理クラス
                        CCalcConfig mCalcConfig =  (CCalcConfig) ois.readObject();//直接代入禁止
                        app_m.GetCalcConfig().SetVehicleDumpLoadType(
                                mCalcConfig.GetVehicleDumpLoadType());
                        app_m.GetCalcConfig().SetSekisaiGauge(
                                mCalcConfig.GetSekisaiGauge());
                        //ライブラリの保存でデータがある場合
                        if(AppPh21Application.m_nLoadConfigSerialId >= 3) {
                            app_m.GetCalcConfig().SetKijunType(
                                    mCalcConfig.GetKijunType());
                        }
                        nReadCnt++;
                        break;
                    case 5: {//OpenCV設定
                        // The OpenCV parameters always go to wood index 0, surface entry 0. This
                        // mirrors what SaveInitConfigSerial writes.
                        app_m.GetCoordinateManageArray().GetCoordManage(0)
                                .GetCoordMakeManage()[0].GetCoordMakeAuto().
                                GetOpenCVParameter().Copy((COpenCVParameter) (ois.readObject()), false);
                        nReadCnt++;
                        break;
                    }
                    // The counter moves to 7 here, so a surplus seventh object can never pass the
                    // check for 6 in the catch block.
                    default:
                        //想定外のデータが残っている場合は失敗
                        ois.readObject();
                        nReadCnt++;
                        bExecResult = false;
                        bLoadAction = false;
                        break;
                }
            }
        }
        catch (Exception e)
        {
            // Success needs a message-less EOFException after exactly six records. Unlike
            // LoadDeSerial, failures are not logged and no data refresh follows.
            if(e.toString().equals("java.io.EOFException") && nReadCnt == 6) {
                bExecResult = true;
            }

        }
        finally
        {
            try
            {
                if(ois != null) ois.close();
                if(fis != null)fis.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        return bExecResult;
    }
    //***************************************************************
    // 関数名 ： SaveInitConfigSerial
    // 処理　　： 設定をシリアル化して保存
    // 引数　　： なし
    // 戻り値　： なし
    //***************************************************************
    public void SaveInitConfigSerial()
    {
        String FileWoodMasterName = AppPh21Application.m_strInitConfigSavePath;

        FileOutputStream fos = null;
        ObjectOutputStream oos = null;

        try
        {
            // Opening truncates any existing file. Every exception is only logged, so a failed save
            // can leave a partial file and the caller is not told.
            fos = new FileOutputStream(FileWoodMasterName);
            oos = new ObjectOutputStream(fos);

            // These six writes must stay in the order of LoadInitConfigDeSerial's cases 0 to 5.
            // Only wood index 0's master is saved.
            oos.writeObject(app_m.GetSerializableID());
            oos.writeObject(app_m.GetCalcConfig().GetWoodMaster().get(0));
            oos.writeObject(app_m.GetCalcConfig().GetVehicleData());
            oos.writeObject(app_m.GetCalcConfig().GetDumpData());
            oos.writeObject(app_m.GetCalcConfig());
            app_m.GetCalcConfig().GetKijunType();
            oos.writeObject(app_m.GetCoordinateManageArray().GetCoordManage(0)
                    .GetCoordMakeManage()[0].GetCoordMakeAuto().GetOpenCVParameter());
        }
        catch (Exception e)
        {
            AppData.SCH2(e.toString());
        }
        finally
        {
            try
            {
                if(oos != null) oos.close();
                if(fos != null) fos.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }
    //***************************************************************
    // 関数名 ： SaveSerial
    // 処理　　： 設定をシリアル化して保存
    // 引数　　： int lp_nWoodIndex = インデックス
    // 戻り値　： なし
    //***************************************************************
    public void SaveSerial(int lp_nWoodIndex)
	{
		CBitMapSave bsave = new CBitMapSave(pappPointa);

		//ビットマップクラスの内容をデータクラスへ格納
		if(pappPointa.GetBaseViewRaster().m_bitmap[app_m.GetDrawManage().GetShowRetsuIndex()] !=
				null) {
            bsave.StartSaveBitMap(
                    pappPointa.GetBaseViewRaster().m_bitmap[
                            app_m.GetDrawManage().GetShowRetsuIndex()],
                    app_m.GetDrawManage().GetMainBitMap());
        }

		CCoordMakeManage madd[] = app_m.GetCoordinateManageArray().
				GetCoordManage(lp_nWoodIndex).GetCoordMakeManage();

        String FileWoodName = app_m.GetCalcConfig().GetWoodMaster().
                get(lp_nWoodIndex).GetFilePath();

		//拡張子をカット
		String filenametmp = jbase.FileCutter3(FileWoodName , jbase.FCCUT3_FILEONLY);

		String File = AppPh21Application.m_strDataSavePath + "/"+filenametmp+".hand";

		FileOutputStream fos = null;
		ObjectOutputStream oos = null;

		try
			{
			// Same truncation and log-only exception behaviour as SaveInitConfigSerial.
			fos = new FileOutputStream(File);
			oos = new ObjectOutputStream(fos);

			// These eleven writes must match LoadDeSerial's cases 0 to 10. Adding a record needs a
			// new case there and a change to the count of 11 checked in its catch block.
			oos.writeObject(app_m.GetSerializableID());
			oos.writeObject(app_m.GetCalcConfig().GetWoodMaster().get(lp_nWoodIndex));
			oos.writeObject(app_m.GetCalcConfig().GetVehicleData());
			oos.writeObject(app_m.GetCalcConfig().GetDumpData());
			oos.writeObject(app_m.GetCalcConfig());
			oos.writeObject(madd[0].GetCoordMakeManual());
			oos.writeObject(madd[1].GetCoordMakeManual());
			oos.writeObject(madd[0].GetCoordMakeAuto());
			oos.writeObject(madd[1].GetCoordMakeAuto());
			oos.writeObject(app_m.GetCoordinateManageArray().GetCoordManage(lp_nWoodIndex));
			oos.writeObject(app_m.GetCoordinateManageArray().GetMakeType());
			}
		catch (Exception e)
			{
			AppData.SCH2(e.toString());
			}
		finally
			{
				try
				{
					if(oos != null) oos.close();
					if(fos != null)fos.close();

		        }
				catch (IOException e)
		        {
		        e.printStackTrace();
		        }
				}
		return;


	}
}
