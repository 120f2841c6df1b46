/*
 * Fills one tally form for a single 樹種 and 材長 and hands its cells to DrawWakuSub for drawing on
 * the given canvas. The caller constructs the maker with an export type, sets DocumentData, calls
 * SetJushu and SetZaichou, then calls DrawWakuMain. DrawWakuMain loads the XML template for that
 * type and sums 本数 and 材積 per 径級 from the converted document data into a
 * BaseKeikyuuPrintTableControl. It then writes header text, per-径級 rows and totals into the
 * template's CMRect cells by fixed index. The export type lives in a static field, so the most
 * recently constructed maker decides both the template and the 径級 rows that every control gets.
 */
package zallavan.kensyuu;

import android.graphics.Canvas;

import zallavan.kensyuu.base.SYSTEMTIME;
import zallavan.kensyuu.base.jbase;
import zallavan.kensyuu.printerv1.CMRect;
import zallavan.kensyuu.printerv1.JDocRasterMakerC;

import java.util.ArrayList;

public class JDocPrinterRasterMakerIppan  extends JDocRasterMakerC {

	/**
	 * Messages for 径級 values in the data that have no row on the form; cleared on each
	 * DrawWakuMain call, but only after a template has loaded.
	 */
	ArrayList<String> m_err_Stringgs = new ArrayList<>();
	public JDDocumentData DocumentData = null;

    private String m_strJushu = "";
	private String m_strZaichou = "";

    /**
     * Static, so it is shared by every instance and also read by the BaseKeikyuuPrintTableControl
     * constructor; constructing another maker changes the template and rows for all of them.
     */
    private static int m_nChouhyouExportType;

	public JDocPrinterRasterMakerIppan(int nChouhyouExportType) {
        m_nChouhyouExportType = nChouhyouExportType;

	}
	@Override
	public void DrawWakuMain(Canvas canvas) {
		try {
	
			XMLRoader xmlroader = new XMLRoader();
            boolean bret;
            // Only types 2, 3 and 4 have a template; any other value sets bret to false and the
            // method returns before touching the canvas.
            if(m_nChouhyouExportType== 2) {
            	String blankFileName = "chouhyou_ippan.xml";
            	bret = xmlroader.LoadXMLSpreadsheet2003ByPath(blankFileName);
			}else if(m_nChouhyouExportType== 3) {
				String blankFileName = "chouhyou_ippan70.xml";
				bret = xmlroader.LoadXMLSpreadsheet2003ByPath(blankFileName);
			}else if(m_nChouhyouExportType== 4) {
				String blankFileName = "chouhyou_ippan22.xml";
				bret = xmlroader.LoadXMLSpreadsheet2003ByPath(blankFileName);
			}else {
				// 未対応の帳票種別は描画しない
				bret = false;
			}

			// A template that fails to load leaves the canvas untouched and keeps the messages
			// from the previous call, because the clear below is skipped.
			if(bret==false){
				return;
			}

			m_err_Stringgs.clear();

			int randome_kensuu = DocumentData.m_kobetsudatas.size();
			JDDocumentDataConvert randomeConvert = new JDDocumentDataConvert(this.DocumentData);
            // Adds the result of the 総積 master's DoConvertKobetsuByPhotoData to the converter
            // before the tables are requested, so that data is part of the tables searched below.
            randomeConvert.AddSousekiData(this.DocumentData.GetSousekiMaster().DoConvertKobetsuByPhotoData());


			JDDocumentDataConvert.BaseDummyTablesAll dummytableall = new JDDocumentDataConvert.BaseDummyTablesAll();
			dummytableall=randomeConvert.GetUsedDataConverterXXXXX(dummytableall);

			int m_tableall_size=dummytableall.m_tableall.size();
			BaseKeikyuuPrintTableControl tmpbasekeikyuu = null;
			
			// 指定の樹種・材長に一致する最初の表だけを集計する
			for(int i=0;i<m_tableall_size;i++){
				// Only the first table whose m_Jusyu equals the SetJushu value is used; with no
				// match, tmpbasekeikyuu stays null and no 径級 rows or totals are written.
				if(dummytableall.m_tableall.get(i).m_Jusyu.equals(m_strJushu)){

					int m_JusyuTable_size=dummytableall.m_tableall.get(i).m_JusyuTable.size();
					for(int k=0;k<m_JusyuTable_size;k++){
						// Compares the String.valueOf text of m_zaityou, so the value passed to
						// SetZaichou must be spelled exactly as that conversion prints it.
						if(String.valueOf(dummytableall.m_tableall.get(i).m_JusyuTable.get(k).m_zaityou).equals( m_strZaichou) ){

							// A fresh control starts every form row at 本数 0 and 材積 0 before the
							// sums below.
							tmpbasekeikyuu = new BaseKeikyuuPrintTableControl();
							tmpbasekeikyuu.zaityou = dummytableall.m_tableall.get(i).m_JusyuTable.get(k).m_zaityou ;

							int m_KeikyuuTable_size=dummytableall.m_tableall.get(i).m_JusyuTable.get(k).m_KeikyuuTable.size();
							
							for(int m=0;m<m_KeikyuuTable_size;m++){
								
								
								BaseKeikyuuPrintTable tmpmmm = tmpbasekeikyuu.SelectKeikyuu( dummytableall.m_tableall.get(i).m_JusyuTable.get(k).m_KeikyuuTable.get(m).m_keikyuu );
								// A 径級 with no row on the form is not drawn; only its message is
								// kept in m_err_Stringgs.
								if(tmpmmm==null){

									m_err_Stringgs.add( String.format("[径級 %d]は帳票に印字されません", Integer.valueOf(dummytableall.m_tableall.get(i).m_JusyuTable.get(k).m_KeikyuuTable.get(m).m_keikyuu) ) );
								}else{

									//同じ径級の場合は、合計する。

									int honsuu_t = dummytableall.m_tableall.get(i).m_JusyuTable.get(k).m_KeikyuuTable.get(m).GetHonsuu();

									double dbZaiseki = dummytableall.m_tableall.get(i).m_JusyuTable.get(k).m_KeikyuuTable.get(m).m_dbZaiseki;
									
									// Both branches add the source 本数 and 材積 to the form row, so
									// several source entries with the same 径級 end up in one total.
									if(tmpmmm.m_honsuu == 0) {//新しく作成した場合
										tmpmmm.m_honsuu +=  honsuu_t;
										tmpmmm.m_dbZaiseki += dbZaiseki;// これは計算前のを使用する。
									}else{
										
										tmpmmm.m_honsuu +=  honsuu_t;
										tmpmmm.m_dbZaiseki += dbZaiseki;// これは計算前のを使用する。
									}
									
									
									
								}
								 
							}

							// Stops after the first matching 材長; the outer break below likewise
							// stops after the first matching 樹種.
							break;
						}
					}

					break;
				}
			}
			
		    
			ArrayList<CMRect>  m_DrawRectAll =new  ArrayList<CMRect>();
			
			// Cells come back in template order and every later step addresses them by position,
			// so the template must hold a cell for the highest index used; otherwise the index
			// error ends the method in the catch.
			xmlroader.MakeWakuByLoadXML(m_DrawRectAll);
			
			// Header cells 1, 2, 3, 5, 7, 8, 9 and 10 are filled only when the template has more
			// than 11 cells; a blank 属性 value, lot number or 帳票事業者名 setting is replaced by twelve
			// spaces.
			if(m_DrawRectAll.size() > 11 ){			


				// Header values come from pappPointa.m_DocumentData, while the sums above came
				// from DocumentData.
				String Zokusei3 = pappPointa.m_DocumentData.m_Zokusei3;
				if( Zokusei3.equals("")==true)Zokusei3 = "            "; 

                m_DrawRectAll.get(1).text = "巻立箇所:"  + Zokusei3;

                String todohuken_and_sikutyouson;

                // The date cell takes m_KensyuuDay, joins it into one phrase with
                // jbase.YearmonthdayConvertOnePhrase, parses that with SYSTEMTIME.ParseDate and
                // formats it with ParseWareki using the 和暦・西暦タイプ setting.
                int kensyuuday_wareki = AppKensyuuApplication.m_ConfigData.GetPropInt("和暦・西暦タイプ");

				todohuken_and_sikutyouson = jbase.YearmonthdayConvertOnePhrase(DocumentData.m_KensyuuDay);



				todohuken_and_sikutyouson  = SYSTEMTIME.ParseDate( todohuken_and_sikutyouson ).ParseWareki(kensyuuday_wareki) ;



				
                m_DrawRectAll.get(2).text = todohuken_and_sikutyouson;



				String Zokusei4 = pappPointa.m_DocumentData.m_Zokusei4;
				if( Zokusei4.equals("")==true)Zokusei4 = "            "; 


				m_DrawRectAll.get(3).text = "生産地:" + Zokusei4;


				// Cell 5 shows the 材長 string exactly as it was passed to SetZaichou.
				m_DrawRectAll.get(5).text =  m_strZaichou;


				String LotBango = pappPointa.m_DocumentData.m_LotBango;
				if( LotBango.equals("")==true)LotBango = "            "; 

				m_DrawRectAll.get(7).text = "巻立番号:" + "第" + LotBango + "号";
				
				m_DrawRectAll.get(8).text = "樹種:" + m_strJushu;

				m_DrawRectAll.get(9).text = "記番:" + DocumentData.m_genbaName;

				String jigyousha;
				jigyousha = AppKensyuuApplication.m_ConfigData.GetPropString("帳票事業者名");
				if( jigyousha.equals("")==false){ //空文字列ではないなら、

				}else{
					jigyousha = "            ";
				}
				m_DrawRectAll.get(10).text = "事業体:" + jigyousha;

			}


			
			if(tmpbasekeikyuu != null) {
				if(tmpbasekeikyuu.m_keikyuuPrint.size() > 0) {
					
					double zaiseki_t2 = 0;
					int honsuu_t2 = 0;
					
					// Each form row takes six cells: the label at 18 + j*6, then 本数, 材積, 本数 again,
					// 材積 per piece and 材積 again; for j = 2 the label is cell 30 and the values go
					// to cells 31 to 35.
					for(int j=0;j<tmpbasekeikyuu.m_keikyuuPrint.size();j++){
						
					
						BaseKeikyuuPrintTable keikyuutable = tmpbasekeikyuu.m_keikyuuPrint.get(j);
						int index = 18 + j*6;  // 径級ごとに6セル、18番目から始まる
						int index_temp;
						m_DrawRectAll.get(index).font_smallerPersent = 30;
						// Rows with 本数 0 get only the label shrink and stay blank, which also
						// keeps the per-piece division below from dividing by zero.
						if(keikyuutable.m_honsuu != 0){
							index++;  //帳票　本数
							m_DrawRectAll.get(index).font_smallerPersent = 30;
							m_DrawRectAll.get(index).POS_right = true;
							m_DrawRectAll.get(index).text = String.valueOf(keikyuutable.m_honsuu);//帳票　本数

                            m_DrawRectAll.get(index + 1).font_smallerPersent = 30;
                            m_DrawRectAll.get(index + 1).POS_right = true;
                            m_DrawRectAll.get(index + 1).text = JDDocumentData.keta_tyousei2022StringFormat(keikyuutable.m_dbZaiseki);//帳票　材積


							

                            m_DrawRectAll.get(index + 2).font_smallerPersent = 30;
                            m_DrawRectAll.get(index + 2).POS_right = true;
                            m_DrawRectAll.get(index + 2).text = String.valueOf(keikyuutable.m_honsuu);//帳票　本数

                            m_DrawRectAll.get(index + 3).font_smallerPersent = 30;
                            m_DrawRectAll.get(index + 3).POS_right = true;
                            // Example: 本数 4 with 材積 0.5 gives 0.125 before
                            // keta_tyousei2022StringFormat formats it.
                            m_DrawRectAll.get(index + 3).text = JDDocumentData.keta_tyousei2022StringFormat(keikyuutable.m_dbZaiseki / keikyuutable.m_honsuu);//帳票　1本あたり材積


							index_temp = index+4;
                            m_DrawRectAll.get(index_temp).font_smallerPersent = 30;
                            m_DrawRectAll.get(index_temp).POS_right = true;
                            m_DrawRectAll.get(index_temp).text = JDDocumentData.keta_tyousei2022StringFormat(keikyuutable.m_dbZaiseki);//帳票　材積

							// Totals add the unrounded per-row 材積; the total is rounded once,
							// after the loop.
							honsuu_t2 += keikyuutable.m_honsuu;
							zaiseki_t2 += keikyuutable.m_dbZaiseki;

						}
					}
			
					
					zaiseki_t2 =  JDDocumentData.keta_tyousei2022_45Anteika(zaiseki_t2);
					// The totals row follows the last 径級 row: 18 + 24*6 = 162 for type 2, 18 +
					// 29*6 = 192 for type 3 and 18 + 17*6 = 120 for type 4; cells +1, +2, +3 and
					// +5 are filled and +4 keeps the template's content.
					int black_index = 18 + tmpbasekeikyuu.m_keikyuuPrint.size()*6;
					m_DrawRectAll.get(black_index+0+1).POS_right = true;
					m_DrawRectAll.get(black_index+0+1).text = String.valueOf(honsuu_t2);
                    m_DrawRectAll.get(black_index + 0 + 2).POS_right = true;
                    m_DrawRectAll.get(black_index + 0 + 2).text = JDDocumentData.keta_tyousei2022StringFormat(zaiseki_t2);


					m_DrawRectAll.get(black_index+0+3).POS_right = true;
					m_DrawRectAll.get(black_index+0+3).text = String.valueOf(honsuu_t2);//帳票　合計本数

					m_DrawRectAll.get(black_index+0+5).POS_right = true;
                    m_DrawRectAll.get(black_index + 0 + 5).text = JDDocumentData.keta_tyousei2022StringFormat(zaiseki_t2);//帳票　合計材積
					
					
					
				}				
				
			}
			
			// These font settings run even when the header step was skipped, so a template with
			// fewer than 18 cells ends in the catch without drawing.
			m_DrawRectAll.get(11).font_smallerPersent = 20;
			m_DrawRectAll.get(12).font_smallerPersent = 60;
			m_DrawRectAll.get(13).font_smallerPersent = 25;
			
			m_DrawRectAll.get(14).font_smallerPersent = 45;
			m_DrawRectAll.get(15).font_smallerPersent = 30;
			
			m_DrawRectAll.get(16).font_smallerPersent = 40;
			m_DrawRectAll.get(17).font_smallerPersent = 40;
			
			
			
			// Drawing happens only here, after every cell is set, so any exception above leaves
			// the canvas undrawn.
			DrawWakuSub(canvas, m_DrawRectAll);
	    	
			
		


		} catch (Throwable e) {
            // Any Throwable, including an index error from a short template or a null
            // DocumentData, is only passed as text to AppData.SCH2.
            AppData.SCH2(e.toString());
	
		}		
	}
	




	/**
	 * Sets the 樹種 matched against m_Jusyu in DrawWakuMain; call it before drawing.
	 */
	public void SetJushu(String juhsu){
		m_strJushu = juhsu;
	}
	/**
	 * Sets the 材長 text matched in DrawWakuMain and printed in cell 5; call it before drawing.
	 */
	public void SetZaichou(String zaichou){
        m_strZaichou = zaichou;
	}
	
	
	
 	/**
 	 * One form row keyed by 径級, with 本数 and 材積 starting at 0 unless the two-argument constructor
 	 * seeds 材積.
 	 */
 	public static class BaseKeikyuuPrintTable{
		
		int m_keikyuu = 0;
		int m_honsuu = 0;
		double m_dbZaiseki = 0;
		
		BaseKeikyuuPrintTable(int k){
			m_keikyuu = k;
		}
		BaseKeikyuuPrintTable(int k, double z){
			m_keikyuu = k;
			m_dbZaiseki = z;
		}
		
		
	}


	/**
	 * Holds the form's 径級 rows in print order; list position decides the cell block in
	 * DrawWakuMain, so inserting or reordering rows shifts every later row and the totals row.
	 */
	public static class BaseKeikyuuPrintTableControl
	{
		public ArrayList<BaseKeikyuuPrintTable> m_keikyuuPrint = new ArrayList<BaseKeikyuuPrintTable>();
		double zaityou = 0;

		/**
		 * Reads the static export type at construction: type 4 gets every integer 径級 from 6 to 22
		 * (17 rows), any other type gets even 径級 from 14 to 60 (24 rows), and type 3 appends 62 to
		 * 70 for 29 rows.
		 */
		BaseKeikyuuPrintTableControl(){

            if (m_nChouhyouExportType == 4) {
                m_keikyuuPrint.add(new BaseKeikyuuPrintTable(6));


                m_keikyuuPrint.add(new BaseKeikyuuPrintTable(7));



                m_keikyuuPrint.add(new BaseKeikyuuPrintTable(8));


                m_keikyuuPrint.add(new BaseKeikyuuPrintTable(9));


                m_keikyuuPrint.add(new BaseKeikyuuPrintTable(10));



                m_keikyuuPrint.add(new BaseKeikyuuPrintTable(11));




                m_keikyuuPrint.add(new BaseKeikyuuPrintTable(12));


                m_keikyuuPrint.add(new BaseKeikyuuPrintTable(13));




                m_keikyuuPrint.add(new BaseKeikyuuPrintTable(14));//７パイ


                m_keikyuuPrint.add(new BaseKeikyuuPrintTable(15));//７．５パイ



                m_keikyuuPrint.add(new BaseKeikyuuPrintTable(16));


                m_keikyuuPrint.add(new BaseKeikyuuPrintTable(17));




                m_keikyuuPrint.add(new BaseKeikyuuPrintTable(18));


                m_keikyuuPrint.add(new BaseKeikyuuPrintTable(19));//９．５パイ



                m_keikyuuPrint.add(new BaseKeikyuuPrintTable(20));


                m_keikyuuPrint.add(new BaseKeikyuuPrintTable(21));





                m_keikyuuPrint.add(new BaseKeikyuuPrintTable(22));
            }else{
                m_keikyuuPrint.add(new BaseKeikyuuPrintTable(14));//７パイ


                m_keikyuuPrint.add(new BaseKeikyuuPrintTable(16));


                m_keikyuuPrint.add(new BaseKeikyuuPrintTable(18));


                m_keikyuuPrint.add(new BaseKeikyuuPrintTable(20));


                m_keikyuuPrint.add(new BaseKeikyuuPrintTable(22));






                m_keikyuuPrint.add(new BaseKeikyuuPrintTable(24));//1２


                m_keikyuuPrint.add(new BaseKeikyuuPrintTable(26));//13



                m_keikyuuPrint.add(new BaseKeikyuuPrintTable(28));//14


                m_keikyuuPrint.add(new BaseKeikyuuPrintTable(30));//15



                m_keikyuuPrint.add(new BaseKeikyuuPrintTable(32));//16


                m_keikyuuPrint.add(new BaseKeikyuuPrintTable(34));//17




                m_keikyuuPrint.add(new BaseKeikyuuPrintTable(36));//18


                m_keikyuuPrint.add(new BaseKeikyuuPrintTable(38));//19



                m_keikyuuPrint.add(new BaseKeikyuuPrintTable(40));//20


                m_keikyuuPrint.add(new BaseKeikyuuPrintTable(42));//21





                m_keikyuuPrint.add(new BaseKeikyuuPrintTable(44));//22


                m_keikyuuPrint.add(new BaseKeikyuuPrintTable(46));//23



                m_keikyuuPrint.add(new BaseKeikyuuPrintTable(48));//24


                m_keikyuuPrint.add(new BaseKeikyuuPrintTable(50));//25



                m_keikyuuPrint.add(new BaseKeikyuuPrintTable(52));//26


                m_keikyuuPrint.add(new BaseKeikyuuPrintTable(54));//27




                m_keikyuuPrint.add(new BaseKeikyuuPrintTable(56));//28


                m_keikyuuPrint.add(new BaseKeikyuuPrintTable(58));//29



                m_keikyuuPrint.add(new BaseKeikyuuPrintTable(60));//30


                // Only type 3 adds these five rows, chosen by the same static field that selected
                // chouhyou_ippan70.xml.
                if( m_nChouhyouExportType  == 3 ) {
                    m_keikyuuPrint.add(new BaseKeikyuuPrintTable(62));
                    m_keikyuuPrint.add(new BaseKeikyuuPrintTable(64));
                    m_keikyuuPrint.add(new BaseKeikyuuPrintTable(66));
                    m_keikyuuPrint.add(new BaseKeikyuuPrintTable(68));
                    m_keikyuuPrint.add(new BaseKeikyuuPrintTable(70));
                }
            }




		}
		
		/**
		 * Linear search that returns the first row whose 径級 equals n, or null when the form has no
		 * such row; the caller adds to the returned list element, which changes this control's
		 * totals.
		 */
		public BaseKeikyuuPrintTable SelectKeikyuu(int n)
		{
			int printkeikyuu_size = m_keikyuuPrint.size();
			for(int i=0;i<printkeikyuu_size;i++){
				
				if(m_keikyuuPrint.get(i).m_keikyuu == n ){
					return m_keikyuuPrint.get(i);
				}
				
			}
			return null;
			
			
		}
		
		
	}	
	
	
	
}
