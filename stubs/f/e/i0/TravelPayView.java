/* Stand-in for the pay Hummer SDK's travel cashier view (outside code by this product's maker; the
 * name left as the code has it): the page of the module its screen names (see PayView); the bundle
 * name is kept. */
package f.e.i0;

import android.content.Context;

public class TravelPayView extends PayView {

    public final String bundleName;

    public TravelPayView(Context context, String bundleName, String moduleName) {
        super(context, moduleName);
        this.bundleName = bundleName;
    }
}
