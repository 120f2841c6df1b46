/*
 * Android grid whose rows are GridOnelineField records kept in one list that the adapter, sorting,
 * selection and search code all read and reorder in place. Callers set pappPointa2 and the row
 * layout, then call LayoutAfterToGoGrid to bind the adapter; methods that refresh the grid go
 * through m_adapter, so that call has to come first. Each row is inflated into a
 * GridInterLayoutMulti, which hides itself on first layout until it has been rescaled for the
 * screen. A long click turns on multi-check mode, where taps toggle a per-row check order instead
 * of reaching the outside click listener, and tapping a registered header view sorts the list by
 * that column.
 */
package be.solvifen.base.control5;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import be.solvifen.AppData;
import be.solvifen.base.cmCopyUtil;
import be.solvifen.base.jbaseAutoKakusyuku;
import be.solvifen.base.jbaseControlSupport;
import be.solvifen.base.primitive.JBoolean;
import be.solvifen.base.primitive.JDouble;
import be.solvifen.kensyuucommonlib.R;

import java.io.Serializable;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class GridViewRaku extends GridView implements AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener {
	/**
	 * Callback taking one int: the number of checked rows or the tapped column index, depending on
	 * which field holds it.
	 */
	public interface SimpleCallBack_SelectCount {
		public void action(int count);
	}

	/**
	 * Told the number of checked rows after each toggle made through OutsideSetCheckSupporter.
	 */
	public SimpleCallBack_SelectCount m_SimpleCallBack_SelectCountCallback=null;
	/**
	 * Told the tapped column index before the list is sorted by it.
	 */
	public SimpleCallBack_SelectCount m_SimpleCallBack_SortTapFieldnumber=null;
	/**
	 * Activity that supplies the adapter context, the inflater for rows and the rescaling input;
	 * it must be set before LayoutAfterToGoGrid and before rows are drawn.
	 */
	public Activity pappPointa2=null;
	
	/**
	 * True while multi-check mode is on; getView, onItemClick and the check icon all read it.
	 */
	public JBoolean m_pMultCheckMode=new JBoolean();

	/**
	 * One grid row: display strings, per-column sort keys, check order (0 means unchecked,
	 * otherwise its place in the sequence of checks) and a free slot for caller data.
	 */
	public static class GridOnelineField implements Serializable{
		private static final long serialVersionUID = 1L;
		public ArrayList<String> m_FiledDatas=new ArrayList<String>();
		public int m_checkMulitiJunban=0;
		public ArrayList<String> m_SortDatas=new ArrayList<String>();
		public Object m_FreePointa=null;
		//
		public GridOnelineField(){}
		//
		public GridOnelineField(String sField,String sSort,int  nFieldCount){
			// String.split drops trailing empty parts, so "a,b," yields two values, not three.
			String [] buf=sField.split(",");
			String [] buf2=sSort.split(",");
			// Pre-filling nFieldCount empty strings keeps every column index valid even when fewer
			// values are given.
			for(int ii=0;ii<nFieldCount;ii++){
				m_FiledDatas.add("");
				m_SortDatas.add("");
			}
			int nSousa=buf.length;
			if(nSousa>=nFieldCount){
				nSousa=nFieldCount;
			}
			// Copies at most nFieldCount values, and sSort needs at least as many comma parts as
			// are copied. Example: "a,b", "x,y", 3 gives fields [a,b,""] and sort keys [x,y,""].
			for(int nidx=0;nidx<nSousa;nidx++){
				m_FiledDatas.set(nidx, buf[nidx]);
				m_SortDatas.set(nidx, buf2[nidx]);
			}
		}
		
		/**
		 * The row gets its own lists, so later adds or removes on the argument lists do not change
		 * it.
		 */
		public GridOnelineField(ArrayList<String> sFieldList,ArrayList<String>sSort){
			m_FiledDatas.clear();
			m_FiledDatas.addAll(sFieldList);
			m_SortDatas.clear();
			m_SortDatas.addAll(sSort);
		}
	}

	/**
	 * Orders rows by ascending check order, so unchecked rows (0) come first.
	 */
	class MultiTapJunjoSortComparator implements Comparator<GridOnelineField>{
		@Override
		public int compare(GridOnelineField lvalue, GridOnelineField rvalue) {
			if(lvalue.m_checkMulitiJunban<rvalue.m_checkMulitiJunban){
				return -1;
			}
			if(lvalue.m_checkMulitiJunban>rvalue.m_checkMulitiJunban){
				return 1;
			}
			return 0;
		}
	}
	
	/**
	 * Backing list shared by reference with the adapter; reordering or clearing it changes what
	 * the grid shows after the next notify.
	 */
	ArrayList<GridOnelineField> m_adapterInternalStrings=new ArrayList<>();
	GridInterLayoutAdapter m_adapter=null;
	
	public GridViewRaku(Context context) {
		super(context);
		Initter(context);
	}

	public GridViewRaku(Context context,AttributeSet attrs) {
		super(context,attrs);
		Initter(context);
	}
	public GridViewRaku(Context context,AttributeSet attrs,int s) {
		super(context,attrs,s);
		Initter(context);
	}
	
	/**
	 * Appends without refreshing the view, so call notifyDataSetChanged afterwards; returns the
	 * new row count.
	 */
	public int AddStringData(GridOnelineField sData) {
		m_adapterInternalStrings.add(sData);
		return m_adapterInternalStrings.size();
	}

	// ============ clomn sort ================
	protected GridHeaderSortHojo m_sort_kunrensei=new GridHeaderSortHojo();
	
	/**
	 * Holds per-column sort modes and the direction, and sorts the grid's backing list in place.
	 */
	public class GridHeaderSortHojo{
		/**
		 * Sort mode per column index: 0 compares text with the collator, 1 compares as numbers;
		 * any other value leaves the order unchanged.
		 */
		public ArrayList<Integer> m_SortDatasFlag=new ArrayList<Integer>();
		/**
		 * false sorts ascending, true descending.
		 */
		private boolean m_SortJun=false;
		Collator m_collator = Collator.getInstance(Locale.JAPANESE);
		//
		public void SetHeaderInfo(Integer[] sHeaderInfo){
			m_SortDatasFlag.clear();
			for(Integer sData:sHeaderInfo){
				m_SortDatasFlag.add(sData);
			}
		}
		public void SetSortJun(boolean bJun){
			m_SortJun=bJun;
		}
		/**
		 * Sorts a temporary array, then refills the same list object so the adapter keeps seeing
		 * it. If no mode was registered for the column, get throws before clear and the list stays
		 * as it was.
		 */
		public void GridArraySort(int clomunindex){
			try{
				GridOnelineField datess[]=m_adapterInternalStrings.toArray(new GridOnelineField[0]);
				DataComparator nComp=new DataComparator();
				// Must run before the sort, since compare reads mode and column from these fields.
				nComp.SetPrepare(m_SortJun,m_SortDatasFlag.get(clomunindex),clomunindex);
				Arrays.sort(datess,nComp);
				m_adapterInternalStrings.clear();
				for(GridOnelineField sData:datess){
					m_adapterInternalStrings.add(sData);
				}
			}catch(Throwable e){
				e.toString();
			}
		}
		//
		class DataComparator implements Comparator<GridOnelineField>{
			boolean m_sortJun=false;
			int m_sortmode=0;
			int m_fieldnum=0;
			public void SetPrepare(boolean bSortJun,int nMode,int nfieldnum){
				m_sortJun=bSortJun;
				m_sortmode=nMode;
				m_fieldnum=nfieldnum;
			}
			
			@Override
			public int compare(GridOnelineField lvalue, GridOnelineField rvalue) {
				try{
					String sdata1=lvalue.m_SortDatas.get(m_fieldnum);
					String sdata2=rvalue.m_SortDatas.get(m_fieldnum);					
					// Direction comes from the enclosing GridHeaderSortHojo's flag.
					if(m_sortmode==0){
						if(m_SortJun==false){
				            return  m_collator.compare(sdata1, sdata2) ;
				        }
				        else{
				            return  m_collator.compare(sdata2, sdata1);
				        }
					}
					else if(m_sortmode==1){
						// Text that does not parse counts as 0.0. Example, ascending: keys "10",
						// "9", "abc" sort as abc, 9, 10, whereas the collator would put "10"
						// before "9".
						double val1=0.0f;
						double val2=0.0f;
						try{
							val1=Double.parseDouble(sdata1);
						}catch(Throwable e){}
						try{
							val2=Double.parseDouble(sdata2);
						}catch(Throwable e){}
						if(val1==val2){
							return 0;
						}
						if(m_SortJun==true){
							if(val1<val2){
								return 1;
							}
							return -1;
						}
						else{
							if(val1<val2){
								return -1;
							}
							return 1;
						}
					}
				}catch(Throwable e){
					// A failing comparison, such as a row without that sort key, is logged and
					// treated as equal.
					AppData.SCH2(e.toString());
				}
				return 0;
			}
		}
	}

	/**
	 * Maps each header view to its column index for the click handler.
	 */
	protected HashMap<View, Integer> m_sortButtonControls=new HashMap<View, Integer>();
	
	public void SetHeaderInfo(Integer[] sHeaderInfo){
		m_sort_kunrensei.SetHeaderInfo(sHeaderInfo);
	}
	
	/**
	 * Registers each view as the sort header for the column matching its list index, with
	 * TapCheckColor marking the tapped one.
	 */
	public void SetHeaderInfoSortColm(ArrayList<View>dataswitch,int TapCheckColor){
		try{
			m_GriClomnSortCheck_TextColor=TapCheckColor;
			m_sortButtonControls.clear();
			int ncount=dataswitch.size();
			for(int ii=0;ii<ncount;ii++){
				m_sortButtonControls.put(dataswitch.get(ii), ii);
				//
				if(TextView.class.getName().getClass().forName(TextView.class.getName()).isInstance(dataswitch.get(ii))==true) {
					// The unchecked color is overwritten on each pass, so the last TextView in the
					// list sets it.
					m_GriClomnSortNonCheck_TextColor=((TextView)dataswitch.get(ii)).getTextColors().getDefaultColor();
				}
				//
				dataswitch.get(ii).setOnClickListener((View v)->{
					try{
						// A view registered twice keeps the later index, since the map put
						// overwrites.
						int nSortField=m_sortButtonControls.get(v);
						int ndataCount=m_adapterInternalStrings.size();
						if(m_SimpleCallBack_SortTapFieldnumber!=null){
							m_SimpleCallBack_SortTapFieldnumber.action(nSortField);
						}
						// Sort first, then notify, so the adapter redraws rows in the new order.
						m_sort_kunrensei.GridArraySort(nSortField);
						m_adapter.notifyDataSetChanged();
						// highlight only the tapped header
						if(TextView.class.getName().getClass().forName(TextView.class.getName()).isInstance(v)==true) {
							// Every header is cast to TextView; a non-TextView header throws here
							// and recoloring stops silently, after the sort has already happened.
							for(View xxx:m_sortButtonControls.keySet()){
								((TextView)xxx).setTextColor(m_GriClomnSortNonCheck_TextColor);
							}
							((TextView)v).setTextColor(m_GriClomnSortCheck_TextColor);
							int colo=((TextView)v).getTextColors().getDefaultColor();
							ColorStateList vvv=((TextView)v).getTextColors();
							String ooo=vvv.toString();
							
						}
					}catch(Throwable e){}
				});
			}
		}catch(Throwable e){
			AppData.SCH2(e.toString());
		}
	}
	public void SetSortJun(boolean bJun){
		m_sort_kunrensei.SetSortJun(bJun);
	}
	/**
	 * Returns the first row whose column 0 equals sFilter ignoring case, or -1; lowercasing uses
	 * the default locale.
	 */
	public int GetSelectInternalSearchIndex(String sFilter) {
		int nMax=m_adapterInternalStrings.size();
		sFilter=sFilter.toLowerCase();
		for(int ii=0;ii<nMax;ii++) {
			String sTarget=m_adapterInternalStrings.get(ii).m_FiledDatas.get(0);
			sTarget=sTarget.toLowerCase();
			if(sTarget.compareTo(sFilter)==0) {
				return ii;
			}
		}
		return -1;
	}
	/**
	 * Fills s with column FieldTarget of each checked row, in the order the rows were checked, and
	 * returns the count. Example: rows A(2), B(0), C(1) give [C, A].
	 */
	public int GetSelectItems(ArrayList<String> s,int FieldTarget){
		try{
			s.clear();
			
			ArrayList<GridOnelineField> test3=(ArrayList<GridOnelineField>)cmCopyUtil.deepCopy(m_adapterInternalStrings);
			// Arrays.sort works on a fresh array, so the grid list keeps its order.
			GridOnelineField sorTarg[]=test3.toArray(new GridOnelineField[0]);

			// order by the sequence in which items were checked
			Arrays.sort(sorTarg, new MultiTapJunjoSortComparator());
			for(GridOnelineField bbb:sorTarg){
				if(bbb.m_checkMulitiJunban!=0){
					String sDest=bbb.m_FiledDatas.get(FieldTarget);
					s.add(sDest);
				}
			}
			return s.size();
		}catch(Throwable e){
			// Any failure, such as FieldTarget beyond a row's fields, leaves s empty and returns
			// 0.
			AppData.SCH2(e.toString());
			s.clear();
			return 0;
		}
	}
	
	/**
	 * Unlike GetSelectItems, adds the row objects themselves in list order, not in check order.
	 */
	public int GetSelectItems2(ArrayList<GridOnelineField> s){
		try{
			s.clear();
			int cnt=m_adapterInternalStrings.size();
			for(int rcnt=0;rcnt<cnt;rcnt++){
				if(m_adapterInternalStrings.get(rcnt).m_checkMulitiJunban!=0){
					s.add(m_adapterInternalStrings.get(rcnt));
				}
			}
			return s.size();
		}catch(Throwable e){
			AppData.SCH2(e.toString());
			s.clear();
			return 0;
		}
	}
	
	/**
	 * Highest check order in the list, 0 when nothing is checked.
	 */
	protected int GetSelectionCountMax(){
		try{
			int rccc=0;
			int trose=m_adapterInternalStrings.size();
			for(int rcnt=0;rcnt<trose;rcnt++){
				if(rccc<m_adapterInternalStrings.get(rcnt).m_checkMulitiJunban){
					rccc=m_adapterInternalStrings.get(rcnt).m_checkMulitiJunban;
				}
			}
			return rccc;
		}catch(Throwable e){
			AppData.SCH2(e.toString());
		}
		return 0;
	}
	/**
	 * The grid handles its own clicks; outside code gets plain item clicks through
	 * setOnItemClickListener2, since calling setOnItemClickListener would replace this handler.
	 */
	protected void Initter(Context context){
		String cname=context.getClass().toString();
	
		try{
			setOnItemLongClickListener(this);
			setOnItemClickListener(this);
		}catch(Throwable e){
			AppData.SCH2(e.toString());
		}
	}
	
	/**
	 * When true, getView refuses recycled rows inflated from another layout resource.
	 */
	private boolean m_IntelligentGridResourceChande=false;

	/**
	 * Layout resource inflated for each row; it must contain linear_row_layaut, and check_image
	 * for the check icon.
	 */
	private int m_gridrec_xmlcontents=0;
	
	public void SetOneRecodLayout(int nLayOutRef){
		m_gridrec_xmlcontents=nLayOutRef;
	}
	
	public void SetIntelligentGridResourceChande(boolean state){
		m_IntelligentGridResourceChande=state;
	}
	
	class GridInterLayoutAdapter extends ArrayAdapter<GridOnelineField>{
		public GridInterLayoutAdapter(Context context, int textViewResourceId,List<GridOnelineField> objects) {
		         super(context, textViewResourceId, objects);
		}
		 

		@Override
		public View getView(int position, View convertView,ViewGroup parent) {
			View view = convertView;
			// drop a recycled row built from a different layout resource
			if(m_IntelligentGridResourceChande==true){
				// Relies on linear_row_layaut being the inflated root, so it is child 0 of the row
				// and carries the resource id as its tag. If the tag cannot be read, the error is
				// logged and the view is reused.
				if(view!=null) {
					try {
						int xxx= ((ViewGroup)view).getChildCount();
						int nTagid=(Integer)((ViewGroup)view).getChildAt(0).getTag();
						if(m_gridrec_xmlcontents!=nTagid){
							view=null;
						}
					}catch(Throwable e) {
						AppData.SCH2(e.toString());
					}
				}
			}
			//
			try{
				//
				if(view == null) {
					// New rows are built with pappPointa2, so the Activity must be set before the
					// grid draws.
					GridInterLayoutMulti multlay=new GridInterLayoutMulti(pappPointa2);
					multlay.m_position=position;
					GridView.LayoutParams viewp=new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT,GridView.LayoutParams.WRAP_CONTENT);
					multlay.setLayoutParams(viewp);
					pappPointa2.getLayoutInflater().inflate(m_gridrec_xmlcontents, multlay);
					RelativeLayout.LayoutParams tempor=(RelativeLayout.LayoutParams)multlay.findViewById(R.id.linear_row_layaut).getLayoutParams();
					// The tag records which resource built this row, for the recycling check
					// above.
					multlay.findViewById(R.id.linear_row_layaut).setTag(m_gridrec_xmlcontents);
			        
					multlay.findViewById(R.id.linear_row_layaut).setLayoutParams(tempor);
					view=multlay;
					view.setBackgroundResource(R.drawable.comonlib_test_gridrec_listselect_item);
				}
				else{
					((GridInterLayoutMulti)view).m_position=position;
				}
			}catch(Throwable e){}
			try{
				//
				ArrayList<TextView> targetTexts=jbaseControlSupport.getLayoutInnerTextViews((ViewGroup)view);
				// Fills only as many text views as both the layout and the row have, so extra
				// fields are not shown and surplus views in a recycled row keep their earlier
				// text.
				int cnt=targetTexts.size();
				GridOnelineField aa=getItem(position);
				String sGetValueString1=aa.m_FiledDatas.get(0);
				if(aa.m_FiledDatas.size()<cnt){
					cnt=aa.m_FiledDatas.size();
				}
				for(int ii=0;ii<cnt;ii++){
					String sGetValueString=aa.m_FiledDatas.get(ii);
					TextView cnSub2=targetTexts.get(ii);
					cnSub2.setText(sGetValueString);
					cnSub2.setTextColor(Color.rgb(122,122,122));
				}
				//
				ImageView views=view.findViewById(R.id.filetype_image);
				// Field 0 ending in "zip" (any case) wins; otherwise, if the row has more than
				// three fields and field 3 is "F", the folder icon is used; else the new-document
				// icon. Example: "a.ZIP" with field 3 "F" still shows the zip icon.
				if(views!=null){
					int nres=R.drawable.comonlib_test_icon2_newdoc;
					if(getItem(position).m_FiledDatas.size()>3){
						if(sGetValueString1.length()>=3){
							String ss2=sGetValueString1.substring(sGetValueString1.length()-3);
							if(ss2.compareToIgnoreCase("zip")==0){
								nres=R.drawable.comonlib_test_icon10_zipdoc;
							}
							else if(aa.m_FiledDatas.get(3).compareTo("F")==0){
								nres=R.drawable.comonlib_test_icon10_folder;
							}
						}
						else if(aa.m_FiledDatas.get(3).compareTo("F")==0){
							nres=R.drawable.comonlib_test_icon10_folder;
						}
					}
					else{
						if(sGetValueString1.length()>=3){
							String ss2=sGetValueString1.substring(sGetValueString1.length()-3);
							if(ss2.compareToIgnoreCase("zip")==0){
								nres=R.drawable.comonlib_test_icon10_zipdoc;
							}
						}
					}
					views.setImageResource(nres);
				}					
				// ListView check state colors rows only outside multi-check mode; in that mode the
				// check icon shows state instead.
				boolean bChcked=isItemChecked(position);
				if(m_pMultCheckMode.GetValue()==true){
					view.setBackgroundResource(R.drawable.comonlib_test_gridrec_listselect_item);
				}
				else if(bChcked==true){
					view.setBackgroundColor(Color.rgb(148,203,8));
				}
				else{
					view.setBackgroundResource(R.drawable.comonlib_test_gridrec_listselect_item);
				}
			}catch(Throwable e){
				AppData.SCH2(e.toString());
			}
			((GridInterLayoutMulti)view).MultipleStateDisp();
			return view;
		}
	}
	
	/**
	 * Checks every row, numbering orders 1..n in list order; the select-count callback is not
	 * fired.
	 */
	public void MulchiCheckAutoAll(){
		int cnt=m_adapterInternalStrings.size();
		for(int rcnt=0;rcnt<cnt;rcnt++){
			m_adapterInternalStrings.get(rcnt).m_checkMulitiJunban=rcnt+1;
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Toggles one row: a checked row goes to 0, an unchecked one gets the current maximum plus 1.
	 * Unchecking leaves gaps, for example orders 1 and 3 after removing 2, and the next check gets
	 * 4, so new checks still sort last. Needs m_adapter to be set.
	 */
	public void OutsideSetCheckSupporter(int position){
		int curSelctionCount=GetSelectionCountMax()+1;
		GridOnelineField ob=m_adapterInternalStrings.get(position);
		int nstate=ob.m_checkMulitiJunban;
		if(nstate!=0){
			ob.m_checkMulitiJunban=0;
		}
		else{
			ob.m_checkMulitiJunban=curSelctionCount;
		}
		m_adapter.notifyDataSetChanged();
		int nCount=0;
		int nMax=m_adapterInternalStrings.size();
		for(int ii=0;ii<nMax;ii++){
			if(m_adapterInternalStrings.get(ii).m_checkMulitiJunban!=0){
				nCount++;
			}
		}
		
		if(m_SimpleCallBack_SelectCountCallback!=null){
			m_SimpleCallBack_SelectCountCallback.action(nCount);
		}
	}
	
	/**
	 * Receives item clicks only while multi-check mode is off.
	 */
	private AdapterView.OnItemClickListener m_ParentClassTuuchi=null;
	public void setOnItemClickListener2(AdapterView.OnItemClickListener listener){
		m_ParentClassTuuchi=listener;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// マルチチェック設定時のクリック処理を担当する。
		// ステータスをこの関数内で変更してしまう一方で、
		// この処理が呼ばれず、本来の呼び元にチェックボックスの変更を通知している
		// 処理もあるため、ここではコントロールなどの直接の操作はせず、
		// すべてをアダプタのgetView関数でのみ行う。（NotifyDataSetChangedを誘発して。)
		int nSmgeas=((GridView)parent).getCheckedItemCount();
		if(m_pMultCheckMode.GetValue()==true){
			OutsideSetCheckSupporter(position);
		}
		else{
			m_adapter.notifyDataSetChanged();
			if(m_ParentClassTuuchi!=null) {
				m_ParentClassTuuchi.onItemClick(parent, view, position, id);
			}
		}
	}
	
	/**
	 * Row container that remembers its bound position and holds off showing itself until rescaled.
	 */
	class GridInterLayoutMulti extends RelativeLayout{
		public int m_position;
		public GridInterLayoutMulti(Context context) {
			super(context);
		}

		boolean m_initial_layout=true;
		public boolean m_createive_onLayPostFinish=false;
		/**
		 * getView calls this on every bind. Until the first rescale finishes the icon stays
		 * hidden; afterwards it shows checked or unchecked in multi-check mode and is GONE
		 * otherwise. m_position must already match the bound row.
		 */
		public void MultipleStateDisp(){
			if(m_createive_onLayPostFinish==false){
				findViewById(R.id.check_image).setVisibility(View.INVISIBLE);
			}
			else{
				if(m_pMultCheckMode.GetValue()){
					findViewById(R.id.check_image).setVisibility(View.VISIBLE);
					int chse=m_adapterInternalStrings.get(m_position).m_checkMulitiJunban;
					((ImageView)findViewById(R.id.check_image)).setImageResource(chse==0?R.drawable.comonlib_test_gridrec_nonchk_256:R.drawable.comonlib_test_gridrec_check_256);
				}
				else{
					findViewById(R.id.check_image).setVisibility(View.GONE);
				}
			}
		}
		
		GridOnelineField test=null;
		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			super.onLayout(changed, l, t, r, b);
			// on first layout, hide the row until it has been rescaled to the screen resolution
			if(m_initial_layout==true){
				m_initial_layout=false;
				setVisibility(View.INVISIBLE);
				m_handler.post(()->{
					JDouble testOut1=new JDouble();
					JDouble testOut2=new JDouble();
					jbaseAutoKakusyuku.Initial(pappPointa2);
					jbaseAutoKakusyuku.GetResolutionRatio(testOut1,testOut2);
					jbaseAutoKakusyuku.GetAllViewsOfResizeingFontsize(this, (float)testOut1.getValue());
					jbaseAutoKakusyuku.GetAllViewsOfResizeingWH(this, (float)testOut2.getValue());
					// Showing the row is queued as a further message, after the rescaling calls
					// have run.
					m_handler.post(()->{
						setVisibility(View.VISIBLE);
						m_createive_onLayPostFinish=true;
						MultipleStateDisp();
					});
				});
			}
		}
	}
	
	/**
	 * A no-argument Handler binds to the looper of the thread that builds the grid.
	 */
	Handler m_handler=new Handler();
	//
	public void notifyDataSetChanged(){
		m_adapter.notifyDataSetChanged();
	}

	/**
	 * Set by StopLongClick; nothing here clears it again.
	 */
	private boolean m_bStopLongClick=false;

	public void StopLongClick(){
		m_bStopLongClick=true;
	}
	
	/**
	 * Switches to multi-check mode and returns false, leaving the event unconsumed.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,int position, long id) {		
		if(m_bStopLongClick){
			return false;
		}
		((GridViewRaku)parent).SetCheckBoxMode(true);
		// 以下マルチチェックに選択状態を統一するための操作
		if(m_MultiModeSetteiCheckBox!=null){
			// performClick toggles the box, so after setChecked(false) it ends up checked and its
			// click listener runs.
			m_MultiModeSetteiCheckBox.setChecked(false);
			m_MultiModeSetteiCheckBox.performClick();
			m_MultiModeSetteiCheckBox.setVisibility(View.VISIBLE);
		}
		return false;
	}
	
	public CheckBox m_MultiModeSetteiCheckBox=null;
	
	/**
	 * Works before the adapter exists; the flag then takes effect on the first bind.
	 */
	public void SetCheckBoxMode(boolean b){
		m_pMultCheckMode.SetValue(b);
		if(m_adapter!=null){
			m_adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Unchecks every row; the select-count callback is not fired.
	 */
	public void selectionClear(){
		try{
			int cnt=m_adapterInternalStrings.size();
			for(int rcnt=0;rcnt<cnt;rcnt++){
				m_adapterInternalStrings.get(rcnt).m_checkMulitiJunban=0;
			}
			if(m_adapter!=null){
			  m_adapter.notifyDataSetChanged();
			}
		}catch(Throwable e){
			AppData.SCH2(e.toString());
		}
	}
	
	/**
	 * Binds an adapter to sItems when one is given, adopting that list object as the backing list,
	 * otherwise to the current list. The layout id passed to ArrayAdapter is not used for rows,
	 * because getView builds them itself. Failures are dropped silently.
	 */
	public void LayoutAfterToGoGrid(ArrayList<GridOnelineField> sItems){
		try {
			if(sItems!=null){
				m_adapterInternalStrings=sItems;
				m_adapter=new GridInterLayoutAdapter(pappPointa2,android.R.layout.simple_list_item_multiple_choice,m_adapterInternalStrings);
			}
			else{
				m_adapter=new GridInterLayoutAdapter(pappPointa2,android.R.layout.simple_list_item_multiple_choice,m_adapterInternalStrings);
			}
		    setAdapter(m_adapter);
		} catch (Throwable e) {
		}
	}
	
	/**
	 * Clears only once an adapter exists; if a list was passed to LayoutAfterToGoGrid, that
	 * caller's list is emptied as well.
	 */
	public void allClearData(){
		try {
		    if(m_adapter!=null){
			   m_adapterInternalStrings.clear();
			   m_adapter.notifyDataSetChanged();
		    }
		} catch (Throwable e) {
			AppData.SCH2(e.toString());
		}
	}
	/**
	 * Header text colors for the tapped column and for the others, filled in by
	 * SetHeaderInfoSortColm.
	 */
	int m_GriClomnSortCheck_TextColor=-1;
	int m_GriClomnSortNonCheck_TextColor=-1;
	GridOnelineField test=null;
	GridOnelineField aa=null;
}
