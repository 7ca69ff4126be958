/*
 * A bottom-sheet notice that cannot be cancelled, with a title, an optional message and up to two
 * buttons. The setters only store text and listeners and return this for chaining; the views
 * change only when show() displays the sheet and applies the stored values. When FaceTracker
 * reporting is on, it uses a DFBottomSheetDialog tagged with the page tag; otherwise it uses a
 * plain BottomSheetDialog. Both use the same style and layout.
 */
package app.notify;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.didichuxing.diface.R;
import com.didichuxing.diface.biz.belvinex.DFBottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.face.report.FaceTracker;

public class NoticeDialog {
    public Context context;

    /**
     * Title string resource, set once in the constructor and applied in show().
     */
    public @StringRes int titleRes;

    /**
     * Message text; a null or empty value hides the message view.
     */
    public CharSequence message;

    public final BottomSheetDialog dialog;
    /**
     * 0 means unset: show() then leaves the primary button's layout text and listener alone.
     */
    public @StringRes int positiveTextRes;
    public View.OnClickListener positiveListener;
    /**
     * 0 means unset, and show() then hides the secondary button.
     */
    public @StringRes int negativeTextRes;
    public View.OnClickListener negativeListener;

    public NoticeDialog(@NonNull Context context, @StringRes int title, @Nullable String pageTag) {
        this.context = context;
        this.titleRes = title;
        // the tracked dialog variant carries the page tag
        if (FaceTracker.getInstance().isReportEnabled()) {
            DFBottomSheetDialog dialog = new DFBottomSheetDialog(context, R.style.FaceNotifyDialogStyle);
            dialog.setTag(pageTag);
            this.dialog = dialog;
        } else {
            // This assigns the field; the typed local declared above exists only inside the if
            // branch.
            dialog = new BottomSheetDialog(context, R.style.FaceNotifyDialogStyle);
        }
        dialog.setContentView(R.layout.cysaro_notify_dialog_layout);
        // Back presses and taps outside cannot close the sheet, so the button handlers have to
        // call dismiss().
        dialog.setCancelable(false);
    }

    public NoticeDialog setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public NoticeDialog setNegativeButton(@StringRes int btnTextRes, View.OnClickListener listener) {
        this.negativeTextRes = btnTextRes;
        this.negativeListener = listener;
        return this;
    }

    public NoticeDialog setMessageRes(@StringRes int messageRes) {
        // The string is resolved at once with the context passed to the constructor.
        this.message = context.getString(messageRes);
        return this;
    }

    public NoticeDialog setPositiveButton(@StringRes int btnTextRes, View.OnClickListener listener) {
        this.positiveTextRes = btnTextRes;
        this.positiveListener = listener;
        return this;
    }

    public void show() {
        // show() reads the stored fields only once, so setter calls made after it do not change
        // the visible sheet.
        dialog.show();
        TextView tvTitle = dialog.findViewById(R.id.dialog_title);
        tvTitle.setText(titleRes);

        TextView tvMessage = dialog.findViewById(R.id.dialog_msg);
        // A null or empty message sets the view to GONE, as with the empty text for code 100004.
        if (!TextUtils.isEmpty(message)) {
            tvMessage.setText(message);
            tvMessage.setVisibility(View.VISIBLE);
        } else {
            tvMessage.setVisibility(View.GONE);
        }


        Button btnPrimary = dialog.findViewById(R.id.main_btn);
        if (positiveTextRes != 0) {
            btnPrimary.setText(positiveTextRes);
            btnPrimary.setOnClickListener(positiveListener);
        }

        Button btnSecondary = dialog.findViewById(R.id.secondary_btn);
        // The secondary button is shown and wired only when a text resource was set, so a
        // single-button dialog hides it.
        if (negativeTextRes != 0) {
            btnSecondary.setText(negativeTextRes);
            btnSecondary.setVisibility(View.VISIBLE);
            btnSecondary.setOnClickListener(negativeListener);
        } else {
            btnSecondary.setVisibility(View.GONE);
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }

}
