/*
 * Shows the files and folders under m_InitPath in a sortable GridViewRaku grid, lets the user
 * check entries and delete them after a confirmation dialog, and reports cancel (0) or OK (1)
 * through a callback. Initial inflates the layout, wires the listeners, sets default search
 * settings, calls the ConstractBreak_Setup hook and scans the disk into m_FilesData. The first
 * onLayout hides the panel, rescales fonts and sizes in posted handler runs, then shows it and
 * calls OnLayoutInitialAfter, which renders the grid through GridDispStart. GridDispStart restores
 * the sort order and column saved in m_propSystem, so SetPropSystem must be called before the
 * first layout completes.
 */
package be.solvifen.base.control5;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import be.solvifen.AppData;
import be.solvifen.JMapStringToStringVirtual;
import be.solvifen.base.JFileSearch;
import be.solvifen.base.jbaseAutoKakusyuku;
import be.solvifen.base.jbaseCallBack;
import be.solvifen.base.jbaseFile;
import be.solvifen.base.primitive.JDouble;
import be.solvifen.kensyuucommonlib.R;

import java.io.File;
import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class FileOpenCommonRaku extends RelativeLayout
{
	/**
	 * Host activity, obtained by casting the constructor's context, so the constructors need an
	 * Activity context or the cast throws ClassCastException; it is also used for the confirmation
	 * dialog and for rescaling.
	 */
	protected Activity pappPointa = null;

	/**
	 * Receives 0 from OnCancel and 1 from OnOK; while it is null both methods do nothing.
	 */
	jbaseCallBack.JSimpleCallback m_onOK_Callback = null;

	/**
	 * Holds the persisted sort order and sort column; the sort-tap callback writes and saves them,
	 * and GridDispStart reads them back.
	 */
	public JMapStringToStringVirtual m_propSystem = null;

	Handler m_handler = new Handler();


	/**
	 * Stays true only until the first onLayout, so the rescale-and-show sequence runs once.
	 */
	boolean m_initial_layout = true; 
	public void SetPropSystem(JMapStringToStringVirtual propSystem) { m_propSystem = propSystem; }


	public String m_CaptionTitleBase = "";
	/**
	 * Directory prefix joined to each listed name by plain concatenation, with no separator added
	 * in between.
	 */
	protected String m_InitPath;

	/**
	 * Extensions are searched one at a time; an entry equal to "Folder" is not searched as an
	 * extension but adds directories to the listing.
	 */
	protected String[] m_ExtArray = null;
	boolean  m_FolderSelectMode = false;

	int m_DirectrySearchMode = 0;

	/**
	 * Rebuilt by every FileRetrySearch; GridDispStart and SetDataListGridraku read it and expect
	 * it to be non-null.
	 */
	public ArrayList<FileDataInfo> m_FilesData = null;




	public FileOpenCommonRaku(Context context)
	{
		super(context);
		pappPointa = (Activity)context;
		Initial(context);
	}

	public FileOpenCommonRaku(Context context , AttributeSet attrs)
	{
		super(context , attrs);
		pappPointa = (Activity)context;

		Initial(context);
	}

	public FileOpenCommonRaku(Context context , AttributeSet attrs , int defStyle)
	{
		super(context , attrs , defStyle);
		pappPointa = (Activity)context;

		Initial(context);
	}

	/**
	 * The defaults are set before ConstractBreak_Setup runs, so a subclass can overwrite
	 * m_InitPath or m_ExtArray there before SetPathDisp and FileRetrySearch read them. Any
	 * Throwable thrown here is swallowed, and every later step in the block is skipped.
	 */
	protected void Initial(Context context)
	{
		try
		{
			inflate(context , R.layout.br2_comonlib_test_fileopenlist_gridraku , this);



			GridViewRaku GVR = (GridViewRaku)findViewById(R.id.grid_rakuview_2019);
			GVR.pappPointa2 = (Activity)context;

			GVR.m_MultiModeSetteiCheckBox =  (CheckBox)findViewById(R.id.gridraku_multicheck);
			GVR.SetHeaderInfo(new Integer[]{0, 1, 1});


			ArrayList<View> SortColm = new ArrayList<View>();
			SortColm.add(findViewById(R.id.grid_head_sortcolm1 ));
			SortColm.add(findViewById(R.id.grid_head_sortcolm2 ));
			SortColm.add(findViewById(R.id.grid_head_sortcolm3 ));
			// The three header views are sort columns 0, 1 and 2, in the same order as the name,
			// size and date fields of each row built by SetDataListGridraku.
			GVR.SetHeaderInfoSortColm(SortColm ,  Color.rgb(200, 32, 32));


			findViewById(R.id.br2fileopen_folderchange_waku ).setVisibility(View.INVISIBLE);
			findViewById(R.id.br2fileopen_zipkaitou_waku ).setVisibility(View.INVISIBLE);

			((ToggleButton)findViewById(R.id.grid_head_sortcheck )).setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) ->
			{
				GridViewRaku GVR2 = (GridViewRaku)findViewById(R.id.grid_rakuview_2019);
				GVR2.SetSortJun(isChecked);
			});

			// A count of 0 leaves checkbox mode and hides the checkbox, the delete button and the
			// counter; 1 shows "1 file" and 3 shows "3 files".
			GVR.m_SimpleCallBack_SelectCountCallback = (selectNum) ->
			{

				TextView cv = (TextView)findViewById(R.id.gridraku_multicheckfilecnt);
				String numstr = String.valueOf(selectNum);
				if (selectNum == 0)
				{
					GVR.SetCheckBoxMode(false);
					findViewById(R.id.gridraku_multicheck).setVisibility(View.INVISIBLE);
					findViewById(R.id.gridraku_multicheckdelete).setVisibility(View.INVISIBLE);
					findViewById(R.id.gridraku_multicheckfilecnt).setVisibility(View.INVISIBLE);
				}
				else if (selectNum == 1)
				{
					numstr += " file";
				}
				else
				{
					numstr += " files";
				}

				cv.setText(numstr);
			};


			// Stores the direction ("1" when the toggle is checked, else "0") and the tapped
			// column number, then saves the map so GridDispStart can restore both.
			GVR.m_SimpleCallBack_SortTapFieldnumber = (selctFieldNumber) ->
			{

				String num;

				ToggleButton currentToggle = (ToggleButton) findViewById(R.id.grid_head_sortcheck);
				num = "1";
				if (currentToggle.isChecked() == false) num = "0";
				m_propSystem.SetPropVal("ファイルを開くソートモード_順", num);

				num = String.valueOf(selctFieldNumber);
				m_propSystem.SetPropVal("ファイルを開くソートモード_列",num);


				m_propSystem.SaveMap();
			};


			// Checking enables checkbox mode and shows the delete button with an empty counter;
			// unchecking leaves the mode, hides all three controls, the checkbox itself included,
			// and clears the selection.
			findViewById(R.id.gridraku_multicheck).setOnClickListener((View view) ->
			{
				CheckBox cb1 = (CheckBox)view;

				if (cb1.isChecked() == true)
				{
					GVR.SetCheckBoxMode(true);
					findViewById(R.id.gridraku_multicheckdelete).setVisibility(View.VISIBLE);
					findViewById(R.id.gridraku_multicheckfilecnt).setVisibility(View.VISIBLE);
					((TextView)findViewById(R.id.gridraku_multicheckfilecnt)).setText( "" );

				}
				else
				{
					GVR.SetCheckBoxMode(false);

					view.setVisibility(View.INVISIBLE);

					findViewById(R.id.gridraku_multicheck).setVisibility(View.INVISIBLE);
					findViewById(R.id.gridraku_multicheckdelete).setVisibility(View.INVISIBLE);
					findViewById(R.id.gridraku_multicheckfilecnt).setVisibility(View.INVISIBLE);

					GVR.selectionClear();
				}
			});



			findViewById(R.id.grid_head_submenu ).setVisibility(View.INVISIBLE);

			GVR.setOnItemClickListener2(new AdapterView.OnItemClickListener()

			{
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id)
				{


				}
			});



			m_InitPath = "" ;



			m_FolderSelectMode = false;

			m_DirectrySearchMode = 0;



			m_ExtArray = new String[1] ;
			m_ExtArray[0] = "";

			m_InitPath = "";




			findViewById(R.id.br2fileopen_modoru ).setOnClickListener( (View view) ->
			{


				OnCancel();
			});




			// Returns without a dialog when nothing is selected. One selection puts its name in
			// the message; several put the first two names and the total count. On confirmation
			// the list is rescanned before GridDispStart, because redrawing reads m_FilesData,
			// which only the rescan rebuilds from disk.
			findViewById(R.id.gridraku_multicheckdelete ).setOnClickListener(  (View v) ->
			{
				GridViewRaku GVR2 = (GridViewRaku)findViewById(R.id.grid_rakuview_2019);

				ArrayList<String> FileList = new ArrayList<String>();

				int ret = GVR2.GetSelectItems(FileList, 0);
				if (ret == 0) return;


				String titlestr  = "";
				if (ret == 1)
				{
					titlestr = String.format("[%s]を削除してもよろしいですか？"  , FileList.get(0));
				}
				else
				{
					titlestr = String.format("[%s]\n[%s]等\n%d%sを削除してもよろしいですか？" , FileList.get(0) , FileList.get(1)  , FileList.size() , "ファイル");
				}


				// A subclass can cancel the delete here, before any dialog is shown.
				if (thisProjecyLookkakuninOpen(FileList) == true) return;


				JAlertDialog2Common.showMessageType2Dismiss(pappPointa , "削除確認" , titlestr , "はい" , "キャンセル" ,  (Bundle param, boolean ret1) ->
						{
							if (JAlertDialog2Common.isOk(param, ret1) == false) return;


							DeleteEngine(FileList);

							GVR.SetCheckBoxMode(false);
							findViewById(R.id.gridraku_multicheck).setVisibility(View.INVISIBLE);
							findViewById(R.id.gridraku_multicheckdelete).setVisibility(View.INVISIBLE);
							findViewById(R.id.gridraku_multicheckfilecnt).setVisibility(View.INVISIBLE);

							FileRetrySearch(0);

							DeletedKekkaEvent();

							GridDispStart();

						});
			});

			ConstractBreak_Setup();



			SetPathDisp();

			FileRetrySearch(0);
		}
		catch (Throwable th)
		{
		}
		setWillNotDraw(false);
	}

	public void ConstractBreak_Setup (){}

	/**
	 * Returning true stops the delete before the confirmation dialog; this base version never
	 * does.
	 */
	public  boolean thisProjecyLookkakuninOpen(ArrayList<String> FileList)
	{
		return false;
	}


	/**
	 * Resolves each name against m_InitPath. A directory that fails to delete has its exception
	 * printed and is skipped, so the remaining entries are still processed.
	 */
	public void DeleteEngine(ArrayList<String> FileList)
	{
		int si = FileList.size();
		for(int loop = 0; loop < si; loop++)
		{
			String finame = m_InitPath + FileList.get(loop);
			File file = new File(finame);
			if (file.isDirectory() == true)
			{
				try
				{
					jbaseFile.DrectryDelete(file, false);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			else
			{
				jbaseFile.deleteFile(finame);
			}
		}
	}

	/**
	 * Hook run after the deletion and rescan and before the grid is redrawn.
	 */
	protected void DeletedKekkaEvent()
	{
	}

	/**
	 * Hook that receives each freshly built list before it is stored in m_FilesData, so a subclass
	 * can adjust its entries, for example by setting m_OtherComment.
	 */
	public void GetUseModeFileListOverlide(ArrayList<FileDataInfo> list){}

	/**
	 * Runs one mode-0 JFileSearch query per extension other than "Folder" and appends all results;
	 * when "Folder" is present, one more mode-2 query with no extension appends directories. For
	 * {"txt","Folder"}, txt is queried once, then the folder query runs.
	 */
	public void FileRetrySearch(int mode)
	{
		JFileSearch jfs = new JFileSearch();

		int fcount = m_ExtArray.length;


		// "Folder" in the extension list means folders are listed as well
		String[] FolderOnryExt = null;
		for(int loop =0; loop < fcount; loop++)
		{
			if (m_ExtArray[loop].compareTo("Folder") == 0)
			{
				FolderOnryExt = new String[1];
				FolderOnryExt[0] = "Folder";
				break;
			}
		}




		String[] removExt = null;
		if (FolderOnryExt != null)
		{
			// One slot fewer than m_ExtArray, for the single "Folder" entry being left out.
			removExt = new String[fcount - 1];
			int cnt = 0;
			for(int loop =0; loop < fcount; loop++)
			{
				if (m_ExtArray[loop].compareTo("Folder") != 0)
				{
					removExt [cnt] = m_ExtArray[loop];
					cnt++;
				}
			}
		}
		else
		{
			removExt = m_ExtArray;
		}




		int loopmax = removExt.length;
		ArrayList<String> list = new ArrayList<String>();

		String[] ex2 = new String[1];
		for(int loop1 = 0; loop1 < loopmax; loop1++)
		{
			ex2[0] = removExt[loop1];
			String[] result = jfs.GetFileList(m_InitPath, ex2, 0);
			for (String str : result)
			{
				list.add(str);
			}
		}


		if (FolderOnryExt != null)
		{
			String[] flist = jfs.GetFileList(m_InitPath, null, 2);
			for (String str : flist)
			{
				list.add(str);
			}
		}


		String[] strlist = list.toArray(new String[0]);

		m_FilesData = GetUseModeFileList(strlist);
	}

	/**
	 * For a folder the size is its number of entries, or 0 when list() returns null; for a file it
	 * is the length in bytes. The name is passed through FileCutter3 with FCCUT3_FILEEXT, and the
	 * date is lastModified in milliseconds.
	 */
	protected ArrayList<FileDataInfo> GetUseModeFileList(String[] strlist)
	{
		ArrayList<FileDataInfo> rs = new ArrayList<FileDataInfo>();

		int slilocximax = strlist.length;
		for (int locx = 0; locx < slilocximax; locx++)
		{
			FileDataInfo fd = new FileDataInfo();


				String findFullPath = m_InitPath + strlist[locx];
				File finfo = new File(findFullPath);

				long size;
				if (finfo.isDirectory() == true)
				{
					fd.m_Folder = true;

					String[] entries = finfo.list();
					size = (entries != null) ? entries.length : 0 ;
				}
				else
				{
					fd.m_Folder = false;
					size =  finfo.length();
				}
				fd.m_fileSize = size;


			fd.m_strFileName = jbaseFile.FileCutter3(strlist[locx] , jbaseFile.FCCUT3_FILEEXT);

			fd.m_lLastDate = finfo.lastModified();
			fd.m_strJissisya = "";

			rs.add(fd);
		}

		GetUseModeFileListOverlide(rs);

		return rs;
	}


	/**
	 * Sets the caption to the base title followed by "...(N)", rebuilds the rows, and can only
	 * switch the toggle on (saved "1"), never off. A saved column of null, "" or "0" selects
	 * header 1, "1" selects header 2, and any other value selects header 3; performClick then
	 * applies that sort. Errors are passed to AppData.SCH2.
	 */
	public void GridDispStart ()
	{


		try
		{

		TextView tview = (TextView)findViewById(R.id.comonlib_fileopencaption);
			tview.setText(String.format("%s...(%d)" ,m_CaptionTitleBase , m_FilesData.size() ));

		String sortmode_jun = m_propSystem.GetPropString("ファイルを開くソートモード_順");
		String sortmode_colmno = m_propSystem.GetPropString("ファイルを開くソートモード_列");

		SetDataListGridraku();


		ToggleButton currentToggle = (ToggleButton) findViewById(R.id.grid_head_sortcheck);
		if (sortmode_jun != null)
		{
			if (sortmode_jun.compareTo("1") == 0) currentToggle.setChecked(true);
		}


		View tgc  = null;
		if ((sortmode_colmno == null) || (sortmode_colmno.compareTo("") == 0) || (sortmode_colmno.compareTo("0") == 0))
		{
			tgc = findViewById(R.id.grid_head_sortcolm1);
		}
		else if (sortmode_colmno.compareTo("1") == 0)
		{
			tgc = findViewById(R.id.grid_head_sortcolm2);
		}
		else
		{
			tgc = findViewById(R.id.grid_head_sortcolm3);
		}

			tgc.performClick();
		}
		catch (Throwable th)
		{
			AppData.SCH2(th.toString());
		}

	}


	/**
	 * Display sizes use decimal units: 2,400,000 gives "2 MB", 4,200 gives "4 KB", and exactly
	 * 1,000 gives "1000 B" because the comparisons are strict. The sort tag keeps the raw size and
	 * date numbers, so sorting does not use the formatted text.
	 */
	protected void SetDataListGridraku()
	{
		GridViewRaku GVR = (GridViewRaku)findViewById(R.id.grid_rakuview_2019);

		GVR.SetOneRecodLayout(R.layout.comonlib_test_gridrec_filelist_contents);

		GVR.allClearData();

		// Dates are always shown in Japan time, whatever the device's time zone.
		DateFormat date = new SimpleDateFormat("yyyy/MM/dd HH:mm" , Locale.JAPAN);
		date.setTimeZone(TimeZone.getTimeZone("Japan"));

		int colmn_filemax = m_FilesData.size();
		boolean Folder_exist = false;
		for (int loc = 0; loc < colmn_filemax; loc++)
			if (m_FilesData.get(loc).m_Folder == true)
			{
				Folder_exist = true;
				break;
			}

		// When any folder is present, every row gets a fourth column that holds "F" for a folder
		// and stays empty for a file.
		for (int colx = 0; colx < colmn_filemax; colx++)
		{
			String SizeConbertLocal ;

			if (m_FilesData.get(colx).m_Folder == true)
			{
				// A folder size of -1 is shown as "---"; any other folder size is shown as its
				// entry count.
				if (m_FilesData.get(colx).m_fileSize == -1)
				{
					SizeConbertLocal = "---";
				}
				else
				{
					SizeConbertLocal = "FilesCount:" + String.valueOf(m_FilesData.get(colx).m_fileSize) ;
				}
			}
			else
			{
				double size = m_FilesData.get(colx).m_fileSize;

				if (size > 1000 * 1000)
				{
					size = size / (1000 * 1000);
					SizeConbertLocal = String.format("%.0f MB" , size);
				}
				else if (size > 1000)
				{
					size = size / (1000);
					SizeConbertLocal = String.format("%.0f KB" , size);

				}
				else
				{
					SizeConbertLocal = String.format("%d B" , (int)size);
				}
			}

			// m_OtherComment defaults to "" and must not be null; it is appended only after a hook
			// has set it.
			if (m_FilesData.get(colx).m_OtherComment.compareTo("") != 0)
			{
				SizeConbertLocal += "  " + m_FilesData.get(colx).m_OtherComment;
			}

			String SizeConbert = SizeConbertLocal;

				Date disptime = new Date(m_FilesData.get(colx).m_lLastDate);
				String DispTimeStr = date.format(disptime);





			String csvStr = String.format("%s,%s,%s"  ,  m_FilesData.get(colx).m_strFileName  , SizeConbert , DispTimeStr);
			String SortTag = String.format("%s,%d,%d"  ,  m_FilesData.get(colx).m_strFileName  , m_FilesData.get(colx).m_fileSize , m_FilesData.get(colx).m_lLastDate);

			GridViewRaku.GridOnelineField gf ;
			if (Folder_exist == false)
			{
				gf= new GridViewRaku.GridOnelineField(csvStr, SortTag , 3);

			}
			else
			{
				// extra column marks folders with "F"
				String csvF = csvStr;
				String fc;
				if (m_FilesData.get(colx).m_Folder == true)
				{
					fc = ",F";
					csvF += ",F";
				}
				else
				{
					fc = ",";
					csvF += ",";
				}
				String tagF = SortTag +  fc;
				gf = new GridViewRaku.GridOnelineField(csvF, tagF, 4);

			}
			GVR.AddStringData(gf);

		}
		GVR.LayoutAfterToGoGrid(null);

		GVR.notifyDataSetChanged();

	}

	/**
	 * Drops as many leading characters as the SD card path has, so m_InitPath must be at least
	 * that long or substring throws StringIndexOutOfBoundsException.
	 */
	public void SetPathDisp()
	{
		TextView pathView = (TextView)findViewById(R.id.br2fileopen_pathname);
		String sdPath = jbaseFile.CheckSDCard();
		m_InitPath.indexOf(sdPath);
		pathView.setText(m_InitPath.substring(sdPath.length()));
	}

	public void OnCancel()
	{
		if (m_onOK_Callback != null)
		{
			m_onOK_Callback.CallbackJump(0);
		}
	}


	public void OnOK()
	{
		if (m_onOK_Callback != null)
		{
			m_onOK_Callback.CallbackJump(1);
		}
	}

	public void OnClose()
	{

	}

	public void SetCallback(jbaseCallBack.JSimpleCallback callback)
	{
		m_onOK_Callback = callback;
	}


	/**
	 * Frames still INVISIBLE become GONE so they stop taking layout space; any frame a subclass
	 * made visible keeps its state.
	 */
	protected void OnLayoutInitialAfter ()
	{
		if (findViewById(R.id.br2fileopen_folderchange_waku ).getVisibility() == View.INVISIBLE)
		{
			findViewById(R.id.br2fileopen_folderchange_waku ).setVisibility(View.GONE);
		}
		if (findViewById(R.id.br2fileopen_zipkaitou_waku ).getVisibility() == View.INVISIBLE)
		{
			findViewById(R.id.br2fileopen_zipkaitou_waku ).setVisibility(View.GONE);
		}
		GridDispStart();
	}

	/**
	 * One listed entry: m_fileSize is a byte count for a file or an entry count for a folder, and
	 * m_lLastDate is milliseconds since the epoch.
	 */
	public static class FileDataInfo implements Serializable
	{

		public String m_strFileName ;
		public long m_fileSize = 0;
		public long m_lLastDate ;
		public String m_strJissisya;
		public boolean m_Folder = false;
		public String m_OtherComment = "";

		public FileDataInfo() {	}

		public FileDataInfo(String filename){	m_strFileName = new String(filename); }
	}

	/**
	 * Rescaling is posted rather than run inside onLayout, and showing the panel and drawing the
	 * grid are posted again, so they run in a later handler turn after the size changes have been
	 * applied.
	 */
	@Override
	protected void onLayout(boolean changed, int l , int t, int r, int b)
	{
		super.onLayout(changed, l, t, r, b);
		if (m_initial_layout == true)
		{
			m_initial_layout = false;

			setVisibility(INVISIBLE);
			m_handler.post(() ->
			{



				JDouble footsize = new JDouble();
				JDouble whscale = new JDouble();
				jbaseAutoKakusyuku.Initial(pappPointa);

				jbaseAutoKakusyuku.GetResolutionRatio(footsize , whscale);

				jbaseAutoKakusyuku.GetAllViewsOfResizeingFontsize(this, (float)footsize.getValue());
				jbaseAutoKakusyuku.GetAllViewsOfResizeingWH(this, (float)whscale.getValue());

				m_handler.post(() ->
				{



					setVisibility(VISIBLE);
					OnLayoutInitialAfter();



				});
			});
		}
	}


}
