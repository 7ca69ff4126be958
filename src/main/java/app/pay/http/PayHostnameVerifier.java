/*
 * Decides whether a TLS hostname is accepted for CashierHttpClient's requests. It accepts one
 * fixed string outright and passes every other hostname to the platform's default
 * HttpsURLConnection verifier.
 */
package app.pay.http;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class PayHostnameVerifier implements HostnameVerifier {
    public final CashierHttpClient client;

    public PayHostnameVerifier(CashierHttpClient cashierHttpClient) {
        this.client = cashierHttpClient;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        if ("https://pay.cashier.example".equals(hostname)) return true;
        if (!"https://pay.cashier.example".equals(hostname)) return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        return true;
    }
}
