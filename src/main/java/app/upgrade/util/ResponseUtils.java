/*
 * Turns two JSON response bodies into model objects with org.json. Both read err_no and err_msg at
 * the top level and the payload from a nested data object. Missing keys fall back to 0, false or
 * an empty string through the opt getters, and any JSONException is printed and turned into a null
 * return.
 */
package app.upgrade.util;

import org.json.JSONException;
import org.json.JSONObject;

import app.upgrade.model.CubeResponse;
import app.upgrade.model.UpgradeInfo;

/**
 * 接口响应解析工具
 *
 */
public class ResponseUtils {

    public static final String TAG = "UpgradeSDK_ResponseUtils";

    /**
     * 探测更新响应数据解析
     *
     * @param jsonStr json
     * @return responseBean
     */
    public static CubeResponse parseCubeResponse(String jsonStr) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            // Unlike parseUpgradeInfo, err_no is not checked here, so data must be present even in
            // an error response.
            final int errCode = json.optInt("err_no");
            final String errMsg = json.optString("err_msg");
            // data is read as text and parsed again; optString gives an object's JSON text, but
            // when data is missing the parse below throws and the method returns null.
            final String data = json.optString("data");
            JSONObject dataJson = new JSONObject(data);
            final boolean update = dataJson.optBoolean("update");
            final int interval = dataJson.optInt("interval");

            CubeResponse response = new CubeResponse.CubeResponseBuilder()
                    .errNo(errCode)
                    .errMsg(errMsg)
                    .update(update)
                    .interval(interval)
                    .build();

            // debug
            Logger.debug(TAG, "cube response = " + response.toString());

            return response;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 更新消息响应数据解析
     *
     * @param jsonStr json
     * @return responseBean
     */
    public static UpgradeInfo parseUpgradeInfo(String jsonStr) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            final int errCode = json.optInt("err_no");
            final String errMsg = json.optString("err_msg");
            // A nonzero err_no returns before data is touched, so error responses parse without a
            // payload; a missing err_no reads as 0 and counts as success. E.g.
            // {"err_no":3,"err_msg":"x"} yields UpgradeInfo(3, "x").
            if (errCode != 0) {
                return new UpgradeInfo(errCode, errMsg);
            }
            final String data = json.optString("data");
            // From here on, a missing or non-object data makes the whole call return null.
            JSONObject dataJson = new JSONObject(data);
            final String abnContent = dataJson.optString("abn_content");
            final String abnIgnore = dataJson.optString("abn_ignore");
            final String abnTitle = dataJson.optString("abn_title");
            final String abnUpdate = dataJson.optString("abn_update");
            final boolean isForce = dataJson.optBoolean("is_force");
            final boolean needUpdate = dataJson.optBoolean("need_update");
            final String packageMd5 = dataJson.optString("package_md5");
            final long packageSize = dataJson.optLong("package_size");
            final String patchMd5 = dataJson.optString("patch_md5");
            final long patchSize = dataJson.optLong("patch_size");
            final String patchUrl = dataJson.optString("patch_url");
            final int taskId = dataJson.optInt("task_id");
            final int updateType = dataJson.optInt("update_type");
            final String updateUrl = dataJson.optString("update_url");
            final String version = dataJson.optString("version");
            final int versionCode = dataJson.optInt("version_code");
            final int versionId = dataJson.optInt("version_id");
            // Every data field is copied one-to-one; nothing is validated or combined here.
            UpgradeInfo.UpgradeInfoBuilder builder = new UpgradeInfo.UpgradeInfoBuilder();
            builder
                    .errNo(errCode)
                    .errMsg(errMsg)
                    .abnContent(abnContent)
                    .abnIgnore(abnIgnore)
                    .abnTitle(abnTitle)
                    .isForce(isForce)
                    .abnUpdate(abnUpdate)
                    .needUpdate(needUpdate)
                    .packageMd5(packageMd5)
                    .packageSize(packageSize)
                    .patchMd5(patchMd5)
                    .patchSize(patchSize)
                    .patchUrl(patchUrl)
                    .taskId(taskId)
                    .updateType(updateType)
                    .updateUrl(updateUrl)
                    .version(version)
                    .versionCode(versionCode)
                    .versionId(versionId);
            return builder.build();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

}
