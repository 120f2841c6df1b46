/*
 * Holds two value types for the geometry calls: DSIZE, an ellipse size that callers set to circle
 * radii, and DRNGANGLE, an angle range.
 */
package norririo.maruta.gaishuu.woodcal.primitive;

public class basePrimitive {
	
	/**
	 * Jサイズ
	 *
	 */
	public static class DSIZE {
		/**
		 * 横幅
		 */
		double cx;
		/**
		 * 縦幅
		 */
		double cy;
		//コンストラクタ
		public DSIZE(){
			cx=0;
			cy=0;
		}
	};
	
	/**
	 * J角度範囲
	 *
	 */
	public static class DRNGANGLE{
		/**
		 * 開始角度
		 */
		double	sa;
		/**
		 * 終了角度
		 */
		double	ea;
		//コンストラクタ
		public DRNGANGLE(){
			sa=0;
			ea=0;
		}
	};
	

}
