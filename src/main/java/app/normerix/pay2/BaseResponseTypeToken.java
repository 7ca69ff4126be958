/*
 * Gson type token for the base response; subclassing TypeToken lets Gson read the type argument at
 * runtime.
 */
package app.normerix.pay2;

import com.google.gson.reflect.TypeToken;
import com.garmetro.finance.hebe.net.response.HebeBaseResponse;

public class BaseResponseTypeToken extends TypeToken<HebeBaseResponse> {
    public final BaseResponseCallback owner;

    public BaseResponseTypeToken(BaseResponseCallback owner) {
        this.owner = owner;
    }

}
