/*
 * Shows a full-screen image popup. The constructor inflates the layout, wires the close button to
 * PopupCloseListener, builds a focusable PopupWindow with a transparent background and loads the
 * image with Glide. show centers the popup over the anchor's window, and dismiss or the close
 * button hides it.
 */
package car.life.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;
import com.didichuxing.didiam.bizcarcenter.R;

import app.util4.MiscUtils;

/**
 * 弹窗管理类
 */

public class CredentialsPopup {

    public View contentView;
    public View closeButton;
    public PopupWindow popupWindow;
    /**
     * The address goes through MiscUtils.normalizeUrlScheme before Glide loads it.
     */
    public final String imageUrl = "https://cdn.example/static/dcms/3mqmucdmjqevaxku_1314x858.png";

    /**
     * 初始化整个弹窗
     *
     * @param context 上下文
     */
    public CredentialsPopup(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        contentView = layoutInflater.inflate(R.layout.credentials_window, null);
        closeButton = contentView.findViewById(R.id.close);
        // The listener reaches the window through getPopupWindow, so popupWindow is assigned below
        // before any click can be handled.
        closeButton.setOnClickListener(new PopupCloseListener(this));

        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));

        ImageView credentials = (ImageView) contentView.findViewById(R.id.credentials);
        Glide.with(context)
                .load(MiscUtils.normalizeUrlScheme(imageUrl))
                .into(credentials);
    }

    public static PopupWindow getPopupWindow(CredentialsPopup pPopup) {
        return pPopup.popupWindow;
    }

    /**
     * 监测当前弹窗是否正在被展示
     *
     * @return 当前弹窗是否正在被展示
     */
    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    /**
     * 展示弹窗
     *
     * @param pAnchorView 用于定位弹窗位置的锚点View
     */
    public void show(View pAnchorView) {
        // Outside taps do not close the popup, and it takes focus. update applies these settings
        // before showAtLocation places the popup at the center with no offset.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.update();
        popupWindow.showAtLocation(pAnchorView, Gravity.CENTER, 0, 0);
    }

    /**
     * 收起弹窗
     */
    public void dismiss() {
        popupWindow.dismiss();
    }

}
