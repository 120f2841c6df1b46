/*
 * Keeps a palette of Colormake_data entries and saves it to a versioned binary file. Each entry
 * has a display color, a name and a range string in m_Bikou. FileLoad reads the file through
 * ReadSVTh. When the file is missing or unreadable, it rebuilds the defaults with DefaultSet8Col,
 * which pads the list to nine entries, fills them and saves through FileSave, GetBytes and
 * WriteSVTh. GetColorHSVRange turns one entry's range string into a jbaseColor.HSV_Range, and
 * GetNinsikiColor picks a palette index from a comma list of per-entry scores, checking entries in
 * an order set by their color names. The default and test setups write indices 0–8 and assume at
 * least nine entries exist.
 */
package be.solvifen.base.primitive;

import android.content.Context;
import android.graphics.Color;

import be.solvifen.AppData;
import be.solvifen.base.cmCopyUtil;
import be.solvifen.base.jbaseColor;
import be.solvifen.base.jbaseFile;
import be.solvifen.base.jbaseMoji;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;

public class Colormake_dataContoroller
{
	/**
	 * Format version, written as the first byte of every save; ReadSVTh refuses data whose first
	 * byte is greater than this value.
	 */
	byte	m_version = 1;
	/**
	 * Public and replaced wholesale by DeepCopyInterdata, FileLoad and ReadSVTh, so holders of an
	 * old reference keep the old list; the default and test setups index entries 0 to 8 directly.
	 */
	public		ArrayList<Colormake_data>		m_Colorpalette = new ArrayList<Colormake_data>();					// パレット

//===============================================================================
//	★	データを深いコピー
//===============================================================================
	public void DeepCopyInterdata(Colormake_dataContoroller data)
	{
		// Only the palette list is copied; m_version keeps this object's value.
		try{
			// On any failure the catch below only logs, and this object keeps the list it had
			// before the call.
			this.m_Colorpalette = (ArrayList<Colormake_data>) cmCopyUtil.deepCopy( data.m_Colorpalette );

		}catch(Throwable e){	// Exception Errorもこれ
			AppData.SCH2( e.toString() );
		}
		return;
	}
//===============================================================================
//	★	初期設定・色選択
//===============================================================================
	public void DefaultSet8Col( Context ctx, String aPath )
	{
		int		nn, kk;
		// Pads only when fewer than nine entries exist, appending after them; e.g. with 3 entries
		// loaded, kk = 6 and color[0] to color[5] are added as indices 3 to 8.
		if( m_Colorpalette.size() < 9 ){	// まだデータが無いとき
			kk = 9 - m_Colorpalette.size();
			// Nine starter colors; kk is at most 9, so color[nn] stays in bounds.
			int		[]color = {Color.rgb(0, 0, 0), Color.rgb(200, 0, 0), Color.rgb(0, 200, 0), Color.rgb(0, 0, 200)
								, Color.rgb(100, 100, 0), Color.rgb(0, 100, 100), Color.rgb(100, 0, 100), Color.rgb(200, 200, 0), Color.rgb(200, 200, 0)};
			for( nn=0; nn < kk; nn++ ){
				Colormake_data		newdata = new Colormake_data();
				newdata.m_Colorref = color[nn];
				m_Colorpalette.add( newdata );
			}
			// This save writes the freshly padded list before any names or ranges below are
			// assigned; the save at the end of the method writes the final values.
			this.FileSave( aPath );
			// A null ctx, as FileLoad passes, skips the media scan but not the save.
			if( ctx != null ) jbaseFile.MediaScan2( ctx, aPath );	// メディアスキャン
		}
		// For entries 0 to 3 the color is given directly; for 4 to 8 it is computed from the range
		// string, so m_Bikou must be set before the line that derives m_Colorref from it.
		nn = 0;
		m_Colorpalette.get(nn).m_Colorref = Color.rgb(143, 93, 44);;
		m_Colorpalette.get(nn).m_Bikou = "10,20#96,255#32,255";
		m_Colorpalette.get(nn).m_Colorname = "黄";
		nn = 1;
		m_Colorpalette.get(nn).m_Colorref = Color.rgb(62, 143, 143);
		m_Colorpalette.get(nn).m_Bikou = "60,120#32,255#32,255";
		m_Colorpalette.get(nn).m_Colorname = "青";
		nn = 2;
		m_Colorpalette.get(nn).m_Colorref = Color.rgb(207, 129, 142);
		m_Colorpalette.get(nn).m_Bikou = "160,10#64,128#160,255";
		m_Colorpalette.get(nn).m_Colorname = "ピンク";
		nn = 3;
		m_Colorpalette.get(nn).m_Colorref = Color.rgb(207, 51, 77);
		m_Colorpalette.get(nn).m_Bikou = "160,10#128,255#160,255";
		m_Colorpalette.get(nn).m_Colorname = "赤";
		nn = 4;	// 黄色の濃淡
		m_Colorpalette.get(nn).m_Bikou = "20,25#0,224#128,255";
		m_Colorpalette.get(nn).m_Colorname = "黄2";
		m_Colorpalette.get(nn).m_Colorref = jbaseColor.GetRGBOfHSV_HSV_haniTorgb(jbaseColor.GetColorHSVRange( m_Colorpalette.get(nn).m_Bikou ));
		nn = 5;
		m_Colorpalette.get(nn).m_Bikou = "25,45#0,224#128,255";
		m_Colorpalette.get(nn).m_Colorname = "黄緑";
		m_Colorpalette.get(nn).m_Colorref = jbaseColor.GetRGBOfHSV_HSV_haniTorgb(jbaseColor.GetColorHSVRange( m_Colorpalette.get(nn).m_Bikou ));
		nn = 6;
		m_Colorpalette.get(nn).m_Bikou = "45,90#0,224#128,255";
		m_Colorpalette.get(nn).m_Colorname = "緑";
		m_Colorpalette.get(nn).m_Colorref = jbaseColor.GetRGBOfHSV_HSV_haniTorgb(jbaseColor.GetColorHSVRange( m_Colorpalette.get(nn).m_Bikou ));
		nn = 7;
		m_Colorpalette.get(nn).m_Bikou = "90,160#0,224#128,255";
		m_Colorpalette.get(nn).m_Colorname = "青2";
		m_Colorpalette.get(nn).m_Colorref = jbaseColor.GetRGBOfHSV_HSV_haniTorgb(jbaseColor.GetColorHSVRange( m_Colorpalette.get(nn).m_Bikou ));
		nn = 8;
		m_Colorpalette.get(nn).m_Bikou = "151,174#0,224#128,255";
		m_Colorpalette.get(nn).m_Colorname = "紫";
		m_Colorpalette.get(nn).m_Colorref = jbaseColor.GetRGBOfHSV_HSV_haniTorgb(jbaseColor.GetColorHSVRange( m_Colorpalette.get(nn).m_Bikou ));

		// Reassigns the name, range and color of every entry 0 to 8, so the values set just above
		// are replaced and the file saved next holds these.
		setDefaultHonmeiTableSet();

		// Saved even when no padding happened, so an existing file with nine or more entries gets
		// its first nine overwritten with the defaults.
		this.FileSave( aPath );
		if( ctx != null ) jbaseFile.MediaScan2( ctx, aPath );
	}
//-------------------------------------------------------------------------------
//	本命テーブルの設定、初期設定用
//-------------------------------------------------------------------------------
	private void setDefaultHonmeiTableSet()
	{
		// Any exception, such as a list shorter than nine, is caught and dropped without a log;
		// entries already assigned before the failure keep their new values.
		try{
			int		nn = 0;
			// The names given here match the priority names in GetNinsikiColor, so they decide the
			// order in which those entries are checked there.
			nn = 0;	// 青にするHSV色空間座標
			m_Colorpalette.get(nn).m_Bikou = "90,160#20,235#50,255";
			m_Colorpalette.get(nn).m_Colorref = Color.rgb(0x26, 0x80, 0xFF);
			m_Colorpalette.get(nn).m_Colorname = "青";
			nn = 1;	// 緑にするHSV色空間座標
			m_Colorpalette.get(nn).m_Bikou = "41,75#50,200#45,255";
			m_Colorpalette.get(nn).m_Colorref = Color.rgb(0x20, 0xBA, 0x23);
			m_Colorpalette.get(nn).m_Colorname = "緑";
			nn = 2;	// 紫にするHSV色空間座標
			m_Colorpalette.get(nn).m_Bikou = "161,179#52,115#120,230";
			m_Colorpalette.get(nn).m_Colorref = Color.rgb(0x9B, 0x48, 0xFF);
			m_Colorpalette.get(nn).m_Colorname = "紫";
			nn = 3;	// 白にするHSV色空間座標
			// Range strings follow the layout named at the par1 line below: three comma pairs
			// joined by '#', in the order hue, shade, brightness.
			m_Colorpalette.get(nn).m_Bikou = "173,18#0,40#202,255";
			m_Colorpalette.get(nn).m_Colorref = Color.rgb(0xFF, 0xFF, 0xFF);
			m_Colorpalette.get(nn).m_Colorname = "白";
			nn = 4;	// イマイチ青になるヤシ
			m_Colorpalette.get(nn).m_Bikou = "90,160#5,235#50,255";
			m_Colorpalette.get(nn).m_Colorref = Color.rgb(0x84, 0xC8, 0xFF);
			m_Colorpalette.get(nn).m_Colorname = "薄青";
			nn = 5;	// イマイチ黄色になるヤシ
			m_Colorpalette.get(nn).m_Bikou = "20,25#0,224#128,255";
			m_Colorpalette.get(nn).m_Colorref = Color.rgb(0xFF, 0xFF, 0x00);
			m_Colorpalette.get(nn).m_Colorname = "黄";

			// Entries 6 to 8 share one range string and one color and differ only by name; none of
			// their names is a priority name, so GetNinsikiColor checks them last, in index order.
			nn = 6;	// 非認識のレベルを青バージョンで作る
			String par1 = "90,90" + "#0,255" + "#0,255";	// 高さ、濃淡、明るさ
			int color1 = Color.rgb(0x00, 0xFF, 0xFF);
			m_Colorpalette.get(nn).m_Bikou = par1;
			m_Colorpalette.get(nn).m_Colorref = color1;
			m_Colorpalette.get(nn).m_Colorname = "非認識1";
			nn = 7;
			m_Colorpalette.get(nn).m_Bikou = par1;
			m_Colorpalette.get(nn).m_Colorref = color1;
			m_Colorpalette.get(nn).m_Colorname = "非認識2";
			nn = 8;
			m_Colorpalette.get(nn).m_Bikou = par1;
			m_Colorpalette.get(nn).m_Colorref = color1;
			m_Colorpalette.get(nn).m_Colorname = "非認識3";
		}catch(Throwable e){	// Exception Errorもこれ
		}
		return;
	}
//-------------------------------------------------------------------------------
//	試験用の9分割設定(青)
//-------------------------------------------------------------------------------
	private void setDefault255_9bunaktuBlueTest()
	{
		// Test setup: every entry keeps the hue pair 90,160 and brightness 50,255 while the shade
		// pair changes, raising the lower bound by 10 per entry up to index 6, then lowering the
		// upper bound at 7 and 8. Each color is derived from its range, so set m_Bikou first.
		try{
			int		nn;
			jbaseColor.RGBtoHSV( 39, 221, 155, new int[3], true );
			nn = 0;
			m_Colorpalette.get(nn).m_Bikou = "90,160#0,255#50,255";
			m_Colorpalette.get(nn).m_Colorref = jbaseColor.GetRGBOfHSV_HSV_haniTorgb(jbaseColor.GetColorHSVRange( m_Colorpalette.get(nn).m_Bikou ));
			m_Colorpalette.get(nn).m_Colorname = "wata1";
			nn = 1;
			m_Colorpalette.get(nn).m_Bikou = "90,160#10,255#50,255";
			m_Colorpalette.get(nn).m_Colorref = jbaseColor.GetRGBOfHSV_HSV_haniTorgb(jbaseColor.GetColorHSVRange( m_Colorpalette.get(nn).m_Bikou ));
			m_Colorpalette.get(nn).m_Colorname = "wata2";
			nn = 2;
			m_Colorpalette.get(nn).m_Bikou = "90,160#20,255#50,255";
			m_Colorpalette.get(nn).m_Colorref = jbaseColor.GetRGBOfHSV_HSV_haniTorgb(jbaseColor.GetColorHSVRange( m_Colorpalette.get(nn).m_Bikou ));
			m_Colorpalette.get(nn).m_Colorname = "分割3";
			nn = 3;
			m_Colorpalette.get(nn).m_Bikou = "90,160#30,255#50,255";
			m_Colorpalette.get(nn).m_Colorref = jbaseColor.GetRGBOfHSV_HSV_haniTorgb(jbaseColor.GetColorHSVRange( m_Colorpalette.get(nn).m_Bikou ));
			m_Colorpalette.get(nn).m_Colorname = "分割4";
			nn = 4;
			m_Colorpalette.get(nn).m_Bikou = "90,160#40,255#50,255";
			m_Colorpalette.get(nn).m_Colorref = jbaseColor.GetRGBOfHSV_HSV_haniTorgb(jbaseColor.GetColorHSVRange( m_Colorpalette.get(nn).m_Bikou ));
			m_Colorpalette.get(nn).m_Colorname = "分割5";
			nn = 5;
			m_Colorpalette.get(nn).m_Bikou = "90,160#50,255#50,255";
			m_Colorpalette.get(nn).m_Colorref = jbaseColor.GetRGBOfHSV_HSV_haniTorgb(jbaseColor.GetColorHSVRange( m_Colorpalette.get(nn).m_Bikou ));
			m_Colorpalette.get(nn).m_Colorname = "分割6";
			nn = 6;
			m_Colorpalette.get(nn).m_Bikou = "90,160#60,255#50,255";
			m_Colorpalette.get(nn).m_Colorref = jbaseColor.GetRGBOfHSV_HSV_haniTorgb(jbaseColor.GetColorHSVRange( m_Colorpalette.get(nn).m_Bikou ));
			m_Colorpalette.get(nn).m_Colorname = "分割7";
			nn = 7;
			m_Colorpalette.get(nn).m_Bikou = "90,160#0,245#50,255";
			m_Colorpalette.get(nn).m_Colorref = jbaseColor.GetRGBOfHSV_HSV_haniTorgb(jbaseColor.GetColorHSVRange( m_Colorpalette.get(nn).m_Bikou ));
			m_Colorpalette.get(nn).m_Colorname = "分割8";
			nn = 8;
			m_Colorpalette.get(nn).m_Bikou = "90,160#0,235#50,255";
			m_Colorpalette.get(nn).m_Colorref = jbaseColor.GetRGBOfHSV_HSV_haniTorgb(jbaseColor.GetColorHSVRange( m_Colorpalette.get(nn).m_Bikou ));
			m_Colorpalette.get(nn).m_Colorname = "分割9";
		}catch(Throwable e){	// Exception Errorもこれ
		}
	}
//-------------------------------------------------------------------------------
//	試験用の9分割設定(緑)
//-------------------------------------------------------------------------------
	private void setDefault255_9bunaktuGreenTest()
	{
		// Test setup: after entry 0, the hue pair stays 41,85 and brightness 45,255 while the
		// shade bounds change per entry. Failures such as a short list are swallowed without a
		// log.
		try{
			int		nn;
			jbaseColor.RGBtoHSV( 39, 221, 155, new int[3], true );
			nn = 0;
			m_Colorpalette.get(nn).m_Bikou = "41,75#50,200#45,255";
			m_Colorpalette.get(nn).m_Colorref = jbaseColor.GetRGBOfHSV_HSV_haniTorgb(jbaseColor.GetColorHSVRange( m_Colorpalette.get(nn).m_Bikou ));
			m_Colorpalette.get(nn).m_Colorname = "wata";
			nn = 1;
			m_Colorpalette.get(nn).m_Bikou = "41,85#30,220#45,255";
			m_Colorpalette.get(nn).m_Colorref = jbaseColor.GetRGBOfHSV_HSV_haniTorgb(jbaseColor.GetColorHSVRange( m_Colorpalette.get(nn).m_Bikou ));
			m_Colorpalette.get(nn).m_Colorname = "";
			nn = 2;
			m_Colorpalette.get(nn).m_Bikou = "41,85#40,220#45,255";
			m_Colorpalette.get(nn).m_Colorref = jbaseColor.GetRGBOfHSV_HSV_haniTorgb(jbaseColor.GetColorHSVRange( m_Colorpalette.get(nn).m_Bikou ));
			m_Colorpalette.get(nn).m_Colorname = "分割3";
			nn = 3;
			m_Colorpalette.get(nn).m_Bikou = "41,85#50,220#45,255";
			m_Colorpalette.get(nn).m_Colorref = jbaseColor.GetRGBOfHSV_HSV_haniTorgb(jbaseColor.GetColorHSVRange( m_Colorpalette.get(nn).m_Bikou ));
			m_Colorpalette.get(nn).m_Colorname = "分割4";
			nn = 4;
			m_Colorpalette.get(nn).m_Bikou = "41,85#20,210#45,255";
			m_Colorpalette.get(nn).m_Colorref = jbaseColor.GetRGBOfHSV_HSV_haniTorgb(jbaseColor.GetColorHSVRange( m_Colorpalette.get(nn).m_Bikou ));
			m_Colorpalette.get(nn).m_Colorname = "分割5";
			nn = 5;
			m_Colorpalette.get(nn).m_Bikou = "41,85#20,200#45,255";
			m_Colorpalette.get(nn).m_Colorref = jbaseColor.GetRGBOfHSV_HSV_haniTorgb(jbaseColor.GetColorHSVRange( m_Colorpalette.get(nn).m_Bikou ));
			m_Colorpalette.get(nn).m_Colorname = "分割6";
			nn = 6;
			m_Colorpalette.get(nn).m_Bikou = "41,85#20,190#45,255";
			m_Colorpalette.get(nn).m_Colorref = jbaseColor.GetRGBOfHSV_HSV_haniTorgb(jbaseColor.GetColorHSVRange( m_Colorpalette.get(nn).m_Bikou ));
			m_Colorpalette.get(nn).m_Colorname = "分割7";
			nn = 7;
			m_Colorpalette.get(nn).m_Bikou = "41,85#20,180#45,255";
			m_Colorpalette.get(nn).m_Colorref = jbaseColor.GetRGBOfHSV_HSV_haniTorgb(jbaseColor.GetColorHSVRange( m_Colorpalette.get(nn).m_Bikou ));
			m_Colorpalette.get(nn).m_Colorname = "分割8";
			nn = 8;
			m_Colorpalette.get(nn).m_Bikou = "41,85#20,170#45,255";
			m_Colorpalette.get(nn).m_Colorref = jbaseColor.GetRGBOfHSV_HSV_haniTorgb(jbaseColor.GetColorHSVRange( m_Colorpalette.get(nn).m_Bikou ));
			m_Colorpalette.get(nn).m_Colorname = "分割9";
		}catch(Throwable e){	// Exception Errorもこれ
		}
	}
//-------------------------------------------------------------------------------
//	試験用の9分割設定(ピンク)
//-------------------------------------------------------------------------------
	private void setDefault255_9bunaktuPinkTest()
	{
		// Test setup: entries 2 to 8 all start the hue pair at 10 and widen its upper bound from
		// 13 to 29, leaving shade and brightness at 0,255. Entries 0 and 1 reuse ranges from the
		// default tables.
		try{
			int		nn;
			nn = 0;
			m_Colorpalette.get(nn).m_Bikou = "160,10#64,128#160,255";
			m_Colorpalette.get(nn).m_Colorref = jbaseColor.GetRGBOfHSV_HSV_haniTorgb(jbaseColor.GetColorHSVRange( m_Colorpalette.get(nn).m_Bikou ));
			m_Colorpalette.get(nn).m_Colorname = "wata1";
			nn = 1;
			m_Colorpalette.get(nn).m_Bikou = "175,5#0,224#128,255";
			m_Colorpalette.get(nn).m_Colorref = jbaseColor.GetRGBOfHSV_HSV_haniTorgb(jbaseColor.GetColorHSVRange( m_Colorpalette.get(nn).m_Bikou ));
			m_Colorpalette.get(nn).m_Colorname = "wata2";
			nn = 2;
			m_Colorpalette.get(nn).m_Bikou = "10,13#0,255#0,255";
			m_Colorpalette.get(nn).m_Colorref = jbaseColor.GetRGBOfHSV_HSV_haniTorgb(jbaseColor.GetColorHSVRange( m_Colorpalette.get(nn).m_Bikou ));
			m_Colorpalette.get(nn).m_Colorname = "分割3";
			nn = 3;
			m_Colorpalette.get(nn).m_Bikou = "10,15#0,255#0,255";
			m_Colorpalette.get(nn).m_Colorref = jbaseColor.GetRGBOfHSV_HSV_haniTorgb(jbaseColor.GetColorHSVRange( m_Colorpalette.get(nn).m_Bikou ));
			m_Colorpalette.get(nn).m_Colorname = "分割4";
			nn = 4;
			m_Colorpalette.get(nn).m_Bikou = "10,17#0,255#0,255";
			m_Colorpalette.get(nn).m_Colorref = jbaseColor.GetRGBOfHSV_HSV_haniTorgb(jbaseColor.GetColorHSVRange( m_Colorpalette.get(nn).m_Bikou ));
			m_Colorpalette.get(nn).m_Colorname = "分割5";
			nn = 5;
			m_Colorpalette.get(nn).m_Bikou = "10,19#0,255#0,255";
			m_Colorpalette.get(nn).m_Colorref = jbaseColor.GetRGBOfHSV_HSV_haniTorgb(jbaseColor.GetColorHSVRange( m_Colorpalette.get(nn).m_Bikou ));
			m_Colorpalette.get(nn).m_Colorname = "分割6";
			nn = 6;
			m_Colorpalette.get(nn).m_Bikou = "10,22#0,255#0,255";
			m_Colorpalette.get(nn).m_Colorref = jbaseColor.GetRGBOfHSV_HSV_haniTorgb(jbaseColor.GetColorHSVRange( m_Colorpalette.get(nn).m_Bikou ));
			m_Colorpalette.get(nn).m_Colorname = "分割7";
			nn = 7;
			m_Colorpalette.get(nn).m_Bikou = "10,25#0,255#0,255";
			m_Colorpalette.get(nn).m_Colorref = jbaseColor.GetRGBOfHSV_HSV_haniTorgb(jbaseColor.GetColorHSVRange( m_Colorpalette.get(nn).m_Bikou ));
			m_Colorpalette.get(nn).m_Colorname = "分割8";
			nn = 8;
			m_Colorpalette.get(nn).m_Bikou = "10,29#0,255#0,255";
			m_Colorpalette.get(nn).m_Colorref = jbaseColor.GetRGBOfHSV_HSV_haniTorgb(jbaseColor.GetColorHSVRange( m_Colorpalette.get(nn).m_Bikou ));
			m_Colorpalette.get(nn).m_Colorname = "分割9";
		}catch(Throwable e){	// Exception Errorもこれ
		}
	}
//-------------------------------------------------------------------------------
//	試験用の9分割設定(色相を均等に分割)
//-------------------------------------------------------------------------------
	private void setDefault255_9bunaktuTest()
	{
		// Test setup: hue is cut into nine consecutive bands of about 20 from 0 to 180, each with
		// full shade and brightness ranges, and each color is derived from its band.
		try{
			int		nn;
			int		[]hsv = new int[3];
			jbaseColor.RGBtoHSV( 39, 221, 155, hsv, true );
			jbaseColor.RGBtoHSV( 0, 255, 255, hsv, true );
			nn = 0;
			m_Colorpalette.get(nn).m_Bikou = "0,20#0,255#0,255";
			m_Colorpalette.get(nn).m_Colorref = jbaseColor.GetRGBOfHSV_HSV_haniTorgb(jbaseColor.GetColorHSVRange( m_Colorpalette.get(nn).m_Bikou ));
			m_Colorpalette.get(nn).m_Colorname = "分割1";
			nn = 1;
			m_Colorpalette.get(nn).m_Bikou = "21,40#0,255#0,255";
			m_Colorpalette.get(nn).m_Colorref = jbaseColor.GetRGBOfHSV_HSV_haniTorgb(jbaseColor.GetColorHSVRange( m_Colorpalette.get(nn).m_Bikou ));
			m_Colorpalette.get(nn).m_Colorname = "分割2";
			nn = 2;
			m_Colorpalette.get(nn).m_Bikou = "41,60#0,255#0,255";
			m_Colorpalette.get(nn).m_Colorref = jbaseColor.GetRGBOfHSV_HSV_haniTorgb(jbaseColor.GetColorHSVRange( m_Colorpalette.get(nn).m_Bikou ));
			m_Colorpalette.get(nn).m_Colorname = "分割3";
			nn = 3;
			m_Colorpalette.get(nn).m_Bikou = "61,80#0,255#0,255";
			m_Colorpalette.get(nn).m_Colorref = jbaseColor.GetRGBOfHSV_HSV_haniTorgb(jbaseColor.GetColorHSVRange( m_Colorpalette.get(nn).m_Bikou ));
			m_Colorpalette.get(nn).m_Colorname = "分割4";
			nn = 4;
			m_Colorpalette.get(nn).m_Bikou = "81,100,#0,255#0,255";
			m_Colorpalette.get(nn).m_Colorref = jbaseColor.GetRGBOfHSV_HSV_haniTorgb(jbaseColor.GetColorHSVRange( m_Colorpalette.get(nn).m_Bikou ));
			m_Colorpalette.get(nn).m_Colorname = "分割5";
			nn = 5;
			m_Colorpalette.get(nn).m_Bikou = "101,120#0,255#0,255";
			m_Colorpalette.get(nn).m_Colorref = jbaseColor.GetRGBOfHSV_HSV_haniTorgb(jbaseColor.GetColorHSVRange( m_Colorpalette.get(nn).m_Bikou ));
			m_Colorpalette.get(nn).m_Colorname = "分割6";
			nn = 6;
			m_Colorpalette.get(nn).m_Bikou = "121,140#0,255#0,255";
			m_Colorpalette.get(nn).m_Colorref = jbaseColor.GetRGBOfHSV_HSV_haniTorgb(jbaseColor.GetColorHSVRange( m_Colorpalette.get(nn).m_Bikou ));
			m_Colorpalette.get(nn).m_Colorname = "分割7";
			nn = 7;
			m_Colorpalette.get(nn).m_Bikou = "141,160#0,255#0,255";
			m_Colorpalette.get(nn).m_Colorref = jbaseColor.GetRGBOfHSV_HSV_haniTorgb(jbaseColor.GetColorHSVRange( m_Colorpalette.get(nn).m_Bikou ));
			m_Colorpalette.get(nn).m_Colorname = "分割8";
			nn = 8;
			m_Colorpalette.get(nn).m_Bikou = "161,180#0,255#0,255";
			m_Colorpalette.get(nn).m_Colorref = jbaseColor.GetRGBOfHSV_HSV_haniTorgb(jbaseColor.GetColorHSVRange( m_Colorpalette.get(nn).m_Bikou ));
			m_Colorpalette.get(nn).m_Colorname = "分割9";
		}catch(Throwable e){	// Exception Errorもこれ
		}
	}
//-------------------------------------------------------------------------------
//	試験用の9分割設定(黄)
//-------------------------------------------------------------------------------
	private void setDefault255_9bunaktuYellowTest()
	{
		// Test setup: entries 0 and 1 reuse two yellow ranges from DefaultSet8Col, and entries 2
		// to 8 repeat the widening hue bands of the pink test.
		try{
			int		nn;
			jbaseColor.RGBtoHSV( 39, 221, 155, new int[3], true );
			nn = 0;
			m_Colorpalette.get(nn).m_Bikou = "20,25#0,224#128,255";
			m_Colorpalette.get(nn).m_Colorref = jbaseColor.GetRGBOfHSV_HSV_haniTorgb(jbaseColor.GetColorHSVRange( m_Colorpalette.get(nn).m_Bikou ));
			m_Colorpalette.get(nn).m_Colorname = "wata1";
			nn = 1;
			m_Colorpalette.get(nn).m_Bikou = "10,20#96,255#32,255";
			m_Colorpalette.get(nn).m_Colorref = jbaseColor.GetRGBOfHSV_HSV_haniTorgb(jbaseColor.GetColorHSVRange( m_Colorpalette.get(nn).m_Bikou ));
			m_Colorpalette.get(nn).m_Colorname = "wata2";
			nn = 2;
			m_Colorpalette.get(nn).m_Bikou = "10,13#0,255#0,255";
			m_Colorpalette.get(nn).m_Colorref = jbaseColor.GetRGBOfHSV_HSV_haniTorgb(jbaseColor.GetColorHSVRange( m_Colorpalette.get(nn).m_Bikou ));
			m_Colorpalette.get(nn).m_Colorname = "分割3";
			nn = 3;
			m_Colorpalette.get(nn).m_Bikou = "10,15#0,255#0,255";
			m_Colorpalette.get(nn).m_Colorref = jbaseColor.GetRGBOfHSV_HSV_haniTorgb(jbaseColor.GetColorHSVRange( m_Colorpalette.get(nn).m_Bikou ));
			m_Colorpalette.get(nn).m_Colorname = "分割4";
			nn = 4;
			m_Colorpalette.get(nn).m_Bikou = "10,17#0,255#0,255";
			m_Colorpalette.get(nn).m_Colorref = jbaseColor.GetRGBOfHSV_HSV_haniTorgb(jbaseColor.GetColorHSVRange( m_Colorpalette.get(nn).m_Bikou ));
			m_Colorpalette.get(nn).m_Colorname = "分割5";
			nn = 5;
			m_Colorpalette.get(nn).m_Bikou = "10,19#0,255#0,255";
			m_Colorpalette.get(nn).m_Colorref = jbaseColor.GetRGBOfHSV_HSV_haniTorgb(jbaseColor.GetColorHSVRange( m_Colorpalette.get(nn).m_Bikou ));
			m_Colorpalette.get(nn).m_Colorname = "分割6";
			nn = 6;
			m_Colorpalette.get(nn).m_Bikou = "10,22#0,255#0,255";
			m_Colorpalette.get(nn).m_Colorref = jbaseColor.GetRGBOfHSV_HSV_haniTorgb(jbaseColor.GetColorHSVRange( m_Colorpalette.get(nn).m_Bikou ));
			m_Colorpalette.get(nn).m_Colorname = "分割7";
			nn = 7;
			m_Colorpalette.get(nn).m_Bikou = "10,25#0,255#0,255";
			m_Colorpalette.get(nn).m_Colorref = jbaseColor.GetRGBOfHSV_HSV_haniTorgb(jbaseColor.GetColorHSVRange( m_Colorpalette.get(nn).m_Bikou ));
			m_Colorpalette.get(nn).m_Colorname = "分割8";
			nn = 8;
			m_Colorpalette.get(nn).m_Bikou = "10,29#0,255#0,255";
			m_Colorpalette.get(nn).m_Colorref = jbaseColor.GetRGBOfHSV_HSV_haniTorgb(jbaseColor.GetColorHSVRange( m_Colorpalette.get(nn).m_Bikou ));
			m_Colorpalette.get(nn).m_Colorname = "分割9";
		}catch(Throwable e){	// Exception Errorもこれ
		}
	}

//===============================================================================
//	★	ファイル取りあつかい
//===============================================================================
//-------------------------------------------------------------------------------
//	ファイル読み出し
//-------------------------------------------------------------------------------
	public boolean FileLoad( String aPath )
	{
		try{
		FileInputStream fis;
		DataInputStream dis;
			// Cleared first, so the missing-file branch below starts from an empty list and
			// DefaultSet8Col creates all nine entries.
			this.m_Colorpalette.clear();
			File	sf = new File( aPath );
			if(sf.exists()){
				fis = new FileInputStream( aPath );
				dis = new DataInputStream( fis );
				// The finally block closes both streams whether ReadSVTh succeeds or throws.
				try{
					ReadSVTh( dis );
				}finally{
					dis.close();
					fis.close();
				}
			}else{
				// The defaults are built and written to aPath, but false is returned so the caller
				// can tell that nothing was read from disk.
				this.DefaultSet8Col( null, aPath );
				return( false );
			}
			return( true );
		}catch(Throwable e){	// Exception Errorもこれ
			AppData.SCH2( e.toString() );
			// Entries read before the error stay in the list; with 8 or more they are kept as they
			// are, while fewer are padded to nine and overwritten with the defaults, which are
			// then saved.
			if( this.m_Colorpalette.size() < 8 ){	// 読み込めた色が足りないときは初期設定で作り直す
				this.DefaultSet8Col( null, aPath );
			}
		}
		return( false );
	}
//-------------------------------------------------------------------------------
//	ファイル保存
//-------------------------------------------------------------------------------
	public boolean FileSave( String aPath )
	{
		try{
			// RandomAccessFile in "rw" mode writes from offset 0 without truncating, so the old
			// file is removed first; otherwise a shorter new palette would leave old bytes after
			// it.
			jbaseFile.deleteFile( aPath );
			byte	[]datas = GetBytes();
			// By this point the old file has already been deleted, so a null result leaves no file
			// at aPath.
			if(datas == null){
				AppData.SCH2( "Colormake_dataContoroller::FileSave:datas == NULL" );
				return( false );
			}
			File	sf = new File( aPath );
			long fileLength = sf.length();
			// Mode "rw" creates the file again, since it was just deleted.
			RandomAccessFile raf = new RandomAccessFile( sf, "rw" );
			try{
				raf.write( datas );
			}finally{
				raf.close();
			}
			return( true );
		}catch(Throwable e){	// Exception Errorもこれ
			AppData.SCH2( e.toString() );
		}
		return( false );
	}
//-------------------------------------------------------------------------------
//	バイトデータで取得
//-------------------------------------------------------------------------------
	public byte[] GetBytes()
	{
		try{
		// 8000000 is only the starting buffer capacity; toByteArray returns just the bytes that
		// were written.
		ByteArrayOutputStream bos = new ByteArrayOutputStream( 8000000 );
		DataOutputStream dos = new DataOutputStream( bos );
			WriteSVTh( dos );
			// Closing the DataOutputStream flushes it, so the buffer is complete before
			// toByteArray is called.
			dos.close();
			byte[] retBytes = bos.toByteArray();
			bos.close();
			return( retBytes );
		}catch(Throwable e){	// Exception Errorもこれ
			AppData.SCH2( e.toString() );
		}
		// Reached only when serialization failed; FileSave treats null as a failed save.
		return( null );
	}
//===============================================================================
//	★	指定カラーのHSV範囲取得
//===============================================================================
	public jbaseColor.HSV_Range GetColorHSVRange( int aTableIndex )
	{
		// An index at or past the list size gives null, but a negative index is not checked here
		// and get throws.
		if( m_Colorpalette.size() <= aTableIndex ) return( null );	// おかしい
		// An entry with an empty range string gives null instead of being handed to the parser.
		if( m_Colorpalette.get(aTableIndex).m_Bikou.compareTo("") == 0 ) return( null );
		return( jbaseColor.GetColorHSVRange( m_Colorpalette.get(aTableIndex).m_Bikou ) );
	}
//===============================================================================
//	★	認識色を得る
//===============================================================================
	public int GetNinsikiColor( final String aPArea )
	{
		// colnt is taken once, and the tables built below all have that length.
		int nn = -1, colnt = m_Colorpalette.size();
		try{
			// 座標を優先的に読むための構造体
			class InterColGrifan
			{
				boolean			m_useFlag = false;	// 使用フラグ
				int				m_index = 0;		// 認識色テーブルのインデックス
				String		m_ColorName = "";
			};
			// One helper per palette entry, holding its index, its name and whether it has been
			// given a position yet.
			InterColGrifan	[]coltbl = new InterColGrifan[colnt];
			for( nn = 0; nn < colnt; nn++ ){
				coltbl[nn] = new InterColGrifan();
				coltbl[nn].m_index = nn;
				coltbl[nn].m_ColorName = m_Colorpalette.get(nn).m_Colorname;
			}
				// Entries whose names appear here are checked first, in this order; names must
				// match exactly.
				String	JAutoSettingCalor[] = { "青", "緑", "薄青", "紫","黄", "白" };	// ★優先する色名の順
				
				int[] robjes = new int[colnt];			// 元のインデクスにセット
				int rob = 0;
				// For each priority name only the first entry with that name gets the next
				// position; a second entry with the same name is placed by the leftover loop
				// below.
				for( int kok = 0; kok < 6; kok++ ){	// ★優先する色名の順に並べる
					for( nn = 0; nn < colnt; nn++ ){
						if( JAutoSettingCalor[kok].compareTo( coltbl[nn].m_ColorName ) == 0 ){
							robjes[nn] = rob++;
							coltbl[nn].m_useFlag = true;
							break;
						}
					}
				}
				// 最後に残った奴に
				for( nn = 0; nn < colnt; nn++ ){
					if( coltbl[nn].m_useFlag == false ){
						coltbl[nn].m_useFlag = true;
						robjes[nn] = rob++;
					}
				}
				// ▼logtableに展開
				int[] logtable = new int[colnt];	// 元のデータ
				// Inverts robjes into logtable, which maps position to palette index. With the
				// default names 青,緑,紫,白,薄青,黄 followed by three others, robjes =
				// [0,1,3,5,2,4,6,7,8] and logtable = [0,1,4,2,5,3,6,7,8].
				for( nn = 0; nn < colnt; nn++ )
					logtable[robjes[nn]] = nn;
				// Field i of aPArea is the score of palette entry i; fields are read in priority
				// order rather than in index order.
				String []sfly = jbaseMoji.splitReal( aPArea, "," );
				for( nn = 0; nn < colnt; nn++ ){
					// If aPArea has fewer fields than the palette has entries, this index throws,
					// and the catch returns -1.
					String ss = sfly[logtable[nn]];
					// Fields that jbaseMoji.DoubleCheck rejects are skipped, not treated as zero.
					if( !jbaseMoji.DoubleCheck( ss ) )
						continue;
					double dd = Double.parseDouble( ss );
					// Returns the palette index, not the position. With the table above and scores
					// "0,0,1,0,1,0,0,0,0", index 4 is reached before index 2 and is returned.
					if( 0.9999 <= dd )	return( logtable[nn] );
				}
		}catch(Throwable e){	// Exception Errorもこれ
			AppData.SCH2( e.toString() );
		}
		// -1 means no field reached 0.9999, or an error occurred.
		return( -1 );
	}
//===============================================================================
//	★	オーソドックスにバイトデータ読み書き
//===============================================================================
	public void ReadSVTh( DataInputStream de ) throws Exception
	{
		try{
			byte	byte000;
			// A version byte equal to or lower than m_version is accepted and read with the same
			// layout.
			byte000 = de.readByte();
			if( byte000 > this.m_version ){
				String str = String.format( "Colormake_dataContoroller VersionError(%d)", byte000 );
				throw new Exception( str );
			}
			int			int000;
			int000 = de.readInt();
			// Cleared before the entries are read, so after a failure the list holds only the
			// entries read so far; a negative count leaves it empty.
			m_Colorpalette.clear();
			for( int nn = 0; nn < int000; nn++ ){
				Colormake_data		newdata = new Colormake_data();
				// Each entry reads its own fields from the same stream, so entries must be read in
				// the order they were written.
				newdata.ReadSVTh( de );
				m_Colorpalette.add( newdata );
			}
		}catch(Throwable e){	// Exception Errorもこれ
			AppData.SCH2( e.toString() );
			// The original error is only logged; callers get this generic message, which FileLoad
			// catches.
			throw new Exception( "Colormake_dataContoroller read error" );
		}
	}
	public void WriteSVTh( DataOutputStream de ) throws Exception
	{
		try{
			// Layout is the version byte, then the entry count as an int, then each entry in list
			// order; ReadSVTh must read in the same order.
			byte	byte000 = m_version;
			de.writeByte( byte000 );
			int			int000 = m_Colorpalette.size();
			de.writeInt( int000 );
			for( int nn = 0; nn < int000; nn++ ){
				m_Colorpalette.get(nn).WriteSVTh( de );
			}
		}catch(Throwable e){	// Exception Errorもこれ
			AppData.SCH2( e.toString() );
			// Wraps any failure, including one from an entry's own WriteSVTh, so GetBytes logs it
			// and returns null.
			throw new Exception( "Colormake_dataContoroller write error" );
		}
	}
};
