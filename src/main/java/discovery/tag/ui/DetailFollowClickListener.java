/*
 * Toggles following for the detail screen's tag, treating the follow button's selected state as
 * the current state and asking the presenter for the opposite.
 */
package discovery.tag.ui;

import android.view.View;

import app.tracking.StatisticTracker;

import com.didichuxing.didiam.bizdiscovery.tag.DiscoveryTagDetailFragment;

public class DetailFollowClickListener implements View.OnClickListener {
    public final DiscoveryTagDetailFragment fragment;

    public DetailFollowClickListener(DiscoveryTagDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Only a follow click, made while the button is unselected, is tracked; an unfollow click
        // sends no event.
        if (!DiscoveryTagDetailFragment.getFollowButton(fragment).isSelected()) {
            StatisticTracker.newBuilder().page("topicList").click("followTopic").send();
        }
        // An unselected button, for example, leads to updateFollow(tagId, true), and a selected
        // one leads to updateFollow(tagId, false).
        DiscoveryTagDetailFragment.getPresenter(this.fragment).updateFollow(fragment.tag.tagId,
                !DiscoveryTagDetailFragment.getFollowButton(fragment).isSelected());
    }
}
