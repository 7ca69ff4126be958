/*
 * Stand-in for the carrier one-key SDK's request scenes (carrier sign-in can't be had).
 */
package com.didi.thirdpartylogin.base.onekey;

public enum RequestOneKeyScene {
    SCENE_ONE_KEY_INIT,
    SCENE_ONE_KEY_ENTER_PAGE,
    SCENE_ONE_KEY_NET_CHANGE
}
