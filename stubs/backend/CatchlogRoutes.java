package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The catch-data server's paths in the backend stand-in: /catchlog/upload and /catchlog/tree keep
 * each upload (its JSON fields) under its path.
 */
public final class CatchlogRoutes {
    static final List<Map<String, Object>> UPLOADS = new ArrayList<>();

    private CatchlogRoutes() {
    }

    static void install(Map<String, StandInServer.Handler> routes) {
        routes.put("/catchlog/upload", c -> keep("/catchlog/upload", c.params));
        routes.put("/catchlog/tree", c -> keep("/catchlog/tree", c.params));
    }

    /** The uploads kept so far, oldest first. */
    public static List<Map<String, Object>> uploads() {
        synchronized (UPLOADS) {
            return new ArrayList<>(UPLOADS);
        }
    }

    static Map<String, Object> keep(String path, Map<String, Object> params) {
        Map<String, Object> upload = new LinkedHashMap<>(params);
        upload.put("path", path);
        synchronized (UPLOADS) {
            UPLOADS.add(upload);
        }
        return StandInServer.ok();
    }
}
