/*
 * Opens a page in the app's web host and calls the MultipleImagePicker bridge methods as the page
 * would, reading answers back by callback id. The picker tests walk the activity chain by hand:
 * the host starts MatisseActivity for a result, Matisse asks the system for content, and each
 * result is fed back one step at a time. The upload test posts a file to an address on the local
 * backend. tearDown clears the static namespace registry so registrations do not carry into the
 * next test.
 */
package com.garvilix.fusion.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;


import com.garvilix.fusion.imagepicker.ui.MatisseActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

import app.hybrid.PageHost;
import app.sdk.hybrid.bridge.NamespaceRegistry;
import com.garmetro.garvilix.AppBackend;

/** A page's calls to the fusion picker modules, in the app's web screen, and their answers. */
@RunWith(RobolectricTestRunner.class)
public class FusionPickerModulesTest {

    /**
     * The address the host loads; the cancel test expects the web view's last loaded URL to still
     * be this one.
     */
    private static final String PAGE = "http://127.0.0.1:8080/page.html";

    private PageHost host;

    @Before
    public void setUp() {
        host = PageHost.open(PAGE);
    }

    @After
    public void tearDown() {
        AppBackend.closeScreens();
        NamespaceRegistry.namespaceMap.clear();
        AppBackend.stop();
    }

    private void call(String module, String method, String args, String callbackId) {
        host.call(module, method, args, callbackId);
    }

    private JSONObject answer(String callbackId) throws Exception {
        // The answer arrives as a JSON array, and its first element is the object the page
        // receives.
        return host.answer(callbackId).getJSONObject(0);
    }

    @Test
    public void pickedImageGoesBackToThePageAsItsData() throws Exception {
        // Arbitrary bytes written to a temp file; the page must receive exactly these bytes,
        // Base64-encoded with no line breaks.
        byte[] picture = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        File file = File.createTempFile("picked", ".png");
        Files.write(file.toPath(), picture);

        call("MultipleImagePicker", "showImagePicker", "{\"maxNum\":2}", "11");

        // The bridge starts MatisseActivity for a result; Robolectric only records the intent, so
        // the test builds the picker from it.
        Intent toPicker = shadowOf(host.activity).getNextStartedActivityForResult().intent;
        assertEquals(MatisseActivity.class.getName(), toPicker.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(MatisseActivity.class, toPicker).setup().get();
        Intent toSystem = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, toSystem.getAction());
        assertTrue(toSystem.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        // The system picker's reply is a single file URI, which the picker reads and then
        // finishes.
        shadowOf(picker).receiveResult(toSystem, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertTrue(picker.isFinishing());

        // The picker's result code and intent are handed back to the host as its activity result,
        // which is what triggers the answer to callback 11.
        shadowOf(host.activity).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        assertEquals(Base64.encodeToString(picture, Base64.NO_WRAP), answer("11").getString("imageData"));
    }

    @Test
    public void cancelledPickIsNotAnswered() {
        call("MultipleImagePicker", "showImagePicker", "{}", "14");
        Intent toPicker = shadowOf(host.activity).getNextStartedActivityForResult().intent;
        // the system's picker left without a choice: the picker closes and hands its answer on
        Activity picker = Robolectric.buildActivity(MatisseActivity.class, toPicker).setup().get();
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(picker.isFinishing());
        shadowOf(host.activity).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        ShadowLooper.idleMainLooper();

        // The web view loaded nothing after the page itself, which is how the test sees that
        // callback 14 got no answer.
        assertEquals(PAGE, shadowOf(host.webView).getLastLoadedUrl());
    }

    @Test
    public void pageUploadsItsPictureToTheAddressItNamesAndHearsTheAnswer() throws Exception {
        // serve() supplies the local backend's base address, so the upload goes to a real HTTP
        // endpoint.
        String ocr = AppBackend.serve() + "/chefu/car/ocr/driverlicence";
        File picture = File.createTempFile("licence", ".jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});

        call("MultipleImagePicker", "uploadImage", new JSONObject().put("url", ocr).put("path", picture.getPath()).toString(), "15");
        JSONObject answer = answer("15"); // the licence server reads no licence on it
        // The page hears the server's own error number and message, and the message names the
        // uploaded file.
        assertEquals(2001, answer.getInt("errno"));
        assertTrue(answer.getString("errmsg"), answer.getString("errmsg").contains(picture.getName()));

        // a file that is not there: nothing is sent, the page hears the error
        call("MultipleImagePicker", "uploadImage", new JSONObject().put("url", ocr).put("path", picture.getPath() + ".gone").toString(), "16");
        // A missing file gives -1 with no request sent.
        assertEquals(-1, answer("16").getInt("errno"));
    }
}
