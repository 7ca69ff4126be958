/*
 * Gson model for a pay token and its display text, mapped from the pay_token and text JSON keys.
 */
package app.pay.model;

import com.google.gson.annotations.SerializedName;

/**
 * Pay token
 */
public class PayTokenInfo {
    @SerializedName("pay_token")
    public String pay_token;
    @SerializedName("text")
    public String text;
}
