/*
 * Manages a fixed set of full-screen views inside a container, keeping one field per view set and
 * an integer id for the set shown. SelectViewBxCube lets the base class try first, otherwise
 * releases every set through ViewSeeper, records the previous id and builds the requested view
 * with the stored activity at match-parent size. GetCurrentView maps the active id back to its
 * field, and ViewSeeper hides, removes and closes a view before dropping its reference. The main
 * window set is the one set that owns two views, the main window and a draw view.
 */
package torvodor.maruta.broadsupport;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import torvodor.maruta.CAutoNinshikiConfigDlg;
import torvodor.maruta.CConfigDlg;
import torvodor.maruta.CMenuDlg;
import torvodor.maruta.COpenCVLicense;
import torvodor.maruta.brCalcResult_Top;
import torvodor.maruta.brDrawView;
import torvodor.maruta.brMainWindow;
import torvodor.maruta.selectpicture.CPictureSelectThumbnailDlg;

//============================================
// AxChangeBroad class
//============================================
public class AxChangeBroad extends AxChangeBroadBase {
	//====================================
	// P:Brother
	//====================================
	// Specs
	
	public static final int  DEFDIALOG_BRWOOD_DEFAULT   = 30;
	/**
	 * DEFDIALOG_BRWOOD_DEFAULT has no view, so selecting it releases everything and creates
	 * nothing. Each other id maps to one field below and has a case in GetCurrentView,
	 * SelectViewBxCube and ViewSeeper; a new id needs a case in all three.
	 */
	public static final int  DEFDIALOG_BR_FREEDPIC_MAIN = 31;
	public static final int  BR_OTHER       = 1000;
	public static final int  BR_CALCRESULT  = 34;
	public static final int  BR_MENUDLG     = 35;
	public static final int  BR_OPENCVDLG     = 36;
	public static final int  BR_CONFIGDLG     = 37;
	public static final int  BR_AUTONINSHIKICONFIGDLG     = 38;
	public static final int  BR_PICTURESELECTDLG     = 39;

	//  ALL
	protected brMainWindow m_br_mainwindow = null;
	/**
	 * The draw view has no id of its own; it is created and released together with
	 * m_br_mainwindow.
	 */
	protected brDrawView m_br_DrawView = null;
	protected brCalcResult_Top m_br_CalcResult = null;
	protected CMenuDlg m_br_MenuDlg = null;
	protected COpenCVLicense m_br_OpenCVDlg = null;
	protected CConfigDlg m_brConfigDlg = null;
	protected CAutoNinshikiConfigDlg m_brAutoNinshikiConfigDlg = null;
	protected CPictureSelectThumbnailDlg m_brPicSelectDlg = null;
	protected COther m_BR_Other = null;

	//**************************************************************************
	// #ChangeView#
	// P:Constructor : Make -> ViewSeeper NG
	//**************************************************************************
	public AxChangeBroad(Activity pappPointa) {
        super(pappPointa);
        // pappPointa is the activity handed to every view constructor in SelectViewBxCube.
        this.pappPointa = pappPointa;
	}
	
	//**************************************************************************
	// #ChangeView#
	// F:GetCurrentView : returns the view currently in use
	//**************************************************************************
	@Override
	public AxViewBase GetCurrentView(){
		// The base class is asked first; only when it has no view is the local id mapped to a
		// field.
		AxViewBase pView = super.GetCurrentView();
		if(pView!=null){
			return pView;
		}
		// Ids with no case, such as DEFDIALOG_BRWOOD_DEFAULT or -1, leave pView null, and a
		// released set also yields null because ViewSeeper clears its field.
		int usedview = this.GetUsedViewset();
		switch(usedview){
			case DEFDIALOG_BR_FREEDPIC_MAIN:
				pView = m_br_mainwindow;
				break;
			case BR_CALCRESULT:
				pView = m_br_CalcResult;
				break;
			case BR_MENUDLG:
				pView = m_br_MenuDlg;
				break;
			case BR_OPENCVDLG:
				pView = m_br_OpenCVDlg;
				break;
			case BR_CONFIGDLG:
				pView = m_brConfigDlg;
				break;
			case BR_AUTONINSHIKICONFIGDLG:
				pView = m_brAutoNinshikiConfigDlg;
				break;
			case BR_PICTURESELECTDLG:
				pView = m_brPicSelectDlg;
				break;
			case BR_OTHER:
				pView = m_BR_Other;
				break;
		}
		// 
		return pView;
	}

	public brDrawView GetDrawView(){
		// Set only in the DEFDIALOG_BR_FREEDPIC_MAIN case and cleared by ViewSeeper for that id or
		// -1, so it is null before that case runs and after release.
		return m_br_DrawView;
	}
	
	//**************************************************************************
	// #ChangeView#
	// F:GetUsedViewset : returns the id of the view set in use
	//**************************************************************************
	@Override
	public int GetUsedViewset(){
		return m_UsedViewset;
	}

	//**************************************************************************
	// F:MessageOfModoruableStopper
	//**************************************************************************
	public boolean MessageOfModoruableStopper(){

		return false;
	}
	
	//**************************************************************************
	// F:SelectView
	//**************************************************************************
	@Override
	public boolean SelectView(int useView){
		// No external view is passed, so a BR_OTHER request through here builds a new COther
		// unless the base class handles the request.
		return SelectViewBxCube(useView, null);
	}

	//**************************************************************************
	// #ChangeView#
	// F:SelectViewBxCube : releases all views, then creates the requested one
	//**************************************************************************
	@Override
	public boolean SelectViewBxCube(int view, AxViewBase opView){
		// If the base class reports success, its result is returned and no local view is released
		// or created.
		boolean rc = super.SelectViewBxCube(view, opView);
		if(rc){
			return rc;
		}

		ViewGroup.LayoutParams param=null;
		try{
			//+ALL
			this.ViewSeeper(DEFDIALOG_BRWOOD_DEFAULT,true);
			this.ViewSeeper(DEFDIALOG_BR_FREEDPIC_MAIN,true);
			this.ViewSeeper(BR_CALCRESULT,true);
			this.ViewSeeper(BR_MENUDLG,true);
			this.ViewSeeper(BR_OPENCVDLG,true);
			this.ViewSeeper(BR_CONFIGDLG,true);
			this.ViewSeeper(BR_AUTONINSHIKICONFIGDLG,true);
			this.ViewSeeper(BR_PICTURESELECTDLG,true);
			this.ViewSeeper(BR_OTHER,true);

			// remember the previous view set
			m_UsedBackUpViewset = m_UsedViewset;
			m_UsedViewset = -1;

			//############################
			AxViewBase pCurView = null;
			switch(view){
			case DEFDIALOG_BRWOOD_DEFAULT:
				break;
			case DEFDIALOG_BR_FREEDPIC_MAIN:
				if(m_br_mainwindow==null){
					m_br_mainwindow = new brMainWindow(pappPointa);
					pCurView=m_br_mainwindow;
					param	= new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);	
					this.addView(pCurView,param);
				}
				// The main window set marks itself active before the draw view is created; the
				// draw view is added after the main window, so as the later child it is drawn on
				// top.
				m_UsedViewset = view;
				if(m_br_DrawView==null){
					m_br_DrawView = new brDrawView(pappPointa);
					param	= new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);	
					this.addView(m_br_DrawView,param);
				}
				break;
			case BR_CALCRESULT:
				if(m_br_CalcResult==null){
					m_br_CalcResult=new brCalcResult_Top(pappPointa);
					pCurView = m_br_CalcResult;
					param	= new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);	
					this.addView(pCurView,param);
				}
				break;
			case BR_MENUDLG:			
				if(m_br_MenuDlg==null){
					m_br_MenuDlg=new CMenuDlg(pappPointa);
					pCurView = m_br_MenuDlg;
					param	= new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);	
					this.addView(pCurView,param);
				}
				break;
			case BR_OPENCVDLG:			
				if(m_br_OpenCVDlg==null){
					m_br_OpenCVDlg=new COpenCVLicense(pappPointa);
					pCurView = m_br_OpenCVDlg;
					param	= new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);	
					this.addView(pCurView,param);
				}
				break;
			case BR_CONFIGDLG:			
				if(m_brConfigDlg==null){
					m_brConfigDlg=new CConfigDlg(pappPointa);
					pCurView = m_brConfigDlg;
					param	= new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);	
					this.addView(pCurView,param);
				}
				break;
			case BR_AUTONINSHIKICONFIGDLG:			
				if(m_brAutoNinshikiConfigDlg==null){
					m_brAutoNinshikiConfigDlg=new CAutoNinshikiConfigDlg(pappPointa);
					pCurView = m_brAutoNinshikiConfigDlg;
					param	= new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);	
					this.addView(pCurView,param);
				}
				break;
			case BR_PICTURESELECTDLG:			
				if(m_brPicSelectDlg==null){
					m_brPicSelectDlg=new CPictureSelectThumbnailDlg(pappPointa);
					pCurView = m_brPicSelectDlg;
					param	= new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);	
					this.addView(pCurView,param);
				}
				break;
			case BR_OTHER:			
				// A caller-supplied view is only stored and marked active; it is not added to this
				// container, m_parentKanriClass is not set on it, and pCurView stays null.
				if(opView!=null){
					m_BR_Other = (COther) opView;
					m_UsedViewset = view;
				}
				else{
					m_BR_Other=new COther(pappPointa);
					pCurView = m_BR_Other;
					// Only a newly built COther gets this manager as m_parentKanriClass.
					pCurView.m_parentKanriClass=this;
					param	= new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);	
					this.addView(pCurView,param);
				}
				break;
			default:
				break;
			}
			// Covers each case that built a view; the main window and a passed-in COther set the
			// id themselves.
			if(pCurView!=null){
			    m_UsedViewset = view;
			}

		}
		catch(Throwable ex){

		}
		// Any Throwable during release or creation is swallowed, and the result depends only on
		// whether an id was set before it. Example: DEFDIALOG_BRWOOD_DEFAULT or an unknown id
		// leaves -1 and returns false.
		if(m_UsedViewset != -1){
			rc = true;
		}
		
		return rc;
	}

	//**************************************************************************
	// #ChangeView#
	// F:ViewSeeper : releases the given view (removes and closes it when killflg is set)
	//**************************************************************************
	@Override
	public void ViewSeeper(int view, boolean killflg){
		// The base class releases first; the local switch then clears the matching field even when
		// killflg is false, which drops the reference without removing the view from the
		// container.
		super.ViewSeeper(view, killflg);

		// -1 releases only the main window and the draw view
		switch(view){
			case DEFDIALOG_BRWOOD_DEFAULT:
				break;
			// -1 falls through to the main window case, so it releases the main window and draw
			// view but none of the dialogs.
			case -1:
			case DEFDIALOG_BR_FREEDPIC_MAIN:
				if(this.m_br_mainwindow!=null){
					if(killflg){
						// The view is hidden and removed before DestractOfCloseing runs, so it is
						// already detached from this container when it closes.
						this.m_br_mainwindow.setVisibility(View.INVISIBLE);
						this.removeView(this.m_br_mainwindow);
						m_br_mainwindow.DestractOfCloseing();
					}
					this.m_br_mainwindow = null;
				}
				if(this.m_br_DrawView!=null){
					if(killflg){
						this.m_br_DrawView.setVisibility(View.INVISIBLE);
						this.removeView(this.m_br_DrawView);
						m_br_DrawView.DestractOfCloseing();
					}
					this.m_br_DrawView= null;
				}
				break;
			case BR_CALCRESULT:
				if(this.m_br_CalcResult!=null){
					if(killflg){
						this.m_br_CalcResult.setVisibility(View.INVISIBLE);
						this.removeView(this.m_br_CalcResult);
						m_br_CalcResult.DestractOfCloseing();
					}
					this.m_br_CalcResult = null;
				}
				break;
			case BR_MENUDLG:
				if(this.m_br_MenuDlg!=null){
					if(killflg){
						this.m_br_MenuDlg.setVisibility(View.INVISIBLE);
						this.removeView(this.m_br_MenuDlg);
						m_br_MenuDlg.DestractOfCloseing();
					}
					this.m_br_MenuDlg = null;
				}
				break;
			case BR_OPENCVDLG:
				if(this.m_br_OpenCVDlg!=null){
					if(killflg){
						this.m_br_OpenCVDlg.setVisibility(View.INVISIBLE);
						this.removeView(this.m_br_OpenCVDlg);
						m_br_OpenCVDlg.DestractOfCloseing();
					}
					this.m_br_OpenCVDlg = null;
				}
				break;
			case BR_CONFIGDLG:
				if(this.m_brConfigDlg!=null){
					if(killflg){
						this.m_brConfigDlg.setVisibility(View.INVISIBLE);
						this.removeView(this.m_brConfigDlg);
						m_brConfigDlg.DestractOfCloseing();
					}
					this.m_brConfigDlg = null;
				}
				break;
			case BR_AUTONINSHIKICONFIGDLG:
				if(this.m_brAutoNinshikiConfigDlg!=null){
					if(killflg){
						this.m_brAutoNinshikiConfigDlg.setVisibility(View.INVISIBLE);
						this.removeView(this.m_brAutoNinshikiConfigDlg);
						m_brAutoNinshikiConfigDlg.DestractOfCloseing();
					}
					this.m_brAutoNinshikiConfigDlg = null;
				}
				break;
			case BR_PICTURESELECTDLG:
				if(this.m_brPicSelectDlg!=null){
					if(killflg){
						this.m_brPicSelectDlg.setVisibility(View.INVISIBLE);
						this.removeView(this.m_brPicSelectDlg);
						m_brPicSelectDlg.DestractOfCloseing();
					}
					this.m_brPicSelectDlg = null;
				}
				break;
			case BR_OTHER:
				if(this.m_BR_Other!=null){
					if(killflg){
						this.m_BR_Other.setVisibility(View.INVISIBLE);
						this.removeView(this.m_BR_Other);
						m_BR_Other.DestractOfCloseing();
					}
					this.m_BR_Other = null;
				}
				break;
		}

	}
}
