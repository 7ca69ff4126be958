/*
 * Default upgrade prompt built from an UpgradeInfo. Callers set the info and listener before
 * show3; the first show runs onCreate, which inflates the layout and binds title, up to three
 * message lines, the close button and the action button. onProgress later swaps the action button
 * for a progress bar, and setInstallButton brings it back as an install button. The click listener
 * classes read context, info and listener through the static accessors.
 */
package upgrade.dialog;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.didichuxing.upgrade.R;

import app.upgrade.core.UpgradeConfig;
import app.upgrade.model.UpgradeInfo;
import app.upgrade.util.SdkUtils;

/**
 * 更新 dialog
 *
 */
public class UpgradeDialog extends Dialog implements DialogView {

    /**
     * Cleared by dismissDialog; after that show3 does nothing, and onProgress or setInstallButton,
     * which read strings through it, must not be called.
     */
    public Context context;
    public static final String TAG = "UpgradeSDK_Dialog";

    public UpgradeInfo upgradeInfo;
    public DialogListener listener;

    public TextView titleView;
    public LinearLayout messageContainer;
    public ImageView closeButton;
    public Button actionButton;
    public TextView progressText;
    public ProgressBar progressBar;
    public FrameLayout progressContainer;

    public UpgradeDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Needs upgradeInfo and the content view from onCreate; the close button is hidden for forced
     * updates so only the action button remains.
     */
    private void initViews() {
        titleView = findViewById(R.id.tv_upgrade_title);
        titleView.setText(upgradeInfo.title);
        messageContainer = findViewById(R.id.ll_msg_root);
        addMessageItems(messageContainer, upgradeInfo.content);
        closeButton = findViewById(R.id.iv_upgrade_btn_ignore);
        closeButton.setVisibility(upgradeInfo.isForce ? View.GONE : View.VISIBLE);
        closeButton.setOnClickListener(new CancelClickListener(UpgradeDialog.this));

        actionButton = findViewById(R.id.btn_upgrade_one_btn);
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setText(upgradeInfo.updateText);
        actionButton.setOnClickListener(new UpgradeClickListener(UpgradeDialog.this));
        progressContainer = findViewById(R.id.fl_progress);
        progressContainer.setVisibility(View.GONE);
        progressText = findViewById(R.id.tv_progress);
        progressBar = findViewById(R.id.pb_progress);
    }

    /**
     * 通知dialog展示
     */
    @Override
    public void show3() {
        if (context == null) {
            return;
        }

        // An Application context has no window token for a dialog and a finishing activity is
        // going away, so the dialog is skipped.
        if ((context instanceof Application)
                || ((context instanceof Activity) && ((Activity) context).isFinishing())) {
            return;
        }

        show();
    }

    @Override
    public void show() {
        // The first super.show triggers onCreate, so views exist before the window is sized and
        // onShow fires.
        super.show();
        Window win = getWindow();
        if (win != null) {
            // Clamps the shared width ratio and writes it back to UpgradeConfig: 0 or less becomes
            // 0.712, 0.88 or more becomes 0.88. On a 1080-px screen 0.712 gives (int) 768.96 = 768
            // px.
            if (UpgradeConfig.downloadRatio <= 0) {
                UpgradeConfig.downloadRatio = 0.712;
            } else if (UpgradeConfig.downloadRatio >= 0.88) {
                UpgradeConfig.downloadRatio = 0.88;
            }
            win.setLayout((int) (SdkUtils.getScreenWidth() * UpgradeConfig.downloadRatio),
                    WindowManager.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams params = win.getAttributes();
            params.dimAmount = 0.4f; // 背景遮罩透明度
            params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            win.setAttributes(params);
            win.setBackgroundDrawableResource(android.R.color.transparent); // 去掉原生的弹窗背景
        }

        if (listener != null) {
            listener.onShow();
        }
    }

    @Override
    public void hide() {
        // Only this override reports onDismiss; dismissDialog goes through dismiss, which this
        // class leaves as is.
        super.hide();
        if (listener != null) {
            listener.onDismiss();
        }
    }

    /**
     * 初始化 View
     *
     * @param savedInstanceState Bundle存储数据
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView, or the window feature request throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_mas_upgrade_dialog);
        // Outside touches never close it; the back key follows setCancelable from setUpgradeInfo.
        setCanceledOnTouchOutside(false);
        initViews();
    }

    @Override
    public void setUpgradeInfo(UpgradeInfo upgradeInfo) {
        this.upgradeInfo = upgradeInfo;
        // Forced updates can't be cancelled with back; upgradeInfo must be non-null and set before
        // the first show.
        this.setCancelable(!this.upgradeInfo.isForce);
    }

    public static Context getContext(UpgradeDialog dialog) {
        return dialog.context;
    }


    public static DialogListener getListener(UpgradeDialog dialog) {
        return dialog.listener;
    }

    public static UpgradeInfo getUpgradeInfo(UpgradeDialog dialog) {
        return dialog.upgradeInfo;
    }

    @Override
    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    /**
     * 弹出确认更新按钮
     *
     * @param isForce     是否强制更新
     * @param apkFilePath apkPath
     */
    @Override
    public void setInstallButton(boolean isForce, String apkFilePath) {
        // Both branches show the same install button; forced or background updates keep the dialog
        // open after tapping it, others dismiss it.
        if (isForce || UpgradeConfig.isBackgroundUpdate) {
            progressContainer.setVisibility(View.GONE);
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setText(context.getString(R.string.go_to_install));
            actionButton.setOnClickListener(new InstallClickListener(UpgradeDialog.this, apkFilePath));
        } else {
            progressContainer.setVisibility(View.GONE);
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setText(context.getString(R.string.go_to_install));
            actionButton.setOnClickListener(new InstallDismissClickListener(UpgradeDialog.this, apkFilePath));
        }
    }

    @Override
    public void dismissDialog() {
        this.dismiss();
        if (context != null) {
            context = null;
        }
    }

    @Override
    public boolean isDialogShowing() {
        return this.isShowing();
    }

    private void addMessageItems(ViewGroup displayRoot, String abnormal) {
        if (displayRoot == null || TextUtils.isEmpty(abnormal)) {
            return;
        }
        // A character class matches a literal pipe; a bare "|" would be an empty alternation that
        // splits between every character.
        final String seperator = "[|]";
        String[] messageItems = abnormal.split(seperator);
        // i and displayCnt rise together, so at most three items show: "a|b|c|d" shows a, b and c.
        for (short i = 0, displayCnt = 0; i < messageItems.length && displayCnt <= 2; ++i, ++displayCnt) {
            View item = LayoutInflater.from(displayRoot.getContext()).
                    inflate(R.layout.layout_mas_upgrade_msg_item, null);
            ((TextView) item.findViewById(R.id.tv_upgrade_msg)).setText(messageItems[i]);
            displayRoot.addView(item);
        }
    }

    /**
     * 更新进度条显示
     *
     * @param progress 进度
     */
    @Override
    public void onProgress(int progress) {
        // The container shows and the button hides on every call, even for out-of-range values
        // such as 101, which leave text and bar unchanged; 42 formats "42%" into
        // download_progress_tv.
        progressContainer.setVisibility(View.VISIBLE);
        actionButton.setVisibility(View.GONE); // 更新中不显示按钮
        if (progress >= 0 && progress <= 100) {
            final String pro = context.getString(R.string.download_progress_tv, progress + "%");
            progressText.setText(pro);
            progressBar.setProgress(progress);
        }
    }

    /**
     * onShow follows show, onBind follows the action button, onConfirm follows the close button,
     * and onDismiss follows hide.
     */
    public interface DialogListener {

        void onShow();

        void onBind(UpgradeInfo info);

        void onConfirm();

        void onDismiss();
    }
}
