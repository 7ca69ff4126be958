/* Stand-in for the Hummer engine's result of running a page's script (outside code by this
 * product's maker, not rebuilt; its short name left as the code has it): the script's value. */
package f.e.w.y.c;

public class c_2 {

    public final Object value;

    public c_2(Object value) {
        this.value = value;
    }
}
