/* Stand-in for the Hummer engine's script callback under the short name the didipay components use
 * (outside code by this product's maker; the name left as the code has it): a function of the
 * page's script (also the callback a web page opened for the page answers). Its static a(...) is
 * the engine's set-up with the application (f.e.w.u_2). */
package f.e.w.y.c;

import android.app.Application;

import lib.engine.script.js.callback.JsCallback;
import vendor.common.hummer.core.engine.NativeWebCallback;

public interface a extends JsCallback, NativeWebCallback {

    @Override
    Object call(Object... args);

    static void a(Application application) {
        f.e.w.u_2.init(application);
    }
}
