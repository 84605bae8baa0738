package com.garranor.transport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.PasswordAuthentication;
import java.util.Properties;

import javax.mail.Address;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.URLName;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.util.ByteArrayDataSource;
import javax.activation.DataHandler;

/**
 * This connector is used to send electronics mail via SMTP protocol. <br /> 
 * There are many types of mail server but all of that based on RFC constraints.
 * Most of us usually use MS Exchange or IBM Lotus Notes, for downtown team member,
 * this demonstration not going to describe technetry issue about both systems.
 * Again both of mail server is having a lot's name called "Microsoft Exchange" or 
 * "Lotus Domino". <br />
 * In order to matching a SMTP-host, please know a SMTP-host name. Frankly, that host
 * is usually domains name but on useful it is IP name or LAN name. <br />
 * For both exchange and lotus domino a smtp-host usually has domain name preceding
 * with smtp-prefix for eg. <br />
 * <dl>
 * <dt><tt>smtp.company.example</tt></dt>
 * </dl>
 * In the firewall DMZ area, both of system will have IP address. That means the SMTP 
 * host is an IP address. This context not burry about hierachy-domains.
 * To preparing the header of message, firstly calling the sending method described this:<br />
 * <br />
 * <code>
 * <pre>
 *   SMTPConnector smtp = new SMTPConnector(“smtp://smtp.company.example”);
 *   smtp.setTo(“support@company.example”);
 *   smtp.setCC(“alpha@company.example”);
 * </pre>
 * </code>
 * <tt>SMTPConnector</tt> provide a mechanism to &quot;Carbon Copy&quot; or CC. 
 * To sending a text-plain message, howeever its content is a plain text stringliteral and also
 * calling the method setText to stamp the content of message.
 * <code>
 * <pre>
 *   smtp.setText(“Hello, how are you?”);
 * //or
 *   smtp.setText(“<html><b>Hello, how are you?</b></html>”);
 * </pre>
 * </code>
 * <p>It is very worked well in some case, but those are not enough for some business system such as 
 * eBIDDING, which the RFPs document are normally attached into a body, simply temporary means 
 * that a content of message are multipart mime.</p>
 * So We defined transport header as MultipartMimeType in order to storeing what &quot;type&quot;
 * of this transportation. <code>TransportMimeType</code> provides MIME type format in order to new 
 * format of MIME for the next time.
 * To set attachment file, send method calling as:
 * <br><br><code>
 * <pre>
 *   TransportPackage req = ...//Create new TransportPackage
 *   smtp.multipartRequest(req,null);
 * </pre>
 * </code>
 * The connection to the SMTP-host is opened by <tt><code>open()</code></tt>.
 *
 * @see TransportPackage
 * @see TransportHeader
 * @see TransportMimeType
 */
public class SMTPConnector {

	/**
	 * These keys are static and not final, so reassigning one changes it for every connector.
	 */
	public static String  MAIL_TRANSPORT_PROTOCOL = "mail.transport.protocol";
	public static String  MAIL_STORE_PROTOCOL 		= "mail.store.protocol";
	public static String  MAIL_HOST 					= "mail.host";
	public static String  MAIL_USER 					= "mail.user";
	public static String  MAIL_PROTOCOL_HOST 			= "mail.protocol.host";
	public static String  MAIL_PROTOCOL_USER 			= "mail.protocol.user";
	public static String  MAIL_DEBUG 					= "mail.debug";
	public static String  MAIL_SMTP_HOST 				= "mail.smtp.host";
	public static String  MAIL_SMTP_PORT 				= "mail.smtp.port";
	public static String  MAIL_SMTP_USER 				= "mail.smtp.user";
	public static String  MAIL_SMTP_PASSWORD 			= "mail.smtp.password";
	public static String  CONTENT_TYPE 	= "Content-type";
	
	private int	state = 0;
	private boolean available = true;

	private Properties	props;
	private URLName 	url;
	private Session 	session;
	private EmailAuthenticator	authenticator;
	private Transport 	trns;
	private Message 	msg;
	
	/**
	 * Leaves session, transport and message null. open must run before any message method or
	 * close, or those calls throw NullPointerException.
	 */
	public SMTPConnector() {}
	
	public SMTPConnector(String url) throws IOException {
		// A null authentication means no credentials are registered for the URL.
		this(null,url);
	}
	
	public SMTPConnector(PasswordAuthentication authen, String url) throws IOException {
		this();
		// Connects at once. A failed connect surfaces as an IOException from this constructor.
		open(authen,url,true,true);
	}
	
/**
 * This method has a function such as file handler like a normal file IO library.
 * <code>open</code> creating new SMTP connection with body format control by MIME.
 * @param authen		SMTP Authentication token, may be null.
 * @param destination	SMTP URL of the host name or IP address.
 * @param readfile		TRUE=enable READ-access permission.
 * @param writefile		TRUE=enable WRITE-access permission.
 * @see #close()
 */
	public void open(PasswordAuthentication authen, String destination, boolean readfile, boolean writefile) 
		throws IOException {

		url = new URLName(destination);
		// A copy of the system properties, so the settings below stay with this connector.
		props = (Properties) System.getProperties().clone();
		props.put(MAIL_TRANSPORT_PROTOCOL, url.getProtocol());
		props.put(MAIL_SMTP_HOST, url.getHost());
		// A URL without a port leaves the port setting as it is.
		if (url.getPort() != -1) props.put(MAIL_SMTP_PORT, url.getPort() + "");

		// A session of its own, whose authenticator is EmailAuthenticator: with its default
		// credential, or with the authen argument that setAuthen gives it below.
		authenticator = new EmailAuthenticator();
		session = Session.getInstance(props, authenticator);
		
		/* Register the given credentials for this URL. */
		setAuthen(authen);
		
		try{
			trns = session.getTransport(url);
			// connect() with no arguments takes host and protocol from the session properties, and
			// any credentials it needs from the session authenticator.
			trns.connect();
		}catch(Exception error) {
			// Any failure, including a missing provider, becomes an IOException that carries only
			// the message text.
			throw new IOException(error.getMessage());
		}
		
		// Each open starts a fresh, empty message, so recipients and content set before it are
		// lost.
		msg = new MimeMessage(session);
	}
	
/**
 * Closes the transport if it is connected. Errors during closing are ignored.
 * @see #open(PasswordAuthentication, String, boolean, boolean)
 */
	public void close() {
		// Errors while closing are swallowed, so close never throws once open has succeeded.
		if(trns.isConnected()) {
			try{
			trns.close();
			}catch(Exception error) {}
		}
	}
	
/**
 * Marks this connector as available again.
 * @see #setAuthen(PasswordAuthentication)
 * @see #open(PasswordAuthentication, String, boolean, boolean) 
 */
	public void release() {
		// Only resets the flag. It does not close the transport.
		available = true;
	}

/**
 * Setting authennication token to this connection.
 * @param authenToken	PasswordAuthentication object
 */
	public void setAuthen(PasswordAuthentication authenToken) {
		if(authenToken != null) {
			// The java.net credential holds its password as char[], while the javax.mail one needs
			// a String.
			javax.mail.PasswordAuthentication mpa = new javax.mail.PasswordAuthentication(authenToken.getUserName(),new String(authenToken.getPassword()));
			// The session authenticator answers with it, for open and for every later send.
			authenticator.setPasswordAuthentication(mpa);
		}
	}

/**
 * To reporting the trace of creating connection and sending mail processing, call this
 * method after <tt>open()</tt>.
 * @param tracing	trace connection on/off mode.
 */
    public void setTraceMode(boolean tracing) {
		// Requires open to have created the session first.
		session.setDebug(tracing);
	}

/**
 * Sets the Content-type header of the message.
 * @param contentType	MIME type of the content.
 * @throws java.lang.IllegalArgumentException	if the header cannot be set.
 */
    public void setContentType(String contentType) throws IllegalArgumentException {
    	try{
		// A later setText or setContent sets its own Content-Type, which overwrites the value set
		// here.
		msg.setHeader(CONTENT_TYPE,contentType);
    	}catch(MessagingException error) {
    		// Turned into an unchecked exception, so callers are not forced to catch it.
    		throw new IllegalArgumentException(error.getMessage());
    	}
    }

/**
 * SMTP connector has own exchange format. This is an agreement between 
 * the user and server. To requesting SMTP transport you must notify a protection
 * mode and provide a request body to SMTP server. There are a packet called 
 * <strong><code>TransportPackage</code></strong>. Usually, SMTP will create a mime type packet say a body which 
 * separate node by boundary marker.<br />
 * <br />
 * To stamp message into a request objects and attach a file into connector, 
 * calling
 * <br /> <br /><code>    
 * <pre>
 *    TransportPackage req = ...;
 *    req.getHeader().setFileName(“install.pdf”);
 *    req.getHeader().setSubject(“Test push file”);
 *    smtp.setTo(“admin@company.example”);
 *    smtp.multipartRequest(req,res);
 * </pre>
 * </code><br />
 * @param req	<tt>TransportPackage</tt> content request message.
 * @param res	<tt>TransportPackage</tt> response package, not used.
 */
    public void multipartRequest(TransportPackage req, TransportPackage res) throws IOException {
    	try{
		// The subject comes from the package header and replaces any subject set earlier.
		TransportHeader hdr = req.getHeader();
		msg.setSubject(hdr.getSubject());
		loadPackage(req);
		// Sends as soon as the part is added, so recipients and sender must already be set.
		send();
    	}catch(MessagingException error) {
    		// MessagingException is rewrapped as an IOException subtype. IOExceptions from
    		// loadPackage pass through unchanged.
    		throw new TransportPackageLoadingException(error);
    	}
    }	

/**
 * To loading the request package and buffering into connector. Caall <abbr title="Application
 * Programming Interface">API</abbr> like a normal file system dealing that.
 * @param pkg	process transport package object.
 * @throws java.io.IOException	if there are error during the processing content.
 * @throws javax.mail.MessagingException
 */
	public void loadPackage(TransportPackage pkg) throws IOException, MessagingException {
		TransportHeader hdr = pkg.getHeader();
		Multipart mp = null;

		try{
		Object obj = msg.getContent();
			// Existing multipart content is reused, so earlier parts are kept.
			if(obj instanceof Multipart) {
				mp = (Multipart) obj;
			}else if(obj instanceof String) {
				// A String body is replaced by a multipart that begins with a part holding that
				// text.
				mp = new MimeMultipart();
				MimeBodyPart text = new MimeBodyPart();//create a part
				text.setText((String) obj);
				mp.addBodyPart(text);
			}
		}catch(IOException error) {
			// If reading the content fails, the code starts over with an empty multipart.
			mp = new MimeMultipart();
		}
		
		// Each call appends one more part named after the header's file name, holding the
		// package's bytes typed by the header's content type.
		MimeBodyPart mbp = new MimeBodyPart();
		ByteArrayOutputStream content = new ByteArrayOutputStream();
		pkg.encode(content);
		mbp.setDataHandler(new DataHandler(new ByteArrayDataSource(content.toByteArray(), hdr.getContentType())));
		mbp.setFileName(hdr.getFileName());

		mp.addBodyPart(mbp);
		// Replaces the message body with the multipart.
		msg.setContent(mp);
	}
	
/**
 * Sends a message.
 * @throws javax.mail.MessagingException
 * @see #open(PasswordAuthentication,String,boolean,boolean)
 * @see #setTraceMode(boolean)
 */
	public void send() throws MessagingException {
		// Transport.send saves changes to the message and opens its own connection from the
		// message's session. It does not use the transport opened in open.
		Transport.send(msg);
	}
	
/**
 * Set a subject of message which already prepared.
 * @param subject	a text message
 * @throws javax.mail.MessagingException
 * @see #setContentType(String)
 */
	public void setSubject(String subject) throws MessagingException {
		msg.setSubject(subject);
	}

/**
 * Set an email address of recipient.
 * @param address	e-mail address of recipient.
 * @throws javax.mail.MessagingException
 * @throws javax.mail.internet.AddressException
 */
	public void setTo(String address) 
		throws MessagingException, AddressException {
		// addRecipient appends rather than replaces, so each call adds another TO address.
		msg.addRecipient(Message.RecipientType.TO,new InternetAddress (address));
	}

/**
 * Set an Email address of target CC....
 * @param address	e-mail address
 * @throws javax.mail.MessagingException
 * @throws javax.mail.internet.AddressException
 */
	public void setCC(String address)
		throws MessagingException, AddressException {
		// Also appends, so each call adds another CC address.
		msg.addRecipient(Message.RecipientType.CC,new InternetAddress(address));					
	}
	
/**
 * Add a TO recipient to this message.
 * @param recipientAddress	String
 * @throws java.lang.IllegalArgumentException	if the address cannot be added.
 */		
    public void addRecipient(String recipientAddress) throws IllegalArgumentException {
    	try{
		setTo(recipientAddress);
    	}catch(Exception error) {
    		// The original cause is replaced by this fixed message.
    		throw new IllegalArgumentException("Recipient  Email Address");
    	}
    }	


/**
 * Add a sender (From) description to the Email Address sender
 * component of this message, also used as the reply-to address. 
 * @param senderAddress	String
 * @throws java.lang.IllegalArgumentException
 */
    public void setSender(String senderAddress) throws IllegalArgumentException{ 
		try{
			Address[] addrs = new Address[]{
											new InternetAddress(senderAddress)};
			// addFrom appends, so repeated calls build up From addresses. setReplyTo below
			// replaces the Reply-To address each time.
			msg.addFrom(addrs);
			msg.setReplyTo(addrs);
		}catch(Exception error) {
    		throw new IllegalArgumentException("Sender Email Address");
		}
    }

/**
 * Set a text message to this context.
 * @param text	a string message for sending to recipient(s)
 * @throws javax.mail.MessagingException
 */    
    public void setText(String text) throws MessagingException {
    	// Replaces the whole content with a text body and drops any multipart built earlier. Call
    	// it before attachFile or loadPackage.
    	msg.setText(text);
    }

/**
 * Turns the content of this message into a multipart, keeping an existing text
 * body, and appends the named file as a new body part.
 * @param attachFile	name of the file to attach.
 * @throws java.io.IOException	if it is problem with file reading input multipart structure.
 * @throws javax.mail.MessagingException
 * @see #setText(String)
 * @see #send()
 */
    public void attachFile(String attachFile) throws MessagingException, IOException {
    	Object obj = msg.getContent();
		Multipart mp = null;

    		if(obj instanceof Multipart) {
    			mp = (Multipart) obj;
    		}else{
    			// Every non-multipart body is printed to standard output before it is converted.
    			System.out.println("The Object is :"+ obj);
    			mp = new MimeMultipart();//create a part block
    			// A text body is copied into the first part. Content that is neither text nor
    			// multipart is dropped.
    			if(obj instanceof String) {
    				MimeBodyPart text = new MimeBodyPart();//create a part for text
    				text.setText((String) obj);
    				mp.addBodyPart(text);
    			}
    		}

    		MimeBodyPart mbp = new MimeBodyPart();
    		mbp.attachFile(attachFile);

    		// Appends one new body part after any existing ones.
    		mp.addBodyPart(mbp);
    		msg.setContent(mp);
    	
    }

}
