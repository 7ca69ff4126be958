/*
 * Forwards car-info reads and writes to one CarInfoProvider chosen at construction, shared through
 * getInstance. The constructor asks ServiceUtils.loadFirst for a CarInfoProviderSource and keeps
 * its provider. With no source, every getter returns null and setBasicInfo does nothing. Getters
 * are synchronized on the facade, so only one getter call reaches the delegate at a time.
 */
package app.priteren.info;

import com.garvilix.cube.adapter.priteren.CarBasicInfo;
import com.garvilix.cube.adapter.priteren.CarInfoItem;
import com.garvilix.cube.adapter.priteren.CarInsuranceInfo;
import com.garvilix.cube.adapter.priteren.WzCarInfo;

import app.lifecycle.LazySingleton;
import app.util5.ServiceUtils;

/**
 * Source of Car Info
 *
 */
public final class CarInfoFacade implements CarInfoProvider {

    /**
     * Public and non-final, so it can be replaced after construction; each method reads it at call
     * time.
     */
    public CarInfoProvider delegate;

    public static LazySingleton<CarInfoFacade> factory = new CarInfoFacadeFactory();

    public static CarInfoFacade getInstance() {
        return factory.get();
    }

    public CarInfoFacade() {
        CarInfoProviderSource source = ServiceUtils.loadFirst(CarInfoProviderSource.class);
        if (source != null) {
            delegate = source.getProvider();
        }
    }

    @Override
    public synchronized CarBasicInfo getBasicInfo() {
        if (delegate == null) {
            return null;
        } else {
            return delegate.getBasicInfo();
        }
    }

    @Override
    public void setBasicInfo(CarBasicInfo carBasicInfo) {
        // A local copy keeps the null check and the call on the same reference even if the field
        // changes; this setter is not synchronized.
        CarInfoProvider delegate = this.delegate;
        if (delegate != null) {
            delegate.setBasicInfo(carBasicInfo);
        }
    }

    @Override
    public synchronized CarInfoItem getCarInfoItem(String licenseNo) {
        if (delegate == null) {
            return null;
        } else {
            return delegate.getCarInfoItem(licenseNo);
        }
    }

    @Override
    public synchronized CarInsuranceInfo getInsuranceInfo(String licenseNo) {
        if (delegate == null) {
            return null;
        } else {
            return delegate.getInsuranceInfo(licenseNo);
        }
    }

    @Override
    public synchronized WzCarInfo getWzCarInfo(String licenseNo) {
        if (delegate == null) {
            return null;
        } else {
            return delegate.getWzCarInfo(licenseNo);
        }
    }

}
