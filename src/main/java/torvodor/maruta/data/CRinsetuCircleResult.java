/*
 * Carries the outcome of one circle-recognition run: the circles found, two overlap counts, a run
 * time and the search distance in effect. All of these are filled through setters and read back
 * unchanged. The copy constructor clones each circle, so a stored copy does not follow later edits
 * to the source's circles.
 */
package torvodor.maruta.data;

import java.util.ArrayList;

import torvodor.maruta.base.primitiv.JDCircleKeikyuu;

/**
 * CRinsetuCircleResult - 隣接円抽出結果
 */
public class CRinsetuCircleResult {

    /**
     * GetCircle hands out this list itself, so a caller that adds or removes entries changes the
     * stored result.
     */
    private ArrayList<JDCircleKeikyuu>  m_paCircle;                 //	Circle情報 経緯度

    private int                         m_nChoufukuCircleCntByAll;  //  全検知結果の重複円数
    private int                         m_nChoufukuCircleCnt2;      //  ここから距離内にある重複円数
    private long                        m_lgTime;                   //  実行時刻
    /**
     * Copied along with the circles, so each stored result keeps the search distance it was made
     * with.
     */
    private int                         m_nCircleSearchPower;       //  重複円を決める距離

    public CRinsetuCircleResult() {
        m_paCircle = new ArrayList<JDCircleKeikyuu>() ;
        m_nChoufukuCircleCntByAll = 0 ;
        m_nChoufukuCircleCnt2     = 0 ;
        m_lgTime                  = 0 ;
        m_nCircleSearchPower      = 0 ;
    }

    //==============================================================
    //	機　能：	コンストラクタ
    //	備　考：	引数の結果を円ごとに複製する
    //==============================================================
    public CRinsetuCircleResult(CRinsetuCircleResult paCircle ) {
        // A null source gives an empty list, with every number left at 0 by Java's field defaults.
        m_paCircle = new ArrayList<JDCircleKeikyuu>() ;

        if ( paCircle != null ) {
            for ( JDCircleKeikyuu circle : paCircle.m_paCircle ) {
                // Each circle is cloned rather than shared, unlike in SetCircle.
                m_paCircle.add(circle.clone());
            }

            m_nChoufukuCircleCntByAll = paCircle.m_nChoufukuCircleCntByAll;
            m_nChoufukuCircleCnt2     = paCircle.m_nChoufukuCircleCnt2;
            m_lgTime                  = paCircle.m_lgTime;
            m_nCircleSearchPower      = paCircle.m_nCircleSearchPower;
        }
    }


    //==============================================================
    //	機　能：	Get 全体重複円総数
    //==============================================================
    public int GetChoufukuAllCnt() {
        return  m_nChoufukuCircleCntByAll;
    }



    //==============================================================
    //	機　能：	Get 自分の一定圏以内の重複円
    //==============================================================
    public int GetChoufukuCnt2() {
        return  m_nChoufukuCircleCnt2;
    }


    //==============================================================
    //	機　能：	Get 円リスト返す
    //==============================================================
    public ArrayList<JDCircleKeikyuu>  GetCircle()
    {
        return  m_paCircle;
    }

    //==============================================================
    //	機　能：	Get 実行時の CircleSerchのパワー
    //==============================================================
    public int GetCircleSearchPower() {
        return  m_nCircleSearchPower;
    }

    //==============================================================
    //	機　能：	Get 実行時刻
    //==============================================================
    public  long GetTime() {
        return m_lgTime;
    }



    //==============================================================
    //	機　能：	Set 全体重複円総数
    //==============================================================
    public void SetChoufukuAllCnt(int nValue) {
        m_nChoufukuCircleCntByAll = nValue;
    }


    //==============================================================
    //	機　能：	Set 自分の一定圏以内の重複円
    //==============================================================
    public void SetChoufukuCnt2(int nValue) {
         m_nChoufukuCircleCnt2 = nValue;
    }


    //==============================================================
    //	機　能：	Set 円情報
    //==============================================================
    public void  SetCircle(ArrayList<JDCircleKeikyuu> paCircle)
    {

        // ArrayList.clone copies only the list: the JDCircleKeikyuu objects stay shared with the
        // caller, and a null argument throws NullPointerException.
        m_paCircle = (ArrayList<JDCircleKeikyuu>) paCircle.clone();
    }

    //==============================================================
    //	機　能：	Set
    //	備　考：	学習の時のCircleSerchのパワーを設定する
    //==============================================================
    public void SetCircleSearchPower( int nCircleSearchPower ) {
        m_nCircleSearchPower = nCircleSearchPower;
    }


    //==============================================================
    //	機　能：	Set 実行時刻
    //==============================================================
    public void SetTime(long time) {
        m_lgTime = time;
    }



}
