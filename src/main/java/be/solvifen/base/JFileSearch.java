/*
 * Splits path strings into drive, directory, base name and extension. Lists directory entries
 * filtered by extension or by a '*' wildcard pattern, and gathers name, size and modification time
 * for listed files. splitPath feeds FileCutter3, which both the extension filter and GetFileData
 * use. The listing filters read the instance fields m_GetFileList_Ext2, m_directry_mode and
 * m_wildCardFilename, which each listing call overwrites first, so one instance should not serve
 * two listings at once.
 */
package be.solvifen.base;

import java.io.File;
import java.io.FilenameFilter;

/**
* ファイル検索キット・キー本体*   
*/
public class JFileSearch {


	private String[] m_GetFileList_Ext2 = null; 
    //拡張子一覧
    private int m_directry_mode = 0;
    //0:ファイルのみ 2：ディレクトリのみ その他:ディレクトリ+ファイル
    protected String m_wildCardFilename = "";
	/**
	*   パスのみ*   
	*/
    static final public int FCCUT3_PATHONLY = 0;
	/**
	*   拡張子*   
	*/
    static final public int FCCUT3_EXTONLY = 2;
	/**
	*   ファイル + 拡張子*   
	*/
    static final public int FCCUT3_FILEEXT = 3;
	/**
	*   シンプルなファイル名のみ*   
	*/
    static final public int FCCUT3_FILEONLY = 1;
	/**
	*   ドライブ名のみ*   
	*/
    static final public int FCCUT3_DRIVEONLY = 5;
	/**
	*   拡張子を除いたパス*   
	*/
    static final public int FCCUT3_CUTEXT = 4;
	/**
	*   
	*   ファイルを分解して情報を取得する<BR>
	*   <br>filename はパス情報を一部のみ含んでも可<br>
	*   もしくは完了したファイル名も可*   
	*   arg:filename  
	*   arg:mode  定数 FCCUT3_PATHONLY　以後の定数 で構成
	*   
	*   @return 文字列1個*   
	*   ex. result = FileCutter3(dirdir,JFileSearch.FCCUT3_EXTONLY); <br>
	*   result == ".exe" としてくれます。<br>
	*   <br>
	*/
    public static String FileCutter3(String filename,int mode)
    {
        // The mode picks pieces of the splitPath result. For "C:/dir/a.txt" the pieces are drive
        // "C:", path "/dir/", name "a" and extension ".txt"; FILEEXT gives "a.txt" and CUTEXT
        // gives "C:/dir/a". Any other mode returns null.
        final String[] sdfasd1 = JFileSearch.splitPath(filename);
        if (mode== FCCUT3_DRIVEONLY)
            return sdfasd1[0];
        if (mode==FCCUT3_EXTONLY)
            return sdfasd1[3];
        if (mode==FCCUT3_PATHONLY) 
            return sdfasd1[1];
        if (mode==FCCUT3_FILEONLY) 
            return sdfasd1[2];
        if (mode==FCCUT3_FILEEXT)
            return sdfasd1[2] + sdfasd1[3];
        if (mode==FCCUT3_CUTEXT)
            return sdfasd1[0] + sdfasd1[1] + sdfasd1[2];
        return null;
    }
	/**
	*   
	*   ファイル名をドライブ、ディレクトリ、ファイル名、拡張子に分解する*   
	*   arg:path  
	*   
	*   @return 文字列4個*   
	*/
    public static String[] splitPath(String path) {
        int s = -1;
        // Only the first ':' counts; everything up to and including it becomes the drive.
        s = path.indexOf(':');
        String drive = "";
        if (s != -1) {
            drive = path.substring(0, s + 1);
            path = path.substring(s + 1);
        }
        String dir = "";
        // Both separators are accepted and the later one wins, so "x\y/z" yields directory "x\y/"
        // and name "z".
        int e = Math.max(path.lastIndexOf('\\'), path.lastIndexOf('/'));
        if (e != -1) {
            dir = path.substring(0, e + 1);
            path = path.substring(e + 1);
        }

        String base,ext;
        {
            // The last dot starts the extension, which keeps the dot. "a.tar.gz" gives base
            // "a.tar" and extension ".gz", a name without a dot has an empty extension, and
            // ".profile" has an empty base.
            int p = path.lastIndexOf('.');
            ext = ""; base = path;
            if (p != -1) {
                
              ext = path.substring(p);
              base = path.substring(0, p);
            }
        }
        return new String[]{drive, dir, base, ext};
    }
	
	/**
	*   
	*   ファイル名をバラバラに分解して情報を取得する*   
	*   arg:path_1 ディレクトリ名称*   
	*   arg:filenameANDext ファイル名称
	*   
	*   @return よく使うものはクラスの戻り値で対処可*   
	*/
    public JFileStruct2 GetFileData(String path_1,String filenameANDext) {
        // File.length and lastModified return 0 for a file that does not exist, so a missing name
        // still produces an entry. Only the name after the last separator is kept in m_filename.
        File f1 = new File(path_1 + "/" + filenameANDext);
        JFileStruct2 data = new JFileStruct2();
        data.m_filename = FileCutter3(filenameANDext,FCCUT3_FILEEXT);
        data.m_filesize = f1.length();
        data.m_lastDate = f1.lastModified();
        return data;
    }
	/**
	*   
	*   ファイルをバラバラに分解して情報を取得する<BR>
	*   arg:path_1 ディレクトリ名称<BR>
	*   arg:filename2 ファイル名称の配列<BR>
	*   
	*   @return 返却ファイル名称＋ファイルの大きさ＋最終更新時間を保存する<BR>
	*/
    public JFileStruct2[] GetFileDatas(String path_1,String[] filename2) {
        final int sdfasd = filename2.length;
        JFileStruct2[] asddd = null;
        // Any failure discards the entries already gathered and returns an empty array, never
        // null.
        try {
            asddd = new JFileStruct2[sdfasd];
            
            for(int ww=0;ww < sdfasd;ww++) {
                asddd[ww] = GetFileData(path_1,filename2[ww]);
            }
        }catch(Exception e) {
            asddd = new JFileStruct2[0];
        }catch(Throwable e) {
            asddd = new JFileStruct2[0];
        }
        return asddd;
    }


	/**
	*   
	*   ファイル検索外殻<BR>
	*   arg:path_1 検索ディレクトリ<BR>
	*   arg:extp 検索したい拡張子 nullで全部<BR>
	*   arg:directory_mode 0:ファイルのみ 2：ディレクトリのみ その他:ファイル＋ディレクトリ<BR>
	*   
	*   @return 検索ファイル一覧<BR>
	*/
	public String[] GetFileList(String path_1,final String[] extp,int directory_mode) {
		m_GetFileList_Ext2 = null;
		m_directry_mode = directory_mode;
		
		if (extp !=null)
		{
			// Extensions are stored lowercased and without a dot. The filter adds the dot and
			// compares ignoring case, so {"TXT"} matches "a.txt" and "b.Txt" but not "c.txt.bak".
			m_GetFileList_Ext2 = new String[extp.length];
			final int ll = m_GetFileList_Ext2.length;
			for(int ww = 0;ww < ll;ww++) 
                    m_GetFileList_Ext2[ww] = new String(extp[ww].toLowerCase());
		}
		
        File f1 = new File(path_1);
        FilenameFilter filter = new FilenameFilter() {
            public boolean accept(File file, String name) {
				String ext_1 = FileCutter3(name,FCCUT3_EXTONLY);
				
				boolean ext_ok=false;
				if (m_GetFileList_Ext2 !=null)
				{
					final int ll = m_GetFileList_Ext2.length;
					for(int ww = 0;ww < ll;ww++)
					{
                        if (ext_1.compareToIgnoreCase("." + m_GetFileList_Ext2[ww])==0)
						{
							ext_ok = true;
							break;
						}
					}
				}else ext_ok = true;
				
				if (ext_ok == true)
				{
					// Mode 0 keeps only non-directories, mode 2 keeps only directories, and any
					// other value keeps both. The entry type is checked by rebuilding the child
					// path from the directory and the name.
					if (m_directry_mode == 0)
					{
						String exists = file.toString() + "/" + name;
						if (!new File(exists).isDirectory())return true;
					}else if (m_directry_mode == 2)
					{
						String exists = file.toString() + "/" + name;
						if ((new File(exists).isDirectory()))return true;
					}else return true;
				}
				
				return false;
           }
        };
        //獲得項目和名称
        String[] list = f1.list(filter);
        // File.list returns null when the path is not a readable directory. That becomes an empty
        // array, so callers can always iterate.
        if (list==null) list = new String[0];
        return list;
	}
	/**
	*   
	*   ファイル検索　 ワイルドカード用<BR>
	*   arg:path_1 検索ディレクトリ<BR>
	*   arg:wilcards 検索したい文字列<BR>
	*   
	*   @return 検索ファイル一覧<BR>
	*/
    public String[] GetFileList2(String path_1,String wilcards) {
		m_GetFileList_Ext2 = null;
		final String strWILD = wilcards.toLowerCase();
		m_wildCardFilename = strWILD;
        File f1 = new File(path_1);
        FilenameFilter filter = new FilenameFilter() {
            public boolean accept(File file, String name) {
                boolean isHit = false;
                try {
                    // Both sides are lowercased, which makes the match case-insensitive. An
                    // exception from the matcher counts as no match, and directories are always
                    // excluded.
                    isHit = StinrgComp1998.StringComp1998(name.toLowerCase(),m_wildCardFilename);
                }catch(Throwable e){}
                if (isHit == false) return false;
                String exists = file.toString() + "/" + name;
                if (new File(exists).isDirectory()) return false;
                return true;
            
            }//accept
        };
        //獲得項目和名称
        String[] list = f1.list(filter);
        if (list==null) list = new String[0];
        return list;
	}
	/**
	*   
	*   ワイルドカードの評価<BR>
	*   arg:kouho ワイルドカードを含まない<BR>
	*   arg:wilcard ワイルドカード文字を含む<BR>
	*   
	*   @return   一致 or 不一致<BR>
	*   返却値は　true 一致 false 不一致<BR>
	*/
    static public class StinrgComp1998 {
        
        /**
         * A pattern without '*' must equal the candidate exactly. Otherwise a leading literal part
         * is matched as a prefix. Then each pass of the loop consumes one '*' and the literal run
         * after it, searching for that run from the left; the last run must end the candidate.
         * Trace: "ab*cd" against "abxxcd" strips "ab", leaving "*cd" and "xxcd", then finds "cd"
         * as the suffix at index 2, so it matches.
         */
        public static boolean StringComp1998(String kouho,String wilcard) {    
            int ng = -1;
            
            if (wilcard.substring(0,1).compareTo("*") !=0) 
            {
               final int idx = wilcard.indexOf("*");
                if (idx == ng) return (wilcard.compareTo(kouho)==0);
                //先頭が一致しない時点で不一致とする<BR>
               String ppp1 = wilcard.substring(0,idx);
               // A candidate shorter than the literal prefix cannot match.
               if (kouho.length() < idx) return false;
               if (kouho.length() < idx) return false;
               String ppp2 = kouho.substring(0,idx);
               if (ppp2.compareTo(ppp1)!=0) return false;
                //一致したら後面に進める<BR>
               String gen1_1 = wilcard.substring(idx);
               String gen1_2 = kouho.substring(idx);
               wilcard = gen1_1;
               kouho = gen1_2;
            }
            for(;;) 
            {//mainloop
                // A lone trailing '*' matches whatever is left, including nothing.
                if (wilcard.compareTo("*")==0) break;
                String now1 = wilcard.substring(1);
                
                final int wc_idx2 = now1.indexOf("*");
                if (wc_idx2 == ng) {
                    //残りにワイルドカードが無ければ末尾で評価する<BR>
                    int now2 = strcmpZENPO_YURAGI(kouho,now1,ng);
                   if (now2 == ng) return false;
                    //無条件真
                    return true;
                }
                //有るとき<BR>
                final int now2 = strcmpZENPO_YURAGI(kouho,now1,wc_idx2);
                if (now2 == ng) return false;
                // The next '*' stays at the front of the pattern, and the candidate is cut through
                // the end of the matched run. For "*a*b" on "xaYb", "a" is found at index 1,
                // leaving pattern "*b" and candidate "Yb", where "b" then matches as the suffix.
                wilcard = now1.substring(wc_idx2);
                kouho = kouho.substring(now2 + wc_idx2);
               
            }//mainloop
            return true;
            
            
        }
        /**
         * Returns the first index in kouho where the pattern's text is found, or -1. With len -1,
         * the whole rest of kouho from that index must equal wilcard, which makes it a suffix
         * test. With a positive len, only the first len characters must match, and len 0 returns 0
         * at once. For example, ("xxab","ab",2) returns 2.
         */
        public static int strcmpZENPO_YURAGI(String kouho,String wilcard,int len) {
           if (len == 0) {
                return 0;
            }
           final int ll1 = kouho.length();
            int ww = 0;
            for(;ww < ll1;) 
            {
                final int sdfas = ww+1;
                String kouhoSub1 = kouho.substring(ww,sdfas);
                String wildSub1 = wilcard.substring(0,1);
                if (kouhoSub1.compareTo(wildSub1) !=0) {
                    ww=sdfas;
                    continue;
                }

                if (len== -1) {
                    String kouhoSub2 = kouho.substring(ww);
                    if (kouhoSub2.compareTo(wilcard)==0) {
                         return ww;
                    }else{
                        ww=sdfas;
                    }
                    
                }else{
                    // Stops once fewer than len characters remain.
                    if (ww + len > ll1) return -1;
                    String kouhoSub2 = kouho.substring(ww,ww + len);
                    String wildSub2 = wilcard.substring(0,len);
                    if (kouhoSub2.compareTo(wildSub2)==0) return ww;
                    else ww=sdfas;
                }
            }
            return -1;
            
        }
    }
    /**
     * This is an inner, non-static class, so each instance belongs to a JFileSearch, as the ones
     * created by GetFileData do.
     */
    public class JFileStruct2 {
		public String m_filename;
		public long m_lastDate;
		public long m_filesize;
	};
};
