/*
 * Shows an onboarding pager of three drawables in a LoopPagerView. show() replaces
 * fragment_container with a new instance and, in the same call, stores guide_version_code in
 * AmConfig. The inner adapter inflates one page per position and loads that position's image with
 * Glide. It shows the enter button only on the last page. Page changes and enter clicks go to
 * listener classes given the fragment or the adapter.
 */
package com.garmetro.garvilix.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.didichuxing.cube.widget.LoopPagerAdapter;
import com.didichuxing.cube.widget.LoopPagerView;
import com.didichuxing.didiam.foundation.BaseFragment;
import com.garmetro.garvilix.R;

import app.config3.AmConfig;
import app.splash.GuideEnterClickListener;
import app.splash.GuidePageChangeListener;

public class GuideFragment extends BaseFragment {


    /**
     * Array order is page order, its length is the adapter's real count, and the last entry's page
     * carries the enter button.
     */
    public int[] guideImages = {
            R.drawable.guide_2,
            R.drawable.guide_3,
            R.drawable.guide_4,
    };

    public static int[] getGuideImages(GuideFragment fragment) {
        return fragment.guideImages;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.guide_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LoopPagerView loopPagerView = (LoopPagerView) view.findViewById(R.id.view_pager);
        loopPagerView.setAdapter(new GuidePagerAdapter(loopPagerView));
        loopPagerView.refresh();
        loopPagerView.getViewPager().addOnPageChangeListener(new GuidePageChangeListener(this));
    }



    public static void show(FragmentManager fm) {
        fm.beginTransaction()
                .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                .replace(R.id.fragment_container, new GuideFragment())
                .commitAllowingStateLoss();
        // Written as soon as show() runs, whether or not the user reaches the last page.
        AmConfig.current().putInt("guide_version_code", 36);

    }

    public class GuidePagerAdapter extends LoopPagerAdapter {

        /**
         * Lets code that only receives the adapter, such as the enter click listener, reach the
         * enclosing fragment.
         */
        public final GuideFragment fragment = GuideFragment.this;

        public GuidePagerAdapter(LoopPagerView viewPager) {
            super(viewPager);
        }

        @Override
        public View getView(ViewGroup container, int position) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.guide_enter, container, false);
            ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
            ImageView btnEnter = (ImageView) view.findViewById(R.id.btn_enter);
            // Position is used directly as an index into guideImages, which holds for positions 0
            // to length minus one.
            Glide.with(getContext()).load(guideImages[position]).into(imageView);
            // With three images only position 2 shows the button. Other pages are freshly
            // inflated, so they keep the layout's own visibility for it.
            if (position == guideImages.length - 1) {
                btnEnter.setVisibility(View.VISIBLE);
                btnEnter.setOnClickListener(new GuideEnterClickListener(this));
            }
            return view;
        }

        @Override
        public int getRealCount() {
            // Returns 3 for the current array.
            return guideImages.length;
        }
    }
}
