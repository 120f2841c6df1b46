/*
 * Saves and restores the application's calculation settings, coordinate management and related
 * data, using two formats. SaveSerial and LoadDeSerial hand this object to dataserializerBorn, and
 * its WriteSVTh2 and ReadSVTh2 methods define a binary layout: a version byte, the circle list,
 * the gaisyuu status and the kijun controller, then a length-prefixed block of Java-serialized
 * objects. The Old and InitConfig methods write a plain sequence of Java objects and read it back
 * by position with a counter, so the write order in each save method must match the case numbers
 * in its load method. The serial ID written first decides whether a config map follows it. Every
 * method reads and writes shared application state, reached through the activity given at
 * construction and through static fields of AppPh20Application and AppData.
 */
package norririo.maruta.data;

import torvodor.maruta.data.CDump;

import be.solvifen.data.JMarutaKobetsuController;
import be.solvifen.dataserializer.dataserializerBorn;
import be.solvifen.dataserializer.dataserializerinterface;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

import norririo.maruta.ActFreedPictActivity;
import norririo.maruta.AppPh20Application;
import norririo.maruta.base.AppData;
import norririo.maruta.base.jbase;
import norririo.maruta.base.primitiv.JDCircleKeikyuu;
import norririo.maruta.base.primitiv.JDCircleKeikyuuController;

/**
 * インプット・アウトプット用
 * SaveSerial        ⇒外部ファイル
 * SaveInitConfigSerial  ⇒AppPh20Application.m_strInitConfigSavePathに　シリアライズ保存する
 * LoadDeSerial      ⇒外部ファイル DeSerial
 * LoadInitConfigDeSerial  ⇒AppPh20Application.m_strInitConfigSavePathに　DeSerial
 * ReadSVTh2
 * WriteSVTh2
 */
public class CImputOutputManager implements dataserializerinterface {
    /**
     * Kept only to reach the application object in the constructor.
     */
    ActFreedPictActivity activity = null;
    /**
     * Application whose calculation config, coordinate managers and circle list are read by every
     * save and overwritten by every load.
     */
    AppPh20Application m_pApp = null;
    public CImputOutputManager(ActFreedPictActivity act){
        activity = act;
        // The activity's Maruta activity must belong to an AppPh20Application, or this cast throws
        // ClassCastException.
        m_pApp = (AppPh20Application)activity.getMarutaAcitivity().getApplication();
    }


    /**
     * 外部ファイル
     */
    public void SaveSerial()
    {
        CCoordMakeManage[] pMake = m_pApp.GetCoordinateManageArray().GetCoordManage(0).GetCoordMakeManage();
        // The target name is the export directory plus the file-name-only part of the first wood
        // master's path, so that list must hold at least one entry.
        String strPath = ActFreedPictActivity.GetKennsyuuGenbaExportPath() + jbase.FileCutter3(m_pApp.GetCalcConfig().GetWoodMaster().get(0).GetFilePath(),jbase.FCCUT3_FILEONLY);
        // The ".bin" suffix keeps this file apart from the one SaveSerialOld writes under the same
        // base name; this object is passed as the dataserializerinterface implementation.
        dataserializerBorn.FileSave(strPath+".bin",this);
    }
    public void SaveSerialOld()
    {
        CCoordMakeManage[] pMake = m_pApp.GetCoordinateManageArray().GetCoordManage(0).GetCoordMakeManage();
        // Same base path as SaveSerial but without ".bin"; LoadDeSerialOld opens exactly this
        // name.
        String strPath = ActFreedPictActivity.GetKennsyuuGenbaExportPath() + jbase.FileCutter3(m_pApp.GetCalcConfig().GetWoodMaster().get(0).GetFilePath(),jbase.FCCUT3_FILEONLY);

        ObjectOutputStream _objectStream = null;
        FileOutputStream _fStream = null;
        try {
            _fStream = new FileOutputStream(strPath);
            _objectStream = new ObjectOutputStream(_fStream);
            // The serial ID goes first because LoadDeSerialOld reads it at counter 0 and uses it
            // to decide whether a config map follows.
            _objectStream.writeObject(m_pApp.GetSerializableID());
            // The map is written only for ID 5 or higher, the same threshold the loader tests
            // before it consumes an extra object.
            if (m_pApp.GetSerializableID() >=5){
                AppData.m_Configsys.SaveMap(_objectStream);
            }
            // From here on, the order matches cases 1 to 7 of LoadDeSerialOld; pMake must hold at
            // least two entries for the next two writes.
            _objectStream.writeObject(m_pApp.GetCalcConfig().GetWoodMaster().get(0));
            _objectStream.writeObject(m_pApp.GetCalcConfig().GetVehicleData());
            _objectStream.writeObject(m_pApp.GetCalcConfig().GetDumpData());
            _objectStream.writeObject(m_pApp.GetCalcConfig());
            _objectStream.writeObject(pMake[0].GetCoordMakeAuto());
            _objectStream.writeObject(pMake[1].GetCoordMakeAuto());
            _objectStream.writeObject(m_pApp.GetCoordinateManageArray().GetCoordManage(0));
        } catch (Exception e) {
            // 保存できなかった場合は何もしない
        } finally {
            // Write errors are swallowed above, so a partially written file can remain; the
            // streams are still closed here, the object stream first.
            try {
                if (_objectStream != null) {
                    _objectStream.close();
                }
                if (_fStream != null) {
                    _fStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    public boolean LoadDeSerial(StringBuilder err)
    {
        try{
            String strPath = ActFreedPictActivity.GetKennsyuuGenbaExportPath() + jbase.FileCutter3(m_pApp.GetCalcConfig().GetWoodMaster().get(0).GetFilePath(),jbase.FCCUT3_FILEONLY);
            // A true result from FileLoad is the only path that returns true here.
            boolean bb = dataserializerBorn.FileLoad(strPath+".bin",this);
            if (bb == true){
                // After a successful load, the circle data of manager 0 is rebuilt from the
                // application's circle list.
                m_pApp.GetCoordinateManageArray().GetCoordManage(0).settingOfCircleKeikyuu_ZittyouKeikyuu_syousuu(m_pApp.GetCircleList());
                return true;
            }
            return false;
        }catch ( Throwable e){
            // Any Throwable, including a missing wood master entry, is logged and turned into a
            // false return.
            AppData.SCH2(e.toString());
        }
        return false;
    }

    /**
     * 外部ファイル（旧形式）
     * @return 座標管理まで読み込めた場合 true
     */
    public boolean LoadDeSerialOld(int nSetManager, StringBuilder err){
        //復元
        try {
            // nSetManager picks both the coordinate manager and the wood master entry, so both
            // lists must hold that index.
            CCoordMakeManage[] pMake = m_pApp.GetCoordinateManageArray().GetCoordManage(nSetManager).GetCoordMakeManage();
            String strPath = ActFreedPictActivity.GetKennsyuuGenbaExportPath() + jbase.FileCutter3(m_pApp.GetCalcConfig().GetWoodMaster().get(nSetManager).GetFilePath(),jbase.FCCUT3_FILEONLY);

            File infile = new File(strPath);
            // A missing main file returns false at once and skips the kijun and gaisyuu side files
            // below.
            if (infile.exists() == false){
                return false;
            }
            FileInputStream fstreams = null;
            ObjectInputStream _objectStream = null;
            boolean bKeikyuu = false;
            try {
                // Defaults to 3 only until counter 0 replaces it with the ID read from the file.
                int nSerialN = 3;
                fstreams = new FileInputStream(strPath);
                _objectStream = new ObjectInputStream(fstreams);
                {
                    boolean flag = true;
                    int counter = 0;
                    while(flag){
                        try {
                            Object object = _objectStream.readObject();
                            Object obj = object;
                            String strName = obj.getClass().getName();
                            // At counter 1 this static was set by case 0 of this same call, so for
                            // ID 5 or higher the map is consumed here and the next object takes
                            // its place. For example, an ID-5 file holds 5, map, wood master,
                            // vehicle, dump, config, two autos and a coordinate manager, so
                            // counter 1 consumes both the map and the wood master.
                            if (AppPh20Application.m_nLoadSerialId >= 5) {
                                if (counter == 1) {
                                    AppData.m_Configsys.LoadMap(obj);
                                    object = _objectStream.readObject();//次を読む
                                    obj = object;
                                }
                            }

                            switch (counter) {
                                case 0:{
                                    // 先頭はシリアルID。以後の読み込みに使う
                                    Integer ii = (Integer)object;
                                    nSerialN = ii;
                                    AppPh20Application.m_nLoadSerialId = ii;
                                }
                                break;

                                case 1:
                                    // The copy receives nSetManager and the file's version, so
                                    // older layouts can be handled by the callee.
                                    m_pApp.GetCalcConfig().SerializableCopy((CWoodMaster)object,nSetManager,nSerialN);
                                    break;
                                case 2:
                                    m_pApp.GetCalcConfig().GetVehicleData().SerializableCopy((CVehicle)object,nSerialN);
                                    break;
                                case 3:
                                    m_pApp.GetCalcConfig().GetDumpData().SerializableCopy((CDump)object,nSerialN);
                                    break;
                                case 4:{
                                    CCalcConfig pp = (CCalcConfig)object;
                                    m_pApp.GetCalcConfig().SetVehicleDumpLoadType(pp.GetVehicleDumpLoadType());//車両・ダンプ回送
                                    m_pApp.GetCalcConfig().SetSekisaiGauge(pp.GetSekisaiGauge());

                                    // Version gates nest: ID 2 adds the show-keikyuu flag, and ID
                                    // 3 or higher also restores kijun type and rate split mode,
                                    // but only for manager 0. For example, ID 3 on manager 1 sets
                                    // load type, gauge and show-keikyuu only.
                                    if (nSerialN >= 2){

                                        m_pApp.GetCalcConfig().SetShowKeikyuu(pp.GetShowKeikyuu());
                                        if (nSerialN >= 3){
                                            if (nSetManager == 0){
                                                m_pApp.GetCalcConfig().SetKijunType(pp.GetKijunTypeX());
                                                m_pApp.GetCalcConfig().SetRateSplitMode(pp.GetRateSplitMode());
                                            }
                                        }
                                    }
                                }
                                break;
                                case 5:
                                    // Indexes 0 and 1 of pMake receive the two auto objects in the
                                    // order SaveSerialOld wrote them.
                                    pMake[0].GetCoordMakeAuto().SerializableCopy((CCoordMakeAuto)object,nSerialN);
                                    break;
                                case 6:
                                    pMake[1].GetCoordMakeAuto().SerializableCopy((CCoordMakeAuto)object,nSerialN);
                                    break;
                                case 7:{
                                    CCoordinateManage pCoordManage = (CCoordinateManage)object;
                                    m_pApp.GetCoordinateManageArray().GetCoordManage(nSetManager).SerializableCopy((CCoordinateManage)object);
                                    JDCircleKeikyuu pC = m_pApp.GetCoordinateManageArray().GetCoordManage(nSetManager).m_pKijunKeikyuuCircle;
                                    // Reaching the coordinate manager marks a complete read; this
                                    // case has no break and falls into default, which ends the
                                    // loop.
                                    bKeikyuu = true;
                                }
                                // 座標管理まで読んだら終了
                                default:
                                    flag = false;
                                    break;
                            }


                        } catch (Throwable e) {
                            AppData.SCH2(e.toString());
                            flag = false;
                        } finally {
                            // The break comes before the increment, so the counter never moves
                            // past the object that stopped the loop.
                            if (!flag) {
                                break;
                            }
                            counter++;
                        }
                    }



                }


            } catch (Throwable e) {
                AppData.SCH2(e.toString());
            } finally {
                try {
                    if (_objectStream != null) {
                        _objectStream.close();
                    }
                    if (fstreams != null) {
                        fstreams.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            //複数基準径級
            try {
                // The kijun file is named from the photo file rather than the wood master, and it
                // is tried even when the main read stopped early.
                String str2 = ActFreedPictActivity.GetKennsyuuGenbaExportPath() + ActFreedPictActivity.GetKennsyuuMarutaPhotoFile();
                String strSuuPath = str2+"_複数基準径級.bin";
                JMarutaKobetsuController c = new JMarutaKobetsuController();
                c.FileLoad(strSuuPath);

                // The new controller replaces the manager's existing one unless FileLoad threw, in
                // which case the old one stays.
                m_pApp.GetCoordinateManageArray().GetCoordManage(nSetManager).m_pKijunKeikyuuCircles2B.m_pKijunKeikyuuCircles2 = c;
            }catch (Throwable e2){
                AppData.SCH2(e2.toString());
            }
            //外周
            try {
                String str2 = ActFreedPictActivity.GetKennsyuuGenbaExportPath() + ActFreedPictActivity.GetKennsyuuMarutaPhotoFile();
                String strGaisyuuPath = str2+"丸太外周.000";
                infile = new File(strGaisyuuPath);
                // The gaisyuu file is optional; a failed load adds a line to err, the only place
                // this method writes to err.
                if (infile.exists() == true) {
                    if (dataserializerBorn.FileLoad(strGaisyuuPath, AppPh20Application.m_GaisyuuProcessSatus.m_GaisyuuStatus) == false) {
                        err.append("外周データLOAD失敗\n");
                    }
                }
            }catch (Throwable e4){
                AppData.SCH2(e4.toString());
            }

            // Keikyuu row data is recomputed only when the coordinate manager was actually
            // restored, and that flag is also the return value.
            if (bKeikyuu == true){
                m_pApp.GetCoordinateManageArray().UpdateTanbokuKeikyuuRetsuData(nSetManager, -1,false);
            }
            return bKeikyuu;
        } catch (Throwable libraryException) {
            throw libraryException;
        }

    }

    /**
     * Writes the same header and first four objects as SaveSerialOld, without the autos or
     * coordinate manager, to the init config path.
     */
    public void SaveInitConfigSerial()
    {
        //シリアライズ保存 Process/LoadSerialID
        String strPath = AppPh20Application.m_strInitConfigSavePath;
        ObjectOutputStream _objectStream = null;
        FileOutputStream _fStream = null;
        try {
            _fStream = new FileOutputStream(strPath);
            _objectStream = new ObjectOutputStream(_fStream);
            _objectStream.writeObject(m_pApp.GetSerializableID());

            // Same ID-5 threshold that LoadInitConfigDeSerial and LoadHashMapConfig check on
            // reading.
            if (m_pApp.GetSerializableID() >=5){
                AppData.m_Configsys.SaveMap(_objectStream);
            }

            _objectStream.writeObject(m_pApp.GetCalcConfig().GetWoodMaster().get(0));
            _objectStream.writeObject(m_pApp.GetCalcConfig().GetVehicleData());
            _objectStream.writeObject(m_pApp.GetCalcConfig().GetDumpData());
            _objectStream.writeObject(m_pApp.GetCalcConfig());
        } catch (Exception e) {
            // 保存できなかった場合は何もしない
        } finally {
            try {
                if (_objectStream != null) {
                    _objectStream.close();
                }
                if (_fStream != null) {
                    _fStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Reads only the ID and the object after it, returning that object as the config map only when
     * it is a non-empty HashMap, and null otherwise.
     */
    public HashMap<String,String> LoadHashMapConfig(){
        HashMap<String,String> retConfig = null;
        //復元
        String strPath = AppPh20Application.m_strInitConfigSavePath;


        FileInputStream fstreams = null;
        ObjectInputStream _objectStream = null;
        try {
            fstreams = new FileInputStream(strPath);
            _objectStream = new ObjectInputStream(fstreams);
            {
                boolean flag = true;
                int counter = 0;
                while(flag){
                    try {
                        Object object = _objectStream.readObject();
                        switch (counter) {

                            case 0:
                                // Stores the ID in the static that LoadInitConfigDeSerial checks
                                // later; a non-Integer first object throws here and ends the read.
                                AppPh20Application.m_nLoadConfigSerialId = (int)object;
                                break;
                            case 1:{

                                // For a file written with an ID below 5 the second object is a
                                // wood master, so this cast throws, the loop ends and null is
                                // returned.
                                HashMap<String,String> map2 = (HashMap<String, String>)object;
                                if (map2 != null){
                                    if (map2.size() > 0) {
                                        retConfig = map2;
                                    }
                                }

                                break;
                            }
                            // Counter 2 reads one more object and then stops here.
                            default:
                                flag = false;
                                break;
                        }
                    } catch (Exception e) {
                        flag = false;
                    } finally {
                        if (!flag) {
                            break;
                        }

                        counter++;
                    }

                }


            }

        } catch (Exception e) {
            // 開けない場合は null を返す
        } finally {
            try {
                if (_objectStream != null) {
                    _objectStream.close();
                }
                if (fstreams != null) {
                    fstreams.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return retConfig;
    }
    /**
     * Returns true only when reading stopped on an EOFException, which is the normal end of a
     * complete file; a file that cannot be opened returns false.
     */
    public boolean LoadInitConfigDeSerial()
    {
        boolean eof = false;
        //復元
        String strPath = AppPh20Application.m_strInitConfigSavePath;

        FileInputStream fstreams = null;
        ObjectInputStream _objectStream = null;
        try {
            fstreams = new FileInputStream(strPath);
            eof = false;
            _objectStream = new ObjectInputStream(fstreams);
            {
                // Stays 3 for every copy in this method; the ID read at counter 0 gates only the
                // map and kijun type.
                int nSerialN = 3;
                boolean flag = true;
                int counter = 0;
                while(flag){
                    try {
                        Object object = _objectStream.readObject();
                        // Reads the static ID set by case 0 of this call, as in LoadDeSerialOld,
                        // so the map is consumed before the wood master.
                        if (AppPh20Application.m_nLoadConfigSerialId >= 5) {
                            if (counter == 1) {
                                AppData.m_Configsys.LoadMap(object);
                                object = _objectStream.readObject();//次を読む
                            }
                        }
                        switch (counter) {

                            case 0:
                                AppPh20Application.m_nLoadConfigSerialId = (int) object;

                                break;

                            case 1:
                                m_pApp.GetCalcConfig().InitConfDeSerializableCopy((CWoodMaster) object, nSerialN);
                                break;
                            case 2:
                                m_pApp.GetCalcConfig().GetVehicleData().SerializableCopy((CVehicle) object, nSerialN);
                                break;
                            case 3:
                                m_pApp.GetCalcConfig().GetDumpData().SerializableCopy((CDump) object, nSerialN);
                                break;
                            // Unlike the external-file loader, kijun type is restored for ID 3 or
                            // higher without regard to manager.
                            case 4:
                                CCalcConfig pp = (CCalcConfig) object;
                                m_pApp.GetCalcConfig().SetVehicleDumpLoadType(pp.GetVehicleDumpLoadType());//車両・ダンプ回送
                                m_pApp.GetCalcConfig().SetSekisaiGauge(pp.GetSekisaiGauge());

                                if (AppPh20Application.m_nLoadConfigSerialId >= 3) {
                                    m_pApp.GetCalcConfig().SetKijunType(pp.GetKijunTypeX());
                                }
                                break;
                            // One extra object is read and discarded here; the next read ends the
                            // loop at default.
                            case 5:
                                break;
                            default:
                                flag = false;
                                break;
                        }
                    } catch (Exception e) {
                        String ss = e.toString();
                        // Matching on toString means only an EOFException without a message
                        // counts. For example, an ID-5 file of ID, map and four objects ends when
                        // counter 5 hits EOF, so the method returns true.
                        if (ss.equals("java.io.EOFException") == true) {
                            eof = true;
                        }
                        flag = false;
                    } finally {
                        if (!flag) {
                            break;
                        }

                        counter++;
                    }

                }


            }

        } catch (Exception e) {
            // Reached when opening the file or the stream header fails.
            eof = e.toString().equals("java.io.EOFException");
        } finally {
            try {
                if (_objectStream != null) {
                    _objectStream.close();
                }
                if (fstreams != null) {
                    fstreams.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return eof;
    }

    /**
     * 現場円、外周、複数基準径級と設定類を書き込む
     * @param dataOutputStream 出力先
     * @throws Exception 書き込みに失敗した場合
     */
    @Override
    public void WriteSVTh2(DataOutputStream dataOutputStream) throws Exception {
        // ss records the stage reached, so the log line at the end shows where writing failed.
        byte[] arr = null;
        int ss = 0;
        ByteArrayOutputStream _bytesOut = null;
        ObjectOutputStream _objectStream = null;
        try {
            // The config block is built in memory first so its length can be written ahead of it;
            // 8000 * 1000 is an initial capacity of 8,000,000 bytes that the stream grows past if
            // needed.
            _bytesOut = new ByteArrayOutputStream(8000 * 1000);
            _objectStream = new ObjectOutputStream(_bytesOut);


            // This block always starts with the map and has no serial ID or autos; ReadSVTh2 reads
            // the objects in the same order.
            AppData.m_Configsys.SaveMap(_objectStream);
            _objectStream.writeObject(m_pApp.GetCalcConfig().GetWoodMaster().get(0));
            _objectStream.writeObject(m_pApp.GetCalcConfig().GetVehicleData());
            _objectStream.writeObject(m_pApp.GetCalcConfig().GetDumpData());
            _objectStream.writeObject(m_pApp.GetCalcConfig());
            _objectStream.writeObject(m_pApp.GetCoordinateManageArray().GetCoordManage(0));

            // arr stays null unless every write above succeeded.
            arr = _bytesOut.toByteArray();
        } catch (Throwable e) {
            // 失敗した場合は arr が null のまま
        }
        try {
            if (_objectStream != null) {
                _objectStream.close();
            }
            _bytesOut.close();
            // Failing here, before the first byte goes out, leaves dataOutputStream untouched when
            // serialization failed.
            if (arr == null) {
                throw new Exception("CImputOutputManager write error H");
            }
            ss = 1;
            // The cast keeps only the low eight bits of the ID; ReadSVTh2 reads this byte first
            // and compares it to its own ID.
            dataOutputStream.writeByte((byte) m_pApp.GetSerializableID());

            // A temporary controller wraps the application's circle list so its stream writer can
            // be reused.
            JDCircleKeikyuuController circleList = new JDCircleKeikyuuController();
            circleList.m_CircleList = m_pApp.GetCircleList();
            circleList.WriteSVTh2(dataOutputStream);//現場円

            //外周
            ss = 2;
            {
                AppPh20Application.m_GaisyuuProcessSatus.GetGaisyuuZaiseki2021();
                AppPh20Application.m_GaisyuuProcessSatus.m_GaisyuuStatus.WriteSVTh2(dataOutputStream);
            }

            //複数基準径級
            ss = 3;
            {
                JMarutaKobetsuController kijun = m_pApp.GetCoordinateManageArray().GetCoordManage(0).m_pKijunKeikyuuCircles2B.m_pKijunKeikyuuCircles2;
                // The order circle list, gaisyuu, then kijun must match the reads in ReadSVTh2,
                // which has no markers to resync.
                kijun.WriteSVTh(dataOutputStream);
            }


            ss = 4;
            // The length prefix lets the reader allocate the buffer for the serialized block.
            dataOutputStream.writeInt(arr.length);
            dataOutputStream.write(arr);
        } catch (Throwable e2) {
            // The stage number is appended, so a failure while writing gaisyuu logs "#2".
            AppData.SCH2(e2.toString() + "#" + ss);
            throw new Exception("CImputOutputManager write error");
        }
    }

    /**
     * 現場円、外周、複数基準径級と設定類を読み込む
     * @param dataInputStream 入力元
     * @throws Exception 読み込みに失敗した場合
     */
    @Override
    public void ReadSVTh2(DataInputStream dataInputStream) throws Exception {

        // Data is rejected when its version byte exceeds this ID; an older or equal version is
        // passed on to the copy methods as bbb.
        int nTarget = m_pApp.GetSerializableID();

        ByteArrayInputStream _istream = null;
        try {

            byte bbb = dataInputStream.readByte();
            // For example, an application at ID 5 rejects a byte of 6 with VersionError(6) and
            // accepts 4 or 5.
            if (bbb > (byte) nTarget) {
                throw new Exception(String.format("CImputOutputManager VersionError(%d)", (int) bbb));
            }
            //現場円
            JDCircleKeikyuuController circleList = new JDCircleKeikyuuController();
            circleList.ReadSVTh2(dataInputStream);
            // The restored circles go to the first auto of manager 0, not to the application's own
            // circle list.
            CCoordMakeAuto pMa = m_pApp.GetCoordinateManageArray().GetCoordManage(0).GetCoordMakeManage()[0].GetCoordMakeAuto();
            pMa.SetCircleList(circleList.m_CircleList);
            //外周
            AppPh20Application.m_GaisyuuProcessSatus.m_GaisyuuStatus.ReadSVTh2(dataInputStream);
            //複数基準径級
            m_pApp.GetCoordinateManageArray().GetCoordManage(0).m_pKijunKeikyuuCircles2B.m_pKijunKeikyuuCircles2.ReadSVTh(dataInputStream);

            // The length written by WriteSVTh2 sizes the buffer for the serialized block.
            int count = dataInputStream.readInt();
            byte[] arr = new byte[count];
            dataInputStream.read(arr);
            ObjectInputStream _objectStream2 = null;
            _istream = null;
            try {
                _istream = new ByteArrayInputStream(arr);
                _objectStream2 = new ObjectInputStream(_istream);
                Object zzz = _objectStream2.readObject();
                // The map comes first because WriteSVTh2 always writes it, whatever the version.
                AppData.m_Configsys.LoadMap(zzz);
                m_pApp.GetCalcConfig().SerializableCopy((CWoodMaster) _objectStream2.readObject(), 0, bbb);
                m_pApp.GetCalcConfig().GetVehicleData().SerializableCopy((CVehicle) _objectStream2.readObject(),bbb);
                m_pApp.GetCalcConfig().GetDumpData().SerializableCopy((CDump) _objectStream2.readObject(),bbb);
                CCalcConfig pt =  (CCalcConfig) _objectStream2.readObject();

                {
                    // Only load type, show-keikyuu and kijun type are taken from the stored
                    // config.
                    int f = pt.GetVehicleDumpLoadType();
                    m_pApp.GetCalcConfig().SetVehicleDumpLoadType(f);
                }
                {
                    boolean f = pt.GetShowKeikyuu();
                    m_pApp.GetCalcConfig().SetShowKeikyuu(f);
                }
                {
                    int f = pt.GetKijunTypeX();
                    m_pApp.GetCalcConfig().SetKijunType(f);
                }

                m_pApp.GetCoordinateManageArray().GetCoordManage(0).SerializableCopy((CCoordinateManage) _objectStream2.readObject());
            } catch (Throwable e) {
                // 設定部分が読めなくても続行する
            }
            if (_objectStream2 != null) {
                _objectStream2.close();
            }
            // Both streams are closed after the config block whether or not it was read
            // completely.
            _istream.close();


        } catch (Throwable e) {
            // Failures outside the config block, including a version mismatch, are logged and
            // rethrown as one generic read error.
            AppData.SCH2(e.toString());
            throw new Exception("CImputOutputManager read error");
        }
    }


    /**
     * clear用
     */
    @Override
    public void clear2() {
        // Clearing is delegated entirely to the application's clearAll.
        m_pApp.clearAll();
    }
}
