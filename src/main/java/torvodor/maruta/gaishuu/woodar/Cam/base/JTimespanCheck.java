/*
 * Measures milliseconds elapsed since construction or the last SetRestart. GetTimeSA also appends
 * each reading plus a comma to a buffer that SaveAppend writes to the path given to the second
 * constructor; GetTimeSAN returns the reading without recording it.
 */
package torvodor.maruta.gaishuu.woodar.Cam.base;

import java.util.Calendar;

public class JTimespanCheck
{
	long m_StartGetNowmiri;
	StringBuilder m_OneLineBuffer = new StringBuilder();
	String m_savePath;

	public JTimespanCheck()
	{
		m_StartGetNowmiri = Calendar.getInstance().getTimeInMillis();
	}
	
	public JTimespanCheck(String savePathSDCARD)
	{
		m_savePath = savePathSDCARD;
		m_StartGetNowmiri = Calendar.getInstance().getTimeInMillis();
	}
	
	public long GetTimeSA()
	{
		long nowmiri =  Calendar.getInstance().getTimeInMillis();
		
		// The appended text and the result come from one clock read, so they agree; e.g. 250 ms
		// after start the buffer gains "250,".
		m_OneLineBuffer.append(String.valueOf(nowmiri-m_StartGetNowmiri) + ",");
		
		return (nowmiri-m_StartGetNowmiri);
	}
	public long GetTimeSAN()
	{
		long nowmiri =  Calendar.getInstance().getTimeInMillis();
		
		String n = String.valueOf(nowmiri-m_StartGetNowmiri) + ",";
		
		return (nowmiri-m_StartGetNowmiri);
	}
	
	/**
	 * The buffer is cleared after saving, so a repeated call writes only new entries.
	 */
	public void SaveAppend()
	{
		jbase.SaveTextFileAllAppend(this.m_savePath, m_OneLineBuffer.toString());
		m_OneLineBuffer.setLength(0);
	}
	
	public void SetRestart()
	{
		m_StartGetNowmiri =  Calendar.getInstance().getTimeInMillis();
	}
}
