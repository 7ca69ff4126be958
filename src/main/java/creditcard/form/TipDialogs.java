package creditcard.form;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.didi.payment.creditcard.R;
import com.didi.sdk.view.dialog.AlertController;
import com.didi.sdk.view.dialog.AlertDialogFragment;

/**
 * <p>
 * Dialog提示帮助类
 */
public class TipDialogs {

    /**
     * Shows a one-button information dialog with the given message and button text. clickListener
     * may be null, and then the button only closes the dialog.
     */
    public static void showDialog(FragmentActivity activity, String msg, View.OnClickListener clickListener, String buttonText) {
        //创建
        AlertDialogFragment alertDialogFragment = new
                //设置弹框内容
                AlertDialogFragment.Builder(activity)
                .setMessage(msg)
                //图标
                .setIcon(AlertController.IconType.INFO)
                //按钮布局
                .setButtonLayout()
                //文字颜色
                .setTextColor(R.color.one_payment_creditcard_text_orange)
                //按钮事件
                .setPositiveButton(buttonText, new DialogButtonListener(clickListener))
                //创建Dialog
                .create();
        //显示Dialog
        alertDialogFragment.show(activity.getSupportFragmentManager(), "tag");
        //禁止点击空白处关闭Dialog
        Handler handler = new Handler(Looper.getMainLooper());
        // show only commits a fragment transaction, so the Dialog may not exist yet. The Handler
        // runs the runnable on the main thread 500 ms later, and it does nothing if the Dialog is
        // still missing.
        handler.postDelayed(new DisableCancelOnTouchRunnable(alertDialogFragment), 500);
    }
}
