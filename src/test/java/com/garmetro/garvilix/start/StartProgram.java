package com.garmetro.garvilix.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command's main class (README): StartProgram [activity | /route | scheme://uri].
 */
public final class StartProgram {

    private StartProgram() {
    }

    public static void main(String[] args) {
        System.setProperty("start.arg", args.length > 0 ? args[0] : "");
        Result result = new JUnitCore().run(Request.method(StartSession.class, "start"));
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
