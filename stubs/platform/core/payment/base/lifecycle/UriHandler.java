/* Stand-in for the pay platform's page loader contract (outside code by this product's maker): a
 * host that loads the page at a uri. */
package platform.core.payment.base.lifecycle;

import android.net.Uri;

public interface UriHandler {

    void injectUri(Uri uri);
}
