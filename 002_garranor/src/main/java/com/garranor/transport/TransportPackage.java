package com.garranor.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The package used by the connectors, 
 * probably more importantly by the header classes, to pass the information in a
 * common format between each other.
 */
public interface TransportPackage {
	/**
	 * Attach a header to this package.
	 * @param header	TransportHeader
	 */
	public void setHeader(TransportHeader header);
	
	/**
	 * Get a attached header to this package.
	 * @return returns TransportHeader
	 */
	public TransportHeader getHeader();
	
    /**
     * Encodes a package from an ASN type PEM format to a BINARY 
     * format into this object. 
     * @param outStream outgoing result stream
     * @see com.garranor.transport.TransportEncodeFormat
     * @throws java.io.IOException
     */
    public void encode(OutputStream outStream) throws IOException;

    /**
     * Decodes a transport package from a PEM format to a DER format into this object. 
     * @param inputStream package stream data
     * @see com.garranor.transport.TransportEncodeFormat
     * @throws java.io.IOException
     */
    public void decode(InputStream inputStream) throws IOException;
	
    /**
     * Decodes a transport package from a PEM format to a DER format into this object. 
     * @param inputStream package stream data
     * @param format encoding format of the input stream.
     * @see com.garranor.transport.TransportEncodeFormat
     * @throws java.io.IOException
     */
	public void decode(InputStream inputStream, TransportEncodeFormat format) throws IOException;
	
    /**
     * Encodes a package from an ASN type PEM format to a DER 
     * format into this object. 
     * @param format	input byte-content as according to TransportEncodFormat
     * @param outStream outgoing result stream
     * @see com.garranor.transport.TransportEncodeFormat
     * @throws java.io.IOException
     */
    public void encode(OutputStream outStream, TransportEncodeFormat format) throws IOException;
}
