/* Stand-in for the Hummer engine's JavaScript context as the containers' function calls name it
 * (outside code by this product's maker, not rebuilt; its short name left as the code has it). */
package f.e.w.y.c.d;

import com.didi.hummer.context.HummerContext;

public class b_2 extends f.e.w.y.c.b_2 {

    public b_2(HummerContext context) {
        super(context);
    }
}
