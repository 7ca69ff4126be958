/*
 * Turns two feature toggles into string parameters, and later answers from a caller-supplied map
 * whether date recognition is on and whether a result should trigger image upload. buildParams
 * reads the toggles from ToggleCenter. setParams stores a map whose keys match those buildParams
 * writes, and the two query methods read only String values from it.
 */
package app.aoe.bankocr;

import app.base.toggle.core.Toggle;
import app.base.toggle.core.ToggleCenter;
import app.base.toggle.core.ToggleParams;

import app.logging.Logger;
import app.logging.LoggerFactory;

import java.util.HashMap;
import java.util.Map;

public class BankcardExperiments {

    public final Logger logger = LoggerFactory.getLogger("BankcardOcrExperiments");

    public static final String KEY_UPLOAD_IMAGE_ENABLE = "param_upload_image_enable";
    public static final String KEY_UPLOAD_IMAGE_LEVEL = "param_upload_image_level";

    public static final String KEY_DATE_EXPIRE_ENABLE = "param_date_expire_enable";

    public static final String KEY_RESULT_CODE = "process_result_code";

    /**
     * 是否上传图片
     */
    public static final String EXP_UPLOAD_IMAGE = "aoe_biz_bank_card_china_image_upload";
    public static final String EXP_DATE_EXPIRE = "aoe_biz_bank_card_date_expire_swich";

    /**
     * Set by setParams; while it is null both query methods return false.
     */
    public Map<String, Object> params;

    public Map<String, String> buildParams() {
        // A new local map on each call, separate from the params field.
        Map<String, String> params = new HashMap();

        boolean uploadImageOn = isExperimentOn(EXP_UPLOAD_IMAGE);             // 是否保存图片
        // The level comes from the upload toggle's own params under KEY_RESULT_CODE, and is 0 when
        // the toggle is off or has no params.
        Integer resultCode = getExperimentValue(EXP_UPLOAD_IMAGE, KEY_RESULT_CODE, Integer.valueOf(0)); // 图片保存级别
        params.put(KEY_UPLOAD_IMAGE_ENABLE, String.valueOf(uploadImageOn));
        params.put(KEY_UPLOAD_IMAGE_LEVEL, String.valueOf(resultCode));

        boolean dateExpireOn = isExperimentOn(EXP_DATE_EXPIRE);            // 是否支持日期识别
        params.put(KEY_DATE_EXPIRE_ENABLE, String.valueOf(dateExpireOn));

        return params;
    }

    private boolean isExperimentOn(String experimentName) {
        Toggle t = ToggleCenter.getToggle(experimentName);
        // A missing toggle counts as off.
        return t != null && t.isAllowed();
    }

    private <T> T getExperimentValue(String experimentName, String key, T defaultValue) {
        Toggle t = ToggleCenter.getToggle(experimentName);
        if (t != null && t.isAllowed()) {
            ToggleParams params = t.getParams();
            if (params != null) {
                return params.getParam(key, defaultValue);
            }
        }
        return defaultValue;
    }

    public void setParams(Map<String, Object> params){
        this.params = params;
    }

    public boolean isDateExpireEnabled() {
        if (params == null) {
            return false;
        }

        Object enableObj = params.get(KEY_DATE_EXPIRE_ENABLE);
        boolean isDateExpireEnabled = false;
        // Only a String value counts; a Boolean stored under the key leaves this false.
        if(enableObj instanceof String) {
            isDateExpireEnabled = Boolean.parseBoolean((String) enableObj);
        }

        return isDateExpireEnabled;
    }


    public boolean needUploadImage(int code) {
        if (params == null) {
            return false;
        }

        boolean needUpload = false;
        Object enableObj = params.get(KEY_UPLOAD_IMAGE_ENABLE);
        if (enableObj instanceof String && Boolean.parseBoolean((String)enableObj)) {
            Object obj = params.get(KEY_UPLOAD_IMAGE_LEVEL);
            if ((obj instanceof String)) {
                String level = (String) obj;
                logger.info("needUploadImage level : " + level + ", resultCode: " + code);

                // A non-numeric level string makes parseInt throw NumberFormatException.
                int intLevel = Integer.parseInt(level);

                // Strictly greater: with level "3", code 5 uploads and code 3 does not.
                if (code > intLevel) {
                    needUpload = true;
                }
            }
        }

        return needUpload;
    }

}
