package d.e.e.c.floatingnew;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.gardenor.card.framework.FeedBaseCard;
import com.gardenor.card.framework.cardimpl.FeedEntranceCard;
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

import feed.card.registry.CardParser;
import feed.card.registry.CardRegistry;

/** The home feed's entrance card, made by the card registry: a tap on an entry hides its "new" flag. */
@RunWith(RobolectricTestRunner.class)
public class FloatingMarkTest {

    @Before
    public void startDelegates() {
        new CFGlobalApplicationInitDelegate().onCreate(RuntimeEnvironment.getApplication(), null);
        CardRegistry.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void entranceCardsMarkedEntryShowsItsFlagUntilTapped() {
        long now = System.currentTimeMillis();
        JsonArray answer = JsonParser.parseString("[{\"cardId\":10005,\"list\":[{\"buName\":\"洗车\","
                + "\"buId\":7,\"url\":\"xjcf://main/home\",\"mark\":{\"id\":31,\"content\":\"新\",\"startDate\":" + (now - 60_000)
                + ",\"endDate\":" + (now + 3_600_000) + ",\"disappearStrategy\":0}}]}]").getAsJsonArray();
        ArrayList<FeedBaseCard> cards = CardParser.parseCards(answer, "home");
        assertEquals(1, cards.size());
        FeedEntranceCard card = (FeedEntranceCard) cards.get(0);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout list = new FrameLayout(activity);
        activity.setContentView(list);
        FeedEntranceCard.EntranceViewHolder holder = card.createViewHolder(
                View.inflate(activity, card.getLayoutId(), null));
        list.addView(holder.itemView);
        card.bindData(holder, 0);
        FeedEntranceCard.EntranceAdapter adapter = holder.entryAdapter;
        assertEquals(1, adapter.getItemCount());
        FeedEntranceCard.EntranceAdapter.EntranceHolder entry = adapter.onCreateViewHolder(holder.entryList, 0);
        adapter.onBindViewHolder(entry, 0);
        assertEquals("新", entry.flagView.getText().toString());
        assertEquals(View.VISIBLE, entry.flagView.getVisibility());

        entry.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, entry.flagView.getVisibility());
    }
}
