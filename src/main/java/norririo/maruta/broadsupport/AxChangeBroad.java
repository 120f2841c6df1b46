/*
 * Android view container, built on AxChangeBroadBase, that shows one screen at a time keyed by an
 * integer view-set id. SelectViewBxCube lets the base class try first; otherwise it tears down
 * every screen this class knows, builds the requested one as a full-size child and records its id
 * in m_UsedViewset. GetCurrentView maps that id back to the live object, and ViewSeeper removes
 * and releases one screen, or all of them for id -1. Each field holds at most one instance per id
 * and is null while that screen is not shown.
 */
package norririo.maruta.broadsupport;

import android.view.View;
import android.view.ViewGroup;

import norririo.maruta.ActFreedPictActivity;
import norririo.maruta.CAutoNinshikiConfigDlg;
import norririo.maruta.CConfigDlg;
import norririo.maruta.CMenuDlg;
import norririo.maruta.COpenCVLicense;
import norririo.maruta.CSHukkasakiEditDlg;
import norririo.maruta.brDrawView;
import norririo.maruta.brMainWindow;

public class AxChangeBroad extends AxChangeBroadBase {
	/**
	 * View-set ids handled here; the base class is asked about an id before these are checked.
	 */
	public static final int BR_OTHER = 1000;
	public static final int BR_MENUDLG=35;
	public static final int BR_OPENCVDLG=36;
	public static final int BR_CONFIGDLG = 37;
	public static final int BR_AUTONINSHIKICONFIGDLG=38;	//自動認識設定
	public static final int DEFDIALOG_BRWOOD_DEFAULT=30;//Def初期窓
	public static final int DEFDIALOG_BR_FREEDPIC_MAIN=31;//Def Freedpicメイン窓
	
	/**
	 * Each field is set by SelectViewBxCube and cleared to null by ViewSeeper.
	 */
	protected brMainWindow m_br_mainwindow = null;				//メインウインドウ
	protected brDrawView m_br_DrawView = null;					//描画view
	protected CMenuDlg m_br_MenuDlg = null;
	protected CSHukkasakiEditDlg m_brShukkasakiEditDlg = null;			//出荷先編集ダイアログ
	protected COpenCVLicense m_br_OpenCVDlg = null;
	protected CConfigDlg m_brConfigDlg = null;
	protected CAutoNinshikiConfigDlg m_brAutoNinshikiConfigDlg = null;
	protected COther m_BR_Other = null;
	
	
	public AxChangeBroad(ActFreedPictActivity pappPointa) {
		super(pappPointa);
		this.pappPointa = pappPointa;
	}
	
	//カレントviewの取り出し
	@Override
	public AxViewBase GetCurrentView() {
		// The base class's answer wins. Only when it returns null is m_UsedViewset mapped here,
		// and DEFDIALOG_BRWOOD_DEFAULT or an unknown id gives null. The draw view is not returned
		// here but through GetDrawView.
		AxViewBase ret = super.GetCurrentView();
		if(ret!=null) {return ret;}
		
		int ls = GetUsedViewset();
		switch(ls) {
		
		case BR_OTHER:
			ret = m_BR_Other;
			break;
		case BR_MENUDLG:ret = m_br_MenuDlg;break;
		case BR_OPENCVDLG:ret = m_br_OpenCVDlg;break;
		case BR_CONFIGDLG:ret = m_brConfigDlg;break;
		case BR_AUTONINSHIKICONFIGDLG:ret = m_brAutoNinshikiConfigDlg;break;
		case DEFDIALOG_BR_FREEDPIC_MAIN:
			ret = m_br_mainwindow;
			break;
		}
		return ret;
	}
	
	public brDrawView GetDrawView() {return m_br_DrawView;}

	@Override
	public int GetUsedViewset() {return m_UsedViewset;}

	
	//Methods
	public boolean SelectView(int aUsedViewset) {
		return SelectViewBxCube(aUsedViewset,null);
	}
	
	public boolean SelectViewBxCube(int aUsedViewset,AxViewBase apParent) {
		// A true result from the base class means it owned the id, so nothing here is torn down.
		boolean bRet = super.SelectViewBxCube(aUsedViewset, apParent); 
		if(bRet) return bRet;
		
		try {		
			int[] lviewsets = new int[]{
					DEFDIALOG_BRWOOD_DEFAULT
					,DEFDIALOG_BR_FREEDPIC_MAIN
					,BR_MENUDLG
					,BR_OPENCVDLG
					,BR_CONFIGDLG
					,BR_AUTONINSHIKICONFIGDLG
					,BR_OTHER
			};
			
			//プレ対象可能なモノを全てチェックし破棄
			for(int i=0,ln = lviewsets.length;i<ln;i++) {
				// Destroying every id clears all screen fields, so the null checks below find each
				// field empty and every case builds a new view, except BR_OTHER when apParent is
				// given.
				ViewSeeper(lviewsets[i], true);
			}
			//pastのバックアップ;
			m_UsedBackUpViewset = m_UsedViewset;
			m_UsedViewset = -1;
			ViewGroup.LayoutParams lp;
			AxViewBase lavb;	//Broadのprimeのobject;		
			switch(aUsedViewset){
			//ここにメニューメンバを追加後番号のcaseを追加して生成表示
			case DEFDIALOG_BRWOOD_DEFAULT:
				break;
			// The main screen takes two full-size children, and the draw view is added after the
			// main window so it draws above it.
			case DEFDIALOG_BR_FREEDPIC_MAIN:
				if(m_br_mainwindow ==null) {
					m_br_mainwindow = new brMainWindow(this.pappPointa);
					lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT);
					addView(m_br_mainwindow,lp);
				}
				m_UsedViewset = aUsedViewset;
				
				if(m_br_DrawView ==null) {
					m_br_DrawView = new brDrawView(this.pappPointa);	
					lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT);
					addView(m_br_DrawView,lp);
				}
				break;
			case BR_MENUDLG:
				if(m_br_MenuDlg==null) {
					m_br_MenuDlg = new CMenuDlg(this.pappPointa);	
					lavb = m_br_MenuDlg;
					m_br_MenuDlg = (CMenuDlg)lavb;
					lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT);
					addView(lavb,lp);
				}
				this.m_UsedViewset = aUsedViewset;
				break;
			case BR_OPENCVDLG:
				if(m_br_OpenCVDlg==null) {
					m_br_OpenCVDlg = new COpenCVLicense(this.pappPointa);
					lavb = m_br_OpenCVDlg;
					m_br_OpenCVDlg = (COpenCVLicense) lavb;
					lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT);
					addView(lavb,lp);
				}
				this.m_UsedViewset = aUsedViewset;
				break;
			case BR_CONFIGDLG:
				if(m_brConfigDlg==null) {
					m_brConfigDlg = new CConfigDlg(this.pappPointa);
					lavb = m_brConfigDlg;
					m_brConfigDlg = (CConfigDlg) lavb;
					lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT);
					addView(lavb,lp);
				}
				this.m_UsedViewset = aUsedViewset;
				break;
			case BR_AUTONINSHIKICONFIGDLG:
				if(m_brAutoNinshikiConfigDlg==null) {
					m_brAutoNinshikiConfigDlg = new CAutoNinshikiConfigDlg(this.pappPointa);
					lavb = m_brAutoNinshikiConfigDlg;
					m_brAutoNinshikiConfigDlg = (CAutoNinshikiConfigDlg) lavb;
					lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT);
					addView(lavb,lp);
				}
				this.m_UsedViewset = aUsedViewset;		
				break;
			case BR_OTHER:
				//渡されたものがあれば使い回す
				if(apParent!=null) {
					m_BR_Other = (COther) apParent;
				}else {
					m_BR_Other = new COther(this.pappPointa);
					lavb = m_BR_Other;
					m_BR_Other.m_parentKanriClass = this;
					lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT);
					addView(lavb,lp);
				}
				m_UsedViewset = aUsedViewset;
				break;
			}
		}catch(Throwable t) {
			
		}

		
		return (this.m_UsedViewset != -1);
	}
	
	//指定していた view の監視
	public void ViewSeeper(int aUsedViewset,boolean abIsDestroy) {
		//サービスViewsetはここでオーバーライド
		super.ViewSeeper(aUsedViewset,abIsDestroy);
		
		// An id of -1 matches every block, so one call clears all screens. With abIsDestroy false
		// the reference is only dropped and the view stays in the layout. With true the view is
		// hidden, removed and then released through DestractOfCloseing before the field is nulled.
		if(aUsedViewset==AxChangeBroad.DEFDIALOG_BR_FREEDPIC_MAIN || aUsedViewset==-1) {
			if(m_br_mainwindow!=null){
				if(abIsDestroy){
					m_br_mainwindow.setVisibility(View.INVISIBLE);
					this.removeView(m_br_mainwindow);
					this.m_br_mainwindow.DestractOfCloseing();
				}
				this.m_br_mainwindow = null;
			}
			if(m_br_DrawView!=null){
				if(abIsDestroy){
					m_br_DrawView.setVisibility(View.INVISIBLE);
					this.removeView(m_br_DrawView);
					this.m_br_DrawView.DestractOfCloseing();
				}
				this.m_br_DrawView = null;
			}
		}
		if(aUsedViewset==AxChangeBroad.BR_MENUDLG || aUsedViewset==-1) {
			if(m_br_MenuDlg!=null){
				if(abIsDestroy){
					m_br_MenuDlg.setVisibility(View.INVISIBLE);
					this.removeView(m_br_MenuDlg);
					this.m_br_MenuDlg.DestractOfCloseing();
				}
				this.m_br_MenuDlg = null;
			}
		}
		if(aUsedViewset==AxChangeBroad.BR_OPENCVDLG || aUsedViewset==-1) {
			if(m_br_OpenCVDlg!=null){
				if(abIsDestroy){
					m_br_OpenCVDlg.setVisibility(View.INVISIBLE);
					this.removeView(m_br_OpenCVDlg);
					this.m_br_OpenCVDlg.DestractOfCloseing();
				}
				this.m_br_OpenCVDlg = null;
			}
		}
		if(aUsedViewset==AxChangeBroad.BR_CONFIGDLG || aUsedViewset==-1) {
			if(m_brConfigDlg!=null){
				if(abIsDestroy){
					m_brConfigDlg.setVisibility(View.INVISIBLE);
					this.removeView(m_brConfigDlg);
					this.m_brConfigDlg.DestractOfCloseing();
				}
				this.m_brConfigDlg = null;
			}
		}
		if(aUsedViewset==AxChangeBroad.BR_AUTONINSHIKICONFIGDLG || aUsedViewset==-1) {
			if(m_brAutoNinshikiConfigDlg!=null){
				if(abIsDestroy){
					m_brAutoNinshikiConfigDlg.setVisibility(View.INVISIBLE);
					this.removeView(m_brAutoNinshikiConfigDlg);
					this.m_brAutoNinshikiConfigDlg.DestractOfCloseing();
				}
				this.m_brAutoNinshikiConfigDlg = null;
			}
		}
		if(aUsedViewset==AxChangeBroad.BR_OTHER || aUsedViewset==-1) {
			if(m_BR_Other!=null){
				if(abIsDestroy){
					m_BR_Other.setVisibility(View.INVISIBLE);
					this.removeView(m_BR_Other);
					this.m_BR_Other.DestractOfCloseing();
				}
				this.m_BR_Other = null;
			}
		}
		return ;
	}
	
	
	
}
