/*
 * Computes outer boundary rings around a set of circles, each given by a center and a radius, and
 * peels them off one ring at a time. getMarutaGaisyu wraps the input in work entries and drops
 * circles that lie wholly inside another. It then loops until no entries remain. Each pass links
 * every entry to neighbours within a search distance and walks the hull from the lowest circle
 * with GetHull, widening the distance and retrying on failure. CheckCrossIndividualDepth then
 * inserts circles into the hull, AddResultData records the ring, and GetTanPoly builds a tangent
 * polygon. Circles used by the ring, or lying inside that polygon, are removed before the next
 * pass. The fields carry the working list, the current hull, the accumulated rings and error text
 * between these calls.
 */
package norririo.maruta.gaishuu.woodcal.primitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import norririo.maruta.gaishuu.woodar.Cam.base.SYSTEMTIME;
import norririo.maruta.gaishuu.woodar.Cam.base.jbase;
import norririo.maruta.gaishuu.woodar.Cam.primitive.JDPoint;

/**
 * Not safe for concurrent use: the working list, hull, results and error text are instance fields
 * rewritten by each getMarutaGaisyu call.
 */
public class JMarutaGaisyu {
    ArrayList<JMarutaWorkData> m_marutaWorkDataArray = new ArrayList<JMarutaWorkData>();    //丸太入力リスト
    ArrayList<JMarutaWorkData> m_caMarutaWorkDataHull = new ArrayList<JMarutaWorkData>();   //外周リスト
    /**
     * One inner list per ring found, in the order the rings were peeled off; each entry holds the
     * center and radius of one hull circle.
     */
    ArrayList<ArrayList<JMarutaDataBaseClass.JMarutaOuterCircumference>> m_cpaMarutaArrayResult = new ArrayList<ArrayList<JMarutaDataBaseClass.JMarutaOuterCircumference>>();
    ArrayList<JDPoint> m_TestArray = new ArrayList<JDPoint>();
    /**
     * Starting multiplier on the average radius for the neighbour search distance; each failed
     * hull walk adds 0.2 to a local copy.
     */
    double m_dbMaxLengthRate = 1.6;
    /**
     * GetHull fails once its hull list holds more than input count times this value, e.g. 8
     * circles allow at most 40 entries.
     */
    int m_HullLimitRate = 5;
    int m_insertLimitRate = 5;              //挿入の上限は外周の数 x この乗数
    /**
     * Starting depth passed to GetCCircumferencePoints; a larger depth gives a smaller outer
     * circle.
     */
    double m_defaultRadiusRate = 1.0;
    /**
     * Error lines are appended, never replaced, until the next getMarutaGaisyu call resets the
     * text.
     */
    String m_sErrMsg = "";
    /**
     * Upper bound for the widened search multiplier; starting from 1.6 in steps of 0.2 this allows
     * roughly 7,500 widenings before giving up.
     */
    double m_maxDistRateLimit = 1500F;

    /**
     * Returns a new ascending list and leaves the input untouched; duplicates are kept, e.g. [3,
     * 1, 3] gives [1, 3, 3].
     */
    public static ArrayList<Integer> SortInteger(List<Integer> pcArray) {
        Integer[] _array = pcArray.toArray(new Integer[0]);
        Arrays.sort(_array, new Comparator() {
            @Override
            public int compare( final Object o1, final Object o2 ) {
                // Plain subtraction is enough here because the values sorted are list indices,
                // which are never negative.
                return ((Integer) o1).intValue() - ((Integer) o2).intValue();
            }
        });
        // The sorted array is copied into a fresh ArrayList so callers may remove entries from the
        // result.
        ArrayList<Integer> _arrayResult = new ArrayList<Integer>();
        _arrayResult.addAll(Arrays.asList(_array));

        return _arrayResult;
    }

    /**
     * Appends one ring to the results, taking the center and radius of each hull entry in hull
     * order.
     */
    public void AddResultData(ArrayList<JMarutaWorkData> _caMarutaPointsHull){

        ArrayList<JMarutaDataBaseClass.JMarutaOuterCircumference> _caJMarutaOuterCircumference = new ArrayList<JMarutaDataBaseClass.JMarutaOuterCircumference>();

        for (int i = 0; i < _caMarutaPointsHull.size(); i++) {
            JMarutaDataBaseClass.JMarutaOuterCircumference _cJMarutaOuterCircumference = new JMarutaDataBaseClass.JMarutaOuterCircumference();
            // The center object itself is stored, not a new JDPoint, so the ring shares its point
            // with the work entry.
            _cJMarutaOuterCircumference.m_dpCenter = _caMarutaPointsHull.get(i).m_marutaData.m_dpCenter;
            _cJMarutaOuterCircumference.m_dRadius = _caMarutaPointsHull.get(i).m_marutaData.m_dRadius;
            _caJMarutaOuterCircumference.add( _cJMarutaOuterCircumference );
        }
        // Rings accumulate across passes; RemoveResultData is what starts a new set.
        m_cpaMarutaArrayResult.add( _caJMarutaOuterCircumference );
    }

    /**
     * Walks adjacent hull pairs and inserts any crossing circle reported by CheckArcCross between
     * them, relinking the tangent lines on both sides. It returns true on every path, including
     * when the insert limit stops it.
     */
    public boolean CheckCross(ArrayList<JMarutaWorkData> _caMarutaPointsHull, ArrayList<JMarutaWorkData> _caMarutaPoints)
    {
        JMarutaWorkData _cMarutaWorkDataPrev = new JMarutaWorkData();
        JMarutaWorkData _cInserCameData;
        // Insert limit is fixed from the hull size on entry, e.g. a 6-entry hull may grow to 30
        // entries before the walk stops.
        int _nMarutaSize = _caMarutaPointsHull.size() * m_insertLimitRate;

        // The bound is re-read each iteration because inserts grow the list during the walk.
        for(int i = 0; i < _caMarutaPointsHull.size() - 1; i++)
        {
            _cInserCameData = new JMarutaWorkData();
            // A candidate is skipped when its center equals the neighbour remembered from the
            // previous insert, so the re-check after an insert does not put the same circle back.
            if( _caMarutaPointsHull.get(i).CheckArcCross( _caMarutaPointsHull.get(i+1), _cInserCameData) &&
                    !(jmacro.EQPNT(_cMarutaWorkDataPrev.m_marutaData.m_dpCenter, _cInserCameData.m_marutaData.m_dpCenter)) ){
                // Remembers the current next neighbour for the duplicate test above before the
                // list is shifted.
                JMarutaWorkData.Copy(_caMarutaPointsHull.get(i+1), _cMarutaWorkDataPrev);           //次のデータをコピー

                //新ポイントの設定(前のデータ)
                _cInserCameData.m_cMarutaWorkDataNext = _caMarutaPointsHull.get(i).m_cMarutaWorkDataNext;
                // The new entry is spliced into the next-links as well as the list, because
                // tangent lookups follow the next-links.
                _caMarutaPointsHull.get(i).m_cMarutaWorkDataNext = _cInserCameData;

                JMarutaLinkData _cMarutaLinkData = new JMarutaLinkData();
                // Recomputes the outer tangent from entry i to the new circle, using i's inflow
                // angle, so the old tangent to i+1 is replaced.
                _caMarutaPointsHull.get(i).GetLinkData( _cInserCameData.m_marutaData.m_dpCenter, _cMarutaLinkData);
                _caMarutaPointsHull.get(i).m_cTangentLineToNext = _cMarutaLinkData.GetOuterLine(_caMarutaPointsHull.get(i).m_dbInflowAngle, _caMarutaPointsHull.get(i).m_marutaData.m_dpCenter);
                _cInserCameData.m_cTangentLineToPrev = _caMarutaPointsHull.get(i).m_cTangentLineToNext;
                // The inflow angle on the new circle is the opposite direction of the
                // tangent-point angle, e.g. a tangent point at 30 degrees gives an inflow of 210
                // before normalising.
                _cInserCameData.m_dbInflowAngle = JCalcAngle.__BeComm_RegularlyAngle(_caMarutaPointsHull.get(i).m_cTangentLineToNext.m_dbAngleCenterToTangentPoint + 180);


                //新ポイントの設定(次のデータ)
                _cInserCameData.GetLinkData( _caMarutaPointsHull.get(i+1).m_marutaData.m_dpCenter, _cMarutaLinkData);
                _cInserCameData.m_cTangentLineToNext = _cMarutaLinkData.GetOuterLine(_cInserCameData.m_dbInflowAngle, _cInserCameData.m_marutaData.m_dpCenter);
                _caMarutaPointsHull.get(i+1).m_cTangentLineToPrev = _cInserCameData.m_cTangentLineToNext;
                _caMarutaPointsHull.get(i+1).m_dbInflowAngle = JCalcAngle.__BeComm_RegularlyAngle(_cInserCameData.m_cTangentLineToNext.m_dbAngleCenterToTangentPoint + 180);


                _cInserCameData.m_pcMarutaInputDataOriginal.m_useFalg = true;
                // Inserting at i+1 keeps the new circle between the pair it was found for.
                _caMarutaPointsHull.add( i+1, _cInserCameData);

                // On reaching the limit the error is recorded but true is still returned, so
                // callers see no failure flag.
                if(_nMarutaSize < _caMarutaPointsHull.size()) {
                    //挿入数が上限を超えたのでエラーを記録して終了する
                    String _sData = String.format("凹包取得に失敗しました。（CheckCrossのInsert）:(%f,%f)\n", _cInserCameData.m_marutaData.m_dpCenter.x, _cInserCameData.m_marutaData.m_dpCenter.y);
                    m_sErrMsg +=_sData;
                    return true;
                }
                // Steps back so the loop revisits index i against the newly inserted neighbour.
                i--;
            }
        }
        return true;
    }

    /**
     * Slides a window of three hull entries and fits an outer circle to each pair, deepening until
     * the two neighbouring arcs stop interfering. It then inserts any circle caught by the arc. It
     * returns true on every path.
     */
    public boolean CheckCrossIndividualDepth(ArrayList<JMarutaWorkData> _caMarutaPointsHull, ArrayList<JMarutaWorkData> _caMarutaPoints)
    {
        JOuterCircumference.JCircumferencePoints _cCircumferencePointsAB = new JOuterCircumference.JCircumferencePoints();
        JOuterCircumference.JCircumferencePoints _cCircumferencePointsBC = new JOuterCircumference.JCircumferencePoints();
        JMarutaWorkData _cInserCameData = new JMarutaWorkData();
        JMarutaWorkData _cInserCameDataOld = new JMarutaWorkData();
        // Same growth limit as CheckCross: the hull size on entry times m_insertLimitRate.
        int _nMarutaSize = _caMarutaPointsHull.size() * m_insertLimitRate;
        // Depth of the first pair's arc; it only grows within a window and is carried to the next
        // window from the second pair's final depth.
        double _dbRadiusDepth = m_defaultRadiusRate;
        double _dbRadiusDepthNew;
        boolean _bHit;
        //外包の3点について凹包の点の取得を試みる。交差したら深度を上げてやり直す。
        for(int i = 0; i < _caMarutaPointsHull.size() - 2; i++)
        {
            // Starts one below the default so the first pass of the do loop tries the default
            // depth itself.
            _dbRadiusDepthNew = m_defaultRadiusRate - 1 ;
            do {
                _dbRadiusDepthNew++;
                // The AB arc never gets shallower than its depth from the previous window, keeping
                // the shared arc consistent as the window slides.
                if (_dbRadiusDepth < _dbRadiusDepthNew) _dbRadiusDepth = _dbRadiusDepthNew;

                // AB is built with the carried depth while BC uses the fresh depth; with the
                // default of 1.0 both start at depth 1.
                _cCircumferencePointsAB = GetCCircumferencePoints(_caMarutaPointsHull.get(i), _caMarutaPointsHull.get(i + 1), _caMarutaPointsHull, _dbRadiusDepth);
                // The whole hull list is passed as the point set, not the second parameter.
                _cCircumferencePointsBC = GetCCircumferencePoints(_caMarutaPointsHull.get(i + 1), _caMarutaPointsHull.get(i + 2), _caMarutaPointsHull, _dbRadiusDepthNew);

                // Caps the search at depth 101: the error is recorded and the last arcs are used
                // even though they still interfere.
                if( 100 < _dbRadiusDepthNew ) {
                    String _sData = String.format("凹包取得に失敗しました。（CheckCrossで交差が取れない）:(%d,%d)\n", i, i+1);
                    m_sErrMsg += _sData;
                    break;
                }
            }while( crossArcCheck(_cCircumferencePointsAB, _cCircumferencePointsBC) );

            // Looks for a circle caught inside the AB arc; a hit fills _cInserCameData with that
            // circle.
            _bHit = _caMarutaPointsHull.get(i).CheckArcCrossIndividualDepth(_cCircumferencePointsAB, _caMarutaPointsHull.get(i).m_marutaData.m_dpCenter, _caMarutaPointsHull.get(i+1).m_marutaData.m_dpCenter, _cInserCameData);
            if( _bHit ) {
                //交点あり
                if ((jmacro.EQPNT(_caMarutaPointsHull.get(i + 1).m_marutaData.m_dpCenter, _cInserCameData.m_marutaData.m_dpCenter)) ||
                        (jmacro.EQPNT(_cInserCameDataOld.m_marutaData.m_dpCenter, _cInserCameData.m_marutaData.m_dpCenter))) continue;

                // Remembers the B neighbour's center in a new point so later changes to the hull
                // entry do not alter it.
                _cInserCameDataOld.m_marutaData.m_dpCenter = new JDPoint(_caMarutaPointsHull.get(i + 1).m_marutaData.m_dpCenter);

                // Inserts between i and i+1 and recomputes both tangent lines around the new
                // entry.
                InsertWorkData(_cInserCameData, _caMarutaPointsHull, i);

                if (_nMarutaSize < _caMarutaPointsHull.size()) {
                    //挿入数が上限を超えたのでエラーを記録して終了する
                    String _sData = String.format("凹包取得に失敗しました。（CheckCrossのInsert）:(%f,%f)\n", _cInserCameData.m_marutaData.m_dpCenter.x, _cInserCameData.m_marutaData.m_dpCenter.y);
                    m_sErrMsg += _sData;
                    return true;
                }
                // Re-examines the same window, now starting with the inserted circle.
                i--;
            }

            // Only the final window is tested on its BC arc, so the last pair of the hull is also
            // searched for a circle to insert.
            if( i == (_caMarutaPointsHull.size() - 3) ){
                //最後の残ったものでも調べる
                _bHit = _caMarutaPointsHull.get(i+1).CheckArcCrossIndividualDepth(_cCircumferencePointsBC, _caMarutaPointsHull.get(i+1).m_marutaData.m_dpCenter, _caMarutaPointsHull.get(i+2).m_marutaData.m_dpCenter, _cInserCameData);
                if (_bHit) {
                    //交点あり
                    if ((jmacro.EQPNT(_caMarutaPointsHull.get(i + 2).m_marutaData.m_dpCenter, _cInserCameData.m_marutaData.m_dpCenter)) ||
                            (jmacro.EQPNT(_cInserCameDataOld.m_marutaData.m_dpCenter, _cInserCameData.m_marutaData.m_dpCenter))) continue;

                    // Here the C neighbour is remembered, mirroring the first test.
                    _cInserCameDataOld.m_marutaData.m_dpCenter = new JDPoint(_caMarutaPointsHull.get(i + 2).m_marutaData.m_dpCenter);

                    InsertWorkData(_cInserCameData, _caMarutaPointsHull, i+1);

                    if (_nMarutaSize < _caMarutaPointsHull.size()) {
                        //挿入数が上限を超えたのでエラーを記録して終了する
                        String _sData = String.format("凹包取得に失敗しました。（CheckCrossのInsert）:(%f,%f)\n", _cInserCameData.m_marutaData.m_dpCenter.x, _cInserCameData.m_marutaData.m_dpCenter.y);
                        m_sErrMsg += _sData;
                        return true;
                    }
                    // Steps back so the final window is examined again after the insert.
                    i--;
                }

            }

            // When this window inserted nothing, the remembered center is set back to the origin
            // so it stops matching later candidates.
            if (!_bHit) _cInserCameDataOld.m_marutaData.m_dpCenter.x = _cInserCameDataOld.m_marutaData.m_dpCenter.y = 0;

            // The next window's AB pair is this window's BC pair, so its arc starts from the depth
            // just used for BC.
            _dbRadiusDepth = _dbRadiusDepthNew;
        }
        return true;
    }

    /**
     * Returns true when the two outer-circle arcs interfere, with each arc running from the angle
     * of its first contact point to the angle of its second around its own center.
     */
    public boolean crossArcCheck(JOuterCircumference.JCircumferencePoints _cCircumferencePointsAB,JOuterCircumference.JCircumferencePoints _cCircumferencePointsBC)
    {
        //判定は凹包外周円が干渉していないかだけで良い。
        JDPoint _p1, _p2;
        basePrimitive.DRNGANGLE _C1DrangAngle = new basePrimitive.DRNGANGLE();
        basePrimitive.DRNGANGLE _C2DrangAngle = new basePrimitive.DRNGANGLE();
        basePrimitive.DSIZE _dsize1 = new basePrimitive.DSIZE();
        basePrimitive.DSIZE _dsize2 = new basePrimitive.DSIZE();

        _p1 = new JDPoint();
        _p2 = new JDPoint();

        // Both angles are measured from the arc's center, so the arc spans exactly the part of the
        // outer circle between the two contact points.
        _C1DrangAngle.sa = JCalcAngleEx.__BeComm_CalcAngleEx(_cCircumferencePointsAB.m_centerPoint, _cCircumferencePointsAB.m_crossPoint1, 0);
        _C1DrangAngle.ea = JCalcAngleEx.__BeComm_CalcAngleEx(_cCircumferencePointsAB.m_centerPoint, _cCircumferencePointsAB.m_crossPoint2, 0);
        // Equal cx and cy make the size a circle of the outer radius.
        _dsize1.cx = _dsize1.cy = _cCircumferencePointsAB.m_radius;

        _C2DrangAngle.sa = JCalcAngleEx.__BeComm_CalcAngleEx(_cCircumferencePointsBC.m_centerPoint, _cCircumferencePointsBC.m_crossPoint1, 0);
        _C2DrangAngle.ea = JCalcAngleEx.__BeComm_CalcAngleEx(_cCircumferencePointsBC.m_centerPoint, _cCircumferencePointsBC.m_crossPoint2, 0);
        _dsize2.cx = _dsize2.cy = _cCircumferencePointsBC.m_radius;

        // The intersection points written to _p1 and _p2 are discarded; only the result code 1
        // counts as interference.
        return JCalcCrossEx.__BeComm_CheckCrossAAEx(_cCircumferencePointsAB.m_centerPoint, _dsize1, _C1DrangAngle,
                                        _cCircumferencePointsBC.m_centerPoint, _dsize2, _C2DrangAngle,
                                        _p1, _p2, 0) == 1;

    }


    /**
     * Builds an outer circle touching circles A and B and returns its center, its radius and its
     * contact point on each circle.
     */
    public JOuterCircumference.JCircumferencePoints GetCCircumferencePoints(JMarutaWorkData _cMarutaWorkDataA, JMarutaWorkData _cMarutaWorkDataB, ArrayList<JMarutaWorkData> _caMarutaPoints, double _dbRadiusDepth) {


        JOuterCircumference.JCircumferencePoints _cCircumferencePoints;
        double _dbC2;
        double _dbLength;
        double _dbRadiusA;
        double _dbRadiusB;
        JDPoint _pcCenterValue;
        JDPoint _pcCrossValue1;
        JDPoint _pcCrossValue2;

        // Center distance between A and B.
        _dbLength = jmacro.__BeComm_CalcLengthPnt(_cMarutaWorkDataA.m_marutaData.m_dpCenter, _cMarutaWorkDataB.m_marutaData.m_dpCenter);
        _dbRadiusA = _cMarutaWorkDataA.m_marutaData.m_dRadius;
        _dbRadiusB = _cMarutaWorkDataB.m_marutaData.m_dRadius;
        //丸太同士の隙間の半分
        _dbLength = (_dbLength - (_dbRadiusA + _dbRadiusB)) / 2D;
        //外周円の半径（深度が大きいほど小さくなる）
        _dbC2 =   _dbLength + ( _dbLength + _dbRadiusA + _dbRadiusB ) / _dbRadiusDepth;

        // Fallback for a negative radius, e.g. d = 4 with radii 3 and 3 at depth 10: gap -1 gives
        // -1 + 5/10 = -0.5, so the radius becomes 3 + 1 = 4.
        if( _dbC2 < 0D ) _dbC2 = (_dbRadiusA + _dbRadiusB) / 2D + 1D;
        // Requires the radius found above; the center is chosen on one side of A to B by
        // circumscribedCircle.
        _pcCenterValue = circumscribedCircle(_cMarutaWorkDataA, _cMarutaWorkDataB, _dbC2, _caMarutaPoints);

        // Each contact point lies on the segment from a circle's center toward the outer circle's
        // center.
        _pcCrossValue1 = contactPoint( _cMarutaWorkDataA.m_marutaData.m_dpCenter, _pcCenterValue, _dbC2);
        _pcCrossValue2 = contactPoint( _cMarutaWorkDataB.m_marutaData.m_dpCenter, _pcCenterValue, _dbC2);

        // Radius formula: with half gap g, the radius is g + (g + rA + rB) / depth. For d = 10 and
        // radii 3 and 3, g = 2, so depth 1 gives 10 (always equal to d), depth 2 gives 6 and depth
        // 4 gives 4.
        _cCircumferencePoints = new JOuterCircumference.JCircumferencePoints(_pcCrossValue1, _pcCrossValue2, _pcCenterValue, _dbC2);

        return _cCircumferencePoints;
    }


    /**
     * True when the entry's center matches the first hull entry and its successor matches the
     * second, so the walk is about to repeat the first edge. It needs at least two hull entries
     * and a non-null next link.
     */
    public boolean CheckEnd(JMarutaWorkData _cMarutaWorkDataNext)
    {
        // Testing two consecutive centers, not one, lets the walk pass through the start circle
        // mid-way without stopping too early.
        return  jmacro.EQPNT(m_caMarutaWorkDataHull.get(0).m_marutaData.m_dpCenter, _cMarutaWorkDataNext.m_marutaData.m_dpCenter) &&
                jmacro.EQPNT(m_caMarutaWorkDataHull.get(1).m_marutaData.m_dpCenter , _cMarutaWorkDataNext.m_cMarutaWorkDataNext.m_marutaData.m_dpCenter);
    }


    /**
     * Builds the hull list by walking the next-links, starting from the circle with the lowest
     * bottom edge. Each step appends a copy of the current entry. On success the list begins and
     * ends with the start circle.
     */
    public boolean GetHull() {
        // A single circle is its own hull; the entry itself is added, not a copy.
        if( m_marutaWorkDataArray.size() == 1 ){
            //配列がひとつだけの場合、そのまま取得
            m_marutaWorkDataArray.get(0).m_pcMarutaInputDataOriginal.m_useFalg = true;
            m_caMarutaWorkDataHull.add(m_marutaWorkDataArray.get(0));
            return true;

        } else
        if( m_marutaWorkDataArray.size() > 1 ){
            //配列が複数ある場合のメイン処理
            JMarutaWorkData _cFirstMarutaWorkData;
            // Limit on hull length, e.g. 12 circles allow 60 entries before the walk is declared a
            // failure.
            int _maxLoop = m_marutaWorkDataArray.size() * (m_HullLimitRate) ;

            //最小のY位置のデータを取得する
            int _firstdataNum = getMinY( m_marutaWorkDataArray );
            // The lowest bottom edge is certain to lie on the outer boundary, so the walk can
            // start there with a known inflow direction.
            _cFirstMarutaWorkData = m_marutaWorkDataArray.get(_firstdataNum);
            _cFirstMarutaWorkData.m_pcMarutaInputDataOriginal.m_useFalg = true;    //交差を見てないけど取得されたからとりあえずOK

            _cFirstMarutaWorkData.m_dbInflowAngle = 90;                     //Y＋が最小の場所

            // GetNextMaruta is given the hull built so far; a false result on the first step means
            // no neighbour was found.
            if( false == _cFirstMarutaWorkData.GetNextMaruta(m_caMarutaWorkDataHull) ) {
                //次の丸太が見つからない場合はこの丸太だけを外周とする
                JMarutaWorkData _cFirstMarutaWorkData1 = new JMarutaWorkData();
                JMarutaWorkData.Copy(_cFirstMarutaWorkData, _cFirstMarutaWorkData1);
                m_caMarutaWorkDataHull.add(_cFirstMarutaWorkData1);
                return true;
            }
            // Hands the tangent just chosen to the successor as its incoming tangent.
            _cFirstMarutaWorkData.m_cMarutaWorkDataNext.m_cTangentLineToPrev = _cFirstMarutaWorkData.m_cTangentLineToNext;

            JMarutaWorkData _cFirstMarutaWorkData1 = new JMarutaWorkData();
            // Copies are stored so later changes to the walked entries do not rewrite hull entries
            // already recorded.
            JMarutaWorkData.Copy(_cFirstMarutaWorkData, _cFirstMarutaWorkData1);
            m_caMarutaWorkDataHull.add(_cFirstMarutaWorkData1);

            // The next circle is entered from the reverse of the tangent-point angle, e.g. 45
            // degrees becomes 225 before normalising.
            double _dbPassAngle = JCalcAngle.__BeComm_RegularlyAngle(_cFirstMarutaWorkData.m_cTangentLineToNext.m_dbAngleCenterToTangentPoint + 180D);
            do {
                // Follows the next-link set by GetNextMaruta in the previous step.
                _cFirstMarutaWorkData = _cFirstMarutaWorkData.m_cMarutaWorkDataNext;
                _cFirstMarutaWorkData.m_pcMarutaInputDataOriginal.m_useFalg = true;    //交差を見てないけど取得されたからとりあえずOK
                _cFirstMarutaWorkData.m_dbInflowAngle = _dbPassAngle;

                // Failing mid-walk returns false so getMarutaGaisyu widens the search distance and
                // retries.
                if( false == _cFirstMarutaWorkData.GetNextMaruta(m_caMarutaWorkDataHull) ) {
                    String _sData = String.format("凹包取得に失敗しました。（外周との交差）\n");
                    m_sErrMsg +=_sData;
                    return false;
                }
                _cFirstMarutaWorkData.m_cMarutaWorkDataNext.m_cTangentLineToPrev = _cFirstMarutaWorkData.m_cTangentLineToNext;

                JMarutaWorkData _cFirstMarutaWorkData2 = new JMarutaWorkData();
                JMarutaWorkData.Copy(_cFirstMarutaWorkData, _cFirstMarutaWorkData2);
                // The copy keeps the tangent and next-link values as they are at this step.
                m_caMarutaWorkDataHull.add(_cFirstMarutaWorkData2);

                _dbPassAngle = JCalcAngle.__BeComm_RegularlyAngle(_cFirstMarutaWorkData.m_cTangentLineToNext.m_dbAngleCenterToTangentPoint + 180D);

                // Ends a walk that does not close, e.g. one that cycles without reaching the
                // start.
                if(_maxLoop < m_caMarutaWorkDataHull.size()) {
                    //上限に達しても始点に戻ってこないので失敗とする
                    String _sData = String.format("凹包取得に失敗しました。（始点に戻れず上限値に達しました）\n");
                    m_sErrMsg +=_sData;
                    return false;
                }

                //終点に戻ったか調べる
            } while(! CheckEnd(_cFirstMarutaWorkData) );
        }

        // Reached with an empty input, get(0) on the empty hull would throw; getMarutaGaisyu only
        // calls this while the list is non-empty.
        JDPoint _cChekpoint = m_caMarutaWorkDataHull.get(0).m_marutaData.m_dpCenter;
        JDPoint _cChekpoint2 = m_caMarutaWorkDataHull.get(m_caMarutaWorkDataHull.size()-1).m_marutaData.m_dpCenter;
        if( ! jmacro.EQPNT(_cChekpoint, _cChekpoint2 ) ) {
            //始点に戻ってきていないので失敗とする
            String _sData = String.format("凹包取得に失敗しました。（始点に戻っていません）\n");
            m_sErrMsg +=_sData;
            return false;
        }

        return true;
    }


    /**
     * Mean radius of the remaining circles, e.g. radii 2 and 4 give 3.
     */
    public double GetRadiusAve(){
        int _nMarutaSize = m_marutaWorkDataArray.size();
        // Returns 0 on an empty list instead of dividing by zero.
        if(0 == _nMarutaSize) return  0;

        double _dbRadiusTotal = 0D;
        for(int i = 0; i < m_marutaWorkDataArray.size(); i++)
            _dbRadiusTotal += m_marutaWorkDataArray.get(i).m_marutaData.m_dRadius;

        // Recomputed on each pass, so the search distance follows the circles that are left.
        return _dbRadiusTotal / (m_marutaWorkDataArray.size());
    }


    /**
     * Appends to the given list a closed polygon made from each hull entry's tangent segment to
     * its successor. Where two consecutive segments cross, their crossing point replaces both the
     * first segment's end point and the second segment's start point.
     */
    public void GetTanPoly(ArrayList<JMarutaWorkData> _caMarutaPointsHull, ArrayList<JDPoint> _caJDPointArray)
    {
        JDPoint _pcBefLinkYobi;

        _pcBefLinkYobi = new JDPoint();

        // An empty hull leaves the output list unchanged.
        if(_caMarutaPointsHull.size() == 0) return;

        // Tracks whether the previous pair crossed; if so, the current segment's start point was
        // already replaced by that crossing.
        boolean _Linked = false;
        for(int i = 0; i < _caMarutaPointsHull.size()-1; i++) {
            JDPoint _cPoint1 = _caMarutaPointsHull.get(i).m_cTangentLineToNext.m_dpTangentPointMe;
            JDPoint _cPoint2 = _caMarutaPointsHull.get(i).m_cTangentLineToNext.m_dpTangentPointLink;
            JDPoint _cPoint3 = _caMarutaPointsHull.get(i+1).m_cTangentLineToNext.m_dpTangentPointMe;
            JDPoint _cPoint4 = _caMarutaPointsHull.get(i+1).m_cTangentLineToNext.m_dpTangentPointLink;

            // A result of 0 means the segments cross, with the crossing point written into
            // _pcBefLinkYobi.
            int _yobi = JCalcCrossEx.__BeComm_CheckCrossStateEx(_cPoint1, _cPoint2, _cPoint3, _cPoint4, _pcBefLinkYobi);
            //前の接線と交差していなかった場合は、この接線の始点も追加する
            if( ! _Linked )
                _caJDPointArray.add(new JDPoint(_caMarutaPointsHull.get(i).m_cTangentLineToNext.m_dpTangentPointMe));

            // When they do not cross, the segment runs to its own end point and the next start
            // point is added on the next pass.
            if(_yobi != 0)  //交差していなかった
                _caJDPointArray.add(new JDPoint( _caMarutaPointsHull.get(i).m_cTangentLineToNext.m_dpTangentPointLink ));
            else            //次の接線との交点
                _caJDPointArray.add(new JDPoint(_pcBefLinkYobi));

            // Example: segments 1 and 2 crossing gives start1, then the crossing point, and
            // segment 2's start is skipped.
            _Linked = (_yobi == 0);
        }

        // Closes the polygon by repeating the first tangent start point.
        _caJDPointArray.add(new JDPoint(_caMarutaPointsHull.get(0).m_cTangentLineToNext.m_dpTangentPointMe));


    }


    /**
     * Inserts a circle after the entry at index, rebuilding the tangent from that entry to the
     * circle and from the circle to the entry at index+1. Both neighbours must exist.
     */
    public void InsertWorkData(JMarutaWorkData _cMarutaWorkData, ArrayList<JMarutaWorkData> _caMarutaPointsHull, int index)
    {
        //新ポイントの設定
        _cMarutaWorkData.m_cMarutaWorkDataNext = _caMarutaPointsHull.get(index).m_cMarutaWorkDataNext;
        // The next-link points at the passed object, while the list receives JMarutaWorkData.Copy
        // of it below; the two are separate objects.
        _caMarutaPointsHull.get(index).m_cMarutaWorkDataNext = _cMarutaWorkData;

        JMarutaLinkData _cMarutaLinkData = new JMarutaLinkData();
        _caMarutaPointsHull.get(index).GetLinkData( _cMarutaWorkData.m_marutaData.m_dpCenter, _cMarutaLinkData);
        // Uses an inflow angle of 0 here, unlike CheckCross, which passes the entry's stored
        // inflow angle.
        _caMarutaPointsHull.get(index).m_cTangentLineToNext = _cMarutaLinkData.GetOuterLine(0, _caMarutaPointsHull.get(index).m_marutaData.m_dpCenter);
        _cMarutaWorkData.m_cTangentLineToPrev = _caMarutaPointsHull.get(index).m_cTangentLineToNext;
        _cMarutaWorkData.m_dbInflowAngle = JCalcAngle.__BeComm_RegularlyAngle(_caMarutaPointsHull.get(index).m_cTangentLineToNext.m_dbAngleCenterToTangentPoint + 180);

        // The new circle's outer tangent to the following entry, which also becomes that entry's
        // incoming tangent.
        _cMarutaWorkData.GetLinkData( _caMarutaPointsHull.get(index+1).m_marutaData.m_dpCenter, _cMarutaLinkData);
        _cMarutaWorkData.m_cTangentLineToNext = _cMarutaLinkData.GetOuterLine(0, _cMarutaWorkData.m_marutaData.m_dpCenter);
        _caMarutaPointsHull.get(index+1).m_cTangentLineToPrev = _cMarutaWorkData.m_cTangentLineToNext;
        _caMarutaPointsHull.get(index+1).m_dbInflowAngle = JCalcAngle.__BeComm_RegularlyAngle(_cMarutaWorkData.m_cTangentLineToNext.m_dbAngleCenterToTangentPoint + 180);


        _cMarutaWorkData.m_pcMarutaInputDataOriginal.m_useFalg = true;
        // The flag is set before copying, so the inserted entry is marked as used by this ring.
        _caMarutaPointsHull.add( index+1, JMarutaWorkData.Copy(_cMarutaWorkData));
    }


    /**
     * Removes every circle lying strictly inside another and returns whether any were removed. For
     * example, radius 5 at (0,0) contains radius 2 at (1,0) since 5 > 1 + 2.
     */
    public boolean deleiteInCircle( ArrayList<JMarutaWorkData> _caMarutaPoints )
    {
        double _dbKyori;
        ArrayList<Integer> _pnalDeleteNumList = new ArrayList<Integer>();

        // All ordered pairs are tested, so containment is found whichever circle comes first; two
        // identical circles remove neither, since r > 0 + r is false.
        for(int i = 0; i < _caMarutaPoints.size(); i++ ){
            for(int j = 0 ; j < _caMarutaPoints.size(); j++){
                if(i == j) continue;
                _dbKyori = jmacro.__BeComm_CalcLengthPnt( _caMarutaPoints.get(i).m_marutaData.m_dpCenter, _caMarutaPoints.get(j).m_marutaData.m_dpCenter );
                // Strict comparison keeps a circle that touches the other from inside.
                if( (_caMarutaPoints.get(i).m_marutaData.m_dRadius) > (_dbKyori + _caMarutaPoints.get(j).m_marutaData.m_dRadius) )
                    _pnalDeleteNumList.add(j);
            }
        }

        if( _pnalDeleteNumList.size() == 0 ) return false;

        // Sorting groups repeated indices so they can be dropped by comparing neighbours.
        ArrayList<Integer> _pnalSortNumList = SortInteger(_pnalDeleteNumList);

        //重複数を抜く
        for(int i = 0 ; i < _pnalSortNumList.size() - 1 ; ){
            // A circle contained in several others is listed once per container, and only one
            // removal may remain.
            if( _pnalSortNumList.get(i).intValue() == _pnalSortNumList.get(i+1).intValue() )
                _pnalSortNumList.remove(i);
            else
                i++;
        }

        //取り除く
        for( int i = _pnalSortNumList.size() - 1 ; i >= 0 ; i-- ){
            // Removing from the highest index down keeps the lower indices still to be removed
            // valid.
            _caMarutaPoints.remove(_pnalSortNumList.get(i).intValue() );
        }

        // True means the list changed, so callers holding indices into it must refresh them.
        return true;

    }

    /**
     * Finds the center of a circle of radius _dbRadi that touches A and B from outside. Such a
     * center lies at distance _dbRadi plus each circle's radius from that circle's center.
     */
    public JDPoint circumscribedCircle(JMarutaWorkData _cMarutaWorkDataA, JMarutaWorkData _cMarutaWorkDataB, double _dbRadi, ArrayList<JMarutaWorkData> _caMarutaPoints) {
        JDPoint _pcResult;

        JDPoint _C1CenterPoint;
        JDPoint _C2CenterPoint;

        double _dbRadi1,_dbRadi2;

        // Widened radii, e.g. outer radius 10 and log radius 3 give 13 around A.
        _dbRadi1 = _dbRadi + _cMarutaWorkDataA.m_marutaData.m_dRadius;
        _dbRadi2 = _dbRadi + _cMarutaWorkDataB.m_marutaData.m_dRadius;

        _C1CenterPoint = new JDPoint();
        _C2CenterPoint = new JDPoint();

        //各丸太の半径を広げた円同士の交点が外接円の中心候補
        if(JCalcCrossEx.__BeComm_CheckCrossCCEx(_cMarutaWorkDataA.m_marutaData.m_dpCenter, _dbRadi1,_cMarutaWorkDataB.m_marutaData.m_dpCenter, _dbRadi2, _C1CenterPoint, _C2CenterPoint, 2)
                 == false) {
            for( int i = 0 ; i < _caMarutaPoints.size() - 1 ; i++ ){
                if( jmacro.EQPNT(_caMarutaPoints.get(i).m_marutaData.m_dpCenter, _cMarutaWorkDataA.m_marutaData.m_dpCenter) &&
                        jmacro.EQPNT(_caMarutaPoints.get(i + 1).m_marutaData.m_dpCenter, _cMarutaWorkDataB.m_marutaData.m_dpCenter) ) break ;
            }
        }

        //AからBへの角度に対する角度差が小さい方の交点を中心とする
        double _centerA = JCalcAngleEx.__BeComm_CalcAngleEx(_cMarutaWorkDataA.m_marutaData.m_dpCenter, _cMarutaWorkDataB.m_marutaData.m_dpCenter, 0);
        // The two candidates mirror each other across line AB; their angles from A are taken
        // relative to the direction A to B.
        double _centerB = JCalcAngleEx.__BeComm_CalcAngleEx(_cMarutaWorkDataA.m_marutaData.m_dpCenter, _C1CenterPoint, 0);
        double _centerC = JCalcAngleEx.__BeComm_CalcAngleEx(_cMarutaWorkDataA.m_marutaData.m_dpCenter, _C2CenterPoint, 0);

        _centerB = JCalcAngle.__BeComm_RegularlyAngle(_centerB - _centerA);
        _centerC = JCalcAngle.__BeComm_RegularlyAngle(_centerC - _centerA);

        // The candidate with the smaller normalised offset is taken, so the choice is made the
        // same way for every pair.
        if(_centerB < _centerC)
            _pcResult = _C1CenterPoint;
        else
            _pcResult = _C2CenterPoint;

        return _pcResult;
    }


    /**
     * Returns the point where the outer circle meets the line toward the given circle's center,
     * taking the nearer of the two crossings.
     */
    public JDPoint contactPoint(JDPoint _pcPoint, JDPoint _pcCcircumscribedPoint, double _dbRadi) {

        JDPoint _pcCrossValu1 = new JDPoint();
        JDPoint _pcCrossValu2 = new JDPoint();
        basePrimitive.DSIZE _CDSIZE = new basePrimitive.DSIZE();

        _CDSIZE.cx = _dbRadi;
        _CDSIZE.cy = _dbRadi;
        // The line runs through the outer circle's center, so it always meets that circle at two
        // opposite points.
        JCalcCrossEx.__BeComm_CheckCrossCLEx(_pcCcircumscribedPoint, _CDSIZE, _pcPoint, _pcCcircumscribedPoint, _pcCrossValu1, _pcCrossValu2);

        JDPoint _pcResult;

        //丸太の中心に近い方の交点を採用する
        if( jmacro.__BeComm_CalcLengthPnt2Pow(_pcPoint, _pcCrossValu1) <  jmacro.__BeComm_CalcLengthPnt2Pow(_pcPoint ,_pcCrossValu2 ) )
            _pcResult = _pcCrossValu1;
        else
            _pcResult = _pcCrossValu2;

        // Squared distances give the same order as distances, so no square root is needed.
        return _pcResult;
    }

    /**
     * A new list is assigned rather than clearing the old one, so a result list obtained earlier
     * is left as it was.
     */
    public void RemoveResultData(){
        m_cpaMarutaArrayResult = new ArrayList<ArrayList<JMarutaDataBaseClass.JMarutaOuterCircumference>>();
    }

    /**
     * 外包から凹包の取得
     * 一部の丸太単位で、凹包を取得したらCheckCross()的な動作もする
     **/
    public void getMarutaGaisyu(ArrayList<JMarutaDataBaseClass> _pcMarutaArray){
        // Each call starts from empty results, error text and working list.
        RemoveResultData();

        m_marutaWorkDataArray.clear();
        m_sErrMsg = "";
        //丸太を得て、配列に
        if(_pcMarutaArray.size() == 0) return;

        // Input circles are wrapped and enclosed ones dropped before the first pass.
        inputData(_pcMarutaArray);

        //まだ丸太があった場合、取得したやつをループから除外しつつ・・・
        while( m_marutaWorkDataArray.size() > 0)
        {
            // Each ring starts again from the base multiplier, whatever widening the previous ring
            // needed.
            double _dbMaxLengthRateInput = m_dbMaxLengthRate;
            // Example: average radius 10 gives search distances 16, 18, 20 and so on across
            // retries.
            double _dbRadiusAve = GetRadiusAve();
            long _nFileTimeT = jbase.GetLocalTimeF();

            //繋がらない場合はエラーになるので、その時は最大距離を広げてやり直す
            do {
                //外包の算出
                m_caMarutaWorkDataHull.clear();

                for(int i = 0; i < m_marutaWorkDataArray.size(); i++){
                        // Every remaining entry rebuilds its neighbour links for the current
                        // distance before each hull walk.
                        m_marutaWorkDataArray.get(i).SearchMarutaLink(m_marutaWorkDataArray, _dbRadiusAve * _dbMaxLengthRateInput);
                }

                //丸太がない or つなげない場合はパラメーターを広げてやる
                _dbMaxLengthRateInput += 0.2;
                // The break leaves the hull empty, since it was cleared above and GetHull is not
                // run for this pass.
                if(_dbMaxLengthRateInput >= m_maxDistRateLimit)
                {
                    String _sData = String.format("凹包取得に失敗しました。（最大距離を伸ばしても終了しませんでした）\n");
                    m_sErrMsg += _sData;

                    //本当に取得出来ていなくても取れている事にして先へ進む
                    break;
                }
                //失敗した外周の使用フラグを戻す
                for(int i = 0; i < m_marutaWorkDataArray.size(); i++){
                    // Clears flags left by a failed walk; this runs before GetHull, so a
                    // successful walk keeps its marks.
                    m_marutaWorkDataArray.get(i).m_pcMarutaInputDataOriginal.m_useFalg = false;
                }
            } while( ! GetHull() );

            //処理時間
            SYSTEMTIME _cSystemTime = jbase.FileTimeToSystemTime(jbase.GetLocalTimeF() - _nFileTimeT);
            String _sLogDat = ((int) _cSystemTime.wSecond) + ":" + ((int) _cSystemTime.wMilliseconds);

            // Works on the hull just built; the inserted circles are marked used.
            CheckCrossIndividualDepth(m_caMarutaWorkDataHull, m_marutaWorkDataArray);

            // The ring is recorded after the inserts, so it includes them.
            AddResultData(m_caMarutaWorkDataHull);

            ArrayList<JMarutaDataBaseClass> _caCircumferenceMaruta = new ArrayList<JMarutaDataBaseClass>();

            ArrayList<JMarutaWorkData> _caCircumferenceMaruta2 = (ArrayList<JMarutaWorkData>)m_caMarutaWorkDataHull.clone();

            //tangentPoly作成
            ArrayList<JDPoint> _caTangentPolyList = new ArrayList<JDPoint>();
            // The polygon is built from the final hull, including inserted circles.
            GetTanPoly( m_caMarutaWorkDataHull, _caTangentPolyList);

            //中心にある丸太をこの段階で削除する
            for( int j = 0 ;  j < m_marutaWorkDataArray.size() ; j++)
            {
                // Circles already on this ring are removed anyway, so only unused ones need the
                // polygon test.
                if( m_marutaWorkDataArray.get(j).m_pcMarutaInputDataOriginal.m_useFalg ) continue;
                if( m_marutaWorkDataArray.get(j).CheckInPolygon(m_marutaWorkDataArray.get(j).m_marutaData.m_dpCenter, _caTangentPolyList)){
                    m_marutaWorkDataArray.get(j).m_pcMarutaInputDataOriginal.m_useFalg = true;
                }

            }

            // Backward removal keeps the remaining indices valid while deleting.
            for(int i = m_marutaWorkDataArray.size() - 1 ; i >= 0 ; i--)
            {
                if( m_marutaWorkDataArray.get(i).m_pcMarutaInputDataOriginal.m_useFalg ){
                    m_marutaWorkDataArray.remove(i);
                }
            }

            // Emptied so the next pass starts without the previous ring.
            m_caMarutaWorkDataHull.clear();
        }
    }
    /**
     * Returns the index of the circle with the lowest bottom edge, center y minus radius. Ties
     * keep the first, and an empty list returns 0.
     */
    public int getMinY(ArrayList<JMarutaWorkData> _marutaInputDataArray)
    {
        int _firstdataNum = 0;
        // Starting threshold: if every bottom edge is at or above it, index 0 is returned.
        double _dbDefY = 100000D;
        double _dbTempY;
        for( int m = 0 ; m < _marutaInputDataArray.size() ; m++){
            // Example: (0,5) with radius 2 gives 3 and (4,4) with radius 3 gives 1, so the second
            // circle is chosen.
            _dbTempY = _marutaInputDataArray.get(m).m_marutaData.m_dpCenter.y - _marutaInputDataArray.get(m).m_marutaData.m_dRadius;

            // Strict comparison keeps the earlier circle on a tie.
            if( _dbDefY > _dbTempY) {
                _dbDefY = _dbTempY;
                _firstdataNum = m;
            }
        }
        return _firstdataNum;

    }



    /**
     * 丸太データから配列に（JMarutaDataBaseClassのデータから）
     **/

    public void inputData(ArrayList<JMarutaDataBaseClass> _pcMarutaArray)
    {
        // Entries are appended; callers clear the list first.
        for (int i = 0; i < _pcMarutaArray.size(); i++){
            JMarutaWorkData _MarutaWorkData = new JMarutaWorkData();
            // The work entry and its original record both refer to the same input object.
            _MarutaWorkData.m_marutaData = _pcMarutaArray.get(i);
            _MarutaWorkData.m_pcMarutaInputDataOriginal = new JMarutaDataBaseClass.JMarutaInputData();
            _MarutaWorkData.m_pcMarutaInputDataOriginal.m_marutaData = _pcMarutaArray.get(i);
            // Each entry gets its own input record, which holds the used flag the hull steps set
            // and clear.
            m_marutaWorkDataArray.add(_MarutaWorkData);
        }
        //円内の丸太は除外する
        deleiteInCircle(m_marutaWorkDataArray);
        return;
    }




}
