/*
 * Single-column text picker with a title bar, an optional subtitle and title link, a confirm
 * button, and an optional custom view that can take the place of the wheels. Each setter stores
 * its value and, if the views already exist, pushes it to them at once. setupViews looks the views
 * up and then replays every stored value, so settings made before or after showing end up the
 * same. labelsOf turns plain strings into picker columns wrapped by the header and footer items,
 * so those must be set first.
 */
package com.didi.sdk.view.picker;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.sdk.base.privatelib.R;
import com.didi.sdk.view.SimpleWheelPopup;

import d.d.D.F.picker.ActionCallback;
import d.d.D.F.picker.SimplePickerConfirmListener;
import d.d.D.F.picker.SimplePickerDismissListener;
import d.d.D.F.picker.SimplePickerSelectionListener;
import app.base.sdk.dialog.picker.TextPickerItem;

import app.util5.StringUtils;
import app.util.collections.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class CommonSimplePicker extends FreePicker {
    public String titleText;
    public String titleLinkText;
    public View.OnClickListener titleLinkListener;
    public String subtitle;
    public String confirmText;
    /**
     * Starts true, so the confirm button is clickable unless setConfirmEnabled(false) is called.
     */
    public boolean confirmEnabled = true;
    public Drawable confirmBackground;
    public Drawable background;

    public TextView titleView;
    public TextView titleLinkView;
    public TextView subtitleView;
    public TextView confirmView;
    public ViewGroup customContainer;
    /**
     * Kept even after it is attached, so setupViews can add it again to freshly inflated views.
     */
    public View pendingCustomView;

    public ActionCallback callback;
    /**
     * Number of columns placed before the label column: 1 once labelsOf has run with header items.
     */
    public int leadingCount;
    public List<TextPickerItem> headerItems;
    public List<TextPickerItem> footerItems;

    /**
     * Null or empty confirm text leaves whatever text the layout already had.
     */
    private void refreshConfirm() {
        if (confirmView != null && !StringUtils.isEmpty(confirmText)) {
            confirmView.setText(confirmText);
        }
    }

    /**
     * Unlike title and confirm text, an empty subtitle is not simply skipped: it hides the
     * subtitle view.
     */
    private void refreshSubtitle() {
        if (subtitleView != null) {
            if (!StringUtils.isEmpty(subtitle)) {
                subtitleView.setText(subtitle);
                subtitleView.setVisibility(View.VISIBLE);
            } else {
                subtitleView.setVisibility(View.GONE);
            }
        }
    }

    private void refreshTitle() {
        if (titleView != null && !StringUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_simple_picker;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        refreshConfirm();
    }

    public void setHeaderItem(String name) {
        // An empty name leaves any earlier header in place, while a non-empty one replaces it with
        // a one-item list. It affects only columns built by a later labelsOf call.
        if (!StringUtils.isEmpty(name)) {
            headerItems = new ArrayList<>(1);
            headerItems.add(new TextPickerItem(name));
        }
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        refreshSubtitle();
    }

    public void setFooterItem(String name) {
        if (!StringUtils.isEmpty(name)) {
            footerItems = new ArrayList<>(1);
            footerItems.add(new TextPickerItem(name));
        }
    }

    public void setTitle(String title) {
        this.titleText = title;
        refreshTitle();
    }

    /** Before the views exist the view is kept and applied in {@link #setupViews()}. */
    public void setCustomView(View customView) {
        pendingCustomView = customView;
        if (customContainer != null) {
            customContainer.removeAllViews();
            if (customView != null) {
                customContainer.addView(customView);
                customContainer.setVisibility(View.VISIBLE);
                // The custom view and the wheels share the space: showing one hides the other, and
                // passing null brings the wheels back.
                pickerContainer.setVisibility(View.GONE);
            } else {
                customContainer.setVisibility(View.GONE);
                pickerContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    public void labelsOf(List<String> labels) {
        // Example: header "A", labels "x" and "y", footer "B" give three columns [A], [x, y], [B]
        // with leadingCount 1. Without a header the result is [x, y], [B]. Null or empty labels
        // change nothing.
        if (!CollectionUtils.isEmpty(labels)) {
            List<TextPickerItem> items = new ArrayList<>(labels.size());
            for (String label : labels) {
                TextPickerItem item = new TextPickerItem(label);
                items.add(item);
            }

            List<List<TextPickerItem>> columns = new ArrayList<>();
            if (!CollectionUtils.isEmpty(headerItems)) {
                columns.add(headerItems);
                leadingCount = 1;
            }
            columns.add(items);
            if (!CollectionUtils.isEmpty(footerItems)) {
                columns.add(footerItems);
            }
            // The columns are handed over first and initColumns then builds from them, so this
            // order must stay.
            setColumns(columns);

            initColumns();
        }
    }

    public void setConfirmEnabled(boolean enabled) {
        confirmEnabled = enabled;
        if (confirmView != null) {
            // Only clickability changes; the button's look is left as it is.
            confirmView.setClickable(confirmEnabled);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the custom view from the old container lets setupViews add the same
        // pendingCustomView to the new one, since an Android view can have only one parent.
        customContainer.removeAllViews();
    }

    @Override
    public void setupViews() {
        View titleView = LayoutInflater.from(getContext()).inflate(R.layout.v_unified_popup_titlebar, null);
        // Top and bottom views must be handed over before super.setupViews, because FreePicker's
        // setup places them in their containers.
        setTopView(titleView);
        View bottomView = LayoutInflater.from(getContext()).inflate(R.layout.v_unified_popup_bottom, null);
        setBottomView(bottomView);

        this.titleView = ((TextView) titleView.findViewById(R.id.tv_dialog_title));
        this.subtitleView = ((TextView) titleView.findViewById(R.id.tv_dialog_subtitle));
        this.titleLinkView = ((TextView) titleView.findViewById(R.id.tv_dialog_title_2));
        this.confirmView = ((TextView) bottomView.findViewById(R.id.tv_dialog_confirm));

        customContainer = (ViewGroup) rootView.findViewById(R.id.custom_view);

        titleView.findViewById(R.id.iv_dialog_close).setOnClickListener(new SimplePickerDismissListener(this));
        confirmView.setOnClickListener(new SimplePickerConfirmListener(this));

        // Runs after the views are looked up but before setCustomView below, which toggles
        // pickerContainer, the container that FreePicker's setup places.
        super.setupViews();

        // Apply values set before the views were created.
        refreshTitle();
        setTitleLink(titleLinkText, titleLinkListener);
        refreshSubtitle();
        refreshConfirm();
        setConfirmBackground(confirmBackground);
        setConfirmEnabled(confirmEnabled);
        setCustomView(pendingCustomView);
        setBackground(background);
    }

    public void setWheelSelectListener(SimpleWheelPopup.OnWheelSelectListener legacyListener) {
        // Replaces any callback set earlier through setCallback.
        setCallback(new SimplePickerSelectionListener(this, legacyListener));
    }

    public void setBackground(Drawable background) {
        // Below API 16 the call is ignored and the value is not even stored. A null value is
        // stored but not applied, so it does not clear a background already set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.background = background;
            if (rootView != null && this.background != null) {
                rootView.setBackground(background);
            }
        }
    }

    public void setTexts(String title, String subtitle, String confirm) {
        // Only stores the values; the views get them in the next setupViews, not now.
        this.titleText = title;
        this.subtitle = subtitle;
        this.confirmText = confirm;
    }

    public void setTitleLink(String title, View.OnClickListener listener) {
        titleLinkText = title;
        titleLinkListener = listener;

        // The listener is attached only together with non-empty link text.
        if (titleLinkView != null && !StringUtils.isEmpty(titleLinkText)) {
            titleLinkView.setText(titleLinkText);
            titleLinkView.setOnClickListener(listener);
        }
    }

    public void setConfirmBackground(Drawable confirmBackground) {
        this.confirmBackground = confirmBackground;
        if (null != this.confirmView && null != confirmBackground) {
            this.confirmView.setBackgroundDrawable(confirmBackground);
        }
    }

    public void setCallback(ActionCallback callback) {
        this.callback = callback;
    }

    public static ActionCallback getCallback(CommonSimplePicker picker) {
        return picker.callback;
    }

    public static int getLeadingCount(CommonSimplePicker picker) {
        return picker.leadingCount;
    }
}
