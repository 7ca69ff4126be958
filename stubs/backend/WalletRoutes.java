/*
 * Part of the backend stand-in: the wallet's sign (verify) API under /web_wallet/passenger/pay.
 * The channel list is computed from the request (cash 153 only when the query asks for it, with
 * the price); a bind answers the channel's bind page on this server. An identity is never passed
 * by the stand-in itself: a channel check or an open id / auth code is recognised only when a
 * test's own call to setRecognised named it, and clear forgets that again. A card's small-amount
 * verification passes only when the amount typed is the amount withdrawn from that card: a
 * withdraw request takes a small random amount (printed in the log, as a bank statement would
 * show it; withdrawn reads it back for tests), or a test's own setWithdrawn sets one.
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class WalletRoutes {

    static final String PREFIX = "/web_wallet/passenger/pay";
    static final Set<String> RECOGNISED = new LinkedHashSet<>();
    static final Map<String, java.math.BigDecimal> WITHDRAWN = new java.util.LinkedHashMap<>();

    private WalletRoutes() {
    }

    /** For tests only: a channel id or an open id / auth code that the identity checks recognise. */
    public static synchronized void setRecognised(String channelOrCode) {
        RECOGNISED.add(channelOrCode);
    }

    /** For tests only: the small amount withdrawn from the card, which its verification asks for. */
    public static synchronized void setWithdrawn(String cardIndex, String amount) {
        WITHDRAWN.put(cardIndex, new java.math.BigDecimal(amount));
    }

    public static synchronized void clear() {
        RECOGNISED.clear();
        WITHDRAWN.clear();
    }

    /** For tests only: the amount withdrawn from the card (what its statement shows), or null. */
    public static synchronized String withdrawn(String cardIndex) {
        java.math.BigDecimal amount = WITHDRAWN.get(cardIndex);
        return amount == null ? null : amount.toPlainString();
    }

    /** The withdraw page: verify now once a withdrawal was made, else ask before withdrawing. */
    static synchronized Map<String, Object> withdrawPage(StandInServer.Call c) {
        boolean made = WITHDRAWN.containsKey(c.param("card_index"));
        return StandInServer.ok("content", made
                ? StandInServer.map("code", 100003, "frontMsg", "Enter the amount withdrawn from card ****")
                : StandInServer.map("code", 100002, "frontMsg", "We will withdraw a small amount from card **** to verify it"));
    }

    /** A withdrawal: a small random amount is taken from the card; poll twice, a second apart. */
    static synchronized Map<String, Object> withdraw(StandInServer.Call c) {
        int cents = 1 + new java.util.Random().nextInt(99);
        java.math.BigDecimal amount = java.math.BigDecimal.valueOf(cents, 2);
        WITHDRAWN.put(c.param("card_index"), amount);
        System.out.println("[backend] withdrew " + amount.toPlainString() + " from card " + c.param("card_index"));
        return StandInServer.ok("content", StandInServer.map("code", 100002, "frontMsg", "Withdrawing",
                "extend", java.util.Collections.singletonList(
                        StandInServer.map("maxPollingTimes", 2, "pollingFrequency", 1))));
    }

    /** 100001 the typed amount is the one withdrawn, 100004 it is not (with the help page), 100003
     * no withdrawal waits for the card. */
    static synchronized Map<String, Object> withdrawVerify(StandInServer.Call c) {
        java.math.BigDecimal expected = WITHDRAWN.get(c.param("card_index"));
        if (expected == null) {
            return StandInServer.ok("content", StandInServer.map("code", 100003,
                    "frontMsg", "No verification is waiting for this card"));
        }
        java.math.BigDecimal typed;
        try {
            typed = new java.math.BigDecimal(String.valueOf(c.param("amount")));
        } catch (NumberFormatException e) {
            typed = null;
        }
        if (typed != null && typed.compareTo(expected) == 0) {
            WITHDRAWN.remove(c.param("card_index"));
            return StandInServer.ok("content", StandInServer.map("code", 100001, "frontMsg", "Card verified"));
        }
        return StandInServer.ok("content", StandInServer.map("code", 100004,
                "frontMsg", "The amount is not the one withdrawn"),
                "extraInfo", StandInServer.base() + PREFIX + "/withdraw/help");
    }

    static synchronized boolean recognised(String key) {
        return key != null && RECOGNISED.contains(key);
    }

    static Map<String, Object> channel(int id, String name) {
        return StandInServer.map("channelID", id, "channelName", name,
                "icon", StandInServer.base() + "/static/channel_" + id + ".png");
    }

    /** The cash method (when the query's params ask for channel 153) and the online one. */
    static Map<String, Object> channels(StandInServer.Call c) {
        String params = c.param("params");
        boolean cash = params != null && params.contains("153");
        List<Object> methods = new ArrayList<>();
        if (cash) {
            String price = c.param("price");
            methods.add(StandInServer.map("title", "Cash", "desc", "Pay {" + (price == null ? "0" : price)
                    + "} in cash after the trip", "btnMsg", "Pay in cash",
                    "payChannelList", java.util.Collections.singletonList(channel(153, "Cash"))));
        }
        methods.add(StandInServer.map("title", "Pay after the trip", "desc", "Open {password-free} payment",
                "btnMsg", "Open", "payChannelList", java.util.Arrays.asList(
                        channel(127, "WeChat Pay"), channel(128, "Alipay"), channel(150, "Bank card"))));
        return StandInServer.ok("title", "Product " + c.param("unifiedProductId"),
                "defaultChannel", cash ? 153 : 127, "payMethods", methods);
    }

    static void register(Map<String, StandInServer.Handler> routes) {
        routes.put(PREFIX + "/v2/channel/list", WalletRoutes::channels);
        routes.put(PREFIX + "/v2/channel/identity/verify", c -> StandInServer.ok(
                "idnetityExist", recognised(c.param("channel_id")) ? 1 : 0));
        routes.put(PREFIX + "/channel/identity/verify", c -> StandInServer.ok(
                "idnetityExist", recognised(c.param("open_id", "auth_code", "open_key")) ? 1 : 0));
        routes.put("/web_wallet/passenger/withdraw/verify", WalletRoutes::withdrawVerify);
        routes.put("/web_wallet/passenger/withdraw/page", WalletRoutes::withdrawPage);
        routes.put("/web_wallet/passenger/withdraw/apply", WalletRoutes::withdraw);
        routes.put("/web_wallet/passenger/withdraw/poll", c -> StandInServer.ok("content",
                withdrawn(c.param("card_index")) != null
                        ? StandInServer.map("code", 100001, "frontMsg", "Enter the amount withdrawn from card ****")
                        : StandInServer.map("code", 100002, "frontMsg", "Withdrawing")));
        routes.put(PREFIX + "/channel/bind", c -> StandInServer.ok("bindUrl",
                StandInServer.base() + PREFIX + "/channel/bind/page?channel_id=" + c.param("channel_id")));
    }
}
