package norririo.maruta.data;

import java.io.Serializable;

/// 樹種クラス
public class CWood implements Serializable {
	/**
	 * Changing this value makes previously serialized instances unreadable.
	 */
	private static final long serialVersionUID = -9148858827950942586L;
	
	private int m_nJushuId;
	private String m_strJushu;
	private double m_dbZaichou;
	private double m_dbKuugeki;
	/**
	 * Copy does not transfer this field, so a copy target keeps its own split rate. A new instance
	 * starts at MAX_VALUE.
	 */
	private double m_dbRateSplit = Double.MAX_VALUE;//!<分離評価率(標準は無限大)
	
	private int m_nKobetsu1Id;
	private String m_strKobetsu1;
	
	private int m_nKobetsu2Id;
	private String m_strKobetsu2;
	
	public CWood(){
		m_nJushuId = 0;
		m_strJushu = "";
		m_dbZaichou = 0.0;
		m_dbKuugeki = 0.0;
		
		
		m_nKobetsu1Id = 0;
		m_strKobetsu1 = "";

		m_nKobetsu2Id = 0;
		m_strKobetsu2 = "";

	}
	
	/// 樹種のデータをコピー
	public void Copy(CWood copy) {
		m_nJushuId = copy.m_nJushuId;
		m_strJushu = copy.m_strJushu;
		m_dbZaichou = copy.m_dbZaichou;
		m_dbKuugeki = copy.m_dbKuugeki;

		m_nKobetsu1Id = copy.m_nKobetsu1Id;
		m_strKobetsu1 = copy.m_strKobetsu1;

		m_nKobetsu2Id = copy.m_nKobetsu2Id;
		m_strKobetsu2 = copy.m_strKobetsu2;
	}

		
	
	/// 樹種文字列取得
	public String GetJushu() {
		return m_strJushu;
	}
	
	/// 樹種ID取得
	public int GetJushuId() {
		return m_nJushuId;
	}
	
	/// 別増文字列-1取得
	public String GetKobetsu1() {
		return m_strKobetsu1;
	}
	/// 別増ID-1取得
	public int GetKobetsu1ID() {
		return m_nKobetsu1Id;
	}
	
	/// 別増文字列-2取得
	public String GetKobetsu2() {
		return m_strKobetsu2;
	}
	
	/// 別増ID-2取得
	public int GetKobetsu2ID() {
		return m_nKobetsu2Id;
	}
	
	/// 空隙取得
	public double GetKuugeki() {
		return m_dbKuugeki;
	}
	
	/// 分離評価率取得
	public double GetRateSplit() {
	    return m_dbRateSplit;
	}

	/// 材長取得
	public double GetZaichou() {
		return m_dbZaichou;
	}
	
	
	/// 樹種文字列を設定
	public void SetJushu(String strJushu) {
		m_strJushu = strJushu;
	}
	
	/// 樹種IDを設定
	public void SetJushuId(int nJushuId) {
		m_nJushuId = nJushuId;
	}
	
	/// 別増文字列-1を設定
	public void SetKobetsu1(String str1) {
		m_strKobetsu1 = str1;
	}
	
	/// 別増文字列-2を設定
	public void SetKobetsu2(String str2) {
		m_strKobetsu2 = str2;
	}
	
	/// 別増-1、-2のIDと文字列を初期化
	public void SetKobetsuZokuInit() {
		m_nKobetsu1Id = 0;
		m_strKobetsu1 = "";

		m_nKobetsu2Id = 0;
		m_strKobetsu2 = "";

	}
	
	/// 別増ID-1を設定
	public void SetKobtesu1ID(int nID) {
		m_nKobetsu1Id = nID;
	}
	
	/// 別増ID-2を設定
	public void SetKobtesu2ID(int nID) {
		m_nKobetsu2Id = nID;
	}
	
	/// 空隙設定
	public void SetKuugeki(double dbKuugeki) {
		m_dbKuugeki = dbKuugeki;
	}
	
	/// 分離評価率設定
	public void SetRateSplit(double dbRate) {
	    m_dbRateSplit =  dbRate;
	}

	/// 材長設定
	public void SetZaichou(double dbZaichou) {
		m_dbZaichou = dbZaichou;
	}	
	
}
