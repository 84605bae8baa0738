package com.garranor.transport;

import java.util.HashMap;
import java.util.Properties;

/**
 * This emulates the headers of the actual protocol (e.g., HTTP), 
 * by providing a mechanism to pass around generic name attribute pairs.
 */
public class TransportHeader extends HashMap {
	private String contentType;
	private String fileName;
	private String name;
	private String subject;
	private boolean completed;
	private int statusNo;
	private String statusText;
	private long lastModified;
	private int contentLength;
	private String encoding;
	private TransportProtocol protocol;
	private Properties reqParams;
	
	/**
	 * Defaults are content type text/html, an empty status text, and status number 0. Encoding and
	 * protocol start null.
	 */
	public TransportHeader() {
		contentType = "text/html";
		fileName = null;
		name = null;
		subject = null;
		completed = false;
		statusNo = 0;
		statusText = "";
		lastModified = 0;
		contentLength= 0;
		reqParams = new Properties();
	}
	
	public TransportHeader(TransportProtocol protocol) {
		this();
		this.protocol = protocol;
	}

	/**
	 * Copies the scalar fields from org. Protocol and request parameters are not copied.
	 */
	public void set(TransportHeader org) {
		contentType = org.getContentType();
		fileName = org.getFileName();
		name = org.getName();
		subject = org.getSubject();
		completed = org.getStatus();
		statusNo = org.getStatusNo();
		statusText = org.getStatusText();
		lastModified = org.getLastModified();
		contentLength= org.getContentLength();
		encoding = org.getEncoding();
		
		// Merges org's map entries into this one. Entries here under other keys remain.
		this.putAll(org);
	}

	/**
	 * Takes only the content type from mimeType; for example, TransportMimeType.XML gives
	 * "text/xml".
	 */
	public TransportHeader(TransportMimeType mimeType) {
		this();
		contentType = mimeType.getMimeType();
	}
	
    /**
     * Set a time modified from same object
     * @param modifyTime	time when modified.
     */
	public void setLastModify(long modifyTime) {
		lastModified = modifyTime;
	}
	
    /**
     * Set a MimeType of this content
     * @param contentType	type of content
     * @see com.garranor.transport.TransportHeader
     */
	public void setContentType(String contentType) {
		this.contentType = contentType;
	}
	
	public void setContentLength(int length) {
		contentLength = length;
	}
    /**
     * To set flag for mark incompleted state.
     * Default FALSE.
     * @param status	its state before and after
     */
	public void setStatus(boolean status) {
		// getStatus returns this flag, and it starts false.
		completed = status;
	}
	
	/**
	 * Updating the status message of this context to a readable format. <br>
	 * This message does not any constraint to keep or implement in protocol controller. 
	 * By the way, this message usually shows to log file on some debugging process.
	 * @param message	text
	 */
	public void setStatusText(String message) {
		statusText = message;
	}

	/**
	 * Keeping the processing number in error stack. <br>
	 * Unlike <tt>setStatusText</tt> that, this key is a subject to model-object decision. 
	 * Base upon principle, it is a reflect into realize code. Something like:<br>
	 * <code>
	 * if (status == EntropyStaus.FAILED) {<br>
	 * 	...processing cycle<br>
	 * }<br>
	 * 
	 * public void waing() throws InterruptedExcception{ //not trapped with Exception...<br>
	 * 	//do something <br>
	 * 	try <br>
	 * 	{ <br>
	 * 	 ...<br>
	 * 	 }<br>
	 * 	 	catch (Exception e1)<br>
	 *   {<br>
	 *       message = "The transportECryoto occur an error.";<br>
	 * 	     status = EntropyStatus.FAILED;<br> 
	 * 	     throw new InterruptedException();<br>
	 * 	 } <br>
	 * }
	 * </code><br>
	 * In this mode, the flow must do not run to next cycle or step.if the occurance happen.
	 * @param statusNo	number responsing with this behavior
	 */
	public void setStatusNumber(int statusNo) {
		this.statusNo = statusNo;
	}

    /**
     * Set a encoding format of this content
     * @param encoding	type of content
     * @see com.garranor.transport.TransportEncodeFormat
     */
	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}
		
    /**
     * Set a filename of this package header
     * @param fileName	content of file
     * @see com.garranor.transport.TransportPackage
     */
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

    /**
     * Set a subject of this header context.
     * @param subj	message which can be text content.
     */
	public void setSubject(String subj) {
		subject = subj;
	}

    /**
     * Set a name of this package header
     * @param name	content of name
     * @see com.garranor.transport.TransportPackage
     */
	public void setName(String name) {
		this.name = name;
	}
	
/**
 * Keeping the request parameter which POST method send into server.
 * @param key	keyParameter
 * @param value	value of key parameter
 */
	public void setRequestParam(String key,String value) {
		// Properties rejects a null key or value, so either one throws NullPointerException here.
		reqParams.setProperty(key,value);
	}

/**
 * Get a parameter of POST action request. 
 * <pre> 
 * Important issue :
 * 		These data never clear until the operation dead. 
 * 		Cache will create any trouble with session and other 
 * 		legal information. By default it is a volatile memory
 * 		space. 
 * </pre>
 */
	public Properties getRequestParam() {
		// Returns the live Properties object, so the caller's changes alter this header.
		return reqParams;
	}

    /**
     * Set a parameter into transport header
     * @param key a key for retrieving data into <tt>Object</tt> result set
     * @param value a value of parameter which go to pair with key
     */
	public void setParameter(String key,Object value) {
		// Null keys are ignored without error. Null values are stored, since HashMap allows them.
		if(key != null) {
			this.put(key,value);
		}
	}
	
    /**
     * Get a parameter of this HashMap. If the key does not exists return null value.
     * @param key name of assigned key
     */
	public Object getParameter(String key) {
		// Returns null both for a missing key and for a key mapped to null.
		return this.get(key);
	}
	
    /**
     * Get a last modified time of this content
     * @return Long type
     */
	public long getLastModified() {
		return lastModified;
	}
	
    /**
     * Complete status of processing.
     * @return	the completed flag
     */
	public boolean getStatus() {
		return completed;
	}
	
    /**
     * Usually, this variable please approach by exception message.
     * @return return status number
     */
    public int getStatusNo() {
    		return statusNo;
    }
    
    /**
     * Get a message which is stored in this packet header.
     * This context not constraint with content-type.
     * @return String message of operation response to server.
     */
    public String getStatusText() {
    		return statusText;
    }
    
    /**
     * Get a type of this content
     * @return String
     */
	public String getContentType() {
		return contentType;
	}
	
    /**
     * Get a content length of this content
     * @return return length of this content
     */
	public int getContentLength() {
		return contentLength;
	}
    
    /**
     * Get a encoding format type of this content
     * @return String
     * @see TransportEncodeFormat
     */
	public String getEncoding() {
		return encoding;
	}
	
    /**
     * Get a name of this package header
     * @return Filename
     */
	public String getFileName() {
		return fileName;
	}

    /**
     * Get a name of this header
     * @return  returns name
     */
	public String getName() {
		return name;
	}
	
    /**
     * Get a subject of this header context
     * @return String
     */
	public String getSubject() {
		return subject;
	}	
}
