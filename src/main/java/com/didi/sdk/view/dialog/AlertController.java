/*
 * Builds an alert dialog's whole view in code. createView lays out a white vertical column: a
 * header row with the icon, then the title, message, check box and a row of buttons, keeping each
 * view in a public field. The static getters hand these views to other code once createView has
 * run. Layout listeners go on the message view as it is built. Each button either calls its
 * listener with the fragment or dismisses the fragment.
 */
package com.didi.sdk.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.dialog.internal.CenterTextLayoutListener;
import app.dialog.internal.IconAlignListener;

/**
 * Builds and holds the views of an AlertDialogFragment: icon, title, message, check box and the
 * buttons, from the parameters its Builder collected.
 */
public class AlertController {
    /** The icon shown above the message. */
    public enum IconType {
        NONE, INFO
    }

    /**
     * Set by createView to the dialog it was given.
     */
    public Dialog dialog;
    public ImageView iconView;
    public TextView titleView;
    public TextView messageView;
    public CheckBox checkBox;
    public LinearLayout buttonBar;

    /**
     * These getters return null until createView has run.
     */
    public static TextView getMessageView(AlertController controller) {
        return controller.messageView;
    }

    public static ImageView getIconView(AlertController controller) {
        return controller.iconView;
    }

    public static CheckBox getCheckBox(AlertController controller) {
        return controller.checkBox;
    }

    public static Dialog getDialog(AlertController controller) {
        return controller.dialog;
    }

    static int dp(Context context, int dp) {
        // Converts dp to pixels with the display density, cut down to an int: 20 dp at density
        // 2.75 gives 55 px, and 40 dp at 1.5 gives 60.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    View createView(final AlertDialogFragment fragment, Context context, AlertDialogFragment.Params p, Dialog dialog) {
        this.dialog = dialog;
        int pad = dp(context, 20);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // With pad = 20 dp, the bottom gets only half of it (10 dp), and the button bar adds its
        // own 10 dp above the buttons.
        root.setPadding(pad, pad, pad, pad / 2);

        RelativeLayout head = new RelativeLayout(context);
        iconView = new ImageView(context);
        iconView.setId(View.generateViewId());
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(dp(context, 40), dp(context, 40));
        head.addView(iconView, iconParams);
        // The icon view always exists, so getIconView returns a view; only INFO shows a picture,
        // and every other type hides it.
        if (p.iconType == IconType.INFO) {
            iconView.setImageResource(android.R.drawable.ic_dialog_info);
        } else {
            iconView.setVisibility(View.GONE);
        }
        root.addView(head, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        titleView.setText(p.title);
        // Title and message are hidden when empty, so an empty one takes no space.
        titleView.setVisibility(TextUtils.isEmpty(p.title) ? View.GONE : View.VISIBLE);
        root.addView(titleView);

        messageView = new TextView(context);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        messageView.setTextColor(Color.DKGRAY);
        messageView.setGravity(Gravity.CENTER);
        messageView.setText(p.message);
        messageView.setVisibility(TextUtils.isEmpty(p.message) ? View.GONE : View.VISIBLE);
        root.addView(messageView);
        // The layout listeners are added once the message is in the tree; the icon one is added
        // only for INFO.
        messageView.getViewTreeObserver().addOnGlobalLayoutListener(new CenterTextLayoutListener(this));
        if (p.iconType == IconType.INFO) {
            messageView.getViewTreeObserver().addOnGlobalLayoutListener(new IconAlignListener(this, true));
        }

        checkBox = new CheckBox(context);
        // The check box is built hidden, and nothing in createView shows it.
        checkBox.setVisibility(View.GONE);
        root.addView(checkBox);

        buttonBar = new LinearLayout(context);
        buttonBar.setOrientation(LinearLayout.HORIZONTAL);
        buttonBar.setPadding(0, pad / 2, 0, 0);
        // Buttons go left to right as negative, neutral, positive. Only the positive one can be
        // highlighted, and a missing one is left out.
        addButton(fragment, context, p, p.negative, false);
        addButton(fragment, context, p, p.neutral, false);
        addButton(fragment, context, p, p.positive, p.positiveDefault);
        root.addView(buttonBar);
        if (p.closeVisible) {
            Button close = new Button(context);
            close.setText("×");
            close.setOnClickListener(new app.dialog.internal.DismissClickListener(this));
            // The close button is added to the header last and dismisses through
            // DismissClickListener.
            head.addView(close, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return root;
    }

    private void addButton(final AlertDialogFragment fragment, Context context, AlertDialogFragment.Params p,
                           final AlertDialogFragment.ButtonParam b, boolean highlighted) {
        // A null button param adds nothing, so a dialog has from zero to three buttons.
        if (b == null) return;
        final Button button = new Button(context);
        // The label comes from text, else from textRes, else is empty. An empty label falls back
        // to 确定 for the highlighted button and 取消 for the others.
        button.setText(b.text != null ? b.text : b.textRes != 0 ? context.getString(b.textRes) : "");
        if (TextUtils.isEmpty(button.getText())) button.setText(highlighted ? "确定" : "取消");
        // buttonTextColor is a color resource id, with 0 meaning unset. When it is unset, the
        // highlighted button gets a fixed orange and the others dark gray.
        if (p.buttonTextColor != 0) {
            button.setTextColor(context.getResources().getColor(p.buttonTextColor));
        } else {
            button.setTextColor(highlighted ? Color.rgb(0xEA, 0x5E, 0x1E) : Color.DKGRAY);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A button with a listener leaves dismissing to that listener; without one, a
                // click just dismisses.
                if (b.listener != null) {
                    b.listener.onClick(fragment, v);
                } else {
                    fragment.dismiss();
                }
            }
        });
        // Width 0 with weight 1 gives each button an equal share, so three buttons take a third of
        // the bar each.
        buttonBar.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }
}
