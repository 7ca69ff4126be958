package com.didichuxing.foundation.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;

import app.net.rpc.RpcService;

/**
 * Stand-in for the RPC SDK's type helper (outside code): the answer type T that a callback object
 * takes, read from the generic interfaces and superclasses of its class.
 */
public final class TypeResolver {

    private TypeResolver() {
    }

    /** @return the T of the {@link RpcService.Callback} the object implements, or Object */
    public static Type resolveType(Object callback) {
        Type t = resolve(callback.getClass(), new HashMap<>());
        return t == null ? Object.class : t;
    }

    static Type resolve(Type type, Map<TypeVariable<?>, Type> vars) {
        Class<?> raw;
        if (type instanceof ParameterizedType) {
            ParameterizedType pt = (ParameterizedType) type;
            raw = (Class<?>) pt.getRawType();
            TypeVariable<?>[] params = raw.getTypeParameters();
            Type[] actual = pt.getActualTypeArguments();
            for (int i = 0; i < params.length; i++) {
                Type a = actual[i];
                vars.put(params[i], a instanceof TypeVariable && vars.containsKey(a) ? vars.get(a) : a);
            }
            if (raw == RpcService.Callback.class) {
                Type t = vars.get(params[0]);
                return t instanceof TypeVariable ? null : t;
            }
        } else if (type instanceof Class) {
            raw = (Class<?>) type;
        } else {
            return null;
        }
        for (Type i : raw.getGenericInterfaces()) {
            Type t = resolve(i, vars);
            if (t != null) return t;
        }
        return raw.getGenericSuperclass() == null ? null : resolve(raw.getGenericSuperclass(), vars);
    }
}
