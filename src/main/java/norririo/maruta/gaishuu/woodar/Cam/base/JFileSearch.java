/*
 * Splits path strings into drive, folder, name and extension parts, reads size and modification
 * time for named files, and lists a folder's entries filtered by extension and by file or folder
 * kind. FileCutter3 selects or joins parts of splitPath's four-element result. GetFileList stores
 * its extension list and mode in instance fields before listing, because the filter it passes to
 * File.list reads those fields for each entry.
 */
package norririo.maruta.gaishuu.woodar.Cam.base;

import java.io.File;
import java.io.FilenameFilter;

public class JFileSearch {

    //ファイル情報
    public class JFileStruct2 {
        /**
         * Holds only the name and extension, without the folder.
         */
        public String m_filename;
        public long m_filesize;
        /**
         * Milliseconds since the epoch as returned by File.lastModified, or 0 when the file is
         * missing.
         */
        public long m_lastDate;
    }

    /**
     * Selectors for FileCutter3: each picks one part of splitPath's result or joins several, and
     * any other value makes it return null.
     */
    public static final int FCCUT3_PATHONLY = 0;
    public static final int FCCUT3_FILEONLY = 1;
    public static final int FCCUT3_EXTONLY = 2;
    public static final int FCCUT3_FILEEXT = 3;
    public static final int FCCUT3_CUTEXT = 4;
    public static final int FCCUT3_DRIVEONLY = 5;

    // ファイルを分離して渡す→PATH、ファイルのみ、拡張子のみの戻り
    public static String FileCutter3(String sFile_i, int bPathOnly) {
        String[] aa = splitPath(sFile_i);

        if (bPathOnly == FCCUT3_DRIVEONLY) {
            return aa[0];
        } else if (bPathOnly == FCCUT3_EXTONLY) {
            return aa[3];
        } else if (bPathOnly == FCCUT3_PATHONLY) {
            return aa[1];
        } else if (bPathOnly == FCCUT3_FILEONLY) {
            return aa[2];
        } else if (bPathOnly == FCCUT3_FILEEXT) {
            String strPassName_o = aa[2] + aa[3];
            return strPassName_o;
        } else if (bPathOnly == FCCUT3_CUTEXT) {
            // Keeps drive, folder and name, so "C:/dir/a.b.txt" becomes "C:/dir/a.b".
            String strPassName_o = aa[0] + aa[1] + aa[2];
            return strPassName_o;
        }
        return null;
    }

    /**
     * Returns four strings, each empty when absent: the drive up to and including the first colon,
     * the folder up to and including the last forward or back slash, then the name, and the
     * extension starting at the last dot. For "C:/dir/a.b.txt" that is "C:", "/dir/", "a.b" and
     * ".txt"; ".profile" gives an empty name and the extension ".profile".
     */
    public static String[] splitPath(String sFilePathName_i) {
        String strFolderDrive_o = "";
        String strFolder_o = "";
        String strName_o = "";
        String strExt_o = "";

        // ドライブの切り出し
        int iFolderCount = sFilePathName_i.indexOf(':');

        if (iFolderCount != -1) {
            iFolderCount++;
            strFolderDrive_o = sFilePathName_i.substring(0, iFolderCount);
            sFilePathName_i = sFilePathName_i.substring(iFolderCount);
        }

        // パス名（フォルダ名）の切り出し
        iFolderCount = Math.max(sFilePathName_i.lastIndexOf('\\'),
                sFilePathName_i.lastIndexOf('/'));

        if (iFolderCount != -1) {
            iFolderCount++;
            strFolder_o = sFilePathName_i.substring(0, iFolderCount);
            sFilePathName_i = sFilePathName_i.substring(iFolderCount);
        }

        // 拡張子の切り出し
        iFolderCount = sFilePathName_i.lastIndexOf('.');

        if (iFolderCount != -1) {
            strExt_o = sFilePathName_i.substring(iFolderCount);
            strName_o = sFilePathName_i.substring(0, iFolderCount);
        } else {
            strName_o = sFilePathName_i;
        }
        String[] r = {strFolderDrive_o, strFolder_o, strName_o, strExt_o};
        return r;
    }

    private String[] m_GetFileList_Ext2 = null;
    private int m_directry_mode = 0;

    public JFileStruct2 GetFileData(String a_dirPath, String a_filename) {
        // A missing file gives size 0 and time 0, as File.length and File.lastModified report,
        // rather than an error.
        File object = new File(a_dirPath + "/" + a_filename);
        JFileStruct2 Hiki = new JFileStruct2();
        String strA = FileCutter3(a_filename, FCCUT3_FILEEXT);
        Hiki.m_filename = strA;
        Hiki.m_filesize = object.length();
        Hiki.m_lastDate = object.lastModified();
        return Hiki;
    }

    /**
     * Returns entries in the same order as a_filenames. An exception or error while building them
     * yields an empty array instead of a partial one.
     */
    public JFileStruct2[] GetFileDatas(String a_dirPath, String[] a_filenames) {
        int iSize = a_filenames.length;
        JFileStruct2[] Hikis = null;
        try {
            Hikis = new JFileStruct2[iSize];
            for (int i = 0; i < iSize; i++) {
                JFileStruct2 a = GetFileData(a_dirPath, a_filenames[i]);
                Hikis[i] = a;
            }
        } catch (Exception e) {
            return new JFileStruct2[0];
        } catch (Throwable t) {
            return new JFileStruct2[0];
        }
        return Hikis;
    }

    //抽出 (m_mask: 0=ファイルのみ、2=フォルダのみ、それ以外=両方)
    public String[] GetFileList(String dirp1, String[] wordA, int m_mask) {
        // Both fields are reset on every call, so a null wordA also removes an extension filter
        // left by an earlier call.
        m_GetFileList_Ext2 = null;
        m_directry_mode = m_mask;
        if (wordA != null) {
            m_GetFileList_Ext2 = new String[wordA.length];
            for (int i = 0, iSize = wordA.length; i < iSize; i++) {
                // Extensions are given without the dot: "jpg" matches "a.JPG" because the filter
                // compares, ignoring case, against "." plus the entry.
                m_GetFileList_Ext2[i] = new String(wordA[i].toLowerCase()); //小文字化
            }
        }
        File f = new File(dirp1);
        String[] fileA = f.list(new FilenameFilter() {
            public boolean accept(File dir, String filename) {
                boolean flag = false;
                String B = JFileSearch.FileCutter3(filename, JFileSearch.FCCUT3_EXTONLY);
                //条件無しの場合はOKと判断
                if (m_GetFileList_Ext2 == null) {
                    flag = true;
                } else {
                    {
                        for (String A : m_GetFileList_Ext2) {
                            if (B.compareToIgnoreCase("." + A) == 0) {
                                flag = true;
                                break;
                            }
                        }
                    }
                }
                //抽出
                if (flag == true) {
                    {
                        // Mode 0 drops folders, mode 2 drops anything that is not a folder, and
                        // any other mode keeps both. A folder whose name ends in a listed
                        // extension can pass the filter.
                        if (m_directry_mode == 0) {
                            String pathname = dir.toString() + "/" + filename;
                            File pathFile = new File(pathname);
                            //フォルダはいらない
                            if (pathFile.isDirectory()) {
                                flag = false;
                            }
                        } else if (m_directry_mode == 2) {
                            String pathname = dir.toString() + "/" + filename;
                            File pathFile = new File(pathname);
                            //フォルダのみ抽出
                            if (pathFile.isDirectory()) {
                            } else {
                                flag = false;
                            }
                        }
                    }
                }
                return flag;
            }
        });
        //null回避
        if (fileA == null) {
            fileA = new String[0];
        }
        return fileA;
    }
}
