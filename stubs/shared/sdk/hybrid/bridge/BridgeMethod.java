/* Stand-in for the hybrid SDK's bridge annotation (outside code): marks a module method that a
 * page's script may call, under each of the given names. */
package shared.sdk.hybrid.bridge;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface BridgeMethod {

    String[] value();
}
