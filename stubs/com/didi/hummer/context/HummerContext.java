/* Stand-in for the Hummer engine's page context (outside code by this product's maker, not
 * rebuilt): runs a page's script in a JavaScript engine (Rhino) where each registered component is
 * a global object; a call of one of its @JsMethod methods runs that Java method with the script's
 * arguments (numbers, strings, booleans, objects as maps, arrays as lists, functions as the
 * single-method callback interface the parameter names) and hands its result back to the script.
 * Instance methods run on one instance of the component per page (made with no arguments or with
 * the page's Android context); assigning a @JsProperty sets it through its setter; a page makes a
 * view component with new X(...) (made, not drawn: the renderer is not rebuilt). The context is an
 * Android context over the page's. */
package com.didi.hummer.context;

import android.content.Context;

import com.didi.hummer.annotation.JsMethod;
import com.didi.hummer.annotation.JsProperty;
import com.didi.hummer.register.HummerRegister;

import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HummerContext extends android.content.ContextWrapper implements app.sdk.hybrid.engine.HummerEngine {

    public final Context context;
    private final ScriptableObject scope;
    private final Map<Class<?>, Object> instances = new HashMap<>();

    public HummerContext(Context context) {
        super(context);
        this.context = context;
        org.mozilla.javascript.Context cx = enter();
        try {
            scope = cx.initStandardObjects();
        } finally {
            org.mozilla.javascript.Context.exit();
        }
        registerComponents();
    }

    /** Hands this page a component (a @Component class) under its name, as a module's generated
     * registry does for its components. */
    public void register(Class<?> componentClass) {
        com.didi.hummer.annotation.Component c = componentClass.getAnnotation(com.didi.hummer.annotation.Component.class);
        String name = c == null || c.value().isEmpty() ? componentClass.getSimpleName() : c.value();
        enter();
        try {
            ScriptableObject.putProperty(scope, name, componentObject(componentClass));
        } finally {
            org.mozilla.javascript.Context.exit();
        }
    }

    /** Hands the page each component registered (HummerRegister) that it doesn't have yet. */
    public void registerComponents() {
        enter();
        try {
            for (Map.Entry<String, Class<?>> e : HummerRegister.components().entrySet()) {
                if (!ScriptableObject.hasProperty(scope, e.getKey())) {
                    ScriptableObject.putProperty(scope, e.getKey(), componentObject(e.getValue()));
                }
            }
        } finally {
            org.mozilla.javascript.Context.exit();
        }
    }

    private static org.mozilla.javascript.Context enter() {
        org.mozilla.javascript.Context cx = org.mozilla.javascript.Context.enter();
        cx.setOptimizationLevel(-1);
        return cx;
    }

    /** Runs a page's script; its result as a Java value. */
    public Object evaluate(String script, String name) {
        org.mozilla.javascript.Context cx = enter();
        try {
            return toJava(cx.evaluateString(scope, script, name, 1, null));
        } finally {
            org.mozilla.javascript.Context.exit();
        }
    }

    /** Calls a function the page's script defined; null when it defined none. */
    public Object callFunction(String name, Object... args) {
        Object f = ScriptableObject.getProperty(scope, name);
        return f instanceof Function ? callJs((Function) f, args) : null;
    }

    public void release() {
        instances.clear();
    }

    /** The page's end: its onDestroy function, then its components are dropped. */
    public void onDestroy() {
        callFunction("onDestroy");
        release();
    }

    /** Sets a global of the page's script. */
    public void put(String name, Object value) {
        enter();
        try {
            ScriptableObject.putProperty(scope, name, org.mozilla.javascript.Context.javaToJS(value, scope));
        } finally {
            org.mozilla.javascript.Context.exit();
        }
    }

    /** Gives the page's script a global function that runs native code with the script's arguments
     * (a function among them as the engine's callback). */
    public void putFunction(String name, final java.util.function.Function<Object[], Object> function) {
        ScriptableObject.putProperty(scope, name, new BaseFunction() {
            @Override
            public Object call(org.mozilla.javascript.Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
                Object[] values = new Object[args.length];
                for (int i = 0; i < args.length; i++) {
                    // a function of the script comes as the engine's callback (f.e.w.y.c.a)
                    values[i] = args[i] instanceof Function ? convert(args[i], f.e.w.y.c.a.class) : toJava(args[i]);
                }
                return org.mozilla.javascript.Context.javaToJS(function.apply(values), scope);
            }
        });
    }

    private Object callJs(Function f, Object[] args) {
        org.mozilla.javascript.Context cx = enter();
        try {
            Object[] jsArgs = new Object[args == null ? 0 : args.length];
            for (int i = 0; i < jsArgs.length; i++) {
                jsArgs[i] = org.mozilla.javascript.Context.javaToJS(args[i], scope);
            }
            return toJava(f.call(cx, scope, scope, jsArgs));
        } finally {
            org.mozilla.javascript.Context.exit();
        }
    }

    /** A component as the page sees it: its @JsMethod methods (static ones, and instance ones on the
     * page's one instance), its @JsProperty fields, and a constructor (new X(...)) for a view
     * component made with the page's context and the call's arguments. */
    private BaseFunction componentObject(final Class<?> componentClass) {
        BaseFunction object = new BaseFunction() {
            @Override
            public void put(String name, Scriptable start, Object value) {
                Field field = propertyField(componentClass, name);
                if (field == null) {
                    super.put(name, start, value);
                    return;
                }
                setProperty(componentClass, field, value);
            }

            @Override
            public Scriptable construct(org.mozilla.javascript.Context cx, Scriptable scope, Object[] args) {
                Object made = create(componentClass, args);
                NativeObject instance = new Instance(made);
                bindMethods(instance, componentClass, made);
                return instance;
            }
        };
        bindMethods(object, componentClass, null);
        return object;
    }

    /** A component made by the page (new X(...)); native code gets the Java object back. */
    private static final class Instance extends NativeObject implements org.mozilla.javascript.Wrapper {
        final Object component;

        Instance(Object component) {
            this.component = component;
        }

        @Override
        public Object unwrap() {
            return component;
        }
    }

    private void bindMethods(ScriptableObject object, final Class<?> componentClass, final Object target) {
        for (final Method method : componentClass.getMethods()) {
            JsMethod jsMethod = method.getAnnotation(JsMethod.class);
            if (jsMethod == null) {
                continue;
            }
            String name = jsMethod.value().isEmpty() ? method.getName() : jsMethod.value();
            ScriptableObject.putProperty(object, name, new BaseFunction() {
                @Override
                public Object call(org.mozilla.javascript.Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
                    return org.mozilla.javascript.Context.javaToJS(invoke(componentClass, method, args, target), scope);
                }
            });
        }
    }

    /** A view component: its constructor taking the page's context, the call's arguments as an
     * EvalResult, then each argument by its type. */
    private Object create(Class<?> componentClass, Object[] args) {
        for (java.lang.reflect.Constructor<?> c : componentClass.getConstructors()) {
            Class<?>[] types = c.getParameterTypes();
            if (types.length < 2 || !types[0].isInstance(this)
                    || !platform.core.engine.script.value.EvalResult.class.isAssignableFrom(types[1])) {
                continue;
            }
            Object[] values = new Object[types.length];
            values[0] = this;
            List<Object> all = new ArrayList<>();
            for (Object a : args) {
                all.add(toJava(a));
            }
            values[1] = evalResult(types[1], all);
            for (int i = 2; i < types.length; i++) {
                Object v = i - 2 < args.length ? convert(args[i - 2], types[i]) : null;
                values[i] = v == null && types[i].isPrimitive() ? primitiveDefault(types[i]) : v;
            }
            try {
                Object made = c.newInstance(values);
                if (made instanceof common.core.engine.ui.component.base.BaseComponent) {
                    ((common.core.engine.ui.component.base.BaseComponent<?>) made).onCreate();
                }
                return made;
            } catch (ReflectiveOperationException e) {
                Throwable cause = e.getCause() != null ? e.getCause() : e;
                throw org.mozilla.javascript.Context.reportRuntimeError("new " + componentClass.getSimpleName() + ": " + cause);
            }
        }
        throw org.mozilla.javascript.Context.reportRuntimeError(componentClass.getSimpleName() + " can't be made by a page");
    }

    /** A script value as the engine's EvalResult (or its form the parameter names). */
    private static Object evalResult(Class<?> type, Object value) {
        try {
            return type.getConstructor(Object.class).newInstance(value);
        } catch (ReflectiveOperationException e) {
            throw org.mozilla.javascript.Context.reportRuntimeError(type.getSimpleName() + ": " + e);
        }
    }

    private static Object primitiveDefault(Class<?> type) {
        if (type == boolean.class) return false;
        if (type == float.class) return 0f;
        if (type == double.class) return 0d;
        if (type == long.class) return 0L;
        if (type == char.class) return (char) 0;
        if (type == byte.class) return (byte) 0;
        if (type == short.class) return (short) 0;
        return 0;
    }

    /** The page's one instance of a component: made with no arguments, or with the page's context. */
    private Object instance(Class<?> componentClass) throws ReflectiveOperationException {
        Object target = instances.get(componentClass);
        if (target == null) {
            try {
                target = componentClass.getConstructor().newInstance();
            } catch (NoSuchMethodException e) {
                target = componentClass.getConstructor(Context.class).newInstance(context);
            }
            instances.put(componentClass, target);
        }
        return target;
    }

    private static Field propertyField(Class<?> componentClass, String name) {
        for (Field field : componentClass.getFields()) {
            JsProperty p = field.getAnnotation(JsProperty.class);
            if (p != null && name.equals(p.value().isEmpty() ? field.getName() : p.value())) {
                return field;
            }
        }
        return null;
    }

    /** A page's assignment to a @JsProperty: through the component's setter when it has one. */
    private void setProperty(Class<?> componentClass, Field field, Object value) {
        Object converted = convert(value, field.getType());
        String setter = "set" + Character.toUpperCase(field.getName().charAt(0)) + field.getName().substring(1);
        try {
            Object target = Modifier.isStatic(field.getModifiers()) ? null : instance(componentClass);
            try {
                componentClass.getMethod(setter, field.getType()).invoke(target, converted);
            } catch (NoSuchMethodException e) {
                field.set(target, converted);
            }
        } catch (ReflectiveOperationException e) {
            throw org.mozilla.javascript.Context.reportRuntimeError(componentClass.getSimpleName() + "."
                    + field.getName() + ": " + e);
        }
    }

    private Object invoke(Class<?> componentClass, Method method, Object[] args, Object bound) {
        Class<?>[] types = method.getParameterTypes();
        Object[] values = new Object[types.length];
        // a first parameter naming the page's context (HummerEngine) gets this page, not a script argument
        int first = types.length > 0 && types[0] == app.sdk.hybrid.engine.HummerEngine.class ? 1 : 0;
        if (first == 1) {
            values[0] = this;
        }
        for (int i = first; i < types.length; i++) {
            values[i] = i - first < args.length ? convert(args[i - first], types[i]) : null;
        }
        try {
            Object target = null;
            if (!Modifier.isStatic(method.getModifiers())) {
                target = bound != null ? bound : instance(componentClass);
            }
            return method.invoke(target, values);
        } catch (ReflectiveOperationException e) {
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            throw org.mozilla.javascript.Context.reportRuntimeError(componentClass.getSimpleName() + "."
                    + method.getName() + ": " + cause);
        }
    }

    private Object convert(Object value, Class<?> type) {
        if (value instanceof Function && type.isInterface()) {
            final Function f = (Function) value;
            return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, m, a) -> {
                if (m.getDeclaringClass() == Object.class) {
                    return m.getName().equals("equals") ? proxy == a[0] : m.getName().equals("hashCode")
                            ? System.identityHashCode(proxy) : f.toString();
                }
                if (m.isVarArgs() && a != null && a.length > 0) {
                    // a call(Object... args) reaches the script with each arg, not one array
                    Object[] rest = (Object[]) a[a.length - 1];
                    Object[] flat = new Object[a.length - 1 + (rest == null ? 0 : rest.length)];
                    System.arraycopy(a, 0, flat, 0, a.length - 1);
                    if (rest != null) {
                        System.arraycopy(rest, 0, flat, a.length - 1, rest.length);
                    }
                    a = flat;
                }
                Object r = callJs(f, a);
                return m.getReturnType() == void.class ? null : r;
            });
        }
        Object java = toJava(value);
        if (platform.core.engine.script.value.EvalResult.class.isAssignableFrom(type)) {
            return evalResult(type, java);
        }
        if (java instanceof Number) {
            Number n = (Number) java;
            if (type == int.class || type == Integer.class) return n.intValue();
            if (type == long.class || type == Long.class) return n.longValue();
            if (type == float.class || type == Float.class) return n.floatValue();
            if (type == double.class || type == Double.class) return n.doubleValue();
            if (type == String.class) return String.valueOf(java);
        }
        if (type == String.class && java != null && !(java instanceof String)) {
            return String.valueOf(java);
        }
        return java;
    }

    private static Object toJava(Object value) {
        if (value == null || value instanceof org.mozilla.javascript.Undefined) {
            return null;
        }
        if (value instanceof org.mozilla.javascript.Wrapper) {
            return ((org.mozilla.javascript.Wrapper) value).unwrap();
        }
        if (value instanceof NativeArray) {
            List<Object> list = new ArrayList<>();
            for (Object o : (NativeArray) value) {
                list.add(toJava(o));
            }
            return list;
        }
        if (value instanceof NativeObject) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<Object, Object> e : ((NativeObject) value).entrySet()) {
                map.put(String.valueOf(e.getKey()), toJava(e.getValue()));
            }
            return map;
        }
        if (value instanceof CharSequence) {
            return value.toString();
        }
        return value;
    }
}
