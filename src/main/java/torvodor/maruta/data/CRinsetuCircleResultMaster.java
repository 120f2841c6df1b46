/*
 * Keeps a list of recognition results and turns one chosen kind of them into the circle data of
 * the column shown on screen. AddBackupBuffByCalcKeikyuu stores a copy of each result.
 * AddByougaBuff takes kinds 0 to 5 as the stored result at that position, 6 or 7 as a merge of all
 * but the last result with overlapping circles filtered out, and 8 or 9 as the verification
 * circles loaded for the column. UpdateKeikyuu feeds the chosen circles into the column's
 * coordinate data, and a redraw is posted 100 ms later. The chosen kind and the neighbour flag
 * persist between calls.
 */
package torvodor.maruta.data;

import android.widget.Toast;

import java.util.ArrayList;

import torvodor.maruta.ActFreedPictActivity;
import torvodor.maruta.AppPh21Application;
import torvodor.maruta.base.jkeisan;
import torvodor.maruta.base.primitiv.JCircleSearch;
import torvodor.maruta.base.primitiv.JDCircleKeikyuu;

public class CRinsetuCircleResultMaster {

    private ArrayList<CRinsetuCircleResult> m_paCircleNinshikiKekka;		//	認識結果の配列

    private ActFreedPictActivity pappPointa;
    private AppPh21Application m_pApp;

    /**
     * Kept between calls so that a negative number in AddByougaBuff repeats the last kind; it
     * changes only after the stored-result check passes.
     */
    private int m_nGetDataIndex;        //  認識結果のCircleArrayの種類  {0～5:認識結果, 6:有効All, 7.無効All
                                        //   8, 9:登録済み修正データ}
    private boolean m_bRinsetuFlg;      //  隣接する、第二円も候補にする？ する＝ｔｒｕｅ
    /**
     * The application comes from AppPh21Application.getApplication, not from the argument; the
     * activity is kept for toasts and redraws.
     */
    public CRinsetuCircleResultMaster(ActFreedPictActivity appPoint) {
        this.m_paCircleNinshikiKekka = new ArrayList<CRinsetuCircleResult>();
        this.pappPointa = null;
        this.m_pApp = null;

        this.m_nGetDataIndex = 0;
        this.m_bRinsetuFlg = false;

        pappPointa = appPoint;
        m_pApp = AppPh21Application.getApplication();
    }

    //==============================================================
    //	機　能：	カブったCircle数を数えて、その座標も返す
    //	戻り値：	返り値の配列に値が入っていたら、カブってる。
    //==============================================================
    private ArrayList<JCircleSearch> GetChoufukuCircleRadius(ArrayList<JDCircleKeikyuu> pPaCircle, JDCircleKeikyuu nCircle, boolean bDoubleCheckFlg) {
        // For each circle in the list, the overlap is the sum of both radii minus what
        // __BeComm_CalcLengthPnt gives for the two centers, and each positive overlap is returned
        // with its index. Radii 10 and 10 with centers 15 apart give 5 and are reported; at 20
        // apart the overlap is 0 and they are not.
        ArrayList<JCircleSearch> pRetList;
        double dDistance;
        double dRadiusDistance;
        JCircleSearch tmp;


        pRetList = new ArrayList<JCircleSearch>();

        //  全点数マッチング
        for (int i = 0; i < pPaCircle.size(); i++) {
            // A circle is skipped only when center and radius both match and bDoubleCheckFlg is
            // set, so a circle can be tested against its own list; otherwise an identical circle
            // counts as an overlap of twice its radius.
            if ((pPaCircle.get(i).x == nCircle.x) && (pPaCircle.get(i).y == nCircle.y)) {
                if ((pPaCircle.get(i).radius == nCircle.radius) & (bDoubleCheckFlg)) {
                    continue;
                }
            }
            dDistance = jkeisan.__BeComm_CalcLengthPnt(pPaCircle.get(i).x, pPaCircle.get(i).y,
                    nCircle.x, nCircle.y);
            dRadiusDistance = pPaCircle.get(i).radius + nCircle.radius;
            dRadiusDistance = dRadiusDistance - dDistance;
            //  カブった
            if (dRadiusDistance > 0) {
                tmp = new JCircleSearch();
                tmp.SetMinDis(dRadiusDistance);
                tmp.SetMinIndex(i);

                pRetList.add(tmp);
            }
        }
        return pRetList;
    }



    //==============================================================
    //	機　能：	二重検知対策のCircleデータの分散処理内でのみの処理関数
    //　　　　　　重なり量が 半径×比率 を超える円が一つでもあれば Trueを返す
    //==============================================================
    private boolean  IsRinsetsuCircleRadius( ArrayList<JDCircleKeikyuu> paCircle ,
                                             JDCircleKeikyuu nCircle ,
                                             double nHiritu ,
                                             boolean bForceTrue ) {
         // True as soon as one overlap exceeds the tested circle's radius × nHiritu: with radius
         // 20 and 0.4 the limit is 8, so an overlap of 8 does not count and 9 does; with 0, any
         // positive overlap counts.
         ArrayList<JCircleSearch> pRetList;

         pRetList = GetChoufukuCircleRadius( paCircle , nCircle ,
                                             bForceTrue
                                            ) ;

          if ( pRetList.size() > 0 ) {

              for ( JCircleSearch pLoopCircle : pRetList ) {
                  if ( pLoopCircle.GetMinDis() > (nCircle.radius * nHiritu) ) {
                        return true;
                  }

              }

              return false;
          }
          else {
              return false;
          }
    }



    //--------------------------------------------------------------
    //		画像へ学習結果を反映
    //--------------------------------------------------------------
    private void UpdateKeikyuu(ArrayList<JDCircleKeikyuu> paCircle){

        //  nullなら処理しない
        if (paCircle == null) {
            // Returning here leaves the column's earlier automatic data in place.
            return;
        }

        int         nSelectRetsu = m_pApp.GetDrawManage().GetShowRetsuIndex() ;

        //	座標管理クラス
        CCoordinateManage coordinateManage = m_pApp.GetCoordinateManageArray().GetCoordManage(nSelectRetsu) ;

        //	自動作成クラス
        CCoordMakeManage[] coordMake = coordinateManage.GetCoordMakeManage() ;

        //	一回、仮データをｸﾘｱする
        coordMake[ 0 ].GetCoordMakeAuto().SetInitialize()  ;
        // Both automatic buffers get SetInitialize before the index from GetShowJushuIndex
        // receives the circles.
        coordMake[ 1 ].GetCoordMakeAuto().SetInitialize()  ;

        //	円データから X,Y座標を自動作成
        coordMake[ AppPh21Application.GetShowJushuIndex() ].
                                        GetCoordMakeAuto().SetCircleList(paCircle);

        //	２．半径マッチング用 有効無効用処理
        if ( m_bRinsetuFlg  != false ) {
            // Runs after SetCircleList so the radius change sees the new circles, and only when
            // SetRinsetuFlg has turned it on.
            coordinateManage.ChangeCircleRadiusByRinsetuCircle(null, true);
        }

        //	経緯度から、縞データを作成
        coordinateManage.CalcJushuSplit(nSelectRetsu);

        //	描画用Pathを作成。　画面表示させるか
        m_pApp.GetCoordinateManageArray().UpdateTanbokuKeikyuuRetsuData(nSelectRetsu, -1, false);
    }



    //--------------------------------------------------------------
    //		認識データ追加
    //--------------------------------------------------------------
    public void AddBackupBuffByCalcKeikyuu(CRinsetuCircleResult kekka){

        // Stored as a copy with cloned circles, so later edits to kekka do not reach the buffer;
        // the list position is the kind number, 0 to 5, that AddByougaBuff reads.
        CRinsetuCircleResult  setResult = new CRinsetuCircleResult(kekka);

        m_paCircleNinshikiKekka.add(setResult);
    }




    //--------------------------------------------------------------
    //		描線追加
    //		nNumber    取得する円データの種類
    //		0～5 		= 認識結果
    //		6 		= 有効Allデータ
    //		7 		= 無効Allデータ
    //		8, 9 		= 登録済み修正データ
    //--------------------------------------------------------------
    public void AddByougaBuff(int nNumber){
        int nIndex;
        ArrayList<JDCircleKeikyuu>   pPaCircle;
        ArrayList<CCircleArray> pMiss ;

        //  選択中の列取得
        nIndex = m_pApp.GetDrawManage().GetShowRetsuIndex();

        //	０．認識結果が無かったら処理を抜ける
        int nKind = (nNumber >= 0) ? nNumber : m_nGetDataIndex;
        // With three stored results, kind 3 fails because 3 <= 3; kinds 6 and 7 fail only on an
        // empty list; a failed check returns before m_nGetDataIndex changes.
        if( (nKind != 8) && (nKind != 9) &&
                 ( m_paCircleNinshikiKekka.size() <= ((nKind <= 5) ? nKind : 0) ) )
        {
            // Kinds 8 and 9 come from loaded verification data, so only the other kinds need
            // stored recognition results; kind k of 0 to 5 needs at least k + 1 of them.
            Toast.makeText(pappPointa, "\u8a8d\u8b58\u3092\u884c\u3063\u3066\u304f\u3060\u3055\u3044", Toast.LENGTH_SHORT).show();    //		トースト表示
            return;
        }

        //	負の値なら前回の種類を使う
        if (nNumber >= 0) {
            m_nGetDataIndex = nNumber;
        }

        pPaCircle = new ArrayList<JDCircleKeikyuu>();             //  返すデータ配列


        // Index k here has at least k + 1 stored results (checked above). The stored circles are
        // cloned, so the drawing works on copies.
        if ( m_nGetDataIndex <= 5 ) {   //  認識データを返す場合

            CRinsetuCircleResult kekka = m_paCircleNinshikiKekka.get(m_nGetDataIndex);
            if ( kekka != null ) {


                for ( JDCircleKeikyuu circle : kekka.GetCircle() ) {

                    pPaCircle.add(circle.clone());
                }
            }
        }
        else {

            if ( m_nGetDataIndex == 6 ){   //  有効ALLデータ
                pPaCircle = GetIntegrationCircle( true );
            }
            else if ( m_nGetDataIndex == 7 ){   //  無効ALLデータ
                pPaCircle = GetIntegrationCircle( false );
            }
            else if ( (m_nGetDataIndex == 8) || (m_nGetDataIndex == 9) ) {   //  登録済み修正データ

                // Unless the column has exactly two loaded entries, pPaCircle stays the empty
                // list, and UpdateKeikyuu still runs with it.
                pMiss = m_pApp.GetCoordinateManageArray().
                                         GetCoordManage(nIndex).GetVerification().GetVeriLoadCircle();

                 //  0, 1登録済みのMissデータが存在している場合だけ修正データを修正する。
                 if ( pMiss.size() == 2 ) {
                     int nMissIndex = 0;
                     if ( m_nGetDataIndex == 8 ) {
                         nMissIndex = 0;
                     }
                     else if ( m_nGetDataIndex == 9 ) {
                         nMissIndex = 1;
                     }

                    CCircleArray pg = pMiss.get(nMissIndex) ;
                    pPaCircle = pg.GetCircleArray();
                 }

            }

        }

        UpdateKeikyuu(pPaCircle);
        //  モードチェック
        pappPointa.getMainDrawWindow().CheckEqualPicNameVectorData(nIndex, 100 );
        //	再描画（計算があるので　ﾊﾟｽ作成が終わったら描き直すようにする）
        pappPointa.m_handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pappPointa.GetDrawingView().DrawAutoByCircleOrGaishuu();
                pappPointa.GetBaseViewRaster().invalidate2();
            }
        }, 100);

    }


    //--------------------------------------------------------------
    //		認識結果を一度ｸﾘｱ
    //--------------------------------------------------------------
    public void ClearNinshikiKekka(){

        // Afterwards kinds 0 to 7 show the toast in AddByougaBuff until new results are added.
        m_paCircleNinshikiKekka.clear();
    }

    //==============================================================
    //	機　能：	認識結果カウント を取得する
    //==============================================================
    public int GetCntByNinshikiKekka() {
        return  m_paCircleNinshikiKekka.size();
    }






    //==============================================================
    //	機　能：	[6],[7]有効無効Allデータ取得
    //　　　　　　バックアップデータから重複を解析
    //　　　　     bNoSaniFlg == True なら、後ろから３番目の結果も追加で重複除去する
    //	引　数　：   最後の認識結果は対象外とする
    //--------------------------------------------------------------
    public ArrayList<JDCircleKeikyuu> GetIntegrationCircle(boolean bNoSaniFlg) {

        // Result 0 is taken whole. Each later result is tested only against circles accepted from
        // earlier results, because its own survivors join result after its loop. With fewer than
        // two results the list comes back empty.
        ArrayList<JDCircleKeikyuu> result = new ArrayList<JDCircleKeikyuu>();
        ArrayList<JDCircleKeikyuu> tmpSystem = new ArrayList<JDCircleKeikyuu>();

        CRinsetuCircleResult calcReult;
        int nResultSize = m_paCircleNinshikiKekka.size() ;


        // Stops before the last result: with four results, indices 0 to 2 are merged.
        for (int i = 0; i < (nResultSize - 1); i++) {
            //  分散学習
            calcReult = m_paCircleNinshikiKekka.get(i);
            if (calcReult == null ) {
                continue;
            }

            tmpSystem.clear();
            for ( JDCircleKeikyuu circle : calcReult.GetCircle() ) {

                if ( i != 0 ) {
                    //  距離が４／１０を超えて重なる円は除かれる。
                    if ( IsRinsetsuCircleRadius(result,circle,0.4,false) != false ) {
                        continue                ;
                    }
                    if ( bNoSaniFlg == true ) {
                        // Stricter pass for a single result: with four results that is index 1,
                        // and with two results size − 3 is −1, so the pass never runs. Any
                        // positive overlap with accepted circles, or with another circle of the
                        // same result, drops the circle.
                        if ( i == (nResultSize - 3) ) {

                            //	少しでも重なっていたら、 無条件で分散除去対象
                            if ( (IsRinsetsuCircleRadius(result,circle,0,false) != false) ||
                                    (IsRinsetsuCircleRadius(calcReult.GetCircle(),circle,0,true) != false) ) {
                                continue                ;


                            }
                        }
                    }
                }

                tmpSystem.add(circle);    //  一つ目か、分散処理を通過した分なら、加える。

            }

            //  返すデータへコピー　＝＝＝
            for ( JDCircleKeikyuu eachCircle : tmpSystem ) {
                // Accepted circles are cloned, so the merged list can change without touching the
                // stored results.
                result.add(eachCircle.clone()) ;
            }

        }

        return result ;
    }

    //--------------------------------------------------------------
    //		隣接円フラグをセットする
    //--------------------------------------------------------------
    public void  SetRinsetuFlg( boolean bFlg) {
        // UpdateKeikyuu reads this on the next AddByougaBuff call.
        m_bRinsetuFlg = bFlg;
    }



}
