package com.garmetro.garvilix.start;

/**
 * Thrown in place of System.exit (and so of kotlin's exitProcess) in the app's code under
 * StartRunner: the app ended its process. Shared by the runner and the sandbox.
 */
public class ProcessEnd extends Error {
    public final int status;

    public ProcessEnd(int status) {
        super("process ended with status " + status);
        this.status = status;
    }
}
