/*
 * Stand-in for the third-party sign-in SDK's one-key sign-in view (the carrier's page can't be
 * had): a sign-in button that asks its listener for the token, a button that leaves, and a line
 * that shows when the sign-in failed.
 */
package com.didi.thirdpartylogin.base.onekey;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class OneKeyLoginViewBase extends LinearLayout {
    public interface OneKeyViewCallback {
        void startLoginRequest();

        void onLoginCancel();
    }

    private final TextView failedView;
    private Activity activity;
    private OneKeyViewCallback listener;

    public OneKeyLoginViewBase(Context context) {
        super(context);
        setOrientation(VERTICAL);
        failedView = new TextView(context);
        Button login = new Button(context);
        login.setText("本机号码一键登录");
        login.setOnClickListener(v -> {
            failedView.setVisibility(View.GONE);
            if (listener != null) {
                listener.startLoginRequest();
            }
        });
        Button other = new Button(context);
        other.setText("其他方式登录");
        other.setOnClickListener(v -> {
            if (listener != null) {
                listener.onLoginCancel();
            }
        });
        failedView.setText("一键登录失败，请用其他方式登录");
        failedView.setVisibility(View.GONE);
        addView(login);
        addView(other);
        addView(failedView);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setLoginViewListener(OneKeyViewCallback listener) {
        this.listener = listener;
    }

    public void onLoginFailed() {
        failedView.setVisibility(View.VISIBLE);
    }
}
