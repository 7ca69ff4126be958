/* Stand-in for the Hummer engine's JavaScript context (outside code by this product's maker, not
 * rebuilt; its short name left as the code has it): calls a function the page's script defined. */
package f.e.w.y.c;

import com.didi.hummer.context.HummerContext;

import vendor.common.hummer.core.engine.function.JsFunctionCaller;

public class b_2 implements JsFunctionCaller {

    private final HummerContext context;

    public b_2(HummerContext context) {
        this.context = context;
    }

    /** Runs the page's function of that name with the arguments; null when the page has none. */
    @Override
    public Object callFunction(String name, Object... args) {
        return context.callFunction(name, args);
    }
}
