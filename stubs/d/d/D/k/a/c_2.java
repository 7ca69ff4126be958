/* Stand-in for the model contract of the maker's fast-frame MVP kit (outside code that can't be
 * had): a marker that the brand picker's data source extends. */
package d.d.D.k.a;

public interface c_2 {
}
