/*
 * Reads big-endian values from a byte array through a DataInputStream and tracks the read position
 * in m_NowIndex, so callers can move around like a file pointer. SetMainDataBytes must be called
 * first; it wraps the array and sets the position to 0. Each typed read advances m_NowIndex by the
 * number of bytes it consumed. The A variants byte-swap the result when passed false. Absolute and
 * backward moves call reset(), which returns to the start of the array because the mark of
 * ByteArrayInputStream stays at 0 unless mark() is called.
 */
package norririo.maruta.gaishuu.woodar.Cam.Exif;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public class JByteArrayPointerGrassfight {

	protected byte[] m_MainDatas = null;
	ByteArrayInputStream m_byteInput = null;
	DataInputStream m_datainputstm = null;

	long m_NowIndex = 0;

	/**
	 * ポインタの場所を取得する
	 * @return 現在の位置（エラー時は0）
	 */
	public long GetPointer() {
		// A move of 0 returns the current index without consuming any bytes.
		return SetPointerAdd(0);
	}

	public void SetMainDataBytes(byte[] bytearray) {
		m_MainDatas = bytearray;
		m_byteInput = new ByteArrayInputStream(m_MainDatas);
		m_datainputstm = new DataInputStream(m_byteInput);
		m_NowIndex = 0;
	}

	public void Close() {
		try {
			m_datainputstm.close();
			m_byteInput.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		m_MainDatas = null;//念のため
	}

	/**
	 *
	 * long SetPointerAdd
	 * ポインタを移動する
	 * @param nPointerAdd 移動量（負の値は先頭に戻してから移動する）
	 */
	public long SetPointerAdd(long nPointerAdd) {
		long nSkipByte = 0, nReturn = 0;
		if (nPointerAdd < 0) {
			// A negative move rewinds to the start and skips to current plus delta. For example,
			// at 10 with -4 it rewinds and skips 6, landing on 6.
			nReturn = m_NowIndex + nPointerAdd;
			try {
				m_datainputstm.reset();//戻す
				m_datainputstm.skip(nReturn);
				m_NowIndex = nReturn;
			} catch (IOException e) {
				// On an IOException this returns 0 and leaves m_NowIndex unchanged.
				return nSkipByte;
			}
		} else {
			try {
				// m_NowIndex grows by the requested amount, not by the count that skip reports, so
				// near the end of the data the two can differ.
				nSkipByte = m_datainputstm.skip(nPointerAdd);
				nReturn = m_NowIndex + nPointerAdd;
				m_NowIndex = nReturn;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return nReturn;
	}

	public void SetPointerDirect(long address) throws IOException {

		// Rewinding to 0 and then skipping makes address an offset from the start of the array.
		m_datainputstm.reset();//戻す
		m_datainputstm.skip(address);

		m_NowIndex = address;
	}

	/**
	 * byte型数値の読み取り
	 * @return
	 * @throws IOException
	 * byte
	 */
	public byte getPointerByte() throws IOException {
		byte a = m_datainputstm.readByte();
		m_NowIndex++;
		return a;
	}

	/**
	 * Byte型配列の読み取り
	 * @param nLength
	 * @return
	 * byte[]
	 * @throws IOException
	 */
	public byte[] getPointerBytes(int nLength) throws IOException {
		byte a[] = new byte[nLength];
		// readFully throws EOFException when fewer than nLength bytes remain, and in that case
		// m_NowIndex is not advanced.
		m_datainputstm.readFully(a, 0, nLength);
		m_NowIndex += nLength;
		return a;
	}

	/**
	 * INT型数値の読み取り
	 * @return
	 * @throws IOException
	 * int
	 */
	public int getPointerInt() throws IOException {
		int a = m_datainputstm.readInt();
		m_NowIndex += 4;
		return a;
	}


	/**
	 * INT型数値の読み取り
	 * @param flag trueは反転動作なし falseは反転動作
	 * @return
	 * @throws IOException
	 * int
	 */
	public int getPointerIntA(boolean flag) throws IOException {
		int a = m_datainputstm.readInt();
		// DataInputStream reads big-endian, and false swaps the bytes. Bytes 01 00 00 00 then give
		// 1 instead of 16777216.
		if(flag==false){
			a = Integer.reverseBytes(a);
		}
		m_NowIndex += 4;
		return a;
	}

	/**
	 * long型数値の読み取り
	 * @return
	 * @throws IOException
	 */
	public long getPointerLong() throws IOException {
		long a = m_datainputstm.readLong();
		m_NowIndex += 8;
		return a;
	}

	/**
	 * Long型数値の読み取り
	 * @param flag trueは反転動作なし falseは反転動作
	 * @return
	 * @throws IOException
	 * long
	 */
	public long getPointerLongA(boolean flag) throws IOException {
		long a = m_datainputstm.readLong();
		if(flag==false){
			a = Long.reverseBytes(a);
		}
		m_NowIndex += 8;
		return a;
	}

	/**
	 * Shift-JISで書かれた文字列の終わりがnullであることを前提として、終端の0を含めてバイト配列で読み取る。
	 * 1バイトで終わりがnullの文字列以外では使用しないこと！！
	 * @return
	 * @throws IOException
	 */
	public byte[] getPointerShiftJis() throws IOException {

		byte nandeyando = 0;
		int integer = 0;
		// The first pass counts bytes up to and including the 0 terminator, and only the stream
		// moves during it. The saved start is then restored, and the same bytes are read into the
		// buffer. For "AB\0" the count is 3. With no terminator, readByte throws EOFException.
		long longa = GetPointer();
		do {
			nandeyando = m_datainputstm.readByte();
			integer++;
		} while (nandeyando != 0);
		byte[] nBuff = new byte[integer];
		SetPointerDirect(longa);
		m_datainputstm.read(nBuff, 0, integer);
		m_NowIndex += integer;
		return nBuff;
	}
	
	
	/**
	 * Shift-JISで書かれた文字列の終わりがnullであることを前提として、終端の0を除いてバイト配列で読み取る。
	 * 1バイトで終わりがnullの文字列以外では使用しないこと！！
	 * @return
	 * @throws IOException
	 */
	public byte[] getPointerShiftJisNo0() throws IOException {

		byte nandeyando = 0;
		int integer = 0;
		long longa = GetPointer();
		do {
			nandeyando = m_datainputstm.readByte();
			integer++;
		} while (nandeyando != 0);
		byte[] nBuff = new byte[integer];
		SetPointerDirect(longa);
		m_datainputstm.read(nBuff, 0, integer);
		// The returned copy drops the final 0, but m_NowIndex still advances past it, so the next
		// read starts after the terminator.
		if(integer>0){
			if(nBuff[integer-1]==0){
				byte[] nBuffCre = new byte[integer-1];
				for(int a=0;a<integer-1;a++){
					nBuffCre[a] = nBuff[a];
				}
				nBuff = nBuffCre;
			}
		}
		m_NowIndex += integer;
		return nBuff;
	}

	/**
	 * Short型数値の読み取り
	 * @return
	 * @throws IOException
	 * short
	 */
	public short getPointerShort() throws IOException {
		short a = m_datainputstm.readShort();
		m_NowIndex += 2;
		return a;
	}

	/**
	 * Short型数値の読み取り
	 * @param flag trueは反転動作なし falseは反転動作
	 * @return
	 * @throws IOException
	 * short
	 */
	public short getPointerShortA(boolean flag) throws IOException {
		short a = m_datainputstm.readShort();
		// Same swap as getPointerIntA. With false, bytes 01 00 give 1 rather than 256.
		if(flag==false){
			a = Short.reverseBytes(a);
		}
		m_NowIndex += 2;
		return a;
	}

}
