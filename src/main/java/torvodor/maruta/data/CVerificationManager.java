/*
 * Writes recognition results to log text and reads them back from a sectioned text file. The log
 * methods pull circles and parameters from the two per-camera auto-coordinate objects reached
 * through the shared CCoordinateManage. LoadVerification splits a file into sections by header
 * lines, restores the parameters and final circles into camera 0, keeps the pre-edit and final
 * circles in m_paVeriLoadCircle, and reloads the reference circle. CopyVerificationCircle must run
 * before GetLogTxtByVerificationCircle or GetVerificationCnt, since both read only its snapshot.
 */
package torvodor.maruta.data;

import java.util.ArrayList;

import torvodor.maruta.R;
import torvodor.maruta.base.jbase;
import torvodor.maruta.base.primitiv.JDCircleKeikyuu;

public class CVerificationManager {
    CCoordinateManage m_pCoordinateManage = null;
	/**
	 * LoadVerification fills this with exactly two entries: index 0 holds the pre-edit circles and
	 * index 1 the final circles read from the file.
	 */
	private ArrayList<CCircleArray> m_paVeriLoadCircle = new ArrayList<CCircleArray>();

	/**
	 * Snapshot from CopyVerificationCircle holding the same circle objects as the cameras' lists,
	 * so edits to those objects show here but later changes to the lists themselves do not.
	 */
	private ArrayList<JDCircleKeikyuu>			m_paVerificationCircle	= new ArrayList<JDCircleKeikyuu>();

	

	public CVerificationManager(CCoordinateManage pCoordinateManage){

		m_pCoordinateManage = pCoordinateManage;
	}
	private final int VERIFI_TYPE_CVPARAM = 0x01;	///<認識円最小最大
	private final int VERIFI_TYPE_VERIFICIRCLE = 0x02;	///<ユーザ修正前認識結果
	private final int VERIFI_TYPE_KAKUTEICIRCLE = 0x04;	///<最終確定認識結果
	private final int VERIFI_TYPE_KIJUNKEIKYUU = 0x08;	///<基準径級
	private final int VERIFI_TYPE_KIJUNLINE = 0x10;	///<基準線無し
	private final int VERIFI_TYPE_OTHER = 0x20;

	
	/**
	 * Produces one "x, y, radius" line per circle ending in CRLF, leaving out Keikyuu; an empty
	 * list gives "". This three-field form is what LoadVerificationCircle accepts.
	 */
	private String MakeLogTxtByJDCircleKeikyuuArray(ArrayList<JDCircleKeikyuu> paCircle){
		String strTxt = "";
		for(JDCircleKeikyuu circle : paCircle){
			strTxt += String.valueOf(circle.x) + ", " + String.valueOf(circle.y)+ ", " + String.valueOf(circle.radius) + "\r\n";
		}
		return strTxt;
	}
	/**
	 * Accepts only a line of exactly four comma-separated fields: "12.0, 34.0, 5.0,3" sets x=12.0,
	 * y=34.0, radius=5.0, Keikyuu=3. Any other line, including "", leaves the reference circle
	 * untouched. Double.parseDouble ignores the space after a comma but Integer.parseInt does not,
	 * so the fourth field must have none, as GetLogTxtByKijunKeikyuu writes it. Every Throwable is
	 * swallowed, so a bad field leaves the fields before it already changed.
	 */
	private void LoadKijunKeikyuu(String strText){
		
		try{
			String[] aStrs = strText.split(",");//配列に","で区切る
			if(aStrs.length == 4){
				JDCircleKeikyuu kijun = m_pCoordinateManage.GetKijunKeikyuu();
				kijun.x = Double.parseDouble(aStrs[0]);
				kijun.y = Double.parseDouble(aStrs[1]);
				kijun.radius = Double.parseDouble(aStrs[2]);
				kijun.Keikyuu = Integer.parseInt(aStrs[3]);
			}
		}
		catch (Throwable e){
			e.toString();
		}
	}

	/**
	 * Clears paCircle, then adds one circle with Keikyuu 0 per line of exactly three fields; lines
	 * with other field counts are skipped, but a non-numeric field throws NumberFormatException
	 * out of this method.
	 */
	private void LoadVerificationCircle(ArrayList<String> paString,ArrayList<JDCircleKeikyuu> paCircle){
		paCircle.clear();	
		for(String strTmp : paString){
			String str = strTmp;
			String[] aStrs = str.split(",");//配列に","で
			if(aStrs.length == 3){
				JDCircleKeikyuu circle = new JDCircleKeikyuu(Double.parseDouble(aStrs[0]),
						Double.parseDouble(aStrs[1]),
						Double.parseDouble(aStrs[2]),0);
				paCircle.add(circle);
			}
		}

	}
	////////ここまでからはPublic
	public void CopyVerificationCircle(){
		m_paVerificationCircle.clear();
		for(int nCamIdx = 0;nCamIdx < 2;nCamIdx++){
			
			CCoordMakeAuto coordMakeAuto = m_pCoordinateManage.GetCoordMakeManage()[nCamIdx].GetCoordMakeAuto();
			ArrayList<JDCircleKeikyuu> paCircle = coordMakeAuto.GetCircleList();
			m_paVerificationCircle.addAll(paCircle);
		}

	}
	public String GetLogTxtByCVParamMinMaxCircle(){
		CCoordMakeAuto coordMakeAuto = m_pCoordinateManage.GetCoordMakeManage()[0].GetCoordMakeAuto();
		COpenCVParameter cv = coordMakeAuto.GetOpenCVParameter();
		String strTxt;

		strTxt = String.valueOf(cv.GetCircleMinData().x) + ", " + String.valueOf(cv.GetCircleMinData().y)+ ", " + String.valueOf(cv.GetCircleMinData().radius);
		strTxt += "\r\n" ;
		
		strTxt += String.valueOf(cv.GetCircleMaxData().x) + ", " + String.valueOf(cv.GetCircleMaxData().y)+ ", " + String.valueOf(cv.GetCircleMaxData().radius);
		strTxt += "\r\n" ;
		return strTxt;
	}
	/**
	 * Camera 0's final circles followed directly by camera 1's, with no separator.
	 */
	public String GetLogTxtByKakuteiCircle(){
		String strTxt;
		CCoordMakeAuto coordMakeAutoL = m_pCoordinateManage.GetCoordMakeManage()[0].GetCoordMakeAuto();
		ArrayList<JDCircleKeikyuu> paCircle0 = coordMakeAutoL.GetCircleList();
		strTxt = MakeLogTxtByJDCircleKeikyuuArray(paCircle0);
		CCoordMakeAuto coordMakeAutoR = m_pCoordinateManage.GetCoordMakeManage()[1].GetCoordMakeAuto();
		ArrayList<JDCircleKeikyuu> paCircle1 = coordMakeAutoR.GetCircleList();
		strTxt += MakeLogTxtByJDCircleKeikyuuArray(paCircle1);
		return strTxt;
	}
	/**
	 * R.id.radioKeikyuuUI and the value 1 both write the reference-circle section; any other ID
	 * writes only the reference-line header. A missing reference circle writes text with no line
	 * break.
	 */
	public String GetLogTxtByKijunKeikyuu(int nRadioButtonId){
		String strTxt;
		switch(nRadioButtonId){
		case R.id.radioKeikyuuUI:
		case 1:

			strTxt = "";

			strTxt += "<!--基準径級-->\r\n";
			JDCircleKeikyuu kijun = m_pCoordinateManage.GetKijunKeikyuu();
			if(kijun != null){
				String strkijun = String.valueOf(kijun.x) + ", " + String.valueOf(kijun.y)+ ", " + String.valueOf(kijun.radius) + "," + String.valueOf(kijun.Keikyuu);
				strTxt += strkijun ;
				strTxt += "\r\n" ;
			}else{
				strTxt += "基準径級設定なし";
			}
			break;
		default:
			strTxt = "";
			strTxt += "<!--基準線を使用-->\r\n";
			break;

		}
		return strTxt;
	}
	public String GetLogTxtByVerificationCircle(){
		String strTxt = MakeLogTxtByJDCircleKeikyuuArray(m_paVerificationCircle);
		return strTxt;
	}
	public ArrayList<CCircleArray> GetVeriLoadCircle(){
		return m_paVeriLoadCircle;
	}
	public int GetVerificationCnt(){
		int nCnt = m_paVerificationCircle.size();
		return nCnt;

	}
	public boolean LoadVerification(String strFilePath){
		ArrayList<String> paStr = new ArrayList<String>();
		jbase.LoadTextFileAlls(strFilePath,paStr);
		ArrayList<String> paStrCVParam		= new ArrayList<String>();
		ArrayList<String> paStrVerification01	= new ArrayList<String>();
		ArrayList<String> paStrVerification02	= new ArrayList<String>();
		ArrayList<String> paStrVerification03 = new ArrayList<String>();

		int nTxtReadMode = VERIFI_TYPE_OTHER;
		String strKijunKeikyuu = "";
		for(String str : paStr){
			// Any line containing "<!--" is a header and is never stored; only the four exact
			// headers pick a section, any other header switches to VERIFI_TYPE_OTHER whose lines
			// are dropped, and lines before the first header are dropped too.
			if(str.indexOf("<!--") >= 0){
				if(str.equals("<!--認識円最小最大-->")){
					nTxtReadMode = VERIFI_TYPE_CVPARAM;
					continue;
				}
				if(str.equals("<!--ユーザ修正前認識結果-->")){
					nTxtReadMode = VERIFI_TYPE_VERIFICIRCLE;
					continue;
				}
				if(str.equals("<!--最終確定認識結果-->")){
					nTxtReadMode = VERIFI_TYPE_KAKUTEICIRCLE;
					continue;
				}
				if(str.equals("<!--基準径級-->")){
					nTxtReadMode = VERIFI_TYPE_KIJUNKEIKYUU;
					continue;
				}
				nTxtReadMode = VERIFI_TYPE_OTHER;
				continue;
			}
			if((nTxtReadMode & VERIFI_TYPE_CVPARAM) != 0){
				paStrCVParam.add(str);
				continue;
			}
			if((nTxtReadMode & VERIFI_TYPE_VERIFICIRCLE) != 0){
				paStrVerification01.add(str);
				continue;
			}
			if((nTxtReadMode & VERIFI_TYPE_KAKUTEICIRCLE) != 0){
				paStrVerification02.add(str);
				continue;
			}
			if((nTxtReadMode & VERIFI_TYPE_KIJUNKEIKYUU) != 0){
				// Only the last line of the reference section is kept.
				strKijunKeikyuu = str;
				continue;
			}
		}
		CCoordMakeAuto coordMakeAutoL = m_pCoordinateManage.GetCoordMakeManage()[0].GetCoordMakeAuto();

		COpenCVParameter cvLoad= coordMakeAutoL.GetOpenCVParameter();
		cvLoad.LoadCVParam(paStrCVParam);
		CCoordMakeAuto coordMakeAuto = m_pCoordinateManage.GetCoordMakeManage()[0].GetCoordMakeAuto();
		
		m_paVeriLoadCircle.clear();
		CCircleArray cclrTmp0 = new CCircleArray();
		m_paVeriLoadCircle.add(cclrTmp0);
		CCircleArray cclrTmp1 = new CCircleArray();
		m_paVeriLoadCircle.add(cclrTmp1);

		ArrayList<JDCircleKeikyuu> paCircleVer = m_paVeriLoadCircle.get(0).GetCircleArray();
		LoadVerificationCircle(paStrVerification01,paCircleVer);
		paCircleVer = m_paVeriLoadCircle.get(1).GetCircleArray();
		LoadVerificationCircle(paStrVerification02,paCircleVer);

		// paCircleVer now points at the final circles, so camera 0's list is refilled with them
		// while camera 1's list stays as it was.
		ArrayList<JDCircleKeikyuu> paCircle = coordMakeAuto.GetCircleList();
		paCircle.clear();
		paCircle.addAll(paCircleVer);
		LoadKijunKeikyuu(strKijunKeikyuu);
		// The method has no false return, even for a file with no known sections.
		return true;
	}

}
