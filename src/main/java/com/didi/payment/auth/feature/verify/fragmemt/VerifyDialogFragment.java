/*
 * Full-screen dialog that loads verification info through a presenter and lets the user pick one
 * channel from two lists. Each method in the result goes to cashAdapter when its channels include
 * id 153 and to onlineAdapter otherwise, and the button text follows the default channel. onAttach
 * saves the context, and onCreate reads the VerifyParam argument and registers the broadcast
 * receiver and response handler. onCreateView then builds the presenter, wires the views and
 * starts the load, and onDestroy unregisters the receiver. Listener and receiver objects are given
 * the fragment itself and read its state through the static accessors.
 */
package com.didi.payment.auth.feature.verify.fragmemt;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.payment.auth.R;
import com.didi.payment.auth.api.verify.bean.VerifyBean;
import com.didi.payment.auth.feature.verify.activity.VerifyEmptyActivity;
import com.didi.payment.auth.feature.verify.adapter.VerifyChannelListAdapter;
import com.didi.payment.auth.open.feature.param.ProjectName;
import com.didi.payment.auth.open.feature.param.VerifyParam;
import com.didi.sdk.view.dialog.ProgressDialogFragment;

import app.device.DeviceInfo;
import app.wxapi.WxHandlerRegistry;
import app.logging.LoggerFactory;
import app.pay.verify.view.VerifyContract;
import app.verify.listener.AuthResultReceiver;
import app.verify.listener.BankChannelSelectListener;
import app.verify.listener.ThirdChannelSelectListener;
import app.verify.listener.VerifyCardClickListener;
import app.verify.listener.VerifyCloseClickListener;
import app.verify.listener.VerifyConfirmClickListener;
import app.verify.listener.WxResponseHandler;
import app.verify.callback.VerifyPresenter;
import app.verify.util.OmegaTracker;
import lib.core.pay.auth.feature.verify.util.DescFormatter;
import app.pay.sdk.auth.verify.listener.callback.VerifyCallback;
import app.core.payment.base.widget.ToastUtils;

import java.util.List;

public class VerifyDialogFragment extends DialogFragment implements VerifyContract.VerifyView {


    /**
     * Bundle key under which newInstance stores the VerifyParam that onCreate reads back.
     */
    public static final String KEY_VERIFY_PARAM = "VERIFY_PARAM";

    /**
     * Only broadcasts sent through LocalBroadcastManager with this action reach channelReceiver.
     */
    public static final String ACTION_EXTERNAL_INTENT = "com.garmetro.action.EXTERNAL_INTENT";
    public static final String KEY_INTENT = "intent";
    public static final String KEY_OPENID = "openid";
    public static final String KEY_AUTH_CODE = "authCode";
    public Context context;

    public ProgressDialogFragment progressDialog;

    public VerifyParam verifyParam;
    public VerifyCallback resultCallback;

    public TextView tvTitleMain;

    public TextView tvTitleCash;
    public TextView tvDescCash;
    public TextView tvTitleOnline;
    public TextView tvDescOnline;
    public View layoutCash;
    public View layoutOnline;
    public Button btnOpen;

    public RecyclerView recyclerCash;
    public VerifyChannelListAdapter cashAdapter;
    public RecyclerView recyclerOnline;
    public VerifyChannelListAdapter onlineAdapter;

    public View layoutMain;
    public View layoutNetworkError;

    /**
     * paused is true between onPause and onResume; while it is set, showSelf defers by raising
     * pendingShow, which handlePendingShow consumes on the next resume.
     */
    public boolean paused = false;
    public boolean pendingShow = false;

    public VerifyContract.VerifyPresenter presenter;
    /**
     * Both are set by showVerifyInfo and never cleared, so a later result without that kind of
     * method keeps the earlier one.
     */
    public VerifyBean.MethodBean cashMethod;
    public VerifyBean.MethodBean onlineMethod;
    /**
     * 工厂方法创建验证页面
     *
     * @param param    验证必要参数
     * @param callback 验证结果回调
     * @return 验证页面
     */
    public static VerifyDialogFragment newInstance(@NonNull VerifyParam param,
                                                   @Nullable VerifyCallback callback) {
        VerifyDialogFragment fragment = new VerifyDialogFragment();

        Bundle data = new Bundle();
        // 免密验证所需参数数据
        data.putSerializable(KEY_VERIFY_PARAM, param);
        // Only the parameter goes into the arguments; the callback lives in a field, so a fragment
        // the system recreates from its arguments has no callback.
        fragment.setArguments(data);
        // 保存回调监听
        fragment.setResultCallback(callback);

        return fragment;
    }

    /**
     * 设置回调监听
     */
    public void setResultCallback(VerifyCallback callback) {
        this.resultCallback = callback;
    }

    // 供外部监听器访问页面状态
    public static int getSelectedChannelId(VerifyDialogFragment fragment) {
        return fragment.resolveChannelId();
    }

    public static VerifyContract.VerifyPresenter getPresenter(VerifyDialogFragment fragment) {
        return fragment.presenter;
    }

    public static VerifyChannelListAdapter getOnlineAdapter(VerifyDialogFragment fragment) {
        return fragment.onlineAdapter;
    }

    public static VerifyChannelListAdapter getCashAdapter(VerifyDialogFragment fragment) {
        return fragment.cashAdapter;
    }

    public static Context getAttachedContext(VerifyDialogFragment fragment) {
        return fragment.context;
    }

    public static VerifyCallback getResultCallback(VerifyDialogFragment fragment) {
        return fragment.resultCallback;
    }

    public static void reloadVerifyInfo(VerifyDialogFragment fragment) {
        fragment.fetchVerifyInfo();
    }

    public static void refreshButton(VerifyDialogFragment fragment, int channelId) {
        fragment.updateButton(channelId);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before the dialog is created, to take effect.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Light_NoTitleBar);

        // Relies on the arguments set by newInstance.
        verifyParam = (VerifyParam) getArguments().getSerializable(KEY_VERIFY_PARAM);

        registerChannelReceiver();
        // The receiver and the handler both hold this fragment; only the receiver is undone in
        // onDestroy.
        WxHandlerRegistry.setHandler(new WxResponseHandler(this));
    }


    /**
     * 注册外部 intent 广播
     */
    public BroadcastReceiver channelReceiver = new AuthResultReceiver(this);

    /**
     * Uses the host activity's LocalBroadcastManager; onDestroy unregisters the same receiver
     * object, so the field must not be replaced in between.
     */
    private void registerChannelReceiver() {
        // 初始化广播
        IntentFilter filter = new IntentFilter(ACTION_EXTERNAL_INTENT);
        LocalBroadcastManager mgr = LocalBroadcastManager.getInstance(getActivity());
        mgr.registerReceiver(channelReceiver, filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.auth_fragment_verify_dialog, container, false);

        // Clears the window background so only the layout's own background shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Order matters: the presenter must exist before initViews and fetchVerifyInfo run, and
        // startVerify sees the callback set by newInstance and the param read in onCreate.
        initPresenter();
        initViews(view);
        fetchVerifyInfo();

        OmegaTracker.track("tone_p_x_fcall_openpay_sw");
        return view;
    }

    private void initPresenter() {
        presenter = new VerifyPresenter(this);

        presenter.startVerify(verifyParam, resultCallback);
    }

    private void initViews(View view) {
        // Both adapters use the context saved in onAttach, and each gets its own listener class so
        // the two lists report selections separately.
        cashAdapter = new VerifyChannelListAdapter(context);
        onlineAdapter = new VerifyChannelListAdapter(context);
        cashAdapter.setListener(new BankChannelSelectListener(this));
        onlineAdapter.setListener(new ThirdChannelSelectListener(this));
        recyclerCash = view.findViewById(R.id.recycler_view_cash);
        recyclerOnline = view.findViewById(R.id.recycler_view_online);
        recyclerCash.setLayoutManager(new LinearLayoutManager(context));
        recyclerCash.setAdapter(cashAdapter);
        recyclerOnline.setLayoutManager(new LinearLayoutManager(context));
        recyclerOnline.setAdapter(onlineAdapter);

        tvTitleMain = view.findViewById(R.id.tv_title_main);
        tvTitleCash = view.findViewById(R.id.tv_title_cash);
        tvDescCash = view.findViewById(R.id.tv_desc_cash);
        tvTitleOnline = view.findViewById(R.id.tv_title_online);
        tvDescOnline = view.findViewById(R.id.tv_desc_online);
        layoutCash = view.findViewById(R.id.layout_cash);
        layoutOnline = view.findViewById(R.id.layout_online);
        btnOpen = view.findViewById(R.id.btn_open);
        btnOpen.setOnClickListener(new VerifyConfirmClickListener(this));


        view.findViewById(R.id.iv_close).setOnClickListener(new VerifyCloseClickListener(this));
        layoutMain = view.findViewById(R.id.layout_main);
        layoutNetworkError = view.findViewById(R.id.layout_network_error);
        view.findViewById(R.id.tv_retry).setOnClickListener(new VerifyCardClickListener(this));
    }


    /**
     * 获取验证信息
     */
    private void fetchVerifyInfo() {
        // Starts a load through the presenter with the product line and cash flag;
        // reloadVerifyInfo runs this again.
        presenter.setLoading(verifyParam.productLine, verifyParam.isSupportCash);
    }

    @Override
    public void showProgress() {
        ToastUtils.show(context, R.string.auth_net_work_fail);
    }

    @Override
    public void hideProgress() {
        // Hides the error layout and shows the main one; dismissView does the opposite.
        layoutNetworkError.setVisibility(View.GONE);
        layoutMain.setVisibility(View.VISIBLE);

    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public void dismissView() {
        layoutNetworkError.setVisibility(View.VISIBLE);
        layoutMain.setVisibility(View.GONE);
    }

    @Override
    public void showVerifyInfo(VerifyBean verifyBean) {
        tvTitleMain.setText(verifyBean.title);

        // A method with channel 153 in its list is assigned to cashMethod and any other to
        // onlineMethod; when several fall into the same group, the last one wins.
        for (VerifyBean.MethodBean methodBean : verifyBean.payMethods) {
            if (containsCashChannel(methodBean)) {
                this.cashMethod = methodBean;
            } else {
                this.onlineMethod = methodBean;
            }
        }

        // Channel 128 is removed from cashMethod's list when there is one, otherwise from
        // onlineMethod's, never from both; this runs before setData copies the list into an
        // adapter.
        removeChannel128(this.cashMethod == null ? (onlineMethod == null ? null : onlineMethod.payChannelList) : cashMethod.payChannelList);

        if (cashMethod != null) {
            tvTitleCash.setText(cashMethod.title);
            tvDescCash.setText(DescFormatter.format(cashMethod.desc));
            layoutCash.setVisibility(View.VISIBLE);
            // Both adapters get the same defaultChannel; a list without that id keeps its previous
            // selection.
            cashAdapter.setData(cashMethod.payChannelList, verifyBean.defaultChannel);
        }
        if (onlineMethod != null) {
            tvTitleOnline.setText(onlineMethod.title);
            tvDescOnline.setText(DescFormatter.format(onlineMethod.desc));
            layoutOnline.setVisibility(View.VISIBLE);
            onlineAdapter.setData(onlineMethod.payChannelList, verifyBean.defaultChannel);
        }

        // 设置按钮文案
        updateButton(verifyBean.defaultChannel);
    }

    @Override
    public void showMessage(String msg) {
        // Any earlier progress dialog is dismissed and replaced, so only one shows at a time; the
        // new one is shown only when a fragment manager is available.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = new ProgressDialogFragment();
        progressDialog.setContent(msg, true);
        if (!progressDialog.isAdded() && getFragmentManager() != null) {
            progressDialog.show(getFragmentManager(), "");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only these two request codes are handled; results for any other code are ignored.
        if (requestCode == 150
                || requestCode == 192) {

            // On success the dialog closes before the callback fires.
            // Any other result reports -5 and leaves the dialog open.
            if (resultCode == Activity.RESULT_OK) {
                close();
                if (resultCallback != null) {
                    resultCallback.onSuccess(requestCode, "");
                }
            } else {
                if (resultCallback != null) {
                    resultCallback.onFailure(requestCode, -5);
                }
            }
        }
    }

    private boolean containsCashChannel(VerifyBean.MethodBean method) {
        // A null or empty list gives false; otherwise the result is true as soon as any channel
        // has id 153.
        if (method.payChannelList != null && !method.payChannelList.isEmpty()) {
            for (VerifyBean.ChannelBean channelBean : method.payChannelList) {
                if (channelBean.channelID == 153) {
                    return true;
                }
            }
        } else {
            return false;
        }
        return false;
    }

    @Override
    public void close() {
        // Allows state loss so it can run after the host's state is saved, as it does from
        // onActivityResult.
        dismissAllowingStateLoss();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration from onCreate; getActivity() is still set during onDestroy
        // because detach comes later.
        unregisterChannelReceiver();

        // Finishes the host when it is a VerifyEmptyActivity, so that activity does not outlive
        // the dialog.
        if (getActivity() instanceof VerifyEmptyActivity) {
            getActivity().finish();
        }
    }

    private void unregisterChannelReceiver() {
        // 注销广播
        LocalBroadcastManager mgr = LocalBroadcastManager.getInstance(getActivity());
        mgr.unregisterReceiver(channelReceiver);
    }

    @Override
    public Context getContext() {
        // Returns the context saved in onAttach; the field is never cleared, so unlike the base
        // method this keeps returning it after detach.
        return context;
    }

    @Override
    public void onPause() {
        super.onPause();
        this.paused = true;
    }

    @Override
    public void onResume() {
        // Clears paused and shows any deferred dialog before the base onResume runs.
        handlePendingShow();
        super.onResume();

        ensureChannelSelected();
    }

    /**
     * 非滴滴项目下, 选中渠道 127 且当前不在验证中时, 通知 presenter 切换到该渠道
     */
    private void ensureChannelSelected() {
        if (verifyParam.projectName == ProjectName.DIDI) {
            // 滴滴不用管
            return;
        }

        // Because resolveChannelId checks cashAdapter first, a 127 selected in onlineAdapter is
        // seen only when cashAdapter returns 0 or less.
        int channelId = resolveChannelId();
        if (channelId == 127 && !presenter.isVerifying()) {
            presenter.onStepChanged(127);
        }
    }

    public void handlePendingShow() {
        this.paused = false;
        if (!pendingShow) {
            return;
        }

        // Cleared before showSelf so that one resume shows at most one deferred dialog.
        pendingShow = false;

        showSelf();
    }

    /**
     * 展示自身，弹框
     */
    private void showSelf() {
        // While paused, the show is only recorded and handlePendingShow performs it on resume;
        // otherwise a new instance is shown through this fragment's manager.
        if (this.paused) {
            this.pendingShow = true;
        } else {
            VerifyDialogFragment fragment = new VerifyDialogFragment();
            FragmentManager fragmentManager = getFragmentManager();
            fragment.show(fragmentManager, "BaseDialogFragment");
        }
    }

    @Override
    public void onBackPressed() {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Adds the fragment with commitAllowingStateLoss so a show after the state is saved does
        // not throw; an IllegalStateException from the transaction is logged instead of
        // propagated.
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            LoggerFactory.getLogger("VerifyDialogFragment").error(e.getMessage());
        }
    }

    private void updateButton(int defaultChannel) {
        // Channel 153 takes cashMethod's button text and any other id takes onlineMethod's; when
        // the chosen method is null, the button is left as it was.
        if (defaultChannel == 153) {
            if (cashMethod != null) {
                btnOpen.setText(cashMethod.btnMsg);
                btnOpen.setVisibility(View.VISIBLE);
            }
        } else {
            if (onlineMethod != null) {
                btnOpen.setText(onlineMethod.btnMsg);
                btnOpen.setVisibility(View.VISIBLE);
            }
        }
    }

    private int resolveChannelId() {
        // 获取现金列表中选中的渠道 Id
        int channelId = cashAdapter.getSelectedChannelId();
        // 现金列表没有选中时，获取在线列表中选中的渠道 Id
        if (channelId <= 0) {
            // Example: no cash selection (0) and an online selection of 127 gives 127, while any
            // id above 0 from the cash list wins.
            channelId = onlineAdapter.getSelectedChannelId();
        }
        return channelId;
    }

    /**
     * 在 mini.passenger 中移除渠道 128
     *
     * @param list 渠道列表
     */
    private void removeChannel128(List<VerifyBean.ChannelBean> list) {
        // Exits early unless the host package name equals the literal checked here.
        String pkg = DeviceInfo.getPackageName(getContext());
        if (!"com.didi.mini.passenger".equals(pkg)) {
            // 只有 mini.passenger 才移除该渠道
            return;
        }

        if (list == null || list.isEmpty()) {
            return;
        }

        for (VerifyBean.ChannelBean item : list) {
            if (item == null) {
                continue;
            }

            if (item.channelID == 128) {
                // The list is changed in place and only the first match is removed; breaking right
                // after remove also stops the for-each from going on over a modified list, which
                // for an ArrayList would throw ConcurrentModificationException.
                list.remove(item);
                break;
            }
        }
    }
}
