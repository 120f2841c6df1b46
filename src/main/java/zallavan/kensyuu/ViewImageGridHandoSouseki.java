/*
 * Shows the JPEG photos of one folder as a multi-select thumbnail grid and routes taps on them to
 * the mode chosen with five radio buttons: camera capture, delete, view, mail-size check, or
 * hand-off to an external recognition and stacked-volume activity. The folder spinner drives the
 * grid: its selection goes through getPhotFolder to RemakeAdapter, which refills
 * m_StringPhotArray, sets m_CurrentPath and m_BearuqFolderProjection, installs a new adapter and
 * starts background thumbnail decoding. Grid positions index m_StringPhotArray directly, so every
 * handler that reads checked positions relies on the adapter having been built from that same
 * list. View and delete taps write the picked file name into a hidden text view and click it, so
 * the real work runs in the listener that SetCameraFileClickActionB installs. Actions that change
 * files or the host document end by calling ExecAfter, mostly after a one-second delay, to relist
 * the folder.
 */
package zallavan.kensyuu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.CycleInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Checkable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import be.solvifen.lib_change.Toast;
import be.solvifen.middlebase.jmiddleFileThumbnail;

import zallavan.kensyuu.base.JActivityResultCallback;
import zallavan.kensyuu.base.JFileSearch;
import zallavan.kensyuu.base.JSimpleCallback;
import zallavan.kensyuu.base.Runnable2;
import zallavan.kensyuu.base.jbase;
import zallavan.kensyuu.base.jkeisan;
import zallavan.kensyuu.control.Dismiss2;
import zallavan.kensyuu.control.Dismiss2B;
import zallavan.kensyuu.control.Dismiss2C;
import zallavan.kensyuu.control.JAlertDialog2;
import zallavan.kensyuu.primitive.JDouble;
import zallavan.kensyuu.primitive.JInteger;
import zallavan.kensyuu.primitive.JLatLonBunkai;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import torvodor.maruta.ActFreedPictActivity;

/**
 * The view is its own listener for the buttons, the radio group, and grid taps and long presses,
 * so onClick and onItemClick branch on the view id and on the current radio mode.
 */
public class ViewImageGridHandoSouseki extends RelativeLayout
				implements	View.OnClickListener, RadioGroup.OnCheckedChangeListener,
							AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener

		{
	/**
	 * Host activity, taken by casting the constructor's context, so this view can only be built
	 * from an ActKensyuuSystemActivity. Document data, file saving and result callbacks are all
	 * reached through it.
	 */
	public  ActKensyuuSystemActivity pappPointa = null;

	/**
	 * Holds the activity title from before this screen replaced it; the back button and
	 * LookCloseable put it back.
	 */
	private String title_backup		= "";

	/**
	 * Folder paths behind the spinner entries, in spinner order. Entries 0 and 1 are the same
	 * BearuqPhots folder and differ only in the folder type getPhotFolder maps them to; later
	 * entries are DCIM subfolders. Every entry ends with '/'.
	 */
	ArrayList<String> 			m_PathListNames 			= new ArrayList<String>();
	/**
	 * Last folder that was actually selected. RemakeAdapter falls back to it when given null, the
	 * hidden text listener prefixes it to a bare file name, and the camera saves into it for the
	 * normal folder type.
	 */
	String						m_CurrentPath				= "";
	/**
	 * Folder type of the grid now shown, one of the DEF_FOLDERTYPE_* codes: 0 a DCIM subfolder, 1
	 * the document's managed photo list, 2 BearuqPhots without the managed photos. It decides the
	 * camera save folder, whether long-press copy works, whether status labels show, and how
	 * recognition results are registered.
	 */
	int							m_BearuqFolderProjection	= 0;
	/**
	 * Background thumbnail decoder; RemakeAdapter feeds it the path list and getView reads
	 * finished bitmaps back through LookAt.
	 */
	jmiddleFileThumbnail		m_ThumbnailController		= new jmiddleFileThumbnail();
	/**
	 * Counter that tags each decode request, so the decode callback can ignore results from
	 * requests that a newer rebuild has superseded.
	 */
	int							m_ThumbnailTryIndex			= 0;

	/**
	 * Stays true until the first onLayout has queued the one-time setup, so the setup runs only
	 * once.
	 */
	boolean						m_createive_initial			= true;
	/**
	 * Set once the deferred setup in onLayout has run.
	 */
	public  boolean				m_OnLayPostRunFlg			= false;
	/**
	 * Full paths of the listed photos; element i is the file shown at grid position i. It is null
	 * until the first RemakeAdapter call.
	 */
	ArrayList<String> 			m_StringPhotArray 			= null;

	String						m_now_ImageZokutensoKey		= "";


	/**
	 * Called by either camera driver when a shot is taken.
	 */
	JSimpleCallback.JSimpleCallbackObject CameraAfterProcess = new JSimpleCallback.JSimpleCallbackObject()
	{
		@Override
		public void CallbackJump(Object obj)
		{
			// The callback object is the path of the new shot.
			String	lp_str 			= (String)obj;

			// Builds a name base from the shot's directory plus the document file name with its
			// extension cut; GetNewPHSatueiFilename derives the final name from it. The file is
			// renamed and then media-scanned so the gallery sees it under the new name.
			String  lp_jumpname = jbase.FileCutter3(lp_str,jbase.FCCUT3_PATHONLY) + jbase.FileCutter3(pappPointa.m_DocumentFilename,jbase.FCCUT3_CUTEXT);
			String	lp_newFilename	= pappPointa.m_DocumentData.GetNewPHSatueiFilename(lp_jumpname);
			jbase.RenameFile(lp_str,lp_newFilename);
			jbase.MediaScan2(pappPointa,lp_newFilename);

			ArrayList<String> lp_StrArray = new ArrayList<String>();
			lp_StrArray.add(jbase.FileCutter3(lp_newFilename,jbase.FCCUT3_FILEEXT));

			// Only the managed folder type registers the photo in the document and shows the
			// result text; every other type just saves the document.
			if( m_BearuqFolderProjection == 1 )
			{
				String lp_errorinfo = pappPointa.PhotdataUpdateAndFileSaver2018(lp_StrArray,0);
				Toast.makeText(pappPointa, lp_errorinfo, Toast.LENGTH_SHORT).show();
			}
			else
			{
				pappPointa.FileSaver(); // 書き込み
			}

			// Queues ExecAfter on the main handler 1000 ms later to relist the folder with the
			// renamed file.
			ActKensyuuSystemActivity.m_handler.postDelayed(
					new Runnable()
					{
						@Override
						public void run()
						{
							ExecAfter();
						}

					}
			, 1000);


		}


	};

	/**
	 * Grid cell container. Because it implements Checkable, the GridView in multiple-choice mode
	 * pushes each position's checked state into it, and setChecked turns that state into a red
	 * background or no background.
	 */
	public class CheckableLayout extends RelativeLayout implements Checkable
	{
		private boolean mChecked;
		
		// コンストラクタ
		public CheckableLayout(Context context)
		{
			super(context);
		}

		
		public boolean isChecked()
		{
			return mChecked;
		}

		@SuppressWarnings("deprecation")
		public void setChecked(boolean checked)
		{
			mChecked = checked;
			
			if( mChecked )
			{
				this.setBackgroundColor(Color.rgb(200, 23, 32));
			}
			else
			{
				this.setBackgroundDrawable(null);
			}
		}

		public void toggle()
		{
			setChecked(!mChecked);
		}
	}
	
	
	
	// コンストラクタ//////////////////////////////////////////////////////////////////////////
	public ViewImageGridHandoSouseki(Context context)
	{
		super(context);

		pappPointa = (ActKensyuuSystemActivity)context;
		// Inflates the layout into this view itself, so every findViewById call in the class
		// searches that inflated tree.
		pappPointa.getLayoutInflater().inflate(R.layout.lay_imagegridhandosouseki, this);
		
		// ここからコントロール組み込みなどの開始
		GridView lp_GridView = (GridView)findViewById(R.id.imagegridView);
		lp_GridView.setOnItemClickListener(this); // アイテムクリックされた
		
		// 外部ファイル用のダミーを見えなくします
		findViewById(R.id.imagegrid_fldgo).setVisibility(View.INVISIBLE);
		
		Spinner lp_Spinner1 = (Spinner)findViewById(R.id.folderspinner1);
		lp_Spinner1.setOnItemSelectedListener
		(
				new AdapterView.OnItemSelectedListener()
				{
					@Override
					public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
					{

						// フォルダアドレスを取得
						JInteger lp_projectionBears = new JInteger();
						// If the spinner has no valid selection, getPhotFolder returns null and
						// leaves the type at 0; RemakeAdapter then falls back to m_CurrentPath.
						String lp_address = getPhotFolder(lp_projectionBears);
						RemakeAdapter(lp_address,lp_projectionBears.GetValue());

					}

					@Override
					public void onNothingSelected(AdapterView<?> parent)
					{
						
					}
				}
		);
		
		GridView myGrid = (GridView)findViewById(R.id.imagegridView);
		myGrid.setOnItemLongClickListener(this);

		// アイテムビューを選択可能にします
		GridView lp_grid = (GridView)findViewById(R.id.imagegridView);
		// In multiple-choice mode every tap toggles the item's checked state. The mode handlers
		// read that state through isItemChecked, and clearSelection resets it.
		lp_grid.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
		lp_grid.setSelected(true);

		
		// 戻るボタン
		findViewById(R.id.imagegrid_modoru	).setOnClickListener(this);
		findViewById(R.id.imagegrid_1		).setOnClickListener(this);
		findViewById(R.id.imagegrid_2		).setOnClickListener(this);
		findViewById(R.id.imagegrid_3		).setOnClickListener(this);
		findViewById(R.id.imagegrid_ninsiki	).setOnClickListener(this);
		findViewById(R.id.imagegrid_mlsousin).setOnClickListener(this);
		findViewById(R.id.imagegrid_ridexec	).setOnClickListener(this);
		findViewById(R.id.imagegrid_fldgo	).setOnClickListener(this);

		// ラジオボタングループ
		RadioGroup lp_rGrp = (RadioGroup)findViewById(R.id.imageradiogr);
		// Starts in view mode, but the deferred setup in onLayout then simulates a click on the
		// recognition button, so the screen opens in recognition mode.
		lp_rGrp.check(R.id.imagegrid_3);
		lp_rGrp.setOnCheckedChangeListener(this);
		
		findViewById(R.id.imagegrid_ridexec).setVisibility(View.VISIBLE);

		TextView lp_oftext1 = (TextView)findViewById(R.id.lay_imagegrid_oftext1);
		// This hidden text view carries the view and delete actions: onItemClick writes a file
		// name into it and calls performClick.
		SetCameraFileClickActionB(lp_oftext1, pappPointa);

	}

	/**
	 * Checks the five buttons in a fixed order and returns the DEF_RAD_* code of the first one
	 * that is checked. It returns 0 if none is checked, and 0 matches no mode branch.
	 */
	private int GetRadioMode2()
	{
		RadioButton lp_radio1 = (RadioButton)findViewById(R.id.imagegrid_1);
		RadioButton lp_radio2 = (RadioButton)findViewById(R.id.imagegrid_2);
		RadioButton lp_radio3 = (RadioButton)findViewById(R.id.imagegrid_3);
		RadioButton lp_radio4 = (RadioButton)findViewById(R.id.imagegrid_mlsousin);
		RadioButton lp_radio5 = (RadioButton)findViewById(R.id.imagegrid_ninsiki);

		if(lp_radio1.isChecked())
		{
			return DEF_RAD_PHOTEXEC;
		}
		else
		if(lp_radio2.isChecked())
		{
			return DEF_RAD_ERASE;
		}
		else
		if(lp_radio3.isChecked())
		{
			return DEF_RAD_BROWSER;
		}
		else
		if(lp_radio4.isChecked())
		{
			return DEF_RAD_MLSOUSIN;
		}
		else
		if(lp_radio5.isChecked())
		{
			return DEF_RAD_SOUSEKI_CALTEST;
		}
		return 0;
	}

	/**
	 * Keeps exactly one of the five buttons checked by unchecking all of them and checking the
	 * target. a_idy must be the id of one of these RadioButtons, otherwise the cast fails; onClick
	 * only passes those five ids.
	 */
	private void radioBtnControl(int a_idy)
	{
		RadioButton lp_radio1 = (RadioButton)findViewById(R.id.imagegrid_1);
		RadioButton lp_radio2 = (RadioButton)findViewById(R.id.imagegrid_2);
		RadioButton lp_radio3 = (RadioButton)findViewById(R.id.imagegrid_3);
		RadioButton lp_radio4 = (RadioButton)findViewById(R.id.imagegrid_mlsousin);
		RadioButton lp_radio5 = (RadioButton)findViewById(R.id.imagegrid_ninsiki);

		lp_radio1.setChecked(false);
		lp_radio2.setChecked(false);
		lp_radio3.setChecked(false);
		lp_radio4.setChecked(false);
		lp_radio5.setChecked(false);

		RadioButton lp_targetBtn = (RadioButton)findViewById(a_idy);
		lp_targetBtn.setChecked(true);

	}

	/**
	 * Relists the current folder after a change and tries to restore the scroll position.
	 */
	private void	ExecAfter()
	{
		GridView lp_GridView = (GridView)findViewById(R.id.imagegridView);

		JInteger lp_topyIndex = new JInteger();
		clearSelection(); // 選択全部クリア
		// Captures the scroll value before the adapter is replaced, because the rebuild resets the
		// grid.
		jbase.GetTopyWndOfChilds(lp_GridView, lp_topyIndex);
		JInteger lp_projectionBears = new JInteger();
		String lp_address = getPhotFolder(lp_projectionBears);
		RemakeAdapter(lp_address,lp_projectionBears.GetValue());
		// Posting defers the scroll until after the current message, once the new adapter can be
		// laid out. Runnable2 carries the captured value, and the grid scrolls by its negation
		// over 1000 ms.
		new Handler().post(new Runnable2(new Integer(lp_topyIndex.GetValue()))
		{
			public void run()
			{
				Integer m_topyIndex = (Integer)m_HolderObject;

				GridView lp_GridView = (GridView)findViewById(R.id.imagegridView);
				lp_GridView.smoothScrollBy(-m_topyIndex.intValue(), 1000);
			}
		});

		FileCountDisp();
	}

	/**
	 * Shows the adapter's item count, which equals the size of m_StringPhotArray. An adapter must
	 * already be set on the grid.
	 */
	private void FileCountDisp()
	{
		GridView lp_GridView = (GridView)findViewById(R.id.imagegridView);
		String s = String.format("ファイル数　%d",lp_GridView.getAdapter().getCount());


		TextView lp_textview = (TextView)findViewById(R.id.imagegidtitle);
		lp_textview.setText(s);
	}


	/**
	 * Starts a camera capture; CameraAfterProcess handles the result.
	 */
	private void	PhotCommandJuri()
	{
		// Hides the execute button and clears the prompt while the camera is in use.
		findViewById(R.id.imagegrid_ridexec).setVisibility(View.INVISIBLE);
		TenmetusText("",false);

		JLatLonBunkai lp_latlon = null;
		// The position is parsed only when the document holds a non-empty lat/lon string;
		// otherwise the camera gets null.
		if( pappPointa.m_DocumentData.m_LatLon != null )
		{
			if( pappPointa.m_DocumentData.m_LatLon.compareTo("") != 0  )
			{
				lp_latlon = jkeisan.GetJLatLonBunkaiFromStringRADDD(pappPointa.m_DocumentData.m_LatLon,null);
			}
		}

		// The "独自カメラ" configuration flag picks the driver: false uses JCameraDrive, true uses
		// JCameraDrive2022. Both report back through the same callback.
		Object lp_objt =  AppKensyuuApplication.m_ConfigData.GetPropBoolean("独自カメラ");
		if( (boolean)lp_objt == false )
		{
			JCameraDrive lp_camera = new JCameraDrive();
			lp_camera.SetActivity(pappPointa);

			// Only the normal folder type sends shots to the current folder. For the other types
			// JCameraDrive keeps its own default folder, and JCameraDrive2022 is passed null.
			if( m_BearuqFolderProjection == 0)
			{
				lp_camera.SetHozonsakiFokderChange(m_CurrentPath);
			}

			lp_camera.SetLatLon(lp_latlon);
			lp_camera.SetSimpleCallBacj(CameraAfterProcess);


			lp_camera.CameraDrive( null, "ViewImageGridHandoSouseki" );
		}
		else
		{
			JCameraDrive2022 lp_camera = new JCameraDrive2022();
			lp_camera.SetActivity(pappPointa);
			lp_camera.SetLatLon(lp_latlon);
			lp_camera.SetSimpleCallBacj(CameraAfterProcess);

			if( m_BearuqFolderProjection == 0)
				lp_camera.BroadChaneOfDokuziCamera2022(m_CurrentPath);
			else
				lp_camera.BroadChaneOfDokuziCamera2022(null);

		}

	}

	/**
	 * Every call in this class passes false, so only the text changes. With true, alpha falls from
	 * 1 to 0 over 1000 ms, and CycleInterpolator(3) turns that into three fade cycles within the
	 * second.
	 */
	private void	TenmetusText(String a_string, boolean a_enable )
	{
		// メッセージ変更
		TextView lp_TextView = (TextView)findViewById(R.id.imagegidtitle2);
		lp_TextView.setText(a_string);

		if( a_enable )
		{
			AlphaAnimation anim = new AlphaAnimation(1.0f,0.0f);
			anim.setDuration(1000);
			anim.setInterpolator(new CycleInterpolator(3));
			// 点滅アニメーションを開始させる
			findViewById(R.id.imagegidtitle2).startAnimation(anim);
		}

	}

	/**
	 * Rebuilds the folder list and the spinner labels from scratch.
	 */
	public void	SetAdapterXX()
	{
		m_PathListNames.clear();

		Spinner lp_Spinner1 = (Spinner)findViewById(R.id.folderspinner1);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(pappPointa, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); // ポップアップの体裁

		JFileSearch lp_search = new JFileSearch();

		// マイフォルダと
		// 外部ファイルです
		String lp_FolderMyhone		= jbase.CheckSDCard() + "DCIM";
		// Both folders hang off the same storage root. The BearuqPhots path ends with '/' and the
		// DCIM path does not, so '/' is added per subfolder below.
		String lp_FolderBearuqPhots	= jbase.CheckSDCard() + "BearuqPhots/";


		// Added twice on purpose: positions 0 and 1 both point to BearuqPhots, and getPhotFolder
		// gives them types 1 and 2.
		m_PathListNames.add(lp_FolderBearuqPhots);
		m_PathListNames.add(lp_FolderBearuqPhots);
		// Entries whose name contains '.' are taken as files and skipped, as is any name
		// containing browser-images, so only plain DCIM subfolders are added.
		String[] lp_arrayNames = lp_search.GetFileList(lp_FolderMyhone, null, 2);
		for(int idx = 0; idx < lp_arrayNames.length;idx++)
		{
			// .を含むものは除きます
			if( lp_arrayNames[idx].toLowerCase().indexOf(".") != -1 )
				continue;
			// browser-images は除きます
			if( lp_arrayNames[idx].toLowerCase().indexOf("browser-images") != -1 )
				continue;

			m_PathListNames.add( lp_FolderMyhone + "/" + lp_arrayNames[idx] + "/");
		}

		// Each label is the path with its trailing '/' and storage-root prefix cut off. For
		// example, root R + "DCIM/Camera/" becomes "DCIM/Camera", and entry 0 becomes
		// "BearuqPhots(ﾌﾟﾛｼﾞｪｸﾄ管理中)".
		for(int idx = 0; idx < m_PathListNames.size(); idx++ )
		{
			String lp_address = m_PathListNames.get(idx);
			lp_address = lp_address.substring(0,lp_address.length()-1 ); // 末尾の'/'を除く
			lp_address = lp_address.substring(jbase.CheckSDCard().length());

			String s = lp_address;
			if(idx == 0)
				s += "(ﾌﾟﾛｼﾞｪｸﾄ管理中)";
			else if(idx == 1)
				s += "(上記外)";
			adapter.add(s);
		}

		// Setting the adapter makes the spinner report the selection of its first entry, and the
		// listener then fills the grid with the managed photo list.
		lp_Spinner1.setAdapter(adapter);

	}

	/**
	 * Mode changes are handled in onClick through each button's click listener; this callback acts
	 * on nothing.
	 */
	public void		onCheckedChanged(RadioGroup group, int checkedId)
	{
		//radioGroup – The group in which the checked radio button has changed.
		//checkedId – The unique identifier of the newly checked radio button
		group.getId();
		return;
	}

	/**
	 * Deletes every checked photo and its stacked-volume records, then refreshes the grid.
	 */
	private void	deleteExec()
	{
		GridView lp_GridView = (GridView)findViewById(R.id.imagegridView);

		ArrayList<String> lp_paths	= new ArrayList<String>();
		ArrayList<Integer> lp_indexs = new ArrayList<Integer>();
		int lp_viewPointa = lp_GridView.getCount();
		// Collects every checked position, not just the last tap. Erase-mode taps keep the
		// selection, so several files can be deleted at once.
		for(int idx = 0; idx < lp_viewPointa; idx++)
		{
			if( lp_GridView.isItemChecked(idx) )
			{
				lp_paths.add(m_StringPhotArray.get(idx));
			}
		}

		// Files are deleted on a worker thread. The document and view updates are posted back to
		// the main handler because they touch views.
		Thread lp_thread = new Thread(new Runnable2(lp_paths)
		{
			@Override
			public void run()
			{
				ArrayList<String> lp_paths = (ArrayList<String>)m_HolderObject;
				int lp_size = lp_paths.size();
				for(int idxN = 0; idxN < lp_size; idxN++)
				{
					File file = new File(lp_paths.get(idxN));
					file.delete();
				}

				ActKensyuuSystemActivity.m_handler.post(new Runnable2(m_HolderObject)
				{
					public void run()
					{
						ArrayList<String> lp_paths = (ArrayList<String>)m_HolderObject;

						ArrayList<String> lp_path2 = new ArrayList<String>();
						int lp_sizeN = lp_paths.size();
						for(int idx = 0; idx < lp_sizeN;idx++)
						{
							lp_path2.add(jbase.FileCutter3(lp_paths.get(idx), jbase.FCCUT3_FILEEXT));
							// Removes each deleted file's stacked-volume records by the
							// FCCUT3_FILEEXT cut of its path.
							pappPointa.m_DocumentData.GetSousekiMaster().DeleteSouseki(jbase.FileCutter3(lp_paths.get(idx), jbase.FCCUT3_FILEEXT));
						}
						// Updates the photo data with flag 1, where captures and copies pass 0.
						pappPointa.PhotdataUpdateAndFileSaver2018(lp_path2, 1);

						ExecAfter();

						TenmetusText("削除対象をタップ",false);

						// Clears the selection on the instance held by BView_Broad, which may be
						// this view.
						ViewBroad lp_broad = pappPointa.BView_Broad;
						if( lp_broad != null )
						{
							ViewImageGridHandoSouseki lp_viewImagerZHandoSouseki = lp_broad.m_viewImagerZHandoSouseki;
							if( lp_viewImagerZHandoSouseki != null )
							{
								ViewImageGridHandoSouseki lp_target = lp_viewImagerZHandoSouseki;
								lp_target.clearSelection();
							}
						}



					}

				});

			}
		});
		lp_thread.start();


	}

	protected int copyedReturnCode = 0;

	/**
	 * Launches the external recognition activity for one photo and imports its stacked-volume
	 * results when it returns.
	 */
	private void	marutasouseki_call(String a_SokumenPath)
	{
		// Nothing is launched when IsCheckPicNinshikiApp reports false.
		if( pappPointa.IsCheckPicNinshikiApp() == false )
			return;

		// 手動測量
		int lp_requestCode = pappPointa.CallBackActivityResultRegist
		(new JActivityResultCallback()
		{
			public void CallbackJump(int requestCode, int resultCode, Intent data, Object ObjInfo)
			{
				// A cancelled or empty result does nothing at all, not even a grid refresh.
				if( data == null )
					return;

				try
				{

					// データ取り込み
					ArrayList<JDSousekiData> lp_importList = pappPointa.m_DocumentData.GetSousekiMaster().ImportMarutaSouseki(data,true);
					if( lp_importList == null )
					{
						Toast.makeText(pappPointa, "層積連携エラー１", Toast.LENGTH_SHORT).show();
						return;
					}
					// Removes the records matching the imported list before each one is added
					// again below.
					pappPointa.m_DocumentData.GetSousekiMaster().DeleteJDSousekiData(lp_importList);

					int lp_size = lp_importList.size();
					for(int idxNSHK = 0; idxNSHK < lp_size; idxNSHK++)
					{
						// 登録処理
						JDSousekiData lp_data			= lp_importList.get(idxNSHK);
						String lp_soukenfilename        = lp_data.GetJpegFileName();

						boolean	lp_PJKanri_enable		= pappPointa.m_DocumentData.CheckPJKanriPicture(lp_soukenfilename);

						// Normal and BearuqPhots-minus-managed folders, or a photo not in the
						// project, take the copy-and-register path. A managed photo in the managed
						// folder only gets its records added.
						if( m_BearuqFolderProjection == 0 || m_BearuqFolderProjection == 2 || lp_PJKanri_enable == false )
						{
							String lp_path    = "";
							lp_path = lp_data.GetJpegFilePath();

							// パスが違うならBearuqPhotsにコピー
							if( m_BearuqFolderProjection != 2 )
							{
								String lp_newPath =jbase.CheckSDCard() + "BearuqPhots/" + jbase.FileCutter3(lp_path, jbase.FCCUT3_FILEEXT);
								if( lp_newPath.equals(lp_path) == false )
								{
									if( jbase.copyFile(lp_path, lp_newPath) == false )
									{
										Toast.makeText(pappPointa, "プロジェクトファイル内への登録に失敗A", Toast.LENGTH_SHORT).show();
										continue;
									}
									else
									{
										Toast.makeText(pappPointa, "BearuqPhotsにコピーしました", Toast.LENGTH_SHORT).show();
									}
								}
							}

							pappPointa.m_DocumentData.GetSousekiMaster().AddingJDSousekiData(lp_data);

							// The photo is looked up by file name. If it is absent, it is
							// registered with flag 0 and the message is shown; if present, the
							// document is only saved.
							if( pappPointa.m_DocumentData.GetPhotData(jbase.FileCutter3(lp_path,jbase.FCCUT3_FILEEXT)) == null )
							{
								ArrayList<String> lp_StrArray = new ArrayList<String>();
								lp_StrArray.add(jbase.FileCutter3(lp_path,jbase.FCCUT3_FILEEXT));
								String lp_errorinfo = pappPointa.PhotdataUpdateAndFileSaver2018(lp_StrArray,0);

								Toast.makeText(pappPointa, lp_errorinfo, Toast.LENGTH_SHORT).show();
							}
							else
							{
								pappPointa.FileSaver();
							}
						}
						else
						{
							pappPointa.m_DocumentData.GetSousekiMaster().AddingJDSousekiData(lp_data);
							pappPointa.FileSaver();
						}
					}

				}
				catch(Throwable ex)
				{
					Toast.makeText(pappPointa, "層積連携エラー2", Toast.LENGTH_SHORT).show();
				}

				ActKensyuuSystemActivity.m_handler.postDelayed(
						new Runnable()
						{
							@Override
							public void run()
							{
								ExecAfter();
							}

						}
				, 1000);


			}
		}
		);

		// Passes the photo path, the document file name and the settings extras to the activity.
		Intent intent = new Intent(pappPointa,ActFreedPictActivity.class);
		intent.putExtra("Path",a_SokumenPath);
		intent.putExtra("GenbaFile", pappPointa.m_DocumentFilename);
		intent.putExtras(pappPointa.m_smz2data.GetSousekiDNZ().SetSmzIntentData());

		try
		{
			// A failure to start the activity is ignored; the registered callback then never
			// fires.
			pappPointa.startActivityForResult(intent, lp_requestCode);
		}
		catch(Throwable e)
		{

		}

	}

	/**
	 * Unchecks every position, then notifyDataSetChanged makes the grid rebind its cells so each
	 * CheckableLayout drops its red background. It also blanks the size label and re-enables the
	 * execute button, which mail mode may have disabled.
	 */
	private void	clearSelection()
	{
		GridView lp_GridView = (GridView)findViewById(R.id.imagegridView);

		int lp_viewPointa = lp_GridView.getCount();
		if( lp_viewPointa > 0 )
		{
			for(int idx = 0; idx < lp_viewPointa; idx++)
			{
				lp_GridView.setItemChecked(idx,false);
			}

			((ImageArrayAdapter)lp_GridView.getAdapter()).notifyDataSetChanged(); // これ重要で

		}
		((TextView)findViewById(R.id.lay_imagegrid_allbytes)).setText("");
		((Button)findViewById(R.id.imagegrid_ridexec)).setEnabled(true);



	}

	/**
	 * Mode codes returned by GetRadioMode2 and compared in onClick, onItemClick and the
	 * hidden-text listener.
	 */
	final private int DEF_RAD_PHOTEXEC    	= 100;
	final private int DEF_RAD_BROWSER     	= 101;
	final private int DEF_RAD_ERASE	 		= 102;
	final private int DEF_RAD_MLSOUSIN	 	= 103;
	final private int DEF_RAD_SOUSEKI_CALTEST    	= 120;

	/**
	 * Folder type codes. getPhotFolder assigns them from the spinner position: position 0 gets
	 * MYFOLDER, position 1 gets EXFOLDER, and any other position gets NORMAL.
	 */
	final private int DEF_FOLDERTYPE_NORMAL = 0;
	final private int DEF_FOLDERTYPE_MYFOLDER = 1;
	final private int DEF_FOLDERTYPE_EXFOLDER = 2;
	
	@Override
	public void onClick(View v)
	{
		/* 戻る */	if(v.getId()==R.id.imagegrid_modoru)
		{
			// 昔のタイトルに戻す
			pappPointa.setTitle(title_backup);

			pappPointa.BroadViseSelect(-1);

			return;
		}

		GridView  lp_grid = (GridView)findViewById(R.id.imagegridView);

		RadioButton lp_radio1 = (RadioButton)findViewById(R.id.imagegrid_1);
		RadioButton lp_radio2 = (RadioButton)findViewById(R.id.imagegrid_2);
		RadioButton lp_radio3 = (RadioButton)findViewById(R.id.imagegrid_3);
		RadioButton lp_radio4 = (RadioButton)findViewById(R.id.imagegrid_mlsousin);
		RadioButton lp_radio5 = (RadioButton)findViewById(R.id.imagegrid_ninsiki);
		// A radio click sets the mode: exclusivity is enforced by hand, the selection is cleared,
		// and the prompt and execute button are adjusted for the new mode.
		if(	v.getId()==R.id.imagegrid_1
		  ||v.getId()==R.id.imagegrid_2
		  ||v.getId()==R.id.imagegrid_3
		  ||v.getId()==R.id.imagegrid_mlsousin
		  ||v.getId()==R.id.imagegrid_ninsiki
		)	{
			radioBtnControl(v.getId());
			clearSelection();

			// 写真
			if(lp_radio1.isChecked())
			{
				// Outside the managed folder, a captured photo is not added to the document, so
				// the user must confirm before the camera starts.
				if( m_BearuqFolderProjection != DEF_FOLDERTYPE_MYFOLDER)
				{
					JAlertDialog2.showMessageType2Dismiss
							(	pappPointa,
								"確認",
								"プロジェクト管理フォルダでないため、\n撮影した写真は検収システムファイル(ksv)に追加されません。\nよろしいですか？",
								"はい","キャンセル",
								// This Dialog/
								new Dismiss2()
								{
									@Override
									public void DissmasFunction(Bundle data, boolean display )
									{
										if( data != null )
										{
											if( data.getBoolean("result") )
											{
												PhotCommandJuri();
											}
										}

									}
								}

							);
				}
				else
				{
					PhotCommandJuri();
				}

				// Returns so that no other mode's prompt is applied.
				return;
			}

			// 削除
			if( lp_radio2.isChecked() == true )
			{
				TenmetusText("削除対象をタップ",false);

				// 実行ボタンのテキストを変更
				Button lp_imagegrid_ridexec = (Button)findViewById(R.id.imagegrid_ridexec);
				// Erase mode changes only the button label; the button keeps whatever visibility
				// it had.
				lp_imagegrid_ridexec.setText("削除実施");
			}
			
			// Browser
			if( lp_radio3.isChecked() == true )
			{
				TenmetusText("タップで閲覧できます",false);
				findViewById(R.id.imagegrid_ridexec).setVisibility(View.INVISIBLE);
			}

			if( lp_radio4.isChecked() == true )
			{
				findViewById(R.id.imagegrid_ridexec).setVisibility(View.VISIBLE);
				TenmetusText("送信対象をすべてタップ",false);
				Button lp_imagegrid_ridexec = (Button)findViewById(R.id.imagegrid_ridexec);
				lp_imagegrid_ridexec.setText("送信実施");

				return;
			}

			if( lp_radio5.isChecked() == true )
			{
				// Recognition mode hides the button, because the work starts on the tap itself.
				TenmetusText("タップで認識＆層積計算に移行します",false);
				findViewById(R.id.imagegrid_ridexec).setVisibility(View.INVISIBLE);
			}
			return;
		}

		// 実施
		if(v.getId()==R.id.imagegrid_ridexec)
		{
			// The execute button needs at least one checked item.
			if( lp_grid.getCheckedItemCount() == 0 )
			{
				Toast.makeText(pappPointa, "ファイルが選択されていません", Toast.LENGTH_SHORT).show();
				return;
			}

			int lp_mode = GetRadioMode2();

			if( lp_mode != DEF_RAD_MLSOUSIN )
			{
				JAlertDialog2.showMessageType2Dismiss
				(	pappPointa,
					"確認",
					"削除してよろしいですか？",
					"はい","いいえ",
					// This Dialog/
					new Dismiss2()
					{
						@Override
						public void DissmasFunction(Bundle data, boolean display )
						{
							if( data != null )
							{
								if( data.getBoolean("result") )
								{
									Toast.makeText(pappPointa, "現在未稼働", Toast.LENGTH_SHORT).show();
								}
							}

						}
					}

				);

			}

		}

	}
	
	
	/**
	 * Handles a grid tap according to the mode currently checked.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3)
	{

		GridView  lp_grid = (GridView)findViewById(R.id.imagegridView);
		int lp_checkPCount =lp_grid.getCheckedItemCount();

		if( GetRadioMode2() == DEF_RAD_SOUSEKI_CALTEST )
		{
			String lp_info = "";
			// The vehicle, wood species and diameter class masters must all be non-empty. Missing
			// names are concatenated, so empty vehicle and diameter masters give "車両情報径級" in the
			// message.
			if( pappPointa.m_smz2data.GetSousekiDNZ().GetDNZArray(LoadOfSmzSousekiMaster.ArrayAccessType.ARRAYACCESS_VEHICLE).size() <= 0 )
				lp_info += "車両情報";
			if( pappPointa.m_smz2data.GetSousekiDNZ().GetDNZArray(LoadOfSmzSousekiMaster.ArrayAccessType.ARRAYACCESS_WOOD).size() <= 0 )
				lp_info += "樹種情報";
			if( pappPointa.m_smz2data.GetSousekiDNZ().GetDNZArray(LoadOfSmzSousekiMaster.ArrayAccessType.ARRAYACCESS_KEIKYUU).size() <= 0 )
				lp_info += "径級";

			if( lp_info.equals("") == false )
			{
				JAlertDialog2.showHai(pappPointa,"エラー","設定から"+lp_info + "を登録してください");
				return;
			}



			int lp_viewPointa = lp_grid.getCount();
			// GridView toggles the checked state before calling this listener, so this is true
			// only when the tap checked the item; a tap that unchecks it does nothing.
			if( lp_grid.isItemChecked(arg2) )
			{
				String lp_path = m_StringPhotArray.get(arg2);

				if( new File(lp_path).exists() == false )
				{
					JAlertDialog2.showHai(pappPointa,"確認","指定されたファイルはストレージにありません");
					clearSelection();
					return;
				}

				String lp_fileName = jbase.FileCutter3(lp_path,jbase.FCCUT3_FILEEXT).toLowerCase();

				// A positive count means records already exist for this photo. The user is asked
				// to overwrite, and Dismiss2B carries the path into the dialog callback.
				int	lp_checkInfo = pappPointa.m_DocumentData.GetSousekiMaster().isSousekiJpegfile(lp_path);
				String lp_kindString = pappPointa.m_DocumentData.GetSousekiMaster().GetSousekiJpegKindString(lp_path);
				if( lp_checkInfo > 0 )
				{
					String s = String.format("[%s]の層積計算は実施済みです。%dレコードを上書きしてよろしいですか？\n(%s)",lp_fileName,lp_checkInfo,lp_kindString);
					JAlertDialog2.showMessageType2Dismiss(pappPointa,
					"確認",
					s,
					"はい","キャンセル",
					new Dismiss2B(lp_path)
					{
						@Override
						public void DissmasFunction(Bundle data, boolean display )
						{
							if( data != null )
							{
								if( data.getBoolean("result") )
								{
									// Every dialog outcome clears the selection; only "yes"
									// launches the recognition activity.
									ViewImageGridHandoSouseki.this.clearSelection();
									marutasouseki_call((String)m_HolderObject);
								}
								else
								{
									ViewImageGridHandoSouseki.this.clearSelection();
								}
							}
							else
							{
								ViewImageGridHandoSouseki.this.clearSelection();
							}

						}
					}

							);

				}
				else
				{
					// With no earlier records, the selection is cleared and the activity starts
					// without asking.
					clearSelection();
					marutasouseki_call(lp_path);
				}

			}


			return;
		}

		// 表示モード
		if( GetRadioMode2() == DEF_RAD_BROWSER )
		{

			TextView lp_textView = (TextView)findViewById(R.id.lay_imagegrid_oftext1);
			
			ArrayList<String>	lp_photo_Array 		= new ArrayList<String>();
			ArrayList<Uri>		lp_photo_UriList	= new ArrayList<Uri>();
			int lp_viewPointa = lp_grid.getCount();

			// Takes the first checked position. Because this mode clears the selection after every
			// tap, that is the item just tapped.
			for(int idx = 0; idx < lp_viewPointa; idx++)
			{
				if( lp_grid.isItemChecked(idx) )
				{
					String lp_path = m_StringPhotArray.get(idx);

					lp_textView.setText(jbase.FileCutter3(lp_path,jbase.FCCUT3_FILEEXT));
					break;
				}
			}
			lp_textView.performClick();

			clearSelection();

		}

		// ファイルサイズ
		if( GetRadioMode2() == DEF_RAD_MLSOUSIN )
		{
			// Mail mode adds up the byte sizes of all checked files and enables the execute button
			// only while the total fits the limit.
			TextView lp_textView = (TextView)findViewById(R.id.lay_imagegrid_oftext1);
			
			long buffer_allbytes = 0;
			int lp_viewPointa = lp_grid.getCount();
			for(int idx = 0; idx < lp_viewPointa; idx++)
			{
				if( lp_grid.isItemChecked(idx) )
				{
					String lp_path = m_StringPhotArray.get(idx);
					File file = new File(lp_path);
					buffer_allbytes += file.length();
				}
			}

			// Integer division truncates: three files of 3,000,000 bytes give 9,000,000 / 1024 =
			// 8789 KB.
			String s = String.format("%dKB",buffer_allbytes / 1024);
			((TextView)findViewById(R.id.lay_imagegrid_allbytes)).setText(s);
			// Mlサイズ(KB)
			int lp_mlsize = AppKensyuuApplication.m_ConfigData.GetPropInt("ML送信量");
			// The limit is 14400 KB, or 7200 KB when "ML送信量" is 0 or 10. The 8789 KB example
			// disables the button under the 7200 limit but not under 14400.
			int lp_mastecVal = 14400;
			switch(lp_mlsize)
			{
				case 0:
				case 10:
					lp_mastecVal = 7200;
					break;

			}
			if( buffer_allbytes / 1024 > lp_mastecVal)
			{
				((Button)findViewById(R.id.imagegrid_ridexec)).setEnabled(false);
			}
			else
			{
				((Button)findViewById(R.id.imagegrid_ridexec)).setEnabled(true);

			}

		}

		// Erase mode works like view mode but keeps the selection, because deleteExec later
		// deletes every checked item.
		if( GetRadioMode2() == DEF_RAD_ERASE )
		{
			TextView lp_textView = (TextView)findViewById(R.id.lay_imagegrid_oftext1);
			
			ArrayList<String>	lp_photo_Array 		= new ArrayList<String>();
			ArrayList<Uri>		lp_photo_UriList	= new ArrayList<Uri>();
			int lp_viewPointa = lp_grid.getCount();
			for(int idx = 0; idx < lp_viewPointa; idx++)
			{
				if( lp_grid.isItemChecked(idx) )
				{
					String lp_path = m_StringPhotArray.get(idx);

					lp_textView.setText(jbase.FileCutter3(lp_path,jbase.FCCUT3_FILEEXT));
					break;
				}
			}
			lp_textView.performClick();

			return;
		}

	}


	/**
	 * Long press copies a photo under a new name in the managed folder.
	 */
	@Override
	public boolean	onItemLongClick(AdapterView<?> arg0, View arg1, int arg2,long arg3)
	{
		// Copying works only when the managed folder type (1) is shown.
		if( m_BearuqFolderProjection != 1)
		{
			Toast.makeText(pappPointa, "コピー機能は『プロジェクト（管理中）』フォルダの時のみ使用できます。", Toast.LENGTH_SHORT).show();
			return true;
		}

		String lp_path = m_StringPhotArray.get(arg2);
		if( (new File(lp_path)).exists() == false )
		{
			Toast.makeText(pappPointa, "指示されたファイルはストレージにありません", Toast.LENGTH_SHORT).show();
			return true;
		}

		// The dialog carries the position, and the path is read again from m_StringPhotArray when
		// the user confirms.
		int idx = arg2;
		JAlertDialog2.showMessageType2Dismiss
		(pappPointa,"コピー確認","指定画像のコピーを作成しますか？",
		 "はい","キャンセル",
		 new Dismiss2B(new Integer(idx))
		 {
			@Override
			public void DissmasFunction(Bundle data, boolean display )
			{
				if( JAlertDialog2.isOk(data, display) )
				{
					int idx = (Integer)m_HolderObject;

					String lp_path = m_StringPhotArray.get(idx);
					StringBuilder lp_errorinf = new StringBuilder();
					// An empty result means no new name could be made, and the reason is in
					// lp_errorinf. An already existing target also aborts the copy.
					String lp_targetPath = JFileSearch.GetNewPHSatueiFilenameCopy(lp_path,lp_errorinf);
					if( lp_targetPath.compareTo("") == 0 )
					{
						Toast.makeText(pappPointa, lp_errorinf.toString(), Toast.LENGTH_SHORT).show();
						return;
					}
					else
					{
						if( (new File(lp_targetPath)).exists() )
						{
							Toast.makeText(pappPointa, "コピー先存在確認よる異常発生", Toast.LENGTH_SHORT).show();
							return;
						}
					}

					// After a successful copy, the new file is media-scanned, registered with flag
					// 0, and the grid is refreshed a second later.
					if( jbase.copyFile(lp_path, lp_targetPath) )
					{

						jbase.MediaScan2(pappPointa, lp_targetPath);

						ArrayList<String> lp_pathArray = new ArrayList<String>();
						lp_pathArray.add(jbase.FileCutter3(lp_targetPath, jbase.FCCUT3_FILEEXT));
						String lp_errorinfo = pappPointa.PhotdataUpdateAndFileSaver2018(lp_pathArray,0);
						Toast.makeText(pappPointa, lp_errorinfo, Toast.LENGTH_SHORT).show();

						ActKensyuuSystemActivity.m_handler.postDelayed(
								new Runnable()
								{
									@Override
									public void run()
									{
										ExecAfter();
									}

								}
						, 1000);

					}
					else
						Toast.makeText(pappPointa, "コピーエラー", Toast.LENGTH_SHORT).show();
				}

			}

		 }
		);

	// Returning true consumes the long press.
	return true;
	}

	
	/**
	 * Runs the one-time setup after the first layout pass.
	 */
	@Override
	protected void onLayout (boolean changed  , int l , int t , int r , int b)
	{
		super.onLayout(changed , l , t ,r , b);
		
		if(m_createive_initial)
		{
			// Stays hidden until the view has been resized and set up.
			setVisibility(View.INVISIBLE);
			
			ActKensyuuSystemActivity.m_handler.post
			(
				new Runnable()
				{
					@Override
					public void run()
					{
						JDouble lp_d1 = new JDouble();
						JDouble lp_d2 = new JDouble();
						// Font sizes are scaled by the first ratio and widths and heights by the
						// second.
						JTerminalEnviron.GetResolutionRatio(lp_d1, lp_d2);
						
						jbase.GetAllViewsOfResizeingFontsize(ViewImageGridHandoSouseki.this,  (float)lp_d1.getValue());
						jbase.GetAllViewsOfResizeingWH(ViewImageGridHandoSouseki.this,  (float)lp_d2.getValue());

						// The nested post runs after the resize runnable has finished.
						ActKensyuuSystemActivity.m_handler.post
						(
								new Runnable()
								{
									@Override
									public void run()
									{
										m_OnLayPostRunFlg = true;

										// 自分のインスタンス　タイトル名取得
										pappPointa.BView_Broad.TopShiftOffset(ViewImageGridHandoSouseki.this);
										// The current title is saved before it is replaced, so the
										// back button can restore it.
										title_backup = pappPointa.getTitle().toString();

										// タイトルの変更
										pappPointa.BView_Broad.setTitle("手動層積選択");

										// 表示します
										setVisibility(View.VISIBLE);

										// アダプター関係
										SetAdapterXX();

										// フォルダ名の取得
										JInteger lp_projection = new JInteger();
										// The result is discarded; the selection is read again
										// when the spinner reports it.
										getPhotFolder(lp_projection);

										// クリックロックを解除
										AppData.m_cClickWait.ClearBeforeTime();

										// Simulates a tap on the recognition button, so onClick
										// puts the screen into recognition mode.
										onClick(findViewById(R.id.imagegrid_ninsiki));

									}
								}
						);

					}
				}
			);
			
			m_createive_initial = false;
		}

		
	}
	
	/**
	 * Builds full paths for the document's managed photos by splitting its stored string on '/'
	 * and prefixing each non-empty name with the folder. For example, "a.jpg/b.jpg" with folder
	 * "X" gives "X/a.jpg" and "X/b.jpg".
	 */
	public void MultiPhotsetstringToArrays(String a_folderPath, ArrayList<String> a_resultArray)
	{
		a_resultArray.clear();
		// Ensures a trailing '/'. The folder path must be non-empty for the substring call to
		// work.
		if( a_folderPath.substring(a_folderPath.length()-1,a_folderPath.length()-0).compareTo("/") != 0 )
			a_folderPath += "/";
		
		String[] lp_Array = pappPointa.m_DocumentData.GetPhotsOldString().split("\\/");
		if( lp_Array == null )
			return;

		if( lp_Array.length == 0)
			return;

		// An empty stored string splits to a single empty element, so the list stays empty.
		if( lp_Array[0].compareTo("") == 0 )
			return;
		
		
		int lp_size = lp_Array.length;
		for(int idx = 0; idx < lp_size; idx++)
		{
			if( lp_Array[idx].compareTo("") != 0 )
			{
				a_resultArray.add(a_folderPath + lp_Array[idx]);
			}
		}
		jbase.FileStringArrayDateSort2021(a_resultArray, false);
	}
	
	
	/**
	 * Replaces m_StringPhotArray with the .jpg files found in a folder, sorted with
	 * FileStringArrayDateSort2014. A null or empty folder yields an empty list.
	 */
	public void GetFolderSearchOnCombo(String a_folderPath)
	{
		m_StringPhotArray = new ArrayList<String>();
		
		if( a_folderPath == null )
			return;
		
		if( a_folderPath.compareTo("") == 0 )
			return;
		
		JFileSearch lp_FileSearch = new JFileSearch();
		String lp_array[] = lp_FileSearch.GetFileList(a_folderPath,null, 0);
		
		String	lp_AdressSynsq = a_folderPath;
		if( a_folderPath.substring(a_folderPath.length()-1,a_folderPath.length()-0).compareTo("/") != 0 )
			lp_AdressSynsq += "/";
		
		int lp_size = lp_array.length;
		
		for(int idxS = 0; idxS < lp_size; idxS++)
		{
			// Skips names that start with '.' and keeps only names whose extension is .jpg,
			// ignoring case.
			if(lp_array[idxS].indexOf(".") == 0 )
				continue;
			String lp_suffix = jbase.FileCutter3(lp_array[idxS],jbase.FCCUT3_EXTONLY);
			if( lp_suffix.compareToIgnoreCase(".jpg") == 0 )
			{
				m_StringPhotArray.add(lp_AdressSynsq + lp_array[idxS]);
			}
		}
		
		// 日付順に並べ替え
		jbase.FileStringArrayDateSort2014(m_StringPhotArray,false);
	}



	
	
	/**
	 * Returns the path behind the spinner's selection and writes its folder type into
	 * a_projection.
	 */
	public String getPhotFolder(JInteger a_projection)
	{
		String		lp_address = null;
		
		Spinner		lp_Spinner1 = (Spinner)findViewById(R.id.folderspinner1);
		int			lp_Seledct = lp_Spinner1.getSelectedItemPosition();
		// With no valid selection, for example -1 on an empty spinner, it returns null and leaves
		// a_projection unchanged.
		if( (lp_Seledct >= 0) && (lp_Seledct < m_PathListNames.size() ) )
		{
			lp_address = m_PathListNames.get(lp_Seledct);
			a_projection.SetValue(DEF_FOLDERTYPE_NORMAL); // normal
			if(lp_Seledct == 0)
				a_projection.SetValue(DEF_FOLDERTYPE_MYFOLDER); // myfolder
			else
			if(lp_Seledct == 1)
				a_projection.SetValue(DEF_FOLDERTYPE_EXFOLDER); // exfolder

		}

		return lp_address;
	}


	/**
	 * Fills m_StringPhotArray for the given folder and type, installs a new grid adapter and
	 * restarts thumbnail decoding.
	 */
	private void RemakeAdapter(String a_folderPath , int a_BearuqFolderProjection )
	{
		// The folder type is still updated even when the path is null and m_CurrentPath is reused.
		if (a_folderPath == null)
		{
			Toast.makeText(pappPointa, "カレントフォルダ指定エラー", Toast.LENGTH_SHORT).show();
			a_folderPath = m_CurrentPath;
		}
		else
		{
			m_CurrentPath = a_folderPath;
		}

		m_BearuqFolderProjection = a_BearuqFolderProjection;

		ArrayList<String> lp_stringsList = new ArrayList<>();

		if( a_BearuqFolderProjection == DEF_FOLDERTYPE_NORMAL || a_BearuqFolderProjection == DEF_FOLDERTYPE_EXFOLDER)
		{
			m_StringPhotArray.clear();

			JFileSearch lp_FileSearch = new JFileSearch();
			// Lists files filtered to "jpg" and appends each name to the folder path, which
			// already ends with '/'.
			String lp_array[] = lp_FileSearch.GetFileList(a_folderPath,new String[]{"jpg"}, 0);

			String purecinPath = "";

			int lp_size = lp_array.length;
			for(int idxS = 0; idxS < lp_size; idxS++)
			{
				purecinPath = a_folderPath + lp_array[idxS];
				m_StringPhotArray.add(purecinPath);
			}

			jbase.FileStringArrayDateSort2021(m_StringPhotArray, false);

		}
		else if( a_BearuqFolderProjection == DEF_FOLDERTYPE_MYFOLDER )
		{
			// The managed type lists the document's photo string, not the folder contents. A
			// listed file that is missing shows the no-file image in getView.
			m_StringPhotArray = new ArrayList<String>();
			MultiPhotsetstringToArrays( a_folderPath, m_StringPhotArray);
		}

		// Type 2 lists BearuqPhots and then removes every photo the document manages.
		if( a_BearuqFolderProjection == DEF_FOLDERTYPE_EXFOLDER )
		{
			ArrayList<String> lp_EliminatePhotArray = new ArrayList<String>();

			MultiPhotsetstringToArrays( a_folderPath, lp_EliminatePhotArray);


			// プロジェクト管理中の写真を一覧から除きます
			for( int idxXX = m_StringPhotArray.size() - 1; idxXX != -1;idxXX--)
			{
				String lp_Judage = m_StringPhotArray.get(idxXX).toLowerCase();

				int lp_sizeEm = lp_EliminatePhotArray.size();
				for(int idxEm = 0; idxEm < lp_sizeEm; idxEm++)
				{
					if( lp_Judage.compareTo(lp_EliminatePhotArray.get(idxEm).toLowerCase()) == 0)
					{
						m_StringPhotArray.remove(idxXX);
						break;
					}
				}
			}

		}

		{
			// The adapter gets its own copy, because ArrayAdapter keeps the list it is given, and
			// m_StringPhotArray is cleared on the next rebuild.
			int lp_size = m_StringPhotArray.size();
			for (int idx = 0; idx < lp_size; idx++) {
				lp_stringsList.add(m_StringPhotArray.get(idx));
			}
		}

		ImageArrayAdapter lp_adpter = new ImageArrayAdapter(pappPointa, android.R.layout.simple_list_item_multiple_choice, lp_stringsList);
		GridView lp_GridView = (GridView)findViewById(R.id.imagegridView);
		lp_GridView.setAdapter(lp_adpter);
		lp_adpter.notifyDataSetChanged();

		FileCountDisp();


		m_ThumbnailController.SetStart(m_StringPhotArray);
		// Post-increment passes the old counter as the request tag. On the third rebuild, tag 2 is
		// sent and the counter becomes 3; only a callback with 3 - 1 = 2 refreshes, and a late
		// callback for tag 1 is ignored.
		m_ThumbnailController.DecordStart( 3, Indexy ->
		{
			// 最新のデコード要求の時だけ再描画します
			if (Indexy == (m_ThumbnailTryIndex - 1)) {

				try {
					GridView lp_GridView2 = (GridView) findViewById(R.id.imagegridView);
					ImageArrayAdapter lp_adapter = (ImageArrayAdapter) lp_GridView2.getAdapter();
					lp_adapter.notifyDataSetChanged();
				} catch (Throwable e) {
					AppData.SCH2(e.toString());

				}

			}
		},
		m_ThumbnailTryIndex++
		);



	}

	
	/**
	 * Puts a thumbnail or a placeholder into the cell's image.
	 */
	private void MakeImageControlInternal(String a_itemPath, ImageView a_image)
	{
			
			// ファイルが無い場合
			File file = new File(a_itemPath);
			if( file.exists() == false )
			{
				a_image.setImageResource(R.drawable.nolookfilemini);
				return;
			}
			
			try
			{
				be.solvifen.base.primitive.JInteger lp_lookHantei = new be.solvifen.base.primitive.JInteger();
				Bitmap lp_bitmapW1 = m_ThumbnailController.LookAt(a_itemPath,lp_lookHantei);
				// The bitmap is shown only when LookAt reports state 2 with a non-null bitmap.
				// Otherwise the loading image stays until the decode callback refreshes the grid
				// and getView runs again.
				if( lp_lookHantei.GetValue() == 2 && lp_bitmapW1 != null )
				{
					a_image.setImageBitmap(lp_bitmapW1);
				}
				else
				{
					a_image.setImageResource(R.drawable.loadingmini); // サムネイル未作成
				}


			}
			catch(Throwable e)
			{
				e.printStackTrace();
				a_image.setImageResource(R.drawable.loadingmini);
			}
	}

	/**
	 * Builds a semi-transparent overlay label for a grid cell. Mode 0 is the file-name line; mode
	 * 1 is the status line, placed below it.
	 */
	public TextView SetMailText(String string, int a_mode)
	{
		TextView textView = new TextView(pappPointa);
		textView.setBackgroundColor(Color.argb(160, 0, 0, 0));
		textView.setTextColor(Color.WHITE);

		int lp_size;
		int lp_height;

		JDouble jd1 = new JDouble();
		JDouble jd2 = new JDouble();
		JTerminalEnviron.GetResolutionRatio(jd1, jd2);


		if( a_mode == 0 )
		{
			lp_size = (int)JTerminalEnviron.GetResolutionRatioKantanF(15);
			// The height is truncated before it is doubled: if the scaled 20 were 27.5, the height
			// would be 27 * 2 = 54 pixels.
			lp_height = (int)JTerminalEnviron.GetResolutionRatioKantanF(20) * 2;
			RelativeLayout.LayoutParams lp_param =  new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, lp_height);
			textView.setLayoutParams(lp_param);

		}
		else
		{
			lp_size = (int)JTerminalEnviron.GetResolutionRatioKantanF(17);
			lp_height = (int)JTerminalEnviron.GetResolutionRatioKantanF(23);

			textView.setTextColor( Color.rgb(255,230,230) );

			RelativeLayout.LayoutParams lp_param =  new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, lp_height);
			// The top margin moves the status label below the two-line name label.
			lp_param.topMargin = (int)JTerminalEnviron.GetResolutionRatioKantanF(46);
			textView.setLayoutParams(lp_param);

		}


		// The size is already in pixels, so it is applied with COMPLEX_UNIT_PX.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)Math.ceil(lp_size) );
		textView.setText(string);

		return textView;
	}

	/**
	 * Installs the listener that opens or deletes the file named in the given text view. The
	 * holder object stored in the view's tag carries the text view, the activity and the rebuilt
	 * path.
	 */
	public void SetCameraFileClickActionB(TextView m_edit1, ActKensyuuSystemActivity m_papp1)
	{
		class InnerClass10
		{
			TextView m_edit;
			ActKensyuuSystemActivity m_papp;
			String m_PathFileall;
		}

		InnerClass10 ic = new InnerClass10();
		ic.m_edit = m_edit1;
		ic.m_papp = m_papp1;
		ic.m_PathFileall = "";
		m_edit1.setTag(ic);

		m_edit1.setOnClickListener(
				new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// Clicks are ignored while the app's click wait is active.
						if( AppData.m_cClickWait.IsBeforeClickTime() == false )
							return;

						InnerClass10 ic = (InnerClass10)(v.getTag());

						// Only the first '/'-separated part of the text is used and is appended to
						// m_CurrentPath, so the text must be a bare file name in the current
						// folder.
						String lp_ar[] = ic.m_edit.getText().toString().split("\\/");

						if( lp_ar == null )
							return;

						if( lp_ar.length == 0 )
							return;

						ic.m_PathFileall  = m_CurrentPath + lp_ar[0];


						// Empty text does nothing.
						if( ic.m_edit.getText().toString().compareTo("") != 0  )
						{
							int lp_mode = GetRadioMode2();
							if( lp_mode == DEF_RAD_BROWSER )
							{
								JAlertDialog2.showMessageType2Dismiss
										(	ic.m_papp,
												"写真確認",
												"画像を確認しますか？",
												"はい","いいえ",
												new Dismiss2C(ic)
												{
													@Override
													public void DissmasFunctionObject(Bundle data, boolean display,Object holder )
													{
														InnerClass10 ic = (InnerClass10)holder;

														if( data != null )
														{
															if( data.getBoolean("result") )
															{
																String lp_path = ic.m_PathFileall;
																Intent intent = new Intent(Intent.ACTION_VIEW);
																Uri contentUri = null;
																// The file is shared through FileProvider under the
																// authority of the package name plus ".provider",
																// with read permission granted to the viewer.
																contentUri = FileProvider.getUriForFile(
																		ic.m_papp,
																		ic.m_papp.getPackageName() + ".provider",
																		new File(lp_path) );
																intent.setDataAndType(contentUri, "image/*");
																intent.putExtra(Intent.EXTRA_STREAM, contentUri);
																intent.addCategory(Intent.CATEGORY_DEFAULT);
																intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

																// The request code comes from a registered callback
																// that ignores the result.
																int lp_requestCode = -1;
																lp_requestCode = ic.m_papp.CallBackActivityResultRegistO(ic,new JActivityResultCallback()
																{
																	public void CallbackJump(int requestCode, int resultCode, Intent data, Object ObjInfo)
																	{
																		// 結果は処理しない
																	}
																}
																);
																ic.m_papp.startActivityForResult(intent,lp_requestCode);
															}
														}
													}

												}

										);
							}
							else if( lp_mode == DEF_RAD_ERASE )
							{
								String lp_path = ic.m_PathFileall;

								String lp_fileName = jbase.FileCutter3(lp_path,jbase.FCCUT3_FILEEXT);
								// Counts the photo's stacked-volume records by its file name.
								int	lp_checkInfo = pappPointa.m_DocumentData.GetSousekiMaster().isSousekiJpegfile(lp_fileName);
								// A photo without records cannot be deleted; the selection is
								// cleared instead.
								if( lp_checkInfo == 0 )
								{
									Toast.makeText(pappPointa, "層積計算を行っていない画像は削除出来ません", Toast.LENGTH_SHORT).show();
									ViewBroad lp_broad = pappPointa.BView_Broad;
									if( lp_broad != null )
									{
										ViewImageGridHandoSouseki lp_viewImagerZHandoSouseki = lp_broad.m_viewImagerZHandoSouseki;
										if( lp_viewImagerZHandoSouseki != null )
										{
											lp_viewImagerZHandoSouseki.clearSelection();
										}
									}
									return;
								}

								JAlertDialog2.showMessageType2Dismiss
										(	ic.m_papp,
												"削除確認",
												"画像を削除しますか？",
												"はい","いいえ",
												new Dismiss2C(ic)
												{
													@Override
													public void DissmasFunctionObject(Bundle data, boolean display,Object holder )
													{
														InnerClass10 ic = (InnerClass10)holder;

														if (data != null && data.getBoolean("result"))
														{
															// deleteExec deletes every checked photo, not only
															// the one named in the text.
															deleteExec();
														}
														else
														{
															ViewBroad lp_broad = pappPointa.BView_Broad;
															if( lp_broad != null )
															{
																ViewImageGridHandoSouseki lp_viewImagerZHandoSouseki = lp_broad.m_viewImagerZHandoSouseki;
																if( lp_viewImagerZHandoSouseki != null )
																{
																	lp_viewImagerZHandoSouseki.clearSelection();
																}
															}
														}

													}

												}

										);
							}
						} // 写真表示
					}
				}
		);
	}

	/**
	 * Restores the saved title and returns the fixed token "BroadEND" to the caller.
	 */
	public String LookCloseable()
	{
		pappPointa.setTitle(title_backup);

		return "BroadEND";
	}

	/**
	 * Builds grid cells with a thumbnail, a file-name label and, for the managed folder, a status
	 * label.
	 */
	class ImageArrayAdapter extends ArrayAdapter<String>
	{
		public ImageArrayAdapter(Context context, int textViewResourceId, List<String> objects)
		{
			super(context, textViewResourceId, objects);
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(int position, View convertView_lp, ViewGroup parent)
		{
			RelativeLayout layout = null;
		try
		{

			// A new cell is built when there is no view to reuse.
			if	(	(convertView_lp == null)
				)
			{
				int lp_widthview = ((GridView)findViewById(R.id.imagegridView)).getWidth();

				// 親の幅を3分割
				float lp_view = (((float)parent.getWidth() / (float)3) );

				ImageView image = new ImageView( pappPointa );
				image.setScaleType(ImageView.ScaleType.FIT_CENTER);
				image.setAdjustViewBounds(true);
				image.setLayoutParams(new ViewGroup.LayoutParams( (int)lp_view , (int)lp_view ));

				// Child order is image at 0, name at 1 and status at 2; the reuse branch below
				// reads the children by these indexes.
				layout = new CheckableLayout(pappPointa);
				layout.setLayoutParams(new AbsListView.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
				layout.addView(image);

				layout.setTag(position);
				String lp_itemPath = getItem( position );
				MakeImageControlInternal(lp_itemPath, image);

				int lp_padding = JTerminalEnviron.DpToPixcel(4);
				layout.setPadding(lp_padding, lp_padding, lp_padding, lp_padding);

				// 各種情報を乗せる
				String lp_orima = jbase.FileCutter3(lp_itemPath,jbase.FCCUT3_FILEEXT);
				String lp_sousinstring = "";
				// Status is shown only for the managed folder: flag 1 means sent, 2 means
				// calculated, 3 means both, and any other value leaves the label empty.
				if( m_BearuqFolderProjection == DEF_FOLDERTYPE_MYFOLDER )
				{
					int lp_flg = pappPointa.m_DocumentData.getSousinAndSousekiResult(lp_orima);
					if( lp_flg == 1 )
						lp_sousinstring = "送信済み";
					else if( lp_flg == 2 )
						lp_sousinstring = "層積計算済み";
					else if( lp_flg == 3 )
						lp_sousinstring = "送信・層積済み";

				}

				TextView lp_edits 		= SetMailText(lp_orima,0);
				TextView lp_sta			= SetMailText(lp_sousinstring,1);

				layout.addView(lp_edits);
				layout.addView(lp_sta);


			}
			else
			{
				// A reused cell keeps its child views, which are refilled for the new position.
				layout = (CheckableLayout)convertView_lp;
				ImageView lp_image = (ImageView)layout.getChildAt(0);
				layout.setTag(position);

				String lp_itemPath = getItem( position );
				MakeImageControlInternal(lp_itemPath, lp_image);

				String lp_orima = jbase.FileCutter3(lp_itemPath, jbase.FCCUT3_FILEEXT);
				String lp_sousinstring = "";
				if( m_BearuqFolderProjection == DEF_FOLDERTYPE_MYFOLDER )
				{
					int lp_flg = pappPointa.m_DocumentData.getSousinAndSousekiResult(lp_orima);
					if( lp_flg == 1 )
						lp_sousinstring = "送信済み";
					else if( lp_flg == 2 )
						lp_sousinstring = "層積計算済み";
					else if( lp_flg == 3 )
						lp_sousinstring = "送信・層積済み";

				}

				TextView lp_edits = (TextView)layout.getChildAt(1);
				TextView lp_sta = (TextView)layout.getChildAt(2);

				lp_edits.setText(lp_orima);
				lp_sta.setText(lp_sousinstring);

			}
		}
		catch(Throwable e)
		{

		}

		   return layout;
	  }
	 }

	@Override
	public void	onWindowFocusChanged(boolean hasFocus)
	{
		GridView lp_GridView = (GridView)findViewById(R.id.imagegridView);
		int lp_widthview = lp_GridView.getWidth();
	}
	
}
