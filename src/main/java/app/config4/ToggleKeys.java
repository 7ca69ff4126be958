/*
 * Holds the string key used to look up the video QA toggle.
 */
package app.config4;

public class ToggleKeys {

    public static final String videoQaToggleKey = "xjcf_tt_video_QA_toggle";

}
