/*
 * Stand-in for the video library's GL check (outside code, a GL helper library that no registry
 * reachable here serves under this name): checkError(location, name) refuses a program location
 * that GL answered -1 for (the name is no active attribute or uniform of the program).
 */
package app.core.video.gl.internal.utils;

public final class GlErrorChecker {

    private GlErrorChecker() {
    }

    public static void checkError(int location, String name) {
        if (location < 0) {
            throw new RuntimeException("Unable to locate " + name + " in program");
        }
    }
}
