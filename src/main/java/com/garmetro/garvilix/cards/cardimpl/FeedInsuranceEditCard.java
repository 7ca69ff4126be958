/*
 * Renders a feed card for requesting a vehicle insurance quote. Gson parses the card JSON into
 * RpcInsuranceInfo, and on bind the holder is filled from it during the next idle pass of the
 * message queue, prefilling plate, owner, certificate and phone fields and choosing between the
 * private and enterprise inputs. A city choice comes back through EventBus from a selector screen
 * opened with ARouter. A service-state query for that city then sets which car type is offered. On
 * commit the form becomes a parameter map, which is validated and sent as an RPC, and the returned
 * URL is opened in a hybrid page with the same parameters appended.
 */
package com.garmetro.garvilix.cards.cardimpl;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.didichuxing.didiam.foundation.BaseActivity;
import com.didichuxing.didiam.foundation.card.CardViewHolder;
import com.didichuxing.didiam.foundation.util.StringUtil;
import com.didi.sdk.util.ToastHelper;
import com.didichuxing.didiam.widget.CustomKeyboard;
import com.didichuxing.didiam.widget.KeyboardType;
import com.didichuxing.xiaojukeji.cube.commonlayer.net.BaseRpcResult;
import app.callback.RpcCallback;
import com.didichuxing.xiaojukeji.cube.commonlayer.net.RpcServiceFactory;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.garvilix.cityselector.City;
import com.garvilix.cityselector.EventMsgSelectCity;
import com.garvilix.cityselector.dataprovider.InsuranceCityDataProvider;
import com.garvilix.cube_statistic.track.StatisticTracker;
import com.garmetro.garvilix.R;
import com.garmetro.garvilix.cards.BaseCardHolder;
import com.garmetro.garvilix.cards.FeedBaseCard;
import com.garmetro.garvilix.global.net.RequestParamsUtil;
import com.garmetro.garvilix.global.util.EditTextUtil;
import com.garmetro.garvilix.home.HomeRpcService;
import com.garmetro.garvilix.hybrid.module.HybridModel;

import java.io.Serializable;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FeedInsuranceEditCard extends FeedBaseCard {

    /**
     * Holder from the most recent bind; city events from onCitySelect are forwarded to it, so a
     * bind must happen before any selection arrives.
     */
    private MyViewHolder myViewHolder;

    @Override
    public void onBindView(CardViewHolder h, int pos) {
        bindHolder((MyViewHolder) h, pos);
    }

    @Override
    public CardViewHolder createViewHolder(View view) {
        return newViewHolder(view);
    }

    @Override
    public void parseData(JsonObject data, Gson gson) {
        // The parsed result is kept in the inherited mCardData, which fillHolder later casts back
        // to RpcInsuranceInfo.
        mCardData = gson.fromJson(data, RpcInsuranceInfo.class);
    }

    /**
     * Card payload: the current city, optional prefill for the form, and the two URLs opened by
     * the agreement and info links.
     */
    public static class RpcInsuranceInfo extends MyBaseCardData {
        @SerializedName("currentCity")
        public RpcLocation location;

        @SerializedName("carLifePrefill")
        public PrefillInfo prefill;

        @SerializedName("infoUrl")
        public String infoUrl;

        @SerializedName("agreeUrl")
        public String agreeUrl;
    }

    /**
     * Previously saved vehicle and owner data read by setInsuranceInfo; ownerCertificateNo and
     * ownerName go to the personal or enterprise fields depending on ownerAttribute and
     * vehicleUseType.
     */
    public static class PrefillInfo {
        @SerializedName("plateNo")
        String plateNo;
        @SerializedName("plateFirstName")
        String plateFirstName;
        @SerializedName("vehicleUseType")
        String vehicleUseType;
        @SerializedName("ownerAttribute")
        String ownerAttribute;

        @SerializedName("ownerName")
        String ownerName;
        @SerializedName("ownerCertificateNo")
        String ownerCertificateNo;
        @SerializedName("ownerCertificateType")
        String ownerCertificateType;
        @SerializedName("workPhone")
        String workPhone;
    }

    /**
     * City and insurer context; submitQuote reads only cityId, cityName and plateFirstName, and
     * the instances built by applyCity fill only those three.
     */
    public static class RpcLocation implements Serializable {
        @SerializedName("offerId")
        public int offerId;

        @SerializedName("cityId")
        public String cityId;

        @SerializedName("cityName")
        public String cityName;

        @SerializedName("plateFirstName")
        public String plateFirstName;

        @SerializedName("provinceId")
        public String provinceId;

        @SerializedName("defaultInscompany")
        public int defaultInscompany;

        @SerializedName("defaultOperatingInsCompanyCode")
        public String defaultOperatingInsCompanyCode;

        @SerializedName("insCompanyCode")
        public String insCompanyCode;

        @SerializedName("insCompanyName")
        public String insCompanyName;

        @Override
        public String toString() {
            return "RpcLocation{" +
                    "offerId=" + offerId +
                    ", cityId='" + cityId + '\'' +
                    ", cityName='" + cityName + '\'' +
                    ", plateFirstName='" + plateFirstName + '\'' +
                    ", provinceId='" + provinceId + '\'' +
                    ", defaultInscompany=" + defaultInscompany +
                    ", defaultOperatingInsCompanyCode='" + defaultOperatingInsCompanyCode + '\'' +
                    ", insCompanyCode='" + insCompanyCode + '\'' +
                    ", insCompanyName='" + insCompanyName + '\'' +
                    '}';
        }
    }

    /**
     * Keeps EventBus registration paired, so repeated attach or detach calls neither register
     * twice nor unregister an unregistered subscriber.
     */
    boolean registered = false;

    public MyViewHolder newViewHolder(View itemView) {
        return new MyViewHolder(itemView);
    }

    public void bindHolder(final MyViewHolder h, int pos) {
        myViewHolder = h;
        // Filling is deferred until the current thread's message queue goes idle; returning false
        // drops the idle handler after one run, so each bind fills the holder once.
        Looper.myQueue().addIdleHandler(() -> {
            fillHolder(h);
            return false;
        });

    }

    private boolean fillHolder(final MyViewHolder h) {
        h.setInsuranceInfo((RpcInsuranceInfo) mCardData);
        return false;
    }

    @Override
    public void onAttach() {
        super.onAttach();
        if (!registered) {
            registered = true;
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (registered) {
            EventBus.getDefault().unregister(this);
            registered = false;
        }
    }

    /**
     * Delivered on the main thread; only events whose provider type is the 100002 passed as
     * providerName when the selector was opened are handled, so selections made for other
     * selectors are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCitySelect(EventMsgSelectCity city) {
        if (city.cityProviderType == 100002) {
            myViewHolder.onCitySelected((city == null ? null : city.newCity));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.feed_insurance_edit_card;
    }

    /**
     * Holds the form views and their state: state is the city's service state from setState,
     * isPrivateCar chooses a private or commercial vehicle, and isPrivateOwner chooses a personal
     * or enterprise owner when the vehicle is commercial.
     */
    static class MyViewHolder extends BaseCardHolder implements View.OnClickListener {

        /**
         * Service-state values compared against the int delivered by the city service-state query;
         * STATE_COMMERCIAL skips the availability toast entirely.
         */
        private static final int STATE_IDLE = 0;
        private static final int STATE_CITY_SELECTED = 1;
        private static final int STATE_PRIVATE_ONLY = 2;
        private static final int STATE_COMMERCIAL = 3;

        private TextView locationText;
        private EditText plateNoEdit;
        private TextView carTypeText;
        private LinearLayout privateInfoLayout;
        private LinearLayout enterpriseInfoLayout;
        private RelativeLayout serviceTypeLayout;
        private RadioGroup serviceTypeGroup;
        private Button commitButton;

        // 个人信息
        private EditText ownerNameEdit;
        private EditText ownerIdEdit;

        private EditText enterpriseNameEdit;
        private EditText creditCodeEdit;

        private EditText phoneEdit;

        private TextView agreementText;
        private TextView infoText;

        private ImageView eyeIcon;

        /**
         * Starts idle, so until a service state arrives, every car-type toggle triggers the
         * availability toast.
         */
        private int state = STATE_IDLE;
        private RpcLocation location;
        private PrefillInfo prefill;

        private boolean isPrivateCar;
        private boolean isPrivateOwner;
        private RpcInsuranceInfo insuranceInfo;

        public MyViewHolder(View itemView) {
            super(itemView);

            locationText = itemView.findViewById(R.id.tv_location);
            plateNoEdit = itemView.findViewById(R.id.et_plate_no);
            carTypeText = itemView.findViewById(R.id.tv_car_type);
            privateInfoLayout = itemView.findViewById(R.id.ll_private_info);
            enterpriseInfoLayout = itemView.findViewById(R.id.ll_enterprise_info);
            serviceTypeLayout = itemView.findViewById(R.id.rl_service_type);
            serviceTypeGroup = itemView.findViewById(R.id.rb_service_type);
            commitButton = itemView.findViewById(R.id.btn_commit);

            ownerNameEdit = itemView.findViewById(R.id.et_owner_name);
            ownerIdEdit = itemView.findViewById(R.id.et_owner_id_no);
            enterpriseNameEdit = itemView.findViewById(R.id.et_enterprise_name);
            creditCodeEdit = itemView.findViewById(R.id.et_credit_code);
            phoneEdit = itemView.findViewById(R.id.et_phone);

            eyeIcon = itemView.findViewById(R.id.iv_eye);

            agreementText = itemView.findViewById(R.id.tv_agreement);
            infoText = itemView.findViewById(R.id.tv_info);

            // Changing the radio selection recomputes isPrivateOwner and the visible sections.
            serviceTypeGroup.setOnCheckedChangeListener((v, id) -> onServiceTypeChanged(v, id));
            plateNoEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Cuts the text to 8 characters and moves the cursor to the end. For example,
                    // a pasted 10-character plate keeps its first 8. The setText call runs this
                    // watcher again with a length of 8, which ends the loop.
                    if (s.length() > 8) {
                        plateNoEdit.setText(s.subSequence(0, 8));
                        plateNoEdit.setSelection(plateNoEdit.length());
                    }
                }
            });


            carTypeText.setOnClickListener(this);
            locationText.setOnClickListener(this);
            commitButton.setOnClickListener(this);

            agreementText.setOnClickListener(this);
            infoText.setOnClickListener(this);

            // One custom keyboard is shared by the plate and ID fields; each click reattaches it
            // to the field that was tapped.
            plateKeyboard = new CustomKeyboard(ownerIdEdit.getContext());

            //设置输入法不弹出
            ownerIdEdit.setFocusableInTouchMode(false);
            // With touch focus off, a tap reaches onOwnerIdClick instead of focusing the field, so
            // the custom keyboard is shown instead.
            ownerIdEdit.setOnClickListener(v-> onOwnerIdClick(v));

            // Length caps: 18 for the ID, 8 for the plate to match the watcher above, and 50 for
            // the remaining text fields.
            EditTextUtil.setMaxLength(ownerIdEdit, 18);
            EditTextUtil.setMaxLength(plateNoEdit, 8);
            EditTextUtil.setMaxLength(ownerNameEdit, 50);
            EditTextUtil.setMaxLength(enterpriseNameEdit, 50);
            EditTextUtil.setMaxLength(creditCodeEdit, 50);
            EditTextUtil.setMaxLength(phoneEdit, 50);

            plateNoEdit.setFocusableInTouchMode(false);
            plateNoEdit.setOnClickListener(v-> onPlateNoClick(v));
            plateNoEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // While the plate field has focus and holds at most one character, the
                    // keyboard is shown again. An empty field gets the province layout. Once the
                    // first character is typed, the layout switches to alphanumeric.
                    if (s.length() <= 1 && plateNoEdit.hasFocus()) {
                        plateKeyboard.attach((Activity) plateNoEdit.getContext(), plateNoEdit, 26, "",
                                s.length() > 0 ? KeyboardType.ALPHANUMERIC : KeyboardType.PROVINCE);
                        plateKeyboard.show(plateNoEdit);
                    }

                }
            });

            eyeIcon.setOnClickListener(v-> onEyeClick(v));
            // The ID number starts masked; onEyeClick toggles the mask on and off.
            ownerIdEdit.setTransformationMethod(new com.garmetro.garvilix.utils.text.IdMaskTransformationMethod());
        }

        private void onServiceTypeChanged(RadioGroup group, int id) {

            // Any checked id other than rb_service_private means an enterprise owner.
            isPrivateOwner = (id == R.id.rb_service_private);
            updateLayout();
        }

        private CustomKeyboard plateKeyboard;

        /**
         * Touch focus is enabled just long enough to take focus and show the cursor, and the
         * shared keyboard is attached in alphanumeric mode. Focus is then disabled again, so the
         * next tap comes back through this listener.
         */
        private void onOwnerIdClick(View v) {
            ownerIdEdit.setFocusableInTouchMode(true);
            ownerIdEdit.requestFocus();
            ownerIdEdit.setCursorVisible(true);
            plateKeyboard.attach((Activity) ownerIdEdit.getContext(), ownerIdEdit,
                    26, "",
                    KeyboardType.ALPHANUMERIC);
            plateKeyboard.show(ownerIdEdit);
            ownerIdEdit.setFocusableInTouchMode(false);
        }

        /**
         * Uses the same focus sequence as onOwnerIdClick. The keyboard layout depends on the
         * current text: province when the field is empty, alphanumeric otherwise.
         */
        private void onPlateNoClick(View v) {
            plateNoEdit.setFocusableInTouchMode(true);
            plateNoEdit.requestFocus();
            plateNoEdit.setCursorVisible(true);
            plateKeyboard.attach((Activity) plateNoEdit.getContext(), plateNoEdit,
                    26, "",
                    plateNoEdit.getText().length() > 0 ? KeyboardType.ALPHANUMERIC : KeyboardType.PROVINCE);
            plateKeyboard.show(plateNoEdit);
            plateNoEdit.setFocusableInTouchMode(false);
        }

        /**
         * When the eye is selected, the ID shows in clear text through a null transformation;
         * unselecting it installs a fresh mask.
         */
        private void onEyeClick(View v) {
            eyeIcon.setSelected(!eyeIcon.isSelected());
            ownerIdEdit.setTransformationMethod(eyeIcon.isSelected() ? null
                    : new com.garmetro.garvilix.utils.text.IdMaskTransformationMethod());
        }

        /**
         * Both flags are reset to true, and prefill, when present, overrides them: ownerAttribute
         * "03" means a personal owner, and vehicleUseType "01" means a private car. If either flag
         * holds, the certificate number and name fill the personal fields; otherwise they fill the
         * enterprise ones. For example, use type "02" with attribute "02" fills the credit-code
         * and enterprise-name fields. Fields with no prefill are set to null, which clears text
         * from an earlier bind. The layout is refreshed even when info is null, and the location
         * with its service state is applied only when info exists.
         */
        public void setInsuranceInfo(RpcInsuranceInfo info) {
            if (info != null) {
                this.insuranceInfo = info;
                this.location = info.location;
                this.isPrivateCar = true;

                this.isPrivateOwner = true;
                this.prefill = info.prefill;
                String plateNo = null;
                String idNo = null;
                String enterpriseCreditNo = null;
                String ownerName = null;
                String enterpriseName = null;
                String phoneNo = null;

                if (prefill != null) {
                    isPrivateOwner = "03".equals(prefill.ownerAttribute);
                    isPrivateCar = "01".equals(prefill.vehicleUseType);
                    plateNo = prefill.plateNo;
                    if (isPrivateCar || isPrivateOwner) {
                        idNo = prefill.ownerCertificateNo;
                        ownerName = prefill.ownerName;
                    } else {
                        enterpriseCreditNo = prefill.ownerCertificateNo;
                        enterpriseName = prefill.ownerName;
                    }
                    phoneNo = prefill.workPhone;
                }

                plateNoEdit.setText(plateNo);
                ownerNameEdit.setText(ownerName);
                ownerIdEdit.setText(idNo);
                creditCodeEdit.setText(enterpriseCreditNo);
                enterpriseNameEdit.setText(enterpriseName);
                phoneEdit.setText(phoneNo);

                RadioButton rb = (RadioButton) rootView.findViewById(R.id.rb_service_private);
                rb.setChecked(isPrivateOwner);
            }
            updateLayout();
            if (info == null) {
                return;
            }
            location = info.location;
            setLocation(location);
        }

        /**
         * Shows a toast that the city lacks service for the current car type in three cases: the
         * state is idle, the state is city-selected with a commercial car, or the state is
         * private-only with a private car. For example, state 2 with isPrivateCar true shows the
         * toast. STATE_COMMERCIAL returns before any check.
         */
        private void checkServiceAvailable() {
            if (state == STATE_COMMERCIAL) {
                return;
            } else if (state == STATE_IDLE ||
                    (state == STATE_CITY_SELECTED && !isPrivateCar) ||
                    (state == STATE_PRIVATE_ONLY && isPrivateCar)) {
                ToastHelper.show("该城市暂未开通" + (isPrivateCar ? "私家车" : "营运车") + "服务");
            }
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (v.getId() == R.id.tv_car_type) {
                // Flips the vehicle type, warns if the city's state does not offer it, then
                // redraws the sections.
                isPrivateCar = !isPrivateCar;
                checkServiceAvailable();
                updateLayout();
            } else if (id == R.id.tv_location) {


                Intent intent = new Intent();
                intent.setAction("com.didichuxing.didiam.common.CITY_SELECTOR_PSNG");
                intent.putExtra("car_type", isPrivateCar ? "01" : "02");
                // Opens the city selector with provider 100002, which onCitySelect matches, and
                // the current car-type code: 01 for a private car, 02 for a commercial one.
                ARouter.getInstance().build("/cityselector/selectcity").withInt("providerName", 100002).withString("cityType", isPrivateCar ? "01" : "02").navigation();

            } else if (v.getId() == R.id.btn_commit) {
                submitQuote();
            } else if (v.getId() == R.id.tv_agreement) {

                // The agreement and info links open the URLs from the card payload in the hybrid
                // page.
                ARouter.getInstance().build("/hybrid/hybridActivity").withSerializable("hybridModel", HybridModel.fromUrl(insuranceInfo.agreeUrl)).navigation();

            } else if (v.getId() == R.id.tv_info) {

                ARouter.getInstance().build("/hybrid/hybridActivity").withSerializable("hybridModel", HybridModel.fromUrl(insuranceInfo.infoUrl)).navigation();
            }
        }

        /**
         * A private car hides the service-type choice. Personal fields show when the car is
         * private or the owner is personal, and enterprise fields show otherwise. For example, a
         * commercial car with an enterprise owner shows the service choice and the enterprise
         * fields.
         */
        private void updateLayout() {
            carTypeText.setText(isPrivateCar ? "私家车" : "营运车");
            boolean isPrivate = isPrivateCar || isPrivateOwner;
            serviceTypeLayout.setVisibility(isPrivateCar ? View.GONE : View.VISIBLE);
            privateInfoLayout.setVisibility(isPrivate ? View.VISIBLE : View.GONE);
            enterpriseInfoLayout.setVisibility(isPrivate ? View.GONE : View.VISIBLE);
        }

        private void submitQuote() {

            if (location == null) {
                // 未选定城市
                return;
            }

            String cityId = location.cityId;
            String cityName = location.cityName;
            String plateFirstName = location.plateFirstName;
            // Uses the same personal-or-enterprise rule as updateLayout, so the name and
            // certificate come from whichever section is visible.
            String ownerName = (isPrivateCar || isPrivateOwner)
                    ? ownerNameEdit.getText().toString() : enterpriseNameEdit.getText().toString();
            String ownerCertNo = (isPrivateCar || isPrivateOwner)
                    ? ownerIdEdit.getText().toString() : creditCodeEdit.getText().toString();
            // The plate is uppercased, and its first two characters become the plate prefix. A
            // plate shorter than 2 characters falls back to the city's plateFirstName, which may
            // itself be null and then fails validation.
            String plateNo = plateNoEdit.getText().toString().toUpperCase();
            String enquiryPlateFirstName = plateNo.length() >= 2 ? plateNo.substring(0, 2) : plateFirstName;

            String enquiryOwnerAttribute = isPrivateOwner ? "03" : "02";
            String enquiryOwnerCertificateType = isPrivateCar || isPrivateOwner ? "I" : "TY";
            String enquiryVehicleUseType = isPrivateCar ? "01" : "02";
            String enquiryWorkPhone = phoneEdit.getText().toString();

            final HashMap<String, Object> params = new HashMap<>();
            params.put("enquiryCityId", cityId);
            params.put("enquiryCityName", cityName);
            params.put("enquiryPlateFirstName", enquiryPlateFirstName);
            params.put("enquiryPlateNo", plateNo);
            params.put("enquiryOwnerName", ownerName);
            params.put("enquiryOwnerCertificateNo", ownerCertNo);

            params.put("enquiryOwnerAttribute", enquiryOwnerAttribute);
            params.put("enquiryOwnerCertificateType", enquiryOwnerCertificateType);
            params.put("enquiryVehicleUseType", enquiryVehicleUseType);
            params.put("enquiryWorkPhone", enquiryWorkPhone);

            // Validation shows its own hint, so a failed check only needs to stop here.
            boolean validate = validateQuote(params);
            if (!validate) {
                return;
            }
            // Records the quote click and then shows a loading overlay, which onFinish hides. The
            // root view's context must be a BaseActivity for these casts.
            StatisticTracker.getInstance().page("home").module("insuranceQuote").label("quote").send();
            ((BaseActivity) rootView.getContext()).showLoading(false);
            // The params are wrapped for the request but kept unwrapped so that onSuccess can
            // append them to the returned URL.
            RpcServiceFactory.create(HomeRpcService.class).requestInsuranceQuote(
                    RequestParamsUtil.wrap(params),
                    new RpcCallback<RpcInsuranceURLInfo, String>() {
                        @Override
                        public String convert(RpcInsuranceURLInfo result) {
                            // The URL is taken from the url member of the response's result
                            // object; when that object is missing, convert yields null and
                            // onSuccess opens nothing.
                            if (result.resultsJson != null) {
                                JsonObject json = result.resultsJson.getAsJsonObject();
                                if (json != null) {
                                    return json.get("url").getAsString();
                                }
                            }
                            return null;
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            ((BaseActivity) rootView.getContext()).hideLoading();
                        }

                        @Override
                        public void onFailure(int errorNo, Exception e) {
                            super.onFailure(errorNo, e);
                            ToastHelper.show(e.getMessage());

                        }

                        @Override
                        public void onSuccess(String url) {
                            // Appends the quote params, then the common params, to the URL before
                            // opening it in the hybrid page.
                            if (!TextUtils.isEmpty(url)) {
                                String fullUrl = RequestParamsUtil.appendParams(url, params);
                                HybridModel.Builder builder = new HybridModel.Builder();
                                builder.setUrl(RequestParamsUtil.appendCommonParams(fullUrl));
                                ARouter.getInstance().build("/hybrid/hybridActivity").withSerializable("hybridModel", builder.build()).navigation();
                            }
                        }
                    });
        }

        /**
         * Response shape for the quote call; convert reads the URL out of resultsJson.
         */
        class RpcInsuranceURLInfo extends BaseRpcResult implements Serializable {
            @SerializedName("result")
            public JsonObject resultsJson;

            public String url;
        }

        /**
         * Checks run in order and stop at the first failure with a hint: plate, plate prefix,
         * name, then certificate number. The phone is required only for a commercial car with an
         * enterprise owner. Returns true only when every check passes.
         */
        private boolean validateQuote(HashMap<String, Object> params) {

            if (StringUtil.isEmpty(params.get("enquiryPlateNo").toString())) {
                ToastHelper.showHint("请完善车牌号");
            } else if (TextUtils.isEmpty((String) params.get("enquiryPlateFirstName"))) {
                ToastHelper.showHint("车牌号输入有误");
            } else if (StringUtil.isEmpty(params.get("enquiryOwnerName").toString())) {
                ToastHelper.showHint((isPrivateCar || isPrivateOwner) ? "请完善车主信息" : "请完善企业信息");
            } else if (StringUtil.isEmpty(params.get("enquiryOwnerCertificateNo").toString())) {
                ToastHelper.showHint((isPrivateCar || isPrivateOwner) ? "请完善车主证件号" : "请完善社会信用代码");
            } else if (StringUtil.isEmpty(params.get("enquiryWorkPhone").toString()) &&
                    !isPrivateCar && !isPrivateOwner) {
                ToastHelper.showHint("请完善企业电话");
            } else {
                return true;
            }

            return false;
        }

        /**
         * Runs a service-state query for the city name, whose callback calls setState, then stores
         * the location and shows the city name. The plate is replaced by the city's prefix only
         * when it holds at most 2 characters. For example, a typed 7-character plate survives a
         * city change, while an empty field receives the prefix.
         */
        void setLocation(final RpcLocation location) {
            if (location == null) {
                return;
            }

            // 更改地址
            InsuranceCityDataProvider.getInstance().queryServiceState(location.cityName, serviceState -> {

                setState(serviceState);
            });

            this.location = location;
            this.locationText.setText(this.location.cityName);
            if (plateNoEdit.getText().length() <= 2) {
                plateNoEdit.setText(this.location.plateFirstName);
            }
        }

        /**
         * Stores the state and warns first, using the car type from before the change. It then
         * sets the car type for the new state: private-only sets isPrivateCar to false, and each
         * of the other three listed states sets it to true. Any other value leaves it unchanged.
         */
        private void setState(int state) {
            this.state = state;

            this.checkServiceAvailable();
            switch (state) {
                case STATE_IDLE: {
                    isPrivateCar = true;
                }
                break;
                case STATE_CITY_SELECTED: {
                    isPrivateCar = true;
                }
                break;
                case STATE_PRIVATE_ONLY: {
                    isPrivateCar = false;
                }
                break;
                case STATE_COMMERCIAL: {
                    isPrivateCar = true;
                }
                break;
            }
            updateLayout();
        }

        /**
         * A city that is already an InsuranceCity is applied directly. Any other city is looked up
         * by name with a car-type code, and the result is applied. The code is 01 when the
         * car-type label is empty or the car is private, else 02.
         */
        void onCitySelected(final City city) {
            if (city == null) {
                return;
            }
            if (city instanceof InsuranceCityDataProvider.InsuranceCity) {
                applyCity((InsuranceCityDataProvider.InsuranceCity) city);
            } else {
                // 没有车牌前缀 刷新服务类型
                InsuranceCityDataProvider.getInstance().findCity(
                        city.name,
                        (TextUtils.isEmpty(carTypeText.getText()) || isPrivateCar) ? "01" : "02",
                        cityt -> {
                            applyCity(cityt);
                        });
            }
        }

        /**
         * A null city shows a toast saying the city does not support the current vehicle type.
         * Otherwise only the name, id and plate prefix are copied into a new RpcLocation.
         */
        private void applyCity(InsuranceCityDataProvider.InsuranceCity city) {
            if (city == null) {
                ToastHelper.show("该城市不支持当前车辆类型");
                return;
            }
            RpcLocation location = new RpcLocation();
            location.cityName = city.name;
            location.cityId = city.id;
            location.plateFirstName = city.platFirstName;

            setLocation(location);
        }
    }

}
