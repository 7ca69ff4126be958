/*
 * Switches the home screen to a given city. Unless force is set, the switch is dropped and the
 * fragment's view destroyed when the city is null, closed for business, has id -1 or a blank name,
 * or equals the current city. Otherwise the old current city becomes the selected one, the new
 * city becomes current, and the page data reloads.
 */
package app.home.api;

import android.os.Bundle;

import common.task.model.TaskResult;
import clc.utils.taskmanager.Task;

import com.garvilix.cityselector.City;
import com.garmetro.garvilix.home.HomeFragment;

import app.global.GlobalParams;
import app.util5.StringUtils;

public class ApplyCityTask extends Task {

    public final HomeFragment fragment;
    public final boolean force;
    public final City city;

    public ApplyCityTask(HomeFragment fragment, RunningStatus status, boolean force, City city) {
        super(status);
        this.fragment = fragment;
        this.force = force;
        this.city = city;
    }

    @Override
    public TaskResult a(TaskResult result) {
        // With force true all three guards are skipped, including the null and same-city checks.
        if (!force) {
            if (city == null || !city.openBizForWrapper) {
                fragment.destroyView();
                return null;
            }
            if (city.cityId == -1 || StringUtils.isBlank(city.name)) {
                fragment.destroyView();
                return null;
            }
            if (city.equals(HomeFragment.getCurrentCity(fragment))) {
                fragment.destroyView();
                return null;
            }
        }

        // Order matters: the outgoing current city must be read before setCurrentCity overwrites
        // it, or the new city would be recorded as selected.
        HomeFragment.setSelectedCity(fragment, HomeFragment.getCurrentCity(fragment));
        HomeFragment.setCurrentCity(fragment, this.city);
        // The button label and the three global keys are written only when the city button exists;
        // otherwise the stored city keeps its earlier value.
        if (fragment.cityChangeButton != null) {
            fragment.cityChangeButton.getFirst().setText(this.city.name);
            GlobalParams.getInstance().putLong("__curr_city_ID", this.city.cityId);
            GlobalParams.getInstance().putString("__curr_city_NM", this.city.name);
            GlobalParams.getInstance().putSerializable("__curr_city_OBJ", this.city);
        }
        fragment.loadPageData((Bundle) null);
        fragment.setLoading(true);
        fragment.resetContent(true);
        // Clears the flag that CityDialogCancelListener sets, so CityChangeCallback can prompt
        // again on a later location mismatch.
        GlobalParams.getInstance().setCancelSwitchCityMuted(false);
        return null;
    }
}
