/*
 * Holds the send queue as a list of entries and turns it to and from plain text lines. Each entry
 * has a timestamp, a journal flag, a site name and file names. The outer WriteSVTh writes a
 * comment line and a "version,count" header, then asks each OneLogFileSousin to add a "#" comment
 * line, a "date,journal,count" line, the site name and one line per file. The outer ReadSVTh reads
 * the same layout, passing a shared line index through each entry's ReadSVTh so that each entry
 * starts where the previous one stopped. newReadInitial loads a file and returns null when it
 * cannot be parsed.
 */
package be.solvifen.middlebase;

import be.solvifen.AppData;
import be.solvifen.base.SYSTEMTIME;
import be.solvifen.base.jbaseFile;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LogFileSousinData  implements Serializable  {

    /**
     * Written into the header; a file whose version is greater than this is rejected on read.
     */
    byte m_version =1;

    //バージョン1だけの読み込みファイル：いきなり消しちゃだめだよ
    public ArrayList<OneLogFileSousin> m_MulichiLogFileSousin = new ArrayList<>();


    /**
     * One queued send job, or a journal when m_JournalData is set. Each value is written as
     * exactly one text line, because the reader counts lines.
     */
    public static class OneLogFileSousin  implements Serializable  {
        ArrayList<String> m_LogFileBNames = new ArrayList<>();//ファイル名リスト
        /**
         * The timestamp that DaysDeleter compares with its cutoff.
         */
        long m_logProtDate=0;//ファイル登録日(WinntFileTime)//
        String m_genbaName="";

        public boolean m_JournalData=false;//ジャーナルデータ
        /**
         * Not written by WriteSVTh, so it is always false after a reload.
         */
        boolean m_sousinAfterDelete=false;//送信後の削除フラグ[true削除可能」


        /**
         * Copies the given names in order and stamps the entry with the current time. An empty
         * list gives an entry with no files.
         */
        public static OneLogFileSousin newAdd1PhotoDatas( String moveMoto, List<String> imageFiles  ) {
            OneLogFileSousin ret=new OneLogFileSousin();
            final int siz = imageFiles.size();
            for( int i=0; i!=siz; ++i )
                ret.m_LogFileBNames.add( new String( imageFiles.get(i) ));
            ret.m_logProtDate=SYSTEMTIME.GetLocalTimeF();
            ret.m_genbaName=moveMoto;
            return ret;
        }


            /**
             * 直列データ読み込みメソッド
             * @param fileDt 読み込んだ行
             * @param cnm 読み込み開始行
             * @return 次の読み込み開始行
             * @throws Exception
             */
        public int ReadSVTh(ArrayList<String> fileDt, int cnm) throws Exception {
            // Any failure, including running out of lines, is logged and rethrown as one generic
            // exception.
            try {
                clear();

                //▽▼基本的な読み込み▽▼
                //◎一行目はコメント行、二行目は登録日・ジャーナル・ファイル数を読み込む
                cnm++;//数合わせ___skip
                // The line at the incoming index is the "#" comment written by WriteSVTh and is
                // skipped without being checked.
                String moji=fileDt.get(cnm++);

                // Expects exactly three fields, for example "132…,0,2" for a non-journal entry
                // with two files.
                String [] linesg=moji.split("\\,");
                if( linesg.length!=3 ) {
                	AppData.SCH2( "OneLogFileSousin read error[cnm_3]");
                    throw new Exception("OneLogFileSousin read error[cnm_3]");
                }

                int jindexsou=0;
                m_logProtDate=Long.parseLong( linesg[0], 10);
                int jour=Integer.parseInt( linesg[1] );
                int count=Integer.parseInt( linesg[2] );
                // Only the value 1 marks a journal; any other number reads as false.
                m_JournalData=false;
                if( jour==1 )
                	m_JournalData=true;


                //◎現場名読み込み
                moji=fileDt.get(cnm++);
                // The next count lines are taken as file names, and the index after the last one
                // is returned.
                m_genbaName=(new String( moji ));

                //◎ファイル名読み込み
                for( int i=0; i<count; ++i )
                	m_LogFileBNames.add( new String(fileDt.get(cnm++) ));

                //-------------------------------------------------------------
                return cnm;
            }        catch( Throwable e  )
            {
            	AppData.SCH2( e.toString() );
                throw new Exception("OneLogFileSousin read error");
            }
        }//◆直列データ読み込みメソッド

        /**
         * Builds the lines in a local list and adds them all at once, so a failure adds nothing to
         * copy.
         */
        public void WriteSVTh( ArrayList<String> copy  ) throws Exception{
        	try {
                ArrayList<String> shindata = new ArrayList<String>();

        		//--------------ヘッダー作成---------------------
		        shindata.add( "#データ作成日時:"+SYSTEMTIME.FileTimeToSystemTime(m_logProtDate).toStringS()    );

        		// The journal flag is written as 1 or 0, matching the check jour==1 on read.
        		shindata.add( String.format("%d,%d,%d",  m_logProtDate, m_JournalData?1:0 ,m_LogFileBNames.size() ));

		        shindata.add( m_genbaName );

				for (int i = 0, len = m_LogFileBNames.size(); i != len; ++i )
		            shindata.add(   m_LogFileBNames.get(i)    );


                copy.addAll(   shindata   );
                return ;
       		}        catch( Throwable e  )
	        {
	        	AppData.SCH2( e.toString() );
		        throw new Exception("OneLogFileSousin write error");
	        }

        }//◆直列データ書き込みメソッド

        /**
         * Resets every field so that ReadSVTh can refill a reused object.
         */
        public void clear() {
            m_logProtDate=0;
            m_genbaName="";
            m_LogFileBNames.clear();//ファイル名リスト

            m_JournalData=false;
            m_sousinAfterDelete=false;//送信後の削除フラグ[true削除可能」
        }//◆クリアーメソッド
    }//◆クラスOneLogFileSousin



    /**
     * <書き込みメソッド>
     */
    public void WriteSVTh(  ArrayList<String> copy   ) throws Exception{
        // An entry with two files adds five lines, so a queue holding just that entry gives seven
        // lines in total. A failure partway leaves the lines already added in copy before
        // throwing.
        try {
            copy.add( "//send file datacontrol file since 2021/03/09"    )  ;

            //◎まずはヘッダーのバージョン情報の作成
            copy.add( String.format("%d,%d",  m_version, m_MulichiLogFileSousin.size()  )    );

            int datSiz=m_MulichiLogFileSousin.size();
            for(int i=0; i!=datSiz; ++i  ) {
            	m_MulichiLogFileSousin.get(i).WriteSVTh(  copy  );
            }


            return ;
        }
        catch( Throwable e )
        {
            AppData.SCH2( e.toString() );
        }

            // Reached only after an exception, because success returns earlier.
            throw new Exception("LogFileSousinData write error");
    }   //◆LogFileSousinデータの直列書き込みメソッド

    /**
     * <読み込みメソッド>
     */
    public void ReadSVTh(ArrayList<String> fileDt) throws Exception {
        // Clears first, so a failed read leaves the list holding only the entries read before the
        // error.
        try {
            clear();

            //▽▼基本的な読み込み▽▼
            //◎先頭の "//" コメント行を飛ばして、バージョン情報と総数を読み込む
            int cnm=0;

            // Skips leading lines that start with "//". If every line does, the header lookup
            // below goes past the end and the read fails.
            while( cnm<fileDt.size() && 0==fileDt.get(cnm).indexOf( "//" ) )
                ++cnm;

            ++cnm;
            //◎まずはヘッダーのバージョン情報の読み込み
            String moji=fileDt.get(cnm-1);
            String [] linesg=moji.split("\\,");
            // Expects "version,count", for example "1,3" for three entries.
            if( linesg.length!=2 ) {
            	AppData.SCH2( "LogFileSousinData read error[cnm_2]");
                throw new Exception("LogFileSousinData read error[cnm_2]");
            }

            //◎次にファイルバージョン確認
            if( Byte.parseByte( linesg[0] ) >m_version    ) {
            	AppData.SCH2( "LogFileSousinData read error[version]");
            	throw new Exception( "LogFileSousinData read error[version]");
            }

            // Each entry's ReadSVTh returns the line after its last file, which becomes the start
            // of the next entry.
            int datSiz=Integer.parseInt( linesg[1] );
            //◎データ部分の読み込み

            for( int i=0; i<datSiz; ++i  ) {
                OneLogFileSousin one = new OneLogFileSousin();
                cnm=one.ReadSVTh(fileDt, cnm);
                m_MulichiLogFileSousin.add(  one );
            }


            return ;

            //-------------------------------------------------------------
        }
        catch( Throwable e )
        {
            AppData.SCH2( e.toString() );
        }
        // Reached only after an exception, because success returns earlier.
        throw new Exception("LogFileSousinData read error");
    }   //◆LogFileSousinデータの直列読み込みメソッド


    /**
     * <ファイルから作成>
     */
    public static LogFileSousinData newReadInitial( String initPath){
    	// An unreadable file gives null, but a file with fewer than two lines gives an empty
    	// queue.
    	LogFileSousinData ret=new LogFileSousinData();
        try {
            ArrayList<String> getRead = new ArrayList<String>();

            //▽▼基本的な読み込み▽▼
            jbaseFile.LoadTextFileAlls(initPath, getRead);

            if (getRead.size() > 1)//2行以上あるときだけ読み込む
            {
                // Drops one trailing empty line before parsing.
                if (getRead.get(getRead.size() - 1).compareTo("") == 0)//ラスト部分にかってにできる改行の考慮
                    getRead.remove(getRead.size() - 1);

                ret.ReadSVTh(getRead);
            }
        }
        catch( Throwable e )
        {
            AppData.SCH2( e.toString() );
            // The controller treats null as a damaged file and deletes it.
            return null;//読み込み失敗
        }
        return ret;
    }   //◆LogFileSousinデータの凡用読み込みメソッド

    /**
     * 初期化
     */
    public void clear() {

        m_MulichiLogFileSousin.clear();

    }
}
