package com.garmetro.garvilix.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command's main class (README): StartProgram [activity | /route | scheme://uri].
 * Starts the backend stand-in, then the app under Robolectric (StartSession).
 */
public final class StartProgram {

    private StartProgram() {
    }

    public static void main(String[] args) throws java.io.IOException {
        System.setProperty("start.arg", args.length > 0 ? args[0] : "");
        // no Hummer page folder given (-Dhummer.pages): the Hummer stand-ins read the app's assets
        if (System.getProperty("hummer.pages", "").isEmpty()) {
            System.clearProperty("hummer.pages");
        }
        // the backend stand-in first: it points the app's hosts at itself (garvilix.backend)
        System.out.println("(backend stand-in at " + backend.StandInServer.start(0) + ")");
        Result result = new JUnitCore().run(Request.method(StartSession.class, "start"));
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
