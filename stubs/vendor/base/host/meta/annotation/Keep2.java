/* Stand-in for the host's keep mark (outside code): a type that shrinking must keep. */
package vendor.base.host.meta.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Keep2 {
}
