/*
 * Runs one update check: execute starts a background thread that builds the URL from the
 * configured channel name, the update path and the query parameters, makes a GET request, and
 * packs the outcome into a Message that the main-looper handler receives. A Message whose obj
 * holds the parsed info means success; otherwise its what carries the error code.
 */
package app.update.request;

import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import app.rpc.core.Backend;
import app.upgrade.core.UpgradeConfig;
import app.upgrade.model.UpgradeInfo;
import app.upgrade.util.Logger;
import app.upgrade.util.ResponseUtils;
import app.upgrade.util.UrlParamsBuilder;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Asks the upgrade server for the update that the upgrade dialog shows, on its own thread, and
 * tells the callback on the main thread (through UpdateInfoHandler): the parsed answer, or an
 * error code (the server's err_no, the HTTP status, or ERROR_PARSE / ERROR_IO).
 */
public class DialogRequester {
    static final String UPDATE_PATH = "/muse/update/v2?";
    static final int ERROR_PARSE = 998;
    static final int ERROR_IO = 99;

    /** Told the answer of the update check. */
    public interface DialogRequestCallback {
        void onCheckSuccess(UpgradeInfo updateInfo);

        void onCheckFailed(int errorCode);
    }

    /** What UpdateInfoHandler hands the answer to. */
    interface Listener {
        void onSuccess(UpgradeInfo info);

        void onFailed(int errorCode);
    }

    private final Map<String, String> params;
    private final DialogRequestCallback callback;
    /**
     * Bound to the main looper at construction, so the result is handled on the main thread
     * whichever thread calls execute.
     */
    private final UpdateInfoHandler handler = new UpdateInfoHandler(this, Looper.getMainLooper());

    public DialogRequester(Map<String, String> params, DialogRequestCallback callback) {
        this.params = params;
        this.callback = callback;
    }

    /**
     * Returns null when no callback was given; otherwise an adapter that forwards each answer to
     * the callback.
     */
    Listener getListener() {
        return callback == null ? null : new Listener() {
            @Override
            public void onSuccess(UpgradeInfo info) {
                callback.onCheckSuccess(info);
            }

            @Override
            public void onFailed(int errorCode) {
                callback.onCheckFailed(errorCode);
            }
        };
    }

    public void execute() {
        // The check runs before any thread starts, so a missing channel name fails on the caller's
        // thread.
        if (TextUtils.isEmpty(UpgradeConfig.channelName)) {
            throw new RuntimeException("UpgradeConfig.host can not be null!");
        }
        new Thread("UpgradeSDK-DialogRequester") {
            @Override
            public void run() {
                handler.sendMessage(request());
            }
        }.start();
    }

    private Message request() {
        Message message = Message.obtain();
        // With no params the URL ends at the path's question mark.
        String url = UpgradeConfig.channelName + UPDATE_PATH + (params == null ? "" : UrlParamsBuilder.toQueryString(params));
        HttpURLConnection con = null;
        try {
            con = (HttpURLConnection) new URL(Backend.rewrite(url)).openConnection();
            con.setRequestMethod("GET");
            con.setConnectTimeout(15 * 1000);
            con.setReadTimeout(15 * 1000);
            int code = con.getResponseCode();
            // Any non-200 status becomes the error code itself, for example 404, and the body is
            // not read.
            if (code != 200) {
                message.what = code;
                return message;
            }
            InputStream in = con.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) out.write(buffer, 0, len);
            in.close();
            UpgradeInfo info = ResponseUtils.parseUpgradeInfo(out.toString("utf-8"));
            // A null parse result gives ERROR_PARSE and a non-zero server code is passed on as is;
            // only a code of zero puts the info in obj, leaving what at the zero that
            // Message.obtain gives.
            if (info == null) {
                message.what = ERROR_PARSE;
            } else if (info.errorCode != 0) {
                message.what = info.errorCode;
            } else {
                message.obj = info;
            }
        } catch (Exception e) {
            // Any exception from connecting through parsing lands here, so a parser that throws
            // rather than returning null also gives ERROR_IO.
            Logger.log("UpgradeSDK_InfoRequester", "request failed: " + e);
            message.what = ERROR_IO;
        } finally {
            if (con != null) con.disconnect();
        }
        return message;
    }
}
