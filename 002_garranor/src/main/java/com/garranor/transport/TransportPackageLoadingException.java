/*
 * The IOException SMTPConnector.multipartRequest throws when building or sending the message
 * fails.
 */
package com.garranor.transport;

import java.io.IOException;

public class TransportPackageLoadingException extends IOException {
	public TransportPackageLoadingException(String message) {
		super(message);
	}
	
	/**
	 * Keeps only the error's message; the error itself is not attached as the cause.
	 */
	public TransportPackageLoadingException(Exception error) {
		super(error.getMessage());
	}
}
