/*
 * Splits path strings into drive, directory, base name and extension, and lists or describes the
 * files in a directory. splitPath does the splitting, and FileCutter3 returns one part, or a join
 * of parts, chosen by a mode constant. GetFileData and GetFileList reuse FileCutter3 for names and
 * extension checks. GetFileList stores its extension list and directory mode in instance fields
 * before listing, and its filter reads them back from there, so each call replaces the settings of
 * the one before.
 */
package norririo.maruta.gaishuu.woodar.Cam.ctrl.base;

import java.io.File;
import java.io.FilenameFilter;

public class JFileSearch
{

  /**
   * ファイル関係
   * ---------------------------------------------------------------
   */
  public static final int FCCUT3_DRIVEONLY =5;// ドライブだけを取り出す。コロンは添付される。 例 c:
  public static final int FCCUT3_EXTONLY =2; // 拡張子だけをとりだす。 ". "は添付される。 拡張子がない場合は空文字が戻る。
  public static final int FCCUT3_PATHONLY =0; // パスだけ取り出す。 ラストに区切り文字がつく
  public static final int FCCUT3_FILEONLY =1; // ファイル名だけ取り出す。 ただし、拡張子は含まない
  public static final int FCCUT3_CUTEXT =4; // 拡張子だけをのぞく
  public static final int FCCUT3_FILEEXT =3; // ファイル名だけを取り出す。 拡張子付き

  /**
   * Calls splitPath and picks array slots: 0 is the drive, 1 the directory, 2 the base name and 3
   * the extension. For "d:/path/file.ext", FILEEXT gives "file.ext" and CUTEXT gives
   * "d:/path/file".
   */
  public static String FileCutter3(String a, int ext) {
    // aの文字列から、何を取り出すかをextで指定する。
    // ドライブ(FCCUT3_DRIVEONLY) 拡張子(FCCUT3_EXTONLY)
    // パスのみ(FCCUT3_PATHONLY) ファイル名のみ(FCCUT3_FILEONLY)
    // ファイル名と拡張子(FCCUT3_FILEEXT) 拡張子以外(FCCUT3_CUTEXT)
    // 該当しない場合は null を返す。
    String path[]=splitPath(a);

    if(ext==FCCUT3_DRIVEONLY) {
      return path[0];
    } else if(ext==FCCUT3_EXTONLY) {
      return path[3];
    } else if(ext==FCCUT3_PATHONLY) {
      return path[1];
    } else if(ext==FCCUT3_FILEONLY) {
      return path[2];
    } else if(ext==FCCUT3_FILEEXT) {
      return path[2] + path[3];
    } else if(ext==FCCUT3_CUTEXT) {
      return path[0] + path[1] + path[2];
    }
    return null;
  }
  /**
   * パスをドライブ・ディレクトリ・ファイル名・拡張子の4つに分ける
   * 区切り文字は '\\' と '/' のどちらでもよい
   *
   *	d:/path/file.ext => "d:", "/path/", "file", ".ext"
   *
   *	ドライブレターの後ろのコロンも含みます
   */
  public static String[] splitPath(String path) {
    // Each part starts empty, so a missing part comes back as "" rather than null; a null path
    // throws on indexOf.
    String s1 = "", s2 = "", s3 = "", s4 = "", work = path;
    // The first colon anywhere in the string ends the drive part, not only a colon in the second
    // position.
    int i1 = work.indexOf(':');

    if (i1 != -1) { // ドライブレターがあったらドライブレターを隔離する
      s1 = work.substring(0, i1 + 1);
      work = work.substring(i1 + 1);
    }
    // The later of the last backslash and the last slash wins, so mixed separators split at the
    // rightmost one, and that separator stays at the end of the directory part.
    int kuginumoteba = Math.max(work.lastIndexOf('\\'), work.lastIndexOf('/'));
    if (kuginumoteba != -1) { // 区切り文字があったらディレクトリ部分を隔離する
      s2 = work.substring(0, kuginumoteba + 1);
      work = work.substring(kuginumoteba + 1);
    }

    // Only the name left after removing the directory is searched, so dots in directory names are
    // ignored. "d:/path/file.ext" gives "d:", "/path/", "file", ".ext"; "archive.tar.gz" gives
    // "archive.tar" and ".gz"; ".profile" gives an empty name with extension ".profile".
    int i2 = work.lastIndexOf('.'); // これ以降は拡張子ネタを隔離する
    if(i2!=-1) {
      s4 = work.substring(i2);
      work = work.substring(0, i2);
    }
    s3 = work;

    return new String[]{s1,s2,s3,s4};
  }

  /**
   * Non-static inner class, so it is created through an instance of the outer class, as
   * GetFileData does.
   */
  public class JFileStruct2
  {
    public String m_filename;
    public long m_filesize;
    /**
     * File.lastModified gives milliseconds since the epoch, or 0 when unknown.
     */
    public long m_lastDate;
  }

  public JFileStruct2 GetFileData(String path,String name)
  {
    // File.length and lastModified return 0 for a missing file, so a missing name yields zeros
    // rather than an exception.
    File file=new File(path + "/" + name);
    JFileStruct2 fs=new JFileStruct2();
    fs.m_filename=FileCutter3(name, FCCUT3_FILEEXT);
    fs.m_filesize=file.length();
    fs.m_lastDate=file.lastModified();
    return fs;
  }

  public JFileStruct2[] GetFileDatas(String path,String[] names)
  {
    // The length is read outside the try, so names must not be null; any exception inside the loop
    // discards the partial results and returns an empty array.
    int anum=names.length;
    try
    {
      JFileStruct2[] fs=new JFileStruct2[anum];
      for(int i=0;i < anum;i++)
      {
        fs[i]=GetFileData(path, names[i]);
      }
      return fs;
    }
    catch(Exception e)
    {
    }
    catch(Throwable e)
    {
    }

    return new JFileStruct2[0];
  }

  private int m_directry_mode=0;
  /**
   * directry_mode 0 keeps only non-directories, 2 keeps only directories, and any other value
   * keeps both. Extensions are given without the dot: null accepts any extension, while an empty
   * array lets nothing through. The extension test applies to directories as well.
   */
  public String[] GetFileList(String a_path, String[] ext,int directry_mode){
    String[] list;
    m_GetFileList_Ext2=null;
    m_directry_mode=directry_mode;

    if(ext!=null) {
      m_GetFileList_Ext2=new String[ext.length];
      int len=ext.length;
      for(int i=0;i<len;i++) {
        m_GetFileList_Ext2[i]=new String(ext[i].toLowerCase());
      }
    }
    File file=new File(a_path);
    list=file.list(new FilenameFilter(){ // 拡張子とディレクトリかどうかを見て、フィルタリングする。
          public boolean accept(File dir, String s) {
            String ext2=FileCutter3(s, FCCUT3_EXTONLY); // ファイルの拡張子を登録された拡張子リストと比較
            // リストがなければすべての拡張子を通す
            boolean sts=false;
            if(m_GetFileList_Ext2!=null){
              int len=m_GetFileList_Ext2.length;
              for(int i=0;i<len;i++) {
                // A name with no extension yields "", which never equals "." plus an entry, so
                // when a list is set such names are rejected.
                if(ext2.compareToIgnoreCase("." + m_GetFileList_Ext2[i])==0) {
                  sts=true;
                  break;
                }
              }
            } else
            {
              sts=true;
            }
            if(sts==true) {
              if(m_directry_mode==0) {
                // The child path is rebuilt as dir + "/" + name to test whether it is a directory.
                String path=dir.toString() + "/" + s;
                return(!(new File(path)).isDirectory());
              } else if(m_directry_mode==2) {
                String path=dir.toString() + "/" + s;
                if((new File(path)).isDirectory()) {
                  return true;
                } else {
                  return false;
                }
              } else {
                return true;
              }
            }
            return false;
          }
        });
    // File.list returns null when a_path is not a readable directory; callers get an empty array
    // instead.
    if(list==null) {
      list=new String[0];
    }
    return list;
  }

  /**
   * Read by the filter in GetFileList; null there means no extension filtering.
   */
  private String[] m_GetFileList_Ext2=null;
}
