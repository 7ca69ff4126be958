/*
 * Part of the backend stand-in (billing and the real-name authority can't be had): the finance
 * (hebe) pay server under /hebe/api/factoring/sdk and the wallet's password check. The merchant side
 * that creates an order is not in this program, so no order is known: a pay names no order the
 * server has, and every order stays unpaid (its result answers "PROCESSING"). The wallet password
 * is set on the wallet's own page (setPassword stands for it). A pay authorised by face must name
 * a session that passed the face comparison (FaceRoutes); the stand-in passes no face itself. The
 * identity check passes no name and ID number. Authorizations (save-contract) are kept per token;
 * a contract (create-contract) is checked for its token, id and notify URL.
 */
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;


public final class HebeRoutes {
    static final String PREFIX = "/hebe/api/factoring/sdk";

    static final Map<String, Map<String, Object>> ORDERS = new LinkedHashMap<>();
    static final Set<String> PAID = new LinkedHashSet<>();
    static final Set<String> PASSWORDS = new LinkedHashSet<>();
    static final Map<String, String> IDENTITIES = new LinkedHashMap<>();
    /** token -> the verified name and ID number. */
    static final Map<String, String[]> VERIFIED = new LinkedHashMap<>();
    static final Set<String> AUTHORIZED = new LinkedHashSet<>();

    private HebeRoutes() {
    }

    /** The wallet page's password set for the user of this token. */
    public static synchronized void setPassword(String token) {
        PASSWORDS.add(token);
    }

    static Map<String, Object> answer(Object data) {
        return StandInServer.map("errorCode", 10000, "errorMsg", "", "data", data);
    }

    static Map<String, Object> error(int code, String msg) {
        return StandInServer.map("errorCode", code, "errorMsg", msg);
    }

    static synchronized Object preOrder(StandInServer.Call c) {
        Map<String, Object> order = ORDERS.get(c.param("orderId"));
        return order == null ? error(40004, "没有这笔订单：" + c.param("orderId")) : answer(order);
    }

    static synchronized Object passwordPay(StandInServer.Call c) {
        String orderId = c.param("orderId");
        if (!ORDERS.containsKey(orderId)) {
            return error(40004, "没有这笔订单：" + orderId);
        }
        String session = c.param("sessionId");
        if (session == null) {
            return error(40005, "身份验证未完成");
        }
        if ("FACE".equals(c.param("authType"))) {
            synchronized (FaceRoutes.class) {
                if (!FaceRoutes.PASSED.contains(session)) {
                    return error(40008, "刷脸验证未通过");
                }
            }
        }
        return answer(null);
    }

    static synchronized Object payResult(StandInServer.Call c) {
        String orderId = c.param("orderId");
        Map<String, Object> order = ORDERS.get(orderId);
        if (order == null) {
            return error(40004, "没有这笔订单：" + orderId);
        }
        String state = PAID.contains(orderId) ? "SUCCESS" : "PROCESSING";
        return answer(StandInServer.map("orderId", orderId, "payResultEnum", state,
                "amount", order.get("amount"), "actualAmount", order.get("actualAmount"), "discountAmount", 0));
    }

    static synchronized Object passwordSet(StandInServer.Call c) {
        return PASSWORDS.contains(c.param("token")) ? StandInServer.ok()
                : StandInServer.fail(110069, "未设置支付密码");
    }

    static synchronized Object userInfo(StandInServer.Call c) {
        String token = c.param("token");
        String[] identity = VERIFIED.get(token);
        Map<String, Object> info = StandInServer.map("needAuthPop", !AUTHORIZED.contains(token),
                "realName", identity == null ? null : identity[0], "idNo", identity == null ? null : identity[1],
                "ifShowContract", true,
                "authPop", StandInServer.map("title", "先享后付", "subTitle", "开通先享后付需授权以下信息",
                        "content", java.util.Arrays.asList("您的姓名", "您的手机号"),
                        "cancelButtonValue", "暂不开通", "confirmButtonValue", "同意",
                        "showAgreement", true, "agreement", StandInServer.map("sdkAgreementTitle", "阅读并同意",
                                "agreements", java.util.Arrays.asList(StandInServer.map("name", "《服务条款》")))));
        return answer(info);
    }

    static synchronized Object saveContract(StandInServer.Call c) {
        AUTHORIZED.add(c.param("token"));
        return answer(null);
    }

    static synchronized Object createContract(StandInServer.Call c) {
        String token = c.param("token");
        String contractId = c.param("contractId");
        String notifyUrl = c.param("notifyUrl");
        if (token == null || contractId == null || notifyUrl == null) {
            return error(40006, "协议信息不完整");
        }
        return answer(null);
    }

    /** The name and ID number come encrypted with the key sent beside them (see CryptoHelper). */
    static synchronized Object twoFactor(StandInServer.Call c) {
        String name;
        String idNo;
        try {
            // a '+' of the Base64 text may come back from the query as a space
            byte[] key = Base64.getDecoder().decode(c.param("secret").replace(' ', '+'));
            byte[] message = Base64.getDecoder().decode(c.param("message").replace(' ', '+'));
            String text = new String(StandInServer.aesDecrypt(key, message), StandardCharsets.UTF_8);
            JsonObject fields = JsonParser.parseString(
                    JsonParser.parseString(text).getAsJsonObject().get("message").getAsString()).getAsJsonObject();
            name = fields.get("name").getAsString();
            idNo = fields.get("").getAsString();
        } catch (Exception e) {
            return error(40007, "无法读取身份信息");
        }
        if (!idNo.equals(IDENTITIES.get(name))) {
            return error(20001, "姓名与身份证号不匹配");
        }
        VERIFIED.put(c.param("token"), new String[]{name, idNo});
        return answer(null);
    }

    static void register(Map<String, StandInServer.Handler> routes) {
        routes.put(PREFIX + "/query-pre-order-info", HebeRoutes::preOrder);
        routes.put(PREFIX + "/query-password-pay", HebeRoutes::passwordPay);
        routes.put(PREFIX + "/query-pay-order-result", HebeRoutes::payResult);
        routes.put(PREFIX + "/get-user-info", HebeRoutes::userInfo);
        routes.put(PREFIX + "/save-contract", HebeRoutes::saveContract);
        routes.put(PREFIX + "/create-contract", HebeRoutes::createContract);
        routes.put(PREFIX + "/submit-two-factor", HebeRoutes::twoFactor);
        routes.put("/web_wallet/external/component/password/isset", HebeRoutes::passwordSet);
    }
}
