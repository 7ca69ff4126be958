/*
 * Handles the personal-info response for MineFragment. It passes a successful result to
 * MineFragment.onPersonInfoLoaded and shows errors as toasts.
 */
package app.mine.listeners;

import com.garmetro.garvilix.mine.MineFragment;
import com.garmetro.garvilix.mine.bean.BeanPersonInfo;

import app.callback.RpcCallback;
import app.home.util2.LongToastHelper;

/**
 * 描述：MineFragment 回调
 */
public class MineFragmentPersonInfoCallback extends RpcCallback<BeanPersonInfo, BeanPersonInfo> {
    public final MineFragment fragment;

    public MineFragmentPersonInfoCallback(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void notifyError(int errNo, Exception e) {
        // Only the error number is shown here; the exception itself is not used.
        LongToastHelper.showToast(fragment.getHostActivity(), "errNo: " + errNo, true);
    }

    @Override
    public void onData(BeanPersonInfo beanPersonInfo) {
        // Success requires both errNo 0 and non-null data; a response with errNo 0 but no data
        // still shows the errMsg toast.
        if (beanPersonInfo.errNo == 0 && beanPersonInfo.data != null) {
            MineFragment.onPersonInfoLoaded(fragment, beanPersonInfo);
        } else {
            LongToastHelper.showToast(fragment.getHostActivity(), " message: " + beanPersonInfo.errMsg, false);
        }
    }

    @Override
    public BeanPersonInfo parseResult(BeanPersonInfo beanPersonInfo) {
        return beanPersonInfo;
    }
}
