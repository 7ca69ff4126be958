/*
 * Runnable for a token-invalid result, which RpcCallback posts to the main thread. When the
 * application instance is available, it calls invalidate on the first Invalidatable found, if
 * there is one, and then shows a short toast asking the user to log in again.
 */
package app.callback;

import android.widget.Toast;

import com.didichuxing.xiaojukeji.cube.commonlayer.frame.BaseApplicationDelegate;

import app.util5.ServiceUtils;

public class InvalidTokenHandler implements Runnable {
    public final RpcCallback callback;

    public InvalidTokenHandler(RpcCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (BaseApplicationDelegate.getInstance() != null && BaseApplicationDelegate.getInstance().getTheApp() != null) {
            Invalidatable invalidatable = ServiceUtils.loadFirst(Invalidatable.class);
            if (invalidatable != null) {
                invalidatable.invalidate();
            }
            Toast.makeText(BaseApplicationDelegate.getInstance().getTheApp(), "请重新登录", Toast.LENGTH_SHORT).show();
        }
    }
}
