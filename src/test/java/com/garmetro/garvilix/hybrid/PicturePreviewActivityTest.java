package com.garmetro.garvilix.hybrid;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.garmetro.garvilix.hybrid.module.image.PicturePreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PicturePreviewActivityTest {

    /** The intent the image bridge's showImageBrowser starts: the pictures as JSON and the index. */
    private static Intent previewIntent(String picturesJson, int index) {
        return new Intent(RuntimeEnvironment.getApplication(), PicturePreviewActivity.class)
                .putExtra("mCurrentPosition", index)
                .putExtra("mPictures", picturesJson);
    }

    @Test
    public void opensAtTheGivenPictureAndCountsPagesInTheTitle() {
        PicturePreviewActivity activity = Robolectric.buildActivity(PicturePreviewActivity.class,
                previewIntent("[\"http://127.0.0.1/a.png\",\"http://127.0.0.1/b.png\",\"http://127.0.0.1/c.png\"]", 1))
                .setup().get();

        assertEquals(3, activity.viewPager.getAdapter().getCount());
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertEquals("2/3", activity.titleBar.titleView.getText().toString());

        activity.viewPager.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        assertEquals("3/3", activity.titleBar.titleView.getText().toString());
    }

    @Test
    public void badPictureListShowsNoPages() {
        PicturePreviewActivity activity = Robolectric.buildActivity(PicturePreviewActivity.class,
                previewIntent("not json", 0)).setup().get();

        assertEquals(null, activity.viewPager.getAdapter());
        assertEquals(0, activity.pictures.size());
    }
}
