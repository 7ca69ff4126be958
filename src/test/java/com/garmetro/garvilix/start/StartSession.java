package com.garmetro.garvilix.start;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, run by StartProgram: the manifest's Application (made by Robolectric), then the
 * launcher activity, or the screen that the argument names; then the taps of -Dtaps and of the
 * standard input, one a line.
 */
@RunWith(StartRunner.class)
@Config(shadows = StartCamera.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartSession {

    @Test
    public void start() throws Exception {
        Phone phone = new Phone(System.out);
        String arg = System.getProperty("start.arg", "").trim();
        System.out.println("(started " + phone.app.getClass().getName() + ")");
        // a phone with a camera where the start gives it a picture (-Dcamera.picture)
        org.robolectric.Shadows.shadowOf(phone.app.getPackageManager()).setSystemFeature(
                android.content.pm.PackageManager.FEATURE_CAMERA, !System.getProperty("camera.picture", "").isEmpty());
        // the other apps on the phone (-Dphone.apps), installed as the tests install them
        for (String other : System.getProperty("phone.apps", "").split(",")) {
            if (!other.trim().isEmpty()) {
                com.garmetro.garvilix.AppBackend.installApp(other.trim());
            }
        }
        // a phone with its Bluetooth on, as a phone mostly is: the driving box's search can find the stand-in box
        org.robolectric.Shadows.shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        if (arg.isEmpty()) {
            phone.launch();
        } else {
            phone.open(arg);
        }
        phone.settle();
        for (String tap : System.getProperty("start.taps", "").split(",")) {
            if (!tap.trim().isEmpty()) {
                System.out.println("> " + tap.trim());
                phone.tap(tap.trim());
                phone.settle();
            }
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        while (phone.frontActivity() != null) {
            System.out.println("tap (a view id, a text, or back; VIEW_ID=TEXT types; an empty line ends)>");
            String line = in.readLine();
            if (line == null || line.trim().isEmpty()) {
                break;
            }
            phone.tap(line.trim());
            phone.settle();
        }
        System.out.println("(the start ends)");
    }
}
