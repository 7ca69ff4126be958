/*
 * Base class for info-style prompt pages. createContentView binds the views from the prompt
 * layout. initData then fills them from loginMessage: the masked phone and the PromptPageData
 * title, list, warning and button label. The type of the first content item decides, through
 * onResult, whether the warning is shown as large bold colored text or as text with an info icon.
 */
package com.didi.unifylogin.view;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.net.pojo.entity.PromptContent;
import com.didi.unifylogin.base.net.pojo.entity.PromptPageData;
import com.didi.unifylogin.base.view.AbsLoginBaseFragment;
import com.didi.unifylogin.base.view.FragmentBgStyle;
import com.didi.unifylogin.utils.customview.LoginCustomButton;

import app.login.flow.LoginPresenter;
import login.ui.listener.LoginDialogs;
import app.login.adapter.PromptContentAdapter;
import app.login.ui.view.ResultView;
import phone.format.PhoneUtils;

import java.util.List;

public abstract class AbsPromptFragment<P extends LoginPresenter> extends AbsLoginBaseFragment<P> implements
        ResultView {
    public ListView contentList;
    public TextView warningText;
    public TextView phoneView;
    public TextView phoneHintView;

    @Override
    public FragmentBgStyle getBgStyle() {
        return FragmentBgStyle.INFO_STYLE;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        super.initData();
        // The phone is set before the null check, so it is shown even when there is no page data.
        phoneView.setText(PhoneUtils.maskPhone(loginMessage.getPhone()));
        PromptPageData data = loginMessage.getPromptPageData();
        // Without page data the title, list, warning and button keep their layout defaults.
        if (data == null) return;
        setTitle(data.getTitle());
        List<PromptContent> promptContentList = data.getContents();
        titleView.setText(data.getTitle());
        contentList.setAdapter(new PromptContentAdapter(context, promptContentList));

        boolean import2Center = false;
        // Stays false for a null or empty list; only type 1 on the first item makes it true.
        if (promptContentList != null && promptContentList.size() > 0) {
            import2Center = promptContentList.get(0).getType() == 1;
        }

        // Passes the first-item decision and the warning text to onResult.
        onResult(import2Center, data.getWarning());
        showTip(data.getButtonText());
    }

    /**
     * Safe to call before the views are bound, because of the null check.
     */
    public void setPhoneHintVisible(boolean showVisible) {
        if (phoneHintView != null) {
            phoneHintView.setVisibility(showVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(R.layout.login_unify_fragment_prompt, container, false);
        infoImage = (ImageView) v.findViewById(R.id.login_unify_info_image);
        titleView = (TextView) v.findViewById(R.id.login_unify_tv_title);
        warningText = (TextView) v.findViewById(R.id.login_warning_text);
        phoneView = (TextView) v.findViewById(R.id.login_user_phone);
        contentList = (ListView) v.findViewById(R.id.lv_des);
        nextButton = (LoginCustomButton) v.findViewById(R.id.btn_next);
        phoneHintView = (TextView) v.findViewById(R.id.user_phone_hint);
        return v;
    }

    @Override
    public void onResult(boolean import2Center, String text) {
        if (warningText != null) {
            if (import2Center) {
                // getDimension already returns pixels, so the size is set with COMPLEX_UNIT_PX to
                // avoid scaling it twice.
                warningText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen
                        .login_unify_dimen_16dp));
                // A fixed color, used only for this centered warning style.
                warningText.setTextColor(Color.parseColor("#FF4340"));
                warningText.setTypeface(Typeface.DEFAULT_BOLD);
                warningText.setText(text);
            } else {
                // The other style keeps the default text look and adds the warning icon through
                // LoginDialogs.buildIconText.
                warningText.setText(LoginDialogs.buildIconText(context, text,
                        R.drawable.login_unify_icon_info_warning));
            }
        }
    }

    @Override
    public void showTip(String text) {
        // Used by initData to show the button text from the page data.
        if (nextButton != null) {
            nextButton.setBtnText(text);
        }
    }
}
