/* Stand-in for the pay Hummer SDK's cashier view of that name (outside code by this product's
 * maker; the name left as the code has it): the page named OneCarPayView (see PayView). */
package f.e.i0;

import android.content.Context;

public class OneCarPayView extends PayView {

    public OneCarPayView(Context context) {
        super(context, "OneCarPayView");
    }
}
