/*
 * An image editing screen. The constructor inflates the editor layout and adds three views: a
 * zoomable image view, a preview view linked to it in both directions, and a sketch overlay on
 * top. On the first changed layout it hides itself, sets the activity's panel mode, scales text
 * and layout by screen factors, shows itself again and then calls setupViews, whose callbacks load
 * currentPath into the image view. onClick routes the buttons: pen strokes are merged into the
 * image, saving goes through saveImage and writeImageAsync on a worker thread, and delete, retake
 * and return put a result on the shared resultIntent and finish the activity.
 */
package app.core;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import app.config.Callback;
import app.config.FileUtils;
import app.config.PairArgTask;
import app.config.SingleArgTask;
import app.io.endian.EndianDouble;
import app.ui.dialog.DialogHelper;
import app.ui.dialog.ResultCallback;
import res.Ids;
import res.LayoutIds;

public class EditorLayout extends RelativeLayout implements View.OnClickListener {
	/**
	 * Static, so every instance shares one Intent and its extras; a later click overwrites the
	 * same key.
	 */
	public static Intent resultIntent = new Intent();
/**
 * When dirty is true, save applies the pen first and back clears the flag instead of showing the
 * exit hint.
 */
MainActivity2 activity =null;public boolean dirty=false;
protected GestureZoomView imageView =null;
protected PreviewFrameView overlayView=null;
protected SketchView toolView=null;
	
public String currentPath="";
/**
 * 1 until the first changed onLayout runs its one-time setup.
 */
int initState=1;
protected boolean busy=false;
public boolean saved=false;
public void onFileSaved(String name) {}

public EditorLayout(Context context) {
	super(context);
	// The cast requires the context to be a MainActivity2.
	activity=(MainActivity2)(context);
	try{
		DisplayMetrics display_metrics=new DisplayMetrics();
		activity=(MainActivity2)(context);
		activity.getWindowManager().getDefaultDisplay().getMetrics(display_metrics);
		View v = activity.getLayoutInflater().inflate(LayoutIds.editor_window, this);
		v=findViewById(Ids.real_screen_key);
		v=findViewById(Ids.virtual_screen_key);
		// Every exception in this block is swallowed, so wiring stops silently at the first
		// failing step.
		v=(Button)findViewById(Ids.record_button);v.setOnClickListener(this);
		v=(Button)findViewById(Ids.extra_button);v.setOnClickListener(this);
		v=findViewById(Ids.reset_zoom_button);v.setOnClickListener(this);
		v=findViewById(Ids.apply_pen_button);v.setOnClickListener(this);
		v=findViewById(Ids.back_button);v.setOnClickListener(this);
		v=findViewById(Ids.save_button);v.setOnClickListener(this);
		findViewById(Ids.zoom_button).setOnClickListener(this);
		findViewById(Ids.play_button).setOnClickListener(this);

		imageView=new GestureZoomView(activity);
	    ViewGroup window1=(ViewGroup)findViewById(Ids.image_frame);
	    window1.addView(imageView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
	    
		overlayView=new PreviewFrameView(activity);
	    ViewGroup window2=(ViewGroup)findViewById(Ids.preview_frame);
	    window2.addView(overlayView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
	    // Each view keeps a reference to the other through its imageView field.
	    imageView.imageView=overlayView;
	    overlayView.imageView=imageView;

	    toolView=new SketchView(activity);
	    // The sketch view sits directly in this layout above both frames; bringing the button bar
	    // to the front keeps the buttons above it.
	    this.addView(toolView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
		findViewById(Ids.button_bar).bringToFront();
		findViewById(Ids.delete_button).setOnClickListener(this);
		findViewById(Ids.retake_button).setOnClickListener(this);
		findViewById(Ids.return_button).setOnClickListener(this);
	}catch(Exception e){
	}
	this.setWillNotDraw(false);
	}

protected void saveImage(){
	// The target is the directory-and-name part of currentPath with ".jpg" appended.
	String targetPath=FileUtils.getPathPart(currentPath,FileUtils.DIRECTORY_AND_NAME)+".jpg";//変更対象のパス
	// Opening and closing the stream in append mode probes writability; it also creates the file
	// if missing and leaves existing content intact. Only a "Permission denied" message leads to the Pictures fallback; any other
	// failure goes straight to writing.
	try{new FileOutputStream(targetPath,true).close();}catch(Throwable e)
	{//直接は書き込めない。
		if(e.toString().indexOf("Permission denied")!=-1){
			String err = String.format("当ソフトウェアから[%s]に書き込みできません。\r\n通常ストレージのpictureフォルダに保存します。\r\nよろしいですか？",FileUtils.getPathPart(targetPath,FileUtils.DIRECTORY));
			// The listener carries targetPath as first; on "yes" only the file name is kept and
			// the image is written into the Pictures folder under the storage path.
			DialogHelper.showThreeButtonDialog(activity,"確認",err,"はい","キャンセル", new ResultCallback.FileDialogListener(targetPath) {
				public void DissmasFunction(Bundle result,boolean bRet) {
					if(result==null||(result.getBoolean("result")==false))return;
					String name = FileUtils.getPathPart(((String)this.first),FileUtils.NAME_WITH_EXTENSION);
						String targetFolder = FileUtils.getSdcardPath()+"Pictures";
						if(FileUtils.makeDirectory(targetFolder,null)==false)DialogHelper.showMessageDialog(activity,"確認","保存できませんでした");
						String destination=targetFolder+"/"+name;
						// Writing a line and then deleting it checks that the destination is
						// writable; each failed check only shows a message, and the method still
						// goes on to writeImageAsync.
						if(FileUtils.writeLine(destination,"dataone")==false) DialogHelper.showMessageDialog(activity, "確認", "保存できませんでした");
						FileUtils.deleteFile(destination);
						writeImageAsync(destination);
					
					}}); 
			// Returning skips the direct write below, so in this case the image is written only if
			// the dialog is confirmed.
			return;
	}}
	writeImageAsync(targetPath);
}
/**
 * Encodes imageView.image on a worker thread and writes it to path, then runs a media scan. The
 * progress dialog is non-cancelable and is dismissed by the thread after a one-second pause that
 * follows the work.
 */
protected void writeImageAsync(final String path){
	progressDialog = new ProgressDialog(activity);
	progressDialog.setTitle("保存中");
	progressDialog.setMessage("画像をデータ化しています");
	progressDialog.setCancelable(false);
	Thread th=new Thread(new PairArgTask(progressDialog,path)
	{
		public void run() {
			byte[] data=null;
			String targetPath=(String)this.second;		
			ProgressDialog Pd=(ProgressDialog)this.first;
		    Bitmap sourceBitmap=imageView.image;//データ化対象
			String extPart = FileUtils.getPathPart(targetPath, FileUtils.EXTENSION);
			try{
				// The case-insensitive test means "A.PNG" is encoded as PNG; any other extension,
				// including the ".jpg" paths that saveImage builds, is encoded as JPEG at quality
				// 100.
				if (extPart.compareToIgnoreCase(".png")==0) 
					data=MainActivity2.bmp2data(sourceBitmap,Bitmap.CompressFormat.PNG,100);
				else//とりあえずｊｐｅｇ
					data=MainActivity2.bmp2data(sourceBitmap,Bitmap.CompressFormat.JPEG,100);
			}catch(Throwable e){
				data=null;
				activity.PostProgressDialogMessage("画像データ化のメモリーが足りません。",progressDialog);
				activity.PostMessageBox("画像データ化のメモリーが足りません。");
		}
			if(data!=null){
				activity.PostProgressDialogMessage("画像データを書き込んでいます",progressDialog);
				try{
	    			activity.writeDataFile(targetPath,data);
	    			FileUtils.scanMediaFile (activity, targetPath);
				}catch(Exception err){	
				Log.e("",err.toString());
				activity.PostProgressDialogMessage("ファイル書き込みエラー",progressDialog);
				activity.PostMessageBox("ファイル書き込みエラー");
	}
					}
			try {Thread.sleep(1000);} catch (InterruptedException e) {e.printStackTrace();}
		Pd.dismiss();
	}});
	// The thread is started from the handler 80 ms later, while show() below runs at once, so the
	// dialog is on screen before encoding begins.
	activity.m_handler.postDelayed(new SingleArgTask(th)
	    			 {public void run(){((Thread)this.argument).start();}},80);	
	progressDialog.show();
}

protected void onExtraAction(){};

public void setupViews(){

	// Also a precondition: setupViews must run after the constructor has created imageView,
	// overlayView and toolView.
	imageView.setLayoutMode(ZoomImageLayout.MODE_SQUARE,200,435);
	imageView.setCallback(new Callback(){
		public void CallbackJump(int param) {
			imageView.updateScrollBounds(); 
			try{boolean ret = loadImage(currentPath);
			// On success the overlay shares the same Bitmap object, and both scales are reset to
			// 0.0f before their scroll bounds are recomputed.
			if(ret==false){imageView.image=null;}else{overlayView.image=imageView.image;overlayView.setScale(0.0f);overlayView.updateScrollBounds();imageView.setScale(0.0f);imageView.updateScrollBounds();}}
			catch(Throwable e)
			{Toast.makeText(activity,"エラーが発生しました（A-0934）", Toast.LENGTH_SHORT).show();}
	}});
	overlayView.setLayoutMode(ZoomImageLayout.MODE_FIT,0,0);
	overlayView.setCallback(new Callback(){
	public void CallbackJump(int param) {
		overlayView.setScale(0.0f);
		overlayView.updateScrollBounds();
}});
	toolView.adjustLayout(SketchView.MODE_SQUARE,0,0);
}

public boolean loadImage(String path){
	// Frees the previous bitmap before loading. The overlay's reference is dropped first when it
	// points to the same bitmap, so the overlay never keeps a recycled bitmap.
	if(imageView.image!=null){if(overlayView.image==imageView.image)overlayView.image=null;imageView.image.recycle();imageView.image=null;System.gc();}
	String file_path = FileUtils.getSdcardPath()+"DSC_0503.JPG";
	String fileindex = activity.m_currentFileName;
	try{
		Bitmap temp=null;
		try{
		FileInputStream local_stream=new FileInputStream(path);
		BufferedInputStream bis = new BufferedInputStream(local_stream);
		// decodeStream returns null for data it cannot decode; the stream is closed in either
		// case.
		try{temp = BitmapFactory.decodeStream(bis);}finally{bis.close();}
		if(temp==null){Toast.makeText(activity, "bitmapにアクセスできません", Toast.LENGTH_SHORT).show();return false;}
		try{
		int x=temp.getWidth(),y=temp.getHeight();
		int cw=x,ch=y;
		// Copies the decoded bitmap into a new ARGB_8888 bitmap of the same size. A bitmap made
		// this way is mutable, so the apply-pen Canvas can draw into it; the decoded copy is
		// recycled right after.
		imageView.image = Bitmap.createBitmap(cw, ch,Bitmap.Config.ARGB_8888); 
		Canvas canvas=new Canvas(imageView.image);
		canvas.drawBitmap(temp,0,0,new Paint());temp.recycle();temp=null;System.gc();
		}catch(Exception e){
			Toast.makeText(activity, "1:"+e.toString(), Toast.LENGTH_SHORT).show();
		}
		TextView v=(TextView)findViewById(Ids.file_name_text);
		v.setText(FileUtils.getPathPart(path,FileUtils.NAME_WITH_EXTENSION));
		v=(TextView)findViewById(Ids.image_size_text);
		int x=imageView.image.getWidth(),y=imageView.image.getHeight();
		// For example, 4000×3000 displays "(4000×3000) 12.0MPixel".
		v.setText(String.format("(%d×%d) %s", x,y,String.format("%.1fMPixel", (x*y)/1000000.0f)));
		return true;
	}catch(FileNotFoundException e){}
	}catch(Throwable e){Toast.makeText(activity, "2:"+e.toString(), Toast.LENGTH_SHORT).show();}
	return false;
}

/**
 * Synchronous counterpart of writeImageAsync: it returns false if encoding or writing fails, and
 * true after the write and the media scan.
 */
protected boolean writeBitmap(String destination,Bitmap bitmap){
	byte[] data=null;
	String extPart = FileUtils.getPathPart(destination, FileUtils.EXTENSION);
	try{
		if (extPart.compareToIgnoreCase(".png")==0) 
			data=MainActivity2.bmp2data(bitmap,Bitmap.CompressFormat.PNG,100);
		else//とりあえずｊｐｅｇ
			data=MainActivity2.bmp2data(bitmap,Bitmap.CompressFormat.JPEG,100);
	}catch(Exception e){
		Log.e("",e.toString());
		return false;
	}
try{
	  activity.writeDataFile(destination,data);
	  FileUtils.scanMediaFile (activity, destination);
		return true;
	}catch(Exception err){
	Log.e("",err.toString());
	return false;
	}

}

public void onIdle(){}

MediaPlayer player=null;MediaRecorder recorder=null;
/**
 * Stops playback if it is running, waits 300 ms, releases the player and re-enables the zoom and
 * record buttons; it also runs from the completion listener.
 */
public void releasePlayer(){
		if(player!=null){		
		if(player.isPlaying()) player.stop();
		try {Thread.sleep(300);} catch (InterruptedException e) {e.printStackTrace();}
		player.release();
		player=null;
		}
		activity.findViewById(Ids.zoom_button).setEnabled(true);
	activity.findViewById(Ids.record_button).setEnabled(true);

}
	
public void reloadDefault(){
		// Unlike the setupViews callback, this does not reset the image view's scale.
		try{boolean ret = loadImage(FileUtils.getSdcardPath()+"DSC_0503.JPG");
			if(ret==false){imageView.image=null;}else{overlayView.image=imageView.image;overlayView.setScale(0.0f);overlayView.updateScrollBounds();imageView.updateScrollBounds();}}
			catch(Throwable e){}	
	}
/**
 * Enables play only when a .3gp file with the current file's name part exists in the save folder.
 */
public void updateSoundButton(){
	String	filename=activity.m_currentFileName;
	String datapart=FileUtils.getPathPart(filename, FileUtils.NAME);
	String Path = activity.GetHozonPath()+datapart+ ".3gp";
	File  file = new File(Path);
if(file.exists()==true)activity.findViewById(Ids.play_button).setEnabled(true);
else activity.findViewById(Ids.play_button).setEnabled(false);//同じ音声保存確認
}
ProgressDialog progressDialog =null;

@Override
public void onClick(View v) {
	if(v.getId()==Ids.delete_button)
	{
		    // The result is set before the delete is tried, and the activity finishes whether or
		    // not the delete succeeds.
		    resultIntent.putExtra("戻り結果", "DELETE");
		activity.setResult(Activity.RESULT_OK, resultIntent);
		try{if((new File(currentPath)).delete() ==true){
		Toast.makeText(activity, FileUtils.getPathPart(currentPath,FileUtils.NAME_WITH_EXTENSION)+"を削除しましました",Toast.LENGTH_SHORT).show();}
		else Toast.makeText(activity, "削除に失敗しました",Toast.LENGTH_SHORT).show();
		}catch(Throwable e){}
		activity.m_exectiveEnded=true;
		activity.finish();
	}
	else if(v.getId()==Ids.retake_button)
	{
		try{if((new File(currentPath)).delete() ==true){
			Toast.makeText(activity, FileUtils.getPathPart(currentPath,FileUtils.NAME_WITH_EXTENSION)+"を削除しましました",Toast.LENGTH_SHORT).show();}
		else Toast.makeText(activity, "削除に失敗しました",Toast.LENGTH_SHORT).show();	
		}catch(Throwable e){}
		resultIntent.putExtra("戻り結果", "再撮影");
		activity.m_exectiveEnded=true;
		activity.setResult(Activity.RESULT_OK, resultIntent);
		activity.finish();
	}
	else if(v.getId()==Ids.return_button)
	{
		resultIntent.putExtra("戻り結果", "戻る");
		activity.setResult(Activity.RESULT_OK, resultIntent);
		activity.m_exectiveEnded=true;
		activity.finish();
	}
  else if(v.getId()==Ids.reset_zoom_button) {imageView.setScale(0.0f);imageView.updateScrollBounds();}
  else if(v.getId()==Ids.apply_pen_button){    	
	  	// Works on the activity's main draw window, which need not be this instance.
	  	MainActivity2 editor=activity;
		EditorLayout drawWindow=editor.getMainDrawWindow();
		if(drawWindow==null)return;
		Bitmap tempBitmap = drawWindow.toolView.getBitmap();//pen
		Bitmap canvasBitmap=drawWindow.imageView.image;//画像canvas
		float sc = drawWindow.imageView.getScale();
		
		// The scroll offset divided by the scale gives image pixels, e.g. offset 300 at scale 1.5
		// gives sx 200; a 600-pixel-wide sketch is then drawn 400 pixels wide (600/1.5) starting
		// there.
		int sx=(int)(drawWindow.imageView.getOffsetX()/sc),sy=(int)(drawWindow.imageView.getOffsetY()/sc);//左上座標
		int width=tempBitmap.getWidth(),height=tempBitmap.getHeight();//画像の大きさ
		Rect src_rect=new Rect(0,0,width,height);
		Rect dst_rect=new Rect(sx, sy,sx+width, sy+height);
		try
		{
		Canvas workCanvas=new Canvas(canvasBitmap);
		Paint paint=new Paint();
		workCanvas.drawBitmap(tempBitmap, src_rect ,new Rect(sx, sy,(int)(width/sc)+sx, (int)(height/sc)+sy),paint);
	    drawWindow.toolView.clear();
		drawWindow.toolView.invalidate();
	    drawWindow.imageView.invalidate();
	     }
		catch(Throwable e){Toast.makeText(activity, "内部確保用メモリが足りません",Toast.LENGTH_SHORT).show();}
	    // dirty is cleared even when the merge fails.
	    dirty=false;
	   imageView.redraw();
	    }
  else if(v.getId()==Ids.back_button){
	  // Back works in stages: finish if the exit hint is showing; otherwise clear an active
	  // sketch; otherwise clear dirty; otherwise show the hint. Because back is disabled for 600
	  // ms, a second press within 600 ms is ignored, and one between 600 and 2000 ms finishes the
	  // activity.
	  if(findViewById(Ids.exit_hint).getVisibility()==VISIBLE)activity.finish();else{
	  if(toolView.drawing==true) {toolView.clear();toolView.invalidate();}else{
	  if(dirty==true){dirty=false;imageView.invalidate();}else{
	  findViewById(Ids.exit_hint).setVisibility(VISIBLE);
	  findViewById(Ids.back_button).setEnabled(false);
		  //２秒で非表示に戻す
	  activity.m_handler.postDelayed(new Runnable()
	    {
	    public void run() {
			  findViewById(Ids.exit_hint).setVisibility(INVISIBLE);
	    }
	    },2000);	  
	  activity.m_handler.postDelayed(new Runnable()
	    {
	    public void run() {
	    	findViewById(Ids.back_button).setEnabled(true);//再度動作可能に
	    }
	    },600);	  
	  }}}}
  else if(v.getId()==Ids.save_button){//保存のみ
	// Recursively runs the apply-pen branch so pending strokes are merged into the image before it
	// is saved.
	if(dirty==true)onClick(findViewById(Ids.apply_pen_button));//ペン画像を保存
	DialogHelper.showThreeButtonDialog(activity,"保存確認","jpgで保存します","はい","いいえ",new ResultCallback()
			{
			public void DissmasFunction(Bundle result,boolean bRet){
				if(result==null||(result.getBoolean("result")==false))return;
				String targetPath=FileUtils.getPathPart(currentPath,FileUtils.DIRECTORY_AND_NAME)+".jpg";//変更対象のパス

				// An existing target asks for overwrite confirmation first; either path ends in
				// saveImage.
				if((new File(targetPath)).exists() ==true){
				DialogHelper.showThreeButtonDialog(activity,"上書き確認",targetPath+"ファイルは存在します。\r\n上書きしますか？","はい","いいえ",new ResultCallback(){
					public void DissmasFunction(Bundle result,boolean bRet) {
						if(result==null||(result.getBoolean("result")==false))return;
						saveImage();
						}});
				}else saveImage();
				}});

	  }
  else if(v.getId()==Ids.play_button)
  {
	  //同じ音声保存確認済み
	  String	filename=activity.m_currentFileName;
	  String datapart=FileUtils.getPathPart(filename, FileUtils.NAME);
	  String Path = activity.GetHozonPath()+datapart+ ".3gp";
	  File  file = new File(Path);
	  if(file.exists()==false)
	{		
	  Toast.makeText(activity, "音声ファイルはありません。",Toast.LENGTH_SHORT).show();	
	  return;
	}
	

	  // Any earlier player is released first, so only one plays at a time.
	  if(player!=null){
		  if(player.isPlaying()) player.stop();
		  player.release();
		  player=null;
	  }
    player=new MediaPlayer();
	   	player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
        releasePlayer();
        }
    	});
	   	if(player!=null){try { 
			player.setDataSource(file.toString());
			player.prepare();
			player.start();
		    // Record and zoom stay disabled while playing; releasePlayer re-enables them on
		    // completion.
		    activity.findViewById(Ids.record_button).setEnabled(false);
		    activity.findViewById(Ids.zoom_button).setEnabled(false);
		} catch (Exception e) { 
		  player.release();player=null;
		  Toast.makeText(activity, "音声ファイル再生エラー",Toast.LENGTH_SHORT).show();
		} 
	   	}else Toast.makeText(activity, "音声ファイル再生エラー",Toast.LENGTH_SHORT).show();
	  
  } 
  else if(v.getId()==Ids.zoom_button){
	  //拡大表示
	  float f=imageView.getScale();float ff=1.0f;
	  // Exact float comparisons cycle the zoom 1.0, 1.3, 1.6 and back to 1.0; any scale not
	  // exactly 1.0 or 1.3, such as 0 or 1.2, also goes to 1.0.
	  if(f==1.0f)ff=1.3f;else if(f==1.3f)ff=1.6f;else if(f>1.6f)ff=1.0f;
	imageView.setScale(ff);imageView.updateScrollBounds();   
   	  }
  // These are separate if statements, not part of the else-if chain above.
  if(v.getId()==Ids.record_button){
	    }
  if(v.getId()==Ids.extra_button){
	 // Overridable hook, empty in this class.
	 onExtraAction();
	  }
}
@Override
protected void onDetachedFromWindow()
{
	super.onDetachedFromWindow();
	// Releases the player when the view leaves the window, so playback does not outlive the
	// screen.
	if(player!=null){
		  if(player.isPlaying()) player.stop();player.release();player=null;}
    }
@Override
protected void onLayout(boolean changed, int l, int t, int r, int b) 
{
	super.onLayout(changed, l, t, r, b);
	boolean isChanged=changed;
	if(isChanged==true){	
	int w=this.getWidth(),h=this.getHeight();
// One-time setup. The view stays hidden while the panel mode is set and the posted task scales
// text by the x factor and layout by the y factor; it is then shown, and setupViews runs in a
// later posted message after that scaling.
if(initState==1){//一度だけ
	this.setVisibility(INVISIBLE);
	if(activity.m_PaneInitMode==MainActivity2.DISPLAY_BTN3)activity.InitPanelMode(MainActivity2.DISPLAY_BTN3);else activity.InitPanelMode(MainActivity2.DISPLAY_NormalPanel);
	activity.m_handler.post(new SingleArgTask(this)
	  {public void run(){
	  ViewGroup w=(ViewGroup)argument;
		EndianDouble xscale = new EndianDouble();
		EndianDouble yscale = new EndianDouble();
		DeviceScreen.computeScale(xscale, yscale);
		FileUtils.scaleTextSize(w, (float) (xscale.getValue()));
		FileUtils.scaleViewLayout(w, (float) (yscale.getValue()));	  
	  EditorLayout.this.setVisibility(VISIBLE);	
	  activity.m_handler.post(new SingleArgTask(this)
		  {public void run(){
	    setupViews();
	    }});
	}});
  // Cleared at once, before the posted tasks run, so later layout passes skip this block.
  initState=0;
}
}}

}
