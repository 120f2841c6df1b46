/*
 * Keeps the scale and layout state for circles placed on a picture. That state is a two-point
 * reference line, a reference circle with a Keikyuu value, a horizontal split line, a rectangle
 * and a toggle list of index pairs. A point whose coordinates equal Float.MAX_VALUE counts as
 * unset, and the Check methods look for that marker before the points are used. The scale methods
 * turn a reference length in pixels into a pixels-per-unit ratio, and the radius conversions
 * divide by that ratio. Which reference is used depends on the config mode: the line, the single
 * reference circle, or the nearest marker held in the multi-circle controller. The constructor
 * needs the application object as its Context and creates both point arrays, which the in-place
 * setters and SerializableCopy write into.
 */
package norririo.maruta.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Toast;

import be.solvifen.base.jbaseMoji;
import be.solvifen.data.JMarutaKijunkeiMulchiController;
import be.solvifen.data.JMarutaKobetsu;

import java.io.Serializable;
import java.util.ArrayList;

import norririo.maruta.ActFreedPictActivity;
import norririo.maruta.AppPh20Application;
import norririo.maruta.base.AppData;
import norririo.maruta.base.jkeisan;
import norririo.maruta.base.primitiv.JCircleSearch;
import norririo.maruta.base.primitiv.JDCircle;
import norririo.maruta.base.primitiv.JDCircleKeikyuu;
import norririo.maruta.base.primitiv.JDCircleKeikyuuController;
import norririo.maruta.base.primitiv.JDPoint;
import torvodor.maruta.base.primitiv.JFPoint;
import norririo.maruta.childDialog.Dismiss2;
import norririo.maruta.childDialog.JAlertDialog2;
import norririo.maruta.gaishuu.woodcal.primitive.jmacro;

/**
 * Only the two point arrays and m_pKijunKeikyuuCircle are serialized; every other field is
 * transient and is set up by the constructor and field initializers.
 */
public class CCoordinateManage implements Serializable {

    private static final long serialVersionUID = 699511177116357471L;
    /**
     * Two end points of the reference line. They are created once in SetInitializeKijunPnt and
     * afterwards only overwritten in place, so arrays handed out by GetKijunPnt stay current.
     */
    private JFPoint m_aKijunPnt[] = null; //基準線
    /**
     * Application object taken from the constructor; it supplies the config, the circle list and
     * the coordinate array used throughout.
     */
    private transient AppPh20Application m_pApp;

    public transient CCoordMakeManage m_paCoordMakeManage[] = null;
    /**
     * Two end points of the split line; the above/below test reads only the y of index 0.
     */
    private JFPoint m_aJushuSplitPnt[] = null; //樹種分割の高さ


    /**
     * Used by the scale calculations in modes 1 and 2: its radius gives the pixel length and its
     * Keikyuu gives the real length.
     */
    public JDCircleKeikyuu m_pKijunKeikyuuCircle = null; //描画基準となる基準径級円



    /**
     * Sets attribute 12 of each circle to "1" when the circle lies below the split line and to "0"
     * otherwise. Only MAKETYPE_AUTO_GAISHUU reaches that code; every other make type returns true
     * at once with nothing changed. Returns false only when the outer try fails.
     */
    public boolean CalcJushuSplitOfZOKU_Of_JUSYUINDEXER(){

        try{
            int nJushu        =  m_pApp.GetCalcConfig().GetWoodMaster().get(0).GetWoodData().size(); //木データ数
            boolean blnJusyIndexer2 = false;

            // Circles can get "1" only when the first wood master has more than one entry and the
            // last entry has a positive id; otherwise every circle stays "0".
            if(nJushu > 1){
                if(m_pApp.GetCalcConfig().GetWoodMaster().get(0).GetWoodData().get(nJushu-1).GetJushuId() > 0){

                    blnJusyIndexer2 = true;
                }
            }

            if( m_pApp.GetCoordinateManageArray().GetMakeType() == CCoordinateManageArray.VertexMakeType.MAKETYPE_MANUAL){
                return true;
            }
            else if(  m_pApp.GetCoordinateManageArray().GetMakeType() == CCoordinateManageArray.VertexMakeType.MAKETYPE_AUTO_GAISHUU) {
                //樹種分割を行う
            }
            else if(  m_pApp.GetCoordinateManageArray().GetMakeType() == CCoordinateManageArray.VertexMakeType.MAKETYPE_AUTO_EKIDOU) {
                return true;
            }
            else{
                return true;
            }



            double dbLineY = m_aJushuSplitPnt[0].y;


            ArrayList<JDCircleKeikyuu> pCircleList =   m_pApp.GetCircleList(); //影円リスト

            try {
                int nCircleNum = pCircleList.size();


                for(int iCnt = 0; iCnt < nCircleNum; iCnt++){

                    // Every circle is reset to "0" first, so a "1" left from an earlier split line
                    // position does not survive a move of the line.
                    JDCircleKeikyuu.SetKobetsuZokusei(pCircleList.get(iCnt),
                            12,"0");



                    // The test is false when the circle's y is greater than the line's y. Example:
                    // with the line at y 300, a circle at y 450 gets "1", while a circle at y 300
                    // counts as above and stays "0".
                    if(    CheckJushuSplitLineJouge((float) pCircleList.get(iCnt).y) == false
                            && blnJusyIndexer2) {
                        //樹種区分線の上ならtrue,下ならfalse
                        //境界線より下の円だけ更新する
                        JDCircleKeikyuu.SetKobetsuZokusei(pCircleList.get(iCnt),
                                12,"1");
                    }

                }//for


                //境界線下に一個もない場合は属性を入れない
                if(JDCircleKeikyuuController.getJusyuInddexerSplit2021(pCircleList)[0].size() == 0){
                    // When the controller finds no circles in its first group, every circle is
                    // reset to "0" again, so no split attribute is left on the list.
                    for(int iCnt = 0; iCnt < pCircleList.size(); iCnt++) {
                        JDCircleKeikyuu.SetKobetsuZokusei(pCircleList.get(iCnt),
                                12,"0");
                    }

                }
            }catch(Throwable e){
                // A failure inside the loop is only logged; the method still returns true.
                AppData.SCH2(e.toString());
            }



        }catch(Throwable e){
            AppData.SCH2(e.toString());

            return false;

        }
        return true;
    }

    /**
     * Toggle list of index pairs; see CRenzokuEditArray.
     */
    private transient CRenzokuEditArray m_paRenzokuEdit = new CRenzokuEditArray();


    /**
     * Holds the reference circle markers used by distance mode 2. SetKeikyuuEditVal adds to it and
     * getKijunYouso looks it up by x.
     */
    public transient JMarutaKijunkeiMulchiController m_pKijunKeikyuuCircles2B = new JMarutaKijunkeiMulchiController();


    /**
     * Edit buffer set by SetBuffKeikyuu. The dialog in SetKeikyuuEditVal writes the new Keikyuu
     * into it and then makes it the reference circle.
     */
    private transient JDCircleKeikyuu m_pBuffKeikyuuCircle = null; //基準径級円　編集用バッファ

    /**
     * Returns each circle in the app's list that overlaps a circle of radius pnt1haba centred on
     * cMovePnt. Each entry holds the overlap depth (sum of radii minus centre distance) and the
     * circle's index. Example: radii 20 and 30 with centres 40 apart give depth 10; centres 50
     * apart give 0, which is not added because touching circles are excluded.
     */
    public ArrayList<JCircleSearch> GetRinsetsuCircleRadius( JFPoint cMovePnt, int in_nCrlListId, int in_nCrlId, boolean blnCircle,double in_dbBesideCrlRadius){
        //in_nCrlIdが負のときは in_dbBesideCrlRadius を自分の半径として使う
        ArrayList<JCircleSearch> pCircleSearchArray = new ArrayList<JCircleSearch>();

        double dbHankeiSum = 0;
        double Len = 0;
        double X = cMovePnt.x;
        double Y = cMovePnt.y;
        double pnt1haba = 0;



        ArrayList<JDCircleKeikyuu> pWoodCircleList = null;


        // A non-negative id takes the radius from the list and skips that index in the loop; a
        // negative id takes the given radius and skips nothing, since no index matches.
        if(in_nCrlId >= 0){
            pnt1haba = m_pApp.GetCircleList().get(in_nCrlId).radius;

        }else{

            pnt1haba = in_dbBesideCrlRadius;//クリック地点でまだ登録してない場合

        }



        // The loop body runs exactly once.
        for(int iLoop =0; iLoop < 1;iLoop++){

            pWoodCircleList = m_pApp.GetCircleList();

            new JFPoint();

            int pnt_1 =0;

            for ( pnt_1 = 0; pnt_1 <  pWoodCircleList.size(); pnt_1++ ) {

                // The moving circle itself is skipped.
                if(in_nCrlId == pnt_1){
                    //自分自身
                    continue;
                }


                JDCircleKeikyuu cCircle = pWoodCircleList.get(pnt_1);//自分以外

                Len = jkeisan.__BeComm_CalcLengthPnt(X, Y, cCircle.x, cCircle.y);
                dbHankeiSum = cCircle.radius + pnt1haba;

                // Only a strictly positive overlap counts.
                if (dbHankeiSum - Len > 0) //重なっている円を追加
                {
                    JCircleSearch pCircleSearch = new JCircleSearch();
                    pCircleSearch.SetMinDis(dbHankeiSum - Len);
                    pCircleSearch.SetMinIndex(pnt_1);
                    pCircleSearchArray.add(pCircleSearch);


                }
            }

        }//for 2

        return pCircleSearchArray;

    }






    /**
     * The Context must be the AppPh20Application instance, or the cast throws. InitUI then creates
     * both point arrays, which later in-place setters rely on.
     */
    public CCoordinateManage(Context context){
        m_pApp  = (AppPh20Application)context;

        InitUI();


    }

    /**
     * Error codes are negative and success is 1; getDouble returns the same code as a double.
     */
    public enum CalcSousekiErrType{
        CALC_ERR_NOTCIRCLE(-1), //影円がない
        CALC_ERR_NOTGAISHUU(-2), //単木概数データがない
        CALC_ERR_NOTKIJUNLINE(-3),//基準線2点がセットされていない
        CALC_ERR_SUCCESS(1);
        private final int id;
        private CalcSousekiErrType(int id){this.id = id;};
        public double getDouble(){return (double)this.id;};
        public int getInt(){return this.id;};
    }



    /**
     * Shows a dialog prefilled with in_dbKeikyuuDefaultVal. On dismissal, text that parses as a
     * number between 1 and 99 inclusive is written into the buffer circle, which becomes the
     * reference circle. Out-of-range or unparsable text leaves the circle unchanged. The row
     * update, redraw, menu update and undo clearing after the if run for every dismissal, whatever
     * the text or blnOK.
     */
    public void SetKeikyuuEditVal(final ActFreedPictActivity in_pFreedPic,double in_dbKeikyuuDefaultVal){

        JAlertDialog2 cAlertDlg = new JAlertDialog2(in_pFreedPic.getMarutaAcitivity());

        Bundle bundle = new Bundle();

        cAlertDlg.new KeikyuuUpdateDlg(new Dismiss2() {
            @Override
            public void DissmasFunction(Bundle bundle, boolean blnOK) {
                boolean blnSansyutuOK = false;
                try {
                    // The key must match the one the KeikyuuUpdateDlg stores the edit text under.
                    String strEditOfString1 = bundle.getString("editOfString1");

                    blnSansyutuOK = jbaseMoji.DoubleCheck(strEditOfString1);
                    if(true == blnSansyutuOK){
                        double dbKeikyuu = Double.parseDouble(strEditOfString1);
                        // Bounds are inclusive: 1 and 99 are accepted, 0.5 and 99.5 show the range
                        // message and are rejected.
                        if( !(1 <= dbKeikyuu && dbKeikyuu <= 99)){

                        String strMsg = String.format (  "基準径級は%dから%dの間で\n入力してください。",1, 99);
                        JAlertDialog2.showHaiDismiss(in_pFreedPic, "径級値範囲",strMsg,null);
                        blnSansyutuOK = false;


                        }
                    }


                    int nKijunType = m_pApp.GetCalcConfig().GetKijunTypeX3();
                    int retsuIndex = m_pApp.GetDrawManage().GetShowRetsuIndex();

                    if (true == blnSansyutuOK) {

                        try {

                            // A failure here is swallowed, leaving the reference circle as it was.
                            m_pBuffKeikyuuCircle.Keikyuu = Double.parseDouble(strEditOfString1);
                            SetMarutaKeikyuuCircle(m_pBuffKeikyuuCircle);

                        } catch (Throwable e) {

                        }
                        // With config type 2, a copy of the reference circle is added to the
                        // multi-circle controller with ID "$$kijun", unless a marker at the same x
                        // and y is already there.
                        if(nKijunType==2 && m_pKijunKeikyuuCircle != null) {
                            //kijun
                            JMarutaKobetsu crlMarutaKibetsu = new JMarutaKobetsu();
                            crlMarutaKibetsu.Keikyuu =  m_pKijunKeikyuuCircle.Keikyuu;
                            crlMarutaKibetsu.radius =  m_pKijunKeikyuuCircle.radius;
                            crlMarutaKibetsu.x =  m_pKijunKeikyuuCircle.x;
                            crlMarutaKibetsu.y =  m_pKijunKeikyuuCircle.y;
                            crlMarutaKibetsu.m_ID = "$$kijun";
                            if(!m_pKijunKeikyuuCircles2B.m_pKijunKeikyuuCircles2.isFromXY(crlMarutaKibetsu.x , crlMarutaKibetsu.y)) {
                                //同じ位置になければ追加
                                m_pKijunKeikyuuCircles2B.m_pKijunKeikyuuCircles2.m_CircleList.add(crlMarutaKibetsu);
                            }



                        }




                    }

                            // Rebuilds the data for the row currently shown; -1 and true are
                            // passed as they stand.
                            m_pApp.GetCoordinateManageArray().UpdateTanbokuKeikyuuRetsuData(retsuIndex,-1,true);


                            in_pFreedPic.getMainDrawWindow().DrawMakeGaishuuData();
                            in_pFreedPic.getMainDrawWindow().UpdateMenuBtnStatus(13);
                            // Type 2 clears the selected circle and prompts the user to pick the
                            // next log; the other types restart the edit callback instead.
                            if(nKijunType == 2) {
                                in_pFreedPic.getMainDrawWindow().GetApexInfo().m_nEditSelCircleIndex = -1;
                                in_pFreedPic.getMainDrawWindow().UpdateMenuBtnStatus(12);
                                Toast.makeText(in_pFreedPic.getMarutaAcitivity(), "次の丸太を選択してください。\n（終了は基準径級ボタン）",  Toast.LENGTH_LONG).show();
                            }else{
                                in_pFreedPic.getMainDrawWindow().RestartEditCallback();//CRL


                            }

                            // Undo history is cleared after each dismissal of this dialog.
                            in_pFreedPic.m_pUndoManager.ClearUndo();//Undoをクリア

                            in_pFreedPic.GetBaseViewRaster().invalidate2();


                    return;



                } catch (Throwable e) {
                    AppData.SCH2(e.toString());
                }
            }
        },bundle,true,in_dbKeikyuuDefaultVal);
        cAlertDlg.show();



    }

    /**
     * Stores the caller's object itself, so the dialog's change to Keikyuu is seen through the
     * caller's reference too.
     */
    public void SetBuffKeikyuu(JDCircleKeikyuu in_cKeikyuu){

        m_pBuffKeikyuuCircle = in_cKeikyuu;//基準円径級

    }

    /**
     * Both end points get the Float.MAX_VALUE marker that CheckJushuSplitInit treats as unset.
     */
    public void SetInitJushuSplitPnt(){
        SetJushuSplitPnt(new JFPoint(Float.MAX_VALUE, Float.MAX_VALUE),new JFPoint(Float.MAX_VALUE, Float.MAX_VALUE));

    }

    /**
     * Centre uses integer division, so a 1001-pixel-wide bitmap gives x 500. Radius 40 and Keikyuu
     * 18 are fixed starting values.
     */
    public void SetInitKeikyuuCircleByPicCenter(Bitmap in_pBitmap){//基準径級円を画像センターに置く
            if(m_pKijunKeikyuuCircle == null){
                 m_pKijunKeikyuuCircle =      new JDCircleKeikyuu();
            }

            m_pKijunKeikyuuCircle.x = in_pBitmap.getWidth()/2;
            m_pKijunKeikyuuCircle.y = in_pBitmap.getHeight()/2;;
            m_pKijunKeikyuuCircle.radius =40;
            m_pKijunKeikyuuCircle.Keikyuu = 18;






    }

    /**
     * Existing point objects are reused rather than replaced, so references already handed out see
     * the reset.
     */
    public void SetInitializeKijunPnt(){

        if(m_aKijunPnt == null) {
            m_aKijunPnt = new JFPoint[2];
            m_aKijunPnt[0] = new JFPoint();
            m_aKijunPnt[1] = new JFPoint();
        }
        m_aKijunPnt[0].SetPoint(Float.MAX_VALUE, Float.MAX_VALUE);
        m_aKijunPnt[1].SetPoint(Float.MAX_VALUE, Float.MAX_VALUE);

    }

    /**
     * Requires m_aJushuSplitPnt to exist; the constructor creates it through SetInitJushuSplitPnt.
     */
    public void SetJushuSplitInit(){
        m_aJushuSplitPnt[0].x = Float.MAX_VALUE;
        m_aJushuSplitPnt[0].y = Float.MAX_VALUE;
        m_aJushuSplitPnt[1].x = Float.MAX_VALUE;
        m_aJushuSplitPnt[1].y = Float.MAX_VALUE;

    }







    /**
     * Any failure while building the arrays is swallowed, which leaves later calls to meet null
     * fields.
     */
    private void InitUI(){  //初期化処理

        try{

            m_paCoordMakeManage  = new CCoordMakeManage[2];
            m_paCoordMakeManage[0] = new CCoordMakeManage(m_pApp);
            m_paCoordMakeManage[1] = new CCoordMakeManage(m_pApp);

            SetInitializeKijunPnt();
            SetInitJushuSplitPnt();
        }catch(Throwable e){
            e.toString();
        }


    }



    //基準線の長さを返す
    private double CalcKijunPntDistance(){

        // Modes 1 and 2 return the reference circle's diameter in pixels; other modes return the
        // length of the reference line. In modes 1 and 2 both branches give radius times 2, so
        // radius 40 gives 80.
        int mode =  m_pApp.GetCalcConfig().GetKijunTypeXDistance();

        if(mode == 1 || mode == 2){
            //基準径級円の半径から求める
            try{
                //staticなのでm_stcActivityがとれない場合がある
                if(null == ActFreedPictActivity.m_stcActivity || ActFreedPictActivity.m_stcActivity.GetBaseViewRaster() == null){
                    // m_stcActivity is static and can be absent; the plain diameter is returned
                    // then.
                    return m_pKijunKeikyuuCircle.radius  * 2;
                }


                    JDPoint pntBuff = new JDPoint(m_pKijunKeikyuuCircle.x ,  m_pKijunKeikyuuCircle.y);

                    JFPoint ptKP1= new JFPoint((float)pntBuff.x, (float)pntBuff.y);
                    JFPoint ptKP2 = new JFPoint(ptKP1.x, ptKP1.y + (float)m_pKijunKeikyuuCircle.radius);
              return jkeisan.__BeComm_CalcLengthPnt(ptKP1 ,ptKP2) * 2;
            }catch(Throwable e) {
                e.toString();

            }
            // Reached only after an exception, for example when the reference circle is null; 1.0
            // keeps callers from dividing by zero.
            return 1.0;

        }else{
            return     jkeisan.__BeComm_CalcLengthPnt(m_aKijunPnt[0],m_aKijunPnt[1]);

        }


    }




    /**
     * Returns the pixels covering dbStationHeight units: reference pixels times height divided by
     * reference length, floored. Mode 1, or mode 2 with crlX of -1, uses Keikyuu/100 of the main
     * circle; mode 2 takes both values from the marker found for crlX; other modes use the config
     * length. Example: diameter 80 px and Keikyuu 20 give length 0.2, so height 1.0 gives 400.
     */
    public double CalcKijunDistansRateByStantionHeight(double dbStationHeight, double crlX ){
            double dbKPL = CalcKijunPntDistance();
            double dbLengthByKeikyuu = 0;

            int mode =  m_pApp.GetCalcConfig().GetKijunTypeXDistance();

            if(mode == 1 ||  (crlX == -1 && mode==2)){ //基準径級の場合も基準長として考える
                if(crlX == -1 && mode==2){
                    AppData.SCH2NoToast("CalcKijunDistansRateByStantionHeight()#mode == 2 && crlX == -1 使用発生");
                }

                dbLengthByKeikyuu = m_pKijunKeikyuuCircle.Keikyuu;
                dbLengthByKeikyuu /=  100;

            }else if(mode == 2){
                //近くの基準径級マークを参照して基準を取り出す
               JMarutaKijunkeiMulchiController.MarutaKijunkeiMulchiControllerReslt ryousei = m_pKijunKeikyuuCircles2B.getKijunYouso(crlX);
               // No marker found: falls back to the main reference circle for both pixels and
               // length.
               if(ryousei == null){
                    AppData.SCH2NoToast("MarutaKijunkeiMulchiControllerReslt() == null発生");
                    dbKPL = CalcKijunPntDistance();
                    dbLengthByKeikyuu = m_pKijunKeikyuuCircle.Keikyuu;
                    dbLengthByKeikyuu /=  100;
               }else {
                   dbKPL = ryousei.dbKijunDis;
                   dbLengthByKeikyuu = ryousei.dbKijunLength;
                   dbLengthByKeikyuu /= 100;
               }
            }else{
                //普通の入力方式の場合
                dbLengthByKeikyuu = m_pApp.GetCalcConfig().GetKijunLengthByLoadType();


            }//end if else



            double dbLin =  dbKPL *  dbStationHeight/dbLengthByKeikyuu;

            // Example: 400.7 becomes 400.
            return (Math.floor(dbLin));//小数点以下切り捨て

    }



    /**
     * Same selection of reference values as CalcKijunDistansRateByStantionHeight, but the ratio is
     * returned without flooring.
     */
    public double CalcKijunDistansRateByStantionHeightFullKeta(double dbStationHeight, double crlX){
        double dbKPL = CalcKijunPntDistance();
        double dbLengthByKeikyuu = 0;

        int mode =  m_pApp.GetCalcConfig().GetKijunTypeXDistance();

        if(mode == 1||  (crlX == -1 && mode==2)){ //基準径級の場合も基準長として考える

            if(crlX == -1 && mode==2){
                AppData.SCH2NoToast("CalcKijunDistansRateByStantionHeight()#mode == 2 && crlX == -1 使用発生");
            }
            dbLengthByKeikyuu = m_pKijunKeikyuuCircle.Keikyuu;
            dbLengthByKeikyuu /=  100;

        }else if(mode == 2){
            //近くの基準径級マークを参照して基準を取り出す
            JMarutaKijunkeiMulchiController.MarutaKijunkeiMulchiControllerReslt ryousei = m_pKijunKeikyuuCircles2B.getKijunYouso(crlX);
            if(ryousei == null){
                AppData.SCH2NoToast("MarutaKijunkeiMulchiControllerReslt() == null発生");
                dbKPL = CalcKijunPntDistance();
                dbLengthByKeikyuu = m_pKijunKeikyuuCircle.Keikyuu;
                dbLengthByKeikyuu /=  100;
            }else {
                dbKPL = ryousei.dbKijunDis;
                dbLengthByKeikyuu = ryousei.dbKijunLength;
                dbLengthByKeikyuu /= 100;
            }
        }else {
            //普通の入力方式の場合
            dbLengthByKeikyuu = m_pApp.GetCalcConfig().GetKijunLengthByLoadType();


        }//end if else



            return  ( dbKPL *  dbStationHeight/dbLengthByKeikyuu);
    }







    /**
     * Sets each circle's real radius (m) and diameter class from the reference scale. False when
     * no reference line or reference diameter is set.
     */
    public boolean settingOfCircleKeikyuu_ZittyouKeikyuu_syousuu(ArrayList<JDCircleKeikyuu> circles){
        if(!CheckKijunDataByLineOrKeikyuu()){
            return false;
        }
        // The fractional radius uses the unfloored ratio and Keikyuu uses the floored one.
        // Example: radius 40 px with ratio 400 gives 0.1.
        for(JDCircleKeikyuu circle : circles){
            circle.Keikyuu_radius_syousuu = circle.radius / CalcKijunDistansRateByStantionHeightFullKeta(1.0, circle.x);
            circle.Keikyuu = CalcKeikyuuByRadius(circle.radius, circle.x);
        }
        return true;
    }

    /** 半径(画素)→径級(基準スケールで実寸にし、径級リストが無ければ直径cmの整数部) */
    public int CalcKeikyuuByRadius(double radius, double crlX){
        // Pixel radius to real radius through the floored ratio; for example, 40 px at 400 px per
        // unit gives 0.1.
        double dbRadius = radius / CalcKijunDistansRateByStantionHeight(1.0, crlX);
        // Needs the static activity to be set here, since its master table maps the radius to a
        // Keikyuu.
        int nKeikyuu = ActFreedPictActivity.m_stcActivity.GetDNZMaster().GetKeikyuuByRadius(dbRadius);
        // When the table gives no positive value, the radius is doubled and scaled by 100: 0.1
        // gives 20. The small addend stops a result such as 19.9999999 from truncating to 19.
        return nKeikyuu > 0 ? nKeikyuu : (int)(dbRadius * 200.0 + 0.000001);
    }

    public CRenzokuEditArray GetRenzokuEditArray(){
        return m_paRenzokuEdit;
    }

    public CCoordMakeManage[] GetCoordMakeManage(){
        return m_paCoordMakeManage;
    }




    /**
     * Null until a circle is set by the dialog, SetMarutaKeikyuuCircle or
     * SetInitKeikyuuCircleByPicCenter.
     */
    public JDCircleKeikyuu GetKijunKeikyuu(){

        return m_pKijunKeikyuuCircle;
    }

    /**
     * Returns the live array, not a copy.
     */
    public JFPoint[] GetKijunPnt(){

        return m_aKijunPnt;
    }


    public JFPoint[] GetJushuSplitPnt(){

        return m_aJushuSplitPnt;
    }


    /**
     * Copies coordinates rather than keeping the given points, and creates the array on first use.
     */
    public void SetJushuSplitPnt(JFPoint aPointL,JFPoint aPointR){
        if (m_aJushuSplitPnt == null){
            m_aJushuSplitPnt = new JFPoint[2];
            m_aJushuSplitPnt[0] = new JFPoint();
            m_aJushuSplitPnt[1] = new JFPoint();

        }

        m_aJushuSplitPnt[0].SetPoint(aPointL.x,aPointL.y);
        m_aJushuSplitPnt[1].SetPoint(aPointR.x,aPointR.y);


    }


    /**
     * Writes into the existing points; both arrays must hold at least two entries.
     */
    public void SetKijunPnt( JFPoint in_pnt[] ){
        m_aKijunPnt[0] .SetPoint(in_pnt[0].x, in_pnt[0].y);
        m_aKijunPnt[1] .SetPoint(in_pnt[1].x, in_pnt[1].y);
    }

    public void SetJushuSplitPnt( JFPoint in_pnt[] ){
        m_aJushuSplitPnt[0] .SetPoint(in_pnt[0].x, in_pnt[0].y);
        m_aJushuSplitPnt[1] .SetPoint(in_pnt[1].x, in_pnt[1].y);
    }

    /**
     * Only the first end point is checked, so the result is true once the first point has been
     * placed.
     */
    public boolean CheckKijunLineData_First(){

        if (m_aKijunPnt[0].x == Float.MAX_VALUE || m_aKijunPnt[0].y == Float.MAX_VALUE ){
            return false;
        }
        return true;

    }

    /**
     * Uses GetKijunTypeX2, while the distance code uses GetKijunTypeXDistance. Mode 2 needs at
     * least one marker and a non-null reference circle; mode 1 needs the reference circle; other
     * modes need both line points.
     */
    public boolean CheckKijunDataByLineOrKeikyuu(){


        int mode =  m_pApp.GetCalcConfig().GetKijunTypeX2();
        //基準径級モード
        if(mode == 2){

            if(  m_pKijunKeikyuuCircles2B.m_pKijunKeikyuuCircles2.m_CircleList.size() > 0) {
                if(m_pKijunKeikyuuCircle == null){
                    return false;
                }

            }else{


                return false;
            }

        }else if(mode == 1) {//丸太基準径級

            if(m_pKijunKeikyuuCircle == null){

                return false;
            }

        }else{
            //基準線
            return CheckKijunLineData();

        }

        return true;

    }


    public boolean CheckKijunLineData(){

        // All four coordinates must be set.
        if (m_aKijunPnt[0].x == Float.MAX_VALUE || m_aKijunPnt[0].y == Float.MAX_VALUE ||
                m_aKijunPnt[1].x == Float.MAX_VALUE || m_aKijunPnt[1].y == Float.MAX_VALUE){

            return false;
        }

        return true;
    }


    //樹種分割点が未設定ならtrue
    public boolean CheckJushuSplitInit(){

        // Either end's x still holding the marker counts as unset.
        if (m_aJushuSplitPnt[0].x == Float.MAX_VALUE || m_aJushuSplitPnt[1].x == Float.MAX_VALUE ){
            return true;
        }

        return false;
    }

    //樹種区分線の上ならtrue,下ならfalse
    public boolean CheckJushuSplitLineJouge(float in_fY){
        // Equal y counts as above; a larger y, lower on screen, is below.
        return in_fY <= m_aJushuSplitPnt[0].y;
    }



    /**
     * Inclusive bounds that assume start is at most end on both axes, which KukeiStartEndHosei
     * ensures; both corners must have been set.
     */
    public boolean CheckKukeiArea(JDPoint pntChk){

        if (m_pKukeiStartPos.x <= pntChk.x && pntChk.x <= m_pKukeiEndPos.x &&
                m_pKukeiStartPos.y <= pntChk.y && pntChk.y <= m_pKukeiEndPos.y) {

            return true; //function return
        } //area check
        else{
            return false;
        }




    }

    //始点と終点の大小を揃える
    public void KukeiStartEndHosei(){

        // The end point is copied before the swap so its old value survives. Example: start y 50
        // and end y 10 become 10 and 50.
        if(m_pKukeiStartPos.y > m_pKukeiEndPos.y){
            JFPoint tempPos = new JFPoint(m_pKukeiEndPos);
            m_pKukeiEndPos.y = m_pKukeiStartPos.y;
            m_pKukeiStartPos.y = tempPos.y;
        }
        if(m_pKukeiStartPos.x > m_pKukeiEndPos.x){
            JFPoint tempPos = new JFPoint(m_pKukeiEndPos);
            m_pKukeiEndPos.x = m_pKukeiStartPos.x;
            m_pKukeiStartPos.x = tempPos.x;
        }


    }




    /**
     * Corners are kept by reference, so KukeiStartEndHosei changes the caller's point objects.
     */
    private transient JFPoint m_pKukeiStartPos = null;

    private transient JFPoint m_pKukeiEndPos = null;


    public JFPoint GetKukeiEnd() {
        return m_pKukeiEndPos;
    }
    public JFPoint GetKukeiStart() {

        return m_pKukeiStartPos;
    }



    public void SetKukeiEnd(JFPoint in_pPnt) {
        m_pKukeiEndPos = in_pPnt   ;
    }

    public void SetKukeiStart( JFPoint in_pPnt ) {
        m_pKukeiStartPos = in_pPnt;
    }


    /**
     * Stores the given object, not a copy.
     */
    public void SetMarutaKeikyuuCircle(  JDCircleKeikyuu   in_pKijunCircle) {

        m_pKijunKeikyuuCircle = in_pKijunCircle;


    }

    /**
     * Copies point coordinates into this object's own arrays but shares the reference circle
     * object with in_pS.
     */
    public void SerializableCopy(CCoordinateManage in_pS) {
        m_aKijunPnt[0].SetPoint(in_pS.GetKijunPnt()[0].x,in_pS.GetKijunPnt()[0].y );
        m_aKijunPnt[1].SetPoint(in_pS.GetKijunPnt()[1].x,in_pS.GetKijunPnt()[1].y );
        m_aJushuSplitPnt[0].SetPoint(in_pS.GetJushuSplitPnt()[0].x,in_pS.GetJushuSplitPnt()[0].y );
        m_aJushuSplitPnt[1].SetPoint(in_pS.GetJushuSplitPnt()[1].x,in_pS.GetJushuSplitPnt()[1].y );


        m_pKijunKeikyuuCircle = in_pS.m_pKijunKeikyuuCircle;



    }


    //＝＝＝＝＝＝＝＝＝＝＝＝＝＝
    //丸太連続編集
    public class CRenzokuEditArray {

        /**
         * Pairs are kept unique because UpdateRenzokuEditData removes a pair instead of adding it
         * a second time.
         */
        private ArrayList<CRenzokuEditIndex> m_paRenzokuEdit = new ArrayList<CRenzokuEditIndex>();


        public ArrayList<CRenzokuEditIndex> GetRenzokuEdit() {
            return m_paRenzokuEdit;
        }

        /**
         * Toggles a pair: removes a matching entry and returns -1, otherwise appends it and
         * returns 1. Calling it twice with (2, 5) returns 1, then -1.
         */
        public int UpdateRenzokuEditData( int in_nJushuIndex, int in_nKarayamaIndex){


            for(int iCnt = 0; iCnt < m_paRenzokuEdit.size(); iCnt++){

                if(in_nJushuIndex == m_paRenzokuEdit.get(iCnt).GetJushuIndex() &&
                        in_nKarayamaIndex == m_paRenzokuEdit.get(iCnt).GetMarutaIndex()) {

                    //追加⇒解除
                    m_paRenzokuEdit.remove(iCnt);
                    //解除終了
                    return -1;


                }

            }

            //ここまで来たらなかったので追加
            m_paRenzokuEdit.add((new CRenzokuEditIndex(in_nJushuIndex, in_nKarayamaIndex)));

             return 1;

        }


    }


    /**
     * Empties the toggle list.
     */
    public void ClearRenzozkuEditData(){
        m_paRenzokuEdit.GetRenzokuEdit().clear();
    }

    //＝＝＝＝＝＝＝＝＝＝＝＝＝＝
    //丸太連続編集のインデックス
    public class CRenzokuEditIndex {

        /**
         * -1 stays as the value when the no-argument constructor is used.
         */
        private int m_nJushuIndex = -1;
        private int m_nMarutaIndex = -1;

        public CRenzokuEditIndex(){

        }
        public CRenzokuEditIndex(int in_nJushuIndex, int in_nKarayamaIndex){
            m_nJushuIndex = in_nJushuIndex;
            m_nMarutaIndex = in_nKarayamaIndex;

        }


        public int GetJushuIndex() {
            return m_nJushuIndex;
        }
        public int GetMarutaIndex() {
            return m_nMarutaIndex;
        }

        public void SetJushuIndex(int in_nVal) {
            m_nJushuIndex = in_nVal;
        }
        public void SetMarutaIndex(int in_nVal) {
            m_nMarutaIndex = in_nVal;
        }

    }

    /**
     * Scans the whole list for the centre nearest the given point; on a tie the earlier circle
     * wins because the comparison is strict. An empty list leaves the index at -1, the get throws,
     * and null is returned.
     */
    public JDCircle GetNearCircle(norririo.maruta.gaishuu.woodar.Cam.primitive.JDPoint in_pMouseDown) {
        JDCircle pNearCircle = null;
        try{
        int nNearCircle = -1;
        double dbNearLen = Double.MAX_VALUE;
        ArrayList<JDCircleKeikyuu> pCircleList = m_pApp.GetCircleList();
            // The count is held as a double; the comparison with the int counter still works.
            double nWoodCircleListNum = pCircleList.size();//キャッシュに入れておく

            for (int wd = 0; wd < nWoodCircleListNum; wd++) {

                norririo.maruta.gaishuu.woodar.Cam.primitive.JDPoint pMouseDownBuffCC =
                        new norririo.maruta.gaishuu.woodar.Cam.primitive.JDPoint(pCircleList.get(wd).x, pCircleList.get(wd).y);

                double dbLen = jmacro.__BeComm_CalcLengthPnt(pMouseDownBuffCC, in_pMouseDown);
                if (dbNearLen > dbLen) {
                    nNearCircle = wd;
                    dbNearLen = dbLen;
                }

            }
            pNearCircle = pCircleList.get(nNearCircle);

        }catch(Throwable e){
            pNearCircle = null;
        }
        return pNearCircle;
    }
}
