/*
 * Static string helpers for numeric text, kanji numerals, Shift_JIS byte buffers and line
 * splitting. The integer checks go through IntCheckB2, whose reject value is "" or "0". The
 * encoders turn text into MS932 bytes and, with iskanji1, cut fixed-size zero-padded buffers only
 * between characters; the zero-terminated decoder reads those buffers back.
 */
package be.solvifen.base;

import android.widget.TextView;

import be.solvifen.base.primitive.JInteger;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;

public class jbaseMoji {
	//----------------------static 関数---------------------------

	public static boolean DoubleCheck(String mojiretsu) {
		// Empty input returns false without parsing, and null throws inside the try, which also
		// yields false. parseDouble itself accepts surrounding whitespace, exponents such as
		// "1e3", and "NaN".
		try {
			if (mojiretsu.length() == 0) return false;
			Double.parseDouble(mojiretsu);
		}
		catch (Exception e) {
			return false;
		}
		return true;
	}
	public static Double DoubleCheckControl(TextView txt) {
		String s = txt.getText().toString(); 
		if (DoubleCheck(s)) {
			return Double.parseDouble(s);
		}
		return null;
	}

	/*
	 * 整数として解釈できる文字列か
	 * 小数点を含むものや空文字は整数扱いにしない
	 */
	public static boolean IntCheck(String mojiretsu) {
		// IntCheckB2 with pIsZeroSyori false returns "" for every rejected form, including a lone
		// "-" or a leading "+". Digit strings beyond the int range still pass.
		if (IntCheckB2(mojiretsu, false).compareTo("") != 0)
			return true;
		else
			return false;
	}
	public static boolean LongCheck(String mojiretsu) {
		try {
			Long.parseLong(mojiretsu);
		} catch (Exception e) {
			return false;
		}
		return true;
	}
	public static Integer IntCheckControl(TextView txt) {
		String s = txt.getText().toString(); 
		if (IntCheck(s)) {
			try {
				// Covers digit strings that IntCheck accepts but that overflow int, such as
				// "99999999999".
				return Integer.parseInt(s);
			} catch (NumberFormatException e) {
				return null;
			}
		}
		return null;
	}
	//整数として入力された場合はその文字列を返す
	//整数でない場合は pIsZeroSyori が true なら "0"、false なら "" を返す
	//小数は pIsZeroSyori が true なら整数部を返す
	public static String IntCheckB2(String pStr, boolean pIsZeroSyori) {
		// The reject value is picked from this pair by pIsZeroSyori. For example, "-12.7" with
		// true drops the sign, cuts "12" at the dot and returns "-12"; with false it returns "".
		String setzero1[] = {"", "0"};

		try {
			String s = "";
			if (pStr == null) return setzero1[pIsZeroSyori ? 1 : 0];
			if (pStr.compareTo("") == 0) return setzero1[pIsZeroSyori ? 1 : 0];
			int uc = 1;

			s = pStr;
			//-チェック
			if (s.indexOf("-") == 0) {
				if (s.length() == 1) return setzero1[pIsZeroSyori ? 1 : 0];
				uc = -1;
				s = s.substring(1);
			}
			if (s.length() == 0) return setzero1[pIsZeroSyori ? 1 : 0];
			//小数点チェック
			if (s.indexOf(".") != -1) {
				if (!pIsZeroSyori) return "";
				s = s.substring(0, s.indexOf("."));
			}
			//数値チェック
			for (char c : s.toCharArray()) {

				// Only ASCII digits pass; a '+', spaces or full-width digits give the reject
				// value.
				if (c != '0' && c != '1' && c != '2' && c != '3' && c != '4' &&
						c != '5' && c != '6' && c != '7' && c != '8' && c != '9' ) {
					return setzero1[pIsZeroSyori ? 1 : 0];
				}
			}
			if (uc == -1) s = "-" + s;
			return s;
		}
		catch (Throwable ex) {
		}
		return setzero1[pIsZeroSyori ? 1 : 0];

	}
	/**
	 * Any string IntCheckB2 passes but parseInt rejects, such as digits beyond the int range,
	 * yields 0.
	 */
	public static int ParseIntB2NULLST(String s) {
		s = IntCheckB2(s, true);
		try {
			return Integer.parseInt(s);
		} catch(Throwable e) {
			return 0;
		}
	}
	public static boolean isJapanWord(String s) {
		for (char c : s.toCharArray()) {
			// Any char from U+3041 upward counts, which covers kana and kanji but also every later
			// block, such as full-width forms.
			if (c >= 'ぁ') return true;
		}
		return false;
	}

	public static boolean is16SinHexCheck(String pWariPer) {
		for (char c : pWariPer.toCharArray()) {
			if (c == '0' ||
					c == '1' ||
					c == '2' ||
					c == '3' ||
					c == '4' ||
					c == '5' ||
					c == '6' ||
					c == '7' ||
					c == '8' ||
					c == '9' ||
					c == 'a' ||
					c == 'b' ||
					c == 'c' ||
					c == 'd' ||
					c == 'e' ||
					c == 'f' ||
					c == 'A' ||
					c == 'B' ||
					c == 'C' ||
					c == 'D' ||
					c == 'E' ||
					c == 'F' ) {
				
			}
			else {
				return false;
			}
		} //for
		return true;
	}

	public static String[] splitReal(String pStr, String pGen) {
		int pos = 0;
		int fromst = 0;
		ArrayList<String> retlst = new ArrayList<String>();
		for (;;) {

			// Unlike String.split, empty fields are kept, including trailing ones: "a,,b," with
			// "," gives ["a", "", "b", ""]. The search resumes one char past each match, so pGen
			// is expected to be one character.
			pos = pStr.indexOf(pGen, fromst);
			if (pos == -1) {
				retlst.add(pStr.substring(fromst, pStr.length()));
				break;
			}
			retlst.add(pStr.substring(fromst, pos));
			fromst = pos + 1;
		}
		return retlst.toArray(new String[0]);
	}
	// 小数有効桁数
	public static String KetaFormatBrHikisuu(int pKeta) {

		// For example, 2 gives "%.2f", while zero or less gives "%d", which needs an integral
		// argument.
		if (pKeta <= 0)
			return "%d";
		else
			return String.format("%%.%df", pKeta);
	}

	//戻り値は小数点以下の桁数　　　数値ではない場合はnull;
	public static JInteger getCountSyousuutenn(String s) {
		JInteger ret = new JInteger();
		try {
			if(!DoubleCheck(s)) return null; 

			//小数点なしは０
			int syo = s.indexOf(".");
			if(syo == -1) {
				ret.SetValue(0);
				return ret; 
			}
			// Counts the characters after the dot, so "12.345" gives 6 − 2 − 1 = 3. Exponent forms
			// with no dot, such as "1e-3", give 0.
			syo = s.length() - syo - 1;
			ret.SetValue(syo);
			return ret; 
		}
		catch (Throwable ex) {
		}
		return ret;
	}

	/**
	 * Converts simple kanji numerals digit by digit. 十, 百, 千 and 万 are dropped; a leading one
	 * implies 1 and a trailing one appends its zeros, so "千二百" gives "1" + "2" + "00" = "1200".
	 * Unmapped characters are left as they are.
	 */
	public static String  SuuziConvert_EasyKeikyuu(String pStr) {
		try {
			//大文字漢字は未対応
			String ret = pStr.trim().replaceAll("\\ ", "");

			if (ret.compareTo("零") == 0) {
				return "0";
			}
			if (ret.compareTo("十") == 0) {
				return "10";
			}
			if (ret.compareTo("百") == 0) {
				return "100";
			}
			if (ret.compareTo("千") == 0) {
				return "1000";
			}

			boolean isTop1Noti = false;	//十・百・千で始まる場合は先頭に1を補う
			if ((ret.indexOf("十") == 0 || ret.indexOf("百") == 0 || ret.indexOf("千") == 0 )) {
				isTop1Noti = true;
			}
			int len = ret.length();
			//一番右側のみを取り出す

			String post = ret.substring(len-1, len);
			String dispost = "";
			if (post.compareTo("十") == 0) {
				dispost = "0";
			}
			else if (post.compareTo("百") == 0) {
				dispost = "00";
			}
			else if (post.compareTo("千") == 0) {
				dispost = "000";
			}

			ret = ret.replace("ゼロ", "0");
			ret = ret.replace("十", "");
			ret = ret.replace("百", "");
			ret = ret.replace("千", "");
			ret = ret.replace("万", "");

			char strarray[] =ret.toCharArray();

			for (int idx = 0; idx < strarray.length; ++idx) {
				if (strarray[idx] =='一') {
					strarray[idx] = '1';
				}
				if (strarray[idx] =='二') {
					strarray[idx] = '2';
				}
				if (strarray[idx] =='三') {
					strarray[idx] = '3';
				}
				if (strarray[idx] =='四') {
					strarray[idx] = '4';
				}
				if (strarray[idx] =='五') {
					strarray[idx] = '5';
				}
				if (strarray[idx] =='六') {
					strarray[idx] = '6';
				}
				if (strarray[idx] =='七') {
					strarray[idx] = '7';
				}
				if (strarray[idx] =='八') {
					strarray[idx] = '8';
				}
				if (strarray[idx] =='九') {
					strarray[idx] = '9';
				}
				if (strarray[idx] =='点') {
					strarray[idx] = '.';
				}

				if (strarray[idx] =='零') {
					strarray[idx] = '0';
				}
			} 
			ret = new String(strarray);
			if (isTop1Noti) {
				ret = "1" + ret;
			}
			return ret + dispost;

		} catch (Throwable e) { 

		} 
		//変換できなかったら空文字
		return "";
	}

	public static byte[] UnicodeToShiftJisMemory(String pVal) {
		try {
			// Returns null if the runtime lacks the MS932 charset. strlenB turns that null into
			// −1.
			return pVal.getBytes("MS932");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}

	}

	public static int strlenB(String pVal) {
		byte[] b = UnicodeToShiftJisMemory(pVal);
		if (b == null) {
			return -1;
		}
		return b.length;
	}

	//size内に文字列を入れるのが目的　残りは0で埋める
	public static byte[] UnicodeToShiftJisMemoryMaxSizeB(String pVal, int pSize) {
		byte[] b = UnicodeToShiftJisMemory(pVal);
		if (b == null) {
			return null;
		}
		// Otherwise the result is a zero-filled buffer of exactly pSize bytes. With pSize 4, "a"
		// and then two double-byte characters give 'a' at byte 0 and the first character at bytes
		// 1–2. The second character would end at byte 5, so it is dropped and byte 3 stays 0.
		byte[] ret = new byte[pSize];
		Arrays.fill(ret, (byte) 0x00);

		for (int idx = 0; idx < b.length;) {
			if (iskanji1(b[idx])) {
				// A lead byte is copied only together with its trail byte, so the buffer never
				// ends inside a character.
				if (idx + 2 > pSize) break;
				ret[idx] = b[idx];
				idx++;
				ret[idx] = b[idx];
				idx++;
			} else {
				ret[idx] = b[idx];
				idx++;
			}
			if (idx == pSize) break;
		}
		return ret;
	}

	public static byte[] UnicodeToShiftJisMemory_EOFPLAN(String pVal) {
		// The one extra byte stays 0 and acts as the terminator that
		// ShiftJisMemoryToUnicode(byte[]) stops at.
		byte[] ret = UnicodeToShiftJisMemoryMaxSizeB(pVal, strlenB(pVal) + 1);
		return ret;

	}

	public static boolean iskanji1(byte code) {
		// Masking turns the signed byte into 0–255. Shift_JIS lead bytes lie in 0x81–0x9F and
		// 0xE0–0xFC; single-byte half-width katakana fall outside these ranges.
		int b = code & 0xFF;
		if ((0xE0 <= b) && (b <= 0xFC)) {
			return true;
		}
		if ((0x81 <= b) && (b <= 0x9F)) {
			return true;
		}
		return false;
	}

	public static byte[] UnicodeToShiftJisMemoryMaxSize(String pVal, int pSize) {
		byte[] b = UnicodeToShiftJisMemory(pVal);
		if (b == null) {
			return null;
		}
		byte[] ret = new byte[pSize];
		Arrays.fill(ret, (byte) 0x00);

		// Text that fits is returned as the encoded array itself, with its own length and no
		// padding.
		if (b.length <= pSize) {
			return b;
		}

		for (int idx = 0; idx < b.length;) {
			//2バイト文字の途中で切らない
			if (iskanji1(b[idx])) {
				if (idx + 2 > pSize) break;
				ret[idx] = b[idx];
				idx++;
				ret[idx] = b[idx];
				idx++;
			} else {
				ret[idx] = b[idx];
				idx++;
			}
			if (idx == pSize) break;

		}
		return ret;
		//出来上がったものは　文末に尺の長さの余裕がある場合0がたっている
	}

	public static String ShiftJisMemoryToUnicode(byte[] pMem, int pSize) {

		try
		{
			String temp = null;

			// Decodes exactly pSize bytes, so padding zeros become U+0000 characters.
			temp = new String(pMem, 0, pSize, "SJIS");
			return temp;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
	}

	//pForm バイト目以降を変換する
	public static String ShiftJisMemoryToUnicode2(byte[] pMem, int pForm) {

		try
		{
			String temp = null;

			temp = new String(pMem, pForm, pMem.length - pForm, "SJIS");

			return temp;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
	}
	//先頭から最初の0までを変換する

	public static String ShiftJisMemoryToUnicode(byte[] pMem) {
		try
		{
			String temp = null;
			int endbyte = pMem.length;

			// A zero byte cannot be a Shift_JIS trail byte, so the first zero ends the text.
			for (int idx2 = 0; idx2 < pMem.length; ++idx2) {
				if (pMem[idx2] == 0) {
					endbyte = idx2;
					break;
				}
			}

			temp = new String(pMem, 0, endbyte, "SJIS");

			return temp;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
	}

	//改行（\r\n、\r、\n）で行に分割する
	//isCLinefeed が true で末尾が改行の場合は最終行を除く
	public static ArrayList<String> toSplitArray(String v, boolean isCLinefeed) {
		ArrayList<String> sep = new ArrayList<String>();
		boolean lastLineIsBlank = false;
		int sepidx_from = 0;
		try {
			for (;;) {
				int sepidx_to;
				int from1 = -1;
				int from2 = -1;
				int seplen;
				int crlf = v.indexOf("\r\n", sepidx_from);
				if (crlf != -1) {
					sepidx_to = crlf;
					seplen = 2;
				} else {
					//\r\nがなければ\rか\nで区切る
					from1 = v.indexOf("\r", sepidx_from);
					from2 = v.indexOf("\n", sepidx_from);
					if (from1 != -1) {
						sepidx_to = from1;
					} else {
						sepidx_to = from2;
					}
					seplen = 1;
				}

				//区切りがなければ最終行
				if (crlf == -1 && from1 == -1 && from2 == -1) {
					// Only this final piece is trimmed; earlier pieces keep their spaces.
					sep.add(v.substring(sepidx_from).trim());
					if (isCLinefeed) {
						if (v.length() > 0) {
							char lastcode = v.charAt(v.length() - 1);
							if (lastcode == '\r' || lastcode == '\n') {
								lastLineIsBlank = true;
							}
						}
						if (lastLineIsBlank && sep.size() > 0) {
							sep.remove(sep.size() - 1);
						}
					}
					return sep;
				}
				// Skips an empty piece whose separator ends the text. "a\n\n" gives ["a", ""] with
				// isCLinefeed false and ["a"] with true.
				if (v.length() > sepidx_from + seplen) {
					sep.add(v.substring(sepidx_from, sepidx_to));
				}
				sepidx_from = sepidx_to + seplen;
			}
		} catch (Throwable e) {
		}
		return sep;
	}
}
