/*
 * Receives an int result code with a JSON payload; five code constants, 0 through 4, are declared.
 */
package lifecycle;

import org.json.JSONObject;

public interface ResultCallback {
    int CODE_1 = 1;
    int CODE_0 = 0;
    int CODE_3 = 3;
    int CODE_2 = 2;
    int CODE_4 = 4;

    void onResult(int code, JSONObject data);
}
