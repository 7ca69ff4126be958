/*
 * Gson TypeToken subclass that captures the generic type ArrayList<CountryRule>, letting Gson
 * deserialize a JSON array into that list type; it also keeps a manager reference.
 */
package login.country;

import com.didi.unifylogin.base.net.pojo.response.CountryListResponse;
import com.didi.unifylogin.country.CountryManager;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class CountryRuleTypeToken extends TypeToken<ArrayList<CountryListResponse.CountryRule>> {

    public final CountryManager manager;

    public CountryRuleTypeToken(CountryManager manager) {
        this.manager = manager;
    }

}
