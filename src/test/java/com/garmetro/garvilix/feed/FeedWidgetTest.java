package com.garmetro.garvilix.feed;

import static org.junit.Assert.assertEquals;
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

/** The tag layout (the car use tab's status tags): a tap selects a tag through the app's handlers; the layout keeps several selected (no one-tag mode is set). */
@RunWith(RobolectricTestRunner.class)
public class FeedWidgetTest {

    @Test
    public void aTappedTagIsSelectedAndTheOtherStaysSelected() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TagLayout layout = new TagLayout(activity);
        activity.setContentView(layout);
        List<String> heard = new ArrayList<>();
        layout.setTagClickListener((position, text, selected) -> heard.add(position + " " + text + " " + selected));
        layout.addTag("空闲");
        layout.addTag("使用中");
        TagView first = TagLayout.getTagViews(layout).get(0);
        TagView second = TagLayout.getTagViews(layout).get(1);

        first.performClick();
        assertTrue(TagLayout.getSelectionMap(layout).get(0));
        second.performClick();
        assertTrue(TagLayout.getSelectionMap(layout).get(1));
        assertTrue(TagLayout.getSelectionMap(layout).get(0));
        assertTrue(TagView.isTagSelected(first));
        // a long press is taken (nothing hears it) and leaves the tag as it is
        second.performLongClick();
        assertEquals(List.of("0 空闲 true", "1 使用中 true"), heard);
        assertTrue(TagView.isTagSelected(second));
    }
}
