/*
 * Exposes the public static methods of one class to page JavaScript through a prompt-based call
 * channel. The constructor collects the methods whose first parameter is WebView and keys each by
 * its name plus one type code per further parameter. It also builds a javascript: script that
 * defines window.<bridgeName> with one function per method. Those functions send {method, types,
 * args} as JSON through prompt. handleCall takes that JSON text, rebuilds the same key from the JS
 * types, converts the arguments and invokes the method with a null receiver. It returns a {code,
 * result} JSON string, which the script parses. The script from getScript must run in the page
 * before any call can be made.
 */
package web.jsbridge;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.garmetro.garvilix.hybrid.ext.JsCallback;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsBridge {

  public static final String TAG = "JsCallJava";

  /**
   * The injected script compares the returned code with this value; any other code makes the JS
   * side throw, using result as the message.
   */
  public static final int CODE_OK = 200;
  public static final int CODE_FAIL = 500;
  /**
   * result is inserted as written, so buildResponse must supply valid JSON text for it.
   */
  public static final String RESULT_TEMPLATE = "{\"code\": %d, \"result\": %s}";

  public String bridgeName;
  public String script;

  /**
   * Keys are the method name plus type codes, e.g. foo_S_N_F. The map is filled only in the
   * constructor.
   */
  public HashMap<String, Method> methodMap;

  /**
   * On an empty name, or any exception while building, the error is only printed. script stays
   * null, and methodMap too if the failure came first; handleCall checks methodMap for this.
   */
  public JsBridge(String bridgeName, Class clazz) {
    try {
      // 要注入的Bridge方法名称不可为空
      if (TextUtils.isEmpty(bridgeName)) {
        throw new Exception("injected name can not be null");
      }

      //设置注册的桥方法名字
      this.bridgeName = bridgeName;

      // native映射的JS方法map
      methodMap = new HashMap<String, Method>();

      //反射 class，获取所有声明的方法
      Method[] methods = clazz.getDeclaredMethods();

      // 初始化JS方法
      StringBuilder builder = new StringBuilder("javascript:(function(b){console.log(\"" + bridgeName + " initialization begin\");var a={queue:[],callback:function(){var d=Array.prototype.slice.call(arguments,0);var c=d.shift();var e=d.shift();this.queue[c].apply(this,d);if(!e){delete this.queue[c]}}};");
      for (Method method : methods) {
        //获取 class 中声明的所有 public static 方法
        if (method.getModifiers() == (Modifier.PUBLIC | Modifier.STATIC)) {
          //生成映射key，同时校验参数合法性
          String key = buildMethodKey(method);
          if (key != null) {//参数合法
            //添加到映射集合
            methodMap.put(key, method);
            //往 JS 方法添加注册的函数
            builder.append(String.format("a.%s=", method.getName()));
          }
        }
      }
      // The generic function takes the method name as its first argument and records typeof for
      // every other argument. It replaces each function argument with its index in a.queue, sends
      // the JSON through prompt and throws unless the parsed code equals CODE_OK.
      builder.append("function(){var f=Array.prototype.slice.call(arguments,0);if(f.length<1){throw\"");
      builder.append(this.bridgeName);
      builder.append("" +
          " call error, message:miss method name\"}var e=[];for(var h=1;h<f.length;h++){var c=f[h];var j=typeof c;e[e." +
          "length]=j;if(j==\"function\"){var d=a.queue" +
          ".length;a.queue[d]=c;f[h]=d}}var g=JSON.parse(prompt(JSON.stringify({method:f.shift(),types:e,args:f})));if" +
          "(g.code!=");
      builder.append(CODE_OK);
      builder.append("){throw\"");
      builder.append(this.bridgeName);
      // Every function property except callback is then wrapped to prepend its own name, so
      // bridge.foo(x) reaches the generic function as ('foo', x). a.callback(index, keep, ...)
      // runs the queued function and deletes it unless keep is truthy.
      builder.append(" call error, code:\"+g.code+\", message:\"+g.result}return g.result};Object.getOwnPropertyNa" +
          "mes(a).forEach(function(d){var c=a[d];if(typeof c===\"function\"&&d!==\"callback\"){a[d]=function(){retu" +
          "rn c.apply(a,[d].concat(Array.prototype.slice.call(arguments,0)))}}});");
      // If window already has this name, the script returns before reassigning it or firing the
      // ready event, so a second injection keeps the first instance.
      builder.append("if(b." + this.bridgeName + "){ console.log(\"jsbridge 已经存在\"); return;}");
      builder.append("b.");
      builder.append(this.bridgeName);
      builder.append("=a;var ev=document.createEvent('HTMLEvents'); ev.initEvent('DidiJSBridgeReady',false,false);" +
          " document.dispatchEvent(ev); console.log(\"" + bridgeName + " initialization end\")})(window);");
      script = builder.toString();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 构建key，同时校验参数合法性，第一个参数须为WebView，否则返回 null
   */
  private String buildMethodKey(Method method) {
    //方法名
    String key = method.getName();
    //方法参数
    Class[] paramsTypes = method.getParameterTypes();
    //参数个数 >= 1
    int len = paramsTypes.length;
    //第一个参数为 WebView 类型
    if (len < 1 || paramsTypes[0] != WebView.class) {
      return null;
    }

    // These codes must match handleCall's. int, long, float and double all become _N, because JS
    // only reports "number"; e.g. foo(WebView, String, int, JsCallback) gives foo_S_N_F. Any
    // unlisted type becomes _P.
    Class ptype = null;
    for (int i = 1; i < len; i++) {
      ptype = paramsTypes[i];
      if (ptype == String.class) {
        key += "_S";
      } else if (ptype == int.class
          || ptype == long.class
          || ptype == float.class
          || ptype == double.class) {
        key += "_N";
      } else if (ptype == boolean.class) {
        key += "_B";
      } else if (ptype == JSONObject.class) {
        key += "_O";
      } else if (ptype == JsCallback.class) {
        key += "_F";
      } else {
        key += "_P";
      }
    }

    return key;
  }

  public String getScript() {
    return script;
  }

  /**
   * 处理调用
   */
  public String handleCall(WebView webView, String data) {
    // Empty input gets a CODE_FAIL response without any parsing.
    if (TextUtils.isEmpty(data)) {
      return buildResponse(data, CODE_FAIL, "call data empty");
    }

    try {
      // 调用方法的json对象模型
      JSONObject json = new JSONObject(data);
      // 调用的方法名称
      String method = json.getString("method");
      // 参数的类型名称
      JSONArray types = json.getJSONArray("types");
      // 参数的参数值
      JSONArray args = json.getJSONArray("args");

      // 参数个数
      int len = types.length();
      // 传入的参数值，首个参数为 WebView，所以参数个数默认+1
      Object[] values = new Object[len + 1];

      //添加 WebView 参数
      values[0] = webView;

      // 数字类型参数的下标，每位十进制数字记录一个下标
      int numberIndexes = 0;

      String type = null;
      //处理传进来的参数
      for (int i = 0; i < len; i++) {
        type = types.optString(i);
        //根据参数类型嵌入不同的标志符
        if ("string".equals(type)) {
          method += "_S";
          //添加 WebView 参数后 values 的下标为 i+1
          values[i + 1] = args.isNull(i) ? null : args.getString(i);
        } else if ("number".equals(type)) {
          method += "_N";
          // 数字的具体类型要在找到方法后才能确定
          numberIndexes = numberIndexes * 10 + i + 1;
        } else if ("boolean".equals(type)) {
          method += "_B";
          values[i + 1] = args.getBoolean(i);
        } else if ("object".equals(type)) {
          method += "_O";
          values[i + 1] = args.isNull(i) ? null : args.getJSONObject(i);
        } else if ("function".equals(type)) {//方法参数，内存一个callback类
          method += "_F";
          // The JS side sent the callback's a.queue index as this argument, so the JsCallback is
          // built from that index together with bridgeName.
          values[i + 1] = new JsCallback(webView, bridgeName, args.getInt(i));
        } else {
          // Unknown types leave values[i+1] null but still add _P, so a method with a _P parameter
          // can match.
          method += "_P";
        }
      }

      // 根据规则在方法对照Map中查找方法
      Method m = methodMap != null ? methodMap.get(method) : null;

      // The key must match exactly, so the argument count and every type code must agree with a
      // registered method.
      if (m == null) {//没有对应的方法
        return buildResponse(data, CODE_FAIL, "not found method(" + method + ") with valid parameters");
      }

      if (numberIndexes > 0) {
        int index = 0;
        //获取方法的所有参数的类型
        Class[] ptypes = m.getParameterTypes();
        while (numberIndexes > 0) {
          //取出最低位记录的参数下标
          index = numberIndexes - numberIndexes / 10 * 10;
          //获取参数类型
          Class ptype = ptypes[index];
          if (ptype == int.class) {
            //添加参数值
            values[index] = args.getInt(index - 1);
          } else if (ptype == long.class) {
            //添加参数值
            values[index] = Long.parseLong(args.getString(index - 1));
          } else {
            //添加参数值
            values[index] = args.getDouble(index - 1);
          }
          numberIndexes = numberIndexes / 10;
        }
      }

      // 调用方法,返回正确的回调
      return buildResponse(data, CODE_OK, m.invoke(null, values));
    } catch (Exception e) {
      //返回异常时回调
      if (e.getCause() != null) {
        // Method.invoke wraps the method's own exception in InvocationTargetException, so its
        // cause's message is reported. JSON and conversion errors have no cause and use their own
        // message.
        return buildResponse(data, CODE_FAIL, "method execute error:" + e.getCause().getMessage());
      } else {
        return buildResponse(data, CODE_FAIL, "method execute error:" + e.getMessage());
      }

    }

  }

  /**
   * 构建调用结果
   */
  private String buildResponse(String data, int code, Object result) {
    // Strings and unlisted objects are JSON-quoted, numbers, booleans and JSON values are inserted
    // as they are, and null becomes the literal null; e.g. code 200 with "hi" gives {"code": 200,
    // "result": "hi"}.
    String resultInfo = "";
    // JS调用native方法，结果根据不同的数据类型，返回不同的值
    if (result == null) {
      resultInfo = "null";
    } else if (result instanceof String) {
      resultInfo = JSONObject.quote((String) result);
    } else if (result instanceof Integer || result instanceof Long || result instanceof Boolean) {
      resultInfo = String.valueOf(result);
    } else if (result instanceof Float || result instanceof Double) {
      resultInfo = String.valueOf(result);
    } else if (result instanceof JSONObject || result instanceof JSONArray) {
      resultInfo = String.valueOf(result);
    } else {
      //自定义Object、或者其他数据类型按字符串返回
      resultInfo = JSONObject.quote(String.valueOf(result));
    }
    String r = String.format(RESULT_TEMPLATE, code, resultInfo);
    // The full request and response are logged at debug level.
    Log.d(TAG, bridgeName + " call json: " + data + " result:" + r);
    return r;
  }
}
