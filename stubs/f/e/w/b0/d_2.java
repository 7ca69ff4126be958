/* Stand-in for the Hummer engine's dev-tools settings (outside code by this product's maker; its
 * short name left as the code has it). The dev tools are not rebuilt and the containers hand no
 * settings (null), so it holds nothing. */
package f.e.w.b0;

public class d_2 {
}
