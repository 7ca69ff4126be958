/* Stand-in for the Hummer engine's JavaScript context (outside code by this product's maker, not
 * rebuilt; its short name left as the code has it): calls a function the page's script defined. */
package f.e.w.y.c;

import com.didi.hummer.context.HummerContext;

public class b_2 {

    private final HummerContext context;

    public b_2(HummerContext context) {
        this.context = context;
    }

    /** Runs the page's function of that name with the arguments; null when the page has none. */
    public Object callFunction(String name, Object... args) {
        return context.callFunction(name, args);
    }
}
