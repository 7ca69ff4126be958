package d.v.a.asynchttp;

import android.os.Build;

import app.http.HttpCompat;
import app.http.PostElevatedTask;
import app.http.PostTunnelFlagTask;

/**
 * utility class to make http request
 * the http request will be executed asynchronously
 */
public class AndroidClient extends PostElevatedTask {

    // keep-alive is switched off on old devices, newer ones get the extra http setup
    static {
        configureKeepAlive();
        try{
            // HttpCompat.init runs only above FROYO, and any Throwable it throws is swallowed so
            // that loading this class still succeeds.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
                HttpCompat.init();
            }
        }catch (Throwable t){}
    }

    /**
     *  ensure keep alive config
     */
    public static void configureKeepAlive() {
        // Below FROYO the process-wide http.keepAlive property is switched off. Later releases
        // leave it untouched.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            System.setProperty("http.keepAlive", "false");
        }
    }

    /**
     * The default client has an empty base URL.
     */
    public AndroidClient() {
        this("");
    }

    public AndroidClient(String baseUrl) {
        super(new AsyncTaskFactory(), baseUrl);
    }

    public AndroidClient(String baseUrl, PostTunnelFlagTask interceptor) {
        super(new AsyncTaskFactory(), baseUrl, interceptor);
    }
}
