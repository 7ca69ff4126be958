/*
 * Renders an editable insurance quote form inside a feed card and sends the entered vehicle and
 * owner details as an enquiry. parseData deserializes the card JSON into InsuranceData, and
 * bindData keeps the holder and queues an idle handler on the main thread's message queue. The
 * holder fills its fields from an RpcInsuranceInfo through bindInsurance and from a city through
 * bindLocation. Two flags on the holder, privateCar and enterprise, decide which input group is
 * shown, which fields submitQuote reads and which codes it sends. Static accessors and setters on
 * the holder expose its views and flags to the listener objects it creates.
 */
package com.gardenor.card.framework.cardimpl;

import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didichuxing.xiaojukeji.cube.commonlayer.net.BaseRpcResult;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.gardenor.card.framework.FeedBaseCard;
import com.gardenor.card.framework.FeedBaseHolder;
import com.gardenor.card.framework.R;
import com.gardenor.card.framework.card.BaseCard;

import app.util4.ProgressDialogs;
import app.util4.StringUtils;
import app.util4.ToastUtils;
import app.callback.ComponentRegistry;
import app.ui.blur.KeyboardPopup;
import ui.text.filter.EditTextLimiter;
import ui.text.filter.MaskTransformation;
import feed.card.registry.InsuranceEnquiryApi;
import app.card.listener.InsuranceCityCallback;
import app.card.listener.InsuranceCityPickClickListener;
import app.card.listener.InsuranceDataIdleHandler;
import app.card.listener.InsuranceFocusClickListener;
import app.card.listener.InsurancePlateInputWatcher;
import app.card.listener.InsurancePlateTextWatcher;
import app.card.listener.InsuranceTabSelectListener;
import app.card.listener.InsuranceTypeCheckedListener;
import app.card.listener.InsuranceUrlRequestCallback;
import app.card.listener.PasswordToggleClickListener;
import app.router.ServiceRegistry;
import app.router.UrlParamsUtil;
import app.tracking.StatisticTracker;
import exposure.tracking.ExposureHelper;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The card class only parses JSON, creates the holder and starts binding; form state, validation
 * and the enquiry request live in MyViewHolder.
 */
public class FeedInsuranceEditCard extends FeedBaseCard<FeedInsuranceEditCard.MyViewHolder, FeedInsuranceEditCard.InsuranceData> {

    /**
     * Holds the form views and the form state, and handles clicks on the car type, city, submit,
     * agreement and info views itself. Every field listener is attached once in the constructor,
     * so a recycled holder keeps the same listeners across binds.
     */
    public static class MyViewHolder extends FeedBaseHolder implements View.OnClickListener {

        /**
         * Service type values compared in checkServiceAvailability; 0 is the default until a
         * listener calls setServiceType.
         */
        public static final int SERVICE_TYPE_0 = 0;
        public static final int SERVICE_TYPE_1 = 1;
        public static final int SERVICE_TYPE_2 = 2;
        public static final int SERVICE_TYPE_3 = 3;
        public TextView locationText;
        public EditText plateNoEdit;
        public TextView carTypeText;
        public LinearLayout privateInfoLayout;
        public LinearLayout enterpriseInfoLayout;
        public RelativeLayout serviceTypeLayout;
        public RadioGroup serviceTypeGroup;
        public Button commitButton;
        public EditText ownerNameEdit;
        public EditText ownerIdNoEdit;
        public EditText enterpriseNameEdit;
        public EditText creditCodeEdit;
        public EditText phoneEdit;
        public TextView agreementText;
        public TextView infoText;
        public ImageView eyeIcon;
        public KeyboardPopup hintPopup;
        /**
         * Last non-null RpcInsuranceInfo given to bindInsurance; its agreeUrl and infoUrl are
         * opened on click, so those clicks need bindInsurance to have run with data first.
         */
        public RpcInsuranceInfo info;
        /**
         * City used for the enquiry; submitQuote returns at once while this is null.
         */
        public RpcLocation location;
        public PrefillInfo prefill;
        /**
         * Together with enterprise this selects the form mode: if either flag is true the owner
         * name and ID fields are used, and only when both are false the enterprise name, credit
         * code and phone are used.
         */
        public boolean privateCar;
        public boolean enterprise;
        /**
         * Read by checkServiceAvailability to decide whether the selected car type gets a warning.
         */
        public int serviceType = SERVICE_TYPE_0;
        public InsuranceCityCallback cityCallback;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.locationText = (TextView) itemView.findViewById(R.id.tv_location);
            this.plateNoEdit = (EditText) itemView.findViewById(R.id.et_plate_no);
            this.carTypeText = (TextView) itemView.findViewById(R.id.tv_car_type);
            this.privateInfoLayout = (LinearLayout) itemView.findViewById(R.id.ll_private_info);
            this.enterpriseInfoLayout = (LinearLayout) itemView.findViewById(R.id.ll_enterprise_info);
            this.serviceTypeLayout = (RelativeLayout) itemView.findViewById(R.id.rl_service_type);
            this.serviceTypeGroup = (RadioGroup) itemView.findViewById(R.id.rb_service_type);
            this.commitButton = (Button) itemView.findViewById(R.id.btn_commit);
            this.ownerNameEdit = (EditText) itemView.findViewById(R.id.et_owner_name);
            this.ownerIdNoEdit = (EditText) itemView.findViewById(R.id.et_owner_id_no);
            this.enterpriseNameEdit = (EditText) itemView.findViewById(R.id.et_enterprise_name);
            this.creditCodeEdit = (EditText) itemView.findViewById(R.id.et_credit_code);
            this.phoneEdit = (EditText) itemView.findViewById(R.id.et_phone);
            this.agreementText = (TextView) itemView.findViewById(R.id.tv_agreement);
            this.infoText = (TextView) itemView.findViewById(R.id.tv_info);
            this.eyeIcon = (ImageView) itemView.findViewById(R.id.iv_eye_selector);

            this.serviceTypeGroup.setOnCheckedChangeListener(new InsuranceTypeCheckedListener(this));
            this.plateNoEdit.addTextChangedListener(new InsurancePlateTextWatcher(this));
            this.carTypeText.setOnClickListener(this);
            this.locationText.setOnClickListener(this);
            this.commitButton.setOnClickListener(this);
            this.agreementText.setOnClickListener(this);
            this.infoText.setOnClickListener(this);

            // One popup per holder, built from the ID field's context and handed out through
            // getHintView.
            hintPopup = new KeyboardPopup(this.ownerIdNoEdit.getContext());
            // The ID field does not take focus on touch, so a touch is delivered as a click to
            // InsuranceFocusClickListener instead.
            ownerIdNoEdit.setFocusableInTouchMode(false);
            ownerIdNoEdit.setOnClickListener(new InsuranceFocusClickListener(MyViewHolder.this));
            // Caps input length: 18 characters for the ID number, 8 for the plate and 50 for each
            // of the other text fields.
            EditTextLimiter.limitLength(this.ownerIdNoEdit, 18);
            EditTextLimiter.limitLength(this.plateNoEdit, 8);
            EditTextLimiter.limitLength(this.ownerNameEdit, 50);
            EditTextLimiter.limitLength(this.enterpriseNameEdit, 50);
            EditTextLimiter.limitLength(this.creditCodeEdit, 50);
            EditTextLimiter.limitLength(this.phoneEdit, 50);

            // As with the ID field, a touch on the plate becomes a click on
            // InsuranceCityPickClickListener rather than focusing the field.
            this.plateNoEdit.setFocusableInTouchMode(false);
            this.plateNoEdit.setOnClickListener(new InsuranceCityPickClickListener(MyViewHolder.this));
            // Second text watcher on the plate; on every change both watchers run,
            // InsurancePlateTextWatcher first, in the order they were added.
            this.plateNoEdit.addTextChangedListener(new InsurancePlateInputWatcher(MyViewHolder.this));

            // 眼睛图标切换证件号是否可见
            this.eyeIcon.setOnClickListener(new PasswordToggleClickListener(MyViewHolder.this));
            // 证件号默认以掩码显示
            this.ownerIdNoEdit.setTransformationMethod(new MaskTransformation());
        }

        // 以下静态方法供外部监听器访问
        public static boolean setEnterprise(MyViewHolder holder, boolean enterprise) {
            // Like the other setters here, it returns the value it stores so a caller can assign
            // and test it in one expression.
            holder.enterprise = enterprise;
            return enterprise;
        }

        public static EditText getPlateNoView(MyViewHolder holder) {
            return holder.plateNoEdit;
        }

        public static EditText getOwnerIdNoView(MyViewHolder holder) {
            return holder.ownerIdNoEdit;
        }

        public static KeyboardPopup getHintView(MyViewHolder holder) {
            return holder.hintPopup;
        }

        public static ImageView getEyeIcon(MyViewHolder holder) {
            return holder.eyeIcon;
        }

        public static void checkServiceAvailability(MyViewHolder holder) {
            holder.checkServiceAvailability();
        }

        public static void refreshCarType(MyViewHolder holder) {
            holder.updateCarTypeViews();
        }

        public static boolean setPrivateCar(MyViewHolder holder, boolean privateCar) {
            holder.privateCar = privateCar;
            return privateCar;
        }

        public static int setServiceType(MyViewHolder holder, int serviceType) {
            holder.serviceType = serviceType;
            return serviceType;
        }

        /**
         * Shows a toast when the city does not offer the selected car type. Type 0 always warns,
         * type 1 warns for a non-private car, type 2 warns for a private car, and type 3 never
         * warns. For example, serviceType 2 with privateCar true shows the private-car message.
         * The check only informs; submitQuote does not consult it.
         */
        private void checkServiceAvailability() {
            if (serviceType == SERVICE_TYPE_3) return;
            if (serviceType == SERVICE_TYPE_0
                    || (serviceType == SERVICE_TYPE_1 && !privateCar)
                    || (serviceType == SERVICE_TYPE_2 && privateCar)) {
                ToastUtils.showShortToast("该城市暂未开通" + (privateCar ? "私家车" : "营运车") + "服务");
            }
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_car_type) {
                // The flag is flipped before the check and the view refresh, so both see the newly
                // chosen car type.
                privateCar = !privateCar;
                checkServiceAvailability();
                updateCarTypeViews();
            } else if (id == R.id.tv_location) {
                // The city selector holds its listener weakly, so the holder keeps it.
                cityCallback = new InsuranceCityCallback(MyViewHolder.this);
                ServiceRegistry.getCityService().addCityListener(cityCallback);
            } else if (id == R.id.btn_commit) {
                submitQuote();
            } else if (id == R.id.tv_agreement) {
                ServiceRegistry.getRouter().route(info.agreeUrl).open();
            } else if (id == R.id.tv_info) {
                ServiceRegistry.getRouter().route(info.infoUrl).open();
            }
        }

        /**
         * Sets the car type label and picks the input group. The service type row is hidden for
         * private cars. The owner group is shown when privateCar or enterprise is set, and the
         * enterprise group otherwise. For example, privateCar false and enterprise false show the
         * service type row and the enterprise group.
         */
        private void updateCarTypeViews() {
            this.carTypeText.setText(privateCar ? "私家车" : "营运车");
            // 私家车类型不显示服务类型
            boolean showInfo = privateCar || enterprise;
            this.serviceTypeLayout.setVisibility(privateCar ? View.GONE : View.VISIBLE);
            this.privateInfoLayout.setVisibility(showInfo ? View.VISIBLE : View.GONE);
            this.enterpriseInfoLayout.setVisibility(showInfo ? View.GONE : View.VISIBLE);
        }

        /**
         * Fills the form from server data. Without prefill both flags start true, which gives the
         * owner form; with prefill the flags come from its codes. Views are refreshed even when
         * information is null, but the city is bound only for non-null data.
         */
        public void bindInsurance(final RpcInsuranceInfo information) {
            if (information != null) {
                this.info = information;
                this.location = information.location;
                this.privateCar = true;
                this.enterprise = true;
                this.prefill = info.prefill;
                String sccUser = null, sccCode = null, name = null,
                        idNo = null, esName = null, pho = null;
                if (prefill != null) {
                    // "03" is read as enterprise and "01" as private car, the same codes
                    // submitQuote sends back, so prefilled values round-trip; any other or missing
                    // code clears the flag.
                    enterprise = "03".equals(prefill.ownerAttribute);
                    privateCar = "01".equals(prefill.vehicleUseType);
                    String plate = prefill.plateNo;
                    // The prefilled certificate number and name go to the owner fields or to the
                    // credit code and enterprise name fields, matching the fields submitQuote
                    // later reads for this mode.
                    if (privateCar || enterprise) {
                        idNo = prefill.ownerCertificateNo;
                        name = prefill.ownerName;
                    } else {
                        sccCode = prefill.ownerCertificateNo;
                        esName = prefill.ownerName;
                    }
                    pho = prefill.workPhone;
                    sccUser = plate;
                }

                // All six fields are overwritten, with empty text when there is no prefill, so a
                // recycled holder drops text from an earlier bind. The plate is set before
                // bindLocation, which keeps any plate longer than two characters.
                this.plateNoEdit.setText(sccUser);
                this.ownerNameEdit.setText(name);
                this.ownerIdNoEdit.setText(idNo);
                this.creditCodeEdit.setText(sccCode);
                this.enterpriseNameEdit.setText(esName);
                this.phoneEdit.setText(pho);
                ((RadioButton) itemView.findViewById(R.id.rb_service_private)).setChecked(enterprise);
            }
            updateCarTypeViews();
            if (information == null) {
                return;
            }
            this.location = information.location;
            bindLocation(this.location);
        }

        /**
         * Builds the enquiry parameters from the current mode and fields and validates them. It
         * then logs a statistic, shows a loading dialog and sends the request, whose result goes
         * to InsuranceUrlRequestCallback along with the params map.
         */
        private void submitQuote() {
            if (location == null) {
                return;
            }
            String location = this.location.cityId;
            String cityName = this.location.cityName;
            String firstName = this.location.plateFirstName;
            // Enterprise name and credit code are read only when both flags are false; otherwise
            // the owner name and ID number are read.
            String name = ((!privateCar && !enterprise) ? enterpriseNameEdit : ownerNameEdit)
                    .getText().toString();
            String idNo = ((!privateCar && !enterprise) ? creditCodeEdit : ownerIdNoEdit)
                    .getText().toString();
            String plateNo = plateNoEdit.getText().toString().toUpperCase();
            // The first two characters of the upper-cased plate become the prefix, e.g. "京a12345"
            // gives plate "京A12345" and prefix "京A"; a plate shorter than two characters keeps the
            // city's plateFirstName.
            firstName = plateNo.length() >= 2 ? plateNo.substring(0, 2) : firstName;
            // Owner attribute is "03" for enterprise else "02", certificate type is "I" when
            // either flag is set else "TY", and vehicle use type is "01" for a private car else
            // "02".
            String ownerAttribute = enterprise ? "03" : "02";
            String type = (privateCar || enterprise) ? "I" : "TY";
            String serviceType = privateCar ? "01" : "02";
            String phone = phoneEdit.getText().toString();
            HashMap<String, Object> params = new HashMap<>();
            params.put("enquiryCityId", location);
            params.put("enquiryCityName", cityName);
            params.put("enquiryPlateFirstName", firstName);
            params.put("enquiryPlateNo", plateNo);
            params.put("enquiryOwnerName", name);
            params.put("enquiryOwnerCertificateNo", idNo);
            params.put("enquiryOwnerAttribute", ownerAttribute);
            params.put("enquiryOwnerCertificateType", type);
            params.put("enquiryVehicleUseType", serviceType);
            params.put("enquiryWorkPhone", phone);
            // Validation comes before the statistic and the loading dialog, so an incomplete form
            // sends nothing and only shows a toast.
            if (!validateQuote(params)) return;
            StatisticTracker.newBuilder()
                    .setPage("home")
                    .setModule("insuranceQuote")
                    .setAction((Object) "quote")
                    .send();
            // The item view's context is cast to FragmentActivity, so the card must be hosted
            // where that cast holds.
            ProgressDialogs.showLoading((FragmentActivity) itemView.getContext(), false);
            // The request gets the map after UrlParamsUtil.applyCommonParams, and the callback is
            // given the params map built above.
            ComponentRegistry.get(InsuranceEnquiryApi.class)
                    .queryInsurance(UrlParamsUtil.applyCommonParams(params), new InsuranceUrlRequestCallback(MyViewHolder.this, params));
        }

        /**
         * Checks the fields in a fixed order and stops at the first gap with a toast naming it:
         * plate, plate prefix, name, certificate number, then phone. Messages follow the mode; an
         * empty name asks for owner info when privateCar or enterprise is set, and for enterprise
         * info otherwise.
         */
        private boolean validateQuote(HashMap<String, Object> params) {
            if (StringUtils.isBlankOrNull(params.get("enquiryPlateNo").toString())) {
                ToastUtils.showToastText("请完善车牌号");
                return false;
            }
            if (StringUtils.isBlankOrNull((String) params.get("enquiryPlateFirstName"))) {
                ToastUtils.showToastText("车牌号输入有误");
                return false;
            }
            if (StringUtils.isBlankOrNull(params.get("enquiryOwnerName").toString())) {
                ToastUtils.showToastText((privateCar || enterprise) ? "请完善车主信息" : "请完善企业信息");
                return false;
            }
            if (StringUtils.isBlankOrNull(params.get("enquiryOwnerCertificateNo").toString())) {
                ToastUtils.showToastText((privateCar || enterprise) ? "请完善车主证件号" : "请完善社会信用代码");
                return false;
            }
            // The phone is required only in enterprise mode, when both flags are false.
            if (!(privateCar || enterprise) && StringUtils.isBlankOrNull(params.get("enquiryWorkPhone").toString())) {
                ToastUtils.showToastText("请完善企业电话");
                return false;
            }
            return true;
        }

        /**
         * Asks the city service for the city with InsuranceTabSelectListener, then stores and
         * shows it and seeds the plate prefix; a null location changes nothing.
         */
        public void bindLocation(final RpcLocation location) {
            if (location == null) {
                return;
            }
            ServiceRegistry.getCityService().requestCity(location.cityName, new InsuranceTabSelectListener(MyViewHolder.this));
            this.location = location;
            this.locationText.setText(location.cityName);
            // Only an empty plate or one of at most two characters, such as the prefix alone, is
            // replaced by the city's prefix; "京A1" would be kept.
            if (plateNoEdit.getText().length() <= 2) {
                plateNoEdit.setText(location.plateFirstName);
            }
        }

        /**
         * Gson maps the JSON key "result" to resultsJson next to the url field.
         */
        public class RpcInsuranceURLInfo extends BaseRpcResult implements Serializable {
            public String url;

            @SerializedName("result")
            public JsonObject resultsJson;
        }
    }

    /**
     * Holder from the most recent bindData call; each bind overwrites it.
     */
    public MyViewHolder myViewHolder;

    @Override
    public int getLayoutId() {
        return R.layout.cube_feed_insurance_edit_card;
    }

    @Override
    public void parseData(JsonObject data, Gson jsonDeserializer) {
        this.mCardData = jsonDeserializer.fromJson(data, InsuranceData.class);

        // A title object is always created, but its title is filled only when both the parsed data
        // and its data object are non-null.
        cardTitle = new BaseCard.CardTitle();
        if (mCardData != null && mCardData.data != null) {
            cardTitle.title = mCardData.data.title;
        }
    }

    @Override
    public MyViewHolder createViewHolder(View itemView) {
        return new MyViewHolder(itemView);
    }

    @Override
    public void bindData(MyViewHolder holder, int position) {
        myViewHolder = holder;
        // The idle handler is added to the current thread's message queue and runs when that queue
        // next goes idle, not within this call.
        Looper.myQueue().addIdleHandler(new InsuranceDataIdleHandler(FeedInsuranceEditCard.this, holder));

        // Exposure tracking uses the module name "insuranceQuote", the same one as the quote
        // statistic in submitQuote.
        ExposureHelper.getOrCreateTracker(holder.itemView)
                .setModuleName("insuranceQuote");
    }

    /**
     * Top-level card JSON; its "data" object holds the form configuration.
     */
    public static class InsuranceData extends MyBaseCardData {
        @SerializedName("data")
        public RpcInsuranceInfo data;

    }

    /**
     * Form configuration: optional prefill, the current city, and the URLs opened by the agreement
     * and info views.
     */
    public static class RpcInsuranceInfo extends MyBaseCardData {

        @SerializedName("carLifePrefill")
        public PrefillInfo prefill;
        @SerializedName("currentCity")
        public RpcLocation location;
        @SerializedName("infoUrl")
        public String infoUrl;
        @SerializedName("agreeUrl")
        public String agreeUrl;
    }


    /**
     * Server-side prefill; bindInsurance reads the plate, the use type and owner attribute codes,
     * the name, the certificate number and the phone.
     */
    public static class PrefillInfo {
        @SerializedName("plateFirstName")
        public String plateFirstName;
        @SerializedName("plateNo")
        public String plateNo;
        @SerializedName("vehicleUseType")
        public String vehicleUseType;
        @SerializedName("ownerAttribute")
        public String ownerAttribute;
        @SerializedName("ownerName")
        public String ownerName;
        @SerializedName("ownerCertificateType")
        public String ownerCertificateType;
        @SerializedName("ownerCertificateNo")
        public String ownerCertificateNo;
        @SerializedName("workPhone")
        public String workPhone;
    }

    /**
     * City record; submitQuote sends cityId, cityName and plateFirstName, and bindLocation shows
     * cityName and uses plateFirstName as the plate prefix.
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

}
