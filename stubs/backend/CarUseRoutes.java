/*
 * Part of the backend stand-in: the car-use tab and the charge screen (StandInServer). The app's
 * code names no paths for them; these are the stand-in's (base.app.module.caruse.api.CarUseRpc).
 * The rented car is the default car of the asking person's garage (its plate, vin, brand and the
 * mileage it was saved with, "mile" as the add-car page sends it, the range of a full charge); its state is computed
 * from what each request sends (the charge status: the car it names by vin or plate, else the
 * default car): a range of 500 km is a full battery, a charge runs at one percent in 0.9 minutes
 * until the battery is full.
 */
package backend;

import static backend.StandInServer.fail;
import static backend.StandInServer.map;
import static backend.StandInServer.ok;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

final class CarUseRoutes {
    static final int FULL_RANGE_KM = 500;

    private CarUseRoutes() {
    }

    static void register(Map<String, StandInServer.Handler> routes) {
        routes.put("/caruse/car/device", c -> {
            Map<String, Object> car = defaultCar(c);
            if (car == null) return ok();
            String plate = String.valueOf(car.get("plateNo"));
            Object vin = car.get("vin") != null ? car.get("vin") : plate;
            Map<String, Object> rented = map("vinCode", vin, "brandId", car.get("brandId"), "orderId", "LR-" + plate,
                    "rechargeMileage", car.get("mile"),
                    "dBoxDeviceName", System.getProperty("dbox.standin.name", "DBOX-" + plate.replaceAll("\\W", "")));
            return ok("data", rented);
        });
        routes.put("/caruse/car/info", c -> {
            if (c.param("vin") == null) return fail(1000, "缺少车辆识别代码");
            int range = range(c.param("rechargeMileage"));
            int percent = percent(range);
            List<Object> status = new ArrayList<>();
            if (percent < 20) status.add(map("statusCode", 0, "desc", "电量低"));
            Object carMainInfo = map("moduleType", 1, "vehicleEnergyType", 0, "restPowerPercent", percent,
                    "availableMileage", range, "carCondition", map("status", status));
            Object commands = map("moduleType", 2, "commandList", Arrays.asList(
                    command(1, "解锁", 1, 0, 0),
                    command(2, "上锁", 2, 0, 0),
                    command(3, "寻车", 1, 0, 500)));
            Object charge = map("cardType", 1, "title", "充电", "subTitle", "剩余电量 " + percent + "%",
                    "icon", StandInServer.base() + "/static/charge", "jumpUrl", "xjcf://priteren/carcharge",
                    "restPowerPercent", percent, "aviliableMileage", range);
            return ok("data", map("moduleMap", map("carMainInfo", carMainInfo, "dBoxCommand", commands,
                    "carService", map("moduleType", 3, "webCardList", Arrays.asList(charge)))));
        });
        routes.put("/caruse/charge/longrent", c -> {
            if (c.param("vin") == null) return fail(1000, "缺少车辆识别代码");
            return ok("data", charge(range(c.param("rechargeMileage"))));
        });
        routes.put("/caruse/charge/status", c -> {
            Map<String, Object> car = carOf(c, c.param("vin", "plateNo"));
            return car == null || car.get("mile") == null ? ok("data", map("chargingStatus", 0))
                    : ok("data", charge(range(String.valueOf(car.get("mile")))));
        });
    }

    /** The car a request names by vin or plate; a request naming none means the user's default car. */
    static Map<String, Object> carOf(StandInServer.Call c, String vinOrPlate) {
        if (vinOrPlate == null) return defaultCar(c);
        for (Map<String, Object> car : StandInServer.cars(c).values()) {
            if (vinOrPlate.equals(String.valueOf(car.get("vin"))) || vinOrPlate.equals(car.get("plateNo"))) return car;
        }
        return null;
    }

    static Map<String, Object> defaultCar(StandInServer.Call c) {
        Map<String, Object> first = null;
        for (Map<String, Object> car : StandInServer.cars(c).values()) {
            if ("1".equals(car.get("defaultFlag"))) return car;
            if (first == null) first = car;
        }
        return first;
    }

    static int range(String km) {
        return km == null || !km.matches("\\d+(\\.\\d+)?") ? 0 : (int) Double.parseDouble(km);
    }

    static int percent(int range) {
        return Math.min(100, Math.round(range * 100f / FULL_RANGE_KM));
    }

    /** Charging (1) until full, then done (4); volts and amps only while charging. */
    static Map<String, Object> charge(int range) {
        int percent = percent(range);
        boolean full = percent >= 100;
        return map("chargingStatus", full ? 4 : 1, "chargingPercent", percent,
                "restChargingTime", (100 - percent) * 0.9f, "voltage", full ? 0 : 380, "electricity", full ? 0 : 32,
                "weekAveragePowerConsumption", 15.2f, "availableMileage", range);
    }

    /** A control button; its images are plain placeholders (blue, darker when pressed) as data URIs. */
    static Object command(int index, String name, int down, int up, int interval) {
        return map("index", index, "name", name, "normalImg", PNG_NORMAL, "highlitedImg", PNG_PRESSED,
                "actionDown", down, "actionUp", up, "interval", interval);
    }

    static final String PNG_NORMAL = png(0x1B4ACD);
    static final String PNG_PRESSED = png(0x0B2A7D);

    /** A 24 x 24 solid square of the colour, as a data URI. */
    static String png(int rgb) {
        BufferedImage image = new BufferedImage(24, 24, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 24; y++) {
            for (int x = 0; x < 24; x++) image.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return "data:image/png;base64," + Base64.getEncoder().encodeToString(out.toByteArray());
    }
}
