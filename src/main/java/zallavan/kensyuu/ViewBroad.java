/*
 * Hosts a title bar with a menu button plus at most one page view, chosen by a mode constant.
 * SelectView tears down whatever page is shown, builds the one for the new mode and records that
 * mode in m_UsedViewset, which LookCloseable and ontheMenu then branch on. The menu button is
 * shown only in tap-input mode, where it opens a one-item context menu acting on that page. The
 * title bar is rescaled to the screen once on the first layout, and TopShiftOffset places a guest
 * layout below it.
 */
package zallavan.kensyuu;

import android.content.Context;
import android.os.Build;
import android.view.ContextMenu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import be.solvifen.base.ActzContextMenuSupport;

import zallavan.kensyuu.base.jbase;
import zallavan.kensyuu.primitive.JDouble;

public class ViewBroad extends AbsoluteLayout {

	/**
	 * Mode codes for SelectView, m_UsedViewset and LookCloseable; the values are not consecutive
	 * and only these seven build a view.
	 */
	public final static int DEFDIALOG_EDITOF_GENBOKU_TAPINPUT2015 = 8;
	public final static int DEFDIALOG_IMAGESELECT = 9;
	public final static int DEFDIALOG_IMAGESOUSEKI_SELECT = 14;
	public final static int DEFDIALOG_IMAGEHANDOSOUSEKI = 17;
	public final static int DEFDIALOG_PICTURE_GOUSEISELECT = 16;
	
	public final static int DEFDIALOG_FTPSETTEI = 13;
	public final static int DEFDIALOG_CHOUHYOU_SOUSEKI_CONFIG = 15;
	
	/**
	 * SelectView keeps at most one of these page fields non-null, the one matching m_UsedViewset.
	 */
	public ViewBrDriveTapcalc m_mainEditor_genboku_tap = null;
	ViewImageGridCopySelecterView m_viewImagerView = null;
	ViewImageGridSousekiSelecterView m_viewImagerSousekiSelecter = null;
	ViewImageGridHandoSouseki m_viewImagerZHandoSouseki = null;
	ViewImageGridGouseiView m_viewImagerGousei = null;
	ViewBrChyouhyouSousekiConfig m_br_ChouhyouSousekiView = null;
	ActKensyuuSystemActivity pappPointa = null;
	ViewBrFtpSettei m_br_FtpSettei = null;
	/**
	 * -1 while no page is shown; set only after the new page has been added.
	 */
	private int m_UsedViewset = -1;
	
	/**
	 * Cleared on the first layout so the title bar is rescaled once.
	 */
	boolean init_onlay = true;

	public
	int GetUsedViewset(){
		return m_UsedViewset;
	}
	
	public
	String LookCloseable()
	{
		// Empty string for -1 or any unlisted mode; tap-input and FTP modes return fixed codes,
		// the others ask their page. The field read matches the mode because SelectView sets both
		// in the same branch.
		String zzzret = "";
		if (m_UsedViewset == DEFDIALOG_EDITOF_GENBOKU_TAPINPUT2015){
			zzzret = "BroadM_QUIT";
		}
		else if (m_UsedViewset == DEFDIALOG_IMAGESELECT){
			zzzret = m_viewImagerView.LookCloseable();
		}
		else if (m_UsedViewset == DEFDIALOG_IMAGESOUSEKI_SELECT){
			zzzret = m_viewImagerSousekiSelecter.LookCloseable();
		}
		else if (m_UsedViewset == DEFDIALOG_IMAGEHANDOSOUSEKI){
			zzzret = m_viewImagerZHandoSouseki.LookCloseable();
		}
		else if (m_UsedViewset == DEFDIALOG_PICTURE_GOUSEISELECT){
			zzzret = m_viewImagerGousei.LookCloseable();
		}

		else if (m_UsedViewset == DEFDIALOG_FTPSETTEI){
			zzzret = "BroadEND";
		}
		else if (m_UsedViewset == DEFDIALOG_CHOUHYOU_SOUSEKI_CONFIG){
			zzzret = m_br_ChouhyouSousekiView.LookCloseable();
		}

		return zzzret;
	}
	
	public
	boolean MessageOfModoruableStopper(){
		// Always reports false.
		return false;
	}

	public
	ViewBroad(Context context)
	{
		super(context);

		pappPointa = (ActKensyuuSystemActivity)context;
		
		// Inflates the title bar layout into this view and wires its menu button to ontheMenu; any
		// Throwable is swallowed, leaving the button unwired if inflation fails.
		try{
			pappPointa.getLayoutInflater();
			
			
			inflate(context, R.layout.lay_broad1old_toptitle, this);
			
			View zzzMenubutton = findViewById(R.id.topmenu_a_menuicon_ttbtn);
			
			zzzMenubutton.setOnClickListener((v)->ontheMenu(v));
		}catch(Throwable exx){
		}
	}
	
	public 
	void SelectView(int mode){
		// The menu button is hidden first; only tap-input mode shows it again.
		ShowMenuButton(false);
		try{
			// Every existing page is hidden and removed, then all fields are nulled and the mode
			// reset, so a call with the current mode still builds a fresh page.
			if (m_mainEditor_genboku_tap != null){
				m_mainEditor_genboku_tap.setVisibility(View.INVISIBLE);
				removeView(m_mainEditor_genboku_tap);
			}
		
			if (m_viewImagerView != null){
				m_viewImagerView.setVisibility(View.INVISIBLE);
				removeView(m_viewImagerView);
			}

			if (m_viewImagerSousekiSelecter != null){
				m_viewImagerSousekiSelecter.setVisibility(View.INVISIBLE);
				removeView(m_viewImagerSousekiSelecter);
			}

			if (m_viewImagerZHandoSouseki != null){
				m_viewImagerZHandoSouseki.setVisibility(View.INVISIBLE);
				removeView(m_viewImagerZHandoSouseki);
			}
			
			if (m_viewImagerGousei != null){
				m_viewImagerGousei.setVisibility(View.INVISIBLE);
				removeView(m_viewImagerGousei);
			}
			
			if (m_br_FtpSettei != null){
				m_br_FtpSettei.setVisibility(View.INVISIBLE);
				removeView(m_br_FtpSettei);
			}
			if (m_br_ChouhyouSousekiView != null){
				m_br_ChouhyouSousekiView.setVisibility(View.INVISIBLE);
				removeView(m_br_ChouhyouSousekiView);
			}

			m_mainEditor_genboku_tap = null;
			m_viewImagerView = null;
			m_viewImagerSousekiSelecter = null;
			m_viewImagerZHandoSouseki = null;
			m_viewImagerGousei = null;
			m_br_FtpSettei = null;
			m_br_ChouhyouSousekiView = null;
			m_UsedViewset = -1;
			
			{
				// Each mode builds its page filling the parent; an unknown mode returns here with
				// nothing shown and m_UsedViewset at -1.
				ViewGroup.LayoutParams lparama = null;
				View zzznext_View = null;
				if (mode == DEFDIALOG_EDITOF_GENBOKU_TAPINPUT2015){
					ShowMenuButton(true);
					
					m_mainEditor_genboku_tap = new ViewBrDriveTapcalc(pappPointa);
					zzznext_View = m_mainEditor_genboku_tap;
					lparama = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
				}else if (mode == DEFDIALOG_IMAGESELECT){
					m_viewImagerView = new ViewImageGridCopySelecterView(pappPointa);
					zzznext_View = m_viewImagerView;
					lparama = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
				}else if (mode == DEFDIALOG_IMAGESOUSEKI_SELECT){
					m_viewImagerSousekiSelecter = new ViewImageGridSousekiSelecterView(pappPointa);
					zzznext_View = m_viewImagerSousekiSelecter;
					lparama = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
				}else if (mode == DEFDIALOG_IMAGEHANDOSOUSEKI){
					m_viewImagerZHandoSouseki = new ViewImageGridHandoSouseki(pappPointa);
					zzznext_View = m_viewImagerZHandoSouseki;
					lparama = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
				}else if (mode == DEFDIALOG_PICTURE_GOUSEISELECT){
					m_viewImagerGousei = new ViewImageGridGouseiView(pappPointa);
					zzznext_View = m_viewImagerGousei;
					lparama = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
				}
				
				else if (mode == DEFDIALOG_FTPSETTEI){
					m_br_FtpSettei = new ViewBrFtpSettei(pappPointa);
					zzznext_View = m_br_FtpSettei;
					lparama = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
				}
				else if (mode == DEFDIALOG_CHOUHYOU_SOUSEKI_CONFIG){
					m_br_ChouhyouSousekiView = new ViewBrChyouhyouSousekiConfig(pappPointa);
					zzznext_View = m_br_ChouhyouSousekiView;
					lparama = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
				}
				else{
					return;
				}
				
				addView(zzznext_View, lparama);
				
				// Set after addView, so a Throwable from a page constructor or addView, which the
				// catch below swallows, leaves the mode at -1.
				m_UsedViewset = mode;
			}
			
		}catch(Throwable exx){
		}
	}
	
	public
	void ShowMenuButton(boolean mode){
		View zzzMenubutton;
		if (mode)
			zzzMenubutton = findViewById(R.id.topmenu_a_menuicon_ttbtn);
		else
			zzzMenubutton = findViewById(R.id.topmenu_a_menuicon_ttbtn);
		// INVISIBLE rather than GONE keeps the button's space in the title bar.
		zzzMenubutton.setVisibility(mode ? View.VISIBLE : View.INVISIBLE);
	}
	
	public
	void TopShiftOffset(ViewGroup guestLayout){
		// Moves guestLayout down by the title bar height through its AbsoluteLayout params, which
		// it must have or the cast fails, and shows the activity's GetTitle3 text; before the
		// title bar is laid out getHeight returns 0, so y stays 0.
		LinearLayout zzzTopblack = (LinearLayout)findViewById(R.id.lay_broad1old_toptitle_layout);
		int blackH = zzzTopblack.getHeight();
		AbsoluteLayout.LayoutParams zzzLParam = (AbsoluteLayout.LayoutParams)guestLayout.getLayoutParams();
		zzzLParam.y = blackH;
		guestLayout.setLayoutParams(zzzLParam);
		
		String zzzTitle = pappPointa.GetTitle3();
		((TextView)zzzTopblack.findViewById(R.id.topmenu_titlebartext)).setText(zzzTitle);
	}

	@Override
	protected
	void onLayout (boolean changed, int left, int top, int right, int bottom){
		super.onLayout(changed, left, top, right, bottom);
		
		// Rescale the title bar to the screen resolution once
		if (init_onlay){
			// Cleared before posting and not gated on the changed flag, so the first layout of any
			// kind posts the task; only the title bar subtree is rescaled, fonts by X and sizes by
			// Y, with failures swallowed.
			init_onlay = false;
			ActKensyuuSystemActivity.m_handler.post(()->{
				try{
					JDouble zzz_ratioX = new JDouble();
					JDouble zzz_ratioY = new JDouble();
					View zzzTopblack = findViewById(R.id.lay_broad1old_toptitle_layout);
					JTerminalEnviron.GetResolutionRatio(zzz_ratioX, zzz_ratioY);
					jbase.GetAllViewsOfResizeingFontsize(zzzTopblack, (float)zzz_ratioX.getValue());
					jbase.GetAllViewsOfResizeingWH(zzzTopblack, (float)zzz_ratioY.getValue());
				}catch(Throwable exx){
				}
			});
		}
	}
	
	protected
	void ontheMenu(View v22){
		// Only tap-input mode has a menu; in other modes the click does nothing.
		if (m_UsedViewset == DEFDIALOG_EDITOF_GENBOKU_TAPINPUT2015){
			
			// The soft keyboard is hidden before the menu opens.
			InputMethodManager inputMethodManager = (InputMethodManager) pappPointa.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

			// A context-menu listener is installed only around the long click below, so the
			// one-entry menu opens from this click and not from later long presses.
			v22.setOnCreateContextMenuListener(new ActzContextMenuSupport.OnCreateContextMenuListener2(null){
				@Override
				public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
					// The entry's callback runs when the item is chosen and calls
					// GroupRemoverKido(1) on the tap-input page held at that time.
					pappPointa.m_ContextSupporter.CallBackActivityResultRegistR2(menu, 
							"直近入力の一括削除", 
							2400, 0, new Integer(0),
							new ActzContextMenuSupport.JActivityContextMenuCallback(){
							@Override public void CallbackJump(Object objMessage) {
								m_mainEditor_genboku_tap.GroupRemoverKido(1);
							}
						});
				}
			});
			// From API level N the coordinate overload is used, here at 0, 0.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
				v22.performLongClick(0, 0);
			}
			else{
				v22.performLongClick();
			}
			// Removed right away so ordinary long presses open no menu.
			v22.setOnCreateContextMenuListener(null);
		}
	}
	
	public
	void setTitle(CharSequence str){
		// Sets the title text directly, unlike TopShiftOffset, which takes it from the activity.
		LinearLayout zzzTopblack = (LinearLayout)findViewById(R.id.lay_broad1old_toptitle_layout);
		((TextView)zzzTopblack.findViewById(R.id.topmenu_titlebartext)).setText(str);
	}
	
}
