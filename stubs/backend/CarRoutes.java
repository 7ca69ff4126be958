/*
 * Part of the backend stand-in: the car centre's paths beyond the garage (StandInServer). A car's
 * style is looked up in the stand-in's brand table; insurance dates added for a plate are kept and
 * answered back; the insurance cities are the open cities grouped by letter, each with its plate's
 * first characters. Reading a driving licence from its photo is an OCR engine, not rebuilt: a photo
 * that comes is answered as not recognized, so the app takes its path of typing the car in.
 */
package backend;

import static backend.StandInServer.fail;
import static backend.StandInServer.map;
import static backend.StandInServer.ok;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class CarRoutes {
    static final Map<String, Map<String, Object>> INSURANCE = new LinkedHashMap<>();

    private CarRoutes() {
    }

    /** The plate's first characters of each open city (by the stand-in's city id). */
    static final String[] PLATES = {"", "京A", "沪A", "粤A", "粤B", "浙A", "川A", "贵E"};

    static void register(Map<String, StandInServer.Handler> routes) {
        routes.put("/autohub/insurance/city/list", CarRoutes::insuranceCities);
        CarUseRoutes.register(routes);
        routes.put("/chefu/car/ocr/driverlicence", FaceRoutes::recognizeLicence);
        routes.put("/car/vehicle/carStyle/detail", c -> style(c.param("styleId")));
        routes.put("/chefu/insurance/add", c -> {
            String plate = c.param("ugcPlateNo");
            if (plate == null) return fail(1000, "缺少车牌号");
            INSURANCE.computeIfAbsent(plate, k -> new LinkedHashMap<>()).putAll(c.params);
            return ok();
        });
        routes.put("/chefu/insurance/info", c -> {
            String plate = c.param("ugcPlateNo");
            if (plate == null) return fail(1000, "缺少车牌号");
            Map<String, Object> kept = INSURANCE.getOrDefault(plate, new LinkedHashMap<>());
            Object regTime = c.param("regTime") != null ? c.param("regTime") : kept.get("regTime");
            return ok("data", map("ugcPlateNo", plate, "regTime", regTime,
                    "vehicleType", kept.getOrDefault("vehicleType", 0), "accident", kept.getOrDefault("accident", 0),
                    "compelApplyExpirationDate", date(kept.get("compelApplyExpirationDate")),
                    "businessApplyExpirationDate", date(kept.get("businessApplyExpirationDate")),
                    // no inspection date is kept (no page sends one): the inspection card shows this note
                    "motMemo", "暂无年检记录"));
        });
    }

    /** The open cities where insurance is sold, for the use type asked (01 private, 02 other), by letter. */
    static Map<String, Object> insuranceCities(StandInServer.Call c) {
        String use = c.param("vehicleUseType");
        if (use == null) return fail(1000, "缺少车辆使用性质");
        Map<String, List<Object>> groups = new TreeMap<>();
        for (Object[] city : StandInServer.CITIES) {
            String letter = ((String) city[2]).substring(0, 1).toUpperCase();
            String plate = PLATES[((Long) city[0]).intValue()];
            groups.computeIfAbsent(letter, k -> new ArrayList<>()).add(map("id", String.valueOf(city[0]),
                    "cityid", city[0], "name", city[1], "firstLetter", letter, "plateFirstName", plate,
                    "isDynamic", false));
        }
        List<Object> result = new ArrayList<>();
        for (List<Object> cities : groups.values()) result.add(map("cities", cities));
        return ok("result", result);
    }

    static Map<String, Object> date(Object date) {
        return date == null ? null : map("date", date, "manualAdd", true);
    }

    /** The model names of a serial's two styles, 1 and 2 (the app puts brand, serial and year before them). */
    static final String[] STYLE_NAMES = {"1.5T 舒适型", "2.0T 豪华型"};

    /** A style id is its serial's id times 100 plus 1 or 2 (see StandInServer.styles). */
    static Map<String, Object> style(String styleId) {
        long id = styleId == null || !styleId.matches("\\d+") ? 0 : Long.parseLong(styleId);
        for (Object[] b : StandInServer.BRANDS) {
            for (Object[] s : (Object[][]) b[3]) {
                if ((Long) s[0] == id / 100 && (id % 100 == 1 || id % 100 == 2)) {
                    return ok("data", map("brandId", b[0], "serialId", String.valueOf(s[0]), "styleYear", "2023",
                            "styleName", STYLE_NAMES[(int) (id % 100) - 1]));
                }
            }
        }
        return fail(1003, "没有这个车款：" + styleId);
    }
}
