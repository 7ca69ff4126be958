/* Stand-in for the Hummer engine's page context under the short name the MFE containers call it
 * by (outside code by this product's maker, not rebuilt; the name is left as the code has it): the
 * page's script context of the engine stand-in (com.didi.hummer.context.HummerContext), and its
 * JavaScript context, the object through which the containers call the page's functions. */
package f.e.w.x;

import android.content.Context;

import com.didi.hummer.context.HummerContext;

public class c_2 extends HummerContext {

    private final f.e.w.y.c.d.b_2 jsContext = new f.e.w.y.c.d.b_2(this);

    public c_2(Context context) {
        super(context);
    }

    /** The page's JavaScript context. */
    public f.e.w.y.c.b_2 e() {
        return jsContext;
    }

    /** The page's JavaScript context, in the form that calls the page's functions. */
    public f.e.w.y.c.d.b_2 f() {
        return jsContext;
    }

    /** The caller of the page's functions. */
    public vendor.common.hummer.core.engine.function.JsFunctionCaller getFunctionCaller() {
        return jsContext;
    }

    /** Gives the page a native function under the name, run with the script's arguments when the
     * page calls it (the page's result names the page it is given to; a page has one scope). */
    public void a(f.e.w.y.c.c_2 result, String name, java.util.function.Function<Object[], Object> function) {
        putFunction(name, function);
    }
}
