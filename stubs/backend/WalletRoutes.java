/*
 * Part of the backend stand-in: the wallet's sign (verify) API under /web_wallet/passenger/pay.
 * The channel list is computed from the request (cash 153 only when the query asks for it, with
 * the price); a bind answers the channel's bind page on this server. An identity is never passed
 * by the stand-in: no channel check, open id or auth code is recognised. A card's small-amount
 * verification passes only when the amount typed is the amount withdrawn from that card: a
 * withdraw request takes a small random amount (printed in the log, as a bank statement would
 * show it; withdrawn reads it back for tests), or a test's own setWithdrawn sets one.
 * The wallet's pay password (under /usercenter/app/user/api/pay/password): the password is the one
 * set for the user of a token (setPassword, as the wallet's set-password page does; the finance
 * pay's "password set" check then sees it too); get_enc_key issues an RSA key pair per request and
 * keeps its private key, verify decrypts the password sent under that key and compares it with
 * the one set: a match answers a new pay password token, anything else refuses it.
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
    static final String PASSWORD = "/usercenter/app/user/api/pay/password";
    static final Map<String, String> PASSWORDS = new java.util.LinkedHashMap<>();
    static final Map<String, java.security.PrivateKey> ENC_KEYS = new java.util.LinkedHashMap<>();
    static final Map<String, String> PASSWORD_TOKENS = new java.util.LinkedHashMap<>();

    private WalletRoutes() {
    }

    /** For tests only: the small amount withdrawn from the card, which its verification asks for. */
    public static synchronized void setWithdrawn(String cardIndex, String amount) {
        WITHDRAWN.put(cardIndex, new java.math.BigDecimal(amount));
    }

    /** The wallet password of the user of this token (the wallet's set-password page). */
    public static synchronized void setPassword(String token, String password) {
        PASSWORDS.put(token, password);
        HebeRoutes.setPassword(token);
    }

    /** The token of the user a pay password token was issued to, or null. */
    public static synchronized String passwordTokenUser(String payPasswordToken) {
        return PASSWORD_TOKENS.get(payPasswordToken);
    }

    public static synchronized void clear() {
        RECOGNISED.clear();
        WITHDRAWN.clear();
        PASSWORDS.clear();
        ENC_KEYS.clear();
        PASSWORD_TOKENS.clear();
    }

    /** A new RSA key pair: its public key to the page, its private key kept under its id. */
    static synchronized Map<String, Object> encKey(StandInServer.Call c) {
        java.security.KeyPairGenerator generator;
        try {
            generator = java.security.KeyPairGenerator.getInstance("RSA");
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        generator.initialize(1024);
        java.security.KeyPair pair = generator.generateKeyPair();
        String id = "k" + (ENC_KEYS.size() + 1);
        ENC_KEYS.put(id, pair.getPrivate());
        return StandInServer.ok("data", StandInServer.map("enc_key_id", id, "enc_alg_type", 1,
                "enc_key", java.util.Base64.getEncoder().encodeToString(pair.getPublic().getEncoded())));
    }

    /** The password sent (under an issued key, or plain) against the one set for the token's user. */
    static synchronized Map<String, Object> verifyPassword(StandInServer.Call c) {
        String token = c.param("token");
        String sent = c.param("pay_password");
        String set = PASSWORDS.get(token);
        if (set == null) {
            return StandInServer.fail(40010, "未设置支付密码");
        }
        java.security.PrivateKey key = ENC_KEYS.get(c.param("enc_key_id"));
        if (sent != null && key != null && "1".equals(c.param("enc_alg_type"))) {
            try {
                javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("RSA/ECB/PKCS1Padding");
                cipher.init(javax.crypto.Cipher.DECRYPT_MODE, key);
                sent = new String(cipher.doFinal(java.util.Base64.getDecoder().decode(sent)),
                        java.nio.charset.StandardCharsets.UTF_8);
            } catch (Exception e) {
                return StandInServer.fail(40012, "密码无法读取");
            }
        }
        if (!set.equals(sent)) {
            return StandInServer.fail(40011, "支付密码错误");
        }
        String payToken = "pwd-" + java.util.UUID.randomUUID();
        PASSWORD_TOKENS.put(payToken, token);
        return StandInServer.ok("data", StandInServer.map("pay_password_token", payToken));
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
                ? StandInServer.map("code", 100003, "frontMsg", "请输入尾号****的卡被扣除的金额")
                : StandInServer.map("code", 100002, "frontMsg", "我们将从尾号****的卡扣除一笔小额款项用于验证"));
    }

    /** A withdrawal: a small random amount is taken from the card; poll twice, a second apart. */
    static synchronized Map<String, Object> withdraw(StandInServer.Call c) {
        int cents = 1 + new java.util.Random().nextInt(99);
        java.math.BigDecimal amount = java.math.BigDecimal.valueOf(cents, 2);
        WITHDRAWN.put(c.param("card_index"), amount);
        System.out.println("[backend] withdrew " + amount.toPlainString() + " from card " + c.param("card_index"));
        return StandInServer.ok("content", StandInServer.map("code", 100002, "frontMsg", "正在扣款",
                "extend", java.util.Collections.singletonList(
                        StandInServer.map("maxPollingTimes", 2, "pollingFrequency", 1))));
    }

    /** 100001 the typed amount is the one withdrawn, 100004 it is not (with the help page), 100003
     * no withdrawal waits for the card. */
    static synchronized Map<String, Object> withdrawVerify(StandInServer.Call c) {
        java.math.BigDecimal expected = WITHDRAWN.get(c.param("card_index"));
        if (expected == null) {
            return StandInServer.ok("content", StandInServer.map("code", 100003,
                    "frontMsg", "该卡没有待完成的验证"));
        }
        java.math.BigDecimal typed;
        try {
            typed = new java.math.BigDecimal(String.valueOf(c.param("amount")));
        } catch (NumberFormatException e) {
            typed = null;
        }
        if (typed != null && typed.compareTo(expected) == 0) {
            WITHDRAWN.remove(c.param("card_index"));
            return StandInServer.ok("content", StandInServer.map("code", 100001, "frontMsg", "卡片验证成功"));
        }
        return StandInServer.ok("content", StandInServer.map("code", 100004,
                "frontMsg", "金额与扣款金额不符"),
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
            methods.add(StandInServer.map("title", "现金", "desc", "行程结束后现金支付{" + (price == null ? "0" : price)
                    + "}元", "btnMsg", "现金支付",
                    "payChannelList", java.util.Collections.singletonList(channel(153, "现金"))));
        }
        methods.add(StandInServer.map("title", "行程结束后支付", "desc", "开通{免密}支付",
                "btnMsg", "开通", "payChannelList", java.util.Arrays.asList(
                        channel(127, "微信支付"), channel(128, "支付宝"), channel(150, "银行卡"))));
        return StandInServer.ok("title", "产品 " + c.param("unifiedProductId"),
                "defaultChannel", cash ? 153 : 127, "payMethods", methods);
    }

    static void register(Map<String, StandInServer.Handler> routes) {
        routes.put(PREFIX + "/v2/channel/list", WalletRoutes::channels);
        routes.put(PREFIX + "/v2/channel/identity/verify", c -> StandInServer.ok(
                "idnetityExist", recognised(c.param("channel_id")) ? 1 : 0));
        routes.put(PREFIX + "/channel/identity/verify", c -> StandInServer.ok(
                "idnetityExist", recognised(c.param("open_id", "auth_code", "open_key")) ? 1 : 0));
        routes.put(PASSWORD + "/get_enc_key", WalletRoutes::encKey);
        routes.put(PASSWORD + "/verify", WalletRoutes::verifyPassword);
        routes.put("/web_wallet/passenger/withdraw/verify", WalletRoutes::withdrawVerify);
        routes.put("/web_wallet/passenger/withdraw/page", WalletRoutes::withdrawPage);
        routes.put("/web_wallet/passenger/withdraw/apply", WalletRoutes::withdraw);
        routes.put("/web_wallet/passenger/withdraw/poll", c -> StandInServer.ok("content",
                withdrawn(c.param("card_index")) != null
                        ? StandInServer.map("code", 100001, "frontMsg", "请输入尾号****的卡被扣除的金额")
                        : StandInServer.map("code", 100002, "frontMsg", "正在扣款")));
        routes.put(PREFIX + "/channel/bind", c -> StandInServer.ok("bindUrl",
                StandInServer.base() + PREFIX + "/channel/bind/page?channel_id=" + c.param("channel_id")));
    }
}
