/*
 * Serializable holder pairing a series name with a Brand and a CarModel, with no behaviour of its
 * own.
 */
package com.didichuxing.didiam.bizcarcenter;

import com.didichuxing.didiam.bizcarcenter.brand.Brand;
import com.didichuxing.didiam.bizcarcenter.brand.CarModel;

import java.io.Serializable;

public class CarInfo implements Serializable {
    public String serialName;
    public Brand brand;
    public CarModel model;
}
