package pay.util;

import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * TypeToken for list of JSON primitives.
 *
 */
public final class JsonPrimitiveListToken extends TypeToken<ArrayList<JsonPrimitive>> {
}
