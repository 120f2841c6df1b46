/*
 * Holds the measurement settings: three wood master columns, vehicle and dump data, a load type
 * selector and several display flags. The constructor builds defaults through InitUI. Fields
 * marked transient are left out of Java serialization, so after deserialization only the gauge,
 * keikyuu display, rate split, load type and kijun type values return, and the object fields are
 * null. SetConfigVal and SetVehicleData copy into the vehicle and dump objects made by the
 * constructor, so those objects must exist.
 */
package torvodor.maruta.data;

import java.io.Serializable;
import java.util.ArrayList;

import torvodor.maruta.AppPh21Application;
import torvodor.maruta.R;

public class CCalcConfig implements Serializable {
	private static final long serialVersionUID = 5794220301016922263L;
	/**
	 * Holds three entries after construction. Callers index it by column without range checks, so
	 * an index outside the list throws.
	 */
	private transient ArrayList<CWoodMaster> m_paWoodMaster;	//	角材情報

	private transient CVehicle m_pVehicle;		//	コンテナ情報

	private transient CDump m_cDump;		//	ダンプ情報
	/**
	 * GetKijunLengthByLoadType treats both 1 and R.id.radioField as the dump case.
	 */
	private int m_nLoadType;	//	車両かダンプか

	private boolean m_bSekisaiGauge = false; // ゲージを表示したか

	// 径級小数フラグ
	private transient boolean m_bKeikyuuShousuuFlg = false;

	private boolean m_bShowKeikyuu = true; // 径級表示する場合はtrue、しない場合はfalse

	private transient int m_nConfigRetsuIndex = 0; // 最後に設定した列指定

	private boolean m_bRateSplitMode = false; // 丸や比率の分離

	private int m_nKijunType = 0;	//	表示基準

	private transient AppPh21Application m_pApp;	//	アプリケーションの情報

	public CCalcConfig(AppPh21Application pApp) {
		m_pApp = pApp;
		InitUI();
	}

	/**
	 * 設定の初期化
	 */
	private void InitUI() {
		// Entries are added at explicit indices 0 to 2 so that column numbers match list
		// positions.
		m_paWoodMaster = new ArrayList<CWoodMaster>(3);
		{
			m_paWoodMaster.add(0, new CWoodMaster(m_pApp));
			m_paWoodMaster.add(1, new CWoodMaster(m_pApp));
			m_paWoodMaster.add(2, new CWoodMaster(m_pApp));
		}

		m_pVehicle = new CVehicle();

		m_cDump = new CDump();

		// 車両かダンプか
		m_nLoadType = 0;

		// 最後に表示していたリストを0に設定
		m_nConfigRetsuIndex = 0;

		// 表示基準を初期値に戻す
		m_nKijunType = 0;
	}

	/**
	 * 比率分離モードを切り替え、変化した場合は各角材の比率を設定し直す
	 */
	public void ChangeRateSplitMode(boolean newFlg) {
		// The old value is read before it is overwritten so the change test below still works;
		// calling with the current value does nothing.
		boolean dat2 = m_bRateSplitMode;
		this.m_bRateSplitMode = newFlg;

		if (dat2 == newFlg) {
			// 変化しなかったので何もしない
			return;
		} else {
			// モードが変化したので各角材の比率のデータを変更する。
			// 通常で以下の条件を満たしたら、比率データに主副の比率をセットする
			int nRetuCount = m_paWoodMaster.size();
			for (int nRetuIndex = 0; nRetuIndex < nRetuCount; nRetuIndex++) {
				// 列取得
				final CWoodMaster pWoodMaster = m_paWoodMaster.get(nRetuIndex);
				if (false == m_paWoodMaster.get(nRetuIndex).GetUseFlg()) {
					// 使ってないので何もしないで次へ
					continue;
				}
				// 行取得
				final ArrayList<CWood> pArrayWood = pWoodMaster.GetWoodData();
				if (pArrayWood == null) {
					continue;
				}

				double Rate1 = Double.MAX_VALUE;
				double Rate2 = Double.MAX_VALUE;
				// Example: switching on gives row 0 a rate of 1.0 and row 1 a rate of 0.0;
				// switching off writes Double.MAX_VALUE to both.
				if (m_bRateSplitMode) {
					// 1.0と0.0をセットする
					Rate1 = 1.0;
					Rate2 = 0.0;
				}
				// Only used columns that hold exactly two wood rows are changed; columns with
				// other row counts keep their rates.
				if (pArrayWood.size() != 2) {
					// 変更できない
					continue;

				}
				pArrayWood.get(0).SetRateSplit(Rate1);
				pArrayWood.get(1).SetRateSplit(Rate2);
			}
		}
	}

	/**
	 * 設定をコピーする
	 * 
	 * @param data
	 */
	public void Copy(CCalcConfig data) {
		// The wood master list is cloned shallowly, so both configs share the same CWoodMaster
		// objects; the flags and the column index are not copied.
		SetConfigVal("", data.m_paWoodMaster, data.m_pVehicle, data.m_cDump,
				data.m_nLoadType, data.m_nKijunType);
	}

	/**
	 * ダンプデータを戻す
	 */
	public CDump GetDumpData() {
		return m_cDump;
	}

	/**
	 * 径級小数フラグを戻す
	 */
	public boolean GetKeikyuuShousuu() {
		return m_bKeikyuuShousuuFlg;
	}

	public double GetKijunLengthByLoadType() {
		double dKijun;
		// Example: a load type of 1 returns the dump base length; otherwise vehicle load type 0
		// returns the yoko width and any other value returns the tate width.
		if (m_nLoadType == R.id.radioField || m_nLoadType == 1) {
			dKijun = m_cDump.GetBaseLength();
		} else {
			// 車両積か確認する
			int nVehicleLoadType = m_pVehicle.GetVehicleLoadType();
			if (nVehicleLoadType == 0) {
				// 横積
				dKijun = m_pVehicle.GetVehicleYokoHaba();
			} else {
				// 縦積
				dKijun = m_pVehicle.GetVehicleTateHaba();
			}
		}
		return dKijun;
	}

	public int GetKijunType() {
		return m_nKijunType;
	}

	public int GetLastConfigRetsuIndex() {
		return m_nConfigRetsuIndex;
	}

	public boolean GetRateSplitMode() {
		return m_bRateSplitMode;
	}

	/**
	 * 左右の材積比のゲージを表示したかどうか
	 */
	public boolean GetSekisaiGauge() {
		return m_bSekisaiGauge;
	}

	/**
	 * 径級を表示するかしないか
	 * 
	 * @return true。表示 false。非表示
	 */
	public boolean GetShowKeikyuu() {
		return m_bShowKeikyuu;
	}

	/**
	 * 車両データを戻す
	 */
	public CVehicle GetVehicleData() {
		return m_pVehicle;
	}

	public int GetVehicleDumpLoadType() {
		return m_nLoadType;
	}

	public ArrayList<CWoodMaster> GetWoodMaster() {
		return m_paWoodMaster;
	}

	/**
	 * 先頭の列に角材データをコピーする
	 */
	public void InitConfDeSerializableCopy(CWoodMaster pwood, int mode) {
		int nRetsuIndex = 0;
		{
			// Only column 0 receives the data.
			CWoodMaster pArrayWood_m = m_paWoodMaster.get(nRetsuIndex);
			// 元の配列データを新しい配列データのポインタにコピーする。
			pArrayWood_m.SetWoodArrayData(pwood.GetWoodData());

			int ncount2 = pArrayWood_m.GetWoodData().size();
			for (int i = 0; i < ncount2; i++) {
			}
		}
	}

	/**
	 * 指定列に角材データをコピーする
	 * 
	 * @param nConfigIndex
	 *            コピー先の列
	 */
	public void SerializableCopy(CWoodMaster pwood, int nResult, int nConfigIndex) {
		int nRetsuIndex = nConfigIndex;
		{
			// nConfigIndex must be a valid index into the wood master list.
			CWoodMaster pArrayWood_m = m_paWoodMaster.get(nRetsuIndex);
			// 元の配列データを新しい配列データのポインタにコピーする。
			pArrayWood_m.SetWoodArrayData(pwood.GetWoodData());
		}
	}

	/**
	 * 設定クラス まとめ
	 */
	public void SetConfigVal(String strBinFilePath,
			ArrayList<CWoodMaster> paWoodMaster, CVehicle pVehicle,
			CDump pDump, int nLoadType, int nKijunType) {

		// ArrayList.clone makes a new list that holds the same CWoodMaster elements, so later
		// changes to a column are seen through both lists.
		m_paWoodMaster = (ArrayList<CWoodMaster>) paWoodMaster.clone();

		// コンテナ情報
		m_pVehicle.Copy(pVehicle);

		// ダンプ情報
		m_cDump.Copy(pDump);

		// 車両かダンプか
		m_nLoadType = nLoadType;

		// 基準
		m_nKijunType = nKijunType;
	}

	/**
	 * 径級小数フラグを設定する
	 */
	public void SetKeikyuuShousuu(boolean bFlg) {
		m_bKeikyuuShousuuFlg = bFlg;
	}

	public void SetKijunType(int nType) {
		m_nKijunType = nType;
	}

	public void SetLastConfigRetsuIndex(int nIndex) {
		m_nConfigRetsuIndex = nIndex;
	}

	public void SetRateSplitMode(boolean newFlg) {
		m_bRateSplitMode = newFlg;
	}

	/**
	 * 左右の材積比のゲージを表示したかどうか
	 * 
	 * @param bFlg
	 */
	public void SetSekisaiGauge(boolean bFlg) {
		m_bSekisaiGauge = bFlg;
	}

	/**
	 * 径級を表示するかしないか
	 * 
	 * @param bFlg
	 *            true。表示 false。非表示
	 */
	public void SetShowKeikyuu(boolean bFlg) {
		m_bShowKeikyuu = bFlg;
	}

	/**
	 * 車両データを代入するそれだけ
	 * 
	 * @param data
	 */
	public void SetVehicleData(CVehicle data) {
		// The stored vehicle is updated in place rather than replaced, so references from
		// GetVehicleData keep seeing the current values.
		m_pVehicle.Copy(data);
	}

	public void SetVehicleDumpLoadType(int nType) {
		m_nLoadType = nType;
	}
}
