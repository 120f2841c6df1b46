/*
 * Draws the 総積 form onto a new white 2071 by 2943 bitmap appended to m_baBitmap. StartEngine
 * clears the bitmap list and calls DrawWakuMain, which loads chouhyou_souseki.xml and fills the
 * header cells from pappPointa.m_DocumentData and the settings. It then writes one eight-cell row
 * per CChouhyouSousekiData entry with its computed 材積 and converted 材積, writes the rounded sums
 * and calls DrawWakuSub. StartEngine swallows any exception, leaving whatever bitmap was already
 * added.
 */
package zallavan.kensyuu;

import android.graphics.Canvas;
import android.graphics.Color;

import zallavan.kensyuu.base.SYSTEMTIME;
import zallavan.kensyuu.base.jbase;
import zallavan.kensyuu.base.jkeisan;
import zallavan.kensyuu.printerv1.CMRect;
import zallavan.kensyuu.printerv1.JDocRasterMakerZaiseki;

import java.util.ArrayList;

public class JDocPrinterRasterMakerSouseki extends JDocRasterMakerZaiseki {

	ArrayList<String> m_Confirm_Stringgs = new ArrayList<String>();
	

	
	public JDDocumentData DocumentData = null;
	

	/**
	 * Multiplies the three parsed strings; a null or non-numeric value yields 0 rather than an
	 * exception, so that row adds nothing to the sum; example: 4, 0.3 and 0.3 give 0.36.
	 */
	private double CalcZaisekiByString(String nagasa, String haba, String takasa){
		double returnval = 0;
		
		try{
			double n =Double.parseDouble(nagasa );
			double h =Double.parseDouble(haba);
			double t =Double.parseDouble(takasa);
			
			returnval = n*h*t;
		}catch(Throwable e){
			
		}
		
		return returnval;
		
	}
	
	public void DrawWakuMain() {



		
		// The bitmap is added before the template loads, so a failed load still leaves a blank
		// white page in m_baBitmap.
		m_baBitmap.add( MakeVectorBitmapCache(2071,2943) );		
		int lastbitmap_index =  m_baBitmap.size();
		Canvas canvas = new Canvas( m_baBitmap.get(lastbitmap_index - 1) );		
		canvas.drawColor(Color.WHITE);


		ArrayList<CMRect>  m_DrawRectAll =new  ArrayList<CMRect>();
		
		XMLRoader xmlroader = new XMLRoader();	
		
		boolean bret;		
		String blankFileName = "chouhyou_souseki.xml";
		bret = xmlroader.LoadXMLSpreadsheet2003ByPath(blankFileName);	
		

		
		if(bret==false) return;
		xmlroader.MakeWakuByLoadXML(m_DrawRectAll);
		
		
		JDDocumentData tmpdata=  pappPointa.m_DocumentData;		
		// Header cells 2, 3, 16, 26 and 29 are set only when the template has more than 11 cells;
		// blank values become twelve spaces.
		if( m_DrawRectAll.size() > 11 ){		
		
			String Zokusei3 = pappPointa.m_DocumentData.m_Zokusei3;
			if( Zokusei3.equals("")==true) Zokusei3 = "            ";

			
			m_DrawRectAll.get(2).text = Zokusei3;

			int kensyuuday_wareki = AppKensyuuApplication.m_ConfigData.GetPropInt("和暦・西暦タイプ");
			
		
			
			String todohuken_and_sikutyouson;
			
			todohuken_and_sikutyouson = jbase.YearmonthdayConvertOnePhrase(tmpdata.m_KensyuuDay);

            todohuken_and_sikutyouson = SYSTEMTIME.ParseDate(todohuken_and_sikutyouson).ParseWareki(kensyuuday_wareki);
			m_DrawRectAll.get(3).text = todohuken_and_sikutyouson;				


			String Zokusei4 = pappPointa.m_DocumentData.m_Zokusei4;

			if( Zokusei4.equals("")==true) Zokusei4 = "            ";
			
			
			m_DrawRectAll.get(16).text = Zokusei4;


			String genbaName = pappPointa.m_DocumentData.m_genbaName;
			if( genbaName.equals("")==true)genbaName = "            ";

			m_DrawRectAll.get(26).text = "第" + genbaName + "号";


			String jigyousha;
			jigyousha = AppKensyuuApplication.m_ConfigData.GetPropString("帳票事業者名");
			if( jigyousha.equals("")==false){  //空文字列ではないなら、

			}else{
				jigyousha = "            ";
			}			
			m_DrawRectAll.get(29).text = jigyousha;				
		
		}

		
		
		
		
		//各部分に文字列をいれる。
		
		ArrayList<CChouhyouSousekiData> chouhyousouseki = tmpdata.GetChouhyouSousekiData();
		
		int i=0;// n本目を表すため
		int k=0;// 行の先頭セルの位置
		
		double sousekizaiseki_all = 0;
		double suticutzaiseki_all = 0;
		
		while(i<chouhyousouseki.size()){
			
			CChouhyouSousekiData threeobject = chouhyousouseki.get(i);
			// Row i uses cells i*8+50 to i*8+57; for i = 2 that is cells 66 to 73.
			k = (i * 8) +50;

			
			m_DrawRectAll.get(k).font_smallerPersent = 60;
			m_DrawRectAll.get(k).text = threeobject.GetMakitateBangou();
			
			m_DrawRectAll.get(k+1).text = threeobject.GetJushu();  
			
			
			m_DrawRectAll.get(k+2).text = threeobject.GetNagasa();
			m_DrawRectAll.get(k+2).font_smallerPersent = 40;

			m_DrawRectAll.get(k+3).text = threeobject.GetHaba();
			m_DrawRectAll.get(k+3).font_smallerPersent = 40;
			
			m_DrawRectAll.get(k+4).text = threeobject.GetTakasa();	
			m_DrawRectAll.get(k+4).font_smallerPersent = 40;
			
			double zaiseki = CalcZaisekiByString( threeobject.GetNagasa(), threeobject.GetHaba(),threeobject.GetTakasa());

			// The cell shows the product with three decimals, while the sum adds the unrounded
			// value held in zaiseki.
			m_DrawRectAll.get(k+5).text = String.format("%.3f", CalcZaisekiByString( threeobject.GetNagasa(), threeobject.GetHaba(),threeobject.GetTakasa())  );

			sousekizaiseki_all += zaiseki;



			m_DrawRectAll.get(k+6).text = threeobject.GetKansanritu();

			// The GetKansanritu text is parsed without a guard, so a non-numeric value throws out
			// of DrawWakuMain and StartEngine's catch ends the run before DrawWakuSub; each
			// converted value is cut to 3 digits with SUTI_45 before it is summed.
			double suticut = jkeisan.suti_cut2015(zaiseki * Double.parseDouble(threeobject.GetKansanritu()), 3, jkeisan.SUTI_45);
			suticutzaiseki_all += suticut;

			m_DrawRectAll.get(k+7).text = String.format("%.3f", suticut);
			m_DrawRectAll.get(k+7).font_smallerPersent = 40;
			
			
			
			i++;			
		}


		 // Both sums pass through the same 3-digit cut, so the converted total is a cut of row
		 // values that were already cut.
		 sousekizaiseki_all = keta_tyousei2022_45Anteika_3kotei(sousekizaiseki_all);
		 suticutzaiseki_all = keta_tyousei2022_45Anteika_3kotei(suticutzaiseki_all);

		
		m_DrawRectAll.get(111).text = String.format("%.3f", sousekizaiseki_all);
		m_DrawRectAll.get(113).font_smallerPersent = 40;
		m_DrawRectAll.get(113).text = String.format("%.3f", suticutzaiseki_all );
		
		
		m_DrawRectAll.get(41).font_smallerPersent = 40;
		m_DrawRectAll.get(44).font_smallerPersent = 40;
		m_DrawRectAll.get(106).font_smallerPersent = 40;
		
		DrawWakuSub(canvas, m_DrawRectAll);
    	
		
	}

	
	@Override
	public void StartEngine() {
	
			// Clearing first means the list holds only the page from this run.
			this.m_baBitmap.clear();
			this.m_Confirm_Stringgs.clear();
			
			try{
				DrawWakuMain();				
			}catch(final Throwable e){
				e.toString();
			}
			
	
	}	
	
	


	

	/**
	 * Cuts z to 3 digits with jkeisan.suti_cut2015 in SUTI_45 mode; if that throws, the error text
	 * goes to AppData.SCH2 and 0 is returned.
	 */
	public double keta_tyousei2022_45Anteika_3kotei(double z){
		double kensuu = 0;
		try{
			kensuu = jkeisan.suti_cut2015(z, 3, jkeisan.SUTI_45 );
		    
		}catch(Throwable e){
			AppData.SCH2(e.toString());
		}
		
		return kensuu;
	}	

}
