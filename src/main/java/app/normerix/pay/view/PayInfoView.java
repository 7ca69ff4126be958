package app.normerix.pay.view;

import com.garmetro.finance.hebe.net.response.HebeUnifyResponse;

/**
 * The pay info page as OrderPoller drives it. Each request step is tagged with the poller's type
 * (0 order info, 1 password set check, 2 password pay, 3 pay result): the loading state while it
 * runs, then its success, its failure answer or its network error.
 * The poller calls the on* and setPollState names; each hands on to the name the page declares.
 */
public interface PayInfoView {

    void showLoading(int type);

    void onDestroyHook();

    void onPayTimeout();

    void onUnifyFailed(HebeUnifyResponse response, int type);

    void onUnifySuccess(HebeUnifyResponse response, int type);

    void onSignFailed(int type);

    default void setPollState(int type) {
        showLoading(type);
    }

    default void onPollStart() {
        onDestroyHook();
    }

    default void onPollStop() {
        onPayTimeout();
    }

    default void onRequestResponse(HebeUnifyResponse response, int type) {
        onUnifyFailed(response, type);
    }

    default void onRequestSuccess(HebeUnifyResponse response, int type) {
        onUnifySuccess(response, type);
    }

    default void onRequestError(int type) {
        onSignFailed(type);
    }
}
