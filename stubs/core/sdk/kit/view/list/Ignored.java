/* Stand-in for the maker's list kit (outside code that can't be had): marks a field that is left
 * out when a page's state is kept. */
package core.sdk.kit.view.list;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Ignored {
}
