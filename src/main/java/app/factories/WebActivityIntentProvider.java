/*
 * Factory for the fourth and last AbsPlatformWebPageProxy provider; each call() builds a new
 * WebActivityIntent.
 */
package app.factories;

import com.didi.universal.pay.sdk.web.WebActivityIntent;

import java.util.concurrent.Callable;

public final class WebActivityIntentProvider implements Callable<WebActivityIntent> {
    @Override
    public WebActivityIntent call() throws Exception {
        return new WebActivityIntent();
    }
}
