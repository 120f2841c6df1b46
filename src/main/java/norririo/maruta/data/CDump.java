package norririo.maruta.data;

import java.io.Serializable;

/**
 * @brief ダンプ情報を定義する
 */
public class CDump implements Serializable {
	/**
	 * Keep this value fixed so that previously serialized CDump objects still deserialize.
	 */
	private static final long serialVersionUID = -2304920740662202539L;

	/**
	 * ダンプの基準長
	 */
	private double	m_dbBaseLength;

	/**
	 * @brief デフォルトコンストラクタ
	 */
	public CDump() {
		m_dbBaseLength = 0.0;
	}

	/**
	 * 基準長を指定するコンストラクタ
	 * 
	 * @param mLength
	 *            ダンプの基準長
	 */
		public CDump( double mLength ) {
			m_dbBaseLength = mLength;
		}
	 
	/**
	 * @brief 情報を設定する
	 * @param mLength ダンプの基準長
	 */
	public void SetData( double mLength )
	{	
		m_dbBaseLength = mLength;
	}

	/**
	 * ダンプの基準長を取得する
	 * 
	 * @return ダンプの基準長
	 */
	public double GetBaseLength()
	{
		return m_dbBaseLength;
	}

	/**
	 * ダンプの基準長を設定する
	 * 
	 * @param mLength
	 *            ダンプの基準長
	 */
	public void SetBaseLength( double mLength )
	{	
		m_dbBaseLength = mLength;
	}
	
	/*! @brief 他のCDumpの内容をコピーする
	 * 
	 * @param mDNZ
	 *            コピー元のCDump
	*/
	public void Copy( CDump mDNZ )
	{
		// A null source throws NullPointerException.
		this.m_dbBaseLength = mDNZ.m_dbBaseLength;
	}
	
	public void SerializableCopy( CDump mDNZ, int nVersion )
	{
	    // Every version number takes the plain copy.
	    switch ( nVersion )
	    {
	        default:
				Copy( mDNZ );
	            break;
	    }
	}
}
