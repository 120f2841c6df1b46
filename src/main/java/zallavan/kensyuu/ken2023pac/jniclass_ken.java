/*
 * Builds, restores and reloads the "hardinfo2" code, a string of the running hardware info, a
 * dash, and a hex right part that HardInfo2GetDateDecode turns into a date-hour value.
 * CreateSecuNdk is meant to run first: it gets the hardware ID through JSecuCheck into
 * m_ndkSecu_HardInfo and m_ndkSecu_HardInfo16Hex, then parses the saved hardinfo2_kennsyuu.txt
 * into the left, right and date-hour fields. CreateSecuHardinfo2 makes a fresh right part and
 * saves the joined code. CreateSecuHardinfo2HandRestoration saves a typed-in right part instead,
 * after checking that it decodes and re-encodes to itself. All of this state lives in static
 * fields inherited from jniclass and shared by every call.
 */
package zallavan.kensyuu.ken2023pac;

import android.content.Context;

import be.solvifen.base.jbaseFile;
import be.solvifen.base.jbaseMoji;

import zallavan.kensyuu.AppData;
import zallavan.kensyuu.base.jbase;
import zallavan.kensyuu.kidoSecu.JSecuCheck;

import java.util.ArrayList;

import norririo.maruta.jniclass;

public class jniclass_ken  extends jniclass {

    /**
     * Counts CreateSecuNdk calls that found the hardinfo2 file empty; nothing in this class reads
     * it back.
     */
    static int m_Debug = 0;

    public static String CreateSecuHardinfo2(Context context,String capFullPath, String capFullPathTohuMnt) {
        String ret = "";
        try {
            //----------------------
            //２の更新
            //----------------------
            m_ndkHardInfo2Right = "";
            m_ndkHardInfo2Left = "";
            m_ndkHardInfo2DateHour = 0;

            //日付情報付きコードの製造
            String RightCode = makeHardInfo2Right();
            // hardinfo2の計算
            int code = HardInfo2GetDateDecode(RightCode);
            m_ndkHardInfo2Right = RightCode;
            m_ndkHardInfo2DateHour = code;
            // The saved right part is the one rebuilt from the decoded date-hour, not RightCode
            // itself, so the file always holds what GetHardInfo2RemakeFromDate produces for that
            // value.
            String HrInfo2 = GetHardInfo2RemakeFromDate(m_ndkHardInfo2DateHour);
            // Saved as "<hardware info>-<right part>"; CreateSecuNdk splits at the first dash, so
            // the left part must not contain one.
            String make = m_ndkSecu_HardInfo + "-" + HrInfo2;
            m_ndkHardInfo2Left = m_ndkSecu_HardInfo;

            // The first path is always written, and the second only when it is non-null;
            // MediaScan2 follows each save.
            jbaseFile.SaveTextFileAll(capFullPath, make);
            jbaseFile.MediaScan2(context, capFullPath);
            if(capFullPathTohuMnt != null)
            {
                jbaseFile.SaveTextFileAll(capFullPathTohuMnt, make);
                jbaseFile.MediaScan2(context, capFullPathTohuMnt);
            }
            ret = make;
            //----------------------
            //２の更新　end
            //----------------------
        } catch (Throwable e) {
            // ret is assigned only as the last step of the try, so any failure returns "" after
            // logging.
            AppData.SCH2("" + e.toString());
        }
        return ret;

    }
    public static String CreateSecuHardinfo2HandRestoration(Context context,String CodeTxt,String capFullPath, String capFullPathTohuMnt,StringBuilder out) {
        String ret = "";
        try {
            //----------------------
            //２の更新
            //----------------------
            m_ndkHardInfo2Left = "";
            m_ndkHardInfo2Right = "";
            m_ndkHardInfo2DateHour = 0;

            // Uppercasing first lets lowercase hex digits pass the check below.
            CodeTxt = CodeTxt.toUpperCase();

            //基本文字チェック
            if(false == jbaseMoji.is16SinHexCheck(CodeTxt))
            {
                out.append("文字が半角数字およびA-Fではないエラー");
                return "";
            }

            //日付のデコードを行う
            int examin = HardInfo2GetDateDecode(CodeTxt);
            // A decoded value of 0 is the invalid marker, the same one CreateSecuNdk checks.
            if(examin == 0)
            {
                out.append("文字内容整合性エラーF");
                return "";
            }
            String HrInfo2 = GetHardInfo2RemakeFromDate(examin);
            // Round-trip check: the text is accepted only if re-encoding its decoded date-hour
            // gives back exactly the same string, so input that decodes to a nonzero value but
            // remakes differently is rejected.
            if(CodeTxt.compareTo(HrInfo2) == 0)
            {
                //日付情報付きコードの製造
                String make = m_ndkSecu_HardInfo + "-" + HrInfo2;
                jbaseFile.SaveTextFileAll(capFullPath, make);
                jbaseFile.MediaScan2(context, capFullPath);
                if(capFullPathTohuMnt != null)
                {
                    jbaseFile.SaveTextFileAll(capFullPathTohuMnt, make);
                    jbaseFile.MediaScan2(context, capFullPathTohuMnt);
                }
                ret = make;

                // The fields are set only after both saves, so rejected or failing input leaves
                // Right empty and DateHour at 0.
                m_ndkHardInfo2Right = CodeTxt;
                m_ndkHardInfo2DateHour = examin;
            }else{
                out.append("文字内容整合性エラー");
                // On mismatch the remade code is returned rather than "", so a non-empty return
                // alone does not mean success; check out as well.
                ret = HrInfo2;
            }

            //----------------------
            //２の更新　end
            //----------------------
        } catch (Throwable e) {
            AppData.SCH2("" + e.toString());
        }
        return ret;

    }

    public static void CreateSecuNdk(Context c,StringBuilder messgae) {


        try {
            ArrayList<String> ar = new ArrayList<String>();
            // Only the first line's text before "//" is kept, and it is used only to log when the
            // .sc5 file is missing or empty.
            jbaseFile.LoadTextFileAlls2(jbase.CheckSDCard() + "kensyuusecurity.sc5", ar);
            //読み込んだセキュリティファイル情報を保持する。
            String szExtSecuData = "";
            if (ar.size() > 0) {
                szExtSecuData = ar.get(0).split("//")[0];
            }
            //情報の更新
            JSecuCheck g_HardChk = new JSecuCheck();
            {

                m_ndkSecu_HardInfo = "";
                //最大：FFFFFFFF
                //4294967295

                m_ndkSecu_HardInfo16Hex = "";
                try {
                    long Id = g_HardChk.makeHardInfoOf55StringPase1();
                    // %08X zero-pads to eight uppercase hex digits, e.g. 255 becomes "000000FF".
                    m_ndkSecu_HardInfo16Hex = String.format("%08X",Id);

                    String hardInfo = g_HardChk.makeHardInfoOf55String();
                    // makeHardInfoOf55String reports failure as "error:NN", so only a leading
                    // "error" is tested, and that case stores an empty ID.
                    int iErr = hardInfo.indexOf("error");
                    if (iErr == 0) {
                        m_ndkSecu_HardInfo = "";
                    } else {
                        m_ndkSecu_HardInfo = hardInfo;
                    }
                } catch (Throwable a) {
                    AppData.SCH2("" + a.toString());

                }

                //----------------------
                //２の更新
                //----------------------
                {
                    String SaveFile = jbaseFile.LoadTextFileAlls2Single(jbase.CheckSDCard() + "hardinfo2_kennsyuu.txt");
                    // Trimming keeps a trailing newline out of the right part.
                    SaveFile = SaveFile.trim();

                    m_ndkHardInfo2DateHour = 0;
                    m_ndkHardInfo2Right = "";
                    m_ndkHardInfo2Left = "";


                    if (SaveFile.compareTo("") != 0) {
                        int x = SaveFile.indexOf("-");
                        if (x != -1) {
                            // The right part is everything after the first dash.
                            String right = SaveFile.substring(SaveFile.indexOf("-") + 1);
                            m_ndkHardInfo2Right = right;
                            int code = HardInfo2GetDateDecode(right);
                            m_ndkHardInfo2DateHour = code;
                            // An undecodable right part is cleared, but DateHour stays 0 and the
                            // left part is still parsed below.
                            if (m_ndkHardInfo2DateHour == 0) {
                                messgae.append("[hardinfo2_kennsyuu.txt]" + "right" + "チェックエラー" + "(m_ndkHardInfo2DateHour" + ")");
                                m_ndkHardInfo2Right = "";
                                AppData.SCH2NoToast("[hardinfo2_kennsyuu.txt]" + "right" + "チェックエラー" + "(m_ndkHardInfo2DateHour" + ")");
                            }

                            m_ndkHardInfo2Left = SaveFile.substring(0, x);
                            // A left part that differs from the running ID is only logged; the
                            // file's value is kept in m_ndkHardInfo2Left.
                            if (m_ndkHardInfo2Left.compareTo(m_ndkSecu_HardInfo) != 0) {
                                AppData.SCH2NoToast("[hardinfo2_kennsyuu.txt]と稼働中IDの相違検出 *" + String.format("hdinf2[%s],runing[%s]", m_ndkHardInfo2Left, m_ndkSecu_HardInfo));
                            }

                        } else {
                            messgae.append("[hardinfo2_kennsyuu.txt]" + "文字数エラー");
                            AppData.SCH2NoToast("[hardinfo2_kennsyuu.txt]" + "文字数エラー");
                        }
                    } else {
                        m_Debug++;
                    }
                }
                //----------------------
                //２の更新　end
                //----------------------

                if (szExtSecuData.compareTo("") == 0) {
                    String msg = "ndk_secucheck:not secu5 file";
                    AppData.SCH2NoToast(msg);

                }

            }

        } catch (Throwable a) {
            AppData.SCH2("" + a.toString());
        }


    }

}
