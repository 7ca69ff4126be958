// Stand-in for the platform library's base fragment: a plain androidx Fragment.
package com.didi.commoninterfacelib.permission;

import androidx.fragment.app.Fragment;

public class TheOneBaseFragment extends Fragment {
}
