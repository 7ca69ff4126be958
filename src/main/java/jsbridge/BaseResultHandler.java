/*
 * Base for bridge handlers that answer synchronously. convert decodes the JSON object with Gson
 * into the subclass's type argument and returns buildResult's map directly. A null JSON object, a
 * raw subclass or an unresolvable class all pass null to buildResult instead.
 */
package jsbridge;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

public abstract class BaseResultHandler<TransformedParams> implements ResultConverter<JSONObject, Map<String, Object>> {
    public abstract Map<String, Object> buildResult(TransformedParams params);

    @Override
    public Map<String, Object> convert(JSONObject jsonObject) {
        Object params = null;
        if (jsonObject != null) {
            Class<TransformedParams> paramClass = resolveParamsClass();
            if (paramClass != null) {
                // Decoding goes through the fastjson object's text, which Gson then reads into the
                // resolved class.
                params = new Gson().fromJson(jsonObject.toString(), paramClass);
            }
        }
        return buildResult((TransformedParams) params);
    }

    // Resolves the class of the generic parameter declared by the concrete subclass.
    private Class<TransformedParams> resolveParamsClass() {
        Type t = getClass().getGenericSuperclass();
        if (t instanceof ParameterizedType) {
            Type[] ss = ((ParameterizedType) t).getActualTypeArguments();
            if (ss != null && ss.length > 0) {
                // For a class argument the text reads like "class a.b.C"; the part after the space
                // is the name passed to Class.forName.
                String[] superParams = ss[0].toString().split(" ");
                if (superParams.length > 1) {
                    try {
                        return (Class<TransformedParams>) Class.forName(superParams[1]);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }
}
