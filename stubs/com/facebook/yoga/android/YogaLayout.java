/*
 * Stand-in for com.facebook.yoga.android.YogaLayout, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package com.facebook.yoga.android;
public class YogaLayout {}
