/*
 * Item handler for the third-party account list: it looks up the tapped entry, then starts an
 * unbind or a bind through a presenter and records the matching link event.
 */
package app.login.ui.handler;

import android.view.View;
import android.widget.AdapterView;

import app.login.adapter.ThirdPartyBindAdapter;
import app.login.flow.view.UnbindView;
import app.login.state.EventTracker;

import com.didi.unifylogin.view.ThirdPartySetFragement;

public class ThirdPartyItemClickListener implements AdapterView.OnItemClickListener {
    public final ThirdPartySetFragement thirdPartyFragment;

    public ThirdPartyItemClickListener(ThirdPartySetFragement fragement) {
        thirdPartyFragment = fragement;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // The position indexes the fragment's authItems list directly, so that list must line up
        // with the adapter's rows.
        ThirdPartyBindAdapter.ThirdPartyBindItem item = thirdPartyFragment.authItems.get(position);
        // A null entry at that position ends the click with no action and no event.
        if (item == null) {
            return;
        }
        // Bound items call showUnbind and unbound items call bindChannel. Both events carry
        // the item's info.
        if (item.bound) {
            ((UnbindView) ThirdPartySetFragement.getPresenter(thirdPartyFragment)).showUnbind(item.info);
            new EventTracker("tone_p_x_link_socialunlink_ck", item.info).send();
        } else {
            ((UnbindView) ThirdPartySetFragement.getLoginPresenter(thirdPartyFragment)).bindChannel(item.info);
            new EventTracker("tone_p_x_link_sociallink_ck", item.info).send();
        }
    }
}
