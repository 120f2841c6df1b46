/*
 * Keeps string settings in a HashMap and reads them back as string, int, double or boolean with
 * fallbacks, so callers get "", 0 or false rather than null. It saves or loads the whole map as
 * one serialized object. LoadMap(String) writes a default file first when none exists, SaveMap
 * deletes the old file before writing and can also copy it to a system_cache folder, and
 * setUpdateDefaultConfig and CustomLoadConf fill selected keys. Every typed getter goes through
 * get.
 */
package norririo.maruta.base;

import android.content.Context;
import android.graphics.Color;

import be.solvifen.base.jbaseMoji;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class JMapStringToString
{
    public  static final String DEF_MainPropertyName = "kensyuuconfig.pcr";
    public  Context m_context = null;

    /**
     * Backing map. LoadMap and SetChangeUpdate replace it as a whole, so a map obtained earlier
     * from GetHashMapStringString may no longer be the one this object uses.
     */
    HashMap<String, String> m_neko = null;

    public JMapStringToString()
    {
        m_neko = new HashMap<String, String>( 300000 );
    }
    public JMapStringToString( int _i_num )
    {
        m_neko = new HashMap<String, String>( _i_num );
    }

    /**
     * Null and "" give false. Text that jbaseMoji.IntCheck accepts is parsed and is true unless it
     * is 0, so "2" is true. Otherwise only "true" in any case counts, so "TRUE" is true and "yes"
     * is false.
     */
    public static boolean GetPropBooleanStc(String _i_propval )
    {
        if( _i_propval == null )
        {
            return false;
        }
        if( _i_propval.compareTo("") == 0 )
        {
            return false;
        }
        if( jbaseMoji.IntCheck(_i_propval) )
        {
            if( Integer.parseInt( _i_propval ) == 0 )
            {
                return false;
            }
            return true;
        }
        int ret = _i_propval.compareToIgnoreCase("true");
        if( ret == 0 )
        {
            return true;
        }

        //--------
        return false;
    }

    //--------
    // Copies the known display settings that have a value from the given map
    public void CustomLoadConf( HashMap<String, String> _i_neko )
    {
        try
        {
            if( _i_neko== null )
            {
                return;
            }
            if( _i_neko.size() == 0 )
            {
                return ;
            }
            String[] listStc = {
                    "円_色_1",
                    "円_太さ_1",
                    "円_色_2",
                    "円_太さ_2",
                    "色認識率表示",
            };

            // Only entries with a non-empty value are copied, so an empty value in the source
            // never blanks out a current setting.
            for(int ii=0; ii<listStc.length; ii++ )
            {
                String propname = listStc[ ii ];

                String cutval = _i_neko.get( propname );
                if( ( cutval != null) && !cutval.equals("") )
                {
                    SetPropVal( propname, cutval );
                }
            }
        }
        catch (Throwable e)
        {
            AppData.SCH2(e.toString());
            return;
        }
        //--------
        return ;
    }

    public void DeleteMap( String localDir )
    {
        try {
            File mainfile = new File(localDir);
            if (mainfile.exists()) {
                mainfile.delete();
            }
        }
        catch (Throwable e)
        {
        }
        //--------
    }

    public HashMap<String, String> GetHashMapStringString()
    {
        return m_neko;
    }

    /**
     * The first pass compares values exactly. The second pass trims only the argument, not the
     * stored values, so " abc " finds a key stored as "abc". The first match in the order
     * HashMapToStringsOfAll returns wins, and any exception, such as one from a null argument,
     * ends in null.
     */
    public String GetKeyFromValue( String myval )
    {
        try
        {
            ArrayList<jbase.HshmapResult> res = jbase.HashMapToStringsOfAll( m_neko );
            int len = res.size();

            for ( int ii=0;ii<len;ii++){
                jbase.HshmapResult tmp = res.get(ii);
                if( tmp.m_value.compareTo( myval ) == 0)
                {
                    return tmp.m_key;
                }
            }

            myval = myval.trim();
            for ( int ii=0;ii<len;ii++){
                jbase.HshmapResult tmp = res.get(ii);
                if( tmp.m_value.compareTo( myval ) == 0)
                {
                    return tmp.m_key;
                }
            }
        }
        catch( Throwable e)
        {}

        return null;
    }

    public Object GetObject()
    {
        return (Object)m_neko;
    }

    public boolean GetPropBoolean( String _i_propname  )
    {
        String propval = GetPropString( _i_propname );
        boolean ret = GetPropBooleanStc( propval );

        return ret;
    }

    public double GetPropDouble( String _i_propname  )
    {
        // A missing key reads as "0" and unparsable text returns 0.0 as well, so callers cannot
        // tell an absent key from zero.
        String val2 = get( _i_propname ,"0");

        double r;
        try
        {
            r = Double.parseDouble( val2 );
        }
        catch (Throwable e)
        {
            return 0.0d;
        }
        return r;
    }

    public int  GetPropInt( String _i_propname  )
    {
        // Same fallbacks as GetPropDouble; a decimal such as "3.5" fails Integer.parseInt and
        // returns 0.
        String val2 = get( _i_propname ,"0");

        int r;
        try
        {
            r = Integer.parseInt( val2 );
        }
        catch (Throwable e)
        {
            return 0;
        }
        return r;
    }

    public String GetPropString( String _i_propname  )
    {
        String val2 = get( _i_propname ,"");
        return val2;
    }

    /**
     * Only a non-empty HashMap replaces the current map, and it is taken by reference. Null, an
     * empty map or a non-HashMap object (whose ClassCastException is caught) return false and
     * leave the map unchanged.
     */
    public boolean LoadMap( Object  _o )
    {
        try
        {
            if( _o == null) {
                return false;
            }
            if( ((HashMap)_o).size() > 0) {
                m_neko = (HashMap)_o;
                return true;
            }
        }
        catch (Throwable e)
        {
            AppData.SCH2(e.toString());
            return false;
        }

        return false;
    }

    // Writes a default file first when none exists, then reads the map from it
    public boolean LoadMap( String localDir )
    {
        // The map is cleared before reading, so after a failed read it holds only what the
        // default-file step added, or nothing.
        m_neko.clear();

        try
        {
            File mainfile = new File(localDir);
            if (mainfile.exists() == false )
            {
                // A new file is seeded with one key and written without the system_cache copy; the
                // read below then loads it back.
                SetPropVal( "serverselect","0" );
                SaveMap(localDir, false);
            }
        }
        catch( Throwable e )
        {
            AppData.SCH2(e.toString());
            return false;
        }

        //--------
        FileInputStream in = null;
        try
        {
            in = new FileInputStream(localDir);
            ObjectInputStream objIni = new ObjectInputStream(in);
            m_neko = (HashMap<String, String> )objIni.readObject();
            objIni.close();
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();

        }
        catch (IOException e)
        {
        }
        catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }
        finally
        {
            if( in != null )
            {
                try { in.close(); } catch (IOException e) {}
            }
        }


        // Read errors above are only printed or ignored, so true here does not mean the file was
        // read.
        return true;
    }

    public boolean SaveMap()
    {
        return SaveMap( AppData.GetDataFolder() + AppData.SD_CONFIGFILEName, true);
    }

    /**
     * Writes to the caller's stream and leaves it open; flushing and closing stay with the caller.
     */
    public boolean SaveMap(ObjectOutputStream objOut)
    {
        try
        {
            objOut.writeObject( m_neko );
            return true;
        }
        catch( Throwable e )
        {
            AppData.SCH2(e.toString());
            return false;
        }
        //--------
    }
    public boolean SaveMap( String localDir, boolean is_autobu )
    {
        FileOutputStream out = null;
        try
        {
            // The old file is deleted first, so the new stream starts from an empty file; a
            // failure after this point returns false with the previous contents already gone.
            DeleteMap( localDir );

            out = new FileOutputStream(localDir);
            ObjectOutputStream objOut = new ObjectOutputStream(out);
            objOut.writeObject( m_neko );
            objOut.close();

            jbase.MediaScan2(m_context ,localDir  );
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
            return false;
        }
        catch (IOException e)
        {
            return false;
        }
        finally
        {
            if( out != null )
            {
                try { out.close(); } catch (IOException e) {}
            }
        }

        // Also keep a copy in the system_cache folder next to the file
        if( is_autobu == true )
        {
            try {
                String nn = jbase.FileCutter3(localDir, jbase.FCCUT3_FILEEXT);
                // The copy goes into a system_cache subfolder of the file's directory under the
                // same name part. For example, if FileCutter3 gives "/d/" and "a.pcr", the copy is
                // "/d/system_cache/a.pcr". Errors in this step are ignored and do not change the
                // true result.
                String cache_dir = jbase.FileCutter3(localDir, jbase.FCCUT3_PATHONLY) + "system_cache/" + nn;
                jbase.deleteFile(cache_dir);
                jbase.copyFile(localDir, cache_dir);
                jbase.MediaScan2(m_context ,cache_dir );
            }
            catch( Throwable e)
            {
            }
        }

        return true;
    }

    /**
     * The cast checks only for HashMap at runtime, so any other type returns false. Null is
     * accepted, after which get returns its default and put returns null.
     */
    public boolean SetChangeUpdate( Object _neko )
    {
        try
        {
            m_neko = (HashMap<String, String>)_neko;
            return true;
        }
        catch ( Throwable e)
        {
            return false;
        }
    }


    public void SetPropVal( String propname, String propval )
    {
        put( propname, propval );
    }


    /**
     * Falls back to the default for a missing key, for a key mapped to null, and when the lookup
     * throws.
     */
    public String get( String _i_key, String _i_defalut )
    {
        try
        {
            String r = m_neko.get( _i_key );
            if( r == null )
            {
                return _i_defalut;
            }
            return r;
        }
        catch ( Throwable  e )
        {
            return _i_defalut;
        }
    }
    /**
     * Returns the previous value for the key, or null when there was none or the put threw.
     */
    public String put( String _i_key, String _i_val )
    {
        try
        {
            return m_neko.put( _i_key,_i_val );
        }
        catch ( Throwable  e )
        {
            return null;
        }
    }

    // Fills in default values for keys that are not set yet
    public void setUpdateDefaultConfig()
    {

        {
            // Each default is written only when GetPropString gives "", so keys that are absent or
            // stored as "" are filled and every other stored value is kept.
            if( GetPropString( "円_Type" ).compareTo("") == 0 ){
                SetPropVal( "円_Type", String.valueOf( 0 ) );
            }
        }

        {
            if( GetPropString( "円_色_1" ).compareTo("") == 0 ){
                // Colors are stored as the decimal form of the packed ARGB int: Color.argb(255,
                // 238, 51, 51) is 0xFFEE3333, stored as "-1167565".
                SetPropVal( "円_色_1", String.valueOf(  Color.argb(255, 238, 51, 51) ));
            }
        }
        {
            if( GetPropString( "円_太さ_1" ).compareTo("") == 0 ){
                SetPropVal( "円_太さ_1", String.valueOf( 4 ) );
            }
        }
        {
            if( GetPropString( "円_色_2" ).compareTo("") == 0 ){
                SetPropVal( "円_色_2", String.valueOf(  Color.argb(255, 0, 106, 182) ));
            }
        }

        {
            if( GetPropString( "円_太さ_2" ).compareTo("") == 0 ){
                SetPropVal( "円_太さ_2", String.valueOf( 4 ) );
            }
        }
        {
            if( GetPropString( "色認識率表示" ).compareTo("") == 0 ){
                // Stored as "false", which GetPropBooleanStc reads back as false.
                SetPropVal( "色認識率表示", String.valueOf(  false ) );
            }
        }
    }
}
