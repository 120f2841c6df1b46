/*
 * Keeps a stack of full-screen AxViewBase2 panels inside this RelativeLayout, plus a side list of
 * panels that were popped but kept alive for reuse. PushView takes a kept panel back, or builds a
 * new one by reflection from a class name. It hides the previous top unless told to keep it shown,
 * and adds the panel so it fills the parent. popView closes the top panel and reveals the one
 * below, while popViewGone parks the top panel in the kept list instead. The static handler and
 * display metrics are shared by every instance and are read by AxViewBase2 for its deferred
 * first-layout scaling.
 */
package norririo.maruta.broadsupport2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import norririo.maruta.ActFreedPictActivity;
import norririo.maruta.Br2PlateBaserView;
import norririo.maruta.base.JSimpleCallback;
import norririo.maruta.base.Runnable2;

public class AxChangeBroadBase2 extends RelativeLayout {
	//全インスタンスで共有するハンドラ
	static Handler m_handler=new Handler();
	/**
	 * Overwritten by each constructor with the current display size;
	 * AxViewBase2.GetResolutionRatio reads it, so scaling needs at least one instance to exist
	 * first.
	 */
	public static DisplayMetrics m_metrics = new DisplayMetrics();

	protected Activity pappPointa=null; 

	/**
	 * Set true only by the runnable posted from onLayout, just before the starter callback runs;
	 * while it is false, every layout pass posts another runnable.
	 */
	public boolean m_createive_AxChangeBroadBase2_onLayPostFinish=false;

//--------------- ↓外側からは参照しないことにする
	boolean m_createive_initial=true;

	public AxChangeBroadBase2(Activity activity){
		super(activity);
		//アクティビティのポインタを取得する
		pappPointa=activity;

		pappPointa.getWindowManager().getDefaultDisplay().getMetrics(m_metrics);
	}

	/**
	 * Visible stack whose last element is the shown panel; every entry is also a child view of
	 * this layout.
	 */
	private ArrayList<AxViewBase2> m_ViewStack=new ArrayList<AxViewBase2>();
	/**
	 * Panels removed by popViewGone; they are detached from the layout but not closed, so their
	 * state survives until PushView takes them back.
	 */
	private ArrayList<AxViewBase2> m_GoneList=new ArrayList<AxViewBase2>();

	/**
	 * Re-attaches a kept panel and, unlike the fresh-instance path, calls OnActive at once,
	 * because the panel already finished its first layout. Any throwable gives null.
	 */
	private AxViewBase2 PushView2(AxViewBase2 view,boolean windowStackHozon){
		 try{
			 view.m_parentKanriClass2=this;
			 String ndName=view.getClass().toString();
			 String newViewStr= view.toString();
			 
			 int StackDepth=m_ViewStack.size();
			 // With windowStackHozon false the old top becomes GONE so only the new panel shows;
			 // with true it stays visible underneath.
			 if(windowStackHozon==false&&StackDepth>0){
				 m_ViewStack.get(StackDepth-1).setVisibility(View.GONE);
			 }
			 
			 //色々初期化
			 m_ViewStack.add(view);
			 addView(view,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
			 view.OnActive();
			 return view;
		 }
		 catch(Throwable e)
		 {
		 return null;
		 }
		
	}

	public static final void cleanupView(View root){
	}

	// 指定の名称を含むwindowが退避リストにあれば返す
	private AxViewBase2 getGoneListCheck(String windowClassName,boolean GoneListObsoleteDelete){
		 try{
			 for(int i=0,n=m_GoneList.size();i<n;i++){
				 String ndName=m_GoneList.get(i).getClass().toString();
				 if(ndName.indexOf(windowClassName)!=-1){
					 AxViewBase2 GoneViewPointa= m_GoneList.get(i);
					 if(GoneListObsoleteDelete==true){
						m_GoneList.remove(i);
					 }
					return GoneViewPointa;
				 }


			 }
		 }
		 catch(Throwable e)
		 {
		 }
		 return null;
	}
	
	/**
	 * Returns "" for an empty stack, null if the lookup throws, otherwise the "class ..." form
	 * that PushView accepts back.
	 */
	public String GetBroadCurrentWindowClassName(){
		 try{
			 AxViewBase2 currentView=GetCurrentView();
			 if(currentView==null){
				 return "";
			 }
			 String className=currentView.getClass().toString();
			 return className;
		 }
		 catch(Throwable e)
		 {
		 }
		return null;
	}
	
	//pushViewされたwindowのリターンの内のトップをリターンする
	public AxViewBase2 GetCurrentView(){
		int nSize=m_ViewStack.size();
		if(nSize>0){
			return m_ViewStack.get(nSize-1);
		}
		return null;
	}
	
	
	// 管理中のwindowのうち、クラス名に指定の文字列を含むものを獲得する
	public  AxViewBase2 GetInterManageView(String windowClassName) {
		try{
			if(windowClassName.indexOf("class ")==0){
				windowClassName.substring(6);
			}
			int DepCount=m_ViewStack.size();
			for (int i = 0; i < DepCount; i++) {
				int Input=m_ViewStack.get(i).getClass().toString().indexOf(windowClassName);
				if(Input!=-1){
					return m_ViewStack.get(i);
				}
			}

			int DepCount2=m_GoneList.size();
			for (int i = 0; i < DepCount2; i++) {
				if(m_GoneList.get(i).getClass().toString().indexOf(windowClassName)!=-1){
					return m_GoneList.get(i);
				}
			}
		 }
		 catch(Throwable e)
		 {
		 }
		return null;
	}

	// 管理中のwindowのポインタを獲得する
	// 名前の部分一致ではなく、
	// Class.forName()で得たクラスのinstanceofテストで該当するものを返す
	public AxViewBase2 GetInterManageViewHasei(String windowClassName) {
		try {

			int DepCount = m_ViewStack.size();
			for (int i = 0; i < DepCount; i++) {
				Class<?> c = Class.forName(windowClassName);
				if (c.isInstance(m_ViewStack.get(i))) {
					return m_ViewStack.get(i);
				}

			}

			int DepCount2 = m_GoneList.size();
			for (int i = 0; i < DepCount2; i++) {
				Class<?> c = Class.forName(windowClassName);
				if (c.isInstance(m_GoneList.get(i))) {
					return m_GoneList.get(i);
				}
			}
		}
		catch (Throwable e) {
		}
		return null;
	}
	
	/**
	 * True when popping would leave the stack empty.
	 */
	public boolean GetLastView(){
		if(m_ViewStack.size()<=1){
			return true;
		}
		return false;
	}
	
	/**
	 * Tells the activity -2 before pushing; the cast requires the activity to be an
	 * ActFreedPictActivity.
	 */
	public AxViewBase2 PushView(String windowClassName){
	        ((ActFreedPictActivity)pappPointa).BroadViseSelect(-2);
		return PushView(windowClassName, false);
	}
	
	public AxViewBase2 PushView(String windowClassName,int index){
        ((ActFreedPictActivity)pappPointa).BroadViseSelect(index);
		return PushView(windowClassName, false);
	}
	
	public AxViewBase2 PushView(String windowClassName,boolean windowStackHozon)
	{
		try
		{
		
			
		    //先頭に"class "がついている場合は読み飛ばす
			if(windowClassName.indexOf("class ")==0){
		    	// Example: "class a.B" becomes "a.B", which Class.forName needs.
		    	windowClassName=windowClassName.substring(6);
		    }
			
			
			// 退避リストにあればそれを再利用する
			AxViewBase2 alGoneList=getGoneListCheck(windowClassName,true);
			if(alGoneList!=null){
				return PushView2(alGoneList,windowStackHozon);
			}

			// A new panel needs a public constructor taking exactly ActFreedPictActivity. A
			// missing class, missing constructor or failed cast ends in null, with nothing added.
			Class<?>[] stPar=new Class[]{ActFreedPictActivity.class};
			Class alloke=Class.forName(windowClassName);
			Object ell=alloke.getConstructor(stPar).newInstance(pappPointa);
			AxViewBase2 retrunView=(AxViewBase2)ell;
		    if(retrunView==null){
		    	return null;
		    }

			 retrunView.m_parentKanriClass2=this;
			 String ndName=retrunView.getClass().toString();
			 String newViewStr= retrunView.toString();
			 
			 int StackDepth=m_ViewStack.size();
			 if(windowStackHozon==false&&StackDepth>0){
				 m_ViewStack.get(StackDepth-1).setVisibility(View.GONE);
			 }
			 
			 //色々初期化
			 m_ViewStack.add(retrunView);
			 addView(retrunView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
			return retrunView;
		}
		catch(Throwable e)
		{
		}
		
		return null;
	}


	public AxViewBase2 PushViewBasePlate(String windowClassName){
		return PushView(windowClassName,false);
	}

	
	/// すべてのwindowクラスを終了し、すべて廃棄
	
	public void clear(){
		try{
			// Closes panels from the top down, so every OnClose runs through DestractOfCloseing.
			// Kept panels are dropped without being closed.
			while(true){
				AxViewBase2 remViewBase=GetCurrentView();
				if(remViewBase==null){
					break;
				}
				remViewBase.DestractOfCloseing();
				cleanupView(remViewBase);
				removeView(remViewBase);
				int StackDepth=m_ViewStack.size();
				m_ViewStack.remove(StackDepth-1);
			}
			m_GoneList.clear();
		}
		catch(Throwable e)
		{
		}
		return;
	}
	
	public boolean isCurrentView(String viewStr){
		 try{
			 AxViewBase2 retrunView=GetCurrentView();
			 if(retrunView==null){
				 return false;
			 }
			 String cs=retrunView.getClass().toString();
			 int d= cs.indexOf(viewStr);
			 if(d!=-1){
				 return true;
			 }
		 }
		 catch(Throwable e)
		 {
		 }
		
		return false;
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		super.onLayout(changed, l, t, r, b);
		if(m_createive_initial==true){
			m_createive_initial=false;
		}
		// Posting defers the starter until the layout pass is over. The runnable checks the flag
		// again because several layouts can post several runnables first: with two posts, the
		// first sets the flag and calls back with 0, and the second does nothing.
		if(m_createive_AxChangeBroadBase2_onLayPostFinish==false)
		{
			m_handler.post(new Runnable2(this){

				@Override
				public void run() {
					if(m_createive_AxChangeBroadBase2_onLayPostFinish==false){
						m_createive_AxChangeBroadBase2_onLayPostFinish=true;
						if(m_onlayPrepareStarter!=null){
							m_onlayPrepareStarter.CallbackJump(0);
						}
					}
				}
			});
		}
	}	
	
	/**
	 * A starter set after the flag has become true is never called, since onLayout stops posting.
	 */
	JSimpleCallback m_onlayPrepareStarter = null;
	public void setUseableStatrer(JSimpleCallback Starter){
		m_onlayPrepareStarter = Starter;
	}

	 /**
	  * The activity gets -3 when the stack empties, when the stack was already empty, when
	  * anything in the inner block throws, or when the new top's class is exactly
	  * Br2PlateBaserView (subclasses do not count).
	  */
	 public void popView(){
	 	try{
			
			InputMethodManager imm = (InputMethodManager)pappPointa.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(this.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); 

			AxViewBase2 remViewBase=GetCurrentView();
			if(remViewBase!=null){
					remViewBase.DestractOfCloseing();
					cleanupView(remViewBase);
					removeView(remViewBase);
					int d=m_ViewStack.size();
					try{
						m_ViewStack.remove(d-1);
						remViewBase=GetCurrentView();
						if(remViewBase!=null){

							remViewBase.setVisibility(View.VISIBLE);
							remViewBase.OnActive();
							// 戻り先がBr2PlateBaserViewの場合のみ通知する
							if(GetCurrentView().getClass().getName().compareTo(Br2PlateBaserView.class.getName())!=0){
								return;
							}
					        ((ActFreedPictActivity)pappPointa).BroadViseSelect(-3);
						}
						else{
					        ((ActFreedPictActivity)pappPointa).BroadViseSelect(-3);
						}
								
					}
					catch(Throwable e)
					{
				        ((ActFreedPictActivity)pappPointa).BroadViseSelect(-3);
					}
			}
			else{
				((ActFreedPictActivity)pappPointa).BroadViseSelect(-3);
			}
		 }
		 catch(Throwable e)
		 {
		 }
		return;
	 }
	 
	 /**
	  * Parks the top panel without closing it and without notifying the activity. Clearing its
	  * m_createive_initial means a later re-push skips LayoutAutoResizeing, which would otherwise
	  * scale the already scaled sizes again.
	  */
	 public void popViewGone(){
		 	try{
				
				InputMethodManager imm = (InputMethodManager)pappPointa.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(this.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); 

				AxViewBase2 remViewBase=GetCurrentView();
			
				if(remViewBase!=null){
					m_GoneList.add(remViewBase);
					remViewBase.m_createive_initial=false;
					removeView(remViewBase);
					int d=m_ViewStack.size();
					m_ViewStack.remove(d-1);
					
					remViewBase=GetCurrentView();
					if(remViewBase!=null){
						remViewBase.setVisibility(View.VISIBLE);
						remViewBase.OnActive();
					}
				}
			}
			 catch(Throwable e)
			 {
			 }
			 return;
		 }	
	 
	
}
