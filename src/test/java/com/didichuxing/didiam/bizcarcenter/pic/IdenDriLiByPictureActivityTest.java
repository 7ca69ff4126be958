/*
 * Opens the licence picture screen, either by its route or through the add-car page's album entry.
 * It answers the screen's gallery request with a file registered in PhoneGallery, waits for
 * recognition, then checks the posted event or the screen's views. Any picture goes through the
 * shared helper picked, which ends its wait once the event arrives or the manual-edit button's
 * text changes. A result read whole is posted as EventMsgDrivingLicenseIdentResult. A partial,
 * unreadable or missing picture posts nothing, and those tests check that posted is still null.
 */
package com.didichuxing.didiam.bizcarcenter.pic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.didichuxing.cube.widget.BottomMenu;
import com.didichuxing.didiam.bizcarcenter.AddCarActivity;
import com.didichuxing.didiam.bizcarcenter.AddCarFlowTest;
import com.garmetro.garvilix.R;
import com.garmetro.garvilix.AppBackend;
import com.garmetro.garvilix.PhoneGallery;
import com.garvilix.cube.adapter.priteren.CarInfoItem;
import com.garmetro.garvilix.eventbus.EventMsgDrivingLicenseIdentResult;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The licence picture screen opened by its route: the picked picture goes through the
 * recognition presenter to the OCR server; a licence read whole goes back to the caller, one
 * read in part shows the fields read, and an unreadable picture shows the manual-edit path.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IdenDriLiByPictureActivityTest {

    /**
     * Stays null unless onResult ran during the test, so a null here means no result went back to
     * the caller.
     */
    EventMsgDrivingLicenseIdentResult posted;

    @Subscribe
    public void onResult(EventMsgDrivingLicenseIdentResult result) {
        posted = result;
    }

    /**
     * The rule is given this test instance, and the tests rely on onResult filling posted while a
     * picture is processed.
     */
    @Rule
    public final ExternalResource backend = AppBackend.standInHearing(this);

    /** The caller is the add-car page (its scan button's album entry opens this screen): its form takes the fields. */
    @Test
    public void aLicenceReadWholeGoesBackToTheCaller() throws Exception {
        // AddCarFlowTest.linked builds the add-car page from the link. The finally block destroys
        // it so the page does not outlive the test.
        ActivityController<AddCarActivity> caller = AddCarFlowTest.linked("xjcf://priteren/add");
        try {
            caller.get().findViewById(R.id.scan).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The scan click shows a BottomMenu fragment tagged with its class's simple name. The
            // looper idle before this lets that fragment transaction run.
            BottomMenu menu = (BottomMenu) caller.get().getSupportFragmentManager().findFragmentByTag(BottomMenu.class.getSimpleName());
            ((ViewGroup) menu.rootView.findViewById(R.id.menu_container)).getChildAt(1).performClick(); // Pick from the album
            // Uses picked, not pick, because the album entry has already started the screen, and
            // picked takes that recorded start.
            IdenDriLiByPictureActivity screen = picked(AppBackend.qrPicture(
                    "plateNo=ZA12345\nvin=LSVAU2180N2183294\nbrandName=Sagitar\nengineNo=E771203\nregTime=2021-03-04"));
            CarInfoItem item = posted.carInfoItem;
            assertEquals("ZA12345", item.plateNo);
            assertEquals("Sagitar", item.brandName);
            assertTrue(screen.isFinishing());
            shadowOf(Looper.getMainLooper()).idle();
            AddCarActivity page = caller.get();
            // The plate ZA12345 is split: its first character "Z" fills the region field and the
            // rest, "A12345", fills the number field.
            assertEquals("Z", page.carAddressText.getText().toString());
            assertEquals("A12345", page.plateNoEditText.getText().toString());
            assertEquals("LSVAU2180N2183294", page.vinCodeEditText.getText().toString());
            assertEquals("E771203", page.engineCodeEditText.getText().toString());
        } finally {
            caller.pause().stop().destroy();
        }
    }

    @Test
    public void aLicenceReadInPartShowsTheFieldsRead() throws Exception {
        // Only the plate and VIN are in the picture, so the brand and engine rows stay hidden and
        // no event is posted.
        IdenDriLiByPictureActivity screen = pick(AppBackend.qrPicture("plateNo=ZB54321\nvin=LFV2A21K6C4012345"));
        assertNull(posted);
        assertEquals(View.VISIBLE, screen.carPlateView.getVisibility());
        assertEquals("车牌号：ZB54321", screen.carPlateView.getText().toString());
        assertEquals(View.GONE, screen.brandView.getVisibility());
        assertEquals(View.GONE, screen.engineNumView.getVisibility());
        assertEquals(View.VISIBLE, screen.identifyResultView.getVisibility());
    }

    @Test
    public void anUnreadablePictureShowsManualEdit() throws Exception {
        // A QR picture whose text holds no key=value licence fields.
        File plain = AppBackend.qrPicture("no licence fields here");
        IdenDriLiByPictureActivity screen = pick(plain);
        assertNull(posted);
        assertEquals(screen.getString(com.didichuxing.didiam.bizcarcenter.R.string.manual_edit),
                screen.noEnsureButton.getText().toString());
        assertEquals(View.VISIBLE, screen.noIdentifyHintView.getVisibility());
        assertEquals(View.GONE, screen.carPlateView.getVisibility());
    }

    /** A photo taken sideways (its EXIF orientation says turn it 90 degrees) shows upright, as the gallery's row gives its turn. */
    @Test
    public void aSidewaysPhotoIsShownUpright() throws Exception {
        File photo = File.createTempFile("sideways", ".jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            // A 60 by 30 pixel JPEG, wider than it is tall.
            android.graphics.Bitmap.createBitmap(60, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        android.media.ExifInterface exif = new android.media.ExifInterface(photo.getPath());
        // Marks the file as needing a 90-degree turn, so the screen is expected to show it 30 wide
        // and 60 tall, its sides swapped.
        exif.setAttribute(android.media.ExifInterface.TAG_ORIENTATION, String.valueOf(android.media.ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        IdenDriLiByPictureActivity screen = pick(photo);
        android.graphics.Bitmap shown = IdenDriLiByPictureActivity.getPictureBitmap(screen);
        assertEquals(30, shown.getWidth());
        assertEquals(60, shown.getHeight());
    }

    private IdenDriLiByPictureActivity pick(File picture) throws Exception {
        // Starts the screen by its route. picked then builds the screen from the intent the start
        // recorded.
        sdk.router.api.Router.build("/priteren/iden_drili_by_pic").start(RuntimeEnvironment.getApplication());
        return picked(picture);
    }

    /** The screen the app just opened, the picture picked in the gallery it asks. */
    private IdenDriLiByPictureActivity picked(File picture) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(IdenDriLiByPictureActivity.class.getName(), opened.getComponent().getClassName());
        IdenDriLiByPictureActivity screen = Robolectric.buildActivity(IdenDriLiByPictureActivity.class, opened).setup().get();
        // On setup the screen asks for a picture with ACTION_PICK for a result. The test answers
        // it as the gallery would, with RESULT_OK and the file's gallery Uri.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(PhoneGallery.add(picture)));
        // The manual-edit button's text before recognition. The wait ends as soon as it changes or
        // an event is posted.
        String before = screen.noEnsureButton.getText().toString();
        // At most 250 rounds. Each round sleeps 20 ms of real time for background work and moves
        // the main looper 20 ms ahead, about 5 s in all. If nothing changes by then, the screen is
        // still returned and the caller's assertions decide.
        for (int i = 0; i < 250 && posted == null && before.equals(screen.noEnsureButton.getText().toString()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
        return screen;
    }

    /** A gallery entry whose picture is gone (the store can't open it) shows the manual-edit path too. */
    @Test
    public void aPictureThatCantBeOpenedShowsManualEdit() throws Exception {
        // The file is never created in the cache dir, so the gallery entry points at nothing the
        // store can open.
        IdenDriLiByPictureActivity screen = pick(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.jpg"));
        assertNull(posted);
        assertEquals(screen.getString(com.didichuxing.didiam.bizcarcenter.R.string.manual_edit),
                screen.noEnsureButton.getText().toString());
        assertEquals(View.VISIBLE, screen.noIdentifyHintView.getVisibility());
    }
}
