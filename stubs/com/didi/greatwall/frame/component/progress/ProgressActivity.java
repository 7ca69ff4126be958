/*
 * Stand-in for the verification SDK's progress screen (outside code by this product's maker, not
 * rebuilt): the screen ProgressComponent shows; a plain screen the user leaves with back.
 */
package com.didi.greatwall.frame.component.progress;

import android.app.Activity;

public class ProgressActivity extends Activity {
}
