/*
 * Lets the user pick groups of document files (recognition images, the ksv data file, the export
 * folder, the printer_doc folder, photos, manual stacking images) and mails them, either packed
 * into one zip or as one mail per group. The choices are stored as "1"/"0" flags in the
 * "一括メール送信setup" setting, which the screen's checkboxes read and write. getMailAttachedFile
 * resolves each group's file paths and byte total; confirmation texts, button enabling and sending
 * all call it. Three static bitmasks hold the groups still pending, the group in flight and the
 * groups sent, so every instance shares one send at a time. Each mail's completion callback calls
 * MailBulkSend again until no group is left, and EndMail then reports the result.
 */
package zallavan.kensyuu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import be.solvifen.base.jbaseFile;
import be.solvifen.base.jbaseHashMapOneString;
import be.solvifen.lib_change.Toast;
import be.solvifen.mailsousin.MailSousinEngineSZ;
import be.solvifen.mailsousin.MainActivity;
import zallavan.kensyuu.base.JSimpleCallback;

import zallavan.kensyuu.base.SYSTEMTIME;
import zallavan.kensyuu.base.jbase;
import zallavan.kensyuu.broadsupport2.AxViewBase2;
import zallavan.kensyuu.control.Dismiss2;
import zallavan.kensyuu.control.JAlertDialog2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import calronix.createZip;

/**
 * Implements View.OnClickListener itself, so one onClick method handles OK, cancel and the six
 * per-group send buttons by view id.
 */
public class Br2MailBulkDetailView extends AxViewBase2 implements View.OnClickListener
{
	
	/**
	 * One bit per file group, so groups can be combined in m_nMailKind, m_nNowKind and m_nEndKind
	 * with OR and tested with (mask & bit) == bit.
	 */
	public static final int MBP_DETAIL_BIT_RESULT = 1;
	public static final int MBP_DETAIL_BIT_KSV= 2;
	public static final int MBP_DETAIL_BIT_EXPORT = 4;
	public static final int MBP_DETAIL_BIT_PRINTER_DOC = 8;
	public static final int MBP_DETAIL_BIT_PHOTO = 16;
	public static final int MBP_DETAIL_BIT_MANUAL = 32;
	public static final int MBP_DETAIL_BIT_ZIPALL = 268435456;
	/**
	 * Keys of the parsed "一括メール送信setup" map. onClick writes these same strings back, so changing
	 * one loses the saved flag for that group.
	 */
	public static final String MBP_DETAIL_STRING_RESULT = "認識結果画像";
	public static final String MBP_DETAIL_STRING_KSV= "ksv";
	public static final String MBP_DETAIL_STRING_EXPORT = "export";
	public static final String MBP_DETAIL_STRING_PRINTER_DOC = "Printer_doc";
	public static final String MBP_DETAIL_STRING_PHOTO = "撮影画像";
	public static final String MBP_DETAIL_STRING_MANUAL = "手動層積";
	public static final String MBP_DETAIL_STRING_ZIP = "Zip";


	/**
	 * Bitmask of groups still to send. It is static, so a newly built view sees and changes the
	 * state of a send started from another instance.
	 */
	public static int m_nMailKind = 0;
	/**
	 * Bit of the group whose mail is in flight in per-group mode; 0 between mails and in zip mode.
	 */
	public static int m_nNowKind= 0;
	/**
	 * Bits of the groups whose mail finished with "送信終了". EndMail lists them and clears the mask.
	 */
	public static int m_nEndKind= 0;
	/**
	 * Receives CallbackJump(1) once the final result dialog is dismissed.
	 */
	JSimpleCallback m_mainCallback = null;
	static int m_Debug = 0;

	/**
	 * Positions in m_caDetailString. GetBit maps them to flags and GetResourceID maps them to
	 * checkboxes. ZIP has no flag because it is a mode, not a group.
	 */
	public static final int MBP_DETAIL_INDEX_RESULT	=0;
	public static final int MBP_DETAIL_INDEX_KSV	=1;
	public static final int MBP_DETAIL_INDEX_EXPORT	=2;
	public static final int MBP_DETAIL_INDEX_PRINTER_DOC	=3;
	public static final int MBP_DETAIL_INDEX_PHOTO	=4;
	public static final int MBP_DETAIL_INDEX_MANUAL=5;
	public static final int MBP_DETAIL_INDEX_ZIP=6;


	/**
	 * Turns a detail index into its flag. MBP_DETAIL_INDEX_ZIP (6) and unknown indexes fall
	 * through to 0, which MailBulkSend skips, so a set Zip flag never becomes a group bit.
	 */
	private static int GetBit(int nn )
	{
		int ret = 0;
		switch(nn )
		{
			case MBP_DETAIL_INDEX_RESULT	: ret = MBP_DETAIL_BIT_RESULT;break;
			case MBP_DETAIL_INDEX_KSV		: ret = MBP_DETAIL_BIT_KSV;break;
			case MBP_DETAIL_INDEX_EXPORT	: ret = MBP_DETAIL_BIT_EXPORT;break;
			case MBP_DETAIL_INDEX_PRINTER_DOC	: ret = MBP_DETAIL_BIT_PRINTER_DOC;break;
			case MBP_DETAIL_INDEX_PHOTO		: ret = MBP_DETAIL_BIT_PHOTO;break;
			case MBP_DETAIL_INDEX_MANUAL	: ret = MBP_DETAIL_BIT_MANUAL;break;

		}
		return ret;
	}


	/**
	 * Filled in index order by the constructor, so entry n belongs to MBP_DETAIL_INDEX n. The
	 * loops in CheckPropData, MailBulkSend, checkCheckbox and onClick depend on that order.
	 */
	ArrayList<String> m_caDetailString = new ArrayList<>();

	public Br2MailBulkDetailView(Context context)
	{super(context);
		// The context must be an ActKensyuuSystemActivity or the cast throws. The field's "= null"
		// initializer runs before this constructor body, so this assignment is the value that
		// stays.
		m_pappPointa = (ActKensyuuSystemActivity)context;

		m_caDetailString.clear();
		m_caDetailString.add(MBP_DETAIL_STRING_RESULT);
		m_caDetailString.add(MBP_DETAIL_STRING_KSV);
		m_caDetailString.add(MBP_DETAIL_STRING_EXPORT);
		m_caDetailString.add(MBP_DETAIL_STRING_PRINTER_DOC);
		m_caDetailString.add(MBP_DETAIL_STRING_PHOTO);
		m_caDetailString.add(MBP_DETAIL_STRING_MANUAL);
		m_caDetailString.add(MBP_DETAIL_STRING_ZIP);


		// Any exception while inflating or wiring listeners is swallowed, leaving the view partly
		// set up.
		try{
			this.m_pappPointa.getLayoutInflater().inflate(R.layout.br2_mail_bulk_detail_view, this);
			this.findViewById(R.id.idok).setOnClickListener(this);
			this.findViewById(R.id.idcancel).setOnClickListener(this);
			this.findViewById(R.id.button_bulk1).setOnClickListener(this);
			this.findViewById(R.id.button_bulk2).setOnClickListener(this);
			this.findViewById(R.id.button_bulk3).setOnClickListener(this);
			this.findViewById(R.id.button_bulk4).setOnClickListener(this);
			this.findViewById(R.id.button_bulk5).setOnClickListener(this);
			this.findViewById(R.id.button_bulk6).setOnClickListener(this);
		}catch(Exception ase){}

	}
	/**
	 * Owning activity; it supplies the document data, document file name, CheckMailTitle and
	 * FileSaver used by the sending code.
	 */
	ActKensyuuSystemActivity m_pappPointa = null;


	/**
	 * Returns false while any group is pending or in flight. onClick sets m_nMailKind before its
	 * confirmation dialog, so other sends are refused while that dialog is open too.
	 */
	public static boolean IsSendPermission() {
		if (m_nMailKind != 0 || m_nNowKind != 0)
		{//送信処理中
			return false;
		}

		return true;
	}

	/**
	 * Builds a view only to run the setting-driven send; the view is never attached, and its
	 * dialogs use the activity.
	 */
	static public void MailBulkSendStatic(ActKensyuuSystemActivity appP,JSimpleCallback mainCallback){
		Br2MailBulkDetailView view = new Br2MailBulkDetailView(appP);
		view.SetMainCallback(mainCallback);
		view.MailBulkSend();
	};


	/**
	 * Builds the confirmation text for a setting-driven send. It totals attachment bytes only for
	 * photo, result, manual and printer_doc; ksv and export never count toward the 20MB warning.
	 */
	static public String checkMailSendTypeMessage(ActKensyuuSystemActivity appP){
		String mess=	"メールを一括送信します。";
		String ifFileSizeOverwaring="\n添付サイズが20MBを超えています。\nメールサーバーによっては送信失敗する場合があります。";

		String ifMailconfrim="\nよろしいですか？";
		//データのタイプごとに添付サイズを集計

		String S2 = AppKensyuuApplication.m_ConfigData.GetPropString("一括メール送信setup");
		jbaseHashMapOneString opTypes = new jbaseHashMapOneString();
		opTypes.SetStringConfigdata(S2);

		{
			String S = opTypes.GetHashMap().get(MBP_DETAIL_STRING_ZIP);
			if( S != null && S.compareTo("1") == 0)
			{
				mess =	"メールを一括送信します(zip)。";
			}
		}


		String afterMessage = "";

		int[] fileSizes = {0,0,0,0};//photo,result,manual,printer

		ArrayList<String> sousinryouDataAr = new ArrayList<String>();
		//photoは未送信のみ
		{
			String S = opTypes.GetHashMap().get(MBP_DETAIL_STRING_PHOTO);
			if( S != null && S.compareTo("1") == 0)
			{
				// The first pass counts every unsent photo without the size cap, and the second
				// applies the cap. For example, 10 unsent photos with 6 under the cap add
				// "(撮影画像は10枚中6枚送信)".
				getMailAttachedFile(appP,MBP_DETAIL_BIT_PHOTO,sousinryouDataAr,null,false);//撮影画像
				int temm = sousinryouDataAr.size();

				sousinryouDataAr.clear();
				fileSizes[0] = getMailAttachedFile(appP,MBP_DETAIL_BIT_PHOTO,sousinryouDataAr,null,true);//撮影画像

				if( sousinryouDataAr.isEmpty() == false && sousinryouDataAr.size() < temm )
				{
					afterMessage = String.format("\n(%s%d%s%d%s)","撮影画像は", temm, "枚中", sousinryouDataAr.size(),"枚送信" );
				}
			}
		}
		{
			String S = opTypes.GetHashMap().get(MBP_DETAIL_STRING_RESULT);
			if( S != null && S.compareTo("1") == 0)
			{
				sousinryouDataAr.clear();
				fileSizes[1] = getMailAttachedFile(appP,MBP_DETAIL_BIT_RESULT,sousinryouDataAr,null,false);
			}
		}
		{
			String S = opTypes.GetHashMap().get(MBP_DETAIL_STRING_MANUAL);
			if( S != null && S.compareTo("1") == 0)
			{
				sousinryouDataAr.clear();
				fileSizes[2] = getMailAttachedFile(appP,MBP_DETAIL_BIT_MANUAL,sousinryouDataAr,null,false);
			}
		}
		{
			String S = opTypes.GetHashMap().get(MBP_DETAIL_STRING_PRINTER_DOC);
			if( S != null && S.compareTo("1") == 0)
			{
				sousinryouDataAr.clear();
				fileSizes[3] = getMailAttachedFile(appP,MBP_DETAIL_BIT_PRINTER_DOC,sousinryouDataAr,null,false);
			}
		}

		// In zip mode the four totals are summed: 12,000,000 bytes of photos plus 9,000,000 of
		// results is 21,000,000, which warns. Without zip each total is checked alone, so the same
		// files give no warning.
		int sizeFlag = 0;
		{
			String S = opTypes.GetHashMap().get(MBP_DETAIL_STRING_ZIP);

			if( S != null && S.compareTo("1") == 0)
			{
				int zipSize = fileSizes[0] + fileSizes[1] + fileSizes[2] + fileSizes[3];
				if( zipSize > 20000000 ){//サイズオーバーかっくにん
					sizeFlag = 1;
				}
			}
			else
			{
				if( fileSizes[0] > 20000000 ){//サイズオーバーかっくにん
					sizeFlag = 1;
				}else if( fileSizes[1] > 20000000 ){//サイズオーバーかっくにん
					sizeFlag = 1;
				}else if( fileSizes[2] > 20000000 ){//サイズオーバーかっくにん
					sizeFlag = 1;
				}else if( fileSizes[3] > 20000000 ){//サイズオーバーかっくにん
					sizeFlag = 1;
				}
			}
		}

		if( sizeFlag != 0 ) mess = mess + ifFileSizeOverwaring;

		// The question is appended before the photo note, so the note ends the text.
		mess = mess + ifMailconfrim;
		if( afterMessage.isEmpty() )
			return mess;
		else
			return mess + afterMessage;
	}


	/**
	 * Appends the paths of one group's files to retA and returns their total bytes in an int. With
	 * notSentOnly, the export, printer_doc and photo groups stop adding files once a running total
	 * passes the KB limit. For photos, already-sent files go to temp_Ar when it is non-null and
	 * are not counted.
	 */
	static private int getMailAttachedFile(ActKensyuuSystemActivity appP,int type,ArrayList<String> retA,ArrayList<String> temp_Ar,boolean notSentOnly) {
		// Type 0 yields nothing. A non-null temp_Ar combined with notSentOnly also returns 0
		// before any file is examined.
		if (type == 0) return 0;
		if (temp_Ar != null && notSentOnly) return 0;

		int ret = 0;

		// The limit is 14400 KB by default and 7200 KB when "ML送信量" is 0 or 10.
		int sousinryouSubPat = AppKensyuuApplication.m_ConfigData.GetPropInt("ML送信量");
		//送信量の上限(KB)
		int sousinryou = 28800 / 2;
		switch (sousinryouSubPat) {
			case 0:
			case 10:
				sousinryou = 28800 / 4;
				break;
		}



		// This is an else-if chain, so if several bits are set only the first matching group (in
		// this order) is collected. Every caller passes a single bit.
		if ((type & MBP_DETAIL_BIT_RESULT) == MBP_DETAIL_BIT_RESULT) {
			String expFullpath = JDbPathReign.GetMyExportPath(appP);
			File dirpath = new File(expFullpath);
			if (dirpath.exists() == false) return 0;

			ArrayList<String> fullPaths = appP.m_DocumentData.GetNinshikiGazouFiles2();
			if( fullPaths.isEmpty() ) return 0;
			int szFullPaths = fullPaths.size();
			for(int an = 0; an < szFullPaths; an++)
			{
				String nam2N = fullPaths.get(an);
				{
					// Takes the FCCUT3_FILEONLY part as the base for the output names and the
					// FCCUT3_FILEEXT part to look up the image kind.
					String ksvnam2 = jbaseFile.FileCutter3( nam2N, jbaseFile.FCCUT3_FILEONLY);
					String ext = jbaseFile.FileCutter3( nam2N, jbaseFile.FCCUT3_FILEEXT);
					JDSousekiData.VertexMakeType updatetype = appP.m_DocumentData.GetSousekiMaster().isSousekiJpegKind(ext);
					if (updatetype == JDSousekiData.VertexMakeType.MAKETYPE_AUTO_TANBOKU
							|| updatetype == JDSousekiData.VertexMakeType.MAKETYPE_AUTO_GAISHUU)
					{
						// Only the two automatic kinds have result images. Up to three files per
						// image are added (before, after, and a kind-specific result), and each
						// only if it exists.
						String namnmnmn = expFullpath+ksvnam2+"_認識前.jpg";
						{
							File fileOne = new File(namnmnmn);
							if( fileOne.exists())
							{
								retA.add(namnmnmn);
								// Each length is cast to int before adding, so totals assume sizes
								// fit in an int.
								ret += (int)fileOne.length();
							}
						}

						{
							namnmnmn = expFullpath+ksvnam2+"_認識後.jpg";
							File fileOne = new File(namnmnmn);
							if( fileOne.exists())
							{
								retA.add(namnmnmn);
								ret += (int)fileOne.length();
							}
						}

						if( updatetype == JDSousekiData.VertexMakeType.MAKETYPE_AUTO_TANBOKU )
							namnmnmn = expFullpath+ksvnam2+"_(自動認識結果).jpg";
						else
							namnmnmn = expFullpath+ksvnam2+"_(外周結果).jpg";

						{
							File fileOne = new File(namnmnmn);
							if( fileOne.exists())
							{
								retA.add(namnmnmn);
								ret += (int)fileOne.length();
							}
						}
					}
				}
			}
			return ret;

		}
		else if ((type & MBP_DETAIL_BIT_KSV) == MBP_DETAIL_BIT_KSV) {
			// The ksv file is the document file name plus ".ksv" under the apply-data path; at
			// most one file.
			String expFullpath = JDbPathReign.GetMyApplyDataPath();
			expFullpath += appP.m_DocumentFilename + ".ksv";

			File fio = new File(expFullpath);
			if (fio.exists()) {
				retA.add(expFullpath);
				ret += (int)(fio.length());
			}
		}
		else if ((type & MBP_DETAIL_BIT_EXPORT) == MBP_DETAIL_BIT_EXPORT)
		{
			// GetExportPath3 runs on a JDDocumentData2015pac built from the document, and with
			// "sousin_csvmode" "1" or "2" CustomWriteCsvNew runs with that number as its mode.
			// Every call for this group does this before listing, including the button enabling in
			// checkExistFileEnable.
			JDDocumentData2015pac tempDoc = new JDDocumentData2015pac(appP.m_DocumentData);
			tempDoc.GetExportPath3(appP,appP.m_DocumentFilename);
			String CsvMode = AppKensyuuApplication.m_ConfigData.GetPropString( "sousin_csvmode");

			if (CsvMode.compareTo("1") == 0 || CsvMode.compareTo("2") == 0) {
				int md = Integer.parseInt(CsvMode);
				StringBuilder hsb = new StringBuilder();
				CustomWriteCsv.CustomWriteCsvNew(appP, md, appP.m_DocumentFilename, appP.m_DocumentData, hsb);
				hsb.toString();
				m_Debug++;
			}

			String expFullpath = JDbPathReign.GetMyExportPath(appP);
			expFullpath += JDDocumentData2015pac.m_Export_Folder;

			File pDir = new File(expFullpath);
			if (pDir.exists() == false) return 0;
			int szCan = 0;
			int nansitu = 0;
			File[] files = pDir.listFiles();
			for (File fio : files) {
				// Every file in the folder is taken except one whose FCCUT3_FILEEXT part is
				// "makeday.txt".
				if (jbaseFile.FileCutter3(fio.getAbsolutePath(), jbaseFile.FCCUT3_FILEEXT).compareTo("makeday.txt") != 0) {
					// The running total includes skipped files, so once the limit is passed every
					// later file is skipped. With a 7200 KB limit and files of 3000, 3000 and 2000
					// KB, the totals are 3000, 6000 and 8000, and the third file is dropped.
					if (notSentOnly) {
						szCan += fio.length();
						nansitu = szCan / 1024;
						if (nansitu > sousinryou) continue;
					}
					retA.add(fio.getAbsolutePath());
					ret += fio.length();
				}
			}
		}
		else if ((type & MBP_DETAIL_BIT_PRINTER_DOC) == MBP_DETAIL_BIT_PRINTER_DOC)
		{
			String expFullpath = JDbPathReign.GetMyPrinterDocPath(appP);
			File pDir = new File(expFullpath);
			if (pDir.exists() == false) return 0;
			int szCan = 0;
			int nansitu = 0;

			File[] files = pDir.listFiles();
			for (File fio : files) {
				if (jbaseFile.FileCutter3(fio.getAbsolutePath(), jbaseFile.FCCUT3_FILEEXT).compareTo("makeday.txt") != 0) {
					if (notSentOnly) {
						szCan += fio.length();
						nansitu = szCan / 1024;
						if (nansitu > sousinryou) continue;
					}
					retA.add(fio.getAbsolutePath());
					ret += fio.length();
				}
			}
		}
		else if ((type & MBP_DETAIL_BIT_PHOTO) == MBP_DETAIL_BIT_PHOTO)
		{
			// Photos are offered only when CheckMailTitle returns an empty string.
			if (appP.CheckMailTitle().compareTo("") != 0) return 0;
			ArrayList<JDPhotData> pPhotC = appP.m_DocumentData.m_PhotData2018;
			if (pPhotC == null || pPhotC.size() == 0) return 0;

			String expFullpath = jbase.CheckSDCard();
			expFullpath += "BearuqPhots/";
			int szCan = 0;
			int nansitu = 0;
			for (int an = 0, sz = pPhotC.size(); an < sz; an++) {
				JDPhotData xxx = pPhotC.get(an);
				if (xxx == null) continue;
				if (xxx.m_Photname.compareTo("") == 0) continue;
				String expFullpath2 = expFullpath + xxx.m_Photname;
				// A photo with m_Sousin 1 counts as already sent and is never returned in retA.
				if (xxx.m_Sousin == 1) {
					//送信済み
					if (temp_Ar != null) temp_Ar.add(expFullpath2);
				}
				else {
					File fio = new File(expFullpath2);
					if (fio.exists()) {
						if (notSentOnly) {
							szCan += fio.length();
							nansitu = szCan / 1024;
							if (nansitu > sousinryou) continue;
						}
						retA.add(expFullpath2);
						ret += (int)(fio.length());
					}
				}
			}
		}
		else if ((type & MBP_DETAIL_BIT_MANUAL) == MBP_DETAIL_BIT_MANUAL) {
			// Manual images live under the SD card root in a folder named after the document, one
			// "_(Manual).jpg" per image whose kind is MAKETYPE_MANUAL.
			String expFullpath = jbase.CheckSDCard();
			expFullpath += "MyMaruta認識/MyMaruta手動層積/";
			expFullpath += appP.m_DocumentFilename + "/";

			File dirpath = new File(expFullpath);
			if (dirpath.exists() == false) return 0;

			ArrayList<String> fullPaths = appP.m_DocumentData.GetNinshikiGazouFiles2();
			if( fullPaths.isEmpty()) return 0;
			int szFullPaths = fullPaths.size();
			for(int an = 0; an < szFullPaths; an++) {
				String nam2N = fullPaths.get(an);
				{
					String ksvnam2 = jbaseFile.FileCutter3( nam2N, jbaseFile.FCCUT3_FILEONLY);
					String ext = jbaseFile.FileCutter3( nam2N, jbaseFile.FCCUT3_FILEEXT);
					JDSousekiData.VertexMakeType updatetype = appP.m_DocumentData.GetSousekiMaster().isSousekiJpegKind(ext);
					if( updatetype == JDSousekiData.VertexMakeType.MAKETYPE_MANUAL)
					{
						String namnmnmn = expFullpath + ksvnam2 + "_(Manual).jpg";
						File fio = new File(namnmnmn);
						if (fio.exists()) {
							retA.add(namnmnmn);
							ret += (int)(fio.length());
						}
					}
				}
			}
		}

		return ret;
	}
	/**
	 * True if any of the seven keys, Zip included, is "1". A setting with only Zip set passes
	 * here, but MailBulkSend then finds no group bit and stops without a message.
	 */
	public boolean CheckPropData( String S2 )
	{
		if( S2.compareTo("") == 0 ) return false;

		jbaseHashMapOneString opTypes = new jbaseHashMapOneString();
		opTypes.SetStringConfigdata(S2);
		HashMap<String,String> hm = opTypes.GetHashMap();
		for(int apn = 0, sz =  this.m_caDetailString.size(); apn < sz; apn++) {

			String S = this.m_caDetailString.get(apn);

			String S3 = hm.get(S);
			if( S3 != null && S3.compareTo("1") == 0)
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Only port, server, account and recipient stop the send. The message kept is the first one
	 * missing, in that order, and it is shown in a dialog.
	 */
	boolean CheckSMTP()
	{
		JMapStringToString conf =  AppKensyuuApplication.m_ConfigData;

		String temp1 = "";
		String MailBulkSend_SERVER = conf.GetPropString( "pSMTP_PORT");
		if( MailBulkSend_SERVER == null || MailBulkSend_SERVER.compareTo("") == 0 )
		{
			temp1 = "メール送信サーバのポート番号がありません";
		}
		String Host = conf.GetPropString( "pSMTP_SERVER");

		if( Host == null || Host.compareTo("") == 0 )
		{
			if( temp1.compareTo("") == 0 )
				temp1 = "メール送信サーバ設定がありません";
		}
		conf.GetPropString( "pSMTP_FROMMAIL");

		String ID = conf.GetPropString( "pSMTP_ACCOUNT");

		if ( ID == null || ID.compareTo("") == 0 )
		{
			if( temp1.compareTo("") == 0 )
				temp1 = "メール送信サーバ認証アカウントがありません";
		}
		conf.GetPropString( "pSMTP_PASSWORD");
		String Sousinsaki = conf.GetPropString( "p送信先MAIL");
		if( Sousinsaki == null || Sousinsaki.compareTo("") == 0 )
		{
			if( temp1.compareTo("") == 0 )
				temp1 = "メール送信先がありません";
		}

		if( temp1.compareTo("") != 0 )
		{
			JAlertDialog2.showHai(this.m_pappPointa, "確認", temp1);
			return false;
		}
		return true;
	}


	/**
	 * Lists the sent groups in bit order. For example, m_nEndKind 17 (1|16) gives
	 * "認識結果画像,撮影画像を送信しました。", and 0 gives the nothing-sent message.
	 */
	void EndMail()
	{
		String Message = "";
		if ((m_nEndKind & MBP_DETAIL_BIT_RESULT) == MBP_DETAIL_BIT_RESULT)
		{
			Message += MBP_DETAIL_STRING_RESULT;
		}
		if ((m_nEndKind & MBP_DETAIL_BIT_KSV) == MBP_DETAIL_BIT_KSV)
		{
			if( !Message.isEmpty() ) Message += ",";
			Message += MBP_DETAIL_STRING_KSV;
		}
		if ((m_nEndKind & MBP_DETAIL_BIT_EXPORT) == MBP_DETAIL_BIT_EXPORT)
		{
			if( !Message.isEmpty() ) Message += ",";
			Message += MBP_DETAIL_STRING_EXPORT;
		}
		if ((m_nEndKind & MBP_DETAIL_BIT_PRINTER_DOC) == MBP_DETAIL_BIT_PRINTER_DOC)
		{
			if( !Message.isEmpty() ) Message += ",";
			Message += "printer_doc";
		}
		if ((m_nEndKind & MBP_DETAIL_BIT_PHOTO) == MBP_DETAIL_BIT_PHOTO)
		{
			if( !Message.isEmpty() ) Message += ",";
			Message += MBP_DETAIL_STRING_PHOTO;
		}
		if ((m_nEndKind & MBP_DETAIL_BIT_MANUAL) == MBP_DETAIL_BIT_MANUAL)
		{
			if( !Message.isEmpty() ) Message += ",";
			Message += "手動層積結果画像";
		}


		if( Message.isEmpty() == false )
			Message += "を送信しました。";
		else
			Message = "送信するファイルはありませんでした";

		JAlertDialog2.showHaiDismiss(this.m_pappPointa, "メール送信",Message, new Dismiss2() {
			@Override
			public void DissmasFunction(Bundle b, boolean flag) {
				if( m_mainCallback != null )
					m_mainCallback.CallbackJump(1);
			}
		});
		// Cleared right after the dialog is shown, not when it is dismissed.
		m_nEndKind = 0;
	}

	public void SetMainCallback(JSimpleCallback mainCallback) {
		m_mainCallback= mainCallback;
	}

	/**
	 * メール送信エンジンで1通送信する。
	 */

	void IntentStart(JLoopSupportMailSS.SendData rfull, final JBulkMailCallback.JBulkMailCallback2 pastcallback){
		// A failure anywhere in building or starting the send ends in the catch block instead of
		// propagating.
		try
		{


			// The intent is never started here; it only carries the SMTP settings and message
			// parts into engine.SetFromIntent.
			Intent intent = new Intent(m_pappPointa, MainActivity.class);
			JMapStringToString conf =  AppKensyuuApplication.m_ConfigData;

			String MailBulkSend_SERVER = conf.GetPropString( "pSMTP_PORT");
			String Host = conf.GetPropString( "pSMTP_SERVER");
			String SousinsyaGmail = conf.GetPropString( "pSMTP_FROMMAIL");
			String ID = conf.GetPropString( "pSMTP_ACCOUNT");
			String Pass = conf.GetPropString( "pSMTP_PASSWORD");
			String Sousinsaki = conf.GetPropString( "p送信先MAIL");

			int num = rfull.m_fullpathAr.length;

			String tmpFiles = "";


			StringBuilder bodyTextsb = new StringBuilder();
			// The body lists the document file name and m_Zokusei1, the attachment count, then one
			// line per attachment with its FCCUT3_FILEEXT part.
			bodyTextsb.append(
				String.format("%s:%s\r\n%s:%s\r\n",
					"現場",m_pappPointa.m_DocumentFilename,
					"属性1",m_pappPointa.m_DocumentData.m_Zokusei1)
			);

			if( num > 0 )
			{
				bodyTextsb.append(String.format("データを%d個添付します。\r\n", num ));
			}
			else
			{
				bodyTextsb.append("添付はありません。\r\n");
			}

			// Paths are joined with commas, so two attachments give "pathA,pathB".
			for(int an = 0; an < num; an++)
			{
				if( an != 0 )
					tmpFiles += ",";
				tmpFiles += rfull.m_fullpathAr[an];
				bodyTextsb.append(jbase.FileCutter3(rfull.m_fullpathAr[an],jbase.FCCUT3_FILEEXT)+ "\r\n");

			}

			intent.putExtra("m_mlSubject", rfull.m_message230);
			intent.putExtra("m_mlBodytext", bodyTextsb.toString());


			intent.putExtra("m_mlTempFile",tmpFiles);
			intent.putExtra("m_mlPort",MailBulkSend_SERVER);
			intent.putExtra("m_mlHost", Host);
			intent.putExtra("m_mlSousinsyaG", SousinsyaGmail);
			intent.putExtra("m_mlID", ID);
			intent.putExtra("m_mlPass", Pass);
			intent.putExtra("m_mlSousinsaki", Sousinsaki);
			MailSousinEngineSZ engine = new MailSousinEngineSZ();
			engine.SetFromIntent(intent);

			// Forwards the engine's status string; the bulk sender treats only "送信終了" as success.
			engine.SetCallBack((s)->{
				if(pastcallback != null )
					pastcallback.CallbackJump(s);
			});

			// "ML_SOUSIN_FILE_ENCODE" values outside 0..2 fall back to 0.
			int temmInt = AppKensyuuApplication.m_ConfigData.GetPropInt( "ML_SOUSIN_FILE_ENCODE");

			int EncodeInt = 0;
			if( temmInt >= 0 && temmInt <= 2 )
				EncodeInt = temmInt;

			engine.MailSousinEngine(m_pappPointa,EncodeInt);
		}
		catch(Throwable e){
			// Reporting "" makes the bulk callback take the failure path, so a failed start is
			// handled like a failed send.
			if(pastcallback != null )
				pastcallback.CallbackJump("");
		}
	}
	public interface JBulkMailCallback {
		void CallbackJump(String S);
		/**
		 * Holds an arbitrary object for the callback. MailBulkSend passes its list of original
		 * files, so the zip-mode callback can still see them after they are packed.
		 */
		static public class JBulkMailCallback2 implements JBulkMailCallback {
			public Object m_HolderObject = null;
			public JBulkMailCallback2(Object obj) { m_HolderObject = obj;}
			public void CallbackJump(String S2) {
			}
		}
	}

	/**
	 * Setting-driven entry: builds the pending mask from the saved flags and starts the chain with
	 * the SMTP check enabled.
	 */
	public void MailBulkSend() {


		String S2 = AppKensyuuApplication.m_ConfigData.GetPropString("一括メール送信setup");
		if( this.CheckPropData( S2 ) == false )
		{
			Toast.makeText(this.m_pappPointa, "一括送信設定されていません。", Toast.LENGTH_LONG).show();
			return;
		}



		jbaseHashMapOneString opTypes = new jbaseHashMapOneString();
		opTypes.SetStringConfigdata(S2);

		// Rebuilt from scratch, so bits left over from an earlier run are discarded.
		m_nMailKind = 0;

		for(int apn = 0, sz =  this.m_caDetailString.size(); apn < sz; apn++) {

			String S = m_caDetailString.get(apn);


			String S3 = opTypes.GetHashMap().get(S);
			if (S3 != null && S3.compareTo("1") == 0) {

				int bitIndex = GetBit(apn);
				if(bitIndex == 0) continue;
				m_nMailKind = m_nMailKind | bitIndex;
			}
		}

		// Reached when only Zip, or nothing that maps to a bit, is set.
		if( m_nMailKind == 0 )
			return;

		String S3 = opTypes.GetHashMap().get(MBP_DETAIL_STRING_ZIP);

		boolean bBool = false;

		if (S3 != null && S3.compareTo("1") == 0) {
			bBool = true;
		}
		MailBulkSend(true, bBool, false);


	}

	/**
	 * 選択された種類を送信する。zip時はまとめて1通、それ以外は1種類ずつ送信し、送信後に残りを再帰で送る。
	 */
	public void MailBulkSend(boolean check1, boolean bZipOne,boolean popChy) {
		// A call with no pending group does nothing, which also stops the recursive chain.
		if( m_nMailKind == 0)
			return;

		// Settings are checked only on the first call; the recursive calls from the callback pass
		// false. On failure all three masks reset so IsSendPermission allows a new send.
		if( check1 )
		if( CheckSMTP() == false )
		{
			m_nNowKind = 0;
			m_nMailKind = 0;
			m_nEndKind = 0;
			return;
		}

		JLoopSupportMailSS.SendData rfull = new JLoopSupportMailSS.SendData();

		ArrayList<String> rvArray = new ArrayList<>();
		// Per-group buffer used in zip mode; each group's files are collected here and then added
		// to rvArray.
		ArrayList<String> temp_Ar = new ArrayList<>();

		//非zip時は今回送る1種類を選んだらtrue
		boolean bOneKind = false;

		// In per-group mode the first pending group in the order result, ksv, export, printer_doc,
		// photo, manual is chosen and its bit cleared. In zip mode every pending group is gathered
		// and no bit is cleared.
		if( (m_nMailKind & MBP_DETAIL_BIT_RESULT) == MBP_DETAIL_BIT_RESULT)
		{
			if (bZipOne == false) {
				getMailAttachedFile(this.m_pappPointa, MBP_DETAIL_BIT_RESULT, rvArray,null,false);
				rfull.m_message230 = "検収システム２：" + MBP_DETAIL_STRING_RESULT;
				m_nNowKind = MBP_DETAIL_BIT_RESULT;
				m_nMailKind = m_nMailKind & ~MBP_DETAIL_BIT_RESULT;
				bOneKind = true;
			}
			else {
				{
					temp_Ar.clear();
					getMailAttachedFile(this.m_pappPointa, MBP_DETAIL_BIT_RESULT, temp_Ar,null,false);
					rvArray.addAll(temp_Ar);
				}
			}
		}

		if( bOneKind == false )
			if( (m_nMailKind & MBP_DETAIL_BIT_KSV) == MBP_DETAIL_BIT_KSV)
			{
				if( bZipOne ){
					{
						temp_Ar.clear();
						getMailAttachedFile(this.m_pappPointa,MBP_DETAIL_BIT_KSV,temp_Ar,null,false);
						rvArray.addAll(temp_Ar);
					}
				}
				else
				{
					getMailAttachedFile(this.m_pappPointa,MBP_DETAIL_BIT_KSV,rvArray,null,false);
					rfull.m_message230 = "検収システム２：" + MBP_DETAIL_STRING_KSV;
					m_nNowKind = MBP_DETAIL_BIT_KSV;
					m_nMailKind = m_nMailKind & ~MBP_DETAIL_BIT_KSV;
					bOneKind = true;
				}
			}


		if( bOneKind == false )
			if( (m_nMailKind & MBP_DETAIL_BIT_EXPORT) == MBP_DETAIL_BIT_EXPORT)
			{
				if( bZipOne ){
					{
						temp_Ar.clear();
						getMailAttachedFile(this.m_pappPointa,MBP_DETAIL_BIT_EXPORT,temp_Ar,null,false);
						rvArray.addAll(temp_Ar);
					}

				}
				else
				{
					// In per-group mode export and printer_doc use the size cap; in zip mode they
					// do not, while photos are capped in both modes.
					getMailAttachedFile(this.m_pappPointa,MBP_DETAIL_BIT_EXPORT,rvArray,null,true);
					rfull.m_message230 = "検収システム２：" + MBP_DETAIL_STRING_EXPORT;
					m_nNowKind = MBP_DETAIL_BIT_EXPORT;
					m_nMailKind = m_nMailKind & ~MBP_DETAIL_BIT_EXPORT;
					bOneKind = true;
				}
			}

		if( bOneKind == false )
			if( (m_nMailKind & MBP_DETAIL_BIT_PRINTER_DOC) == MBP_DETAIL_BIT_PRINTER_DOC)
			{
				if( bZipOne ){
					temp_Ar.clear();
					getMailAttachedFile(this.m_pappPointa,MBP_DETAIL_BIT_PRINTER_DOC,temp_Ar,null,false);
					rvArray.addAll(temp_Ar);
				}
				else
				{
					getMailAttachedFile(this.m_pappPointa,MBP_DETAIL_BIT_PRINTER_DOC,rvArray,null,true);
					rfull.m_message230 = "検収システム２：printer_doc";
					m_nNowKind = MBP_DETAIL_BIT_PRINTER_DOC;
					m_nMailKind = m_nMailKind & ~MBP_DETAIL_BIT_PRINTER_DOC;
					bOneKind = true;
				}
			}

		if( bOneKind == false )
			if( (m_nMailKind & MBP_DETAIL_BIT_PHOTO) == MBP_DETAIL_BIT_PHOTO)
			{
			if( bZipOne ){
				temp_Ar.clear();
				getMailAttachedFile(this.m_pappPointa,MBP_DETAIL_BIT_PHOTO,temp_Ar,null,true);
				rvArray.addAll(temp_Ar);
			}
			else
			{
					getMailAttachedFile(this.m_pappPointa,MBP_DETAIL_BIT_PHOTO,rvArray,null,true);
					rfull.m_message230 = "検収システム２：" + MBP_DETAIL_STRING_PHOTO;

					m_nNowKind = MBP_DETAIL_BIT_PHOTO;
					m_nMailKind = m_nMailKind & ~MBP_DETAIL_BIT_PHOTO;
					bOneKind = true;
			}
			}

		if( bOneKind == false )
			if( (m_nMailKind & MBP_DETAIL_BIT_MANUAL) == MBP_DETAIL_BIT_MANUAL)
			{
				if( bZipOne ){
					temp_Ar.clear();
					getMailAttachedFile(this.m_pappPointa,MBP_DETAIL_BIT_MANUAL,temp_Ar,null,false);
					rvArray.addAll(temp_Ar);
				}
				else
				{
					// bOneKind is not set here, but manual is the last group checked, so nothing
					// later depends on it.
					getMailAttachedFile(this.m_pappPointa,MBP_DETAIL_BIT_MANUAL,rvArray,null,false);
					rfull.m_message230 = "検収システム２：手動層積結果画像";

					m_nNowKind = MBP_DETAIL_BIT_MANUAL;
					m_nMailKind = m_nMailKind & ~MBP_DETAIL_BIT_MANUAL;

				}
			}

		// A group with no files sends nothing and never enters m_nEndKind; the chain moves on
		// below.
		if(  rvArray.isEmpty() == false )
		{
			if (bZipOne) {
				String rpathommb = JDbPathReign.GetMyExportPath(this.m_pappPointa);
				SYSTEMTIME st = jbase.GetLocalTime();
				// The zip is named from the local time as year, month, day, underscore, hour,
				// minute, second, zero-padded, and written into the export path.
				String timeFile = String.format( "%04d%02d%02d_%02d%02d%02d.zip",st.wYear, st.wMonth, st.wDay, st.wHour, st.wMinute, st.wSecond);
				rpathommb += timeFile;
				try {
					// A zip failure resets all masks and aborts the whole run.
					createZip.createMakeZip1(rpathommb, rvArray);
				} catch (IOException e) {
					JAlertDialog2.showHai(this.m_pappPointa, "メール送信", "Zip圧縮に失敗しました。\n処理を中止します。");
					m_nNowKind = 0;
					m_nMailKind = 0;
					m_nEndKind = 0;
					return;
				}
				rfull.m_message230 = "検収システム２：検収一括メール送信";
				rfull.m_fullpathAr = new String[1];
				rfull.m_fullpathAr[0] = rpathommb;

			} else {
				// In per-group mode the attachments are the group's own files.
				rfull.m_fullpathAr = rvArray.toArray(new String[0]);//選択されたデータが入ってる。
			}
			// Runs when the engine reports a result; the next mail is started only from here, so
			// mails go out one at a time.
			IntentStart(rfull,new JBulkMailCallback.JBulkMailCallback2(rvArray){
				public void CallbackJump(String S2)
				{
					// If the activity is gone, the zip is removed and all state reset, with no
					// dialogs and no further sends.
					if(m_pappPointa.isDestroyed()||m_pappPointa.isFinishing())
					{
						if(bZipOne)
							jbaseFile.deleteFile(rfull.m_fullpathAr[0]);
						m_nNowKind = 0;
						m_nMailKind = 0;
						m_nEndKind = 0;
						return;
					}

					boolean bSousinsyuryou = false;
					if(S2.compareTo("送信終了")==0)
						bSousinsyuryou = true;
					//作成したzipを消す
					if(bZipOne)
					{
						jbaseFile.deleteFile(rfull.m_fullpathAr[0]);
					}
					if(bSousinsyuryou )
					{
						// In zip mode m_nMailKind still holds every requested bit, so one
						// successful mail marks all groups as sent.
						if( bZipOne )
							m_nEndKind = m_nMailKind; //すべてになる
						else
							m_nEndKind = m_nEndKind | m_nNowKind;

						boolean zzBool = false;

						if (bZipOne)
							zzBool = ((m_nMailKind & MBP_DETAIL_BIT_PHOTO) == MBP_DETAIL_BIT_PHOTO);
						else
							zzBool = (m_nNowKind == MBP_DETAIL_BIT_PHOTO);

						//撮影画像を送信済みにする
						if (zzBool) {
							String[] rrrarx7__ = null;
							// In zip mode m_fullpathAr holds only the zip, so the original list
							// kept in m_HolderObject is scanned instead.
							if (bZipOne)
								rrrarx7__ = ((ArrayList<String>) m_HolderObject).toArray(new String[0]);//選択されたデータが入ってる。
							else
								rrrarx7__ = rfull.m_fullpathAr;

							int szArray = rrrarx7__.length;

							for(int pn = 0; pn<szArray; pn++)
							{
								String rr = rrrarx7__[pn];
								// Only .jpg paths are checked (case-insensitive). Any whose
								// FCCUT3_FILEEXT part matches a photo record is marked sent with
								// type 0 and the current time.
								if( jbase.FileCutter3(rr, jbase.FCCUT3_EXTONLY).toLowerCase().compareTo(".jpg") == 0) {
									String S8 = jbase.FileCutter3(rr,jbase.FCCUT3_FILEEXT);
									JDPhotData pd = m_pappPointa.m_DocumentData.GetPhotData(S8);
									if( pd != null)
									{
										pd.m_Sousin = 1;
										pd.m_SousinType = 0;
										pd.m_SousinDate = SYSTEMTIME.GetLocalTimeF();
									}
								}
							}

						}

						{
							boolean zzzzBoo = false;
							if (bZipOne)
								zzzzBoo = ((m_nMailKind & MBP_DETAIL_BIT_EXPORT) == MBP_DETAIL_BIT_EXPORT);
							else
								zzzzBoo = (m_nNowKind == MBP_DETAIL_BIT_EXPORT);

							//export送信日時を記録して保存
							if (zzzzBoo) {
								SYSTEMTIME st = jbase.GetLocalTime();

								{
									// The export send time is stored in the document and saved.
									m_pappPointa.m_DocumentData.m_mailSousinDated = String.format("%02d/%02d/%02d %02d:%02d'%02d", st.wYear, st.wMonth, st.wDay, st.wHour, st.wMinute, st.wSecond);
									m_pappPointa.FileSaver();

								}
							}
						}
					}
					else{
						// A failure before any group has succeeded aborts the run. After at least
						// one success, a failed group is left out of m_nEndKind and the chain
						// continues.
						if( m_nEndKind == 0 ) {
							m_nNowKind = 0;
							m_nMailKind = 0;
							m_nEndKind = 0;
							JAlertDialog2.showHaiDismiss(m_pappPointa, "メール確認", "初回メール送信に失敗したので\n処理を中止します。",new Dismiss2() {
								@Override
								public void DissmasFunction(Bundle b, boolean flag) {

								}
							});
							return;
						}
					}
					// A zip send covers every group, so nothing is left pending.
					if( bZipOne )
						m_nMailKind = 0;//全部終わり


					m_nNowKind = 0;
					if( m_nMailKind != 0)
					{
						MailBulkSend(false,bZipOne,popChy);
					}
					else{
						EndMail();
					}


				}});
		}else{
			// Same continuation as the callback, for a group that had no files.
			m_nNowKind = 0;

			if( m_nMailKind != 0)
			{
				MailBulkSend(false,bZipOne,popChy);
			}
			else{
				EndMail();
			}
		}
	}

	/**
	 * Both OK and cancel remove this view through the parent manager.
	 */
	@Override
	public void OnOK() {
		this.m_parentKanriClass2.popView();
	}
	@Override
	public void OnCancel() {
		this.m_parentKanriClass2.popView();
	} ;
	@Override
	public void OnClose() {

	} ;



	/**
	 * Maps a detail index to its checkbox id; -1 means no checkbox.
	 */
	int GetResourceID(int n)
	{
		switch(n)
		{
			case MBP_DETAIL_INDEX_RESULT		:return R.id.checkBox_bulk1;
			case MBP_DETAIL_INDEX_KSV 			:return R.id.checkBox_bulk2;
			case MBP_DETAIL_INDEX_EXPORT 		:return R.id.checkBox_bulk3;
			case MBP_DETAIL_INDEX_PRINTER_DOC 	:return R.id.checkBox_bulk4;
			case MBP_DETAIL_INDEX_PHOTO :return R.id.checkBox_bulk5;
			case MBP_DETAIL_INDEX_MANUAL:return R.id.checkBox_bulk6;
			case MBP_DETAIL_INDEX_ZIP:return R.id.checkBox_zip;
			default : return -1;
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Sizes are adjusted after the base layout pass on every layout.
		LayoutAutoResizeing();
	}

	@Override
	protected void OnLayoutInitialAfter()
	{
		// Checkbox state, button enabling and the document name label are set once the initial
		// layout is done; any error is swallowed.
		try
		{
			checkCheckbox();
			checkExistFileEnable();

			TextView tv = this.findViewById(R.id.txt_bulkprojectname);
			tv.setText(this.m_pappPointa.m_DocumentFilename +".ksv");
		}catch(Throwable ase){}

	}

	/**
	 * Only ticks boxes whose flag is "1"; the others keep the state the layout gives them.
	 */
	void checkCheckbox()
	{
		try
		{
			String S2 = AppKensyuuApplication.m_ConfigData.GetPropString("一括メール送信setup");
			jbaseHashMapOneString opTypes = new jbaseHashMapOneString();
			opTypes.SetStringConfigdata(S2);

			for(int apn = 0; apn < this.m_caDetailString.size(); apn++) {

				String S = this.m_caDetailString.get(apn);


				String S3 = opTypes.GetHashMap().get(S);
				if( S3 != null && S3.compareTo("1") == 0)
				{
					int rrM = GetResourceID(apn);
					if( rrM != -1 )
					{
						CheckBox table1 = this.findViewById(rrM);
						table1.setChecked(true);
					}
				}
			}

		}
		catch(Throwable ase){}
	}

	/**
	 * Enables each send button only if its group currently has files, using uncapped lists. The
	 * labels for result, photo and manual show file counts and decimal sizes.
	 */
	void checkExistFileEnable()
	{
		String S;
		ArrayList<String> temp_Ar = new ArrayList<>();

		{
			int sousek = 0;
			sousek = getMailAttachedFile(this.m_pappPointa, MBP_DETAIL_BIT_RESULT, temp_Ar,null,false);

			boolean btn_Enable = (!temp_Ar.isEmpty());

			String szS ="";
			if( sousek > 0 )
			{
				szS = "("+ getSendFileSizeString(sousek) +")";
			}
			S = String.format("(送るべきファイル数 %d"+szS+")",temp_Ar.size());
			TextView tv = this.findViewById(R.id.txt_bulk1);
			tv.setText(S);
			View b = this.findViewById(R.id.button_bulk1);
			b.setEnabled(btn_Enable);
		}

		{
			temp_Ar.clear();
			getMailAttachedFile(this.m_pappPointa, MBP_DETAIL_BIT_KSV, temp_Ar,null,false);
			boolean btn_Enable = (!temp_Ar.isEmpty());
			View b = this.findViewById(R.id.button_bulk2);
			b.setEnabled(btn_Enable);
		}

		{
			temp_Ar.clear();
			getMailAttachedFile(this.m_pappPointa, MBP_DETAIL_BIT_EXPORT, temp_Ar,null,false);
			boolean btn_Enable = (!temp_Ar.isEmpty());
			View b = this.findViewById(R.id.button_bulk3);
			b.setEnabled(btn_Enable);
		}

		{
			temp_Ar.clear();
			getMailAttachedFile(this.m_pappPointa, MBP_DETAIL_BIT_PRINTER_DOC, temp_Ar,null,false);
			boolean btn_Enable = (!temp_Ar.isEmpty());
			View b = this.findViewById(R.id.button_bulk4);
			b.setEnabled(btn_Enable);
		}

		{
			temp_Ar.clear();
			// When CheckMailTitle returns non-empty text, the photo button is disabled and that
			// text becomes the label.
			S = this.m_pappPointa.CheckMailTitle();
			ArrayList<JDPhotData> pPhotC = this.m_pappPointa.m_DocumentData.m_PhotData2018;
			boolean btn_Enable = true;
			if( S.compareTo("") == 0 ){
				if( ( pPhotC == null || pPhotC.size() == 0 ))
				{
					S = "ファイルがありません。";
					btn_Enable = false;
				}
				else{
					{
						ArrayList<String> temp_Ar_送信済み = new ArrayList<>();
						int sousek = 0;
						// The unsent list fills temp_Ar and the sent list fills the other list, so
						// the label shows total = unsent + sent, and the size covers unsent photos
						// only.
						sousek = getMailAttachedFile(this.m_pappPointa,MBP_DETAIL_BIT_PHOTO,temp_Ar,temp_Ar_送信済み,false);

						btn_Enable = (!temp_Ar.isEmpty());//未送信が１以上

						String szS ="";
						if( sousek > 0 )
						{
							szS = "("+ getSendFileSizeString(sousek) +")";
						}
						S = String.format("(ファイル数 %d 未送信 %d"+szS+")",temp_Ar.size() + temp_Ar_送信済み.size(), temp_Ar.size());

					}
				}
			}
			else{
				btn_Enable = false;
			}

			TextView tv = this.findViewById(R.id.txt_bulk5);
			tv.setText(S);
			View b = this.findViewById(R.id.button_bulk5);
			b.setEnabled(btn_Enable);
		}
		{
			int sousek = 0;
			temp_Ar.clear();
			sousek = getMailAttachedFile(this.m_pappPointa, MBP_DETAIL_BIT_MANUAL, temp_Ar,null,false);
			boolean btn_Enable = (!temp_Ar.isEmpty());
			String szS ="";
			if( sousek > 0 )
			{
				szS = "("+ getSendFileSizeString(sousek) +")";
			}
			S = String.format("(送るべきファイル数 %d"+szS+")",temp_Ar.size());
			TextView tv = this.findViewById(R.id.txt_bulk6);
			tv.setText(S);
			View b = this.findViewById(R.id.button_bulk6);
			b.setEnabled(btn_Enable);
		}


	}

	/**
	 * Uses decimal units rounded to whole numbers: 2,345 gives "2KB", 1,500,000 gives "2MB", and
	 * exactly 1000 gives "1000B".
	 */
	String getSendFileSizeString(int sousek)
	{
		String szS ="";
		if( sousek > 1000000 )
		{
			double a  = (double)sousek/(double)1000000;
			szS = String.format("%.0fMB",a );
		}else if( sousek > 1000 )
		{
			double a  = (double)sousek/(double)1000;
			szS = String.format("%.0fKB",a );
		}
		else{
			szS = String.format("%dB",sousek );
		}
		return szS;
	}

	@Override
	public void onClick(View view) {

		int id = view.getId();
		// Saves all seven checkbox states, Zip included, as "1"/"0" under the setting key,
		// persists the map, then closes the view.
		if (id == R.id.idok) {
			jbaseHashMapOneString opTypes = new jbaseHashMapOneString();
			for (int apn = 0, sz = this.m_caDetailString.size(); apn < sz; apn++) {
				String S = m_caDetailString.get(apn);
				int a = GetResourceID(apn);
				if (a != -1) {
					CheckBox table1 = this.findViewById(a);
					String S2 = "0";
					if (table1.isChecked()) S2 = "1";
					jbaseHashMapOneString.jbaseHashMapOnStringResult rr = new jbaseHashMapOneString.jbaseHashMapOnStringResult();
					rr.m_key = S;
					rr.m_value = S2;
					opTypes.m_datas.add(rr);
				}
			}
			String S = opTypes.GetStringConfigdata();
			AppKensyuuApplication.m_ConfigData.SetPropVal("一括メール送信setup", S);
			AppKensyuuApplication.m_ConfigData.SaveMap();
			this.OnOK();
			return;
		}
		else if (id == R.id.idcancel) {
			this.OnCancel();
			return;
		}

		// Send buttons are refused while a send is pending or running.
		if( IsSendPermission() == false )
		{
			JAlertDialog2.showHaiDismiss(this.m_pappPointa, "メール確認", "メール送信中のため送信できません",new Dismiss2() {
				@Override
				public void DissmasFunction(Bundle b, boolean flag) {

				}
			});
			return;
		}
		else
		{//データをチェックして確認ダイアログを出す
			String ifFileSizeOverwaring="\n添付サイズが20MBを超えています。\nメールサーバーによっては送信失敗する場合があります。";
			String ifMailconfrim="\nよろしいですか？";

			boolean condition_continue = true;
			String mess = "対象のファイルがありません。";


			ArrayList<String> temp_Ar = new ArrayList<>();
			int nhaito;

			if( id == R.id.button_bulk1 )
			{//認識結果画像
				// Each button builds a message and, when files exist, sets m_nMailKind to that
				// single group. The 20MB warning is added only for result, printer_doc and manual.
				nhaito = getMailAttachedFile(this.m_pappPointa,MBP_DETAIL_BIT_RESULT, temp_Ar, null,false);
				condition_continue = !temp_Ar.isEmpty();
				if( condition_continue )
				{
					mess = "認識結果画像を送信します";
					if( nhaito > 20000000 ){//サイズオーバーかっくにん
						mess += ifFileSizeOverwaring;
					}
					mess += ifMailconfrim;
					m_nMailKind = MBP_DETAIL_BIT_RESULT;
				}
			}
			else if (id == R.id.button_bulk2 )
			{//データファイル
				nhaito = getMailAttachedFile(this.m_pappPointa,MBP_DETAIL_BIT_KSV, temp_Ar, null,false);
				condition_continue = !temp_Ar.isEmpty();
				if( condition_continue == false)
					mess = "ksvを送信できません。";
				else {
					m_nMailKind = MBP_DETAIL_BIT_KSV;

					mess = "ksvを送信します。";
					mess += ifMailconfrim;
				}
			}
			else if (id == R.id.button_bulk3 )
			{//exportフォルダーの中のファイル
				boolean cansive = true;
				// The export and printer_doc buttons use the size cap, so the count in the message
				// is of capped files.
				nhaito = getMailAttachedFile(this.m_pappPointa,MBP_DETAIL_BIT_EXPORT, temp_Ar, null,cansive);
				condition_continue = !temp_Ar.isEmpty();
				if( condition_continue )
				{
					mess = "export内のファイル(";
					mess += + temp_Ar.size();
					mess += "個)を送信します。";
					mess += ifMailconfrim;
					m_nMailKind = MBP_DETAIL_BIT_EXPORT;
				}
			}
			else if (id == R.id.button_bulk4 )
			{//printer doc側
				boolean cansive= true;
				nhaito = getMailAttachedFile(this.m_pappPointa,MBP_DETAIL_BIT_PRINTER_DOC, temp_Ar, null,cansive);
				condition_continue = !temp_Ar.isEmpty();
				if( condition_continue )
				{
					mess = "printer_doc内のファイル(";
					mess += + temp_Ar.size();
					mess += "個)を送信します。";
					if( nhaito > 20000000 ){//サイズオーバーかっくにん
						mess += ifFileSizeOverwaring;
					}
					mess += ifMailconfrim;
					m_nMailKind = MBP_DETAIL_BIT_PRINTER_DOC;
				}
			}
			else if (id == R.id.button_bulk5 )
			{//撮影画像
				temp_Ar.clear();
				ArrayList<String> temp_Ar_送信済み = new ArrayList<>();
				// nhaito here is the number of unsent photos without the cap; the capped second
				// pass gives how many will be sent, for example "未送信画像10個中6個送信します。".
				getMailAttachedFile(this.m_pappPointa,MBP_DETAIL_BIT_PHOTO, temp_Ar, temp_Ar_送信済み,false);

				nhaito = temp_Ar.size();
				temp_Ar.clear();

				getMailAttachedFile(this.m_pappPointa, MBP_DETAIL_BIT_PHOTO, temp_Ar,null,true);
				condition_continue = !temp_Ar.isEmpty();

				if( condition_continue )
				{

					mess = String.format("未送信画像%d個中%d個送信します。",nhaito ,temp_Ar.size()  );
					m_nMailKind = MBP_DETAIL_BIT_PHOTO;

					mess +=	ifMailconfrim;
				}
			}
			else if (id == R.id.button_bulk6 )
			{//手動層積の結果画像
				nhaito = getMailAttachedFile(this.m_pappPointa,MBP_DETAIL_BIT_MANUAL, temp_Ar, null,false);
				condition_continue = !temp_Ar.isEmpty();
				if( condition_continue )
				{
					mess = "手動層積結果画像を送信します。";
					if( nhaito > 20000000 ){//サイズオーバーかっくにん
						mess += ifFileSizeOverwaring;
					}
					mess += ifMailconfrim;
					m_nMailKind = MBP_DETAIL_BIT_MANUAL;
				}

			}

			else
			{
				// Any other clicked id ends in the refusal dialog with an empty message.
				mess = "";
				condition_continue = false;
			}


			if( condition_continue == false)
			{
				m_nMailKind = 0;
				JAlertDialog2.showHaiDismiss(this.m_pappPointa, "メール確認", mess,new Dismiss2() {
					@Override
					public void DissmasFunction(Bundle b, boolean flag) {

					}
				});
				return ;
			}

			// On OK the single-group send starts without zip and then the view closes. On cancel
			// the mask set above is cleared so IsSendPermission allows sending again.
			JAlertDialog2.showMessageType2Dismiss(this.m_pappPointa, "メール確認", mess,"OK","CANCEL",new Dismiss2() {
				@Override
				public void DissmasFunction(Bundle b, boolean flag) {
					boolean bOK = JAlertDialog2.isOk(b,flag);

					if( bOK == false ){
						m_nMailKind = 0 ;
					}
					else{
						MailBulkSend(true,false,true);
						OnOK();
					}

				}});
		}
	}




}
