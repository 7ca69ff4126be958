/*
 * Serializable holder tying a chosen Brand and CarModel to a series name.
 */
package com.garmetro.garvilix.priteren;

import com.garmetro.garvilix.priteren.brand.Brand;
import com.garmetro.garvilix.priteren.brand.CarModel;

import java.io.Serializable;

public class CarInfo implements Serializable {

    public Brand brand;
    public CarModel model;
    public String serialName;
}
