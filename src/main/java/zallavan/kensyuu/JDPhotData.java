/*
 * Holds one photo's file name and three send-related values, and converts between those records
 * and text. toString writes the comma-separated form that ParseData reads back. GetAllFile joins
 * names with "/", and PhotoOldDatatoArray splits such a string back into names.
 */
package zallavan.kensyuu;

import zallavan.kensyuu.base.jbase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 写真情報格納部
 */
public class JDPhotData implements Serializable {

	/** 識別 UID */
	private static final long serialVersionUID = 1L;

	/** ファイル名等 */
	String m_Photname;

	/** 送信ステータス */
	int m_Sousin;

	/** 送信日時付随 */
	long m_SousinDate;

	/** 送信種別 */
	int m_SousinType;

	//コンストラクタ
	public JDPhotData(){
		// Fields start as an empty name and zeros, which is what ParseData returns for a string
		// with too few fields.
		clear();
	}

	/**
	 * すべてのファイル名を「/」区切りで取得
	 */
	public static String GetAllFile( ArrayList<JDPhotData> data ){
		StringBuilder sb = new StringBuilder();
		String sp = "";

		int ee = data.size();

		for( int ii = 0; ii != ee; ii++ ){
			String tt = data.get(ii).m_Photname;
			// The separator goes only before the second and later names, so a and b give "a/b"; an
			// empty list gives "".
			if( ii != 0 ){
				sp = "/";
			}
			sb.append( sp + tt );
		}
		String tt = sb.toString();
		return tt;
	}

	/**
	 * ファイル名からデータオブジェクトを取得
	 */
	public static JDPhotData GetPhotData( ArrayList<JDPhotData> data, String name ){
		int ee = data.size();
		// The match ignores case on both sides; the first matching record is returned, or null
		// when none matches.
		String name1 = name.toLowerCase();

		for( int ii = 0; ii != ee; ii++ ){
			if( name1.compareTo( data.get(ii).m_Photname.toLowerCase() ) == 0 ){
				// 既存と同じファイル名が存在した
				return data.get(ii);
			}
		}
		return null;
	}

	/**
	 * 文字列からデータオブジェクトを取得
	 */
	public static JDPhotData ParseData( String data ){
		try{
			JDPhotData cc = new JDPhotData();
			// A limit of -1 keeps trailing empty fields, so an empty last field still counts
			// toward the four.
			String[] f = data.split("\\,", -1 );

			// Fewer than four fields returns the blank record, not null; only a failed number
			// check or an exception gives null.
			if( f.length >= 4 ){
				boolean bError = false;
				// 値のチェック
				if( jbase.IntCheck(f[1]) == false ){
					bError = true;
				}
				if( bError == false ){
					if( jbase.LongCheck(f[2]) == false ){
						bError = true;
					}
				}
				if( bError == false ){
					if( jbase.IntCheck(f[3]) == false ){
						bError = true;
					}
				}
				if( bError == true ){
					return null;
				}

				cc.m_Photname = f[0];
				cc.m_Sousin = Integer.parseInt(f[1]);
				cc.m_SousinDate = Long.parseLong(f[2]);
				cc.m_SousinType = Integer.parseInt(f[3]);
			}

			return cc;
		}catch(Throwable e){
			return null;
		}
	}

	/**
	 * 旧バージョンの写真データを分解して格納
	 */
	public static ArrayList<String> PhotoOldDatatoArray( String data ){
		try{
			//P0001.jpg/P0002.jpg
			List<String> list = Arrays.asList( data.split("\\/") );
			ArrayList<String> photodata = new ArrayList<String>();
			photodata.addAll( list );
			return photodata;

		}catch(Throwable e){
			ArrayList<String> photodata = new ArrayList<String>();
			return photodata;
		}
	}

	/**
	 * クリア
	 */
	public void clear(){
		m_Photname = "";
		m_Sousin = 0;
		m_SousinDate = 0;
		m_SousinType = 0;
	}

	/**
	 * オブジェクトを文字列に変換
	 */
	@Override
	public String toString(){
		String tt = String.format( "%s,%d,%d,%d"
							, m_Photname
							, m_Sousin
							, m_SousinDate
							, m_SousinType );
		return tt;
	}
}
