package com.garmetro.garvilix.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.gardenor.card.framework.FeedBaseCard;
import com.gardenor.card.framework.cardimpl.FeedInsuranceEditCard;
import com.garmetro.garvilix.global.CFGlobalApplicationInitDelegate;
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

    @Test
    public void plateFieldOpensTheProvinceKeysThenLettersAndDigitsOnceItHoldsOne() {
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
}
