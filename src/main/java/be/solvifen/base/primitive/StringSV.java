/*
 * Binary string encoding: an int character count followed by each UTF-16 char written as 2
 * big-endian bytes, so "ab" becomes 00 00 00 02 00 61 00 62. Static helpers wrap a temporary
 * instance, and arrays are written as an int count followed by that many strings. Every write here
 * must stay the mirror of its read, or files written by one will not load.
 */
package be.solvifen.base.primitive;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;

public class StringSV
{
    public String  m_Value = "";

    //ＢＯＯＬ値でコピー方式が指定される
    public  StringSV(String str,boolean flag)
    {
        if (flag)
        {
            m_Value = new String(str);
        }
        else
        {
            m_Value = str;
        }
    }

    /**
     * Reads an int count, then that many strings; a zero or negative count gives an empty list,
     * and any failure becomes a generic exception.
     */
    static public ArrayList<String>  ReadArraySVDirect(DataInputStream protos) throws Exception
    {
        ArrayList<String> arr = new ArrayList<String>();
        try
        {
            int anum = protos.readInt();
            for (int cnt =0;cnt < anum;++cnt)
            {
                String  str = ReadSVDirectTh(protos);
                arr.add(str);
            }//for
            return arr;
        } catch (Throwable e) {

            throw new Exception("StringSV[AR] read error2");
        }
    }


    static public String  ReadSVDirectTh(DataInputStream protos) throws Exception
    {
        StringSV str = new StringSV("",false);
        String  rdrd = str.ReadSV(protos);
        return rdrd;
    }

    /**
     * arr.size() runs outside the try, so a null list throws NullPointerException directly. On a
     * later failure, bytes already written stay in the stream.
     */
    static public void  WriteArraySVDirect(ArrayList<String> arr, DataOutputStream protos) throws  Exception
    {
        int anum =arr.size();
        try {
            protos.writeInt(anum);

            for (int cnt = 0; cnt < anum; ++cnt)
            {
                StringSV str = new StringSV(arr.get(cnt),false);
                if (!str.WriteSV(protos))
                {
                    throw new Exception("StringSV[AR] write error");
                }
            }//for

        } catch (Throwable e) {

            throw new Exception("StringSV[AR] write error2");
        }
    }


    /**
     * A null str makes WriteSV fail, which is reported here as an exception.
     */
    static public void  WriteSVDirectTh(String str, DataOutputStream protos) throws Exception
    {
        StringSV  str2 = new StringSV(str,false);
        if (!str2.WriteSV(protos))
        {
            throw new Exception("StringSV write error");
        }
    }

    /**
     * Builds the same encoding in memory and writes it with one call, returning the total byte
     * count of 4 + 2 × length, e.g. 10 for "abc".
     */
    static public int  WriteSVDirectThLength(String str, DataOutputStream protos) throws Exception
    {

        try {

            ByteArrayOutputStream bias = new ByteArrayOutputStream(1024);
            DataOutputStream      _dis   = new DataOutputStream(bias);

            char[] arr = str.toCharArray();
            int iLen = arr.length;
            _dis.writeInt(iLen);

            for (int dm = 0; dm < iLen; ++dm) {
                _dis.writeChar(arr[dm]);
            }

            byte[] bb = bias.toByteArray();
            _dis.close();_dis = null;
            iLen = bb.length;
            protos.write(bb);//書き込み一まとめ

            return iLen;
        } catch (Throwable e) {
            throw new Exception("StringSV(LEN) write error");
        }
    }


    //返り値は、読み込んだ文字列
    public String   ReadSV(DataInputStream protos) throws Exception
    {
        try {
            m_Value = "";
            int iLen = protos.readInt();
            char[] arr = new char[iLen];
            for (int dm = 0; dm < iLen; ++dm) {
                arr[dm] = protos.readChar();
            }
            m_Value = new String(arr);

        }
        catch (Throwable e) {
            throw new Exception("StringSV read error");
        }
        return m_Value;
    }

    /**
     * Same decoding as ReadSV, but it reports failure as false instead of throwing.
     */
    public boolean   ReadSVNOE(DataInputStream protos)
    {
        try
        {
            m_Value = "";
            int iLen = protos.readInt();
            char[] arr = new char[iLen];
            for (int dm = 0; dm < iLen; ++dm)
            {
                arr[dm] = protos.readChar();
            }
            m_Value = new String(arr);
            return  true;
        }
        catch (Throwable e) {
            return false;
        }
    }

    //文字数と各文字を書き込む。失敗時はfalse
    public  boolean    WriteSV(DataOutputStream protos)
    {
        try {


            char[] arr = m_Value.toCharArray();
            int iLen = arr.length;
            protos.writeInt(iLen);

            for (int dm = 0; dm < iLen; ++dm) {
                protos.writeChar(arr[dm]);
            }

            return true;
        } catch (Throwable e) {
            return false;
        }
    }

}// class
