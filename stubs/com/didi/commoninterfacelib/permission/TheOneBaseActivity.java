package com.didi.commoninterfacelib.permission;

import androidx.fragment.app.FragmentActivity;

/**
 * Stand-in for the maker's common base activity (outside code, not served): a plain
 * FragmentActivity, which is all that its subclasses here use.
 */
public class TheOneBaseActivity extends FragmentActivity {
}
