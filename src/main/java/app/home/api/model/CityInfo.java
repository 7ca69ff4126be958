/*
 * Holds a single City in a public field, with no behavior.
 */
package app.home.api.model;

import com.garvilix.cityselector.City;

public class CityInfo {
    public City city;
}
