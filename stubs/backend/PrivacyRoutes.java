/*
 * Part of the backend stand-in (the privacy server can't be had): the privacy documents a user is
 * asked to sign. The app's pop-list requests carry no scene, only the common fields (token,
 * caller, app); the answer maps each scene the app shows a document for to that document's id
 * (scene_map), and lists in doc_map the documents that this user (the number the request's token
 * names, as the service agreement is kept, else the token; without one its caller) has not signed
 * yet (popList) or has signed (signedPopList). Signing and unsigning are kept per user, so what a
 * user signed is listed back, a later sign-in's token too.
 */
package backend;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class PrivacyRoutes {
    /** The privacy service's path under its host (PrivacyRequestManager's online host). */
    static final String BASE = "/gulfstream/confucius/api/privacy/app/";

    /**
     * The scenes the app asks for, each with its document: the signed-in splash ("rentcar_app")
     * and the sign-in check (the app's package name).
     */
    static final String[][] DOCS = {
            {"rentcar_app", "rentcar_app_v1", "租车服务协议更新", "为继续使用租车服务，请阅读并同意更新后的协议。本次更新的主要内容："
                    + "一、补充了车辆预订、取还车、续租及提前还车的规则，明确了超时还车、超出里程和燃油差额的计费方式；"
                    + "二、细化了押金与违章押金的冻结、扣除和退还时限，以及违章信息的查询与处理流程；"
                    + "三、增加了车辆损坏、事故与保险理赔的责任划分及处理流程；四、更新了订单取消、改期及退款的规则；"
                    + "五、说明了为完成预订、身份核验和投保，我们收集和使用的个人信息的种类、目的与保存期限，"
                    + "以及您查询、更正、删除个人信息和撤回同意的方式。点击“同意”即表示您已阅读并同意更新后的协议。"},
            {"com.garmetro.garvilix", "app_privacy_v1", "隐私政策更新", "我们更新了隐私政策，请阅读并同意后继续使用。"}};

    /** user + " " + document id of each signed document */
    static final Set<String> SIGNED = new LinkedHashSet<>();

    private PrivacyRoutes() {
    }

    static void register(Map<String, StandInServer.Handler> routes) {
        routes.put(BASE + "popList", c -> popList(c, false));
        routes.put(BASE + "signedPopList", c -> popList(c, true));
        routes.put(BASE + "sign", c -> sign(c, true));
        routes.put(BASE + "unsign", c -> sign(c, false));
    }

    static String user(StandInServer.Call c) {
        String token = c.param("token"), user = token != null ? StandInServer.TICKETS.getOrDefault(token, token) : c.param("caller");
        return user == null ? "" : user;
    }

    /** A changed number takes the documents its person signed (newCell null: a deleted account's go with it). */
    static synchronized void moved(String cell, String newCell) {
        for (String[] d : DOCS) {
            SIGNED.remove(newCell + " " + d[1]);
            if (SIGNED.remove(cell + " " + d[1]) && newCell != null) SIGNED.add(newCell + " " + d[1]);
        }
    }

    static Map<String, Object> popList(StandInServer.Call c, boolean signed) {
        Map<String, Object> scenes = new LinkedHashMap<>();
        Map<String, Object> docs = new LinkedHashMap<>();
        for (String[] d : DOCS) {
            scenes.put(d[0], d[1]);
            if (SIGNED.contains(user(c) + " " + d[1]) == signed) {
                docs.put(d[1], StandInServer.map("doc_id", d[1], "title", d[2], "content", d[3],
                        "link_text", "《" + d[2] + "》", "link_url", StandInServer.base() + "/privacy/" + d[1],
                        "cancel_text", "不同意", "submit_text", "同意"));
            }
        }
        return StandInServer.ok("data", StandInServer.map("scene_map", scenes, "doc_map", docs));
    }

    static Map<String, Object> sign(StandInServer.Call c, boolean sign) {
        String doc = c.param("doc_id");
        for (String[] d : DOCS) {
            if (d[1].equals(doc)) {
                if (sign) {
                    SIGNED.add(user(c) + " " + doc);
                } else {
                    SIGNED.remove(user(c) + " " + doc);
                }
                return StandInServer.ok();
            }
        }
        return StandInServer.fail(404, "没有这份协议：" + doc);
    }
}
