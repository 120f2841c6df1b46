/*
 * Builds the control overlay for a BeAruQCamActivity from R.layout.main. The overlay has a shutter
 * button, a menu ButtonSpinner, and seek bars for picture size, preview size and the value
 * GetNinsikiMarutaLength reports, and it draws the circles in the activity's m_recgAnfDocumentData
 * as red outlines. A picture-size change fetches the matching preview sizes from JTerminalEnviron,
 * refills the preview bar and applies the first preview. Preview changes reach the activity's
 * ChangePreview, debounced by one second while a bar is dragged. State is shared through static
 * fields of BeAruQCamActivity and JTerminalEnviron, and settings persist through
 * m_innnerConfigSaver.
 */
package norririo.maruta.gaishuu.woodar.Cam;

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

import norririo.maruta.R;
import norririo.maruta.gaishuu.woodar.Cam.ChildDialog.JAlertDialog2;
import norririo.maruta.gaishuu.woodar.Cam.base.jbase;
import norririo.maruta.gaishuu.woodar.Cam.primitive.CPoint;
import norririo.maruta.gaishuu.woodar.Cam.primitive.JDouble;
import norririo.maruta.gaishuu.woodlibe.ctrl.ButtonSpinner;

public class Aruq2DBase extends RelativeLayout implements View.OnClickListener
{
	/**
	 * Set by casting the constructor's Context; every handler here relies on that cast having
	 * succeeded.
	 */
	BeAruQCamActivity	pappPointa = null;

	// 認識する丸太の標準サイズ（目盛り値）
	private int m_NinsikiMarutaLengthPix = 5;

	/**
	 * Stays true until the first onLayout call finishes, and gates the one-time hide-and-rescale
	 * step.
	 */
	boolean m_createive_initial = true;

	public int m_on_tapX = -1;	// tapによる、画面修正拡大座標についての座標変換情報。
	public int m_on_tapY = -1;

	public Aruq2DBase(Context context)
	{
		super(context);

	    // A ViewGroup skips onDraw by default, so this call is needed for the circle overlay to be
	    // drawn.
	    this.setWillNotDraw(false);


		// All setup sits in one try block, so a failure at any step silently leaves the later
		// steps undone.
		try{
			pappPointa = (BeAruQCamActivity)context;// cameraActivity
			pappPointa.getLayoutInflater();

			RelativeLayout.inflate(context, R.layout.main, this);

	        ImageButton cameraButton = (ImageButton) findViewById(R.id.cameraimageButton);
	        cameraButton.setAdjustViewBounds( true);
	        cameraButton.setScaleType(ImageView.ScaleType.FIT_XY);
	        cameraButton.setImageResource(R.drawable.camera);

	        cameraButton.setOnClickListener(this);


	        findViewById(R.id.br_wk_menubtn).setOnClickListener(this);
	        ButtonSpinner bsp = (ButtonSpinner)findViewById(R.id.br_wk_menubtn);
	        bsp.SetParentOfSpinner(this);

	        // 背面へtapを通さない
	        findViewById(R.id.linearLayout_nontap1).setClickable(true);
	        findViewById(R.id.linearLayout_nontap2).setClickable(true);
	        findViewById(R.id.linearLayout_nontap3).setClickable(true);

	        // Builds the menu entries now, so the SIMU label reflects the stored mode from the
	        // start.
	        ResetAdapterMenu();

	        // 各SEEKバー変更時のイベントを一つのリスナーでまとめて処理
	        SeekBar.OnSeekBarChangeListener hWes = new SeekBar.OnSeekBarChangeListener() {
				public void onStopTrackingTouch(SeekBar seek) {}
				public void onStartTrackingTouch(SeekBar seek) {}

				// スピンバーを変更中はプログレス値が連続的に変化する
				@Override
				public void onProgressChanged(SeekBar seek, int progress, boolean fromUser)// fromUser：ユーザの意思で動かすときはtrue、プログラムのセットでは無い
				{
					try
					{
						// One listener serves all three bars and dispatches on the bar's id; any
						// other id is treated as the size bar.
						if( seek.getId() == R.id.seekBarPicsize )// picsize
						{
							DispKaizoudoSeek( progress, false );
						}
						else if( seek.getId() == R.id.seekBarPrevsize )// prewsize
						{
							DispPreviewKaizoudoSeek( progress, false);
						}
						else	// マルタの標準サイズ
						{
							// Every move of the size bar writes the new index to the config and
							// saves it at once.
							m_NinsikiMarutaLengthPix = progress;
							BeAruQCamActivity.m_innnerConfigSaver.SetPropVal("marutapixcel", String.valueOf(m_NinsikiMarutaLengthPix));
							TextOutMarutaPixcel();
							BeAruQCamActivity.SaveInnerConfig();
						}
					}
					catch(Throwable e){}
				}
			};

	        SeekBar hSeekBar;
	        SeekBar pSeekBar;
	        SeekBar mSeekBar;
	        pSeekBar = (SeekBar)findViewById(R.id.seekBarPicsize);
	        hSeekBar = (SeekBar)findViewById(R.id.seekBarPrevsize);
	        mSeekBar = (SeekBar)findViewById(R.id.seekMarutaPixBar);

	        String strmaruta = BeAruQCamActivity.m_innnerConfigSaver.get("marutapixcel", "-1");
	        int tmprtm = Integer.parseInt(strmaruta);
	        // Only stored indices 0 to 9 are accepted, matching the bar's max of 9. The default
	        // "-1" or any other value keeps the initial 5.
	        if( tmprtm >= 0 && tmprtm < 10 )
	        {
	        	m_NinsikiMarutaLengthPix = tmprtm;
	        }
	        mSeekBar.setMax(9);
	        mSeekBar.setProgress(m_NinsikiMarutaLengthPix);


			{
				int iPicCount = JTerminalEnviron.m_CameraPictureSizes.size();

				if( iPicCount == 0 )
				{
			        pSeekBar.setVisibility(View.INVISIBLE);
				}
				else
				{
					// Bar positions map directly to indices into m_CameraPictureSizes, so the max
					// is the count minus one.
					pSeekBar.setMax( iPicCount - 1 );

					// カメラビューの初期化完了を待ってから解像度を表示
					Runnable waitterCreated = new Runnable() {
						public void run()
						{
							// Polls every 15 ms until the activity's m_CameraContenaView reports
							// m_createive_initial false. It then applies picture size 0 with the
							// preview changed at once rather than after the delay.
							if( pappPointa.m_CameraContenaView.m_createive_initial == true )
							{
								// まだ初期化してない。
								BeAruQCamActivity.m_handler.postDelayed(this, 15);
							}
							else
							{
								DispKaizoudoSeek( 0, true );
							}
						}
					};

					BeAruQCamActivity.m_handler.postDelayed(waitterCreated, 1);
				}
			}

			// Listeners are attached only after setProgress restored mSeekBar, so that restore
			// does not trigger a config save.
			pSeekBar.setOnSeekBarChangeListener( hWes );
			hSeekBar.setOnSeekBarChangeListener( hWes );
			mSeekBar.setOnSeekBarChangeListener( hWes );

			TextOutMarutaPixcel();	// おおよそ丸タを表示。


		}catch(Throwable e){}

	}

	private void ResetAdapterMenu()
	{
		try{
	        ButtonSpinner bsp = (ButtonSpinner)findViewById(R.id.br_wk_menubtn);
	        ArrayList<String>	simulist = new ArrayList<String>();
	        simulist.add("設定");

	        // The second entry's label shows the current simulate-mode flag; onClick matches it
	        // only by prefix, so the suffix can change freely.
	        boolean bIsSimuMode = BeAruQCamActivity.m_innnerConfigSaver.GetPropBoolean("シミュレートモード");
	        if( bIsSimuMode == false )
	        {	simulist.add("SIMUモード切替(現在OFF)");
	        }
	        else
	        {	simulist.add("SIMUモード切替(現在ON)");
	        }
	        simulist.add("終わる");

	        bsp.SetNoTilteChange(true);
	        bsp.ResetAdapter(simulist);
		}catch(Throwable e){}
	}

	private void TextOutMarutaPixcel()
	{
		TextView pText = (TextView)findViewById(R.id.textViewmaruta);
		String strtmp = String.format("おおよその丸太pixcel値(%d)",	GetNinsikiMarutaLength() );

		pText.setText( strtmp );

	}

	protected void DispKaizoudoSeek(int index, boolean bExecTake)
	{
		try{
			TextView pText = (TextView)findViewById(R.id.textViewPicText);
			// Shows the size with megapixels and aspect ratio. For example, 4000x3000 gives dmin
			// 4.0 and dmax 3.0, so the text reads "12.0M" with ratio 1.333.
			int cx = (int) JTerminalEnviron.m_CameraPictureSizes.get(index).x;
			int cy = (int) JTerminalEnviron.m_CameraPictureSizes.get(index).y;
			double dmin = JTerminalEnviron.m_CameraPictureSizes.get(index).x / 10.0;
			dmin /= 100;
			double dmax = JTerminalEnviron.m_CameraPictureSizes.get(index).y / 10.0;
			dmax /= 100;
			String strtmp = String.format("解像度(%d*%d) %.1fM 比%.3f", cx, cy, dmin * dmax, dmin / dmax );

			pText.setText( strtmp );

			// The chosen picture size goes into the activity's statics before JTerminalEnviron is
			// asked for the preview sizes that match it.
			BeAruQCamActivity.m_CamPictureWidth = cx;
			BeAruQCamActivity.m_CamPictureHeight = cy;

			m_preList = JTerminalEnviron.getCameraStackPreview3( BeAruQCamActivity.m_CamPictureWidth, BeAruQCamActivity.m_CamPictureHeight );

			// With no matching preview sizes, the preview bar and preview text are not updated.
			if( m_preList.size() != 0 )
			{
				// setProgress(0) inside SetPreviewBar can fire the shared listener and post a
				// delayed ChangePreview. The explicit call that follows removes that pending post
				// before it applies index 0 itself.
				SetPreviewBar(m_preList);	// プレビュー設定バーを設定変更
				DispPreviewKaizoudoSeek(0, bExecTake);	// 先頭のpreviewに設定
			}

		}catch(Throwable e){}
	}

	// 更にカメラプリビュー画像解像度も設定
	protected Runnable ChangePreviewWaiter = new Runnable()
	{
		// DispPreviewKaizoudoSeek posts this with a delay; removing and reposting this same
		// instance is what debounces it.
		public void run()
		{
			pappPointa.ChangePreview();
		}
	};

	/**
	 * index must lie within m_preList. This method has no try block, so an out-of-range index
	 * throws to the caller.
	 */
	protected void DispPreviewKaizoudoSeek(int index, boolean bExecTake)
	{
		int cx = (int) m_preList.get(index).x;
		int cy = (int) m_preList.get(index).y;
		// For example, 1920x1080 gives 1.92 and 1.08, shown as "2.1M" with ratio 1.778.
		double dmin = (int) m_preList.get(index).x / 10.0;
		dmin /= 100;
		double dmax = (int) m_preList.get(index).y / 10.0;
		dmax /= 100;
		String strtmp = String.format("preview(%d*%d) %.1fM 比%.3f", cx, cy, dmin * dmax, dmin / dmax );

		TextView pText = (TextView)findViewById(R.id.textViewPrevText);
		pText.setText( strtmp );

		// Stored in JTerminalEnviron's static preview fields before ChangePreview runs.
		JTerminalEnviron.m_previewWidth = cx;
		JTerminalEnviron.m_previewHeight = cy;


		// 自動で、理想のサイズにChangeするようにする
		BeAruQCamActivity.m_handler.removeCallbacks(ChangePreviewWaiter);
		// Any pending delayed change was just cancelled, so while a bar is dragged only the last
		// position, held for one second, reaches ChangePreview. When bExecTake is true, the change
		// is applied at once instead.
		if( bExecTake )
		{
			pappPointa.ChangePreview();
		}
		else
		{
			BeAruQCamActivity.m_handler.postDelayed(ChangePreviewWaiter, 1000);	// 1秒後に呼び出し、正式に、設定データを確認して変更させる
		}
	}

	public int GetNinsikiMarutaLength()
	{
		// Maps bar index 0..9 to 10..100 in steps of 10; the default index 5 gives 60.
		return ( m_NinsikiMarutaLengthPix + 1 ) * 10;
	}


	void SetPreviewBar( ArrayList<CPoint> preList )
	{
		SeekBar pSeekBar;
		try{
			pSeekBar = (SeekBar)findViewById(R.id.seekBarPrevsize);

			int iPicCount = preList.size();
			// An empty list hides the bar but leaves its old max and progress.
			if( iPicCount == 0 )
			{
				pSeekBar.setVisibility(View.INVISIBLE);
			}
			else
			{
				pSeekBar.setMax( iPicCount -1 );
				pSeekBar.setProgress( 0 );
			}
		}catch(Throwable e){}
	}

	public void SetTapXY(int x, int y)
	{
		m_on_tapX = x;
		m_on_tapY = y;
	}

	// シャッターを切る
		public void onClick(View v)
		{

			int id = v.getId();
			if( id == R.id.cameraimageButton )
			{

				// For the shutter button, a beep plays first. A false result from
				// CamViewShutterChance is then reported by a toast.
				jbase.Beep3(4);

				boolean bres = pappPointa.CamViewShutterChance();
				if(bres == false)
				{
					Toast.makeText(pappPointa, "Camera Error(Shot)",Toast.LENGTH_LONG).show();
				}
			}
			else if( id == R.id.br_wk_menubtn )
			{
				ButtonSpinner bsp = (ButtonSpinner)v;

				// The finish callback is replaced on every click, before onClickExtra opens the
				// list. The chosen text decides the action: "設定" shows a dialog, "終わる" finishes
				// the activity, and an entry starting with "SIMUモード切替" toggles and saves the
				// stored flag.
				bsp.SetFinishCallBack(new ButtonSpinner.JBSimpleCallback() {

					@Override
					public void CallbackJump(ButtonSpinner callBackPointer) {

						String selstring = callBackPointer.m_selectionText;
						if( selstring.compareTo("設定")==0 )
						{
							JAlertDialog2.showHai(pappPointa, "設定", "現在、設定はありません。");
						}
						else if( selstring.compareTo("終わる")==0 )
						{
							pappPointa.finish();
						}
						else if( selstring.indexOf("SIMUモード切替") == 0 )
						{
							boolean bIsSimuMode = BeAruQCamActivity.m_innnerConfigSaver.GetPropBoolean("シミュレートモード");
							if( bIsSimuMode == false )
							{
								BeAruQCamActivity.m_innnerConfigSaver.SetPropBoolean("シミュレートモード",true);
								Toast.makeText(pappPointa, "シミュモードONにしました", Toast.LENGTH_SHORT).show();
							}
							else
							{
								BeAruQCamActivity.m_innnerConfigSaver.SetPropBoolean("シミュレートモード",false);
								Toast.makeText(pappPointa, "シミュモードOFFにしました", Toast.LENGTH_SHORT).show();
							}
							BeAruQCamActivity.SaveInnerConfig();

							// Rebuilding the menu after saving updates the entry's ON/OFF label.
							ResetAdapterMenu();
						}
					}
				});
				bsp.onClickExtra(v);
				return;
			}
		}



	@Override
	protected void onDraw(Canvas canvas)
	{
	    Paint  paint = new Paint();
	    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	    paint.setStyle(Paint.Style.STROKE);
	    paint.setColor(Color.rgb(200, 0, 0));
	    paint.setStrokeWidth(3);

		// With no circles, the method returns before super.onDraw.
		if( BeAruQCamActivity.m_recgAnfDocumentData.m_xyrArray.size() == 0 ) return;

		int isize = BeAruQCamActivity.m_recgAnfDocumentData.m_xyrArray.size();
		for(int i=0;i < isize;i++ )
		{
		    // Each entry's x, y and r are drawn in this view's own coordinates as a 3 px red
		    // stroke.
		    canvas.drawCircle(BeAruQCamActivity.m_recgAnfDocumentData.m_xyrArray.get(i).x, BeAruQCamActivity.m_recgAnfDocumentData.m_xyrArray.get(i).y, BeAruQCamActivity.m_recgAnfDocumentData.m_xyrArray.get(i).r, paint);
		}

		super.onDraw(canvas);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		super.onLayout(changed, l, t, r, b);

		// 初回のアクティブ時は画面を非表示にする。
		if( m_createive_initial == true )
		{

			// The view is hidden so it is not shown at unscaled sizes; the posted task runs only
			// after this layout pass.
			setVisibility(View.INVISIBLE);

			BeAruQCamActivity.m_handler.post(new Runnable() {
				@Override
				public void run()
				{
					JDouble ratio_x = new JDouble();
					JDouble ratio_y = new JDouble();

					// Font sizes are scaled by the x ratio and widths and heights by the y ratio;
					// the view is made visible afterwards.
					JTerminalEnviron.GetResolutionRatio(ratio_x, ratio_y);

					jbase.GetAllViewsOfResizeingFontsize(Aruq2DBase.this, (float)ratio_x.getValue() );
					jbase.GetAllViewsOfResizeingWH(Aruq2DBase.this, (float)ratio_y.getValue() );

					setVisibility(View.VISIBLE);
				}});
		}

		// Cleared after the first pass, so later layouts skip the hide-and-rescale step.
		m_createive_initial = false;
	}

	// プレビューサイズの一覧
	ArrayList<CPoint>	m_preList = new ArrayList<CPoint>();
}
