/*
 * Converts colours between RGB and HSV, and turns an HSV range parsed from text into one
 * representative RGB colour. GetColorHSVRange builds an HSV_Range from "H,H#S,S#V,V" text.
 * GetRGBOfHSV_HSV_hani takes the midpoint of each range, scales hue from 0–180 and saturation and
 * value from 0–255 down to 0–1, and passes them to ColorChange_HSVtoRGB. GetRGBOfHSV_HSV_haniTorgb
 * packs that triple into an Android colour int. RGBtoHSV converts the other way, and with to255
 * set it gives the same 0–180 / 0–255 scale the range fields use.
 */
package be.solvifen.base;

import android.graphics.Color;

public class jbaseColor 
{
	/*************************************************************************
		HSVの範囲を設定するためのデータ
	*************************************************************************/
	public static class HSV_Range
	{
		/**
		 * Bounds are whole numbers on the scale GetRGBOfHSV_HSV_hani expects: hue 0–180,
		 * saturation and value 0–255.
		 */
		public int m_HMin = 0;
		public int m_HMax = 0;
		public int m_SMin = 0;
		public int m_SMax = 0;
		public int m_VMin = 0;
		public int m_VMax = 0;
	}
	/*******************************************************************************
	概要	カラー変換	HSV→RGB
	書式	ColorChange_HSVtoRGB(float H, float S, float V, int m_RGB[])
					H	色相	0以上1以下
					S	彩度	0以上1以下
					V	明度	0以上1以下
	*******************************************************************************/
	static public void ColorChange_HSVtoRGB(float H, float S, float V, int m_RGB[])
	{
		float r, g, b;
		// With zero saturation every channel equals V, which gives a grey, and hue is ignored.
		if (S > 0) 
		{
			// Hue is split into six sectors: i picks the sector and f the position inside it.
			// Example: H = 0.5, S = 1, V = 1 gives H = 3, i = 3, f = 0, so r = 0, g = 1, b = 1,
			// which is (0, 255, 255).
			H *= 6;
			int i = (int) H;
			float f = H - (float) i;
			switch (i) 
			{
				case 1:
				r = V * (1 - S * f);
				b = V * (1 - S);
				g = V;
				break;
				case 2:
				r = V * (1 - S);
				b = V * (1 - S * (1 - f));
				g = V;
				break;
				case 3:
				r = V * (1 - S);
				b = V;
				g = V * (1 - S * f);
				break;
				case 4:
				r = V * (1 - S * (1 - f));
				b = V;
				g = V * (1 - S);
				break;
				case 5:
				r = V;
				b = V * (1 - S * f);
				g = V * (1 - S);
				break;
				// The default case covers sector 0 and also H = 1.0, where i is 6; with f = 0 that
				// gives the same red as H = 0.
				default:
				b = V * (1 - S);
				r = V;
				g = V * (1 - S * (1 - f));
				break;
			}
		}
		else 
		{
			b = r = g = V;
		}
		
		// Channels are truncated, not rounded, and the caller's array needs at least three slots.
		m_RGB[0] = (int) (r * 255.0);		// 赤
		m_RGB[1] = (int) (g * 255.0);		// 緑
		m_RGB[2] = (int) (b * 255.0);		// 青
	}	

	/*********************************************************************************************
	概要	色範囲を文字列に格納されたフォーマットから構造体データを生成する
	文字列	H最小値,H最大値#S最小値,S最大値#V最小値,V最大値
	*********************************************************************************************/
	static public HSV_Range GetColorHSVRange(String pt_hsv_str)
	{
		HSV_Range r1 = new HSV_Range();
		String[] pt_tmp;
		// Empty text returns null. A null string throws NullPointerException from compareTo, and a
		// non-numeric field throws NumberFormatException from parseInt, because neither exception
		// is caught.
		if(pt_hsv_str.compareTo("") == 0 ) return null;
		/******************************************
			#で分解	a[0] H範囲
					a[1] S範囲
					a[2] V範囲
		******************************************/
		pt_tmp = pt_hsv_str.split("\\#");
		if(pt_tmp.length != 3) return null;
		String[] s1;
		String[] sh;
		String[] sv;
		// s1, sh and sv hold the H, S and V pairs respectively. Example: "0,30#100,255#50,255"
		// gives H 0–30, S 100–255 and V 50–255.
		s1 = pt_tmp[0].split("\\,");
		sh = pt_tmp[1].split("\\,");
		sv = pt_tmp[2].split("\\,");
		if(s1.length != 2  || sh.length != 2 || sv.length != 2) return null;
		r1.m_HMin = Integer.parseInt(s1[0]);
		r1.m_HMax = Integer.parseInt(s1[1]);
		r1.m_SMin = Integer.parseInt(sh[0]);
		r1.m_SMax = Integer.parseInt(sh[1]);
		r1.m_VMin = Integer.parseInt(sv[0]);
		r1.m_VMax = Integer.parseInt(sv[1]);
		return r1;
	}
	/******************************************************************************
	概要	内部データのHSVの範囲を加味RGBに変換する
	*******************************************************************************/
	static public int [] GetRGBOfHSV_HSV_hani(HSV_Range yuusyu_hani)
	{
		int cs[] = new int[3];
		double rgb_h1 = (double) yuusyu_hani.m_HMin / 180.0;
		double rgb_s1 = (double) yuusyu_hani.m_SMin / 255.0;
		double rgb_v1 = (double) yuusyu_hani.m_VMin / 255.0;
		double rgb_h2 = (double) yuusyu_hani.m_HMax / 180.0;
		double rgb_s2 = (double) yuusyu_hani.m_SMax / 255.0;
		double rgb_v2 = (double) yuusyu_hani.m_VMax / 255.0;
		
		// A minimum above the maximum means the hue range wraps past the top, so adding 1 to the
		// maximum puts the average between them. Example: HMin 170 and HMax 10 give 0.944 and
		// 1.056, which average 1.0; the next step wraps that to 0.0, which is red.
		if(rgb_h1 > rgb_h2)
		{
			rgb_h2 = rgb_h2 +1.0; 
		}
		double rh = (rgb_h1 + rgb_h2) /2.0;
		if(rh >= 1.0) rh = rh - 1.0;
		double rs = (rgb_s1 + rgb_s2) /2.0;
		double rv = (rgb_v1 + rgb_v2) /2.0;
		ColorChange_HSVtoRGB((float) rh, (float)rs ,(float) rv, cs);
		return cs;
	}
	/**********************************************************************************************
		中継するためのメソッド
	**********************************************************************************************/
	static public int GetRGBOfHSV_HSV_haniTorgb(HSV_Range yuusyu_hani)
	{
		int cs[] =  null;
		cs = GetRGBOfHSV_HSV_hani( yuusyu_hani);
		// Color.rgb packs the three channels with full alpha.
		return Color.rgb(cs[0], cs[1], cs[2]);
	}
	/*****************************************************************************************************************************
		RGBをHSVに変換を行います。 
		
		@return HSV値を格納した配列。配列の[0]が色相、[1]が彩度、[2]が明度となります。
		@param red
		@param green
		@param blue
		@param to255 変換後の値を255に変換する場合はtrueを指定。
	******************************************************************************************************************************/
	public static int m_stocRed;
	public static int m_stocGreen;
	public static int m_stocBlue;
	
	static public void RGBtoHSV(int red, int green, int blue, int[] m_hsv, boolean to255) 
	{
		double h = 0; 
		double s = 0; 
		double v = 0;
		
		double max;
		if (red < green) 
		{
			max = (double) green;  
		} 
		else 
		{ 
			max = (double) red; 
		}
		if (max < blue) 
		{
			max = (double) blue;
		}
		 
		double min;
		if (red > green) 
		{ 
			min = (double) green;  
		}
		else 
		{
			min = (double) red;
		}
		if (min > blue) 
		{
			min = (double) blue;
		}
		
		// Value starts as a percentage of 255 and hue as degrees; both are rescaled at the end
		// only when to255 is set.
		v = max / 255 * 100;
		// Equal channels, black included, give hue and saturation 0, and this branch also keeps
		// the later division by max from running when max is 0.
		if (Math.abs(max - min) < 1e-10) 
		{
			h = 0;
			s = 0;
		}
		else 
		{ if (Math.abs(max - red) < 1e-10) 
			{
				// When channels tie for the maximum, the first matching test wins: red, then
				// green, then blue. Example: (0, 0, 255) reaches the blue branch with h = 240,
				// which to255 halves to 120.
				h = h + 60 * (green - blue) / (max - min);
			}
			else if (Math.abs(max - green) < 1e-10) 
			{
				h = h + 60 * (blue - red) / (max - min) + 120;
			}
			else if (Math.abs(max - blue) < 1e-10) 
			{
				h =  h+ 60 * (red- green) / (max - min) + 240;
			}
		
			if (360 < h) 
			{
				h =h- 360;
			}
			else if (h< 0) 
			{
				h = h+360;
			}
		s = (max - min) / max * 100; 
		}
		// Example: (255, 0, 0) gives h = 0, s = 100, v = 100, which scales to (0, 255, 255).
		if (to255) 
		{
			h = (h / 2);
			s = (s / (double)100 * (double) 255);
			v = (v / (double)100 * (double) 255); 
		}
		// (int) truncates each result toward zero.
		m_hsv[0] = (int)h;
		m_hsv[1] = (int)s; 
		m_hsv[2] = (int)v;
		m_stocRed=0;
		m_stocGreen=0;
		m_stocBlue	=0;
		return;
	}	
}
