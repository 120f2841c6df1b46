/*
 * Measures elapsed wall-clock milliseconds since construction or the last SetRestart. GetTimeSA
 * also appends each reading, followed by a comma, to a line buffer; GetTimeSAN only returns the
 * reading. SaveAppend passes that buffer to jbase.SaveTextFileAllAppend, using the path given to
 * the constructor.
 */
package norririo.maruta.gaishuu.woodar.Cam.base;

import java.util.Calendar;

public class JTimespanCheck {

	//経過マイリ秒
	long m_StartGetNowmiri;

	//保存ひょうじラインバッファ
	StringBuilder m_OneLineBuffer=new StringBuilder();

	/**
	 * Only the one-argument constructor sets this; with the no-argument constructor it stays null.
	 */
	String m_savePath;

	/**
	 * 時間計測overrirde
	 */
	public JTimespanCheck(String savepath)
	{
		m_StartGetNowmiri=Calendar.getInstance().getTimeInMillis();
		
		m_savePath=savepath;
	}
	
    /**
     * 時間計測overrirde
     */
    public JTimespanCheck()
    {
    	m_StartGetNowmiri=Calendar.getInstance().getTimeInMillis();
    }


    /**
     * セーブしない計測
     */
    public long GetTimeSAN()
    {

    	long nowmiri=Calendar.getInstance().getTimeInMillis();
    	String timemiri=String.valueOf(nowmiri-m_StartGetNowmiri)+",";
    	return nowmiri-m_StartGetNowmiri;
    }

    /**
     * セーブ計測
     */
    public long GetTimeSA(){
    	long nowmiri=Calendar.getInstance().getTimeInMillis();
    	String timemiri=String.valueOf(nowmiri-m_StartGetNowmiri)+",";
    	// For example, readings of 12 ms and then 30 ms leave the buffer as "12,30,".
    	m_OneLineBuffer.append(timemiri );
    	return nowmiri-m_StartGetNowmiri;
    }



    /**
     * セーブ
     */
    public void SaveAppend()
    {
    	// The buffer is cleared after saving, so a repeated call writes only new readings.
    	jbase.SaveTextFileAllAppend(m_savePath,m_OneLineBuffer.toString());
    	m_OneLineBuffer.setLength(0);
    }

    /**
     * 開始時間リセット
     */
    public void SetRestart()
    {
    	m_StartGetNowmiri=Calendar.getInstance().getTimeInMillis();
    }

}
