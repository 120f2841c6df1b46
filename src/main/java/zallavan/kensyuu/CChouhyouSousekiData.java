package zallavan.kensyuu;

import java.io.Serializable;

/**
 * Serializable record of six report fields, all kept as text. Nothing is parsed or validated.
 */
public class CChouhyouSousekiData implements Serializable {

	private String m_strMakitateBangou = "";
	private String m_strJushu = "";
	private String m_strNagasa = "";
	private String m_strHaba = "";
	private String m_strTakasa = "";
	/**
	 * Every field defaults to "". Setters store null as given, so getters can then return null.
	 */
	private String m_strKansanritsu = "";
	
	//==============================================================

	/**
     * コンストラクター
     */
	public CChouhyouSousekiData() {
	}

	/**
     * コンストラクター
     * @param	string	巻立番号
	 * @param	string2	樹種
	 * @param	string3	長さ
	 * @param	string4	幅
	 * @param	string5	高さ
	 * @param	string6	換算率
     */
	public CChouhyouSousekiData(
			String string
			,String string2
			,String string3
			,String string4
			,String string5
			,String string6){
		// All six parameters are String, so swapping positions stores values in the wrong fields
		// without error. The order is stack number, species, length, width, height, conversion
		// rate.
		SetAllData(
			string
			,string2
			,string3
			,string4
			,string5
			,string6
		);
	}

	
	//==============================================================
	/**
     * アクセス関数 (全項目を設定)
     */
	public void SetAllData(
			String string			//巻立番号
			,String string2			//樹種
			,String string3			//長さ
			,String string4			//幅
			,String string5			//高さ
			,String string6){		//換算率

		m_strMakitateBangou = string;	//巻立番号
		m_strJushu = string2;		//樹種
		m_strNagasa = string3;		//長さ
		m_strHaba = string4;			//幅
		m_strTakasa = string5;			//高さ
		m_strKansanritsu = string6;	//換算率
	}
	
	/**
     * アクセス関数
     * @return 巻立番号
     */
	public String GetMakitateBangou() {
		return m_strMakitateBangou;
	}
	/**
     * アクセス関数
     * @param string 巻立番号
     */
	public void SetMakitateBangou(String string) {
		m_strMakitateBangou = string;
	}

	/**
     * アクセス関数
     * @return 樹種
     */
	public String GetJushu() {
		return m_strJushu;
	}
	
	/**
     * アクセス関数
     * @param string2 樹種
     */
	public void SetJushu(String string2) {
		m_strJushu = string2;
	}
	
	/**
     * アクセス関数
     * @return 長さ
     */
	public String GetNagasa() {
		return m_strNagasa;
	}
	/**
     * アクセス関数
     * @param string3 長さ
     */
	public void SetNagasa(String string3) {
		m_strNagasa = string3;
	}
	
	
	/**
     * アクセス関数
     * @return 幅
     */
	public String GetHaba() {
		return m_strHaba;
	}

	/**
     * アクセス関数
     * @param string4 幅
     */
	public void SetHaba(String string4) {
		m_strHaba = string4;
	}
	
	/**
     * アクセス関数
     * @return 高さ
     */
	public String GetTakasa() {
		return m_strTakasa;
	}

	/**
     * アクセス関数
     * @param string5 高さ
     */
	public void SetTakasa(String string5) {
		m_strTakasa = string5;
	}

	/**
     * アクセス関数
     * @return 換算率
     */
	public String GetKansanritu() {
		return m_strKansanritsu;
	}

	/**
     * アクセス関数
     * @param string6 換算率
     */
	public void SetKansanritu(String string6) {
		m_strKansanritsu = string6;
	}
	
}
