/*
 * Declares a host that shares by id and ShareInfo, takes a ShareView and a listener, and exposes
 * its View and type.
 */
package app.share.dialog;

import android.content.Context;
import android.view.View;

import com.didi.sdk.component.share.ShareView;

public interface ShareViewHost {

    void share(final int shareId, final Context context, final ShareView.ShareInfo shareInfo);

    void setShareView(final ShareView shareView);

    void setListener(final ShareView.OnShareListener listener);

    View getView();

    int getType();
}
