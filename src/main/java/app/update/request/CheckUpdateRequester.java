/*
 * Asks the update server whether a newer version exists and gives the answer to a ResultListener.
 * request() performs a blocking GET on whichever thread calls it, reads the body as UTF-8 and
 * parses it with ResponseUtils. Each outcome is posted as a message to a CheckUpdateHandler bound
 * to the main looper, which unpacks it and calls handleResult or the listener. The message codes
 * and error texts below are shared with that handler.
 */
package app.update.request;

import app.rpc.core.Backend;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import app.upgrade.core.UpgradeConfig;
import app.upgrade.model.UpgradeInfo;
import app.upgrade.util.ResponseUtils;
import app.upgrade.util.UrlParamsBuilder;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class CheckUpdateRequester {

    public interface ResultListener {
        void onResult(boolean update, UpgradeInfo info);

        void onError(int status, String message);
    }

    private static final String TAG = "CheckUpdateRequester";
    private static final String UPDATE_PATH = "/muse/update/v2?";

    /**
     * Used as the status when no HTTP code is known: a parse failure or a request that threw.
     */
    static final int ERROR_UNKNOWN = -1;            // 未定义错误
    static final int MSG_RESULT = 1;                // 请求结果正确返回
    static final int MSG_PARSE_FAILED = 2;          // 解析出错
    static final int MSG_HTTP_ERROR = 3;            // 网络错误

    static final String PARSE_ERROR_MESSAGE = "数据解析失败";
    static final String HTTP_ERROR_MESSAGE = "请求失败，网络状态码为:";

    private HttpURLConnection connection; // 网络请求链接
    private ResultListener listener;  // 结果回调接口
    private Map<String, String> params; //网络请求参数

    /**
     * Bound to the main looper, so listener callbacks run on the main thread rather than on the
     * thread that called request().
     */
    private Handler handler = new CheckUpdateHandler(this, Looper.getMainLooper());

    public CheckUpdateRequester(Map<String, String> params, ResultListener listener) {
        this.params = params;
        this.listener = listener;
    }

    /**
     * Called from the handler on the main thread. A non-zero server errorCode takes priority over
     * needUpdate, so a response that carries an error is reported through onError, not onResult.
     */
    void handleResult(UpgradeInfo info) {
        if (info.errorCode != 0) {
            listener.onError(info.errorCode, info.errorMessage);
        } else {
            listener.onResult(info.needUpdate, info);
        }
    }

    public void request() {

        if (TextUtils.isEmpty(UpgradeConfig.channelName)) {
            throw new RuntimeException("UpgradeConfig.host can not be null!");
        }
        // For a channelName H the URL is H + "/muse/update/v2?" followed by the output of
        // UrlParamsBuilder.toQueryString; with null params it ends at the question mark.
        String url = UpgradeConfig.channelName + UPDATE_PATH;
        StringBuilder sb = new StringBuilder(url);

        if (params != null) {
            sb.append(UrlParamsBuilder.toQueryString(params));
        }
        url = sb.toString();

        try {
            connection = (HttpURLConnection) new URL(Backend.rewrite(url)).openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(15 * 1000);
            connection.setReadTimeout(15 * 1000);
            connection.connect();
            // 获取流信息
            int code = connection.getResponseCode();
            if (code == 200) {
                InputStream inputStream = connection.getInputStream();
                byte[] buffer = new byte[1024];
                int len = 0;
                ByteArrayOutputStream baos = new
                        ByteArrayOutputStream();
                while ((len = inputStream.read(buffer)) != -1) {
                    baos.write(buffer,0,len);
                }
                String jsonData = baos.toString("utf-8");
                inputStream.close();
                baos.close();

                UpgradeInfo info = ResponseUtils.parseUpgradeInfo(jsonData);
                if (info != null) {
                    Message message = Message.obtain();
                    message.obj = info;
                    message.what = MSG_RESULT;
                    handler.sendMessage(message);
                } else {
                    handler.sendEmptyMessage(MSG_PARSE_FAILED);
                }
            } else {
                Message message = Message.obtain();
                // The status is boxed into obj so the handler can report it; for example, 404
                // becomes onError(404, HTTP_ERROR_MESSAGE + 404).
                message.obj = code;
                message.what = MSG_HTTP_ERROR;
                handler.sendMessage(message);
            }

        } catch (Exception e){
            // Sent without obj, so the handler reports ERROR_UNKNOWN with a generic message
            // instead of a status.
            handler.sendEmptyMessage(MSG_HTTP_ERROR);
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Getter method to return an instance of interface
     */
    ResultListener getListener() {
        return listener;
    }

}
