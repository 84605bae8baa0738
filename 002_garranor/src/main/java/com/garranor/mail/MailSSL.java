package com.garranor.mail;

import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * This encapsulates most of the common functions needed to send
 * SSL style messages.
 * For company entity, please specified the SMTP server for receiming mail messaged. For
 * example: <br>
 * <code>
 * <pre>
 *		MailSSL mailSender = new MailSSL();
 *		mailSender.setMailHost("smtp.mail.example");
 *		mailSender.setMailPort("25");
 *		mailSender.setMailTLS("true");
 *		mailSender.setMailAuthen("true");
 *		mailSender.setUsername("username");
 *		mailSender.setPassword("*******");
 *		mailSender.setMailProtocol("smtp");
 * 		mailSender.setSendFrom(form.EMail1);
 *		mailSender.setSendTo(form.EMail2);
 *		mailSender.addTextContent(content);
 *		mailSender.sendMail();
 * </pre> 
 * </code>
 * <p>This demos for sending a TEXT MESSAGING</p>
 *
 *
 */
public class MailSSL {
	
	/**
	 * Setting SMTP-port number.
	 */
	public static final String SMTP_PORT_STRING			 			= "mail.smtp.port";
	
	/**
	 * Setting SMTP Host name.
	 */
	public static final String HOST_STRING 							= "mail.smtp.host";
	
	/**
	 * Setting SMTP Authentication.
	 */
	public static final String SMTP_AUTHEN_STRING 					= "mail.smtp.auth";
	
	/**
	 * Property key under which the transport protocol name is stored in props; the constructors
	 * and setMailProtocol write it.
	 */
	public static final String PROTOCOL_STRING 						= "mail.transport.protocol";
	
	/**
	 * Setting Simple TLS to Enable mode.
	 */
	public static final String SMTP_ENABLE_TLS_STRING				= "mail.smtp.starttls.enable";
	
	/**
	 * Authenticator class to validate user and password.
	 */
    private static class MyAuthenticator extends Authenticator {
        private String  userName;
        private String  password;

        public MyAuthenticator(String username, String password) {
            this.userName = username;
            this.password = password;
        }

        /**
         * Leaves both credentials null. setUsername and setPassword fill them in later, before
         * sendMail.
         */
        public MyAuthenticator() {
        		this.userName = null;
        		this.password = null;
        }
        
        /**
         * The mail session calls this when the server asks for credentials. It reads the fields at
         * that moment, so setter calls made after construction are used.
         */
        protected PasswordAuthentication getPasswordAuthentication() {
            return new PasswordAuthentication(userName, password);
        }

        /**
		 * Sets the username of authenticator object.
		 * @param un	e-mail user of organization
		 * @category mail.authentication
		 */
		public void setUserName(String un) {
        		userName = un;
		}
		
		/**
		 * Sets the password of authenticator object with SMTP Authentication.
		 * @param pass	e-mail user's password
		 * @see #setMailAuthen(String)
		 * @category mail.authentication
		 */
		public void setPassword(String pass) {
			password = pass;
		}
    }
  
    /** e-mail address of sender */
    private String		sendFrom;
    
    /** e-mail address of reciever*/
    private String 		sendTo;
    /** Subject of message */
    private String		subject;
    /** Multipart of message */
    private MimeMultipart	mmp;
    
    /**
     * One authenticator per instance; setUsername, setPassword and setMailAuthen all change this
     * object.
     */
    private MyAuthenticator	myAuth;
    private MimeMessage		message;
    private Properties		props;
    /**
     * Mirrors the last non-null value given to setMailAuthen.
     */
    private boolean 		isAuthen = false;
    
    /**
     * Initializes the MailSender object. Create all required variable
     * and setting the default value for send SSL mail service.
     */
    public MailSSL() {
   	// Setup mail server
    		try {
    			myAuth	= new MyAuthenticator();
    			mmp 	= new MimeMultipart();    
    			
		    	// A copy of the system properties, so the puts here and in the setters stay with
		    	// this instance.
		    	props = (Properties) System.getProperties().clone();
		    	// Defaults are port 25 and protocol smtp until setMailPort or setMailProtocol
		    	// overwrite them.
		    	props.put(SMTP_PORT_STRING, "25");
		    	props.put(PROTOCOL_STRING, "smtp");
		    	
		    // Default subject, kept unless setSubject is called.
		    subject = "ACME information";
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}  
    }
    
    /**
     * Initializes the MailSender object. Create all required variable
     * and setting the default value for send SSL mail service.
     * <br>
     * <dl>
     * <dt>For example:
     * <dd><code>
     * MailSSL mSSL = new MailSSL("smtp","25","username","password");
     * </code>
     * </dl>
     * This demosntration will create MailServer SSL object with SMTP protocol, Port number is: 25.  
     * @param protocol	protocol type of pass
     * @param port		port number of mail service
     * @param un		email user of organization
     * @param pass		password of username
     */
    public MailSSL(String protocol, String port,String un, String pass) {
    			// Credentials given here are used without any call to setUsername or setPassword.
    			myAuth 	= new MyAuthenticator(un,pass);	
    	   		mmp 		= new MimeMultipart(); 
    	   		  	
    		// Its own copy of the system properties, as in the no-argument constructor.
    		props = (Properties) System.getProperties().clone();
    		props.put(SMTP_PORT_STRING, port);
    		props.put(PROTOCOL_STRING, protocol);	    	
		subject = "ACME information";
    }
    
    /**
     * Set the email address of sendFrom.
     * @param sendFrom	e-mail address
     */
    public void setSendFrom(String sendFrom) {
    		this.sendFrom = sendFrom;
    }
    
    /**
     * Set the email address of where we send an email to. 
     * @param sendTo	e-mail address
     */
    public void setSendTo(String sendTo) {
    		this.sendTo = sendTo;
    }
    
    /**
     * Sets the subject of message.
     * @param s	a String message of subject.
     * @see #addTextContent(String)
     * @see #addHtmlContent(String)
     */
    public void setSubject(String s) {
		subject = s;
    }
    
    /**
     * Sets the content of message to MIME type of multipart-mime format.
	 * @param htmlText	 a String message to process by HTML tag..
     * @throws javax.mail.MessagingException 
	 * @see #addTextContent(String)
     */
    public void addHtmlContent(String htmlText) throws MessagingException {
    		MimeBodyPart mbp = new MimeBodyPart();
    		// Replaces the whole multipart, so text parts added earlier are dropped. Call this
    		// before addTextContent when a message needs both.
    		mmp 				  = new MimeMultipart();
    		// Only this HTML part gets the charset windows-874.
    		mbp.setContent(htmlText,"text/html; charset=windows-874");
    		mmp.addBodyPart(mbp);
    }
    
    /**
     * Sets the content of message to MIME type of multipart-mime format.
     * @param text	a String message to process..
     * @throws javax.mail.MessagingException
     * @see #addHtmlContent(String)
     */
    public void addTextContent(String text) throws MessagingException {
    		MimeBodyPart mbp = new MimeBodyPart();
    		
    		mbp.setText(text,"windows-874");
    		// Appends to the current multipart, so each call adds one more text part.
    		mmp.addBodyPart(mbp);
    }
    
    /**
     * Sets SMTP-host name of organization.
     * @param s	 HOST name or IP address of domain server.
     * @see #setSendTo(String)
     * @see #setSendFrom(String)
     */
    public void setMailHost(String s) {
    		// s must not be null, because Properties, being a Hashtable, rejects null values. The
    		// same holds for the other setters that put into props.
    		props.put(HOST_STRING, s);
    }
    
    /**
     * Sets SMTP-port number of organization.
     * @param s	a String message of port number.
     * @see #setMailHost(String)
     */
    public void setMailPort(String s) {
   		props.put(SMTP_PORT_STRING, s);       
    }
    
    /**
     * Sets for SMTP authentication mode. Any value other than "true" clears the stored credentials.
     * @param s	login mode is: 	"true" or "false"
     * @see #setMailTLS(String)
     */
    public void setMailAuthen(String s) {
		if(s != null) {
			// Any case of "true" turns authentication on. Any other non-null value, for example
			// "yes", turns it off and wipes the stored credentials, so set the username and
			// password after this call.
			if(s.equalsIgnoreCase("true")) {
				isAuthen = true;
			}else{
				isAuthen = false;
				myAuth.setPassword(null);       				
				myAuth.setUserName(null);       				
			}
		}
		// The value is stored as given. A null s skips the branch above but makes this put throw
		// NullPointerException.
		props.put(SMTP_AUTHEN_STRING, s);
    }
    
    public void setMailTLS(String s) {
		// Stored as given under mail.smtp.starttls.enable, and sent as a string like the other
		// settings.
		props.put(SMTP_ENABLE_TLS_STRING, s);    
    }
    
    public void setMailProtocol(String s) {
		// Overwrites the protocol default set by the constructor.
		props.put(PROTOCOL_STRING, s);   
    }
    
    /**
     * Sends the message built from the current settings and content.
     * @throws javax.mail.MessagingException
     */
    public void sendMail() throws MessagingException  {
		// A session of its own, so each MailSSL sends with its own authenticator.
		Session ses = Session.getInstance(props, myAuth);
    		
		message = new MimeMessage(ses);
		message.setHeader("MIME-Version", "1.0");
		// new InternetAddress throws AddressException if sendTo is malformed, before anything is
		// sent.
		message.setRecipient(Message.RecipientType.TO, new InternetAddress(sendTo));
		message.setFrom(new InternetAddress(sendFrom));
		message.setSubject(subject);
		// The body is set last, from whatever parts mmp holds at send time.
		message.setContent(mmp);

		// Transport.send opens its own connection, sends the message, and closes the connection.
		Transport.send(message);
    }
    
    /**
     * This username only used with SMTP-Authentication mode.
     * @param userName	e-mail user of organization
     * @see #setPassword(String)
     */
    public void setUsername(String userName) {
    	myAuth.setUserName(userName);
    }
    
    /**
     * Send with SMTP-Authentication mode only.
     * @param pass	e-mail user's password
     * @see #setUsername(String)
     */
    public void setPassword(String pass) {
    	myAuth.setPassword(pass);
    }
}
