package com.garmetro.finance.hebe;

import java.util.List;

/** A pay caller's callback for the tests: writes down what it hears ("success", "pay", "cancel"). */
public class RecordingPayCallBack implements IHebeCallBack.PayCallBack {
    private final List<String> heard;

    public RecordingPayCallBack(List<String> heard) {
        this.heard = heard;
    }

    @Override
    public void onSuccess() {
        heard.add("success");
    }

    @Override
    public void onPay(String... payParams) {
        heard.add("pay");
    }

    @Override
    public void onCancel() {
        heard.add("cancel");
    }
}
