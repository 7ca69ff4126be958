/*
 * Gson type token for the base response, used by the simple response callback when decoding JSON
 * replies.
 */
package app.normerix.pay2;

import com.google.gson.reflect.TypeToken;
import com.garmetro.finance.hebe.net.response.HebeBaseResponse;

public class SimpleResponseTypeToken extends TypeToken<HebeBaseResponse> {
    public final SimpleResponseCallback owner;

    public SimpleResponseTypeToken(SimpleResponseCallback owner) {
        this.owner = owner;
    }

}
