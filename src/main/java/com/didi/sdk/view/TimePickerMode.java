package com.didi.sdk.view;

/**
 * The pickers' time layout: the default one, or the global one (PickerConfig starts with Normal;
 * the local time picker and the simple picker take the global layout's steps under Global).
 */
public enum TimePickerMode {
    Normal,
    Global
}
