package app.normerix.pay;

import app.util7.HebeNavigator;

import com.garmetro.finance.hebe.IHebeCallBack;

/**
 * FreePwdCallback 适配器
 */
public class FreePwdCallbackAdapter implements HebeNavigator.FreePwdCallback {

    public final HebePay owner;
    public final IHebeCallBack.FreePwdCallBack freePwdCallBack;

    /**
     * callBack must be non-null, because both events call it directly. Set maps to onSuccess and
     * unset maps to onFinish.
     */
    public FreePwdCallbackAdapter(HebePay owner, IHebeCallBack.FreePwdCallBack callBack) {
        this.owner = owner;
        this.freePwdCallBack = callBack;
    }

    @Override
    public void onFreePwdSet() {
        freePwdCallBack.onSuccess();
    }

    @Override
    public void onFreePwdUnset() {
        freePwdCallBack.onFinish();
    }
}
