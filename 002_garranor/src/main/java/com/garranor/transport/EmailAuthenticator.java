/*
 * Holds one credential for a mail session: a fixed default until setPasswordAuthentication
 * replaces it.
 */
package com.garranor.transport;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

public class EmailAuthenticator extends Authenticator {
	private PasswordAuthentication authen = new PasswordAuthentication("user@mail.example","password");
	public EmailAuthenticator() {
	}
	
	/**
	 * SMTPConnector.setAuthen calls this with the credential given to open.
	 */
	public void setPasswordAuthentication(PasswordAuthentication authen) {
		this.authen = authen;
	}
	
	protected PasswordAuthentication getPasswordAuthentication() {
		return authen;
	}
}
