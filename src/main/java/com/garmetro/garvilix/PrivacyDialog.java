/*
 * Builds a dialog that can show an icon, a title, an optional message, an optional link line, and
 * cancel and confirm buttons. Callers store values through the setters. onCreate inflates the
 * layout and looks up the message and link views. onStart then shows or hides the icon, message
 * and link from whatever is stored at that moment. The link and message style setters act on those
 * views directly, so they need onCreate to have run. The static helpers turn brace-marked text
 * into colored HTML, for the link or for any other caller.
 */
package com.garmetro.garvilix;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import app.shared.base.PrivacyCancelClickListener;
import app.shared.base.PrivacyConfirmClickListener;
import app.shared.base.PrivacyLinkClickListener;
import app.shared.base.dialog.BaseDialog;
import app.shared.base.dialog.DialogCallback;
import app.shared.base.dialog.DialogDismissListener;

/**
 * Description : 带标题，icon，内容，link文本，按钮的弹窗，效果如下：
 * ------------------------------------------------------
 *
 *                             icon
 *
 * ------------------------------------------------------
 * ------------------------------------------------------
 *
 *                           标题
 *
 * ------------------------------------------------------
 * ------------------------------------------------------
 *
 *                           内容（可选）
 *
 * ------------------------------------------------------
 * ------------------------------------------------------
 *
 *                           link（可选）
 *
 * ------------------------------------------------------
 * ------------------------------------------------------
 *
 *              [取消]                   [确认]
 *
 * ------------------------------------------------------
 */

public class PrivacyDialog extends BaseDialog {

    /**
     * Applied to the message view only in onStart, and only when the message is non-empty, so a
     * change made after the dialog has started shows on the next onStart.
     */
    public int messageGravity = Gravity.LEFT;

    public String message;//弹窗的内容，可选
    public String linkText;
    public DialogCallback dialogCallback;
    public TextView contentView;
    public TextView linkView;

    /**
     * Picks the drawable that onStart puts in the icon view; NONE hides the icon view entirely.
     */
    public IconType iconType = IconType.NONE;
    public DialogDismissListener dismissListener;
    /**
     * Added before the int truncation in toScaledPixels so that positive sizes round to the
     * nearest pixel instead of always rounding down.
     */
    public static final float ROUNDING_OFFSET = 0.5f;

    /**
     * A null icon type is stored as NONE, so the switch in onStart always has a constant to switch
     * on.
     */
    public PrivacyDialog(Context context, IconType iconType, DialogDismissListener l) {
        super(context);
        this.dismissListener = l;
        this.iconType = iconType == null ? IconType.NONE : iconType;
    }

    /**
     * Runs from onCreate after the content layout is set; until then contentView and linkView are
     * null, so the link and message style setters must not be used before the dialog is created.
     */
    private void initViews() {
        contentView = (TextView) findViewById(R.id.content);
        linkView = (TextView) findViewById(R.id.link_hint);
        linkView.setOnClickListener(new PrivacyLinkClickListener(this));
    }

    /**
     * 设置链接文字，为空时忽略
     * @param linkText 待处理文字
     */
    public void setLinkText(String linkText) {
        // Null or empty text is ignored, so this setter cannot clear a link that is already
        // stored; with no link stored, onStart keeps the link view hidden.
        if (TextUtils.isEmpty(linkText)) {
            return;
        }
        this.linkText = linkText;
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void showConfirmButton(String str) {
        // Only null falls back to the default confirm string; an empty string is used as the
        // button text as given.
        String text = str == null ? getContext().getString(R.string.driver_sdk_confirm) : str;
        setPositiveButton(text, new PrivacyConfirmClickListener(this));
    }

    /**
     * Changes the live link view at once and returns this for chaining, so it needs onCreate to
     * have run.
     */
    public PrivacyDialog setLinkColor(int color) {
        linkView.setTextColor(color);
        return this;
    }

    public PrivacyDialog setLinkGravity(int gravity) {
        linkView.setGravity(gravity);
        return this;
    }

    public PrivacyDialog setLinkTextSize(int size) {
        linkView.setTextSize(size);
        return this;
    }

    public PrivacyDialog setMessageColor(int color) {
        contentView.setTextColor(color);
        return this;
    }

    public PrivacyDialog setMessageTextSize(int size) {
        contentView.setTextSize(size);
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before initViews, which looks up the content and link views
        // inside it.
        super.setContentLayout(R.layout.dialog_privacy);
        setContentPadding(getContext().getResources().getDimensionPixelSize(R.dimen.space_size_10));

        initViews();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start, so the icon, message and link reflect the values set most recently
        // before the dialog is shown.
        switch (iconType) {
            case RIGHT:
                iconView.setBackgroundResource(R.drawable.icon_ok);
                iconView.setVisibility(View.VISIBLE);
                break;
            case INFO:
                iconView.setBackgroundResource(R.drawable.icon_info);
                iconView.setVisibility(View.VISIBLE);
                break;
            case NONE:
            default:
                iconView.setVisibility(View.GONE);
                break;
        }

        if (!TextUtils.isEmpty(message)) {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(message);
            contentView.setGravity(messageGravity);
        } else {
            contentView.setVisibility(View.GONE);
        }

        // This always sets the plain link text and replaces any highlighted text set earlier, so
        // setLinkHighlighted has to be called after the dialog has started for the color to stay.
        if (TextUtils.isEmpty(linkText)) {
            linkView.setVisibility(View.GONE);
        } else {
            linkView.setVisibility(View.VISIBLE);
            linkView.setText(linkText);
        }

    }

    public void setDialogCallback(DialogCallback dialogCallback) {
        this.dialogCallback = dialogCallback;
    }

    public void showCancelButton(String str) {
        // 取消按钮
        String text = str == null ? getContext().getString(R.string.driver_sdk_cancel) : str;
        setNegativeButton(text, new PrivacyCancelClickListener(this));
    }

    /** 弹窗内容，可选 */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * return pixels
     */
    public int toScaledPixels(float fontSize) {
        // With fontSize 14 and a scaledDensity of 2.0 the result is (int)(28 + 0.5) = 28; with
        // 14.3 it is (int)(28.6 + 0.5) = 29.
        return (int) (fontSize * getContext().getResources().getDisplayMetrics().scaledDensity + ROUNDING_OFFSET);
    }

    /**
     * 设置内容的对齐方式（Gravity）
     * @param gravity
     */
    public void setMessageGravity(int gravity) {
        this.messageGravity = gravity;
    }

    /**
     * 将输入的字符串插入HTML标签font
     *
     * @param src 输入的字符串
     * @param color 要显示的颜色
     * @param isStrong 是否加粗
     * @return 处理好的字符串
     */
    public static CharSequence toHtml(String src, String color, boolean isStrong) {
        // Null or empty input is returned unchanged without any HTML parsing; otherwise isStrong
        // chooses between bold-and-color markup and color-only markup before Html.fromHtml parses
        // the result.
        if (TextUtils.isEmpty(src)) {
            return src;
        } else if (isStrong) {
            return Html.fromHtml(toStrongHtml(src, color));
        } else {
            return Html.fromHtml(toFontHtml(src, color));
        }

    }

    /**
     * 是否高亮链接，默认不高亮
     */
    public PrivacyDialog setLinkHighlighted(boolean isHighLighted) {
        // Does nothing while no link text is stored. Highlighting colors only the parts between {
        // and } in the fixed orange, because toFontHtml wraps only braced text; link text without
        // braces shows uncolored, with newlines turned into line breaks.
        if (!TextUtils.isEmpty(linkText)) {
            if (isHighLighted) {
                linkView.setText(toHtml(linkText, "#ff7e33", false));
            } else {
                linkView.setText(linkText);
            }
        }
        return this;
    }

    /**
     * 带加粗和颜色的字符串
     */
    public static String toStrongHtml(String str, String color) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        // Each { opens and each } closes a bold colored span, paired by position only. With color
        // #ff7e33, "Read {terms}" becomes "Read <strong><font
        // color='#ff7e33'>terms</font></strong>".
        String result = str.replace("{", "<strong><font color='" + color + "'>");
        result = result.replace("}", "</font></strong>");
        // Newlines become <br> because Html.fromHtml treats a plain newline as ordinary
        // whitespace.
        result = result.replace("\n", "<br>");
        return result;
    }

    /**
     * 带颜色的字符串
     */
    public static String toFontHtml(String str, String color) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        // Same brace rule without bold: "a{b}\nc" with color #000000 becomes "a<font
        // color='#000000'>b</font><br>c".
        String result = str.replace("{", "<font color='" + color + "'>");
        result = result.replace("}", "</font>");
        result = result.replace("\n", "<br>");
        return result;
    }

    public void setButtonColor(int color) {
        buttonView.setTextColor(color);
    }

    /**
     * RIGHT shows the ok drawable, INFO shows the info drawable, and NONE hides the icon view.
     */
    public enum IconType {
        RIGHT,
        INFO,
        NONE,
        ;
    }

}
