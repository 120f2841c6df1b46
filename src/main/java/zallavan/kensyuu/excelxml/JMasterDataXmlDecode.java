/*
 * Turns rows of comma-separated text into grouped conversion entries. DecodeOfStringArray first
 * blanks rows that hold no data after the first column, rows tagged as remarks, and every row from
 * a "ここまで" marker onward that shares the marker row's ID; it then drops blank rows. The remaining
 * rows whose first column is one of the eight group constants become YCLASS_ONE entries added to
 * the group found or created through YCLASSGroupAll.GetGroup. The input list is modified in place
 * and m_HenkanPara is rebuilt on every call.
 */
package zallavan.kensyuu.excelxml;

import android.content.Context;

import zallavan.kensyuu.AppKensyuuApplication;
import zallavan.kensyuu.base.jbase;

import java.util.ArrayList;

public class JMasterDataXmlDecode {
    public static final String YCLASSGR_NEWTRAL			="ニュートラル" ;
    public static final String YCLASSGR_KYOUTYOKU		="胸直" ;
    public static final String YCLASSGR_JUKOU			="樹高" ;
    public static final String YCLASSGR_HINTOU			="品等" ;
    public static final String YCLASSGR_BANGOU			="番号" ;
    public static final String YCLASSGR_BIKOU			="備考" ;
    public static final String YCLASSGR_JUSYU			="樹種" ;
    public static final String YCLASSGR_KEIKYUU			="径級" ;

    public static final int YCLASS_KIND_COMMON1 =0 ;	//共通項目
    public static final int YCLASS_KIND_COMMON2 =1 ;	//共通項目
    public static final int YCLASS_KIND_MAINHENKAN =2 ;	//メイン変換

    /**
     * One conversion entry: the kind code from column 1, the reading ID from column 2, the finish
     * text from column 3 and a candidate list from column 4 onward.
     */
    public static class YCLASS_ONE {
        public int    m_kind  ;
        public String m_YomiID   ;	//よみID
        public String m_FinishData ;	//完了文字
        public ArrayList<String>     m_Koho =new ArrayList<>();	//候補の配列を作る
        public YCLASS_ONE(){
            m_YomiID	="";
            m_FinishData	="";
        }
    }
    public static class YCLASSGroupOne {
        String        m_UseID ;		//利用するID
        ArrayList<YCLASS_ONE> m_dataArray=new ArrayList<>();		//データ配列
        public YCLASSGroupOne(){
            m_UseID="";
        }
    }
    public static class YCLASSGroupAll {
        ArrayList<YCLASSGroupOne> m_gohenkanList=new ArrayList<>();		//グループの一覧

        /**
         * Linear search by exact ID; a missing group is created and appended, so the result is
         * never null and each lookup of a new ID adds a group even if nothing is later put in it.
         */
        public ArrayList<YCLASS_ONE> GetGroup(String groupID ){
            int nCnt =m_gohenkanList.size() ;
            for( int ii=0; ii<nCnt; ii++ ){
                if( m_gohenkanList.get(ii).m_UseID.compareTo(groupID)==0 ){
                    return  m_gohenkanList.get(ii).m_dataArray ;
                }
            }

            //１つも作成されていなかった場合の処理
            YCLASSGroupOne czk =new YCLASSGroupOne();
            czk.m_UseID	= new String(groupID);
            m_gohenkanList.add( czk );
            return  czk.m_dataArray ;
        }

        //テスト用の出力
        public boolean Savetest(){

            ArrayList<String>  lst =new ArrayList<>() ;
            int cou = m_gohenkanList.size() ;
            for( int ii=0; ii<cou; ii++ ){
                int cou2 = m_gohenkanList.get(ii).m_dataArray.size() ;
                for( int jj=0; jj<cou2; jj++ ){
                    // Each entry becomes "group:reading#finish#" followed by its candidates each
                    // ending in "+", for example "ID:a#b#c+d+".
                    String aaa=m_gohenkanList.get(ii).m_UseID+":"+m_gohenkanList.get(ii).m_dataArray.get(jj).m_YomiID+"#"+ m_gohenkanList.get(ii).m_dataArray.get(jj).m_FinishData ;
                    StringBuilder addQQ =new StringBuilder() ;
                    int cou3 = m_gohenkanList.get(ii).m_dataArray.get(jj).m_Koho.size() ;
                    for( int h3 =0; h3 <cou3; h3++ ){
                        addQQ.append( m_gohenkanList.get(ii).m_dataArray.get(jj).m_Koho.get(h3)+"+"  ) ;
                    }
                    lst.add(aaa+"#"+ addQQ.toString()) ;
                }
            }
            // The file goes under the path returned by CheckSDCard and is then passed to a media
            // scan.
            jbase.SaveTextFileAll(jbase.CheckSDCard()+"zisyo.txt" ,lst) ;
            jbase.MediaScan2(AppKensyuuApplication.m_appContext,jbase.CheckSDCard()+"zisyo.txt") ;

            return true ;
        }

    }
    /**
     * Rebuilt by DecodeOfStringArray, which clears its group list first.
     */
    public YCLASSGroupAll m_HenkanPara=new YCLASSGroupAll() ;

    //配列を文字列にする
    protected String ARrayListStringToOneString( ArrayList<String>  mojiretu  ){
        // Joins with CRLF between items and none after the last; an empty list gives an empty
        // string.
        StringBuilder aa =new StringBuilder() ;
        int cou = mojiretu.size() ;
        for( int ni=0; ni < cou; ni++ ){
            aa.append( mojiretu.get(ni)  ) ;
            if( ni != (cou-1)){
                aa.append( "\r\n" ) ;
            }
        }
        return aa.toString() ;
    }

    //文字列の配列から変換用辞書を作成する
    public void DecodeOfStringArray( Context pThis,ArrayList<String>  mojiretu  ){

        //どこかの途中にある「ここまで」という文字列を探し、処理する子の部分を削除する
        m_HenkanPara.m_gohenkanList.clear();	//一度データをクリアする

        //「ここまで」の行以降で同じIDの行、備考の行、中身の無い行を空にする
        int iii ;
        int cou =mojiretu.size() ;
        for(  iii=0; iii < cou;  ) {

            String daiji[] =splitX( mojiretu.get(iii),',') ;
            boolean bFalg =false ;

            // A row with only one column, or whose columns after the first are all blank, is
            // blanked and skipped.
            if ((daiji.length > 1) && IsEmptyNZero(daiji) == false) {
                //「ここまで」が見つかった
                String KairoID= daiji[0];	//回路IDを記憶する
                // Blanks this row and every later row whose first column equals this row's ID;
                // split drops trailing empty strings, so a row of only commas yields length 0 and
                // is blanked as well.
                if (daiji[1].compareTo("ここまで") == 0) {
                    for (int jjj = iii; jjj < cou; jjj++) {
                        String[] daiji2 = mojiretu.get(jjj).split("\\,");
                        if (daiji2.length == 0  || daiji2[0].compareTo(KairoID)==0 ) {
                            mojiretu.set(jjj, "");
                        }
                    }
                    bFalg = true;
                }
                // Rows tagged with the remarks constant in column 1 are blanked.
                if (daiji[1].compareTo(YCLASSGR_BIKOU) == 0 )
                    bFalg = true;
            } else {
                mojiretu.set(iii, "");
                iii++ ;
                continue;
            }

            if( bFalg==true ){
                mojiretu.set(iii, "");
            }
            iii++ ;
        }

        //区切りのカンマ以外の文字が描かれていない・あるいは中身が無い行を削除する
        for( iii= cou-1; iii !=-1;iii --){
            String searching =mojiretu.get(iii) ;
            searching=searching.replace(",","") ;
            searching=searching.trim() ;
            if( searching.length()==0){
                // A row counts as empty when nothing but commas and whitespace is left, for
                // example ", ,".
                mojiretu.remove(iii);
            }
        }

        //総合配列を文字列にする
        ARrayListStringToOneString( mojiretu ) ;

        int nCnt = mojiretu.size() ;
        for(iii =0; iii < nCnt; iii++  ) {
            String daiji[];

            //, で区切られたものを取得する
            daiji =splitX( mojiretu.get(iii),',' );
            // splitX always returns at least one element, so column 0 exists even for an empty
            // row.
            String kyoutuuID=daiji[0] ;

            //対象のグループIDでなければ飛ばす
            if(  (kyoutuuID.compareTo( YCLASSGR_NEWTRAL  ) !=0  )
                    &&(kyoutuuID.compareTo( YCLASSGR_KYOUTYOKU )!=0 )
                    &&(kyoutuuID.compareTo( YCLASSGR_JUKOU  ) !=0 )
                    &&(kyoutuuID.compareTo( YCLASSGR_HINTOU ) !=0 )
                    &&(kyoutuuID.compareTo( YCLASSGR_BANGOU ) !=0 )
                    &&(kyoutuuID.compareTo( YCLASSGR_BIKOU ) !=0 )
                    &&(kyoutuuID.compareTo( YCLASSGR_JUSYU ) !=0 )
                    &&(kyoutuuID.compareTo( YCLASSGR_KEIKYUU ) !=0 )
                    ){
                continue;
            }
            //5個未満ならおかしい
            if(  daiji.length< 5){
                continue;
            }

            // The group is fetched or created before candidates are checked, so a row with no
            // usable candidate can still leave an empty group behind.
            ArrayList<YCLASS_ONE> get_list =m_HenkanPara.GetGroup( kyoutuuID);
            YCLASS_ONE  czk =new YCLASS_ONE();
            czk.m_FinishData = "" ;
            // Two exact marker strings select the common kinds; any other text in column 1 makes a
            // main conversion entry.
            if( daiji[1].compareTo("共通項目ジャンプ用")==0  ){
                czk.m_kind = YCLASS_KIND_COMMON1 ;
            }else if( daiji[1].compareTo("共通項目その２")==0  ){
                czk.m_kind = YCLASS_KIND_COMMON2 ;
            }else{
                czk.m_kind = YCLASS_KIND_MAINHENKAN ;
            }
            czk.m_YomiID =daiji[2] ;				//読みを決める
            czk.m_FinishData =daiji[3] ;		//完了文字を登録

            int cou2= daiji.length ;
            // Exactly empty columns are skipped, but a whitespace-only column is trimmed to an
            // empty candidate and kept; one trailing semicolon is removed, so "d;" becomes "d".
            for( int ntenQ=4; ntenQ<cou2; ntenQ++  ){
                if( daiji[ntenQ].compareTo("" )!=0 ){
                    String add =daiji[ntenQ].trim()  ;
                    if( add.endsWith(";") ){
                        add =add.substring(0,add.length() -1) ;
                    }
                    czk.m_Koho.add( add ) ;
                }
            }
            // Entries with no candidates are dropped; for example, the row "<group>,x,b,c,d;,,"
            // gives kind YCLASS_KIND_MAINHENKAN, reading "b", finish "c" and candidates ["d"].
            if(czk.m_Koho.size() >0 ){
                get_list.add( czk ) ;
            }
        }
    }


    //先頭以外のデータがすべて空ならtrue
    boolean IsEmptyNZero( String daiji[] ) {
        // Column 0 is ignored, so a one-element array returns true.
        int cou= daiji.length ;
        for(int hh=1; hh<cou; hh++) {
            if( daiji[hh].trim().length() >0){
                return false;
            }
        }
        return true ;
    }


    //カンマ区切りで文字列を連結する
    protected String kanmaGousei( final String daiji[] ){
        // Joins with commas and no trailing comma, so splitting the result with splitX gives the
        // same elements back.
        int cou =daiji.length  ;
        StringBuilder ti =new StringBuilder();
        for( int ka=0; ka < cou; ka++ ){
            if(  ka>0 )
                ti.append( "," ) ;
            ti.append( daiji[ka] ) ;
        }
        return ti.toString() ;
    }

    //指定の文字で分解する（空の要素も残す）
    String[] splitX( String base, char  mode   ){
        // Unlike String.split, empty pieces are kept: "a,,b," gives ["a", "", "b", ""], and an
        // empty string gives [""].
        ArrayList<String>  store =new ArrayList<String>() ;
        int nStartPosition =0 ;
        while( true ){
            int  nEndPositon =base.indexOf(mode,nStartPosition) ;
            if( nEndPositon==-1 ){
                store.add( base.substring(nStartPosition) );
                break;
            }
            store.add( base.substring(nStartPosition,nEndPositon) );
            nStartPosition =nEndPositon+1;
        }
        return  store.toArray( new String[0] ) ;
    }



}
