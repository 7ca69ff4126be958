/*
 * Plain serializable record of one car model; showCarModels keys its cache by serialId.
 */
package com.didichuxing.didiam.bizcarcenter.brand;

import java.io.Serializable;

public class CarModel implements Serializable {

    public int version;
    public String serialId;
    public int year;
    public String modelName;
    public float volume;
    public String styleId;
    public long market_time;

}
