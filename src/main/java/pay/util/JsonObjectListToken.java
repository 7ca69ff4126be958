package pay.util;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * TypeToken for list of JSON objects.
 *
 */
public final class JsonObjectListToken extends TypeToken<ArrayList<JsonObject>> {
}
