/*
 * Builds the camera screen's control layer as a RelativeLayout inflated into the host activity,
 * which the constructor obtains by casting the context. The layer holds a shutter button, a menu
 * spinner and three seek bars for picture resolution, preview resolution and recognition pixel
 * length. Choosing a picture size writes the static picture width and height, rebuilds the preview
 * size list and its bar, and then changes the preview either at once or after a one-second
 * debounce. onDraw outlines the recognised circles stored on the activity. The first onLayout
 * hides the layer, posts a font and size rescale and then shows it again. Clearing
 * m_createive_initial there also releases the constructor's delayed first resolution display.
 */
package torvodor.maruta.gaishuu.woodar.Cam;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import torvodor.maruta.R;
import torvodor.maruta.gaishuu.woodar.Cam.ChildDialog.JAlertDialog2;
import torvodor.maruta.gaishuu.woodar.Cam.base.jbase;
import torvodor.maruta.gaishuu.woodar.Cam.primitive.CPoint;
import torvodor.maruta.gaishuu.woodar.Cam.primitive.JDouble;
import torvodor.maruta.gaishuu.woodlibe.ctrl.ButtonSpinner;

public class Aruq2DBase extends RelativeLayout implements View.OnClickListener{
	/**
	 * Assigned from the constructor's context; every activity call goes through it.
	 */
	BeAruQCamActivity pappPointa = null;
	/**
	 * A slider index from 0 to 9; GetNinsikiMarutaLength maps it to 10 to 100.
	 */
	private int m_NinsikiMarutaLengthPix=5; //0..9
	
	/**createiveが初期実行かどうか判定するフラグ*/
	boolean m_createive_initial = true;

	/**onTapされた時の、タップのX座標.*/
	public int m_on_tapX = -1;
	/**onTapされた時の、タップのY座標.*/
	public int m_on_tapY = -1;


	/**プレビュー解像度のリスト*/
	ArrayList<CPoint> m_preList = new ArrayList<CPoint>();

	/**
	 * One shared instance, so removeCallbacks can cancel a pending preview change before a new one
	 * is posted.
	 */
	protected Runnable ChangePreviewWaiter = new Runnable() {

	@Override
	public void run() {
	pappPointa.ChangePreview();
	}
};


	public Aruq2DBase(Context context) {
		super(context);
		// A ViewGroup skips onDraw by default, and the circle overlay needs it.
		this.setWillNotDraw(false);
		try {
			// If the context is not that activity, the cast throws and the final catch skips all
			// remaining setup.
			pappPointa = (BeAruQCamActivity)context;
			pappPointa.getLayoutInflater();
			inflate(context,R.layout.main_old,this);

			ImageButton ib = (ImageButton) findViewById(R.id.cameraimageButton);

			//場所と大きさと画像
			ib.setAdjustViewBounds(true);
			ib.setScaleType(ImageView.ScaleType.FIT_XY);

			ib.setImageResource(R.drawable.camera);
			ib.setOnClickListener(this);

			findViewById(R.id.br_wk_menubtn).setOnClickListener(this);
			ButtonSpinner bt = (ButtonSpinner) findViewById(R.id.br_wk_menubtn);
			bt.SetParentOfSpinner(Aruq2DBase.this);
			ResetAdapterMenu();
			findViewById(R.id.linearLayout_nontap1).setClickable(true);
			findViewById(R.id.linearLayout_nontap2).setClickable(true);
			findViewById(R.id.linearLayout_nontap3).setClickable(true);



			SeekBar seekOfPicsize = (SeekBar) findViewById(R.id.seekBarPicsize);
			SeekBar seekOfPrevsize = (SeekBar) findViewById(R.id.seekBarPrevsize);

			SeekBar sebNinkiPix = (SeekBar) findViewById(R.id.seekMarutaPixBar);
			// The saved value defaults to "-1", and only 0 to 9 is accepted; otherwise 5 stays. A
			// non-numeric value throws into the outer catch, which ends setup.
			int mpixcelOption = Integer.parseInt(BeAruQCamActivity.m_innnerConfigSaver.get("marutapixcel", "-1"));
			if (mpixcelOption >= 0){
				if (mpixcelOption < 10){
					this.m_NinsikiMarutaLengthPix = mpixcelOption;
				}
			}
			sebNinkiPix.setMax(9);
			sebNinkiPix.setProgress(this.m_NinsikiMarutaLengthPix);
			int szMax = JTerminalEnviron.m_CameraPictureSizes.size();

			if (szMax == 0){
				seekOfPicsize.setVisibility(View.INVISIBLE);
			}else{
				seekOfPicsize.setMax(szMax-1);

				//遅延表示
				Runnable r = new Runnable() {

				@Override
				public void run() {
					// Checks the flag on the activity's m_CameraContenaView every 15 ms until its
					// first layout has run.
					if (pappPointa.m_CameraContenaView.m_createive_initial == true){
						BeAruQCamActivity.m_handler.postDelayed(this, 15);
						return;


					}
				// Shows the first picture size with forceInstant true, so the preview changes
				// immediately.
				DispKaizoudoSeek(0, true);
				}
				};

				BeAruQCamActivity.m_handler.postDelayed(r, 1);
			}


			// A single listener serves all three bars, dispatched by view id; any other id is
			// treated as the pixel bar.
			SeekBar.OnSeekBarChangeListener eventSeek = new SeekBar.OnSeekBarChangeListener(){
			public void onProgressChanged(SeekBar seekBar, int progress , boolean fromUser) {
			try{
				if (seekBar.getId() == R.id.seekBarPicsize){
					DispKaizoudoSeek(progress,false);
				}else if (seekBar.getId() == R.id.seekBarPrevsize){
					DispPreviewKaizoudoSeek(progress, false);
				}else{
					m_NinsikiMarutaLengthPix = progress;
					// Each progress step is written to the config and saved straight away.
					BeAruQCamActivity.m_innnerConfigSaver.SetPropVal("marutapixcel",""+m_NinsikiMarutaLengthPix);
					TextOutMarutaPixcel();
					BeAruQCamActivity.SaveInnerConfig();
				}
			}catch(Throwable eee){
			}
			  }
			public void onStartTrackingTouch(SeekBar seekBar)        {;
			}
			public void onStopTrackingTouch(SeekBar seekBar)        {;
			}
			};
			seekOfPicsize.setOnSeekBarChangeListener(eventSeek) ;
			seekOfPrevsize.setOnSeekBarChangeListener(eventSeek) ;
			sebNinkiPix.setOnSeekBarChangeListener(eventSeek) ;
			TextOutMarutaPixcel();
			}catch(Throwable ee){
			}
	}


	/**メニューボタンの項目を作り直す*/
	private void ResetAdapterMenu(){
		try{
			ButtonSpinner bt = (ButtonSpinner) findViewById(R.id.br_wk_menubtn);
			ArrayList<String> list = new ArrayList<String>();


			list.add("設定");
			String simutxt = "SIMUモード切替(現在ON)";
			// The label reflects the current simulation flag, so it must be rebuilt after a
			// toggle.
			if (BeAruQCamActivity.m_innnerConfigSaver.GetPropBoolean("シミュレートモード") == false){
				simutxt = "SIMUモード切替(現在OFF)";
			}
			list.add(simutxt);
			list.add("終わる");
			bt.SetNoTilteChange(true);
			bt.ResetAdapter(list);
		}catch(Throwable eee){

		}
	}

	private void TextOutMarutaPixcel(){
	((TextView) findViewById(R.id.textViewmaruta)).setText(String.format("おおよその丸太pixcel値(%d)",GetNinsikiMarutaLength()));
	}

	/**バーを動かすと解像度をスピンボックスの変更に従って変える*/
	protected void DispKaizoudoSeek(int progress,boolean forceInstant){
	try{
	TextView t = (TextView) findViewById(R.id.textViewPicText);
	// progress indexes the list directly; an out-of-range index throws into the catch and leaves
	// the text unchanged.
	int width = (int) JTerminalEnviron.m_CameraPictureSizes.get(progress).x;
	int height = (int) JTerminalEnviron.m_CameraPictureSizes.get(progress).y;

	// Example: 4000*3000 gives "12.0M 比1.333".
	t.setText(String.format("解像度(%d*%d) %.1fM 比%.3f", width, height,1.0*JTerminalEnviron.m_CameraPictureSizes.get(progress).x * JTerminalEnviron.m_CameraPictureSizes.get(progress).y / 1000000.0,1.0 * JTerminalEnviron.m_CameraPictureSizes.get(progress).x / JTerminalEnviron.m_CameraPictureSizes.get(progress).y));

	BeAruQCamActivity.m_CamPictureWidth = width;
	BeAruQCamActivity.m_CamPictureHeight = height;



	// The preview list depends on the chosen picture size. If it comes back empty, the method
	// returns before the preview bar or preview size is updated.
	m_preList = JTerminalEnviron.getCameraStackPreview3(width, height);
	if (m_preList.size() == 0){
			return;
	  }

	SetPreviewBar(m_preList);
	DispPreviewKaizoudoSeek(0,forceInstant);

	}catch(Throwable eee3){

	}
	}

	/**バーを動かすとプレビュー解像度をスピンボックスの変更に従って変える*/
	protected void DispPreviewKaizoudoSeek(int progress,boolean forceInstant){

		// There is no try block here, so an out-of-range index propagates to the caller's catch.
		int width = (int) m_preList.get(progress).x;
		int height = (int) m_preList.get(progress).y;
		TextView t2 = (TextView) findViewById(R.id.textViewPrevText);

		t2.setText(String.format("preview(%d*%d) %.1fM 比%.3f", width, height,1.0*width * height / 1000000.0,1.0 * width / height));
		JTerminalEnviron.m_previewWidth = width;
		JTerminalEnviron.m_previewHeight = height;

		//たて横比が大きくかわるのでプレビューサイズをリセットする
		// 1秒待ってからリセットするなら待つ
		BeAruQCamActivity.m_handler.removeCallbacks(ChangePreviewWaiter);

		if (forceInstant){
			pappPointa.ChangePreview();
		}else{
			BeAruQCamActivity.m_handler.postDelayed(ChangePreviewWaiter,1000);
		}
	}

	public int GetNinsikiMarutaLength(){
		// Example: index 0 gives 10, index 5 gives 60 and index 9 gives 100.
		return (this.m_NinsikiMarutaLengthPix+1) * 10;
	}

	//////////////////////////////////////////////////////////////////


	void SetPreviewBar(ArrayList<CPoint> m_preList){
	try{
	SeekBar seekOfprevsize = (SeekBar) findViewById(R.id.seekBarPrevsize);
	// Uses the list passed in, which shadows the field of the same name.
	int previewSize = m_preList.size();
	if (previewSize == 0){
	seekOfprevsize.setVisibility(View.INVISIBLE);
	}else{
	  seekOfprevsize.setMax(previewSize-1);
	  // Progress is reset to 0, matching the index that DispKaizoudoSeek shows next.
	  seekOfprevsize.setProgress(0);
	   }
	}catch(Throwable ee298){
	}
	}
	//////////////////////////////////////////////////////////////////

	/**タップされた場合の個別対処*/
	public void SetTapXY(int t_x,int t_y){
		m_on_tapX = t_x;
		m_on_tapY = t_y;
	}




	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.cameraimageButton){
			jbase.Beep3(4);
			// A false result from the shutter is reported with a toast.
			if (pappPointa.CamViewShutterChance() == false){
				Toast.makeText(pappPointa, "Camera Error(Shot)", Toast.LENGTH_LONG).show();
			}
		}else if (id == R.id.br_wk_menubtn){
			ButtonSpinner bt = (ButtonSpinner) v;
			// The finish callback is set again on every click, before the spinner opens, and
			// branches on the selected text.
			bt.SetFinishCallBack(new ButtonSpinner.JBSimpleCallback() {
				@Override
				public void CallbackJump(ButtonSpinner sourceArg) {
					String s = sourceArg.m_selectionText;
					if (s.compareTo("設定") == 0){
						JAlertDialog2.showHai(pappPointa, "設定", "現在、設定はありません。");
					}else if (s.compareTo("終わる") == 0){
						pappPointa.finish();
					}else if (s.indexOf("SIMUモード切替") == 0){
						if (BeAruQCamActivity.m_innnerConfigSaver.GetPropBoolean("シミュレートモード") == false){
							BeAruQCamActivity.m_innnerConfigSaver.SetPropBoolean("シミュレートモード", true);
							Toast.makeText(pappPointa, "シミュモードONにしました", Toast.LENGTH_SHORT).show();
						}else {
							BeAruQCamActivity.m_innnerConfigSaver.SetPropBoolean("シミュレートモード", false);
							Toast.makeText(pappPointa, "シミュモードOFFにしました", Toast.LENGTH_SHORT).show();
						}
						BeAruQCamActivity.SaveInnerConfig();
						// Rebuilt so the menu label shows the new ON/OFF state.
						ResetAdapterMenu();
					}
				}
			});
			bt.onClickExtra(v);
		}

	}

	@Override
	protected void onDraw (Canvas canvas){
		// Nothing is drawn when no circles have been recognised.
		if (BeAruQCamActivity.m_recgAnfDocumentData.m_xyrArray.size() == 0){
			return;
		}

		Paint p = new Paint();
		p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setStyle(Paint.Style.STROKE );
		p.setColor(Color.rgb(200, 00, 00));
		p.setStrokeWidth(3);

		int xysize = BeAruQCamActivity.m_recgAnfDocumentData.m_xyrArray.size();
		for (int i = 0;i < xysize;i++){
			// Each entry's x, y and r is drawn as a red, 3-pixel, anti-aliased outline.
			canvas.drawCircle(BeAruQCamActivity.m_recgAnfDocumentData.m_xyrArray.get(i).x, BeAruQCamActivity.m_recgAnfDocumentData.m_xyrArray.get(i).y,BeAruQCamActivity.m_recgAnfDocumentData.m_xyrArray.get(i).r, p);
		}

	    // Child views are drawn after onDraw, so they paint over the circles.
	    super.onDraw(canvas);
	}


	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Only the first layout triggers the rescale.
		if (m_createive_initial == true){
			// Kept invisible until the posted rescale runs and makes it visible again.
			setVisibility(View.INVISIBLE);
			// Posted so the scaling runs after the current layout pass finishes.
			BeAruQCamActivity.m_handler.post(new Runnable() {

				@Override
				public void run() {
					JDouble dispw = new JDouble();
					JDouble disph = new JDouble();
					// The width ratio scales font sizes and the height ratio scales view sizes.
					JTerminalEnviron.GetResolutionRatio(dispw, disph);
					jbase.GetAllViewsOfResizeingFontsize(Aruq2DBase.this, (float)dispw.getValue());
					jbase.GetAllViewsOfResizeingWH(Aruq2DBase.this, (float)disph.getValue());
					setVisibility(View.VISIBLE);
				}
			});
		}
		// Cleared after the first layout, which also ends the polling in the constructor.
		m_createive_initial = false;
	}
}
