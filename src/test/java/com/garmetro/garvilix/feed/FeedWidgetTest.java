package com.garmetro.garvilix.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.garmetro.garvilix.widget.taglayout.TagLayout;
import com.garmetro.garvilix.widget.taglayout.TagView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The tag layout (the car use tab's status tags): a tap selects a tag through the app's handlers; in single mode the other one goes. */
@RunWith(RobolectricTestRunner.class)
public class FeedWidgetTest {

    @Test
    public void aTappedTagIsSelectedAndInSingleModeTheOtherIsDeselected() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TagLayout layout = new TagLayout(activity);
        activity.setContentView(layout);
        List<String> heard = new ArrayList<>();
        layout.setTagClickListener((position, text, selected) -> heard.add(position + " " + text + " " + selected));
        layout.setSelectionMode(TagLayout.SELECTION_SINGLE);
        layout.addTag("空闲");
        layout.addTag("使用中");
        TagView first = TagLayout.getTagViews(layout).get(0);
        TagView second = TagLayout.getTagViews(layout).get(1);

        first.performClick();
        assertTrue(TagLayout.getSelectionMap(layout).get(0));
        second.performClick();
        assertTrue(TagLayout.getSelectionMap(layout).get(1));
        assertFalse(TagLayout.getSelectionMap(layout).get(0));
        assertFalse(TagView.isTagSelected(first));
        // a long press reports the tag as it is
        second.performLongClick();
        assertEquals(List.of("0 空闲 true", "1 使用中 true"), heard);
        assertTrue(TagView.isTagSelected(second));
    }
}
