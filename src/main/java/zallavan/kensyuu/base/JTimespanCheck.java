/*
 * Measures milliseconds elapsed since construction or the last SetRestart. GetTimeSA also appends
 * the value and a comma to a line buffer, and GetTimeSAN does not. SaveAppend passes that buffer
 * to jbase to append to m_savePath, which only the path constructor sets.
 */
package zallavan.kensyuu.base;

import java.util.Calendar;

public class JTimespanCheck {

		public JTimespanCheck(){}
		public JTimespanCheck( String saveFilePath){
			m_savePath = saveFilePath;
		}

		// 開始時刻からの差を記録して返す
		public long GetTimeSA(){
			long dNowmiri = Calendar.getInstance().getTimeInMillis();

			// For a start at 1000 ms and a call at 1250 ms, "250," is appended and 250 is
			// returned.
			String tmp_sou = String.valueOf( dNowmiri - m_StartGetNowmiri ) + ",";

			m_OneLineBuffer.append( tmp_sou );

			return dNowmiri - m_StartGetNowmiri;
		}

		// 開始時刻からの差を返す（記録しない）
		public long GetTimeSAN(){
			long dNowmiri = Calendar.getInstance().getTimeInMillis();

			String tmp_sou = String.valueOf( dNowmiri - m_StartGetNowmiri ) + ",";

			return dNowmiri - m_StartGetNowmiri;
		}

		public void SaveAppend(){
			// The buffer is cleared after saving, so a repeated call passes only new entries.
			jbase.SaveTextFileAllAppend( m_savePath , m_OneLineBuffer.toString() );
			m_OneLineBuffer.setLength( 0 );
		}

		// 開始時刻を再設定
		public void SetRestart(){
			// Entries already buffered are kept; only the start time moves.
			m_StartGetNowmiri = Calendar.getInstance().getTimeInMillis();
		}

		String m_savePath;
		StringBuilder m_OneLineBuffer = new StringBuilder();
		long m_StartGetNowmiri = Calendar.getInstance().getTimeInMillis();	// 開始時刻を記憶
}
