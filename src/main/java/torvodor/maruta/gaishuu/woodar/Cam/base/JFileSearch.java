/*
 * Splits path strings into drive, directory, base name and extension, and lists or describes files
 * in a directory. splitPath does the parsing and FileCutter3 picks pieces from its four-element
 * result by flag. GetFileData keeps only the name and extension from that split while reading size
 * and modification time from the file system. GetFileList filters a directory listing by extension
 * and by file or directory kind through an anonymous filter that reads two instance fields set at
 * the start of the call, so those fields are shared by every call on the instance.
 */
package torvodor.maruta.gaishuu.woodar.Cam.base;

import java.io.File;
import java.io.FilenameFilter;

public class JFileSearch
{
    /**
     * Flag values for FileCutter3; any other value makes it return null.
     */
    public static final int FCCUT3_PATHONLY = 0; // フォルダのみ
    public static final int FCCUT3_FILEONLY = 1; // ファイルのみ
    public static final int FCCUT3_EXTONLY = 2; // 拡張子のみ
    public static final int FCCUT3_FILEEXT = 3; // ファイルと拡張子のみ
    public static final int FCCUT3_CUTEXT = 4; // 拡張子を除くフルパスのみ
    public static final int FCCUT3_DRIVEONLY = 5; // ドライブ名のみ

    public static String FileCutter3(String strFilePath, int flag)
    {
        // strTemps holds drive, directory, base name and extension; e.g. "/sdcard/img/a.jpg" gives
        // "", "/sdcard/img/", "a", ".jpg".
        String[] strTemps = splitPath(strFilePath);

        if (flag == FCCUT3_DRIVEONLY)
        {
            return strTemps[0];
        }
        if (flag == FCCUT3_EXTONLY)
        {
            return strTemps[3];
        }
        else if (flag == FCCUT3_PATHONLY)
        {
            return strTemps[1];
        }
        else if (flag == FCCUT3_FILEONLY)
        {
            return strTemps[2];
        }
        else if (flag == FCCUT3_FILEEXT)
        {
            return strTemps[2] + strTemps[3];
        }
        else if (flag == FCCUT3_CUTEXT)
        {
            // Drive, directory and base name together: the full path without its extension.
            return strTemps[0] + strTemps[1] + strTemps[2];
        }
        else
        {
            return null;
        }
    }

    public static String[] splitPath(String pathname)
    {
        String drv = "";
        String dir = "";
        String fname = "";
        String ext = "";

        // ドライブ名と残りのパスに分割
        int posi = pathname.indexOf(':');
        // Only the first colon is used, and everything up to and including it goes into the drive
        // element.
        if (posi != -1)
        {
            drv = pathname.substring(0, posi + 1);
            pathname = pathname.substring(posi + 1);
        }

        // ディレクトリと残りのファイル名に分割
        posi = Math.max(pathname.lastIndexOf('\\'), pathname.lastIndexOf('/'));
        if (posi != -1)
        {
            dir = pathname.substring(0, posi + 1);
            pathname = pathname.substring(posi + 1);
        }

        // 拡張子と残りのファイル名に分割
        posi = pathname.lastIndexOf('.');
        if (posi != -1)
        {
            ext = pathname.substring(posi);
            pathname = pathname.substring(0, posi);
        }

        return new String[]{drv, dir, pathname, ext};
    }

    /**
     * Inner, not static, class, so each instance needs an enclosing JFileSearch, which GetFileData
     * supplies.
     */
    public class JFileStruct2
    {
        public String m_filename;
        public long m_filesize;
        public long m_lastDate;
    }

    public JFileStruct2 GetFileData(String strDir, String strFileName)
    {
        // The file is looked up under strDir joined with the full strFileName, but m_filename
        // keeps only its name and extension.
        File file = new File(strDir + "/" + strFileName);
        JFileStruct2 pRes = new JFileStruct2();
        pRes.m_filename = FileCutter3(strFileName, FCCUT3_FILEEXT);
        // File.length and lastModified return 0 for a missing file rather than throwing, so an
        // absent file still produces an entry.
        pRes.m_filesize = file.length();
        pRes.m_lastDate = file.lastModified();

        return pRes;
    }

    public JFileStruct2[] GetFileDatas(String strDir, String[] strFiles)
    {
        // A null strFiles throws here, outside the try.
        int nSize = strFiles.length;
        try
        {
            JFileStruct2[] file2 = new JFileStruct2[nSize];

            for (int i = 0; i < nSize; i++)
            {
                file2[i] = GetFileData(strDir, strFiles[i]);
            }
            return file2;
        }
        catch (Exception e)
        {
            // Any failure drops partial results and returns an empty array, never null.
            return new JFileStruct2[0]; // なし
        }
        catch (Throwable e)
        {
            return new JFileStruct2[0]; // なし
        }
    }

    /**
     * Lowercased extensions without a leading dot, or null to accept any extension; rewritten by
     * each GetFileList call and read by its filter.
     */
    private String[] m_GetFileList_Ext2 =null;
    /**
     * 0 keeps files only, 2 keeps directories only, and any other value keeps both.
     */
    private int m_directry_mode = 0;
    public String[] GetFileList(String strDir, String[] strExt, int dirmode)
    {
        m_GetFileList_Ext2 =null;
        m_directry_mode = dirmode;
        if (strExt != null)
        {
            m_GetFileList_Ext2 = new String[strExt.length];
            int nSize = strExt.length;
            for(int i=0;i<nSize;i++)
            {
                m_GetFileList_Ext2[i] = new String( strExt[i].toLowerCase());
            }
        }

        File f = new File(strDir);

        String[] fileArray = null;

        // ファイル名指定用のFilenameFilterクラスを実装
        FilenameFilter filter = new FilenameFilter()
        {
            @Override
            public boolean accept(File dir, String strFileX)
            {
                boolean fRet = true;
                String strExt = FileCutter3(strFileX, FCCUT3_EXTONLY);
                fRet = false;
                if (m_GetFileList_Ext2 != null)
                {
                    int nSize = m_GetFileList_Ext2.length;
                    for (int i = 0; i < nSize; i++)
                    {
                        // The comparison ignores case, so "jpg" matches "photo.JPG".
                        String pCheckName = "." + m_GetFileList_Ext2[i];
                        if (strExt.compareToIgnoreCase(pCheckName) == 0)
                        {
                            fRet = true;
                            break;
                        }
                    }
                }
                else
                {
                    fRet = true;
                }

                if (fRet == true)
                {
                    if (m_directry_mode == 0)
                    {
                        // ファイルのみ
                        File file = new File(dir.toString() + "/" + strFileX);

                        if (file.isDirectory())
                        {
                            return false;
                        }
                        else
                        {
                            return true;
                        }
                    }
                    else if(m_directry_mode == 2)
                    {
                        // フォルダのみ
                        File file = new File(dir.toString() + "/" + strFileX);

                        if (file.isDirectory())
                        {
                            return true;
                        }
                        else
                        {
                            return false;
                        }
                    }
                    return true;
                }
                else
                {
                    return false;
                }
            }
        };

        // 指定された条件でファイルを取得する
        fileArray = f.list(filter);
        if(fileArray==null) {
            fileArray = new String[0];
        }
        return fileArray;
    }
}
