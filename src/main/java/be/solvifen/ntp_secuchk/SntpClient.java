package be.solvifen.ntp_secuchk;

import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.apache.commons.net.ntp.NTPUDPClient;
import org.apache.commons.net.ntp.TimeInfo;

/**
 * Asks an NTP server for the time (commons-net NTPUDPClient). The server is a setting: m_Host and
 * m_Port.
 */
public class SntpClient {
	public static String m_Host = "pool.ntp.org";
	public static int m_Port = 123;
	public static int m_TimeoutMs = 5000;

	/**
	 * 1 on success, with the server's time in strGetTime as "yyyy/MM/dd HH:mm:ss" (Japan time);
	 * otherwise -1 with the reason in errMsg. systemLog receives a line for the log either way.
	 */
	public static int ExecNtp(StringBuilder errMsg, StringBuilder systemLog, StringBuilder strGetTime) {
		NTPUDPClient client = new NTPUDPClient();
		client.setDefaultTimeout(m_TimeoutMs);
		try {
			client.open();
			TimeInfo info = client.getTime(InetAddress.getByName(m_Host), m_Port);
			long time = info.getMessage().getTransmitTimeStamp().getTime();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
			sdf.setTimeZone(TimeZone.getTimeZone("Asia/Tokyo"));
			strGetTime.append(sdf.format(new Date(time)));
			systemLog.append("NTP " + m_Host + ":" + strGetTime);
			return 1;
		} catch (Throwable e) {
			errMsg.append("NTPサーバと通信できません");
			systemLog.append("NTP " + m_Host + ":" + e);
			return -1;
		} finally {
			client.close();
		}
	}
}
