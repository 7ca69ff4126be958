/*
 * Defines the view and presenter contract for the signing flow. The view handles progress,
 * messages, closing and dismissal, shows a VerifyBean and exposes its Fragment and Context. The
 * presenter starts verification with a VerifyParam and VerifyCallback, tracks loading and steps by
 * integer type, and reports failures with a code and message.
 */
package app.pay.verify.view;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.didi.payment.auth.api.verify.bean.VerifyBean;
import com.didi.payment.auth.open.feature.param.VerifyParam;

import app.pay.sdk.auth.verify.listener.callback.VerifyCallback;

/**
 * 代扣绑定
 */
public interface VerifyContract {
    interface VerifyView {

        void close();

        void showMessage(String message);

        void showProgress();

        void hideProgress();

        Fragment getFragment();

        Context getContext();

        void showVerifyInfo(VerifyBean data);

        void onBackPressed();

        void dismissView();
    }

    interface VerifyPresenter {

        void startVerify(VerifyParam param, VerifyCallback callback);

        void onFailure(int type, int code, String msg);

        void setLoading(int type, boolean loading);

        void onStepFinished(int stepType);

        boolean isVerifying();

        void onStepChanged(int stepType);
    }
}
