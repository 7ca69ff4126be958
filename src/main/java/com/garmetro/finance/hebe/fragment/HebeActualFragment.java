/*
 * Runs the identity-entry page of the payment flow, where the user types a name and an ID number
 * and submits them as a two-factor check through HebePayClient. The result goes to an
 * ApplyResultCallback built on this fragment. onCreate reads the arguments from newInstance, and
 * onViewCreated records a page-view event before initViews binds the views, the listeners and the
 * agreement line. The focus listeners, text watchers and span receive this fragment, and the
 * public view fields and static getters give access to the inputs, delete icons, title and notice
 * line. Closing the page finishes the host activity and cancels the face callback if one is set.
 */
package com.garmetro.finance.hebe.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.garmetro.finance.hebe.HebePayParams;
import com.garmetro.finance.hebe.R;

import hebe.pay.listener.ContractSpan;
import hebe.pay.listener.FocusRequestRunnable;
import hebe.pay.listener.IdNoFocusListener;
import hebe.pay.listener.IdNoTextWatcher;
import hebe.pay.listener.NameFocusListener;
import hebe.pay.listener.NameTextWatcher;
import hebe.pay.listener.ApplyResultCallback;
import app.normerix.pay2.HebePayClient;
import app.util7.ClickGuard;
import app.util7.EventTracker;
import app.normerix.pay.HebePay;

import java.util.List;

public class HebeActualFragment extends HebeBaseFragment implements View.OnClickListener {
    public ImageView nameDeleteImageView;
    public ImageView identifyDeleteImageView;
    public TextView failureReasonTextView;
    public TextView openTextView;
    public TextView titleTextView;
    public EditText nameEditText;
    public EditText identifyEditText;
    /**
     * Holds the HebePayParams.BizInfo JSON from the arguments; initViews parses it to build the
     * agreement line.
     */
    @Nullable
    public String bizInfo;
    /**
     * When false, initViews hides the protocol line, but only if it gets past the early returns
     * for a missing title or empty agreements.
     */
    public boolean ifShowContract;

    /**
     * These static getters return view fields that stay null until initViews runs from
     * onViewCreated.
     */
    public static TextView getTitleTextView(HebeActualFragment fragment) {
        return fragment.titleTextView;
    }

    public static TextView getFailureReasonTextView(HebeActualFragment fragment) {
        return fragment.failureReasonTextView;
    }

    public static EditText getNameEditText(HebeActualFragment fragment) {
        return fragment.nameEditText;
    }

    public static ImageView getNameDeleteImageView(HebeActualFragment fragment) {
        return fragment.nameDeleteImageView;
    }

    public static ImageView getIdentifyDeleteImageView(HebeActualFragment fragment) {
        return fragment.identifyDeleteImageView;
    }

    /**
     * The values go into the argument Bundle so a recreated fragment gets them back; onCreate
     * reads them under the same two keys.
     */
    public static HebeActualFragment newInstance(long createTime, @NonNull String bizInfo,
                                                 boolean ifShowContract) {
        HebeActualFragment fragment = new HebeActualFragment();
        Bundle bundle = new Bundle();
        bundle.putString("biz_info", bizInfo);
        bundle.putBoolean("if_show_contrace", ifShowContract);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            bizInfo = getArguments().getString("biz_info");
            // The true default applies only when the key is missing; with no arguments at all,
            // bizInfo stays null and ifShowContract stays false.
            ifShowContract = getArguments().getBoolean("if_show_contrace", true);
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hebe_fragment_actual, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //显示身份信息输入页PV
        EventTracker.trackEventWithCommon("fin_pay_ddyf_cashier_idinput_sw");
        initViews(view);
    }

    @Override
    public void onClick(View view) {
        // Ignores clicks while the host activity is absent, finishing or destroyed, or the
        // fragment is detached.
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || isDetached()) {
            return;
        }
        // Every button on this page passes through the ClickGuard check before dispatch.
        if (ClickGuard.isDoubleClick(activity)) {
            return;
        }
        int id = view.getId();
        if (id == R.id.hebe_actual_close) {
            activity.finish();
            // Called right after finish so the exit uses the bottom-out animation instead of the
            // default one.
            activity.overridePendingTransition(0, R.anim.hebe_anim_bottom_out);
            // Cancel is reported only when a face callback has been registered.
            if (HebePay.getInstance().getFaceCallBack() != null) {
                HebePay.getInstance().getFaceCallBack().onCancel();
            }
            //关闭实名认证输入页
        } else if (id == R.id.name_delete_imageView) {
            //清除已输入的姓名
            clearText(nameEditText);
        } else if (id == R.id.identify_delete_imageView) {
            //清除已输入的证件号
            clearText(identifyEditText);
        } else if (id == R.id.open_textView) {
            //提交身份信息
            submitIdentity();
        }
    }

    private void clearText(EditText editText) {
        editText.getText().clear();
    }

    /**
     * Both fields must be non-empty, otherwise nothing is sent and no message is shown; the text
     * is passed untrimmed, so a single space counts as input.
     */
    private void submitIdentity() {
        String name = nameEditText.getText().toString();
        String identify = identifyEditText.getText().toString();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(identify)) {
            return;
        }
        HebePayClient.getInstance().submitTwoFactor(name, identify,
                new ApplyResultCallback(this));
    }

    private void initViews(@NonNull View rootView) {
        // The focus runnable is posted, so it runs from the message queue after initViews and
        // onViewCreated have returned.
        rootView.findViewById(
                R.id.content_layout).post(
                new FocusRequestRunnable(this));

        rootView.findViewById(
                R.id.hebe_actual_close).setOnClickListener(this);
        titleTextView = rootView.findViewById(
                R.id.title_textView);
        failureReasonTextView = rootView.findViewById(
                R.id.failure_reason_textView);
        failureReasonTextView.setVisibility(View.VISIBLE);
        // The notice line always starts visible with this fixed text in a muted color.
        failureReasonTextView.setText(
                "基于法规要求，我们需收集您的身份信息开通服务");
        failureReasonTextView.setTextColor(
                Color.parseColor("#999999"));
        nameEditText = rootView.findViewById(
                R.id.name_textView);
        nameDeleteImageView = rootView.findViewById(
                R.id.name_delete_imageView);
        identifyEditText = rootView.findViewById(
                R.id.identify_textView);
        identifyDeleteImageView = rootView.findViewById(
                R.id.identify_delete_imageView);
        nameDeleteImageView.setOnClickListener(this);
        identifyDeleteImageView.setOnClickListener(this);

        nameEditText.setOnFocusChangeListener(
                new NameFocusListener(this));
        identifyEditText.setOnFocusChangeListener(
                new IdNoFocusListener(this));
        nameEditText.addTextChangedListener(
                new NameTextWatcher(this));
        identifyEditText.addTextChangedListener(
                new IdNoTextWatcher(this));
        openTextView = rootView.findViewById(
                R.id.open_textView);
        openTextView.setOnClickListener(this);
        // The submit button starts enabled; the empty-field check happens only at submit time.
        openTextView.setEnabled(true);
        TextView checkBox = rootView.findViewById(
                R.id.protocol_checkBox);
        HebePayParams.BizInfo bizInfoJson;
        // Gson returns null for a null string, so a missing bizInfo skips the whole agreement
        // block.
        bizInfoJson = new Gson().fromJson(
                bizInfo, HebePayParams.BizInfo.class);
        if (bizInfoJson != null) {
            String sdkAgreementTitle = bizInfoJson.sdkAgreementTitle;
            if (TextUtils.isEmpty(sdkAgreementTitle)) {
                // Returning here also skips the ifShowContract check below, so the checkbox keeps
                // its layout visibility.
                return;
            }
            List<HebePayParams.Protocol> agreements = bizInfoJson.agreements;
            if (agreements == null || agreements.size() == 0) {
                return;
            }
            // LinkMovementMethod lets click spans in the text receive taps, and the transparent
            // highlight avoids a colored press background.
            checkBox.setHighlightColor(Color.TRANSPARENT);
            checkBox.setMovementMethod(LinkMovementMethod.getInstance());
            // Example: title "T" with agreements "A" and "B" builds "T  A\nB", so with two or more
            // agreements the first sits on its own line and the rest follow without separators.
            StringBuilder stringBuilder = new StringBuilder(sdkAgreementTitle);
            stringBuilder.append("  ");
            int size = bizInfoJson.agreements.size();
            for (int i = 0; i < size; i++) {
                HebePayParams.Protocol agreement = bizInfoJson.agreements.get(i);
                if (size > 1 && i == 0) {
                    stringBuilder.append(agreement.name);
                    stringBuilder.append("\n");
                } else {
                    stringBuilder.append(agreement.name).append("");
                }

            }
            SpannableString spannableString =
                    new SpannableString(stringBuilder.toString().concat(" "));
            if (bizInfoJson.agreements.size() > 0) {
                HebePayParams.Protocol agreement = bizInfoJson.agreements.get(0);
                // Only the first agreement gets a span, placed on the first occurrence of its
                // name; in "T  A\nB" that is start 3, end 4.
                int start = stringBuilder.toString().indexOf(agreement.name);
                int end = start + agreement.name.length();
                spannableString.setSpan(
                        new ContractSpan(HebeActualFragment.this, agreement),
                        start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF7D41")),
                        start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            checkBox.setText(spannableString);
        }
        // Reached only when bizInfo parsed to null or the agreement line was set.
        if (!ifShowContract) {
            checkBox.setVisibility(View.GONE);
        }
    }

}
