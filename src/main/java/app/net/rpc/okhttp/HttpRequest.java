/*
 * Holds an immutable HTTP request and its builder. buildRequest reads the annotations on a service
 * interface and one of its methods, together with the call arguments. From them it composes the
 * URL (base URL, Tag paths, query parameters, path placeholders) and picks the HTTP method,
 * headers, body converter, response reader class and return type. HttpRequest copies every builder
 * field in its constructor, and newBuilder copies them back, so requests are changed by
 * rebuilding. The tag defaults to the request itself.
 */
package app.net.rpc.okhttp;

import android.net.Uri;
import android.text.TextUtils;

import app.annotations.Converter;
import app.annotations.ParamAlias;
import app.annotations.ParamKey;
import app.annotations.ParamName;
import app.annotations.ServiceMethod;
import app.annotations.Tag;
import app.mapping.ReflectiveMapper;
import app.net.rpc.okhttp.annotation.ContentType;
import app.net.rpc.okhttp.annotations.DeleteMethod;
import app.net.rpc.okhttp.annotations.HeadMethod;
import app.net.rpc.okhttp.annotations.PatchMethod;
import app.net.rpc.okhttp.annotations.PutMethod;
import app.net.rpc.okhttp.annotation.RpcMarkerAnnotation;
import app.rpc.Entity;
import app.rpc.Invoker;
import app.rpc.Request;
import app.rpc.Response;
import app.net.rpc.RpcService;
import net.jalvovia.body.Body;
import net.jalvovia.body.Header;
import net.jalvovia.body.HttpHeaders;
import net.jalvovia.body.JsonResponseConverter;
import net.jalvovia.converter.BodyConverter;
import net.jalvovia.converter.BodyReader;

import com.didichuxing.foundation.net.http.HttpMethod;
import com.didichuxing.foundation.util.TypeResolver;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class HttpRequest extends RpcMessage implements Request {

  public final HttpMethod method;

  // 序列化器
  public final BodyConverter<?> converter;

  // 解析器类型
  public final Class<? extends BodyReader> parserClass;

  // 返回值类型
  public Type                 returnType;

  // 请求标识
  public final Object                 tag;

  // 服务提供者调用实现
  public final Invoker<?, ?> invoker;

  /**
   * The ConstructorTag argument is ignored; this overload only delegates to the single-argument
   * constructor.
   */
  public HttpRequest(RequestBuilder builder, ConstructorTag constructorTag) {
    this(builder);
  }

  public HttpRequest(RequestBuilder builder) {
    super(builder);
    this.converter = builder.converter;
    this.parserClass = builder.parserClass;
    this.returnType = builder.returnType;
    this.method = builder.method;
    this.invoker = builder.invoker;
    // Without an explicit tag the request tags itself, so getTag never returns null.
    if(builder.tag != null){
      tag = builder.tag;
    }else{
      tag = this;
    }
  }

  public Class<? extends BodyReader> getParserClass() {
    return parserClass;
  }

  public Type getReturnType() {
    return returnType;
  }

  public HttpMethod getMethod() {
    return method;
  }

  @Override
  public Object getTag(){
    return tag;
  }

  public boolean isHttps(){
    int pos = url.indexOf(':');
    if(pos >= 0){
      String scheme = url.substring(0, pos);
      return "https".equalsIgnoreCase(scheme);
    }
    return false;
  }

  /**
   * The copy takes the resolved tag, so a rebuilt request keeps this request, or its explicit tag,
   * as its tag.
   */
  @Override
  public RequestBuilder newBuilder() {
    return new RequestBuilder(this);
  }

  public BodyConverter<?> getConverter(){
    return converter;
  }

  @Override
  public HttpRpc getInvocation() {
    return (HttpRpc)invoker;
  }

  /**
   * Mutable counterpart of HttpRequest. Its setters return this for chaining, and build()
   * snapshots the current fields into a new request.
   */
  public static final class RequestBuilder extends RpcMessageBuilder<HttpRequest> implements Request.RequestBuilder {

    /**
     * GET stays the method until a verb setter or buildRequest changes it.
     */
    public HttpMethod                   method     = HttpMethod.GET;

    public BodyConverter converter;

    public Class<? extends BodyReader> parserClass;

    public Type                         returnType;

    public Object                       tag;

    public Invoker<?, ?>                invoker;

    public RequestBuilder(HttpRequest request, ConstructorTag constructorTag){
      this(request);
    }

    public RequestBuilder(){}

    public RequestBuilder(HttpRequest request){
      this.url = request.url;
      this.method = request.getMethod();
      this.headers.addAll(request.headers);
      this.body = request.body;
      this.converter = request.converter;
      this.parserClass = request.parserClass;
      this.returnType = request.returnType;
      // Reads the tag through getTag, so a request that tagged itself becomes the explicit tag of
      // every copy.
      this.tag = request.getTag();
      this.invoker = request.invoker;
    }

    @Override
    public RequestBuilder addHeader(String name, String value) {
      super.addHeader(name, value);
      return this;
    }

    @Override
    public RequestBuilder addHeaders(Iterable<Header> headers) {
      super.addHeaders(headers);
      return this;
    }

    @Override
    public RequestBuilder addHeaderArray(Header... headers) {
      super.addHeaderArray(headers);
      return this;
    }

    @Override
    public RequestBuilder setEntity(Entity entity) {
      super.setEntity(entity);
      return this;
    }

    @Override
    public RequestBuilder setUrl(String url) {
      this.url = url;
      return this;
    }

    public RequestBuilder setMethodAndBody(HttpMethod method, Body body){
      // A null method falls back to GET. The body is stored as given, even for a method that
      // carries no body.
      this.method = method != null ? method : HttpMethod.GET;
      return setBody(body);
    }

    @Override
    public RequestBuilder setBody(Body body) {
      super.setBody(body);
      return this;
    }

    /**
     * The verb shorthands below all go through setMethodAndBody, and the ...At variants replace
     * the URL first. GET, HEAD and the one-argument delete pass a null body, clearing any body set
     * earlier.
     */
    public RequestBuilder get(){
      return setMethodAndBody(HttpMethod.GET, null);
    }

    public RequestBuilder getAt(String url) {
      return setUrl(url).setMethodAndBody(HttpMethod.GET, null);
    }

    public RequestBuilder head() {
      return setMethodAndBody(HttpMethod.HEAD, null);
    }

    public RequestBuilder headAt(String url) {
      return setUrl(url).setMethodAndBody(HttpMethod.HEAD, null);
    }

    public RequestBuilder postBody(Body body) {
      return setMethodAndBody(HttpMethod.POST, body);
    }

    public RequestBuilder postAt(String url, Body body) {
      return setUrl(url).setMethodAndBody(HttpMethod.POST, body);
    }

    public RequestBuilder putBody(Body body) {
      return setMethodAndBody(HttpMethod.PUT, body);
    }

    public RequestBuilder putAt(String url, Body body) {
      return setUrl(url).setMethodAndBody(HttpMethod.PUT, body);
    }

    public RequestBuilder delete(){
      return setMethodAndBody(HttpMethod.DELETE, null);
    }

    public RequestBuilder deleteAt(String url) {
      return setUrl(url).setMethodAndBody(HttpMethod.DELETE, null);
    }

    public RequestBuilder deleteBody(Body body) {
      return setMethodAndBody(HttpMethod.DELETE, body);
    }

    public RequestBuilder deleteAt(String url, Body body) {
      return setUrl(url).setMethodAndBody(HttpMethod.DELETE, body);
    }

    public RequestBuilder patchBody(Body body) {
      return setMethodAndBody(HttpMethod.PATCH, body);
    }

    public RequestBuilder patchAt(String url, Body body) {
      return setUrl(url).setMethodAndBody(HttpMethod.PATCH, body);
    }

    @Override
    public RequestBuilder setTag(Object tag) {
      this.tag = tag;
      return this;
    }

    @Override
    public RequestBuilder setInvoker(Invoker<? extends Request, ? extends Response> invoker) {
      this.invoker = invoker;
      return this;
    }

    /**
     * Turns one call on a service interface into request fields. Tag paths are appended before
     * query and path parameters, because placeholder substitution rescans the whole path built so
     * far. this.converter is assigned before the ContentBody that receives this builder is
     * created.
     */
    @Override
    public RequestBuilder buildRequest(Class<? extends RpcService> serviceClass, Method method, Object... args) {

      // this.url must already hold the base URL. Its encoded parts are copied into a fresh
      // Uri.Builder so that the Tag paths extend its path.
      Uri tmpUri = Uri.parse(this.url);
      Uri.Builder uriBuilder = new Uri.Builder();
      uriBuilder.scheme(tmpUri.getScheme());
      uriBuilder.encodedAuthority(tmpUri.getEncodedAuthority());
      uriBuilder.encodedPath(tmpUri.getEncodedPath());
      uriBuilder.encodedQuery(tmpUri.getEncodedQuery());
      uriBuilder.encodedFragment(tmpUri.getEncodedFragment());

      Tag serviceTag = null;
      if(serviceClass.isAnnotationPresent(Tag.class)){
        serviceTag = serviceClass.getAnnotation(Tag.class);
        String serviceUrl = serviceTag.value();
        if(!TextUtils.isEmpty(serviceUrl)){
          // Splitting on "/" and skipping empty pieces ignores leading and doubled slashes, so
          // "/a//b" adds the segments a and b.
          String[] paths = serviceUrl.split("/");
          if(paths != null && paths.length > 0){
            for(String path : paths){
              if(!TextUtils.isEmpty(path)){
                uriBuilder.appendPath(path);
              }
            }
            // A trailing slash in the Tag is kept by appending an empty segment. For example, base
            // path "/api" with Tag "user/" gives "/api/user/" rather than "/api/user".
            if(serviceUrl.endsWith("/")){
              uriBuilder.appendPath("");
            }
          }
        }
      }

      // The method Tag is handled like the service Tag and is appended after it. For example,
      // "/api" + "user" + "info" gives "/api/user/info".
      if(method.isAnnotationPresent(Tag.class)){
        Tag methodTag = method.getAnnotation(Tag.class);
        String methodUrl = methodTag.value();
        if(!TextUtils.isEmpty(methodUrl)){
          String[] paths = methodUrl.split("/");
          if(paths != null && paths.length > 0){
            for(String path : paths){
              if(!TextUtils.isEmpty(path)){
                uriBuilder.appendPath(path);
              }
            }
            if(methodUrl.endsWith("/")){
              uriBuilder.appendPath("");
            }
          }
        }
      }

      List<RequestTuple> queryParams = new ArrayList<RequestTuple>();
      List<RequestTuple> pathParams = new ArrayList<RequestTuple>();
      List<RequestTuple> bodyParams = new ArrayList<RequestTuple>();

      // Only the last argument can be a callback. When it is an RpcCallback or RpcListener, it is
      // left out of parameter processing and later supplies the return type.
      Object callback = null;
      if(args != null && args.length > 0){
        Object argLast = args[args.length - 1];
        if(argLast instanceof RpcService.RpcCallback || argLast instanceof RpcService.RpcListener){
          callback = argLast;
        }
      }

      Annotation[][] annotationArrays = method.getParameterAnnotations();
      if(annotationArrays != null && annotationArrays.length > 0){
        // Leaves out the trailing callback slot; args must have an entry for each scanned
        // parameter. For example, three parameters whose last is a callback scan indexes 0 and 1
        // only.
        int parameterCont = annotationArrays.length - (callback == null ? 0 : 1);
        for(int index = 0; index < parameterCont; index++){
          Object paramValue = args[index];
          // Null and JSONObject.NULL arguments add no parameter, so their keys are absent from the
          // query, the path and the body.
          if(paramValue == null || JSONObject.NULL == paramValue) continue;

          Annotation[] annotations = annotationArrays[index];

          if(annotations != null && annotations.length > 0){
            // ParamAlias feeds the query string, ParamName the body and ParamKey the path
            // placeholders, and other annotations are ignored. A parameter carrying several of
            // these is added to each matching list.
            for(Annotation paramAnnotation : annotations){
              Class<? extends Annotation> annotationType = paramAnnotation.annotationType();
              if(ParamAlias.class.equals(annotationType)){
                ParamAlias paraAlias = (ParamAlias)paramAnnotation;
                String key = paraAlias.value();
                RequestParam queryParam = new RequestParam(key, paramValue);
                queryParams.add(queryParam);
              }else if(ParamName.class.equals(annotationType)){
                ParamName paramName = (ParamName)paramAnnotation;
                String key = paramName.value();
                RequestParam bodyParam = new RequestParam(key, paramValue);
                bodyParams.add(bodyParam);
              }else if(ParamKey.class.equals(annotationType)){
                ParamKey paramKey = (ParamKey)paramAnnotation;
                String key  = paramKey.value();
                RequestParam pathParam = new RequestParam(key,paramValue);
                pathParams.add(pathParam);
              }
            }
          }

        }
      }

      if(queryParams.size() > 0){
        // 需要先展开参数
        for(RequestTuple param : expandParams(queryParams)){
          // Values are written with String.valueOf, so a null map value produced by expansion
          // becomes the text "null".
          uriBuilder.appendQueryParameter(param.getName(), String.valueOf(param.getValue()));
        }
      }

      // Each path parameter rebuilds the whole path: the segments are decoded, a {key} placeholder
      // matching the parameter name is replaced, and every segment is appended back. For example,
      // "/user/{id}/info" with id=42 becomes "/user/42/info".
      if(pathParams.size() > 0){
        for(RequestTuple pathParam: expandParams(pathParams)){
          String key = pathParam.getName();
          Object value = pathParam.getValue();
          Uri tmpUri2 = uriBuilder.build();
          String encodedPath = tmpUri2.getEncodedPath();
          String[] path = encodedPath == null ? new String[0] : encodedPath.split("/");
          // Java's split drops trailing empty strings, and the empty check below skips the rest.
          // So once any path parameter exists, empty segments vanish, including a trailing slash
          // from a Tag.
          uriBuilder.encodedPath("");
          for(String encodedSeg : path){
            String seg = encodedSeg;
            String decodedSeg = Uri.decode(encodedSeg);
            int left = decodedSeg.indexOf('{');
            int right = decodedSeg.indexOf('}');
            // Only the first '{' and the first '}' of a segment are looked at, so each segment
            // gets at most one substitution per pass. The text around the placeholder is
            // re-encoded: for example, "v{ver}.json" with ver=2 becomes "v2.json".
            if(left >= 0 && right >= 0 && right > left){
              String keyInSeg = decodedSeg.substring(left + 1, right);
              if(keyInSeg.equals(key)){
                StringBuilder stringBuilder = new StringBuilder();
                if(left > 0){
                  stringBuilder.append(Uri.encode(decodedSeg.substring(0, left)));
                }
                // The value goes in through its toString form, and the segment is appended as
                // already-encoded text without percent-encoding that value.
                stringBuilder.append(value);
                if(right < decodedSeg.length() - 1){
                  stringBuilder.append(Uri.encode(decodedSeg.substring(right + 1)));
                }
                seg = stringBuilder.toString();
              }
            }
            if(!TextUtils.isEmpty(seg)){
              uriBuilder.appendEncodedPath(seg);
            }
          }
        }
      }


      // The marker annotations are checked in this fixed order, and only the first one found
      // applies. RpcMarkerAnnotation keeps GET with no content type, ContentType means POST, and
      // no marker at all means GET with no extra headers.
      String[] headers = null;
      String contentType = null;
      HttpMethod httpMethod = HttpMethod.GET;
      if(method.isAnnotationPresent(RpcMarkerAnnotation.class)){
        RpcMarkerAnnotation markerPost = method.getAnnotation(RpcMarkerAnnotation.class);
        headers = markerPost.headers();
      }else if(method.isAnnotationPresent(ContentType.class)){
        ContentType markerPost = method.getAnnotation(ContentType.class);
        contentType = markerPost.contentType();
        headers = markerPost.headers();
        httpMethod = HttpMethod.POST;
      }else if(method.isAnnotationPresent(PutMethod.class)){
        PutMethod markerPut = method.getAnnotation(PutMethod.class);
        contentType = markerPut.contentType();
        headers = markerPut.headers();
        httpMethod = HttpMethod.PUT;
      }else if(method.isAnnotationPresent(PatchMethod.class)){
        PatchMethod patchMethod = method.getAnnotation(PatchMethod.class);
        contentType = patchMethod.contentType();
        headers = patchMethod.headers();
        httpMethod = HttpMethod.PATCH;
      }else if(method.isAnnotationPresent(DeleteMethod.class)){
        DeleteMethod deleteMethod = method.getAnnotation(DeleteMethod.class);
        contentType = deleteMethod.contentType();
        headers = deleteMethod.headers();
        httpMethod = HttpMethod.DELETE;
      }else if(method.isAnnotationPresent(HeadMethod.class)){
        HeadMethod headMethod = method.getAnnotation(HeadMethod.class);
        headers = headMethod.headers();
        httpMethod = HttpMethod.HEAD;
      }else{
        httpMethod = HttpMethod.GET;
        headers = new String[]{};
      }


      // Each header string from the annotation is parsed by HttpHeaders.parseHeader and added
      // after any headers already on this builder.
      for(String header : headers){
        Header corpHeader = HttpHeaders.parseHeader(header);
        this.addHeaderArray(corpHeader);
      }

      Converter converter = method.getAnnotation(Converter.class);
      ServiceMethod serviceMethod = method.getAnnotation(ServiceMethod.class);

      // With a callback, the response type comes from the callback's resolved type; otherwise it
      // is the method's generic return type.
      Type t = null;
      if(callback != null){
        t = TypeResolver.resolveType(callback);
      }else{
        t = method.getGenericReturnType();
      }

      Class converterClass = null;
      Class<? extends BodyReader> parserClass = null;

      // An explicit Converter wins. Otherwise a "multipart/" content type selects
      // JsonResponseConverter, and anything else selects FormBodySerializer.
      if(converter != null){
        converterClass = converter.value();
      }else if(!TextUtils.isEmpty(contentType) && contentType.startsWith("multipart/")){
        converterClass = JsonResponseConverter.class;
      }else{
        converterClass = FormBodySerializer.class;
      }

      if(serviceMethod != null){
        parserClass = serviceMethod.value();
      }else{
        parserClass = DefaultBodyReader.class;
      }



      if(converterClass != null){
        try{
          // A constructor taking a Type is preferred and receives the type from RequestTypeHelper.
          // If that constructor is missing or fails, the no-argument constructor is used, and only
          // the failure of both becomes an IllegalArgumentException.
          Constructor constructor = converterClass.getConstructor(Type.class);
          constructor.setAccessible(true);
          RequestTypeHelper requestTypeHelper = new RequestTypeHelper(this);
          Type contentType2 = requestTypeHelper.getType();
          this.converter = (BodyConverter) constructor.newInstance(contentType2);
        }catch (Exception e){
          try{
            Constructor constructor = converterClass.getConstructor();
            constructor.setAccessible(true);
            this.converter = (BodyConverter) constructor.newInstance();
          }catch (Exception e2){
            throw new IllegalArgumentException(e2);
          }
        }
        // Repeated body names gather into a List in first-seen order. For example, names a, a, b
        // with values 1, 2, 3 give {a=[1, 2], b=3}, and LinkedHashMap keeps that insertion order
        // for the converter.
        Map body = new LinkedHashMap();
        if(!bodyParams.isEmpty()){
          for(RequestTuple bodyParam : expandParams(bodyParams)){
            if (body.containsKey(bodyParam.getName())) {
              Object existing = body.get(bodyParam.getName());
              List values;
              if (existing instanceof List) {
                  // An existing List is copied before the add, so a List passed in as a value is
                  // not changed.
                  values = new ArrayList((List)existing);
              } else {
                  values = new ArrayList(Arrays.asList(existing));
              }

              values.add(bodyParam.getValue());
              body.put(bodyParam.getName(), values);
            } else {
                body.put(bodyParam.getName(), bodyParam.getValue());
            }
          }
        }

        // When httpMethod permits no request body, or no converter exists, the collected body
        // params are dropped and the body is cleared.
        if(httpMethod.permitsRequestBody() && this.converter != null){
          setMethodAndBody(httpMethod, new ContentBody(this, contentType, body));
        }else{
          setMethodAndBody(httpMethod, null);
        }
      }

      // A null, void or Void type selects DefaultBodyReader. Otherwise the reader chosen from
      // ServiceMethod, or the DefaultBodyReader fallback, is stored.
      if(t != null && (!void.class.equals(t)) && (!Void.class.equals(t))){
        if(parserClass != null){
          this.parserClass = parserClass;
        }
      }else{
        this.parserClass = DefaultBodyReader.class;
      }

      this.returnType = t;
      // The URL is written last and replaces the base URL that was read at the start of this
      // method.
      this.url = uriBuilder.build().toString();
      return this;
    }

    // 仅有一个无名参数时，将其值展开为多个参数
    @SuppressWarnings("unchecked")
    public static final List<RequestTuple> expandParams(List<RequestTuple> params){
      RequestTuple mainParam = params.isEmpty() ? null : params.iterator().next();
      if(mainParam == null || params.size() > 1 || !TextUtils.isEmpty(mainParam.getName())){
        return params;
      }
      Object argObj = mainParam.getValue();
      Map<Object,Object> map = argObj instanceof Map ? (Map)argObj : ReflectiveMapper.toMap(argObj, true);
      List<RequestTuple> expandedParams = new ArrayList<RequestTuple>();
      for(Map.Entry<Object, Object> entry : map.entrySet()){
        RequestParam mapParam = new RequestParam(String.valueOf(entry.getKey()), entry.getValue());
        expandedParams.add(mapParam);
      }
      return expandedParams;
    }

    @Override
    public HttpRequest build() {
      return new HttpRequest(this);
    }

  }

  /**
   * An immutable name and value pair, used for query, path and body parameters alike.
   */
  static final class RequestParam implements RequestTuple {
    public final String name;
    public final Object value;
    public RequestParam(String name, Object value) {
      this.name = name;
      this.value = value;
    }
    @Override
    public String getName() {
      return name;
    }
    @Override
    public Object getValue() {
      return value;
    }
  }

}
