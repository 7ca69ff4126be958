/*
 * Tests PBaseFragment through a minimal subclass that returns an empty frame as its view and binds
 * an anonymous presenter when the initPresenter hook runs. One test adds the fragment without a
 * container and records each visibility hint its listeners hear. The other adds it into the
 * activity's content, calls setLoading twice, expects a single progress dialog among its child
 * fragments, and checks that destroyView removes it.
 */
package com.garmetro.garvilix.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didichuxing.didiam.foundation.mvp.PBaseFragment;

import d.e.e.c.mvp.BasePresenter;
import d.e.e.c.mvp.MvpView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The presenter fragments of discovery and the home feed: the visibility listeners and the loading dialog. */
@RunWith(RobolectricTestRunner.class)
public class FeedFragmentTest {

    /** As the discovery fragments do: the hook binds the screen's presenter. */
    public static class PresenterFragment extends PBaseFragment {
        /**
         * The braces make this an anonymous subclass of BasePresenter, which initPresenter binds
         * to this fragment.
         */
        public final BasePresenter<MvpView> presenter = new BasePresenter<MvpView>() { };

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // A bare FrameLayout gives the fragment a view without needing a layout resource.
            return new FrameLayout(inflater.getContext());
        }

        @Override
        public void initPresenter() {
            bindPresenter(presenter, this);
        }
    }

    @Test
    public void visibilityListenersHearEachHint() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PresenterFragment fragment = new PresenterFragment();
        // The fragment is added without a container, and commitNow attaches it before the listener
        // is registered.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "tags").commitNow();
        List<Boolean> heard = new ArrayList<>();
        fragment.addVisibilityListener(heard::add);

        fragment.setUserVisibleHint(false);
        fragment.setUserVisibleHint(true);

        // Both hints are heard in call order, so the list holds exactly false, then true.
        assertEquals(2, heard.size());
        assertFalse(heard.get(0));
        assertTrue(heard.get(1));
    }

    @Test
    public void setLoadingShowsOneProgressDialogAndDestroyViewClosesIt() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PresenterFragment fragment = new PresenterFragment();
        // This time the fragment is placed in android.R.id.content, so it has a view for
        // destroyView to tear down.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "tags").commitNow();

        fragment.setLoading(true);
        // The repeated call checks that loading which is already showing adds no second dialog.
        fragment.setLoading(true);
        ShadowLooper.idleMainLooper();
        Fragment progress = fragment.getChildFragmentManager().findFragmentByTag("ProgressDialogFragment");
        assertTrue(progress.isAdded());
        // A single child fragment shows that the second setLoading(true) added nothing.
        assertEquals(1, fragment.getChildFragmentManager().getFragments().size());

        fragment.destroyView();
        // Idling again lets the removal finish before the dialog's state is checked.
        ShadowLooper.idleMainLooper();
        assertFalse(progress.isAdded());
    }
}
