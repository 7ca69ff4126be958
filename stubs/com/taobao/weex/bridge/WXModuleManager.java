/* Stand-in for the Weex engine's module registry (outside code, not served): module classes by
 * name (WXSDKEngine.registerModule), one module object per page and name, and the dispatch of a
 * call to the module's @JSMethod method (by name or alias) with the arguments converted to its
 * parameter types (JSON objects and arrays, strings, numbers, booleans, JSCallback). */
package com.taobao.weex.bridge;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WXModuleManager {
    private static final Map<String, Class<? extends WXModule>> MODULES = new ConcurrentHashMap<>();
    private static final Map<String, Map<String, WXModule>> PAGE_MODULES = new ConcurrentHashMap<>();

    public static void register(String name, Class<? extends WXModule> moduleClass) {
        MODULES.put(name, moduleClass);
    }

    public static Class<? extends WXModule> getModuleClass(String name) {
        return MODULES.get(name);
    }

    /** The page's module of that name, made on first use; null if none is registered. */
    public static WXModule getModule(String instanceId, String name) {
        Class<? extends WXModule> cls = MODULES.get(name);
        WXSDKInstance instance = WXSDKManager.getInstance().getSDKInstance(instanceId);
        if (cls == null || instance == null) {
            return null;
        }
        Map<String, WXModule> modules = PAGE_MODULES.computeIfAbsent(instanceId, k -> new ConcurrentHashMap<>());
        WXModule module = modules.get(name);
        if (module == null || module.getClass() != cls) {
            try {
                module = cls.getConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("module " + name + " can't be made", e);
            }
            module.mWXSDKInstance = instance;
            modules.put(name, module);
        }
        return module;
    }

    /** The page's modules made so far. */
    public static List<WXModule> getModules(String instanceId) {
        Map<String, WXModule> modules = PAGE_MODULES.get(instanceId);
        return modules == null ? new ArrayList<WXModule>() : new ArrayList<>(modules.values());
    }

    public static void destroyInstanceModules(String instanceId) {
        PAGE_MODULES.remove(instanceId);
    }

    /** The method a page may call under that name, or null. */
    public static Method findMethod(Class<?> cls, String methodName) {
        for (Method m : cls.getMethods()) {
            if (methodName.equals(jsName(m))) {
                return m;
            }
        }
        return null;
    }

    /** The name a page calls the method by: its @JSMethod's alias or its own name, the mark taken
     * from the method or from the one it overrides; null if it is not marked. */
    public static String jsName(Method m) {
        for (Class<?> c = m.getDeclaringClass(); c != null; c = c.getSuperclass()) {
            try {
                JSMethod mark = c.getDeclaredMethod(m.getName(), m.getParameterTypes()).getAnnotation(JSMethod.class);
                if (mark != null) {
                    return "_".equals(mark.alias()) || mark.alias().isEmpty() ? m.getName() : mark.alias();
                }
            } catch (NoSuchMethodException e) {
                // not declared here: look further up
            }
        }
        return null;
    }

    public static Object callModuleMethod(String instanceId, String moduleName, String methodName, Object[] args) {
        WXModule module = getModule(instanceId, moduleName);
        if (module == null) {
            throw new IllegalArgumentException("no module " + moduleName);
        }
        Method method = findMethod(module.getClass(), methodName);
        if (method == null) {
            throw new IllegalArgumentException("no method " + moduleName + "." + methodName);
        }
        Class<?>[] types = method.getParameterTypes();
        Object[] values = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            if (i < args.length && args[i] instanceof JSCallback && types[i] == String.class) {
                values[i] = module.mWXSDKInstance.keepCallback((JSCallback) args[i]);
            } else {
                values[i] = i < args.length ? convert(args[i], types[i]) : null;
            }
        }
        try {
            return method.invoke(module, values);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new IllegalStateException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static Object convert(Object value, Class<?> type) {
        if (value == null) {
            return type.isPrimitive() ? (type == boolean.class ? Boolean.FALSE : convert(0, type)) : null;
        }
        if (type.isInstance(value) && !(value instanceof Map && type == JSONObject.class)) {
            return value;
        }
        if (type == String.class) {
            return value instanceof Map || value instanceof List ? JSON.toJSONString(value) : String.valueOf(value);
        }
        if (type == JSONObject.class) {
            return value instanceof Map ? new JSONObject((Map<String, Object>) value) : JSON.parseObject(String.valueOf(value));
        }
        if (type == JSONArray.class) {
            return value instanceof List ? new JSONArray((List<Object>) value) : JSON.parseArray(String.valueOf(value));
        }
        if (type == Map.class && value instanceof String) {
            return JSON.parseObject((String) value);
        }
        if (value instanceof Number || value instanceof String) {
            double d = value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble((String) value);
            if (type == int.class || type == Integer.class) return (int) d;
            if (type == long.class || type == Long.class) return (long) d;
            if (type == float.class || type == Float.class) return (float) d;
            if (type == double.class || type == Double.class) return d;
        }
        if (type == boolean.class || type == Boolean.class) {
            return Boolean.parseBoolean(String.valueOf(value));
        }
        return value;
    }
}
