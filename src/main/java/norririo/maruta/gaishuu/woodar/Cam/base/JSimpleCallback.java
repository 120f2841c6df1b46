/*
 * Groups callback contracts that take a flag, a string or an object. Two classes keep an object
 * passed at construction in m_HolderObject, so a subclass can reach it when its callback runs.
 * Their callback methods do nothing unless overridden.
 */
package norririo.maruta.gaishuu.woodar.Cam.base;

public interface JSimpleCallback {

	/**
	 *コールバックをするよ
	 *
	 */
	public void CallbackJump(int flag);


	/**
	 * Objectを保持するコールバック
	 *
	 */

	public class JSimpleCallback2 implements JSimpleCallback
	{
		/**
		 * 名前を使わずに、持ってくればOK
		 * @param object
		 */
		public JSimpleCallback2(Object object)
		{
			m_HolderObject=object;
		}

		/**
		 * 保存するObject
		 */
		public Object m_HolderObject=null;

		public void CallbackJump(int flag){
		}


	}

	/**
	 * Objectを保持する可変引数コールバック
	 *
	 */

	public class JSimpleCallbackInOutObject
	{
		/**
		 * 名前を使わずに、持ってくればOK
		 * @param object
		 */
		public JSimpleCallbackInOutObject(Object object)
		{
			m_HolderObject=object;
		}

		/**
		 * 保存するObject
		 */
		public Object m_HolderObject=null;

		/**
		 * object arrives as an array, which is empty when the method is called with no arguments.
		 */
		public void CallbackJump(Object... object){
		}


	}

	/**
	 * 文字列を渡すコールバック
	 *
	 */

	public interface JSimpleCallbackString
	{
		void CallbackJump(String string);


	}

	/**
	 * Objectを渡すコールバック
	 *
	 */

	public interface JSimpleCallbackObject
	{
		void CallbackJump(Object object);


	}
}
