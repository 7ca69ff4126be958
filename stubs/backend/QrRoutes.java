/*
 * Part of the backend stand-in: the wallet's payment code. The user's cards are those the card
 * add flow bound to the requesting user (CardRoutes, by the request's ticket; none: the answer says
 * no card is bound), named by their network (4: VISA, 5: MasterCard, else a plain card) and last
 * four digits. The code is made per request from the default card and a running count (a payment
 * code changes each time it is asked for); the default card is the one the user last chose, else
 * the first bound.
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class QrRoutes {

    static final String PREFIX = "/web_wallet/passenger/qrcode";
    /** user -> the tail number of the card they chose as default */
    static final Map<String, String> DEFAULT = new LinkedHashMap<>();
    static long count;

    private QrRoutes() {
    }

    public static synchronized void clear() {
        DEFAULT.clear();
    }

    static String tail(String number) {
        return number.substring(number.length() - 4);
    }

    static String network(String number) {
        return number.startsWith("4") ? "VISA" : number.startsWith("5") ? "MasterCard" : "银行卡";
    }

    static synchronized Map<String, Object> info(StandInServer.Call c) {
        List<String> numbers = CardRoutes.cardsOf(FeedRoutes.person(c));
        if (numbers.isEmpty()) {
            return StandInServer.fail(30001, "还没有绑定可用于付款码的银行卡");
        }
        String chosen = DEFAULT.get(FeedRoutes.person(c));
        String defaultTail = tail(numbers.get(0));
        for (String number : numbers) {
            if (tail(number).equals(chosen)) {
                defaultTail = chosen;
            }
        }
        List<Object> cards = new ArrayList<>();
        for (String number : numbers) {
            cards.add(StandInServer.map("bank_name", network(number), "tail_number", tail(number),
                    "is_default", tail(number).equals(defaultTail)));
        }
        count++;
        String code = String.format("28%04d%012d", Math.abs(defaultTail.hashCode()) % 10000, count);
        return StandInServer.ok("data", StandInServer.map("qr_code", code, "bank_card_list", cards));
    }

    static synchronized Map<String, Object> choose(StandInServer.Call c) {
        String user = FeedRoutes.person(c);
        String tail = c.param("tail_number");
        for (String number : CardRoutes.cardsOf(user)) {
            if (tail(number).equals(tail)) {
                DEFAULT.put(user, tail);
                return StandInServer.ok();
            }
        }
        return StandInServer.fail(30002, "没有这张卡：尾号" + tail);
    }

    static void register(Map<String, StandInServer.Handler> routes) {
        routes.put(PREFIX + "/info", QrRoutes::info);
        routes.put(PREFIX + "/card/default", QrRoutes::choose);
    }
}
