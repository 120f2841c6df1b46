/*
 * Keeps the species list together with a file path and a use flag. Only the list is serialized;
 * the path, flag and application reference are transient. Copy, SetWoodArrayData and SetWoodMaster
 * replace the list with a shallow clone, so the CWood objects stay shared with the source.
 */
package torvodor.maruta.data;

import java.io.Serializable;
import java.util.ArrayList;

import torvodor.maruta.AppPh21Application;

public class CWoodMaster implements Serializable{
	private static final long serialVersionUID = 1079317889814541500L;
	private ArrayList<CWood> m_paWood;
	private transient String m_StrFilePath;
	private transient boolean m_bUseFlg;

	private transient AppPh21Application    m_pApp;
	
	public CWoodMaster(AppPh21Application pApp){
		m_StrFilePath = "";
		m_bUseFlg = false;
		// A new master starts with two default CWood entries, at indexes 0 and 1.
		m_paWood = new ArrayList<CWood>(2);
		m_paWood.add(0, new CWood());
		m_paWood.add(1, new CWood());

		m_pApp = pApp;
		InitUI();
	}

	private void InitUI(){
		m_StrFilePath = "";
	}
	/// 樹種マスタのコピーを作成
	public void Copy(CWoodMaster copy){
		m_StrFilePath = copy.m_StrFilePath;
		m_paWood = (ArrayList<CWood>) copy.GetWoodData().clone();
		m_bUseFlg =  copy.m_bUseFlg;
	}

	/// 樹種マスタファイルパスを取得
	public String GetFilePath(){
		return m_StrFilePath;
	}

	/// 樹種マスタ使用フラグを取得
	public boolean GetUseFlg(){
		return m_bUseFlg;
	}

	/// 樹種データを取得
	public ArrayList<CWood> GetWoodData(){
		return m_paWood;
	}

	/// 樹種マスタファイルパスを設定
	public void SetFilePath(String strPath){
		m_StrFilePath = strPath;
	}

	/// 樹種マスタ使用フラグを設定
	public void SetUseFlg(boolean flag){
		m_bUseFlg = flag;
	}

	/// 樹種データ一覧を設定
	public void SetWoodArrayData(ArrayList<CWood> woodData){
		//ＣＯＰＹ	
		m_paWood = (ArrayList<CWood>) (woodData.clone());

	}

	/// 指定位置の樹種データを設定(-1または範囲外なら追加)
	public void SetWoodData(int nIndex,CWood copy){
		// Any other negative index, such as -2, reaches set and throws IndexOutOfBoundsException.
		if(nIndex == -1 || nIndex >= m_paWood.size()){
			m_paWood.add(copy);
		}else{
			m_paWood.set(nIndex, copy);
		}

	}
	/// 樹種マスタのデータを設定
	/// 
	/// \param strPath 樹種マスタのファイルパス
	/// \param woodData 樹種マスタの樹種データ
	/// \param bUseFlg 樹種マスタ使用フラグ
	public void SetWoodMaster(String strPath,ArrayList<CWood> woodData,boolean bUseFlg){
		m_StrFilePath = strPath;

		//ＣＯＰＹ	
		m_paWood = (ArrayList<CWood>) (woodData.clone());

		m_bUseFlg = bUseFlg;
	}

}
