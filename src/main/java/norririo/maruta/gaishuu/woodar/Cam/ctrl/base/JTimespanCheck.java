/*
 * Measures elapsed milliseconds from construction or from the latest SetRestart. GetTimeSA also
 * records each reading as a comma-ended CSV field, which SaveAppend writes to m_savePath.
 */
package norririo.maruta.gaishuu.woodar.Cam.ctrl.base;

import java.util.Calendar;

public class JTimespanCheck
{

  /*
  使い方

  JTimespanCheck js=new JTimespanCheck();

  js.SetRestart();
  zinzou.dosuru();
  jikan=js.GetTimeSA();

  こんなふうに使う

  */
  // ==============================================================
  // ============= 1/1000 秒単位のタイム計測ルーチン ===============
  // ==============================================================
  long m_StartGetNowmiri = 0;
  String m_savePath;
  StringBuilder m_OneLineBuffer = new StringBuilder();

  public JTimespanCheck()
  {
    Calendar calen = Calendar.getInstance();
    m_StartGetNowmiri = calen.getTimeInMillis();
  }
  public JTimespanCheck(String apath)
  {
    m_savePath = apath;
    Calendar calen = Calendar.getInstance();
    m_StartGetNowmiri = calen.getTimeInMillis();
  }

  public void SaveAppend()
  {
    // m_OneLineBuffer is cleared after saving, so a repeated call writes only new values.
    // m_savePath is null after the no-argument constructor.
    jbase.SaveTextFileAllAppend(m_savePath, m_OneLineBuffer.toString());
    m_OneLineBuffer.setLength(0);
  }

  public void SetRestart()
  {
    // Only moves the start point; values already in m_OneLineBuffer are kept.
    Calendar calen = Calendar.getInstance();
    m_StartGetNowmiri = calen.getTimeInMillis();
  }

  public long GetTimeSA()
  {
    Calendar calen = Calendar.getInstance();
    long nowmiri = calen.getTimeInMillis(); // millisec.

    // With 1500 ms elapsed this appends "1500,", so three calls build a line such as
    // "120,480,1500,".
    String timemiri = String.valueOf((nowmiri - m_StartGetNowmiri)) + ","; //CSV用に区切りを付ける
    m_OneLineBuffer.append(timemiri);
    return (nowmiri - m_StartGetNowmiri);
  }

  /**
   * Returns the same elapsed value as GetTimeSA but adds nothing to the buffer.
   */
  public long GetTimeSAN()
  {
    Calendar calen = Calendar.getInstance();
    long nowmiri = calen.getTimeInMillis(); // millisec.

    String timemiri = String.valueOf((nowmiri - m_StartGetNowmiri)) + ",";
    return (nowmiri - m_StartGetNowmiri);
  }
}
