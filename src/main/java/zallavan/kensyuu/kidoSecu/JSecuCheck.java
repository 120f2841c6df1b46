/*
 * Checks a 24-character security file against this device. SetInitial stores a zero-padded
 * ANDROID_ID and serial in static fields. makeHardInfoOf55StringPase1 reduces the ID and
 * JTerminalEnviron.m_SERIAL to a number below 4294967295, which makeHardInfoOf55String and its LN
 * variant encode as text. PasswordInpInitial records the file name and runs SecuCheck, which loads
 * the file, converts the first 24 characters to bytes and passes them to ScuVer2Decode. That
 * method validates the header and two check bytes, compares the embedded ID with the device value
 * unless in debug mode, and fills m_optionFlag with the expiry and option bytes later read by
 * GetUseLimit and GetOpFlag1B_ChkBy. PasswordInp lets the user save a new code, and JTimeCheck
 * compares a time with the expiry.
 */
package zallavan.kensyuu.kidoSecu;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import zallavan.kensyuu.AppData;
import zallavan.kensyuu.JTerminalEnviron;
import zallavan.kensyuu.base.JCCordecString55Vert;
import zallavan.kensyuu.base.JCCordecString55VertLN;
import zallavan.kensyuu.base.JObjectCallback;
import zallavan.kensyuu.base.JSimpleCallback;
import zallavan.kensyuu.base.SYSTEMTIME;
import zallavan.kensyuu.base.jbase;
import zallavan.kensyuu.control.Dismiss2B;
import zallavan.kensyuu.control.JAlertDialog2;
import zallavan.kensyuu.primitive.JLong;
import zallavan.kensyuu.primitive.JPrimitiveConv2003;

import java.io.File;
import java.util.ArrayList;

/**
 * ファイルがセキュリティ適合するかチェック
 */
public class JSecuCheck  {
    /**
     * @desc 構造体
     */
    static public class SECU2_OUTKOZOO
    {
        /**
         * ID built from bytes 1 to 4 of the decoded data; the date fields hold offset-adjusted
         * values and the op fields hold raw option bytes.
         */
        public long m_secu_ID;
        public int m_year;
        public int m_month;
        public int m_day;
        public int m_op1;
        public int m_op2;
    }
    /**
     * @desc ID
     */
    static String m_AndroidID = "";
    static public void SetAndroidID(String AndroidID){
        // Left-pads with zeros to 16 characters, e.g. "abc" becomes "0000000000000abc"; a longer
        // ID gives a negative count, so the loop adds nothing.
        int SetId = AndroidID.length();
        int tochuu = 16 - AndroidID.length();
        String AddZeroMozi = "";
        for(int i=0;i<tochuu;i++)
        {
            AddZeroMozi += "0";
        }
        m_AndroidID = AddZeroMozi + AndroidID;
    }
    /**
     * @desc シリアル
     */
    static String m_SERIAL = "";
    static public void SetAndroidSerial(String Serial)
    {
        // Empty input becomes "fe" and non-hex input becomes "ff"; makeHardInfoOf55StringPase1
        // maps these same markers to 254 and 255. Hex input is zero-padded to 16 like the ID.
        String serial = "";
        if(Serial.compareTo("") == 0)
        {
            serial = "fe";
        }else{
            if(jbase.ChechHexString(Serial)  == false)
            {
                serial = "ff";
            }else{
                int SetId = Serial.length();
                int tochuu = 16 - Serial.length();
                String AddZeroMozi = "";
                for(int i=0;i<tochuu;i++)
                {
                    AddZeroMozi += "0";
                }
                serial = AddZeroMozi + Serial;
            }
        }
        m_SERIAL = serial;
    }
    /**
     * @desc オプションフラグ1の指定ビットが立っているか判定する。
     */

    public boolean GetOpFlag1B_ChkBy(int Chk)
    {
        // Chk 0 to 5 test bits 0x80 down to 0x04 of m_op1, highest first, e.g. Chk 2 tests 0x20;
        // any other Chk gives false. m_optionFlag must already be set by PasswordInpInitial.
        if(Chk == 0 && ((m_optionFlag.m_op1 & 0x80) != 0))
        {
            return true;
        }
        if(Chk == 1 && ((m_optionFlag.m_op1 & 0x40) != 0))
        {
            return true;
        }
        if(Chk == 2 && ((m_optionFlag.m_op1 & 0x20) != 0))
        {
            return true;
        }
        if(Chk == 3 && ((m_optionFlag.m_op1 & 0x10) != 0))
        {
            return true;
        }
        if(Chk == 4 && ((m_optionFlag.m_op1 & 0x08) != 0))
        {
            return true;
        }
        if(Chk == 5 && ((m_optionFlag.m_op1 & 0x04) != 0))
        {
            return true;
        }
        return false;
    }

    /**
     * @desc ファイルから読み出したIDを返す。
     */
    public long GetSecuID()
    {
        // Meaningful only after a successful decode; SecuCheck zeroes it before reading.
        return m_optionFlag.m_secu_ID;
    }

    /**
     * @desc ファイルから読み出した有効期限を返す。
     */
    public boolean GetUseLimit(SYSTEMTIME CapTime)
    {
        long year = m_optionFlag.m_year;
        // Year 0 means no limit: returns false and leaves CapTime untouched. ScuVer2Decode gives 0
        // when the stored year byte is 71.
        if(year == 0)
        {
            return false;
        }
        if(CapTime != null)
        {
            CapTime.wYear = (short) m_optionFlag.m_year;
            CapTime.wMonth = (short) m_optionFlag.m_month;
            CapTime.wDay = (short) m_optionFlag.m_day;
            // Set to 23:59:59 so the expiry day itself is still usable.
            CapTime.wHour = (short) (23 - 0 );
            CapTime.wMinute = (short) (59 - 0);
            CapTime.wSecond = (short) (59 - 0);
            CapTime.wMilliseconds = (short) 0;
        }
        return true;
    }

    /**
     * Handed to the input dialog; nothing in this class assigns it.
     */
    JSimpleCallback m_callback_svr_exec = null;
    public void PasswordInp(Context MainActivity)
    {
        JAlertDialog2 ADialog = new JAlertDialog2(MainActivity);

        Dismiss2B dismissUrl = new Dismiss2B(MainActivity)
                {

                    @Override
                    public void DissmasFunction(Bundle data, boolean main) {
                        // Makes the message view visible again whenever the dialog is dismissed.
                        if (m_massgeControl != null) {
                            m_massgeControl.setVisibility(View.VISIBLE);
                        }
                        Context holder = (Context)m_HolderObject;

                        if (data != null) {
                            String pw = data.getString("editOfString");

                            // Copied to the clipboard before the length check, so rejected input
                            // is copied too.
                            jbase.ClipBordCopy(holder, pw);
                            // Exactly 24 characters matches what SecuCheck reads. The new code
                            // takes effect only on restart because m_optionFlag is filled only by
                            // PasswordInpInitial.
                            if (pw.length() == 24) {
                                jbase.SaveTextFileAll(jbase.CheckSDCard()+m_filename, pw);
                                jbase.MediaScan2(holder, jbase.CheckSDCard()+m_filename);
                                JAlertDialog2.showHai(holder, "確認", "保存しました。アプリの再起動を行ってください");
                            } else {
                                JAlertDialog2.showHai(holder, "確認", "文字列長が正しくありません");
                            }
                        }
                    }
                };


        ADialog.new EditDialogSecu(MainActivity, "起動セキュリティ　確認", m_filename, m_callback_svr_exec, dismissUrl, null);
        ADialog.show();

    }

    /**
     * Static and shared by all instances: set by PasswordInpInitial and read by SecuCheck and
     * PasswordInp.
     */
    static String m_filename = "";
    public int PasswordInpInitial(Context MainActivity,String filename,StringBuilder out)
    {
        // Returns -1 if the file is absent (m_optionFlag is left as it was), -2 if decoding fails,
        // and 1 on success.
        m_filename = filename;
        out.setLength(0);
        File fpathfile = new File(jbase.CheckSDCard()+m_filename);
        boolean file = fpathfile.exists();
        if(file == false)
        {
            return -1;
        }

        m_optionFlag = new SECU2_OUTKOZOO();
        //------------------------
        //セキュチェック
        //------------------------
        {
            if(0 != SecuCheck(m_optionFlag,out))
            {
                return -2;
            }
        }
        return 1;
    }


    /**
     * @desc セキュリティデータ(24文字分)を解読し、結果を koz に格納する。
     */
    public boolean ScuVer2Decode(byte[] secudata,SECU2_OUTKOZOO koz,StringBuilder out) {

        boolean ret = true;

        out.setLength(0);

        // secudata must have at least 12 bytes; byte 0 must be 0x01.
        if (secudata[0] != 0x01) {
            out.append("ヘッダ不良です。");
            return false;
        }

        //================================
        //ID情報算出
        //================================
        byte[] makeinDa = new byte[8];
        // Bytes 4, 3, 2, 1 fill the last four slots and the first four stay zero before ByteToLong
        // builds the ID.
        makeinDa[0] = 0;
        makeinDa[1] = 0;
        makeinDa[2] = 0;
        makeinDa[3] = 0;
        makeinDa[4] = secudata[4];
        makeinDa[5] = secudata[3];
        makeinDa[6] = secudata[2];
        makeinDa[7] = secudata[1];
        long ID = JPrimitiveConv2003.ByteToLong(makeinDa);

        //================================
        //有効期限
        //================================
        int year = secudata[5] & 0xFF;
        int month = secudata[6] & 0xFF;
        int day = secudata[7] & 0xFF;
        //================================
        //オプション
        //================================
        int Op1 = secudata[8] & 0xFF;
        int Op2 = secudata[9] & 0xFF;

        koz.m_year = year;
        koz.m_month = month;
        koz.m_day = day;
        koz.m_op1 = Op1;
        koz.m_op2 = Op2;
        //================================
        //チェック
        //================================
        int test1capcheck = secudata[10] & 0xFF;

        int test2capcheck = secudata[11] & 0xFF;


        int cap1 = 0;
        int cap2 = 0;
        //cap1
        {
            long capt = 0;
            long value400 = 91;
            // Example: byte1 16, byte4 32, year 100 gives (16+32+100+91) % 256 = 239.
            capt = ((secudata[1] & 0xFF) + (secudata[4] & 0xFF) + year + value400) % 256;
            cap1 = (int) capt;
        }
        //cap2
        {
            long capt = 0;
            capt = (secudata[2] & 0xFF) + (secudata[3] & 0xFF) + month + day + Op1 + Op2;
            // Uses integer division cap1/3, then a bitwise inversion kept to 8 bits. Example: a
            // sum of 300 with cap1 239 gives 300-79 = 221 (0xDD), which inverts to 0x22 = 34.
            cap2 = (int) ((capt - cap1 / 3) % 255);
            cap2 = (byte) ~(byte) cap2 & 0xFF;
        }

        // koz already holds the raw date and option bytes even when this check fails.
        if ((test1capcheck != cap1) || (test2capcheck != cap2)) {
            out.append("IDｽﾃｰﾀｽが破壊されています。");
            return false;
        }

        //================================
        //起動可能か、ここでチェックする
        //================================

        long sabun = makeHardInfoOf55StringPase1();


        //IDの相違では動作させない(デバッグモードを除く)
        koz.m_secu_ID = ID;
        // Debug mode skips the ID comparison. On mismatch the device's own hard-info string is
        // appended so it can be reported.
        if(!AppData.GetDebugMode() && koz.m_secu_ID != sabun)
        {
            out.append("IDの相違です。起動できません(2)");
            String str = makeHardInfoOf55String();
            out.append("\n" + "HardInfo:" + str);
            return false;
        }

        //================================
        //時刻を合わせる
        //================================
        koz.m_year -= 71;
        koz.m_month -= 161;
        koz.m_day -= 59;

        if (koz.m_year != 0) {
            koz.m_year += 2000;
        }

        return ret;
    }

    public static class JTimeCheckBaseCallBack implements JObjectCallback.JObjectCallback2
    {
        /**
         * Empty implementation that subclasses can override to handle only the callbacks they
         * need.
         */
        @Override
        public void CallbackJump2(int num, Object data, Object sour) {
        }
    }
    /**
     * @desc 利用時刻のチェックを行う。
     */
    public static class JTimeCheck
    {
        public SYSTEMTIME m_LimitTime = new SYSTEMTIME();
        public JTimeCheck(SYSTEMTIME LimitTime)
        {
            // Stores the caller's object itself, so later changes to it affect the checks.
            m_LimitTime = LimitTime;
        }
        static public final int STATUS_ERROR = -1;
        static public final int STATUS_CANCEL = 0;
        static public final int STATUS_SUCCESS = 1;
        static public int CheckSuccess(String out)
        {
            int iRet = 0;
            // "error" is tested before "cancel", so text containing both counts as an error; text
            // containing neither counts as success.
            int plusError = out.indexOf("error");
            if(plusError != -1)
            {
                iRet = JTimeCheck.STATUS_ERROR;
                return iRet;
            }
            plusError = out.indexOf("cancel");
            if(plusError != -1)
            {
                iRet = JTimeCheck.STATUS_CANCEL;
                return iRet;
            }
            iRet = JTimeCheck.STATUS_SUCCESS;
            return iRet;
        }
        public long GetTimeSa(SYSTEMTIME serverNow)
        {
            long iRet = 0;
            long timeNow = jbase.SystemTimeToFiletime(serverNow);
            long timeLimit = jbase.SystemTimeToFiletime(m_LimitTime);
            // Positive while the limit is still ahead, in the units of SystemTimeToFiletime.
            long dateX = timeLimit - timeNow;
            iRet = dateX;
            return iRet;
        }
        /**
         * @desc 有効期限内かを判定する。
         * @param nowDayTime
         *            現在時刻。null の場合はエラー
         */
        public boolean TimeCheck(SYSTEMTIME nowDayTime, StringBuilder out) {

            boolean bRet = true;
            String msg= "";

            if(nowDayTime != null)
            {
                long timeNow = jbase.SystemTimeToFiletime(nowDayTime);
                long timeLimit = jbase.SystemTimeToFiletime(m_LimitTime);
                // Strict comparison: a time equal to the limit counts as expired.
                if( timeLimit > timeNow)
                {
                    //有効時間内
                    return bRet;
                }

                msg = "有効期限を過ぎています。\n当アプリは起動できません。\n"+String.format("期限[%4d/%02d/%02d]",m_LimitTime.wYear,m_LimitTime.wMonth,m_LimitTime.wDay);
            }else{
                // A null current time is reported as a generic error.
                msg = "エラーが発生しました。\n当アプリは起動できません。";
            }
            bRet = false;
            out.append(msg);

            return bRet;
        }
    };
    public View m_massgeControl = null;
    /**
     * Null until PasswordInpInitial creates it; the getters above rely on it.
     */
    public SECU2_OUTKOZOO m_optionFlag = null;
    public int  SecuCheck(SECU2_OUTKOZOO FlagLayer,StringBuilder messgage)
    {

        int nRet = -1;
        messgage.setLength(0);

        // Zeroed first, so a missing or short file leaves every field 0.
        FlagLayer.m_secu_ID = 0;
        FlagLayer.m_year  = 0;
        FlagLayer.m_month  = 0;
        FlagLayer.m_day  = 0;
        FlagLayer.m_op1  = 0;
        FlagLayer.m_op2  = 0;

        {
            String capTxt = jbase.CheckSDCard() + m_filename;
            ArrayList<String> AllTxt = new ArrayList<String>();
            jbase.LoadTextFileAlls(capTxt, AllTxt);
            if (AllTxt.size() > 0)
            {
                // Only the first line is read, and characters beyond 24 are ignored; a shorter
                // line falls through to "error W-098".
                if(AllTxt.get(0).length() >= 24) {
                    String cap = AllTxt.get(0);
                    cap = cap.substring(0, 24);

                    byte[] byteStruct = jbase._MoziToMemory(cap);
                    boolean ret = ScuVer2Decode(byteStruct,FlagLayer, messgage);
                    if(ret == false)
                    {
                        // Both failure paths return -1; the decode failure leaves ScuVer2Decode's
                        // message in messgage.
                        return -1;
                    }

                    nRet = 0;
                    return nRet;
                }
            }
            messgage.append("error W-098");
            nRet = -1;
            return nRet;
        }

    }



    public void SetInitial(Context MainActivity)
    {


        String android_id = "";
        int nSdkVersion = Build.VERSION.SDK_INT;
        {

            // Must run before makeHardInfoOf55StringPase1, which otherwise sees the empty initial
            // ID.
            android_id = Settings.Secure.getString(MainActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
            JSecuCheck.SetAndroidID(android_id);

            String adata = "unknown";
            // Build.SERIAL is read only above SDK 8; otherwise the literal "unknown" is passed on.
            if(nSdkVersion > 8) {
                adata = android.os.Build.SERIAL;
            }
            JSecuCheck.SetAndroidSerial(adata);
        }
    }
    public String makeHardInfoOf55String()
    {
        String HardInfoString = "";
        long sabun = 0;
        try{
            // The error codes mark which step threw: 89 for the ID, 90 for encoding and 91 for the
            // decode-back check. Callers detect them by a leading "error".
            sabun = makeHardInfoOf55StringPase1();
        }catch (Throwable a)
        {
            return "error:89";
        }
        long ibaseID = sabun;

        {
            JCCordecString55Vert codec = new JCCordecString55Vert();

            StringBuilder op2 = new StringBuilder();

            try{
                codec.Code10to55StringChkDijit(op2, ibaseID);
            }catch (Throwable a)
            {
                return "error:90";
            }
            //チェック
            try {
                //----------------------------------
                //チェック
                //----------------------------------
                long wa = sabun;

                JLong i1 = new JLong();
                // Decoding the encoded text back exercises the codec, so a codec failure in either
                // direction returns an error instead of a bad string.
                codec.Code55StringTo10ChkDijit(op2.toString(),
                        i1);
                long check = i1.GetValue();
                int sabun2 = 0;
                if(check < wa)
                {sabun2 = -1;}
                if(check == wa)
                {sabun2 = 0;}
                if(check > wa)
                {sabun2 = 1;}



                HardInfoString = op2.toString();


            }catch (Throwable a)
            {
                return "error:91";
            }

        }

        return HardInfoString;
    }


    public String makeHardInfoOf55StringLN()
    {

        String HardInfoString = "";
        long sabun = 0;
        try{
            // Same as makeHardInfoOf55String with the LN codec, but without the decode-back step,
            // so only errors 89 and 90 occur.
            sabun = makeHardInfoOf55StringPase1();
        }catch (Throwable a)
        {
            return "error:89";
        }
        long ibaseID = sabun;

        {
            JCCordecString55VertLN codec = new JCCordecString55VertLN();

            StringBuilder op2 = new StringBuilder();

            try{
                codec.Code10to55StringChkDijit(op2, ibaseID);
            }catch (Throwable a)
            {
                return "error:90";
            }

            HardInfoString = op2.toString();

        }




        return HardInfoString;
    }
    /**
     * @desc 端末のシリアルとAndroid IDからハード情報値を算出する。
     */
    public long makeHardInfoOf55StringPase1()
    {
        long sabun = 0;
        String AndroidIDWork_0_FFFFFFFFFFFFFFFF = JSecuCheck.m_AndroidID;
        String SERIAL = JTerminalEnviron.m_SERIAL;

        long wa;

        wa = 0;
        {
            String workstrc = SERIAL;
            int nSerial = 0;
            // The "ff" and "fe" markers map to 255 and 254; any other serial is parsed as hex and
            // reduced modulo 255.
            if(workstrc.compareTo("ff") == 0 )
            {
                nSerial = 255;
            }else if(workstrc.compareTo("fe") == 0 )
            {
                nSerial = 254;
            }else{
                nSerial = (int) (JPrimitiveConv2003.StringHexToLong(workstrc) % 255);
            }

            //ANDROIDID

            String workstr = AndroidIDWork_0_FFFFFFFFFFFFFFFF;
            long t = JPrimitiveConv2003.StringHexToLong(workstr);

            long right = 0;
            long ikounba2 = t;
            // The absolute value is taken before the modulo, so right lies in 0 to 4294967294.
            if(ikounba2 < 0)
            {
                right = -ikounba2;
            }else{
                right = ikounba2;
            }

            right = right % 4294967295L;

            wa =   (nSerial +  right);

            long base = 4294967295L;
            // The result stays below 4294967295 and fits eight hex digits. Example: serial 254
            // with right 1000 gives 1254; with right 4294967000 the sum 4294967254 reaches the
            // base, so right alone is used.
            if(wa < base)
            {
                sabun = wa;
            }else{
                sabun = right;
            }
        }


        return sabun;
    }


}
