package com.didi.unifylogin.base.view;

/**
 * The background a sign-in screen asks its activity for.
 */
public enum FragmentBgStyle {
    LOGIN_STYLE,
    INFO_STYLE,
    TRANSPARENT_STYLE
}
