/*
 * Wraps a String array so that two keys are equal when their arrays hold equal elements in the
 * same order. It hashes by content to match, which lets it serve as a HashMap key. m_err_code
 * takes no part in either comparison or hashing.
 */
package be.solvifen.base;

import java.util.Arrays;

/**
 * 文字列配列をキーとして比較するクラス
 * 
 *
 */
public class KeyContorol {
	String[] KeyTest = null;
	/**
	 * エラーコード
	 */
	public boolean m_err_code = false;

	public KeyContorol(String[]  op1){
		KeyTest = op1;
	}
	public KeyContorol()
	{
		KeyTest = null;
	}

    @Override
    public boolean equals(Object o) {
        if (o == null)return false;
        if (this == o) return true;
        if (getClass() != o.getClass()) return false;
        KeyContorol that = (KeyContorol) o;
        return Arrays.equals(KeyTest, that.KeyTest);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(KeyTest);
    }
}
