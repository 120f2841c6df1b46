package zallavan.kensyuu.exif;

//ポイント一つ分を纏めます。//
//-----------------------------------------------------------------------
//【目　的】ＧＰＳのポイントデータ用領域の定義.
// 
//【機　能】定義クラス.
// CGpsIFDOptinクラスの中のメンバーとして利用します。.
//-----------------------------------------------------------------------
public class CGosOneTag {
	/**
		<P>このタグはチェックされましたか？</P>
	**/
	public boolean m_UsedFlag;
	/**
		<P>緯度の度です。</P>
	**/
	public int m_LatDo;
	/**
		<P>緯度の分です。</P>
	**/
	public int m_LatFun;
	/**
		<P>緯度の秒です。</P>
	**/
	public double m_LatByo;
	/**
		<P>緯度の符号(１：北,-1:南)です。</P>
	**/
	public short m_LatHugo;
	/**
		<P>経度の度です。</P>
	**/
	public int m_LonDo;
	/**
		<P>経度の分です。</P>
	**/
	public int m_LonFun;
	/**
		<P>経度の秒です。</P>
	**/
	public double m_LonByo;
	/**
		<P>経度の符号(１：東,—１：西)です。</P>
	**/
	public short m_LonHugo;
	//-----------------------------------------------------------------------
	//【機　能】クラス初期化処理.
	//-----------------------------------------------------------------------
	/**
		<P>クラス初期化処理。各フィールドの初期化処理を行ないます。</P>
	**/
	public CGosOneTag() {
		// A new point starts in the same state as after Free: unused, with all parts zero.
		Free();
	}
	//-----------------------------------------------------------------------
	//【機　能】各フィールドの初期化処理.
	// 参照元:	
	// 	CGpsIFDOptinクラスの初期化処理。.
	//-----------------------------------------------------------------------
	/**
		<P>各フィールドの初期化処理。</P>
	**/
	public void Free() {
		m_UsedFlag = false;	// このタグはチェックされましたか？.
		m_LatDo = 0;		// 緯度の度.<北緯:"N">.
		m_LatFun = 0;		// 緯度の分.<北緯:"N">.
		m_LatByo = 0;		// 緯度の秒.<北緯:"N">.	DOUBLEに注意.
		m_LonDo = 0;		// 経度の度.<東経:"E">.
		m_LonFun = 0;		// 経度の分.<東経:"E">.
		m_LonByo = 0;		// 経度の秒.<東経:"E">.
		// The signs default to 1, not 0, so an unset point reads as north and east. Degrees,
		// minutes and seconds hold magnitudes, and the sign alone gives the direction.
		m_LatHugo = 1;
		m_LonHugo = 1;
	}
}
