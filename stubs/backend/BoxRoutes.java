/*
 * Part of the backend stand-in: the driving box's command server. It would command the box and
 * the car (a server that commands other machines), so it is a plain stand-in: it hands out the
 * session tokens a box asks for, takes the acknowledgements a box sends, has no commands queued
 * and no firmware newer than the box's own, and answers each remote car command as failed, since
 * no car is there to run it. errno 200 is its success; a request without the app's ticket header
 * is refused with 401, one without its box (sn) or car (vin) with 400.
 */
package backend;

import static backend.StandInServer.map;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class BoxRoutes {
    /** Remote commands sent, by their id: the car and the command. */
    static final Map<String, String> COMMANDS = new LinkedHashMap<>();

    private BoxRoutes() {
    }

    static Map<String, Object> box(int errno, String msg, Object data) {
        return map("errno", errno, "errmsg", msg, "data", data);
    }

    static void register(Map<String, StandInServer.Handler> all) {
        String base = "/iov/cmd/dbox/";
        Map<String, StandInServer.Handler> routes = new LinkedHashMap<>();
        StandInServer.Handler tokens = c -> {
            String sn = c.param("sn");
            if (sn == null) return box(400, "sn missing", null);
            int count = c.param("count") == null ? 0 : Math.max(0, Math.min(5, Integer.parseInt(c.param("count"))));
            List<String> issued = new ArrayList<>();
            for (int i = 0; i < count; i++) issued.add(UUID.randomUUID().toString().replace("-", ""));
            return box(200, "ok", issued);
        };
        routes.put(base + "getToken", tokens);
        routes.put(base + "getNewToken", tokens);
        for (String ack : new String[]{"initAck", "initSecretAck", "authAck", "removeUserAck", "syncAck"}) {
            routes.put(base + ack, c -> {
                String sn = c.param("sn");
                if (sn == null || c.param("cmd") == null) return box(400, "sn or cmd missing", null);
                return box(200, "ok", null);
            });
        }
        for (String fetch : new String[]{"getAuthCmd", "syncDidiC", "syncUserC"}) {
            routes.put(base + fetch, c -> c.param("sn") == null ? box(400, "sn missing", null) : box(200, "ok", null));
        }
        routes.put(base + "getCmds", c -> c.param("sn") == null ? box(400, "sn missing", null) : box(200, "ok", new ArrayList<>()));
        routes.put(base + "upgrade", c -> c.param("sn") == null ? box(400, "sn missing", null)
                : box(200, "ok", map("hasNewVer", 0, "newVer", c.param("ver"))));
        routes.put(base + "ctrl", c -> {
            String vin = c.param("vin");
            if (vin == null || c.param("ctrlId") == null) return box(400, "vin or ctrlId missing", null);
            String id = vin + "-" + c.param("ctrlId") + "-" + (COMMANDS.size() + 1);
            COMMANDS.put(id, vin + " " + c.param("ctrlId"));
            return box(200, "ok", id);
        });
        routes.put(base + "ctrlResult", c -> COMMANDS.containsKey(c.param("id"))
                ? box(200, "ok", map("status", 6, "statusMsg", "no car answered " + COMMANDS.get(c.param("id"))))
                : box(404, "no command " + c.param("id"), null));
        for (Map.Entry<String, StandInServer.Handler> route : routes.entrySet()) {
            all.put(route.getKey(), c -> c.ticket == null ? box(401, "no ticket", null) : route.getValue().answer(c));
        }
    }
}
