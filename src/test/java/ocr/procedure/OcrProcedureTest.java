package ocr.procedure;

import static app.face.FaceScreens.nextScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.didi.bizsafety.ocr.OcrResultsAct;
import com.didi.bizsafety.ocr.R;
import com.didi.safety.god.permission.PermissionActivity;
import com.didi.sdk.view.picker.FreePicker;
import com.didi.sdk.view.picker.NumberPickerView;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.rules.ExternalResource;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import backend.FaceRoutes;
import backend.StandInServer;
import org.robolectric.shadows.ShadowToast;
import com.garmetro.garvilix.AppBackend;
import app.scene.component.SceneLauncher;
import app.scene.component.SceneParams;

/**
 * The OCR procedure as a scene runs it (the gateway names the step, the flow finds its module by
 * alias): the camera's picture of a document goes to the gateway's recognition, the results screen
 * shows the fields, its date picker edits a date, and submitting confirms them on the server; the
 * step's answer ends the scene under the step's route "ocr".
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OcrProcedureTest {
    Integer code;
    JSONObject data;

    @Rule
    public final ExternalResource backend = AppBackend.standInWithCamera();

    /** A scene whose one step is the OCR of these cards, started as other parts start scenes. */
    private void startOcr(String cards) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        FaceRoutes.setScene("keeper-9", 40001, OcrProcedure.PROCEDURE_NAME);
        FaceRoutes.setSceneCards("keeper-9", cards);
        SceneLauncher.launch(new SceneParams.Builder(app)
                .setParams(new JSONObject().put("token", "tok").put("greatId", "keeper-9")).build(), (c, d) -> {
            code = c;
            data = d;
        });
        Robolectric.buildActivity(PermissionActivity.class, nextScreen(app)).setup();
    }

    /** The results screen the procedure opens for the camera's picture of a document with these fields. */
    private OcrResultsAct recognized(String cards, String fields) throws Exception {
        System.setProperty("camera.picture", AppBackend.qrPicture(fields).getPath());
        startOcr(cards);
        return Robolectric.buildActivity(OcrResultsAct.class, nextScreen(RuntimeEnvironment.getApplication())).setup().get();
    }

    private FreePicker<?> shownPicker(OcrResultsAct screen) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof FreePicker) {
                return (FreePicker<?>) f;
            }
        }
        throw new AssertionError("no date picker shown");
    }

    private void awaitResult() throws InterruptedException {
        AppBackend.await("the procedure's result", () -> code != null);
    }

    @Test
    public void aLicencePictureIsRecognizedEditedAndConfirmed() throws Exception {
        OcrResultsAct screen = recognized("J", "name=Li Lei\nlic_no=110101199003070011\n"
                + "lic_issue_date=2015-03-08\nlic_valid_date=2031-03-08\nlic_class=C1");
        Map<?, ?> fields = OcrResultsAct.getFieldViews(screen);
        assertEquals("Li Lei", ((EditText) fields.get("name")).getText().toString());
        assertEquals("C1", ((EditText) fields.get("carType")).getText().toString());
        EditText issued = (EditText) fields.get("issueDate");
        assertEquals("2015-03-08", issued.getText().toString());

        // the issue date's picker: the day wheel dragged one row on, then OK
        issued.performClick();
        FreePicker<?> picker = shownPicker(screen);
        assertEquals(2015 - 1970, picker.pickers[0].getValue());
        NumberPickerView days = picker.pickers[2];
        drag(days, NumberPickerView.getItemHeight(days));
        picker.getDialog().findViewById(R.id.header_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2015-03-09", issued.getText().toString());

        screen.findViewById(R.id.submit_btn).performClick();
        awaitResult();
        assertEquals(Integer.valueOf(0), code);
        assertEquals("keeper-9", data.getJSONObject("ocr").getString("keeperId"));
        List<Map<String, Object>> confirmed = FaceRoutes.ocrConfirmed();
        Map<?, ?> front = (Map<?, ?>) ((List<?>) confirmed.get(confirmed.size() - 1).get("cards")).get(0);
        assertEquals("2015-03-09", front.get("firstIssueDate"));
        assertEquals("110101199003070011", front.get("licenseNo"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aConfirmationTheGatewayDoesNotAnswerKeepsTheFieldsToBeSentAgain() throws Exception {
        OcrResultsAct screen = recognized("J", "name=Li Lei\nlic_no=110101199003070011\n"
                + "lic_issue_date=2015-03-08\nlic_valid_date=2031-03-08\nlic_class=C1");
        String backend = System.getProperty("garvilix.backend");
        StandInServer.stop();
        screen.findViewById(R.id.submit_btn).performClick();
        String noNetwork = screen.getString(R.string.safety_ocr_submit_no_network_toast);
        AppBackend.await("the no-network toast", () -> noNetwork.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertNull(code);

        // the gateway back at its address: the same screen sends the fields again
        StandInServer.start(Integer.parseInt(backend.substring(backend.lastIndexOf(':') + 1)));
        screen.findViewById(R.id.submit_btn).performClick();
        awaitResult();
        assertEquals(Integer.valueOf(0), code);
        assertEquals("keeper-9", data.getJSONObject("ocr").getString("keeperId"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aDocumentTypeWithoutAResultsPageEndsTheStepWithAnError() throws Exception {
        System.setProperty("camera.picture", AppBackend.qrPicture("name=Han Mei\nid_no=110101199003070022").getPath());
        startOcr("X");
        awaitResult();
        // the gateway recognized it, but only identity cards (S) and driving licences (J) have a page
        assertEquals("cardArray is not S or J!!!", data.getJSONObject("ocr").getString("msg"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void anIdentityCardValidLongTermIsSentAsForever() throws Exception {
        OcrResultsAct screen = recognized("S", "name=Han Mei\nid_no=110101199003070022\nid_valid_date=2030-01-01");
        EditText until = (EditText) OcrResultsAct.getFieldViews(screen).get("endDate");
        until.performClick();
        shownPicker(screen).getDialog().findViewById(R.id.long_date_btn).performClick();
        assertEquals(screen.getString(R.string.safety_ocr_long_valid_date_text), until.getText().toString());
        screen.findViewById(R.id.submit_btn).performClick();
        awaitResult();
        assertEquals(Integer.valueOf(0), code);
        List<Map<String, Object>> confirmed = FaceRoutes.ocrConfirmed();
        List<?> cards = (List<?>) confirmed.get(confirmed.size() - 1).get("cards");
        assertEquals("110101199003070022", ((Map<?, ?>) cards.get(0)).get("idcard"));
        assertEquals("FOREVER", ((Map<?, ?>) cards.get(1)).get("effectiveTime"));
    }

    @Test
    public void leavingTheResultsAsksAndThenEndsTheStepUnconfirmed() throws Exception {
        OcrResultsAct screen = recognized("S", "name=Han Mei\nid_no=110101199003070022\nid_valid_date=2030-01-01");
        screen.onBackPressed();
        Dialog asked = ShadowDialog.getLatestDialog();
        asked.findViewById(R.id.confirm).performClick();
        assertNull(code);
        assertTrue(!screen.isFinishing());
        int confirmed = FaceRoutes.ocrConfirmed().size();
        screen.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        assertTrue(screen.isFinishing());
        awaitResult();
        assertEquals("keeper-9", data.getJSONObject("ocr").getString("keeperId"));
        assertEquals(confirmed, FaceRoutes.ocrConfirmed().size());
    }

    @Test
    public void takingThePictureAgainRefreshesTheShownFields() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.setProperty("camera.picture", AppBackend.qrPicture(
                "name=Han Mei\nid_no=110101199003070022\nid_valid_date=2030-01-01").getPath());
        startOcr("S");
        ActivityController<OcrResultsAct> controller = Robolectric.buildActivity(OcrResultsAct.class, nextScreen(app)).setup();
        OcrResultsAct screen = controller.get();
        EditText name = (EditText) OcrResultsAct.getFieldViews(screen).get("name");
        System.setProperty("camera.picture", AppBackend.qrPicture(
                "name=Han Meimei\nid_no=110101199003070022\nid_valid_date=2030-01-01").getPath());
        screen.findViewById(R.id.retake_tv).performClick();
        // the results of the new picture come to the screen on top (singleTop)
        controller.newIntent(nextScreen(app));
        assertEquals("Han Meimei", name.getText().toString());
        assertEquals(name, OcrResultsAct.getFieldViews(screen).get("name"));
    }

    /** A finger's drag up by dy pixels on the wheel, then the wheel left to settle. */
    private static void drag(NumberPickerView wheel, int dy) {
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 200, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_MOVE, 10, 200 - dy, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, 10, 200 - dy, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
