/*
 * Lists the names in a directory, filtered by extension and by whether each entry is a file or a
 * directory, and collects size, modification time and a cut-down name for given files. GetFileList
 * stores its extension and mode in instance fields that its anonymous filter reads, so each call
 * overwrites the settings of the one before. GetFileDatas calls GetFileData once per name and
 * returns the entries in the same order as the names.
 */
package norririo.maruta.base;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Date;

public class JFileSearch
{
	/**
	 * Lower-cased extension without its dot, or null to accept every extension; GetFileList resets
	 * it on every call.
	 */
	private String  m_GetFileList_Ext = "";
	/**
	 * Kind filter read by the GetFileList filter: 0 keeps files, 2 keeps directories, and any
	 * other value keeps both.
	 */
	private int     m_directry_mode = 0;

    public Date GetDate(long lAddDate1970LC)
    {
        return null;
    }

    public class JFileStruct2
    {
        public  long        m_lastDate;
        public  long        m_filesize;
        public  String      m_filename;
    }

    /**
     * For a missing file, File.length and File.lastModified both give 0, so no error is raised and
     * the entry just carries zeros.
     */
    public JFileStruct2 GetFileData(String folder, String _i_filename)
    {
        File            fs2 = new File(folder + "/" + _i_filename);
        JFileStruct2    ret = new JFileStruct2();

        ret.m_filename = jbase.FileCutter3(_i_filename, jbase.FCCUT3_FILEEXT);
        ret.m_filesize = fs2.length();
        ret.m_lastDate = fs2.lastModified();

        return ret;
    }

    /**
     * A null filelist fails before the try. Any error while filling the array throws away the
     * partial result and returns an empty array.
     */
    public JFileStruct2[]  GetFileDatas(String i_filepath , String[] filelist)
    {
        int len = filelist.length;
        try
        {
            JFileStruct2[] array = new JFileStruct2[len];
            for ( int ii=0; ii<len; ii++){
                array[ii] = GetFileData(i_filepath, filelist[ii] );
            }
            return array;
        }
        catch( Exception  e)
        {
            return new JFileStruct2[0];
        }
        catch( Throwable  e)
        {
            return new JFileStruct2[0];
        }
    }

	/**
	 * Pass the extension without its dot: "jpg" becomes ".jpg" and is compared, ignoring case,
	 * with the extension cut from each name.
	 */
	public String[] GetFileList(String i_DirPath , String i_ext, int _i_directry_mode)
	{
		m_GetFileList_Ext = null;
		m_directry_mode = _i_directry_mode;
		if( i_ext != null )
		{
			m_GetFileList_Ext = i_ext.toLowerCase();
		}
		
        File targetDir = new File(i_DirPath);
        String[] result1 = targetDir.list(
            new FilenameFilter(){
                @Override
                public boolean accept(File dir, String name){
			    
                    String ext = jbase.FileCutter3(name , jbase.FCCUT3_EXTONLY);
                    if ((m_GetFileList_Ext == null) || (ext.compareToIgnoreCase(  "." +m_GetFileList_Ext ) == 0)) {

                    	// 0: files only
                    	if(m_directry_mode == 0)
            		    {
            		        String savepath3 = dir.toString() + "/" + name;
            			    File fs1 = new File( savepath3 );
            			    if( fs1.isDirectory())
            			    {
            			    	return false;
            			    }
            			    return true;
            		    }
            		    // 2: directories only
            		    if(m_directry_mode == 2 )
            		    {
            		        String savepath3 = dir.toString() + "/" + name;
            			    File fs1 = new File( savepath3 );
            			    if( fs1.isDirectory())
            			    {
            			    	return true;
            			    }
            			    return false;
            		    }
            	    }
		    else
		    {
                        return false;
		    }
                    // any other mode accepts everything
                    return true;
                }
            }
        );
		// File.list gives null when the path is not a readable directory, so an empty array is
		// returned instead and callers can loop without a null check.
		if( result1 == null )
		{
			return new String[0];
		}
		return result1;
	}
}
