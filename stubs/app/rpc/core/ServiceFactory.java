package app.rpc.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.didichuxing.foundation.net.http.HttpMethod;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.didichuxing.foundation.util.TypeResolver;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.annotations.Converter;
import app.annotations.Interceptors;
import app.annotations.ParamAlias;
import app.annotations.ParamKey;
import app.annotations.ParamName;
import app.annotations.RunOn;
import app.annotations.ServiceMethod;
import app.annotations.Tag;
import app.annotations.Timeouts;
import app.codec.BodyReader;
import app.net.rpc.RpcService;
import app.net.rpc.converter.FormConverter;
import app.net.rpc.converter.GsonConverter;
import app.net.rpc.okhttp.HttpRequest;
import app.net.rpc.okhttp.HttpResponse;
import app.net.rpc.okhttp.HttpRpc;
import app.net.rpc.okhttp.HttpRpcClient;
import app.rpc.Interceptor;
import app.rpc.Invoker;
import net.jalvovia.body.AbstractBody;
import net.jalvovia.body.Body;
import app.net.rpc.okhttp.annotation.ContentType;
import app.net.rpc.okhttp.annotation.RpcMarkerAnnotation;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;

/**
 * Stand-in for the RPC SDK's service factory (outside code). {@link #create} gives a working
 * implementation of an {@link RpcService} interface: each call becomes an HTTP request built from
 * the method's annotations (host + {@code @Tag} paths, {@code @ParamKey} path values,
 * {@code @ParamAlias} query, {@code @ParamName} body in the {@code @ContentType};
 * {@code @RpcMarkerAnnotation} or none is a GET), sent with okhttp; the answer goes to the
 * callback on the thread {@code @RunOn} names (main looper by default). The classes that
 * {@code @ServiceMethod} and {@code @Converter} name read the answer and write the body, as each
 * can (see {@link BodyReader}). Transport errors, non-2xx answers and unreadable answers reach
 * onFailure. Hosts go through {@link Backend}.
 */
public class ServiceFactory {

    /** Sends each request to the backend setting's host (see {@link Backend}) as it goes out. */
    static final OkHttpClient CLIENT = new OkHttpClient.Builder().addInterceptor(Backend.interceptor()).build();

    public ServiceFactory(Context context) {
    }

    /**
     * The HTTP client of the RPC layer for "http" or "https" (one client, okhttp picks the
     * transport by the URL); no other transport is had.
     */
    public HttpRpcClient getClient(String scheme) {
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            throw new IllegalArgumentException("no RPC client for " + scheme);
        }
        return new HttpRpcClient();
    }

    @SuppressWarnings("unchecked")
    public <T extends RpcService> T create(Class<T> clazz, String host) {
        return (T) Proxy.newProxyInstance(clazz.getClassLoader(), new Class<?>[]{clazz}, new Invocation(clazz, host));
    }

    static final class Invocation implements InvocationHandler {
        final Class<?> service;
        final String host;

        Invocation(Class<?> service, String host) {
            this.service = service;
            this.host = host;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            if (method.getDeclaringClass() == Object.class) {
                switch (method.getName()) {
                    case "equals": return proxy == args[0];
                    case "hashCode": return System.identityHashCode(proxy);
                    default: return service.getName() + "@" + host;
                }
            }
            int n = args == null ? 0 : args.length;
            RpcService.Callback<Object> callback = n > 0 && args[n - 1] instanceof RpcService.Callback
                    ? (RpcService.Callback<Object>) args[n - 1] : null;
            HttpRpc call;
            BodyReader[] codecs;
            try {
                codecs = codecs(method);
                Request request = request(method, args, callback == null ? n : n - 1, codecs);
                call = new HttpRpcClient(client(method), interceptors(method)).newCall(rpcRequest(request));
            } catch (Exception e) {
                if (callback == null) throw e;
                deliver(method, callback, null, new IOException(e));
                return null;
            }
            if (callback == null) {
                // no callback: a plain call that answers with the method's own type
                Type type = method.getGenericReturnType();
                try (HttpResponse r = call.execute()) {
                    return type == void.class ? null : answer(r, codecs, type);
                }
            }
            Type type = answerType(method, callback, n - 1);
            call.enqueue(new Invoker.Callback<HttpRequest, HttpResponse>() {
                @Override
                public void onFailure(HttpRequest q, IOException e) {
                    deliver(method, callback, null, e);
                }

                @Override
                public void onSuccess(HttpResponse r) {
                    Object value;
                    try {
                        value = answer(r, codecs, type);
                    } catch (IOException e) {
                        deliver(method, callback, null, e);
                        return;
                    } catch (RuntimeException e) {
                        deliver(method, callback, null, new IOException("can't read the answer", e));
                        return;
                    } finally {
                        try {
                            r.close();
                        } catch (IOException ignored) {
                            // the answer was read; a failed release changes nothing for the caller
                        }
                    }
                    deliver(method, callback, value, null);
                }
            });
            return null;
        }

        /**
         * The codecs the method names, the @ServiceMethod class first: it reads the answer and the
         * @Converter class writes the body when a class does both; the defaults come last.
         */
        static BodyReader[] codecs(Method method) throws Exception {
            ServiceMethod sm = method.getAnnotation(ServiceMethod.class);
            Converter c = method.getAnnotation(Converter.class);
            return new BodyReader[]{sm == null ? null : sm.value().newInstance(),
                    c == null ? null : c.value().newInstance(), new GsonConverter(), new FormConverter()};
        }

        Request request(Method method, Object[] args, int count, BodyReader[] codecs) throws Exception {
            // The host the code names: the interceptors see it, the transport sends to the setting's.
            String base = host == null || host.startsWith("/") ? Backend.rewrite(host)
                    : host.contains("://") ? host : "https://" + host;
            HttpUrl url = base == null ? null : HttpUrl.parse(base);
            if (url == null) {
                throw new IOException("no host for " + service.getName() + ": " + host);
            }
            StringBuilder path = new StringBuilder(url.encodedPath().replaceAll("/+$", ""));
            for (Tag tag : new Tag[]{service.getAnnotation(Tag.class), method.getAnnotation(Tag.class)}) {
                if (tag != null && !tag.value().isEmpty()) {
                    path.append(tag.value().startsWith("/") ? "" : "/").append(tag.value());
                }
            }
            Map<String, Object> query = new LinkedHashMap<>();
            Map<String, Object> body = new LinkedHashMap<>();
            Map<String, Object> keys = new LinkedHashMap<>();
            Annotation[][] all = method.getParameterAnnotations();
            for (int i = 0; i < count; i++) {
                Object v = args[i];
                if (v == null || v == org.json.JSONObject.NULL) continue;
                for (Annotation a : all[i]) {
                    if (a instanceof ParamAlias) put(query, ((ParamAlias) a).value(), v);
                    else if (a instanceof ParamName) put(body, ((ParamName) a).value(), v);
                    else if (a instanceof ParamKey) put(keys, ((ParamKey) a).value(), v);
                }
            }
            String p = path.toString();
            for (Map.Entry<String, Object> e : keys.entrySet()) {
                p = p.replace("{" + e.getKey() + "}", String.valueOf(e.getValue()));
            }
            HttpUrl.Builder ub = url.newBuilder().encodedPath(p.isEmpty() ? "/" : p);
            for (Map.Entry<String, Object> e : query.entrySet()) {
                ub.addQueryParameter(e.getKey(), FormConverter.text(e.getValue()));
            }
            Request.Builder rb = new Request.Builder().url(ub.build());
            String[] headers = {};
            ContentType post = method.getAnnotation(ContentType.class);
            RpcMarkerAnnotation get = method.getAnnotation(RpcMarkerAnnotation.class);
            if (get == null && post != null) {
                RequestBody rbody = null;
                for (BodyReader codec : new BodyReader[]{codecs[1], codecs[0], codecs[3]}) {
                    if (rbody == null && codec != null) rbody = codec.write(body, post.contentType());
                }
                rb.post(rbody);
                headers = post.headers();
            } else if (get != null) {
                headers = get.headers();
            }
            for (String h : headers) {
                int colon = h.indexOf(':');
                if (colon > 0) rb.addHeader(h.substring(0, colon).trim(), h.substring(colon + 1).trim());
            }
            return rb.build();
        }

        /** An unnamed map or bean spreads into its fields (a null field left out, as a bean's is); a repeated name collects its values. */
        static void put(Map<String, Object> into, String name, Object v) {
            if (name == null || name.isEmpty()) {
                GsonConverter.fields(v).forEach((k, x) -> { if (x != null) into.put(k, x); });
            } else {
                into.put(name, v);
            }
        }

        OkHttpClient client(Method method) {
            Timeouts t = method.getAnnotation(Timeouts.class);
            if (t == null) t = service.getAnnotation(Timeouts.class);
            if (t == null) return CLIENT;
            return CLIENT.newBuilder().connectTimeout(t.connectTimeout(), TimeUnit.MILLISECONDS)
                    .readTimeout(t.readTimeout(), TimeUnit.MILLISECONDS)
                    .writeTimeout(t.writeTimeout(), TimeUnit.MILLISECONDS).build();
        }

        /**
         * The app-wide interceptors, then those that @Interceptors names on the service, then on
         * the method, in the order written: each call runs through them before it is sent (see
         * HttpRpcClient).
         */
        @SuppressWarnings("unchecked")
        List<Interceptor<HttpRequest, HttpResponse>> interceptors(Method method) throws Exception {
            List<Interceptor<HttpRequest, HttpResponse>> list = HttpRpcClient.appInterceptors();
            for (Interceptors named : new Interceptors[]{service.getAnnotation(Interceptors.class),
                    method.getAnnotation(Interceptors.class)}) {
                if (named == null) continue;
                for (Class<? extends Interceptor> c : named.value()) {
                    java.lang.reflect.Constructor<? extends Interceptor> make = c.getDeclaredConstructor();
                    make.setAccessible(true);
                    list.add(make.newInstance());
                }
            }
            return list;
        }

        /** The call's request as the RPC layer's HttpRequest: URL, method, headers and body. */
        static HttpRequest rpcRequest(Request r) throws IOException {
            HttpRequest.RequestBuilder b = new HttpRequest.RequestBuilder().setUrl(r.url().toString());
            for (int i = 0; i < r.headers().size(); i++) {
                b.addHeader(r.headers().name(i), r.headers().value(i));
            }
            Body body = null;
            if (r.body() != null) {
                Buffer buffer = new Buffer();
                r.body().writeTo(buffer);
                MediaType type = r.body().contentType();
                body = AbstractBody.createBytes(type == null ? null
                        : net.web.http.entity.ContentType.parse(type.toString()), buffer.readByteArray());
            }
            return b.setMethodAndBody(HttpMethod.valueOf(r.method()), body).build();
        }

        static Object answer(HttpResponse r, BodyReader[] codecs, Type type) throws IOException {
            Body entity = r.getEntity();
            String text = entity == null ? "" : new String(entity.getContent().readAllBytes(), entity.getCharset());
            if (!r.isSuccessful()) {
                throw new IOException("HTTP " + r.getStatus() + " " + HttpUrl.get(r.getUrl()).encodedPath());
            }
            for (BodyReader codec : codecs) {
                Object value = codec == null ? BodyReader.NOT_READ : codec.read(text, type);
                if (value != BodyReader.NOT_READ) return value;
            }
            return text;
        }

        void deliver(Method method, RpcService.Callback<Object> callback, Object value, IOException error) {
            Runnable run = () -> {
                if (error != null) callback.onFailure(error);
                else callback.onSuccess(value);
            };
            if (thread(method) == ThreadType.WORKER) {
                run.run();
            } else {
                new Handler(Looper.getMainLooper()).post(run);
            }
        }

        ThreadType thread(Method method) {
            Annotation[][] all = method.getParameterAnnotations();
            if (all.length > 0) {
                for (Annotation a : all[all.length - 1]) {
                    if (a instanceof RunOn) return ((RunOn) a).value();
                }
            }
            RunOn on = service.getAnnotation(RunOn.class);
            return on == null ? ThreadType.MAIN : on.value();
        }

        /** The T of the callback: from the parameter's declared type, else from the callback's class. */
        static Type answerType(Method method, Object callback, int index) {
            Type declared = method.getGenericParameterTypes()[index];
            if (declared instanceof ParameterizedType) {
                Type t = ((ParameterizedType) declared).getActualTypeArguments()[0];
                if (t instanceof Class || t instanceof ParameterizedType || t instanceof GenericArrayType) return t;
            }
            return TypeResolver.resolveType(callback);
        }
    }
}
