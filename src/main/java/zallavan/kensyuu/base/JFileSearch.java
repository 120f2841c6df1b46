/*
 * Splits file paths into drive, folder, name and extension, builds size and date entries for
 * files, and lists a folder's contents through name filters. FileCutter3 picks its pieces from
 * splitPath's output. The listing methods pass their criteria to an anonymous FilenameFilter
 * through instance fields, so one call must finish before another call on the same object changes
 * them. GetNewPHSatueiFilenameCopy combines these pieces to choose the next numbered copy name in
 * a folder.
 */
package zallavan.kensyuu.base;

import java.io.File;
import java.io.FilenameFilter;

public class JFileSearch {
	//FileCutter3用定数
	public static final int FCCUT3_PATHONLY = 0;
	public static final int FCCUT3_FILEONLY = 1;
	public static final int FCCUT3_EXTONLY = 2;
	public static final int FCCUT3_FILEEXT = 3;
	public static final int FCCUT3_CUTEXT = 4;
	public static final int FCCUT3_DRIVEONLY = 5;

	/**
	 * Returns one of splitPath's four parts or a join of them: for "C:\\pics\\a_c5.jpg", FILEEXT
	 * gives "a_c5.jpg" and CUTEXT gives "C:\\pics\\a_c5". A mode outside 0 to 5 gives null.
	 */
	public static String FileCutter3(String fn,int mode)
	{
		String[] cut = splitPath(fn);
		if(mode==FCCUT3_DRIVEONLY)
		{
			return cut[0];
		}
		else if(mode==FCCUT3_EXTONLY)
		{
			return cut[3];
		}
		else if(mode==FCCUT3_PATHONLY)
		{
			return cut[1];
		}
		else if(mode==FCCUT3_FILEONLY)
		{
			return cut[2];
		}
		else if(mode==FCCUT3_FILEEXT)
		{
			return cut[2] + cut[3];
		}
		else if(mode==FCCUT3_CUTEXT)
		{
			return cut[0] + cut[1] + cut[2];
		}
		else
		{
			return null;
		}
	}

	public static String GetNewPHSatueiFilenameCopy(String filnam,StringBuilder err)
	{
		//ファイル名が~~_c5.jpgで渡されたら、同じフォルダの~~_c*.jpgの末尾の数字の最大値＋１を付けた名前（例: ~~_c6.jpg）を返す。
		//errはエラーが起きたときにメッセージを返す。
		err.setLength(0);
		// The name and extension are lowercased, so the returned name is lowercase even when the
		// input is not.
		String filenameOnly = jbase.FileCutter3(filnam,FCCUT3_FILEONLY).toLowerCase();
		String extOnly = jbase.FileCutter3(filnam,FCCUT3_EXTONLY).toLowerCase();
		int standardCharindex = filenameOnly.lastIndexOf("c");
		// With no 'c' in the name, "c1" is appended and the call repeats; the new name ends in
		// "c1", where the 'c' is followed by a digit.
		if(standardCharindex==-1)
		{
			String newfn = jbase.FileCutter3(filnam,FCCUT3_PATHONLY) + filenameOnly + "c1" + extOnly;
			return GetNewPHSatueiFilenameCopy(newfn,err);
		}
		try
		{
			// If the name's last character is 'c', nothing follows it and this substring throws.
			// The catch below then puts a message in err and returns an empty string.
			if(filenameOnly.substring(standardCharindex + 1,standardCharindex + 2).compareTo("_") == 0)
			{
				//次の文字が _
				String newfn = jbase.FileCutter3(filnam,FCCUT3_PATHONLY) + filenameOnly + "c1" + extOnly;
				return GetNewPHSatueiFilenameCopy(newfn,err);
			}
			else
			{
				
				// The pattern keeps the name through its last 'c' and always ends in ".jpg",
				// whatever the input's extension: "a_c5" gives "a_c*.jpg".
				String wild = filenameOnly.substring(0,standardCharindex + 1) + "*.jpg";
				String head = filenameOnly.substring(0,standardCharindex + 1);
				JFileSearch fs2 = new JFileSearch();
				String[] vbuf = fs2.GetFileList2(jbase.FileCutter3(filnam,FCCUT3_PATHONLY),wild);
				int fc = vbuf.length;
				// Starts at 0, so with no matching file the new number is 1. With a_c2.jpg and
				// a_c7.jpg present, 7 is kept and "a_c8" plus the extension is returned.
				int maxKetasu = 0;
				for(int i = 0;i<fc;i++)
				{
					String h2 = jbase.FileCutter3(vbuf[i], FCCUT3_CUTEXT);

					int p = jbase.StringToBackSuuzi(h2);
					if(p > maxKetasu)
					{
						maxKetasu = p;
					}					
					
				}
				//最大値は求まった。
				return jbase.FileCutter3(filnam,FCCUT3_PATHONLY)+ head + String.valueOf(maxKetasu + 1) + extOnly;
			}

		}
		catch(Throwable e)
		{
			err.append("ファイル名決定においてエラーが発生しました");
			return "";
		}
	}



		/**
		 * Cuts off, in this order, the drive through the first ':', the folder through the later
		 * of the last '\\' or '/', and the extension from the last '.' in what remains. For
		 * example, "C:\\pics\\a.b.jpg" gives {"C:", "\\pics\\", "a.b", ".jpg"}, and any part that
		 * is absent is an empty string.
		 */
		static public String[] splitPath( String filePath )
		{
			String fileName = "";
			String dirPath  = "";
			String sufix ="";
			String drive = "";

			//1 ドライブ
			int pos = filePath.indexOf( ':' );
			if( pos == -1 )
			{
				drive = "";
			}
			else
			{
				drive = filePath.substring( 0,pos + 1 );
				filePath = filePath.substring( pos + 1 );
			}

			//2 パス
			pos = filePath.lastIndexOf( '\\' );
			pos = Math.max( pos,filePath.lastIndexOf( '/' ) );
			if( pos == -1 )
			{
				dirPath = "";
			}
			else
			{
				dirPath = filePath.substring( 0, pos + 1 );
				filePath = filePath.substring( pos + 1 );
			}
			
			//3 拡張子
			pos = filePath.lastIndexOf( '.' );
			if( pos == -1 )
			{
				sufix =  "";
			}
			else
			{
				sufix = filePath.substring( pos );
				filePath = filePath.substring( 0, pos );
			}
			//filePathに残った １．ドライブ　２．パス　３．ファイルだけ ４．拡張子だけ　　　を取得する
			fileName = filePath;
			return new String[]{ drive, dirPath, fileName, sufix };
		
		}

		//指定ファイルの名前・サイズ・更新日時を取得する
		public JFileStruct2 GetFileData(String path,String filename)
		{
			File f;
			// File.length and File.lastModified give 0 for a file that does not exist, so a
			// missing file yields an entry of zeros rather than an error.
			f = new File(path + "/" + filename);
			JFileStruct2 dat = new JFileStruct2();
			dat.m_filename = JFileSearch.FileCutter3(filename,JFileSearch.FCCUT3_FILEEXT);
			dat.m_filesize = f.length();
			dat.m_lastDate = f.lastModified();
			return dat;
		}
		/**
		 * Returns one entry per name, in order; if anything throws, the partial array is dropped
		 * and an empty array is returned.
		 */
		public JFileStruct2[] GetFileDatas(String path,String[] filenames)
		{
			int fc = filenames.length;
			try
			{
				JFileStruct2[] vDat = new JFileStruct2[fc];
				for(int i=0;i<fc;i++)
				{
					vDat[i] = GetFileData(path,filenames[i]);
				}
				return vDat;
			}
			catch(Exception e)
			{
			}
			catch(Throwable e)
			{
			}
			return new JFileStruct2[0];
		}
		
		
		//ファイル構造体
		public class JFileStruct2
		{
			public String m_filename; //拡張子込み
			public long m_filesize;
			public long m_lastDate; //最終更新日時
		}

		
		
		
		private String[] m_GetFileList_Ext2 = null;
		private int m_directry_mode = 0;//ディレクトリを取得するフラグ	    0:ディレクトリを含めない　2:ディレクトリだけ取得する 　その他:すべて
		/**
		 * Extensions are given without the dot and compared ignoring case, so "JPG" matches
		 * "x.jpg", and a null list accepts every name. The extension test runs before the
		 * directory test, so mode 2 with a list returns only folders whose names end in a listed
		 * extension.
		 */
		public String[] GetFileList(String folder,String[] exts,int directry_mode)
		{
			m_GetFileList_Ext2 = null;
			m_directry_mode = directry_mode;
			if(exts!=null)
			{
				m_GetFileList_Ext2 = new String[exts.length];
				for(int i = 0,loopTo = exts.length - 1;i<=loopTo;i++)
				{
					m_GetFileList_Ext2[i] = new String(exts[i].toLowerCase());
				}
			}
			File dir = new File(folder);
			String[] fl = dir.list(new FilenameFilter()
			{
				public boolean accept(File files,String file)
				{
					String ext = FileCutter3(file,JFileSearch.FCCUT3_EXTONLY);
					int judge = 0;
					if(m_GetFileList_Ext2!=null)
					{
						for(int i = 0,loopTo = m_GetFileList_Ext2.length - 1;i<=loopTo;i++)
						{
							if(ext.compareToIgnoreCase("." + m_GetFileList_Ext2[i])==0)
							{
								judge = 1;
								break;
							}
						}
					}
					else
					{
						judge = 1;
					}
					if(judge==1)
					{
						if(m_directry_mode==0)//ディレクトリを含めない場合
						{
							String path = files.toString() + "/" + file;
							File buffer = new File(path);
							if(buffer.isDirectory())
							{
								return false;
							}
							else
							{
								return true;
							}
						}
						else if(m_directry_mode==2)//ディレクトリだけの場合
						{
							String path = files.toString() + "/" + file;
							File buffer = new File(path);
							if(buffer.isDirectory())
							{
								return true;
							}
							else
							{
								return false;
							}
						}
						else //{0,2}以外の場合はフラグ無視して全部表示
						{
							return true;
						}
					}
					else
					{
						return false;
					}
				}
			} );
			// File.list gives null when the folder is not a directory or cannot be read; an empty
			// array is returned instead.
			if(fl==null)
			{
				fl =new String[0];
			}
			return fl;
		}
		
		
		
		
		/**
		 * Each lowercased name is matched against the lowercased pattern by
		 * StinrgComp1998.StringComp1998, and a throw there counts as no match. Directories are
		 * never returned.
		 */
		public String[] GetFileList2(String folder,String filter)
		{
			m_GetFileList_Ext2 = null;
			m_wildCardFilename = filter.toLowerCase();
			File dir = new File(folder);
			String[] fl = dir.list(new FilenameFilter()
			{
				public boolean accept(File files,String file)
				{
					boolean judge = false;
					try
					{
						String cp = file.toLowerCase();
						judge = StinrgComp1998.StringComp1998(cp,m_wildCardFilename);
					}
					catch(Throwable e)
					{
					}
					if(judge==true)
					{
						String path = files.toString() + "/" + file;
						File buffer = new File(path);
						if(buffer.isDirectory())
						{
							return false;
						}
						else
						{
							return true;
						}
					}
					else
					{
						return false;
					}
				}
			} );
			if(fl==null)
			{
				fl =new String[0];
			}
			return fl;
		}
		protected String m_wildCardFilename = "";


		
}
