package zallavan.kensyuu.ftp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import org.apache.commons.net.ftp.FTPClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** FTP transfer rules (upload, listing, download, refused login) against a local FTP server. */
@RunWith(RobolectricTestRunner.class)
public class FTPConnectRifleTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	LocalFtpServer server;
	File home;

	@Before
	public void start() throws Exception {
		home = tmp.newFolder("home");
		server = new LocalFtpServer(home, 0);
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void uploadListAndDownloadByteForByte() throws Exception {
		byte[] data = "検収,スギ,3.0\r\n\u0000\u00ff".getBytes(StandardCharsets.UTF_8);
		File local = tmp.newFile("default_20240101.dnz");
		Files.write(local.toPath(), data);

		FTPConnectRifle ftp = new FTPConnectRifle();
		assertTrue(ftp.m_ErrMessage, ftp.connect("127.0.0.1", server.port, LocalFtpServer.USER, LocalFtpServer.PASS, true, false, 2));
		new File(home, "up").mkdir();
		assertTrue(ftp.m_ErrMessage, ftp.UpLoad("/up/", local.getPath()));
		assertArrayEquals(data, Files.readAllBytes(new File(home, "up/default_20240101.dnz").toPath()));

		ArrayList<String> list = new ArrayList<>();
		assertTrue(ftp.GetList(list, "/up/", true));
		assertEquals("[default_20240101.dnz]", list.toString());

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		assertTrue(ftp.m_ErrMessage, ftp.DownLoad("/up/default_20240101.dnz", bos));
		assertArrayEquals(data, bos.toByteArray());

		assertFalse(ftp.DownLoad("/up/none.dnz", new ByteArrayOutputStream()));
		ftp.close();
		assertFalse(ftp.UpLoad("/up/", local.getPath()));
		assertEquals("未接続", ftp.m_ErrMessage);
	}

	@Test
	public void wrongPasswordIsRefused() {
		FTPConnectRifle ftp = new FTPConnectRifle();
		assertFalse(ftp.connect("127.0.0.1", server.port, LocalFtpServer.USER, "bad", false, false, 2));
		assertTrue(ftp.m_ErrMessage, ftp.m_ErrMessage.startsWith("ConnectError\n"));
		assertTrue(ftp.m_ErrMessage, ftp.m_ErrMessage.contains("無効なid user/password"));
	}

	@Test
	public void closeAfterRefusedLoginDisconnects() {
		FTPConnectRifle ftp = new FTPConnectRifle();
		assertFalse(ftp.connect("127.0.0.1", server.port, LocalFtpServer.USER, "bad", false, false, 2));
		FTPClient client = ftp.m_myFTPClient;
		assertTrue(client.isConnected());
		ftp.close();
		assertFalse(client.isConnected());
	}
}
