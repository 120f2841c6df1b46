/*
 * Holds one document in memory (header strings, per-log rows, photo records, souseki records,
 * maruta entries, a sheet attribute map and 国有林層積帳票 rows) and reads and writes it as a
 * comma-separated text file. DataSave writes a version header line, then "key,value" header lines,
 * then each section as a marker line carrying its row count followed by that many rows. DataLoad
 * checks the file's size, line count and version, then hands the lines to DataLoadV2, which finds
 * the header keys and section markers first and then parses each section from the line after its
 * marker. Both sides rely on the same field order in every row, so a change on one side has to be
 * mirrored on the other. Other members look up photo entries, hand out unused photo file names
 * from a running index, and combine send and souseki state, while the static helpers compute
 * volumes and round or format them using configuration settings.
 */
package zallavan.kensyuu;

import be.solvifen.data.JMarutaKobetsu;
import be.solvifen.data.JMarutaKobetsuController;

import zallavan.kensyuu.base.JFileSearch;
import zallavan.kensyuu.base.JSortKeyInteger;
import zallavan.kensyuu.base.JSortKeyString;
import zallavan.kensyuu.base.jbase;
import zallavan.kensyuu.base.jkeisan;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class JDDocumentData implements Serializable {
    /**
     * Mode value 20 is the only mode that DataSave and DataLoadV2 have header and row formats for;
     * both compare against the literal 20 rather than this constant.
     */
    public static final int APPLY_DATA_OF_IPPAN = 20;
    /**
     * Identifier for Java object serialization; the text file format is versioned separately
     * through m_SaveVersion.
     */
    private static final long serialVersionUID = 1;
    /**
     * Written as the first field of a saved file and parsed back by stripping "v", so it must stay
     * "v" followed by an integer. DataLoadV2 rejects files whose version number is above it, and
     * DataLoad rejects files below 3.
     */
    private static String m_SaveVersion = "v4";
    public String m_KensyuuDay;
    public String m_KensyuuZissisya;
    public String m_KobetZokuDefault1;
    public String m_LotBango;
    public String m_Syutuzaisya;
    public String m_Zokusei1;
    public String m_Zokusei2;
    public String m_Zokusei3;
    String m_ColorTape;
    String m_KobetZokuDefault2;
    String m_KobetZokuDefault3;
    String m_LatLon;
    String m_Sagyoumei;
    String m_Sinrinzokusei;
    String m_Syoyuusya;
    String m_TruckKind;
    String m_Zokusei4;
    int m_bangoS;
    /**
     * Running number appended to GetMailTitle; saved as "ML番号" and reset to 1 by Free and at the
     * start of a load.
     */
    int m_mailIndexBango;
    /**
     * Next candidate suffix for GetNewPHSatueiFilename; saved as "写真番号" so numbering continues
     * across save and load.
     */
    int m_PhotNameIndex2018;
    String m_dJukoS;
    String m_dJusyu;
    String m_dJusyuS;
    String m_dZaityo;
    String m_genbaName;
    /**
     * Rows of the 国有林層積帳票 section. GetChouhyouSousekiData hands out this same list, and Free
     * replaces it with a new one, so a reference taken before Free no longer reaches the document.
     */
    private ArrayList<CChouhyouSousekiData> m_paChouhyouSousekiData = new ArrayList<>();
    String m_mailSousinDated;
    private JDSousekiMaster m_pSousekiMaster = new JDSousekiMaster();
    public String m_UketukeDay = "";
    JDDocumentDataZokusub m_DocumentSheetZokuSubdata = new JDDocumentDataZokusub();
    JMarutaKobetsuController m_MarutaKobetsuDataController = new JMarutaKobetsuController();
    /**
     * Selects the save layout in DataSave; Free does not reset it, so it survives clear().
     */
    int m_ApplyMode = 20;
    /**
     * Rows of the "data" section, kept in file order; DataLoadV2 appends to this list without
     * clearing it first.
     */
    public ArrayList<JKobetsuData> m_kobetsudatas = new ArrayList<>();
    /**
     * Photo records of the "data写真" section, searched by GetPhotData, CheckPJKanriPicture and
     * getSousinAndSousekiResult.
     */
    ArrayList<JDPhotData> m_PhotData2018 = new ArrayList<>();

    /**
     * Field initializers run first, then Free resets every string to "" and replaces the lists, so
     * a new document never holds nulls in the fields Free covers.
     */
    public JDDocumentData() {
        Free();
    }

    /**
     * One row of the "data" section; DataSave writes ten comma-separated fields per row in the
     * order species, length, number, diameter, grade, note, three attributes and count, and
     * DataLoadV2 reads them back by that position.
     */
    public static class JKobetsuData implements Serializable {
        private static final long serialVersionUID = 1;
        public String m_Jusyu;
        public String m_Zaityou;
        public String m_Bango;
        public String m_Keikyuu;
        public String m_Hintou;
        public String m_Bikou;
        /**
         * Defaults to 1, and in a file it is the tenth field; a value there that is not an integer
         * makes the whole load fail with -4.
         */
        public int m_honsuu;
        public String m_Jukou;
        public String m_KyoTyoku;
        public String m_TapeColor;
        public String m_TapeKigo;
        public String m_Tyokei;
        public String m_Bikou2;

        public String m_kobetuZOku1;
        public String m_kobetuZOku2;
        public String m_kobetuZOku3;
        public String m_souseki_biko;
        public String m_souseki_kuugeki;
        public String m_souseki_gaisyuumen;



        /**
         * Starts every string as "" so DataSave's concatenation never writes the text "null" for
         * an unset field.
         */
        public JKobetsuData() {
            this.m_Jusyu = "";
            this.m_Zaityou = "";
            this.m_Bango = "";
            this.m_Keikyuu = "";
            this.m_Hintou = "";
            this.m_Bikou = "";
            this.m_honsuu = 1;
            this.m_Jukou = "";
            this.m_KyoTyoku = "";
            this.m_TapeColor = "";
            this.m_TapeKigo = "";
            this.m_Tyokei = "";
            this.m_Bikou2 = "";
            this.m_kobetuZOku1 = "";
            this.m_kobetuZOku2 = "";
            this.m_kobetuZOku3 = "";
            this.m_souseki_biko = "";
            this.m_souseki_kuugeki = "";
            this.m_souseki_gaisyuumen = "";
        }
    }

    static class JusyuSortXXXRetKobetsu extends JSortKeyInteger {
        int m_honsuu;
        double m_zaisekiRippoum;
        String m_Hintou;
        String m_Bikou;
        String ZokuseiIkkatu;
        public JusyuSortXXXRetKobetsu() {
            this.m_Hintou = "";
            this.m_Bikou = "";
            this.ZokuseiIkkatu = "";
            this.m_honsuu = 0;
            this.m_zaisekiRippoum = 0.0;
        }
    }

    static class JusyuSortXXXRetStruct extends JSortKeyString {
        double m_Zaityou;
        ArrayList<JusyuSortXXXRetKobetsu> m_KobetsuDatas;
        public JusyuSortXXXRetStruct() {
            this.m_Zaityou = 0.0;
            this.m_KobetsuDatas = new ArrayList<>();
        }
    }

    public static String GetFileVersion() {
        return m_SaveVersion;
    }

    /**
     * Reads a saved file into dstdata and returns 1 on success or a negative code: -99 when the
     * text cannot be loaded, -1 when it exceeds 10,000,000 characters or on an unexpected error,
     * -3 above 5000 lines, -2 for a version below 3, -4 for too few lines, a malformed header or
     * an unsupported document kind, and whatever DataLoadV2 returns otherwise.
     */
    public static int DataLoad(String fname, JDDocumentData dstdata) {
        try {
            System.gc();
            try {
                StringBuilder alls = new StringBuilder();
                // On success the whole file is in alls, which ToArray then splits into one list
                // entry per line.
                if (!jbase.LoadTextFileAlls(fname, alls)) {
                    return -99;
                }
                if (alls.toString().length() > 10000000) {
                    return -1;
                }
                ArrayList<String> filedatas = new ArrayList();
                jbase.ToArray(alls.toString(), filedatas, null);
                // Limits on line count guard the later per-line parsing; a file needs at least the
                // header line plus a few key lines to be considered.
                if (filedatas.size() > 5000) {
                    return -3;
                }
                if (filedatas.size() < 5) {
                    return -4;
                }
                // The first line must contain at least one comma, as in "v4,木材検収".
                String[] rets = filedatas.get(0).split("\\,", -1);
                if (rets.length < 2) {
                    return -4;
                }
                int xVersion = 0;
                // The code uses the returned text as the version field and what remains in the
                // builder as the document kind. For "v4,木材検収" the version is "v4" and the
                // remainder "木材検収".
                StringBuilder newdata1 = new StringBuilder(filedatas.get(0));
                String FileVersionS = jbase.LeftCommmaSearchForAfterContent(newdata1);
                // "v3.00" is accepted as version 3. Otherwise a leading "v" followed by an integer
                // gives that integer, so "v4" yields 4; anything else leaves 0 and is rejected
                // below.
                if (FileVersionS.indexOf("v3.00") == 0) {
                    xVersion = 3;
                } else if (FileVersionS.substring(0, 1).compareTo("v") == 0) {
                    String f1 = FileVersionS.substring(1);
                    if (jbase.IntCheck(f1)) {
                        xVersion = Integer.parseInt(f1);
                    }
                }
                if (xVersion < 3) {
                    return -2;
                }
                // Only this document kind is loaded, always with mode 20; the other two recognised
                // kinds and any unknown kind all end in -4.
                if (newdata1.toString().compareTo("木材検収") == 0) {
                    return DataLoadV2(20, xVersion, filedatas, dstdata);
                }
                if (newdata1.toString().compareTo("森林調査") == 0) {
                    return -4;
                }
                if (newdata1.toString().compareTo("汎用") == 0) {
                    return -4;
                }
                return -4;
            } catch (Throwable e) {
                return -4;
            }
        } catch (Throwable e2) {
            AppData.SCH2(e2.toString());
            return -1;
        }
    }

    /**
     * Two passes over the lines. The first pass builds ImportMap from header keys and section
     * markers and records the line just after each marker. The second pass copies header values
     * into dstdata and parses each section found. Returns 1 on success, -6 when mode is not 20 in
     * application mode 20, -10 when a maruta or sheet-attribute row fails to parse, and -4 for
     * other failures, for a version above m_SaveVersion or when the application mode is not 20.
     */
    public static int DataLoadV2(int mode, int xVersion, ArrayList<String> filedatas, JDDocumentData dstdata) {
        try {
            HashMap<String, String> ImportMap = new HashMap(10000);
            int sizedatas = filedatas.size();
            StringBuilder newdata1 = new StringBuilder();
            // Becomes true at the first section marker. Until then every line is stored as a
            // header key and value, including the version line under its own version key. After it
            // only marker lines are stored, so data rows can never overwrite header keys.
            boolean EkisumVertext = false;
            // Index of the first data line of each section, or -1 when the marker is absent; each
            // is set to the marker's line index plus one.
            int YusankaiseibiRecordLine = -1;
            int VertexRecordLine = -1;
            int SatueiInfRecordLine = -1;
            int kobetudataRecordLine = -1;
            int kobetsuDrawFileRecordLine = -1;
            int JusyuBusseiTanaRecordLine = -1;
            // A repeated key or marker overwrites the earlier entry, so the last occurrence wins.
            for (int x = 0; x < sizedatas; x++) {
                newdata1.setLength(0);
                newdata1.append(filedatas.get(x));
                String key = jbase.LeftCommmaSearchForAfterContent(newdata1);
                String value = newdata1.toString();
                if (key.compareTo("帳票属性MAP域") == 0) {
                    ImportMap.put(key, value);
                    kobetudataRecordLine = x + 1;
                    EkisumVertext = true;
                } else if (key.compareTo("丸太個別データ域") == 0) {
                    ImportMap.put(key, value);
                    JusyuBusseiTanaRecordLine = x + 1;
                    EkisumVertext = true;
                } else if (key.compareTo("data") == 0) {
                    ImportMap.put(key, value);
                    VertexRecordLine = x + 1;
                    EkisumVertext = true;
                } else if (key.compareTo("data層積") == 0) {
                    ImportMap.put(key, value);
                    YusankaiseibiRecordLine = x + 1;
                    EkisumVertext = true;
                } else if (key.compareTo("data写真") == 0) {
                    ImportMap.put(key, value);
                    SatueiInfRecordLine = x + 1;
                    EkisumVertext = true;
                } else if (key.compareTo("国有林層積帳票") == 0) {
                    ImportMap.put(key, value);
                    kobetsuDrawFileRecordLine = x + 1;
                    EkisumVertext = true;
                } else if (!EkisumVertext) {
                    ImportMap.put(key, value);
                }
            }
            // "v4" becomes 4; files newer than this are not loaded.
            int SaveFileVersion = Integer.parseInt(m_SaveVersion.replace("v", ""));
            if (xVersion >= 3) {
                if (xVersion <= SaveFileVersion) {
                    // Resets the header fields before copying, so a key missing from the file
                    // leaves "" (or 1 for the two counters). m_KobetZokuDefault1 to 3 are not in
                    // this block and keep dstdata's earlier values when their keys are absent.
                    dstdata.m_KensyuuDay = "";
                    dstdata.m_UketukeDay = "";
                    dstdata.m_Syutuzaisya = "";
                    dstdata.m_KensyuuZissisya = "";
                    dstdata.m_Zokusei1 = "";
                    dstdata.m_Zokusei2 = "";
                    dstdata.m_Zokusei3 = "";
                    dstdata.m_Sagyoumei = "";
                    dstdata.m_Syoyuusya = "";
                    dstdata.m_Sinrinzokusei = "";
                    dstdata.m_LotBango = "";
                    dstdata.m_dJusyu = "";
                    dstdata.m_dZaityo = "";
                    dstdata.m_LatLon = "";
                    dstdata.m_genbaName = "";
                    dstdata.m_mailIndexBango = 1;
                    dstdata.m_PhotNameIndex2018 = 1;
                    dstdata.m_mailSousinDated = "";
                    dstdata.m_Zokusei4 = "";
                    dstdata.m_TruckKind = "";
                    // Only application mode 20 reads anything; any other application mode falls
                    // through to -4.
                    if (AppKensyuuApplication.m_xApplyMode == 20) {
                        if (mode != 20) {
                            return -6;
                        }
                        if (mode == 20) {
                            // Each header value is everything after the key's first comma, so it
                            // may itself contain commas. Any "\n" in a text value is turned into
                            // "+".
                            if (ImportMap.get("検収日") != null) {
                                dstdata.m_KensyuuDay = ImportMap.get("検収日");
                                dstdata.m_KensyuuDay = dstdata.m_KensyuuDay.replace("\n", "+");
                            }
                            if (ImportMap.get("受付日") != null) {
                                dstdata.m_UketukeDay = ImportMap.get("受付日");
                                dstdata.m_UketukeDay = dstdata.m_UketukeDay.replace("\n", "+");
                            }
                            if (ImportMap.get("緯度経度") != null) {
                                dstdata.m_LatLon = ImportMap.get("緯度経度");
                            }
                            if (ImportMap.get("出材者") != null) {
                                dstdata.m_Syutuzaisya = ImportMap.get("出材者");
                                dstdata.m_Syutuzaisya = dstdata.m_Syutuzaisya.replace("\n", "+");
                            }
                            if (ImportMap.get("検収実施者") != null) {
                                dstdata.m_KensyuuZissisya = ImportMap.get("検収実施者");
                                dstdata.m_KensyuuZissisya = dstdata.m_KensyuuZissisya.replace("\n", "+");
                            }
                            if (ImportMap.get("ロット番号") != null) {
                                dstdata.m_LotBango = ImportMap.get("ロット番号");
                                dstdata.m_LotBango = dstdata.m_LotBango.replace("\n", "+");
                            }
                            if (ImportMap.get("樹種") != null) {
                                dstdata.m_dJusyu = ImportMap.get("樹種");
                            }
                            if (ImportMap.get("材長") != null) {
                                dstdata.m_dZaityo = ImportMap.get("材長");
                            }
                            if (ImportMap.get("属性１") != null) {
                                dstdata.m_Zokusei1 = ImportMap.get("属性１");
                                dstdata.m_Zokusei1 = dstdata.m_Zokusei1.replace("\n", "+");
                            }
                            if (ImportMap.get("属性２") != null) {
                                dstdata.m_Zokusei2 = ImportMap.get("属性２");
                                dstdata.m_Zokusei2 = dstdata.m_Zokusei2.replace("\n", "+");
                            }
                            if (ImportMap.get("属性３") != null) {
                                dstdata.m_Zokusei3 = ImportMap.get("属性３");
                                dstdata.m_Zokusei3 = dstdata.m_Zokusei3.replace("\n", "+");
                            }
                            if (ImportMap.get("属性４") != null) {
                                dstdata.m_Zokusei4 = ImportMap.get("属性４");
                                dstdata.m_Zokusei4 = dstdata.m_Zokusei4.replace("\n", "+");
                            }
                            if (ImportMap.get("トラック種別") != null) {
                                dstdata.m_TruckKind = ImportMap.get("トラック種別");
                                dstdata.m_TruckKind = dstdata.m_TruckKind.replace("\n", "+");
                            }
                            if (ImportMap.get("現場名") != null) {
                                dstdata.m_genbaName = ImportMap.get("現場名");
                            }
                            // A non-integer "ML番号" or "写真番号" throws NumberFormatException, which
                            // the outer catch reports as -4.
                            if (ImportMap.get("ML番号") != null) {
                                dstdata.m_mailIndexBango = Integer.parseInt(ImportMap.get("ML番号"));
                            }
                            if (ImportMap.get("写真番号") != null) {
                                dstdata.m_PhotNameIndex2018 = Integer.parseInt(ImportMap.get("写真番号"));
                            }
                            if (ImportMap.get("ML送信日") != null) {
                                dstdata.m_mailSousinDated = ImportMap.get("ML送信日");
                            }
                            if (ImportMap.get("カスタム個別属性１") != null) {
                                dstdata.m_KobetZokuDefault1 = ImportMap.get("カスタム個別属性１");
                                dstdata.m_KobetZokuDefault1 = dstdata.m_KobetZokuDefault1.replace("\n", "+");
                            }
                            if (ImportMap.get("カスタム個別属性２") != null) {
                                dstdata.m_KobetZokuDefault2 = ImportMap.get("カスタム個別属性２");
                                dstdata.m_KobetZokuDefault2 = dstdata.m_KobetZokuDefault2.replace("\n", "+");
                            }
                            if (ImportMap.get("カスタム個別属性３") != null) {
                                dstdata.m_KobetZokuDefault3 = ImportMap.get("カスタム個別属性３");
                                dstdata.m_KobetZokuDefault3 = dstdata.m_KobetZokuDefault3.replace("\n", "+");
                            }
                        }
                        // The marker value is the row count; the rows are the rxcounts lines right
                        // after the marker. If the count runs past the last line, get throws and
                        // the load returns -4.
                        if (ImportMap.get("data") != null) {
                            int rxcounts = Integer.parseInt(ImportMap.get("data"));
                            if (rxcounts > 0) {
                                for (int idx = VertexRecordLine; idx < VertexRecordLine + rxcounts; idx++) {
                                    String[] arydata = filedatas.get(idx).split("\\,", -1);
                                    // split with -1 keeps trailing empty fields, so "a,b,,,,,,,,2"
                                    // still has ten parts. Rows with any other field count, for
                                    // example a field that itself contains a comma, are skipped
                                    // silently but still use up one of the counted lines.
                                    if (mode == 20 && arydata.length == 10) {
                                        JKobetsuData tmpkobetu = new JKobetsuData();
                                        tmpkobetu.m_Jusyu = arydata[0];
                                        tmpkobetu.m_Zaityou = arydata[1];
                                        tmpkobetu.m_Bango = arydata[2];
                                        tmpkobetu.m_Keikyuu = arydata[3];
                                        tmpkobetu.m_Hintou = arydata[4];
                                        tmpkobetu.m_Bikou = arydata[5];
                                        // A non-integer count in the tenth field aborts the whole
                                        // load with -4 rather than skipping the row.
                                        try {
                                            tmpkobetu.m_kobetuZOku1 = arydata[6];
                                            tmpkobetu.m_kobetuZOku2 = arydata[7];
                                            tmpkobetu.m_kobetuZOku3 = arydata[8];
                                            tmpkobetu.m_honsuu = Integer.parseInt(arydata[9]);
                                        } catch (Throwable th) {
                                            return -4;
                                        }
                                        dstdata.m_kobetsudatas.add(tmpkobetu);
                                    }
                                }
                            }
                        }
                        if (ImportMap.get("data写真") != null) {
                            int rxcounts2 = Integer.parseInt(ImportMap.get("data写真"));
                            if (rxcounts2 > 0) {
                                int i = 0;
                                // Lines starting with "//" are skipped and not counted, so the
                                // section may contain comment lines. The loop ends after rxcounts2
                                // counted lines or at the first parse error. A line shorter than
                                // two characters, or running past the last line, throws outside
                                // the inner try and ends the load with -4.
                                while (true) {
                                    String tmpkobetu2 = filedatas.get(SatueiInfRecordLine);
                                    if (tmpkobetu2.substring(0, 2).compareTo("//") != 0) {
                                        try {
                                            tmpkobetu2.split("\\,", -1);
                                            i++;
                                            // A line that ParseData rejects with null is still
                                            // counted toward rxcounts2 but adds no photo record.
                                            JDPhotData PhotData = JDPhotData.ParseData(tmpkobetu2);
                                            if (PhotData != null) {
                                                dstdata.m_PhotData2018.add(PhotData);
                                            }
                                            if (i == rxcounts2) {
                                                break;
                                            }
                                        } catch (Throwable th2) {
                                            break;
                                        }
                                    }
                                    SatueiInfRecordLine++;
                                }
                            }
                        }
                        if (ImportMap.get("data層積") != null) {
                            int rxcounts3 = Integer.parseInt(ImportMap.get("data層積"));
                            if (rxcounts3 > 0) {
                                int i = 0;
                                // Same counting and "//" skipping as the photo section, and the
                                // same behaviour at the end of the list and for short lines.
                                while (true) {
                                    String tmpkobetu3 = filedatas.get(YusankaiseibiRecordLine);
                                    if (tmpkobetu3.substring(0, 2).compareTo("//") != 0) {
                                        try {
                                            String[] arydata2 = tmpkobetu3.split("\\,", -1);
                                            i++;
                                            JDSousekiData onesousekidata = new JDSousekiData();
                                            // Common layout: [0] item count, [1] JPEG name, [2]
                                            // date-time as a long, [3] make type, [4] species, [5]
                                            // length, [6] diameter, [7] count, [8] gap rate, [9]
                                            // volume, [10] area. Fields from [11] depend on the
                                            // make type. Rows with fewer than 10 fields are
                                            // counted but not stored.
                                            if (arydata2.length >= 10) {
                                                int rxStxitems = 0;
                                                boolean IsStxitemsRead = true;
                                                // A non-integer item count makes the row be skipped
                                                // but counted. The item count also decides whether
                                                // the two attribute fields are read: they are read
                                                // only when it is 3 or more.
                                                try {
                                                    rxStxitems = Integer.parseInt(arydata2[0]);
                                                } catch (Throwable th5) {
                                                    IsStxitemsRead = false;
                                                }
                                                if (IsStxitemsRead) {
                                                    boolean IsSetData = true;
                                                    // Numeric fields that fail DoubleCheck or IntCheck
                                                    // are left at JDSousekiData's defaults, but a bad
                                                    // date-time or make type throws and ends the
                                                    // section.
                                                    onesousekidata.SetJpegFileName(arydata2[1]);
                                                    onesousekidata.SetDateTime(Long.parseLong(arydata2[2]));
                                                    int pos = Integer.parseInt(arydata2[3]);
                                                    // Make types other than 0, 1 or 2 are not stored on
                                                    // the record, but are still used below to choose how
                                                    // fields from [11] are read.
                                                    if (pos == 0 || pos == 1 || pos == 2) {
                                                        onesousekidata.SetUsedMode(pos);
                                                    }
                                                    onesousekidata.SetJushuName(arydata2[4]);
                                                    if (jbase.DoubleCheck(arydata2[5])) {
                                                        onesousekidata.SetZaichou(Double.parseDouble(arydata2[5]));
                                                    }
                                                    if (jbase.DoubleCheck(arydata2[6])) {
                                                        onesousekidata.SetKeikyuu(Double.parseDouble(arydata2[6]));
                                                    }
                                                    if (jbase.IntCheck(arydata2[7])) {
                                                        onesousekidata.SetHonsuu(Integer.parseInt(arydata2[7]));
                                                    }
                                                    if (jbase.DoubleCheck(arydata2[8])) {
                                                        onesousekidata.SetKuugekiRate(Double.parseDouble(arydata2[8]));
                                                    }
                                                    if (jbase.DoubleCheck(arydata2[9])) {
                                                        onesousekidata.SetZaiseki(Double.parseDouble(arydata2[9]));
                                                    }
                                                    onesousekidata.SetMenseki(arydata2[10]);
                                                    if (pos == JDSousekiData.VertexMakeType.MAKETYPE_MANUAL.getInt()) {
                                                        if (arydata2.length >= 11) {
                                                            // In this field "@" stands for a line break and is
                                                            // turned back into "\n".
                                                            onesousekidata.SetKeisanShiki(arydata2[11].replace('@', '\n'));
                                                        }
                                                        if (rxStxitems >= 3 && arydata2.length >= 13) {
                                                            onesousekidata.SetKobetsuZokusei1(arydata2[12]);
                                                            onesousekidata.SetKobetsuZokusei2(arydata2[13]);
                                                        }
                                                    } else if (pos == JDSousekiData.VertexMakeType.MAKETYPE_AUTO_TANBOKU.getInt()) {
                                                        // count at [11], then four values per keikyuu entry
                                                        int xpos2 = 0;
                                                        if (arydata2.length >= 11) {
                                                            ArrayList<JDSousekiKeikyuuData> tmpKeikyuulist = new ArrayList();
                                                            // For example, with a count of 2 at [11] the entries
                                                            // fill [12..15] and [16..19], xpos2 ends at 8, and
                                                            // the attributes are read from [20] and [21].
                                                            int keikyuusize = Integer.parseInt(arydata2[11]);
                                                            for (; xpos2 < keikyuusize * 4; xpos2 += 4) {
                                                                JDSousekiKeikyuuData tmpkd = new JDSousekiKeikyuuData();
                                                                tmpkd.SetKeikyuu(Integer.parseInt(arydata2[(11 + xpos2) + 1]));
                                                                tmpkd.SetHonsuu(Integer.parseInt(arydata2[(11 + xpos2) + 2]));
                                                                tmpkd.SetMenseki(Double.parseDouble(arydata2[(11 + xpos2) + 3]));
                                                                tmpkd.SetZaiseki(Double.parseDouble(arydata2[(11 + xpos2) + 4]));
                                                                tmpKeikyuulist.add(tmpkd);
                                                            }
                                                            // A count of zero leaves IsSetData false, so such a
                                                            // row is counted but never stored.
                                                            if (keikyuusize > 0) {
                                                                onesousekidata.SetKeikyuuData(tmpKeikyuulist);
                                                            } else {
                                                                IsSetData = false;
                                                            }
                                                        }
                                                        if (IsSetData && rxStxitems >= 3 && arydata2.length > (11 + xpos2) + 1) {
                                                            onesousekidata.SetKobetsuZokusei1(arydata2[(11 + xpos2) + 1]);
                                                            onesousekidata.SetKobetsuZokusei2(arydata2[((11 + xpos2) + 1) + 1]);
                                                        }
                                                    } else if (rxStxitems >= 3 && arydata2.length >= 11) {
                                                        onesousekidata.SetKobetsuZokusei1(arydata2[11]);
                                                        onesousekidata.SetKobetsuZokusei2(arydata2[12]);
                                                    }
                                                    if (IsSetData) {
                                                        dstdata.m_pSousekiMaster.SetSousekiData(-1, onesousekidata);
                                                    }
                                                }
                                            }
                                            if (i == rxcounts3) {
                                                break;
                                            }
                                        } catch (Throwable th6) {
                                            break;
                                        }
                                    }
                                    YusankaiseibiRecordLine++;
                                }
                            }
                        }
                        if (ImportMap.get("丸太個別データ域") != null) {
                            String[] bryosarry = ImportMap.get("丸太個別データ域").split("\\,");
                            // The marker value must be exactly "count,1", as DataSave writes it;
                            // any other form skips the section without error.
                            if (bryosarry.length == 2 && bryosarry[1].compareTo("1") == 0) {
                                int rxcounts4 = Integer.parseInt(bryosarry[0]);
                                if (rxcounts4 > 0) {
                                    for (int idx2 = JusyuBusseiTanaRecordLine; idx2 < JusyuBusseiTanaRecordLine + rxcounts4; idx2++) {
                                        try {
                                            JMarutaKobetsu kobetudata = new JMarutaKobetsu();
                                            // Each counted line after the marker is deserialized
                                            // into one entry and appended to the controller's
                                            // m_CircleList; the first failure is logged and aborts
                                            // the load with -10.
                                            kobetudata.ReadSerialize(filedatas.get(idx2), new StringBuilder());
                                            dstdata.m_MarutaKobetsuDataController.m_CircleList.add(kobetudata);
                                        } catch (Throwable th7) {
                                            AppData.SCH2(th7.toString());
                                            return -10;
                                        }
                                    }
                                }
                            }
                        }
                        int rxcounts5;
                        if (ImportMap.get("帳票属性MAP域") != null) {
                            String[] bryosarry2 = ImportMap.get("帳票属性MAP域").split("\\,");
                            // Same "count,1" form as the maruta section. Each of the count lines
                            // after the marker is fed to ReadSerialize on the same sheet-attribute
                            // object, and a failure returns -10.
                            if (bryosarry2.length == 2 && bryosarry2[1].compareTo("1") == 0) {
                                rxcounts5 = Integer.parseInt(bryosarry2[0]);
                                if (rxcounts5 > 0) {
                                    for (int idx3 = kobetudataRecordLine; idx3 < kobetudataRecordLine + rxcounts5; idx3++) {
                                        try {
                                            dstdata.m_DocumentSheetZokuSubdata.ReadSerialize(filedatas.get(idx3));
                                        } catch (Throwable th8) {
                                            AppData.SCH2(th8.toString());
                                            return -10;
                                        }
                                    }
                                }
                            }
                        }
                        // Cleared here even when the file has no such section, so after a load
                        // this list holds only rows from the file.
                        dstdata.GetChouhyouSousekiData().clear();
                        if (ImportMap.get("国有林層積帳票") != null) {
                            rxcounts5 = Integer.parseInt(ImportMap.get("国有林層積帳票"));
                            if (rxcounts5 > 0) {
                                for (int idx4 = kobetsuDrawFileRecordLine; idx4 < kobetsuDrawFileRecordLine + rxcounts5; idx4++) {
                                    String[] arydata4 = filedatas.get(idx4).split("\\,", -1);
                                    // Only rows with exactly six fields are kept; other rows are
                                    // skipped but counted.
                                    if (arydata4.length == 6) {
                                        CChouhyouSousekiData chouhyou = new CChouhyouSousekiData();
                                        chouhyou.SetMakitateBangou(arydata4[0]);
                                        chouhyou.SetJushu(arydata4[1]);
                                        chouhyou.SetNagasa(arydata4[2]);
                                        chouhyou.SetHaba(arydata4[3]);
                                        chouhyou.SetTakasa(arydata4[4]);
                                        chouhyou.SetKansanritu(arydata4[5]);
                                        dstdata.GetChouhyouSousekiData().add(chouhyou);
                                    }
                                }
                            }
                        }
                        // Reaching here means every section present was read; sections missing
                        // from the file leave their lists as they were (apart from the one cleared
                        // above).
                        return 1;
                    }
                }
                return -4;
            }
            return -4;
        } catch (Throwable th9) {
            AppData.SCH2(th9.toString());
            return -4;
        }
    }

    /**
     * Builds all lines in memory and writes them in one call. The order is: version line, header
     * keys, "data" section, photo section, souseki section, maruta section, sheet-attribute
     * section, 国有林層積帳票 section. Returns false if anything throws.
     */
    public static boolean DataSave(String fpath, JDDocumentData importdata) {
        System.gc();
        try {
            ArrayList<String> wlist = new ArrayList();
            // Only mode 20 writes the version line and header keys; DataLoad needs that first line
            // to recognise the file.
            if (importdata.m_ApplyMode == 20) {
                wlist.add(m_SaveVersion + ",木材検収");
                wlist.add("検収日," + importdata.m_KensyuuDay);
                wlist.add("緯度経度," + importdata.m_LatLon);
                wlist.add("出材者," + importdata.m_Syutuzaisya);
                wlist.add("検収実施者," + importdata.m_KensyuuZissisya);
                wlist.add("ロット番号," + importdata.m_LotBango);
                wlist.add("樹種," + importdata.m_dJusyu);
                wlist.add("材長," + importdata.m_dZaityo);
                wlist.add("属性１," + importdata.m_Zokusei1);
                wlist.add("属性２," + importdata.m_Zokusei2);
                wlist.add("属性３," + importdata.m_Zokusei3);
                wlist.add("属性４," + importdata.m_Zokusei4);
                wlist.add("トラック種別," + importdata.m_TruckKind);
                wlist.add("現場名," + importdata.m_genbaName);
                wlist.add("ML番号," + String.valueOf(importdata.m_mailIndexBango));
                wlist.add("写真番号," + String.valueOf(importdata.m_PhotNameIndex2018));
                wlist.add("ML送信日," + importdata.m_mailSousinDated);
                wlist.add("カスタム個別属性１," + importdata.m_KobetZokuDefault1);
                wlist.add("カスタム個別属性２," + importdata.m_KobetZokuDefault2);
                wlist.add("カスタム個別属性３," + importdata.m_KobetZokuDefault3);
                wlist.add("受付日," + importdata.m_UketukeDay);
            }
            // The "data" marker is always written, even with zero rows. Field values are joined
            // with commas unescaped, so a value containing a comma gives the row more than ten
            // fields on reload and DataLoadV2 skips it.
            wlist.add("data," + String.valueOf(importdata.m_kobetsudatas.size()));
            int SizeKbTable = importdata.m_kobetsudatas.size();
            for (int x = 0; x < SizeKbTable; x++) {
                String newdata1 = null;
                JKobetsuData kobetsudata = importdata.m_kobetsudatas.get(x);
                if (importdata.m_ApplyMode == 20) {
                    newdata1 = kobetsudata.m_Jusyu + "," + kobetsudata.m_Zaityou + "," + kobetsudata.m_Bango + "," + kobetsudata.m_Keikyuu + "," + kobetsudata.m_Hintou + "," + kobetsudata.m_Bikou;
                    newdata1 = (((newdata1 + "," + kobetsudata.m_kobetuZOku1) + "," + kobetsudata.m_kobetuZOku2) + "," + kobetsudata.m_kobetuZOku3) + "," + String.valueOf(kobetsudata.m_honsuu);
                }
                wlist.add(newdata1);
            }
            int SizeSatuei = importdata.m_PhotData2018.size();
            // Photo, souseki, maruta and sheet-attribute markers are written only when their
            // section is non-empty; on reload an absent marker simply leaves that list untouched.
            if (SizeSatuei > 0) {
                wlist.add("data写真," + String.valueOf(importdata.m_PhotData2018.size()));
                for (int x2 = 0; x2 < SizeSatuei; x2++) {
                    wlist.add(importdata.m_PhotData2018.get(x2).toString());
                }
            }
            int SizeSoueki = importdata.m_pSousekiMaster.GetSousekiDataArray().size();
            if (SizeSoueki > 0) {
                wlist.add("data層積," + String.valueOf(SizeSoueki));
                for (int x3 = 0; x3 < SizeSoueki; x3++) {
                    wlist.add(importdata.m_pSousekiMaster.GetSousekiDataArray().get(x3).toString());
                }
            }
            int SizeColBusseiTana = importdata.m_MarutaKobetsuDataController.m_CircleList.size();
            if (SizeColBusseiTana > 0) {
                // The trailing ",1" is the flag that DataLoadV2 requires before it reads this
                // section.
                wlist.add("丸太個別データ域," + String.valueOf(SizeColBusseiTana) + ",1");
                for (int x4 = 0; x4 < SizeColBusseiTana; x4++) {
                    wlist.add(importdata.m_MarutaKobetsuDataController.m_CircleList.get(x4).toStringWriteSerialize());
                }
            }
            int SizeCollanguageSubs = importdata.m_DocumentSheetZokuSubdata.m_JDocRecordlineValMap.size();
            if (SizeCollanguageSubs > 0) {
                wlist.add("帳票属性MAP域," + String.valueOf(SizeCollanguageSubs) + ",1");
                wlist.add(importdata.m_DocumentSheetZokuSubdata.toStringWriteSerialize());
            }
            ArrayList<CChouhyouSousekiData> pData = importdata.GetChouhyouSousekiData();
            int sizeresult = pData.size();
            // Always written, even with zero rows, so every saved file has this marker.
            wlist.add("国有林層積帳票," + String.valueOf(sizeresult));
            for (int idx = 0; idx < sizeresult; idx++) {
                CChouhyouSousekiData chouhyou = pData.get(idx);
                wlist.add(chouhyou.GetMakitateBangou() + "," + chouhyou.GetJushu() + "," + chouhyou.GetNagasa() + "," + chouhyou.GetHaba() + "," + chouhyou.GetTakasa() + "," + chouhyou.GetKansanritu());
            }
            AppData.SCH2NoToast("DocumentSave (savetextfileall) start");
            jbase.SaveTextFileAll(fpath, wlist);
            File xfile = new File(fpath);
            // Reads the written file's length only for the log line; the size is cast to int.
            int FileSize = (int) xfile.length();
            AppData.SCH2NoToast("DocumentSave (savetextfileall) start end[filesize]" + String.valueOf(FileSize));
            return true;
        } catch (Throwable saveEx) {
            return false;
        }
    }

    /**
     * Returns a message when m_genbaName is empty and "" otherwise, so callers can treat any
     * non-empty result as a failed check.
     */
    public String CheckMailTitle() {
        if (this.m_genbaName.compareTo("") == 0) {
            return "現場名が入力されていません。";
        }
        return "";
    }

    /**
     * Substring match on each photo name, so "ab" matches "xab_1.jpg"; an empty DocName matches as
     * soon as any photo exists.
     */
    public boolean CheckPJKanriPicture(String DocName) {
        int sizepic = this.m_PhotData2018.size();
        for (int idx = 0; idx < sizepic; idx++) {
            if (this.m_PhotData2018.get(idx).m_Photname.indexOf(DocName) != -1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Resets the strings to "", the counters to 1 and replaces the lists and the souseki master
     * with new objects, so anything holding the old instances no longer sees this document.
     * m_ApplyMode is left unchanged.
     */
    public void Free() {
        this.m_KensyuuDay = "";
        this.m_UketukeDay = "";
        this.m_Syutuzaisya = "";
        this.m_KensyuuZissisya = "";
        this.m_Zokusei1 = "";
        this.m_Zokusei2 = "";
        this.m_Zokusei3 = "";
        this.m_Sagyoumei = "";
        this.m_Syoyuusya = "";
        this.m_Sinrinzokusei = "";
        this.m_kobetsudatas = new ArrayList();
        this.m_PhotData2018 = new ArrayList();
        this.m_pSousekiMaster = new JDSousekiMaster();
        this.m_paChouhyouSousekiData = new ArrayList();
        this.m_LotBango = "";
        this.m_dJusyu = "";
        this.m_dZaityo = "";
        this.m_bangoS = 1;
        this.m_dJusyuS = "";
        this.m_dJukoS = "";
        this.m_LatLon = "";
        this.m_genbaName = "";
        this.m_mailIndexBango = 1;
        this.m_PhotNameIndex2018 = 1;
        this.m_mailSousinDated = "";
        this.m_KobetZokuDefault1 = "";
        this.m_KobetZokuDefault2 = "";
        this.m_KobetZokuDefault3 = "";
        this.m_Zokusei4 = "";
        this.m_TruckKind = "";
        // The maruta controller and the sheet-attribute object are kept and cleared in place
        // rather than replaced.
        this.m_MarutaKobetsuDataController.clear();
        this.m_DocumentSheetZokuSubdata.clear();
    }

    /**
     * Returns the live master, so changes made through it appear in the next DataSave; Free swaps
     * in a new master.
     */
    public final JDSousekiMaster GetSousekiMaster() {
        return this.m_pSousekiMaster;
    }

    public ArrayList<CChouhyouSousekiData> GetChouhyouSousekiData() {
        return this.m_paChouhyouSousekiData;
    }

    /**
     * For example, site "s1", day "k" and index 3 give "s1_k_3".
     */
    public String GetMailTitle() {
        return this.m_genbaName + "_" + this.m_KensyuuDay + "_" + String.valueOf(this.m_mailIndexBango);
    }

    /**
     * Tries pathret + "_N.jpg" from the current index upward until a name is free both on disk and
     * among the photo records. For example, with the index at 1 and "_1.jpg" existing, it returns
     * "_2.jpg" and leaves the index at 3.
     */
    public String GetNewPHSatueiFilename(String pathret) {
        String newfile_name2;
        while (true) {
            String exidq = String.format("_%d.jpg", Integer.valueOf(this.m_PhotNameIndex2018));
            newfile_name2 = pathret + exidq;
            File SXDfile = new File(newfile_name2);
            // The photo check uses the name derived by jbase.FileCutter3 with FCCUT3_FILEEXT, so a
            // name that is still recorded but no longer on disk is not reused.
            if (!SXDfile.exists() && GetPhotData(jbase.FileCutter3(newfile_name2, jbase.FCCUT3_FILEEXT)) == null) {
                break;
            }
            this.m_PhotNameIndex2018++;
        }
        // Advances past the returned number so the next call starts at a new candidate even before
        // the file is created.
        this.m_PhotNameIndex2018++;
        return newfile_name2;
    }

    public static String GetNewPHSatueiFilenameCopy(String newfile_name3) {
        String ext1 = jbase.FileCutter3(newfile_name3, jbase.FCCUT3_CUTEXT).toLowerCase();
        int PDFpos = ext1.lastIndexOf("c");
        if (PDFpos == -1) {
            return "";
        }
        try {
            if (ext1.substring(ext1.length() - PDFpos, (ext1.length() - PDFpos) + 1).compareTo("_") == 0) {
                return "";
            }
            String dstfilename = ext1.substring(0, (ext1.length() - PDFpos) + 1);
            int filecount = new JFileSearch().GetFileList(dstfilename + "*.*", null, 0).length;
            for (int idx = 0; idx < filecount; idx++) {
            }
            return "";
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * Lists the JPEG paths of all souseki records in first-seen order without duplicates,
     * comparing case-insensitively and keeping the first spelling. For example, "A.jpg", "a.JPG"
     * and "b.jpg" give ["A.jpg", "b.jpg"]. Each new path is checked against every path already
     * kept.
     */
    public ArrayList<String> GetNinshikiGazouFiles2() {
        ArrayList<String> ret = new ArrayList();
        ArrayList<JDSousekiData> pArrays = this.m_pSousekiMaster.GetSousekiDataArray();
        int xxsum = pArrays.size();
        for (int idx = 0; idx < xxsum; idx++) {
            String filename = pArrays.get(idx).GetJpegFilePath();
            int length = ret.size();
            boolean Isfind = false;
            int x = 0;
            while (true) {
                if (x >= length) {
                    break;
                } else if (ret.get(x).toLowerCase().compareTo(filename.toLowerCase()) == 0) {
                    Isfind = true;
                    break;
                } else {
                    x++;
                }
            }
            if (!Isfind) {
                ret.add(filename);
            }
        }
        return ret;
    }

    /**
     * Squares val and multiplies by the length; for example, 0.2 and 4.0 give 0.16.
     */
    public static double suekuchi2joho(double val, double dzaisi_farip) {
        return val * val * dzaisi_farip;
    }

    /**
     * Scales the value by 100, adds half of (floored length minus 4), squares the result,
     * multiplies by the length and scales by 1e-4. For example, 0.24 and 6.5 give 24 + 1 = 25,
     * then 625 × 6.5 × 1e-4 = 0.40625.
     */
    public static double suekuchi2joho6Over(double valsuekuchi, double dzaisi_farip) {
        double dsuekuchi = (valsuekuchi * 100.0d) + ((Math.floor(dzaisi_farip) - 4.0d) / 2.0d);
        return dsuekuchi * dsuekuchi * dzaisi_farip * 1.0E-4d;
    }

    public static double keta_tyousei2022(double val) {
        try {
            int tap_zaiseki_syousuu = AppKensyuuApplication.m_ConfigData.GetPropInt("tap_zaiseki_syousuu");
            int tap_zaiseki_maru = AppKensyuuApplication.m_ConfigData.GetPropInt("tap_zaiseki_marume");
            // The digit count is 4 when tap_zaiseki_syousuu is 1 and 3 otherwise. The rounding
            // mode passed on is 3 when tap_zaiseki_marume is 1, 2 when it is 2, and 1 for any
            // other value. A failure, for example while reading the settings, is logged and yields
            // 0.0.
            return jkeisan.suti_cut2015(val, tap_zaiseki_syousuu == 1 ? 4 : 3, tap_zaiseki_maru == 1 ? 3 : (tap_zaiseki_maru == 2 ? 2 : 1));
        } catch (Throwable e) {
            AppData.SCH2(e.toString());
            return 0.0d;
        }
    }

    /**
     * Uses the same digit setting as keta_tyousei2022 but formats with the default locale and
     * Formatter's half-up rounding; 0.40625 gives "0.4063" with four digits and "0.406" with
     * three.
     */
    public static String keta_tyousei2022StringFormat(double val) {
        if (AppKensyuuApplication.m_ConfigData.GetPropInt("tap_zaiseki_syousuu") == 1) {
            return String.format("%.4f", new Object[]{Double.valueOf(val)});
        }
        return String.format("%.3f", new Object[]{Double.valueOf(val)});
    }

    /**
     * Same digit choice as keta_tyousei2022, but always with jkeisan.SUTI_45 instead of the
     * configured rounding setting; errors also yield 0.0.
     */
    public static double keta_tyousei2022_45Anteika(double val) {
        try {
            return jkeisan.suti_cut2015(val, AppKensyuuApplication.m_ConfigData.GetPropInt("tap_zaiseki_syousuu") == 1 ? 4 : 3, jkeisan.SUTI_45);
        } catch (Throwable e) {
            AppData.SCH2(e.toString());
            return 0.0d;
        }
    }

    /**
     * Same as Free; m_ApplyMode is kept.
     */
    public void clear() {
        Free();
    }

    /**
     * Returns -1 when imgPath has no photo record. Otherwise it adds 1 when the record's m_Sousin
     * is non-zero and 2 when the souseki master reports the JPEG with a positive result, giving 0
     * to 3.
     */
    public int getSousinAndSousekiResult(String imgPath) {
        JDPhotData photData = JDPhotData.GetPhotData(this.m_PhotData2018, imgPath);
        if (photData != null) {
            boolean SousinFlg = true;
            boolean SousekiFlg = true;
            if (photData.m_Sousin == 0) {
                SousinFlg = false;
            }
            if (this.m_pSousekiMaster.isSousekiJpegfile(imgPath) <= 0) {
                SousekiFlg = false;
            }
            if (SousinFlg && SousekiFlg) {
                return 3;
            }
            if (SousekiFlg) {
                return 2;
            }
            if (SousinFlg) {
                return 1;
            }
            return 0;
        }
        return -1;
    }

    /**
     * A position of -1 appends; any other value replaces that entry, and ArrayList.set throws
     * IndexOutOfBoundsException for a position outside the current list.
     */
    public void SetSousekiData(int pos, JDSousekiData onesousekidata) {
        if (pos == -1) {
            this.m_pSousekiMaster.GetSousekiDataArray().add(onesousekidata);
        } else {
            this.m_pSousekiMaster.GetSousekiDataArray().set(pos, onesousekidata);
        }
    }

    /**
     * Any exception from the lookup is turned into null, the same result as for a missing record;
     * GetNewPHSatueiFilename relies on null to accept a name.
     */
    public JDPhotData GetPhotData(String imgPath) {
        try {
            return JDPhotData.GetPhotData(this.m_PhotData2018, imgPath);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Any exception while joining the photo file names gives "".
     */
    public String GetPhotsOldString() {
        try {
            return JDPhotData.GetAllFile(this.m_PhotData2018);
        } catch (Throwable e) {
            return "";
        }
    }
}
