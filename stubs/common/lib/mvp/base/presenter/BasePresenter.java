/* Stand-in for the presenter base of the maker's fast-frame MVP kit (outside code that can't be
 * had): a presenter knows the context it runs in and the page it drives. Called members only. */
package common.lib.mvp.base.presenter;

import android.content.Context;

public abstract class BasePresenter {
    public final Context mContext;
    public final Object mView;

    public BasePresenter(Context context, Object view) {
        this.mContext = context;
        this.mView = view;
    }
}
