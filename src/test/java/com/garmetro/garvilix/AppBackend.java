package com.garmetro.garvilix;

import com.garmetro.dbox.blemanager.DboxBleManager;
import com.garmetro.dbox.DboxHandler;
import city.location.CityLocationKeys;
import app.config3.AmConfig;
import android.net.ConnectivityManager;
import android.content.Context;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.garmetro.garvilix.global.CFGlobalApplicationInitDelegate;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.greenrobot.eventbus.EventBus;
import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import app.login.store.LoginStore;
import app.net.rpc.RpcService;
import backend.StandInServer;
import login.api.LoginManager;

/** What the app's flow tests share: the backend stand-in started with the app's init, stopped, waiting on the main looper (its clock still or running),
 * finding the view that shows a text, the answer of one rpc call, a rule around each test, and the
 * camera's pictures (a QR code of a text, a plain picture). */
public final class AppBackend {

    private AppBackend() {
    }

    /** The screens the test opened through {@link #open}, which {@link #closeScreens} ends after it. */
    private static final java.util.List<org.robolectric.android.controller.ActivityController<?>> screens = new java.util.ArrayList<>();

    /** Sets up a screen (a null intent: the plain one) that {@link #closeScreens} ends after the test. */
    public static <T extends android.app.Activity> org.robolectric.android.controller.ActivityController<T> open(
            Class<T> type, android.content.Intent intent) {
        org.robolectric.android.controller.ActivityController<T> screen = org.robolectric.Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen;
    }

    /** Ends the screens the test opened, the last first (paused, stopped, destroyed), as a phone's process ends them. */
    public static void closeScreens() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.remove(i).close();
        }
    }

    /** Starts the stand-in, points the app at it and runs the app's init; answers its base URL. */
    public static String start() throws Exception {
        String base = serve();
        new CFGlobalApplicationInitDelegate().onCreate(RuntimeEnvironment.getApplication(), null);
        return base;
    }

    /** Starts the stand-in and points the app at it (a setting an earlier test left is replaced); its base URL. */
    public static String serve() throws IOException {
        String base = StandInServer.start(0);
        System.setProperty("garvilix.backend", base);
        return base;
    }

    /** Points the app at a port where nothing listens: each request fails at once, as with the server down. */
    public static void down() throws IOException {
        try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
            System.setProperty("garvilix.backend", "http://127.0.0.1:" + closed.getLocalPort());
        }
    }

    public static void stop() {
        StandInServer.stop();
        System.clearProperty("garvilix.backend");
    }

    public static void await(String what, BooleanSupplier done) throws InterruptedException {
        await(what, done, Duration.ZERO);
    }

    /** As await, with the main looper's clock running on meanwhile, for what waits on a timer. */
    public static void awaitTicking(String what, BooleanSupplier done) throws InterruptedException {
        await(what, done, Duration.ofMillis(200));
    }

    /** As await, the main looper's clock moved on by tick at each look. */
    public static void await(String what, BooleanSupplier done, Duration tick) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out: " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(tick);
            Thread.sleep(20);
        }
    }

    /** The contrast of words (or a sign) of this colour drawn on that background. */
    public static double contrast(int colour, int background) {
        return ColorUtils.calculateContrast(ColorUtils.compositeColors(colour, background), background);
    }

    /** The contrast of a button's words on its fill as drawn (native graphics), a pixel inside its corner. */
    public static double contrastOnItsFill(TextView button) {
        Bitmap drawn = Bitmap.createBitmap(button.getWidth(), button.getHeight(), Bitmap.Config.ARGB_8888);
        button.draw(new Canvas(drawn));
        return contrast(button.getCurrentTextColor(), drawn.getPixel(1, 1));
    }

    /** Whether all of the laid-out view shows in its window (none of it below the screen's end). */
    public static boolean onScreen(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return view.getHeight() > 0 && at[1] + view.getHeight() <= view.getRootView().getHeight();
    }

    /** Asks the view's scrolling parents to bring it onto the screen, as a finger would, then onScreen. */
    public static boolean scrolledOntoScreen(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return onScreen(view);
    }

    /** The phone without an active network. */
    public static void noNetwork() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
    }

    /**
     * Another app installed on the phone, as ours sees it: from target SDK 30 a phone shows it only
     * when our manifest's queries name it (Robolectric shows every one).
     */
    public static void installApp(String packageName) throws Exception {
        java.util.Properties config = new java.util.Properties();
        config.load(AppBackend.class.getResourceAsStream("/com/android/tools/test_config.properties"));
        org.w3c.dom.NodeList queried = javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File(config.getProperty("android_merged_manifest"))).getElementsByTagName("package");
        for (int i = 0; i < queried.getLength(); i++) {
            if (packageName.equals(((org.w3c.dom.Element) queried.item(i)).getAttribute("android:name"))) {
                android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
                info.packageName = packageName;
                shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
            }
        }
    }

    /** Whether our manifest declares the permission: a phone grants only those, whatever is tapped. */
    public static boolean declares(String permission) {
        Context app = RuntimeEnvironment.getApplication();
        try {
            String[] declared = app.getPackageManager().getPackageInfo(app.getPackageName(),
                    android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions;
            return declared != null && java.util.Arrays.asList(declared).contains(permission);
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The phone's kept location, where the app reads it ("" clears it). */
    public static void location(String lat, String lng) {
        AmConfig.getInstance().switchPreferences(CityLocationKeys.prefsName).putString(CityLocationKeys.latKey, lat)
                .putString(CityLocationKeys.lngKey, lng);
    }

    /** The box not linked: the app keeps its link (and a link in flight) in static flags past the SDK's release. */
    public static void unlinkBox() {
        DboxBleManager.sBleConnected.set(false);
        DboxHandler.sBleConnecting.set(false);
    }

    /** A picture file of a QR code of the text, as the camera stand-in reads one (camera.picture). */
    public static File qrPicture(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return save(bitmap);
    }

    /** A picture file without any code. */
    public static File plainPicture() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.LTGRAY);
        return save(bitmap);
    }

    private static File save(Bitmap bitmap) throws Exception {
        File file = File.createTempFile("camera", ".png");
        file.deleteOnExit();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        Files.write(file.toPath(), out.toByteArray());
        return file;
    }

    /** A page file (page.js) of the script in the test's folder, as the Hummer screens load one by its file:// address. */
    public static File hummerPage(TemporaryFolder folder, String script) throws IOException {
        File page = folder.newFile("page.js");
        try (FileWriter w = new FileWriter(page)) {
            w.write(script);
        }
        return page;
    }

    /** The first view under root (root included, depth first) that is wanted, or null. */
    public static View find(View root, Predicate<View> wanted) {
        if (wanted.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), wanted);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view under root that shows the text, or null. */
    public static View withText(View root, CharSequence text) {
        return find(root, view -> view instanceof TextView && text.toString().contentEquals(((TextView) view).getText()));
    }

    /** The first view under root (root included) of that class, or null. */
    public static View withClass(View root, Class<?> type) {
        return find(root, type::isInstance);
    }

    /** A step that may throw, as a test's set-up does. */
    public interface Step {
        void run() throws Exception;
    }

    /** A rule that runs before ahead of each test and after once it is done. */
    public static ExternalResource around(Step before, Runnable after) {
        return new ExternalResource() {
            @Override
            protected void before() throws Throwable {
                before.run();
            }

            @Override
            protected void after() {
                after.run();
            }
        };
    }

    /** A rule: the stand-in up and the app pointed at it (without the app's init) before each test, down after. */
    public static ExternalResource standIn() {
        return around(() -> System.setProperty("garvilix.backend", StandInServer.start(0)), AppBackend::stop);
    }

    /** A rule: as start, with the sign-in manager's init before each test; the stored sign-in cleared and the stand-in down after. */
    public static ExternalResource startSignedOut() {
        return around(() -> {
            start();
            LoginManager.getInstance().init(RuntimeEnvironment.getApplication());
        }, () -> {
            closeScreens();
            LoginStore.getInstance().clearUserInfo();
            stop();
        });
    }

    /** A rule: as standIn, with the subscriber (a test hearing the app's results) on the app's event bus. */
    public static ExternalResource standInHearing(Object subscriber) {
        return around(() -> {
            serve();
            EventBus.getDefault().register(subscriber);
        }, () -> {
            closeScreens();
            EventBus.getDefault().unregister(subscriber);
            stop();
        });
    }

    /** A rule: the stand-in up (with the app's init when asked) and what the app prints (its
     * requests' log) caught for the test; the output put back and the stand-in down after. */
    public static final class Printed extends ExternalResource {
        private final boolean init;
        private final ByteArrayOutputStream log = new ByteArrayOutputStream();
        private PrintStream out;

        public Printed(boolean init) {
            this.init = init;
        }

        @Override
        protected void before() throws Throwable {
            if (init) {
                start();
            } else {
                serve();
            }
            out = System.out;
            System.setOut(new PrintStream(log, true));
        }

        @Override
        protected void after() {
            System.setOut(out);
            stop();
        }

        /** What was printed so far. */
        public String text() {
            return log.toString();
        }
    }

    /** The answer of one rpc call, delivered on the main looper. */
    public static final class Answer<T> implements RpcService.RpcCallback<T> {
        private T value;
        private IOException error;
        private volatile boolean done;

        @Override
        public void onSuccess(T result) {
            value = result;
            done = true;
        }

        @Override
        public void onFailure(IOException e) {
            error = e;
            done = true;
        }

        /** Waits for the answer, which must be no failure. */
        public T await() throws InterruptedException {
            AppBackend.await("no answer", () -> done);
            assertNull(error);
            return value;
        }
    }
}
