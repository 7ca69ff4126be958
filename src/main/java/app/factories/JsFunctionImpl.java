package app.factories;

import app.web.bridge.JsFunction;

/**
 * The JsFunction the registry lists. A bridge host keys its functions by getName; this one is
 * known by its class's simple name, as no line of the app names it otherwise.
 */
public class JsFunctionImpl implements JsFunction {
    @Override
    public String getName() {
        return getClass().getSimpleName();
    }
}
