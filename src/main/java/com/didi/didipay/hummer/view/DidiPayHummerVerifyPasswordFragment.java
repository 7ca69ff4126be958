/*
 * Hosts the Hummer verify-password page inside MFEHummerMaitFragment and bridges it to the native
 * pay flow. newInstance packs the nav page, page params and verify type into arguments. onCreate
 * sets up the network client, app id and helpers and caches the params, and onViewCreated copies
 * the arguments into fields before the superclass continues. Those fields feed __PAY_PARAMS in the
 * JS context, and doClose, hummerOpenNativeWeb and notifyCaller are registered as JS functions
 * that forward to the DidipayHummerVerifyActivity host. A biometric event subscription relays
 * results into the page's handleBiometricPay function.
 */
package com.didi.didipay.hummer.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.didipay.pay.constant.DidipaySMConstants;
import com.didi.didipay.pay.eventbus.DidipayEventBus;
import com.didi.didipay.pay.model.DidipayOpenBiometricParamInfo;
import com.didi.didipay.pay.model.pay.DDPSDKOpenBiometricViewParams;
import com.didi.didipay.pay.model.pay.DDPSDKVerifyPwdPageParams;
import com.didi.didipay.pay.net.DidipayHeadersInterception;
import com.didi.didipay.pay.net.DidipaySMInterception;
import com.didi.didipay.pay.util.DidiPayApolloUtil;
import com.didi.didipay.pay.util.DidipayCache;
import com.didi.didipay.pay.util.DidipaySMUtils;
import com.didi.didipay.pay.util.RavenUtils;
import com.valrelin.hummer.bean.MFEMaitNavPage;
import com.valrelin.hummer.container.fragment.MFEHummerMaitFragment;

import f.e.w.g0.a;
import f.e.w.x.c_2;
import f.e.w.y.c.d.b_2;
import f.f.h.d.i.a.f_2;
import f.f.h.e.n_2;
import f.r.e.i.d_2;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * The Hummer Fragment of VerifyPassword.
 */
public class DidiPayHummerVerifyPasswordFragment extends MFEHummerMaitFragment {

    /**
     * Read from the verify_type argument in onViewCreated and sent to script as verifyType. It
     * stays 0 until then.
     */
    public int verifyType = 0;

    public DDPSDKVerifyPwdPageParams pageParams;

    /**
     * Set from the mfe_navpage argument in onViewCreated. buildPayParams reads its
     * startHummerTime, so it must be assigned before initHummerRegister runs.
     */
    public MFEMaitNavPage navPage;

    /**
     * Key under which the network client and app id are registered. It is also sent to script as
     * bizTag.
     */
    public static final String bizTag = "didipay";

    //  创建 Fragment 实例
    public static DidiPayHummerVerifyPasswordFragment newInstance(MFEMaitNavPage page, DDPSDKVerifyPwdPageParams params, int verifyType) {
        // Values travel in a Bundle so they are restored when the fragment is recreated. The keys
        // here must match those read back in initPage and onViewCreated.
        DidiPayHummerVerifyPasswordFragment fragment = new DidiPayHummerVerifyPasswordFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("mfe_navpage", page);
        bundle.putSerializable("extraPageParams", params);
        bundle.putInt("verify_type", verifyType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * JS context captured after evaluation or a successful render. biometricListener reads it to
     * call back into the page.
     */
    public c_2 hummerContext;

    private void initClient() {
        if (getActivity() == null) {
            return;
        }

        // Builds the client registered under bizTag. The builder chain sets "https" and the same
        // 30000L value three times, then adds the headers interceptor followed by the SM
        // interceptor, in that order.
        setClient(bizTag, ((f_2) new n_2(getContext())
                .a("https"))
                .b()
                .a(30000L)
                .c(30000L)
                .b(30000L)
                .a(new DidipayHeadersInterception())
                .a(new DidipaySMInterception()) //加密拦截器
                .build());
    }

    /**
     * With no attached activity nothing is set up, including pageParams and the cache entry.
     */
    private void initPage() {
        if (getActivity() == null) {
            return;
        }
        initClient();
        RavenUtils.init(getContext());
        initAppId();
        DidipaySMUtils.init(getContext());
        // 解析传递进来的参数
        pageParams = (DDPSDKVerifyPwdPageParams)getArguments().get("extraPageParams");

        // Caching the params lets DidiPayTrack.trackEvent fall back to their extInfo when
        // DidipayServiceManger holds no pay params.
        DidipayCache.getInstance().setParams(pageParams);

    }

    /**
     * 初始化使用方id
     */
    private void initAppId() {
        setAppId(bizTag, "YOUR_APP_ID");
    }

    /**
     * 订阅 生物识别验证 事件
     */
    private void subscribeBiometricEvent() {
        // Paired with unsubscribeBiometricEvent in onDestroyView. The listener is a single final
        // field, so subscribe and unsubscribe pass the same instance.
        DidipayEventBus.getPublisher().subscribe("show_biometric_view", biometricListener);
    }

    /**
     * 取消 生物识别验证 事件订阅
     */
    private void unsubscribeBiometricEvent() {
        DidipayEventBus.getPublisher().unsubscribe("show_biometric_view", biometricListener);
    }

    @Override
    public void initHummerRegister(c_2 hummerContext) {

        a.a(hummerContext);
        a.a(hummerContext);
        // Registers the map from buildPayParams into the JS context under __PAY_PARAMS before the
        // superclass registration runs.
        f.r.c.a.c.b.a.a(hummerContext, "__PAY_PARAMS", buildPayParams());
        super.initHummerRegister(hummerContext);
    }

    /**
     * Precondition: pageParams, its pageType and navPage must be non-null, because each is
     * dereferenced here. securityHeaders is added only while DidiPayApolloUtil.isSMApiToggleOn
     * reports true.
     */
    private HashMap<String, Object> buildPayParams() {
        HashMap<String, Object> payParams = new HashMap<>();

        payParams.put("usageScene", pageParams.usageScene);
        payParams.put("agreementParams", pageParams.agreementParams);
        payParams.put("pageType", pageParams.pageType.getType());
        payParams.put("token", pageParams.token);
        payParams.put("utmInfo", pageParams.getUtmInfo());
        payParams.put("extInfo", pageParams.extInfo);
        payParams.put("showForgotPwd", pageParams.showForgotPwd);
        payParams.put("bizTag", bizTag);
        payParams.put("openBiometricParams", new DidipayOpenBiometricParamInfo(getContext()));
        payParams.put("verifyType", verifyType);

        payParams.put("loadStartTimeForPerf", navPage.startHummerTime);

        if (DidiPayApolloUtil.isSMApiToggleOn()) {
            payParams.put("securityHeaders", buildSecurityHeaders());
        }

        return payParams;
    }

    /**
     * Returns a fixed two-entry header map: an algorithm name and the serial from
     * DidipaySMConstants.SN.
     */
    public HashMap<String, Object> buildSecurityHeaders() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("x-digital-envelope-algorithm", "GM_L3_DATA_STANDARD");
        map.put("x-callee-encrypt-sn", DidipaySMConstants.SN);
        return map;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPage();
        subscribeBiometricEvent();
    }

    @Override
    public void onDestroyView() {
        unsubscribeBiometricEvent();
        super.onDestroyView();
    }

    @Override
    public void onEvaluateAfter(c_2 hummerContext, f.e.w.y.c.c_2 evalResult) {
        super.onEvaluateAfter(hummerContext, evalResult);
        // The context is stored before registerFunction so the biometric listener can reach the
        // page. onPageRenderSucceed does the same, so the functions can be registered on either
        // path.
        this.hummerContext = hummerContext;
        registerFunction(hummerContext, evalResult);
    }

    @Override
    public void onPageRenderFailed(Exception e) {
        super.onPageRenderFailed(e);
        // Two calls are made with the same app id and event key; the second also carries the
        // exception.
        d_2.a("YOUR_APP_ID", "tech_ddpsdk_hummer_exception");
        d_2.a("YOUR_APP_ID", "tech_ddpsdk_hummer_exception", e, null);
    }

    @Override
    public void onPageRenderSucceed(c_2 hummerContext, f.e.w.y.c.c_2 evalResult) {
        this.hummerContext = hummerContext;
        super.onPageRenderSucceed(hummerContext, evalResult);
        registerFunction(hummerContext, evalResult);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // These fields are set before super.onViewCreated, so they are ready for whatever that
        // call triggers. pageParams is read and cached again here because initPage skips both when
        // no activity was attached during onCreate.
        pageParams = (DDPSDKVerifyPwdPageParams) getArguments().getSerializable("extraPageParams");
        DidipayCache.getInstance().setParams(pageParams);
        verifyType = getArguments().getInt("verify_type");
        navPage = (MFEMaitNavPage) getArguments().getSerializable("mfe_navpage");
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void registerFunction(c_2 hummerContext, f.e.w.y.c.c_2 evalResult) {
        // With a null evalResult no JS functions are registered.
        if (evalResult != null) {
            hummerContext.a(evalResult, "doClose",
                    args -> {
                        if (getActivity() == null) {
                            return null;
                        }

                        // DecimalFormat("0") rounds the JS number to a whole number before
                        // parsing: 1.0 gives "1" and then 1, and 1.6 gives "2" and then 2. args[1]
                        // and args[2] are cast to String and Map, so the script must pass them in
                        // that shape.
                        int useless = Integer.parseInt(new DecimalFormat("0").format(args[0]));

                        ((DidipayHummerVerifyActivity) getActivity()).doClose(useless, (String)args[1], (Map<String, Object>) args[2]);
                        return null;
                    }
            );

            // Forwards the first four script arguments, cast in order to String, String, Map and
            // a, to the host's hummerOpenNativeWeb.
            hummerContext.a(evalResult, "hummerOpenNativeWeb",
                    args -> {
                        if (getActivity() == null) {
                            return null;
                        }

                        ((DidipayHummerVerifyActivity) getActivity()).hummerOpenNativeWeb((String)args[0], (String)args[1], (Map) args[2], (f.e.w.y.c.a) args[3]);
                        return null;
                    }
            );

            // args[0] must be a map holding code, message and an optional info map. Any failure
            // inside is printed and swallowed, for example a code "x" that throws
            // NumberFormatException, so the page neither closes nor sends a message.
            hummerContext.a(evalResult, "notifyCaller", args -> {
                        if (getActivity() == null) {
                            return null;
                        }
                        Map<String, Object> result = (Map<String, Object>) args[0];
                        try {
                            // A numeric code such as 1.0 is taken as its whole-number value; other
                            // codes are parsed from their text.
                            Object rawCode = result.get("code");
                            int code = rawCode instanceof Number ? ((Number) rawCode).intValue() : Integer.parseInt(String.valueOf(rawCode));
                            String msg = (String) result.get("message");
                            Map<String, Object> info = (Map<String, Object>) result.get("info");
                            // Without info, or without info.target, the flow ends in doClose. Only
                            // the target "web" routes to sendHummerMessage; any other target also
                            // closes.
                            if (info == null) {
                                ((DidipayHummerVerifyActivity) getActivity()).doClose(code, msg, info);
                                return null;
                            }
                            String target = (String) info.get("target");
                            if (target == null) {
                                ((DidipayHummerVerifyActivity) getActivity()).doClose(code, msg, info);
                                return null;
                            }
                            switch (target) {
                                case "web":
                                    ((DidipayHummerVerifyActivity) getActivity()).sendHummerMessage(code, msg, info);
                                    break;
                                default:
                                    ((DidipayHummerVerifyActivity) getActivity()).doClose(code, msg, info);
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return null;
                    }
            );

        }
    }

    /**
     * If the context yields no JS object, the biometric result is dropped without error.
     */
    private void invokeBiometricPay(c_2 hummerContext, DDPSDKOpenBiometricViewParams params) {
        b_2 jsObj = hummerContext.f();
        if (jsObj != null) {
            jsObj.callFunction("handleBiometricPay", params);
        }
    }

    /**
     * 订阅者
     */
    public final DidipayEventBus.OnEventListener<Object> biometricListener = new DidipayEventBus.OnEventListener<Object>() {
        @Override
        public void onEvent(String eventId, Object data) {
            // Events carrying any other data type are ignored. So are events that arrive once the
            // host activity is gone or finishing.
            if (data instanceof DDPSDKOpenBiometricViewParams) {
                DDPSDKOpenBiometricViewParams params = (DDPSDKOpenBiometricViewParams) data;

                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                ((DidipayHummerVerifyActivity) getActivity()).refreshCallback(params.callbackHashCode);
                // The host's callback is refreshed from callbackHashCode on both outcomes. success
                // must be exactly the string "1" to reach handleBiometricPay. Anything else,
                // including null, closes with code 3, an empty message and no info.
                if (TextUtils.equals("1", params.success)) {
                    notifyBiometricPay(DidiPayHummerVerifyPasswordFragment.this, hummerContext, params);
                } else {
                    ((DidipayHummerVerifyActivity) getActivity()).doClose(3, "", null);
                }
            }
        }
    };

    /**
     * Forwards to invokeBiometricPay on the given page, using the hummerContext held in the field
     * when the event arrives.
     */
    private static void notifyBiometricPay(final DidiPayHummerVerifyPasswordFragment page, c_2 hummerContext, DDPSDKOpenBiometricViewParams params) {
        page.invokeBiometricPay(hummerContext, params);
    }
}
