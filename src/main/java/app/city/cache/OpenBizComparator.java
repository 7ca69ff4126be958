/*
 * Orders cities with openBizForWrapper set before those without, and treats two of the same kind
 * as equal, so a stable sort keeps their earlier order.
 */
package app.city.cache;

import com.garvilix.cityselector.dataprovider.chefucity.RpcBizCity;

import java.util.Comparator;

public class OpenBizComparator implements Comparator<RpcBizCity> {

  public final CityRepository repository;

  public OpenBizComparator(CityRepository repository) {
    this.repository = repository;
  }

  @Override
  public int compare(RpcBizCity cityOne, RpcBizCity cityTwo) {
    if (cityOne.openBizForWrapper) {
      if (cityTwo.openBizForWrapper) {
        return 0;
      }

      return -1;
    }

    if (cityTwo.openBizForWrapper) {
      return 1;
    }


    return 0;
  }
}
