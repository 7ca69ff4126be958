/*
 * Part of the backend stand-in (billing can't be had): the pay status queries of the cashiers and
 * the universal cashier's pay info (its channels from a small table, the chosen one selected unless
 * the cashier lets it go), pay requests (answered with the status of the order: its order id, else its trade id, as a page's pay call gives one) and status queries. Every order answers unpaid; only a test's own call to setPaid marks one paid, and clear forgets
 * that again. No run of the app reaches setPaid.
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class PayRoutes {
    /** The POS cashier's answer for a paid order. */
    public static final int POS_PAID = 3;

    static final Set<String> PAID = new LinkedHashSet<>();
    /** The cashier's pay channels: id, name and whether the platform settles it (balance 126,
     * credit 161): a guaranty is held on a third-party channel, so its page lists only those. */
    static final Object[][] CHANNELS = {{127, "微信支付", false}, {128, "支付宝", false}, {126, "余额", true},
            {161, "信用付", true}};

    private PayRoutes() {
    }

    /** For tests only: the order (trade id or order id) answers paid from now on. */
    public static synchronized void setPaid(String orderId) {
        PAID.add(orderId);
    }

    public static synchronized void clear() {
        PAID.clear();
    }

    /** The pay info of an order for the cashier: its title and amount (with its detail page, also as
     * the note above the fee, whose page the payment cashier's fee row opens), the channels (the chosen one
     * selected: the pay channel, or for a guaranty the guaranty id the guaranty view sends) and the
     * pay button, usable once a channel is chosen; a paid order says so. */
    static Map<String, Object> payInfo(StandInServer.Call c, boolean guaranty) {
        String oid = c.param("oid", "out_trade_id");
        String channel = c.param(guaranty ? "guaranty_id" : "pay_channel");
        // reason 4: the cashier lets go of the channel it sends (a tap on a chosen one that can be cancelled)
        boolean chosen = channel != null && !"0".equals(channel) && !"4".equals(c.param("reason"));
        List<Object> fees = new ArrayList<>();
        String detailUrl = StandInServer.base() + "/universal/pay/feeDetail?oid=" + oid;
        if (c.param("amount") != null) {
            fees.add(StandInServer.map("name", "金额", "value", c.param("amount"), "detailTitle", "费用明细",
                    "detailUrl", detailUrl));
        }
        List<Object> channels = new ArrayList<>();
        for (Object[] ch : CHANNELS) {
            if (guaranty && (Boolean) ch[2]) {
                continue;
            }
            boolean selected = chosen && String.valueOf(ch[0]).equals(channel);
            channels.add(StandInServer.map("id", ch[0], "name", ch[1], "state", selected ? 1 : 2, "can_cancel", true));
        }
        return StandInServer.ok("data", StandInServer.map("title", (guaranty ? "担保 " : "订单 ") + oid,
                "pay_status", paid(oid) ? 1 : 0, "fees", fees, "channels", channels,
                "fee_message", fees.isEmpty() ? null : StandInServer.map("detailUrl", detailUrl),
                "pay_button", StandInServer.map("state", chosen ? 1 : 2, "text", "支付")));
    }

    /** A pay request of the cashier: answered with the order's status (unpaid unless a test
     * marked it paid). */
    static synchronized Map<String, Object> pay(StandInServer.Call c) {
        return status(c);
    }

    static Map<String, Object> status(StandInServer.Call c) {
        boolean paid = paid(c.param("oid", "out_trade_id"));
        return StandInServer.ok("data", StandInServer.map("pay_status", paid ? 1 : 0,
                "status_msg", paid ? "已支付" : "订单未支付"));
    }

    static synchronized boolean paid(String orderId) {
        return orderId != null && PAID.contains(orderId);
    }

    static void register(Map<String, StandInServer.Handler> routes) {
        routes.put("/cashier/pos/queryPayResult", c -> StandInServer.ok("data",
                StandInServer.map("status", paid(c.param("out_trade_id")) ? POS_PAID : 0)));
        routes.put("/universal/pay/getPayInfo", c -> payInfo(c, false));
        routes.put("/universal/pay/getGuarantyInfo", c -> payInfo(c, true));
        routes.put("/universal/pay/pay", PayRoutes::pay);
        routes.put("/universal/pay/queryPayStatus", PayRoutes::status);
        routes.put("/universal/pay/getBillDetail", c -> StandInServer.ok("data", StandInServer.map(
                "total", c.param("amount"), "lines", c.param("amount") == null ? new ArrayList<>()
                        : java.util.Collections.singletonList(StandInServer.map("name", "金额", "amount", c.param("amount"))))));
    }
}
