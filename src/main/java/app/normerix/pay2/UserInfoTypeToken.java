/*
 * Gson type token for a unified response carrying user info; the subclass preserves the generic
 * argument for runtime reflection.
 */
package app.normerix.pay2;

import com.google.gson.reflect.TypeToken;
import com.garmetro.finance.hebe.net.response.HebeUnifyResponse;
import com.garmetro.finance.hebe.net.response.HebeUserInfo;

public class UserInfoTypeToken extends TypeToken<HebeUnifyResponse<HebeUserInfo>> {
    public final UserInfoQueryCallback owner;

    public UserInfoTypeToken(UserInfoQueryCallback owner) {
        this.owner = owner;
    }
}
