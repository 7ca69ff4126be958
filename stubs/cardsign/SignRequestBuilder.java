/*
 * Part of the card SDK's sign client (outside code, written from its caller CardFormManager): the
 * card fields sealed for the server under its public key, in the card gateway encrypter's form
 * (b.a.a.b.a_2: JSON, AES-GCM, the AES key under RSA-OAEP).
 */
package cardsign;

import java.util.Date;

import b.a.a.b.a_2;

public class SignRequestBuilder extends a_2 {

    public void setCardNumber(String cardNumber) {
        f(cardNumber);
    }

    public void setExpiryMonth(String month) {
        d(month);
    }

    public void setExpiryYear(String year) {
        e(year);
    }

    public void setGenerationTime(Date time) {
        a(time);
    }

    public void setUserName(String userName) {
        b(userName);
    }

    public void setChannel(String channel) {
        put("channel", channel);
    }

    /** The fields sealed under the server's Base64 X.509 public key. */
    public String encrypt(String publicKey) throws Exception {
        return a(publicKey);
    }
}
