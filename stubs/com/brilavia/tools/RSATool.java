// Part of the stand-in for the brilavia (99bill) quick-payment plug-in, written for this project
// from its callers. No payment service is reachable here: a payment answers "cancelled" (payResult
// "0") to the caller's callback activity, unless a test has called PayService.answerPaidForTest(true).
package com.brilavia.tools;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/** Signs payment texts with the merchant's RSA private key (a PKCS#8 PEM file), SHA1withRSA, Base64. */
public class RSATool {

    private static PrivateKey privateKey;

    public static void init(InputStream pem) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = pem.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        String text = new String(out.toByteArray(), StandardCharsets.US_ASCII)
                .replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
        try {
            privateKey = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(text, Base64.DEFAULT)));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new IOException("unreadable private key", e);
        }
    }

    /** The signature, or "" when no key has been loaded. */
    public static String sign(String text) {
        if (privateKey == null) {
            return "";
        }
        try {
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initSign(privateKey);
            signature.update(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            return "";
        }
    }
}
