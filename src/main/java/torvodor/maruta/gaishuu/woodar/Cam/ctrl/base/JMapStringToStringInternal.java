/*
 * Prefixes map paths with the app's internal files directory. SetDeviceOnMemoryStrage stores that
 * directory in a static field shared by all instances, so it must be called first. DeleteMap and
 * SaveMap skip the prefix when the path already starts with it; LoadMap always adds it.
 */
package torvodor.maruta.gaishuu.woodar.Cam.ctrl.base;

import android.content.Context;

public class JMapStringToStringInternal extends JMapStringToString {

	private static String m_DeviceStrage = "";

	public void SetDeviceOnMemoryStrage(Context cv){
		cv.getFilesDir();
		m_DeviceStrage = cv.getFilesDir().toString() + "/";	// 内部ストレージ

		this.m_context = cv;
	}
	
	@Override
	public void DeleteMap(String MapPath){
		String jjj = m_DeviceStrage + MapPath;
		if(MapPath.indexOf(m_DeviceStrage) == 0){
			jjj = MapPath;
		}
		super.DeleteMap(jjj);
    }
	public boolean LoadMap(String MapPath){
		return super.LoadMap(m_DeviceStrage + MapPath, null);
    }
	@Override
    public boolean SaveMap(String MapPath){
    	String jjj = m_DeviceStrage + MapPath;
		if(MapPath.indexOf(m_DeviceStrage) == 0){
			jjj = MapPath;
		}
    	return super.SaveMap(jjj);
    }
	
}
