/*
 * Stores report field values in one string map, keyed by scope, document id and tag joined with
 * '@', with get, set, existence test and clear on it. toStringWriteSerialize writes the entries
 * out as text lines, and each ReadSerialize call loads at most one key,value pair back. Two
 * methods fill the map with sample values for two Kyoto report forms under scope "default". Errors
 * while writing or reading are passed as text to AppData.SCH2 instead of being thrown.
 */
package zallavan.kensyuu;

import be.solvifen.base.jbaseHashMap;
import be.solvifen.base.jbaseMoji;

import java.io.Serializable;
import java.util.HashMap;

/**
* 帳票に付随する属性・アイテム・データ等を格納する、
* シリアライズ可能なクラスです。 
*/
public class JDDocumentDataZokusub implements Serializable
{
	/**
	 * Every get, set and test method builds its key with the same format; for example
	 * ("default","京都版納品明細書","樹種") becomes "default@京都版納品明細書@樹種".
	 */
	HashMap<String,String>	m_JDocRecordlineValMap = new HashMap<String,String>();

	HashMap<String,JDoc_Kyoto_NouhinMeisaisyo_ReceiptData>	m_JDocKyotoNouhinMeisaisyoMap = new HashMap<String,JDoc_Kyoto_NouhinMeisaisyo_ReceiptData>();

	///////////////////////////////////////////////////////////////////////////////////
	//コンストラクタ
	//
	public JDDocumentDataZokusub() {	}

	///////////////////////////////////////////////////////////////////////////////////
	//ReportsScope@DocumentId@Tag として データを取得する。
	//
	public String GetReportsData(String ReportsScope,String DocId,String Tag){
	
		String jd_docid_tag = String.format("%s@%s@%s",ReportsScope,DocId,Tag);
		String ret = m_JDocRecordlineValMap.get(jd_docid_tag);
		
		// A missing key gives an empty string, so the caller cannot tell it apart from a stored
		// empty value; isReportsTag makes that distinction.
		return (ret==null)?"":ret ;
	}
	
	///////////////////////////////////////////////////////////////////////////////////
	//ReportsScope@DocumentId@Tag を設定する。
	//
	public void SetReportsData(String ReportsScope,String DocId,String Tag,String data){
		String jd_docid_tag = String.format("%s@%s@%s",ReportsScope,DocId,Tag);
		// put replaces any earlier value for the same triple; the old value it returns is not
		// used.
		String retstr = m_JDocRecordlineValMap.put(jd_docid_tag, data);
	}

	public void clear(){
		// Only the tagged-value map is emptied; m_JDocKyotoNouhinMeisaisyoMap keeps its entries.
		m_JDocRecordlineValMap.clear();
	}

	public boolean isReportsTag(String ReportsScope,String DocId,String Tag){
		String jd_docid_tag = String.format("%s@%s@%s",ReportsScope,DocId,Tag);
		String str = m_JDocRecordlineValMap.get(jd_docid_tag);
	
		// Returns true for a stored empty string too, such as 納材者住所1 after SetKyotoTestData, and
		// false for a key never set or set to null.
		return (str!=null);
	}

	public String  toStringWriteSerialize(){
		String retstr="";
		try{
			// The jbaseHashMap helpers turn the map into strings and sort them; each resulting
			// string becomes one line ending in CRLF.
			String[] strs = jbaseHashMap.StringSortHR_kensyuu(jbaseHashMap.HashMapToStringsOfAll(m_JDocRecordlineValMap));
			int n = strs.length;
			StringBuilder strb = new StringBuilder();
			
			for (int icol = 0;icol < n;++icol){
				strb.append(strs[icol] + "\r\n");
			}
			// retstr is assigned only after the loop finishes, so any failure returns an empty
			// string rather than partial output.
			retstr = strb.toString();
		}catch(Throwable e){
			AppData.SCH2(e.toString());
		}
		return retstr;
	}
	
	public boolean ReadSerialize(String str){
		boolean bretho = false;
		Throwable thw =null;
		
		try{
			String[] strss = jbaseMoji.splitReal(str, ",");
			int len = strss.length;
			// Input that splits into fewer than two parts stores nothing but still returns true.
			if (len >= 2){

				String jd_docid_tag = strss[0];
				// The value is everything after the first comma, trimmed, so a value such as "a,b"
				// is kept whole rather than cut at its comma.
				String strval = str.substring(str.indexOf(",")+1).trim();
				m_JDocRecordlineValMap.put(jd_docid_tag, strval);

			}
			bretho = true;
			
		}catch(Throwable e){
			if (thw==null) thw = e;
			// Any failure is logged and reported as false instead of being thrown.
			AppData.SCH2(thw.toString());
			bretho = false;
		}
		return bretho;
	}	
		
	class JDoc_Kyoto_NouhinMeisaisyo_ReceiptData {
		static final String TyohyoContainerName="(京都版)納品明細書";
	}
	////////////////////////////////////////////////////////////////////////////////
	//京都版・納品明細書のテスト用データセット
	//
	public void SetKyotoTestData(){
	
		// Fills sample values for 京都版納品明細書 under scope "default"; calling it again overwrites the
		// same keys.
		SetReportsData("default"	,"京都版納品明細書"		,"発行者"			,"サンプル団体A");
		SetReportsData("default"	,"京都版納品明細書"		,"積込日"			,"2020年10月6日");
		SetReportsData("default"	,"京都版納品明細書","納材者","サンプル団体B");
		SetReportsData("default"	,"京都版納品明細書","納材者住所1","");
		SetReportsData("default"	,"京都版納品明細書","納材者住所2","サンプル県サンプル市1番地");
		SetReportsData("default"	,"京都版納品明細書","納材者住所3","");
		SetReportsData("default"	,"京都版納品明細書","納材者電話番号","000-000-0000");
		SetReportsData("default"	,"京都版納品明細書","納材者担当者","山田");
		SetReportsData("default"	,"京都版納品明細書","納材日","2020年10月6日");
		SetReportsData("default"	,"京都版納品明細書","運送業者","サンプル運送");
		SetReportsData("default"	,"京都版納品明細書","車番","サンプル100あ0000");
		SetReportsData("default"	,"京都版納品明細書","産地","サンプル町1");
		SetReportsData("default"	,"京都版納品明細書","備考","山田太郎");
		SetReportsData("default"	,"京都版納品明細書","合法認定番号","認定0001号");
		SetReportsData("default"	,"京都版納品明細書","合法木材","適合");
		SetReportsData("default"	,"京都版納品明細書"	,"樹種"	,"ヒノキ");
		SetReportsData("default"	,"京都版納品明細書"	,"材長","3");
	
	}

	////////////////////////////////////////////////////////////////////////////////
	//京都版・出荷報告書のテスト用データセット
	//
	public void SetKyotoTestSyukkaHoukokuData(){
	
		// These keys differ from SetKyotoTestData's only in the document id, so both sample sets
		// can sit in the map together.
		SetReportsData("default"	,"京都版出荷報告書"		,"発行者"			,"サンプル団体A");
		SetReportsData("default"	,"京都版出荷報告書"		,"積込日"			,"2020年10月6日");
		SetReportsData("default"	,"京都版出荷報告書","納材者","サンプル団体B");
		SetReportsData("default"	,"京都版出荷報告書","納材者住所1","");
		SetReportsData("default"	,"京都版出荷報告書","納材者住所2","サンプル県サンプル市1番地");
		SetReportsData("default"	,"京都版出荷報告書","納材者住所3","");
		SetReportsData("default"	,"京都版出荷報告書","納材者電話番号","000-000-0000");
		SetReportsData("default"	,"京都版出荷報告書","納材者担当者","山田");
		SetReportsData("default"	,"京都版出荷報告書","納材日","2020年10月6日");
		SetReportsData("default"	,"京都版出荷報告書","運送業者","サンプル運送");
		SetReportsData("default"	,"京都版出荷報告書","車番","サンプル100あ0000");
		SetReportsData("default"	,"京都版出荷報告書","産地","サンプル町1");
		SetReportsData("default"	,"京都版出荷報告書","備考","山田太郎");
		SetReportsData("default"	,"京都版出荷報告書","合法認定番号","認定0001号");
		SetReportsData("default"	,"京都版出荷報告書","合法木材","適合");
		SetReportsData("default"	,"京都版出荷報告書"	,"樹種"	,"ヒノキ");
		SetReportsData("default"	,"京都版出荷報告書"	,"材長","3");
	
	}
	

}
