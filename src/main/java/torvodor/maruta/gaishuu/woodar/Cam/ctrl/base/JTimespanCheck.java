package torvodor.maruta.gaishuu.woodar.Cam.ctrl.base;

import java.util.Calendar;

public class JTimespanCheck {
    long m_StartGetNowmiri = 0;
    StringBuilder m_OneLineBuffer = new StringBuilder();
    String m_savePath;

    public JTimespanCheck(){

        // Wall-clock time, so a system clock change shifts every later reading.
        m_StartGetNowmiri = Calendar.getInstance().getTimeInMillis();
    }
    public JTimespanCheck(String savefilePath){
        m_savePath = savefilePath;
        m_StartGetNowmiri = Calendar.getInstance().getTimeInMillis();
    }
    public void SaveAppend(){
        // Needs the path constructor. The buffer is cleared after saving, so a repeated call writes
        // only new values.
        jbase.SaveTextFileAllAppend(m_savePath, m_OneLineBuffer.toString());
        m_OneLineBuffer.setLength(0);
    }

    public long GetTimeSA(){
        long StartGetNowmiri = Calendar.getInstance().getTimeInMillis();

        // Measured from construction or SetRestart, not from the previous call.
        long result = StartGetNowmiri - m_StartGetNowmiri;
        String a = String.valueOf(result)+",";
        m_OneLineBuffer.append(a);
        return result;
    }

    /**
     * Same as GetTimeSA, but does not add the value to the buffer written by SaveAppend.
     * @return elapsed milliseconds since start
     */
    public long GetTimeSAN(){
        long StartGetNowmiri = Calendar.getInstance().getTimeInMillis();

        long result = StartGetNowmiri - m_StartGetNowmiri;
        String a = String.valueOf(result)+",";
        return result;
    }
    public void SetRestart(){
        m_StartGetNowmiri = Calendar.getInstance().getTimeInMillis();
    }

}
