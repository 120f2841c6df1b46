/*
 * Stores any dataserializerinterface object as one file: a 4-byte big-endian length, then the
 * bytes the object writes through WriteSVTh2. FileSave gets those bytes from GetBytes and writes
 * them after deleting the old file. FileLoad reads the length and the block, then passes the block
 * to ReadByteToInstance, which replays it through ReadSVTh2. Every method catches any Throwable,
 * logs it through AppData.SCH2, and returns false or null instead of throwing.
 */
package be.solvifen.dataserializer;

import be.solvifen.AppData;
import be.solvifen.base.jbaseFile;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.RandomAccessFile;

public class dataserializerBorn {
    ////////////////////////////////////////////////////////////////////////////////////////////////

    public static boolean FileLoad(String in_Fname,dataserializerinterface in_Instance){
        boolean rtFalg = true;
        try {
            // The instance is cleared before the existence check, so a missing file leaves it
            // empty and returns false.
            in_Instance.clear2();
            if (new File(in_Fname).exists() == false) {
                return false;
            }

            FileInputStream fin = new FileInputStream(in_Fname);
            DataInputStream din = new DataInputStream(fin);

            byte[] DecBlock = null;
            try {
                int fileSIze = din.readInt();
                DecBlock = new byte[fileSIze];
                int rvalue = 0;
                int n;
                while (rvalue < fileSIze && (n = din.read(DecBlock, rvalue, fileSIze - rvalue)) > 0) rvalue += n;
                if (fileSIze != rvalue) rtFalg = false;
            } finally {
                din.close();
            }
            fin.close();
            fin = null;
            din = null;
            if(rtFalg==true) {
                rtFalg = ReadByteToInstance(in_Instance, DecBlock);
                //途中でのエラーでも初期化させる
                if(rtFalg ==false) in_Instance.clear2();
            }

            return rtFalg;
        }
        catch(Throwable e){
            AppData.SCH2(e.toString());

            return false;
        }
    }

    public static boolean FileSave(String in_Fname,dataserializerinterface in_Instance){
        try {
            // The file is deleted first, so it is gone even when serialization then fails and
            // false is returned.
            jbaseFile.deleteFile(in_Fname);
            byte[] datas  = GetBytes(in_Instance);
            if (datas == null || datas.length == 0) {
                AppData.SCH2("JDCircleKeikyuuController:FileSave:datas == NULL");
                return false;
            }

            int fileSIze = datas.length;
            File f = new File(in_Fname);
            f.length();
            RandomAccessFile rf = new RandomAccessFile(f, "rw");
            try {
                // FileLoad reads this prefix back to size its buffer; for example, 120 data bytes
                // give a 124-byte file.
                rf.writeInt(fileSIze);
                rf.write(datas);
            } finally {
                rf.close();
            }
            rf = null;
            return true;
        }
        catch(Throwable e){
            AppData.SCH2(e.toString());

            return false;
        }
    }


    public static byte[] GetBytes(dataserializerinterface in_Instance){
        try {
            // The buffer starts with a large capacity and grows if needed; FileSave treats an
            // empty result as a failure.
            ByteArrayOutputStream bo = new ByteArrayOutputStream(8000000);
            DataOutputStream dout = new DataOutputStream(bo);
            in_Instance.WriteSVTh2(dout);
            dout.close();
            byte[] b = bo.toByteArray();
            bo.close();
            bo = null;
            dout = null;
            return b;
        }
        catch(Throwable e){
            AppData.SCH2(e.toString());

            return null;
        }
    }

    public static boolean ReadByteToInstance(dataserializerinterface in_Instance,byte[] in_byte){
        try {
            ByteArrayInputStream fin = new ByteArrayInputStream(in_byte);
            DataInputStream din = new DataInputStream(fin);
            // Any exception from ReadSVTh2, including reading past the end of the block, becomes a
            // false return.
            in_Instance.ReadSVTh2(din);

            din.close();
            fin.close();
            fin = null;
            din = null;

            return true;
        }
        catch(Throwable e){
            AppData.SCH2(e.toString());

            return false;
        }
    }
}
