/*
 * Holds the settings used for volume calculation: three wood-master entries, vehicle and dump
 * parameters, a load type, a reference type and several display and mode flags. Because the wood
 * list, vehicle, dump, app and some flags are transient, serialization keeps only the load type,
 * gauge, show, rate-split and reference-type fields. Length lookups use the load type to choose a
 * dump or vehicle dimension.
 */
package norririo.maruta.data;

import torvodor.maruta.data.CWood;
import torvodor.maruta.data.CDump;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;

import norririo.maruta.AppPh20Application;
import norririo.maruta.R;

/**
 * 計算に使用する設定データ。
 */
public class CCalcConfig implements Serializable {

	private static final long serialVersionUID = 5794220301016922263L;
	private transient ArrayList<CWoodMaster> m_paWoodMaster;///各原木パラメタ(配列)　//木材情報

	private transient CVehicle m_pVehicle;///車両パラメタ
	private transient CDump m_cDump;///ダンプパラメタ

	private int m_nLoadType;///車両タイプ

	private boolean m_bSekisaiGauge=false;

	/**
	 * Read by CBitMapSave, where 1 chooses an "mm" suffix and any other value "cm"; it is
	 * transient, so it is not serialized.
	 */
	private transient int m_nKeikyuuShousuuFlg=0;
	private boolean m_bShowKeikyuu=true;//表示/非表示
	
	//保存しない
	private transient int m_nConfigRetsuIndex=0;
	
	private boolean m_bRateSplitMode=false;

	private transient AppPh20Application m_pApp;
	
	
	//保存しない
	public transient boolean m_bEdit1mmFlg = false;
	
	public CCalcConfig(Context pContext){
		m_pApp = (AppPh20Application)pContext;
		InitUI();
	}

	private int m_nKijunType;///基準タイプ

	/**
	 * 各データを初期化する
	 */
	private void InitUI(){

		// Exactly three entries, for indexes 0 to 2, which SerializableCopy and other callers
		// index into.
		m_paWoodMaster = new ArrayList<CWoodMaster>(3); 
		m_paWoodMaster.add(0,new CWoodMaster(m_pApp));
		m_paWoodMaster.add(1,new CWoodMaster(m_pApp));
		m_paWoodMaster.add(2,new CWoodMaster(m_pApp));

		m_pVehicle = new CVehicle();
		m_cDump = new CDump();

		m_nLoadType = 0;
		
		//保存しない
		m_nConfigRetsuIndex=0;

		m_nKijunType = 1;
		
	}

	
	//各データを設定する
	public void SetConfigVal(String nounused,ArrayList<CWoodMaster> paWoodmaster,///各原木パラメタ(配列)
			CVehicle pVehicle,CDump pDump,
			int nLoadType,///車両タイプ
			int nKijunType
			)
			
	{
		//コピー
		m_paWoodMaster = (ArrayList<CWoodMaster>)paWoodmaster.clone();
		// Vehicle and dump are copied into the objects made in InitUI rather than replaced, so
		// both must already exist.
		m_pVehicle.Copy(pVehicle);
		m_cDump.Copy(pDump);
		m_nLoadType = nLoadType;
		m_nKijunType = nKijunType;
		
	}
	


	
	
	//コピー
	public void Copy(CCalcConfig pWood)
	{
		SetConfigVal("",pWood.GetWoodMaster(),pWood.GetVehicleData(),pWood.GetDumpData(),pWood.GetVehicleDumpLoadType(),pWood.GetKijunTypeX());
	}

	public ArrayList<CWoodMaster> GetWoodMaster(){return m_paWoodMaster;}//各原木パラメタ(配列)
	/**
	 * 原木データをコピーする
	 * 
	 * @param pWoodMaster 原木パラメタ
	 * @param nWoodArrayi 未使用
	 */
	public void SerializableCopy(CWoodMaster pWoodMaster,int nCommandCode,int nWoodArrayi)
	{ m_paWoodMaster.get(nCommandCode).SetWoodArrayData(pWoodMaster.GetWoodData()); }
	
	/**
	 * 逆シリアライズデータをコピー(DefaltのNO=0のみサポート)
	 * 
	 * @param pWoodMaster
	 */
	public void InitConfDeSerializableCopy(CWoodMaster pWoodMaster,int nCommandCode)
	{
		// Always index 0, whatever nCommandCode holds.
		m_paWoodMaster.get(0).SetWoodArrayData(pWoodMaster.GetWoodData());
		int ncount = m_paWoodMaster.get(0).GetWoodData().size();
		for(int i=0;i<ncount;i++){
		}
	}
	
	public CVehicle GetVehicleData(){ return m_pVehicle;}///車両
	public CDump GetDumpData(){ return m_cDump;}///ダンプ
	public boolean GetSekisaiGauge(){ return m_bSekisaiGauge;}

	public int GetKijunTypeX3(){return m_nKijunType;}
	
	public void SetKijunType(int n)
	{
		if(m_nKijunType != n){
			m_nKijunType=n ;

		}
	}
	//取得
	public int GetKijunTypeX(){return m_nKijunType;}
	public int GetKijunTypeX2(){return m_nKijunType;}
	
	
	public int GetKijunTypeXDistance(){
			return m_nKijunType;
	}
	
	public int GetVehicleDumpLoadType(){ return m_nLoadType;}

	public void ChangeRateSplitMode(boolean bMode)
	{
		// Work happens only when the mode changes; calling with the current value does nothing.
		if(m_bRateSplitMode != bMode){
			
			boolean bOldMode = m_bRateSplitMode;
			
			m_bRateSplitMode = bMode;
			
			if(bOldMode != bMode)
			{
				//全原木をチェック
				int nRetsucount = m_paWoodMaster.size();
				for(int i=0;i<nRetsucount;i++){
					
					CWoodMaster pM = m_paWoodMaster.get(i);
					// Unused entries are skipped, and only lists with exactly two woods get new
					// rates.
					if(m_paWoodMaster.get(i).GetUseFlg() == false) continue;
					
					
					ArrayList<CWood> pWoodMaster = pM.GetWoodData();
					if(pWoodMaster == null) continue;
					
					double rate =Double.MAX_VALUE ;
					double rate2 = Double.MAX_VALUE;

					// On, the first wood gets 1.0 and the second 0; off, both get
					// Double.MAX_VALUE.
					if(m_bRateSplitMode)
					{
						rate = 1.0;
						rate2=0;
					}

					if(pWoodMaster.size() == 2)
					{
						pWoodMaster.get(0).SetRateSplit(rate);
						pWoodMaster.get(1).SetRateSplit(rate2);
					}

				}//for

			}
		}
	}
	
	public boolean GetRateSplitMode()
	{
		return false;
	}

	public void SetRateSplitMode(boolean n){m_bRateSplitMode = n;}
	
	/**
	 * 計算に使用する辺の長さ(L)を返す
	 * @return
	 */
	public double GetKijunLengthByLoadType()
	{
		// Either R.id.radioField or the value 1 means field mode and uses the dump base length;
		// otherwise a vehicle load type of 0 gives the width, and any other value gives the arrow
		// length.
		if(m_nLoadType == R.id.radioField || m_nLoadType == 1){
			///フィールド時
			return m_cDump.GetBaseLength();//底辺
		}
		else
		{
			if(m_pVehicle.GetVehicleLoadType() == 0)
			{
				//横幅
				return m_pVehicle.GetVehicleYokoHaba();
			}
			else
			{
				//矢長
				return m_pVehicle.GetVehicleTateHaba();
			}
		}
	}
	
	public void SetSekisaiGauge(boolean b){m_bSekisaiGauge=b;}
	public void SetKeikyuuShousuu(int n){m_nKeikyuuShousuuFlg = n;}
	public int GetKeikyuuShousuu(){return m_nKeikyuuShousuuFlg;}
	
	public void SetShowKeikyuu(boolean b){m_bShowKeikyuu= b;}
	public boolean GetShowKeikyuu() { return m_bShowKeikyuu;}

	public void SetLastConfigRetsuIndex(int n){m_nConfigRetsuIndex = n;}
	public int GetLastConfigRetsuIndex(){return m_nConfigRetsuIndex;}

	//計算に使用する値を設定
	public void SetVehicleData(CVehicle pV){m_pVehicle.Copy(pV);}
	//カーゴの値を設定
	public void SetVehicleDumpLoadType(int nLoadType){m_nLoadType = nLoadType;}
	
}
