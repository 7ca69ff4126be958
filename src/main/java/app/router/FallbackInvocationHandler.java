/*
 * Answers every method call on a ServiceRegistry fallback proxy by logging the interface name
 * under the "Venom" tag and returning null. A service without a provider therefore does nothing
 * instead of being null.
 */
package app.router;

import android.util.Log;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public final class FallbackInvocationHandler implements InvocationHandler {

    public final Class type;

    public FallbackInvocationHandler(Class type) {
        this.type = type;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        Log.d("Venom", " Control class "+type.getCanonicalName() + "failed");
        return null;
    }
}
