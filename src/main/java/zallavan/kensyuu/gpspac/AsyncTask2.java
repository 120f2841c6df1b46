/*
 * AsyncTask that carries one caller-supplied object, which callbacks read back as m_HolderObject.
 */
package zallavan.kensyuu.gpspac;

import android.os.AsyncTask;

public abstract class AsyncTask2 <Params , Progress , Result>
										extends AsyncTask<Params , Progress , Result> {
	public	Object		m_HolderObject = null;
	
	public AsyncTask2(Object ho){
		m_HolderObject = ho;
	}
}
