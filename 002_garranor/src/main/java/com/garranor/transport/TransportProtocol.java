/*
 * Describes a protocol by name, default port and SSL flag, and offers five shared instances plus a
 * lookup by name that ignores case. The stored port is a fixed value; SMTPConnector.open takes its
 * port from the URL instead.
 */
package com.garranor.transport;

public class TransportProtocol {
	public static String HTTP_PROTOCOL 	= "HTTP";
	public static String HTTPS_PROTOCOL = "HTTPS";
	public static String LDAP_PROTOCOL 	= "LDAP";
	public static String LDAPS_PROTOCOL = "LDAPS";
	/**
	 * Lower case, unlike the other four names; getProtocol ignores case, so either form finds it.
	 */
	public static String SMTP_PROTOCOL  = "smtp";
	
	public static TransportProtocol HTTP = new TransportProtocol(TransportProtocol.HTTP_PROTOCOL,80,false);
	public static TransportProtocol LDAP = new TransportProtocol(TransportProtocol.LDAP_PROTOCOL,389,false);
	public static TransportProtocol HTTPS = new TransportProtocol(TransportProtocol.HTTPS_PROTOCOL,443,true);
	public static TransportProtocol LDAPS = new TransportProtocol(TransportProtocol.LDAPS_PROTOCOL,636,true);
	public static TransportProtocol SMTP = new TransportProtocol(TransportProtocol.SMTP_PROTOCOL,25,false);
	private String name;
	private int port;
	private boolean ssl;
		
	public TransportProtocol(String name, int port, boolean ssl) {
		this.name = name;
		this.port = port;
		this.ssl = ssl;
	}
	
	public String getName() {
		return name;
	}
	
	public int getPortNumber() {
		return port;
	}
	
	public boolean getSSLStatus() {
		return ssl;
	}
	
	/**
	 * An instance method that returns only the static constants; each call builds a new array in
	 * the order HTTP, HTTPS, LDAP, LDAPS, SMTP.
	 */
	public TransportProtocol[] getAllProtocolName() {
		return new TransportProtocol[]{
				HTTP,
				HTTPS,
				LDAP,
				LDAPS,
				SMTP
		};
	}
	
	/**
	 * Ignores case, so "Ldaps" returns LDAPS; a null name throws NullPointerException at the first
	 * comparison, and any other name throws InvalidProtocolNameException.
	 */
	public static TransportProtocol getProtocol(String pname) throws InvalidProtocolNameException {
		if(pname.equalsIgnoreCase("http")) {
			return HTTP;
		}else if(pname.equalsIgnoreCase("https")) {
			return HTTPS;
		}else if(pname.equalsIgnoreCase("ldap")) {
			return LDAP;
		}else if(pname.equalsIgnoreCase("ldaps")) {
			return LDAPS;
		}else if(pname.equalsIgnoreCase("smtp")) {
			return SMTP;
		}
		
		throw new InvalidProtocolNameException(pname + " not found in Protocol Supported list.");
	}
}
