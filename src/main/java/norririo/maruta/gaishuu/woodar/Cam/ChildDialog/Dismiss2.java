/*
 * Defines the callback a dialog calls when it closes, taking an optional result Bundle and a
 * cancel flag. It also gives two base implementations that keep a caller-supplied holder object;
 * Dismiss2C passes each call on to an overridable method together with that holder.
 */
package norririo.maruta.gaishuu.woodar.Cam.ChildDialog;

import android.os.Bundle;

public interface Dismiss2 {
	public void DissmasFunction(Bundle bResultData, boolean bCancel);

	public static class Dismiss2B implements Dismiss2 {
		public Object m_HolderObject = null;

		public Dismiss2B(Object kei) {
			m_HolderObject = kei;
		}

		public void DissmasFunction(Bundle bResultData, boolean bCancel) {
		};
	};

	public static class Dismiss2C implements Dismiss2 {
		public Object m_HolderObject = null;

		public Dismiss2C(Object kei) {
			m_HolderObject = kei;
		}

		public void DissmasFunction(Bundle bResultData, boolean bCancel) {
			DissmasFunctionObject(bResultData, bCancel, m_HolderObject);
		};

		public void DissmasFunctionObject(Bundle bResultData, boolean bCancel,
				Object hold) {
		};
	};
};
