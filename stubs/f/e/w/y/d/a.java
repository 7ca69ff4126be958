/* Stand-in for the Hummer engine's handler of a page's script errors (outside code by this
 * product's maker; its short name left as the code has it). */
package f.e.w.y.d;

public interface a {

    void a(Exception e);
}
