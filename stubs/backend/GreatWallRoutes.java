package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The security gateway's scene-trace path in the backend stand-in (the great-wall SDK's
 * GreatWallHttp.TraceApi): each trace is kept in order, and the answer is the gateway's success
 * (apiCode 200, data.code 100000) for a trace that has text, else a refusal.
 */
public final class GreatWallRoutes {
    static final List<String> TRACES = new ArrayList<>();

    /** The traces kept so far, in order. */
    public static List<String> traces() {
        synchronized (TRACES) {
            return new ArrayList<>(TRACES);
        }
    }

    private GreatWallRoutes() {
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
    }
}
