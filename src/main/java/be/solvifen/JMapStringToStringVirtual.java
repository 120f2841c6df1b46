package be.solvifen;

/**
 * アプリケーション設定を提供する抽象mapインターフェース
 */
public interface JMapStringToStringVirtual {

	/**
	* プロパティの文字列を取得します
	* @param str  キー
	* @return 値
	*/
	public String GetPropString(String str);

	/**
	* mapを保存します
	*/
	public boolean SaveMap();

	/**
	* プロパティーに追加します
	* @param str  キー
	* @param v2   値
	*/
	public void SetPropVal(String str,String v2);

}
