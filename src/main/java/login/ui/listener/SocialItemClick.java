/*
 * Handles taps on third-party login entries. It blocks the tap until the agreement is accepted,
 * tracks the chosen channel and hands the item to the social-login presenter.
 */
package login.ui.listener;

import app.login.state.EventTracker;
import app.login.state.LoginLogger;
import app.login.adapter.ThirdPartyEntranceAdapter;
import app.thirdparty.ThirdPartyChannel;
import login.presenter.SocialLoginPresenter;

import com.didi.unifylogin.base.view.AbsLoginHomeFragment;

import java.util.List;

public class SocialItemClick implements ThirdPartyEntranceAdapter.EntranceClickListener{

    public final AbsLoginHomeFragment fragment;
    /**
     * Raw list indexed by adapter position; each element must be a ThirdPartyChannel for the cast
     * below.
     */
    public final List items;

    public SocialItemClick(AbsLoginHomeFragment fragment, List items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public void onEntranceClick(int position) {
        // position must be a valid index into items, or get throws IndexOutOfBoundsException.
        ThirdPartyChannel item = (ThirdPartyChannel) items.get(position);
        //没勾选协议、渠道不可跳过勾选且不是一键登录，拦截并弹框
        if (!fragment.isLawAccepted() && !item.canSkipLawCheck()
                && !"OneKeyPhoneLogin".equals(item.getChannel())
                ) {
            // Example: agreement unchecked, a channel that cannot skip the check, and not
            // "OneKeyPhoneLogin" leads to a shake and a return, with no tracking or login.
            fragment.shakeLawLayout();
            return;
        }
        // Tracking runs only after the agreement gate passes, so blocked taps are never counted.
        new EventTracker("pub_p_x_login_social_ck",item).add("social",item.getChannel()).send();
        SocialLoginPresenter presenter = fragment.thirdPartLoginView.getPresenter();
        // A missing presenter is logged and the tap is dropped, even though the tracking event has
        // already been sent.
        if (presenter == null) {
            LoginLogger.log(fragment.tag + "ThirdPartLoginView item click but ThirdPartLoginPresenter is null");
            return;
        }
        presenter.handleLoginResult(item, false);
    }
}
