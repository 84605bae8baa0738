/*
 * Named encoding formats, with two shared instances.
 */
package com.garranor.transport;

public class TransportEncodeFormat {
	public static TransportEncodeFormat PEM = new TransportEncodeFormat("BASE64");// base64;
	public static TransportEncodeFormat DER = new TransportEncodeFormat("BINARY");// Binary;
	
	private String name;
	TransportEncodeFormat(String name) {
		this.name = name;
	}
	
	public String getName() {
		return name;
	}
	
	/**
	 * Takes this type rather than Object, so it overloads equals; names match ignoring case, and a
	 * null argument throws NullPointerException.
	 */
	public boolean equals(TransportEncodeFormat obj) {
		return obj.getName().equalsIgnoreCase(name);
	}
}
