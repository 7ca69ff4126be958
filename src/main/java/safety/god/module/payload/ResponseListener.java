/*
 * Callback that receives a single ModuleResponse.
 */
package safety.god.module.payload;

public interface ResponseListener {

    void onResult(ModuleResponse response);
}
