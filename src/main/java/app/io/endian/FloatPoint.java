package app.io.endian;

/**
 * Mutable coordinate pair with public fields; offset and setPosition change this instance instead
 * of returning a new one.
 */
public class FloatPoint {
	/** Y座標 */
	public float y = 0.0f;
	/** X座標 */
	public float x = 0.0f;

	/**
	 * 座標構造体の新しいインスタンスを作成します。 新しく作成された Point の各座標は 0 に設定されます。
	 * 
	 */
	public FloatPoint() {
	}

	/**
	 * 座標X と 座標Y を引数とする座標構造体の新しいインスタンスを作成します。
	 * 
	 * @param x
	 *            float 座標X
	 * @param y
	 *            float 座標Y
	 */
	public FloatPoint(float x, float y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * このコンストラクタで渡された座標構造体を複製します。
	 * 
	 * @param pt
	 *            複製をするデータ
	 */
	public FloatPoint(FloatPoint pt) {
		// Copies both fields; a null pt throws NullPointerException.
		this.x = pt.x;
		this.y = pt.y;
	}

	/**
	 * このメソッドは、X 値と Y 値を offsetX パラメータと offsetY パラメータで指定された数だけ移動します。
	 * 
	 * @param offsetX
	 *            float X 値を変更する量を指定します
	 * @param offsetY
	 *            float Y 値を変更する量を指定します
	 */
	public void offset(float offsetX, float offsetY) {
		x += offsetX;
		y += offsetY;
	}

	/**
	 * 座標X と 座標Y を指定し直します。
	 * 
	 * @param x
	 *            float 変更する値を指定します。
	 * @param y
	 *            float 変更する値を指定します。
	 */
	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
