/*
 * Reads Exif data from JPEG files and writes a copy of a JPEG with a newly built Exif APP1
 * segment. The readers load the file, or its first 32000 or 64000 bytes. They step past APP0
 * segments by their big-endian lengths, find APP1 and take the byte order from the TIFF header.
 * They then follow a pointer tag in the 0th IFD into the Exif or GPS IFD to read rationals or a
 * date string. DataSetupper builds sorted tag lists that MakeExifHeader lays out big-endian in
 * m_pFFe1Memory. MakeIfdBlock saves, in instance fields, the slots that later IFD offsets are
 * patched into, so the blocks must be written in order.
 */
package norririo.maruta.gaishuu.woodar.Cam.Exif;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import norririo.maruta.gaishuu.woodar.Cam.base.SYSTEMTIME;
import norririo.maruta.gaishuu.woodar.Cam.base.jbase;
import norririo.maruta.gaishuu.woodar.Cam.base.jkeisan;
import norririo.maruta.gaishuu.woodar.Cam.primitive.JDouble;
import norririo.maruta.gaishuu.woodar.Cam.primitive.JLong;

public class CExifGradeDiSord {
	/**
	 * Subtracts the shifted epoch offset and divides by 10000 to turn 100-nanosecond ticks into
	 * milliseconds. For example, an input of 116445060000000000 gives 0. Integer division
	 * truncates toward zero, so ticks below one millisecond are dropped.
	 */
	public static long ConvertOfFiletime2JavaMiriTime(long FileTimeData) {
		long Ret = 0;
		long M_Taisyou6111;
		// FILETIME epoch offset shifted by nine hours (JST), in 100ns units
		M_Taisyou6111 = 116444736000000000L;
		M_Taisyou6111 += 9L * 60L * 60L * ( 10000000L ) ;
		Ret = FileTimeData - M_Taisyou6111;
		Ret /= ( 10000L ) ;
		return ( Ret ) ;
	}
	/**
	 * Inverse of ConvertOfFiletime2JavaMiriTime: multiplies the milliseconds by 10000 and adds the
	 * same shifted offset. So 0 gives 116445060000000000, and passing the result back through
	 * ConvertOfFiletime2JavaMiriTime returns the input exactly.
	 */
	public static long ConvertOfJavaMiriTime2Filetime(long JavaMiriTime) {
		long Ret = 0;
		long M_Taisyou6111;
		// FILETIME epoch offset shifted by nine hours (JST), in 100ns units
		M_Taisyou6111 = 116444736000000000L;
		M_Taisyou6111 += 9L * 60L * 60L * ( 10000000L ) ;
		Ret = JavaMiriTime* ( 10000L ) + M_Taisyou6111;
		return ( Ret ) ;
	}
	/**
	 * Turns a FILETIME value into calendar fields by way of Java milliseconds. The fields come
	 * from Calendar.getInstance(), so they are in the JVM default time zone.
	 */
	public static SYSTEMTIME FileTimeToSystemTime(long FileTimeData) {
		SYSTEMTIME Ret = null;
		Ret = new SYSTEMTIME();
		long JavaFormat;
		JavaFormat = ConvertOfFiletime2JavaMiriTime(FileTimeData);
		java.util.Calendar calendar1;
		calendar1 = java.util.Calendar.getInstance();
		calendar1.setTimeInMillis(JavaFormat);
		Ret.wYear = (short) calendar1.get(java.util.Calendar.YEAR);
		// Calendar months start at 0, so 1 is added to store January as 1.
		Ret.wMonth = (short) (calendar1.get(java.util.Calendar.MONTH) + 1);
		Ret.wDay = (short) calendar1.get(java.util.Calendar.DAY_OF_MONTH);
		Ret.wHour = (short) calendar1.get(java.util.Calendar.HOUR_OF_DAY);
		Ret.wMinute = (short) calendar1.get(java.util.Calendar.MINUTE);
		Ret.wSecond = (short) calendar1.get(java.util.Calendar.SECOND);
		Ret.wMilliseconds = (short) calendar1.get(java.util.Calendar.MILLISECOND);
		return ( Ret ) ;
	}
	/**
	 * Reads one 12-byte IFD entry at StartAddress in DataArea. Offsets inside the entry are used
	 * directly as indices into DataArea, so DataArea must start at the TIFF header, as the
	 * GetApp1Area0 result does. IntelOtherIsMotolora true reads values big-endian. Returns null
	 * when a SHORT entry has more than two values, when a LONG entry has a count other than one,
	 * or when any read throws.
	 */
	JPEG_GPS_INFO2 GetTagData(byte[] DataArea,
	int StartAddress,
	boolean IntelOtherIsMotolora) {
		JPEG_GPS_INFO2 Ret = null;
		Ret = new JPEG_GPS_INFO2();
		Ret.Init();
		int nValueIndex;
		long i;
		JByteArrayPointerGrassfight pPointer = null;
		pPointer = new JByteArrayPointerGrassfight();
		pPointer.SetMainDataBytes(DataArea);
		try {
			i = StartAddress;
			// The entry layout is tag (2 bytes), type (2 bytes) and count (4 bytes), followed by a
			// 4-byte value-or-offset field. The three calls below read the first three in that
			// order.
			pPointer.SetPointerDirect(i);
			Ret.m_nTagNo = pPointer.getPointerShortA(IntelOtherIsMotolora);
			Ret.m_nTagType = pPointer.getPointerShortA(IntelOtherIsMotolora);
			Ret.m_nTagValueCount = pPointer.getPointerIntA(IntelOtherIsMotolora);
			// Type 5 (RATIONAL) values take eight bytes each and never fit the 4-byte field, so
			// the field holds an offset. Each value's numerator goes to m_TagValue and its
			// denominator to m_TagValue2 at the same index.
			if ( Ret.m_nTagType == 5 ) {
				i = pPointer.getPointerIntA(IntelOtherIsMotolora);
				pPointer.SetPointerDirect(i);
				for ( nValueIndex= 0 ;
				nValueIndex < Ret.m_nTagValueCount ;
				nValueIndex ++ ) {
					Ret.m_TagValue[nValueIndex] = pPointer.getPointerIntA(IntelOtherIsMotolora);
					Ret.m_TagValue2[nValueIndex] = pPointer.getPointerIntA(IntelOtherIsMotolora);
				}
			}
			// Type 3 (SHORT): up to two values fit inline in the value field. With a count of 1,
			// the second slot stays 0 before both are combined into m_ValueDWORD.
			if ( Ret.m_nTagType == 3 ) {
				if ( Ret.m_nTagValueCount <= 2 ) {
				} else {
					return ( null ) ;
				}
				short[] aShortValues=new short[2];
				aShortValues[0] = pPointer.getPointerShortA(IntelOtherIsMotolora);
				if ( Ret.m_nTagValueCount == 2 ) {
					aShortValues[1] = pPointer.getPointerShortA(IntelOtherIsMotolora);
				} // if
				int nTempTag;
				nTempTag = JPrimitiveConv2003.ShortToInt(aShortValues);
				String sHexTemp;
				sHexTemp = String.format("%8x", nTempTag);
				Ret.m_ValueDWORD = nTempTag;
			}
			// Type 4 (LONG): only a single inline value is accepted. Entries of any other type
			// keep only the tag, type and count read above.
			if ( Ret.m_nTagType == 4 ) {
				if ( Ret.m_nTagValueCount == 1 ) {
				} else {
					return ( null ) ;
				}
				Ret.m_ValueDWORD = pPointer.getPointerIntA(IntelOtherIsMotolora);
			}
		} catch ( Throwable tTempError ) {
			// Any read past the end of DataArea lands here, so a truncated entry gives null rather
			// than a partial result.
			pPointer.Close();
			return ( null ) ;
		}
		pPointer.Close();
		return ( Ret ) ;
	}
	protected static final int sizeofInt = 4;
	protected static final int sizeofShort = 2;
	protected static final int sizeofByte = 1;
	/**
	 * Number of bytes of m_pFFe1Memory that make up the built APP1 segment, as returned by
	 * MakeExifHeader. DataSetupper writes exactly this many bytes.
	 */
	int m_FFe1Size = 0;
	/**
	 * Fixed 128000-byte buffer that the APP1 segment is built in. The IFDs, their data and the
	 * thumbnail must all fit in it, or System.arraycopy throws.
	 */
	byte[] m_pFFe1Memory = new byte[128000];
	/**
	 * Size and copy of the APP0 segment kept by GMS2ProJpegReadToMemory. When a file has several
	 * APP0 segments, the last one seen is the one kept.
	 */
	int m_FFe0Size = 0;
	byte[] m_pFFe0Memory = null;
	public boolean m_RequestCompareCheck = false;
	/**
	 * Builds the whole APP1 segment in m_pFFe1Memory and returns its total length, counting the FF
	 * E1 marker. The blocks go back to back: the 0th IFD at buffer index 18, then the Exif IFD,
	 * then the GPS IFD. When thumbnail data exists, the 1st IFD and the thumbnail bytes follow.
	 * TIFF offsets count from the header at index 10, so each buffer position is stored as Ret -
	 * 10.
	 */
	int MakeExifHeader(int nFFo0Size,
	ArrayList<JPEG_GPS_INFO2> a1stTagList,
	ArrayList<JPEG_GPS_INFO2> aExifIFD34665list,
	ArrayList<JPEG_GPS_INFO2> aExifIFD34853list,
	ArrayList<JPEG_GPS_INFO2> aThumnailIFDlist) {
		int Ret = 0;
		int TheTemp;
		// The zeroing is needed because MakeIfdBlock reserves each IFD's 4-byte next-IFD link
		// without writing it. Links that are not patched below stay 0, which ends the IFD chain.
		for ( TheTemp= 0 ; TheTemp < m_pFFe1Memory.length ; TheTemp += 1 ) {
			m_pFFe1Memory[TheTemp] = 0;
		}
		// Marker FF E1, then two length bytes that are filled in at the end, then the six-byte
		// identifier that GetApp1Area0 skips.
		m_pFFe1Memory[0] = (byte) 0xff;
		m_pFFe1Memory[1] = (byte) 0xe1;
		m_pFFe1Memory[2] = (byte) 0;
		m_pFFe1Memory[3] = (byte) 0;
		m_pFFe1Memory[4] = (byte) 0x45;
		m_pFFe1Memory[5] = (byte) 0x78;
		m_pFFe1Memory[6] = (byte) 0x69;
		m_pFFe1Memory[7] = (byte) 0x66;
		m_pFFe1Memory[8] = (byte) 0;
		m_pFFe1Memory[9] = (byte) 0;
		// TIFF header at index 10: byte order MM (big-endian, matching the MakeBigendian writers),
		// the value 42, and 0th IFD offset 8, which is buffer index 10 + 8 = 18.
		m_pFFe1Memory[10] = (byte) 'M';
		m_pFFe1Memory[11] = (byte) 'M';
		m_pFFe1Memory[12] = (byte) 0;
		m_pFFe1Memory[13] = (byte) 42;
		m_pFFe1Memory[14] = (byte) 0;
		m_pFFe1Memory[15] = (byte) 0;
		m_pFFe1Memory[16] = (byte) 0;
		m_pFFe1Memory[17] =  8;
		int nTag1Start;
		nTag1Start= 18 ;
		//ここから１ＳＴ
		Ret = MakeIfdBlock(a1stTagList,
				m_pFFe1Memory, nTag1Start, EXIF_SECTION0);
		//ここまで１ＳＴ済み
		if ( m_indexCallGpsIFD34665 != 0 ) {
			// A nonzero slot means the 0th list held tag 0x8769. The current end Ret becomes the
			// Exif IFD start and is written as a TIFF offset. For example, with Ret at 120 the
			// slot receives 110 and the Exif IFD is written from index 120.
			System.arraycopy(MakeBigendianInt(Ret - 10), 0,
					m_pFFe1Memory, m_indexCallGpsIFD34665, 4);
			Ret = MakeIfdBlock(aExifIFD34665list,
					m_pFFe1Memory, Ret, EXIF_SECTION1);
		} // if
		// Same patch-then-write step for the GPS IFD, through the 0x8825 slot. It must run after
		// the Exif IFD so that Ret is the current end.
		if ( m_indexCallGpsIFD34853 != 0 ) {
			System.arraycopy(MakeBigendianInt(Ret - 10), 0,
					m_pFFe1Memory, m_indexCallGpsIFD34853, 4);
			Ret = MakeIfdBlock(aExifIFD34853list,
					m_pFFe1Memory, Ret, EXIF_SECTION2);
		}
		// A thumbnail IFD without thumbnail bytes is dropped, so no 1st IFD is linked and the 0th
		// IFD's next-IFD link stays 0.
		if ( aThumnailIFDlist != null ) {
			if ( ThumnailPicturedata != null ) {
			} else {
				//サムネイルを使わない
				aThumnailIFDlist = null;
			}
		}
		if ( aThumnailIFDlist != null ) {
			// Links the 0th IFD to the 1st IFD through the next-IFD slot that MakeIfdBlock
			// recorded for section 0.
			System.arraycopy(MakeBigendianInt(Ret - 10),
					0, m_pFFe1Memory, m_index1ThStartAddress, 4);
			Ret = MakeIfdBlock(aThumnailIFDlist,
					m_pFFe1Memory, Ret, EXIF_SECTION3);
			// After the 1st IFD and its data, Ret is where the thumbnail will start. Its TIFF
			// offset fills the 0x201 slot recorded while section 3 was laid out.
			System.arraycopy(
					MakeBigendianInt(Ret - 10),
					0,
					m_pFFe1Memory,
					m_indexCallThumnailPicture,
					4);
			//ここにサムネ画像も入れる
			System.arraycopy(ThumnailPicturedata,
					0,
					m_pFFe1Memory,
					Ret,
					ThumnailPicturedata.length);
			Ret += ThumnailPicturedata.length;
			//ここにサムネ画像も入れる終わり
		}
		long i;
		// segment length excludes the FF E1 marker itself
		i = Ret;
		// Example: a segment ending at Ret 5000 stores length 4998 in bytes 2 and 3, big-endian.
		// The cast to short keeps the low 16 bits, which is the width of that field.
		i -= 2;
		int nSegmentLength;
		nSegmentLength = (int) i;
		byte[] aLengthBytes;
		aLengthBytes = MakeBigendianShort((short) nSegmentLength);
		System.arraycopy(aLengthBytes,
				0, m_pFFe1Memory, 2, 2);
		return ( Ret ) ;
	}
	/**
	 * Writes one IFD with aTABLE.size() entries at Tag1Start and returns the first free index
	 * after the IFD and any out-of-line data. Values longer than four bytes go from the end of the
	 * entry table onward, in list order, and the entry holds their TIFF offset (buffer index -
	 * 10). Pointer tags get a zero placeholder, and their slot index is saved in instance fields
	 * for MakeExifHeader to patch.
	 */
	int MakeIfdBlock(ArrayList<JPEG_GPS_INFO2> aTABLE,
	byte[] pOutputLine,
	int Tag1Start,
	int nEXIF_SECTIONid) {
		int Ret = 0;
		int i;
		i = 0;
		i += Tag1Start;
		byte[] aCountBytes;
		aCountBytes = MakeBigendianShort((short)
		aTABLE.size());
		System.arraycopy(aCountBytes,
				0, pOutputLine, i, 2);
		i += 2;
		// values longer than four bytes go behind the entries and the next-IFD link
		Ret += aTABLE.size() * 12 + 4;
		// Example: Tag1Start 18 with 3 entries puts the count at 18, the entries at 20 to 55 and
		// the next-IFD link at 56 to 59. Ret starts at 3*12 + 4 + 20 = 60.
		Ret += i;
		int i4Temp;
		// i walks the entry table, and each entry advances it by 12. Most entries take the common
		// i += 4 at the end. Types 3, 4 and 5, and long ASCII or UNDEFINED values, do their own i
		// += 4 and then continue.
		for ( i4Temp= 0 ; i4Temp < aTABLE.size() ; i4Temp += 1 ) {
			byte[] aTagNoBytes;
			aTagNoBytes = MakeBigendianShort(
			aTABLE.get(i4Temp).m_nTagNo);
			System.arraycopy(aTagNoBytes,
					0, pOutputLine, i, 2);
			i += 2;
			byte[] aTagTypeBytes;
			aTagTypeBytes = MakeBigendianShort(
			aTABLE.get(i4Temp).m_nTagType);
			System.arraycopy(aTagTypeBytes,
					0, pOutputLine, i, 2);
			i += 2;
			byte[] aValueCountBytes;
			aValueCountBytes = MakeBigendianInt(
			aTABLE.get(i4Temp).m_nTagValueCount);
			System.arraycopy(aValueCountBytes,
					0, pOutputLine, i, 4);
			i += 4;
			int i5Temp;
			// Tag numbers are compared as shorts, so 0x8769 is cast to match the signed m_nTagNo.
			if ( aTABLE.get(i4Temp).m_nTagNo == (short) 0x8769 ) {
				// The Exif IFD start is not known yet, so 0 is written and the slot is remembered.
				System.arraycopy(MakeBigendianInt(0), 0,
						pOutputLine, i, 4);
				//Exif-IFDへのオフセットを後で書き込む位置
				m_indexCallGpsIFD34665 = i;
			} else if ( aTABLE.get(i4Temp).m_nTagNo == (short) 0x8825 ) {
				System.arraycopy(MakeBigendianInt(0), 0,
						pOutputLine, i, 4);
				//GPS-IFDへのオフセットを後で書き込む位置
				m_indexCallGpsIFD34853 = i;
			} else if ( aTABLE.get(i4Temp).m_nTagNo == (short) 0x201
					&& nEXIF_SECTIONid == EXIF_SECTION3 ) {
				// Tag 0x201 becomes a placeholder only in section 3, because the thumbnail start
				// is known only after the 1st IFD's own data is written.
				System.arraycopy(MakeBigendianInt(0), 0,
						pOutputLine, i, 4);
				//サムネイル画像へのオフセットを後で書き込む位置
				m_indexCallThumnailPicture = i;
			} else if ( aTABLE.get(i4Temp).m_nTagType
					== 1 ) {
				// Type 1 (BYTE) values come from m_ValueDWORD, lowest byte first. For example,
				// GPSVersionID 514 (0x0202) with count 4 writes 02 02 00 00.
				for ( i5Temp= 0 ;
				i5Temp < aTABLE.get(i4Temp).m_nTagValueCount ;
				i5Temp ++ ) {
					byte[] aValueByte;
					aValueByte = MakeBigendianByte(
					(byte) ((aTABLE.get(i4Temp).m_ValueDWORD >> ( i5Temp * 8 ))
					& 0xFF));
					System.arraycopy(aValueByte,
							0, pOutputLine, i + i5Temp, 1);
				}
			} else if ( aTABLE.get(i4Temp).m_nTagType
					== 2 ) {
				//ここに格納文字列の構文作成
				if ( aTABLE.get(i4Temp).m_nTagValueCount > 4 ) {
					// Strings longer than four bytes go to the data area at Ret. This branch
					// advances i by 4 itself and uses continue to skip the common advance.
					byte[] aOffsetBytes;
					aOffsetBytes = MakeBigendianInt(Ret - 10);
					System.arraycopy(aOffsetBytes,
							0, pOutputLine, i, 4);
					i += 4;
					System.arraycopy(aTABLE.get(i4Temp).m_pCharValue,
							0, pOutputLine, Ret, aTABLE.get(i4Temp).m_nTagValueCount);
					Ret += aTABLE.get(i4Temp).m_nTagValueCount;
					continue;
				}
				// Strings of at most four bytes sit inline, left-aligned in the zeroed value
				// field.
				for ( i5Temp= 0 ;
				i5Temp < aTABLE.get(i4Temp).m_nTagValueCount ;
				i5Temp ++ ) {
					byte[] aValueByte;
					aValueByte = MakeBigendianByte(
					aTABLE.get(i4Temp).m_pCharValue[i5Temp]);
					System.arraycopy(aValueByte,
							0, pOutputLine, i + i5Temp, 1);
				}
			} else {
				if ( aTABLE.get(i4Temp).m_nTagType
						== 3 ) {
					// Types 3 and 4 both write m_ValueDWORD as the whole four-byte field. A SHORT
					// value must therefore already be packed into m_ValueDWORD, the way GetTagData
					// stores it.
					byte[] aValueBytes;
					aValueBytes = MakeBigendianInt(aTABLE.get(i4Temp).m_ValueDWORD);
					System.arraycopy(aValueBytes,
							0, pOutputLine, i, 4);
					i += 4;
				}
				if ( aTABLE.get(i4Temp).m_nTagType == 4 ) {
					byte[] aValueBytes;
					aValueBytes = MakeBigendianInt(aTABLE.get(i4Temp).m_ValueDWORD);
					System.arraycopy(aValueBytes,
							0, pOutputLine, i, 4);
					i += 4;
				}
				// Rationals always go out of line. The entry holds the offset, and each value adds
				// 8 bytes at Ret, numerator first; for example, one value 3550/100 writes 3550 and
				// then 100.
				if ( aTABLE.get(i4Temp).m_nTagType == 5 ) {
					int l;
					l = aTABLE.get(i4Temp).m_nTagValueCount;
					//Rational構造体
					byte[] aOffsetBytes;
					aOffsetBytes = MakeBigendianInt(Ret - 10);
					System.arraycopy(aOffsetBytes,
							0, pOutputLine, i, 4);
					i += 4;
					int j;
					for ( j= 0 ; j < l ; j ++ ) {
						byte[] aRationalBytes;
						aRationalBytes = MakeBigendianInt(aTABLE.get(i4Temp).m_TagValue[j]);
						System.arraycopy(aRationalBytes,
								0, pOutputLine, Ret, 4);
						Ret += 4;
						aRationalBytes = MakeBigendianInt(aTABLE.get(i4Temp).m_TagValue2[j]);
						System.arraycopy(aRationalBytes,
								0, pOutputLine, Ret, 4);
						Ret += 4;
					}
					continue;
				}
				// Types 3 and 4 have already advanced i, so they leave here, as do types not
				// handled above. Only type 7 goes on.
				if ( aTABLE.get(i4Temp).m_nTagType != 7 ) {
					continue;
				}
				//Undefined型
				if ( aTABLE.get(i4Temp).m_nTagValueCount > 4 ) {
					// UNDEFINED data longer than four bytes goes out of line, like long strings.
					// ExifVersion's four bytes stay inline through the loop below.
					byte[] aOffsetBytes;
					aOffsetBytes = MakeBigendianInt(Ret - 10);
					System.arraycopy(aOffsetBytes,
							0, pOutputLine, i, 4);
					i += 4;
					aOffsetBytes = MakeBigendian(
					aTABLE.get(i4Temp).m_pCharValue, 0,
					aTABLE.get(i4Temp).m_nTagValueCount);
					System.arraycopy(aOffsetBytes,
							0, pOutputLine, Ret, aTABLE.get(i4Temp).m_nTagValueCount);
					Ret += aTABLE.get(i4Temp).m_nTagValueCount;
					continue;
				}
				for ( i5Temp= 0 ;
				i5Temp < aTABLE.get(i4Temp).m_nTagValueCount ;
				i5Temp ++ ) {
					byte[] aValueByte;
					aValueByte = MakeBigendianByte(
					aTABLE.get(i4Temp).m_pCharValue[i5Temp]);
					System.arraycopy(aValueByte,
							0, pOutputLine, i + i5Temp, 1);
				}
			}
			i += 4;
		}
		// For the 0th IFD, i now points at its next-IFD link, which MakeExifHeader patches when a
		// thumbnail IFD follows.
		if ( nEXIF_SECTIONid
				== EXIF_SECTION0 ) {
			m_index1ThStartAddress = i;
		}
		return ( Ret ) ;
	}
	/**
	 * Buffer index of the 0th IFD's next-IFD link, set by MakeIfdBlock for section 0.
	 */
	int m_index1ThStartAddress = 0;
	/**
	 * Buffer index of the 0x8769 value slot. 0 means no such entry has been laid out on this
	 * instance.
	 */
	int m_indexCallGpsIFD34665 = 0;
	/**
	 * Buffer index of the 0x8825 value slot, used the same way for the GPS IFD.
	 */
	int m_indexCallGpsIFD34853 = 0;
	/**
	 * Buffer index of the 0x201 value slot in the thumbnail IFD.
	 */
	int m_indexCallThumnailPicture = 0;
	/**
	 * Thumbnail JPEG bytes copied after the thumbnail IFD. When this is null, MakeExifHeader
	 * leaves the thumbnail out.
	 */
	byte[] ThumnailPicturedata = null;
	/** True when the last DataSetupper carried the source's thumbnail over into the new Exif. */
	public boolean isThumnailPicturedata() {
		return ThumnailPicturedata != null;
	}
	/**
	 * Converts through JPrimitiveConv2003.IntToByte and copies its first four bytes. The result is
	 * the shared m_endianBuffer, so it must be copied out before the next Make call.
	 */
	byte[] MakeBigendianInt(int nInt) {
		return ( MakeBigendian(
		JPrimitiveConv2003.IntToByte(nInt), 0, 4)) ;
	}
	/**
	 * Same as MakeBigendianInt for a short, taking two bytes from JPrimitiveConv2003.ShortToByte.
	 */
	byte[] MakeBigendianShort(short nSHORT) {
		return ( MakeBigendian(
		JPrimitiveConv2003.ShortToByte(nSHORT), 0, 2)) ;
	}
	/**
	 * Places the single byte at index 0 of the shared buffer.
	 */
	byte[] MakeBigendianByte(byte nSHORT) {
		byte[] aEBUF;
		aEBUF= new byte[1];
		aEBUF[0] = nSHORT;
		return ( MakeBigendian(aEBUF, 0, 1)) ;
	}
	/**
	 * Zeroes the 16-byte m_endianBuffer and copies nLength bytes of aStandard, from
	 * StandardStartAddress, in the same order; no bytes are swapped here. An nLength above 16
	 * throws ArrayIndexOutOfBoundsException. The returned array is always 16 bytes long, so
	 * callers copy only the prefix they need.
	 */
	byte[] MakeBigendian(byte[] aStandard,
	int StandardStartAddress,
	int nLength) {
		int TheTemp;
		int nBufferLength;
		nBufferLength = m_endianBuffer.length;
		for ( TheTemp= 0 ; TheTemp < nBufferLength ;
		TheTemp += 1 ) {
			m_endianBuffer[TheTemp] = 0;
		}
		for ( TheTemp= 0 ; TheTemp < nLength ;
		TheTemp ++ ) {
			m_endianBuffer[TheTemp] = aStandard[StandardStartAddress + TheTemp];
		}
		return ( m_endianBuffer) ;
	}
	/**
	 * Shared scratch buffer returned by every MakeBigendian call; each result is overwritten by
	 * the next call.
	 */
	byte[] m_endianBuffer = new byte[16];
	/**
	 * Appends GPS IFD entries to aTableADD from aGpsOptin. Double.MAX_VALUE marks an unset number,
	 * and m_UsedFlag marks whether a point is set. Entries are added in no tag order, because
	 * DataSetupper sorts the list afterwards. Only the version entry (tag 0) is added whatever the
	 * input.
	 */
	protected void SetGpsIfd(CGpsIFDOptin aGpsOptin,
	ArrayList<JPEG_GPS_INFO2> aTableADD) {
		JPEG_GPS_INFO2 wrktable;
		wrktable = new JPEG_GPS_INFO2();
		// Tag 0xFF is a single BYTE, so only the low byte of m_yaz_hoko is written.
		if ( aGpsOptin.m_AruqHoui != Double.MAX_VALUE ) {
			wrktable.Init();
			wrktable.m_nTagNo = 0xFF;
			wrktable.m_nTagType = 1;
			wrktable.m_nTagValueCount = 1;
			wrktable.m_ValueDWORD = aGpsOptin.m_yaz_hoko;
			aTableADD.add(JPEG_GPS_INFO2.newIndtance(wrktable));
		}
		// With m_AruqHoui set, tag 16 is T and tag 17 comes from m_AruqHoui; for example, 35.5
		// stores 3550/100. The later m_HouiZihoku branches need m_AruqHoui unset, so tags 16 and
		// 17 never appear twice.
		if ( aGpsOptin.m_AruqHoui != Double.MAX_VALUE ) {
			wrktable.Init();
			wrktable.m_nTagNo = 16;
			wrktable.m_nTagType = 2;
			wrktable.m_pCharValue = jbase.UnicodeToShiftJisMemory_EOFPLAN("T");
			wrktable.m_nTagValueCount = wrktable.m_pCharValue.length;
			aTableADD.add(JPEG_GPS_INFO2.newIndtance(wrktable));
		}
		if ( aGpsOptin.m_AruqHoui != Double.MAX_VALUE ) {
			wrktable.Init();
			wrktable.m_nTagNo = 17;
			wrktable.m_nTagType = 5;
			wrktable.m_nTagValueCount = 1;
			wrktable.m_TagValue[0] = (int) (aGpsOptin.m_AruqHoui * 100.0);
			wrktable.m_TagValue2[0] = 100;
			aTableADD.add(JPEG_GPS_INFO2.newIndtance(wrktable));
		}
		wrktable.Init();
		wrktable.Init();
		//GPSVersionID 2.2.0.0
		wrktable.m_nTagNo = 0;
		wrktable.m_nTagType = 1;
		wrktable.m_nTagValueCount = 4;
		wrktable.m_ValueDWORD = 514;
		aTableADD.add(JPEG_GPS_INFO2.newIndtance(wrktable));
		if ( aGpsOptin.m_GpsPoint.m_UsedFlag ) {
			wrktable.Init();
			wrktable.m_nTagNo = 1;
			wrktable.m_nTagType = 2;
			// An m_LatHugo of -1 gives S and any other value gives N. The same rule picks W or E
			// from m_LonHugo.
			if ( aGpsOptin.m_GpsPoint.m_LatHugo == -1 ) {
				wrktable.m_pCharValue = jbase.UnicodeToShiftJisMemory_EOFPLAN("S");
			} else {
				wrktable.m_pCharValue = jbase.UnicodeToShiftJisMemory_EOFPLAN("N");
			}
			wrktable.m_nTagValueCount = wrktable.m_pCharValue.length;
			aTableADD.add(JPEG_GPS_INFO2.newIndtance(wrktable));
			wrktable.Init();
			wrktable.m_nTagNo = 3;
			wrktable.m_nTagType = 2;
			if ( aGpsOptin.m_GpsPoint.m_LonHugo == -1 ) {
				wrktable.m_pCharValue = jbase.UnicodeToShiftJisMemory_EOFPLAN("W");
			} else {
				wrktable.m_pCharValue = jbase.UnicodeToShiftJisMemory_EOFPLAN("E");
			}
			wrktable.m_nTagValueCount = wrktable.m_pCharValue.length;
			aTableADD.add(JPEG_GPS_INFO2.newIndtance(wrktable));
		}
		// The destination reference letters follow the same -1 rule, using m_DestPoint.
		if ( aGpsOptin.m_DestPoint.m_UsedFlag ) {
			wrktable.Init();
			wrktable.m_nTagNo = 19;
			wrktable.m_nTagType = 2;
			if ( aGpsOptin.m_DestPoint.m_LatHugo == -1 ) {
				wrktable.m_pCharValue = jbase.UnicodeToShiftJisMemory_EOFPLAN("S");
			} else {
				wrktable.m_pCharValue = jbase.UnicodeToShiftJisMemory_EOFPLAN("N");
			}
			wrktable.m_nTagValueCount = wrktable.m_pCharValue.length;
			aTableADD.add(JPEG_GPS_INFO2.newIndtance(wrktable));
			wrktable.Init();
			wrktable.m_nTagNo = 21;
			wrktable.m_nTagType = 2;
			if ( aGpsOptin.m_DestPoint.m_LonHugo == -1 ) {
				wrktable.m_pCharValue = jbase.UnicodeToShiftJisMemory_EOFPLAN("W");
			} else {
				wrktable.m_pCharValue = jbase.UnicodeToShiftJisMemory_EOFPLAN("E");
			}
			wrktable.m_nTagValueCount = wrktable.m_pCharValue.length;
			aTableADD.add(JPEG_GPS_INFO2.newIndtance(wrktable));
		}
		// Runs only when m_AruqHoui is unset. Tag 16 is then M, and tag 17 below takes its value
		// from m_HouiZihoku.
		if ( aGpsOptin.m_HouiZihoku != Double.MAX_VALUE && aGpsOptin.m_AruqHoui == Double.MAX_VALUE ) {
			wrktable.Init();
			wrktable.m_nTagNo = 16;
			wrktable.m_nTagType = 2;
			wrktable.m_pCharValue = jbase.UnicodeToShiftJisMemory_EOFPLAN("M");
			wrktable.m_nTagValueCount = wrktable.m_pCharValue.length;
			aTableADD.add(JPEG_GPS_INFO2.newIndtance(wrktable));
		}
		if ( aGpsOptin.m_GpsPoint.m_UsedFlag ) {
			wrktable.Init();
			wrktable.m_nTagNo = 18;
			wrktable.m_nTagType = 2;
			wrktable.m_pCharValue = jbase.UnicodeToShiftJisMemory_EOFPLAN("WGS-84");
			wrktable.m_nTagValueCount = wrktable.m_pCharValue.length;
			aTableADD.add(JPEG_GPS_INFO2.newIndtance(wrktable));
		}
		if ( aGpsOptin.m_GpsPoint.m_UsedFlag ) {
			wrktable.Init();
			wrktable.m_nTagNo = 5;
			wrktable.m_nTagType = 1;
			wrktable.m_nTagValueCount = 1;
			wrktable.m_ValueDWORD = 0;
			aTableADD.add(JPEG_GPS_INFO2.newIndtance(wrktable));
		}
		if ( aGpsOptin.m_GpsPoint.m_UsedFlag ) {
			wrktable.Init();
			wrktable.m_nTagNo = 10;
			wrktable.m_nTagType = 2;
			wrktable.m_pCharValue = jbase.UnicodeToShiftJisMemory_EOFPLAN("3");
			wrktable.m_nTagValueCount = wrktable.m_pCharValue.length;
			aTableADD.add(JPEG_GPS_INFO2.newIndtance(wrktable));
		}
		if ( aGpsOptin.m_HouiMakita != Double.MAX_VALUE ) {
			wrktable.Init();
			wrktable.m_nTagNo = 23;
			wrktable.m_nTagType = 2;
			wrktable.m_pCharValue = jbase.UnicodeToShiftJisMemory_EOFPLAN("T");
			wrktable.m_nTagValueCount = wrktable.m_pCharValue.length;
			aTableADD.add(JPEG_GPS_INFO2.newIndtance(wrktable));
		}
		if ( aGpsOptin.m_DestDistance != Double.MAX_VALUE ) {
			wrktable.Init();
			wrktable.m_nTagNo = 25;
			wrktable.m_nTagType = 2;
			wrktable.m_pCharValue = jbase.UnicodeToShiftJisMemory_EOFPLAN("K");
			wrktable.m_nTagValueCount = wrktable.m_pCharValue.length;
			aTableADD.add(JPEG_GPS_INFO2.newIndtance(wrktable));
		}
		if ( aGpsOptin.m_GpsPoint.m_UsedFlag ) {
			wrktable.Init();
			wrktable.m_nTagNo = 2;
			wrktable.m_nTagType = 5;
			wrktable.m_nTagValueCount = 3;
			// Degrees and minutes are stored over 1. Seconds are multiplied by 1E06 and truncated,
			// so 30.5 becomes 30500000/1000000.
			wrktable.m_TagValue[0] = aGpsOptin.m_GpsPoint.m_LatDo;
			wrktable.m_TagValue2[0] = 1;
			wrktable.m_TagValue[1] = aGpsOptin.m_GpsPoint.m_LatFun;
			wrktable.m_TagValue2[1] = 1;
			wrktable.m_TagValue[2] = (int) (aGpsOptin.m_GpsPoint.m_LatByo * 1E06);
			wrktable.m_TagValue2[2] = 1000000;
			aTableADD.add(JPEG_GPS_INFO2.newIndtance(wrktable));
			wrktable.Init();
			wrktable.Init();
			wrktable.m_nTagNo = 4;
			wrktable.m_nTagType = 5;
			wrktable.m_nTagValueCount = 3;
			wrktable.m_TagValue[0] = aGpsOptin.m_GpsPoint.m_LonDo;
			wrktable.m_TagValue2[0] = 1;
			wrktable.m_TagValue[1] = aGpsOptin.m_GpsPoint.m_LonFun;
			wrktable.m_TagValue2[1] = 1;
			wrktable.m_TagValue[2] = (int) (aGpsOptin.m_GpsPoint.m_LonByo * 1E06);
			wrktable.m_TagValue2[2] = 1000000;
			aTableADD.add(JPEG_GPS_INFO2.newIndtance(wrktable));
		}
		if ( aGpsOptin.m_GpsPoint.m_UsedFlag ) {
			wrktable.Init();
			wrktable.m_nTagNo = 6;
			wrktable.m_nTagValueCount = 1;
			wrktable.m_nTagType = 5;
			double dHeight;
			// Altitude goes through jkeisan.suti_cut with 3 digits and is then stored in
			// thousandths. If suti_cut returns 12.5, the entry holds 12500/1000.
			dHeight = jkeisan.suti_cut(aGpsOptin.m_HyokoHeight, 3, jkeisan.SUTI_45);
			wrktable.m_TagValue[0] = (int) (dHeight * 1000.0);
			wrktable.m_TagValue2[0] = 1000;
			aTableADD.add(JPEG_GPS_INFO2.newIndtance(wrktable));
		}
		wrktable.Init();
		if ( aGpsOptin.m_GpsPoint.m_UsedFlag ) {
			wrktable.Init();
			wrktable.m_nTagNo = 11;
			wrktable.m_nTagType = 5;
			wrktable.m_nTagValueCount = 1;
			// DOP is stored in hundredths, truncated: 1.25 becomes 125/100.
			wrktable.m_TagValue[0] = (int) (aGpsOptin.m_dop * 100.0);
			wrktable.m_TagValue2[0] = 100;
			aTableADD.add(JPEG_GPS_INFO2.newIndtance(wrktable));
		}
		if ( aGpsOptin.m_HouiZihoku != Double.MAX_VALUE && aGpsOptin.m_AruqHoui == Double.MAX_VALUE ) {
			wrktable.Init();
			wrktable.m_nTagNo = 17;
			wrktable.m_nTagType = 5;
			wrktable.m_nTagValueCount = 1;
			wrktable.m_TagValue[0] = (int) (aGpsOptin.m_HouiZihoku * 100.0);
			wrktable.m_TagValue2[0] = 100;
			aTableADD.add(JPEG_GPS_INFO2.newIndtance(wrktable));
		}
		if ( aGpsOptin.m_DestPoint.m_UsedFlag ) {
			wrktable.Init();
			wrktable.m_nTagNo = 20;
			wrktable.m_nTagType = 5;
			wrktable.m_nTagValueCount = 3;
			wrktable.m_TagValue[0] = aGpsOptin.m_DestPoint.m_LatDo;
			wrktable.m_TagValue2[0] = 1;
			wrktable.m_TagValue[1] = aGpsOptin.m_DestPoint.m_LatFun;
			wrktable.m_TagValue2[1] = 1;
			// Destination seconds keep only two decimals, against six for tags 2 and 4: 30.5
			// becomes 3050/100.
			wrktable.m_TagValue[2] = (int) (aGpsOptin.m_DestPoint.m_LatByo * 100.0);
			wrktable.m_TagValue2[2] = 100;
			aTableADD.add(JPEG_GPS_INFO2.newIndtance(wrktable));
			wrktable.Init();
			wrktable.Init();
			wrktable.m_nTagNo = 22;
			wrktable.m_nTagType = 5;
			wrktable.m_nTagValueCount = 3;
			wrktable.m_TagValue[0] = aGpsOptin.m_DestPoint.m_LonDo;
			wrktable.m_TagValue2[0] = 1;
			wrktable.m_TagValue[1] = aGpsOptin.m_DestPoint.m_LonFun;
			wrktable.m_TagValue2[1] = 1;
			wrktable.m_TagValue[2] = (int) (aGpsOptin.m_DestPoint.m_LonByo * 100.0);
			wrktable.m_TagValue2[2] = 100;
			aTableADD.add(JPEG_GPS_INFO2.newIndtance(wrktable));
		}
		if ( aGpsOptin.m_HouiMakita != Double.MAX_VALUE ) {
			wrktable.Init();
			wrktable.m_nTagNo = 24;
			wrktable.m_nTagType = 5;
			wrktable.m_nTagValueCount = 1;
			wrktable.m_TagValue[0] = (int) (aGpsOptin.m_HouiMakita * 100.0);
			wrktable.m_TagValue2[0] = 100;
			aTableADD.add(JPEG_GPS_INFO2.newIndtance(wrktable));
		}
		if ( aGpsOptin.m_DestDistance != Double.MAX_VALUE ) {
			wrktable.Init();
			wrktable.m_nTagNo = 26;
			wrktable.m_nTagType = 5;
			wrktable.m_nTagValueCount = 1;
			// The distance is divided by 1000 and stored in millionths, so 2500 becomes 2.5,
			// stored as 2500000/1000000. Tag 25 above carries K alongside it.
			wrktable.m_TagValue[0] = (int) (aGpsOptin.m_DestDistance / 1000.0 * 1E06);
			wrktable.m_TagValue2[0] = 1000000;
			aTableADD.add(JPEG_GPS_INFO2.newIndtance(wrktable));
		}
		wrktable.Init();
	}
	/**
	 * Sorts the list in place into ascending unsigned tag order by swapping entry contents through
	 * Copy, so the same objects stay in the same slots. Masking with 0xFFFF makes 0x8769 and
	 * 0x8825, which are negative as shorts, sort after 0x010E. The sort must run before
	 * MakeExifHeader, because MakeIfdBlock writes entries in list order. Empty and single-element
	 * lists are left as they are.
	 */
	protected void SortOfJPEG_GPS_INFO2(ArrayList<JPEG_GPS_INFO2> aTableDATA) {
		int Tmax;
		Tmax = aTableDATA.size();
		int nBase;
		nBase= 0 ;
		while ( nBase < Tmax - 1 ) {
			int i;
			i = nBase + 1;
			while ( i < Tmax ) {
				if ( (0x0000FFFF& aTableDATA.get(nBase).m_nTagNo)
						> (0x0000FFFF & aTableDATA.get(i).m_nTagNo) ) {
					JPEG_GPS_INFO2 KOH;
					KOH = new JPEG_GPS_INFO2();
					KOH.Copy(aTableDATA.get(i));
					aTableDATA.get(i).Copy(aTableDATA.get(nBase));
					aTableDATA.get(nBase).Copy(KOH);
					KOH.Init();
				}
				++ i;
			}
			++ nBase;
		}
	}
	/**
	 * Returns a copy of the first APP1 segment, with its marker and length bytes, found after any
	 * APP0 segments that follow the two-byte start marker. Returns null when the file is missing
	 * or unreadable, when a marker other than FF E0 or FF E1 comes first, or when a read runs off
	 * the data.
	 */
	public static byte[] GetAllExif(String FilenameW) {
		byte[] Ret = null;
		byte[] AllofLoadData = null;
		try {
			File loadrito = new File(FilenameW);
			if ( loadrito.exists() == false ) {
				return ( null ) ;
			}
			int loadrisa;
			loadrisa = (int) loadrito.length();
			AllofLoadData = new byte[loadrisa];
			FileInputStream fis1;
			fis1 = new FileInputStream(FilenameW);
			try {
				fis1.read(AllofLoadData);
			} finally {
				fis1.close();
			}
		} catch ( Throwable error1 ) {
			return ( null ) ;
		}
		JLong nFFMarker = null;
		int AA;
		AA = 2;
		try {
			int ExifSectionSize = 0;
			nFFMarker = new JLong();
			while ( true ) {
				CExifGradeDiSord.HexToDecimal(AllofLoadData,
				AA, 2, nFFMarker, false);
				JLong rixmarker = null;
				rixmarker = new JLong();
				if ( nFFMarker.GetValue() == 0xffe0 ) {
					CExifGradeDiSord.HexToDecimal(AllofLoadData,
					AA + 2, 2, rixmarker, false);
					// Skips the segment. Its length counts the two length bytes but not the
					// marker, so the next marker is length + 2 further on; with length 16 at index
					// 2, the next marker is at 20.
					AA += rixmarker.GetValue() + 2;
					continue;
				}
				if ( nFFMarker.GetValue() == 0xffe1 ) {
					CExifGradeDiSord.HexToDecimal(AllofLoadData,
					AA + 2, 2, rixmarker, false);
					// Example: FF E1 with length 1000 gives a 1002-byte copy starting at the
					// marker.
					ExifSectionSize = (int) (rixmarker.GetValue() + 2);
					break;
				} else {
					return ( null ) ;
				}
			}
			int RR;
			RR = ExifSectionSize;
			Ret = new byte[RR];
			System.arraycopy(AllofLoadData,
					AA, Ret, 0, RR);
		} catch ( Throwable error1 ) {
			error1.toString();
			return ( null ) ;
		}
		return ( Ret) ;
	}
	/**
	 * Returns everything after the leading APP0 and APP1 segments, from the first other marker to
	 * the end of the file, without a start marker. Returns null when the file is missing or
	 * unreadable, or too short for the markers read.
	 */
	public static byte[] GetAllBODY_ffdb(String FilenameW) {
		byte[] Ret = null;
		byte[] AllofLoadData = null;
		int loadrisa;
		try {
			File loadrito = new File(FilenameW);
			if ( loadrito.exists() == false ) {
				return ( null ) ;
			}
			loadrisa = (int) loadrito.length();
			AllofLoadData = new byte[loadrisa];
			FileInputStream fis1;
			fis1 = new FileInputStream(FilenameW);
			fis1.read(AllofLoadData);
			fis1.close();
		} catch ( Throwable error1 ) {
			return ( null ) ;
		}
		JLong nFFMarker = null;
		int AA;
		AA = 2;
		try {
			nFFMarker = new JLong();
			while ( true ) {
				CExifGradeDiSord.HexToDecimal(AllofLoadData,
				AA, 2, nFFMarker, false);
				JLong rixmarker = null;
				rixmarker = new JLong();
				if ( nFFMarker.GetValue() == 0xffe0 ) {
					CExifGradeDiSord.HexToDecimal(AllofLoadData,
					AA + 2, 2, rixmarker, false);
					AA += rixmarker.GetValue() + 2;
					continue;
				}
				// Unlike GetAllExif, this also skips APP1 segments, any number of them, mixed with
				// APP0 in any order.
				if ( nFFMarker.GetValue() == 0xffe1 ) {
					CExifGradeDiSord.HexToDecimal(AllofLoadData,
					AA + 2, 2, rixmarker, false);
					AA += rixmarker.GetValue() + 2;
					continue;
				}
				break;
			}
			int RR;
			// Example: a 10000-byte file whose first other marker is at 1022 gives 8978 bytes.
			RR = loadrisa - AA;
			try {
				Ret = new byte[RR];
			} catch ( Throwable allocError ) {
				return ( null ) ;
			}
			System.arraycopy(AllofLoadData,
					AA, Ret, 0, RR);
		} catch ( Throwable error1 ) {
			error1.toString();
			Ret = null;
			return ( null ) ;
		}
		return ( Ret) ;
	}
	/**
	 * Returns true only when GetDegitalmakeDate succeeds and both latitude (tag 2) and longitude
	 * (tag 4) can be read as degree, minute and second triples. GetDegitalmakeDate is called with
	 * flag 1, which limits its reads to positions inside the first 32000 bytes.
	 */
	public static boolean GetGpsTag2(String FilenameW) {
		CExifGradeDiSord recgerExif = null;
		recgerExif = new CExifGradeDiSord();
		SYSTEMTIME makeDate;
		makeDate = new SYSTEMTIME();
		if ( recgerExif.GetDegitalmakeDate(FilenameW,
				makeDate, 1) ) {
			JDofunbyo Latitude;
			JDofunbyo Langitude;
			Latitude = new JDofunbyo();
			Langitude = new JDofunbyo();
			boolean bLatitude;
			bLatitude = recgerExif.GetGpstag(FilenameW,
					Latitude, TAGID_2);
			boolean bLangitude;
			bLangitude = recgerExif.GetGpstag(FilenameW,
					Langitude, TAGID_4);
			if ( bLatitude && bLangitude ) {
				return ( true ) ;
			}
		}
		return ( false ) ;
	}
	/**
	 * Finds GPS tag TagID in the first 32000 bytes and stores its first rational, as a double, in
	 * Hyouka; only then does it return true. The GPS IFD is reached through tag 34853 (0x8825) in
	 * the 0th IFD. A missing APP1 or GPS pointer, an IFD starting at or past 32000, an absent tag
	 * or a failed read all give false.
	 */
	public static boolean GetGpstag(String FilenameW,
	JDouble Hyouka,
	int TagID) {
		boolean Ret = false;
		JByteArrayPointerGrassfight pPointer = null;
		byte[] AllofLoadData = null;
		AllofLoadData = jbase.LoadBinarydata(FilenameW, 32000);
		try {
			JLong nFFMarker = null;
			nFFMarker = new JLong();
			// IA starts after the two-byte start marker and stops at the first marker that is not
			// APP0, which must be APP1.
			int IA = 2;
			while ( true ) {
				CExifGradeDiSord.HexToDecimal(AllofLoadData,
				IA, 2, nFFMarker, false);
				JLong rixmarker = null;
				rixmarker = new JLong();
				if ( nFFMarker.GetValue() != 0xffe0 ) {
					break;
				}
				CExifGradeDiSord.HexToDecimal(AllofLoadData,
				IA + 2, 2, rixmarker, false);
				IA += rixmarker.GetValue() + 2;
			}
			if ( nFFMarker.GetValue() != 0xffe1 ) {
				return ( false ) ;
			}
			pPointer = new JByteArrayPointerGrassfight();
			pPointer.SetMainDataBytes(AllofLoadData);
			long TifuHeader;
			// TifuHeader is treated as the APP1 marker position: + 10 is the byte-order mark and +
			// 18 is the 0th IFD entry count. This assumes the 0th IFD sits at TIFF offset 8.
			TifuHeader = pPointer.SetPointerAdd(IA);
			pPointer.SetPointerDirect(TifuHeader + 10);
			int Tempo;
			// II and MM read the same in either byte order, so a plain read can tell them apart.
			// Anything other than MM is read as little-endian.
			Tempo = pPointer.getPointerShort() & 0xFFFF;
			boolean IntelOtherIsMotolora;
			if ( Tempo == 0x4949
					|| Tempo != 0x4d4d ) {
				IntelOtherIsMotolora = false;
			} else {
				IntelOtherIsMotolora = true;
			}
			//0th IFDからGPS IFDへのポインタを探す
			long TagLocationI4Temp;
			TagLocationI4Temp = TifuHeader + 18;
			pPointer.SetPointerDirect(TagLocationI4Temp);
			short TagCount;
			TagCount = pPointer.getPointerShortA(IntelOtherIsMotolora);
			long nexttable;
			nexttable = TagLocationI4Temp + 2;
			long GpsIfdOffset;
			GpsIfdOffset = 0;
			int I;
			for ( I= 0 ; I < TagCount ; I += 1 ) {
				long nEntryAddress;
				// Entries are 12 bytes each, and the value field sits 8 bytes into each entry.
				nEntryAddress = nexttable + I * 12;
				pPointer.SetPointerDirect(nEntryAddress);
				if ( (0xFFFF& pPointer.getPointerShortA(IntelOtherIsMotolora)) == 34853 ) {
					pPointer.SetPointerDirect(nEntryAddress + 8);
					// Adding 10 turns the TIFF-relative offset into one relative to the marker, so
					// adding TifuHeader later gives an array index. A value of 0 doubles as "not
					// found".
					GpsIfdOffset = pPointer.getPointerIntA(IntelOtherIsMotolora) + 10L;
					break;
				}
			}
			if ( GpsIfdOffset == 0 ) {
				return ( false ) ;
			}
			TagLocationI4Temp = GpsIfdOffset + TifuHeader;
			// Only 32000 bytes were loaded, so an IFD starting at or past that point is rejected
			// before any read.
			if ( TagLocationI4Temp >= 32000 ) {
				return ( false ) ;
			}
			pPointer.SetPointerDirect(TagLocationI4Temp);
			TagCount = pPointer.getPointerShortA(IntelOtherIsMotolora);
			nexttable = TagLocationI4Temp + 2;
			for ( I= 0 ; I < TagCount ; I += 1 ) {
				pPointer.SetPointerDirect(nexttable + I * 12);
				if ( (0xFFFF& pPointer.getPointerShortA(IntelOtherIsMotolora)) != TagID ) {
					continue;
				}
				//型の取得はパス
				pPointer.getPointerShortA(IntelOtherIsMotolora);
				int TagValue;
				TagValue = pPointer.getPointerIntA(IntelOtherIsMotolora);
				// Each rational takes 8 bytes, so a count above length / 8 cannot fit in the
				// loaded data and ends the search with false.
				if ( TagValue < 0 || TagValue > AllofLoadData.length / 8 ) {
					break;
				}
				// RATIONAL values are always stored out of line, so the value field is read as an
				// offset from the TIFF header.
				pPointer.SetPointerDirect(TifuHeader + pPointer.getPointerIntA(
				IntelOtherIsMotolora) + 10L);
				//分子と分母の組を取得
				int i;
				int[] aRationals;
				aRationals= new int[TagValue * 2];
				for ( i= 0 ; i < TagValue ;
				i += 1 ) {
					aRationals[i * 2 + 0] = pPointer.getPointerIntA(IntelOtherIsMotolora);
					aRationals[i * 2 + 1] = pPointer.getPointerIntA(IntelOtherIsMotolora);
				}
				// Only the first pair is used: 3550/100 gives 35.5. A count of zero leaves
				// aRationals empty, so the index throws and Ret stays false. A zero denominator
				// gives Infinity or NaN rather than an exception.
				Hyouka.SetValue((double) aRationals[0] / (double) aRationals[1]);
				Ret = true;
				break;
			}
		} catch ( Throwable error1 ) {
		}
		if ( pPointer != null ) {
			pPointer.Close();
		}
		return ( Ret ) ;
	}
	/**
	 * GetLocalTimeF adds the 9-hour shift and FileTimeToSystemTime removes it. The result is
	 * therefore the current instant's fields in the JVM default time zone.
	 */
	public static SYSTEMTIME GetLocalTime() {
		return ( FileTimeToSystemTime(
		GetLocalTimeF())) ;
	}
	/**
	 * Returns the current time as a FILETIME value that carries the 9-hour shift, computed from
	 * date1 alone.
	 */
	public static long GetLocalTimeF() {
		Date date1;
		date1 = new Date();
		Calendar calendar1;
		calendar1 = Calendar.getInstance();
		calendar1.setTimeZone(TimeZone.getTimeZone("Japan"));
		calendar1.getTimeInMillis();
		calendar1.setTimeZone(TimeZone.getTimeZone("UTC"));
		calendar1.getTimeInMillis();
		return ( ConvertOfJavaMiriTime2Filetime(date1.getTime())) ;
	}
	/**
	 * Fields of the current instant in UTC, taken from a new Calendar.
	 */
	public SYSTEMTIME GetSystemTime() {
		SYSTEMTIME Ret = null;
		java.util.Calendar calendar1;
		calendar1 = java.util.Calendar.getInstance();
		calendar1.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
		Ret = new SYSTEMTIME();
		Ret.wYear = (short) calendar1.get(java.util.Calendar.YEAR);
		Ret.wMonth = (short) (calendar1.get(java.util.Calendar.MONTH) + 1);
		Ret.wDay = (short) calendar1.get(java.util.Calendar.DAY_OF_MONTH);
		Ret.wHour = (short) calendar1.get(java.util.Calendar.HOUR_OF_DAY);
		Ret.wMinute = (short) calendar1.get(java.util.Calendar.MINUTE);
		Ret.wSecond = (short) calendar1.get(java.util.Calendar.SECOND);
		Ret.wMilliseconds = (short) calendar1.get(java.util.Calendar.MILLISECOND);
		return ( Ret ) ;
	}
	/**
	 * Section ids for MakeIfdBlock. Section 0 records the 0th IFD's next-IFD link, section 3 makes
	 * tag 0x201 the thumbnail-offset placeholder, and sections 1 and 2 get no special handling.
	 */
	static final int EXIF_SECTION0 = 0;
	static final int EXIF_SECTION1 = 1;
	static final int EXIF_SECTION2 = 2;
	static final int EXIF_SECTION3 = 3;
	/**
	 * Writes FilenameZahyouSetupW as a JPEG: a start marker, a new APP1 segment built from
	 * aSetupper, then FilenameW's image data with its APP0 and APP1 segments removed. Returns 1 on
	 * success, -10 when FilenameW is missing or unreadable, and -1 for other failures. A thumbnail
	 * in FilenameW's 1st IFD is carried over when both its tags and its bytes can be read.
	 */
	public int DataSetupper(CExifDataSetupper aSetupper,
	String FilenameW,
	String FilenameZahyouSetupW) {
		int Ret = 0;
		JLong jFlsize = null;
		jFlsize = new JLong();
		byte[] pLoadBody = null;
		pLoadBody = GMS2ProJpegReadToMemory(FilenameW, jFlsize);
		if ( pLoadBody == null ) {
			// GMS2ProJpegReadToMemory reports -1 or -10 through jFlsize; any other value also ends
			// in -1.
			if ( jFlsize.GetValue() == -1 ) {
				Ret = -1;
				return ( Ret ) ;
			}
			if ( jFlsize.GetValue() == -10 ) {
				Ret =  - 10;
				return ( Ret ) ;
			}
			Ret = -1;
			return ( Ret ) ;
		}
		ArrayList<JPEG_GPS_INFO2> a1ST;
		a1ST = new ArrayList<JPEG_GPS_INFO2>();
		ArrayList<JPEG_GPS_INFO2> aEXIF_GPS_IFD34853;
		aEXIF_GPS_IFD34853 = new ArrayList<JPEG_GPS_INFO2>();
		ArrayList<JPEG_GPS_INFO2> aExifIFD34665;
		aExifIFD34665 = new ArrayList<JPEG_GPS_INFO2>();
		ArrayList<JPEG_GPS_INFO2> aExifThumnail;
		aExifThumnail = new ArrayList<JPEG_GPS_INFO2>();
		JPEG_GPS_INFO2 wrktable;
		wrktable = new JPEG_GPS_INFO2();
		wrktable.Init();
		// The 0th IFD gets a fixed Shift-JIS description plus the Exif and GPS pointer entries.
		// MakeIfdBlock replaces the pointer values with placeholders, and MakeExifHeader patches
		// them.
		wrktable.m_nTagNo = 0x010E;
		wrktable.m_nTagType = 2;
		wrktable.m_pCharValue = jbase.UnicodeToShiftJisMemory_EOFPLAN(
		"撮影画像");
		wrktable.m_nTagValueCount = wrktable.m_pCharValue.length;
		a1ST.add(JPEG_GPS_INFO2.newIndtance(wrktable));
		wrktable.Init();
		wrktable.m_nTagNo = (short) 0x8769;
		wrktable.m_nTagType = 4;
		wrktable.m_nTagValueCount = 1;
		wrktable.m_ValueDWORD = 0;
		a1ST.add(JPEG_GPS_INFO2.newIndtance(wrktable));
		wrktable.m_pCharValue = null;
		wrktable.Init();
		wrktable.m_nTagNo = (short) 0x8825;
		wrktable.m_nTagType = 4;
		wrktable.m_nTagValueCount = 1;
		wrktable.m_ValueDWORD = 0;
		a1ST.add(JPEG_GPS_INFO2.newIndtance(wrktable));
		wrktable.m_pCharValue = null;
		wrktable.Init();
		//ExifVersion
		wrktable.m_nTagNo = (short) 0x9000;
		// Four UNDEFINED bytes fit inline in the value field.
		wrktable.m_nTagType = 7;
		wrktable.m_nTagValueCount = 4;
		byte[] RimitdBuffer;
		RimitdBuffer= new byte[4];
		wrktable.m_pCharValue = RimitdBuffer;
		RimitdBuffer[0] = '0';
		RimitdBuffer[1] = '2';
		RimitdBuffer[2] = '1';
		RimitdBuffer[3] = '0';
		aExifIFD34665.add(JPEG_GPS_INFO2.newIndtance(wrktable));
		if ( aSetupper.m_SubjectDistance != Double.MAX_VALUE ) {
			//0x9206
			wrktable.Init();
			wrktable.m_nTagNo = (short) 0x9206;
			wrktable.m_nTagType = 5;
			wrktable.m_nTagValueCount = 1;
			// Subject distance is stored in thousandths, truncated: 2.5 becomes 2500/1000.
			wrktable.m_TagValue[0] = (int) (aSetupper.m_SubjectDistance
			* (double) 1000);
			wrktable.m_TagValue2[0] = 1000;
			aExifIFD34665.add(JPEG_GPS_INFO2.newIndtance(wrktable));
		}
		if ( aSetupper.m_RenzSyoutenKyori != Double.MAX_VALUE ) {
			//0x920A
			wrktable.Init();
			wrktable.m_nTagNo = (short) 0x920A;
			wrktable.m_nTagType = 5;
			wrktable.m_nTagValueCount = 1;
			double KYORI2メートル;
			// The small addition keeps a value that rounding left just under a whole thousandth
			// from truncating one thousandth low when multiplied by 1000.
			KYORI2メートル = jkeisan.suti_cut(aSetupper.m_RenzSyoutenKyori,
			3, jkeisan.SUTI_45) + 0.00000001;
			wrktable.m_TagValue[0] = (int) (KYORI2メートル * (double) 1000);
			wrktable.m_TagValue2[0] = 1000;
			aExifIFD34665.add(JPEG_GPS_INFO2.newIndtance
			(wrktable));
		}
		if ( aSetupper.m_soundFile != null
				&& aSetupper.m_soundFile.compareTo("") != 0 ) {
			//0xa004
			wrktable.Init();
			wrktable.m_nTagNo = (short) 0xa004;
			wrktable.m_nTagType = 2;
			// Fixed at 13 bytes: at most 12 bytes of the Shift-JIS name, with the filled zeros
			// keeping at least the last byte 0. At over four bytes, it is stored out of line.
			wrktable.m_nTagValueCount = 13;
			wrktable.m_pCharValue = new byte[13];
			Arrays.fill(wrktable.m_pCharValue, (byte) 0);
			byte[] aSoundName = jbase.UnicodeToShiftJisMemory_EOFPLAN(aSetupper.m_soundFile);
			System.arraycopy(aSoundName, 0, wrktable.m_pCharValue, 0,
					Math.min(aSoundName.length, 12));
			aExifIFD34665.add(JPEG_GPS_INFO2.newIndtance(wrktable));
		}
		wrktable.Init();
		//DateTimeDigitized
		wrktable.m_nTagNo = (short) 0x9004;
		String sDateTime;
		// Zero-padded text in YYYY:MM:DD HH:MM:SS form.
		sDateTime = String.format("%04d:%02d:%02d %02d:%02d:%02d",
				aSetupper.m_DateTime.wYear,
				aSetupper.m_DateTime.wMonth,
				aSetupper.m_DateTime.wDay,
				aSetupper.m_DateTime.wHour,
				aSetupper.m_DateTime.wMinute,
				aSetupper.m_DateTime.wSecond);
		wrktable.m_nTagType = 2;
		wrktable.m_pCharValue = jbase.UnicodeToShiftJisMemory_EOFPLAN(sDateTime);
		wrktable.m_nTagValueCount = wrktable.m_pCharValue.length;
		aExifIFD34665.add(JPEG_GPS_INFO2.newIndtance(wrktable));
		// Thumbnail entries come from the source's 1st IFD; an empty list counts as no thumbnail.
		aExifThumnail = Get1StThumbnailDataArea(FilenameW);
		if ( aExifThumnail != null && aExifThumnail.size() == 0 ) {
			aExifThumnail = null;
		}
		if ( aExifThumnail != null ) {
			ThumnailPicturedata = GetThumbnailData(FilenameW);
		}
		wrktable.Init();
		// Every list must be complete and sorted before MakeExifHeader runs, because entries are
		// written in list order and slot positions are recorded during that pass.
		SetGpsIfd(aSetupper.m_GpsIfd, aEXIF_GPS_IFD34853);
		SortOfJPEG_GPS_INFO2(a1ST);
		SortOfJPEG_GPS_INFO2(aExifIFD34665);
		SortOfJPEG_GPS_INFO2(aEXIF_GPS_IFD34853);
		if ( aExifThumnail != null ) {
			SortOfJPEG_GPS_INFO2(aExifThumnail);
		}
		// The returned length decides how many bytes of m_pFFe1Memory are written below.
		m_FFe1Size = MakeExifHeader(m_FFe0Size, a1ST, aExifIFD34665,
				aEXIF_GPS_IFD34853, aExifThumnail);
		FileOutputStream fos1 = null;
		try {
			fos1 = new FileOutputStream(FilenameZahyouSetupW);
		} catch ( Throwable error ) {
		}
		// If the file cannot be opened, fos1 stays null and -1 is returned before anything is
		// written.
		if ( fos1 == null ) {
			Ret = -1;
			return ( Ret ) ;
		}
		try {
			byte[] T_BFF;
			T_BFF= new byte[2];
			T_BFF[0] = (byte) 0xff;
			T_BFF[1] = (byte) 0xd8;
			fos1.write(T_BFF);
			fos1.write(m_pFFe1Memory, 0, m_FFe1Size);
			// pLoadBody starts with its own FF D8, which is skipped so the file has a single start
			// marker.
			fos1.write(pLoadBody, 2, (int) (jFlsize.GetValue() - 2));
			fos1.close();
			Ret = 1;
		} catch ( Throwable error ) {
			try {
				fos1.close();
			} catch ( Throwable closeError ) {
			}
			Ret = -1;
		}
		return ( Ret ) ;
	}
	/**
	 * Loads FilenameW and returns its bytes with the leading APP0 and APP1 segments left out and a
	 * new FF D8 in front, storing the array length in FiLen. FiLen is set to -10 when the file is
	 * missing or cannot be read, and to -1 when an array cannot be allocated; null is returned in
	 * both cases. The last APP0 segment is kept in m_pFFe0Memory.
	 */
	protected byte[] GMS2ProJpegReadToMemory(String FilenameW,
	JLong FiLen) {
		byte[] Ret = null;
		int loadrisa;
		byte[] AllofLoadData;
		try {
			File loadrito;
			loadrito = new File(FilenameW);
			if ( loadrito.exists() == false ) {
				FiLen.SetValue( - 10);
				return ( null ) ;
			}
			loadrisa = (int) loadrito.length();
			try {
				AllofLoadData = new byte[loadrisa];
			} catch ( Throwable allocError ) {
				FiLen.SetValue( - 1);
				return ( null ) ;
			}
			FileInputStream fis1;
			fis1 = new FileInputStream(FilenameW);
			try {
				fis1.read(AllofLoadData);
			} finally {
				fis1.close();
			}
		} catch ( Throwable error ) {
			FiLen.SetValue( - 10);
			return ( null ) ;
		}
		try {
			JLong nFFMarker = null;
			nFFMarker = new JLong();
			int IA = 2;
			while ( true ) {
				CExifGradeDiSord.HexToDecimal(AllofLoadData, IA, 2,
				nFFMarker, false);
				JLong rixmarker = null;
				rixmarker = new JLong();
				if ( nFFMarker.GetValue() == 0xffe0 ) {
					CExifGradeDiSord.HexToDecimal(AllofLoadData, IA + 2, 2,
					rixmarker, false);
					//APP0は保存しておく
					int i;
					// The kept segment size includes the marker: length field + 2.
					i = (int) (rixmarker.GetValue() + 2);
					m_FFe0Size = i;
					m_pFFe0Memory = new byte[i];
					System.arraycopy(AllofLoadData, IA,
							m_pFFe0Memory, 0, i);
					IA += 2 + rixmarker.GetValue();
					continue;
				}
				if ( nFFMarker.GetValue()
						== 0xFFE1 ) {
					CExifGradeDiSord.HexToDecimal(AllofLoadData, IA + 2, 2,
					rixmarker, false);
					IA += 2 + rixmarker.GetValue();
					continue;
				}
				break;
			}
			//APP0/APP1を除いた本体の先頭にFF D8をつける
			FiLen.SetValue(loadrisa + 2 - IA);
			int nSoiLength;
			nSoiLength = 2;
			byte[] T_BFF;
			T_BFF= new byte[2];
			T_BFF[0] = (byte) 0xff;
			T_BFF[1] = (byte) 0xd8;
			try {
				// Example: a 10000-byte file whose body starts at 1022 gives 10000 + 2 - 1022 =
				// 8980 bytes, 2 for FF D8 and 8978 copied from the file.
				Ret = new byte[(int) FiLen.GetValue()];
			} catch ( Throwable allocError ) {
				FiLen.SetValue( - 1);
				return ( null ) ;
			}
			System.arraycopy(T_BFF,
					0, Ret, 0, nSoiLength);
			System.arraycopy(AllofLoadData, IA,
					Ret, nSoiLength, loadrisa - IA);
		} catch ( Throwable error1 ) {
			error1.toString();
			// A marker read that runs past the end lands here, and null is returned without FiLen
			// being set.
			return ( null ) ;
		}
		return ( Ret ) ;
	}
	/**
	 * Returns the 1st IFD entries for tags 0x103, 0x11A, 0x11B, 0x128, 0x201 and 0x202, read with
	 * GetTagData from the TIFF part that GetApp1Area0 returns, where offsets are plain array
	 * indices. Returns null when there is no APP1 or GetTagData rejects an entry. Returns an empty
	 * list when none of those tags exist. If a read throws, the entries gathered so far are kept.
	 */
	public ArrayList<JPEG_GPS_INFO2> Get1StThumbnailDataArea(String FILENAME) {
		ArrayList<JPEG_GPS_INFO2> Ret = null;
		JPEG_GPS_INFO2 wrktable;
		byte[] AllofLoadData = null;
		AllofLoadData = GetApp1Area0(FILENAME);
		if ( AllofLoadData == null ) {
			return ( null ) ;
		}
		JByteArrayPointerGrassfight pPointer = null;
		pPointer = new JByteArrayPointerGrassfight();
		pPointer.SetMainDataBytes(AllofLoadData);
		Ret = new ArrayList<JPEG_GPS_INFO2>();
		try {
			pPointer.SetPointerDirect(0);
			int aEditionId;
			aEditionId = 0xFFFF& pPointer.getPointerShort();
			boolean IntelOtherIsMotolora;
			// Anything other than II counts as big-endian here.
			IntelOtherIsMotolora = true;
			if ( aEditionId != 0x4949 ) {
			} else {
				IntelOtherIsMotolora = false;
			}
			// Skips the 42 in the header; the next four bytes are the 0th IFD offset.
			pPointer.getPointerShort();
			pPointer.SetPointerDirect(pPointer.getPointerIntA(
			IntelOtherIsMotolora));
			short TagCount;
			TagCount = pPointer.getPointerShortA(IntelOtherIsMotolora);
			int nEntry;
			//0th IFDは読み飛ばす
			nEntry= 0 ;
			// The four reads together consume one 12-byte entry, so after the loop the pointer
			// sits on the 0th IFD's next-IFD link.
			while ( nEntry < TagCount ) {
				pPointer.getPointerShortA(IntelOtherIsMotolora);
				//Tag=
				pPointer.getPointerShortA(IntelOtherIsMotolora);
				//Type=
				pPointer.getPointerIntA(IntelOtherIsMotolora);
				//Count=
				pPointer.getPointerIntA(IntelOtherIsMotolora);
				//Toffset=
				++ nEntry;
			}
			//1st IFDへ飛びます
			pPointer.SetPointerDirect(pPointer.getPointerIntA(
			IntelOtherIsMotolora));
			TagCount = pPointer.getPointerShortA(IntelOtherIsMotolora);
			int i;
			for ( i = 0 ; i < TagCount ; ++ i ) {
				short T1;
				long nEntryAddress;
				// The entry start is kept because GetTagData re-reads the whole entry from there,
				// using its own pointer.
				nEntryAddress = pPointer.GetPointer();
				T1 = pPointer.getPointerShortA(IntelOtherIsMotolora);
				// T1 is a signed short, but all these tag numbers are below 0x8000, so comparing
				// with int literals works.
				if ( T1 == 0x103
						|| T1 == 0x11A
						|| T1 == 0x11B
						|| T1 == 0x128
						|| T1 == 0x201
						|| T1 == 0x202 ) {
					wrktable = GetTagData(AllofLoadData, (int)
					nEntryAddress, IntelOtherIsMotolora);
					if ( wrktable == null ) {
						Ret = null;
						break;
					}
					Ret.add(wrktable);
				}
				// Finishes this entry's 12 bytes, so the pointer moves to the next entry whether
				// or not the tag was kept.
				pPointer.getPointerShortA(IntelOtherIsMotolora);
				//Type=
				pPointer.getPointerIntA(IntelOtherIsMotolora);
				//COUNT=
				pPointer.getPointerIntA(IntelOtherIsMotolora);
				//Toffset=
			}
			pPointer.Close();
		} catch ( Throwable readError ) {
			pPointer.Close();
		}
		return ( Ret) ;
	}
	/**
	 * Returns the thumbnail bytes named by tags 0x201 (offset) and 0x202 (length) in the 1st IFD,
	 * read from the first 64000 bytes. Returns null when no APP1 follows the APP0 segments, when
	 * either tag is missing or zero, or when the bytes are not inside the loaded data.
	 */
	public byte[] GetThumbnailData(String FILENAME) {
		byte[] Ret = null;
		byte[] AllofLoadData = null;
		AllofLoadData = jbase.LoadBinarydata(FILENAME, 64000);
		if ( AllofLoadData == null || AllofLoadData.length == 0 ) {
			return ( null ) ;
		}
		JByteArrayPointerGrassfight pPointer = null;
		int IA = 2;
		try {
			JLong nFFMarker = null;
			nFFMarker = new JLong();
			while ( true ) {
				CExifGradeDiSord.HexToDecimal(AllofLoadData,
				IA, 2, nFFMarker, false);
				JLong rixmarker = null;
				rixmarker = new JLong();
				if ( nFFMarker.GetValue() != 0xffe0 ) {
					break;
				}
				CExifGradeDiSord.HexToDecimal(AllofLoadData,
				IA + 2, 2, rixmarker, false);
				IA += 2 + rixmarker.GetValue();
			}
			if ( nFFMarker.GetValue() != 0xffe1 ) {
				return ( null ) ;
			}
			pPointer = new JByteArrayPointerGrassfight();
		} catch ( Throwable error1 ) {
			return ( null ) ;
		}
		try {
			pPointer.SetMainDataBytes(AllofLoadData);
			long TifuHeader;
			TifuHeader = pPointer.SetPointerAdd(IA);
			pPointer.SetPointerDirect(TifuHeader + 10);
			int Tempo;
			Tempo = pPointer.getPointerShort() & 0xFFFF;
			boolean IntelOtherIsMotolora;
			if ( Tempo == 0x4949
					|| Tempo != 0x4d4d ) {
				IntelOtherIsMotolora = false;
			} else {
				IntelOtherIsMotolora = true;
			}
			long TagLocationI4Temp;
			TagLocationI4Temp = TifuHeader + 18;
			// The entry count at TifuHeader + 18 is read next, and the pointer jumps past count *
			// 12 entry bytes to the 0th IFD's next-IFD link. With 5 entries, that link is at
			// TifuHeader + 18 + 2 + 60.
			pPointer.SetPointerDirect(TagLocationI4Temp);
			//0th IFDを飛ばして1st IFDへのリンクを読む
			pPointer.SetPointerDirect(TagLocationI4Temp + 2
			+ pPointer.getPointerShortA(IntelOtherIsMotolora) * 12);
			long nexttable;
			// The link, plus 10, plus TifuHeader turns the TIFF offset into an array index.
			nexttable = pPointer.getPointerIntA(IntelOtherIsMotolora)
			+ 10L + TifuHeader;
			pPointer.SetPointerDirect(nexttable);
			short TagCount;
			TagCount = pPointer.getPointerShortA(IntelOtherIsMotolora);
			long nEntryTop;
			nEntryTop = nexttable + 2;
			long imgofs2;
			imgofs2 = 0;
			int tagnum2;
			tagnum2 = 0;
			int d;
			for ( d = 0 ; d < TagCount ; d ++ ) {
				long nEntryAddress;
				nEntryAddress = d * 12 + nEntryTop;
				pPointer.SetPointerDirect(nEntryAddress);
				int nTagNo;
				nTagNo = 0xFFFF& pPointer.getPointerShortA(IntelOtherIsMotolora);
				if ( nTagNo == 0x0201 ) {
					pPointer.SetPointerDirect(nEntryAddress + 8);
					imgofs2 = pPointer.getPointerIntA(IntelOtherIsMotolora)
					+ 10L;
				}
				if ( nTagNo == 0x0202 ) {
					pPointer.SetPointerDirect(nEntryAddress + 8);
					tagnum2 = pPointer.getPointerIntA(IntelOtherIsMotolora);
				}
			}
			// These checks keep System.arraycopy inside AllofLoadData: the start must not be
			// negative, and the length must not exceed the bytes left after it. If a tag appears
			// twice, the later value is used.
			if ( tagnum2 > 0 && imgofs2 != 0
					&& imgofs2 + TifuHeader >= 0
					&& tagnum2 <= AllofLoadData.length - (imgofs2 + TifuHeader) ) {
				Ret = new byte[tagnum2];
				System.arraycopy(AllofLoadData,
						(int) (imgofs2 + TifuHeader), Ret, 0, tagnum2);
				jbase.FileCutter3(FILENAME, jbase.FCCUT3_PATHONLY);
				jbase.FileCutter3(FILENAME, jbase.FCCUT3_FILEONLY);
				return ( Ret ) ;
			}
			return ( null ) ;
		} catch ( Throwable error1 ) {
		}
		if ( pPointer != null ) {
			pPointer.Close();
		}
		return ( null ) ;
	}
	/**
	 * Reads I2 bytes from nFFMarker, starting at AA, into Ref as an unsigned number. When Isintel
	 * is false the most significant byte comes first; when it is true the least significant does.
	 * Bytes FF E1 give 0xFFE1 big-endian and 0xE1FF little-endian. Ref is set to 0 first, and a
	 * range past the array throws ArrayIndexOutOfBoundsException to the caller.
	 */
	protected static void HexToDecimal(byte[] nFFMarker,
	int AA,
	int I2,
	JLong Ref,
	boolean Isintel) {
		Ref.SetValue(0);
		long A3;
		A3 = 1;
		int I;
		if ( Isintel == false ) {//Motorola Endian
			int i;
			i = I2 - 1;
			while ( i >= 0 ) {
				long B;
				B = 0xFF& nFFMarker[AA + i];
				Ref.SetValue(Ref.GetValue() + B * A3);
				A3 *= 256;
				 -- i ;
			}
		} else {//Intel Endian
			I = 0;
			while ( I < I2 ) {
				long B;
				B = 0xFF& nFFMarker[AA + I];
				Ref.SetValue(Ref.GetValue() + B * A3);
				A3 *= 256;
				 ++ I ;
			}
		}
	}
	/**
	 * Fills degrees, minutes and seconds from the first three rationals, truncating degrees and
	 * minutes to int. For example, 35/1, 30/1 and 1234/100 give 35, 30 and 12.34. With fewer than
	 * three rationals, the aRationals index throws, the exception is caught, and false is returned.
	 */
	public boolean GetGpstag(String FILENAME,
	JDofunbyo dofunbyo,
	int TAGIDS) {
		// Uses the same APP1, byte-order and GPS pointer search as the static GetGpstag, with the
		// same 32000-byte limit, but fills dofunbyo instead of a single double.
		boolean Ret = false;
		JByteArrayPointerGrassfight pPointer = null;
		byte[] AllofLoadData = null;
		AllofLoadData = jbase.LoadBinarydata(FILENAME, 32000);
		try {
			JLong nFFMarker = null;
			nFFMarker = new JLong();
			int IA = 2;
			while ( true ) {
				CExifGradeDiSord.HexToDecimal(AllofLoadData,
				IA, 2, nFFMarker, false);
				JLong rixmarker = null;
				rixmarker = new JLong();
				if ( nFFMarker.GetValue() != 0xffe0 ) {
					break;
				}
				CExifGradeDiSord.HexToDecimal(AllofLoadData,
				IA + 2, 2, rixmarker, false);
				IA += rixmarker.GetValue() + 2;
			}
			if ( nFFMarker.GetValue() != 0xffe1 ) {
				return ( false ) ;
			}
			pPointer = new JByteArrayPointerGrassfight();
			pPointer.SetMainDataBytes(AllofLoadData);
			long TifuHeader;
			TifuHeader = pPointer.SetPointerAdd(IA);
			pPointer.SetPointerDirect(TifuHeader + 10);
			int Tempo;
			Tempo = pPointer.getPointerShort() & 0xFFFF;
			boolean IntelOtherIsMotolora;
			if ( Tempo == 0x4949
					|| Tempo != 0x4d4d ) {
				IntelOtherIsMotolora = false;
			} else {
				IntelOtherIsMotolora = true;
			}
			//0th IFDからGPS IFDへのポインタを探す
			long TagLocationI4Temp;
			TagLocationI4Temp = TifuHeader + 18;
			pPointer.SetPointerDirect(TagLocationI4Temp);
			short TagCount;
			TagCount = pPointer.getPointerShortA(IntelOtherIsMotolora);
			long nexttable;
			nexttable = TagLocationI4Temp + 2;
			long GpsIfdOffset;
			GpsIfdOffset = 0;
			int I;
			for ( I= 0 ; I < TagCount ; I += 1 ) {
				long nEntryAddress;
				nEntryAddress = nexttable + I * 12;
				pPointer.SetPointerDirect(nEntryAddress);
				if ( (0xFFFF& pPointer.getPointerShortA(IntelOtherIsMotolora)) == 34853 ) {
					pPointer.SetPointerDirect(nEntryAddress + 8);
					GpsIfdOffset = pPointer.getPointerIntA(IntelOtherIsMotolora) + 10L;
					break;
				}
			}
			if ( GpsIfdOffset == 0 ) {
				return ( false ) ;
			}
			TagLocationI4Temp = GpsIfdOffset + TifuHeader;
			if ( TagLocationI4Temp >= 32000 ) {
				return ( false ) ;
			}
			pPointer.SetPointerDirect(TagLocationI4Temp);
			TagCount = pPointer.getPointerShortA(IntelOtherIsMotolora);
			nexttable = TagLocationI4Temp + 2;
			for ( I= 0 ; I < TagCount ; I += 1 ) {
				pPointer.SetPointerDirect(nexttable + I * 12);
				if ( (0xFFFF& pPointer.getPointerShortA(IntelOtherIsMotolora)) == TAGIDS ) {
				} else {
					continue;
				}
				//型の取得はパス
				pPointer.getPointerShortA(IntelOtherIsMotolora);
				int TagValue;
				TagValue = pPointer.getPointerIntA(IntelOtherIsMotolora);
				if ( TagValue < 0 || TagValue > AllofLoadData.length / 8 ) {
					break;
				}
				pPointer.SetPointerDirect(TifuHeader + pPointer.getPointerIntA(
				IntelOtherIsMotolora) + 10L);
				//分子と分母の組を取得
				int i;
				int[] aRationals;
				aRationals= new int[TagValue * 2];
				for ( i= 0 ; i < TagValue ;
				i += 1 ) {
					aRationals[i * 2 + 0] = pPointer.getPointerIntA(IntelOtherIsMotolora);
					aRationals[i * 2 + 1] = pPointer.getPointerIntA(IntelOtherIsMotolora);
				}
				dofunbyo.m_do = (int) ((double) aRationals[0] / (double) aRationals[1]);
				dofunbyo.m_fun = (int) ((double) aRationals[2] / (double) aRationals[3]);
				dofunbyo.m_byo = (double) aRationals[4] / (double) aRationals[5];
				Ret = true;
				break;
			}
		} catch ( Throwable error1 ) {
		}
		if ( pPointer != null ) {
			pPointer.Close();
		}
		return ( Ret ) ;
	}
	/**
	 * Degrees, minutes and seconds of one coordinate. IsZero is true for a new instance, whose
	 * fields are all 0.
	 */
	public static class JDofunbyo {
		public boolean IsZero() {
			return ( 0 == m_do && 0 == m_fun &&0 == m_byo ) ;
		}
		public int m_do;
		public int m_fun;
		public double m_byo;
	}
	/**
	 * Fills SYSTIMETAMPRETURN from tag 0x9003 or 0x9004, whichever comes first in the Exif IFD,
	 * which is reached through tag 34665 (0x8769) in the 0th IFD. Returns false when nothing is
	 * loaded, no APP1 follows the APP0 segments, the Exif pointer is missing, a position check
	 * fails or the date text does not parse. Otherwise it returns true, even when no date tag was
	 * found or a read threw.
	 */
	public boolean GetDegitalmakeDate(String FILENAME,
	SYSTEMTIME SYSTIMETAMPRETURN,
	int FLAGEOF_CHECKUP) {
		SYSTIMETAMPRETURN.Free();
		byte[] AllofLoadData = null;
		AllofLoadData = jbase.LoadBinarydata(FILENAME, 32000);
		if ( AllofLoadData == null || AllofLoadData.length == 0 ) {
			return ( false ) ;
		}
		JByteArrayPointerGrassfight pPointer = null;
		try {
			JLong nFFMarker = null;
			nFFMarker = new JLong();
			int IA = 2;
			while ( true ) {
				CExifGradeDiSord.HexToDecimal(AllofLoadData,
				IA, 2, nFFMarker, false);
				JLong rixmarker = null;
				rixmarker = new JLong();
				if ( nFFMarker.GetValue() != 0xffe0 ) {
					break;
				}
				CExifGradeDiSord.HexToDecimal(AllofLoadData,
				IA + 2, 2, rixmarker, false);
				IA += rixmarker.GetValue() + 2;
			}
			if ( nFFMarker.GetValue() != 0xffe1 ) {
				return ( false ) ;
			}
			pPointer = new JByteArrayPointerGrassfight();
			pPointer.SetMainDataBytes(AllofLoadData);
			long TifuHeader;
			TifuHeader = pPointer.SetPointerAdd(IA);
			long TiffBase;
			// TiffBase is the index of the byte-order mark. Value offsets are added to it here,
			// instead of the + 10 form used elsewhere.
			TiffBase = TifuHeader + 10;
			pPointer.SetPointerDirect(TiffBase);
			int Tempo;
			Tempo = pPointer.getPointerShort() & 0xFFFF;
			boolean IntelOtherIsMotolora;
			if ( Tempo == 0x4949
					|| Tempo != 0x4d4d ) {
				IntelOtherIsMotolora = false;
			} else {
				IntelOtherIsMotolora = true;
			}
			//0th IFDからExif IFDへのポインタを探す
			long TagLocationI4Temp;
			TagLocationI4Temp = TifuHeader + 18;
			pPointer.SetPointerDirect(TagLocationI4Temp);
			short TagCount;
			TagCount = pPointer.getPointerShortA(IntelOtherIsMotolora);
			long nexttable;
			nexttable = TagLocationI4Temp + 2;
			long ExifIfdOffset;
			ExifIfdOffset = 0;
			int I;
			for ( I= 0 ; I < TagCount ; I += 1 ) {
				long nEntryAddress;
				nEntryAddress = nexttable + I * 12;
				pPointer.SetPointerDirect(nEntryAddress);
				if ( (0xFFFF& pPointer.getPointerShortA(IntelOtherIsMotolora)) == 34665 ) {
					pPointer.SetPointerDirect(nEntryAddress + 8);
					ExifIfdOffset = pPointer.getPointerIntA(IntelOtherIsMotolora) + 10L;
					break;
				}
			}
			if ( ExifIfdOffset == 0 ) {
				return ( false ) ;
			}
			TagLocationI4Temp = TifuHeader + ExifIfdOffset;
			// With FLAGEOF_CHECKUP set to 1, any position at or past the 32000 loaded bytes fails
			// early. Other flag values let the read go ahead, and an out-of-range read throws into
			// the catch.
			if ( FLAGEOF_CHECKUP == 1 && TagLocationI4Temp >= 32000 ) {
				return ( false ) ;
			}
			pPointer.SetPointerDirect(TagLocationI4Temp);
			TagCount = pPointer.getPointerShortA(IntelOtherIsMotolora);
			nexttable = TagLocationI4Temp + 2;
			for ( I= 0 ; I < TagCount ; I += 1 ) {
				long nEntryAddress;
				nEntryAddress = nexttable + I * 12;
				pPointer.SetPointerDirect(nEntryAddress);
				int nTagNo;
				nTagNo = 0xFFFF& pPointer.getPointerShortA(IntelOtherIsMotolora);
				// In an IFD sorted by tag, as SortOfJPEG_GPS_INFO2 produces, 0x9003 is met before
				// 0x9004 when both are present.
				if ( nTagNo == 0x9003
						|| nTagNo == 0x9004 ) {
				} else {
					continue;
				}
				pPointer.SetPointerDirect(nEntryAddress
				+ 8);
				long TagValue;
				TagValue = TiffBase + pPointer.getPointerIntA(
				IntelOtherIsMotolora);
				if ( FLAGEOF_CHECKUP == 1 && TagValue >= 32000 ) {
					return ( false ) ;
				}
				pPointer.SetPointerDirect(TagValue);
				String sDateTime;
				// Colons and spaces are stripped, so text in YYYY:MM:DD HH:MM:SS form reaches
				// SYSTEMTIME.ParseDate as YYYYMMDDHHMMSS.
				sDateTime = jbase.ShiftJisMemoryToUnicode(pPointer.getPointerShiftJisNo0())
						.replace(":", "").replace(" ", "");
				try {
					SYSTIMETAMPRETURN.Copy(SYSTEMTIME.ParseDate(sDateTime));
				} catch ( Throwable error ) {
					pPointer.Close();
					//日付の形式が不正
					return ( false ) ;
				}
				break;
			}
		} catch ( Throwable error1 ) {
		}
		if ( pPointer != null ) {
			pPointer.Close();
		}
		return ( true ) ;
	}
	/**
	 * Stores the first rational of FocalLength (0x920A) from the Exif IFD in Hyouka. Returns false
	 * when nothing is loaded, no APP1 follows the APP0 segments, no Exif pointer exists or the
	 * Exif IFD starts at or past 32000. Otherwise it returns true, leaving Hyouka unchanged if the
	 * tag is absent or a read threw.
	 */
	public boolean GetSyoutenKyori(String FILENAME,
	JDouble Hyouka) {
		byte[] AllofLoadData = null;
		AllofLoadData = jbase.LoadBinarydata(FILENAME, 32000);
		if ( AllofLoadData == null || AllofLoadData.length == 0 ) {
			return ( false ) ;
		}
		JByteArrayPointerGrassfight pPointer = null;
		try {
			JLong nFFMarker = null;
			nFFMarker = new JLong();
			int IA = 2;
			while ( true ) {
				CExifGradeDiSord.HexToDecimal(AllofLoadData,
				IA, 2, nFFMarker, false);
				JLong rixmarker = null;
				rixmarker = new JLong();
				if ( nFFMarker.GetValue() != 0xffe0 ) {
					break;
				}
				CExifGradeDiSord.HexToDecimal(AllofLoadData,
				IA + 2, 2, rixmarker, false);
				IA += rixmarker.GetValue() + 2;
			}
			if ( nFFMarker.GetValue() != 0xffe1 ) {
				return ( false ) ;
			}
			pPointer = new JByteArrayPointerGrassfight();
			pPointer.SetMainDataBytes(AllofLoadData);
			long TifuHeader;
			TifuHeader = pPointer.SetPointerAdd(IA);
			pPointer.SetPointerDirect(TifuHeader + 10);
			int Tempo;
			Tempo = pPointer.getPointerShort() & 0xFFFF;
			boolean IntelOtherIsMotolora;
			if ( Tempo == 0x4949
					|| Tempo != 0x4d4d ) {
				IntelOtherIsMotolora = false;
			} else {
				IntelOtherIsMotolora = true;
			}
			//0th IFDからExif IFDへのポインタを探す
			long TagLocationI4Temp;
			TagLocationI4Temp = TifuHeader + 18;
			pPointer.SetPointerDirect(TagLocationI4Temp);
			short TagCount;
			TagCount = pPointer.getPointerShortA(IntelOtherIsMotolora);
			long nexttable;
			nexttable = TagLocationI4Temp + 2;
			long ExifIfdOffset;
			ExifIfdOffset = 0;
			int I;
			for ( I= 0 ; I < TagCount ; I += 1 ) {
				long nEntryAddress;
				nEntryAddress = nexttable + I * 12;
				pPointer.SetPointerDirect(nEntryAddress);
				if ( (0xFFFF& pPointer.getPointerShortA(IntelOtherIsMotolora)) == 34665 ) {
					pPointer.SetPointerDirect(nEntryAddress + 8);
					ExifIfdOffset = pPointer.getPointerIntA(IntelOtherIsMotolora) + 10L;
					break;
				}
			}
			if ( ExifIfdOffset == 0 ) {
				return ( false ) ;
			}
			TagLocationI4Temp = ExifIfdOffset + TifuHeader;
			if ( TagLocationI4Temp >= 32000 ) {
				return ( false ) ;
			}
			pPointer.SetPointerDirect(TagLocationI4Temp);
			TagCount = pPointer.getPointerShortA(IntelOtherIsMotolora);
			nexttable = TagLocationI4Temp + 2;
			for ( I= 0 ; I < TagCount ; I += 1 ) {
				pPointer.SetPointerDirect(nexttable + I * 12);
				//FocalLength
				if ( (0xFFFF& pPointer.getPointerShortA(IntelOtherIsMotolora)) != 0x920A ) {
					continue;
				}
				pPointer.getPointerShortA(IntelOtherIsMotolora);
				int TagValue;
				TagValue = pPointer.getPointerIntA(IntelOtherIsMotolora);
				if ( TagValue < 0 || TagValue > AllofLoadData.length / 8 ) {
					break;
				}
				pPointer.SetPointerDirect(TifuHeader + pPointer.getPointerIntA(
				IntelOtherIsMotolora) + 10L);
				int i;
				int[] aRationals;
				aRationals= new int[TagValue * 2];
				for ( i= 0 ; i < TagValue ;
				i += 1 ) {
					aRationals[i * 2 + 0] = pPointer.getPointerIntA(IntelOtherIsMotolora);
					aRationals[i * 2 + 1] = pPointer.getPointerIntA(IntelOtherIsMotolora);
				}
				// For example, 4200/1000 stores 4.2.
				Hyouka.SetValue((double) aRationals[0] / (double) aRationals[1]);
				break;
			}
		} catch ( Throwable error1 ) {
		}
		if ( pPointer != null ) {
			pPointer.Close();
		}
		return ( true ) ;
	}
	/**
	 * Returns the TIFF part of the first APP1 segment, from its byte-order mark to the segment
	 * end, taken from the first 64000 bytes. Returns null when nothing is loaded, when a marker
	 * other than APP0 or APP1 comes first, or when the segment runs past the loaded bytes.
	 */
	public byte[] GetApp1Area0(String FILENAME) {
		byte[] Ret = null;
		byte[] AllofLoadData = null;
		AllofLoadData = jbase.LoadBinarydata(FILENAME, 64000);
		if ( AllofLoadData == null || AllofLoadData.length == 0 ) {
			return ( null ) ;
		}
		try {
			int ExifSectionSize = 0;
			JLong nFFMarker = null;
			nFFMarker = new JLong();
			int IA = 2;
			while ( true ) {
				CExifGradeDiSord.HexToDecimal(AllofLoadData,
				IA, 2, nFFMarker, false);
				JLong rixmarker = null;
				rixmarker = new JLong();
				if ( nFFMarker.GetValue() == 0xffe0 ) {
					CExifGradeDiSord.HexToDecimal(AllofLoadData,
					IA + 2, 2, rixmarker, false);
					IA += 2 + rixmarker.GetValue();
					continue;
				}
				if ( nFFMarker.GetValue() == 0xffe1 ) {
					CExifGradeDiSord.HexToDecimal(AllofLoadData,
					IA + 2, 2, rixmarker, false);
					ExifSectionSize = (int) rixmarker.GetValue();
					break;
				} else {
					return ( null ) ;
				}
			}
			//長さフィールドと"Exif\0\0"を除いたTIFF部分
			int RFileBufferSize;
			// The length field counts itself (2 bytes) and the identifier (6 bytes), so a length
			// of 1000 leaves 992 TIFF bytes starting at IA + 10.
			RFileBufferSize = ExifSectionSize - 8;
			Ret = new byte[RFileBufferSize];
			System.arraycopy(AllofLoadData,
					IA + 2 + 8, Ret, 0,
					RFileBufferSize);
		} catch ( Throwable error1 ) {
			return ( null ) ;
		}
		return ( Ret ) ;
	}
	/**
	 * GPS tag numbers that GetGpsTag2 passes to GetGpstag: 2 for latitude and 4 for longitude.
	 */
	static final int TAGID_4 = 4;
	static final int TAGID_2 = 2;
}
