/*
 * Holds one vehicle record: three double dimensions, a load-type code, an ID and a name. The
 * fields are filled by a constructor, SetData, Copy or the single-field setters, and read back
 * through getters. The class is Serializable, and GetVehicleLoadTypeByStr turns the load-type code
 * into display text.
 */
package torvodor.maruta.data;

import java.io.Serializable;

public class CVehicle implements Serializable{
	/**
	 * Kept fixed so that serialized CVehicle objects stay readable by this class; changing it
	 * makes earlier serialized data fail to deserialize.
	 */
	private static final long serialVersionUID = -1017469648956834293L;

	private String 			m_strVehicle;
	private int				m_nVehicleId;
	private int				m_nVehicleLoadType;
	private double			m_dbVehicleStantionHeight;
	private double			m_dbVehicleTateHaba;
	private double			m_dbVehicleYokoHaba;
	/**
	 * Starts with zero dimensions, load type 0, ID 0 and an empty name, so a fresh object's
	 * GetVehicleLoadTypeByStr yields the type-0 text.
	 */
	public CVehicle(){
		m_dbVehicleYokoHaba = 0.0;
		m_dbVehicleTateHaba = 0.0;
		m_dbVehicleStantionHeight = 0.0;
		m_nVehicleLoadType = 0;
		m_nVehicleId = 0;
		m_strVehicle = "";
	}
	public CVehicle(
			double dbVehicleYokoHaba,
			double dbVehicleTateHaba,
			double dbVehicleStantionHeight,
			int		 nVehicleLoadType,
			int		 nVehicleId,
			String strVehicle){
		m_dbVehicleYokoHaba = dbVehicleYokoHaba;
		m_dbVehicleTateHaba = dbVehicleTateHaba;
		m_dbVehicleStantionHeight = dbVehicleStantionHeight;
		m_nVehicleLoadType = nVehicleLoadType;
		m_nVehicleId = nVehicleId;
		m_strVehicle = strVehicle;
	}
	/**
	 * Overwrites all six fields from copy; the name String reference is shared, which is harmless
	 * because Strings are immutable.
	 */
	public void Copy(CVehicle copy){
		this.m_dbVehicleYokoHaba = copy.m_dbVehicleYokoHaba;
		this.m_dbVehicleTateHaba = copy.m_dbVehicleTateHaba;
		this.m_dbVehicleStantionHeight = copy.m_dbVehicleStantionHeight;
		this.m_nVehicleLoadType = copy.m_nVehicleLoadType;
		this.m_nVehicleId = copy.m_nVehicleId;
		this.m_strVehicle = copy.m_strVehicle;
	}
	public String GetVehicle(){
		return m_strVehicle;
	}
	public int 	GetVehicleId(){
		return m_nVehicleId;
	}
	public int GetVehicleLoadType(){
		return m_nVehicleLoadType;
	}
	/**
	 * Only code 0 maps to "縦積み"; every other value, including negatives and codes above 1, maps to
	 * "横積み", so 2 also yields "横積み".
	 */
	public String GetVehicleLoadTypeByStr(){
		String strLoadType;
		if(m_nVehicleLoadType == 0){
			strLoadType = "縦積み";
		}else{
			strLoadType = "横積み";
		}
		return strLoadType;
	}
	public double GetVehicleStantionHeight(){
		return m_dbVehicleStantionHeight;
	}
	public double GetVehicleTateHaba(){
		return m_dbVehicleTateHaba;
	}
	
	public double GetVehicleYokoHaba(){
		return m_dbVehicleYokoHaba;
	}
	
	/**
	 * nDummy is ignored; the call does exactly what Copy(copy) does.
	 */
	public void SerializableCopy(CVehicle copy,int nDummy){
		Copy(copy);
	}
	/**
	 * Same assignments as the six-argument constructor, for refilling an existing object.
	 */
	public void SetData(
			double dbVehicleYokoHaba,
			double dbVehicleTateHaba,
			double dbVehicleStantionHeight,
			int		 nVehicleLoadType,
			int		 nVehicleId,
			String strVehicle){
		m_dbVehicleYokoHaba = dbVehicleYokoHaba;
		m_dbVehicleTateHaba = dbVehicleTateHaba;
		m_dbVehicleStantionHeight = dbVehicleStantionHeight;
		m_nVehicleLoadType = nVehicleLoadType;
		m_nVehicleId = nVehicleId;
		m_strVehicle = strVehicle;
	}
	public void SetVehicle(String strVehicle){
		m_strVehicle = strVehicle;
	}
	public void SetVehicleId(int nVehicleId){
		m_nVehicleId = nVehicleId;
	}
	public void SetVehicleLoadType(int nVehicleLoadType){
		m_nVehicleLoadType = nVehicleLoadType;
	}
	public void SetVehicleStantionHeight(double dbVehicleStantionHeight){
		m_dbVehicleStantionHeight = dbVehicleStantionHeight;
	}
	public void SetVehicleTateHaba(double dbVehicleTateHaba){
		m_dbVehicleTateHaba = dbVehicleTateHaba;
	}
	public void SetVehicleYokoHaba(double dbVehicleYokoHaba){
		m_dbVehicleYokoHaba = dbVehicleYokoHaba;
	}



}
