/*
 * Base class for login home screens. During initData it fills the third-party login row from the
 * presenter's cells. It then sets the law row, skip button and jump subtitle from LoginConfig, and
 * builds the clickable agreement text last. The law checkbox is switched on by overriding
 * hasLawCheckBox and isLawVisible. Both return false here, so the checkbox listeners, the shake
 * and the checkbox part of isLawAccepted do nothing unless a subclass overrides them. initData and
 * initListener use skipButton, nextButton, thirdPartContainer and thirdPartLoginView without null
 * checks, so subclasses must bind these views before those calls.
 */
package com.didi.unifylogin.base.view;

import android.animation.ObjectAnimator;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.component.ThirdPartLoginView;
import com.didi.unifylogin.utils.customview.LoginTipView;

import login.api.LoginConfig;
import login.ui.listener.AgreementToggleClick;
import login.ui.listener.AgreementVisibilityClick;
import login.ui.listener.ConfirmClick;
import login.ui.listener.HomeLoginClick;
import login.ui.listener.LawUrlSpan;
import login.ui.listener.LoginDialogs;
import login.ui.listener.ProblemsClick;
import login.ui.listener.ServiceUrlSpan;
import app.core.login.base.view.ShakeEndListener;
import login.ui.listener.SocialItemClick;
import app.login.flow.view.CellView;
import app.login.store.LoginStore;
import app.login.ui.view.InputActionView;
import app.login.state.LoginLogger;

import java.util.List;

public abstract class AbsLoginHomeFragment<P extends CellView> extends AbsLoginBaseFragment<P> implements
        InputActionView {
    /**
     * Read only when hasLawCheckBox returns true, together with lawLayout, lawCheckContainer and
     * shakeLayout.
     */
    public CheckBox lawCheckBox;

    public TextView skipButton;
    public ThirdPartLoginView thirdPartLoginView;
    public TextView agreementView;
    public LinearLayout lawCheckContainer;
    public LoginTipView tipView;
    public View footerDivider;
    public RelativeLayout shakeLayout, lawLayout, thirdPartContainer;
    /**
     * Replaced by a new builder on every setupAgreementText call, so spans from an earlier call
     * never carry over.
     */
    public SpannableStringBuilder agreementBuilder;

    @Override
    public FragmentBgStyle getBgStyle() {
        return FragmentBgStyle.LOGIN_STYLE;
    }

    /**
     * Builds one colored, clickable span per configured document: the user agreement opens a
     * LawUrlSpan and the privacy policy opens a ServiceUrlSpan. If neither is configured, the view
     * gets an empty text.
     */
    private void setupAgreementText() {
        // A document counts as configured when its resource id is not -1 or its name string is
        // non-empty.
        boolean customAgreementEmpty = LoginConfig.getLawNameResId() == -1 && TextUtils.isEmpty
                (LoginConfig.getLawName());
        boolean customPrivacyEmpty = LoginConfig.getPrivacyNameResId() == -1 && TextUtils.isEmpty
                (LoginConfig.getPrivacyName());

        String privacyStr = getString(R.string.login_unify_str_agree);
        agreementBuilder = new SpannableStringBuilder();

        /**
         * 解析自定义用户协议
         */
        if (!customAgreementEmpty) {
            //用户协议
            String userAgreementStr = TextUtils.isEmpty(LoginConfig.getLawName()) ? getString(LoginConfig.getLawNameResId()) : LoginConfig.getLawName();

            // With prefix "Agree" and name "Terms" the text becomes "Agree Terms", and both spans
            // below cover indices 5 to 11. That range includes the space.
            agreementBuilder.append(privacyStr).append(" ").append(userAgreementStr);
            LawUrlSpan lawUrlSpan = new LawUrlSpan(this);
            agreementBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(LoginConfig.getLinkColorResId())), privacyStr
                            .length(),
                    agreementBuilder.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Uses the same range as the color span, so the colored text and the tappable text
            // match exactly.
            agreementBuilder.setSpan(lawUrlSpan, privacyStr
                            .length(),
                    agreementBuilder.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        /**
         * 解析自定义隐私协议
         */
        if (!customPrivacyEmpty) {
            // A non-empty string name wins over the resource id.
            String privacyAgreementStr = TextUtils.isEmpty(LoginConfig.getPrivacyName()) ? getString(LoginConfig.getPrivacyNameResId()) :
                    LoginConfig.getPrivacyName();

            int linkStartIndex;

            // With no user agreement, the privacy link follows the prefix directly, for example
            // "Agree" + "Privacy" gives a span from 5 to 12.
            if (customAgreementEmpty) {
                linkStartIndex = privacyStr.length();
                agreementBuilder.append(privacyStr).append(privacyAgreementStr);
            } else {
                // The +1 skips the one-character separator appended next, so only the privacy name
                // is colored and tappable.
                linkStartIndex = agreementBuilder.toString().length() + 1;
                String sep = "\u3001";
                agreementBuilder.append(sep).append(privacyAgreementStr);
            }

            ServiceUrlSpan serviceUrlSpan = new ServiceUrlSpan(this);
            agreementBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(LoginConfig.getLinkColorResId())), linkStartIndex,
                    agreementBuilder.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            agreementBuilder.setSpan(serviceUrlSpan, linkStartIndex,
                    agreementBuilder.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Called before setText so a subclass can still change the builder that gets displayed.
        onAgreementTextSet(agreementBuilder);

        if (agreementView != null) {
            // Without LinkMovementMethod the spans are drawn but do not receive taps; the
            // transparent highlight hides the pressed-link background.
            agreementView.setMovementMethod(LinkMovementMethod.getInstance());
            agreementView.setHighlightColor(getResources().getColor(android.R.color.transparent));
            agreementView.setText(agreementBuilder);
        }
    }

    @Override
    public void shakeLawLayout() {
        // Without a law checkbox the layout never shakes.
        if (hasLawCheckBox()) {
            float translationX = shakeLayout.getTranslationX();
            //创建一个值动画，我们构造这个对象的时候，传的第一个参数是View对象，代表我们对哪个view执行动画，第二个参数是View对象支持的动画属性
            //会根据传入的实现诶操作这个动画属性，构造出一个属性动画，第二个参数需要注意的是，他对View对象动画属性是有要求的
            //这个传入的属性必须有get/set方法，且在指定动画效果的时候必须有实现动画各种效果的关键帧
            //第三个参数，是动画效果关键帧，他是一个可变长参数，每一个关键帧代表一个动画目标帧
            ObjectAnimator animator = ObjectAnimator.ofFloat(shakeLayout, "translationX", translationX, 20, translationX, -20, translationX);
            //表示匀速动画
            animator.setInterpolator(new LinearInterpolator());
            // Each pass takes 200 ms and it repeats twice, so three passes take about 600 ms in
            // total. Every pass returns to the starting translation.
            animator.setDuration(200);
            animator.setRepeatCount(2);
            //开启动画
            animator.start();
            // ShakeEndListener gets this fragment and is notified when the animation ends.
            animator.addListener(new ShakeEndListener(this));
        }
    }

    @Override
    public boolean isLawAccepted() {
        // Consent counts as given when there is no checkbox, when the checkbox or its layout is
        // not visible, or when it is checked.
        return !hasLawCheckBox() || lawCheckBox.getVisibility() != View.VISIBLE || lawLayout.getVisibility() !=
                View.VISIBLE || lawCheckBox.isChecked();
    }

    @Override
    public void initData() {
        super.initData();
        refreshThirdPartLogin();
        if (hasLawCheckBox()) {
            // INVISIBLE keeps the row's space in the layout, unlike GONE.
            lawLayout.setVisibility(isLawVisible() ? View.VISIBLE : View.INVISIBLE);
            if (LoginConfig.isLawCheckedByDefault()) {
                // Only sets the stored flag to true; this code never resets it to false or ticks
                // the checkbox.
                LoginStore.getInstance().setLawChecked(true);
            }

        }

        skipButton.setVisibility(LoginConfig.isSkipButtonVisible() ? View.VISIBLE : View.GONE);
        LoginDialogs.applyTopInfo(context, topInfoView, loginMessage, getLoginStateValue());
        // When jumping is enabled, the subtitle shows the jump text and the back click runs
        // HomeLoginClick.
        if (LoginConfig.isJumpEnabled()) {
            setRightVisible(true);
            setSubtitle(getString(R.string.login_unify_jump));
            setBackClickListener(new HomeLoginClick(this));
        }

        setSubtitleResId(LoginConfig.getSubtitleResId());

        // Runs last, after the other views are set up.
        setupAgreementText();
    }

    public boolean hasLawCheckBox() {
        return false;
    }

    public boolean isLawVisible() {
        return false;
    }

    public void hideThirdPartContainer() {
        if (thirdPartContainer != null) {
            thirdPartContainer.setVisibility(View.GONE);
        }
    }

    public void refreshThirdPartLogin() {
        //刷新第三方登录
        List cellList = presenter.getCells();
        // A null or empty cell list hides the whole third-party container.
        if (cellList != null && cellList.size() > 0) {
            LoginLogger.log("getThirdPartyLoginList size " + cellList
                    .size());
            thirdPartLoginView.bindFragment(AbsLoginHomeFragment.this);
            thirdPartLoginView.setCellList(cellList, new SocialItemClick(this, cellList));
            thirdPartLoginView.setVisibility(View.VISIBLE);
            thirdPartContainer.setVisibility(View.VISIBLE);
        } else {
            thirdPartContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Returns null here; subclasses may return a subtitle.
     */
    public String getSubtitle() {
        return null;
    }

    @Override
    public void initListener() {
        nextButton.setOnClickListener(new ConfirmClick(this));
        skipButton.setOnClickListener(new ProblemsClick(this));

        // Tapping the row and tapping the box get different listeners.
        if (hasLawCheckBox()) {
            //点击文字选中
            lawCheckContainer.findViewById(R.id.ll_cb_law)
                    .setOnClickListener(new AgreementToggleClick(this));
            //单独点击复选框
            lawCheckBox.setOnClickListener(new AgreementVisibilityClick(this));
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
        // Hides the activity's back control each time the home screen resumes.
        getLoginActivity().setBackVisible(false);
    }

    /**
     * Empty hook that subclasses override to change the agreement text before it is shown.
     */
    public void onAgreementTextSet(SpannableStringBuilder builder) {
    }
}
