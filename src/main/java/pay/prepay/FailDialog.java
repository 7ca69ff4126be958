/*
 * Shows a modal error dialog filled from an ErrorMessage. Each constructor runs initView, which
 * inflates the layout and finds the icon, message and two button views once. showMessage then
 * hides or fills each view from the message. Each button it shows gets a listener that dismisses
 * the dialog before calling the message's own listener. Pressing back closes the dialog and
 * finishes the host with a result, so the context passed in must be an Activity.
 */
package pay.prepay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.universal.pay.biz.model.ErrorMessage;
import com.didi.universal.pay.onecar.R;

/**
 * 预付失败dialog
 */
public class FailDialog extends Dialog {
    public ImageView iconView;//占位图
    public TextView messageView;//消息
    public TextView cancelButton;//取消按钮
    public TextView confirmButton;//确认按钮
    public Context context;

    public FailDialog(Context context) {
        super(context);
        initView(context);
    }

    public FailDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    public FailDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View content = LayoutInflater.from(context).inflate(R.layout.universal_prepay_fail, null);
        setContentView(content);
        this.iconView = (ImageView) content.findViewById(R.id.universal_prepay_fail_icon);
        this.messageView = (TextView) content.findViewById(R.id.universal_prepay_fail_icon_str);
        this.cancelButton = (TextView) content.findViewById(R.id.universal_prepay_fail_cancel);
        this.confirmButton = (TextView) content.findViewById(R.id.universal_prepay_fail_confirm);
        // Touches outside the dialog do not dismiss it; the back key is handled by onBackPressed
        // instead.
        setCanceledOnTouchOutside(false);
    }

    public void showMessage(ErrorMessage message) {
        // A null message leaves the views as an earlier call left them.
        if (message == null) {
            return;
        }
        //设置占位图
        if (message.icon > 0) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageResource(message.icon);
        } else {
            // An icon id of zero or less means no image, so the view is removed from the layout
            // rather than left empty.
            iconView.setVisibility(View.GONE);
        }
        //设置消息
        if (TextUtils.isEmpty(message.message)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message.message);
        }
        //设置取消按钮
        cancelButton.setVisibility(View.GONE);
        // The button was just hidden, so it shows again only when the message gives a non-empty
        // title. A null listener still lets the click dismiss the dialog.
        if(message.cancelBtn != null){
            String title = message.cancelBtn.text;
            View.OnClickListener listener = message.cancelBtn.listener;
            if (!TextUtils.isEmpty(title)) {
                cancelButton.setVisibility(View.VISIBLE);
                cancelButton.setText(title);
                cancelButton.setOnClickListener(new CancelButtonListener(this, listener));
            }
        }
        //设置确认按钮
        confirmButton.setVisibility(View.GONE);
        // Follows the same rule as the cancel button: it stays hidden unless a non-empty title is
        // given.
        if(message.confirmBtn != null){
            String title = message.confirmBtn.text;
            View.OnClickListener listener = message.confirmBtn.listener;
            if (!TextUtils.isEmpty(title)) {
                confirmButton.setVisibility(View.VISIBLE);
                confirmButton.setText(title);
                confirmButton.setOnClickListener(new ConfirmButtonListener(this, listener));
            }
        }
    }

    //拦截返回键
    @Override
    public void onBackPressed() {
        dismiss();

        // The caller receives RESULT_OK with the extra code set to 2, not a cancelled result.
        Intent intent = new Intent();
        intent.putExtra("code", 2);
        ((Activity)context).setResult(Activity.RESULT_OK, intent);
        ((Activity)context).finish();
    }
}
