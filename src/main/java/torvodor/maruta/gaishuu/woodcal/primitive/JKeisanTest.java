/*
 * Computes outline point lists for groups of circles from three entry points: one fixed circle,
 * grouped file data, and a rerun over the last grouping. Each group goes to
 * JOuterCircumference.getMarutaCircumference, which fills one point list per group, and the lists
 * are collected in group order. execRun3 reads the groups that JMarutaGaisyu kept from the last
 * getMarutaGaisyu call, so execRun2 must run first for it to have input. importData turns a CSV of
 * x,y,radius lines into circles.
 */
package torvodor.maruta.gaishuu.woodcal.primitive;

import java.util.ArrayList;

import torvodor.maruta.gaishuu.woodar.Cam.base.jbase;
import torvodor.maruta.gaishuu.woodar.Cam.primitive.JDPoint;
import torvodor.maruta.gaishuu.woodcal.primitive.JMarutaDataBaseClass.JMarutaOuterCircumference;

public class JKeisanTest {
    /**
     * Groups of circles for execRun; each inner list is handed to the outline calculation as one
     * unit.
     */
    ArrayList<ArrayList<JMarutaOuterCircumference>> m_phullPtrArray = new ArrayList<ArrayList<JMarutaOuterCircumference>>();
    /**
     * One outline point list per processed group. Neither execRun nor execRun2 clears it, so lists
     * from earlier runs stay ahead of the new ones and get(0) refers to the oldest.
     */
    ArrayList<ArrayList<JDPoint>> m_dpCircumferenceArray = new ArrayList<ArrayList<JDPoint>>();
    JOuterCircumference m_pCOuterCircumference;
    JMarutaGaisyu m_pcMarutaGaisyu;

    public JKeisanTest()
    {
        m_pCOuterCircumference = new JOuterCircumference();
        m_pcMarutaGaisyu = new JMarutaGaisyu();
    }

    //丸の外周
    public boolean execRun(){
        ArrayList<JMarutaOuterCircumference> cp = new ArrayList<JMarutaOuterCircumference>();
        JMarutaOuterCircumference cps[] = new JMarutaOuterCircumference[1];

        for( int w_cnt = 0 ; w_cnt <  cps.length ; w_cnt++) {
            cps[w_cnt] = new JMarutaOuterCircumference();
        }
        cps[0].m_dpCenter.x = 100.0; cps[0].m_dpCenter.y = 135.0; cps[0].m_dRadius =  22.0;
        for( int w_cnt = 0 ; w_cnt < 1 ; w_cnt++) {
            cp.add( cps[w_cnt] );
        }
        // Clearing first leaves exactly this one group to process.
        m_phullPtrArray.clear();
        m_phullPtrArray.add(cp);

        for( int dcnt = 0 ; dcnt < m_phullPtrArray.size() ; dcnt++ ) {
            ArrayList<JDPoint> dp = new ArrayList<JDPoint>();

            // dp is filled in place with the outline points for this group.
            m_pCOuterCircumference.getMarutaCircumference(m_phullPtrArray.get(dcnt), dp );
            m_dpCircumferenceArray.add(dp);
        }

        int px = 0;
        if( m_dpCircumferenceArray.size() > 0 ){
            px = m_dpCircumferenceArray.get(0).size();
        }
        return false;
    }

    public boolean execRun2(ArrayList<JMarutaDataBaseClass> fileData ){
        m_pcMarutaGaisyu.getMarutaGaisyu(fileData);

        ArrayList<String> inOut2 = new ArrayList<String>();
        int maruta_num = m_pcMarutaGaisyu.m_cpaMarutaArrayResult.size();
        for (int mcnt = 0 ; mcnt < maruta_num ; mcnt++ ) {

            // Each result entry is one group of circles produced by getMarutaGaisyu.
            ArrayList<JMarutaDataBaseClass.JMarutaOuterCircumference> m_ppMaruta = m_pcMarutaGaisyu.m_cpaMarutaArrayResult.get(mcnt);
            int fcnt_num = m_ppMaruta.size();

            for( int fcnt = 0 ;  fcnt < fcnt_num ; fcnt++) {
                JMarutaDataBaseClass maruta = (JMarutaDataBaseClass)m_ppMaruta.get(fcnt);
                // Writes the index within the group, x, y and radius, and the index restarts at 0
                // for each group. For example, a first circle at (100,135) with r 22 gives "
                // 0,100.0000,135.0000,22.000000000000".
                inOut2.add( String.format( "%5d,%.4f,%.4f,%.12f" , fcnt , maruta.m_dpCenter.x , maruta.m_dpCenter.y , maruta.m_dRadius ) );
            }
        }

        for( int dcnt = 0 ; dcnt < m_pcMarutaGaisyu.m_cpaMarutaArrayResult.size() ; dcnt++ ) {
            ArrayList<JDPoint> dp = new ArrayList<JDPoint>();

            m_pCOuterCircumference.getMarutaCircumference(m_pcMarutaGaisyu.m_cpaMarutaArrayResult.get(dcnt), dp );
            m_dpCircumferenceArray.add(dp);
        }

        int px = 0;
        if( m_dpCircumferenceArray.size() > 0 ){
            px = m_dpCircumferenceArray.get(0).size();
        }

        return false;
    }

    public ArrayList<ArrayList<JDPoint>> execRun3(  ){
        try {
            // These locals shadow the fields, so this run leaves the field m_dpCircumferenceArray
            // untouched and returns a fresh list.
            JOuterCircumference m_pCOuterCircumference = new JOuterCircumference();
            ArrayList<ArrayList<JDPoint>> m_dpCircumferenceArray = new ArrayList<ArrayList<JDPoint>>();

            for (int dcnt = 0; dcnt < m_pcMarutaGaisyu.m_cpaMarutaArrayResult.size(); dcnt++) {
                ArrayList<JDPoint> dp = new ArrayList<JDPoint>();

                m_pCOuterCircumference.getMarutaCircumference(m_pcMarutaGaisyu.m_cpaMarutaArrayResult.get(dcnt), dp);
                m_dpCircumferenceArray.add(dp);
            }
            return m_dpCircumferenceArray;
        }catch(Throwable e ){
            return null;
        }
    }

    // CSVファイルから x,y,半径 を読み込む
    public ArrayList<JMarutaOuterCircumference> importData( String fileName ){
        ArrayList<String> inOut = new ArrayList<String>();
        ArrayList<JMarutaOuterCircumference> m_ppMaruta = new ArrayList<JMarutaOuterCircumference>();
        jbase.LoadTextFileAlls( fileName , inOut );
        int line_num = inOut.size();
        for( int cnt = 0 ; cnt < line_num ; cnt++){
            String[] tmp = inOut.get(cnt).split( "\\," );

            // Lines with fewer than three comma-separated fields are skipped, and fields past the
            // third are ignored. A line such as "100,135,22" becomes a circle at (100,135) with
            // radius 22.
            if( tmp.length < 3 )  continue;

            // A non-numeric field, such as a three-column header row, makes parseDouble throw
            // NumberFormatException, which is not caught here.
            double x = Double.parseDouble( tmp[0] );
            double y = Double.parseDouble( tmp[1] );
            double r = Double.parseDouble( tmp[2] );

            JMarutaOuterCircumference p = new JMarutaOuterCircumference(x, y, r);
            m_ppMaruta.add(p);
        }
        return m_ppMaruta;
    }



}
