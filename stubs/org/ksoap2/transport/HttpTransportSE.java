// Stand-in for ksoap2's HttpTransportSE, written for this project from its callers
// (utils/LoadData): POSTs the envelope's SOAP 1.1 request to the service URL over
// HttpURLConnection with the SOAPAction header, and reads the answer back into the envelope.
package org.ksoap2.transport;

import android.util.Log;

import org.ksoap2.SoapEnvelope;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Posts the envelope's request and parses the answer back into it. With debug set, this stub
 * writes both documents to the log, unlike ksoap2, which keeps them in requestDump and
 * responseDump.
 */
public class HttpTransportSE {

    private static final String TAG = "HttpTransportSE";
    private static final int TIMEOUT_MS = 20000;

    private final String url;
    /** When set, each request and response document is written to the log. */
    public boolean debug;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException {
        byte[] request = envelope.createRequest();
        if (debug) {
            Log.d(TAG, url + " " + new String(request, StandardCharsets.UTF_8));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
            connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
            connection.setFixedLengthStreamingMode(request.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request);
            }
            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in == null) {
                throw new IOException("HTTP request failed, HTTP status: " + status);
            }
            byte[] response = readAll(in);
            if (debug) {
                Log.d(TAG, status + " " + new String(response, StandardCharsets.UTF_8));
            }
            envelope.parseResponse(new ByteArrayInputStream(response));
            // A failing status gives a plain IOException here, unlike ksoap2's
            // HttpResponseException, which carries the status code.
            if (status >= 400) {
                throw new IOException("HTTP request failed, HTTP status: " + status);
            }
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
