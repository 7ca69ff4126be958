/*
 * Builds per-user cache keys for car-life data. Each key joins a shared prefix, a fixed data name
 * and the current uid with no separators, so each user's entries stay apart.
 */
package car.life.cache;

import app.router.spi.AppStateDelegate;

/**
 * 车生活
 */
public class CarLifeCacheKeys {

    public static final String cachePrefix =
            "car_life_Discovery";

    /**
     * With a uid of 42 this yields "car_life_Discoverywz_car_info42". The uid is read on every
     * call, so keys change when the signed-in user changes.
     */
    public static String wzCarInfoKey() {
        return cachePrefix + "wz_car_info" + AppStateDelegate.getInstance().getUid();
    }

    public static String lifeOcrInfoKey() {
        return cachePrefix + "car_life_ocr_info" + AppStateDelegate.getInstance().getUid();
    }

    public static String insuranceInfoKey() {
        return cachePrefix + "car_insurance_info" + AppStateDelegate.getInstance().getUid();
    }

    public static String evalueInfoKey() {
        return cachePrefix + "car_evalue_info" + AppStateDelegate.getInstance().getUid();
    }

    public static String basicInfoKey() {
        return cachePrefix + "car_basic_info" + AppStateDelegate.getInstance().getUid();
    }

}
