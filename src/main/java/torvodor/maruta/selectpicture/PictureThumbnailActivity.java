/*
 * Shows CPictureSelectThumbnailDlg full screen for the folder and extensions passed in the intent,
 * and returns the chosen path. Every call to finish goes through the overridden finish, whether it
 * comes from the dialog or from a failed start, and that override sets the result before closing.
 */
package torvodor.maruta.selectpicture;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import torvodor.maruta.JTerminalEnviron;
import torvodor.maruta.base.AppData;
import torvodor.maruta.broadsupport.AxChangeBroad;

public class PictureThumbnailActivity extends Activity {

	private CPictureSelectThumbnailDlg m_pPicThumbnailDlg = null;

    /**
     * Puts GetPicturePath under PicturePath with RESULT_OK, so closing without a choice still
     * gives RESULT_OK with an empty path. If the dialog was never created, the error thrown here
     * leads to RESULT_CANCELED with no data.
     */
    private void EndProcessBySetIntentData(){
        try{
            Intent fin = new Intent();
            fin.putExtra("PicturePath"
                    , m_pPicThumbnailDlg.GetPicturePath());
            setResult(RESULT_OK, fin);
            appEnd();
        }catch(Throwable e){
            e.toString();
            setResult(RESULT_CANCELED, null);
            appEnd();
        }
    }

	///////////////////////////////////////////////////////////////////////////////////////////////
	//		セットインテント行う
	///////////////////////////////////////////////////////////////////////////////////////////////
	protected void EndingMessage() {
		EndProcessBySetIntentData();
	}

	public void appEnd(){
		super.finish();
	}

	@Override
	public void finish(){
		EndingMessage();
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		try{
	    	Intent intent = getIntent();
	    	String strInitFilder = intent.getStringExtra("m_InitPath");
	    	String[] m_ExArray = intent.getStringArrayExtra("m_ExtArray");
			// The theme and full-screen flags are set before super.onCreate and setContentView so
			// they apply to the first window.
			setTheme(android.R.style.Theme_Light_NoTitleBar);

	    	getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN
					, WindowManager.LayoutParams.FLAG_FULLSCREEN);

			super.onCreate(savedInstanceState);
			m_pPicThumbnailDlg = new CPictureSelectThumbnailDlg(this);

			// Folder and extensions are set before the dialog goes into the view tree, because its
			// OnLayoutInitialAfter builds the grid from them.
			m_pPicThumbnailDlg.SetFolderPath(strInitFilder);
			m_pPicThumbnailDlg.SetExtList(m_ExArray);
			JTerminalEnviron.isHardInitInfo(this);

				RelativeLayout			m_pBroadSupport = null;
				m_pBroadSupport = new AxChangeBroad(this);
				m_pBroadSupport.addView(m_pPicThumbnailDlg,new ViewGroup.LayoutParams(
			    		ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
			setContentView(m_pBroadSupport,new LinearLayout.LayoutParams(
				    LinearLayout.LayoutParams.FILL_PARENT,
				    LinearLayout.LayoutParams.FILL_PARENT));


		}catch(Throwable e){
			AppData.SCH2(e.toString());
			// This finish runs through EndProcessBySetIntentData, which ends with RESULT_CANCELED
			// when the dialog was not created yet.
			finish();
		}
	}

}
