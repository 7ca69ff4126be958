/*
 * Mutable result holder with a status code, an optional message and optional JSON data, delivered
 * through ResponseListener.
 */
package safety.god.module.payload;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class ModuleResponse {

    /**
     * Holds 100 until setCode changes it.
     */
    public int code = 100;
    public String message;
    public JSONObject data;

    public void setCode(int code){
        this.code = code;
    }

    @Nullable
    public String getMessage() {
        return message;
    }

    @Nullable
    public JSONObject getData() {
        return data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }
}
