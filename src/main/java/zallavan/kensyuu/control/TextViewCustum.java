/*
 * Text view that starts with placeholder text and a base size of 30 dip, rescaled through jbase by
 * the font resolution ratio, with equal padding on all sides scaled to the device.
 */
package zallavan.kensyuu.control;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import zallavan.kensyuu.JTerminalEnviron;
import zallavan.kensyuu.base.jbase;
import zallavan.kensyuu.primitive.JDouble;

public class TextViewCustum extends TextView
{
	Context m_context = null;
	
	public TextViewCustum(Context context ) 
	{
		super( context );
		Initter( context );
	}

	public TextViewCustum(Context context, AttributeSet attrs ) 
	{
		super(context, attrs );
		Initter( context );
	}

	public TextViewCustum(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs,defStyle);
		Initter( context );
	}

	
	private void Initter( Context inputcontext )
	{
		m_context = inputcontext;
		
		setText( "TEST" );

		// フォントーサイズー設定
		JDouble Oretio = new JDouble(); 
		JDouble Wratio = new JDouble(); 
		JTerminalEnviron.GetResolutionRatio(Oretio ,Wratio );	// フォントー依存文字サイズー
		setTextSize( TypedValue.COMPLEX_UNIT_DIP, 30 );					// ここの設定値が基準となる

		// フォントーのアップダウンか?の設定
		jbase.GetAllViewsOfResizeingFontsize( this ,(float)Oretio.getValue() );

		// 上下左右のパディング
		int diff = (int)JTerminalEnviron.GetResolutionRatioKantan(13);

		// The scaled value for 13 is truncated to whole pixels and used for all four sides.
		setPadding(diff,diff,diff,diff);
	}
}
