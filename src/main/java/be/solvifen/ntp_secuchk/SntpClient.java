/*
 * Queries one NTP server over UDP and formats the server's transmit timestamp as text. Results go
 * into the caller's StringBuilders, and the return code tells which of them was filled.
 */
package be.solvifen.ntp_secuchk;

import org.apache.commons.net.ntp.NTPUDPClient;
import org.apache.commons.net.ntp.TimeInfo;

import java.net.InetAddress;

import be.solvifen.base.SYSTEMTIME;

/**
 * NTPサーバから時刻を取得する(commons-net の NTP クライアント)。
 * サーバとポートは設定(システムプロパティ ntp.server / ntp.port)で指定する。
 */
public class SntpClient {

	public static String m_NtpServer = System.getProperty("ntp.server", "ntp.nict.jp");
	/**
	 * Integer.getInteger falls back to 123 when the property is missing or isn't a number.
	 */
	public static int m_NtpPort = Integer.getInteger("ntp.port", 123);
	public static int m_TimeoutMs = 5000;

	/**
	 * 1 を返せば成功で、o_time に "yyyy/MM/dd HH:mm:ss"(端末の時刻帯)が入る。
	 * それ以外は o_err にエラー内容が入る。o_log はシステムログへ書く文字列。
	 */
	public static int ExecNtp(StringBuilder o_err, StringBuilder o_log, StringBuilder o_time) {
		NTPUDPClient client = new NTPUDPClient();
		client.setDefaultTimeout(java.time.Duration.ofMillis(m_TimeoutMs));
		try {
			client.open();
			TimeInfo info = client.getTime(InetAddress.getByName(m_NtpServer), m_NtpPort);
			// Uses the server's transmit time as it is, in Java milliseconds, before SYSTEMTIME's
			// FILETIME conversion.
			long ms = info.getMessage().getTransmitTimeStamp().getTime();
			SYSTEMTIME st = SYSTEMTIME.FileTimeToSystemTime(SYSTEMTIME.ConvertOfJavaMiriTime2Filetime(ms));
			String s = String.format("%04d/%02d/%02d %02d:%02d:%02d", st.wYear, st.wMonth, st.wDay,
					st.wHour, st.wMinute, st.wSecond);
			o_time.append(s);
			o_log.append("NTP " + m_NtpServer + " " + s);
			return 1;
		} catch (java.net.SocketTimeoutException e) {
			o_err.append("通信エラー(TimeOut)");
			o_log.append("NTP " + m_NtpServer + " " + e);
			return -1;
		} catch (Throwable e) {
			o_err.append("通信エラー");
			o_log.append("NTP " + m_NtpServer + " " + e);
			return -2;
		} finally {
			// Runs on every path, including after a failed open.
			client.close();
		}
	}
}
