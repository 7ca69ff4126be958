/*
 * Adds one constant key/value pair to every parameter set passed through this ParamsInterceptor.
 */
package app.config4;

import com.garmetro.garvilix.apollo.ApolloInitEntrance;

import lib.apollo.params.ParamsBuilder;
import lib.apollo.params.ParamsInterceptor;

public class ExtraParamsAppender extends ParamsInterceptor {
    public final ApolloInitEntrance apolloEntrance;

    public ExtraParamsAppender(ApolloInitEntrance apolloEntrance) {
        this.apolloEntrance = apolloEntrance;
    }

    @Override
    public void intercept(ParamsBuilder builder) {
        // The pair is the same on every call; nothing from the entrance or the request changes it.
        builder.put("extra_key", "extra_value");
    }
}
