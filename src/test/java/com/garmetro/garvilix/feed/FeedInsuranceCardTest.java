package com.garmetro.garvilix.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.gardenor.card.framework.FeedBaseCard;
import com.gardenor.card.framework.cardimpl.FeedInsuranceEditCard;
import com.garmetro.garvilix.global.CFGlobalApplicationInitDelegate;
import com.garvilix.cityselector.CityFragment;
import com.garvilix.cityselector.CitySelectActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import app.base.ui.widget.HintState;
import app.cityselect.InsuranceCitySelector;
import app.face.FaceScreens;
import app.login.store.LoginStore;
import backend.StandInServer;
import app.ui.blur.KeyboardPopup;
import feed.card.registry.CardParser;
import feed.card.registry.CardRegistry;

/** The home feed's insurance quote card: its plate field types through the app's own keyboard. */
@RunWith(RobolectricTestRunner.class)
public class FeedInsuranceCardTest {

    @Before
    public void startDelegates() {
        new CFGlobalApplicationInitDelegate().onCreate(RuntimeEnvironment.getApplication(), null);
        CardRegistry.init(RuntimeEnvironment.getApplication());
    }

    /** The text key of that label in the keyboard's rows, or null. */
    static View key(ViewGroup group, String label) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && label.contentEquals(((TextView) child).getText())) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View found = key((ViewGroup) child, label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The insurance card (card id 10013) bound in a list of a screen. */
    static FeedInsuranceEditCard.MyViewHolder boundCard() {
        JsonArray answer = JsonParser.parseString(
                "[{\"cardId\":10013,\"data\":{\"data\":{\"title\":\"车险询价\"}}}]").getAsJsonArray();
        ArrayList<FeedBaseCard> cards = CardParser.parseCards(answer, "home");
        assertEquals(1, cards.size());
        FeedInsuranceEditCard card = (FeedInsuranceEditCard) cards.get(0);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout list = new FrameLayout(activity);
        activity.setContentView(list);
        FeedInsuranceEditCard.MyViewHolder holder = card.createViewHolder(list);
        list.addView(holder.itemView);
        card.bindViewHolder(holder, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return holder;
    }

    @Test
    public void plateFieldOpensTheProvinceKeysThenLettersAndDigitsOnceItHoldsOne() {
        FeedInsuranceEditCard.MyViewHolder holder = boundCard();
        holder.plateNoEdit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        KeyboardPopup keyboard = holder.hintPopup;
        assertTrue(keyboard.isShowing());
        assertEquals(HintState.EMPTY, keyboard.hintState);

        View province = key((ViewGroup) keyboard.keyboard26View, "京");
        province.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("京", holder.plateNoEdit.getText().toString());
        assertEquals(HintState.FILLED, keyboard.hintState);
        key((ViewGroup) keyboard.keyboard26View, "A").performClick();
        assertEquals("京A", holder.plateNoEdit.getText().toString());
    }

    @Test
    public void aCityPickedFromTheCardsCityLabelShowsOnTheCardWithItsPlatePrefix() throws Exception {
        System.setProperty("garvilix.backend", StandInServer.start(0));
        try {
            LoginStore.getInstance().setTicket("T-1");
            FeedInsuranceEditCard.MyViewHolder holder = boundCard();
            holder.locationText.performClick();
            // the selector holds the card's city listener weakly: the test keeps it while the picker is open
            Object listener = InsuranceCitySelector.getInstance().callbackRef.get();
            Intent open = FaceScreens.nextScreen(RuntimeEnvironment.getApplication());
            assertEquals(CitySelectActivity.class.getName(), open.getComponent().getClassName());
            CityFragment fragment = CitySelectActivity.getFragment(
                    Robolectric.buildActivity(CitySelectActivity.class, open).setup().get());
            int row = -1;
            for (int i = 0; i < 1500 && row < 0; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                for (int j = 0; fragment.adapter != null && j < fragment.adapter.getCount(); j++) {
                    if ("深圳".equals(fragment.adapter.getItem(j).name)) row = j;
                }
                Thread.sleep(10);
            }
            int position = fragment.listView.getHeaderViewsCount() + row;
            fragment.listView.performItemClick(
                    fragment.listView.getAdapter().getView(position, null, fragment.listView), position, 0);
            for (int i = 0; i < 500 && !"深圳".contentEquals(holder.locationText.getText()); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertEquals("深圳", holder.locationText.getText().toString());
            assertEquals("粤B", holder.plateNoEdit.getText().toString());
            java.lang.ref.Reference.reachabilityFence(listener);
        } finally {
            StandInServer.stop();
            System.clearProperty("garvilix.backend");
        }
    }
}
