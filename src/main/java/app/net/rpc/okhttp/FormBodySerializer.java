/*
 * Turns a request object into a URL-encoded form body stream. A Map is used as it is, and any
 * other object is first flattened into a map by ReflectiveMapper. The map is then wrapped in a
 * JSONObject, whose keys drive the key=value encoding.
 */
package app.net.rpc.okhttp;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import app.mapping.ReflectiveMapper;
import net.web.http.io.Converter;

public class FormBodySerializer extends Converter<Object> {

  @Override
  public InputStream serialize(Object o) throws IOException {

    StringBuilder stringBuilder = new StringBuilder();

    Map objectMap = (o instanceof Map) ? (Map) o : ReflectiveMapper.toMap(o, true);

    JSONObject jsonObject = new JSONObject(objectMap);

    try{
      // Writes key=value pairs joined by "&" in JSONObject key order, with keys and values
      // URL-encoded as UTF-8. An empty map gives an empty body.
      Iterator<String> iterator = jsonObject.keys();
      while(iterator.hasNext()){
        String key = iterator.next();
        Object objValue = jsonObject.opt(key);
        String strValue = String.valueOf(objValue);
        stringBuilder.append(URLEncoder.encode(key, "UTF-8"));
        stringBuilder.append('=');
        stringBuilder.append(URLEncoder.encode(strValue, "UTF-8"));
        if(iterator.hasNext()){
          stringBuilder.append("&");
        }
      }
    }catch (Exception e){
      // Any failure while walking the keys or encoding them reaches the caller as an IOException.
      throw new IOException(e);
    }


    // URLEncoder output is plain ASCII, so the byte conversion gives the same bytes under any
    // ASCII-compatible default charset.
    byte[] data = stringBuilder.toString().getBytes();

    return new ByteArrayInputStream(data);

  }

}
