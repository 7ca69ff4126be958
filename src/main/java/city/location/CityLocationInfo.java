/*
 * Plain data holder that CityLocationListener and LbsResponseCallback fill in and pass to
 * CityLocationCallback. errorCode is 0 for a server reply, 1 for an RPC failure and 2 for a
 * location error, and toString leaves it out.
 */
package city.location;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

public class CityLocationInfo {

    /**
     * 滴滴定位信息，可能为null
     */
    public DIDILocation location;

    /**
     * 城市id，-1 代表未定位
     */
    public long cityId;

    /**
     * 缓存的cityId，可能为-1，代表无缓存
     */
    public long cachedCityId;

    /**
     * 城市名称，可能为空串
     */
    public String cityName;

    /**
     * 城市业务是否开通
     */
    public boolean cityBizOpen;

    /**
     * 是否定位失败
     */
    public boolean locationFailed;

    /**
     * 错误码
     */
    public int errorCode;

    @Override
    public String toString() {
        return location + " , " + cityId + " ， " + cachedCityId
                + " , " + cityName + " , "
                + cityBizOpen + " , " + locationFailed;
    }
}
