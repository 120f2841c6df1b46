package zallavan.kensyuu.ftp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

/** An FTP server on 127.0.0.1 (Apache FtpServer) with one user whose home is a folder. */
public class LocalFtpServer {
	public static final String USER = "kensyuu";
	public static final String PASS = "pw";
	final FtpServer server;
	final int port;

	public LocalFtpServer(File home, int port) throws Exception {
		FtpServerFactory sf = new FtpServerFactory();
		ListenerFactory lf = new ListenerFactory();
		lf.setServerAddress("127.0.0.1");
		// A port of 0 asks for any free port, and the real port is read back once the server has
		// started.
		lf.setPort(port);
		sf.addListener("default", lf.createListener());
		BaseUser user = new BaseUser();
		user.setName(USER);
		user.setPassword(PASS);
		user.setHomeDirectory(home.getAbsolutePath());
		List<Authority> auth = new ArrayList<>();
		// WritePermission lets the user upload files and create folders, not just read them.
		auth.add(new WritePermission());
		user.setAuthorities(auth);
		sf.getUserManager().save(user);
		server = sf.createServer();
		server.start();
		// The port is read after start, because only then is the listener bound to a real port.
		this.port = sf.getListener("default").getPort();
	}

	public void stop() {
		server.stop();
	}
}
