/*
 * Builds a TLS socket factory whose only trust manager wraps one X.509 certificate parsed from
 * text. The constructor parses the certificate with readCert first, then initialises a TLS
 * SSLContext with that trust manager, so both public fields are fixed once construction ends.
 */
package com.didichuxing.bigdata.dp.locsdk.net;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public class LocationTransporter {

    public final LocationTrustManager mX509TrustManager;
    public final SSLSocketFactory mSslSocketFactory;

    public LocationTransporter(String cert) throws
            NoSuchAlgorithmException, KeyStoreException, KeyManagementException {

        // readCert returns null for a blank string or a failed parse, and that null is handed to
        // LocationTrustManager unchanged.
        mX509TrustManager = new LocationTrustManager(readCert(cert));

        SSLContext context = SSLContext.getInstance("TLS");
        // Null key managers mean no client certificate is offered, and a null SecureRandom selects
        // the default random source.
        context.init(null, new TrustManager[]{mX509TrustManager}, null);
        mSslSocketFactory = context.getSocketFactory();
    }

    public SSLSocketFactory getSslSocketFactory() {
        return mSslSocketFactory;
    }

    public static X509Certificate readCert(final String cert) {
        if (cert == null || cert.trim().isEmpty()) {
            return null;
        }
        InputStream is = new ByteArrayInputStream(cert.getBytes());
        X509Certificate result = null;
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            result = (X509Certificate) cf.generateCertificate(is);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (Throwable e) {
                // Ignore close exception
            }
        }
        return result;
    }
}
