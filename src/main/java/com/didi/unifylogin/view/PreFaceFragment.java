/*
 * Shows the guide page before face verification. It shows the masked phone number, an optional
 * signup tip, an icon and a title, and a link to another login way. An exposure event is traced
 * once in onCreate. After filling, a tracking runnable is posted with a short delay. bindListeners
 * reads the messenger's next index to decide what the "other way" link says, and passes that same
 * index to the link's click handler.
 */
package com.didi.unifylogin.view;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.view.AbsLoginBaseFragment;
import com.didi.unifylogin.base.view.FragmentBgStyle;
import com.didi.unifylogin.utils.LoginState;

import app.util.MainThreadPoster;
import login.ui.listener.LoginDialogs;
import login.api.LoginConfig;
import app.login.ui.handler.PreFaceOtherWayClick;
import app.login.ui.handler.PreFaceNextClick;
import app.login.ui.handler.PreFaceTrackRunnable;
import app.login.ui.view.PlainNoticeView;
import account.security.FaceGuidePresenter;
import app.login.flow.view.FaceGuideView;
import app.login.state.EventTracker;
import phone.format.PhoneUtils;

public class PreFaceFragment extends AbsLoginBaseFragment<FaceGuideView> implements PlainNoticeView {
    public TextView otherWayText;
    public TextView userPhoneText;
    public TextView signupText;

    @Override
    public LoginState getLoginState() {
        return LoginState.STATE_PRE_FACE;
    }

    @Override
    public FragmentBgStyle getBgStyle() {
        return FragmentBgStyle.INFO_STYLE;
    }

    @Override
    public FaceGuideView createPresenter() {
        return new FaceGuidePresenter(this, context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventTracker.trace("tone_p_x_login_face_desc_sw");
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.login_unify_fragment_pre_face, container, false);
        nextButton = root.findViewById(R.id.btn_next);
        otherWayText = root.findViewById(R.id.pre_face_other_way_text);
        infoImage = root.findViewById(R.id.login_unify_info_image);
        titleView = root.findViewById(R.id.login_unify_tv_title);
        userPhoneText = root.findViewById(R.id.login_user_phone);
        signupText = root.findViewById(R.id.top_signup_text);
        return root;
    }

    @Override
    public void onFillerReady() {
        super.onFillerReady();
        userPhoneText.setText(PhoneUtils.maskPhone(messenger.getCell()));

        // The signup tip is shown only when the config enables it and the user type is 1. Every
        // other case hides it with GONE.
        if (LoginConfig.isSignupTipEnabled() && messenger.getUserType() == 1) {
            signupText.setText(messenger.getSignupTip());
            signupText.setVisibility(View.VISIBLE);
        } else {
            signupText.setVisibility(View.GONE);
        }

        setFooterVisible(true);
        setIconDrawable(LoginDialogs.getThemeDrawable(context, R.attr.login_unify_check_identity_icon));
        setTitle(getString(R.string.login_unify_pre_face_title));

        // Older devices get a longer delay
        MainThreadPoster.postDelayed(new PreFaceTrackRunnable(this),
                Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ? 400L : 200L);
    }

    @Override
    public void bindListeners() {
        nextButton.setOnClickListener(new PreFaceNextClick(this));
        int indexBehind = messenger.getNextIndex();
        // Index 1 offers code login and index 2 offers password login. Any other value makes the
        // link INVISIBLE, so it still keeps its space in the layout.
        switch (indexBehind) {
            case 1:
                otherWayText.setVisibility(View.VISIBLE);
                otherWayText.setText(getString(R.string.login_unify_use_code_login));
                break;
            case 2:
                otherWayText.setVisibility(View.VISIBLE);
                otherWayText.setText(getString(R.string.login_unify_use_password_login));
                break;
            default:
                otherWayText.setVisibility(View.INVISIBLE);
                break;
        }
        // The listener is attached in every case, with the same index the text was chosen from, so
        // the handler can route to the matching login way.
        otherWayText.setOnClickListener(new PreFaceOtherWayClick(this, indexBehind));
    }
}
