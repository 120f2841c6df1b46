/*
 * Keeps a list of JMarutaKobetsu records, answers queries over it, and stores it in a binary file.
 * The queries filter on the values GetKobetsuZokusei returns for index 0 (compared with "出荷") and
 * index 4. WriteSVTh and ReadSVTh define the record layout. FileSave prefixes that payload with
 * its length, and FileLoad reads it back through ReadByteToInstance. Most methods log failures
 * through AppData.SCH2 and return a default (empty, zero, null or false) instead of throwing.
 * UpdateData merges another controller's records, matching them by the part of each ID before its
 * last underscore.
 */
package be.solvifen.data;

import be.solvifen.AppData;
import be.solvifen.base.cmCopyUtil;
import be.solvifen.base.jbaseFile;
import be.solvifen.base.jbaseHashMap;
import be.solvifen.base.primitive.StringSV;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class JMarutaKobetsuController implements Serializable   {

    /**
     * Written as the first byte of every payload; ReadSVTh rejects a payload whose version byte is
     * greater than this.
     */
    byte m_version = 1 ;
    /**
     * Tolerance for EQ: EQ(1.0, 1.0000005) is true because the difference 5e-7 is below it, while
     * EQ(1.0, 1.000002) is false.
     */
    static final double DEFAULT_DBLMINVALUE = 0.000001 ;

    /**
     * Every query, count, save and merge in this class reads or changes this list in place.
     */
    public  ArrayList<JMarutaKobetsu> m_CircleList = new ArrayList<>() ;

    /**
     * Replaces _rTo's list reference with what cmCopyUtil.deepCopy returns for the source list, so
     * _rTo's previous list is dropped rather than merged.
     */
    public static void DeepCopy(JMarutaKobetsuController _rFrom , JMarutaKobetsuController _rTo  )
    {
        _rTo.m_CircleList = (ArrayList<JMarutaKobetsu>) cmCopyUtil.deepCopy(_rFrom.m_CircleList )  ;
    }
    public static void DeepCopy2(ArrayList<JMarutaKobetsu> _alCircle  , JMarutaKobetsuController _rTo  )
    {
        _rTo.m_CircleList = (ArrayList<JMarutaKobetsu>) cmCopyUtil.deepCopy(_alCircle )  ;
    }
    /**
     * Instance form of the static DeepCopy2, with this controller as the target.
     */
    public void DeepCopy2(ArrayList<JMarutaKobetsu> _alCircle  )
    {
        DeepCopy2(_alCircle,this)  ;
    }

    /**
     * Uses a strict less-than, so a difference exactly equal to DEFAULT_DBLMINVALUE is not treated
     * as equal.
     */
    public static boolean EQ(double a, double b) {
        return ( (Math.abs(a - b)) < (DEFAULT_DBLMINVALUE));
    }


    public ArrayList<JMarutaKobetsu> GetMarutaDataFromKyoutoSyukkasaki(String _Syukkasaki  )
    {
        ArrayList<JMarutaKobetsu> alSaki = new ArrayList<>() ;
        return alSaki ;
    }
    /**
     * Exact, case-sensitive match on index 4. A null _Ninushi makes compareTo throw on the first
     * record; the exception is logged and the empty list is returned.
     */
    public ArrayList<JMarutaKobetsu> GetMarutaDataFromKyoutoNinushi(String _Ninushi    )
    {
        ArrayList<JMarutaKobetsu> alSaki = new ArrayList<>() ;
        try {
            for(int i=0,size=m_CircleList.size();i<size;i++)
            {
                if( JMarutaKobetsu.GetKobetsuZokusei(m_CircleList.get(i) , 4 ).compareTo( _Ninushi  ) == 0 )
                {
                    alSaki.add( (JMarutaKobetsu) cmCopyUtil.deepCopy(m_CircleList.get(i) ) )   ;
                }
            }
        }
        catch (Throwable f)
        {
            AppData.SCH2(f.toString()) ;
        }
        return alSaki ;
    }
    /**
     * Keeps only "出荷" records. Unlike GetMarutaDataFromKyoutoNinushi, a null _Ninushi here means
     * "all of them" instead of causing an exception.
     */
    public ArrayList<JMarutaKobetsu> GetMarutaDataFromKyoutoNinushiSHUK( String _Ninushi     )
    {
        ArrayList<JMarutaKobetsu> alSaki = new ArrayList<>() ;
        try {
            for(int i=0,size=m_CircleList.size();i<size;i++)
            {
                if( JMarutaKobetsu.GetKobetsuZokusei(m_CircleList.get(i) , 0 ).compareTo( "出荷" ) == 0 )
                {
                    String s = JMarutaKobetsu.GetKobetsuZokusei(m_CircleList.get(i), 4);
                    if(  _Ninushi==null  )
                    {
                        alSaki.add((JMarutaKobetsu) cmCopyUtil.deepCopy(m_CircleList.get(i)));
                    } else if( s.compareTo( _Ninushi ) == 0) {
                        alSaki.add((JMarutaKobetsu) cmCopyUtil.deepCopy(m_CircleList.get(i)));
                    }
                }
            }
        }
        catch (Throwable f)
        {
            AppData.SCH2(f.toString()) ;
        }
        return alSaki ;
    }


    /**
     * If an exception occurs, it is logged and the count reached so far is returned.
     */
    public int GetMarutaDataSyukkaCount( )
    {
        int iSaki = 0 ;
        try {
            for(int i=0,size=m_CircleList.size();i<size;i++)
            {
                if( JMarutaKobetsu.GetKobetsuZokusei(m_CircleList.get(i) , 0 ).compareTo("出荷") == 0 )
                {
                    iSaki ++ ;
                }
            }
        }
        catch (Throwable f)    {
            AppData.SCH2(f.toString()) ;
        }    return iSaki ;
    }


    public String[] GetKyoutoSyukkasakiList( )
    {
    	return new String[0] ;
    }


    /**
     * Index-4 values are collapsed through the HashMap keys, so values "A", "B", "A" yield two
     * entries. The order is whatever HashMapToStringsOfAll produces.
     */
    public String[] GetNinushiList(  )
    {
        String[] saList = new String[0] ;
        try {
            HashMap<String,String> ah = new HashMap<>() ;
            for(int i=0,iCnt=m_CircleList.size();i<iCnt;i++)
            {
                String s = JMarutaKobetsu.GetKobetsuZokusei(m_CircleList.get(i), 4) ;
                ah.put(s,s) ;
            }
            ArrayList<jbaseHashMap.HshmapResult> al = jbaseHashMap.HashMapToStringsOfAll(ah);
            ArrayList<String> al2 = new ArrayList<>() ;
            for(int i=0,iCnt=al.size();i<iCnt;i++)
            {
                al2.add(al.get(i).m_key);
            }
            saList = al2.toArray(new String[0]) ;
        }
        catch (Throwable f)    {
            AppData.SCH2(f.toString()) ;
        }    return saList ;
    }


    /**
     * Same distinct-value collection as GetNinushiList, restricted to records whose index 0 equals
     * "出荷".
     */
    public String[] GetNinushiListSHUK(  )
    {
        String[] saList = new String[0] ;
        try {
            HashMap<String,String> ah = new HashMap<>() ;
            for(int i=0,iCnt=m_CircleList.size();i<iCnt;i++)
            {
                if( JMarutaKobetsu.GetKobetsuZokusei(m_CircleList.get(i) , 0 ).compareTo("出荷") == 0 ) {
                    String s = JMarutaKobetsu.GetKobetsuZokusei(m_CircleList.get(i), 4);
                    ah.put(s, s);
                }
            }
            ArrayList<jbaseHashMap.HshmapResult> al = jbaseHashMap.HashMapToStringsOfAll(ah);
            ArrayList<String> al2 = new ArrayList<>() ;
            for(int i=0,iCnt=al.size();i<iCnt;i++)
            {
                al2.add(al.get(i).m_key);
            }
            saList = al2.toArray(new String[0]) ;
        }
        catch (Throwable f)    {
            AppData.SCH2(f.toString()) ;
        }    return saList ;
    }


    /**
     * Counts the distinct "出荷" values and subtracts one for an empty-string entry. The values are
     * distinct, so at most one can be empty: {"A", "", "B"} gives 3 - 1 = 2. Returns 0 on any
     * exception.
     */
    public int GetNinusshiCountSHUK( )
    {
        try {
            String[] sa = GetNinushiListSHUK() ;
            int iCount = sa.length ;
            if (sa.length > 0) {
                for (int i = 0; i < iCount; i++) {
                    if (sa[i].compareTo("") == 0) {
                        iCount--;
                    }
                }
            }
            return iCount ;
        }
        catch(Throwable f)
        {
            AppData.SCH2(f.toString()) ;
        }return 0 ;
    }





    public JMarutaKobetsuController()
    {
    }

    public void clear()
    {
        m_CircleList.clear() ;
    }



    /**
     * Returns null on failure, which FileSave checks for. The 8,000,000 figure is only the
     * buffer's starting capacity.
     */
    public byte[] GetBytes()  {
         byte[] b = null;
        try {

            ByteArrayOutputStream bo = new ByteArrayOutputStream(8000000);
            DataOutputStream so = new DataOutputStream(bo);

            WriteSVTh(so);
            so.close();

            b = bo.toByteArray();
            bo.close();
        } catch (Throwable f) {
            AppData.SCH2(f.toString());
        } return b ;
    }

    /**
     * The old file is deleted first because RandomAccessFile in "rw" mode does not truncate.
     * Without the delete, a longer previous file would leave stale bytes after the new data. File
     * layout: a 4-byte length from writeInt, then the GetBytes payload.
     */
    public  boolean FileSave( String Name ) {
        boolean bResult = false;

        try {
            jbaseFile.deleteFile(Name );
            byte[] b = GetBytes();
            if (b == null) {
                return false;
            }

            File fsave = new File(Name);
            fsave.length();
            try (RandomAccessFile f = new RandomAccessFile(fsave, "rw")) {
                f.writeInt(b.length);
                f.write(b);
                f.close();
            }
            bResult = true;
        } catch (Throwable f) {
            AppData.SCH2(f.toString());
        } return bResult;
    }


    /**
     * ReadSVTh clears the list before reading records, so a failure partway through leaves only
     * the records read up to that point.
     */
    public boolean ReadByteToInstance( byte[] b  ) {
        ByteArrayInputStream bi = null;
        DataInputStream si = null;
        try {
            bi = new ByteArrayInputStream(b);

            si = new DataInputStream(bi);

            ReadSVTh(si);
            si.close();
            bi.close();
            return true;
        }
        catch(Throwable f)
        {
            AppData.SCH2(f.toString());
        }
        return false;
    }


    /**
     * A missing file returns false and leaves the list untouched. Otherwise the list is cleared
     * before reading, so any later failure leaves it empty or partly filled.
     */
    public   boolean FileLoad( String Name  )
    {
        byte[] psaByte = null ;
        boolean bResult = true ;
        if (!(new File(Name).exists())) return false ;
        try {

            clear()  ;

            FileInputStream fis = null;
            DataInputStream disFile = null;
            int iResult = 0 ;
            int i = 0;

            fis = new FileInputStream(Name ) ;
            try {
                disFile = new DataInputStream(fis);
                // Reads the length prefix written by FileSave's writeInt. A negative value makes
                // the array allocation throw, and the catch below turns that into a false result.
                i = disFile.readInt() ;
                // read may return fewer bytes than requested, so the loop below accumulates until
                // the prefix length is reached or the stream ends. For example, with i = 10, reads
                // of 6 and then 4 give iResult = 10.
                psaByte = new byte[i] ;
                int n ;
                while (iResult < i && (n = disFile.read(psaByte, iResult, i - iResult)) > 0) iResult += n ;
                // If the file holds fewer bytes than the length prefix, nothing is parsed and the
                // list stays empty.
                if (i != iResult) bResult = false ;
                disFile.close() ;
                fis.close();
            } finally {
                // Runs even if readInt or read throws, so the stream is closed on every path out
                // of the inner try.
                fis.close();
            }
            if( bResult ) {
                bResult = ReadByteToInstance(psaByte);
            }
        }
        catch(Throwable f)
        {
            AppData.SCH2(f.toString());
            bResult = false ;
        }
        return bResult ;
    }



    /**
     * The field order here must mirror WriteSVTh exactly: version byte, record count, then per
     * record the ID, Keikyuu, Bikou count and strings, radius, x and y.
     */
    public void ReadSVTh(DataInputStream f)  throws Exception {
        try {
            int iCount = 0;
            byte b = 0;
            b = f.readByte() ;
            // The version exception thrown here is caught by the catch below, logged, and replaced
            // by the generic read-error exception.
            if (b > m_version) {
                String err = String.format("JDCircleKeikyuuController VersionError(%d)", b);
                throw  new Exception (err) ;
            }
            // Clearing only after the version check means a rejected version leaves the existing
            // list unchanged.
            clear() ;

            /** @brief カウンタData読込 */
            iCount = f.readInt() ;
            for (int i = 0; i < iCount; i++) {
                JMarutaKobetsu kobetsu = new JMarutaKobetsu() ;

                kobetsu.m_ID    =  be.solvifen.base.primitive.StringSV.ReadSVDirectTh(f) ;
                kobetsu.Keikyuu = f.readDouble() ;


                /** @brief 備考 */
                int iBidouCount = f.readInt() ;
                kobetsu.Bikou = new String[iBidouCount] ;
                for( int j=0 ; j<iBidouCount ; j++ )
                {
                    kobetsu.Bikou[j] = be.solvifen.base.primitive.StringSV.ReadSVDirectTh(f)  ;
                }


                kobetsu.radius = f.readDouble() ;
                kobetsu.x = f.readDouble() ;
                kobetsu.y = f.readDouble() ;



                m_CircleList.add(kobetsu);
            }


        }
        catch (Throwable f2)   {
            AppData.SCH2(f2.toString());
            throw new Exception("JDCircleKeikyuuController read error");
        }
    }

    public void SortFromXY(  )
    {
    	
    }

    /**
     * Produces the layout ReadSVTh expects. Changing the order or types of fields here requires
     * the same change there and a new m_version.
     */
    public void WriteSVTh(DataOutputStream f ) throws Exception {
        try {

            f.writeByte(m_version) ;
            int count = m_CircleList.size() ;

            /** @brief カウンタData保存 */
            f.writeInt(count) ;
            for (int i = 0; i < count; i++) {

                be.solvifen.base.primitive.StringSV.WriteSVDirectTh(m_CircleList.get(i).m_ID,f) ;
                f.writeDouble(m_CircleList.get(i).Keikyuu ) ;
                /** @brief 備考 */
                int pCount = m_CircleList.get(i).Bikou.length ;
                f.writeInt(pCount) ;
                for( int j=0 ; j<pCount ; j++ )
                {
                    be.solvifen.base.primitive.StringSV.WriteSVDirectTh(m_CircleList.get(i).Bikou[j],f) ;
                }

                f.writeDouble(m_CircleList.get(i).radius) ;
                f.writeDouble(m_CircleList.get(i).x) ;
                f.writeDouble(m_CircleList.get(i).y) ;



            }
        }
        catch (Throwable fException)  {
            AppData.SCH2(fException.toString());
            throw new Exception("JDCircleKeikyuuController write error");
        }
    }




    /**
     * Output order matches input order, one GetKeikyuu value per record. On an exception, the
     * values collected so far are returned.
     */
    public static ArrayList<Integer> GetKeikyuuArray_Convert(ArrayList<JMarutaKobetsu> _alKeikyuu)
    {
        ArrayList<Integer> alOUT = new ArrayList<>() ;
        try {

            for(int i=0,iCount = _alKeikyuu.size() ;i<iCount;i++)
            {
                alOUT.add(_alKeikyuu.get(i).GetKeikyuu()  );
            }
        }
        catch (Throwable f)
        {
            AppData.SCH2(f.toString());
        }
        return alOUT;
    }

    /**
     * Drops repeated GetKeikyuu values, then sorts ascending: [3, 1, 3, 2] becomes [1, 2, 3]. The
     * duplicate check rescans the output list for each input record.
     */
    public static ArrayList<Integer> GetKeikyuuArray_Convert_DupliDel_Sort(ArrayList<JMarutaKobetsu> _alKeikyuu)
    {
        ArrayList<Integer> alKeikyuu = new ArrayList<>() ;
        try {
            int iPus = 0 ;
            for( int i=0,iCount = _alKeikyuu.size() ; i<iCount ; i++ )
            {
                iPus = _alKeikyuu.get(i).GetKeikyuu() ;

                boolean bPus = true ;
                for(int j=0,alstSize=alKeikyuu.size()  ; j<alstSize;j++)
                {
                    // The Integer from the list is unboxed for comparison with the int, so this
                    // compares values rather than object identity.
                    if( alKeikyuu.get(j) == iPus )
                    {
                        bPus = false ;
                        break ;
                    }
                }
                if( bPus ) alKeikyuu.add(iPus) ;
            }
            Collections.sort(alKeikyuu);
        }
        catch (Throwable f){AppData.SCH2(f.toString());}
        return alKeikyuu;
    }



    /**
     * True as soon as one record matches both coordinates within the EQ tolerance.
     */
    public boolean isFromXY(double fx, double fy ) {
        for( int i=0,iCnt= m_CircleList.size(); i<iCnt; i++ ) {
             if( ( EQ(  m_CircleList.get(i).x  ,fx) )  && ( EQ(  m_CircleList.get(i).y  ,fy) )  )
            {
                return true ;
            }

        }
        return false  ;
    }


    public void CircleSynhroDrawCheckAndDeleter( ) {
    }

    
    public boolean MultiBunkatsu_GouseiKyokaiDeleter(  )  {
    
        return false;
    }






    /**
     * Walks backwards so that removing index i does not shift records not yet visited. Only the ID
     * part before the last underscore is compared, ignoring case: "abc_01" and "ABC_02" both match
     * "abc". IDs without an underscore are never removed.
     */
    public void DataDeleter( String _strfilename)
    {
        for(int i=m_CircleList.size()-1;i!=-1;i--)
        {
            String sTMP = m_CircleList.get(i).m_ID ;
            int iKugiriPos = sTMP.lastIndexOf("_") ;
            if( iKugiriPos != -1 )
            {
                if( sTMP.substring(0, iKugiriPos).toLowerCase().compareTo(_strfilename.toLowerCase()) == 0)
                {
                    m_CircleList.remove(i) ;
                }
            }
        }
    }



    /**
     * sbAlertMes is reset first, so it holds only this call's message.
     */
    public void UpdateData( JMarutaKobetsuController _rKanjou, boolean bChkName  , StringBuilder sbAlertMes )
    {
        int iSize = _rKanjou.m_CircleList.size() ;
        sbAlertMes.setLength(0) ;
        // All deletions happen before any incoming record is appended. Otherwise, later incoming
        // records sharing a prefix would delete the ones just added.
        if( bChkName )
        {
            for (int i = 0; i < iSize; i++) {
                String sGET = _rKanjou.m_CircleList.get(i).m_ID  ;
                int iKugiriPos = sGET.lastIndexOf("_");
                if( iKugiriPos != -1 ) {
                    DataDeleter(sGET.substring(0, iKugiriPos).toLowerCase());  //ファイル名で削除
                }
            }
        }
        int kenadataindex = 0 ;
        int iKanjouSize = _rKanjou.m_CircleList.size() ;
        for (int i = 0; i < iKanjouSize ; i++) {
            // An incoming ID without an underscore is counted as bad and skipped, not added.
            if( _rKanjou.m_CircleList.get(i).m_ID.lastIndexOf("_") == - 1)
            {
                kenadataindex ++ ;
                continue ;
            }

            // Each incoming record is passed through cmCopyUtil.deepCopy, and the result is what
            // gets appended.
            JMarutaKobetsu pAdddata = (JMarutaKobetsu)cmCopyUtil.deepCopy(  _rKanjou.m_CircleList.get(i)  )  ;

            m_CircleList.add(pAdddata);
        }
        if( kenadataindex > 0 )
        {
            // The %d placeholder is filled with the number of skipped records; the message is only
            // set when at least one was skipped.
            sbAlertMes.append(String.format("ID不良のデータが%d個ありました。データ更新できませんでした。" ,kenadataindex  )  ) ;
        }
    }



}
