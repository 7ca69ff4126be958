/*
 * Reports scanner status on the main thread. The holder's callback gets code 1, with result set to
 * 1 while the scanner is running and 0 otherwise.
 */
package app.web.callback;

import org.json.JSONObject;

public class CheckResultTask implements Runnable {
    public final OcrSupportCheckCallback checkHolder;

    public CheckResultTask(OcrSupportCheckCallback checkHolder){
        this.checkHolder = checkHolder;
    }

    @Override
    public void run() {
        JSONObject j = new JSONObject();
        try {
            j.put("result", checkHolder.callback.isRunning() ? 1 : 0);
            checkHolder.holder.getCallback().onCallBack(1, j);
        } catch (Exception e){
            // On any failure the callback is still called, with whatever the object holds.
            checkHolder.holder.getCallback().onCallBack(1, j);
        }
    }
}
