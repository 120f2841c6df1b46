/*
 * Holds the values a caller sets before EXIF data is added: GPS block, sound file name, subject
 * distance, lens focal length and date-time. The constructor calls Free, so a new instance and a
 * freed one start in the same state. Free assigns new GPS and date objects rather than clearing
 * the old ones, so any earlier reference to those objects keeps its values.
 */
package zallavan.kensyuu.exif;

import zallavan.kensyuu.base.SYSTEMTIME;

//-----------------------------------------------------------------------
// 追記するデータを設定するだけのクラスです。
//-----------------------------------------------------------------------
/**
	<p>呼び出し元でEXIFをセットアップするためクラスです。</p>
**/
public class CExifDataSetupper{
	//-----------------------------------------------------------------------
	// 呼び出し元で利用してもらうメンバ変数群.
	//-----------------------------------------------------------------------
	/**
		<p>GPSに関する情報です。</p>
	**/
	public CGpsIFDOptin m_GpsIfd;
	/**
		<p>音声ファイルネームです。</p>
	**/
	public String m_soundFile;
	/**
		<p>被写体までの距離です。</p>
	**/
	public double m_SubjectDistance;
	/**
		<p>レンズ焦点距離です。</p>
	**/
	public double m_RenzSyoutenKyori;
	/**
		<p>日時です。</p>
	**/
	public SYSTEMTIME m_DateTime;
	
	//-----------------------------------------------------------------------
	//【機　能】クラス初期化処理.
	//-----------------------------------------------------------------------
	/**
		<p>クラス初期化処理を行ないます。</p>
	**/
	public CExifDataSetupper() {
		Free();
	}
	
	//-----------------------------------------------------------------------
	//【機　能】クラス開放処理.
	// パラメーター:
	// 	なし.
	// 戻り値:
	// 	なし.
	//-----------------------------------------------------------------------
	/**
		<p>呼び出し元の情報を削除します。</p>
	**/
	public void Free() {
		// The sound file name starts as an empty string, not null.
		m_soundFile="";									// サウンドファイル名.
		m_SubjectDistance = 0.0;						// 被写体までの距離.
		m_RenzSyoutenKyori =  0.0;						// レンズ焦点距離.
		(m_GpsIfd = new CGpsIFDOptin()).Free();			// GPS情報を新しく確保して初期化.
		m_DateTime = new SYSTEMTIME();
	}
}
