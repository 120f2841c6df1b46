/*
 * Holds one stacked-volume measurement: the image path, how its outline was made, species, length,
 * reference diameter, void ratio, count, volume and a list of per-diameter-class rows.
 * CopyDocument_csvex turns it into JDDocumentData.JKobetsuData records, either for the whole
 * measurement or for one class. toString writes one comma-separated line whose tail depends on the
 * creation mode. GetZaisekiZidouNishiki totals class volumes only in single-tree automatic mode.
 */
package zallavan.kensyuu;

import zallavan.kensyuu.base.jbase;
import zallavan.kensyuu.base.jkeisan;

import java.io.Serializable;
import java.util.ArrayList;

public class JDSousekiData implements Serializable {
	private static final long serialVersionUID = 1L;


	/**
	 * getInt gives the numeric code that toString writes and that SetUsedMode(int) reads back.
	 */
	public static enum VertexMakeType {
		MAKETYPE_MANUAL			(0),
		MAKETYPE_AUTO_TANBOKU	(1),
		MAKETYPE_AUTO_GAISHUU	(2),
		MAKETYPE_OTHER			(100);

		private final int id;
		private VertexMakeType(int i) {
			id = i;
		}
		public int getInt() {
			return id;
		}
	}

	/**
	 * Written as the first field of toString.
	 */
	private final int	m_nDataVersion=3;		//データバージョン

	private String	m_strJpegFileName;					// 2 画像Jpegファイル名
	private VertexMakeType m_eUsedMode3;					// 0:手動作成  1:自動作成-単木  2:自動作成-外周
	private String	m_strJushuName;		// 樹種名
	private double	m_dbZaichou;		// 材長
	private double	m_dbKeikyuu;		// 基準胸高直径
	private double	m_dbKuugekiRate;	// 空隙率
	private int		m_nHonsuu;			// 本数
	private double	m_dbAnsZaiseki;		// 材積

	private long	m_lgDateTime;				// 5 システム内保持データのための日付、時間格納変数
	private String	m_strKeisanShiki;			// 6
	private String	m_strMenseki;				// 7 面積
	private String	m_strKobetsu1;		// 8
	private String	m_strKobetsu2;		// 9

	private ArrayList<JDSousekiKeikyuuData> m_paKeikyuuData;
	
	public JDSousekiData(){
		m_strJpegFileName	= "";
		m_eUsedMode3			= VertexMakeType.MAKETYPE_OTHER;
		m_strJushuName		= "";
		m_dbZaichou			= 0.0;
		m_dbKeikyuu			= 0.0;
		m_dbKuugekiRate		= 0.0;
		m_nHonsuu			= 0;
		m_dbAnsZaiseki		= 0.0;
		m_lgDateTime		= 0;
		m_strKeisanShiki	= "";
		m_strMenseki		= "";
		m_strKobetsu1		= "";
		m_strKobetsu2		= "";
		m_paKeikyuuData		= new ArrayList<JDSousekiKeikyuuData>();
	}

	/**
	 * Builds the shared record for both CopyDocument_csvex overloads. key38 is used as the outline
	 * area only in manual and outline-automatic modes; in any other mode the area field stays
	 * empty.
	 */
	private JDDocumentData.JKobetsuData MakeSousekiCSVRecord(String keikyuu, int honsuu, String key38) {

		JDDocumentData.JKobetsuData dest = new JDDocumentData.JKobetsuData(); 
		dest.m_Jusyu = m_strJushuName;
		dest.m_Zaityou = String.format("%.2f", m_dbZaichou);
		dest.m_Keikyuu = keikyuu;
		dest.m_honsuu = honsuu;



		String strMenkuu1;
		boolean flag1	= false;
		if (m_eUsedMode3 == VertexMakeType.MAKETYPE_MANUAL) {
			strMenkuu1 = "層積機能使用";		flag1 = true;
		} else if (m_eUsedMode3 == VertexMakeType.MAKETYPE_AUTO_TANBOKU) {
			strMenkuu1 = "層積単木自動認識";	flag1 = false;
		} else if (m_eUsedMode3 == VertexMakeType.MAKETYPE_AUTO_GAISHUU) {
			strMenkuu1 = "層積外周自動認識";	flag1 = true;
		} else {
			strMenkuu1 = "";
		}
		// The note is the stored image path followed by the mode label in parentheses. For
		// MAKETYPE_OTHER the parentheses are empty.
		dest.m_souseki_biko = String.format("%s(%s)",
				m_strJpegFileName,
				strMenkuu1);// 備考

		String strKukkan	= "";									// 外周面積
		if (flag1)	strKukkan = key38;								// 手動・外周自動のときだけ面積を入れる
		dest.m_souseki_gaisyuumen	= strKukkan;
		dest.m_souseki_kuugeki		= String.format("%.3f", m_dbKuugekiRate);	// 空隙率

		dest.m_kobetuZOku1 = m_strKobetsu1;							// 属性1,2
		dest.m_kobetuZOku2 = m_strKobetsu2;
		dest.m_kobetuZOku3 = "";
		
		return dest;
	}
	//csv形式のデータにして返す。
	public JDDocumentData.JKobetsuData CopyDocument_csvex() {

		// The whole measurement is written with class "0", the total count and the area string
		// exactly as stored.
		return MakeSousekiCSVRecord("0", m_nHonsuu, m_strMenseki);
	}
	//csv形式のデータにして返す。 指定階級
	public JDDocumentData.JKobetsuData CopyDocument_csvex(int gnum) {

		// gnum indexes m_paKeikyuuData, and an index outside the list throws
		// IndexOutOfBoundsException. The class area is formatted to two decimals here, unlike the
		// stored string used by the other overload.
		JDSousekiKeikyuuData v = m_paKeikyuuData.get(gnum);
		
		String keikyuu = String.valueOf( v.GetKeikyuu() );
		int honsuu = v.GetHonsuu();
		String key38 = String.format("%.2f", v.GetMenseki());
		
		return MakeSousekiCSVRecord(keikyuu, honsuu, key38);
	}


	public long GetDateTime() {
		return m_lgDateTime;
	}
	public int GetHonsuu() {
		return m_nHonsuu;
	}
	public String GetJpegFileName() {
		// Passes the stored path through jbase.FileCutter3 with FCCUT3_FILEEXT; GetJpegFilePath
		// returns it unchanged.
		return jbase.FileCutter3(m_strJpegFileName, jbase.FCCUT3_FILEEXT);
	}
	public String GetJpegFilePath() {
		return m_strJpegFileName;
	}
	public String GetJushuName() {
		return m_strJushuName;
	}
	/**
	 * For each class, the volume is divided by the count, rounded, multiplied back by the count
	 * and rounded again. For example, volume 0.9 over 3 trees gives 0.3 per tree before rounding.
	 * Double division by a zero count gives NaN or Infinity rather than an exception. Any
	 * Throwable is reported through AppData.SCH2, and the sum reached so far is returned.
	 */
	public double GetZaisekiZidouNishiki() {		//単木自動認識時の材積合計
		double r返り = 0;
		try{
			if (GetUsedMode() != VertexMakeType.MAKETYPE_AUTO_TANBOKU)	return 0;//単木自動認識以外は0

			ArrayList<JDSousekiKeikyuuData> aaa = GetKeikyuuData();
			int nnnCount = aaa.size();	// 使わない

			for (int plp = 0; plp < GetKeikyuuData().size(); plp++) {
				JDSousekiKeikyuuData aaaa = GetKeikyuuData().get(plp);
				double tmpd1 = (aaaa.GetZaiseki()/(double)aaaa.GetHonsuu());//1本あたりの材積
				tmpd1 = JDDocumentData.keta_tyousei2022(tmpd1);

				tmpd1 = tmpd1 * aaaa.GetHonsuu();	// それを本数に適用
				tmpd1 = JDDocumentData.keta_tyousei2022_45Anteika(tmpd1);	// 本数分の材積を桁調整

				r返り += tmpd1;
			}
		} catch (Throwable e) {
			AppData.SCH2(e.toString());
	}

	return r返り;
	}
	public double GetZaichou() {
		return m_dbZaichou;
	}
	public double GetKeikyuu() {
		return m_dbKeikyuu;
	}
	public double GetKuugekiRate() {
		return m_dbKuugekiRate;
	}
	public double GetZaiseki2NN() {
		return m_dbAnsZaiseki;
	}
	public ArrayList<JDSousekiKeikyuuData> GetKeikyuuData() {
		return m_paKeikyuuData;
	}
	public String GetMenseki() {
		return m_strMenseki;
	}
	public String GetKobetsuZokusei1() {
		return m_strKobetsu1;
	}
	public String GetKobetsuZokusei2() {
		return m_strKobetsu2;
	}
	public String GetKeisanShiki() {
		return m_strKeisanShiki;
	}
	public VertexMakeType GetUsedMode() {
		return m_eUsedMode3;
	}

	public void SetDateTime(long datetime) {
		m_lgDateTime = datetime;
	}
	public void SetHonsuu(int honsuu) {
		m_nHonsuu = honsuu;
	}
	public void SetJpegFileName(String str) {
		m_strJpegFileName = str;
	}
	public void SetJushuName(String str) {
		m_strJushuName = str;
	}
	/**
	 * Codes other than 0, 1 and 2, including 100, leave the current mode unchanged.
	 */
	public void SetUsedMode(int stat) {
		if (stat == VertexMakeType.MAKETYPE_MANUAL.getInt()) {
			m_eUsedMode3 = VertexMakeType.MAKETYPE_MANUAL;
		} else if (stat == VertexMakeType.MAKETYPE_AUTO_TANBOKU.getInt()) {
			m_eUsedMode3 = VertexMakeType.MAKETYPE_AUTO_TANBOKU;
		} else if (stat == VertexMakeType.MAKETYPE_AUTO_GAISHUU.getInt()) {
			m_eUsedMode3 = VertexMakeType.MAKETYPE_AUTO_GAISHUU;
		}
	}
	public void SetUsedMode(VertexMakeType a) {
		m_eUsedMode3 = a;
	}
	public void SetZaichou(double dbl) {
		m_dbZaichou = dbl;
	}
	public void SetKeikyuu(double dbl) {
		m_dbKeikyuu = dbl;
	}
	public void SetKuugekiRate(double dbl) {
		m_dbKuugekiRate = dbl;
	}
	public void SetZaiseki(double dbl) {
		m_dbAnsZaiseki = dbl;
	}
	public void SetKeikyuuData(ArrayList<JDSousekiKeikyuuData> data) {
		// ArrayList.clone is shallow: later adds or removes on the caller's list do not affect
		// this one, but the element objects are shared. A null argument throws
		// NullPointerException.
		m_paKeikyuuData = (ArrayList<JDSousekiKeikyuuData>)data.clone();
	}
	public void SetMenseki(String str){
		m_strMenseki = str;
	}
	public void SetKobetsuZokusei1(String str) {
		m_strKobetsu1 = str;
	}
	public void SetKobetsuZokusei2(String str) {
		m_strKobetsu2 = str;
	}
	public void SetKeisanShiki(String str) {
		m_strKeisanShiki = str;
	}

	/**
	 * Field order is: version, path, timestamp and mode code, then species, length, diameter and
	 * count, then void ratio, volume and area, then a mode-specific tail, then attributes 1 and 2.
	 * The volume is written to six decimals after jkeisan.suti_cut2015 with SUTI_DOWN.
	 */
	@Override
	public String toString() {
		String str;
		String str1;
		String str2, str3, str4, str5;
		String str90;
		str1 = String.format("%d,%s,%d,%d",m_nDataVersion,m_strJpegFileName,m_lgDateTime,m_eUsedMode3.getInt());
		str2 = String.format(java.util.Locale.ROOT, "%s,%.2f,%.2f,%d",m_strJushuName,m_dbZaichou,m_dbKeikyuu,m_nHonsuu);
		str3 = String.format(java.util.Locale.ROOT, "%.3f",m_dbKuugekiRate);
		
		
		str4 = String.format(java.util.Locale.ROOT, ",%.6f",jkeisan.suti_cut2015(m_dbAnsZaiseki, 6, jkeisan.SUTI_DOWN));

		String str6 = String.format(",%3s",m_strMenseki);

		if (m_eUsedMode3 == VertexMakeType.MAKETYPE_MANUAL) {			//手動		// 0
			// Replacing newlines with '@' keeps the whole record on one line.
			String strTemp = m_strKeisanShiki.replace('\n', '@');	// 改行を@に置き換える（分離対策）
			str90 = "";	//手動追記なし
			str5 = str3 + str4 + str6 + "," + strTemp;
		} else if (m_eUsedMode3 == VertexMakeType.MAKETYPE_AUTO_TANBOKU) {	//自動		// 1
			int nCnt = m_paKeikyuuData.size();
			str90 = "";
			// The class count comes first so the following fields can be split into that many
			// four-field class entries, for example ",2,k1,h1,m1,z1,k2,h2,m2,z2".
			str90 += "," + String.valueOf(nCnt);//個数

			for (int plp = 0; plp < nCnt; plp++) {
				str90 += "," + m_paKeikyuuData.get(plp).toString();
			}
			str5 = str3 + str4 + str6;
		} else {																// 2
			str90 = "";
			str5 = str3 + str4 + str6;
		}

		str = str1 + "," + str2 + "," + str5 + str90 + "," + m_strKobetsu1 + "," + m_strKobetsu2;
		return str;
	}
}
