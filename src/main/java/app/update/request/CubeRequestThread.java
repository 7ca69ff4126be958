/*
 * Fetches the update switch state on its own thread and reports it through a CubeCallback.
 * CubeRequester.requestSwitch creates and starts one such thread per request. run() builds the URL
 * from UpgradeConfig.channelName, the switch path and CubeRequester.getQuery, then performs a GET
 * with 15-second connect and read timeouts. Each outcome of the request becomes a single onSuccess
 * or onFailed call, made on this background thread.
 */
package app.update.request;

import app.rpc.core.Backend;
import android.content.Context;
import android.text.TextUtils;

import app.upgrade.core.UpgradeConfig;
import app.upgrade.model.CubeResponse;
import app.upgrade.util.ResponseUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Thread class which sends request to fetch info
 */
final class CubeRequestThread extends Thread {
    private final Context context;
    private final CubeRequester.CubeCallback callback;

    CubeRequestThread(String name, Context context, CubeRequester.CubeCallback callback) {
        super(name);
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {

        // Thrown inside run(), so it ends this thread without any callback instead of reaching the
        // caller of requestSwitch.
        if (TextUtils.isEmpty(UpgradeConfig.channelName)) {
            throw new RuntimeException("UpgradeConfig.host can not be null!");
        }
        String url = UpgradeConfig.channelName + CubeRequester.SWITCH_PATH;
        HttpURLConnection con = null;
        try {
            String query = CubeRequester.getQuery(context);

            con = (HttpURLConnection) new URL(Backend.rewrite(url + query)).openConnection();
            con.setRequestMethod("GET");
            con.setConnectTimeout(15 * 1000);
            con.setReadTimeout(15 * 1000);
            con.connect();
            int code = con.getResponseCode();
            if (code == 200) {
                InputStream inputStream = con.getInputStream();
                byte[] buffer = new byte[1024];
                int len = 0;
                ByteArrayOutputStream baos = new
                        ByteArrayOutputStream();
                while ((len = inputStream.read(buffer)) != -1) {
                    baos.write(buffer,0,len);
                }
                String jsonData = baos.toString("utf-8");
                baos.close();
                inputStream.close();

                CubeResponse response = ResponseUtils.parseCubeResponse(jsonData);

                if (callback != null) {
                    // Success needs all three: a parsed response, errorCode 0 and isValid().
                    // Otherwise the caller only sees STATUS_FAILED (2), with no detail.
                    if (response != null && response.getErrorCode() == 0 && response.isValid()) {
                        callback.onSuccess(CubeRequester.STATUS_SUCCESS, response.getVersionId());
                    } else {
                        callback.onFailed(CubeRequester.STATUS_FAILED);
                    }
                }

            } else {
                if (callback != null) {
                    // Non-200 responses pass the raw HTTP status, so onFailed codes mix HTTP
                    // statuses with STATUS_FAILED and the 99 used below.
                    callback.onFailed(code);
                }
            }

        } catch (Exception e){
            e.printStackTrace();
            if (callback != null) {
                // Any exception, such as a malformed URL or a timeout, is reported as code 99.
                callback.onFailed(99);
            }
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }
    }
}
