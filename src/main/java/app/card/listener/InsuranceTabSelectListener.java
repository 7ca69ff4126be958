/*
 * Status callback that stores the service type reported by the city service, rechecks
 * availability, sets whether the car counts as private and then refreshes the car type.
 */
package app.card.listener;

import com.gardenor.card.framework.cardimpl.FeedInsuranceEditCard.MyViewHolder;

import app.router.spi.CityService;

public class InsuranceTabSelectListener implements CityService.StatusCallback {

    public final MyViewHolder holder;

    public InsuranceTabSelectListener(MyViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onStatus(int status) {
        MyViewHolder.setServiceType(holder, status);
        MyViewHolder.checkServiceAvailability(holder);
        // Statuses 0, 1 and 3 mark a private car and status 2 a non-private one; any other value
        // leaves the previous flag unchanged.
        switch (status) {
            case 0:
            case 1:
                MyViewHolder.setPrivateCar(holder, true);
                break;
            case 2:
                MyViewHolder.setPrivateCar(holder, false);
                break;
            case 3:
                MyViewHolder.setPrivateCar(holder, true);
                break;
            default:
                break;
        }
        // The car type is refreshed last, so it sees both the new service type and the private
        // flag.
        MyViewHolder.refreshCarType(holder);
    }
}
