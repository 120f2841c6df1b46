package zallavan.kensyuu.exif;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

//-----------------------------------------------------------------------
//【目　的】Byte(s)を直接扱うのが面倒なのでＪａｖａ版を仮実装します。 
// 
//【機　能】
//		byte(s)に対するポインタをセットする機能を提供します.
//		普通のＣ言語だと、バイトサイズ単位でのポインタ設定が自前で行え、
//		バイト(s)に対する読み込み、プリミティブ変数(int|long|byte)に対する読み込みが行えます.
//		本クラスでは以上を実現します.
//		
//【注意】
//		本クラスは InputStreamをカプセル化して新たに提供します
//-----------------------------------------------------------------------
public class JByteArrayPointerGrassfight {
	/**
		<p>読み込み対象のバイトデータです。</p>
	**/
	protected byte	m_MainDatas[] = null;
	
	/**
	 * Both streams wrap m_MainDatas and stay null until SetMainDataBytes. Any read, move or Close
	 * before that throws NullPointerException.
	 */
	ByteArrayInputStream		m_byteInput   = null;
	DataInputStream 			m_datainputstm= null;
	/**
		<p>クローズします。自前でリソースを取り込みました。管理者が本コールを行うということは考えにくいですが、一応アドレス</p>
		<p>をNullにします。+</P>
	**/
	public void Close(){
		// Only the byte reference is cleared. Both stream fields keep their objects, which still
		// hold the array.
		try{
			m_datainputstm.close();
			m_byteInput.close();
		}catch(IOException e){
			e.printStackTrace();
		}
		m_MainDatas = null;	//データ参照をクリアします。
	}
	
	//-----------------------------------------------------------------------
	//オペレータ関数群。
	//-----------------------------------------------------------------------
	
	/*
		ポインタには二つの実装方法があります。
		初期化後にポインタが0の位置にあると考え、0に戻してからアクセスする。
		常にカレントポインタ位置でのアクセスと、ポインタの移動に必ずget|setPointerを経由する。
		
		adValは必要ですので、Java版では別メンバ変数で保持しておきます。
	*/
	
	//------------------------------------------
	//最後にアクセスしたインデックスを返す。
	//------------------------------------------
	/**
		<p>アクセスした最後のポインタを返します。</p>
	**/
	public long GetPointer(){
		// Moving by 0 leaves the stream where it is, so this returns the index of the next byte to
		// read.
		return SetPointerAdd(0);
	}
	
	//------------------------------------------
	//バイナリデータを持っておきます。
	//------------------------------------------
	public void SetMainDataBytes(byte[] bytes){
		m_MainDatas = bytes;
		// No mark is ever set, so reset() on this stream returns to offset 0. Backward and
		// absolute moves rely on that.
		m_byteInput = new ByteArrayInputStream(bytes);
		m_datainputstm = new DataInputStream(m_byteInput);
		m_NowIndex = 0;
		return;
	}
	/*
		ポインタを加算後の数値で返します。
		addValには変化値が入ります。マイナス方向に移動する場合は、マイナス値が代入されます。
		0が与えられた場合には変化しません。
		失敗した場合は0を返します。
		
		Java版は下記の通りです。
		確認:skipメソッドについては下記のような記載があります。
		The skip method  may, for a variety of reasons, end up skipping over some smaller number of bytes, possibly 0.
		This may result from any of a number of conditions; reaching end of file before n bytes have been skipped is only one possibility.
		The actual number of bytes skipped is returned. If n is negative, no bytes are skipped.
	*/
	public long SetPointerAdd(final long addVal){
		// Backward moves cannot skip, so they restart from 0 and skip to the absolute target. At
		// index 20 with addVal -8, this means reset, then skip 12.
		long retval = 0;
		if(addVal < 0){
			//移動先のインデックスを算出。このアドレスはReset後の直のアドレスとなる。
			long newpt = m_NowIndex + addVal;
			try{
				m_datainputstm.reset();
				m_datainputstm.skip(newpt);
				m_NowIndex = newpt;
				retval = newpt;
			}catch(IOException e){
				//失敗時は返戻値0にします。
			}
		}else{
			try {
				m_datainputstm.skip(addVal);
				// m_NowIndex grows by the requested count, not by the count that skip returns.
				long newindex = m_NowIndex + addVal;	//新しいバイトインデックス
				m_NowIndex	  = newindex;
				retval = newindex;
			}catch (IOException e) {
				e.printStackTrace();
			}
		}
		return retval;
	}
	
	
	
	//-------------------------------
	// 指定アドレスにポインタを設定する。
	//-------------------------------
	public void SetPointerDirect(final long adValue) throws IOException{
		m_datainputstm.reset();
		m_datainputstm.skip(adValue);
		m_NowIndex = adValue;
	}
	
	
	
	//---------------------------------------------
	// 現在位置からGetする。
	//---------------------------------------------
	/**
		<p>１バイト読み取ります。<br>終端に達しました場合はIOExceptionが返戻される場合があります。</p>
	**/
	public byte getPointerByte() throws IOException{
		byte retValue = m_datainputstm.readByte();
		m_NowIndex++;
		return retValue;
	}
	
	
	/**
		<p>新しく確保したバッファに読み取ります。</p>
		@param readSize 読み込むサイズ。
	**/
	public byte[] getPointerBytes(final int readSize) throws IOException{
		byte[] bufBytes = new byte[readSize];
		m_datainputstm.readFully(bufBytes, 0, readSize);
		m_NowIndex += readSize;
		return bufBytes;
	}
	
	
	/**
		<p>Big版を読み込みます。Big版ですから、Little版は自分でコンバートしてください。</p>
	**/
	public int getPointerInt() throws IOException{
		int retValue = m_datainputstm.readInt();
		m_NowIndex  += 4;
		return retValue;
	}
	
	/**
		<p>エンディアンの違いを吸収します。</p>
	**/
	public int getPointerIntA(boolean isBigEndian) throws IOException{
		int retValue = m_datainputstm.readInt();
		// For little-endian data the big-endian result is byte-swapped. Bytes 01 00 00 00 read as
		// 0x01000000 and return 1.
		int retVal2  = isBigEndian?retValue : Integer.reverseBytes(retValue);
		m_NowIndex	+=4;
		return retVal2;
	}
	/**
		<p>Big64版を読み込みます。Big版ですから、Little版は自分でコンバートしてください。</p>
	**/
	public long getPointerLong() throws IOException{
		long retValue = m_datainputstm.readLong();
		m_NowIndex	 += 8;
		return retValue;
	}
	
	/**
		<p>エンディアンの違いを吸収します。</p>
	**/
	public long getPointerLongA(boolean isBigEndian)throws IOException {
		long retValue = m_datainputstm.readLong();
		long retVal2  = isBigEndian ? retValue: Long.reverseBytes(retValue);
		m_NowIndex  += 8;
		return retVal2;
	}
	/**
		<p>エンディアンの違いを吸収します。</p>
	**/
	public short getPointerShortA(boolean isBigEndian) throws IOException{
		short retValue = m_datainputstm.readShort();
		short retVal2  = isBigEndian?retValue : Short.reverseBytes(retValue);
		m_NowIndex	  +=2;
		return retVal2;
	}
	
	
	
	/**
		<p>現在のアドレスから終端Nullが来るまで、他を読み込んできます。<br>
		ってことは、終端のNullを含みますからご注意くだされ。++</p>
	**/
	public byte[] getPointerShiftJis() throws IOException{
		//--------------------------------------------------
		//最初の参照アドレスを保持しておく。
		//それから、終端までのサイズを探す。
		//それを求めたなら、そのおおきさでバッファ読み込み
		//エントリポイントを元に戻す。
		//以上である。
		//--------------------------------------------------
		long nowEntry = GetPointer();					//一番最初のエントリ摘む。++
		
		//エントリ探し
		byte retVal   = 0;
		// The count includes the terminating 0x00, so "AB" followed by 0x00 gives 3. Without a
		// 0x00 before the end, readByte throws EOFException.
		int  nowSize  = 0;
		do{
			retVal = m_datainputstm.readByte();
			nowSize++;
		}while(retVal != 0x00);		//終端の0x00も数えるので、１バイト追加されている。
		byte[] buf    = new byte[nowSize];
		
		//以上だから、バッファを求める。++
		SetPointerDirect(nowEntry);		//元のアドレスに戻して...
		// The scan moved the stream, so it is rewound to nowEntry first. Afterwards m_NowIndex
		// points just past the terminator.
		m_datainputstm.read(buf, 0, nowSize);
		m_NowIndex    += nowSize;
		
		//おしまい。++
		return buf;
	}
	
	
	public short getPointerShort() throws IOException{
		short retValue = m_datainputstm.readShort();
		m_NowIndex   +=2;
		return retValue;
	}
	
	
	//------------------------------------------
	//コンストラクタ
	//------------------------------------------
	public JByteArrayPointerGrassfight(){
	}
	
	//------------------------------------------
	//Stream Reading.
	//------------------------------------------
	long m_NowIndex = 0;
}
