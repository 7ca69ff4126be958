// Stand-in for the share SDK's panel state listener (outside code): the app's show/dismiss listener.
package app.onekey.share.helper.listener;

import app.onekey.share.ShareLifecycleListener;

public interface ShareStateListener extends ShareLifecycleListener {
}
