/*
 * The checked exception TransportProtocol.getProtocol throws for unrecognised names.
 */
package com.garranor.transport;

public class InvalidProtocolNameException extends Exception{
	public InvalidProtocolNameException(String message) {
		super(message);
	}
}
