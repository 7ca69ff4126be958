/*
 * Plain serializable record for one selectable style; showModels keys a list of these by serialId.
 */
package com.garmetro.garvilix.priteren.brand;

import java.io.Serializable;

public class CarModel implements Serializable {
    public long serialId;
    public long styleId;
    public String modelName;
    public int year;
    public float volume;
    public long market_time;
    public int version;
}
