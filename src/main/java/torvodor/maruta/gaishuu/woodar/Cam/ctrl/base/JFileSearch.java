/*
 * Lists a directory's entries filtered by extension and by a file-or-directory mode, splits path
 * strings into drive, directory, name and extension, and reads the name, size and modified time of
 * files. GetFileList keeps its extensions and mode in instance fields that the anonymous filter
 * reads during File.list, so one instance should not run two listings at once. GetFileData joins
 * directory and name with "/" and uses FileCutter3, which picks slots from the array built by
 * splitPath.
 */
package torvodor.maruta.gaishuu.woodar.Cam.ctrl.base;

import java.io.File;
import java.io.FilenameFilter;

public class JFileSearch {

    // 0: ファイルのみ, 2: ディレクトリのみ, それ以外: 両方
    private int m_directry_mode = 0;

    public class JFileStruct2{
        public String m_filename;
        public long	m_filesize;
        public long m_lastDate;
    }

    /////////////////////////////////////////
    // void GetFileDatas
    // 連続でファイル情報取得する
    public JFileStruct2[] GetFileDatas(final String directoryname,final String[] files){
        // files must not be null: its length is read outside the try, so a null throws instead of
        // giving an empty array.
        final int size = files.length;
        try{
            JFileStruct2[] retArray = new JFileStruct2[size];
            for(int ii=0;ii<size;ii++){
                retArray[ii] = GetFileData(directoryname,files[ii]);
            }
            return retArray;
        }catch(Exception e){
            // A failure on any entry discards the whole result; no partial array is returned.
            return new JFileStruct2[0];
        }catch(Throwable e){
            return new JFileStruct2[0];
        }
    }

    public static final int
            FCCUT3_PATHONLY = 0,
            FCCUT3_FILEONLY = 1,
            FCCUT3_EXTONLY = 2,
            FCCUT3_FILEEXT = 3,
            FCCUT3_CUTEXT = 4,
            FCCUT3_DRIVEONLY = 5;

    ///////////////////////////////////////////////////////////////////////
    // ファイルパスを分割し、指定された部分を返す
    public static String FileCutter3(String target,int opti){
        // Example: "C:\dir\a.tar.gz" gives slots "C:", "\dir\", "a.tar", ".gz", so FCCUT3_FILEEXT
        // yields "a.tar.gz" and FCCUT3_CUTEXT yields "C:\dir\a.tar"; any other option gives null.
        String[] files = splitPath(target);
        if(opti == FCCUT3_DRIVEONLY){
            return files[0];
        }
        if(opti == FCCUT3_EXTONLY){
            return files[3];
        }else if(opti == FCCUT3_PATHONLY){
            return files[1];
        }else if(opti == FCCUT3_FILEONLY){
            return files[2];
        }else if(opti == FCCUT3_FILEEXT){
            return files[2] + files[3];
        }else if(opti == FCCUT3_CUTEXT){
            return files[0] + files[1] + files[2];
        }
        return null;
    }

    public static String[] splitPath(String path) {
        String[] tempo = new String[4];
        String drive;
        String directory;
        String name;
        String extension;

        int loc;

        // split on the drive name
        loc = path.indexOf(':');
        // The drive ends at the first ':' anywhere in the string, not only at the start.
        if (loc != -1) {
            drive = path.substring(0, loc + 1);
            path = path.substring(loc + 1);
        } else {
            drive = "";
        }

        // split on the directroy
        loc = Math.max(path.lastIndexOf('\\'), path.lastIndexOf('/'));
        // Whichever separator appears last wins, and the directory keeps that separator.
        if (loc != -1) {
            directory = path.substring(0, loc + 1);
            path = path.substring(loc + 1);
        } else {
            directory = "";
        }

        // split on extension
        loc = path.lastIndexOf('.');
        // Only the last dot starts the extension, which keeps the dot; ".hidden" gives an empty
        // name.
        if (loc != -1) {
            extension = path.substring(loc);
            name = path.substring(0, loc);
        } else {
            extension = "";
            name = path;
        }

        tempo[0] = drive;
        tempo[1] = directory;
        tempo[2] = name;
        tempo[3] = extension;
        return tempo;
    }

    /////////////////////////////////////////
    // void GetFileData
    // ファイル名・サイズ・更新日時を取得する
    public JFileStruct2 GetFileData(final String dirname,final String filename){
        String	directorname;
        directorname = dirname;
        String path = directorname + "/" + filename;
        File f = new File(path);

        JFileStruct2 result = (new JFileStruct2());
        result.m_filename = FileCutter3(filename,FCCUT3_FILEEXT);
        // java.io.File reports 0 for length and lastModified when the file is missing, so no error
        // is raised.
        result.m_filesize = f.length();
        result.m_lastDate = f.lastModified();

        return result;
    }

    /////////////////////////////////////////
    // String[] GET	パス内の対応してるファイル名リスト
    // 拡張子フィルタリング型ファイル一覧
    // 拡張子の配列はマッチング用なのでNullでもOK（Nullなら全て対象）
    private String[] m_GetFileList_Ext2 = null;

    public String[] GetFileList(String path_one, String[] Exts2
            ,int directry_mode
    ){
        // Reset on each call so that a null Exts2 drops a filter kept from an earlier call.
        m_GetFileList_Ext2 = null;
        m_directry_mode = directry_mode;
        if(Exts2 != null){
            m_GetFileList_Ext2 = new String[Exts2.length];
            for(int ii=0, siz=Exts2.length; ii<siz; ii++){
                // Stored without a dot; the filter prepends it, so pass "jpg" rather than ".jpg".
                m_GetFileList_Ext2[ii] =  new String(Exts2[ii].toLowerCase());
            }
        }

        File	f = new File(path_one);

        String[] result1 = f.list(new FilenameFilter() {
            public boolean accept(File dir,String name) {

                String extStr = FileCutter3(name, FCCUT3_EXTONLY);
                boolean extCheck = false;
                if(m_GetFileList_Ext2 != null){
                    for(int ii=0, siz=m_GetFileList_Ext2.length; ii<siz; ii++){
                        if(extStr.compareToIgnoreCase("." + m_GetFileList_Ext2[ii]) == 0){			// まっちんぐしたら、
                            extCheck = true;
                            break;
                        }
                    }
                }else{
                    extCheck = true;
                }
                if(extCheck == true)	{

                    // Directories face the extension test too, so mode 2 with {"jpg"} drops a
                    // directory named "pics".
                    if(m_directry_mode == 0){
                        String	checkTarget = dir.toString() + "/" + name;
                        File ff = new File(checkTarget);
                        return !ff.isDirectory();
                    }else if(m_directry_mode == 2){
                        String	checkTarget = dir.toString() + "/" + name;
                        File ff = new File(checkTarget);
                        if(ff.isDirectory() == true){
                            return true;
                        }else{
                            return false;
                        }
                    }
                    return true;
                }else{
                    return false;
                }
            }

        });
        // File.list gives null when the path is not a readable directory; callers get an empty
        // array instead.
        if(result1 == null){
            return new String[0];
        }
        return result1;
    }


}
