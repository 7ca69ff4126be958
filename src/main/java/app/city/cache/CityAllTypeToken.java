/*
 * Captures RpcBizAllCity as a Gson type, so CityRepository can pass getType() to fromJson when it
 * parses the city asset.
 */
package app.city.cache;

import com.google.gson.reflect.TypeToken;
import com.garvilix.cityselector.dataprovider.chefucity.RpcBizAllCity;

public class CityAllTypeToken extends TypeToken<RpcBizAllCity> {

  public final CityRepository repository;

  public CityAllTypeToken(CityRepository repository) {
    this.repository = repository;
  }
}
