/*
 * Part of the backend stand-in: the card add (sign) API under /web_wallet/passenger. The sign rule
 * answers the plain (non-gateway) bind; the key query hands out this server's RSA public key (made
 * at start), with which the app seals the card fields; a sign opens them, refuses a card that was
 * bound before or whose number or expiry the bank would not take (length, Luhn, a past month),
 * else binds it and has the app poll; the poll answers the user's last sign. The user is the
 * person the request's ticket names (the app sends uid 0 for everyone). A user's cards bound
 * are listed back (cardsOf) and forgotten by clear. No card is charged. A
 * channel 192 caller binds through the card gateway instead ("master" vendor): the server opens a
 * gateway session, the app puts the card fields into it (the gateway's session PUT, also answered
 * here) and the sign names the session in place of sealed fields. The global card add signs with
 * its bind parameters beside the sealed fields, and hears the bound card's index, by which a
 * cancel removes the card.
 */
package backend;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class CardRoutes {

    static final String PREFIX = "/web_wallet/passenger";
    /** card number -> the user it is bound to */
    static final Map<String, String> BOUND = new LinkedHashMap<>();
    /** user -> the state of their last sign: 1 bound, 2 failed */
    static final Map<String, Integer> LAST_SIGN = new LinkedHashMap<>();
    static KeyPair keys;
    /** gateway session path segment -> the card fields the app put into it */
    static final Map<String, Map<String, Object>> SESSIONS = new LinkedHashMap<>();
    static int nextSession = 1;

    private CardRoutes() {
    }

    public static synchronized void clear() {
        BOUND.clear();
        LAST_SIGN.clear();
        SESSIONS.clear();
    }

    /** The numbers of the cards bound to this user, in the order they were bound. */
    static synchronized List<String> cardsOf(String user) {
        List<String> cards = new ArrayList<>();
        for (Map.Entry<String, String> card : BOUND.entrySet()) {
            if (java.util.Objects.equals(card.getValue(), user)) {
                cards.add(card.getKey());
            }
        }
        return cards;
    }

    static synchronized KeyPair keys() throws Exception {
        if (keys == null) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            keys = generator.generateKeyPair();
        }
        return keys;
    }

    static Object publicKey(StandInServer.Call c) {
        try {
            return StandInServer.ok("publicKey", Base64.getEncoder().encodeToString(keys().getPublic().getEncoded()));
        } catch (Exception e) {
            return StandInServer.fail(500, "缺少密钥");
        }
    }

    static Object signRule(StandInServer.Call c) {
        return StandInServer.ok("validator_name", "card_rules_" + c.param("channel_id"),
                "black_card_name", "card_black_" + c.param("channel_id"),
                "notice_msg", "", "ocr_flag", 0, "ocr_verify_flag", 0,
                "safe_tips", "您的卡片信息已加密",
                "vendor_type", "192".equals(c.param("channel_id")) ? "master" : "",
                "top_tips_msg", "添加信用卡");
    }

    /** A gateway session for a master bind: the app reads sessionId as the gateway merchant and
     * apiVersion as the session; both name it here. */
    static synchronized Object session(StandInServer.Call c) {
        String id = "S" + (nextSession++);
        return StandInServer.ok("sessionId", id, "apiVersion", id + "-1", "merchantId", "M" + id);
    }

    /** The gateway's session update: keeps the card fields under the session's path segments. */
    @SuppressWarnings("unchecked")
    static synchronized Object gatewayPut(StandInServer.Call c) {
        Object funds = c.params.get("sourceOfFunds");
        Map<String, Object> card = null;
        if (funds instanceof Map && ((Map<String, Object>) funds).get("provided") instanceof Map) {
            Object provided = ((Map<String, Object>) ((Map<String, Object>) funds).get("provided")).get("card");
            card = provided instanceof Map ? (Map<String, Object>) provided : null;
        }
        if (card == null || card.get("number") == null) {
            return StandInServer.map("error", StandInServer.map("explanation", "本次提交中没有卡片"));
        }
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("number", String.valueOf(card.get("number")));
        Object expiry = card.get("expiry");
        if (expiry instanceof Map) {
            fields.put("expiryMonth", String.valueOf(((Map<String, Object>) expiry).get("month")));
            fields.put("expiryYear", "20" + ((Map<String, Object>) expiry).get("year"));
        }
        String[] parts = c.path.split("/");
        for (int i = 0; i + 1 < parts.length; i++) {
            if (parts[i].equals("merchant") || parts[i].equals("session")) {
                SESSIONS.put(parts[i + 1], fields);
            }
        }
        return StandInServer.map("result", "SUCCESS", "session", StandInServer.map("updateStatus", "SUCCESS"));
    }

    static synchronized Object sign(StandInServer.Call c) {
        Map<String, Object> card;
        try {
            card = c.param("bind_params") != null ? globalCard(c)
                    : c.param("bankcard_info") == null && SESSIONS.containsKey(c.param("session_id"))
                    ? SESSIONS.get(c.param("session_id"))
                    : open(c.param("bankcard_info"), keys().getPrivate());
        } catch (Exception e) {
            return StandInServer.fail(10601, "无法读取卡片信息");
        }
        String user = FeedRoutes.person(c);
        String number = String.valueOf(card.get("number"));
        if (BOUND.containsKey(number)) {
            LAST_SIGN.put(user, 2);
            return StandInServer.fail(10609, "该卡已绑定");
        }
        if (!luhn(number) || number.length() < 13 || number.length() > 19) {
            LAST_SIGN.put(user, 2);
            return StandInServer.fail(10602, "银行无法识别该卡号");
        }
        if (!notPast(String.valueOf(card.get("expiryYear")), String.valueOf(card.get("expiryMonth")))) {
            LAST_SIGN.put(user, 2);
            return StandInServer.fail(10603, "该卡已过期");
        }
        BOUND.put(number, user);
        LAST_SIGN.put(user, 1);
        System.out.println("[backend] card bound: **** " + number.substring(number.length() - 4) + " for user " + user);
        return StandInServer.ok("pollingTimes", 3, "pollingFrequency", 1,
                "cardIndex", "card-" + Integer.toHexString(number.hashCode()));
    }

    /** Cancels the sign of a card, named by the index its sign answered, or of a card under
     * small-amount verification (WalletRoutes' withdrawals); a pay method's sign (no card named)
     * is cancelled as asked. */
    static synchronized Object cancel(StandInServer.Call c) {
        if (c.param("card_index") == null) {
            // a pay method's sign (PayPal, PayPay: by its sign type), which no route here keeps
            return StandInServer.ok("hingMsg", "已解除签约");
        }
        for (String number : BOUND.keySet()) {
            if (("card-" + Integer.toHexString(number.hashCode())).equals(c.param("card_index"))) {
                BOUND.remove(number);
                return StandInServer.ok("hingMsg", "卡片已移除");
            }
        }
        synchronized (WalletRoutes.class) {
            if (WalletRoutes.WITHDRAWN.remove(c.param("card_index")) != null) {
                return StandInServer.ok("hingMsg", "卡片已移除");
            }
        }
        return StandInServer.fail(10610, "该卡未绑定");
    }

    /** A global card add's card: its bind parameters (number, expiry as year and month); the
     * fields sealed beside them must open under this server's key when they were sealed with it. */
    static Map<String, Object> globalCard(StandInServer.Call c) throws Exception {
        String sealed = c.param("card_param");
        if (sealed != null && sealed.startsWith("v1$")) {
            open(sealed, keys().getPrivate());
        }
        Map<String, Object> bind = new LinkedHashMap<>();
        StandInServer.putJson(c.param("bind_params"), bind);
        String expiry = String.valueOf(bind.get("expiry_date"));
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("number", String.valueOf(bind.get("raw_card_no")).replace(" ", ""));
        card.put("expiryYear", expiry.length() == 6 ? expiry.substring(0, 4) : "");
        card.put("expiryMonth", expiry.length() == 6 ? expiry.substring(4) : "");
        return card;
    }

    static synchronized Object poll(StandInServer.Call c) {
        Integer state = LAST_SIGN.get(FeedRoutes.person(c));
        if (state == null) {
            return StandInServer.ok("status", 0, "hintMsg", "没有正在添加的卡片");
        }
        return state == 1
                ? StandInServer.ok("status", 1, "hintMsg", "卡片添加成功")
                : StandInServer.ok("status", 2, "hintMsg", "卡片添加失败");
    }

    /** "v1$" + RSA-OAEP(AES key) + "$" + nonce and AES-GCM text, Base64: the card fields' JSON. */
    static Map<String, Object> open(String sealed, PrivateKey key) throws Exception {
        String[] parts = sealed.split("\\$");
        Cipher rsa = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding");
        rsa.init(Cipher.DECRYPT_MODE, key);
        byte[] aesKey = rsa.doFinal(Base64.getDecoder().decode(parts[1]));
        byte[] body = Base64.getDecoder().decode(parts[2]);
        Cipher aes = Cipher.getInstance("AES/GCM/NoPadding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new GCMParameterSpec(128, body, 0, 12));
        String json = new String(aes.doFinal(body, 12, body.length - 12), StandardCharsets.UTF_8);
        Map<String, Object> fields = new LinkedHashMap<>();
        StandInServer.putJson(json, fields);
        return fields;
    }

    static boolean luhn(String number) {
        if (!number.matches("\\d+")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int d = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            }
            sum += d;
        }
        return sum % 10 == 0;
    }

    static boolean notPast(String year, String month) {
        try {
            Calendar now = Calendar.getInstance();
            int y = Integer.parseInt(year);
            int m = Integer.parseInt(month);
            return y > now.get(Calendar.YEAR) || (y == now.get(Calendar.YEAR) && m >= now.get(Calendar.MONTH) + 1);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    static void register(Map<String, StandInServer.Handler> routes) {
        routes.put(PREFIX + "/signrule", CardRoutes::signRule);
        routes.put(PREFIX + "/withhold/v1/channel/key/query", CardRoutes::publicKey);
        routes.put(PREFIX + "/withholdSign", CardRoutes::sign);
        routes.put(PREFIX + "/withholdPollingQuery", CardRoutes::poll);
        routes.put(PREFIX + "/withholdCancel", CardRoutes::cancel);
        routes.put(PREFIX + "/master/session", CardRoutes::session);
        routes.put("/api/rest/version/*", CardRoutes::gatewayPut);
    }
}
