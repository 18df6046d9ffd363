// Stand-in for ksoap2's SoapEnvelope, written for this project from its callers: the SOAP 1.1
// envelope of one call. bodyOut holds what is sent, bodyIn what the service answered;
// SoapSerializationEnvelope writes the one and reads the other.
package org.ksoap2;

import java.io.IOException;
import java.io.InputStream;

public abstract class SoapEnvelope {

    /** SOAP 1.1 envelope, the version LoadData asks for. */
    public static final int VER10 = 100;

    /** The SOAP 1.1 envelope namespace. */
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public final int version;
    public Object bodyIn;
    public Object bodyOut;

    protected SoapEnvelope(int version) {
        this.version = version;
    }

    /** The request document for bodyOut, as UTF-8 bytes. */
    public abstract byte[] createRequest();

    /** Reads a response document into bodyIn; a SOAP Fault is thrown as an IOException. */
    public abstract void parseResponse(InputStream in) throws IOException;
}
