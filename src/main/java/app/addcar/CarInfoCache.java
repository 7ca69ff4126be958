/*
 * Keeps the user's car list and per-plate side data in memory, backed by AmConfig storage keyed by
 * CarLifeCacheKeys. Each public method is synchronized on the instance, so calls from different
 * callbacks do not interleave. The car list is loaded from storage on first read and written back
 * asynchronously after each change. Insurance data is read through and written through per plate,
 * images are written through with putString, and wz data stays in memory only. setBasicInfo also
 * sends a local "data_change_action" broadcast.
 */
package app.addcar;

import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didichuxing.didiam.bizcarcenter.CarValuationInfo;
import com.garvilix.cube.adapter.priteren.CarBasicInfo;
import com.garvilix.cube.adapter.priteren.CarInfoItem;
import com.garvilix.cube.adapter.priteren.CarInsuranceInfo;
import com.garvilix.cube.adapter.priteren.WzCarInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.priteren.info.CarInfoProvider;
import app.priteren.info.InsuranceRecord;
import app.config3.AmConfig;
import app.lifecycle.ComponentLifecycle;
import app.lifecycle.LazySingleton;
import app.router.spi.AppStateDelegate;
import car.life.cache.CarLifeCacheKeys;

public final class CarInfoCache implements CarInfoProvider, ComponentLifecycle {
    public static LazySingleton<CarInfoCache> holder = new CarInfoCacheFactory();

    public static CarInfoCache getInstance() {
        return holder.get();
    }

    /**
     * Null until loaded. getBasicInfo fills it from storage only when the stored list has at least
     * one item.
     */
    public CarBasicInfo basicInfo;
    /**
     * The per-plate maps are keyed by plateNo. A key mapped to null counts as cleared:
     * getWzCarInfo and getInsuranceInfo return null for it.
     */
    public HashMap<String, WzCarInfo> wzInfoMap = new HashMap<>();
    public HashMap<String, CarValuationInfo> valuationMap = new HashMap<>();
    public HashMap<String, CarInsuranceInfo> insuranceMap = new HashMap<>();
    public HashMap<String, String> imageMap = new HashMap<>();

    public CarInfoCache() {
    }

    @Override
    public void init() {

    }

    @Override
    public synchronized void destroy() {
        basicInfo = null;
        wzInfoMap.clear();
        valuationMap.clear();
        imageMap.clear();
    }

    @Override
    public synchronized CarBasicInfo getBasicInfo() {
        // A stored list with no items is not kept in memory, so each call reads storage again
        // until a non-empty list exists.
        if (basicInfo == null) {
            Object obj = AmConfig.getInstance().getObject(CarLifeCacheKeys.basicInfoKey());
            if (obj instanceof CarBasicInfo) {
                CarBasicInfo carBasicInfo = (CarBasicInfo) obj;
                if (carBasicInfo.items != null && carBasicInfo.items.size() > 0) {
                    basicInfo = carBasicInfo;
                }
            }
        }
        return basicInfo;
    }

    public synchronized int getCarCount() {
        CarBasicInfo carBasicInfo = getBasicInfo();
        if (carBasicInfo != null && carBasicInfo.items != null) {
            // Returns 0 when neither memory nor storage has a non-empty list.
            return carBasicInfo.items.size();
        }
        return 0;
    }

    @Override
    public synchronized CarInfoItem getCarInfoItem(String plateNo) {
        if (TextUtils.isEmpty(plateNo)) {
            return null;
        }
        CarBasicInfo carBasicInfo = getBasicInfo();
        if (carBasicInfo != null && carBasicInfo.items != null) {
            // Linear scan over the list. If two items share a plate, the first one wins.
            for (CarInfoItem item : carBasicInfo.items) {
                if (TextUtils.equals(item.plateNo, plateNo)) {
                    return item;
                }
            }
        }
        return null;
    }

    @Override
    public synchronized void setBasicInfo(CarBasicInfo info) {
        // A null argument leaves the field, the broadcast and storage untouched.
        if (info == null) {
            return;
        }
        basicInfo = info;
        // The broadcast is sent after the field is assigned, so anything calling getBasicInfo in
        // response gets the new list.
        LocalBroadcastManager.getInstance(AppStateDelegate.getInstance().getAppContext())
                .sendBroadcast(new Intent("data_change_action"));
        AmConfig.getInstance().putObjectAsync(CarLifeCacheKeys.basicInfoKey(), info);
    }

    @Override
    public synchronized WzCarInfo getWzCarInfo(String plateNo) {
        if (TextUtils.isEmpty(plateNo)) {
            return null;
        }
        if (wzInfoMap.containsKey(plateNo)) {
            return wzInfoMap.get(plateNo);
        }
        return null;
    }

    @Override
    public synchronized CarInsuranceInfo getInsuranceInfo(String plateNo) {
        if (TextUtils.isEmpty(plateNo)) {
            return null;
        }
        // A plate that is present but mapped to null, as after clearInsurance, returns null here
        // without reading storage.
        if (insuranceMap.containsKey(plateNo)) {
            return insuranceMap.get(plateNo);
        }
        // The storage key is insuranceInfoKey() followed by the plate. A hit is put into the map,
        // so later calls skip storage.
        Object obj = AmConfig.getInstance().getObject(CarLifeCacheKeys.insuranceInfoKey() + plateNo);
        if (obj instanceof CarInsuranceInfo) {
            CarInsuranceInfo info = (CarInsuranceInfo) obj;
            insuranceMap.put(plateNo, info);
            return info;
        }
        return null;
    }

    public synchronized void clearInsurance(String plateNo) {
        if (TextUtils.isEmpty(plateNo)) {
            return;
        }
        // Putting null instead of removing the key makes getInsuranceInfo return null without
        // going to storage while the async removal is still pending.
        insuranceMap.put(plateNo, null);
        AmConfig.getInstance().removeAsync(CarLifeCacheKeys.insuranceInfoKey() + plateNo);
    }

    public synchronized void clearWzInfo(String plateNo) {
        if (TextUtils.isEmpty(plateNo)) {
            return;
        }
        // Marks the plate as cleared. getWzCarInfo returns null for it until saveWzInfo stores new
        // data.
        wzInfoMap.put(plateNo, null);
    }

    public synchronized void addCar(CarInfoItem car) {
        if (car == null) {
            return;
        }
        CarBasicInfo info = getBasicInfo();
        // With no list yet, a new list is created that holds only this car.
        if (info == null || info.items == null) {
            info = new CarBasicInfo();
            info.items = new ArrayList<>();
            info.items.add(car);
        } else {
            List<CarInfoItem> items = info.items;
            // An existing entry with the same plate is removed first, so adding that car again
            // moves it to the front instead of duplicating it. Example: [A, B, C] plus a new B
            // gives [B, A, C].
            for (int i = 0; i < items.size(); i++) {
                if (TextUtils.equals(items.get(i).plateNo, car.plateNo)) {
                    items.remove(i);
                    break;
                }
            }
            info.items.add(0, car);
        }
        // No broadcast is sent here, unlike setBasicInfo. The list is only stored again.
        basicInfo = info;
        AmConfig.getInstance().putObjectAsync(CarLifeCacheKeys.basicInfoKey(), info);
    }

    public synchronized void removeCar(String plateNo) {
        if (TextUtils.isEmpty(plateNo)) {
            return;
        }
        CarBasicInfo info = getBasicInfo();
        // Only the first matching item is dropped. The wz and valuation entries for the plate are
        // removed as well, while its insurance and image entries stay.
        if (info != null && info.items != null) {
            List<CarInfoItem> items = info.items;
            for (int i = 0; i < items.size(); i++) {
                if (TextUtils.equals(items.get(i).plateNo, plateNo)) {
                    items.remove(i);
                    break;
                }
            }
        }
        wzInfoMap.remove(plateNo);
        valuationMap.remove(plateNo);
        basicInfo = info;
        AmConfig.getInstance().putObjectAsync(CarLifeCacheKeys.basicInfoKey(), info);
    }

    public synchronized void saveWzInfo(String plateNo, WzCarInfo info) {
        if (TextUtils.isEmpty(plateNo) || info == null) {
            return;
        }
        wzInfoMap.put(plateNo, info);
    }

    public synchronized void saveInsurance(String plateNo, CarInsuranceInfo info) {
        if (TextUtils.isEmpty(plateNo) || info == null) {
            return;
        }
        // Before the entry is replaced, the previous entry's individual, card-evaluation and
        // dealer prices are copied into the old fields of the incoming object, which is changed in
        // place. Example: an old individualPrice of 100 and a new one of 120 leave the new info
        // with individualPrice 120 and oldIndividaulPrice 100.
        CarInsuranceInfo old = insuranceMap.get(plateNo);
        if (old != null) {
            info.oldIndividaulPrice = old.individualPrice;
            info.oldCardEvaluationPrice = old.cardEvaluationPrice;
            info.oldDealerPrice = old.dealerPrice;
        }
        insuranceMap.put(plateNo, info);
        AmConfig.getInstance().putObjectAsync(CarLifeCacheKeys.insuranceInfoKey() + plateNo, info);
    }

    public synchronized void updateInsuranceDates(String plateNo, int vehicleType, int accident,
                                                  InsuranceRecord compelRecord, InsuranceRecord businessRecord) {
        if (TextUtils.isEmpty(plateNo)) {
            return;
        }
        CarInsuranceInfo info = insuranceMap.get(plateNo);
        // Only an entry already in memory is updated. A plate with no cached insurance info is
        // skipped, and storage is not read.
        if (info == null) {
            return;
        }
        info.vehicleType = vehicleType;
        info.accident = accident;
        // A null record leaves that date alone. Otherwise date, manualAdd and willExpire are
        // copied field by field into the cached record, which is created first if it is missing.
        if (compelRecord != null) {
            if (info.compelApplyExpirationDate == null) {
                info.compelApplyExpirationDate = new InsuranceRecord();
            }
            info.compelApplyExpirationDate.date = compelRecord.date;
            info.compelApplyExpirationDate.manualAdd = compelRecord.manualAdd;
            info.compelApplyExpirationDate.willExpire = compelRecord.willExpire;
        }
        if (businessRecord != null) {
            if (info.businessApplyExpirationDate == null) {
                info.businessApplyExpirationDate = new InsuranceRecord();
            }
            info.businessApplyExpirationDate.date = businessRecord.date;
            info.businessApplyExpirationDate.manualAdd = businessRecord.manualAdd;
            info.businessApplyExpirationDate.willExpire = businessRecord.willExpire;
        }
        // The same object is put back, and the async write persists the changes.
        insuranceMap.put(plateNo, info);
        AmConfig.getInstance().putObjectAsync(CarLifeCacheKeys.insuranceInfoKey() + plateNo, info);
    }

    public synchronized void saveCarImage(String plateNo, String bitmap) {
        if (TextUtils.isEmpty(plateNo) || TextUtils.isEmpty(bitmap)) {
            return;
        }
        imageMap.put(plateNo, bitmap);
        // The image string is written to memory and to storage under lifeOcrInfoKey() plus the
        // plate, using putString rather than an async put.
        AmConfig.getInstance().putString(CarLifeCacheKeys.lifeOcrInfoKey() + plateNo, bitmap);
    }

    public synchronized String getCarImage(String plateNo) {
        if (TextUtils.isEmpty(plateNo)) {
            // A missing plate, or an empty cached value, falls back to "test.jpg", so this method
            // never returns null from these branches.
            return "test.jpg";
        }
        if (imageMap.containsKey(plateNo)) {
            String url = imageMap.get(plateNo);
            return TextUtils.isEmpty(url) ? "test.jpg" : url;
        }
        // The storage read also defaults to "test.jpg". Whatever it returns is cached, so later
        // calls for this plate skip storage.
        String url = AmConfig.getInstance().getString(CarLifeCacheKeys.lifeOcrInfoKey() + plateNo, "test.jpg");
        imageMap.put(plateNo, url);
        return url;
    }

    public synchronized String getLastPlateNo() {
        CarBasicInfo info = getBasicInfo();
        if (info != null && info.items != null && info.items.size() > 0) {
            // Takes the plate of the item at the end of the list, the end opposite to where addCar
            // inserts. Returns an empty string, not null, when there are no cars.
            return info.items.get(info.items.size() - 1).plateNo;
        }
        return "";
    }
}
