/*
 * Static file helpers for an Android app: reading and writing whole text files in Shift_JIS
 * (through jbaseMoji) or UTF-8 under a shared CRLF line-ending rule, raw bytes and serialized
 * objects, copying, renaming, deleting, listing, trimming files to a tail, and creating folder
 * trees with a media-scan notice. Most methods report failure through a boolean, null, empty
 * result or message string, and pass the exception text to AppData.SCH2 instead of throwing.
 * splitPath is the base of FileCutter3, which GetAutoRenbanFile and RenameFile use.
 * FileMaxOfCompressSmaller chains SaveBinarydata, deleteFile and RenameFile, and makedirs chains
 * SaveTextFileAll and MediaScan2.
 */
package be.solvifen.base;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import be.solvifen.AppData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class jbaseFile {

	static int isFilenamePossibleIncremental;

	/**
	 * Returns the external storage root with a trailing slash, so callers can append a file name
	 * directly. It switches to the "sdcard-disk0" subfolder only when that path exists.
	 */
	static public String CheckSDCard() {
		String a;
		if (new File(a = Environment.getExternalStorageDirectory().toString() + "/sdcard-disk0").exists()) {
			a = Environment.getExternalStorageDirectory().toString() + "/sdcard-disk0/";
		} else {
			a = Environment.getExternalStorageDirectory().toString() + "/";
		}
		return a;
	}

	/**
	 * Append-mode shortcut: adds the first dwSaveNumber bytes of FileData to the end of the file,
	 * creating the file when it is absent.
	 */
	static public boolean DataWriteAppend(String sSaveFilename, byte[] FileData, int dwSaveNumber) {
		return DataWriteAppendEX(sSaveFilename, FileData, dwSaveNumber, true);
	}

	/**
	 * データファイルの保存。（指定サイズ保存のみ）
	 * @param append 追加モードで書き込む場合はtrue
	 */
	static public boolean DataWriteAppendEX(String sSaveFilename, byte[] FileData, int dwSaveNumber, boolean append) {
		boolean rc = true;
		FileOutputStream outStream = null;
		try {
			// With append false the file is truncated first. dwSaveNumber must not exceed
			// FileData.length, or write throws and the Throwable branch turns the result into
			// false.
			outStream = new FileOutputStream(sSaveFilename, append);
			outStream.write(FileData, 0, dwSaveNumber);
		} catch (FileNotFoundException e) {
			rc = false;
			e.printStackTrace();
		} catch (IOException e) {
			rc = false;
			e.printStackTrace();
		} catch (Throwable e) {
			rc = false;
		} finally {
			if (outStream != null) {
				try {
					outStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return rc;
	}


	/**
	 * 指定ディレクトリ内のファイル群を削除します。（子孫ファイルも削除します）<br>
	 *
	 */
	static public void DrectryDelete(File sDir, boolean faFirst) throws Exception {
		try {
	        // sFirstCheck holds the top path only when faFirst is true, and the compare further
	        // down then keeps that top directory and deletes only its contents. Recursive calls
	        // pass false, so every subdirectory is removed. Example: DrectryDelete(/x, true)
	        // leaves an empty /x; with false, /x goes too.
	        String sFirstCheck = "";
	        if (faFirst) {
	        	sFirstCheck = sDir.toString();
	        }
			// A path that does not exist is not an error; the call does nothing.
			if (sDir.exists() == false) {}
	        // ファイルの場合
	        else if (sDir.isFile()) {
	            // ファイルを削除する。
	            if (sDir.delete() == false) {
	                throw new Exception("JFileSearch DeleteDirectryError(F)");
	            }
	        } else if (sDir.isDirectory()) {
	            // ディレクトリ内のファイルに対して再帰処理を行う。
	        	File[] arrFile = sDir.listFiles();
	            for (int i = 0; i < arrFile.length; i++) {
	            	DrectryDelete(arrFile[i], false);
	            }
	            // ディレクトリを削除する。
	            if (sFirstCheck.compareTo(sDir.toString()) != 0) {
	                if (sDir.delete() == false) {
	                    throw new Exception("JFileSearch DeleteDirectryError(D)");
	                }
	            }
	        }
		} catch (Throwable e) {
			// Every failure, including the two specific exceptions above, is reported to
			// AppData.SCH2 and replaced by one generic exception, so the caller only learns that
			// some part of the tree failed.
			AppData.SCH2(e.toString());
			throw new Exception("JFileSearch DeleteDirectryError");
		}
    }

	// 区切り文字(ショート) FCCUT3_
	public static final int FCCUT3_PATHONLY		= 0;	// パスのみ Path
	public static final int FCCUT3_FILEONLY		= 1;	// ファイル名のみ
	public static final int FCCUT3_EXTONLY		= 2;	// 拡張子のみ Extension only
	public static final int FCCUT3_FILEEXT		= 3;	// ファイル名と拡張子
	public static final int FCCUT3_CUTEXT		= 4;	// 拡張子抜き PathCutExt
	public static final int FCCUT3_DRIVEONLY	= 5;	// ドライブ Drive

	// ファイル操作 FileCutter3
	// fsepueat:ファイルの区切り部分
	public static String FileCutter3(String fname, int fsepueat) {
		// splitPath returns {drive, dir, base, ext}, and each case returns one part or joins
		// several. Example for "/sdcard/a/b.txt": PATHONLY "/sdcard/a/", FILEONLY "b", EXTONLY
		// ".txt", FILEEXT "b.txt", CUTEXT "/sdcard/a/b".
		String[] result = splitPath(fname);
		switch (fsepueat) {
		////////////////////////
		// 基本・1パーツ
		case FCCUT3_DRIVEONLY:
			return result[0];

		case FCCUT3_EXTONLY:
			return result[3];

		case FCCUT3_PATHONLY:
			return result[1];

		case FCCUT3_FILEONLY: // 拡張子抜き
			return result[2];

		////////////////////////
		// よく使う2パーツ
		case FCCUT3_FILEEXT: // ファイル名+拡張子
			return result[2] + result[3];

		case FCCUT3_CUTEXT: // パス+ファイル名
			return result[0] + result[1] + result[2];
		}

		// Any fsepueat other than the six FCCUT3_ values yields null.
		return null;
	}

	static public int FileMaxOfCompressSmaller(String fullpath, int maxbyte, StringBuilder emsg) {
		// Keeps only the last maxbyte bytes of the file. It returns 0 when the file is already
		// shorter, 1 after trimming, and -1 with the reason appended to emsg.
		File afile = new File(fullpath);
		try {
			// iok is the offset where the kept tail starts. Example: length 1000 and maxbyte 300
			// give iok 700, so bytes 700 to 999 are kept. A file exactly maxbyte long gives 0 and
			// is rewritten with the same bytes.
			int iok = (int) afile.length() - maxbyte;
			if (iok < 0) {
				int w = (int) afile.length();		// 削除なし
				return 0;
			}

			RandomAccessFile arand = new RandomAccessFile(afile, "r");
			arand.seek(iok);
			int itotal = 0;
			int rc;

			byte[] bdata = new byte[maxbyte];
			// Reads into bdata until itotal reaches maxbyte.
			do {
				rc = arand.read(bdata);
				itotal += rc;
			} while (rc != 0 && itotal != maxbyte);
			arand.close();

			// The tail goes to the sibling file fullpath+"$$xx$$" first, then the original is
			// deleted and the temp file renamed over it. A failure after the save leaves the tail
			// in the temp file.
			String fullpathdummy = fullpath + "$$xx$$";

			deleteFile(fullpathdummy);
			if (SaveBinarydata(fullpathdummy, bdata)) {
			} else {
				emsg.append("FileMaxOfCompressSmaller#SaveBinarydata失敗");
				return -1;
			}
			if (deleteFile(fullpath)) {}
			else {
				emsg.append("FileMaxOfCompressSmaller#jbase.deleteFile(fullpath)失敗");
				return -1;
			}
			if (RenameFile(fullpathdummy, fullpath)) {
			} else {
				emsg.append("FileMaxOfCompressSmaller#jbase.RenameFile(fullpathdummy, fullpath)失敗");
				return -1;
			}
		} catch (Throwable e) {
			emsg.append(e.toString());
			AppData.SCH2(e.toString());
			return -1;
		}
		return 1;	// ファイル切り詰め成功
	}

	/**
	 * 指定ファイルが有効かチェックを行います。（Windowsで使用可能か?）
	 * @param dpath ディレクトリ名
	 * @param fname 確認するファイル名
	 *
	 */
	public static String FileNameCheckSaveTest2(String dpath, String fname) {
		// Returns "" when the name passed every check, otherwise a message for the user. A null or
		// empty name is rejected before any file access.
		if (fname == null || fname.compareTo("") == 0) {
			return "名称がありません";
		}
		// The probe path joins dpath and fname directly, so dpath must end with a separator. The
		// "123" suffix keeps the probe apart from a file named fname itself.
		String fullpath = dpath+ fname + "123";

		try {
			int i2 = FileNameUseablenameCharactorC2(fname);
			if (i2 != -1) {
				// i2 is zero-based, so +1 reports a 1-based character position, e.g. index 2
				// becomes "3".
				return String.format("%d文字目はPCでは使用できません", i2+1);
			}
			boolean bcheck = FileNameUseablenameCharactor(fname);
			if (bcheck == false) {
				return "使用できない文字が含まれています。";
			}
			// Writing a real file is the final test; it is deleted before the write and again
			// after a successful check.
			deleteFile(fullpath);
			if (!SaveTextFileAll(fullpath, "1222")) {
				return "ファイル保存ができないファイル名です。";
				}
		} catch (Throwable e) {
			return "FileNameCheckSaveTest2#catch発生";
		}
		deleteFile(fullpath);
		return "";
	}

	/**
	 * ファイル名に使用可能な文字か？
	 * @param fname
	 */
	public static boolean FileNameUseablenameCharactor(String fname) {
		// False as soon as one of \ ¥ / : * ? " < > | is found; an empty name passes.
		boolean b = true;

		if (fname.indexOf("\\") != -1) {
			b = false;
		} else if (fname.indexOf("¥") != -1) {
			b = false;
		} else if (fname.indexOf("/") != -1) {
			b = false;
		} else if (fname.indexOf(":") != -1) {
			b = false;
		} else if (fname.indexOf("*") != -1) {
			b = false;
		} else if (fname.indexOf("?") != -1) {
			b = false;
		} else if (fname.indexOf("\"") != -1) {
			b = false;
		} else if (fname.indexOf("<") != -1) {
			b = false;
		} else if (fname.indexOf(">") != -1) {
			b = false;
		} else if (fname.indexOf("|") != -1) {
			b = false;
		}

		return b;
	}

	public static int FileNameUseablenameCharactorC2(String fname) {
		String Work3 = "";

		try {
			// Round-trips the name through the jbaseMoji conversions. An unchanged result means
			// every character survived and gives -1; an exception during conversion also gives -1.
			byte[] Work1 = jbaseMoji.UnicodeToShiftJisMemory(fname);
			Work3 = jbaseMoji.ShiftJisMemoryToUnicode(Work1);
			if (Work3.compareTo(fname) == 0) {
				return -1;
			}
		} catch (Throwable e) {
			AppData.SCH2(e.toString());
			return -1;
		}
		// ここにコードがくる場合は一致しない文字がある
		// まったく一致しない場合もあり
		try {
			char[] aorg = fname.toCharArray();
			char[] ashift = Work3.toCharArray();
			int ilen = aorg.length;
			// Returns the first index where the round-tripped text differs or runs out. Example:
			// "aXb" coming back as "a?b" returns 1.
			for (int i=0; i<ilen; i++) {
				if (i >= ashift.length) {
					return i;	// 失敗
				}
				if (aorg[i] != ashift[i]) {
					return i;
				}
			}
			// When the converted text is longer but starts with the whole name, control falls
			// through to 0, the same value an exception in this block produces.
			if (ashift.length > aorg.length) {
				// 失敗
			} else {
				return -1;	// OK
			}

		} catch (Throwable e) {}

		return 0;
	}



	/**
	 * 指定ファイルが存在するかチェック (指定ファイル名_2  _3 とかを付与しながら存在するか確認します)<br>
	 * @param dirStr　ディレクトリ名
	 * @param file 確認するファイル名
	 * @return 存在するか検索しながら使用可能なファイル名を返します。
	 */
	static public String GetAutoRenbanFile(String dirStr, String file) {
		// The first candidate is dirStr+file unchanged, so dirStr must end with a separator. ext
		// keeps its dot, so for an existing "log.txt" the next tries are "log_2_.txt",
		// "log_3_.txt" and so on. The loop has no upper bound and ends only at a free name.
		final String ext     = FileCutter3(file, FCCUT3_EXTONLY);
		String savefilefull = dirStr + file;
		final String savefileonly = FileCutter3(file,FCCUT3_FILEONLY);

   		int i = 1;

		while(true) {
			if (new File(savefilefull).exists()) {
				// すでにある (同じ名称のファイルが存在する)
				i = i + 1;
		   		savefilefull = String.format("%s%s_%d_%s",dirStr, savefileonly, i, ext);
			} else {
				// 存在しない
				break;
			}
		}
		return savefilefull;
	}

	static public Object LoadOnObject(String fullFilePath) {
		Object a = null;

		ObjectInputStream objin = null;
		FileInputStream fin = null;
		try {
			// A missing file returns null without logging, and read errors are logged and also
			// return null, so null alone does not tell the cases apart.
			if (new File(fullFilePath).exists() == false) {
				return null;
			}
			fin = new FileInputStream(fullFilePath);
			objin = new ObjectInputStream(fin);
			a =  objin.readObject();
		} catch (FileNotFoundException e) {
			AppData.SCH2(e.toString());
			e.printStackTrace();
		} catch (InvalidClassException e) {
			e.printStackTrace();
			AppData.SCH2(e.toString());
		} catch (IOException e) {
			e.printStackTrace();
			AppData.SCH2(e.toString());
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			AppData.SCH2(e.toString());
		} finally {
			// Closing objin also closes fin, so fin is closed directly only when the
			// ObjectInputStream could not be built.
			if (objin != null) {
				try {
					objin.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else if (fin != null) {
				try {
					fin.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return a;
	}

	/**
	 * BufferReader or ByteInputStream, FileInputStreamなど　objectを読み込みます。
	 * @param sdata 対象となるTextFileDataを設定。
	 * @param emsg エラーの場合はエラーテキストが返ります。（成功の場合は"success"です）
	 * @return 成功した場合はObjectを返します。
	 */
	static public Object LoadOnObjectFromFileStream(InputStream sdata, StringBuilder emsg) {
		// emsg is cleared first and receives "success" only after readObject returns. sdata is not
		// closed here; the caller keeps ownership of it.
		emsg.setLength(0);
		Object rc = null;

		try {
			ObjectInputStream objin = new ObjectInputStream(sdata);
			rc = objin.readObject();
			emsg.append("success");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			emsg.append(e.toString());
		} catch (InvalidClassException e) {
			e.printStackTrace();
			emsg.append(e.toString());
		} catch (IOException e) {
			e.printStackTrace();
			emsg.append(e.toString());
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			emsg.append(e.toString());
		}

		return rc;
	}

	/**
	 * テキスト全読み込み
	 */
	static public boolean LoadTextFileAlls(String sLoadFilename, StringBuilder pST) {
		// pST is cleared before anything else, so it is empty on every false return.
		pST.setLength(0);
		boolean rc = false;
		FileInputStream inp = null;
		try {
            //	まずバッファサイズを取得する。
			File fle = new File(sLoadFilename);
            // 存在チェック
            if (!fle.exists()) {
            	return false;
            }
            //	ファイルサイズを取得
            int dwSize = (int) fle .length();
            //	ファイルサイズ分の読み込み用バッファーを確保
            byte[] bBuffer = new byte[dwSize];

	        inp = new FileInputStream(sLoadFilename);
	        // One read call must return the whole file; a short read gives false. An empty file
	        // reads 0 bytes into a 0-length buffer, which matches, so the result is true with
	        // empty text.
	        int dwReadSize = inp.read(bBuffer);
	        inp.close();

	        if (dwReadSize != dwSize) {
	        	return rc;
	        }
	    	// Bytes are decoded with the "SJIS" charset.
	    	pST.append(new String(bBuffer, "SJIS"));
	    	rc = true;
	    	// Setting inp to null keeps the finally block from closing the stream a second time.
	    	inp = null;

		} catch (FileNotFoundException e) {
			AppData.SCH2(e.toString());
			e.printStackTrace();
		} catch (IOException e) {
			AppData.SCH2(e.toString());
			e.printStackTrace();
		} finally {
			if (inp != null) {
				try {
					inp.close();
				} catch (IOException e) {
					AppData.SCH2(e.toString());
					e.printStackTrace();
				}
			}
		}

		return rc;
	}

	/**
	 * テキスト全読み込み。改行のあるテキストをArrraylistへデータ変換済みで読み込みます。（最後の行も追加されます、再度保存すると必ず最終行にCRLFがつきます）
	 */
	static public boolean LoadTextFileAlls(String sLoadFilename, ArrayList<String> ARY) {
		// ARY is not cleared; lines are appended after any existing entries.
		boolean rc = false;
		FileInputStream inp = null;
		try {
            //	まずバッファサイズを取得する。
			File fle = new File(sLoadFilename);
            // 存在チェック
            if (!fle.exists()) {
            	return false;
            }
            //	ファイルサイズを取得
            int dwSize = (int) fle .length();
            //	ファイルサイズ分の読み込み用バッファーを確保
            byte[] bBuffer = new byte[dwSize];

	        inp = new FileInputStream(sLoadFilename);
	        int dwReadSize = inp.read(bBuffer);
	        inp.close();

	        if (dwReadSize != dwSize) {
	        	return rc;
	        }
	    	String Work1 = new String(bBuffer, "SJIS");
	    	int ioffset = 0;
			// Splits on CRLF only, so a lone LF stays inside a line. The last segment is always
			// added: "a\r\nb\r\n" gives "a", "b", "", and an empty file gives one "".
			while(true) {
				int idxlf = Work1.indexOf("\r\n", ioffset);
				if (idxlf == -1) {
					ARY.add(Work1.substring(ioffset));
					break;
				}
				ARY.add(Work1.substring(ioffset, idxlf));
				ioffset = idxlf + 2;
			}

	    	rc = true;
	    	inp = null;

		} catch (FileNotFoundException e) {
			AppData.SCH2(e.toString());
			e.printStackTrace();
		} catch (IOException e) {
			AppData.SCH2(e.toString());
			e.printStackTrace();
		} finally {
			if (inp != null) {
				try {
					inp.close();
				} catch (IOException e) {
					AppData.SCH2(e.toString());
					e.printStackTrace();
				}
			}
		}

		return rc;
	}

	/**
	 * テキスト全読み込み。改行のあるテキストをArrraylistへデータ変換済みで読み込みます。
	 */
	static public boolean LoadTextFileAlls2(String sFullPath, ArrayList<String> outAry) {
    	StringBuilder Work1 = new StringBuilder();
    	// outAry is cleared even if the load then fails. Splitting is left to
    	// jbaseMoji.toSplitArray with false.
    	outAry.clear();

    	if (LoadTextFileAlls(sFullPath, Work1) == false) {
    		return false;
    	}
    	outAry.addAll(jbaseMoji.toSplitArray(Work1.toString(), false));
    	return true;
	}

	/**
	 * 各行をCRLFで連結して返します。
	 */
	public static String LoadTextFileAlls2Single(String sFullPath) {
		StringBuilder Work2 = new StringBuilder();
		try {
			Work2.setLength(0);
			ArrayList<String> Work1 = new ArrayList<String>();
			LoadTextFileAlls2(sFullPath, Work1);
			// Lines are joined with CRLF between them and none after the last. A failed load
			// leaves an empty list, so the result is "".
			int y1, y2 = Work1.size();
			for (y1=0; y1<y2; y1++) {
				Work2.append(Work1.get(y1));
				if (y1 + 1 != y2) {
					Work2.append("\r\n");
				}
			}
		} catch (Throwable e) {}
		return Work2.toString();
	}


	/**
	 * テキスト全読み込み
	 */
	static public boolean LoadTextFileAllsUTF8(String sLoadFilename, StringBuilder pST) {
		pST.setLength(0);
		boolean rc = false;
		FileInputStream inp = null;
		try {
            //	まずバッファサイズを取得する。
			File fle = new File(sLoadFilename);
            // 存在チェック
            if (!fle.exists()) {
            	return false;
            }
            //	ファイルサイズを取得
            int dwSize = (int) fle .length();
            //	ファイルサイズ分の読み込み用バッファーを確保
            byte[] bBuffer = new byte[dwSize];

	        inp = new FileInputStream(sLoadFilename);
	        int dwReadSize = inp.read(bBuffer);
	        inp.close();

	        if (dwReadSize != dwSize) {
	        	return rc;
	        }

			// Same as the Shift_JIS reader, with the bytes decoded as UTF-8.
			pST.append(new String(bBuffer, "UTF-8"));
			rc = true;
	    	inp = null;

		} catch (FileNotFoundException e) {
			AppData.SCH2(e.toString());
			e.printStackTrace();
		} catch (IOException e) {
			AppData.SCH2(e.toString());
			e.printStackTrace();
		} finally {
			if (inp != null) {
				try {
					inp.close();
				} catch (IOException e) {
					AppData.SCH2(e.toString());
					e.printStackTrace();
				}
			}
		}

		return rc;
	}

	static public boolean LoadTextFileAllsUTF8(String sLoadFilename, ArrayList<String> pST) {
		boolean rc = false;
		FileInputStream inp = null;
		String Work1;
		byte[] Work2;

		try {
            //	まずバッファサイズを取得する。
			File fle = new File(sLoadFilename);
            // 存在チェック
            if (!fle.exists()) {
            	return false;
            }
            //	ファイルサイズを取得
            int dwSize = (int) fle .length();
            //	ファイルサイズ分の読み込み用バッファーを確保
            Work2 = new byte[dwSize];

	        inp = new FileInputStream(sLoadFilename);
	        int dwReadSize = inp.read(Work2);
	        inp.close();

	        if (dwReadSize != dwSize) {
	        	return rc;
	        }

	        // "UTF8" is an alias of UTF-8.
	        Work1 = new String(Work2, "UTF8");

			// 改行コードをそろえる
	        String sorg = Work1.length() + ",";
	        // The three replaces normalize every line ending to CRLF: CRLF to LF first, so it is
	        // not doubled, then all LF to CR, then all CR to CRLF. Example: "a\nb\rc\r\n" becomes
	        // "a\r\nb\r\nc\r\n" and splits into "a", "b", "c", "". pST is not cleared.
	        String stemp = Work1.replace("\r\n", "\n");	// 仮の改行コードにいったん変更
	        String sorg2 = stemp.length() + ",";
	        stemp = stemp.replace("\n", "\r");
	        String sorg3 = stemp.length() + ",";
	        stemp = stemp.replace("\r", "\r\n");
	        String sorg4 = stemp.length() + ",";

			int ioffset = 0;
			while(true) {
				int idxlf = stemp.indexOf("\r\n", ioffset);
				if (idxlf == -1) {
					pST.add(stemp.substring(ioffset));
					break;
				}
				pST.add(stemp.substring(ioffset, idxlf));
				ioffset = idxlf + 2;
			}

			rc = true;
	    	inp = null;

		} catch (FileNotFoundException e) {
			AppData.SCH2(e.toString());
			e.printStackTrace();
		} catch (IOException e) {
			AppData.SCH2(e.toString());
			e.printStackTrace();
		} finally {
			if (inp != null) {
				try {
					inp.close();
				} catch (IOException e) {
					AppData.SCH2(e.toString());
					e.printStackTrace();
				}
			}
		}

		return rc;
	}

	public static boolean LoadsOfAppendSave(List<String> FilenameFullpathAry, String TargetFilnameFullpath) {
		// Concatenates text files by appending each one's text to the target. aread is reused, and
		// LoadTextFileAlls clears it first, so an unreadable source adds an empty string, which
		// SaveTextFileAllAppend writes as a lone CRLF. Always returns true.
		int iFileCOunt = FilenameFullpathAry.size();
		final int iReadBuffer = 16000;
		StringBuilder aread = new StringBuilder(iReadBuffer);
		for (int i=0;i<iFileCOunt; i++) {
			LoadTextFileAlls(FilenameFullpathAry.get(i), aread);
			SaveTextFileAllAppend(TargetFilnameFullpath, aread.toString());	// aappend
		}
		return true;
	}

	/**
	 * VIEW　SCANT 変更を通知します。
	 * @param hContext
	 * @param FullPath
	 */
	static public void MediaScan2(Context hContext, String FullPath) {
		try {
			File a = new File(FullPath);
			if(a.exists()) {
			}
			// Passes one path with the generic "application/octet-stream" type and no completion
			// callback. Errors are logged and shown as a short Toast, so hContext must be able to
			// show one.
			MediaScannerConnection.scanFile(
	            hContext,
	            new String[]{FullPath}, //保存したファイルのパス
	            new String[]{"application/octet-stream"},
	            null
	        );
		} catch (Throwable e) {
        	AppData.SCH2(e.toString());
        	Toast.makeText(hContext, e.toString(), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 指定ファイルをリネームします。
	 * @param sFrom
	 * @param sTo
	 * @return
	 */
	public static boolean RenameFile(String sFrom, String sTo) {
		// Refuses a target whose base name without extension is empty, e.g. "/d/.txt" or "/d/".
		// Otherwise the result is File.renameTo's.
		String jname = jbaseFile.FileCutter3(sTo, jbaseFile.FCCUT3_FILEONLY);
		if (jname.compareTo("")==0) {
			return false;
		}

		File file1 = new File(sFrom);
		File file2 = new File(sTo);

		try {
			return file1.renameTo(file2);
		} catch (Throwable e) {
			AppData.SCH2(e.toString());
        	return false;
		}
	}

	static public boolean SaveBinarydata(String fullpath, ArrayList<Byte> data) {
		// Copies the boxed bytes into a plain array in list order, then writes it in overwrite
		// mode.
		int isize = data.size();
		byte[] ndata = new byte[isize];
		int idx = 0;
		for(byte a: data) {
			ndata[idx] = a;
			++idx;
		}

		return jbaseFile.DataWriteAppendEX(fullpath, ndata, isize, false);
	}

	static public boolean SaveBinarydata(String fullpath, byte[] data) {
		return jbaseFile.DataWriteAppendEX(fullpath, data, data.length, false);	// 上書きモードでセーブ
	}


	static public boolean SaveOnObject(String fullFilePath, Object object) {
		boolean rc = false;
		FileOutputStream fout =null;
		try {
			// Overwrites the file. rc becomes true once writeObject returns, and any Throwable,
			// such as a NotSerializableException, is logged and gives false.
			fout = new FileOutputStream(fullFilePath);
			ObjectOutputStream objout = new ObjectOutputStream(fout);
			objout.writeObject(object);
			rc = true;
		} catch (Throwable e) {
        	AppData.SCH2(e.toString());
		} finally {
			if (null != fout) {
				try {
					fout.close();
				} catch (IOException e) {
					AppData.SCH2(e.toString());
					e.printStackTrace();
				}
			}
		}
		return rc;
	}


	/**
	 *  テキストファイル保存。最終行にCRLFを追加してセーブ
	 */
	static public boolean SaveTextFileAll(String FullPathString, String sData) {
		boolean rc = false;

		FileOutputStream outStream = null;
		String sData2 = "";
		try {
			outStream = new FileOutputStream(FullPathString);
			// Adds CRLF unless the text already ends with one: "abc" becomes "abc\r\n", "" becomes
			// "\r\n", and "x\r\n" is unchanged. The result is encoded by
			// jbaseMoji.UnicodeToShiftJisMemory and replaces the file.
			int idxend = sData.length() - 2;
			if (idxend < 0) {
				sData2 = sData + "\r\n";
			} else {
				// sDataの後ろにCRLFがない時は追加する
				String sCRLF = sData.substring(sData.length() - 2);
				if (sCRLF.compareTo("\r\n") !=0) {
					sData2 = sData + "\r\n";
				} else {
					sData2 = sData;
				}
			}
			outStream.write(jbaseMoji.UnicodeToShiftJisMemory(sData2));
			rc = true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			AppData.SCH2(e.toString());
        	rc = false;
		} catch (IOException e) {
			e.printStackTrace();
			AppData.SCH2(e.toString());
        	rc = false;
		} finally {
			if (outStream != null) {
				try {
					outStream.close();
				} catch (IOException e) {
					AppData.SCH2(e.toString());
					e.printStackTrace();
				}
			}
		}
		return rc;
	}

	static public boolean SaveTextFileAll(String FullPathString, ArrayList<String> SaveData) {
		// rc starts true, so an empty list leaves an empty file and returns true. Each element is
		// written as its own line under the same CRLF rule.
		boolean rc = true;

		FileOutputStream outStream = null;
		String sData2 = "";
		try {
			outStream = new FileOutputStream(FullPathString);
			int y1, y2, idxend;

			for (y1=0, y2 =SaveData.size(); y1<y2; y1++) {
				sData2 = "";
				idxend = SaveData.get(y1).length() - 2;
				if (idxend < 0) {
					sData2 = SaveData.get(y1) + "\r\n";
				} else {
					// sDataの後ろにCRLFがない時は追加する
					String sCRLF = SaveData.get(y1).substring(SaveData.get(y1).length() - 2);
					if (sCRLF.compareTo("\r\n") !=0) {
						sData2 = SaveData.get(y1) + "\r\n";
					} else {
						sData2 = SaveData.get(y1);
					}
				}
				outStream.write(jbaseMoji.UnicodeToShiftJisMemory(sData2));
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			AppData.SCH2(e.toString());
        	rc = false;
		} catch (IOException e) {
			e.printStackTrace();
			AppData.SCH2(e.toString());
        	rc = false;
		} finally {
			if (outStream != null) {
				try {
					outStream.close();
				} catch (IOException e) {
					e.printStackTrace();
					AppData.SCH2(e.toString());
				}
			}
		}
		return rc;
	}

	static public boolean SaveTextFileAll(String FullPathString, String[] SaveData) {
		boolean rc = true;

		FileOutputStream outStream = null;
		String sData2 = "";
		try {
			outStream = new FileOutputStream(FullPathString);
			int y1, y2, idxend;

			for (y1=0, y2 =SaveData.length; y1<y2; y1++) {
				sData2 = "";
				// sDataの後ろにCRLFがない時は追加する
				sData2 = SaveData[y1].length() < 2 ? "" : SaveData[y1].substring(SaveData[y1].length() - 2);
				if (sData2.compareTo("\r\n") !=0) {
					sData2 = SaveData[y1] + "\r\n";
				} else {
					sData2 = SaveData[y1];
				}
				outStream.write(jbaseMoji.UnicodeToShiftJisMemory(sData2));
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			AppData.SCH2(e.toString());
        	rc = false;
		} catch (IOException e) {
			e.printStackTrace();
			AppData.SCH2(e.toString());
        	rc = false;
		} finally {
			if (outStream != null) {
				try {
					outStream.close();
				} catch (IOException e) {
					AppData.SCH2(e.toString());
					e.printStackTrace();
				}
			}
		}
		return rc;
	}

	/**
	 * 追加モードで保存、CRLFへ対応
	 * @param fullFilePath
	 * @param sData
	 * @return
	 */
	static public boolean SaveTextFileAllAppend(String fullFilePath, String sData) {
		// Append form of the single-string save, with the same CRLF rule; the file is created when
		// absent.
		boolean rc = true;

		FileOutputStream outStream =null;
		String sData2 = "";
		try {
			outStream = new FileOutputStream(fullFilePath, true);	// APPEND
			int idxend = sData.length() - 2;
			if (idxend < 0) {
				sData2 = sData + "\r\n";
			} else {
				// sDataの後ろにCRLFがない時は追加する
				String Work1 = sData.substring(sData.length() - 2);
				if (Work1.compareTo("\r\n") !=0) {
					sData2 = sData + "\r\n";
				} else {
					sData2 = sData;
				}
			}
			outStream.write(jbaseMoji.UnicodeToShiftJisMemory(sData2));

		} catch (FileNotFoundException e) {
			rc = false;
			e.printStackTrace();
		} catch (IOException e) {
			rc = false;
			AppData.SCH2(e.toString());
			e.printStackTrace();
		} finally {
			if (null != outStream) {
				try {
					outStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return rc;
	}

	/**
	 * CRLず追加しないでappend保存(※こちらはLOG保存形式の場合のみ使用下さい）
	 * @param fullFilePath
	 * @param sData
	 * @return
	 */
	static public boolean SaveTextFileAllAppendNR(String fullFilePath, String sData) {
		// Appends the text exactly as given, with no CRLF added.
		boolean rc = true;

		FileOutputStream outStream =null;

		try {
			outStream = new FileOutputStream(fullFilePath, true);	// APPEND
			outStream.write(jbaseMoji.UnicodeToShiftJisMemory(sData));

		} catch (FileNotFoundException e) {
			rc = false;
			AppData.SCH2(e.toString());
			e.printStackTrace();
		} catch (IOException e) {
			rc = false;
			AppData.SCH2(e.toString());
			e.printStackTrace();
		} finally {
			if (null != outStream) {
				try {
					outStream.close();
				} catch (IOException e) {
					AppData.SCH2(e.toString());
					e.printStackTrace();
				}
			}
		}
		return rc;
	}


	static public boolean SaveTextFileAllAppend(String fullFilePath, ArrayList<String> wData) {
		// Each element is appended as a line. A conversion failure stops the loop with rc false,
		// and lines already written stay in the file.
		boolean rc = true;

		FileOutputStream outStream =null;
		try {
			outStream = new FileOutputStream(fullFilePath, true);	// APPEND
			String sStrTemp = "";
			String sData2;
			int idxend;
			int y1, y2;
			for (y1=0, y2=wData.size(); y1<y2; y1++) {
				//-----------------------------------
				sData2 = "";
				idxend = wData.get(y1).length() -2;
				if (idxend < 0) {
					sData2 = wData.get(y1) + "\r\n";
				} else {
					// sDataの後ろにCRLFがない時は追加する
					sStrTemp = wData.get(y1).substring(wData.get(y1).length() - 2);
					if (sStrTemp.compareTo("\r\n") !=0) {
						sData2 = wData.get(y1) + "\r\n";
					} else {
						sData2 = wData.get(y1);
					}
				}
				byte[] bdata;
				try {
					bdata = jbaseMoji.UnicodeToShiftJisMemory(sData2);
				} catch (Throwable e1)  {
					AppData.SCH2(e1.toString());
					e1.printStackTrace();
					rc = false;
					break;
				}
				outStream.write(bdata);			// 追加
			}	// end of for

		} catch (FileNotFoundException e) {
			rc = false;
			AppData.SCH2(e.toString());
			e.printStackTrace();
		} catch (IOException e) {
			rc = false;
			AppData.SCH2(e.toString());
			e.printStackTrace();
		} finally {
			if (null != outStream) {
				try {
					outStream.close();
				} catch (IOException e) {
					AppData.SCH2(e.toString());
					e.printStackTrace();
				}
			}
		}
		return rc;
	}

	/**
	 * ファイルストリームを指定ファイルへAPPEND指定(ANSI : バイナリ)でジェネレートします。
	 * @param fullFilePath
	 * @return
	 */
	static public FileOutputStream SaveTextFileAllAppendFilestream(String fullFilePath) {
		// Returns an open append stream or null; the caller must close it.
		FileOutputStream outStream =null;
		try {
			outStream = new FileOutputStream(fullFilePath, true);	// APPEND
		} catch (Throwable e) {
			AppData.SCH2(e.toString());
			e.printStackTrace();
			outStream = null;
		}
		return outStream;
	}

	/**
	 * ファイル保存 UTF8 (追加モード)
	 */
	static public boolean SaveTextFileAllAppend_UTF8(String fullFilePath, ArrayList<String> wData) {
		boolean rc = true;
		FileOutputStream outStream =null;
		byte[] bdata;
		String Work1, Work2;

		try {
			// UTF-8 counterpart of the list append, with the same CRLF rule per element.
			outStream = new FileOutputStream(fullFilePath, true);	// APPEND
			int y1, y2, idxend;
			y2 = wData.size();	// ここで1回　行数取得
			for (y1=0; y1<y2; y1++) {
				//-----------------------------------
				Work1 = "";
				idxend = wData.get(y1).length() -2;
				if (idxend < 0) {
					Work1 = wData.get(y1) + "\r\n";
				} else {
					// sDataの後ろにCRLFがない時は追加する
					Work2 = wData.get(y1).substring(wData.get(y1).length() - 2);
					if (Work2.compareTo("\r\n") !=0) {
						Work1 = wData.get(y1) + "\r\n";
					} else {
						Work1 = wData.get(y1);
					}
				}

				try {
					// An UnsupportedEncodingException stops at that line; earlier lines stay
					// written and the result is false.
					bdata = Work1.getBytes("UTF8");
					outStream.write(bdata);
				} catch (UnsupportedEncodingException e1)  {
					AppData.SCH2(e1.toString());
					e1.printStackTrace();
					rc = false;
					break;
				}
			}	// end of for

		} catch (FileNotFoundException e) {
			rc = false;
			AppData.SCH2(e.toString());
			e.printStackTrace();
		} catch (IOException e) {
			rc = false;
			AppData.SCH2(e.toString());
			e.printStackTrace();
		} finally {
			if (null != outStream) {
				try {
					outStream.close();
				} catch (IOException e) {
					AppData.SCH2(e.toString());
					e.printStackTrace();
				}
			}
		}
		return rc;
	}

	/**
	 * ファイル保存 UTF8
	 */
	static public boolean SaveTextFileAllUTF8(String fullFilePath, ArrayList<String> wData) {
		boolean rc = true;
		FileOutputStream outStream =null;
		byte[] bdata;
		String Work1, Work2;

		try {
			// Same as the UTF-8 append above, except the file is truncated first.
			outStream = new FileOutputStream(fullFilePath);
			int y1, y2, idxend;
			y2 = wData.size();	// ここで1回　行数取得
			for (y1=0; y1<y2; y1++) {
				//-----------------------------------
				Work1 = "";
				idxend = wData.get(y1).length() -2;
				if (idxend < 0) {
					Work1 = wData.get(y1) + "\r\n";
				} else {
					// sDataの後ろにCRLFがない時は追加する
					Work2 = wData.get(y1).substring(wData.get(y1).length() - 2);
					if (Work2.compareTo("\r\n") !=0) {
						Work1 = wData.get(y1) + "\r\n";
					} else {
						Work1 = wData.get(y1);
					}
				}

				try {
					bdata = Work1.getBytes("UTF8");
					outStream.write(bdata);
				} catch (UnsupportedEncodingException e1)  {
					AppData.SCH2(e1.toString());
					e1.printStackTrace();
					rc = false;
					break;
				}
			}	// end of for

		} catch (FileNotFoundException e) {
			rc = false;
			AppData.SCH2(e.toString());
			e.printStackTrace();
		} catch (IOException e) {
			rc = false;
			AppData.SCH2(e.toString());
			e.printStackTrace();
		} finally {
			if (null != outStream) {
				try {
					outStream.close();
				} catch (IOException e) {
					AppData.SCH2(e.toString());
					e.printStackTrace();
				}
			}
		}
		return rc;
	}

	/**
	 * 改行(CRLF, CR, LF)で区切って行を追加します。
	 * @param sfiledata
	 * @param resultAry
	 * @param sendlate この行と一致する行までを結果から削除します (nullで指定なし)
	 * @return
	 */
	static public boolean ToArray(String sfiledata, ArrayList<String> resultAry, String sendlate) {
		// Splits text into lines appended to resultAry, which is not cleared first.
		int x1 = 0;
		int idxnextNLpos;
		int idxCR;
		int idxLF;
		int idxskip;
		String Newline = "\r\n";

		while(true) {
			// The next CRLF anywhere ahead is preferred; only when none remains does the earliest
			// lone CR or LF count. So "a\nb\r\nc" first yields "a\nb". idxskip is the length of
			// the chosen separator.
			idxnextNLpos = sfiledata.indexOf(Newline, x1);
			if (idxnextNLpos == -1) {
				idxCR = sfiledata.indexOf("\r", x1);
				idxLF = sfiledata.indexOf("\n", x1);
				if (idxCR != -1 && (idxLF == -1 || idxCR < idxLF)) {
					idxnextNLpos = idxCR;
				} else {
					idxnextNLpos = idxLF;
				}
				idxskip = 1;
			} else {
				idxCR = -1;
				idxLF = -1;
				idxskip = 2;
			}

			// With no separator left, the trailing text is trimmed and added unless it is blank;
			// lines before it are not trimmed.
			if (idxnextNLpos == -1 && idxCR == -1 && idxLF == -1) {
				if (sfiledata.length() > x1) {
					String Wdata = sfiledata.substring(x1).trim();
					if (Wdata.compareTo("") == 0) {
						// エントリーはもうしない
					} else {
						resultAry.add(Wdata);
					}
				}
				break;
			}
			// A line is added only when more text than its separator remains past x1. Example:
			// "a\r\n\r\n" yields "a", and the empty second line is skipped because 5 > 3+2 fails.
			if (sfiledata.length() > x1+idxskip) {
				resultAry.add(sfiledata.substring(x1, idxnextNLpos));
			}

			x1 = idxnextNLpos + idxskip;
		}	// end of while //////////

		// Removes every entry up to and including the first line equal to sendlate, e.g.
		// ["head","---","body"] with "---" becomes ["body"]. The search covers entries present
		// before the call, and a miss leaves the list as is.
		if (sendlate != null) {
			// 指定行を検索
			int icount = resultAry.size();
			int ifind = -1;
			for (int i=0; i<icount; i++) {
				if (resultAry.get(i).compareTo(sendlate)==0) {
					ifind = i;
					break;
				}
			}
			// 1つヒット
			if (ifind != -1 && resultAry.size() > ifind) {
				for (int i=0; i<=ifind; i++) {
					resultAry.remove(0);	// 1行目を削除
				}
			}
 		}

		return true;	// normal
	}

	public static boolean copyFile(String src,String dest) {
		// Deletes dest first, copies in 4096-byte chunks, and deletes a partial dest when the copy
		// fails. Modification times are not carried over.
		boolean rc = true;
		try {
			File file1 = new File(src);
			File file2 = new File(dest);
			if (file2.exists()) {
				file2.delete();
			}
			InputStream fin = null;
			OutputStream fout = null;
			try {
				fin = new FileInputStream(file1);
				fout = new FileOutputStream(file2);
				byte[] buffer = new byte[4096];
				int k;
				while(true) {
					k = fin.read(buffer);
					if(-1 == k){break;}
					fout.write(buffer, 0, k);
				}
				// Streams are closed and nulled here so the finally block does not close them a
				// second time.
				fin.close();
				fin = null;
				fout.close();
				fout = null;
			} catch(FileNotFoundException e) {
				rc = false;
				AppData.SCH2(e.toString());
			} catch(Throwable e) {
				rc = false;
				AppData.SCH2(e.toString());
			} finally {
				if (fin != null) {
					try {
						fin.close();
					} catch (IOException e) {
						AppData.SCH2(e.toString());
					}
				}
				if (fout != null) {
					try {
						fout.close();
					} catch (IOException e) {
						AppData.SCH2(e.toString());
					}
				}
			}
			if (rc == false && file2.exists()) {
				file2.delete();
			}
		} catch(Throwable e) {
			rc = false;
			AppData.SCH2(e.toString());
		}

		return rc;
	}

	public static boolean copyFile2(String src,String dest) {
		// On API 26 and later Files.copy replaces the target, then the source's modification time
		// is copied, ignoring any failure of that step. Older versions fall back to copyFile,
		// which leaves dest with a new time.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			try {
				Files.copy(Paths.get(src), Paths.get(dest), StandardCopyOption.REPLACE_EXISTING);
			} catch (Throwable e) {
				return false;
			}
			try {
				long timems = new File(src).lastModified();
				new File(dest).setLastModified(timems);
			} catch (Throwable e) {
				// エラーでも無視
			}
			return true;
		}
		return copyFile(src, dest);
	}

	/**
	 * ファイルを削除
	 * @param filepath
	 * @return
	 */
	public static boolean deleteFile(String filepath) {
		// Returns false for a missing file. deleteFile2 below treats a missing file as success.
		File file = new File(filepath);
		boolean rc = false;
		try {
			if (file.exists()) {
				rc = file.delete();
			}
		} catch(Throwable e) {
			AppData.SCH2(e.toString());
			rc = false;
		}
		return rc;
	}

	public static boolean deleteFile2(String filepath) {
		File file = new File(filepath);
		boolean rc = false;
		try {
			if (file.exists()) {
				rc = file.delete();
			} else {
				// NOEXISTSは　正常
				rc = true;
			}
		} catch(Throwable e) {
			AppData.SCH2(e.toString());
			rc = false;
		}
		return rc;
	}

	/**
	 * ファイルリストを取得
	 * @param filepath
	 * @return
	 */
	public static String[] getDirectryFiles(String filepath) {
		// Returns full paths, adding "/" to the folder so names can be appended. makeday.txt, the
		// file makedirs writes, is left out. An unreadable folder or any exception, such as an
		// empty filepath, gives an empty array.
		try {
			String path = filepath;
			String sCheckCR = path.substring(path.length()-1);
			if(sCheckCR.compareTo("/") != 0) {
				path = path + "/";
			}
			File file = new File(path);
			String[] result = file.list();
			if (result == null) {
				return new String[0];	// エラー処理
			}
			int count = result.length;
			ArrayList<String> Work1 = new ArrayList<String>();
			for (int i = 0; i < count; i++) {
				if (result[i].compareTo("makeday.txt") != 0) {
					Work1.add(path + result[i]);
				}
			}
			return Work1.toArray(new String[0]);
		} catch (Throwable e) {
			AppData.SCH2(e.toString());
		}
		return new String[0];	// エラー処理
	}


	/**
	 *フォルダーを生成(フォルダー単位になってない場合は作成）
	 * @param m_CurrentFolder
	 * @param hContext メディアスキャンするcontextたち
	 * @return
	 */
	static public boolean makedirs(String m_CurrentFolder, Context hContext) {
		try {
			// 一つずつ切り取って検索
			ArrayList<String> wganery = new ArrayList<String>();
			int ioffset = 0;
			while(true) {
				int idx = m_CurrentFolder.indexOf("/", ioffset);
				if (idx == -1) {
					break;
				}
				wganery.add(m_CurrentFolder.substring(0, idx));
				ioffset = idx + 1;
			}
			wganery.add(m_CurrentFolder);

			File crtfolder;
			int esize = wganery.size();
			for (int i=0; i<esize; i++) {
				if (wganery.get(i).compareTo("") != 0) {
					crtfolder = new File(wganery.get(i));
					if (crtfolder.isDirectory()) {
					} else {
						// After a level is created, the yyyyMMdd_HHmmss stamp is written to
						// makeday.txt in m_CurrentFolder, the final folder, so the write succeeds
						// only once that folder exists. Only a successful write with a non-null
						// hContext is followed by a media scan. A failed mkdir returns false, and
						// existing levels are reused.
						if (crtfolder.mkdir()) {
							ArrayList<String> wgan= new ArrayList<String> ();

							long nowtimeVal = System.currentTimeMillis();
							Date nowdate = new Date(nowtimeVal);
							SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
							String nowday = sdf.format(nowdate);
							wgan.add(nowday);
							if (SaveTextFileAll(m_CurrentFolder+ "/makeday.txt", wgan) && hContext != null) {
								MediaScan2(hContext,m_CurrentFolder+"/makeday.txt");
							}
						} else {
							return false;
						}
					}
				}
			}	// loop end

		} catch (Throwable e) {
			AppData.SCH2(e.toString());
			return false;
		}

		return true;
	}

	// パスをドライブ・ディレクトリ・ファイル名・拡張子に分割する
	public static String[] splitPath(String fullPath)
	  {
	      String drive, dir, base, ext;
	      drive = dir = base = ext = "";

	      // The drive is everything up to and including the first colon. "C:\\d\\f.txt" gives
	      // "C:", "\\d\\", "f", ".txt". Any colon counts, so "/x/a:b.txt" gives drive "/x/a:", dir
	      // "", base "b", ext ".txt".
	      int dcolon = fullPath.indexOf(':');

	      if (dcolon != -1)
	      {
	          drive = fullPath.substring(0, dcolon + 1);
	          fullPath = fullPath.substring(dcolon + 1);
	      }

	      int slash1 = fullPath.lastIndexOf('\\');
	      int slash2 = fullPath.lastIndexOf('/');
	      // Either separator is accepted; the last one ends dir, which keeps that separator.
	      int pathpos = Math.max(slash1, slash2);

	      if (pathpos != -1)
	      {
	          dir = fullPath.substring(0, pathpos + 1);
	          fullPath = fullPath.substring(pathpos + 1);
	      }

	      // The extension comes from the last dot of the name alone, after dir is removed, and
	      // keeps the dot. "a.tar.gz" gives "a.tar" and ".gz", ".profile" gives "" and ".profile",
	      // and a name without a dot leaves ext "".
	      int lastdotpos = fullPath.lastIndexOf('.');

	      if (lastdotpos != -1)
	      {
	          ext =  fullPath.substring(lastdotpos);
	          base = fullPath.substring(0, lastdotpos);
	      }
	      else
	          base = fullPath;

	      return new String[] {drive, dir, base, ext};
	  }

}
