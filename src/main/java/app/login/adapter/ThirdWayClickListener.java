/*
 * Forwards a tap on an entrance icon to the owning adapter's listener, with the row position the
 * listener was created for.
 */
package app.login.adapter;

import android.view.View;

/**
 * 第三方平台点击监听
 */
public class ThirdWayClickListener implements View.OnClickListener {
    public final ThirdPartyEntranceAdapter parent;
    public final int position;

    public ThirdWayClickListener(ThirdPartyEntranceAdapter adapter, int position) {
        this.parent = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The listener is read on each click, so one set later still receives taps; with none set,
        // the tap is ignored.
        if (this.parent.listener != null) {
            this.parent.listener.onEntranceClick(position);
        }
    }
}
