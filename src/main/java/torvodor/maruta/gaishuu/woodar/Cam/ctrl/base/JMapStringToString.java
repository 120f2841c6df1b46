/*
 * Keeps String-to-String settings in a HashMap and saves or loads the whole map with Java object
 * serialization. Typed getters read through get, which falls back to a default, and turn missing
 * or unparsable values into 0, 0.0, "" or false. LoadMap clears the map and, when no file exists,
 * first writes one holding only "serverselect"="0", then replaces the map with the deserialized
 * one. SaveMap deletes the old file, writes, then passes the path and m_context to
 * jbase.MediaScan2, so callers set m_context beforehand.
 */
package torvodor.maruta.gaishuu.woodar.Cam.ctrl.base;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

/**
 * 
 * テキストDB的 ようするにPropertyInfo
 * 
 * Map志向型 Property管理
 * Keyとそれに対応するValueを変更 保存 読込 する
 */
public class JMapStringToString {
	HashMap<String, String> m_neko = null; 					// 内部のネコのハッシュさん
	
    public JMapStringToString(){
    	// Starts with room for 300000 entries; the int constructor lets callers pick the capacity.
    	m_neko = new HashMap<String, String>(300000);	// ネコを作っておく
    }
    
    public JMapStringToString(int Zunchi){
    	m_neko = new HashMap<String, String>(Zunchi);	// ネコを作っておく
    }
    
	public Context m_context=null;
    public void DeleteMap(String MapPath){
    	try{
    		File mapfile = new File(MapPath);
    		if(mapfile.exists() == true){
    			mapfile.delete();
    		}
	    }catch(Throwable e){
	   	    return ;
	    }
    }
	public Object GetObject(){
		return m_neko;
	}
	
	public double GetPropDouble(String Key){
		// A missing key reads as "0"; text that does not parse, such as "1.5x", returns 0.0.
		String da = get(Key,"0");
		double dares = 0;
		try{
			dares = Double.parseDouble(da);
		}catch(Throwable e){
			return 0d;
		}
		return dares;
	}
	
	public int GetPropInt(String Key){
		String da = get(Key,"0");
		int dares = 0;
		try{
			dares = Integer.parseInt(da);
		}catch(Throwable e){
			return 0;
		}
		return dares;
	}

	public boolean GetPropBoolean(String Key){
		String da = get(Key,"");
		return JMapStringToString.GetPropBooleanStc(da);
	}

	/**
	 * Null and "" give false; text accepted by jbase.IntCheck is true when its integer is nonzero;
	 * otherwise only a case-insensitive "true" gives true.
	 */
	public static boolean GetPropBooleanStc(String da){
		if(da == null){
			return false;
		}
		if(da.compareTo("")== 0){
			return false;
		}
		if(jbase.IntCheck(da) == true){
			int aa = Integer.parseInt(da);
			if(aa != 0){
				return true;
			}else{
				return false;
			}
		}
		if(da.compareToIgnoreCase("true") == 0){
			return true;
		}
		return false;
	}

	public void SetPropBoolean(String Key,boolean val){
		String vv = "false";
		if(val == true){
			vv = "true";
		}
		this.put(Key, vv);
		
	}
	public void SetPropVal(String Key,String val){
		this.put(Key, val);
		
	}
	public String GetPropString(String Key){
		String result = get(Key,"");
		return result;
	}
	public HashMap<String, String> GetHashMapStringString(){
		return m_neko ;
	}
	
	public boolean SetChangeUpdate(Object 変更適用するハッシュマップ){
		try{
			// The cast checks only that the object is a HashMap; key and value types are not
			// checked at runtime. On success the given map itself is used, not a copy.
			m_neko = (HashMap<String, String>)変更適用するハッシュマップ;
		}catch(Throwable e){
			return false;
		}
		return true;
	}
    public boolean LoadMap(String MapPath,StringBuilder ex){
    	boolean result=false;
    	if(ex != null){ex.setLength(0);}

    	// Cleared first, so a failure below leaves an empty map rather than the previous contents.
    	m_neko.clear();
    	try{
    		File checkfile = new File(MapPath);
    		if(checkfile.exists() == false){
    			// ファイルがない場合、初期値で作る
    			SetPropVal("serverselect","0");
    			this.SaveMap(MapPath);
    		}
    	}catch(Throwable e){
    		if(ex != null){ex.append("LMP:" + e.toString());}
    		return false; // エラー
    	}
    	FileInputStream fin = null;
    	try{
    		fin = new FileInputStream(MapPath);
    		ObjectInputStream oin = new ObjectInputStream(fin);

    		// readObjectメソッドでファイルから読みこみ	
    		m_neko = (HashMap<String, String>) oin.readObject();		// ここで読み込み
    		//インプットストリームを閉じる。
    		oin.close();
    		result = true;
    	}catch(FileNotFoundException e){
    		if(ex != null){ex.append("LMP:" + e.toString());}
    		return false; 
    	}catch(IOException e){
    		if(ex != null){ex.append("LMP:" + e.toString());}
    		return false; // エラー
    	}catch(ClassNotFoundException e){
    		e.printStackTrace();
    		if(ex != null){ex.append("LMP:" + e.toString());}
    		return false; // エラー
    	}catch(Throwable e){
    		if(ex != null){ex.append("LMP:" + e.toString());}
    		return false; // エラー
    	}finally{
    		if(fin != null){try{fin.close();}catch(IOException e){}}
    	}
		return result;
    }

    public boolean SaveMap(String MapPath){
    	FileOutputStream fout = null;
    	
        try {
        	    	
        	// Because the file is deleted first, a failed write leaves no file at that path.
        	DeleteMap(MapPath);
        	
			fout = new FileOutputStream(MapPath);
	        ObjectOutputStream oos;
			oos = new ObjectOutputStream(fout);
			
			oos.writeObject(m_neko);
	        oos.close();
	            
	        jbase.MediaScan2(m_context, MapPath);
	        // Reached only when the write finished; an IOException ends in false.
	        return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			
		} finally {
			if(fout != null){try{fout.close();}catch(IOException e){}}
		}
		return false;
    }
	public void Clear() {
		m_neko.clear();
		
	}
	
	//////////////////////////////////////////////////////
	// ハッシュマップ機能
	
	// Mapに代入
	public String put(String deFX,String deData){
		try{
			return m_neko.put(deFX,deData);
		}catch(Throwable e){
			return null;
		}
	}
	// Mapから取得（なければ既定値）
	public String get(String deFX,String defalt){
		try{
			String result = defalt;
			String temp = m_neko.get(deFX);
			if(temp != null){
				result = temp;
			}
			return result;
		}catch(Throwable e){
			return defalt;
		}
	}
}
