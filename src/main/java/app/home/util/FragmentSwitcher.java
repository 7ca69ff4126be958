/*
 * Shows, hides and removes fragments in one FragmentManager by tag. showFragment reuses a fragment
 * already registered under the tag or instantiates one by class name, then hides every other
 * tagged fragment in the same transaction, so the requested one is the only tagged fragment left
 * shown. The remove methods and isFragmentVisible look fragments up by those same tags. Callers
 * must therefore use the tag given to showFragment, or the class name when none was given.
 */
package app.home.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.Collection;

public class FragmentSwitcher {

    public FragmentManager fragmentManager;
    public Context context;

    public FragmentSwitcher(Context context, @NonNull FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;
    }

    /**
     * 显示Fragment
     */
    public void showFragment(String fragmentClssName, @Nullable Bundle args, @Nullable String tag, @IdRes int containerId) {
        // An empty or null tag falls back to the class name. For example, showing with a null tag
        // registers the fragment under its class name, and later lookups must use that name.
        if (TextUtils.isEmpty(tag)) {
            tag = fragmentClssName;
        }
        try {
            Fragment targetFragment = fragmentManager.findFragmentByTag(tag);
            FragmentTransaction ft = fragmentManager.beginTransaction();

            // Args are used only when the fragment is first created; showing one that already
            // exists ignores new args.
            if (targetFragment == null) {
                targetFragment = Fragment.instantiate(context, fragmentClssName, args);
                ft.add(containerId, targetFragment, tag);
            } else {
                ft.show(targetFragment);
            }

            Collection<Fragment> allFrags = fragmentManager.getFragments();
            for (Fragment frag : allFrags) {
                // Fragments without a tag are never hidden, so one added elsewhere without a tag
                // stays on screen.
                if (frag != null && frag.getTag() != null && !tag.equals(frag.getTag())) {
                    ft.hide(frag);
                }
            }
            // Commits synchronously and tolerates state loss. Any exception from lookup,
            // instantiation or commit is swallowed with no signal to the caller.
            ft.commitNowAllowingStateLoss();
        }  catch (Exception ignored) {
        }
    }

    public void removeFragment(@NonNull String tag) {
        Fragment targetFragment = fragmentManager.findFragmentByTag(tag);
        if (targetFragment != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.remove(targetFragment);
            // Unlike the other methods, this commit is asynchronous, so an isFragmentVisible or
            // showFragment call made right after may still find the fragment.
            ft.commitAllowingStateLoss();
        }
    }

    public void removeFragments(@NonNull Collection<String> tags) {
        if (tags == null || tags.size() == 0) {
            return;
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment targetFragment;
        for (String tag : tags) {
            targetFragment = fragmentManager.findFragmentByTag(tag);
            if (targetFragment != null) {
                ft.remove(targetFragment);
            }
        }
        // Tags that match no fragment are skipped, and all matches are removed in one synchronous
        // commit.
        ft.commitNowAllowingStateLoss();
    }

    public void removeAllFragments() {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Collection<Fragment> allFrags = fragmentManager.getFragments();
        for (Fragment frag : allFrags) {
            // Removes every fragment, tagged or not, unlike showFragment's hide loop, which skips
            // untagged ones.
            ft.remove(frag);
        }
        ft.commitNowAllowingStateLoss();
    }

    public boolean isFragmentVisible(@NonNull String tag) {
        Fragment targetFragment = fragmentManager.findFragmentByTag(tag);
        return targetFragment != null && targetFragment.isVisible();
    }
}
