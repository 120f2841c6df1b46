/*
 * Reads big- or little-endian numbers and zero-terminated byte strings from a byte array. It reads
 * through a DataInputStream and keeps its own position counter, m_NowIndex, in step with the
 * stream. SetMainDataBytes must be called first and sets the position to 0. Moving backward uses
 * reset, which returns the stream to its start because no mark is set, and then skips forward to
 * the target. Every read advances m_NowIndex by the number of bytes used.
 */
package torvodor.maruta.gaishuu.woodar.Cam.Exif;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public class JByteArrayPointerGrassfight {
	
	protected byte[]               m_MainDatas = null;
	ByteArrayInputStream m_byteInput = null;
	DataInputStream      m_datainputstm = null;
	long                 m_NowIndex     = 0;
	
	
	public void Close(){
		try{
			m_datainputstm.close();
			m_byteInput.close();
		}
		catch(IOException ex){
			ex.printStackTrace();
		}
		m_MainDatas = null;
	}
	
	/**
	 * Gets the current position with a zero-length skip.
	 */
	public long GetPointer(){
		return SetPointerAdd(0);
	}
	
	public void SetMainDataBytes(byte[] buffer){
		m_MainDatas = buffer;
		m_byteInput = new ByteArrayInputStream(m_MainDatas);
		m_datainputstm = new DataInputStream(m_byteInput);
		m_NowIndex = 0;
	}
	
	/**
	 * Moves relative to the current position. A negative step resets to the start and skips
	 * forward: at 10 with -4, it skips 6. On an IOException it returns 0, which looks the same as
	 * a real position of 0.
	 */
	public long SetPointerAdd(long index){
		long ret = 0;
		if(index < 0){
			ret = m_NowIndex + index;
			try {
				m_datainputstm.reset();
				m_datainputstm.skip(ret);
				m_NowIndex = ret;
			} catch (IOException e) {
				ret = 0;
			}
		}
		else{
			try {
				m_datainputstm.skip(index);
				m_NowIndex = index + m_NowIndex;
				ret = m_NowIndex;
			} catch (IOException e) {
				ret = 0;
				e.printStackTrace();
			}
		}
		
		return ret;
	}
	
	/**
	 * Absolute seek: reset to the start, then skip pos bytes.
	 */
	public void SetPointerDirect(long pos) throws IOException{
		m_datainputstm.reset();
		m_datainputstm.skip(pos);
		m_NowIndex = pos;
	}
	
	public byte getPointerByte() throws IOException{
		byte ret = m_datainputstm.readByte();
		m_NowIndex += 1;
		return ret;
	}
	
	public byte[] getPointerBytes(int count) throws IOException{
		byte[] ret = new byte[count];
		m_datainputstm.readFully(ret,0,ret.length);
		m_NowIndex += count;
		return ret;
	}
	
	public int getPointerInt() throws IOException{
		int ret = m_datainputstm.readInt();
		m_NowIndex += 4;
		return ret;
	}
	
	/**
	 * With isBigEndian false the value is read little-endian: the bytes 01 00 00 00 give 1.
	 */
	public int getPointerIntA(boolean isBigEndian) throws IOException{
		int ret = m_datainputstm.readInt();
		if(isBigEndian == false){
			ret = Integer.reverseBytes(ret);
		}
		m_NowIndex += 4;
		return ret;
	}
	
	public long getPointerLong() throws IOException{
		long ret = m_datainputstm.readLong();
		m_NowIndex += 8;
		return ret;
	}
	
	/**
	 * When isBigEndian is false, the bytes are swapped after reading; JPrimitiveConv2003's
	 * isLittle uses the opposite sense.
	 */
	public long getPointerLongA(boolean isBigEndian) throws IOException{
		long ret = m_datainputstm.readLong();
		if(isBigEndian == false){
			ret = Long.reverseBytes(ret);
		}
		m_NowIndex += 8;
		return ret;
	}

	/**
	 * Scans up to and including the first zero byte, rewinds to the start point and reads that
	 * many bytes, so the result keeps the terminator. For example, 41 42 00 gives three bytes and
	 * moves the position by 3. If the data ends with no zero, readByte throws EOFException.
	 */
	public byte[] getPointerShiftJis() throws IOException{
		
		long ptr = GetPointer();
		int count = 0;
		while(true){
			byte b = m_datainputstm.readByte();
			count++;
			if(b == 0) break;
		}
		byte[] ret = new byte[count];
		SetPointerDirect(ptr);
		
		m_datainputstm.read(ret, 0, ret.length);
		m_NowIndex += count;
		return ret;
	}
	
	/**
	 * Does the same scan but drops the trailing zero from the result while still moving past it:
	 * 41 42 00 returns two bytes and the position moves by 3.
	 */
	public byte[] getPointerShiftJisNo0() throws IOException{
		
		long ptr = GetPointer();
		int count = 0;
		while(true){
			byte b = m_datainputstm.readByte();
			count++;
			if(b == 0) break;
		}
		byte[] ret = new byte[count];
		SetPointerDirect(ptr);
		
		m_datainputstm.read(ret, 0, ret.length);
		if(ret.length > 0){
			if(ret[ret.length-1] == 0){
				byte[] ret2 = new byte[ret.length-1];
				for(int i = 0;i < ret2.length;i++){
					ret2[i] = ret[i];
				}
				ret = ret2;
			}
		}
		m_NowIndex += count;
		return ret;
	}
	
	public short getPointerShort() throws IOException{
		short ret = m_datainputstm.readShort();
		m_NowIndex += 2;
		return ret;
	}
	
	public short getPointerShortA(boolean isBigEndian) throws IOException{
		short ret = m_datainputstm.readShort();
		if(isBigEndian == false){
			ret = Short.reverseBytes(ret);	
		}
		m_NowIndex += 2;
		return ret;
	}

}
