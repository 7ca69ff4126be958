/*
 * Builds the parameter map for each device box endpoint and starts the matching DboxRequestService
 * call, passing the caller's callback straight through so results arrive via
 * BaseRpcServiceCallback. Most calls identify the device by StaticUtils.sSn. upgrade takes its sn
 * as an argument, and ctrl and ctrlResult send a vin or a task id instead. A service is fetched
 * from HttpRpcServiceHelper on every call, so HttpRpcServiceHelper.init must have run first.
 * Nothing is returned; each method only starts the request.
 */
package com.garmetro.dbox.network;

import com.garmetro.dbox.network.bean.BaseBean;
import com.garmetro.dbox.network.bean.BeanCarControl;
import com.garmetro.dbox.network.bean.BeanCarControlResult;
import com.garmetro.dbox.network.bean.BeanDFU;
import com.garmetro.dbox.network.bean.BeanInstruction;
import com.garmetro.dbox.network.bean.BeanInstructionList;
import com.garmetro.dbox.network.bean.BeanToken;
import com.garmetro.dbox.utils.ConstantUtils;
import com.garmetro.dbox.utils.StaticUtils;
import com.garmetro.dbox.utils.TokenUtlis;

import java.util.HashMap;
import java.util.Map;

public class RequestUtils {
    public static void getToken(BaseRpcServiceCallback<BeanToken> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("sn", StaticUtils.sSn);
        // count asks for enough tokens to refill the local store to 5; with 2 held, count is 3.
        // With more than 5 held the result is negative and is sent unchanged.
        params.put("count", 5-TokenUtlis.getTokenSize());
        HttpRpcServiceHelper.getRpcService(DboxRequestService.class, ConstantUtils.getRequestFullUrl("/iov/cmd/dbox/getToken")).getToken(params, callback);
    }

    public static void getNewToken(BaseRpcServiceCallback<BeanToken> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("sn", StaticUtils.sSn);
        // Same refill count as getToken, sent to the getNewToken path instead.
        params.put("count", 5-TokenUtlis.getTokenSize());
        HttpRpcServiceHelper.getRpcService(DboxRequestService.class, ConstantUtils.getRequestFullUrl("/iov/cmd/dbox/getNewToken")).getNewToken(params, callback);
    }

    public static void initAck(String ack, BaseRpcServiceCallback<BaseBean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("sn", StaticUtils.sSn);
        // ack goes under the key cmd exactly as given; a null ack is stored as a null value, which
        // HashMap accepts.
        params.put("cmd", ack);
        HttpRpcServiceHelper.getRpcService(DboxRequestService.class, ConstantUtils.getRequestFullUrl("/iov/cmd/dbox/initAck")).initAck(params, callback);
    }

    public static void initSecretAck(String ack, BaseRpcServiceCallback<BaseBean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("sn", StaticUtils.sSn);
        // Same sn and cmd pair as initAck, sent to the initSecretAck path.
        params.put("cmd", ack);
        HttpRpcServiceHelper.getRpcService(DboxRequestService.class, ConstantUtils.getRequestFullUrl("/iov/cmd/dbox/initSecretAck")).initSecretAck(params, callback);
    }

    public static void authAck(String ack, BaseRpcServiceCallback<BaseBean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("sn", StaticUtils.sSn);
        // Same sn and cmd pair, sent to the authAck path.
        params.put("cmd", ack);
        HttpRpcServiceHelper.getRpcService(DboxRequestService.class, ConstantUtils.getRequestFullUrl("/iov/cmd/dbox/authAck")).authAck(params, callback);
    }

    /**
     * Only sn is sent; the path is /getAuthCmd while the service method is getAuthCmds.
     */
    public static void getAuthCmd(BaseRpcServiceCallback<BeanInstruction> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("sn", StaticUtils.sSn);
        HttpRpcServiceHelper.getRpcService(DboxRequestService.class, ConstantUtils.getRequestFullUrl("/iov/cmd/dbox/getAuthCmd")).getAuthCmds(params, callback);
    }

    public static void removeUserAck(String ack, BaseRpcServiceCallback<BaseBean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("sn", StaticUtils.sSn);
        // Acknowledges a user removal with the usual sn and cmd pair.
        params.put("cmd", ack);
        HttpRpcServiceHelper.getRpcService(DboxRequestService.class, ConstantUtils.getRequestFullUrl("/iov/cmd/dbox/removeUserAck")).removeUserAck(params, callback);
    }

    public static void getCmds(BaseRpcServiceCallback<BeanInstructionList> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("sn", StaticUtils.sSn);
        // The path is getCmds while the service method is getComs; the reply is a
        // BeanInstructionList.
        HttpRpcServiceHelper.getRpcService(DboxRequestService.class, ConstantUtils.getRequestFullUrl("/iov/cmd/dbox/getCmds")).getComs(params, callback);
    }

    /**
     * Both sync calls send only sn and receive a single BeanInstruction.
     */
    public static void syncDidiC(BaseRpcServiceCallback<BeanInstruction> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("sn", StaticUtils.sSn);
        HttpRpcServiceHelper.getRpcService(DboxRequestService.class, ConstantUtils.getRequestFullUrl("/iov/cmd/dbox/syncDidiC")).syncDidiC(params, callback);
    }

    public static void syncUserC(BaseRpcServiceCallback<BeanInstruction> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("sn", StaticUtils.sSn);
        HttpRpcServiceHelper.getRpcService(DboxRequestService.class, ConstantUtils.getRequestFullUrl("/iov/cmd/dbox/syncUserC")).syncUserC(params, callback);
    }

    public static void syncUserCAck(String ack, BaseRpcServiceCallback<BaseBean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("sn", StaticUtils.sSn);
        params.put("cmd", ack);
        // The acknowledgement for syncUserC goes to the /syncAck path.
        HttpRpcServiceHelper.getRpcService(DboxRequestService.class, ConstantUtils.getRequestFullUrl("/iov/cmd/dbox/syncAck")).syncUserCAck(params, callback);
    }

    /**
     * Uses the sn argument rather than StaticUtils.sSn, so the device being upgraded can differ
     * from the configured one. battery and ver are sent as the strings given.
     */
    public static void upgrade(String ver, String sn, String battery, BaseRpcServiceCallback<BeanDFU> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("sn", sn);
        params.put("battery", battery);
        params.put("ver", ver);
        HttpRpcServiceHelper.getRpcService(DboxRequestService.class, ConstantUtils.getRequestFullUrl("/iov/cmd/dbox/upgrade")).upgrade(params, callback);
    }


    public static void ctrl(String vin, int ctrlId, BaseRpcServiceCallback<BeanCarControl> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("vin", vin);
        // ctrlId is autoboxed to an Integer in the map; no sn is sent, only vin and ctrlId.
        params.put("ctrlId", ctrlId);
        HttpRpcServiceHelper.getRpcService(DboxRequestService.class, ConstantUtils.getRequestFullUrl("/iov/cmd/dbox/ctrl")).ctrl(params, callback);
    }


    public static void ctrlResult(String taskId, BaseRpcServiceCallback<BeanCarControlResult> callback) {
        Map<String, Object> params = new HashMap<>();
        // taskId goes under the key id and is the only parameter, so this call does not depend on
        // StaticUtils.sSn.
        params.put("id", taskId);
        HttpRpcServiceHelper.getRpcService(DboxRequestService.class, ConstantUtils.getRequestFullUrl("/iov/cmd/dbox/ctrlResult")).ctrlResult(params, callback);
    }
}
