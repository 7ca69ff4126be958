/*
 * Orders cities by the natural order of their group field; CityRepository applies it first, so the
 * later stable sort keeps group order within each part.
 */
package app.city.cache;

import com.garvilix.cityselector.dataprovider.chefucity.RpcBizCity;

import java.util.Comparator;

public class GroupComparator implements Comparator<RpcBizCity> {

  public final CityRepository repository;

  public GroupComparator(CityRepository repository) {
    this.repository = repository;
  }

  @Override
  public int compare(RpcBizCity cityOne, RpcBizCity cityTwo) {
    return cityOne.group.compareTo(cityTwo.group);
  }
}
