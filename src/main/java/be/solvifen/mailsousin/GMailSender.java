/*
 * Builds a JavaMail session for an SMTP server that authenticates with the user and password
 * fields, and sends one message per sendMail call. The constructor writes the host, the port and
 * the SSL socket factory choice into the session properties, and SetMailHost and SetMailPort later
 * edit those same properties. When the session connects, it calls back getPasswordAuthentication.
 * sendMail loads each attachment file into memory and builds either a single ISO-2022-JP
 * text/plain body or a multipart with the text plus one part per file. It sends the message
 * through Transport and returns "success" or an error text ending in a stage suffix.
 */
package be.solvifen.mailsousin;

import zallavan.kensyuu.base.jbase;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Properties;

import javax.activation.CommandMap;
import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.MailcapCommandMap;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;

public class GMailSender extends Authenticator {
	
	/**
	 * user and password must be set before sendMail; they are read only when the session asks for
	 * authentication.
	 */
	public String password;
	public String user;
	private String mailhost = "smtp.gmail.com";
	private String m_strMailPort 	= "465";	// default
	
	// 添付ファイル名 0:ISO-2022-JP B , 1:エンコードしない(mail.mime.encodefilename)  それ以外:UTF-8 B
	int m_tenpuFileName_EncodeMode = 0;
	
	private Session session;
	
    /**
     * Host and port go into the session properties here. SetMailHost and SetMailPort also update
     * them in the session properties.
     */
    public GMailSender( String strHost, String strPort, int tenpuFileName_EncodeMode) {
    	mailhost = strHost;
    	m_strMailPort = strPort;
    	m_tenpuFileName_EncodeMode = tenpuFileName_EncodeMode;

        Properties props = new Properties();
        props.setProperty("mail.transport.protocol", "smtp"); // mail, smtp, smtps (default :smtp)
        props.setProperty("mail.host", mailhost);
        props.put("mail.smtp.auth", "true");

        props.put("mail.smtp.port", m_strMailPort );
        props.put("mail.smtp.socketFactory.port", m_strMailPort );
        // Only port "465" gets the SSL socket factory; with fallback set to false, JavaMail will
        // not retry over a plain socket if that factory fails.
        if( m_strMailPort.equals( "465" ) )
        {
        	props.put("mail.smtp.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
        }
        props.put("mail.smtp.socketFactory.fallback", "false");
        // With quitwait false, the client does not wait for the server's reply to QUIT before
        // closing.
        props.setProperty("mail.smtp.quitwait", "false");
        
        // System properties are JVM-wide, so mode 1 changes filename encoding and charset for
        // every JavaMail use in the process, not just this sender.
        if( tenpuFileName_EncodeMode == 1 )
        {
        	// set system properties
        	System.setProperty("mail.mime.encodefilename", "true");
        	System.setProperty("mail.mime.charset", "UTF-8");
        }

        // Passing this as the authenticator makes the session call getPasswordAuthentication when
        // it connects.
        session = Session.getInstance(
                props,
                this
        );
    }

	/** サーバーホスト名を変更する */
	public void SetMailHost( String mailhost )
    {
    	// A null or empty host keeps the current one.
    	if( mailhost == null || mailhost.equals("") ){
			return;
		}
    	this.mailhost = mailhost;
    	session.getProperties().setProperty("mail.host", mailhost);
    }
	
	/** サーバーホストポートを変更する */
	public void SetMailPort( String m_strMailPort )
	{
		// A null or empty port keeps the current port and socket factory settings.
		if( m_strMailPort == null || m_strMailPort.equals("") ){
			return;
		}
		this.m_strMailPort = m_strMailPort;
		Properties props = session.getProperties();
		props.put("mail.smtp.port", m_strMailPort );
		props.put("mail.smtp.socketFactory.port", m_strMailPort );
		if( m_strMailPort.equals( "465" ) ){
			props.put("mail.smtp.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
		}else{
			// Unlike the constructor, this removes the SSL factory for other ports, so switching
			// from "465" to "587" also drops SSL.
			props.remove("mail.smtp.socketFactory.class");
		}
	}

    @Override
    protected PasswordAuthentication getPasswordAuthentication() {
        // Built fresh on each request, so changes to user or password take effect at the next
        // connect.
        return new PasswordAuthentication( user, password);
    }

    //注：受信者は2人以上ok(カンマ区切りの文字列で指定(Cc,bccも))
    public synchronized String sendMail( String subject, String fromEmail , String toEmail, String ccEmail, String bccEmail, String filenames, String strText ) {
        // An empty attachment list is treated as none, giving a single-part body.
        if ( filenames != null && filenames.compareTo("") == 0  ){
        	filenames = null;
        }

    		Thread.currentThread().toString();

			ArrayList<DataArrays2> datafiles = new ArrayList<DataArrays2>();
	        
	        //添付ファイル配列を取得する
	        if( filenames != null )
	        {
	        	try
	        	{
			        // For example, "a.jpg,b.pdf" yields two attachments; the first missing or
			        // zero-length path returns an error naming it, and nothing is sent.
			        String[] files = filenames.split("\\,");
					for( String file : files )
					{
			        	// ファイルサイズ0はエラーを返す。
				        File f = new File( file );
				        if( f.exists() && f.length()>0 )
				        {
				        	// byte[] で添付する
				        	DataArrays2 tmp = new DataArrays2();
				        	tmp.m_byteArray = jbase.LoadBinarydata( file );
				        	tmp.m_filename 	= jbase.FileCutter3( file, jbase.FCCUT3_FILEEXT );
				        	datafiles.add(tmp);
				        }
				        else{
				        	return file + "が無いかファイルサイズが０です";
				        }
	        		}
	        	}
	        	catch( Throwable e )
	            {
	        		// Error suffixes mark the stage: "_1" for reading files, "_2" for building an
	        		// attachment part, and "_3" for everything else, followed by "_10" only once
	        		// Transport.send has been reached.
	        		return e.toString() + "_1";
	            }	
	        }
	        
	        String strStage = "";
	        try
	        {
		        MimeMessage msg = new MimeMessage( session );
		        
		        // 第2引数にはAuthenticatorが使う実際の個別ユーザー名ではなく
                // 表示用の名称を指定する
		        String strID = fromEmail;
		        // The display name is the text before the first '@' of fromEmail, or the whole
		        // string if it has no '@', encoded as ISO-2022-JP.
		        String co[] = strID.split("@");
		        msg.setFrom(new InternetAddress(fromEmail, co[0], "ISO-2022-JP"));
		        
		        // 送信者を設定する
		        msg.setSender(new InternetAddress(fromEmail));
	
		        msg.setSubject(subject);
		        
		        // 送信先に','が含まれていれば複数宛先として扱う
		        if( toEmail.indexOf(',') > 0 ){
		        	msg.setRecipients(Message.RecipientType.TO, InternetAddress.parse(toEmail));
		        }else{
		        	msg.setRecipient(Message.RecipientType.TO, new InternetAddress(toEmail));
		        }

		        // CCアドレス
		        if( !ccEmail.equals("") )
		        {
			        // 送信先に','が含まれていれば複数宛先として扱う
			        if( ccEmail.indexOf(',') > 0 ){
			        	msg.setRecipients(Message.RecipientType.CC, InternetAddress.parse(ccEmail));
			        }else{
			        	msg.setRecipient(Message.RecipientType.CC, new InternetAddress(ccEmail));
			        }
		        }
		        
		        // BCCアドレス
		        if( !bccEmail.equals("") )
		        {
			        // 送信先に','が含まれていれば複数宛先として扱う
			        if( bccEmail.indexOf(',') > 0 ){
			        	msg.setRecipients(Message.RecipientType.BCC, InternetAddress.parse(bccEmail));
			        }else{
			        	msg.setRecipient(Message.RecipientType.BCC, new InternetAddress(bccEmail));
			        }
		        }
		        
		        // 内容を書く（添付が無い場合はマルチパートにしない）
		        if( filenames == null )
		        {
					// A null body is replaced by a fixed default text, here and in the multipart
					// branch.
					if( strText == null ){
						strText = "こんにちは。\nごきげんよう。\nさようなら。";
					}
		        	
		        	// Without attachments, the body is one text/plain part built from the text's
		        	// bytes in ISO-2022-JP.
		        	DataSource source = new ByteArrayDataSource( strText.getBytes("ISO-2022-JP"), "text/plain; charset=ISO-2022-JP" );
					msg.setDataHandler( new DataHandler( source ) );
		        }
				// 添付がある場合はマルチパートにする
		        else
		        {
		        	Multipart multipart = new MimeMultipart();
		        	MimeBodyPart bodyPart = new MimeBodyPart();
		        	
		        	// Fill the message
					if( strText == null ){
						bodyPart.setText( "こんにちは。\nごきげんよう。\nさようなら。", "ISO-2022-JP" );
					}
					else{
				        bodyPart.setText(strText, "ISO-2022-JP");
					}
			        
			        // 追加
				    multipart.addBodyPart(bodyPart);
				    
				    // MIMEタイプ 添付ファイル対応
			        MailcapCommandMap mc = (MailcapCommandMap)CommandMap.getDefaultCommandMap();
			        mc.addMailcap("text/html;; x-java-content-handler=com.sun.mail.handlers.text_html");
			        mc.addMailcap("text/xml;; x-java-content-handler=com.sun.mail.handlers.text_xml");
			        mc.addMailcap("text/plain;; x-java-content-handler=com.sun.mail.handlers.text_plain");
			        mc.addMailcap("multipart/*;; x-java-content-handler=com.sun.mail.handlers.multipart_mixed");
			        mc.addMailcap("message/rfc822;; x-java-content- handler=com.sun.mail.handlers.message_rfc822");
	
			        for(int i=0; i < datafiles.size() ; i++){
	
			        	bodyPart = new MimeBodyPart();
			        	try
			        	{
						    // Use the data handler to set the content
		        			DataSource source = new ByteArrayDataSource( datafiles.get(i).m_byteArray, "application/octet-stream");
						    bodyPart.setDataHandler(new DataHandler(source));
		                    
		        			String strFileName  	= datafiles.get(i).m_filename;
		        			// temp2 base64
		        			String strDest_base64 	= MimeUtility.encodeText(strFileName, "iso-2022-jp", "B" );
		        			// temp3 quoted-printable
		        			MimeUtility.encodeText(strFileName, "iso-2022-jp", "Q" );
		        			// temp4  UTF-8 base64
		        			String strDest_BquoteU	= MimeUtility.encodeText(strFileName, "UTF-8", "B" );

	                        // ファイル名のエンコード方法を設定する
	                        if( m_tenpuFileName_EncodeMode == 0 )
	                        {
	                        	bodyPart.setFileName( strDest_base64 );
	                        }
	                        else
	                        if( m_tenpuFileName_EncodeMode == 1 )
	                        {
	                        	// In mode 1 the raw name is set, and its encoding depends on the
	                        	// mail.mime.encodefilename property the constructor set.
	                        	bodyPart.setFileName( strFileName );
	                        }
	                        else
	                        {
	                        	bodyPart.setFileName( strDest_BquoteU );	
	                        }
	                        
							multipart.addBodyPart(bodyPart);
						
			        	}
						catch (IOException e) {
							e.printStackTrace();
						    // Returns with "_2" and sends nothing, even if earlier parts were
						    // built.
						    return e.toString() + "_2";
						}
			        }
			        
			        msg.setContent(multipart);
		        }

		        strStage += "_10";
		        // Transport.send connects with the session properties, authenticates, sends the
		        // message and closes, blocking the calling thread throughout.
		        Transport.send(msg);
		        return "success";
	        }
	        catch( Throwable e )
	        {
	        	return e.toString() + "_3" + strStage;
	        }

    }
    
	/**
	 * A read-only data source over an in-memory array: it keeps the given array reference, opens a
	 * fresh stream on each getInputStream call, and rejects writes.
	 */
	public class ByteArrayDataSource implements DataSource {
		private byte[] data;
		private String type;
		public ByteArrayDataSource(byte[] data) {
			this.data = data;
		}
		public ByteArrayDataSource(byte[] data, String type) {
			this.data = data;
			this.type = type;
		}
		public void setType(String type) {
			this.type = type;
		}
		public String getContentType() {
			// Without an explicit type, the content type falls back to application/octet-stream.
			if (type == null){
				return "application/octet-stream";
			}
			else{
				return type;
			}
		}
		public InputStream getInputStream() throws IOException {
			return new ByteArrayInputStream(data);
		}
		public String getName() {
			return "ByteArrayDataSource";
		}
		public OutputStream getOutputStream() throws IOException {
			throw new IOException("Not Supported");
		}
	}

	/**
	 * Pairs one attachment's loaded bytes with the file name placed on its MIME part.
	 */
	public static class DataArrays2 {
		public String m_filename;
		public byte[] m_byteArray = null;
	}
    
}
