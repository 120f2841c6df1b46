/*
 * Packs up to 32 tagged byte blocks into one stream: a version byte, a fixed table of 32 headers,
 * then the blocks in slot order. The two set methods fill slots in call order. WriteStruct writes
 * the table with each block's absolute offset, computed from BlockTopOffset. ReadHeaderTh loads
 * the table and sizes the buffers without reading block data. ReadExecTagcontent then finds a tag
 * by name and reads its block from a RandomAccessFile at the stored offset.
 */
package be.solvifen.jSerializeBlock;

import be.solvifen.AppData;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public class JOffsetModuleMem {

	//元から指定数分だけもつことで、次データの関係から任意の位置の追加/削除が出来なくしている
	static final int TAG_BUFFER_COUNT	= 32;
	
	byte m_version = 1;
	
	
	/**
	 * One header slot: a keyword padded with zero chars, the block's absolute offset (set only
	 * when reading), and the block bytes or an unfilled buffer of the stored size.
	 */
	public class	SeriaOptionEX
	{
		//64バイトキーワード
		//U+0000でキーワードの終り文字とする(なので半角で32文字以降は登録できない)
		public char[]    m_Keyword  = new char[TAG_BUFFER_COUNT];
		int  m_HeadOffset   = 0;
		
		public byte[] m_DataMemory = null	;
	}
	private SeriaOptionEX[]	m_DataArray = new SeriaOptionEX[TAG_BUFFER_COUNT];

	
	/**
	 * The next slot the set methods fill; it only grows until clear, and a 33rd set fails on the
	 * array index and returns false.
	 */
	private	int		m_SetAdd_IdCount = 0;
	    
   	
	public JOffsetModuleMem(){
		clear();
	}

	
	
//////////////////////////////////////////////////////////////////////////////////////////////
//生成

	/**********************************************
	@brief		追加する为のに使用。
				内部にセットを行う。
	@param		Tag: です文字列の末端を
				U+0000で終るメモリを登録す可能(日本語の取り扱いは注意：UNICODE1字を文字とする)
				半角の場合は32文字以内
				Memory: tag対応buffer
				
				関数内で内部的にcloseします
	@retval		true	:成功
				false	:失敗
				(失敗の場合はデータを途中と思い次回のセット時に作りかけの物を完成とするが
				他の処理とは異なるので注意)
	**********************************************/
	public boolean	SetOffsetKeyMemory(String Tag,ByteArrayOutputStream Memory){
		try{
			//とりあえずメモリなどは閉じる
			byte[] memory=null;
			memory = Memory.toByteArray();
			Memory.close();
			// The block is stored before the tag length check. A rejected tag leaves it in the
			// current slot without advancing the counter, so the next set call overwrites that
			// slot.
			m_DataArray[m_SetAdd_IdCount].m_DataMemory = memory;

			
			// A tag of exactly 32 chars is also rejected, so at least one zero char follows the
			// keyword.
			if(TAG_BUFFER_COUNT <= Tag.length())return false;//32文字以上は登録できない
			char cTag[]=null;
			cTag = Tag.toCharArray();
			
			//クリア(タグ名)
			for(int ck1=0;ck1 < m_DataArray[m_SetAdd_IdCount].m_Keyword.length;ck1++){
				m_DataArray[m_SetAdd_IdCount].m_Keyword[ck1] =  0x0000;
			}
			
			//タグを設定
			for(int ck1=0;ck1 < cTag.length;ck1++){
				m_DataArray[m_SetAdd_IdCount].m_Keyword[ck1] = cTag[ck1];
			}
			
	    	m_SetAdd_IdCount++;

			return true;
		}
		catch(Throwable e){
	    	AppData.SCH2(e.toString());
			
			return false;
		}
		
	}

	
	public boolean	SetOffsetKeyMemoryBT(String Tag,byte[] Memory){
		try{
			m_DataArray[m_SetAdd_IdCount].m_DataMemory = Memory;
			
			if(TAG_BUFFER_COUNT <= Tag.length())return false;//32文字以上は登録できない
			char cTag[]=null;
			cTag = Tag.toCharArray();
			
			//クリア(タグ名)
			for(int ck1=0;ck1 < m_DataArray[m_SetAdd_IdCount].m_Keyword.length;ck1++){
				m_DataArray[m_SetAdd_IdCount].m_Keyword[ck1] =  0x0000;
			}
			
			//タグを設定
			for(int ck1=0;ck1 < cTag.length;ck1++){
				m_DataArray[m_SetAdd_IdCount].m_Keyword[ck1] = cTag[ck1];
			}
			
	    	m_SetAdd_IdCount++;

			return true;
		}
		catch(Throwable e){
	    	AppData.SCH2(e.toString());
			
			return false;
		}
		
	}

	/**********************************************
	@brief		サブデータ有りにデータを追加する為のに使用。
				内部にセットを行う。
				
				ヒント:
				一時作用用のにデータを貯めて、辻褄が合っている間に内部にセットを行う。
				無理な場合は内部にセットしたデータのみ有効と余計な処理が必要

	@param		out_stream: セットの前に外部クラスにより使用されていてはならない
	@retval		true	:成功
				false	:失敗
				(失敗の場合はデータを途中と思い次回のセット時に作りかけの物を完成とするが
				他の処理とは異なるので注意)
	**********************************************/
	public boolean	WriteStruct(DataOutputStream out_stream,
								int BlockTopOffset,
								StringBuilder Error){
		//
		//[VERSION(byte)] + TAG_BUFFER_COUNT x ([KEYID(WORDx32)][HeadOffset(int)][Size(int)])
		//ヘッダ1ID当たりのバイト数は 2*32+4+4 = 72バイト
		//
		Error.setLength(0);
		
		// One version byte plus 32 slots of 72 bytes (32 two-byte chars and two ints) gives 2305.
		int headsize = 1+2304;

		// Offsets are absolute: with BlockTopOffset 0 and blocks of 10 and 20 bytes, the headers
		// store 2305 and 2315.
		int StreamWriteOffset = BlockTopOffset + headsize;
		
		try{

			out_stream.writeByte(m_version);//version

			//全ヘッダー情報を書き出し
			for(int ck1=0 ; ck1 < TAG_BUFFER_COUNT ; ck1++){
				// A slot whose first keyword char is zero counts as empty, but it still writes a
				// full 72-byte zero header, so the table size stays fixed.
				if(m_DataArray[ck1].m_Keyword[0]==0x0000){
					//書き出さない
					for(int ck2=0 ; ck2 < TAG_BUFFER_COUNT ; ck2++){
						out_stream.writeChar(0);
					}
					out_stream.writeInt(0);//オフセット
					out_stream.writeInt(0);//サイズ
					StreamWriteOffset +=0;
				}
				else{
					//キーワードを書き出し
					int wKeyworldSize = m_DataArray[ck1].m_Keyword.length;
					for(int ck2=0 ; ck2 < wKeyworldSize ; ck2++){
						out_stream.writeChar(m_DataArray[ck1].m_Keyword[ck2]);
					}
					
					//メモリサイズ格納
					int wMemoryByteSize = m_DataArray[ck1].m_DataMemory.length;
					out_stream.writeInt(StreamWriteOffset);//オフセット
					out_stream.writeInt(wMemoryByteSize);//サイズ
					
					StreamWriteOffset += wMemoryByteSize;
				}
			}
			
			//サブメモリを書き出し
			for(int ck1=0 ; ck1 < TAG_BUFFER_COUNT ; ck1++){
				// Blocks follow in the same slot order as the headers, which keeps the computed
				// offsets aligned with their positions.
				if(m_DataArray[ck1].m_Keyword[0]==0x0000 || m_DataArray[ck1].m_DataMemory == null)continue;
				out_stream.write(m_DataArray[ck1].m_DataMemory);
			}

			return true;
		}
		catch(Throwable e){
	    	AppData.SCH2(e.toString());
			Error.append(e.toString());

			return false;
		}
	}
	
	//////////////////////////////////////////////////////////////////////////////////////////////
	//クリア
	//////////////////////////////////////////////////////////////////////////////////////////////
		public void	clear()
		{
			m_SetAdd_IdCount = 0;
			for(int ck1 = 0 ; ck1 < TAG_BUFFER_COUNT ; ck1++){
				// New slot objects replace the old ones, so arrays returned earlier by
				// ReadExecTagcontent are left untouched.
				m_DataArray[ck1]= new SeriaOptionEX();
			}
		}
		
		

	//////////////////////////////////////////////////////////////////////////////////////////////
	//読み込み
	//////////////////////////////////////////////////////////////////////////////////////////////
		
		public void		ReadHeaderTh(DataInputStream in_stream,StringBuilder Error)throws Exception{
			try{
				byte version = in_stream.readByte();//version
				// Older and equal versions are accepted; only a newer version is rejected.
				if(version > m_version){
		    		String e =String.format("SeriaOptionEX VersionError(%d)",version);
		    		throw new Exception(e);
				}
				
				
				//ヘッダー情報を読み込み
				for(int ck1=0 ; ck1 < TAG_BUFFER_COUNT ; ck1++){
					//キーワードを読み込み
					int wKeyworldSize = m_DataArray[ck1].m_Keyword.length;
					for(int ck2=0 ; ck2 < wKeyworldSize ; ck2++){
						char key=	in_stream.readChar();
						m_DataArray[ck1].m_Keyword[ck2] = key;
					}
					
					int HeadOffset =	in_stream.readInt();
					m_DataArray[ck1].m_HeadOffset = HeadOffset;
					
					//指定サイズだけメモリを確保
					int wMemoryByteSize = in_stream.readInt();
					// Block bytes stay in the source until ReadExecTagcontent reads them by
					// offset. A negative stored size throws here and ends as the generic read
					// error.
					m_DataArray[ck1].m_DataMemory = new byte[wMemoryByteSize];
				}
				


			}
			catch(Throwable e){
		    	AppData.SCH2(e.toString());
				Error.append(e.toString());
				
				//クラス子要素も一括して、途中とせず例外を投げる
				throw new Exception("SeriaOptionEX read error");
				
			}

		}	
		
//////////////////////////////////////////////////////////////////////////////////////////////
	//メモリーオーバージョンの読み込み
	//////////////////////////////////////////////////////////////////////////////////////////////
		public	SeriaOptionEX	ReadExecTagcontent(RandomAccessFile ra,String in_strKeyWord)
		throws IOException {

		    long CurLength = ra.length();
		    try{
				for(int ck1=0; ck1 <TAG_BUFFER_COUNT ; ck1++){
					
					//終端文字が無い場合は空のキーワードとみなす
					int keywordsize = 0;
					// The keyword ends at its first zero char, and a keyword without one counts as
					// empty, so an empty search key matches such a slot or any empty slot.
					for(int lk1=0;lk1 < m_DataArray[ck1].m_Keyword.length ; lk1++){
						if(m_DataArray[ck1].m_Keyword[lk1] == 0x0000){
							keywordsize = lk1;
							break;
						}
					}
					
					String key = new String((m_DataArray[ck1].m_Keyword),0,keywordsize);
					
					//同じ物がみつかった場合は true
					if(key.compareTo(in_strKeyWord)==0){
						int HeadSelect = ck1;
						int checkLength1 = m_DataArray[HeadSelect].m_DataMemory.length;
						
						//情報を読み込み
						ra.seek(m_DataArray[HeadSelect].m_HeadOffset);
						long wResult = ra.getFilePointer();
						
						//やばい内容の読み込みを指定
						if(CurLength < (long)m_DataArray[HeadSelect].m_HeadOffset){
				    		String e =String.format("ReadExecTagcontent Read1 error:%s" ,in_strKeyWord);
				    		throw new IOException(e);
						}

						// One read call must fill the whole buffer; a shorter result, including
						// end of file, raises an IOException.
						long rtvalue = ra.read(	m_DataArray[HeadSelect].m_DataMemory,
												0,
												m_DataArray[HeadSelect].m_DataMemory.length);
						if (rtvalue != checkLength1){
				    		String e =String.format("ReadExecTagcontent Read2 error:%s" ,in_strKeyWord);
				    		throw new IOException(e);
						}

						
						return m_DataArray[ck1];
					}
				}
		    }
			catch(Throwable e){
		    	AppData.SCH2(e.toString());
		    	throw e;
			}
			
			// Reached when no slot keyword equals the requested tag.
			return null;
		}

}
