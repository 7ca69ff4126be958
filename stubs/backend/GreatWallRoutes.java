package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The security gateway's paths in the backend stand-in (the great-wall SDK's GreatWallHttp). The
 * scene trace: each trace is kept in order, and the answer is the gateway's success (apiCode 200,
 * data.code 100000) for a trace that has text, else a refusal. Scenes: a small table names each
 * scene's components (the app's lifecycle.Module aliases) and the texts a component is started
 * with; a scene start lists them (100001), an unknown scene has nothing to run (100000). A
 * component's init and result are kept per scene: a component the scene does not list, a result
 * of a component not initialised, or a scene end before every listed component has reported,
 * answers 100003; the scene's end clears what was kept.
 */
public final class GreatWallRoutes {
    static final List<String> TRACES = new ArrayList<>();

    /** The traces kept so far, in order. */
    public static List<String> traces() {
        synchronized (TRACES) {
            return new ArrayList<>(TRACES);
        }
    }

    /** Scene id -> its components in order: id (the Module alias), type, failBehavior. */
    static final Map<String, List<Map<String, Object>>> SCENES = new LinkedHashMap<>();
    /** Component alias -> what its init answers: busiMsg texts and compParams. */
    static final Map<String, Map<String, Object>> COMPONENT_INIT = new LinkedHashMap<>();
    /** Scene id -> components initialised and components that reported a result. */
    static final Map<String, Set<String>> INITIALISED = new LinkedHashMap<>();
    static final Map<String, Map<String, Object>> RESULTS = new LinkedHashMap<>();

    static {
        SCENES.put("velsaza_notice", Arrays.asList(
                StandInServer.map("id", "BOTTOM_DIALOG", "type", 0, "failBehavior", 2)));
        COMPONENT_INIT.put("BOTTOM_DIALOG", StandInServer.map(
                "busiMsg", StandInServer.map("title", Arrays.asList("安全提示"),
                        "cont", Arrays.asList("请确认本次操作由本人进行"), "button", Arrays.asList("确认")),
                "compParams", StandInServer.map()));
    }

    private GreatWallRoutes() {
    }

    static Map<String, Object> answer(int code, String msg, Object... more) {
        Map<String, Object> data = StandInServer.map("code", code, "msg", msg);
        data.putAll(StandInServer.map(more));
        return StandInServer.map("apiCode", 200, "apiMsg", "ok", "data", data);
    }

    /** True when the scene lists a component of that id. */
    static boolean lists(String scene, String component) {
        for (Map<String, Object> c : SCENES.getOrDefault(scene, new ArrayList<>())) {
            if (c.get("id").equals(component)) {
                return true;
            }
        }
        return false;
    }

    static void register(Map<String, StandInServer.Handler> routes) {
        routes.put("/sec/risk-gateway/common/dd_velsaza_trace_upload", c -> {
            Object trace = c.params.get("trace");
            if (trace == null || String.valueOf(trace).trim().isEmpty()) {
                return StandInServer.map("apiCode", 200, "data", StandInServer.map("code", 100001));
            }
            synchronized (TRACES) {
                TRACES.add(String.valueOf(trace));
            }
            return StandInServer.map("apiCode", 200, "data", StandInServer.map("code", 100000));
        });
        routes.put("/sec/risk-gateway/common/dd_velsaza_scene_start", c -> {
            List<Map<String, Object>> components = SCENES.get(c.param("compId"));
            if (components == null) {
                return answer(100000, "no component to run");
            }
            synchronized (SCENES) {
                INITIALISED.remove(c.param("compId"));
                RESULTS.remove(c.param("compId"));
            }
            return answer(100001, "ok", "components", components);
        });
        routes.put("/sec/risk-gateway/common/dd_velsaza_component_init", c -> {
            String scene = c.param("compId");
            String component = c.param("subCompId");
            if (!lists(scene, component)) {
                return answer(100003, "component " + component + " is not in scene " + scene);
            }
            synchronized (SCENES) {
                INITIALISED.computeIfAbsent(scene, k -> new LinkedHashSet<>()).add(component);
            }
            Map<String, Object> init = COMPONENT_INIT.getOrDefault(component, StandInServer.map());
            return answer(100000, "ok", "busiMsg", init.getOrDefault("busiMsg", StandInServer.map()),
                    "compParams", init.getOrDefault("compParams", StandInServer.map()));
        });
        routes.put("/sec/risk-gateway/common/dd_velsaza_component_commit", c -> {
            String scene = c.param("compId");
            String component = c.param("subCompId");
            synchronized (SCENES) {
                if (!INITIALISED.getOrDefault(scene, new LinkedHashSet<>()).contains(component)) {
                    return answer(100003, "component " + component + " was not initialised");
                }
                RESULTS.computeIfAbsent(scene, k -> new LinkedHashMap<>()).put(component, c.param("result"));
            }
            return answer(100000, "ok");
        });
        routes.put("/sec/risk-gateway/common/dd_velsaza_scene_commit", c -> {
            String scene = c.param("compId");
            synchronized (SCENES) {
                Map<String, Object> results = RESULTS.getOrDefault(scene, new LinkedHashMap<>());
                for (Map<String, Object> component : SCENES.getOrDefault(scene, new ArrayList<>())) {
                    // a component of type 1, or whose failBehavior is not 2, does not report
                    boolean reports = !Integer.valueOf(1).equals(component.get("type"))
                            && Integer.valueOf(2).equals(component.get("failBehavior"));
                    if (reports && !results.containsKey(component.get("id"))) {
                        return answer(100003, "component " + component.get("id") + " has not reported");
                    }
                }
                INITIALISED.remove(scene);
                RESULTS.remove(scene);
            }
            return answer(100000, "ok");
        });
    }
}
