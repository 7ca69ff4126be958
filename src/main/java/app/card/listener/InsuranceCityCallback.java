/*
 * City callback for the insurance form that turns a returned InsuranceCity into an RpcLocation and
 * binds it to the view holder.
 */
package app.card.listener;

import com.garvilix.cube.adapter.location.InsuranceCity;
import com.gardenor.card.framework.cardimpl.FeedInsuranceEditCard.MyViewHolder;
import com.gardenor.card.framework.cardimpl.FeedInsuranceEditCard.RpcLocation;

import app.util4.ToastUtils;
import app.router.spi.CityService;

public class InsuranceCityCallback implements CityService.CityListener<InsuranceCity> {

    public final MyViewHolder holder;

    public InsuranceCityCallback(MyViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onCity(InsuranceCity rpcCity) {
        // A null city shows a short toast saying the city does not support the current vehicle
        // type, and the holder keeps its previous location.
        if (rpcCity == null) {
            ToastUtils.showShortToast("该城市不支持当前车辆类型");
            return;
        }
        // The name, id and platFirstName are copied field by field, with platFirstName landing in
        // plateFirstName.
        RpcLocation city = new RpcLocation();
        city.cityName = rpcCity.name;
        city.cityId = rpcCity.id;
        city.plateFirstName = rpcCity.platFirstName;
        holder.bindLocation(city);
    }
}
