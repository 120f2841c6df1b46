/*
 * An Android activity lists files in a three-column grid of name, date and size, and returns the
 * chosen file name to its caller in the result extra "file.result". onCreate reads its options
 * from the launching intent and builds the grid adapter. FileRetrySearch then lists files through
 * JFileSearch, ArraySort2012 sorts m_FilesData in place using DataComparator and m_sort_system,
 * and ListDisp refills the adapter. A tap asks for confirmation before returning the file; a long
 * press stores the row's name in m_HoldFilename for the open, delete, copy and rename context-menu
 * actions. The flags alertdialog_showing and m_longClick_flag keep to one dialog at a time and
 * drop the tap reported after a long press.
 */
package torvodor.maruta.selectpicture;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import torvodor.maruta.R;
import norririo.maruta.base.JFileSearch;
import torvodor.maruta.base.jbase;
import torvodor.maruta.childDialog.Dismiss2;
import torvodor.maruta.childDialog.JAlertDialog2;
import torvodor.maruta.dgListPettankoChild;

public class acFileSelectActivity extends Activity implements AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener
{
	/**
	 * Extension filters from the intent. FileRetrySearch indexes this array by errcode, and an
	 * entry equal to "Folder" switches to a folder listing, so FileRetrySearch(0) needs at least
	 * one element.
	 */
	String[] m_ExtArray;
	String  m_CaptionTitle;
	String  m_InitPath;
	boolean m_FolderSelectMode;
	int 	m_ReturnCode;

	private String[] m_SortArray;
	protected dgListPettankoChild m_SortListAlert=null;
	private int  m_sort_system=0; // 0=FileNameA 1=FileNameD 2=DateA 3=DateD
    
    Collator m_collator=Collator.getInstance(Locale.JAPANESE);
    int m_DirectrySearchMode=0;
    
    boolean m_CopyAnrRenameEnable=false;
    
    /**
     * Filled by FileRetrySearch and reordered in place by ArraySort2012. ListDisp replaces null
     * with an empty array.
     */
    public JFileSearch.JFileStruct2[] m_FilesData=null;
    String m_CopyDestPath="";
    /**
     * Name of the row last tapped or long-pressed, without m_InitPath. The delete action prefixes
     * the path onto this field in place and then clears it.
     */
    String m_HoldFilename="";
    
 /**
  * Defaults are set first and overridden only by the intent extras that are present.
  */
 @Override
 public void onCreate(Bundle savedInstanceState)
 {
	super.onCreate(savedInstanceState);
 	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
 			WindowManager.LayoutParams.FLAG_FULLSCREEN); 
	
    m_ExtArray=new String[0];
    m_CaptionTitle="ファイル選択";
    m_InitPath="";
    m_FolderSelectMode=false;
    m_DirectrySearchMode=0;
    
    m_SortArray=new String[4];
    m_SortArray[0]="名称昇順";
    m_SortArray[1]="名称降順";
    m_SortArray[2]="日付昇順";
    m_SortArray[3]="日付降順";
    
    ArrayList<String> fls=new ArrayList<String>();
    
    Intent intent = getIntent();
    if(intent!=null){
    	String[] ExtArray=(String[])intent.getSerializableExtra("m_ExtArray");
    	if(ExtArray!=null)	m_ExtArray=ExtArray;

    	String CaptionTitle=intent.getStringExtra("m_CaptionTitle");
    	if(CaptionTitle!=null)	m_CaptionTitle=CaptionTitle;

    	String InitPath=intent.getStringExtra("m_InitPath");
    	if(InitPath!=null)	m_InitPath=InitPath;

    	m_FolderSelectMode=intent.getBooleanExtra("m_FolderSelectMode",false);
    	m_DirectrySearchMode=intent.getIntExtra("m_DirectrySearchMode",0);
    	
    	// Single placeholder cell, which ListDisp clears when FileRetrySearch runs at the end of
    	// onCreate.
    	fls.add("dumy");
    	m_CopyAnrRenameEnable=intent.getBooleanExtra("COPY,RENAME許可",false);
    }else{
        // With no intent, these name/date/size triples show sample rows and no search runs.
        fls.add("Afile.csv");
        fls.add("2012/4/21");
        fls.add("90,982");
        fls.add("bfilediijouujkhga.klk");
        fls.add("2012/4/21");
        fls.add("30,123");
        fls.add("G");
        fls.add("2012/4/21");
        fls.add("563,555");
        fls.add("J");
        fls.add("2012/4/21");
        fls.add("1235,598");
        fls.add("J");
        fls.add("2012/4/21");
        fls.add("1235,598");
        fls.add("J");
        fls.add("2012/4/21");
        fls.add("1235,598");
    }
    
    setContentView(R.layout.cps_fileopenactivity_old);//レイアウトのﾘソースを指定
    
    TextView tv=(TextView)findViewById(R.id.sqlitedlgtextView1);
    tv.setText(m_CaptionTitle);
            
    StringArrayAdapter adapter =new StringArrayAdapter(this,android.R.layout.simple_list_item_1,fls);
    
    GridView gView = (GridView)findViewById(R.id.gridView1);//gridView1を取得
    gView.setAdapter(adapter);//自作クラスAdapterを設定
    gView.setOnItemClickListener(this);//リスナーを登録
    gView.setOnItemLongClickListener(this);
	    
    gView.setSelected(true);
    gView.setSelection(0);
    gView.setBackgroundColor(Color.rgb(158,161,163));
    
    Button button;
    
    button = (Button) findViewById(R.id.filebtn1);
	if (button != null) 
	{
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				// The sort list view is created once and reused across dialogs, with its choices
				// taken from m_SortArray.
				if(m_SortListAlert==null)
				{
					m_SortListAlert=new dgListPettankoChild(acFileSelectActivity.this);
					m_SortListAlert.m_SelectableDatas=m_SortArray;
				}
				
				if(alertdialog_showing){
					return;
				}
				
				// Reset to -1 so that CANCEL or back leaves -1 and the dismiss handler skips
				// sorting.
				m_SortListAlert.m_ReturnCode=-1;
				alertdialog_showing = true;
				AlertDialog dialog =
				new AlertDialog.Builder(acFileSelectActivity.this).setTitle("ソート選択").setView(m_SortListAlert)
							.setNegativeButton("CANCEL", new DialogInterface.OnClickListener(){
								@Override
								public void onClick(DialogInterface dialog, int which){
									m_SortListAlert.m_ReturnCode=-1;
									}
						}).create();
			
				dialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
							@Override
							public void onDismiss(DialogInterface dialog){
								alertdialog_showing=false;
								// Sorts only when m_ReturnCode has moved off -1 before dismissal,
								// using m_modoriValue as the sort mode.
								if(m_SortListAlert.m_ReturnCode!=-1){
									ArraySort2012(m_SortListAlert.m_modoriValue);
								}
								((ViewGroup)m_SortListAlert.getParent()).removeAllViews();
								}
					});
								
								
				m_SortListAlert.m_ProcessOfDaialog=dialog;
				try{
					dialog.show();
				}catch(Exception e){}
			}
        });
	}
    
    if(intent!=null){
    	FileRetrySearch(0);
    }
    
 }
 
 /**
  * m_FilesData must be non-null here. The mode is stored before sorting because DataComparator
  * reads it on every comparison.
  */
 public void ArraySort2012(int SortMode)
 {
	 m_sort_system=SortMode;
	 Arrays.sort(this.m_FilesData, new DataComparator());
	 ListDisp();
 }
 
 /**
  * errcode picks the filter from m_ExtArray. "Folder" passes a null extension with mode 2, and any
  * other entry passes itself with m_DirectrySearchMode. Every new search resets the order to name
  * ascending.
  */
 public void FileRetrySearch(int errcode)
 {	
     JFileSearch fs=new JFileSearch();
     
     String[] Files;
     if(m_ExtArray[errcode].compareTo("Folder")==0){
       Files=fs.GetFileList(m_InitPath,null,2);
     }else{
       Files=fs.GetFileList(m_InitPath,m_ExtArray[errcode],m_DirectrySearchMode);
     }
     this.m_FilesData=fs.GetFileDatas(this.m_InitPath,Files);
     ArraySort2012(0);	
 }
 
 /**
  * Each file adds three cells in order, so file k owns cells 3k (name), 3k+1 (date) and 3k+2
  * (size); for example, the third file's name is cell 6.
  */
 public void ListDisp()
 {
	GridView lview=(GridView)findViewById(R.id.gridView1);
	StringArrayAdapter adapter=(StringArrayAdapter)lview.getAdapter();
	adapter.clear();
	int i;
	String strFormat="yyyy/MM/dd";
	// m_lastDate is read as epoch milliseconds and shown as yyyy/MM/dd in the Japan time zone.
	java.text.DateFormat df = new java.text.SimpleDateFormat(strFormat, Locale.JAPAN);
	df.setTimeZone(java.util.TimeZone.getTimeZone("Japan"));
	if(m_FilesData!=null){
		int len=m_FilesData.length;
		for(i=0;i<len;i++)
		{
			String lasttime = df.format( new java.util.Date(m_FilesData[i].m_lastDate));
			adapter.add(m_FilesData[i].m_filename);
			adapter.add(lasttime);
			// The size is grouped with commas and then padded to width 10: 90982 becomes "90,982"
			// with four leading spaces.
			adapter.add(String.format("%10s",String.format("%1$,3d",m_FilesData[i].m_filesize)));
		}	
	}else{
		m_FilesData=new JFileSearch.JFileStruct2[0];
	}	

 }

 /**
  * Modes 0 and 1 compare names with the Japanese collator, and swap the arguments for descending
  * order. Modes 2 and 3 compare m_lastDate with explicit branches. Any other mode returns 0, and
  * the stable object sort then keeps the current order.
  */
 class DataComparator implements Comparator<JFileSearch.JFileStruct2>
 {
     public int compare(JFileSearch.JFileStruct2 d0, JFileSearch.JFileStruct2 d1)
     {
    	 if(m_sort_system==0){
    		 String filename0=d0.m_filename;
    		 String filename1=d1.m_filename;
    		 return m_collator.compare(filename0, filename1);
    	 }else 
    	 if(m_sort_system==1){
    		 String filename0=d0.m_filename;
    		 String filename1=d1.m_filename;
    		 return m_collator.compare(filename1, filename0);
    	 }else
    	 if(m_sort_system==2){
    		 long date0=d0.m_lastDate;
    		 long date1=d1.m_lastDate;
    		 if(date0==date1){
    			 return 0;
    		 }
    		 if(date0<date1){
    			 return -1;
    		 }
    		 return 1;
    	 }else
    	 if(m_sort_system==3){
    		 long date0=d0.m_lastDate;
    		 long date1=d1.m_lastDate;
    		 if(date0==date1){
    			 return 0;
    		 }
    		 if(date0<date1){
    			 return 1;
    		 }
    		 return -1;
    	 }
    	 return 0;
     }
 }
 
 class StringArrayAdapter extends ArrayAdapter<String> {
     //コンストラクタ
     public StringArrayAdapter(Context context, int textViewResourceId, List<String> objects) {
         super(context, textViewResourceId, objects);
         
     }

     /**
      * Reuses convertView as a TextView, so recycled views must be ones this method created.
      */
     @Override
     public View getView(int position, View convertView, ViewGroup parent) {
         if (convertView == null) {
             convertView = new TextView(acFileSelectActivity.this);
         }
         TextView text = (TextView)convertView;
         
         //Dpを取得
		 float dp = getContext().getResources().getDisplayMetrics().density;
		
		 // The height is the text size in pixels plus 30% of it, truncated. At density 2, basesize
		 // is 56 and 56*0.3 = 16.8 becomes 16, giving 72 px.
		 float basesize = dp * 28;//ベースの大きさを指定
			
		 text.setTextSize(TypedValue.COMPLEX_UNIT_DIP,28);//dp単位でサイズを指定
		 text.setHeight((int)(basesize+((int)(basesize*0.3))));
		 
         text.setText((CharSequence)getItem(position));//インデックス番目の文字列を設定
         return convertView;
     }
     
 }

  @Override
  public void onCreateContextMenu(ContextMenu menu, View v,  ContextMenu.ContextMenuInfo menuInfo) {
	      super.onCreateContextMenu(menu, v, menuInfo);
	  }
  
 /**
  * Actions are chosen by comparing the item title, so the titles must match these strings exactly.
  */
 @Override
 public boolean onContextItemSelected(MenuItem item) //ロングクリックしたときのメニュー
 {
	 String ItemText=item.getTitle().toString();
	 
	 // Returns the held name without m_InitPath, the same as a confirmed tap.
	 if(ItemText.compareTo("開く")==0){
		 Intent intent = new Intent();
	     Bundle extras = new Bundle();
	     extras.putString("file.result", m_HoldFilename);
	     intent.putExtras(extras);
	     setResult(RESULT_OK, intent);
	     finish();
	 }
	 if(ItemText.compareTo("削除")==0){	//ファイルの削除
		 	JAlertDialog2.showMessageType2Dismiss(acFileSelectActivity.this,"削除確認", "削除してもよろしいですか？","はい","キャンセル",new Dismiss2(){ 
	    		 @Override public void DissmasFunction(Bundle result,boolean invoke)
	    		 { 
	    			 if(result!=null){
	    				 if(result.getBoolean("result")){
	    					 // The full path is built first. The companion .c02 and journal files
	    					 // are then deleted using the name FileCutter3 derives from it.
	    					 m_HoldFilename=m_InitPath+m_HoldFilename;
	    					jbase.deleteFile(m_HoldFilename);
	    					String NamePath=jbase.FileCutter3(m_HoldFilename, jbase.FCCUT3_CUTEXT);
	    					jbase.deleteFile(NamePath+".c02");		//c02の削除
	    					jbase.deleteFile(NamePath+".c01-journal");	//c01のjornalが残っていた時の削除
	    					jbase.deleteFile(NamePath+".c02-journal");	//c02のjornalが残っていた時の削除
	    					m_HoldFilename="";
	    					finish();
	    				 }
	    			 }
	    		 } 
	    	 });
	 }
	 if(ItemText.compareTo("コピー")==0){	//ファイルのｺﾋﾟｰ
		String OldNamePath = jbase.FileCutter3(m_InitPath+m_HoldFilename,jbase.FCCUT3_CUTEXT);
		String NewNamePath;
		// Tries suffixes cpy1, cpy2 and so on, stopping at the first whose .c01 does not exist. If
		// cpy1.c01 exists but cpy2.c01 does not, cpy2 is used. Only the .c01 file is checked.
		int i=1;
		while(true)
		{
			NewNamePath=OldNamePath+"cpy"+String.valueOf(i);
			if(!(new File(NewNamePath+".c01").exists()))
			{	//ファイルがない時、追加名を決定
				break;
			}
			i++;
		}
		
		jbase.copyFile(OldNamePath+".c01", NewNamePath+".c01");
		jbase.copyFile(OldNamePath+".c02", NewNamePath+".c02");

		// Kept in a field for the dismiss callback. The activity finishes whatever the answer is,
		// but a result is set only on "はい".
		m_CopyDestPath=jbase.FileCutter3(NewNamePath+".c01",jbase.FCCUT3_FILEEXT);
		JAlertDialog2.showMessageType2Dismiss(acFileSelectActivity.this,"連続動作", "このコピーファイルを開きますか？","はい","いいえ",new Dismiss2(){ 
   		 	@Override public void DissmasFunction(Bundle result,boolean invoke)
   		 	{ 
   			 if(result!=null){
   				 if(result.getBoolean("result")){
	   				 Intent intent = new Intent();
				     Bundle extras = new Bundle();
				     extras.putString("file.result", m_CopyDestPath);
				     intent.putExtras(extras);
				     setResult(RESULT_OK, intent);
   				 }
   			 }
				finish();	
   		 	} 
		 });
	 }
	 if(ItemText.compareTo("名称変更")==0){	//名称変更
		 // The rename dialog is prefilled with the held name after FileCutter3 processing, passed
		 // under the "editOfString" key.
		 Bundle result = new Bundle();
		 String OldName=jbase.FileCutter3(m_HoldFilename,jbase.FCCUT3_CUTEXT);
		 result.putString("editOfString",OldName);
		 this.onClickOftab1_RenameFile(result);
	 }
	 return super.onContextItemSelected(item);	//基本的な動作をすべておこなってもらう
 }

  boolean m_longClick_flag=false;
  boolean alertdialog_showing=false;
  
@Override
  public void onItemClick(AdapterView<?> parent, View view, int pos,long id) 
  {
	// Drops the single tap event that follows a long press.
	if(m_longClick_flag){
		m_longClick_flag=false;
		return;
	}

	if(alertdialog_showing){
		return;
	}
	
	m_ReturnCode=-1;
	alertdialog_showing = true; 
	// Integer division snaps any cell to its row's name cell: 7/3*3 = 6.
	pos=(pos/3)*3;//3の倍数の商*3
	
	GridView lv = (GridView)parent;
	ArrayAdapter<String> adapter = (ArrayAdapter<String>) lv.getAdapter();
	String item = adapter.getItem(pos);//	positionは複数選択されていない場合・・・その配列アイテム　となるｿ・・・
	m_HoldFilename=item;
	
	String Message=String.format("%s\u3000を開きます",item);
	
	AlertDialog dialog = new AlertDialog.Builder(acFileSelectActivity.this)
						.setTitle(Message)	
						.setPositiveButton("はい",new DialogInterface.OnClickListener(){
							@Override
							public void onClick(DialogInterface dialog, int which){
								m_ReturnCode=1;
							}
					}
					).setNegativeButton("キャンセル",new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface dialog, int which){
							m_ReturnCode=-1;
						}
					}
					).create();
	
	dialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
		@Override
		public void onDismiss(DialogInterface  dialog){
		//okをクリックしていたとき、intentを含める
			alertdialog_showing=false;
			// Only "はい" sets m_ReturnCode to 1. CANCEL and back leave -1, so no result is set and
			// the activity stays open.
			if(m_ReturnCode!=-1){
				Intent intent = new Intent();
			    Bundle extras = new Bundle();
			    extras.putString("file.result", m_HoldFilename);
			    intent.putExtras(extras);
			    setResult(RESULT_OK, intent);
			    finish();
			}
			
		}
	});
	try{
		dialog.show();
	}catch(Exception e){}
  }

/**
 * Registers the grid for the context menu on each long press, and sets m_longClick_flag so that
 * onItemClick ignores the next tap. The row snapping matches onItemClick.
 */
@Override
public boolean onItemLongClick(AdapterView<?> parent, View view, int pos,long id) //onItemLongClick() //←onCreateContextMenu()を呼び出すためにfalseを返す。
{
	m_longClick_flag=true;
	final GridView flistView1=(GridView)this.findViewById(R.id.gridView1);//gridView1を取得
	registerForContextMenu(flistView1);//コンテキストメニューに登録
	
	pos=(pos/3)*3;//3の倍数の商*3
	GridView lv = (GridView)parent;
	ArrayAdapter<String> adapter = (ArrayAdapter<String>) lv.getAdapter();
	String item = adapter.getItem(pos); //	positionは複数選択されていない場合・・・その配列アイテム
	m_HoldFilename=item;	//ファイル名を保管しておく。
	return false;
}

  /**
   * When invoke is true, the result bundle carries an input error. The dialog is reopened with
   * that bundle and the error text is shown. Otherwise both the .c01 and .c02 files are renamed to
   * the entered name under m_InitPath, and the activity finishes without setting a result.
   */
  private void onClickOftab1_RenameFile(Bundle errmessage) 
  {
	  JAlertDialog2 DiagParent=new JAlertDialog2(acFileSelectActivity.this);
	  DiagParent.new FileNameDialog(
	    		new Dismiss2(){ 
	      		 @Override public void DissmasFunction(Bundle result,boolean invoke)
	      		 { 
	      			 if(result!=null){
	      				 if(invoke==true){
	      					//入力エラー時はダイアログを出し直してエラー内容を表示する
	      					onClickOftab1_RenameFile(result);
	      					JAlertDialog2.showHai(acFileSelectActivity.this,"入力確認",result.getString("errmessage"));
	      				 }else{
	      					//入力確定時は.c01と.c02の名称を変更する
	      					String OldName=jbase.FileCutter3(m_InitPath+m_HoldFilename, jbase.FCCUT3_CUTEXT);
	      					String NewName=m_InitPath+result.getString("editOfString");
	      					jbase.RenameFile(OldName+".c01",NewName+".c01");		//ファイル名を変更する
	      					jbase.RenameFile(OldName+".c02",NewName+".c02");		//ファイル名を変更する
	      					finish();
	      				 }
	      			 }
	      		 }
	    	 },errmessage);
	  	DiagParent.show();
  }
  
}
