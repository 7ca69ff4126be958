package com.didichuxing.didiam.bizcarcenter.brand;

import static com.garmetro.garvilix.AppBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import com.garmetro.garvilix.R;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didichuxing.didiam.bizcarcenter.CarInfo;
import com.didichuxing.didiam.bizcarcenter.eventbus.EventMsgSelectBrandResult;
import com.garmetro.garvilix.AppBackend;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import brand.picker.BrandProvider;

/** The brand picker: brands from the backend by letter, the letter index, a brand's serials and a model. */
@RunWith(RobolectricTestRunner.class)
public class BrandPickTest {

    CarInfo picked;

    @Subscribe
    public void onPicked(EventMsgSelectBrandResult event) {
        picked = event.brand;
    }

    @Before
    public void startBackend() throws Exception {
        AppBackend.start();
        BrandProvider.instance = null;
        EventBus.getDefault().register(this);
    }

    @After
    public void stopBackend() {
        EventBus.getDefault().unregister(this);
        AppBackend.stop();
    }

    static void lay(View view) {
        // a short screen, so that the brand list scrolls
        view.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 320, 320);
    }

    /** A touch on the index strip at the row of the given letter. */
    static void touchLetter(BrandFragment fragment, String letter) {
        LinearLayout strip = (LinearLayout) fragment.indexController.getChildAt(0);
        for (int i = 1; i < strip.getChildCount(); i++) {
            View row = strip.getChildAt(i);
            if (row instanceof TextView && letter.equals(((TextView) row).getText().toString())) {
                long now = SystemClock.uptimeMillis();
                float y = row.getTop() + row.getHeight() / 2f;
                fragment.indexController.dispatchTouchEvent(
                        MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
                return;
            }
        }
        throw new AssertionError("no index row " + letter);
    }

    @Test
    public void aModelPickedThroughBrandAndSerialComesBackToTheCaller() throws Exception {
        BrandActivity page = Robolectric.buildActivity(BrandActivity.class).setup().get();
        BrandFragment fragment = page.brandFragment;
        await("brands", () -> fragment.brandAdapter != null);
        View root = page.getWindow().getDecorView();
        lay(root);
        // the hot-brand header shows the server's hot brands once it has all ten of its slots
        assertEquals("奥迪", fragment.hotBrandAdapter.brandName0.getText().toString());
        assertEquals("现代", fragment.hotBrandAdapter.brandName9.getText().toString());

        // the letter index moves the list to the first brand of that letter (the hot-brand header is row 0)
        touchLetter(fragment, "B");
        lay(root);
        assertEquals("B", fragment.indexText.getText().toString());
        assertEquals(View.VISIBLE, fragment.indexText.getVisibility());
        assertEquals(2, fragment.brandListView.getFirstVisiblePosition());
        assertEquals("baoma", ((Brand) fragment.brandAdapter.getItem(1)).brandPinyin);
        touchLetter(fragment, "A");
        lay(root);
        assertEquals(1, fragment.brandListView.getFirstVisiblePosition());

        // a brand opens its serials in the drawer; a serial its models; a model ends the pick
        int bmw = -1;
        for (int i = 0; i < fragment.brandAdapter.getCount(); i++) {
            if ("2".equals(((Brand) fragment.brandAdapter.getItem(i)).brandId)) {
                bmw = i + 1;
            }
        }
        fragment.brandListView.performItemClick(null, bmw, bmw);
        await("serials", () -> fragment.drawerAdapter.getGroupCount() == 2);
        lay(root);
        ExpandableListView drawer = fragment.drawerList;
        drawer.performItemClick(drawer.getChildAt(1), 1, 1);
        await("models", () -> drawer.isGroupExpanded(1));
        lay(root);
        // the serial's first model row heads its models with their year, above the model's name
        View firstModel = drawer.getChildAt(2);
        assertTrue(firstModel.findViewById(R.id.carmodel_head).getTop() < firstModel.findViewById(R.id.car_model_name).getTop());
        drawer.performItemClick(null, 3, drawer.getItemIdAtPosition(3));
        assertNotNull("nothing picked", picked);
        assertEquals("宝马", picked.brand.brandName);
        assertEquals("X3", picked.serialName);
        assertNotNull(picked.model);
        assertEquals("202", picked.model.serialId);
        assertTrue(page.isFinishing());
    }

    /** The text the list draws last, over its rows: its pinned header's. */
    static String pinnedHeader(BrandFragment fragment) {
        android.graphics.Canvas canvas = new android.graphics.Canvas(
                android.graphics.Bitmap.createBitmap(320, 320, android.graphics.Bitmap.Config.ARGB_8888));
        fragment.brandListView.draw(canvas);
        org.robolectric.shadows.ShadowCanvas drawn = org.robolectric.shadow.api.Shadow.extract(canvas);
        return drawn.getDrawnTextEvent(drawn.getTextHistoryCount() - 1).text.toString();
    }

    /** Scrolled to a letter, the header pinned over the list's top is that letter (it was the first
     * brand's whole row, 奥迪 under A, over whichever brand a finger then tapped; then the letter of
     * the row below the top one). */
    @Test
    public void theHeaderPinnedOverTheListIsTheLetterAtItsTop() throws Exception {
        BrandActivity page = Robolectric.buildActivity(BrandActivity.class).setup().get();
        BrandFragment fragment = page.brandFragment;
        await("brands", () -> fragment.brandAdapter != null);
        View root = page.getWindow().getDecorView();
        lay(root);
        touchLetter(fragment, "B");
        lay(root);
        assertEquals("B", pinnedHeader(fragment));
        // D's one brand (大众) at the top, pushed up by F's first: still D (the row under it was read: F)
        touchLetter(fragment, "D");
        lay(root);
        assertEquals("D", pinnedHeader(fragment));
    }

    /** The brand page recreated (a rotation) stays open. */
    @Test
    public void theBrandPageRecreatedStaysOpen() throws Exception {
        org.robolectric.android.controller.ActivityController<BrandActivity> controller =
                Robolectric.buildActivity(BrandActivity.class).setup();
        await("brands", () -> controller.get().brandFragment.brandAdapter != null);
        controller.recreate();
        assertFalse(controller.get().isFinishing());
        assertNotNull(controller.get().brandFragment);
    }

    /** The brand page recreated (a rotation) shows its brands again. */
    @Test
    public void theBrandPageRecreatedShowsItsBrandsAgain() throws Exception {
        org.robolectric.android.controller.ActivityController<BrandActivity> controller =
                Robolectric.buildActivity(BrandActivity.class).setup();
        await("brands", () -> controller.get().brandFragment.brandAdapter != null);
        controller.recreate();
        BrandFragment fragment = controller.get().brandFragment;
        await("brands again", () -> fragment.brandAdapter != null);
    }
}
