// Stand-in for kobjects' Base64, written for this project from its one caller
// (ClientAddActivity): encodes bytes (a photo) as Base64 text for a SOAP parameter.
package org.kobjects.base64;

public class Base64 {

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
