/*
 * Settings side panel: the constructor hooks four option views and a close view to this panel's
 * onClick, and hides one option group when pappPointa.isKyotoDaon() is false. onClick dispatches
 * on the clicked view's id. The close view and most options close the panel through
 * RemoveViewingClearBX(true) and open their screen 100 ms later on m_handler. The second option
 * instead builds a three-entry context menu and opens it with a long click. Exceptions in either
 * method are passed as text to AppData.SCH2.
 */
package norririo.maruta.traceflikker;

import android.view.ContextMenu;
import android.view.View;
import android.widget.TextView;

import be.solvifen.base.ActzContextMenuSupport;
import be.solvifen.base.jbaseFile;
import be.solvifen.base.primitive.Colormake_dataContoroller;

import norririo.maruta.ActFreedPictActivity;
import norririo.maruta.Br2ColorIndexSettei;
import norririo.maruta.R;
import norririo.maruta.base.AppData;
import norririo.maruta.childDialog.JAlertDialog2;
import norririo.maruta.broadsupport.AxChangeBroad;

public class vxSidePopPanelSettei
extends vxSidePopPanelVision
implements android.view.View.OnClickListener
{
	public vxSidePopPanelSettei(ActFreedPictActivity appPointa, int riddefaultValue,vxSidePopMenuCallBack ncallbac)
	{
		super(appPointa, riddefaultValue,ncallbac);
		
		
		
		// One try covers every lookup, so a missing id, or a close view that is not a TextView,
		// leaves the remaining listeners unset.
		try
		{
			findViewById(	R.id.traceflic_rassel_1).setOnClickListener(this);
			
			findViewById(	R.id.traceflic_rassel_2).setOnClickListener(this);
			
			findViewById(	R.id.traceflic_rassel_3).setOnClickListener(this);
			
			
			findViewById(	R.id.traceflic_rassel_4).setOnClickListener(this);
			
			if(pappPointa.isKyotoDaon()==false)
			{
				findViewById(	R.id.traceflic_rassel_waku_parent2).setVisibility(View.GONE);
			}
			
			View end=	(TextView)this.findViewById(R.id.traceflic_rassel_end);
			end.setOnClickListener(this);

		}
		catch(Throwable le)
		{
			AppData.SCH2(le.toString());
		}
	}
		
	
	@Override
	public void onClick(View view) 
	{
		try
		{
			int rid=view.getId();
			
			if(rid==R.id.traceflic_rassel_end)
			{
				RemoveViewingClearBX(true);
				return;
			}
			
			// Unlike the other options, this one opens its config without closing the panel; no
			// return follows, but the distinct ids keep the later checks from matching.
			if(rid==R.id.traceflic_rassel_1)
			{
				pappPointa.getMainDrawWindow().ShowModelessByCircleDrawConfig();
			}
			
			
			if(rid==R.id.traceflic_rassel_2)	
			{
				// The menu listener is set anew on each click and performLongClick below shows it
				// at once; the three entries share group 1000 at positions 0, 1 and 2, and the
				// last does nothing.
				view.setOnCreateContextMenuListener(new ActzContextMenuSupport.OnCreateContextMenuListener2(null)
					{
						@Override
						public void onCreateContextMenu(ContextMenu menu, View v,ContextMenu.ContextMenuInfo menuInfo) 
						{
							pappPointa.m_ContextSupporter.CallBackActivityResultRegistR2(menu,"色順序設定（荷主）", 1000,0,null,new ActzContextMenuSupport.JActivityContextMenuCallback()
							{
								@Override
								public void CallbackJump(Object resultClickEventTag)
								{
									RemoveViewingClearBX(true);
									
						        	m_handler.postDelayed(new Runnable()
							        {
										@Override
										public void run() 
										{										
											// Pushes a Br2ColorIndexSettei view pointed at the
											// index file under GetKennsyuuGenbaPath(); its
											// callback shows a notice dialog.
											Br2ColorIndexSettei	padro=	(Br2ColorIndexSettei)pappPointa.m_axBroad2.PushView(Br2ColorIndexSettei.class.getName(),-4);
											padro.m_fullpath=ActFreedPictActivity.GetKennsyuuGenbaPath()+"colorindex荷主.bin";
											padro.SetCallBack(result ->
													JAlertDialog2.showHai(pappPointa.getMarutaAcitivity(), "確認", 
													"この変更で色と荷主リンクが変わった場合、再度色認識を実行してください。")); 
										}
									}	,100);
									
								}});
							
							
							pappPointa.m_ContextSupporter.CallBackActivityResultRegistR2(menu,"色情報初期化", 1000, 1,null,new ActzContextMenuSupport.JActivityContextMenuCallback()
							{
								@Override
								public void CallbackJump(Object resultClickEventTag)
								{
									RemoveViewingClearBX(true);
									
									
						        	m_handler.postDelayed(new Runnable()
							        {
										@Override
										public void run() 
										{										
									    	JAlertDialog2.showMessageType2Dismiss(
									    			pappPointa.getMarutaAcitivity(),
									    			"確認",
									    			"色情報を現在保持している最新に変更します。\n（色index順の設定値をはクリアされます）", 
									    			"はい", "キャンセル", (bundle, ok) ->
									    			{
														// The second confirmation is posted 1000 ms later on
														// the activity's static handler, not on this panel's
														// m_handler.
														if(JAlertDialog2.isOk(bundle, ok))
														{
															// Ask a second time before clearing the color index order
															ActFreedPictActivity.m_handler.postDelayed(() ->
									    			    	{
												    			JAlertDialog2.showMessageType2Dismiss(	pappPointa.getMarutaAcitivity(),
												    						"再度確認", "本当に色index順を初期化してよろしいですか？", 
												    						"はい", "キャンセル",
												    						(bundle2, ok2) ->
												    							{
												    								if(JAlertDialog2.isOk(bundle2, ok2))
												    								{
												    						
												    									String fpa=ActFreedPictActivity.GetKennsyuuGenbaPath()+"colorindex荷主.bin";
												    									
												    									// The index file is deleted, a new
												    									// Colormake_dataContoroller then loads from that
												    									// same path, and the same notice as the first menu
												    									// entry follows.
												    									jbaseFile.deleteFile(fpa);
												    									Colormake_dataContoroller cdb=new Colormake_dataContoroller();
												    									cdb.FileLoad(fpa);
												    									
												    					
												    									JAlertDialog2.showHai(pappPointa.getMarutaAcitivity(),
												    											"確認", "この変更で色と荷主リンクが変わった場合、再度色認識を実行してください。"); 
												    								
												    								}
												    							}
												    			    	);
															}, 1000);
														}	
									    			});
										}
									},100);
									
									
									
								}});
							
							pappPointa.m_ContextSupporter.CallBackActivityResultRegistR2(menu,"キャンセル", 1000, 2,null,new ActzContextMenuSupport.JActivityContextMenuCallback()
							{
								@Override
								public void CallbackJump(Object resultClickEventTag)
								{
								}
							});
						}   
					});
				view.performLongClick();
			}
			
			if(rid==R.id.traceflic_rassel_3)	
			{
				RemoveViewingClearBX(true);
	        	// The 100 ms delay puts the dialog after the close request; StopCallbacks removes
	        	// only slide steps, so this post still runs.
	        	m_handler.postDelayed(new Runnable()
		        {
					@Override
					public void run() 
					{
						pappPointa.getMainDrawWindow().OpenConfigDlg();
					}
		        }	,100);
			}
			
			
			if(rid==R.id.traceflic_rassel_4)
			{
				RemoveViewingClearBX(true);
	        	m_handler.postDelayed(new Runnable()
		        {
					@Override
					public void run() 
					{
						try
						{
							// A failure opening this board view is dropped without logging, unlike
							// failures in the outer handler.
							pappPointa.m_axBroad.SelectViewPushBxCube(AxChangeBroad.BR_CONFIGDLG);

						}
						catch(Throwable le)
						{
							
						}						
					}
		        }	,100);
			}
		
		}
		catch(Throwable le)
		{
			AppData.SCH2(le.toString());
		}
	}
	
}
