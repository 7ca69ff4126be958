/* Stand-in for the Hummer engine's view component base under the short name the didipay
 * components use (outside code by this product's maker; the name left as the code has it): the
 * engine's BaseComponent, made with an MFE page's context. */
package f.e.w.h0.a.b;

import android.view.View;

import common.core.engine.ui.component.base.BaseComponent;

public abstract class n_2<T extends View> extends BaseComponent<T> {

    public n_2(f.e.w.x.c_2 context, f.e.w.y.c.c_2 result, String viewId) {
        super(context, result, viewId);
    }
}
