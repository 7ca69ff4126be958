/*
 * Presenter for a real-name notice page. requestIdentity sends the messenger's cell to the
 * check-identity endpoint and passes the reply to ResetIdentityCallback. A no-identity dialog
 * offers a contact item and an acknowledge item, handled by RealNameKefuListener and
 * RealNameDialogOkListener, which hold this presenter. The static helpers return the inherited
 * view or context, or forward to the private dialog and dialing methods, so those outside classes
 * can use them.
 */
package account.security;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.Gravity;

import androidx.annotation.NonNull;

import com.didi.one.unifylogin.login.R;
import com.didi.sdk.view.dialog.FreeDialog;
import com.didi.sdk.view.dialog.FreeDialogParam;
import com.didi.unifylogin.base.net.pojo.request.CheckIdentityParam;
import app.core.login.base.net.CaptchaVerifyRequester;
import app.login.flow.LoginFlowPresenter;
import login.view.contract.PageView;
import app.login.flow.view.IdentityRequestView;
import app.login.state.EventTracker;

public class RealNameNoticePresenter extends LoginFlowPresenter<PageView> implements IdentityRequestView {

    /**
     * One constant serves two roles: the contact item's color string and the prefix placed before
     * the number in the dial URI.
     */
    public static final String EMPTY_TEXT = "";


    public RealNameNoticePresenter(@NonNull PageView view, @NonNull Context context) {
        super(view, context);
    }

    @Override
    public void requestIdentity() {
        // Only the scene and the cell are sent; unlike GetIdentityPresenter there is no email
        // branch.
        CheckIdentityParam param = new CheckIdentityParam(context, messenger.getScene())
                .setCell(messenger.getCell());
        CaptchaVerifyRequester.getInstance(context).checkIdentity(param, new ResetIdentityCallback(this));
    }

    /**
     * Builds and shows the no-identity dialog. Touching outside does not close it, but cancel is
     * allowed. The message is bold and start-aligned, and the items stack vertically with contact
     * first, then acknowledge. The fragment manager comes from view.getBaseActivity().
     */
    private void showNoIdentityDialog() {
        new FreeDialog.FreeDialogBuilder(context)
                .setCanceledOnTouchOutside(false)
                .setCancelable(true)
                .setMessageOptions(new FreeDialogParam.TextOptions.TextOptionsBuilder(
                        context.getString(R.string.login_unify_dialog_no_identity_tip))
                        .setGravity(Gravity.START)
                        .setTypeface(Typeface.DEFAULT_BOLD)
                        .build())
                .setOrientation(FreeDialogParam.Orientation.VERTICAL)
                .addItem(new FreeDialogParam.ItemOptions.ItemOptionsBuilder(
                        context.getString(R.string.login_unify_contact_us))
                        .setTextColor(Color.parseColor(EMPTY_TEXT))
                        .setClickListener(new RealNameKefuListener(this))
                        .build())
                .addItem(new FreeDialogParam.ItemOptions.ItemOptionsBuilder(
                        context.getString(R.string.login_unify_str_know_btn))
                        .setClickListener(new RealNameDialogOkListener(this))
                        .build())
                .build()
                .show(view.getBaseActivity().getSupportFragmentManager(), null);
        // The popup-shown event is recorded each time the dialog is shown, after show() is called.
        new EventTracker("pub_real_name_login_popupwrg_sw").track();
    }

    public static PageView getViewForLoading(RealNameNoticePresenter presenter) {
        return presenter.view;
    }

    public static Context getContextForError(RealNameNoticePresenter presenter) {
        return presenter.context;
    }

    public static Context getContextForFailure(RealNameNoticePresenter presenter) {
        return presenter.context;
    }

    public static PageView getViewForError(RealNameNoticePresenter presenter) {
        return presenter.view;
    }

    public static PageView getViewForFailure(RealNameNoticePresenter presenter) {
        return presenter.view;
    }

    public static PageView getViewForToast(RealNameNoticePresenter presenter) {
        return presenter.view;
    }

    /**
     * Lets outside listeners open the private dialog by passing the presenter in explicitly.
     */
    public static void openNoIdentityDialog(RealNameNoticePresenter presenter) {
        presenter.showNoIdentityDialog();
    }

    public static PageView getViewForDialog(RealNameNoticePresenter presenter) {
        return presenter.view;
    }

    public static PageView getViewForCancel(RealNameNoticePresenter presenter) {
        return presenter.view;
    }

    public static Context getContextForDialog(RealNameNoticePresenter presenter) {
        return presenter.context;
    }

    public static PageView getViewForNext(RealNameNoticePresenter presenter) {
        return presenter.view;
    }

    public static Context getContextForCall(RealNameNoticePresenter presenter) {
        return presenter.context;
    }

    public static PageView getViewForClose(RealNameNoticePresenter presenter) {
        return presenter.view;
    }

    /**
     * Forwards to the private dialNumber so a listener can start dialing through this presenter.
     */
    public static void callPhone(RealNameNoticePresenter presenter, String phoneNumber) {
        presenter.dialNumber(phoneNumber);
    }

    /**
     * ACTION_DIAL opens the dialer with the number instead of placing the call. NEW_TASK is set,
     * and the intent starts from the page's base activity.
     */
    private void dialNumber(String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL,
                Uri.parse(EMPTY_TEXT + phoneNumber));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        view.getBaseActivity().startActivity(intent);
    }
}
