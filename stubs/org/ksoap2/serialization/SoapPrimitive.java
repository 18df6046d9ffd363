// Stand-in for ksoap2's SoapPrimitive, written for this project from its callers: a text-only
// element of a SOAP response; toString() gives its text, which is how LoadData reads a result.
package org.ksoap2.serialization;

public class SoapPrimitive {

    private final String value;

    SoapPrimitive(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
