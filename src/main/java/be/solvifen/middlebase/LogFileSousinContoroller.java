/*
 * Keeps a persisted queue of log-file send jobs and tries to push them to a server, recording what
 * happened as a journal entry. SetInitialFolderAndRead must run first: it fixes the sousinData
 * folder and loads the saved queue into m_sousinData, which every other instance method reads or
 * changes. AddControl queues jobs, and LockSendData sends them in order. When sending stops,
 * LockSendData drops the jobs already sent and puts a journal listing every file at the head of
 * the queue. Headder0_JournalSend sends that head journal before the next run. WriteFile saves the
 * queue to sousinControl.txt after each change.
 */
package be.solvifen.middlebase;

import android.content.Context;

import be.solvifen.AppData;
import be.solvifen.base.JFileSearch;
import be.solvifen.base.SYSTEMTIME;
import be.solvifen.base.jbaseFile;

import java.util.ArrayList;

/**
 * 送信ログのモダンな作り方
 * 送信処理担当
 */
public class LogFileSousinContoroller {

    /**
     * データ送信時のリザルト
     */
    public static class SendRet{
        /**
         * Stays -1 if an exception escapes LockSendData. It is 0 when the queue is empty,
         * including when it becomes empty after the head journal is sent.
         */
        public int m_result=-1;//-1失敗 0お仕事なし 1成功
        /**
         * Counts queue entries, not file names, and is taken after any head journal has been
         * removed.
         */
        public int m_allCount=0;//全体のお仕事の数
        /**
         * Number of leading entries that were sent in a row; it stays below m_allCount when the
         * loop stops early.
         */
        public int m_successCount=0;//成功したお仕事数
    }

    /**
     * Passed to makedirs and MediaScan2; it stays null until SetInitialFolderAndRead runs.
     */
    Context m_appCon=null;
    /**
     * Holds the base folder plus subFol and a trailing "/" after initialisation, so file names can
     * be appended directly.
     */
    String m_initialBaseFolde="";//ベースフォルダ(入れたらサブフォルダ用の名前付加)
    public static final String fileName="sousinControl.txt";//保存される各ファイルの名前
    public static final String subFol="sousinData";//サブフォルダ名

    /**
     * makeday.txt 以外の txt ファイルを削除
     * @param renGenbaFolJ 対象フォルダ
     */
    public static void DirectryDeleter( String renGenbaFolJ ) {
        // The array gives the extension filter. The returned names are joined to the folder with
        // "/" below, so the folder is passed without a trailing slash.
        String []data=new JFileSearch().GetFileList(renGenbaFolJ, new String [] {"txt"}, 0 );

        int a=data.length;
        // Runs back to front. The comparison ignores case, so "MAKEDAY.TXT" is also kept.
        for( int i=data.length-1; i!=-1; --i ) {
            if( 0!=data[i].compareToIgnoreCase( "makeday.txt" ) )
                jbaseFile.deleteFile(renGenbaFolJ + "/" + data[i]);
        }

    }



    /**
     * 登録日が古いログを削除
     * @param days 基準(この値の二乗の日数より古いものを削除)
     */
     public void DaysDeleter(long days )
    {
        // Any exception is only logged, so a failed save leaves the shortened list in memory.
        try {
            final long mOneDay = 10000000L * 60L * 60L * 24L;//1日(100ナノ秒単位)
            // The cutoff is days squared days before now: days=3 gives now − 9 × 864,000,000,000
            // ticks, which drops entries stamped more than nine days ago.
            long borderF = SYSTEMTIME.GetLocalTimeF() - mOneDay * days * days;

            boolean wall = false;
            // Removes from the end so removals do not shift indices that are still to be checked.
            for (int i = m_sousinData.m_MulichiLogFileSousin.size() - 1; i != -1; --i) {
                if (m_sousinData.m_MulichiLogFileSousin.get(i).m_logProtDate < borderF) {
                    m_sousinData.m_MulichiLogFileSousin.remove(i);
                    wall = true;
                }
            }
            // Saves only if something was removed.
            if(wall)
            {
                WriteFile();
            }
        }
        catch( Throwable e  )
        {
            AppData.SCH2( e.toString() );
        }

    }

    /**
     * 送信前状態にあるデータ数を取得する
     * @return ジャーナル以外のファイル数
     */
    public int GetSousinmaeDataCount() {
        // Returns 0 on an exception and counts only what was summed before it.
        int count=0;
        try {
            int siz=m_sousinData.m_MulichiLogFileSousin.size();

            // Journal entries are skipped; each other entry adds its number of file names.
            for( int i=0; i!=siz; ++i ) {
                if( !m_sousinData.m_MulichiLogFileSousin.get(i).m_JournalData )
                    count += m_sousinData.m_MulichiLogFileSousin.get(i).m_LogFileBNames.size();
            }
        }
        catch( Throwable e )
        {
        }
        return count;
    }

    /**
     * 初期化（フォルダ設定に加えて、既存のコントロールファイルがあったら読み込むよ）
     * @param context
     * @param initialBaseFolder
     */
    public void SetInitialFolderAndRead(Context context, String initialBaseFolder )
    {
        try {
            m_appCon=context;
            //■初期化
            m_initialBaseFolde = initialBaseFolder+subFol;//サブフォルダを付加さす
            // The caller's folder must end with a separator, because subFol is appended with none.
            jbaseFile.makedirs(m_initialBaseFolde,context);
            m_initialBaseFolde+="/";
            //■マスターデータを読み込む

            m_sousinData=LogFileSousinData.newReadInitial(m_initialBaseFolde+fileName);
            // A null result means the saved file could not be parsed. It is deleted so the next
            // WriteFile starts a new file instead of failing to read again.
            if( m_sousinData==null) {//読み込みファイルに問題あり
                //ファイルが壊れているのでファイルを消す
                jbaseFile.deleteFile(m_initialBaseFolde+fileName);
                m_sousinData=new LogFileSousinData();
            }

        } catch( Throwable e ) {
            AppData.SCH2( e.toString() );
        }
    }

    /**
     * サーバーへのデータ転送(未実装)
     * @param genbaName
     * @param filepaths 送信ファイル
     * @param strErr エラー発生時のメッセージ格納
     * @return 常に false
     */
    public boolean DataSend( String genbaName, ArrayList<String> filepaths, StringBuilder strErr ) {

        strErr.append("no function");

        return false;
    }

    /**
     * Sends every queued entry in order and rebuilds the journal. An empty queue returns 0. If the
     * head journal cannot be sent first, it returns -1 and nothing else is sent.
     */
    public SendRet LockSendData( StringBuilder strErr )
    {
    	SendRet reti = new SendRet();
        try {

			if(m_sousinData.m_MulichiLogFileSousin.size()==0){//データなし
				reti.m_result=0;
				return reti;//--->
			}
			// The "f" tag only names the temporary journal file. This step sends and removes a
			// journal left at the head by an earlier failed run.
			if( !Headder0_JournalSend( "f", strErr ) ) {
				reti.m_result=-1;
				return reti;//---⇒
            }

        	// Re-read because the previous step may have removed the head journal.
        	int dataSize = m_sousinData.m_MulichiLogFileSousin.size();

        	//送信失敗時にこっちで用意してるログ管理に追加してあげないと行けないので
        	LogFileSousinData.OneLogFileSousin addJournal = null;

        	if( dataSize==0 ) {
				reti.m_result=0;
        		return reti;//--->
            }
            // Built before sending so that its lines line up with the entries in queue order. Each
            // line is a file name with a ",[送信前]" suffix.
            addJournal = makeJournal();//ログ用の設定

			reti.m_allCount=dataSize;

        	int hindo=0;
        	for( int i=0; i!=dataSize; ++i ) {

        		//データ送信
                if( !DataSend( m_sousinData.m_MulichiLogFileSousin.get(i).m_genbaName, m_sousinData.m_MulichiLogFileSousin.get(i).m_LogFileBNames, strErr) )
                {
                	//こけた場合
	                SousinAfterDeleter();//送信した分のたーげっとは消そうね(ジャーナルだけ残す)
                	//ジャーナルに登録
                    m_sousinData.m_MulichiLogFileSousin.add(  0, addJournal   );

                    // On failure, the entries already flagged as sent are dropped. The journal
                    // goes to index 0, so the next LockSendData sends it first, and the queue is
                    // saved.
                    reti.m_result=-1;
                    WriteFile();
                    return reti;//-->
                }
				int sousinGoMaeCount=m_sousinData.m_MulichiLogFileSousin.get(i).m_LogFileBNames.size();
                for( int i2=0; i2!=sousinGoMaeCount; ++i2 )
                	UpdateJournal( addJournal, hindo + i2 );

               	// Entries are only flagged here and removed after the loop, so indices i and
               	// dataSize stay valid during the loop.
               	m_sousinData.m_MulichiLogFileSousin.get(i).m_sousinAfterDelete=true;
				hindo+=sousinGoMaeCount;
				reti.m_successCount=i+1;
            }

			// Every entry sent in the loop is now removed, and the journal is appended after any
			// entries that were left.
			SousinAfterDeleter();//送信済み設定分を消す
			m_sousinData.m_MulichiLogFileSousin.add(  addJournal   );

            // The journal is sent only if it is now at index 0; a send failure here is ignored and
            // the journal stays queued.
            Headder0_JournalSend( "r", new StringBuilder() );//ジャーナルを送信

            WriteFile();
            reti.m_result=1;
            return reti;//-->
        }
        catch( Throwable e )
        {
            AppData.SCH2( e.toString() );
        }

        reti.m_result=-1;
        return reti;
    }

    /****************************************************************************
     * 概要　
     * 先頭がジャーナルならファイルに書き出して送信し、成功したら先頭を削除する
     * ****************************************************************************/

    public boolean Headder0_JournalSend( String fileName, StringBuilder strErr ) {
        // The fileName parameter hides the static constant, so here it is only the "f" or "r" tag
        // in the temporary name. Returns true when there is nothing to send or the head is not a
        // journal. Returns false on a send failure or exception.
        try {
            if( m_sousinData.m_MulichiLogFileSousin.size()==0 )
                return true;//送信するデータなし

            //先頭をジャーナルに書き換え見て
            if( !m_sousinData.m_MulichiLogFileSousin.get(0).m_JournalData )
                return true;//変更する必要なし

            //書き換えてみて
            String cp = SYSTEMTIME.GetLocalTime().toString2()+"_"+fileName+"jnl.txt";

            // The name is built from the local time, the tag and "jnl.txt", then passed with the
            // base folder to GetAutoRenbanFile to get the final path.
            cp=jbaseFile.GetAutoRenbanFile( m_initialBaseFolde, cp );
            jbaseFile.SaveTextFileAll( cp, m_sousinData.m_MulichiLogFileSousin.get(0).m_LogFileBNames );
            jbaseFile.MediaScan2( m_appCon, cp );//ログ保存できたことにする

            ArrayList<String> filepaths = new ArrayList<>();

            filepaths.add(cp);

            // The temporary file is deleted on the next line whether or not the send worked; only
            // success removes the head entry.
            boolean ret = DataSend( "", filepaths, strErr);
            //かってにセーブしたの消して見て
            jbaseFile.deleteFile(cp);

            if( ret ){
                //先頭部分を削除して
                m_sousinData.m_MulichiLogFileSousin.remove(0);
                //もっかいセーブするよ
                WriteFile();
                return true;
            }
        }
        catch( Throwable e )
        {
            AppData.SCH2( e.toString() );
        }
        return false;
    }


    /**
     * Starts empty so methods work before initialisation; SetInitialFolderAndRead replaces it.
     */
    public LogFileSousinData m_sousinData=new LogFileSousinData();
    /**
     * ファイルの追記
     * @param data
     */
    public void AddControl( LogFileSousinData.OneLogFileSousin data) {
        // Only changes memory; call WriteFile to keep the entry across restarts.
        m_sousinData.m_MulichiLogFileSousin.add(   data   );
    }


    //２．保存の関数
    public void WriteFile(){// 保存でファイルを更新

        // Any serialisation or save failure is only logged. The file on disk then keeps its
        // previous contents, because nothing is written unless WriteSVTh succeeds.
        try {
            ArrayList<String> ls=new ArrayList<>();
            m_sousinData.WriteSVTh( ls  );
            // A successful WriteSVTh always adds the comment and header lines, so an empty queue
            // is still saved as a header with a count of 0.
            if( ls.size()>0 ) {
                jbaseFile.SaveTextFileAll(m_initialBaseFolde + fileName, ls);//ファイルを保存する
                jbaseFile.MediaScan2(m_appCon, m_initialBaseFolde + fileName);
            }
        } catch( Throwable e ) {
            AppData.SCH2( e.toString() );
        }
    }


    public void SousinAfterDeleter(){
    	// Runs back to front so that removing an item does not skip the one after it.
    	for( int i=m_sousinData.m_MulichiLogFileSousin.size()-1; i!=-1; --i ){
    		if(  m_sousinData.m_MulichiLogFileSousin.get(i).m_sousinAfterDelete )
    			m_sousinData.m_MulichiLogFileSousin.remove(i);
    	}
    }

    /****************************************************************************
     * 概要　
     *ジャーナルの作り方
     * ****************************************************************************/

    public LogFileSousinData.OneLogFileSousin makeJournal() {
    	// Returns null for an empty queue; LockSendData checks for that before calling it.
    	LogFileSousinData.OneLogFileSousin ret = new LogFileSousinData.OneLogFileSousin();
        int datasize=m_sousinData.m_MulichiLogFileSousin.size();

    	if( datasize==0 )
            return null;//そもそもデータなし

    	for( int i=0; i!=datasize; ++i  ) {
            int siz2=m_sousinData.m_MulichiLogFileSousin.get(i).m_LogFileBNames.size();
            for( int i2=0; i2!=siz2; ++i2  ) {
                String mes = m_sousinData.m_MulichiLogFileSousin.get(i).m_LogFileBNames.get(i2) + ",[送信前]";
                ret.m_LogFileBNames.add(mes);
            }
        }
        ret.m_logProtDate=SYSTEMTIME.GetLocalTimeF();
        ret.m_JournalData=true;
        return ret;
    }

    /**
     * Appends ",[送信処理実施]" to one journal line; an index past the end is silently ignored.
     */
    public static void UpdateJournal( LogFileSousinData.OneLogFileSousin addJournal, int updateHindo) {

    	if( addJournal.m_LogFileBNames.size()<=updateHindo)
    		return ;
        String mes=addJournal.m_LogFileBNames.get(  updateHindo    );
    	mes+=",[送信処理実施]";//受け取り側チェック~項目
    	addJournal.m_LogFileBNames.set(   updateHindo, mes
    );


    }



}
