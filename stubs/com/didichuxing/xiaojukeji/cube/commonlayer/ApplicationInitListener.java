package com.didichuxing.xiaojukeji.cube.commonlayer;

import com.didichuxing.xiaojukeji.cube.commonlayer.frame.BaseApplicationDelegate;

/**
 * Stand-in for the common layer's own start-up delegate (outside code): hands the application to
 * the common layer (getTheApp).
 */
public class ApplicationInitListener extends BaseApplicationDelegate {
}
