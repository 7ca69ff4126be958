/*
 * Runs an OCR procedure registered under PROCEDURE_NAME. init copies the Bundle's values into
 * params and the static sConfig. It registers the caller's ResultCallback with ProcedureManager
 * and gives ConfigHolder the init page plus the result and cancel callbacks. onResume starts
 * PermissionActivity with params, and openSafetyGod opens SafetyGodModule with sConfig. Completed
 * responses reach processResponse, which picks a result page from sConfig's card type. Errors go
 * through ProcedureManager under PROCEDURE_NAME with code 4. onDestroy clears sConfig, after which
 * any response is reported as an error.
 */
package ocr.procedure;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.didi.bizsafety.ocr.OcrParam;
import com.didi.bizsafety.ocr.OcrResultsAct;
import com.didi.safety.god.fusion.SafetyGodModule;
import com.didi.safety.god.permission.PermissionActivity;

import safety.god.config.ConfigHolder;
import app.upgrade.util.Logger;
import lifecycle.ProcedureManager;
import lifecycle.ResultCallback;
import lifecycle.LifecycleAdapter;
import lifecycle.Module;
import app.factories.annotation.AutoRegister;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * OCR 识别流程：缓存初始化参数，打开 SafetyGodModule，并展示识别结果
 */
@AutoRegister(value = Module.class, alias = OcrProcedure.PROCEDURE_NAME)
public class OcrProcedure extends LifecycleAdapter {

    /**
     * 流程的注册名，回调结果时也用它
     */
    public static final String PROCEDURE_NAME = "OCR_SDK_PROCEDURE";

    /**
     * Assigned at the end of init even when parsing failed; onResume starts PermissionActivity
     * with it.
     */
    public Context context;

    /**
     * 缓存所有的初始化参数
     */
    public JSONObject params = new JSONObject();

    /**
     * Static copy of the init values for the static result path. It is null before the first init
     * and after onDestroy; then processResponse reports an error and openSafetyGod does nothing.
     */
    public static JSONObject sConfig;

    /**
     * 插入初始化参数
     *
     * @param params 外部传入的初始化参数
     * @param callback 出现cancelResult和errorResult的时候需要回调
     */
    @Override
    public void init(final Context context, final Bundle params, ResultCallback callback) {
        // A fresh object on each init, so keys from a previous run are not kept.
        this.params = new JSONObject();
        try {
            // A missing Bundle key does not throw. Strings read as null, and JSONObject.put with
            // null removes the key instead of storing it. The int reads 0 and the boolean reads
            // false.
            String keeperId = params.getString("keeperId");
            this.params.put("keeperId", keeperId);

            int bizCode = params.getInt("bizCode");
            this.params.put("bizCode", bizCode);

            String token = params.getString("token");
            this.params.put("token", token);

            // Read from the Bundle as cards but stored as cardArray, the key that processResponse
            // reads.
            String cardArray = params.getString("cards");
            this.params.put("cardArray", cardArray);

            boolean debug = params.getBoolean("debug");
            this.params.put("debug", debug);

            String debugEnv = params.getString("debugEnv");
            this.params.put("debugEnv", debugEnv);

            // 注册Proxy，和PROCEDURE_NAME一起注册上去，返回结果的时候用
            ProcedureManager.getInstance().register(PROCEDURE_NAME, callback);

            // 设置ocr返回页中的一些配置参数
            ConfigHolder.getInstance().setInitPage(params.getString("initPage"));

            // 设置OCR页面触发结果的回调
            ConfigHolder.getInstance().setResultCallback(new OcrResultCallback(this, context));

            // 设置OCR页面触发取消的回调
            ConfigHolder.getInstance().setCancelCallback(new OcrCancelCallback(this, callback));

            // Created once and shared across instances; later inits overwrite its keys one by one.
            if (sConfig == null) {
                sConfig = new JSONObject();
            }
            sConfig.put("keeperId", keeperId);
            sConfig.put("bizCode", bizCode);
            sConfig.put("token", token);
            sConfig.put("cardArray", cardArray);
            sConfig.put("debug", debug);
            sConfig.put("debugEnv", debugEnv);
        } catch (Exception e) {
            JSONObject resp = new JSONObject();
            try {
                resp.put("msg", e.getMessage());
            } catch (JSONException ex) {
                Logger.logException(ex);
            }
            callback.onResult(4, resp);
        }
        Logger.info("velsaza ocr onCreate, sJson===" + sConfig);
        this.context = context;
    }

    /**
     * Each resume starts PermissionActivity again with params.
     */
    @Override
    public void onResume() {
        Logger.info("velsaza ocr onResume, ocr sdk version===1.2.7.9");

        // 申请权限
        PermissionActivity.start(this.context, this.params);
    }

    @Override
    public void onDestroy() {
        Logger.info("velsaza ocr onDestroy");
        // Any response that arrives after this is reported as sJson==null, and openSafetyGod
        // becomes a no-op.
        sConfig = null;
    }

    /**
     * 识别完成后，展示识别结果页面
     *
     * @param srcResp  原始的返回结果，里面的数据需要二次处理
     * @param context  结果页面需要的上下文参数
     */
    public static void handleResult(JSONObject srcResp, Context context) {
        processResponse(srcResp, context);
    }

    /**
     * Either null check sends code 4 instead of opening a page.
     */
    public static void processResponse(JSONObject resp, Context context) {
        Logger.info("ocr handleResp, resp===" + resp);
        if (resp == null) {
            reportError("resp==null!!!");
            return;
        }

        Logger.info("ocr handleResp, sJson===" + sConfig);
        if (sConfig == null) {
            reportError("sJson==null!!!");
            return;
        }

        // 提取第一个界面需要的参数
        String keeperId = sConfig.optString("keeperId");

        // S maps to 1 (identity card rows) and J to 2 (driving licence rows). Anything else,
        // including a missing value, stays 0 and is reported as an error.
        String cardArray = sConfig.optString("cardArray");
        int cardType = 0;
        if ("S".equals(cardArray)) {
            cardType = 1;
        } else if ("J".equals(cardArray)) {
            cardType = 2;
        }

        // optString turns missing fields into empty strings, so rows can be blank.
        String idNo = resp.optString("id_no");

        String name = resp.optString("name");

        JSONObject cardImg = resp.optJSONObject("cardImg");
        if (cardImg == null) {
            cardImg = new JSONObject();
        }

        String licNo = resp.optString("lic_no");

        ArrayList<OcrParam> ocrParams = new ArrayList<>();
        if (cardType == 1) {
            String ic_front = cardImg.optString("ic_front_url");
            String ic_back = cardImg.optString("ic_back_url");
            String idValidData = resp.optString("id_valid_date");
            ocrParams.add(new OcrParam("name", "本人姓名", name));
            ocrParams.add(new OcrParam("idcard", "身份证号", idNo));
            // Only the date rows pass the extra false flag to OcrParam.
            ocrParams.add(new OcrParam("endDate", "身份证有效期", idValidData, false));
            // Each page gets cardType, keeperId, the front and back image URLs, and the rows in
            // the order they were added.
            OcrResultsAct.launch(context, cardType, keeperId, ic_front, ic_back, ocrParams);
        } else if (cardType == 2) {
            String licence_front = cardImg.optString("licence_front_url");
            String licence_back = cardImg.optString("licence_back_url");
            String lic_issue_date = resp.optString("lic_issue_date");
            String lic_valid_date = resp.optString("lic_valid_date");
            String lic_class = resp.optString("lic_class");
            ocrParams.add(new OcrParam("name", "姓名", name));
            ocrParams.add(new OcrParam("driverId", "驾驶证号", licNo));
            ocrParams.add(new OcrParam("issueDate", "初次领证时间", lic_issue_date, false));
            ocrParams.add(new OcrParam("endDate", "驾驶证有效至", lic_valid_date, false));
            ocrParams.add(new OcrParam("carType", "准驾车型", lic_class));
            OcrResultsAct.launch(context, cardType, keeperId, licence_front, licence_back, ocrParams);
        } else {
            Logger.error("ocr not supported type!!!");
            reportError("cardArray is not S or J!!!");
        }
    }

    /**
     * 出现错误后，要回调给外部
     */
    public static void reportError(String errorMessage) {
        // If building the message fails, it is only logged; the code 4 notice is still sent,
        // possibly without msg.
        JSONObject resp = new JSONObject();
        try {
            resp.put("msg", errorMessage);
        } catch (Exception e) {
            Logger.logException(e);
        }
        // 通知Proxy
        ProcedureManager.getInstance().notifyResult(PROCEDURE_NAME, 4, resp);
    }

    /**
     * The completion callback keeps the application context, so the result page is launched from
     * it and not from this activity.
     */
    public static void openSafetyGod(final Activity activity) {
        if (sConfig != null) {
            Context appContext = activity.getApplicationContext();
            SafetyGodModule.open(sConfig, new OcrContextResultCallback(appContext), activity);
        }
    }
}
