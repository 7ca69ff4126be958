/*
 * Builds and shows the detection-failure notice dialog, and turns a failure code into a finished
 * activity result. showDetectFailedDialog picks the title, message and buttons from the appeal
 * parameters and the code. Each button first dismisses the dialog. One button starts an appeal;
 * the others call showFailure, which reports event "59" and ends the activity with the result
 * built from the code.
 */
package app.notify;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;

import com.didichuxing.diface.R;
import com.didichuxing.diface.act.DFBaseAct;
import com.didichuxing.diface.appeal.AppealParam;
import com.didichuxing.diface.biz.bioassay.fpp.DFBioassayFailedAct;
import com.didichuxing.diface.core.DiFaceResult;

import app.face.report.FaceTracker;

public class FailedDialogHelper {

    /**
     * Only delegates to openFailedAct with the same arguments.
     */
    public static void showFailure(DFBaseAct activity, int code) {
        openFailedAct(activity, code);
    }

    /**
     * Reports event "59", then ends the activity with the DiFaceResult that
     * DFBioassayFailedAct.buildResult makes from code.
     */
    public static void openFailedAct(DFBaseAct activity, int code) {
        FaceTracker.getInstance().trackEvent("59");
        DiFaceResult result = DFBioassayFailedAct.buildResult(code);
        activity.finishWithResult(result);
    }


    /**
     * param must be non-null, because getAppealId is called on it in every case; msg must be
     * non-null when code is 100001 and param.name is non-empty.
     */
    public static void showDetectFailedDialog(DFBaseAct activity, int code, String msg, AppealParam param, String pageTag) {
        CharSequence message = msg;
        // Default title, kept when there is no appeal id and code is neither 100004 nor any case
        // that changes it.
        int title = R.string.df_bi_failed_act_compare_failed_title;
        boolean needAppeal = false;
        // A non-empty appeal id takes priority over code: the title changes, a fixed appeal
        // message replaces msg, and the dialog gets appeal and exit buttons.
        if (!TextUtils.isEmpty(param.getAppealId())) {
            title = R.string.df_bi_failed_act_id_recognize_failed_title;
            needAppeal = true;
            message = activity.getString(R.string.df_face_notify_dialog_need_appeal_msg);
        } else if (code == 100001) {
            // highlight the name inside the message
            String name = param.name;
            // Only the first occurrence of name is coloured: with msg "abcXYZ" and name "XYZ", the
            // span covers indices 3 to 6.
            if (!TextUtils.isEmpty(name) && msg.contains(name)) {
                Spannable ss = new SpannableString(msg);
                int fromIndex = msg.indexOf(name);
                int endIndex = fromIndex + name.length();

                TypedValue value = new TypedValue();
                // With resolveRefs set to false, value.data holds the attribute's raw value, which
                // is used directly as the span colour.
                activity.getTheme().resolveAttribute(R.attr.df_orange_martin, value, false);
                ss.setSpan(new ForegroundColorSpan(value.data), fromIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                message = ss;
            }
        } else if (code == 100004) {
            title = R.string.df_bi_failed_act_system_error_title;
            message = "";
        }

        NoticeDialog dialog = new NoticeDialog(activity, title, pageTag);
        dialog.setMessage(message);
        // The appeal case gets two buttons; every other case gets a single acknowledge button, and
        // show() hides the unset secondary button.
        if (needAppeal) {
            dialog.setPositiveButton(R.string.df_goto_appeal, new AppealClickListener(dialog, activity, param))
                    .setNegativeButton(R.string.df_exit, new NegativeClickListener(dialog, activity, code));
        } else {
            dialog.setPositiveButton(R.string.df_I_know, new IKnowClickListener(dialog, activity, code));
        }
        dialog.show();
    }

}
