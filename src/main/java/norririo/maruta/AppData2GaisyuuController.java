/*
 * Turns circle data into outline polygons, then into menseki and zaiseki values for the two
 * entries of m_GaisyuuMulchi, all held in the shared m_GaisyuuStatus. The sequence runs in three
 * steps. MakeBunkatsuToDataMake splits circles into buffers 1 and 2. MakeAutoGaishuuByRetsu2021
 * builds polygons from those buffers into entries 0 and 1. GetGaisyuuZaiseki2021 loads wood
 * settings and computes the values. Each step reads what the earlier one stored. The public fields
 * m_CoodinateManageOne and m_pApp start null and must be assigned before the calculation steps.
 * The three step methods catch every Throwable and report it through AppData instead of throwing.
 */
package norririo.maruta;

import be.solvifen.base.cmCopyUtil;
import be.solvifen.base.jbaseKeisanMenseki;
import be.solvifen.base.jkeisan;
import be.solvifen.base.primitive.JDPoint;

import java.util.ArrayList;

import norririo.maruta.base.AppData;
import norririo.maruta.base.primitiv.JDCircle;
import norririo.maruta.base.primitiv.JDCircleKeikyuu;
import norririo.maruta.base.primitiv.JDCircleKeikyuuController;
import norririo.maruta.data.CCoordinateManage;
import torvodor.maruta.data.CWood;
import norririo.maruta.data.CWoodMaster;
import norririo.maruta.data2.GaisyuuMulchi;
import norririo.maruta.gaishuu.woodcal.primitive.JKeisanTest;
import norririo.maruta.gaishuu.woodcal.primitive.JMarutaDataBaseClass;

public class AppData2GaisyuuController {

	/**
	 * Holds the circle buffers and the two m_GaisyuuMulchi entries, index 0 and 1, that the
	 * instance methods here read and write.
	 */
	public GaisyuuMulchi.GaisyuuCalStatus	m_GaisyuuStatus = new GaisyuuMulchi.GaisyuuCalStatus();

	/**
	 * Supplies the reference-data check and the scale rate used for real coordinates.
	 */
	public CCoordinateManage               		m_CoodinateManageOne = null;

    public AppPh20Application m_pApp = null;

    // copy of the outline polygons scaled to real coordinates
    private ArrayList<ArrayList<JDPoint>> CalcGaishuuJitsuzahyouTest( int idx )
    {
        // Stays empty when no reference data exists, so callers then sum over zero polygons.
        ArrayList<ArrayList<JDPoint>> pgaiv_0;

        pgaiv_0 = new ArrayList<>();

        if( m_CoodinateManageOne .CheckKijunDataByLineOrKeikyuu() )
        {
            double dbrate = m_CoodinateManageOne.CalcKijunDistansRateByStantionHeight( 1.0, -1.0 );
            // A deep copy, so the division below leaves the stored polygons of entry idx unscaled.
            // Every x and y is divided by the same rate; for example, rate 2.0 turns (10, 4) into
            // (5, 2).
            pgaiv_0 = (ArrayList<ArrayList<JDPoint>>)cmCopyUtil.deepCopy( GetPntGaishuu(idx ));
            int lencntk = pgaiv_0.size();
            for( int kk=0; kk<lencntk; ++kk )
            {
                int orccntk = pgaiv_0.get(kk).size();
                for( int jj = 0; jj<orccntk; ++jj )
                {
                    double gaix = pgaiv_0.get(kk).get(jj).x;
                    double gaiy = pgaiv_0.get(kk).get(jj).y;
                    pgaiv_0.get(kk).get(jj).x = gaix/dbrate;
                    pgaiv_0.get(kk).get(jj).y = gaiy/dbrate;
                }
            }
        }
        return pgaiv_0;
    }

    /**
     * Returns -1.0 for the Double.MAX_VALUE sentinel. Otherwise it multiplies the three factors
     * and passes the product to jkeisan.suti_cut with 3 and SUTI_DOWN; for example, 2.0 × 4.0 ×
     * 0.6 = 4.8 before the cut.
     */
    private double  CalcZaiseki
            ( double gaisyuumenseki,
              double dbsinsyoku,
              double dbsinsyoku2 )
    {
        if( gaisyuumenseki == Double.MAX_VALUE ) return -1.0;
        double dbx = gaisyuumenseki*dbsinsyoku*dbsinsyoku2;
        dbx = jkeisan.suti_cut( dbx, 3, jkeisan.SUTI_DOWN );
        return dbx;
    }


    /**
     * Feeds each circle's x, y and radius to JKeisanTest, runs execRun2 and then
     * execRun3_NVer2021, and returns the latter's polygons. The result is null both for an empty
     * list and when either run throws, because the Throwable is swallowed before the result is
     * assigned.
     */
    protected
    static ArrayList<ArrayList<JDPoint>> MakeAutoGaishuu(ArrayList<JDCircleKeikyuu> spCircleList)
    {
        JKeisanTest kkss = new JKeisanTest();
        ArrayList<JMarutaDataBaseClass> arDatabase = new ArrayList<JMarutaDataBaseClass>();

        int ii, paMax;
        paMax = spCircleList.size();

        if( paMax == 0 )
        {
            return null;
        }

        JDCircle spCircle;
        for( ii=0; ii<paMax; ii++ ){
            spCircle = spCircleList.get( ii );

            arDatabase.add(new JMarutaDataBaseClass( spCircle.x, spCircle.y,  spCircle.radius ) );
        }
        //execute
        ArrayList<ArrayList<JDPoint>> arrayPolygonGaisyuu;
        arrayPolygonGaisyuu = null;
        try
        {
            kkss.execRun2( arDatabase );
            arrayPolygonGaisyuu = kkss.execRun3_NVer2021();
        }
        catch( Throwable e )
        {
            String dbtest = e.toString();
        }
        return arrayPolygonGaisyuu;
    }




    /**
     * Appends polygons built from buffer 1 to entry 0 and from buffer 2 to entry 1. The appends go
     * into the lists that GetPntGaishuu returns, so the status changes in place. Returns false
     * when a Throwable occurs, which is shown via AppData.SCH2NoToast, or when both
     * MakeAutoGaishuu calls returned null.
     */
    private boolean MakeAutoGaishuuByRetsu(){

        ArrayList<ArrayList<JDPoint>> pgaix;
        ArrayList<ArrayList<JDPoint>> pgaik;
        ArrayList<ArrayList<JDPoint>> pgaiv;
        ArrayList<ArrayList<JDPoint>> pgai1;

        try {

            m_GaisyuuStatus.clearGaisyuuPolygon();

            pgaiv = GetPntGaishuu(0 );
            pgai1 = GetPntGaishuu(1 );

            pgaik = MakeAutoGaishuu( m_GaisyuuStatus.m_CircleKeikyuuBuffer1 );
            if( pgaik != null ) pgaiv.addAll(pgaik);

            // second species buffer, if present
            pgaix = new ArrayList<>();
            // pgaix was just set to an empty list, not null. With buffer 2 empty the return check
            // therefore yields true, even if buffer 1 produced nothing.
            int goshbufferkeiki2 = m_GaisyuuStatus.m_CircleKeikyuuBuffer2.size();
            if( goshbufferkeiki2 > 0 )
            {
                pgaix = MakeAutoGaishuu( m_GaisyuuStatus.m_CircleKeikyuuBuffer2 );
            }
            if( pgaix != null ) pgai1.addAll( pgaix );
        }catch( Throwable e )
        {
            AppData.SCH2NoToast( e.toString() );
            return false;
        }
        return !((pgaik==null) && (pgaix==null));
    }

    /**
     * Returns the error from CheckAutoGaishuuZaiseki unchanged. On success, for entries 0 and 1 it
     * sums get_mensekitubo over the scaled polygons, cuts the total and stores it as menseki. It
     * then stores zaiseki computed from that menseki with the entry's m_dbZaichou and m_dbKuugeki.
     * Reaching the end always returns CALC_ERR_SUCCESS.
     */
    public CCoordinateManage.CalcSousekiErrType CalcAutoGaishuuZaisekiHm2021B()
    {
        //Error大分類を計算する
        CCoordinateManage.CalcSousekiErrType Errtype1 = CheckAutoGaishuuZaiseki();

        if( Errtype1 !=  CCoordinateManage.CalcSousekiErrType.CALC_ERR_SUCCESS )
        {
            return  Errtype1;
        }

        ArrayList<ArrayList<JDPoint>> arlstPointGaisheki;
        ArrayList<JDPoint> pPntGaishuu;
        double dbmensekitubo;

        for( int kk=0; kk<2; ++kk ) {
            arlstPointGaisheki = CalcGaishuuJitsuzahyouTest(kk);
            dbmensekitubo = 0;
            // An entry with no polygons sums to 0, so its zaiseki product is also 0 before the
            // cut.
            int orcCNT = arlstPointGaisheki.size();
            for( int ii=0; ii<orcCNT; ++ii )
            {
                pPntGaishuu = arlstPointGaisheki.get(ii);
                dbmensekitubo += jbaseKeisanMenseki.get_mensekitubo( pPntGaishuu );
            }

            //menseki
            dbmensekitubo = jkeisan.suti_cut(dbmensekitubo, 3, jkeisan.SUTI_DOWN );
            SetGaishuuMenseki( kk, dbmensekitubo );

            //zaiseki
            SetGaishuuZaiseki( kk, CalcZaiseki( dbmensekitubo, m_GaisyuuStatus.m_GaisyuuMulchi[kk].m_dbZaichou, m_GaisyuuStatus.m_GaisyuuMulchi[kk].m_dbKuugeki ));
        }
        return Errtype1;
    }
    /**
     * Calls clearSouseki and then copies the settings into entries 0 and 1. Each name goes through
     * new String(String), so a null name throws NullPointerException; GetGaisyuuZaiseki2021 passes
     * empty strings for a missing second entry.
     */
    public void CalcAutoGaishuuZaisekiHm2021initial(

            int jusyuIdx1,
            String jusyuname1,
            String kobetsuName1_1,
            String kobetsuname1_1,
            double dbZaichou1,
            double dbKuugeki1,

            int voteVara,
            String jusyuname2,
            String kobetsuName1_2,
            String kobetsuname1_2,
            double dbZaichou2,
            double dbKuugeki2

    ) {

        m_GaisyuuStatus.clearSouseki();
        //service0
        m_GaisyuuStatus.m_GaisyuuMulchi[0].m_jusyuIndexa = jusyuIdx1;
        m_GaisyuuStatus.m_GaisyuuMulchi[0].m_Jusyu = new String(jusyuname1);
        m_GaisyuuStatus.m_GaisyuuMulchi[0].m_kobetsuZoku1 = new String(kobetsuName1_1);
        m_GaisyuuStatus.m_GaisyuuMulchi[0].m_kobetsuZoku2 = new String(kobetsuname1_1);
        m_GaisyuuStatus.m_GaisyuuMulchi[0].m_dbZaichou = dbZaichou1;
        m_GaisyuuStatus.m_GaisyuuMulchi[0].m_dbKuugeki = dbKuugeki1;

        //service1
        m_GaisyuuStatus.m_GaisyuuMulchi[1].m_jusyuIndexa = voteVara;
        m_GaisyuuStatus.m_GaisyuuMulchi[1].m_Jusyu = new String(jusyuname2);
        m_GaisyuuStatus.m_GaisyuuMulchi[1].m_kobetsuZoku1 = new String(kobetsuName1_2);
        m_GaisyuuStatus.m_GaisyuuMulchi[1].m_kobetsuZoku2 = new String(kobetsuname1_2);
        m_GaisyuuStatus.m_GaisyuuMulchi[1].m_dbZaichou = dbZaichou2;
        m_GaisyuuStatus.m_GaisyuuMulchi[1].m_dbKuugeki = dbKuugeki2;
    }

    /**
     * Checks first that reference data is present, else it returns CALC_ERR_NOTKIJUNLINE. It then
     * checks that entry 0 has at least one polygon, else it returns CALC_ERR_NOTGAISHUU. Any
     * Throwable, such as one from a null m_CoodinateManageOne, is reported via AppData.SCH2 and
     * mapped to CALC_ERR_NOTCIRCLE.
     */
    protected
    CCoordinateManage.CalcSousekiErrType CheckAutoGaishuuZaiseki()
    {
        CCoordinateManage.CalcSousekiErrType Errtype1 = CCoordinateManage.CalcSousekiErrType.CALC_ERR_SUCCESS;


        try
        {
            boolean bkijun = m_CoodinateManageOne.CheckKijunDataByLineOrKeikyuu();
            if (bkijun == false) {
                Errtype1 = CCoordinateManage.CalcSousekiErrType.CALC_ERR_NOTKIJUNLINE;
                return Errtype1;
            }
            int glen = GetPntGaishuu(0 ).size();
            if (glen <= 0) {
                Errtype1 = CCoordinateManage.CalcSousekiErrType.CALC_ERR_NOTGAISHUU;
                return Errtype1;
            }
        }
        catch( Throwable e )
        {
            AppData.SCH2(e.toString());
            Errtype1 = CCoordinateManage.CalcSousekiErrType.CALC_ERR_NOTCIRCLE;
        }
        return Errtype1;
    }
    /**
     * Returns false without computing when entry 0 has no polygons. Otherwise it takes the first
     * wood master's first wood data for entry 0, and its second one, if present, for entry 1, then
     * runs the calculation. It returns true even when CalcAutoGaishuuZaisekiHm2021B reports an
     * error type, and false only when a Throwable is caught.
     */
    public boolean GetGaisyuuZaiseki2021(

            )
    {
        boolean brng = false;
        try {
            brng = false;
            if( isZaisekiEnable() )
            {
                brng = true;
                {
                    int jusyuIdx1 = 0;
                    String jusyuname1 = m_pApp.GetCalcConfig().GetWoodMaster().get(0).GetWoodData().get(0).GetJushu();
                    String kobetsuName1_1 = m_pApp.GetCalcConfig().GetWoodMaster().get(0).GetWoodData().get(0).GetKobetsu1();
                    String kobetsuname1_1 = m_pApp.GetCalcConfig().GetWoodMaster().get(0).GetWoodData().get(0).GetKobetsu2();

                    double dbZaichou1 = m_pApp.GetCalcConfig().GetWoodMaster().get(0).GetWoodData().get(0).GetZaichou();
                    double dbKuugeki1 = m_pApp.GetCalcConfig().GetWoodMaster().get(0).GetWoodData().get(0).GetKuugeki();

                    // These defaults apply when only one wood data exists: entry 1 gets index 0,
                    // empty names and 0.0 factors, so its zaiseki product is 0.
                    int voteVara = 0;
                    String jusyuname2 = "";
                    String kobetsuName1_2 = "";
                    String kobetsuname1_2 = "";
                    double dbZaichou2 = 0.0;
                    double dbKuugeki2 = 0.0;

                    if (m_pApp.GetCalcConfig().GetWoodMaster().get(0).GetWoodData().size()>1)
                    {
                        voteVara = 1;
                        jusyuname2 = m_pApp.GetCalcConfig().GetWoodMaster().get(0).GetWoodData().get(1).GetJushu();
                        kobetsuName1_2 = m_pApp.GetCalcConfig().GetWoodMaster().get(0).GetWoodData().get(1).GetKobetsu1();
                        kobetsuname1_2 = m_pApp.GetCalcConfig().GetWoodMaster().get(0).GetWoodData().get(1).GetKobetsu2();

                        dbZaichou2 = m_pApp.GetCalcConfig().GetWoodMaster().get(0).GetWoodData().get(1).GetZaichou();
                        dbKuugeki2 = m_pApp.GetCalcConfig().GetWoodMaster().get(0).GetWoodData().get(1).GetKuugeki();
                    }
                    CalcAutoGaishuuZaisekiHm2021initial(

                            jusyuIdx1,
                            jusyuname1,
                            kobetsuName1_1,
                            kobetsuname1_1,
                            dbZaichou1,
                            dbKuugeki1,

                            voteVara,
                            jusyuname2,
                            kobetsuName1_2,
                            kobetsuname1_2,
                            dbZaichou2,
                            dbKuugeki2

                    );
                }
                CalcAutoGaishuuZaisekiHm2021B();
            }
        }catch( Throwable th )
        {
            AppData.SCH2(th.toString());
            brng = false;
        }

        return brng;
    }

    /**
     * Returns the stored list itself, not a copy, so additions made through it change
     * m_GaisyuuStatus directly.
     */
    public ArrayList<ArrayList<JDPoint>> GetPntGaishuu(int ii){
        return m_GaisyuuStatus.m_GaisyuuMulchi[ii].m_paPntGaishuu;
    }
    public ArrayList<ArrayList<JDPoint>>  GetPntGaishuuJitsuzahyou( int ii ){
        return m_GaisyuuStatus.m_GaisyuuMulchi[ii].m_paPntGaishuuJitsuzahyou;
    }

    //enability check
    //zaisekiisAvailable
    public boolean isZaisekiEnable() {
        if( GetPntGaishuu(0 ).size()>0 )
        {
            return true;
        }
        return false;
    }

    public boolean isSingleJusyu()
    {
        // Looks only at entry 1; entry 0 does not affect the answer.
        if( m_GaisyuuStatus.m_GaisyuuMulchi[1].m_paPntGaishuu.size()<=0 )
        {
            return true;
        }
        return false;
    }



    public void SetGaishuuMenseki( int ii, double menseki )
    {
        m_GaisyuuStatus.m_GaisyuuMulchi[ii].m_dbGaishuuMenseki = menseki;
    }
    public void SetGaishuuZaiseki(int ii, double zaiseki )
    {
        m_GaisyuuStatus.m_GaisyuuMulchi[ii].m_dbGaishuuZaiseki = zaiseki;
    }

    /**
     * Calls clearAll, splits the circles with getJusyuInddexerSplit2021, and deep-copies group 0
     * into buffer 1. When there is more than one group it also copies group 1 into buffer 2;
     * groups past index 1 are not stored. A zero-length split reaches saClass[0] in the else
     * branch, and the exception is only logged.
     */
    public void MakeBunkatsuToDataMake(ArrayList<JDCircleKeikyuu> spCircleList){

        ArrayList<JDCircleKeikyuu>[] saClass;
        try {
            m_GaisyuuStatus.clearAll();

            saClass = JDCircleKeikyuuController.getJusyuInddexerSplit2021(spCircleList);

            int ii, jj;
            ii = saClass.length;
            if (ii == 1) {
                m_GaisyuuStatus.m_CircleKeikyuuBuffer1 = (ArrayList<JDCircleKeikyuu>) cmCopyUtil.deepCopy(saClass[0]);
            } else {
                jj = 0;
                m_GaisyuuStatus.m_CircleKeikyuuBuffer1 = (ArrayList<JDCircleKeikyuu>) cmCopyUtil.deepCopy(saClass[jj]);

                jj = 1;
                m_GaisyuuStatus.m_CircleKeikyuuBuffer2 = (ArrayList<JDCircleKeikyuu>) cmCopyUtil.deepCopy(saClass[jj]);
            }
        }catch( Throwable th ){
            AppData.SCH2(th.toString());
        }
    }
	public boolean isCircleKeikyuuBuffer() {
		return m_GaisyuuStatus.m_CircleKeikyuuBuffer1.size() != 0 ;
	}

    /**
     * Returns true whenever no Throwable is caught, including when buffer 1 is empty and nothing
     * is built. The boolean from MakeAutoGaishuuByRetsu is not consulted.
     */
    public boolean MakeAutoGaishuuByRetsu2021()
    {
        boolean brng = false;
        try {
            if (isCircleKeikyuuBuffer()) {
                MakeAutoGaishuuByRetsu();
            }
            brng = true;
        }
        catch( Throwable th )
        {
            AppData.SCH2NoToast(th.toString());
        }
        return brng;
    }

}
