/*
 * Encrypts and decrypts files and byte arrays with AES in CBC mode with PKCS5 padding, taking the
 * key and IV from the instance's two string fields as Shift_JIS bytes. Static helpers write a byte
 * array to a file, either appending or overwriting, and read a whole file into an array, and the
 * decrypt and encrypt methods build on them. Decrypted output files are handed to MediaScan2 with
 * the Context stored by the constructor, so that context must be set before decrypt or
 * decryptByLargeFile runs. Failures are printed or swallowed and come back as null, false or a
 * deleted output file, never as a thrown exception from the decrypt and encrypt methods.
 */
package zallavan.kensyuu.base;

import android.content.Context;
import android.media.MediaScannerConnection;

import be.solvifen.lib_change.Toast;

import zallavan.kensyuu.AppData;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESencrypt {
	
	/**
	 * The context is used only by decrypt and decryptByLargeFile, for the media scan and for
	 * locating the app's files directory.
	 */
	public AESencrypt(Context papp) {
		pappPointa = papp;
	}

	//バイナリーファイル出力（継ぎ足し）
    public static boolean DataWriteAppend( String strFile, byte[] saveData, int saveSize){
    	// Appending to a missing file creates it, as FileOutputStream does in append mode.
    	return DataWriteAppendEX( strFile, saveData, saveSize,true);
    }
    
    //バイナリーファイル出力
    //bAppendTrueの時は継ぎ足し　（falseの時は上書き）
    public static boolean DataWriteAppendEX( String strFile, byte[] saveData, int saveSize, boolean bAppend){
        // rc becomes true only after the write returns; the caught I/O failures are printed and
        // reported as false rather than thrown.
        boolean rc      = false;
        FileOutputStream fileOutputStream = null;
        
        try {
            // ストリームへ保存
            fileOutputStream = new FileOutputStream( strFile, bAppend);
            // Only the first saveSize bytes are written; a saveSize larger than the array throws
            // an unchecked exception that leaves the method after the finally block closes the
            // stream.
            fileOutputStream.write( saveData, 0, saveSize);
            rc = true;
        }
        catch( FileNotFoundException e){
        	e.printStackTrace();
        }
        catch( IOException e){
            e.printStackTrace();
        }
        finally{
            // Closing in finally releases the file handle even when the write failed; a failed
            // close is printed but does not change rc.
            if( fileOutputStream != null){
                try{
                	fileOutputStream.close();
                }
                catch( IOException e){
                    e.printStackTrace();
                }
            }
        }
        return( rc);
    }
  //バイナリデータファイルロード
    public static byte[] LoadBinarydata( String strFile){
    	// -1 means no size limit, so the whole file is read.
    	return( LoadBinarydata( strFile, -1));
    }
  //バイナリデータファイルロード（失敗時はnull）
    public static byte[] LoadBinarydata( String strFile, int maxReadSize){
        byte[]      readData;

        FileInputStream fileInputStream = null;

        readData = null;
        try { 
            File file = new File( strFile);
            
            // ファイルが存在しない場合はnull
            if( file.exists() == false)
            {
            	return( null);
            }
            
            // 読み込みファイルサイズの取得
            byte[] loadData;
            long fileSize = file.length();
            // With a limit, the buffer is the smaller of the limit and the file size: a 1000-byte
            // file with maxReadSize 200 gives a 200-byte buffer and reads 200 bytes.
            if( maxReadSize != -1){
            	if( maxReadSize < (int)fileSize){
            		fileSize = maxReadSize;
            		loadData = new byte[maxReadSize];
            	}
            	else{
            		loadData = new byte[(int)fileSize];
            	}
            }
            else{
            	loadData = new byte[(int)fileSize];
            }

            // ファイルの読み込み
            fileInputStream = new FileInputStream( strFile);
            fileInputStream.read( loadData, 0, (int)fileSize);
            fileInputStream.close();
            return( loadData);
        }
        catch (FileNotFoundException e){
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        catch (Throwable e) {
            // その他の例外は無視してnullを返す
        }

        // This point is reached only after an exception, so the stream is closed here if it had
        // been opened.
        if( fileInputStream != null){
            try{
                fileInputStream.close();
            }
            catch( IOException e){
                e.printStackTrace();
            }
        }

        // readData is never assigned, so every failure path returns null.
        return( readData);
    }
    
	/**
	 * Reads the whole file, decrypts it in one doFinal and writes the plain bytes beside the
	 * input. It returns the new path, or null when the input is missing, decryption fails or the
	 * save fails.
	 */
	public String decrypt(String fromFileName){
    	String toFileName = null;
		try{

	        byte[] encBinaryData = AESencrypt.LoadBinarydata( fromFileName);
	        
	        byte[]          keyByte		= ENCRYPT_KEY.getBytes( "SJIS");
	        byte[]          ivByte			= ENCRYPT_IV.getBytes( "SJIS");
	        SecretKeySpec   key;
			key = new SecretKeySpec( keyByte, "AES");
	        IvParameterSpec iv		= new IvParameterSpec( ivByte);
	        Cipher          cipher  = Cipher.getInstance("AES/CBC/PKCS5Padding");
	        cipher.init( Cipher.DECRYPT_MODE, key, iv);
	        // A wrong key, wrong IV or bad padding throws here, so toFileName is still null when
	        // the catch runs.
	        byte[]          decSaveLoadByte	= cipher.doFinal( encBinaryData);
	        
            // The prefix goes after the last slash: "/a/b/data.bin" becomes "/a/b/r_data.bin", and
            // a name with no slash gives index -1, so "data.bin" becomes "r_data.bin".
            int i = fromFileName.lastIndexOf("/");
            StringBuilder   strBuff = new StringBuilder( fromFileName);
            strBuff.insert( i+1, "r_");
            toFileName = new String(strBuff);
	        if( !SaveBinarydata( toFileName, decSaveLoadByte)){
	        	return( null);
	        }
	        
		    AESencrypt.MediaScan2( pappPointa, toFileName);
	        
		}
		catch( Throwable e){
			e.printStackTrace();
		}
		return( toFileName);
	}
	
	/**
	 * 分割された暗号化ファイルを順に復号して出力します
	 * @param originalfileName
	 * @param tofileName
	 */
	public void decryptByLargeFile(String originalfileName, String tofileName){
		// The output is opened, and any existing content truncated, before any part is read.
		try{
			
		    DataOutputStream        dataOutputStream;
	        dataOutputStream = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(tofileName)));

	        byte[]          keyByte		= ENCRYPT_KEY.getBytes( "SJIS");
	        byte[]          ivByte			= ENCRYPT_IV.getBytes( "SJIS");
	        SecretKeySpec   key;
			key = new SecretKeySpec( keyByte, "AES");
	        IvParameterSpec iv		= new IvParameterSpec( ivByte);
	        Cipher          cipher  = Cipher.getInstance("AES/CBC/PKCS5Padding");
	        cipher.init( Cipher.DECRYPT_MODE, key, iv);
	        
	        String          resultPath	= null;
	        int             i			= 0;
	        // The parts are looked up in the app's internal files directory, while tofileName is
	        // used as given.
	        resultPath = pappPointa.getFilesDir().getPath();
			
			try{
				// 分割ファイルが見つからなくなるまで繰り返す
				for(;;i++){
			        // For originalfileName "data.enc" and i = 2 this opens "<filesDir>/data.enc2";
			        // numbering starts at 0.
			        String sourceFullPath = resultPath +"/"+  originalfileName + i;
			        
			        FileInputStream fs = new FileInputStream(sourceFullPath);
			        try{
			        // available() is taken as the part's size, and the part is read with a single
			        // read call.
			        int fsize = fs.available();
					byte[] sbuf = new byte[fsize];
					fs.read(sbuf, 0, sbuf.length);
					// doFinal returns the cipher to its initialised state, so every part is
					// decrypted as a separate message with the same key and IV.
					byte[] tmp = cipher.doFinal(sbuf);
					
					dataOutputStream.write(tmp, 0, tmp.length);
			        }
			        finally{
					fs.close();
			        }
				}
			}
			catch( FileNotFoundException e){
			}
			finally{
				// The scan and the close run on both the normal and the failing paths; on any
				// other error the outer catch then deletes the partly written output.
				AESencrypt.MediaScan2( pappPointa, tofileName);
				dataOutputStream.close();
			}
		}
		catch( Throwable e){
			e.printStackTrace();
			new File( tofileName).delete();
		}
		return;
	}
	
	/**
	 * 暗号化ファイルを復号します
	 * @param originalfileName 暗号化ファイル
	 * @return 復号データ（失敗時はnull）
	 */
	public byte[] decryptByLargeFileH(String originalfileName){
		byte[] decSaveLoadByte = null;
		
		try{

	        byte[]          keyByte		= ENCRYPT_KEY.getBytes( "SJIS");
	        byte[]          ivByte			= ENCRYPT_IV.getBytes( "SJIS");
	        SecretKeySpec   key;
			key = new SecretKeySpec( keyByte, "AES");
	        IvParameterSpec iv		= new IvParameterSpec( ivByte);
	        Cipher          cipher  = Cipher.getInstance("AES/CBC/PKCS5Padding");
	        cipher.init( Cipher.DECRYPT_MODE, key, iv);
	        
	        FileInputStream fs = new FileInputStream(originalfileName);
	        try{
	        int fsize = fs.available();
			byte[] sbuf = new byte[fsize];
			fs.read(sbuf, 0, sbuf.length);
			decSaveLoadByte = cipher.doFinal(sbuf);
	        }
	        finally{
			fs.close();
	        }
		}
		catch( Throwable e){
			String xx = e.toString();
			AppData.SCH2NoToast(originalfileName+"#"+xx);
			decSaveLoadByte = null;
		}
		return( decSaveLoadByte);
	}
	
	/**
	 * ファイル暗号化
	 * @param toFileName ファイル暗号化用
	 * @param plainbytearry　暗号化するデータ
	 * @return　暗号化データ
	 */
	public byte[] encrypt(String toFileName, byte[] plainbytearry){
		byte[] decSaveLoadByte = null;
		
		try {
			
		        byte[]          keyByte		= ENCRYPT_KEY.getBytes( "SJIS");
		        byte[]          ivByte			= ENCRYPT_IV.getBytes( "SJIS");
		        SecretKeySpec   key;
				key = new SecretKeySpec( keyByte, "AES");
		        IvParameterSpec iv		= new IvParameterSpec( ivByte);
		        Cipher          cipher  = Cipher.getInstance("AES/CBC/PKCS5Padding");
		        cipher.init( Cipher.ENCRYPT_MODE, key, iv);
		        
		        decSaveLoadByte	= cipher.doFinal( plainbytearry);
		        
		        // The ciphertext is written only when a non-empty file name is given, and the save
		        // result is not checked, so the bytes are returned even if writing failed.
		        if(toFileName != null && !(toFileName.equals(""))){
		        	SaveBinarydata( toFileName, decSaveLoadByte);
		        }
			
		}
		catch( Throwable e){
			decSaveLoadByte = null;
		}
		return( decSaveLoadByte);
	}
	

    
    public static boolean SaveBinarydata( String strFile, byte[] saveData){
    	
    	// This overwrites the file; a null saveData throws when its length is read, before any
    	// file is opened.
    	return( DataWriteAppendEX( strFile, saveData, saveData.length, false));
    	
    }

	
    
    /**
     * Asks the media scanner to index the path as application/octet-stream, with no completion
     * callback. Any exception is shown to the user as a short toast rather than thrown.
     */
    public static void MediaScan2( Context context, String path){
		try{
	    	new File( path).exists();
			//ﾒﾃﾞｨｱｽｷｬﾝ(全体)
			MediaScannerConnection.scanFile( 
					context, 
	        		new String[]{path}, 
	        		new String[]{"application/octet-stream"}, 
	        		null);
		}
		catch( Throwable e){
			Toast.makeText( context, e.toString(), Toast.LENGTH_SHORT).show();
		}
    }
    
    /**
     * The key and IV are read at each call, so changing them affects the next operation. Their
     * Shift_JIS byte lengths must be a valid AES key size and 16 bytes, otherwise init fails and
     * the methods return their failure values.
     */
    public String ENCRYPT_KEY		= "defalutKeyChangeProject123456789";
    public String ENCRYPT_IV    = "defalutKeyChange";
    
    Context pappPointa = null;
}
