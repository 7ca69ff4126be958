/*
 * Finds, in a list of fragments, the first SimpleListFragment whose getPageName equals the given
 * page name, or returns null when none matches.
 */
package simplelist;

import androidx.fragment.app.Fragment;

import com.gardenor.card.framework.simplelist.SimpleListFragment;

import app.util5.StringUtils;

import java.util.List;

public class SimpleListFragmentFinder {
    public static SimpleListFragment findSimpleListFragment(List<Fragment> list, String pageName) {
        // A null or empty list, or a blank page name, gives null before any scan. Fragments of
        // other types are skipped, and duplicates resolve to the earliest in list order.
        if (list == null || list.size() == 0 || StringUtils.isBlank(pageName)) {
            return null;
        }
        for (Fragment fragment : list) {
            if (fragment instanceof SimpleListFragment) {
                SimpleListFragment simpleListFragment = (SimpleListFragment) fragment;
                if (pageName.equals(simpleListFragment.getPageName())) {
                    return simpleListFragment;
                }
            }
        }
        return null;
    }
}
