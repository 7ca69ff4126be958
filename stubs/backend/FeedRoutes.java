/*
 * Part of the backend stand-in: the news feed's outside article service that discovery's video and
 * answer tabs read (StandInServer). A device registers for a token; an article list is answered
 * only for a token handed out (ret 1 otherwise, so the app registers again), with the category's
 * articles, one of them without a cover, which the app leaves out. Also the main screen's service
 * agreement, per caller (the ticket the app sends): unconfirmed until that caller confirms it, then
 * confirmed in every later answer to it. And the mine tab's entries (the server's configuration of
 * the page: groups of titled links). And the insurance card's quote: the quote page of the city asked.
 */
package backend;

import static backend.StandInServer.map;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class FeedRoutes {
    /** The tokens handed out, with the device each was registered for. */
    static final Map<String, String> TOKENS = new LinkedHashMap<>();

    /**
     * The callers that have confirmed the service agreement, by ticket (null for a caller without
     * one: the app signed out sends an empty ticket header).
     */
    static final Set<String> AGREED = new HashSet<>();

    private FeedRoutes() {
    }

    /** The caller as the other routes know it: the ticket header, else a ticket or token parameter. */
    static String caller(StandInServer.Call c) {
        return c.ticket != null && !c.ticket.isEmpty() ? c.ticket : c.param("ticket", "token");
    }

    public static synchronized void clear() {
        AGREED.clear();
    }

    static synchronized boolean agreed(StandInServer.Call c) {
        return AGREED.contains(caller(c));
    }

    static synchronized void agree(StandInServer.Call c) {
        AGREED.add(caller(c));
    }

    static void register(Map<String, StandInServer.Handler> routes) {
        routes.put("/access_token/register/device/v2", c -> {
            String udid = c.param("udid");
            if (udid == null) return map("ret", 2, "msg", "udid missing");
            String token = "token-" + (TOKENS.size() + 1);
            TOKENS.put(token, udid);
            return map("ret", 0, "data", map("access_token", token, "expires_in", 7200));
        });
        routes.put("/data/stream/v3", c -> {
            if (!TOKENS.containsKey(c.param("access_token"))) return map("ret", 1, "msg", "access_token invalid");
            return map("ret", 0, "has_more", false, "data", articles(c.param("category")));
        });
        routes.put("/chefu/agreement/detail", c -> StandInServer.ok("result", map("isConfirm", agreed(c),
                "title", "服务协议更新", "doc", "请阅读并同意更新后的服务协议。", "linkName", "《服务协议》",
                "linkUrl", StandInServer.base() + "/agreement.html")));
        routes.put("/chefu/agreement/confirm", c -> {
            agree(c);
            return StandInServer.ok();
        });
        routes.put("/mars/api/person/moduleConfig", c -> StandInServer.ok("data", map("moduleList", Arrays.asList(
                Arrays.asList(map("title", "关于我们", "url", "XJCF://usercenter/aboutus", "sort", "1",
                        "iconUrl", StandInServer.base() + "/static/mine_about.png"))))));
        // the home's insurance card asks for a quote: the quote page of the city asked for (the app
        // adds the form's fields to it); a form without a city or plate gets none
        routes.put("/chefu/insurance/enquiry", c -> c.param("enquiryCityId") == null || c.param("enquiryPlateNo") == null
                ? StandInServer.fail(1, "请完善询价信息")
                : StandInServer.ok("result", map("url", StandInServer.base() + "/insurance/quote/" + c.param("enquiryCityId"))));
    }

    static List<Object> articles(String category) {
        boolean video = "subv_car".equals(category);
        String name = video ? "视频" : "问答";
        List<Object> l = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            // the third has no cover
            int mode = i == 3 ? 0 : video ? 3 : i;
            l.add(map("title", name + " " + i, "url", StandInServer.base() + "/" + category + "/" + i, "cover_mode", mode,
                    "digg_count", i, "video_duration", video ? 60 * i : 0, "cover_image_list",
                    mode == 0 ? new ArrayList<>() : Arrays.asList(map("url", StandInServer.base() + "/" + category + "/" + i + ".png"))));
        }
        return l;
    }
}
