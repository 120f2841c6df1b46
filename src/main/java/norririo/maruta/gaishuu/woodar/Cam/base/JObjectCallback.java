/*
 * Callback contracts that pass an int flag with one object, or with two objects in the nested
 * interface.
 */
package norririo.maruta.gaishuu.woodar.Cam.base;

public interface JObjectCallback {

	/**
	 *コールバックをするよ
	 *
	 */
	void CallbackJump(int flag,Object object);


	//2個あるタイプ
	public interface JObjectCallback2 {

		/**
		 *コールバックをするよ
		 *
		 */
		void CallbackJump2(int flag,Object object1,Object object2);

	}

}
