/*
 * Parses JSON strings with a new Gson per call. It can parse into a single object, into a list
 * through an array class, or into an ArrayList by first reading raw JsonObjects and then
 * converting each one to the target class.
 */
package app.util4;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GsonUtils {

    public static Object fromJson4(Class<?> clas, String jsonStr) {
        Gson gson = new Gson();
        return gson.fromJson(jsonStr, clas);
    }

    public static <T> List<T> fromJsonArray(String jsonStr, Class<T[]> cas) {
        Gson gson = new Gson();
        T[] tra = gson.fromJson(jsonStr, cas);
        // A null result, as Gson gives for null input, becomes an empty ArrayList. Otherwise
        // Arrays.asList returns a fixed-size list backed by the parsed array, so add and remove
        // throw.
        return tra == null ? new ArrayList<T>() : Arrays.asList(tra);
    }

    public static <T> ArrayList<T> fromJsonList(String jsonStr, Class<T> cas) {
        Type lisType = new JsonObjectListType().getType();

        ArrayList<JsonObject> arrayList = new Gson().fromJson(jsonStr, lisType);
        ArrayList<T> tArrayList = new ArrayList<>();
        if (arrayList == null) {
            return tArrayList;
        }
        for (JsonObject jsonObject : arrayList) {
            tArrayList.add(new Gson().fromJson(jsonObject, cas));
        }
        return tArrayList;
    }
}
