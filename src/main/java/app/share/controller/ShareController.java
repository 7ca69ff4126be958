/*
 * Declares a share controller contract: initialise, create and fetch a share view, route and
 * handle results through a PushListener, and dismiss.
 */
package app.share.controller;

import android.content.Context;

import app.push.dispatch.PushListener;
import push.account.KeyValue;

public interface ShareController {

    void init(final Context context);

    KeyValue createShareView(final Context context);

    KeyValue getShareView();

    void route(final PushListener listener);

    boolean handleResult(final PushListener listener);

    void dismiss();
}
