/*
 * Part of the backend stand-in (billing can't be had): the digital currency cashier
 * (dcep.pay.cashier.PayService) - pay info, prepay, pay and pay result. The merchant side that
 * creates an order is not in this program, so no order is known: a prepay or pay names no order
 * the server has. The wallets come from a small table; a prepay answers the order's securityType
 * and, for securityType 1 only, issues a security code (no message is sent); a pay request with a
 * wrong code, or with none for an order that needs one, is refused; every order stays unpaid (the
 * status queries answer "processing").
 */
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DcepRoutes {
    /** Wallets bound to the user: id, name, payer bank code, bank code, status (1 usable), default. */
    static final Object[][] WALLETS = {
            {"W-1", "一号银行钱包", "B01", "C01", 1, 1},
            {"W-2", "二号银行钱包", "B02", "C02", 1, 0},
            {"W-3", "三号银行钱包", "B03", "C03", 0, 0}};

    static final Map<String, Map<String, Object>> ORDERS = new LinkedHashMap<>();
    static final Set<String> PAID = new LinkedHashSet<>();
    /** The security code each order's last prepay issued. */
    static final Map<String, String> CODES = new LinkedHashMap<>();
    static final java.util.Random RANDOM = new java.util.Random();

    private DcepRoutes() {
    }

    static JsonObject biz(StandInServer.Call c) {
        String s = c.param("bizContent");
        return s == null ? new JsonObject() : JsonParser.parseString(s).getAsJsonObject();
    }

    static String get(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }

    static Map<String, Object> answer(Object data) {
        return StandInServer.map("errorCode", 0, "errorMsg", "", "data", data);
    }

    static Map<String, Object> error(int code, String msg) {
        return StandInServer.map("errorCode", code, "errorMsg", msg);
    }

    static synchronized Map<String, Object> payInfo(StandInServer.Call c) {
        String orderNo = get(biz(c), "orderNo");
        Map<String, Object> order = ORDERS.get(orderNo);
        if (order == null) {
            return error(4004, "没有这笔订单：" + orderNo);
        }
        List<Object> wallets = new ArrayList<>();
        for (Object[] w : WALLETS) {
            wallets.add(StandInServer.map("bindedWalletId", w[0], "walletName", w[1], "payerBankCode", w[2],
                    "bankCode", w[3], "status", w[4], "defaultSelected", w[5]));
        }
        Map<String, Object> info = new LinkedHashMap<>(order);
        info.put("orderStatus", PAID.contains(orderNo) ? 1 : 0);
        return answer(StandInServer.map("orderInfo", info, "payMethodList", wallets, "merchantStatus", 1,
                "pollingTimes", "3", "pollingInterval", "500"));
    }

    static synchronized Map<String, Object> prepay(StandInServer.Call c) {
        String orderNo = get(biz(c), "orderNo");
        if (!ORDERS.containsKey(orderNo)) {
            return error(4004, "没有这笔订单：" + orderNo);
        }
        int securityType = (Integer) ORDERS.get(orderNo).get("securityType");
        CODES.remove(orderNo);
        if (securityType == 1) {
            CODES.put(orderNo, String.format("%06d", RANDOM.nextInt(1000000)));
        }
        return answer(StandInServer.map("securityInfo", StandInServer.map("securityType", securityType,
                "info", StandInServer.map("mobile", "138****0000"))));
    }

    static synchronized Map<String, Object> pay(StandInServer.Call c) {
        JsonObject biz = biz(c);
        String orderNo = get(biz, "orderNo");
        if (!ORDERS.containsKey(orderNo)) {
            return error(4004, "没有这笔订单：" + orderNo);
        }
        String code = biz.has("securityElement") ? get(biz.getAsJsonObject("securityElement"), "verifyCode") : null;
        if (code == null && (Integer) ORDERS.get(orderNo).get("securityType") == 1) {
            return error(4100, "请输入验证码");
        }
        if (code != null && !code.equals(CODES.get(orderNo))) {
            return error(4101, "验证码错误");
        }
        return result(orderNo);
    }

    static synchronized Map<String, Object> result(String orderNo) {
        boolean paid = PAID.contains(orderNo);
        return answer(StandInServer.map("tradeStatus", paid ? 1 : 0, "bizMsg", paid ? "已支付" : "处理中"));
    }

    static void register(Map<String, StandInServer.Handler> routes) {
        routes.put("/gateway/cashier/external/v1/getPayInfo", DcepRoutes::payInfo);
        routes.put("/gateway/cashier/external/v1/prepay", DcepRoutes::prepay);
        routes.put("/gateway/cashier/external/v1/pay", DcepRoutes::pay);
        routes.put("/gateway/cashier/external/v1/queryPayResult", c -> result(get(biz(c), "orderNo")));
    }
}
