/*
 * Shows the JPEG photos of a folder chosen in a spinner as a thumbnail grid with multiple
 * selection, and offers radio-button modes to take a photo, delete, browse, total file sizes for
 * sending, or launch the log recognition and stacking activity. On first layout, onLayout posts
 * setup work to the activity handler: it rescales fonts and sizes, fills the spinner through
 * SetAdapterXX and switches to recognition mode. Choosing a spinner entry runs getPhotFolder and
 * then RemakeAdapter, which rebuilds m_StringPhotArray and the grid adapter and starts thumbnail
 * decoding. Grid positions index m_StringPhotArray directly, so the list and the adapter are
 * rebuilt together. Copy, delete, camera and recognition results lead to ExecAfter, which reloads
 * the grid, and m_ModifiedFalgPopAfter2022 is handed to m_ViewPopAfterCallback2022 when the view
 * is closed.
 */
package zallavan.kensyuu;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.util.TypedValue;
import android.view.LayoutInflater;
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

import be.solvifen.base.SYSTEMTIME;
import be.solvifen.base.jbaseFile;
import be.solvifen.base.jbaseMoji;
import be.solvifen.data.JMarutaKobetsu;
import be.solvifen.data.JMarutaKobetsuController;
import be.solvifen.lib_change.Toast;
import be.solvifen.middlebase.jmiddleFileThumbnail;

import zallavan.kensyuu.base.JActivityResultCallback;
import zallavan.kensyuu.base.JFileSearch;
import zallavan.kensyuu.base.JSimpleCallback;
import zallavan.kensyuu.base.Runnable2;
import be.solvifen.base.cmCopyUtil;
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

import norririo.maruta.ActFreedPictActivity;
import norririo.maruta.AppPh20Application;

public class ViewImageGridSousekiSelecterView extends RelativeLayout implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener,AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener {

	/**
	 * Hosting activity, cast from the constructor's context, so this view can only be built with
	 * an ActKensyuuSystemActivity; any other context fails the cast with ClassCastException.
	 */
	public ActKensyuuSystemActivity pappPointa = null;
	/**
	 * Activity title captured in onLayout's deferred setup before it is replaced, and restored by
	 * the back button and by LookCloseable.
	 */
	private String title_backup = "";
	/**
	 * Posted with m_ModifiedFalgPopAfter2022 when the view closes, either through the back button
	 * or through LookCloseable.
	 */
	public JSimpleCallback m_ViewPopAfterCallback2022 = null;
	/**
	 * Stays 0 until a delete or a recognition import succeeds and sets it to 1, so the close
	 * callback can tell whether document data changed.
	 */
	protected int m_ModifiedFalgPopAfter2022 = 0;
	public ViewImageGridSousekiSelecterView(Context context) {

		// Inflates the layout and wires its listeners. The grid stays empty here because the
		// spinner has no adapter until SetAdapterXX runs from onLayout.
		super(context);
		pappPointa = (ActKensyuuSystemActivity)context;
		LayoutInflater inflater2 = pappPointa.getLayoutInflater();
		inflater2.inflate(R.layout.lay_imagegridsouseki_select, this);
		GridView view1 = (GridView)findViewById(R.id.imagegridView);
		view1.setOnItemClickListener(this);
		// The folder-go button is hidden but still receives this listener; onClick has no branch
		// for its id, so a click on it does nothing.
		findViewById(R.id.imagegrid_fldgo).setVisibility(View.INVISIBLE);
		Spinner spinner1 = (Spinner)findViewById(R.id.folderspinner1);
		spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {

				// getPhotFolder maps spinner position 0 to mode 1, position 1 to mode 2 and every
				// later position to mode 0; a null path is handled inside RemakeAdapter.
				JInteger idorigin =new JInteger();
				String path1 = getPhotFolder(idorigin);
				RemakeAdapter(path1, idorigin.GetValue());

			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		view1.setOnItemLongClickListener(this);
		// Multiple-choice mode makes the grid keep a checked state per position and push it into
		// CheckableLayout cells. A tap toggles that state before onItemClick runs, and the
		// recognition branch relies on this.
		view1.setChoiceMode(GridView.CHOICE_MODE_MULTIPLE);
		view1.setSelected(true);
		//ボタン
		findViewById(R.id.imagegrid_modoru).setOnClickListener(this);
		findViewById(R.id.imagegrid_1).setOnClickListener(this);
		findViewById(R.id.imagegrid_2).setOnClickListener(this);
		findViewById(R.id.imagegrid_3).setOnClickListener(this);
		findViewById(R.id.imagegrid_ninsiki).setOnClickListener(this);
		findViewById(R.id.imagegrid_mlsousin).setOnClickListener(this);
		findViewById(R.id.imagegrid_ridexec).setOnClickListener(this);
		findViewById(R.id.imagegrid_fldgo).setOnClickListener(this);

		RadioGroup rgp1 = (RadioGroup)findViewById(R.id.imageradiogr);
		// Browse is checked first, but onLayout later simulates a click on the recognition button,
		// so the view opens in recognition mode.
		rgp1.check(R.id.imagegrid_3);
		rgp1.setOnCheckedChangeListener(this);

		findViewById(R.id.imagegrid_ridexec).setVisibility(View.VISIBLE);

		//コールバック
		TextView ed1 = (TextView)findViewById(R.id.lay_imagegrid_oftext1);
		// This filename label also triggers actions: onItemClick writes the tapped file's name
		// into it and calls performClick, which runs the listener installed here.
		SetCameraFileClickActionB(ed1, pappPointa);

	}

	public TextView SetMailText(String name,int itype) {
		// Builds an overlay label for a grid cell. Type 0 is the filename strip at the top of the
		// cell, and any other type is the status line placed lower with a pinkish colour.
		TextView txt0 = new TextView(pappPointa);
		txt0.setBackgroundColor(Color.argb(160, 0, 0, 0));
		txt0.setTextColor(Color.WHITE);
		JDouble wh_ratio1 = new JDouble();
		JDouble wh_ratio2 = new JDouble();
		JTerminalEnviron.GetResolutionRatio(wh_ratio1, wh_ratio2);
		int itextsize = 0;
		if(itype == 0) {
			itextsize = (int) JTerminalEnviron.GetResolutionRatioKantanF(15.f);
			// The cast applies before the doubling, so a scaled value of 30.6 becomes 30 and then
			// 60 pixels of height.
			int ih1 = (int) JTerminalEnviron.GetResolutionRatioKantanF(20.f)*2;
			txt0.setLayoutParams(new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, ih1));
		} else {
			itextsize =  (int) JTerminalEnviron.GetResolutionRatioKantanF(17.f);
			int ih1 = (int) JTerminalEnviron.GetResolutionRatioKantanF(23.f);
			txt0.setTextColor(Color.rgb(255, 230, 230));
			// Pushes the status label below the filename strip, whose height comes from the type-0
			// branch.
			int itopmargin = (int) JTerminalEnviron.GetResolutionRatioKantanF(46);
			RelativeLayout.LayoutParams pm1 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, ih1);
			pm1.topMargin = itopmargin;
			txt0.setLayoutParams(pm1);
		}


		// The size is given in raw pixels because it is already scaled by JTerminalEnviron, so it
		// is not scaled again by screen density.
		txt0.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) Math.ceil(itextsize));

		String strfold0 = name;
		txt0.setText(strfold0);
		return txt0;
	}

	/**
	 * Parallel to the spinner entries: the spinner's selected position indexes this list directly
	 * in getPhotFolder, so both must be filled in the same order.
	 */
	ArrayList<String> m_PathListNames = new ArrayList<String>();
	String m_CurrentPath = "";
	/**
	 * Folder mode set by RemakeAdapter: 1 lists the photos registered in the project document, 2
	 * lists BearuqPhots JPEGs that are not registered, and 0 is any other folder such as a DCIM
	 * subfolder or MyMaruta合成.
	 */
	int m_BearuqFolderProjection = 0;//2:現場フォルダを省略する

	public void SetAdapterXX() {
		// Rebuilds the folder list and the spinner entries. Every path stored here ends with "/"
		// and starts with the SD root, because the labelling loop below strips one trailing
		// character and the root prefix.
		m_PathListNames.clear();

		Spinner spn = (Spinner)findViewById(R.id.folderspinner1);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(pappPointa, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //フォルダ探し
		JFileSearch m_file1 = new JFileSearch();
        // No trailing slash here, so the loop below inserts "/" between DCIM and each subfolder
        // name.
        String fold1 = jbase.CheckSDCard() + "DCIM";
		String fold1_base = jbase.CheckSDCard();
		fold1_base += "BearuqPhots/";
		m_PathListNames.add(fold1_base);
		// Added twice on purpose: positions 0 and 1 share the BearuqPhots path and differ only in
		// the mode that getPhotFolder returns for them.
		m_PathListNames.add(fold1_base);
		String fold4 = jbase.CheckSDCard() + "MyMaruta合成/";
		m_PathListNames.add(fold4);
		String[] names1 = m_file1.GetFileList(fold1, null , 2);
		for(int i = 0,isz = names1.length;i < isz;i++) {
			// Any name containing a dot is skipped, so only dot-free names such as "Camera" become
			// folder entries.
			if(names1[i].toLowerCase().indexOf(".") != -1) {
				continue;
			}
			if(names1[i].toLowerCase().indexOf("browser-images") != -1) {
				continue;
			}
			m_PathListNames.add(fold1 +"/"+ names1[i] + "/");
		}

		for(int i = 0,isz=m_PathListNames.size();i < isz;i++) {
			String txt1 = m_PathListNames.get(i);
			// Label derivation: root + "DCIM/Camera/" loses its trailing slash and then the root
			// prefix, giving "DCIM/Camera".
			txt1 = txt1.substring(0,txt1.length()-1);
			txt1 = txt1.substring( jbase.CheckSDCard().length() );
			// Only the two BearuqPhots entries get suffixes, marking them as project-managed and
			// as everything else in that folder.
			if(i == 0) {
				txt1 += "(ﾌﾟﾛｼﾞｪｸﾄ管理中)";
			} else if(i == 1) {
				txt1 += "(上記外)";
			}
			adapter.add(txt1);

		}
        //フォルダコンボ登録
        spn.setAdapter(adapter);
	}


	/**
	 * Builds each cell as a CheckableLayout whose children keep a fixed order: image at index 0,
	 * filename at 1 and status at 2. The recycled-view branch finds its children by these indexes.
	 */
	class ImageArrayAdapter extends ArrayAdapter<String> {

		public ImageArrayAdapter(Context context, int resource, List<String> objects) {
			super(context, resource, objects);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			RelativeLayout baselayout = null;
			try {

				if (convertView == null) {
					AbsListView.LayoutParams paramsgrid = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT);
					findViewById(R.id.imagegridView).getWidth();
					// Square cells a third of the grid's width, so a 1080-pixel grid gives
					// 360-pixel images.
					float fCellWidth = parent.getWidth() / 3.f;
					final ImageView imageview1 = new ImageView(pappPointa);
					imageview1.setScaleType(ImageView.ScaleType.FIT_CENTER);
					imageview1.setAdjustViewBounds(true);
					imageview1.setLayoutParams(new ViewGroup.LayoutParams((int)fCellWidth, (int)fCellWidth));

					baselayout = new CheckableLayout(pappPointa);
					baselayout.setLayoutParams(paramsgrid);
					baselayout.addView(imageview1);
					baselayout.setTag(position);
					String name = getItem(position);
					MakeImageControlInternal(name,imageview1);

					int i4 =JTerminalEnviron.DpToPixcel(4);
					baselayout.setPadding(i4,i4,i4,i4);
					String fld1 = null;
					// The same FCCUT3_FILEEXT piece of the path serves as the label text and as
					// the key for the document status lookup.
					fld1 = jbase.FileCutter3(name,jbase.FCCUT3_FILEEXT);
					String state = "送信・層積済み";
					// Status only in project mode 1: result 1 shows sent, 2 shows calculated, 3
					// keeps the combined sent-and-stacked text, and any other value shows nothing.
					if(m_BearuqFolderProjection == 1 ) {

						int iret = pappPointa.m_DocumentData.getSousinAndSousekiResult(fld1);
						if(iret == 1) {
							state = "送信済み";
						} else if(iret == 2) {
							state = "層積計算済み";
						} else if(iret != 3) {
							state = "";
						}

					} else {
						state = "";
					}

					TextView txt0 = SetMailText(fld1,0);
					TextView txt1 = SetMailText(state,1);

					baselayout.addView(txt0);
					baselayout.addView(txt1);

				} else {

					// A recycled cell keeps its views; only the tag, the picture and both texts
					// are refreshed for the new position.
					baselayout = (CheckableLayout)convertView;
					ImageView imageview1 = (ImageView)baselayout.getChildAt(0);
					baselayout.setTag(position);
					String name = getItem(position);
					MakeImageControlInternal(name,imageview1);

					String fld1 = null;
					fld1 = jbase.FileCutter3(name,jbase.FCCUT3_FILEEXT);

					String state = "送信・層積済み";
					if(m_BearuqFolderProjection == 1 ) {
						int iret = pappPointa.m_DocumentData.getSousinAndSousekiResult(fld1);
						if(iret == 1) {
							state = "送信済み";
						} else if(iret == 2) {
							state = "層積計算済み";
						} else if(iret != 3) {
							state = "";
						}
					} else {
						state = "";
					}

					TextView txt0 = (TextView)baselayout.getChildAt(1);
					TextView txt1 = (TextView)baselayout.getChildAt(2);

					txt0.setText(fld1);
					txt1.setText(state);

				}
			} catch(Throwable ex) {
			}

			return baselayout;
		}
	}


	public class CheckableLayout extends RelativeLayout implements Checkable {

		private boolean mChecked;

		public CheckableLayout(Context context) {
			super(context);
		}

		@Override
		public boolean isChecked() {
			return mChecked;
		}

		@Override
		public void setChecked(boolean checked) {
			mChecked = checked;
			if(mChecked) this.setBackgroundColor(Color.rgb(200,23,32));
			else this.setBackgroundDrawable(null);
		}

		@Override
		public void toggle() {
			setChecked(!mChecked);
		}
	}

	private void MakeImageControlInternal(String name, ImageView imageview1) {
		// A missing file shows a placeholder. Otherwise the thumbnail controller is asked for a
		// bitmap, and only result 2 with a non-null bitmap is shown; anything else shows a loading
		// image until a decode callback makes the adapter rebind.
		File file1 = new File(name);
		if(file1.exists() == false) {
			imageview1.setImageResource(R.drawable.nolookfilemini);
			return;
		}
		try {
			be.solvifen.base.primitive.JInteger iresult = new be.solvifen.base.primitive.JInteger();
			Bitmap bmp1 = m_ThumbnailController.LookAt(name, iresult);
			if(iresult.GetValue() == 2 && bmp1 != null) {
				imageview1.setImageBitmap(bmp1);
			} else {
				imageview1.setImageResource(R.drawable.loadingmini);
			}
		} catch(Throwable ex) {
			ex.printStackTrace();
			imageview1.setImageResource(R.drawable.loadingmini);
		}
	}

	@Override
	public void onClick(View arg0) {

		try{
			int id = arg0.getId();
			// Back: restores the title, queues the close callback with the modified flag, and
			// hands the screen back to the main kensyuu window.
			if(id == R.id.imagegrid_modoru) {
				pappPointa.setTitle(title_backup);
				if(m_ViewPopAfterCallback2022 != null) {
					// Posted so the callback runs after this click handler has returned.
					ActKensyuuSystemActivity.m_handler.post(  () -> {
						m_ViewPopAfterCallback2022.CallbackJump(m_ModifiedFalgPopAfter2022);
					});
				}
				pappPointa.BroadViseSelect(-1);
				pappPointa.AView_Main.DirectHandlingOfViewSel(ViewAxis.AXWINDOW_OF_KENSYUU,ViewAxis.AXANIME_MODE_NON);
				return;
			}

			GridView view1 = (GridView)findViewById(R.id.imagegridView);
			// Mode buttons: exactly one of the five is forced checked, and the grid selection is
			// cleared so that checks made in the previous mode do not carry over.
			if( id == R.id.imagegrid_1 || id == R.id.imagegrid_2 || id == R.id.imagegrid_3 || id == R.id.imagegrid_mlsousin || id == R.id.imagegrid_ninsiki ) {
				radioBtnControl(id); //ボタン制御
				clearSelection();
				if(id == R.id.imagegrid_1) {
					AppData.SCH2NoToast("撮影ボタン#ViewImageGridSousekiSelecterView");
					// Outside project mode a confirmation is asked first, because photos taken
					// there are not added to the ksv document file.
					if(m_BearuqFolderProjection != 1) {
						//確認ダイアログ
						JAlertDialog2.showMessageType2Dismiss(pappPointa, "確認"
								, "プロジェクト管理フォルダでないため、\n撮影した写真は検収システムファイル(ksv)に追加されません。\nよろしいですか？"
								, "はい", "キャンセル", new Dismiss2() {
									@Override
									public void DissmasFunction(Bundle bundle1, boolean tryokflg1) {
										if (bundle1 != null && bundle1.getBoolean("result")) {
											AppData.SCH2NoToast("撮影ボタン#ViewImageGridSousekiSelecterView#2");
											PhotCommandJuri();
										}
									}
								});


					} else {
						PhotCommandJuri();
					}
					return;
				} else if(id == R.id.imagegrid_2) {
					TenmetusText("削除対象をタップ",false);
					Button btn1 = (Button)findViewById(R.id.imagegrid_ridexec);
					btn1.setText("削除実施");

				} else if(id == R.id.imagegrid_3) {
					TenmetusText("タップで閲覧できます",false);
					findViewById(R.id.imagegrid_ridexec).setVisibility(View.INVISIBLE);
				} else if(id == R.id.imagegrid_mlsousin) {
					findViewById(R.id.imagegrid_ridexec).setVisibility(View.VISIBLE);
					TenmetusText("送信対象をすべてタップ",false);
					Button btn1 = (Button)findViewById(R.id.imagegrid_ridexec);
					btn1.setText("送信実施");

				} else if(id == R.id.imagegrid_ninsiki) {
					TenmetusText("タップで認識＆層積計算に移行します",false);
					findViewById(R.id.imagegrid_ridexec).setVisibility(View.INVISIBLE);
				}

			} else if(id == R.id.imagegrid_ridexec) {

				// The execute button needs at least one checked cell.
				if(view1.getCheckedItemCount() == 0) {
					Toast.makeText(pappPointa,"ファイルが選択されていません",Toast.LENGTH_SHORT).show();
					return;
				}
				if(GetRadioMode2() != DEF_RAD_MLSOUSIN) {

					JAlertDialog2.showMessageType2Dismiss(pappPointa, "確認"
							, "削除してよろしいですか？"
							, "はい", "いいえ", new Dismiss2() {
								@Override
								public void DissmasFunction(Bundle bundle1, boolean tryokflg1) {
									if (bundle1 != null && bundle1.getBoolean("result")) {
										Toast.makeText(pappPointa,"現在未稼働",Toast.LENGTH_SHORT).show();
									}
								}
							});


				}
			}
		} catch(Throwable ex) {
			// Any exception in click handling is logged through AppData.SCH2 instead of escaping
			// to the framework.
			AppData.SCH2(ex.toString());
		}


	}

	@Override
	public void onWindowFocusChanged (boolean hasfocus) {
		findViewById(R.id.imagegridView).getWidth();
	}

	/**
	 * Does nothing with the change; the current mode is read from the button states by
	 * GetRadioMode2 whenever it is needed.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int id) {
		group.getId();
	}

	private void radioBtnControl(int btn1) {
		// Unchecks all five mode buttons and then checks the one whose id was passed, so only one
		// mode is ever shown as active.
		RadioButton rad1 = (RadioButton)findViewById(R.id.imagegrid_1);
		RadioButton rad2 = (RadioButton)findViewById(R.id.imagegrid_2);
		RadioButton rad3 = (RadioButton)findViewById(R.id.imagegrid_3);
		RadioButton rad4 = (RadioButton)findViewById(R.id.imagegrid_mlsousin);
		RadioButton rad5 = (RadioButton)findViewById(R.id.imagegrid_ninsiki);
		rad1.setChecked(false);
		rad2.setChecked(false);
		rad3.setChecked(false);
		rad4.setChecked(false);
		rad5.setChecked(false);

		RadioButton rad6 = (RadioButton)findViewById(btn1);
		rad6.setChecked(true);
	}
	private void TenmetusText(String str1,boolean animeflg) {
		// Sets the hint line. With animeflg the text blinks three times over one second; every
		// call in this class passes false.
		TextView txt1 = (TextView)findViewById(R.id.imagegidtitle2);
		txt1.setText(str1);
		if(animeflg) {
			AlphaAnimation alpha = new AlphaAnimation(1, 0);
			alpha.setDuration(1000); // Duration in Ms
			alpha.setInterpolator(new CycleInterpolator(3)); // Flash thrice
			(findViewById(R.id.imagegidtitle2)).startAnimation(alpha);
		}
	}

	/**
	 * 画像の再作成と枚数の再描写を行う
	 * @param dirnow
	 * @param ifolder
	 */
	private void RemakeAdapter(String dirnow,int ifolder) {
		//data取得
		if(dirnow == null) {
			// A null path from getPhotFolder falls back to the last folder used; a valid path
			// becomes the new current folder for later file-name lookups.
			Toast.makeText(pappPointa, "カレントフォルダ指定エラー", Toast.LENGTH_SHORT).show();
			dirnow = m_CurrentPath;
		} else  m_CurrentPath = dirnow;
		m_BearuqFolderProjection = ifolder;
		ArrayList<String> origin_ma1 = new ArrayList<String>();



		// Modes 0 and 2 list the folder's jpg files and sort them by date; mode 1 takes the names
		// registered in the document instead.
		if(ifolder == 0 || ifolder == 2) {
			String[] photonly_first = new String[]{"jpg"};
			m_StringPhotArray = new ArrayList<String>();
			JFileSearch m_file1 = new JFileSearch();
			String[] fold2 = m_file1.GetFileList(dirnow, photonly_first,0);
			for( int i = 0,isz = fold2.length;i < isz;i++ ) {
				String fullpath = dirnow + fold2[i];
				m_StringPhotArray.add(fullpath);
			}
			jbase.FileStringArrayDateSort2021(m_StringPhotArray,false);
		}
		if(ifolder == 1 ) {
			m_StringPhotArray = new ArrayList<String>();
			MultiPhotsetstringToArrays(dirnow, m_StringPhotArray );
		}
		//プロジェクト管理中の画像を除外する
		if( ifolder == 2 ){

			ArrayList<String> strarraySubtagtmpV2 = new ArrayList<String>();
			MultiPhotsetstringToArrays(dirnow, strarraySubtagtmpV2 );
			// Mode 2 drops every folder file that the document also lists, comparing
			// case-insensitively. It walks backwards so a removal does not shift entries not yet
			// visited. For example, a.jpg and b.jpg in the folder with A.JPG registered leaves
			// only b.jpg.
			for( int i1 = m_StringPhotArray.size()-1;i1 != -1;i1-- ) {
				String change = m_StringPhotArray.get(i1);
				change = change.toLowerCase();
				for( int j1 = 0,jsz1 = strarraySubtagtmpV2.size();j1 < jsz1;j1++ ) {
					String comp1 = strarraySubtagtmpV2.get(j1).toLowerCase();
					if(change.compareTo(comp1) == 0) {
						m_StringPhotArray.remove(i1);
						break;
					}
				}
			}

		}
		// The adapter gets its own copy of the list, but positions still match m_StringPhotArray,
		// which click handlers index with grid positions.
		for( int i = 0,isz=m_StringPhotArray.size();i < isz;i++ ) {
			origin_ma1.add(m_StringPhotArray.get(i));
		}
		// The layout id given here is not used for display, because getView builds every cell
		// itself.
		ImageArrayAdapter camp = new ImageArrayAdapter(pappPointa, android.R.layout.simple_list_item_multiple_choice,origin_ma1);
		GridView gv = (GridView)findViewById(R.id.imagegridView);
		gv.setAdapter(camp);
		camp.notifyDataSetChanged();
		FileCountDisp();

		//データのロード
		m_ThumbnailController.SetStart(m_StringPhotArray);
		// m_ThumbnailTryIndex++ passes the current value and then increments, so
		// m_ThumbnailTryIndex-1 equals the value passed by the latest call. The grid is refreshed
		// only when the callback's argument matches it, which ignores callbacks from earlier
		// reloads.
		m_ThumbnailController.DecordStart(3,(index1) -> {
			if(index1 ==  (m_ThumbnailTryIndex-1) ) {
				try {
					GridView gridview = (GridView) findViewById(R.id.imagegridView);
					ImageArrayAdapter adap = (ImageArrayAdapter) gridview.getAdapter();
					adap.notifyDataSetChanged();
				} catch(Throwable ex) {
					AppData.SCH2(ex.toString());
				}
			}
		},m_ThumbnailTryIndex++);
	}
	private void FileCountDisp() {
		GridView gridview = (GridView)findViewById(R.id.imagegridView);
		// Reads the adapter's count, so it must run after setAdapter; a grid without an adapter
		// would throw here.
		int icount = gridview.getAdapter().getCount();
		String str1 = String.format("ファイル数　%d",icount);
		TextView txt1 = (TextView)findViewById(R.id.imagegidtitle);
		txt1.setText(str1);
	}
	public String getPhotFolder(JInteger folderProference) {
		Spinner spinner1 =(Spinner)findViewById(R.id.folderspinner1);
		// Returns the folder path and sets the mode out-parameter: position 0 gives 1, position 1
		// gives 2, and later positions give 0. An out-of-range position returns null and leaves
		// the out-parameter unchanged.
		int itop = spinner1.getSelectedItemPosition();
		if( itop < 0 || itop >= m_PathListNames.size() ){
			return null;
		}
		String photolder = m_PathListNames.get(itop);
		folderProference.SetValue(0);
		if(itop == 0) {
			folderProference.SetValue(1);
		} else if(itop == 1)  {
			folderProference.SetValue(2);
		}
		return photolder;
	}


	/**
	 * 選択中のラジオボタンに対応するモード値を返す（未選択は0）
	 */
	private int GetRadioMode2() {
		RadioButton rad1 = (RadioButton)findViewById(R.id.imagegrid_1);
		RadioButton rad2 = (RadioButton)findViewById(R.id.imagegrid_2);
		RadioButton rad3 = (RadioButton)findViewById(R.id.imagegrid_3);
		RadioButton rad4 = (RadioButton)findViewById(R.id.imagegrid_mlsousin);
		RadioButton rad5 = (RadioButton)findViewById(R.id.imagegrid_ninsiki);
		// Returns the first checked button in a fixed order; 0 means none of the five is checked.
		if(rad1.isChecked()) return DEF_RAD_PHOTEXEC;
		else if(rad2.isChecked()) return DEF_RAD_ERASE;
		else if(rad3.isChecked()) return DEF_RAD_BROWSER;
		if(rad4.isChecked()) return DEF_RAD_MLSOUSIN;
		if(rad5.isChecked()) return DEF_RAD_SOUSEKI_CALTEST;
		return 0;
	}

	/**
	 * Mode codes returned by GetRadioMode2; they only need to be distinct from each other and from
	 * 0.
	 */
	private final int DEF_RAD_PHOTEXEC = 100;
	private final int DEF_RAD_BROWSER = 101;
	private final int DEF_RAD_ERASE = 102;
	private final int DEF_RAD_MLSOUSIN = 103;
	private final int DEF_RAD_SOUSEKI_CALTEST = 120;


	private void clearSelection() {
		// Unchecks every cell and rebinds so the red backgrounds disappear. It also clears the
		// size label and re-enables the execute button that the send-size limit may have disabled.
		GridView gridview = (GridView)findViewById(R.id.imagegridView);
		int icount = gridview.getCount();
		if( icount > 0 ) {
			for( int i = 0;i < icount;i++) {
				gridview.setItemChecked(i,false);
			}
			ImageArrayAdapter adap = (ImageArrayAdapter)gridview.getAdapter();
			adap.notifyDataSetChanged();
		}

		TextView edit3 = (TextView)findViewById(R.id.lay_imagegrid_allbytes);
		edit3.setText("");
		Button btn1 = (Button)findViewById(R.id.imagegrid_ridexec);
		btn1.setEnabled(true);
	}
	@Override
	public void onItemClick(AdapterView<?> p1, View p2, int p3, long p4) {
		// Only the grid registers this listener, so taps from the spinner are returned early.
		if(p1 == ((Spinner)findViewById(R.id.folderspinner1))) {
			return;
		}
		boolean binput = true;
		((GridView)findViewById(R.id.imagegridView)).getCheckedItemCount();
		int iscchs = GetRadioMode2();
		if(iscchs == DEF_RAD_SOUSEKI_CALTEST) {
			binput = true;
			String strNGreason = "";
			// Recognition needs the vehicle, wood-species and diameter-class master lists. Each
			// empty list appends its name, so an empty vehicle list and an empty diameter list
			// give "車両情報径級" in the error dialog.
			if(pappPointa.m_smz2data.GetSousekiDNZ().GetDNZArray(LoadOfSmzSousekiMaster.ArrayAccessType.ARRAYACCESS_VEHICLE).size() <= 0) strNGreason += "車両情報";
			if(pappPointa.m_smz2data.GetSousekiDNZ().GetDNZArray(LoadOfSmzSousekiMaster.ArrayAccessType.ARRAYACCESS_WOOD).size() <= 0) strNGreason += "樹種情報";
			if(pappPointa.m_smz2data.GetSousekiDNZ().GetDNZArray(LoadOfSmzSousekiMaster.ArrayAccessType.ARRAYACCESS_KEIKYUU).size() <= 0) strNGreason += "径級";

			if( strNGreason.equals("") == false ) {
				JAlertDialog2.showHai(pappPointa,"エラー","設定から"+strNGreason + "を登録してください");
				binput = false;
			}
			if(binput == false) return;

			GridView gridview = (GridView) findViewById(R.id.imagegridView);
			int icount = gridview.getCount();
			// In multiple-choice mode a tap has already toggled the cell, so a tap that unchecks a
			// cell does nothing here.
			if(gridview.isItemChecked(p3) == false) {
				return;
			}

			{
				String fullpath2 = m_StringPhotArray.get(p3);
				File file1 = new File(fullpath2);
				if (file1.exists() == false) {
					JAlertDialog2.showHai(pappPointa, "確認", "指定されたファイルはストレージにありません");
					clearSelection();
					return;
				}

				// Round-trips the path through Shift_JIS. Any change means the name holds
				// characters that cannot be represented, so the file is rejected. When the
				// conversion returns null, the check is skipped.
				byte[] shitjisbyte = jbaseMoji.UnicodeToShiftJisMemory(fullpath2);
				if (shitjisbyte != null) {
					String fullpath2c = jbaseMoji.ShiftJisMemoryToUnicode(shitjisbyte);
					if (fullpath2c.compareTo(fullpath2) != 0) {
						JAlertDialog2.showHai(pappPointa, "確認", "ファイル名がShiftJISコードにコンバートできません。\n使用できません");
						clearSelection();
						return;
					}
				}
				String filender2 = jbase.FileCutter3(fullpath2, jbase.FCCUT3_FILEEXT).toLowerCase();


				// A positive count means stacking records already exist for this photo. The user
				// must confirm an overwrite, and the path travels to the dialog callback as
				// m_HolderObject.
				int isidx = pappPointa.m_DocumentData.GetSousekiMaster().isSousekiJpegfile(fullpath2);
				String execfileb = pappPointa.m_DocumentData.GetSousekiMaster().GetSousekiJpegKindString(fullpath2);

				if (isidx > 0) {
					String printgenform = String.format("[%s]の層積計算は実施済みです。%dレコードを上書きしてよろしいですか？\n(%s)", filender2, isidx, execfileb);
					JAlertDialog2.showMessageType2Dismiss(pappPointa, "確認", printgenform
							, "はい", "キャンセル", new Dismiss2B(fullpath2) {
								@Override
								public void DissmasFunction(Bundle bundle1, boolean tryokflg1) {
									if (bundle1 != null && bundle1.getBoolean("result")) {
										clearSelection();
										marutasouseki_call(( String)m_HolderObject);
									} else {
										clearSelection();
									}
								}
							});
				} else {
					clearSelection();
					marutasouseki_call(fullpath2);
				}

			}

			return;
		}


		// Browse: copies the first checked file's name into the label and clicks it, which opens
		// the view dialog. The selection is then cleared so the next tap starts fresh.
		if(iscchs == DEF_RAD_BROWSER) {
			TextView edit2 = (TextView)findViewById(R.id.lay_imagegrid_oftext1);
			GridView gridview = (GridView)findViewById(R.id.imagegridView);
			ArrayList<View> vvv1 = new ArrayList<View>();
			ArrayList<String> logstr = new ArrayList<String>();
			int i3sc = gridview.getCount();
			for(int i2=0;i2 < i3sc;i2++) {
				if(gridview.isItemChecked(i2) == false) continue;
				String fullpath2 = m_StringPhotArray.get(i2); String filender2 = jbase.FileCutter3(fullpath2, jbase.FCCUT3_FILEEXT);
				edit2.setText(filender2);break;
			}
			edit2.performClick();
			clearSelection();

		} else if(iscchs == DEF_RAD_ERASE || iscchs == DEF_RAD_MLSOUSIN) {
			// Erase mode fires the same label click but keeps the selection, because deleteExec
			// later collects every checked cell.
			if(iscchs == DEF_RAD_ERASE) {
				TextView edit2 = (TextView)findViewById(R.id.lay_imagegrid_oftext1);
				GridView gridview = (GridView)findViewById(R.id.imagegridView);
				ArrayList<View> vvv1 = new ArrayList<View>();
				ArrayList<String> logstr = new ArrayList<String>();
				int i3sc = gridview.getCount();
				for(int i2=0;i2 < i3sc;i2++) {
					if(gridview.isItemChecked(i2) == false) continue;
					String fullpath2 = m_StringPhotArray.get(i2); String filender2 = jbase.FileCutter3(fullpath2, jbase.FCCUT3_FILEEXT);
					edit2.setText(filender2);break;
				}
				edit2.performClick();
			} else if(iscchs == DEF_RAD_MLSOUSIN) {
				// Send mode totals the sizes of the checked files. File.length gives 0 for a
				// missing file, so such a file adds nothing.
				TextView edit2 = (TextView)findViewById(R.id.lay_imagegrid_oftext1);
				GridView gridview = (GridView)findViewById(R.id.imagegridView);
				int i3sc = gridview.getCount();
				long ixjpegsz = 0;
				for(int i2=0;i2 < i3sc;i2++) {
					if(gridview.isItemChecked(i2) == false) continue;
					String fullpath2 = m_StringPhotArray.get(i2);
					File file1 = new File(fullpath2);
					long isz = file1.length();
					ixjpegsz += isz;
				}

				{
					// Whole kilobytes, truncated: 8,000,000 bytes shows as 7812KB.
					String strFILE_COUNT = String.format("%dKB", ixjpegsz /1024L);
					TextView edit3 = (TextView)findViewById(R.id.lay_imagegrid_allbytes);
					edit3.setText(strFILE_COUNT);
					String compare = "ML送信量";
					int iretParc = AppKensyuuApplication.m_ConfigData.GetPropInt(compare);
					final long ikilo1 = ixjpegsz / 1024L;
					long iwari = 14400;
					// The limit is 14400 KB, or 7200 KB when the "ML送信量" setting is 0 or 10. The
					// 7812 KB example stays enabled under 14400 but disables the execute button
					// under 7200.
					if(iretParc == 0 || iretParc == 10) {
						iwari = 7200;
					}
					if (ikilo1 > iwari) {
						Button btn1 = (Button)findViewById(R.id.imagegrid_ridexec);
						btn1.setEnabled(false);
					} else {
						Button btn1 = (Button)findViewById(R.id.imagegrid_ridexec);
						btn1.setEnabled(true);
					}
				}

			}
		}

	}

	/**
	 * Generation counter for thumbnail decoding; RemakeAdapter passes it and then increments it.
	 */
	int m_ThumbnailTryIndex = 0;
	jmiddleFileThumbnail m_ThumbnailController = new jmiddleFileThumbnail();

	/**
	 * Full paths in grid order, rebuilt by RemakeAdapter and indexed by grid positions in every
	 * click handler.
	 */
	ArrayList<String> m_StringPhotArray = null;

	/**
	 * ファイル名テキストのタップで画像の閲覧または削除を行う
	 * @param v0
	 * @param papp1
	 */
	public void SetCameraFileClickActionB(TextView v0,ActKensyuuSystemActivity papp1) {
		// Per-label state kept in the view's tag: the label itself, the activity and the full path
		// built at click time.
		class ViewTag {

			TextView m_TagErasebtn = null;
			ActKensyuuSystemActivity m_papp = null;
			String m_PathFileall = "";

		}
		ViewTag vt1 = new ViewTag();
		vt1.m_TagErasebtn = v0;
		vt1.m_papp = papp1;
		vt1.m_PathFileall = "";
		v0.setTag(vt1);
		v0.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View p1) {
				// Gated by AppData.m_cClickWait; onLayout calls ClearBeforeTime just before its
				// simulated click so that its first click is not dropped.
				if( AppData.m_cClickWait.IsBeforeClickTime() == false ) {
					return;
				}
				ViewTag vt1 = (ViewTag)p1.getTag();
				// Only the first "/"-separated segment is used, joined to m_CurrentPath. Empty
				// text splits into one empty string, so it passes this length check and is caught
				// by the empty-text check below.
				String strfld[] = vt1.m_TagErasebtn.getText().toString().split("\\/");
				if(strfld == null  || strfld.length == 0) {
					return;
				}
				vt1.m_PathFileall = m_CurrentPath + strfld[0];
				if(vt1.m_TagErasebtn.getText().toString().compareTo("") == 0) {
					return;
				}
				int imode = GetRadioMode2();
				if(imode == DEF_RAD_BROWSER) {
					JAlertDialog2.showMessageType2Dismiss(vt1.m_papp,"写真確認","画像を確認しますか？","はい","いいえ", new Dismiss2C(vt1) {
						@Override
						public void DissmasFunctionObject(Bundle bundle1, boolean tryokflg1,Object haltag) {
							if(bundle1 != null && bundle1.getBoolean("result")) {
								ViewTag vyag = (ViewTag)haltag;
								String fpath = vyag.m_PathFileall;
								Intent intent = new Intent(Intent.ACTION_VIEW);
								// The authority is the package name plus ".provider". The URI is
								// granted read permission so the viewing app can open the file.
								Uri contentUri = FileProvider.getUriForFile(vyag.m_papp, vyag.m_papp.getPackageName() + ".provider", new File(fpath));
								intent.setDataAndType(contentUri, "image/*");
								intent.putExtra(Intent.EXTRA_STREAM, contentUri);
								intent.addCategory(Intent.CATEGORY_DEFAULT);
								intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
								// A result callback is registered only to obtain a request code;
								// the viewer's result is ignored.
								int icode = vyag.m_papp.CallBackActivityResultRegistO(vyag, new JActivityResultCallback() {
									@Override
									public void CallbackJump(int iReqID, int subID, Intent intent, Object Holder2) {

									}
								});
								vyag.m_papp.startActivityForResult(intent,icode);
							}
						}
					});
				} else if(imode == DEF_RAD_ERASE) {
					String single1 = jbase.FileCutter3(vt1.m_PathFileall,jbase.FCCUT3_FILEEXT);
					// Only photos that already have stacking records may be deleted. Otherwise the
					// user is told, and the selection is cleared on the selector instance that
					// BView_Broad holds.
					if(pappPointa.m_DocumentData.GetSousekiMaster().isSousekiJpegfile(single1) == 0) {
						Toast.makeText(pappPointa,"層積計算を行っていない画像は削除出来ません",Toast.LENGTH_SHORT).show();
						ViewBroad viewbroad = pappPointa.BView_Broad;
						if(viewbroad != null) {
							ViewImageGridSousekiSelecterView more = viewbroad.m_viewImagerSousekiSelecter;
							if(more != null) {
								more.clearSelection();
							}
						}
						return;
					}
					JAlertDialog2.showMessageType3YCOther(vt1.m_papp,"削除確認","画像を削除しますか？","データのみ",new JSimpleCallback.JSimpleCallbackObjectKahen() {
						@Override
						public void CallbackJump(Object[] SendData, Object[] inoutData) {
							// Button code 1 deletes the files and their photo entries through
							// deleteExec(true), code 2 removes only the stacking data, and any
							// other code cancels and clears the selection.
							Integer catch1 = (Integer)inoutData[0];
							if(catch1 == 1) {
								deleteExec(true);
							} else if(catch1 == 2) {
								deleteExec(false);
							} else {
								ViewBroad viewbroad = pappPointa.BView_Broad;
								if(viewbroad != null) {
									ViewImageGridSousekiSelecterView more = viewbroad.m_viewImagerSousekiSelecter;
									if(more != null) {
										more.clearSelection();
									}
								}
								return;
							}
							// Reached only after one of the two deletes, marking the document as
							// changed for the close callback.
							m_ModifiedFalgPopAfter2022 = 1;
						}
					});

				}
			}
		});
	}
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
								   final int position, long id) {

		// Copy works only in project mode 1. Returning true consumes the long press in every case.
		if(m_BearuqFolderProjection != 1) {
			Toast.makeText(pappPointa,"コピー機能は『プロジェクト（管理中）』フォルダの時のみ使用できます。",Toast.LENGTH_SHORT).show();
			return true;
		}




		// The position is passed to the dialog as m_HolderObject and looked up again in
		// m_StringPhotArray when the user confirms.
		File file1 = new File(m_StringPhotArray.get(position));
		if(file1.exists() == false) {
			Toast.makeText(pappPointa,"指示されたファイルはストレージにありません",Toast.LENGTH_SHORT).show();
			return true;
		}
		JAlertDialog2.showMessageType2Dismiss(pappPointa, "コピー確認"
				, "指定画像のコピーを作成しますか？"
				, "はい", "キャンセル", new Dismiss2B(position) {
					@Override
					public void DissmasFunction(Bundle bundle1, boolean tryokflg1) {
						if(JAlertDialog2.isOk(bundle1,tryokflg1)) {
							int i1 = (Integer)m_HolderObject;

							String fullpath2 = m_StringPhotArray.get(i1);
							StringBuilder msgout1 = new StringBuilder();
							// GetNewPHSatueiFilenameCopy returns an empty string on failure and
							// writes its reason into msgout1, which is shown to the user.
							String basforCommonSeries = JFileSearch.GetNewPHSatueiFilenameCopy(fullpath2 , msgout1);
							if(basforCommonSeries.compareTo("") == 0) {
								Toast.makeText(pappPointa, msgout1.toString(),Toast.LENGTH_SHORT).show();
							} else {
								File fnew0 = new File(basforCommonSeries);
								// An existing target is never overwritten; the copy is refused
								// instead.
								if( fnew0.exists() == true) {
									Toast.makeText(pappPointa, "コピー先存在確認よる異常発生",Toast.LENGTH_SHORT).show();
								} else {
									boolean breslt = jbase.copyFile(fullpath2,basforCommonSeries);
									if(breslt) {
										// The new file is media-scanned and registered in the
										// document with mode 0, and the grid is reloaded one
										// second later.
										jbase.MediaScan2(pappPointa, basforCommonSeries);
										ArrayList<String> NameAdd = new ArrayList<String>();
										NameAdd.add(jbase.FileCutter3(basforCommonSeries, jbase.FCCUT3_FILEEXT));
										String strout1 = pappPointa.PhotdataUpdateAndFileSaver2018(NameAdd,0);
										Toast.makeText(pappPointa, strout1,Toast.LENGTH_SHORT).show();
										ActKensyuuSystemActivity.m_handler.postDelayed(new Runnable() {
											public void run() {
												ExecAfter();
											}
										}, 1000);
									} else {
										Toast.makeText(pappPointa, "コピーエラー",Toast.LENGTH_SHORT).show();
									}
								}
							}
						}
					}
				});
		return true;
	}

	private void PhotCommandJuri() {
		// Clears the hint and hides the execute button before the camera opens.
		TenmetusText("",false);
		findViewById(R.id.imagegrid_ridexec).setVisibility(View.INVISIBLE);
		//位置を取得
		JLatLonBunkai latlon = null;
		// The document's position string is parsed only when it is non-empty; otherwise the camera
		// gets a null position.
		if( pappPointa.m_DocumentData.m_LatLon != null && pappPointa.m_DocumentData.m_LatLon.compareTo("") != 0 ) {
			latlon = jkeisan.GetJLatLonBunkaiFromStringRADDD(pappPointa.m_DocumentData.m_LatLon, null);
		}
		// The "独自カメラ" setting selects between the two camera drivers. Both report through
		// CameraAfterProcess, and only mode 0 redirects saving to the current folder.
		if(AppKensyuuApplication.m_ConfigData.GetPropBoolean("独自カメラ") == false) {
			JCameraDrive JamCommand = new JCameraDrive();
			JamCommand.SetActivity(pappPointa);
			if (m_BearuqFolderProjection == 0) { //プロジェクト検収システム投影画像フォルダじゃない
				JamCommand.SetHozonsakiFokderChange(m_CurrentPath);
			}
			JamCommand.SetLatLon(latlon);
			JamCommand.SetSimpleCallBacj(CameraAfterProcess);
			JamCommand.CameraDrive(null, "ViewImageGridSousekiSelecterView");
		} else {
			JCameraDrive2022 JamCommand = new JCameraDrive2022();
			JamCommand.SetActivity(pappPointa);
			JamCommand.SetLatLon(latlon);
			JamCommand.SetSimpleCallBacj(CameraAfterProcess);
			if (m_BearuqFolderProjection == 0) { //プロジェクト検収システム投影画像フォルダじゃない
				JamCommand.BroadChaneOfDokuziCamera2022(m_CurrentPath);
			} else {
				JamCommand.BroadChaneOfDokuziCamera2022(null);
			}
		}



	}
	/**
	 * Makes onLayout run its setup once; m_OnLayPostRunFlg is set when the deferred part has run.
	 */
	boolean m_createive_initial = true;
	boolean m_OnLayPostRunFlg = false;
	@Override
	protected void onLayout (boolean changed,int l , int t, int r, int b) {
		super.onLayout(changed,l,t,r,b);
		// The view stays invisible while the first setup runs. The first post rescales fonts and
		// sizes; the second post queues the rest behind that work, then shows the view and fills
		// the spinner.
		if(m_createive_initial == true) {
			setVisibility(View.INVISIBLE);
			ActKensyuuSystemActivity.m_handler.post(new Runnable() {
				public void run() {
					{
						JDouble dbl1 = new JDouble();
						JDouble dbl2 = new JDouble();
						JTerminalEnviron.GetResolutionRatio(dbl1,dbl2);
						jbase.GetAllViewsOfResizeingFontsize(ViewImageGridSousekiSelecterView.this, (float)dbl1.getValue());
						//イメージのリサイズ処理
						jbase.GetAllViewsOfResizeingWH(ViewImageGridSousekiSelecterView.this, (float)dbl2.getValue());
					}
					ActKensyuuSystemActivity.m_handler.post(new Runnable() {
						public void run() {
							m_OnLayPostRunFlg = true;
							pappPointa.BView_Broad.TopShiftOffset(ViewImageGridSousekiSelecterView.this);
							setVisibility(View.VISIBLE);
							title_backup = pappPointa.getTitle().toString();
							pappPointa.BView_Broad.setTitle("撮影ファイル一覧");

							// Setting the spinner adapter lets the spinner report its initial
							// selection, and the listener then loads the grid for position 0,
							// project mode 1.
							SetAdapterXX();
							JInteger idorigin =new JInteger();
							getPhotFolder(idorigin);
							AppData.m_cClickWait.ClearBeforeTime();
							// Simulates a tap on the recognition button so the view starts in that
							// mode with its hint shown.
							onClick(findViewById(R.id.imagegrid_ninsiki));

						}
					});
				}
			});
			m_createive_initial = false;
		}
	}

	private void ExecAfter() {
		// Reloads after a change: clears the selection, reads a position value from the grid,
		// rebuilds the list for the spinner's folder, and on a later handler turn scrolls the new
		// grid by minus that value over 1000 ms.
		GridView view1 = (GridView) findViewById(R.id.imagegridView);
		JInteger ipos = new JInteger();
		clearSelection();
		jbase.GetTopyWndOfChilds(view1,ipos);
		JInteger idorigin =new JInteger();
		String path1 = getPhotFolder(idorigin);
		RemakeAdapter(path1, idorigin.GetValue());
		new Handler().post(new Runnable2(new Integer(ipos.GetValue())) {
			@Override
			public void run() {
				Integer beforepos = (Integer)m_HolderObject;
				GridView view1 = (GridView) findViewById(R.id.imagegridView);
				view1.smoothScrollBy(-beforepos,1000);
			}
		});
		FileCountDisp();
	}

	/**
	 * Runs after the camera saves a photo. The name is built from the photo's folder plus the
	 * document filename without its extension, then turned into a fresh name by the document, and
	 * the photo is renamed to it and media-scanned.
	 */
	JSimpleCallback.JSimpleCallbackObject CameraAfterProcess = new JSimpleCallback.JSimpleCallbackObject() {
		@Override
		public void CallbackJump(Object inbck) {

			String strCameraOuterPath = (String) inbck;
			String name1 = jbase.FileCutter3(strCameraOuterPath, jbase.FCCUT3_PATHONLY)
					+ jbase.FileCutter3(pappPointa.m_DocumentFilename, jbase.FCCUT3_CUTEXT);

			String strfilecp = pappPointa.m_DocumentData.GetNewPHSatueiFilename(name1);
			jbase.RenameFile(strCameraOuterPath, strfilecp);
			jbase.MediaScan2(pappPointa, strfilecp);
			ArrayList<String> strarryappend = new ArrayList<String>();
			strarryappend.add(jbase.FileCutter3(strfilecp, jbase.FCCUT3_FILEEXT));
			// Only project mode 1 registers the new photo in the document before saving; other
			// modes just save the document file. The grid is reloaded one second later.
			if ( m_BearuqFolderProjection == 1) {
				String strout2 = pappPointa.PhotdataUpdateAndFileSaver2018(strarryappend, 0);//保存はここ
				AppData.SCH2(strout2);
			} else {
				pappPointa.FileSaver();
				AppData.SCH2NoToast("m_BearuqFolderProjection == 1 以外だった");
			}
			ActKensyuuSystemActivity.m_handler.postDelayed(new Runnable() {
				public void run() {
					ExecAfter();
				}
			}, 1000);

		}
	};

	protected int copyedReturnCode = 0;

	String m_now_ImageZokutensoKey = "";

	private void marutasouseki_call(String fullpath2) {
		// Does nothing when the recognition app check fails. Otherwise it registers a result
		// callback for its request code and starts ActFreedPictActivity on the chosen photo.
		if (pappPointa.IsCheckPicNinshikiApp() == false) {
			return;
		}
		int icode = pappPointa.CallBackActivityResultRegist(new JActivityResultCallback() {
			@Override
			public void CallbackJump(int iReqID, int subID, Intent intent1, Object Holder2) {
				AppKensyuuApplication.m_xApplyMode = 20;
				AppData.SCH2NoToast("CallBackActivityResultRegist:CallbackJump!");
				// Four seconds after the result, a landscape screen is forced back to portrait.
				ActKensyuuSystemActivity.m_handler.postDelayed(() -> {
					int iori =  pappPointa.getResources().getConfiguration().orientation;
					if(iori == Configuration.ORIENTATION_LANDSCAPE) {
						pappPointa.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
						AppData.SCH2NoToast("丸太認識callback:ORIENTATION_LANDSCAPEからPORTRAITへ強制実施");
					}
				}, 4000);
				if(intent1 != null) {
					try {
						// A null list means the result could not be imported; the method returns
						// before the reload is scheduled.
						ArrayList<JDSousekiData>  list3 = pappPointa.m_DocumentData.GetSousekiMaster().ImportMarutaSouseki(intent1,true);
						if(list3 == null) {
							Toast.makeText(pappPointa,"層積連携エラー１",Toast.LENGTH_SHORT).show();
							return;
						}
						//同じデータを送信した場合と、直接発送があったときの処理
						pappPointa.m_DocumentData.GetSousekiMaster().DeleteJDSousekiData(list3);
						{
							//フォルダへコピ開始
							String basePot = jbase.CheckSDCard();
							String strhokenfolder = basePot + "BearuqPhots";
							String strJushu = "";
							for (int i1 = 0, isz = list3.size(); i1 < isz; i1++) {
								JDSousekiData item1 = list3.get(i1);
								if (strJushu.compareTo("") == 0) {
									strJushu = item1.GetJushuName();
									item1.GetZaichou();
								}
								boolean isExist = pappPointa.m_DocumentData.CheckPJKanriPicture(item1.GetJpegFileName());
								// In project mode 1, a photo that the document already manages
								// only gets its records added; no file is copied.
								if (m_BearuqFolderProjection != 0 && m_BearuqFolderProjection != 2 && isExist) {
									pappPointa.m_DocumentData.GetSousekiMaster().AddingJDSousekiData(item1);
									continue; //フォルダに保存しなくていい
								}
								String fnameOriginpath = item1.GetJpegFilePath();
								// Except in mode 2, the JPEG is copied into BearuqPhots unless it
								// is already there. A failed copy skips that item, so no record is
								// added for it.
								if (m_BearuqFolderProjection != 2) {//プロジェクトフォルダ内部に保存させる
									String fuckpath = strhokenfolder + "/" + jbase.FileCutter3(fnameOriginpath, jbase.FCCUT3_FILEEXT);
									if (fuckpath.equals(fnameOriginpath) == false) {
										if (jbase.copyFile(fnameOriginpath, fuckpath) == false) {
											Toast.makeText(pappPointa, "プロジェクトファイル内への登録に失敗A", Toast.LENGTH_SHORT).show();
											continue;
										} else {
											Toast.makeText(pappPointa, "BearuqPhotsにコピーしました", Toast.LENGTH_SHORT).show();
										}
									}
								}
								pappPointa.m_DocumentData.GetSousekiMaster().AddingJDSousekiData(item1);

								// Known photos just trigger a document save; unknown ones are
								// registered first, and the result text is shown.
								if (pappPointa.m_DocumentData.GetPhotData(jbase.FileCutter3(fnameOriginpath, jbase.FCCUT3_FILEEXT)) != null) {
									pappPointa.FileSaver();
								} else {
									ArrayList<String> strlist = new ArrayList<String>();
									strlist.add(jbase.FileCutter3(fnameOriginpath, jbase.FCCUT3_FILEEXT));
									String strout1 = pappPointa.PhotdataUpdateAndFileSaver2018(strlist, 0);
									Toast.makeText(pappPointa, strout1, Toast.LENGTH_LONG).show();
								}
							}

						}
						// Per-log data keyed by the file-only part of the analysed path is
						// cleared, and the document is saved and marked modified.
						String markey1 = jbaseFile.FileCutter3(fullpath2, jbaseFile.FCCUT3_FILEONLY);
						pappPointa.m_DocumentData.m_MarutaKobetsuDataController.DataDeleter(markey1);
						pappPointa.FileSaver();
						m_ModifiedFalgPopAfter2022 = 1;
					} catch (Throwable ex) {
						AppData.SCH2NoToast(ex.toString());
						Toast.makeText(pappPointa, "層積連携エラー2", Toast.LENGTH_SHORT).show();

					}
					// The reload runs after both success and caught errors, but not after the
					// null-list return above.
					ActKensyuuSystemActivity.m_handler.postDelayed(new Runnable() {
						public void run() {
							ExecAfter();
						}
					}, 1000);
				}
			}
		});
		Intent intent1 = new Intent(pappPointa, ActFreedPictActivity.class);
		// The extras give the recognition activity the photo path, the output folders, the
		// document filename and the dictionary paths.
		intent1.putExtra("Path", fullpath2);
		intent1.putExtra("GenbaPath", "MyMaruta認識/");
		intent1.putExtra("GenbaFile", pappPointa.m_DocumentFilename);
		intent1.putExtra("Err_Log", "err_log/");

		String strForLogOutPut = "";
		// Adds the "KyotoOption" extra only when AppData.isKyotoDaon() is true; the log prefix
		// records which case applied.
		if (AppData.isKyotoDaon()) {
			intent1.putExtra("KyotoOption", "yes");//KYOTOオプション
			strForLogOutPut += "KyotoOp:";
		} else {
			strForLogOutPut += "Normal:";
		}
		AppData.SCH2NoToast(strForLogOutPut + "startActivityForResult:ActFreedPictActivity" + ":Start!");
		if (AppData.isFtpStrongSousin()) {
			intent1.putExtra("FtpStrongSousin", "yes");
		}
		{
			intent1.putExtra("DictionaryDirPath", pappPointa.GetDictionaryDirPath());
			intent1.putExtra("DictionaryNamesPath", pappPointa.GetDictionaryNamesPath());
			intent1.putExtra("DictionaryCfgPath", pappPointa.GetDictionaryCfgPath());
		}
		// The stacking master data travels as extras from SetSmzIntentData.
		intent1.putExtras(pappPointa.m_smz2data.GetSousekiDNZ().SetSmzIntentData());
		try {
			pappPointa.startActivityForResult(intent1, icode);
			AppData.SCH2NoToast("KyotoOp:startActivityForResult:ActFreedPictActivity:Started After!");
			// After a successful start the apply mode becomes 1900, and the result callback later
			// sets it to 20. The per-log process list is deep-copied into the other application
			// class.
			AppKensyuuApplication.m_xApplyMode = 1900;
			AppPh20Application.m_pProcessOfKyotoKobetsu = (ArrayList) cmCopyUtil.deepCopy(pappPointa.m_smz2data.m_pProcessOfKyotoKobetsu);
		} catch (Throwable ex) {
		}

	}

	protected ArrayList<String> MakeKyotoMarutaKobetsuCSV(String strSpcode  ,double dLenth,String xCenter
                                                          ,String xFile, JMarutaKobetsuController controller) {
		// Builds CSV lines: a header, a summary row with today's date as Y/M/D, site, file,
		// species, length truncated to an int and circle count, a column header, then one row per
		// circle.
		ArrayList<String> astr = new ArrayList<String>();
		try {
			astr.add("年月日,現場名,写真名,樹種,材長,本数");
			astr.add(String.format("%s,%s,%s,%s,%d,%d", SYSTEMTIME.GetLocalTime().toStringYMD('/'), xCenter,xFile,strSpcode,(int)dLenth,controller.m_CircleList.size()));
			astr.add("No.,ID,径級,周波数,ヤング係数,E,荷主,出荷");
			for (int i1 = 0, isize1 = controller.m_CircleList.size(); i1 < isize1; i1++) {

				String str1 = "";
				try {
					// Attribute indexes 4, 0, 1 and 2 fill the shipper, shipment, frequency and
					// Young's-modulus columns of the row format below.
					String zokusei0 = JMarutaKobetsu.GetKobetsuZokusei(controller.m_CircleList.get(i1), 4);
					String zokusei1 = JMarutaKobetsu.GetKobetsuZokusei(controller.m_CircleList.get(i1), 0);
					String zokusei2 = JMarutaKobetsu.GetKobetsuZokusei(controller.m_CircleList.get(i1), 1);
					String zokusei3 = JMarutaKobetsu.GetKobetsuZokusei(controller.m_CircleList.get(i1), 2);

					String ename1 = "E";
					{
						if (jbaseMoji.DoubleCheck(zokusei3)) {
							// The 1e-09 nudge keeps a parsed boundary such as 13.7 from falling
							// just below its threshold. For example, "12.0" gives E130, while
							// "3.5" or a non-numeric value keeps plain "E".
							double thisNumber = Double.parseDouble(zokusei3) + 1e-09;
							if(thisNumber >= 13.7) {
								ename1 = "E150";
							} else if(thisNumber >= 11.8) {
								ename1 = "E130";
							} else if(thisNumber >= 9.8) {
								ename1 = "E110";
							} else if(thisNumber >= 7.8) {
								ename1 = "E90";
							} else if(thisNumber >= 5.9) {
								ename1 = "E70";
							} else if(thisNumber >= 3.9) {
								ename1 = "E50";
							}
						}
						str1 = String.format("%d,%s,%d,%s,%s,%s,%s,%s", i1,controller.m_CircleList.get(i1).m_ID,
								controller.m_CircleList.get(i1).GetKeikyuu(), zokusei2,
								zokusei3, ename1,zokusei0, zokusei1);

						astr.add(str1);
					}
				} catch (Throwable ex) {
					AppData.SCH2(ex.toString());
				}

			}
		} catch(Throwable ex) {
			AppData.SCH2(ex.toString());
		}

		return astr;
	}


	public String LookCloseable() {
		// Close path used from outside: queues the callback with the modified flag and restores
		// the title. It returns a fixed token and, unlike the back button, does not switch views
		// itself.
		if(m_ViewPopAfterCallback2022 != null) {
			ActKensyuuSystemActivity.m_handler.post(  () -> {
				m_ViewPopAfterCallback2022.CallbackJump(m_ModifiedFalgPopAfter2022);
			});
		}
		pappPointa.setTitle(title_backup);
		return "SOUSEI_BroadEND";
	}

	public void GetFolderSearchOnCombo(String dirnow) {
		// Resets the list and, for a non-empty folder, fills it with the full paths of its .jpg
		// files (case-insensitive), skipping names that start with a dot, sorted by date.
		m_StringPhotArray = new ArrayList<String>();
		if(dirnow == null || dirnow.compareTo("") == 0) {
			return;
		}
		JFileSearch m_file1 = new JFileSearch();
		String[] names1 = m_file1.GetFileList(dirnow, null, 0);
		if(dirnow.substring(dirnow.length()-1,dirnow.length()).compareTo("/") != 0) {
			dirnow += "/";
		}
		for(int i = 0,isz = names1.length;i < isz;i++) {
			if(names1[i].indexOf(".") == 0) continue;
			if(jbase.FileCutter3(names1[i], jbase.FCCUT3_EXTONLY).compareToIgnoreCase(".jpg") != 0) continue;
			m_StringPhotArray.add(dirnow + names1[i]);
		}
		jbase.FileStringArrayDateSort2014(m_StringPhotArray,false);
	}

	public void MultiPhotsetstringToArrays(String dirnow,ArrayList<String> outarray1) {
		// dirnow must be non-empty, since its last character is read. The document string holds
		// names separated by "/", so "a.jpg/b.jpg" with folder "/sd/BearuqPhots/" yields two full
		// paths, sorted by date.
		outarray1.clear();
		if(dirnow.substring(dirnow.length()-1,dirnow.length()).compareTo("/") != 0) {
			dirnow += "/";
		}
		String strpathmulti = pappPointa.m_DocumentData.GetPhotsOldString();
		String str2tmp[] = strpathmulti.split("\\/");
		if(str2tmp == null || str2tmp.length == 0 ) {
			return;
		}
		// A string whose first segment is empty, such as "/a.jpg", yields an empty list.
		if(str2tmp[0].compareTo("") == 0) return;
		for(int i1 = 0,isz1 = str2tmp.length;i1 < isz1;i1++) {
			if( str2tmp[i1].compareTo("") == 0) continue;
			{
				String strfullpath = dirnow + str2tmp[i1];
				outarray1.add(strfullpath);
			}
		}
		jbase.FileStringArrayDateSort2021(outarray1,false);

	}
	private void deleteExec(boolean databasedeleteflg) {

		// Collects the checked paths before anything clears the selection. For each, its stacking
		// records and per-log data are removed. With the flag set, the files are deleted and their
		// photo entries updated in mode 1; then the grid is reloaded and the erase hint restored.
		GridView gridview = (GridView)findViewById(R.id.imagegridView);
		ArrayList<String> pathdeletefile = new ArrayList<String>();
		ArrayList<View> vvv1 = new ArrayList<View>();
		int i3sc = gridview.getCount();
		for(int i2=0;i2 < i3sc;i2++) {
			if(gridview.isItemChecked(i2) == false) continue;
			pathdeletefile.add(m_StringPhotArray.get(i2));
		}
		{
			ArrayList<String> nameChang = new ArrayList<String>();
			for( int i1 = 0,isz1 = pathdeletefile.size();i1 < isz1;i1++ ) {
				nameChang.add(jbase.FileCutter3(pathdeletefile.get(i1),jbase.FCCUT3_FILEEXT));
				pappPointa.m_DocumentData.GetSousekiMaster().DeleteSouseki(jbase.FileCutter3(pathdeletefile.get(i1),jbase.FCCUT3_FILEEXT));
				String markey1 = jbaseFile.FileCutter3(pathdeletefile.get(i1),jbaseFile.FCCUT3_FILEONLY);
				pappPointa.m_DocumentData.m_MarutaKobetsuDataController.DataDeleter(markey1);
			}
			if(databasedeleteflg) {
				for (int i1 = 0, isz1 = pathdeletefile.size(); i1 < isz1; i1++) {
					File fl1 = new File(pathdeletefile.get(i1));
					fl1.delete();
				}
				pappPointa.PhotdataUpdateAndFileSaver2018(nameChang, 1);
			}
		}
		ExecAfter();
		TenmetusText("削除対象をタップ",false);
		clearSelection();
	}

}
