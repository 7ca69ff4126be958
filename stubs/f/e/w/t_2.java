/* Stand-in for the Hummer engine's page render (outside code by this product's maker, not rebuilt;
 * the short names are left as the code has them): the page's context, the run of its script, the
 * back key and the container's lifecycle, which the page hears through its functions of the same
 * names (onBack, onStart, onResume, onPause, onStop, onDestroy) when it defines them. No view is
 * drawn: the engine's renderer is not rebuilt. */
package f.e.w;

import android.content.Context;

public class t_2 {

    private final f.e.w.x.c_2 context;
    private final q_2 config;

    public t_2(Context context, q_2 config) {
        this.context = new f.e.w.x.c_2(context);
        this.config = config;
    }

    public f.e.w.x.c_2 a() {
        return context;
    }

    /** Runs the page's script; an error in it goes to the container's handler and on to the caller. */
    public f.e.w.y.c.c_2 render(String script, String url) {
        try {
            return new f.e.w.y.c.c_2(context.evaluate(script, url), context);
        } catch (RuntimeException e) {
            if (config != null && config.exceptionHandler != null) {
                config.exceptionHandler.a(e);
            }
            throw e;
        }
    }

    /** The back key: true when the page took it. */
    public boolean d() {
        return Boolean.TRUE.equals(context.callFunction("onBack"));
    }

    public void e() {
        context.onDestroy();
    }

    public void f() {
        context.callFunction("onPause");
    }

    public void g() {
        context.callFunction("onResume");
    }

    public void h() {
        context.callFunction("onStart");
    }

    public void i() {
        context.callFunction("onStop");
    }
}
