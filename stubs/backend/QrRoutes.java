/*
 * Part of the backend stand-in: the wallet's payment code. The code is made per request from the
 * default card and a running count (a payment code changes each time it is asked for); the user's
 * cards are those a test's own call to addCard bound (none by itself: then the answer says no
 * card is bound), and the default card is the one a request last chose.
 */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class QrRoutes {

    static final String PREFIX = "/web_wallet/passenger/qrcode";
    static final List<String[]> CARDS = new ArrayList<>();
    static int defaultIndex;
    static long count;

    private QrRoutes() {
    }

    /** For tests only: binds a card (bank name, tail number); the first one bound is the default. */
    public static synchronized void addCard(String bank, String tail) {
        CARDS.add(new String[]{bank, tail});
    }

    public static synchronized void clear() {
        CARDS.clear();
        defaultIndex = 0;
    }

    static synchronized Map<String, Object> info(StandInServer.Call c) {
        if (CARDS.isEmpty()) {
            return StandInServer.fail(30001, "No bank card is bound to pay with the payment code");
        }
        List<Object> cards = new ArrayList<>();
        for (int i = 0; i < CARDS.size(); i++) {
            cards.add(StandInServer.map("bank_name", CARDS.get(i)[0], "tail_number", CARDS.get(i)[1],
                    "is_default", i == defaultIndex));
        }
        count++;
        String tail = CARDS.get(defaultIndex)[1];
        String code = String.format("28%04d%012d", Math.abs(tail.hashCode()) % 10000, count);
        return StandInServer.ok("data", StandInServer.map("qr_code", code, "bank_card_list", cards));
    }

    static synchronized Map<String, Object> choose(StandInServer.Call c) {
        String tail = c.param("tail_number");
        for (int i = 0; i < CARDS.size(); i++) {
            if (CARDS.get(i)[1].equals(tail)) {
                defaultIndex = i;
                return StandInServer.ok();
            }
        }
        return StandInServer.fail(30002, "No such card: " + tail);
    }

    static void register(Map<String, StandInServer.Handler> routes) {
        routes.put(PREFIX + "/info", QrRoutes::info);
        routes.put(PREFIX + "/card/default", QrRoutes::choose);
    }
}
