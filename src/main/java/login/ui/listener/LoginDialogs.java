/*
 * Static helpers for the login screens: building and showing dialogs, toasts, an inline icon span,
 * a shake animation, header texts and themed drawables. Each dialog helper builds a non-cancelable
 * dialog and wraps its listeners in the dismiss-then-forward callbacks of this package. It shows
 * the dialog only while the activity is not finishing. Each toast helper silently returns on a
 * null context.
 */
package login.ui.listener;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.fragment.app.FragmentActivity;

import app.util5.StringUtils;
import login.api.LoginBranding;
import login.api.LoginConfig;
import app.login.store.LoginStore;

import com.didi.one.unifylogin.login.R;
import com.didi.sdk.util.ToastHelper;
import com.didi.sdk.view.dialog.AlertDialogFragment;
import com.didi.sdk.view.dialog.FreeDialog;
import com.didi.sdk.view.dialog.FreeDialogParam;
import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.customview.LoginTopInfoView;

public class LoginDialogs {

    /**
     * Shows one bold title line, which is the content text, and a single orange item.
     * onClickListener must be non-null because FreeDialogNoNullClick calls it without a check.
     */
    public static void showSingleButtonDialog(FragmentActivity activity, String content, String buttonText,
                                              View.OnClickListener onClickListener) {
        FreeDialog freeDialog = new FreeDialog.FreeDialogBuilder(activity)
                .setCancelable(false).setCanceledOnTouchOutside(false)
                .setTitleOptions(new FreeDialogParam.TextOptions.TextOptionsBuilder(content)
                        .setTypeface(Typeface.DEFAULT_BOLD)
                        .build()
                )
                .addItem(new FreeDialogParam.ItemOptions.ItemOptionsBuilder(buttonText)
                        .setTextColor(Color.parseColor("#EA5E1E"))
                        .setClickListener(new FreeDialogNoNullClick(onClickListener))
                        .build()
                )
                .build();
        // The dialog is built even when the activity is finishing, but it is shown only when the
        // activity is not.
        if (!activity.isFinishing()) {
            freeDialog.show(activity.getSupportFragmentManager(), "");
        }
    }

    /**
     * Alert with a required first button and an optional second one. Each button dismisses the
     * dialog before calling its listener, and null listeners are allowed.
     */
    public static void showAlertDialog(FragmentActivity activity, String title, String content,
                                       String firstBtnText, String secondBtnText,
                                       View.OnClickListener firstListener, View.OnClickListener secondListener) {

        AlertDialogFragment.a_2 builder = new AlertDialogFragment.a_2(activity)
                .g()
                .e(true)
                .e(title)
                .a(content)
                .a(false)
                .d(firstBtnText, new AlertPrimaryClick(firstListener));

        // When secondBtnText is empty, no second button is added and secondListener is ignored.
        if (!StringUtils.isEmpty(secondBtnText)) {
            builder.b(secondBtnText, new AlertSecondaryClick(secondListener));
        }

        // Built and shown only when the activity is not finishing, with a null fragment tag.
        if (!activity.isFinishing()) {
            builder.a().show(activity.getSupportFragmentManager(), null);
        }

    }

    /**
     * primaryText pairs with listener and is the highlighted button, always added. secondaryText
     * pairs with secondListener and is added first, only when non-empty.
     */
    public static void showFreeDialog(FragmentActivity activity, String title, String content,
                                      String primaryText, String secondaryText,
                                      View.OnClickListener listener, View.OnClickListener secondListener) {

        // Neither back nor an outside tap closes this dialog, so one of its items must be used to
        // leave it.
        FreeDialog.FreeDialogBuilder builder = new FreeDialog.FreeDialogBuilder(activity)
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .setTitleOptions(new FreeDialogParam.TextOptions.TextOptionsBuilder(title).setTypeface(Typeface.DEFAULT_BOLD).build())
                .setMessage(content);

        // Items appear in the order added, so the optional secondary item comes before the primary
        // one.
        if (!StringUtils.isEmpty(secondaryText)) {
            builder.addItem(new FreeDialogParam.ItemOptions.ItemOptionsBuilder(secondaryText)
                    .setClickListener(new FreeDialogSecondaryClick(secondListener)).build());
        }
        builder.addItem(new FreeDialogParam.ItemOptions.ItemOptionsBuilder(primaryText)
                .setTextColor(Color.parseColor("#EA5E1E"))
                .setClickListener(new FreeDialogPrimaryClick(listener)).build());

        // Built only when the activity is not finishing; otherwise nothing is created.
        if (!activity.isFinishing()) {
            FreeDialog freeDialog = builder.build();
            freeDialog.show(activity.getSupportFragmentManager(), "");
        }
    }

    /**
     * A null context is ignored; otherwise the message goes to ToastHelper. The toast helpers
     * below follow the same pattern with other ToastHelper calls.
     */
    public static void showToast(Context context, String msg) {
        if (context == null) {
            return;
        }
        ToastHelper.j(context, msg);
    }

    /**
     * Takes a string resource id instead of text.
     */
    public static void showToastResId(Context context, int stringId) {
        if (context == null) {
            return;
        }
        ToastHelper.h(context, stringId);
    }

    public static void showInfoToastResId(Context context, int stringId) {
        if (context == null) {
            return;
        }
        ToastHelper.f(context, stringId);
    }

    /**
     * All three buttons must be non-null: their text and listener fields are read directly, so a
     * null button throws NullPointerException.
     */
    public static void showMultiButtonDialog(FragmentActivity activity, String title, String content,
                                             DialogButton firstButton, DialogButton secondButton, DialogButton thirdButton) {

        AlertDialogFragment.a_2 builder = new AlertDialogFragment.a_2(activity)
                .e(title)
                .a(content)
                .a(false);

        // The first, second and third buttons map to the positive, neutral and negative slots, in
        // that order.
        builder.setPositiveButton(firstButton.text, firstButton.listener);
        builder.setNeutralButton(secondButton.text, secondButton.listener);
        builder.setNegativeButton(thirdButton.text, thirdButton.listener);
        builder.g().c();
        // The fragment is always built, but it is shown only while the activity is not finishing.
        AlertDialogFragment dialogFragment = builder.a();
        if (!activity.isFinishing()) {
            dialogFragment.show(activity.getSupportFragmentManager(), null);
        }

    }

    /**
     * Same null-context guard, passing the text message to ToastHelper.
     */
    public static void showInfoToast(Context context, String msg) {
        if (context == null) {
            return;
        }
        ToastHelper.h(context, msg);
    }

    public static void showWarnToast(Context context, String msg) {
        if (context == null) {
            return;
        }
        ToastHelper.i(context, msg);
    }

    /**
     * Resource-id form of the warning toast, with the same null-context guard.
     */
    public static void showWarnToastResId(Context context, int stringId) {
        if (context == null) {
            return;
        }
        ToastHelper.g(context, stringId);
    }

    /**
     * Same null-context guard, for error messages.
     */
    public static void showErrorToast(Context context, String msg) {
        if (context == null) {
            return;
        }
        ToastHelper.d(context, msg);

    }

    /**
     * Prefixes the content with three spaces and lets the icon span replace only the first one, so
     * the other two act as a gap. For example, "Hi" becomes "   Hi", with the icon at index 0 and
     * the text starting at index 3.
     */
    public static CharSequence buildIconText(Context context, String content, int iconRes) {
        final String ALIGN_TEXT = "   ";
        SpannableString ss = new SpannableString(ALIGN_TEXT + content);
        ss.setSpan(new CenteredIconSpan(DynamicDrawableSpan.ALIGN_BASELINE, context, iconRes), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * Shakes a view sideways. The keyframes are absolute translationX values in pixels (startX,
     * 20, startX, −20, startX), not offsets from startX.
     */
    public static void shakeView(View view, float startX, Animator.AnimatorListener l) {
        final int shakeDelta = 20;
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", startX, shakeDelta, startX, -shakeDelta, startX);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(200);
        // Each run lasts 200 ms, and repeatCount 2 adds two more runs, so the whole shake takes
        // 600 ms.
        animator.setRepeatCount(2);
        animator.start();
        animator.addListener(l);
    }

    /**
     * Fills the header view from the branding for this messenger. It does nothing if the view or
     * the branding is null.
     */
    public static void applyTopInfo(Context context, LoginTopInfoView topInfoView, FragmentMessenger messenger, LoginState loginState) {
        if (topInfoView == null) {
            return;
        }
        LoginBranding branding = LoginConfig.getBranding(messenger);
        if (branding == null) {
            return;
        }
        // The logo is replaced only for a non-zero id; otherwise the view keeps its current logo.
        if (branding.getLogoId(context) != 0) {
            topInfoView.setLogoImageId(branding.getLogoId(context));
        }
        //如果新版topInfo都配置了则使用新版本的
        String newTitle = branding.getBannerTitle(context);
        String newSubTitle = branding.getBannerSubTitle(context);
        // Example: in STATE_INPUT_PHONE with a banner title but an empty subtitle, useNewBanner is
        // false and the LoginStore flag then picks the new or old texts.
        boolean useNewBanner = !TextUtils.isEmpty(newTitle) && !TextUtils.isEmpty(newSubTitle) && (loginState == LoginState.STATE_ONE_KEY || loginState == LoginState.STATE_INPUT_PHONE);
        if (useNewBanner) {
            topInfoView.setTitle(newTitle);
            topInfoView.setSubTitle(newSubTitle);
        } else {
            //首页新的情景式登录topInfo
            if (LoginStore.getInstance().useNewTopInfo()) {
                // Title and subtitle fall back to their string resources separately, so a
                // configured title can appear with the default subtitle.
                String titleStr = branding.getNewTitle(context);
                String subTitleStr = branding.getNewSubTitle(context);
                if (TextUtils.isEmpty(titleStr)) {
                    titleStr = context.getResources().getString(R.string.login_unify_new_title);
                }
                if (TextUtils.isEmpty(subTitleStr)) {
                    subTitleStr = context.getResources().getString(R.string.login_unify_new_sub_title);
                }
                topInfoView.setTitle(titleStr);
                topInfoView.setSubTitle(subTitleStr);
            } else {
                // Same per-field fallback for the old texts, using the old string resources.
                String titleStr = branding.getOldTitle(context);
                String subTitleStr = branding.getOldSubTitle(context);
                if (TextUtils.isEmpty(titleStr)) {
                    titleStr = context.getResources().getString(R.string.login_unify_old_title);
                }
                if (TextUtils.isEmpty(subTitleStr)) {
                    subTitleStr = context.getResources().getString(R.string.login_unify_old_sub_title);
                }
                topInfoView.setTitle(titleStr);
                topInfoView.setSubTitle(subTitleStr);
            }
        }
    }

    /**
     * Same items and order as showFreeDialog, but the dialog window is placed at the bottom of the
     * screen. The secondary item uses FreeDialogBottomClick and the primary item uses
     * FreeDialogTopClick.
     */
    public static void showBottomDialog(FragmentActivity activity, String title, String content,
                                        String primaryText, String secondaryText,
                                        View.OnClickListener listener, View.OnClickListener secondListener) {
        FreeDialog.FreeDialogBuilder builder = new FreeDialog.FreeDialogBuilder(activity)
                .setCanceledOnTouchOutside(false).setCancelable(false)
                .setTitleOptions(new FreeDialogParam.TextOptions.TextOptionsBuilder(title).setTypeface(Typeface.DEFAULT_BOLD).build())
                .setMessage(content);

        if (!StringUtils.isEmpty(secondaryText)) {
            builder.addItem(new FreeDialogParam.ItemOptions.ItemOptionsBuilder(secondaryText)
                    .setClickListener(new FreeDialogBottomClick(secondListener)).build());
        }
        builder.addItem(new FreeDialogParam.ItemOptions.ItemOptionsBuilder(primaryText)
                .setTextColor(Color.parseColor("#EA5E1E"))
                .setClickListener(new FreeDialogTopClick(listener)).build());

        if (!activity.isFinishing()) {
            FreeDialog freeDialog = builder.build();
            // Gravity is set after build and before show, and only on the dialog that is about to
            // be shown.
            freeDialog.getDialogWindow().setGravity(Gravity.BOTTOM);
            freeDialog.show(activity.getSupportFragmentManager(), "");
        }
    }

    /**
     * resId is treated as an attribute id and resolved inside the style returned by
     * LoginConfig.getThemeResId, not as a drawable id.
     */
    public static Drawable getThemeDrawable(Context context, int resId) {
        Drawable drawable;
        int[] drawableRes = new int[]{resId};
        int styleRes = LoginConfig.getThemeResId();
        TypedArray typedArray = context.obtainStyledAttributes(styleRes, drawableRes);
        // Index 0 is the only requested attribute. If the style does not define it, getDrawable
        // returns null and that null is returned.
        drawable = typedArray.getDrawable(0);
        // The TypedArray is recycled after reading; the Drawable it returned remains usable.
        typedArray.recycle();
        return drawable;
    }

    /**
     * Holds the text and listener for one button of showMultiButtonDialog. The fields are public
     * and can be changed after construction.
     */
    public static class DialogButton {
        public String text;
        public AlertDialogFragment.OnClickListener listener;

        public DialogButton(String text, AlertDialogFragment.OnClickListener listener) {
            this.text = text;
            this.listener = listener;
        }
    }
}
