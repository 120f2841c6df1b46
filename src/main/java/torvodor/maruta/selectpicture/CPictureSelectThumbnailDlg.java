/*
 * Shows the image files of one folder as a grid of thumbnails and lets the user pick one, which
 * the host activity reads back through GetPicturePath. SetFolderPath and SetExtList have to be
 * called first, because OnLayoutInitialAfter builds the file list from them through
 * MultiPhotsetstringToArrays and installs an ImageArrayAdapter over a copy of that list. The
 * adapter builds each cell as a CheckableLayout that holds an ImageView filled by
 * MakeImageControlInternal and two labels from SetMailText. A click asks for confirmation: on yes
 * the path goes into m_strPhotPath and the host activity is finished, while the back button
 * finishes it without storing a path.
 */
package torvodor.maruta.selectpicture;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Checkable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import torvodor.maruta.JTerminalEnviron;
import torvodor.maruta.R;
import torvodor.maruta.base.jbase;
import torvodor.maruta.base.primitiv.JDouble;
import torvodor.maruta.broadsupport.AxViewBase;
import torvodor.maruta.childDialog.Dismiss2;
import torvodor.maruta.childDialog.JAlertDialog2;
import torvodor.maruta.gaishuu.woodar.Cam.base.JFileSearch;

public class CPictureSelectThumbnailDlg extends AxViewBase implements View.OnClickListener,AdapterView.OnItemClickListener {
    /**
     * Host activity: the constructor casts the context to Activity, so this view can only be built
     * inside an Activity, and OnCancel finishes it.
     */
    private Activity pappPointa = null;
    /**
     * Chosen file path; it stays empty until a confirmation dialog is accepted, so a run closed by
     * the back button hands back an empty string.
     */
    private String m_strPhotPath = "";

    /**
     * Full paths in the same order as the adapter's own list, so onItemClick can turn a grid
     * position straight into a path.
     */
    private ArrayList<String> m_StringPhotArray = null;
    private String m_strPathFolder = "";
    /**
     * Extensions handed to JFileSearch.GetFileList; set through SetExtList before the list is
     * built.
     */
    private String[] m_astrExtList = null;

    public CPictureSelectThumbnailDlg(Context context) {
		super(context);
		pappPointa = (Activity)context;
		LayoutInflater layoutInflater = pappPointa.getLayoutInflater();
		layoutInflater.inflate(R.layout.lay_imagegridsouseki_select_maruta_old, this);
		GridView gridi = (GridView)findViewById(R.id.imagegridView);
		gridi.setOnItemClickListener(this);
		// Single choice mode makes the grid mark the clicked cell as checked before onItemClick
		// runs, which is how onItemClick finds it, and the cells implement Checkable to show that
		// mark.
		gridi.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
		gridi.setSelected(true);
		Button ModoruButton = (Button)findViewById(R.id.imagegrid_modoru);
		ModoruButton.setOnClickListener(this);

	}

	/**
	 * Writes the number of grid entries into the title; the grid must already have an adapter, so
	 * this is only called after setAdapter.
	 */
	private void FileCountDisp(){
		GridView gridi = (GridView)findViewById(R.id.imagegridView);

		String strFile = String.format("ファイル数　%d", gridi.getAdapter().getCount());
		TextView titletext = (TextView)findViewById(R.id.imagegidtitle);
		titletext.setText(strFile);
	}

	/**
	 * Shows a thumbnail for one file. A missing file gets the no-file drawable, and any error
	 * while loading gets the loading drawable. The EXIF thumbnail is preferred so the full image
	 * is decoded only when the file has none or it does not decode.
	 */
	private void  MakeImageControlInternal(String strFileName,ImageView pImageView){
		Bitmap bitmapi = null;
		int resourceId = -1;
		File ko = new File(strFileName);
		boolean b = ko.exists();
		if ( b == false ){
			//画像ファイルはなかった
			resourceId = R.drawable.nolookfilemini_maruta;
			pImageView.setImageResource(resourceId);
			return;
		}
		try {
			ExifInterface exi = new ExifInterface(strFileName);

			if (exi.hasThumbnail()) {
		    	//サムネールからIMAGEを取り出す
		    	byte[] db1;
		    	db1 = exi.getThumbnail();
		    	bitmapi = BitmapFactory.decodeByteArray(db1, 0, db1.length);
		    }
		    if (bitmapi == null) {

				// With no usable EXIF thumbnail the whole file is decoded and cut down to a 160 by
				// 120 thumbnail.
				int nwidth = 160;
				int nHeight = 120;
				Bitmap baseimg = BitmapFactory.decodeFile(strFileName);
				bitmapi = ThumbnailUtils.extractThumbnail(baseimg, nwidth, nHeight);
				// No thumbnail here means the file could not be turned into a picture, so the
				// no-thumbnail drawable is shown instead.
				if ( bitmapi == null ){
					resourceId = R.drawable.nothamneilmini_maruta;
					pImageView.setImageResource(resourceId);
					return;
				}

		    }
		} catch (Throwable e) {
			e.printStackTrace();
			resourceId = R.drawable.loadingmini_maruta;
			pImageView.setImageResource(resourceId);
			return;
		}

        pImageView.setImageBitmap(bitmapi);

	}


    /**
     * Rebuilds the grid from the folder; a null or empty folder only shows a toast and leaves the
     * grid as it was.
     */
    private void RemakeAdapter(String strPathInitai){
        if ( (strPathInitai == null) || (strPathInitai.equals("") ) ){
            Toast.makeText(pappPointa, "カレントフォルダ指定エラー", Toast.LENGTH_SHORT).show();
            return;
        }

        ArrayList<String> astTempIntenalString1 = new ArrayList<String>();


        // A fresh list replaces the old one so onItemClick indexes the same entries the new
        // adapter shows.
        m_StringPhotArray = new ArrayList<String>();
        MultiPhotsetstringToArrays(strPathInitai, m_StringPhotArray);
        int m = m_StringPhotArray.size();
        for ( int x = 0;x < m;x++ ){
            astTempIntenalString1.add(m_StringPhotArray.get(x));
        }

        // The adapter gets its own copy of the paths in the same order, so grid positions stay
        // aligned with m_StringPhotArray.
        ImageArrayAdapter m_adapter = new ImageArrayAdapter(pappPointa
                , android.R.layout.simple_list_item_multiple_choice, astTempIntenalString1);


        GridView gridi = (GridView)findViewById(R.id.imagegridView);

        gridi.setAdapter(m_adapter);
        m_adapter.notifyDataSetChanged();

        FileCountDisp();

    }

    public String GetPicturePath(){
        return m_strPhotPath;

    }


    /**
     * Grid cell that the grid marks through Checkable: checked paints a red background, unchecked
     * removes the background.
     */
    public class CheckableLayout extends RelativeLayout implements Checkable{
        private boolean mChecked;
        public CheckableLayout(Context context){
            super(context);
        }
        public boolean isChecked(){
            return mChecked;
        }
        public void setChecked(boolean checked){
            mChecked = checked;
            if(mChecked){
                setBackgroundColor(Color.rgb(200, 23, 32));
            }else{
                setBackgroundDrawable(null);
            }
        }
        public void toggle(){
            setChecked(!mChecked);
        }
    }


    class ImageArrayAdapter extends ArrayAdapter<String>{

        public ImageArrayAdapter(Context context, int textViewResourceId,
                                 List<String> objects) {
            super(context, textViewResourceId, objects);
        }

        /**
         * Builds or recycles one cell. A new cell holds the ImageView at child 0, the file label
         * at child 1 and an empty second label at child 2, and the recycled branch reads the
         * children back by these indexes, so the order of addView calls must not change.
         */
        @Override
        public View getView(int pos,View convertView, ViewGroup parent){

            RelativeLayout pCurrentGriditem = null;

            try{
                if(null == convertView){
                    //最初の時に作られるConvertview
                    int nWidth = (parent.getWidth());
                    float fControlWidth = (float)3;
                    fControlWidth = (nWidth/fControlWidth);
                    ImageView pImageView = new ImageView(pappPointa);
                    pImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    pImageView.setAdjustViewBounds(true);
                    pImageView.setLayoutParams(new ViewGroup.LayoutParams((int)fControlWidth,(int)fControlWidth));
                    pCurrentGriditem = new CheckableLayout(pappPointa);
                    pCurrentGriditem.setLayoutParams(new GridView.LayoutParams(
                            GridView.LayoutParams.WRAP_CONTENT
                            ,GridView.LayoutParams.WRAP_CONTENT));
                    pCurrentGriditem.addView(pImageView);
                    // The tag holds the position the cell currently shows and is set again each
                    // time the cell is reused.
                    pCurrentGriditem.setTag((Object)pos);
                    String strFileNameParam = getItem(pos);
                    MakeImageControlInternal(strFileNameParam,pImageView);

                    //Paddingの設定
                    int nPadding = JTerminalEnviron.DpToPixcel(4);
                    pCurrentGriditem.setPadding(nPadding, nPadding, nPadding, nPadding);
                    // The label shows the path run through jbase.FileCutter3 with FCCUT3_FILEEXT.
                    String strTempPath = jbase.FileCutter3(strFileNameParam, jbase.FCCUT3_FILEEXT);
                    TextView MailAder = SetMailText(strTempPath, 0);
                    TextView gamenText = SetMailText("", 1);
                    pCurrentGriditem.addView(MailAder);
                    pCurrentGriditem.addView(gamenText);
                }else{
                    pCurrentGriditem = (RelativeLayout)convertView;
                    ImageView pImageView = (ImageView)pCurrentGriditem.getChildAt(0);
                    pCurrentGriditem.setTag((Object)pos);
                    String strFileNameParam = getItem(pos);
                    // A reused cell still shows the picture of its earlier position until this
                    // call replaces it.
                    MakeImageControlInternal(strFileNameParam,pImageView);

                    String strTempPath = jbase.FileCutter3(strFileNameParam, jbase.FCCUT3_FILEEXT);
                    TextView MailAder = (TextView)pCurrentGriditem.getChildAt(1);
                    TextView gamenText = (TextView)pCurrentGriditem.getChildAt(2);
                    MailAder.setText(strTempPath);
                    gamenText.setText("");

                }

            }catch(Throwable e){
            }
            return pCurrentGriditem;
        }
    }



	 /**
	  * Fills ArrayPhots with full paths built from the names JFileSearch.GetFileList returns for
	  * m_astrExtList, then reorders them with jbase.FileStringArrayDateSort2014. The list is
	  * cleared first, so a null, empty or blank-first result leaves it empty.
	  */
	 public void MultiPhotsetstringToArrays(String StringFolder,ArrayList<String> ArrayPhots){
	    	/*
	    	 GetFileList(
	    	  	String strFolder			フォルダ名
		    	, String[] astrExt			拡張名配列(DOTを除いたもの)
		    	, int nManyDir				再帰するか
	    	 */
	    	ArrayPhots.clear();
	    	JFileSearch jfilesearch = new JFileSearch();
	    	String[] szSQLParam = null;
	    	szSQLParam = jfilesearch.GetFileList(StringFolder, m_astrExtList,0);
	    	// The last character decides whether a slash must be added, so StringFolder must not
	    	// be empty, which RemakeAdapter checks. For example, the folder "/pics" and the entry
	    	// "a.jpg" give "/pics/a.jpg".
	    	String strAdd = StringFolder.substring(StringFolder.length()-1,StringFolder.length()-0);

	    	if ( strAdd.compareTo("/") != 0 ){
	    		StringFolder += "/";
	    	}

	    	if ( szSQLParam == null ) return ;
			if ( szSQLParam.length == 0 ) return ;
			// A blank first entry counts as no files at all, even when later entries exist.
			if ( szSQLParam[0].compareTo("") == 0 ) return ;
	    	int nfld = szSQLParam.length;
		    for ( int x = 0;x < nfld;x++ ){
		    	String fileName = "";
		        // Blank entries after the first are skipped.
		        if ( szSQLParam[x].compareTo("") != 0 ){
		        	fileName = StringFolder+szSQLParam[x];
				    ArrayPhots.add(fileName);
		        }
		    }
		    //Fileをソートする
		    jbase.FileStringArrayDateSort2014(ArrayPhots, false);
	    }


    /**
     * Builds a label with white text on a translucent black background. Mode 0 is the file-name
     * label, twice the scaled height of 20, at the top of the cell; any other mode is a paler
     * label with a scaled height of 23, pushed down by a scaled top margin of 46. Sizes come from
     * JTerminalEnviron.GetResolutionRatioKantanF and are applied as raw pixels.
     */
    public TextView SetMailText(String Input, int nMode){
        TextView textDump = new TextView(pappPointa);
        textDump.setBackgroundColor(Color.argb(160, 0, 0, 0));
        textDump.setTextColor(Color.WHITE);

        int nheight = 0;
        int nMargin = 0;
        int nFontSize = 0;
        JDouble x = new JDouble();
        JDouble y = new JDouble();
        JTerminalEnviron.GetResolutionRatio(x,y);
        if ( nMode == 0 ){
            nFontSize = (int)JTerminalEnviron.GetResolutionRatioKantanF(15);
            nheight = (int)JTerminalEnviron.GetResolutionRatioKantanF(20)*2;
            textDump.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, nheight));
        }else{
            nFontSize = (int)JTerminalEnviron.GetResolutionRatioKantanF(17);
            nheight = (int)JTerminalEnviron.GetResolutionRatioKantanF(23);
            textDump.setTextColor(Color.rgb(255, 230, 230));


            nMargin = (int)JTerminalEnviron.GetResolutionRatioKantanF(46);
            RelativeLayout.LayoutParams textviewparam = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, nheight);
            textviewparam.topMargin = nMargin;
            textDump.setLayoutParams(textviewparam);

        }
        nFontSize = ((int)Math.ceil((double)nFontSize));
        textDump.setTextSize(TypedValue.COMPLEX_UNIT_PX, nFontSize);
        textDump.setText(Input);
        return textDump;
    }

    /**
     * Finishes the host activity. The back button, OnOK and an accepted confirmation all end here,
     * and PictureThumbnailActivity.finish then puts GetPicturePath into the result.
     */
    @Override
    public int OnCancel() {
        pappPointa.finish();
        return 1;
    }

    @Override
    public void OnOK() {
        OnCancel();
    }

    /**
     * Builds the grid from the folder given through SetFolderPath, so that setter has to be called
     * before this runs.
     */
    @Override
    protected void OnLayoutInitialAfter() {
        setVisibility(View.VISIBLE);
        RemakeAdapter(m_strPathFolder);
    }

    public void SetFolderPath(String strPath){
        m_strPathFolder = strPath;
    }

    public void SetExtList(String[] lpszExtArray){
        m_astrExtList = lpszExtArray;
    }

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		LayoutAutoResizeing();

	}



	/**
	 * Unchecks every position so no cell keeps the red mark after a missing or rejected file, then
	 * refreshes the grid.
	 */
	private void clearSelection(){
		GridView gridi = (GridView)findViewById(R.id.imagegridView);
		int nCount = gridi.getCount();
		for ( int x = 0;x < nCount;x++ ){
			gridi.setItemChecked(x, false);
		}
		ImageArrayAdapter adapter = (ImageArrayAdapter)gridi.getAdapter();
		adapter.notifyDataSetChanged();
	}

	/**
	 * Looks for the checked position, which single choice mode has already set to the clicked
	 * cell, and handles only the first one found. A file gone from storage brings up a notice and
	 * clears the selection; otherwise a yes/cancel dialog opens, and its callback keeps the path
	 * as its holder object.
	 */
	@Override
	public void onItemClick(AdapterView<?> adapatar, View view, int position, long id) {
		// GridViewを取得
		GridView gridi = (GridView) findViewById(R.id.imagegridView);
		int count = gridi.getCount();
		for(int i = 0; i < count; i++) {
			if ( gridi.isItemChecked(i) == false ){
				continue;
			}
		  String strFileName = m_StringPhotArray.get(i);
		  File   ko = new	   File(strFileName);
	      boolean b = ko.exists();
	      if ( b == false ){
	      	JAlertDialog2.showHai(pappPointa
					, "確認", "指定されたファイルはストレージにありません");

	      	this.clearSelection();
	      	return;
	      }
	      String strFileName2 = jbase.FileCutter3(strFileName,jbase.FCCUT3_FILEEXT).toLowerCase();
		  String strResource = String.format("%sでよろしいですか？",strFileName2);
		  JAlertDialog2.showMessageType2Dismiss(pappPointa
					, "確認", strResource, "はい", "キャンセル", new Dismiss2.Dismiss2B(strFileName){
						@Override
						public void DissmasFunction(Bundle buldCallBack,boolean bDestroy){
							// Only a bundle with result true counts as yes; a null bundle or any
							// other answer clears the selection so the user can pick again.
							if ( (buldCallBack != null)
									&& (buldCallBack.getBoolean("result") == true) ){
								CPictureSelectThumbnailDlg.this.m_strPhotPath = (String)m_HolderObject;
								CPictureSelectThumbnailDlg.this.OnOK();
							}else{
						      	CPictureSelectThumbnailDlg.this.clearSelection();
							}

						}

				});

		  break;
		}
	}

	@Override
	public void onClick(View view) {
		int nResource = view.getId();
		if ( nResource == R.id.imagegrid_modoru ){
			OnCancel();
		}

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		GridView gridi = (GridView)findViewById(R.id.imagegridView);
		gridi.getWidth();

	}

}
