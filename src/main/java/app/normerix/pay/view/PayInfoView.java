package app.normerix.pay.view;

import com.garmetro.finance.hebe.net.response.HebeUnifyResponse;

/**
 * The pay info page as OrderPoller drives it. Each request step is tagged with the poller's type
 * (0 order info, 1 password set check, 2 password pay, 3 pay result): the loading state while it
 * runs, then its success, its failure answer or its network error.
 */
public interface PayInfoView {

    void setPollState(int type);

    void onPollStart();

    void onPollStop();

    void onRequestResponse(HebeUnifyResponse response, int type);

    void onRequestSuccess(HebeUnifyResponse response, int type);

    void onRequestError(int type);
}
