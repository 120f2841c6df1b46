package norririo.maruta.data;

import java.io.Serializable;

/**
 * 車両属性情報クラス<br>
 *
 */
public class CVehicle implements Serializable {

    /**
     * Changing this value breaks reading instances serialized with the current one.
     */
    private static final long serialVersionUID = -1017469648956834293L;

    // メンバー変数定義
    /**車両横幅*/
    private double m_dbVehicleYokoHaba;
    /**車両縦幅*/
    private double m_dbVehicleTateHaba;
    /**車両下足高*/
    private double m_dbVehicleStantionHeight;
    /**積載積込方向(0_縦積み 1_横積み)*/
    private int m_nVehicleLoadType;
    /**車種ID*/
    private int m_nVehicleId;
    /**車種名称*/
    private String m_strVehicle;


    /**
     * コンストラクタ<br>
     */
    public CVehicle() {
        m_dbVehicleYokoHaba = 0.0;			//車両横幅
        m_dbVehicleTateHaba = 0.0;			//車両縦幅
        m_dbVehicleStantionHeight = 0.0;		//車両下足高
        m_nVehicleLoadType = 0;				//積込型式
        m_nVehicleId      = 0;				//車種ID
        // The name starts empty rather than null.
        m_strVehicle = "";					//車種名称
    }

    /**
     * コンストラクタ<br>
     * <p>初期データで設定する。</p>
     *
     * @param dbVehicleYokohaba 車両横幅
     * @param dbVehicleTatehaba 車両縦幅
     * @param dbStantionHeight 車両下足高
     * @param nVehicleLoadType 積載積込方向(0_縦積み 1_横積み)
     * @param nVehicleId 車種ID
     * @param strVehicle 車種名称
     */
    public CVehicle(double dbVehicleYokohaba, double dbVehicleTatehaba, double dbStantionHeight, int nVehicleLoadType, int nVehicleId, String strVehicle) {
        m_dbVehicleYokoHaba = dbVehicleYokohaba;			//車両横幅
        m_dbVehicleTateHaba = dbVehicleTatehaba;			//車両縦幅
        m_dbVehicleStantionHeight = dbStantionHeight;		//車両下足高
        m_nVehicleLoadType = nVehicleLoadType;				//積込型式
        m_nVehicleId      = nVehicleId;				//車種ID
        m_strVehicle = strVehicle;						//車種名称
    }

    /**
     * 車両属性情報をコピーする（積込型式は0に戻す）<br>
     * @param vData コピー元の車両属性情報
     */
    public void Copy(final CVehicle vData) {
        m_dbVehicleYokoHaba = vData.m_dbVehicleYokoHaba;			//車両横幅
        m_dbVehicleTateHaba = vData.m_dbVehicleTateHaba;			//車両縦幅
        m_dbVehicleStantionHeight = vData.m_dbVehicleStantionHeight;		//車両下足高
        m_nVehicleLoadType = 0;				//積込型式
        m_nVehicleId      = vData.m_nVehicleId;				//車種ID
        m_strVehicle = vData.m_strVehicle;						//車種名称
    }

    /**
     * 車種名称を取得する<br>
     * @return 名称
     */
    public String GetVehicle() {
        return m_strVehicle;
    }
    /**
     * 車種IDを取得する<br>
     * @return 車種ID
     */
    public int GetVehicleId() {
        return m_nVehicleId;
    }
    /**
     * 積載積込方向を取得する<br>
     * @return 積込型式
     */
    public int GetVehicleLoadType() {
        return m_nVehicleLoadType;
    }
    /**
     * 積載積込方向（文字）を取得する<br>
     * @return 積込型式
     */
    public String GetVehicleLoadTypeByStr() {
        // Only 0 maps to 縦積み. Every other value, including out-of-range ones, reads as 横積み.
        if (m_nVehicleLoadType == 0) {
            return "縦積み";		//積込型式
        }else{
            return "横積み";
        }
    }
    /**
     * 車両下足高を取得する<br>
     * @return 車両下足高さ
     */
    public double GetVehicleStantionHeight() {
        return m_dbVehicleStantionHeight;
    }
    /**
     * 車両縦幅を取得する<br>
     * @return 車両縦幅
     */
    public double GetVehicleTateHaba() {
        return m_dbVehicleTateHaba;
    }
    /**
     * 車両横幅を取得する<br>
     * @return 車両横幅
     */
    public double GetVehicleYokoHaba() {
        return m_dbVehicleYokoHaba;
    }

    /**
     * 車両属性情報をコピーする<br>
     * @param lsSerVei 車両属性情報クラス
     * @param nlsIndex インデックス（未使用）
     */
    public void SerializableCopy(final CVehicle lsSerVei, int nlsIndex) {
        // This goes through Copy, so the load type is reset to 0 here too, and nlsIndex is
        // ignored.
        Copy(lsSerVei);
    }
    /**
     * 車両属性情報をセットする<br>
     * @param dbVehicleYokohaba 車両横幅
     * @param dbVehicleTatehaba 車両縦幅
     * @param dbStantionHeight 車両下足高
     * @param nVehicleLoadType 積載積込方向(0_縦積み 1_横積み)
     * @param nVehicleId 車種ID
     * @param strVehicle 車種名称
     */
    public void SetData(double dbVehicleYokohaba, double dbVehicleTatehaba,
                                      double dbStantionHeight,  int nVehicleLoadType, int nVehicleId, String strVehicle) {
        // Unlike Copy, this keeps the given load type as is.
        m_dbVehicleYokoHaba = dbVehicleYokohaba;			//車両横幅
        m_dbVehicleTateHaba = dbVehicleTatehaba;			//車両縦幅
        m_dbVehicleStantionHeight = dbStantionHeight;		//車両下足高
        m_nVehicleLoadType = nVehicleLoadType;				//積込型式
        m_nVehicleId      = nVehicleId;				//車種ID
        m_strVehicle = strVehicle;						//車種名称
    }

    /**
     * 車種名称をセットする<br>
     * @param strVeicle 車種名称
     */
    public void SetVehicle(String strVeicle) {
        m_strVehicle = strVeicle;
    }
    /**
     * 車種IDをセットする<br>
     * @param nVehicleId 車種ID
     */
    public void SetVehicleId(int nVehicleId) {
        m_nVehicleId = nVehicleId;
    }
    /**
     * 積込型式をセットする<br>
     * @param nVehicleLoadType 積込型式
     */
    public void SetVehicleLoadType(int nVehicleLoadType) {
        m_nVehicleLoadType = nVehicleLoadType;
    }
    /**
     * 車両下足高さをセットする<br>
     * @param dbVehicleStantionHeight 車両下足高
     */
    public void SetVehicleStantionHeight(double dbVehicleStantionHeight) {
        m_dbVehicleStantionHeight = dbVehicleStantionHeight;
    }
    /**
     * 車両縦幅をセットする<br>
     * @param dbVehicleTateHaba 車両縦幅
     */
    public void SetVehicleTateHaba(double dbVehicleTateHaba) {
        m_dbVehicleTateHaba = dbVehicleTateHaba;
    }
    /**
     * 車両横幅をセットする<br>
     * @param dbVehicleYokoHaba 車両横幅
     */
    public void SetVehicleYokoHaba(double dbVehicleYokoHaba) {
        m_dbVehicleYokoHaba = dbVehicleYokoHaba;
    }


}
