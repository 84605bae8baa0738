/*
 * Pairs a MIME type string with a label and a file extension, and defines the fixed set of types
 * the transport classes use as public static instances. Comparison goes by the type string alone,
 * ignoring case, so the label and extension never affect equality. TransportHeader's constructor
 * that takes a TransportMimeType copies getMimeType into the header's content type.
 * SMTPConnector.loadPackage then uses that content type as the data type of each part it attaches.
 */
package com.garranor.transport;

/**
 * To provide a list of transport mimetype which created flow in the gateway. 
 * Some Mimetype will suport both signned and relied type. That type is called a MULTI_PART.
 */
public class TransportMimeType {
	private String name;
	/**
	 * The MIME type string, such as "text/xml", which both equals and is compare against.
	 */
	private String type;
	/**
	 * Extension without a leading dot; several constants share one, so it cannot identify a type
	 * on its own.
	 */
	private String exts;

	public TransportMimeType(String name, String type, String exts) {
		this.name = name;
		this.type = type;
		this.exts = exts;
	}
	
	public String getMimeType() {
		return type;
	}
	
	public String getExtension() {
		return exts;
	}
	
	/**
	 * Overloads rather than overrides equals and compares only the type strings, so SMIME_P7S and
	 * SMIME_NSP7S are equal although they are distinct objects.
	 */
	public boolean equals(TransportMimeType obj) {
		return type.equalsIgnoreCase(obj.getMimeType());
	}
	
	/**
	 * Case-insensitive, so is("TEXT/HTML") on HTML returns true; a null argument returns false.
	 */
	public boolean is(String mimeType) {
		return type.equalsIgnoreCase(mimeType);
	}
	
//*-----=========---------------------------------------------------------------------------------
//********** Start Definition the MIME TYPE **********=========-----------------------------------		
//*-----=========---------------------------------------------------------------------------------
		
		public static TransportMimeType UNDEFINE = new TransportMimeType("UNDEFINE","*/*","");
		/**
		 * A bare top-level type prefix kept as a String, not a TransportMimeType; MUTIPART and
		 * TEXT work the same way.
		 */
		public static String APPLICATION 		= "application";
		//application/timestamp-query
		public static TransportMimeType TIMESTAMP_SIGNING_REQUEST = 
			new TransportMimeType("Timestamp Signing Request","application/timestamp-query","tsr");
		//application/timestamp-reply
		public static TransportMimeType TIMESTAMP_SIGNING_RESPONSE = 
			new TransportMimeType("Timestamp Signing Reply","application/timestamp-reply","tsp");
		//application/ocsp-request
		public static TransportMimeType OCSP_REQUEST = 
			new TransportMimeType("Online Certificate Status Protocol Query","application/ocsp-request","ocq");
		//application/ocsp-response
		public static TransportMimeType OCSP_RESPONSE = 
			new TransportMimeType("Online Certificate Status Protocol Response","application/ocsp-response","ocr");
		/**
		 * This constant and CRL_CMP_RESPONSE carry the extensions "crlreq" and "crlres", longer
		 * than the three letters most others use.
		 */
		public static TransportMimeType CRL_CMP_REQUEST = 
			new TransportMimeType("Certificate Revocation List Request","application/crl-query","crlreq");
		public static TransportMimeType CRL_CMP_RESPONSE = 
			new TransportMimeType("Certificate Revocation List","application/crl-reply","crlres");
		public static TransportMimeType CRL = 
			new TransportMimeType("Certificate Revocation list","application/pkix-crl","crl");
		public static TransportMimeType CSR	= 
			new TransportMimeType("Certificate Signing Request","application/pkcs10","csr");
		/**
		 * Shares the extension "cer" with CERTITICATE and differs only in type, "x-x509-ca-cert"
		 * against "pkix-cert".
		 */
		public static TransportMimeType ROOT_CERTIFICATE = 
			new TransportMimeType("Root certificate ","application/x-x509-ca-cert","cer");
		public static TransportMimeType CERTITICATE = 
			new TransportMimeType("X509Certificate","application/pkix-cert","cer");
		public static String MUTIPART 		= "multipart";
		/**
		 * This constant and MUTIPART_MIX both use the extension "part" and differ by subtype,
		 * form-data against mixed.
		 */
		public static TransportMimeType MUTIPART_FORM = 
			new TransportMimeType("File upload content","multipart/form-data","part");
		public static TransportMimeType MUTIPART_MIX = 
			new TransportMimeType("Mail attachement","multipart/mixed","part");
		public static String TEXT 			= "text";
		public static TransportMimeType XML = 
			new TransportMimeType("eXtensible Markup Language","text/xml","xml");
		public static TransportMimeType HTML = 
			new TransportMimeType("Hyper Text Markup Language","text/html","html");
		public static TransportMimeType PLAINTEXT = 
			new TransportMimeType("Plain text","text/plain","txt");
		public static TransportMimeType SMIME_P7M = 
			new TransportMimeType("S/Mime Message","application/x-pkcs7-mime","p7m");
		public static TransportMimeType SMIME_P7S = 
			new TransportMimeType("S/Mime Message","application/x-pkcs7-signature","p7s");
		/**
		 * Identical in label, type and extension to SMIME_P7S, so the two compare equal under
		 * equals and is.
		 */
		public static TransportMimeType SMIME_NSP7S = 
			new TransportMimeType("S/Mime Message","application/x-pkcs7-signature","p7s");
		public static TransportMimeType SMIME_MULTIPART_SIGN = 
			new TransportMimeType("S/Mime Multipart Signed Message","multipart/signed","sml");
}
