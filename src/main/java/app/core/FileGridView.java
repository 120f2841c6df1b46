/*
 * Lists the files of a configured directory in a grid and lets the user open them. Each row shows
 * the name with a byte size or a folder marker, plus a modified-time line. The first onLayout
 * scales the view while it is hidden, then posts setup, which reads "def_path" from config,
 * installs a fresh adapter, wires the buttons and calls selectFilter(0). selectFilter lists the
 * entries, buildItems turns them into FileItem records, sortItems orders them and refreshAdapter
 * copies them into the grid. Moving to a folder or to the parent directory rewrites "def_path",
 * saves the config and reruns setup. The sort, type and open-confirm dialogs each check the shared
 * dialogOpen flag, so none of them opens while another is showing.
 */
package app.core;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.config.FileUtils;
import app.config.PathHelper;
import app.io.endian.EndianDouble;
import app.ui.dialog.DialogHelper;
import app.ui.dialog.ResultCallback;

import java.io.File;
import java.text.Collator;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class FileGridView extends LinearLayout
      implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, View.OnClickListener
{
   /**
    * Set to 1 by the confirm dialog's positive button and to -1 otherwise, then read in its
    * dismiss handler.
    */
   int dialogChoice;
   /**
    * Passed as the mode argument to PathHelper.listFiles for extension filters; setup sets it to
    * 1.
    */
   int filterMode;
   protected ChoiceListView sortSelector;
   public boolean pending;
   /**
    * Working list: selectFilter replaces it, sortItems reorders it in place, and refreshAdapter
    * copies it into the adapter.
    */
   public ArrayList<FileItem> items;
   private String[] sortLabels;
   protected ChoiceListView typeSelector;
   boolean filtered;
   private int sortMode;
   View contextView;
   /**
    * Lets the hide, scale, show and setup sequence in onLayout run only once.
    */
   boolean firstLayout = true;
   /**
    * A negative size marks a directory: buildItems stores -1, and the adapter then shows
    * "(Folder)" instead of a byte count.
    */
   protected class FileItem
   {
	  public String name;
	  public long modified;
	  public String note;
	  public long size;

	  public FileItem()
	  {
		 size = 0;
	  }
   }

   /**
    * The mode is stored in sortMode before sorting because ItemComparator reads that field. The
    * list is copied to an array, sorted, and refilled in place. Any Throwable, such as a
    * NullPointerException when items is null, is swallowed, and the grid is left unchanged.
    */
   public void sortItems(int mode)
   {
	  sortMode = mode;
	  try
	  {
		 FileItem []values = items.toArray(new FileItem[0]);
		 
		 Arrays.sort(values, new ItemComparator());
	
		 items.clear();
		 for(FileItem sorted : values)
		 { items.add(sorted); }
		 refreshAdapter();
	  }
	  catch(Throwable t)
	  {
		 String s = t.toString();
	  }
   }

   /**
    * Mode 0 sorts by name ascending with the Japanese collator, and mode 1 sorts descending by
    * swapping the arguments. Modes 2 and 3 sort by modified time, ascending and descending. Any
    * other mode returns 0 for every pair, and because Arrays.sort on objects is stable, the order
    * is kept.
    */
   class ItemComparator implements Comparator<FileItem>
   {
	  public int compare(FileItem lhs, FileItem rhs)
	  {
		 if(sortMode ==0)
		 {
			String a = lhs.name, b = rhs.name;
			return collator.compare(a, b);
		 }
		 if(sortMode ==1)
		 {
			String a = lhs.name, b = rhs.name;
			return collator.compare(b, a);
		 }
		 if(sortMode ==2)
		 {
			long a = lhs.modified, b = rhs.modified;
			// Comparing explicitly avoids casting a long difference to int. For example, times
			// 1000 and 2000 give -1 in mode 2 and 1 in mode 3.
			if(a ==b){return 0;}
			else if(a <b){return -1;}
			else {return 1;}
		 }
		 if(sortMode ==3)
		 {
			long a = lhs.modified, b = rhs.modified;
			if(a ==b){return 0;}
			else if(a <b){return 1;}
			else {return -1;}
		 }
		 return 0;
	  }
   }

   Collator collator = Collator.getInstance(Locale.JAPANESE);
   class FileAdapter extends ArrayAdapter<FileItem>
   {
	  public FileAdapter(Context context, int textViewResourceId, List<FileItem> objects)
	  { super(context, textViewResourceId, objects); }

	  @Override
	  public View getView(int position, View convertView, ViewGroup parent)
	  { 
		 // A new row is a vertical layout holding the name TextView and then the note TextView.
		 // Recycled rows are read back by child index 0 and 1, so this order must match.
		 if(convertView ==null)
		 {
			LinearLayout layout = new LinearLayout(host);
			convertView = layout;
			layout.setOrientation(LinearLayout.VERTICAL);
			
			TextView line1 = new TextView(host);
			line1.setTextColor(Color.WHITE);
			layout.addView(line1, new LinearLayout.LayoutParams(
						  LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1f));
			TextView line2 = new TextView(host);
			line2.setTextColor(Color.GRAY);
			layout.addView(line2, new LinearLayout.LayoutParams(
						  LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1f));
		 }
		 // The scale is recomputed for every row, and only the X factor is used, both for text
		 // sizes and for the note margin.
		 EndianDouble scaleX = new EndianDouble(), scaleY = new EndianDouble();
		 DeviceScreen.computeScale(scaleX, scaleY);
		 LinearLayout layout = (LinearLayout )(convertView);
		 TextView textName = (TextView )(layout.getChildAt(0));
		 // The base size is reset on every bind before FileUtils scales it by scaleX.
		 textName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
		 FileUtils.scaleTextSize(textName, (float )(scaleX.getValue()));
		 long size =getItem(position).size;
		 String value;
		 // For example, a 2048-byte file shows "a.jpg (2048byte)" in white, while a negative size
		 // shows "name (Folder)" in yellow.
		 if(size >= 0)
		 {
			value =getItem(position).name + " (" + String.valueOf(size) + "byte)";
			textName.setTextColor(Color.WHITE);
		 }
		 else
		 {
			value =getItem(position).name + " (Folder)";
			textName.setTextColor(Color.YELLOW);
		 }
		 
		 textName.setText(value);
		 TextView textNote = (TextView )(layout.getChildAt(1));
		 textNote.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		 FileUtils.scaleTextSize(textNote, (float )(scaleX.getValue()));
		 Locale locale = Locale.JAPAN;
		 // "H:m" is not zero-padded, so 9:05 prints as "9:5". The zone is fixed to Japan whatever
		 // the device setting is.
		 DateFormat sdf = new SimpleDateFormat("yyyy/MM/dd H:m", locale);
		 TimeZone tz = TimeZone.getTimeZone("Japan");
		 sdf.setTimeZone(tz);
		 String date = new String("  最終更新:"
		 	   + sdf.format(new Date(getItem(position).modified)));
		 ViewGroup.MarginLayoutParams lp =
			 (ViewGroup.MarginLayoutParams )(textNote.getLayoutParams());
		 // The negative top margin pulls the note line up toward the name. If dpToPx(10) returned
		 // 20 and scaleX were 1.5, the margin would be -30.
		 int dp =(int )(Math.ceil(DeviceScreen.dpToPx(10) * scaleX.getValue()));
		 lp.setMargins(0, -dp, 0, 0);
		 textNote.setLayoutParams(lp);
		 
		 textNote.setText(date);
		 return convertView;
	  }
   }
   public FileGridView(Context context)
   {
	  super(context);
	  init(context);
   }

   public FileGridView(Context context, AttributeSet attrs)
   { 
	  super(context, attrs);
	  init(context);
   }

   boolean suppressClick;
   MainActivity2 host;
   /**
    * The label "Folder" lists with mode 2 and no extension list. Any other label lists only its
    * own extension with filterMode. The position must be within extensions. The result is always
    * re-sorted by date descending (mode 3), whatever sort was chosen before.
    */
   public void selectFilter(int position)
   {
	  PathHelper fsHelper = new PathHelper();
	  String []entries =null;
	  if(extensions[position].compareTo("Folder") ==0)
	  { entries =fsHelper.listFiles(currentPath, null, 2); }
	  else
	  { 
		 String []exts = { extensions[position] }; 
		 entries =fsHelper.listFiles(currentPath, exts, filterMode); 
	  }
	  items =buildItems(entries);
	  sortItems(3);
   }
   /**
    * The entries are names relative to currentPath and must not be null. Each FileItem gets the
    * file-name part, lastModified and length, with size overwritten to -1 for directories.
    */
   protected ArrayList<FileItem> buildItems(String []entries)
   {
	  ArrayList<FileItem> result = new ArrayList<FileItem>();
	  for(String entry : entries)
	  {
		 String path = currentPath + "/" + entry;
		 FileItem item =new FileItem();
		 File file = new File(currentPath + "/" + entry);
		 item.name =PathHelper.getPart(entry, PathHelper.FILE_NAME);
		 item.modified =file.lastModified();
		 item.note = "";
		 item.size =file.length();
		 if(file.isDirectory())
		 { item.size =-1; }
		 result.add(item);
	  }
	  return(result);
   }
   protected void init(Context context)
   {
	  // The context must be a MainActivity2, or the cast throws. Its inflater fills this layout
	  // from filegrid_view.
	  host =(MainActivity2 )(context);
	  LayoutInflater layoutInflater =host.getLayoutInflater();
	  layoutInflater.inflate(R.layout.filegrid_view, this);
	  // The listener returns false, so the grid still handles every touch itself.
	  findViewById(R.id.file_grid).setOnTouchListener(new OnTouchListener()
	  {
		 public boolean onTouch(View v, MotionEvent event)
		 {
			return(false);
		 }
	  });
	  View up =findViewById(R.id.up_button);
	  up.setOnClickListener(this);
   }

   /**
    * The grid must already hold the FileAdapter installed by setup, or adapter is null. When items
    * is null, an empty list is created so later calls have something to work on.
    */
   public void refreshAdapter()
   {
	  GridView grid = (GridView )(findViewById(R.id.file_grid));
	  FileAdapter adapter =(FileAdapter )(grid.getAdapter());
	  Locale locale = Locale.JAPAN;
	  adapter.clear();
	  SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", locale);
	  TimeZone tz = TimeZone.getTimeZone("Japan");
	  sdf.setTimeZone(tz);		 	  
	  if(items !=null)
	  {
		 for(int i =0; i <items.size(); ++i)
		 { adapter.add(items.get(i)); }
	  }
	  else
		 items =new ArrayList<FileItem>();
   }
   public void setContextView(View topDialog)
   { contextView = topDialog; }
   String title; String currentPath;
   static final int DEFAULT_SORT = 2;
   String []extensions;
   String infoText = "";

   /**
    * Resets all state and rebuilds the adapter each time it is called. Only jpg and png are
    * offered as filters, so every run ends by showing jpg files by date descending through
    * selectFilter(0).
    */
   public void setup()
   {
	  sortLabels = new String[4];
	  extensions = new String[0];	  
	  title = "ファイル選択";
	  currentPath = "";
	  filtered = false; filterMode = 0;
	  ArrayList<FileItem> entries;
	  sortLabels[0] ="名称昇順";
	  sortLabels[1] ="名称降順";
	  sortLabels[2] ="日付昇順";
	  sortLabels[3] ="日付降順";
	  entries = new ArrayList<FileItem>();
	  String []formats = new String[2];
	  extensions = formats;
	  formats[0] ="jpg";
	  formats[1] ="png";
	  title = "ファイル選択";
	  // File names are appended directly to this path, so it is expected to end with "/". Both
	  // folder clicks and the up button store it that way.
	  currentPath =AppConfig.configStore.getString("def_path");
	  filtered = true; filterMode =1;
	  changed = false;
	  ((TextView) findViewById(R.id.title_text)).setText(title);
	  FileAdapter adapter = new FileAdapter(host,
			android.R.layout.simple_list_item_1, entries);
	  GridView grid =(GridView )(findViewById(R.id.file_grid));
	  grid.setAdapter(adapter);
	  grid.setOnItemClickListener(this);
	  grid.setOnItemLongClickListener(this);
	  grid.setSelected(true);
	  grid.setSelection(0);
	  grid.setBackgroundColor(Color.rgb(16,21, 44));
	  Button btnSort =(Button )(findViewById(R.id.sort_button));
	  Button btnType =(Button )(findViewById(R.id.type_button));
	  if(btnSort !=null)
	  {
		 btnSort.setOnClickListener(new OnClickListener()
		 {
			public void onClick(View view)
			{
			   // The selector is created once and reused. Its items refer to the sortLabels array.
			   if(sortSelector ==null)
			   {
				  sortSelector =new ChoiceListView(host);
				  sortSelector.items =sortLabels;
			   }
			   if(dialogOpen){return;}
			   // -1 means no pick. The value is reset before showing, and CANCEL resets it again.
			   sortSelector.selectedIndex =-1;
			   dialogOpen =true;
			   AlertDialog dlg = new AlertDialog.Builder(host)
					.setTitle("ソート選択")
					.setView(sortSelector)
					.setNegativeButton("CANCEL", new DialogInterface.OnClickListener()
					{
					   public void onClick(DialogInterface dialog, int which)
					   {	sortSelector.selectedIndex =-1; }
					}
					).create();
			   dlg.setOnDismissListener(new DialogInterface.OnDismissListener()
			   {
				  public void onDismiss(DialogInterface dialog)
				  {
					 dialogOpen =false;
					 // Any value other than -1 counts as a pick, and selectedPosition becomes the
					 // sort mode.
					 if(sortSelector.selectedIndex !=-1)
					 {
						sortItems(sortSelector.selectedPosition);
					 }
					 ((ViewGroup )(sortSelector.getParent())).removeAllViews();
				  }
			   });
			   sortSelector.dialog =dlg;
			   try { dlg.show(); }catch(Exception exc) { }
			}
		 });
	  }
	  if(btnType !=null)
	  {
		 btnType.setOnClickListener(new OnClickListener()
		 {
			public void onClick(View view)
			{
			   if(typeSelector ==null)
			   {
				  typeSelector =new ChoiceListView(host);
				  typeSelector.items =extensions;
			   }
			   if(dialogOpen){return;}
			   typeSelector.selectedIndex =-1;
			   dialogOpen =true;
			   AlertDialog dlg = new AlertDialog.Builder(host)
				.setTitle("ファイル種類変更")
				.setView(typeSelector)
				.setNegativeButton("CANCEL", new DialogInterface.OnClickListener()
				{
				   public void onClick(DialogInterface dialog, int which)
				   {	typeSelector.selectedIndex =-1; }
				}
				).create();
			   dlg.setOnDismissListener(new DialogInterface.OnDismissListener()
			   {
				  public void onDismiss(DialogInterface dialog)
				  {
					 dialogOpen =false;
					 if(typeSelector.selectedIndex !=-1)
					 {
						// selectedPosition indexes extensions in selectFilter.
						selectFilter(typeSelector.selectedPosition);
					 }
					 ((ViewGroup )(typeSelector.getParent())).removeAllViews();
				  }
			   });
			   typeSelector.dialog =dlg;
			   try { dlg.show(); }catch(Exception exc) { }
			}
		 });
	  }
	  selectFilter(0);
   }
   boolean changed;
   boolean dialogOpen;
   String selectedFileName = "";
   /**
    * The first call after a long press only clears suppressClick. The positive button sets
    * dialogChoice to 1, but the dismiss handler takes no further action on it.
    */
   public void showOpenConfirm(AdapterView<?> parent, View view, int pos, long id)
   {
	  if(suppressClick){suppressClick =false; return;}
	  if(dialogOpen){return;}
	  dialogChoice =-1;
	  dialogOpen =true;
	  GridView grid =(GridView )(parent);
	  selectedFileName =((FileItem )(grid.getAdapter().getItem(pos))).name;
	  String title = String.format("%s　を開きます", selectedFileName);
	  AlertDialog dlg = new AlertDialog.Builder(host)
		.setTitle(title)
		.setPositiveButton("はい", new DialogInterface.OnClickListener()
		{
		   public void onClick(DialogInterface dialog, int which)
		   {
			  dialogChoice =1;
		   }
		}
		)
		.setNegativeButton("キャンセル", new DialogInterface.OnClickListener()
		{
		   public void onClick(DialogInterface dialog, int which)
		   {
			  dialogChoice =-1;
		   }
		}
		).create();
	  dlg.setOnDismissListener(new DialogInterface.OnDismissListener()
	  {
		 public void onDismiss(DialogInterface dialog)
		 {
			dialogOpen =false;
			if(dialogChoice ==1)
			{
			   
			}
		 }
	  });
	  try {dlg.show(); }catch(Exception exc) { }
   }

   @Override
   public void onClick(View view)
   {
	  // Moves up one level. For example, "/sdcard/pics/" is trimmed to "/sdcard/pics" and then cut
	  // after the last slash to "/sdcard/". If the result is shorter than the SD card root, the
	  // root is stored instead. The path is then saved and setup reruns. A null, empty or
	  // slash-free path leaves everything unchanged.
	  if(view.getId() ==R.id.up_button)
	  {
		 String path =AppConfig.configStore.getString("def_path");
		 if((path !=null) &&(path.compareTo("") !=0))
		 {
			String last = path.substring(path.length() -1);
			if(last.compareTo("/") ==0)
			{ path =path.substring(0, path.length() -1); }
			if(path !=null)
			{
			   int p0 =
				 path.lastIndexOf("/");
			   if(p0 ==-1)
			   {
				  return;
			   }
			   path =path.substring(0, p0 +1);
			   String minRoot =FileUtils.getSdcardPath();
			   if(minRoot.length() > path.length())
			   {
				  AppConfig.configStore.setValue("def_path", minRoot);
			   }
			   else
			   { AppConfig.configStore.setValue("def_path", path); }
			   AppConfig.configStore.save(AppConfig.configDirName);
			   setup();
			}
		 }
	  }
   }
   @Override
   public void onItemClick(AdapterView<?> parent, View view, int pos, long id)
   {

	  // Disables the grid for a time through the host's handler before handling the tap.
	  FileUtils.disableViewTemporarily(host.m_handler, findViewById(R.id.file_grid));

	  GridView grid =(GridView )(parent);
	  selectedFileName =((FileItem )(grid.getAdapter().getItem(pos))).name;
	  String name = selectedFileName;
	  File f = new File(currentPath + selectedFileName);
	  // A folder becomes the new "def_path" with a trailing slash, and the grid is rebuilt for it.
	  if(f.isDirectory())
	  {
		 AppConfig.configStore.setValue("def_path", currentPath + selectedFileName + "/");
		 AppConfig.configStore.save(AppConfig.configDirName);
		 setup();
		 return;
	  }
	  String path = FileUtils.getPathPart(currentPath + selectedFileName, FileUtils.DIRECTORY_AND_NAME)+ ".PNG";
	  File fp = new File(path);
	  // A true "result" in the callback bundle switches the host to editor mode and hands the
	  // editor the full file path.
	  DialogHelper.showThreeButtonDialog(host, name,
			"このファイルを開きます", "はい", "いいえ", new ResultCallback(){
			@Override
			public void DissmasFunction(Bundle bySdBundle, boolean bySdEvent){
				if(bySdBundle!=null){
					boolean result=bySdBundle.getBoolean("result");
					if(result){
						//はい押されたとき
						host.m_axBroad.showMode(ScreenContainer.MODE_EDITOR);
						EditorLayout edit=(EditorLayout)host.m_axBroad.getCurrentView();
						edit.currentPath =currentPath + selectedFileName;
					}
				}
			}});
   }
   @Override
   public boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id)
   {
	  // Makes the item click that follows the long press skip the confirm dialog in
	  // showOpenConfirm. Returning false leaves the event unconsumed, so the registered context
	  // menu can still open.
	  suppressClick =true;
	  GridView grid =(GridView )(findViewById(R.id.file_grid));
	  host.registerForContextMenu(grid);
	  selectedFileName =((FileItem )(((GridView )(parent)).getAdapter().getItem(pos))).name;
	  return(false);
   }
   @Override
   protected void onLayout(boolean changed, int left, int top, int right,int bottom)
   {
	  super.onLayout(changed, left, top, right, bottom);
	  // On the first layout, scale the view while hidden, then show and populate it.
	  if(changed && firstLayout)
	  {
		 setVisibility(View.INVISIBLE);
		 host.m_handler.post(new Runnable(){
				@Override
				public void run()
				{
				   EndianDouble scaleX = new EndianDouble(),
						scaleY = new EndianDouble();
				   DeviceScreen.computeScale(scaleX, scaleY);
				   FileUtils.scaleTextSize(FileGridView.this,(float )(scaleX.getValue()));
				   FileUtils.scaleViewLayout(FileGridView.this,(float )(scaleY.getValue()));
				   GridView grid =(GridView )(findViewById(R.id.file_grid));
				   FileAdapter adapter =(FileAdapter )(grid.getAdapter());
				   host.m_handler.post(new Runnable(){
						 @Override
						 public void run()
						 {
							setVisibility(View.VISIBLE);
							setup();
						 }
					  }
					  );
				}
			 }
			 );
		 firstLayout =false;
	  }
   }
@Override
public boolean onTouchEvent(MotionEvent event) {
	return(false);
}
}
