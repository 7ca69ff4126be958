/*
 * Gson model for the open-city list response: the cities under "citys" and the "all" flag.
 */
package app.city.cache;

import com.google.gson.annotations.SerializedName;
import com.garvilix.cityselector.dataprovider.chefucity.RpcBizCity;

import java.util.ArrayList;

public class CityListResponse {

  @SerializedName("citys")
  public ArrayList<RpcBizCity> cityArrayList;

  @SerializedName("all")
  public boolean isCountryAllOpen;

}
