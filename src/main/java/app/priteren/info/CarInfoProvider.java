package app.priteren.info;

import com.garvilix.cube.adapter.priteren.CarBasicInfo;
import com.garvilix.cube.adapter.priteren.CarInfoItem;
import com.garvilix.cube.adapter.priteren.CarInsuranceInfo;
import com.garvilix.cube.adapter.priteren.WzCarInfo;

/**
 * Car Info Provider
 *
 */
public interface CarInfoProvider {

    /**
     * Reached through CarInfoFacade, which locks around the getters but not around setBasicInfo.
     * Implementations must allow a set to run during a get.
     */
    CarBasicInfo getBasicInfo();

    void setBasicInfo(CarBasicInfo carBasicInfo);

    /**
     * Get Car Info
     *
     * @param licenseNo the input license number
     * @return the CarInfoItem containing car info
     */
    CarInfoItem getCarInfoItem(String licenseNo);

    /**
     * Get Insurance Info
     *
     * @param licenseNo the input license number
     * @return the CarInsuranceInfo containing insurance info
     */
    CarInsuranceInfo getInsuranceInfo(String licenseNo);

    /**
     * Get Wz Car Info
     *
     * @param licenseNo the input license number
     * @return the WzCarInfo
     */
    WzCarInfo getWzCarInfo(String licenseNo);
}
