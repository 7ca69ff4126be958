/*
 * Dialog with a fixed layout whose title, icon and icon-title parts start hidden. Callers reveal
 * what they need through showTitle, the button setters and the content setters before showing it.
 * All views are looked up once in the constructor, so every method can be called right after
 * construction. onStart widens the window to the screen width on each show.
 */
package ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmetro.garvilix.R;

import app.ui.view.DisplayUtils;

public class CommonDialog extends Dialog {

    public View titleLayout;
    public TextView titleText;
    public LinearLayout messageLayout;
    public RelativeLayout contentLayout;

    public View iconView;
    public ImageView iconTitleImage;
    public FrameLayout iconTitleLayout;
    public View iconTitleBackground;

    public View buttonSeparator;
    public Button submitButton;
    public Button cancelButton;

    public ImageView titleBackground;

    public CommonDialog(Context context) {
        super(context, R.style.Dialog);
        initViews();
    }

    private void initViews() {
        super.setContentView(R.layout.dialog_didi_ex);

        // The layout must contain every id looked up below; a missing id makes findViewById return
        // null, and the setVisibility calls here then throw. Some ids come from other packages' R
        // classes, which resolve against the same merged resources.
        titleLayout = findViewById(com.garvilix.nav.R.id.layout_title);
        titleLayout.setVisibility(View.GONE);
        titleText = (TextView) findViewById(R.id.title_tv);

        iconView = findViewById(R.id.ivIcon);
        iconView.setVisibility(View.GONE);

        iconTitleImage = (ImageView) findViewById(R.id.ivIconTitle);
        iconTitleLayout = (FrameLayout) findViewById(R.id.iconTitleLayout);
        iconTitleLayout.setVisibility(View.GONE);
        iconTitleBackground = findViewById(R.id.iconTitlebg);

        messageLayout = (LinearLayout) findViewById(R.id.msg_layout);
        contentLayout = (RelativeLayout) findViewById(com.garvilix.nav.R.id.layout_content);
        buttonSeparator = findViewById(R.id.item_btn_sep);

        titleBackground = (ImageView) findViewById(R.id.imgTitleBg);

        submitButton = (Button) findViewById(com.didi.didipay.R.id.submit_btn);
        cancelButton = (Button) findViewById(R.id.cancel_btn);

        readConfiguration();
    }


    @SuppressWarnings("ConstantConditions")
    private void readConfiguration() {

        // Any exception while reading the configuration is printed, not thrown out of the
        // constructor.
        try {
            int orientation = getContext().getResources().getConfiguration().orientation;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showTitleRes(int res) {
        showTitle(getContext().getString(res));
    }

    /**
     * A null listener installs SubmitDismissListener. A non-null listener replaces that default
     * dismiss, so it must dismiss the dialog itself if the dialog should close.
     */
    public void setSubmitButton(String label, View.OnClickListener listener) {
        submitButton.setText(label);
        submitButton.setVisibility(View.VISIBLE);
        if (listener != null) {
            submitButton.setOnClickListener(listener);
        } else {
            submitButton.setOnClickListener(new SubmitDismissListener(this));
        }
    }

    public void setContentLayout(int layoutRes) {
        // Inflating with a null root drops the width and height set on the layout's root.
        // setCustomContent applies match-parent width and wrap-content height instead.
        View view = getLayoutInflater().inflate(layoutRes, null);
        setCustomContent(view);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every show, so the width follows the screen width at that moment. setAttributes
        // is what applies the change.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = DisplayUtils.getScreenWidth(getContext());
        getWindow().setAttributes(params);
    }

    public void showTitle(String title) {
        titleLayout.setVisibility(View.VISIBLE);
        titleText.setText(title);
    }

    public LinearLayout getMessageLayout() {
        return messageLayout;
    }

    public void setTitleSize(int unit, float size) {
        titleText.setTextSize(unit, size);
    }

    public void setCancelButton(String text, View.OnClickListener listener) {
        cancelButton.setText(text);
        cancelButton.setVisibility(View.VISIBLE);
        // Showing the cancel button also shows the separator and switches the submit background to
        // the two-button selector. setSubmitButton never resets that background, so the order of
        // the two calls does not matter.
        buttonSeparator.setVisibility(View.VISIBLE);
        submitButton.setBackgroundResource(R.drawable.dialog_button_ok_selector);
        if (listener != null) {
            cancelButton.setOnClickListener(listener);
        } else {
            cancelButton.setOnClickListener(new CancelDismissListener(this));
        }
    }

    public void setSubmitButton(int textRes, View.OnClickListener listener) {
        setSubmitButton(getContext().getString(textRes), listener);
    }

    /**
     * The margin is in pixels and applies only when the content's params support margins;
     * otherwise the call does nothing. requestLayout is needed because the params are changed in
     * place.
     */
    public void setContentMarginTop(int topMargin) {
        if (contentLayout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams
                    = (ViewGroup.MarginLayoutParams) contentLayout.getLayoutParams();
            marginLayoutParams.setMargins(marginLayoutParams.leftMargin,
                    topMargin,
                    marginLayoutParams.rightMargin,
                    marginLayoutParams.bottomMargin);

            contentLayout.requestLayout();
        }
    }

    public ImageView getTitleBackground() {
        return titleBackground;
    }

    public void setCancelButton(int textRes, View.OnClickListener listener) {
        setCancelButton(getContext().getString(textRes), listener);
    }

    public void setCustomContent(View customView) {
        // A view that already has a parent is detached by clearing every child of that parent, so
        // its siblings are removed too.
        if (customView != null && customView.getParent() != null) {
            ((ViewGroup) customView.getParent()).removeAllViews();
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Earlier content is not removed, so each call adds another child to contentLayout.
        contentLayout.addView(customView, params);
    }

    public void showSafely(boolean cancelable) {
        try {
            // Cancelable is set before show. Any exception from show, such as a window token
            // error, is printed and the dialog stays hidden.
            setCancelable(cancelable);
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This container starts hidden; callers that fill it must make it visible.
     */
    public FrameLayout getIconTitleLayout() {
        return iconTitleLayout;
    }
}
