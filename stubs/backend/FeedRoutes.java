/*
 * Part of the backend stand-in: the news feed's outside article service that discovery's video and
 * answer tabs read (StandInServer). A device registers for a token; an article list is answered
 * only for a token handed out (ret 1 otherwise, so the app registers again), with the category's
 * articles, one of them without a cover, which the app leaves out. Also the main screen's service
 * agreement, per person (the number the ticket the app sends names, else that ticket): unconfirmed
 * until that person confirms it, then confirmed in every later answer to them, a later sign-in's
 * too. And the mine tab's entries (the server's configuration of the page: groups of titled links). And the insurance card's quote: the quote page of the city asked.
 * And the home answer's other card types (homeCards), each with the fields its holder binds and the
 * page a tap on it opens.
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
     * The people that have confirmed the service agreement, by the number their ticket names (by
     * ticket for one no sign-in handed out; null for a caller without one: the app signed out sends
     * an empty ticket header).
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
        return AGREED.contains(person(c));
    }

    static synchronized void agree(StandInServer.Call c) {
        AGREED.add(person(c));
    }

    /** The number the caller's ticket names, else the ticket itself. */
    static String person(StandInServer.Call c) {
        return StandInServer.TICKETS.getOrDefault(caller(c), caller(c));
    }

    /** A deleted account's number: whoever signs up with it next has agreed to nothing (privacy documents neither) and has no cars, expenditures, follows, likes or bound third-party accounts. */
    static synchronized void forget(String cell) {
        AGREED.remove(cell);
        PrivacyRoutes.moved(cell, null);
        synchronized (StandInServer.class) {
            for (Map<String, ?> kept : kept()) kept.remove(cell);
        }
    }

    /** What the stand-in keeps by person: garages, expenditures, followed tags, liked news, bound third-party accounts, the numbers signed in with. */
    static List<Map<String, ?>> kept() {
        return Arrays.asList(StandInServer.GARAGES, StandInServer.EXPENDITURES, StandInServer.FOLLOWED_TAGS, StandInServer.LIKED_NEWS,
                LoginRoutes.AUTHS, LoginRoutes.SIGNED_IN_WITH);
    }

    /** A changed number: the person's agreement, signed privacy documents and what is kept by person go with them; the number's former holder's are dropped. */
    static synchronized void moved(String cell, String newCell) {
        AGREED.remove(newCell);
        if (AGREED.remove(cell)) AGREED.add(newCell);
        PrivacyRoutes.moved(cell, newCell);
        synchronized (StandInServer.class) {
            for (Map<String, ?> kept : kept()) {
                kept.remove(newCell);
                if (kept.containsKey(cell)) ((Map<String, Object>) kept).put(newCell, kept.remove(cell));
            }
        }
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
                "title", "服务协议更新", "doc", "请阅读并同意更新后的服务协议。本次更新的主要内容："
                        + "一、增加了违章代缴、上门保养和代驾年检等服务的说明，明确了各项服务的提供方、服务范围和费用构成；"
                        + "二、细化了订单支付、取消、退款和发票开具的规则与时限；三、补充了服务质量争议、车辆损失和理赔的处理流程；"
                        + "四、说明了优惠券、积分和会员权益的获取、使用与有效期；五、更新了账号注销、个人信息查询与更正的方式，"
                        + "以及我们与合作门店共享信息的范围；六、明确了因不可抗力或第三方原因导致服务中断时双方的责任；"
                        + "七、调整了客服受理渠道与投诉处理时限。点击“同意”即表示您已阅读并同意更新后的服务协议。", "linkName", "《服务协议》",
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

    /** How many oil stations are near: two, or one after a test's own call; stop() puts it back. */
    public static int oilStations = 2;

    /** How many gas stations are near: two, or one after a test's own call; stop() puts it back. */
    public static int gasStations = 2;

    /** How many offers the car care store has: four, or fewer after a test's own call; stop() puts it back. */
    public static int maintenanceOffers = 4;

    /**
     * The home answer's cards after the cars, entrance, insurance and expenditure cards
     * (StandInServer.feedCards): one of each other type the home list's card table
     * (feed.card.registry.CardRegistry) reads, with the fields each holder binds; a tap on each
     * opens a page of this server named for the card.
     */
    static List<Object> homeCards() {
        List<Object> cards = new ArrayList<>();
        cards.add(map("cardId", 10001, "dataId", "banner", "cardContent", map("list", Arrays.asList(
                map("id", "b1", "name", "春季保养", "imgUrl", img("banner/1"), "url", page("banner/1"), "buId", "11"),
                map("id", "b2", "name", "洗车特惠", "imgUrl", img("banner/2"), "url", page("banner/2"), "buId", "12")))));
        cards.add(map("cardId", 10004, "dataId", "hotEntry", "cardContent", map("list", Arrays.asList(
                map("id", 1, "buId", 21, "buName", "年检代办", "subTitle", "足不出户", "iconUrl", img("entry/1"), "url", page("entry/1")),
                map("id", 2, "buId", 22, "buName", "违章代缴", "subTitle", "快速处理", "iconUrl", img("entry/2"), "url", page("entry/2"))))));
        cards.add(map("cardId", 10008, "dataId", "hotRecommend", "cardContent", map("list", Arrays.asList(
                map("buId", "31", "name", "轮胎", "imgUrl", img("recommend/1"), "url", page("recommend/1")),
                map("buId", "32", "name", "贴膜", "imgUrl", img("recommend/2"), "url", page("recommend/2"))))));
        cards.add(map("cardId", 10009, "dataId", "allService", "cardTitle", map("title", "优车服务", "url", page("service/all")),
                "cardContent", map("id", "41", "name", "优车服务", "iconUrl", img("service/all"), "entries", Arrays.asList(
                        map("buId", "42", "buName", "代驾", "subTitle", "安全到家", "url", page("service/1")),
                        map("buId", "43", "buName", "挪车", "subTitle", "一键通知", "url", page("service/2"))))));
        cards.add(map("cardId", 10016, "dataId", "allServiceV2", "cardContent", map("id", "51", "name", "车主服务",
                "list", Arrays.asList(
                        map("buId", "52", "buName", "充电", "iconUrl", img("floor/1"), "url", page("floor/1")),
                        map("buId", "53", "buName", "停车", "iconUrl", img("floor/2"), "url", page("floor/2"))))));
        // the maintenance offers open a screen of the app (their adapter opens a route, not a web page)
        cards.add(map("cardId", 10010, "dataId", "carMaintenance", "cardContent", map("list", Arrays.asList(
                map("title", "小保养套餐", "pic", img("maint/1"), "promotionPriceStr", "199", "originalPriceStr", "299",
                        "jumpUrl", "/priteren/car_center"),
                map("title", "空调清洗", "pic", img("maint/2"), "promotionPriceStr", "99", "originalPriceStr", "159",
                        "jumpUrl", "/expenditure/list")))));
        cards.add(map("cardId", 10011, "dataId", "oilStation", "cardContent", map("list", Arrays.asList(
                station("61", "中石化朝阳站", "6.85", "1.2"), station("62", "中石油东城站", "6.90", "2.5")).subList(0, oilStations))));
        cards.add(map("cardId", 10012, "dataId", "gas", "cardTitle", map("title", "附近加气站", "url", page("station/all")),
                "cardContent", map("list", Arrays.asList(
                station("71", "华润燃气站", "4.20", "3.1"), station("72", "昆仑燃气站", "4.35", "4.6")).subList(0, gasStations))));
        cards.add(map("cardId", 10017, "dataId", "maintenance", "cardContent", map("storeName", "小桔养车（朝阳区国贸CBD旗舰店）",
                "distance", "2.3km", "couponMsg", "新人立减30元，再送洗车券一张", "list", Arrays.asList(
                        maintBanner(1), maintBanner(2), maintBanner(3), maintBanner(4)).subList(0, maintenanceOffers))));
        cards.add(map("cardId", 10018, "dataId", "usedCars", "cardContent", map("list", Arrays.asList(
                map("imgUrl", img("cars/1"), "tag", "准新车", "carName", "大众 朗逸 2021款", "type", "ershouche",
                        "yuegong", map("rmb", "1999", "des", "月供"), "url", page("cars/1")),
                map("imgUrl", img("cars/2"), "carName", "丰田 卡罗拉 2022款", "type", "xinche",
                        "yuegong", map("rmb", "2599", "des", "月供"), "url", page("cars/2"))))));
        return cards;
    }

    static String page(String name) {
        return StandInServer.base() + "/home/" + name;
    }

    static String img(String name) {
        return StandInServer.base() + "/static/" + name + ".png";
    }

    static Map<String, Object> station(String id, String name, String price, String km) {
        return map("stationId", id, "stationName", name, "didiPrice", price, "didiPriceDisplay", price,
                "didiDiscountDisplay", "省0.50", "distance", km, "orderCount30", "120", "tagDisplay", "优惠",
                "url", page("station/" + id));
    }

    static Map<String, Object> maintBanner(int position) {
        return map("position", position, "title", "养车 " + position, "picUrl", img("store/" + position),
                "jumpUrl", page("store/" + position));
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
