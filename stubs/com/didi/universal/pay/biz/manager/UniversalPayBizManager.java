/*
 * Stand-in for the cashier SDK's business manager (outside code, and billing, that can't be had).
 * It asks the backend (paths below, on the host the setting garvilix.backend names) for the
 * order's pay info, turns the answer into the view model the cashier view shows, sends the chosen
 * channel, coupon and deduction along, and pays: the pay request, then up to POLLS status queries.
 * The backend stand-in answers every order unpaid unless a test marked it paid, so a payment ends
 * in the "not paid" failure (code 3: cancel or query again) and only a paid order in success.
 * Third-party pay apps are not started.
 */
package com.didi.universal.pay.biz.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.didi.universal.pay.biz.manager.listener.IUniversalPayBizManager;
import com.didi.universal.pay.biz.model.PayStatusModel;
import com.didi.universal.pay.biz.model.PollState;
import com.didi.universal.pay.biz.model.UniversalPayItemModel;
import com.didi.universal.pay.biz.model.UniversalViewModel;
import com.didi.universal.pay.biz.ui.IUniversalPayView;
import com.didi.universal.pay.sdk.model.UniversalPayParams;
import com.didi.universal.pay.sdk.net.model.Error;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.lib.pay.checkout.biz.data.model.BillInfo;
import common.foundation.base.net.HttpClient;
import lib.shared.pay.base.track.EventTracker;

public class UniversalPayBizManager implements IUniversalPayBizManager {
    public static final String TAG = "UniversalPayBizManager";
    public static final String PATH_PAY_INFO = "/universal/pay/getPayInfo";
    public static final String PATH_GUARANTY_INFO = "/universal/pay/getGuarantyInfo";
    public static final String PATH_PAY = "/universal/pay/pay";
    public static final String PATH_PAY_STATUS = "/universal/pay/queryPayStatus";
    public static final String PATH_BILL_DETAIL = "/universal/pay/getBillDetail";
    /** Pay status answers: paid, closed (0, else, is unpaid). */
    public static final int PAID = 1;
    public static final int CLOSED = 2;
    static final int POLLS = 3;
    static final long POLL_INTERVAL = 1000;

    /** What the pay info answer holds (its "data"). */
    public static class PayInfo {
        public String title;
        public String sub_title;
        public int pay_status;
        public String status_msg;
        public List<UniversalViewModel.TotalFeeItem> fees;
        public UniversalViewModel.FeeMessage fee_message;
        public List<Channel> channels;
        public UniversalViewModel.PayModel pay_button;
        public UniversalViewModel.PayModel second_button;
    }

    public static class Channel {
        public int id;
        public String name;
        public int state;
        public boolean can_cancel;
        public String url;
    }

    public static class Answer {
        public int errno;
        public String errmsg;
        public PayInfo data;
    }

    public static class BillAnswer {
        public int errno;
        public String errmsg;
        public BillInfo data;
    }

    private final UniversalPayParams params;
    private final IUniversalPayView view;
    private final Handler main = new Handler(Looper.getMainLooper());
    private Callback callback;
    private int payMethod;
    private String cardIndex = "";
    private String couponId = "";
    private int enterprisePayType;
    private String deductionId = "";
    private int monthType;
    private int guarantyId;
    private boolean guaranty;
    /** Raised by every new request and by quit, so answers of older requests are dropped. */
    private int generation;
    private int pollsLeft;

    public UniversalPayBizManager(Activity activity, UniversalPayParams params, IUniversalPayView view) {
        this.params = params;
        this.view = view;
    }

    @Override
    public void addCallBack(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void getBillDetail(final BillDetailCallback billCallback) {
        HttpClient.getInstance().get(PATH_BILL_DETAIL, orderParams(), BillAnswer.class, new HttpClient.HttpCallback<BillAnswer>() {
            @Override
            public void onSuccess(BillAnswer answer) {
                if (answer == null || answer.errno != 0 || answer.data == null) {
                    billCallback.onFailure();
                } else {
                    billCallback.onSuccess(answer.data);
                }
            }

            @Override
            public void onFailure(IOException e) {
                billCallback.onFailure();
            }
        });
    }

    @Override
    public void doGetPayInfo() {
        guaranty = false;
        view.showLoading(IUniversalPayView.Action.GET_PAY_INFO, "");
        loadInfo(PATH_PAY_INFO, Action.GET_PAY_INFO, "");
    }

    @Override
    public void doGetGuarantyInfo() {
        guaranty = true;
        view.showLoading(IUniversalPayView.Action.GET_GUARANTY_INFO, "");
        loadInfo(PATH_GUARANTY_INFO, Action.GET_GUARANTY_INFO, "");
    }

    @Override
    public void changePayInfo(int reason) {
        loadInfo(PATH_PAY_INFO, Action.GET_PAY_INFO, String.valueOf(reason));
        if (reason == 4) {
            // the cashier let go of the channel it sent: none is chosen until another one is
            payMethod = 0;
        }
    }

    @Override
    public void changeGuarantyInfo(int guarantyId) {
        this.guarantyId = guarantyId;
        loadInfo(PATH_GUARANTY_INFO, Action.GET_GUARANTY_INFO, "");
    }

    @Override
    public void setPayMethod(int channelId, String cardIndex) {
        this.payMethod = channelId;
        this.cardIndex = cardIndex;
    }

    @Override
    public void setCouponID(String couponId) {
        this.couponId = couponId == null ? "" : couponId;
    }

    @Override
    public void setEnterprisePayType(int type) {
        this.enterprisePayType = type;
    }

    @Override
    public void setMonthlyCardIDandDeduction(String deductionId, int monthType) {
        this.deductionId = deductionId == null ? "" : deductionId;
        this.monthType = monthType;
    }

    @Override
    public int getChannelMode() {
        return UniversalPayChannelManager.isPlatformPayChannel(payMethod) ? 1 : 0;
    }

    @Override
    public void doPay(IUniversalPayView.Action action) {
        if ((guaranty ? guarantyId : payMethod) == 0) {
            fail(Action.PAY, new Error(4, ""));
            return;
        }
        view.showLoading(action, "");
        final int request = ++generation;
        Map<String, String> query = orderParams();
        query.put("action", guaranty ? "guaranty" : "pay");
        HttpClient.getInstance().get(PATH_PAY, query, Answer.class, new HttpClient.HttpCallback<Answer>() {
            @Override
            public void onSuccess(Answer answer) {
                if (request != generation) {
                    return;
                }
                if (answer == null || answer.errno != 0 || answer.data == null) {
                    fail(Action.PREPAY, error(answer));
                } else if (!settled(answer.data, guaranty ? Action.POLL_GUARANTY : Action.PAY)) {
                    // a guaranty is polled as the cashier's own guaranty polls are (GET_GUARANTY_INFO)
                    doPoll(guaranty ? IUniversalPayView.Action.GET_GUARANTY_INFO : action,
                            guaranty ? PollState.GUARANTY : PollState.PAYING);
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (request == generation) {
                    fail(Action.PREPAY, new Error(-1, e.getMessage()));
                }
            }
        });
    }

    @Override
    public void preGuaranty() {
        guaranty = true;
        doPay(IUniversalPayView.Action.CLICK_PAY_BTN);
    }

    @Override
    public void doPoll(IUniversalPayView.Action action) {
        doPoll(action, PollState.PAYING);
    }

    @Override
    public void doPoll(IUniversalPayView.Action action, PollState state) {
        view.showLoading(action, "");
        pollsLeft = POLLS;
        poll(++generation, state == PollState.GUARANTY ? Action.POLL_GUARANTY : Action.PAY);
    }

    private void poll(final int request, final Action action) {
        HttpClient.getInstance().get(PATH_PAY_STATUS, orderParams(), Answer.class, new HttpClient.HttpCallback<Answer>() {
            @Override
            public void onSuccess(Answer answer) {
                if (request != generation) {
                    return;
                }
                if (answer == null || answer.errno != 0 || answer.data == null) {
                    fail(action, error(answer));
                } else if (!settled(answer.data, action)) {
                    again(answer.data.status_msg);
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (request == generation) {
                    again(e.getMessage());
                }
            }

            private void again(String msg) {
                if (--pollsLeft > 0) {
                    main.postDelayed(() -> {
                        if (request == generation) {
                            poll(request, action);
                        }
                    }, POLL_INTERVAL);
                } else {
                    // Still unpaid after every query: the cashier offers to cancel or query again.
                    fail(action, new Error(3, msg));
                }
            }
        });
    }

    /** Reports a paid or closed order; false while it is still unpaid. */
    private boolean settled(PayInfo info, Action action) {
        if (callback != null) {
            PayStatusModel status = new PayStatusModel();
            status.payStatus = info.pay_status;
            status.statusMsg = info.status_msg;
            callback.onPayStatusChanged(action, status);
        }
        if (info.pay_status == PAID) {
            view.showContent();
            if (callback != null) {
                callback.onPaySuccess();
            }
            return true;
        }
        if (info.pay_status == CLOSED) {
            fail(Action.CLOSED, new Error(6, info.status_msg));
            return true;
        }
        return false;
    }

    @Override
    public void doQuit(boolean byUser) {
        generation++;
        main.removeCallbacksAndMessages(null);
        if (byUser) {
            doOmegaEvent("universal_pay_quit");
        }
    }

    @Override
    public void doOmegaEvent(String eventId) {
        doOmegaEvent(eventId, new HashMap<>());
    }

    @Override
    public void doOmegaEvent(String eventId, Map<String, Object> attrs) {
        Map<String, Object> all = new HashMap<>(attrs);
        all.put("oid", params.oid);
        EventTracker.getInstance().trackEvent(eventId, all);
    }

    /** A page the cashier opened (coupons, enterprise pay, a web page) came back: ask again. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (guaranty) {
            loadInfo(PATH_GUARANTY_INFO, Action.GET_GUARANTY_INFO, "");
        } else {
            changePayInfo(requestCode);
        }
    }

    private void loadInfo(String path, final Action action, String reason) {
        final int request = ++generation;
        Map<String, String> query = orderParams();
        query.put("reason", reason);
        HttpClient.getInstance().get(path, query, Answer.class, new HttpClient.HttpCallback<Answer>() {
            @Override
            public void onSuccess(Answer answer) {
                if (request != generation) {
                    return;
                }
                if (answer == null || answer.errno != 0 || answer.data == null) {
                    fail(action, error(answer));
                    return;
                }
                if (answer.data.pay_status == PAID || answer.data.pay_status == CLOSED) {
                    settled(answer.data, action);
                    return;
                }
                // Content first: showing it resets the pay button, which the model then sets.
                view.showContent();
                UniversalViewModel model = viewModel(answer.data, action == Action.GET_GUARANTY_INFO);
                if (callback != null) {
                    callback.onViewModelUpdated(model);
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (request == generation) {
                    fail(action, new Error(-1, e.getMessage()));
                }
            }
        });
    }

    private UniversalViewModel viewModel(PayInfo info, boolean guarantyView) {
        UniversalViewModel model = new UniversalViewModel();
        model.title = info.title;
        model.subTitle = info.sub_title;
        model.isGuarantyView = guarantyView;
        model.mTotalFeeList = info.fees;
        model.mAboveFeeMessage = info.fee_message;
        model.mPayModel = info.pay_button;
        model.mPayModelSecond = info.second_button;
        if (info.channels != null) {
            model.paychannelsModel = new java.util.ArrayList<>();
            for (Channel c : info.channels) {
                UniversalPayItemModel item = new UniversalPayItemModel();
                item.id = c.id;
                item.name = c.name;
                item.url = c.url;
                item.canCancel = c.can_cancel;
                item.setState(c.state);
                model.paychannelsModel.add(item);
            }
        }
        return model;
    }

    private Map<String, String> orderParams() {
        Map<String, String> query = new HashMap<>();
        if (params.params != null) {
            query.putAll(params.params);
        }
        query.put("oid", params.oid == null ? "" : params.oid);
        query.put("out_trade_id", params.outTradeId == null ? "" : params.outTradeId);
        query.put("bid", String.valueOf(params.bid));
        query.put("terminal_id", String.valueOf(params.terminalId));
        query.put("is_prepay", String.valueOf(params.isPrepay));
        query.put("pay_channel", String.valueOf(payMethod));
        query.put("card_index", cardIndex == null ? "" : cardIndex);
        query.put("coupon_id", couponId);
        query.put("enterprise_pay_type", String.valueOf(enterprisePayType));
        query.put("deduction_id", deductionId);
        query.put("month_type", String.valueOf(monthType));
        query.put("guaranty_id", String.valueOf(guarantyId));
        return query;
    }

    private static Error error(Answer answer) {
        return answer == null ? new Error(-1, "") : new Error(answer.errno, answer.errmsg);
    }

    private void fail(Action action, Error error) {
        if (callback != null) {
            callback.onFailure(action, error);
        }
    }
}
