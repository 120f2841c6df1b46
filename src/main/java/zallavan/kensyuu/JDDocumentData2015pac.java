/*
 * Turns one inspection document held in a JDDocumentData into CSV export lines and compacts its
 * per-item entries. Each export method returns null unless m_ApplyMode is 20. Otherwise it emits
 * one line per entry, joining document header fields, entry columns, location, attributes, site
 * and measurement notes. MakeExportCsv computes each volume from the entry's own diameter and
 * length. The Souseki variants take volumes from a separate measurement list and proceed only when
 * it yields exactly one value per entry. dataPack merges duplicate entries in place, and
 * GetExportPath3 builds the target file path.
 */
package zallavan.kensyuu;

import be.solvifen.base.cmCopyUtil;

import java.io.File;
import java.util.ArrayList;

public class JDDocumentData2015pac {

	/**
	 * Shared document read by every method; dataPack replaces its entry list.
	 */
	JDDocumentData m_inDataPoint;
	/**
	 * Subfolder name appended directly after the base export path.
	 */
	static String m_Export_Folder= "export";
	
	public JDDocumentData2015pac(JDDocumentData inDataPoint){
		m_inDataPoint = inDataPoint;
	}


    //【Exportcsv】=========================================================
    public String GetExportPath3( final ActKensyuuSystemActivity armypanel, String strFirstName )
    {
        // An empty base path yields "", as does an exception while creating the folder. The base
        // is concatenated with no separator added, and the file name is strFirstName plus ".csv".
        String strExportPath= JDbPathReign.GetMyExportPath(armypanel  );

        if(  strExportPath.compareTo("")==0 ) return "";

        String strDirPath=JDbPathReign.GetMyExportPath(armypanel  ) +  m_Export_Folder;
        File dir=new File( strDirPath);
        // Only the single "export" level is created; File.mkdir does not create missing parents.
        if( !dir.exists())
        {
            try{
                dir.mkdir();
            }catch(Exception esx)
            {
                return "";
            }

        }

        String strTime = strFirstName;
        String strPath=JDbPathReign.GetMyExportPath(armypanel  ) +  m_Export_Folder + "/" + strTime + ".csv";
        return strPath;

    }

    public ArrayList<String> MakeExportCsv()
    {
        ArrayList<String>  lisstrRet=new ArrayList<String>();


        // Any mode other than 20 gives null, distinct from the empty list returned when there are
        // no entries.
        if( m_inDataPoint.m_ApplyMode!=20 )
            return null;


        // The header prefix ends in a comma so entry columns follow directly; the attribute and
        // site pieces start with a comma instead, so each is appended straight after the previous
        // column.
        String strLine = String.format("%s,%s,%s,%s,", m_inDataPoint.m_KensyuuDay,m_inDataPoint.m_KensyuuZissisya,m_inDataPoint.m_LotBango,m_inDataPoint.m_Syutuzaisya);


        String strZokuseis =String.format(",%s,%s,%s,%s",
                m_inDataPoint.m_Zokusei1,
                m_inDataPoint.m_Zokusei2,
                m_inDataPoint.m_Zokusei3,
                m_inDataPoint.m_Zokusei4);

        String strGenba=String.format(",%s,%s",m_inDataPoint.m_genbaName, m_inDataPoint.m_TruckKind);


        int iDataCount=m_inDataPoint.m_kobetsudatas.size();
        if(iDataCount==0)
        {
            return lisstrRet;
        }

        for(int kkk=0;kkk<iDataCount;kkk++){
            String strOut;

            int iHonsu=m_inDataPoint.m_kobetsudatas.get(kkk).m_honsuu;
            // Length and diameter are stored as strings and parsed here; a non-numeric value
            // throws NumberFormatException out of the method. Diameter is divided by 100, e.g.
            // "24" becomes 0.24.
            double dZaiseki = Double.parseDouble(m_inDataPoint.m_kobetsudatas.get(kkk).m_Zaityou);
            double dKeikyuu = Double.parseDouble(m_inDataPoint.m_kobetsudatas.get(kkk).m_Keikyuu);
            dKeikyuu = dKeikyuu/100;
            double dCalc=0;
            // Lengths below 5.999999 use suekuchi2joho; anything from there up, including 6.0,
            // uses suekuchi2joho6Over.
            if( dZaiseki<5.999999 )
            {
                dCalc=JDDocumentData.suekuchi2joho(dKeikyuu, dZaiseki);
            }else{
                dCalc= JDDocumentData.suekuchi2joho6Over(dKeikyuu, dZaiseki);
            }

            // The single-log volume is rounded before multiplying by the count, so a count of 3
            // gives three times the rounded value rather than a rounded total.
            dCalc = JDDocumentData.keta_tyousei2022(dCalc);


            String strCalc=JDDocumentData.keta_tyousei2022StringFormat(dCalc*iHonsu);
            String strAttachedPhots=m_inDataPoint.GetPhotsOldString();
            strOut=strLine+String.format("%s,%s,%s,%s,%s,%d,%s,%s"
            ,m_inDataPoint.m_kobetsudatas.get(kkk).m_kobetuZOku1
            ,m_inDataPoint.m_kobetsudatas.get(kkk).m_kobetuZOku2
            ,m_inDataPoint.m_kobetsudatas.get(kkk).m_Jusyu
            ,m_inDataPoint.m_kobetsudatas.get(kkk).m_Zaityou
            ,m_inDataPoint.m_kobetsudatas.get(kkk).m_Keikyuu
            ,m_inDataPoint.m_kobetsudatas.get(kkk).m_honsuu
            ,strCalc
            ,strAttachedPhots
            );

            // A non-empty location string follows one comma; when it is empty, three empty columns
            // take its place.
            if (m_inDataPoint.m_LatLon.compareTo("")!=0){
                strOut+= ",";
                strOut+= m_inDataPoint.m_LatLon;
            }
            else
            {
                strOut+= ",,,";
            }

            strOut += strZokuseis;
            strOut += ",";
            strOut += m_inDataPoint.m_kobetsudatas.get(kkk).m_kobetuZOku3;
            strOut += strGenba;

            strOut=strOut+","+String.format("%s,%s,%s",
                    m_inDataPoint.m_kobetsudatas.get(kkk).m_souseki_biko,
                    m_inDataPoint.m_kobetsudatas.get(kkk).m_souseki_gaisyuumen,
                    m_inDataPoint.m_kobetsudatas.get(kkk).m_souseki_kuugeki);



            lisstrRet.add( strOut  );

        }

        return lisstrRet;



    
    }

    public ArrayList<String> MakeExportCsvZero()
    {
        ArrayList<String>  lisstrRet=new ArrayList<String>();


        if( m_inDataPoint.m_ApplyMode!=20 )
            return null;


        String strLine = String.format("%s,%s,%s,%s,", m_inDataPoint.m_KensyuuDay,m_inDataPoint.m_KensyuuZissisya,m_inDataPoint.m_LotBango,m_inDataPoint.m_Syutuzaisya);
        String strZokuseis =String.format(",%s,%s,%s,%s",
                m_inDataPoint.m_Zokusei1,
                m_inDataPoint.m_Zokusei2,
                m_inDataPoint.m_Zokusei3,
                m_inDataPoint.m_Zokusei4);

        String strGenba=String.format(",%s,%s",m_inDataPoint.m_genbaName, m_inDataPoint.m_TruckKind);

        int iDataCount=m_inDataPoint.m_kobetsudatas.size();
        // A row is produced only when there are no entries, using the document-level species and
        // length with blank item columns; with any entries the list comes back empty.
        if(iDataCount==0){//０を出力する


            String strAttachedPhots=m_inDataPoint.GetPhotsOldString();
            String strOut=String.format("%s,%s,%s,%s,%s,%s,%s,%s"
                    ,""
                    ,""
                    ,m_inDataPoint.m_dJusyu
                    ,m_inDataPoint.m_dZaityo
                    ,""
                    ,""
                    ,""
                    ,strAttachedPhots
            );
            if (m_inDataPoint.m_LatLon.compareTo("")!=0){
                strOut+= ",";
                strOut+= m_inDataPoint.m_LatLon;
            }
            else
            {
                strOut+= ",,,";
            }
            strOut += strZokuseis;
            // strGenba already starts with a comma, so the extra one leaves an empty column where
            // attribute 3 sits in the other exports. The trailing three commas leave the three
            // measurement-note columns empty.
            strOut +=  "," + strGenba + ",,,";

            lisstrRet.add( strLine +strOut);
        }

        return lisstrRet;



    
    }    
    
    
    public ArrayList<String> MakeExportSousekiCsv(ArrayList<JDSousekiData> dat)
    {
        ArrayList<String>  lisstrRet=new ArrayList<String>();


        if( m_inDataPoint.m_ApplyMode!=20 )
            return null;


        String strLine = String.format("%s,%s,%s,%s,", m_inDataPoint.m_KensyuuDay,m_inDataPoint.m_KensyuuZissisya,m_inDataPoint.m_LotBango,m_inDataPoint.m_Syutuzaisya);
        String strZokuseis =String.format(",%s,%s,%s,%s",
                m_inDataPoint.m_Zokusei1,
                m_inDataPoint.m_Zokusei2,
                m_inDataPoint.m_Zokusei3,
                m_inDataPoint.m_Zokusei4);

        String strGenba=String.format(",%s,%s",m_inDataPoint.m_genbaName, m_inDataPoint.m_TruckKind);

        int iDataCount=m_inDataPoint.m_kobetsudatas.size();


        ArrayList<String>  list=new ArrayList<String>();
        int iCount=0;

        for( int kkk=0;kkk<dat.size();kkk++)
        {
            if( dat.get(kkk).GetUsedMode()== JDSousekiData.VertexMakeType.MAKETYPE_AUTO_TANBOKU )
            {
                for(int jjj=0;jjj<dat.get(kkk).GetKeikyuuData().size();jjj++)
                {
                    iCount++;

                    list.add(JDDocumentData.keta_tyousei2022StringFormat(JDDocumentData.keta_tyousei2022_45Anteika(CalcKensyuuKetaMarumeByExpCSV(dat.get(kkk).GetKeikyuuData().get(jjj)))) );
                }

            }else
            {
                iCount++;
                list.add(String.format("%.3f",dat.get(kkk).GetZaiseki2NN())  );
            }


        }


        // Values are matched to entries purely by position, so the totals must agree, and any
        // mismatch returns null rather than a partial export. E.g. two auto items with 2 and 3
        // records plus one other item give 6 values, which needs exactly 6 entries.
        if(iDataCount!=iCount){
            return null;
        }

        for(int kkk=0;kkk<iDataCount;kkk++){
            String strOut;
           String strCalc= list.get(kkk);
           String strAttachedPhots=m_inDataPoint.GetPhotsOldString();
            strOut=strLine+String.format("%s,%s,%s,%s,%s,%d,%s,%s"
                    ,m_inDataPoint.m_kobetsudatas.get(kkk).m_kobetuZOku1
                    ,m_inDataPoint.m_kobetsudatas.get(kkk).m_kobetuZOku2
                    ,m_inDataPoint.m_kobetsudatas.get(kkk).m_Jusyu
                    ,m_inDataPoint.m_kobetsudatas.get(kkk).m_Zaityou
                    ,m_inDataPoint.m_kobetsudatas.get(kkk).m_Keikyuu
                    ,m_inDataPoint.m_kobetsudatas.get(kkk).m_honsuu
                    ,strCalc
                    ,strAttachedPhots
                );

            if (m_inDataPoint.m_LatLon.compareTo("")!=0){
                strOut+= ",";
                strOut+= m_inDataPoint.m_LatLon;
            }
            else
            {
                strOut+= ",,,";
            }
            strOut += strZokuseis;
            strOut += ",";
            strOut += m_inDataPoint.m_kobetsudatas.get(kkk).m_kobetuZOku3;

            strOut += strGenba;


            String stRee=m_inDataPoint.m_kobetsudatas.get(kkk).m_souseki_gaisyuumen;


            strOut=strOut+","+String.format("%s,%s,%s",
                    m_inDataPoint.m_kobetsudatas.get(kkk).m_souseki_biko,
                    m_inDataPoint.m_kobetsudatas.get(kkk).m_souseki_gaisyuumen,
                    m_inDataPoint.m_kobetsudatas.get(kkk).m_souseki_kuugeki	);

            lisstrRet.add( strOut  );

        }

        return lisstrRet;

    	
    }
    
    
    /** Tラインのみの残拾結果*/
    public ArrayList<String> MakeExportSousekiCsvT(ArrayList<JDSousekiData> dat)
    {
        ArrayList<String>  lisstrRet=new ArrayList<String>();


        if( m_inDataPoint.m_ApplyMode!=20 )
            return null;


        String strLine = String.format("%s,%s,%s,%s,", m_inDataPoint.m_KensyuuDay,m_inDataPoint.m_KensyuuZissisya,m_inDataPoint.m_LotBango,m_inDataPoint.m_Syutuzaisya);
        String strZokuseis =String.format(",%s,%s,%s,%s",
                m_inDataPoint.m_Zokusei1,
                m_inDataPoint.m_Zokusei2,
                m_inDataPoint.m_Zokusei3,
                m_inDataPoint.m_Zokusei4);

        String strGenba=String.format(",%s,%s",m_inDataPoint.m_genbaName, m_inDataPoint.m_TruckKind);

        int iDataCount=m_inDataPoint.m_kobetsudatas.size();


        ArrayList<String>  list=new ArrayList<String>();
        int iCount=0;

        for( int kkk=0;kkk<dat.size();kkk++)
        {
            if( dat.get(kkk).GetUsedMode()== JDSousekiData.VertexMakeType.MAKETYPE_AUTO_TANBOKU )
            {
                for(int jjj=0;jjj<dat.get(kkk).GetKeikyuuData().size();jjj++)
                {
                    iCount++;

                    list.add(JDDocumentData.keta_tyousei2022StringFormat(JDDocumentData.keta_tyousei2022_45Anteika(CalcKensyuuKetaMarumeByExpCSV(dat.get(kkk).GetKeikyuuData().get(jjj)))) );
                }

            }
            else
            {
                continue;
            }


        }


        if(iDataCount!=iCount){
            return null;
        }

        for(int kkk=0;kkk<iDataCount;kkk++){
            String strOut;
            String strCalc= list.get(kkk);
            String strAttachedPhots=m_inDataPoint.GetPhotsOldString();
            strOut=strLine+String.format("%s,%s,%s,%s,%s,%d,%s,%s"
                    ,m_inDataPoint.m_kobetsudatas.get(kkk).m_kobetuZOku1
                    ,m_inDataPoint.m_kobetsudatas.get(kkk).m_kobetuZOku2
                    ,m_inDataPoint.m_kobetsudatas.get(kkk).m_Jusyu
                    ,m_inDataPoint.m_kobetsudatas.get(kkk).m_Zaityou
                    ,m_inDataPoint.m_kobetsudatas.get(kkk).m_Keikyuu
                    ,m_inDataPoint.m_kobetsudatas.get(kkk).m_honsuu
                    ,strCalc
                    ,strAttachedPhots
            );

            if (m_inDataPoint.m_LatLon.compareTo("")!=0){
                strOut+= ",";
                strOut+= m_inDataPoint.m_LatLon;
            }
            else
            {
                strOut+= ",,,";
            }
            strOut += strZokuseis;
            strOut += ",";
            strOut += m_inDataPoint.m_kobetsudatas.get(kkk).m_kobetuZOku3;

            strOut += strGenba;


            strOut=strOut+","+String.format("%s,%s,%s",
                    m_inDataPoint.m_kobetsudatas.get(kkk).m_souseki_biko,
                    m_inDataPoint.m_kobetsudatas.get(kkk).m_souseki_gaisyuumen,
                    m_inDataPoint.m_kobetsudatas.get(kkk).m_souseki_kuugeki	);

            lisstrRet.add( strOut  );

        }

        return lisstrRet;


    }



    
    
    private double CalcKensyuuKetaMarumeByExpCSV( JDSousekiKeikyuuData keikyuudata )
    {
    	// Volume per piece is rounded before multiplying back by the count, e.g. zaiseki 0.5 over
    	// 2 pieces gives 0.25 per piece, which is rounded by keta_tyousei2022 and then doubled. A
    	// count of zero divides a double by zero, giving infinity or NaN rather than an exception.
    	double dbHonsuu=(double)keikyuudata.GetHonsuu();
    	double dbSucType=JDDocumentData.keta_tyousei2022(keikyuudata.GetZaiseki()/dbHonsuu);
    	dbSucType=dbSucType*dbHonsuu;
    	    	
		return dbSucType;
    }

    
    
    
    public int dataPack()
    {
    	
    	// Merges entries whose key fields all match by adding later counts into the first one
    	// seen, keeping first-seen order. E.g. A(2), B(1), A(4) becomes A(6), B(1) and returns 1.
    	int iDatacount=m_inDataPoint.m_kobetsudatas.size();
    	ArrayList<JDDocumentData.JKobetsuData> setDatas=new ArrayList<JDDocumentData.JKobetsuData>();
    	
    	for(int kkk=0;kkk<iDatacount;kkk++)
    	{
    		JDDocumentData.JKobetsuData newDataRef = m_inDataPoint.m_kobetsudatas.get(kkk);
    		
    		int iPackCKIf=0;    		
    		for(;iPackCKIf<setDatas.size();iPackCKIf++)
    		{
    			JDDocumentData.JKobetsuData condDataRef=setDatas.get(iPackCKIf);
    			//同じならここで追加
    			if(IsCompare_Genboku(newDataRef,condDataRef)==true)
    			{
    				condDataRef.m_honsuu=condDataRef.m_honsuu+newDataRef.m_honsuu;
    				break;
    			}    
    		}
    		
    		// Finishing the loop without a break means no match. The entry is deep-copied so that
    		// summing counts does not alter the object still held by the old list.
    		if(iPackCKIf==setDatas.size())
    		{//同じキーがありません。したがって追加です。
    			setDatas.add( (JDDocumentData.JKobetsuData) cmCopyUtil.deepCopy(newDataRef)  );
    		}
    		
    	}
    	
    	// Computed before the swap, so it counts how many entries were folded away.
    	int iresult= m_inDataPoint.m_kobetsudatas.size()- setDatas.size();//圧縮された数をリターンしてみる。
    	m_inDataPoint.m_kobetsudatas=setDatas;    	
    	return iresult;
    }
    
    //---------------------------------------------
    //同じなら　true
    //違うならfalse
    
    private boolean IsCompare_Genboku(JDDocumentData.JKobetsuData a ,JDDocumentData.JKobetsuData b)
    {
    	// Nine string fields form the key; the count is left out so entries differing only in
    	// count merge. compareTo is used, so a null field in either entry throws
    	// NullPointerException.
    	boolean bchk=true;
    	bchk&=(a.m_Jusyu.compareTo(b.m_Jusyu)==0);
    	bchk&=(a.m_Zaityou.compareTo(b.m_Zaityou)==0);
    	bchk&=(a.m_Bango.compareTo(b.m_Bango)==0);
    	bchk&=(a.m_Keikyuu.compareTo(b.m_Keikyuu)==0);
    	bchk&=(a.m_Hintou.compareTo(b.m_Hintou)==0);
    	bchk&=(a.m_Bikou.compareTo(b.m_Bikou)==0);
    	bchk&=(a.m_kobetuZOku1.compareTo(b.m_kobetuZOku1)==0);
    	bchk&=(a.m_kobetuZOku2.compareTo(b.m_kobetuZOku2)==0);
    	bchk&=(a.m_kobetuZOku3.compareTo(b.m_kobetuZOku3)==0);
    	return bchk;
    }
	
    
    
    
}
