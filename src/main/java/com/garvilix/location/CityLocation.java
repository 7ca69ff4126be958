/*
 * Serializable holder pairing a numeric city id with its name.
 */
package com.garvilix.location;

import java.io.Serializable;

public class CityLocation implements Serializable {

    public int cityId;

    public String name;

}
