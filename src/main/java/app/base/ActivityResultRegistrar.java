/*
 * Registers result receivers; ACTIVITY_RESULT_ID is a shared constant key string.
 */
package app.base;

public interface ActivityResultRegistrar {

    String ACTIVITY_RESULT_ID = "__id_activity_result";

    void register(ActivityResultReceiver receiver);
}
