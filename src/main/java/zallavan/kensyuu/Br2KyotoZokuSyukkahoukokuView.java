/*
 * A shipment-report screen for the Kyoto version that moves fifteen report fields between a
 * JDDocumentDataZokusub holder and the text fields of the inflated layout. DataDisp reads each key
 * of the "京都版出荷報告書" report into its field, and InData writes the fields back under the same keys
 * and customer. The menu button offers five actions: copy from the delivery-detail report, load or
 * save a default file, a separator, and clear. Each action except save and the separator fills a
 * fresh holder and shows it only after the user confirms. SlectotButtoninitialie wires thirteen
 * selector buttons to choice lists looked up in the process data.
 */
package zallavan.kensyuu;

import android.content.Context;
import android.view.ContextMenu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import be.solvifen.base.ActzContextMenuSupport;
import be.solvifen.base.jbaseFile;
import be.solvifen.kensyuucommonlib.dnz.dfSmzInterData;
import be.solvifen.lib_change.Toast;

import zallavan.kensyuu.base.jbase;
import zallavan.kensyuu.control.JAlertDialog2;

import java.util.ArrayList;

/**
 * @short 京都出荷報告書
 */

public class Br2KyotoZokuSyukkahoukokuView extends Br2KyotoZokuNouhinmeisaiView
{
	/**
	 * Customer key passed with every report read and write, so data saved under one value is not
	 * found under another; reset to "default" in Br2KyotoZokuNouhinmeisaiViewConst2.
	 */
	String used_Custmar = "default";

	public Br2KyotoZokuSyukkahoukokuView(Context context)
	{
		super(context);
	}
	/**
	 * Sets the default file name used by the menu's load and save actions and inflates the
	 * br2_kyoto_zoku_nouhinmeisai_view layout into this view. It registers this view as click
	 * listener for the OK, two extra buttons and the menu button, and any exception is dropped
	 * silently.
	 */
	public void Br2KyotoZokuNouhinmeisaiViewConst2()
	{
		try
		{
			used_Custmar = "default";
			m_DataSheet_DefaultFile = "京都出荷報告書defdata.bin";
			pappPointa.getLayoutInflater().inflate(R.layout.br2_kyoto_zoku_nouhinmeisai_view, this);
			findViewById(R.id.idok).setOnClickListener(this);
			findViewById(R.id.sht1_k1_btn2).setOnClickListener(this);
			findViewById(R.id.sht1_k1_btn3).setOnClickListener(this);
			findViewById(R.id.sht1_k1_menu).setOnClickListener(this);
		}
		catch(Exception e){}
	}

	/**
	 * Copies fifteen keys of report "京都版出荷報告書" for used_Custmar into the matching text fields;
	 * sht1_k1_* holds issuer and dates, sht1_k2_* the supplier block and sht1_k3_* transport and
	 * legality. The key-to-field pairing must stay the same as in InData or saved values land in
	 * the wrong field.
	 */
	@Override
	public void  DataDisp(final JDDocumentDataZokusub parglobalsubv)
	{
		String rtComport = "京都版出荷報告書";
		String str;
		str = parglobalsubv.GetReportsData(used_Custmar,rtComport,"発行者");
		((TextView)findViewById(R.id.sht1_k1_edt1)).setText(str);
		str = parglobalsubv.GetReportsData(used_Custmar,rtComport,"積込日");
		((TextView)findViewById(R.id.sht1_k1_edt2)).setText(str);
		str = parglobalsubv.GetReportsData(used_Custmar,rtComport,"納材日");
		((TextView)findViewById(R.id.sht1_k1_edt3)).setText(str);
		str = parglobalsubv.GetReportsData(used_Custmar,rtComport,"納材者");
		((TextView)findViewById(R.id.sht1_k2_edt1)).setText(str);
		str = parglobalsubv.GetReportsData(used_Custmar,rtComport,"納材者住所1");
		((TextView)findViewById(R.id.sht1_k2_edt2)).setText(str);
		str = parglobalsubv.GetReportsData(used_Custmar,rtComport,"納材者住所2");
		((TextView)findViewById(R.id.sht1_k2_edt3)).setText(str);
		str = parglobalsubv.GetReportsData(used_Custmar,rtComport,"納材者住所3");
		((TextView)findViewById(R.id.sht1_k2_edt4)).setText(str);
		str = parglobalsubv.GetReportsData(used_Custmar,rtComport,"納材者電話番号");
		((TextView)findViewById(R.id.sht1_k2_edt5)).setText(str);
		str = parglobalsubv.GetReportsData(used_Custmar,rtComport,"納材者担当者");
		((TextView)findViewById(R.id.sht1_k2_edt6)).setText(str);
		str = parglobalsubv.GetReportsData(used_Custmar,rtComport,"運送業者");
		((TextView)findViewById(R.id.sht1_k3_edt1)).setText(str);
		str = parglobalsubv.GetReportsData(used_Custmar,rtComport,"車番");
		((TextView)findViewById(R.id.sht1_k3_edt2)).setText(str);
		str = parglobalsubv.GetReportsData(used_Custmar,rtComport,"産地");
		((TextView)findViewById(R.id.sht1_k3_edt3)).setText(str);
		str = parglobalsubv.GetReportsData(used_Custmar,rtComport,"備考");
		((TextView)findViewById(R.id.sht1_k3_edt4)).setText(str);
		str = parglobalsubv.GetReportsData(used_Custmar,rtComport,"合法認定番号");
		((TextView)findViewById(R.id.sht1_k3_edt5)).setText(str);
		str = parglobalsubv.GetReportsData(used_Custmar,rtComport,"合法木材");
		((TextView)findViewById(R.id.sht1_k3_edt6)).setText(str);
	}

	/**
	 * Reverse of DataDisp over the same fifteen key and field pairs. On any Throwable it logs
	 * through AppData.SCH2 and returns false, but keys written before the failure stay set in the
	 * holder.
	 */
	@Override
	public boolean InData(JDDocumentDataZokusub parglobalsubv)
	{
		try
		{
			String rtComport = "京都版出荷報告書";
			String str;
			str = ((TextView)findViewById(R.id.sht1_k1_edt1)).getText().toString();
			parglobalsubv.SetReportsData(used_Custmar,rtComport,"発行者",str);
			str = ((TextView)findViewById(R.id.sht1_k1_edt2)).getText().toString();
			parglobalsubv.SetReportsData(used_Custmar,rtComport,"積込日",str);
			str = ((TextView)findViewById(R.id.sht1_k1_edt3)).getText().toString();
			parglobalsubv.SetReportsData(used_Custmar,rtComport,"納材日",str);
			str = ((TextView)findViewById(R.id.sht1_k2_edt1)).getText().toString();
			parglobalsubv.SetReportsData(used_Custmar,rtComport,"納材者",str);
			str = ((TextView)findViewById(R.id.sht1_k2_edt2)).getText().toString();
			parglobalsubv.SetReportsData(used_Custmar,rtComport,"納材者住所1",str);
			str = ((TextView)findViewById(R.id.sht1_k2_edt3)).getText().toString();
			parglobalsubv.SetReportsData(used_Custmar,rtComport,"納材者住所2",str);
			str = ((TextView)findViewById(R.id.sht1_k2_edt4)).getText().toString();
			parglobalsubv.SetReportsData(used_Custmar,rtComport,"納材者住所3",str);
			str = ((TextView)findViewById(R.id.sht1_k2_edt5)).getText().toString();
			parglobalsubv.SetReportsData(used_Custmar,rtComport,"納材者電話番号",str);
			str = ((TextView)findViewById(R.id.sht1_k2_edt6)).getText().toString();
			parglobalsubv.SetReportsData(used_Custmar,rtComport,"納材者担当者",str);
			str = ((TextView)findViewById(R.id.sht1_k3_edt1)).getText().toString();
			parglobalsubv.SetReportsData(used_Custmar,rtComport,"運送業者",str);
			str = ((TextView)findViewById(R.id.sht1_k3_edt2)).getText().toString();
			parglobalsubv.SetReportsData(used_Custmar,rtComport,"車番",str);
			str = ((TextView)findViewById(R.id.sht1_k3_edt3)).getText().toString();
			parglobalsubv.SetReportsData(used_Custmar,rtComport,"産地",str);
			str = ((TextView)findViewById(R.id.sht1_k3_edt4)).getText().toString();
			parglobalsubv.SetReportsData(used_Custmar,rtComport,"備考",str);
			str = ((TextView)findViewById(R.id.sht1_k3_edt5)).getText().toString();
			parglobalsubv.SetReportsData(used_Custmar,rtComport,"合法認定番号",str);
			str = ((TextView)findViewById(R.id.sht1_k3_edt6)).getText().toString();
			parglobalsubv.SetReportsData(used_Custmar,rtComport,"合法木材",str);
		}
		catch(Throwable e)
		{
			AppData.SCH2(e.toString());
			return false;
		}
		return true;
	}

	/**
	 * Copies the same fifteen keys from report "京都版納品明細書" in the first holder to report "京都版出荷報告書"
	 * in the second, both under used_Custmar; nothing is shown on screen here.
	 */
	public void  NouhinmeisaiToSyukkahoukoku(final JDDocumentDataZokusub parglobalsubv,JDDocumentDataZokusub parglobalsubv2)
	{
		String qqq = "京都版納品明細書";
		String qqq2 = "京都版出荷報告書";
		String str;
		str = parglobalsubv.GetReportsData(used_Custmar,qqq,"発行者");
		parglobalsubv2.SetReportsData(used_Custmar,qqq2,"発行者",str);
		str = parglobalsubv.GetReportsData(used_Custmar,qqq,"積込日");
		parglobalsubv2.SetReportsData(used_Custmar,qqq2,"積込日",str);
		str = parglobalsubv.GetReportsData(used_Custmar,qqq,"納材日");
		parglobalsubv2.SetReportsData(used_Custmar,qqq2,"納材日",str);
		
		str = parglobalsubv.GetReportsData(used_Custmar,qqq,"納材者");
		parglobalsubv2.SetReportsData(used_Custmar,qqq2,"納材者",str);
		str = parglobalsubv.GetReportsData(used_Custmar,qqq,"納材者住所1");
		parglobalsubv2.SetReportsData(used_Custmar,qqq2,"納材者住所1",str);
		str = parglobalsubv.GetReportsData(used_Custmar,qqq,"納材者住所2");
		parglobalsubv2.SetReportsData(used_Custmar,qqq2,"納材者住所2",str);
		str = parglobalsubv.GetReportsData(used_Custmar,qqq,"納材者住所3");
		parglobalsubv2.SetReportsData(used_Custmar,qqq2,"納材者住所3",str);
		str = parglobalsubv.GetReportsData(used_Custmar,qqq,"納材者電話番号");
		parglobalsubv2.SetReportsData(used_Custmar,qqq2,"納材者電話番号",str);
		str = parglobalsubv.GetReportsData(used_Custmar,qqq,"納材者担当者");
		parglobalsubv2.SetReportsData(used_Custmar,qqq2,"納材者担当者",str);

		str = parglobalsubv.GetReportsData(used_Custmar,qqq,"運送業者");
		parglobalsubv2.SetReportsData(used_Custmar,qqq2,"運送業者",str);
		str = parglobalsubv.GetReportsData(used_Custmar,qqq,"車番");
		parglobalsubv2.SetReportsData(used_Custmar,qqq2,"車番",str);
		str = parglobalsubv.GetReportsData(used_Custmar,qqq,"産地");
		parglobalsubv2.SetReportsData(used_Custmar,qqq2,"産地",str);
		str = parglobalsubv.GetReportsData(used_Custmar,qqq,"備考");
		parglobalsubv2.SetReportsData(used_Custmar,qqq2,"備考",str);
		str = parglobalsubv.GetReportsData(used_Custmar,qqq,"合法認定番号");
		parglobalsubv2.SetReportsData(used_Custmar,qqq2,"合法認定番号",str);
		str = parglobalsubv.GetReportsData(used_Custmar,qqq,"合法木材");
		parglobalsubv2.SetReportsData(used_Custmar,qqq2,"合法木材",str);
	}
	


	/**
	 * After the base setup it sets the title. The legal-timber field is filled with "適合" only when
	 * no "合法木材" tag is stored yet and the process item's choices include "適合", so a stored value
	 * is never replaced.
	 */
	@Override
	protected void OnLayoutInitialAfter()
	{
		try
		{
			super.OnLayoutInitialAfter();
			((TextView)findViewById(R.id.sht1_k1_title)).setText("出荷報告書(default)");
			
			if( pappPointa.m_DocumentData.m_DocumentSheetZokuSubdata.isReportsTag
			(
					used_Custmar,
					"京都版出荷報告書",
					"合法木材"
			)==false )
			{
				//プロセス全体から指定の固有を探す
				dfSmzInterData dzm = dfSmzInterData.SearchItemHeadder(pappPointa.m_smz2data.m_pProcessOfKyotoZokusei,"京都版出荷報告書@合法木材");
				// A missing process item leaves dzm null; the resulting exception is swallowed by
				// the outer catch and the field stays as it was.
				int is;
				int ii_count = 0;
				ii_count = dzm.m_zokuSelecters.size();
				for( is=0;is<ii_count;is++ )
				{
					if( dzm.m_zokuSelecters.get(is).compareTo("適合")==0 )
					{
						EditText vvi;
						vvi = (EditText)findViewById(R.id.sht1_k3_edt6);
						vvi.setText("適合");
					}
				}
			}
		}
		catch(Throwable e){}
	}

	/**
	 * Gives each of thirteen buttons its own ClickListennerSyukka that shares the three arrays
	 * below and differs only in index. Entry i of pbtl, ptvl and pdm must refer to the same field.
	 * 積込日 and 納材日 have no button here.
	 */
	@Override
	public void  SlectotButtoninitialie()
	{
		try
		{
			dfSmzInterData[] pdm=new dfSmzInterData[13];
			int[] pbtl=
			{
					R.id.sht1_k1_btn1,
					R.id.sht1_k2_btn1,
					R.id.sht1_k2_btn2,
					R.id.sht1_k2_btn3,
					R.id.sht1_k2_btn4,
					R.id.sht1_k2_btn5,
					R.id.sht1_k2_btn6,
					R.id.sht1_k3_btn1,
					R.id.sht1_k3_btn2,
					R.id.sht1_k3_btn3,
					R.id.sht1_k3_btn4,
					R.id.sht1_k3_btn5,
					R.id.sht1_k3_btn6,
			};
			int[] ptvl=
			{
					R.id.sht1_k1_edt1,
					R.id.sht1_k2_edt1,
					R.id.sht1_k2_edt2,
					R.id.sht1_k2_edt3,
					R.id.sht1_k2_edt4,
					R.id.sht1_k2_edt5,
					R.id.sht1_k2_edt6,
					R.id.sht1_k3_edt1,
					R.id.sht1_k3_edt2,
					R.id.sht1_k3_edt3,
					R.id.sht1_k3_edt4,
					R.id.sht1_k3_edt5,
					R.id.sht1_k3_edt6,
			};
	//プロセスデータ
			pdm[0]=dfSmzInterData.SearchItemHeadder(pappPointa.m_smz2data.m_pProcessOfKyotoZokusei,"京都版出荷報告書@発行者");
			pdm[1]=dfSmzInterData.SearchItemHeadder(pappPointa.m_smz2data.m_pProcessOfKyotoZokusei,"京都版出荷報告書@納材者");
			pdm[2]=dfSmzInterData.SearchItemHeadder(pappPointa.m_smz2data.m_pProcessOfKyotoZokusei,"京都版出荷報告書@納材者住所1");
			pdm[3]=dfSmzInterData.SearchItemHeadder(pappPointa.m_smz2data.m_pProcessOfKyotoZokusei,"京都版出荷報告書@納材者住所2");
			pdm[4]=dfSmzInterData.SearchItemHeadder(pappPointa.m_smz2data.m_pProcessOfKyotoZokusei,"京都版出荷報告書@納材者住所3");
			pdm[5]=dfSmzInterData.SearchItemHeadder(pappPointa.m_smz2data.m_pProcessOfKyotoZokusei,"京都版出荷報告書@納材者電話番号");
			pdm[6]=dfSmzInterData.SearchItemHeadder(pappPointa.m_smz2data.m_pProcessOfKyotoZokusei,"京都版出荷報告書@納材者担当者");
			pdm[7]=dfSmzInterData.SearchItemHeadder(pappPointa.m_smz2data.m_pProcessOfKyotoZokusei,"京都版出荷報告書@運送業者");
			pdm[8]=dfSmzInterData.SearchItemHeadder(pappPointa.m_smz2data.m_pProcessOfKyotoZokusei,"京都版出荷報告書@車番");
			pdm[9]=dfSmzInterData.SearchItemHeadder(pappPointa.m_smz2data.m_pProcessOfKyotoZokusei,"京都版出荷報告書@産地");
			pdm[10]=dfSmzInterData.SearchItemHeadder(pappPointa.m_smz2data.m_pProcessOfKyotoZokusei,"京都版出荷報告書@備考");
			pdm[11]=dfSmzInterData.SearchItemHeadder(pappPointa.m_smz2data.m_pProcessOfKyotoZokusei,"京都版出荷報告書@合法認定番号");
			pdm[12]=dfSmzInterData.SearchItemHeadder(pappPointa.m_smz2data.m_pProcessOfKyotoZokusei,"京都版出荷報告書@合法木材");
			for(int ii=0;ii<13;ii++)
			{
				ClickListennerSyukka wix = new ClickListennerSyukka(this,pdm,ptvl);
				wix.index  = ii;
				findViewById(pbtl[ii]).setOnClickListener(wix);
			}
		}
		catch(Throwable e)
		{
			AppData.SCH2(e.toString());
		}
	}
	
	/**
	 * The menu button builds its context menu each time it is clicked and opens it with
	 * performLongClick; every other id goes to the base class.
	 */
	@Override
	public void onClick(View v)
	{
		int ide = v.getId();
		try
		{
			switch(ide)
			{
				case R.id.sht1_k1_menu:
					{
						v.setOnCreateContextMenuListener(new ActzContextMenuSupport.OnCreateContextMenuListener2(null)
						{
							@Override
							public void onCreateContextMenu(ContextMenu menu,View view,ContextMenu.ContextMenuInfo menuInfo)
							{
								// Copy from the delivery detail: converts the current document's
								// data into a new holder and displays it only after the user
								// confirms, so the document itself is not written until InData
								// runs.
								pappPointa.m_ContextSupporter.CallBackActivityResultRegistR2(
										menu,"納品明細書からコピー",1000,0,null,
										(pi)->{
											JDDocumentDataZokusub dzb = new JDDocumentDataZokusub();
											NouhinmeisaiToSyukkahoukoku(pappPointa.m_DocumentData.m_DocumentSheetZokuSubdata,dzb);
											
											JAlertDialog2.showMessageType2Dismiss(pappPointa,
													"確認",
										    		  "既存の入力に上書きします。\nよろしいですか？",
										    		  "はい","キャンセル",(pix1,pix2)->{if( JAlertDialog2.isOk(pix1,pix2) ){DataDisp(dzb);}});
										});
								
								// Load default: each line of the default file in the app path is
								// fed to ReadSerialize on one holder. No lines, including a
								// missing or empty file, gives a toast instead of the dialog.
								pappPointa.m_ContextSupporter.CallBackActivityResultRegistR2(
										menu,"デフォルトの呼び出し",1000,1,null,
										(pi)->{
											String rzPaths = JDbPathReign.GetMyApplyPath();
											JDDocumentDataZokusub dzb = new JDDocumentDataZokusub();
											
											String rzPath = rzPaths + m_DataSheet_DefaultFile;
											ArrayList<String> rList = new ArrayList<>();
											jbaseFile.LoadTextFileAlls(rzPath,rList);
											
											int is;
											int iz = rList.size();
											if( iz > 0  )
											{
												for( is=0; is<iz; is++ )
												{
													dzb.ReadSerialize	(rList.get(is));
												}
												JAlertDialog2.showMessageType2Dismiss(pappPointa,
											    		  "確認",
											    		  "既存の入力に上書きします。\nよろしいですか？",
											    		  "はい","キャンセル",(pix1,pix2)->{if( JAlertDialog2.isOk(pix1,pix2) ){DataDisp(dzb);}});
											}
											else
											{
												Toast.makeText(pappPointa,	"デフォルトデータはありません",Toast.LENGTH_SHORT).show();
											}
										});
								
								// Separator entry with item id 2; its action does nothing.
								pappPointa.m_ContextSupporter.CallBackActivityResultRegistR2(
										menu,"-",1000,2,null,
										(pi)->{
										});
								
								// Save default: collects the fields through InData into a new
								// holder and writes its serialized text to the default file, then
								// runs a media scan on that path. A false result from InData skips
								// the write and shows a failure toast.
								pappPointa.m_ContextSupporter.CallBackActivityResultRegistR2(
										menu,"デフォルトとして保存",1000,3,null,
										(pi)->{
											String rzPaths;
											String rzMess;
											
											JDDocumentDataZokusub dzb = new JDDocumentDataZokusub();
											if( InData(dzb) )
											{
												rzPaths = JDbPathReign.GetMyApplyPath();
												rzPaths += m_DataSheet_DefaultFile;
												jbaseFile.SaveTextFileAll(rzPaths,dzb.toStringWriteSerialize());
												jbase.MediaScan2(pappPointa, rzPaths);
												rzMess = m_DataSheet_DefaultFile + "に保存しました";
											}
											else
											{
												rzMess = "データ取り込みに失敗";
											}
											Toast.makeText(pappPointa,	rzMess,Toast.LENGTH_SHORT).show();
										});
								
								// Clear: displays a new, empty holder after confirmation, so each
								// field gets whatever GetReportsData returns for a key that was
								// never set.
								pappPointa.m_ContextSupporter.CallBackActivityResultRegistR2(
										menu,"内容のクリア",1000,4,null,
										(pi)->{
											JDDocumentDataZokusub dzb2 = new JDDocumentDataZokusub();
											{
												JAlertDialog2.showMessageType2Dismiss(pappPointa,
											    		  "確認",
											    		  "既存の入力に上書きします。\nよろしいですか？",
											    		  "はい","キャンセル",(pix1,pix2)->{if( JAlertDialog2.isOk(pix1,pix2) ){DataDisp(dzb2);}});
											}
										});
							}
						});
						// Opens the context menu whose listener was just attached.
						v.performLongClick();
					}
					break;
				default:
					super.onClick(v);
					break;
			}
		}
		catch(Throwable e)
		{
			AppData.SCH2(e.toString());
		}
	}
}
