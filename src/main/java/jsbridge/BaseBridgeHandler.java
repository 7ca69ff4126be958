/*
 * Base for bridge handlers that answer asynchronously. handle stores the JS callback and calls
 * convert, which starts a BridgeInvokeThread and returns null at once. That thread decodes the
 * JSON into the subclass's type argument, calls buildResult and sends the result to the callback.
 * The callback is one field per instance, so a second handle call made before the thread reads it
 * replaces the first.
 */
package jsbridge;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.bridge.JSCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

public abstract class BaseBridgeHandler<TransformedParams>
    implements ResultConverter<JSONObject, Map<String, Object>> {
    public JSCallback callback;

    /**
     * Static entry point that lets BridgeInvokeThread reach the private resolver.
     */
    public static Class paramClassOf(BaseBridgeHandler handler) {
        return handler.resolveParamsClass();
    }

    public abstract Map<String, Object> buildResult(TransformedParams transformedParams);

    @Override
    public Map<String, Object> convert(JSONObject jsonObject) {
        new BridgeInvokeThread(this, jsonObject).start();
        return null;
    }

    public Map<String, Object> handle(JSONObject params, JSCallback callback) {
        this.callback = callback;
        return convert(params);
    }

    // Resolves the class of the generic parameter declared by the concrete subclass.
    private Class<TransformedParams> resolveParamsClass() {
        Type superType = this.getClass().getGenericSuperclass();
        // A raw subclass has a plain Class as its generic superclass, so it gets null here, and
        // its buildResult then receives null.
        if (superType instanceof ParameterizedType) {
            Type[] typeArguments = ((ParameterizedType)superType).getActualTypeArguments();
            if (typeArguments != null && typeArguments.length > 0) {
                // A class argument prints as, for example, "class a.b.C", which splits into
                // "class" and "a.b.C". The second part is the name given to Class.forName.
                String[] parts = typeArguments[0].toString().split(" ");
                if (parts.length > 1) {
                    try {
                        Class paramClass = Class.forName(parts[1]);
                        return paramClass;
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return null;
    }
}
