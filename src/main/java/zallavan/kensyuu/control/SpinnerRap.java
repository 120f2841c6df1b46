/*
 * Spinner whose caption is kept in m_caption apart from the selected row, with a "キャンセル" row
 * placed at index 0 by SetComboData. onClickExtra preselects the row matching the caption and
 * opens the dropdown. When the window regains focus after that, onWindowFocusChanged posts the
 * finish callback. Depending on the OS version, it then either processes the pick at once or marks
 * it for onItemSelected. onItemSelectedEnderProcess2014 turns the picked row into the new caption,
 * appending it in multi-input mode.
 */
package zallavan.kensyuu.control;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import zallavan.kensyuu.JTerminalEnviron;
import zallavan.kensyuu.R;
import zallavan.kensyuu.primitive.JDouble;

import java.util.ArrayList;
import java.util.List;

// コントロールをつかってるひとはAndroid基本ドメインをつかう
public class SpinnerRap extends Spinner implements AdapterView.OnItemSelectedListener
{
	// SpinnerはLinerに収容する必要が有る。そうしないとJava的にフリー状態になるからだ
	public SpinnerRap(Context context) {
		super(context);
		Initter( context );
	}

	public SpinnerRap(Context context, AttributeSet attrs ) 
	{
		super(context, attrs );
		Initter( context );
	}


	public SpinnerRap(Context context, AttributeSet attrs, int defStyle ) 
	{
		super(context, attrs,defStyle);
		Initter( context );
	}

	protected ArrayAdapter<String> m_adapter;
	protected Spinner m_interSpiner;
	String m_caption = "";				// コントロールの項目値

	Context m_Context = null;
	
    /**
     * Holds two caller objects; CallbackJump does nothing here, and subclasses override it to
     * receive this spinner after a dropdown session ends.
     */
    public static class JBSimpleCallback 
    {
    	public Object	 m_Holder = null;
    	public Object	m_Holder2 = null;
    	

    	public JBSimpleCallback(Object Holder,Object Holder2) 
    	{
        	m_Holder = Holder;
        	m_Holder2 = Holder2;
    	}
    	public void CallbackJump( SpinnerRap arg ) { }
    }
    
    private JBSimpleCallback m_finishCallBack = null;			// コントロールがフォーカスを失ったときに送る

    private void Initter(Context context) 
    {
    	this.m_Context = context;
		// 選択肢の要素
		m_adapter = new ArrayAdapter<String>(context,android.R.layout.simple_spinner_item);
		// 編集状態のTextViewを作成して、Spinner（内部)に設定
		m_adapter.setDropDownViewResource(R.layout.spinnertext1);
    	m_interSpiner = this;
    	m_interSpiner.setAdapter(m_adapter);
	}
	
	// 選択する度に来る
	boolean m_selectModeOnable = false;

	/**
	 * When true, each pick is appended to the caption as a "/"-separated list instead of replacing
	 * it.
	 */
	public boolean m_MultiInputtent = false;							// 複数連結出力用
	public String m_defaultBtnCaption = "";								// デフォ項目名
	
	/**
	 * The index is shifted by one to skip the cancel row, so 0 returns the first caller item at
	 * adapter index 1; a shifted index that reaches the count returns "".
	 */
	public String GetComboDataItem( int cursernum)
	{
		int getmaxstr = m_adapter.getCount();
		cursernum++;

		// 0とかマイナスとかのこともある
		if ( getmaxstr > cursernum )
		{
			String szzinfo = m_adapter.getItem( cursernum );
			return szzinfo;
		}

		return "";
	}

	public void ResetAdapter( ArrayList<String> arg )
	{
		// Clearing first means the refill starts empty, so a single cancel row heads the new list;
		// re-enabling undoes an earlier empty-list disable.
		m_adapter.clear();
		setPrompt( "削除項目を選択" );
		m_adapter.notifyDataSetChanged();

		setEnabled(true);
		SetComboData( arg );
	}

	public void SetComboData( ArrayList<String> arg )
	{
		int arraysizearg = arg.size();
	
		// なにも無い場合は動作しないようにするー
		if ( arraysizearg == 0 )
		{
			// An empty list leaves the spinner disabled and adds no rows at all, not even the
			// cancel row.
			setEnabled(false);
			return;
		}
		// The cancel row sits at index 0, which GetComboDataItem and onClickExtra rely on.
		m_adapter.add("キャンセル");

		String strforpos = getText();
		ArrayList<String> zzzz = new ArrayList<String>();
		
		for ( String sr : arg ) 
		{
			m_adapter.add( sr );
		}
	}


	public void SetFinishCallBack( JBSimpleCallback arg )
	{
		m_finishCallBack = arg;
	}

	//	//---------------------------------------------------------------//
	//	// ｺﾝﾎﾞﾒﾆｭｰの設定
	//	// コントロールの構成要素 See コントロール要素について ( 外ワク　内部テキスト　内部スピナー）
	//	// 
	//	//---------------------------------------------------------------//
	public void SetParentOfSpinner( ViewGroup tempparent )
	{
		ViewGroup m_parentObj = tempparent;
	    // This spinner becomes the first child of the given parent at zero width and height and
	    // stays invisible, so only its dropdown is seen; it must not already have a parent, or
	    // addView throws.
	    m_interSpiner.setOnItemSelectedListener(this);

		// 内部スピナーを同じ親を持つテキストボックスの直下に配置
		m_parentObj.addView(m_interSpiner,0,0);
		m_interSpiner.setVisibility(View.INVISIBLE);
	}


	public String getText() {
		return m_caption;
	}

	public void setText(String caption) {
		m_caption = caption;
	}

	public void onClickExtra( View view )
	{
		// 前回の選択状態を取得
		String objname2 = getText(); 	// 前回必要

		// 既存リストを元にポジション設定
		int posorgin = m_adapter.getCount();
		int ix;
		// If no row equals the caption, ix ends equal to the count and the cancel row at index 0
		// is selected.
		for ( ix=0;ix < posorgin;ix++ )
		{
			String tmpff = m_adapter.getItem(ix);
			if ( tmpff.compareTo( objname2 ) == 0 )
			{
				m_interSpiner.setSelection(ix);
				break;
			}
		}

		if ( posorgin == ix )
			m_interSpiner.setSelection(0);

		
		m_interSpiner.performClick();							// コンボボックス（スピナー）の起動
		// This tells onWindowFocusChanged that the next focus gain ends this dropdown session;
		// both finish flags are reset so that no earlier pick gets processed.
		m_selectModeOnable = true;

		// ここの更新でするのはエラーになる ...
		m_WindowFinished = false;

		m_WindowFinishedOSver43 = false;
	}

	private boolean		m_WindowFinished = false;
	private boolean		m_WindowFinishedOSver43 = false;

	@Override
	public void onItemSelected( AdapterView<?> parent, View view, int position, long id )
	{
		// From KITKAT on, a pick is processed only once onWindowFocusChanged has set
		// m_WindowFinished; on older versions it is only recorded here and processed when focus
		// returns.
		if ( JTerminalEnviron.m_Os_Version >= Build.VERSION_CODES.KITKAT )
    	{
			// Spinner_move event
			if ( m_WindowFinished == true )
				onItemSelectedEnderProcess2014();
		}
    	else 
    	{
			// Spinner_move event
			// 選択する度に来る
			if ( m_selectModeOnable == true )
			{
				m_WindowFinishedOSver43 = true;					// 43では、ビット単位で立ち上がるようだ。
			}
		}
	}

	public void onItemSelectedEnderProcess2014()
	{
		// Spinner_move event まだこれは帰ってくる
		int position = m_interSpiner.getSelectedItemPosition();
		
		// 実質10.x型から、キャンセルはくるみたい
		if ( position >= 0 )
		{
			// Picking the cancel row leaves the caption unchanged and skips requestFocus.
			String tmpcaption = m_adapter.getItem(position);
			if ( tmpcaption.compareTo("キャンセル") != 0 )
			{
				// 複数連結出力モードー
				if ( m_MultiInputtent == true )
				{
					String mtarget = getText().toString();
					if ( mtarget.compareTo(m_defaultBtnCaption) == 0 )
						mtarget = "";

					{
						// Example: with caption "A/B", picking "C" gives "A/B/C", while picking
						// "B" finds a match and leaves the caption as it is. An empty caption, or
						// one equal to m_defaultBtnCaption, is simply replaced by the pick.
						String[] mm2 =mtarget.split( "\\/" ,-1 );
						if ( mm2.length == 0 )
						{
							setText(tmpcaption);
						}
						else if ( mm2[0].compareTo("")  != 0 )
						{
							int xx = 0;
							for(int lmax = mm2.length;xx<lmax;xx++)
							{
								if (  mm2[xx].compareTo(tmpcaption)  == 0 )
									break;
							}
							
							if ( xx ==  mm2.length )
							{
								tmpcaption = mtarget + "/" + tmpcaption;
								setText(tmpcaption);
							}
						}
						else
							setText(tmpcaption);
					}
				}
				else {
					setText(tmpcaption);
				}

				requestFocus();			//	新規：ここの更新を反映してー
			}
		}
	}


	@Override
	public void onNothingSelected(AdapterView<?> arg0) 
	{
	}


	@Override
	public void onWindowFocusChanged(boolean hasFocus) 
	{


		// Acts only on the first focus gain after onClickExtra; clearing the mode makes later
		// focus changes do nothing.
		if ( hasFocus == true && m_selectModeOnable == true )
		{
    		m_selectModeOnable = false;

			if ( m_finishCallBack != null )					// 通知があればー
			{
		        Handler sharehandler = new Handler();
				// The callback runs on the handler's looper after this method returns, so on older
				// versions it sees the caption already updated below.
				sharehandler.post( new Runnable()
					{
						@Override
						public void run()
						{
							m_finishCallBack.CallbackJump(SpinnerRap.this);
						}
					}
				);
			}

			if ( JTerminalEnviron.m_Os_Version >= Build.VERSION_CODES.KITKAT )
			{
				m_WindowFinished = true;				// 選択が消えたーさー
			}
			else
			{
				if ( m_WindowFinishedOSver43 )			// もし４３の場合は、ここでOK
				{
					onItemSelectedEnderProcess2014();		// なぜか遅い
				}
			}
		}
		
	}



    class StringArrayAdapter2 extends ArrayAdapter<String>
    {
        public StringArrayAdapter2(Context context, int textViewResourceId, List<String> objects)
        {
            super(context, textViewResourceId, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
        	int nnr = parent.getChildCount();

        	for ( int xxm= 0; xxm < nnr;xxm++)
        	{
        		View xxx = parent.getChildAt(xxm);
        		String cls = xxx.toString();
        	}


        	
        	// これはリストの枠
        	TextView item = new TextView(m_Context);

    		// The padding is shared by all instances through static fields. The first row built
    		// records a plain TextView's default padding and applies nothing; later rows reuse
    		// those values.
    		if ( m_padbottom == -1 )
    		{
				m_padleft = item.getPaddingLeft();
			    m_padright = item.getPaddingRight();
			    m_padtop = item.getPaddingTop();
			    m_padbottom = item.getPaddingBottom();
    		}
    		else 
			   item.setPadding ( m_padleft, m_padtop, m_padright, m_padbottom );

    		
    		
    		// 27 ->  35*2
        	Resources r = getContext().getResources();
        	float m_density = r.getDisplayMetrics().density;
			JDouble Oretio = new JDouble(); 
			JDouble Wratio = new JDouble(); 
			JTerminalEnviron.GetResolutionRatio(Oretio ,Wratio );			// フォントー依存文字サイズー
			// Example: a ratio of 1.0 and a density of 2.0 give a font value of 35, a text size of
			// 70 dip, and a height of 70 plus half, which is 105 pixels.
			float  mfontsize2 =(int)(35.0f *Oretio.getValue() );

        	// 縦はあとで調整してー
        	float layoutsize = mfontsize2;
        	layoutsize = layoutsize*m_density;         
        	layoutsize =  (int)( layoutsize + (int)(layoutsize *0.5));

        	item.setTextColor(Color.BLUE);  
			item.setTextSize( TypedValue.COMPLEX_UNIT_DIP, mfontsize2*2 );
			item.setHeight((int)layoutsize);
        	item.setBackgroundColor(Color.CYAN);
             
        	item.setText( item.getText()+"22" );
        	
            return item;
        }
    }

    /**
     * -1 means no padding has been recorded yet.
     */
    static int   m_padbottom = -1;
    static int   m_padleft = 0;
    static int   m_padright = 0;
    static int   m_padtop = 0;
}
