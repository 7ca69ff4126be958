/*
 * Keeps ArrayList<JsonObject> as a runtime Type for Gson, which erasure would otherwise hide.
 */
package app.util4;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class JsonObjectListType extends TypeToken<ArrayList<JsonObject>> {}
